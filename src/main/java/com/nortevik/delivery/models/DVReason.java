/*
 * Holds a reason id and its text with a note that starts empty; toString returns the reason text,
 * which is null if unset.
 */
package com.nortevik.delivery.models;

public class DVReason {

    public int cReasonId;

    public String cReason;

    public String note="";

    public DVReason(){}

    public DVReason ( int cReasonId, String cReason){
        this.cReasonId = cReasonId;
        this.cReason = cReason;
    }

    @Override
    public String toString() {
        return  this.cReason;
    }

}
