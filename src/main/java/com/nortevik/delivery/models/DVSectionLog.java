package com.nortevik.delivery.models;

import java.util.ArrayList;

/**
 * Groups logs under one section; logs and task start non-null, so items can be added to them right
 * away.
 */
public class DVSectionLog {
    public int type; // 1 Route, 2 Truck, 3 Checkin, 4 CheckOut

    public String name;

    public String statusType;

    public String reference;

    public int idxReference;  // id depending of section (cDeliveryRouteId,cDeliveryTruckId , cAccountId,cInvoiceId)

    public String cLogTime;

    public ArrayList<DVLog> logs = new ArrayList<>();

    public DVTask task = new DVTask();

    public DVSectionLog(){
    }
}
