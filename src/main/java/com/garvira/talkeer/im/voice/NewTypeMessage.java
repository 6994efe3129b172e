/*
 * Renders and summarises chat messages whose first element is a custom element carrying a JSON
 * payload tagged with "NewTypeMessageType". The tag is one of topic, share, convention, comments,
 * videos, proposal or languageshow. bindView reads the tag, shows the matching card in the view
 * holder and attaches a click listener that receives the parsed JSON. buildSummary turns the same
 * payload into a single line of text, and the two String constructors go the other way, writing a
 * readable desc and storing the caller's JSON with the tag added. Language names come from the
 * shared DynamicPresenter2.languageConfig and the stored "language" preference, and calls flow
 * through CallClickListener, StartCallTask and startCall.
 */
package com.garvira.talkeer.im.voice;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garvira.framework.util.AppContext;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NociteEssayContextActivity;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.activity.ProcessDialogActivity;
import com.garvira.talkeer.im.adapter.MessageAdapter;
import com.garvira.talkeer.presentation.chat.detail.ChatConversationPresenter;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;
import com.garvira.talkeer.presentation.view.activity.Chat.GroupDataActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicDetailedActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeacherVideoDetailActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationContextActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSDetailActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.TimeFormatter;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * bindView and buildSummary read element 0 and cast it to TIMCustomElem, so any wrapped message
 * must have a custom element first.
 */
public final class NewTypeMessage extends ChatMessage {

    /**
     * Wraps a received message as it is. The payload is parsed afresh each time bindView or
     * buildSummary runs.
     */
    public NewTypeMessage(TIMMessage imMessage) {
        message = imMessage;
    }

