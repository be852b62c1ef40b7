/*
 * Mutable holder for eight descriptive attributes: width, height, depth, weight, color, material,
 * finish and style. Each is a String that stays null until set and is stored exactly as given.
 */
package com.velnevio.customframing.model;

public class Settings2 {

    /**
     * Measurements are text, so a width of "30" carries no unit or numeric check here. It must be
     * parsed before any arithmetic, and the caller must handle null.
     */
    String width;

    String height;

    String depth;
    String weight;
    String color;

    String material;

    String finish;

    String style;

    public String getStyle() {
        return style;
    }


    public String getDepth() {
        return depth;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getMaterial() {
        return material;
    }

    public String getFinish() {
        return finish;
    }

    public String getColor() {
        return color;
    }

    public String getWeight() {
        return weight;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
