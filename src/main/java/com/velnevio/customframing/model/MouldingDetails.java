/*
 * Describes one frame moulding with forty-eight string fields. They cover identity (id, code, sku,
 * barcode), naming and styling (name, colour, finish, style, tag, color1 to color3), sizes (width,
 * height, depth, lip and inside dimensions, maximum finished size), pricing (price, price per
 * foot, cost price per foot, times factor) and catalogue flags such as the best-seller markers.
 * Values come either from the seven-argument constructor or from setters after the empty
 * constructor; anything not supplied stays null. Nothing is parsed, so numeric columns stay text
 * for callers to convert. setLipWidth is the only setter with a side effect: it writes the value
 * to standard output.
 */
package com.velnevio.customframing.model;

public class MouldingDetails{

    /**
     * First group of fields; their getters and setters are spread through the class rather than
     * placed next to each field.
     */
    String id;
    String name;
    String colour;
    String sku;
    String image;
    String lipWidth;
    String description;

    public String getTag() {
        return tag;
    }

    public String getHeight() {
        return height;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getCategory() {
        return category;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getCode() {
        return code;
    }

    public String getFrameRatio() {
        return frameRatio;
    }

    public String getWidth() {
        return width;
    }

    public String getDepth() {
        return depth;
    }

    public String getDescription() {
        return description;
    }

    public String getThumb() {
        return thumb;
    }

    public String getFinish() {
        return finish;
    }

    public String getId() {
        return id;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getStyle() {
        return style;
    }

    public String getLipWidth() {
        return lipWidth;
    }

    public String getStock() {
        return stock;
    }

    public String getNotes() {
        return notes;
    }

    public String getColour() {
        return colour;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getExtra() {
        return extra;
    }

    public String getSku() {
        return sku;
    }

    public String getBacking() {
        return backing;
    }

    public String getMaterial() {
        return material;
    }

    public String getWeight() {
        return weight;
    }

    public String getLipHeight() {
        return lipHeight;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFrameRatio(String frameRatio) {
        this.frameRatio = frameRatio;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Also prints the value on standard output on every call. For example, setLipWidth("0.5")
     * prints LIP WIDTH: 0.5, and a null argument prints LIP WIDTH: null.
     */
    public void setLipWidth(String lipWidth) {
        this.lipWidth = lipWidth;
        System.out.println("LIP WIDTH: "+lipWidth);
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setBacking(String backing) {
        this.backing = backing;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setLipHeight(String lipHeight) {
        this.lipHeight = lipHeight;
    }

    /**
     * imageUrl is kept apart from image and thumb; nothing here derives one of them from another.
     */
    String imageUrl;

    /**
     * Takes a frame row in the loaders' column order; price is the frame price. Assigns lipWidth
     * directly, so unlike setLipWidth it prints nothing. All remaining fields stay null.
     */
    public MouldingDetails(String id, String code, String name, String pricePerFoot, String width, String lipWidth, String price) {
        this.id = id;
        this.code = code;
        this.name = name;
        // pricePerFoot is the fourth argument and price the seventh. Both are strings, so swapping
        // them compiles without complaint and stores each value in the other's field.
        this.pricePerFoot = pricePerFoot;
        this.width = width;
        this.lipWidth = lipWidth;
        this.price = price;
    }

    /**
     * Fields from tag to lipHeight have their getters and setters above. All are text, so width,
     * depth and weight need parsing before any arithmetic.
     */
    String tag;
    String height;
    String price;
    String brand;
    String category;
    String supplier;
    String code;
    String frameRatio;
    String width;
    String depth;
    String thumb;
    String finish;
    String barcode;
    String style;
    String stock;
    String notes;
    String extra;
    String backing;
    String material;
    String weight;
    String lipHeight;
    /**
     * Extended fields with one-line accessors below. Flags and factors such as floater,
     * bestSeller, isBestSeller and timesFactor are still text, so a caller testing them must
     * compare strings rather than booleans or numbers.
     */
    String pricePerFoot, costPricePerFoot, filename, version, floater, swatchDimensionHeight,
            isImageExistAngleShot, rabbit, profileId, timesFactor, materialId, color1, color2, color3,
            bestSeller, isBestSeller, maxFinishedSize, insideWidth, insideHeight;

    /**
     * Each accessor below returns or stores its field unchanged; none trims, parses or validates
     * the value.
     */
    public String getPricePerFoot() { return pricePerFoot; }
    public String getCostPricePerFoot() { return costPricePerFoot; }
    public String getFilename() { return filename; }
    public String getVersion() { return version; }
    public String getFloater() { return floater; }
    public String getSwatchDimensionHeight() { return swatchDimensionHeight; }
    public String getIsImageExistAngleShot() { return isImageExistAngleShot; }
    public String getRabbit() { return rabbit; }
    public String getProfileId() { return profileId; }
    public String getTimesFactor() { return timesFactor; }
    public String getMaterialId() { return materialId; }
    public String getColor1() { return color1; }
    public String getColor2() { return color2; }
    public String getColor3() { return color3; }
    public String getBestSeller() { return bestSeller; }
    public String getIsBestSeller() { return isBestSeller; }
    public String getMaxFinishedSize() { return maxFinishedSize; }
    public String getInsideWidth() { return insideWidth; }
    public String getInsideHeight() { return insideHeight; }
    public void setPricePerFoot(String pricePerFoot) { this.pricePerFoot = pricePerFoot; }
    public void setCostPricePerFoot(String costPricePerFoot) { this.costPricePerFoot = costPricePerFoot; }
    public void setFilename(String filename) { this.filename = filename; }
    public void setVersion(String version) { this.version = version; }
    public void setFloater(String floater) { this.floater = floater; }
    public void setSwatchDimensionHeight(String swatchDimensionHeight) { this.swatchDimensionHeight = swatchDimensionHeight; }
    public void setIsImageExistAngleShot(String isImageExistAngleShot) { this.isImageExistAngleShot = isImageExistAngleShot; }
    public void setRabbit(String rabbit) { this.rabbit = rabbit; }
    public void setProfileId(String profileId) { this.profileId = profileId; }
    public void setTimesFactor(String timesFactor) { this.timesFactor = timesFactor; }
    public void setMaterialId(String materialId) { this.materialId = materialId; }
    public void setColor1(String color1) { this.color1 = color1; }
    public void setColor2(String color2) { this.color2 = color2; }
    public void setColor3(String color3) { this.color3 = color3; }
    public void setBestSeller(String bestSeller) { this.bestSeller = bestSeller; }
    public void setIsBestSeller(String isBestSeller) { this.isBestSeller = isBestSeller; }
    public void setMaxFinishedSize(String maxFinishedSize) { this.maxFinishedSize = maxFinishedSize; }
    public void setInsideWidth(String insideWidth) { this.insideWidth = insideWidth; }
    public void setInsideHeight(String insideHeight) { this.insideHeight = insideHeight; }






    /**
     * Leaves all forty-eight fields null. The setters fill them one at a time, and setLipWidth
     * prints each value it stores.
     */
    public MouldingDetails() {
    }
}
