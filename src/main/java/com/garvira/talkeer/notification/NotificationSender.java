package com.garvira.talkeer.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.api.bean.ChatMessage;
import com.garvira.framework.api.bean.Conversation;
import com.garvira.framework.data.DatabaseManager;
import com.garvira.framework.data.member.MemberDatabaseHelper;
import com.garvira.framework.data.member.model.PGrpMsg;
import com.garvira.framework.data.member.model.PM2mMsg;
import com.garvira.framework.data.member.model.PMsgCategory;
import com.garvira.framework.data.member.model.PNotification;
import com.garvira.framework.util.Constants.ContentType;
import com.garvira.framework.util.Constants.Direction;
import com.garvira.framework.util.Constants.GroupType;
import com.garvira.framework.util.Constants.NotificationType;
import com.garvira.framework.util.Constants.ReadState;
import com.garvira.framework.util.Constants.SendState;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Contact.NoticeActivity;
import com.garvira.talkeer.im.event.MessageNotifier;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the signed-in member's chat messages through the IM SDK and keeps each one in the member
 * database (M2mMsg for one-to-one chats, GrpMsg for groups) with its send state, so that the chat
 * screens can list them by id. It also turns the server's pushes into notifications: each is kept
 * in the notification table and shown in the status bar.
 */
public class NotificationSender implements SingletonCache.Singleton {

    private static final String CHANNEL_ID = "notice";
    private static int lastRequestCode;
    private static final Map<NotificationType, Integer> PHRASES = new EnumMap<>(NotificationType.class);

    static {
        PHRASES.put(NotificationType.friendInvitation, R.string.Toapplyfortoaddyouasafriend);
        PHRASES.put(NotificationType.acceptInvitation, R.string.Acceptedyourfriendrequest);
        PHRASES.put(NotificationType.friend, R.string.Becomeagoodfriend);
        PHRASES.put(NotificationType.createChatroom, R.string.Createanewchatroom);
        PHRASES.put(NotificationType.chatroomInvitation, R.string.Inviteyoutojoin);
        PHRASES.put(NotificationType.joinChattroom, R.string.Jointhegroups);
        PHRASES.put(NotificationType.createDynamic, R.string.Releasedthenewdynamic);
        PHRASES.put(NotificationType.dynamicLike, R.string.Praiseyourdynamic);
        PHRASES.put(NotificationType.dynamicComment, R.string.Reviewyourdynamic);
        PHRASES.put(NotificationType.profile, R.string.Modifiedtheender);
        PHRASES.put(NotificationType.phoneLike, R.string.Praiseyourpicture);
        PHRASES.put(NotificationType.createPhoto, R.string.Postedaphoto);
        PHRASES.put(NotificationType.createFmr, R.string.Publisha);
        PHRASES.put(NotificationType.createFmrFollow, R.string.AttendedaReadaftermeexercises);
        PHRASES.put(NotificationType.createFmrFc, R.string.AttendedaReadaftermeexercisess);
        PHRASES.put(NotificationType.createArticle, R.string.Releasedashortarticle);
        PHRASES.put(NotificationType.articleInvitation, R.string.Inviteyoutotheessay);
        PHRASES.put(NotificationType.createArtRevise, R.string.Foryouressay_pigai);
        PHRASES.put(NotificationType.createArtComment, R.string.Foryouressay);
        PHRASES.put(NotificationType.createTranslation, R.string.notetranslations);
        PHRASES.put(NotificationType.translationInvitation, R.string.Inviteyoutotranslatepostsorcomments);
        PHRASES.put(NotificationType.createTranslated, R.string.Translationofpostorcomment);
        PHRASES.put(NotificationType.fmrInvitation, R.string.Asyousharethepractice);
        PHRASES.put(NotificationType.createQa, R.string.Raisesthequestionofseekingsolutions);
        PHRASES.put(NotificationType.qaInvitation, R.string.Inviteyoutoanswerthisquestion);
        PHRASES.put(NotificationType.createAnswer, R.string.Replyorcommentonaquestion);
        PHRASES.put(NotificationType.createArticleReviseComment, R.string.Ireviewedthecorrectionsofawritingexercise);
        PHRASES.put(NotificationType.createArticleComComment, R.string.Commentonawritingexercise);
        PHRASES.put(NotificationType.createQaAnswerComment, R.string.Commentquestionandansweranswer);
        PHRASES.put(NotificationType.createTranslatedComment, R.string.Hecommentednatranslatedtranslation);
        PHRASES.put(NotificationType.addWorkExperienceNotification, R.string.addedaworkexperience);
        PHRASES.put(NotificationType.addEducationExperienceNotification, R.string.addedlearningexperience);
        PHRASES.put(NotificationType.tagAuditPassNotification, R.string.Theprofessiontopictag);
        PHRASES.put(NotificationType.tagUseExistingTagNotification, R.string.Theprofessiontopictagyousubmittedhasbeenauditedandmodifitedto);
        PHRASES.put(NotificationType.readAloudPracticeCommentNotification, R.string.commentedonyouraudiopracticeinthecontes);
        PHRASES.put(NotificationType.readAloudPracticeCommentOtherReviewerNotification, R.string.commentedonyouraudiopracticeinthecontes);
        PHRASES.put(NotificationType.readAloudPracticeVoteNotification, R.string.votedforyouraudiopracticeinthecontest);
        PHRASES.put(NotificationType.readAloudContestPublishNotification, R.string.launchedPracticinglanguageis);
        PHRASES.put(NotificationType.readAloudMaterialAdoptNotification, R.string.Youwerejustawarded);
        PHRASES.put(NotificationType.readAloudContestRewardNotification, R.string.CongratsthatyoubecomeaReadAloudcontestwinnerawardedRMB);
        PHRASES.put(NotificationType.readAloudContestEndNotification, R.string.sssshiscontestisclosed);
        PHRASES.put(NotificationType.readAloudContestJoinFriendAndLikerNotification, R.string.participatedinReadAloudcontest);
        PHRASES.put(NotificationType.readAloudContestJoinOtherParticipantNotification, R.string.alsoparticipatedintheReadAloudcontest);
        PHRASES.put(NotificationType.appointmentPaymentTeachingCreateNotification, R.string.invitesyoutotutor);
        PHRASES.put(NotificationType.appointmentPaymentTeachingCancessNotification, R.string.cancelledaTutoringlessonwithyou);
        PHRASES.put(NotificationType.appointmentPaymentTeachingComplainNotification, R.string.complainedaboutaTutoringlessonwithyou);
        PHRASES.put(NotificationType.appointmentPaymentTeachingComplainResponseNotification, R.string.respondedtoalessoncomplaintofyours);
        PHRASES.put(NotificationType.appointmentCooperationTeachingCreateNotification, R.string.invitesyotopractices);
        PHRASES.put(NotificationType.appointmentCooperationTeachingCancessNotification, R.string.cancelledaPracticingTogetherlessonwithyou);
        PHRASES.put(NotificationType.appointmentEndEvaluateNotification, R.string.Oneofyourlessonswith);
        PHRASES.put(NotificationType.memberWithdrawSuccessNotification, R.string.Cashoutsuccessful);
        PHRASES.put(NotificationType.memberWithdrawFailureNotification, R.string.Cashoutfailure);
        PHRASES.put(NotificationType.languageShowVideoPublishNotification, R.string.Congratsthatyourvideoforthecontest);
        PHRASES.put(NotificationType.languageShowVideoLikeNotification, R.string.likedyourvideointhecontest);
        PHRASES.put(NotificationType.languageShowJoinContestNotification, R.string.participatedinthecontest);
        PHRASES.put(NotificationType.languageShowVideoCommentNotification, R.string.commenteddyourvideointhecontest);
        PHRASES.put(NotificationType.languageShowMyFriendsAndLikersCommentNotification, R.string.commenteddyourvidedsdsdsdsointhecontest);
        PHRASES.put(NotificationType.languageShowVideoFirstOrSecondClassCommentNotification, R.string.alsocommentsonthevideointhecontest);
        PHRASES.put(NotificationType.languageShowContestCreateNotification, R.string.Congratsthatyourvideoforthecontest);
        PHRASES.put(NotificationType.languageShowContestRewardNotification, R.string.YoCongratsurvideointhecontest);
        PHRASES.put(NotificationType.userSubmitLanguageAcceptNotification, R.string.ShThanksowyourfVideoaceinsdsdthevideo);
        PHRASES.put(NotificationType.teacherLessonPriceForceUpdateNotice, R.string.alsopaTalkeerTalkeerTalkeerTalkeeradAloudcontest);
        PHRASES.put(NotificationType.likeCountUpdateNotification, R.string.Uptnowyourvideointhecontest);
        PHRASES.put(NotificationType.languageShowContestEndNotification, R.string.isclosed);
        PHRASES.put(NotificationType.memberLikerChangeNotification, R.string.updatfollowersedon);
        PHRASES.put(NotificationType.adviceTeachLanguageNotification, R.string.suggestthatyouteach);
        PHRASES.put(NotificationType.adviceLearnLanguageNotification, R.string.learninglearninglearning);
        PHRASES.put(NotificationType.teachingVideoPassed, R.string.invitesyoTeachingTeachingtopractice);
        PHRASES.put(NotificationType.newTeachingVideoCreated, R.string.Tranpublishevideodslations);
        PHRASES.put(NotificationType.newTeachingVideoAnswer, R.string.commentsonavideo);
        PHRASES.put(NotificationType.newTeachingVideoLiked, R.string.likesavideo);
        PHRASES.put(NotificationType.newTeachingVideoAnswerComment, R.string.commentsonavideo);
        PHRASES.put(NotificationType.newTeachingVideoAnswerLiked, R.string.likesacommentonavideo);
        PHRASES.put(NotificationType.teachingVideoTransFailed, R.string.invitesyosubmittedsubmittedtopractice);
        PHRASES.put(NotificationType.dynamicVideoPassed, R.string.Congratulations);
        PHRASES.put(NotificationType.tencentGroupDismissed, R.string.Aldisbandeddisbandedlentries);
        PHRASES.put(NotificationType.tencentGroupKickedByAdmin, R.string.Aldisbandeddisbandedssdsddsdlddentries);
        PHRASES.put(NotificationType.dynamicVideoTxProccessingFailed, R.string.Inthevsubmittedideo);
        PHRASES.put(NotificationType.teachingDataTeachLangsApplySuccessNotification, R.string.Yournewtutoringlanguagesdisapproved);
        PHRASES.put(NotificationType.teachingDataTeachLangsApplyFailNotification, R.string.Yournewtutoringlanguageisapproved);
        PHRASES.put(NotificationType.teachingDataCertificateApplySuccessNotification, R.string.Yournewcertifiateisapproved);
        PHRASES.put(NotificationType.teachingDataCertificateApplyFailNotification, R.string.Yournewcertifiatedisapprovedisapproved);
        PHRASES.put(NotificationType.teachingDataAvatarApplySuccessNotification, R.string.Yournewavatarisapprovsssssed);
        PHRASES.put(NotificationType.teachingDataIntroVideoApplySuccessNotification, R.string.Yournewselfintroductionvidedisapprovedoisapproved);
        PHRASES.put(NotificationType.teachingDataAvatarApplyFailNotification, R.string.Yournewavdisapprovedatarisapprovsssssed);
        PHRASES.put(NotificationType.teachingDataIntroVideoApplyFailNotification, R.string.Yournewselfintroductionvideoisapproved);
    }

