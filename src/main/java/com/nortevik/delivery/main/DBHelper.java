package com.nortevik.delivery.main;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.nortevik.delivery.utils.Common;

/**
 * Opens LDDB.db and holds the table and seed statements for the delivery data. Callers share one
 * helper through getInstance.
 */
public class DBHelper extends SQLiteOpenHelper  implements Common{
    private static final String TAG = "DatabaseHelper";
    /**
     * Shared writable handle, set only inside getInstance and only when a new helper is built.
     */
    private static SQLiteDatabase DBObject;
    /**
     * Renaming the file starts an empty database. Rows in the old file are not carried over.
     */
    private static final String DATABASE_NAME = "LDDB.db";
    /**
     * Raising this makes SQLiteOpenHelper run its upgrade path on devices that already hold an
     * older file. Fresh installs go straight to creation.
     */
    private static final int DATABASE_VERSION = 3;
    private static DBHelper sInstance;



    ////// region Create Tables Package Delivery
    private static final String CreateTableConfig = "CREATE TABLE IF NOT EXISTS cConfig (name UNIQUE PRIMARY KEY, value TEXT)";

    /**
     * Every create uses IF NOT EXISTS, so running it again is harmless. For the same reason, it
     * never adds new columns to a table that already exists on a device.
     */
    private static final String CreateTrucksTableRaw  = "CREATE TABLE IF NOT EXISTS ldTrucks (cTruckId INTEGER UNIQUE PRIMARY KEY, name VARCHAR(60), barCode VARCHAR(60), sortId INTEGER DEFAULT 0, code VARCHAR(60), countStops INTEGER, isActive TINYINT)";

    private static final String CreateRoutesTableRaw = "CREATE TABLE IF NOT EXISTS ldRoutes (cRouteId INTEGER UNIQUE PRIMARY KEY, truckId INTEGER, trxStatus INTEGER DEFAULT 0, startDateTime VARCHAR(60) DEFAULT '',endDateTime VARCHAR(60) DEFAULT '')";

    /**
     * One history row per route and account pair. A second plain insert for the same pair is
     * rejected.
     */
    private static final String CreateRouteStopHistoryTableRaw = "CREATE TABLE IF NOT EXISTS ldRouteStopHistory (cRouteId INTEGER, cAccountId INTEGER, trxStatus INTEGER DEFAULT 0, deliveryStatusId VARCHAR(60) DEFAULT '', deliveryStatusNote VARCHAR(60) DEFAULT '', datetimeStartDriving VARCHAR(60) DEFAULT '', datetimeArrived VARCHAR(60) DEFAULT '', datetimeEnd VARCHAR(60) DEFAULT '', datetimeCanceled VARCHAR(60) DEFAULT '',PRIMARY KEY (cRouteId, cAccountId))";

    /**
     * Keyed by account alone, so an account has at most one stop row no matter which truck or
     * route it belongs to.
     */
    private static final String CreateStopsTableRaw = "CREATE TABLE IF NOT EXISTS ldStops (cAccountId INTEGER UNIQUE PRIMARY KEY, cContactId INTEGER, AccountNumber VARCHAR(60), stopId INTEGER, company VARCHAR(120), contact VARCHAR(60), accountRep VARCHAR(60), addressLine VARCHAR(120), addressLine2 VARCHAR(120), city VARCHAR(60), stateCode VARCHAR(30), zipCode VARCHAR(30), creditLine REAL, balance REAL, terms VARCHAR(60), fax VARCHAR(60), stopNumber VARCHAR(60), longitude REAL, latitude REAL, phone VARCHAR(60), email VARCHAR(60), trxStatus INTEGER,  truckId INTEGER, planDescription TEXT DEFAULT '')";

    private static final String CreateInvoiceTableRaw = "CREATE TABLE IF NOT EXISTS ldInvoice (cInvoiceId INTEGER UNIQUE PRIMARY KEY, InvoiceNumber VARCHAR(60), cInvoiceTypeId INTEGER, cProcessStatusId INTEGER, cAccountId INTEGER, cContactId INTEGER, accountName VARCHAR(120), contactName VARCHAR(60), accountRepName VARCHAR(60), billToAddress VARCHAR(120), shipToAddress VARCHAR(120), refNumber VARCHAR(60), miscTxt TEXT, terms TEXT, cAccountMisc1 TEXT, customerPO TEXT, shipDate VARCHAR(60), memo TEXT, cInvoiceDate VARCHAR(60), totalPayment REAL, taxAmount REAL, discountAmount REAL, totalAmount REAL, toPrint INTEGER, void INTEGER, insertDateTime REAL, cOrderId INTEGER, stopNumber VARCHAR(60), stopId INTEGER, processStatus VARCHAR(60), signedBy VARCHAR(60), signature TEXT, cDeliveryTruckId INTEGER, syncFlag TINYINT, startDateTime VARCHAR(60) DEFAULT '',EndDateTime VARCHAR(60) DEFAULT '', cDeliveryStatusId INTEGER, localProcessStatusId INTEGER, cDeliveryInvoiceId INTEGER, planName VARCHAR(255) DEFAULT '', planDate VARCHAR(60) DEFAULT '')";

