/*
 * Concrete binding for the guardian-detail sheet, which also owns the binding of the included
 * toolbar. The static tables tell mapBindings that the root holds one include, filled into slot 1
 * from R.layout.toolbar, and that eight ids map to slots 2 through 9. The private constructor
 * casts those slots into the parent's fields and registers the toolbar as a contained binding.
 * Rebind state lives in mDirtyFlags under the instance lock. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also act on the toolbar binding, so parent and child
 * stay in step.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.BR;
import androidx.lifecycle.LifecycleOwner;

import com.quamevan.organisatiom.activity.teacherapp.R;

public class OtherGuardianDetailBottomSheetBindingImpl extends OtherGuardianDetailBottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Index 0 is the view that holds the include: the include named "toolbar" is resolved into
        // slot 1 using R.layout.toolbar.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // Example: R.id.contactNumber maps to slot 4, which the constructor casts to EditText and
        // passes as contactNumber.
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.relation, 3);
        sViewsWithIds.put(R.id.contactNumber, 4);
        sViewsWithIds.put(R.id.addImage, 5);
        sViewsWithIds.put(R.id.imageLL, 6);
        sViewsWithIds.put(R.id.image, 7);
        sViewsWithIds.put(R.id.deleteImage, 8);
        sViewsWithIds.put(R.id.add, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public OtherGuardianDetailBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private OtherGuardianDetailBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, and onFieldChange treats id 0 as the toolbar binding.
        super(bindingComponent, root, 1
            , (Button) bindings[9]
            , (RelativeLayout) bindings[5]
            , (EditText) bindings[4]
            , (TextView) bindings[8]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[6]
            , (EditText) bindings[2]
            , (ToolbarBinding) bindings[1]
            , (EditText) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Making the toolbar a contained binding routes its rebind requests through this binding
        // instead of letting it schedule its own.
        setContainedBinding(this.otherGuardianDetailToolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 covers this layout's own rebind; the toolbar is invalidated separately
                // so its views refresh too.
                mDirtyFlags = 0x2L;
        }
        otherGuardianDetailToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the toolbar still counts as pending here.
        if (otherGuardianDetailToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps the toolbar observing with the same lifecycle owner as its parent.
        otherGuardianDetailToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOtherGuardianDetailToolbar((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOtherGuardianDetailToolbar(ToolbarBinding OtherGuardianDetailToolbar, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change of the toolbar sets bit 0x1, and returning true reports
            // the change as relevant; any other field id returns false.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings as part of this pass, after this binding's flags are
        // cleared.
        executeBindingsOn(otherGuardianDetailToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): otherGuardianDetailToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
