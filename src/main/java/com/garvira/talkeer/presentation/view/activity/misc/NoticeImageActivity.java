/*
 * Shows a single photo notice chosen by the "id" intent extra: loadNotice fetches the photo record
 * through MemberInteractor, fills the summary and like count, loads the image, then runs a second
 * fetch for the like state. It wires buttons for toggling the reply box, liking or unliking via
 * LikeTask and UnlikeTask, listing who liked, reporting and saving the image to DCIM. LikeTask and
 * UnlikeTask call loadNotice again with the shared noticeId field, so each like change rebuilds
 * the views' text, listeners and image loads. A failed fetch hides the image area and shows a tip
 * instead.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.BitmapUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.PraiseCountActivity;
import com.garvira.talkeer.presentation.view.widget.PinchImageView;
import com.garvira.framework.util.ImageLoader;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class NoticeImageActivity extends TalkeerBaseActivity {

    /**
     * Set in onCreate from the "id" extra; LikeTask, UnlikeTask and the click handlers read this
     * field rather than the loadNotice parameter, so it must stay the notice on screen.
     */
    String noticeId;
    /**
     * Starts empty but is replaced by the "userid" extra, which is null when the intent lacks it;
     * sent as the report target by the report button.
     */
    String userId = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_image);
        noticeId = getIntent().getStringExtra("id");
        try {
            userId = getIntent().getStringExtra("userid");
        }catch (NullPointerException e){

        }
        // First load; later reloads come from LikeTask and UnlikeTask after a like change.
        loadNotice(noticeId);
    }

    /**
     * 加载公告
     *
     * @param noticeId 公告id
     */
    public final void loadNotice(final String noticeId) {
        // Outer task: work fetches the record and onResult builds the screen from it; a null
        // result selects the branch that swaps the image area for the tip view.
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {

                SingletonCache.getInstance(MemberInteractor.class);
                Result api = MemberInteractor.getPhoto(noticeId);
                // On success the data is turned into a JSON string whose likeCount, summary, id
                // and uri fields are read below; on failure null is emitted.
                subscriber.onNext(api.success ? api.data.toString() : null);
            }

            @Override
            public void onResult(Object data) {
                String noticeJson = (String) data;
                if (noticeJson != null) {
                    try {
                        final JSONObject jsonObject = new JSONObject(noticeJson);
                        Log.e("______jsonObject_______", jsonObject.toString() + "____________" + noticeId);
                        final TextView likeCountView = (TextView) findViewById(R.id.phogoagpter_text_likecount);
                        // getString throws JSONException when a key is missing, and the single
                        // catch at the end then skips all remaining setup, so a record without
                        // likeCount, summary or uri leaves the listeners unbound and no image
                        // loaded.
                        if (StringUtil.isUsableString(jsonObject.getString("likeCount").toString())) {
                            likeCountView.setText(jsonObject.getString("likeCount").toString());
                        }
                        final ImageView likeIcon = (ImageView) findViewById(R.id.phogoadpter_like);
                        final LinearLayout editLayout = (LinearLayout) findViewById(R.id.phogoadpter_edit_layout);
                        // 内容
                        TextView contentView = (TextView) findViewById(R.id.phogoagper_page_texts);
                        contentView.setText(jsonObject.getString("summary"));

                        // 回复
                        final EditText replyView = (EditText) findViewById(R.id.phogaopter_editext);

                        // 图片
                        final PinchImageView imageView = (PinchImageView) findViewById(R.id.phogoadpter_image_view);

                        // Second fetch, keyed by the record's own "id" field, reads likeCount and
                        // isLiked to refresh the count and like icon; it finishes independently of
                        // the setup that follows.
                        new RxTask() {
                            @Override
                            public void work(Subscriber subscriber) throws Throwable {
                                SingletonCache.getInstance(MemberInteractor.class);
                                Result api = MemberInteractor.getPhoto(jsonObject.getString("id").toString());
                                subscriber.onNext(api.success ? api.data.toString() : null);
                            }

                            @Override
                            public void onResult(Object data) {
                                String noticeJson = (String) data;
                                if (noticeJson == null) {
                                    return;
                                }
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(noticeJson);
                                    if (StringUtil.isUsableString(jsonObject.getString("likeCount").toString())) {
                                        likeCountView.setText(jsonObject.getString("likeCount").toString());
                                    }
                                    // The isLiked flag is kept as the count view's tag; the like
                                    // icon's click handler reads it to choose between liking and
                                    // unliking.
                                    likeCountView.setTag(jsonObject.getBoolean("isLiked"));
                                    if (jsonObject.getBoolean("isLiked")) {
                                        likeIcon.setImageResource(R.drawable.praise_on);
                                    } else {
                                        likeIcon.setImageResource(R.drawable.dianzanaa);
                                    }
                                } catch (JSONException e) {
                                }
                            }
                        }.execute();
                        findViewById(R.id.phogoadpter_bj).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Toggles the reply box between GONE and VISIBLE; any other
                                // visibility, such as INVISIBLE, matches neither case and is left
                                // unchanged.
                                switch (editLayout.getVisibility()) {
                                    case View.GONE: {
                                        editLayout.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                    case View.VISIBLE: {
                                        replyView.findFocus();
                                        editLayout.setVisibility(View.GONE);
                                        break;
                                    }
                                }
                            }
                        });
                        likeIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Until the second fetch sets the tag it is null, which is not
                                // TRUE, so a click before then issues a like.
                                if (Boolean.TRUE.equals(likeCountView.getTag())) {
                                    // 取消点赞
                                    new UnlikeTask(NoticeImageActivity.this, NoticeImageActivity.this.noticeId).execute();
                                } else {
                                    // 点赞
                                    new LikeTask(NoticeImageActivity.this, NoticeImageActivity.this.noticeId).execute();
                                }
                            }
                        });
                        // Tapping the count opens the list of users who liked this notice, passing
                        // the notice id and a fixed key.
                        findViewById(R.id.phogoagpter_text_likecount).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(NoticeImageActivity.this, PraiseCountActivity.class);
                                intent.putExtra("id", NoticeImageActivity.this.noticeId);
                                intent.putExtra("key", "PhogoAdpter");
                                startActivity(intent);
                            }
                        });
                        findViewById(R.id.phogoader_submit).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });

                        String uri = jsonObject.getString("uri").toString();
                        final Integer width = ScreenUtils.getScreenWidth();
                        final Integer height = ScreenUtils.getScreenHeight();
                        final Integer quality = 100;
                        final String imageUrl = MediaFiles.buildImageUrl(uri);
                        // Glide displays the image only when buildImageUrl yields a usable string;
                        // otherwise the view stays empty.
                        if (StringUtil.isUsableString(imageUrl)) {
                            Glide.with(NoticeImageActivity.this).load(imageUrl).into(imageView);
                        }
                        // Report button passes the poster's userId, this notice id and the image
                        // URL, with empty strings for the text, audio and extra id fields.
                        findViewById(R.id.phogoadpter_downloadre).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(NoticeImageActivity.this,DynamicReportActivity.class);
                                intent.putExtra("toId",userId);
                                intent.putExtra("auditObjectType","8");
                                intent.putExtra("firstId",NoticeImageActivity.this.noticeId);
                                intent.putExtra("secondId","");
                                intent.putExtra("thirdId","");
                                intent.putExtra("text","");
                                intent.putExtra("imgUrl",imageUrl);
                                intent.putExtra("audioUrl","");
                                startActivity(intent);
                            }
                        });
                        // The same URL is loaded again through ImageLoader, with disk caching
                        // switched on before the request, to obtain a Bitmap that the download
                        // button can save.
                        final ImageLoader loader = new ImageLoader(NoticeImageActivity.this);
                        ImageLoader.enableDiskCache();
                        loader.load(imageUrl, new ImageLoader.ImageCallback() {

                            @Override
                            public void onBitmapLoaded(final Bitmap bitmap) {
                                // The download button appears only when a bitmap was decoded, and
                                // its handler saves that captured bitmap.
                                if (bitmap != null) {
                                    findViewById(R.id.phogoadpter_download).setVisibility(View.VISIBLE);
                                    findViewById(R.id.phogoadpter_download).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (bitmap != null) {
                                                // A millisecond timestamp names the file, as
                                                // DCIM/<millis>.jpg under public storage, so
                                                // repeated saves get distinct names unless made
                                                // within the same millisecond.
                                                String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/" + System.currentTimeMillis() + ".jpg";
                                                String[] paths = new String[]{filePath};
												BitmapUtils.saveJpeg(bitmap, filePath);
												// Scanning the new path registers it with the media
												// store so galleries can list it; the toast then
												// shows the full saved path.
												MediaScannerConnection.scanFile(NoticeImageActivity.this, paths, null, null);
                                                ToastUtils.showLongToast(getString(R.string.saveto) + filePath);
                                            }
                                        }
                                    });
                                } else {
                                    findViewById(R.id.phogoadpter_download).setVisibility(View.GONE);
                                }
                            }
                        });

                    } catch (JSONException e) {
                    }
                } else {
                    // No record: hide the controls and image and show the tip view in their place.
                    findViewById(R.id.phogoad_layout).setVisibility(View.GONE);
                    findViewById(R.id.phogoadpter_image_view).setVisibility(View.GONE);
                    findViewById(R.id.notice_tpis).setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking: the same page name is passed to onPageEnd in onPause so the start
        // and end calls pair up.
        MobclickAgent.onPageStart("NoticeImageActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NoticeImageActivity");
        MobclickAgent.onPause(this);
    }

}
