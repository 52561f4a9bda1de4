/*
 * Keeps a local SQLite database for route delivery: it creates the schema, stores what the server
 * sends (trucks, stops, invoices and their lines, catalog items, payment types, tax rates, files)
 * and hands it back to screens and to the upload queries. A singleton helper and its writable
 * connection live in static fields, so getInstance has to run before any method that uses
 * DBObject. Changes made on the device sit beside the server rows: header and detail transaction
 * tables are laid over invoices and lines through IfNull joins. Records created offline get
 * negative ids until the server ids are written over them, and rows flagged syncFlag 1 (or -1 for
 * pictures) are what the upload queries pick up.
 */
package com.nortevik.delivery.main;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import com.nortevik.delivery.R;
import com.nortevik.delivery.models.DVConfig;
import com.nortevik.delivery.models.DVDeliveryItemStatus;
import com.nortevik.delivery.models.DVDeliveryStatus;
import com.nortevik.delivery.models.DVEmployeeTime;
import com.nortevik.delivery.models.DVEmployeeTimeType;
import com.nortevik.delivery.models.DVFile;
import com.nortevik.delivery.models.DVInvoiceItemXref;
import com.nortevik.delivery.models.DVItem;
import com.nortevik.delivery.models.DVItemUM;
import com.nortevik.delivery.models.DVItemUMXref;
import com.nortevik.delivery.models.DVItemWarehouse;
import com.nortevik.delivery.models.DVLog;
import com.nortevik.delivery.models.DVPayment;
import com.nortevik.delivery.models.DVPaymentType;
import com.nortevik.delivery.models.DVPaymentXref;
import com.nortevik.delivery.models.DVReason;
import com.nortevik.delivery.models.DVRoute;
import com.nortevik.delivery.models.DVStop;
import com.nortevik.delivery.models.DVTask;
import com.nortevik.delivery.models.DVTaxRate;
import com.nortevik.delivery.models.DVTaxRateAccountXref;
import com.nortevik.delivery.models.DVTrucks;
import com.nortevik.delivery.models.Struct_FileTemp;
import com.nortevik.delivery.models.Struct_ItemUpc;
import com.nortevik.delivery.utils.Common;
import com.nortevik.delivery.utils.DateConvert;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Extends SQLiteOpenHelper, so the framework calls onCreate when the database file is first
 * created and onUpgrade when DATABASE_VERSION is higher than the version stored in the file.
 */
public class DBHelper extends SQLiteOpenHelper  implements Common{
    private static final String TAG = "DatabaseHelper";
    /**
     * Static writable connection shared by every method that names DBObject. Only getInstance
     * assigns it, the first time it builds the helper, so calling one of those methods before
     * getInstance dereferences null. Some methods open and close their transactions through
     * AppMgr.DBObject instead, and then run their inserts and updates on this field.
     */
    private static SQLiteDatabase DBObject;
    private static final String DATABASE_NAME = "LDDB.db";
    /**
     * Raising this number makes the framework call onUpgrade with the old version on the next
     * open. onUpgrade only handles versions below 3, so any later schema change needs its own
     * branch there.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * Cached helper handed out by getInstance; setNewInstance clears it so that the next
     * getInstance call builds a fresh helper and reopens DBObject.
     */
    private static DBHelper sInstance;



    ////// region Create Tables Package Delivery
    private static final String CreateTableConfig = "CREATE TABLE IF NOT EXISTS cConfig (name UNIQUE PRIMARY KEY, value TEXT)";

    /**
     * getTrucks and getTruckByTruckId read SELECT t.* by position, so the column order here is
     * part of their contract: cTruckId 0, name 1, barCode 2, sortId 3, code 4, countStops 5,
     * isActive 6.
     */
    private static final String CreateTrucksTableRaw  = "CREATE TABLE IF NOT EXISTS ldTrucks (cTruckId INTEGER UNIQUE PRIMARY KEY, name VARCHAR(60), barCode VARCHAR(60), sortId INTEGER DEFAULT 0, code VARCHAR(60), countStops INTEGER, isActive TINYINT)";

    /**
     * cRouteId is an INTEGER PRIMARY KEY, so an insert that leaves it out gets the next rowid.
     * getRouteByTruckId relies on this when it opens a route for a truck that has none.
     */
    private static final String CreateRoutesTableRaw = "CREATE TABLE IF NOT EXISTS ldRoutes (cRouteId INTEGER UNIQUE PRIMARY KEY, truckId INTEGER, trxStatus INTEGER DEFAULT 0, startDateTime VARCHAR(60) DEFAULT '',endDateTime VARCHAR(60) DEFAULT '')";

    /**
     * The composite key (cRouteId, cAccountId) allows one history row per stop per route.
     * insertOrReplaceHistoryRouteStop updates that row or inserts it, and the stop queries join on
     * both columns so that progress from an older route does not show on a new one.
     */
    private static final String CreateRouteStopHistoryTableRaw = "CREATE TABLE IF NOT EXISTS ldRouteStopHistory (cRouteId INTEGER, cAccountId INTEGER, trxStatus INTEGER DEFAULT 0, deliveryStatusId VARCHAR(60) DEFAULT '', deliveryStatusNote VARCHAR(60) DEFAULT '', datetimeStartDriving VARCHAR(60) DEFAULT '', datetimeArrived VARCHAR(60) DEFAULT '', datetimeEnd VARCHAR(60) DEFAULT '', datetimeCanceled VARCHAR(60) DEFAULT '',PRIMARY KEY (cRouteId, cAccountId))";

    /**
     * Stops are keyed by cAccountId, not stopId, so INSERT OR REPLACE in insertOrReplaceStops
     * overwrites the stored row of the same account even when its stopId or truck changes.
     */
    private static final String CreateStopsTableRaw = "CREATE TABLE IF NOT EXISTS ldStops (cAccountId INTEGER UNIQUE PRIMARY KEY, cContactId INTEGER, AccountNumber VARCHAR(60), stopId INTEGER, company VARCHAR(120), contact VARCHAR(60), accountRep VARCHAR(60), addressLine VARCHAR(120), addressLine2 VARCHAR(120), city VARCHAR(60), stateCode VARCHAR(30), zipCode VARCHAR(30), creditLine REAL, balance REAL, terms VARCHAR(60), fax VARCHAR(60), stopNumber VARCHAR(60), longitude REAL, latitude REAL, phone VARCHAR(60), email VARCHAR(60), trxStatus INTEGER,  truckId INTEGER, planDescription TEXT DEFAULT '')";

    /**
     * Server copy of each invoice. Changes made during delivery go to ldHeaderTransaction, and the
     * invoice queries take the header value column by column through IfNull, falling back to the
     * value stored here.
     */
    private static final String CreateInvoiceTableRaw = "CREATE TABLE IF NOT EXISTS ldInvoice (cInvoiceId INTEGER UNIQUE PRIMARY KEY, InvoiceNumber VARCHAR(60), cInvoiceTypeId INTEGER, cProcessStatusId INTEGER, cAccountId INTEGER, cContactId INTEGER, accountName VARCHAR(120), contactName VARCHAR(60), accountRepName VARCHAR(60), billToAddress VARCHAR(120), shipToAddress VARCHAR(120), refNumber VARCHAR(60), miscTxt TEXT, terms TEXT, cAccountMisc1 TEXT, customerPO TEXT, shipDate VARCHAR(60), memo TEXT, cInvoiceDate VARCHAR(60), totalPayment REAL, taxAmount REAL, discountAmount REAL, totalAmount REAL, toPrint INTEGER, void INTEGER, insertDateTime REAL, cOrderId INTEGER, stopNumber VARCHAR(60), stopId INTEGER, processStatus VARCHAR(60), signedBy VARCHAR(60), signature TEXT, cDeliveryTruckId INTEGER, syncFlag TINYINT, startDateTime VARCHAR(60) DEFAULT '',EndDateTime VARCHAR(60) DEFAULT '', cDeliveryStatusId INTEGER, localProcessStatusId INTEGER, cDeliveryInvoiceId INTEGER, planName VARCHAR(255) DEFAULT '', planDate VARCHAR(60) DEFAULT '')";

    /**
     * Invoice lines as received. itemDeliveryDiffReasonNote has no declared type, so SQLite keeps
     * whatever type is bound. Device edits of a line go to ldDetailTransaction and are laid over
     * these values when lines are read.
     */
    private static final String CreateInvoiceXrefTableRaw = "CREATE TABLE IF NOT EXISTS ldInvoiceItemXref (cInvoiceItemXrefId INTEGER UNIQUE PRIMARY KEY, cInvoiceId INTEGER, cItemStatusId INTEGER, itemLineNumber INTEGER, itemCode VARCHAR(60), upcCode VARCHAR(60), unitTypeCode VARCHAR(60), itemName VARCHAR(120), cItemId INTEGER, quantity REAL, qtyDelivered REAL, miscID INTEGER, unitPrice REAL, discount REAL, miscAmount REAL, packSize INTEGER, grossWeight REAL, UPCCodeAlt TEXT, type INTEGER, checked TINYINT, note TEXT, cInvoiceItemXrefIdHeader INTEGER DEFAULT 0, itemDeliveryDiffReasonId INTEGER DEFAULT 0, itemDeliveryDiffReason TEXT, itemDeliveryDiffReasonNote)";

    /**
     * One row per edited line, keyed by its own autoincrement detailId. It points back to its line
     * through cInvoiceItemXrefId, cInvoiceId and cItemId, and the line query joins on all three,
     * so all three must match the line.
     */
    private static final String CreateDetailTransactionTableRaw = "CREATE TABLE IF NOT EXISTS ldDetailTransaction (detailId INTEGER UNIQUE PRIMARY KEY AUTOINCREMENT, cInvoiceItemXrefId , cInvoiceId INTEGER, cItemStatusId INTEGER, cItemId INTEGER, qtyDelivered REAL, listPrice REAL, checked TINYINT, note TEXT, cInvoiceItemXrefIdHeader INTEGER DEFAULT 0, itemDeliveryDiffReasonId INTEGER DEFAULT 0, itemDeliveryDiffReason TEXT, itemDeliveryDiffReasonNote)";

    /**
     * One header per invoice for the state recorded on the device (status, signature, totals,
     * times, sync flag). headerId is autoincrement and insertOrReplaceHeader writes it back onto
     * the DVTask, so later saves of that task update the same row.
     */
    private static final String CreateHeaderTransactionTableRaw = "CREATE TABLE IF NOT EXISTS ldHeaderTransaction (headerId INTEGER UNIQUE PRIMARY KEY AUTOINCREMENT, cInvoiceId INTEGER, cProcessStatusId INTEGER, memo TEXT, totalPayment REAL, taxAmount REAL, discountAmount REAL, totalAmount REAL, void INTEGER, processStatus VARCHAR(60), signedBy VARCHAR(60), signature TEXT, startDateTime VARCHAR(60) DEFAULT '',EndDateTime VARCHAR(60) DEFAULT '', cDeliveryStatusId INTEGER, syncFlag TINYINT, localProcessStatusId INTEGER, cDeliveryInvoiceId INTEGER)";

    /**
     * cDeliveryStatusId is referenced by stops, history rows and headers; the stop and invoice
     * queries look its name up here through a subquery.
     */
    private static final String CreateTableDeliveryStatus = "CREATE TABLE IF NOT EXISTS ldDeliveryStatus (cDeliveryStatusId INTEGER UNIQUE PRIMARY KEY, DeliveryStatus VARCHAR(60), cDeliveryStatusTypeId INTEGER)";

    private static final String CreateTableDeliveryItemStatus = "CREATE TABLE IF NOT EXISTS ldDeliveryItemStatus (cDeliveryItemStatusId INTEGER UNIQUE PRIMARY KEY, DeliveryItemStatus VARCHAR(60))";

    /**
     * Seeded by onCreate with four rows. cancelInvoicesByStop writes id 3 into headers, and
     * getPaymentsByAccountId uses ids 3 and 4 next to the pending and sent texts.
     */
    private static final String CreateTableLocalProcessStatus = "CREATE TABLE IF NOT EXISTS ldLocalProcessStatus (localProcessStatusId INTEGER UNIQUE PRIMARY KEY, localProcessStatus VARCHAR(60))";

    /**
     * Catalog rows. insertOrReplaceItems binds all 39 columns in this order, and the line queries
     * join here for the image name, the tax exemption flags and the minimum price.
     */
    private static final String CreateTableItem = "CREATE TABLE IF NOT EXISTS cItem (cItemId INTEGER UNIQUE PRIMARY KEY, itemTypeId INTEGER, itemTypeCode VARCHAR(60), itemType VARCHAR(60), cItemGroupId INTEGER, itemBrandId INTEGER, itemCode VARCHAR(60), itemName VARCHAR(120), category VARCHAR(60), itemStorage VARCHAR(60), upcCode VARCHAR(60), listPrice REAL, msrp REAL, miscAmount REAL, minPrice REAL, inSpecial TINYINT, inStock REAL, imageName VARCHAR(60), baseItemUMId INTEGER, defaultSellItemUMId INTEGER, unitWeight REAL, grossWeight REAL, isNew TINYINT,tax1Exempt TINYINT,tax2Exempt TINYINT,priceLock TINYINT,hasLot TINYINT,hasSerial TINYINT,hasWeight TINYINT,minOrderQty REAL, allowSale TINYINT,allowCredit TINYINT,notes TEXT, keepInventory TINYINT, sortId INTEGER, parentId INTEGER, active TINYINT,packSize INTEGER,cWarehouseLocationId INTEGER)";

    /**
     * Alternate UPC codes per item. onUpgrade also creates this table for databases older than
     * version 3. The line and item queries join its active rows per item as a comma list.
     */
    private static final String CreateTableItemUPC = "CREATE TABLE IF NOT EXISTS cItemUPC (cItemUPCId INTEGER PRIMARY KEY, cItemUPCTypeId INTEGER, cItemId INTEGER, upcCode TEXT, name TEXT, active INTEGER, cUnitTypeId INTEGER)";

    private static final String CreateTableItemUM = "CREATE TABLE IF NOT EXISTS cItemUM (cItemUMId INTEGER UNIQUE PRIMARY KEY, cUnitTypeId INTEGER, UnitCode VARCHAR(60), UnitType VARCHAR(60), Ratio REAL, Active TINYINT)";

    private static final String CreateTableItemUMXref = "CREATE TABLE IF NOT EXISTS cItemUMXref (cItemUMXrefId INTEGER UNIQUE PRIMARY KEY, cItemUMId INTEGER, cItemId INTEGER, UPCCode VARCHAR(60), ListPrice REAL, MSRP REAL, MinPrice REAL, GrossWeight REAL, Active TINYINT)";

    /**
     * Seeded by onCreate with eleven types. getLogs builds each log's reference text from these
     * type ids, and payment handling uses type 11 to find the log rows of a payment.
     */
    private static final String CreateTableStatusType = "CREATE TABLE IF NOT EXISTS ldLogType (cLogTypeId INTEGER UNIQUE PRIMARY KEY, name VARCHAR(60), active TINYINT)";

    /**
     * idxReference points at a truck, a stop account, an invoice or a payment, depending on
     * cLogTypeId, as the CASE in getLogs spells out. cLogId is autoincrement, so a log inserted
     * without an id gets the next one.
     */
    private static final String CreateTableLog = "CREATE TABLE IF NOT EXISTS ldLog (cLogId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, cLogTypeId INTEGER, cAccountId INTEGER, cDeliveryTruckId INTEGER, cLogTime DATETIME, cLongitude REAL, cLatitude REAL, idxReference INTEGER, syncFlag TINYINT, cDeliveryRouteId INTEGER) ";

    /**
     * AUTOINCREMENT lets insertOrReplaceEmployeeTime leave the id out for a new record and read
     * the assigned one back from insert.
     */
    private static final String CreateTableEmployeeTime = "CREATE TABLE IF NOT EXISTS cEmployeeTime (cEmployeeTimeId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, cEmployeeTimeTypeId INTEGER, cAccountId INTEGER, checkInDate DATETIME, checkOutDate DATETIME, syncFlag TINYINT) ";

    private static final String CreateTableEmployeeTimeType = "CREATE TABLE IF NOT EXISTS cEmployeeTimeType (cEmployeeTimeTypeId INTEGER UNIQUE PRIMARY KEY, cEmployeeTimeTypeGroupId INTEGER, name VARCHAR(60), active TINYINT) ";

    private static final String CreateTablePaymentType = "CREATE TABLE IF NOT EXISTS cPaymentType (cPaymentTypeId INTEGER UNIQUE PRIMARY KEY, name VARCHAR(60), active TINYINT)";

