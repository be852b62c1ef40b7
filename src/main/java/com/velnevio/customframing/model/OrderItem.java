/*
 * Holds one catalogue entry as strings: product id, brand, category, colour, code, name,
 * description, price, size, notes and quantity. It also holds frame-colour attributes: display and
 * popularity flags, a frame group id, a group colour id, and three mapping strings. The
 * two-argument constructor sets only productId and name; every other field comes from setters.
 * toString returns the name alone, so anything that renders items through toString shows only
 * their names.
 */
package com.velnevio.customframing.model;

public class OrderItem {
    String productId;

    String brand;
    String category;

    public void setColour(String colour) {
        this.colour = colour;
    }

    String colour;


    String code;
    String name;
    String description;
    String price;
    String size;

    public String getSize() {
        return size;
    }

    public OrderItem() {
    }

    public String getColour() {
        return colour;
    }

    public String getBrand() {
        return brand;
    }



    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getNotes() {
        return notes;
    }

    String notes;

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * quantity is text, not a number; callers parse it, and it is null until setQuantity is
     * called.
     */
    String quantity;

    public String getQuantity() {
        return quantity;
    }

    /**
     * Returns name itself, which is null for an object made by the empty constructor before
     * setName is called; string concatenation then prints the text null.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Every other field, quantity included, stays null; nothing sets a default quantity of one.
     */
    public OrderItem(String productId, String name) {
        this.productId = productId;
        this.name = name;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSize(String size){
        this.size = size;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    // A frame colour (ColorData row): productId is its color_id, name its colour, code its code.
    String displayInApp, popular, amazonFdColorMap, pictureframeColorSearch, frameGroupId,
            frameGroupColorId, ebayColorMap;

    /**
     * setProductId lets an object built with the empty constructor get the id that the
     * two-argument constructor would otherwise set.
     */
    public void setProductId(String productId) { this.productId = productId; }
    public String getDisplayInApp() { return displayInApp; }
    public String getPopular() { return popular; }
    public String getAmazonFdColorMap() { return amazonFdColorMap; }
    public String getPictureframeColorSearch() { return pictureframeColorSearch; }
    public String getFrameGroupId() { return frameGroupId; }
    public String getFrameGroupColorId() { return frameGroupColorId; }
    public String getEbayColorMap() { return ebayColorMap; }
    public void setDisplayInApp(String displayInApp) { this.displayInApp = displayInApp; }
    public void setPopular(String popular) { this.popular = popular; }
    public void setAmazonFdColorMap(String amazonFdColorMap) { this.amazonFdColorMap = amazonFdColorMap; }
    public void setPictureframeColorSearch(String pictureframeColorSearch) { this.pictureframeColorSearch = pictureframeColorSearch; }
    public void setFrameGroupId(String frameGroupId) { this.frameGroupId = frameGroupId; }
    public void setFrameGroupColorId(String frameGroupColorId) { this.frameGroupColorId = frameGroupColorId; }
    public void setEbayColorMap(String ebayColorMap) { this.ebayColorMap = ebayColorMap; }
}
