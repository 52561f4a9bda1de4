/*
 * Receives scanned barcodes as broadcasts and passes each one to a BarcodeResult callback. It also
 * pushes a scanner profile configuration to DataWedge. registerReceiverZebraScanner stores the
 * callback and registers the receiver for SCAN_ACTION, and unregisterReceiverZebraScanner removes
 * both. setupScannerProfile sends one SET_CONFIG broadcast that binds the profile to a package
 * list. It then sends three more through setupScannerPluginConfig, for intent output, decoders and
 * keystroke output. The intent plugin's action equals SCAN_ACTION, which routes scans back to this
 * receiver.
 */
package com.nortevik.delivery.services.barcode.barcodeBroadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.Objects;

public class BarcodeBroadcast {

    /**
     * Non-null means a callback is set, and unregisterReceiverZebraScanner uses that as its sign
     * that the receiver is registered.
     */
    BarcodeResult barcodeResult = null;
    /**
     * Must equal the intent_action sent in setupScannerPluginConfig, or no scan matches the
     * filter.
     */
    String SCAN_ACTION = "nortevik.scan";
    String STRING_DATA = "com.symbol.datawedge.data_string";


    private final BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            // The filter admits only SCAN_ACTION, so this repeats that check before the extra is
            // read.
            if (intent.getAction().equals(SCAN_ACTION)) {
                try {
                    String barcode = intent.getStringExtra(STRING_DATA);

                    // Broadcasts that arrive after the callback is cleared, or that lack the data
                    // extra, are dropped without calling anything.
                    if (barcodeResult != null && barcode != null) {
                        System.out.println("ZEBRA SCAN " + barcode);
                        barcodeResult.getBarcodeBroadcast(barcode);
                    }

                } catch (Exception e) {
                    // Anything thrown while handling the scan, the callback included, is logged
                    // here and goes no further, so onReceive returns normally.
                    Log.e("BarcodeBroadcast", "Error handling scanned barcode", e);
                }
            }
        }
    };


    /**
     * The callback is stored before registering, so any broadcast delivered after registration
     * finds it set. A null context throws NullPointerException through requireNonNull.
     */
    public void registerReceiverZebraScanner(Context context, BarcodeResult barcodeResult) {
        this.barcodeResult = barcodeResult;
        IntentFilter filter = new IntentFilter();
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addAction(SCAN_ACTION);
        // DataWedge is another app: its broadcasts reach the receiver only when it is exported (API 34).
        ContextCompat.registerReceiver(Objects.requireNonNull(context), myBroadcastReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }


    /**
     * Does nothing unless a callback is set. Clearing it afterwards makes a repeated call a no-op
     * instead of a second unregister.
     */
    public void unregisterReceiverZebraScanner(Context context) {
        if (barcodeResult != null) {
            Objects.requireNonNull(context).unregisterReceiver(myBroadcastReceiver);
            barcodeResult = null;
        }
    }


    /**
     * The profile broadcast goes first, and the three plugin broadcasts then use the same profile
     * name and mode.
     */
    public void setupScannerProfile(Activity activity) {
        //PROFILE
        Bundle bundleProfile = new Bundle();
        bundleProfile.putString("PROFILE_NAME", "ProfileNortevik");
        bundleProfile.putString("PROFILE_ENABLED", "true");
        bundleProfile.putString("CONFIG_MODE", "CREATE_IF_NOT_EXIST");
        //CREATE BUNDLE WITH THE APPS AS BUNDLES
        String[] arrayPackages = {
                "com.nortevik.wms.advanced",
                "com.nortevik.wms",
                "com.nortevik.delivery",
                "com.nortevik.sales",
                "com.nortevik.saleslite",
                "com.viasql.classic"
        };

        // Each package gets its own bundle with ACTIVITY_LIST "*", so the six packages give six
        // bundles covering every activity of each app.
        Bundle[] bundleArrayPackages = new Bundle[arrayPackages.length];
        for (int i = 0; i < arrayPackages.length; i++) {
            Bundle appConfig = new Bundle();
            appConfig.putString("PACKAGE_NAME", arrayPackages[i]);
            appConfig.putStringArray("ACTIVITY_LIST", new String[]{"*"});
            bundleArrayPackages[i] = appConfig;
        }

        //add apps bundle
        bundleProfile.putParcelableArray("APP_LIST", bundleArrayPackages);

        //SEND BUNDLE
        Intent intent = new Intent();
        intent.setAction("com.symbol.datawedge.api.ACTION");
        intent.putExtra("com.symbol.datawedge.api.SET_CONFIG", bundleProfile);
        activity.sendBroadcast(intent);


        //Config Plugin INTENT
        setupScannerPluginConfig(activity, "INTENT");
        //Config Plugin Barcode
        setupScannerPluginConfig(activity, "DECODERS");
        //config plugin Keystroke
        setupScannerPluginConfig(activity, "KEYSTROKE");
    }


    /**
     * Builds one plugin bundle for the option and wraps it in the shared profile bundle. Each case
     * sets RESET_CONFIG to true.
     */
    public void setupScannerPluginConfig(Activity activity, String option) {
        //PROFILE CONFIGURATION
        Bundle bundleProfile = new Bundle();
        bundleProfile.putString("PROFILE_NAME", "ProfileNortevik");
        bundleProfile.putString("PROFILE_ENABLED", "true");
        bundleProfile.putString("CONFIG_MODE", "CREATE_IF_NOT_EXIST");
        //PLUGIN CONFIGURATION
        Bundle bundleConfig = new Bundle();
        Bundle paramList = new Bundle();

        switch (option) {

            case "INTENT":
                bundleConfig.putString("PLUGIN_NAME", "INTENT");
                bundleConfig.putString("RESET_CONFIG", "true");
                paramList.putString("intent_output_enabled", "true");
                // Same action string as SCAN_ACTION, which the receiver filters on.
                paramList.putString("intent_action", "nortevik.scan");
                paramList.putString("intent_category", "");
                paramList.putInt("intent_delivery", 2);
                bundleConfig.putBundle("PARAM_LIST", paramList);
                break;

            case "DECODERS":
                bundleConfig.putString("PLUGIN_NAME", "BARCODE");
                bundleConfig.putString("RESET_CONFIG", "true");
                String[] arrayBarcode = {
                        "decoder_code11",
                        "decoder_code128_enable_plain",
                        "decoder_i2of5"
                };

                paramList.putString("scanner_selection", "auto");
                paramList.putString("scanner_input_enabled", "true");
                // Each listed decoder name is set to "true" in the same param list as the scanner
                // settings.
                for (String itemBarcode : arrayBarcode) {
                    paramList.putString(itemBarcode, "true");
                }
                bundleConfig.putBundle("PARAM_LIST", paramList);
                break;

            case "KEYSTROKE":
                bundleConfig.putString("PLUGIN_NAME", "KEYSTROKE");
                bundleConfig.putString("RESET_CONFIG", "true");
                // Keystroke output is turned off, and scans reach the app through the intent
                // plugin configured above.
                paramList.putString("keystroke_output_enabled", "false");
                bundleConfig.putBundle("PARAM_LIST", paramList);
                break;

            default:
                // An unrecognized option returns before any broadcast is sent.
                return;
        }

        //ASSIGN PLUGIN CONFIG TO PROFILE
        bundleProfile.putBundle("PLUGIN_CONFIG", bundleConfig);

        Intent intent = new Intent();
        intent.setAction("com.symbol.datawedge.api.ACTION");
        intent.putExtra("com.symbol.datawedge.api.SET_CONFIG", bundleProfile);
        activity.sendBroadcast(intent);
    }


}
