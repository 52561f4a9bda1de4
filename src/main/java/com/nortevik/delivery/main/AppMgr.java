/*
 * Holds the application's shared static state and helpers used across screens: the database helper
 * and handle, the API manager, server URLs, the session token, catalog download counters, display
 * and locale settings, and one progress dialog. Most persisted settings are named DVConfig rows,
 * read through MainDBHelper.getSpecificConfig and written through insertOrUpdateConfig(s), so
 * MainDBHelper must be assigned before nearly any method here runs. Each network call builds a
 * DLHttp whose URL is getURLServer() plus a fixed path, attaches a CallbackRequest and executes
 * it. performSyncProcessModules picks a source name and parameter list per module, and
 * saveLastSyncDate later stores lastDateTimeServer for the incremental modules. The remaining
 * methods build dialogs, colors, icons and map, email and phone intents, apply locale and font
 * scale, and read or store printer settings.
 */
package com.nortevik.delivery.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.button.MaterialButton;
import com.nortevik.delivery.R;
import com.nortevik.delivery.api.APIMgr;
import com.nortevik.delivery.api.CallbackRequest;
import com.nortevik.delivery.api.DLHttp;
import com.nortevik.delivery.databinding.DialogBasicBinding;
import com.nortevik.delivery.databinding.DialogOkBinding;
import com.nortevik.delivery.databinding.DialogYesNoBinding;
import com.nortevik.delivery.databinding.ModalStopInfoBinding;
import com.nortevik.delivery.databinding.ProgressBarBinding;
import com.nortevik.delivery.models.DVConfig;
import com.nortevik.delivery.models.DVFile;
import com.nortevik.delivery.models.DVInvoiceItemXref;
import com.nortevik.delivery.models.DVLog;
import com.nortevik.delivery.models.DVRoute;
import com.nortevik.delivery.models.DVStop;
import com.nortevik.delivery.models.DVTrucks;
import com.nortevik.delivery.models.Position;
import com.nortevik.delivery.services.print.main.Utils;
import com.nortevik.delivery.services.print.models.Struct_Company;
import com.nortevik.delivery.services.print.models.Struct_Device;
import com.nortevik.delivery.services.tracking.GPSTracker;
import com.nortevik.delivery.services.tracking.TrackingService;
import com.nortevik.delivery.utils.Common;
import com.nortevik.delivery.utils.DateConvert;
import com.nortevik.delivery.utils.SlideAnimationUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Common, which supplies the _skip_Value page size sent with every paged module request
 * below.
 */
public class AppMgr implements Common {

    //Flag  01/01/2010 00:00:00 on lastSync vars allow to obtain all data
    //----- Database --------------------------------
    public static DBHelper MainDBHelper;
    /**
     * Lazily created single instance returned by CommAppMgr; the instance methods for colors,
     * animations, sounds, font scaling and navigation are reached through it.
     */
    private static AppMgr commonAppMgr;
    public static SQLiteDatabase DBObject;
    public static APIMgr ApiMgr;
    //------------------------------------------------
    public static String catalogPath;
    public static ArrayList<DVFile> _catalogFiles;
    public static int filesDownloaded, filesSuccessDownloaded, filesFailedDownloaded;
    public static boolean StartSyncCatalog = true;
    public static Boolean isLogged = false, renderSettings = false;
    public static int width, height;
    public static String fontSize = "", language = "", AppURL, WebserviceURL;
    public static int rotationDegrees;
    /**
     * Referring to Option1D above its declaration compiles and reads the right value because it is
     * a compile-time constant; the scanner mode starts as 1D and may be switched to Option2D.
     */
    public static String ZebraScannerMode = AppMgr.Option1D;
    public static final String Option1D = "1D";
    public static final String Option2D = "2D";
    /**
     * Single shared progress dialog: showProgressBar overwrites it and dissmissProgress closes
     * whatever it holds at that moment, so only the most recently shown progress dialog can be
     * closed through this field.
     */
    public static Dialog dialog;
    /**
     * token goes into the body of every request built by performSyncProcessModules.
     */
    public static String startDate = "", token;
    public static boolean onlyLogin = false, isPhone = true;
    /**
     * lastDateTimeServer is what saveLastSyncDate writes as the new last-sync value, so it has to
     * hold the server time wanted before that method is called.
     */
    public static String signature = "", lastDateTimeServer = "";
    public DVTrucks mainTruck;
    /**
     * Both players belong to the singleton, are created on the first PlaySoundS call and are
     * reused for every later sound.
     */
    MediaPlayer mpSuccess,mpFailure;

    /**
     * Private so the only instance is the one CommAppMgr creates.
     */
    private AppMgr() {
    }

    /**
     * Creates the instance on the first call and returns the same object on every call after that.
     */
    public static AppMgr CommAppMgr() {
        if (commonAppMgr == null) {
            commonAppMgr = new AppMgr();
        }
        return commonAppMgr;
    }

