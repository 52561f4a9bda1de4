package com.nortevik.delivery.main;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import com.nortevik.delivery.models.DVEmployeeTime;
import com.nortevik.delivery.models.DVItem;
import com.nortevik.delivery.models.DVItemUM;
import com.nortevik.delivery.models.DVItemUMXref;
import com.nortevik.delivery.models.DVLog;
import com.nortevik.delivery.models.Struct_FileTemp;
import com.nortevik.delivery.utils.Common;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Every method works through the static DBObject handle, so the handle must be open before any of
 * them is called. Some methods go through AppMgr.DBObject instead.
 */
public class DBHelper extends SQLiteOpenHelper implements Common {
    private static SQLiteDatabase DBObject;


    public ArrayList<DVEmployeeTime> getAllEmployeeTimesDate() {

        ArrayList<DVEmployeeTime> list = new ArrayList<DVEmployeeTime>();
        DBObject.beginTransaction();
        // startDate and endDate are computed in the select list only so the WHERE clause can use
        // them by alias. strftime with 'now' works in UTC, so the window runs from UTC midnight
        // today up to, but not including, UTC midnight tomorrow. The comparison is between text
        // values, so checkInDate must be stored as 'YYYY-MM-DD HH:MM:SS' for it to sort and filter
        // correctly.
        String q = " SELECT " +
                "      c.cEmployeeTimeId," +
                "      c.cEmployeeTimeTypeId," +
                "      c.cAccountId," +
                "      c.checkInDate," +
                "      c.checkOutDate," +
                "      c.syncFlag," +
                "      t.name," +
                "      strftime('%Y-%m-%d 00:00:00', 'now') as startDate," +
                "      strftime('%Y-%m-%d 00:00:00', 'now', '+1 day') as endDate" +
                "   FROM cemployeetime c" +
                "   LEFT OUTER JOIN cEmployeeTimeType t on (c.cEmployeeTimeTypeId=t.cEmployeeTimeTypeId)" +
                "   WHERE c.checkInDate >= startDate AND c.checkInDate < endDate" +
                "   ORDER BY c.checkInDate DESC ";

        // Only columns 0 to 6 are read; the two computed date columns are ignored. Because of the
        // LEFT OUTER JOIN, timeTypeName is null when no cEmployeeTimeType row matches.
        Cursor cursor = DBObject.rawQuery(q, null);
        if (cursor.moveToFirst()) {
            do {
                DVEmployeeTime dvEmployeeTime = new DVEmployeeTime();
                dvEmployeeTime.cEmployeeTimeId = cursor.getInt(0);
                dvEmployeeTime.cEmployeeTimeTypeId = cursor.getInt(1);
                dvEmployeeTime.cAccountId = cursor.getInt(2);
                dvEmployeeTime.checkInDate = cursor.getString(3);
                dvEmployeeTime.checkOutDate = cursor.getString(4);
                dvEmployeeTime.syncFlag = cursor.getInt(5);
                dvEmployeeTime.timeTypeName = cursor.getString(6);
                list.add(dvEmployeeTime);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
        return list;
    }


    public DVEmployeeTime getEmployeeTimeById(int cEmployeeTimeId) {

        DVEmployeeTime dvEmployeeTime = null;
        String whereClause = "";
        // With an id of 0 or less no WHERE is added, so every row comes back. The loop keeps only
        // the last row it visits, and with no ORDER BY that row is not defined. The method returns
        // null when no row matches.
        if (cEmployeeTimeId > 0) {
            whereClause = String.format(Locale.getDefault(), "WHERE c.cEmployeeTimeId = %d", cEmployeeTimeId);
        }
        String q = String.format(Locale.getDefault(), " SELECT " +
                "      c.cEmployeeTimeId," +
                "      c.cEmployeeTimeTypeId," +
                "      c.cAccountId," +
                "      c.checkInDate," +
                "      c.checkOutDate," +
                "      c.syncFlag" +
                "   FROM cemployeetime c" +
                "   %s ", whereClause);

        DBObject.beginTransaction();
        Cursor cursor = DBObject.rawQuery(q, null);
        if (cursor.moveToFirst()) {
            do {
                dvEmployeeTime = new DVEmployeeTime();
                dvEmployeeTime.cEmployeeTimeId = cursor.getInt(0);
                dvEmployeeTime.cEmployeeTimeTypeId = cursor.getInt(1);
                dvEmployeeTime.cAccountId = cursor.getInt(2);
                dvEmployeeTime.checkInDate = cursor.getString(3);
                dvEmployeeTime.checkOutDate = cursor.getString(4);
                dvEmployeeTime.syncFlag = cursor.getInt(5);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
        return dvEmployeeTime;
    }


    // metodos para archivos en cTempPic
    public void insertOrReplaceFileRef(Struct_FileTemp fileTemp) {

        try {
            DBObject.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("transactionId", fileTemp.transactionId);
            values.put("cTypeId", fileTemp.cTypeId);
            values.put("cFileName", fileTemp.cFileName);
            // "syncflag" reaches the syncFlag column because SQLite column names are
            // case-insensitive.
            values.put("syncflag", fileTemp.syncFlag);
            values.put("cItemId", fileTemp.itemId);
            values.put("cAccountId", fileTemp.cAccountId);

            // A cPicId of 0 marks a new row. The id that insert returns is written back into
            // fileTemp so the caller holds it. On failure insert returns -1, which then becomes
            // the cPicId.
            if (fileTemp.cPicId == 0) {
                fileTemp.cPicId = (int) DBObject.insert("cTempPic", null, values);
            } else {
                DBObject.update("cTempPic", values, "cPicId = ?", new String[]{String.valueOf(fileTemp.cPicId)});
            }
            DBObject.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("DatabaseHelper", "ERROR UPDATING FILE. ERROR: " + e);
        } finally {
            DBObject.endTransaction();
        }
    }

    public void updateFileReference(String fileName, int syncflag, int PicId) {
        String sql = "UPDATE cTempPic SET syncFlag = ?, cFileName = ? WHERE cPicId = ?";
        DBObject.beginTransaction();
        // The values are bound by position and must follow the placeholder order: syncFlag, then
        // cFileName, then cPicId.
        DBObject.execSQL(sql, new Object[]{syncflag, fileName, PicId});
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
    }

    public void deleteFileRefForItemId(int itemId) {
        String sql = String.format(Locale.getDefault(), "DELETE FROM cTempPic WHERE cItemId = %d", itemId);
        DBObject.beginTransaction();
        DBObject.execSQL(sql);
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
    }


    public void deleteTempPicById(int picId) {
        String sql = String.format(Locale.getDefault(), "DELETE FROM cTempPic WHERE cPicId = %d", picId);
        DBObject.beginTransaction();
        DBObject.execSQL(sql);
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
    }


    public void deleteTempPicByTransactionId(int transactionId) {
        String sql = String.format(Locale.getDefault(), "DELETE FROM cTempPic WHERE transactionId = %d", transactionId);
        DBObject.beginTransaction();
        DBObject.execSQL(sql);
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
    }


    public ArrayList<Struct_FileTemp> getFilesReferenceForTrxId(int transactionId, int cTypeId, boolean isPendingsForSync) {

        ArrayList<Struct_FileTemp> fileTempList = new ArrayList<>();
        String query;
        // In pending mode the transactionId argument is ignored. It selects every row whose
        // syncFlag is -1 ("- 1" is a unary minus) across all transactions above 0. Here cTypeId
        // does not filter by type. A value of 1 only adds the requirement cItemId > 0.
        if (isPendingsForSync) {
            query = "SELECT cPicId, transactionId, cTypeId, cFileName, syncFlag, cItemId, cAccountId FROM cTempPic WHERE syncFlag = - 1 AND transactionId > 0 ";
            if (cTypeId == 1) {
                query = query.concat(" AND cItemId > 0 ");
            }
        } else {
            // Outside pending mode, rows must match both the transaction and the type exactly.
            query = String.format(Locale.getDefault(), "SELECT cPicId, transactionId, cTypeId, cFileName, syncFlag, cItemId, cAccountId FROM cTempPic WHERE transactionId = %d AND cTypeId = %d", transactionId, cTypeId);
        }

        Cursor cursor = DBObject.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Struct_FileTemp fileTemp = new Struct_FileTemp();
                    fileTemp.cPicId = cursor.getInt(0);
                    fileTemp.transactionId = cursor.getInt(1);
                    fileTemp.cTypeId = cursor.getInt(2);
                    fileTemp.cFileName = cursor.getString(3);
                    fileTemp.syncFlag = cursor.getInt(4);
                    fileTemp.itemId = cursor.getInt(5);
                    fileTemp.cAccountId = cursor.getInt(6);
                    fileTempList.add(fileTemp);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("ContentValues", "Error while trying to get posts from database");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return fileTempList;
    }


    //======================  METODOS LOG   =====================

    public void insertOrReplaceLog(DVLog log) {

        try {
            ContentValues values = new ContentValues();
            values.put("cLogTime", log.cLogTime);
            values.put("cAccountId", log.cAccountId);
            values.put("cLatitude", log.latitude);
            values.put("cLongitude", log.longitude);
            values.put("syncFlag", log.syncFlag);
            values.put("cLogTypeId", log.cLogTypeId);
            values.put("idxReference", log.idxReference);
            values.put("cDeliveryTruckId", log.cDeliveryTruckId);
            values.put("cDeliveryRouteId", log.cDeliveryRouteId);

            AppMgr.DBObject.beginTransaction();
            // A cLogId of 0 means a new log. cLogId is left out of values, so SQLite assigns the
            // id, and it is written back into log.
            if (log.cLogId == 0) {
                log.cLogId = (int) DBObject.insert("ldLog", null, values);
            } else {
                // cLogId is put into values so the fallback insert below can recreate the row
                // under the same id when the update matched nothing.
                values.put("cLogId", log.cLogId);
                String idLog = values.getAsString("cLogId");
                int rows = AppMgr.DBObject.updateWithOnConflict("ldLog", values, "cLogId = ?", new String[]{idLog}, SQLiteDatabase.CONFLICT_REPLACE);

                // Zero rows updated means no row has this id yet. The log is then inserted with
                // its own id rather than being dropped.
                if (rows == 0) {
                    AppMgr.DBObject.insertWithOnConflict("ldLog", "cLogId", values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            AppMgr.DBObject.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppMgr.DBObject.endTransaction();
        }
    }

    public void updateSyncFlagLog(ArrayList<DVLog> logs) {

        try {
            // beginTransactionNonExclusive starts in IMMEDIATE mode, so other connections can
            // still read during the batch.
            DBObject.beginTransactionNonExclusive();
            String sql = "UPDATE ldLog SET syncFlag = ? WHERE cLogId = ?";
            // One compiled statement is reused for every log. clearBindings resets it before the
            // next bind.
            SQLiteStatement statement = DBObject.compileStatement(sql);
            for (int i = 0; i < logs.size(); i++) {
                DVLog log = logs.get(i);
                try {
                    statement.bindLong(1, log.syncFlag);
                    statement.bindLong(2, log.cLogId);
                    statement.execute();
                    statement.clearBindings();
                } catch (Exception e) {
                    Log.d("DatabaseHelper", "ERROR SYNC FLAG LOGS. ERROR:  " + e);
                }
            }
            DBObject.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBObject.endTransaction();
        }
    }


    public ArrayList<DVLog> getLogs(int dvRouteId) {

        // The Reference column picks its lookup table by cLogTypeId: trucks for 1, 2 and 10, stops
        // for 3 to 6, invoices for 7 to 9, payments for 11. ifnull turns a missing target row into
        // 'NA'. LIMIT 1 keeps one stop when an account appears on several. Type 7 has a CASE
        // branch but is left out by the IN list, so it never appears here.
        String query = String.format(Locale.getDefault(), "SELECT " +
                "    l.cLogId," +
                "    l.cLogTypeId," +
                "    l.cAccountId," +
                "    l.cLogTime," +
                "    l.cLongitude," +
                "    l.cLatitude," +
                "    l.idxReference," +
                "    l.syncFlag," +
                "    l.cDeliveryTruckId," +
                "    l.cDeliveryRouteId," +
                "    st.name," +
                "    ifnull(CASE " +
                "               WHEN l.cLogTypeId IN (1,2, 10)" +
                "                   THEN (SELECT name FROM ldTrucks WHERE cTruckId = l.idxReference)" +
                "               WHEN l.cLogTypeId IN (3,4,5,6) " +
                "                    THEN (SELECT '[' || cAccountId || '] ' || company FROM ldStops WHERE cAccountId = l.idxReference LIMIT 1)" +
                "               WHEN l.cLogTypeId IN (7,8,9) " +
                "                    THEN (SELECT '#' || (InvoiceNumber) FROM ldInvoice WHERE cInvoiceId = l.idxReference)" +
                "               WHEN l.cLogTypeId IN (11) " +
                "                    THEN (SELECT '#' || (cPaymentId) FROM cPayment WHERE cPaymentId = l.idxReference)" +
                "               ELSE 'NA'" +
                "           END, 'NA') Reference" +
                " FROM ldLog AS l" +
                " LEFT OUTER JOIN ldLogType AS st ON (l.cLogTypeId == st.cLogTypeId)" +
                " WHERE l.cDeliveryRouteId = %d AND l.cLogTypeId IN (1,2,3,4,5,6,8,9,10,11) ORDER BY l.cLogTime ASC", dvRouteId);


        System.out.println(query);
        ArrayList<DVLog> list = new ArrayList<>();
        Cursor cursor = DBObject.rawQuery(query, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    DVLog dvStatusLog = new DVLog();
                    dvStatusLog.cLogId = cursor.getInt(0);
                    dvStatusLog.cLogTypeId = cursor.getInt(1);
                    dvStatusLog.cAccountId = cursor.getInt(2);
                    dvStatusLog.cLogTime = cursor.getString(3);
                    // The query selects cLongitude before cLatitude, and indexes 4 and 5 are read
                    // in that same order.
                    dvStatusLog.longitude = cursor.getDouble(4);
                    dvStatusLog.latitude = cursor.getDouble(5);
                    dvStatusLog.idxReference = cursor.getInt(6);
                    dvStatusLog.syncFlag = cursor.getInt(7);
                    dvStatusLog.cDeliveryTruckId = cursor.getInt(8);
                    dvStatusLog.cDeliveryRouteId = cursor.getInt(9);
                    dvStatusLog.statusType = cursor.getString(10);
                    // reference is filled only here; getLogsToSync does not select it.
                    dvStatusLog.reference = cursor.getString(11);
                    list.add(dvStatusLog);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("ContentValues", "Error while trying logs from database");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    public ArrayList<DVLog> getLogsToSync() {

        ArrayList<DVLog> list = new ArrayList<>();
        // Only logs with syncFlag 1 and an idxReference of 0 or more are returned, oldest first. A
        // log with a negative reference is never picked up by this query.
        String query = "SELECT " +
                "    l.cLogId," +
                "    l.cLogTypeId," +
                "    l.cAccountId," +
                "    l.cLogTime," +
                "    l.cLongitude," +
                "    l.cLatitude," +
                "    l.idxReference," +
                "    l.syncFlag," +
                "    l.cDeliveryTruckId," +
                "    l.cDeliveryRouteId," +
                "    st.name" +
                " FROM ldLog AS l" +
                " LEFT OUTER JOIN ldLogType AS st ON (l.cLogTypeId == st.cLogTypeId)" +
                " WHERE l.syncFlag = 1 AND l.idxReference >= 0 ORDER BY l.cLogTime ASC";
        Cursor cursor = DBObject.rawQuery(query, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    DVLog dvStatusLog = new DVLog();
                    dvStatusLog.cLogId = cursor.getInt(0);
                    dvStatusLog.cLogTypeId = cursor.getInt(1);
                    dvStatusLog.cAccountId = cursor.getInt(2);
                    dvStatusLog.cLogTime = cursor.getString(3);
                    dvStatusLog.longitude = cursor.getDouble(4);
                    dvStatusLog.latitude = cursor.getDouble(5);
                    dvStatusLog.idxReference = cursor.getInt(6);
                    dvStatusLog.syncFlag = cursor.getInt(7);
                    dvStatusLog.cDeliveryTruckId = cursor.getInt(8);
                    dvStatusLog.cDeliveryRouteId = cursor.getInt(9);
                    dvStatusLog.statusType = cursor.getString(10);
                    list.add(dvStatusLog);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("ContentValues", "Error while trying logs from database");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }


    ///-----------------------  METOTOS PARA ITEM UM, XREF, ITEMS --------------------------------------------

    public void insertOrReplaceItemUMs(ArrayList<DVItemUM> items) {

        AppMgr.DBObject.beginTransaction();
        int count = items.size();
        for (int i = 0; i < count; i++) {
            DVItemUM itemUM = items.get(i);
            ContentValues values = new ContentValues();
            values.put("cItemUMId", itemUM.cItemUMId);
            values.put("Active", itemUM.active);
            values.put("cUnitTypeId", itemUM.cUnitTypeId);
            values.put("Ratio", itemUM.ratio);
            values.put("UnitType", itemUM.unitType);
            values.put("UnitCode", itemUM.unitCode);
            // The id is read back as a string because the update whereArgs take strings.
            String idUM = values.getAsString("cItemUMId");

            // This is an upsert keyed by cItemUMId: update first, and insert only when no row
            // matched. All rows commit together in one transaction.
            int rows = AppMgr.DBObject.update("cItemUM", values, "cItemUMId = ?", new String[]{idUM});
            if (rows == 0) {
                AppMgr.DBObject.insert("cItemUM", "cItemUMId", values);
            }
        }
        AppMgr.DBObject.setTransactionSuccessful();
        AppMgr.DBObject.endTransaction();
    }

    public void insertOrReplaceItemUMXrefs(ArrayList<DVItemUMXref> itemUMXrefsArray) {
        AppMgr.DBObject.beginTransaction();
        int count = itemUMXrefsArray.size();
        for (int i = 0; i < count; i++) {
            DVItemUMXref itemUMXref = itemUMXrefsArray.get(i);
            ContentValues values = new ContentValues();
            values.put("cItemUMXrefId", itemUMXref.cItemUMXrefId);
            values.put("cItemUMId", itemUMXref.cItemUMId);
            values.put("cItemId", itemUMXref.cItemId);
            values.put("ListPrice", itemUMXref.listPrice);
            values.put("MSRP", itemUMXref.MSRP);
            values.put("MinPrice", itemUMXref.minPrice);
            values.put("GrossWeight", itemUMXref.grossWeight);
            values.put("Active", itemUMXref.active);
            String idXref = values.getAsString("cItemUMXrefId");

            // Same upsert pattern, keyed by cItemUMXrefId.
            int rows = AppMgr.DBObject.update("cItemUMXref", values, "cItemUMXrefId = ?", new String[]{idXref});
            if (rows == 0) {
                AppMgr.DBObject.insert("cItemUMXref", "cItemUMXrefId", values);
            }
        }
        AppMgr.DBObject.setTransactionSuccessful();
        AppMgr.DBObject.endTransaction();
    }


    public void insertOrReplaceItems(ArrayList<DVItem> items) {

        try {
            DBObject.beginTransaction();
            // INSERT OR REPLACE deletes any conflicting row and inserts the new one whole; it does
            // not merge with the old values. The column list has 39 entries and must stay in step
            // with the 39 placeholders and with bind indexes 1 to 39 below.
            String sql = "INSERT OR REPLACE INTO cItem(cItemId, " +
                    "itemTypeId, " +
                    "itemTypeCode, " +
                    "itemType, " +
                    "cItemGroupId, " +
                    "itemBrandId, " +
                    "itemCode, " +
                    "itemName, " +
                    "category, " +
                    "itemStorage, " +
                    "upcCode, " +
                    "listPrice, " +
                    "msrp, " +
                    "miscAmount, " +
                    "minPrice, " +
                    "inSpecial, " +
                    "inStock, " +
                    "imageName, " +
                    "baseItemUMId, " +
                    "defaultSellItemUMId, " +
                    "unitWeight, " +
                    "grossWeight, " +
                    "isNew, " +
                    "tax1Exempt, " +
                    "tax2Exempt, " +
                    "priceLock, " +
                    "hasLot, " +
                    "hasSerial, " +
                    "hasWeight, " +
                    "minOrderQty, " +
                    "allowSale, " +
                    "allowCredit, " +
                    "notes, " +
                    "keepInventory, " +
                    "sortId, " +
                    "parentId, " +
                    "active, " +
                    "packSize, " +
                    "cWarehouseLocationId)" +
                    "VALUES " +
                    "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            SQLiteStatement statement = DBObject.compileStatement(sql);
            int count = items.size();
            for (int i = 0; i < count; i++) {
                DVItem dvItem = items.get(i);
                statement.bindLong(1, dvItem.cItemId);
                statement.bindLong(2, dvItem.itemTypeId);
                // bindString throws on null. The catch sits outside the loop, so one null string
                // field in any item ends the batch: setTransactionSuccessful is skipped and every
                // item in the batch is rolled back.
                statement.bindString(3, dvItem.itemTypeCode);

                statement.bindString(4, dvItem.itemType);
                statement.bindLong(5, dvItem.cItemGroupId);
                statement.bindLong(6, dvItem.itemBrandId);
                statement.bindString(7, dvItem.itemCode);
                statement.bindString(8, dvItem.itemName);
                statement.bindString(9, dvItem.category);
                statement.bindString(10, dvItem.itemStorage);


                statement.bindString(11, dvItem.upcCode);
                statement.bindDouble(12, dvItem.listPrice);
                statement.bindDouble(13, dvItem.msrp);
                statement.bindDouble(14, dvItem.miscAmount);
                statement.bindDouble(15, dvItem.minPrice);
                // Booleans are stored as 1 or 0.
                statement.bindLong(16, dvItem.inSpecial ? 1 : 0);
                // inStock and minOrderQty are bound as doubles, so fractional quantities are kept.
                statement.bindDouble(17, dvItem.inStock);
                statement.bindString(18, dvItem.imageName);
                statement.bindLong(19, dvItem.baseItemUMId);
                statement.bindLong(20, dvItem.defaultSellItemUMId);
                statement.bindDouble(21, dvItem.unitWeight);
                statement.bindDouble(22, dvItem.grossWeight);

                statement.bindLong(23, dvItem.isNew ? 1 : 0);
                statement.bindLong(24, dvItem.tax1Exempt ? 1 : 0);
                statement.bindLong(25, dvItem.tax2Exempt ? 1 : 0);
                statement.bindLong(26, dvItem.priceLock ? 1 : 0);
                statement.bindLong(27, dvItem.hasLot ? 1 : 0);
                statement.bindLong(28, dvItem.hasSerial ? 1 : 0);
                statement.bindLong(29, dvItem.hasWeight ? 1 : 0);
                statement.bindDouble(30, dvItem.minOrderQty);

                statement.bindLong(31, dvItem.allowSale ? 1 : 0);
                statement.bindLong(32, dvItem.allowCredit ? 1 : 0);
                statement.bindString(33, dvItem.notes);
                statement.bindLong(34, dvItem.keepInventory ? 1 : 0);
                statement.bindLong(35, dvItem.sortId);
                statement.bindLong(36, dvItem.parentId);
                statement.bindLong(37, dvItem.active);
                statement.bindLong(38, dvItem.packSize);

                statement.bindLong(39, dvItem.cWarehouseLocationId);
                statement.execute();
                statement.clearBindings();
            }
            DBObject.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBObject.endTransaction();
        }
    }


}
