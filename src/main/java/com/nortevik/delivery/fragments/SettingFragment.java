/*
 * Builds the settings screen. On view creation it fills device and account details from stored
 * config rows, shows the current font size and language, and wires each button to its action.
 * Language and font choices are saved as config rows through AppMgr.MainDBHelper, set
 * AppMgr.renderSettings and then ask the hosting DashboardActivity to refresh, so the fragment
 * must run inside that activity. Closing the session, refreshing the catalog and deleting the
 * database each go through a yes/no dialog before they reset shared AppMgr flags and change
 * activity. Catalog refresh runs on a single background thread and returns to the main thread
 * through a Handler to update the UI.
 */
package com.nortevik.delivery.fragments;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.nortevik.delivery.MainActivity;
import com.nortevik.delivery.R;
import com.nortevik.delivery.activities.DashboardActivity;
import com.nortevik.delivery.activities.LoginActivity;
import com.nortevik.delivery.databinding.SettingsLayoutBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SettingFragment extends Fragment {

    SettingsLayoutBinding binding;
    /**
     * Language labels filled in onCreateView; each label's index becomes its menu item id, and
     * showOptionsLang maps id 0 to "en" and every other id to "es", so the order English then
     * Spanish must be kept.
     */
    ArrayList<String> arrayLang = new ArrayList<>();
    /**
     * Font-size labels; showOptionsFont matches the clicked title against these same getString
     * values rather than using the item id.
     */
    ArrayList<String> arrayFontSize = new ArrayList<>();

    /**
     * One worker thread, so catalog refreshes queue and run one after another; it is shut down in
     * onDestroy.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Posts work back to the main thread, the only thread allowed to touch views and the activity.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = SettingsLayoutBinding.inflate(inflater, container, false);

        setupCompanyInfo();

        // Maps the stored key to its label; a key other than the three known ones is shown as
        // stored.
        binding.textFontValue.setText("small".equals(AppMgr.fontSize) ? getString(R.string.small)
                : "medium".equals(AppMgr.fontSize) ? getString(R.string.medium)
                : "large".equals(AppMgr.fontSize) ? getString(R.string.large) : AppMgr.fontSize);
        // Only "es" gets the Spanish label; any other stored code shows English.
        binding.textLang.setText(AppMgr.language.equals("es") ? getResources().getString(R.string.spanish): getResources().getString(R.string.english));

        binding.btnClose.setOnClickListener(v -> {
            actionBack();
        });

        binding.btnDelete.setOnClickListener(v -> {
            deleteConfigConfirmation();
        });

        binding.btnRefreshCatalog.setOnClickListener(v -> {
            showConfirmRefreshCatalog();
        });

        binding.btnSession.setOnClickListener(v -> {
            showConfirmCloseSession();
        });

        binding.btnPrinter.setOnClickListener(v -> {
            showPrinterSettings();
        });

        // Rebuilt on every view creation, so the labels follow the locale in effect after the
        // activity refreshes.
        arrayLang = new ArrayList<>();
        arrayLang.add(getResources().getString(R.string.english));
        arrayLang.add(getResources().getString(R.string.spanish));

        binding.btnLanguage.setOnClickListener(v -> {
            showOptionsLang();
        });

        arrayFontSize = new ArrayList<>();
        arrayFontSize.add(getString(R.string.small));
        arrayFontSize.add(getString(R.string.medium));
        arrayFontSize.add(getString(R.string.large));

        binding.btnFontSize.setOnClickListener(v -> {
            showOptionsFont();
        });


        return binding.getRoot();
    }

    /**
     * Adds SettingPrinterFragment on top of this one inside baseSettings instead of replacing it,
     * so this screen stays underneath and shows again once the printer screen removes itself.
     */
    private void showPrinterSettings() {

        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();

        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);

        Fragment newFragment = new SettingPrinterFragment();
        fragmentTransaction.add(binding.baseSettings.getId(), newFragment, "PRINTER_SETTINGS");

        fragmentTransaction.commit();
    }

    private void showConfirmCloseSession() {
        AppMgr.disableView(binding.btnSession);

        Dialog dialog = AppMgr.renderDialogYesNo(getActivity(), getString(R.string.app_name), getString(R.string.logoutMsg), "DANGER");

        Button btnYes = dialog.findViewById(R.id.btnYes);

        btnYes.setOnClickListener(v -> {
            // Storing sessionClosed = "1" records the logout in the config table; the flags below
            // then reset in-memory login and sync state before LoginActivity opens.
            DVConfig sessionClosed = new DVConfig("sessionClosed", "1");
            AppMgr.MainDBHelper.insertOrUpdateConfig(sessionClosed);

            AppMgr.isLogged = false;
            AppMgr.onlyLogin = true;
            AppMgr.StartSyncCatalog = true;

            // finish only schedules the activity's destruction, so getActivity still returns it
            // for the launch below.
            if (getActivity() != null) {
                getActivity().finish();
            }

            AppMgr.CommAppMgr().loadActivity(LoginActivity.class, getActivity(), new Bundle());

            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Inflates popup_menu_sort and then appends one item per entry in arrayLang, using the list
     * index as the item id.
     */
    private void showOptionsLang(){
        ContextThemeWrapper ctw = new ContextThemeWrapper(requireContext(), R.style.delivery_PopupMenu);
        PopupMenu popupMenu = new PopupMenu(ctw, binding.btnLanguage);

        popupMenu.getMenuInflater().inflate(R.menu.popup_menu_sort, popupMenu.getMenu());

        int i = 0;
        for(String item : arrayLang) {
            popupMenu.getMenu().add(0, i, 0, item);
            i++;
        }

        popupMenu.setOnMenuItemClickListener(item -> {

            DVConfig langSelect = new DVConfig();
            // Id 0 gives "en" and every other id gives "es"; the code is stored as the langSpec
            // config row.
            String lang = item.getItemId() == 0 ? "en" : "es";
            langSelect.setName("langSpec");
            langSelect.setValue(lang);

            AppMgr.MainDBHelper.insertOrUpdateConfig(langSelect);
            // The flag is raised before refreshActivity is called, so it is already set when the
            // activity rebuilds.
            AppMgr.renderSettings = true;

            // The locale is applied before the refresh so the rebuilt views load strings in the
            // new language.
            AppMgr.setAppLocaleCurrent(requireActivity());
            ((DashboardActivity)requireActivity()).refreshActivity();

            // Returning false reports the click as not consumed.
            return false;
        });


        // setForceShowIcon exists only from API 29 (Q), hence the version check.
        if (android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.Q)
        {
            popupMenu.setForceShowIcon(true);
        }

        popupMenu.show();
    }

    private void showOptionsFont(){
        ContextThemeWrapper ctw = new ContextThemeWrapper(requireContext(), R.style.delivery_PopupMenu);
        PopupMenu popupMenu = new PopupMenu(ctw, binding.btnFontSize);

        popupMenu.getMenuInflater().inflate(R.menu.popup_menu_sort, popupMenu.getMenu());

        int i = 0;
        for(String item : arrayFontSize) {
            popupMenu.getMenu().add(0, i, 0, item);
            i++;
        }

        popupMenu.setOnMenuItemClickListener(item -> {

            // The chosen size is found by its label text, not by its item id.
            String sizeFont = item.getTitle().toString();

            // Fallback when the title matches none of the three labels: multiplier "0" and an
            // empty stored value.
            String multiplier = "0";
            String value = "";

            // Example: picking Medium gives multiplier "1.2", parsed to 1.2f for adjustFontScale,
            // and "medium", which is stored as fontTypeSize and in AppMgr.fontSize and mapped back
            // to the label by onCreateView.
            if(sizeFont.equals(getString(R.string.small))){
                multiplier = "1";
                value = "small";
            }else if(sizeFont.equals(getString(R.string.medium))){
                multiplier = "1.2";
                value = "medium";
            }else if(sizeFont.equals(getString(R.string.large))){
                multiplier = "1.3";
                value = "large";
            }

            binding.textFontValue.setText(sizeFont);
            // The scale is applied to the activity before the refresh below, so the rebuilt screen
            // uses it.
            AppMgr.CommAppMgr().adjustFontScale(this.requireActivity(), Float.parseFloat(multiplier), this.requireActivity().getWindowManager());
            AppMgr.fontSize = value;

            DVConfig fontTypeSize = new DVConfig();
            fontTypeSize.setName("fontTypeSize");
            fontTypeSize.setValue(value);

            AppMgr.MainDBHelper.insertOrUpdateConfig(fontTypeSize);
            AppMgr.renderSettings = true;

            ((DashboardActivity)requireActivity()).refreshActivity();

            return false;
        });


        // Same API 29 check as in showOptionsLang.
        if (android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.Q)
        {
            popupMenu.setForceShowIcon(true);
        }

        popupMenu.show();
    }

    private void showConfirmRefreshCatalog() {
        Dialog dialog = AppMgr.renderDialogYesNo(getActivity(), getString(R.string.app_name), getString(R.string.refreshCatalog), "DANGER");

        Button btnYes = dialog.findViewById(R.id.btnYes);

        // The dialog closes right away while the refresh keeps running on the worker thread.
        btnYes.setOnClickListener(v -> {
            refreshCatalog();
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Fills the info labels from build constants and two stored config rows; a missing row or a
     * null value puts an empty string in that field.
     */
    private void setupCompanyInfo() {
        final String SO_NUMBER =
                "ANDROID " + AppMgr.osCodeName();

        final String MODEL = Build.MODEL;
        final String SO_VERSION = Build.VERSION.RELEASE;

        // The version text comes from fixed values in the format call, not from package data.
        binding.tvVersionName.setText(String.format(Locale.getDefault(), getString(R.string.versionAndValue), "1.0.5", 3));
        binding.tvSOName.setText(String.format(Locale.getDefault(), getString(R.string.soAndValue), SO_NUMBER, SO_VERSION));
        binding.tvDeviceName.setText(String.format(Locale.getDefault(), getString(R.string.deviceAndValue), MODEL));

        DVConfig lastLogin = AppMgr.MainDBHelper.getSpecificConfig("lastLogin");
        if(lastLogin != null && lastLogin.value != null)
            binding.tvUsername.setText(lastLogin.value);
        else
            binding.tvUsername.setText("");


        DVConfig tenantId = AppMgr.MainDBHelper.getSpecificConfig("tenantId");
        if(tenantId != null && tenantId.value != null)
            binding.tvTenantNo.setText(tenantId.value);
        else
            binding.tvTenantNo.setText("");

    }

    /**
     * Shows the progress bar on the main thread, then deletes the catalog and Glide's disk cache
     * on the worker thread, as Glide requires clearDiskCache off the main thread.
     */
    private void refreshCatalog(){
        AppMgr.showProgressBar(requireActivity());

        executorService.execute(() -> {

            try {

                AppMgr.deleteCatalog();
                Glide.get(requireContext()).clearDiskCache();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs even after an IOException. After 500 ms on the main thread it clears
                // Glide's memory cache (a main-thread-only call), hides the progress bar, marks
                // the catalog for sync, has DashboardActivity set the catalog and removes this
                // fragment.
                handler.postDelayed(() -> {
                    Glide.get(requireContext()).clearMemory();
                    AppMgr.dissmissProgress();
                    AppMgr.StartSyncCatalog = true;
                    ((DashboardActivity)requireActivity()).setCatalog();
                    actionBack();
                }, 500);
            }
        });
    }


    /***
     * Removes this fragment from the parent fragment manager
     */
    private void actionBack() {

        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroy() {
        // shutdown refuses new tasks but lets a refresh that is already queued finish.
        executorService.shutdown();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Reuses the yes/no dialog and shows its check1 box so the user can also delete the catalog.
     */
    private void deleteConfigConfirmation() {

        Dialog dialog = AppMgr.renderDialogYesNo(requireActivity(), getString(R.string.app_name), getString(R.string.confirmDeleteDB), "DANGER");

        MaterialCheckBox check1 = dialog.findViewById(R.id.check1);
        check1.setVisibility(View.VISIBLE);
        check1.setText(getString(R.string.deleteCatalog));

        Button btnYes = dialog.findViewById(R.id.btnYes);

        btnYes.setOnClickListener(v -> {

            // When checked, the catalog is deleted first; the finally block still deletes the
            // database if catalog deletion throws IOException.
            if(check1.isChecked()){
                try {
                    AppMgr.deleteCatalog();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    deleteDatabaseAndConfiguration();
                }
            }else
                deleteDatabaseAndConfiguration();

            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Deletes the SQLite file at the writable database's path. Only on success does it open
     * MainActivity, swap in a new helper with setNewInstance, clear both login flags, mark the
     * catalog for sync and finish this activity; on failure it only prints a message and the
     * screen stays as it is.
     */
    private void deleteDatabaseAndConfiguration(){
        // Get the path of the database and delete it
        File dbFile = new File(AppMgr.MainDBHelper.getWritableDatabase().getPath());
        boolean deleted = dbFile.delete(); // This line deletes the database

        if (deleted) {

            // MainActivity is launched before finish, while requireActivity still returns a valid
            // activity.
            AppMgr.CommAppMgr().loadActivity(MainActivity.class, requireActivity(), new Bundle());

            AppMgr.MainDBHelper.setNewInstance();
            AppMgr.isLogged = false;
            AppMgr.onlyLogin = false;
            AppMgr.StartSyncCatalog = true;

            requireActivity().finish();

        } else
            System.out.println("Database not found");
    }
}
