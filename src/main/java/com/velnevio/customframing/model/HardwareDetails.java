/*
 * Holds one hardware option's id, name, description, two stock flags, two maximum sizes, cost
 * price, sale price and image, all as strings. An object is filled either in one call through the
 * ten-argument constructor or field by field after the empty constructor. No value is parsed or
 * checked, so prices and sizes stay text.
 */
package com.velnevio.customframing.model;

public class HardwareDetails {

    /**
     * Every value, prices and sizes included, is text; callers must parse it and must handle null.
     */
    String id;
    String name;
    String description;
    String inStock;
    String phpMultimatAppInStock;
    String maxSize1;
    String maxSize2;
    String costPrice;
    String price;
    String image;

    /**
     * Parameters use snake_case names and are copied one to one. desciption becomes description,
     * and the last argument, hardware, becomes image. Null arguments are stored as null.
     */
    public HardwareDetails(String id, String name, String desciption, String in_stock, String php_multimat_app_in_stock,
                           String max_size1, String max_size2, String cost_price, String price,String hardware) {
        this.id = id;
        this.name = name;
        this.description = desciption;
        this.inStock = in_stock;
        this.phpMultimatAppInStock = php_multimat_app_in_stock;
        this.maxSize1 = max_size1;
        this.maxSize2 = max_size2;
        this.costPrice = cost_price;
        this.price = price;
        this.image = hardware;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getInStock() {
        return inStock;
    }

    public String getMaxSize1() {
        return maxSize1;
    }

    public String getMaxSize2() {
        return maxSize2;
    }

    public String getName() {
        return name;
    }

    public String getPhpMultimatAppInStock() {
        return phpMultimatAppInStock;
    }

    public String getPrice() {
        return price;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInStock(String inStock) {
        this.inStock = inStock;
    }

    public void setMaxSize1(String maxSize1) {
        this.maxSize1 = maxSize1;
    }

    public void setMaxSize2(String maxSize2) {
        this.maxSize2 = maxSize2;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhpMultimatAppInStock(String phpMultimatAppInStock) {
        this.phpMultimatAppInStock = phpMultimatAppInStock;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Prints all ten fields, labelled with the constructor's parameter names such as desciption,
     * in_stock and cost_price, each value in single quotes.
     */
    @Override
    public String toString() {
        return "HardwareDetails{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", desciption='" + description + '\'' +
                ", in_stock='" + inStock + '\'' +
                ", php_multimat_app_in_stock='" + phpMultimatAppInStock + '\'' +
                ", max_size1='" + maxSize1 + '\'' +
                ", max_size2='" + maxSize2 + '\'' +
                ", cost_price='" + costPrice + '\'' +
                ", price='" + price + '\'' +
                ", image='" + image + '\'' +
                '}';
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public HardwareDetails() {
    }
}
