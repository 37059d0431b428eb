/*
 * Holds one shipment tracking record: waybill, order number, product, destination PIN, consignee,
 * address, expected delivery and an array of TrackResult events. Fields are capitalised and each
 * pairs with a getter and setter of matching name. Nothing is validated, and every field stays
 * null until set.
 */
package com.cyreza.android.Fragment.Product.Pojo;

public class DetailData {
    private String Awb;
    private String OrderNo;
    private String Product;
    private String DestPin;
    private String Consignee;
    private String Address;
    private String ExpectedDOD;

    /**
     * Returns the stored array itself, not a copy, or null if it was never set.
     */
    public TrackResult[] getTrackResult() {
        return TrackResult;
    }

    public void setTrackResult(TrackResult[] trackResult) {
        // There is no "this." because the parameter is lower-case trackResult. In an expression,
        // the name TrackResult means the field, not the type.
        TrackResult = trackResult;
    }

    /**
     * This field shares its name with its type. In expressions the name resolves to the field, and
     * in declarations it resolves to the class.
     */
    private TrackResult[] TrackResult;

    public String getAwb() {
        return Awb;
    }

    public void setAwb(String Awb) {
        this.Awb = Awb;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getProduct() {
        return Product;
    }

    public void setProduct(String Product) {
        this.Product = Product;
    }

    public String getDestPin() {
        return DestPin;
    }

    public void setDestPin(String DestPin) {
        this.DestPin = DestPin;
    }

    public String getConsignee() {
        return Consignee;
    }

    public void setConsignee(String Consignee) {
        this.Consignee = Consignee;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getExpectedDOD() {
        return ExpectedDOD;
    }

    public void setExpectedDOD(String ExpectedDOD) {
        this.ExpectedDOD = ExpectedDOD;
    }
}
