/*
 * Gson-mapped product record holding a name, an image and a color name, where the JSON key
 * product_color_name fills colorName.
 */
package com.velnevio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ProductItem implements Serializable {

    private static final long serialVersionUID = -1243762032390815591L;
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("product_color_name")
    @Expose
    private String colorName;

    public final String getImage() {
        return image;
    }

    public final String getName() {
        return name;
    }

    public final String getColorName() {
        return colorName;
    }

    static {
        // The static initializer only constructs a Companion, which has no members, so loading the
        // class has no further effect.
        new Companion();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
