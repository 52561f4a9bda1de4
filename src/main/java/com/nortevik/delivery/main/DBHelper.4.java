package com.nortevik.delivery.main;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.nortevik.delivery.models.DVConfig;
import com.nortevik.delivery.models.DVTask;
import com.nortevik.delivery.utils.Common;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Local storage for delivery invoices. Reads join ldInvoice with ldHeaderTransaction, whose values
 * take precedence, and wrap each query in a transaction on DBObject.
 */
public class DBHelper extends SQLiteOpenHelper implements Common {

    /**
     * Shared by every instance. The reads and the header insert or update go through it, while
     * insertOrReplaceInvoices uses AppMgr.DBObject throughout.
     */
    private static SQLiteDatabase DBObject;

    /**
     * Upserts each task into ldInvoice by cInvoiceId inside one transaction. An exception is only
     * printed; the transaction then ends without success, so none of the batch is kept. An empty
     * list commits an empty transaction.
     */
    public void insertOrReplaceInvoices(ArrayList<DVTask> tasks) {
        try {
            AppMgr.DBObject.beginTransaction();
            int numberTasks = tasks.size();
            for (int i = 0; i < numberTasks; i++) {
                DVTask taskTemp = tasks.get(i);
                ContentValues values = new ContentValues();
                values.put("cInvoiceId", taskTemp.cInvoiceId);
                values.put("InvoiceNumber", taskTemp.cInvoiceNumber);
                values.put("cInvoiceTypeId", taskTemp.cInvoiceTypeId);
                values.put("cProcessStatusId", taskTemp.cProcessStatusId);
                values.put("cAccountId", taskTemp.cAccountId);
                values.put("cContactId", taskTemp.cContactId);
                values.put("accountName", taskTemp.accountName);
                values.put("contactName", taskTemp.contactName);
                values.put("accountRepName", taskTemp.accountRepName);
                values.put("billToAddress", taskTemp.billToAddress);
                values.put("shipToAddress", taskTemp.shipToAddress);
                values.put("refNumber", taskTemp.refNumber);
                values.put("miscTxt", taskTemp.miscTxt);
                values.put("terms", taskTemp.terms);
                values.put("cAccountMisc1", taskTemp.cAccountMisc1);
                values.put("customerPO", taskTemp.customerPO);
                values.put("shipDate", taskTemp.shipDate);
                values.put("memo", taskTemp.memo);
                values.put("cInvoiceDate", taskTemp.cInvoiceDate);
                values.put("totalPayment", taskTemp.totalPayment);
                values.put("taxAmount", taskTemp.taxAmount);
                values.put("discountAmount", taskTemp.discountAmount);
                values.put("totalAmount", taskTemp.totalAmount);
                values.put("toPrint", taskTemp.toPrint);
                values.put("void", taskTemp.isVoid);
                values.put("insertDateTime", taskTemp.insertDateTime);
                values.put("cOrderId", taskTemp.cOrderId);
                values.put("stopNumber", taskTemp.stopNumber);
                values.put("StopId", taskTemp.stopId);
                values.put("processStatus", taskTemp.processStatus);
                values.put("signedBy", taskTemp.signedBy);
                values.put("signature", taskTemp.signature);
                values.put("cDeliveryTruckId", taskTemp.cDeliveryTruckId);
                values.put("syncFlag", taskTemp.syncFlag);
                values.put("startDateTime", taskTemp.startDateTime);
                values.put("endDateTime", taskTemp.endDateTime);
                values.put("cDeliveryStatusId", taskTemp.deliveryStatusId);
                values.put("cDeliveryInvoiceId", taskTemp.cDeliveryInvoiceId);
                values.put("planName", taskTemp.planName);
                values.put("planDate", taskTemp.planDate);
                // update old row
                String where = "cInvoiceId = ?";

                String[] whereArgs = new String[]{values.getAsString("cInvoiceId")};
                // nothing updated so we insert a new item
                if (AppMgr.DBObject.update("ldInvoice", values, where, whereArgs) == 0) {
                    // "cInvoiceId" is only the null-column hack for an empty ContentValues. Here
                    // values always carries every column put above.
                    AppMgr.DBObject.insert("ldInvoice", "cInvoiceId", values);
                    // Only reached for a newly inserted invoice, so the header row is written here
                    // once per new invoice. Updates of existing invoices leave ldHeaderTransaction
                    // as it is.
                    insertOrReplaceHeader(taskTemp);
                }
            }
            AppMgr.DBObject.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppMgr.DBObject.endTransaction();
        }
    }

