/*
 * Binds a list of pronunciation-practice posts, each a HashMap of server fields, into RecyclerView
 * rows built from a single layout. onCreateViewHolder inflates the row and ReadMeViewHolder looks
 * up its views once; onBindViewHolder then resets and fills every view and attaches click
 * listeners. Most listeners start other activities through Intents. Playback and copy requests go
 * as Messages to the public handler field, which the owner must assign before those clicks. Like
 * toggles write back into the shared item maps, and some listeners set static fields on
 * PhotoActivity or ReadMeContextActivity before starting them.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.CreateReadMeComments;
import com.garvira.talkeer.presentation.view.activity.Dynamic.PronunciatioPnracticeListActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.SendReadActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.TimeFormatter;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder must cast to ReadMeViewHolder. There
 * is only one view type, so every holder passed in came from onCreateViewHolder.
 */
public final class ReadMeAdapter4 extends RecyclerView.Adapter {

    /**
     * Image for the header icon that appears only in row 0. If it is not a usable string, the
     * bundled chan_icons drawable is shown instead. The owner sets it directly, so it takes effect
     * on the next bind of row 0.
     */
    public String headerUrl;
    /**
     * The constructor replaces this with the caller's list reference, so changes the caller makes
     * are seen on the next notify and bind. The like handlers below also write into these maps.
     * Each map must hold every key onBindViewHolder reads, or toString() on a missing value
     * throws.
     */
    List<HashMap<String, Object>> items = new ArrayList<>();
    /**
     * Serves as the Glide context, the source of string resources and the launcher for every
     * Intent started here.
     */
    Activity activity;
    /**
     * Receives playback requests (what 98989899, obj a JSON string) and copy requests (what 2454,
     * obj plain text). The adapter never assigns it, so it stays null until the owner sets it.
     */
    public Handler handler;

