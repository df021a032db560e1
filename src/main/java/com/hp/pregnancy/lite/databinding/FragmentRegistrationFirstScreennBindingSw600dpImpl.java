/*
 * Builds the registration first-screen binding for the sw600dp layout variant, which has more
 * views than the default one. A static id table assigns each view a slot in a 22-entry array.
 * ViewDataBinding.mapBindings fills that array from the inflated tree, and the constructor casts
 * the slots into the parent's fields. Only text2 is left null here, while bottomLayout,
 * calculateDueDate and text5 are filled. The dirty-flag handling matches the default
 * implementation: invalidateAll sets a bit and requests a rebind, and executeBindings clears the
 * bits without touching any view.
 */
package com.hp.pregnancy.lite.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.hp.pregnancy.lite.R;

public class FragmentRegistrationFirstScreennBindingSw600dpImpl extends FragmentRegistrationFirstScreennBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This variant has no included layouts to resolve.
        sIncludes = null;
        // The slot numbers belong to this layout alone and differ from the default table. For
        // example, dDate is slot 16 here but 14 in the default implementation, so the two tables
        // cannot be shared or copied into each other.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainLayout, 1);
        sViewsWithIds.put(R.id.bottomLayout, 2);
        sViewsWithIds.put(R.id.tandc, 3);
        sViewsWithIds.put(R.id.bottomDoneBtn, 4);
        sViewsWithIds.put(R.id.secondLayout, 5);
        sViewsWithIds.put(R.id.text1, 6);
        sViewsWithIds.put(R.id.dueDateDetails, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
        sViewsWithIds.put(R.id.userName, 9);
        sViewsWithIds.put(R.id.relationWithBabyLable, 10);
        sViewsWithIds.put(R.id.relationWithBaby, 11);
        sViewsWithIds.put(R.id.text4, 12);
        sViewsWithIds.put(R.id.gender, 13);
        sViewsWithIds.put(R.id.text5, 14);
        sViewsWithIds.put(R.id.calculateDueDate, 15);
        sViewsWithIds.put(R.id.dDate, 16);
        sViewsWithIds.put(R.id.text7, 17);
        sViewsWithIds.put(R.id.sunits, 18);
        sViewsWithIds.put(R.id.mLocationReg, 19);
        sViewsWithIds.put(R.id.tv_location, 20);
        sViewsWithIds.put(R.id.locationVal, 21);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentRegistrationFirstScreennBindingSw600dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 covers root slot 0 plus slots 1 to 21 from the table above. Adding an id with index
        // 22 or higher means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentRegistrationFirstScreennBindingSw600dpImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. bottomLayout comes from
        // slot 2 and calculateDueDate from slot 15, while text2 gets null because this layout has
        // no view with that id.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.hp.pregnancy.customviews.HelveticalTextView) bindings[15]
            , (com.hp.pregnancy.customviews.HelveticalTextView) bindings[16]
            , (android.widget.TableLayout) bindings[7]
            , (android.widget.Spinner) bindings[13]
            , (android.widget.Spinner) bindings[21]
            , (android.widget.TableRow) bindings[19]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.Spinner) bindings[11]
            , (com.hp.pregnancy.customviews.HelveticalTextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.Spinner) bindings[18]
            , (com.hp.pregnancy.customviews.HelveticalTextView) bindings[3]
            , (com.hp.pregnancy.customviews.HelveticalTextView) bindings[6]
            , null
            , (com.hp.pregnancy.customviews.HelveticalTextView) bindings[12]
            , (com.hp.pregnancy.customviews.HelveticalTextView) bindings[14]
            , (com.hp.pregnancy.customviews.HelveticalTextView) bindings[17]
            , (com.hp.pregnancy.customviews.HelveticalTextView) bindings[20]
            , (com.hp.pregnancy.customviews.HelveticalTextView) bindings[8]
            , (android.widget.EditText) bindings[9]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Removing the root's tag and then recording this binding with setRootTag lets a later
        // lookup on the same view return this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is used, since nothing else is tracked in the flags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reading under the same lock as the writers ensures a pending flag set on another
            // thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Keeps no variable and returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so this never triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags atomically so hasPendingBindings becomes false; no view
        // values are written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
