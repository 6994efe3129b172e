package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.api.bean.Conversation;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.view.activity.Chat.GroupDataActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.EssayContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NociteEssayContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NoticeDynamicDetailedActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NoticeReadMeContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeComments;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.NoticeQuestionContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.NoticeTranslationContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationContextActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.HobbyActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.InterestActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailContextActivity;
import com.garvira.talkeer.presentation.view.activity.misc.NoticeImageActivity;
import com.garvira.talkeer.presentation.view.activity.pay.UserTablearActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.ContractdetailsActivity;
import com.garvira.talkeer.util.LogUtil;
import com.tubb.smrv.SwipeMenuLayout;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Adapter for the notice list. Each open* method takes an adapter position, which must be a valid
 * index into items or get() throws. It marks that notice read on the server and in memory, then
 * starts the screen the notice points to.
 */
public final class NoticeListAdapter extends RecyclerView.Adapter {

    /**
     * Public and changed in place by the open* methods; reads and writes are expected on the same
     * thread as the adapter.
     */
    public List<Conversation> items = new ArrayList<>();
    /**
     * Receives message 10 from updateStatus once the server calls finish; it must be set before
     * updateStatus runs.
     */
    Handler handler;

    Context context;
    StyleSpan boldSpan=new StyleSpan(Typeface.BOLD);




