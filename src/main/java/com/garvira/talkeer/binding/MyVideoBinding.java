/*
 * Binds a video-player layout with an included title bar to a MyVideoPresenter, and wires two pay
 * views to click handlers on the presenter's activity. The constructor resolves views through
 * mapBindings into a ten-slot array, passes the player views up to VideoPlayerBinding and marks
 * everything dirty. setVideoItem and invalidateAll record dirty bits and schedule a rebind.
 * executeBindings later consumes those bits, attaches or clears the listeners, and then binds the
 * included title bar. The dirty-flag field, guarded by the instance lock, is the state these calls
 * share.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.d.a.g.recording.MyVideoPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.MyVideoActivity;

public final class MyVideoBinding extends VideoPlayerBinding {

    /**
     * Slot 3 of the mapped array holds the included title_layout binding, which is nested under
     * the root view in slot 0.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps layout ids to array slots 4 to 9; slots 0 to 2 are not listed here, so mapBindings
     * locates those views by their binding tags instead.
     */
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(
                0,
                new String[]{"title_layout"},
                new int[]{3},
                new int[]{R.layout.title_layout});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.my_videl_layout, 4);
        viewIdMap.put(R.id.surface, 5);
        viewIdMap.put(R.id.skbProgress, 6);
        viewIdMap.put(R.id.my_vido_img, 7);
        viewIdMap.put(R.id.progressBar1, 8);
        viewIdMap.put(R.id.pay_path, 9);
    }

    private final LinearLayout rootLayout;
    private final TitleLayoutBinding titleBinding;
    private MyPayClickListener myPayListener;
    private PayClickListener payListener;
    /**
     * Bit 1 means the video item changed and bit 2 means a full rebind; -1 sets every bit until
     * the constructor's invalidateAll narrows it to 2.
     */
    private long dirtyFlags = -1L;

    public MyVideoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }

    private MyVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RelativeLayout) bindings[4], (ImageView) bindings[7],
                (ImageView) bindings[1], (Button) bindings[2],
                (TextView) bindings[9], (ProgressBar) bindings[8], (SeekBar) bindings[6], (SurfaceView) bindings[5]
        );
        this.titleBinding = (TitleLayoutBinding) bindings[3];
        setContainedBinding(this.titleBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tags that located the root and the two pay views, now that those
        // views are held in fields.
        this.rootLayout.setTag(null);
        this.payImage.setTag(null);
        this.payButton.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass runs the listener branch even before
        // any video item is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // The included title bar is invalidated as well, so one call rebinds the whole screen.
        titleBinding.invalidateAll();

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setVideoItem(MyVideoPresenter videoItem) {

        this.videoItem = videoItem;
    
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Observers of this binding learn that the item changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags together under the lock means a setVideoItem arriving
            // mid-bind sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MyVideoPresenter videoItem = this.videoItem;
        MyVideoActivity videoItemActivity5 = null;
        MyPayClickListener videoItemActivityOnMyPayAndroidViewViewJavaLangObject = null;
        PayClickListener videoItemActivityOnPayAndroidViewViewJavaLangObject = null;

        // Mask 3 covers both bits: after construction the flags are 2, and 2 & 3 is nonzero, so
        // this branch runs.
        if ((dirtyFlags & 3) != 0) {

            videoItemActivity5 = ((videoItem != null) ? videoItem.activity : null);


            // With no item or no activity both listeners stay null, and the setOnClickListener
            // calls below then remove any earlier handlers.
            if (videoItemActivity5 != null) {
                // Each listener object is created once and retargeted through setValue on later
                // passes.
                if (myPayListener == null) {
                    myPayListener = new MyPayClickListener();
                }
                videoItemActivityOnMyPayAndroidViewViewJavaLangObject = myPayListener.setValue(videoItemActivity5);


                videoItemActivityOnPayAndroidViewViewJavaLangObject = ((payListener == null) ? (payListener = new PayClickListener()) : payListener).setValue(videoItemActivity5);
            }
        }
        if ((dirtyFlags & 3) != 0) {

            this.payImage.setOnClickListener(videoItemActivityOnMyPayAndroidViewViewJavaLangObject);
            this.payButton.setOnClickListener(videoItemActivityOnPayAndroidViewViewJavaLangObject);
        }
        // The included title bar is bound last, after this layout's own views.
        executeBindingsOn(this.titleBinding);
    }

    /**
     * Forwards a click on the pay button to the activity's onPay.
     */
    public static final class PayClickListener implements View.OnClickListener {
        MyVideoActivity activity;

        public PayClickListener setValue(MyVideoActivity activity) {
            this.activity = activity;
            // Returning null for a null activity makes the caller install no listener rather than
            // one with no target.
            return activity == null ? null : this;
        }

        @Override
        public final void onClick(android.view.View arg0) {
            activity.onPay(arg0);
        }
    }

    /**
     * Same pattern as PayClickListener, for the pay image, forwarding to the activity's onMyPay.
     */
    public static final class MyPayClickListener implements View.OnClickListener {
        MyVideoActivity activity;

        public MyPayClickListener setValue(MyVideoActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }

        @Override
        public final void onClick(android.view.View arg0) {
            activity.onMyPay(arg0);
        }
    }
}
