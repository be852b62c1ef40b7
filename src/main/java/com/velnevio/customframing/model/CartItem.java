/*
 * Carries one cart entry as text: the framed item's attributes, the shipping and billing
 * addresses, and the payment figures. Every field is a String that starts null and is filled by a
 * setter. Implementing Parcelable lets Android flatten the object into a Parcel and rebuild it,
 * which is what it needs to place the object in an Intent or Bundle. writeToParcel emits the
 * fields one after another, and the Parcel constructor, reached through CREATOR, reads them back
 * in the same sequence, so the two lists must stay in lockstep. Nothing here parses or checks
 * values, so prices, quantities and sizes are opaque strings.
 */
package com.velnevio.customframing.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are package-private, so other classes in this package can read and write them directly
 * without the accessors. Such direct writes still reach writeToParcel like any other value.
 */
public class CartItem implements Parcelable {

    /**
     * Item attributes are twenty-two strings, from itemId to orderNote, and they are written to
     * the Parcel first, in this declared order.
     */
    String itemId;
    String itemTitle;
    String itemDescription;
    String itemSize;
    String itemColor;
    String itemFrame;
    String itemMat;
    String itemGlass;
    /**
     * Quantity and price are text, not numbers, so a value like "2" or "19.99" is stored verbatim.
     * Any arithmetic must parse it first and handle null or non-numeric input at that point.
     */
    String itemQty;
    String itemPrice;
    String itemCode;
    String itemImage;
    String itemThumb;
    String itemNotes;
    String itemSku;
    String itemBrand;
    String itemCategory;
    String itemTag;
    /**
     * Dimensions are free text with no unit attached, so itemWidth "30" and itemHeight "40" stay
     * separate strings and are never combined here.
     */
    String itemWidth;
    String itemHeight;
    String itemDepth;
    String orderNote;

    // shipping
    String shipName;
    String shipAddress;
    String shipCity;
    String shipPostcode;
    String shipCountry;

    // billing
    String billName;
    String billAddress;
    String billCity;
    String billPostcode;
    String billCountry;

    // payment
    String paymentType;
    String paymentRef;
    String paymentStatus;
    String couponCode;
    /**
     * Money amounts are text as well, and nothing relates totalAmount to discountAmount or
     * taxAmount. Whoever sets these values has to keep them consistent.
     */
    String discountAmount;
    String totalAmount;
    String taxAmount;

    /**
     * Leaves all thirty-nine fields null. A Parcel round trip of such an object yields another
     * all-null CartItem, because writeString and readString carry null as null.
     */
    public CartItem() {
        // Empty constructor
    }

