/*
 * Plain stand-in for Braintree's Card (com.braintreepayments.api), written for this project from
 * the way its code calls it; not the maker's code. The payment gateway is not rebuilt: tokenize
 * checks the card locally (number of 12 to 19 digits, spaces and dashes ignored, passing the Luhn
 * check; expiry, if given, a valid month not in the past; CVV, if given, 3 or 4 digits) and
 * reports to the fragment's listeners on the main thread either an error
 * (BraintreeErrorListener) or a nonce made from the card (PaymentMethodNonceCreatedListener):
 *   "cardnonce-<type>-<random UUID>-<last four digits>"
 * where <type> is visa, mastercard, amex, discover or unknown (the backend stand-in reads the type
 * word and the last run of digits from it).
 */
package com.braintreepayments.api;

import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;

import java.util.Calendar;
import java.util.UUID;

public class Card {
    private Card() {
    }

    public static void tokenize(BraintreeFragment fragment, CardBuilder cardBuilder) {
        String number = cardBuilder.getCardNumber() == null ? "" : cardBuilder.getCardNumber().replaceAll("[\\s-]", "");
        String error = null;
        if (!number.matches("\\d{12,19}") || !passesLuhn(number)) {
            error = "Credit card number is invalid";
        } else if (cardBuilder.getExpirationDate() != null && !isExpirationValid(cardBuilder.getExpirationDate())) {
            error = "Expiration date is invalid";
        } else if (cardBuilder.getCvv() != null && !cardBuilder.getCvv().matches("\\d{3,4}")) {
            error = "CVV is invalid";
        }
        if (error != null) {
            fragment.postError(new Exception(error));
        } else {
            fragment.postNonce(new PaymentMethodNonce("cardnonce-" + cardType(number) + "-"
                    + UUID.randomUUID() + "-" + number.substring(number.length() - 4)));
        }
    }

    private static boolean passesLuhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static boolean isExpirationValid(String expiration) {
        String[] parts = expiration.trim().split("/");
        if (parts.length != 2 || !parts[0].matches("\\d{1,2}") || !parts[1].matches("\\d{2}|\\d{4}")) {
            return false;
        }
        int month = Integer.parseInt(parts[0]);
        int year = Integer.parseInt(parts[1]);
        if (year < 100) {
            year += 2000;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        return month >= 1 && month <= 12 && (year > thisYear || (year == thisYear && month >= thisMonth));
    }

    private static String cardType(String number) {
        if (number.startsWith("4")) {
            return "visa";
        }
        if (number.matches("(5[1-5]|2[2-7]).*")) {
            return "mastercard";
        }
        if (number.matches("3[47].*")) {
            return "amex";
        }
        if (number.matches("(6011|65).*")) {
            return "discover";
        }
        return "unknown";
    }
}
