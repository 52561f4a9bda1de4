/*
 * Splits the dashboard modules into pages for a ViewPager; each page is a new
 * DashboardGridFragment showing up to numModulesByPage modules in numColumns columns. The page
 * count is the numPage value passed in, not derived from the module count, so the caller must keep
 * the two consistent.
 */
package com.nortevik.delivery.adapters.dashboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.nortevik.delivery.fragments.DashboardGridFragment;
import com.nortevik.delivery.models.Struct_Module;

import java.util.ArrayList;

public class DashboardFragmentAdapter extends FragmentStatePagerAdapter {
    int numColumns;
    int numModulesByPage;
    int numPage;
    ArrayList<Struct_Module> modules;


    public DashboardFragmentAdapter(FragmentManager fm, ArrayList<Struct_Module> modules, int numColumns, int numModulesByPage, int numPage){
        super(fm);


        this.numColumns = numColumns;
        this.numModulesByPage = numModulesByPage;
        this.numPage = numPage;
        this.modules = modules;
    }

    @Override
    public Fragment getItem(int position) {
        ArrayList<Struct_Module> modules = new ArrayList();
        // Page p covers 1-based module numbers p*n+1 through (p+1)*n; with n = 6, page 1 covers 7
        // to 12. If only 9 modules exist, numbers 10 to 12 fail the size check and only 7 to 9 are
        // added, so the last page can be short. The i-1 turns each number into a list index.
        int position1 = position + 1;
        int lim = (position1 * this.numModulesByPage);
        int lim2 = (((position1 * this.numModulesByPage) - (this.numModulesByPage - 1)));

        for(int i = lim2; i<=lim; i++){
            if(i <= this.modules.size()){
                modules.add(this.modules.get(i-1));
            }
        }

        DashboardGridFragment fragment = new DashboardGridFragment();
        fragment.setData(modules,numColumns);

        return fragment;
    }

    @Override
    public int getCount() {
        return numPage;
    }


    /**
     * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of keeping
     * existing fragments.
     */
    @Override
    public int getItemPosition (Object object ) {
        return POSITION_NONE;
    }

}