    private static final String CreateInvoiceXrefTableRaw = "CREATE TABLE IF NOT EXISTS ldInvoiceItemXref (cInvoiceItemXrefId INTEGER UNIQUE PRIMARY KEY, cInvoiceId INTEGER, cItemStatusId INTEGER, itemLineNumber INTEGER, itemCode VARCHAR(60), upcCode VARCHAR(60), unitTypeCode VARCHAR(60), itemName VARCHAR(120), cItemId INTEGER, quantity REAL, qtyDelivered REAL, miscID INTEGER, unitPrice REAL, discount REAL, miscAmount REAL, packSize INTEGER, grossWeight REAL, UPCCodeAlt TEXT, type INTEGER, checked TINYINT, note TEXT, cInvoiceItemXrefIdHeader INTEGER DEFAULT 0, itemDeliveryDiffReasonId INTEGER DEFAULT 0, itemDeliveryDiffReason TEXT, itemDeliveryDiffReasonNote)";

    /**
     * cInvoiceItemXrefId and itemDeliveryDiffReasonNote have no declared type. Each value keeps
     * the type it was bound with, so text "5" and integer 5 compare as different values.
     */
    private static final String CreateDetailTransactionTableRaw = "CREATE TABLE IF NOT EXISTS ldDetailTransaction (detailId INTEGER UNIQUE PRIMARY KEY AUTOINCREMENT, cInvoiceItemXrefId , cInvoiceId INTEGER, cItemStatusId INTEGER, cItemId INTEGER, qtyDelivered REAL, listPrice REAL, checked TINYINT, note TEXT, cInvoiceItemXrefIdHeader INTEGER DEFAULT 0, itemDeliveryDiffReasonId INTEGER DEFAULT 0, itemDeliveryDiffReason TEXT, itemDeliveryDiffReasonNote)";

    /**
     * AUTOINCREMENT keeps headerId and detailId from being reused after rows are deleted. Ids only
     * grow.
     */
    private static final String CreateHeaderTransactionTableRaw = "CREATE TABLE IF NOT EXISTS ldHeaderTransaction (headerId INTEGER UNIQUE PRIMARY KEY AUTOINCREMENT, cInvoiceId INTEGER, cProcessStatusId INTEGER, memo TEXT, totalPayment REAL, taxAmount REAL, discountAmount REAL, totalAmount REAL, void INTEGER, processStatus VARCHAR(60), signedBy VARCHAR(60), signature TEXT, startDateTime VARCHAR(60) DEFAULT '',EndDateTime VARCHAR(60) DEFAULT '', cDeliveryStatusId INTEGER, syncFlag TINYINT, localProcessStatusId INTEGER, cDeliveryInvoiceId INTEGER)";

    private static final String CreateTableDeliveryStatus = "CREATE TABLE IF NOT EXISTS ldDeliveryStatus (cDeliveryStatusId INTEGER UNIQUE PRIMARY KEY, DeliveryStatus VARCHAR(60), cDeliveryStatusTypeId INTEGER)";

    private static final String CreateTableDeliveryItemStatus = "CREATE TABLE IF NOT EXISTS ldDeliveryItemStatus (cDeliveryItemStatusId INTEGER UNIQUE PRIMARY KEY, DeliveryItemStatus VARCHAR(60))";

    private static final String CreateTableLocalProcessStatus = "CREATE TABLE IF NOT EXISTS ldLocalProcessStatus (localProcessStatusId INTEGER UNIQUE PRIMARY KEY, localProcessStatus VARCHAR(60))";

    private static final String CreateTableItem = "CREATE TABLE IF NOT EXISTS cItem (cItemId INTEGER UNIQUE PRIMARY KEY, itemTypeId INTEGER, itemTypeCode VARCHAR(60), itemType VARCHAR(60), cItemGroupId INTEGER, itemBrandId INTEGER, itemCode VARCHAR(60), itemName VARCHAR(120), category VARCHAR(60), itemStorage VARCHAR(60), upcCode VARCHAR(60), listPrice REAL, msrp REAL, miscAmount REAL, minPrice REAL, inSpecial TINYINT, inStock REAL, imageName VARCHAR(60), baseItemUMId INTEGER, defaultSellItemUMId INTEGER, unitWeight REAL, grossWeight REAL, isNew TINYINT,tax1Exempt TINYINT,tax2Exempt TINYINT,priceLock TINYINT,hasLot TINYINT,hasSerial TINYINT,hasWeight TINYINT,minOrderQty REAL, allowSale TINYINT,allowCredit TINYINT,notes TEXT, keepInventory TINYINT, sortId INTEGER, parentId INTEGER, active TINYINT,packSize INTEGER,cWarehouseLocationId INTEGER)";

