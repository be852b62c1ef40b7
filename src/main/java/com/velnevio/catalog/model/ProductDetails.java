/*
 * Takes eight string arguments in its constructor but keeps none of them, so instances hold no
 * state.
 */
package com.velnevio.catalog.model;

public class ProductDetails {
    public ProductDetails(String color, String triangleSawtooth, String spacerSawtooth, String image_width_min, String image_height_min, String paddingImageFixed, String paddingMatFixed, String basePrice) {
    }
}
