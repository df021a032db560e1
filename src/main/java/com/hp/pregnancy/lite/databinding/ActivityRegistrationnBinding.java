/*
 * Binds the activity_registrationn layout: a root RelativeLayout, an included toolbar layout that
 * has its own ToolbarBinding, and a FrameLayout container. The static block tells mapBindings
 * which view slot is an include and which holds an id'd view. The constructor then takes the views
 * from the resulting array, registers the toolbar as a contained binding and marks everything
 * dirty. Dirty state lives in mDirtyFlags, guarded by synchronized(this), and invalidation,
 * pending checks and execution all pass through to toolbarLayout.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hp.pregnancy.lite.R;

public class ActivityRegistrationnBinding extends ViewDataBinding {
    /**
     * Describes the include: from root slot 0, the "toolbar" include goes to bindings slot 1 and
     * inflates R.layout.toolbar.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the container's view id to bindings slot 2, so mapBindings places it there.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final FrameLayout registrationFragmentContainer;
    @Nullable
    public final ToolbarBinding toolbarLayout;
    /**
     * Bit value 1 records a toolbar change and value 2 a full invalidation; starting at -1 sets
     * every bit until the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityRegistrationnBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 reserves one observable slot, local id 0, which onFieldChange routes to
        // the toolbar binding.
        super(bindingComponent, root, 1);
        // 3 is the total number of slots: root 0, toolbar 1 and container 2, matching the indexes
        // set in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The layout tag that bind checks is needed only while mapping, so it is cleared here
        // before setRootTag attaches this binding to the root.
        this.mboundView0.setTag((Object) null);
        this.registrationFragmentContainer = (FrameLayout) bindings[2];
        this.toolbarLayout = (ToolbarBinding) bindings[1];
        // Registers the toolbar binding as a child of this one, so it takes part in this binding's
        // rebinds.
        this.setContainedBinding(this.toolbarLayout);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any pending bits, including the toolbar-change bit, with a
            // single full-invalidate mark.
            this.mDirtyFlags = 2L;
        }

        // Invalidation is passed down so the toolbar's views are rebound as well as this
        // binding's.
        this.toolbarLayout.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own flags are checked first, and the toolbar is asked only when they
            // are clear.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.toolbarLayout.hasPendingBindings();
    }

    /**
     * The layout declares no variables, so the method returns true for every id and stores
     * nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Local id 0 is the one slot reserved in the constructor; any other id returns false, which
     * requests no rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeToolbarLayout((ToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbarLayout(ToolbarBinding ToolbarLayout, int fieldId) {
        // Only field id 0 sets bit 1 and returns true so that a rebind is scheduled; every other
        // field id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change that arrives during execution
            // sets new bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // This binding has no views of its own to update, so its only work is running the
        // toolbar's pending bindings.
        executeBindingsOn(this.toolbarLayout);
    }

    @NonNull
    public static ActivityRegistrationnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegistrationnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil with the layout id, and the result is cast to
        // this class.
        return (ActivityRegistrationnBinding) DataBindingUtil.inflate(inflater, R.layout.activity_registrationn, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRegistrationnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegistrationnBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then calls bind, so the root must carry the expected layout
        // tag.
        return bind(inflater.inflate(R.layout.activity_registrationn, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRegistrationnBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegistrationnBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/activity_registrationn_0" is accepted; any other tag,
        // including null, throws with that tag in the message.
        if (!"layout/activity_registrationn_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityRegistrationnBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.registration_fragment_container, 2);
    }
}
