package com.velnevio.catalog.model;

/**
 * One opening layout offered for a frame: the server's id, the number of openings (its label),
 * the size of each opening ("WxH") and the mat cut code of the layout.
 */
public class OpeningChoice {

    String id;
    String opening;
    String openingsSize;
    String matCode;

    OpeningChoice() {
    }

    /**
     * Takes a layout as the server sends it. matNumber, layout, finishSize and collageImage are
     * not kept.
     */
    public OpeningChoice(String id, String opening, String matNumber, String matCode, String layout,
                         String openingsSize, String finishSize, String collageImage) {
        this.id = id;
        this.opening = opening;
        this.matCode = matCode;
        this.openingsSize = openingsSize;
    }

    public String getLabel() {
        return opening;
    }

    public String getCollageId() {
        return id;
    }

    public String getOpening() {
        return opening;
    }

    public String getOpeningsSize() {
        return openingsSize;
    }

    public String getMatCode() {
        return matCode;
    }
}
