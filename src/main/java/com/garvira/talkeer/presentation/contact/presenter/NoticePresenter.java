package com.garvira.talkeer.presentation.contact.presenter;

import com.garvira.framework.api.bean.Conversation;
import com.garvira.framework.data.DatabaseManager;
import com.garvira.framework.data.member.model.PNotification;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Contact.NoticeActivity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * Presenter of the notice list. It reads the member's stored notifications, newest first, into
 * the rows NoticeListAdapter shows.
 */
public final class NoticePresenter extends ActivityPresenter {

    private static final DataType[] COLUMNS = {DataType.INTEGER, DataType.STRING, DataType.STRING,
            DataType.STRING, DataType.STRING, DataType.DATE_STRING};

    public NoticeActivity activity;

    public NoticePresenter(NoticeActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public final void loadNotices() {
        new RxTask<List<Conversation>>() {
            @Override
            public void work(Subscriber<? super List<Conversation>> subscriber) throws Throwable {
                Dao<PNotification, Integer> dao = DatabaseManager.getMemberHelper(Application.instance2.getMemberId())
                        .getEntityDao(PNotification.class);
                GenericRawResults<Object[]> rows = dao.queryRaw(
                        "SELECT id, type, refId, content, readState, opertime FROM notification ORDER BY id DESC", COLUMNS);
                List<Conversation> notices = new ArrayList<>();
                try {
                    for (Object[] row : rows) {
                        notices.add(toNotice(row));
                    }
                } finally {
                    rows.close();
                }
                subscriber.onNext(notices);
            }

            @Override
            public void onResult(List<Conversation> notices) {
                activity.adapter.items = notices;
                activity.adapter.notifyDataSetChanged();
                activity.getBinding().recyclerView.setPullLoadMoreCompleted();
            }
        }.execute();
    }

    /**
     * One stored notification as a row: the id travels in unreadCount, the type in title, and
     * ownerId is "1" once it is read. The fields of its content fill the texts: extra is who
     * caused it, status that one's avatar, avatar the object it is about (an invitation or a
     * group), remark and draft the group's avatar and name, token the quoted text, lastSender the
     * name of the group or other member it names (else who caused it), lastMessage the id of who
     * caused it (whose profile a tap opens), contentId the teaching video it is about, objectId and
     * extraText its answer and that answer's comment, param and chatId the count and the names of
     * new followers. secret is the state of an invitation, "0" while it is open. The rows of a
     * teaching video's notices show who caused it from status, with the avatar in extra and
     * lastMessage.
     */
    static Conversation toNotice(Object[] row) throws Exception {
        Conversation notice = new Conversation();
        notice.unreadCount = (Integer) row[0];
        notice.title = (String) row[1];
        notice.type = (String) row[1];
        notice.refId = (String) row[2];
        notice.avatar = (String) row[2];
        notice.contentJson = row[3] == null ? "{}" : (String) row[3];
        notice.topic = notice.contentJson;
        notice.ownerId = Constants.ReadState.read.name().equals(row[4]) ? "1" : "0";
        notice.createdDate = row[5] == null ? new Date() : (Date) row[5];
        JSONObject content = new JSONObject(notice.contentJson);
        notice.setSecret(content.optString("secret", "0"));
        notice.extra = first(content, "name", "mName", "oName", "nickname");
        notice.status = first(content, "avatar", "mAvatar", "oAvatar");
        notice.remark = first(content, "rAvatar");
        notice.draft = first(content, "rName", "subject");
        notice.setToken(first(content, "text", "subject"));
        notice.lastSender = first(content, "rName", "aName", "from", "memberId");
        notice.lastMessage = first(content, "from", "memberId");
        notice.contentId = first(content, "teachingVideoId");
        notice.objectId = first(content, "teachingAnswerId");
        notice.extraText = first(content, "teachingAnswerCommentId");
        if (notice.type.startsWith("newTeachingVideo")) {
            notice.status = notice.extra;
            notice.extra = notice.lastMessage = first(content, "avatar");
        }
        notice.param = first(content, "likersCount");
        notice.chatId = first(content, "likers");
        return notice;
    }

    private static String first(JSONObject content, String... keys) {
        for (String key : keys) {
            if (content.has(key)) {
                return content.optString(key);
            }
        }
        return "";
    }
}
