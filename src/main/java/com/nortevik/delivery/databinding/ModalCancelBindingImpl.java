/*
 * Concrete binding for modal_cancel that collects its views in one pass and tracks whether a
 * rebind is pending. The constructor maps the tree into a five-slot array, hands slots 1 to 4 to
 * the base class, clears the root tag and marks everything dirty. setVariable stores nothing and
 * no fields are observed, so executeBindings only clears the dirty flag. All access to mDirtyFlags
 * happens under this object's lock.
 */
package com.nortevik.delivery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nortevik.delivery.R;

public class ModalCancelBindingImpl extends ModalCancelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id a slot in the array that mapBindings builds; slot 0 is the root, so
        // the ids take 1 to 4 and the array size is 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backCancelDel, 1);
        sViewsWithIds.put(R.id.cancelDeliveryTextId, 2);
        sViewsWithIds.put(R.id.reasonSpinner, 3);
        sViewsWithIds.put(R.id.cancelDeliverButton, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ModalCancelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ModalCancelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not numeric order: 1 is
        // backCancelDel, 4 cancelDeliverButton, 2 cancelDeliveryTextId, 3 reasonSpinner. The local
        // field count is 0 because nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that was left on the root for mapping.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 marks a pending rebind; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones starting value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Both arguments are ignored, and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding step; after it, hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
