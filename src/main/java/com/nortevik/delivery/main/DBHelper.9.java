package com.nortevik.delivery.main;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import com.nortevik.delivery.models.DVConfig;
import com.nortevik.delivery.models.DVFile;
import com.nortevik.delivery.models.DVPaymentXref;
import com.nortevik.delivery.models.DVStop;
import com.nortevik.delivery.models.DVTask;
import com.nortevik.delivery.models.DVTaxRate;
import com.nortevik.delivery.models.DVTaxRateAccountXref;
import com.nortevik.delivery.models.Struct_ItemUpc;
import com.nortevik.delivery.utils.Common;

import java.util.ArrayList;
import java.util.Locale;

public class DBHelper extends SQLiteOpenHelper implements Common {
    private static SQLiteDatabase DBObject;

    /**
     * Moves a payment from its old id to a new id in one transaction. The payment and its xrefs
     * are reset to SyncFlag 0. Only pictures of cTypeId 2 and log rows of cLogTypeId 11 follow the
     * new id, so other rows that share the old number keep it.
     */
    public void updatePaymentAndReferences(int oldTransactionREf , int newTransactionRef){

        DBObject.beginTransaction();

        String SQL = String.format(Locale.getDefault(),"UPDATE cPayment SET SyncFlag = 0, cPaymentId = %d WHERE cPaymentId = %d", newTransactionRef, oldTransactionREf);
        String qPaymentXRef = String.format(Locale.getDefault(),"UPDATE cPaymentXref SET SyncFlag = 0, cPaymentId = %d WHERE cPaymentId = %d", newTransactionRef, oldTransactionREf);
        String cTemPic = String.format(Locale.getDefault(),"UPDATE cTempPic SET transactionId = %d WHERE transactionId = %d AND cTypeId = 2;", newTransactionRef, oldTransactionREf);
        String lgLog = String.format(Locale.getDefault(),"UPDATE ldLog SET idxReference = %d WHERE idxReference = %d AND cLogTypeId = 11;", newTransactionRef, oldTransactionREf);

        DBObject.execSQL(SQL);
        DBObject.execSQL(qPaymentXRef);
        DBObject.execSQL(cTemPic);
        DBObject.execSQL(lgLog);

        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
    }


    public void insertOrReplacePaymentXref(DVPaymentXref paymentXref) {

        // - Assign a new local id when none is set
        if(paymentXref.cPaymentXrefId == 0)
            paymentXref.cPaymentXrefId = getNextPaymentXrefId();


        DBObject.beginTransactionNonExclusive();
        String sql = "INSERT OR REPLACE INTO cpaymentxref(cpaymentxrefid, cpaymentid, pkid, amount, syncflag) VALUES (?, ?, ?, ?, ?)";
        SQLiteStatement statement = DBObject.compileStatement(sql);
        try {
            statement.bindLong(1, paymentXref.cPaymentXrefId);
            statement.bindLong(2, paymentXref.cPaymentId);
            statement.bindLong(3, paymentXref.pkId);
            statement.bindDouble(4, paymentXref.amount);
            statement.bindLong(5, paymentXref.syncFlag);
            statement.execute();
            statement.clearBindings();
        } catch (Exception e) {
            Log.d("DatabaseHelper", "ERROR INSERT PAYMENT XREF. ERROR: " + e);
        }
        // The transaction commits even if execute failed. In that case the error is only logged.
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

    }


