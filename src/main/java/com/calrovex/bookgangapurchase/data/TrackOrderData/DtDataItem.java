/*
 * Holds one tracking row from a track-order response as Gson binds it. Each field takes the JSON
 * key named in its @SerializedName, and the getters and setters only read or replace those values.
 * All fields are Strings, so ids, quantities, dates and the tracking link arrive as raw text, with
 * no parsing or validation here. A key the JSON leaves out becomes null. TrackOrderData.DtList
 * holds these rows in its dtData list beside its other three lists, and toString dumps every field
 * for logging.
 */
package com.calrovex.bookgangapurchase.data.TrackOrderData;

import com.google.gson.annotations.SerializedName;

public class DtDataItem {
    /**
     * The annotation strings must match the keys exactly, including case and spelling such as
     * GVRefundId and GVorRefundQuantity. The Java names can be changed without affecting binding.
     */
    @SerializedName("GVRefundId")
    private String gVRefundId;

    @SerializedName("DeliveredOn")
    private String deliveredOn;

    @SerializedName("CarrierName")
    private String carrierName;

    @SerializedName("ExecutionDeptId")
    private String executionDeptId;

    /**
     * GVorRefundQuantity, Quantity and PacketQuantity are three separate text values. Nothing in
     * this class ties them together or checks them against each other.
     */
    @SerializedName("GVorRefundQuantity")
    private String gVorRefundQuantity;

    @SerializedName("PackingListNumber")
    private String packingListNumber;

    /**
     * ExecutionDeptId and ExecutionStatusId hold the raw identifiers as received, and this class
     * does no mapping of them to display text.
     */
    @SerializedName("ExecutionStatusId")
    private String executionStatusId;

    @SerializedName("PackingListId")
    private String packingListId;

    @SerializedName("Quantity")
    private String quantity;

    @SerializedName("BookTitle")
    private String bookTitle;

    @SerializedName("TrackingId")
    private String trackingId;

    @SerializedName("PacketQuantity")
    private String packetQuantity;

    /**
     * The key here is Carrierid with a lowercase i, unlike BookId and TrackingId, and the
     * accessors keep that spelling. Changing the annotation to match the others would make Gson
     * look for a different key.
     */
    @SerializedName("Carrierid")
    private String carrierid;

    @SerializedName("BookId")
    private String bookId;

    @SerializedName("ShipmentStatus")
    private String shipmentStatus;

    /**
     * Binding depends on the exact spelling ShimpmentDate in the annotation, and the accessors
     * repeat it.
     */
    @SerializedName("ShimpmentDate")
    private String shimpmentDate;

    /**
     * PackingDate, ShimpmentDate, ExpectedDeliveryDate and DeliveredOn are raw date strings. This
     * class does no parsing, so any format or time-zone handling falls to the caller.
     */
    @SerializedName("PackingDate")
    private String packingDate;

    @SerializedName("ExpectedDeliveryDate")
    private String expectedDeliveryDate;

    @SerializedName("NativeBookTitle")
    private String nativeBookTitle;

    /**
     * PackingListSTatus is matched with its mixed capitals exactly as written, and it is a
     * separate key from ShipmentStatus.
     */
    @SerializedName("PackingListSTatus")
    private String packingListSTatus;

    /**
     * TrackingURL is stored as received, with no validation or encoding, and is null when the key
     * is missing.
     */
    @SerializedName("TrackingURL")
    private String trackingURL;


    public String getGVRefundId() {
        return gVRefundId;
    }

    public void setGVRefundId(String gVRefundId) {
        this.gVRefundId = gVRefundId;
    }

    public String getDeliveredOn() {
        return deliveredOn;
    }