    public final void openTranslationNotice(int position) {
        Conversation conversation = items.get(position);
        try {
            // The server update is wrapped separately so that a failure there never blocks opening
            // the notice.
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        // The local copy is marked read even if the server call above threw.
        conversation.status = "1";
        // Removing and re-inserting the same object at the same index leaves size and order
        // unchanged, so other positions stay valid.
        items.remove(position);
        items.add(position, conversation);
        try {
            Intent intent = new Intent(context, NoticeTranslationContextActivity.class);
            // lastSender must be non-null. A NullPointerException here is not caught by the
            // JSONException handler below.
            String lastSender = conversation.lastSender.toString();
            JSONObject JsonSender = new JSONObject(lastSender);
            LogUtil.logError("_____938________",JsonSender.toString());
            // The keys are crossed on purpose: the extra "id" carries the payload's "tid" and the
            // extra "tid" carries the payload's "id". The question and essay openers follow the
            // same pattern.
            intent.putExtra("id", JsonSender.getString("tid"));
            intent.putExtra("tid", JsonSender.getString("id"));
            // startActivity sits inside the try, so a payload missing either key opens nothing,
            // yet the notice is already marked read.
            context.startActivity(intent);
        } catch (JSONException e) {

        }
    }

    public final void openQuestion(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);

            Intent intent2 = new Intent(context, QuestionContextActivity.class);
            // For this notice type the target id travels in the avatar field, not in lastSender.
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
            String lastSender = conversation.lastSender.toString();
            JSONObject JsonSender = new JSONObject(lastSender);
            // The extra "id" gets the payload's "qid" and the extra "qid" gets the payload's "id".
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
            intent.putExtra("id", conversation.avatar);
        // title must be non-null. Only dynamicComment notices carry from and commentId in
        // lastSender.
        if (conversation.title.equals(Constants.NotificationType.dynamicComment.name()))
        {
            JSONObject jo= null;
            try {
                jo = new JSONObject(conversation.lastSender.toString());
                intent.putExtra("from", jo.getString("from"));
                intent.putExtra("commentId", jo.getString("commentId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
            context.startActivity(intent);
    }

    public final void openImageNotice(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);
        Intent intent = new Intent(context, NoticeImageActivity.class);
        intent.putExtra("id", conversation.avatar);
        // The user id for the image screen comes from lastMessage.
        intent.putExtra("userid", conversation.lastMessage);
        context.startActivity(intent);
    }

    public final void openReadMeNotice(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);
        Intent intent = new Intent(context, NoticeReadMeContextActivity.class);
        intent.putExtra("id", conversation.avatar);
        try {
            JSONObject jsonObject = new JSONObject(conversation.lastSender.toString());
            // If parsing fails, the screen opens without "fid".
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
            JSONObject jsonObject = new JSONObject(conversation.lastSender.toString());
            // Extras are remapped from the payload: id gets fid, fid gets cid, and mainid gets id.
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
        // For this type, lastMessage holds the member id and draft holds a JSON object with
        // nickname and avatar.
        intent.putExtra("mid", conversation.lastMessage);
        try {
            // draft must be non-null and valid JSON, or the nickname and avatar extras are
            // skipped.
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
        intent.putExtra("id", conversation.lastMessage);
        context.startActivity(intent);
    }

    public final void openInterestOrHobby(int position) {
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        Intent intent;
        // topic must be non-null. Only the exact value "profession" opens InterestActivity; any
        // other value, including an empty one, opens HobbyActivity.
        if (conversation.topic.equals("profession")){
            intent = new Intent(context, InterestActivity.class);
            context.startActivity(intent);
        }
        else {
            intent = new Intent(context, HobbyActivity.class);
            context.startActivity(intent);
        }
        // Unlike most openers, the local read mark happens after the activity is launched.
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
        String lastSender = conversation.lastSender.toString();
        try {
            JSONObject JsonSender = new JSONObject(lastSender);
            // Practice notices carry "practiceId"; contest notices use the same screen with
            // "contestId".
            intent.putExtra("id", JsonSender.getString("practiceId"));
            // commentId is optional. It is checked with has() so that its absence does not drop
            // the "id" extra already set.
            if (JsonSender.has("commentId")){
                intent.putExtra("commentId", JsonSender.getString("commentId"));
            }
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        // Tells MatchDetailContextActivity it was opened from the notice list.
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
        String lastSender = conversation.lastSender.toString();
        try {
            JSONObject JsonSender = new JSONObject(lastSender);

            // If lastSender lacks "id", the contract screen still starts without it.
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

            // Opens the match overview, not MatchDetailContextActivity, but still uses the
            // "contestId" key.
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

            Intent intent2 = new Intent(context, EssayContextActivity.class);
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
            String lastSender = conversation.lastSender.toString();
            JSONObject JsonSender = new JSONObject(lastSender);
            // The extra "id" gets the payload's "aid" and the extra "aid" gets the payload's "id".
            // The "type" extra tells the shared essay screen which notice kind opened it.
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
            Intent intent = new Intent(context, EssayContextActivity.class);
            String lastSender = conversation.lastSender.toString();
            JSONObject JsonSender = new JSONObject(lastSender);
            // The same key swap as openEssayRevise, but this opens EssayContextActivity with type
            // createArtComment.
            intent.putExtra("id", JsonSender.getString("aid"));
            intent.putExtra("aid", JsonSender.getString("id"));
            intent.putExtra("type", "createArtComment");
            context.startActivity(intent);
        } catch (JSONException e) {

        }
    }

    public final void openGroup(int position) {
        Intent intent = new Intent(context, GroupDataActivity.class);
        Conversation conversation = items.get(position);
        try {
            SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", "0", conversation);
        }catch (Exception e){e.printStackTrace();}
        conversation.status = "1";
        items.remove(position);
        items.add(position, conversation);
        // For group notices the fields are reused: avatar holds the group id, remark holds the
        // group avatar, and draft holds the group name.
        intent.putExtra("id", conversation.avatar);
        intent.putExtra("avatar", conversation.remark);
        intent.putExtra("name", conversation.draft);
        context.startActivity(intent);
    }

    // Status "1" accepts the friend invitation before the notice is updated
    public final void updateStatus(String status, Conversation conversation){
        // The server calls run inside an RxTask. The result is reported through the handler rather
        // than through the subscriber.
        new RxTask<String>(){


            @Override
            public final void work(Subscriber<? super String> subscriber) throws Throwable {
                // If acceptFriendInvitation throws, work() exits early. The notice status is then
                // not updated and message 10 is not sent.
                if (status.equals("1")) SingletonCache.getInstance(MemberInteractor.class).acceptFriendInvitation(conversation.avatar);
                // The first argument always marks the notice read. The second records the chosen
                // status, for example "1" after an accept.
                SingletonCache.getInstance(NotificationSender.class).updateNotificationStatus("1", status, conversation);
                handler.sendEmptyMessage(10);
            }

        }.execute();


    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
// attachToRoot is false because RecyclerView attaches the row itself. The parent is still passed
// so the layout params apply.
View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_list_item_layout, parent, false);
        return new NoticeViewHolder(view);
    }

    /**
     * Holds the views of one notice row. The row content sits inside a swipe layout that reveals
     * the delete button.
     */
    public static final class NoticeViewHolder
            extends  RecyclerView.ViewHolder {


         SwipeMenuLayout swipeMenuLayout;
         TextView noticeText, timeText, stateText;
         ImageView icon;
         LinearLayout controlLayout,contentLayout;
         TextView refuseButton, acceptButton,deleteButton;

        public NoticeViewHolder(View view) {
            super (view);
            swipeMenuLayout = (SwipeMenuLayout) view.findViewById(R.id.sml);
            noticeText = (TextView) view.findViewById(R.id.notice_text_view);
            timeText = (TextView) view.findViewById(R.id.notice_layout_text_tiem);
            icon = (ImageView) view.findViewById(R.id.fends_item_icon);
            // The view is cast to Button but stored as TextView. The layout must declare a Button
            // or a subclass here, or the cast throws.
            refuseButton = (Button) view.findViewById(R.id.notice_button_Refused);
            acceptButton = (Button) view.findViewById(R.id.notice_button_accept);
            controlLayout = (LinearLayout) view.findViewById(R.id.notice_control_layout);
            stateText = (TextView) view.findViewById(R.id.accepting_state);
            contentLayout=(LinearLayout)view.findViewById(R.id.smContentView);
            // deleteButton is cast to TextView only, so the layout may use any TextView subclass
            // for it.
            deleteButton=(TextView)view.findViewById(R.id.btnDelete);
        }
    }
}
