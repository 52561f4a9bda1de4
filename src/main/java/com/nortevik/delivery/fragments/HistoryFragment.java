/*
 * Shows the current route's activity log and its pending stops in two tabs of one screen. On the
 * first view creation it attaches to the activity-scoped shared view model, loads the truck and
 * its last route from the local database, and groups that route's logs into sections for the
 * history list. Opening the pending tab publishes the route's pending stops through the view
 * model, whose observer rebuilds the stop list. Each new current location fills in stop
 * coordinates and distances on a background thread before the list is refreshed. startViewTask and
 * startViewPayment navigate to a task or to a read-only payment.
 */
package com.nortevik.delivery.fragments;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.button.MaterialButton;
import com.nortevik.delivery.R;
import com.nortevik.delivery.adapters.HistoryAdapter;
import com.nortevik.delivery.adapters.StopHistoryAdapter;
import com.nortevik.delivery.databinding.FragmentHistoryBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVConfig;
import com.nortevik.delivery.models.DVLog;
import com.nortevik.delivery.models.DVRoute;
import com.nortevik.delivery.models.DVSectionLog;
import com.nortevik.delivery.models.DVStop;
import com.nortevik.delivery.models.DVTrucks;
import com.nortevik.delivery.models.Position;
import com.nortevik.delivery.viewModel.SharedDeliverViewModel;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HistoryFragment extends Fragment {

    FragmentHistoryBinding binding;

    ArrayList<DVLog>logs = new ArrayList<>();
    HistoryAdapter historyAdapter;
    StopHistoryAdapter stopHistoryAdapter;
    DVTrucks dvTruck;
    /**
     * Starts as a blank route so that setupLogs and getStops still get a route id when no synced
     * truck is configured.
     */
    DVRoute dvRoute = new DVRoute();
    SharedDeliverViewModel sharedDeliverViewModel;

    /**
     * Replaced as a whole by each list the view model publishes.
     */
    ArrayList<DVStop>dvStops = new ArrayList<>();

    public HistoryFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once and reused when the view is recreated, so the observers, lists and click
        // listeners are not set up twice.
        if ( binding == null) {
            binding = FragmentHistoryBinding.inflate(inflater,container, false);
            // Must run before setupTruck, which publishes the route through
            // sharedDeliverViewModel.
            configViewModel();


            setupTruck();
            // Uses the route loaded just above, or the blank route's id if none was found.
            setupLogs(dvRoute.cRouteId);

            binding.back.setOnClickListener(v -> actionBack());

            binding.btnHistory.setOnClickListener(v ->{
                setButtonTab(binding.btnHistory, true);
                setButtonTab(binding.btnPending, false);
                binding.recyclerViewLogs.setVisibility(View.VISIBLE);
                binding.recyclerViewStops.setVisibility(View.GONE);
            });

            binding.btnPending.setOnClickListener(v ->{
                setButtonTab(binding.btnHistory, false);
                setButtonTab(binding.btnPending, true);
                binding.recyclerViewLogs.setVisibility(View.GONE);
                binding.recyclerViewStops.setVisibility(View.VISIBLE);
                // Each switch to this tab re-reads the pending stops from the database. The result
                // arrives through the view model observer, which calls renderStops.
                getStops();
            });

        }
        return binding.getRoot();
    }
    private void actionBack(){
        // Leaves the screen through the activity's normal back handling.
        requireActivity().onBackPressed();

    }
    public void startViewTask(int invoiceId ){
        Bundle bundle = new Bundle();
        bundle.putInt("invoiceId", invoiceId );
        // The invoice id is passed to the task item screen under the key invoiceId.
        Navigation.findNavController(requireActivity(), R.id.navHostFragment).navigate(R.id.action_historyFragment_to_taskItemFragment, bundle);
    }

    public void startViewPayment(int paymentId, int accountId){
        Bundle bundle = new Bundle();
        bundle.putInt("UPDATE_PAYMENT", paymentId);
        bundle.putInt("ACCOUNT_ID", accountId);
        // Opens the payment for viewing only, with a fixed source id of 1.
        bundle.putInt("PAYMENT_SOURCE_ID", 1);
        bundle.putBoolean("IS_ONLY_READ", true);
        Navigation.findNavController(requireActivity(), R.id.navHostFragment).navigate(R.id.action_historyFragment_to_paymentFragment, bundle);
    }


    /**
     * Groups logs into sections. Types 1, 2 and 10 each get their own section. Types 3 to 6, 7 to 9
     * and 11 each share one section per idxReference. Any other type is ignored.
     */
    private void setupLogs(int cRouteId){
        // Sections appear in the order of their first log. indexes collects the reference of each
        // new stop section (types 3 to 6) and nothing else.
        ArrayList<DVSectionLog>sectionLogs = new ArrayList<>();
        ArrayList<Integer>indexes = new ArrayList<>();
        logs = AppMgr.MainDBHelper.getLogs(cRouteId);
        for ( DVLog log: logs) {
            DVSectionLog  section = new DVSectionLog();
            boolean isExits = false;
            switch (log.cLogTypeId ) {
                case 1:
                case 2:
                case 10:
                    section.cLogTime = log.cLogTime;
                    section.reference = log.reference;
                    section.statusType = log.statusType;
                    section.type = log.cLogTypeId;
                    section.logs.add(log);
                    sectionLogs.add(section);
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    // A log joins an earlier stop section with that reference. The section then
                    // takes this log's time, status and type.
                    for ( DVSectionLog s: sectionLogs ) {
                        if ( s.type >= 3 && s.type <= 6 && s.idxReference == log.idxReference ) {
                            section = s;
                            isExits = true;
                            break;
                        }
                    }
                    // Every joining log overwrites these fields, so a section shows its latest
                    // log's time, status and type. For example, logs of type 3 and then 5 for
                    // reference 8 give one section of type 5 that holds both logs. The type stays
                    // within 3 to 6, so the match above keeps working.
                    section.cLogTime = log.cLogTime;
                    section.reference = log.reference;
                    section.statusType = log.statusType;
                    section.idxReference = log.idxReference;
                    section.type = log.cLogTypeId;

                    section.logs.add(log);
                    if ( !isExits) {
                        sectionLogs.add(section);
                        indexes.add(section.idxReference);
                    }
                    break;
                case 7:
                case 8:
                case 9:
                    for ( DVSectionLog s: sectionLogs ) {
                        if ( s.type >= 7 && s.type <= 9 && s.idxReference == log.idxReference ) {
                            section = s;
                            isExits = true;
                            break;
                        }
                    }
                    section.cLogTime = log.cLogTime;
                    section.reference = log.reference;
                    section.statusType = log.statusType;
                    section.idxReference = log.idxReference;
                    section.type = log.cLogTypeId;

                    section.logs.add(log);
                    if ( !isExits) {
                        // The related invoice is looked up once, when the section is created.
                        section.task = AppMgr.MainDBHelper.getInvoiceByInvoiceId(log.idxReference);
                        sectionLogs.add(section);
                    }
                    break;
                case 11:
                    for ( DVSectionLog s: sectionLogs ) {
                        if ( s.type == 11 && s.idxReference == log.idxReference ) {
                            section = s;
                            isExits = true;
                            break;
                        }
                    }
                    section.cLogTime = log.cLogTime;
                    section.reference = log.reference;
                    section.statusType = log.statusType;
                    section.idxReference = log.idxReference;
                    section.type = log.cLogTypeId;

                    section.logs.add(log);
                    if ( !isExits) {
                        // For payment logs, the payment is looked up once by its id and turned
                        // into a task for display.
                        section.task = AppMgr.MainDBHelper.getPaymentById(log.idxReference).castToTask(requireContext());
                        sectionLogs.add(section);
                    }
                    break;
                default:
                    break;
            }
        }

        historyAdapter = new HistoryAdapter(this,sectionLogs,indexes, requireContext() );
        historyAdapter.filterLogs();// filter logs


        binding.recyclerViewLogs.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerViewLogs.setItemAnimator(null);
        binding.recyclerViewLogs.setAdapter(historyAdapter);

    }

    private void configViewModel() {
        // Scoped to the activity, so any owner in that activity gets the same view model instance.
        sharedDeliverViewModel = new ViewModelProvider(requireActivity()).get(SharedDeliverViewModel.class);

        // Tied to this fragment's lifecycle, so it ends when the fragment is destroyed. The
        // location observer below is owned by the activity and is removed in onDestroy instead.
        sharedDeliverViewModel.getStopsMutableLiveData().observe(this, dvStopList ->{
            dvStops = dvStopList;
            renderStops();
        });

        //locationCurrent
        sharedDeliverViewModel.locationCurrent.observe(requireActivity(), s -> setStopsLocationAndDistance(requireContext(), s));



    }


    private void setupTruck(){
        //get truck configuration
        DVConfig config = AppMgr.MainDBHelper.getSpecificConfig("TruckFullSynced");
        // The config value holds the synced truck id as text, and parseInt throws if it is not
        // numeric. An id of 0 or below leaves the blank route in place and publishes nothing.
        if ( config != null ) {
            int cTruckId = Integer.parseInt(config.value);
            if ( cTruckId > 0 ) {
                dvTruck = AppMgr.MainDBHelper.getTruckByTruckId(cTruckId);
                dvRoute = AppMgr.MainDBHelper.getLastRouteByTruckId(cTruckId);
                sharedDeliverViewModel.setRouteCurrent(dvRoute);
            }
        }

    }

    private void getStops(){
        // Publishing the list triggers the stops observer set in configViewModel.
        sharedDeliverViewModel.setStopList( AppMgr.MainDBHelper.getStopsPending(dvRoute.cRouteId) );
    }

    /**
     * A single background thread, so location updates are processed one at a time in order of
     * arrival.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Fills in missing coordinates and distances on the shown stops in place, off the UI thread
     * (the geocoder blocks on the network). A latitude or longitude of 0 counts as missing and is
     * geocoded.
     */
    private void setStopsLocationAndDistance(Context context,  Location currentLocation) {

        // The list reference is read on the UI thread, so a list that arrives later does not
        // change the one this task walks. The stop objects themselves are changed in place.
        ArrayList<DVStop> dvStops = this.dvStops;
        executor.execute(() -> {
            for ( DVStop stop: dvStops
            ) {
                if ( stop.latitude == 0D || stop.longitude == 0D ) {
                    Position positionS = AppMgr.getGeocoderPositionStop(stop, context);
                    if ( positionS != null) {
                        stop.longitude = positionS.longitude ;
                        stop.latitude = positionS.latitude ;
                    }
                }

                if ( stop.latitude != 0D  && stop.longitude != 0D &&  currentLocation != null ) {
                    Location startPoint = new Location("locationA");
                    startPoint.setLatitude( currentLocation.getLatitude() );
                    startPoint.setLongitude(  currentLocation.getLongitude() );

                    Location endPoint = new Location("locationB");
                    endPoint.setLatitude(stop.latitude);
                    endPoint.setLongitude(stop.longitude);

                    // distanceTo returns metres, and dividing by 1609.34 metres per mile stores
                    // miles; for example, 3218.68 m becomes 2.0.
                    double distance = startPoint.distanceTo(endPoint);
                    stop.distance = ( distance / 1609.34 );
                } else {
                    // Stops that still lack coordinates, and every stop when no location is known,
                    // get a distance of 0.
                    stop.distance = 0.0;
                }

            }

            // The refresh is posted to the main thread because the adapter must only be touched
            // there.
            new Handler(Looper.getMainLooper()).post(() -> {
                if ( stopHistoryAdapter != null ) {
                    stopHistoryAdapter.notifyDataSetChanged();
                }
            });
        });

    }

    private void  renderStops(){
        // A fresh adapter is built for every list the view model publishes.
        stopHistoryAdapter = new StopHistoryAdapter(dvStops,this);
        binding.recyclerViewStops.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerViewStops.setAdapter(stopHistoryAdapter);

        binding.recyclerViewStops.setAnimation(null);
        // Posted so the scroll runs after the new adapter has been laid out; it moves to the
        // adapter's selected stop.
        binding.recyclerViewStops.post(() -> binding.recyclerViewStops.scrollToPosition(stopHistoryAdapter.stopSelected));// scroll to position
    }

    private void setButtonTab(MaterialButton button, boolean active) {
        // The active tab gets a blue fill with white text, and the inactive tab gets the reverse.
        button.setBackgroundColor(getResources().getColor(  active? R.color.mainBlueNortevik:R.color.white));
        button.setTextColor(getResources().getColor( active? R.color.white :R.color.mainBlueNortevik ));

    }

    public void onDestroy(){
        super.onDestroy();
        // Removes every locationCurrent observer owned by the activity, since those would
        // otherwise outlive this fragment.
        sharedDeliverViewModel.locationCurrent.removeObservers(requireActivity());
    }

}
