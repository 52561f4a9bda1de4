/*
 * Gson-mapped truck record with an id, a name, codes, a sort key and a stop count.
 */
package com.nortevik.delivery.models;

import com.google.gson.annotations.SerializedName;

public class DVTrucks {
    //region Data

    @SerializedName("cTruckId")
    public int cTruckId;

    @SerializedName("TruckName")
    public String name;

    @SerializedName("code")
    public String code;

    public String sortId;

    /**
     * Gson builds this class through its implicit no-arg constructor, so a payload without
     * IsActive leaves the value 1.
     */
    @SerializedName("IsActive")
    public int active = 1;

    @SerializedName("barcode")
    public String barcode;

    @SerializedName("countStops")
    public int countStops;

    //endregion
}