    /**
     * Local payment xref ids are negative and count down from the smallest stored id, so they
     * cannot collide with positive ids. For example, MIN = -3 gives -4. If the smallest id is zero
     * or positive, or the table is empty, the result is -1.
     */
    public  int getNextPaymentXrefId(){
        int nextId = -1;
        String sql = "SELECT MIN(cpaymentxrefid) FROM cpaymentxref";

        Cursor cursor = DBObject.rawQuery(sql,null);
        try {
            if (cursor.moveToFirst()) {

                int response = (int)cursor.getLong(0);
                if(response < 0){
                    nextId = response - 1;
                }
            }
        } catch (Exception e) {
            Log.d("ContentValues", "Error while trying to id from database");

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return nextId;
    }

    public int getLastPaymentByPkId(int pkId, int paymentSourceId){
        int paymentId = 0;

        // Matches only payments that have exactly one xref row, so a payment split across several
        // pkIds is never returned. The lowest cPaymentId wins, which puts negative local ids
        // first. The method returns 0 when nothing matches.
        String sql = String.format(Locale.getDefault(),"SELECT  IFNULL(px.cpaymentid, 0) AS paymentId " +
                "FROM   cpaymentxref AS px " +
                "INNER JOIN cpayment AS pay ON (px.cPaymentId = pay.cPaymentId) " +
                "WHERE  px.pkid = %d AND pay.cPaymentSourceId = %d        " +
                "AND (SELECT Count(cpaymentid)             FROM   cpaymentxref AS p             " +
                "WHERE  p.cpaymentid = px.cpaymentid) = 1 " +
                "ORDER  BY px.cpaymentid ASC LIMIT  1", pkId, paymentSourceId );

        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery(sql,null);
        int response = 0;

        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            response = cursor.getInt(0);
            paymentId = response;
        }

        cursor.close();

        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

        return paymentId;
    }

