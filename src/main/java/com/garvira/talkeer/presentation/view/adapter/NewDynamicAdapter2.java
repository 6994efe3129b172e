package com.garvira.talkeer.presentation.view.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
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
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NociteEssayContextActivity;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Chat.GroupDataActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.CreateReadMeComments;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicDetailedActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.EssayFeedFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.InvitefriendsActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NewCorrectingActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.PronunciatioPnracticeListActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.SendReadActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.Send_Essay_Activity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.RecommendedChatActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.AnswerActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.InvitedanswerActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.SendQuestionActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.readme.InvitereadmeActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeacherVideoDetailActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeachingVideoListFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.InvitationTandlationActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.SendTandlation_Activity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.UpdateTanslationActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamicActivity;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.FullScreenActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSDetailActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSResultsActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSlistActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.VideoController;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchFramentActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionDetailActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.LessonsInvitationsTabActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.UserTableActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.presentation.view.widget.CircleImageViewOnline;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.PlayerConfig;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.TimeFormatter;
import com.garvira.talkeer.util.audio.AudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * A single layout serves every feed type. Binding turns sections on and off according to
 * dynamictype and position, so every section shown in one branch must be hidden in the others.
 */
public final class NewDynamicAdapter2 extends RecyclerView.Adapter {

    /**
     * The cover, hot posts, online users, language shows, groups and users feed only the header
     * rows. The host fills them before notifying the adapter.
     */
    public String coverUrl;
    List<String> stringList = new ArrayList<>();
    public JSONArray topList = new JSONArray();
    public List<JSONObject> onlineUsers = new ArrayList<>();
    List<HashMap<String, Object>> dataList;
    Handler handler;
    public JSONArray languageShows;
    public JSONArray groupList;
    public JSONArray userList;
    Context context;
    public AudioPlayer helper;
    int groupCount = 0;
    int userCount = 0;
    public View anchorView;

    public NewDynamicAdapter2(Context context, List<HashMap<String, Object>> dataList, Handler handler) {
        this.dataList = dataList;
        this.handler = handler;
        this.context = context;
        // Each adapter owns one AudioPlayer.
        helper = new AudioPlayer();

    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * The host calls this after each page. The count always comes from the list this adapter
     * shares, so the rows are rebound.
     */
    public final void setItemCount(int count) {
        notifyDataSetChanged();
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.newdynamic_item_layout, parent, false);
        return new DynamicViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDynamicItem((DynamicViewHolder) holder, position);
    }