    public ReadMeAdapter4(List<HashMap<String, Object>> items, Activity activity) {
        this.activity = activity;
        this.items = items;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's root params be resolved against it.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_read_me_adpter_layout, parent, false);
        return new ReadMeViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ReadMeViewHolder holder = (ReadMeViewHolder) viewHolder;
        final HashMap<String, Object> item = items.get(position);

        // Only the first row carries the header block with the share entry and the animated
        // practice banner.
        if (position == 0) {

            if (CommonUtils.isUsableString(headerUrl)) {
                Glide.with(activity).load(headerUrl).into(holder.headerIcon);
            } else {
                Glide.with(activity).load(R.drawable.chan_icons).into(holder.headerIcon);
            }

            holder.shareItemLayout.setVisibility(View.VISIBLE);

            holder.shareItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, SendReadActivity.class));
                }
            });
            holder.practiceTitle.setText(R.string.Pronunciationpracticesss);
            // The background must be an animation-list drawable, because the cast on the next line
            // assumes an AnimationDrawable. start() is called on every bind of row 0.
            holder.practiceView.setBackgroundResource(R.drawable.remote_recording_transition);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.practiceView.getBackground();
            animationDrawable.start();

        } else {
            // Hidden explicitly because a recycled holder may previously have shown row 0.
            holder.shareItemLayout.setVisibility(View.GONE);

        }

        // The label reads "<practice string>-><langName>", e.g. "...->English".
        holder.languageLabel.setText(activity.getString(R.string.Pronunciationpractice) + "->" + item.get("langName").toString());
        holder.subjectView.setText(item.get("subject").toString());
        holder.commentButton.setText(R.string.Iwanttopracticecomments);
        // Chooses the target screen from recordCount at click time, not at bind time, so it sees
        // any later change to the map.
        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String recordcount = item.get("recordCount").toString();
                int counts = 0;

                // An empty or unusable recordCount leaves counts at 0, which routes to
                // CreateReadMeComments. A non-numeric string makes parseInt throw.
                if (CommonUtils.isUsableString(recordcount)) {
                    counts = Integer.parseInt(recordcount);
                }
                LogUtil.logError("____counts________", "________________" + counts);
                // For example, recordCount "3" opens the practice list with the post's own second
                // and record. Recording count "0" opens the comment composer with second "0" and
                // an empty record instead.
                if (counts > 0) {
                    Intent intent = new Intent(activity, PronunciatioPnracticeListActivity.class);
                    intent.putExtra("id", item.get("id").toString());
                    intent.putExtra("langName", item.get("langName").toString());
                    intent.putExtra("images", item.get("images").toString());
                    intent.putExtra("second", item.get("second").toString());
                    intent.putExtra("record", item.get("record").toString());
                    intent.putExtra("text", item.get("text").toString());
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, CreateReadMeComments.class);
                    intent.putExtra("id", item.get("id").toString());
                    intent.putExtra("langName", item.get("langName").toString());
                    intent.putExtra("images", item.get("images").toString());
                    intent.putExtra("second", "0");
                    intent.putExtra("record", "");
                    intent.putExtra("text", item.get("text").toString());
                    activity.startActivity(intent);
                }

            }
        });

        // This adapter never offers deletion, so the icon is hidden on every row.
        holder.deleteIcon.setVisibility(View.GONE);
        // "liked" must hold a Boolean, because the cast unboxes it and a null would throw.
        if ((boolean) item.get("liked")) {
            holder.praiseButton.setBackgroundResource(R.drawable.praise_on);
        } else {
            holder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
        }
        // The click reads "liked" again from the map, not from the bound state, so repeated taps
        // alternate correctly.
        holder.praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((boolean) item.get("liked")) {
                    String id = item.get("id").toString();
                    // The request is fired and the button, count and map are updated at once,
                    // without waiting for the task. onResult is empty, so nothing here depends on
                    // the server's answer.
                    new RxTask<Void>() {
                        @Override
                        public void work(Subscriber<? super Void> subscriber) throws Throwable {
                            SingletonCache.getInstance(MemberInteractor.class).unlikeFmread(id);
                            subscriber.onNext(null);
                        }

                        @Override
                        public void onResult(Void result) {

                        }
                    }.execute();
                    holder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                    // For example, 5 likers while liked becomes 4 and shows "4". 1 becomes 0 and
                    // shows an empty label.
                    int likers = ((int) item.get("likers")) - 1;
                    if (likers > 0) {
                        holder.likeCount.setText(String.valueOf(likers));
                    } else {
                        holder.likeCount.setText("");
                    }
                    // Writing back keeps the map in step with the screen. When the row is rebound
                    // after scrolling, it shows the toggled state. Autoboxing stores an Integer,
                    // so the (int) casts keep working.
                    item.put("likers", likers);
                    item.put("liked", false);
                } else {
                    CommonUtils.showTip(v);
                    String id = item.get("id").toString();
                    new RxTask<Void>() {
                        @Override
                        public void work(Subscriber<? super Void> subscriber) throws Throwable {
                            SingletonCache.getInstance(MemberInteractor.class).likeFmread(id);
                            subscriber.onNext(null);
                        }

                        @Override
                        public void onResult(Void result) {

                        }
                    }.execute();
                    holder.praiseButton.setBackgroundResource(R.drawable.praise_on);
                    // For example, 0 likers becomes 1 and shows "1".
                    int likers = ((int) item.get("likers")) + 1;
                    if (likers > 0) {
                        holder.likeCount.setText(String.valueOf(likers));
                    } else {
                        holder.likeCount.setText("");
                    }
                    item.put("liked", true);
                    item.put("likers", likers);
                }
            }
        });

        // Kept final because the avatar click listener below reuses the raw value.
        final String avatarUrl = item.get("avatar").toString();
        String imageUrl = MediaFiles.buildImageUrl(avatarUrl);
        // If the built URL is not usable, the avatar view shows the bundled fallback drawable.
        if (CommonUtils.isUsableString(imageUrl)) {
            Glide.with(activity).load(imageUrl).into(holder.avatarView);
        } else {
            Glide.with(activity).load(R.drawable.chan_icons).into(holder.avatarView);
        }

        holder.nameView.setText(item.get("nickname").toString());
        String shareCount = item.get("shareCount").toString();
        if (shareCount != null) {
            // A share count of "0" shows an empty label instead of a zero, matching the like and
            // comment counts.
            if (!shareCount.equals("0")) {
                holder.shareCount.setText(shareCount);
            } else {
                holder.shareCount.setText("");
            }
        }


        // Opens the raw avatar value in ImageActivity. When the post has images, the loop below
        // replaces this listener on imageOne with the photo viewer. This one stays only for posts
        // without images, where imageOne is GONE.
        holder.imageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ImageActivity.class);
                intent.putExtra("key", "2");
                intent.putExtra("url", avatarUrl);
                activity.startActivity(intent);
            }
        });
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String buildTypeimg = "";
                final String sthumb = item.get("avatar").toString();
                // Only avatar values longer than 6 characters are turned into a URL. Shorter ones,
                // including "", fall through to startShare, which sends an empty img_url.
                if (sthumb.length() > 6) {
                    buildTypeimg = MediaFiles.buildImageUrl(sthumb);
                }
                if (CommonUtils.isUsableString(buildTypeimg)) {
                    startShareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("text").toString(), buildTypeimg, Constants.FeedType.fmr.name());
                } else {
                    startShare(item.get("id").toString(), item.get("subject").toString(), item.get("text").toString(), Constants.FeedType.fmr.name());
                }
            }
        });

        // Same routing as shareLayout, so both share controls produce identical Intents.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String buildTypeimg = "";
                final String sthumb = item.get("avatar").toString();
                if (sthumb.length() > 6) {
                    buildTypeimg = MediaFiles.buildImageUrl(sthumb);
                }
                if (CommonUtils.isUsableString(buildTypeimg)) {
                    startShareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("text").toString(), buildTypeimg, Constants.FeedType.fmr.name());
                } else {
                    startShare(item.get("id").toString(), item.get("subject").toString(), item.get("text").toString(), Constants.FeedType.fmr.name());
                }
            }
        });

        // Both the avatar and the name open the author's profile, keyed by memberId rather than
        // the post id.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, IntroductionActivity.class);
                intent.putExtra("id", item.get("memberId").toString());
                activity.startActivity(intent);

            }
        });
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, IntroductionActivity.class);
                intent.putExtra("id", item.get("memberId").toString());
                activity.startActivity(intent);
            }
        });
        // createTime must be a numeric string, because parseLong throws on anything else,
        // including an empty string.
        holder.timeView.setText(TimeFormatter.formatRelativeTime(Long.valueOf(Long.parseLong(item.get("createTime").toString()))));

        // The duration is shown only when second is above 0. The record row also needs a usable
        // record value. For example, second "12" shows "12 ” ", but with an empty record the
        // layout stays GONE.
        if (Integer.parseInt(item.get("second").toString()) > 0) {
            holder.durationView.setText(item.get("second").toString() + " \u201d ");
            if (CommonUtils.isUsableString(item.get("record").toString())) {
                holder.recordLayout.setVisibility(View.VISIBLE);
            } else {
                holder.recordLayout.setVisibility(View.GONE);
            }
        } else {
            holder.recordLayout.setVisibility(View.GONE);
        }

        String content = item.get("text").toString();
        if (CommonUtils.isUsableString(content)) {
            holder.contentView.setText(content);
            holder.contentView.setVisibility(View.VISIBLE);
        } else {
            holder.contentView.setVisibility(View.GONE);
        }


        /**
         * 判断文字显示行数，不少于7行时显示箭头
         */
        holder.contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // This runs once, before the first draw after layout, and then removes itself.
                // INVISIBLE keeps the arrow's space, so short and long rows line up.
                holder.contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                // getLineCount is only meaningful after layout, which is why this check runs in a
                // pre-draw callback and not right after setText.
                int lineCount = holder.contentView.getLineCount();
                // Text of 7 or more lines is capped at 7 and the show-more arrow appears. For
                // example, 10 lines show 7 plus the arrow, and 6 lines show in full.
                if (lineCount >= 7) {
                    holder.showMore.setVisibility(View.VISIBLE);
                    holder.contentView.setMaxLines(7);//设置最大显示行数
                } else {
                    holder.showMore.setVisibility(View.INVISIBLE);
                }
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });

        // "likers" must hold an Integer. The position tag is set only when the count is shown.
        int praiseCount = (int) item.get("likers");
        if (praiseCount > 0) {
            holder.likeCount.setText(String.valueOf(praiseCount));
            holder.likeCount.setTag(position);
        } else {
            holder.likeCount.setText("");
        }
        // The comment count comes from the "followers" key and, like likes, shows an empty label
        // for 0.
        int comentCount = (int) item.get("followers");
        if (comentCount > 0) {
            holder.commentCount.setText(String.valueOf(comentCount));
            holder.commentCount.setTag(position);
        } else {
            holder.commentCount.setText("");
        }

        // "images" must be a JSONArray object, not a JSON string; the cast fails otherwise.
        JSONArray images = (JSONArray) item.get("images");

        // All six image slots start INVISIBLE, so a recycled row never shows pictures from its
        // previous item. Only slots with an entry are made visible again.
        holder.imageOne.setVisibility(View.INVISIBLE);
        holder.gridImage1.setVisibility(View.INVISIBLE);
        holder.gridImage2.setVisibility(View.INVISIBLE);
        holder.gridImage3.setVisibility(View.INVISIBLE);
        holder.gridImage4.setVisibility(View.INVISIBLE);
        holder.gridImage5.setVisibility(View.INVISIBLE);

        if (images.length() > 0) {
            String readMeId = item.get("id").toString();
            String memberId = item.get("memberId").toString();
            // Only indices 0 to 5 have a slot. Entries beyond the sixth are skipped by every
            // branch. A bad entry only skips that index, because the catch sits inside the loop.
            for (int i = 0; i < images.length(); i++) {
                try {
                    String pictureUrl = images.getString(i);
                    // Strips a stray leading "[" and trailing "]" from an entry. For example,
                    // "[a.jpg" becomes "a.jpg" and "b.jpg]" becomes "b.jpg".
                    if (pictureUrl.startsWith("[")) {
                        pictureUrl = pictureUrl.substring(1, pictureUrl.length());
                    }
                    if (pictureUrl.endsWith("]")) {
                        pictureUrl = pictureUrl.substring(0, pictureUrl.length() - 1);
                    }
                    if (i == 0) {

                        // The cast requires imageOne's parent to be a LinearLayout. The first
                        // image gets half the screen height, e.g. 960 px on a 1920 px screen.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageOne.getLayoutParams();
                        params.height = ScreenUtils.getScreenHeight() / 2;  //把屏幕一半的高度赋值给imageView的参数
                        //set the layoutParams
                        holder.imageOne.setLayoutParams(params);

                        ScreenUtils.getScreenWidth();
                        ScreenUtils.getScreenHeight();

                        String sImgUrl = MediaFiles.buildImageUrl(pictureUrl);
                        LogUtil.logError("__load__load______", sImgUrl);
                        holder.imageOne.setVisibility(View.VISIBLE);
                        if (CommonUtils.isUsableString(sImgUrl)) {
                            Glide.with(activity).load(sImgUrl).into(holder.imageOne);
                        }

                        // With a single image the small-image grid is hidden. Index 1 makes it
                        // visible again whenever a second image exists.
                        if (images.length() == 1) {
                            holder.imagesLayout.setVisibility(View.GONE);
                        }
                        // Each slot opens the photo viewer at its own index over the whole array
                        // string, with the post id and author id passed along.
                        setPhotoClickListener(holder.imageOne, 0, item.get("images").toString(), readMeId, memberId);
                    }

                    // Index 1 and later fill the grid and pass their own index, so the viewer
                    // opens on the tapped picture.
                    if (i == 1) {
                        holder.imagesLayout.setVisibility(View.VISIBLE);
                        String sImgUrl = MediaFiles.buildImageUrl(pictureUrl);
                        setPhotoClickListener(holder.gridImage1, 1, item.get("images").toString(), readMeId, memberId);
                        holder.gridImage1.setVisibility(View.VISIBLE);
                        if (CommonUtils.isUsableString(sImgUrl)) {
                            Glide.with(activity).load(sImgUrl).into(holder.gridImage1);
                        }
                    }

                    if (i == 2) {
                        setPhotoClickListener(holder.gridImage2, 2, item.get("images").toString(), readMeId, memberId);
                        holder.gridImage2.setVisibility(View.VISIBLE);
                        String sImgUrl = MediaFiles.buildImageUrl(pictureUrl);
                        if (CommonUtils.isUsableString(sImgUrl)) {
                            Glide.with(activity).load(sImgUrl).into(holder.gridImage2);
                        }

                    }
                    if (i == 3) {
                        setPhotoClickListener(holder.gridImage3, 3, item.get("images").toString(), readMeId, memberId);
                        holder.gridImage3.setVisibility(View.VISIBLE);
                        String sImgUrl = MediaFiles.buildImageUrl(pictureUrl);
                        if (CommonUtils.isUsableString(sImgUrl)) {
                            Glide.with(activity).load(sImgUrl).into(holder.gridImage3);
                        }

                    }

                    if (i == 4) {
                        setPhotoClickListener(holder.gridImage4, 4, item.get("images").toString(), readMeId, memberId);
                        holder.gridImage4.setVisibility(View.VISIBLE);
                        String sImgUrl = MediaFiles.buildImageUrl(pictureUrl);
                        if (CommonUtils.isUsableString(sImgUrl)) {
                            Glide.with(activity).load(sImgUrl).into(holder.gridImage4);
                        }

                    }

                    if (i == 5) {
                        setPhotoClickListener(holder.gridImage5, 5, item.get("images").toString(), readMeId, memberId);
                        holder.gridImage5.setVisibility(View.VISIBLE);
                        String sImgUrl = MediaFiles.buildImageUrl(pictureUrl);
                        if (CommonUtils.isUsableString(sImgUrl)) {
                            Glide.with(activity).load(sImgUrl).into(holder.gridImage5);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With no images both the large image and the grid are GONE, not just INVISIBLE, so
            // they take no space.
            holder.imagesLayout.setVisibility(View.GONE);
            holder.imageOne.setVisibility(View.GONE);
        }
        // Playback goes through the handler and does not start an activity. The request is sent
        // only when online and the post has a record; otherwise a toast explains why.
        holder.payIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isConnected()) {
                    String record = item.get("record").toString();
                    if (CommonUtils.isUsableString(record)) {
                        Message message = handler.obtainMessage();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // The static id is set before the message is sent, so whatever handles
                            // the message can already read which post is playing.
                            ReadMeContextActivity.readMeId = item.get("id").toString();
                            jsonObject.put("id", item.get("id").toString());
                            jsonObject.put("type", "FOLLOWMEREAD");
                            // If a put fails, the exception is only printed and the partly filled
                            // JSON is still sent.
                            jsonObject.put("url", MediaFiles.toDownloadUrl(record));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        message.obj = jsonObject.toString();
                        // Reply playback below uses the same what code. The "type" field
                        // (FOLLOWMEREAD here, READMEREPLY there) tells the two apart.
                        message.what = 98989899;
                        handler.sendMessage(message);
                    } else {
                        ToastUtils.showLongToast(activity.getString(R.string.Norecordingfile));
                    }
                } else {
                    ToastUtils.showLongToast(activity.getString(R.string.tip_network_offline));
                }

            }
        });

        // The detail screen receives the seek bar's current max and progress as strings, read at
        // click time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int maxS = holder.seekBar.getMax();
                int progress = holder.seekBar.getProgress();
                Intent intent = new Intent(activity, ReadMeContextActivity.class);
                intent.putExtra("id", item.get("id").toString());
                intent.putExtra("max", String.valueOf(maxS));
                intent.putExtra("progress", String.valueOf(progress));
                activity.startActivity(intent);
            }
        });
        // The topic text and the topic icon start TopicActivity with identical extras.
        holder.topicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TopicActivity.class);
                intent.putExtra("type", Constants.ShareType.fmr.name());
                intent.putExtra("nickname", item.get("nickname").toString());
                intent.putExtra("avatar", item.get("avatar").toString());
                intent.putExtra("id", item.get("id").toString());
                activity.startActivity(intent);
            }
        });

        /**
         * 发话题
         */
        holder.topicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TopicActivity.class);
                intent.putExtra("type", Constants.ShareType.fmr.name());
                intent.putExtra("nickname", item.get("nickname").toString());
                intent.putExtra("avatar", item.get("avatar").toString());
                intent.putExtra("id", item.get("id").toString());
                activity.startActivity(intent);
            }
        });

        // lastComment is a JSON object in string form. Any missing key throws JSONException and
        // stops filling the remaining comment views, which keep whatever an earlier bind left in
        // them.
        final String lastComment = item.get("lastComment").toString();
        if (CommonUtils.isUsableString(lastComment)) {
            holder.commentLayout.setVisibility(View.VISIBLE);
            try {
                final JSONObject comment = new JSONObject(lastComment);

                String commentContent = comment.getString("content");
                if (CommonUtils.isUsableString(commentContent)) {
                    holder.commentContent.setText(comment.getString("content"));
                    holder.commentContent.setVisibility(View.VISIBLE);
                } else {
                    holder.commentContent.setVisibility(View.GONE);
                }
                // The reply-audio row starts hidden. It is shown only when the comment has a uri
                // and a second value other than "0".
                holder.relayoutLayout.setVisibility(View.GONE);
                final String uri = comment.getString("uri");
                if (CommonUtils.isUsableString(uri)) {
                    String second = comment.getString("second");
                    if (CommonUtils.isUsableString(second) && !comment.getString("second").equals("0")) {
                        holder.relayoutLayout.setVisibility(View.VISIBLE);
                    }
                    // The listener is attached whenever a uri exists, even if the row stays hidden
                    // because second is "0".
                    holder.relayoutLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtil.isConnected()) {
                                Message message = handler.obtainMessage();
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    ReadMeContextActivity.readMeId = item.get("id").toString();
                                    // Unlike post playback, the id sent is the comment's recordId,
                                    // while readMeId still records the parent post.
                                    jsonObject.put("id", comment.getString("recordId").toString());
                                    jsonObject.put("type", "READMEREPLY");
                                    jsonObject.put("url", MediaFiles.toDownloadUrl(uri));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                message.obj = jsonObject.toString();
                                message.what = 98989899;
                                handler.sendMessage(message);
                            } else {
                                ToastUtils.showLongToast(activity.getString(R.string.tip_network_offline));
                            }
                        }
                    });
                    holder.commentSeconds.setText(comment.getString("second"));
                }

                // The commenter's avatar and nickname come from the nested "member" object. There
                // is no fallback image here.
                JSONObject jsonObjectMember = comment.getJSONObject("member");
                String sImgUrl = jsonObjectMember.getString("avatar");
                String data = MediaFiles.buildImageUrl(sImgUrl);
                Glide.with(activity).load(data).into(holder.commenterIcon);
                holder.commenterName.setText(jsonObjectMember.getString("nickname"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            holder.commentLayout.setVisibility(View.GONE);
        }

        // Sends the subject and the body joined by a newline, read from the views rather than the
        // map, to the handler under what 2454.
        holder.copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textContent = holder.subjectView.getText().toString() + "\n" + holder.contentView.getText().toString();
                Message message = handler.obtainMessage();
                message.what = 2454;
                message.obj = textContent;
                handler.sendMessage(message);
            }
        });
        // Every row shows the signed-in user's own avatar, read from the "user_info" preference
        // store. It defaults to "" when none is saved.
        String sImgUrl = PrefStore.open("user_info").get("avatar", "").toString();
        String data = MediaFiles.buildImageUrl(sImgUrl);
        Glide.with(activity).load(data).into(holder.myIcon);
    }

    @Override
    public final int getItemCount() {
        // The count always matches the shared list, so the caller must notify after changing it.
        return items.size();
    }

    /**
     * Looks up all views once per inflated row. The casts in the constructor fail if the layout's
     * view types differ from the field types.
     */
    final class ReadMeViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        RelativeLayout relayoutLayout;
        TextView subjectView;
        TextView nameView;
        TextView timeView;
        ImageView avatarView;
        TextView contentView;
        TextView durationView;
        LinearLayout itemLayout;
        Button shareButton;
        Button praiseButton;
        TextView commentButton;

        ImageView deleteIcon;
        ProgressBar progressBar;
        SeekBar seekBar;
        TextView likeCount;
        TextView commentCount;
        LinearLayout imagesLayout;

        ImageView imageOne;

        ImageView gridImage1;

        ImageView gridImage2;

        ImageView gridImage3;

        ImageView gridImage4;

        ImageView gridImage5;

        TextView showMore;
        TextView languageLabel;
        LinearLayout shareItemLayout;
        LinearLayout shareLayout;
        TextView copyView;
        LinearLayout mainLayout;
        LinearLayout imagesContainer;
        LinearLayout recordLayout;//录音布局
        ImageView headerIcon;
        TextView topicView;
        ImageView topicIcon;//话题图标
        View practiceView;
        TextView practiceTitle;//练习标题
        TextView shareCount;//分享数
        ImageView payIcon;

        LinearLayout commentLayout;
        ImageView commenterIcon;
        TextView commenterName;
        TextView commentContent;
        TextView commentSeconds;
        ImageView myIcon;
        LinearLayout dynamicLayout;
        HorizontalScrollView imagesScrollView;
        LinearLayout questionTitleLayout;


        /**
         * Runs once per inflation, so onBindViewHolder can reuse these references instead of
         * searching the tree on every bind.
         */
        public ReadMeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            relayoutLayout = (RelativeLayout) itemView.findViewById(R.id.relayoutvie_layout);
            imagesScrollView = (HorizontalScrollView) itemView.findViewById(R.id.new_dynamic_view_horizontal_view);
            questionTitleLayout = (LinearLayout) itemView.findViewById(R.id.question_titie_view);
            myIcon = (ImageView) itemView.findViewById(R.id.newdynamic_view_my_icon);
            dynamicLayout = (LinearLayout) itemView.findViewById(R.id.linear_new_dynamic_view);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.new_dynamic_comments_views);
            commenterIcon = (ImageView) itemView.findViewById(R.id.newdynamic_user_icons);
            commentContent = (TextView) itemView.findViewById(R.id.new_dynamic_comments_textconte);
            commenterName = (TextView) itemView.findViewById(R.id.newdynamic_user_name);
            commentSeconds = (TextView) itemView.findViewById(R.id.dinamic_layout_voidov);
            shareCount = (TextView) itemView.findViewById(R.id.read_me_item_sharecount);
            copyView = (TextView) itemView.findViewById(R.id.translationss);
            recordLayout = (LinearLayout) itemView.findViewById(R.id.yuyinlianxi_layout);
            topicView = (TextView) itemView.findViewById(R.id.hataboutthis);
            topicIcon = (ImageView) itemView.findViewById(R.id.huati_icon_img);
            practiceView = itemView.findViewById(R.id.dynaimic_shat_item_view);
            practiceTitle = (TextView) itemView.findViewById(R.id.read_me_adpter_texts);
            languageLabel = (TextView) itemView.findViewById(R.id.read_me_adpter_learning);
            headerIcon = (ImageView) itemView.findViewById(R.id.essay_item_icon);
            subjectView = (TextView) itemView.findViewById(R.id.read_me_adpter_title);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.read_me_shat_view);
            shareItemLayout = (LinearLayout) itemView.findViewById(R.id.dynamic_shar_item_titless);
            showMore = (TextView) itemView.findViewById(R.id.dinamic_show_more);
            imagesLayout = (LinearLayout) itemView.findViewById(R.id.dinamic_layout_images);
            imagesContainer = (LinearLayout) itemView.findViewById(R.id.dinamic_layout_imagview);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.dinamic_main_layout);
            gridImage1 = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_one);
            gridImage2 = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_two);
            gridImage3 = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_three);
            gridImage4 = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_for);
            gridImage5 = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_five);
            imageOne = (ImageView) itemView.findViewById(R.id.readme_adpter_image_one);
            likeCount = (TextView) itemView.findViewById(R.id.praise_count);
            commentCount = (TextView) itemView.findViewById(R.id.dinmic_layout_comments);
            seekBar = (SeekBar) itemView.findViewById(R.id.read_me_adpter_seekbar);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.read_me_adpter_layout);
            durationView = (TextView) itemView.findViewById(R.id.read_me_adpter_lengs);
            avatarView = (ImageView) itemView.findViewById(R.id.read_me_layout_image_view);
            contentView = (TextView) itemView.findViewById(R.id.read_me_adpter_context);
            timeView = (TextView) itemView.findViewById(R.id.read_me_adpter_time);
            progressBar = (ProgressBar) itemView.findViewById(R.id.read_me_adpter_progressbar);
            deleteIcon = (ImageView) itemView.findViewById(R.id.read_me_item_delete);
            commentButton = (TextView) itemView.findViewById(R.id.new_dynamic_edit_text_views);
            shareButton = (Button) itemView.findViewById(R.id.btn_shar);
            praiseButton = (Button) itemView.findViewById(R.id.dinamic_praise);
            nameView = (TextView) itemView.findViewById(R.id.read_me_adpter_name);
            payIcon = (ImageView) itemView.findViewById(R.id.read_me_adpter_pay_image);
        }
    }

    /**
     * Despite their names, imagePath receives the post id and imageName the author's member id
     * from the image loop. They are handed to PhotoActivity through its static fields.
     */
    private void setPhotoClickListener(ImageView imageView, final int index, final String images,
                                       final String imagePath, final String imageName) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index travels as a string extra, e.g. "2", alongside the full images array
                // string.
                Intent intent = new Intent(activity, PhotoActivity.class);
                intent.putExtra("index", "" + index);
                intent.putExtra("tag", "dynamic_list");
                intent.putExtra("images", images);
                // The static fields are assigned before startActivity, so the viewer can read them
                // once it starts.
                PhotoActivity.imagePath = imagePath;
                PhotoActivity.imageUrl = "FOLLOWMEREAD";
                PhotoActivity.imageName = imageName;
                PhotoActivity.isVisible = true;
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Sends the same extra keys as startShareWithImage, with img_url set to "", so ShareActivity
     * always finds every key.
     */
    public final void startShare(String id, String title, String context, String type) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("context", context);
        intent.putExtra("type", type);
        intent.putExtra("img_url", "");
        activity.startActivity(intent);
    }

    /**
     * Used only when a usable avatar URL was built. type is the fmr feed type name passed by both
     * share controls.
     */
    public final void startShareWithImage(String id, String title, String context, String imgUrl, String type) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("context", context);
        intent.putExtra("type", type);
        intent.putExtra("img_url", imgUrl);
        activity.startActivity(intent);
    }
}
