/*
 * Gson model of a unit of measure: its id, unit code, conversion ratio, active flag, unit type
 * name and unit type id.
 */
package com.nortevik.delivery.models;

import com.google.gson.annotations.SerializedName;

public class DVItemUM {
    @SerializedName("cItemUMId")
    public int cItemUMId ;

    @SerializedName("UnitCode")
    public String unitCode; // BX - BOX

    @SerializedName("Ratio")
    public float ratio;

    @SerializedName("Active")
    public boolean active ;

    @SerializedName("UnitType")
    public String unitType;

    @SerializedName("cUnitTypeId")
    public int cUnitTypeId ;
}
