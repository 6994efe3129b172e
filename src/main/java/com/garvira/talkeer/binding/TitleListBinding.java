/*
 * Maps the title-plus-list layout into ListViewBinding's head, list and title text, and keeps a
 * local root, a container and the included title layout. No click or data wiring happens here:
 * setModel only stores the presenter, and executeBindings just clears the flags and runs the title
 * layout's bindings.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.publicinvitation.SelectTimePresenter;

public final class TitleListBinding extends ListViewBinding {
    /**
     * Slot 3 is the include and slots 2, 4 and 5 come from the ID table; slots 0 and 1 are the
     * root and the container, whose tags are cleared below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout container;
    private final LinearLayout rootLayout;
    private final TitleLayoutBinding titleLayout;
    private long dirtyFlags = -1;

    public TitleListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TitleListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Head is slot 2, the list slot 5 and the title text slot 4, passed in the parent's
        // parameter order.
        super(bindingComponent, root, (View)bindings[2]
            , (ListView)bindings[5]
            , (TextView)bindings[4]
            );
        this.titleLayout = (TitleLayoutBinding) bindings[3];
        this.setContainedBinding(titleLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container = (RelativeLayout) bindings[1];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setModel(SelectTimePresenter Model) {
        // No dirty bit is set and no rebind is requested, so storing a new presenter leaves the
        // views unchanged.
        this.model = Model;
    }

    @Override
    public final void executeBindings() {
        // The flags are cleared without being read, since no view here depends on them.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.titleLayout);
    }

    static {
        sIncludes.setIncludes(0, new String[] {"title_layout"},
                    new int[] {3},
                    new int[] {R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head, 2);
        sViewsWithIds.put(R.id.text_title_lable, 4);
        sViewsWithIds.put(R.id.listView1, 5);
    }
}
