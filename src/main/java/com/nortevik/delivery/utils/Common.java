/*
 * Holds app-wide constants as implicit public static final fields of an interface, and has no
 * behavior. It covers SimpleDateFormat patterns, numeric codes for transaction, process, invoice,
 * route and stop states, and keys for saved settings and request parameters. It also holds sync
 * and data-source names, endpoint paths, header names, HTTP-style result codes, device ids and
 * display sizes. A changed value no longer matches anything already saved or produced with the old
 * one.
 */
package com.nortevik.delivery.utils;

public interface Common {

    /**
     * These patterns use SimpleDateFormat letters: MM is month, dd day, yyyy year, HH hour 0-23
     * and mm minute. For example, FORMAT_SHORT renders 31 January 1991 as 01-31-1991.
     */
    String FORMAT_SHORT = "MM-dd-yyyy";
    String FORMAT_SHORT_SLASH = "MM/dd/yyyy";
    /**
     * The quoted T is a literal letter, giving output such as 1991-01-31T15:27:34.
     */
    String FORMAT_LONG = "yyyy-MM-dd'T'HH:mm:ss";
    String FORMAT_TIME_LOG = "yyyy-MM-dd HH:mm:ss a";
    /**
     * These combine the 24-hour HH with the a marker, so 15:27 formats as 15:27 PM.
     */
    String FORMAT_TIME = "HH:mm a";
    String FORMAT_TIME_LOG_LONG = "HH:mm:ss a";
    String FORMAT_TIME_STRING = "MM/dd/yyyy HH:mm";

    /**
     * Negative, so it cannot equal any of the int codes below, all of which are 0 or more.
     */
    int NONE = -1;

    int WITHOUT_ICON = 0;

    /**
     * Transaction codes are not consecutive: 5 to 8 are not used here and payment is 1000. Compare
     * against the names, not a range.
     */
    int TRANSACTION_TYPE_INVOICE = 1;
    int TRANSACTION_TYPE_ORDER = 2;
    int TRANSACTION_TYPE_QUOTE = 3;
    int TRANSACTION_TYPE_CREDIT = 4;
    int TRANSACTION_TYPE_TRANSFER = 9;
    int TRANSACTION_TYPE_PAYMENT = 1000;

    /* Flag Sync Data */
    int PENDING_FOR_SYNC = 1;
    /**
     * 1 marks a record still to be sent and 0 one already sent.
     */
    int SENT_SYNC = 0;

    /* Local Processes Status */
    int LOCAL_PROCESS_STATUS_STARTED = 1;
    int LOCAL_PROCESS_STATUS_NOT_APPROVED = 2;
    int LOCAL_PROCESS_STATUS_PENDING = 3;
    int LOCAL_PROCESS_STATUS_SENT = 4;


    /* Process Status */
    int PROCESS_STATUS_LOADED = 5;
    /**
     * Values repeat across groups. PROCESS_STATUS_DELIVERED and INVOICE_STARTED are both 7, and
     * TRANSACTION_TYPE_TRANSFER and INVOICE_CANCELED are both 9. A bare number therefore does not
     * tell which group it came from.
     */
    int PROCESS_STATUS_DELIVERED = 7;
    int PROCESS_STATUS_NOT_DELIVERED = 13;

    /*Invoice Status*/
    int INVOICE_STARTED = 7;
    int INVOICE_FINISHED = 8;
    int INVOICE_CANCELED = 9;
    int PAYMENT_CREATED = 11;

    /*Route Status & Stop Status*/
    int STOP_START_DRIVING = 3;
    /**
     * Stop states 3 to 6 follow route states 1 and 2, while ROUTE_RESTARTED jumps to 10.
     */
    int STOP_ARRIVED = 4;
    int STOP_FINISHED = 5;
    int STOP_CANCELED = 6;

    int ROUTE_STARTED = 1;
    int ROUTE_FINISHED = 2;
    int ROUTE_RESTARTED = 10;

    /**
     * Each value is the same text as its constant name.
     */
    String CANCEL_TYPE_INVOICE = "CANCEL_TYPE_INVOICE";
    String CANCEL_TYPE_STOP = "CANCEL_TYPE_STOP";