    /**
     * INTEGER PRIMARY KEY without UNIQUE still aliases the rowid. An insert that leaves cItemUPCId
     * null receives the next rowid.
     */
    private static final String CreateTableItemUPC = "CREATE TABLE IF NOT EXISTS cItemUPC (cItemUPCId INTEGER PRIMARY KEY, cItemUPCTypeId INTEGER, cItemId INTEGER, upcCode TEXT, name TEXT, active INTEGER, cUnitTypeId INTEGER)";

    private static final String CreateTableItemUM = "CREATE TABLE IF NOT EXISTS cItemUM (cItemUMId INTEGER UNIQUE PRIMARY KEY, cUnitTypeId INTEGER, UnitCode VARCHAR(60), UnitType VARCHAR(60), Ratio REAL, Active TINYINT)";

    private static final String CreateTableItemUMXref = "CREATE TABLE IF NOT EXISTS cItemUMXref (cItemUMXrefId INTEGER UNIQUE PRIMARY KEY, cItemUMId INTEGER, cItemId INTEGER, UPCCode VARCHAR(60), ListPrice REAL, MSRP REAL, MinPrice REAL, GrossWeight REAL, Active TINYINT)";

    private static final String CreateTableStatusType = "CREATE TABLE IF NOT EXISTS ldLogType (cLogTypeId INTEGER UNIQUE PRIMARY KEY, name VARCHAR(60), active TINYINT)";

    private static final String CreateTableLog = "CREATE TABLE IF NOT EXISTS ldLog (cLogId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, cLogTypeId INTEGER, cAccountId INTEGER, cDeliveryTruckId INTEGER, cLogTime DATETIME, cLongitude REAL, cLatitude REAL, idxReference INTEGER, syncFlag TINYINT, cDeliveryRouteId INTEGER) ";

    private static final String CreateTableEmployeeTime = "CREATE TABLE IF NOT EXISTS cEmployeeTime (cEmployeeTimeId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, cEmployeeTimeTypeId INTEGER, cAccountId INTEGER, checkInDate DATETIME, checkOutDate DATETIME, syncFlag TINYINT) ";

    private static final String CreateTableEmployeeTimeType = "CREATE TABLE IF NOT EXISTS cEmployeeTimeType (cEmployeeTimeTypeId INTEGER UNIQUE PRIMARY KEY, cEmployeeTimeTypeGroupId INTEGER, name VARCHAR(60), active TINYINT) ";

    private static final String CreateTablePaymentType = "CREATE TABLE IF NOT EXISTS cPaymentType (cPaymentTypeId INTEGER UNIQUE PRIMARY KEY, name VARCHAR(60), active TINYINT)";

    /**
     * SQLite does not enforce the (6,4) in DEC or any VARCHAR length. These columns get NUMERIC
     * affinity, and the "String" type name also maps to NUMERIC. Digit-only text in typeId may
     * therefore be stored as a number.
     */
    private static final String CreateTableOpenInvoice = "CREATE TABLE IF NOT EXISTS cOpenInvoice (cInvoiceId INTEGER UNIQUE PRIMARY KEY, cInvoiceTypeId INTEGER, cInvoiceStatusId INTEGER, cAccountId INTEGER, cInvoiceDate DATETIME, dueDate DATETIME, shipDate DATETIME, refNumber VARCHAR(20), memo VARCHAR(128), taxAmount DEC(6,4), discountAmount DEC(6,4), totalAmount DEC(6,4), paymentAmount DEC(6,4), syncFlag TINYINT, void TINYINT, typeId String)";

    private static final String CreateTablePayment = "CREATE TABLE IF NOT EXISTS cPayment (cPaymentId INTEGER UNIQUE PRIMARY KEY, cPaymentSourceId INTEGER, cPaymentTypeId INTEGER, cAccountId INTEGER, paymentDate DATETIME, amount DEC(6,4), refNumber VARCHAR(20), note VARCHAR(255), syncFlag TINYINT, signedBy VARCHAR(120), signature TEXT)";

