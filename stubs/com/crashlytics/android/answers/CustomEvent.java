/*
 * Plain stand-in for Crashlytics Answers' CustomEvent (com.crashlytics.android.answers), written
 * for this project from the way its code calls it; not the maker's code. The event only records
 * its name and attributes; toString shows them.
 */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {
    private final String eventName;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "CustomEvent{eventName=" + eventName + ", customAttributes=" + attributes + "}";
    }
}
