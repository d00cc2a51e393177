/*
 * Connects a screen layout to its views through the Android data binding library. The root is a
 * LinearLayout that holds five included sub-layouts (a toolbar, three spinner panels and a
 * placeholder) and seven views that have ids. The constructor lets mapBindings fill a 13-slot
 * array from the view tree, passes those slots to the superclass, registers every include as a
 * contained binding and then invalidates everything. One long bitmask, mDirtyFlags, records which
 * includes changed (bits 0 to 4) and a full refresh (bit 5). onFieldChange sets bits,
 * invalidateAll overwrites the mask, and executeBindings clears it and runs every included
 * binding.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.BR;
import com.quamevan.organisatiom.activity.teacherapp.R;

public class ActivityIntegratedCurriculamBindingImpl extends ActivityIntegratedCurriculamBinding {

    /**
     * Tells mapBindings which slots under the root (slot 0) are filled from included layouts
     * rather than plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size of 13 must equal the count passed to mapBindings, because both describe the
        // same slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The three arrays are read in parallel. For example, the second entry puts the
        // spinner_view_exam_class_section_year include into slot 2, so its order must stay aligned
        // across the tag names, slot numbers and layout ids.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar","spinner_view_exam_class_section_year","spinner_view_subject_theme","spinner_view_category","no_data_placeholder"},
            new int[] {1,2,3,4,5},
            new int[] {R.layout.toolbar,
                R.layout.spinner_view_exam_class_section_year,
                R.layout.spinner_view_subject_theme,
                R.layout.spinner_view_category,
                R.layout.no_data_placeholder});
        // Fixes the slot of each view that has an id, so the private constructor can read slots 6
        // to 12 by position.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvExam, 6);
        sViewsWithIds.put(R.id.pbLoading, 7);
        sViewsWithIds.put(R.id.llFilteredData, 8);
        sViewsWithIds.put(R.id.tvStudentCounter, 9);
        sViewsWithIds.put(R.id.tvStatusOrMarks, 10);
        sViewsWithIds.put(R.id.rvStudentList, 11);
        sViewsWithIds.put(R.id.btnSubmitMarks, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks root and returns the filled array. For example, the view with id
     * btnSubmitMarks ends up in slot 12, and the private constructor casts that slot to a Button.
     */
    public ActivityIntegratedCurriculamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityIntegratedCurriculamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, one per include, and it matches
        // localFieldId cases 0 to 4 in onFieldChange. The arguments follow the superclass
        // parameter order, not slot order, which is why slot 12 comes first.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (com.quamevan.organisatiom.activity.teacherapp.databinding.NoDataPlaceholderBinding) bindings[5]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.quamevan.organisatiom.activity.teacherapp.databinding.SpinnerViewCategoryBinding) bindings[4]
            , (com.quamevan.organisatiom.activity.teacherapp.databinding.SpinnerViewExamClassSectionYearBinding) bindings[2]
            , (com.quamevan.organisatiom.activity.teacherapp.databinding.SpinnerViewSubjectThemeBinding) bindings[3]
            , (com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        // Slot 0 holds the root LinearLayout. Its tag was only needed by mapBindings, so it is
        // cleared before setRootTag attaches this binding to the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering each include as contained routes its rebind requests through this binding,
        // so one executeBindings pass drives all five.
        setContainedBinding(this.toolbar);
        setContainedBinding(this.spinnerClassParent);
        setContainedBinding(this.spinnerSubjectThemeObjective);
        setContainedBinding(this.spinnerCategoryParent);
        setContainedBinding(this.noTicketPlaceholder);
        setRootTag(root);
        // Marks everything dirty so that the first scheduled pass binds every include.
        invalidateAll();
    }

    /**
     * Assigns 0x20, the full-refresh bit, instead of OR-ing it in, which drops pending include
     * bits that a full pass covers anyway. It then invalidates each include before scheduling a
     * single rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        toolbar.invalidateAll();
        spinnerClassParent.invalidateAll();
        spinnerSubjectThemeObjective.invalidateAll();
        spinnerCategoryParent.invalidateAll();
        noTicketPlaceholder.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true as soon as this binding's own mask is non-zero or any include reports pending
     * work. It checks the includes one by one in a fixed order and stops at the first that has
     * pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (spinnerClassParent.hasPendingBindings()) {
            return true;
        }
        if (spinnerSubjectThemeObjective.hasPendingBindings()) {
            return true;
        }
        if (spinnerCategoryParent.hasPendingBindings()) {
            return true;
        }
        if (noTicketPlaceholder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout declares no variables, so this returns true for every id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Passes the same owner on to each include, so any lifecycle-aware observation inside them
     * follows this screen's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        spinnerClassParent.setLifecycleOwner(lifecycleOwner);
        spinnerSubjectThemeObjective.setLifecycleOwner(lifecycleOwner);
        spinnerCategoryParent.setLifecycleOwner(lifecycleOwner);
        noTicketPlaceholder.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId selects the include in a fixed order: 0 placeholder, 1 category spinner, 2
     * class spinner, 3 subject spinner, 4 toolbar. Any other id returns false, which means no
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNoTicketPlaceholder((com.quamevan.organisatiom.activity.teacherapp.databinding.NoDataPlaceholderBinding) object, fieldId);
            case 1 :
                return onChangeSpinnerCategoryParent((com.quamevan.organisatiom.activity.teacherapp.databinding.SpinnerViewCategoryBinding) object, fieldId);
            case 2 :
                return onChangeSpinnerClassParent((com.quamevan.organisatiom.activity.teacherapp.databinding.SpinnerViewExamClassSectionYearBinding) object, fieldId);
            case 3 :
                return onChangeSpinnerSubjectThemeObjective((com.quamevan.organisatiom.activity.teacherapp.databinding.SpinnerViewSubjectThemeBinding) object, fieldId);
            case 4 :
                return onChangeToolbar((com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to BR._all, meaning the whole include changed, and then sets bit 0. Any other
     * field id returns false and leaves the mask untouched.
     */
    private boolean onChangeNoTicketPlaceholder(com.quamevan.organisatiom.activity.teacherapp.databinding.NoDataPlaceholderBinding NoTicketPlaceholder, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 1 (0x2). Each handler owns one bit, so several changes accumulate. For example,
     * category plus toolbar gives 0x2 | 0x10 = 0x12.
     */
    private boolean onChangeSpinnerCategoryParent(com.quamevan.organisatiom.activity.teacherapp.databinding.SpinnerViewCategoryBinding SpinnerCategoryParent, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSpinnerClassParent(com.quamevan.organisatiom.activity.teacherapp.databinding.SpinnerViewExamClassSectionYearBinding SpinnerClassParent, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSpinnerSubjectThemeObjective(com.quamevan.organisatiom.activity.teacherapp.databinding.SpinnerViewSubjectThemeBinding SpinnerSubjectThemeObjective, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 4 (0x10). If a full refresh is already pending, the mask becomes 0x20 | 0x10 =
     * 0x30.
     */
    private boolean onChangeToolbar(com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The mask is copied and zeroed under the lock, so a change that arrives while binding runs
     * sets fresh bits for the next pass. The copy is never read because there are no expressions
     * to evaluate, and every include is executed whatever the bits are.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(spinnerClassParent);
        executeBindingsOn(spinnerSubjectThemeObjective);
        executeBindingsOn(spinnerCategoryParent);
        executeBindingsOn(noTicketPlaceholder);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noTicketPlaceholder
        flag 1 (0x2L): spinnerCategoryParent
        flag 2 (0x4L): spinnerClassParent
        flag 3 (0x8L): spinnerSubjectThemeObjective
        flag 4 (0x10L): toolbar
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