    //verify if the devices is connected to network
    public static boolean isInternetAvailable(Context context) {
        // Only the active network is examined; other connected networks are ignored.
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        Network network = connectivityManager.getActiveNetwork();

        // getNetworkCapabilities gives null when there is no active network, and that case yields
        // false.
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

        // The network counts only when the system has validated it, so a connected network with no
        // working internet access reports false.
        return networkCapabilities != null &&
                (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
    }

    /**
     * Null or empty arguments fall back to built-in default addresses; both values are persisted
     * as the AppURL and WebService config rows and then cached in the static fields.
     */
    public static void setURLServer(String urlServer, String webservice) {
        DVConfig config = new DVConfig();
        config.name = "AppURL";
        config.value = urlServer == null || urlServer.isEmpty() ? "https://app.vendor.example" : urlServer;

        DVConfig config2 = new DVConfig();
        config2.name = "WebService";
        config2.value = webservice == null || webservice.isEmpty() ? "https://app.vendor.example/sqrlws/" : webservice;

        ArrayList<DVConfig> configList = new ArrayList<>();
        configList.add(config);
        configList.add(config2);

        // Saved to the database before the static fields change, so getURLServer and later app
        // launches see the same values.
        MainDBHelper.insertOrUpdateConfigs(configList);

        AppURL = config.value;
        WebserviceURL = config2.value;
    }

    public static String getURLServer() {
        // The cached field wins; only when it is null or empty is the AppURL config row read once
        // and cached. With no usable row the current field value, possibly null or empty, is
        // returned and becomes the prefix of every request URL.
        if (AppURL == null || AppURL.isEmpty()) {
            DVConfig config = MainDBHelper.getSpecificConfig("AppURL");
            if (config != null && config.value != null && !config.value.isEmpty()) {
                AppURL = config.value;
            }
        }
        return AppURL;
    }

    public static void performGetURLServerRequest(CallbackRequest callbackRequest, String tenantName) {
        // Asks the login service for a tenant's server address; tenantName is formatted into the
        // id query parameter exactly as given, and the answer reaches callbackRequest.
        String urlFormatted = String.format(Locale.getDefault(), "https://login.vendor.example/GetUrl.aspx?id=%s", tenantName);

        DLHttp _dlHttp = new DLHttp();
        _dlHttp.urlPath = urlFormatted;
        _dlHttp.method = 0;
        _dlHttp.callbackRequest = callbackRequest;
        // The body is an empty JSON object; this request carries its only input in the query
        // string.
        _dlHttp.body = new JSONObject();
        _dlHttp.execute();
    }

    /**
     * Turns a transaction type code into a localized label: 1 invoice, 2 order, 3 quote, 4 credit,
     * 9 transfer and 1000 payment, each by its string resource. Any other code, 0 included, gives
     * the literal N/A, which is not localized. Example: code 9 returns the transactionTypeTransfer
     * string.
     */
    public static String getNameTransaction(int catalogValue, Context context) {
        String str;

        switch (catalogValue) {

            case 1:
                str = context.getString(R.string.transactionTypeInvoice);
                break;
            case 2:
                str = context.getString(R.string.transactionTypeOrder);
                break;

            case 9:
                str = context.getString(R.string.transactionTypeTransfer);
                break;

            case 4:
                str = context.getString(R.string.transactionTypeCredit);
                break;

            case 3:
                str = context.getString(R.string.transactionTypeQuote);
                break;

            case 1000:
                str = context.getString(R.string.paymentStr);
                break;

            default:
                str = "N/A";
                break;
        }
        return str;
    }

    /**
     * Blocks repeated taps by disabling the view for 200 ms.
     */
    public static void disableView(View view) {
        view.setEnabled(false);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the main thread, or the constructor throws.
        new Handler().postDelayed(() -> view.setEnabled(true), 200);
    }

    //save the log with GPS
    public static void saveLog(int cNumber, int type, String startTime, int cAccountId, Context context, Runnable callback) {
        // All work happens in the GPSTracker callback, so the log row is written and callback runs
        // only after a location arrives; with a null location nothing is stored, callback never
        // runs, and the location settings alert is shown instead.
        new GPSTracker(context, location -> {
            if (location != null) {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();

                // The truck id comes from the TruckFullSynced config row; without that row the log
                // uses truck 0, and a non-numeric value makes parseInt throw
                // NumberFormatException.
                int cTruckId = 0;
                DVConfig truckConf = MainDBHelper.getSpecificConfig("TruckFullSynced");

                if (truckConf != null) {
                    cTruckId = Integer.parseInt(truckConf.value);
                }

                //--- get cRouteId by cTruckId
                DVRoute routeObj = MainDBHelper.getLastRouteByTruckId(cTruckId);
                //-------------

                DVLog log = new DVLog();
                log.idxReference = cNumber;
                log.longitude = longitude;
                log.latitude = latitude;
                log.cLogTypeId = type;
                // A null startTime means now, in local time, formatted as yyyy-MM-dd'T'HH:mm:ss
                // with no zone part.
                log.cLogTime = startTime == null ? DateConvert.dateToStringWithFormat(new Date(), "yyyy-MM-dd'T'HH:mm:ss") : startTime;
                log.syncFlag = 1;
                log.cDeliveryTruckId = cTruckId;
                log.cAccountId = cAccountId;
                log.cDeliveryRouteId = routeObj.cRouteId;
                // The row is stored before callback runs, so the caller finds the new log in the
                // database when its callback executes.
                MainDBHelper.insertOrReplaceLog(log);

                callback.run();

            } else {
                GPSTracker.showSettingsAlert(context);
            }
        }, null);
    }

    public static void sendCommandToService(String action, Context context) {
        // The action string is handed to TrackingService through startService; the service decides
        // what each action means.
        Intent _tracking = new Intent(context, TrackingService.class);
        _tracking.setAction(action);
        context.startService(_tracking);
    }

    //set the current locale App
    public static void setAppLocaleCurrent(Activity _this) {

        // On first use no langSpec row exists, so en is stored as the default and every later call
        // finds a row.
        DVConfig config_lang = MainDBHelper.getSpecificConfig("langSpec");

        if (config_lang == null || config_lang.getValue() == null) {
            config_lang = new DVConfig();
            config_lang.name = "langSpec";
            config_lang.value = "en"; //default value
            MainDBHelper.insertOrUpdateConfig(config_lang);
        }

        // Cached in the static language field for use by other screens.
        language = config_lang.getValue();
        setAppLocale(language, _this);

        DVConfig config_font = MainDBHelper.getSpecificConfig("fontTypeSize");

        // fontTypeSize follows the same pattern, defaulting to medium and storing that default.
        if (config_font == null || config_font.getValue() == null) {
            config_font = new DVConfig();
            config_font.name = "fontTypeSize";
            config_font.value = "medium"; //default value
            MainDBHelper.insertOrUpdateConfig(config_font);
        }

        fontSize = config_font.getValue();

        float selectedFontSize = 0.0f;

        // Stored size names become scale factors: small 1.0, medium 1.2, large 1.3. Any other
        // stored value leaves 0.0f, which is passed to adjustFontScale unchanged.
        switch (fontSize) {
            case "small":
                selectedFontSize = 1.0f;
                break;

            case "medium":
                selectedFontSize = 1.2f;
                break;

            case "large":
                selectedFontSize = 1.3f;
                break;
        }
        // Applies the scale to the activity's resources; with medium on a screen of density 2.0,
        // scaledDensity becomes 1.2 × 2.0 = 2.4.
        AppMgr.CommAppMgr().adjustFontScale(_this, selectedFontSize, _this.getWindowManager());
    }

    public static void deleteCatalog() throws IOException {
        // catalogPath must be set first, because new File(null) throws NullPointerException.
        File catalogDirectory = new File(catalogPath);

        // A missing folder or a path naming a regular file is skipped without error; otherwise the
        // folder's contents are removed and the folder itself is kept.
        if (catalogDirectory.exists() && catalogDirectory.isDirectory()) {
            // cleanDirectory throws IOException when any entry cannot be deleted, and that
            // exception reaches the caller.
            FileUtils.cleanDirectory(catalogDirectory);
        }
    }

    /**
     * The name of the Build.VERSION_CODES field whose value equals SDK_INT, or the number when none
     * matches.
     */
    public static String osCodeName() {
        // getFields returns fields in no particular order, so if several constants equal SDK_INT
        // the name returned is whichever the loop meets first.
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                if (field.getInt(null) == Build.VERSION.SDK_INT)
                    return field.getName();
            } catch (Exception e) {
                // Not a readable int constant; skip it.
            }
        }
        // Reached when no VERSION_CODES constant matches, for example on a newer release than the
        // build knows, giving the API level as digits such as 34.
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    //get the ID of device
    public static String getIdUnique(ContentResolver context) {
        // Returns the platform ANDROID_ID; since Android 8.0 it differs per app signing key and
        // per user, and it changes after a factory reset.
        return android.provider.Settings.Secure.getString(context, android.provider.Settings.Secure.ANDROID_ID);
    }

    public void PlaySoundS(Boolean IsSucess, Context ctx) {
        // MediaPlayer.create needs a context only for loading the raw resource; the players are
        // then kept on the singleton and reused.
        if (mpSuccess == null){
            mpSuccess = MediaPlayer.create(ctx, R.raw.scan);
        }
        if (mpFailure == null){
            mpFailure = MediaPlayer.create(ctx, R.raw.alert);
        }

        // IsSucess is a boxed Boolean, so the caller must not pass null, because unboxing null
        // throws NullPointerException.
        if (IsSucess) {
            //----- Success ------
            if (mpSuccess.isPlaying()){
                return;
            }
            mpSuccess.start();

        } else {
            //------ Failure ---
            if (mpFailure.isPlaying() ){
                return;
            }
            mpFailure.start();
        }
    }

