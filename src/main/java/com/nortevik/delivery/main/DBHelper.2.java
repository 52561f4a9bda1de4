package com.nortevik.delivery.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.nortevik.delivery.models.DVConfig;
import com.nortevik.delivery.models.DVTrucks;
import com.nortevik.delivery.utils.Common;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Every data method works on the static DBObject, not on the db handed to onCreate or onUpgrade,
 * so it must be open before any of them is called.
 */
public class DBHelper extends SQLiteOpenHelper implements Common {
    private static SQLiteDatabase DBObject;

    /**
     * Métodos para agregar las diferentes tablas en la base de datos
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS cConfig (name UNIQUE PRIMARY KEY, value TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS ldTrucks (cTruckId INTEGER UNIQUE PRIMARY KEY, name VARCHAR(60), barCode VARCHAR(60), sortId INTEGER DEFAULT 0, code VARCHAR(60), countStops INTEGER, isActive TINYINT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS ldStops (cAccountId INTEGER UNIQUE PRIMARY KEY, cContactId INTEGER, AccountNumber VARCHAR(60), stopId INTEGER, company VARCHAR(120), contact VARCHAR(60), accountRep VARCHAR(60), addressLine VARCHAR(120), addressLine2 VARCHAR(120), city VARCHAR(60), stateCode VARCHAR(30), zipCode VARCHAR(30), creditLine REAL, balance REAL, terms VARCHAR(60), fax VARCHAR(60), stopNumber VARCHAR(60), longitude REAL, latitude REAL, phone VARCHAR(60), email VARCHAR(60), trxStatus INTEGER,  truckId INTEGER, planDescription TEXT DEFAULT '')");

        db.execSQL("CREATE TABLE IF NOT EXISTS ldInvoice (cInvoiceId INTEGER UNIQUE PRIMARY KEY, InvoiceNumber VARCHAR(60), cInvoiceTypeId INTEGER, cProcessStatusId INTEGER, cAccountId INTEGER, cContactId INTEGER, accountName VARCHAR(120), contactName VARCHAR(60), accountRepName VARCHAR(60), billToAddress VARCHAR(120), shipToAddress VARCHAR(120), refNumber VARCHAR(60), miscTxt TEXT, terms TEXT, cAccountMisc1 TEXT, customerPO TEXT, shipDate VARCHAR(60), memo TEXT, cInvoiceDate VARCHAR(60), totalPayment REAL, taxAmount REAL, discountAmount REAL, totalAmount REAL, toPrint INTEGER, void INTEGER, insertDateTime REAL, cOrderId INTEGER, stopNumber VARCHAR(60), stopId INTEGER, processStatus VARCHAR(60), signedBy VARCHAR(60), signature TEXT, cDeliveryTruckId INTEGER, syncFlag TINYINT, startDateTime VARCHAR(60) DEFAULT '',EndDateTime VARCHAR(60) DEFAULT '', cDeliveryStatusId INTEGER, localProcessStatusId INTEGER, cDeliveryInvoiceId INTEGER, planName VARCHAR(255) DEFAULT '', planDate VARCHAR(60) DEFAULT '')");

        db.execSQL("CREATE TABLE IF NOT EXISTS ldInvoiceItemXref (cInvoiceItemXrefId INTEGER UNIQUE PRIMARY KEY, cInvoiceId INTEGER, cItemStatusId INTEGER, itemLineNumber INTEGER, itemCode VARCHAR(60), upcCode VARCHAR(60), unitTypeCode VARCHAR(60), itemName VARCHAR(120), cItemId INTEGER, quantity REAL, qtyDelivered REAL, miscID INTEGER, unitPrice REAL, discount REAL, miscAmount REAL, packSize INTEGER, grossWeight REAL, UPCCodeAlt TEXT, type INTEGER, checked TINYINT, note TEXT, cInvoiceItemXrefIdHeader INTEGER DEFAULT 0, itemDeliveryDiffReasonId INTEGER DEFAULT 0, itemDeliveryDiffReason TEXT, itemDeliveryDiffReasonNote)");

        db.execSQL("CREATE TABLE IF NOT EXISTS ldDeliveryStatus (cDeliveryStatusId INTEGER UNIQUE PRIMARY KEY, DeliveryStatus VARCHAR(60), cDeliveryStatusTypeId INTEGER)");

        db.execSQL("CREATE TABLE IF NOT EXISTS ldDeliveryItemStatus (cDeliveryItemStatusId INTEGER UNIQUE PRIMARY KEY, DeliveryItemStatus VARCHAR(60))");

        db.execSQL("CREATE TABLE IF NOT EXISTS cEmployeeTimeType (cEmployeeTimeTypeId INTEGER UNIQUE PRIMARY KEY, cEmployeeTimeTypeGroupId INTEGER, name VARCHAR(60), active TINYINT) ");
        // AUTOINCREMENT here, and on ldLog, cTempPic and the transaction tables, keeps ids of
        // deleted rows from being handed out again. Locally created rows therefore keep unique ids
        // even after synced rows are purged.
        db.execSQL("CREATE TABLE IF NOT EXISTS cEmployeeTime (cEmployeeTimeId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, cEmployeeTimeTypeId INTEGER, cAccountId INTEGER, checkInDate DATETIME, checkOutDate DATETIME, syncFlag TINYINT) ");
        db.execSQL("CREATE TABLE IF NOT EXISTS cFiles( cItemFileXrefId INTEGER PRIMARY KEY, cFileId INTEGER, cItemId INTEGER, isPrimary TINYINT, nameFile VARCHAR(120), active TINYINT, urlImage TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS cTempPic (cPicId INTEGER PRIMARY KEY AUTOINCREMENT, transactionId INTEGER, cTypeId INTEGER, cFileName VARCHAR(120), syncFlag INTEGER, cItemId INTEGER DEFAULT 0, cAccountId INTEGER DEFAULT 0)");

        db.execSQL("CREATE TABLE IF NOT EXISTS ldLogType (cLogTypeId INTEGER UNIQUE PRIMARY KEY, name VARCHAR(60), active TINYINT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS ldLog (cLogId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, cLogTypeId INTEGER, cAccountId INTEGER, cDeliveryTruckId INTEGER, cLogTime DATETIME, cLongitude REAL, cLatitude REAL, idxReference INTEGER, syncFlag TINYINT, cDeliveryRouteId INTEGER) ");

        db.execSQL("CREATE TABLE IF NOT EXISTS cItem (cItemId INTEGER UNIQUE PRIMARY KEY, itemTypeId INTEGER, itemTypeCode VARCHAR(60), itemType VARCHAR(60), cItemGroupId INTEGER, itemBrandId INTEGER, itemCode VARCHAR(60), itemName VARCHAR(120), category VARCHAR(60), itemStorage VARCHAR(60), upcCode VARCHAR(60), listPrice REAL, msrp REAL, miscAmount REAL, minPrice REAL, inSpecial TINYINT, inStock REAL, imageName VARCHAR(60), baseItemUMId INTEGER, defaultSellItemUMId INTEGER, unitWeight REAL, grossWeight REAL, isNew TINYINT,tax1Exempt TINYINT,tax2Exempt TINYINT,priceLock TINYINT,hasLot TINYINT,hasSerial TINYINT,hasWeight TINYINT,minOrderQty REAL, allowSale TINYINT,allowCredit TINYINT,notes TEXT, keepInventory TINYINT, sortId INTEGER, parentId INTEGER, active TINYINT,packSize INTEGER,cWarehouseLocationId INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS cItemUM (cItemUMId INTEGER UNIQUE PRIMARY KEY, cUnitTypeId INTEGER, UnitCode VARCHAR(60), UnitType VARCHAR(60), Ratio REAL, Active TINYINT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS cItemUMXref (cItemUMXrefId INTEGER UNIQUE PRIMARY KEY, cItemUMId INTEGER, cItemId INTEGER, UPCCode VARCHAR(60), ListPrice REAL, MSRP REAL, MinPrice REAL, GrossWeight REAL, Active TINYINT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS cItemWarehouse (cItemWarehouseId INTEGER UNIQUE PRIMARY KEY, cItemId INTEGER, cWarehouseId INTEGER, cWarehouseLocationId INTEGER, cItemReOrderMethodId INTEGER, warehouseCode VARCHAR(60), itemCode VARCHAR(60), itemName VARCHAR(120), packSize INTEGER, binLocation VARCHAR(60), quantity REAL, quantityOnHand REAL, quantityOnPurchaseOrder REAL, quantityOnSalesOrder REAL, quantityOnBackOrder REAL, averageCost REAL, reorderPointQty REAL, lastPhysicalCountDate VARCHAR(60), upcCode VARCHAR(60), unitWeight REAL, grossWeight REAL, hasLot TINYINT, hasSerial TINYINT,hasCatchWeight TINYINT, isRandomW TINYINT, hasExpDate TINYINT, note TEXT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS cPaymentType (cPaymentTypeId INTEGER UNIQUE PRIMARY KEY, name VARCHAR(60), active TINYINT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS cPayment (cPaymentId INTEGER UNIQUE PRIMARY KEY, cPaymentSourceId INTEGER, cPaymentTypeId INTEGER, cAccountId INTEGER, paymentDate DATETIME, amount DEC(6,4), refNumber VARCHAR(20), note VARCHAR(255), syncFlag TINYINT, signedBy VARCHAR(120), signature TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS cPaymentXref (cPaymentXrefId INTEGER UNIQUE PRIMARY KEY, cPaymentId INTEGER, pkId INTEGER, amount DEC(6,4), syncFlag TINYINT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS cPaymentCredit (cPaymentCreditId INTEGER UNIQUE PRIMARY KEY, cInvoiceId INTEGER, cCreditId INTEGER, amount DEC(6,4), isPendingInvoice TINYINT, isCreditPending TINYINT, syncFlag TINYINT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS cTaxRate (cTaxRateId INTEGER UNIQUE PRIMARY KEY, taxRate VARCHAR(120), taxRate1 REAL, taxRate2 REAL, active TINYINT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS cTaxRateAccountXref (cTaxRateAccountXrefId INTEGER UNIQUE PRIMARY KEY, cTaxRateId INTEGER, cAccountId INTEGER, active TINYINT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS ldRoutes (cRouteId INTEGER UNIQUE PRIMARY KEY, truckId INTEGER, trxStatus INTEGER DEFAULT 0, startDateTime VARCHAR(60) DEFAULT '',endDateTime VARCHAR(60) DEFAULT '')");
        // The composite key allows one history row per account per route, so the same account can
        // appear again on a different route.
        db.execSQL("CREATE TABLE IF NOT EXISTS ldRouteStopHistory (cRouteId INTEGER, cAccountId INTEGER, trxStatus INTEGER DEFAULT 0, deliveryStatusId VARCHAR(60) DEFAULT '', deliveryStatusNote VARCHAR(60) DEFAULT '', datetimeStartDriving VARCHAR(60) DEFAULT '', datetimeArrived VARCHAR(60) DEFAULT '', datetimeEnd VARCHAR(60) DEFAULT '', datetimeCanceled VARCHAR(60) DEFAULT '',PRIMARY KEY (cRouteId, cAccountId))");

        // This header and ldDetailTransaction hold locally edited copies of ldInvoice and
        // ldInvoiceItemXref fields, each tied back through cInvoiceId.
        db.execSQL("CREATE TABLE IF NOT EXISTS ldHeaderTransaction (headerId INTEGER UNIQUE PRIMARY KEY AUTOINCREMENT, cInvoiceId INTEGER, cProcessStatusId INTEGER, memo TEXT, totalPayment REAL, taxAmount REAL, discountAmount REAL, totalAmount REAL, void INTEGER, processStatus VARCHAR(60), signedBy VARCHAR(60), signature TEXT, startDateTime VARCHAR(60) DEFAULT '',EndDateTime VARCHAR(60) DEFAULT '', cDeliveryStatusId INTEGER, syncFlag TINYINT, localProcessStatusId INTEGER, cDeliveryInvoiceId INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS ldDetailTransaction (detailId INTEGER UNIQUE PRIMARY KEY AUTOINCREMENT, cInvoiceItemXrefId , cInvoiceId INTEGER, cItemStatusId INTEGER, cItemId INTEGER, qtyDelivered REAL, listPrice REAL, checked TINYINT, note TEXT, cInvoiceItemXrefIdHeader INTEGER DEFAULT 0, itemDeliveryDiffReasonId INTEGER DEFAULT 0, itemDeliveryDiffReason TEXT, itemDeliveryDiffReasonNote)");
        db.execSQL("CREATE TABLE IF NOT EXISTS ldLocalProcessStatus (localProcessStatusId INTEGER UNIQUE PRIMARY KEY, localProcessStatus VARCHAR(60))");

        db.execSQL("CREATE TABLE IF NOT EXISTS cOpenInvoice (cInvoiceId INTEGER UNIQUE PRIMARY KEY, cInvoiceTypeId INTEGER, cInvoiceStatusId INTEGER, cAccountId INTEGER, cInvoiceDate DATETIME, dueDate DATETIME, shipDate DATETIME, refNumber VARCHAR(20), memo VARCHAR(128), taxAmount DEC(6,4), discountAmount DEC(6,4), totalAmount DEC(6,4), paymentAmount DEC(6,4), syncFlag TINYINT, void TINYINT, typeId String)");

        db.execSQL("CREATE TABLE IF NOT EXISTS cItemUPC (cItemUPCId INTEGER PRIMARY KEY, cItemUPCTypeId INTEGER, cItemId INTEGER, upcCode TEXT, name TEXT, active INTEGER, cUnitTypeId INTEGER)");

        // These ids are the fixed log types that ldLog.cLogTypeId refers to. INSERT OR REPLACE
        // lets the seed run again without duplicating rows; it only rewrites names for the same
        // ids.
        db.execSQL("INSERT OR REPLACE INTO ldLogType(cLogTypeId, name, active) VALUES (1,'Route Started', 1), (2,'Route Finished', 1), (3,'Started Driving', 1), (4,'Stop Arrived', 1),(5,'Stop Completed', 1), (6,'Stop Canceled', 1), (7,'Invoice Started', 1), (8,'Invoice Finished', 1),(9,'Invoice Canceled', 1),(10,'Route Restarted', 1), (11,'Payment Created', 1);");
        // Seeded ids 1–4 are the values stored in localProcessStatusId on ldInvoice and
        // ldHeaderTransaction.
        db.execSQL("INSERT OR REPLACE INTO ldLocalProcessStatus(localProcessStatusId, localProcessStatus) VALUES (1,'Started'), (2,'Not Approved'), (3,'Pending'), (4,'Sent');");

        Log.d("DatabaseHelper", "TABLES SUCCESSFUL CREATED ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        System.out.println("OLD VERSION   " + oldVer);
        // Databases older than version 3 lack cItemUPC. This DDL must stay identical to the one in
        // onCreate, because fresh installs take only that path and upgraded installs take only
        // this one.
        if (oldVer < 3) {
            // IF NOT EXISTS keeps this a no-op when the table is already there.
            db.execSQL("CREATE TABLE IF NOT EXISTS cItemUPC (cItemUPCId INTEGER PRIMARY KEY, cItemUPCTypeId INTEGER, cItemId INTEGER, upcCode TEXT, name TEXT, active INTEGER, cUnitTypeId INTEGER)");
        }
    }

    /* ********************************* cConfig ********************************************* */
    public void insertOrUpdateConfigs(ArrayList<DVConfig> configs) {
        // One transaction around the batch means a single commit instead of one per row, and any
        // failure leaves cConfig as it was.
        try {
            DBObject.beginTransactionNonExclusive();
            String sql = "INSERT OR REPLACE INTO cConfig(name, value) VALUES (?,?)";

            SQLiteStatement statement = DBObject.compileStatement(sql);
            DVConfig config;
            // The list must not be null. An empty list commits an empty transaction and changes
            // nothing.
            for (int index = 0; index < configs.size(); index++) {
                config = configs.get(index);
                // bindString throws on a null name or value. The catch then skips
                // setTransactionSuccessful, so endTransaction rolls back the whole batch,
                // including configs already written in this loop.
                statement.bindString(1, config.getName());
                statement.bindString(2, config.getValue());
                statement.execute();
                statement.clearBindings();
            }
            DBObject.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("DatabaseHelper", "ERROR INSERT CONFIG  " + e);
        } finally {
            DBObject.endTransaction();
        }

    }

