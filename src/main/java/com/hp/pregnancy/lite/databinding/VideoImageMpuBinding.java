/*
 * Ties the video_image_mpu layout's still image, play icon and sponsored label to public fields.
 * inflate creates the views, and bind wraps a view already inflated, but only its root, checked by
 * tag. Both reach the constructor, which resolves the views by slot, stores the binding on the
 * root and requests a first pass. The layout has no expressions, so each pass only clears the
 * dirty flag. That flag is read and written under the instance lock.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.pregnancy.lite.R;

/**
 * Binding for the video_image_mpu layout, an ad slot that shows a video's still image under a
 * play icon, with its sponsored label. It has no variables and no observed fields.
 */
public class VideoImageMpuBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final ImageView ivVideoImage;
    @NonNull
    public final TextView textviewSponsored;
    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets the single bit, 1.
     */
    private long mDirtyFlags = -1L;

    public VideoImageMpuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed local fields, consistent with onFieldChange having no cases.
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root and 1 to 3 are the ids registered in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind() matched on. setRootTag then links the root view to
        // this binding.
        this.mboundView0.setTag((Object) null);
        // Slots from the static table: still image 1, play icon 2, sponsored label 3.
        this.ivPlay = (ImageView) bindings[2];
        this.ivVideoImage = (ImageView) bindings[1];
        this.textviewSponsored = (TextView) bindings[3];
        // Stores this binding on the root RelativeLayout so DataBindingUtil.getBinding can return
        // it.
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Sets the single dirty bit and schedules a pass, replacing the all-ones starting value.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    /**
     * True from construction until executeBindings runs, and again after every invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * The layout has no variables; any id is reported as set and the value is discarded.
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
    public static VideoImageMpuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which stays null unless the app sets one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VideoImageMpuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root and builds the binding from the root's tag;
        // attachToRoot decides whether the view is added.
        return (VideoImageMpuBinding) DataBindingUtil.inflate(inflater, R.layout.video_image_mpu, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static VideoImageMpuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VideoImageMpuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the XML layout params of the root are dropped, then
        // validates the tag in bind.
        return bind(inflater.inflate(R.layout.video_image_mpu, null, false), bindingComponent);
    }

    @NonNull
    public static VideoImageMpuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VideoImageMpuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of video_image_mpu carries this tag. Any other view,
        // including one with a null tag, throws a RuntimeException.
        if (!"layout/video_image_mpu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            // Reached only for a view carrying this layout's root tag, so the slot casts hold.
            return new VideoImageMpuBinding(bindingComponent, view);
        }
    }

    static {
        // The layout has no include tags.
        sIncludes = null;
        // Only these three ids get slots; other views in the layout remain unbound.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_video_image, 1);
        sViewsWithIds.put(R.id.iv_play, 2);
        sViewsWithIds.put(R.id.textview_sponsored, 3);
    }
}