    public void setDeliveredOn(String deliveredOn) {
        this.deliveredOn = deliveredOn;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getExecutionDeptId() {
        return executionDeptId;
    }

    public void setExecutionDeptId(String executionDeptId) {
        this.executionDeptId = executionDeptId;
    }

    public String getGVorRefundQuantity() {
        return gVorRefundQuantity;
    }

    public void setGVorRefundQuantity(String gVorRefundQuantity) {
        this.gVorRefundQuantity = gVorRefundQuantity;
    }

    public String getPackingListNumber() {
        return packingListNumber;
    }

    public void setPackingListNumber(String packingListNumber) {
        this.packingListNumber = packingListNumber;
    }

    public String getExecutionStatusId() {
        return executionStatusId;
    }

    public void setExecutionStatusId(String executionStatusId) {
        this.executionStatusId = executionStatusId;
    }

    public String getPackingListId() {
        return packingListId;
    }

    public void setPackingListId(String packingListId) {
        this.packingListId = packingListId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getPacketQuantity() {
        return packetQuantity;
    }

    public void setPacketQuantity(String packetQuantity) {
        this.packetQuantity = packetQuantity;
    }

    public String getCarrierid() {
        return carrierid;
    }

    public void setCarrierid(String carrierid) {
        this.carrierid = carrierid;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getShipmentStatus() {
        return shipmentStatus;
    }

    public void setShipmentStatus(String shipmentStatus) {
        this.shipmentStatus = shipmentStatus;
    }

    public String getShimpmentDate() {
        return shimpmentDate;
    }

    public void setShimpmentDate(String shimpmentDate) {
        this.shimpmentDate = shimpmentDate;
    }

    public String getPackingDate() {
        return packingDate;
    }

    public void setPackingDate(String packingDate) {
        this.packingDate = packingDate;
    }

    public String getExpectedDeliveryDate() {
        return expectedDeliveryDate;
    }

    public void setExpectedDeliveryDate(String expectedDeliveryDate) {
        this.expectedDeliveryDate = expectedDeliveryDate;
    }

    public String getNativeBookTitle() {
        return nativeBookTitle;
    }

    public void setNativeBookTitle(String nativeBookTitle) {
        this.nativeBookTitle = nativeBookTitle;
    }

    public String getPackingListSTatus() {
        return packingListSTatus;
    }

    public void setPackingListSTatus(String packingListSTatus) {
        this.packingListSTatus = packingListSTatus;
    }

    public String getTrackingURL() {
        return trackingURL;
    }

    public void setTrackingURL(String trackingURL) {
        this.trackingURL = trackingURL;
    }

    /**
     * Lists every field in declaration order, each inside single quotes. Nulls print as 'null',
     * and the tracking link and ids appear exactly as received.
     */
    @Override
 	public String toString(){
		return 
			"DtDataItem{" + 
			"gVRefundId = '" + gVRefundId + '\'' + 
			",deliveredOn = '" + deliveredOn + '\'' + 
			",carrierName = '" + carrierName + '\'' + 
			",executionDeptId = '" + executionDeptId + '\'' + 
			",gVorRefundQuantity = '" + gVorRefundQuantity + '\'' + 
			",packingListNumber = '" + packingListNumber + '\'' + 
			",executionStatusId = '" + executionStatusId + '\'' + 
			",packingListId = '" + packingListId + '\'' + 
			",quantity = '" + quantity + '\'' + 
			",bookTitle = '" + bookTitle + '\'' + 
			",trackingId = '" + trackingId + '\'' + 
			",packetQuantity = '" + packetQuantity + '\'' + 
			",carrierid = '" + carrierid + '\'' + 
			",bookId = '" + bookId + '\'' + 
			",shipmentStatus = '" + shipmentStatus + '\'' + 
			",shimpmentDate = '" + shimpmentDate + '\'' + 
			",packingDate = '" + packingDate + '\'' + 
			",expectedDeliveryDate = '" + expectedDeliveryDate + '\'' + 
			",nativeBookTitle = '" + nativeBookTitle + '\'' + 
			",packingListSTatus = '" + packingListSTatus + '\'' + 
			",trackingURL = '" + trackingURL + '\'' + 
			"}";
		}
}
