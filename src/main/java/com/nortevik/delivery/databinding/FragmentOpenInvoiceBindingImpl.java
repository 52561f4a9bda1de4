/*
 * Concrete binding for fragment_open_invoice. It collects the views once through mapBindings,
 * using a table from view ID to array slot, and passes the slots to the parent constructor. It
 * then tracks a single dirty flag. The layout has no variables or observed fields, so
 * executeBindings has nothing to copy into the views and only clears the flag that invalidateAll
 * sets.
 */
package com.nortevik.delivery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nortevik.delivery.R;

public class FragmentOpenInvoiceBindingImpl extends FragmentOpenInvoiceBinding {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view ID to its slot in the array that mapBindings returns. Slot 0 holds the root,
     * which is not listed here. That is why the entries run from 1 to 21.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topNavigationBar, 1);
        sViewsWithIds.put(R.id.backOption, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.layoutTopOption, 4);
        sViewsWithIds.put(R.id.tvTime, 5);
        sViewsWithIds.put(R.id.firstDivider, 6);
        sViewsWithIds.put(R.id.contentLayout, 7);
        sViewsWithIds.put(R.id.headerOpenInvoices, 8);
        sViewsWithIds.put(R.id.recyclerViewInvoices, 9);
        sViewsWithIds.put(R.id.layoutNotFound, 10);
        sViewsWithIds.put(R.id.ivIndicator, 11);
        sViewsWithIds.put(R.id.titleNotFound, 12);
        sViewsWithIds.put(R.id.descriptionNotFound, 13);
        sViewsWithIds.put(R.id.layoutBottom, 14);
        sViewsWithIds.put(R.id.footerLayout, 15);
        sViewsWithIds.put(R.id.sortedBy, 16);
        sViewsWithIds.put(R.id.btnTotal, 17);
        sViewsWithIds.put(R.id.optionsBottom, 18);
        sViewsWithIds.put(R.id.btnSort, 19);
        sViewsWithIds.put(R.id.btnCredit, 20);
        sViewsWithIds.put(R.id.btnNext, 21);
    }

    public FragmentOpenInvoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots are needed: the root at index 0 plus the 21 IDs in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentOpenInvoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked. Each cast follows the
        // table: bindings[2] is backOption because R.id.backOption was stored at 2, and
        // bindings[0], the root, becomes baseActivity.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[20]
            , (com.google.android.material.button.MaterialButton) bindings[21]
            , (com.google.android.material.button.MaterialButton) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[6]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (com.google.android.material.card.MaterialCardView) bindings[14]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.Chronometer) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root view's tag before setRootTag below puts this binding's own tag on the
        // root.
        this.baseActivity.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first rebind runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, since there are no variables whose changes need their own
                // bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings resets the flags to 0.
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
     * Starts with every bit set. Field initializers run after the super constructor returns and
     * before the rest of this constructor body, and the invalidateAll call there then replaces
     * this value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
