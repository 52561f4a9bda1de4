/*
 * Holds one delivery invoice record that Gson fills from JSON, where alternate keys let short and
 * long payload names land in the same field. getTotal rebuilds the subtotal, credit, tax, total
 * and count fields from the items list, overwriting whatever was deserialized. getBalance reads
 * totalAmount, so it reflects the last getTotal call or the deserialized total. getAllItemsActive
 * flattens the items that carry a nonzero cInvoiceId, each followed by its credits.
 */
package com.nortevik.delivery.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class DVTask {
    //region Data
    public int headerId;

    public int syncFlag;
    @SerializedName("toPrint")
    public int toPrint;

    //Trucks
    public int cDeliveryTruckId;

    public String startDateTime;
    public String endDateTime;

    /**
     * Gson reads any of the listed names into this field but always writes the value name; the
     * same applies to the other alternate mappings below.
     */
    @SerializedName(value = "cInvoiceDate", alternate = {"dt", "InvoiceDate"})
    public String cInvoiceDate;

    @SerializedName(value = "dueDate", alternate = {"dd", "DueDate"})
    public String dueDate;

    @SerializedName(value = "shipDate", alternate = {"sd", "ShipDate"})
    public String shipDate;

    @SerializedName(value = "refNumber", alternate = {"r", "RefNumber"})
    public String refNumber;

    //Payment: Start
    public String paymentType;

    public boolean selectToPay = false;

    //Payment: End
    @SerializedName("InvoiceNumber")
    public String cInvoiceNumber;

    @SerializedName(value = "memo", alternate = {"m", "InvoiceNote"})
    public String memo;
    @SerializedName(value = "discountAmount", alternate = {"da", "DiscountAmount"})
    public double discountAmount;
    public double subTotalAmount;
    public double totalCredit;
    @SerializedName(value = "taxAmount", alternate = {"tax", "TaxAmount"})
    public double taxAmount;

    @SerializedName(value = "totalPayment", alternate = {"tp", "TotalPayment"})
    public double totalPayment;

    @SerializedName(value = "totalAmount", alternate = {"ta", "TotalAmount"})
    public double totalAmount;

    public float taxRate1;
    public float taxRate2;

    @SerializedName(value = "cInvoiceTypeId", alternate = "tId")
    public int cInvoiceTypeId; //InvoiceType

    @SerializedName(value = "cProcessStatusId", alternate = {"sId", "cInvoiceStatusId"})
    public int cProcessStatusId;

    @SerializedName(value = "cInvoiceId", alternate = "Id")
    public int cInvoiceId;

    public int deliveryStatusId;

    @SerializedName(value = "cAccountId", alternate = "aId")
    public int cAccountId;

    @SerializedName("cDeliveryInvoiceId")
    public int cDeliveryInvoiceId;

    public String note;

    public String deliveryStatus;

    /**
     * The JSON key is "void", which cannot be a Java identifier, so it is mapped onto isVoid.
     */
    @SerializedName("void")
    public boolean isVoid;

    @SerializedName("cAccountMisc1")
    public String cAccountMisc1;

    @SerializedName("stopNumber")
    public String stopNumber;

    @SerializedName("accountRepName")
    public String accountRepName;

    @SerializedName("contactName")
    public String contactName;

    @SerializedName("accountName")
    public String accountName;

    @SerializedName("terms")
    public String terms;

    @SerializedName("customerPO")
    public String customerPO;

    @SerializedName("cContactId")
    public String cContactId;

    @SerializedName("insertDateTime")
    public String insertDateTime;

    @SerializedName("cOrderId")
    public int cOrderId;

    @SerializedName("billToAddress")
    public String billToAddress;

    @SerializedName("shipToAddress")
    public String shipToAddress;

    @SerializedName("miscTxt")
    public String miscTxt;

    public String planName;

    public String planDate;

    public int countItems;

    public int countUnits;

    public int countUnitsCredit;

    public int countBoxes;

    public int countCredits;

    public String invoicesId;

    public String signedBy;

    public String signature;

    public int localProcessStatusId;

    @SerializedName("ProcessStatus")
    public String processStatus;

    public int age;

    public int stopId;

    /**
     * Starts empty, so getTotal on a fresh object loops over nothing and returns minus
     * discountAmount, e.g. -5.0 for a discount of 5.
     */
    public ArrayList<DVInvoiceItemXref> items = new ArrayList<>();

    //endregion

    //region Business logic

    public double getTotal() {
        // These fields are accumulated with += below, so they are zeroed first to keep repeated
        // calls from adding up.
        subTotalAmount = 0;
        totalCredit = 0;
        taxAmount = 0;
        totalAmount = 0;
        double taxItem;
        double amountItem;
        double creditItem;
        // countBoxes and countUnitsCredit are not reset or computed here and keep their prior
        // values.
        countItems = 0;
        countUnits = 0;
        countCredits = 0;

        for (DVInvoiceItemXref item : this.items) {
            // Items whose cInvoiceId is 0 add nothing to the totals or counts.
            if (item.cInvoiceId != 0) {
                taxItem = 0;
                // For listPrice 10, quantityDelivered 3 and a credit quantity of 1, amountItem is
                // 30 and creditItem is 10.
                amountItem = item.listPrice * item.quantityDelivered;
                creditItem = item.listPrice * item.getQtyCredit();

                // Tax is charged on the net after credit, per rate unless the item is exempt; with
                // taxRate1 8 the example gives (30 - 10) * 0.08 = 1.6.
                if (!item.tax1Exempt && this.taxRate1 > 0)
                    taxItem += (amountItem - creditItem) * (this.taxRate1 / 100);

                //Second tax rate
                if (!item.tax2Exempt && this.taxRate2 > 0)
                    taxItem += (amountItem - creditItem) * (this.taxRate2 / 100);

                this.subTotalAmount += amountItem;
                this.totalCredit += creditItem;
                this.taxAmount += taxItem;

                countItems += 1;
                if (item.getQtyCredit() > 0)
                    countCredits += 1;
                // A pack size of 12 with 3 delivered counts 36 units, while a pack size of 0 or 1
                // counts the delivered quantity as is.
                if (item.packSize > 1)
                    countUnits += (item.quantityDelivered * item.packSize);
                else
                    countUnits += item.quantityDelivered;
            }
        }

        // The example with no discount gives 30 - 0 - 10 + 1.6 = 21.6.
        this.totalAmount = subTotalAmount - this.discountAmount - totalCredit + taxAmount;

        // Only the returned value is rounded HALF_UP to two decimals; the totalAmount field keeps
        // the unrounded sum.
        return BigDecimal.valueOf(totalAmount)
                .setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public double getBalance() {
        // Uses the unrounded totalAmount, so it can differ from getTotal() minus totalPayment by
        // fractions of a cent.
        return this.totalAmount - this.totalPayment;
    }

    public ArrayList<DVInvoiceItemXref> getAllItemsActive() {
        ArrayList<DVInvoiceItemXref> list = new ArrayList<>();
        for (DVInvoiceItemXref item : items) {
            // Each kept item is followed right away by its own credits, so the list keeps that
            // item-then-credits order.
            if (item.cInvoiceId != 0) {
                list.add(item);
                list.addAll(item.credits);
            }
        }
        return list;
    }
    //endregion
}
