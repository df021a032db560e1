/*
 * Same binding as the default variant, but for the sw600dp layout: it maps the five consent views
 * to slots 1 to 5, passes them to ConsentPopUppBinding, and otherwise only tracks whether a rebind
 * is pending. The flag starts as all ones, invalidateAll narrows it to bit 0 and requests a
 * rebind, and executeBindings clears it without touching any view. Because both variants share the
 * same superclass fields, code that uses ConsentPopUppBinding works the same whichever layout was
 * inflated.
 */
package com.hp.pregnancy.lite.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.hp.pregnancy.lite.R;

/**
 * Binding for the sw600dp variant of consent_pop_upp, used when the smallest screen width is at
 * least 600dp. Its slots match the default variant.
 */
public class ConsentPopUppBindingSw600dpImpl extends ConsentPopUppBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This variant of the layout has no include tags either, so no included layouts are passed
        // to mapBindings.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so slots here
        // run from 1 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_consent_image, 1);
        sViewsWithIds.put(R.id.tv_consent_desc, 2);
        sViewsWithIds.put(R.id.tv_consent2_desc, 3);
        sViewsWithIds.put(R.id.btn_delete_cloud_data, 4);
        sViewsWithIds.put(R.id.btn_bottom_agree, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ConsentPopUppBindingSw600dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the highest slot plus one (5 + 1).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ConsentPopUppBindingSw600dpImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding there are no observed local fields; the casts assume this
        // variant's views have the same types at the same slots as the default one.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.hp.pregnancy.customviews.HelveticaLightTextView) bindings[3]
            , (com.hp.pregnancy.customviews.HelveticaLightTextView) bindings[2]
            );
        // Slot 0 holds this variant's root RelativeLayout; it is kept only for clearing its tag.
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
        synchronized(this) {
                // Set while holding the lock, matching the locked reads in hasPendingBindings and
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        // Outside the lock; this only schedules the pass in which executeBindings clears the flag.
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
