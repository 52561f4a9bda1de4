/*
 * Gson model of a stop's account, contact, address, balance and location data. It is extended with
 * route fields that Gson does not read from those keys: distance, status codes, timestamps, truck,
 * invoice count and tax rates. getTime gives the stop's duration as text. It prefers a stored
 * timeStopStr and otherwise computes the duration from datetimeArrived and datetimeEnd, caching
 * the result in timeStopStr.
 */
package com.nortevik.delivery.models;

import com.google.gson.annotations.SerializedName;
import com.nortevik.delivery.utils.DateConvert;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DVStop {

    @SerializedName("cAccountId")
    public int cAccountId;

    @SerializedName("AccountNumber")
    public String accountNumber;

    @SerializedName("accountRep")
    public String accountRep;

    @SerializedName("company")
    public String company;

    @SerializedName("contact")
    public String contact;

    @SerializedName("cContactId")
    public int cContactId;

    @SerializedName("eMail")
    public String email;

    @SerializedName("phone")
    public String phone;

    @SerializedName("fax")
    public String fax;

    @SerializedName("terms")
    public String terms;

    @SerializedName("addressLine")
    public String addressLine;

    @SerializedName("addressLine2")
    public String addressLine2;

    @SerializedName("city")
    public String city;

    @SerializedName("stateCode")
    public String stateCode;

    @SerializedName("zipCode")
    public String zipCode;

    @SerializedName("balance")
    public double balance;

    @SerializedName("creditLine")
    public double creditLine;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("PlanDescription")
    public String planDescription;

    /**
     * A boxed Integer, so a missing or null StopId stays null instead of becoming 0.
     */
    @SerializedName("StopId")
    public Integer stopId;// Must be anulable

    @SerializedName("stopNumber")
    public String stopNumber;// Visit number

    //Fields from DeliveryRoute
    public String address;   // not in dataview

    public double distance; // not in dataview  // Useful when sorting by distance.  Holds the distance in KM between current device location and the account location in latitude/longitude.

    public String timeStopStr;

    public int trxStatus;  // Status of task in Route  0 = pending  1 =  Driving, 2 = Arrived , 3= Completed

    public String datetimeStartDriving;

    public String datetimeArrived;

    public String datetimeEnd;

    public int truckId;

    public int deliveryStatusId; // Task status    0 = Pending, 1 = Delivered, 2 = Not Delivered, 3 = Partially Delivered, 4 = Rejected, 5 = Canceled
    public String deliveryStatus;
    public String deliveryStatusNote;

    public String dateTimeCanceled;

    public int countInvoices;

    public float taxRate1;
    public float taxRate2;

    /**
     * Once timeStopStr holds text, it is returned as is, even if the timestamps change later; if
     * it is empty and either timestamp is missing, it is returned unchanged.
     */
    public String getTime(){
        // use timeStopStr first
        if(timeStopStr==null || timeStopStr.isEmpty()) {
            //Get from datetimeArrived and datetimeEnd
            if(datetimeArrived!=null && !datetimeArrived.isEmpty()
                    && datetimeEnd!=null && !datetimeEnd.isEmpty() ) {
                // Both strings must match yyyy-MM-dd'T'HH:mm:ss, with no zone or fraction of a
                // second.
                Date initDate = DateConvert.stringToDateWithFormat(datetimeArrived,"yyyy-MM-dd'T'HH:mm:ss");
                Date endDate = DateConvert.stringToDateWithFormat(datetimeEnd,"yyyy-MM-dd'T'HH:mm:ss");
                long difference = endDate.getTime() - initDate.getTime();
                // Formats the difference as HH:MM:SS, with hours not capped. For example, arrival
                // at 10:15:00 and end at 11:47:30 give 5,550,000 ms: 1 hour, 92 - 60 = 32 minutes
                // and 5550 - 5520 = 30 seconds, shown as 01:32:30.
                timeStopStr =  String.format(Locale.getDefault(), "%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(difference),
                        TimeUnit.MILLISECONDS.toMinutes(difference) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(difference)),
                        TimeUnit.MILLISECONDS.toSeconds(difference) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(difference))
                );
            }

        }
        return this.timeStopStr;
    }
}
