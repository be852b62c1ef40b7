/*
 * Holds a display name and an image URL, set only in the constructor and read back through two
 * getters.
 */
package com.velnevio.model;

public final class Border {
    private String borderName;
    private String borderUrl;

    public Border(String borderName, String borderUrl) {
        this.borderName = borderName;
        this.borderUrl = borderUrl;
    }

    public final String getBorderName() {
        return borderName;
    }

    public final String getBorderUrl() {
        return borderUrl;
    }
}
