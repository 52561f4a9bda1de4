/*
 * Runs sign-in for the delivery app: checks the typed name and password, asks a server for the app
 * and web-service URLs, then posts the credentials plus device details to the login endpoint. The
 * flow goes startLoginAction → requestURLServer → requestLogin, and each step is an async callback
 * through AppMgr that starts the next. On success, tokens, the encrypted password and the last
 * user name are saved as config rows, then the user goes either straight to the dashboard or first
 * through SyncActivity, whose OK result opens the dashboard. Typing a different user than the
 * saved one first asks for confirmation, deletes the local database and restarts through
 * MainActivity. That restart carries the new credentials in extras, which startLoginChangeUser
 * reads to log in automatically.
 */
package com.nortevik.delivery.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.nortevik.delivery.MainActivity;
import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.LoginLayoutBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVConfig;
import com.nortevik.delivery.utils.CryptoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    /**
     * Registered in onCreate, because activity result launchers must be registered before the
     * activity reaches STARTED; used only when a login needs the sync step.
     */
    ActivityResultLauncher<Intent> activityResult;
    LoginLayoutBinding binding;
    int disabledColor;
    int enableColor;
    /**
     * Saved "lastLogin" row read at startup; startLoginAction compares it with the typed name to
     * decide whether switching user needs a database wipe.
     */
    DVConfig configLastLogin;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The locale is applied before the layout is inflated so strings load in the chosen
        // language; onConfigurationChanged applies it again.
        AppMgr.setAppLocaleCurrent( this );

        binding = LoginLayoutBinding.inflate(getLayoutInflater(), null, false);

        // Phones are locked to portrait; other devices keep free rotation.
        if (AppMgr.isPhone) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(binding.getRoot());

        disabledColor = ResourcesCompat.getColor(getResources(), R.color.greyBorder, null);
        enableColor = ResourcesCompat.getColor(getResources(), R.color.mainBlueNortevik, null);

        Calendar calendar = Calendar.getInstance();

        binding.txtCopyRight.setText(String.format(Locale.getDefault(), getResources().getString(R.string.copyRight), calendar.get(Calendar.YEAR), "1.0.5"));

        context = this;

        binding.loginLayout.setOnClickListener(view -> {
            startLoginAction();
        });

        binding.edtPassword.setOnEditorActionListener((v, actionId, event) -> {
            // Fires on the keyboard's Done action, or on Enter, where event is null or only the
            // ACTION_DOWN half counts, so one key press does not log in twice.
            if (actionId == EditorInfo.IME_ACTION_DONE || (actionId == EditorInfo.IME_NULL
                    && (event == null || event.getAction() == KeyEvent.ACTION_DOWN))) {
                startLoginAction();
            }
            // Returning false leaves the default editor handling in place after the login starts.
            return false;
        });

        System.out.println("ONLY LOGIN");

        configLastLogin = AppMgr.MainDBHelper.getSpecificConfig("lastLogin");

        // A remembered user name is filled in and focus moves to the password field.
        if (configLastLogin != null && configLastLogin.getValue() != null) {
            binding.edtName.setText(configLastLogin.getValue());
            binding.edtPassword.requestFocus();
        }

        activityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            int resultCode = result.getResultCode();

            if (resultCode == RESULT_OK) {
                // Open the dashboard when the sync activity returns OK
                Bundle bundle = new Bundle();
                AppMgr.CommAppMgr().loadActivity(DashboardActivity.class, this, bundle);
                finish();
            }
        });

        // When onlyLogin is false, the intent may carry credentials from a user switch, and login
        // starts without input.
        if (!AppMgr.onlyLogin) {
            startLoginChangeUser();
        }

        // Check if we have to show a message when the activity is executed
        showMessageBundle();
    }

    /**
     * Reads an optional "ShowMessageWarning" extra and shows it in a warning dialog; an absent or
     * empty value shows nothing.
     */
    private void showMessageBundle() {
        //obtenemos la info enviada en la intend
        Bundle datos = this.getIntent().getExtras();
        if (datos != null) {
            String warningMessage = datos.getString("ShowMessageWarning", "");

            if (warningMessage != null && !warningMessage.isEmpty()) {
                // Posting to the main looper defers the dialog until onCreate has returned and the
                // window is set up.
                new Handler().post(() -> {
                    Dialog dialog = AppMgr.renderDialogOk(this, "", warningMessage, "WARNING");
                    dialog.show();
                });
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppMgr.setAppLocaleCurrent( this );
    }

    /**
     * Auto-login for a user switch; it runs only when both "newUser" and "newPw" extras are
     * non-empty. The values are put into the fields because requestLogin reads the credentials
     * from the fields, not from parameters.
     */
    private void startLoginChangeUser() {
        Bundle datos = this.getIntent().getExtras();
        if (datos != null) {
            String newUser = datos.getString("newUser", null);
            String newPw = datos.getString("newPw", null);
            String oldTenant = datos.getString("oldTenant", "");

            if (newUser != null && !newUser.isEmpty() && newPw != null && !newPw.isEmpty()) {
                binding.edtName.setText(newUser);
                binding.edtPassword.setText(newPw);

                AppMgr.showProgressBar(LoginActivity.this);
                // The URL request starts 400 ms later on the main looper, after the progress bar
                // is shown.
                new Handler().postDelayed(() -> requestURLServer(newUser, oldTenant), 400);
            }
        }
    }

    /**
     * The saved name is compared with the trimmed typed name, so "bob " matches a saved "bob"; a
     * mismatch goes to the wipe dialog, and a match starts login with the untrimmed text and no
     * previous tenant.
     */
    void startLoginAction() {
        if (ValidateCredentials(binding.edtName, binding.edtPassword)) {
            if (configLastLogin != null && configLastLogin.getValue() != null
                    && !configLastLogin.getValue().equals(Objects.requireNonNull(binding.edtName.getText()).toString().trim())) {
                DeleteConfigConfirmation();
            } else {
                requestURLServer(Objects.requireNonNull(binding.edtName.getText()).toString(), "");
                AppMgr.showProgressBar(LoginActivity.this);
            }
        }
    }

    /**
     * Step one of login: on HTTP 200 the body must hold "AppURL" and "WebService", which are
     * stored in AppMgr before requestLogin runs. A missing key or malformed JSON ends in the "Bad
     * response object" dialog, and any other status shows the error with the status code as title.
     */
    private void requestURLServer(String userName, String oldTenant) {
        AppMgr.performGetURLServerRequest((responseBody, statusCode, error, object) -> {
            if (statusCode == 200) { // OK
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);

                    AppMgr.setURLServer(jsonObject.getString("AppURL"), jsonObject.getString("WebService"));

                    // The onlyLogin flag is read now, when the URL reply arrives, and passed along
                    // with the tenant from before the switch.
                    requestLogin(AppMgr.onlyLogin, oldTenant);
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppMgr.dissmissProgress();
                    Dialog dialog = AppMgr.renderDialogOk(context, "Error", "Bad response object", "DANGER");
                    dialog.show();
                }

            } else { // Error
                AppMgr.renderDialogAlertNortevik(LoginActivity.this, String.valueOf(statusCode), error, 0, "DANGER");
                AppMgr.dissmissProgress();
            }

        }, userName);
    }

    /**
     * Handles a switch to a different user; nothing changes unless Yes is pressed.
     */
    private void DeleteConfigConfirmation() {
        final Dialog dialog = AppMgr.renderDialogYesNo(this, getString(R.string.app_name), getString(R.string.changeUser), "WARNING");
        ((Button) dialog.findViewById(R.id.btnYes)).setOnClickListener(view -> {

            AppMgr.StartSyncCatalog = true;

            // Delete the current SQLite database instance
            File dbFile = new File(AppMgr.MainDBHelper.getWritableDatabase().getPath());

            // The rest runs only if the database file was actually removed; otherwise the dialog
            // just closes.
            if (dbFile.delete()) {
                // The tenant id is read through the helper after the file delete, and an absent
                // row or value becomes an empty string.
                DVConfig getTenantId = AppMgr.MainDBHelper.getSpecificConfig("tenantId");
                String lastTenantId = "";

                if (getTenantId != null && getTenantId.getValue() != null) {
                    lastTenantId = getTenantId.getValue();
                }

                AppMgr.isLogged = false;
                AppMgr.onlyLogin = false;
                Bundle dataBundle = new Bundle();
                // These keys match the extras that startLoginChangeUser reads, so the next login
                // screen can sign in with the typed credentials.
                dataBundle.putString("newUser", Objects.requireNonNull(binding.edtName.getText()).toString());
                dataBundle.putString("newPw", Objects.requireNonNull(binding.edtPassword.getText()).toString());
                dataBundle.putString("oldTenant", lastTenantId);

                AppMgr.CommAppMgr().loadActivity(MainActivity.class, this, dataBundle);

                // Create a new SQLite empty instance
                AppMgr.MainDBHelper.setNewInstance();
                AppMgr.startDate = "";

                AppMgr.StartSyncCatalog = true;
            } else {
                System.out.println("Database not found");
            }

            // Both cancel and dismiss close the dialog whether or not the delete succeeded.
            dialog.cancel();
            dialog.dismiss();
        });

        dialog.show();
    }

    @SuppressWarnings("deprecation")
    private void requestLogin(boolean onlyLogin, String oldTenant) {
        try {
            JSONObject request = new JSONObject();
            // get info about the cellphone
            String deviceID = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The OS label is "ANDROID " plus the name of the Build.VERSION_CODES field whose
            // value equals SDK_INT.
            String deviceOS = "ANDROID " + AppMgr.osCodeName();
            String deviceName = Build.MODEL;
            String deviceOSVersion = Build.VERSION.RELEASE;
            String user = Objects.requireNonNull(binding.edtName.getText()).toString();
            String pass = Objects.requireNonNull(binding.edtPassword.getText()).toString();

            request.put("user", user.trim());
            request.put("password", pass.trim());
            request.put("deviceId", deviceID);
            request.put("deviceName", deviceName);
            request.put("deviceOS", deviceOS);
            request.put("deviceOSVersion", deviceOSVersion);
            request.put("appVersion", "1.0.5");
            // The app id is a fixed value sent with every login.
            request.put("appId", "6");

            // A server reply with HTTP 200 still carries its own "code" in the first element of a
            // JSON array; only code 200 counts as success.
            AppMgr.performNewLoginRequest((responseBody, statusCode, error, object) -> {

                if (statusCode == 200) { // OK

                    try {
                        JSONArray jArray = new JSONArray(responseBody);

                        // Only the first array element is read; an empty array throws and ends in
                        // the generic "Bad response object" dialog.
                        JSONObject jObj = jArray.getJSONObject(0);
                        int code = jObj.getInt("code");
                        // The progress bar is dismissed before the code is checked, so every path
                        // below runs without it.
                        AppMgr.dissmissProgress();

                        if (code == 200) {
                            ArrayList<DVConfig> configValues = new ArrayList<>();
                            String token = jObj.getString("token");
                            String apiToken = jObj.getString("api_token");
                            String endPoint = jObj.getString("endpoint");

                            AppMgr.token = token;

                            // A token that decodeTokenParts rejects stops login before anything is
                            // saved; the dialog is shown and the password cleared.
                            if (!AppMgr.decodeTokenParts(token)) {
                                new Handler().post(() -> {
                                    Dialog dialog = AppMgr.renderDialogOk(this, "", getString(R.string.loginError), "WARNING");
                                    dialog.show();
                                    clearEdit();
                                });

                                return;
                            }

                            // Any exception while encrypting or building the rows shows the login
                            // error, clears the password and returns, so no rows are saved.
                            try {
                                CryptoUtils.init();

                                String password = binding.edtPassword.getText().toString().trim();
                                String cipherPassword = CryptoUtils.encrypt(password);
                                String userLastLogin = binding.edtName.getText().toString().trim();
                                DVConfig configLastLogin = new DVConfig("lastLogin", userLastLogin);
                                // The password is stored only as the output of
                                // CryptoUtils.encrypt, after CryptoUtils.init.
                                DVConfig configUserPassword = new DVConfig("listasoPrivateViaKey2019", cipherPassword);
                                DVConfig configGlobalToken = new DVConfig("commonToken", token);
                                // Writing "0" marks the session as open for the new login.
                                DVConfig configSessionClosed = new DVConfig("sessionClosed", "0");
                                DVConfig configGlobalApiToken = new DVConfig("commonApiToken", apiToken);
                                DVConfig configGlobalEndPoint = new DVConfig("commonEndPoint", endPoint);

                                configValues.add(configLastLogin);
                                configValues.add(configUserPassword);
                                configValues.add(configGlobalToken);
                                configValues.add(configSessionClosed);
                                configValues.add(configGlobalApiToken);
                                configValues.add(configGlobalEndPoint);

                                DVConfig getTenantId = AppMgr.MainDBHelper.getSpecificConfig("tenantId");

                                // The local catalog is cleared when the stored tenantId differs
                                // from the old one; for example, a stored "T2" against an old "T1"
                                // clears it. On a normal login, where the old tenant is empty, any
                                // non-empty stored id clears it.
                                if (getTenantId != null && getTenantId.getValue() != null && !getTenantId.getValue().equals(oldTenant)) {
                                    AppMgr.deleteCatalog();
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Dialog dialog = AppMgr.renderDialogOk(this, "", getString(R.string.loginError), "WARNING");
                                dialog.show();
                                clearEdit();
                                return;
                            }

                            // This runs only when the block above completed, so all configs are
                            // saved together.
                            AppMgr.MainDBHelper.insertOrUpdateConfigs(configValues);

                            // A plain re-login goes straight to the dashboard and resets the
                            // global flag; otherwise SyncActivity runs first and the launcher
                            // callback opens the dashboard.
                            if (onlyLogin) {
                                AppMgr.onlyLogin = false;
                                AppMgr.CommAppMgr().loadActivity(DashboardActivity.class, this, new Bundle());
                                finish();
                            } else {
                                Intent intent = new Intent(this, SyncActivity.class);
                                activityResult.launch(intent);
                            }

                        } else {
                            // On a non-200 code the server's "descripcion" text is shown under the
                            // title "Error <code>".
                            String description = jObj.getString("descripcion");
                            clearEdit();
                            Dialog dialog = AppMgr.renderDialogOk(context, "Error " + code, description, "DANGER");
                            dialog.show();
                        }

                    } catch (Exception e) {
                        AppMgr.dissmissProgress();
                        Dialog dialog = AppMgr.renderDialogOk(context, "Error", "Bad response object", "DANGER");
                        dialog.show();
                    }
                } else {
                    AppMgr.dissmissProgress();
                    // Only statuses 0 (offline), 401 and 500 get a dialog; any other non-200
                    // status just removes the progress bar, and only 401 clears the password.
                    switch (statusCode) {
                        case 0:
                            AppMgr.renderDialogAlertNortevik(this, getString(R.string.nortevik), getString(R.string.error_offLine), 0, "DANGER");
                            break;

                        case 401:
                            AppMgr.renderDialogAlertNortevik(this, getString(R.string.error_credential), getString(R.string.error_token), 0, "DANGER");
                            clearEdit();
                            break;

                        case 500:
                            AppMgr.renderDialogAlertNortevik(this, getString(R.string.nortevik), getString(R.string.error_server), 0, "DANGER");
                            break;
                    }
                }
            }, request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Checks that user name and password are not empty
    private Boolean ValidateCredentials(EditText pUser, EditText pPass) {

        // TextUtils.isEmpty is true for null or zero length, so a name of spaces passes; only the
        // first empty field gets an error mark.
        if (TextUtils.isEmpty(pUser.getText())) {
            pUser.setError(getString(R.string.errorUserName));
            return false;
        } else if (TextUtils.isEmpty(pPass.getText())) {
            pPass.setError(getString(R.string.errorPassword));
            return false;
        }

        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // call function in AppMgr Class
        AppMgr.setDispatchTouchEvent(event, this);

        return super.dispatchTouchEvent(event);
    }

    /**
     * Clears only the password and puts focus there so the user can retype it; the name stays.
     */
    private void clearEdit() {
        binding.edtPassword.setText("");
        binding.edtPassword.requestFocus();
    }
}
