/*
 * Connects the create-chat-group layout to its binding by slot index. The static tables give the
 * root slot 0, the toolbar include slot 1 and nineteen id'd views slots 2 to 20. mapBindings fills
 * a 21-entry array from the inflated tree, and the private constructor casts each entry into its
 * field. Because the layout has no expressions, a binding pass only clears the dirty mask and runs
 * the toolbar's pending bindings. Invalidation, pending checks and the lifecycle owner are passed
 * on to the toolbar, and a whole-object change reported by the toolbar sets bit 0x1 to request a
 * rebind.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.BR;

public class ActivityCreateChatGroupBindingImpl extends ActivityCreateChatGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 21 slots, made up of the root, the toolbar and 19 ids. This count must stay equal to the
        // 21 given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // Index 0 means the include lives under the root; its binding lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {com.quamevan.organisatiom.activity.teacherapp.R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers run 2 through 20 in the order below, and the constructor reads fields back
        // by these numbers.
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.information_layout, 2);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.information_image, 3);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.add_image_layout, 4);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.group_image, 5);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.add_image_tv, 6);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.group_name, 7);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.filterDialog, 8);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.filterTitle, 9);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.collegeBatchSpinnerView, 10);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.spProgram, 11);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.spBatch, 12);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.spGrade, 13);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.spSection, 14);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.cancel, 15);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.filterApply, 16);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.create_group_ll, 17);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.added_student_recyclerview, 18);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.student_counts, 19);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.create_group, 20);
    }

    public ActivityCreateChatGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the slot array that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityCreateChatGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the toolbar at local id 0. The casts follow the slot
        // table. For example, the spinner arguments come from 12, 13, 11 and 14: the parameters
        // run batch, grade, program, section, while the ids were put as program 11, batch 12,
        // grade 13, section 14.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.Spinner) bindings[13]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.Spinner) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) bindings[1]
            );
        // Removes the root tag used while mapping.
        this.main.setTag(null);
        // Makes this binding the toolbar's container so the toolbar's changes reach onFieldChange.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Starts with a full invalidation so a first binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) is the full-invalidate bit; the assignment discards earlier bits,
                // including the initial all-ones value.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked after the local mask, so pending work in either one counts.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // The layout declares no variables.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts and discards any variable id and value.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the toolbar on the same lifecycle owner as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the toolbar slot; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            // Only BR._all, a whole-object change, sets flag 0 (0x1) and returns true; other field
            // ids change nothing.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reset first, so any change raised while the toolbar executes sets new bits for a
            // later pass.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings, since this layout has none of its own.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