    // ---- one-to-one messages

    public Integer sendC2cText(String memberId, String text) throws SQLException {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return send(TIMConversationType.C2C, memberId, ContentType.text, text, elem);
    }

    public Integer sendC2cPicture(String memberId, File picture) throws SQLException, JSONException {
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(picture.getAbsolutePath());
        return send(TIMConversationType.C2C, memberId, ContentType.picture, pictureContent(picture), elem);
    }

    public Integer sendC2cVoice(String memberId, File voice, Integer second) throws SQLException, JSONException {
        return send(TIMConversationType.C2C, memberId, ContentType.voice, voiceContent(voice, second),
                soundElem(voice, second));
    }

    /**
     * Tells memberId about a video or voice call; json's "type" is "sendvideo" or "sendaudio".
     */
    public Integer sendC2cVideo(String memberId, String json) throws SQLException {
        return sendCustom(TIMConversationType.C2C, memberId, ContentType.videos, json);
    }

    /**
     * Sends an appointment, as the appointment's JSON.
     */
    public Integer sendC2cConvention(String memberId, String json) throws SQLException {
        return sendCustom(TIMConversationType.C2C, memberId, ContentType.convention, json);
    }

    /**
     * Sends a lesson invitation, which is an appointment, as its JSON.
     */
    public Integer sendLessonInvitation(String memberId, String json) throws SQLException {
        return sendCustom(TIMConversationType.C2C, memberId, ContentType.convention, json);
    }

    /**
     * Sends the comment on a lesson to its teacher, as the comment's JSON.
     */
    public Integer sendC2cComment(String memberId, String json) throws SQLException {
        return sendCustom(TIMConversationType.C2C, memberId, ContentType.comments, json);
    }

    public ChatMessage getChatMessage(Integer id) throws SQLException {
        return readMessage(PM2mMsg.class, id);
    }

    /**
     * The latest count messages with memberId (with a fromId, the latest ones older than it),
     * newest first or, when newestFirst is false, oldest first.
     */
    public List<ChatMessage> loadC2cMessages(String memberId, Integer fromId, int count, boolean newestFirst)
            throws SQLException {
        return readMessages(PM2mMsg.class, "peer", memberId, fromId, count, newestFirst);
    }

