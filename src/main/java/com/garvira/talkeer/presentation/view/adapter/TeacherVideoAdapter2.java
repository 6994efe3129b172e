package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.SendTeachingVideoActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeacherVideoDetailActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeachingVideoListFragment;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.FullScreenActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.VideoController;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.activity.timetab.UserTableActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.presentation.view.widget.controller.listener.VideoListener;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.PlayerConfig;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.TimeFormatter;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.audio.AudioPlayer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Binds one teaching video per JSONObject in items. Row 0 can also carry a title and a recording
 * shortcut, controlled by showTitle and showRecording. Click handlers write like and follow state
 * back into the same JSONObjects in items.
 */
public final class TeacherVideoAdapter2 extends RecyclerView.Adapter {

    public IjkVideoView videoView;
    List<JSONObject> items;
    Handler handler;
    Context activity;
    private AudioPlayer helper;
    public boolean showTitle = false;
    public boolean showRecording = false;

    public TeacherVideoAdapter2(Context activity, List<JSONObject> items, Handler handler) {
        this.items = items;
        this.handler = handler;
        this.activity = activity;
        helper = new AudioPlayer();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.teacher_view_layout_item, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder _holder = (ViewHolder) holder;

        // Only row 0 can show the title and the recording shortcut, and each is switched on by its
        // own public flag.
        if (position == 0) {
            if (showTitle) {
                _holder.titleView.setVisibility(View.VISIBLE);
            } else {
                _holder.titleView.setVisibility(View.GONE);
            }
            if (showRecording) {
                _holder.imageLayout.setVisibility(View.VISIBLE);
                // Row 0's shortcut shows the signed-in user's own avatar from the stored user_info
                // preferences, not the row author's.
                Glide.with(this.activity)
                        .load(MediaFiles.resolveImageUrl(PrefStore.open("user_info").getValue("avatar", "").toString()))
                        .into(_holder.shareImage);
                _holder.imageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        activity.startActivity(new Intent(activity, SendTeachingVideoActivity.class));
                    }
                });
                // The background must be an animation-list drawable for this cast to hold. An
                // AnimationDrawable does not run until start() is called.
                _holder.recordingView.setBackgroundResource(R.drawable.remote_recording_transition);
                ((AnimationDrawable) _holder.recordingView.getBackground()).start();
            } else {
                _holder.imageLayout.setVisibility(View.GONE);
            }
        } else {
            // Holders are recycled, so rows other than 0 must hide these views explicitly.
            // Otherwise a holder first used for row 0 would keep showing them.
            _holder.titleView.setVisibility(View.GONE);
            _holder.imageLayout.setVisibility(View.GONE);
        }

        final JSONObject item = items.get(position);

        _holder.clickLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    activity.startActivity(new Intent(activity, TeacherVideoDetailActivity.class)
                            .putExtra("id", item.getString("id").toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        LogUtil.logError("_____jsonObjectjsonObject________", item.toString());

        _holder.aboutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {

                    // The result is unused. The call only makes sure "dynamictype" exists; if it
                    // is missing, JSONException skips opening TopicActivity.
                    item.getString("dynamictype");
                    Intent intent = new Intent(activity, TopicActivity.class);
                    intent.putExtra("id", item.get("id").toString());
                    intent.putExtra("nickname", item.get("nickname").toString());
                    intent.putExtra("avatar", item.get("avatar").toString());
                    intent.putExtra("type", Constants.FeedType.teachingVideo.name());
                    activity.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        String avatar = "";

        // A missing avatar leaves the value empty, which falls through to the built-in placeholder
        // icon below.
        try {
            avatar = item.getString("avatar").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (item.getBoolean("memberIsTeacher")) {
                _holder.teacherTag.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the tag keeps its space and the layout does not
                // shift between teacher and non-teacher rows. A missing field leaves the previous
                // visibility in place.
                _holder.teacherTag.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String resolveImageUrld = MediaFiles.resolveImageUrl(avatar);
        if (CommonUtils.isUsableString(resolveImageUrld)) {
            Glide.with(this.activity).load(resolveImageUrld).into(_holder.avatarIcon);
        } else {
            Glide.with(this.activity).load(Integer.valueOf(R.drawable.chan_icons)).into(_holder.avatarIcon);
        }
        _holder.avatarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(activity, IntroductionActivity.class);
                try {
                    intent.putExtra("id", item.getString("memberId").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.startActivity(intent);
            }
        });


        String shareCountString = null;
        try {
            shareCountString = item.getString("shareCount").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If shareCount is missing, the text is left as it was. A count of "0" shows as blank.
        if (shareCountString != null) {
            if (!shareCountString.equals("0")) {
                _holder.shareCountText.setText(shareCountString);
            } else {
                _holder.shareCountText.setText("");
            }
        }

        _holder.translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Message msg = handler.obtainMessage();
                msg.what = 3254435;
                try {
                    msg.obj = item.getString("content");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        });

        _holder.teacherTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UserTableActivity.class);
                try {
                    intent.putExtra("nickname", item.getString("nickname"));
                    intent.putExtra("mid", item.getString("memberId"));
                    intent.putExtra("avatar", item.getString("avatar"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.startActivity(intent);
            }
        });

        // This adapter always hides the correction views and the delete icon.
        _holder.correctionLayout.setVisibility(View.GONE);
        _holder.mainItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startShareActivity(
                            item.getString("id").toString(),
                            item.getString("subject").toString(),
                            item.getString("content").toString(),
                            item.getString("avatar").toString(),
                            Constants.FeedType.teachingVideo.name()
                    );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        _holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    startShareActivity(
                            item.getString("id").toString(),
                            item.getString("subject").toString(),
                            item.getString("content").toString(),
                            item.getString("avatar").toString(),
                            Constants.FeedType.teachingVideo.name()
                    );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        _holder.correctionView.setVisibility(View.GONE);
        try {
            _holder.nicknameText.setText(
                    item.getString("nickname").toString()
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            _holder.timeText.setText(TimeFormatter.formatRelativeTime(Long.parseLong(
                    item.getString("createTime").toString()
            )));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        _holder.learningText.setVisibility(View.VISIBLE);
        _holder.moreDeleteIcon.setVisibility(View.GONE);
        // Everything from here to the end of binding shares one try block. The first missing field
        // (langName, subject, content, likeShip, answers, videoUri and so on) skips every later
        // step for this row.
        try {
            String txt = this.activity.getString(R.string.TeachingVideo) + " ：" + item.getString("langName").toString();

            _holder.learningText.setText(txt);
            _holder.subjectText.setVisibility(View.VISIBLE);
            _holder.subjectText.setText(item.getString("subject").toString());
            _holder.contentText.setText(item.getString("content").toString());
            _holder.followButton.setVisibility(View.VISIBLE);
            _holder.videoPlayer.setVisibility(View.VISIBLE);
            TextView textView = _holder.learningText;
            String rstring = textView.getText().toString();
            SpannableStringBuilder builder = new SpannableStringBuilder(rstring);
            // The label is built as text + " ：" + langName, so beg_1 is the index just past that
            // two-character separator. For example "Abcd ：Fr" gives indexOf 4 and beg_1 6; the
            // first spans cover 0..4 (the label) and the second spans cover 6..8 (the language
            // name), leaving the separator plain.
            int beg_1 = rstring.indexOf(" ：") + 2;
            if (beg_1 > 0) {
                //点击标签清除语言筛选
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public final void onClick(View widget) {
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Tapping the label clears the list's language filter. The filter lives in
                        // static fields of TeachingVideoListFragment, so the change is shared by
                        // every list, not just this row. The owner of the handler is then
                        // notified.
                        TeachingVideoListFragment.languageCode = "";
                        TeachingVideoListFragment.languageName = "";
                        handler.sendEmptyMessage(555555);
                    }

                    @Override
                    public final void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Drops the underline and shadow that ClickableSpan's default link style
                        // would add, so the tag looks like plain bold text.
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };
                //标签加粗并设置字体颜色
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#363636"));
                // The label spans end at beg_1 - 2, the start of the separator, so the separator
                // itself is neither bold nor clickable.
                builder.setSpan(styleSpan, 0, beg_1 - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(clickableSpan, 0, beg_1 - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(foregroundColorSpan, 0, beg_1 - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                //点击语言名按该语言筛选
                ClickableSpan clickableSpan1 = new ClickableSpan() {
                    @Override
                    public final void onClick(View widget) {
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        try {
                            // Tapping the language name sets the shared static filter to this
                            // row's language. If langId or langName is missing, the fields keep
                            // their previous values but the message is still sent.
                            TeachingVideoListFragment.languageCode = item.getString("langId").toString();
                            TeachingVideoListFragment.languageName = item.getString("langName").toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.sendEmptyMessage(555555);
                    }
                    @Override
                    public final void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };

                StyleSpan styleSpan1 = new StyleSpan(Typeface.BOLD);
                ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#363636"));

                // The language-name spans run from just after the separator to the end of the
                // text, so they cover exactly the appended langName.
                builder.setSpan(styleSpan1, beg_1, rstring.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(clickableSpan1, beg_1, rstring.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(foregroundColorSpan1, beg_1, rstring.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(builder);
                // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                // Without this line both spans render but never fire.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setHighlightColor(activity.getResources().getColor(R.color.background_colors));//设置高亮效果的颜色
                LogUtil.logError("_______beg_1beg_1beg_1______________", beg_1 + "___________________________" + rstring + "__________" + builder.toString());
            }

            String likeShip = item.getString("likeShip").toString();

            int i1 = Integer.parseInt(likeShip);
            if (i1 == -1) {
                // likeShip -1 hides the follow button but keeps its space. 0 shows the
                // not-followed background, and any other value shows the followed one.
                _holder.followButton.setVisibility(View.INVISIBLE);

            } else if (i1 == 0) {
                _holder.followButton.setVisibility(View.VISIBLE);
                _holder.followButton.setBackgroundResource(R.drawable.weiguanzhusfd);
            } else {
                _holder.followButton.setVisibility(View.VISIBLE);
                _holder.followButton.setBackgroundResource(R.drawable.yiuganzhusfs);
            }

            _holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    JSONObject jsonObject = items.get(position);

                    try {
                        String likeShip = jsonObject.getString("likeShip").toString();
                        int pp = Integer.parseInt(likeShip);
                        // likeShip 0 means not followed, so one tap follows at once. Any other
                        // value asks for confirmation before unfollowing. Following stores "1" and
                        // unfollowing stores "0", so the next tap reads the new state.
                        if (pp == 0) {  //关注
                            {
                                // The member id comes from the item captured at bind time, while
                                // the follow state is read from items at the bound position. These
                                // stay the same object only while the list is not reordered
                                // between bind and click.
                                String memberId = item.getString("memberId").toString();
                                setFollowState(memberId, true);
                                jsonObject.put("likeShip", "1");
                                _holder.followButton.setBackgroundResource(R.drawable.yiuganzhusfs);
                            }
                        } else {  //取关
                            {
                                final String alertAction = activity.getString(R.string.Suretounfollow);
                                final int finalPosition = position;
                                final ViewHolder _tolder = _holder;
                                final AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                                // Outside touches do not dismiss the dialog, so it closes only
                                // through the cancel or confirm buttons.
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.show();
                                final Window window = alertDialog.getWindow();
                                // The custom layout is set only after show(). The dialog builds
                                // its default content when shown, which would replace anything set
                                // earlier.
                                window.setContentView(R.layout.alertdialog_activity);
                                TextView tispsssText = (TextView) window.findViewById(R.id.alerdialg_text);
                                tispsssText.setText(alertAction);
                                View btns = window.findViewById(R.id.quxiaos);
                                btns.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });
                                View btno = window.findViewById(R.id.queren);
                                btno.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        JSONObject jsonObject = items.get(finalPosition);
                                        try {
                                            String memberId = jsonObject.getString("memberId").toString();
                                            // Local state is flipped right after the request is
                                            // queued; setFollowState reports no result back, so
                                            // the button does not wait for the server and is not
                                            // reverted if the call fails.
                                            setFollowState(memberId, false);
                                            jsonObject.put("likeShip", "0");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        _tolder.followButton.setBackgroundResource(R.drawable.weiguanzhusfd);
                                        // Puts the same updated object back at the same index, so
                                        // the list keeps its size and order.
                                        items.remove(finalPosition);
                                        items.add(finalPosition, jsonObject);
                                        alertDialog.dismiss();
                                    }
                                });

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This runs as soon as the unfollow dialog opens, before the user confirms. It
                    // re-inserts the object, which is unchanged on that path.
                    items.remove(position);
                    items.add(position, jsonObject);
                }
            });

            String answers = item.getString("answers").toString();
            // The answer count shows only when it is above zero; zero or an empty value shows
            // blank.
            if (CommonUtils.isUsableString(answers)) {
                int iiii = Integer.parseInt(answers);
                if (iiii > 0) {
                    _holder.answersText.setText(String.valueOf(iiii));
                    // The tag records the bound position on the count view.
                    _holder.answersText.setTag(position);
                } else {
                    _holder.answersText.setText("");
                }
            } else {
                _holder.answersText.setText("");
            }

            String videoUri = item.getString("videoUri").toString();
            if (CommonUtils.isUsableString(videoUri)) {    //------------有视频


                _holder.videoPlayer.setVisibility(View.VISIBLE);
                // Records on the player view, under the Aboutlearning key, whether this row has a
                // video. It mirrors the visibility set next to it, and "GONE" is stored in the
                // no-video branch.
                _holder.videoPlayer.setTag(R.string.Aboutlearning, "VISIBLE");
                // Each holder reuses its own PlayerConfig, built once in the constructor.
                _holder.videoPlayer.setPlayerConfig(_holder.playerConfig);
                // 设置视频地址
                _holder.videoPlayer.setUrl(item.getString("videoUri").toString());
                String videoImage = item.getString("videoImage").toString();
                Glide.with(this.activity).load(MediaFiles.resolveImageUrl(videoImage)).into(_holder.videoControllerView.getThumb());
                if (FeatureFlags.enabled) {
                    _holder.videoControllerView.setVoiceIcon(R.drawable.voice_open);
                } else {
                    _holder.videoControllerView.setVoiceIcon(R.drawable.voice_close);
                }
                _holder.videoControllerView.setFullsetOncLiner(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // sendEmptyMessage only queues the message, so FeatureFlags.enabled still
                        // holds its old value on the next lines. That is why the icon is set to
                        // the opposite of the flag.
                        handler.sendEmptyMessage(4545);
                        if (FeatureFlags.enabled) {
                            _holder.videoControllerView.setVoiceIcon(R.drawable.voice_close);
                        } else {
                            _holder.videoControllerView.setVoiceIcon(R.drawable.voice_open);
                        }
                    }
                });

                _holder.videoControllerView.setOnfullScreenButtonOncliner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            activity.startActivity(new Intent(activity, FullScreenActivity.class)
                                    .putExtra("videoUri", item.getString("videoUri").toString())
                                    .putExtra("tag", "DynamicDetailedActivity")
                            );
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                _holder.videoControllerView.setOnfullScreenButtonOncliner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            activity.startActivity(new Intent(activity, FullScreenActivity.class)
                                    .putExtra("videoUri", item.getString("videoUri").toString())
                                    .putExtra("tag", "DynamicDetailedActivity"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                if (CommonUtils.isUsableString(item.getString("videoUri").toString())) {
                    _holder.videoPlayer.setVideoController(_holder.videoControllerView);
                }
                // An empty listener still makes the controller clickable, so taps on it are
                // consumed here instead of reaching the row's own click handlers.
                _holder.videoControllerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {

                    }
                });
                _holder.videoPlayer.setVideoListener(new VideoListener() {
                    @Override
                    public void onVideoStarted() {


                    }

                    @Override
                    public void onVideoPaused() {

                    }

                    @Override
                    public void onInfo(int current, int duration) {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public final void onPrepared() {
                        // The adapter exposes the player of whichever row prepared last, so
                        // videoView changes as rows start preparing.
                        videoView = _holder.videoPlayer;

                    }
                });


                if (item.getBoolean("liked") == true) {
                    _holder.praiseButton.setBackgroundResource(R.drawable.praise_on);
                } else {
                    _holder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                }

                // The like count follows the same rule as answers: above zero is shown, zero or
                // empty is blank.
                String likeCountString = item.getString("likeCount").toString();
                // 赞赏相关


                if (CommonUtils.isUsableString(likeCountString)) {
                    int likeCount = Integer.parseInt(likeCountString);
                    if (likeCount > 0) {
                        _holder.likeCountText.setText(String.valueOf(likeCount));
                        _holder.likeCountText.setTag(position);
                    } else {
                        _holder.likeCountText.setText("");
                    }
                } else {
                    _holder.likeCountText.setText("");
                }
                // myIcon always shows the signed-in user's avatar, whatever the row.
                String myAvatar = PrefStore.open("user_info").getValue("avatar", "").toString();
                String resolveImageUrl = MediaFiles.resolveImageUrl(myAvatar);
                Glide.with(this.activity).load(resolveImageUrl).into(_holder.myIcon);
                _holder.praiseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Clicks look up the item by the position captured at bind time, so the
                        // list must be rebound after any insert or removal before this listener
                        // fires.
                        JSONObject jsonObject = items.get(position);
                        boolean liked = false;
                        try {
                            liked = jsonObject.getBoolean("liked");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        int i = 0;
                        try {
                            // likeCount is stored as an int after a tap. getString turns the
                            // number back into text, so parseInt keeps working on later taps.
                            i = Integer.parseInt(jsonObject.getString("likeCount").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The like is toggled from the stored "liked" flag, not from the button's
                        // drawable. If the flag is missing it counts as not liked.
                        if (!liked) {
                            CommonUtils.showTip(v);
                            _holder.praiseButton.setBackgroundResource(R.drawable.praise_on);
                            // The new count is shown right away, before the like request is
                            // queued; setLikeState reports no result back.
                            _holder.likeCountText.setText(String.valueOf(i + 1));
                            try {
                                jsonObject.put("liked", true);
                                jsonObject.put("likeCount", i + 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                setLikeState(jsonObject.getString("id").toString(), true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            _holder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                            // The count never goes below zero, and zero shows as blank. For
                            // example, unliking at 1 stores 0 and clears the text; unliking at 5
                            // stores and shows 4.
                            if (i > 1) {
                                _holder.likeCountText.setText(String.valueOf(i - 1));
                                try {
                                    jsonObject.put("likeCount", i - 1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                _holder.likeCountText.setText("");
                                try {
                                    jsonObject.put("likeCount", 0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                setLikeState(jsonObject.getString("id").toString(), false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                jsonObject.put("liked", false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        items.remove(position);
                        items.add(position, jsonObject);
                    }
                });

                // lastComment holds a JSON object as text. When it is usable, the comment block is
                // shown and filled from the parsed object.
                String lastComment = item.getString("lastComment").toString();
                if (CommonUtils.isUsableString(lastComment)) {
                    _holder.commentsLayout.setVisibility(View.VISIBLE);
                    try {
                        final JSONObject reply = new JSONObject(lastComment);
                        if (CommonUtils.isUsableString(reply.getString("content"))) {
                            _holder.commentText.setText(reply.getString("content"));
                            _holder.commentText.setVisibility(View.VISIBLE);
                        } else {
                            _holder.commentText.setVisibility(View.GONE);
                        }
                        final String uri = reply.getString("uri");
                        if (CommonUtils.isUsableString(uri)) {
                            _holder.linkLayout.setVisibility(View.VISIBLE);
                            _holder.linkLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    // When offline, only a toast is shown and no message is sent.
                                    if (NetworkUtil.isNetworkAvailable()) {
                                        Message msg = handler.obtainMessage();
                                        JSONObject jsonObjects = new JSONObject();
                                        try {
                                            // readMeId is static and is set before the message is
                                            // sent, so whoever handles the message can read it.
                                            ReadMeContextActivity.readMeId = reply.getString("id").toString();
                                            jsonObjects.put("id", reply.getString("id").toString());
                                            jsonObjects.put("type", "READMEREPLY");
                                            // The link is sent as a download URL built from the
                                            // comment's uri, along with its id and a fixed
                                            // READMEREPLY type.
                                            jsonObjects.put("url", MediaFiles.toDownloadUrl(uri));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        msg.obj = jsonObjects.toString();
                                        msg.what = 98989899;
                                        handler.sendMessage(msg);
                                    } else {
                                        ToastUtils.showLongToast(activity.getString(R.string.tip_network_offline));
                                    }
                                }
                            });
                            // The duration label is set only when the comment has a uri; comments
                            // without one hide the whole link block.
                            _holder.secondsText.setText(CommonUtils.formatElapsedTime(reply.getString("second")));
                        } else {
                            _holder.linkLayout.setVisibility(View.GONE);
                        }
                        JSONObject member = reply.getJSONObject("member");
                        String resolveImageUrl11 = member.getString("avatar");
                        Integer width = 75;
                        Integer height = 75;
                        Integer quality = 98;
                        String commentAvatarUrl = MediaFiles.buildImageUrl(resolveImageUrl11);
                        Glide.with(this.activity).load(commentAvatarUrl).into(_holder.commentAvatar);
                        _holder.nameText.setText(member.getString("nickname"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    _holder.commentsLayout.setVisibility(View.GONE);
                }
            } else {
                _holder.videoPlayer.setVisibility(View.GONE);
                _holder.videoPlayer.setTag(R.string.Aboutlearning, "GONE");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the follow or unfollow request for the member in the background. onResult ignores the
     * single null it emits, so callers learn nothing about the outcome.
     */
    public final void setFollowState(final String memberId, final boolean follow) {
        new RxTask() {
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                if (follow) {
                    SingletonCache.getInstance(MemberInteractor.class).createLiker(memberId);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class).removeLiker(memberId);
                }
                subscriber.onNext(null);
            }

            @Override
            public final void onResult(Object o) {
            }
        }.execute();
    }

    /**
     * Sends the like or unlike request for the video id in the background. It never emits a value,
     * and nothing observes the result.
     */
    public final void setLikeState(final String id, final boolean like) {
        new RxTask<String>() {
            @Override
            public final void work(Subscriber<? super String> subscriber) throws Throwable {
                if (like) {
                    SingletonCache.getInstance(MemberInteractor.class).likeTeachingVideo(id);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class).unlikeTeachingVideo(id);
                }

            }
        }.execute();
    }

    /**
     * resourceId is passed as "img_url". The callers in this adapter pass the author's avatar
     * there, and headerText and context become the "title" and "context" extras.
     */
    public final void startShareActivity(String id, String headerText, String context, String resourceId, String type) {
        final Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", headerText);
        intent.putExtra("context", context);
        intent.putExtra("type", type);
        intent.putExtra("img_url", resourceId);
        activity.startActivity(intent);
    }

    /**
     * Looks up every view once per inflated row. It also creates a VideoController bound to the
     * adapter's activity and a PlayerConfig with cache enabled, both reused on
     * every rebind.
     */
    final class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView followButton, teacherTag, timeText, nameText;
        TextView translateButton;
        RelativeLayout linkLayout;
        View titleView;
        View correctionView;
        LinearLayout imagesLayout;
        CircleImageView commentAvatar, avatarIcon;
        ImageView coverImage;
        TextView subjectText, contentText, secondsText, translationText, durationText, aboutText, shareCountText, answersText, learningText;
        RelativeLayout relativeLayout;
        LinearLayout correctionLayout, moreLayout, itemTitleLayout, commentsLayout, progressLayout, moreUserLayout, clickLayout;
        LinearLayout titleLayout, mainItemLayout;
        TextView correctionCount, nicknameText, commentText, likeCountText;
        LinearLayout imageLayout, imageLayouts, rootLayout;
        IjkVideoView videoPlayer;
        ProgressBar progressBar;
        TextView showMoreText, editText;
        ImageView deleteIcon, payImage;
        Button praiseButton, shareButton;
        LinearLayout dynamicLayout;
        View shareTitleView;
        View layoutView;
        View recordingView;
        LinearLayout imageLayoutView;
        ImageView moreDeleteIcon, topicIcon;
        ImageView imageFour, imageFive, imageSex;
        CircleImageView shareImage;
        TextView lengthText;
        CircleImageView myIcon;
        ImageView personalImage;
        PlayerConfig playerConfig;
        VideoController videoControllerView;
        ImageView titleImageOne;
        ImageView titleImageTwo;
        ImageView titleImageThree;
        ImageView titleImageFour;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            rootView = itemView;
            followButton = itemView.findViewById(R.id.OnFollow);
            teacherTag = itemView.findViewById(R.id.OnFollowyaoyuq);
            linkLayout = itemView.findViewById(R.id.relayoutvie_layout);
            videoPlayer = itemView.findViewById(R.id.ijkview);
            dynamicLayout = itemView.findViewById(R.id.linear_new_dynamic_view);
            recordingView = itemView.findViewById(R.id.dynaimic_shat_item_view);
            titleView = itemView.findViewById(R.id.teacher_title_view);
            correctionView = itemView.findViewById(R.id.newdynamic_view_layout_view_pigai);
            shareTitleView = itemView.findViewById(R.id.dynamic_share_titile_view);
            correctionCount = itemView.findViewById(R.id.dinmic_layout_pigai_pigai);
            moreDeleteIcon = itemView.findViewById(R.id.dinamic_delete_mor);
            secondsText = itemView.findViewById(R.id.dinamic_layout_voidovss);
            nameText = itemView.findViewById(R.id.newdynamic_user_name);
            translateButton = itemView.findViewById(R.id.translationss);
            commentText = itemView.findViewById(R.id.new_dynamic_comments_textconte);
            shareButton = itemView.findViewById(R.id.btn_shar);
            imageLayouts = itemView.findViewById(R.id.dynamic_shar_image_view_layouts);
            imageLayout = itemView.findViewById(R.id.dynamic_shar_image_view_layout);
            commentAvatar = itemView.findViewById(R.id.newdynamic_user_icons);
            myIcon = itemView.findViewById(R.id.newdynamic_view_my_icon);
            topicIcon = itemView.findViewById(R.id.huati_icon_img);
            imageFour = itemView.findViewById(R.id.dynamic_shar_item_img_four1);
            imageFive = itemView.findViewById(R.id.dynamic_shar_item_img_five2);
            imageSex = itemView.findViewById(R.id.dynamic_shar_item_img_sex3);
            titleImageOne = itemView.findViewById(R.id.title_image_view_one);
            titleImageTwo = itemView.findViewById(R.id.title_image_view_two);
            titleImageThree = itemView.findViewById(R.id.title_image_view_three);
            titleImageFour = itemView.findViewById(R.id.title_image_view_four);
            shareImage = itemView.findViewById(R.id.dynamic_shar_image_view);
            lengthText = itemView.findViewById(R.id.read_me_adpter_lengs);
            aboutText = itemView.findViewById(R.id.hataboutthis);
            learningText = itemView.findViewById(R.id.read_me_adpter_learning);
            layoutView = itemView.findViewById(R.id.newdynamic_view_layout_view);
            subjectText = itemView.findViewById(R.id.essay_item_text_title);
            progressBar = itemView.findViewById(R.id.read_me_adpter_progressbar);
            shareCountText = itemView.findViewById(R.id.dinmic_layout_pigai);
            showMoreText = itemView.findViewById(R.id.dinamic_show_more);
            nicknameText = itemView.findViewById(R.id.fends_item_namess);
            likeCountText = itemView.findViewById(R.id.praise_count);
            answersText = itemView.findViewById(R.id.dinmic_layout_comments);
            payImage = itemView.findViewById(R.id.read_me_adpter_pay_image);
            praiseButton = itemView.findViewById(R.id.dinamic_praise);
            deleteIcon = itemView.findViewById(R.id.dinamic_delete);
            editText = itemView.findViewById(R.id.new_dynamic_edit_text_views);
            timeText = itemView.findViewById(R.id.dinamic_layout_time);
            contentText = itemView.findViewById(R.id.dinamic_layout_item_context);
            avatarIcon = itemView.findViewById(R.id.dinammic_layout_icon);
            durationText = itemView.findViewById(R.id.dinamic_layout_voidov);
            // coverImage and shareImage both refer to the same view id, so they point at the same
            // view.
            coverImage = itemView.findViewById(R.id.dynamic_shar_image_view);
            titleLayout = itemView.findViewById(R.id.linear_layout_titie_view);
            moreLayout = itemView.findViewById(R.id.newdynamic_mor_layout);
            itemTitleLayout = itemView.findViewById(R.id.dynamic_shar_item_title);
            commentsLayout = itemView.findViewById(R.id.new_dynamic_comments_views);
            imagesLayout = itemView.findViewById(R.id.dinamic_layout_images);
            correctionLayout = itemView.findViewById(R.id.new_dynamic_layoutpigai);
            mainItemLayout = itemView.findViewById(R.id.new_dynamic_layout);
            translationText = itemView.findViewById(R.id.tanslations_translationtranslation);
            moreUserLayout = itemView.findViewById(R.id.dynamic_item_more_user);
            clickLayout = itemView.findViewById(R.id.newdynamic_layoutss);
            relativeLayout = itemView.findViewById(R.id.newdynamic_realativer_layout);
            progressLayout = itemView.findViewById(R.id.newdynamic_lienaer_porgressbar);
            imageLayoutView = itemView.findViewById(R.id.dinamic_layout_imagview);
            rootLayout = itemView.findViewById(R.id.dinamic_main_layout);
            personalImage = itemView.findViewById(R.id.personal_center_image);


            videoControllerView = new VideoController(activity);
            playerConfig =
                    new PlayerConfig.PlayerConfigBuilder().enableCache().build();
        }
    }
}
