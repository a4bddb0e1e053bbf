/*
 * Plain stand-in for Braintree's Card (com.braintreepayments.api), written for this project from
 * the way its code calls it; not the maker's code. The payment gateway is not rebuilt: tokenize
 * checks nothing and reports to the fragment's nonce listeners, on the main thread, a nonce made
 * from the card (spaces and dashes in its number ignored):
 *   "cardnonce-<type>-<random UUID>-<last four digits>"
 * where <type> is visa, mastercard, amex, discover or unknown (the backend stand-in reads the type
 * word and the last run of digits from it).
 */
package com.braintreepayments.api;

import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;

import java.util.UUID;

public class Card {
    private Card() {
    }

    public static void tokenize(BraintreeFragment fragment, CardBuilder cardBuilder) {
        String number = cardBuilder.getCardNumber() == null ? "" : cardBuilder.getCardNumber().replaceAll("[\\s-]", "");
        // Makes the nonce locally without checks; Braintree sends the card to its gateway.
        fragment.postNonce(new PaymentMethodNonce("cardnonce-" + cardType(number) + "-"
                + UUID.randomUUID() + "-" + number.substring(Math.max(0, number.length() - 4))));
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
