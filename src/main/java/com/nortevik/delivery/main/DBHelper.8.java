package com.nortevik.delivery.main;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.nortevik.delivery.R;
import com.nortevik.delivery.models.DVInvoiceItemXref;
import com.nortevik.delivery.models.DVItemWarehouse;
import com.nortevik.delivery.models.DVPayment;
import com.nortevik.delivery.models.DVPaymentType;
import com.nortevik.delivery.models.DVTask;
import com.nortevik.delivery.utils.Common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Shared SQLite access for items, warehouse stock and payments. Every method works on the single
 * static DBObject, so it must be open before any of them is called.
 */
public class DBHelper extends SQLiteOpenHelper implements Common {
    private static SQLiteDatabase DBObject;

    // ITEM
    public ArrayList<DVInvoiceItemXref> getItemsForAdding(int warehouseId, int cInvoiceId) {
        ArrayList<DVInvoiceItemXref> itemList = new ArrayList<>();
        // The warehouse id is used twice, once inside the stock subquery and once in the outer
        // filter. The filter on quantityOnWarehouse makes the left join act as an inner join, so
        // only items with stock above 0 are listed. Items already on this invoice with quantity 0
        // are left out.
        String query = String.format(Locale.getDefault(),
                "SELECT        a.itemcode,        a.upccode,        a.itemtypecode,        a.itemname,        a.citemid,        a.listprice,        a.packsize,        a.grossweight,        a.itemtype,        a.imagename,        a.citemgroupid,        a.category,        a.parentid,        a.unitweight,        a.msrp,        a.minPrice,        Ifnull(wi.cWarehouseId, 0)   AS cWarehouseId,        Ifnull(wi.quantityOnWarehouse, 0)  AS quantityOnWarehouse,        wi.israndomw,        a1.mUPCCode FROM   citem A        LEFT OUTER JOIN (SELECT SUM(quantity) AS quantityOnWarehouse, cWarehouseId, isRandomW, cItemId                         FROM   citemwarehouse                         WHERE  cwarehouseid = %d AND quantity > 0                         GROUP BY cItemId) wi                     ON wi.citemid = a.citemid        /*************************** UPC ALT ***********************************/       LEFT OUTER JOIN (SELECT a.citemid,                                Group_concat(a.upccode) AS mUPCCode                         FROM   (SELECT DISTINCT mu.citemid,                                                 Ifnull(mu.upccode, '') AS                                                 upccode                                 FROM   citemupc mu                                 WHERE  mu.active = 1) AS a                         GROUP  BY a.citemid) a1 ON a1.citemid = A.citemid WHERE quantityOnWarehouse > 0 AND cWarehouseId = %d AND a.cItemId NOT IN (SELECT cItemId FROM ldInvoiceItemXref Where cInvoiceId = %d AND quantity = 0)"
                , warehouseId, warehouseId, cInvoiceId
        );

        try {
            DBObject.beginTransaction();
            Cursor cursor = DBObject.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    // Builds a new line that is not yet on any invoice. Ids are 0, quantities are
                    // 0, status is 1 "Delivered" and the line number is 1000.
                    DVInvoiceItemXref item = new DVInvoiceItemXref();
                    item.cInvoiceItemXrefId = 0;
                    item.cInvoiceId = 0;
                    item.cItemStatusId = 1;
                    item.itemStatus = "Delivered";
                    item.itemLineNumber = 1000;
                    item.itemCode = cursor.getString(0);
                    item.upcCode = cursor.getString(1);
                    item.unitTypeCode = cursor.getString(2);
                    item.itemName = cursor.getString(3);
                    item.cItemId = cursor.getInt(4);
                    item.quantity = 0;
                    item.quantityDelivered = 0;
                    item.miscId = 0;
                    item.unitPrice = cursor.getDouble(5);
                    item.discount = 0;
                    item.miscAmount = 0.0;
                    item.packSize = cursor.getInt(6);
                    item.grossWeight = cursor.getInt(7);
                    item.UPCCodeAlt = "";
                    item.type = cursor.getInt(8);
                    item.checked = false;
                    item.note = "";
                    item.cInvoiceItemXrefIdHeader = 0;
                    item.imageName = cursor.getString(9);
                    item.detailId = 0;
                    // The list price starts equal to the item's list price so it can be compared
                    // after the unit price is edited.
                    item.listPrice = item.unitPrice;

                    // Column indexes follow the SELECT order. Index 15 is minPrice and 19 is
                    // mUPCCode, so reordering the SELECT means updating these.
                    item.minPrice = cursor.getDouble(15);

                    // mUPCCode is a comma-joined list of active alternate UPCs. When it is null or
                    // empty, upcCodes keeps its default.
                    String upcCodesValue = cursor.getString(19);
                    if (upcCodesValue != null && !upcCodesValue.isEmpty()) {
                        item.upcCodes = new ArrayList<>(Arrays.asList(upcCodesValue.split(",")));
                    }
                    itemList.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
            DBObject.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBObject.endTransaction();
        }
        return itemList;
    }


