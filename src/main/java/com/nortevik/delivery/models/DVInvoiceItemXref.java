/*
 * Holds one invoice line as read by Gson, plus app-side fields for delivery, credits, exchanges
 * and sync. Credits for a line are kept as separate DVInvoiceItemXref objects in credits.
 * getCopyCredit builds such a credit from this line, and getQtyCredit sums their delivered
 * quantities. Delivered quantities can be negative on credit lines, so getQtyCredit and
 * getQtyNotDelivered work with absolute values. Fields without annotations are matched by their
 * own names, and the transient upcCodes list is skipped by Gson.
 */
package com.nortevik.delivery.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DVInvoiceItemXref {

    @SerializedName("cInvoiceId")
    public int cInvoiceId;

    @SerializedName("cInvoiceItemXrefId")
    public  int cInvoiceItemXrefId;

    @SerializedName("cItemId")
    public int cItemId;

    @SerializedName("upcCode")
    public String upcCode;

    /**
     * Accepts either cItemStatusId or cDeliveryItemStatusId; if both keys appear, Gson keeps the
     * last one read.
     */
    @SerializedName(value="cItemStatusId",alternate="cDeliveryItemStatusId")
    public int cItemStatusId;

    /**
     * Accepts the key in either casing, itemCode or ItemCode.
     */
    @SerializedName(value="itemCode",alternate ="ItemCode")
    public String itemCode;

    @SerializedName(value="itemName",alternate="ItemName")
    public String itemName;

    @SerializedName("quantity")
    public double quantity;

    @SerializedName("grossWeight")
    public double grossWeight;

    @SerializedName("unitTypeCode")
    public String unitTypeCode;

    @SerializedName("packSize")
    public int packSize;

    @SerializedName("itemlinenumber")
    public int itemLineNumber;

    @SerializedName("UPCCodeAlt")
    public String UPCCodeAlt;

    @SerializedName("discount")
    public double discount;

    @SerializedName("tax1Exempt")
    public boolean tax1Exempt;

    @SerializedName("tax2Exempt")
    public boolean tax2Exempt;

    @SerializedName("unitPrice")
    public double unitPrice;

    @SerializedName("miscId")
    public int miscId;

    @SerializedName("cTruckId")
    public int cTruckId;

    @SerializedName("miscAmount")
    public double miscAmount;

    @SerializedName("qtyDelivered")
    public double quantityDelivered;

    @SerializedName("DeliveryItemStatus")
    public String itemStatus;

    // Bind
    public ArrayList<Struct_FileTemp> fileTemps = new ArrayList<>();

    /**
     * getCopyCredit sets this to 4 to mark a credit line.
     */
    public int type;

    /**
     * Holds the credit lines raised against this line; getQtyCredit sums their quantityDelivered.
     */
    public ArrayList<DVInvoiceItemXref> credits = new ArrayList<>();

    // asigned by App
    public boolean checked=false;

    // subTotal  listPrice  * quantityDelivered
    public double getSubTotal(){
        // Uses listPrice, not unitPrice; for example, listPrice 2.50 with 4 delivered gives 10.0,
        // and a negative delivered quantity gives a negative subtotal.
        return this.listPrice * this.quantityDelivered;
    }

    public double getQtyCredit(){
        double qty=0;
        for (DVInvoiceItemXref item:credits  ) {
            qty+=item.quantityDelivered;
        }
        // The sign is dropped only after summing, so credits of -1 and -2 give 3, while -3 and +1
        // net to 2.
        if(qty<0)
            qty=qty*-1;
        return qty;
    }

    public DVInvoiceItemXref getCopyCredit(){
        // The copy gets id 0, and its header points at this line's cInvoiceItemXrefId; discount,
        // the tax flags, the truck id, note, itemStatus and the sync and server ids are not copied
        // and keep their defaults.
        DVInvoiceItemXref item=new DVInvoiceItemXref();
        item.cInvoiceItemXrefId=0;
        item.cInvoiceItemXrefIdHeader=this.cInvoiceItemXrefId;
        item.upcCode =this.upcCode;
        item.cItemId =this.cItemId;
        item.itemCode =this.itemCode;
        item.itemName =this.itemName;
        item.type=4;// 4=credit
        // Starts as a credit of one unit with nothing ordered, so getQtyNotDelivered on it gives 0
        // - 1 = -1.
        item.quantityDelivered =-1;
        item.quantity =0;

        item.checked=false;
        item.cInvoiceId = this.cInvoiceId;
        item.grossWeight=this.grossWeight;
        item.miscAmount= this.miscAmount;
        item.miscId=this.miscId;

        item.packSize = this.packSize;
        item.unitPrice= this.unitPrice;
        item.listPrice=this.listPrice;
        item.minPrice=this.minPrice;
        item.unitTypeCode= this.unitTypeCode;
        item.UPCCodeAlt= this.UPCCodeAlt;
        item.imageName=this.imageName;

        return item;
    }

    public double getQtyNotDelivered(){
        // Ordered minus the absolute delivered quantity: 10 ordered with 7 delivered gives 3, and
        // a delivered value of -2 gives quantity - 2.
        return this.quantity -  Math.abs(this.quantityDelivered);
    }

    public double listPrice;
    public double minPrice;

    // for sync db
    public int detailId;

    public int cDeliveryInvoiceItemId;

    public String note;

    public String imageName;

    public String itemDeliveryDiffReasonNote;

    public int cInvoiceIdServer;// requerido para lookfor cInvoiced
    public int cInvoiceItemXrefIdServer; // requerido para lookfor xref

    //Exchange
    public transient ArrayList<String> upcCodes = new ArrayList<>();

    /**
     * getCopyCredit sets this to the source line's cInvoiceItemXrefId; it stays 0 on lines read
     * from JSON.
     */
    public int cInvoiceItemXrefIdHeader; //referencia cInvoiceItemXrefId Me principal

    // qtyDeliveredEx exchange
    public int itemDeliveryDiffReasonId=0;
    public String itemDeliveryDiffReason="";
     }