    // *******************************************************************************************//
    // START OF REQUESTS **********************************************************************//
    // ******************************************************************************************
    public static void performDataPost(CallbackRequest callbackRequest, JSONObject body) {
        // Prints the full request body to standard output before sending.
        System.out.println(body);

        DLHttp _dlHttp = new DLHttp();
        // Generic post to the Data endpoint with a body the caller built;
        // performSyncProcessModules sends its bodies to the same path.
        _dlHttp.urlPath = AppMgr.getURLServer() + "/apiModel/api/Data/Post";
        _dlHttp.method = 1;
        _dlHttp.body = body;
        _dlHttp.callbackRequest = callbackRequest;
        _dlHttp.execute();
    }

    public static void performSyncPost(CallbackRequest callbackRequest, JSONObject body) {
        DLHttp _dlHttp = new DLHttp();
        // Same pattern as performDataPost, aimed at the Sync path; the caller supplies the
        // complete body.
        _dlHttp.urlPath = AppMgr.getURLServer() + "/apiModel/api/Sync/Post";
        _dlHttp.method = 1;
        _dlHttp.body = body;
        _dlHttp.callbackRequest = callbackRequest;
        _dlHttp.execute();
    }

    public static void performSyncImagePost(CallbackRequest callbackRequest, JSONObject body) {
        DLHttp _dlHttp = new DLHttp();
        _dlHttp.urlPath = AppMgr.getURLServer() + "/apimodel/api/Cloud/Save";
        // This path is written in lower case as apimodel, unlike the other endpoints; keep it
        // exactly as written, because URL paths may be case-sensitive on the server.
        _dlHttp.method = 1;
        _dlHttp.body = body;
        _dlHttp.callbackRequest = callbackRequest;
        _dlHttp.execute();
    }

    public static void performNewLoginRequest(CallbackRequest callbackRequest, JSONObject body) {
        DLHttp _dlHttp = new DLHttp();
        _dlHttp.callbackRequest = callbackRequest;
        _dlHttp.body = body;
        // Unlike the data posts, the login request sets module to Login on the DLHttp object.
        _dlHttp.module = "Login";
        _dlHttp.method = 1;
        _dlHttp.urlPath = AppMgr.getURLServer() + "/apiModel/api/Login/Post";
        _dlHttp.execute();
    }

    /**
     * Builds one body for a named module (token, a source name and an element array of
     * parameterName/parameterValue objects) and posts it to the Data endpoint. Names are matched
     * exactly, and an unknown name still sends a body that holds only the token.
     */
    public static void performSyncProcessModules(String module, CallbackRequest callbackRequest, int currentPage) throws JSONException {
        DVConfig _tenantIdConfig = MainDBHelper.getSpecificConfig("tenantId");
        // A missing tenant id becomes an empty string and a missing contact id becomes "0", so a
        // request is still built before login data is stored.
        String tenantId = _tenantIdConfig != null && _tenantIdConfig.value != null && !_tenantIdConfig.value.isEmpty() ? _tenantIdConfig.value : "";
        DVConfig _userIdConfig = MainDBHelper.getSpecificConfig("cContactId");
        String accountId = _userIdConfig != null && _userIdConfig.value != null ? _userIdConfig.value : "0";

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);

        // Each module has its own independent if block; each name matches one block at most, and
        // Item UM/Item UM Xref and Tax Rate/Tax Rate - Account each share one.
        if (module.equals("Time Server")) {
            JSONArray parameters = new JSONArray();


            JSONObject parameter3 = new JSONObject();
            parameter3.put("parameterName", "cContactId");
            parameter3.put("parameterValue", accountId);
            parameters.put(parameter3);

            jsonObject.put("source", "app_get_datetime_server");
            jsonObject.put("element", parameters);
        }

        if (module.equals("Configurations")) {
            JSONArray parameters = new JSONArray();
            // userId is read without a null check, so the userId row, written by decodeTokenParts,
            // has to exist before Configurations is requested, or userId.value throws.
            DVConfig userId = MainDBHelper.getSpecificConfig("userId");

            JSONObject parameter1 = new JSONObject();
            parameter1.put("parameterName", "UserId");
            parameter1.put("parameterValue", userId.value);

            JSONObject parameter2 = new JSONObject();
            parameter2.put("parameterName", "cUserConfigTypeId");
            parameter2.put("parameterValue", "1");

            JSONObject parameter3 = new JSONObject();
            parameter3.put("parameterName", "Version");
            parameter3.put("parameterValue", "1.0");

            parameters.put(parameter1);
            parameters.put(parameter2);
            parameters.put(parameter3);

            jsonObject.put("source", "get_UserConfig");
            jsonObject.put("element", parameters);
        }

        if (module.equals("Mobile Configurations")) {
            JSONArray parameters = new JSONArray();

            JSONObject parameter1 = new JSONObject();
            // A char plus a String concatenates, so the parameter name sent is Id.
            parameter1.put("parameterName", 'I' + "d");
            parameter1.put("parameterValue", tenantId);

            JSONObject parameter2 = new JSONObject();
            parameter2.put("parameterName", "version");
            parameter2.put("parameterValue", "1");

            JSONObject parameter3 = new JSONObject();
            parameter3.put("parameterName", "cType");
            // cType is sent as the number 1, while version just above is the string "1"; the JSON
            // keeps each type as put.
            parameter3.put("parameterValue", 1);

            parameters.put(parameter1);
            parameters.put(parameter2);
            parameters.put(parameter3);

            jsonObject.put("source", "app_get_mobile_config");
            jsonObject.put("element", parameters);
        }

        if (module.equals("Trucks")) {
            JSONArray parameters = new JSONArray();

            // element is attached before parameter1 is added, which still works because the
            // JSONObject holds a reference to this same JSONArray, so the later put appears in the
            // sent body.
            jsonObject.put("source", "Get_TruckDelivery");
            jsonObject.put("element", parameters);

            JSONObject parameter1 = new JSONObject();
            parameter1.put("parameterName", "cContactId");
            parameter1.put("parameterValue", accountId);

            parameters.put(parameter1);
        }

        if (module.equals("Delivery Status")) {
            // Delivery Status and Item Status send an empty parameter array.
            JSONArray parameters = new JSONArray();

            jsonObject.put("source", "Get_DeliveryStatus");
            jsonObject.put("element", parameters);
        }

        if (module.equals("Item Status")) {
            JSONArray parameters = new JSONArray();

            jsonObject.put("source", "Get_DeliveryItemStatus");
            jsonObject.put("element", parameters);
        }

        if (module.equals("Employee Time Type")) {
            JSONArray parameters = new JSONArray();

            JSONObject parameter1 = new JSONObject();
            parameter1.put("parameterName", "DropdownTypeId");
            // DropdownTypeId picks which dropdown list the server returns; 15 is passed as a
            // number.
            parameter1.put("parameterValue", 15);

            parameters.put(parameter1);

            jsonObject.put("source", "get_DropdownListV2");
            jsonObject.put("element", parameters);
        }

