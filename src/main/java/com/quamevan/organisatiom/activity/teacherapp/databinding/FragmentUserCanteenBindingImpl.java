/*
 * Concrete binding for the canteen layout. The static block maps nine view ids to slots 1 through
 * 9, and mapBindings walks the root view once to fill a ten-slot array with the root in slot 0.
 * The private constructor casts those slots into the parent's fields. No view expressions are
 * bound, so the rebind cycle only manages mDirtyFlags: invalidateAll sets a bit and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether any bit is still set.
 * Every read and write of the flags happens under the instance lock.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

public class FragmentUserCanteenBindingImpl extends FragmentUserCanteenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Example: the view with id R.id.rv_user_list lands in bindings[7], which the constructor
        // casts to RecyclerView and passes as rvUserList.
        sViewsWithIds.put(R.id.cvMealPlan, 1);
        sViewsWithIds.put(R.id.customSpinner, 2);
        sViewsWithIds.put(R.id.tvActive, 3);
        sViewsWithIds.put(R.id.llSpinner, 4);
        sViewsWithIds.put(R.id.spinnerClass, 5);
        sViewsWithIds.put(R.id.spinnerSec, 6);
        sViewsWithIds.put(R.id.rv_user_list, 7);
        sViewsWithIds.put(R.id.tvNoRecord, 8);
        sViewsWithIds.put(R.id.btnScanQr, 9);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentUserCanteenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus the nine ids above, with no included layouts to resolve.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentUserCanteenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[9]
            , (Spinner) bindings[2]
            , (CardView) bindings[1]
            , (LinearLayout) bindings[4]
            , (RecyclerView) bindings[7]
            , (Spinner) bindings[5]
            , (Spinner) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            );
        // The root's layout tag is cleared once mapping is done, then setRootTag stores this
        // binding on the root so a later lookup from that view finds it.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer has set every flag bit, and it replaces them with
        // the single 0x1 bit before the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // Stores nothing and reports true for any id and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view properties are set here; clearing the flags is what lets hasPendingBindings
            // return false after a rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
