/*
 * Gson-mapped pair of string values read from the JSON keys size and total, exposed only through
 * getters.
 */
package com.velnevio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemSummary implements Serializable {

    /**
     * Both values stay as strings and are never parsed as numbers here.
     */
    @SerializedName("size")
    @Expose

    private String size;
    @SerializedName("total")
    @Expose
    private String total;

    public String getSize() {
        return size;
    }

    public String getTotal() {
        return total;
    }

}
