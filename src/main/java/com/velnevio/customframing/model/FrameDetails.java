package com.velnevio.customframing.model;

/**
 * All eleven attributes are strings, width and depth included, and each stays null until its
 * setter runs.
 */
public class FrameDetails {

    String frameCode, frameName, frameSize, frameImage, frameThumb, frameType, frameColour, frameWidth, frameNote, frameDepth, frameFinish;

    /**
     * The only constructor takes no arguments, so instances are filled field by field through the
     * setters below.
     */
    public FrameDetails() {
    }

    public String getFrameColour() {
        return frameColour;
    }

    public String getFrameWidth() {
        return frameWidth;
    }

    public String getFrameNote() {
        return frameNote;
    }

    public String getFrameDepth() {
        return frameDepth;
    }

    public String getFrameFinish() {
        return frameFinish;
    }

    public void setFrameFinish(String frameFinish) {
        this.frameFinish = frameFinish;
    }

    public void setFrameWeight(String frameWeight) {
    }

    public void setFrameMaterial(String frameMaterial) {
    }

    public void setFrameMount(String frameMount) {
    }

    public String getFrameName() {
        return frameName;
    }

    public void setFrameName(String frameName) {
        this.frameName = frameName;
    }

    public String getFrameCode() {

        return frameCode;
    }

    public void setFrameCode(String frameCode) {
        this.frameCode = frameCode;
    }

    public void setFrameSize(String frameSize) {
        this.frameSize = frameSize;
    }

    public void setFrameSizeLabel(String frameSizeLabel) {
    }

    public void setFrameOrientation(String frameOrientation) {
    }

    public String getFrameSize() {
        return frameSize;
    }

    public String getFrameImage() {
        return frameImage;
    }

    public void setFrameImage(String frameImage) {
        this.frameImage = frameImage;
    }

    public String getFrameType() {
        return frameType;
    }

    public void setFrameType(String frameType) {
        this.frameType = frameType;
    }

    public String getFrameThumb() {
        return frameThumb;
    }

    public void setFrameThumb(String frameThumb) {
        this.frameThumb = frameThumb;
    }

    public void setFrameColour(String frameColour) {
        this.frameColour = frameColour;
    }

    public void setFrameWidth(String frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setFrameNote(String frameNote) {
        this.frameNote = frameNote;
    }

    public void setFrameDepth(String frameDepth) {
        this.frameDepth = frameDepth;
    }

}
