package com.nortevik.delivery.main;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import com.nortevik.delivery.models.DVInvoiceItemXref;
import com.nortevik.delivery.models.DVTask;
import com.nortevik.delivery.utils.Common;
import com.nortevik.delivery.utils.DateConvert;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Reads and writes the local delivery tables. Each method opens and ends its own transaction on
 * the shared connection.
 */
public class DBHelper extends SQLiteOpenHelper implements Common {

    /**
     * Static, so every instance shares one connection. No method checks it for null, so it must be
     * open before any call.
     */
    private static SQLiteDatabase DBObject;

    
    /**
     * Returns invoices waiting to be uploaded, each with its item lines attached. Returns an empty
     * list when none match.
     */
    public ArrayList<DVTask> getInvoicesToSync()
    {
        ArrayList<DVTask> invoices = new ArrayList<DVTask>();

        DBObject.beginTransaction();

        // Each IfNull prefers the ldHeaderTransaction value and falls back to ldInvoice, so local
        // edits win over the downloaded invoice. Rows are kept only when the merged syncFlag1 is 1
        // and the merged process status is 7 or 13. Column order here fixes every index read
        // below, so a new column must be appended or all getters shifted.
        Cursor invoicesCursor = DBObject.rawQuery("" +
                "SELECT i.cinvoiceid,        i.invoicenumber,        i.cinvoicetypeid,        IfNull(ht.cprocessstatusid, i.cprocessstatusid) AS cprocessstatusid1,        i.caccountid,        i.ccontactid,        i.accountname,        i.contactname,        i.accountrepname,        i.billtoaddress,        i.shiptoaddress,        IfNull(i.refnumber, ''),        i.misctxt,        i.terms,        i.caccountmisc1,        i.customerpo,        i.shipdate,        i.cinvoicedate,        i.totalpayment,        i.taxamount,        i.discountamount,        IfNull(ht.totalAmount, i.totalAmount) AS totalAmount,        i.toprint,        i.void,        i.insertdatetime,        i.corderid,        i.stopnumber,        i.stopid,        IfNull(ht.processstatus, i.processstatus) AS processstatus,        IfNull(ht.memo, i.memo) AS memo,        IfNull(ht.signedby, i.signedby) AS signedby,        IfNull(ht.signature, i.signature) AS signature,        IfNull(ht.syncFlag, i.syncflag) AS syncFlag1,        i.cdeliverytruckid,        IfNull(ht.startdatetime, i.startdatetime) AS startdatetime,        IfNull(ht.enddatetime, i.enddatetime) AS enddatetime,        Ifnull((SELECT Count(*)                FROM   ldinvoiceitemxref                WHERE  cinvoiceid = i.cinvoiceid), 0) AS countItems,        IfNull(ht.cdeliverystatusid, i.cdeliverystatusid) AS cdeliverystatusid,        Ifnull((SELECT deliverystatus                FROM   lddeliverystatus                WHERE  cdeliverystatusid = IfNull(ht.cdeliverystatusid, i.cdeliverystatusid)), '') AS        deliveryStatus,        IfNull(ht.headerId, 0) AS headerId,       IfNull(ht.localProcessStatusId, i.localProcessStatusId) AS localProcessStatusId,       IfNull(ht.cDeliveryInvoiceId, i.cDeliveryInvoiceId) AS cDeliveryInvoiceId FROM   ldinvoice i LEFT OUTER JOIN ldHeaderTransaction ht ON (i.cInvoiceId = ht.cInvoiceId) WHERE syncFlag1 = 1 AND cprocessstatusid1 IN (7, 13);"
                , null);

        if (invoicesCursor.moveToFirst()) {
            do{

                DVTask invoice = new DVTask();
                invoice.cInvoiceId              = invoicesCursor.getInt(0);
                invoice.cInvoiceNumber          = invoicesCursor.getString(1);
                invoice.cInvoiceTypeId          = invoicesCursor.getInt(2);
                invoice.cProcessStatusId        = invoicesCursor.getInt(3);
                invoice.cAccountId              = invoicesCursor.getInt(4);
                invoice.cContactId              = invoicesCursor.getString(5);
                invoice.accountName             = invoicesCursor.getString(6);
                invoice.contactName             = invoicesCursor.getString(7);
                invoice.accountRepName          = invoicesCursor.getString(8);
                invoice.billToAddress           = invoicesCursor.getString(9);
                invoice.shipToAddress           = invoicesCursor.getString(10);
                invoice.refNumber               = invoicesCursor.getString(11);
                invoice.miscTxt                 = invoicesCursor.getString(12);
                invoice.terms                   = invoicesCursor.getString(13);
                invoice.cAccountMisc1           = invoicesCursor.getString(14);
                invoice.customerPO              = invoicesCursor.getString(15);
                invoice.shipDate                = invoicesCursor.getString(16);
                invoice.cInvoiceDate            = invoicesCursor.getString(17);
                invoice.totalPayment            = invoicesCursor.getDouble(18);
                invoice.taxAmount               = invoicesCursor.getDouble(19);
                invoice.discountAmount          = invoicesCursor.getDouble(20);
                invoice.totalAmount             = invoicesCursor.getDouble(21);
                invoice.toPrint                 = invoicesCursor.getInt(22);
                // The void column is compared as the text "true" here, while the open-invoice
                // queries read it as the integer 1.
                invoice.isVoid                  = invoicesCursor.getString(23).equals("true");
                invoice.insertDateTime          = invoicesCursor.getString(24);
                invoice.cOrderId                = invoicesCursor.getInt(25);
                invoice.stopNumber              = invoicesCursor.getString(26);
                invoice.stopId                  = invoicesCursor.getInt(27);
                invoice.processStatus           = invoicesCursor.getString(28);
                invoice.memo                    = invoicesCursor.getString(29);
                invoice.signedBy                = invoicesCursor.getString(30);
                invoice.signature               = invoicesCursor.getString(31);
                invoice.syncFlag                = invoicesCursor.getInt(32);
                invoice.cDeliveryTruckId        = invoicesCursor.getInt(33);
                invoice.startDateTime           = invoicesCursor.getString(34);
                invoice.endDateTime             = invoicesCursor.getString(35);
                invoice.countItems              = invoicesCursor.getInt(36);
                invoice.deliveryStatusId        = invoicesCursor.getInt(37);
                invoice.deliveryStatus          = invoicesCursor.getString(38);
                invoice.headerId                = invoicesCursor.getInt(39);
                invoice.localProcessStatusId    = invoicesCursor.getInt(40);
                invoice.cDeliveryInvoiceId      = invoicesCursor.getInt(41);
                // Items are loaded per invoice while this read transaction is still open.
                invoice.items = getInvoiceItemsXrefWithInvoiceId(invoice.cInvoiceId, false);
                invoices.add(invoice);

            }while (invoicesCursor.moveToNext());
        }

        invoicesCursor.close();
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

        return invoices;
    }
    
