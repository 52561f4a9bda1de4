/*
 * Gson model of a delivery status: its id, its status type id and its display text, each bound to
 * the named JSON key.
 */
package com.nortevik.delivery.models;

import com.google.gson.annotations.SerializedName;

public class DVDeliveryStatus {

    @SerializedName("cDeliveryStatusId")
    public int cDeliveryStatusId;

    @SerializedName("cDeliveryStatusTypeId")
    public int cDeliveryStatusTypeId;

    @SerializedName("DeliveryStatus")
    public String deliveryStatus;
}
