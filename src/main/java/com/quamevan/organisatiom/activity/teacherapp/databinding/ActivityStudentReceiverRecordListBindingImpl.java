/*
 * Wires the student receiver record list layout to its typed view fields. The static tables give a
 * slot to the root, the included toolbar and eight id-bearing views. The constructor resolves
 * every slot through mapBindings and forwards the typed views to the parent. A 64-bit dirty mask
 * tracks pending work. The toolbar binding is the only observed child, so invalidation, pending
 * checks, the lifecycle owner and execution are all forwarded to it. No variables exist, so a
 * rebind clears the mask and runs only the toolbar's bindings.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.BR;
import com.quamevan.organisatiom.activity.teacherapp.R;

public class ActivityStudentReceiverRecordListBindingImpl extends ActivityStudentReceiverRecordListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the root RelativeLayout, 1 the toolbar include, and 2 to 9 the views
        // listed below. The count must match the 10 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {com.quamevan.organisatiom.activity.teacherapp.R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
        sViewsWithIds.put(R.id.dataLayout, 3);
        sViewsWithIds.put(R.id.totalPickups, 4);
        sViewsWithIds.put(R.id.pickedBy, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.noDataLayout, 7);
        sViewsWithIds.put(R.id.scanQR, 8);
        sViewsWithIds.put(R.id.scanQRFAB, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityStudentReceiverRecordListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityStudentReceiverRecordListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor, not slot order. For example, slot 3
        // (dataLayout) comes first and slot 2 (swipeRefreshLayout) comes eighth, so each index
        // must stay paired with its parameter.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // The root is kept only in this class, since the parent exposes no field for it. Its tag
        // is cleared once mapBindings has used it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the toolbar binding to this one, so that a rebind requested by the toolbar runs
        // through this binding.
        setContainedBinding(this.studentReceiverRecordListToolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 and discards any toolbar bit (0x1). The toolbar is then
                // invalidated separately.
                mDirtyFlags = 0x2L;
        }
        studentReceiverRecordListToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar alone still counts as pending here.
        if (studentReceiverRecordListToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        studentReceiverRecordListToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStudentReceiverRecordListToolbar((com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStudentReceiverRecordListToolbar(com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding StudentReceiverRecordListToolbar, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // Bit 0x1 is set only for BR._all. Any other toolbar field id returns
                        // false, so no rebind is requested.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask before running the toolbar means a change made during that run
            // sets a new bit and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(studentReceiverRecordListToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): studentReceiverRecordListToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
