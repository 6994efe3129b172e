/*
 * Binds a feed of questions, each a HashMap of server fields, into RecyclerView rows that all use
 * one layout, and turns row taps into screen launches or Handler messages. Row 0 also carries a
 * header: the ask-a-question bar, a banner icon and a horizontal strip built from hotItems. Most
 * taps start an activity with the question id, author id or share data as extras. Delete, hide,
 * favourite, language and translate taps only post a Message to the public handler field, which
 * the owning screen must set before those taps happen. Like and unlike update the row's map in
 * place and call the server in a background RxTask.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.AnswerActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.InvitedanswerActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.SendQuestionActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.hot.HotQAActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Adapter over the raw RecyclerView.Adapter type, so onBindViewHolder receives the base holder
 * type and casts it to the inner ViewHolder; there is only one view type.
 */
public final class QuestionAdapter extends RecyclerView.Adapter {

    /**
     * Banner image for row 0's icon, read on every bind of position 0; when
     * CommonUtils.isUsableString rejects it, the chan_icons drawable is shown instead, so a change
     * only appears after row 0 is rebound.
     */
    public String bannerUrl;
    /**
     * Entries for row 0's horizontal hot strip; each object is read for images, subject, content
     * and id, and for avatar when its images string is short. The strip is rebuilt from this list
     * on every bind of position 0.
     */
    public List<JSONObject> hotItems = new ArrayList<>();
    /**
     * Receives every action the adapter does not carry out itself, as Messages with codes 56534,
     * 21234, 99999, 412545, 973534, 97545665 and 3434. It is dereferenced inside click listeners,
     * so it must be non-null before any of those taps.
     */
    public Handler handler;
    /**
     * One map per row, held by reference as passed in. Keys read: id, mid, subject, nickname,
     * content, avatar, images, langNames, langIds, shareCount, createTime, lastComment, liked,
     * isFavorite, likers and answers. The last four are cast straight to boolean or int, and like
     * taps write liked and likers back into the map.
     */
    List<HashMap<String, Object>> questions;
    Activity activity;

    /**
     * Keeps the caller's activity and list; the activity is the Glide context, the source of
     * strings and the launcher for every Intent in this adapter.
     */
    public QuestionAdapter(Activity activity, List<HashMap<String, Object>> questions) {
        this.questions = questions;
        this.activity = activity;
    }