    /**
     * paymentAmount grows through updatePaymentAmount and is compared with totalAmount by the open
     * invoice queries and updateBalance. typeId is declared as String, which SQLite accepts as a
     * type name and gives numeric affinity.
     */
    private static final String CreateTableOpenInvoice = "CREATE TABLE IF NOT EXISTS cOpenInvoice (cInvoiceId INTEGER UNIQUE PRIMARY KEY, cInvoiceTypeId INTEGER, cInvoiceStatusId INTEGER, cAccountId INTEGER, cInvoiceDate DATETIME, dueDate DATETIME, shipDate DATETIME, refNumber VARCHAR(20), memo VARCHAR(128), taxAmount DEC(6,4), discountAmount DEC(6,4), totalAmount DEC(6,4), paymentAmount DEC(6,4), syncFlag TINYINT, void TINYINT, typeId String)";

    private static final String CreateTablePayment = "CREATE TABLE IF NOT EXISTS cPayment (cPaymentId INTEGER UNIQUE PRIMARY KEY, cPaymentSourceId INTEGER, cPaymentTypeId INTEGER, cAccountId INTEGER, paymentDate DATETIME, amount DEC(6,4), refNumber VARCHAR(20), note VARCHAR(255), syncFlag TINYINT, signedBy VARCHAR(120), signature TEXT)";

    /**
     * Synced rows here (syncFlag 1) are summed per invoice and per credit, and the open invoice
     * queries add or subtract those sums from paymentAmount.
     */
    private static final String CreateTablePaymentCredit = "CREATE TABLE IF NOT EXISTS cPaymentCredit (cPaymentCreditId INTEGER UNIQUE PRIMARY KEY, cInvoiceId INTEGER, cCreditId INTEGER, amount DEC(6,4), isPendingInvoice TINYINT, isCreditPending TINYINT, syncFlag TINYINT)";

    /**
     * Links a payment to the invoice it pays through pkId. Invoices created on the device have
     * negative ids, and updateInvoiceItems moves pkId to the server id; getPaymentsToSync only
     * picks payments with a positive pkId.
     */
    private static final String CreateTablePaymentXref = "CREATE TABLE IF NOT EXISTS cPaymentXref (cPaymentXrefId INTEGER UNIQUE PRIMARY KEY, cPaymentId INTEGER, pkId INTEGER, amount DEC(6,4), syncFlag TINYINT)";

    private static final String CreateTableTaxRate = "CREATE TABLE IF NOT EXISTS cTaxRate (cTaxRateId INTEGER UNIQUE PRIMARY KEY, taxRate VARCHAR(120), taxRate1 REAL, taxRate2 REAL, active TINYINT)";

    /**
     * The stop and invoice queries take one active row per account through GROUP BY cAccountId, so
     * each account joins at most one tax rate.
     */
    private static final String CreateTableTaxRateAccountXref = "CREATE TABLE IF NOT EXISTS cTaxRateAccountXref (cTaxRateAccountXrefId INTEGER UNIQUE PRIMARY KEY, cTaxRateId INTEGER, cAccountId INTEGER, active TINYINT)";

    /**
     * cItemFileXrefId is the key that insertOrReplaceFiles upserts on. getItemFilesReference lists
     * the active rows whose file name ends in an image extension.
     */
    private static final String CreateTableFile = "CREATE TABLE IF NOT EXISTS cFiles( cItemFileXrefId INTEGER PRIMARY KEY, cFileId INTEGER, cItemId INTEGER, isPrimary TINYINT, nameFile VARCHAR(120), active TINYINT, urlImage TEXT)";

    /**
     * Stock per item and warehouse. getItemsForAdding sums quantity per item for one warehouse and
     * only offers items whose positive quantities add up to more than 0.
     */
    private static final String CreateTableItemWarehouse = "CREATE TABLE IF NOT EXISTS cItemWarehouse (cItemWarehouseId INTEGER UNIQUE PRIMARY KEY, cItemId INTEGER, cWarehouseId INTEGER, cWarehouseLocationId INTEGER, cItemReOrderMethodId INTEGER, warehouseCode VARCHAR(60), itemCode VARCHAR(60), itemName VARCHAR(120), packSize INTEGER, binLocation VARCHAR(60), quantity REAL, quantityOnHand REAL, quantityOnPurchaseOrder REAL, quantityOnSalesOrder REAL, quantityOnBackOrder REAL, averageCost REAL, reorderPointQty REAL, lastPhysicalCountDate VARCHAR(60), upcCode VARCHAR(60), unitWeight REAL, grossWeight REAL, hasLot TINYINT, hasSerial TINYINT,hasCatchWeight TINYINT, isRandomW TINYINT, hasExpDate TINYINT, note TEXT)";

    /**
     * Picture references. cPicId is autoincrement; transactionId and cItemId hold local ids until
     * updateInvoiceItems or updatePaymentAndReferences rewrites them. syncFlag -1 marks a picture
     * that the pending queries count.
     */
    private static final String CreateTableTempPictures = "CREATE TABLE IF NOT EXISTS cTempPic (cPicId INTEGER PRIMARY KEY AUTOINCREMENT, transactionId INTEGER, cTypeId INTEGER, cFileName VARCHAR(120), syncFlag INTEGER, cItemId INTEGER DEFAULT 0, cAccountId INTEGER DEFAULT 0)";
    //// endregion

    ///region Seeds
    private static final String SeedTableLocalProcessStatus = "INSERT OR REPLACE INTO ldLocalProcessStatus(localProcessStatusId, localProcessStatus) VALUES (1,'Started'), (2,'Not Approved'), (3,'Pending'), (4,'Sent');";

    /**
     * INSERT OR REPLACE keeps the seed repeatable: running it again rewrites the same eleven rows
     * instead of failing on their keys.
     */
    private static final String SeedTableLogType = "INSERT OR REPLACE INTO ldLogType(cLogTypeId, name, active) VALUES (1,'Route Started', 1), (2,'Route Finished', 1), (3,'Started Driving', 1), (4,'Stop Arrived', 1),(5,'Stop Completed', 1), (6,'Stop Canceled', 1), (7,'Invoice Started', 1), (8,'Invoice Finished', 1),(9,'Invoice Canceled', 1),(10,'Route Restarted', 1), (11,'Payment Created', 1);";

    /**
     * Public, so a helper can be built directly, but only getInstance assigns the static DBObject
     * that the query methods use.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so two threads cannot both find sInstance null and build two helpers with two
     * connections.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept instead of the caller's, so the static field holds
            // no reference to a short-lived context.
            sInstance = new DBHelper(context.getApplicationContext());
            // getWritableDatabase opens or creates the file and runs onCreate or onUpgrade when
            // needed, so the first getInstance call can take a while on disk I/O.
            DBObject = sInstance.getWritableDatabase();
        }
        return sInstance;
    }

    /**
     * Only the cached helper is dropped; DBObject keeps pointing at the old connection until the
     * next getInstance call replaces it.
     */
    public void setNewInstance() {
        sInstance = null;
    }


