/*
 * Models one SNS topic with its optional subscription, deriving a short display name from the
 * topic ARN.
 */
package store.dpos.com.amazonaws.mobile.push;

public final class SnsTopic {

    private final String topicArn;
    private final String displayName;
    private String subscriptionArn;

    public SnsTopic(String topicArn, String subscriptionArn) {
        this.topicArn = topicArn;
        this.subscriptionArn = subscriptionArn;

        // Takes the text after the last colon, so "a:b:news" yields "news"; with no colon, index
        // is -1 and the whole ARN is kept.
        int index = topicArn.lastIndexOf(':');
        this.displayName = topicArn.substring(index + 1);
    }

    public String getTopicArn() {
        return topicArn;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSubscriptionArn() {
        return subscriptionArn;
    }

    public void setSubscriptionArn(String subscriptionArn) {
        this.subscriptionArn = subscriptionArn;
    }

    /**
     * Null and empty both count as unsubscribed.
     */
    public boolean isSubscribed() {
        return (subscriptionArn != null && !subscriptionArn.isEmpty());
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
