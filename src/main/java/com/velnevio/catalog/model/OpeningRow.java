/*
 * Holds a code and a label for one opening row; the long constructor keeps only these two values.
 */
package com.velnevio.catalog.model;

public class OpeningRow {
    String code;
    String label;

    public OpeningRow(String value, String code, String image_width_min, String image_height_min, String paddingImageFixed, String paddingMatFixed, String rugOpeningStyle, String label){
        // The stored code is taken from the value argument, not from the argument named code.
        this.code = value;
        this.label = label;
    }

    public String getLabel(){
        return label;
    }
    public String getCode(){
        return code;
    }
}