    public void insertOrUpdateConfig(DVConfig config) {
        try {
            DBObject.beginTransactionNonExclusive();
            String sql = "INSERT OR REPLACE INTO cConfig(name, value) VALUES (?,?)";

            // Wrapped in its own transaction so it behaves like the batch version: a failure is
            // logged and nothing is written.
            SQLiteStatement statement = DBObject.compileStatement(sql);
            statement.bindString(1, config.getName());
            statement.bindString(2, config.getValue());
            statement.execute();
            statement.clearBindings();
            DBObject.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("DatabaseHelper", "ERROR INSERT CONFIG  " + e);
        } finally {
            DBObject.endTransaction();
        }

    }

    public DVConfig getSpecificConfig(String name) {
        DVConfig configs = null;
        Cursor cursor;

        String query = "SELECT name, value FROM cConfig WHERE name = ?";
        // String.valueOf turns a null name into the text "null", which is then matched as an
        // ordinary key.
        cursor = DBObject.rawQuery(query, new String[]{String.valueOf(name)});
        try {
            // name is the primary key, so at most one row comes back. The method returns null when
            // the key is absent or when reading fails.
            if (cursor.moveToFirst()) {
                do {
                    configs = new DVConfig();
                    configs.name = cursor.getString(0);
                    configs.value = cursor.getString(1);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.d("ContentValues", "Error while trying to get posts from database");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return configs;
    }

    /* ********************************* ldTrucks ********************************************* */
    public void insertOrReplaceTrucks(ArrayList<DVTrucks> trucksArray) {
        try {
            DBObject.beginTransactionNonExclusive();

            // INSERT OR REPLACE deletes the existing row and inserts a new one, so sortId is left
            // out of this list and goes back to its default 0 on every refresh of a truck.
            // "barcode" matches the barCode column because SQLite column names are
            // case-insensitive.
            String sql = "INSERT OR REPLACE INTO ldTrucks(cTruckId, name, barcode, code, countStops, isActive) VALUES (?, ?, ?, ?, ?, ?)";

            SQLiteStatement statement = DBObject.compileStatement(sql);
            DVTrucks truck;
            // The outer transaction still commits when some trucks fail, so the table can end up
            // with only part of the list.
            for (int index = 0; index < trucksArray.size(); index++) {
                truck = trucksArray.get(index);
                // A failing truck is logged and skipped; the rest are still written
                try {
                    // All six parameters are bound on every pass, so bindings left behind by a
                    // truck that failed before clearBindings cannot carry over into the next
                    // truck.
                    statement.bindLong(1, truck.cTruckId);
                    statement.bindString(2, truck.name != null ? truck.name : "");
                    statement.bindString(3, truck.barcode != null ? truck.barcode : "");
                    statement.bindString(4, truck.code != null ? truck.code : "");
                    statement.bindLong(5, truck.countStops);
                    statement.bindLong(6, truck.active);
                    statement.execute();
                    statement.clearBindings();
                } catch (Exception e) {
                    Log.d("DatabaseHelper", "ERROR INSERT TRUCKS. ERROR: " + e);
                }
            }
            DBObject.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            DBObject.endTransaction();
        }
    }

    public ArrayList<DVTrucks> getTrucks() {
        DVTrucks truck;
        ArrayList<DVTrucks> trucks = new ArrayList<>();

        Cursor cursor = null;
        DBObject.beginTransaction();
        // Only trucks with isActive = 1 are returned, sorted by name. An empty table gives an
        // empty list, never null.
        String queryStops = "SELECT t.* FROM ldTrucks t WHERE isActive = 1 ORDER BY name ASC";

        cursor = DBObject.rawQuery(queryStops, null);
        if (cursor.moveToFirst()) {
            do {
                truck = new DVTrucks();
                truck.cTruckId = cursor.getInt(0);
                truck.name = cursor.getString(1);
                truck.barcode = cursor.getString(2);
                // Columns are read by position from "t.*", so this mapping depends on the column
                // order in the ldTrucks CREATE TABLE: cTruckId, name, barCode, sortId, code,
                // countStops, isActive. Adding or reordering columns there shifts every index here
                // and in getTruckByTruckId. isActive is never read back.
                truck.sortId = cursor.getString(3);
                truck.code = cursor.getString(4);
                truck.countStops = cursor.getInt(5);
                trucks.add(truck);

            } while (cursor.moveToNext());
        }
        cursor.close();

        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
        return trucks;
    }

    public DVTrucks getTruckByTruckId(int truckId) {
        DVTrucks truck = null;

        Cursor cursor = null;
        DBObject.beginTransaction();
        // LIMIT 1 makes the loop run at most once. The result is null when no truck has this id,
        // whether or not it is active.
        String queryStops = String.format(Locale.getDefault(), "SELECT t.* FROM ldTrucks t WHERE cTruckId = %d ORDER BY name ASC LIMIT 1", truckId);

        cursor = DBObject.rawQuery(queryStops, null);
        if (cursor.moveToFirst()) {
            do {
                truck = new DVTrucks();
                truck.cTruckId = cursor.getInt(0);
                truck.name = cursor.getString(1);
                truck.barcode = cursor.getString(2);
                truck.sortId = cursor.getString(3);
                truck.code = cursor.getString(4);
                truck.countStops = cursor.getInt(5);
            } while (cursor.moveToNext());
        }
        cursor.close();

        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
        return truck;
    }

}
