/*
 * Gson-mapped tax rate record with an id, a text TaxRate field, two float rates and an int active
 * flag.
 */
package com.nortevik.delivery.models;

import com.google.gson.annotations.SerializedName;

public class DVTaxRate {

    @SerializedName("cTaxRateId")
    public int cTaxRateId;

    @SerializedName("TaxRate")
    public String taxRate;

    @SerializedName("taxRate1")
    public float taxRate1;

    @SerializedName("taxRate2")
    public float taxRate2;

    @SerializedName("active")
    public int active;

}
