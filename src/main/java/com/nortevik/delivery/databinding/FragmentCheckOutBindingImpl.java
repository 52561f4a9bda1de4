/*
 * Concrete binding for fragment_check_out: a static table gives each view ID a slot, mapBindings
 * walks the root once to fill a 31-slot array, and the private constructor casts each slot to the
 * field type the abstract parent expects. The layout binds no variables or observable fields, so
 * setVariable, onFieldChange and executeBindings do nothing beyond bookkeeping. The only state is
 * mDirtyFlags, read and written under the instance lock: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package com.nortevik.delivery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nortevik.delivery.R;

public class FragmentCheckOutBindingImpl extends FragmentCheckOutBinding  {

    /**
     * Stays null because the layout has no included layouts, and mapBindings accepts it as such.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 30 and slot 0 is absent from this table; the constructor reads slot
        // 0 as baseActivity.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topNavigationBar, 1);
        sViewsWithIds.put(R.id.backOption, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.layoutTopOption, 4);
        sViewsWithIds.put(R.id.tvTime, 5);
        sViewsWithIds.put(R.id.firstDivider, 6);
        sViewsWithIds.put(R.id.contentLayout, 7);
        sViewsWithIds.put(R.id.accountInfoLayout, 8);
        sViewsWithIds.put(R.id.tvAccountName, 9);
        sViewsWithIds.put(R.id.tvAddress, 10);
        sViewsWithIds.put(R.id.tvTaskId, 11);
        sViewsWithIds.put(R.id.tvAccountId, 12);
        sViewsWithIds.put(R.id.tvLabelTerms, 13);
        sViewsWithIds.put(R.id.tvValueTerms, 14);
        sViewsWithIds.put(R.id.checkOutLayout, 15);
        sViewsWithIds.put(R.id.noteValue, 16);
        sViewsWithIds.put(R.id.signeBy, 17);
        sViewsWithIds.put(R.id.signatureLayout, 18);
        sViewsWithIds.put(R.id.signature, 19);
        sViewsWithIds.put(R.id.layoutBottom, 20);
        sViewsWithIds.put(R.id.buttonsBottom, 21);
        sViewsWithIds.put(R.id.layoutBtnPayment, 22);
        sViewsWithIds.put(R.id.btnPayment, 23);
        sViewsWithIds.put(R.id.actionEmail, 24);
        sViewsWithIds.put(R.id.btnEmail, 25);
        sViewsWithIds.put(R.id.actionPrint, 26);
        sViewsWithIds.put(R.id.btnPrint, 27);
        sViewsWithIds.put(R.id.optionsBottom, 28);
        sViewsWithIds.put(R.id.btnApprove, 29);
        sViewsWithIds.put(R.id.btnTotal, 30);
    }

    public FragmentCheckOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the filled array that the private constructor unpacks; 31 is the
        // slot count, one more than the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentCheckOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, since nothing observable is tracked. Each cast index
        // must match the slot that sViewsWithIds gives the ID of the field in that position, for
        // example backOption in slot 2 and btnTotal in slot 30; a mismatch throws
        // ClassCastException or wires the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[26]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[29]
            , (com.google.android.material.button.MaterialButton) bindings[25]
            , (com.google.android.material.button.MaterialButton) bindings[23]
            , (com.google.android.material.button.MaterialButton) bindings[27]
            , (com.google.android.material.button.MaterialButton) bindings[30]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.view.View) bindings[6]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[16]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputEditText) bindings[17]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Chronometer) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the tag on the slot-0 view once the bindings array has been built.
        this.baseActivity.setTag(null);
        // Stores this binding on the root so later lookups on the same view can find it.
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables; any nonzero value counts
                // as pending.
                mDirtyFlags = 0x1L;
        }
        // Called after the synchronized block, so the lock is held only while the flag changes.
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
        // This layout has no binding variables, so true is returned whatever variableId and
        // variable are.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false every time: with a local field count of 0, no observable fields are
        // registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag because nothing is written into the views; hasPendingBindings
            // then returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
