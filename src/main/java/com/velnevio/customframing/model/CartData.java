/*
 * Holds one cart line as strings: the item's id, image and snapshot paths, quantity, unit and
 * total price, title, parameter set, original item info string, a download URL, and the names of
 * the chosen top mat, bottom mat, glass and hardware. Nothing is parsed or checked, so prices and
 * quantity keep whatever text the caller supplies. A line is built either in one call through the
 * twelve-argument constructor or field by field after the empty constructor. glassName is set only
 * through that constructor, because it has no setter.
 */
package com.velnevio.customframing.model;

public class CartData {
    /**
     * Package-private and read through getId; only the full constructor assigns it.
     */
    String id;
    /**
     * quantity starts as "1" for objects made by the empty constructor. imagePath has no setter
     * and no constructor parameter, so it stays null unless package code assigns it directly.
     */
    String
            imagePath,
            quantity = "1",
            canvasSnapshotPath,
            price,
            totalPrice,
            itemTitle,
            parameterset,
            originalItemInfoString,
            strDownLoadUrl,
            topMatName,
            bottomMatName,
            glassName,
            hardwareName;

    public String getBottomMatName() {
        return bottomMatName;
    }

    public String getCanvasSnapshotPath() {
        return canvasSnapshotPath;
    }

    public String getHardwareName() {
        return hardwareName;
    }

    public void setOriginalItemInfoString(String originalItemInfoString) {
        this.originalItemInfoString = originalItemInfoString;
    }

    public void setParameterset(String parameterset) {
        this.parameterset = parameterset;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalItemInfoString() {
        return originalItemInfoString;
    }

    public void setStrDownLoadUrl(String strDownLoadUrl) {
        this.strDownLoadUrl = strDownLoadUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getStrDownLoadUrl() {
        return strDownLoadUrl;
    }

    public String getTopMatName() {
        return topMatName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setBottomMatName(String bottomMatName) {
        this.bottomMatName = bottomMatName;
    }

    public void setCanvasSnapshotPath(String canvasSnapshotPath) {
        this.canvasSnapshotPath = canvasSnapshotPath;
    }

    public void setHardwareName(String hardwareName) {
        this.hardwareName = hardwareName;
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getItemTitle() {
        return itemTitle;
    }


    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getParameterset() {
        return parameterset;
    }

    public void setTopMatName(String topMatName) {
        this.topMatName = topMatName;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    /**
     * Parameter order differs from field order: totalPrice comes first and id fifth. Because every
     * parameter is a String, a shifted argument still compiles and lands in the wrong field, so
     * arguments must follow exactly the order listed here.
     */
    public CartData(String totalPrice, String strDownLoadUrl, String parameterset,
                    String originalItemInfoString, String id, String quantity,
                    String canvasSnapshotPath, String price,
                    String topMatName, String bottomMatName,
                    String glassName, String hardwareName) {

        this.id = id;
        this.parameterset = parameterset;
        // Replaces the default "1" unconditionally; passing null leaves quantity null rather than
        // falling back to "1".
        this.quantity = quantity;
        this.canvasSnapshotPath = canvasSnapshotPath;
        this.price = price;
        this.totalPrice = totalPrice;
        this.itemTitle = itemTitle;
        this.strDownLoadUrl = strDownLoadUrl;
        this.topMatName = topMatName;
        this.bottomMatName = bottomMatName;
        this.glassName = glassName;
        this.hardwareName = hardwareName;
        this.originalItemInfoString = originalItemInfoString;
    }

    /**
     * Leaves every field null except quantity, which keeps its default of "1".
     */
    public CartData() {
    }


    /**
     * Builds a debug string of all fourteen fields in declaration order, with each value in single
     * quotes; a null field prints as 'null'. For example, a quantity of "2" appears as
     * quantity='2'.
     */
    @Override
    public String toString() {
        return "CartData{" +
                "id='" + id + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", quantity='" + quantity + '\'' +
                ", canvasSnapshotPath='" + canvasSnapshotPath + '\'' +
                ", price='" + price + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", itemTitle='" + itemTitle + '\'' +
                ", parameterset='" + parameterset + '\'' +
                ", originalItemInfoString='" + originalItemInfoString + '\'' +
                ", strDownLoadUrl='" + strDownLoadUrl + '\'' +
                ", topMatName='" + topMatName + '\'' +
                ", bottomMatName='" + bottomMatName + '\'' +
                ", glassName='" + glassName + '\'' +
                ", hardwareName='" + hardwareName + '\'' +
                '}';
    }
}
