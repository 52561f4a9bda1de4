/*
 * Holds one log entry: its type, status and reference text, the log time, the route, truck and
 * account ids, the GPS position and a sync flag.
 */
package com.nortevik.delivery.models;

public class DVLog {

    public int cLogId;

    public int cLogTypeId; // 10 Route, 11 Truck, 12 Checkin, 13 CheckOut

    public String statusType;

    public String reference;

    public int idxReference;

    public String cLogTime;

    public int cDeliveryRouteId;

    public int cDeliveryTruckId;

    public int cAccountId;

    public double latitude;

    public double longitude;

    public int syncFlag;

}
