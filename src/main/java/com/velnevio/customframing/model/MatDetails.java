/*
 * Holds a first group of fields (id, name, type, image, colour, size and price) plus a second,
 * backing group with cost and price per square foot, a description and a stock flag, all as
 * strings. There is no constructor with arguments, so each value is set one by one, and any field
 * left unset reads as null. Prices are text and never parsed here.
 */
package com.velnevio.customframing.model;

public class MatDetails {
    String id;
    String name;
    String type;
    String image;
    String colour;

    public String getColour() {
        return colour;
    }

    public String getPrice() {
        return price;
    }

    public String getSize() {
        return size;
    }

    String size;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /**
     * price is text with no fixed currency or unit; callers parse it and must handle null.
     */
    String price;

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    // A backing (BackingData row).
    String costPriceSqrFoot, pricePerSqrFoot, description, customFramingInStock;

    /**
     * Square-foot prices come back as stored text, so any price based on area must be computed by
     * the caller after parsing these values.
     */
    public String getCostPriceSqrFoot() { return costPriceSqrFoot; }
    public String getPricePerSqrFoot() { return pricePerSqrFoot; }
    public String getDescription() { return description; }
    public String getCustomFramingInStock() { return customFramingInStock; }
    public void setCostPriceSqrFoot(String costPriceSqrFoot) { this.costPriceSqrFoot = costPriceSqrFoot; }
    public void setPricePerSqrFoot(String pricePerSqrFoot) { this.pricePerSqrFoot = pricePerSqrFoot; }
    public void setDescription(String description) { this.description = description; }
    public void setCustomFramingInStock(String customFramingInStock) { this.customFramingInStock = customFramingInStock; }

}