    /**
     * The seven panels and cards are hidden first, so only the branch matching the payload tag
     * makes one visible. A missing, unparseable or unknown tag leaves them all hidden. The videos
     * branch shows no card of its own and instead adds an inflated item to the content layout.
     */
    @Override
    public final void bindView(MessageAdapter.ChatViewHolder holder, Context activity) {
        // Stays 0 unless the convention branch finds that the payload's "sid" differs from the
        // current member id. It is then passed on as the isRecv flag of buildAppointmentText.
        int receivingSide = 0;
        TIMCustomElem timCustomElem = (TIMCustomElem) message.getElement(0);
        holder.leftPanel.setVisibility(View.GONE);
        holder.rightPanel.setVisibility(View.GONE);
        holder.shareItemView.setVisibility(View.GONE);
        holder.topicItemView.setVisibility(View.GONE);
        holder.shareLeftItemView.setVisibility(View.GONE);
        holder.reservationCard.setVisibility(View.GONE);
        holder.commentsCard.setVisibility(View.GONE);
        // Starts out empty. No ContentType name is empty, so a payload that is not JSON, or that
        // has no tag, matches none of the branches below.
        String desc = "";
        try {
            // The bytes are decoded with the platform default charset. Each branch that needs the
            // payload decodes it again the same way.
            JSONObject jsonObject = new JSONObject(new String(timCustomElem.getData()));
            if (jsonObject.has("NewTypeMessageType")) {
                desc = jsonObject.getString("NewTypeMessageType");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.logError("______elem.getDesc________", message.getSender() + "_________" + desc + "______" + new String(timCustomElem.getData()));
        // Topic cards have no own-versus-peer variant. bindTopicItem receives the topic type, so
        // it also builds the username header and loads the avatar.
        if (desc.equals(Constants.ContentType.topic.name())) {
            holder.topicItemView.setVisibility(View.VISIBLE);
            ((TextView) holder.topicItemView.findViewById(R.id.createtiime)).setText(TimeFormatter.formatTimestamp(message.timestamp()));
            bindTopicItem(holder.topicItemView, new String(timCustomElem.getData()), Constants.ContentType.topic.name());
        } else if (desc.equals(Constants.ContentType.share.name())) {
            // Shares sent by the current member use shareItemView and return at once. Shares from
            // the peer fall through to shareLeftItemView. Both receive the share type, so no
            // username header is built for them.
            if (message.isSelf()) {
                holder.shareItemView.setVisibility(View.VISIBLE);
                ((TextView) holder.shareItemView.findViewById(R.id.createtiime)).setText(TimeFormatter.formatTimestamp(message.timestamp()));
                bindTopicItem(holder.shareItemView, new String(timCustomElem.getData()), Constants.ContentType.share.name());
                return;
            }
            holder.shareLeftItemView.setVisibility(View.VISIBLE);
            ((TextView) holder.shareLeftItemView.findViewById(R.id.createtiime)).setText(TimeFormatter.formatTimestamp(message.timestamp()));
            bindTopicItem(holder.shareLeftItemView, new String(timCustomElem.getData()), Constants.ContentType.share.name());
        } else if (desc.equals(Constants.ContentType.convention.name())) {
            // Convention payloads need begin, end, status, sid, sNickname, rNickname, langName and
            // studyType. A missing key throws inside the try and leaves the later fields, the
            // title and the click listener unset, although the card stays visible.
            holder.reservationCard.setVisibility(View.VISIBLE);
            View view = holder.reservationCard;
            String string = new String(timCustomElem.getData());
            // A payload that CommonUtils.isUsableString refuses skips all field binding, and the
            // card shows only its time.
            if (CommonUtils.isUsableString(string)) {
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // The title view is looked up here, but its text is set last, once the role
                    // and the language name are known.
                    TextView textView = (TextView) view.findViewById(R.id.reservations_titie);
                    ((TextView) view.findViewById(R.id.reservation_begin)).setText(Application.getInstance2().getString(R.string.frosm) + " " + CommonUtils.formatLocalizedDate(jsonObject.getString("begin")));
                    ((TextView) view.findViewById(R.id.reservation_end)).setText(Application.getInstance2().getString(R.string.reach) + " " + CommonUtils.formatLocalizedDate(jsonObject.getString("end")));
                    String status = jsonObject.getString("status").toString();
                    // The current member counts as the receiver whenever the payload's sender id
                    // is not their own member id.
                    if (!jsonObject.getString("sid").toString().equals(Application.instance2.getMemberId())) {
                        receivingSide = 1;
                    }
                    String senderNickname = jsonObject.getString("sNickname").toString();
                    final String receiverNickname = jsonObject.getString("rNickname").toString();
                    String langName = jsonObject.getString("langName");
                    String studyType = jsonObject.getString("studyType");
                    String langDisplayName;
                    // When "langId" is present, the display name comes from the language config
                    // and langName is ignored. Without "langId", langName is shown exactly as it
                    // was sent.
                    if (jsonObject.has("langId")) {
                        String langId = jsonObject.getString("langId");
                        langDisplayName = "";
                        // If the config has not been loaded, langDisplayName stays empty even when
                        // the payload has a langName.
                        if (DynamicPresenter2.languageConfig != null) {
                            // These defaults keep both indexes readable when langId is missing
                            // from the config, which gives an empty name. The config value is
                            // split on commas: "a,b" shows "b" for an "en" UI and "a" for any
                            // other. Index 1 can only be read when the value contains a comma.
                            String[] split = {"", ""};
                            try {
                                split = DynamicPresenter2.languageConfig.getString(langId).split(",");
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                            // An empty or unusable stored "language" is treated as "zh", which
                            // selects the first part of the split.
                            String uiLanguage = PrefStore.open(null).get2("language", "").toString();
                            if (!CommonUtils.isUsableString(uiLanguage)) {
                                uiLanguage = "zh";
                            }
                            if (uiLanguage.equals("en")) {
                                langDisplayName = split[1];
                            } else {
                                langDisplayName = split[0];
                            }
                        }
                    } else {
                        // Without a langId, the sender's own langName text is shown as it is.
                        langDisplayName = langName;
                    }
                    // Only studyType "COOPERATIVE_TEACHING" selects the cooperative wording. Any
                    // other value, including an unexpected one, uses the contract wording.
                    boolean isContract = !studyType.equals("COOPERATIVE_TEACHING");
                    // The title depends on status, role and study type. An unknown status gives an
                    // empty title. For statuses "7" and "16", building this text can also remove
                    // the message.
                    textView.setText(buildAppointmentText(isContract, receivingSide == 1, senderNickname, receiverNickname, status, langDisplayName));

                    // 布局点击
                    view.setOnClickListener(new ContractClickListener(this, jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ((TextView) holder.reservationCard.findViewById(R.id.createtiime)).setText(TimeFormatter.formatTimestamp(message.timestamp()));

        } else if (desc.equals(Constants.ContentType.comments.name())) {
            // Review cards reuse the same time, title and end-text views, with an extra rating
            // bar.
            holder.commentsCard.setVisibility(View.VISIBLE);
            final String cJS = new String(timCustomElem.getData());
            View card = holder.commentsCard;
            LogUtil.logError("______CommentsJS_______", cJS);
            // A payload that isUsableString refuses leaves the card with only its time set.
            if (CommonUtils.isUsableString(cJS)) {
                try {
                    // "comment" and "stars" are required. If either is missing the read throws,
                    // and the title, the rating and the listener are not set.
                    JSONObject object = new JSONObject(cJS);
                    ((TextView) card.findViewById(R.id.reservation_end)).setText(object.getString("comment"));
                    String stars = object.getString("stars");
                    // An unusable stars value hides the rating bar and leaves the title and click
                    // listener unset. A value such as "4.5" is parsed with Float.parseFloat and
                    // shown as 4.5 stars.
                    if (CommonUtils.isUsableString(stars)) {
                        card.findViewById(R.id.ratingBar).setVisibility(View.VISIBLE);
                        ((RatingBar) card.findViewById(R.id.ratingBar)).setRating(Float.parseFloat(stars));
                        String s = object.getString("s_id");
                        String selfId = Application.instance2.getMemberId();
                        String text;
                        // When the current member wrote the review, the title names the teacher
                        // from t_name. Otherwise it names the reviewer from s_name.
                        if (s.equals(selfId)) {
                            text = Application.instance2.getString(R.string.Didyoureview) + " " + object.getString("t_name") + " " + Application.instance2.getString(R.string.Alanguageteaching);
                        } else {
                            text = object.getString("s_name") + " " + Application.instance2.getString(R.string.Commentedyourlanguageteachinime);
                        }
                        ((TextView) card.findViewById(R.id.reservations_titie)).setText(text);

                        // 布局点击
                        card.setOnClickListener(new CommentClickListener(this, object));
                    } else {
                        card.findViewById(R.id.ratingBar).setVisibility(View.GONE);
                    }
                } catch (JSONException e22) {
                    e22.printStackTrace();
                }
            }
            ((TextView) holder.commentsCard.findViewById(R.id.createtiime)).setText(TimeFormatter.formatTimestamp(message.timestamp()));

        } else if (desc.equals(Constants.ContentType.videos.name())) {
            // Call records have no card. After the payload parses, bindCommon is called, a fresh
            // video_chat_item_layout is inflated and added to the content layout, and bindFooter
            // runs last. A parse failure skips all three, so nothing is drawn for the message.
            String payload = new String(timCustomElem.getData());
            if (CommonUtils.isUsableString(payload)) {
                try {
                    JSONObject payloadJson = new JSONObject(payload);
                    bindCommon(holder);
                    // The item is inflated with a null parent on every bind and only attached by
                    // the addView call below.
                    View itemView = LayoutInflater.from(Application.instance2).inflate(R.layout.video_chat_item_layout, null);
                    try {
                        // "sendvideo" picks the video label and icons, and any other type picks
                        // the voice ones. A missing "type" is caught right here, so the item is
                        // still added with its icons left as inflated.
                        if (payloadJson.getString("type").equals("sendvideo")) {
                            ((TextView) itemView.findViewById(R.id.view_chat_itme_text)).setText(R.string.Videocallchat);
                            // On the current member's own messages the icon is shown on the left
                            // in its white variant. On the peer's messages it is shown on the
                            // right in its blue variant. In both cases the other side is hidden.
                            if (isSelf()) {
                                itemView.findViewById(R.id.view_chat_itme_right).setVisibility(View.GONE);
                                itemView.findViewById(R.id.view_chat_itme_left).setVisibility(View.VISIBLE);
                                ((ImageView) itemView.findViewById(R.id.view_chat_itme_left)).setImageResource(R.drawable.video_whit);
                            } else {
                                itemView.findViewById(R.id.view_chat_itme_right).setVisibility(View.VISIBLE);
                                itemView.findViewById(R.id.view_chat_itme_left).setVisibility(View.GONE);
                                ((ImageView) itemView.findViewById(R.id.view_chat_itme_right)).setImageResource(R.drawable.video_bule);
                            }
                        } else {
                            ((TextView) itemView.findViewById(R.id.view_chat_itme_text)).setText(R.string.voicecallschat);
                            if (isSelf()) {
                                itemView.findViewById(R.id.view_chat_itme_right).setVisibility(View.GONE);
                                itemView.findViewById(R.id.view_chat_itme_left).setVisibility(View.VISIBLE);
                                ((ImageView) itemView.findViewById(R.id.view_chat_itme_left)).setImageResource(R.drawable.voice_whit);
                            } else {
                                itemView.findViewById(R.id.view_chat_itme_right).setVisibility(View.VISIBLE);
                                itemView.findViewById(R.id.view_chat_itme_left).setVisibility(View.GONE);
                                ((ImageView) itemView.findViewById(R.id.view_chat_itme_right)).setImageResource(R.drawable.voice_bule);
                            }
                        }
                    } catch (JSONException e4) {
                        e4.printStackTrace();
                    }
                    ((TextView) itemView.findViewById(R.id.view_chat_itme_text)).setTextColor(Application.getInstance2().getResources().getColor(isSelf() ? R.color.white : R.color.text_gray2));
                    // 点击发起通话
                    itemView.findViewById(R.id.view_chat_itme_text).setOnClickListener(new CallClickListener(this, payloadJson));
                    // getContentLayout is an inherited helper and its result receives the item.
                    // This runs before bindFooter.
                    getContentLayout(holder).addView(itemView);
                    bindFooter(holder);
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
            }
        } else if (desc.equals(Constants.ContentType.proposal.name())) {
            // Proposal payloads reuse the reservation card. begin, end, memberId and languageId
            // are required, and nickname or teachNickname is read depending on who made the
            // proposal.
            holder.reservationCard.setVisibility(View.VISIBLE);
            View card = holder.reservationCard;
            String payload = new String(timCustomElem.getData());
            if (CommonUtils.isUsableString(payload)) {
                try {
                    JSONObject payloadJson = new JSONObject(payload);
                    final TextView titleText = (TextView) card.findViewById(R.id.reservations_titie);
                    ((TextView) card.findViewById(R.id.reservation_begin)).setText(Application.getInstance2().getString(R.string.frosm) + " " + CommonUtils.formatLocalizedDate(payloadJson.getString("begin")));
                    ((TextView) card.findViewById(R.id.reservation_end)).setText(Application.getInstance2().getString(R.string.reach) + " " + CommonUtils.formatLocalizedDate(payloadJson.getString("end")));

                    // memberId identifies whoever made the proposal. Comparing it with the current
                    // member picks the "you propose" or the "proposes to you" wording.
                    String memberId = payloadJson.getString("memberId");
                    String selfId = Application.instance2.getMemberId();
                    // For the current member's own proposal, the title is written only when
                    // teachNickname is present. Without it the title view keeps its previous text.
                    // The language part comes from getLanguageName and is empty while the config
                    // is not loaded.
                    if (memberId.equals(selfId)) {
                        if (payloadJson.has("teachNickname")) {
                            titleText.setText(Application.instance2.getString(R.string.Youproposetotutorsss) + " " + payloadJson.getString("teachNickname") + " " + getLanguageName(payloadJson.getString("languageId")));
                        }
                    } else {
                        titleText.setText(payloadJson.getString("nickname") + " " + Application.instance2.getString(R.string.proposestotutoryou) + " " + getLanguageName(payloadJson.getString("languageId")));
                    }

                    // 布局点击
                    card.setOnClickListener(new ProposalClickListener(this, payloadJson));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ((TextView) holder.reservationCard.findViewById(R.id.createtiime)).setText(TimeFormatter.formatTimestamp(message.timestamp()));

        } else if (desc.equals(Constants.ContentType.languageshow.name())) {
            // Language-show messages only show the reservation card and set its time. No title,
            // dates or click listener are bound.
            holder.reservationCard.setVisibility(View.VISIBLE);
            ((TextView) holder.reservationCard.findViewById(R.id.createtiime)).setText(TimeFormatter.formatTimestamp(message.timestamp()));
        }

    }

    /**
     * @param mediaType 1：视频，0：音频
     */
    public static void startCall(String mediaType) {
        // Opens ProcessDialogActivity for an outgoing call. HostId is the current member id from
        // AppContext, and tag is always "ChatActivity".
        Intent intent = new Intent(Application.instance2, ProcessDialogActivity.class);
        intent.putExtra("HostId", AppContext.instance.getMemberId());
        // Only "1" gives a video call. Any other value is sent as callType "0".
        if (mediaType.equals("1")) {
            intent.putExtra("callType", "1");
        } else {
            intent.putExtra("callType", "0");
        }
        // user_id and user_name come from the static ChatConversationPresenter fields, not from
        // the message payload. The call therefore goes to whatever peer those fields hold when
        // this method runs.
        intent.putExtra("user_id", ChatConversationPresenter.peerId);

        // CallNumbers holds one id, the same peer as user_id.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(ChatConversationPresenter.peerId);
        intent.putExtra("CallNumbers", arrayList);

        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on the application
        // object rather than on an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tag", "ChatActivity");
        intent.putExtra("user_name", ChatConversationPresenter.peerNickname);
        Application.instance2.startActivity(intent);
    }

    /**
     * CallClickListener uses this for both kinds of call. On releases before API 23 it returns
     * true without any check.
     */
    public static boolean hasAudioPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            return ContextCompat.checkSelfPermission(Application.instance2, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    @Override
    public final String getSummary() {
        // Returns the plain text of the summary built with a limit of 30. toString drops any
        // spans.
        SpannableStringBuilder builder = buildSummary(30.0F);
        return builder.toString() + "";
    }

    @Override
    public final SpannableStringBuilder buildSummary(float maxLength) {
        // desc starts as the element's own desc. It is replaced by the payload tag only when the
        // data parses as JSON and carries that key. If parsing fails, object stays null and desc
        // keeps the element desc.
        TIMCustomElem timCustomElem = (TIMCustomElem) message.getElement(0);
        String desc = timCustomElem.getDesc();
        JSONObject object = null;
        try {
            object = new JSONObject(new String(timCustomElem.getData()));
            desc = object.getString("NewTypeMessageType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The branches test the tag in this order: topic, convention, comments, share, videos,
        // proposal. Everything else, including languageshow, reaches the final else.
        if (desc.equals(Constants.ContentType.topic.name())) {
            return new SpannableStringBuilder(Application.instance2.getString(R.string.anewtopic));
        } else if (desc.equals(Constants.ContentType.convention.name())) {
            // This default text is kept when the status matches no branch below, such as "8" or
            // "11", or when a JSON read throws partway through.
            String markStr = Application.instance2.getString(R.string.Achatagreement);
            try {
                String status = object.getString("status");
                String sid = object.getString("sid");
                String selfId = Application.instance2.getMemberId();
                boolean isRecv = false;
                // isRecv is true when the payload's sender id differs from the current member id,
                // matching the receivingSide rule in bindView.
                if (!sid.toString().equals(selfId))
                    isRecv = true;
                final String studyType = object.getString("studyType");
                final String sNickname = object.getString("sNickname");
                final String rNickname = object.getString("rNickname");
                String langName = object.getString("langName");
                // Without "langId", the langName from the payload is used as it is.
                if (object.has("langId")) {
                    String langId = object.getString("langId");
                    // Unlike bindView, a langId missing from the config throws out of the whole
                    // status chain, which leaves the default markStr. When no config is loaded,
                    // the payload's langName is kept.
                    if (DynamicPresenter2.languageConfig != null) {
                        final String[] split = DynamicPresenter2.languageConfig.getString(langId).split(",");
                        String uiLanguage = PrefStore.open(null).get2("language", "").toString();
                        if (!CommonUtils.isUsableString(uiLanguage)) {
                            uiLanguage = "zh";
                        }
                        if (uiLanguage.equals("en")) {
                            langName = split[1];
                        } else {
                            langName = split[0];
                        }
                    }
                }
                // Same rule as in bindView: only "COOPERATIVE_TEACHING" counts as cooperative.
                boolean isContract = !studyType.equals("COOPERATIVE_TEACHING");

                // Each status picks one sentence by side and, for most codes, by contract versus
                // cooperative study, and the result is wrapped in brackets. For example, status
                // "4" on the sender side of a contract with rNickname "n1" gives "[ n1 ", then the
                // acceptedyourinvitation string, then "]".
                if (status.equals("0")) {//0:发起中，1：我主动取消邀请，2：拒绝，3：过期，4：接受，5：主动提前结束，6：被动提前结束，7：结束售后
                    if (isContract) {
                        if (isRecv) {
                            markStr = "[ " + sNickname + " " + Application.instance2.getString(R.string.Peterinvitesyoutotutor) + " " + langName + "]";
                        } else {
                            markStr = "[ " + Application.instance2.getString(R.string.Yousentutoringessoninvitation) + "]";
                        }
                    } else {
                        if (isRecv) {
                            markStr = "[ " + sNickname + " " + Application.getInstance2().getString(R.string.inviteyoutopracticEnglish) + " " + langName + " " + Application.getInstance2().getString(R.string.together) + "]";
                        } else {
                            markStr = "[ " + Application.getInstance2().getString(R.string.Youinvite) + " " + rNickname + " " + Application.getInstance2().getString(R.string.topractice) + " " + langName + " " + Application.getInstance2().getString(R.string.together) + "]";
                        }
                    }
                } else if (status.equals("1")) {
                    if (isContract) {
                        if (isRecv) {
                            markStr = "[ " + object.getString("sNickname") + " " + Application.instance2.getString(R.string.withdrewaninvitation) + "]";
                        } else {
                            markStr = "[ " + Application.instance2.getString(R.string.Youwithdrewtutoringinvitation) + "]";
                        }

                    } else {
                        if (isRecv) {
                            markStr = "[ " + sNickname + " " + Application.instance2.getString(R.string.withdrewaninvitationss) + "]";
                        } else {
                            markStr = "[ " + Application.instance2.getString(R.string.Youwithdrewaninvitation) + "]";
                        }
                    }
                } else if (status.equals("2")) {
                    if (isContract) {
                        if (isRecv) {
                            markStr = "[ " + Application.instance2.getString(R.string.Youdeclinedtutoringlessoninvitation) + "]";
                        } else {
                            markStr = "[ " + Application.instance2.getString(R.string.FionaPengeclinedtutoringlessoninvitation) + "]";
                        }
                    } else {
                        if (isRecv) {
                            markStr = "[ " + Application.instance2.getString(R.string.Youdeclinedaninvitation) + " " + sNickname + " " + Application.instance2.getString(R.string.Theinvitation) + "]";
                        } else {
                            markStr = "[ " + rNickname + " " + Application.instance2.getString(R.string.declinedaninvitation) + "]";
                        }
                    }
                } else if (status.equals("3")) {
                    // Statuses "3", "7", "9", "10", "12", "13", "14" and "16" ignore isContract.
                    // Statuses "7", "12" and "16" give the same text on both sides.
                    if (isRecv) {
                        markStr = "[ " + Application.getInstance2().getString(R.string.YouhadnotacceptedAndtheinvitationexpired) + "]";
                    } else {
                        markStr = "[ " + Application.getInstance2().getString(R.string.FionaPenghadnotacceptedAndtheinvitationexpired) + "]";
                    }
                } else if (status.equals("4")) {
                    if (isContract) {
                        if (isRecv) {
                            markStr = "[ " + Application.instance2.getString(R.string.Youaccepttutoringlessoninvitation) + "]";
                        } else {
                            markStr = "[ " + rNickname + " " + Application.instance2.getString(R.string.acceptedyourinvitation) + "]";
                        }
                    } else {
                        if (isRecv) {
                            markStr = "[ " + Application.instance2.getString(R.string.Youacceptedinvitationpracticetogether) + "]";
                        } else {
                            markStr = "[ " + rNickname + " " + Application.instance2.getString(R.string.acceptsinvitationpracticetogether) + "]";
                        }
                    }
                } else if (status.equals("5")) {
                    if (isContract) {
                        if (isRecv) {
                            markStr = "[ " + sNickname + " " + Application.instance2.getString(R.string.cancelledtutoringlesson) + "]";
                        } else {
                            markStr = "[ " + Application.instance2.getString(R.string.Youcancelledtutoringlesson) + "]";

                        }

                    } else {
                        if (isRecv) {
                            markStr = "[ " + sNickname + " " + Application.instance2.getString(R.string.cancelledaPracticeTogetherLessonwithyou) + "]";
                        } else {
                            markStr = "[ " + Application.instance2.getString(R.string.YoucancelledPracticeTogetherLesson) + "]";

                        }
                    }
                } else if (status.equals("7")) {
                    if (isRecv) {
                        markStr = "[ " + Application.getInstance2().getString(R.string.Atutoringlessonends) + "]";
                    } else {
                        markStr = "[ " + Application.getInstance2().getString(R.string.Atutoringlessonends) + "]";
                    }
                } else if (status.equals("6")) {
                    if (isContract) {
                        if (isRecv) {
                            markStr = "[ " + Application.instance2.getString(R.string.Youcancelledtutoringlesson) + "]";
                        } else {
                            markStr = "[ " + rNickname + " " + Application.instance2.getString(R.string.cancelledutoringlesson) + "]";
                        }
                    } else {
                        if (isRecv) {
                            markStr = "[ " + Application.getInstance2().getString(R.string.YoucancelledPracticeTogetherLesson) + "]";
                        } else {
                            markStr = "[ " + rNickname + " " + Application.getInstance2().getString(R.string.cancelledaPracticeTogetherLessonwithyou) + "]";
                        }
                    }
                } else if (status.equals("9")) {
                    if (isRecv) {
                        markStr = "[ " + sNickname + " " + Application.instance2.getString(R.string.confirmedcompletionoftutoringlesson) + "]";
                    } else {
                        markStr = "[ " + Application.instance2.getString(R.string.Youconfirmedcomletionoftutoringlessonwith) + " " + rNickname + " " + Application.instance2.getString(R.string.Ateachinghouriscompleted) + "]";
                    }

                } else if (status.equals("10")) {
                    if (isRecv) {
                        markStr = "[ " + sNickname + " " + Application.instance2.getString(R.string.complainedabouttutoringlesson) + "]";
                    } else {
                        markStr = "[ " + Application.instance2.getString(R.string.Youcomplainedabouttutoringlesson) + "]";
                    }
                } else if (status.equals("12")) {
                    if (isRecv) {
                        markStr = "[ " + Application.instance2.getString(R.string.Atutoringlessonclosed) + "]";
                    } else {
                        markStr = "[ " + Application.instance2.getString(R.string.Atutoringlessonclosed) + "]";
                    }
                } else if (status.equals("13")) {
                    if (isRecv) {
                        markStr = "[ " + Application.instance2.getString(R.string.Yourespondedtoatutoringlessoncomplaint) + "]";
                    } else {
                        markStr = "[ " + rNickname + " " + Application.instance2.getString(R.string.respondedtoaTutoringlessoncomplaint) + "]";
                    }
                } else if (status.equals("14")) {
                    // For status "14", building the summary also calls remove() on the underlying
                    // message when the current member sent it, so this method has that side
                    // effect.
                    if (message.getSender().equals(Application.instance2.getMemberId())) {
                        message.remove();
                    }
                    if (isRecv) {
                        markStr = "[" + Application.instance2.getString(R.string.Atutoringlessonasarbitrated) + "]";
                    } else {
                        markStr = "[" + Application.instance2.getString(R.string.Atutoringlessonasarbitratedsss) + "]";
                    }
                } else if (status.equals("16")) {
                    if (isRecv) {
                        markStr = "[" + Application.instance2.getString(R.string.APracticeTogetherLessonends) + "]";
                    } else {
                        markStr = "[" + Application.instance2.getString(R.string.APracticeTogetherLessonends) + "]";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Convention summaries always return here, either with the chosen sentence or with the
            // default text.
            return new SpannableStringBuilder(markStr);
        } else if (desc.equals(Constants.ContentType.comments.name())) {
            // Review, share and topic summaries are fixed strings and do not read the payload.
            return new SpannableStringBuilder(Application.instance2.getString(R.string.Areviewlanguageteaching));
        } else if (desc.equals(Constants.ContentType.share.name())) {
            return new SpannableStringBuilder(Application.instance2.getString(R.string.Acontentsharing));
        } else {
            // Call records read "type" again. A missing key leaves the summary empty.
            if (desc.equals(Constants.ContentType.videos.name())) {
                String str = "";
                try {
                    if (object.getString("type").toString().equals("sendvideo")) {
                        str = Application.instance2.getString(R.string.Videocallchats);
                    } else {
                        str = Application.instance2.getString(R.string.voicecallschats);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new SpannableStringBuilder(str);
            } else if (desc.equals(Constants.ContentType.proposal.name())) {
                String str = "";
                try {
                    // The current member's own proposals show only the language. They do not
                    // include the tutor's name that bindView adds.
                    if (object.getString("memberId").equals(Application.instance2.getMemberId())) {
                        str = "[" + Application.instance2.getString(R.string.Youproposetotutorsss) + " " + getLanguageName(object.getString("languageId")) + "]";
                    } else {
                        str = "[" + object.getString("nickname") + " " + Application.instance2.getString(R.string.proposestotutoryou) + " " + getLanguageName(object.getString("languageId")) + "]";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new SpannableStringBuilder(str);
            } else {
                // Payloads with none of the handled tags are parsed again and checked for a
                // "UserAction" key. If that key is absent or the data does not parse, control
                // reaches the final fallback.
                try {
                    JSONObject object2 = new JSONObject(new String(timCustomElem.getData()));
                    if (object2.has("UserAction")) {
                        // CallType "2" gives the video-call text and any other CallType gives the
                        // voice-call text. A missing CallType throws and falls through to the
                        // fallback.
                        if (object2.getString("CallType").equals("2")) {
                            return new SpannableStringBuilder(Application.instance2.getString(R.string.Videocallchats));
                        } else {
                            return new SpannableStringBuilder(Application.instance2.getString(R.string.voicecallschats));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Fallback for languageshow payloads, unknown tags and failed parses. It returns the
        // element desc that the sending constructor wrote.
        return new SpannableStringBuilder(timCustomElem.getDesc());
    }

    /**
     * Builds the convention sentence without brackets. bindView uses it for the card title, and
     * both String constructors use it for the element desc. isRecv selects the receiver wording,
     * and isContract picks between contract and cooperative wording for the codes that distinguish
     * them.
     */
    private String buildAppointmentText(boolean isContract, boolean isRecv, final String sNickname, final String rNickname, String status, String lang) {
        // Stays empty for any status with no branch, such as "8", "11" or "15".
        String markStr = "";
        // 合约
        if (status.equals("0")) { // 0:发起中
            // Only the receiver side of status "0" appends the language name. The contract sender
            // text names rNickname instead.
            if (isContract) {
                if (isRecv) {
                    markStr = sNickname + " " + Application.instance2.getString(R.string.Peterinvitesyoutotutor) + " " + lang;
                } else {
                    markStr = Application.getInstance2().getString(R.string.Yousentatutoringlessoninvitationto) + " " + rNickname + " " + Application.getInstance2().getString(R.string.Ateachingappointmentwassent);
                }
                // 合作
            } else {
                if (isRecv) {
                    markStr = sNickname + " " + Application.getInstance2().getString(R.string.inviteyoutopracticEnglish) + " " + lang + " " + Application.getInstance2().getString(R.string.together);
                } else {
                    markStr = Application.getInstance2().getString(R.string.Youinvite) + " " + rNickname + " " + Application.getInstance2().getString(R.string.topractice) + " " + lang + " " + Application.getInstance2().getString(R.string.together);
                }
            }
        } else if (status.equals("1")) { // 1：我主动取消邀请
            if (isContract) {
                if (isRecv) {
                    markStr = sNickname + " " + Application.getInstance2().getString(R.string.withdrewaninvitation);
                } else {
                    markStr = Application.getInstance2().getString(R.string.Youwithdrewatutoringinvitationyousentto) + " " + rNickname + " " + Application.getInstance2().getString(R.string.Teachinginvitation);

                }

            } else {
                if (isRecv) {
                    markStr = sNickname + " " + Application.getInstance2().getString(R.string.withdrewaninvitationtopracticetogether);
                } else {
                    markStr = Application.getInstance2().getString(R.string.YouwithdrewaninvitationforaPracticeTogetherLesson);
                }
            }
        } else if (status.equals("2")) { // 2：拒绝
            if (isContract) {// 合约
                if (isRecv) { // 我是接收者
                    markStr = Application.getInstance2().getString(R.string.Youdeclinedtutoringlessoninvitation);
                } else {
                    markStr = rNickname + " " + Application.getInstance2().getString(R.string.declinedatutoringlessoninvitation);
                }
            } else {
                if (isRecv) { // 我是接收者
                    markStr = Application.getInstance2().getString(R.string.Youdeclindedaninvitationfrom) + " " + sNickname + " " + Application.getInstance2().getString(R.string.foranPracticeTogetherLesson);
                } else {
                    markStr = rNickname + " " + Application.getInstance2().getString(R.string.declinedaninvitationforaPracticeTogetherLesson);
                }
            }
        } else if (status.equals("3")) {// 3：过期

            // Expiry, status "3", ignores isContract and picks only by side.
            if (isRecv) {// 接收者
                markStr = Application.getInstance2().getString(R.string.YouhadnotacceptedAndtheinvitationexpired);
            } else {
                markStr = Application.getInstance2().getString(R.string.FionaPenghadnotacceptedAndtheinvitationexpired);
            }
        } else if (status.equals("4")) {// 4：接受

            if (isContract) {
                // 合约关系
                if (isRecv)
                    markStr = Application.getInstance2().getString(R.string.Youacceptatutoringlessoninvitationfrom) + " " + sNickname + " " + Application.getInstance2().getString(R.string.Ateachinginvitations);
                else
                    markStr = rNickname + " " + Application.getInstance2().getString(R.string.acceptedyourtutoringlessoninvitation);

            } else {
                // 合作学习
                if (isRecv)
                    markStr = Application.getInstance2().getString(R.string.Youacceptedaninvitation) + " " + sNickname + " " + Application.getInstance2().getString(R.string.foraPracticeTogetherLesson);
                else
                    markStr = rNickname + " " + Application.getInstance2().getString(R.string.acceptinvitationpracticetogether);
            }
        } else if (status.equals("5")) {// 5：主动提前结束

            // For example, status "5" on the sender side of a contract with rNickname "n1" gives
            // the Youcancelledatutoringlessonwith string, then " n1 ", then the Ateachinghosur
            // string.
            if (isContract) {
                if (isRecv)
                    markStr = sNickname + " " + Application.getInstance2().getString(R.string.cancelledutoringlesson);
                else
                    markStr = Application.getInstance2().getString(R.string.Youcancelledatutoringlessonwith) + " " + rNickname + " " + Application.getInstance2().getString(R.string.Ateachinghosur);

            } else {
                if (isRecv)
                    markStr = sNickname + " " + Application.getInstance2().getString(R.string.cancelledaPracticeTogetherLessonwithyou);
                else
                    markStr = Application.getInstance2().getString(R.string.YoucancelledaPracticeTogetherLessonwith) + " " + rNickname + " " + Application.getInstance2().getString(R.string.Atotalclasshour);

            }
        } else if (status.equals("6")) {// 6：被动提前结束

            if (isContract) {
                if (isRecv)
                    markStr = Application.getInstance2().getString(R.string.Youcancelledtutoringlessonwith) + " " + sNickname + " " + Application.getInstance2().getString(R.string.Ateachinghourss);
                else
                    markStr = rNickname + " " + Application.getInstance2().getString(R.string.cancelledutoringlesson);
            } else {
                if (isRecv)
                    markStr = Application.getInstance2().getString(R.string.YoucancelledaPracticeTogetherLessonwith) + " " + sNickname + " " + Application.getInstance2().getString(R.string.Atotalclasshour);
                else
                    markStr = rNickname + " " + Application.getInstance2().getString(R.string.cancelledaPracticeTogetherLessonwithyou);
            }

        } else if (status.equals("7")) {// 7：结束售后
            // Statuses "7" and "16" call remove() on the message when its sender is the current
            // member, whichever caller asked for the text.
            if (message.getSender().equals(Application.instance2.getMemberId())) {
                message.remove();
            }
            if (isRecv)
                markStr = Application.getInstance2().getString(R.string.Atutoringlessonwith) + " " + sNickname + " " + Application.getInstance2().getString(R.string.ends);
            else
                markStr = Application.getInstance2().getString(R.string.Atutoringlessonwith) + " " + rNickname + " " + Application.getInstance2().getString(R.string.ends);
        } else if (status.equals("9")) {//9.家教主动申请结课
            if (isRecv)
                markStr = sNickname + " " + Application.instance2.getString(R.string.confirmedcompletionoftutoringlesson);
            else
                markStr = Application.instance2.getString(R.string.Youconfirmedcomletionoftutoringlessonwith) + " " + rNickname + " " + Application.instance2.getString(R.string.Ateachinghouriscompleted);

        } else if (status.equals("10")) {//10.投诉
            if (isRecv)
                markStr = sNickname + " " + Application.instance2.getString(R.string.complainedabouttutoringlesson);
            else
                markStr = Application.instance2.getString(R.string.Youcomplainedabouttutoringlesson);
        } else if (status.equals("12")) {//12.结课通过
            if (isRecv)
                markStr = Application.instance2.getString(R.string.Atutoringlessonwith) + " " + sNickname + " " + Application.instance2.getString(R.string.closed);
            else
                markStr = Application.instance2.getString(R.string.Atutoringlessonwith) + " " + rNickname + " " + Application.instance2.getString(R.string.closed);

        } else if (status.equals("13")) {//13.应对投诉
            if (isRecv)
                markStr = Application.instance2.getString(R.string.Yourespondedtoatutoringlessoncomplaint);
            else
                markStr = rNickname + " " + Application.instance2.getString(R.string.respondedtoaTutoringlessoncomplaint);

        } else if (status.equals("14")) {//14.仲裁结束
            if (isRecv)
                markStr = Application.instance2.getString(R.string.Atutoringlessonwith) + " " + sNickname + " " + Application.instance2.getString(R.string.wasarbitrated);
            else
                markStr = Application.instance2.getString(R.string.Atutoringlessonwith) + " " + rNickname + " " + Application.instance2.getString(R.string.wasarbitratedsss);
        } else if (status.equals("16")) {//16.结课通过
            if (message.getSender().equals(Application.instance2.getMemberId())) {
                message.remove();
            }
            if (isRecv)
                markStr = Application.instance2.getString(R.string.APracticeTogetherLessonwith) + " " + sNickname + " " + Application.instance2.getString(R.string.endsss);
            else
                markStr = Application.instance2.getString(R.string.APracticeTogetherLessonwith) + " " + rNickname + " " + Application.instance2.getString(R.string.endsss);

        }
        // An empty result becomes an empty card title or an empty element desc.
        return markStr;
    }

    /**
     * Resolves a language id to its display name using the shared config and the UI language
     * preference.
     */
    private static String getLanguageName(String language_id) {
        String language_name = "";
        // When no config is loaded, the result is "".
        if (DynamicPresenter2.languageConfig != null) {
            // These defaults make an id missing from the config give "" instead of failing the
            // index below.
            String[] split = {"", ""};
            try {
                split = DynamicPresenter2.languageConfig.getString(language_id).split(",");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty stored preference falls back to "zh". The second comma part is returned for
            // "en" and the first for any other value.
            String uiLanguage = PrefStore.open(null).get2("language", "").toString();
            if (!CommonUtils.isUsableString(uiLanguage)) {
                uiLanguage = "zh";
            }
            if (uiLanguage.equals("en")) {
                language_name = split[1];
            } else {
                language_name = split[0];
            }
        }
        return language_name;
    }

    /**
     * Fills a topic or share card from its JSON. For topic payloads it first writes the username
     * header and avatar. The payload's "type" then selects which fields fill the content text, the
     * icon and the name, and a click listener is attached that opens the matching detail screen.
     * Any missing key throws and is caught at the end.
     */
    private void bindTopicItem(final View v, String str, final String feedType) {
        try {
            final JSONObject json = new JSONObject(str);
            // Integer division of the screen width by 22, used as the span text size in pixels. A
            // screen 1080 px wide gives 49.
            int screenWidth = ScreenUtils.getScreenWidth() / 22;
            // This one colour is shared by every span below.
            ColorStateList textColor = ColorStateList.valueOf(-13355980);
            String string;
            // Only topic payloads need "username" and get the header. Share payloads skip straight
            // to the type switch.
            if (feedType.equals(Constants.ContentType.topic.name())) {
                string = json.getString("username") + " " + Application.instance2.getString(R.string.justproposedhetopicbelowfordiscussion);
                SpannableStringBuilder builder = new SpannableStringBuilder(string);
                // The span covers exactly the
                // username at the start of the sentence.
                builder.setSpan(new TextAppearanceSpan(null, 0, screenWidth, textColor, null), 0, json.getString("username").length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) v.findViewById(R.id.chat_user_names)).setText(builder);
                // The avatar is loaded only when useravatar is present and
                // MediaFiles.buildImageUrl returns a usable URL.
                if (json.has("useravatar")) {
                    String avatarUrl = json.getString("useravatar");
                    Integer.valueOf(85);
                    Integer.valueOf(85);
                    Integer.valueOf(98);
                    String buildImageUrl = MediaFiles.buildImageUrl(avatarUrl);
                    if (CommonUtils.isUsableString(buildImageUrl)) {
                        Glide.with(Application.instance2).load(buildImageUrl).into((ImageView) v.findViewById(R.id.iv_avatar));
                    }
                }
            }
            // Every payload needs "type". For topic payloads, a missing type still leaves the
            // header already set.
            final String type = json.getString("type");
            // Each branch sets the content text, loads the icon through MediaFiles.buildImageUrl
            // and builds the name line. A type with no branch leaves those views untouched but
            // still gets the click listener.
            if (type.equals(Constants.FeedType.dynamic.name())) {
                ((TextView) v.findViewById(R.id.chat_topic_iten_user_context)).setText(json.getString("text"));
                RequestManager glide = Glide.with(Application.instance2);
                string = json.getString("avatar");
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                glide.load(MediaFiles.buildImageUrl(string)).into((ImageView) v.findViewById(R.id.chat_topic_iten_user_icon));
                String text = Application.instance2.getString(R.string.dynamicchatadpter) + " " + json.getString("nickname");
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                // The span starts at the prefix length, so it covers the space and the nickname.
                // With a 5-character prefix and nickname "n1", the text is 8 characters long and
                // the span runs from 5 to 8.
                builder.setSpan(new TextAppearanceSpan(null, 0, screenWidth, textColor, null), Application.instance2.getString(R.string.dynamicchatadpter).length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) v.findViewById(R.id.chat_topic_iten_user_name)).setText(builder);
            } else if (type.equals(Constants.FeedType.fmr.name())) {
                // fmr, article, qa and traslation payloads keep their content in the first element
                // of "datas". An empty or missing array throws before any of this card's text,
                // icon or name is set.
                JSONObject data = json.getJSONArray("datas").getJSONObject(0);
                ((TextView) v.findViewById(R.id.chat_topic_iten_user_context)).setText(data.getString("text"));
                RequestManager glide = Glide.with(Application.instance2);
                string = data.getString("avatar");
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                glide.load(MediaFiles.buildImageUrl(string)).into((ImageView) v.findViewById(R.id.chat_topic_iten_user_icon));
                String text = Application.instance2.getString(R.string.fmrchatadpter) + " " + data.getString("nickname");
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                builder.setSpan(new TextAppearanceSpan(null, 0, screenWidth, textColor, null), Application.instance2.getString(R.string.fmrchatadpter).length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) v.findViewById(R.id.chat_topic_iten_user_name)).setText(builder);
            } else if (type.equals(Constants.FeedType.article.name())) {
                JSONObject data = json.getJSONArray("datas").getJSONObject(0);
                ((TextView) v.findViewById(R.id.chat_topic_iten_user_context)).setText(data.getString("content"));
                RequestManager glide = Glide.with(Application.instance2);
                string = data.getString("avatar");
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                glide.load(MediaFiles.buildImageUrl(string)).into((ImageView) v.findViewById(R.id.chat_topic_iten_user_icon));
                String text = Application.instance2.getString(R.string.articlechatadpter) + " " + data.getString("nickname");
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                builder.setSpan(new TextAppearanceSpan(null, 0, screenWidth, textColor, null), Application.instance2.getString(R.string.articlechatadpter).length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) v.findViewById(R.id.chat_topic_iten_user_name)).setText(builder);
            } else if (type.equals(Constants.FeedType.qa.name())) {
                JSONObject data = json.getJSONArray("datas").getJSONObject(0);
                ((TextView) v.findViewById(R.id.chat_topic_iten_user_context)).setText(data.getString("content"));
                RequestManager glide = Glide.with(Application.instance2);
                string = data.getString("avatar");
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                glide.load(MediaFiles.buildImageUrl(string)).into((ImageView) v.findViewById(R.id.chat_topic_iten_user_icon));
                String text = Application.instance2.getString(R.string.qachatadpter) + " " + data.getString("nickname");
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                builder.setSpan(new TextAppearanceSpan(null, 0, screenWidth, textColor, null), Application.instance2.getString(R.string.qachatadpter).length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) v.findViewById(R.id.chat_topic_iten_user_name)).setText(builder);
            } else if (type.equals(Constants.FeedType.traslation.name())) {
                JSONObject data = json.getJSONArray("datas").getJSONObject(0);
                ((TextView) v.findViewById(R.id.chat_topic_iten_user_context)).setText(data.getString("content"));
                RequestManager glide = Glide.with(Application.instance2);
                string = data.getString("avatar");
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                glide.load(MediaFiles.buildImageUrl(string)).into((ImageView) v.findViewById(R.id.chat_topic_iten_user_icon));
                String text = Application.instance2.getString(R.string.traslationchatadpter) + " " + data.getString("nickname");
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                builder.setSpan(new TextAppearanceSpan(null, 0, screenWidth, textColor, null), Application.instance2.getString(R.string.traslationchatadpter).length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) v.findViewById(R.id.chat_topic_iten_user_name)).setText(builder);
            } else if (type.equals(Constants.FeedType.group.name())) {
                ((TextView) v.findViewById(R.id.chat_topic_iten_user_context)).setText(json.getString("introduction"));
                // Group cards take their introduction, face image and name from the top level of
                // the payload.
                RequestManager glide = Glide.with(Application.instance2);
                string = json.getString("faceUrl");
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                glide.load(MediaFiles.buildImageUrl(string)).into((ImageView) v.findViewById(R.id.chat_topic_iten_user_icon));
                ((TextView) v.findViewById(R.id.chat_topic_iten_user_name)).setText(json.getString("name"));
            } else if (type.equals(Constants.FeedType.member.name())) {
                // An unusable desc leaves the content text unchanged rather than clearing it.
                if (CommonUtils.isUsableString(json.getString("desc"))) {
                    ((TextView) v.findViewById(R.id.chat_topic_iten_user_context)).setText(json.getString("desc"));
                }
                RequestManager glide = Glide.with(Application.instance2);
                string = json.getString("avatar");
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                glide.load(MediaFiles.buildImageUrl(string)).into((ImageView) v.findViewById(R.id.chat_topic_iten_user_icon));
                ((TextView) v.findViewById(R.id.chat_topic_iten_user_name)).setText(json.getString("nickname"));
            } else if (type.equals(Constants.FeedType.readAloud.name())) {
                ((TextView) v.findViewById(R.id.chat_topic_iten_user_context)).setText(json.getString("content"));
                // Read-aloud cards show a fixed label followed by langName in parentheses as the
                // name.
                RequestManager glide = Glide.with(Application.instance2);
                string = json.getString("avatar");
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                glide.load(MediaFiles.buildImageUrl(string)).into((ImageView) v.findViewById(R.id.chat_topic_iten_user_icon));
                ((TextView) v.findViewById(R.id.chat_topic_iten_user_name)).setText(Application.instance2.getString(R.string.AReadAloudContest) + " (" + json.getString("langName") + ")");
            } else if (type.equals(Constants.FeedType.teachingVideo.name())) {
                // Teaching videos set only the icon and the subject. The name view is left as it
                // was.
                RequestManager glide = Glide.with(Application.instance2);
                string = json.getString("avatar");
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                glide.load(MediaFiles.buildImageUrl(string)).into((ImageView) v.findViewById(R.id.chat_topic_iten_user_icon));
                ((TextView) v.findViewById(R.id.chat_topic_iten_user_context)).setText(json.getString("subject"));
            } else if (type.equals(Constants.FeedType.matchinvite.name())) {
                ((TextView) v.findViewById(R.id.chat_topic_iten_user_context)).setText(json.getString("content"));
                RequestManager glide = Glide.with(Application.instance2);
                string = json.getString("avatar");
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                glide.load(MediaFiles.buildImageUrl(string)).into((ImageView) v.findViewById(R.id.chat_topic_iten_user_icon));
                // Without invite_name the name view is not touched. With it, the inviter's name is
                // coloured and bold while the rest of the line keeps the view's own style.
                if (json.has("invite_name")) {
                    String inviterName = json.getString("invite_name");
                    CharSequence str7 = inviterName + " " + Application.instance2.getString(R.string.participatesinaReadAloudContest);
                    SpannableStringBuilder builder = new SpannableStringBuilder(str7);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    // A text size of 0 leaves the view's own size in place, so only the colour and
                    // the bold style change.
                    builder.setSpan(new TextAppearanceSpan(null, 0, 0, textColor, null), 0, inviterName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(styleSpan, 0, inviterName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ((TextView) v.findViewById(R.id.chat_topic_iten_user_name)).setText(builder);
                }
            } else if (type.equals(Constants.FeedType.languageshow.name())) {
                // Language-show payloads are nested. The icon comes from video.avatar through
                // resolveImageUrl rather than buildImageUrl, and the name comes from
                // contest.subject.
                Glide.with(Application.instance2).load(MediaFiles.resolveImageUrl(json.getJSONObject("video").getString("avatar").toString())).into((ImageView) v.findViewById(R.id.chat_topic_iten_user_icon));
                // Newlines are stripped before styling, so the colour and bold spans cover the
                // joined subject.
                String replaceAll = json.getJSONObject("contest").getString("subject").replaceAll("\n", "");
                LogUtil.logError("__getStringgetStringgetString______2____", replaceAll);
                SpannableStringBuilder builder = new SpannableStringBuilder(replaceAll);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                builder.setSpan(new TextAppearanceSpan(null, 0, 0, textColor, null), 0, replaceAll.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(styleSpan, 0, replaceAll.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ((TextView) v.findViewById(R.id.chat_topic_iten_user_name)).setText(builder);
            }
            // The listener captures json and type and reads the ids again when tapped. A missing
            // id only logs, and nothing opens.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    try {
                        Intent intent;
                        // dynamic and fmr also pass "max" and "progress" as "0". Every start adds
                        // FLAG_ACTIVITY_NEW_TASK because it goes through the application object.
                        if (type.equals(Constants.FeedType.dynamic.name())) {
                            intent = new Intent(Application.instance2, DynamicDetailedActivity.class);
                            intent.putExtra("max", "0");
                            intent.putExtra("progress", "0");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", json.getString("id"));
                            Application.instance2.startActivity(intent);
                            return;
                        } else if (type.equals(Constants.FeedType.fmr.name())) {
                            // Ids for fmr, article, qa and traslation come from datas[0], the same
                            // element their cards were filled from.
                            JSONObject data = json.getJSONArray("datas").getJSONObject(0);
                            intent = new Intent(Application.instance2, ReadMeContextActivity.class);
                            intent.putExtra("id", data.getString("id"));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("max", "0");
                            intent.putExtra("progress", "0");
                            Application.instance2.startActivity(intent);
                            return;
                        } else if (type.equals(Constants.FeedType.article.name())) {
                            JSONObject data = json.getJSONArray("datas").getJSONObject(0);
                            intent = new Intent(Application.instance2, NociteEssayContextActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", data.getString("id"));
                            Application.instance2.startActivity(intent);
                            return;
                        } else if (type.equals(Constants.FeedType.qa.name())) {
                            JSONObject data = json.getJSONArray("datas").getJSONObject(0);
                            intent = new Intent(Application.instance2, QuestionContextActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", data.getString("id"));
                            Application.instance2.startActivity(intent);
                            return;
                        } else if (type.equals(Constants.FeedType.traslation.name())) {
                            JSONObject data = json.getJSONArray("datas").getJSONObject(0);
                            intent = new Intent(Application.instance2, TranslationContextActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", data.getString("id"));
                            Application.instance2.startActivity(intent);
                            return;
                        } else if (type.equals(Constants.FeedType.group.name())) {
                            intent = new Intent(Application.instance2, GroupDataActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", json.getString("id"));
                            Application.instance2.startActivity(intent);
                            return;
                        } else if (type.equals(Constants.FeedType.member.name())) {
                            intent = new Intent(Application.instance2, IntroductionActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", json.getString("id"));
                            Application.instance2.startActivity(intent);
                            return;
                        } else if (type.equals(Constants.FeedType.readAloud.name())) {
                            // readAloud and matchinvite both open MatchDetailActivity.
                            intent = new Intent(Application.instance2, MatchDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", json.getString("id"));
                            Application.instance2.startActivity(intent);
                            return;
                        } else if (type.equals(Constants.FeedType.matchinvite.name())) {
                            intent = new Intent(Application.instance2, MatchDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", json.getString("id"));
                            // Only a matchinvite that carries invite_id passes it on as "userid".
                            if (json.has("invite_id")) {
                                intent.putExtra("userid", json.getString("invite_id"));
                            }
                            Application.instance2.startActivity(intent);
                            return;
                        } else if (type.equals(Constants.FeedType.languageshow.name())) {
                            intent = new Intent(Application.instance2, LSDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Language-show ids come from the nested video object, not from the
                            // top level.
                            intent.putExtra("id", json.getJSONObject("video").getString("id"));
                            Application.instance2.startActivity(intent);
                            return;
                        } else if (type.equals(Constants.FeedType.teachingVideo.name())) {
                            intent = new Intent(Application.instance2, TeacherVideoDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", json.getString("id"));
                            Application.instance2.startActivity(intent);
                            return;
                        }
                        // A type with no branch returns without opening anything.
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            });
        } catch (JSONException e1) {
            // The first missing key stops the binding. The view keeps whatever was set before that
            // point and gets no click listener.
            e1.printStackTrace();
        }
    }

    /**
     * Builds an outgoing message. desc gets a readable text chosen by type, and data gets the
     * caller's JSON with "NewTypeMessageType" set to type, which bindView and buildSummary read
     * back later. If context is not valid JSON, data is never set but the element is still added.
     */
    public NewTypeMessage(String type, String context) {
        message = new TIMMessage();
        TIMCustomElem timCustomElem = new TIMCustomElem();
        // Topic, share, comments and languageshow use fixed desc strings. Convention, videos and
        // proposal derive theirs from the payload.
        if (type.equals(Constants.ContentType.topic.name())) {
            timCustomElem.setDesc(Application.instance2.getString(R.string.Shareatopicforyou));
        } else if (type.equals(Constants.ContentType.share.name())) {
            timCustomElem.setDesc(Application.instance2.getString(R.string.Shareapostforyou));
        } else if (type.equals(Constants.ContentType.convention.name())) {
            // The convention desc is built with buildAppointmentText from the payload's status,
            // nicknames, langName and studyType.
            try {
                JSONObject jsonObject = new JSONObject(context);
                String status = jsonObject.getString("status").toString();
                String sid = jsonObject.getString("sid").toString();
                String userId = Application.instance2.getMemberId();
                // Here isRecv is true when sid equals the current member id.
                boolean isRecv = false;
                if (sid.equals(userId))
                    isRecv = true;
                final String sNickname = jsonObject.getString("sNickname").toString();
                final String rNickname = jsonObject.getString("rNickname").toString();
                // The desc uses langName exactly as sent, without the langId lookup that bindView
                // and buildSummary apply.
                String lang = jsonObject.getString("langName");
                String studyType = jsonObject.getString("studyType");
                boolean isContract = !studyType.equals("COOPERATIVE_TEACHING");

                timCustomElem.setDesc(buildAppointmentText(isContract, isRecv, sNickname, rNickname, status, lang));
            } catch (JSONException e22) {
                e22.printStackTrace();
                // Any missing convention key falls back to the generic appointment text.
                timCustomElem.setDesc(Application.instance2.getString(R.string.Sendyouachatappointment));
            }

        } else if (type.equals(Constants.ContentType.comments.name())) {
            timCustomElem.setDesc(Application.instance2.getString(R.string.Areviewlanguageteaching));
        } else if (type.equals(Constants.ContentType.videos.name())) {
            try {
                JSONObject jSONObject = new JSONObject(context);
                // A videos payload without "type" leaves desc unset.
                if (jSONObject.getString("type").equals("sendvideo")) {
                    timCustomElem.setDesc(Application.instance2.getString(R.string.Videocallchat));
                } else {
                    timCustomElem.setDesc(Application.instance2.getString(R.string.voicecallschat));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type.equals(Constants.ContentType.proposal.name())) {
            try {
                JSONObject jSONObject = new JSONObject(context);
                // The proposal desc always uses the nickname form, whoever sends it. The language
                // part is empty while the config is not loaded.
                timCustomElem.setDesc(jSONObject.getString("nickname") + " " + Application.instance2.getString(R.string.proposestotutoryou) + " " + getLanguageName(jSONObject.getString("languageId")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type.equals(Constants.ContentType.languageshow.name())) {
            timCustomElem.setDesc(Application.instance2.getString(R.string.Sharewithyouavideo));

        }
        // The context is parsed a second time so the tag can be added. put replaces any
        // "NewTypeMessageType" value already there.
        try {
            JSONObject jsonObject = new JSONObject(context);
            jsonObject.put("NewTypeMessageType", type);
            timCustomElem.setData(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (message.addElement(timCustomElem) != 0) {
            return;
        }
    }

    /**
     * Same as the two-argument constructor except for two things. The share desc follows the
     * languages argument instead of a string resource, and languageshow gets no desc at all.
     */
    public NewTypeMessage(String type, String json, String languages) {
        message = new TIMMessage();
        TIMCustomElem timCustomElem = new TIMCustomElem();
        if (type.equals(Constants.ContentType.topic.name())) {
            timCustomElem.setDesc(Application.instance2.getString(R.string.Shareatopicforyou));
        } else if (type.equals(Constants.ContentType.share.name())) {
            // "zh" selects the Chinese literal, and any other value, such as "en", selects the
            // English one.
            if (languages.equals("zh")) {
                timCustomElem.setDesc("分享给你一个帖子");
            } else {
                timCustomElem.setDesc("Share a post for you");
            }
        } else if (type.equals(Constants.ContentType.convention.name())) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String status = jsonObject.getString("status").toString();
                String sid = jsonObject.getString("sid").toString();
                String userId = Application.instance2.getMemberId();
                boolean isRecv = false;
                if (sid.equals(userId))
                    isRecv = true;
                final String sNickname = jsonObject.getString("sNickname").toString();
                final String rNickname = jsonObject.getString("rNickname").toString();
                // As in the other constructor, langName goes into the desc directly, and isRecv is
                // set when sid equals the current member id.
                String lang = jsonObject.getString("langName");
                String studyType = jsonObject.getString("studyType");
                boolean isContract = !studyType.equals("COOPERATIVE_TEACHING");

                timCustomElem.setDesc(buildAppointmentText(isContract, isRecv, sNickname, rNickname, status, lang));
            } catch (JSONException e) {
                e.printStackTrace();
                timCustomElem.setDesc(Application.instance2.getString(R.string.Sendyouachatappointment));
            }

        } else if (type.equals(Constants.ContentType.comments.name())) {
            timCustomElem.setDesc(Application.instance2.getString(R.string.Areviewlanguageteaching));
        } else if (type.equals(Constants.ContentType.videos.name())) {
            try {
                JSONObject jSONObject = new JSONObject(json);
                if (jSONObject.getString("type").equals("sendvideo")) {
                    timCustomElem.setDesc(Application.instance2.getString(R.string.Videocallchat));
                } else {
                    timCustomElem.setDesc(Application.instance2.getString(R.string.voicecallschat));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type.equals(Constants.ContentType.proposal.name())) {
            try {
                JSONObject jSONObject = new JSONObject(json);
                timCustomElem.setDesc(jSONObject.getString("nickname") + " " + Application.instance2.getString(R.string.proposestotutoryou) + " " + getLanguageName(jSONObject.getString("languageId")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The tagged JSON is stored even when building the desc failed, so bindView can still
        // recognise the message type.
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put("NewTypeMessageType", type);
            timCustomElem.setData(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (message.addElement(timCustomElem) != 0) {
            return;
        }
    }
}
