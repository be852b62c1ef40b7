/*
 * Describes one glazing option as strings, plus a selection flag for use in choice lists. Values
 * arrive either through the eight-argument constructor, which sets name, price per foot,
 * description, image, both maximum sizes, id and rating, or through setters after the empty
 * constructor. Values that look numeric, such as price per foot and the maximum sizes, are kept as
 * text and never parsed here. As a Serializable object with no transient fields, an instance
 * travels whole, selected flag included. toString uses snake_case labels such as glaze_category_id
 * and max_size1 for most fields.
 */
package com.velnevio.customframing.model;

import java.io.Serializable;

public class GlassDetails implements Serializable {

    /**
     * ratio, width and height have no getter or setter here; they are package-private and appear
     * in toString.
     */
    String ratio;
    String width;
    String height;
    String id;
    String code;
    String type;

    public String getType() {
        return type;
    }

    /**
     * glasstype is a separate field from type; only type has a getter and a setter.
     */
    String glasstype;
    String name;
    String glazeCategoryId;
    String inStock;
    String phpMultimatAppInStock;
    String defaultGlass;
    String defaultCheapPlexi;
    String defaultPlexi;
    /**
     * maxSize1 and maxSize2 are plain text; nothing in this class compares them or checks them
     * against a size.
     */
    String maxSize1;

    /**
     * category and categoryCode are read here before they are declared further down, which Java
     * allows for fields.
     */
    public String getCategory() {
        return category;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    String maxSize2;
    String pricePerFoot;
    String costPricePerFoot;
    String textDescription;
    String desc;
    String image;
    String category;
    String categoryCode;
    String bypassCurve;

    public String getBypassCurve() {
        return bypassCurve;
    }

    /**
     * frameId, insideWidth and insideHeight have no accessors here and are printed by toString;
     * price has both a getter and a setter at the end of the class.
     */
    String frameId;
    String insideWidth;
    String insideHeight;
    String price;
    String glassRating;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getMaxSize1() {
        return maxSize1;
    }

    public String getMaxSize2() {
        return maxSize2;
    }

    public String getPricePerFoot() {
        return pricePerFoot;
    }

    /**
     * Returns the flag last stored by setSelected, false if it was never set.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The explicit false matches the boolean default. Because the field is not transient, the flag
     * is serialized along with the object.
     */
    boolean selected = false;

    /**
     * The last argument, s, becomes glassRating. Every field not listed here, including code,
     * type, category and price, stays null, and selected stays false.
     */
    public GlassDetails(String name, String pricePerFoot, String textDescription, String image,
                        String maxSize1, String maxSize2, String id, String s) {

        this.name = name;
        this.pricePerFoot = pricePerFoot;
        this.textDescription = textDescription;
        this.image = image;
        this.maxSize1 = maxSize1;
        this.maxSize2 = maxSize2;
        this.id = id;
        this.glassRating = s;

    }

    /**
     * Leaves every string null and selected false, so the fields can be filled through setters.
     */
    public GlassDetails() {
    }

    public String getGlassRating() {
        return glassRating;
    }

    public String getGlazeCategoryId() {
        return glazeCategoryId;
    }

    public String getCode() {
        return code;
    }

    public String getCostPricePerFoot() {
        return costPricePerFoot;
    }

    public String getDefaultCheapPlexi() {
        return defaultCheapPlexi;
    }

    public String getDefaultGlass() {
        return defaultGlass;
    }

    public String getDefaultPlexi() {
        return defaultPlexi;
    }

    public String getDesc() {
        return desc;
    }

    public String getInStock() {
        return inStock;
    }

    public String getName() {
        return name;
    }

    public String getPhpMultimatAppInStock() {
        return phpMultimatAppInStock;
    }

    public String getTextDescription() {
        return textDescription;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCostPricePerFoot(String costPricePerFoot) {
        this.costPricePerFoot = costPricePerFoot;
    }

    public void setDefaultCheapPlexi(String defaultCheapPlexi) {
        this.defaultCheapPlexi = defaultCheapPlexi;
    }

    public void setDefaultGlass(String defaultGlass) {
        this.defaultGlass = defaultGlass;
    }

    public void setDefaultPlexi(String defaultPlexi) {
        this.defaultPlexi = defaultPlexi;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGlassRating(String glassRating) {
        this.glassRating = glassRating;
    }

    public void setGlazeCategoryId(String glazeCategoryId) {
        this.glazeCategoryId = glazeCategoryId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setPhpMultimatAppInStock(String phpMultimatAppInStock) {
        this.phpMultimatAppInStock = phpMultimatAppInStock;
    }

    public void setPricePerFoot(String pricePerFoot) {
        this.pricePerFoot = pricePerFoot;
    }

    public void setTextDescription(String textDescription) {
        this.textDescription = textDescription;
    }
    public void setBypassCurve(String bypassCurve){
        this.bypassCurve=bypassCurve;

    }
    public void setType(String type) {this.type=type;}

    /**
     * Lists all thirty fields in declaration order, including those without accessors. String
     * values appear in single quotes and selected appears without them, for example
     * isSelected=false.
     */
    @Override
    public String toString() {
        return "GlassDetails{" +
                "ratio='" + ratio + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", type='" + type + '\'' +
                ", glasstype='" + glasstype + '\'' +
                ", name='" + name + '\'' +
                ", glaze_category_id='" + glazeCategoryId + '\'' +
                ", in_stock='" + inStock + '\'' +
                ", php_multimat_app_in_stock='" + phpMultimatAppInStock + '\'' +
                ", default_glass='" + defaultGlass + '\'' +
                ", default_cheap_plexi='" + defaultCheapPlexi + '\'' +
                ", default_plexi='" + defaultPlexi + '\'' +
                ", max_size1='" + maxSize1 + '\'' +
                ", max_size2='" + maxSize2 + '\'' +
                ", priceperfoot='" + pricePerFoot + '\'' +
                ", costpriceperfoot='" + costPricePerFoot + '\'' +
                ", text_description='" + textDescription + '\'' +
                ", desc='" + desc + '\'' +
                ", image='" + image + '\'' +
                ", category='" + category + '\'' +
                ", category_code='" + categoryCode + '\'' +
                ", bypass_curve='" + bypassCurve + '\'' +
                ", frame_id='" + frameId + '\'' +
                ", inside_width='" + insideWidth + '\'' +
                ", inside_height='" + insideHeight + '\'' +
                ", price='" + price + '\'' +
                ", glassRating='" + glassRating + '\'' +
                ", isSelected=" + selected +
                '}';
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
