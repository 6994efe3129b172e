/*
 * Ties a five-slot photo pager layout to a PhotoPresenter. The constructor sorts the root's views
 * into slots, passes four of them to PhotoPagerBinding and requests a first bind. setModel and
 * invalidateAll mark bits in mDirtyFlags and request a rebind. executeBindings then reads and
 * clears those bits under the binding's lock and, when either bit is set, points the image view's
 * click handler at the presenter's activity through one reused PhotoDeleteListener.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.settings.PhotoPresenter;

public final class PhotoActivityBinding extends PhotoPagerBinding {


    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = null;
        // Slots 2 to 4 are found by view id; slots 0 and 1 have no entry here, so mapBindings
        // fills them from tagged views.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.photo_view_page, 2);
        VIEWS_WITH_IDS.put(R.id.title_text, 3);
        VIEWS_WITH_IDS.put(R.id.title_btn_backs, 4);
    }

    private PhotoDeleteListener deleteListener;
    /**
     * The constructor's call to invalidateAll replaces this value with 0x2; bit 0x1 marks a new
     * model and bit 0x2 a full refresh.
     */
    private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    private final RelativeLayout photoLayout;

    public PhotoActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private PhotoActivityBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        super(bindingComponent, root, (ViewPager) bindings[2],
                (Button) bindings[4],
                (ImageView) bindings[1],
                (TextView) bindings[3]);
        this.photoLayout = (RelativeLayout) bindings[0];
        // Both tag-mapped views have their tags cleared once mapBindings has placed them.
        this.photoLayout.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setModel(PhotoPresenter model) {

        this.model = model;
        synchronized (this) {
            // This takes the same lock that executeBindings uses to read and clear the flags, so a
            // model set during a pass keeps its bit for the next one.
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {


        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PhotoPresenter model = this.model;
        PhotoActivity photoActivity = null;
        PhotoDeleteListener photoActivityOnDelete = null;
        // Example: the flags are 0x2 after construction and 0x3 after setModel, and both pass this
        // mask; 0 skips all work.
        if ((dirtyFlags & 0x3L) != 0) {


            if (model != null) {

                photoActivity = model.activity;
            }


            if (photoActivity != null) {

                // The listener is created once and then reused; each pass only swaps its activity
                // field.
                if (this.deleteListener == null) {
                    this.deleteListener = new PhotoDeleteListener();
                }
                this.deleteListener.activity = photoActivity;
            }


            // With no model or no activity this is null, which removes any earlier click handler
            // from the image view.
            photoActivityOnDelete = photoActivity == null ? null : this.deleteListener;

        }

        if ((dirtyFlags & 0x3L) != 0) {

            this.imageView.setOnClickListener(photoActivityOnDelete);
        }
    }

    /**
     * This listener is installed only while an activity is set, so onClick reaches that activity's
     * onDelete.
     */
    public static final class PhotoDeleteListener implements View.OnClickListener {
        PhotoActivity activity;

        @Override
        public void onClick(View v) {
            activity.onDelete(v);

        }
    }
}
