/*
 * Concrete binding for ld_dashboard with no variables and no observed fields, so it only supplies
 * view references and the dirty-flag bookkeeping the base class expects. The public constructor
 * has mapBindings walk the view tree and fill a 26-slot array, using sViewsWithIds to put each
 * view with an ID at a fixed index. The private constructor then hands those slots to
 * LdDashboardBinding in parameter order. invalidateAll marks the binding dirty and requests a
 * rebind, and executeBindings only clears that mark, because it writes nothing to the views.
 */
package com.nortevik.delivery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nortevik.delivery.R;

public class LdDashboardBindingImpl extends LdDashboardBinding {

    /**
     * Null because this layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indices 1 to 25 here must match the bindings[] reads in the private constructor. Index 0
        // is not listed and is read as baseDashboard.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.topNavigationBar, 2);
        sViewsWithIds.put(R.id.btnSync, 3);
        sViewsWithIds.put(R.id.imgSync, 4);
        sViewsWithIds.put(R.id.tvSync, 5);
        sViewsWithIds.put(R.id.btnSettings, 6);
        sViewsWithIds.put(R.id.tvSettings, 7);
        sViewsWithIds.put(R.id.btnLogout, 8);
        sViewsWithIds.put(R.id.tvLogout, 9);
        sViewsWithIds.put(R.id.secondDivider, 10);
        sViewsWithIds.put(R.id.contentLayout, 11);
        sViewsWithIds.put(R.id.welcomeLayout, 12);
        sViewsWithIds.put(R.id.tvWelcome, 13);
        sViewsWithIds.put(R.id.nameTruckLayout, 14);
        sViewsWithIds.put(R.id.ivNameTruck, 15);
        sViewsWithIds.put(R.id.tvNameTruck, 16);
        sViewsWithIds.put(R.id.viewPager, 17);
        sViewsWithIds.put(R.id.companyLogo, 18);
        sViewsWithIds.put(R.id.layoutBottom, 19);
        sViewsWithIds.put(R.id.dots, 20);
        sViewsWithIds.put(R.id.progressCatalog, 21);
        sViewsWithIds.put(R.id.textProgress, 22);
        sViewsWithIds.put(R.id.progressBar, 23);
        sViewsWithIds.put(R.id.textProgressInfoAdditional, 24);
        sViewsWithIds.put(R.id.tvCopyright, 25);
    }

    public LdDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is one slot for each of the 25 entries above plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private LdDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[23]
            , (android.widget.LinearLayout) bindings[21]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[17]
            , (android.widget.RelativeLayout) bindings[12]
            );
        // The root's tag is cleared, and setRootTag then associates this binding with root so that
        // later bind lookups on that view find this instance.
        this.baseDashboard.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1 and asks the base class for a rebind, so hasPendingBindings
        // reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this lock, so invalidateAll,
        // hasPendingBindings and executeBindings see a consistent value even if they run on
        // different threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits start set, but the constructor body's invalidateAll call replaces this value with
     * 0x1, because field initializers run before that body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
