/*
 * Describes a shipping option by code, name, price and zip, all strings. zip can be set, but it is
 * read back only through toString.
 */
package com.velnevio.customframing.model;

public class ShippingData {
    String code;
    String name;
    String price;
    String zip;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    @Override
    public String toString() {
        // Prints code, name, zip, then price. For example, code "STD", name "Standard", zip "1000"
        // and price "5.00" give ShippingData{code='STD', name='Standard', zip='1000',
        // price='5.00'}.
        return "ShippingData{" +
                   "code='" + code + '\'' +
                   ", name='" + name + '\'' +
                   ", zip='" + zip + '\'' +
                   ", price='" + price + '\'' +
                   '}';
   }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
