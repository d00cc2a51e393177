/*
 * Maps the views of the inflated email-verification layout to the typed fields declared by its
 * base class. A static table gives the included toolbar and each view with an id a slot,
 * mapBindings fills a 9-slot array from the root, and the private constructor hands those slots to
 * the base class. The layout binds no expressions of its own, so the dirty flags only record
 * whether the nested toolbar binding must run, and executeBindings just forwards to it. The
 * constructor registers the toolbar with setContainedBinding before invalidateAll, so the toolbar
 * is already observed as local field 0 when the first rebind is scheduled.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public class ActivityOfficialEmailVerificationOtpBindingImpl extends ActivityOfficialEmailVerificationOtpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 9 slots are the root (0), the toolbar include (1) and seven views with ids (2 to 8);
        // this count must match the 9 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The include sits directly under the root, so it is keyed on slot 0; its "toolbar" tag
        // resolves to slot 1 and is inflated from R.layout.toolbar, which is why bindings[1]
        // arrives as a ToolbarBinding.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {com.quamevan.organisatiom.activity.teacherapp.R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.send_email_at, 2);
        sViewsWithIds.put(R.id.otpBox1, 3);
        sViewsWithIds.put(R.id.otpBox2, 4);
        sViewsWithIds.put(R.id.otpBox3, 5);
        sViewsWithIds.put(R.id.otpBox4, 6);
        sViewsWithIds.put(R.id.timer, 7);
        sViewsWithIds.put(R.id.submit, 8);
    }

    /**
     * mapBindings walks the root once and returns the slot array that the private constructor
     * unpacks; a slot whose view is not found stays null.
     */
    public ActivityOfficialEmailVerificationOtpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityOfficialEmailVerificationOtpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observer slot 0 for the toolbar; each cast takes the slot given by the id
        // table, e.g. the submit Button is slot 8 and the timer TextView is slot 7.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) bindings[1]
            );
        // Clears the marker tag left on the root view now that mapBindings has used it.
        this.main.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting only flag 1 marks everything pending, because no expressions exist to flag
        // separately; the lock guards against onChangeToolbar writing the flags at the same time.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar change still counts when this binding's own flags are clear, since
        // only executeBindings pushes it.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding the owner means both bindings observe with the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar registered by setContainedBinding, is observed; any
        // other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding Toolbar, int fieldId) {
        // fieldId 0 is BR._all, a whole-object change; a change to a single property of the
        // toolbar returns false here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the toolbar runs, so a change arriving during the run sets
            // them again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports every variable id as accepted.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
