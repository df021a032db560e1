/*
 * Holds the dfp_advertorial views as public fields, found once by mapBindings in the constructor.
 * The static inflate methods either go through DataBindingUtil, which picks the binding class for
 * the layout, or do a plain inflate followed by bind, which checks the root tag before
 * constructing. After construction, the only state is mDirtyFlags: invalidateAll sets it,
 * requestRebind schedules executeBindings, which clears it, and hasPendingBindings reports it.
 */
package com.hp.pregnancy.lite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hp.pregnancy.lite.R;

/**
 * Binding for the dfp_advertorial layout, a sponsored story slot: its label, image, title, text
 * and call-to-action button. It has no variables and no observed fields.
 */
public class DfpAdvertorialBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Button callToAction;
    @NonNull
    public final ImageView ivStoryImage;
    @NonNull
    public final TextView textviewSponsored;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvTitle;
    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets the single bit, 1.
     */
    private long mDirtyFlags = -1L;

    public DfpAdvertorialBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observed local fields.
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root and 1 to 5 are the ids registered in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind() matched on. setRootTag then links the root view to
        // this binding.
        this.mboundView0.setTag((Object) null);
        // Slot numbers follow the static block, not the order of the fields; for example, the
        // sponsored label is slot 1 and the button is slot 5.
        this.callToAction = (Button) bindings[5];
        this.ivStoryImage = (ImageView) bindings[2];
        this.textviewSponsored = (TextView) bindings[1];
        this.tvDesc = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Written under the lock that hasPendingBindings and executeBindings also take.
            this.mDirtyFlags = 1L;
        }

        // Outside the lock; this schedules executeBindings instead of running it.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings write under.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables, every id is accepted and ignored.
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
    public static DfpAdvertorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component stored in DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DfpAdvertorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding class registered for this
        // layout id, and the cast expects that class to be this one.
        return (DfpAdvertorialBinding) DataBindingUtil.inflate(inflater, R.layout.dfp_advertorial, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DfpAdvertorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DfpAdvertorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root's layout_ attributes have no parent to apply them;
        // the result then passes through the tag check in bind.
        return bind(inflater.inflate(R.layout.dfp_advertorial, null, false), bindingComponent);
    }

    @NonNull
    public static DfpAdvertorialBinding bind(@NonNull View view) {
        // Uses the default component stored in DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DfpAdvertorialBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of dfp_advertorial carries this tag. Any other view,
        // including one with a null tag, throws a RuntimeException.
        if (!"layout/dfp_advertorial_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new DfpAdvertorialBinding(bindingComponent, view);
        }
    }

    static {
        // The layout has no include tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot here must match the index the constructor reads and stay below the array size
        // of 6 given to mapBindings.
        sViewsWithIds.put(R.id.textview_sponsored, 1);
        sViewsWithIds.put(R.id.iv_story_image, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_desc, 4);
        sViewsWithIds.put(R.id.call_to_action, 5);
    }
}