        // Items is paged and incremental: lastSync is the stored lastSyncItems date or the
        // all-data date, and each page asks for _skip_Value rows at currentPage.
        if (module.equals("Items")) {
            JSONArray parameters = new JSONArray();

            JSONObject parameter1 = new JSONObject();
            parameter1.put("parameterName", "lastSync");
            parameter1.put("parameterValue", getLastSyncDate("lastSyncItems"));

            JSONObject parameter2 = new JSONObject();
            parameter2.put("parameterName", "UserId");
            parameter2.put("parameterValue", accountId);

            JSONObject parameter3 = new JSONObject();
            parameter3.put("parameterName", "currentPage");
            parameter3.put("parameterValue", currentPage);

            JSONObject parameter4 = new JSONObject();
            parameter4.put("parameterName", "pageSize");
            parameter4.put("parameterValue", _skip_Value);

            parameters.put(parameter1);
            parameters.put(parameter2);
            parameters.put(parameter3);
            parameters.put(parameter4);

            jsonObject.put("source", "app_wms_get_items");
            jsonObject.put("element", parameters);
        }

        if (module.equals("Warehouse Items")) {

            JSONArray parameters = new JSONArray();

            JSONObject parameter1 = new JSONObject();
            parameter1.put("parameterName", "startDate");
            // Warehouse Items sends its last-sync date under the name startDate, not lastSync, and
            // reads it from lastSyncItemWarehouse.
            parameter1.put("parameterValue", getLastSyncDate("lastSyncItemWarehouse"));

            JSONObject parameter2 = new JSONObject();
            parameter2.put("parameterName", "UserId");
            parameter2.put("parameterValue", accountId);

            JSONObject parameter3 = new JSONObject();
            parameter3.put("parameterName", "currentPage");
            parameter3.put("parameterValue", currentPage);

            JSONObject parameter4 = new JSONObject();
            parameter4.put("parameterName", "pageSize");
            parameter4.put("parameterValue", _skip_Value);

            parameters.put(parameter1);
            parameters.put(parameter2);
            parameters.put(parameter3);
            parameters.put(parameter4);

            jsonObject.put("source", "app_wms_get_stock_item_warehouse");
            jsonObject.put("element", parameters);
        }

        if (module.equals("Item UM") || module.equals("Item UM Xref")) {

            JSONArray parameters = new JSONArray();

            //get value of cContactId parameter
            JSONObject parameter1 = new JSONObject();
            parameter1.put("parameterName", "cContactId");
            parameter1.put("parameterValue", accountId);

            parameters.put(parameter1);

            JSONObject parameter2 = new JSONObject();
            parameter2.put("parameterName", "currentPage");
            parameter2.put("parameterValue", currentPage);

            parameters.put(parameter2);

            JSONObject parameter3 = new JSONObject();
            parameter3.put("parameterName", "pageSize");
            parameter3.put("parameterValue", _skip_Value);

            parameters.put(parameter3);

            JSONObject parameter4 = new JSONObject();
            parameter4.put("parameterName", "type");
            // Both modules share the app_wms_get_itemUM source and differ only here: type 1 for
            // Item UM, 2 for Item UM Xref.
            parameter4.put("parameterValue", module.equals("Item UM") ? 1 : 2);

            parameters.put(parameter4);

            jsonObject.put("source", "app_wms_get_itemUM");
            jsonObject.put("element", parameters);
        }

        if (module.equals("Tax Rate") || module.equals("Tax Rate - Account")) {

            JSONArray parameters = new JSONArray();

            //get value of cContactId parameter
            JSONObject parameter1 = new JSONObject();
            parameter1.put("parameterName", "cContactId");
            parameter1.put("parameterValue", accountId);

            parameters.put(parameter1);

            JSONObject parameter2 = new JSONObject();
            parameter2.put("parameterName", "currentPage");
            parameter2.put("parameterValue", currentPage);

            parameters.put(parameter2);

            JSONObject parameter3 = new JSONObject();
            parameter3.put("parameterName", "pageSize");
            parameter3.put("parameterValue", _skip_Value);

            parameters.put(parameter3);

            JSONObject parameter4 = new JSONObject();
            parameter4.put("parameterName", "typeId");
            // Both tax modules share app_get_tax_rate; typeId is 1 for Tax Rate and 2 for Tax Rate
            // - Account, and each keeps its own last-sync row.
            parameter4.put("parameterValue", module.equals("Tax Rate") ? 1 : 2);

            parameters.put(parameter4);

            JSONObject parameter5 = new JSONObject();
            parameter5.put("parameterName", "lastSync");
            parameter5.put("parameterValue", getLastSyncDate(module.equals("Tax Rate") ? "lastSyncTaxRate" : "lastSyncTaxRateAccountXref"));

            parameters.put(parameter5);

            String textUrl = "app_get_tax_rate";

            jsonObject.put("source", textUrl);
            jsonObject.put("element", parameters);
        }

        if (module.equals("Files")) {
            JSONArray Elements = new JSONArray();
            // The local file count decides the type sent further down.
            int countFiles = MainDBHelper.getFilesCount();

            JSONObject Item1 = new JSONObject();
            Item1.put("parameterName", "cContactId");
            Item1.put("parameterValue", accountId);

            JSONObject Item2 = new JSONObject();
            Item2.put("parameterName", "lastSync");
            Item2.put("parameterValue", getLastSyncDate("lastSyncFiles"));

            JSONObject Item3 = new JSONObject();
            Item3.put("parameterName", "currentPage");
            Item3.put("parameterValue", currentPage);

            JSONObject Item4 = new JSONObject();
            Item4.put("parameterName", "pageSize");
            Item4.put("parameterValue", _skip_Value);

            JSONObject Item5 = new JSONObject();
            Item5.put("parameterName", "type");
            // Sends -1 when no files are stored locally and 1 otherwise; on a fresh install
            // getFilesCount returns 0, so the first request sends -1.
            Item5.put("parameterValue", countFiles == 0 ? -1 : 1);

            Elements.put(Item1);
            Elements.put(Item2);
            Elements.put(Item3);
            Elements.put(Item4);
            Elements.put(Item5);

            jsonObject.put("source", "app_wms_get_item_files");
            jsonObject.put("element", Elements);
        }

        if (module.equals("Open Invoices")) {

            JSONArray parameters = new JSONArray();

            JSONObject parameter1 = new JSONObject();
            parameter1.put("parameterName", "cEmployeeId");
            // The employee parameter reuses accountId, which was read from the cContactId config
            // row.
            parameter1.put("parameterValue", accountId);

            parameters.put(parameter1);

            JSONObject parameter2 = new JSONObject();
            parameter2.put("parameterName", "currentPage");
            parameter2.put("parameterValue", currentPage);

            parameters.put(parameter2);

            JSONObject parameter3 = new JSONObject();
            parameter3.put("parameterName", "pageSize");
            parameter3.put("parameterValue", _skip_Value);

            parameters.put(parameter3);

            JSONObject parameter4 = new JSONObject();
            parameter4.put("parameterName", "lastSync");
            parameter4.put("parameterValue", getLastSyncDate("lastSyncOpenInvoices"));

            parameters.put(parameter4);

            JSONObject parameter5 = new JSONObject();
            parameter5.put("parameterName", "cAccountIds");
            // The account list comes from the local database, so the accounts to deliver must be
            // stored before Open Invoices is requested.
            parameter5.put("parameterValue", MainDBHelper.getAccountsIdToDeliver());

            parameters.put(parameter5);

            jsonObject.put("source", "app_delivery_open_invoices");
            jsonObject.put("element", parameters);
        }

