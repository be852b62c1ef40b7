/*
 * Describes a frame by a numeric width and height plus text for its name, finish, size label and
 * colour.
 */
package com.velnevio.customframing.model;

public class FrameSpec {
    float width;
    float height;
    String name;
    String finish;
    String sizeLabel;
    String colour;

    public FrameSpec() {
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setSizeLabel(String sizeLabel) {
        this.sizeLabel = sizeLabel;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public String getFinish() {
        return finish;
    }

    /**
     * Outside this package, this constructor is the only way to set width, height and name, since
     * they have no setters. The no-argument constructor leaves them at 0 and null, so new
     * FrameSpec().getWidth() returns 0.0.
     */
    public FrameSpec(float width, float height, String name) {
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getColour() {
        return colour;
    }

    public String getSizeLabel() {
        return sizeLabel;
    }
}
