/*
 * Concrete binding for a second variant of the activity_reloginn layout, with the same 16-slot
 * table and constructor casts as ActivityReloginnBindingImpl. The static block maps 15 view ids to
 * slots 1 to 15, with the root at slot 0. The private constructor casts each slot into
 * ActivityReloginnBinding's parameter order. There are no variables or observables, so the dirty
 * flag only records whether a rebind is pending.
 */
package com.hp.pregnancy.lite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.pregnancy.customviews.HelveticaLightEditText;
import com.hp.pregnancy.customviews.HelveticaLightTextView;
import com.hp.pregnancy.customviews.HelviticalLightButtonView;
import com.hp.pregnancy.lite.R;

public class ActivityReloginnBindingSw600dpImpl extends ActivityReloginnBinding {
    /**
     * No include tags exist in this variant, so null is handed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * One bit, value 1, marks pending work; -1 keeps it set until invalidateAll runs in the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    public ActivityReloginnBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Mapping happens in the argument list of this(...) so the array exists before the private
        // constructor calls super.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivityReloginnBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 14 (btn_continue) becomes the first view argument and slot 1 (welcomeLayout) the
        // last. Changing a slot number in the static block without changing it here would put
        // views into the wrong fields.
        super(bindingComponent, root, 0, (HelviticalLightButtonView) bindings[14], (HelviticalLightButtonView) bindings[9], (HelviticalLightButtonView) bindings[11], (HelviticalLightButtonView) bindings[10], (FrameLayout) bindings[4], (LinearLayout) bindings[5], (HelveticaLightEditText) bindings[6], (ImageView) bindings[2], (HelveticaLightEditText) bindings[7], (ImageView) bindings[8], (HelveticaLightTextView) bindings[15], (TextView) bindings[12], (HelveticaLightTextView) bindings[13], (HelveticaLightTextView) bindings[3], (LinearLayout) bindings[1]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout tag after mapping; setRootTag then attaches this binding to the
        // root.
        this.mboundView0.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The whole dirty state is this one bit.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the same lock used by invalidateAll and executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id returns true and nothing is stored.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist, so every field change returns false and requests no rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Nothing is bound to views here, so the only effect is clearing the flag so that no
            // rebind stays pending.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Same id-to-slot table as the other variant; both feed the same base constructor, so
        // their slot numbers must agree.
        sViewsWithIds.put(R.id.welcomeLayout, 1);
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.tv_user_message, 3);
        sViewsWithIds.put(R.id.fl_parent, 4);
        sViewsWithIds.put(R.id.ll_email_layout, 5);
        sViewsWithIds.put(R.id.loginEditText, 6);
        sViewsWithIds.put(R.id.passEditText, 7);
        sViewsWithIds.put(R.id.showPassword, 8);
        sViewsWithIds.put(R.id.btn_facebook_relogin, 9);
        sViewsWithIds.put(R.id.btn_twitter_relogin, 10);
        sViewsWithIds.put(R.id.btn_google_relogin, 11);
        sViewsWithIds.put(R.id.tv_forgotten_pw, 12);
        sViewsWithIds.put(R.id.tv_previous_login, 13);
        sViewsWithIds.put(R.id.btn_continue, 14);
        sViewsWithIds.put(R.id.tv_dont_want_sing_in, 15);
    }
}