    public void markMessageRead(Integer id, ReadState readState) throws SQLException {
        setMessageColumn(PM2mMsg.class, id, "readState", readState.name());
    }

    /**
     * Deletes a stored message, then sends what == 1 to handler so that the chat reloads.
     */
    public void deleteC2cMessage(int id, String memberId, Handler handler) throws SQLException {
        deleteMessage(PM2mMsg.class, "peer", memberId, id, handler);
    }

    // ---- group messages

    public Integer sendGroupText(String groupId, String text) throws SQLException {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return send(TIMConversationType.Group, groupId, ContentType.text, text, elem);
    }

    public static Integer sendGroupPicture(String groupId, File picture) throws SQLException, JSONException {
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(picture.getAbsolutePath());
        return send(TIMConversationType.Group, groupId, ContentType.picture, pictureContent(picture), elem);
    }

    public static Integer sendGroupVoice(String groupId, File voice, Integer second) throws SQLException, JSONException {
        return send(TIMConversationType.Group, groupId, ContentType.voice, voiceContent(voice, second),
                soundElem(voice, second));
    }

    public static ChatMessage getGroupMessage(Integer id) throws SQLException {
        return readMessage(PGrpMsg.class, id);
    }

    /**
     * The latest count messages of groupId (with a fromId, the latest ones older than it), newest
     * first or, when newestFirst is false, oldest first.
     */
    public static List<ChatMessage> listGroupMessages(String groupId, Integer fromId, int count, boolean newestFirst)
            throws SQLException {
        return readMessages(PGrpMsg.class, "cid", groupId, fromId, count, newestFirst);
    }

    public static void markGroupMessageRead(String groupId, int id) throws SQLException {
        setMessageColumn(PGrpMsg.class, id, "readState", ReadState.read.name());
    }

    public void deleteGroupMessage(int id, String groupId, Handler handler) throws SQLException {
        deleteMessage(PGrpMsg.class, "cid", groupId, id, handler);
    }

    /**
     * Sets the unread count of the conversation with refId (a member or a group) back to 0.
     */
    public static void clearMsgCategory(String refId) throws SQLException {
        Dao<PMsgCategory, Integer> dao = memberDatabase().getEntityDao(PMsgCategory.class);
        for (PMsgCategory category : dao.queryForEq("refId", new SelectArg(refId))) {
            category.setNum(0);
            dao.update(category);
        }
    }

    private static String pictureContent(File picture) throws JSONException {
        return new JSONObject().put("thumb", picture.getAbsolutePath()).put("url", picture.getAbsolutePath()).toString();
    }

    private static String voiceContent(File voice, Integer second) throws JSONException {
        return new JSONObject().put("url", voice.getAbsolutePath()).put("second", second).toString();
    }

    private static TIMSoundElem soundElem(File voice, Integer second) {
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(voice.getAbsolutePath());
        elem.setDuration(second);
        return elem;
    }

    /**
     * A message of one of the app's own kinds: its JSON with the kind added, as NewTypeMessage
     * reads it.
     */
    private static Integer sendCustom(TIMConversationType type, String peer, ContentType contentType, String json)
            throws SQLException {
        TIMCustomElem elem = new TIMCustomElem();
        try {
            JSONObject data = json == null ? new JSONObject() : new JSONObject(json);
            elem.setData(data.put("NewTypeMessageType", contentType.name()).toString().getBytes());
        } catch (JSONException e) {
            elem.setData(String.valueOf(json).getBytes());
        }
        return send(type, peer, contentType, json, elem);
    }

    /**
     * Stores the message as being sent, hands it to the IM SDK and returns its id; the send state
     * is updated when the SDK answers.
     */
    private static Integer send(TIMConversationType type, String peer, ContentType contentType, String content,
                                com.tencent.imsdk.TIMElem elem) throws SQLException {
        boolean c2c = type == TIMConversationType.C2C;
        Class<?> table = c2c ? PM2mMsg.class : PGrpMsg.class;
        Integer id = insertMessage(table, c2c ? "peer" : "cid", peer, contentType, content);
        updateCategory(c2c ? GroupType.m2m : GroupType.group, peer, id);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        TIMManager.getInstance().getConversation(type, peer).sendMessage(message, new StatusCallback(table, id));
        return id;
    }

    private static synchronized Integer insertMessage(Class<?> table, String peerColumn, String peer,
                                                      ContentType contentType, String content) throws SQLException {
        @SuppressWarnings("unchecked")
        Dao<Object, Integer> dao = (Dao<Object, Integer>) memberDatabase().getEntityDao(table);
        Object row;
        try {
            row = table.newInstance();
        } catch (Exception e) {
            throw new SQLException(e);
        }
        dao.create(row);
        Integer id = dao.extractId(row);
        Date now = new Date();
        UpdateBuilder<Object, Integer> update = dao.updateBuilder();
        update.updateColumnValue(peerColumn, new SelectArg(peer));
        update.updateColumnValue("mid", new SelectArg(Application.instance2.getMemberId()));
        update.updateColumnValue("type", new SelectArg(contentType.name()));
        update.updateColumnValue("content", new SelectArg(content));
        update.updateColumnValue("direction", new SelectArg(Direction.send.name()));
        update.updateColumnValue("readState", new SelectArg(ReadState.read.name()));
        update.updateColumnValue("status", new SelectArg(SendState.sending.name()));
        update.updateColumnValue("time", new SelectArg(now));
        update.updateColumnValue("updateTime", new SelectArg(now));
        update.where().idEq(id);
        update.update();
        return id;
    }

    /**
     * Keeps the conversation's entry in the message categories pointing at its latest message.
     */
    private static void updateCategory(GroupType groupType, String refId, Integer messageId) throws SQLException {
        Dao<PMsgCategory, Integer> dao = memberDatabase().getEntityDao(PMsgCategory.class);
        List<PMsgCategory> categories = dao.queryForEq("refId", new SelectArg(refId));
        PMsgCategory category = categories.isEmpty() ? new PMsgCategory() : categories.get(0);
        category.setType(groupType.name());
        category.setRefId(refId);
        category.setRecentMsgId(String.valueOf(messageId));
        category.setOpertime(new Date());
        dao.createOrUpdate(category);
    }

    /**
     * Sets one column of a stored message and its update time.
     */
    private static void setMessageColumn(Class<?> table, Integer id, String column, Object value)
            throws SQLException {
        @SuppressWarnings("unchecked")
        Dao<Object, Integer> dao = (Dao<Object, Integer>) memberDatabase().getEntityDao(table);
        UpdateBuilder<Object, Integer> update = dao.updateBuilder();
        update.updateColumnValue(column, new SelectArg(value));
        update.updateColumnValue("updateTime", new SelectArg(new Date()));
        update.where().idEq(id);
        update.update();
    }