    public void setItemHeight(String itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setItemDepth(String itemDepth) {
        this.itemDepth = itemDepth;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public String getItemFrame() {
        return itemFrame;
    }

    public String getItemSize() {
        return itemSize;
    }

    public String getItemImage() {
        return itemImage;
    }

    public String getItemThumb() {
        return itemThumb;
    }

    public void setShipPostcode(String shipPostcode) {
        this.shipPostcode = shipPostcode;
    }

    public void setItemFrame(String itemFrame) {
        this.itemFrame = itemFrame;
    }

    public void setItemSize(String itemSize) {
        this.itemSize = itemSize;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemThumb(String itemThumb) {
        this.itemThumb = itemThumb;
    }

    public String getBillName() {
        return billName;
    }

    public String getBillAddress() {
        return billAddress;
    }

    public void setBillCity(String billCity) {
        this.billCity = billCity;
    }

    public void setBillPostcode(String billPostcode) {
        this.billPostcode = billPostcode;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public String getItemNotes() {
        return itemNotes;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemBrand() {
        return itemBrand;
    }

    public void setItemNotes(String itemNotes) {
        this.itemNotes = itemNotes;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getItemMat() {
        return itemMat;
    }

    public void setItemBrand(String itemBrand) {
        this.itemBrand = itemBrand;
    }

    public String getItemQty() {
        return itemQty;
    }

    public void setItemMat(String itemMat) {
        this.itemMat = itemMat;
    }

    public String getItemCategory() {
        return itemCategory;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setItemCategory(String itemCategory) {
        this.itemCategory = itemCategory;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getItemTag() {
        return itemTag;
    }

    public void setItemTag(String itemTag) {
        this.itemTag = itemTag;
    }

    /**
     * Flattens every field as a string in a fixed sequence; flags is not consulted because only
     * strings are written. The Parcel stores values by position, not by name, so the reader must
     * consume them in exactly this order. A new field has to be written here and read at the same
     * position in the Parcel constructor. If it is read but not written, it takes itemTitle's
     * value when placed before itemTitle, and every later field then shifts by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeString(itemTitle);
        dest.writeString(itemDescription);
        dest.writeString(itemSize);
        dest.writeString(itemColor);
        dest.writeString(itemFrame);
        dest.writeString(itemMat);
        dest.writeString(itemGlass);
        dest.writeString(itemQty);
        dest.writeString(itemPrice);
        dest.writeString(itemCode);
        dest.writeString(itemImage);
        dest.writeString(itemThumb);
        dest.writeString(itemNotes);
        dest.writeString(itemSku);
        dest.writeString(itemBrand);
        dest.writeString(itemCategory);
        dest.writeString(itemTag);
        dest.writeString(itemWidth);
        dest.writeString(itemHeight);
        dest.writeString(itemDepth);
        dest.writeString(orderNote);
        // The shipping, billing and payment groups follow the item group, continuing the same
        // unbroken sequence.
        dest.writeString(shipName);
        dest.writeString(shipAddress);
        dest.writeString(shipCity);
        dest.writeString(shipPostcode);
        dest.writeString(shipCountry);
        dest.writeString(billName);
        dest.writeString(billAddress);
        dest.writeString(billCity);
        dest.writeString(billPostcode);
        dest.writeString(billCountry);
        dest.writeString(paymentType);
        dest.writeString(paymentRef);
        dest.writeString(paymentStatus);
        dest.writeString(couponCode);
        dest.writeString(discountAmount);
        dest.writeString(totalAmount);
        dest.writeString(taxAmount);
    }

    public void setItemColor(String itemColor) {
        this.itemColor = itemColor;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemWidth(String itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * Rebuilds an instance by reading the strings back one at a time. Each readString consumes the
     * next value, so this sequence mirrors writeToParcel field for field. Android rebuilds the
     * object by going through CREATOR, which calls this constructor.
     */
    protected CartItem(Parcel in) {
        itemId = in.readString();
        itemTitle = in.readString();
        itemDescription = in.readString();
        itemSize = in.readString();
        itemColor = in.readString();
        itemFrame = in.readString();
        itemMat = in.readString();
        itemGlass = in.readString();
        itemQty = in.readString();
        itemPrice = in.readString();
        itemCode = in.readString();
        itemImage = in.readString();
        itemThumb = in.readString();
        itemNotes = in.readString();
        itemSku = in.readString();
        itemBrand = in.readString();
        itemCategory = in.readString();
        itemTag = in.readString();
        itemWidth = in.readString();
        itemHeight = in.readString();
        itemDepth = in.readString();
        orderNote = in.readString();

        shipName = in.readString();
        shipAddress = in.readString();
        shipCity = in.readString();
        shipPostcode = in.readString();
        shipCountry = in.readString();

        billName = in.readString();
        billAddress = in.readString();
        billCity = in.readString();
        billPostcode = in.readString();
        billCountry = in.readString();

        // After the ten address strings come seven payment strings, ending with taxAmount, which
        // is the last value written.
        paymentType = in.readString();
        paymentRef = in.readString();
        paymentStatus = in.readString();

        couponCode = in.readString();
        discountAmount = in.readString();
        totalAmount = in.readString();
        taxAmount = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling a CartItem, so it must stay
     * public static final with exactly that name.
     */
    public static final Creator<CartItem> CREATOR = new Creator<CartItem>() {
        @Override
        public CartItem createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which expects the Parcel to be positioned at
            // the first value, itemId.
            return new CartItem(in);
        }

        @Override
        public CartItem[] newArray(int size) {
            // Serves typed arrays of CartItem by returning a null-filled array of the requested
            // length; for example, size 3 gives three null slots.
            return new CartItem[size];
        }
    };

    /**
     * Returns 0 because only strings are written and no file descriptors are included.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getItemColor() { return itemColor; }

    public String getItemSku() { return itemSku; }

    public String getItemWidth() { return itemWidth; }
    public String getItemHeight() { return itemHeight; }
    public String getOrderNote() { return orderNote; }

    public String getShipName() { return shipName; }
    public String getShipCity() { return shipCity; }

    public String getShipPostcode() { return shipPostcode; }

    public void setShipAddress(String shipAddress) {
        this.shipAddress = shipAddress;
    }

    public void setShipCity(String shipCity) {
        this.shipCity = shipCity;
    }

    public void setShipCountry(String shipCountry) {
        this.shipCountry = shipCountry;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public void setBillName(String billName) {
        this.billName = billName;
    }

    public void setBillAddress(String billAddress) {
        this.billAddress = billAddress;
    }

    public String getBillPostcode() { return billPostcode; }
    public String getPaymentRef() { return paymentRef; }
    public String getPaymentStatus() { return paymentStatus; }



    public void setPaymentRef(String paymentRef) {
        this.paymentRef = paymentRef;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setBillCountry(String billCountry) {
        this.billCountry = billCountry;
    }
    public String getTaxAmount() { return taxAmount; }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemGlass() {
        return itemGlass;
    }

    public void setItemSku(String itemSku) {
        this.itemSku = itemSku;
    }

    public void setItemGlass(String itemGlass) {
        this.itemGlass = itemGlass;
    }

    public String getDiscountAmount() { return discountAmount; }

    public void setItemQty(String itemQty) {
        this.itemQty = itemQty;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public String getTotalAmount() { return totalAmount; }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
