/*
 * Holds one employee time entry: a time type, an account, check-in and check-out date strings, and
 * a sync flag.
 */
package com.nortevik.delivery.models;

public class DVEmployeeTime {

    public int cEmployeeTimeId;

    public int cEmployeeTimeTypeId;

    public String timeTypeName;

    public int cAccountId;

    public String checkInDate;

    public String checkOutDate;

    public int syncFlag; //(0=No sync, 1=send to sync)

    /**
     * Leaves syncFlag at 0, meaning not sent to sync.
     */
    public DVEmployeeTime(){}

    /**
     * cEmployeeTimeId is not set here and stays 0.
     */
    public DVEmployeeTime(int cEmployeeTimeTypeId,int cAccountId,String checkInDate,String checkOutDate, int syncFlag ) {

        this.cEmployeeTimeTypeId = cEmployeeTimeTypeId;
        this.cAccountId = cAccountId;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        this.syncFlag = syncFlag;
    }
}