    private static void deleteMessage(Class<?> table, String peerColumn, String peer, int id, Handler handler)
            throws SQLException {
        @SuppressWarnings("unchecked")
        Dao<Object, Integer> dao = (Dao<Object, Integer>) memberDatabase().getEntityDao(table);
        com.j256.ormlite.stmt.DeleteBuilder<Object, Integer> delete = dao.deleteBuilder();
        delete.where().idEq(id).and().eq(peerColumn, new SelectArg(peer));
        delete.delete();
        handler.sendEmptyMessage(1);
    }

    private static final String MESSAGE_COLUMNS = "msg.id, msg.mid, member.nickname, member.avatar, msg.readState, msg.time,"
            + " msg.direction, msg.content, msg.status, msg.type, msg.updateTime";
    private static final DataType[] MESSAGE_TYPES = {DataType.INTEGER_OBJ, DataType.STRING, DataType.STRING,
            DataType.STRING, DataType.STRING, DataType.DATE, DataType.STRING, DataType.STRING, DataType.STRING,
            DataType.STRING, DataType.DATE};

    private static String tableName(Class<?> table) {
        return table == PM2mMsg.class ? "M2mMsg" : "GrpMsg";
    }

    private static ChatMessage readMessage(Class<?> table, Integer id) throws SQLException {
        List<ChatMessage> messages = queryMessages(table, "SELECT " + MESSAGE_COLUMNS + " FROM " + tableName(table)
                + " msg LEFT JOIN member ON member.uid = msg.mid WHERE msg.id = ?", String.valueOf(id));
        return messages.isEmpty() ? null : messages.get(0);
    }

    private static List<ChatMessage> readMessages(Class<?> table, String peerColumn, String peer, Integer fromId,
                                                  int count, boolean newestFirst) throws SQLException {
        String sql = "SELECT " + MESSAGE_COLUMNS + " FROM " + tableName(table)
                + " msg LEFT JOIN member ON member.uid = msg.mid WHERE msg." + peerColumn + " = ?";
        List<String> args = new ArrayList<>();
        args.add(peer);
        if (fromId != null) {
            sql += " AND msg.id < ?";
            args.add(String.valueOf(fromId));
        }
        // The newest count messages are chosen, then put in the order asked for.
        List<ChatMessage> messages = queryMessages(table, sql + " ORDER BY msg.id DESC LIMIT ?",
                append(args, String.valueOf(count)));
        if (!newestFirst) {
            java.util.Collections.reverse(messages);
        }
        return messages;
    }

    private static String[] append(List<String> args, String last) {
        args.add(last);
        return args.toArray(new String[0]);
    }

    private static List<ChatMessage> queryMessages(Class<?> table, String sql, String... args) throws SQLException {
        @SuppressWarnings("unchecked")
        Dao<Object, Integer> dao = (Dao<Object, Integer>) memberDatabase().getEntityDao(table);
        GenericRawResults<Object[]> rows = dao.queryRaw(sql, MESSAGE_TYPES, args);
        List<ChatMessage> messages = new ArrayList<>();
        try {
            for (Object[] row : rows) {
                ChatMessage message = new ChatMessage();
                message.id = (Integer) row[0];
                message.mid = (String) row[1];
                message.name = (String) row[2];
                message.avatar = (String) row[3];
                message.readState = (String) row[4];
                message.time = (Date) row[5];
                message.direction = (String) row[6];
                message.content = (String) row[7];
                message.status = (String) row[8];
                message.type = (String) row[9];
                message.updateTime = (Date) row[10];
                messages.add(message);
            }
        } finally {
            try {
                rows.close();
            } catch (Exception e) {
                // The rows were read; a failing close loses nothing.
            }
        }
        return messages;
    }

    private static MemberDatabaseHelper memberDatabase() throws SQLException {
        String memberId = Application.instance2.getMemberId();
        if (TextUtils.isEmpty(memberId)) {
            throw new SQLException("no member is signed in");
        }
        return DatabaseManager.getMemberHelper(memberId);
    }

    /**
     * Sets a sent message's state from the IM SDK's answer and tells the message observers.
     */
    private static final class StatusCallback implements TIMValueCallBack<TIMMessage> {
        final Class<?> table;
        final Integer id;

        StatusCallback(Class<?> table, Integer id) {
            this.table = table;
            this.id = id;
        }

        @Override
        public void onError(int code, String desc) {
            update(SendState.send_failure, null);
        }

        @Override
        public void onSuccess(TIMMessage message) {
            update(SendState.send_success, message);
        }

        private void update(SendState state, TIMMessage message) {
            try {
                setMessageColumn(table, id, "status", state.name());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            MessageNotifier.getInstance().dispatchMessage(message); // a sent message joins an open chat
        }
    }

    /**
     * Refreshes the message observers once the IM SDK has answered a send.
     */
    public static class SendCallback extends com.garvira.talkeer.notification.SendCallback {
        public SendCallback(NotificationSender sender) {
            super(sender);
        }
    }

    /**
     * The same, for a sender the caller holds.
     */
    public final class SendMsgCallback2 extends ResetDispatchFourth {
        public SendMsgCallback2() {
            super(NotificationSender.this);
        }
    }

    // ---- notifications

    /**
     * Sets the state of a stored notification (for an invitation: "0" open, "1" accepted, "2"
     * refused), kept in its content under "secret". The notice's id travels in unreadCount.
     */
    public static void updateNotificationInfo(String secret, Conversation notice)
            throws SQLException, JSONException {
        setNotificationSecret(notice.unreadCount, secret);
    }

    /**
     * Sets whether a stored notification is read ("1") and its state.
     */
    public static void updateNotificationStatus(String read, String secret, Conversation notice)
            throws SQLException, JSONException {
        Dao<PNotification, Integer> dao = memberDatabase().getEntityDao(PNotification.class);
        UpdateBuilder<PNotification, Integer> update = dao.updateBuilder();
        ReadState readState = "1".equals(read) ? ReadState.read : ReadState.un_read;
        update.updateColumnValue("readState", new SelectArg(readState.name()));
        update.where().idEq(notice.unreadCount);
        update.update();
        setNotificationSecret(notice.unreadCount, secret);
    }

    public static void deleteNotification(int id) throws SQLException {
        Dao<PNotification, Integer> dao = memberDatabase().getEntityDao(PNotification.class);
        dao.deleteById(id);
    }

    private static void setNotificationSecret(int id, String secret) throws SQLException, JSONException {
        Dao<PNotification, Integer> dao = memberDatabase().getEntityDao(PNotification.class);
        String content;
        GenericRawResults<String[]> rows = dao.queryRaw("SELECT content FROM notification WHERE id = ?", String.valueOf(id));
        try {
            String[] row = rows.getFirstResult();
            content = row == null ? null : row[0];
        } finally {
            try {
                rows.close();
            } catch (Exception e) {
                // Nothing is lost when closing fails.
            }
        }
        JSONObject json = TextUtils.isEmpty(content) ? new JSONObject() : new JSONObject(content);
        UpdateBuilder<PNotification, Integer> update = dao.updateBuilder();
        update.updateColumnValue("content", new SelectArg(json.put("secret", secret).toString()));
        update.where().idEq(id);
        update.update();
    }

