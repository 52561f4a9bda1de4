/*
 * Owns a PubNub client for the lifetime of a ViewModel. Construction loads keys, the channel and a
 * time token from app config. initializePubNub builds the client, attaches a listener and
 * subscribes to that one channel, and destroyPubNub tears the client down. pubnub is lateinit, so
 * initializePubNub must finish before destroyPubNub is called. The last time token is saved to and
 * read from the config database through MainDBHelper.
 */
package com.nortevik.delivery.viewModel

import androidx.lifecycle.ViewModel

import com.nortevik.delivery.api.APIMgr
import com.nortevik.delivery.main.AppMgr
import com.nortevik.delivery.models.DVConfig
import com.nortevik.delivery.models.PnSetting
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.PubNubException
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNLogVerbosity
import com.pubnub.api.enums.PNReconnectionPolicy

class PubNubViewModel : ViewModel() {

    lateinit var pubnub: PubNub
    var pnSettings: PnSetting = PnSetting()

    init {
        setupSettings()
    }

    private fun setupSettings() {
        try {
            pnSettings.pnPubKey = AppMgr.getConfigValue("PNpubKey", "")
            pnSettings.pnSubKey = AppMgr.getConfigValue("PNsubKey", "")
            pnSettings.pnChannelName = AppMgr.getConfigValue("tenantId", "")
            // The keys and channel are assigned before the token is parsed. If the value is not a
            // number, toLong throws, but those keys stay set and pnTimeToken keeps its default.
            val timeTokenConfigValue = AppMgr.getConfigValue("PubNubTimeToken", "0")
            if (timeTokenConfigValue.isNotEmpty()) pnSettings.pnTimeToken =
                timeTokenConfigValue.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(PubNubException::class)
    fun initializePubNub(uuidDevice: String, listener: SubscribeCallback) {
        pnSettings.pnUuid = uuidDevice

        val config = PNConfiguration(pnSettings.pnUuid)

        config.apply {
            publishKey = pnSettings.pnPubKey
            subscribeKey = pnSettings.pnSubKey
            this.uuid = pnSettings.pnUuid
            logVerbosity = PNLogVerbosity.BODY
            reconnectionPolicy = PNReconnectionPolicy.LINEAR
            APIMgr.server().takeIf { it.isNotEmpty() }?.let {
                origin = it.substringAfter("://")
                isSecure = it.startsWith("https")
            }
        }

        val nub = PubNub(config)
        // The listener is attached before subscribing so that events from this subscription reach
        // it.
        nub.addListener(listener)
        nub.subscribe().channels(listOf(pnSettings.pnChannelName)).execute()
        // The field is assigned only after subscribe runs, so if building the client throws,
        // pubnub stays uninitialized.
        pubnub = nub
    }

    /**
     * Throws UninitializedPropertyAccessException if initializePubNub never completed.
     */
    fun destroyPubNub() = pubnub.run {
        unsubscribe()
        destroy()
    }

    fun getLastTimeToken(): Long {
        var timeToken: Long = 0
        // Reads the database directly instead of pnSettings. An empty or non-numeric value yields
        // 0.
        val timeTokenConfigValue = AppMgr.MainDBHelper.getSpecificConfig("PubNubTimeToken")
        try {
            if (timeTokenConfigValue.value.isNotEmpty()) timeToken =
                timeTokenConfigValue.value.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return timeToken
    }

    fun saveLastTimeToken(newTimeToken: Long) {
        pnSettings.pnTimeToken = newTimeToken
        AppMgr.MainDBHelper.insertOrUpdateConfig(DVConfig().apply {
            setName("PubNubTimeToken")
            value = newTimeToken.toString()
        })
    }

    fun getTimeTokenInitialInMillisNew(currentTimeToken: Long, secondsAgo: Int): Long {
        // PubNub time tokens count 100-nanosecond units, that is 10,000,000 per second. So 30
        // seconds subtracts 300,000,000, and the multiplication is done in Long.
        return currentTimeToken - (secondsAgo * 10000000L)
    }

}
