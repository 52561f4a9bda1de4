/*
 * Holds one payment cross-reference: its ids, sync flag, server key and amount.
 */
package com.nortevik.delivery.models;

public class DVPaymentXref {
    public int cPaymentXrefId;
    public int cPaymentId;
    public int syncFlag;
    public int pkId;// cPaymentIdenServer
    public double amount;
}
