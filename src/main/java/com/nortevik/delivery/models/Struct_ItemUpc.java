/*
 * Gson-mapped UPC record linking a code string to an item id, a UPC type id and a unit type id.
 * Each field uses its own name as its JSON key, and active is read as a boolean.
 */
package com.nortevik.delivery.models;

import com.google.gson.annotations.SerializedName;

public class Struct_ItemUpc {
    @SerializedName("cItemUPCId")
    public int cItemUPCId;
    @SerializedName("cItemId")
    public int cItemId;
    @SerializedName("cItemUPCTypeId")
    public int cItemUPCTypeId;
    @SerializedName("cUnitTypeId")
    public int cUnitTypeId;
    @SerializedName("upcCode")
    public String upcCode;
    @SerializedName("active")
    public boolean active;
    @SerializedName("name")
    public String name;

}
