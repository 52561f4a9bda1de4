/*
 * Mutable channel, key, time-token and UUID settings with empty or zero defaults.
 */
package com.nortevik.delivery.models

data class PnSetting(
    var pnChannelName: String="",
    var pnPubKey: String="",
    var pnSubKey: String="",
    var pnTimeToken: Long=0,
    var pnUuid: String=""
)