    /**
     * Writes the local header overlay for one invoice. Its finally block always calls
     * insertOrReplaceInvoices with just this task, even when this transaction failed. Once the
     * ldInvoice row exists, that nested call takes the update branch and does not call back here.
     */
    public void insertOrReplaceHeader(DVTask tasks) {
        try {
            // When called from insertOrReplaceInvoices, this begins a nested transaction on
            // Android. Ending it without setTransactionSuccessful rolls back the caller's whole
            // batch as well.
            AppMgr.DBObject.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("cInvoiceId", tasks.cInvoiceId);
            values.put("cProcessStatusId", tasks.cProcessStatusId);
            values.put("memo", tasks.memo);
            values.put("totalPayment", tasks.totalPayment);
            values.put("taxAmount", tasks.taxAmount);
            values.put("discountAmount", tasks.discountAmount);
            values.put("totalAmount", tasks.totalAmount);
            values.put("void", tasks.isVoid);
            values.put("processStatus", tasks.processStatus);
            values.put("signedBy", tasks.signedBy);
            values.put("signature", tasks.signature);
            values.put("startDateTime", tasks.startDateTime);
            values.put("endDateTime", tasks.endDateTime);
            values.put("cDeliveryStatusId", tasks.deliveryStatusId);
            values.put("syncFlag", tasks.syncFlag);
            values.put("localProcessStatusId", tasks.localProcessStatusId);
            values.put("cDeliveryInvoiceId", tasks.cDeliveryInvoiceId);
            // headerId 0 means no header row yet, matching the IfNull(ht.headerId, 0) that the
            // read queries return. insert returns the new rowid, or -1 on error. Either value is
            // nonzero, so later calls with this task take the update branch.
            if (tasks.headerId == 0) {
                tasks.headerId = (int) DBObject.insert("ldHeaderTransaction", null, values);
            } else {
                DBObject.update("ldHeaderTransaction", values, "headerId = ?", new String[]{String.valueOf(tasks.headerId)});
            }
            AppMgr.DBObject.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppMgr.DBObject.endTransaction();
            ArrayList<DVTask> tasks1 = new ArrayList<>();
            tasks1.add(tasks);
            insertOrReplaceInvoices(tasks1);
        }
    }


