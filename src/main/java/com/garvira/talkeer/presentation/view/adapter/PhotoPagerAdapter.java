/*
 * Pages through photos in a ViewPager, with each page built in instantiateItem and its behavior
 * chosen by the static PhotoActivity.tag read at build time. A page can show a report button, a
 * like button with a count, an editable caption and a save button. On build, an RxTask fetches the
 * photo's like state and stores it as the tag of the count view. LikeTask and UnlikeTask read and
 * rewrite that tag, so it works as the page's like toggle. Caption saves go through
 * SummaryUpdateTask to the constructor's handler. Save requests go to clickHandler through
 * bindBitmapClick, so clickHandler has to be set before a save button is tapped.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.BitmapUtils;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.PraiseCountActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.widget.PinchImageView;
import com.garvira.framework.util.ImageLoader;
import com.garvira.talkeer.util.LogUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Receives save requests as messages with what 12 and the Bitmap as obj. It is not set by the
     * constructor, so it must be assigned from outside or a save tap throws.
     */
    public Handler clickHandler;

    Context context;
    List<HashMap<String, Object>> items;
    /**
     * SummaryUpdateTask reaches this through adapter.handler to report a saved caption.
     */
    Handler handler;

    public PhotoPagerAdapter(Context context, List<HashMap<String, Object>> items, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    /**
     * The page view itself is the key that instantiateItem returns, so removing it undoes that
     * method's addView.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Defers to PagerAdapter, whose default is POSITION_UNCHANGED, so the notifyDataSetChanged
     * calls from LikeTask and UnlikeTask keep existing pages instead of rebuilding them.
     */
    @Override
    public final int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * Matches by identity, because instantiateItem returns the inflated view as its key.
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, final int position) {
        final View view = LayoutInflater.from(context).inflate(R.layout.phogoadpter_item, null);
        final TextView likeCount = (TextView) view.findViewById(R.id.phogoagpter_text_likecount);
        final HashMap<String, Object> item;
        // Both branches read the same item; only the PhotoalbumFM branch also shows the report
        // button.
        if (PhotoActivity.tag.equals("PhotoalbumFM")) {
            item = items.get(position);
            view.findViewById(R.id.phogoadpter_downloadre).setVisibility(View.VISIBLE);
        } else {
            item = items.get(position);
        }

        if (PhotoActivity.tag.equals("PhotoFranment")) {
            view.findViewById(R.id.phogoadpter_downloadre).setVisibility(View.VISIBLE);
        }

        if (PhotoActivity.tag.equals("NewdynamicActivity")) {
            view.findViewById(R.id.phogoadpter_downloadre).setVisibility(View.VISIBLE);
        }

        if (PhotoActivity.tag.equals("TranslationContextActivity")) {
            view.findViewById(R.id.phogoadpter_downloadre).setVisibility(View.VISIBLE);
        }

        if (PhotoActivity.tag.equals("dynamic_list")) {
            view.findViewById(R.id.phogoadpter_downloadre).setVisibility(View.VISIBLE);
        }


        if (PhotoActivity.tag.equals("ReadMeContextActivity")) {
            view.findViewById(R.id.phogoadpter_downloadre).setVisibility(View.VISIBLE);
        }

        if (PhotoActivity.tag.equals("QuestionContextActivity")) {
            view.findViewById(R.id.phogoadpter_downloadre).setVisibility(View.VISIBLE);
        }

        // Every item must carry a "likeCount" entry, because toString on a missing one throws.
        if (CommonUtils.isUsableString(item.get("likeCount").toString())) {
            likeCount.setText(item.get("likeCount").toString());
        }
        final ImageView like = (ImageView) view.findViewById(R.id.phogoadpter_like);
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.phogoad_layout);
        final LinearLayout editLayout = (LinearLayout) view.findViewById(R.id.phogoadpter_edit_layout);
        //举报
        view.findViewById(R.id.phogoadpter_downloadre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type : 8 相册 23 动态 33 随读 38翻译 28Q&A 43文章纠正
                String auditObjectType = "";

                // The tag checks run first and the PhotoActivity.imageUrl checks run after, so a
                // later match overwrites an earlier one; for example, tag PhotoFranment with
                // imageUrl "QA" sends "28". If nothing matches, the type stays empty.
                if (PhotoActivity.tag.equals("PhotoalbumFM")) {
                    auditObjectType = "8";

                }
                if (PhotoActivity.tag.equals("PhotoFranment")) {
                    auditObjectType = "8";
                }

                if (PhotoActivity.imageUrl.equals("DYNAMIC")) {
                    auditObjectType = "23";
                }
                if (PhotoActivity.imageUrl.equals("FOLLOWMEREAD")) {
                    auditObjectType = "33";
                }
                if (PhotoActivity.imageUrl.equals("TRANSLATION")) {
                    auditObjectType = "38";
                }
                if (PhotoActivity.imageUrl.equals("QA")) {
                    auditObjectType = "28";
                }
                if (PhotoActivity.imageUrl.equals("ARTICLECORRECTION")) {
                    auditObjectType = "43";
                }
                // The static PhotoActivity fields are read when the button is tapped, not when the
                // page is built.
                Intent intent = new Intent(context, DynamicReportActivity.class);
                intent.putExtra("toId", PhotoActivity.imageName);
                intent.putExtra("auditObjectType", auditObjectType);
                intent.putExtra("firstId", PhotoActivity.imagePath);
                intent.putExtra("secondId", "");
                intent.putExtra("thirdId", "");
                intent.putExtra("text", "");
                String imgSrcUrl = item.get("uri").toString();
                intent.putExtra("imgUrl", imgSrcUrl);
                intent.putExtra("audioUrl", "");
                context.startActivity(intent);
            }
        });
        final EditText editText = (EditText) view.findViewById(R.id.phogaopter_editext);
        final TextView content = (TextView) view.findViewById(R.id.phogoagper_page_texts);
        final PinchImageView imageView = (PinchImageView) view.findViewById(R.id.phogoadpter_image_view);
        final TextView downloadView = (TextView) view.findViewById(R.id.phogoadpter_download);
        // The single | evaluates both equals calls but gives the same result as ||. For album tags
        // the overlay starts visible, and tapping the image toggles it with an animation.
        if (PhotoActivity.tag.equals("PhotoalbumFM") | PhotoActivity.tag.equals("PhotoFranment")) {
            layout.setVisibility(View.VISIBLE);
            if (PhotoActivity.tag.equals("PhotoalbumFM")) {
                view.findViewById(R.id.phogoadpter_bj).setVisibility(View.VISIBLE);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only GONE and VISIBLE are handled, so an INVISIBLE overlay ignores taps.
                    switch (layout.getVisibility()) {
                        case View.GONE:
                            Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.show_anim);
                            layout.startAnimation(showAnimation);
                            layout.setVisibility(View.VISIBLE);
                            break;
                        case View.VISIBLE:
                            Animation hideAnimation = AnimationUtils.loadAnimation(context, R.anim.hide_anim);
                            layout.startAnimation(hideAnimation);
                            layout.setVisibility(View.GONE);
                            break;
                    }

                }
            });
        }
        // 查看点赞状态
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // Emits the data string on success and null on failure. It emits an empty string
                // if a NullPointerException is thrown, for example when the item has no "id", so
                // onResult only parses a value that CommonUtils.isUsableString accepts.
                try {
                    Result result = SingletonCache.getInstance(MemberInteractor.class).getPhoto(item.get("id").toString());

                    subscriber.onNext(result.success ? result.data.toString() : null);
                } catch (NullPointerException e) {
                    subscriber.onNext("");
                }
            }

            @Override
            public void onResult(Object o) {
                String result = (String) o;
                if (CommonUtils.isUsableString(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        if (CommonUtils.isUsableString(jsonObject.getString("likeCount").toString())) {
                            likeCount.setText(jsonObject.getString("likeCount").toString());
                        }
                        // A JSONException here leaves the count already updated above but the tag
                        // and icon unchanged.
                        likeCount.setTag(jsonObject.getBoolean("isLiked"));
                        if (jsonObject.getBoolean("isLiked"))
                            like.setImageResource(R.drawable.praise_on);
                        else like.setImageResource(R.drawable.dianzanaa);
                    } catch (JSONException e) {
                    }

                }
            }
        }.execute();

        //点击编辑
        view.findViewById(R.id.phogoadpter_bj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (editLayout.getVisibility()) {
                    case View.GONE:
                        editLayout.setVisibility(View.VISIBLE);
                        break;
                    case View.VISIBLE:
                        editText.findFocus();
                        editLayout.setVisibility(View.GONE);
                        break;
                }
            }

        });
        //点赞
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the state fetch stores a tag, getTag is null, and Boolean.TRUE.equals
                // counts that as not liked, so the tap starts LikeTask.
                final String targetId = item.get("id").toString();
                if (Boolean.TRUE.equals(likeCount.getTag())) {
                    new UnlikeTask(PhotoPagerAdapter.this, targetId, likeCount, like).execute();
                } else {
                    new LikeTask(PhotoPagerAdapter.this, targetId, likeCount, like).execute();
                }
            }
        });

        //赞数按钮
        view.findViewById(R.id.phogoagpter_text_likecount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String st = item.get("id").toString();
                Intent intent = new Intent(context, PraiseCountActivity.class);
                intent.putExtra("id", st);
                intent.putExtra("key", "PhogoAdpter");
                context.startActivity(intent);
            }
        });
        //保存图片说明
        view.findViewById(R.id.phogoader_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String summary = editText.getText().toString();
                final String id = item.get("id").toString();
                // SummaryUpdateTask uses this as an index into PhotoAlbumFragment.photoList, so
                // page 0 updates index 1 and page 2 updates index 3.
                final int pos = position + 1;
                new SummaryUpdateTask(PhotoPagerAdapter.this, id, summary, pos).execute();
            }
        });

        // Chat and media tags: a value containing "http:/" (or "https:/" in chat) is fetched twice,
        // by Glide for display and by ImageLoader for the Bitmap handed to the save button. Any
        // other value is treated as a local file path.
        if (PhotoActivity.tag.equals("M2mMsgActivity")) {
            final String url = item.get("uri").toString();
            LogUtil.logError("__url____M2mMsgActivity___", url);
            if (url.indexOf("http:/") != -1 || url.indexOf("https:/") != -1) {

                Glide.with(context).load(url).into(imageView);
                ImageLoader bitmapLoader = new ImageLoader(context);

                ImageLoader.enableDiskCache();
                bitmapLoader.load(url, new ImageLoader.ImageCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (bitmap != null) {
                            bindBitmapClick(downloadView, bitmap);
                            downloadView.setVisibility(View.VISIBLE);
                        } else {
                            downloadView.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                // Local files are decoded directly on this call, bounded by the screen size in
                // pixels.
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(url, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                imageView.setImageBitmap(bitmap);
                bindBitmapClick(downloadView, bitmap);
            }
        } else if (PhotoActivity.tag.equals("GrpMsgActivity")) {
            final String url = item.get("uri").toString();
            LogUtil.logError("__url___GrpMsgActivity____", url);
            if (url.indexOf("http:/") != -1 || url.indexOf("https:/") != -1) {
                Glide.with(context).load(url).into(imageView);
                ImageLoader bitmapLoader = new ImageLoader(context);

                ImageLoader.enableDiskCache();
                bitmapLoader.load(url, new ImageLoader.ImageCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (bitmap != null) {
                            downloadView.setVisibility(View.VISIBLE);
                            bindBitmapClick(downloadView, bitmap);
                        } else {
                            downloadView.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                // In group chat a local file is shown but no save click is bound, unlike the
                // one-to-one chat branch above.
                downloadView.setVisibility(View.GONE);
                imageView.setImageBitmap(BitmapUtils.decodeSampledBitmap(url, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()));
            }
        } else if (PhotoActivity.tag.equals("VideoFragment")) {
            final String url = item.get("uri").toString();
            LogUtil.logError("__url___GrpMsgActivity____", url);
            // Only "http:/" is checked here, so a value containing only "https:/" goes to the
            // local decode branch.
            if (url.indexOf("http:/") != -1) {
                Glide.with(context).load(url).into(imageView);
                ImageLoader bitmapLoader = new ImageLoader(context);

                ImageLoader.enableDiskCache();
                bitmapLoader.load(url, new ImageLoader.ImageCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (bitmap != null) {
                            downloadView.setVisibility(View.VISIBLE);
                            bindBitmapClick(downloadView, bitmap);
                        } else {
                            downloadView.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                downloadView.setVisibility(View.GONE);
                // The decode bounds are the screen width and height passed through
                // CommonUtils.dpToPx, not the raw pixel size used in the chat branches.
                imageView.setImageBitmap(BitmapUtils.decodeSampledBitmap(url, CommonUtils.dpToPx(ScreenUtils.getScreenWidth()), CommonUtils.dpToPx(ScreenUtils.getScreenHeight())));
            }
        } else if (PhotoActivity.tag.equals("AudioFragment")) {
            final String url = item.get("uri").toString();
            LogUtil.logError("__url___GrpMsgActivity____", url);
            if (url.indexOf("http:/") != -1) {
                Glide.with(context).load(url).into(imageView);
                ImageLoader bitmapLoader = new ImageLoader(context);

                ImageLoader.enableDiskCache();
                bitmapLoader.load(url, new ImageLoader.ImageCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (bitmap != null) {
                            downloadView.setVisibility(View.VISIBLE);
                            bindBitmapClick(downloadView, bitmap);
                        } else {
                            downloadView.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                downloadView.setVisibility(View.GONE);
                // Local audio images are decoded within a 250 by 250 box converted to pixels with
                // CommonUtils.dpToPx.
                imageView.setImageBitmap(BitmapUtils.decodeSampledBitmap(url, CommonUtils.dpToPx(250f), CommonUtils.dpToPx(250f)));

            }
        } else {
            String url = item.get("uri").toString();
            // Values that start with "http", including https, are used as they are; any other
            // value is passed to MediaFiles.buildImageUrl.
            if (!url.startsWith("http")) {
                Integer size = 70;
                url = MediaFiles.buildImageUrl(url);
            }
            LogUtil.logError("________340__load_url____", "_____!= null________" + url);
            //获取大图
            if (CommonUtils.isUsableString(url)) {
                // Save is shown at once and hidden again if ImageLoader returns a null Bitmap.
                downloadView.setVisibility(View.VISIBLE);
                Glide.with(context).load(url).into(imageView);
                ImageLoader bitmapLoader = new ImageLoader(context);

                ImageLoader.enableDiskCache();
                bitmapLoader.load(url, new ImageLoader.ImageCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (bitmap != null) {
                            LogUtil.logError("________342______", "_____!= null________");
                            downloadView.setVisibility(View.VISIBLE);
                            bindBitmapClick(downloadView, bitmap);
                        } else {
                            LogUtil.logError("_______348_______", "_____ ______");
                            downloadView.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                // INVISIBLE keeps the save button's space in the layout while the error drawable
                // is shown.
                downloadView.setVisibility(View.INVISIBLE);
                Glide.with(context).load(R.drawable.error_imas).into(imageView);
            }
        }
        // An item without "summary" throws here, and both the caption and the editor then keep
        // their layout text.
        try {
            content.setText(item.get("summary").toString());
            editText.setText(item.get("summary").toString());
        } catch (NullPointerException e) {
        }

        // The page is attached before it is returned, and destroyItem removes the same view.
        container.addView(view);
        return view;
    }

    /**
     * 绑定保存图片按钮
     */
    public void bindBitmapClick(TextView saveImageView, final Bitmap bitmap) {

        //下载图片
        saveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each call replaces any earlier listener on the view. The message comes from
                // clickHandler, so that field must be non-null when the tap happens.
                if (bitmap != null) {
                    Message message = clickHandler.obtainMessage();
                    message.obj = bitmap;
                    message.what = 12;
                    clickHandler.sendMessage(message);
                }
            }
        });
    }
}
