/*
 * Shows the stop list for the synced truck's current route and drives the route's life cycle from
 * this screen: starting, continuing and ending the route, reordering stops, cancelling a stop,
 * starting to drive to one, and opening the detail, map, history, cancel and truck-return screens.
 * onCreateView reads config values from the local database, wires the adapter and drag helper,
 * then loads the truck and route and pushes their stops into the activity-scoped view model. The
 * view model's observer stores the list in dvStops and re-renders it. Route actions first write a
 * log through AppMgr.saveLog, and only in its callback update dvRoute, save it, redraw the buttons
 * and refilter the adapter. Ending a route runs in a chain: confirm dialog, pending-sync check,
 * truck-return request, then endRoute.
 */
package com.nortevik.delivery.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nortevik.delivery.R;
import com.nortevik.delivery.adapters.StopAdapter;
import com.nortevik.delivery.databinding.FragmentStopListBinding;
import com.nortevik.delivery.databinding.ItemDescriptionBinding;
import com.nortevik.delivery.databinding.ItemDescriptionOrderBinding;
import com.nortevik.delivery.databinding.PlanDescriptionBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVConfig;
import com.nortevik.delivery.models.DVInvoiceItemXref;
import com.nortevik.delivery.models.DVPlan;
import com.nortevik.delivery.models.DVRoute;
import com.nortevik.delivery.models.DVStop;
import com.nortevik.delivery.models.DVTrucks;
import com.nortevik.delivery.models.Position;
import com.nortevik.delivery.services.print.models.Struct_Field;
import com.nortevik.delivery.utils.DateConvert;
import com.nortevik.delivery.utils.DrawItemTouchHelper.SimpleItemTouchHelperCallback;
import com.nortevik.delivery.viewModel.SharedDeliverViewModel;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StopListFragment extends Fragment {
    /**
     * Scoped to the activity, so the stop list, current stop, current route and truck-return items
     * set here are shared with the other screens of the navigation graph.
     */
    SharedDeliverViewModel sharedDeliverViewModel;
    FragmentStopListBinding binding;
    /**
     * dvTruck and dvRoute start as empty objects and are replaced only when setupTruck finds a
     * synced truck id greater than zero.
     */
    DVTrucks dvTruck = new DVTrucks();
    DVRoute dvRoute = new DVRoute();
    StopAdapter stopAdapter;
    /**
     * Toggled by startModeEdit and endModeEdit, so dragging rows is possible only in edit mode.
     */
    SimpleItemTouchHelperCallback callback;
    String cContactId;
    ItemTouchHelper mItemTouchHelper;
    /**
     * Replaced, not mutated, each time the view model's stop list observer fires. updateDistances
     * captures whichever reference is current when it is called.
     */
    ArrayList<DVStop> dvStops = new ArrayList<>();
    /**
     * Filled by setupPlans, which runs only when the info sheet is opened while this list is
     * empty.
     */
    ArrayList<DVPlan> plans = new ArrayList<>();
    /**
     * stopFinished and totalStops are written by setCountStops and only read by updateTitleView.
     */
    private int stopFinished = 0;
    private int totalStops = 0;
    /**
     * Holds the last login name, or "NA" when that config row or its value is missing.
     */
    String user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container; the root is returned at the end of this
        // method.
        binding = FragmentStopListBinding.inflate(inflater, container, false);

        // If the config row is absent, cContactId stays null and is sent that way as a parameter
        // value in startTruckReturnFragment.
        DVConfig dvConfigContactId = AppMgr.MainDBHelper.getSpecificConfig("cContactId");
        if (dvConfigContactId != null)
            cContactId = dvConfigContactId.getValue();


        DVConfig lastLogin = AppMgr.MainDBHelper.getSpecificConfig("lastLogin");
        user = "NA";
        if (lastLogin != null && lastLogin.value != null) {
            user = lastLogin.value;
        }

        // The drag-start lambda reads mItemTouchHelper, which is assigned a few lines below. This
        // works because the lambda only runs when the user starts a drag, after onCreateView has
        // returned.
        stopAdapter = new StopAdapter(dvStops, StopListFragment.this, holder -> mItemTouchHelper.startDrag(holder));
        binding.recyclerViewRoutes.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerViewRoutes.setAdapter(stopAdapter);
        // With no item animator, refiltering and notifyDataSetChanged redraw rows without change
        // animations.
        binding.recyclerViewRoutes.setItemAnimator(null);

        callback = new SimpleItemTouchHelperCallback(stopAdapter);
        // Dragging starts disabled; only startModeEdit turns it on.
        callback.setEnable(false);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(binding.recyclerViewRoutes);

        // The order matters. configViewModel must run before setupTruck and getStops, because both
        // use sharedDeliverViewModel. setupTruck must precede getStops, which reads
        // dvTruck.cTruckId and dvRoute.cRouteId, and also the two render calls, so the buttons
        // reflect the loaded route.
        setupBack();
        configViewModel();
        setupTruck();
        getStops();
        renderBtnStartRoute();
        renderBtnFinishedRoute();

        binding.backOption.setOnClickListener(v -> actionBack());
        binding.btnApproveSort.setOnClickListener(v -> actionApproveChangeSort());
        binding.btnCancelSort.setOnClickListener(v -> actionCancelChangeSort());
        binding.btnStartRoute.setOnClickListener(v -> startRoute());
        binding.btnEndRoute.setOnClickListener(v -> renderDialogEndRoute());
        binding.btnContinueRoute.setOnClickListener(v -> continueRoute());
        binding.ivHistory.setOnClickListener(v -> startFragmentHistory());
        binding.ivMap.setOnClickListener(v -> startFragmentMap());
        binding.ivInfo.setOnClickListener(v -> showPlanDescription());

        return binding.getRoot();
    }

    private void startFragmentHistory() {
        navigation(R.id.action_stopListFragment_to_historyFragment);
    }

    /**
     * There are three outcomes. When offline, only a warning is shown. When online with pending
     * transactions, a dialog's OK button starts a sync, and truck return follows only if that sync
     * succeeds. When online with nothing pending, it goes straight to the truck-return request.
     */
    private void checkSyncPendingTransactions() {
        if (AppMgr.isInternetAvailable((requireContext()))) {
            if (AppMgr.MainDBHelper.getCountPendingTransactions() > 0) {
                Dialog dialogDone = AppMgr.renderDialogOk(requireContext(), getString(R.string.app_name), getString(R.string.recordsPendingSync), "WARNING");
                Button btnOkdialog = dialogDone.findViewById(R.id.btnOkdialog);
                btnOkdialog.setOnClickListener(view -> {
                    actionSync();
                    dialogDone.cancel();
                    dialogDone.dismiss();

                });
                dialogDone.show();
            } else {
                startTruckReturnFragment();
            }
        } else {
            AppMgr.renderDialogOk(requireContext(), getString(R.string.app_name), getString(R.string.error_offLine), "WARNING").show();
        }
    }

    /**
     * Overlays a SyncFragment on baseDeliver with empty arguments, tagged "SYNC_PROCESS". The
     * route continues to the truck-return step only when the SYNC_RESULT bundle reports
     * SYNC_FULL_SUCCESSFUL as true; otherwise nothing further happens here.
     */
    private void actionSync() {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        SyncFragment syncFragment = new SyncFragment();
        Bundle arguments = new Bundle();
        syncFragment.setArguments(arguments);
        fragmentTransaction.add(binding.baseDeliver.getId(), syncFragment, "SYNC_PROCESS");
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();

        // A FragmentManager keeps one listener per request key, so this replaces any earlier
        // SYNC_RESULT listener, including the empty one set by actionSync(String). The listener is
        // bound to this fragment's lifecycle.
        fragmentManager.setFragmentResultListener("SYNC_RESULT", this, (requestKey, result) -> {
            boolean syncSuccessful = result.getBoolean("SYNC_FULL_SUCCESSFUL");
            if (syncSuccessful) {
                startTruckReturnFragment();
            }
        });
    }

    /**
     * In edit mode, back leaves edit mode through endModeEdit, which neither renumbers nor saves
     * the dragged order. Otherwise it pops the navigation stack or finishes the activity.
     */
    private void setupBack() {
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (stopAdapter != null && stopAdapter.modeEditStops) {
                    endModeEdit();
                } else {
                    NavController navController = Navigation.findNavController(requireActivity(), R.id.navHostFragment);
                    NavBackStackEntry previousEntry = navController.getPreviousBackStackEntry();
                    if (previousEntry != null) {
                        // If the entry below is another copy of this list screen, or there is no
                        // entry at all, the activity is closed instead of popping back to it.
                        if (previousEntry.getDestination().getId() == R.id.stopListFragment) {
                            requireActivity().finish();
                        } else {
                            navController.popBackStack();
                        }
                    } else {
                        requireActivity().finish();
                    }
                }
            }
        };
        // Registered against the view lifecycle, so the callback is dropped when this fragment's
        // view is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
    }


    private void showPlanDescription() {
        BottomSheetDialog bottomFormDialog = new BottomSheetDialog(requireActivity(), R.style.bottomSheetCustom);
        PlanDescriptionBinding bindingDialog = PlanDescriptionBinding.inflate(getLayoutInflater(), null, false);
        // Plans are grouped only when the list is empty, so later opens of the sheet reuse the
        // first grouping.
        if (plans.size() == 0)
            setupPlans();

        bindingDialog.layoutHeader.removeAllViews();

        ArrayList<Struct_Field> listFields = new ArrayList<>();
        listFields.add(new Struct_Field(getString(R.string.truckStr), dvTruck.name));
        listFields.add(new Struct_Field(getString(R.string.driver), user));

        // The plan count row is added only when there is more than one plan.
        if (plans.size() > 1)
            listFields.add(new Struct_Field(getString(R.string.plans), String.valueOf(plans.size())));

        for (Struct_Field field : listFields) {
            ItemDescriptionBinding itemBinding = ItemDescriptionBinding.inflate(getLayoutInflater(), null, false);
            itemBinding.itemLabel.setText(field.label);
            itemBinding.itemValue.setText(field.value);
            bindingDialog.layoutHeader.addView(itemBinding.getRoot());
        }

        bindingDialog.layoutDetail.removeAllViews();

        for (DVPlan plan : plans) {
            ItemDescriptionOrderBinding itemBinding = ItemDescriptionOrderBinding.inflate(getLayoutInflater(), null, false);
            itemBinding.itemOrderInfo.setText(plan.getDescription());
            StringBuilder stringBuilder = new StringBuilder();
            for (DVStop stop : plan.getStopList()) {
                // Each stop becomes one line, such as "[1234] ACME" followed by a newline, for
                // account id 1234 and company ACME.
                stringBuilder.append(String.format(Locale.getDefault(), "[%d] %s\n", stop.cAccountId, stop.company));
            }
            itemBinding.itemDescriptionPlan.setText(stringBuilder);
            bindingDialog.layoutDetail.addView(itemBinding.getRoot());
        }

        bottomFormDialog.setContentView(bindingDialog.getRoot());

        bottomFormDialog.show();
    }

    @SuppressLint("NonConstantResourceId")
    private void setupPlans() {
        plans = new ArrayList<>();
        for (DVStop auxStop : stopAdapter.StopsList) {
            String plansGroup = auxStop.planDescription;
            String[] plansStop = plansGroup.split("\\|");
            for (String plan : plansStop) {
                DVPlan plans2 = null;
                for (DVPlan auxPlan : plans) {
                    if (Objects.equals(auxPlan.getDescription(), plan)) {
                        plans2 = auxPlan;
                        break;
                    }
                }
                // This fresh list is used only when a new plan is created; for an existing plan,
                // the stop is appended to that plan's own list.
                ArrayList<DVStop> dvStops = new ArrayList<>();
                if (plans2 == null) {
                    dvStops.add(auxStop);
                    plans2 = new DVPlan(plan, dvStops);
                    plans.add(plans2);
                } else {
                    ArrayList<DVStop> listStops = plans2.getStopList();
                    listStops.add(auxStop);
                    plans2.setStopList(listStops);
                }
            }
        }
    }

    /**
     * The location observers are registered with the activity as owner, so they are removed before
     * leaving. Otherwise updateDistances would keep running while another screen is shown.
     */
    private void navigation(int id) {
        sharedDeliverViewModel.locationCurrent.removeObservers(requireActivity());
        NavController navController = Navigation.findNavController(requireActivity(), R.id.navHostFragment);
        navController.navigate(id);
    }

    private void actionBack() {
        // Sends the press through the activity's back dispatcher, so the callback from setupBack
        // decides what happens.
        requireActivity().onBackPressed();
    }

    private void renderDialogContinueRoute() {
        Dialog dialogDone = AppMgr.renderDialogYesNo(requireContext(), getString(R.string.app_name),
                getString(R.string.continueRoute)+"?", "WARNING");
        Button btnYes = dialogDone.findViewById(R.id.btnYes);
        // The dialog closes right after continueRoute is called, before the log callback has run.
        btnYes.setOnClickListener(v -> {
            continueRoute();
            dialogDone.cancel();
            dialogDone.dismiss();
        });
        dialogDone.show();
    }


    /**
     * Writes log code 10 with no date, then sets trxStatus back to 1 and clears endDateTime. As a
     * result, renderBtnFinishedRoute takes its not-finished branch again. startDateTime is kept,
     * so the start button still shows the start time.
     */
    private void continueRoute() {
        if (dvTruck != null) {
            AppMgr.saveLog(dvTruck.cTruckId, 10, null, 0, requireContext(), () -> {
                dvRoute.trxStatus = 1;
                dvRoute.endDateTime = "";
                AppMgr.MainDBHelper.insertOrReplaceRoute(dvRoute);
                renderBtnStartRoute();
                renderBtnFinishedRoute();
                if (stopAdapter != null) {
                    stopAdapter.modeStartedRoute = true;
                    updateList("");
                }
            });
        }
    }


    /**
     * The TruckFullSynced config value holds the truck id as text. Only a value above zero loads
     * the truck and its latest route and publishes that route to the view model; otherwise the
     * default objects remain.
     */
    private void setupTruck() {
        DVConfig truckSync = AppMgr.MainDBHelper.getSpecificConfig("TruckFullSynced");
        if (truckSync != null && Integer.parseInt(truckSync.value) > 0) {
            dvTruck = AppMgr.MainDBHelper.getTruckByTruckId(Integer.parseInt(truckSync.value));
            dvRoute = AppMgr.MainDBHelper.getLastRouteByTruckId(Integer.parseInt(truckSync.value));
            sharedDeliverViewModel.setRouteCurrent(dvRoute);
        }
    }

    private void startFragmentMap() {
        navigation(R.id.action_stopListFragment_to_mapFragment);
    }

    /**
     * Does nothing without a truck. The timestamp is taken once, so the log and the saved route
     * carry the same value. The route is saved and redrawn only in the saveLog callback, and then
     * a "Route Started" sync is requested.
     */
    private void startRoute() {
        if (dvTruck != null) {
            String startDateTime = DateConvert.dateToStringWithFormat(new Date(), "yyyy-MM-dd'T'HH:mm:ss");
            AppMgr.saveLog(dvTruck.cTruckId, 1, startDateTime, 0, requireContext(), () -> {
                dvRoute.trxStatus = 1;
                dvRoute.startDateTime = startDateTime;
                AppMgr.MainDBHelper.insertOrReplaceRoute(dvRoute);
                renderBtnStartRoute();
                renderBtnFinishedRoute();
                if (stopAdapter != null) {
                    stopAdapter.modeStartedRoute = true;
                    updateList("");
                }
                actionSync("Route Started");
            });
        }
    }

    /**
     * Skipped entirely when offline, with no message. The module name is passed as a one-item list
     * under "syncModule", with fullScreen false. The result listener ignores the outcome.
     */
    private void actionSync(String syncModule) {
        if (AppMgr.isInternetAvailable((requireContext()))) {
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            SyncFragment syncFragment = new SyncFragment();

            ArrayList<CharSequence> syncModules = new ArrayList<>();
            syncModules.add(syncModule);

            Bundle arguments = new Bundle();
            arguments.putCharSequenceArrayList("syncModule", syncModules);
            arguments.putBoolean("fullScreen", false);
            syncFragment.setArguments(arguments);
            fragmentTransaction.add(binding.baseDeliver.getId(), syncFragment, "SYNC_PROCESS");
            fragmentTransaction.setReorderingAllowed(true);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.commit();

            fragmentManager.setFragmentResultListener("SYNC_RESULT", this, (requestKey, result) -> {
            });
        }
    }

    /**
     * Mirrors startRoute: log code 2, then trxStatus 2 and endDateTime in the callback. It turns
     * off modeStartedRoute and requests a "Route Finished" sync. Only the end button is redrawn
     * here.
     */
    private void endRoute() {
        if (dvTruck != null) {
            String endDateTime = DateConvert.dateToStringWithFormat(new Date(), "yyyy-MM-dd'T'HH:mm:ss");
            AppMgr.saveLog(dvTruck.cTruckId, 2, endDateTime, 0, requireContext(), () -> {
                dvRoute.trxStatus = 2;
                dvRoute.endDateTime = endDateTime;
                AppMgr.MainDBHelper.insertOrReplaceRoute(dvRoute);
                renderBtnFinishedRoute();
                if (stopAdapter != null) {
                    stopAdapter.modeStartedRoute = false;
                    updateList("");
                }
                actionSync("Route Finished");
            });
        }
    }

    /**
     * A route counts as started when startDateTime is non-empty. The button is then disabled and
     * shows the start time in white with green text; otherwise it is enabled in green with the
     * start label.
     */
    private void renderBtnStartRoute() {
        if (dvRoute != null && dvRoute.startDateTime != null && !dvRoute.startDateTime.isEmpty()) {
            // Reformats the stored pattern yyyy-MM-dd'T'HH:mm:ss into MM/dd/yyyy HH:mm for
            // display.
            String QuickDateHelp = DateConvert.stringToStringWithFormat(dvRoute.startDateTime, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy HH:mm");
            String routeStarted = String.format(Locale.getDefault(), getString(R.string.started) + " %s", QuickDateHelp);
            binding.btnStartRoute.setEnabled(false);
            binding.btnStartRoute.setText(routeStarted);
            binding.btnStartRoute.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            binding.btnStartRoute.setTextColor(getResources().getColor(R.color.mainGreenNortevikDelivery));
        } else {
            binding.btnStartRoute.setEnabled(true);
            binding.btnStartRoute.setText(getText(R.string.startRoute));
            binding.btnStartRoute.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.mainGreenNortevikDelivery)));
            binding.btnStartRoute.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Called from updateList and updateTitleView as well as the route actions, so every refilter
     * re-checks the end button. The button is enabled only when the route has started, has no end
     * time, and the database reports zero pending stops. The continue button is hidden in both
     * branches.
     */
    public void renderBtnFinishedRoute() {
        if (dvRoute != null) {
            if (dvRoute.endDateTime != null && !dvRoute.endDateTime.isEmpty()) {
                String QuickDateHelp = DateConvert.stringToStringWithFormat(dvRoute.endDateTime, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy HH:mm");
                String routeFinished = String.format(Locale.getDefault(), getString(R.string.end) + " %s", QuickDateHelp);
                binding.btnEndRoute.setEnabled(false);
                binding.btnContinueRoute.setVisibility(View.GONE);
                binding.btnEndRoute.setText(routeFinished);
                binding.btnEndRoute.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                binding.btnEndRoute.setTextColor(getResources().getColor(R.color.mainGreenNortevikDelivery));
            } else {
                // Queried from the database on every call, keyed by route and truck id.
                int countStopPendings = AppMgr.MainDBHelper.getCountStopsPending(dvRoute.cRouteId, dvTruck.cTruckId);
                if (((dvRoute.startDateTime != null && !dvRoute.startDateTime.isEmpty()) && countStopPendings == 0)) {
                    binding.btnEndRoute.setEnabled(true);
                    binding.btnEndRoute.setAlpha(1);
                } else {
                    binding.btnEndRoute.setEnabled(false);
                    binding.btnEndRoute.setAlpha(0.4F);
                }
                binding.btnContinueRoute.setVisibility(View.GONE);
                binding.btnEndRoute.setText(getString(R.string.endRoute));
                binding.btnEndRoute.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.mainGreenNortevikDelivery)));
                binding.btnEndRoute.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * The stops observer follows the view lifecycle, but the location observer is tied to the
     * activity and outlives this view. That is why navigation, the dialogs and onDestroy remove it
     * explicitly.
     */
    private void configViewModel() {
        sharedDeliverViewModel = new ViewModelProvider(requireActivity()).get(SharedDeliverViewModel.class);
        sharedDeliverViewModel.getStopsMutableLiveData().observe(getViewLifecycleOwner(), list -> {
            dvStops = list;
            if (stopAdapter != null) {
                // The adapter's StopsListBK gets the new list before renderStops refilters, so the
                // filter works on the latest data.
                stopAdapter.StopsListBK = list;
            }
            renderStops();
        });

        sharedDeliverViewModel.locationCurrent.observe(requireActivity(), this::updateDistances);
    }

    /**
     * A single thread runs geocoding and distance batches one at a time; location updates that
     * arrive while a batch runs wait in its queue.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The geocoder blocks on the network, so the stops are updated on the executor and the list
     * is redrawn on the UI thread.
     */
    private void updateDistances(Location location) {
        // Holding the current reference means a later observer replacement of dvStops does not
        // change the list this batch walks.
        ArrayList<DVStop> dvStops = this.dvStops;
        Context context = requireContext();
        executor.execute(() -> {
            for (DVStop dvStop : dvStops) {
                // A zero latitude or longitude counts as missing. A geocoder result is written
                // back into the stop, so later updates skip geocoding for it.
                if (dvStop.latitude == 0 || dvStop.longitude == 0) {
                    Position position = AppMgr.getGeocoderPositionStop(dvStop, context);
                    if (position != null) {
                        dvStop.longitude = position.longitude;
                        dvStop.latitude = position.latitude;
                    }
                }

                // A distance is computed only when the stop has both coordinates and a location
                // was supplied; otherwise it is reset to 0.
                if (dvStop.latitude != 0 && dvStop.longitude != 0 && location != null) {


                    Location locationA = new Location("locationA");
                    locationA.setLatitude(location.getLatitude());
                    locationA.setLongitude(location.getLongitude());

                    Location locationB = new Location("locationB");
                    locationB.setLatitude(dvStop.latitude);
                    locationB.setLongitude(dvStop.longitude);


                    // meters to miles
                    dvStop.distance = locationA.distanceTo(locationB);
                    // For example, 3218.68 meters divided by 1609.34 gives 2.0 miles.
                    dvStop.distance /= 1609.34;
                } else {
                    dvStop.distance = 0;
                }
            }
            // The adapter is touched only on the main thread, after the whole batch has finished.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (stopAdapter != null) {
                    stopAdapter.notifyDataSetChanged();
                }
            });
        });
    }

    /**
     * Enables dragging, refilters the list in edit mode, shows the sort approve and cancel form,
     * and hides the route controls and header icons.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void startModeEdit() {
        callback.setEnable(true);
        stopAdapter.modeEditStops = true;
        updateList("");
        binding.formChangeOrder.setVisibility(View.VISIBLE);
        binding.layoutStartRoute.setVisibility(View.GONE);
        binding.ivMap.setVisibility(View.GONE);
        binding.ivHistory.setVisibility(View.GONE);
        binding.ivInfo.setVisibility(View.GONE);
        binding.title.setText(getString(R.string.moveStops));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void endModeEdit() {
        callback.setEnable(false);
        stopAdapter.modeEditStops = false;
        updateList("");
        binding.formChangeOrder.setVisibility(View.GONE);
        binding.layoutStartRoute.setVisibility(View.VISIBLE);
        binding.ivMap.setVisibility(View.VISIBLE);
        binding.ivHistory.setVisibility(View.VISIBLE);
        binding.ivInfo.setVisibility(View.VISIBLE);
        binding.title.setText(getString(R.string.stops));
    }

    /**
     * Renumbers stopId from 1 in the order now shown. For example, stops dragged into the order C,
     * A, B get C=1, A=2, B=3. It then saves them and republishes dvStops, which runs the stops
     * observer and renderStops again.
     */
    public void actionApproveChangeSort() {
        int aux = 1;
        for (DVStop stop : stopAdapter.StopsList) {
            stop.stopId = aux;
            aux++;
        }
        AppMgr.MainDBHelper.insertOrReplaceStops(stopAdapter.StopsList);
        sharedDeliverViewModel.setStopList(dvStops);
        endModeEdit();
    }

    /**
     * Restores the order by sorting on stopId, which only actionApproveChangeSort changes, so the
     * last approved order comes back. Comparator.comparing needs API 24 (N), hence the explicit
     * comparator on older versions.
     */
    public void actionCancelChangeSort() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Collections.sort(stopAdapter.StopsList, Comparator.comparing(o -> o.stopId));
        } else {
            Collections.sort(stopAdapter.StopsList, (stop1, stop2) -> stop1.stopId.compareTo(stop2.stopId));
        }
        endModeEdit();
    }

    /**
     * Loads the stops for the truck and route ids and publishes them; the observer in
     * configViewModel then renders them. Without a synced truck, the ids come from the default
     * objects.
     */
    private void getStops() {
        sharedDeliverViewModel.setStopList(AppMgr.MainDBHelper.getStopsByTruckId(dvTruck.cTruckId, dvRoute.cRouteId));
    }

    @SuppressLint("NotifyDataSetChanged")
    private void renderStops() {
        if (dvTruck != null) {
            stopAdapter.modeStartedRoute = dvRoute.trxStatus == 1;
            updateList("");
        }
        if (dvStops.size() > 0) {
            binding.layoutNotFound.setVisibility(View.GONE);
        } else {
            binding.layoutNotFound.setVisibility(View.VISIBLE);
            binding.layoutStartRoute.setVisibility(View.GONE);
            binding.layoutEndRoute.setVisibility(View.GONE);
            binding.ivMap.setEnabled(false);
            binding.ivMap.setAlpha(0.4f);
            binding.ivHistory.setEnabled(false);
            binding.ivHistory.setAlpha(0.4f);
            binding.ivInfo.setEnabled(false);
            binding.ivInfo.setAlpha(0.4f);
        }
    }

    /**
     * The current stop is set before navigating so the detail screen reads this stop from the
     * shared view model.
     */
    public void startFragmentStopDetail(DVStop stop) {
        sharedDeliverViewModel.setStopCurrent(stop);
        navigation(R.id.action_stopListFragment_to_stopDetailFragment);
    }

    /**
     * Builds a request with token, source and an "element" array of name/value pairs, for example
     * {"parameterName":"typeId","parameterValue":"2"}, and posts it. The post sits in finally, so
     * it is sent even if building the JSON threw. A non-200 status, an empty array or a parse
     * error leaves the item list empty and ends the route at once. Otherwise the items go to the
     * view model, the truck-return screen opens, and endRoute runs when a SAVE_TRUCK_RETURN result
     * arrives.
     */
    public void startTruckReturnFragment() {
        binding.syncLoading.setVisibility(View.VISIBLE);
        binding.textSync.setText(getString(R.string.loading));
        JSONObject jsonParam = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonParam.put("token", AppMgr.token);
            jsonParam.put("source", "app_delivery_truck_return");
            jsonParam.put("element", jsonArray);
            JSONObject pcContactId = new JSONObject();
            pcContactId.put("parameterName", "cContactId");
            pcContactId.put("parameterValue", cContactId);
            jsonArray.put(pcContactId);
            JSONObject pcTruckId = new JSONObject();
            pcTruckId.put("parameterName", "cTruckId");
            pcTruckId.put("parameterValue", dvTruck.cTruckId);
            jsonArray.put(pcTruckId);
            JSONObject cInvoiceIds = new JSONObject();
            cInvoiceIds.put("parameterName", "cInvoiceIds");
            cInvoiceIds.put("parameterValue", AppMgr.MainDBHelper.getInvoicesIdToDeliver());
            jsonArray.put(cInvoiceIds);
            JSONObject typeId = new JSONObject();
            typeId.put("parameterName", "typeId");
            typeId.put("parameterValue", "2");
            jsonArray.put(typeId);

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            AppMgr.performDataPost((resultData, status, message, error) -> {
                ArrayList<DVInvoiceItemXref> itemsTruck = new ArrayList<>();
                if (status == HttpURLConnection.HTTP_OK) {
                    Gson gson = new GsonBuilder().create();
                    JSONArray jsonData;
                    try {
                        jsonData = new JSONArray(resultData);
                        if (jsonData.length() > 0) {
                            DVInvoiceItemXref[] itemsTruckHelper = gson.fromJson(String.valueOf(jsonData), DVInvoiceItemXref[].class);
                            if (itemsTruckHelper != null && itemsTruckHelper.length > 0) {
                                itemsTruck = new ArrayList<>(Arrays.asList(itemsTruckHelper));
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }

                if (itemsTruck.size() == 0) {
                    endRoute();
                } else {
                    sharedDeliverViewModel.setItemsTruckReturnList(itemsTruck);
                    sharedDeliverViewModel.locationCurrent.removeObservers(requireActivity());
                    NavController navController = Navigation.findNavController(requireActivity(), R.id.navHostFragment);
                    Bundle bundle = new Bundle();
                    navController.navigate(R.id.action_stopListFragment_to_truckReturnFragment, bundle);
                    getParentFragmentManager().setFragmentResultListener("SAVE_TRUCK_RETURN", this, (requestKey, result) -> {
                        endRoute();
                    });
                }
                // The loading overlay is hidden in both branches, after the decision is made.
                binding.syncLoading.setVisibility(View.GONE);
            }, jsonParam);
        }
    }

    /**
     * Passes the stop's current cancel state to the cancel screen. On CANCEL_RESULT, any key
     * missing from the result falls back to the stop's existing value. A stop already at trxStatus
     * 6 is updated without a new log; otherwise log code 6 is written first, and the stop is
     * marked and cancelled in its callback.
     */
    public void renderDialogCancel(DVStop stop) {
        Bundle bundle = new Bundle();
        bundle.putInt("cancelReasonId", stop.deliveryStatusId);
        bundle.putString("company", stop.company);
        bundle.putString("cancelReason", stop.deliveryStatus);
        bundle.putString("cancelNote", stop.deliveryStatusNote);
        bundle.putString("cancelType", "CANCEL_TYPE_STOP");

        sharedDeliverViewModel.locationCurrent.removeObservers(requireActivity());
        NavController navController = Navigation.findNavController(requireActivity(), R.id.navHostFragment);
        navController.navigate(R.id.action_stopListFragment_to_cancelFragment, bundle);
        getParentFragmentManager().setFragmentResultListener("CANCEL_RESULT", this, (requestKey, result) -> {
            String cancelNote = result.getString("cancelNote", stop.deliveryStatusNote);
            String cancelReason = result.getString("cancelReason", stop.deliveryStatus);
            int cancelReasonId = result.getInt("cancelReasonId", stop.deliveryStatusId);
            if (stop.trxStatus == 6) {
                cancelStop(stop, cancelNote, cancelReason, cancelReasonId);
            } else {
                String dateTime = DateConvert.dateToStringWithFormat(new Date(), "yyyy-MM-dd'T'HH:mm:ss");
                AppMgr.saveLog(stop.cAccountId, 6, dateTime, stop.cAccountId, requireContext(), () -> {
                    stop.trxStatus = 6;
                    stop.dateTimeCanceled = dateTime;
                    cancelStop(stop, cancelNote, cancelReason, cancelReasonId);
                });
            }

        });

    }

    /**
     * Copies the chosen reason into the stop, writes its history row for the current route,
     * cancels the stop's invoices in the database, publishes the stop and refilters.
     */
    private void cancelStop(DVStop stop, String cancelNote, String cancelReason, int cancelReasonId) {
        stop.deliveryStatusNote = cancelNote;
        stop.deliveryStatus = cancelReason;
        stop.deliveryStatusId = cancelReasonId;
        AppMgr.MainDBHelper.insertOrReplaceHistoryRouteStop(stop, dvRoute);
        AppMgr.MainDBHelper.cancelInvoicesByStop(stop);
        sharedDeliverViewModel.setStop(stop);
        updateList("");
    }

    /**
     * Every caller passes an empty filter, which reapplies the adapter's current modes to the full
     * list; each call also re-checks the end button.
     */
    private void updateList(String nameStopFilter) {
        stopAdapter.getFilter().filter(nameStopFilter);
        renderBtnFinishedRoute();
    }


    public void renderDialogStartDriving(DVStop stop) {
        Dialog dialog = AppMgr.renderDialogYesNo(requireContext(), getString(R.string.app_name), getString(R.string.startDriving) + "?", "INFO");
        Button btnYes = dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(v -> {
            String startDateTime = DateConvert.dateToStringWithFormat(new Date(), "yyyy-MM-dd'T'HH:mm:ss");
            // The history row and navigation to the detail screen wait for the log callback, while
            // the dialog closes immediately below.
            AppMgr.saveLog(stop.cAccountId, 3, startDateTime, stop.cAccountId, requireContext(), () -> {
                stop.trxStatus = 3;
                stop.datetimeStartDriving = startDateTime;
                AppMgr.MainDBHelper.insertOrReplaceHistoryRouteStop(stop, dvRoute);
                sharedDeliverViewModel.setStop(stop);
                startFragmentStopDetail(stop);
            });
            dialog.cancel();
            dialog.dismiss();
        });
        dialog.show();
    }

    public void renderDialogStartRoute() {
        Dialog dialog = AppMgr.renderDialogYesNo(requireContext(), getString(R.string.app_name), getString(R.string.startRoute) + "?", "WARNING");
        Button btnYes = dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(v -> {
            startRoute();
            dialog.cancel();
            dialog.dismiss();
        });

        dialog.show();
    }

    public void renderDialogEndRoute() {
        Dialog dialog = AppMgr.renderDialogYesNo(requireContext(), getString(R.string.app_name), getString(R.string.endRoute) + "?", "WARNING");
        Button btnYes = dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(v -> {
            // Confirming does not end the route directly; it starts the sync and truck-return
            // chain, which reaches endRoute only on its success paths.
            checkSyncPendingTransactions();
            dialog.cancel();
            dialog.dismiss();
        });

        dialog.show();
    }


    /**
     * Stores the counts without redrawing; updateTitleView must be called to show them.
     */
    public void setCountStops(int stopFinished, int totalStops) {
        this.stopFinished = stopFinished;
        this.totalStops = totalStops;
    }

    /**
     * With the stops title T, 3 finished of 10 shows "T (3/10)". A total of zero shows the bare
     * title. The end button is also re-checked.
     */
    public void updateTitleView() {
        String title = getString(R.string.stops);
        if (totalStops > 0) {
            String result = String.format(Locale.getDefault(), "%s (%d/%d)", title, stopFinished, totalStops);
            binding.title.setText(result);
        } else {
            binding.title.setText(title);
        }
        renderBtnFinishedRoute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity-scoped location observers so updateDistances is no longer called for
        // this fragment after it is destroyed.
        sharedDeliverViewModel.locationCurrent.removeObservers(requireActivity());
    }
}
