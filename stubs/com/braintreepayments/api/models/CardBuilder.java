/*
 * Plain stand-in for Braintree's CardBuilder (com.braintreepayments.api.models), written for this
 * project from the way its code calls it; not the maker's code. It holds the card number that
 * Card.tokenize reads; the expiry and CVV are taken and not kept.
 */
package com.braintreepayments.api.models;

public class CardBuilder {
    private String cardNumber;

    public CardBuilder cardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public CardBuilder expirationDate(String expirationDate) {
        return this;
    }

    public CardBuilder cvv(String cvv) {
        return this;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
