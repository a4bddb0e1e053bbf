package store.dpos.com.v1.model;

/**
 * Reply of customer_push_details.php: the push details saved for the customer, or no customer
 * when nothing was saved.
 */
public class CustomerPushResponse {

    /**
     * Null when the reply carries no customer, meaning nothing was saved.
     */
    private CustomerPushDetails customer;

    public CustomerPushDetails getCustomer() {
        return customer;
    }
}
