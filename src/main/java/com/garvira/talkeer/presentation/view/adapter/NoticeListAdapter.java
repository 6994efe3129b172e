/*
 * Renders a list of Conversation items as swipeable RecyclerView rows, each with an image, a
 * styled sentence, a time and optional accept/refuse controls, and turns taps on a row into
 * activity launches. bindNotice picks one branch by comparing the item's title with
 * NotificationType names. That branch loads an image with Glide, builds the sentence from
 * localized strings and item fields, and colors and bolds chosen ranges of it. The same bind
 * installs two click listeners, one on the icon and one on the row body, and each maps the title
 * to one of the open* methods. Each open* method takes the position stored in the time view's tag,
 * passes "1" and "0" to NotificationSender.updateNotificationStatus, writes "1" into a status
 * field of the item and starts an activity with values taken from it. The Handler given to the
 * constructor receives a message on every bind, on every tap, and after updateStatus finishes the
 * accept or refuse work it runs on an RxTask.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.api.bean.Conversation;
import com.garvira.framework.util.AppContext;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.R;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;
import com.garvira.talkeer.presentation.view.activity.Contact.NoticeActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.EssaymarkingdetailsActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ShortCommentsActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionCommentsActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationcriticismActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.util.LogUtil;
import com.tubb.smrv.SwipeMenuLayout;
import com.garvira.framework.util.Constants.NotificationType;
import com.garvira.talkeer.presentation.view.activity.Contact.SuggestActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NoticeDynamicDetailedActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.NotieTeacherVideoDetailActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.SendTeachingVideoActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeachViewCommesActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeacherVideoDetailActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamicActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSDetailActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSResultsActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSlistActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LanguageShowCommenListActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.NoticeLSDetailActivity;
import com.garvira.talkeer.presentation.view.activity.myinvitations.LikerListActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.MyTeacherContextActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.SelectTouringActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.TeachLangsAppActivity;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.activity.Chat.GroupDataActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NociteEssayContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NoticeReadMeContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeComments;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.NoticeQuestionContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.NoticeTranslationContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationContextActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.HobbyActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.InterestActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailContextActivity;
import com.garvira.talkeer.presentation.view.activity.misc.NoticeImageActivity;
import com.garvira.talkeer.presentation.view.activity.pay.UserTablearActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.ContractdetailsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * In the code here, the items list is only read, and its entries are removed and re-inserted at
 * the same index with fields changed in place; the list itself is filled by whoever holds the
 * adapter through the public items field.
 */
public final class NoticeListAdapter extends RecyclerView.Adapter {
    /**
     * The one color given to every TextAppearanceSpan that highlights a name or value in a row.
     * Only the adviceTeachLanguageNotification branch builds a second ColorStateList, with the
     * same value, for its language range.
     */
    ColorStateList textColor = ColorStateList.valueOf(-13355980);
    /**
     * One bold StyleSpan is shared by every row. It can sit in several
     * builders at once, but within one builder it marks only one range, so a second bold range in
     * the same builder needs its own StyleSpan.
     */
    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    /**
     * Backing list for the rows: getItemCount returns its size, and the position stored in each
     * row's time tag indexes straight into it. The list must keep the same order between a bind
     * and a tap on that row, or the tap acts on whatever item now sits at that index.
     */
    public List<Conversation> items = new ArrayList<>();
    /**
     * Receives empty message 11 on every bind, message 5656 with the tapped position as a String
     * on every icon or body tap, and empty message 10 after updateStatus has done its work.
     */
    Handler handler;
    /**
     * Passed as the size argument of every TextAppearanceSpan built here; while it is 0 the span
     * leaves the text size as the view has it and only applies textColor.
     */
    int offset = 0;