    /**
     * Parameter keys are camelCase strings; look-ups by key are case-sensitive, so they must be
     * used exactly as written.
     */
    String PARAMS_CANCEL_NOTE = "cancelNote";
    String PARAMS_CANCEL_TYPE = "cancelType";
    String PARAMS_CANCEL_REASON = "cancelReason";
    String PARAMS_CANCEL_REASON_ID = "cancelReasonId";

    String PARAMS_INVOICE_ID = "invoiceId";
    String PARAMS_INVOICE_TYPE_ID = "invoiceTypeId";
    String PARAMS_ACCOUNT_ID = "accountId";
    String PARAMS_STOP_COMPANY = "company";

    /**
     * These are keys for saved settings. __config_Endpoint and __config_endPoint differ only by
     * letter case in their names, but their values differ ("commonEndPoint" and "endpoint"), so
     * they are separate keys.
     */
    String __config_fontSize = "fontTypeSize";
    String __config_token = "commonToken";
    String __config_API_Token = "commonApiToken";
    String __config_Endpoint = "commonEndPoint";
    String __config_truck_def = "TruckId";

    String __config_endPoint = "endpoint";
    String __config_expireDate = "expriresOn";
    String __config_contactId = "cContactId";
    String __config_userId = "userId";
    String __config_tenantId = "tenantId";
    String __config_userBDId = "cUserDBId";
    String __config_lastTrxSync = "lastTrxSync";
    String __config_employeeId = "employeeId";
    String __config_lastSync_full = "lastFullSync";
    String __config_lastSync_multiUPC = "lastSyncMultiUPC";
    String __config_lastLogin = "lastLogin";
    String __config_lastSync_categories = "lastSyncCategories";
    String _config_lastLoginToken = "lastLoginToken";
    String __config_startDate = "currentTime";
    String __config_langSpec = "langSpec";
    String __config_sessionClosed = "sessionClosed";

    String __config_CompanyName = "CompanyName";
    String __config_CompanySlogan = "CompanySlogan";
    String __config_CompanyAddress = "CompanyAddress";

    /**
     * Declared as CharSequence rather than String, so equality with a String needs contentEquals
     * rather than equals.
     */
    CharSequence _PERMISSION_DENIED = "D";
    CharSequence _PERMISSION_WRITE = "W";

    /* Setting printer */
    String BluetoothAddressDevicePrint = "BluetoothAddressDevicePrint";
    /**
     * Keys under which the printer connection settings are saved; each value is the key text
     * itself, apart from the port key, whose value starts with a lowercase p.
     */
    String IpWifiAddressDevicePrint = "IpWifiAddressDevicePrint";
    String TypeConnectionDevicePrint = "TypeConnectionDevicePrint";
    String ModelDevicePrint = "ModelDevicePrint";
    String PortDevicePrint = "portDevicePrint";

    /* Print Labels to Zebra */
    String PATH_ZEBRA_LOGO = "/zebraLogo.PNG";
    String PATH_ZEBRA_SIGNATURE = "/zebraSignature.PNG";


    // PubNub
    String _config_PNPubKey = "PNpubKey";
    String _config_PNSubKey = "PNsubKey";
    String _config_PNTimeToken = "PubNubTimeToken";
    String _config_synced = "dataSynced";

    String _config_truck_fullSynced = "TruckFullSynced";

    /* Time Format Server */
    String DATE_FORMAT_GMT = "EEE, dd MMM yyyy HH:mm:ss";
    String DATE_FORMAT_GMT2 = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
    String DATE_FORMAT_V1 = "yyyy-MM-dd'T'HH:mm:ssZ";

    String DATE_FORMAT_V2 = "yyyy-MM-dd";
    String DATE_FORMAT_V3 = "dd/MM/yyyy HH:mm:ss"; /* 31/01/1991 15:27:34 */
    String DATE_FORMAT_PI = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";