    /**
     * Every row inflates the same question_item_layout, with attachToRoot false so that
     * RecyclerView attaches it itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_item_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Because holders are recycled and every row shares one layout, each part shown only for
     * position 0 has an else branch that hides it again. Listeners capture this row's map and its
     * position at bind time, so later taps act on that map and report that index.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder holder1 = (ViewHolder) holder;
        final HashMap<String, Object> map = questions.get(position);

        // Row 0 shows the header area: banner icon, ask bar and the animated share background.
        if (position == 0) {
            if (CommonUtils.isUsableString(bannerUrl)) {
                Glide.with(activity).load(bannerUrl).into(holder1.itemIcon);
            } else {
                Glide.with(activity).load(R.drawable.chan_icons).into(holder1.itemIcon);
            }

            // Tapping the ask bar opens the new-question screen with no extras.
            holder1.askLayout.setVisibility(View.VISIBLE);
            holder1.askLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, SendQuestionActivity.class));
                }
            });
            holder1.askText.setText(R.string.Askaquestion);
            // The background is fetched back and cast to AnimationDrawable, so this resource must
            // inflate to an animation drawable; start() then runs its frames.
            holder1.shareItemView.setBackgroundResource(R.drawable.remote_recording_transition);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder1.shareItemView.getBackground();
            animationDrawable.start();

        } else {
            // Other rows hide the ask bar, clearing what a recycled row 0 holder left visible.
            holder1.askLayout.setVisibility(View.GONE);
        }

        // Tapping the question body opens its detail screen by id. The slide transition is applied
        // through activity.getParent(), so this expects the adapter's activity to be hosted inside
        // a parent activity.
        holder1.questionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, QuestionContextActivity.class).putExtra("id", map.get("id").toString()));
                activity.getParent().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });


        // The hot strip and its title are shown only in row 0 and hidden in every other row.
        if (position == 0) {
            holder1.hotScroll.setVisibility(View.VISIBLE);
            holder1.titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, HotQAActivity.class));
                }
            });

            // Clearing the container first keeps a rebind of row 0 from appending a second copy of
            // the hot items.
            holder1.dynamicViewsContainer.removeAllViews();
            // One inflated card per hot item. The title becomes visible only inside the loop, so
            // with an empty hotItems list it keeps whatever visibility the recycled holder had.
            for (int i = 0; i < hotItems.size(); i++) {
                holder1.titleView.setVisibility(View.VISIBLE);
                View view1 = LayoutInflater.from(activity).inflate(R.layout.new_dynamic_item_horcizong_view_layout, null);
                final JSONObject jsonObject = hotItems.get(i);
                try {

                    // An images string longer than 10 characters is parsed as a JSON array, and
                    // its first path becomes the card image. A shorter one, such as "[]" of length
                    // 2, falls back to the avatar field.
                    String images = jsonObject.getString("images").toString();
                    if (images.length() > 10) {
                        JSONArray jsonArray = new JSONArray(images);
                        if (jsonArray.length() > 0) {
                            String imgs = jsonArray.getString(0);
                            String imageUrls = MediaFiles.resolveImageUrl(imgs);
                            Glide.with(activity)
                                    .load(imageUrls)
                                    .into((ImageView) view1.findViewById(R.id.image_hot));

                        }

                    } else {
                        String avatar = jsonObject.getString("avatar");
                        String imageUrls = MediaFiles.resolveImageUrl(avatar);
                        Glide.with(activity)
                                .load(imageUrls)
                                .into((ImageView) view1.findViewById(R.id.image_hot));
                    }

                    TextView hot_text_context = (TextView) view1.findViewById(R.id.hot_text_context);
                    // Card text is the subject, then the juhao string resource, then the content.
                    String setHotStr = jsonObject.getString("subject") + activity.getString(R.string.juhao) + jsonObject.getString("content");
                    hot_text_context.setText(setHotStr);
                    // Tapping a card opens that hot question. If id is missing, the JSONException
                    // is only logged and the screen still starts without an id extra.
                    view1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view2) {
                            Intent intent = new Intent(activity, QuestionContextActivity.class);
                            try {
                                intent.putExtra("id", jsonObject.getString("id"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            activity.startActivity(intent);
                        }
                    });
                    // The card's Lifte label opens the hot Q&A list, as the strip title does.
                    view1.findViewById(R.id.Lifte).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.startActivity(new Intent(activity, HotQAActivity.class));
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Each card hides its newdynamic_realativer_layout section and relabels Lifte with
                // the Aquiz string.
                view1.findViewById(R.id.newdynamic_realativer_layout).setVisibility(View.GONE);
                ((TextView) view1.findViewById(R.id.Lifte)).setText(R.string.Aquiz);
                holder1.dynamicViewsContainer.addView(view1);
            }


        } else {
            holder1.titleView.setVisibility(View.GONE);
            holder1.hotScroll.setVisibility(View.GONE);
        }

        // langNames is the string form of a JSON array, and a length over 2 rules out the empty
        // "[]". At most two names are joined. For ["English","French"] the result is "English ,
        // French"; a parse failure leaves an empty name part.
        final String langNames = map.get("langNames").toString();
        if (langNames.length() > 2) {
            String langNamesStr = "";
            try {
                JSONArray langTab = new JSONArray(langNames);
                if (langTab.length() > 0) {
                    langNamesStr = langTab.getString(0);

                }
                if (langTab.length() >= 2) {
                    langNamesStr += " , " + langTab.getString(1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The label and names are joined by a space, a full-width colon and a space. indexOf("
            // ：") equals the label's length, so oneIndx lands on the first name character. With a
            // 5-character label, the label spans 0 to 5 and the names start at 8.
            String setTextStr = activity.getString(R.string.questionandanswer) + " ： " + langNamesStr;
            SpannableStringBuilder spanString = new SpannableStringBuilder(setTextStr);
            int oneIndx = setTextStr.indexOf(" ：") + 3;

            // Span for the label part: no underline and no shadow. A tap sends empty message
            // 56534.
            ClickableSpan languages = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }

                @Override
                public void onClick(View widget) {
                    handler.sendEmptyMessage(56534);
                }

            };

            // Span for the names part. A tap pauses the clicking thread for 300 ms, then sends
            // message 21234 whose obj is a JSONObject with names and ids, both taken from element
            // 0 of langNames and langIds. If either array fails to parse, no message is sent.
            ClickableSpan languageContext = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    Message message = handler.obtainMessage();
                    message.what = 21234;
                    try {
                        String nameStr = new JSONArray(map.get("langNames").toString()).getString(0);
                        String IdStr = new JSONArray(map.get("langIds").toString()).getString(0);

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("names", nameStr);
                        jsonObject.put("ids", IdStr);
                        message.obj = jsonObject;
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            // The label range 0 to oneIndx-3 gets bold, the label click span and the colour. The
            // names range oneIndx to end gets the names click span, the same colour and bold.
            spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, oneIndx - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanString.setSpan(languages, 0, oneIndx - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#363636"));
            spanString.setSpan(colorSpan, 0, oneIndx - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(languageContext, oneIndx, setTextStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpans = new ForegroundColorSpan(Color.parseColor("#363636"));
            spanString.setSpan(colorSpans, oneIndx, setTextStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpana = new StyleSpan(Typeface.BOLD);
            spanString.setSpan(styleSpana, oneIndx, setTextStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder1.learningText.setText(spanString);
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
            // highlight colour replaces the default tint shown while a span is pressed.
            holder1.learningText.setMovementMethod(LinkMovementMethod.getInstance());
            holder1.learningText.setHighlightColor(holder1.learningText.getResources().getColor(R.color.background_colors));
        } else {
            // Short or empty language data clears text a recycled holder may still show.
            holder1.learningText.setText("");
        }


        holder1.titleText.setText(map.get("subject").toString());
        holder1.nameText.setText(map.get("nickname").toString());
        // A share count of "0" is shown as blank rather than as a number.
        String shareCount = map.get("shareCount").toString();
        if (shareCount != null) {
            if (!shareCount.equals("0")) {
                holder1.shareCountText.setText(shareCount);
            } else {
                holder1.shareCountText.setText("");
            }
        }

        // createTime must be a decimal string that Long.parseLong accepts; TimeFormatter turns it
        // into relative text.
        holder1.timeText.setText(TimeFormatter.formatRelativeTime(Long.parseLong(map.get("createTime").toString())));
        holder1.contentText.setText(map.get("content").toString());
        holder1.answerAgainText.setText(R.string.Theansweragain);
        // The answer-again label opens the answer screen for this question id.
        holder1.answerAgainText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AnswerActivity.class);
                intent.putExtra("id", map.get("id").toString());
                activity.startActivity(intent);
            }
        });

        // Line count is only known after layout, so it is checked just before the first draw. The
        // listener removes itself at once, so it runs once per bind. Seven or more lines show the
        // show-more label and clamp the body to 7 lines. Returning true lets that draw go ahead.
        holder1.contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                holder1.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                if (holder1.contentText.getLineCount() >= 7) {
                    holder1.showMoreText.setVisibility(View.VISIBLE);
                    holder1.contentText.setMaxLines(7);
                } else {
                    holder1.showMoreText.setVisibility(View.INVISIBLE);
                }
                return true;
            }
        });

        // The author avatar is built into a URL by MediaFiles.buildImageUrl; an unusable result
        // shows the chan_icons placeholder.
        String avatar = map.get("avatar").toString();
        Integer widthPixels = 85;
        Integer heightPixels = 85;
        Integer radiu = 98;
        String avatarUrl = MediaFiles.buildImageUrl(avatar);
        if (CommonUtils.isUsableString(avatarUrl)) {
            Glide.with(activity)
                    .load(avatarUrl)
                    .into(holder1.avatarImage);
        } else {
            Glide.with(activity)
                    .load(R.drawable.chan_icons)
                    .into(holder1.avatarImage);
        }

        // Avatar and nickname taps both open the author's introduction screen, passing mid as id.
        holder1.avatarImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, IntroductionActivity.class);
                intent.putExtra("id", map.get("mid").toString());
                activity.startActivity(intent);
            }
        });

        // Sharing uses the avatar as preview only when its raw string is longer than 6 characters
        // and the built URL is usable; otherwise it shares text only. Both variants pass type qa.
        // The share button below does the same.
        holder1.shareLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                String imageUrl = "";
                String avatarStr = map.get("avatar").toString();
                if (avatarStr.length() > 6) {
                    Integer widthPixels = 200;
                    Integer heightPixels = 200;
                    Integer radiu = 98;
                    imageUrl = MediaFiles.buildImageUrl(avatarStr);
                }

                if (CommonUtils.isUsableString(imageUrl)) {

                    startShareWithImage(map.get("id").toString(), map.get("subject").toString(), map.get("content").toString(), imageUrl, Constants.FeedType.qa.name());
                } else {
                    startShare(map.get("id").toString(), map.get("subject").toString(), map.get("content").toString(), Constants.FeedType.qa.name());
                }

            }
        });
        holder1.shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String imageUrl = "";
                String avatarStr = map.get("avatar").toString();
                if (avatarStr.length() > 6) {
                    Integer widthPixels = 200;
                    Integer heightPixels = 200;
                    Integer radiu = 98;
                    imageUrl = MediaFiles.buildImageUrl(avatarStr);
                }

                if (CommonUtils.isUsableString(imageUrl)) {
                    startShareWithImage(map.get("id").toString(), map.get("subject").toString(), map.get("content").toString(), imageUrl, Constants.FeedType.qa.name());
                } else {
                    startShare(map.get("id").toString(), map.get("subject").toString(), map.get("content").toString(), Constants.FeedType.qa.name());
                }
            }
        });

        holder1.nameText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, IntroductionActivity.class);
                intent.putExtra("id", map.get("mid").toString());
                activity.startActivity(intent);
            }
        });

        // images is checked by its string form, and more than 3 characters means it holds entries.
        // In that case the value itself must be a JSONArray, because it is cast directly. All six
        // image views start INVISIBLE, which keeps their space, and only the filled slots are
        // shown again.
        String images1 = map.get("images").toString();
        if (images1.length() > 3) {
            JSONArray jsonArray = (JSONArray) map.get("images");
            holder1.singleImage.setVisibility(View.INVISIBLE);
            holder1.gridImageOne.setVisibility(View.INVISIBLE);
            holder1.gridImageTwo.setVisibility(View.INVISIBLE);
            holder1.gridImageThree.setVisibility(View.INVISIBLE);
            holder1.gridImageFour.setVisibility(View.INVISIBLE);
            holder1.gridImageFive.setVisibility(View.INVISIBLE);
            if (jsonArray.length() > 0) {
                String imageUrl = "";
                String id = map.get("id").toString();
                String mid = map.get("mid").toString();
                // Each entry loses one leading "[" and one trailing "]" if present, so "[a.jpg]"
                // becomes "a.jpg". Index 0 fills the large image and indexes 1 to 5 fill the grid;
                // any entry from index 6 on matches no branch and is skipped.
                for (int j = 0; j < jsonArray.length(); j++) {
                    try {
                        String images = jsonArray.getString(j);
                        if (images.startsWith("[")) {
                            images = images.substring(1, images.length());
                        }
                        if (images.endsWith("]")) {
                            images = images.substring(0, images.length() - 1);
                        }

                        // The first image is set to half the screen height. With exactly one image
                        // the grid row is hidden, and with more it is shown again when j reaches
                        // 1.
                        if (j == 0) {
                            LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) holder1.singleImage.getLayoutParams();
                            Params.height = ScreenUtils.getScreenHeight() / 2;
                            holder1.singleImage.setLayoutParams(Params);
                            Integer widthPixels2 = ScreenUtils.getScreenHeight() / 2;
                            Integer heightPixels2 = ScreenUtils.getScreenHeight();
                            Integer radiu2 = 90;
                            String imageUrl2 = MediaFiles.buildImageUrl(images);
                            LogUtil.logError("__load__load______", imageUrl2);
                            holder1.singleImage.setVisibility(View.VISIBLE);
                            if (CommonUtils.isUsableString(imageUrl2)) {
                                Glide.with(activity)
                                        .load(imageUrl2)
                                        .into(holder1.singleImage);
                            }

                            if (jsonArray.length() == 1) {
                                holder1.imagesLayout.setVisibility(View.GONE);
                            }
                            // Each image view opens the photo viewer at its own index, with the
                            // whole images string so the viewer can page through all of them.
                            setPhotoClick(holder1.singleImage, 0, images1, id, mid);

                        }
                        // Grid slots 1 to 5 differ only in the target view and the index passed to
                        // the photo viewer.
                        if (j == 1) {
                            holder1.imagesLayout.setVisibility(View.VISIBLE);
                            Integer widthPixels1 = 100;
                            Integer heightPixels1 = 100;
                            Integer radiu1 = 100;

                            imageUrl = MediaFiles.buildImageUrl(images);
                            setPhotoClick(holder1.gridImageOne, 1, images1, id, mid);
                            holder1.gridImageOne.setVisibility(View.VISIBLE);
                            if (CommonUtils.isUsableString(imageUrl)) {
                                Glide.with(activity)
                                        .load(imageUrl)
                                        .into(holder1.gridImageOne);
                            }

                        }
                        if (j == 2) {
                            setPhotoClick(holder1.gridImageTwo, 2, images1, id, mid);
                            holder1.gridImageTwo.setVisibility(View.VISIBLE);
                            Integer widthPixels2 = 100;
                            Integer heightPixels2 = 100;
                            Integer radiu2 = 100;
                            imageUrl = MediaFiles.buildImageUrl(images);
                            if (CommonUtils.isUsableString(imageUrl)) {
                                Glide.with(activity)
                                        .load(imageUrl)
                                        .into(holder1.gridImageTwo);
                            }

                        }
                        if (j == 3) {
                            setPhotoClick(holder1.gridImageThree, 3, images1, id, mid);
                            holder1.gridImageThree.setVisibility(View.VISIBLE);
                            Integer widthPixels3 = 100;
                            Integer heightPixels3 = 100;
                            Integer radiu3 = 100;
                            imageUrl = MediaFiles.buildImageUrl(images);
                            if (CommonUtils.isUsableString(imageUrl)) {
                                Glide.with(activity)
                                        .load(imageUrl)
                                        .into(holder1.gridImageThree);
                            }

                        }
                        if (j == 4) {
                            setPhotoClick(holder1.gridImageFour, 4, images1, id, mid);
                            holder1.gridImageFour.setVisibility(View.VISIBLE);
                            Integer widthPixels4 = 100;
                            Integer heightPixels4 = 100;
                            Integer radiu4 = 100;
                            imageUrl = MediaFiles.buildImageUrl(images);
                            if (CommonUtils.isUsableString(imageUrl)) {
                                Glide.with(activity)
                                        .load(imageUrl)
                                        .into(holder1.gridImageFour);
                            }

                        }
                        if (j == 5) {
                            setPhotoClick(holder1.gridImageFive, 5, images1, id, mid);
                            holder1.gridImageFive.setVisibility(View.VISIBLE);
                            Integer widthPixels5 = 100;
                            Integer heightPixels5 = 100;
                            Integer radiu5 = 100;
                            imageUrl = MediaFiles.buildImageUrl(images);
                            if (CommonUtils.isUsableString(imageUrl)) {
                                Glide.with(activity)
                                        .load(imageUrl)
                                        .into(holder1.gridImageFive);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            } else {
                holder1.imagesLayout.setVisibility(View.GONE);
                holder1.singleImage.setVisibility(View.GONE);
            }
        } else {
            holder1.imagesLayout.setVisibility(View.GONE);
            holder1.singleImage.setVisibility(View.GONE);
        }
        // liked must be a Boolean and likers and answers Integers, because the casts unbox them
        // directly. A count of zero is shown as blank.
        boolean liked = (boolean) map.get("liked");
        if (liked) {
            holder1.praiseButton.setBackgroundResource(R.drawable.praise_on);
        } else {
            holder1.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
        }

        int likers = (int) map.get("likers");
        if (likers > 0) {
            holder1.praiseCount.setText(String.valueOf(likers));
            holder1.praiseCount.setTag(position);
        } else {
            holder1.praiseCount.setText("");
        }
        int answers = (int) map.get("answers");
        if (answers > 0) {
            holder1.commentCount.setText(String.valueOf(answers));
            holder1.commentCount.setTag(position);
        } else {
            holder1.commentCount.setText("");
        }

        // liked is read again from the map at tap time, not at bind time, so repeated taps
        // alternate. The server call runs in a background RxTask and the button, count and map
        // change at once without waiting for it. For example, likers 1 and unlike gives 0, so the
        // count text is blank.
        holder1.praiseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean likeds = (boolean) map.get("liked");
                if (likeds) {
                    // unlike
                    final String id = map.get("id").toString();
                    new RxTask<String>() {
                        @Override
                        public void work(Subscriber<? super String> subscriber) throws Throwable {
                            SingletonCache.getInstance(MemberInteractor.class).unlikeQa(id);
                        }
                    }.execute();
                    holder1.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);

                    // Writing likers and liked back into the map keeps the new state when this row
                    // is rebound or scrolled back into view.
                    int likers = (int) map.get("likers") - 1;
                    if (likers > 0) {
                        holder1.praiseCount.setText(String.valueOf(likers));
                    } else {
                        holder1.praiseCount.setText("");
                    }
                    map.put("likers", likers);
                    map.put("liked", false);

                } else {
                    // like
                    CommonUtils.showTip(v);
                    final String id = map.get("id").toString();
                    new RxTask<String>() {
                        @Override
                        public void work(Subscriber<? super String> subscriber) throws Throwable {
                            SingletonCache.getInstance(MemberInteractor.class).likeQa(id);
                        }
                    }.execute();
                    holder1.praiseButton.setBackgroundResource(R.drawable.praise_on);

                    int likers = (int) map.get("likers") + 1;
                    if (likers > 0) {
                        holder1.praiseCount.setText(String.valueOf(likers));
                    } else {
                        holder1.praiseCount.setText("");
                    }
                    map.put("likers", likers);
                    map.put("liked", true);
                }
            }
        });

        holder1.moreButton.setVisibility(View.VISIBLE);
        // The more button builds a new popup on every tap. Its options are delete (own posts
        // only), invite, ask, report, hide and favourite. The views two, three and four start
        // hidden and are shown again below as needed.
        holder1.moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                final String id = map.get("id").toString();
                final String memberIds = map.get("mid").toString();

                LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                View view3 = mLayoutInflater.inflate(R.layout.essayontextctivity_dialog_layout, null);

                final PopupWindow window = new PopupWindow(view3, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new BitmapDrawable());

                view3.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.GONE);
                view3.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
                view3.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);

                // The delete option appears only when the row's mid equals the signed-in member
                // id. Confirming sends message 99999 with the id as a string. The popup is
                // dismissed as soon as the dialog opens, and the dialog keeps working on its own.
                if (memberIds.equals(Application.session.getMemberId())) {
                    view3.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.VISIBLE);
                    ((TextView) view3.findViewById(R.id.more_essay_three)).setText(R.string.delete);
                    view3.findViewById(R.id.more_essay_three).setVisibility(View.VISIBLE);
                    view3.findViewById(R.id.more_essay_three).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String title = activity.getString(R.string.Suretodelete);
                            // The handler is copied when the delete option is tapped, so the
                            // confirm button sends to the handler set at that moment.
                            final Handler dialogHandler = handler;
                            final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                            dialog.show();
                            Window dialogWindow = dialog.getWindow();
                            dialogWindow.setContentView(R.layout.alertdialog_activity);
                            ((TextView) dialogWindow.findViewById(R.id.alerdialg_text)).setText(title);
                            dialogWindow.findViewById(R.id.quxiaos).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialogWindow.findViewById(R.id.queren).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    Message message = new Message();
                                    message.what = 99999;
                                    message.obj = "" + id;
                                    dialogHandler.sendMessage(message);
                                }
                            });
                            window.dismiss();
                        }
                    });
                }

                ((TextView) view3.findViewById(R.id.mycontext_set)).setText(R.string.Invitefriendstoanswer);
                ((TextView) view3.findViewById(R.id.mycontext_feedback)).setText(R.string.Ialsohaveaquestionthatneedtosolve);
                // more_essay is hidden. Its listener below switches the static MainActivity tab
                // host to tab 2 and the DynamicMainActivity pager to page 3.
                view3.findViewById(R.id.more_essay).setVisibility(View.GONE);
                ((TextView) view3.findViewById(R.id.more_essay)).setText(R.string.Toviewmorequestionandanswer);
                // Invite opens the invite screen for this question id, and the feedback entry
                // opens the new-question screen; both close the popup.
                view3.findViewById(R.id.mycontext_set).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.startActivity(new Intent(activity, InvitedanswerActivity.class).putExtra("id", id));
                        window.dismiss();
                    }
                });
                view3.findViewById(R.id.mycontext_feedback).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.startActivity(new Intent(activity, SendQuestionActivity.class));
                        window.dismiss();
                    }
                });

                view3.findViewById(R.id.more_essay_four_report).setVisibility(View.VISIBLE);
                view3.findViewById(R.id.essayontextcivity_view_fousssr_report).setVisibility(View.VISIBLE);
                // Reporting passes the author as toId, the question as firstId and audit type
                // "25", with every other extra empty.
                view3.findViewById(R.id.more_essay_four_report).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, DynamicReportActivity.class);
                        intent.putExtra("toId", memberIds);
                        intent.putExtra("auditObjectType", "25");
                        intent.putExtra("firstId", id);
                        intent.putExtra("secondId", "");
                        intent.putExtra("thirdId", "");
                        intent.putExtra("text", "");
                        intent.putExtra("imgUrl", "");
                        intent.putExtra("audioUrl", "");
                        activity.startActivity(intent);

                        window.dismiss();
                    }
                });

                view3.findViewById(R.id.more_essay_four_hied).setVisibility(View.VISIBLE);
                view3.findViewById(R.id.essayontextc_heid).setVisibility(View.VISIBLE);
                // Hiding sends message 412545 with the bound position in arg1 and the question id
                // as obj.
                view3.findViewById(R.id.more_essay_four_hied).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Message msg = handler.obtainMessage();
                        msg.what = 412545;
                        msg.arg1 = position;
                        msg.obj = map.get("id").toString();
                        handler.sendMessage(msg);
                        window.dismiss();
                    }
                });

                view3.findViewById(R.id.more_essay).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.tabHost.setCurrentTab(2);
                        DynamicMainActivity.viewPager.setCurrentItem(3);
                        window.dismiss();
                    }
                });

                // isFavorite is read once when the popup opens, and it picks both the label and
                // the action.
                final boolean isFavorite = (boolean) map.get("isFavorite");
                if (isFavorite) {
                    ((TextView) view3.findViewById(R.id.more_essay_foussssr)).setText(R.string.Unsave);
                } else {
                    ((TextView) view3.findViewById(R.id.more_essay_foussssr)).setText(R.string.collection);
                }
                view3.findViewById(R.id.essayontextcivity_view_fousssr).setVisibility(View.GONE);
                view3.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.VISIBLE);

                view3.findViewById(R.id.more_essay_foussssr).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removing a favourite prepares message 973534 with id and index as
                        // strings, but sends it only from the dialog's confirm button; cancel
                        // drops it. Adding sends 97545665 with id, type qa and index at once. The
                        // local Window named window shadows the popup only inside its block, so
                        // the dismiss after the if/else closes the popup.
                        if (isFavorite) {
                            final Message message = handler.obtainMessage();
                            message.what = 973534;
                            JSONObject json = new JSONObject();
                            try {
                                json.put("id", map.get("id").toString());
                                json.put("index", "" + position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            message.obj = json;

                            final String title = activity.getString(R.string.Suretounsavethispost);
                            final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();

                            Window window = dialog.getWindow();
                            window.setContentView(R.layout.alertdialog_activity);
                            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(title);
                            window.findViewById(R.id.quxiaos).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            window.findViewById(R.id.queren).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    handler.sendMessage(message);
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            Message message = handler.obtainMessage();
                            message.what = 97545665;
                            JSONObject json = new JSONObject();
                            try {
                                json.put("id", map.get("id").toString());
                                json.put("type", Constants.FeedType.qa.name());
                                json.put("index", "" + position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            message.obj = json;
                            handler.sendMessage(message);
                        }
                        window.dismiss();
                    }
                });
                // Focusable is set before showAsDropDown so it applies to this showing; the popup
                // opens below the more button.
                window.setFocusable(true);
                window.showAsDropDown(view);
            }
        });

        // Topic label and topic icon open the same topic screen with type qa and the question's
        // id, nickname and avatar.
        holder1.topicLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, TopicActivity.class);
                intent.putExtra("type", Constants.ShareType.qa.name());
                intent.putExtra("nickname", map.get("nickname").toString());
                intent.putExtra("avatar", map.get("avatar").toString());
                intent.putExtra("id", map.get("id").toString());
                activity.startActivity(intent);

            }
        });

        holder1.topicIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, TopicActivity.class);
                intent.putExtra("type", Constants.ShareType.qa.name());
                intent.putExtra("id", map.get("id").toString());
                intent.putExtra("nickname", map.get("nickname").toString());
                intent.putExtra("avatar", map.get("avatar").toString());
                activity.startActivity(intent);
            }
        });

        // lastComment is a JSON object string with content and a member object holding avatar and
        // nickname. The layout is made visible before parsing, so a parse failure is only logged
        // and leaves whatever the recycled holder showed.
        String lastComment = map.get("lastComment").toString();
        if (CommonUtils.isUsableString(lastComment)) {
            holder1.commentsLayout.setVisibility(View.VISIBLE);
            try {
                JSONObject jsonObject = new JSONObject(lastComment);
                holder1.commentText.setText(jsonObject.getString("content"));

                JSONObject jsonObject2 = jsonObject.getJSONObject("member");
                String commentsAvatar = jsonObject2.getString("avatar");

                Integer widthPixels2 = 75;
                Integer heightPixels2 = 75;
                Integer radiu2 = 98;
                String commentsAvatarUrl = MediaFiles.buildImageUrl(commentsAvatar);
                Glide.with(activity)
                        .load(commentsAvatarUrl)
                        .into(holder1.userIcon);
                holder1.userName.setText(jsonObject2.getString("nickname"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            holder1.commentsLayout.setVisibility(View.GONE);
        }

        // Translation takes the text as displayed, body then title, joined by a newline, and sends
        // it as message 3434.
        holder1.translateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String tringtrans = holder1.contentText.getText().toString() + "\n" + holder1.titleText.getText().toString();

                final Message message = handler.obtainMessage();
                message.what = 3434;
                message.obj = tringtrans;
                handler.sendMessage(message);

            }
        });

        // The current user's avatar comes from the user_info preference store, so every row shows
        // the same icon.
        String myAvatar = PrefStore.open("user_info").get("avatar", "").toString();
        Integer widthPixels2 = 45;
        Integer heightPixels2 = 45;
        Integer radiu2 = 98;
        String myAvatarUrl = MediaFiles.buildImageUrl(myAvatar);

        Glide.with(activity)
                .load(myAvatarUrl)
                .into(holder1.myIcon);
    }

    /**
     * A null question list counts as empty instead of failing.
     */
    @Override
    public final int getItemCount() {
        if (questions == null) {
            return 0;
        } else {
            return questions.size();
        }

    }

