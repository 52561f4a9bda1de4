/*
 * Gson model of a delivery item status; the JSON key DeliveryItemStatus fills the field
 * DeliveryStatus.
 */
package com.nortevik.delivery.models;

import com.google.gson.annotations.SerializedName;

public class DVDeliveryItemStatus {
    @SerializedName("cDeliveryItemStatusId")
    public int cDeliveryItemStatusId;

    @SerializedName("DeliveryItemStatus")
    public String DeliveryStatus;
}
