/*
 * Carries two separate groups of string fields on one object: frame attributes (code, name, size,
 * image, thumbnail, type, colour, width, note, depth and finish) and the fields of an address-book
 * entry. Both groups are filled through setters and read through getters with no parsing or
 * checks, so any field not set stays null. The groups share no state, so an instance can serve as
 * either one without the other group's fields mattering. userId, company, phone2, email and
 * emailNoteNews have setters but no getters here, so code outside this package can only write
 * them.
 */
package com.velnevio.customframing.model;

public class FrameDetails {

    /**
     * All frame values are kept as text, widths and depths included, so callers must parse them
     * and must handle null when a field was never set.
     */
    String frameCode, frameName, frameSize, frameImage, frameThumb, frameType, frameColour, frameWidth, frameNote, frameDepth, frameFinish;

    /**
     * Leaves every field null; each value must be supplied through its setter.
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

    // An address of the user's address book.
    String id, userId, billingCartId, firstName, lastName, company, address, address2, city, state,
            zip, country, phone, phone2, email, emailNoteNews;

    /**
     * Address getters return the stored text unchanged, and null for any field that was never set.
     */
    public String getId() { return id; }
    public String getBillingCartId() { return billingCartId; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getAddress() { return address; }
    public String getAddress2() { return address2; }
    public String getCity() { return city; }
    public String getState() { return state; }
    public String getZip() { return zip; }
    public String getCountry() { return country; }
    public String getPhone() { return phone; }
    /**
     * Each address setter stores its argument as given, null or empty included, with no trimming
     * or format check on the zip, phone or country.
     */
    public void setId(String id) { this.id = id; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setBillingCartId(String billingCartId) { this.billingCartId = billingCartId; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public void setCompany(String company) { this.company = company; }
    public void setAddress(String address) { this.address = address; }
    public void setAddress2(String address2) { this.address2 = address2; }
    public void setCity(String city) { this.city = city; }
    public void setState(String state) { this.state = state; }
    public void setZip(String zip) { this.zip = zip; }
    public void setCountry(String country) { this.country = country; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setPhone2(String phone2) { this.phone2 = phone2; }
    public void setEmail(String email) { this.email = email; }
    public void setEmailNoteNews(String emailNoteNews) { this.emailNoteNews = emailNoteNews; }

}
