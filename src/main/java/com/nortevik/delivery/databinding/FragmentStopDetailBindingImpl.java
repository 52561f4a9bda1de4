/*
 * Connects the stop detail screen's inflated view tree to typed view references and keeps the
 * bookkeeping the data binding runtime expects. The public constructor runs mapBindings over the
 * root to fill a 34-slot array. The private constructor then casts each slot into the parent
 * binding's constructor, stores this binding on the root and marks everything dirty. The dirty
 * flag word is the only mutable state: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it, each under the instance lock. No variables or observable fields are
 * bound, so a rebind pass only resets the flags.
 */
package com.nortevik.delivery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortevik.delivery.R;

public class FragmentStopDetailBindingImpl extends FragmentStopDetailBinding {

    /**
     * Null because the layout pulls in no include layouts, so mapBindings has no nested bindings
     * to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topNavigationBar, 1);
        sViewsWithIds.put(R.id.backOption, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.layoutTopOption, 4);
        sViewsWithIds.put(R.id.ivHistory, 5);
        sViewsWithIds.put(R.id.tvCountStops, 6);
        sViewsWithIds.put(R.id.firstDivider, 7);
        sViewsWithIds.put(R.id.contentLayout, 8);
        sViewsWithIds.put(R.id.toggleButton, 9);
        sViewsWithIds.put(R.id.button1, 10);
        sViewsWithIds.put(R.id.button2, 11);
        sViewsWithIds.put(R.id.button3, 12);
        sViewsWithIds.put(R.id.button4, 13);
        sViewsWithIds.put(R.id.accountInfoLayout, 14);
        sViewsWithIds.put(R.id.fieldsLayout, 15);
        sViewsWithIds.put(R.id.contactLayout, 16);
        sViewsWithIds.put(R.id.tvValueContact, 17);
        sViewsWithIds.put(R.id.nameLayout, 18);
        sViewsWithIds.put(R.id.tvValueName, 19);
        sViewsWithIds.put(R.id.addressLayout, 20);
        sViewsWithIds.put(R.id.tvValueAddress, 21);
        sViewsWithIds.put(R.id.ivAddress, 22);
        sViewsWithIds.put(R.id.phoneLayout, 23);
        sViewsWithIds.put(R.id.tvValuePhone, 24);
        sViewsWithIds.put(R.id.ivPhone, 25);
        sViewsWithIds.put(R.id.emailLayout, 26);
        sViewsWithIds.put(R.id.tvValueEmail, 27);
        sViewsWithIds.put(R.id.ivEmail, 28);
        sViewsWithIds.put(R.id.btnStartDriving, 29);
        sViewsWithIds.put(R.id.btnArrive, 30);
        sViewsWithIds.put(R.id.optionsBottom, 31);
        sViewsWithIds.put(R.id.btnComplete, 32);
        sViewsWithIds.put(R.id.btnNext, 33);
    }

    public FragmentStopDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 34 is the highest slot plus one, covering slots 0 to 33.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentStopDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument's position must match the parent constructor's parameter order, and each
        // index must match the slot given in sViewsWithIds. For example, ivHistory is put at 5
        // above, so bindings[5] is cast to MaterialButton here. A wrong index or type fails with a
        // ClassCastException at construction. The 0 is the count of locally observed fields, since
        // none are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[14]
            , (android.widget.LinearLayout) bindings[20]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[30]
            , (com.google.android.material.button.MaterialButton) bindings[32]
            , (com.google.android.material.button.MaterialButton) bindings[33]
            , (com.google.android.material.button.MaterialButton) bindings[29]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[15]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[28]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[23]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[24]
            );
        // Clears the view tag on baseActivity; setRootTag next stores this binding on the root so
        // a later bind on the same view can find it.
        this.baseActivity.setTag(null);
        setRootTag(root);
        // Starts with work pending so the first scheduled pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, since there are no variables to claim further bits; any
                // nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a flag set on another thread is seen here.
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
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 1, and
     * executeBindings resets it to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