    private void bindDynamicItem(final DynamicViewHolder holder, final int position) {
        // Position 0 is the feed header. It carries the cover image, the online-user strip,
        // popular posts and language shows on top of its own feed item. Positions 3 and 7 carry
        // the suggested users and groups. Holders are recycled, so every other position has to
        // hide these sections explicitly.
        if (position == 0) {
            if (CommonUtils.isUsableString(coverUrl)) {
                Glide.with(context).load(coverUrl).into(holder.shareImageView);
            }
            if (onlineUsers.size() > 0) {
                holder.iconsLayout.setVisibility(View.VISIBLE);
                CircleImageViewOnline[] circle = {
                        holder.onlineAvatar1, holder.onlineAvatar2, holder.onlineAvatar3,
                        holder.onlineAvatar4, holder.onlineAvatar5, holder.onlineAvatar6
                };
                TextView[] name = {
                        holder.onlineName1, holder.onlineName2, holder.onlineName3,
                        holder.onlineName4, holder.onlineName5, holder.onlineName6
                };
                // The two extra layouts are shown only when there are more than three online
                // users. Three or fewer fit in the first row.
                if (onlineUsers.size() > 3) {
                    holder.moreOnlineLayout1.setVisibility(View.VISIBLE);
                    holder.moreOnlineLayout2.setVisibility(View.VISIBLE);
                } else {
                    holder.moreOnlineLayout1.setVisibility(View.GONE);
                    holder.moreOnlineLayout2.setVisibility(View.GONE);
                }
                int size = onlineUsers.size();
                // All six slots are hidden first so that a holder reused after a longer list shows
                // no leftover avatars. INVISIBLE rather than GONE keeps each slot's width. With
                // four users, slots 0 to 3 are filled and slots 4 and 5 stay blank.
                for (int i = 0; i < 6; i++) {
                    circle[i].setVisibility(View.INVISIBLE);
                    name[i].setVisibility(View.INVISIBLE);
                }
                // At most six users are shown because there are exactly six avatar and name views.
                // Any extra entries in onlineUsers are ignored.
                if (size > 6) {
                    size = 6;
                }
                for (int i22 = 0; i22 < size; i22++) {
                    final JSONObject jsonObject = onlineUsers.get(i22);
                    try {

                        LogUtil.logError("____FileUtilFileUtil_____", MediaFiles.resolveImageUrl(jsonObject.getString("avatar")) + "______________");
                        Glide.with(context).load(MediaFiles.resolveImageUrl(jsonObject.getString("avatar"))).into(circle[i22]);
                        circle[i22].setVisibility(View.VISIBLE);
                        name[i22].setText(jsonObject.getString("nickname"));
                        name[i22].setVisibility(View.VISIBLE);
                        // The teacher and online flags are set only when their keys exist. A user
                        // without the key keeps whatever flag the recycled avatar had.
                        if (jsonObject.has("teachingState")) {
                            if (jsonObject.getString("teachingState").equals("2")) {
                                circle[i22].setIfteacher(true);
                            } else {
                                circle[i22].setIfteacher(false);
                            }
                        }
                        if (jsonObject.has("onlineState")) {
                            if (jsonObject.getString("onlineState").equals("1")) {
                                circle[i22].setIfonline(true);
                            } else {
                                circle[i22].setIfonline(false);
                            }
                        }

                        circle[i22].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handler.sendEmptyMessage(321323);
                            }
                        });
                        name[i22].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handler.sendEmptyMessage(321323);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    holder.iconsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handler.sendEmptyMessage(321323);
                        }
                    });

                }
            } else {
                holder.iconsLayout.setVisibility(View.GONE);
            }
            holder.seeAllText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The outer tab switches first and then the inner social tab. Both are static
                    // hosts that must already exist when the tap happens.
                    MainActivity.tabHost.setCurrentTab(3);
                    SocialActivity.tabHost.setCurrentTab(0);
                }
            });
            holder.shareItemTitleLayout.setVisibility(View.VISIBLE);
            holder.shareItemTitleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            holder.shareTitleView.setVisibility(View.GONE);
            holder.iconsLayout.setVisibility(View.GONE);
            holder.shareItemTitleLayout.setVisibility(View.GONE);
            holder.publishInvitationLayout.setVisibility(View.GONE);
        }
        holder.teachingLayout.setVisibility(View.GONE);

        if (position == 0) {
            holder.shareTitleView.setVisibility(View.VISIBLE);
            holder.languageHorizontalView.setVisibility(View.VISIBLE);
            // An empty language preference is treated as "zh". Chinese gets 15sp tab labels, and
            // every other language gets 11sp so that longer words fit.
            String lan = PrefStore.open(null).get2("language", "").toString();
            if (!CommonUtils.isUsableString(lan)) {
                lan = "zh";
            }
            if (lan.equals("zh")) {
                holder.questionsTab.setTextSize(15);
                holder.pronunciationTab.setTextSize(15);
                holder.matchTab.setTextSize(15);
                holder.writingsTab.setTextSize(15);
                holder.translationsTab.setTextSize(15);
            } else {
                holder.questionsTab.setTextSize(11);
                holder.pronunciationTab.setTextSize(11);
                holder.matchTab.setTextSize(11);
                holder.writingsTab.setTextSize(11);
                holder.translationsTab.setTextSize(11);
            }
            holder.popularPostsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.tabHost.setCurrentTab(1);
                    LessonsInvitationsTabActivity.tabHost.setCurrentTab(0);
                }
            });
            // Both strips are cleared before rebuilding because this row is bound again on every
            // scroll back. Without the clear, each rebind would append a second copy of every
            // card.
            holder.hotPostsLayout.removeAllViews();
            holder.languageShowLayout.removeAllViews();

            if (topList.length() > 0) {
                holder.hotDividerView.setVisibility(View.VISIBLE);
                holder.publishInvitationLayout.setVisibility(View.GONE);
                for (int i = 0; i < topList.length(); i++) {
                    holder.popularPostsLayout.setVisibility(View.VISIBLE);
                    View view = LayoutInflater.from(context).inflate(R.layout.inview_horcizong_view_layout, null);
                    final JSONObject object = topList.optJSONObject(i);
                    try {
                        String imageUrl = MediaFiles.buildImageUrl(object.getString("avatar"));
                        if (CommonUtils.isUsableString(imageUrl)) {
                            Glide.with(context).load(imageUrl).into((ImageView) view.findViewById(R.id.image_hot));
                        }

                        // Only the three invitation types get a label. Any other type leaves the
                        // label text empty.
                        String type = object.getString("type");
                        String typeName = "";
                        if (type.equals("SEEK_A_TUTOR")) {
                            typeName = context.getString(R.string.Tutorsss);
                        } else if (type.equals("I_TUTOR")) {
                            typeName = context.getString(R.string.Seeksatutorss);
                        } else if (type.equals("PRACTICE_TOGETHER")) {
                            typeName = context.getString(R.string.PracticesTogether);
                        }

                        ((TextView) view.findViewById(R.id.hot_text_contname)).setText(object.getString("nickname"));
                        ((TextView) view.findViewById(R.id.hot_text_context)).setText(typeName);
                        ((TextView) view.findViewById(R.id.Lifte)).setText(object.getString("language"));
                        ((TextView) view.findViewById(R.id.TimeLifte)).setText(" " + DateUtil.formatDurationPlural(object.getString("begin")));

                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    context.startActivity(new Intent(context, InvitaionDetailActivity.class).putExtra("id", object.getString("id")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Only the 21st card (index 20) gets the extra image, and its tap opens the
                    // invitations tab instead of the detail page. Lists with 20 or fewer entries
                    // never show it.
                    if (i == 20) {
                        view.findViewById(R.id.invie_tm_img).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.invie_tm_view).setVisibility(View.VISIBLE);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MainActivity.tabHost.setCurrentTab(1);
                            }
                        });
                    } else {
                        view.findViewById(R.id.invie_tm_img).setVisibility(View.GONE);
                        view.findViewById(R.id.invie_tm_view).setVisibility(View.GONE);
                    }
                    holder.hotPostsLayout.addView(view);

                }
            } else {
                holder.hotDividerView.setVisibility(View.GONE);
                holder.popularPostsLayout.setVisibility(View.GONE);
            }

            if (languageShows != null) {
                int length = languageShows.length();
                if (length > 0) {
                    holder.languageShowLayout.setVisibility(View.VISIBLE);
                    holder.languageLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < length; i++) {
                        final View view = LayoutInflater.from(context).inflate(R.layout.new_dynamic_item_languae_show_item_layout, null);
                        final int index = i;
                        String name = "";
                        try {
                            final JSONObject jsonObject = languageShows.getJSONObject(i);
                            ((TextView) view.findViewById(R.id.new_dynaminc_lan_text)).setText(jsonObject.getString("languageName"));
                            name = context.getString(R.string.di) + jsonObject.getString("period") + " " + context.getString(R.string.justlaunched);
                            view.findViewById(R.id.new_dynamic_img_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    holder.languageShowLayout.removeView(view);
                                    // The length check happens before remove, so a value of 1
                                    // means the card being removed is the last one. In that case
                                    // the whole section is hidden, and so is the divider when
                                    // there are no popular posts either.
                                    if (languageShows.length() == 1){
                                        holder.languageShowLayout.setVisibility(View.GONE);
                                        holder.languageLayout.setVisibility(View.GONE);
                                        if (topList.length() == 0){
                                            holder.hotDividerView.setVisibility(View.GONE);
                                        }
                                    }
                                    // The entry is also dropped from languageShows so that a later
                                    // rebind does not bring the card back. The host then receives
                                    // the contestId in the message.
                                    languageShows.remove(index);
                                    Message message = handler.obtainMessage();
                                    message.what = 56541;
                                    try {
                                        message.obj = jsonObject.getString("contestId").toString();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    handler.sendMessage(message);

                                }
                            });

                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, LSlistActivity.class);
                                    try {

                                        intent.putExtra("contestId", jsonObject.getString("contestId"));
                                        intent.putExtra("period", jsonObject.getString("period"));
                                        intent.putExtra("languageId", jsonObject.getString("languageId"));
                                        intent.putExtra("languageName", jsonObject.getString("languageName"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    context.startActivity(intent);
                                }
                            });
                            String url = jsonObject.getString("backgroundImg");
                            url = MediaFiles.resolveImageUrl(url);
                            if (CommonUtils.isUsableString(url)) {
                                Glide.with(context).load(url).into((ImageView) view.findViewById(R.id.lanbuage_show_img));
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ((TextView) view.findViewById(R.id.languageName)).setText(name);
                        if (length == 1) {
                            view.findViewById(R.id.view_language_view).setVisibility(View.GONE);
                        }
                        if (i == length) {
                            view.findViewById(R.id.view_language_view).setVisibility(View.GONE);
                        }
                        holder.languageShowLayout.addView(view);
                        // This message is sent once per language-show card added, not once per
                        // rebuild.
                        handler.sendEmptyMessage(575757);
                    }
                } else {
                    holder.languageShowLayout.setVisibility(View.GONE);
                    if (topList.length() == 0) {
                        holder.hotDividerView.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.languageShowLayout.setVisibility(View.GONE);
                if (topList.length() == 0) {
                    holder.hotDividerView.setVisibility(View.GONE);
                }
            }

        } else {
            holder.languageLayout.setVisibility(View.GONE);
            holder.publishInvitationLayout.setVisibility(View.GONE);
            holder.popularPostsLayout.setVisibility(View.GONE);
            holder.languageHorizontalView.setVisibility(View.GONE);
            holder.languageShowLayout.setVisibility(View.GONE);
            holder.hotDividerView.setVisibility(View.GONE);
            holder.shareTitleView.setVisibility(View.GONE);
        }

        // userCount is reset to the list length on every bind of position 3. It then counts down
        // as cards are removed or blocked, and the row hides when it reaches zero.
        if (position == 3) {

            if (userList != null) {
                if (userList.length() > 0) {
                    holder.userHorizontalLayout.setVisibility(View.VISIBLE);
                    holder.userListLayout.removeAllViews();
                    userCount = userList.length();
                    for (int i = 0; i < userList.length(); i++) {
                        final View view = LayoutInflater.from(context).inflate(R.layout.inview_horcizong_user_layout, null);
                        view.findViewById(R.id.inviet_item_add_view_add).setVisibility(View.GONE);
                        view.findViewById(R.id.inviet_user_add_view_add).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.inviet_user_add_view_f).setVisibility(View.VISIBLE);
                        try {
                            final JSONObject object = userList.getJSONObject(i);
                            String url = MediaFiles.resolveImageUrl(object.getString("avatar"));
                            Glide.with(context).load(url).into((ImageView) view.findViewById(R.id.inviet_item_add_view_icon));

                            ((TextView) view.findViewById(R.id.inviet_item_add_view_name)).setText(object.getString("nickname"));
                            ((TextView) view.findViewById(R.id.inviet_item_add_view_lan)).setText(object.getString("languageName"));
                            ((TextView) view.findViewById(R.id.inviet_item_add_view_navia)).setText(R.string.Mothertongues);
                            ((TextView) view.findViewById(R.id.inviet_item_add_view_add)).setText(R.string.Addbuddy);


                            view.findViewById(R.id.delect_icos).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        holder.userListLayout.removeView(view);
                                        userCount = userCount - 1;
                                        removeSuggestedUser(object.getString("id"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (userCount <= 0) {
                                        holder.userHorizontalLayout.setVisibility(View.GONE);
                                    }
                                }
                            });
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        context.startActivity(new Intent(context, IntroductionActivity.class)
                                                .putExtra("id", object.getString("id"))
                                                .putExtra("nickname", object.getString("nickname"))
                                                .putExtra("avatar", object.getString("avatar")));

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            view.findViewById(R.id.inviet_user_add_view_f).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    holder.userListLayout.removeView(view);
                                    userCount = userCount - 1;
                                    try {
                                        banSuggestedUser(object.getString("id"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (userCount <= 0) {
                                        holder.userHorizontalLayout.setVisibility(View.GONE);
                                    }
                                }
                            });
                            if (object.getString("isFollow").equals("1")) {
                                ((TextView) view.findViewById(R.id.inviet_user_add_view_add)).setText(R.string.Following);
                                ((TextView) view.findViewById(R.id.inviet_user_add_view_add)).setBackgroundResource(R.drawable.gray_button_bg);
                            } else {
                                ((TextView) view.findViewById(R.id.inviet_user_add_view_add)).setText(R.string.Follow);
                                ((TextView) view.findViewById(R.id.inviet_user_add_view_add)).setBackgroundResource(R.drawable.yellow_btn_bg);
                            }
                            view.findViewById(R.id.inviet_user_add_view_add).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {

                                        // The follow state is read back from the button's current
                                        // label instead of the data. The label set just above is
                                        // therefore the only record of whether this card is
                                        // followed.
                                        if (context.getString(R.string.Following).equals(((TextView) view.findViewById(R.id.inviet_user_add_view_add)).getText().toString())) {

                                            ((TextView) view.findViewById(R.id.inviet_user_add_view_add)).setText(R.string.Follow);
                                            ((TextView) view.findViewById(R.id.inviet_user_add_view_add)).setBackgroundResource(R.drawable.yellow_btn_bg);
                                            // On unfollow the label flips before the request is
                                            // sent. On follow the request is started first and the
                                            // label flips right after. In both cases the UI does
                                            // not wait for the server.
                                            unfollowUser(object.getString("id"));
                                        } else {
                                            followUser(object.getString("id"));
                                            ((TextView) view.findViewById(R.id.inviet_user_add_view_add)).setText(R.string.Following);
                                            ((TextView) view.findViewById(R.id.inviet_user_add_view_add)).setBackgroundResource(R.drawable.gray_button_bg);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        holder.userListLayout.addView(view);
                    }
                    holder.seeAllButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, RecommendedChatActivity.class).putExtra("type", "user"));
                        }
                    });

                }
            }

        } else {
            holder.userHorizontalLayout.setVisibility(View.GONE);
        }

        if (position == 7) {
            if (groupList != null) {
                if (groupList.length() > 0) {
                    holder.groupHorizontalLayout.setVisibility(View.VISIBLE);
                    holder.groupListLayout.removeAllViews();
                    // groupCount follows the same pattern as userCount. It is reset on each bind
                    // of position 7 and decremented by each removal.
                    groupCount = groupList.length();
                    for (int i = 0; i < groupList.length(); i++) {
                        final View view = LayoutInflater.from(context).inflate(R.layout.inview_horcizong_user_layout, null);
                        try {
                            final JSONObject object = groupList.getJSONObject(i);
                            String url = MediaFiles.resolveImageUrl(object.getString("faceUrl"));
                            Glide.with(context).load(url).into((ImageView) view.findViewById(R.id.inviet_item_add_view_icon));

                            ((TextView) view.findViewById(R.id.inviet_item_add_view_name)).setText(object.getString("name"));
                            ((TextView) view.findViewById(R.id.inviet_item_add_view_lan)).setText(object.getString("languageName"));
                            ((TextView) view.findViewById(R.id.inviet_item_add_view_navia)).setText(R.string.practise);
                            ((TextView) view.findViewById(R.id.inviet_item_add_view_add)).setText(R.string.Jointhegroup);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        context.startActivity(new Intent(context, GroupDataActivity.class)
                                                .putExtra("id", object.getString("id"))
                                                .putExtra("name", object.getString("name"))
                                                .putExtra("avatar", object.getString("faceUrl")));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                            view.findViewById(R.id.delect_icos).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        holder.groupListLayout.removeView(view);
                                        groupCount = groupCount - 1;
                                        removeSuggestedGroup(object.getString("id"));
                                        LogUtil.logError("___________________", groupList.length() + "___________________________");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (groupCount <= 0) {
                                        holder.groupHorizontalLayout.setVisibility(View.GONE);
                                    }
                                }
                            });
                            view.findViewById(R.id.inviet_item_add_view_add).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    holder.groupListLayout.removeView(view);
                                    groupCount = groupCount - 1;
                                    LogUtil.logError("___________________", groupList.length() + "___________________________");
                                    try {
                                        new NewDynamicAdapter2JoinGroupTask(NewDynamicAdapter2.this, object.getString("id")).execute();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (groupCount <= 0) {
                                        holder.groupHorizontalLayout.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        holder.groupListLayout.addView(view);


                    }

                    holder.seeAllButton2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, RecommendedChatActivity.class).putExtra("type", "group"));
                        }
                    });

                }
            }
        } else {
            holder.groupHorizontalLayout.setVisibility(View.GONE);
        }



        // From here on, every holder binds its feed item. Header content at positions 0, 3 and 7
        // sits above that position's normal item and does not replace it.
        final HashMap<String, Object> item = dataList.get(position);
        final String type = item.get("dynamictype").toString();
        // memberIsTeacher, liked and isFavorite must be stored as Boolean objects. A missing key
        // or a string value throws on the cast.
        if ((Boolean) item.get("memberIsTeacher")) {
            holder.inviteText.setVisibility(View.VISIBLE);
        } else {
            holder.inviteText.setVisibility(View.INVISIBLE);
        }
        // The player starts hidden, and its keyed tag is set to match. Every branch that shows the
        // player sets the tag to "VISIBLE", so the tag always matches the visibility the bind ends
        // with.
        holder.videoPlayer.setVisibility(View.GONE);
        holder.videoPlayer.setTag(R.string.Aboutlearning, "GONE");

        holder.titleImageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(1111111);
            }
        });

        holder.titleImageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(2222222);
            }
        });
        holder.titleImageFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(33322333);
            }
        });
        holder.titleImageThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(3333333);
            }
        });
        holder.titleImageFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(44444444);
            }
        });


        holder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                // The type is read again at tap time from the same map, which gives the same value
                // as type above.
                String tape = item.get("dynamictype").toString();
                String id = item.get("id").toString();
                if (tape.equals("ARTICLECORRECTION")) {

                    intent = new Intent(context, NewCorrectingActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("start_type", "NewdynamicAdpter");
                    context.startActivity(intent);

                } else if (tape.equals("DYNAMIC")) {
                    intent = new Intent(context, DynamicDetailedActivity.class);
                    intent.putExtra("max", "0");
                    intent.putExtra("progress", "0");
                    intent.putExtra("id", id);
                    intent.putExtra("start_type", "NewdynamicAdpter");
                    context.startActivity(intent);

                } else if (tape.equals("TRANSLATION")) {
                    intent = new Intent(context, UpdateTanslationActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("start_type", "NewdynamicAdpter");
                    context.startActivity(intent);

                } else if (tape.equals("FOLLOWMEREAD")) {

                    // An empty recordCount counts as 0. With existing recordings the practice list
                    // opens with this item's audio. Without any, the comment page opens with
                    // second "0" and an empty record.
                    String str = item.get("recordCount").toString();
                    int co = 0;
                    if (CommonUtils.isUsableString(str)) {
                        co = Integer.parseInt(str);
                    }
                    if (co > 0) {
                        intent = new Intent(context, PronunciatioPnracticeListActivity.class);
                        intent.putExtra("id", item.get("id").toString());
                        intent.putExtra("langName", item.get("langName").toString());
                        intent.putExtra("images", item.get("images").toString());
                        intent.putExtra("second", item.get("second").toString());
                        intent.putExtra("record", item.get("record").toString());
                        intent.putExtra("text", item.get("text").toString());
                        context.startActivity(intent);
                    } else {
                        intent = new Intent(context, CreateReadMeComments.class);
                        intent.putExtra("id", item.get("id").toString());
                        intent.putExtra("langName", item.get("langName").toString());
                        intent.putExtra("images", item.get("images").toString());
                        intent.putExtra("second", "0");
                        intent.putExtra("record", "");
                        intent.putExtra("text", item.get("text").toString());
                        context.startActivity(intent);
                    }


                } else if (tape.equals("QA")) {
                    intent = new Intent(context, AnswerActivity.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);

                } else if (tape.equals("LANGUAGE_SHOW")) {
                    intent = new Intent(context, LSDetailActivity.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
            }
        });

        // url holds the poster's avatar, and it is also what the share actions below receive as
        // their image.
        final String url = item.get("avatar").toString();
        String resolveImageUrl = MediaFiles.buildImageUrl(url);
        // When the avatar does not build a usable URL, a bundled placeholder is shown so that the
        // recycled view does not keep the previous avatar.
        if (CommonUtils.isUsableString(resolveImageUrl)) {
            Glide.with(context).load(resolveImageUrl).into(holder.userAvatar);
        } else {
            Glide.with(context).load(R.drawable.chan_icons).into(holder.userAvatar);
        }


        holder.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, IntroductionActivity.class);
                intent.putExtra("id", item.get("memberId").toString());
                context.startActivity(intent);
            }
        });

        String shareCount = item.get("shareCount").toString();
        if (shareCount != null) {
            if (!shareCount.equals("0")) {
                holder.shareCountText.setText(shareCount);
            } else {
                holder.shareCountText.setText("");
            }
        }

        holder.gradingLayout.setVisibility(View.GONE);
        holder.gradingHeaderLayout.setVisibility(View.GONE);
        holder.userNameText.setText(item.get("nickname").toString());
        // createTime must be numeric text. Anything else throws NumberFormatException during bind.
        long time = Long.parseLong(item.get("createTime").toString());

        holder.timeText.setText(TimeFormatter.formatDate(Long.valueOf(time)));
        holder.labelText.setVisibility(View.GONE);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDynamic(item, url);

            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDynamic(item, url);

            }
        });

        holder.audioLayout.setVisibility(View.GONE);
        holder.progressLayout.setVisibility(View.GONE);
        holder.essayTitleText.setVisibility(View.GONE);
        holder.moreButton.setVisibility(View.VISIBLE);
        holder.deleteButton.setVisibility(View.VISIBLE);
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(item, position);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(item, position);
            }
        });
        // The images value is tested through its string form. An empty JSON array prints as "[]",
        // 2 characters, so only a length above 3 goes on to the cast below, where the value must
        // be a JSONArray.
        String str = item.get("images").toString();

        if ((Boolean) item.get("liked")) {
            holder.praiseButton.setBackgroundResource(R.drawable.praise_on);
        } else {
            holder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
        }
        String likes = item.get("likeCount").toString();
        if (CommonUtils.isUsableString(likes)) {
            int co = Integer.parseInt(likes);
            if (co > 0) {
                holder.praiseCountText.setText(String.valueOf(co));
                holder.praiseCountText.setTag(position);
            } else {
                holder.praiseCountText.setText("");
            }
        } else {
            holder.praiseCountText.setText("");
        }

        if (str.length() > 3) {
            JSONArray images1 = (JSONArray) item.get("images");
            // All image views are hidden first, and only the slots that receive an image are shown
            // again. This clears images left over from a recycled holder.
            holder.contentImage.setVisibility(View.INVISIBLE);
            holder.contentImageOne.setVisibility(View.INVISIBLE);
            holder.contentImageTwo.setVisibility(View.INVISIBLE);
            holder.contentImageThree.setVisibility(View.INVISIBLE);
            holder.contentImageFour.setVisibility(View.INVISIBLE);
            holder.contentImageFive.setVisibility(View.INVISIBLE);
            if (images1.length() > 0) {
                // A DYNAMIC item with a video uses the video as its main media. Its images go only
                // into the five small slots: index 0 goes to contentImageOne and index 4 to
                // contentImageFive. A sixth image and any after it are not shown.
                if (type.equals("DYNAMIC") && CommonUtils.isUsableString(item.get("videoUri").toString())) {
                    for (int i = 0; i < images1.length(); i++) {
                        String itemSrting = null;
                        try {
                            itemSrting = images1.getString(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Each entry may carry a stray bracket from an array flattened into a
                        // string. One leading "[" and one trailing "]" are removed before the URL
                        // is built.
                        if (itemSrting.startsWith("[")) {
                            itemSrting = itemSrting.substring(1, itemSrting.length());
                        }
                        if (itemSrting.endsWith("]")) {
                            itemSrting = itemSrting.substring(0, itemSrting.length() - 1);
                        }
                        if (i == 0) {
                            holder.imagesLayout.setVisibility(View.VISIBLE);
                            String url1 = MediaFiles.buildImageUrl(itemSrting);
                            bindImageClick(holder.contentImageOne, 0, images1, position);
                            holder.contentImageOne.setVisibility(View.VISIBLE);
                            if (CommonUtils.isUsableString(url1)) {
                                Glide.with(context).load(url1).into(holder.contentImageOne);
                            }
                        }
                        if (i == 1) {
                            bindImageClick(holder.contentImageTwo, 1, images1, position);
                            holder.contentImageTwo.setVisibility(View.VISIBLE);
                            String url1 = MediaFiles.buildImageUrl(itemSrting);
                            if (CommonUtils.isUsableString(url1)) {
                                Glide.with(context).load(url1).into(holder.contentImageTwo);
                            }
                        }
                        if (i == 2) {
                            bindImageClick(holder.contentImageThree, 2, images1, position);
                            holder.contentImageThree.setVisibility(View.VISIBLE);
                            String url1 = MediaFiles.buildImageUrl(itemSrting);
                            if (CommonUtils.isUsableString(url1)) {
                                Glide.with(context).load(url1).into(holder.contentImageThree);
                            }
                        }
                        if (i == 3) {
                            bindImageClick(holder.contentImageFour, 3, images1, position);
                            holder.contentImageFour.setVisibility(View.VISIBLE);
                            String url1 = MediaFiles.buildImageUrl(itemSrting);
                            if (CommonUtils.isUsableString(url1)) {
                                Glide.with(context).load(url1).into(holder.contentImageFour);
                            }
                        }
                        if (i == 4) {
                            bindImageClick(holder.contentImageFive, 4, images1, position);
                            holder.contentImageFive.setVisibility(View.VISIBLE);
                            String url1 = MediaFiles.buildImageUrl(itemSrting);
                            if (CommonUtils.isUsableString(url1)) {
                                Glide.with(context).load(url1).into(holder.contentImageFive);
                            }
                        }
                    }
                } else {
                    // Without a video, image 0 fills the large view and images 1 to 5 go into the
                    // five small slots. Up to six images are shown, and any after the sixth are
                    // dropped.
                    for (int i = 0; i < images1.length(); i++) {
                        try {
                            String itemSrting = images1.getString(i);
                            if (itemSrting.startsWith("[")) {
                                itemSrting = itemSrting.substring(1, itemSrting.length());
                            }
                            if (itemSrting.endsWith("]")) {
                                itemSrting = itemSrting.substring(0, itemSrting.length() - 1);
                            }
                            if (i == 0) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.contentImage.getLayoutParams();
                                // The large image is half the screen height. On a 1920-pixel-tall
                                // screen that is 960 pixels.
                                params.height = ScreenUtils.getScreenHeight() / 2;
                                holder.contentImage.setLayoutParams(params);
                                String url1 = MediaFiles.buildImageUrl(itemSrting);
                                holder.contentImage.setVisibility(View.VISIBLE);
                                if (CommonUtils.isUsableString(url1)) {
                                    Glide.with(context).load(url1).into(holder.contentImage);
                                } else {
                                    Glide.with(context).load(R.drawable.incon_bg).into(holder.contentImage);
                                }
                                // A single image hides the thumbnail row. With two or more images,
                                // the row is shown again when index 1 is bound.
                                if (images1.length() == 1) {
                                    holder.imagesLayout.setVisibility(View.GONE);
                                }
                                bindImageClick(holder.contentImage, 0, images1, position);
                            }
                            if (i == 1) {
                                holder.imagesLayout.setVisibility(View.VISIBLE);

                                String url1 = MediaFiles.buildImageUrl(itemSrting);
                                bindImageClick(holder.contentImageOne, 1, images1, position);
                                holder.contentImageOne.setVisibility(View.VISIBLE);
                                if (CommonUtils.isUsableString(url1)) {
                                    Glide.with(context).load(url1).into(holder.contentImageOne);
                                }

                            }
                            if (i == 2) {
                                bindImageClick(holder.contentImageTwo, 2, images1, position);
                                holder.contentImageTwo.setVisibility(View.VISIBLE);
                                String url1 = MediaFiles.buildImageUrl(itemSrting);
                                if (CommonUtils.isUsableString(url1)) {
                                    Glide.with(context).load(url1).into(holder.contentImageTwo);
                                }
                            }
                            if (i == 3) {
                                bindImageClick(holder.contentImageThree, 3, images1, position);
                                holder.contentImageThree.setVisibility(View.VISIBLE);
                                String url1 = MediaFiles.buildImageUrl(itemSrting);
                                if (CommonUtils.isUsableString(url1)) {
                                    Glide.with(context).load(url1).into(holder.contentImageThree);
                                }
                            }
                            if (i == 4) {
                                bindImageClick(holder.contentImageFour, 4, images1, position);
                                holder.contentImageFour.setVisibility(View.VISIBLE);
                                String url1 = MediaFiles.buildImageUrl(itemSrting);
                                if (CommonUtils.isUsableString(url1)) {
                                    Glide.with(context).load(url1).into(holder.contentImageFour);
                                }
                            }
                            if (i == 5) {
                                bindImageClick(holder.contentImageFive, 5, images1, position);
                                holder.contentImageFive.setVisibility(View.VISIBLE);
                                String url1 = MediaFiles.buildImageUrl(itemSrting);
                                if (CommonUtils.isUsableString(url1)) {
                                    Glide.with(context).load(url1).into(holder.contentImageFive);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                holder.imagesLayout.setVisibility(View.GONE);
                holder.contentImage.setVisibility(View.GONE);
            }
        } else {
            holder.imagesLayout.setVisibility(View.GONE);
            holder.contentImage.setVisibility(View.GONE);
        }
        // The tag background is reset to the default first. TRANSLATION and READALOUD replace it
        // afterwards.
        holder.translationTag.setBackgroundResource(R.drawable.btn_comments_bg);
        holder.topicIcon.setVisibility(View.VISIBLE);
        holder.aboutThisButton.setVisibility(View.VISIBLE);
        holder.followText.setVisibility(View.INVISIBLE);
        if (type.equals("ARTICLECORRECTION")) {
            holder.mainLayout.setVisibility(View.VISIBLE);
            holder.editText.setText(R.string.Iwanttograde);
            holder.gradingLayout.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.moreButton.setVisibility(View.GONE);
            holder.essayTitleText.setVisibility(View.VISIBLE);
            holder.labelText.setVisibility(View.VISIBLE);
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.labelText.setText(context.getString(R.string.Essaymarking) + "  ：" + item.get("langName").toString());
            holder.essayTitleText.setText(item.get("subject").toString());
            holder.contentText.setText(item.get("content").toString());
            // 陪审次数
            String revisers = item.get("revisers").toString();
            // In every counter below, empty text and zero both show blank text instead of "0". The
            // tag stores the position only when the count is positive. Any value that is not a
            // number throws during bind.
            if (CommonUtils.isUsableString(revisers)) {
                if (Integer.parseInt(revisers) > 0) {
                    holder.reviserCountText.setText(String.valueOf(revisers));
                    holder.reviserCountText.setTag(position);
                } else {
                    holder.reviserCountText.setText("");
                }
            } else {
                holder.reviserCountText.setText("");
            }
            // 评论条数
            String comments = item.get("comments").toString();
            if (CommonUtils.isUsableString(comments)) {
                if (Integer.parseInt(comments) > 0) {
                    holder.commentCountText.setText(String.valueOf(comments));
                    holder.commentCountText.setTag(position);
                } else {
                    holder.commentCountText.setText("");
                }
            } else {
                holder.commentCountText.setText("");
            }
            applyTopicLinks(holder.labelText, item, type);
            // The bold name is rebuilt from the plain text set earlier. Types that skip this step
            // keep a plain name, and LANGUAGE_SHOW replaces it with its own linked title.
            SpannableStringBuilder style = new SpannableStringBuilder(holder.userNameText.getText().toString());
            style.setSpan(new StyleSpan(Typeface.BOLD), 0, holder.userNameText.getText().toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.userNameText.setText(style);
        } else if (type.equals("DYNAMIC")) {
            holder.mainLayout.setVisibility(View.VISIBLE);
            holder.editText.setText(R.string.Saysomethingss);
            holder.deleteButton.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.labelText.setVisibility(View.GONE);
            // 内容
            holder.contentText.setText(item.get("text").toString());
            // 语音
            if (CommonUtils.isUsableString(item.get("audio").toString())) {
                holder.audioLayout.setVisibility(View.VISIBLE);

            } else {
                holder.audioLayout.setVisibility(View.GONE);
            }

            // 评论条数
            String comments = item.get("commentCount").toString();
            if (CommonUtils.isUsableString(comments)) {
                if (Integer.parseInt(comments) > 0) {
                    holder.commentCountText.setText(String.valueOf(comments));
                    holder.commentCountText.setTag(position);
                } else {
                    holder.commentCountText.setText("");
                }
            } else {
                holder.commentCountText.setText("");
            }
            // An audioSecond of "0" hides the duration views. Any other value shows the formatted
            // length and arms the play button.
            if (item.get("audioSecond").toString().equals("0")) {
                holder.personalCenterImage.setVisibility(View.GONE);
                holder.voidText2.setVisibility(View.GONE);

            } else {
                holder.personalCenterImage.setVisibility(View.VISIBLE);
                holder.voidText2.setVisibility(View.VISIBLE);
                String num = CommonUtils.formatElapsedTime(item.get("audioSecond").toString());
                holder.audioLengthText.setText(num + "   ");
                holder.payImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // 监测网络
                        if (NetworkUtil.isNetworkConnected()) {
                            // A playing video is paused before the audio request goes out, so the
                            // two do not sound at the same time.
                            if (holder.videoPlayer.isPlaying()) {
                                holder.videoPlayer.pause();
                            }
                            sendReplyMessage(item.get("audio").toString(), item);
                        } else {
                            ToastUtils.showLongToast(context.getString(R.string.tip_network_offline));
                        }
                    }
                });
            }

            SpannableStringBuilder style = new SpannableStringBuilder(holder.userNameText.getText().toString());
            style.setSpan(new StyleSpan(Typeface.BOLD), 0, holder.userNameText.getText().toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.userNameText.setText(style);


            if (CommonUtils.isUsableString(item.get("videoUri").toString())) {
                holder.contentImage.setVisibility(View.GONE);
                holder.videoPlayer.setVisibility(View.VISIBLE);
                holder.videoPlayer.setTag(R.string.Aboutlearning, "VISIBLE");
                holder.videoPlayer.setPlayerConfig(holder.playerConfig);
                holder.videoPlayer.setUrl(item.get("videoUri").toString());
                String url1 = item.get("videoImage").toString();
                LogUtil.logError("_________img_pahtimg_paht____________", url1 + "______________________");
                Glide.with(context).load(MediaFiles.resolveImageUrl(url1)).into(holder.fullScreenPlayer.getThumb());
                // The sound icon reflects the shared FeatureFlags.enabled value at bind time. The
                // tap handler shows the opposite icon and sends message 4545, and the host is left
                // to flip the flag.
                if (FeatureFlags.enabled) {
                    holder.fullScreenPlayer.setVoiceIcon(R.drawable.voice_open);
                } else {
                    holder.fullScreenPlayer.setVoiceIcon(R.drawable.voice_close);
                }
                holder.fullScreenPlayer.setFullsetOncLiner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(4545);
                        if (FeatureFlags.enabled) {
                            holder.fullScreenPlayer.setVoiceIcon(R.drawable.voice_close);
                        } else {
                            holder.fullScreenPlayer.setVoiceIcon(R.drawable.voice_open);
                        }
                    }
                });
                holder.fullScreenPlayer.setOnfullScreenButtonOncliner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, FullScreenActivity.class)
                                .putExtra("videoUri", item.get("videoUri").toString())
                                .putExtra("tag", "DynamicDetailedActivity"));
                    }
                });
                // The controller is attached only when there is a video URI. An item without one
                // never reaches this branch.
                if (CommonUtils.isUsableString(item.get("videoUri").toString())) {
                    holder.videoPlayer.setVideoController(holder.fullScreenPlayer);
                }
                holder.fullScreenPlayer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            } else {
                holder.videoPlayer.setVisibility(View.GONE);
                holder.videoPlayer.setTag(R.string.Aboutlearning, "GONE");
            }
        } else if (type.equals("TEACHING_VIDEO")) {
            holder.mainLayout.setVisibility(View.VISIBLE);
            holder.teachingLayout.setVisibility(View.VISIBLE);
            holder.labelText.setVisibility(View.VISIBLE);
            holder.topicIcon.setVisibility(View.GONE);
            holder.aboutThisButton.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.GONE);
            String content = context.getString(R.string.TeachingVideo) + " ：" + item.get("langName").toString();
            holder.labelText.setText(content);
            holder.deleteButton.setVisibility(View.GONE);
            holder.essayTitleText.setVisibility(View.VISIBLE);
            holder.essayTitleText.setText(item.get("subject").toString());
            holder.contentText.setText(item.get("content").toString());
            holder.followText.setVisibility(View.VISIBLE);
            holder.videoPlayer.setVisibility(View.VISIBLE);
            applyTopicLinks(holder.labelText, item, type);
            LogUtil.logError("_____IntegerInteger______", item.get("likeShip").toString() + "_______________________");
            // likeShip controls the follow button. A value of -1 hides it, 0 shows the
            // not-followed image, and any other value shows the followed image.
            int likeShip = Integer.parseInt(dataList.get(position).get("likeShip").toString());
            if (likeShip == -1) {
                holder.followText.setVisibility(View.INVISIBLE);
            } else if (likeShip == 0) {
                holder.followText.setVisibility(View.VISIBLE);
                holder.followText.setBackgroundResource(R.drawable.weiguanzhusfd);
            } else {
                holder.followText.setVisibility(View.VISIBLE);
                holder.followText.setBackgroundResource(R.drawable.yiuganzhusfs);
            }
            holder.followText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> values = dataList.get(position);
                    int integer = Integer.parseInt(values.get("likeShip").toString());
                    // Following happens immediately, while unfollowing asks for confirmation
                    // first. Both store the new likeShip as the string "1" or "0" in the map at
                    // position.
                    if (integer == 0) {
                        setFollowing(item.get("memberId").toString(), true);
                        values.put("likeShip", "1");
                        holder.followText.setBackgroundResource(R.drawable.yiuganzhusfs);

                        dataList.remove(position);
                        dataList.add(position, values);
                    } else {
                        String text = context.getString(R.string.Suretounfollow);
                        final AlertDialog ad = new AlertDialog.Builder(context, R.style.newdialgsss).create();
                        ad.setCanceledOnTouchOutside(false);
                        ad.show();
                        Window window = ad.getWindow();
                        window.setContentView(R.layout.alertdialog_activity);
                        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);
                        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ad.dismiss();
                            }
                        });
                        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ad.dismiss();
                                HashMap<String, Object> map = dataList.get(position);
                                setFollowing(map.get("memberId").toString(), false);
                                map.put("likeShip", "0");
                                holder.followText.setBackgroundResource(R.drawable.weiguanzhusfd);
                                dataList.remove(position);
                                dataList.add(position, map);
                            }
                        });
                    }


                }
            });
            holder.inviteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UserTableActivity.class);
                    intent.putExtra("nickname", item.get("nickname").toString());
                    intent.putExtra("mid", item.get("memberId").toString());
                    intent.putExtra("avatar", "");
                    context.startActivity(intent);
                }
            });

            String answers = item.get("answers").toString();
            if (CommonUtils.isUsableString(answers)) {
                int i = Integer.parseInt(answers);
                if (i > 0) {
                    holder.commentCountText.setText(String.valueOf(i));
                    holder.commentCountText.setTag(position);
                } else {
                    holder.commentCountText.setText("");
                }
            } else {
                holder.commentCountText.setText("");
            }
            if (CommonUtils.isUsableString(item.get("videoUri").toString())) {
                holder.contentImage.setVisibility(View.GONE);
                holder.videoPlayer.setVisibility(View.VISIBLE);
                holder.videoPlayer.setTag(R.string.Aboutlearning, "VISIBLE");
                holder.videoPlayer.setPlayerConfig(holder.playerConfig);
                holder.videoPlayer.setUrl(item.get("videoUri").toString());
                String url1 = item.get("videoImage").toString();
                Glide.with(context).load(MediaFiles.resolveImageUrl(url1)).into(holder.fullScreenPlayer.getThumb());
                if (FeatureFlags.enabled) {
                    holder.fullScreenPlayer.setVoiceIcon(R.drawable.voice_open);
                } else {
                    holder.fullScreenPlayer.setVoiceIcon(R.drawable.voice_close);
                }
                holder.fullScreenPlayer.setFullsetOncLiner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(4545);
                        if (FeatureFlags.enabled) {
                            holder.fullScreenPlayer.setVoiceIcon(R.drawable.voice_close);
                        } else {
                            holder.fullScreenPlayer.setVoiceIcon(R.drawable.voice_open);
                        }
                    }
                });
                holder.fullScreenPlayer.setOnfullScreenButtonOncliner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, FullScreenActivity.class)
                                .putExtra("videoUri", item.get("videoUri").toString())
                                .putExtra("tag", "DynamicDetailedActivity"));

                    }
                });
                if (CommonUtils.isUsableString(item.get("videoUri").toString())) {
                    holder.videoPlayer.setVideoController(holder.fullScreenPlayer);
                }
                holder.fullScreenPlayer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            } else {
                holder.videoPlayer.setVisibility(View.GONE);
                holder.videoPlayer.setTag(R.string.Aboutlearning, "GONE");
            }


        } else if (type.equals("TRANSLATION")) {
            holder.mainLayout.setVisibility(View.VISIBLE);
            holder.editText.setText(R.string.Thenthetranslationandcommentary);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.moreButton.setVisibility(View.GONE);
            // 标题
            holder.essayTitleText.setVisibility(View.VISIBLE);
            holder.essayTitleText.setText(item.get("subject").toString());
            holder.contentText.setText(item.get("content").toString());
            holder.labelText.setVisibility(View.VISIBLE);
            // The translation label reads "source-->target" after the type name. applyTopicLinks
            // then splits it at " ：".
            String subject = item.get("sLangName").toString() + "-->" + item.get("tLangName").toString();
            String content = context.getString(R.string.translations) + " ：" + subject;
            holder.labelText.setText(content);
            holder.translationTag.setBackgroundResource(R.drawable.translationtranslation);
            String likes1 = item.get("trans").toString();
            if (CommonUtils.isUsableString(likes1)) {
                if (Integer.parseInt(likes1) > 0) {
                    holder.commentCountText.setText(String.valueOf(likes1));
                    holder.commentCountText.setTag(position);
                } else {
                    holder.commentCountText.setText("");
                }
            } else {
                holder.commentCountText.setText("");
            }
            applyTopicLinks(holder.labelText, item, type);
            SpannableStringBuilder style = new SpannableStringBuilder(holder.userNameText.getText().toString());
            style.setSpan(new StyleSpan(Typeface.BOLD), 0, holder.userNameText.getText().toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.userNameText.setText(style);

        } else if (type.equals("LANGUAGE_SHOW")) {
            holder.labelText.setVisibility(View.GONE);
            holder.contentImage.setVisibility(View.GONE);
            holder.mainLayout.setVisibility(View.VISIBLE);
            bindLanguageShowTitle(holder.userNameText, item);
            holder.moreButton.setVisibility(View.GONE);
            holder.topicIcon.setVisibility(View.GONE);
            holder.aboutThisButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.videoPlayer.setVisibility(View.VISIBLE);
            holder.videoPlayer.setTag(R.string.Aboutlearning, "VISIBLE");
            holder.contentText.setText("");
            holder.translationsHintText.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.GONE);
            holder.videoPlayer.setPlayerConfig(holder.playerConfig);
            LogUtil.logError("___________987564________________", item.get("videoUri").toString());
            holder.videoPlayer.setUrl(item.get("videoUri").toString());
            // The player title is built from period and language name. period is concatenated
            // directly and may be any object type.
            holder.videoPlayer.setTitle(item.get("period") + " " + item.get("langName").toString());
            String url1 = item.get("videoCover").toString();
            // Unlike the other types, the language-show cover is loaded exactly as stored, without
            // resolving the image URL.
            Glide.with(context).load(url1).into(holder.fullScreenPlayer.getThumb());
            if (FeatureFlags.enabled) {
                holder.fullScreenPlayer.setVoiceIcon(R.drawable.voice_open);
            } else {
                holder.fullScreenPlayer.setVoiceIcon(R.drawable.voice_close);
            }
            holder.fullScreenPlayer.setFullsetOncLiner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(4545);
                    if (FeatureFlags.enabled) {
                        holder.fullScreenPlayer.setVoiceIcon(R.drawable.voice_close);
                    } else {
                        holder.fullScreenPlayer.setVoiceIcon(R.drawable.voice_open);
                    }
                }
            });
            if (CommonUtils.isUsableString(item.get("videoUri").toString())) {
                holder.videoPlayer.setVideoController(holder.fullScreenPlayer);
            }
            holder.fullScreenPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            holder.fullScreenPlayer.setOnfullScreenButtonOncliner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, FullScreenActivity.class)
                            .putExtra("videoUri", item.get("videoUri").toString())
                            .putExtra("tag", "DynamicDetailedActivity"));
                }
            });


            // 评论条数
            String comments = item.get("commentCount").toString();
            if (CommonUtils.isUsableString(comments)) {
                if (Integer.parseInt(comments) > 0) {
                    holder.commentCountText.setText(String.valueOf(comments));
                    holder.commentCountText.setTag(position);
                } else {
                    holder.commentCountText.setText("");
                }
            } else {
                holder.commentCountText.setText("");
            }
        } else if (type.equals("FOLLOWMEREAD")) {
            holder.mainLayout.setVisibility(View.VISIBLE);
            holder.editText.setText(R.string.Iwanttopracticecomments);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.moreButton.setVisibility(View.GONE);
            // 标题
            holder.essayTitleText.setVisibility(View.VISIBLE);
            holder.essayTitleText.setText(item.get("subject").toString());
            holder.contentText.setText(item.get("text").toString());
            holder.labelText.setVisibility(View.VISIBLE);
            holder.labelText.setText(context.getString(R.string.Pronunciationpractice) + " ：" + item.get("langName").toString());
            // 语音
            holder.audioLengthText.setText(CommonUtils.formatElapsedTime(item.get("second").toString()) + "  ");
            // second must be numeric text, because it is parsed as an int. The layout visibility
            // set here is then decided again by whether record is usable, just below.
            if (Integer.parseInt(item.get("second").toString()) > 0) {
                holder.audioLayout.setVisibility(View.VISIBLE);

            } else {
                holder.audioLayout.setVisibility(View.GONE);
            }

            // 陪读次数
            String accompanys = item.get("followers").toString();
            if (CommonUtils.isUsableString(accompanys)) {
                if (Integer.parseInt(accompanys) > 0) {
                    holder.commentCountText.setText(String.valueOf(accompanys));
                    holder.commentCountText.setTag(position);
                } else {
                    holder.commentCountText.setText("");
                }
            } else {
                holder.commentCountText.setText("");
            }

            holder.payImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 监测网络
                    if (NetworkUtil.isNetworkConnected()) {
                        if (holder.videoPlayer.isPlaying()) {
                            holder.videoPlayer.pause();
                        }
                        sendReplyMessage(item.get("record").toString(), item);
                    } else {
                        ToastUtils.showLongToast(context.getString(R.string.tip_network_offline));
                    }
                }
            });

            if (CommonUtils.isUsableString(item.get("record").toString())) {
                holder.audioLayout.setVisibility(View.VISIBLE);
            } else {
                holder.audioLayout.setVisibility(View.GONE);
            }
            applyTopicLinks(holder.labelText, item, type);
            SpannableStringBuilder style = new SpannableStringBuilder(holder.userNameText.getText().toString());
            style.setSpan(new StyleSpan(Typeface.BOLD), 0, holder.userNameText.getText().toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.userNameText.setText(style);

        } else if (type.equals("QA")) {
            holder.mainLayout.setVisibility(View.VISIBLE);
            holder.editText.setText(R.string.Theansweragain);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.moreButton.setVisibility(View.GONE);
            holder.contentText.setText(item.get("content").toString());
            String langs = item.get("langNames").toString();
            // langNames is a JSON array in string form. A length of 2 or less, such as "[]", shows
            // the bare type label. Otherwise up to the first two names are joined with " , ".
            if (langs.length() > 2) {
                JSONArray arr;
                String langText = "";
                try {
                    arr = new JSONArray(langs);
                    if (arr.length() > 0) {
                        langText = arr.getString(0);
                    }
                    if (arr.length() >= 2) {
                        langText = langText + " , " + arr.getString(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String content = context.getString(R.string.questionandanswer) + " ：" + langText;
                holder.labelText.setText(content);
            } else {
                holder.labelText.setText(context.getString(R.string.questionandanswer));
            }

            holder.essayTitleText.setVisibility(View.VISIBLE);
            holder.labelText.setVisibility(View.VISIBLE);
            holder.essayTitleText.setText(item.get("subject").toString());
            holder.contentText.setText(item.get("content").toString());

            // 回复条数
            String answers = item.get("answers").toString();
            if (CommonUtils.isUsableString(answers)) {
                int i = Integer.parseInt(answers);
                if (i > 0) {
                    holder.commentCountText.setText(String.valueOf(i));
                    holder.commentCountText.setTag(position);
                } else {
                    holder.commentCountText.setText("");
                }
            } else {
                holder.commentCountText.setText("");
            }
            applyTopicLinks(holder.labelText, item, type);
            SpannableStringBuilder style = new SpannableStringBuilder(holder.userNameText.getText().toString());
            style.setSpan(new StyleSpan(Typeface.BOLD), 0, holder.userNameText.getText().toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.userNameText.setText(style);

        } else if (type.equals("READALOUD")) {
            holder.translationTag.setBackgroundResource(R.drawable.volume_icon_cs);
            // READALOUD hides the main layout and the title. It shows only the label, the content
            // and the practice count.
            holder.mainLayout.setVisibility(View.GONE);
            holder.essayTitleText.setVisibility(View.GONE);
            holder.editText.setText(R.string.Iwannaparticipate);
            holder.deleteButton.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.GONE);
            holder.contentText.setText(item.get("content").toString());
            String content = context.getString(R.string.ReadAloudContest) + " ：" + item.get("langName").toString();
            holder.labelText.setText(content);
            holder.labelText.setVisibility(View.VISIBLE);
            DateUtil.formatShortDateTime(CommonUtils.formatFullDateTime(item.get("endTime").toString()));
            holder.contentText.setText(item.get("content").toString());
            String practiceAmount = item.get("practiceAmount").toString();
            if (CommonUtils.isUsableString(practiceAmount)) {
                int i = Integer.parseInt(practiceAmount);
                if (i > 0) {
                    holder.commentCountText.setText(String.valueOf(i));
                    holder.commentCountText.setTag(position);
                } else {
                    holder.commentCountText.setText("");
                }
            } else {
                holder.commentCountText.setText("");
            }
            applyTopicLinks(holder.labelText, item, type);
            SpannableStringBuilder style = new SpannableStringBuilder(holder.userNameText.getText().toString());
            style.setSpan(new StyleSpan(Typeface.BOLD), 0, holder.userNameText.getText().toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.userNameText.setText(style);
        }
        holder.translationsHintText.setVisibility(View.GONE);
        // subject must exist for every type, including DYNAMIC. The concatenation has no separator
        // and is sent as a single string to be translated.
        final String subjectAndContent = item.get("subject").toString() + holder.contentText.getText().toString();
        if (CommonUtils.isUsableString(subjectAndContent)) {
            // LANGUAGE_SHOW keeps the translate hint hidden even though the listener is still
            // attached.
            if (!type.equals("LANGUAGE_SHOW")) {
                holder.translationsHintText.setVisibility(View.VISIBLE);
            }
            holder.translationsHintText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = handler.obtainMessage();
                    message.what = 3254435;
                    message.obj = subjectAndContent;
                    handler.sendMessage(message);
                }
            });
        } else {
            holder.translationsHintText.setVisibility(View.GONE);
        }
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;
                String id = item.get("id").toString();
                if (type.equals("ARTICLECORRECTION")) {
                    intent = new Intent(context, NociteEssayContextActivity.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                } else if (type.equals("DYNAMIC")) {
                    intent = new Intent(context, DynamicDetailedActivity.class);
                    // DYNAMIC and FOLLOWMEREAD pass the seek bar's max and progress to the detail
                    // page, where playback can continue. The bar is then reset to 0 for this row.
                    int max = holder.itemSeekBar.getMax();
                    int progress = holder.itemSeekBar.getProgress();
                    intent.putExtra("max", String.valueOf(max));
                    intent.putExtra("progress", String.valueOf(progress));
                    intent.putExtra("id", id);
                    holder.itemSeekBar.setProgress(0);
                    context.startActivity(intent);
                } else if (type.equals("TRANSLATION")) {
                    intent = new Intent(context, TranslationContextActivity.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                } else if (type.equals("FOLLOWMEREAD")) {
                    intent = new Intent(context, ReadMeContextActivity.class);
                    intent.putExtra("id", id);
                    int max = holder.readMeSeekBar.getMax();
                    int progress = holder.readMeSeekBar.getProgress();
                    intent.putExtra("max", String.valueOf(max));
                    intent.putExtra("progress", String.valueOf(progress));
                    holder.readMeSeekBar.setProgress(0);
                    context.startActivity(intent);
                } else if (type.equals("QA")) {
                    intent = new Intent(context, QuestionContextActivity.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                } else if (type.equals("READALOUD")) {
                    intent = new Intent(context, MatchDetailActivity.class);

                    intent.putExtra("id", id);
                    context.startActivity(intent);

                } else if (type.equals("LANGUAGE_SHOW")) {
                    intent = new Intent(context, LSDetailActivity.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);

                } else if (type.equals("TEACHING_VIDEO")) {
                    intent = new Intent(context, TeacherVideoDetailActivity.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);

                }
            }
        });

        // 点赞
        holder.praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> values = dataList.get(position);
                boolean like = (Boolean) item.get("liked");
                // Likes on LANGUAGE_SHOW change the UI only after the server reports success,
                // inside praiseLanguageShow. Every other type updates the button, the count and
                // the map first and sends the request afterwards without waiting for its result.
                if (type.equals("LANGUAGE_SHOW")) {
                    if (!like) {
                        praiseLanguageShow(true, values.get("id").toString(), position, v, holder);
                    } else {
                        praiseLanguageShow(false, values.get("id").toString(), position, v, holder);
                    }
                } else {
                    // likeCount must parse as an int. After the first toggle the map holds an
                    // Integer instead of the original string, and toString keeps that parse
                    // working.
                    int i = Integer.parseInt(values.get("likeCount").toString());
                    if (!like) {
                        CommonUtils.showTip(v);
                        holder.praiseButton.setBackgroundResource(R.drawable.praise_on);
                        int co = i + 1;
                        holder.praiseCountText.setText(String.valueOf(co));
                        values.put("liked", Boolean.TRUE);
                        values.put("likeCount", co);
                        if (type.equals("ARTICLECORRECTION")) {
                            likeArticle(true, values.get("id").toString());
                        } else if (type.equals("DYNAMIC")) {
                            likeDynamic(values.get("id").toString());
                        } else if (type.equals("TRANSLATION")) {
                            likeTrans(values.get("id").toString());
                        } else if (type.equals("FOLLOWMEREAD")) {
                            likeFmread(values.get("id").toString());
                        } else if (type.equals("QA")) {
                            likeQa(values.get("id").toString());
                        } else if (type.equals("READALOUD")) {
                            likeReadAloud(values.get("id").toString(), true);
                        } else if (type.equals("TEACHING_VIDEO")) {
                            likeTeachingVideo(values.get("id").toString(), true);
                        }
                    } else {
                        holder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                        // The count never goes below zero, and zero is shown as blank text.
                        // Unliking at 1 stores 0 and clears the text. Unliking at 5 stores 4.
                        if (i > 1) {
                            i = i - 1;
                            holder.praiseCountText.setText(String.valueOf(i));
                            values.put("likeCount", i);
                        } else {
                            holder.praiseCountText.setText("");
                            values.put("likeCount", 0);
                        }
                        if (type.equals("ARTICLECORRECTION")) {
                            likeArticle(false, values.get("id").toString());
                        } else if (type.equals("DYNAMIC")) {
                            unlikeDynamic(values.get("id").toString());
                        } else if (type.equals("TRANSLATION")) {
                            unlikeTrans(values.get("id").toString());
                        } else if (type.equals("FOLLOWMEREAD")) {
                            unlikeFmread(values.get("id").toString());
                        } else if (type.equals("QA")) {
                            unlikeQa(values.get("id").toString());
                        } else if (type.equals("READALOUD")) {
                            likeReadAloud(values.get("id").toString(), false);
                        } else if (type.equals("TEACHING_VIDEO")) {
                            likeTeachingVideo(values.get("id").toString(), false);
                        }
                        values.put("liked", Boolean.FALSE);
                    }
                    // The same map object has already been updated in place, so removing it and
                    // re-inserting it at the same index leaves the list's order and size
                    // unchanged.
                    dataList.remove(position);
                    dataList.add(position, values);
                }

            }
        });

        ViewTreeObserver vto2 = holder.contentText.getViewTreeObserver();
        // The pre-draw check runs once, before the next draw after the text is laid out. Seven or
        // more lines clamp the text to 7 and show "more". Returning true lets the draw go ahead.
        vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                holder.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                if (holder.contentText.getLineCount() >= 7) {
                    holder.showMoreText.setVisibility(View.VISIBLE);
                    holder.contentText.setMaxLines(7);
                } else {
                    holder.showMoreText.setVisibility(View.INVISIBLE);
                }
                return true;
            }
        });

        // 关于TA
        holder.aboutThisButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopic(item);
            }
        });
        holder.topicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopic(item);
            }
        });

        // 评论

        String comments = item.get("lastComment").toString();
        // lastComment is a JSON object in string form with content, uri, second and a member
        // object. A comment with an empty uri hides the voice row but still shows text and author.
        if (CommonUtils.isUsableString(comments)) {
            holder.commentsLayout.setVisibility(View.VISIBLE);
            try {
                final JSONObject commentObject = new JSONObject(comments);
                if (CommonUtils.isUsableString(commentObject.getString("content"))) {
                    holder.lastCommentText.setText(commentObject.getString("content"));
                    holder.lastCommentText.setVisibility(View.VISIBLE);
                } else {
                    holder.lastCommentText.setVisibility(View.GONE);
                }
                final String uri = commentObject.getString("uri");

                if (CommonUtils.isUsableString(uri)) {
                    holder.lastCommentLayout.setVisibility(View.VISIBLE);
                    holder.lastCommentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtil.isNetworkConnected()) {
                                Message msg = handler.obtainMessage();
                                JSONObject object = new JSONObject();
                                try {
                                    // 条目id
                                    ReadMeContextActivity.readMeId = item.get("id").toString();
                                    object.put("id", commentObject.getString("id").toString());
                                    object.put("type", "READMEREPLY");
                                    object.put("url", MediaFiles.toDownloadUrl(uri));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                msg.obj = object.toString();
                                msg.what = 98989899;
                                handler.sendMessage(msg);
                            } else {
                                ToastUtils.showLongToast(context.getString(R.string.tip_network_offline));
                            }
                        }
                    });
                    holder.voidText.setText(CommonUtils.formatElapsedTime(commentObject.getString("second")));
                } else {
                    holder.lastCommentLayout.setVisibility(View.GONE);
                }

                JSONObject object = commentObject.getJSONObject("member");
                String url2 = object.getString("avatar");
                String resolveImageUrl2 = MediaFiles.buildImageUrl(url2);
                Glide.with(context).load(resolveImageUrl2).into(holder.commentAvatar);
                holder.userNameText2.setText(object.getString("nickname"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            holder.commentsLayout.setVisibility(View.GONE);
        }
        // The signed-in user's avatar comes from the user_info preferences, not from the item.
        String iconUrl = PrefStore.open("user_info").get2("avatar", "").toString();
        String myAvatarUrl = MediaFiles.buildImageUrl(iconUrl);
        Glide.with(context).load(myAvatarUrl).into(holder.myAvatar);


        // Content that ends up empty after the type branches hides the text view completely.
        if (CommonUtils.isUsableString(holder.contentText.getText().toString())) {
            holder.contentText.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
        // 统计隐藏的“展开”与“翻译”入口，两者都隐藏时隐藏整行
        int hiddenCount = 1;
        if (holder.showMoreText.getVisibility() == View.VISIBLE) {
            hiddenCount = 0;
        }
        if (holder.translationsHintText.getVisibility() != View.VISIBLE) {
            hiddenCount = hiddenCount + 1;
        }
        if (hiddenCount == 2) {
            holder.moreLayout.setVisibility(View.GONE);
        } else {
            holder.moreLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("ResourceAsColor")
    private void bindLanguageShowTitle(TextView text, final HashMap<String, Object> item) {
        // The subject is prefixed with ": " before the length check, so the prefix counts toward
        // the limit. For a 25-character subject, ": " gives 27 characters, which is more than 20.
        // The code keeps the first 19 characters (the prefix plus 17 subject characters) and adds
        // "...", giving 22 in total.
        String subject = ": " + item.get("subject").toString();
        if (subject.length() > 20) {
            subject = subject.substring(0, 19) + "...";
        }


        final String name = item.get("nickname").toString();
        final String langName = item.get("langName").toString() + " Language show";
        // The language preference decides the period's format. When it is empty or "zh", the bare
        // period is used; any other value prefixes it with "# ". The same string is searched for
        // again below.
        String lan = PrefStore.open(null).get2("language", "").toString();
        String period;
        if (!CommonUtils.isUsableString(lan)) {
            period = item.get("period").toString();
        } else {
            if (lan.equals("zh")) {
                period = item.get("period").toString();
            } else {
                period = "# " + item.get("period").toString();
            }
        }

        final String period1 = period;
        // The format string must contain the name, language name and period as its three arguments
        // in that order. The subject is appended after formatting.
        String string = String.format(context.getString(R.string.IfyournativelanguageisEnglishyouarenodsdssdsdsdsdteligible), name, langName, period) + subject;
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        // Each span is placed at the first occurrence of its piece in the formatted string. Every
        // piece has to appear there, because a -1 start would make setSpan throw. If one piece
        // also occurs earlier, for example inside the nickname, the span lands on that earlier
        // occurrence.
        int bstart = string.indexOf(name);
        int bend = bstart + name.length();
        style.setSpan(new StyleSpan(Typeface.BOLD), bstart, bend, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, IntroductionActivity.class);
                intent.putExtra("id", item.get("memberId").toString());
                context.startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, bstart, bend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), bstart, bend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        int start = string.indexOf(langName);
        int end = start + langName.length();
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Tapping the language name opens results for the language with empty contestId and
        // period. Tapping the period or the subject passes this item's id as contestId.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LSResultsActivity.class);
                intent.putExtra("languageId", item.get("langId").toString());
                intent.putExtra("languageName", item.get("langName").toString());
                intent.putExtra("contestId", "");
                intent.putExtra("period", "");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int pstart = string.indexOf(period1);
        int pend = pstart + period1.length();
        style.setSpan(new StyleSpan(Typeface.BOLD), pstart, pend, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LSResultsActivity.class);
                intent.putExtra("contestId", item.get("id").toString());
                intent.putExtra("period", item.get("period").toString());
                intent.putExtra("languageId", item.get("langId").toString());
                intent.putExtra("languageName", item.get("langName").toString());
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, pstart, pend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), pstart, pend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The subject span runs to the end of the string, so the trailing "..." is part of the
        // link too.
        int sstart = string.indexOf(subject);
        int send = string.length();
        style.setSpan(new StyleSpan(Typeface.BOLD), sstart, send, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LSResultsActivity.class);
                intent.putExtra("contestId", item.get("id").toString());
                intent.putExtra("period", item.get("period").toString());
                intent.putExtra("languageId", item.get("langId").toString());
                intent.putExtra("languageName", item.get("langName").toString());
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, sstart, send, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), sstart, send, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        text.setText(style);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setHighlightColor(text.getResources().getColor(R.color.background_colors));
    }

    @SuppressLint("ResourceAsColor")
    private void applyTopicLinks(TextView text, final HashMap<String, Object> item, final String type) {

        LogUtil.logError("_______beg_1beg_1beg_1______________", type + "___________________________" + type + "__________" + type);
        final String labelString = text.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(labelString);
        // The label is split at a space followed by a full-width colon (" ："), and an ASCII colon
        // will not match. For "QA ：en", indexOf returns 2 and begin becomes 4. The type span then
        // covers 0 to 2 ("QA") and the language span covers 4 to 6 ("en"). When the separator is
        // missing, indexOf gives -1 and begin becomes 1, which fails the check below.
        int begin = labelString.indexOf(" ：") + 2;

        // 标签中没有分隔符时不加链接
        if (begin >= 2) {
            // The type-name span clears any language filter that the target list holds in static
            // fields, then switches tab by message code. READALOUD is the only type that opens an
            // activity directly. It also sets needsReload to true, where most other types set
            // their flag to false.
            ClickableSpan spanSurename = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (type.equals("READALOUD")) {
                        Intent intent = new Intent(context, MatchFramentActivity.class);
                        MatchFramentActivity.learningIds = "";
                        MatchFramentActivity.learningNames = "";
                        MatchFramentActivity.needsReload = true;
                        context.startActivity(intent);

                    } else if (type.equals("QA")) {
                        QuestionFragment.lanId = "";
                        QuestionFragment.lanName = "";
                        QuestionFragment.needsReload = false;
                        handler.sendEmptyMessage(1111111);
                    } else if (type.equals("FOLLOWMEREAD")) {
                        DynamicFragment.selectedIds = "";
                        DynamicFragment.selectedNames = "";
                        DynamicFragment.needsReload = false;
                        handler.sendEmptyMessage(2222222);
                    } else if (type.equals("ARTICLECORRECTION")) {
                        EssayFeedFragment.needReload = false;
                        EssayFeedFragment.langId = "";
                        EssayFeedFragment.langName = "";
                        handler.sendEmptyMessage(3333333);
                    } else if (type.equals("TRANSLATION")) {
                        QueryConditionsActivity.targetName = "";
                        QueryConditionsActivity.targetId = "";
                        TranslationFragment.targetLanguageId = "";
                        TranslationFragment.targetLanguageName = "";
                        TranslationFragment.shouldRefresh = false;
                        handler.sendEmptyMessage(44444444);
                    } else if (type.equals("TEACHING_VIDEO")) {
                        TeachingVideoListFragment.languageCode = "";
                        TeachingVideoListFragment.languageName = "";
                        TeachingVideoListFragment.needsRefresh = true;
                        handler.sendEmptyMessage(555555);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };


            // The type part ends two characters before begin, so it stops just before " ：". For
            // the ARTICLECORRECTION label, which has two spaces before the colon, the first of
            // those spaces stays inside the bold span.
            style.setSpan(new StyleSpan(Typeface.BOLD), 0, begin - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(spanSurename, 0, begin - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), 0, begin - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            // The language span sets the target list's static filter to this item's language.
            // TRANSLATION fills both sides: the source language goes into QueryConditionsActivity
            // and the target language into TranslationFragment.
            ClickableSpan given = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (type.equals("READALOUD")) {
                        Intent intent = new Intent(context, MatchFramentActivity.class);
                        MatchFramentActivity.learningIds = item.get("langId").toString();
                        MatchFramentActivity.learningNames = item.get("langName").toString();
                        MatchFramentActivity.needsReload = true;
                        context.startActivity(intent);
                    } else if (type.equals("QA")) {
                        handler.sendEmptyMessage(1111111);
                        try {
                            // For QA only the first entry of the langIds and langNames JSON arrays
                            // becomes the filter. If either string is not a JSON array, the
                            // JSONException is caught and the filter is left partly set.
                            QuestionFragment.lanId = new JSONArray(item.get("langIds").toString()).getString(0);
                            QuestionFragment.lanName = new JSONArray(item.get("langNames").toString()).getString(0);
                            QuestionFragment.needsReload = false;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (type.equals("FOLLOWMEREAD")) {
                        DynamicFragment.selectedIds = item.get("langId").toString();
                        DynamicFragment.selectedNames = item.get("langName").toString();
                        DynamicFragment.needsReload = false;
                        handler.sendEmptyMessage(2222222);
                    } else if (type.equals("ARTICLECORRECTION")) {
                        EssayFeedFragment.needReload = false;
                        EssayFeedFragment.langId = item.get("langId").toString();
                        EssayFeedFragment.langName = item.get("langName").toString();
                        handler.sendEmptyMessage(3333333);
                    } else if (type.equals("TRANSLATION")) {
                        QueryConditionsActivity.targetName = item.get("sLangName").toString();
                        QueryConditionsActivity.targetId = item.get("sLangId").toString();
                        TranslationFragment.targetLanguageId = item.get("tLangId").toString();
                        TranslationFragment.targetLanguageName = item.get("tLangName").toString();
                        TranslationFragment.shouldRefresh = false;
                        handler.sendEmptyMessage(44444444);
                    } else if (type.equals("TEACHING_VIDEO")) {
                        TeachingVideoListFragment.languageCode = item.get("langId").toString();
                        TeachingVideoListFragment.languageName = item.get("langName").toString();
                        TeachingVideoListFragment.needsRefresh = true;
                        handler.sendEmptyMessage(555555);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            style.setSpan(new StyleSpan(Typeface.BOLD), begin, labelString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(given, begin, labelString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), begin, labelString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod is what makes the ClickableSpans respond to taps. Without it the
            // label only shows bold, coloured text.
            text.setText(style);
            text.setMovementMethod(LinkMovementMethod.getInstance());
            text.setHighlightColor(text.getResources().getColor(R.color.background_colors));
            LogUtil.logError("_______beg_1beg_1beg_1______________", begin + "___________________________" + labelString + "__________" + style.toString());
        }
    }


    /**
     * Each holder keeps every view of the shared layout, its own video controller and a player
     * config with caching and looping.
     */
    final class DynamicViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        CircleImageViewOnline onlineAvatar1;
        CircleImageViewOnline onlineAvatar2;
        CircleImageViewOnline onlineAvatar3;
        CircleImageViewOnline onlineAvatar4;
        CircleImageViewOnline onlineAvatar5;
        CircleImageViewOnline onlineAvatar6;
        TextView onlineName1;
        TextView onlineName2;
        TextView onlineName3;
        TextView onlineName4;
        TextView onlineName5;
        TextView onlineName6;
        TextView followText;
        TextView inviteText;
        TextView questionsTab;
        IjkVideoView videoPlayer;
        View shareTitleView;
        View languageLayout;
        TextView seeAllText;
        TextView pronunciationTab;
        TextView matchTab;
        TextView writingsTab;
        TextView seeAllButton;
        TextView seeAllButton2;
        TextView translationsTab;
        LinearLayout moreOnlineLayout1;
        LinearLayout moreOnlineLayout2;
        LinearLayout teachingLayout;
        LinearLayout iconsLayout;
        LinearLayout languageShowLayout;
        RelativeLayout lastCommentLayout;
        HorizontalScrollView languageHorizontalView;
        LinearLayout userHorizontalLayout;
        LinearLayout groupHorizontalLayout;
        LinearLayout hotPostsLayout;
        LinearLayout userListLayout;
        LinearLayout groupListLayout;
        LinearLayout publishInvitationLayout;
        View shareItemView;
        View gradingHeaderLayout;
        TextView reviserCountText;
        ImageView moreButton;
        LinearLayout popularPostsLayout;
        TextView voidText;
        TextView publishInvitationText;
        TextView userNameText2;
        TextView translationsHintText;
        TextView lastCommentText;
        Button shareButton;
        CircleImageView commentAvatar;
        CircleImageView myAvatar;
        ImageView topicIcon;
        ImageView sharedImageOne;
        ImageView sharedImageTwo;
        ImageView sharedImageThree;
        ImageView sharedImageFour;
        ImageView sharedImageFive;
        ImageView sharedImageSix;
        ImageView sharedImageSeven;
        ImageView sharedImageEight;
        ImageView sharedImageNine;
        ImageView titleImageOne;
        ImageView titleImageTwo;
        ImageView titleImageFive;
        ImageView titleImageThree;
        ImageView titleImageFour;
        ImageView shareImageView;
        TextView audioLengthText;
        SeekBar readMeSeekBar;
        SeekBar itemSeekBar;
        TextView aboutThisButton;
        TextView labelText;
        View headerLayout;
        View hotDividerView;
        TextView essayTitleText;
        ProgressBar readMeProgressBar;
        TextView shareCountText;
        TextView showMoreText;
        ImageView contentImage;
        TextView userNameText;
        TextView praiseCountText;
        TextView commentCountText;
        ImageView payImage;
        Button praiseButton;
        ImageView deleteButton;
        TextView editText;
        TextView timeText;
        TextView contentText;
        CircleImageView userAvatar;
        TextView voidText2;
        ImageView shareImageView2;
        LinearLayout titleLayout;
        LinearLayout moreLayout;
        LinearLayout shareItemTitleLayout;
        LinearLayout commentsLayout;
        LinearLayout imagesLayout;
        LinearLayout gradingLayout;
        LinearLayout itemLayout;
        TextView translationTag;
        LinearLayout moreUserLayout;
        LinearLayout contentLayout;
        RelativeLayout progressLayout;
        LinearLayout audioLayout;
        LinearLayout imageViewLayout;
        LinearLayout mainLayout;
        ImageView contentImageOne;
        ImageView contentImageTwo;
        ImageView contentImageThree;
        ImageView contentImageFour;
        ImageView contentImageFive;
        ImageView personalCenterImage;
        VideoController fullScreenPlayer;
        private PlayerConfig playerConfig;

        public DynamicViewHolder(View view) {
            super(view);
            rootView = view;
            onlineAvatar1 = (CircleImageViewOnline) view.findViewById(R.id.newdynaminc_avater_1);
            onlineAvatar2 = (CircleImageViewOnline) view.findViewById(R.id.newdynaminc_avater_2);
            onlineAvatar3 = (CircleImageViewOnline) view.findViewById(R.id.newdynaminc_avater_3);
            onlineAvatar4 = (CircleImageViewOnline) view.findViewById(R.id.newdynaminc_avater_4);
            onlineAvatar5 = (CircleImageViewOnline) view.findViewById(R.id.newdynaminc_avater_5);
            onlineAvatar6 = (CircleImageViewOnline) view.findViewById(R.id.newdynaminc_avater_6);
            onlineName1 = (TextView) view.findViewById(R.id.newdynaminc_name_1);
            onlineName2 = (TextView) view.findViewById(R.id.newdynaminc_name_2);
            onlineName3 = (TextView) view.findViewById(R.id.newdynaminc_name_3);
            onlineName4 = (TextView) view.findViewById(R.id.newdynaminc_name_4);
            onlineName5 = (TextView) view.findViewById(R.id.newdynaminc_name_5);
            onlineName6 = (TextView) view.findViewById(R.id.newdynaminc_name_6);
            followText = (TextView) view.findViewById(R.id.OnFollow);
            inviteText = (TextView) view.findViewById(R.id.OnFollowyaoyuq);
            questionsTab = (TextView) view.findViewById(R.id.Questions);
            videoPlayer = (IjkVideoView) view.findViewById(R.id.ijkview);
            shareTitleView = view.findViewById(R.id.dynamic_share_titsssssile_view);
            languageLayout = view.findViewById(R.id.dunedyamic_view_lan);
            seeAllText = (TextView) view.findViewById(R.id.newdynamic_item_sesall);
            pronunciationTab = (TextView) view.findViewById(R.id.Pronunciation);
            matchTab = (TextView) view.findViewById(R.id.match);
            writingsTab = (TextView) view.findViewById(R.id.Writings);
            seeAllButton = (TextView) view.findViewById(R.id.Seeall);
            seeAllButton2 = (TextView) view.findViewById(R.id.Seeall2);
            translationsTab = (TextView) view.findViewById(R.id.Translations);
            moreOnlineLayout1 = (LinearLayout) view.findViewById(R.id.newdyanie_teim_1);
            moreOnlineLayout2 = (LinearLayout) view.findViewById(R.id.newdyanie_teim_2);
            teachingLayout = (LinearLayout) view.findViewById(R.id.newafdfview);
            iconsLayout = (LinearLayout) view.findViewById(R.id.newdyam_iconsrr_view);
            languageShowLayout = (LinearLayout) view.findViewById(R.id.linear_new_dynamic_languangeshow);
            lastCommentLayout = (RelativeLayout) view.findViewById(R.id.relayoutvie_layout);
            languageHorizontalView = (HorizontalScrollView) view.findViewById(R.id.new_dynamic_view_horizontal_view);
            userHorizontalLayout = (LinearLayout) view.findViewById(R.id.new_dynamic_view_horizontal_view2);
            groupHorizontalLayout = (LinearLayout) view.findViewById(R.id.new_dynamic_view_horizontal_view3);
            hotPostsLayout = (LinearLayout) view.findViewById(R.id.linear_new_dynamic_view);
            userListLayout = (LinearLayout) view.findViewById(R.id.linear_new_dynamic_view2);
            groupListLayout = (LinearLayout) view.findViewById(R.id.linear_new_dynamic_view3);
            publishInvitationLayout = (LinearLayout) view.findViewById(R.id.PublishAPublicInvitation);
            shareItemView = view.findViewById(R.id.dynaimic_shat_item_view);
            gradingHeaderLayout = view.findViewById(R.id.newdynamic_view_layout_view_pigai);
            reviserCountText = (TextView) view.findViewById(R.id.dinmic_layout_pigai_pigai);
            moreButton = (ImageView) view.findViewById(R.id.dinamic_delete_mor);
            popularPostsLayout = (LinearLayout) view.findViewById(R.id.Themostpopularposts);
            voidText = (TextView) view.findViewById(R.id.dinamic_layout_voidovss);
            publishInvitationText = (TextView) view.findViewById(R.id.text_PublishAPublicInvitation);
            userNameText2 = (TextView) view.findViewById(R.id.newdynamic_user_name);
            translationsHintText = (TextView) view.findViewById(R.id.translationss);
            lastCommentText = (TextView) view.findViewById(R.id.new_dynamic_comments_textconte);
            shareButton = (Button) view.findViewById(R.id.btn_shar);
            commentAvatar = (CircleImageView) view.findViewById(R.id.newdynamic_user_icons);
            myAvatar = (CircleImageView) view.findViewById(R.id.newdynamic_view_my_icon);
            topicIcon = (ImageView) view.findViewById(R.id.huati_icon_img);
            sharedImageOne = (ImageView) view.findViewById(R.id.dynamic_shar_item_img_one);
            sharedImageTwo = (ImageView) view.findViewById(R.id.dynamic_shar_item_img_two);
            sharedImageThree = (ImageView) view.findViewById(R.id.dynamic_shar_item_img_three);
            sharedImageFour = (ImageView) view.findViewById(R.id.dynamic_shar_item_img_four);
            sharedImageFive = (ImageView) view.findViewById(R.id.dynamic_shar_item_img_five);
            sharedImageSix = (ImageView) view.findViewById(R.id.dynamic_shar_item_img_sex);
            sharedImageSeven = (ImageView) view.findViewById(R.id.dynamic_shar_item_img_four1);
            sharedImageEight = (ImageView) view.findViewById(R.id.dynamic_shar_item_img_five2);
            sharedImageNine = (ImageView) view.findViewById(R.id.dynamic_shar_item_img_sex3);
            titleImageOne = (ImageView) view.findViewById(R.id.title_image_view_one);
            titleImageTwo = (ImageView) view.findViewById(R.id.title_image_view_two);
            titleImageFive = (ImageView) view.findViewById(R.id.title_image_view_bs);
            titleImageThree = (ImageView) view.findViewById(R.id.title_image_view_three);
            titleImageFour = (ImageView) view.findViewById(R.id.title_image_view_four);
            shareImageView = (ImageView) view.findViewById(R.id.dynamic_shar_image_view);
            audioLengthText = (TextView) view.findViewById(R.id.read_me_adpter_lengs);
            readMeSeekBar = (SeekBar) view.findViewById(R.id.read_me_adpter_seekbar);
            itemSeekBar = (SeekBar) view.findViewById(R.id.dinamic_item_seekbar);
            aboutThisButton = (TextView) view.findViewById(R.id.hataboutthis);
            labelText = (TextView) view.findViewById(R.id.read_me_adpter_learning);
            headerLayout = view.findViewById(R.id.newdynamic_view_layout_view);
            hotDividerView = view.findViewById(R.id.dunedyamic_view);
            essayTitleText = (TextView) view.findViewById(R.id.essay_item_text_title);
            readMeProgressBar = (ProgressBar) view.findViewById(R.id.read_me_adpter_progressbar);
            shareCountText = (TextView) view.findViewById(R.id.dinmic_layout_pigai);
            showMoreText = (TextView) view.findViewById(R.id.dinamic_show_more);
            contentImage = (ImageView) view.findViewById(R.id.dinamic_layout_image);
            userNameText = (TextView) view.findViewById(R.id.fends_item_namess);
            praiseCountText = (TextView) view.findViewById(R.id.praise_count);
            commentCountText = (TextView) view.findViewById(R.id.dinmic_layout_comments);
            payImage = (ImageView) view.findViewById(R.id.read_me_adpter_pay_image);
            praiseButton = (Button) view.findViewById(R.id.dinamic_praise);
            deleteButton = (ImageView) view.findViewById(R.id.dinamic_delete);
            editText = (TextView) view.findViewById(R.id.new_dynamic_edit_text_views);
            timeText = (TextView) view.findViewById(R.id.dinamic_layout_time);
            contentText = (TextView) view.findViewById(R.id.dinamic_layout_item_context);
            userAvatar = (CircleImageView) view.findViewById(R.id.dinammic_layout_icon);
            voidText2 = (TextView) view.findViewById(R.id.dinamic_layout_voidov);
            shareImageView2 = (ImageView) view.findViewById(R.id.dynamic_shar_image_view);
            titleLayout = (LinearLayout) view.findViewById(R.id.linear_layout_titie_view);
            moreLayout = (LinearLayout) view.findViewById(R.id.newdynamic_mor_layout);
            shareItemTitleLayout = (LinearLayout) view.findViewById(R.id.dynamic_shar_item_title);
            commentsLayout = (LinearLayout) view.findViewById(R.id.new_dynamic_comments_views);
            imagesLayout = (LinearLayout) view.findViewById(R.id.dinamic_layout_images);
            gradingLayout = (LinearLayout) view.findViewById(R.id.new_dynamic_layoutpigai);
            itemLayout = (LinearLayout) view.findViewById(R.id.new_dynamic_layout);
            translationTag = (TextView) view.findViewById(R.id.tanslations_translationtranslation);
            moreUserLayout = (LinearLayout) view.findViewById(R.id.dynamic_item_more_user);
            contentLayout = (LinearLayout) view.findViewById(R.id.newdynamic_layoutss);
            progressLayout = (RelativeLayout) view.findViewById(R.id.newdynamic_realativer_layout);
            audioLayout = (LinearLayout) view.findViewById(R.id.newdynamic_lienaer_porgressbar);
            imageViewLayout = (LinearLayout) view.findViewById(R.id.dinamic_layout_imagview);
            mainLayout = (LinearLayout) view.findViewById(R.id.dinamic_main_layout);
            contentImageOne = (ImageView) view.findViewById(R.id.dinamic_layout_image_one);
            contentImageTwo = (ImageView) view.findViewById(R.id.dinamic_layout_image_two);
            contentImageThree = (ImageView) view.findViewById(R.id.dinamic_layout_image_three);
            contentImageFour = (ImageView) view.findViewById(R.id.dinamic_layout_image_for);
            contentImageFive = (ImageView) view.findViewById(R.id.dinamic_layout_image_five);
            personalCenterImage = (ImageView) view.findViewById(R.id.personal_center_image);
            // The controller is built with the adapter's context, so each holder gets its own
            // instance.
            fullScreenPlayer = new VideoController(context);
            playerConfig = new PlayerConfig.PlayerConfigBuilder()
                    .enableCache()
                    .setLooping()
                    .build();
        }
    }


    /**
     * The click rebuilds the full URL list from the raw JSON entries. arg1 carries the tapped
     * image's index and arg2 the adapter position. In the video case the slot indexes start at 0
     * on contentImageOne, so index and slot stay aligned.
     */
    private void bindImageClick(ImageView imageView, final int index, final JSONArray images, final int position) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> imageUrlList = new ArrayList<>();
                String itemSrting;
                if (images.length() > 0) {
                    for (int i = 0; i < images.length(); i++) {
                        try {
                            itemSrting = images.getString(i);
                            imageUrlList.add(MediaFiles.buildImageUrl(itemSrting));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                Message message = new Message();
                message.what = 454546546;
                message.arg1 = index;
                message.arg2 = position;
                message.obj = imageUrlList;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * The audio URL is converted to a download URL. The type sent is the item's own dynamictype.
     * The last-comment voice uses the same message code with the type READMEREPLY.
     */
    public void sendReplyMessage(String url, HashMap<String, Object> tiem) {
        Message msg = handler.obtainMessage();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", tiem.get("id").toString());
            jsonObject.put("type", tiem.get("dynamictype").toString());
            jsonObject.put("url", MediaFiles.toDownloadUrl(url));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msg.obj = jsonObject.toString();
        msg.what = 98989899;
        handler.sendMessage(msg);

    }

    @SuppressLint("StaticFieldLeak")
    public void likeReadAloud(final String detailId, final boolean isLike) {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                if (isLike) {
                    SingletonCache.getInstance(MemberInteractor.class).likeReadAloud(detailId);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class).unlikeReadAloud(detailId);
                }
            }


        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public void likeTeachingVideo(final String detailId, final boolean isLike) {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                if (isLike) {
                    SingletonCache.getInstance(MemberInteractor.class).likeTeachingVideo(detailId);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class).unlikeTeachingVideo(detailId);
                }
            }
        }.execute();
    }

    /**
     * The like state is handed to the server without a result callback. The UI has already been
     * updated by the caller.
     */
    public void likeArticle(final boolean isLiked, final String detailId) {

        new RxTask<String>() {

            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                if (isLiked) {
                    SingletonCache.getInstance(MemberInteractor.class).likeArticle(detailId);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class).unlikeArticle(detailId);
                }
            }

        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public void praiseLanguageShow(final boolean liked, final String detailId, final int position, final View view, final DynamicViewHolder holder) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = null;
                if (liked) {
                    result = SingletonCache.getInstance(MemberInteractor.class).likeLangShowVideo(detailId);
                } else {
                    result = SingletonCache.getInstance(MemberInteractor.class).unlikeLangShowVideo(detailId);
                }
                // The Result is passed through onNext so that onResult can branch on success. For
                // a request that returned no Result, the cast in onResult would get null.
                subscriber.onNext(result);

            }

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                if (result.success) {
                    // This runs only after a successful request, so the map is read fresh at
                    // position. It must still hold the same item, because a row removed in the
                    // meantime would shift the index.
                    HashMap<String, Object> values = dataList.get(position);
                    int co = Integer.parseInt(values.get("likeCount").toString());
                    if (liked) {
                        CommonUtils.showTip(view);
                        view.setBackgroundResource(R.drawable.praise_on);
                        co = co + 1;
                        holder.praiseCountText.setText(String.valueOf(co));
                        values.put("liked", Boolean.TRUE);
                        values.put("likeCount", co);
                    } else {
                        view.setBackgroundResource(R.drawable.btn_praise_bg);
                        if (co > 1) {
                            co = co - 1;
                            holder.praiseCountText.setText(String.valueOf(co));
                            values.put("likeCount", co);
                        } else {
                            values.put("likeCount", 0);
                            holder.praiseCountText.setText("");
                        }
                        values.put("liked", Boolean.FALSE);
                    }
                    dataList.remove(position);
                    dataList.add(position, values);
                } else {
                    // Only the result message "0006008" gets the one-button dialog. Any other
                    // failure shows result.data as a toast.
                    if (result.message.equals("0006008")) {
                        showDialog(context.getString(R.string.Thiscontestalreadyclosed));
                    } else {
                        ToastUtils.showLongToast(result.data.toString());
                    }
                }

            }
        }.execute();

    }

    /**
     * READALOUD and TEACHING_VIDEO take their type name from FeedType, while the other types use
     * ShareType. Any other type starts the activity without a type extra.
     */
    public void openTopic(HashMap<String, Object> item) {
        String type = item.get("dynamictype").toString();
        Intent intent = new Intent(context, TopicActivity.class);
        // 原始条目id
        intent.putExtra("id", item.get("id").toString());
        intent.putExtra("nickname", item.get("nickname").toString());
        // uHeader url
        intent.putExtra("avatar", item.get("avatar").toString());
        if (type.equals("ARTICLECORRECTION")) {
            intent.putExtra("type", Constants.ShareType.article.name());
        } else if (type.equals("DYNAMIC")) {
            intent.putExtra("type", Constants.ShareType.dynamic.name());
        } else if (type.equals("TRANSLATION")) {
            intent.putExtra("type", Constants.ShareType.traslation.name());
        } else if (type.equals("FOLLOWMEREAD")) {
            intent.putExtra("type", Constants.ShareType.fmr.name());
        } else if (type.equals("QA")) {
            intent.putExtra("type", Constants.ShareType.qa.name());
        } else if (type.equals("READALOUD")) {
            intent.putExtra("type", Constants.FeedType.readAloud.name());
        } else if (type.equals("TEACHING_VIDEO")) {
            intent.putExtra("type", Constants.FeedType.teachingVideo.name());
        }
        context.startActivity(intent);
    }

    /**
     * The menu is inflated fresh for each tap. Every entry's visibility and label are set here
     * according to the item's type and owner.
     */
    public void showMoreMenu(final HashMap<String, Object> item, final int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View vvv = inflater.inflate(R.layout.new_dynamic_adpter_dialog_layout, null);
        final PopupWindow pop = new PopupWindow(vvv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // A non-null background lets the popup close on outside taps and on back on older Android
        // versions.
        pop.setBackgroundDrawable(new BitmapDrawable());

        // Only the item's author sees the delete entry and its divider.
        if (item.get("memberId").toString().equals(Application.session.getMemberId())) {
            vvv.findViewById(R.id.more_essay_four).setVisibility(View.VISIBLE);
            vvv.findViewById(R.id.essayontextcivity_share_view_fousssr).setVisibility(View.VISIBLE);
        }


        final String type = item.get("dynamictype").toString();
        vvv.findViewById(R.id.congstfsdfsdfds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        if (type.equals("ARTICLECORRECTION")) {
            ((TextView) vvv.findViewById(R.id.more_essay)).setText(R.string.Invitefriendstograde);
            ((TextView) vvv.findViewById(R.id.more_essay_three)).setText(R.string.Topracticewriting);
            vvv.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);
        } else if (type.equals("DYNAMIC")) {
            vvv.findViewById(R.id.more_essay).setVisibility(View.GONE);
            vvv.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
            vvv.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);
            ((TextView) vvv.findViewById(R.id.more_essay_three)).setText(R.string.Releasethedynamic);
        } else if (type.equals("TRANSLATION")) {
            ((TextView) vvv.findViewById(R.id.more_essay)).setText(R.string.Invitefriendstotranslate);
            ((TextView) vvv.findViewById(R.id.more_essay_three)).setText(R.string.Writethenewseekingtranslation);
        } else if (type.equals("FOLLOWMEREAD")) {
            vvv.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
            vvv.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);
            vvv.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
            vvv.findViewById(R.id.more_essay).setVisibility(View.GONE);
            ((TextView) vvv.findViewById(R.id.more_essay_three)).setText(R.string.Pronunciationpractice);
        } else if (type.equals("QA")) {
            ((TextView) vvv.findViewById(R.id.more_essay)).setText(R.string.Invitefriendstoanswer);
            vvv.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);
            ((TextView) vvv.findViewById(R.id.more_essay_three)).setText(R.string.Ialsohaveaquestionthatneedtosolve);
        }
        //举报
        vvv.findViewById(R.id.essayontextcivity_view_fousssr).setVisibility(View.VISIBLE);
        vvv.findViewById(R.id.essayontextcivity_view_fousssr_report).setVisibility(View.VISIBLE);
        vvv.findViewById(R.id.more_essay_four_report).setVisibility(View.VISIBLE);
        vvv.findViewById(R.id.more_essay_four_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = item.get("dynamictype").toString();

                // Types outside these five send an empty auditObjectType.
                String auditObjectType = "";
                if (type.equals("ARTICLECORRECTION")) {
                    auditObjectType = "40";
                } else if (type.equals("DYNAMIC")) {
                    auditObjectType = "20";
                } else if (type.equals("TRANSLATION")) {
                    auditObjectType = "35";
                } else if (type.equals("FOLLOWMEREAD")) {
                    auditObjectType = "30";
                } else if (type.equals("QA")) {
                    auditObjectType = "25";
                }
                Intent intent = new Intent(context, DynamicReportActivity.class);
                intent.putExtra("toId", item.get("memberId").toString());
                intent.putExtra("auditObjectType", auditObjectType);
                //  动态id
                intent.putExtra("firstId", item.get("id").toString());
                intent.putExtra("secondId", "");
                intent.putExtra("thirdId", "");
                intent.putExtra("text", "");
                //图片url
                intent.putExtra("imgUrl", "");
                // 音频url
                intent.putExtra("audioUrl", "");

                context.startActivity(intent);
                pop.dismiss();
            }
        });


        vvv.findViewById(R.id.more_essay_three).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开新页面
                String type = item.get("dynamictype").toString();
                if (type.equals("ARTICLECORRECTION")) {
                    context.startActivity(new Intent(context, Send_Essay_Activity.class));
                    pop.dismiss();
                } else if (type.equals("DYNAMIC")) {
                    context.startActivity(new Intent(context, SendDynamicActivity.class));
                    pop.dismiss();
                } else if (type.equals("TRANSLATION")) {
                    context.startActivity(new Intent(context, SendTandlation_Activity.class));
                    pop.dismiss();
                } else if (type.equals("FOLLOWMEREAD")) {
                    context.startActivity(new Intent(context, SendReadActivity.class));
                    pop.dismiss();
                } else if (type.equals("QA")) {
                    context.startActivity(new Intent(context, SendQuestionActivity.class));
                    pop.dismiss();
                }
            }
        });

        //分享
        ((TextView) vvv.findViewById(R.id.more_essay_share_four_report)).setText(R.string.share);
        vvv.findViewById(R.id.essayontextcivity_view_fousssr).setVisibility(View.VISIBLE);
        vvv.findViewById(R.id.more_essay_share_four_report).setVisibility(View.VISIBLE);
        vvv.findViewById(R.id.more_essay_share_four_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                shareDynamic(item, item.get("avatar").toString());
            }
        });


        vvv.findViewById(R.id.more_essay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 邀请
                String type = item.get("dynamictype").toString();
                if (type.equals("ARTICLECORRECTION")) {
                    context.startActivity(new Intent(context, InvitefriendsActivity.class).putExtra("id", item.get("id").toString()));
                    pop.dismiss();

                } else if (type.equals("DYNAMIC")) {


                } else if (type.equals("TRANSLATION")) {
                    context.startActivity(new Intent(context, InvitationTandlationActivity.class).putExtra("id", item.get("id").toString()));
                    pop.dismiss();
                } else if (type.equals("FOLLOWMEREAD")) {
                    context.startActivity(new Intent(context, InvitereadmeActivity.class).putExtra("id", item.get("id").toString()));
                    pop.dismiss();
                } else if (type.equals("QA")) {
                    context.startActivity(new Intent(context, InvitedanswerActivity.class).putExtra("id", item.get("id").toString()));
                    pop.dismiss();
                }
            }
        });
        vvv.findViewById(R.id.more_essay_four).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 删除
                String type = item.get("dynamictype").toString();
                String content;
                if (type.equals("ARTICLECORRECTION")) {
                    content = context.getString(R.string.Suretodeletethispassage);
                    showDeleteDialog(content, position);
                } else if (type.equals("DYNAMIC")) {
                    content = context.getString(R.string.suretodeletethisdnamic);
                    showDeleteDialog(content, position);
                } else if (type.equals("TRANSLATION")) {
                    content = context.getString(R.string.Suretodeletethisarticlefortranslation);
                    showDeleteDialog(content, position);
                } else if (type.equals("FOLLOWMEREAD")) {
                    content = context.getString(R.string.Sureyouwanttodeletethiscontact);
                    showDeleteDialog(content, position);
                } else if (type.equals("QA")) {
                    content = context.getString(R.string.Suretodelete);
                    showDeleteDialog(content, position);
                }
                pop.dismiss();
            }
        });
        // isFavorite decides both the label and the action. Removing from favourites asks for
        // confirmation first, while adding sends message 97545665 right away. In both cases the
        // index is sent as a string.
        final boolean isFavorite = (Boolean) item.get("isFavorite");
        if (isFavorite) {
            ((TextView) vvv.findViewById(R.id.more_essay_foussssr)).setText(R.string.Unsave);
        } else {
            ((TextView) vvv.findViewById(R.id.more_essay_foussssr)).setText(R.string.collection);
        }
        vvv.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.VISIBLE);
        vvv.findViewById(R.id.more_essay_foussssr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消收藏或者收藏
                String type = item.get("dynamictype").toString();
                String sourceType = type;
                if (type.equals("ARTICLECORRECTION")) {
                    sourceType = Constants.FeedType.article.name();
                } else if (type.equals("DYNAMIC")) {
                    sourceType = Constants.FeedType.dynamic.name();
                } else if (type.equals("TRANSLATION")) {
                    sourceType = Constants.FeedType.traslation.name();
                } else if (type.equals("FOLLOWMEREAD")) {
                    sourceType = Constants.FeedType.fmr.name();
                } else if (type.equals("QA")) {
                    sourceType = Constants.FeedType.qa.name();
                } else if (type.equals("TEACHING_VIDEO")){
                    // TEACHING_VIDEO uses a literal source type instead of a Constants name. Any
                    // other unlisted type keeps its raw dynamictype.
                    sourceType="teachingVideo";
                }
                if (isFavorite) {
                    final Message msg = handler.obtainMessage();
                    msg.what = 973534;
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", item.get("id").toString());
                        jsonObject.put("index", "" + position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    msg.obj = jsonObject;

                    String text = context.getString(R.string.Suretounsavethispost);

                    final AlertDialog ad = new AlertDialog.Builder(context, R.style.newdialgsss).create();
                    ad.setCanceledOnTouchOutside(false);
                    ad.show();
                    Window window = ad.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);
                    TextView texv = (TextView) window.findViewById(R.id.alerdialg_text);
                    texv.setText(text);
                    window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ad.dismiss();
                        }
                    });
                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ad.dismiss();
                            handler.sendMessage(msg);
                        }
                    });
                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = 97545665;
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", item.get("id").toString());
                        jsonObject.put("type", sourceType);
                        jsonObject.put("index", "" + position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    msg.obj = jsonObject;
                    handler.sendMessage(msg);
                }

                pop.dismiss();
            }
        });

        // Teaching videos get no hide entry.
        if (!type.equals("TEACHING_VIDEO")) {
            vvv.findViewById(R.id.more_essay_four_hied).setVisibility(View.VISIBLE);
            vvv.findViewById(R.id.essayontextc_heid).setVisibility(View.VISIBLE);
            vvv.findViewById(R.id.more_essay_four_hied).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 弹出dialog
                    String sourceType = "";
                    if (type.equals("ARTICLECORRECTION")) {
                        sourceType = Constants.FeedType.article.name();
                    } else if (type.equals("DYNAMIC")) {
                        sourceType = Constants.FeedType.dynamic.name();
                    } else if (type.equals("TRANSLATION")) {
                        sourceType = Constants.FeedType.traslation.name();
                    } else if (type.equals("FOLLOWMEREAD")) {
                        sourceType = Constants.FeedType.fmr.name();
                    } else if (type.equals("QA")) {
                        sourceType = Constants.FeedType.qa.name();
                    }
                    String message = context.getString(R.string.Suretohidethispost) + "\n\n" + context.getString(R.string.Bybeinghiddenthispostwillnotshowinyournewsfeed);
                    final String dialogType = sourceType;

                    final AlertDialog ad = new AlertDialog.Builder(context, R.style.newdialgsss).create();
                    ad.setCanceledOnTouchOutside(false);
                    ad.show();
                    Window window = ad.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);
                    TextView texv = (TextView) window.findViewById(R.id.alerdialg_text);
                    texv.setText(message);
                    ((TextView) window.findViewById(R.id.queren)).setText(R.string.Hide);
                    window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ad.dismiss();
                        }
                    });
                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request runs with the type mapped above. An unlisted type sends
                            // an empty string.
                            hideDynamic(item.get("id").toString(), dialogType, position);
                            ad.dismiss();
                        }
                    });
                    pop.dismiss();
                }
            });
        }


        // 显示PopupWindow的方法
        pop.setFocusable(true);
        // anchorView must be set by the host before the menu opens, because the popup drops down
        // from it.
        pop.showAsDropDown(anchorView);

        // The menu slides up from one full height below its place to its final position in 200 ms.
        // fillAfter keeps it at the end position after the animation.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        vvv.startAnimation(animation);
    }

    public void shareDynamic(HashMap<String, Object> item, String url) {
        String type = item.get("dynamictype").toString();
        String resolvedUrl;
        // Values of three characters or fewer count as no image and use the text-only share.
        // Longer values are resolved to a full image URL first.
        if (url.length() > 3) {
            resolvedUrl = MediaFiles.resolveImageUrl(url);
        } else {
            resolvedUrl = "";
        }
        if (type.equals("ARTICLECORRECTION")) {
            if (CommonUtils.isUsableString(resolvedUrl)) {
                startShareActivityWithImage(item.get("id").toString(), item.get("subject").toString(),
                        item.get("content").toString(), resolvedUrl, Constants.FeedType.article.name());
            } else {
                startShareActivity(item.get("id").toString(), item.get("subject").toString(),
                        item.get("content").toString(), Constants.FeedType.article.name());
            }
        } else if (type.equals("DYNAMIC")) {
            if (CommonUtils.isUsableString(resolvedUrl)) {
                startShareActivityWithImage(item.get("id").toString(), "",
                        item.get("text").toString(), resolvedUrl, Constants.FeedType.dynamic.name());
            } else {
                startShareActivity(item.get("id").toString(), "",
                        item.get("text").toString(), Constants.FeedType.dynamic.name());
            }
        } else if (type.equals("TRANSLATION")) {
            if (CommonUtils.isUsableString(resolvedUrl)) {
                startShareActivityWithImage(item.get("id").toString(), item.get("subject").toString(),
                        item.get("content").toString(), resolvedUrl, Constants.FeedType.traslation.name());
            } else {
                startShareActivity(item.get("id").toString(), item.get("subject").toString(),
                        item.get("content").toString(), Constants.FeedType.traslation.name());
            }
        } else if (type.equals("FOLLOWMEREAD")) {
            if (CommonUtils.isUsableString(resolvedUrl)) {
                startShareActivityWithImage(item.get("id").toString(), item.get("subject").toString(),
                        item.get("text").toString(), resolvedUrl, Constants.FeedType.fmr.name());
            } else {
                startShareActivity(item.get("id").toString(), item.get("subject").toString(),
                        item.get("text").toString(), Constants.FeedType.fmr.name());
            }
        } else if (type.equals("QA")) {
            if (CommonUtils.isUsableString(resolvedUrl)) {
                startShareActivityWithImage(item.get("id").toString(), item.get("subject").toString(),
                        item.get("content").toString(), resolvedUrl, Constants.FeedType.qa.name());
            } else {
                startShareActivity(item.get("id").toString(), item.get("subject").toString(),
                        item.get("content").toString(), Constants.FeedType.qa.name());
            }

        } else if (type.equals("READALOUD")) {
            if (CommonUtils.isUsableString(resolvedUrl)) {
                startShareActivityWithImage(item.get("id").toString(), item.get("subject").toString(),
                        item.get("content").toString(), resolvedUrl, Constants.FeedType.readAloud.name());
            } else {
                startShareActivity(item.get("id").toString(), item.get("subject").toString(),
                        item.get("content").toString(), Constants.FeedType.readAloud.name());
            }
        } else if (type.equals("LANGUAGE_SHOW")) {
            // LANGUAGE_SHOW and TEACHING_VIDEO always use the image variant and pass the
            // unresolved url.
            if (CommonUtils.isUsableString(resolvedUrl)) {
                startShareActivityWithImage(item.get("id").toString(), item.get("subject").toString(),
                        item.get("content").toString(), url, Constants.FeedType.languageshow.name());
            } else {
                startShareActivityWithImage(item.get("id").toString(), item.get("subject").toString(),
                        item.get("content").toString(), url, Constants.FeedType.languageshow.name());
            }
        } else if (type.equals("TEACHING_VIDEO")){
            CommonUtils.isUsableString(resolvedUrl);
            startShareActivityWithImage(item.get("id").toString(), item.get("subject").toString(),
                    item.get("content").toString(), url, Constants.FeedType.teachingVideo.name());
        }
    }

    private void startShareActivity(String id, String subject, String text, String type) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", subject);
        // The share screen reads the body text from the extra named "context".
        intent.putExtra("context", text);
        intent.putExtra("type", type);
        intent.putExtra("img_url", "");
        context.startActivity(intent);
    }

    /**
     * This is the same as startShareActivity, except that img_url carries the given URL instead of
     * an empty string.
     */
    private void startShareActivityWithImage(String id, String subject, String text, String url, String type) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", subject);
        intent.putExtra("context", text);
        intent.putExtra("type", type);
        intent.putExtra("img_url", url);
        context.startActivity(intent);
    }

    public void showDeleteDialog(String text, final int position) {
        final AlertDialog ad = new AlertDialog.Builder(context, R.style.newdialgsss).create();
        ad.setCanceledOnTouchOutside(false);
        ad.show();
        Window window = ad.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView texv = (TextView) window.findViewById(R.id.alerdialg_text);
        texv.setText(text);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                Message msg = new Message();
                msg.what = 98989898;
                // The position is sent boxed as an Integer. The host owns the list and removes the
                // row.
                msg.obj = position;
                handler.sendMessage(msg);
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    public void setFollowing(final String memberId, final boolean follow) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                if (follow) {
                    SingletonCache.getInstance(MemberInteractor.class).createLiker(memberId);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class).removeLiker(memberId);
                }
                // onNext(null) only completes the task. onResult does nothing, so the button state
                // set by the caller stays in place whatever the outcome.
                subscriber.onNext(null);
            }

            @Override
            public void onResult(Object o) {
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public void removeSuggestedUser(final String userId) {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).removeSuggestTutor(userId);
            }

        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public void banSuggestedUser(final String userId) {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).banSuggestTutor(userId);
            }

        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public void followUser(final String userId) {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).createLiker(userId);

            }

        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public void unfollowUser(final String userId) {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).removeLiker(userId);
            }

        }.execute();
    }


    @SuppressLint("StaticFieldLeak")
    public void removeSuggestedGroup(final String groupId) {
        new RxTask<String>() {

            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).removeSuggestRoom(groupId);
            }

        }.execute();
    }


    @SuppressLint("StaticFieldLeak")
    public void banSuggestedGroup(final String groupId) {
        new RxTask<String>() {

            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).banSuggestedGroup(groupId);
            }

        }.execute();
    }


    @SuppressLint("StaticFieldLeak")
    public void likeDynamic(final String dynamicId) {
        new RxTask<String>() {

            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).likeDynamic(dynamicId);
            }

        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public void unlikeDynamic(final String dynamicId) {
        new RxTask<String>() {

            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).unlikeDynamic(dynamicId);

            }

        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public void likeTrans(final String transId) {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).likeTrans(transId);
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public void unlikeTrans(final String transId) {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).unlikeTrans(transId);
            }

        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public void likeFmread(final String fmreadId) {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).likeFmread(fmreadId);

            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public void unlikeFmread(final String fmreadId) {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).unlikeFmread(fmreadId);
            }

        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public void likeQa(final String qaId) {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).likeQa(qaId);
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public void unlikeQa(final String qaId) {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).unlikeQa(qaId);
            }

        }.execute();
    }


    /**
     * This dialog has a single acknowledge button. The cancel button is hidden.
     */
    private void showDialog(String text) {
        final AlertDialog ad = new AlertDialog.Builder(context, R.style.newdialgsss).create();
        ad.setCanceledOnTouchOutside(false);
        ad.show();
        Window window = ad.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView texv = (TextView) window.findViewById(R.id.alerdialg_text);
        texv.setText(text);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) (window.findViewById(R.id.queren))).setText(R.string.Knowthe);
        ((TextView) (window.findViewById(R.id.queren))).setTextColor(context.getResources().getColor(R.color.text_color));
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
    }


    /**
     * positon is the row to drop. It is sent to the host as arg1 of 2323123, which drops that row.
     */
    @SuppressLint("StaticFieldLeak")
    private void hideDynamic(final String dynamicId, final String dynamicType, final int positon) {
        new RxTask<String>() {

            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                // The message is sent only after hideDynamic returns without throwing, so the row
                // stays when the request fails.
                SingletonCache.getInstance(MemberInteractor.class).hidePost(dynamicId, dynamicType);
                Message msg = handler.obtainMessage();
                msg.what = 2323123;
                msg.arg1 = positon;
                handler.sendMessage(msg);
            }

        }.execute();
    }

}