    /**
     * Métodos para agregar las diferentes tablas en la base de datos
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The framework runs onCreate inside a transaction, so a failing statement leaves no
        // half-built schema and onCreate runs again on the next open. Each statement repeats the
        // text of the matching Create constant, and IF NOT EXISTS makes a repeat harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS cConfig (name UNIQUE PRIMARY KEY, value TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS ldTrucks (cTruckId INTEGER UNIQUE PRIMARY KEY, name VARCHAR(60), barCode VARCHAR(60), sortId INTEGER DEFAULT 0, code VARCHAR(60), countStops INTEGER, isActive TINYINT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS ldStops (cAccountId INTEGER UNIQUE PRIMARY KEY, cContactId INTEGER, AccountNumber VARCHAR(60), stopId INTEGER, company VARCHAR(120), contact VARCHAR(60), accountRep VARCHAR(60), addressLine VARCHAR(120), addressLine2 VARCHAR(120), city VARCHAR(60), stateCode VARCHAR(30), zipCode VARCHAR(30), creditLine REAL, balance REAL, terms VARCHAR(60), fax VARCHAR(60), stopNumber VARCHAR(60), longitude REAL, latitude REAL, phone VARCHAR(60), email VARCHAR(60), trxStatus INTEGER,  truckId INTEGER, planDescription TEXT DEFAULT '')");

        db.execSQL("CREATE TABLE IF NOT EXISTS ldInvoice (cInvoiceId INTEGER UNIQUE PRIMARY KEY, InvoiceNumber VARCHAR(60), cInvoiceTypeId INTEGER, cProcessStatusId INTEGER, cAccountId INTEGER, cContactId INTEGER, accountName VARCHAR(120), contactName VARCHAR(60), accountRepName VARCHAR(60), billToAddress VARCHAR(120), shipToAddress VARCHAR(120), refNumber VARCHAR(60), miscTxt TEXT, terms TEXT, cAccountMisc1 TEXT, customerPO TEXT, shipDate VARCHAR(60), memo TEXT, cInvoiceDate VARCHAR(60), totalPayment REAL, taxAmount REAL, discountAmount REAL, totalAmount REAL, toPrint INTEGER, void INTEGER, insertDateTime REAL, cOrderId INTEGER, stopNumber VARCHAR(60), stopId INTEGER, processStatus VARCHAR(60), signedBy VARCHAR(60), signature TEXT, cDeliveryTruckId INTEGER, syncFlag TINYINT, startDateTime VARCHAR(60) DEFAULT '',EndDateTime VARCHAR(60) DEFAULT '', cDeliveryStatusId INTEGER, localProcessStatusId INTEGER, cDeliveryInvoiceId INTEGER, planName VARCHAR(255) DEFAULT '', planDate VARCHAR(60) DEFAULT '')");

        db.execSQL("CREATE TABLE IF NOT EXISTS ldInvoiceItemXref (cInvoiceItemXrefId INTEGER UNIQUE PRIMARY KEY, cInvoiceId INTEGER, cItemStatusId INTEGER, itemLineNumber INTEGER, itemCode VARCHAR(60), upcCode VARCHAR(60), unitTypeCode VARCHAR(60), itemName VARCHAR(120), cItemId INTEGER, quantity REAL, qtyDelivered REAL, miscID INTEGER, unitPrice REAL, discount REAL, miscAmount REAL, packSize INTEGER, grossWeight REAL, UPCCodeAlt TEXT, type INTEGER, checked TINYINT, note TEXT, cInvoiceItemXrefIdHeader INTEGER DEFAULT 0, itemDeliveryDiffReasonId INTEGER DEFAULT 0, itemDeliveryDiffReason TEXT, itemDeliveryDiffReasonNote)");

        db.execSQL("CREATE TABLE IF NOT EXISTS ldDeliveryStatus (cDeliveryStatusId INTEGER UNIQUE PRIMARY KEY, DeliveryStatus VARCHAR(60), cDeliveryStatusTypeId INTEGER)");

        db.execSQL("CREATE TABLE IF NOT EXISTS ldDeliveryItemStatus (cDeliveryItemStatusId INTEGER UNIQUE PRIMARY KEY, DeliveryItemStatus VARCHAR(60))");

        db.execSQL("CREATE TABLE IF NOT EXISTS cEmployeeTimeType (cEmployeeTimeTypeId INTEGER UNIQUE PRIMARY KEY, cEmployeeTimeTypeGroupId INTEGER, name VARCHAR(60), active TINYINT) ");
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
        db.execSQL("CREATE TABLE IF NOT EXISTS ldRouteStopHistory (cRouteId INTEGER, cAccountId INTEGER, trxStatus INTEGER DEFAULT 0, deliveryStatusId VARCHAR(60) DEFAULT '', deliveryStatusNote VARCHAR(60) DEFAULT '', datetimeStartDriving VARCHAR(60) DEFAULT '', datetimeArrived VARCHAR(60) DEFAULT '', datetimeEnd VARCHAR(60) DEFAULT '', datetimeCanceled VARCHAR(60) DEFAULT '',PRIMARY KEY (cRouteId, cAccountId))");

        db.execSQL("CREATE TABLE IF NOT EXISTS ldHeaderTransaction (headerId INTEGER UNIQUE PRIMARY KEY AUTOINCREMENT, cInvoiceId INTEGER, cProcessStatusId INTEGER, memo TEXT, totalPayment REAL, taxAmount REAL, discountAmount REAL, totalAmount REAL, void INTEGER, processStatus VARCHAR(60), signedBy VARCHAR(60), signature TEXT, startDateTime VARCHAR(60) DEFAULT '',EndDateTime VARCHAR(60) DEFAULT '', cDeliveryStatusId INTEGER, syncFlag TINYINT, localProcessStatusId INTEGER, cDeliveryInvoiceId INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS ldDetailTransaction (detailId INTEGER UNIQUE PRIMARY KEY AUTOINCREMENT, cInvoiceItemXrefId , cInvoiceId INTEGER, cItemStatusId INTEGER, cItemId INTEGER, qtyDelivered REAL, listPrice REAL, checked TINYINT, note TEXT, cInvoiceItemXrefIdHeader INTEGER DEFAULT 0, itemDeliveryDiffReasonId INTEGER DEFAULT 0, itemDeliveryDiffReason TEXT, itemDeliveryDiffReasonNote)");
        db.execSQL("CREATE TABLE IF NOT EXISTS ldLocalProcessStatus (localProcessStatusId INTEGER UNIQUE PRIMARY KEY, localProcessStatus VARCHAR(60))");

        db.execSQL("CREATE TABLE IF NOT EXISTS cOpenInvoice (cInvoiceId INTEGER UNIQUE PRIMARY KEY, cInvoiceTypeId INTEGER, cInvoiceStatusId INTEGER, cAccountId INTEGER, cInvoiceDate DATETIME, dueDate DATETIME, shipDate DATETIME, refNumber VARCHAR(20), memo VARCHAR(128), taxAmount DEC(6,4), discountAmount DEC(6,4), totalAmount DEC(6,4), paymentAmount DEC(6,4), syncFlag TINYINT, void TINYINT, typeId String)");

        db.execSQL("CREATE TABLE IF NOT EXISTS cItemUPC (cItemUPCId INTEGER PRIMARY KEY, cItemUPCTypeId INTEGER, cItemId INTEGER, upcCode TEXT, name TEXT, active INTEGER, cUnitTypeId INTEGER)");

        // The seeds run after their tables exist. The log type names feed the Reference column of
        // getLogs, and the local process statuses match the ids that cancelInvoicesByStop and
        // getPaymentsByAccountId write or show.
        db.execSQL("INSERT OR REPLACE INTO ldLogType(cLogTypeId, name, active) VALUES (1,'Route Started', 1), (2,'Route Finished', 1), (3,'Started Driving', 1), (4,'Stop Arrived', 1),(5,'Stop Completed', 1), (6,'Stop Canceled', 1), (7,'Invoice Started', 1), (8,'Invoice Finished', 1),(9,'Invoice Canceled', 1),(10,'Route Restarted', 1), (11,'Payment Created', 1);");
        db.execSQL("INSERT OR REPLACE INTO ldLocalProcessStatus(localProcessStatusId, localProcessStatus) VALUES (1,'Started'), (2,'Not Approved'), (3,'Pending'), (4,'Sent');");

        Log.d("DatabaseHelper", "TABLES SUCCESSFUL CREATED ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        System.out.println("OLD VERSION   " + oldVer);
        // Only the cItemUPC table is added for databases below version 3. No other table is
        // altered, so adding a column to an existing table needs its own statement here as well as
        // in onCreate.
        if (oldVer < 3) {
            db.execSQL("CREATE TABLE IF NOT EXISTS cItemUPC (cItemUPCId INTEGER PRIMARY KEY, cItemUPCTypeId INTEGER, cItemId INTEGER, upcCode TEXT, name TEXT, active INTEGER, cUnitTypeId INTEGER)");
        }
    }

    /* ********************************* cConfig ********************************************* */
    public void insertOrUpdateConfigs(ArrayList<DVConfig> configs) {
        // One transaction covers the whole list. A null name or value makes bindString throw; the
        // catch then skips setTransactionSuccessful and endTransaction rolls back every config of
        // the call, not only the bad one.
        try {
            // The non-exclusive form starts an IMMEDIATE transaction instead of an EXCLUSIVE one;
            // it still holds the write lock until endTransaction.
            DBObject.beginTransactionNonExclusive();
            String sql = "INSERT OR REPLACE INTO cConfig(name, value) VALUES (?,?)";

            // Compiled once and rebound for each config; clearBindings resets both slots before
            // the next pass.
            SQLiteStatement statement = DBObject.compileStatement(sql);
            DVConfig config;
            for (int index = 0; index < configs.size(); index++) {
                config = configs.get(index);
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

    /**
     * Same statement as the batch form for one pair. name is the primary key, so a second call
     * with the same name replaces the earlier value. A null name or value is caught and logged,
     * and nothing is stored.
     */
    public void insertOrUpdateConfig(DVConfig config) {
        try {
            DBObject.beginTransactionNonExclusive();
            String sql = "INSERT OR REPLACE INTO cConfig(name, value) VALUES (?,?)";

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

    /**
     * Returns null when the name is absent, which getInvoicesToDeliver, getInvoiceSortField and
     * the other config readers check. name is the primary key, so at most one row matches and the
     * loop builds at most one DVConfig. The read runs without a transaction.
     */
    public DVConfig getSpecificConfig(String name) {
        DVConfig configs = null;
        Cursor cursor;

        String query = "SELECT name, value FROM cConfig WHERE name = ?";
        // String.valueOf turns a null name into the text "null", which then matches only a config
        // literally named that way.
        cursor = DBObject.rawQuery(query, new String[]{String.valueOf(name)});
        try {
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
        // All trucks of the call share one transaction, and per-truck failures do not roll back
        // the rest. Null names, barcodes and codes are stored as empty strings.
        try {
            DBObject.beginTransactionNonExclusive();

            // sortId is not in the column list, so INSERT OR REPLACE rewrites the whole row and
            // sortId falls back to its default of 0 each time a truck is sent again.
            String sql = "INSERT OR REPLACE INTO ldTrucks(cTruckId, name, barcode, code, countStops, isActive) VALUES (?, ?, ?, ?, ?, ?)";

            SQLiteStatement statement = DBObject.compileStatement(sql);
            DVTrucks truck;
            for (int index = 0; index < trucksArray.size(); index++) {
                truck = trucksArray.get(index);
                // A failing truck is logged and skipped; the rest are still written
                try {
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

    /**
     * Returns active trucks sorted by name. isActive, the seventh column, is not copied. The
     * exclusive transaction around a plain read queues it behind writers that also use DBObject.
     */
    public ArrayList<DVTrucks> getTrucks() {
        DVTrucks truck;
        ArrayList<DVTrucks> trucks = new ArrayList<>();

        Cursor cursor = null;
        DBObject.beginTransaction();
        String queryStops = "SELECT t.* FROM ldTrucks t WHERE isActive = 1 ORDER BY name ASC";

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
                trucks.add(truck);

            } while (cursor.moveToNext());
        }
        cursor.close();

        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
        return trucks;
    }

    /**
     * Returns null when no truck has that id. Unlike getTrucks it does not look at isActive.
     * cTruckId is the key, so at most one row comes back and the loop runs at most once.
     */
    public DVTrucks getTruckByTruckId(int truckId) {
        DVTrucks truck = null;

        Cursor cursor = null;
        DBObject.beginTransaction();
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


    //region Routes
    public void insertOrReplaceRoute(DVRoute newRoute)
    {
        // Writes every column including cRouteId, replacing the stored route with the same id. A
        // failure while binding or executing, such as a null startDateTime that bindString
        // rejects, is only logged, and the transaction still commits with nothing written.
        DBObject.beginTransactionNonExclusive();

        SQLiteStatement s = DBObject.compileStatement("INSERT OR REPLACE INTO ldRoutes(cRouteId, truckId, trxStatus, startDateTime, endDateTime) VALUES (?, ?, ?, ?, ?)");
        try {

            s.bindLong(1, newRoute.cRouteId);
            s.bindLong(2, newRoute.truckId);
            s.bindLong(3, newRoute.trxStatus);
            s.bindString(4, newRoute.startDateTime);
            s.bindString(5, newRoute.endDateTime);
            s.execute();
            s.clearBindings();
        }
        catch(Exception e){

            Log.d("DatabaseHelper", "ERROR INSERT ROUTES. ERROR: "+ e);
        }
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

    }

    /**
     * Looks for a route of the truck whose trxStatus is 0 or 1. With several, the first row the
     * cursor returns wins, as there is no ORDER BY. With none, a route is inserted with trxStatus
     * 0 and empty times inside the same transaction, so the new id is committed before it is
     * returned.
     */
    public DVRoute getRouteByTruckId(int truckid)
    {
        DVRoute route = new DVRoute();
        // The query takes the truck id and the two status values 1 and 0, in that order, through
        // String.format.
        String sql = String.format(Locale.getDefault(),"SELECT cRouteId, truckId, trxStatus, startDateTime, endDateTime FROM ldRoutes WHERE truckId = %d AND trxStatus IN (%d, %d);", truckid,1,0);

       DBObject.beginTransaction();
       Cursor cursor = DBObject.rawQuery(sql,null);

        if(cursor.moveToFirst())
        {
            route.cRouteId = cursor.getInt(0);
            route.truckId = cursor.getInt(1);
            route.trxStatus = cursor.getInt(2);
            route.startDateTime = cursor.getString(3);
            route.endDateTime = cursor.getString(4);
        }
        else
        {
            // No open route for this truck yet: create one
            route.truckId = truckid;
            route.trxStatus = 0;
            ContentValues valores = new ContentValues();
            valores.put("truckId", route.truckId);
            valores.put("trxStatus", route.trxStatus);
            valores.put("startDateTime", "");
            valores.put("endDateTime", "");

            // cRouteId is left out, so SQLite assigns the next rowid and insert returns it; in an
            // empty table the first route gets 1. insert returns -1 on failure, and that value is
            // stored in route.cRouteId as it is.
            long routeId = DBObject.insert("ldRoutes",null,valores);

            route.cRouteId = (int)routeId;
        }
        cursor.close();

        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
        return route;
    }

    /**
     * Takes the highest cRouteId of the truck, whatever its status; with ids from rowid inserts
     * that is the route inserted last. When the truck has no route it returns a DVRoute none of
     * whose fields were read from the database, not null, so callers cannot test the result for
     * null.
     */
    public DVRoute getLastRouteByTruckId(int truckid)
    {
        DVRoute route = new DVRoute();
        String sql = String.format(Locale.getDefault(),"SELECT cRouteId, truckId, trxStatus, startDateTime, endDateTime FROM ldRoutes WHERE truckId = %d ORDER BY cRouteId DESC LIMIT 1;", truckid);

        DBObject.beginTransaction();
        Cursor cursor = DBObject.rawQuery(sql,null);

        if(cursor.moveToFirst())
        {
            route.cRouteId = cursor.getInt(0);
            route.truckId = cursor.getInt(1);
            route.trxStatus = cursor.getInt(2);
            route.startDateTime = cursor.getString(3);
            route.endDateTime = cursor.getString(4);
        }

        cursor.close();

        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
        return route;
    }
    //endregion

    //region Delivery Status
    public void insertDeliveryStatus(ArrayList<DVDeliveryStatus> deliveryStatus)
    {
        // Each status is written by INSERT OR REPLACE on its id, so sending the list again
        // refreshes names without adding rows. A null name is stored as an empty string, and a
        // failing status is logged while the rest still commit.
        try {
            DBObject.beginTransactionNonExclusive();

            SQLiteStatement s = DBObject.compileStatement("INSERT OR REPLACE INTO ldDeliveryStatus (cDeliveryStatusId, DeliveryStatus, cDeliveryStatusTypeId) VALUES (?, ?, ?)");

            for (int i=0; i < deliveryStatus.size(); i++)
            {
                DVDeliveryStatus ds = deliveryStatus.get(i);
                try {
                    s.bindLong(1, ds.cDeliveryStatusId);
                    s.bindString(2, (ds.deliveryStatus != null) ? ds.deliveryStatus : "");
                    s.bindLong(3, ds.cDeliveryStatusTypeId);
                    s.execute();
                    s.clearBindings();
                }
                catch (Exception e)
                {
                    Log.d("DatabaseHelper", "ERROR INSERT DELIVERY STATUS. ERROR: "+ e);
                }
            }
            DBObject.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally {

            DBObject.endTransaction();
        }
    }

    /**
     * Lists every delivery status except id 1, sorted by name, as DVReason id and text pairs.
     */
    public ArrayList<DVReason> getReasonDeliveryStatus()
    {
        ArrayList<DVReason> reasons = new ArrayList<>();

        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery("SELECT        ds.cDeliveryStatusId,        ds.DeliveryStatus FROM   ldDeliveryStatus ds WHERE  ds.cDeliveryStatusId != 1 ORDER BY ds.DeliveryStatus ASC;",null);

        if(cursor.moveToFirst())
        {
            do{
                DVReason r = new DVReason();
                r.cReasonId = cursor.getInt(0);
                r.cReason = cursor.getString(1);
                reasons.add(r);
            }while (cursor.moveToNext());
        }
        cursor.close();
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

        return  reasons;
    }
    //endregion

    //region Delivery Item  Status

    public void insertDeliveryItemStatus(ArrayList<DVDeliveryItemStatus>deliveryItemStatuses)
    {
        // Same pattern as insertDeliveryStatus for line statuses: replace by id, null names stored
        // as empty strings, per-row failures logged while the others commit.
        try {
            DBObject.beginTransactionNonExclusive();

            SQLiteStatement s = DBObject.compileStatement("INSERT OR REPLACE INTO ldDeliveryItemStatus(cDeliveryItemStatusId, DeliveryItemStatus) VALUES (?, ?)");

            for (int i=0; i < deliveryItemStatuses.size(); i++)
            {
                DVDeliveryItemStatus ds = deliveryItemStatuses.get(i);
                try {
                    s.bindLong(1, ds.cDeliveryItemStatusId);
                    s.bindString(2, (ds.DeliveryStatus != null) ? ds.DeliveryStatus : "");
                    s.execute();
                    s.clearBindings();
                }
                catch (Exception e)
                {
                    Log.d("DatabaseHelper", "ERROR INSERT DELIVERY ITEM STATUS. ERROR: "+ e);
                }
            }
            DBObject.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally {

            DBObject.endTransaction();
        }
    }

    /**
     * Lists every line status except id 1, sorted by name. getInvoiceItemsXrefWithInvoiceId looks
     * up the same table to give each line its status text.
     */
    public ArrayList<DVDeliveryItemStatus> getDeliveryItemStatus()
    {
        ArrayList<DVDeliveryItemStatus> deliveryItemStatuses = new ArrayList<>();

        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery("SELECT ds.cDeliveryItemStatusId, ds.DeliveryItemStatus FROM ldDeliveryItemStatus ds WHERE ds.cDeliveryItemStatusId != 1 ORDER BY ds.DeliveryItemStatus ASC;",null);

        if(cursor.moveToFirst())
        {
            do{
                DVDeliveryItemStatus r = new DVDeliveryItemStatus();
                r.cDeliveryItemStatusId = cursor.getInt(0);
                r.DeliveryStatus = cursor.getString(1);
                deliveryItemStatuses.add(r);
            }while (cursor.moveToNext());
        }
        cursor.close();
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
        return deliveryItemStatuses;
    }
    //endregion


    // region Stops

    public void insertOrReplaceStops(ArrayList<DVStop> stops)
    {
        // All stops of the call go into one transaction. A stop with a cAccountId already stored
        // replaces that row completely, including trxStatus, truckId and planDescription.
        try {

            DBObject.beginTransaction();

            // SQLite matches column names without regard to case, so StopId and eMail in this list
            // land in the stopId and email columns.
            SQLiteStatement s = DBObject.compileStatement("INSERT OR REPLACE INTO "+
                    "ldStops(StopId, cAccountId, cContactId, AccountNumber, company, contact, accountRep, " +
                    "addressLine, addressLine2, city, stateCode, zipCode, creditLine, balance, eMail, terms, " +
                    "phone, fax, stopNumber, longitude, latitude, trxStatus, truckId,planDescription)"+
                    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

            for (int i=0; i < stops.size(); i++)
            {
                DVStop stop = stops.get(i);
                s.bindLong(1, stop.stopId);
                s.bindLong(2, stop.cAccountId);
                s.bindLong(3, stop.cContactId);
                s.bindString(4, validateNotNull(stop.accountNumber));
                s.bindString(5, validateNotNull(stop.company));
                s.bindString(6, validateNotNull(stop.contact));
                s.bindString(7, validateNotNull(stop.accountRep));
                s.bindString(8, validateNotNull(stop.addressLine));
                s.bindString(9, validateNotNull(stop.addressLine2));
                s.bindString(10, validateNotNull(stop.city));
                s.bindString(11, validateNotNull(stop.stateCode));
                s.bindString(12,validateNotNull(stop.zipCode));
                s.bindDouble(13,stop.creditLine);
                s.bindDouble(14, stop.balance);
                s.bindString(15, validateNotNull(stop.email));
                s.bindString(16, validateNotNull(stop.terms));
                s.bindString(17, validateNotNull(stop.phone));
                s.bindString(18, validateNotNull(stop.fax));
                // stopNumber and planDescription are bound without validateNotNull, so a null in
                // either makes bindString throw; the catch below then skips
                // setTransactionSuccessful and the whole list rolls back.
                s.bindString(19, stop.stopNumber);
                s.bindDouble(20,stop.longitude);
                s.bindDouble(21,stop.latitude);
                s.bindLong(22,stop.trxStatus);
                s.bindLong(23,stop.truckId);
                s.bindString(24,stop.planDescription);
                s.execute();
                s.clearBindings();

            }

            DBObject.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally {
            DBObject.endTransaction();
        }

    }

    /**
     * Builds the stop list of one truck for one route. Progress for the route lives in
     * ldRouteStopHistory: when a history row exists for routeId its status, times and delivery
     * status win; otherwise trxStatus comes from ldStops and the times read as empty strings.
     * countInvoice counts every ldInvoice row of the account, with no truck or route filter.
     */
    public ArrayList<DVStop> getStopsByTruckId(int truckId, int routeId)
    {
        ArrayList<DVStop> stops = new ArrayList<>();

        // routeId fills the history join and truckId the WHERE, in that order. With no active tax
        // xref both rates read as 0. stopNumber is text, so the sort is by characters: "10" comes
        // before "9".
        String query = String.format(Locale.getDefault(),
                "SELECT s.stopid,        s.caccountid,        s.ccontactid,        s.accountnumber,        s.company,        "+
                "s.contact,        s.accountrep,        s.addressline,        s.addressline2,        s.city,        s.statecode,        s.zipcode,        " +
                "s.creditline,        s.balance,        s.terms,        s.fax,        s.stopnumber,        s.longitude,        s.latitude,        s.phone,        s.email,        "+
                "IfNull(rsh.trxstatus, s.trxstatus) AS trxstatus,        s.truckid,        "+
                "Ifnull((SELECT Count(*)                FROM   ldinvoice i                WHERE  i.caccountid = s.caccountid), 0) AS countInvoice,        "+
                "IfNull(rsh.datetimestartdriving, '') AS datetimestartdriving,        IfNull(rsh.datetimearrived, '') AS datetimearrived,        "+
                "IfNull(rsh.datetimeend, '') AS datetimeend,        IfNull(rsh.deliverystatusid, 0) AS deliverystatusid,        IfNull(rsh.deliverystatusnote, '') AS deliverystatusnote,        "+
                "Ifnull((SELECT deliverystatus                FROM   lddeliverystatus ds                WHERE  ds.cdeliverystatusid = IfNull(rsh.deliverystatusid, 0)), '') AS deliveryStatus," +
                "        ifnull(tr.taxRate1, 0) AS taxRate1,        ifnull(tr.taxRate2, 0) AS taxRate2,       ifnull(s.planDescription, '') AS planDescription FROM   ldstops s " +
                "LEFT OUTER JOIN ldRouteStopHistory rsh ON (s.cAccountId = rsh.cAccountId AND rsh.cRouteId = %d) " +
                "LEFT OUTER JOIN (Select * from ctaxrateaccountxref where active = 1 GROUP BY cAccountId) trax ON (s.cAccountId = trax.cAccountId) " +
                "LEFT OUTER JOIN cTaxRate tr ON (trax.cTaxRateId = tr.cTaxRateId) " +
                "WHERE s.truckId = %d " +
                "ORDER BY stopnumber ASC ",routeId, truckId);

        System.out.println(query);

        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery(query,null);
        if(cursor.moveToFirst())
        {
            do{
                DVStop s = new DVStop();

                s.stopId = cursor.getInt(0);
                s.cAccountId = cursor.getInt(1);
                s.cContactId = cursor.getInt(2);
                s.accountNumber = cursor.getString(3);
                s.company = cursor.getString(4);
                s.contact = cursor.getString(5);
                s.accountRep = cursor.getString(6);
                s.addressLine = cursor.getString(7);
                s.addressLine2 = cursor.getString(8);
                s.city = cursor.getString(9);
                s.stateCode = cursor.getString(10);
                s.zipCode = cursor.getString(11);
                s.creditLine = cursor.getDouble(12);
                s.balance = cursor.getDouble(13);
                s.terms = cursor.getString(14);
                s.fax = cursor.getString(15);
                s.stopNumber = cursor.getString(16);
                s.longitude = cursor.getDouble(17);
                s.latitude = cursor.getDouble(18);
                s.phone = cursor.getString(19);
                s.email = cursor.getString(20);
                s.trxStatus = cursor.getInt(21);
                s.truckId = cursor.getInt(22);
                s.countInvoices = cursor.getInt(23);
                s.datetimeStartDriving = cursor.getString(24);
                s.datetimeArrived = cursor.getString(25);
                s.datetimeEnd = cursor.getString(26);
                s.deliveryStatusId = cursor.getInt(27);
                s.deliveryStatusNote = cursor.getString(28);
                s.deliveryStatus = cursor.getString(29);
                s.taxRate1 = cursor.getFloat(30);
                s.taxRate2 = cursor.getFloat(31);
                s.planDescription = cursor.getString(32);

                // Builds a two-line address from the first non-empty address line. For example
                // addressLine "12 Main St", city "Springfield", state "IL" and zip "62701" give
                // "12 Main St\nSpringfield, IL 62701". With both lines empty the address is blank
                // even when city is set.
                if(s.addressLine!= null && !s.addressLine.isEmpty())
                {
                    s.address = String.format(Locale.getDefault(),"%s\n%s, %s %s", s.addressLine,s.city,s.stateCode,s.zipCode);
                }
                else if(s.addressLine2!= null && !s.addressLine2.isEmpty())
                {
                    s.address = String.format(Locale.getDefault(),"%s\n%s, %s %s", s.addressLine2,s.city,s.stateCode,s.zipCode);
                }
                else{
                    s.address = "";
                }
                stops.add(s);
            }while (cursor.moveToNext());
        }
        cursor.close();

        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

        return stops;
    }

    /**
     * Unlike getStopsByTruckId it has no truck filter, so stops of every truck come back, and it
     * reads no tax rates or planDescription. Stops whose effective status is 5 or 6 are left out.
     */
    public ArrayList<DVStop> getStopsPending(int routeId)
    {
        ArrayList<DVStop> stops = new ArrayList<>();

        // The WHERE tests the alias status, which is the history status when a history row exists
        // for routeId and the stop's own trxStatus otherwise. The format arguments are routeId,
        // then the two excluded statuses.
        String query = String.format(Locale.getDefault(),
                "SELECT s.stopid,        s.caccountid,        s.ccontactid,        s.accountnumber,        s.company,        "+
                        "s.contact,        s.accountrep,        s.addressline,        s.addressline2,        s.city,        s.statecode,        s.zipcode,        " +
                        "s.creditline,        s.balance,        s.terms,        s.fax,        s.stopnumber,        s.longitude,        s.latitude,        s.phone,        s.email,        "+
                        "IfNull(rsh.trxstatus, s.trxstatus) AS status,        s.truckid,        "+
                        "Ifnull((SELECT Count(*)                FROM   ldinvoice i                WHERE  i.caccountid = s.caccountid), 0) AS countInvoice,        "+
                        "IfNull(rsh.datetimestartdriving, '') AS datetimestartdriving,        IfNull(rsh.datetimearrived, '') AS datetimearrived,        "+
                        "IfNull(rsh.datetimeend, '') AS datetimeend,        IfNull(rsh.deliverystatusid, 0) AS deliverystatusid,        IfNull(rsh.deliverystatusnote, '') AS deliverystatusnote,        "+
                        "Ifnull((SELECT deliverystatus                FROM   lddeliverystatus ds                WHERE  ds.cdeliverystatusid = IfNull(rsh.deliverystatusid, 0)), '') AS        deliveryStatus "+
                        "FROM   ldstops s LEFT OUTER JOIN ldRouteStopHistory rsh ON (s.cAccountId = rsh.cAccountId AND rsh.cRouteId = %d) " +
                        "WHERE  status NOT IN (%d, %d) ORDER  BY stopnumber ASC ",routeId, 5, 6);

        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery(query,null);
        if(cursor.moveToFirst())
        {
            do{
                DVStop s = new DVStop();

                s.stopId = cursor.getInt(0);
                s.cAccountId = cursor.getInt(1);
                s.cContactId = cursor.getInt(2);
                s.accountNumber = cursor.getString(3);
                s.company = cursor.getString(4);
                s.contact = cursor.getString(5);
                s.accountRep = cursor.getString(6);
                s.addressLine = cursor.getString(7);
                s.addressLine2 = cursor.getString(8);
                s.city = cursor.getString(9);
                s.stateCode = cursor.getString(10);
                s.zipCode = cursor.getString(11);
                s.creditLine = cursor.getDouble(12);
                s.balance = cursor.getDouble(13);
                s.terms = cursor.getString(14);
                s.fax = cursor.getString(15);
                s.stopNumber = cursor.getString(16);
                s.longitude = cursor.getDouble(17);
                s.latitude = cursor.getDouble(18);
                s.phone = cursor.getString(19);
                s.email = cursor.getString(20);
                s.trxStatus = cursor.getInt(21);
                s.truckId = cursor.getInt(22);
                s.countInvoices = cursor.getInt(23);
                s.datetimeStartDriving = cursor.getString(24);
                s.datetimeArrived = cursor.getString(25);
                s.datetimeEnd = cursor.getString(26);
                s.deliveryStatusId = cursor.getInt(27);
                s.deliveryStatusNote = cursor.getString(28);
                s.deliveryStatus = cursor.getString(29);

                if(s.addressLine!= null && !s.addressLine.isEmpty())
                {
                    s.address = String.format(Locale.getDefault(),"%s\n%s, %s %s", s.addressLine,s.city,s.stateCode,s.zipCode);
                }
                else if(s.addressLine2!= null && !s.addressLine2.isEmpty())
                {
                    s.address = String.format(Locale.getDefault(),"%s\n%s, %s %s", s.addressLine2,s.city,s.stateCode,s.zipCode);
                }
                else{
                    s.address = "";
                }
                stops.add(s);
            }while (cursor.moveToNext());
        }
        cursor.close();

        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

        return stops;
    }

    /**
     * Applies the same status rule as getStopsPending, limited to one truck and counted in SQL.
     * For example a truck with 8 stops, 3 of them at history status 5, gives 5.
     */
    public int getCountStopsPending(int routeId, int truckid)
    {
        String query = String.format(Locale.getDefault(),
                "SELECT COUNT (*) " +
                        "FROM ldstops s LEFT OUTER JOIN ldRouteStopHistory rsh ON (s.cAccountId = rsh.cAccountId AND rsh.cRouteId = %d) " +
                        "WHERE s.truckId = %d AND IfNull(rsh.trxstatus, s.trxstatus) NOT IN (%d, %d) "

                ,routeId, truckid, 5, 6);

        // COUNT returns exactly one row, so the loop runs once and a truck with no stops left
        // gives 0.
        int cont = 0;

        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery(query,null);

        if(cursor.moveToFirst())
        {
            do {
                cont = cursor.getInt(0);
            }while (cursor.moveToNext());
        }
        cursor.close();

        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

        return cont;
    }

    /**
     * Empties ldStops for every truck. History rows in ldRouteStopHistory stay, so a stop inserted
     * again with the same cAccountId picks its history back up when the same route is queried.
     */
    public void deleteStopsData()
    {
        DBObject.beginTransactionNonExclusive();
        SQLiteStatement s = DBObject.compileStatement("DELETE from ldStops");
        s.execute();
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
    }

    /**
     * Saves one stop's progress on one route. The ContentValues keep nulls, so a null note or time
     * is stored as NULL, and the stop queries read it back as an empty string through IfNull.
     */
    public void insertOrReplaceHistoryRouteStop(DVStop stop, DVRoute route)
    {
        try {

            // Transaction calls go through AppMgr.DBObject while the update and insert below use
            // DBObject. An exception is printed and the transaction ends without success, so no
            // part of the row is kept.
            AppMgr.DBObject.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("cRouteId", route.cRouteId);
            values.put("cAccountId", stop.cAccountId);
            values.put("trxStatus", stop.trxStatus);
            values.put("deliveryStatusId", stop.deliveryStatusId);
            values.put("deliveryStatusNote", stop.deliveryStatusNote);
            values.put("datetimeStartDriving", stop.datetimeStartDriving);
            values.put("datetimeArrived", stop.datetimeArrived);
            values.put("datetimeEnd", stop.datetimeEnd);
            values.put("datetimeCanceled", stop.dateTimeCanceled);

            // Insert only when no existing history row was updated
            int update = DBObject.update("ldRouteStopHistory", values,"cRouteId = ? AND cAccountId = ?",new String[]{String.valueOf(route.cRouteId),String.valueOf(stop.cAccountId)} );
            if(update == 0)
            {
                DBObject.insert("ldRouteStopHistory",null,values);
            }
            AppMgr.DBObject.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally {
            AppMgr.DBObject.endTransaction();
        }
    }

    //endregion


    public void insertOrReplaceInvoices(ArrayList<DVTask> tasks) {
        // Upserts server invoices in one transaction. An invoice already stored is updated in
        // place and its header row is left as it is; a new invoice is inserted and gets a header
        // through insertOrReplaceHeader. localProcessStatusId is not among the values, so
        // ldInvoice keeps whatever it held in that column.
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
                // StopId matches the stopId column, since SQLite ignores case in column names.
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
                    AppMgr.DBObject.insert("ldInvoice", "cInvoiceId", values);
                    // insertOrReplaceHeader opens a nested transaction and, on its way out, calls
                    // insertOrReplaceInvoices again for this task. That inner pass finds the row
                    // just inserted, the update succeeds, and no second header is made. When a
                    // nested call ends without success, the outer transaction is rolled back too
                    // at its endTransaction.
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
     * Saves the device state of one invoice in its header. headerId 0 inserts a new header and
     * stores the autoincrement id on the task; any other headerId updates that row. The finally
     * block then sends the same task through insertOrReplaceInvoices after this transaction has
     * ended.
     */
    public void insertOrReplaceHeader(DVTask tasks) {
        try {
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
            // After an insert headerId is set on the task, so when insertOrReplaceInvoices calls
            // back here for a missing invoice row, that pass updates this header instead of
            // inserting a second one.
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
            // Runs even when the header write failed, so ldInvoice is still updated, or inserted,
            // from the task.
            ArrayList<DVTask> tasks1 = new ArrayList<>();
            tasks1.add(tasks);
            insertOrReplaceInvoices(tasks1);
        }
    }


    /**
     * Returns one DVTask per distinct pair of invoice id and account in ldInvoice, with the truck
     * id from the TruckFullSynced config, or 0 without that config. The truck id is only set on
     * each task; the query does not filter by it. The config value must parse as an int, or
     * parseInt throws before the transaction opens.
     */
    public ArrayList<DVTask> getInvoicesToDeliver() {
        ArrayList<DVTask> array = new ArrayList<>();
        int idTruck = 0;
        DVConfig configTruck = AppMgr.MainDBHelper.getSpecificConfig("TruckFullSynced");
        if (configTruck != null) {
            idTruck = Integer.parseInt(configTruck.value);
        }
        DBObject.beginTransaction();
        // Ifnull turns a NULL invoice id into 0, so such a row yields a task with cInvoiceId 0.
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
            DBObject.setTransactionSuccessful();
            DBObject.endTransaction();
        }
        return array;
    }

    /**
     * Joins the ids of the invoices assigned to the configured truck into one comma list, for
     * example "101,102,107". The config value must parse as an int, as in getInvoicesToDeliver.
     */
    public String getInvoicesIdToDeliver() {
        String invoicesResponse = "";
        int idTruck = 0;
        DVConfig configTruck = AppMgr.MainDBHelper.getSpecificConfig("TruckFullSynced");
        if (configTruck != null) {
            idTruck = Integer.parseInt(configTruck.value);
        }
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
                    // An aggregate without GROUP BY returns one row even when nothing matches, and
                    // Group_concat is then NULL, so the method returns null rather than the empty
                    // string it started with.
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
     * Lists an account's invoices merged with their header rows: wherever the header has a value
     * (status, total, memo, signature, times, sync flag) it replaces the ldInvoice value, so a
     * header totalAmount of 95.5 over an invoice total of 100 reads as 95.5. Lines of type 4 are
     * counted into countCredits and the others into countItems. The order is by cInvoiceId
     * descending, so invoices with negative local ids come last.
     */
    public ArrayList<DVTask> getInvoicesByAccountId(int customerId) {
        ArrayList<DVTask> array = new ArrayList<>();
        String query =
                String.format(
                        Locale.getDefault(),
                        "SELECT i.cinvoiceid,        i.invoicenumber,        i.cinvoicetypeid,        IfNull(ht.cprocessstatusid, i.cprocessstatusid) AS cprocessstatusid,        i.caccountid,        i.ccontactid,        i.accountname,        i.contactname,        i.accountrepname,        i.billtoaddress,        i.shiptoaddress,        IfNull(i.refnumber, ''),        i.misctxt,        i.terms,        i.caccountmisc1,        i.customerpo,        i.shipdate,        i.cinvoicedate,        i.totalpayment,        i.taxamount,        i.discountamount,        IfNull(ht.totalAmount, i.totalAmount) AS totalAmount,        i.toprint,        i.void,        i.insertdatetime,        i.corderid,        i.stopnumber,        i.stopid,        IfNull(ht.processstatus, i.processstatus) AS processstatus,        IfNull(ht.memo, i.memo) AS memo,        IfNull(ht.signedby, i.signedby) AS signedby,        IfNull(ht.signature, i.signature) AS signature,        IfNull(ht.syncFlag, i.syncflag) AS syncFlag,        i.cdeliverytruckid,        IfNull(ht.startdatetime, i.startdatetime) AS startdatetime,        IfNull(ht.enddatetime, i.enddatetime) AS enddatetime,        Ifnull((SELECT Count(*)                FROM   ldinvoiceitemxref                WHERE  cinvoiceid = i.cinvoiceid AND type != 4), 0) AS countItems,        Ifnull((SELECT Count(*)                FROM   ldinvoiceitemxref                WHERE  cinvoiceid = i.cinvoiceid AND type == 4), 0) AS countItemsCredits,        IfNull(ht.cdeliverystatusid, i.cdeliverystatusid) AS cdeliverystatusid,        Ifnull((SELECT deliverystatus                FROM   lddeliverystatus                WHERE  cdeliverystatusid = IfNull(ht.cdeliverystatusid, i.cdeliverystatusid)), '') AS deliveryStatus,       IfNull(ht.headerId, 0) AS headerId,       IfNull(ht.localProcessStatusId, i.localProcessStatusId) AS localProcessStatusId,       IfNull(ht.cDeliveryInvoiceId, i.cDeliveryInvoiceId) AS cDeliveryInvoiceId,       IfNUll(tr.taxRate1, 0) AS taxRate1,       IfNUll(tr.taxRate2, 0) AS taxRate2 FROM   ldinvoice i LEFT OUTER JOIN ldHeaderTransaction ht ON (i.cInvoiceId = ht.cInvoiceId) LEFT OUTER JOIN (Select * from ctaxrateaccountxref where active = 1 GROUP BY cAccountId) trax ON (i.cAccountId = trax.cAccountId) LEFT OUTER JOIN cTaxRate tr ON (trax.cTaxRateId = tr.cTaxRateId) WHERE i.caccountid = %d ORDER BY i.cinvoiceid DESC;",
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
                // The writers store void as 1/0.
                t.isVoid = c.getInt(23) == 1;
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

    /**
     * Counts the account's invoices whose status, header first and ldInvoice otherwise, is 5.
     * COUNT returns one row even when nothing matches, so the result is then 0; the second
     * selected column is not read.
     */
    public int getCountPendingInvoicesByAccountId(int customerId) {
        int count = 0;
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
     * Same merged projection as getInvoicesByAccountId for one id. When the id is absent it
     * returns the DVTask created first, not null, so a caller sees default field values instead of
     * a missing invoice.
     */
    public DVTask getInvoiceByInvoiceId(int invoiceId) {
        DVTask task = new DVTask();
        String query =
                String.format(
                        Locale.getDefault(),
                        "SELECT i.cinvoiceid,        i.invoicenumber,        i.cinvoicetypeid,        IfNull(ht.cprocessstatusid, i.cprocessstatusid) AS cprocessstatusid,        i.caccountid,        i.ccontactid,        i.accountname,        i.contactname,        i.accountrepname,        i.billtoaddress,        i.shiptoaddress,        IfNull(i.refnumber, ''),        i.misctxt,        i.terms,        i.caccountmisc1,        i.customerpo,        i.shipdate,        i.cinvoicedate,        i.totalpayment,        i.taxamount,        i.discountamount,        IfNull(ht.totalAmount, i.totalAmount) AS totalAmount,        i.toprint,        i.void,        i.insertdatetime,        i.corderid,        i.stopnumber,        i.stopid,        IfNull(ht.processstatus, i.processstatus) AS processstatus,        IfNull(ht.memo, i.memo) AS memo,        IfNull(ht.signedby, i.signedby) AS signedby,        IfNull(ht.signature, i.signature) AS signature,        IfNull(ht.syncFlag, i.syncflag) AS syncFlag,        i.cdeliverytruckid,        IfNull(ht.startdatetime, i.startdatetime) AS startdatetime,        IfNull(ht.enddatetime, i.enddatetime) AS enddatetime,        Ifnull((SELECT Count(*)                FROM   ldinvoiceitemxref                WHERE  cinvoiceid = i.cinvoiceid AND type != 4), 0) AS countItems,        Ifnull((SELECT Count(*)                FROM   ldinvoiceitemxref                WHERE  cinvoiceid = i.cinvoiceid AND type == 4), 0) AS countItemsCredits,        IfNull(ht.cdeliverystatusid, i.cdeliverystatusid) AS cdeliverystatusid,        Ifnull((SELECT deliverystatus                FROM   lddeliverystatus                WHERE  cdeliverystatusid = IfNull(ht.cdeliverystatusid, i.cdeliverystatusid)), '') AS        deliveryStatus,        IfNull(ht.headerId, 0) AS headerId,       IfNull(ht.localProcessStatusId, i.localProcessStatusId) AS localProcessStatusId,       IfNull(ht.cDeliveryInvoiceId, i.cDeliveryInvoiceId) AS cDeliveryInvoiceId,       IfNUll(tr.taxRate1, 0) AS taxRate1,       IfNUll(tr.taxRate2, 0) AS taxRate2 FROM   ldinvoice i LEFT OUTER JOIN ldHeaderTransaction ht ON (i.cInvoiceId = ht.cInvoiceId) LEFT OUTER JOIN (Select * from ctaxrateaccountxref where active = 1 GROUP BY cAccountId) trax ON (i.cAccountId = trax.cAccountId) LEFT OUTER JOIN cTaxRate tr ON (trax.cTaxRateId = tr.cTaxRateId) WHERE i.cinvoiceid = %d ",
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
            task.isVoid = c.getInt(23) == 1;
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


    
    /**
     * Collects invoices ready to upload: merged syncFlag 1 and merged status 7 or 13, where 13 is
     * what cancelInvoicesByStop writes. Each invoice also gets its lines from
     * getInvoiceItemsXrefWithInvoiceId, which opens a nested transaction per invoice while this
     * cursor is still open.
     */
    public ArrayList<DVTask> getInvoicesToSync()
    {
        ArrayList<DVTask> invoices = new ArrayList<DVTask>();

        DBObject.beginTransaction();

        // The WHERE tests the aliases syncFlag1 and cprocessstatusid1, so the header value counts
        // when a header exists and the ldInvoice value otherwise. getCountPendingTransactions
        // counts invoices by the same rule.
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
                invoice.isVoid                  = invoicesCursor.getInt(23) == 1;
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
                // This projection has no credit count, so from here on the column indexes run one
                // lower than in getInvoicesByAccountId.
                invoice.deliveryStatusId        = invoicesCursor.getInt(37);
                invoice.deliveryStatus          = invoicesCursor.getString(38);
                invoice.headerId                = invoicesCursor.getInt(39);
                invoice.localProcessStatusId    = invoicesCursor.getInt(40);
                invoice.cDeliveryInvoiceId      = invoicesCursor.getInt(41);
                // false keeps the fixed line order, with lines that have nothing delivered last,
                // instead of the configured sort field.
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
     * Lists an account's open invoices of type 1 that are not void, restricted to the given ids
     * when the array is not empty. For example {12, 15} turns into " AND i.cinvoiceid IN (12,15)
     * ", and an empty array adds no filter at all.
     */
    public ArrayList<DVTask> getOpenInvoicesToPay(int cAccountId, int[] cInvoiceIds){

        String filterByIds = "";

        if (cInvoiceIds.length > 0){
            StringBuilder invoiceIdsSTR = new StringBuilder();
            for (int id : cInvoiceIds){
                invoiceIdsSTR.append(id).append(",");
            }
            // Removes the trailing comma the loop leaves after the last id.
            invoiceIdsSTR.delete(invoiceIdsSTR.length()-1, invoiceIdsSTR.length());

            filterByIds = String.format(" AND i.cinvoiceid IN (%s) ", invoiceIdsSTR);
        }
        
        ArrayList<DVTask> invoices = new ArrayList<>();
        // The amount paid is the stored paymentAmount plus synced cPaymentCredit amounts applied
        // to the invoice, minus those applied from a credit: stored 40 with 10 applied gives 50.
        // An ldInvoice row, when present, supplies the total, ship address and rep; ldStops
        // supplies the company name.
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

        // The format arguments fill %d with the account id and %s with the id filter, in that
        // order.
        query = String.format(Locale.getDefault(), query, cAccountId, filterByIds);

        DBObject.beginTransaction();
        Cursor invoicesCursor = DBObject.rawQuery(query, null);

        if (invoicesCursor.moveToFirst()) {

            // A single current time serves every row, so all ages in one result are measured from
            // the same instant.
            long ms1 = new Date().getTime();
            Date d2;

            do{

                DVTask invoice = new DVTask();
                invoice.cInvoiceId      = invoicesCursor.getInt(0);
                // cInvoiceNumber takes the text of the id, since cOpenInvoice has no separate
                // number column.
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
                invoice.accountName     = invoicesCursor.getString(16);
                invoice.shipToAddress   = invoicesCursor.getString(17);
                invoice.accountRepName  = invoicesCursor.getString(18);

                int diff = 0;
                try {
                    if (invoice.cInvoiceDate != null && !invoice.cInvoiceDate.isEmpty()){
                        d2 = DateConvert.stringToDateWithFormat(invoice.cInvoiceDate, "yyyy-MM-dd'T'HH:mm:ss");
                        // Age in whole days rounded up: an invoice dated 36 hours ago gives 1.5
                        // and so 2, and a date ahead of now gives 0 or a negative number. Any
                        // exception here, from parsing or from a null date, is caught and leaves
                        // the age at 0.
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
     * Variant that also leaves out invoices with nothing left to pay and invoices whose process
     * status, header first and then ldInvoice, is set to anything other than 7. It reads no
     * ldStops columns, so accountName, ship address and rep are not set on the results.
     */
    public ArrayList<DVTask> getOpenInvoicesByAccountNew(int cAccountId){

        ArrayList<DVTask> invoices = new ArrayList<>();
        // The credit sums are worked in the same way as in getOpenInvoicesToPay, and the
        // comparison with totalAmount keeps only invoices whose total exceeds what has been paid.
        String query = "" +
                "SELECT i.cInvoiceId, i.cInvoiceTypeId, i.cInvoiceStatusId, i.cAccountId, i.cInvoiceDate, i.dueDate, i.shipDate, i.refNumber, i.memo, i.taxAmount, i.discountAmount, i.totalAmount, i.paymentAmount - ifNull(c.amount, 0) + ifNull(ci.amount, 0) as paymentAmount, i.void, i.typeId, i.syncFlag, IfNull(ht.cprocessstatusid, li.cprocessstatusid) AS newProcessstatusid FROM cOpenInvoice i LEFT OUTER JOIN ldInvoice li ON (i.cInvoiceId = li.cInvoiceId) LEFT OUTER JOIN ldHeaderTransaction ht ON (i.cInvoiceId = ht.cInvoiceId) LEFT OUTER JOIN (SELECT cInvoiceId, sum(amount) as amount FROM cPaymentCredit WHERE syncFlag = 1 GROUP BY cInvoiceId) ci ON i.cInvoiceId = ci.cInvoiceId AND i.cInvoiceTypeId = 1 LEFT OUTER JOIN (SELECT cCreditId, sum(amount) as amount FROM cPaymentCredit WHERE syncFlag = 1 GROUP BY cCreditId) c ON i.cInvoiceId = c.cCreditId AND i.cInvoiceTypeId = 4 WHERE i.void = 0 AND i.cInvoiceTypeId = 1 AND ((i.cInvoiceTypeId = 1 AND i.totalAmount - paymentAmount > 0) OR (i.cInvoiceTypeId = 4 AND (i.totalAmount*-1) - (paymentAmount*1) > 0)) AND (newProcessstatusid IS NULL OR newProcessstatusid IN (%d)) AND i.cAccountId = %d";

        // The first %d is the allowed status 7 and the second the account id.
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
        // The read runs without a transaction of its own, so within a caller's transaction it sees
        // rows written earlier in that transaction.
        int ret = -1;
        String selectQuery = "SELECT MIN(cInvoiceId) FROM ldInvoice";

        Cursor cursor = DBObject.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    // For example a minimum of -3 gives -4. A positive minimum, an empty table
                    // whose MIN is NULL, or an error reading it all leave -1.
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
     * invoiceId 0 drops the WHERE and empties both ldInvoice and ldHeaderTransaction; any other id
     * removes that invoice and its header. Invoice lines are not touched here; deleteInvoiceItem
     * removes those.
     */
    public void deleteInvoiceData(int invoiceId)
    {
        String condition = "";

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
     * Upserts lines by cInvoiceItemXrefId in one transaction and writes each id as given; unlike
     * insertOrReplaceInvoiceItemXref it does not assign a negative id when the id is 0. Null
     * strings are stored as NULL. Any exception is printed and the whole list rolls back.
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
                values.put("quantity", xrefTemp.quantity);
                values.put("qtyDelivered", xrefTemp.quantityDelivered);
                // The key miscId matches the miscID column, since SQLite ignores case in column
                // names.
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
                int count = AppMgr.DBObject.update("ldInvoiceItemXref", values, whereClause, whereArgs);
                if (count == 0)
                    AppMgr.DBObject.insert("ldInvoiceItemXref", "cInvoiceItemXrefId", values);

            }

            AppMgr.DBObject.setTransactionSuccessful();
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            AppMgr.DBObject.endTransaction();
        }

    }
    
    /**
     * A line with id 0 counts as created on the device and gets the next negative id, which is
     * written back onto itemXref so that later saves and the detail row use the same id. Otherwise
     * it behaves like one pass of insertOrReplaceInvoiceItemsXref.
     */
    public void insertOrReplaceInvoiceItemXref(DVInvoiceItemXref itemXref)
    {
        ContentValues values;
        String whereClause;
        String[] whereArgs;

        try {
            AppMgr.DBObject.beginTransaction();

            if(itemXref.cInvoiceItemXrefId == 0){
                // For example, with -2 as the lowest stored id this line becomes -3; with only
                // server ids stored it becomes -1.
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
     * Records device edits to a line in ldDetailTransaction and leaves the server line in
     * ldInvoiceItemXref unchanged. The item query joins on xref id, invoice id and item id
     * together, so all three must match the line for the edit to show.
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


            // detailId 0 inserts and stores the new autoincrement id back on itemXref; any other
            // detailId updates that row, so later saves of the same object edit one detail row.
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


    /**
     * This method getInvoiceItemsXrefWithInvoiceId
     * @param cInvoiceId invoice id
     * @param category whether to sort by the configured InvoiceSortField
     * @return List<DVInvoiceItemXref>
     */
    public ArrayList<DVInvoiceItemXref> getInvoiceItemsXrefWithInvoiceId(int cInvoiceId, boolean category) {

        // Reads an invoice's lines with device edits laid over them: for status, delivered
        // quantity, checked, note, header link and difference reason, the detail row's value wins
        // when one exists. Alternate UPCs come from active cItemUPC rows as a comma list per item,
        // and the order comes from getInvoiceSortField.
        ArrayList<DVInvoiceItemXref> invoiceItems = new ArrayList<>();

        // %d is the invoice id and %s the ORDER BY clause. The clause refers to the alias
        // newQtyDelivered, so lines are sorted by the edited quantity when a detail row has one.
        String query = String.format(Locale.getDefault(),
                "SELECT ix.cinvoiceitemxrefid," +
                        "       ix.cinvoiceid," +
                        "       ifnull(dt.cItemStatusId, ix.cItemStatusId) as itemStatusId," +
                        "       ix.itemlinenumber," +
                        "       ix.itemcode," +
                        "       ix.upccode," +
                        "       ix.unittypecode," +
                        "       ix.itemname," +
                        "       ix.citemid," +
                        "       ix.quantity," +
                        "       Ifnull(dt.qtydelivered, ix.qtydelivered) as newQtyDelivered," +
                        "       ix.miscid," +
                        "       ix.unitprice," +
                        "       ix.discount," +
                        "       ix.miscamount," +
                        "       ix.packsize," +
                        "       ix.grossweight," +
                        "       ix.upccodealt," +
                        "       ix.type," +
                        "       Ifnull(dt.checked, ix.checked) as checked," +
                        "       Ifnull(dt.note, ix.note) as note," +
                        "       Ifnull(dt.cinvoiceitemxrefidheader, ix.cinvoiceitemxrefidheader) as cinvoiceitemxrefidheader," +
                        "       Ifnull((SELECT deliveryitemstatus " +
                        "               FROM   lddeliveryitemstatus " +
                        "               WHERE  cdeliveryitemstatusid = ifnull(dt.cItemStatusId, ix.cItemStatusId)), '') AS itemStatus," +
                        "       ci.imagename, " +
                        "        Ifnull(dt.detailId, 0) as detailId," +
                        "       Ifnull(dt.itemDeliveryDiffReasonId, ix.itemDeliveryDiffReasonId) as itemDeliveryDiffReasonId," +
                        "       Ifnull(dt.itemDeliveryDiffReason, ix.itemDeliveryDiffReason) as itemDeliveryDiffReason," +
                        "       Ifnull(dt.itemDeliveryDiffReasonNote, ix.itemDeliveryDiffReasonNote) as itemDeliveryDiffReasonNote," +
                        "       Ifnull(ci.tax1Exempt, 0) AS tax1Exempt," +
                        "       Ifnull(ci.tax2Exempt, 0) AS tax2Exempt," +
                        "       dt.listPrice," +
                        "       ci.minPrice," +
                        "       a1.mupccode FROM   ldinvoiceitemxref ix" +
                        "       LEFT OUTER JOIN citem ci ON ( ix.citemid = ci.citemid )" +
                        "       LEFT OUTER JOIN ldDetailTransaction dt ON (ix.cInvoiceItemXrefId = dt.cInvoiceItemXrefId AND ix.cInvoiceId = dt.cInvoiceId AND ix.cItemId = dt.cItemId)" +
                        "       /*************************** UPC ALT ***********************************/" +
                        "      LEFT OUTER JOIN (SELECT a.citemid," +
                        "                               Group_concat(a.upccode) AS mUPCCode" +
                        "                        FROM   (SELECT DISTINCT mu.citemid," +
                        "                                                Ifnull(mu.upccode, '') AS" +
                        "                                                upccode" +
                        "                                FROM   citemupc mu" +
                        "                                WHERE  mu.active = 1) AS a" +
                        "                        GROUP  BY a.citemid) a1 ON a1.citemid = ix.citemid " +
                        " WHERE ix.cinvoiceid = %d  %s ", cInvoiceId, getInvoiceSortField(category));

        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                DVInvoiceItemXref invoiceItem = new DVInvoiceItemXref();
                invoiceItem.cInvoiceItemXrefId = cursor.getInt(0);
                invoiceItem.cInvoiceId = cursor.getInt(1);
                invoiceItem.cItemStatusId = cursor.getInt(2);
                invoiceItem.itemLineNumber = cursor.getInt(3);
                invoiceItem.itemCode = cursor.getString(4);
                invoiceItem.upcCode = cursor.getString(5);
                invoiceItem.unitTypeCode = cursor.getString(6);
                invoiceItem.itemName = cursor.getString(7);
                invoiceItem.cItemId = cursor.getInt(8);
                invoiceItem.quantity = cursor.getDouble(9);
                invoiceItem.quantityDelivered = cursor.getDouble(10);
                invoiceItem.miscId = cursor.getInt(11);
                invoiceItem.unitPrice = cursor.getDouble(12);
                invoiceItem.discount = cursor.getDouble(13);
                invoiceItem.miscAmount = cursor.getDouble(14);
                invoiceItem.packSize = cursor.getInt(15);
                // getInt drops the fraction of a REAL weight, so 2.75 is read as 2.
                invoiceItem.grossWeight = cursor.getInt(16);
                invoiceItem.UPCCodeAlt = cursor.getString(17);
                invoiceItem.type = cursor.getInt(18);
                invoiceItem.checked = cursor.getInt(19) == 1;
                invoiceItem.note = cursor.getString(20);
                invoiceItem.cInvoiceItemXrefIdHeader = cursor.getInt(21);
                invoiceItem.itemStatus = cursor.getString(22);
                invoiceItem.imageName = cursor.getString(23);
                invoiceItem.detailId = cursor.getInt(24);
                invoiceItem.itemDeliveryDiffReasonId = cursor.getInt(25);
                invoiceItem.itemDeliveryDiffReason = cursor.getString(26);
                invoiceItem.itemDeliveryDiffReasonNote = cursor.getString(27);
                System.out.println(cursor.getInt(28));
                System.out.println(cursor.getInt(29));
                invoiceItem.tax1Exempt = cursor.getInt(28) == 1;
                invoiceItem.tax2Exempt = cursor.getInt(29) == 1;
                invoiceItem.listPrice = cursor.getDouble(30);
                // A line with no detail row has a NULL listPrice, read here as 0, so its list
                // price falls back to the unit price; a detail listPrice of exactly 0 does the
                // same.
                if (invoiceItem.listPrice == 0)
                    invoiceItem.listPrice = invoiceItem.unitPrice;
                invoiceItem.minPrice = cursor.getDouble(31);

                String upccodes = cursor.getString(32);

                if (null != upccodes && !upccodes.isEmpty()) {

                    // For example "0123,0456" gives two entries. Lines whose item has no active
                    // UPC keep whatever upcCodes DVInvoiceItemXref starts with.
                    invoiceItem.upcCodes = new ArrayList<>(Arrays.asList(upccodes.split(",")));

                }

                invoiceItems.add(invoiceItem);
            } while (cursor.moveToNext());
        }

        cursor.close();

        DBObject.setTransactionSuccessful();

        DBObject.endTransaction();

        return invoiceItems;
    }

    /**
     * Builds the ORDER BY clause for invoice items, from the InvoiceSortField config when requested
     * @param category whether to use the configured sort field
     * @return ORDER BY clause
     */
    private String getInvoiceSortField(boolean category) {

        // Every clause starts with newQtyDelivered == 0, which is 0 for lines with a delivered
        // quantity and 1 for the rest, so lines with nothing delivered sort last whatever the
        // second key is.
        StringBuilder orderBy = new StringBuilder("ORDER BY newQtyDelivered == 0, ");

        String sortField = "";
        if (category) {
            DVConfig config = getSpecificConfig("InvoiceSortField");
            if (config != null && config.value != null)
                sortField = config.value;
        }

        // The second key comes from the InvoiceSortField config only when category is true: "3"
        // gives "ORDER BY newQtyDelivered == 0, ix.itemname ASC ". Any other value, a missing
        // config, or category false falls back to line number order.
        switch (sortField) {
            case "3":
                orderBy.append("ix.itemname ASC ");
                break;
            case "2":
                orderBy.append("ix.itemcode ASC ");
                break;
            case "4":
                orderBy.append("ix.upccode ASC ");
                break;
            case "9":
                orderBy.append("newQtyDelivered ASC ");
                break;
            case "10":
                orderBy.append("newQtyDelivered DESC ");
                break;
            default:
                orderBy.append("ix.itemlinenumber ASC ");
                break;
        }

        return orderBy.toString();
    }
	
	/**
     * This method getItemsLoadedTruck
     * @return List<DVInvoiceItemXref>
     */
    public ArrayList<DVInvoiceItemXref> getItemsLoadedTruck() {

        // Totals the load per catalog item across every invoice in the table. Only lines whose
        // cInvoiceItemXrefIdHeader is 0 are summed, and the delivered total only counts lines of
        // invoices whose ldInvoice cProcessStatusId is 7; edits in the header and detail tables
        // are not consulted.
        ArrayList<DVInvoiceItemXref> invoiceItems = new ArrayList<>();

        // Grouping is by cItemId only, so the code, name, UPC and pack size of a group come from
        // whichever of its rows SQLite picks.
        String query = "SELECT ix.itemcode," +
                "       ix.upccode," +
                "       ix.unittypecode," +
                "       ix.itemname," +
                "       ix.citemid," +
                "       ix.packsize," +
                "       ix.UPCCodeAlt," +
                "       SUM(ix.quantity) as quantityTotal," +
                "       SUM(CASE WHEN li.cProcessStatusId IN (7) THEN ix.qtyDelivered ELSE 0 END) as quantityDeliveredTotal" +
        " FROM   ldinvoiceitemxref ix" +
        " LEFT OUTER JOIN ldinvoice li ON (ix.cInvoiceId = li.cInvoiceId)" +
        " WHERE ix.cInvoiceItemXrefIdHeader = 0" +
        " GROUP BY ix.cItemId ";

        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                DVInvoiceItemXref invoiceItem = new DVInvoiceItemXref();
                invoiceItem.itemCode = cursor.getString(0);
                invoiceItem.upcCode = cursor.getString(1);
                invoiceItem.unitTypeCode = cursor.getString(2);
                invoiceItem.itemName = cursor.getString(3);
                invoiceItem.cItemId = cursor.getInt(4);
                invoiceItem.packSize = cursor.getInt(5);
                invoiceItem.UPCCodeAlt = cursor.getString(6);
                // A negative or NULL sum is stored as 0; for example a group whose quantities add
                // up to -2 reads as 0.
                invoiceItem.quantity = cursor.getDouble(7) > 0 ? cursor.getDouble(7) : 0;
                invoiceItem.quantityDelivered = cursor.getDouble(8) > 0 ? cursor.getDouble(8) : 0;
                invoiceItems.add(invoiceItem);
            } while (cursor.moveToNext());
        }

        cursor.close();

        DBObject.setTransactionSuccessful();

        DBObject.endTransaction();

        return invoiceItems;
    }

    /**
     * This method updateInvoiceItems
     * @param invoiceItems items whose local ids are replaced by the server ids
     */
    public void updateInvoiceItems(ArrayList<DVInvoiceItemXref> invoiceItems) {

        // Replaces local ids with server ids in one transaction: each line, its detail rows and
        // its pictures are rewritten, then the payment xrefs that pointed at the local invoice id
        // are moved to the server invoice id.
        int oldCInvoiceId = 0, newCInvoiceId = 0;

        DBObject.beginTransaction();

        for (DVInvoiceItemXref itemXref : invoiceItems) {

            // For example a line saved locally as -3 on invoice -1 and returned as 5012 on invoice
            // 880 becomes cInvoiceItemXrefId 5012 with cInvoiceId 880.
            String sql = String.format(Locale.getDefault(), "UPDATE ldInvoiceItemXref SET cInvoiceItemXrefId = %d, cInvoiceId = %d WHERE cInvoiceItemXrefId = %d;",
                    itemXref.cInvoiceItemXrefIdServer,
                    itemXref.cInvoiceIdServer,
                    itemXref.cInvoiceItemXrefId);

            // Detail rows are matched by the old xref id, which this method never changes for
            // them, so this update does not depend on the statement above. They take both server
            // ids, like the item row, so the detail join on xref id and invoice id still matches.
            String sql1 = String.format(Locale.getDefault(), "UPDATE ldDetailTransaction SET cInvoiceItemXrefId = %d, cInvoiceId = %d WHERE cInvoiceItemXrefId = %d;",
                    itemXref.cInvoiceItemXrefIdServer,
                    itemXref.cInvoiceIdServer,
                    itemXref.cInvoiceItemXrefId);

            // Picture rows are found by cItemId holding the old line id; transactionId takes the
            // server invoice id and cItemId the server line id, so the picture stays tied to its
            // line.
            String sql2 = String.format(Locale.getDefault(), "UPDATE cTempPic SET transactionId = %d, cItemId = %d WHERE cItemId = %d;",
                    itemXref.cInvoiceIdServer,
                    itemXref.cInvoiceItemXrefIdServer,
                    itemXref.cInvoiceItemXrefId);

            DBObject.execSQL(sql);

            DBObject.execSQL(sql1);

            DBObject.execSQL(sql2);

            // The invoice pair is taken from the first item and replaced only while one of the two
            // values is still 0, so the payment remap below moves the xrefs of one invoice per
            // call.
            if (oldCInvoiceId == 0 || newCInvoiceId == 0) {
                oldCInvoiceId = itemXref.cInvoiceId;
                newCInvoiceId = itemXref.cInvoiceIdServer;
            }

        }

        // Moving pkId from the local invoice id to the server one, for example from -1 to 880,
        // lets getPaymentsToSync, which requires pkId > 0, pick up the payments made on that
        // invoice.
        String sql = String.format(Locale.getDefault(), "UPDATE cPaymentXref SET pkId = %d WHERE pkId = %d;",
                newCInvoiceId,
                oldCInvoiceId);

        DBObject.execSQL(sql);

        DBObject.setTransactionSuccessful();

        DBObject.endTransaction();
    }

    /**
     * This method deleteInvoiceItem
     * @param invoiceId invoiceId
     */
    public void deleteInvoiceItem(int invoiceId) {
        // invoiceId 0 empties both the line and detail tables; any other id removes only that
        // invoice's rows from both.
        String where = "";
        if (invoiceId != 0)
            where = String.format(Locale.getDefault(), "WHERE cInvoiceId = %d", invoiceId);
        String sql = "DELETE FROM ldInvoiceItemXref " + where;
        String sql1 = "DELETE FROM ldDetailTransaction " + where;


        DBObject.beginTransaction();

        SQLiteStatement statementLdInvoiceItemXref = DBObject.compileStatement(sql);
        SQLiteStatement statementLdDetailTransaction = DBObject.compileStatement(sql1);
        statementLdInvoiceItemXref.execute();
        statementLdDetailTransaction.execute();

        DBObject.setTransactionSuccessful();

        DBObject.endTransaction();
    }

    /**
     * Deletes the line by its xref id and its detail row by detailId. A line never edited has
     * detailId 0, which matches no row, because AUTOINCREMENT ids start at 1.
     */
    public void deleteInvoiceItemById(DVInvoiceItemXref invoiceItem){

        String sql = String.format(Locale.getDefault(), "DELETE FROM ldInvoiceItemXref WHERE cInvoiceItemXrefId = %d", invoiceItem.cInvoiceItemXrefId);

        String sql1 = String.format(Locale.getDefault(), "DELETE FROM ldDetailTransaction WHERE detailId = %d", invoiceItem.detailId);

        DBObject.beginTransaction();

        DBObject.execSQL(sql);

        DBObject.execSQL(sql1);

        DBObject.setTransactionSuccessful();

        DBObject.endTransaction();

    }

    /**
     * This method getNextIdLdInvoiceItemXref it is used to find the next Id available
     * @return id
     */
    public int getNextIdLdInvoiceItemXref() {

        // Same countdown as getNextIdLdInvoice on line ids: a minimum of -7 gives -8, and a
        // positive or NULL minimum gives -1. insertOrReplaceInvoiceItemXref calls it inside its
        // own transaction, so the read sees lines written earlier in that transaction.
        String query = "SELECT MIN(cInvoiceItemXrefId) FROM ldInvoiceItemXref";
        int icInvoiceItemXref = -1;
        Cursor cursor = DBObject.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    int cInvoiceItemXrefId = (int) cursor.getLong(0);
                    if (cInvoiceItemXrefId < 0)
                        icInvoiceItemXref = cInvoiceItemXrefId - 1;
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("ContentValues", "Error while trying to id from database");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return icInvoiceItemXref;
    }

    /**
     * This method insertOrReplaceEmployeeTimeTypes
     * @param _EmployeeTimeTypes ArrayList<DVEmployeeTimeType>
     */
    public void insertOrReplaceEmployeeTimeTypes(ArrayList<DVEmployeeTimeType> _EmployeeTimeTypes) {

        // Upserts types by id in one transaction. An exception is printed and the whole list rolls
        // back.
        try {

            AppMgr.DBObject.beginTransaction();

            for (int i = 0; i < _EmployeeTimeTypes.size(); i++) {

                DVEmployeeTimeType _EmployeeType = _EmployeeTimeTypes.get(i);

                ContentValues contentValues = new ContentValues();
                contentValues.put("cEmployeeTimeTypeId", _EmployeeType.cEmployeeTimeTypeId);
                contentValues.put("cEmployeeTimeTypeGroupId", _EmployeeType.cEmployeeTimeTypeGroupId);
                contentValues.put("active", _EmployeeType.active);
                contentValues.put("name", _EmployeeType.name);

                String clausingPart = "cEmployeeTimeTypeId = ?";
                String[] parameters = {contentValues.getAsString("cEmployeeTimeTypeId")};
                // updateWithOnConflict reports 0 rows when the id is new, and only then is the row
                // inserted; CONFLICT_REPLACE on both calls makes a key clash replace the old row
                // instead of aborting.
                if (AppMgr.DBObject.updateWithOnConflict("cEmployeeTimeType", contentValues, clausingPart, parameters, SQLiteDatabase.CONFLICT_REPLACE) == 0) {
                    AppMgr.DBObject.insertWithOnConflict("cEmployeeTimeType", "cEmployeeTimeTypeId", contentValues, SQLiteDatabase.CONFLICT_REPLACE);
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
     * Single-type form of the batch method, with the same update-then-insert upsert on
     * cEmployeeTimeTypeId.
     */
    public void insertOrReplaceEmployeeTimeType(DVEmployeeTimeType _EmployeeType) {

        try {

            AppMgr.DBObject.beginTransaction();

                ContentValues contentValues = new ContentValues();
                contentValues.put("cEmployeeTimeTypeId", _EmployeeType.cEmployeeTimeTypeId);
                contentValues.put("cEmployeeTimeTypeGroupId", _EmployeeType.cEmployeeTimeTypeGroupId);
                contentValues.put("name", _EmployeeType.name);
                contentValues.put("active", _EmployeeType.active);


                String clausingPart = "cEmployeeTimeTypeId = ?";
                String[] parameters = {contentValues.getAsString("cEmployeeTimeTypeId")};
                if (AppMgr.DBObject.updateWithOnConflict("cEmployeeTimeType", contentValues, clausingPart, parameters, SQLiteDatabase.CONFLICT_REPLACE) == 0) {
                    AppMgr.DBObject.insertWithOnConflict("cEmployeeTimeType", "cEmployeeTimeTypeId", contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                }

            AppMgr.DBObject.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppMgr.DBObject.endTransaction();
        }
    }
    //endregion

    //region cEmployeeTimeType Functions

    /**
     * This method getAllEmployeeTimeTypes
     * @return ArrayList<DVEmployeeTimeType>
     */
    public ArrayList<DVEmployeeTimeType> getAllEmployeeTimeTypes() {

        // Returns the active types only, in the order SQLite returns them.
        ArrayList<DVEmployeeTimeType> employeeTimeType = new ArrayList<>();

        String query = "SELECT      c.cEmployeeTimeTypeId," +
                "     c.cEmployeeTimeTypeGroupId," +
                "     c.name," +
                "     c.active " +
                " FROM cemployeetimetype c " +
                " WHERE c.active = 1";

        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                DVEmployeeTimeType EmployeeType = new DVEmployeeTimeType();
                EmployeeType.cEmployeeTimeTypeId = cursor.getInt(0);
                EmployeeType.cEmployeeTimeTypeGroupId = cursor.getInt(1);
                EmployeeType.name = cursor.getString(2);
                EmployeeType.active = cursor.getInt(3);

                employeeTimeType.add(EmployeeType);
            } while (cursor.moveToNext());
        }

        cursor.close();

        DBObject.setTransactionSuccessful();

        DBObject.endTransaction();

        return employeeTimeType;
    }

    /**
     * Returns null when the id is missing or the type is inactive.
     */
    public DVEmployeeTimeType getEmployeeTimeTypeById(int _EmployeeTimeTypeId) {

        DVEmployeeTimeType  employeeTimeType = null;

        String query = String.format(Locale.getDefault(),"SELECT      c.cEmployeeTimeTypeId," +
                "     c.cEmployeeTimeTypeGroupId," +
                "     c.name," +
                "     c.active " +
                " FROM cemployeetimetype c " +
                " WHERE c.cEmployeeTimeTypeId = %d AND c.active = 1",_EmployeeTimeTypeId);

        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                employeeTimeType = new DVEmployeeTimeType();
                employeeTimeType.cEmployeeTimeTypeId = cursor.getInt(0);
                employeeTimeType.cEmployeeTimeTypeGroupId = cursor.getInt(1);
                employeeTimeType.name = cursor.getString(2);
                employeeTimeType.active = cursor.getInt(3);
            } while (cursor.moveToNext());
        }

        cursor.close();

        DBObject.setTransactionSuccessful();

        DBObject.endTransaction();

        return employeeTimeType;
    }

    //endregion

    //region cEmployeeTime Functions

    /**
     * This method insertOrReplaceEmployeeTimes
     * @param _employeeTimes ArrayList<DVEmployeeTime>
     */
    public void insertOrReplaceEmployeeTimes(ArrayList<DVEmployeeTime> _employeeTimes) {

        // Writes time records with their given ids in one transaction, by the same
        // update-then-insert upsert. There is no catch here, so an exception propagates to the
        // caller.
        AppMgr.DBObject.beginTransaction();

        for (int i = 0; i < _employeeTimes.size(); i++) {

            DVEmployeeTime _EmployeeTime = _employeeTimes.get(i);

            ContentValues contentValues = new ContentValues();
            contentValues.put("cEmployeeTimeId", _EmployeeTime.cEmployeeTimeId);
            contentValues.put("cEmployeeTimeTypeId", _EmployeeTime.cEmployeeTimeTypeId);
            contentValues.put("cAccountId", _EmployeeTime.cAccountId);
            contentValues.put("checkInDate", _EmployeeTime.checkInDate);
            contentValues.put("checkOutDate", _EmployeeTime.checkOutDate);
            contentValues.put("syncFlag", _EmployeeTime.syncFlag);

            String clausingPart = "cEmployeeTimeId = ?";
            String[] parameters = {contentValues.getAsString("cEmployeeTimeId")};
            if (AppMgr.DBObject.updateWithOnConflict("cEmployeeTime", contentValues, clausingPart, parameters, SQLiteDatabase.CONFLICT_REPLACE) == 0) {
                AppMgr.DBObject.insertWithOnConflict("cEmployeeTime", "cEmployeeTimeId", contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            }

        }

        AppMgr.DBObject.setTransactionSuccessful();

        AppMgr.DBObject.endTransaction();
    }

    /**
     * Saves one time record. No catch is present, so an exception propagates to the caller.
     */
    public void insertOrReplaceEmployeeTime(DVEmployeeTime _employeeTime) {

            ContentValues contentValues = new ContentValues();
            contentValues.put("cEmployeeTimeTypeId", _employeeTime.cEmployeeTimeTypeId);
            contentValues.put("cAccountId", _employeeTime.cAccountId);
            contentValues.put("checkInDate", _employeeTime.checkInDate);
            contentValues.put("checkOutDate", _employeeTime.checkOutDate);
            contentValues.put("syncFlag", _employeeTime.syncFlag);

            AppMgr.DBObject.beginTransaction();
            // Id 0 marks a new record: it is inserted without an id so AUTOINCREMENT assigns one,
            // and that id is written back onto the object. A nonzero id is added to the values and
            // upserted like the batch form.
            if (_employeeTime.cEmployeeTimeId == 0) {
                _employeeTime.cEmployeeTimeId = (int) DBObject.insert("cEmployeeTime", null, contentValues);
            } else {
                contentValues.put("cEmployeeTimeId", _employeeTime.cEmployeeTimeId);
                String clausingPart = "cEmployeeTimeId = ?";
                String[] parameters = {contentValues.getAsString("cEmployeeTimeId")};
                if (AppMgr.DBObject.updateWithOnConflict("cEmployeeTime", contentValues, clausingPart, parameters, SQLiteDatabase.CONFLICT_REPLACE) == 0) {
                    AppMgr.DBObject.insertWithOnConflict("cEmployeeTime", "cEmployeeTimeId", contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }

            AppMgr.DBObject.setTransactionSuccessful();

            AppMgr.DBObject.endTransaction();
        }



    /**
     * Returns today's records, newest check-in first, with the type name joined in.
     */
    public ArrayList<DVEmployeeTime> getAllEmployeeTimesDate() {

        ArrayList<DVEmployeeTime> list = new ArrayList<DVEmployeeTime>();
        DBObject.beginTransaction();
        // SQLite computes the day window from 'now', which is UTC, and checkInDate is compared to
        // it as text; a value stored as "yyyy-MM-dd HH:mm:ss" for the current UTC day falls
        // inside, while a local time near midnight can fall on the other side.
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


    /**
     * A positive id selects that record. An id of 0 or less drops the WHERE, and the loop keeps
     * overwriting the result, so it returns the last row the cursor yields from the whole table.
     * null when nothing is read.
     */
    public DVEmployeeTime getEmployeeTimeById(int cEmployeeTimeId) {

        DVEmployeeTime dvEmployeeTime = null;
        String whereClause = "";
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

        // Saves one picture reference. cPicId 0 inserts and stores the new autoincrement id back
        // on fileTemp; otherwise the row with that cPicId is updated. Failures are logged and
        // nothing is kept.
        try {
            DBObject.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("transactionId", fileTemp.transactionId);
            values.put("cTypeId", fileTemp.cTypeId);
            values.put("cFileName", fileTemp.cFileName);
            // The key syncflag matches the syncFlag column, since SQLite ignores case in column
            // names.
            values.put("syncflag", fileTemp.syncFlag);
            values.put("cItemId", fileTemp.itemId);
            values.put("cAccountId", fileTemp.cAccountId);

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

    /**
     * The values are bound as parameters, so a file name containing quotes is stored as it is.
     */
    public void updateFileReference(String fileName, int syncflag, int PicId) {
        String sql = "UPDATE cTempPic SET syncFlag = ?, cFileName = ? WHERE cPicId = ?";
        DBObject.beginTransaction();
        DBObject.execSQL(sql, new Object[]{syncflag, fileName, PicId});
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
    }

    /**
     * For line pictures cItemId holds the line id, as updateInvoiceItems keeps it, so this removes
     * every picture row carrying that id, whatever its transaction.
     */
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


    /**
     * Removes the pictures of every cTypeId for that transaction, while deletePayment only removes
     * those with cTypeId 2.
     */
    public void deleteTempPicByTransactionId(int transactionId) {
        String sql = String.format(Locale.getDefault(), "DELETE FROM cTempPic WHERE transactionId = %d", transactionId);
        DBObject.beginTransaction();
        DBObject.execSQL(sql);
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
    }


    /**
     * Two modes. Pending mode ignores transactionId and returns every picture with syncFlag -1
     * whose transaction id is positive; for cTypeId 1 it also requires a positive cItemId. The
     * other mode returns the pictures of one transaction and type, whatever their flag.
     */
    public ArrayList<Struct_FileTemp> getFilesReferenceForTrxId(int transactionId, int cTypeId, boolean isPendingsForSync) {

        ArrayList<Struct_FileTemp> fileTempList = new ArrayList<>();
        String query;
        if (isPendingsForSync) {
            // Pictures of transactions that still carry a negative local id are left out until
            // updateInvoiceItems or updatePaymentAndReferences rewrites that id.
            query = "SELECT cPicId, transactionId, cTypeId, cFileName, syncFlag, cItemId, cAccountId FROM cTempPic WHERE syncFlag = - 1 AND transactionId > 0 ";
            if (cTypeId == 1) {
                query = query.concat(" AND cItemId > 0 ");
            }
        } else {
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

        // Saves one log row. cLogId 0 inserts and writes the new autoincrement id back on the log;
        // a nonzero id is added to the values and upserted by key. The transaction calls use
        // AppMgr.DBObject and the plain insert uses DBObject.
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
            if (log.cLogId == 0) {
                log.cLogId = (int) DBObject.insert("ldLog", null, values);
            } else {
                values.put("cLogId", log.cLogId);
                String idLog = values.getAsString("cLogId");
                int rows = AppMgr.DBObject.updateWithOnConflict("ldLog", values, "cLogId = ?", new String[]{idLog}, SQLiteDatabase.CONFLICT_REPLACE);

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

    /**
     * Writes each log's syncFlag back by id in one transaction; a failing log is logged and the
     * rest still commit.
     */
    public void updateSyncFlagLog(ArrayList<DVLog> logs) {

        try {
            DBObject.beginTransactionNonExclusive();
            String sql = "UPDATE ldLog SET syncFlag = ? WHERE cLogId = ?";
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


    /**
     * Returns one route's log timeline, oldest first. Type 7 is not in the IN list, so those rows
     * never appear. Errors while reading are logged and return what was read so far.
     */
    public ArrayList<DVLog> getLogs(int dvRouteId) {

        // Reference is built per type: the truck name for 1, 2 and 10; "[id] company" for 3 to 6,
        // so idxReference 315 gives "[315] " and the company; "#" and the invoice number for 8 and
        // 9; "#" and the payment id for 11. A missing target or other type gives NA.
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
                    dvStatusLog.longitude = cursor.getDouble(4);
                    dvStatusLog.latitude = cursor.getDouble(5);
                    dvStatusLog.idxReference = cursor.getInt(6);
                    dvStatusLog.syncFlag = cursor.getInt(7);
                    dvStatusLog.cDeliveryTruckId = cursor.getInt(8);
                    dvStatusLog.cDeliveryRouteId = cursor.getInt(9);
                    dvStatusLog.statusType = cursor.getString(10);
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

    /**
     * Returns logs with syncFlag 1 whose idxReference is 0 or more. Logs that point at a negative
     * local id wait until that id is rewritten, as updatePaymentAndReferences does for type 11.
     * The Reference text of getLogs is not computed here.
     */
    public ArrayList<DVLog> getLogsToSync() {

        ArrayList<DVLog> list = new ArrayList<>();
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

        // Upserts units by cItemUMId in one transaction. There is no catch, so an exception
        // propagates to the caller.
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
            String idUM = values.getAsString("cItemUMId");

            int rows = AppMgr.DBObject.update("cItemUM", values, "cItemUMId = ?", new String[]{idUM});
            if (rows == 0) {
                AppMgr.DBObject.insert("cItemUM", "cItemUMId", values);
            }
        }
        AppMgr.DBObject.setTransactionSuccessful();
        AppMgr.DBObject.endTransaction();
    }

    /**
     * Same upsert for unit cross references by cItemUMXrefId. UPCCode is not in the values, so an
     * update keeps the stored code and a new row gets NULL.
     */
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

            int rows = AppMgr.DBObject.update("cItemUMXref", values, "cItemUMXrefId = ?", new String[]{idXref});
            if (rows == 0) {
                AppMgr.DBObject.insert("cItemUMXref", "cItemUMXrefId", values);
            }
        }
        AppMgr.DBObject.setTransactionSuccessful();
        AppMgr.DBObject.endTransaction();
    }


    /**
     * Writes the catalog in one transaction with INSERT OR REPLACE on cItemId. Every bound string
     * (type code and name, item code and name, category, storage, UPC, image name, notes) must be
     * non-null: a null makes bindString throw, the catch skips setTransactionSuccessful and the
     * whole batch rolls back.
     */
    public void insertOrReplaceItems(ArrayList<DVItem> items) {

        try {
            DBObject.beginTransaction();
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
            // The 39 placeholders follow the column list above, and the binds below use the same
            // order; booleans are stored as 1 or 0.
            SQLiteStatement statement = DBObject.compileStatement(sql);
            int count = items.size();
            for (int i = 0; i < count; i++) {
                DVItem dvItem = items.get(i);
                statement.bindLong(1, dvItem.cItemId);
                statement.bindLong(2, dvItem.itemTypeId);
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
                statement.bindLong(16, dvItem.inSpecial ? 1 : 0);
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


    // ITEM
    public ArrayList<DVInvoiceItemXref> getItemsForAdding(int warehouseId, int cInvoiceId) {
        // Lists catalog items that can be added to an invoice from one warehouse: items whose
        // positive stock there adds up to more than 0, except items already on that invoice with
        // quantity 0. Each result is a blank line ready to insert, with id 0, status 1 labelled
        // Delivered, zero quantities and the list price as unit price.
        ArrayList<DVInvoiceItemXref> itemList = new ArrayList<>();
        // warehouseId fills both the stock subquery and the outer filter, and cInvoiceId the
        // exclusion list. Stock is summed per item over rows with positive quantity, so 4 and 6 in
        // two bins give 10.
        String query = String.format(Locale.getDefault(),
                "SELECT        a.itemcode,        a.upccode,        a.itemtypecode,        a.itemname,        a.citemid,        a.listprice,        a.packsize,        a.grossweight,        a.itemtype,        a.imagename,        a.citemgroupid,        a.category,        a.parentid,        a.unitweight,        a.msrp,        a.minPrice,        Ifnull(wi.cWarehouseId, 0)   AS cWarehouseId,        Ifnull(wi.quantityOnWarehouse, 0)  AS quantityOnWarehouse,        wi.israndomw,        a1.mUPCCode FROM   citem A        LEFT OUTER JOIN (SELECT SUM(quantity) AS quantityOnWarehouse, cWarehouseId, isRandomW, cItemId                         FROM   citemwarehouse                         WHERE  cwarehouseid = %d AND quantity > 0                         GROUP BY cItemId) wi                     ON wi.citemid = a.citemid        /*************************** UPC ALT ***********************************/       LEFT OUTER JOIN (SELECT a.citemid,                                Group_concat(a.upccode) AS mUPCCode                         FROM   (SELECT DISTINCT mu.citemid,                                                 Ifnull(mu.upccode, '') AS                                                 upccode                                 FROM   citemupc mu                                 WHERE  mu.active = 1) AS a                         GROUP  BY a.citemid) a1 ON a1.citemid = A.citemid WHERE quantityOnWarehouse > 0 AND cWarehouseId = %d AND a.cItemId NOT IN (SELECT cItemId FROM ldInvoiceItemXref Where cInvoiceId = %d AND quantity = 0)"
                , warehouseId, warehouseId, cInvoiceId
        );

        try {
            DBObject.beginTransaction();
            Cursor cursor = DBObject.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    DVInvoiceItemXref item = new DVInvoiceItemXref();
                    item.cInvoiceItemXrefId = 0;
                    item.cInvoiceId = 0;
                    item.cItemStatusId = 1;
                    item.itemStatus = "Delivered";
                    // Line number 1000 puts these lines after existing lines numbered below 1000
                    // in the default itemlinenumber order.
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
                    item.listPrice = item.unitPrice;

                    item.minPrice = cursor.getDouble(15);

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


    /**
     * Replaces stock rows by cItemWarehouseId in one transaction. Every string field must be
     * non-null for bindString; a null throws and the whole batch rolls back.
     */
    public void insertOrReplaceItemWarehouse(ArrayList<DVItemWarehouse> warehouseItemList) {
        try {
            DBObject.beginTransaction();
            SQLiteStatement statement = DBObject.compileStatement("INSERT OR REPLACE INTO cItemWarehouse(cItemWarehouseId, cItemId, cWarehouseId, cWarehouseLocationId, cItemReOrderMethodId, warehouseCode, itemCode, itemName, packSize, binLocation, quantity, quantityOnHand, quantityOnPurchaseOrder, quantityOnSalesOrder, quantityOnBackOrder, averageCost, reorderPointQty, lastPhysicalCountDate, upcCode, unitWeight, grossWeight, hasLot, hasSerial, hasCatchWeight, isRandomW, hasExpDate, note)VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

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
                // hasCatchWeight and hasExpDate are bound as numbers as they are, while the other
                // flags are turned from booleans into 1 or 0.
                statement.bindLong(24, warehouseItem.hasCatchWeight);
                statement.bindLong(25, warehouseItem.isRandomW ? 1 : 0);
                statement.bindLong(26, warehouseItem.hasExpDate);
                statement.bindString(27, warehouseItem.note);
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

    /**
     * The loop walks the iterator until hasNext is false. A null name makes bindString throw, and
     * the catch leaves the whole batch uncommitted.
     */
    public void insertOrUpdatePaymentTypes(ArrayList<DVPaymentType> data) {

        try {
            DBObject.beginTransactionNonExclusive();
            SQLiteStatement statement = DBObject.compileStatement("INSERT OR REPLACE INTO cPaymentType(cPaymentTypeId, name, active) VALUES (?, ?, ?) ");
            ListIterator iterator = data.listIterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                } else {
                    DVPaymentType model = (DVPaymentType) iterator.next();
                    statement.bindLong(1, model.cPaymentTypeId);
                    statement.bindString(2, model.name);
                    // Every payment type is stored as active, whatever the incoming object holds.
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

    /**
     * Returns all payment types sorted by name, active or not.
     */
    public ArrayList<DVPaymentType> getPaymentType() {
        ArrayList<DVPaymentType> items = new ArrayList();
        DBObject.beginTransaction();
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

    /**
     * Writes one payment by cPaymentId, replacing an existing row with the same id.
     */
    public void insertOrReplacePayment(DVPayment paymentModel) {
        DBObject.beginTransactionNonExclusive();
        String stmt = "INSERT OR REPLACE INTO cpayment(cpaymentid, cpaymentsourceid, cpaymenttypeid, caccountid, paymentdate, amount, refnumber, note, syncflag, signedBy, signature) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        SQLiteStatement statement = DBObject.compileStatement(stmt);
        try {
            statement.bindLong(1, paymentModel.cPaymentId);
            statement.bindLong(2, paymentModel.cPaymentSourceId);
            statement.bindLong(3, paymentModel.cPaymentTypeId);
            statement.bindLong(4, paymentModel.cAccountId);
            // Text fields go through bindObjectToProgram, which binds a null one as NULL where
            // bindString would throw and lose the payment.
            DatabaseUtils.bindObjectToProgram(statement, 5, paymentModel.paymentDate);
            statement.bindDouble(6, paymentModel.amount);
            DatabaseUtils.bindObjectToProgram(statement, 7, paymentModel.refNumber);
            DatabaseUtils.bindObjectToProgram(statement, 8, paymentModel.note);
            statement.bindLong(9, paymentModel.syncFlag);
            DatabaseUtils.bindObjectToProgram(statement, 10, paymentModel.signedBy);
            DatabaseUtils.bindObjectToProgram(statement, 11, paymentModel.signature);
            statement.execute();
            statement.clearBindings();
        } catch (Exception e) {
            Log.d("DatabaseHelper", "ERROR INSERT PAYMENT. ERROR:  " + e);
        }
        // Reached even when the try failed, so the transaction commits and the only effect of a
        // failure is that the payment is not stored.
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
    }

    /**
     * For example a minimum of -5 gives -6. A positive or NULL minimum leaves -1.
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

    /**
     * Adds amount to the paid total of the invoice in all three tables that carry it, so the open
     * invoice, the invoice and its header stay in step. A negative amount subtracts. A NULL stored
     * total stays NULL, since NULL plus a number is NULL.
     */
    public void updatePaymentAmount(double amount, int invoiceId) {
        // Locale.US keeps a point as the decimal separator, so 12.5 is written as 12.500000; a
        // locale with a decimal comma would print 12,500000 and break the statement.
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

    /**
     * Removes a payment and everything tied to its id in one transaction: its pictures with
     * cTypeId 2, its log rows of type 11, its xrefs and the payment itself. Amounts that
     * updatePaymentAmount added to invoices are left as they are.
     */
    public void deletePayment(int paymentId) {
        String tempPicQuery = String.format(Locale.getDefault(), "DELETE FROM cTempPic WHERE transactionId = %d AND cTypeId = 2;",
                paymentId);
        String ldLogQuery = String.format(Locale.getDefault(), "DELETE FROM ldLog WHERE idxReference = %d AND cLogTypeId = 11;",
                paymentId);
        String cpaymentxrefQuery = String.format(Locale.getDefault(), "DELETE FROM cpaymentxref WHERE cPaymentId = %d",
                paymentId);
        String cpaymentQuery = String.format(Locale.getDefault(), "DELETE FROM cPayment WHERE cPaymentId = %d", paymentId);

        DBObject.beginTransaction();
        DBObject.execSQL(tempPicQuery);
        DBObject.execSQL(ldLogQuery);
        DBObject.execSQL(cpaymentxrefQuery);
        DBObject.execSQL(cpaymentQuery);
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
    }

    /**
     * Returns payments with syncFlag 1 that have at least one xref to a positive invoice id. A
     * payment whose invoices are all still local waits until updateInvoiceItems moves pkId to the
     * server id.
     */
    public ArrayList<DVPayment> getPaymentsToSync() {
        ArrayList<DVPayment> payments = new ArrayList<>();
        DBObject.beginTransaction();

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

    /**
     * Builds a detailed view of one payment: the type name and contact fall back to NA, the
     * address comes from ldStops, and pxSummary lists the linked invoice ids and dates as comma
     * lists. balance is total minus paid over the linked open invoices, and prevBalance adds this
     * payment back: totals 300, paid 120 and amount 50 give 180 and 230. null when the id is
     * absent.
     */
    public DVPayment getPaymentById(int paymentId) {
        DVPayment payment = null;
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
                if (payment.invoicesDateList != null) {
                    // Each strftime value starts with a space, so the joined list does too; trim
                    // removes the leading and trailing blanks.
                    payment.invoicesDateList = payment.invoicesDateList.trim();
                }
                // Negative balances (overpayments) are shown as 0.
                payment.balance = Math.max(cursor.getDouble(18), 0);
                payment.prevBalance = Math.max(cursor.getDouble(19), 0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
        return payment;
    }

    /**
     * Shows an account's payments on one route as DVTask rows: the payment id fills cInvoiceId and
     * cInvoiceNumber, amount fills totalAmount, and invoicesId holds the linked invoice ids. A
     * payment appears only when an ldLog row of type 11 ties it to the account and to
     * deliveryRouteId.
     */
    public ArrayList<DVTask> getPaymentsByAccountId(int accountId, int deliveryRouteId, Context context) {
        ArrayList<DVTask> taskModels = new ArrayList<DVTask>();
//get payment and invoices Id related.
        String query = String.format(Locale.getDefault(), "SELECT p.cpaymentid,        p.cpaymentsourceid,        p.cpaymenttypeid,        p.caccountid,        p.paymentdate,        p.amount,        p.refnumber,        p.note,        p.syncflag,        p.signedby,        p.signature,        s.company,        s.accountRep,        s.addressLine || ' ' || s.city || ', ' || s.stateCode || ' ' || s.zipCode,        Ifnull(pt.NAME, 'NA') AS cPaymentType,        Ifnull(s.contact, 'NA') AS cContact,        a1.pkid FROM   cpayment AS p        LEFT OUTER JOIN cpaymenttype AS pt ON ( p.cpaymenttypeid = pt.cpaymenttypeid )        LEFT OUTER JOIN ldStops AS s ON ( p.caccountid = s.caccountid )        LEFT OUTER JOIN ldLog AS l ON (p.cAccountId = l.cAccountId AND p.cPaymentId = l.idxReference)        LEFT OUTER JOIN (SELECT a.cpaymentid, Group_concat(a.pkId) AS pkId                         FROM   (SELECT DISTINCT cpx.cpaymentid, Ifnull(cpx.pkid, '') AS pkId                                 FROM   cpaymentxref cpx) AS a                         GROUP  BY a.cpaymentId) a1                         ON a1.cpaymentid = p.cpaymentid WHERE  p.cAccountId = %d AND l.cDeliveryRouteId = %d AND  l.cLogTypeId = %d", accountId, deliveryRouteId, 11);
        DBObject.beginTransaction();
        Cursor cursor = DBObject.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                DVTask model = new DVTask();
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
                // Every payment row gets cInvoiceTypeId 1000.
                model.cInvoiceTypeId = 1000;
                // syncFlag 1 shows as local status 3 with the pending text, anything else as 4
                // with the sent text, matching the ldLocalProcessStatus seeds.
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


    /**
     * Moves a payment from oldTransactionREf to newTransactionRef in one transaction: the payment
     * and its xrefs get the new id and syncFlag 0, and its pictures with cTypeId 2 and its type 11
     * logs point at the new id. For example -2 becomes 7741 in all four tables, and those logs
     * then pass the idxReference >= 0 test of getLogsToSync.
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


    /**
     * Saves one payment xref; a new one gets its negative id before the transaction starts.
     */
    public void insertOrReplacePaymentXref(DVPaymentXref paymentXref) {

        // - Assign a new local id when none is set
        if(paymentXref.cPaymentXrefId == 0)
            paymentXref.cPaymentXrefId = getNextPaymentXrefId();


        // A failure inside the try is only logged, and the transaction still commits with nothing
        // written.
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
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

    }


    /**
     * For example a minimum of -4 gives -5. A positive or NULL minimum leaves -1.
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

    /**
     * Looks for a payment of the given source that covers only this invoice: its xref must point
     * at pkId and be its only xref. Ascending order takes the lowest id, and since local ids count
     * down from -1, that is the newest local payment when any exist. 0 when nothing matches.
     */
    public int getLastPaymentByPkId(int pkId, int paymentSourceId){
        int paymentId = 0;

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
     * Returns the xrefs of one payment in the order SQLite returns them, empty when the payment
     * has none.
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

    /**
     * Upserts file rows by cItemFileXrefId in one transaction. There is no catch, so an exception
     * propagates to the caller.
     */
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

            int iResult = AppMgr.DBObject.update("cFiles", values, whereClause, whereArgs);
            if (iResult == 0) { // - It means there is no records with this key
                AppMgr.DBObject.insert("cFiles", "cItemFileXrefId", values);
            }
        }

        AppMgr.DBObject.setTransactionSuccessful();
        AppMgr.DBObject.endTransaction();
    }


    /**
     * Counts active file rows only. getItemFilesReference adds a logo entry and filters by
     * extension, so its list need not have the same length as this count.
     */
    public int getFilesCount(){
        int items = 0;
        DBObject.beginTransaction();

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


    /**
     * Returns the files to fetch: first an entry for the printer logo, then every active cFiles
     * row whose name ends in .jpg, .jpeg or .png. LIKE ignores ASCII case, so .JPG matches too.
     * Errors while reading are logged and return what was read so far.
     */
    public ArrayList<DVFile> getItemFilesReference(String accountCode) {

        String query = "SELECT cItemFileXrefId, cFileId, cItemId, isPrimary, nameFile, active, urlImage from cFiles where active = 1 AND (nameFile like '%.jpg' OR nameFile like '%.jpeg' OR nameFile like '%.png');";

        ArrayList<DVFile> files = new ArrayList<>();

        // The logo entry has only nameFile and urlImage set, with accountCode placed into the URL
        // path; it is not a cFiles row.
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

    /**
     * Upserts tax rates by cTaxRateId in one transaction. There is no catch, so an exception
     * propagates to the caller.
     */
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

            int result = AppMgr.DBObject.update("cTaxRate", values, whereClause, whereArgs);
            if (result == 0) { // - It means there is no records with this key
                AppMgr.DBObject.insert("cTaxRate", "cTaxRateId", values);
            }
        }

        AppMgr.DBObject.setTransactionSuccessful();
        AppMgr.DBObject.endTransaction();
    }


    /**
     * Upserts account tax links by cTaxRateAccountXrefId in one transaction. The stop and invoice
     * queries read only active links, one per account.
     */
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

            int result = AppMgr.DBObject.update("cTaxRateAccountXref", values, whereClause, whereArgs);
            if (result == 0) { // - It means there is no records with this key
                AppMgr.DBObject.insert("cTaxRateAccountXref", "cTaxRateAccountXrefId", values);
            }
        }

        AppMgr.DBObject.setTransactionSuccessful();
        AppMgr.DBObject.endTransaction();
    }


    /**
     * Marks a stop's invoices as not delivered in their header rows: status 13 with the text Not
     * Delivered, syncFlag 1 so the upload queries pick them up, local status 3, the stop's
     * delivery status and its note as memo. Invoices already at 7 or 13 are left alone, and
     * invoices without a header row are not changed, since only ldHeaderTransaction is updated.
     */
    public void cancelInvoicesByStop(DVStop stop){
        DBObject.beginTransaction();

        // The note is bound as a parameter so quotes in it cannot break the statement
        String query = String.format(Locale.getDefault(),"UPDATE ldHeaderTransaction SET cProcessStatusId = %d, processStatus = '%s', syncFlag = %d, localProcessStatusId = %d, cDeliveryStatusId = %d, memo = ? WHERE (cProcessStatusId NOT IN  (%d, %d) AND cInvoiceId IN (SELECT cInvoiceId FROM ldinvoice WHERE cAccountId = %d));",
                13, "Not Delivered", 1, 3, stop.deliveryStatusId, 7, 13, stop.cAccountId);

        // String.valueOf turns a null note into the text "null", which memo then holds.
        DBObject.execSQL(query, new Object[]{String.valueOf(stop.deliveryStatusNote)});

        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

    }

    /**
     * Sums three counts that follow the upload queries: invoices as in getInvoicesToSync, payments
     * as in getPaymentsToSync, and pictures as in the pending mode of getFilesReferenceForTrxId
     * without its cTypeId 1 filter. For example 2 invoices, 1 payment and 3 pictures give 6.
     * Errors are logged and return 0.
     */
    public int getCountPendingTransactions(){
        int count = 0;

        String SQL = "SELECT ( pendingInvoices + pendingPayments + pendingFiles ) AS totalPending        FROM   (                 SELECT                  (SELECT Count(*)                 FROM   ldinvoice i                        LEFT OUTER JOIN ldheadertransaction ht ON ( i.cinvoiceid = ht.cinvoiceid )                 WHERE  Ifnull(ht.syncflag, i.syncflag) = 1                        AND Ifnull(ht.cprocessstatusid, i.cprocessstatusid) IN (7, 13 )                 ) AS pendingInvoices,                (SELECT Count(*)                 FROM   cpayment p                 WHERE  p.syncflag = 1                        AND (SELECT Count(px.cpaymentxrefid)                                    FROM cpaymentxref AS px                                  WHERE  p.cpaymentid = px.cpaymentid AND px.pkid > 0) > 0                 ) AS pendingPayments,                (SELECT Count(*)                 FROM   ctemppic tp                 WHERE  tp.syncflag = -1                        AND tp.transactionid > 0                ) AS pendingFiles                ) ";
        Cursor cursor = DBObject.rawQuery(SQL, null);
        try {
            if (cursor.moveToFirst()) {
                do {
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

    /**
     * Replaces open invoices by id. cProcessStatusId is stored in cInvoiceStatusId and
     * totalPayment in paymentAmount. syncFlag is not in the column list, so a replaced row loses
     * its old flag and holds NULL.
     */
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
                sqLiteStatement.bindLong(3, task.cProcessStatusId);
                sqLiteStatement.bindLong(4, task.cAccountId);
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
                // typeId is stored as an empty string for every row.
                sqLiteStatement.bindString(15, "");
                sqLiteStatement.execute();
                sqLiteStatement.clearBindings();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // setTransactionSuccessful sits in finally, so a failure partway still commits the
            // rows written before it.
            AppMgr.DBObject.setTransactionSuccessful();
            AppMgr.DBObject.endTransaction();
        }
    }

    /**
     * The statement is compiled before the transaction begins and its bindings are cleared at the
     * start of each pass. upcCode and name must be non-null for bindString; on any failure only a
     * message is printed and the batch rolls back.
     */
    public void insertItemUpcObjects(ArrayList<Struct_ItemUpc> list) {

        String sql = "INSERT OR REPLACE INTO cItemUPC (cItemUPCId, cItemUPCTypeId, cItemId, upcCode, name, active, cUnitTypeId) VALUES (?, ?, ?, ?, ?, ?, ?)";
        SQLiteStatement sqLiteStatement = DBObject.compileStatement(sql);
        DBObject.beginTransaction();
        try {
            for (int index = 0; index < list.size(); index++) {
                Struct_ItemUpc itemUpc = list.get(index);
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

            DBObject.setTransactionSuccessful();
        } catch (Exception e) {
            System.out.println("ERROR SAVING UPC");
        } finally {
            DBObject.endTransaction();
        }
    }


    /**
     * Recomputes every stop's balance as the sum of total minus paid over its open invoices: 300
     * with 120 paid and 50 with nothing paid give 230. A stop with no open invoice gets NULL,
     * since SUM over no rows is NULL.
     */
    public void updateBalance() {
        DBObject.beginTransaction();
        String SQL = "UPDATE ldStops SET balance = (SELECT SUM(totalAmount - paymentAmount) FROM cOpenInvoice WHERE cAccountId =  ldStops.cAccountId)";
        DBObject.execSQL(SQL);
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

    }


    /**
     * Same pattern as getInvoicesIdToDeliver on ldStops: a comma list of the configured truck's
     * account ids, or null when it has none, because the aggregate returns one row even then. The
     * initial single space is returned only when the cursor yields no row or reading fails.
     */
    public String getAccountsIdToDeliver() {
        String accountIdArr = " ";
        DVConfig config = AppMgr.MainDBHelper.getSpecificConfig("TruckFullSynced");

        int truckId = config != null ? Integer.parseInt(config.value) : 0;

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
     * Maps null to the empty string so that bindString, which rejects null, can take the value;
     * insertOrReplaceStops uses it for most of its text fields.
     */
    public String validateNotNull(String value) {
        return value == null ? "" : value;
    }

}