    /**
     * Opens the share screen with no preview image: img_url is always the empty string, and the
     * text body goes under the key context.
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
     * Same extras as startShare, but img_url carries the given image URL.
     */
    public final void startShareWithImage(String id, String title, String context, String imageUrl, String type) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("context", context);
        intent.putExtra("type", type);
        intent.putExtra("img_url", imageUrl);
        activity.startActivity(intent);
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets data and
     * listeners on the cached references.
     */
    final class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout dynamicViewsContainer;
        LinearLayout titleView;

        CircleImageView myIcon;

        HorizontalScrollView hotScroll;

        CircleImageView userIcon;
        LinearLayout commentsLayout;
        TextView commentText;
        TextView userName;

        TextView shareCountText;
        TextView translateButton;
        View shareItemView;
        LinearLayout shareLayout;
        Button praiseButton;
        Button shareButton;
        CircleImageView itemIcon;
        TextView answerAgainText;
        LinearLayout askLayout;
        LinearLayout questionLayout;
        TextView titleText;
        TextView topicLink;
        TextView askText;

        ImageView moreButton;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        TextView showMoreText;
        CircleImageView avatarImage;
        ImageView singleImage;
        ImageView topicIcon;
        LinearLayout imageGroupView;
        LinearLayout mainLayout;
        ImageView gridImageOne;
        ImageView gridImageTwo;
        ImageView gridImageThree;
        ImageView gridImageFour;
        ImageView gridImageFive;
        LinearLayout imagesLayout;
        TextView praiseCount;
        TextView commentCount;
        TextView learningText;

