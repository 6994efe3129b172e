/*
 * Binds a timetable list screen that contains an included title bar. It hands the title binding, a
 * header view, the list, a floating action button and a label to ListPageBinding. A binding pass
 * only clears the dirty flag and binds the included title bar; the presenter passed to
 * setListModel is stored but not read during executeBindings.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.booking.MyTimeTablePresenter;

public final class TimetableBinding extends ListPageBinding {


    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        // Seven slots: the root and content layouts at 0 and 1, found by tag, the title include at
        // 3, and the id-mapped views at 2, 4, 5 and 6.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts.setIncludes(
                0,
                new String[]{"title_layout"},
                new int[]{3},
                new int[]{R.layout.title_layout});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.head, 2);
        viewIdMap.put(R.id.text_title_lable, 4);
        viewIdMap.put(R.id.listView1, 5);
        viewIdMap.put(R.id.newtimetabnamic_S, 6);
    }
    private final LinearLayout rootLayout;
    private final RelativeLayout contentLayout;
    /**
     * -1 marks everything dirty until invalidateAll in the constructor sets the single rebind bit,
     * 4.
     */
    private long dirtyFlags = -1L;

    public TimetableBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    private TimetableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TitleLayoutBinding) bindings[3], (View) bindings[2], (ListView) bindings[5], (FloatingActionButton) bindings[6],
                (TextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tags that located the two layouts once they are held in fields.
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        // titleBar is the included title binding held by ListPageBinding; invalidating it keeps
        // the whole page in step.
        titleBar.invalidateAll();

        requestRebind();
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setListModel(MyTimeTablePresenter listModel) {

        // Only stores the presenter: no dirty bit is set and no rebind is requested.
        this.listModel = listModel;


    }

    @Override
    public final void executeBindings() {

        synchronized (this) {

            // Clearing the flags under the same lock that invalidateAll writes them with is all
            // this layout's own binding does.
            this.dirtyFlags = 0L;
        }
        executeBindingsOn(titleBar);
    }
}
