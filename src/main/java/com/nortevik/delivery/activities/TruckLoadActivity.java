/*
 * Shows a read-only list of the invoice items loaded on the truck. onCreate applies the app
 * locale, inflates the layout and sets up the RecyclerView with a vertical linear layout and no
 * item animator. It then loads the rows from AppMgr.MainDBHelper and binds them through a new
 * TruckLoadItemAdapter before the content view is set. The back button delegates to onBackPressed,
 * and every touch goes to AppMgr before normal dispatch.
 */
package com.nortevik.delivery.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nortevik.delivery.adapters.TruckLoadItemAdapter;
import com.nortevik.delivery.databinding.ActivityTruckLoadBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVInvoiceItemXref;

import java.util.ArrayList;

public class TruckLoadActivity extends AppCompatActivity {
    ActivityTruckLoadBinding binding;
    ArrayList<DVInvoiceItemXref> itemLoadedTruck = new ArrayList<>();
    TruckLoadItemAdapter truckLoadItemAdapter;
    LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the binding is inflated, so whatever it changes on this context is already
        // in place when the layout reads its resources.
        AppMgr.setAppLocaleCurrent(this);

        binding = ActivityTruckLoadBinding.inflate(getLayoutInflater(), null, false);

        layoutManager = new LinearLayoutManager(this);
        // With no item animator, rows appear and change without the default fade and move
        // animations.
        binding.productsList.setItemAnimator(null);
        binding.productsList.setLayoutManager(layoutManager);

        // The adapter is attached here, before setContentView, while the list is not yet on
        // screen.
        getItemsLoadedTruck();

        binding.back.setOnClickListener(view -> actionBack());

        setContentView(binding.getRoot());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-apply the app language after the configuration change
        AppMgr.setAppLocaleCurrent(this);
    }

    private void getItemsLoadedTruck() {
        // Replaces the initial empty list with the helper's result, so the adapter must be built
        // afterwards to hold this new list reference.
        itemLoadedTruck = AppMgr.MainDBHelper.getItemsLoadedTruck();

        renderItemsLoadedTruck();
    }

    private void renderItemsLoadedTruck() {
        truckLoadItemAdapter = new TruckLoadItemAdapter(itemLoadedTruck, this);
        binding.productsList.setAdapter(truckLoadItemAdapter);
    }

    private void actionBack() {
        onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // AppMgr sees every touch first; its result is ignored and the event still follows the
        // normal dispatch path.
        AppMgr.setDispatchTouchEvent(ev, this);

        return super.dispatchTouchEvent(ev);
    }
}
