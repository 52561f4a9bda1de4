/*
 * Immutable notification action whose fields Gson maps to the JSON keys named in each
 * SerializedName; every property is declared as a non-null String.
 */
package com.nortevik.delivery.models

import com.google.gson.annotations.SerializedName

data class NotificationAction(
    @SerializedName("type")
    val type: String,
    @SerializedName("typeValue")
    val typeValue: String,
    @SerializedName("to")
    val to: String,
    @SerializedName("from")
    val from: String,
    @SerializedName("device")
    val device: String,
    @SerializedName("deviceName")
    val deviceName: String,
    @SerializedName("appId")
    val appId: String,
)
