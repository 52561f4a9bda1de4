/*
 * Runs at startup. It fills shared AppMgr state (database helper and writable database, API
 * manager, device type, catalog path and screen size), then sets up the scanner profile and
 * locale, and loads any saved token. It then reads three stored config entries. When they show a
 * synced, still-open session, it opens the dashboard, first fetching server URLs if online.
 * Otherwise it opens the login screen. In the login and offline paths it finishes itself after a
 * 2000 ms delay, and after a 200 response it finishes at once.
 */
package com.nortevik.delivery;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.nortevik.delivery.activities.DashboardActivity;
import com.nortevik.delivery.activities.LoginActivity;
import com.nortevik.delivery.api.APIMgr;
import com.nortevik.delivery.databinding.ActivityMainBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.main.DBHelper;
import com.nortevik.delivery.models.DVConfig;
import com.nortevik.delivery.services.barcode.barcodeBroadcast.BarcodeBroadcast;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    ActivityMainBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // The helper must be assigned first, because getSessionToken and the config reads below go
        // through AppMgr.MainDBHelper.
        AppMgr.MainDBHelper = DBHelper.getInstance(this);
        AppMgr.DBObject = AppMgr.MainDBHelper.getWritableDatabase();
        AppMgr.ApiMgr = APIMgr.getInstance(MainActivity.this);
        // The binding field is null when the inflated layout variant has no isPhone view, so this
        // records which variant was used.
        AppMgr.isPhone = binding.isPhone != null;
        AppMgr.catalogPath = getFilesDir().getPath().concat("/Catalog");
        File directory = new File(AppMgr.catalogPath);
        // The folder is created only when missing, and mkdir's boolean result is printed.
        if (!directory.exists())
            System.out.println("CATALOG FOLDER CREATED   " + directory.mkdir());
        // set up scanner profile
        BarcodeBroadcast barcodeBroadcast = new BarcodeBroadcast();
        barcodeBroadcast.setupScannerProfile(this);

        AppMgr.setAppLocaleCurrent(this);
        getSessionToken();
        //Get workspace dimension
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AppMgr.height = metrics.heightPixels;
        AppMgr.width = metrics.widthPixels;


        DVConfig dataSynced = AppMgr.MainDBHelper.getSpecificConfig("dataSynced");
        DVConfig sessionClosed = AppMgr.MainDBHelper.getSpecificConfig("sessionClosed");
        DVConfig lastLogin = AppMgr.MainDBHelper.getSpecificConfig("lastLogin");

        // Values are compared as strings. With dataSynced "1", sessionClosed "0" and any non-null
        // lastLogin, the session is resumed. A missing entry or any other value sends the user to
        // login with isLogged false.
        if (dataSynced != null && dataSynced.value.equals("1") && sessionClosed != null && sessionClosed.value.equals("0") && lastLogin != null && lastLogin.getValue() != null) {
            requestURLServer(lastLogin.value);
        } else {
            AppMgr.isLogged = false;
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                extras = new Bundle();
            }
            AppMgr.CommAppMgr().loadActivity(LoginActivity.class, MainActivity.this, extras);
            // The activity finishes 2000 ms after opening the login screen.
            new Handler().postDelayed(this::finish, 2000);
        }
    }

    /**
     * Static and dependent on AppMgr.MainDBHelper already being set. When the stored token is
     * missing or empty, AppMgr.token keeps its previous value.
     */
    public static void getSessionToken() {

        DVConfig token = AppMgr.MainDBHelper.getSpecificConfig("commonToken");
        if (token != null && token.value != null && token.value.length() > 0)
            AppMgr.token = token.value;
    }

    // ACTIVIDAD PARA REQUEST URL FINAL DEL SERVIDOR
    private void requestURLServer(String lastLogin) {
        // Without internet, the dashboard opens as logged in without fetching the server URLs.
        if (AppMgr.isInternetAvailable(MainActivity.this)) {
            AppMgr.performGetURLServerRequest((data, statusCode, errorText, context) -> {
                // Only a 200 response sets the server URLs and opens the dashboard. A JSON error
                // shows an alert instead.
                if (statusCode == 200) {
                    try {
                        System.out.println(data);
                        JSONObject jsonRootObject = new JSONObject(data);
                        // A missing AppURL or WebService key throws JSONException, so the catch
                        // below shows the alert instead of opening the dashboard.
                        AppMgr.setURLServer(jsonRootObject.getString("AppURL"), jsonRootObject.getString("WebService"));
                        AppMgr.isLogged = true;
                        AppMgr.CommAppMgr().loadActivity(DashboardActivity.class, MainActivity.this, new Bundle());
                        finish();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The alert is titled with the status code, here 200, and shows the parse
                        // error message.
                        AppMgr.renderDialogAlertNortevik(this, String.valueOf(statusCode), e.getMessage(), 0, "DANGER");
                    }
                } else {
                    AppMgr.renderDialogAlertNortevik(this, String.valueOf(statusCode), errorText, 0, "DANGER");
                }
            }, lastLogin);
        } else {
            AppMgr.isLogged = true;
            AppMgr.CommAppMgr().loadActivity(DashboardActivity.class, MainActivity.this, new Bundle());
            new Handler().postDelayed(this::finish, 2000);
        }
    }
}
