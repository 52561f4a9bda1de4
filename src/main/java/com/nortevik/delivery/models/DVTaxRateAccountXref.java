/*
 * Gson-mapped link between an account id and a tax rate id; its own id travels under the JSON key
 * "Id".
 */
package com.nortevik.delivery.models;

import com.google.gson.annotations.SerializedName;

public class DVTaxRateAccountXref {

    @SerializedName("cAccountId")
    public int cAccountId;

    @SerializedName("cTaxRateId")
    public int cTaxRateId;

    @SerializedName("active")
    public int active;

    @SerializedName("Id")
    public int cTaxRateAccountXrefId;

}
