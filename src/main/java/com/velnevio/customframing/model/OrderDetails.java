/*
 * Holds two separate groups of string fields: an order summary and a mat row. The summary covers
 * order id, customer name, email and phone, street, city, postcode, country, subtotal, shipping,
 * tax, discount, currency, payment method, status and notes; the seventeen-argument constructor
 * fills the mat row. Summary fields are set only through setters, so after that constructor every
 * summary field is null, and the empty constructor leaves both groups null. No amount is parsed,
 * summed or checked, so subtotal, shipping, tax and discount hold whatever text the setters
 * received.
 */
package com.velnevio.customframing.model;

public class OrderDetails {
    /**
     * Order-summary fields; each has a getter and a setter, and neither constructor sets any of
     * them.
     */
    String orderId, customerName, customerEmail, customerPhone, street, city, postcode,
            country, subtotal, shipping, tax, discount, currency, paymentMethod, status, notes;

    /**
     * Takes a MatData row in the loaders' column order. inStock is not a MatData column, so the
     * loaders pass null for it.
     */
    public OrderDetails(String id, String code, String pricePerFoot, String costPricePerFoot, String desc,
                        String color, String acidFree, String coreColor, String size32x40, String size40x60,
                        String size48x96, String inStock, String defaultTop, String defaultBottom,
                        String persqrfootIncrement, String matColorId, String bestSeller) {
        // Each argument maps to the mat field of the same name. Because all are strings, a call
        // that shifts one position, for example passing desc where costPricePerFoot belongs,
        // compiles and stores the value in the wrong field.
        this.id = id;
        this.code = code;
        this.pricePerFoot = pricePerFoot;
        this.costPricePerFoot = costPricePerFoot;
        this.desc = desc;
        this.color = color;
        this.acidFree = acidFree;
        this.coreColor = coreColor;
        this.size32x40 = size32x40;
        this.size40x60 = size40x60;
        this.size48x96 = size48x96;
        this.inStock = inStock;
        this.defaultTop = defaultTop;
        this.defaultBottom = defaultBottom;
        this.persqrfootIncrement = persqrfootIncrement;
        this.matColorId = matColorId;
        this.bestSeller = bestSeller;

    }

    public String getPostcode() {
        return postcode;
    }

    public String getNotes() {
        return notes;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDiscount() {
        return discount;
    }

    public String getStreet() {
        return street;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    /**
     * Amounts are returned as stored text. There is no total field, so a caller wanting a total
     * must parse subtotal, shipping, tax and discount itself and handle any that are null.
     */
    public String getSubtotal() {
        return subtotal;
    }

    public String getShipping() {
        return shipping;
    }

    public String getTax() {
        return tax;
    }


    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * Leaves all thirty-three fields null: sixteen for the order summary and seventeen for the mat
     * row.
     */
    public OrderDetails() {
    }

    /**
     * setCode sits among the order setters but writes the mat code field declared below.
     */
    public void setCode(String code) {
        this.code = code;
    }

    // A mat (MatData row): code is the mat colour id, desc its colour name, color its "0x" swatch.
    String id, code, desc, color, pricePerFoot, costPricePerFoot, acidFree, coreColor, size32x40,
            size40x60, size48x96, inStock, defaultTop, defaultBottom, persqrfootIncrement, matColorId,
            bestSeller;

    /**
     * Mat getters return the stored text unchanged; size values such as size32x40 are kept as
     * received, not computed here.
     */
    public String getId() { return id; }
    public String getCode() { return code; }
    public String getDesc() { return desc; }
    public String getColor() { return color; }
    public String getPricePerFoot() { return pricePerFoot; }
    public String getCostPricePerFoot() { return costPricePerFoot; }
    public String getAcidFree() { return acidFree; }
    public String getCoreColor() { return coreColor; }
    public String getSize32x40() { return size32x40; }
    public String getSize40x60() { return size40x60; }
    public String getSize48x96() { return size48x96; }
    public String getDefaultTop() { return defaultTop; }
    public String getDefaultBottom() { return defaultBottom; }
    public String getPersqrfootIncrement() { return persqrfootIncrement; }
    public String getMatColorId() { return matColorId; }
    public String getBestSeller() { return bestSeller; }
    public void setId(String id) { this.id = id; }
    public void setDesc(String desc) { this.desc = desc; }
    public void setColor(String color) { this.color = color; }
    public void setPricePerFoot(String pricePerFoot) { this.pricePerFoot = pricePerFoot; }
    public void setCostPricePerFoot(String costPricePerFoot) { this.costPricePerFoot = costPricePerFoot; }
    public void setAcidFree(String acidFree) { this.acidFree = acidFree; }
    public void setCoreColor(String coreColor) { this.coreColor = coreColor; }
    public void setSize32x40(String size32x40) { this.size32x40 = size32x40; }
    public void setSize40x60(String size40x60) { this.size40x60 = size40x60; }
    public void setSize48x96(String size48x96) { this.size48x96 = size48x96; }
    /**
     * inStock has a setter but no getter in this class; the field is package-private.
     */
    public void setInStock(String inStock) { this.inStock = inStock; }
    public void setDefaultTop(String defaultTop) { this.defaultTop = defaultTop; }
    public void setDefaultBottom(String defaultBottom) { this.defaultBottom = defaultBottom; }
    public void setPersqrfootIncrement(String persqrfootIncrement) { this.persqrfootIncrement = persqrfootIncrement; }
    public void setMatColorId(String matColorId) { this.matColorId = matColorId; }
    public void setBestSeller(String bestSeller) { this.bestSeller = bestSeller; }
}