    /**
     * Holds the views of one inflated notice_list_item_layout, looked up by id once when the
     * holder is created. bindNotice rewrites their content, visibility and listeners every time
     * the holder is reused for another position.
     */
    public static final class NoticeViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView noticeText;
        TextView timeText;
        LinearLayout controlLayout;
        TextView refuseButton;
        TextView acceptButton;
        TextView stateText;
        LinearLayout contentLayout;
        SwipeMenuLayout swipeMenuLayout;
        TextView deleteButton;
        public NoticeViewHolder(View itemView) {
            super(itemView);
            // The SwipeMenuLayout wraps the whole row; the delete listener closes its menu with
            // smoothCloseMenu before the delete task runs.
            swipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.sml);
            noticeText = (TextView) itemView.findViewById(R.id.notice_text_view);
            timeText = (TextView) itemView.findViewById(R.id.notice_layout_text_tiem);
            icon = (ImageView) itemView.findViewById(R.id.fends_item_icon);
            // The accept and refuse views are cast to Button and stored as TextView, which
            // compiles because Button extends TextView; the adapter only calls setVisibility and
            // setOnClickListener on them.
            refuseButton = (Button) itemView.findViewById(R.id.notice_button_Refused);
            acceptButton = (Button) itemView.findViewById(R.id.notice_button_accept);
            controlLayout = (LinearLayout) itemView.findViewById(R.id.notice_control_layout);
            stateText = (TextView) itemView.findViewById(R.id.accepting_state);
            // smContentView takes the row's background color and the body click listener, so a tap
            // anywhere on the content area goes through the body dispatch, not the icon dispatch.
            contentLayout = (LinearLayout)itemView.findViewById(R.id.smContentView);
            deleteButton = (TextView) itemView.findViewById(R.id.btnDelete);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNotice((NoticeViewHolder) holder, position);
    }

    /**
     * Source of every localized string in the sentences, of every Glide.with call and of every
     * startActivity in the open* methods.
     */
    Context context;

    /**
     * Stores only the context and the handler; items starts as an empty ArrayList and is filled
     * from outside through the public field.
     */
    public NoticeListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Fills one row from items.get(position). Steps common to all rows come first: the position
     * tag, the background by owner id, a handler message, a NotificationSender update, the time
     * text, hiding of the invitation controls and the delete listener. Then one branch, chosen by
     * getTitle, sets the image and text; a title matching no branch leaves both as the recycled
     * holder had them. The icon and body listeners are installed last, for every title.
     */
    private void bindNotice(final NoticeViewHolder holder, final int position) {
        final Conversation notice = this.items.get(position);
        // The tag holds the position at bind time. Every click handler below reads it back as an
        // Integer and passes it to an open* method, so rebinding the holder for another row also
        // moves where its taps go.
        holder.timeText.setTag(Integer.valueOf(position));

        // An owner id of exactly "1" gives a white background and any other value the Lightblue
        // color; getOwnerId must not be null because equals is called on it directly.
        if(notice.getOwnerId().equals("1")){
            holder.contentLayout.setBackgroundResource(R.color.white);
        } else {
            holder.contentLayout.setBackgroundResource(R.color.Lightblue);
        }
        // Sent once per bind, so scrolling through the list sends one message per row that comes
        // into view.
        handler.sendEmptyMessage(11);
        // Any exception from NotificationSender is printed and swallowed so the row still renders;
        // getSecret and the item are passed to updateNotificationInfo as they are.
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationInfo(notice.getSecret(), notice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("___bNotification______", notice.getTopic().toString() + "______________" + position + "____" + notice.getTitle().toString());
        // The pattern carries a space on each side, so the time text shows as " yyyy-MM-dd
        // HH:mm:ss " with padding; a new formatter is built on every bind.
        SimpleDateFormat sdf = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss ");
        holder.timeText.setText(sdf.format(notice.getCreatedDate()));
        // Hidden first because holders are reused across positions. Only the friendInvitation and
        // chatroomInvitation branches make any of these three views visible again, so every other
        // kind shows neither buttons nor state text.
        holder.acceptButton.setVisibility(View.GONE);
        holder.refuseButton.setVisibility(View.GONE);
        holder.stateText.setVisibility(View.GONE);
        // Delete acts on the notice captured at bind time and passes it to NoticeListAdapterDeleteNoticeTask together
        // with this adapter.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                holder.swipeMenuLayout.smoothCloseMenu();
                new NoticeListAdapterDeleteNoticeTask(NoticeListAdapter.this, notice).execute();
            }
        });
        // For friend invitations the secret drives the controls. "0" shows both accept and refuse,
        // "2" shows the Hasrefusedto text, and any other usable value shows the Haveaccepted text.
        // An unusable secret leaves all three views hidden.
        if (Constants.NotificationType.friendInvitation.name().equals(notice.getTitle())) {
            if (CommonUtils.isUsableString(notice.getSecret())) {
                if (notice.getSecret().equals("0")) {
                    holder.acceptButton.setVisibility(View.VISIBLE);
                    holder.refuseButton.setVisibility(View.VISIBLE);
                } else if (notice.getSecret().equals("2")) {
                    holder.stateText.setText(context.getString(R.string.Hasrefusedto));
                    holder.stateText.setVisibility(View.VISIBLE);
                } else {
                    holder.stateText.setText(context.getString(R.string.Haveaccepted));
                    holder.stateText.setVisibility(View.VISIBLE);
                }
            }
            // The sender name is read from getExtra and the image path from getStatus; most
            // name-based branches below use this same pairing, and a row whose name is not usable
            // gets neither image nor text here.
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String introduction = name + " " + context.getString(R.string.Toapplyfortoaddyouasafriend);
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                // buildImageUrl turns the stored path into a URL. When that result is not usable,
                // the bundled chan_icons drawable is loaded instead, so within this branch Glide
                // always gets a source for the icon.
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                // Accept passes "1" and refuse passes "2" to updateStatus, both with the item
                // captured at bind time rather than the one at the tag's index.
                holder.acceptButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        NoticeListAdapter.this.updateStatus("1", notice);
                    }
                });
                holder.refuseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        NoticeListAdapter.this.updateStatus("2", notice);
                    }
                });
                // replace swaps each newline for a single space, which keeps the length unchanged,
                // so offsets measured on introduction still fit the builder. Example: "Ann\nhi"
                // and "Ann hi" both have 6 characters, and the name range 0 to 3 is the same in
                // each.
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                if (CommonUtils.isUsableString(notice.getExtra())) {
                    // The name range 0 to getExtra().length() is colored with textColor and then
                    // bolded with the shared boldSpan. With the name "Ann", both spans cover
                    // indices 0 to 3: the name and nothing after it.
                    builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.dynamicLike.name().equals(notice.getTitle())) {
            // Picks one of four sentences from two tests: isDynamicValid selects
            // R.string.Praiseyourdynamic or R.string.Praiseyourformerlydynamic, and a usable token
            // adds it in curly quotes with a trailing space. Example: a valid item with token
            // "Hello" reads name, space, the Praiseyourdynamic string, then “Hello” and a space;
            // without a token the sentence ends at the string.
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String introduction = notice.isDynamicValid()
                        ? CommonUtils.isUsableString(notice.getToken())
                        ? name + " " + context.getString(R.string.Praiseyourdynamic) + " “" + notice.getToken() + "” "
                        : name + " " + context.getString(R.string.Praiseyourdynamic)
                        : CommonUtils.isUsableString(notice.getToken())
                        ? name + " " + context.getString(R.string.Praiseyourformerlydynamic) + " “" + notice.getToken() + "” "
                        : name + " " + context.getString(R.string.Praiseyourformerlydynamic);
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                if (CommonUtils.isUsableString(notice.getExtra())) {
                    builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // Both styles are set only for a usable name, and the name opens the sentence,
                    // so the range 0 to name length always lies inside the builder.
                    builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.acceptInvitation.name().equals(notice.getTitle())) {
            // Same structure as friendInvitation without controls: the name, a space and
            // R.string.Acceptedyourfriendrequest, with the name styled at the start.
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String introduction = name + " " + context.getString(R.string.Acceptedyourfriendrequest);
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                if (CommonUtils.isUsableString(notice.getExtra())) {
                    builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // This color span sits outside the usable-name test, but the whole branch only
                // runs for a usable name and the sentence starts with it, so the range 0 to
                // getExtra().length() always exists.
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.profile.name().equals(notice.getTitle())) {
            // Here getExtra holds a JSON object with at least nickname and avatar, and getTopic
            // holds a JSON object whose types array lists the changed fields. One sentence is
            // built from both, with image and text set only when a nickname is found.
            String enlange = "";
            String nickname = "";
            Log.e("_________profileprofilprofileprofilee______", notice.getExtra() + "__________________________" + notice.getTopic().toString());
            JSONObject user_info_Jsb = null;
            // Name written before the change text; cleared when the change is a nickname change
            String senderName = "";
            try {
                // A JSON error is printed and a null getExtra is caught as NullPointerException;
                // in either case nickname stays empty and the usable-nickname test below skips all
                // rendering for this row.
                user_info_Jsb = new JSONObject(notice.getExtra());
                senderName = user_info_Jsb.getString("nickname");
                enlange = user_info_Jsb.getString("avatar");
                nickname = senderName;
            } catch (JSONException e2) {
                e2.printStackTrace();
            } catch (NullPointerException e3) {
                // no profile data attached
            }
            // Without a usable nickname, neither the icon nor the text is set in this bind.
            if (CommonUtils.isUsableString(nickname)) {
                holder.noticeText.setText(nickname);
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(enlange);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                // Summary of the changed profile fields
                String text = "";
                try {
                    Log.e("___JSONArray______user_info_Jsb__", user_info_Jsb.toString());
                    // Each entry's type key selects a phrase. Phrases are appended in array order
                    // with no separator between them. A JSON error part way through keeps the
                    // phrases already added and drops the rest, and the sentence is still built
                    // below.
                    JSONArray jsar = new JSONObject(notice.getTopic().toString()).getJSONArray("types");
                    Log.e("___JSONArray______jsar__", jsar.toString());
                    for (int i = 0; i < jsar.length(); i++) {
                        JSONObject js = jsar.getJSONObject(i);
                        Log.e("___JSONArray______js__", jsar.toString());
                        String jst = js.getString("type");
                        // A sex value of "0" maps to R.string.man and every other value to
                        // R.string.female; the value is read from the extra JSON, not from the
                        // types entry.
                        if (jst.equals("sex")) {
                            String sex = user_info_Jsb.getString("sex").equals("0")
                                    ? context.getString(R.string.man)
                                    : context.getString(R.string.female);
                            text = text + context.getString(R.string.Modifiedtheender) + " : " + sex;
                        } else if (jst.equals("nickname")) {
                            // A nickname change replaces the whole text instead of appending to
                            // it, clears senderName and makes nickname the old name. Example:
                            // preNickname "Ann" and new nickname "Bo" give "Ann", the
                            // Changetheusername string, " : Bo"; senderName is "", the leading
                            // space is trimmed below, and the bold covers "Ann" at 0 to 3.
                            senderName = "";
                            String preNickname = js.getString("preNickname");
                            nickname = preNickname;
                            text = preNickname + " " + context.getString(R.string.Changetheusername) + " : " + user_info_Jsb.getString("nickname");
                        } else if (jst.equals("avatar")) {
                            text = text + context.getString(R.string.Updatedtheavatar);
                        } else if (jst.equals("cover")) {
                            text = text + context.getString(R.string.Updatedhecover);
                        } else if (jst.equals("fromAreaId")) {
                            text = text + context.getString(R.string.Updatedfromtheground) + " : " + user_info_Jsb.getString("fromArea");
                        } else if (jst.equals("atAreaId")) {
                            text = text + context.getString(R.string.Updatedthelocation) + " : " + user_info_Jsb.getString("atArea");
                        } else if (jst.equals("natLanId")) {
                            text = text + context.getString(R.string.Updatenativespeakers) + " : " + user_info_Jsb.getString("nativeLang");
                        } else if (jst.equals("teachLangs")) {
                            // Each id in teachLangsId is looked up in
                            // DynamicPresenter2.languageConfig, whose values are comma-separated
                            // strings; the value is split on the comma and one part chosen by the
                            // saved app language.
                            JSONArray teachLangsId = user_info_Jsb.getJSONArray("teachLangsId");
                            String teachLangs = "";
                            for (int j = 0; j < teachLangsId.length(); j++) {
                                String langId = teachLangsId.getString(j);
                                String languageStr = "";
                                if (CommonUtils.isUsableString(langId) && DynamicPresenter2.languageConfig != null) {
                                    // Starts as two empty parts, so a failed lookup still leaves
                                    // an array to index and yields an empty name for this id.
                                    String[] split = new String[]{languageStr, languageStr};
                                    try {
                                        split = DynamicPresenter2.languageConfig.getString(langId).split(",");
                                    } catch (JSONException e4) {
                                        e4.printStackTrace();
                                    }
                                    Log.e("_______jsonObjectjsonObject______", langId + "________" + teachLangsId.toString());
                                    // The saved language preference picks the part: "en" takes the
                                    // second and any other value, including the "zh" default for
                                    // an empty preference, takes the first. With a config value
                                    // "A,B", en shows "B" and zh shows "A"; a value without a
                                    // comma gives "" for en, since the length checks guard both
                                    // indexes.
                                    String lang = PrefStore.open(null).getValue("language", "").toString();
                                    if (!CommonUtils.isUsableString(lang)) {
                                        lang = "zh";
                                    }
                                    if (lang.equals("en")) {
                                        languageStr = split.length > 1 ? split[1] : "";
                                    } else {
                                        lang.equals("zh");
                                        languageStr = split.length > 0 ? split[0] : "";
                                    }
                                }
                                // Every name, even an empty one, is followed by a full-width
                                // comma, and the substring below cuts the last character. Example:
                                // names "A" and "B" give "A，B，", shown as "A，B"; an empty array
                                // gives "" and skips the cut.
                                teachLangs = teachLangs + languageStr + "，";
                            }
                            text = text + context.getString(R.string.Updatedprofessorlanguage) + " : " + (teachLangs.isEmpty() ? "" : teachLangs.substring(0, teachLangs.length() - 1));
                        } else if (jst.equals("learnLangs")) {
                            // Same lookup as teachLangs over learnLangsId, except that the id is
                            // looked up whenever the config is loaded, without first testing the
                            // id for usability.
                            JSONArray teachLangsId2 = user_info_Jsb.getJSONArray("learnLangsId");
                            String teachLangs2 = "";
                            for (int j2 = 0; j2 < teachLangsId2.length(); j2++) {
                                String langId2 = teachLangsId2.getString(j2);
                                String languageStr2 = "";
                                if (DynamicPresenter2.languageConfig != null) {
                                    String[] split2 = new String[]{languageStr2, languageStr2};
                                    try {
                                        split2 = DynamicPresenter2.languageConfig.getString(langId2).split(",");
                                    } catch (JSONException e5) {
                                        e5.printStackTrace();
                                    }
                                    String lang2 = PrefStore.open(null).getValue("language", "").toString();
                                    if (!CommonUtils.isUsableString(lang2)) {
                                        lang2 = "zh";
                                    }
                                    if (lang2.equals("en")) {
                                        languageStr2 = split2.length > 1 ? split2[1] : "";
                                    } else {
                                        lang2.equals("zh");
                                        languageStr2 = split2.length > 0 ? split2[0] : "";
                                    }
                                }
                                teachLangs2 = teachLangs2 + languageStr2 + "，";
                            }
                            text = text + context.getString(R.string.Updatelanguagelearning) + " : " + (teachLangs2.isEmpty() ? "" : teachLangs2.substring(0, teachLangs2.length() - 1));
                        } else if (jst.equals("audioIntro")) {
                            text = text + context.getString(R.string.Updatedtheaudiointroducemyself);
                        } else if (jst.equals("videoIntro")) {
                            text = text + context.getString(R.string.Updatedthevideointroducemyself);
                        } else if (jst.equals("profile")) {
                            // A description longer than 50 characters shows only its first 50.
                            // Example: a 60-character description shows characters 0 through 49;
                            // one of exactly 50 is shown whole.
                            if (user_info_Jsb.getString("desc").toString().length() > 50) {
                                text = text + context.getString(R.string.Updatedthedescribedindividuals) + " : " + user_info_Jsb.getString("desc").toString().substring(0, 50);
                            } else {
                                text = text + context.getString(R.string.Updatedthedescribedindividuals) + " : " + user_info_Jsb.getString("desc").toString();
                            }
                        } else if (jst.equals("birthday")) {
                            text = text + context.getString(R.string.Updatedthebirthday);
                        } else {
                            text = text + context.getString(R.string.Updatethepersonalinformation);
                        }
                    }
                } catch (JSONException e6) {
                    e6.printStackTrace();
                }
                // senderName is the nickname unless a nickname change cleared it; in that case the
                // string begins with a space, which the test below drops so the old name starts at
                // index 0, where the bold range expects it.
                String introduction2 = senderName + " " + text;
                if (introduction2.startsWith(" ")) {
                    introduction2 = introduction2.substring(1, introduction2.length());
                }
                String introduction3 = introduction2.replace("\n", " ");
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction3.replace("\n", " "));
                if (CommonUtils.isUsableString(nickname)) {
                    // Bold and color cover nickname.length() characters from index 0, which after
                    // a nickname change is the length of the old name now at the front.
                    builder.setSpan(boldSpan, 0, nickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.joinChattroom.name().equals(notice.getTitle())) {
            // Besides the name at the start, the group name from getLastSender, quoted at the end
            // of the sentence, gets a fresh bold span and its own color span.
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                Log.e("____6454564____________", notice.getExtra() + "____" + url);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String introduction = name + " " + context.getString(R.string.Jointhegroups) + " “" + notice.getLastSender() + "”";
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                if (CommonUtils.isUsableString(notice.getExtra())) {
                    // This branch sets boldSpan with SPAN_EXCLUSIVE_INCLUSIVE where most others
                    // use SPAN_INCLUSIVE_EXCLUSIVE; flags only govern text inserted at a span's
                    // edges, and the builder is not edited after these calls in this code.
                    builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                // The range comes from indexOf, which returns the first match, so if the sender
                // name already contains the group name the bold lands inside the sender name. The
                // group name must occur in the sentence, because a start of -1 makes setSpan
                // throw.
                builder.setSpan(new StyleSpan(Typeface.BOLD), introduction.indexOf(notice.getLastSender()), introduction.indexOf(notice.getLastSender()) + notice.getLastSender().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), introduction.indexOf(notice.getLastSender()), introduction.indexOf(notice.getLastSender()) + notice.getLastSender().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.createChatroom.name().equals(notice.getTitle())) {
            // The image path comes from getDraft here rather than getStatus. The group name is
            // quoted with a space before the closing quote, and only the sender name is styled.
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getDraft();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String introduction = name + " " + context.getString(R.string.Createanewchatroom) + " “" + notice.getLastSender() + " ”";
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                if (CommonUtils.isUsableString(notice.getExtra())) {
                    builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.phoneLike.name().equals(notice.getTitle())) {
            // Sentence is the name, a space and R.string.Praiseyourpicture; only the leading name
            // is bolded and colored.
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String introduction = name + " " + context.getString(R.string.Praiseyourpicture);
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                if (CommonUtils.isUsableString(notice.getExtra())) {
                    builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.createPhoto.name().equals(notice.getTitle())) {
            // Same shape as phoneLike with R.string.Postedaphoto after the name.
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String introduction = name + " " + context.getString(R.string.Postedaphoto);
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                if (CommonUtils.isUsableString(notice.getExtra())) {
                    builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.friend.name().equals(notice.getTitle())) {
            // Names two people: the sender from getExtra and a second person from getLastSender,
            // joined by R.string.to and followed by R.string.Becomeagoodfriend. This branch does
            // not first set the bare name as text.
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String introduction = name + " " + context.getString(R.string.to) + " " + notice.getLastSender() + " " + context.getString(R.string.Becomeagoodfriend);
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                if (CommonUtils.isUsableString(notice.getExtra())) {
                    builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                // The second name is styled only when usable, with a fresh StyleSpan; its range
                // comes from indexOf over the whole sentence, so the first occurrence wins.
                if (CommonUtils.isUsableString(notice.getLastSender())) {
                    builder.setSpan(new StyleSpan(Typeface.BOLD), introduction.indexOf(notice.getLastSender()), introduction.indexOf(notice.getLastSender()) + notice.getLastSender().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), introduction.indexOf(notice.getLastSender()), introduction.indexOf(notice.getLastSender()) + notice.getLastSender().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.createDynamic.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String introduction;
                if (CommonUtils.isUsableString(notice.getToken())) {
                    introduction = name + " " + context.getString(R.string.Releasedthenewdynamic) + " “" + notice.getToken() + "” ";
                } else {
                    introduction = name + " " + context.getString(R.string.Releasedthenewdynamic);
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                if (CommonUtils.isUsableString(notice.getExtra())) {
                    builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.createFmr.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String header = " " + context.getString(R.string.Pronunciationpractice) + " : " + name;
                String introduction = header + " " + context.getString(R.string.Publisha) + " “" + notice.getToken() + "” ";
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                // The bold end is label length + 4 + name length, which equals the header length:
                // one leading space plus the three characters of " : ". Example: an 8-character
                // label and the name "Ann" give 8 + 4 + 3 = 15, the length of a header like "
                // Practice : Ann".
                builder.setSpan(boldSpan, 0, context.getString(R.string.Pronunciationpractice).length() + 4 + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, context.getString(R.string.Pronunciationpractice).length() + 4 + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.createArticle.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String header = " " + context.getString(R.string.Essaymarkingreview) + " : " + name;
                String introduction = header + " " + context.getString(R.string.Releasedashortarticle) + " “" + notice.getToken() + "” " + context.getString(R.string.Correctsseekingcomment);
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                // The Essaymarkingreview label is read again for each span, so both spans get the
                // same end, label length + 4 + name length, covering exactly the header.
                builder.setSpan(boldSpan, 0, context.getString(R.string.Essaymarkingreview).length() + 4 + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, context.getString(R.string.Essaymarkingreview).length() + 4 + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.articleInvitation.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String header = " " + context.getString(R.string.Essaymarkingreview) + " : " + name;
                String introduction = header + " " + context.getString(R.string.Inviteyoutotheessay) + " “" + notice.getToken() + "” ";
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, context.getString(R.string.Essaymarkingreview).length() + 4 + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, context.getString(R.string.Essaymarkingreview).length() + 4 + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.createArtComment.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String header = " " + context.getString(R.string.Essaymarkingreview) + " : " + name;
                String introduction = header + " " + context.getString(R.string.Foryouressay) + " “" + notice.getToken() + "” ";
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, context.getString(R.string.Essaymarkingreview).length() + 4 + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, context.getString(R.string.Essaymarkingreview).length() + 4 + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.createTranslation.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String header = " " + context.getString(R.string.translations) + " : " + name;
                String introduction = header + " " + context.getString(R.string.notetranslations) + " “" + notice.getToken() + "” ";
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, context.getString(R.string.translations).length() + 4 + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, context.getString(R.string.translations).length() + 4 + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.translationInvitation.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String header = " " + context.getString(R.string.translations) + " : " + name;
                String introduction = header + " " + context.getString(R.string.Inviteyoutotranslatepostsorcomments) + " “" + notice.getToken() + "” ";
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, context.getString(R.string.translations).length() + 4 + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, context.getString(R.string.translations).length() + 4 + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.adviceTeachLanguageNotification.name().equals(notice.getTitle())) {
            if (CommonUtils.isUsableString(notice.getParam())) {
                try {
                    JSONObject jsonObject = new JSONObject(notice.getStatus());
                    // resolveImageUrl is used on this path, not buildImageUrl as in the name-based
                    // branches; an unusable result falls back to chan_icons.
                    String avatarUrl = MediaFiles.resolveImageUrl(jsonObject.getString("currentMemberAvatar"));
                    if (CommonUtils.isUsableString(avatarUrl)) {
                        Glide.with(context).load(avatarUrl).into(holder.icon);
                    } else {
                        Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                    }
                    String languageName = "";
                    if (CommonUtils.isUsableString(jsonObject.getString("langId"))) {
                        String langId = jsonObject.getString("langId");
                        if (DynamicPresenter2.languageConfig != null) {
                            String[] split = new String[]{languageName, languageName};
                            try {
                                // The language name is looked up as in the profile branch, but
                                // split[1] or split[0] is taken without a length check, so for en
                                // the config value must hold two comma-separated parts.
                                split = DynamicPresenter2.languageConfig.getString(langId).split(",");
                            } catch (JSONException e7) {
                                e7.printStackTrace();
                            }
                            String lang = PrefStore.open(null).getValue("language", "").toString();
                            if (!CommonUtils.isUsableString(lang)) {
                                lang = "zh";
                            }
                            if (lang.equals("en")) {
                                languageName = split[1];
                            } else {
                                lang.equals("zh");
                                languageName = split[0];
                            }
                        }
                    }
                    // The sentence is the member name, R.string.suggestthatyouteach, the language
                    // name and R.string.dian, each separated by one space.
                    String introduction = jsonObject.getString("currentMemberName").toString() + " " + context.getString(R.string.suggestthatyouteach) + " " + languageName + " " + context.getString(R.string.dian);
                    SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                    builder.setSpan(boldSpan, 0, jsonObject.getString("currentMemberName").toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, jsonObject.getString("currentMemberName").toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    ColorStateList textColor2 = ColorStateList.valueOf(-13355980);
                    // begin comes from indexOf, so the first occurrence of the language name in
                    // the sentence gets the second bold and color; end is begin plus the name's
                    // length.
                    int begin = introduction.indexOf(languageName);
                    int end = languageName.length() + begin;
                    builder.setSpan(styleSpan, begin, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor2, null), begin, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.noticeText.setText(builder);
                } catch (JSONException e8) {
                    e8.printStackTrace();
                }
            }
        } else if (Constants.NotificationType.adviceLearnLanguageNotification.name().equals(notice.getTitle())) {
            if (CommonUtils.isUsableString(notice.getParam())) {
                try {
                    JSONObject jsonObject2 = new JSONObject(notice.getStatus());
                    String avatarUrl = MediaFiles.resolveImageUrl(jsonObject2.getString("currentMemberAvatar"));
                    if (CommonUtils.isUsableString(avatarUrl)) {
                        Glide.with(context).load(avatarUrl).into(holder.icon);
                    } else {
                        Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                    }
                    String introduction = jsonObject2.getString("currentMemberName").toString() + " " + context.getString(R.string.learninglearninglearning) + " " + context.getString(R.string.dian);
                    SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                    builder.setSpan(boldSpan, 0, jsonObject2.getString("currentMemberName").toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, jsonObject2.getString("currentMemberName").toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.noticeText.setText(builder);
                } catch (JSONException e9) {
                    e9.printStackTrace();
                }
            }
        } else if (Constants.NotificationType.createTranslated.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String header = " " + context.getString(R.string.translations) + " : " + name;
                String introduction = header + " " + context.getString(R.string.Translationofpostorcomment) + " “" + notice.getToken() + "” ";
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, context.getString(R.string.translations).length() + 4 + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, context.getString(R.string.translations).length() + 4 + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.createArtRevise.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String header = " " + context.getString(R.string.Essaymarkingreview) + " : " + name;
                String topic = notice.getTopic().toString();
                String introduction;
                try {
                    JSONObject jsonObjectq = new JSONObject(topic);
                    introduction = jsonObjectq.has("reviseType")
                            ? jsonObjectq.getString("reviseType").equals("revise")
                            ? header + " " + context.getString(R.string.Foryouressay_pigai) + " “" + notice.getToken() + "” "
                            : header + " " + context.getString(R.string.Foryouressay) + " “" + notice.getToken() + "” "
                            : header + " " + context.getString(R.string.Foryouressay_pigai) + " “" + notice.getToken() + "” ";
                } catch (JSONException e10) {
                    e10.printStackTrace();
                    // On a topic that fails to parse, only the header is shown; the bold end of
                    // label length + 4 + name length equals the header length, so the spans still
                    // fit.
                    introduction = header;
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, context.getString(R.string.Essaymarkingreview).length() + 4 + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, context.getString(R.string.Essaymarkingreview).length() + 4 + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.createFmrFollow.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String header = " " + context.getString(R.string.Pronunciationpractice) + " : " + name;
                String introduction = header + " " + context.getString(R.string.AttendedaReadaftermeexercises) + " “" + notice.getToken() + "” ";
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, context.getString(R.string.Pronunciationpractice).length() + 4 + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, context.getString(R.string.Pronunciationpractice).length() + 4 + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.createFmrFc.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String header = " " + context.getString(R.string.Pronunciationpractice) + " : " + name;
                String introduction = header + " " + context.getString(R.string.AttendedaReadaftermeexercisess) + " “" + notice.getToken() + "” ";
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, context.getString(R.string.Pronunciationpractice).length() + 4 + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, context.getString(R.string.Pronunciationpractice).length() + 4 + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.createArticleReviseComment.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String header = " " + context.getString(R.string.Essaymarking) + " : " + name;
                String introduction = header + " " + context.getString(R.string.Ireviewedthecorrectionsofawritingexercise) + " “" + notice.getToken() + "” ";
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, context.getString(R.string.Essaymarking).length() + 4 + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, context.getString(R.string.Essaymarking).length() + 4 + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.createArticleComComment.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String header = " " + context.getString(R.string.Essaymarking) + " : " + name;
                String introduction = header + " " + context.getString(R.string.Commentonawritingexercise) + " “" + notice.getToken() + "” ";
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, context.getString(R.string.Essaymarking).length() + 4 + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, context.getString(R.string.Essaymarking).length() + 4 + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.createQaAnswerComment.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String header = " " + context.getString(R.string.questionandanswer) + " : " + name;
                String introduction = header + " " + context.getString(R.string.Commentquestionandansweranswer) + " “" + notice.getToken() + "” ";
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, context.getString(R.string.questionandanswer).length() + 4 + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, context.getString(R.string.questionandanswer).length() + 4 + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.createTranslatedComment.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String header = " " + context.getString(R.string.translations) + " : " + name;
                String introduction = header + " " + context.getString(R.string.Hecommentednatranslatedtranslation) + " “" + notice.getToken() + "” ";
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, context.getString(R.string.translations).length() + 4 + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, context.getString(R.string.translations).length() + 4 + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.addWorkExperienceNotification.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                // A getDraft of "0" selects R.string.is and any other value R.string.Onceinthe;
                // getDraft must not be null. Both begin with the opening curly quote that the
                // sentence closes after the token, two spaces each side.
                String is = notice.getDraft().equals("0") ? "“" + context.getString(R.string.is)
                        : "“" + context.getString(R.string.Onceinthe);
                String introduction = name + " " + context.getString(R.string.addedaworkexperience) + is + " " + notice.getLastSender() + "  " + notice.getToken() + "  ”";
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.addEducationExperienceNotification.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String is2 = notice.getDraft().equals("0") ? "“" + context.getString(R.string.iss)
                        : "“" + context.getString(R.string.Onceinths);
                String introduction = name + " " + context.getString(R.string.addedlearningexperience) + is2 + " " + notice.getLastSender() + "  " + notice.getToken() + "  ”";
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.tagAuditPassNotification.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            holder.noticeText.setText(notice.getExtra());
            String avatar = notice.getStatus();
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            String url = MediaFiles.buildImageUrl(avatar);
            if (CommonUtils.isUsableString(url)) {
                Glide.with(context).load(url).into(holder.icon);
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
            }
            // A getLastSender of "profession" selects R.string.Theprofessiontopictag and any other
            // value R.string.Thehobbytopictag.
            String topic = notice.getLastSender().equals("profession") ? context.getString(R.string.Theprofessiontopictag) : context.getString(R.string.Thehobbytopictag);
            String lang = PrefStore.open(null).getValue("language", "").toString();
            // For a saved app language that is usable and not "zh", and a usable getGroupId, the
            // draft is overwritten with getGroupId. The change is made on the list item itself, so
            // later binds of this item already see the group id in getDraft.
            if (CommonUtils.isUsableString(lang) && !lang.equals("zh") && CommonUtils.isUsableString(notice.getGroupId())) {
                notice.setDraft(notice.getGroupId());
            }
            String introduction = name + topic + " " + notice.getDraft() + " " + context.getString(R.string.gotapprovedThanksforyoursupportforthedevelopmentofTalkeercommunity);
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            // The tag name is found with indexOf, so if it also occurs earlier, inside the name or
            // the tag phrase, that first match is the one styled.
            builder.setSpan(boldSpan, introduction.indexOf(notice.getDraft()), introduction.indexOf(notice.getDraft()) + notice.getDraft().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), introduction.indexOf(notice.getDraft()), introduction.indexOf(notice.getDraft()) + notice.getDraft().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.tagUseExistingTagNotification.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            holder.noticeText.setText(notice.getExtra());
            String avatar = notice.getStatus();
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            String url = MediaFiles.buildImageUrl(avatar);
            if (CommonUtils.isUsableString(url)) {
                Glide.with(context).load(url).into(holder.icon);
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
            }
            String topic2 = notice.getLastSender().equals("profession") ? context.getString(R.string.Theprofessiontopictagyousubmittedhasbeenauditedandmodifitedto) : context.getString(R.string.Theprohobbyontopictagyousubmittedhasbeenauditedandmodifitedto);
            String lang = PrefStore.open(null).getValue("language", "").toString();
            if (CommonUtils.isUsableString(lang) && !lang.equals("zh") && CommonUtils.isUsableString(notice.getGroupId())) {
                notice.setDraft(notice.getGroupId());
            }
            String introduction = name + topic2 + " " + notice.getDraft() + " " + context.getString(R.string.ThanksforyousupportfothedevelopmentTalkeercommunity);
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            builder.setSpan(boldSpan, introduction.indexOf(notice.getDraft()), introduction.indexOf(notice.getDraft()) + notice.getDraft().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), introduction.indexOf(notice.getDraft()), introduction.indexOf(notice.getDraft()) + notice.getDraft().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.readAloudPracticeCommentNotification.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            holder.noticeText.setText(notice.getExtra());
            String avatar = notice.getStatus();
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            String url = MediaFiles.buildImageUrl(avatar);
            if (CommonUtils.isUsableString(url)) {
                Glide.with(context).load(url).into(holder.icon);
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
            }
            String introduction;
            // Three cases: a usable getParam equal to the current member id selects
            // R.string.commentedonyouraudiopracticeinthecontes, a usable getParam for anyone else
            // selects R.string.Italsocommentedontherecordingofthegame, and an unusable getParam
            // falls back to the first string.
            if (CommonUtils.isUsableString(notice.getParam())) {
                if (AppContext.instance.getMemberId().equals(notice.getParam())) {
                    introduction = name + " " + context.getString(R.string.commentedonyouraudiopracticeinthecontes) + " “" + notice.getDraft() + "“";
                } else {
                    introduction = name + " " + context.getString(R.string.Italsocommentedontherecordingofthegame) + " “" + notice.getDraft() + "“";
                }
            } else {
                introduction = name + " " + context.getString(R.string.commentedonyouraudiopracticeinthecontes) + " “" + notice.getDraft() + "“";
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.readAloudPracticeCommentOtherReviewerNotification.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            holder.noticeText.setText(notice.getExtra());
            String avatar = notice.getStatus();
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            String url = MediaFiles.buildImageUrl(avatar);
            if (CommonUtils.isUsableString(url)) {
                Glide.with(context).load(url).into(holder.icon);
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
            }
            String introduction;
            if (CommonUtils.isUsableString(notice.getParam())) {
                if (AppContext.instance.getMemberId().equals(notice.getParam())) {
                    introduction = name + " " + context.getString(R.string.commentedonyouraudiopracticeinthecontes) + " “" + notice.getDraft() + "“";
                } else {
                    introduction = name + " " + context.getString(R.string.Italsocommentedontherecordingofthegame) + " “" + notice.getDraft() + "“";
                }
            } else {
                introduction = name + " " + context.getString(R.string.commentedonyouraudiopracticeinthecontes) + " “" + notice.getDraft() + "“";
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.readAloudMaterialAdoptNotification.name().equals(notice.getTitle())) {
            String avatar = notice.getStatus();
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            String url = MediaFiles.buildImageUrl(avatar);
            if (CommonUtils.isUsableString(url)) {
                Glide.with(context).load(url).into(holder.icon);
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
            }
            String introduction = context.getString(R.string.Youwerejustawarded) + notice.getExtra() + " " + context.getString(R.string.becausetheReadAloudContesttextyousubmittedisacceptedThankyouverymuch);
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            builder.setSpan(boldSpan, introduction.indexOf(notice.getExtra()), introduction.indexOf(notice.getExtra()) + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), introduction.indexOf(notice.getExtra()), introduction.indexOf(notice.getExtra()) + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.readAloudContestJoinFriendAndLikerNotification.name().equals(notice.getTitle())) {
            String avatar = notice.getStatus();
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            String url = MediaFiles.buildImageUrl(avatar);
            if (CommonUtils.isUsableString(url)) {
                Glide.with(context).load(url).into(holder.icon);
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
            }
            String introduction = notice.getExtra() + " " + context.getString(R.string.participatedinReadAloudcontest) + " “" + notice.getDraft() + "”";
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.readAloudContestJoinOtherParticipantNotification.name().equals(notice.getTitle())) {
            String avatar = notice.getStatus();
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            String url = MediaFiles.buildImageUrl(avatar);
            if (CommonUtils.isUsableString(url)) {
                Glide.with(context).load(url).into(holder.icon);
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
            }
            String introduction = notice.getExtra() + " " + context.getString(R.string.alsoparticipatedintheReadAloudcontest) + " “" + notice.getDraft() + "”";
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.teacherLessonPriceForceUpdateNotice.name().equals(notice.getTitle())) {
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            String introduction = String.format(context.getString(R.string.alsopaTalkeerTalkeerTalkeerTalkeeradAloudcontest), notice.getStatus());
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            int start = introduction.indexOf(notice.getStatus());
            int end = notice.getStatus().length() + start;
            builder.setSpan(boldSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.readAloudContestRewardNotification.name().equals(notice.getTitle())) {
            String avatar = notice.getStatus();
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            String url = MediaFiles.buildImageUrl(avatar);
            if (CommonUtils.isUsableString(url)) {
                Glide.with(context).load(url).into(holder.icon);
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
            }
            String introduction = context.getString(R.string.CongratsthatyoubecomeaReadAloudcontestwinnerawardedRMB) + " " + notice.getExtra() + " " + context.getString(R.string.RMBs);
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            builder.setSpan(boldSpan, introduction.indexOf(notice.getExtra()), introduction.indexOf(notice.getExtra()) + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), introduction.indexOf(notice.getExtra()), introduction.indexOf(notice.getExtra()) + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.memberLikerChangeNotification.name().equals(notice.getTitle())) {
            Log.e("_______getEnlangetEnlan______________", notice.getChatId() + "___________________________");
            String introduction = String.format(context.getString(R.string.updatfollowersedon), notice.getParam(), notice.getChatId());
            // getParam is the count: above 1 selects the updatfollowersedon template and 1 or
            // below updatfollowersedonss. Example: "3" uses the first and "1" the second. A
            // non-numeric getParam makes parseInt throw NumberFormatException; an unusable
            // getParam keeps the text formatted before the test.
            if (CommonUtils.isUsableString(notice.getParam())) {
                if (Integer.parseInt(notice.getParam()) > 1) {
                    introduction = String.format(context.getString(R.string.updatfollowersedon), notice.getParam(), notice.getChatId());
                } else {
                    introduction = String.format(context.getString(R.string.updatfollowersedonss), notice.getParam(), notice.getChatId());
                }
            }
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            // Both the count and getChatId are located with indexOf and get their own bold and
            // color; each must appear in the formatted text.
            int start = introduction.indexOf(notice.getParam());
            int end = notice.getParam().length() + start;
            builder.setSpan(boldSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            int start2 = introduction.indexOf(notice.getChatId());
            int end2 = notice.getChatId().length() + start2;
            builder.setSpan(new StyleSpan(Typeface.BOLD), start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), start2, end2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.readAloudContestEndNotification.name().equals(notice.getTitle())) {
            String avatar = notice.getStatus();
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            String url = MediaFiles.buildImageUrl(avatar);
            if (CommonUtils.isUsableString(url)) {
                Glide.with(context).load(url).into(holder.icon);
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
            }
            String introduction = context.getString(R.string.sssshiscontestisclosed) + " " + notice.getExtra() + " " + context.getString(R.string.andthersarewinners);
            // replaceAll reads "\n" as a regex matching a newline, which here has the same effect
            // as the replace used elsewhere and also keeps the length.
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replaceAll("\n", " "));
            builder.setSpan(boldSpan, introduction.indexOf(notice.getExtra()), introduction.indexOf(notice.getExtra()) + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), introduction.indexOf(notice.getExtra()), introduction.indexOf(notice.getExtra()) + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.readAloudContestPublishNotification.name().equals(notice.getTitle())) {
            // The text first shows getDraft alone, before the draft may be replaced below and the
            // full sentence set.
            holder.noticeText.setText(notice.getDraft());
            String avatar = notice.getStatus();
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            String url = MediaFiles.buildImageUrl(avatar);
            if (CommonUtils.isUsableString(url)) {
                Glide.with(context).load(url).into(holder.icon);
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
            }
            String lang = PrefStore.open(null).getValue("language", "").toString();
            // For a usable saved language other than "zh" and a usable getExtra, the draft is
            // overwritten with getExtra on the list item, so later binds of this item keep the new
            // value.
            if (CommonUtils.isUsableString(lang) && !lang.equals("zh") && CommonUtils.isUsableString(notice.getExtra())) {
                notice.setDraft(notice.getExtra());
            }
            String contestName = context.getString(R.string.ReadAloudContest);
            String introduction = context.getString(R.string.Anew) + " " + contestName + " " + context.getString(R.string.launchedPracticinglanguageis) + " " + notice.getDraft() + " " + context.getString(R.string.Welcometoparticipate);
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            builder.setSpan(boldSpan, introduction.indexOf(notice.getDraft()), introduction.indexOf(notice.getDraft()) + notice.getDraft().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), introduction.indexOf(notice.getDraft()), introduction.indexOf(notice.getDraft()) + notice.getDraft().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The contest label is styled with a fresh StyleSpan; both it and the draft are
            // located with indexOf, and the draft comes later in the sentence than the label.
            builder.setSpan(new StyleSpan(Typeface.BOLD), introduction.indexOf(contestName), introduction.indexOf(contestName) + contestName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), introduction.indexOf(contestName), introduction.indexOf(contestName) + contestName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.readAloudPracticeVoteNotification.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            holder.noticeText.setText(notice.getExtra());
            String avatar = notice.getStatus();
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            String url = MediaFiles.buildImageUrl(avatar);
            if (CommonUtils.isUsableString(url)) {
                Glide.with(context).load(url).into(holder.icon);
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
            }
            String introduction = name + " " + context.getString(R.string.votedforyouraudiopracticeinthecontest) + " “" + notice.getDraft() + "“";
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.fmrInvitation.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String header = "“" + context.getString(R.string.Pronunciationpractice) + "”: " + name;
                String introduction = header + " " + context.getString(R.string.Asyousharethepractice) + " “" + notice.getToken() + "” ";
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, context.getString(R.string.Pronunciationpractice).length() + 4 + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, context.getString(R.string.Pronunciationpractice).length() + 4 + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.createQa.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String header = "“" + context.getString(R.string.questionandanswer) + "”: " + name;
                String introduction = header + " " + context.getString(R.string.Raisesthequestionofseekingsolutions) + " “" + notice.getToken() + "” ";
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, context.getString(R.string.questionandanswer).length() + 4 + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, context.getString(R.string.questionandanswer).length() + 4 + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.qaInvitation.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String header = "“" + context.getString(R.string.questionandanswer) + "”: " + name;
                String introduction = header + " " + context.getString(R.string.Inviteyoutoanswerthisquestion) + " “" + notice.getToken() + "” ";
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, context.getString(R.string.questionandanswer).length() + 4 + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, context.getString(R.string.questionandanswer).length() + 4 + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.createAnswer.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String header = " " + context.getString(R.string.questionandanswer) + " : " + name;
                String introduction = header + " " + context.getString(R.string.Replyorcommentonaquestion) + " “" + notice.getToken() + "” ";
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, context.getString(R.string.questionandanswer).length() + 4 + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, context.getString(R.string.questionandanswer).length() + 4 + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.memberWithdrawSuccessNotification.name().equals(notice.getTitle())) {
            String avatar = notice.getStatus();
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            String url = MediaFiles.buildImageUrl(avatar);
            if (CommonUtils.isUsableString(url)) {
                Glide.with(context).load(url).into(holder.icon);
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
            }
            holder.noticeText.setText(R.string.Cashoutsuccessful);
        } else if (Constants.NotificationType.memberWithdrawFailureNotification.name().equals(notice.getTitle())) {
            String avatar = notice.getStatus();
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            MediaFiles.buildImageUrl(avatar);
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            holder.noticeText.setText(R.string.Cashoutfailure);
        } else if (Constants.NotificationType.userSubmitLanguageAcceptNotification.name().equals(notice.getTitle())) {
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            String introduction = String.format(context.getString(R.string.ShThanksowyourfVideoaceinsdsdthevideo), notice.getLastSender());
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            int start = introduction.indexOf(notice.getLastSender());
            builder.setSpan(boldSpan, start, notice.getLastSender().length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), start, notice.getLastSender().length() + start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.likeCountUpdateNotification.name().equals(notice.getTitle())) {
            String savedLang = PrefStore.open(null).getValue("language", "").toString();
            String lang = !CommonUtils.isUsableString(savedLang) ? "zh" : savedLang;
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            String prefix = context.getString(R.string.Uptnowyourvideointhecontest);
            String video;
            String introduction;
            if (lang.equals("zh")) {
                video = notice.getChatId() + " Language Show " + context.getString(R.string.di) + " " + notice.getDraft() + " " + context.getString(R.string.qi);
                introduction = prefix + " " + video + " " + context.getString(R.string.has) + " " + notice.getGroupId() + "。";
            } else {
                video = notice.getStatus() + " Language Show " + context.getString(R.string.di) + " " + notice.getDraft() + " " + context.getString(R.string.qi);
                introduction = prefix + " " + video + " " + context.getString(R.string.has) + " " + notice.getGroupId() + ".";
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            // The first range starts at the space after the prefix and runs video length + 1, so
            // it covers the space and the video text. Example: a 10-character prefix and a
            // 20-character video give 10 to 31.
            builder.setSpan(boldSpan, prefix.length(), prefix.length() + video.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), prefix.length(), prefix.length() + video.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // lastIndexOf finds the count at the end of the sentence even when the same digits
            // appear earlier, for instance inside the period from getDraft.
            int start = introduction.lastIndexOf(notice.getGroupId());
            int end = notice.getGroupId().length() + start;
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.dynamicComment.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String introduction = notice.isDynamicValid()
                        ? CommonUtils.isUsableString(notice.getToken())
                        ? name + " " + context.getString(R.string.Reviewyourdynamic) + " “" + notice.getToken() + "” "
                        : name + " " + context.getString(R.string.Reviewyourdynamic)
                        : CommonUtils.isUsableString(notice.getToken())
                        ? name + " " + context.getString(R.string.Reviewyourformerlydynamic) + " “" + notice.getToken() + "” "
                        : name + " " + context.getString(R.string.Reviewyourformerlydynamic);
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                if (CommonUtils.isUsableString(notice.getExtra())) {
                    builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.chatroomInvitation.name().equals(notice.getTitle())) {
            // getSecret must not be null here because equals is called on it directly. "0" shows
            // only the accept button, "2" shows the Hasrefusedto text, and any other value shows
            // Haveaccepted.
            if (notice.getSecret().equals("0")) {
                holder.acceptButton.setVisibility(View.VISIBLE);
            } else {
                holder.stateText.setText(context.getString(notice.getSecret().equals("2") ? R.string.Hasrefusedto : R.string.Haveaccepted));
                holder.stateText.setVisibility(View.VISIBLE);
            }
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                // Sentence is the name, R.string.Inviteyoutojoin and the group name from
                // getLastSender in curly quotes, with no space before the opening quote.
                String introduction = name + " " + context.getString(R.string.Inviteyoutojoin) + "“" + notice.getLastSender() + "”";
                holder.acceptButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Accepting runs NoticeListAdapterAcceptGroupInviteTask for this notice. Refusing goes
                        // through updateStatus with "2", as for friend invitations.
                        new NoticeListAdapterAcceptGroupInviteTask(NoticeListAdapter.this, notice).execute();
                    }
                });
                holder.refuseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Refusal reuses updateStatus with "2", so only the notice status changes
                        // and the handler receives message 10.
                        NoticeListAdapter.this.updateStatus("2", notice);
                    }
                });
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                if (CommonUtils.isUsableString(notice.getExtra())) {
                    builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.appointmentPaymentTeachingCreateNotification.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                // The language name defaults to getDraft. A usable getGroupId with a loaded config
                // replaces it with the looked-up name; a failed lookup leaves split as two copies
                // of the draft, so the draft is still what shows.
                String languageName = notice.getDraft();
                if (CommonUtils.isUsableString(notice.getGroupId())) {
                    String lid = notice.getGroupId();
                    if (DynamicPresenter2.languageConfig != null) {
                        String[] split = new String[]{languageName, languageName};
                        try {
                            split = DynamicPresenter2.languageConfig.getString(lid).split(",");
                        } catch (JSONException e11) {
                            e11.printStackTrace();
                        }
                        String lang = PrefStore.open(null).getValue("language", "").toString();
                        if (!CommonUtils.isUsableString(lang)) {
                            lang = "zh";
                        }
                        if (lang.equals("en")) {
                            // For en the second part is taken without a length check, so the
                            // config value must contain a comma.
                            languageName = split[1];
                        } else {
                            lang.equals("zh");
                            languageName = split[0];
                        }
                    }
                }
                String introduction = name + " " + context.getString(R.string.invitesyoutotutor) + " " + languageName;
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // The second range runs from the language name to the end of the sentence, which
                // is the name alone, since it is appended last.
                builder.setSpan(new StyleSpan(Typeface.BOLD), introduction.indexOf(languageName), introduction.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), introduction.indexOf(languageName), introduction.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.appointmentCooperationTeachingCreateNotification.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String languageName = notice.getDraft();
                if (CommonUtils.isUsableString(notice.getGroupId())) {
                    String lid2 = notice.getGroupId();
                    if (DynamicPresenter2.languageConfig != null) {
                        String[] split = new String[]{languageName, languageName};
                        try {
                            split = DynamicPresenter2.languageConfig.getString(lid2).split(",");
                        } catch (JSONException e12) {
                            e12.printStackTrace();
                        }
                        String lang = PrefStore.open(null).getValue("language", "").toString();
                        if (!CommonUtils.isUsableString(lang)) {
                            lang = "zh";
                        }
                        if (lang.equals("en")) {
                            languageName = split[1];
                        } else {
                            lang.equals("zh");
                            languageName = split[0];
                        }
                    }
                }
                String introduction = name + " " + context.getString(R.string.invitesyotopractices) + " " + languageName;
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), introduction.indexOf(languageName), introduction.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), introduction.indexOf(languageName), introduction.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.appointmentPaymentTeachingCancessNotification.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String introduction = name + " " + context.getString(R.string.cancelledaTutoringlessonwithyou);
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.dynamicVideoPassed.name().equals(notice.getTitle())) {
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            String introduction = context.getString(R.string.Congratulations);
            holder.noticeText.setText(introduction);
        } else if (Constants.NotificationType.tencentGroupDismissed.name().equals(notice.getTitle())) {
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            String introduction = String.format(context.getString(R.string.Aldisbandeddisbandedlentries), notice.getLastSender());
            int start = introduction.indexOf(notice.getLastSender());
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            builder.setSpan(boldSpan, start, notice.getLastSender().length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), start, notice.getLastSender().length() + start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.tencentGroupKickedByAdmin.name().equals(notice.getTitle())) {
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            String introduction = String.format(context.getString(R.string.Aldisbandeddisbandedssdsddsdlddentries), notice.getLastSender(), notice.getDraft());
            int start = introduction.indexOf(notice.getLastSender());
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            builder.setSpan(boldSpan, start, notice.getLastSender().length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), start, notice.getLastSender().length() + start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.teachingVideoPassed.name().equals(notice.getTitle())) {
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            String introduction = context.getString(R.string.invitesyoTeachingTeachingtopractice);
            holder.noticeText.setText(introduction);
        } else if (Constants.NotificationType.newTeachingVideoCreated.name().equals(notice.getTitle())) {
            // The icon is the logo when getExtra is not usable; otherwise the image resolved from
            // getExtra is loaded.
            if (!CommonUtils.isUsableString(notice.getExtra())) {
                Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            } else {
                Glide.with(context).load(MediaFiles.resolveImageUrl(notice.getExtra())).into(holder.icon);
            }
            String trans = notice.getStatus();
            // A text from getStatus longer than 20 characters is cut to its first 19; one of
            // exactly 20 is kept whole. Example: 25 characters show characters 0 to 18.
            String shortTrans = trans.length() > 20 ? trans.substring(0, 19) : trans;
            // The title joins R.string.TeachingVideo and getDraft with a full-width colon; the
            // builder takes introduction without newline replacement, and title.length() bounds
            // the styled range.
            String title = context.getString(R.string.TeachingVideo) + "：" + notice.getDraft();
            String introduction = title + " " + context.getString(R.string.Tranpublishevideodslations) + " " + shortTrans;
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction);
            builder.setSpan(boldSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.newTeachingVideoAnswer.name().equals(notice.getTitle())) {
            // The icon is always resolved from getLastMessage, with no fallback image on this
            // path.
            Glide.with(context).load(MediaFiles.resolveImageUrl(notice.getLastMessage())).into(holder.icon);
            String trans = notice.getStatus();
            String shortTrans = trans.length() > 20 ? trans.substring(0, 19) : trans;
            String title = context.getString(R.string.TeachingVideo) + "：" + notice.getDraft();
            String introduction = title + " " + context.getString(R.string.commentsonavideo) + " " + shortTrans;
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction);
            builder.setSpan(boldSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.newTeachingVideoLiked.name().equals(notice.getTitle())) {
            // Same construction as the answer notice with R.string.likesavideo as the action
            // string.
            Glide.with(context).load(MediaFiles.resolveImageUrl(notice.getLastMessage())).into(holder.icon);
            String trans = notice.getStatus();
            String shortTrans = trans.length() > 20 ? trans.substring(0, 19) : trans;
            String title = context.getString(R.string.TeachingVideo) + "：" + notice.getDraft();
            String introduction = title + " " + context.getString(R.string.likesavideo) + " " + shortTrans;
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction);
            builder.setSpan(boldSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.newTeachingVideoAnswerComment.name().equals(notice.getTitle())) {
            // Same sentence as newTeachingVideoAnswer, with R.string.commentsonavideo.
            Glide.with(context).load(MediaFiles.resolveImageUrl(notice.getLastMessage())).into(holder.icon);
            String trans = notice.getStatus();
            String shortTrans = trans.length() > 20 ? trans.substring(0, 19) : trans;
            String title = context.getString(R.string.TeachingVideo) + "：" + notice.getDraft();
            String introduction = title + " " + context.getString(R.string.commentsonavideo) + " " + shortTrans;
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction);
            builder.setSpan(boldSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.newTeachingVideoAnswerLiked.name().equals(notice.getTitle())) {
            // Same construction with R.string.likesacommentonavideo as the action string.
            Glide.with(context).load(MediaFiles.resolveImageUrl(notice.getLastMessage())).into(holder.icon);
            String trans = notice.getStatus();
            String shortTrans = trans.length() > 20 ? trans.substring(0, 19) : trans;
            String title = context.getString(R.string.TeachingVideo) + "：" + notice.getDraft();
            String introduction = title + " " + context.getString(R.string.likesacommentonavideo) + " " + shortTrans;
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction);
            builder.setSpan(boldSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.teachingVideoTransFailed.name().equals(notice.getTitle())) {
            // Fixed text with the logo.
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            String introduction = context.getString(R.string.invitesyosubmittedsubmittedtopractice);
            holder.noticeText.setText(introduction);
        } else if (Constants.NotificationType.teachingDataAvatarApplySuccessNotification.name().equals(notice.getTitle())) {
            // Fixed text with the logo.
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            String introduction = context.getString(R.string.Yournewavatarisapprovsssssed);
            holder.noticeText.setText(introduction);
        } else if (Constants.NotificationType.teachingDataIntroVideoApplySuccessNotification.name().equals(notice.getTitle())) {
            // Fixed text with the logo.
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            String introduction = context.getString(R.string.Yournewselfintroductionvidedisapprovedoisapproved);
            holder.noticeText.setText(introduction);
        } else if (Constants.NotificationType.teachingDataAvatarApplyFailNotification.name().equals(notice.getTitle())) {
            // Fixed text with the logo.
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            String introduction = context.getString(R.string.Yournewavdisapprovedatarisapprovsssssed);
            holder.noticeText.setText(introduction);
        } else if (Constants.NotificationType.teachingDataIntroVideoApplyFailNotification.name().equals(notice.getTitle())) {
            // Fixed text with the logo.
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            String introduction = context.getString(R.string.Yournewselfintroductionvideoisapproved);
            holder.noticeText.setText(introduction);
        } else if (Constants.NotificationType.dynamicVideoTxProccessingFailed.name().equals(notice.getTitle())) {
            // Fixed text with the logo.
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            String introduction = context.getString(R.string.Inthevsubmittedideo);
            holder.noticeText.setText(introduction);
        } else if (Constants.NotificationType.teachingDataCertificateApplySuccessNotification.name().equals(notice.getTitle())) {
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            // getDraft holds JSON whose cerName key, when present, gives the certificate name; a
            // missing key or bad JSON leaves the name empty and the sentence is just the template.
            String certificateJson = notice.getDraft();
            String cetName = "";
            if (CommonUtils.isUsableString(certificateJson)) {
                try {
                    JSONObject jsonObject3 = new JSONObject(certificateJson);
                    if (jsonObject3.has("cerName")) {
                        cetName = jsonObject3.getString("cerName");
                    }
                } catch (JSONException e13) {
                    e13.printStackTrace();
                }
            }
            String introduction = context.getString(R.string.Yournewcertifiateisapproved) + cetName;
            // start equals the template's length, so the styled range covers only the certificate
            // name appended after it; with an empty name the range is empty.
            int start = context.getString(R.string.Yournewcertifiateisapproved).length();
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            builder.setSpan(boldSpan, start, introduction.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), start, introduction.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.teachingDataCertificateApplyFailNotification.name().equals(notice.getTitle())) {
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            // Same parsing as the success case, with
            // R.string.Yournewcertifiatedisapprovedisapproved as the template.
            String certificateJson = notice.getDraft();
            String cetName2 = "";
            if (CommonUtils.isUsableString(certificateJson)) {
                try {
                    JSONObject jsonObject4 = new JSONObject(certificateJson);
                    if (jsonObject4.has("cerName")) {
                        cetName2 = jsonObject4.getString("cerName");
                    }
                } catch (JSONException e14) {
                    e14.printStackTrace();
                }
            }
            String introduction = context.getString(R.string.Yournewcertifiatedisapprovedisapproved) + cetName2;
            int start = context.getString(R.string.Yournewcertifiatedisapprovedisapproved).length();
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            builder.setSpan(boldSpan, start, introduction.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), start, introduction.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.teachingDataTeachLangsApplySuccessNotification.name().equals(notice.getTitle())) {
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            String languageName;
            // The language id comes from getLastSender. With no config loaded, or a lookup error,
            // the name is empty.
            if (DynamicPresenter2.languageConfig != null) {
                try {
                    String[] split = DynamicPresenter2.languageConfig.getString(notice.getLastSender()).split(",");
                    String lang = PrefStore.open(null).getValue("language", "").toString();
                    // en takes the second part and any other saved language, or none, the first.
                    // Example: a config value "A,B" gives "B" for en and "A" otherwise.
                    languageName = (!CommonUtils.isUsableString(lang) ? "zh" : lang).equals("en") ? split[1] : split[0];
                } catch (JSONException e15) {
                    e15.printStackTrace();
                    languageName = "";
                }
            } else {
                languageName = "";
            }
            String introduction = context.getString(R.string.Yournewtutoringlanguagesdisapproved) + languageName;
            int start = context.getString(R.string.Yournewtutoringlanguagesdisapproved).length();
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            builder.setSpan(boldSpan, start, introduction.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), start, introduction.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.teachingDataTeachLangsApplyFailNotification.name().equals(notice.getTitle())) {
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            String languageName;
            // Same lookup as the success case; only the template differs, and the styled range
            // again starts at the template's length.
            if (DynamicPresenter2.languageConfig != null) {
                try {
                    String[] split = DynamicPresenter2.languageConfig.getString(notice.getLastSender()).split(",");
                    String lang = PrefStore.open(null).getValue("language", "").toString();
                    languageName = (!CommonUtils.isUsableString(lang) ? "zh" : lang).equals("en") ? split[1] : split[0];
                } catch (JSONException e16) {
                    e16.printStackTrace();
                    languageName = "";
                }
            } else {
                languageName = "";
            }
            String introduction = context.getString(R.string.Yournewtutoringlanguageisapproved) + languageName;
            int start = context.getString(R.string.Yournewtutoringlanguageisapproved).length();
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            builder.setSpan(boldSpan, start, introduction.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), start, introduction.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.appointmentCooperationTeachingCancessNotification.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String introduction = name + " " + context.getString(R.string.cancelledaPracticingTogetherlessonwithyou);
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.appointmentEndEvaluateNotification.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String parcentStr = context.getString(R.string.Oneofyourlessonswith);
                String introduction = parcentStr + " " + name + " " + context.getString(R.string.isoverWhatdoyouthink);
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                // The name starts right after the prefix and one space. Example: a 20-character
                // prefix and the name "Ann" give the range 21 to 24.
                builder.setSpan(boldSpan, parcentStr.length() + 1, parcentStr.length() + 1 + notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), parcentStr.length() + 1, parcentStr.length() + 1 + notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.languageShowVideoPublishNotification.name().equals(notice.getTitle())) {
            String savedLang = PrefStore.open(null).getValue("language", "").toString();
            String lang = !CommonUtils.isUsableString(savedLang) ? "zh" : savedLang;
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            String prefix = context.getString(R.string.Congratsthatyourvideoforthecontest);
            String introduction;
            // zh shows getDraft as the contest name and other languages getChatId; each is
            // followed by "Language Show", R.string.di, the period from getParam and R.string.qi.
            if (lang.equals("zh")) {
                introduction = prefix + " " + notice.getDraft() + " Language Show " + context.getString(R.string.di) + " " + notice.getParam() + " " + context.getString(R.string.qi) + " " + context.getString(R.string.isapprovedandpublished);
            } else {
                introduction = prefix + " " + notice.getChatId() + " Language Show " + context.getString(R.string.di) + " " + notice.getParam() + " " + context.getString(R.string.qi) + " " + context.getString(R.string.isapprovedandpublished);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            // The range starts after the prefix and its space and stops where the
            // isapprovedandpublished string begins, so it covers the contest name, the period and
            // the space before that string.
            builder.setSpan(boldSpan, prefix.length() + 1, introduction.indexOf(context.getString(R.string.isapprovedandpublished)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), prefix.length() + 1, introduction.indexOf(context.getString(R.string.isapprovedandpublished)), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.languageShowContestCreateNotification.name().equals(notice.getTitle())) {
            String savedLang = PrefStore.open(null).getValue("language", "").toString();
            String lang = !CommonUtils.isUsableString(savedLang) ? "zh" : savedLang;
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            context.getString(R.string.Congratsthatyourvideoforthecontest);
            String contest;
            String introduction;
            if (lang.equals("zh")) {
                // The contest description opens the sentence; the subject from getIconPath follows
                // R.string.subject and is not styled.
                contest = notice.getDraft() + " Language Show " + context.getString(R.string.di) + " " + notice.getParam() + " " + context.getString(R.string.qi);
                introduction = contest + " " + context.getString(R.string.justlaunchedsss) + " " + context.getString(R.string.subject) + " " + notice.getIconPath() + " " + context.getString(R.string.Welcometoparticipate);
            } else {
                contest = notice.getChatId() + " Language Show " + context.getString(R.string.di) + " " + notice.getParam() + " " + context.getString(R.string.qi);
                introduction = contest + " " + context.getString(R.string.justlaunchedsss) + " " + context.getString(R.string.subject) + " " + notice.getIconPath() + " " + context.getString(R.string.Welcometoparticipate);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            // Bold and color span the contest description from index 0 to its length.
            builder.setSpan(boldSpan, 0, contest.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, contest.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.languageShowContestEndNotification.name().equals(notice.getTitle())) {
            String savedLang = PrefStore.open(null).getValue("language", "").toString();
            String lang = !CommonUtils.isUsableString(savedLang) ? "zh" : savedLang;
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            String prefix = context.getString(R.string.Thecontest);
            String contest;
            String introduction;
            if (lang.equals("zh")) {
                // zh names the contest by getDraft and other languages by getChatId; the winners
                // come from getAvatar and getRemark, joined by " , ".
                contest = notice.getDraft() + " Language Show " + context.getString(R.string.di) + " " + notice.getParam() + " " + context.getString(R.string.qi);
                introduction = prefix + " " + contest + " " + context.getString(R.string.isclosed) + " " + notice.getAvatar() + " , " + notice.getRemark() + " " + context.getString(R.string.andothersarewinners);
            } else {
                contest = notice.getChatId() + " Language Show " + context.getString(R.string.di) + " " + notice.getParam() + " " + context.getString(R.string.qi);
                introduction = prefix + " " + contest + " " + context.getString(R.string.isclosed) + " " + notice.getAvatar() + " , " + notice.getRemark() + " " + context.getString(R.string.andothersarewinners);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            // The range starts at the space after the prefix and runs contest length + 1, ending
            // right after the contest text. Example: an 11-character prefix and a 30-character
            // contest give 11 to 42.
            builder.setSpan(boldSpan, prefix.length(), prefix.length() + contest.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), prefix.length(), prefix.length() + contest.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // bold the "winner1 , winner2" part
            int start = introduction.indexOf(notice.getAvatar());
            // end adds both winner names' lengths plus 3 for the " , " between them. Example:
            // "Ann" and "Bo" starting at 50 end at 50 + 3 + 3 + 2 = 58, covering "Ann , Bo".
            int end = notice.getRemark().length() + start + notice.getAvatar().length() + 3;
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.languageShowContestRewardNotification.name().equals(notice.getTitle())) {
            String savedLang = PrefStore.open(null).getValue("language", "").toString();
            String lang = !CommonUtils.isUsableString(savedLang) ? "zh" : savedLang;
            Glide.with(context).load(Integer.valueOf(R.drawable.logo)).into(holder.icon);
            String prefix = context.getString(R.string.YoCongratsurvideointhecontest);
            String contest;
            String introduction;
            if (lang.equals("zh")) {
                contest = notice.getDraft() + " Language Show " + context.getString(R.string.di) + " " + notice.getParam() + " " + context.getString(R.string.qi);
                // The amount in avatar is shown twice: first followed by the RMB string, then as
                // CommonUtils.formatUsdWithParens of the same value.
                introduction = prefix + " " + contest + " " + context.getString(R.string.andareawarded) + " " + notice.getAvatar() + context.getString(R.string.RMB) + " " + CommonUtils.formatUsdWithParens(notice.getAvatar());
            } else {
                contest = notice.getChatId() + " Language Show " + context.getString(R.string.di) + " " + notice.getParam() + " " + context.getString(R.string.qi);
                introduction = prefix + " " + contest + " " + context.getString(R.string.andareawarded) + " " + notice.getAvatar() + context.getString(R.string.RMB) + " " + CommonUtils.formatUsdWithParens(notice.getAvatar());
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            // Same range rule as the contest-end branch: from the space after the prefix through
            // the end of the contest text.
            builder.setSpan(boldSpan, prefix.length(), prefix.length() + contest.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), prefix.length(), prefix.length() + contest.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.languageShowVideoLikeNotification.name().equals(notice.getTitle())) {
            // The sender name comes from getLastSender and the image from getToken through
            // resolveImageUrl, with chan_icons as the fallback.
            String senderPrefix = notice.getLastSender() + " ";
            String lang = PrefStore.open(null).getValue("language", "").toString();
            if (!CommonUtils.isUsableString(lang)) {
                lang = "zh";
            }
            String avatarUrl = MediaFiles.resolveImageUrl(notice.getToken());
            if (CommonUtils.isUsableString(avatarUrl)) {
                Glide.with(context).load(avatarUrl).into(holder.icon);
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
            }
            String action = context.getString(R.string.likedyourvideointhecontest);
            String contest;
            String introduction;
            if (lang.equals("zh")) {
                // The contest text ends with a space, and R.string.Inthevideo follows it directly.
                contest = notice.getDraft() + " Language Show " + context.getString(R.string.di) + " " + notice.getParam() + " " + context.getString(R.string.qi) + " ";
                introduction = senderPrefix + action + " " + contest + context.getString(R.string.Inthevideo);
            } else {
                contest = notice.getChatId() + " Language Show " + context.getString(R.string.di) + " " + notice.getParam() + " " + context.getString(R.string.qi) + " ";
                introduction = senderPrefix + action + " " + contest + context.getString(R.string.Inthevideo);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            builder.setSpan(boldSpan, 0, notice.getLastSender().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getLastSender().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            // start is sender length + action length + 1, the index of the space before the
            // contest. Example: sender "Li" and a 5-character action give start 8; the range of
            // contest length then covers that space and the contest minus its trailing space.
            int start = notice.getLastSender().length() + action.length() + 1;
            builder.setSpan(span, start, contest.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), start, contest.length() + start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.languageShowJoinContestNotification.name().equals(notice.getTitle())) {
            String senderPrefix = notice.getLastSender() + " ";
            String lang = PrefStore.open(null).getValue("language", "").toString();
            if (!CommonUtils.isUsableString(lang)) {
                lang = "zh";
            }
            String avatarUrl = MediaFiles.resolveImageUrl(notice.getToken());
            if (CommonUtils.isUsableString(avatarUrl)) {
                Glide.with(context).load(avatarUrl).into(holder.icon);
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
            }
            String action = context.getString(R.string.participatedinthecontest);
            String contest;
            String introduction;
            if (lang.equals("zh")) {
                // Same contest text as the like notice, followed by R.string.subject, a space and
                // getIconPath.
                contest = notice.getDraft() + " Language Show " + context.getString(R.string.di) + " " + notice.getParam() + " " + context.getString(R.string.qi) + " ";
                introduction = senderPrefix + action + " " + contest + context.getString(R.string.subject) + " " + notice.getIconPath();
            } else {
                contest = notice.getChatId() + " Language Show " + context.getString(R.string.di) + " " + notice.getParam() + " " + context.getString(R.string.qi) + " ";
                introduction = senderPrefix + action + " " + contest + context.getString(R.string.subject) + " " + notice.getIconPath();
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            builder.setSpan(boldSpan, 0, notice.getLastSender().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getLastSender().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            // Same offsets as the like notice: the range starts at the space before the contest
            // text.
            int start = notice.getLastSender().length() + action.length() + 1;
            builder.setSpan(span, start, contest.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), start, contest.length() + start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.languageShowVideoCommentNotification.name().equals(notice.getTitle())) {
            String senderPrefix = notice.getLastSender() + " ";
            String lang = PrefStore.open(null).getValue("language", "").toString();
            if (!CommonUtils.isUsableString(lang)) {
                lang = "zh";
            }
            String avatarUrl = MediaFiles.resolveImageUrl(notice.getToken());
            if (CommonUtils.isUsableString(avatarUrl)) {
                Glide.with(context).load(avatarUrl).into(holder.icon);
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
            }
            String action = context.getString(R.string.commenteddyourvideointhecontest);
            String contest;
            String introduction;
            if (lang.equals("zh")) {
                // Same sentence shape as the like notice with
                // R.string.commenteddyourvideointhecontest as the action.
                contest = notice.getDraft() + " Language Show " + context.getString(R.string.di) + " " + notice.getParam() + " " + context.getString(R.string.qi) + " ";
                introduction = senderPrefix + action + " " + contest + context.getString(R.string.Inthevideo);
            } else {
                contest = notice.getChatId() + " Language Show " + context.getString(R.string.di) + " " + notice.getParam() + " " + context.getString(R.string.qi) + " ";
                introduction = senderPrefix + action + " " + contest + context.getString(R.string.Inthevideo);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            builder.setSpan(boldSpan, 0, notice.getLastSender().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getLastSender().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            int start = notice.getLastSender().length() + action.length() + 1;
            builder.setSpan(span, start, contest.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), start, contest.length() + start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.languageShowMyFriendsAndLikersCommentNotification.name().equals(notice.getTitle())) {
            String senderPrefix = notice.getLastSender() + " ";
            String lang = PrefStore.open(null).getValue("language", "").toString();
            if (!CommonUtils.isUsableString(lang)) {
                lang = "zh";
            }
            String avatarUrl = MediaFiles.resolveImageUrl(notice.getToken());
            if (CommonUtils.isUsableString(avatarUrl)) {
                Glide.with(context).load(avatarUrl).into(holder.icon);
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
            }
            String action = context.getString(R.string.commenteddyourvidedsdsdsdsointhecontest);
            String contest;
            String introduction;
            if (lang.equals("zh")) {
                // The subject string and getIconPath follow the contest text with no space between
                // them.
                contest = notice.getDraft() + " Language Show " + context.getString(R.string.di) + " " + notice.getParam() + " " + context.getString(R.string.qi) + " ";
                introduction = senderPrefix + action + " " + contest + context.getString(R.string.subjectsss) + notice.getIconPath();
            } else {
                contest = notice.getChatId() + " Language Show " + context.getString(R.string.di) + " " + notice.getParam() + " " + context.getString(R.string.qi) + " ";
                introduction = senderPrefix + action + " " + contest + context.getString(R.string.subjectsss) + notice.getIconPath();
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            builder.setSpan(boldSpan, 0, notice.getLastSender().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getLastSender().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            int start = notice.getLastSender().length() + action.length() + 1;
            builder.setSpan(span, start, contest.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), start, contest.length() + start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.languageShowVideoFirstOrSecondClassCommentNotification.name().equals(notice.getTitle())) {
            String senderPrefix = notice.getLastSender() + " ";
            String lang = PrefStore.open(null).getValue("language", "").toString();
            if (!CommonUtils.isUsableString(lang)) {
                lang = "zh";
            }
            String avatarUrl = MediaFiles.resolveImageUrl(notice.getToken());
            if (CommonUtils.isUsableString(avatarUrl)) {
                Glide.with(context).load(avatarUrl).into(holder.icon);
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
            }
            String action = context.getString(R.string.alsocommentsonthevideointhecontest);
            String contest;
            String introduction;
            if (lang.equals("zh")) {
                // An extra space sits between the contest text and the subject string, but the
                // styled ranges are computed from the front, so they are unaffected.
                contest = notice.getDraft() + " Language Show " + context.getString(R.string.di) + " " + notice.getParam() + " " + context.getString(R.string.qi) + " ";
                introduction = senderPrefix + action + " " + contest + " " + context.getString(R.string.subjectsss) + notice.getIconPath();
            } else {
                contest = notice.getChatId() + " Language Show " + context.getString(R.string.di) + " " + notice.getParam() + " " + context.getString(R.string.qi) + " ";
                introduction = senderPrefix + action + " " + contest + " " + context.getString(R.string.subjectsss) + notice.getIconPath();
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
            builder.setSpan(boldSpan, 0, notice.getLastSender().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getLastSender().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            int start = notice.getLastSender().length() + action.length() + 1;
            builder.setSpan(span, start, contest.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), start, contest.length() + start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.noticeText.setText(builder);
        } else if (Constants.NotificationType.appointmentPaymentTeachingComplainNotification.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String introduction = name + " " + context.getString(R.string.complainedaboutaTutoringlessonwithyou);
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        } else if (Constants.NotificationType.appointmentPaymentTeachingComplainResponseNotification.name().equals(notice.getTitle())) {
            String name = notice.getExtra();
            if (CommonUtils.isUsableString(name)) {
                holder.noticeText.setText(notice.getExtra());
                String avatar = notice.getStatus();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.icon);
                }
                String introduction = name + " " + context.getString(R.string.respondedtoalessoncomplaintofyours);
                SpannableStringBuilder builder = new SpannableStringBuilder(introduction.replace("\n", " "));
                builder.setSpan(boldSpan, 0, notice.getExtra().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, offset, textColor, null), 0, notice.getExtra().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.noticeText.setText(builder);
            }
        }
        // Installed for every title. Both this icon listener and the body listener below first
        // clear NoticeActivity.pendingRefresh and send message 5656 with the bound position, then
        // dispatch on the item's title field. On the icon, most notices about a person open
        // openIntroduction; a title not listed only produces the message.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                // pendingRefresh is a static field on NoticeActivity, so this tap changes it for
                // that screen class, not for one instance.
                NoticeActivity.pendingRefresh = false;
                Message message77 = new Message();
                message77.what = 5656;
                // obj carries the bound position as a String, while the open* calls read the
                // Integer tag; both hold the same number for the current bind.
                message77.obj = ""+position;
                NoticeListAdapter.this.handler.sendMessage(message77);
                // friendInvitation is tested as notice.title.equals, so title must be non-null;
                // the later tests call equals on the constant's name and accept a null title.
                if (notice.title.equals(Constants.NotificationType.friendInvitation.name())) {
                    NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.chatroomInvitation.name().equals(notice.title)) {
                    NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.dynamicLike.name().equals(notice.title)) {
                    NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createDynamic.name().equals(notice.title)) {
                    NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.dynamicComment.name().equals(notice.title)) {
                    NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createChatroom.name().equals(notice.title)) {
                    // Group creation and join notices open the group screen from both the icon and
                    // the body.
                    NoticeListAdapter.this.openGroup((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.joinChattroom.name().equals(notice.title)) {
                    NoticeListAdapter.this.openGroup((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.profile.name().equals(notice.title)){
                    // Any teachLangs entry in the topic's types array clears isOld and opens the
                    // teacher selection screen; otherwise, and on a JSON error before such an
                    // entry, isOld stays true and the introduction screen opens.
                    boolean isOld = true;
                    try {
                        JSONArray jsar = new JSONObject(notice.topic.toString()).getJSONArray("types");
                        for (int ind = 0; ind < jsar.length(); ind++) {
                            if (jsar.getJSONObject(ind).getString("type").equals("teachLangs")) {
                                isOld = false;
                                NoticeListAdapter.this.openTeacherContextSelect((Integer) holder.timeText.getTag());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (isOld){
                        NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                    }
                } else if (Constants.NotificationType.acceptInvitation.name().equals(notice.title)) {
                    NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.phoneLike.name().equals(notice.title)) {
                    NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.friend.name().equals(notice.title)) {
                    NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createPhoto.name().equals(notice.title)) {
                    NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createFmr.name().equals(notice.title)) {
                    NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createFmrFollow.name().equals(notice.title)) {
                    NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.fmrInvitation.name().equals(notice.title)) {
                    // fmrInvitation opens the read-after-me notice screen from the icon, while
                    // createFmr and createFmrFollow open the introduction from the icon.
                    NoticeListAdapter.this.openFmrNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createFmrFc.name().equals(notice.title)) {
                    // createFmrFc opens the comment screen from the icon as well as from the body.
                    NoticeListAdapter.this.openComments((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createArticle.name().equals(notice.title)) {
                    NoticeListAdapter.this.openEssay((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.articleInvitation.name().equals(notice.title)) {
                    NoticeListAdapter.this.openEssay((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createArtRevise.name().equals(notice.title)) {
                    NoticeListAdapter.this.openEssayRevise((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createArtComment.name().equals(notice.title)) {
                    NoticeListAdapter.this.openEssayComment((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createTranslation.name().equals(notice.title)) {
                    NoticeListAdapter.this.openTranslation((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.translationInvitation.name().equals(notice.title)) {
                    NoticeListAdapter.this.openTranslation((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createTranslated.name().equals(notice.title)) {
                    NoticeListAdapter.this.openTranslationNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createQa.name().equals(notice.title)) {
                    NoticeListAdapter.this.openQuestion((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.qaInvitation.name().equals(notice.title)) {
                    NoticeListAdapter.this.openQuestion((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createAnswer.name().equals(notice.title)) {
                    NoticeListAdapter.this.openQuestionNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createArticleReviseComment.name().equals(notice.title)) {
                    // The four comment titles open the sender's introduction from the icon; from
                    // the body they open the commented content instead.
                    NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createArticleComComment.name().equals(notice.title)) {
                    NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createQaAnswerComment.name().equals(notice.title)) {
                    NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createTranslatedComment.name().equals(notice.title)) {
                    NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.addWorkExperienceNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.addEducationExperienceNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.tagAuditPassNotification.name().equals(notice.title)) {
                    // Tag audit and tag replacement notices open the teacher tag selection screen,
                    // as does teacherLessonPriceForceUpdateNotice at the end.
                    NoticeListAdapter.this.openSelectTouring((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.tagUseExistingTagNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openSelectTouring((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.readAloudPracticeCommentNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openPracticeDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.readAloudPracticeCommentOtherReviewerNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openPracticeDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.readAloudPracticeVoteNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openPracticeDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.readAloudContestPublishNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openMatchDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.readAloudMaterialAdoptNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openMatchDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.readAloudContestJoinFriendAndLikerNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openContestDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.readAloudContestJoinOtherParticipantNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openContestDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.readAloudContestRewardNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openMatchDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.readAloudContestEndNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openMatchDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.appointmentPaymentTeachingCreateNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openContract((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.appointmentPaymentTeachingCancessNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openContract((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.appointmentPaymentTeachingComplainNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openContract((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.appointmentPaymentTeachingComplainResponseNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openContract((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.appointmentCooperationTeachingCreateNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openContract((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.appointmentCooperationTeachingCancessNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openContract((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.appointmentEndEvaluateNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openContract((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.memberWithdrawSuccessNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openMyContext((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.memberWithdrawFailureNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openMyContext((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.languageShowVideoPublishNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLanguageShowNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.languageShowVideoLikeNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLanguageShowNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.languageShowContestRewardNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLanguageShowNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.languageShowJoinContestNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLanguageShowNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.languageShowVideoCommentNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLanguageShowNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.languageShowMyFriendsAndLikersCommentNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLanguageShowNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.languageShowVideoFirstOrSecondClassCommentNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLanguageShowNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.languageShowContestCreateNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLanguageShowNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.likeCountUpdateNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLanguageShowNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.languageShowContestEndNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLanguageShowNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.memberLikerChangeNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLikerList((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.dynamicVideoPassed.name().equals(notice.title)) {
                    NoticeListAdapter.this.openNoticeDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teachingVideoPassed.name().equals(notice.title)) {
                    NoticeListAdapter.this.openTeacherVideoDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.newTeachingVideoCreated.name().equals(notice.title)) {
                    NoticeListAdapter.this.openTeacherVideoDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.newTeachingVideoAnswer.name().equals(notice.title)) {
                    NoticeListAdapter.this.openTeachingVideoNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.newTeachingVideoLiked.name().equals(notice.title)) {
                    NoticeListAdapter.this.openTeacherVideoDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.newTeachingVideoAnswerComment.name().equals(notice.title)) {
                    NoticeListAdapter.this.openTeachViewCommentsWithMid((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.newTeachingVideoAnswerLiked.name().equals(notice.title)) {
                    NoticeListAdapter.this.openTeachViewComments((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teachingVideoTransFailed.name().equals(notice.title)) {
                    NoticeListAdapter.this.openSendTeachingVideo((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.dynamicVideoTxProccessingFailed.name().equals(notice.title)) {
                    NoticeListAdapter.this.openSendDynamic((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teachingDataTeachLangsApplySuccessNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openMyTeacherContext((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teachingDataTeachLangsApplyFailNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openTeachLangsCertificateFail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teachingDataCertificateApplySuccessNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openMyTeacherContext((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teachingDataCertificateApplyFailNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openCertificateApplyFail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teachingDataAvatarApplySuccessNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openMyTeacherContext((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teachingDataIntroVideoApplySuccessNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openMyTeacherContext((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teachingDataAvatarApplyFailNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openAvatarApplyFail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teachingDataIntroVideoApplyFailNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openIntroVideoApplyFail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.adviceTeachLanguageNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openSuggestTeachLanguage((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.adviceLearnLanguageNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openSuggestLearnLanguage((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teacherLessonPriceForceUpdateNotice.name().equals(notice.title)) {
                    NoticeListAdapter.this.openSelectTouring((Integer) holder.timeText.getTag());
                }
            }
        });
        // Same preamble as the icon listener. The body differs from the icon for the dynamic,
        // photo, read-after-me, group invitation and friend titles and for the four comment
        // titles, which open the content itself; every other title maps to the same open* method
        // as the icon.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                NoticeActivity.pendingRefresh = false;
                Message message77 = new Message();
                message77.what = 5656;
                message77.obj = ""+position;
                NoticeListAdapter.this.handler.sendMessage(message77);
                if (notice.title.equals(Constants.NotificationType.friendInvitation.name())) {
                    NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.dynamicLike.name().equals(notice.title)) {
                    // The three dynamic titles open the dynamic detail screen through
                    // openDynamicNotice, which adds from and commentId only for dynamicComment.
                    NoticeListAdapter.this.openDynamicNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createDynamic.name().equals(notice.title)) {
                    NoticeListAdapter.this.openDynamicNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.dynamicComment.name().equals(notice.title)) {
                    NoticeListAdapter.this.openDynamicNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createChatroom.name().equals(notice.title)) {
                    NoticeListAdapter.this.openGroup((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.joinChattroom.name().equals(notice.title)) {
                    NoticeListAdapter.this.openGroup((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.profile.name().equals(notice.title)){
                    boolean isOld = true;
                    try {
                        JSONArray jsar = new JSONObject(notice.topic.toString()).getJSONArray("types");
                        for (int ind = 0; ind < jsar.length(); ind++) {
                            if (jsar.getJSONObject(ind).getString("type").equals("teachLangs")) {
                                isOld = false;
                                NoticeListAdapter.this.openTeacherContextSelect((Integer) holder.timeText.getTag());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (isOld){
                        NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                    }
                } else if (Constants.NotificationType.acceptInvitation.name().equals(notice.title)) {
                    NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.phoneLike.name().equals(notice.title)) {
                    // Photo praise and new photo notices open the image screen with the photo id
                    // and the user id.
                    NoticeListAdapter.this.openPhotoNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createPhoto.name().equals(notice.title)) {
                    NoticeListAdapter.this.openPhotoNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createFmr.name().equals(notice.title)) {
                    NoticeListAdapter.this.openFmrNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createFmrFollow.name().equals(notice.title)) {
                    NoticeListAdapter.this.openFmrNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createFmrFc.name().equals(notice.title)) {
                    NoticeListAdapter.this.openComments((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.fmrInvitation.name().equals(notice.title)) {
                    NoticeListAdapter.this.openFmrNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createArticle.name().equals(notice.title)) {
                    NoticeListAdapter.this.openEssay((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createArtRevise.name().equals(notice.title)) {
                    NoticeListAdapter.this.openEssayRevise((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createArtComment.name().equals(notice.title)) {
                    NoticeListAdapter.this.openEssayComment((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.articleInvitation.name().equals(notice.title)) {
                    NoticeListAdapter.this.openEssay((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createTranslation.name().equals(notice.title)) {
                    NoticeListAdapter.this.openTranslation((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.translationInvitation.name().equals(notice.title)) {
                    NoticeListAdapter.this.openTranslation((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createTranslated.name().equals(notice.title)) {
                    NoticeListAdapter.this.openTranslationNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createQa.name().equals(notice.title)) {
                    NoticeListAdapter.this.openQuestion((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.qaInvitation.name().equals(notice.title)) {
                    NoticeListAdapter.this.openQuestion((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.createAnswer.name().equals(notice.title)) {
                    NoticeListAdapter.this.openQuestionNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.chatroomInvitation.name().equals(notice.title)) {
                    // A group invitation body tap opens the group screen, while the accept and
                    // refuse buttons act on the invitation itself.
                    NoticeListAdapter.this.openGroup((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.friend.name().equals(notice.title)) {
                    // Passes "0" to updateNotificationInfo instead of calling
                    // updateNotificationStatus, leaves the list entry as it is, and sends avatar,
                    // remark and draft as id, avatar and nickname to IntroductionActivity.
                    try {
                        SingletonCache.getInstance(NotificationSender.class);
                        NotificationSender.updateNotificationInfo("0", notice);
                    } catch (Exception e17) {
                        e17.printStackTrace();
                    }
                    Conversation con = NoticeListAdapter.this.items.get((Integer) holder.timeText.getTag());
                    Intent intent = new Intent(NoticeListAdapter.this.context, IntroductionActivity.class);
                    intent.putExtra("id", con.avatar);
                    intent.putExtra("avatar", con.remark);
                    intent.putExtra("nickname", con.draft);
                    NoticeListAdapter.this.context.startActivity(intent);
                } else if (Constants.NotificationType.createArticleReviseComment.name().equals(notice.title)) {
                    // Passes "1" and "0" to updateNotificationStatus, sets status "1" and puts the
                    // same object back at its index, then reads rid, cid and id from the topic
                    // JSON as the screen's id, cid and mainid. A missing key ends in the empty
                    // catch, so no screen opens.
                    int pos = (Integer) holder.timeText.getTag();
                    Conversation con2 = NoticeListAdapter.this.items.get(pos);
                    try {
                        SingletonCache.getInstance(NotificationSender.class);
                        NotificationSender.updateNotificationStatus("1", "0", con2);
                    } catch (Exception e18) {
                        e18.printStackTrace();
                    }
                    con2.status = "1";
                    NoticeListAdapter.this.items.remove(pos);
                    NoticeListAdapter.this.items.add(pos, con2);
                    try {
                        Intent intent2 = new Intent(NoticeListAdapter.this.context, EssaymarkingdetailsActivity.class);
                        JSONObject jsonObject5 = new JSONObject(con2.topic.toString());
                        LogUtil.logError("_____938________", jsonObject5.toString());
                        intent2.putExtra("id", jsonObject5.getString("rid"));
                        intent2.putExtra("cid", jsonObject5.getString("cid"));
                        intent2.putExtra("mainid", jsonObject5.getString("id"));
                        NoticeListAdapter.this.context.startActivity(intent2);
                    } catch (JSONException e19) {
                    }
                } else if (Constants.NotificationType.createArticleComComment.name().equals(notice.title)) {
                    int pos2 = (Integer) holder.timeText.getTag();
                    // Same steps as the revise-comment case, opening ShortCommentsActivity with
                    // the same three keys.
                    Conversation con3 = NoticeListAdapter.this.items.get(pos2);
                    try {
                        SingletonCache.getInstance(NotificationSender.class);
                        NotificationSender.updateNotificationStatus("1", "0", con3);
                    } catch (Exception e20) {
                        e20.printStackTrace();
                    }
                    con3.status = "1";
                    NoticeListAdapter.this.items.remove(pos2);
                    NoticeListAdapter.this.items.add(pos2, con3);
                    try {
                        Intent intent3 = new Intent(NoticeListAdapter.this.context, ShortCommentsActivity.class);
                        JSONObject jsonObject6 = new JSONObject(con3.topic.toString());
                        LogUtil.logError("_____938________", jsonObject6.toString());
                        intent3.putExtra("id", jsonObject6.getString("rid"));
                        intent3.putExtra("cid", jsonObject6.getString("cid"));
                        intent3.putExtra("mainid", jsonObject6.getString("id"));
                        NoticeListAdapter.this.context.startActivity(intent3);
                    } catch (JSONException e21) {
                    }
                } else if (Constants.NotificationType.createQaAnswerComment.name().equals(notice.title)) {
                    int pos3 = (Integer) holder.timeText.getTag();
                    // Same steps, but the question comment screen takes aid from the topic as its
                    // id instead of rid.
                    Conversation con4 = NoticeListAdapter.this.items.get(pos3);
                    try {
                        SingletonCache.getInstance(NotificationSender.class);
                        NotificationSender.updateNotificationStatus("1", "0", con4);
                    } catch (Exception e22) {
                        e22.printStackTrace();
                    }
                    con4.status = "1";
                    NoticeListAdapter.this.items.remove(pos3);
                    NoticeListAdapter.this.items.add(pos3, con4);
                    try {
                        Intent intent4 = new Intent(NoticeListAdapter.this.context, QuestionCommentsActivity.class);
                        JSONObject jsonObject7 = new JSONObject(con4.topic.toString());
                        LogUtil.logError("_____938________", jsonObject7.toString());
                        intent4.putExtra("id", jsonObject7.getString("aid"));
                        intent4.putExtra("cid", jsonObject7.getString("cid"));
                        intent4.putExtra("mainid", jsonObject7.getString("id"));
                        NoticeListAdapter.this.context.startActivity(intent4);
                    } catch (JSONException e23) {
                    }
                } else if (Constants.NotificationType.createTranslatedComment.name().equals(notice.title)) {
                    int pos4 = (Integer) holder.timeText.getTag();
                    // Same steps, with tid from the topic as the id for the translation comment
                    // screen.
                    Conversation con5 = NoticeListAdapter.this.items.get(pos4);
                    try {
                        SingletonCache.getInstance(NotificationSender.class);
                        NotificationSender.updateNotificationStatus("1", "0", con5);
                    } catch (Exception e24) {
                        e24.printStackTrace();
                    }
                    con5.status = "1";
                    NoticeListAdapter.this.items.remove(pos4);
                    NoticeListAdapter.this.items.add(pos4, con5);
                    try {
                        Intent intent5 = new Intent(NoticeListAdapter.this.context, TranslationcriticismActivity.class);
                        JSONObject jsonObject8 = new JSONObject(con5.topic.toString());
                        LogUtil.logError("_____938________", jsonObject8.toString());
                        intent5.putExtra("id", jsonObject8.getString("tid"));
                        intent5.putExtra("cid", jsonObject8.getString("cid"));
                        intent5.putExtra("mainid", jsonObject8.getString("id"));
                        NoticeListAdapter.this.context.startActivity(intent5);
                    } catch (JSONException e25) {
                    }
                } else if (Constants.NotificationType.addWorkExperienceNotification.name().equals(notice.title)) {
                    // The tag is parsed from its string form here, which yields the same position
                    // as the Integer cast used by the other cases.
                    int pos5 = Integer.parseInt(holder.timeText.getTag().toString());
                    NoticeListAdapter.this.openIntroduction(pos5);
                } else if (Constants.NotificationType.addEducationExperienceNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openIntroduction((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.tagAuditPassNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openSelectTouring((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.tagUseExistingTagNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openSelectTouring((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.readAloudPracticeCommentNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openPracticeDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.readAloudPracticeCommentOtherReviewerNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openPracticeDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.readAloudPracticeVoteNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openPracticeDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.readAloudContestPublishNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openMatchDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.readAloudMaterialAdoptNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openMatchDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.readAloudContestJoinFriendAndLikerNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openContestDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.readAloudContestJoinOtherParticipantNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openContestDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.readAloudContestRewardNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openMatchDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.readAloudContestEndNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openMatchDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.appointmentPaymentTeachingCreateNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openContract((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.appointmentPaymentTeachingCancessNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openContract((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.appointmentPaymentTeachingComplainNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openContract((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.appointmentPaymentTeachingComplainResponseNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openContract((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.appointmentCooperationTeachingCreateNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openContract((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.appointmentCooperationTeachingCancessNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openContract((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.appointmentEndEvaluateNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openContract((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.memberWithdrawSuccessNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openMyContext((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.memberWithdrawFailureNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openMyContext((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.languageShowVideoPublishNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLanguageShowNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.languageShowVideoLikeNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLanguageShowNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.languageShowContestRewardNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLanguageShowNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.languageShowJoinContestNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLanguageShowNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.languageShowVideoCommentNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLanguageShowNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.languageShowMyFriendsAndLikersCommentNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLanguageShowNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.languageShowVideoFirstOrSecondClassCommentNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLanguageShowNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.languageShowContestCreateNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLanguageShowNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.likeCountUpdateNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLanguageShowNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.languageShowContestEndNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLanguageShowNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.memberLikerChangeNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openLikerList((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.dynamicVideoPassed.name().equals(notice.title)) {
                    NoticeListAdapter.this.openNoticeDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teachingVideoPassed.name().equals(notice.title)) {
                    NoticeListAdapter.this.openTeacherVideoDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.newTeachingVideoCreated.name().equals(notice.title)) {
                    NoticeListAdapter.this.openTeacherVideoDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.newTeachingVideoAnswer.name().equals(notice.title)) {
                    NoticeListAdapter.this.openTeachingVideoNotice((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.newTeachingVideoLiked.name().equals(notice.title)) {
                    NoticeListAdapter.this.openTeacherVideoDetail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.newTeachingVideoAnswerComment.name().equals(notice.title)) {
                    NoticeListAdapter.this.openTeachViewCommentsWithMid((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.newTeachingVideoAnswerLiked.name().equals(notice.title)) {
                    NoticeListAdapter.this.openTeachViewComments((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teachingVideoTransFailed.name().equals(notice.title)) {
                    NoticeListAdapter.this.openSendTeachingVideo((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.dynamicVideoTxProccessingFailed.name().equals(notice.title)) {
                    NoticeListAdapter.this.openSendDynamic((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teachingDataTeachLangsApplySuccessNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openMyTeacherContext((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teachingDataTeachLangsApplyFailNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openTeachLangsCertificateFail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teachingDataCertificateApplySuccessNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openMyTeacherContext((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teachingDataCertificateApplyFailNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openCertificateApplyFail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teachingDataAvatarApplySuccessNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openMyTeacherContext((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teachingDataIntroVideoApplySuccessNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openMyTeacherContext((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teachingDataAvatarApplyFailNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openAvatarApplyFail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teachingDataIntroVideoApplyFailNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openIntroVideoApplyFail((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.adviceTeachLanguageNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openSuggestTeachLanguage((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.adviceLearnLanguageNotification.name().equals(notice.title)) {
                    NoticeListAdapter.this.openSuggestLearnLanguage((Integer) holder.timeText.getTag());
                } else if (Constants.NotificationType.teacherLessonPriceForceUpdateNotice.name().equals(notice.title)) {
                    NoticeListAdapter.this.openSelectTouring((Integer) holder.timeText.getTag());
                }
            }
        });
    }

    // Each open* method marks the notice as read, replaces it in the list and opens its target screen.
    public final void openNoticeDetail(int position) {
        // Reads the item first, so position must be a valid index into items. A NotificationSender
        // exception is printed and the screen still opens. This method and those down to
        // openLanguageShowNotice set readStatus; the methods from openTranslationNotice on set
        // status instead.
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationStatus("1",
                    "0", conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversation.readStatus = "1";
        // Removing and re-adding the same object keeps the list's length and order; the entry at
        // position is unchanged apart from the field just written.
        items.remove(position);
        items.add(position, conversation);

        Intent intent = new Intent(context, NoticeDynamicDetailedActivity.class);
        // The item's contentId is the only value passed on, under the key id.
        intent.putExtra("id", conversation.contentId);
        context.startActivity(intent);
    }


    public final void openTeacherVideoDetail(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationStatus("1",
                    "0", conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversation.readStatus = "1";
        items.remove(position);
        items.add(position, conversation);

        Intent intent = new Intent(context, TeacherVideoDetailActivity.class);
        // contentId is passed as id, as in openNoticeDetail, but to the teacher video screen.
        intent.putExtra("id", conversation.contentId);
        context.startActivity(intent);
    }


    public final void openTeachingVideoNotice(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationStatus("1",
                    "0", conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversation.readStatus = "1";
        items.remove(position);
        items.add(position, conversation);
        Intent intent = new Intent(context, NotieTeacherVideoDetailActivity.class);
        // contentId goes as id and objectId as mid.
        intent.putExtra("id", conversation.contentId);
        intent.putExtra("mid", conversation.objectId);
        context.startActivity(intent);
    }


    public final void openTeachViewCommentsWithMid(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationStatus("1",
                    "0", conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversation.readStatus = "1";
        items.remove(position);
        items.add(position, conversation);
        Intent intent = new Intent(context, TeachViewCommesActivity.class);
        // objectId is the id, extraText the cid and contentId the mainid; openTeachViewComments
        // below sends the same screen the same values without cid.
        intent.putExtra("id", conversation.objectId);
        intent.putExtra("cid", conversation.extraText);
        intent.putExtra("mainid", conversation.contentId);
        context.startActivity(intent);
    }


    public final void openTeachViewComments(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationStatus("1",
                    "0", conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversation.readStatus = "1";
        items.remove(position);
        items.add(position, conversation);
        Intent intent = new Intent(context, TeachViewCommesActivity.class);
        intent.putExtra("id", conversation.objectId);
        // Opens the same comment screen as openTeachViewCommentsWithMid, without a cid.
        intent.putExtra("mainid", conversation.contentId);
        context.startActivity(intent);
    }


    public final void openSendTeachingVideo(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationStatus("1",
                    "0", conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversation.readStatus = "1";
        items.remove(position);
        items.add(position, conversation);
        Intent intent = new Intent(context, SendTeachingVideoActivity.class);
        // contentId goes under the key context for SendTeachingVideoActivity.
        intent.putExtra("context", conversation.contentId);
        context.startActivity(intent);
    }


    public final void openSendDynamic(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationStatus("1",
                    "0", conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversation.readStatus = "1";
        items.remove(position);
        items.add(position, conversation);

        Intent intent = new Intent(context, SendDynamicActivity.class);
        // contentId goes under the key data for SendDynamicActivity.
        intent.putExtra("data", conversation.contentId);
        context.startActivity(intent);
    }


    public final void openSelectTouring(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationStatus("1",
                    "0", conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversation.readStatus = "1";
        items.remove(position);
        items.add(position, conversation);
        // The item contributes nothing to the intent; openTeacherContextSelect starts the same
        // activity with the same tag.
        Intent intent = new Intent(context, SelectTouringActivity.class);
        intent.putExtra("tag", "MyTeacherContextActivity");
        context.startActivity(intent);
    }


    public final void openTeachLangsCertificateFail(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationStatus("1",
                    "0", conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversation.readStatus = "1";
        items.remove(position);
        items.add(position, conversation);
        Intent intent = new Intent(context, TeachLangsAppActivity.class);
        // lanid comes from contentId, the tag names the failure kind, and the item's text is
        // passed on; openAvatarApplyFail and openIntroVideoApplyFail send an empty text instead.
        intent.putExtra("lanid", conversation.contentId);
        intent.putExtra("tag", "teachingDataTeachLangsApplyFailNotification");
        intent.putExtra("text", conversation.text);
        context.startActivity(intent);
    }


    public final void openAvatarApplyFail(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationStatus("1",
                    "0", conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversation.readStatus = "1";
        items.remove(position);
        items.add(position, conversation);
        // Same screen as the language failure, tagged for the avatar failure and with an empty
        // text.
        Intent intent = new Intent(context, TeachLangsAppActivity.class);
        intent.putExtra("lanid", conversation.contentId);
        intent.putExtra("tag", "teachingDataAvatarApplyFailNotification");
        intent.putExtra("text", "");
        context.startActivity(intent);
    }


    public final void openIntroVideoApplyFail(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationStatus("1",
                    "0", conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversation.readStatus = "1";
        items.remove(position);
        items.add(position, conversation);
        // Same screen, tagged for the intro video failure, with an empty text.
        Intent intent = new Intent(context, TeachLangsAppActivity.class);
        intent.putExtra("lanid", conversation.contentId);
        intent.putExtra("tag", "teachingDataIntroVideoApplyFailNotification");
        intent.putExtra("text", "");
        context.startActivity(intent);
    }


    public final void openSuggestTeachLanguage(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationStatus("1",
                    "0", conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversation.readStatus = "1";
        items.remove(position);
        items.add(position, conversation);

        Intent intent = new Intent(context, SuggestActivity.class);
        // refId is the id and contentJson passes through unparsed; the tag tells SuggestActivity
        // which kind of suggestion this is, teach here and learn in openSuggestLearnLanguage.
        intent.putExtra("id", conversation.refId);
        intent.putExtra("contentJson", conversation.contentJson);
        intent.putExtra("tag", "adviceTeachLanguageNotification");
        context.startActivity(intent);
    }


    public final void openSuggestLearnLanguage(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationStatus("1",
                    "0", conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversation.readStatus = "1";
        items.remove(position);
        items.add(position, conversation);

        Intent intent = new Intent(context, SuggestActivity.class);
        // Same extras as openSuggestTeachLanguage with the learn tag.
        intent.putExtra("id", conversation.refId);
        intent.putExtra("contentJson", conversation.contentJson);
        intent.putExtra("tag", "adviceLearnLanguageNotification");
        context.startActivity(intent);
    }


    public final void openTeacherContextSelect(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationStatus("1",
                    "0", conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversation.readStatus = "1";
        items.remove(position);
        items.add(position, conversation);
        // Reached from profile notices whose types include teachLangs; starts the same intent as
        // openSelectTouring.
        Intent intent = new Intent(context, SelectTouringActivity.class);
        intent.putExtra("tag", "MyTeacherContextActivity");
        context.startActivity(intent);
    }


    public final void openCertificateApplyFail(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationStatus("1",
                    "0", conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversation.readStatus = "1";
        items.remove(position);
        items.add(position, conversation);
        // Same screen as the language failure, tagged for the certificate failure and passing the
        // item's text.
        Intent intent = new Intent(context, TeachLangsAppActivity.class);
        intent.putExtra("lanid", conversation.contentId);
        intent.putExtra("tag", "teachingDataCertificateApplyFailNotification");
        intent.putExtra("text", conversation.text);
        context.startActivity(intent);
    }


    public final void openMyTeacherContext(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationStatus("1",
                    "0", conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversation.readStatus = "1";
        items.remove(position);
        items.add(position, conversation);
        // Opens MyTeacherContextActivity with no extras; several teaching-data success titles lead
        // here.
        Intent intent = new Intent(context, MyTeacherContextActivity.class);
        context.startActivity(intent);
    }


    public final void openLikerList(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationStatus("1",
                    "0", conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversation.readStatus = "1";
        items.remove(position);
        items.add(position, conversation);
        Intent intent = new Intent(context, LikerListActivity.class);
        // contentJson is passed as the id for the liker list.
        intent.putExtra("id", conversation.contentJson);
        context.startActivity(intent);
    }


    public final void openMyContext(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationStatus("1",
                    "0", conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversation.readStatus = "1";
        items.remove(position);
        items.add(position, conversation);
        // Opens MycontextActivity with no extras, for both withdraw outcomes.
        Intent intent = new Intent(context, MycontextActivity.class);
        context.startActivity(intent);
    }


    /**
     * Dispatches on the item's type field, not its title. Comment titles open the comment list,
     * and like, publish and join open LSDetailActivity by objectId. likeCountUpdate opens it by
     * refId with a tag. Contest create, end and reward open the list or results screen with
     * contest id, period, languageId and a language name. An unlisted type marks the item but
     * opens nothing.
     */
    public final void openLanguageShowNotice(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationStatus("1",
                    "0", conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversation.readStatus = "1";
        items.remove(position);
        items.add(position, conversation);
        Intent intent;

        if (NotificationType.languageShowVideoCommentNotification.name().equals(conversation.type)) {
            intent = new Intent(context, LanguageShowCommenListActivity.class);
            intent.putExtra("id", conversation.objectId);
            intent.putExtra("commentId", conversation.commentId);

        } else if (NotificationType.languageShowMyFriendsAndLikersCommentNotification.name().equals(conversation.type)) {
            intent = new Intent(context, LanguageShowCommenListActivity.class);
            intent.putExtra("id", conversation.objectId);
            intent.putExtra("commentId", conversation.commentId);

        } else if (NotificationType.languageShowVideoLikeNotification.name().equals(conversation.type)) {
            intent = new Intent(context, LSDetailActivity.class);
            intent.putExtra("id", conversation.objectId);

        } else if (NotificationType.languageShowVideoPublishNotification.name().equals(conversation.type)) {
            intent = new Intent(context, LSDetailActivity.class);
            intent.putExtra("id", conversation.objectId);

        } else if (NotificationType.languageShowVideoFirstOrSecondClassCommentNotification.name().equals(conversation.type)) {
            // A usable secondClassCommentId opens NoticeLSDetailActivity with all three ids;
            // without it this falls back to the comment list with objectId and commentId.
            if (CommonUtils.isUsableString(conversation.secondClassCommentId)) {
                intent = new Intent(context, NoticeLSDetailActivity.class);
                intent.putExtra("id", conversation.objectId);
                intent.putExtra("commentId", conversation.commentId);
                intent.putExtra("secondClassCommentId", conversation.secondClassCommentId);

            } else {
                intent = new Intent(context, LanguageShowCommenListActivity.class);
                intent.putExtra("id", conversation.objectId);
                intent.putExtra("commentId", conversation.commentId);
            }

        } else if (NotificationType.languageShowContestCreateNotification.name().equals(conversation.type)) {
            intent = new Intent(context, LSlistActivity.class);
            // The create notice takes the contest id from commentId, as the reward branch does,
            // while the end branch takes it from objectId.
            intent.putExtra("contestId", conversation.commentId);
            intent.putExtra("period", conversation.refId);
            intent.putExtra("languageId", conversation.contentJson);
            // An unset app language counts as Chinese
            String languageModel = PrefStore.open(null).get("language", "").toString();
            if ((!CommonUtils.isUsableString(languageModel) ? "zh" : languageModel).equals("zh")) {
                intent.putExtra("languageName", conversation.text);
            } else {
                intent.putExtra("languageName", conversation.extraText);
            }
            // The create and end branches start their activity and return early; the reward branch
            // and the single-screen branches fall through to the shared startActivity at the end.
            context.startActivity(intent);
            return;

        } else if (NotificationType.languageShowJoinContestNotification.name().equals(conversation.type)) {
            intent = new Intent(context, LSDetailActivity.class);
            intent.putExtra("id", conversation.objectId);

        } else if (NotificationType.likeCountUpdateNotification.name().equals(conversation.type)) {
            intent = new Intent(context, LSDetailActivity.class);
            intent.putExtra("id", conversation.refId);
            // The tag tells LSDetailActivity that the id came from a like-count notice; refId
            // supplies the id here instead of objectId.
            intent.putExtra("tag", "likeCountUpdateNotification");

        } else if (NotificationType.languageShowContestEndNotification.name().equals(conversation.type)) {
            intent = new Intent(context, LSResultsActivity.class);
            intent.putExtra("contestId", conversation.objectId);
            intent.putExtra("period", conversation.refId);
            intent.putExtra("languageId", conversation.contentJson);
            String languageModel = PrefStore.open(null).get("language", "").toString();
            if ((!CommonUtils.isUsableString(languageModel) ? "zh" : languageModel).equals("zh")) {
                intent.putExtra("languageName", conversation.text);
            } else {
                intent.putExtra("languageName", conversation.extraText);
            }
            context.startActivity(intent);
            return;

        } else if (NotificationType.languageShowContestRewardNotification.name().equals(conversation.type)) {
            intent = new Intent(context, LSResultsActivity.class);
            intent.putExtra("contestId", conversation.commentId);
            intent.putExtra("period", conversation.refId);
            intent.putExtra("languageId", conversation.contentJson);
            String languageModel = PrefStore.open(null).get("language", "").toString();
            if ((!CommonUtils.isUsableString(languageModel) ? "zh" : languageModel).equals("zh")) {
                intent.putExtra("languageName", conversation.text);
            } else {
                intent.putExtra("languageName", conversation.extraText);
            }

        } else {
            // An unlisted type returns here after the item was already marked, so no screen opens.
            return;
        }
        context.startActivity(intent);
    }


    /**
     * Parses contentJson: its tid goes out as id and its id as tid. A missing key or bad JSON is
     * swallowed and nothing opens, though the item is already marked.
     */
    public final void openTranslationNotice(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);
        try {
            Intent intent = new Intent(context, NoticeTranslationContextActivity.class);
            String lastSender = conversation.contentJson;
            JSONObject JsonSender = new JSONObject(lastSender);
            LogUtil.logError("_____938________",JsonSender.toString());
            intent.putExtra("id", JsonSender.getString("tid"));
            intent.putExtra("tid", JsonSender.getString("id"));
            context.startActivity(intent);
        } catch (JSONException e) {

        }
    }

    public final void openQuestion(int position) {
        // No JSON is parsed here; the item's avatar field is sent as the question id.
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);

            Intent intent2 = new Intent(context, QuestionContextActivity.class);
            intent2.putExtra("id", conversation.avatar);
            context.startActivity(intent2);
    }

    public final void openQuestionNotice(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);
        try {
            Intent intent = new Intent(context, NoticeQuestionContextActivity.class);
            String lastSender = conversation.contentJson;
            JSONObject JsonSender = new JSONObject(lastSender);
            // qid from contentJson becomes the id and id becomes qid, the same swap
            // openTranslationNotice makes with tid.
            intent.putExtra("id", JsonSender.getString("qid"));
            intent.putExtra("qid", JsonSender.getString("id"));
            context.startActivity(intent);
        } catch (JSONException e) {

        }
    }

    public final void openTranslation(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);

            Intent   intent = new Intent(context, TranslationContextActivity.class);
            // avatar is sent as the translation id, as openQuestion does for questions.
            intent.putExtra("id", conversation.avatar);
            context.startActivity(intent);
    }

    public final void openDynamicNotice(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);
            Intent intent = new Intent(context, NoticeDynamicDetailedActivity.class);
            // avatar is the dynamic id for every dynamic title.
            intent.putExtra("id", conversation.avatar);
        // title must be non-null. Only dynamicComment notices carry from and commentId in
        // their content.
        if (conversation.title.equals(Constants.NotificationType.dynamicComment.name()))
        {
            JSONObject jo= null;
            try {
                jo = new JSONObject(conversation.contentJson);
                // A parse failure is printed and the screen still opens with only the id.
                intent.putExtra("from", jo.getString("from"));
                intent.putExtra("commentId", jo.getString("commentId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
            context.startActivity(intent);
    }

    public final void openPhotoNotice(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);
        Intent intent = new Intent(context, NoticeImageActivity.class);
        // avatar is the photo id and lastMessage goes as userid.
        intent.putExtra("id", conversation.avatar);
        intent.putExtra("userid", conversation.lastMessage);
        context.startActivity(intent);
    }

    public final void openFmrNotice(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);
        Intent intent = new Intent(context, NoticeReadMeContextActivity.class);
        // avatar is the id; fid from contentJson is added when present, and on a JSON error the
        // screen still opens with just the id.
        intent.putExtra("id", conversation.avatar);
        try {
            JSONObject jsonObject = new JSONObject(conversation.contentJson);
            intent.putExtra("fid", jsonObject.getString("fid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        context.startActivity(intent);
    }




    public final void openComments(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);
        Intent intent = new Intent(context, ReadMeComments.class);
        try {
            JSONObject jsonObject = new JSONObject(conversation.contentJson);
            // contentJson's fid, cid and id become id, fid and mainid. A missing key is printed,
            // and the screen opens with whichever extras were set before it.
            intent.putExtra("id", jsonObject.getString("fid"));
            intent.putExtra("fid", jsonObject.getString("cid"));
            intent.putExtra("mainid", jsonObject.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        context.startActivity(intent);
    }

    public final void openUserTable(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);
        Intent intent = new Intent(context, UserTablearActivity.class);
        // lastMessage goes as mid; draft is parsed as JSON for nickname and avatar, and a parse
        // error leaves those extras out.
        intent.putExtra("mid", conversation.lastMessage);
        try {
            JSONObject jsonObject = new JSONObject(conversation.draft);
            intent.putExtra("nickname", jsonObject.getString("nickname"));
            intent.putExtra("avatar", jsonObject.getString("avatar"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        context.startActivity(intent);
    }

    public final void openIntroduction(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);
        Intent intent = new Intent(context, IntroductionActivity.class);
        // lastMessage is the id of the profile shown; most icon taps and several body taps end
        // here.
        intent.putExtra("id", conversation.lastMessage);
        context.startActivity(intent);
    }

    public final void openInterestOrHobby(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        Intent intent;
        // topic equal to "profession" opens InterestActivity and anything else HobbyActivity; the
        // screen starts before the item's status is changed.
        if (conversation.topic.equals("profession")){
            intent = new Intent(context, InterestActivity.class);
            context.startActivity(intent);
        }
        else {
            intent = new Intent(context, HobbyActivity.class);
            context.startActivity(intent);
        }
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);

    }

    public final void openPracticeDetail(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        Intent intent = new Intent(context, MatchDetailContextActivity.class);
        // lastSender holds JSON here. practiceId is needed for the id, commentId is added only
        // when present, and inputtype noticelist goes with every launch. The list is updated after
        // startActivity.
        String lastSender = conversation.lastSender.toString();
        try {
            JSONObject JsonSender = new JSONObject(lastSender);
            intent.putExtra("id", JsonSender.getString("practiceId"));
            if (JsonSender.has("commentId")){
                intent.putExtra("commentId", JsonSender.getString("commentId"));
            }
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        intent.putExtra("inputtype", "noticelist");
        context.startActivity(intent);
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);
    }

    public final void openContestDetail(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        Intent intent = new Intent(context, MatchDetailContextActivity.class);
        String lastSender = conversation.lastSender.toString();
        try {
            JSONObject JsonSender = new JSONObject(lastSender);

            // Same as openPracticeDetail, but the id comes from contestId in lastSender.
            intent.putExtra("id", JsonSender.getString("contestId"));
            if (JsonSender.has("commentId")){
                intent.putExtra("commentId", JsonSender.getString("commentId"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("inputtype", "noticelist");
        context.startActivity(intent);
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);
    }



    public final void openContract(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        Intent intent = new Intent(context, ContractdetailsActivity.class);
        // The id comes from contentJson, while openPracticeDetail and openContestDetail read
        // lastSender; all seven appointment titles open the contract screen this way.
        String lastSender = conversation.contentJson;
        try {
            JSONObject JsonSender = new JSONObject(lastSender);

            // If the content lacks "id", the contract screen still starts without it.
            intent.putExtra("id", JsonSender.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        context.startActivity(intent);
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);
    }

    public final void openMatchDetail(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        Intent intent = new Intent(context, MatchDetailActivity.class);
        String lastSender = conversation.lastSender.toString();
        try {
            JSONObject JsonSender = new JSONObject(lastSender);

            // contestId from the lastSender JSON is the id for MatchDetailActivity; a missing key
            // opens the screen without it.
            intent.putExtra("id", JsonSender.getString("contestId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        context.startActivity(intent);
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);
    }

    public final void openEssay(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);

            Intent intent2 = new Intent(context, NociteEssayContextActivity.class);
            // avatar is sent as the essay id with no JSON parsing.
            intent2.putExtra("id", conversation.avatar);
            context.startActivity(intent2);
    }

    public final void openEssayRevise(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);
        try {
            Intent intent = new Intent(context, NociteEssayContextActivity.class);
            String lastSender = conversation.contentJson;
            JSONObject JsonSender = new JSONObject(lastSender);
            // contentJson's aid becomes id and its id becomes aid, with type createArtRevise; a
            // JSON error means no screen opens.
            intent.putExtra("id", JsonSender.getString("aid"));
            intent.putExtra("aid", JsonSender.getString("id"));
            intent.putExtra("type", "createArtRevise");
            context.startActivity(intent);
        } catch (JSONException e) {

        }
    }

    public final void openEssayComment(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);
        try {
            Intent intent = new Intent(context, NociteEssayContextActivity.class);
            String lastSender = conversation.contentJson;
            JSONObject JsonSender = new JSONObject(lastSender);
            // The same key swap as openEssayRevise, but this opens NociteEssayContextActivity with type
            // createArtComment.
            intent.putExtra("id", JsonSender.getString("aid"));
            // A JSON error here also leaves the item marked with no screen opened.
            intent.putExtra("aid", JsonSender.getString("id"));
            intent.putExtra("type", "createArtComment");
            context.startActivity(intent);
        } catch (JSONException e) {

        }
    }

    public final void openGroup(int position) {
        // The intent is built before the item is read; avatar, remark and draft go as id, avatar
        // and name, the same three fields the friend body tap sends to IntroductionActivity.
        Intent intent = new Intent(context, GroupDataActivity.class);
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);
        intent.putExtra("id", conversation.avatar);
        intent.putExtra("avatar", conversation.remark);
        intent.putExtra("name", conversation.draft);
        context.startActivity(intent);
    }

    // Status "1" accepts the friend invitation before the notice is updated
    public final void updateStatus(String status, Conversation conversation){
        // The steps run in RxTask's work. For "1" the invitation is accepted with the item's
        // avatar as the id; then the status is written for both accept and refuse, and message 10
        // goes to the handler. If acceptance throws, the status write and the message do not
        // happen.
        new RxTask<String>(){


            @Override
            public final void work(Subscriber<? super String> subscriber) throws Throwable {
                if (status.equals("1")) SingletonCache.getInstance(MemberInteractor.class).acceptFriendInvitation(conversation.avatar);
                SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", status, conversation);
                handler.sendEmptyMessage(10);
            }

        }.execute();


    }

    @Override
    public final int getItemCount() {
        // Counts the backing list directly, so rows exist only for items already placed in the
        // public list.
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
// Inflates with attachToRoot false so RecyclerView attaches the row itself; the parent's context
// is used here, while binding uses the adapter's context.
View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_list_item_layout, parent, false);
        return new NoticeViewHolder(view);
    }

}
