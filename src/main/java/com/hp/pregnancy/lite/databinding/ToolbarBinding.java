/*
 * Ties the shared toolbar layout to public fields for its drawer, back, info and unlock buttons,
 * its right-hand image and text, and its title. inflate and bind both end in the constructor. The
 * constructor resolves the views by slot, stores the binding on the root Toolbar and schedules a
 * first pass. bind refuses any view whose tag is not this layout's root tag. The help and weight
 * screens below look up these same ids (headingTitle, backButton, iv_openDrawer, topInfoBtn,
 * tv_right, iv_right) with findViewById.
 */
package com.hp.pregnancy.lite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.lite.R;

/**
 * Binding for the toolbar layout, the screen header. The root Toolbar is itself a field
 * (topLayout); the other fields are the header's buttons and texts.
 */
public class ToolbarBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView headingTitle;
    @NonNull
    public final ImageView ivOpenDrawer;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final ImageView topInfoBtn;
    @NonNull
    public final Toolbar topLayout;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final ImageView unlockBtn;
    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets the single bit, 1.
     */
    private long mDirtyFlags = -1L;

    public ToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed local fields; onFieldChange therefore never has a field to report.
        super(bindingComponent, root, 0);
        // Eight slots: 0 is the root Toolbar and 1 to 7 are the ids registered in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Slots from the static table: drawer 1, back 2, title 3, right text 4, right image 5,
        // info 6, unlock 7.
        this.backButton = (ImageView) bindings[2];
        this.headingTitle = (TextView) bindings[3];
        this.ivOpenDrawer = (ImageView) bindings[1];
        this.ivRight = (ImageView) bindings[5];
        this.topInfoBtn = (ImageView) bindings[6];
        // Slot 0 is always the root passed in; here the Toolbar itself is exposed as a field.
        this.topLayout = (Toolbar) bindings[0];
        // The root has an id, so it is a public field; its layout tag is cleared before setRootTag
        // links the root view to this binding.
        this.topLayout.setTag((Object) null);
        this.tvRight = (TextView) bindings[4];
        this.unlockBtn = (ImageView) bindings[7];
        // setRootTag stores this binding on the Toolbar, so DataBindingUtil.getBinding on it
        // returns this object.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    /**
     * True from construction until executeBindings clears the flag, and again after each
     * invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * No variables exist in this layout, so every id is accepted and the value is ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, nothing ever reports a change here.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Clearing the flags is the whole pass, since this layout has no binding expressions.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, null unless the app set one through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the toolbar is added to root; with root null its XML layout
        // params are not applied.
        return (ToolbarBinding) DataBindingUtil.inflate(inflater, R.layout.toolbar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then goes through the same tag check as any caller of bind.
        return bind(inflater.inflate(R.layout.toolbar, null, false), bindingComponent);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of the toolbar layout carries this tag, also where another layout
        // includes it.
        if (!"layout/toolbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            // The view passed the tag check, so it is the root the constructor expects at slot 0.
            return new ToolbarBinding(bindingComponent, view);
        }
    }

    static {
        // The layout has no include tags.
        sIncludes = null;
        // Only these seven ids get slots; any other view under the Toolbar is not bound to a
        // field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_openDrawer, 1);
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.headingTitle, 3);
        sViewsWithIds.put(R.id.tv_right, 4);
        sViewsWithIds.put(R.id.iv_right, 5);
        sViewsWithIds.put(R.id.topInfoBtn, 6);
        sViewsWithIds.put(R.id.unlockBtn, 7);
    }
}