        if (module.equals("Item UPC")) {

            JSONArray parameters = new JSONArray();

            JSONObject parameter1 = new JSONObject();
            parameter1.put("parameterName", "lastSync");
            parameter1.put("parameterValue", getLastSyncDate("lastSyncItemUPC"));

            parameters.put(parameter1);

            JSONObject parameter2 = new JSONObject();
            parameter2.put("parameterName", "cContactId");
            parameter2.put("parameterValue", accountId);

            parameters.put(parameter2);

            JSONObject parameter3 = new JSONObject();
            parameter3.put("parameterName", "currentPage");
            parameter3.put("parameterValue", currentPage);

            parameters.put(parameter3);

            JSONObject parameter4 = new JSONObject();
            parameter4.put("parameterName", "pageSize");
            parameter4.put("parameterValue", _skip_Value);

            parameters.put(parameter4);

            jsonObject.put("source", "app_wms_get_item_multi_upc");
            jsonObject.put("element", parameters);
        }

        if (module.equals("Stops")) {
            // The Stops request is not paged; the truck id comes from TruckFullSynced and defaults
            // to "0" when that row is missing or empty.
            DVConfig _truckFullSynced = MainDBHelper.getSpecificConfig("TruckFullSynced");
            String truckId = _truckFullSynced != null && _truckFullSynced.value != null && !_truckFullSynced.value.isEmpty() ? _truckFullSynced.value : "0";

            // Puts token again under the same key; the value is the same one set at the top.
            jsonObject.put("token", token);
            jsonObject.put("source", "app_del_get_stops");

            JSONArray parameters = new JSONArray();

            JSONObject parameter1 = new JSONObject();
            parameter1.put("parameterName", "nEmployeeId");
            parameter1.put("parameterValue", accountId);
            parameters.put(parameter1);

            JSONObject parameter2 = new JSONObject();
            parameter2.put("parameterName", "cTruckId");
            parameter2.put("parameterValue", truckId);
            parameters.put(parameter2);

            jsonObject.put("element", parameters);
        }

        if (module.equals("Payment Types")) {
            JSONArray parameters = new JSONArray();
            JSONObject parameter1 = new JSONObject();
            parameter1.put("parameterName", "DropdownListId");
            // The dropdown id is sent as the string "23", and the extra Parameters entry is an
            // empty string.
            parameter1.put("parameterValue", "23");
            parameters.put(parameter1);
            JSONObject parameter2 = new JSONObject();
            parameter2.put("parameterName", "Parameters");
            parameter2.put("parameterValue", "");
            parameters.put(parameter2);

            jsonObject.put("source", "get_DropdownList");
            jsonObject.put("element", parameters);
        }

        // Every module goes to the same Data endpoint; only the body and the module name set on
        // DLHttp differ.
        DLHttp _dlHttp = new DLHttp();
        _dlHttp.method = 1;
        _dlHttp.module = module;
        _dlHttp.callbackRequest = callbackRequest;
        _dlHttp.body = jsonObject;

