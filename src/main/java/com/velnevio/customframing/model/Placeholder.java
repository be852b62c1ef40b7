/*
 * Carries no state; neither constructor stores anything, including the friendlyName argument.
 */
package com.velnevio.customframing.model;

public class Placeholder {
    public Placeholder() {
    }

    public Placeholder(String friendlyName) {
    }
}
