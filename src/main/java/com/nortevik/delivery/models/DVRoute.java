/*
 * Holds a route's id, transaction status, truck id and its start and end date-time strings.
 */
package com.nortevik.delivery.models;

public class DVRoute {

    public int cRouteId;

    public int trxStatus;

    public int truckId;

    public String startDateTime;

    public String endDateTime;
}