    /**
     * Returns the account's non-void invoices of type 1, with the payment total adjusted for
     * payments recorded locally and each invoice's age in days.
     */
    public ArrayList<DVTask> getOpenInvoicesToPay(int cAccountId, int[] cInvoiceIds){

        String filterByIds = "";

        // An empty id array adds no filter, so every open invoice of the account is returned.
        // Otherwise, ids 5 and 9 give " AND i.cinvoiceid IN (5,9) ". Only ints are written into
        // the SQL.
        if (cInvoiceIds.length > 0){
            StringBuilder invoiceIdsSTR = new StringBuilder();
            for (int id : cInvoiceIds){
                invoiceIdsSTR.append(id).append(",");
            }
            // Drops the trailing comma left by the loop. The array is non-empty here, so there is
            // always one to drop.
            invoiceIdsSTR.delete(invoiceIdsSTR.length()-1, invoiceIdsSTR.length());

            filterByIds = String.format(" AND i.cinvoiceid IN (%s) ", invoiceIdsSTR);
        }
        
        ArrayList<DVTask> invoices = new ArrayList<>();
        String query = "" +
                "SELECT i.cInvoiceId, i.cInvoiceTypeId, i.cInvoiceStatusId, i.cAccountId, i.cInvoiceDate, i.dueDate, i" +
                         ".shipDate, i.refNumber, i.memo, i.taxAmount, i.discountAmount, ifNull(li.totalAmount, i" +
                         ".totalAmount), i.paymentAmount - ifNull(c.amount, 0) + ifNull(ci.amount, 0) as paymentAmount, i.void, i" +
                         ".typeId, i.syncFlag, s.company, ifNull(li.shiptoaddress, '') AS shipAddress, ifNull(li.accountrepname, '') AS accountrepname FROM cOpenInvoice i LEFT OUTER JOIN ldInvoice li ON (i" +
                         ".cInvoiceId = li.cInvoiceId) " +
                        "LEFT OUTER JOIN ldStops s ON (i.cAccountId = s.cAccountId) " +
                         "LEFT OUTER JOIN (SELECT cInvoiceId, sum(amount) as amount FROM cPaymentCredit WHERE syncFlag = 1 GROUP BY cInvoiceId) ci ON i.cInvoiceId = ci.cInvoiceId AND i" +
                         ".cInvoiceTypeId = 1 " +
                         "LEFT OUTER JOIN (SELECT cCreditId, sum(amount) as amount FROM cPaymentCredit WHERE syncFlag = 1 GROUP BY cCreditId) c ON i.cInvoiceId = c.cCreditId AND i" +
                         ".cInvoiceTypeId = 4 WHERE i" +
                         ".void = 0 AND i.cInvoiceTypeId = 1 AND i.cAccountId = %d %s";

        // The format fills %d with the account id and %s with the optional id filter built above.
        query = String.format(Locale.getDefault(), query, cAccountId, filterByIds);

        DBObject.beginTransaction();
        Cursor invoicesCursor = DBObject.rawQuery(query, null);

        if (invoicesCursor.moveToFirst()) {

            // The current time is taken once, so every row in this result is aged against the same
            // instant.
            long ms1 = new Date().getTime();
            Date d2;

            do{

                DVTask invoice = new DVTask();
                invoice.cInvoiceId      = invoicesCursor.getInt(0);
                // The invoice number takes column 0, the id, read as text.
                invoice.cInvoiceNumber  = invoicesCursor.getString(0);
                invoice.cInvoiceTypeId  = invoicesCursor.getInt(1);
                invoice.cProcessStatusId= invoicesCursor.getInt(2);
                invoice.cAccountId      = invoicesCursor.getInt(3);
                invoice.cInvoiceDate    = invoicesCursor.getString(4);
                invoice.dueDate         = invoicesCursor.getString(5);
                invoice.shipDate        = invoicesCursor.getString(6);
                invoice.refNumber       = invoicesCursor.getString(7);
                invoice.memo            = invoicesCursor.getString(8);
                invoice.taxAmount       = invoicesCursor.getDouble(9);
                invoice.discountAmount  = invoicesCursor.getDouble(10);
                invoice.totalAmount     = invoicesCursor.getDouble(11);
                invoice.totalPayment    = invoicesCursor.getDouble(12);
                invoice.isVoid          = invoicesCursor.getInt(13) == 1;
                // Column 14, typeId, is selected but never read.
                invoice.syncFlag        = invoicesCursor.getInt(15);
                invoice.accountName     = invoicesCursor.getString(16);
                invoice.shipToAddress   = invoicesCursor.getString(17);
                invoice.accountRepName  = invoicesCursor.getString(18);

                int diff = 0;
                try {
                    if (invoice.cInvoiceDate != null && !invoice.cInvoiceDate.isEmpty()){
                        d2 = DateConvert.stringToDateWithFormat(invoice.cInvoiceDate, "yyyy-MM-dd'T'HH:mm:ss");
                        // Age is counted in whole days, rounded up. For example, an invoice dated
                        // 36 hours ago gives 1.5, which becomes 2, and one dated 12 hours ahead
                        // gives -0.5, which becomes 0. A null, empty or unparsable date leaves the
                        // age at 0.
                        diff = (int)Math.ceil((ms1-d2.getTime())/86400000d);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


                invoice.age = diff;
                invoices.add(invoice);

            }while (invoicesCursor.moveToNext());
        }

        invoicesCursor.close();
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
        
        return invoices;
    }

    /**
     * Returns the account's type 1 invoices that still owe money and whose merged process status
     * is missing or 7, each with its age in days.
     */
    public ArrayList<DVTask> getOpenInvoicesByAccountNew(int cAccountId){

        ArrayList<DVTask> invoices = new ArrayList<>();
        String query = "" +
                "SELECT i.cInvoiceId, i.cInvoiceTypeId, i.cInvoiceStatusId, i.cAccountId, i.cInvoiceDate, i.dueDate, i.shipDate, i.refNumber, i.memo, i.taxAmount, i.discountAmount, i.totalAmount, i.paymentAmount - ifNull(c.amount, 0) + ifNull(ci.amount, 0) as paymentAmount, i.void, i.typeId, i.syncFlag, IfNull(ht.cprocessstatusid, li.cprocessstatusid) AS newProcessstatusid FROM cOpenInvoice i LEFT OUTER JOIN ldInvoice li ON (i.cInvoiceId = li.cInvoiceId) LEFT OUTER JOIN ldHeaderTransaction ht ON (i.cInvoiceId = ht.cInvoiceId) LEFT OUTER JOIN (SELECT cInvoiceId, sum(amount) as amount FROM cPaymentCredit WHERE syncFlag = 1 GROUP BY cInvoiceId) ci ON i.cInvoiceId = ci.cInvoiceId AND i.cInvoiceTypeId = 1 LEFT OUTER JOIN (SELECT cCreditId, sum(amount) as amount FROM cPaymentCredit WHERE syncFlag = 1 GROUP BY cCreditId) c ON i.cInvoiceId = c.cCreditId AND i.cInvoiceTypeId = 4 WHERE i.void = 0 AND i.cInvoiceTypeId = 1 AND ((i.cInvoiceTypeId = 1 AND i.totalAmount - paymentAmount > 0) OR (i.cInvoiceTypeId = 4 AND (i.totalAmount*-1) - (paymentAmount*1) > 0)) AND (newProcessstatusid IS NULL OR newProcessstatusid IN (%d)) AND i.cAccountId = %d";

        // The format fills the first %d with process status 7 and the second with the account id.
        // Invoices with no local process status at all are also kept.
        query = String.format(Locale.getDefault(), query, 7, cAccountId);

        DBObject.beginTransaction();
        Cursor invoicesCursor = DBObject.rawQuery(query, null);

        if (invoicesCursor.moveToFirst()) {

            long ms1 = new Date().getTime();
            Date d2;

            do{

                DVTask invoice = new DVTask();
                invoice.cInvoiceId      = invoicesCursor.getInt(0);
                invoice.cInvoiceNumber  = invoicesCursor.getString(0);
                invoice.cInvoiceTypeId  = invoicesCursor.getInt(1);
                invoice.cProcessStatusId= invoicesCursor.getInt(2);
                invoice.cAccountId      = invoicesCursor.getInt(3);
                invoice.cInvoiceDate    = invoicesCursor.getString(4);
                invoice.dueDate         = invoicesCursor.getString(5);
                invoice.shipDate        = invoicesCursor.getString(6);
                invoice.refNumber       = invoicesCursor.getString(7);
                invoice.memo            = invoicesCursor.getString(8);
                invoice.taxAmount       = invoicesCursor.getDouble(9);
                invoice.discountAmount  = invoicesCursor.getDouble(10);
                invoice.totalAmount     = invoicesCursor.getDouble(11);
                invoice.totalPayment    = invoicesCursor.getDouble(12);
                invoice.isVoid          = invoicesCursor.getInt(13) == 1;
                invoice.syncFlag        = invoicesCursor.getInt(15);

                int diff = 0;
                try {
                    if (invoice.cInvoiceDate != null && !invoice.cInvoiceDate.isEmpty()){
                        d2 = DateConvert.stringToDateWithFormat(invoice.cInvoiceDate, "yyyy-MM-dd'T'HH:mm:ss");
                        // Same rounding as the payment list: 36 hours old gives 2 days, and an
                        // empty or unparsable date leaves 0.
                        diff = (int)Math.ceil((ms1-d2.getTime())/86400000d);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


                invoice.age = diff;
                invoices.add(invoice);

            }while (invoicesCursor.moveToNext());
        }

        invoicesCursor.close();
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

        return invoices;
    }
    
    // Locally created invoices get negative ids: one below the current negative minimum, or -1.
    public int getNextIdLdInvoice()
    {
        // For example, a minimum of -4 gives -5. An empty table gives NULL, which reads as 0, and
        // a non-negative minimum also gives 0 here; both return -1.
        int ret = -1;
        String selectQuery = "SELECT MIN(cInvoiceId) FROM ldInvoice";

        Cursor cursor = DBObject.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    int id = (int) cursor.getLong(0);
                    if (id < 0)
                        ret = id - 1;

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("ContentValues", "Error while trying to id from database");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return ret;
    }
  
    /**
     * Removes one invoice and its header transaction in a single transaction, so neither is left
     * behind without the other.
     */
    public void deleteInvoiceData(int invoiceId)
    {
        String condition = "";

        // An invoiceId of 0 leaves the condition empty, so both DELETE statements run without a
        // WHERE clause and clear every row of ldInvoice and ldHeaderTransaction.
        if (invoiceId != 0)
            condition = String.format(Locale.getDefault(), "WHERE cInvoiceId = %d", invoiceId);

        String strDeleteInvoice = "DELETE from ldInvoice " + condition;
        String strDeleteHTransaction = "DELETE from ldHeaderTransaction " + condition;

        DBObject.beginTransactionNonExclusive();

        SQLiteStatement stmtDeleteInvoice = DBObject.compileStatement(strDeleteInvoice);
        SQLiteStatement stmtDeleteHTransaction = DBObject.compileStatement(strDeleteHTransaction);

        stmtDeleteInvoice.execute();
        stmtDeleteHTransaction.execute();

        DBObject.setTransactionSuccessful();

        DBObject.endTransaction();
    }
    
    /**
     * Writes every item line in one transaction, keyed by cInvoiceItemXrefId.
     */
    public void insertOrReplaceInvoiceItemsXref(ArrayList<DVInvoiceItemXref> items)
    {
        ContentValues values;
        ArrayList<DVInvoiceItemXref> invoiceItems = items;
        String whereClause;
        String[] whereArgs;

        try {
            AppMgr.DBObject.beginTransaction();

            int numItems = invoiceItems.size();
            for (int x=0; x<numItems; x++) {

                DVInvoiceItemXref xrefTemp = items.get(x);

                values = new ContentValues();

                values.put("cInvoiceItemXrefId", xrefTemp.cInvoiceItemXrefId);
                values.put("cInvoiceId", xrefTemp.cInvoiceId);
                values.put("cItemStatusId", xrefTemp.cItemStatusId);
                values.put("itemLineNumber", xrefTemp.itemLineNumber);
                values.put("itemCode", xrefTemp.itemCode);
                values.put("upcCode", xrefTemp.upcCode);
                values.put("unitTypeCode", xrefTemp.unitTypeCode);
                values.put("itemName", xrefTemp.itemName);
                values.put("cItemId", xrefTemp.cItemId);
                // Here quantity is filled from quantityDelivered and qtyDelivered from quantity;
                // the single-item method below maps them the other way.
                values.put("quantity", xrefTemp.quantityDelivered);
                values.put("qtyDelivered", xrefTemp.quantity);
                values.put("miscId", xrefTemp.miscId);
                values.put("unitPrice", xrefTemp.unitPrice);
                values.put("discount", xrefTemp.discount);
                values.put("miscAmount", xrefTemp.miscAmount);
                values.put("packSize", xrefTemp.packSize);
                values.put("grossWeight", xrefTemp.grossWeight);
                values.put("UPCCodeAlt", xrefTemp.UPCCodeAlt);
                values.put("type", xrefTemp.type);
                values.put("checked", xrefTemp.checked);
                values.put("note", xrefTemp.note);
                values.put("cInvoiceItemXrefIdHeader", xrefTemp.cInvoiceItemXrefIdHeader);
                values.put("itemDeliveryDiffReasonId", xrefTemp.itemDeliveryDiffReasonId);
                values.put("itemDeliveryDiffReason", xrefTemp.itemDeliveryDiffReason);
                values.put("itemDeliveryDiffReasonNote", xrefTemp.itemDeliveryDiffReasonNote);

                whereClause = "cInvoiceItemXrefId = ?";
                whereArgs = new String[] { values.getAsString("cInvoiceItemXrefId") };
                // Update first and insert only when no row has this id, so running the method
                // twice with the same list leaves one row per id.
                int count = AppMgr.DBObject.update("ldInvoiceItemXref", values, whereClause, whereArgs);
                if (count == 0)
                    AppMgr.DBObject.insert("ldInvoiceItemXref", "cInvoiceItemXrefId", values);

            }

            AppMgr.DBObject.setTransactionSuccessful();
        } catch(Exception e){
            // Any failure skips setTransactionSuccessful, so endTransaction rolls back the whole
            // batch, not just the failing item.
            e.printStackTrace();
        } finally {
            AppMgr.DBObject.endTransaction();
        }

    }
    
    /**
     * Writes one item line. If the line has no id yet, it is given one first.
     */
    public void insertOrReplaceInvoiceItemXref(DVInvoiceItemXref itemXref)
    {
        ContentValues values;
        String whereClause;
        String[] whereArgs;

        try {
            AppMgr.DBObject.beginTransaction();

            // An id of 0 is replaced before the write and stored back into the caller's object.
            // The object keeps that id even if the transaction later rolls back.
            if(itemXref.cInvoiceItemXrefId == 0){
                itemXref.cInvoiceItemXrefId = getNextIdLdInvoiceItemXref();
            }

            values = new ContentValues();

            values.put("cInvoiceItemXrefId", itemXref.cInvoiceItemXrefId);
            values.put("cInvoiceId", itemXref.cInvoiceId);
            values.put("cItemStatusId", itemXref.cItemStatusId);
            values.put("itemLineNumber", itemXref.itemLineNumber);
            values.put("itemCode", itemXref.itemCode);
            values.put("upcCode", itemXref.upcCode);
            values.put("unitTypeCode", itemXref.unitTypeCode);
            values.put("itemName", itemXref.itemName);
            values.put("cItemId", itemXref.cItemId);
            values.put("quantity", itemXref.quantity);
            values.put("qtyDelivered", itemXref.quantityDelivered);
            values.put("miscId", itemXref.miscId);
            values.put("unitPrice", itemXref.unitPrice);
            values.put("discount", itemXref.discount);
            values.put("miscAmount", itemXref.miscAmount);
            values.put("packSize", itemXref.packSize);
            values.put("grossWeight", itemXref.grossWeight);
            values.put("UPCCodeAlt", itemXref.UPCCodeAlt);
            values.put("type", itemXref.type);
            values.put("checked", itemXref.checked);
            values.put("note", itemXref.note);
            values.put("cInvoiceItemXrefIdHeader", itemXref.cInvoiceItemXrefIdHeader);
            values.put("itemDeliveryDiffReasonId", itemXref.itemDeliveryDiffReasonId);
            values.put("itemDeliveryDiffReason", itemXref.itemDeliveryDiffReason);
            values.put("itemDeliveryDiffReasonNote", itemXref.itemDeliveryDiffReasonNote);

            whereClause = "cInvoiceItemXrefId = ?";
            whereArgs = new String[] { values.getAsString("cInvoiceItemXrefId") };
            int count = AppMgr.DBObject.update("ldInvoiceItemXref", values, whereClause, whereArgs);
            if (count == 0)
                AppMgr.DBObject.insert("ldInvoiceItemXref", "cInvoiceItemXrefId", values);


            AppMgr.DBObject.setTransactionSuccessful();
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            AppMgr.DBObject.endTransaction();
        }

    }

    /**
     * Saves the delivered quantity, price, check state and difference reason of one item line in
     * ldDetailTransaction.
     */
    public void insertOrReplaceDetailTransaction(DVInvoiceItemXref itemXref)
    {
        ContentValues values;

        try {

            AppMgr.DBObject.beginTransaction();

            values = new ContentValues();
            values.put("cInvoiceItemXrefId", itemXref.cInvoiceItemXrefId);
            values.put("cInvoiceId", itemXref.cInvoiceId);
            values.put("cItemStatusId", itemXref.cItemStatusId);
            values.put("cItemId", itemXref.cItemId);
            values.put("qtyDelivered", itemXref.quantityDelivered);
            values.put("listPrice", itemXref.listPrice);
            values.put("checked", itemXref.checked);
            values.put("note", itemXref.note);
            values.put("cInvoiceItemXrefIdHeader", itemXref.cInvoiceItemXrefIdHeader);
            values.put("itemDeliveryDiffReasonId", itemXref.itemDeliveryDiffReasonId);
            values.put("itemDeliveryDiffReason", itemXref.itemDeliveryDiffReason);
            values.put("itemDeliveryDiffReasonNote", itemXref.itemDeliveryDiffReasonNote);


            // A detailId of 0 means no row yet. The new row id is written back so later calls take
            // the update branch. insert returns -1 on failure, and that -1 then becomes the
            // detailId.
            if (itemXref.detailId == 0) {
                itemXref.detailId = (int) DBObject.insert("ldDetailTransaction", null, values);
            } else {
                DBObject.update("ldDetailTransaction", values, "detailId = ?", new String[]{String.valueOf(itemXref.detailId)});
            }

            AppMgr.DBObject.setTransactionSuccessful();
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            AppMgr.DBObject.endTransaction();
        }

    }
    
}
