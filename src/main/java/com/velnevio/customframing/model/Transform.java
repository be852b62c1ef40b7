/*
 * Holds offsets, scales, rotation, opacity and a total as doubles. Each has a plain getter and
 * setter, except total, which has only a setter.
 */
package com.velnevio.customframing.model;

public class Transform {
    /**
     * All seven fields start at 0.0, so a new Transform reports scale 0 and opacity 0 until they
     * are set. The setters accept any double, including negative or NaN values, with no range
     * check.
     */
    double offsetX, offsetY, scaleX, scaleY, rotation, opacity, total;

    public double getRotation() {
        return rotation;
    }

    public double getScaleX() {
        return scaleX;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getScaleY() {
        return scaleY;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public double getOpacity() {
        return opacity;
    }

    public void setRotation(double rotation) {
        this.rotation = rotation;
    }

    public void setScaleX(double scaleX) {
        this.scaleX = scaleX;
    }

    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    public void setScaleY(double scaleY) {
        this.scaleY = scaleY;
    }

    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }

    public void setOpacity(double opacity) {
        this.opacity = opacity;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
