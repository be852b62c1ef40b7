/*
 * Holds a string key and value fixed at construction. There are only getters, so outside this
 * package an instance cannot change.
 */
package com.velnevio.customframing.model;

public class KeyValue {
    String key;
    String value;
    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
