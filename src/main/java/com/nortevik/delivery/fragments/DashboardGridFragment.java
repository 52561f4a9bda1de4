/*
 * Shows a list of modules as a grid whose contents and column count come from setData, which must
 * be called before the view is built. A null list gives an empty grid, and a column count below 1
 * is raised to 1. On phones the hosting activity is held in portrait. Each resume redraws the
 * whole grid so that changes to the module objects appear.
 */
package com.nortevik.delivery.fragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.nortevik.delivery.adapters.dashboard.DashboardGridAdapter;
import com.nortevik.delivery.databinding.FragmentDashboardGridBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.Struct_Module;

import java.util.ArrayList;

public class DashboardGridFragment extends Fragment {


    public FragmentDashboardGridBinding binding;

    DashboardGridAdapter dashboardGridAdapter;
    ArrayList<Struct_Module> modules;
    int numColumns = 0;

    public DashboardGridFragment() {
        // Required empty public constructor
    }

    /**
     * Takes effect only if called before onCreateView; later calls change these fields but not the
     * adapter or layout manager that were already built.
     */
    public void setData(ArrayList<Struct_Module>modules, int numColumns){
        this.modules = modules;
        this.numColumns = numColumns;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        binding = FragmentDashboardGridBinding.inflate(inflater, container, false);
        // phones are locked to portrait
        if ( AppMgr.isPhone) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (modules == null) {
            modules = new ArrayList<>();
        }
        dashboardGridAdapter = new DashboardGridAdapter(modules, getResources(), this);
        // For example, numColumns 0, which is the default when setData was never called, gives one
        // column, and 3 gives three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), Math.max(1, numColumns));
        binding.recyclerModules.setLayoutManager(gridLayoutManager);// set LayoutManager to RecyclerView
         binding.recyclerModules.setAdapter(dashboardGridAdapter);
        return binding.getRoot();
    }
    public void onResume(){
        super.onResume();
        if (dashboardGridAdapter != null) {
            dashboardGridAdapter.notifyDataSetChanged();
        }
    }


}
