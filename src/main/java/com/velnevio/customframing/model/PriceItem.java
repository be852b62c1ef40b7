package com.velnevio.customframing.model;

/**
 * id is an int and reads 0 after the no-argument constructor, while price is kept as text.
 */
public class PriceItem {
    int id;


    String name;
    String code;
    String price;
    String currency;
    String unit;

    /**
     * Argument order is id, name, code, currency, s, price, unit. price comes after s, not right
     * after currency.
     */
    public PriceItem(int id, String name, String code, String currency, String s, String price, String unit) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.currency = currency;
        this.price = price;
        this.unit = unit;

    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getUnit() {
        return unit;
    }

    public String getName() {
        return name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PriceItem() {
    }

    public void setExtra(String extra) {
    }

}
