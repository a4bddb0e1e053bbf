/*
 * Stand-in for card.io's CreditCard (io.card.payment), written for this project from the way its
 * code calls it; not the maker's code. The served card.io 5.5.1 classes carry no stack map frames
 * and fail the JVM's verifier, so the scan result that the card scanner (a device feature, not
 * rebuilt) hands back under CardIOActivity.EXTRA_SCAN_RESULT is this parcelable holder.
 */
package io.card.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class CreditCard implements Parcelable {
    public String cardNumber;
    public int expiryMonth;
    public int expiryYear;
    public String cvv;

    public CreditCard(String number, int expiryMonth, int expiryYear, String cvv) {
        this.cardNumber = number;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.cvv = cvv;
    }

    /** The number's digits in groups of four, separated by spaces. */
    public String getFormattedCardNumber() {
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("\\D", "");
        return digits.replaceAll("(\\d{4})(?=\\d)", "$1 ");
    }

    /** A month from 1 to 12, not in the past. */
    public boolean isExpiryValid() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        return expiryMonth >= 1 && expiryMonth <= 12
                && (expiryYear > year || (expiryYear == year && expiryMonth >= month));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNumber);
        dest.writeInt(expiryMonth);
        dest.writeInt(expiryYear);
        dest.writeString(cvv);
    }

    public static final Parcelable.Creator<CreditCard> CREATOR = new Parcelable.Creator<CreditCard>() {
        @Override
        public CreditCard createFromParcel(Parcel source) {
            return new CreditCard(source.readString(), source.readInt(), source.readInt(), source.readString());
        }

        @Override
        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };
}