    public void insertOrReplaceItemWarehouse(ArrayList<DVItemWarehouse> warehouseItemList) {
        try {
            DBObject.beginTransaction();
            // INSERT OR REPLACE overwrites any row that conflicts on a key, so re-syncing the same
            // rows updates them instead of failing.
            SQLiteStatement statement = DBObject.compileStatement("INSERT OR REPLACE INTO cItemWarehouse(cItemWarehouseId, cItemId, cWarehouseId, cWarehouseLocationId, cItemReOrderMethodId, warehouseCode, itemCode, itemName, packSize, binLocation, quantity, quantityOnHand, quantityOnPurchaseOrder, quantityOnSalesOrder, quantityOnBackOrder, averageCost, reorderPointQty, lastPhysicalCountDate, upcCode, unitWeight, grossWeight, hasLot, hasSerial, hasCatchWeight, isRandomW, hasExpDate, note)VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

            // The whole batch runs in one transaction. If any row fails, for example because
            // bindString is given a null field, every row rolls back and the error is only
            // printed.
            int length = warehouseItemList.size();
            for (int i = 0; i < length; i++) {
                DVItemWarehouse warehouseItem = warehouseItemList.get(i);
                statement.bindLong(1, warehouseItem.cItemWarehouseId);
                statement.bindLong(2, warehouseItem.cItemId);
                statement.bindLong(3, warehouseItem.cWarehouseId);
                statement.bindLong(4, warehouseItem.cWarehouseLocationId);
                statement.bindLong(5, warehouseItem.cItemReOrderMethodId);
                statement.bindString(6, warehouseItem.warehouseCode);
                statement.bindString(7, warehouseItem.itemCode);
                statement.bindString(8, warehouseItem.itemName);
                statement.bindLong(9, warehouseItem.packSize);
                statement.bindString(10, warehouseItem.binLocation);
                statement.bindDouble(11, warehouseItem.quantity);
                statement.bindDouble(12, warehouseItem.quantityOnHand);
                statement.bindDouble(13, warehouseItem.quantityOnPurchaseOrder);
                statement.bindDouble(14, warehouseItem.quantityOnSalesOrder);
                statement.bindDouble(15, warehouseItem.quantityOnBackOrder);
                statement.bindDouble(16, warehouseItem.averageCost);
                statement.bindDouble(17, warehouseItem.reorderPointQty);
                statement.bindString(18, warehouseItem.lastPhysicalCountDate);
                statement.bindString(19, warehouseItem.upcCode);
                statement.bindDouble(20, warehouseItem.unitWeight);
                statement.bindDouble(21, warehouseItem.grossWeight);
                statement.bindLong(22, warehouseItem.hasLot ? 1 : 0);
                statement.bindLong(23, warehouseItem.hasSerial ? 1 : 0);
                statement.bindLong(24, warehouseItem.hasCatchWeight);
                statement.bindLong(25, warehouseItem.isRandomW ? 1 : 0);
                statement.bindLong(26, warehouseItem.hasExpDate);
                statement.bindString(27, warehouseItem.note);
                statement.execute();
                // Clears this row's values so none carry over to the next row.
                statement.clearBindings();
            }
            DBObject.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBObject.endTransaction();
        }
    }

    public void insertOrUpdatePaymentTypes(ArrayList<DVPaymentType> data) {

        try {
            // Non-exclusive, so other connections can still read while the types are written. Any
            // failure rolls back the whole list.
            DBObject.beginTransactionNonExclusive();
            SQLiteStatement statement = DBObject.compileStatement("INSERT OR REPLACE INTO cPaymentType(cPaymentTypeId, name, active) VALUES (?, ?, ?) ");
            ListIterator iterator = data.listIterator();
            // Runs until the iterator is exhausted. An empty list commits nothing.
            do {
                if (!iterator.hasNext()) {
                    break;
                } else {
                    DVPaymentType model = (DVPaymentType) iterator.next();
                    statement.bindLong(1, model.cPaymentTypeId);
                    statement.bindString(2, model.name);
                    // Every synced payment type is stored as active.
                    statement.bindLong(3, 1);
                    statement.execute();
                    statement.clearBindings();
                }
            } while (true);
            DBObject.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("DatabaseHelper", "ERROR INSERT PAYMENT TYPES " + e);
        } finally {
            DBObject.endTransaction();
        }
    }

    public ArrayList<DVPaymentType> getPaymentType() {
        ArrayList<DVPaymentType> items = new ArrayList();
        DBObject.beginTransaction();
        // Returned in name order for display.
        String query = "SELECT        pt.cPaymentTypeId,        pt.name,        pt.active FROM   cPaymentType pt ORDER BY pt.name ASC; ";
        Cursor cursor = DBObject.rawQuery(query, null);
        if (cursor.moveToFirst()) {

            do {
                DVPaymentType model = new DVPaymentType();
                model.cPaymentTypeId = cursor.getInt(0);
                model.name = cursor.getString(1);
                model.active = cursor.getInt(2);
                items.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
        return items;
    }

    public void insertOrReplacePayment(DVPayment paymentModel) {
        // The statement is compiled before the try block, so an error in compiling it is not
        // caught here.
        DBObject.beginTransactionNonExclusive();
        String stmt = "INSERT OR REPLACE INTO cpayment(cpaymentid, cpaymentsourceid, cpaymenttypeid, caccountid, paymentdate, amount, refnumber, note, syncflag, signedBy, signature) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        SQLiteStatement statement = DBObject.compileStatement(stmt);
        try {
            statement.bindLong(1, paymentModel.cPaymentId);
            statement.bindLong(2, paymentModel.cPaymentSourceId);
            statement.bindLong(3, paymentModel.cPaymentTypeId);
            statement.bindLong(4, paymentModel.cAccountId);
            statement.bindString(5, paymentModel.paymentDate);
            statement.bindDouble(6, paymentModel.amount);
            statement.bindString(7, paymentModel.refNumber);
            statement.bindString(8, paymentModel.note);
            statement.bindLong(9, paymentModel.syncFlag);
            statement.bindString(10, paymentModel.signedBy);
            statement.bindString(11, paymentModel.signature);
            statement.execute();
            statement.clearBindings();
        } catch (Exception e) {
            Log.d("DatabaseHelper", "ERROR INSERT PAYMENT. ERROR:  " + e);
        }
        // The transaction is marked successful even after a caught insert error, so that error is
        // only visible in the log.
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
    }

    /**
     * Locally created payments get negative ids that count downwards from -1. If the smallest
     * stored id is -3, the next one is -4. If no stored id is negative, the result is -1. This
     * keeps local ids apart from positive ones.
     */
    public int getNextPaymentId() {
        String query = "SELECT MIN(cpaymentid) FROM cpayment";

        Cursor cursor = DBObject.rawQuery(query, null);
        int result = -1;
        try {

            if (cursor.moveToFirst()) {
                if ((int) cursor.getLong(0) < 0) {
                    result = (int) cursor.getLong(0) - 1;
                }
            }
        } catch (Exception e) {
            Log.d("ContentValues", "Error while trying to id from database");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    public void updatePaymentAmount(double amount, int invoiceId) {
        // Locale.US keeps '.' as the decimal separator in %f. A locale that writes a comma would
        // break the SQL. The amount is added to all three totals, so a negative amount reverses an
        // earlier payment.
        String invoiceQuery = String.format(Locale.US, "UPDATE ldInvoice SET    totalpayment = totalpayment + %f WHERE  cinvoiceid = %d ", amount, invoiceId);
        String openInvoiceQuery = String.format(Locale.US, "UPDATE cOpenInvoice SET    paymentAmount = paymentAmount + %f WHERE  cinvoiceid = %d ", amount, invoiceId);
        String ldHeaderTransactionQuery = String.format(Locale.US, "UPDATE ldHeaderTransaction SET    totalPayment = totalPayment + %f WHERE  cinvoiceid = %d ", amount, invoiceId);
        DBObject.beginTransaction();
        DBObject.execSQL(invoiceQuery);
        DBObject.execSQL(openInvoiceQuery);
        DBObject.execSQL(ldHeaderTransactionQuery);
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
    }

    public void deletePayment(int paymentId) {
        String tempPicQuery = String.format(Locale.getDefault(), "DELETE FROM cTempPic WHERE transactionId = %d AND cTypeId = 2;",
                paymentId);
        String ldLogQuery = String.format(Locale.getDefault(), "DELETE FROM ldLog WHERE idxReference = %d AND cLogTypeId = 11;",
                paymentId);
        String cpaymentxrefQuery = String.format(Locale.getDefault(), "DELETE FROM cpaymentxref WHERE cPaymentId = %d",
                paymentId);
        String cpaymentQuery = String.format(Locale.getDefault(), "DELETE FROM cPayment WHERE cPaymentId = %d", paymentId);

        // Dependent rows (photos of type 2, log entries of type 11, invoice links) are removed
        // before the payment itself. All four deletes commit or roll back together.
        DBObject.beginTransaction();
        DBObject.execSQL(tempPicQuery);
        DBObject.execSQL(ldLogQuery);
        DBObject.execSQL(cpaymentxrefQuery);
        DBObject.execSQL(cpaymentQuery);
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
    }

    public ArrayList<DVPayment> getPaymentsToSync() {
        ArrayList<DVPayment> payments = new ArrayList<>();
        DBObject.beginTransaction();

        // Only payments still flagged 1 are returned, and only those linked to at least one
        // invoice with a positive pkId. Payments with no such link stay local.
        String query = "SELECT p.cPaymentId, p.cPaymentSourceId, p.cPaymentTypeId, p.cAccountId, p.paymentDate, p.amount, p.refNumber, p.note, p.syncFlag, p.signedBy, p.signature FROM cPayment AS p WHERE p.syncFlag = 1 AND (SELECT COUNT(px.cpaymentxrefid) FROM cPaymentXref AS px        WHERE p.cPaymentId = px.cPaymentId AND px.pkId > 0) > 0;";
        Cursor cursor = DBObject.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                DVPayment paymentModel = new DVPayment();
                paymentModel.cPaymentId = cursor.getInt(0);
                paymentModel.cPaymentSourceId = cursor.getInt(1);
                paymentModel.cPaymentTypeId = cursor.getInt(2);
                paymentModel.cAccountId = cursor.getInt(3);
                paymentModel.paymentDate = cursor.getString(4);
                paymentModel.amount = cursor.getDouble(5);
                paymentModel.refNumber = cursor.getString(6);
                paymentModel.note = cursor.getString(7);
                paymentModel.syncFlag = cursor.getInt(8);
                paymentModel.signedBy = cursor.getString(9);
                paymentModel.signature = cursor.getString(10);
                payments.add(paymentModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
        return payments;
    }

    public DVPayment getPaymentById(int paymentId) {
        // Stays null when no payment has this id. If several rows come back, the last one wins.
        DVPayment payment = null;
        // prevBalance is the open balance before this payment was applied. If the linked invoices
        // total 500, have 350 paid in all, and this payment is 150, then balance is 150 and
        // prevBalance is 300. The date format starts with a space, so the concatenated list begins
        // with one.
        String query = "SELECT p.cpaymentid,        p.cpaymentsourceid,        p.cpaymenttypeid,        p.caccountid,        p.paymentdate,        p.amount,        p.refnumber,        p.note,        p.syncflag,        p.signedby,        p.signature,        s.company,        s.accountrep,        s.addressline || ' '  || s.city || ', ' || s.statecode || ' ' || s.zipcode,        Ifnull(pt.NAME, 'NA')   AS cPaymentType,        Ifnull(s.contact, 'NA') AS cContact,        pxSummary.pkIdList,        pxSummary.dateList,        pxSummary.balance,        (pxSummary.balance + p.amount) AS prevBalance FROM   cpayment AS p        LEFT OUTER JOIN cpaymenttype AS pt                     ON ( p.cpaymenttypeid = pt.cpaymenttypeid )        LEFT OUTER JOIN ldstops AS s                     ON ( p.caccountid = s.caccountid )        LEFT OUTER JOIN (SELECT px.cpaymentid,  Group_concat(px.pkid) AS pkIdList,  Group_concat(strftime(' %m-%d-%Y',li.cInvoiceDate)) AS dateList,                         (ifNull(SUM(li.totalAmount), 0) - ifnull(SUM(li.paymentAmount), 0)) AS balance                        FROM   cPaymentXref AS px                         LEFT OUTER JOIN cOpenInvoice AS li ON (px.pkId = li.cInvoiceId)                        GROUP  BY px.cpaymentid) AS pxSummary ON p.cpaymentid = pxSummary.cpaymentid WHERE  p.cpaymentid = " + paymentId;
        System.out.printf("QUERY PAYMENT: %s", query);
        DBObject.beginTransaction();
        Cursor cursor = DBObject.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                payment = new DVPayment();
                payment.cPaymentId = cursor.getInt(0);
                payment.cPaymentSourceId = cursor.getInt(1);
                payment.cPaymentTypeId = cursor.getInt(2);
                payment.cAccountId = cursor.getInt(3);
                payment.paymentDate = cursor.getString(4);
                payment.amount = cursor.getDouble(5);
                payment.refNumber = cursor.getString(6);
                payment.note = cursor.getString(7);
                payment.syncFlag = cursor.getInt(8);
                payment.signedBy = cursor.getString(9);
                payment.signature = cursor.getString(10);
                payment.accountName = cursor.getString(11);
                payment.accountRepName = cursor.getString(12);
                payment.address = cursor.getString(13);
                payment.cPaymentType = cursor.getString(14);
                payment.contact = cursor.getString(15);
                payment.invoicesList = cursor.getString(16);
                payment.invoicesDateList = cursor.getString(17);
                // Removes the leading space that the strftime pattern puts in front of the first
                // date.
                if (payment.invoicesDateList != null) {
                    payment.invoicesDateList = payment.invoicesDateList.trim();
                }
                // getLong drops cents, and negative balances (overpayments) are shown as 0.
                payment.balance = Math.max(cursor.getLong(18), 0);
                payment.prevBalance = Math.max(cursor.getLong(19), 0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
        return payment;
    }

    public ArrayList<DVTask> getPaymentsByAccountId(int accountId, int deliveryRouteId, Context context) {
        ArrayList<DVTask> taskModels = new ArrayList<DVTask>();
//get payment and invoices Id related.
        String query = String.format(Locale.getDefault(), "SELECT p.cpaymentid,        p.cpaymentsourceid,        p.cpaymenttypeid,        p.caccountid,        p.paymentdate,        p.amount,        p.refnumber,        p.note,        p.syncflag,        p.signedby,        p.signature,        s.company,        s.accountRep,        s.addressLine || ' ' || s.city || ', ' || s.stateCode || ' ' || s.zipCode,        Ifnull(pt.NAME, 'NA') AS cPaymentType,        Ifnull(s.contact, 'NA') AS cContact,        a1.pkid FROM   cpayment AS p        LEFT OUTER JOIN cpaymenttype AS pt ON ( p.cpaymenttypeid = pt.cpaymenttypeid )        LEFT OUTER JOIN ldStops AS s ON ( p.caccountid = s.caccountid )        LEFT OUTER JOIN ldLog AS l ON (p.cAccountId = l.cAccountId AND p.cPaymentId = l.idxReference)        LEFT OUTER JOIN (SELECT a.cpaymentid, Group_concat(a.pkId) AS pkId                         FROM   (SELECT DISTINCT cpx.cpaymentid, Ifnull(cpx.pkid, '') AS pkId                                 FROM   cpaymentxref cpx) AS a                         GROUP  BY a.cpaymentId) a1                         ON a1.cpaymentid = p.cpaymentid WHERE  p.cAccountId = %d AND l.cDeliveryRouteId = %d AND  l.cLogTypeId = %d", accountId, deliveryRouteId, 11);
        DBObject.beginTransaction();
        Cursor cursor = DBObject.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                DVTask model = new DVTask();
                // The payment is shown as a task. Its payment id fills the invoice id and number
                // fields.
                model.cInvoiceId = cursor.getInt(0);
                model.cInvoiceNumber = String.valueOf(model.cInvoiceId);
                model.cAccountId = cursor.getInt(3);
                model.cInvoiceDate = cursor.getString(4);
                model.totalAmount = cursor.getDouble(5);
                model.refNumber = cursor.getString(6);
                model.note = cursor.getString(7);
                model.syncFlag = cursor.getInt(8);
                model.signedBy = cursor.getString(9);
                model.signature = cursor.getString(10);
                model.accountName = cursor.getString(11);
                model.accountRepName = cursor.getString(12);
                model.shipToAddress = cursor.getString(13);
                model.paymentType = cursor.getString(14);
                model.contactName = cursor.getString(15);
                model.invoicesId = cursor.getString(16);
                model.cInvoiceTypeId = 1000;
                // syncFlag 1 means not yet sent (status 3, pending). Any other value is treated as
                // sent (status 4).
                if (model.syncFlag == 1) {
                    model.localProcessStatusId = 3;
                    model.processStatus = context.getString(R.string.pending);
                } else {
                    model.localProcessStatusId = 4;
                    model.processStatus = context.getString(R.string.sent);
                }
                taskModels.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
        return taskModels;
    }

}