    /* Flags */
    String _FLAG_TIME_SERVER = "Time Server";
    /**
     * These values are readable labels with spaces, unlike the camelCase keys further down.
     */
    String _FLAG_CONFIG = "Configurations";
    String _FLAG_ITEMS = "Items";
    String _FLAG_FILES = "Files";
    String _FLAG_ITEM_UPC = "Item UPC";
    String _FLAG_TRUCKS = "Trucks";
    String _FLAG_STOPS = "Stops";
    String _FLAG_DELIVERY_STATUS = "Delivery Status";
    String _FLAG_ITEM_STATUS = "Item Status";
    String _FLAG_WAREHOUSE_ITEMS = "Warehouse Items";
    String _FLAG_OPEN_INVOICES = "Open Invoices";
    String _FLAG_TAX_RATE = "Tax Rate";
    String _FLAG_TAX_RATE_ACCOUNT_XREF = "Tax Rate - Account";
    String _FLAG_ITEM_UM = "Item UM";
    String _FLAG_ITEM_UM_XREF = "Item UM Xref";


    /**
     * Keys for the last-sync markers, one per synced data set.
     */
    String _LAST_SYNC_ITEMS = "lastSyncItems";
    String _LAST_SYNC_ITEM_UPC = "lastSyncItemUPC";
    String _LAST_SYNC_FILES = "lastSyncFiles";

    String _LAST_SYNC_ITEM_WAREHOUSE = "lastSyncItemWarehouse";
    String _LAST_SYNC_OPEN_INVOICES = "lastSyncOpenInvoices";
    String _LAST_SYNC_TAX_RATE = "lastSyncTaxRate";
    String _LAST_SYNC_TAX_RATE_ACCOUNT_XREF = "lastSyncTaxRateAccountXref";

    String _FLAG_PAYMENT_TYPES = "Payment Types";

    /**
     * Written in the DATE_FORMAT_V3 layout (dd/MM/yyyy HH:mm:ss), so it parses with that pattern.
     */
    String _FLAG_INITIAL_DATE = "01/01/2010 00:00:00";
    String _FLAG_EMPLOYEE_TIME_TYPE = "Employee Time Type";
    String _FLAG_MOBILE_CONFIGURATIONS = "Mobile Configurations";


    String INFO = "INFO";
    String SUCCESS = "SUCCESS";
    String WARNING = "WARNING";
    String DANGER = "DANGER";
    String __HTTP_GET = "GET";
    String __HTTP_POST = "POST";
    String _header_startDate = "StartDate";

    /**
     * The content-type header name is lowercase; HTTP header names are matched without regard to
     * case.
     */
    String _header_contenType = "content-type";
    String _header_contenType_value = "application/json";
    String _header_authorization = "Authorization";

    int __HTTP_LEN_TOP = 2000;

    // keys
    String __NORTEVIK_KEY_TOKEN = "YOUR_KEY_TOKEN";
    // urls
    String _NORTEVIK_LOGO_URL = "https://app.vendor.example/SQRL/site/images/logos/%s/printerLogo.jpg";
    /**
     * Relative paths that begin with a slash; a base address has to be put in front of them.
     */
    String _NORTEVIK_SYNC_URL = "/apiModel/api/Sync/Post";
    String _NORTEVIK_LOGIN_URL = "/apiModel/api/Login/Post";
    String _NORTEVIK_DATA_URL = "/apiModel/api/Data/Post";
    String _NORTEVIK_SYNC_IMAGE_URL = "/apimodel/api/Cloud/Save";

    String LESS = "less";
    String ADD = "add";

    /**
     * Shares the value 0 with SENT_SYNC, FORMAT_HTML and _error_off_line, so a bare 0 does not
     * identify its group.
     */
    int STATE_LESS = 0;

    String __Size_Small = "small";
    String __Size_Medium = "medium";
    String __Size_Large = "large";

    /* Sort options */
    String SORT_ITEM_LINE_NUMBER = "1";
    /**
     * Sort codes are strings and not in numeric order. The quantity sorts, 9 and 10, follow the 1
     * to 8 sequence.
     */
    String SORT_ITEM_ORDER_QTY_ASC = "9";
    String SORT_ITEM_ORDER_QTY_DESC = "10";
    String SORT_ITEM_CODE = "2";
    String SORT_ITEM_NAME = "3";
    String SORT_ITEM_UPC_CODE = "4";
    String SORT_CATEGORY_NAME = "5";
    String SORT_CATEGORY_CODE = "6";
    String SORT_CATEGORY_SORT_NAME = "7";
    String SORT_CATEGORY_SORT_CODE = "8";

