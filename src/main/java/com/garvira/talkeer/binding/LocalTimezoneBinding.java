/*
 * Concrete binding for a layout whose root holds an included title layout, a divider, a list view
 * and a timezone label. The constructor resolves all six view slots in one mapBindings pass,
 * registers the title layout as a child binding and sets off a first rebind. Each later rebind
 * only clears this binding's flag and forwards to the title layout, so no view here receives data
 * from the presenter.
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
import com.garvira.talkeer.presentation.booking.UserTablePresenter;

public final class LocalTimezoneBinding extends ListViewBinding2{
    /**
     * Slot 0, the root, includes title_layout bound into slot 3; slots 2, 4 and 5 are found by
     * view ID, and slots 0 and 1 are the root LinearLayout and a RelativeLayout.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static{
        includes.setIncludes(0, new String[]{"title_layout"}, new int[]{3}, new int[]{R.layout.title_layout});
        viewsWithIds.put(R.id.head, 2);
        viewsWithIds.put(R.id.oyourlocaltimezone, 4);
        viewsWithIds.put(R.id.listView1, 5);
    }
    private final RelativeLayout relativeLayout;
    private final LinearLayout linearLayout;
    private final TitleLayoutBinding titleLayout;
    private long dirtyFlags = -1;

    public LocalTimezoneBinding(DataBindingComponent component, View v){
        this(component, v, mapBindings(component, v, 6, includes, viewsWithIds));
    }
    private LocalTimezoneBinding(DataBindingComponent component, View v, Object[]bindings){
        super(component, v, (View)bindings[2],(ListView)bindings[5],(TextView)bindings[4]);
        titleLayout = (TitleLayoutBinding)bindings[3];
        setContainedBinding(titleLayout);
        linearLayout = (LinearLayout)bindings[0];
        // The tags that mapBindings used to locate these two layouts are cleared once they are
        // found.
        linearLayout.setTag(null);
        relativeLayout = (RelativeLayout)bindings[1];
        relativeLayout.setTag(null);
        setRootTag(v);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this){
            // The initial -1 is overwritten with bit 1, so the first executeBindings sees a full
            // invalidation.
            dirtyFlags = 2;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this){
            if (dirtyFlags != 0){
                return true;
            }
        }
        // Work is still pending while the included title layout has unapplied bindings, even when
        // this binding's own flag is zero.
        if(titleLayout.hasPendingBindings()){
            return true;
        }
        return false;
    }

    @Override
    public void setModel(UserTablePresenter model) {
        this.model = model;
    }

    @Override
    public void executeBindings() {
        synchronized (this){
            // Clearing the flag before forwarding means a later invalidateAll sets it again and
            // schedules another pass.
            dirtyFlags = 0;
        }
        executeBindingsOn(titleLayout);
    }
}
