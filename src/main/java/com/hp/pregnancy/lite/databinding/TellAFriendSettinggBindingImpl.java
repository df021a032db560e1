/*
 * Concrete binding for tell_a_friend_settingg. It finds the root and all 27 id'd views in one
 * mapBindings pass and hands them to the abstract parent. A static map gives each view id a slot
 * in the array that mapBindings fills, and slot 0 holds the root RelativeLayout. The layout has no
 * variables or observable fields, so the dirty-flag cycle updates no view. invalidateAll sets the
 * flag, hasPendingBindings reads it, and executeBindings clears it; the cycle only tracks whether
 * a rebind was requested. Every read and write of mDirtyFlags happens while holding the instance's
 * lock.
 */
package com.hp.pregnancy.lite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.hp.pregnancy.customviews.CircleImageView;
import com.hp.pregnancy.customviews.HelveticaLightEditText;
import com.hp.pregnancy.customviews.HelviticalNeueBoldTextView;
import com.hp.pregnancy.customviews.HelviticalNeueTextView;
import com.hp.pregnancy.lite.R;

public class TellAFriendSettinggBindingImpl extends TellAFriendSettinggBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nothing is included from other layouts, so mapBindings gets no include data.
        sIncludes = null;
        // Each slot number must match the bindings[] index read in the private constructor. For
        // example, R.id.iv_close maps to 2, and bindings[2] becomes ivClose.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tell_friend_layout, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_desc, 4);
        sViewsWithIds.put(R.id.desc_layout, 5);
        sViewsWithIds.put(R.id.tv_app_name, 6);
        sViewsWithIds.put(R.id.helveticaLightTextView4, 7);
        sViewsWithIds.put(R.id.iv_edit_icon, 8);
        sViewsWithIds.put(R.id.userImage, 9);
        sViewsWithIds.put(R.id.sharing_text_layout, 10);
        sViewsWithIds.put(R.id.line1, 11);
        sViewsWithIds.put(R.id.tv_share_txt, 12);
        sViewsWithIds.put(R.id.line2, 13);
        sViewsWithIds.put(R.id.tbl_share_layout, 14);
        sViewsWithIds.put(R.id.iv_facebook, 15);
        sViewsWithIds.put(R.id.tv_facebook, 16);
        sViewsWithIds.put(R.id.iv_twitter, 17);
        sViewsWithIds.put(R.id.tv_twitter, 18);
        sViewsWithIds.put(R.id.iv_google, 19);
        sViewsWithIds.put(R.id.tv_google, 20);
        sViewsWithIds.put(R.id.iv_other, 21);
        sViewsWithIds.put(R.id.tv_other, 22);
        sViewsWithIds.put(R.id.iv_Whatsapp, 23);
        sViewsWithIds.put(R.id.tv_Whatsapp, 24);
        sViewsWithIds.put(R.id.iv_mail, 25);
        sViewsWithIds.put(R.id.tv_mail, 26);
        sViewsWithIds.put(R.id.tv_close, 27);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public TellAFriendSettinggBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the array size: slots 1 to 27 for the id'd views plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private TellAFriendSettinggBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing here is observed. Slots are read in the parent's
        // alphabetical parameter order, so bindings[5] (desc_layout) comes first and bindings[9]
        // (userImage) comes last.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (com.hp.pregnancy.customviews.HelveticaLightEditText) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[23]
            , (android.view.View) bindings[11]
            , (com.hp.pregnancy.customviews.HelviticalNeueTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TableLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.hp.pregnancy.customviews.HelviticalNeueBoldTextView) bindings[6]
            , (com.hp.pregnancy.customviews.HelviticalNeueTextView) bindings[27]
            , (com.hp.pregnancy.customviews.HelviticalNeueTextView) bindings[4]
            , (com.hp.pregnancy.customviews.HelviticalNeueTextView) bindings[16]
            , (com.hp.pregnancy.customviews.HelviticalNeueTextView) bindings[20]
            , (com.hp.pregnancy.customviews.HelviticalNeueTextView) bindings[26]
            , (com.hp.pregnancy.customviews.HelviticalNeueTextView) bindings[22]
            , (com.hp.pregnancy.customviews.HelviticalNeueTextView) bindings[12]
            , (com.hp.pregnancy.customviews.HelviticalNeueTextView) bindings[3]
            , (com.hp.pregnancy.customviews.HelviticalNeueTextView) bindings[18]
            , (com.hp.pregnancy.customviews.HelviticalNeueTextView) bindings[24]
            , (com.hp.pregnancy.customviews.CircleImageView) bindings[9]
            );
        // The root has no id in the map, so it reaches bindings[0] through mapBindings' root
        // handling. It is kept only as this private field.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag once mapping is done. setRootTag then links this binding to
        // the root view, so later lookups on that view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding pending and schedules its first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, because hasPendingBindings only tests for a non-zero value.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it here, so repeated calls before the next
        // pass collapse into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is accepted, the value is ignored and true
        // is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever asks for a rebind.
        return false;
    }





    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the same lock used by invalidateAll. A flag
            // set after this block survives for the next pass. The copy is not used further, since
            // there are no bindings to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