    /**
     * Names of data sources, grouped by the GET or POST in each constant's name.
     */
    String SOURCE_GET_DELIVERY_STATUS = "Get_DeliveryStatus";
    String SOURCE_GET_DELIVER_ITEM_STATUS = "Get_DeliveryItemStatus";
    String SOURCE_GET_MOBILE_CONFIGS = "app_get_mobile_config";
    String SOURCE_GET_USER_CONFIGS = "get_UserConfig";
    String SOURCE_GET_CATALOG_DROPDOWN_LIST = "get_DropdownListV2";
    String SOURCE_GET_DROPDOWN_LIST = "get_DropdownList";
    String SOURCE_GET_STOPS = "app_del_get_stops";
    String SOURCE_GET_STOPS_OLD = "get_DeliveryStop";
    String SOURCE_GET_TRUCKS = "Get_TruckDelivery";


    String SOURCE_GET_ITEMS = "app_wms_get_items";
    String SOURCE_GET_FILES = "app_wms_get_item_files";
    String SOURCE_GET_ITEM_UM = "app_wms_get_itemUM";
    String SOURCE_GET_ITEM_WAREHOUSE = "app_wms_get_stock_item_warehouse";
    String SOURCE_GET_OPEN_INVOICE = "app_delivery_open_invoices";

    String SOURCE_GET_TAX_RATE = "app_get_tax_rate";
    String SOURCE_GET_TRUCK_RETURN = "app_delivery_truck_return";

    String SOURCE_POST_PAYMENT_SYNC = "app_put_payment";
    String SOURCE_POST_HISTORY_SYNC = "app_delivery_history_sync";
    String SOURCE_POST_IMAGE_SYNC = "app_wms_receive_image_sync";
    String SOURCE_POST_IMAGE_REFERENCE_SYNC = "app_wms_add_cfile";
    String SOURCE_POST_DELIVERY_START_SYNC = "app_delivery_start_sync";
    String SOURCE_POST_INVOICE_SYNC = "app_delivery_invoice_sync";

    String NAME_LOGO = "printerLogo.jpg";
    /**
     * Boxed Integer constants, unlike the int constants elsewhere here.
     */
    Integer _top_Value = 1000;
    Integer _skip_Value = 5000;

    String __FLAG_SYNC_HISTORY = "History";
    String __FLAG_SYNC_INVOICES = "Invoices";
    String __FLAG_SYNC_PAYMENT = "Payments";
    /**
     * Same text as _FLAG_FILES ("Files"), so a string comparison cannot tell the two flags apart.
     */
    String __FLAG_SYNC_FILES = "Files";
    String __FLAG_SYNC_DELIVERY_FINISHED = "Route Finished";
    String __FLAG_SYNC_DELIVERY_START = "Route Started";

    /* Request status codes */
    int _error_off_line = 0;
    /**
     * These match HTTP status codes 200, 401, 408 and 500. 0 is not an HTTP status, so it cannot
     * clash with a real response code.
     */
    int _error_token = 401;
    int _error_server = 500;
    int _time_out_error = 408;
    int _success_request = 200;

    int HONEY_WELL_SCANNER = 3;
    /**
     * Device ids run from 1 to 4 but are declared out of numeric order.
     */
    int ZEBRA_SCANNER = 2;
    int CAMERA_SCANNER = 4;
    int BLUETOOTH_ID = 1;

    String KEYBOARD = "keyboard";

    String TAG_PRINT = "PRINT VENDOR";

    /* Fonts Size */
    float FONT_SIZE_SMALL = 1.0f;
    /**
     * As factors, medium is 20% and large 30% above small's 1.0.
     */
    float FONT_SIZE_MEDIUM = 1.2f;
    float FONT_SIZE_LARGE = 1.3f;

    /* Report formats */
    int FORMAT_HTML = 0;
    /**
     * Report formats are numbered from 0: HTML 0, Excel 1, PDF 2.
     */
    int FORMAT_EXCEL = 1;
    int FORMAT_PDF = 2;
}
