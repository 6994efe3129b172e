/*
 * Binds the title bar layout, which has no variables. The constructor maps five slots, and because
 * executeBindings has nothing to set, it only clears dirtyFlags. Parent bindings drive it through
 * invalidateAll, hasPendingBindings and executeBindingsOn.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;

public final class TitleLayoutBindingImpl extends TitleLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private final RelativeLayout rootLayout;
    private long dirtyFlags;

    public TitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root RelativeLayout, and slots 1 to 4 are found by id through viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private TitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base arguments in order: the back button from slot 2, the image view from slot 4, the
        // save text from slot 3 and the title text from slot 1.
        super(bindingComponent, root, (Button)bindings[2], (ImageView)bindings[4], (TextView)bindings[3], (TextView)bindings[1]);
        this.dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // A single bit is enough because invalidation is the only source of change here.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from invalidation until the next executeBindings clears the flag.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    static {
        // The title bar includes no other layouts.
        includes = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.title_text, 1);
        viewIds.put(R.id.title_btn_backs, 2);
        viewIds.put(R.id.title_layout_save, 3);
        viewIds.put(R.id.title_layout_image_view, 4);
    }
}
