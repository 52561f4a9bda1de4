/*
 * Gson model of a catalog item, read field by field from the named JSON keys. It carries the
 * item's identity and codes, its group, brand, parent and type, its pack, weight and warehouse
 * location, its list, minimum and suggested prices, and its inventory, serial, lot and tax flags.
 * It also holds special and new markers, sale and credit permissions, a stock figure and an image
 * name.
 */
package com.nortevik.delivery.models;

import com.google.gson.annotations.SerializedName;

public class DVItem {
    @SerializedName("cItemId")
    public int cItemId;

    @SerializedName("ItemCode")
    public String itemCode;

    @SerializedName("ItemName")
    public String itemName;

    /**
     * Starts as an empty string, so it is not null when the JSON has no Category key, because Gson
     * uses the default constructor and keeps the initializer.
     */
    @SerializedName("Category")
    public String category = "";

    @SerializedName("cItemGroupId")
    public int cItemGroupId;

    @SerializedName("cItemBrandId")
    public int itemBrandId;

    @SerializedName("parentId")
    public int parentId;

    @SerializedName("ItemTypeCode")
    public String itemTypeCode;

    @SerializedName("cItemTypeId")
    public int itemTypeId;

    @SerializedName("minOrderQty")
    public double minOrderQty;

    @SerializedName("packSize")
    public int packSize;

    @SerializedName("grossWeight")
    public double grossWeight;

    /**
     * unitWeight is a float, while grossWeight and the prices are doubles.
     */
    @SerializedName("unitWeight")
    public float unitWeight;

    @SerializedName("cWarehouseLocationId")
    public int cWarehouseLocationId;

    @SerializedName("ItemStorage")
    public String itemStorage;

    @SerializedName("upcCode")
    public String upcCode;

    @SerializedName("listPrice")
    public double listPrice;

    @SerializedName("minPrice")
    public double minPrice;

    @SerializedName("msrp")
    public double msrp;

    @SerializedName("baseItemUMId")
    public int baseItemUMId;

    @SerializedName("hasSerial")
    public boolean hasSerial;

    @SerializedName("hasLot")
    public boolean hasLot;

    @SerializedName("KeepInventory")
    public boolean keepInventory;

    /**
     * active is an int, while the other flags here are booleans, so the JSON must give a number
     * for it.
     */
    @SerializedName("active")
    public int active;

    @SerializedName("tax1Exempt")
    public boolean tax1Exempt;

    @SerializedName("tax2Exempt")
    public boolean tax2Exempt;

    @SerializedName("notes")
    public String notes;

    @SerializedName("inSpecial")
    public boolean inSpecial;

    @SerializedName("isNew")
    public boolean isNew;

    @SerializedName("miscAmount")
    public double miscAmount;

    @SerializedName("defaultSellItemUMId")
    public int defaultSellItemUMId;

    @SerializedName("sortId")
    public int sortId;

    @SerializedName("inStock")
    public double inStock;

    @SerializedName("priceLock")
    public boolean priceLock;

    @SerializedName("allowSale")
    public boolean allowSale;

    @SerializedName("allowCredit")
    public boolean allowCredit;

    @SerializedName("hasWeight")
    public boolean hasWeight;

    @SerializedName("imageName")
    public String imageName;

    @SerializedName("ItemType")
    public String itemType;
}
