package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.api.bean.Conversation;
import com.garvira.framework.util.CommonUtils;
import com.garvira.framework.util.Constants.NotificationType;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.R;
import com.garvira.talkeer.notification.NotificationSender;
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
import com.tubb.smrv.SwipeMenuLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for notification rows. Every open* handler looks a notice up in items by adapter
 * position, so items must stay in the same order as the rows on screen.
 */
public final class NoticeListAdapter extends RecyclerView.Adapter {

    /**
     * The open* methods write each entry back at the index it came from. The list keeps its size
     * and order, so positions handed out before a call still point to the same notices afterwards.
     */
    public List<Conversation> items = new ArrayList<>();

    int offset = 0;


    Context context;


    /**
     * Holds the views of one swipeable notice row. findViewById returns null for an id that the
     * inflated layout does not contain, and the matching field then stays null.
     */
    public static final class NoticeViewHolder extends RecyclerView.ViewHolder {

        SwipeMenuLayout swipeMenuLayout;

        TextView noticeText;

        TextView timeText;

        ImageView icon;

        TextView refuseButton;

        TextView acceptButton;

        LinearLayout controlLayout;

        TextView stateText;

        LinearLayout contentLayout;

        TextView deleteButton;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            swipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.sml);
            noticeText = (TextView) itemView.findViewById(R.id.notice_text_view);
            timeText = (TextView) itemView.findViewById(R.id.notice_layout_text_tiem);
            icon = (ImageView) itemView.findViewById(R.id.fends_item_icon);
            // Button extends TextView, so the result fits the TextView field. The cast throws
            // ClassCastException if the layout puts some other view type under this id.
            refuseButton = (Button) itemView.findViewById(R.id.notice_button_Refused);
            acceptButton = (Button) itemView.findViewById(R.id.notice_button_accept);
            controlLayout = (LinearLayout) itemView.findViewById(R.id.notice_control_layout);
            stateText = (TextView) itemView.findViewById(R.id.accepting_state);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.smContentView);
            deleteButton = (TextView) itemView.findViewById(R.id.btnDelete);
        }
    }


    // Each open* method marks the notice as read, replaces it in the list and opens its target screen.
    public final void openNoticeDetail(int position) {
        // Throws IndexOutOfBoundsException for a position outside items. That happens before any
        // status update is sent or any flag is changed.
        Conversation conversation = items.get(position);
        // Any exception from the status update is only printed. The row is still marked read
        // locally and the target screen still opens, even when the update fails.
        try {
            SingletonCache.getInstance(NotificationSender.class);
            NotificationSender.updateNotificationStatus("1",
                    "0", conversation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the same "1" that was passed as the first argument above, so the row shows the
        // state that was requested, whether or not the request succeeded.
        conversation.readStatus = "1";
        // Removing and re-inserting at the same index leaves the size and the neighbouring entries
        // unchanged. The object put back is the one just taken out, so only its readStatus
        // differs.
        items.remove(position);
        items.add(position, conversation);

        // context must be non-null here. A null context throws NullPointerException at this point,
        // after the notice has already been marked read.
        Intent intent = new Intent(context, NoticeDynamicDetailedActivity.class);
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
        // This screen receives two ids: contentId under "id" and objectId under "mid".
        Intent intent = new Intent(context, NotieTeacherVideoDetailActivity.class);
        intent.putExtra("id", conversation.contentId);
        intent.putExtra("mid", conversation.objectId);
        context.startActivity(intent);
    }


    /**
     * Same as openTeachViewComments, except that it also passes extraText under "cid".
     */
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
        // Here objectId goes under "id" and contentId under "mainid". Other handlers put contentId
        // under "id".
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
        // The extra key is "context", and it carries contentId, not a Context.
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
        // The content id goes under the key "data" for this screen.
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
        // Nothing from the notice is passed on. The screen receives only the fixed tag.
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
        // The three TeachLangsAppActivity handlers share "lanid" and differ by tag. The
        // certificate variants pass the notice text; the avatar and intro video variants pass an
        // empty string.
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
        Intent intent = new Intent(context, TeachLangsAppActivity.class);
        intent.putExtra("lanid", conversation.contentId);
        intent.putExtra("tag", "teachingDataAvatarApplyFailNotification");
        // An empty string rather than the notice text, so the extra is always present and
        // non-null.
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
        // SuggestActivity takes refId as its id, not contentId. The tag is the only difference
        // between the teach and learn variants.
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
        // Same target screen and extras as openSelectTouring.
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
        // Opens the screen with no extras. The notice only supplies the read update.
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
        // The "id" extra carries contentJson, not contentId or objectId.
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
        // No extras are passed. The notice only triggers the read update and the navigation.
        Intent intent = new Intent(context, MycontextActivity.class);
        context.startActivity(intent);
    }


    /**
     * Chooses the screen by conversation.type. The notice is marked read before the type is
     * checked, so an unmatched type still becomes read even though nothing opens.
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

        // Video comment notices and friends-and-likers comment notices open the same comment list
        // with the same extras.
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
            // When a second-class comment id is present, the detail screen receives all three ids.
            // Otherwise the comment list opens with only the video id and the first-level comment
            // id.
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
            // For contest creation the contest id comes from commentId. The contest end branch
            // reads it from objectId instead.
            intent = new Intent(context, LSlistActivity.class);
            intent.putExtra("contestId", conversation.commentId);
            intent.putExtra("period", conversation.refId);
            intent.putExtra("languageId", conversation.contentJson);
            // An unset app language counts as Chinese
            String languageModel = PrefStore.open(null).get("language", "").toString();
            // Only an exact "zh" picks text; any other usable value picks extraText. Example: "en"
            // gives extraText, while "" falls back to "zh" and gives text.
            if ((!CommonUtils.isUsableString(languageModel) ? "zh" : languageModel).equals("zh")) {
                intent.putExtra("languageName", conversation.text);
            } else {
                intent.putExtra("languageName", conversation.extraText);
            }
            // Starts the screen and returns here. This has the same effect as falling through to
            // the shared start at the end of the method.
            context.startActivity(intent);
            return;

        } else if (NotificationType.languageShowJoinContestNotification.name().equals(conversation.type)) {
            intent = new Intent(context, LSDetailActivity.class);
            intent.putExtra("id", conversation.objectId);

        } else if (NotificationType.likeCountUpdateNotification.name().equals(conversation.type)) {
            intent = new Intent(context, LSDetailActivity.class);
            // The id comes from refId, unlike the other LSDetailActivity branches, which use
            // objectId.
            intent.putExtra("id", conversation.refId);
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
            // The reward branch has no early return. It reaches the shared startActivity at the
            // end, so the screen still starts exactly once.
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
            // Returns without starting anything for any type not listed above.
            return;
        }
        // Reached by every branch that did not already return, so each of them starts exactly one
        // activity.
        context.startActivity(intent);
    }

}