    private static final String CreateTablePaymentCredit = "CREATE TABLE IF NOT EXISTS cPaymentCredit (cPaymentCreditId INTEGER UNIQUE PRIMARY KEY, cInvoiceId INTEGER, cCreditId INTEGER, amount DEC(6,4), isPendingInvoice TINYINT, isCreditPending TINYINT, syncFlag TINYINT)";

    private static final String CreateTablePaymentXref = "CREATE TABLE IF NOT EXISTS cPaymentXref (cPaymentXrefId INTEGER UNIQUE PRIMARY KEY, cPaymentId INTEGER, pkId INTEGER, amount DEC(6,4), syncFlag TINYINT)";

    private static final String CreateTableTaxRate = "CREATE TABLE IF NOT EXISTS cTaxRate (cTaxRateId INTEGER UNIQUE PRIMARY KEY, taxRate VARCHAR(120), taxRate1 REAL, taxRate2 REAL, active TINYINT)";

    private static final String CreateTableTaxRateAccountXref = "CREATE TABLE IF NOT EXISTS cTaxRateAccountXref (cTaxRateAccountXrefId INTEGER UNIQUE PRIMARY KEY, cTaxRateId INTEGER, cAccountId INTEGER, active TINYINT)";

    private static final String CreateTableFile = "CREATE TABLE IF NOT EXISTS cFiles( cItemFileXrefId INTEGER PRIMARY KEY, cFileId INTEGER, cItemId INTEGER, isPrimary TINYINT, nameFile VARCHAR(120), active TINYINT, urlImage TEXT)";

    private static final String CreateTableItemWarehouse = "CREATE TABLE IF NOT EXISTS cItemWarehouse (cItemWarehouseId INTEGER UNIQUE PRIMARY KEY, cItemId INTEGER, cWarehouseId INTEGER, cWarehouseLocationId INTEGER, cItemReOrderMethodId INTEGER, warehouseCode VARCHAR(60), itemCode VARCHAR(60), itemName VARCHAR(120), packSize INTEGER, binLocation VARCHAR(60), quantity REAL, quantityOnHand REAL, quantityOnPurchaseOrder REAL, quantityOnSalesOrder REAL, quantityOnBackOrder REAL, averageCost REAL, reorderPointQty REAL, lastPhysicalCountDate VARCHAR(60), upcCode VARCHAR(60), unitWeight REAL, grossWeight REAL, hasLot TINYINT, hasSerial TINYINT,hasCatchWeight TINYINT, isRandomW TINYINT, hasExpDate TINYINT, note TEXT)";

    private static final String CreateTableTempPictures = "CREATE TABLE IF NOT EXISTS cTempPic (cPicId INTEGER PRIMARY KEY AUTOINCREMENT, transactionId INTEGER, cTypeId INTEGER, cFileName VARCHAR(120), syncFlag INTEGER, cItemId INTEGER DEFAULT 0, cAccountId INTEGER DEFAULT 0)";
    //// endregion

    ///region Seeds
    private static final String SeedTableLocalProcessStatus = "INSERT OR REPLACE INTO ldLocalProcessStatus(localProcessStatusId, localProcessStatus) VALUES (1,'Started'), (2,'Not Approved'), (3,'Pending'), (4,'Sent');";

    /**
     * The cLogTypeId values are what ldLog rows store. Renumbering an entry changes which name
     * existing log rows resolve to. INSERT OR REPLACE lets the seed run again, resetting name and
     * active instead of failing on a duplicate id.
     */
    private static final String SeedTableLogType = "INSERT OR REPLACE INTO ldLogType(cLogTypeId, name, active) VALUES (1,'Route Started', 1), (2,'Route Finished', 1), (3,'Started Driving', 1), (4,'Stop Arrived', 1),(5,'Stop Completed', 1), (6,'Stop Canceled', 1), (7,'Invoice Started', 1), (8,'Invoice Finished', 1),(9,'Invoice Canceled', 1),(10,'Route Restarted', 1), (11,'Payment Created', 1);";

    /**
     * Synchronized so that two threads calling at once cannot build two helpers. Only the first
     * call opens the database.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (sInstance == null) {
            // The application context keeps the long-lived singleton from holding on to an
            // Activity.
            sInstance = new DBHelper(context.getApplicationContext());
            // Opening the writable database here means SQLiteOpenHelper creates or upgrades the
            // file on the first getInstance call. It does not wait for the first query.
            DBObject = sInstance.getWritableDatabase();
        }
        return sInstance;
    }

    /**
     * Clears only the cached helper. The next getInstance call builds a new helper and replaces
     * DBObject with a freshly opened handle. The previous handle is left as it is.
     */
    public void setNewInstance() {
        sInstance = null;
    }

    /**
     * Calling this constructor directly yields a separate helper that neither becomes sInstance
     * nor sets DBObject.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

}
