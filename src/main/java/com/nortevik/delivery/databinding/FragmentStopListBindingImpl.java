/*
 * Wires the stop list screen's views into FragmentStopListBinding and keeps the pending-rebind
 * flag the data binding runtime checks. mapBindings walks the root once, filling a 28-slot array
 * using the ID-to-slot table built in the static block. The private constructor casts those slots
 * into the parent's alphabetical parameter list, stores this binding on the root and requests a
 * first pass. No layout variables or observed fields exist, so later passes only clear
 * mDirtyFlags.
 */
package com.nortevik.delivery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortevik.delivery.R;

public class FragmentStopListBindingImpl extends FragmentStopListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topNavigationBar, 1);
        sViewsWithIds.put(R.id.backOption, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.layoutTopOption, 4);
        sViewsWithIds.put(R.id.ivMap, 5);
        sViewsWithIds.put(R.id.ivInfo, 6);
        sViewsWithIds.put(R.id.ivHistory, 7);
        sViewsWithIds.put(R.id.tvCountStops, 8);
        sViewsWithIds.put(R.id.firstDivider, 9);
        sViewsWithIds.put(R.id.contentLayout, 10);
        sViewsWithIds.put(R.id.layoutStartRoute, 11);
        sViewsWithIds.put(R.id.btnContinueRoute, 12);
        sViewsWithIds.put(R.id.btnStartRoute, 13);
        sViewsWithIds.put(R.id.recyclerViewRoutes, 14);
        sViewsWithIds.put(R.id.layoutBottom, 15);
        sViewsWithIds.put(R.id.layoutEndRoute, 16);
        sViewsWithIds.put(R.id.btnEndRoute, 17);
        sViewsWithIds.put(R.id.formChangeOrder, 18);
        sViewsWithIds.put(R.id.btnCancelSort, 19);
        sViewsWithIds.put(R.id.btnApproveSort, 20);
        sViewsWithIds.put(R.id.layoutNotFound, 21);
        sViewsWithIds.put(R.id.ivIndicator, 22);
        sViewsWithIds.put(R.id.titleNotFound, 23);
        sViewsWithIds.put(R.id.descriptionNotFound, 24);
        sViewsWithIds.put(R.id.syncLoading, 25);
        sViewsWithIds.put(R.id.iconSyncChild, 26);
        sViewsWithIds.put(R.id.textSync, 27);
    }

    public FragmentStopListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 28 slots hold the root plus the 27 mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentStopListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The index in each cast is the slot assigned in the static block. For example,
        // recyclerViewRoutes was given 14, so bindings[14] becomes the RecyclerView argument, and
        // baseDeliver takes bindings[0]. Changing the table without changing these indexes breaks
        // the casts.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[20]
            , (com.google.android.material.button.MaterialButton) bindings[19]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[18]
            , (com.airbnb.lottie.LottieAnimationView) bindings[26]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.ImageView) bindings[22]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[15]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        // Clears baseDeliver's tag, then setRootTag stores this binding as the root's tag.
        this.baseDeliver.setTag(null);
        setRootTag(root);
        // Queues the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, as there are no variables needing their own bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means invalidateAll ran since the last executeBindings.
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
     * Every bit is set at start; invalidateAll in the constructor narrows the value to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
