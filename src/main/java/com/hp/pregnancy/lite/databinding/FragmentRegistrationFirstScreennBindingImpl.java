/*
 * Builds the registration first-screen binding for the default layout. A static table maps each
 * view id to a slot in a 20-entry array. The constructor has ViewDataBinding.mapBindings fill that
 * array in one walk of the inflated tree, then casts each slot into the parent's fields. Binding
 * passes only move the dirty flags: invalidateAll sets a bit and schedules a pass, and
 * executeBindings clears the bits without setting any view values.
 */
package com.hp.pregnancy.lite.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.hp.pregnancy.lite.R;

public class FragmentRegistrationFirstScreennBindingImpl extends FragmentRegistrationFirstScreennBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts need resolving, so mapBindings is given null here.
        sIncludes = null;
        // Maps view id to array slot, using slots 1 to 19. Slot 0 is left for the root ScrollView,
        // which mapBindings places there without an id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainLayout, 1);
        sViewsWithIds.put(R.id.secondLayout, 2);
        sViewsWithIds.put(R.id.text1, 3);
        sViewsWithIds.put(R.id.text2, 4);
        sViewsWithIds.put(R.id.tandc, 5);
        sViewsWithIds.put(R.id.bottomDoneBtn, 6);
        sViewsWithIds.put(R.id.dueDateDetails, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
        sViewsWithIds.put(R.id.userName, 9);
        sViewsWithIds.put(R.id.relationWithBabyLable, 10);
        sViewsWithIds.put(R.id.relationWithBaby, 11);
        sViewsWithIds.put(R.id.text4, 12);
        sViewsWithIds.put(R.id.gender, 13);
        sViewsWithIds.put(R.id.dDate, 14);
        sViewsWithIds.put(R.id.text7, 15);
        sViewsWithIds.put(R.id.sunits, 16);
        sViewsWithIds.put(R.id.mLocationReg, 17);
        sViewsWithIds.put(R.id.tv_location, 18);
        sViewsWithIds.put(R.id.locationVal, 19);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentRegistrationFirstScreennBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the root slot plus the 19 ids in sViewsWithIds. The count must stay above the
        // largest index in the table, or the array will have no room for that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentRegistrationFirstScreennBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read by the indexes in sViewsWithIds; for example, dDate is slot 14. Nulls go
        // in the positions for bottomLayout, calculateDueDate and text5, because this table has
        // none of those ids.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , null
            , null
            , (com.hp.pregnancy.customviews.HelveticalTextView) bindings[14]
            , (android.widget.TableLayout) bindings[7]
            , (android.widget.Spinner) bindings[13]
            , (android.widget.Spinner) bindings[19]
            , (android.widget.TableRow) bindings[17]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.Spinner) bindings[11]
            , (com.hp.pregnancy.customviews.HelveticalTextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.Spinner) bindings[16]
            , (com.hp.pregnancy.customviews.HelveticalTextView) bindings[5]
            , (com.hp.pregnancy.customviews.HelveticalTextView) bindings[3]
            , (com.hp.pregnancy.customviews.HelveticalTextView) bindings[4]
            , (com.hp.pregnancy.customviews.HelveticalTextView) bindings[12]
            , null
            , (com.hp.pregnancy.customviews.HelveticalTextView) bindings[15]
            , (com.hp.pregnancy.customviews.HelveticalTextView) bindings[18]
            , (com.hp.pregnancy.customviews.HelveticalTextView) bindings[8]
            , (android.widget.EditText) bindings[9]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clearing the root's tag and then calling setRootTag lets the root carry this binding, so
        // a later lookup on the same view finds this object instead of mapping the tree again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, because the binding has no variables or observed fields that
                // need separate bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock matches the writers in invalidateAll and executeBindings, which may run on
        // different threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every id and value.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is registered, so no field change ever asks
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and zeroes them under the lock, which makes hasPendingBindings return
        // false; no view is updated afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
