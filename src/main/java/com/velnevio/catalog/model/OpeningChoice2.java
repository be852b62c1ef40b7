package com.velnevio.catalog.model;

/**
 * An opening layout read from the local MultiOpeningData table, filled through its setters.
 */
public class OpeningChoice2 extends OpeningChoice {

    String thumbPath;
    String matNumber;

    public void setOpening(String opening) {
        this.opening = opening;
    }

    public void setOpeningSize(String openingsSize) {
        this.openingsSize = openingsSize;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setMatNumber(String matNumber) {
        this.matNumber = matNumber;
    }

    public void setMatCode(String matCode) {
        this.matCode = matCode;
    }
}
