package store.dpos.com.v1.model;

/**
 * A saved card as get_credit_card.php lists it. Field names are the JSON keys.
 */
public class OOCreditCard {

    /**
     * The snake-case names are the JSON keys, so renaming a field stops it being filled from the
     * reply.
     */
    private String card_token;

    private String card_type;

    private String card_last4;

    /**
     * URL of the card brand's image.
     */
    private String card_image;

    public String getCard_token() {
        return card_token;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getCard_last4() {
        return card_last4;
    }

    public String getCard_image() {
        return card_image;
    }
}
