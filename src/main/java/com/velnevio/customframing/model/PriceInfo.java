/*
 * Holds order price figures (subtotal, tax, shipping, discount and total) and, separately, a glaze
 * price curve's id, curve, base minimum and maximum price and status, all as strings set through
 * setters.
 */
package com.velnevio.customframing.model;

public class PriceInfo {

    String subtotal;
    String tax;
    String shipping;
    String discount;

    /**
     * Leaves every field null.
     */
    public PriceInfo() {
    }

    /**
     * total is stored, not derived; setting subtotal, tax, shipping or discount never changes it.
     */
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

    // A glaze price curve (GlazeCurveData row).
    String id, priceCurve, baseMinPrice, baseMaxPrice, status;

    public String getId() { return id; }
    /**
     * The curve is returned as stored text; this class neither parses it nor applies the base
     * minimum and maximum prices.
     */
    public String getPriceCurve() { return priceCurve; }
    public String getBaseMinPrice() { return baseMinPrice; }
    public String getBaseMaxPrice() { return baseMaxPrice; }
    public String getStatus() { return status; }
    public void setId(String id) { this.id = id; }
    public void setPriceCurve(String priceCurve) { this.priceCurve = priceCurve; }
    public void setBaseMinPrice(String baseMinPrice) { this.baseMinPrice = baseMinPrice; }
    public void setBaseMaxPrice(String baseMaxPrice) { this.baseMaxPrice = baseMaxPrice; }
    public void setStatus(String status) { this.status = status; }
}