        _dlHttp.urlPath = AppMgr.getURLServer() + "/apiModel/api/Data/Post";
        _dlHttp.execute();
    }

    private static String getLastSyncDate(String configName) {
        DVConfig config = MainDBHelper.getSpecificConfig(configName);
        // A missing row or value returns the all-data date noted at the top of the class, so the
        // first sync of a module downloads everything.
        return config != null && config.value != null ? config.value : "01/01/2010 00:00:00";
    }

    /**
     * Records the next incremental starting point for a module after it syncs; the keys here must
     * match those passed to getLastSyncDate in performSyncProcessModules, or the next request
     * restarts from the all-data date.
     */
    public static void saveLastSyncDate(String module) {

        String lastDate = null;

        // Only seven modules have a last-sync key: Tax Rate, Tax Rate - Account, Files, Items,
        // Item UPC, Warehouse Items and Open Invoices; any other name stores nothing.
        switch (module) {
            case "Tax Rate":
                lastDate = "lastSyncTaxRate";
                break;
            case "Tax Rate - Account":
                lastDate = "lastSyncTaxRateAccountXref";
                break;
            case "Files":
                lastDate = "lastSyncFiles";
                break;
            case "Items":
                lastDate = "lastSyncItems";
                break;
            case "Item UPC":
                lastDate = "lastSyncItemUPC";
                break;
            case "Warehouse Items":
                lastDate = "lastSyncItemWarehouse";
                break;
            case "Open Invoices":
                lastDate = "lastSyncOpenInvoices";
                break;
        }

        if(lastDate != null){
            // Stores whatever lastDateTimeServer holds at call time; for example, after Items
            // finishes, lastSyncItems takes that value and the next Items request sends it as
            // lastSync.
            DVConfig config = new DVConfig(lastDate, lastDateTimeServer);
            MainDBHelper.insertOrUpdateConfig(config);
        }

    }

    //this is a method to decode the token in JSON data
    public static boolean decodeTokenParts(String _token) {
        // Returns true only if every dot-separated part parses as a JSON array whose first object
        // has all five settings; a failing part sets success to false but the loop still goes on
        // to the remaining parts.
        boolean success = true;
        // A limit of 0 drops trailing empty strings, and a token with no dot is handled as a
        // single part.
        String[] parts = _token.split("\\.", 0);
        for (String part : parts) {
            byte[] arr;
            // java.util.Base64 exists only from API 26. Older devices use the Android decoder with
            // the URL-safe flag instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Both decoders use the URL-safe alphabet; input that is not valid Base64 throws
                // IllegalArgumentException, which is not caught here and leaves the method.
                arr = Base64.getUrlDecoder().decode(part);
            } else {
                arr = android.util.Base64.decode(part, android.util.Base64.URL_SAFE);
            }
            String word = new String(arr, StandardCharsets.UTF_8);

            // These strings are the JSON keys read from the decoded part and also the config row
            // names they are saved under, so they must stay spelled exactly as written, expriresOn
            // included.
            String[] settings = {"userId", "tenantId", "currentTime", "expriresOn", "cContactId"};

            JSONObject json_data;
            try {
                JSONArray jsonArray = new JSONArray(word);
                json_data = jsonArray.getJSONObject(0);
                ArrayList<DVConfig> configList = new ArrayList<>();
                for (String setting : settings) {
                    // getString throws JSONException when a key is missing, which skips
                    // insertOrUpdateConfigs below, so none of that part's values are saved.
                    String val = json_data.getString(setting);
                    DVConfig _config = new DVConfig();
                    _config.name = setting;
                    _config.value = val;
                    configList.add(_config);
                }
                // All five settings of one part are written together only after every key has been
                // read.
                MainDBHelper.insertOrUpdateConfigs(configList);
            } catch (JSONException e) {
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    public static void showProgressBar(Activity activity) {
        // Built from the activity's layout inflater with no parent, because the view becomes the
        // dialog's content.
        ProgressBarBinding binding = ProgressBarBinding.inflate((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE), null, false);
        binding.status.setText(activity.getString(R.string.progressDialog));
        int color = ResourcesCompat.getColor(activity.getResources(), R.color.mainGreenNortevikDelivery, null);
        // MULTIPLY tints the indeterminate spinner with the delivery green.
        binding.progressBar.getIndeterminateDrawable().setColorFilter(color, android.graphics.PorterDuff.Mode.MULTIPLY);
        // Stored in the shared dialog field so dissmissProgress can close it later.
        dialog = new Dialog(activity, R.style.PauseDialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(binding.getRoot());
        // Touches outside do not close it; it stays until dissmissProgress dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void setAppearanceQuantity(DVInvoiceItemXref item, Button deductButton, Button appendButton,
                                             TextView quantityText, Resources res) {

        // Three states by exact comparison: nothing delivered is grey, delivered equal to ordered
        // is green buttons, anything else is red buttons. With quantity 5, delivering 0 is grey, 5
        // is green, and 3 is red, as is any count above 5.
        if (item.quantityDelivered == 0) { //gray
            deductButton.setBackgroundTintList(ResourcesCompat.getColorStateList(res, R.color.mainLightGreyNortevik, null));
            appendButton.setBackgroundTintList(ResourcesCompat.getColorStateList(res, R.color.mainLightGreyNortevik, null));
            quantityText.setTextColor(ResourcesCompat.getColor(res, R.color.mainLightGreyNortevik, null));
        } else if (item.quantityDelivered == item.quantity) { //green
            deductButton.setBackgroundTintList(ResourcesCompat.getColorStateList(res, R.color.mainGreenNortevikDelivery, null));
            appendButton.setBackgroundTintList(ResourcesCompat.getColorStateList(res, R.color.mainGreenNortevikDelivery, null));
            quantityText.setTextColor(ResourcesCompat.getColor(res, R.color.mainBlueNortevik, null));
        } else { //red
            deductButton.setBackgroundTintList(ResourcesCompat.getColorStateList(res, R.color.mainRedNortevik, null));
            appendButton.setBackgroundTintList(ResourcesCompat.getColorStateList(res, R.color.mainRedNortevik, null));
            quantityText.setTextColor(ResourcesCompat.getColor(res, R.color.mainBlueNortevik, null));
        }
    }

    /**
     * Returned without being shown, so the caller must call show(); with cancel and outside touch
     * disabled, the OK button is the only way to close it.
     */
    public static Dialog renderDialogOk(Context context, String title, String message, String type) {
        Dialog dialog = new Dialog(context);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogOkBinding binding = DialogOkBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), null, false);
        binding.titleDialog.setText(title);
        binding.messageDialog.setText(message);
        // The button tint comes from getColorByTypeAction, so type must not be null, because a
        // switch on a null String throws NullPointerException.
        binding.btnOkdialog.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(context.getResources(), AppMgr.CommAppMgr().getColorByTypeAction(type), null)));
        binding.btnOkdialog.setOnClickListener((v) -> dialog.dismiss());
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Only Cancel is wired here; Yes has no listener, so callers fetch btnYes by id and attach
     * their own, as openEmail and openPhoneNumber do. The dialog is returned unshown.
     */
    public static Dialog renderDialogYesNo(Context context, String title, String message, String type) {
        final Dialog dialog = new Dialog(context, R.style.PauseDialog);
        DialogYesNoBinding binding = DialogYesNoBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), null, false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        binding.titleDialog.setText(title);
        binding.messageDialog.setText(message);

        binding.btnCancel.setOnClickListener((v) -> dialog.dismiss());
        binding.btnYes.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(context.getResources(), AppMgr.CommAppMgr().getColorByTypeAction(type), null)));
        // Posted so it runs after layout, when getLineCount is known; if either label wraps, both
        // drop to 10 sp, otherwise both use 12 sp, so the two buttons always match.
        binding.btnYes.post(() -> {
            if (binding.btnYes.getLineCount() > 1 || binding.btnCancel.getLineCount() > 1) {
                binding.btnYes.setTextSize(10);
                binding.btnCancel.setTextSize(10);
            } else {
                binding.btnYes.setTextSize(12);
                binding.btnCancel.setTextSize(12);
            }

        });
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Maps DANGER, WARNING, SUCCESS and INFO to color resource ids; any other string falls back to
     * the INFO blue, and null throws NullPointerException in the switch.
     */
    public int getColorByTypeAction(String typeAction) {
        switch (typeAction) {
            case "DANGER":
                return R.color.mainRedNortevik;
            case "WARNING":
                return R.color.mainYellowNortevik;
            case "SUCCESS":
                return R.color.mainGreenNortevikDelivery;
            case "INFO":
                return R.color.mainBlueNortevik;
            default:
                return R.color.mainBlueNortevik;
        }
    }

    /**
     * Same type names as getColorByTypeAction, mapped to raw animation resources; unknown types
     * get the info animation.
     */
    public int getRawAnimationByTypeAction(String typeAction) {
        switch (typeAction) {
            case "DANGER":
                return R.raw.alert_error;
            case "WARNING":
                return R.raw.alert_warning;
            case "SUCCESS":
                return R.raw.alert_success;
            case "INFO":
                return R.raw.alert_info;
            default:
                return R.raw.alert_info;
        }
    }

    /**
     * Unlike renderDialogOk this shows itself right away. imageRawId 0 selects the animation for
     * typeAction; any other id shows that image in the static layout, tinted with the type color.
     * Empty or null title or message hides its text view.
     */
    public static void renderDialogAlertNortevik(Context context, String title, String message, int imageRawId, String typeAction) {
        Dialog dialog = new Dialog(context, R.style.PauseDialog);

        int colorInt = AppMgr.CommAppMgr().getColorByTypeAction(typeAction);

        DialogBasicBinding binding = DialogBasicBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), null, false);

        // Both image layouts start hidden, so exactly one is made visible by the branch below.
        binding.imageLayoutStatic.setVisibility(View.GONE);
        binding.imageLayoutAnimation.setVisibility(View.GONE);

        binding.ivIconClose.setOnClickListener((v) -> dialog.dismiss());

        binding.tvMessage.setText(title);
        binding.tvMessageDetail.setText(message);

        // The bottom strip always takes the type color, whichever image branch runs.
        binding.viewBottom.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(colorInt)));

        if (title == null || title.isEmpty()) {
            binding.tvMessage.setVisibility(View.GONE);
        }

        if (message == null || message.isEmpty()) {
            binding.tvMessageDetail.setVisibility(View.GONE);
        }

        if (imageRawId == 0) {

            int lottie = AppMgr.CommAppMgr().getRawAnimationByTypeAction(typeAction);

            binding.imageLayoutAnimation.setVisibility(View.VISIBLE);
            binding.imageLayoutAnimation.setAnimation(lottie);
        } else {
            binding.imageLayoutStatic.setVisibility(View.VISIBLE);
            binding.imageLayoutStatic.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(colorInt)));
            binding.ivIndicator.setImageResource(imageRawId);
        }

        dialog.setContentView(binding.getRoot());
        // The transparent background is set on the window after the content view, just before
        // showing.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Status codes 1 and 2 share the not-approved icon, 3 gives pending and 4 gives sent; any
     * other value returns null, so callers must handle a missing drawable.
     */
    public static Drawable getImageResourceLocalStatus(Context context, int os) {
        int resId = 0;

        switch (os) {
            case 1:
            case 2:

                resId = R.drawable.icon_not_approved;
                break;

            case 3:

                resId = R.drawable.icon_pending;
                break;

            case 4:

                resId = R.drawable.icon_sent;
                break;
        }

        return resId > 0 ? ResourcesCompat.getDrawable(context.getResources(), resId, null) : null;
    }

    public static Intent openWazeNavigationToB(double latitude, double longitude) {
        // Builds a Waze web link that starts navigation to the coordinates; the doubles are
        // appended with Java's default decimal form, for example 40.5.
        String wazeUrl = "https://waze.com/ul?ll=" + latitude + "," + longitude + "&navigate=yes";

        Uri wazeUri = Uri.parse(wazeUrl);

        return new Intent(Intent.ACTION_VIEW, wazeUri);
    }

    public static Intent openGoogleMapsNavigationToB(double latitude, double longitude) {
        // The google.navigation scheme starts turn-by-turn navigation, and setPackage limits the
        // intent to the Google Maps app.
        String googleMapsUrl = "google.navigation:q=" + latitude + "," + longitude;

        Uri googleMapsUri = Uri.parse(googleMapsUrl);

        return new Intent(android.content.Intent.ACTION_VIEW, googleMapsUri).setPackage("com.google.android.apps.maps");
    }

    public static void openMap(double lat, double lng, Activity context) {
        Intent wazeIntent = openWazeNavigationToB(lat, lng);

        Intent gMapsIntent = openGoogleMapsNavigationToB(lat, lng);

        // The chooser is built around the Waze intent, and the Maps intent is added as an initial
        // choice so both appear as options; the chooser title is a fixed Spanish string rather
        // than a resource.
        Intent dialogChoose = Intent.createChooser(wazeIntent, "Selecciona una opción");

        dialogChoose.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{gMapsIntent});

        context.startActivity(dialogChoose);
    }

    public static void openEmail(String[] destinations, String subject, Activity _this) {
        // destinations must have at least one entry, since the first address is put into the
        // confirmation text; all entries go to the mail app.
        String replace4 = String.format(Locale.getDefault(), _this.getString(R.string.emailQuestion), destinations[0]);

        Dialog dialog = AppMgr.renderDialogYesNo(_this, _this.getString(R.string.email), replace4, "INFO");
        Button btnYes = dialog.findViewById(R.id.btnYes);

        btnYes.setOnClickListener((v) -> {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, destinations);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            // The mail intent is started only when some app handles mailto, and the dialog closes
            // in either case.
            if (intent.resolveActivity(_this.getPackageManager()) != null) {
                _this.startActivity(intent);
            }
            dialog.dismiss();
        });

        dialog.show();
    }

    public static void openPhoneNumber(String phone, Activity _this) {
        String replace = String.format(Locale.getDefault(),
                _this.getString(R.string.call), phone);

        Dialog dialog = AppMgr.renderDialogYesNo(_this, _this.getString(R.string.callLabel), replace, "INFO");
        Button btnYes = dialog.findViewById(R.id.btnYes);

        btnYes.setOnClickListener((v) -> {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed and the user still confirms the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            if (intent.resolveActivity(_this.getPackageManager()) != null) {
                _this.startActivity(intent);
            }
            dialog.dismiss();
        });

        dialog.show();
    }

    public static void dissmissProgress() {
        // Does nothing when no progress dialog exists or it is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //Starts the given activity with the bundle as extras.
    public void loadActivity(Class acvtivity, Context context, Bundle bundle) {
        Intent start = new Intent(context, acvtivity);
        // The bundle is copied into the intent's extras for the started activity to read.
        start.putExtras(bundle);
        context.startActivity(start);
    }

    public void loadFragment(Fragment fragment, String tag, int container, FragmentActivity fragmentActivity) {
        FragmentManager manager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // Animations must be set before add for them to apply to this operation.
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left);

        // add, not replace: fragments already in the container stay beneath the new one, and with
        // no addToBackStack call Back does not undo the change.
        transaction.add(container, fragment, tag);
        // commit is asynchronous and throws IllegalStateException if the activity has already
        // saved its state.
        transaction.commit();
    }

    //update or set the language config.
    public static void setAppLocale(String localeCode, Activity _this) {
        Resources resources = _this.getResources();
        Configuration configuration = resources.getConfiguration();
        // Expects a bare language code such as en, which is the default stored by
        // setAppLocaleCurrent.
        Locale locality = new Locale(localeCode);
        configuration.setLocale(locality);
        _this.getApplicationContext().createConfigurationContext(configuration);
    }

    //Change the font-sizes in the current context.
    public void adjustFontScale(Context context, float scale, WindowManager windowManager) {
        Configuration configuration = context.getResources().getConfiguration();
        // Changes fontScale on the context's current configuration, then pushes it back with
        // updateConfiguration.
        configuration.fontScale = scale;
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Text size scales with scaledDensity = fontScale × density; scale 1.3 on a density 3.0
        // display gives 3.9.
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        context.getResources().updateConfiguration(configuration, metrics);
    }

    public int getPixels(int dp, Activity activity) {
        float denisty = activity.getResources().getDisplayMetrics().density;
        // Truncates rather than rounds: 10 dp at density 2.625 is 26.25, which becomes 26 px.
        return (int) (dp * denisty);
    }

    public static void showStopDetail(DVStop stop, Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.PauseDialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        ModalStopInfoBinding binding = ModalStopInfoBinding.inflate(activity.getLayoutInflater(), null, false);
        // The address line is followed by city, state code and zip on a second line; any null
        // field is printed as the text null.
        binding.tvValueAddress.setText(String.format(Locale.getDefault(), "%s\n%s, %s %s ", stop.addressLine, stop.city, stop.stateCode, stop.zipCode));
        binding.tvValueEmail.setText(stop.email);
        binding.lblTitle.setText(String.format(Locale.getDefault(), activity.getString(R.string.stop) + " #%s", stop.stopNumber));
        binding.tvValueName.setText(stop.company);
        binding.tvValueContact.setText(stop.contact);
        binding.tvValuePhone.setText(stop.phone);

        // The icons open the map chooser and the email and phone confirmation dialogs, while this
        // stop dialog stays open behind them.
        binding.ivAddress.setOnClickListener((v) -> openMap(stop.latitude, stop.longitude, activity));
        binding.ivEmail.setOnClickListener((v) -> openEmail(new String[]{stop.email}, "", activity));
        binding.ivPhone.setOnClickListener((v) -> openPhoneNumber(stop.phone, activity));
        binding.closeView.setOnClickListener((view) -> dialog.dismiss());
        // Touching the backdrop view closes the dialog, the same as the close button.
        binding.view.setOnClickListener((view) -> dialog.dismiss());

        dialog.setContentView(binding.getRoot());
        // The slide-in starts on the modal view before show, so it plays as the dialog appears.
        SlideAnimationUtils.slideFadeIn(activity, binding.modalView);
        dialog.show();
    }

    //Geocodes the stop address into a position, or returns null when it can't be resolved.
    public static Position getGeocoderPositionStop(DVStop stop, Context context) {
        // An empty or null address line skips the lookup and returns null at once.
        if (stop.addressLine != null && !stop.addressLine.isEmpty()) {
            String addressStop = String.format(Locale.getDefault(), "%s, %s, %s", stop.addressLine, stop.city, stop.stateCode);
            Double latitude;
            Double longitude;
            List<Address> addresses = new ArrayList<>();
            // Geocoding runs with Locale.ENGLISH, whatever the app language.
            Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);

            try {
                // getFromLocationName blocks while it queries the geocoder, so this method belongs
                // off the main thread; on IOException the list stays empty and the method returns
                // null.
                addresses = geocoder.getFromLocationName(addressStop, 1);
            } catch (IOException e) {
                Log.e("GEOCODER", "Impossible to connect to Geocoder", e);
            }

            if (addresses != null && addresses.size() > 0) {
                Address location = addresses.get(0);
                if (location.hasLatitude() && location.hasLongitude()) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // Position takes longitude first and latitude second, so the order here must
                    // be kept.
                    return new Position(longitude, latitude);
                }
            }
        }

        return null;
    }

    public static Struct_Company getCompanyHeader(Context context) {
        DVConfig nameConfig = MainDBHelper.getSpecificConfig("CompanyName");
        DVConfig addressConfig = MainDBHelper.getSpecificConfig("CompanyAddress");
        DVConfig sloganConfig = MainDBHelper.getSpecificConfig("CompanySlogan");

        // Starts from the configureHeader placeholder name with empty address, city, phone and
        // slogan, so a missing config row leaves that field at its default.
        Struct_Company company = new Struct_Company(context.getString(R.string.configureHeader), "", "", "", "");

        if (nameConfig != null && nameConfig.value != null) {
            company.companyName = nameConfig.value;
        }

        if (addressConfig != null && addressConfig.value != null) {
            String companyAddress = addressConfig.value;

            int index1 = companyAddress.indexOf(",");
            int index2 = companyAddress.indexOf("Tel:");
            int index3 = companyAddress.indexOf("Fax:");

            // Splits a single address string only when a comma, Tel: and Fax: all occur after the
            // first character. For A, B Tel:1 Fax:2 the address is A, the city is B plus a
            // trailing space (the +2 skips the comma and one space), and the phone is TEL:1 plus a
            // space; everything from Fax: onward is dropped.
            if (index1 > 0 && index2 > 0 && index3 > 0) {
                company.lineAddress = companyAddress.substring(0, index1).toUpperCase();
                company.lineCity = companyAddress.substring(index1 + 2, index2).toUpperCase();
                company.linePhone = companyAddress.substring(index2, index3).toUpperCase();
            }
        }

        if (sloganConfig != null && sloganConfig.value != null) {
            company.slogan = sloganConfig.value;
        }

        return company;
    }

    ////////// PRINTER ///////////
    public static void saveDataPrinter(Struct_Device deviceData) {
        // Stores model, connection type and Bluetooth address; the Wi-Fi address and port that
        // getDataPrinter reads are not written here.
        ArrayList<DVConfig> list = new ArrayList<>();
        list.add(new DVConfig("ModelDevicePrint", deviceData.model));
        list.add(new DVConfig("TypeConnectionDevicePrint", deviceData.typeConnection));
        list.add(new DVConfig("BluetoothAddressDevicePrint", deviceData.bluetoothAddress));
        MainDBHelper.insertOrUpdateConfigs(list);
    }

    //return the data of printer
    public static Struct_Device getDataPrinter() {
        Struct_Device device = new Struct_Device();
        DVConfig modelStr = MainDBHelper.getSpecificConfig("ModelDevicePrint");

        String modelSave = modelStr != null && modelStr.value != null ? modelStr.value : "";

        // The stored model name is matched against the Utils.getPrinters list, with an empty
        // string when nothing is stored.
        ArrayList<Struct_Device> models = Utils.getPrinters();

        boolean found = false;

        for (Struct_Device printer : models) {
            if (printer.model.equals(modelSave)) {
                device = printer;
                found = true;
                break;
            }
        }

        if (!found) {
            // Without a match the entry at index 1 is used, so the printer list needs at least two
            // entries.
            device = models.get(1);
        }

        DVConfig typeConnectionConfig = MainDBHelper.getSpecificConfig("TypeConnectionDevicePrint");

        // Stored connection fields then overwrite those on the chosen entry, one by one, only when
        // their rows exist.
        if (typeConnectionConfig != null) {
            device.typeConnection = typeConnectionConfig.value;
        }

        DVConfig bluetoothAddressConfig = MainDBHelper.getSpecificConfig("BluetoothAddressDevicePrint");

        if (bluetoothAddressConfig != null) {
            device.bluetoothAddress = bluetoothAddressConfig.value;
        }

        DVConfig ipWifiAddressConfig = MainDBHelper.getSpecificConfig("IpWifiAddressDevicePrint");

        if (ipWifiAddressConfig != null) {
            device.ipWifiAddress = ipWifiAddressConfig.getValue();
        }

        DVConfig portConfig = MainDBHelper.getSpecificConfig("portDevicePrint");

        if (portConfig != null) {
            // parseInt throws NumberFormatException when the stored port is null or not numeric.
            device.portNumber = Integer.parseInt(portConfig.getValue());
        }

        return device;
    }

    public static void setButtonLoading(MaterialButton materialButton) {
        // Disables the button while it shows a spinning icon; the original icon is not saved or
        // restored here.
        materialButton.setEnabled(false);

        Drawable icon = materialButton.getIcon();
        // An icon that can already animate is reused; otherwise the theme's small indeterminate
        // progress drawable replaces it.
        if (!(icon instanceof Animatable)) {
            Context wrapper = materialButton.getContext();
            icon = getProgressBarDrawable(wrapper);
            materialButton.setIcon(icon);
        }

        ((Animatable) icon).start();
    }

    private static Drawable getProgressBarDrawable(Context wrapper) {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs false, typedValue.data holds the style reference of
        // progressBarStyleSmall, which obtainStyledAttributes then reads.
        wrapper.getTheme().resolveAttribute(android.R.attr.progressBarStyleSmall, typedValue, false);
        TypedArray a = wrapper.obtainStyledAttributes(typedValue.data,
                new int[]{android.R.attr.indeterminateDrawable});
        // The drawable is taken before recycle, since the TypedArray cannot be read after it is
        // recycled.
        Drawable progressBar = a.getDrawable(0);
        a.recycle();

        return progressBar;
    }

    //Checks if we have acess to the external storage
    public static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        // True only for the read-only mounted state; unmounted or missing storage also gives
        // false.
        return Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState);
    }

    public static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        // MEDIA_MOUNTED means mounted with read and write access; the read-only state gives false
        // here.
        return Environment.MEDIA_MOUNTED.equals(extStorageState);
    }

    //get the config value, or the given default when there is no config value
    public static String getConfigValue(String key, String val) {
        DVConfig triggerEventsConfig = MainDBHelper.getSpecificConfig(key);
        // For example, getConfigValue("x", "5") returns "5" when there is no x row or its value is
        // null.
        return triggerEventsConfig != null && triggerEventsConfig.getValue() != null ? triggerEventsConfig.getValue() : val;
    }

    /**
     * Meant to be called from an activity's dispatchTouchEvent: on a finger-down while an EditText
     * has focus, focus is cleared and the keyboard hidden unless the touch falls inside the
     * focused field or any other touchable EditText, so moving from one field to another keeps the
     * keyboard up.
     */
    public static void setDispatchTouchEvent(MotionEvent ev, Activity activity) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = activity.getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                boolean isClickEvent = false;
                // getTouchables walks every touchable view in the window, and the first EditText
                // containing the touch point stops the search.
                for (View v : view.getRootView().getTouchables()) {
                    if (v instanceof EditText) {
                        Rect rect = new Rect();
                        v.getGlobalVisibleRect(rect);
                        if (rect.contains((int) ev.getX(), (int) ev.getY())) {
                            isClickEvent = true;
                            break;
                        }
                    }
                }
                if (!isClickEvent && !outRect.contains((int) ev.getX(), (int) ev.getY())) {
                    view.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The window token of the view that had focus is what hideSoftInputFromWindow
                    // needs, so it is passed even though focus was just cleared.
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }
}
