/*
 * Provides number and date formatting helpers and an in-place sort of DVTask lists by a chosen
 * field and direction. The top-level decimalFormat is a shared mutable instance that
 * toDecimalFormat reads on every call.
 */
package com.nortevik.delivery.utils

import com.nortevik.delivery.fragments.OpenInvoiceFragment
import com.nortevik.delivery.models.DVTask

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The pattern keeps up to four fractional digits and drops trailing zeros, so 2.50 formats as
 * "2.5".
 */
var decimalFormat = DecimalFormat("0.####")

fun Long.toDateString(): String {
    // Formats using the device's default locale and default time zone.
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss a", Locale.getDefault())
    return format.format(Date(this))
}

fun Double.toDecimalFormat(): String {
    return decimalFormat.format(this)
}

fun Double.toDecimalAccuracy(accuracy: Int = 2): String {
    // Builds one '#' per digit of accuracy, so the default of 2 gives "0.##" and 3.14159 formats
    // as "3.14".
    var sb = "0."
    for (i in 0 until accuracy) {
        sb += "#"
    }
    return DecimalFormat(sb).format(this)
}

fun ArrayList<DVTask>.sortByTypeAndMode(
    sortType: OpenInvoiceFragment.SortType,
    sortMode: OpenInvoiceFragment.SortMode
): ArrayList<DVTask> {
    // Sorts the receiver in place and returns that same list, not a copy. sortWith is stable, so
    // equal keys keep their earlier order, and any unlisted sort type leaves the order unchanged.
    when (sortType) {
        OpenInvoiceFragment.SortType.INVOICE_NUMBER -> {
            if (this.size > 1) {
                this.sortWith(compareBy { it.cInvoiceId })
            }
        }
        OpenInvoiceFragment.SortType.INVOICE_DATE -> {
            if (this.size > 1) {
                this.sortWith(compareBy { it.cInvoiceDate })
            }
        }
        OpenInvoiceFragment.SortType.DUE_DATE -> {
            if (this.size > 1) {
                this.sortWith(compareBy { it.dueDate })
            }
        }
        OpenInvoiceFragment.SortType.AGE -> {
            if (this.size > 1) {
                this.sortWith(compareBy { it.age })
            }
        }
        OpenInvoiceFragment.SortType.BALANCE -> {
            if (this.size > 1) {
                this.sortWith(compareBy { it.balance })
            }
        }
        else -> {}
    }

    // Descending order is made by reversing the ascending result. This also runs when no sort took
    // place, which flips the list's current order.
    if (sortMode == OpenInvoiceFragment.SortMode.DESC)
        this.reverse()

    return this
}
