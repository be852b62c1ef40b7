package com.velnevio.customframing.model;

/**
 * All customer, address and money values are strings, and there is no total field.
 */
public class OrderDetails {
    String orderId, customerName, customerEmail, customerPhone, street, city, postcode,
            country, subtotal, shipping, tax, discount, currency, paymentMethod, status, notes;

    /**
     * Positional order matters: code sits between tax and discount, and currencyCode fills the
     * currency field.
     */
    public OrderDetails(String orderId, String customerName, String customerEmail, String customerPhone, String street,
                        String city, String postcode, String country, String subtotal, String shipping, String tax,
                        String code, String discount, String currencyCode, String paymentMethod, String status, String notes) {
        this.orderId = orderId;
        this.customerName = customerName;
        this.customerEmail = customerEmail;
        this.customerPhone = customerPhone;
        this.street = street;
        this.city = city;
        this.postcode = postcode;
        this.country = country;
        this.subtotal = subtotal;
        this.shipping = shipping;
        this.tax = tax;
        this.discount = discount;
        this.currency = currencyCode;
        this.paymentMethod  = paymentMethod;
        this.status = status;
        this.notes = notes;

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
     * Leaves every field null for filling through the setters.
     */
    public OrderDetails() {
    }

    public void setCode(String code) {
    }
}
