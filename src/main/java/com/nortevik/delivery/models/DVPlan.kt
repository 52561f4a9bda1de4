/*
 * Pairs a plan description with its ordered, mutable stop list, empty by default.
 */
package com.nortevik.delivery.models

data class DVPlan(
    var description: String,
    var stopList: ArrayList<DVStop> = arrayListOf()
)
