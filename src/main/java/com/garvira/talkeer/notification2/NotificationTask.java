/*
 * Turns one push message, made of a type name, a date and a JSON payload, into a user-facing
 * notification or an in-app event. The constructor stores all three and logs them. run() then
 * compares the type against the names of Constants.PushType values from top to bottom. On the
 * first match it reads that branch's keys from the payload and passes them, with the date, to one
 * NotificationSender method. A few types skip the sender: they write a value into the "user_info"
 * PrefStore and broadcast a notification event through TalkeerBaseActivity. Any exception raised
 * while reading or sending is caught and printed, so a bad message is dropped rather than thrown
 * to whatever executes the task.
 */
package com.garvira.talkeer.notification2;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.LogUtil;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

// Dispatches a received push payload to the matching notification by its type name.
final public class NotificationTask implements Runnable {

    /**
     * Push type name, compared by exact, case-sensitive String equality with enum constant names
     * in run(). If it is null, the first comparison throws NullPointerException, which the catch
     * in run() absorbs.
     */
    private String type;
    /**
     * Event time supplied by the caller, passed unchanged as the last argument of every
     * NotificationSender call. The branches that only write preferences and broadcast ignore it.
     */
    private Date date;
    /**
     * Message body; each branch of run() reads its own set of keys from it. It must be non-null
     * because the constructor calls toString() on it.
     */
    private JSONObject payload;

    /**
     * Only stores references and logs. Nothing is dispatched until run() is invoked, on whichever
     * thread executes this Runnable.
     */
    public NotificationTask(String type, Date date, JSONObject payload) {
        this.type = type;
        this.date = date;
        this.payload = payload;
        // Records the type and the full serialized payload at construction, so every received
        // message is logged even if run() later drops it. This runs outside any try block, so a
        // null payload makes the constructor itself throw NullPointerException.
        LogUtil.logError("__TransAction_________",type+"____type____"+payload.toString());

    }

