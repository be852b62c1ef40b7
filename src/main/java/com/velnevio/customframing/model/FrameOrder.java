/*
 * Holds a framed-print order as a flat set of String fields, each read and written through a plain
 * getter and setter. The fields cover the frame build, the product, the customer and address, the
 * dimensions, pricing, catalogue data and an image link. There is no declared constructor, so a
 * new FrameOrder has every field null until it is set. Setters store whatever is passed, including
 * null or empty text, and no field updates another, so changing price or quantity never touches
 * totalPrice. A static nested Position type formats its own four coordinates, and unlike CartItem
 * the class does not implement Parcelable.
 */
package com.velnevio.customframing.model;

/**
 * Fields are package-private, so same-package code can bypass the accessors. Getters return the
 * stored reference as is.
 */
public class FrameOrder {


        /**
         * Frame build options (style, colours, mat width, glass, backing, mount, size label and
         * orientation) are all free text. Because matWidth is a string, a value like "5" carries
         * no unit and must be parsed before use.
         */
        String frameStyle;
        String frameColor;
        String matColor;
        String matWidth;
        String glassType;
        String backing;
        String mountType;
        String sizeLabel;
        String orientation;

        /**
         * Price and quantity are text, so computing a line total such as "12.50" times "2" means
         * parsing both. Null or non-numeric input has to be handled by the caller.
         */
        String productName;
        String productCode;
        String price;
        String quantity;
        String notes;

        /**
         * Customer contact details and the street and city of the address are stored here, with no
         * format check on email or phone. postcode, country and region continue the address
         * further down.
         */
        String customerName;
        String customerEmail;
        String customerPhone;
        String street;
     String city;

    /**
     * A mixed group: thumbnailUrl, the rest of the address, dimension text, a colour as hex text,
     * and tax and shipping values. colorHex is kept exactly as given, so "#FFFFFF" and "ffffff"
     * are different values here.
     */
    String thumbnailUrl;
    String postcode;
    String country;
    String region;
    String widthText;
    String heightText;
    String depthText;
    String colorHex;
    /**
     * taxRate and shippingCost are strings with no link to totalPrice; for example, a rate of
     * "0.2" is not applied to anything in this class.
     */
    String taxRate;
    String shippingCost;
    String shippingMethod;
String subtitle;
/**
 * orderDate and orderStatus are plain text, and no date format or set of statuses is enforced.
 */
String orderDate;
String orderStatus;
String remarks;
String title;
    /**
     * discount and totalPrice are stored side by side, and setting one leaves the other unchanged.
     */
    String orderId;
    String discount;
    String totalPrice;
    String labelText;
    String codeText;
    String descText;
    /**
     * Catalogue data such as sku, barcode and stockLevel. stockLevel is text, so reading it as a
     * count means parsing it first.
     */
    String sku;
    String barcode;
    String stockLevel;
    String supplier;
    String brand;
    String category;
    String tag;
    String currency;
    String extraInfo;
    String imageUrl;


    /**
     * Each getter returns its field exactly as stored, so it yields null for any field that was
     * never set.
     */
    public String getProductName() { return productName; }
    public String getProductCode() { return productCode; }
    public String getPrice() { return price; }
    public String getQuantity() { return quantity; }
    public String getNotes() { return notes; }
    public String getCustomerName() { return customerName; }
    public String getCustomerEmail() { return customerEmail; }
    public String getCustomerPhone() { return customerPhone; }
    public String getStreet() { return street; }
    public String getCity() { return city; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public String getPostcode() { return postcode; }
    public String getCountry() { return country; }
    public String getRegion() { return region; }
    public String getWidthText() { return widthText; }
    public String getHeightText() { return heightText; }
    public String getDepthText() { return depthText; }
    public String getColorHex() { return colorHex; }
    public String getTaxRate() { return taxRate; }
    public String getShippingCost() { return shippingCost; }
    public String getShippingMethod() { return shippingMethod; }
    public String getSubtitle() { return subtitle; }
    public String getOrderDate() { return orderDate; }
    public String getOrderStatus() { return orderStatus; }
    public String getRemarks() { return remarks; }

    public String getTitle() { return title; }
    public String getOrderId() { return orderId; }
    public String getDiscount() { return discount; }
    public String getTotalPrice() { return totalPrice; }

    public String getLabelText() { return labelText; }
    public String getCodeText() { return codeText; }
    public String getDescText() { return descText; }
    public String getSku() { return sku; }
    public String getBarcode() { return barcode; }
    public String getStockLevel() { return stockLevel; }
    public String getSupplier() { return supplier; }
    public String getBrand() { return brand; }
    public String getCategory() { return category; }
    public String getTag() { return tag; }
    public String getCurrency() { return currency; }
    public String getExtraInfo() { return extraInfo; }

    public String getFrameStyle() { return frameStyle; }
    public String getFrameColor() { return frameColor; }
    public String getMatColor() { return matColor; }
    public String getMatWidth() { return matWidth; }
    public String getGlassType() { return glassType; }
    public String getBacking() { return backing; }
    public String getMountType() { return mountType; }
    public String getSizeLabel() { return sizeLabel; }
    public String getOrientation() { return orientation; }

    public String getImageUrl() { return imageUrl; }

        /**
         * Each setter replaces its field with the argument as passed, without trimming or
         * validating it, and passing null clears the field.
         */
        public void setProductName(String productName) { this.productName = productName; }
        public void setProductCode(String productCode) { this.productCode = productCode; }
        public void setPrice(String price) { this.price = price; }
        public void setQuantity(String quantity) { this.quantity = quantity; }
        public void setNotes(String notes) { this.notes = notes; }

        public void setCustomerName(String customerName) { this.customerName = customerName; }
        public void setCustomerEmail(String customerEmail) { this.customerEmail = customerEmail; }
        public void setCustomerPhone(String customerPhone) { this.customerPhone = customerPhone; }
        public void setStreet(String street) { this.street = street; }
        public void setCity(String city) { this.city = city; }

        public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
        public void setPostcode(String postcode) { this.postcode = postcode; }
        public void setCountry(String country) { this.country = country; }
        public void setRegion(String region) { this.region = region; }
        public void setWidthText(String widthText) { this.widthText = widthText; }
        public void setHeightText(String heightText) { this.heightText = heightText; }
        public void setDepthText(String depthText) { this.depthText = depthText; }
        public void setColorHex(String colorHex) { this.colorHex = colorHex; }
        public void setTaxRate(String taxRate) { this.taxRate = taxRate; }
        public void setShippingCost(String shippingCost) { this.shippingCost = shippingCost; }
        public void setShippingMethod(String shippingMethod) { this.shippingMethod = shippingMethod; }

        public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
        public void setOrderDate(String orderDate) { this.orderDate = orderDate; }
        public void setOrderStatus(String orderStatus) { this.orderStatus = orderStatus; }
        public void setRemarks(String remarks) { this.remarks = remarks; }


        public void setTitle(String title) { this.title = title; }
        public void setOrderId(String orderId) { this.orderId = orderId; }
        public void setDiscount(String discount) { this.discount = discount; }
        public void setTotalPrice(String totalPrice) { this.totalPrice = totalPrice; }
        public void setLabelText(String labelText) { this.labelText = labelText; }
        public void setCodeText(String codeText) { this.codeText = codeText; }
        public void setDescText(String descText) { this.descText = descText; }
        public void setSku(String sku) { this.sku = sku; }
        public void setBarcode(String barcode) { this.barcode = barcode; }
        public void setStockLevel(String stockLevel) { this.stockLevel = stockLevel; }
        public void setSupplier(String supplier) { this.supplier = supplier; }
        public void setBrand(String brand) { this.brand = brand; }
        public void setCategory(String category) { this.category = category; }
        public void setTag(String tag) { this.tag = tag; }
        public void setCurrency(String currency) { this.currency = currency; }
        public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }


        public void setFrameStyle(String frameStyle) { this.frameStyle = frameStyle; }
        public void setFrameColor(String frameColor) { this.frameColor = frameColor; }
        public void setMatColor(String matColor) { this.matColor = matColor; }
        public void setMatWidth(String matWidth) { this.matWidth = matWidth; }
        public void setGlassType(String glassType) { this.glassType = glassType; }
        public void setBacking(String backing) { this.backing = backing; }
        public void setMountType(String mountType) { this.mountType = mountType; }
        public void setSizeLabel(String sizeLabel) { this.sizeLabel = sizeLabel; }
        public void setOrientation(String orientation) { this.orientation = orientation; }

        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        /**
         * A second set of frame options, each name ending in 2, plus weightText. These are
         * separate from the unsuffixed fields, so setFrameStyle("Oak") leaves getFrameStyle2()
         * null until setFrameStyle2 is called.
         */
        String weightText, frameStyle2, frameColor2, matColor2, matWidth2, glassType2, backing2,
                mountType2, sizeLabel2, orientation2;
        public String getWeightText() { return weightText; }
        public String getFrameStyle2() { return frameStyle2; }
        public String getFrameColor2() { return frameColor2; }
        public String getMatColor2() { return matColor2; }
        public String getMatWidth2() { return matWidth2; }
        public String getGlassType2() { return glassType2; }
        public String getBacking2() { return backing2; }
        public String getMountType2() { return mountType2; }
        public String getSizeLabel2() { return sizeLabel2; }
        public String getOrientation2() { return orientation2; }
        public void setWeightText(String weightText) { this.weightText = weightText; }
        public void setFrameStyle2(String frameStyle2) { this.frameStyle2 = frameStyle2; }
        public void setFrameColor2(String frameColor2) { this.frameColor2 = frameColor2; }
        public void setMatColor2(String matColor2) { this.matColor2 = matColor2; }
        public void setMatWidth2(String matWidth2) { this.matWidth2 = matWidth2; }
        public void setGlassType2(String glassType2) { this.glassType2 = glassType2; }
        public void setBacking2(String backing2) { this.backing2 = backing2; }
        public void setMountType2(String mountType2) { this.mountType2 = mountType2; }
        public void setSizeLabel2(String sizeLabel2) { this.sizeLabel2 = sizeLabel2; }
        public void setOrientation2(String orientation2) { this.orientation2 = orientation2; }

/**
 * Position is static nested, so it is created without any FrameOrder and shares none of its
 * fields. Its four coordinates are strings with no setters or constructor here. Outside this
 * package they stay null, while same-package code can assign them directly.
 */
public static class Position {
    String posX;
    String posY;
    String width;
    String height;

    @Override
    public String toString() {
        // Concatenates the four fields, quoting each one. posX "10", posY "20", width "300" and
        // height "200" give Position{x='10', y='20', width='300', height='200'}, and an unset
        // field prints as 'null'.
        return "Position{" +
                "x='" + posX + '\'' +
                ", y='" + posY + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                '}';
    }
}
}
