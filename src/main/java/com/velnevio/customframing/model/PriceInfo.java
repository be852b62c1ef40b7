package com.velnevio.customframing.model;

/**
 * Each amount is stored as given. total is set separately and is never derived here from subtotal,
 * tax, shipping or discount.
 */
public class PriceInfo {

    String subtotal;
    String tax;
    String shipping;
    String discount;

    public PriceInfo() {
    }

    String total;

    public String getDiscount() {
        return discount;
    }

    public String getShipping() {
        return shipping;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public String getTax() {
        return tax;
    }

    public String getTotal() {
        return total;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
