/*
 * Pages through a list of image URLs, where each page is a zoomable PhotoView loaded with Glide
 * plus a download button. A download first checks ImageLoader's static set of loading URLs and its
 * bitmap cache. Otherwise it submits an ImageLoadTask to ImageLoader's shared executor. The
 * callback writes the bitmap as a JPEG into the public DCIM folder. A tap on the photo is passed
 * on to an optional DownloadListener2.
 */
package com.garvira.framework.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garvira.framework.R;
import com.garvira.framework.util.BitmapUtils;
import com.garvira.framework.util.ImageLoadTask;
import com.garvira.framework.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public final class ImagePagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {

    /**
     * Read by position both in instantiateItem and in the download handler, so a page whose
     * position lies past the end of the list throws when its button is tapped.
     */
    public List<String> imageUrls = new ArrayList<String>();

    Context context;

    public DownloadListener2 listener;

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent and then added with explicit match-parent sizes, so the page
        // fills the pager.
        final View phogoView = LayoutInflater.from(context).inflate(R.layout.adapter_carousel, null);
        container.addView(phogoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((PhotoView) phogoView.findViewById(R.id.image)).setOnPhotoTapListener(this);
        Glide.with(context).load(imageUrls.get(position)).into(((ImageView) phogoView.findViewById(R.id.image)));
        phogoView.findViewById(R.id.phogoadpter_download).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ImageLoader asyncImageLoader = new ImageLoader(context);
                        ImageLoader.enableDiskCache();
                        String imageUrl = imageUrls.get(position);
                        ImageLoader.ImageCallback callback = new ImageLoader.ImageCallback() {
                            @Override
                            public final void onBitmapLoaded(Bitmap bitmap) {
                                if (bitmap != null) {
                                    // The file is named by System.currentTimeMillis(), so saves
                                    // made in different milliseconds get distinct files.
                                    String fullpath = Environment
                                            .getExternalStoragePublicDirectory(
                                                    Environment.DIRECTORY_DCIM).getPath()
                                            + "/"
                                            + System.currentTimeMillis()
                                            + ".jpg";

                                    BitmapUtils.saveJpeg(bitmap, fullpath);
                                    // Scanning registers the new file with the media store so
                                    // gallery apps can list it. The toast then shows the saved
                                    // path.
                                    MediaScannerConnection.scanFile(context,
                                            new String[]{fullpath}, null, null);
                                    String msg = context.getString(R.string.saveto) + fullpath;
                                    Toast.makeText(
                                            context, msg, Toast.LENGTH_LONG).show();
                                }
                            }
                        };
                        // A URL that is already downloading is ignored, so repeated taps don't
                        // start parallel loads.
                        if (ImageLoader.loadingUrls.contains(imageUrl)) {
                            Log.i("AsyncImageLoader", "###该图片正在下载，不能重复下载！");
                            return;
                        }
                        Bitmap bitmap = ImageLoader.bitmapCache.get(imageUrl);
                        if (bitmap != null) {
                            // A cached bitmap is saved at once on the click thread, without any
                            // background task.
                            callback.onBitmapLoaded(bitmap);
                            return;
                        } else {
                            // The URL is marked before the task is submitted, so a second tap
                            // during the load is caught by the check above.
                            ImageLoader.loadingUrls.add(imageUrl);
                            ImageLoader
                                    .executor
                                    .submit(new ImageLoadTask(asyncImageLoader, imageUrl, callback));
                        }
                    }
                });
        return phogoView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a comparison by identity is
        // enough.
        return view == object;
    }

    @Override
    public final int getCount() {
        return imageUrls.size();
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added.
        container.removeView((View) object);
    }

    @Override
    public final void onPhotoTap(View view, float x, float y) {
        notifyClick();
    }

    public final void notifyClick() {
        if (listener != null)
            listener.onClick();
    }

    public interface DownloadListener2 {

        void onClick();
    }
}
