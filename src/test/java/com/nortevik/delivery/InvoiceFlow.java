package com.nortevik.delivery;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.delivery.activities.DashboardActivity;
import com.nortevik.delivery.activities.DeliverActivity;
import com.nortevik.delivery.fragments.StopDetailFragment;
import com.nortevik.delivery.fragments.TaskFragment;
import com.nortevik.delivery.fragments.TaskItemFragment;
import com.nortevik.delivery.fragments.TrucksFragment;
import com.nortevik.delivery.main.AppMgr;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Steps the invoice tests share: the device, and the way from the app's start to a stop's documents. */
final class InvoiceFlow {
    private InvoiceFlow() {
    }

    /** Network up (validated), location allowed and on, with a fix at the first stop. */
    static void device() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        location(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(43.6566);
        fix.setLongitude(-70.2486);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        AppRunner.online(true);
        // the scan sounds play
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    static void location(boolean on) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** From the launcher: log in as driver1, take truck 1, open Deliver, the company's stop, arrive, and its documents. */
    static Activity documents(String company) {
        LoginTest.login("driver1", "north-2025");
        Activity dash = AppRunner.until(DashboardActivity.class, 120000);
        AppRunner.until(() -> text(dash, "Truck 01 - North") != null, 60000);
        tap(dash, "Truck 01 - North");
        dash.findViewById(R.id.syncTrucks).performClick();
        AppRunner.until(() -> AppRunner.top() == dash && ((FragmentActivity) dash).getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof TrucksFragment), 240000);
        tap(dash, dash.getString(R.string.deliverModule));
        Activity deliver = AppRunner.until(DeliverActivity.class, 20000);
        AppRunner.until(() -> text(deliver, company) != null, 20000);
        tap(deliver, company);
        AppRunner.until(() -> screen(deliver) instanceof StopDetailFragment, 20000);
        deliver.findViewById(R.id.btnArrive).performClick();
        AppRunner.until(() -> deliver.findViewById(R.id.btnNext).isEnabled(), 20000);
        deliver.findViewById(R.id.btnNext).performClick();
        AppRunner.until(() -> screen(deliver) instanceof TaskFragment && text(deliver, "# INV-5001") != null, 20000);
        return deliver;
    }

    /** Opens the invoice (TaskItemFragment) from the stop's documents. */
    static void open(Activity deliver, String invoice) {
        tap(deliver, invoice);
        AppRunner.until(() -> screen(deliver) instanceof TaskItemFragment, 20000);
    }

    /** The invoice's Modify view, once its list (filtered off the main thread) shows. */
    static void modify(Activity deliver) {
        deliver.findViewById(R.id.btnModify).performClick();
        AppRunner.until(() -> ((RecyclerView) deliver.findViewById(R.id.recyclerViewItems)).getChildCount() > 0, 20000);
        idle();
    }

    /** The destination on show in DeliverActivity's navigation host. */
    static Fragment screen(Activity deliver) {
        NavHostFragment host = (NavHostFragment) ((FragmentActivity) deliver).getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static void idle() {
        AppRunner.until(() -> false, 1500);
    }

    static View text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** The first shown view whose text is the given one. */
    static View text(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (RecyclerView child) showing the text. */
    static View row(Activity activity, String text) {
        View view = text(activity, text);
        while (view != null && !(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        if (view == null) throw new AssertionError("No row shows \"" + text + "\" in " + AppRunner.texts(activity.getWindow().getDecorView()));
        return view;
    }

    /** Clicks the view with the id inside the row showing the text. */
    static void tap(Activity activity, String text, int id) {
        row(activity, text).findViewById(id).performClick();
        idle();
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the view showing the text, or the nearest ancestor that takes clicks. */
    static void tap(View root, String text) {
        View view = text(root, text);
        while (view != null && !view.hasOnClickListeners()) view = view.getParent() instanceof View ? (View) view.getParent() : null;
        if (view == null) throw new AssertionError("Nothing to tap shows \"" + text + "\" in " + AppRunner.texts(root));
        view.performClick();
        idle();
    }

    /** Types the value on the keypad on show (clearing what it holds) and presses Done. */
    static void keypad(Activity activity, String value) {
        TextView input = activity.findViewById(R.id.inputValue);
        if (input.getText().length() > 0) activity.findViewById(R.id.t9_key_clear).performClick();
        int[] digits = {R.id.t9_key_0, R.id.t9_key_1, R.id.t9_key_2, R.id.t9_key_3, R.id.t9_key_4, R.id.t9_key_5, R.id.t9_key_6, R.id.t9_key_7, R.id.t9_key_8, R.id.t9_key_9};
        for (char c : value.toCharArray()) activity.findViewById(c == '.' ? R.id.t9_key_point : digits[c - '0']).performClick();
        activity.findViewById(R.id.t9_key_done).performClick();
        idle();
    }

    /** A hardware scan, as DataWedge sends it. */
    static void scan(String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent("nortevik.scan").putExtra("com.symbol.datawedge.data_string", code));
        idle();
    }

    /** Waits for the upload list (SyncFragment) to finish, then leaves it by its back button. */
    static void finishSync(Activity activity) {
        String finished = activity.getString(R.string.label_sync_finished);
        AppRunner.until(() -> text(activity, finished) != null, 240000);
        View view = text(activity, finished);
        while (view.findViewById(R.id.backOption) == null) view = (View) view.getParent();
        view.findViewById(R.id.backOption).performClick();
        idle();
    }

    /** The texts of the dialog on show, or none. */
    static List<String> dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? AppRunner.texts(dialog.getWindow().getDecorView()) : new ArrayList<>();
    }

    static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Closes the message on show by its close icon or its OK button. */
    static void closeDialog() {
        View close = dialogView().findViewById(R.id.ivIconClose);
        if (close != null) close.performClick();
        else tap(dialogView(), "OK");
        idle();
    }

    /** One row of the app's database, as text, or null. */
    static List<String> row(String sql) {
        try (Cursor c = AppMgr.DBObject.rawQuery(sql, null)) {
            if (!c.moveToFirst()) return null;
            List<String> out = new ArrayList<>();
            for (int i = 0; i < c.getColumnCount(); i++) out.add(c.getString(i));
            return out;
        }
    }
}
