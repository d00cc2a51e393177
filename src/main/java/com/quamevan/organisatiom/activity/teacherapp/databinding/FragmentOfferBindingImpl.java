/*
 * Concrete binding for fragment_offer, with no variables of its own; its work is joining two
 * included bindings, a toolbar and a no-data placeholder, into one rebind cycle. The static tables
 * place each view or include in a 5-slot array built by mapBindings, and the private constructor
 * casts those slots into the base fields. mDirtyFlags is guarded by the object lock. invalidateAll
 * and change callbacks from either include set it, and executeBindings clears it, then runs the
 * toolbar's bindings followed by the placeholder's.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.quamevan.organisatiom.activity.teacherapp.BR;
import com.quamevan.organisatiom.activity.teacherapp.R;

public class FragmentOfferBindingImpl extends FragmentOfferBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The five slots are: root at 0, toolbar include at 1, placeholder include at 2, list at 3
        // and progress bar at 4. Both includes sit directly in the root view, slot 0.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar","no_data_placeholder"},
            new int[] {1,2},
            new int[] {R.layout.toolbar,
                R.layout.no_data_placeholder});
        // Only the two plain views with ids need entries; slots 0 to 2 come from the root and the
        // include table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_offer_list, 3);
        sViewsWithIds.put(R.id.pb_loading, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentOfferBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 5-slot array by walking root's view tree with the two tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentOfferBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local fields: id 0 is the placeholder and id 1 is the toolbar, matching
        // onFieldChange. Slot 4 goes to pbLoading before slot 3 goes to rvOfferList, because
        // arguments follow the base constructor's order.
        super(bindingComponent, root, 2
            , (com.quamevan.organisatiom.activity.teacherapp.databinding.NoDataPlaceholderBinding) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Both includes are linked as contained bindings, so their rebind requests go through this
        // binding.
        setContainedBinding(this.noDataPlaceholder);
        setContainedBinding(this.toolbarOffer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, the whole-binding flag; the lower two bits belong to the two
                // includes.
                mDirtyFlags = 0x4L;
        }
        // Each include is invalidated too, and requestRebind comes last, so the scheduled pass
        // sees all three bindings dirty.
        toolbarOffer.invalidateAll();
        noDataPlaceholder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Includes are checked in the same order executeBindings runs them; either one with
        // pending work makes this binding pending.
        if (toolbarOffer.hasPendingBindings()) {
            return true;
        }
        if (noDataPlaceholder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same lifecycle owner as this binding.
        toolbarOffer.setLifecycleOwner(lifecycleOwner);
        noDataPlaceholder.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 routes to the placeholder and id 1 to the toolbar; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeNoDataPlaceholder((com.quamevan.organisatiom.activity.teacherapp.databinding.NoDataPlaceholderBinding) object, fieldId);
            case 1 :
                return onChangeToolbarOffer((com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoDataPlaceholder(com.quamevan.organisatiom.activity.teacherapp.databinding.NoDataPlaceholderBinding NoDataPlaceholder, int fieldId) {
        switch (fieldId) {
            // A whole-object change in the placeholder sets bit 0x1 and requests a rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeToolbarOffer(com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding ToolbarOffer, int fieldId) {
        switch (fieldId) {
            // A whole-object change in the toolbar sets bit 0x2, so the two includes never share a
            // bit.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables; any id is accepted and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset first, so changes made during the pass are kept for the next one.
            mDirtyFlags = 0;
        }
        // The toolbar runs first, then the placeholder.
        executeBindingsOn(toolbarOffer);
        executeBindingsOn(noDataPlaceholder);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noDataPlaceholder
        flag 1 (0x2L): toolbarOffer
        flag 2 (0x4L): null
    flag mapping end*/
}
