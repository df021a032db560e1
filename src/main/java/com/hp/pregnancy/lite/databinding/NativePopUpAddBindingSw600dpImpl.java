/*
 * Builds the binding used when the sw600dp variant of native_pop_up_add is inflated. In this
 * layout every view sits inside frame_layout, so all seven parent views are present and none is
 * passed as null. mapBindings gathers the RelativeLayout root and six id-matched views into a
 * seven-entry array. The private constructor casts them and passes them up in the parent's order.
 * The only changing state is mDirtyFlags: it is set by invalidateAll and cleared by
 * executeBindings under the instance lock, and no view takes a bound value.
 */
package com.hp.pregnancy.lite.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.hp.pregnancy.lite.R;

/**
 * Binding for the sw600dp variant of native_pop_up_add, which wraps the pop-up in frame_layout.
 * It has no variables and no observed fields.
 */
public class NativePopUpAddBindingSw600dpImpl extends NativePopUpAddBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because this variant includes no other bound layouts, so only the root and the
        // listed views get slots.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so slots here
        // run from 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frame_layout, 1);
        sViewsWithIds.put(R.id.iv_close_popup, 2);
        sViewsWithIds.put(R.id.iv_story_image, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_desc, 5);
        sViewsWithIds.put(R.id.call_to_action, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public NativePopUpAddBindingSw600dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the highest slot plus one (6 + 1).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NativePopUpAddBindingSw600dpImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the FrameLayout that the default variant lacks, so the other views sit one
        // slot higher than there: call_to_action 6, close 2, story image 3, description 5, title
        // 4, passed in the parent's order.
        super(bindingComponent, root, 0
            , (com.hp.pregnancy.customviews.HelviticalLightButtonView) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.hp.pregnancy.customviews.HelveticaLightTextView) bindings[5]
            , (com.hp.pregnancy.customviews.HelveticalBoldTextView) bindings[4]
            );
        // The sw600dp root must also be a RelativeLayout; if the layout's root class changed, this
        // cast would throw during construction.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is cleared first; setRootTag then stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with bit 0 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Uses the same lock as the flag's readers, so hasPendingBindings sees the new value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Queues the rebind instead of binding now; repeated calls before the next pass collapse
        // into one executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared. Every variableId is reported as set, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // With no expressions to apply, the only effect is clearing the pending state.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