    /**
     * Keeps a notification (its fields, given as name-value pairs, as JSON content) and shows it in
     * the status bar: the phrase of its type, after the name of who caused it.
     */
    private void notice(NotificationType type, String refId, String name, Date date, String... fields) {
        JSONObject content = new JSONObject();
        String[] values = new String[fields.length / 2];
        try {
            for (int i = 0; i + 1 < fields.length; i += 2) {
                content.put(fields[i], fields[i + 1]);
                values[i / 2] = fields[i + 1];
            }
            Dao<PNotification, Integer> dao = memberDatabase().getEntityDao(PNotification.class);
            PNotification row = new PNotification();
            dao.callBatchTasks(() -> { // in one transaction, so that a list read meanwhile never meets the row half written
                dao.create(row);
                UpdateBuilder<PNotification, Integer> update = dao.updateBuilder();
                update.updateColumnValue("type", new SelectArg(type.name()));
                update.updateColumnValue("refId", new SelectArg(refId));
                update.updateColumnValue("content", new SelectArg(content.toString()));
                update.updateColumnValue("readState", new SelectArg(ReadState.un_read.name()));
                update.updateColumnValue("opertime", new SelectArg(date));
                update.where().idEq(dao.extractId(row));
                return update.update();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        Context context = Application.instance2;
        String phrase = context.getString(PHRASES.get(type));
        String text = phrase.contains("%1$s") ? String.format(phrase, (Object[]) values)
                : TextUtils.isEmpty(name) ? phrase : name + " " + phrase;
        if (type == NotificationType.chatroomInvitation) // the room's name follows, as on the notice list
            text += "“" + content.optString("rName") + "”";
        showNotification(context, type, refId, text, date);
    }

    private static void showNotification(Context context, NotificationType type, String refId, String text, Date date) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A tap opens the notice list, telling it which notification was tapped.
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra("notificationType", type.name());
        intent.putExtra("refId", refId);
        int requestCode = lastRequestCode = Math.max(lastRequestCode + 1, (int) (System.currentTimeMillis() & 0xfffffff)); // one per notification, even within a millisecond
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setWhen(date == null ? System.currentTimeMillis() : date.getTime())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(requestCode, builder.build());
    }

    // ---- pushes: each is kept, with its fields, and shown (see notice)

    public void notifyFriendInvitation(String from, String invationId, String avatar, String name,
            Date date) {
        notice(NotificationType.friendInvitation, invationId, name, date, "from", from,
                "invationId", invationId, "avatar", avatar, "name", name);
    }

    public void notifyAcceptInvitation(String from, String avatar, String name, Date date) {
        notice(NotificationType.acceptInvitation, from, name, date, "from", from, "avatar", avatar,
                "name", name);
    }

    public void notifyFriend(String one, String another, String oAvatar, String oName,
            String aAvatar, String aName, Date date) {
        notice(NotificationType.friend, one, oName, date, "one", one, "another", another,
                "oAvatar", oAvatar, "oName", oName, "aAvatar", aAvatar, "aName", aName);
    }

    public void notifyCreateChatroom(String from, String chatroomId, String mAvatar, String mName,
            String rAvatar, String rName, Date date) {
        notice(NotificationType.createChatroom, chatroomId, mName, date, "from", from,
                "chatroomId", chatroomId, "mAvatar", mAvatar, "mName", mName, "rAvatar", rAvatar,
                "rName", rName);
    }

    public void notifyChatroomInvitation(String from, String chatroomId, String mAvatar,
            String mName, String rAvatar, String rName, Date date) {
        notice(NotificationType.chatroomInvitation, chatroomId, mName, date, "from", from,
                "chatroomId", chatroomId, "mAvatar", mAvatar, "mName", mName, "rAvatar", rAvatar,
                "rName", rName);
    }

    public void notifyJoinChatroom(String from, String chatroomId, String mAvatar, String mName,
            String rAvatar, String rName, Date date) {
        notice(NotificationType.joinChattroom, chatroomId, mName, date, "from", from,
                "chatroomId", chatroomId, "mAvatar", mAvatar, "mName", mName, "rAvatar", rAvatar,
                "rName", rName);
    }

    public void notifyCreateDynamic(String from, String dynamicId, String text, String avatar,
            String name, Date date) {
        notice(NotificationType.createDynamic, dynamicId, name, date, "from", from,
                "dynamicId", dynamicId, "text", text, "avatar", avatar, "name", name);
    }

    public void notifyDynamicLike(String from, String dynamicId, String text, String avatar,
            String name, String dynamicCreateId, Date date) {
        notice(NotificationType.dynamicLike, dynamicId, name, date, "from", from,
                "dynamicId", dynamicId, "text", text, "avatar", avatar, "name", name,
                "dynamicCreateId", dynamicCreateId);
    }

    public void notifyDynamicComment(String from, String dynamicId, String text, String avatar,
            String name, String dynamicCreateId, String commentId, Date date) {
        notice(NotificationType.dynamicComment, dynamicId, name, date, "from", from,
                "dynamicId", dynamicId, "text", text, "avatar", avatar, "name", name,
                "dynamicCreateId", dynamicCreateId, "commentId", commentId);
    }

    public void notifyProfile(String tags, String from, String profile, Date date) {
        notice(NotificationType.profile, from, null, date, "tags", tags, "from", from,
                "profile", profile);
    }

    public void notifyPhoneLike(String from, String photoId, String avatar, String name,
            Date date) {
        notice(NotificationType.phoneLike, photoId, name, date, "from", from, "photoId", photoId,
                "avatar", avatar, "name", name);
    }

    public void notifyCreatePhoto(String from, String photoId, String avatar, String name,
            Date date) {
        notice(NotificationType.createPhoto, photoId, name, date, "from", from, "photoId", photoId,
                "avatar", avatar, "name", name);
    }

    public void notifyCreateFmr(String from, String id, String subject, String avatar, String name,
            Date date) {
        notice(NotificationType.createFmr, id, name, date, "from", from, "id", id,
                "subject", subject, "avatar", avatar, "name", name);
    }

    public void notifyCreateFmrFollow(String from, String id, String fid, String subject,
            String avatar, String name, Date date) {
        notice(NotificationType.createFmrFollow, id, name, date, "from", from, "id", id, "fid", fid,
                "subject", subject, "avatar", avatar, "name", name);
    }

    public void notifyFmrFc(String from, String id, String fid, String cid, String subject,
            String avatar, String name, Date date) {
        notice(NotificationType.createFmrFc, id, name, date, "from", from, "id", id, "fid", fid,
                "cid", cid, "subject", subject, "avatar", avatar, "name", name);
    }

    public void notifyArticle(String from, String id, String subject, String avatar, String name,
            Date date) {
        notice(NotificationType.createArticle, id, name, date, "from", from, "id", id,
                "subject", subject, "avatar", avatar, "name", name);
    }

    public void notifyArticleInvitation(String from, String id, String subject, String avatar,
            String name, Date date) {
        notice(NotificationType.articleInvitation, id, name, date, "from", from, "id", id,
                "subject", subject, "avatar", avatar, "name", name);
    }

    public void notifyArticleRevise(String from, String id, String aid, String subject,
            String avatar, String name, String reviseType, Date date) {
        notice(NotificationType.createArtRevise, id, name, date, "from", from, "id", id, "aid", aid,
                "subject", subject, "avatar", avatar, "name", name, "reviseType", reviseType);
    }

    public void notifyArticleComment(String from, String id, String aid, String subject,
            String avatar, String name, Date date) {
        notice(NotificationType.createArtComment, id, name, date, "from", from, "id", id,
                "aid", aid, "subject", subject, "avatar", avatar, "name", name);
    }

    public void notifyTranslation(String from, String id, String subject, String avatar,
            String name, Date date) {
        notice(NotificationType.createTranslation, id, name, date, "from", from, "id", id,
                "subject", subject, "avatar", avatar, "name", name);
    }

    public void notifyTranslationInvitation(String from, String id, String subject, String avatar,
            String name, Date date) {
        notice(NotificationType.translationInvitation, id, name, date, "from", from, "id", id,
                "subject", subject, "avatar", avatar, "name", name);
    }

    public void notifyTranslated(String from, String id, String tid, String subject, String avatar,
            String name, Date date) {
        notice(NotificationType.createTranslated, id, name, date, "from", from, "id", id,
                "tid", tid, "subject", subject, "avatar", avatar, "name", name);
    }

    public void notifyFmrInvitation(String from, String id, String subject, String avatar,
            String name, Date date) {
        notice(NotificationType.fmrInvitation, id, name, date, "from", from, "id", id,
                "subject", subject, "avatar", avatar, "name", name);
    }

    public void notifyQa(String from, String id, String subject, String avatar, String name,
            Date date) {
        notice(NotificationType.createQa, id, name, date, "from", from, "id", id,
                "subject", subject, "avatar", avatar, "name", name);
    }

    public void notifyQaInvitation(String from, String id, String subject, String avatar,
            String name, Date date) {
        notice(NotificationType.qaInvitation, id, name, date, "from", from, "id", id,
                "subject", subject, "avatar", avatar, "name", name);
    }

    public void notifyAnswer(String from, String id, String qid, String subject, String avatar,
            String name, Date date) {
        notice(NotificationType.createAnswer, id, name, date, "from", from, "id", id, "qid", qid,
                "subject", subject, "avatar", avatar, "name", name);
    }

    public void notifyArticleReviseComment(String from, String id, String rid, String subject,
            String avatar, String name, String cid, Date date) {
        notice(NotificationType.createArticleReviseComment, id, name, date, "from", from, "id", id,
                "rid", rid, "subject", subject, "avatar", avatar, "name", name, "cid", cid);
    }

    public void notifyArticleComComment(String from, String id, String rid, String subject,
            String avatar, String name, String cid, Date date) {
        notice(NotificationType.createArticleComComment, id, name, date, "from", from, "id", id,
                "rid", rid, "subject", subject, "avatar", avatar, "name", name, "cid", cid);
    }

    public void notifyQaAnswerComment(String from, String id, String aid, String subject,
            String avatar, String name, String cid, Date date) {
        notice(NotificationType.createQaAnswerComment, id, name, date, "from", from, "id", id,
                "aid", aid, "subject", subject, "avatar", avatar, "name", name, "cid", cid);
    }

    public void notifyTranslatedComment(String from, String id, String tid, String subject,
            String avatar, String name, String cid, Date date) {
        notice(NotificationType.createTranslatedComment, id, name, date, "from", from, "id", id,
                "tid", tid, "subject", subject, "avatar", avatar, "name", name, "cid", cid);
    }

    public void notifyWorkExperience(String from, String isLeave, String companyName,
            String mainResp, String avatar, String name, Date date) {
        notice(NotificationType.addWorkExperienceNotification, from, name, date, "from", from,
                "isLeave", isLeave, "companyName", companyName, "mainResp", mainResp,
                "avatar", avatar, "name", name);
    }

    public void notifyEducationExperience(String from, String isFinish, String schoolName,
            String briefInfo, String avatar, String name, Date date) {
        notice(NotificationType.addEducationExperienceNotification, from, name, date, "from", from,
                "isFinish", isFinish, "schoolName", schoolName, "briefInfo", briefInfo,
                "avatar", avatar, "name", name);
    }

    public void notifyTagAuditPass(String memberId, String tagType, String tagTextChinese,
            String tagTextEnglish, String avatar, String nickname, Date date) {
        notice(NotificationType.tagAuditPassNotification, memberId, nickname, date,
                "memberId", memberId, "tagType", tagType, "tagTextChinese", tagTextChinese,
                "tagTextEnglish", tagTextEnglish, "avatar", avatar, "nickname", nickname);
    }

    public void notifyExistingTagUse(String memberId, String tagType, String tagTextChinese,
            String tagTextEnglish, String avatar, String nickname, Date date) {
        notice(NotificationType.tagUseExistingTagNotification, memberId, nickname, date,
                "memberId", memberId, "tagType", tagType, "tagTextChinese", tagTextChinese,
                "tagTextEnglish", tagTextEnglish, "avatar", avatar, "nickname", nickname);
    }

    public void notifyReadAloudPracticeComment(String practiceMemberId, String practiceId,
            String commentId, String contestContent, String avatar, String nickname, Date date) {
        notice(NotificationType.readAloudPracticeCommentNotification, practiceId, nickname, date,
                "practiceMemberId", practiceMemberId, "practiceId", practiceId,
                "commentId", commentId, "contestContent", contestContent, "avatar", avatar,
                "nickname", nickname);
    }

    public void notifyPracticeCommentOtherReviewer(String practiceMemberId, String practiceId,
            String commentId, String contestContent, String avatar, String nickname, Date date) {
        notice(NotificationType.readAloudPracticeCommentOtherReviewerNotification, practiceId,
                nickname, date, "practiceMemberId", practiceMemberId, "practiceId", practiceId,
                "commentId", commentId, "contestContent", contestContent, "avatar", avatar,
                "nickname", nickname);
    }

    public void notifyReadAloudVote(String practiceId, String contestContent, String avatar,
            String nickname, Date date) {
        notice(NotificationType.readAloudPracticeVoteNotification, practiceId, nickname, date,
                "practiceId", practiceId, "contestContent", contestContent, "avatar", avatar,
                "nickname", nickname);
    }

    public void notifyContestPublish(String contestId, String langNameEn, String avatar,
            String langNameCn, Date date) {
        notice(NotificationType.readAloudContestPublishNotification, contestId, null, date,
                "contestId", contestId, "langNameEn", langNameEn, "avatar", avatar,
                "langNameCn", langNameCn);
    }

    public void notifyMaterialAdopt(String contestId, String money, String avatar, Date date) {
        notice(NotificationType.readAloudMaterialAdoptNotification, contestId, null, date,
                "contestId", contestId, "money", money, "avatar", avatar);
    }

    public void notifyContestReward(String contestId, String money, String avatar, Date date) {
        notice(NotificationType.readAloudContestRewardNotification, contestId, null, date,
                "contestId", contestId, "money", money, "avatar", avatar);
    }

    public void notifyContestEnd(String contestId, String winnerNickname, String avatar,
            Date date) {
        notice(NotificationType.readAloudContestEndNotification, contestId, winnerNickname, date,
                "contestId", contestId, "winnerNickname", winnerNickname, "avatar", avatar);
    }

    public void notifyContestJoinFriendAndLiker(String practiceId, String nickname, String avatar,
            String content, Date date) {
        notice(NotificationType.readAloudContestJoinFriendAndLikerNotification, practiceId,
                nickname, date, "practiceId", practiceId, "nickname", nickname, "avatar", avatar,
                "content", content);
    }

    public void notifyContestJoinOtherParticipant(String practiceId, String nickname, String avatar,
            String content, Date date) {
        notice(NotificationType.readAloudContestJoinOtherParticipantNotification, practiceId,
                nickname, date, "practiceId", practiceId, "nickname", nickname, "avatar", avatar,
                "content", content);
    }

    public void notifyPaymentTeachingCreate(String id, String nickname, String avatar,
            String langName, String langId, Date date) {
        notice(NotificationType.appointmentPaymentTeachingCreateNotification, id, nickname, date,
                "id", id, "nickname", nickname, "avatar", avatar, "langName", langName,
                "langId", langId);
    }

    public void notifyPaymentTeachingCancel(String id, String nickname, String avatar, Date date) {
        notice(NotificationType.appointmentPaymentTeachingCancessNotification, id, nickname, date,
                "id", id, "nickname", nickname, "avatar", avatar);
    }

    public void notifyPaymentTeachingComplain(String id, String nickname, String avatar,
            Date date) {
        notice(NotificationType.appointmentPaymentTeachingComplainNotification, id, nickname, date,
                "id", id, "nickname", nickname, "avatar", avatar);
    }

    public void notifyPaymentTeachingComplainResponse(String id, String nickname, String avatar,
            Date date) {
        notice(NotificationType.appointmentPaymentTeachingComplainResponseNotification, id,
                nickname, date, "id", id, "nickname", nickname, "avatar", avatar);
    }

    public void notifyCooperationTeachingCreate(String id, String nickname, String avatar,
            String langName, String langId, Date date) {
        notice(NotificationType.appointmentCooperationTeachingCreateNotification, id, nickname,
                date, "id", id, "nickname", nickname, "avatar", avatar, "langName", langName,
                "langId", langId);
    }

    public void notifyCooperationTeachingCancel(String id, String nickname, String avatar,
            Date date) {
        notice(NotificationType.appointmentCooperationTeachingCancessNotification, id, nickname,
                date, "id", id, "nickname", nickname, "avatar", avatar);
    }

    public void notifyEndEvaluate(String id, String nickname, String avatar, Date date) {
        notice(NotificationType.appointmentEndEvaluateNotification, id, nickname, date, "id", id,
                "nickname", nickname, "avatar", avatar);
    }

    public void notifyWithdrawSuccess(String avatar, Date date) {
        notice(NotificationType.memberWithdrawSuccessNotification, null, null, date,
                "avatar", avatar);
    }

    public void notifyWithdrawFailure(String avatar, Date date) {
        notice(NotificationType.memberWithdrawFailureNotification, null, null, date,
                "avatar", avatar);
    }

    public void notifyLanguageShowVideoPublish(String period, String languageId, String cnLang,
            String enLang, String videoId, Date date) {
        notice(NotificationType.languageShowVideoPublishNotification, videoId, null, date,
                "period", period, "languageId", languageId, "cnLang", cnLang, "enLang", enLang,
                "videoId", videoId);
    }

    public void notifyLanguageShowVideoLike(String nickname, String avatar, String period,
            String languageId, String cnLang, String enLang, String videoId, Date date) {
        notice(NotificationType.languageShowVideoLikeNotification, videoId, nickname, date,
                "nickname", nickname, "avatar", avatar, "period", period, "languageId", languageId,
                "cnLang", cnLang, "enLang", enLang, "videoId", videoId);
    }

    public void sendLanguageShowJoinContest(String nickname, String avatar, String period,
            String languageId, String cnLang, String enLang, String videoId, String subject,
            Date date) {
        notice(NotificationType.languageShowJoinContestNotification, videoId, nickname, date,
                "nickname", nickname, "avatar", avatar, "period", period, "languageId", languageId,
                "cnLang", cnLang, "enLang", enLang, "videoId", videoId, "subject", subject);
    }

    public void notifyVideoComment(String nickname, String avatar, String period, String languageId,
            String cnLang, String enLang, String videoId, String commentId, Date date) {
        notice(NotificationType.languageShowVideoCommentNotification, videoId, nickname, date,
                "nickname", nickname, "avatar", avatar, "period", period, "languageId", languageId,
                "cnLang", cnLang, "enLang", enLang, "videoId", videoId, "commentId", commentId);
    }

    public void notifyFriendsLikersComment(String nickname, String avatar, String period,
            String languageId, String cnLang, String enLang, String videoId, String commentId,
            String subject, Date date) {
        notice(NotificationType.languageShowMyFriendsAndLikersCommentNotification, videoId,
                nickname, date, "nickname", nickname, "avatar", avatar, "period", period,
                "languageId", languageId, "cnLang", cnLang, "enLang", enLang, "videoId", videoId,
                "commentId", commentId, "subject", subject);
    }

    public void notifyVideoClassComment(String nickname, String avatar, String period,
            String languageId, String cnLang, String enLang, String videoId, String commentId,
            String subject, String firstClassCommentId, String secondClassCommentId, Date date) {
        notice(NotificationType.languageShowVideoFirstOrSecondClassCommentNotification, videoId,
                nickname, date, "nickname", nickname, "avatar", avatar, "period", period,
                "languageId", languageId, "cnLang", cnLang, "enLang", enLang, "videoId", videoId,
                "commentId", commentId, "subject", subject,
                "firstClassCommentId", firstClassCommentId,
                "secondClassCommentId", secondClassCommentId);
    }

    public void notifyContestCreate(String period, String languageId, String cnLang, String enLang,
            String contestId, String subject, Date date) {
        notice(NotificationType.languageShowContestCreateNotification, contestId, null, date,
                "period", period, "languageId", languageId, "cnLang", cnLang, "enLang", enLang,
                "contestId", contestId, "subject", subject);
    }

    public void sendLanguageShowContestReward(String money, String moneyUSD, String period,
            String languageId, String cnLang, String enLang, String contestId, Date date) {
        notice(NotificationType.languageShowContestRewardNotification, contestId, null, date,
                "money", money, "moneyUSD", moneyUSD, "period", period, "languageId", languageId,
                "cnLang", cnLang, "enLang", enLang, "contestId", contestId);
    }

    public void notifyLanguageAccept(String text, Date date) {
        notice(NotificationType.userSubmitLanguageAcceptNotification, null, null, date,
                "text", text);
    }

    public void notifyLessonPriceUpdate(String price, Date date) {
        notice(NotificationType.teacherLessonPriceForceUpdateNotice, null, null, date,
                "price", price);
    }

    public void notifyLikeCountUpdate(String likeCount, String cnLang, String period, String enLang,
            String videoId, Date date) {
        notice(NotificationType.likeCountUpdateNotification, videoId, null, date,
                "likeCount", likeCount, "cnLang", cnLang, "period", period, "enLang", enLang,
                "videoId", videoId);
    }

    public void sendLanguageShowContestEnd(String nickname1, String contestId, String enLang,
            String nickname2, String cnLang, String period, String languageId, Date date) {
        notice(NotificationType.languageShowContestEndNotification, contestId, nickname1, date,
                "nickname1", nickname1, "contestId", contestId, "enLang", enLang,
                "nickname2", nickname2, "cnLang", cnLang, "period", period,
                "languageId", languageId);
    }

    public void sendMemberLikerChange(String likersCount, String proccessId, String mid,
            String likers, Date date) {
        notice(NotificationType.memberLikerChangeNotification, null, null, date,
                "likersCount", likersCount, "proccessId", proccessId, "mid", mid, "likers", likers);
    }

    public void sendAdviceTeachLanguage(String id, String contentJson, Date date) {
        notice(NotificationType.adviceTeachLanguageNotification, id, null, date, "id", id,
                "contentJson", contentJson);
    }

    public void sendAdviceLearnLanguage(String id, String contentJson, Date date) {
        notice(NotificationType.adviceLearnLanguageNotification, id, null, date, "id", id,
                "contentJson", contentJson);
    }

    public void sendTeachingVideoPassed(String teachingVideoId, Date date) {
        notice(NotificationType.teachingVideoPassed, teachingVideoId, null, date,
                "teachingVideoId", teachingVideoId);
    }

    public void sendNewTeachingVideoCreated(String avatar, String teachingVideoId, String nickname,
            String subject, Date date) {
        notice(NotificationType.newTeachingVideoCreated, teachingVideoId, nickname, date,
                "avatar", avatar, "teachingVideoId", teachingVideoId, "nickname", nickname,
                "subject", subject);
    }

    public void sendNewTeachingVideoAnswer(String avatar, String teachingAnswerId,
            String teachingVideoId, String name, String subject, Date date) {
        notice(NotificationType.newTeachingVideoAnswer, teachingAnswerId, name, date,
                "avatar", avatar, "teachingAnswerId", teachingAnswerId,
                "teachingVideoId", teachingVideoId, "name", name, "subject", subject);
    }

    public void sendNewTeachingVideoLiked(String avatar, String teachingVideoId, String name,
            String subject, Date date) {
        notice(NotificationType.newTeachingVideoLiked, teachingVideoId, name, date,
                "avatar", avatar, "teachingVideoId", teachingVideoId, "name", name,
                "subject", subject);
    }

    public void sendNewTeachingVideoAnswerComment(String teachingAnswerCommentId, String avatar,
            String teachingAnswerId, String teachingVideoId, String name, String subject,
            Date date) {
        notice(NotificationType.newTeachingVideoAnswerComment, teachingAnswerCommentId, name, date,
                "teachingAnswerCommentId", teachingAnswerCommentId, "avatar", avatar,
                "teachingAnswerId", teachingAnswerId, "teachingVideoId", teachingVideoId,
                "name", name, "subject", subject);
    }

    public void sendNewTeachingVideoAnswerLiked(String avatar, String teachingAnswerId,
            String teachingVideoId, String name, String subject, Date date) {
        notice(NotificationType.newTeachingVideoAnswerLiked, teachingAnswerId, name, date,
                "avatar", avatar, "teachingAnswerId", teachingAnswerId,
                "teachingVideoId", teachingVideoId, "name", name, "subject", subject);
    }

    public void sendTeachingVideoTransFailed(String payload, Date date) {
        notice(NotificationType.teachingVideoTransFailed, null, null, date, "payload", payload);
    }

    public void sendDynamicVideoPassed(String dynamicId, Date date) {
        notice(NotificationType.dynamicVideoPassed, dynamicId, null, date, "dynamicId", dynamicId);
    }

    public void sendTencentGroupDismissed(String name, Date date) {
        notice(NotificationType.tencentGroupDismissed, null, name, date, "name", name);
    }

    public void sendTencentGroupKickedByAdmin(String name, String days, Date date) {
        notice(NotificationType.tencentGroupKickedByAdmin, null, name, date, "name", name,
                "days", days);
    }

    public void sendDynamicVideoTxProcessingFailed(String dynamic, Date date) {
        notice(NotificationType.dynamicVideoTxProccessingFailed, dynamic, null, date,
                "dynamic", dynamic);
    }

    public void sendTeachingDataTeachLangsApplySuccess(String langId, Date date) {
        notice(NotificationType.teachingDataTeachLangsApplySuccessNotification, null, null, date,
                "langId", langId);
    }

    public void sendTeachingDataTeachLangsApplyFail(String reason, String langId, Date date) {
        notice(NotificationType.teachingDataTeachLangsApplyFailNotification, null, null, date,
                "reason", reason, "langId", langId);
    }

    public void sendTeachingDataCertificateApplySuccess(String certificate, Date date) {
        notice(NotificationType.teachingDataCertificateApplySuccessNotification, null, null, date,
                "certificate", certificate);
    }

    public void sendTeachingDataCertificateApplyFail(String reason, String certificate, Date date) {
        notice(NotificationType.teachingDataCertificateApplyFailNotification, null, null, date,
                "reason", reason, "certificate", certificate);
    }

    public void notifyAvatarApplySuccess(Date date) {
        notice(NotificationType.teachingDataAvatarApplySuccessNotification, null, null, date);
    }

    public void notifyIntroVideoApplySuccess(Date date) {
        notice(NotificationType.teachingDataIntroVideoApplySuccessNotification, null, null, date);
    }

    public void notifyAvatarApplyFail(String reason, Date date) {
        notice(NotificationType.teachingDataAvatarApplyFailNotification, null, null, date,
                "reason", reason);
    }

    public void notifyIntroVideoApplyFail(String reason, Date date) {
        notice(NotificationType.teachingDataIntroVideoApplyFailNotification, null, null, date,
                "reason", reason);
    }
}