    public ArrayList<DVTask> getInvoicesToDeliver() {
        ArrayList<DVTask> array = new ArrayList<>();
        int idTruck = 0;
        // The truck id comes from the "TruckFullSynced" config value and stays 0 when that config
        // is missing. A non-numeric value throws NumberFormatException here, before any
        // transaction starts.
        DVConfig configTruck = AppMgr.MainDBHelper.getSpecificConfig("TruckFullSynced");
        if (configTruck != null) {
            idTruck = Integer.parseInt(configTruck.value);
        }
        DBObject.beginTransaction();
        // Lists every invoice, not only those of the configured truck. A NULL cInvoiceId reads as
        // 0, and DISTINCT collapses repeated id and account pairs. The truck id is only stamped
        // onto each task.
        Cursor c = DBObject.rawQuery("SELECT DISTINCT Ifnull(i.cinvoiceid, 0) AS cinvoiceid, cAccountId FROM ldinvoice i", null);
        try {
            if (c.moveToFirst()) {
                do {
                    DVTask tasks = new DVTask();
                    tasks.cInvoiceId = c.getInt(0);
                    tasks.cAccountId = c.getInt(1);
                    tasks.cDeliveryTruckId = idTruck;
                    array.add(tasks);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) c.close();
            // Marked successful even after an exception, since this transaction only wraps reads.
            DBObject.setTransactionSuccessful();
            DBObject.endTransaction();
        }
        return array;
    }

    public String getInvoicesIdToDeliver() {
        String invoicesResponse = "";
        int idTruck = 0;
        DVConfig configTruck = AppMgr.MainDBHelper.getSpecificConfig("TruckFullSynced");
        if (configTruck != null) {
            idTruck = Integer.parseInt(configTruck.value);
        }
        // Group_concat joins the ids with commas, so 101, 102 and 105 give "101,102,105". The
        // aggregate always returns one row. With no invoice for the truck that row is NULL, so
        // this method then returns null rather than "".
        String query =
                String.format(
                        Locale.getDefault(),
                        "SELECT Group_concat(cInvoiceId) AS invoiceIdList FROM ldinvoice i WHERE cDeliveryTruckId = %d",
                        idTruck
                );
        DBObject.beginTransaction();
        Cursor c = DBObject.rawQuery(query, null);
        try {
            if (c.moveToFirst()) {
                do {
                    invoicesResponse = c.getString(0);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) c.close();
            DBObject.setTransactionSuccessful();
            DBObject.endTransaction();
        }
        return invoicesResponse;
    }

    /**
     * Returns the account's invoices in descending cInvoiceId order, or an empty list when the
     * account has none.
     */
    public ArrayList<DVTask> getInvoicesByAccountId(int customerId) {
        ArrayList<DVTask> array = new ArrayList<>();
        // Every IfNull(ht.x, i.x) lets a local ldHeaderTransaction row override the synced invoice
        // value; without a header row the invoice value stands. Items of type 4 are counted as
        // credits and all other types as items. The select order fixes the cursor indexes 0 to 44
        // read below, so a column added or moved here must be matched there and in
        // getInvoiceByInvoiceId.
        String query =
                String.format(
                        Locale.getDefault(),
                        "SELECT i.cinvoiceid,        i.invoicenumber,        i.cinvoicetypeid,        IfNull(ht.cprocessstatusid, i.cprocessstatusid) AS cprocessstatusid,        i.caccountid,        i.ccontactid,        i.accountname,        i.contactname,        i.accountrepname,        i.billtoaddress,        i.shiptoaddress,        IfNull(i.refnumber, ''),        i.misctxt,        i.terms,        i.caccountmisc1,        i.customerpo,        i.shipdate,        i.cinvoicedate,        i.totalpayment,        i.taxamount,        i.discountamount,        IfNull(ht.totalAmount, i.totalAmount) AS totalAmount,        i.toprint,        i.void,        i.insertdatetime,        i.corderid,        i.stopnumber,        i.stopid,        IfNull(ht.processstatus, i.processstatus) AS processstatus,        IfNull(ht.memo, i.memo) AS memo,        IfNull(ht.signedby, i.signedby) AS signedby,        IfNull(ht.signature, i.signature) AS signature,        IfNull(ht.syncFlag, i.syncflag) AS syncFlag,        i.cdeliverytruckid,        IfNull(ht.startdatetime, i.startdatetime) AS startdatetime,        IfNull(ht.enddatetime, i.enddatetime) AS enddatetime,        Ifnull((SELECT Count(*)                FROM   ldinvoiceitemxref                WHERE  cinvoiceid = i.cinvoiceid AND type != 4), 0) AS countItems,        Ifnull((SELECT Count(*)                FROM   ldinvoiceitemxref                WHERE  cinvoiceid = i.cinvoiceid AND type == 4), 0) AS countItemsCredits,        IfNull(ht.cdeliverystatusid, i.cdeliverystatusid) AS cdeliverystatusid,        Ifnull((SELECT deliverystatus                FROM   lddeliverystatus                WHERE  cdeliverystatusid = IfNull(ht.cdeliverystatusid, i.cdeliverystatusid)), '') AS deliveryStatus,       IfNull(ht.headerId, 0) AS headerId,       IfNull(ht.localProcessStatusId, i.localProcessStatusId) AS localProcessStatusId,       IfNull(ht.cDeliveryInvoiceId, i.cDeliveryInvoiceId) AS cDeliveryInvoiceId,       IfNUll(tr.taxRate1, 0) AS taxRate1,       IfNUll(tr.taxRate2, 0) AS taxRate2 FROM   ldinvoice i LEFT OUTER JOIN ldHeaderTransaction ht ON (i.cInvoiceId = ht.cInvoiceId) LEFT OUTER JOIN (Select * from ctaxrateaccountxref where active = 1 LIMIT 1) trax ON (i.cAccountId = trax.cAccountId) LEFT OUTER JOIN cTaxRate tr ON (trax.cTaxRateId = tr.cTaxRateId) WHERE i.caccountid = %d ORDER BY i.cinvoiceid DESC;",
                        customerId
                );
        DBObject.beginTransaction();
        Cursor c = DBObject.rawQuery(query, null);
        if (c.moveToFirst()) {
            do {
                DVTask t = new DVTask();
                t.cInvoiceId = c.getInt(0);
                t.cInvoiceNumber = c.getString(1);
                t.cInvoiceTypeId = c.getInt(2);
                t.cProcessStatusId = c.getInt(3);
                t.cAccountId = c.getInt(4);
                t.cContactId = c.getString(5);
                t.accountName = c.getString(6);
                t.contactName = c.getString(7);
                t.accountRepName = c.getString(8);
                t.billToAddress = c.getString(9);
                t.shipToAddress = c.getString(10);
                t.refNumber = c.getString(11);
                t.miscTxt = c.getString(12);
                t.terms = c.getString(13);
                t.cAccountMisc1 = c.getString(14);
                t.customerPO = c.getString(15);
                t.shipDate = c.getString(16);
                t.cInvoiceDate = c.getString(17);
                t.totalPayment = c.getDouble(18);
                t.taxAmount = c.getDouble(19);
                t.discountAmount = c.getDouble(20);
                t.totalAmount = c.getDouble(21);
                t.toPrint = c.getInt(22);
                // isVoid is true only when the stored text is exactly "true". A NULL void column
                // makes getString return null, and this line then throws.
                t.isVoid = c.getString(23).equals("true");
                t.insertDateTime = c.getString(24);
                t.cOrderId = c.getInt(25);
                t.stopNumber = c.getString(26);
                t.stopId = c.getInt(27);
                t.processStatus = c.getString(28);
                t.memo = c.getString(29);
                t.signedBy = c.getString(30);
                t.signature = c.getString(31);
                t.syncFlag = c.getInt(32);
                t.cDeliveryTruckId = c.getInt(33);
                t.startDateTime = c.getString(34);
                t.endDateTime = c.getString(35);
                t.countItems = c.getInt(36);
                t.countCredits = c.getInt(37);
                t.deliveryStatusId = c.getInt(38);
                t.deliveryStatus = c.getString(39);
                t.headerId = c.getInt(40);
                t.localProcessStatusId = c.getInt(41);
                t.cDeliveryInvoiceId = c.getInt(42);
                t.taxRate1 = c.getFloat(43);
                t.taxRate2 = c.getFloat(44);
                array.add(t);
            } while (c.moveToNext());
        }
        c.close();
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
        return array;
    }

    public int getCountPendingInvoicesByAccountId(int customerId) {
        int count = 0;
        // Counts the account's invoices whose effective process status, header value first, is 5.
        // COUNT(*) always yields exactly one row, so count stays 0 only when nothing matches.
        String query =
                String.format(
                        Locale.getDefault(),
                        "SELECT COUNT(*), i.cAccountId FROM   ldinvoice i LEFT OUTER JOIN ldHeaderTransaction ht ON (i.cInvoiceId = ht.cInvoiceId) WHERE i.caccountid = %d AND IfNull(ht.cprocessstatusid, i.cprocessstatusid) IN (%d)",
                        customerId, 5
                );
        DBObject.beginTransaction();
        Cursor c = DBObject.rawQuery(query, null);
        if (c.moveToFirst()) {
            do {
                count = c.getInt(0);
            } while (c.moveToNext());
        }
        c.close();
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
        return count;
    }

    /**
     * Reads one invoice with the same columns and overlay rules as getInvoicesByAccountId. When no
     * row matches, it returns a fresh DVTask with its default field values rather than null.
     */
    public DVTask getInvoiceByInvoiceId(int invoiceId) {
        DVTask task = new DVTask();
        String query =
                String.format(
                        Locale.getDefault(),
                        "SELECT i.cinvoiceid,        i.invoicenumber,        i.cinvoicetypeid,        IfNull(ht.cprocessstatusid, i.cprocessstatusid) AS cprocessstatusid,        i.caccountid,        i.ccontactid,        i.accountname,        i.contactname,        i.accountrepname,        i.billtoaddress,        i.shiptoaddress,        IfNull(i.refnumber, ''),        i.misctxt,        i.terms,        i.caccountmisc1,        i.customerpo,        i.shipdate,        i.cinvoicedate,        i.totalpayment,        i.taxamount,        i.discountamount,        IfNull(ht.totalAmount, i.totalAmount) AS totalAmount,        i.toprint,        i.void,        i.insertdatetime,        i.corderid,        i.stopnumber,        i.stopid,        IfNull(ht.processstatus, i.processstatus) AS processstatus,        IfNull(ht.memo, i.memo) AS memo,        IfNull(ht.signedby, i.signedby) AS signedby,        IfNull(ht.signature, i.signature) AS signature,        IfNull(ht.syncFlag, i.syncflag) AS syncFlag,        i.cdeliverytruckid,        IfNull(ht.startdatetime, i.startdatetime) AS startdatetime,        IfNull(ht.enddatetime, i.enddatetime) AS enddatetime,        Ifnull((SELECT Count(*)                FROM   ldinvoiceitemxref                WHERE  cinvoiceid = i.cinvoiceid AND type != 4), 0) AS countItems,        Ifnull((SELECT Count(*)                FROM   ldinvoiceitemxref                WHERE  cinvoiceid = i.cinvoiceid AND type == 4), 0) AS countItemsCredits,        IfNull(ht.cdeliverystatusid, i.cdeliverystatusid) AS cdeliverystatusid,        Ifnull((SELECT deliverystatus                FROM   lddeliverystatus                WHERE  cdeliverystatusid = IfNull(ht.cdeliverystatusid, i.cdeliverystatusid)), '') AS        deliveryStatus,        IfNull(ht.headerId, 0) AS headerId,       IfNull(ht.localProcessStatusId, i.localProcessStatusId) AS localProcessStatusId,       IfNull(ht.cDeliveryInvoiceId, i.cDeliveryInvoiceId) AS cDeliveryInvoiceId,       IfNUll(tr.taxRate1, 0) AS taxRate1,       IfNUll(tr.taxRate2, 0) AS taxRate2 FROM   ldinvoice i LEFT OUTER JOIN ldHeaderTransaction ht ON (i.cInvoiceId = ht.cInvoiceId) LEFT OUTER JOIN (Select * from ctaxrateaccountxref where active = 1 LIMIT 1) trax ON (i.cAccountId = trax.cAccountId) LEFT OUTER JOIN cTaxRate tr ON (trax.cTaxRateId = tr.cTaxRateId) WHERE i.cinvoiceid = %d ",
                        invoiceId
                );
        DBObject.beginTransaction();
        Cursor c = DBObject.rawQuery(query, null);
        if (c.moveToFirst()) {
            task = new DVTask();
            task.cInvoiceId = c.getInt(0);
            task.cInvoiceNumber = c.getString(1);
            task.cInvoiceTypeId = c.getInt(2);
            task.cProcessStatusId = c.getInt(3);
            task.cAccountId = c.getInt(4);
            task.cContactId = c.getString(5);
            task.accountName = c.getString(6);
            task.contactName = c.getString(7);
            task.accountRepName = c.getString(8);
            task.billToAddress = c.getString(9);
            task.shipToAddress = c.getString(10);
            task.refNumber = c.getString(11);
            task.miscTxt = c.getString(12);
            task.terms = c.getString(13);
            task.cAccountMisc1 = c.getString(14);
            task.customerPO = c.getString(15);
            task.shipDate = c.getString(16);
            task.cInvoiceDate = c.getString(17);
            task.totalPayment = c.getDouble(18);
            task.taxAmount = c.getDouble(19);
            task.discountAmount = c.getDouble(20);
            task.totalAmount = c.getDouble(21);
            task.toPrint = c.getInt(22);
            task.isVoid = c.getString(23).equals("true");
            task.insertDateTime = c.getString(24);
            task.cOrderId = c.getInt(25);
            task.stopNumber = c.getString(26);
            task.stopId = c.getInt(27);
            task.processStatus = c.getString(28);
            task.memo = c.getString(29);
            task.signedBy = c.getString(30);
            task.signature = c.getString(31);
            task.syncFlag = c.getInt(32);
            task.cDeliveryTruckId = c.getInt(33);
            task.startDateTime = c.getString(34);
            task.endDateTime = c.getString(35);
            task.countItems = c.getInt(36);
            task.countCredits = c.getInt(37);
            task.deliveryStatusId = c.getInt(38);
            task.deliveryStatus = c.getString(39);
            task.headerId = c.getInt(40);
            task.localProcessStatusId = c.getInt(41);
            task.cDeliveryInvoiceId = c.getInt(42);
            task.taxRate1 = c.getFloat(43);
            task.taxRate2 = c.getFloat(44);
        }
        c.close();
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
        return task;
    }

}
