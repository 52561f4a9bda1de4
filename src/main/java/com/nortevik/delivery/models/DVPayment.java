/*
 * Holds a payment and converts it to and from DVTask. castToTask builds a task marked as a payment
 * by cInvoiceTypeId 1000, with the payment id in cInvoiceId and, as text, in cInvoiceNumber.
 * castToPayment reads those task fields back. It also fills the account name, rep, address,
 * payment type and invoice list, which castToTask does not write.
 */
package com.nortevik.delivery.models;

import android.content.Context;

import com.nortevik.delivery.R;

import java.util.ArrayList;

public class DVPayment {//Almacena Los Payment

    //Datos del usuario
    public String contact;

    /* Info del Payment */
    public int cAccountId;
    public int cPaymentSourceId;
    public String invoicesList;
    public String invoicesDateList="";
    public String paymentDate;
    public String cPaymentType;
    public int cPaymentTypeId;
    public int cPaymentId;//Identificador del Payment
    public double amount;//Total a pagar
    public double prevBalance;//Balance previo
    public double balance;
    public String refNumber="";//Reference Number

    /* Datos asociados */
    public String accountRepName;
    public String accountName;
    public String address;

    public String note="";
    public String signedBy="";
    public String signature="";
    public int syncFlag;

    //TemPhoto
    public ArrayList<Struct_FileTemp> photos = new ArrayList<>();

    public DVPayment(){

    }

    /**
     * Uses the Context only to read the localized pending and sent status strings.
     */
    public DVTask castToTask(Context context){
        DVTask orderFake=new DVTask();
        orderFake.cAccountId = cAccountId;
        orderFake.totalAmount = amount;
        orderFake.cInvoiceId =cPaymentId;
        orderFake.refNumber = refNumber;

        // The id is copied as text, so 57 becomes "57".
        orderFake.cInvoiceNumber = String.valueOf(cPaymentId);

        orderFake.note=note;
        orderFake.syncFlag=syncFlag;

        orderFake.signedBy=signedBy;
        orderFake.signature=signature;

        orderFake.cInvoiceTypeId = 1000; // Significa que es un Payment
        orderFake.cInvoiceDate =paymentDate;
        orderFake.contactName=contact;
        // syncFlag 1 maps to local status 3 with the pending text; any other value, 0 included,
        // maps to 4 with the sent text.
        if(syncFlag==1){
            orderFake.localProcessStatusId=3;
            orderFake.processStatus=context.getString(R.string.pending);
        }else{
            orderFake.localProcessStatusId=4;
            orderFake.processStatus=context.getString(R.string.sent);
        }

        return  orderFake;
    }

    /**
     * Overwrites this object's fields in place; cPaymentTypeId, prevBalance, balance,
     * cPaymentSourceId, invoicesDateList and photos keep their current values.
     */
    public void castToPayment(DVTask order){
        cAccountId = order.cAccountId;
        amount = order.totalAmount;
        cPaymentId =order.cInvoiceId;
        refNumber = order.refNumber;

        note=order.note;
        syncFlag=order.syncFlag;

        signedBy=order.signedBy;
        signature=order.signature;
        paymentDate =order.cInvoiceDate;

        contact=order.contactName;
        accountName=order.accountName;
        accountRepName=order.accountRepName;
        address = order.shipToAddress;

        cPaymentType= order.paymentType;

        invoicesList= order.invoicesId;
    }

}
