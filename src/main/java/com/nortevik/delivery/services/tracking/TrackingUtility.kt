/*
 * Formats an elapsed time in milliseconds as a zero-padded stopwatch string. It takes whole hours,
 * then minutes, then seconds out of a running remainder, and the single method keeps no state.
 */
package com.nortevik.delivery.services.tracking

import java.util.concurrent.TimeUnit

object TrackingUtility {

    fun getFormattedStopWatchTime(ms: Long, includeMillis: Boolean = false): String {
        var milliseconds = ms

        val hours = TimeUnit.MILLISECONDS.toHours(milliseconds)
        // Each unit is subtracted once it is read, so only the remainder goes on to the next unit.
        // For example, 3,725,450 ms becomes 1 hour, 2 minutes, 5 seconds, with 450 ms left over.
        milliseconds -= TimeUnit.HOURS.toMillis(hours)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds)
        milliseconds -= TimeUnit.MINUTES.toMillis(minutes)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds)

        if (!includeMillis) {
            return "${if (hours < 10) "0" else ""}$hours:" +
                    "${if (minutes < 10) "0" else ""}$minutes:" +
                    "${if (seconds < 10) "0" else ""}$seconds"
        }

        milliseconds -= TimeUnit.SECONDS.toMillis(seconds)
        // Dividing by 10 keeps hundredths of a second, so 450 ms prints as 45 and 3,725,450 ms
        // gives "01:02:05:45". Hours are padded to two digits but never capped.
        milliseconds /= 10
        return "${if (hours < 10) "0" else ""}$hours:" +
                "${if (minutes < 10) "0" else ""}$minutes:" +
                "${if (seconds < 10) "0" else ""}$seconds:" +
                "${if (milliseconds < 10) "0" else ""}$milliseconds"
    }

}
