/*
 * Gson model linking an item to a unit of measure, with that pairing's UPC code, list, minimum and
 * MSRP prices, gross weight and active flag. These prices are floats, while DVItem stores its
 * prices as doubles.
 */
package com.nortevik.delivery.models;

import com.google.gson.annotations.SerializedName;

public class DVItemUMXref {
    @SerializedName("cItemUMXrefId")
    public int cItemUMXrefId ;

    @SerializedName("cItemId")
    public int cItemId ;

    @SerializedName("cItemUMId")
    public int cItemUMId ;

    @SerializedName("UPCCode")
    public String UPCCode;

    @SerializedName("ListPrice")
    public float listPrice;

    @SerializedName("MinPrice")
    public float minPrice;

    @SerializedName("MSRP")
    public float MSRP;

    @SerializedName("GrossWeight")
    public float grossWeight ;

    @SerializedName("Active")
    public boolean active ;
}
