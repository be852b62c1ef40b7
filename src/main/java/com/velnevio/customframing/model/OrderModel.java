/*
 * Stores each order value in an inherited CartItem field whose name does not match it, so an order
 * can be passed wherever a cart item is expected. The setters write that fixed mapping, and the
 * getters and text builders below read the same remapped fields. Any new reader must use the
 * CartItem field a setter chose.
 */
package com.velnevio.customframing.model;

import java.util.Locale;

/**
 * One order of the order history. It is a CartItem, so the detail screens read it from the
 * "orderhistoryobject" extra: each order value is kept in the CartItem field those screens read
 * for it (order id in itemMat, status id in discountAmount, tracking number in itemThumb, ...).
 */
public class OrderModel extends CartItem {

    /**
     * Each value lands in an unrelated field. For example, the frame size goes to taxAmount and
     * the tax goes to itemSize, so reading the tax means reading itemSize.
     */
    public void setFrameSize(String frameSize) { taxAmount = frameSize; }
    public void setShippingType(String shippingType) { itemId = shippingType; }
    public void setCarrierType(String carrierType) { itemTitle = carrierType; }
    public void setProductName(String productName) { itemDescription = productName; }
    public void setTax(String tax) { itemSize = tax; }
    public void setShippingCost(String shippingCost) { itemColor = shippingCost; }
    public void setSubtotal(String subtotal) { itemFrame = subtotal; }
    public void setOrderId(String orderId) { itemMat = orderId; }
    public void setOrderAdminStatus(String orderAdminStatus) { itemGlass = orderAdminStatus; }
    public void setOrderStatus(String orderStatus) { itemQty = orderStatus; }
    public void setDateOrdered(String dateOrdered) { itemPrice = dateOrdered; }
    public void setTotalQty(String totalQty) { itemCode = totalQty; }
    public void setTotal(String total) { itemImage = total; }
    public void setTrackingNumber(String trackingNumber) { itemThumb = trackingNumber; }
    public void setEstimatedDate(String estimatedDate) { itemNotes = estimatedDate; }
    public void setImgUrl(String imgUrl) { itemSku = imgUrl; }
    public void setItems(String items) { itemBrand = items; }
    public void setPaymentMethod(String paymentMethod) { itemCategory = paymentMethod; }
    public void setShipInDays(String shipInDays) { itemTag = shipInDays; }
    public void setShipDate(String shipDate) { totalAmount = shipDate; }
    public void setOrderStatusId(String orderStatusId) { discountAmount = orderStatusId; }

    /**
     * Shipping parts take item dimension and ship fields in a shifted order. The city lands in
     * orderNote, the state in shipName, the country in shipCity and the phone in shipCountry.
     */
    public void setShippingAddress(String address) { itemWidth = address; }
    public void setShippingAddress2(String address2) { itemHeight = address2; }
    public void setShippingAddress3(String address3) { itemDepth = address3; }
    public void setShippingCity(String city) { orderNote = city; }
    public void setShippingState(String state) { shipName = state; }
    public void setShippingCompany(String company) { shipAddress = company; }
    public void setShippingCountry(String country) { shipCity = country; }
    public void setShippingZip(String zip) { shipPostcode = zip; }
    public void setShippingPhone(String phone) { shipCountry = phone; }

    /**
     * Billing parts shift the same way through the bill and payment fields. For example, the
     * billing city goes to billPostcode and the billing zip to paymentStatus.
     */
    public void setBillingAddress(String address) { billName = address; }
    public void setBillingAddress2(String address2) { billAddress = address2; }
    public void setBillingAddress3(String address3) { billCity = address3; }
    public void setBillingCity(String city) { billPostcode = city; }
    public void setBillingState(String state) { billCountry = state; }
    public void setBillingCompany(String company) { paymentType = company; }
    public void setBillingCountry(String country) { paymentRef = country; }
    public void setBillingZip(String zip) { paymentStatus = zip; }
    public void setBillingPhone(String phone) { couponCode = phone; }

    /**
     * Reads back what setOrderStatusId stored in discountAmount.
     */
    public String getOrderStatusId() { return discountAmount; }

    /**
     * This is the status text from setOrderStatus, not the status id.
     */
    public String getOrderStatusText() { return itemQty; }

    public String getOrderDetails() {
        // Order id "1024", product "Canvas", status "Shipped" and total "59.99" give "order 1024,
        // Canvas, Shipped, total 59.99".
        return "order " + itemMat + ", " + itemDescription + ", " + itemQty + ", total " + itemImage;
    }

    /** What the history's search field matches: the order id and the product name, lower case. */
    public String getSearchKey() {
        // Locale.ROOT keeps the lower-casing the same in any device language. Id "1024" with
        // product "Canvas" gives "1024 canvas", so a query must be lower-cased the same way to
        // match.
        return (itemMat + " " + itemDescription).toLowerCase(Locale.ROOT);
    }
}
