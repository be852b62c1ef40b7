package com.velnevio.customframing.model;

/**
 * One opening of a saved word layout: its shape and its rectangle, kept as the config's text.
 */
public class OpeningConfig {

    String shape;
    String width;
    String height;
    String x;
    String y;

    public String getHeight() {
        return height;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }
}