        /**
         * Every lookup searches this row's own view tree. The casts assume question_item_layout
         * declares each id with the matching widget type.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            dynamicViewsContainer = (LinearLayout) itemView.findViewById(R.id.linear_new_dynamic_view);
            titleView = (LinearLayout) itemView.findViewById(R.id.question_titie_view);

            myIcon = (CircleImageView) itemView.findViewById(R.id.newdynamic_view_my_icon);
            hotScroll = (HorizontalScrollView) itemView.findViewById(R.id.new_dynamic_view_horizontal_view);

            userIcon = (CircleImageView) itemView.findViewById(R.id.newdynamic_user_icons);
            commentsLayout = (LinearLayout) itemView.findViewById(R.id.new_dynamic_comments_views);
            commentText = (TextView) itemView.findViewById(R.id.new_dynamic_comments_textconte);
            userName = (TextView) itemView.findViewById(R.id.newdynamic_user_name);

            shareCountText = (TextView) itemView.findViewById(R.id.question_item_shar_count);
            translateButton = (TextView) itemView.findViewById(R.id.tringtranslationss);
            shareItemView = itemView.findViewById(R.id.dynaimic_shat_item_view);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.question_shar_view);
            praiseButton = (Button) itemView.findViewById(R.id.dinamic_praise);
            shareButton = (Button) itemView.findViewById(R.id.btn_shar);
            itemIcon = (CircleImageView) itemView.findViewById(R.id.essay_item_icon);
            answerAgainText = (TextView) itemView.findViewById(R.id.new_dynamic_edit_text_views);
            askLayout = (LinearLayout) itemView.findViewById(R.id.dynamic_shar_item_titless);
            questionLayout = (LinearLayout) itemView.findViewById(R.id.read_me_adpter_layout);
            titleText = (TextView) itemView.findViewById(R.id.read_me_adpter_title);
            topicLink = (TextView) itemView.findViewById(R.id.hataboutthis);
            askText = (TextView) itemView.findViewById(R.id.questions_item_qu);

            moreButton = (ImageView) itemView.findViewById(R.id.read_me_item_delete);
            nameText = (TextView) itemView.findViewById(R.id.read_me_adpter_name);
            timeText = (TextView) itemView.findViewById(R.id.read_me_adpter_time);
            contentText = (TextView) itemView.findViewById(R.id.read_me_adpter_context);
            showMoreText = (TextView) itemView.findViewById(R.id.dinamic_show_more);
            avatarImage = (CircleImageView) itemView.findViewById(R.id.read_me_layout_image_view);
            singleImage = (ImageView) itemView.findViewById(R.id.readme_adpter_image_one);
            topicIcon = (ImageView) itemView.findViewById(R.id.huati_icon_img);
            imageGroupView = (LinearLayout) itemView.findViewById(R.id.dinamic_layout_imagview);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.dinamic_main_layout);
            gridImageOne = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_one);
            gridImageTwo = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_two);
            gridImageThree = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_three);
            gridImageFour = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_for);
            gridImageFive = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_five);
            imagesLayout = (LinearLayout) itemView.findViewById(R.id.dinamic_layout_images);
            praiseCount = (TextView) itemView.findViewById(R.id.praise_count);
            commentCount = (TextView) itemView.findViewById(R.id.dinmic_layout_comments);
            learningText = (TextView) itemView.findViewById(R.id.read_me_adpter_learning);
        }
    }

    /**
     * Opens the photo viewer at index i, passed as a string with tag dynamic_list and the full
     * images string. The question id, the literal "QA" and the author id go into PhotoActivity's
     * static fields just before startActivity, so each tap overwrites what an earlier tap stored.
     */
    private void setPhotoClick(final ImageView imageView, final int i, final String images1, final String id, final String mid) {
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PhotoActivity.class);
                intent.putExtra("index", "" + i);
                intent.putExtra("tag", "dynamic_list");
                intent.putExtra("images", images1);
                PhotoActivity.imagePath = id;
                PhotoActivity.imageUrl = "QA";
                PhotoActivity.imageName = mid;
                activity.startActivity(intent);
            }
        });
    }
}