    /**
     * The else-if chain stops at the first branch whose name equals type. A type that matches no
     * branch falls through silently, with no log line and no notification.
     */
    @Override
    final public void run() {


        // Java evaluates every argument before invoking the sender method. So when getString
        // throws JSONException for an absent key, the branch aborts with nothing sent, and control
        // jumps to the catch below.
        try {

            // Requires from, invationId, avatar and name. The invitation id key is read exactly as
            // spelled, so the server payload must use the same spelling.
            if (type.equals(Constants.PushType.friendInvitation.name())) {
                SingletonCache.getInstance(NotificationSender.class).notifyFriendInvitation(payload.getString("from"),
                        payload.getString("invationId"), payload.getString("avatar"), payload.getString("name"), date);
            }
            else if (type.equals(Constants.PushType.acceptInvitation.name())) {
                // Same keys as the invitation branch minus the invitation id. The sender receives
                // from, avatar, name, date.
                SingletonCache.getInstance(NotificationSender.class).notifyAcceptInvitation(payload.getString("from"),
                        payload.getString("avatar"), payload.getString("name"), date);
            }

            else if (type.equals(Constants.PushType.friend.name())) {
                // Describes two members, "one" and "another", whose avatar and name keys are
                // prefixed o and a. Argument order is one, another, oAvatar, oName, aAvatar,
                // aName, date, and all seven values are required.
                SingletonCache.getInstance(NotificationSender.class).notifyFriend(payload.getString("one"), payload.getString("another"),
                        payload.getString("oAvatar"), payload.getString("oName"), payload.getString("aAvatar"),
                        payload.getString("aName"), date);
            }
            else if (type.equals(Constants.PushType.createChatroom.name())) {
                // The three chatroom branches read the identical key set from, chatroomId,
                // mAvatar, mName, rAvatar, rName and differ only in the sender method called.
                SingletonCache.getInstance(NotificationSender.class).notifyCreateChatroom(payload.getString("from"),
                        payload.getString("chatroomId"), payload.getString("mAvatar"), payload.getString("mName"),
                        payload.getString("rAvatar"), payload.getString("rName"), date);
            }
            else if (type.equals(Constants.PushType.chatroomInvitation.name())) {
                // Same key set and argument order as the chatroom-creation branch.
                SingletonCache.getInstance(NotificationSender.class).notifyChatroomInvitation(payload.getString("from"),
                        payload.getString("chatroomId"), payload.getString("mAvatar"), payload.getString("mName"),
                        payload.getString("rAvatar"), payload.getString("rName"), date);
            }
            else if (type.equals(Constants.PushType.joinChattroom.name())) {
                // The enum constant joinChattroom is matched as spelled. Its type string must
                // equal that name exactly, or the message falls through unhandled.
                SingletonCache.getInstance(NotificationSender.class).notifyJoinChatroom(payload.getString("from"),
                        payload.getString("chatroomId"), payload.getString("mAvatar"), payload.getString("mName"),
                        payload.getString("rAvatar"), payload.getString("rName"), date);
            }

            else if (type.equals(Constants.PushType.createDynamic.name())) {
                // text is read with optString, so a missing text gives an empty string instead of
                // aborting. Every other key here is still required through getString.
                SingletonCache.getInstance(NotificationSender.class).notifyCreateDynamic(payload.getString("from"),
                        payload.getString("dynamicId"), payload.optString("text"), payload.getString("avatar"),
                        payload.getString("name"), date);
            }
            else if (type.equals(Constants.PushType.dynamicLike.name())) {
                // Same as dynamic creation plus a required dynamicCreateId, placed after name and
                // before the date.
                SingletonCache.getInstance(NotificationSender.class).notifyDynamicLike(payload.getString("from"),
                        payload.getString("dynamicId"), payload.optString("text"), payload.getString("avatar"),
                        payload.getString("name"), payload.getString("dynamicCreateId"),date);
            }
            else if (type.equals(Constants.PushType.dynamicComment.name())) {


                // Extends the like branch with a required commentId after dynamicCreateId. A
                // comment push without it is dropped.
                SingletonCache.getInstance(NotificationSender.class).notifyDynamicComment(payload.getString("from"),
                        payload.getString("dynamicId"), payload.optString("text"), payload.getString("avatar"),
                        payload.getString("name"), payload.getString("dynamicCreateId"), payload.getString("commentId"), date);
            }
            else if (type.equals(Constants.PushType.profile.name())) {
                // Unlike most branches, the first argument is tags rather than from. The order is
                // tags, from, profile, date.
                SingletonCache.getInstance(NotificationSender.class).notifyProfile(payload.getString("tags"),
                        payload.getString("from"), payload.getString("profile"), date);
            }
            else if (type.equals(Constants.PushType.phoneLike.name())) {
                // Reads the photo id from the photoId key, the same shape as the photo creation
                // branch below.
                SingletonCache.getInstance(NotificationSender.class).notifyPhoneLike(payload.getString("from"),
                        payload.getString("photoId"), payload.getString("avatar"), payload.getString("name"), date);
            }

            else if (type.equals(Constants.PushType.createPhoto.name())) {
                SingletonCache.getInstance(NotificationSender.class).notifyCreatePhoto(payload.getString("from"),
                        payload.getString("photoId"), payload.getString("avatar"), payload.getString("name"), date);
            }
            else if (type.equals(Constants.PushType.createFmr.name())) {
                // The Fmr branches grow step by step: creation passes id and subject, the follow
                // branch adds fid, and the Fc branch adds fid and cid, each inserted before
                // subject.
                SingletonCache.getInstance(NotificationSender.class).notifyCreateFmr(payload.getString("from"),
                        payload.getString("id"), payload.getString("subject"), payload.getString("avatar"),
                        payload.getString("name"), date);
            }
            else if (type.equals(Constants.PushType.createFmrFollow.name())) {
                // Argument order is from, id, fid, subject, avatar, name, date.
                SingletonCache.getInstance(NotificationSender.class).notifyCreateFmrFollow(payload.getString("from"),
                        payload.getString("id"), payload.getString("fid"), payload.getString("subject"),
                        payload.getString("avatar"), payload.getString("name"), date);
            }
            else if (type.equals(Constants.PushType.createFmrFc.name())) {
                // This type routes to notifyFmrFc; cid follows fid and precedes subject.
                SingletonCache.getInstance(NotificationSender.class).notifyFmrFc(payload.getString("from"),
                        payload.getString("id"), payload.getString("fid"), payload.getString("cid"),payload.getString("subject"),
                        payload.getString("avatar"), payload.getString("name"), date);
            }

            else if (type.equals(Constants.PushType.createArticle.name())) {
                // Article creation and article invitation share the from, id, subject, avatar,
                // name, date shape.
                SingletonCache.getInstance(NotificationSender.class).notifyArticle(payload.getString("from"),
                        payload.getString("id"), payload.getString("subject"), payload.getString("avatar"),
                        payload.getString("name"), date);
            }
            else if (type.equals(Constants.PushType.articleInvitation.name())) {
                SingletonCache.getInstance(NotificationSender.class).notifyArticleInvitation(payload.getString("from"),
                        payload.getString("id"), payload.getString("subject"), payload.getString("avatar"),
                        payload.getString("name"), date);
            }
            else if (type.equals(Constants.PushType.createArtRevise.name())) {
                // Adds aid after id and a required reviseType after name. This gives eight
                // arguments, the date last.
                SingletonCache.getInstance(NotificationSender.class).notifyArticleRevise(payload.getString("from"),
                        payload.getString("id"), payload.getString("aid"),payload.getString("subject"),
                        payload.getString("avatar"), payload.getString("name"),payload.getString("reviseType"), date);
            }
            else if (type.equals(Constants.PushType.createArtComment.name())) {
                // Same as the revise branch without reviseType. aid is still required.
                SingletonCache.getInstance(NotificationSender.class).notifyArticleComment(payload.getString("from"),
                        payload.getString("id"), payload.getString("aid"), payload.getString("subject"),
                        payload.getString("avatar"), payload.getString("name"), date);
            }
            else if (type.equals(Constants.PushType.createTranslation.name())) {
                // Translation creation and translation invitation use the same five-key shape as
                // the article branches.
                SingletonCache.getInstance(NotificationSender.class).notifyTranslation(payload.getString("from"),
                        payload.getString("id"), payload.getString("subject"), payload.getString("avatar"),
                        payload.getString("name"), date);
            }
            else if (type.equals(Constants.PushType.translationInvitation.name())) {
                SingletonCache.getInstance(NotificationSender.class).notifyTranslationInvitation(payload.getString("from"),
                        payload.getString("id"), payload.getString("subject"), payload.getString("avatar"),
                        payload.getString("name"), date);
            }
            else if (type.equals(Constants.PushType.createTranslated.name())) {
                // Adds tid between id and subject.
                SingletonCache.getInstance(NotificationSender.class).notifyTranslated(payload.getString("from"),
                        payload.getString("id"), payload.getString("tid"),payload.getString("subject"), payload.getString("avatar")
                        , payload.getString("name"), date);
            }

            else if (type.equals(Constants.PushType.fmrInvitation.name())) {
                // Invitation branches for Fmr and for questions use the common from, id, subject,
                // avatar, name shape.
                SingletonCache.getInstance(NotificationSender.class).notifyFmrInvitation(payload.getString("from"),
                        payload.getString("id"), payload.getString("subject"), payload.getString("avatar"),
                        payload.getString("name"), date);
            }
            else if (type.equals(Constants.PushType.createQa.name())) {
                SingletonCache.getInstance(NotificationSender.class).notifyQa(payload.getString("from"),
                        payload.getString("id"), payload.getString("subject"), payload.getString("avatar"),
                        payload.getString("name"), date);
            }
            else if (type.equals(Constants.PushType.qaInvitation.name())) {
                SingletonCache.getInstance(NotificationSender.class).notifyQaInvitation(payload.getString("from"),
                        payload.getString("id"), payload.getString("subject"), payload.getString("avatar"),
                        payload.getString("name"), date);
            }
            else if (type.equals(Constants.PushType.createAnswer.name())) {
                // An answer carries qid between id and subject.
                SingletonCache.getInstance(NotificationSender.class).notifyAnswer(payload.getString("from"),
                        payload.getString("id"), payload.getString("qid"),payload.getString("subject"),
                        payload.getString("avatar"), payload.getString("name"), date);
            }

            else if (type.equals(Constants.PushType.createArticleReviseComment.name())) {
                // The four comment-on-content branches share the order from, id, parent key,
                // subject, avatar, name, cid, date. The parent key is rid here and in the next
                // branch, aid for answers and tid for translations.
                SingletonCache.getInstance(NotificationSender.class).notifyArticleReviseComment(payload.getString("from"),
                        payload.getString("id"), payload.getString("rid"),payload.getString("subject"),
                        payload.getString("avatar"), payload.getString("name"),payload.getString("cid"), date);
            }
            else if (type.equals(Constants.PushType.createArticleComComment.name())) {
                // Same keys and order as the previous branch.
                SingletonCache.getInstance(NotificationSender.class).notifyArticleComComment(payload.getString("from"),
                        payload.getString("id"), payload.getString("rid"),payload.getString("subject"),
                        payload.getString("avatar"), payload.getString("name"),payload.getString("cid"), date);
            }
            else if (type.equals(Constants.PushType.createQaAnswerComment.name())) {
                // Parent key is aid.
                SingletonCache.getInstance(NotificationSender.class).notifyQaAnswerComment(payload.getString("from"),
                        payload.getString("id"), payload.getString("aid"),payload.getString("subject"),
                        payload.getString("avatar"), payload.getString("name"),payload.getString("cid"), date);
            }
            else if (type.equals(Constants.PushType.createTranslatedComment.name())) {
                // Parent key is tid.
                SingletonCache.getInstance(NotificationSender.class).notifyTranslatedComment(payload.getString("from"),
                        payload.getString("id"), payload.getString("tid"),payload.getString("subject"),
                        payload.getString("avatar"), payload.getString("name"),payload.getString("cid"), date);
            }
            else if (type.equals(Constants.PushType.addWorkExperienceNotification.name())) {
                // isLeave is read as a string and passed through unparsed. The branch does no
                // boolean conversion.
                SingletonCache.getInstance(NotificationSender.class).notifyWorkExperience(payload.getString("from"),
                        payload.getString("isLeave"), payload.getString("companyName"),payload.getString("mainResp"),
                        payload.getString("avatar"), payload.getString("name"), date);
            }
            else if (type.equals(Constants.PushType.addEducationExperienceNotification.name())) {
                // isFinish is likewise passed as a raw string, together with schoolName and
                // briefInfo.
                SingletonCache.getInstance(NotificationSender.class).notifyEducationExperience(payload.getString("from"),
                        payload.getString("isFinish"), payload.getString("schoolName"),payload.getString("briefInfo"),
                        payload.getString("avatar"), payload.getString("name"), date);
            }

            else if (type.equals(Constants.PushType.tagAuditPassNotification.name())) {
                // The tag branches identify the member by memberId and nickname rather than from
                // and name. Both the Chinese and the English tag text are required.
                SingletonCache.getInstance(NotificationSender.class).notifyTagAuditPass(
                        payload.getString("memberId"), payload.getString("tagType"), payload.getString("tagTextChinese"),payload.getString("tagTextEnglish"),
                        payload.getString("avatar"), payload.getString("nickname"), date);
            }
            else if (type.equals(Constants.PushType.tagUseExistingTagNotification.name())) {
                // Same keys and order as the audit-pass branch, routed to a different sender
                // method.
                SingletonCache.getInstance(NotificationSender.class).notifyExistingTagUse(
                        payload.getString("memberId"), payload.getString("tagType"), payload.getString("tagTextChinese"),payload.getString("tagTextEnglish"),
                        payload.getString("avatar"), payload.getString("nickname"), date);
            }

            else if (type.equals(Constants.PushType.readAloudPracticeCommentNotification.name())) {
                // Both practice-comment branches read practiceMemberId, practiceId, commentId,
                // contestContent, avatar and nickname in that order.
                SingletonCache.getInstance(NotificationSender.class).notifyReadAloudPracticeComment(
                        payload.getString("practiceMemberId"), payload.getString("practiceId"), payload.getString("commentId"),payload.getString("contestContent"),
                        payload.getString("avatar"), payload.getString("nickname"), date);
            }
            else if (type.equals(Constants.PushType.readAloudPracticeCommentOtherReviewerNotification.name())) {
                // Same payload shape as the previous branch; only the sender method differs.
                SingletonCache.getInstance(NotificationSender.class).notifyPracticeCommentOtherReviewer(payload.getString("practiceMemberId"), payload.getString("practiceId")
                        , payload.getString("commentId"), payload.getString("contestContent")
                        ,payload.getString("avatar"), payload.getString("nickname"), date);
            }
            else if (type.equals(Constants.PushType.readAloudPracticeVoteNotification.name())) {
                // A vote carries no member or comment id, only practiceId, contestContent, avatar
                // and nickname.
                SingletonCache.getInstance(NotificationSender.class).notifyReadAloudVote(payload.getString("practiceId"),
                        payload.getString("contestContent"), payload.getString("avatar"), payload.getString("nickname"), date);
            }
            else if (type.equals(Constants.PushType.readAloudContestPublishNotification.name())) {
                // Argument order is contestId, langNameEn, avatar, langNameCn, date. Callers of
                // the sender depend on this exact order, so reordering the reads changes what each
                // parameter receives.
                SingletonCache.getInstance(NotificationSender.class).notifyContestPublish(payload.getString("contestId"),
                        payload.getString("langNameEn"), payload.getString("avatar"), payload.getString("langNameCn"), date);
            }
            else if (type.equals(Constants.PushType.readAloudMaterialAdoptNotification.name())) {
                // money is passed as a string exactly as received, with no numeric parsing here.
                SingletonCache.getInstance(NotificationSender.class).notifyMaterialAdopt(payload.getString("contestId"),
                        payload.getString("money"), payload.getString("avatar"), date);
            }
            else if (type.equals(Constants.PushType.contestRedPointNotification.name())) {
                // Reads nothing from the payload, so this branch cannot fail on missing keys. It
                // calls no sender and only raises an in-app event.
                HashMap<String,String> content = new HashMap<>();
                // The event type comes from Constants.NotificationType, not PushType as in the
                // later broadcast branches.
                content.put("type",Constants.NotificationType.contestRedPointNotification.name());
                // Delivered as a notification event with a single "type" entry and no "id" entry.
                TalkeerBaseActivity.broadcast(Constants.EventType.notification,content);
            }
            else if (type.equals(Constants.PushType.readAloudContestRewardNotification.name())) {
                // Same shape as material adoption: contestId, money, avatar, date.
                SingletonCache.getInstance(NotificationSender.class).notifyContestReward(payload.getString("contestId"),
                        payload.getString("money"), payload.getString("avatar"), date);
            }
            else if (type.equals(Constants.PushType.readAloudContestEndNotification.name())) {
                // Passes the winner's nickname instead of a money value.
                SingletonCache.getInstance(NotificationSender.class).notifyContestEnd(payload.getString("contestId"),
                        payload.getString("winnerNickname"), payload.getString("avatar"), date);
            }
            else if (type.equals(Constants.PushType.readAloudContestJoinFriendAndLikerNotification.name())) {
                // Both contest-join branches read practiceId, nickname, avatar and content.
                SingletonCache.getInstance(NotificationSender.class).notifyContestJoinFriendAndLiker(payload.getString("practiceId"),
                        payload.getString("nickname"), payload.getString("avatar"), payload.getString("content"), date);
            }
            else if (type.equals(Constants.PushType.readAloudContestJoinOtherParticipantNotification.name())) {
                SingletonCache.getInstance(NotificationSender.class).notifyContestJoinOtherParticipant(payload.getString("practiceId"),
                        payload.getString("nickname"), payload.getString("avatar"), payload.getString("content"), date);
            }
            else if (type.equals(Constants.PushType.appointmentPaymentTeachingCreateNotification.name())) {
                // Creation branches for paid and cooperation teaching pass id, nickname, avatar,
                // langName, langId. Cancel, complain, response and evaluate branches pass only id,
                // nickname and avatar.
                SingletonCache.getInstance(NotificationSender.class).notifyPaymentTeachingCreate(payload.getString("id"),
                        payload.getString("nickname"), payload.getString("avatar"), payload.getString("langName"), payload.getString("langId"), date);
            }
            else if (type.equals(Constants.PushType.appointmentPaymentTeachingCancessNotification.name())) {
                // The PushType name is matched as spelled, "Cancess". A type string with another
                // spelling will not reach this branch.
                SingletonCache.getInstance(NotificationSender.class).notifyPaymentTeachingCancel(payload.getString("id"),
                        payload.getString("nickname"), payload.getString("avatar"), date);
            }
            else if (type.equals(Constants.PushType.appointmentPaymentTeachingComplainNotification.name())) {
                SingletonCache.getInstance(NotificationSender.class).notifyPaymentTeachingComplain(payload.getString("id"),
                        payload.getString("nickname"), payload.getString("avatar"), date);
            }
            else if (type.equals(Constants.PushType.appointmentPaymentTeachingComplainResponseNotification.name())) {
                // Same three-key shape as the complaint branch.
                SingletonCache.getInstance(NotificationSender.class).notifyPaymentTeachingComplainResponse(payload.getString("id"),
                        payload.getString("nickname"), payload.getString("avatar"), date);
            }
            else if (type.equals(Constants.PushType.appointmentCooperationTeachingCreateNotification.name())) {
                // Same keys and order as the paid teaching creation branch.
                SingletonCache.getInstance(NotificationSender.class).notifyCooperationTeachingCreate(payload.getString("id"),
                        payload.getString("nickname"), payload.getString("avatar"), payload.getString("langName"),payload.getString("langId"),  date);
            }
            else if (type.equals(Constants.PushType.appointmentCooperationTeachingCancessNotification.name())) {
                SingletonCache.getInstance(NotificationSender.class).notifyCooperationTeachingCancel(payload.getString("id"),
                        payload.getString("nickname"), payload.getString("avatar"), date);
            }
            else if (type.equals(Constants.PushType.appointmentEndEvaluateNotification.name())) {
                // Only id, nickname and avatar are needed to report an evaluation.
                SingletonCache.getInstance(NotificationSender.class).notifyEndEvaluate(payload.getString("id"),
                        payload.getString("nickname"), payload.getString("avatar"), date);
            }
            else if (type.equals(Constants.PushType.memberWithdrawSuccessNotification.name())) {
                // Withdrawal success and failure both carry only an avatar besides the date.
                SingletonCache.getInstance(NotificationSender.class).notifyWithdrawSuccess(
                        payload.getString("avatar"), date);
            }

            else if (type.equals(Constants.PushType.memberWithdrawFailureNotification.name())) {
                SingletonCache.getInstance(NotificationSender.class).notifyWithdrawFailure(
                        payload.getString("avatar"), date);
            }
            else if (type.equals(Constants.PushType.languageShowVideoPublishNotification.name())) {
                // The language-show branches build on period, languageId, cnLang, enLang and
                // videoId. The branches about other members add nickname and avatar in front.
                SingletonCache.getInstance(NotificationSender.class).notifyLanguageShowVideoPublish(payload.getString("period"),
                        payload.getString("languageId"), payload.getString("cnLang"),payload.getString("enLang"),payload.getString("videoId"),date);
            }
            else if (type.equals(Constants.PushType.languageShowVideoLikeNotification.name())) {
                // Argument order is nickname, avatar, period, languageId, cnLang, enLang, videoId,
                // date.
                SingletonCache.getInstance(NotificationSender.class).notifyLanguageShowVideoLike(payload.getString("nickname"),
                        payload.getString("avatar"), payload.getString("period"),payload.getString("languageId"),payload.getString("cnLang"),payload.getString("enLang"),
                        payload.getString("videoId"),date);
            }
            else if (type.equals(Constants.PushType.languageShowJoinContestNotification.name())) {
                // Uses a send-prefixed method on the same NotificationSender instance type. It
                // adds subject after videoId.
                SingletonCache.getInstance(NotificationSender.class).sendLanguageShowJoinContest(payload.getString("nickname"),
                        payload.getString("avatar"), payload.getString("period"),payload.getString("languageId"),payload.getString("cnLang"),payload.getString("enLang"),
                        payload.getString("videoId"), payload.getString("subject"),date);
            }
            else if (type.equals(Constants.PushType.languageShowVideoCommentNotification.name())) {
                // Adds commentId after videoId.
                SingletonCache.getInstance(NotificationSender.class).notifyVideoComment(payload.getString("nickname"),
                        payload.getString("avatar"), payload.getString("period"),payload.getString("languageId"),payload.getString("cnLang"),payload.getString("enLang"),
                        payload.getString("videoId"),payload.getString("commentId"),date);
            }
            else if (type.equals(Constants.PushType.languageShowMyFriendsAndLikersCommentNotification.name())) {
                // Adds commentId and then subject after videoId.
                SingletonCache.getInstance(NotificationSender.class).notifyFriendsLikersComment(payload.getString("nickname"),
                        payload.getString("avatar"), payload.getString("period"),payload.getString("languageId"),payload.getString("cnLang"),payload.getString("enLang"),
                        payload.getString("videoId"),payload.getString("commentId"),payload.getString("subject"),date);
            }
            else if (type.equals(Constants.PushType.languageShowVideoFirstOrSecondClassCommentNotification.name())) {
                // The widest branch, with eleven arguments. Both firstClassCommentId and
                // secondClassCommentId are required, so a message lacking either is dropped.
                SingletonCache.getInstance(NotificationSender.class).notifyVideoClassComment(payload.getString("nickname"),
                        payload.getString("avatar"), payload.getString("period"),payload.getString("languageId"),payload.getString("cnLang"),payload.getString("enLang"),
                        payload.getString("videoId"),payload.getString("commentId"),payload.getString("subject"),
                        payload.getString("firstClassCommentId"),payload.getString("secondClassCommentId"),date);
            }

                else if (type.equals(Constants.PushType.languageShowContestCreateNotification.name())) {
                // The contest id takes the place of videoId, followed by subject.
                SingletonCache.getInstance(NotificationSender.class).notifyContestCreate(payload.getString("period"),
                        payload.getString("languageId"), payload.getString("cnLang"),payload.getString("enLang"),payload.getString("contestId"),
                        payload.getString("subject"),date);
            }
            else if (type.equals(Constants.PushType.languageShowContestRewardNotification.name())) {
                // Passes both money and moneyUSD as strings, ahead of the period and language
                // fields.
                SingletonCache.getInstance(NotificationSender.class).sendLanguageShowContestReward(payload.getString("money"), payload.getString("moneyUSD"),
                        payload.getString("period"),payload.getString("languageId"),payload.getString("cnLang"),payload.getString("enLang"),
                        payload.getString("contestId"),date);
            }

            else if (type.equals(Constants.PushType.userSubmitLanguageAcceptNotification.name())) {
                // text is required here through getString, unlike the dynamic branches, which
                // tolerate its absence.
                SingletonCache.getInstance(NotificationSender.class).notifyLanguageAccept(payload.getString("text"),date);
            }
            else if (type.equals(Constants.PushType.teacherLessonPriceForceUpdateNotice.name())) {
                // price is passed as the received string, with no parsing.
                SingletonCache.getInstance(NotificationSender.class).notifyLessonPriceUpdate(payload.getString("price"),date);
            }
            else if (type.equals(Constants.PushType.likeCountUpdateNotification.name())) {
                // Order differs from the other language-show branches: likeCount, cnLang, period,
                // enLang, videoId, date.
                SingletonCache.getInstance(NotificationSender.class).notifyLikeCountUpdate(payload.getString("likeCount"),
                        payload.getString("cnLang"),payload.getString("period"),payload.getString("enLang"),payload.getString("videoId"),date);
            }
            else if (type.equals(Constants.PushType.languageShowContestEndNotification.name())) {
                // nickname1 and nickname2 are interleaved with the contest fields in the order
                // nickname1, contestId, enLang, nickname2, cnLang, period, languageId. This
                // matches the sender's parameter order.
                SingletonCache.getInstance(NotificationSender.class).sendLanguageShowContestEnd(payload.getString("nickname1"),
                        payload.getString("contestId"),payload.getString("enLang") ,payload.getString("nickname2"),payload.getString("cnLang"),payload.getString("period"),
                        payload.getString("languageId"),date);
            }
            else if (type.equals(Constants.PushType.memberLikerChangeNotification.name())) {
                // likers is read with getString and passed on as text. The proccessId key is read
                // exactly as spelled.
                SingletonCache.getInstance(NotificationSender.class).sendMemberLikerChange(payload.getString("likersCount"),
                        payload.getString("proccessId"),payload.getString("mid") ,payload.getString("likers"),date);
            }

            else if (type.equals(Constants.PushType.adviceTeachLanguageNotification.name())) {
                // contentJson is handed over as a raw string; this branch does not parse it.
                SingletonCache.getInstance(NotificationSender.class).sendAdviceTeachLanguage(payload.getString("id"),
                        payload.getString("contentJson"), date);
            }
            else if (type.equals(Constants.PushType.adviceLearnLanguageNotification.name())) {
                // Same shape as the teach-language advice branch.
                SingletonCache.getInstance(NotificationSender.class).sendAdviceLearnLanguage(payload.getString("id"),
                        payload.getString("contentJson"), date);
            }
            else if (type.equals(Constants.PushType.teachingVideoPassed.name())) {
                // Needs only the teaching video id.
                SingletonCache.getInstance(NotificationSender.class).sendTeachingVideoPassed(payload.getString("teachingVideoId"),
                        date);
            }
            else if (type.equals(Constants.PushType.newTeachingVideoCreated.name())) {
                // Video creation uses the nickname key, while the answer, like and comment
                // branches below use name.
                SingletonCache.getInstance(NotificationSender.class).sendNewTeachingVideoCreated(payload.getString("avatar"),
                        payload.getString("teachingVideoId"),payload.getString("nickname"),payload.getString("subject"), date);
            }
            else if (type.equals(Constants.PushType.newTeachingVideoAnswer.name())) {
                // Order is avatar, teachingAnswerId, teachingVideoId, name, subject, date.
                SingletonCache.getInstance(NotificationSender.class).sendNewTeachingVideoAnswer(payload.getString("avatar"),
                        payload.getString("teachingAnswerId"),payload.getString("teachingVideoId"),
                        payload.getString("name"),payload.getString("subject"), date);
            }
            else if (type.equals(Constants.PushType.newTeachingVideoLiked.name())) {
                // Like the creation branch but reads name instead of nickname.
                SingletonCache.getInstance(NotificationSender.class).sendNewTeachingVideoLiked(payload.getString("avatar"),
                        payload.getString("teachingVideoId"),payload.getString("name"),payload.getString("subject"), date);
            }
            else if (type.equals(Constants.PushType.newTeachingVideoAnswerComment.name())) {
                // Puts teachingAnswerCommentId first, ahead of avatar; the other video branches
                // start with avatar.
                SingletonCache.getInstance(NotificationSender.class).sendNewTeachingVideoAnswerComment(payload.getString("teachingAnswerCommentId"),payload.getString("avatar"),
                        payload.getString("teachingAnswerId"),payload.getString("teachingVideoId"),
                        payload.getString("name"),payload.getString("subject"), date);
            }
            else if (type.equals(Constants.PushType.newTeachingVideoAnswerLiked.name())) {
                // Same keys and order as the answer branch.
                SingletonCache.getInstance(NotificationSender.class).sendNewTeachingVideoAnswerLiked(payload.getString("avatar"),
                        payload.getString("teachingAnswerId"),payload.getString("teachingVideoId"),
                        payload.getString("name"),payload.getString("subject"), date);
            }
            else if (type.equals(Constants.PushType.teachingVideoTransFailed.name())) {
                // Passes the whole payload serialized as JSON text. No key lookup happens here, so
                // no JSONException can come from missing keys.
                SingletonCache.getInstance(NotificationSender.class).sendTeachingVideoTransFailed(payload.toString(),
                        date);
            }
            else if (type.equals(Constants.PushType.dynamicVideoPassed.name())) {
                // Requires dynamicId only.
                SingletonCache.getInstance(NotificationSender.class).sendDynamicVideoPassed(payload.getString("dynamicId"),
                        date);
            }

            else if (type.equals(Constants.PushType.tencentGroupDismissed.name())) {
                // Passes the group name; the kicked branch below also passes days as a string.
                SingletonCache.getInstance(NotificationSender.class).sendTencentGroupDismissed(payload.getString("name"),
                        date);
            }
            else if (type.equals(Constants.PushType.tencentGroupKickedByAdmin.name())) {
                SingletonCache.getInstance(NotificationSender.class).sendTencentGroupKickedByAdmin(payload.getString("name"),payload.getString("days"),
                        date);
            }
            else if (type.equals(Constants.PushType.dynamicVideoTxProccessingFailed.name())) {
                // Reads the key "dynamic" as a string.
                SingletonCache.getInstance(NotificationSender.class).sendDynamicVideoTxProcessingFailed(payload.getString("dynamic"),
                        date);
            }
            else if (type.equals(Constants.PushType.teachingDataTeachLangsApplySuccessNotification.name())) {
                // Defaults to an empty string. It is replaced only when teachLangs exists and is
                // non-empty, so the sender can receive "".
                String langId = "";

                if (payload.has("teachLangs")) {
                    // If teachLangs is present but is not an array, getJSONArray throws and the
                    // whole message is dropped.
                    JSONArray teachLangs = payload.getJSONArray("teachLangs");
                    if (teachLangs.length() > 0){
                        // Only the first element is used. For example,
                        // [{"langId":"7"},{"langId":"9"}] yields "7" and an empty array leaves "".
                        // A first element without langId throws.
                        langId = teachLangs.getJSONObject(0).getString("langId");
                    }
                }

                // The sender receives the extracted language id, possibly empty, and the date.
                SingletonCache.getInstance(NotificationSender.class).sendTeachingDataTeachLangsApplySuccess(langId, date);
            }
            else if (type.equals(Constants.PushType.teachingDataTeachLangsApplyFailNotification.name())) {
                // Same first-element extraction as the success branch above.
                String langId = "";

                if (payload.has("teachLangs")) {
                    JSONArray teachLangs = payload.getJSONArray("teachLangs");
                    if (teachLangs.length() > 0){
                        langId = teachLangs.getJSONObject(0).getString("langId");
                    }
                }

                // reason is required and read after the language lookup. A missing reason drops
                // the message even when a language id was found.
                String reason = payload.getString("reason");
                // reason comes first in the argument list, before the language id.
                SingletonCache.getInstance(NotificationSender.class).sendTeachingDataTeachLangsApplyFail(reason, langId, date);
            }
            else if (type.equals(Constants.PushType.teachingDataCertificateApplySuccessNotification.name())) {
                // Defaults to an empty string when the certificate key is absent or its array is
                // empty.
                String certificate = "";

                if (payload.has("certificate")) {
                    JSONArray teachCertificate = payload.getJSONArray("certificate");
                    if (teachCertificate.length() > 0){
                        // The whole first certificate object is serialized with toString and
                        // passed as JSON text. Later entries are ignored.
                        certificate = teachCertificate.getJSONObject(0).toString();
                    }
                }

                // Receives the serialized certificate or "" and the date.
                SingletonCache.getInstance(NotificationSender.class).sendTeachingDataCertificateApplySuccess(certificate, date);
            }
            else if (type.equals(Constants.PushType.teachingDataCertificateApplyFailNotification.name())) {
                // Same first-element serialization as the success branch.
                String certificate = "";

                if (payload.has("certificate")) {
                    JSONArray teachCertificate = payload.getJSONArray("certificate");
                    if (teachCertificate.length() > 0){
                        certificate = teachCertificate.getJSONObject(0).toString();
                    }
                }

                // reason is required, and it is passed before the certificate text.
                String reason = payload.getString("reason");
                SingletonCache.getInstance(NotificationSender.class).sendTeachingDataCertificateApplyFail(reason, certificate, date);
            }
            else if (type.equals(Constants.PushType.teachingDataAvatarApplySuccessNotification.name())) {
                // Reads no payload keys; only the date is passed.
                SingletonCache.getInstance(NotificationSender.class).notifyAvatarApplySuccess(date);
            }
            else if (type.equals(Constants.PushType.teachingDataIntroVideoApplySuccessNotification.name())) {
                // Also date-only, like the avatar success branch.
                SingletonCache.getInstance(NotificationSender.class).notifyIntroVideoApplySuccess(date);
            }
            else if (type.equals(Constants.PushType.teachingDataAvatarApplyFailNotification.name())) {
                // reason is required; without it nothing is sent.
                String reason = payload.getString("reason");
                SingletonCache.getInstance(NotificationSender.class).notifyAvatarApplyFail(reason, date);
            }
            else if (type.equals(Constants.PushType.teachingDataIntroVideoApplyFailNotification.name())) {
                // Same reason-only shape as the avatar failure branch.
                String reason = payload.getString("reason");
                SingletonCache.getInstance(NotificationSender.class).notifyIntroVideoApplyFail(reason, date);
            }
            else if (type.equals(Constants.PushType.memberWalletChangeNotification.name())) {

                // Sets the flag in the "user_info" store before broadcasting, so any handler that
                // reads the store when the event arrives already sees the value.
                PrefStore.open("user_info").put("memberWalletChangeNotification", "1");
                HashMap<String,String> content = new HashMap<>();
                content.put("type",Constants.PushType.memberWalletChangeNotification.name());
                // The broadcast carries an empty id because this push type supplies none here.
                content.put("id","");
                TalkeerBaseActivity.broadcast(Constants.EventType.notification,content);
            }
            else if (type.equals(Constants.PushType.unread.name())) {

                // Marks "server_im_message" in the same store, then raises the same kind of event
                // as the wallet branch.
                PrefStore.open("user_info").put("server_im_message", "1");
                HashMap<String,String> content = new HashMap<>();
                content.put("type",Constants.PushType.unread.name());
                content.put("id","");
                TalkeerBaseActivity.broadcast(Constants.EventType.notification,content);

            }
            else if (type.equals(Constants.PushType.appointmentReadyStartNotification.name())) {
                // Stores the payload id under the type's name. A missing id throws here, before
                // any event is broadcast. The broadcast map carries an empty id, so the id reaches
                // other code only through this stored value.
                PrefStore.open("user_info").put("appointmentReadyStartNotification",payload.getString("id"));
                HashMap<String,String> content = new HashMap<>();
                content.put("type",Constants.PushType.appointmentReadyStartNotification.name());
                content.put("id","");
                TalkeerBaseActivity.broadcast(Constants.EventType.notification,content);
            }



        } catch (Exception ex) {
            // The stack trace is printed and run() returns. There is no retry and no LogUtil
            // entry, so the message produces no notification.
            ex.printStackTrace();

        }


    }

}
