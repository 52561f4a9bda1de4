/*
 * Shows the stops held in the shared view model as numbered markers on a MapView. Tapping a marker
 * fills a stop-details panel whose bottom sheet can be toggled. onCreateView subscribes to the
 * stop list and asks for the map asynchronously, and either path can come first: the observer
 * redraws only once googleMap is set, while the map-ready callback draws whatever dvStops already
 * holds. Each stop-list update also geocodes stops that have no coordinates on a single background
 * thread, saves the ones it updates and republishes the list through the view model. The fragment
 * forwards its lifecycle callbacks to the MapView, which needs them to work.
 */
package com.nortevik.delivery.fragments;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.CustomInfoContentsBinding;
import com.nortevik.delivery.databinding.FragmentMapBinding;
import com.nortevik.delivery.databinding.StoreMarkerLayoutBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVStop;
import com.nortevik.delivery.models.Position;
import com.nortevik.delivery.viewModel.SharedDeliverViewModel;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MapFragment extends Fragment {
    FragmentMapBinding binding;
    SharedDeliverViewModel sharedDeliverViewModel;
    /**
     * Latest stop list from the view model, replaced on each observed update; the marker builder
     * and the info-window lookup both read it.
     */
    ArrayList<DVStop> dvStops = new ArrayList<>();
    /**
     * Options of the markers now drawn; setLocationsMap rebuilds it and centerMap fits the camera
     * to it.
     */
    ArrayList< MarkerOptions > markerOptions = new ArrayList<>();
    /**
     * Null until the map-ready callback runs and again after onDestroyView, which is why the
     * center button and the observer check it first.
     */
    GoogleMap googleMap;
    BottomSheetBehavior< NavigationView > bottomSheetBehavior;
    /**
     * Stop shown in the details panel; the panel's address, email and phone buttons read it when
     * tapped, so they act on the marker opened last.
     */
    DVStop dvStopCurrent;
    /**
     * Inflated lazily and then reused to draw every marker bitmap.
     */
    StoreMarkerLayoutBinding markerLayoutBinding;

    public MapFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMapBinding.inflate(inflater, container, false);
        binding.back.setOnClickListener(v ->  actionBack());
        binding.btnCenter.setOnClickListener(v ->{
            if (googleMap != null) {
                // The animated centering runs from the map-loaded callback rather than directly,
                // and this callback takes the place of the one set by setLocationsMap.
                googleMap.setOnMapLoadedCallback(() ->centerMap(markerOptions, true ));
            }
        });
        // The loading overlay stays visible until the layout animation's repeat callback in
        // centerMap hides it.
        binding.loadingMap.setVisibility(View.VISIBLE);

        configViewModel();
        // The MapView must get onCreate with the saved state before getMapAsync is called.
        binding.map.onCreate(savedInstanceState);
        binding.map.getMapAsync( setupOnMapReady());

        bottomSheetBehavior = BottomSheetBehavior.from(binding.navigationView);
        // The sheet starts hidden and is opened from the name layout.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                 // The top arrow means expanded; every other state, collapsed or hidden, shows the
                 // bottom arrow.
                 if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                     binding.iconInfoStop.setImageResource(R.drawable.icon_arrow_top);
                 }else {
                     binding.iconInfoStop.setImageResource(R.drawable.icon_arrow_bottom);
                 }
            }
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        binding.nameLayout.setOnClickListener( v ->{
            // Expanded goes to hidden and any other state goes to expanded, so a collapsed sheet
            // also opens fully.
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            } else {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        binding.navigationView.setNavigationItemSelectedListener(item -> {
            // A chosen item is marked checked and the sheet closes; returning true lets the item
            // show as selected.
            item.setChecked(true);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            return true;
        });

        return binding.getRoot();
    }
    @SuppressLint("PotentialBehaviorOverride")
    private OnMapReadyCallback setupOnMapReady() {
        // The lambda parameter shadows the field; it is stored into the field below.
        return googleMap -> {
            try {

                // Asks for the latest renderer; the callback only logs which renderer was granted.
                MapsInitializer.initialize(requireActivity(), MapsInitializer.Renderer.LATEST, renderer -> {
                    switch (renderer) {
                        case LATEST:
                            Log.d("Maps", "The latest version of the renderer is used.");
                            break;
                        case LEGACY:
                            Log.d("Maps", "The legacy version of the renderer is used.");
                            break;
                    }
                });

                this.googleMap = googleMap;
                // The adapter builds the info window and also fills the fragment's own details
                // panel.
                this.googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
                this.googleMap.getUiSettings().setZoomControlsEnabled(true);
                this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);

                // The my-location layer turns on when either fine or coarse location is granted;
                // nothing here asks for the permission.
                if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Log.d("Maps","Without permissions");
                }else {
                    this.googleMap.setMyLocationEnabled(true);
                }
                // Draws whatever stops have already arrived, which covers a stop list that came in
                // before the map.
                setLocationsMap(dvStops);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("ERROR INITIALIZE MAP   "+e);
            }
        };
    }

    /**
     * Geocodes stops that have no coordinates, off the UI thread. The stops are stored and
     * republished on the UI thread only when at least one lookup returned a position. A null list
     * does nothing.
     */
    private void setupStops() {

        // The local copy pins the list, so the background task keeps working on it even if a later
        // update replaces the field.
        ArrayList<DVStop> dvStops = this.dvStops;
        if (dvStops != null) {
            // The context is taken on the UI thread before the handoff, because requireContext
            // throws once the fragment is detached.
            Context context = requireContext();
            executor.execute(() -> {
                boolean someStopUpdated = false;
                for (DVStop dvStop : dvStops) {

                    // Both coordinates exactly 0.0 mark a stop as not yet located; a stop with
                    // only one zero coordinate is not looked up.
                    if (dvStop.longitude == 0.0 && dvStop.latitude == 0.0) {

                        // The lookup blocks on the network, so it runs on the executor, once per
                        // stop without coordinates.
                        Position position = AppMgr.getGeocoderPositionStop(dvStop, context);
                        // A null position leaves the stop at zero, so it stays off the map and is
                        // tried again on the next list update.
                        if(position != null) {
                            dvStop.longitude = position.longitude;
                            dvStop.latitude = position.latitude;
                            someStopUpdated = true;
                        }

                    }
                }


                if(someStopUpdated) {
                    // The stops were changed in place, so the same list object is saved and then
                    // posted to the main looper for the view model update.
                    AppMgr.MainDBHelper.insertOrReplaceStops(dvStops);
                    new Handler(Looper.getMainLooper()).post(() -> sharedDeliverViewModel .setStopList(dvStops));
                }
            });
        }

    }

    /**
     * A single thread makes geocoding batches from successive updates run one after another and
     * never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private void configViewModel() {
        // Scoped to the activity, so the stop list is shared with the activity's other fragments.
        sharedDeliverViewModel = new ViewModelProvider(requireActivity()).get(SharedDeliverViewModel.class);
        // Observed with the view lifecycle, so updates stop after onDestroyView.
        sharedDeliverViewModel.getStopsMutableLiveData().observe(getViewLifecycleOwner(), stops -> {
            this.dvStops = stops;
            setupStops();
            if (googleMap != null && dvStops != null) {
                // Old markers are cleared first; otherwise every redraw would stack a fresh set on
                // top of them.
                googleMap.clear();
                setLocationsMap(dvStops);
            }
        });
    }

    public void setLocationsMap(ArrayList<DVStop> dvStops) {
        // A new list each time, so centerMap fits only the markers from this draw.
        markerOptions = new ArrayList<>();
        for (DVStop dvStop : dvStops) {
            // A stop with either coordinate at zero gets no marker, for example latitude 0 with
            // longitude 10.
            if(dvStop.longitude == 0 || dvStop.latitude == 0){
                continue;
            }
            LatLng latLng = new LatLng(dvStop.latitude, dvStop.longitude);
            MarkerOptions newMarker = new MarkerOptions()
                    .position(latLng)
                    .title( String.valueOf(dvStop.cAccountId) )
                    .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarker(dvStop.stopNumber)));

            // googleMap must be non-null here; both callers only reach this after the map is set.
            googleMap.addMarker(newMarker);
            markerOptions.add(newMarker);
        }
        // Fitting waits for the map to load, because newLatLngBounds with padding needs the map's
        // laid-out size.
        googleMap.setOnMapLoadedCallback(() ->{
            centerMap(markerOptions, false);
        });
    }

    public void centerMap(ArrayList<MarkerOptions> markers, boolean animate) {
        // With no markers the camera is left where it is, but the animation listener below is
        // still added.
        if (markers.size() > 0) {
            // The bounds grow to cover each marker; two markers give a box with their positions as
            // opposite corners.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (MarkerOptions marker : markers) {
                builder.include(marker.getPosition());
            }
            // Padding is in pixels, kept clear on every side of the bounds.
            int padding = 200;

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                    builder.build(),
                    padding
            );

            if (animate) {
                googleMap.animateCamera(cameraUpdate);
            } else {
                googleMap.moveCamera(cameraUpdate);
            }
        }
        // The overlay and the center button are hidden only when the layout animation repeats; the
        // other callbacks do nothing.
        binding.imageLayoutAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
                binding.loadingMap.setVisibility(View.GONE);
                binding.btnCenter.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        binding.map.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.map.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.map.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // googleMap is dropped with the view, so the center button and the observer skip map work
        // until a new map is ready.
        binding.map.onDestroy();
        googleMap = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView writes its own state into the same bundle that onCreateView later passes
        // back to it.
        binding.map.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        binding.map.onLowMemory();
    }

    private void actionBack() {
        requireActivity().onBackPressed();
    }

    /**
     * The bitmap takes the size measured for the number drawn into it.
     */
    private Bitmap createStoreMarker(String number) {
        View customMarkerView = getViewMarkerLayout(number);
        // Bitmap.createBitmap rejects a zero width or height, so this relies on the measure step
        // giving a non-empty size.
        Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(),  Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // Drawing uses the bounds set by the layout call in getViewMarkerLayout; without them
        // nothing would be drawn.
        customMarkerView.draw(canvas);
        return returnedBitmap;
    }

    /**
     * The marker layout is inflated once and reused for every marker. After its text changes it is
     * measured with UNSPECIFIED specs, so it wraps its content.
     */
    private View getViewMarkerLayout(String number) {
        if (markerLayoutBinding == null) {
            markerLayoutBinding = StoreMarkerLayoutBinding.inflate(getLayoutInflater(), null, false);
        }
        markerLayoutBinding.markerText.setText(number);
        markerLayoutBinding.layoutStoreMarker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout gives the view bounds equal to its measured size, which the canvas draw needs.
        markerLayoutBinding.layoutStoreMarker.layout(0, 0, markerLayoutBinding.layoutStoreMarker.getMeasuredWidth(), markerLayoutBinding.layoutStoreMarker.getMeasuredHeight());
        return markerLayoutBinding.getRoot();
    }

    /**
     * Returns a small window with the company name and, as a side effect, fills the fragment's
     * details panel for the tapped stop. Because getInfoWindow always returns a view, the map
     * never uses getInfoContents.
     */
    class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        @SuppressLint("SetTextI18n")
        @Override
        public View getInfoWindow(Marker marker) {
            // If no stop matches the marker's account id, the panel shows a freshly constructed
            // DVStop.
            dvStopCurrent = new DVStop();
            // requireNonNull throws on an untitled marker and parseInt throws on non-numeric text;
            // markers from setLocationsMap always carry a numeric account id. With duplicate ids,
            // the first matching stop wins.
            int idAccount = Integer.parseInt(Objects.requireNonNull(marker.getTitle()));
            for (DVStop dvStop : dvStops) {
                if(dvStop.cAccountId == idAccount){
                    dvStopCurrent = dvStop;
                    break;
                }
            }

            binding.tvValueAddress.setText(dvStopCurrent.address);
            binding.tvValueEmail.setText(dvStopCurrent.email);
            binding.tvValueName.setText(dvStopCurrent.company);
            binding.tvValueContact.setText(dvStopCurrent.contact);
            binding.tvValuePhone.setText(dvStopCurrent.phone);
            binding.itemNumberVertical.setText( String.valueOf(dvStopCurrent.stopNumber) );
            binding.stopInfoLayout.setVisibility(View.VISIBLE);

            // The listeners read dvStopCurrent when clicked, not when set.
            binding.ivAddress.setOnClickListener( v ->AppMgr.openMap(dvStopCurrent.latitude, dvStopCurrent.longitude, requireActivity()));
            binding.ivEmail.setOnClickListener( v -> AppMgr.openEmail(new String[]{dvStopCurrent.email}, "", requireActivity()));
            binding.ivPhone.setOnClickListener( v -> AppMgr.openPhoneNumber(dvStopCurrent.phone, requireActivity()));
            binding.nameLayout.setVisibility(View.VISIBLE);

            // A new window view is inflated on every call.
            CustomInfoContentsBinding bindingCustomInfoContents = CustomInfoContentsBinding.inflate(getLayoutInflater(), null, false);
            bindingCustomInfoContents.tvNameCompany.setText(dvStopCurrent.company);
            return bindingCustomInfoContents.getRoot();
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    }
}
