/*
 * Gson model of one item's stock record in one warehouse. It holds the item codes and names, the
 * lot, serial, expiry, random-weight and catch-weight settings, pack and weight data, and the bin
 * and warehouse location. It also holds the average cost, the reorder point and method, and
 * separate quantity figures for total, on hand, back order, sales order and purchase order.
 */
package com.nortevik.delivery.models;

import com.google.gson.annotations.SerializedName;

public class DVItemWarehouse {

    @SerializedName("cItemWarehouseId")
    public int cItemWarehouseId ;

    @SerializedName("cItemId")
    public int cItemId ;

    @SerializedName("hasLot")
    public boolean hasLot ;

    @SerializedName("hasSerial")
    public boolean hasSerial ;

    /**
     * hasExpDate and hasCatchWeight are ints, while the other has-flags are booleans, so the JSON
     * must give numbers for these two.
     */
    @SerializedName("hasExpDate")
    public int hasExpDate;

    @SerializedName("isRandomW")
    public boolean isRandomW ;

    @SerializedName("hasCatchWeight")
    public int hasCatchWeight;

    @SerializedName("packSize")
    public int packSize ;

    @SerializedName("unitWeight")
    public float unitWeight;

    @SerializedName("grossWeight")
    public float grossWeight ;

    @SerializedName("binLocation")
    public String binLocation;

    @SerializedName("warehouseCode")
    public String warehouseCode;

    @SerializedName("itemCode")
    public String itemCode;

    @SerializedName("itemName")
    public String itemName;

    @SerializedName("upcCode")
    public String upcCode;

    @SerializedName("averageCost")
    public double averageCost;

    @SerializedName("quantity")
    public double quantity;

    @SerializedName("lastPhysicalCountDate")
    public String lastPhysicalCountDate;

    @SerializedName("note")
    public String note;

    @SerializedName("reorderPointQty")
    public double reorderPointQty;

    @SerializedName("cItemReOrderMethodId")
    public int cItemReOrderMethodId ;

    @SerializedName("quantityOnBackOrder")
    public double quantityOnBackOrder;

    /**
     * quantity and quantityOnHand come from separate keys, and nothing here keeps them equal.
     */
    @SerializedName("quantityOnHand")
    public double quantityOnHand;

    @SerializedName("quantityOnSalesOrder")
    public double quantityOnSalesOrder ;

    @SerializedName("quantityOnPurchaseOrder")
    public double quantityOnPurchaseOrder ;

    @SerializedName("cWarehouseId")
    public int cWarehouseId ;

    @SerializedName("cWarehouseLocationId")
    public int cWarehouseLocationId ;
}