    /**
     * Returns an empty list when the payment has no xrefs.
     */
    public ArrayList<DVPaymentXref> getPaymentXrefsByPaymentId(int paymentId) {

        ArrayList<DVPaymentXref> listPaymentXref = new ArrayList<>();

        String sql = String.format(Locale.getDefault(),"SELECT cPaymentXrefId, cPaymentId, pkId, amount, syncFlag " +
                "FROM cPaymentXref " +
                "WHERE cPaymentId = %d;", paymentId);

        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                DVPaymentXref paymentXref = new DVPaymentXref();
                paymentXref.cPaymentXrefId = cursor.getInt(0);
                paymentXref.cPaymentId = cursor.getInt(1);
                paymentXref.pkId = cursor.getInt(2);
                paymentXref.amount = cursor.getDouble(3);
                paymentXref.syncFlag = cursor.getInt(4);

                listPaymentXref.add(paymentXref);
            } while (cursor.moveToNext());
        }

        cursor.close();

        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

        return listPaymentXref;
    }

    public void insertOrReplaceFiles(ArrayList<DVFile> listItemFiles){
        AppMgr.DBObject.beginTransaction();

        for (int i = 0; i < listItemFiles.size(); i++) {
            DVFile item = listItemFiles.get(i);

            ContentValues values = new ContentValues();
            values.put("cItemFileXrefId", item.cItemFileXrefId);
            values.put("cFileId", item.cFileId);
            values.put("cItemId", item.cItemId);
            values.put("isPrimary", item.isPrimary);
            values.put("nameFile", item.nameFile);
            values.put("active", item.active);
            values.put("urlImage", item.urlImage);


            String whereClause = "cItemFileXrefId = ?";
            String[] whereArgs = new String[]{values.getAsString("cItemFileXrefId")};

            // An update is tried first, keyed by cItemFileXrefId. An insert runs only when no row
            // was changed, so each id keeps a single row.
            int iResult = AppMgr.DBObject.update("cFiles", values, whereClause, whereArgs);
            if (iResult == 0) { // - It means there is no records with this key
                AppMgr.DBObject.insert("cFiles", "cItemFileXrefId", values);
            }
        }

        AppMgr.DBObject.setTransactionSuccessful();
        AppMgr.DBObject.endTransaction();
    }


    public int getFilesCount(){
        int items = 0;
        DBObject.beginTransaction();

        // Only active files are counted.
        String SQL = "SELECT count(*) from cFiles where active = 1";
        Cursor cursor = DBObject.rawQuery(SQL,null);

        if(cursor.moveToFirst()){
            items = cursor.getInt(0);
        }

        cursor.close();

        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

        return items;

    }


    public ArrayList<DVFile> getItemFilesReference(String accountCode) {

        // SQLite LIKE ignores ASCII case, so ".JPG" and ".Png" names match as well.
        String query = "SELECT cItemFileXrefId, cFileId, cItemId, isPrimary, nameFile, active, urlImage from cFiles where active = 1 AND (nameFile like '%.jpg' OR nameFile like '%.jpeg' OR nameFile like '%.png');";

        ArrayList<DVFile> files = new ArrayList<>();

        // The account's printer logo is always the first entry, so the returned list is never
        // empty, even when the query fails.
        DVFile logo = new DVFile();
        logo.nameFile = "printerLogo.jpg";
        logo.urlImage = String.format("https://app.delivery-host.example/SQRL/site/images/logos/%s/printerLogo.jpg", accountCode);

        files.add(logo);


        Cursor cursor = DBObject.rawQuery(query,null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    DVFile item = new DVFile();
                    item.cItemFileXrefId = cursor.getInt(0);
                    item.cFileId = cursor.getInt(1);
                    item.cItemId = cursor.getInt(2);
                    item.isPrimary = cursor.getInt(3) == 1;
                    item.nameFile = cursor.getString(4);
                    item.active = cursor.getInt(5) == 1;
                    item.urlImage = cursor.getString(6);

                    files.add(item);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("ContentValues", "Error while trying to get posts from database");

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return files;
    }

    public void insertOrReplaceTaxRates(ArrayList<DVTaxRate> listTaxRates) {

        AppMgr.DBObject.beginTransaction();

        for (int i = 0; i < listTaxRates.size(); i++) {
            DVTaxRate taxRate = listTaxRates.get(i);

            ContentValues values = new ContentValues();
            values.put("cTaxRateId", taxRate.cTaxRateId);
            values.put("taxRate", taxRate.taxRate);
            values.put("taxRate1", taxRate.taxRate1);
            values.put("taxRate2", taxRate.taxRate2);
            values.put("active", taxRate.active);

            String whereClause = "cTaxRateId = ?";
            String[] whereArgs = new String[]{values.getAsString("cTaxRateId")};

            // Upsert keyed by cTaxRateId: update first, insert when no row matched.
            int result = AppMgr.DBObject.update("cTaxRate", values, whereClause, whereArgs);
            if (result == 0) { // - It means there is no records with this key
                AppMgr.DBObject.insert("cTaxRate", "cTaxRateId", values);
            }
        }

        AppMgr.DBObject.setTransactionSuccessful();
        AppMgr.DBObject.endTransaction();
    }


    public void insertOrReplaceTaxRateAccountXrefs(ArrayList<DVTaxRateAccountXref> listTaxRateAccountXrefs) {

        AppMgr.DBObject.beginTransaction();

        for (int i = 0; i < listTaxRateAccountXrefs.size(); i++) {
            DVTaxRateAccountXref taxRateaccountXref = listTaxRateAccountXrefs.get(i);

            ContentValues values = new ContentValues();
            values.put("cTaxRateAccountXrefId", taxRateaccountXref.cTaxRateAccountXrefId);
            values.put("cTaxRateId", taxRateaccountXref.cTaxRateId);
            values.put("cAccountId", taxRateaccountXref.cAccountId);
            values.put("active", taxRateaccountXref.active);

            String whereClause = "cTaxRateAccountXrefId = ?";
            String[] whereArgs = new String[]{values.getAsString("cTaxRateAccountXrefId")};

            // Upsert keyed by cTaxRateAccountXrefId: update first, insert when no row matched.
            int result = AppMgr.DBObject.update("cTaxRateAccountXref", values, whereClause, whereArgs);
            if (result == 0) { // - It means there is no records with this key
                AppMgr.DBObject.insert("cTaxRateAccountXref", "cTaxRateAccountXrefId", values);
            }
        }

        AppMgr.DBObject.setTransactionSuccessful();
        AppMgr.DBObject.endTransaction();
    }


    public void cancelInvoicesByStop(DVStop stop){
        DBObject.beginTransaction();

        // The note is bound as a parameter so quotes in it cannot break the statement
        String query = String.format(Locale.getDefault(),"UPDATE ldHeaderTransaction SET cProcessStatusId = %d, processStatus = '%s', syncFlag = %d, localProcessStatusId = %d, cDeliveryStatusId = %d, memo = ? WHERE (cProcessStatusId NOT IN  (%d, %d) AND cInvoiceId IN (SELECT cInvoiceId FROM ldinvoice WHERE cAccountId = %d));",
                13, "Not Delivered", 1, 3, stop.deliveryStatusId, 7, 13, stop.cAccountId);

        DBObject.execSQL(query, new Object[]{String.valueOf(stop.deliveryStatusNote)});

        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

    }

    public int getCountPendingTransactions(){
        int count = 0;

        // Counts three kinds of pending work. For invoices, a header row's syncflag and status
        // override the invoice's own values. Payments count only when at least one xref has a
        // positive pkid. Pictures count only with syncflag -1 and a positive transactionId.
        String SQL = "SELECT ( pendingInvoices + pendingPayments + pendingFiles ) AS totalPending        FROM   (                 SELECT                  (SELECT Count(*)                 FROM   ldinvoice i                        LEFT OUTER JOIN ldheadertransaction ht ON ( i.cinvoiceid = ht.cinvoiceid )                 WHERE  Ifnull(ht.syncflag, i.syncflag) = 1                        AND Ifnull(ht.cprocessstatusid, i.cprocessstatusid) IN (7, 13 )                 ) AS pendingInvoices,                (SELECT Count(*)                 FROM   cpayment p                 WHERE  p.syncflag = 1                        AND (SELECT Count(px.cpaymentxrefid)                                    FROM cpaymentxref AS px                                  WHERE  p.cpaymentid = px.cpaymentid AND px.pkid > 0) > 0                 ) AS pendingPayments,                (SELECT Count(*)                 FROM   ctemppic tp                 WHERE  tp.syncflag = -1                        AND tp.transactionid > 0                ) AS pendingFiles                ) ";
        Cursor cursor = DBObject.rawQuery(SQL, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // The query yields a single row. The method returns 0 when the query fails.
                    int response = cursor.getInt(0);
                    count = response;
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("ContentValues", "Error while trying to get records from database");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return count;
    }

    public void insertOrReplaceOpenInvoices(ArrayList<DVTask> listTasks) {

        AppMgr.DBObject.beginTransaction();
        SQLiteStatement sqLiteStatement;
        try {
            String sql = "INSERT OR REPLACE INTO cOpenInvoice(cInvoiceId, cInvoiceTypeId, cInvoiceStatusId, cAccountId, cInvoiceDate, dueDate, shipDate, refNumber, memo, taxAmount, discountAmount, totalAmount, paymentAmount, void, typeId) VALUES(?,?,?,?, ?,?,?,?, ?,?,?,?, ?,?,?)";

            sqLiteStatement = DBObject.compileStatement(sql);

            for (int i = 0; i < listTasks.size(); i++) {
                DVTask task = listTasks.get(i);
                sqLiteStatement.bindLong(1, task.cInvoiceId);
                sqLiteStatement.bindLong(2, task.cInvoiceTypeId);
                // The invoice status column takes the task's process status, and paymentAmount
                // takes totalPayment.
                sqLiteStatement.bindLong(3, task.cProcessStatusId);
                sqLiteStatement.bindLong(4, task.cAccountId);
                // bindString throws on null, so missing text fields are stored as empty strings.
                sqLiteStatement.bindString(5, task.cInvoiceDate == null ? "" : task.cInvoiceDate);
                sqLiteStatement.bindString(6, task.dueDate == null ? "" : task.dueDate);
                sqLiteStatement.bindString(7, task.shipDate == null ? "" : task.shipDate);
                sqLiteStatement.bindString(8, task.refNumber == null ? "" : task.refNumber);
                sqLiteStatement.bindString(9, task.memo == null ? "" : task.memo);
                sqLiteStatement.bindDouble(10, task.taxAmount);
                sqLiteStatement.bindDouble(11, task.discountAmount);
                sqLiteStatement.bindDouble(12, task.totalAmount);
                sqLiteStatement.bindDouble(13, task.totalPayment);
                sqLiteStatement.bindLong(14, task.isVoid ? 1 : 0);
                // typeId is always stored as an empty string.
                sqLiteStatement.bindString(15, "");
                sqLiteStatement.execute();
                sqLiteStatement.clearBindings();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The transaction is marked successful even after an exception, so rows written before
            // the failure stay stored.
            AppMgr.DBObject.setTransactionSuccessful();
            AppMgr.DBObject.endTransaction();
        }
    }

    public void insertItemUpcObjects(ArrayList<Struct_ItemUpc> list) {

        String sql = "INSERT OR REPLACE INTO cItemUPC (cItemUPCId, cItemUPCTypeId, cItemId, upcCode, name, active, cUnitTypeId) VALUES (?, ?, ?, ?, ?, ?, ?)";
        SQLiteStatement sqLiteStatement = DBObject.compileStatement(sql);
        DBObject.beginTransaction();
        try {
            for (int index = 0; index < list.size(); index++) {
                Struct_ItemUpc itemUpc = list.get(index);
                // Bindings are cleared before each row so no value carries over from the previous
                // item.
                sqLiteStatement.clearBindings();
                sqLiteStatement.bindLong(1, itemUpc.cItemUPCId);
                sqLiteStatement.bindLong(2, itemUpc.cItemUPCTypeId);
                sqLiteStatement.bindLong(3, itemUpc.cItemId);
                sqLiteStatement.bindString(4, itemUpc.upcCode);
                sqLiteStatement.bindString(5, itemUpc.name);
                sqLiteStatement.bindLong(6, itemUpc.active ? 1 : 0);
                sqLiteStatement.bindLong(7, itemUpc.cUnitTypeId);

                sqLiteStatement.execute();

            }

            // This is reached only after every row is written, so one failing row rolls back the
            // whole batch. A null upcCode or name makes bindString throw, and that also rolls back
            // the batch.
            DBObject.setTransactionSuccessful();
        } catch (Exception e) {
            System.out.println("ERROR SAVING UPC");
        } finally {
            DBObject.endTransaction();
        }
    }


    public void updateBalance() {
        DBObject.beginTransaction();
        // SUM over no rows is NULL, so stops whose account has no open invoices get a NULL
        // balance. For example, totals 100 and 50 with payments 30 and 0 give a balance of 120.
        String SQL = "UPDATE ldStops SET balance = (SELECT SUM(totalAmount - paymentAmount) FROM cOpenInvoice WHERE cAccountId =  ldStops.cAccountId)";
        DBObject.execSQL(SQL);
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

    }


    public String getAccountsIdToDeliver() {
        String accountIdArr = " ";
        DVConfig config = AppMgr.MainDBHelper.getSpecificConfig("TruckFullSynced");

        // A missing config falls back to truck 0. A value that is not numeric makes parseInt throw
        // NumberFormatException.
        int truckId = config != null ? Integer.parseInt(config.value) : 0;

        // This gives a comma-separated list such as "12,15,40". The aggregate always returns one
        // row, and GROUP_CONCAT yields NULL when no stop matches the truck, so the initial " " is
        // replaced.
        String SQL = String.format(Locale.getDefault(), "SELECT Group_concat(cAccountId) AS accountIdList FROM ldStops WHERE truckId = %d", truckId);

        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery(SQL, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    accountIdArr = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DBObject.setTransactionSuccessful();
            DBObject.endTransaction();
        }

        return accountIdArr;
    }

    /**
     * Maps null to an empty string. Any other value is returned unchanged.
     */
    public String validateNotNull(String value) {
        return value == null ? "" : value;
    }


}
