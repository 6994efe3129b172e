/*
 * Holds app-wide mutable settings and the enums that name direction, content, state, group, push,
 * notification, event, share, feed and resource kinds. Only EssayAuditObjectType carries a value
 * of its own; for every other enum a constant's only text form is its name(), which valueOf
 * matches exactly. PushType and NotificationType share most names but list them in a different
 * order.
 */
package com.garvira.framework.util;

import android.os.Handler;

/**
 * 常量管理类
 */
public final class Constants {

    /**
     * 应用程序包名
     */
    public static String packageName = "com.garvira.talkeer";

    /**
     * A mutable static rather than a compile-time constant, so it can be switched at run time; it
     * starts true.
     */
    public static boolean debug = true;

    /**
     * Starts null, so code using it has to wait until something assigns a Handler.
     */
    public static Handler handler = null;

    /**
     * The spelling recieve is exactly what Enum.valueOf accepts, so renaming it changes which
     * strings parse.
     */
    public enum Direction {
        recieve,
        send
    }

    /**
     * Ten content kinds; the exact spellings, such as languageshow in lowercase, are what name()
     * yields and what valueOf accepts.
     */
    public enum ContentType {
        text,
        voice,
        picture,
        convention,
        comments,
        share,
        topic,
        videos,
        proposal,
        languageshow
    }

    public enum ReadState {
        un_read,
        read
    }

    /**
     * Each direction has a pending, a success and a failure state, with the sending ones first;
     * the trailing comma after receive_failure is allowed and adds nothing.
     */
    public enum SendState {
        sending,
        send_success,
        send_failure,
        receiving,
        receive_success,
        receive_failure,
    }


    /**
     * Four group kinds; name() gives the lowercase text m2m, group, pub or trans.
     */
    public enum GroupType {
        m2m,
        group,
        pub,
        trans

    }

    /**
     * Differs from NotificationType in two ways: it adds command and
     * appointmentReadyStartNotification, and it places fmrInvitation after createTranslated.
     * NotificationType.valueOf on a PushType name throws IllegalArgumentException only for those
     * two extra constants.
     */
    public enum PushType {
        friendInvitation,
        acceptInvitation,
        friend,
        createChatroom,
        chatroomInvitation,
        joinChattroom,
        createDynamic,          //创建朋友圈动态

        dynamicLike,
        dynamicComment,

        profile,
        phoneLike,

        createPhoto,
        createFmr,
        createFmrFollow,
        createFmrFc,


        createArticle,
        articleInvitation,
        createArtRevise,
        createArtComment,       //评论
        createTranslation,      //翻译
        translationInvitation,
        createTranslated,
        fmrInvitation,


        createQa,               //创建问答问题
        qaInvitation,
        createAnswer,           //创建问答回答

        /**
         * command has no counterpart in NotificationType.
         */
        command,                //命令

        createArticleReviseComment,
        createArticleComComment,
        createQaAnswerComment,
        createTranslatedComment,

        addWorkExperienceNotification,      //添加工作经验成功的通知
        addEducationExperienceNotification, //添加教育经验成功的通知
        tagAuditPassNotification,           //创建标签（添加标签）成功（通过的）的通知
        tagUseExistingTagNotification,      //用户选择已有标签标识的通知

        readAloudPracticeCommentNotification,           //朗读评论
        readAloudPracticeVoteNotification,              //朗读点赞
        readAloudContestPublishNotification,            //发起朗读大赛
        readAloudMaterialAdoptNotification,             //采用朗读素材
        contestRedPointNotification,
        readAloudContestRewardNotification,
        readAloudContestEndNotification,
        readAloudContestJoinFriendAndLikerNotification,
        readAloudContestJoinOtherParticipantNotification,
        readAloudPracticeCommentOtherReviewerNotification,


        unread,

        /**
         * Also absent from NotificationType.
         */
        appointmentReadyStartNotification,


        appointmentPaymentTeachingCreateNotification,                   //预约付费教学: 专属开启提醒
        appointmentPaymentTeachingCancessNotification,                  //预约付费教学: 专属取消提醒
        appointmentPaymentTeachingComplainNotification,                 //预约付费教学: 投诉提醒
        appointmentPaymentTeachingComplainResponseNotification,         //预约付费教学: 投诉响应提醒

        dynamicVideoPassed,                                          //小视频发布成功

        appointmentCooperationTeachingCreateNotification,               //预约合作教学: 专属开启提醒
        appointmentCooperationTeachingCancessNotification,              //预约合作教学: 专属取消提醒
        appointmentEndEvaluateNotification,                             //预约结束或投诉后评价反馈

        memberWithdrawSuccessNotification,                              //提现成功
        memberWithdrawFailureNotification,

        memberWalletChangeNotification,                                 // 钱包变化

        languageShowVideoPublishNotification,                           //语言展示：视频发布成功
        languageShowVideoLikeNotification,                              //语言展示：视频点赞
        languageShowJoinContestNotification,                            //语言展示：加入挑战赛
        languageShowVideoCommentNotification,                           //语言展示：视频品论
        languageShowVideoFirstOrSecondClassCommentNotification,         //语言展示：视频评论一级/二级评论
        languageShowContestCreateNotification,                          //语言展示：发起挑战赛视频发布成功
        languageShowContestEndNotification,                             //语言展示：最佳视频评选结束通知
        languageShowContestRewardNotification,                          //语言展示：最佳视频获奖后，奖金到账
        userSubmitLanguageAcceptNotification,                           //语言展示：用户刚加入提交的语言已被采纳

        likeCountUpdateNotification,                                    //点赞数变化
        memberLikerChangeNotification,                                  //点赞列表变化

        dynamicVideoTxProccessingFailed,


        teachingDataTeachLangsApplySuccessNotification,                 //教授可能编辑信息审核中的状态（通过）提醒
        teachingDataTeachLangsApplyFailNotification,                    //教授可能编辑信息编辑审核中的状态（拒绝）提醒
        teachingDataCertificateApplySuccessNotification,                //证书申请信息（通过）提醒
        teachingDataCertificateApplyFailNotification,                   //证书申请信息（拒绝）提醒
        teachingDataAvatarApplySuccessNotification,                     //教师头像申请信息（通过）提醒
        teachingDataAvatarApplyFailNotification,                        //教师头像申请信息（拒绝）提醒
        teachingDataIntroVideoApplyFailNotification,
        teachingDataIntroVideoApplySuccessNotification,

        adviceTeachLanguageNotification,                                //建议你教授语言
        adviceLearnLanguageNotification,                                //建议你学习的语言

        teachingVideoTransFailed,


        teachingVideoPassed,                            //教授视频审核通过

        newTeachingVideoCreated,                        //所关注的老师有新的问题发出

        newTeachingVideoAnswer,                         //回答了你视频的问题
        newTeachingVideoAnswerComment,                  //评论了你视频的问题


        newTeachingVideoLiked,                          //你发出的问题视频被点赞
        newTeachingVideoAnswerLiked,                    //你回复的问题视频被点赞

        languageShowMyFriendsAndLikersCommentNotification,      //我的朋友回复了提问的视频 或者 正在被关注或者已关注问题被回复

        tencentGroupDismissed,                                  //腾讯群组解散
        tencentGroupKickedByAdmin,                              //腾讯群组移除用户
        teacherLessonPriceForceUpdateNotice,
        ;


    }


    /**
     * Has the same names as PushType minus command and appointmentReadyStartNotification, with
     * fmrInvitation moved up beside the other fmr constants. The ordinals of the two enums agree
     * only up to 14, where createFmrFc sits, so converting by ordinal() pairs wrong constants from
     * 15 on; convert by name().
     */
    public enum NotificationType {
        friendInvitation,
        acceptInvitation,
        friend,
        createChatroom,
        chatroomInvitation,
        joinChattroom,
        createDynamic,          //创建朋友圈动态

        dynamicLike,
        dynamicComment,

        profile,
        phoneLike,

        createPhoto,
        createFmr,
        createFmrFollow,
        createFmrFc,
        fmrInvitation,

        createArticle,
        articleInvitation,
        createArtRevise,
        createArtComment,       //评论
        createTranslation,      //翻译
        translationInvitation,
        createTranslated,

        createQa,               //创建问答问题
        qaInvitation,
        createAnswer,           //创建问答回答


        createArticleReviseComment,
        createArticleComComment,
        createQaAnswerComment,
        createTranslatedComment,

        addWorkExperienceNotification,      //添加工作经验成功的通知
        addEducationExperienceNotification, //添加教育经验成功的通知
        tagAuditPassNotification,           //创建标签（添加标签）成功（通过的）的通知
        tagUseExistingTagNotification,      //用户选择已有标签标识的通知

        readAloudPracticeCommentNotification,       //朗读评论
        readAloudPracticeVoteNotification,          //朗读点赞
        readAloudContestPublishNotification,        //发起朗读大赛
        readAloudMaterialAdoptNotification,         //采用朗读素材
        contestRedPointNotification,
        readAloudContestRewardNotification,         //朗读奖金到叻
        readAloudContestEndNotification,            //朗读比赛结束通知

        readAloudContestJoinFriendAndLikerNotification,        //我的朋友/我朋友喜欢的人加入了比赛
        readAloudContestJoinOtherParticipantNotification,      //我的同事加入了比赛
        readAloudPracticeCommentOtherReviewerNotification,     //监测到别人给用户视频评论的通知


        unread,


        appointmentPaymentTeachingCreateNotification,                   //预约付费教学: 专属开启提醒
        appointmentPaymentTeachingCancessNotification,                  //预约付费教学: 专属取消提醒
        appointmentPaymentTeachingComplainNotification,                 //预约付费教学: 投诉提醒
        appointmentPaymentTeachingComplainResponseNotification,         //预约付费教学: 投诉响应提醒

        dynamicVideoPassed,                                             //小视频发布成功

        appointmentCooperationTeachingCreateNotification,               //预约合作教学: 专属开启提醒
        appointmentCooperationTeachingCancessNotification,              //预约合作教学: 专属取消提醒
        appointmentEndEvaluateNotification,                             //预约结束或投诉后评价反馈

        memberWithdrawSuccessNotification,                              //提现成功
        memberWithdrawFailureNotification,

        memberWalletChangeNotification,                                 // 钱包变化

        languageShowVideoPublishNotification,                           //语言展示：视频发布成功
        languageShowVideoLikeNotification,                              //语言展示：视频点赞
        languageShowJoinContestNotification,                            //语言展示：加入挑战赛
        languageShowVideoCommentNotification,                           //语言展示：视频品论
        languageShowVideoFirstOrSecondClassCommentNotification,         //语言展示：视频评论一级/二级评论
        languageShowContestCreateNotification,                          //语言展示：发起挑战赛视频发布成功
        languageShowContestEndNotification,                             //语言展示：最佳视频评选结束通知
        languageShowContestRewardNotification,                          //语言展示：最佳视频获奖后，奖金到账
        userSubmitLanguageAcceptNotification,                           //语言展示：用户刚加入提交的语言已被采纳

        likeCountUpdateNotification,                                    //点赞数变化
        memberLikerChangeNotification,                                  //点赞列表变化

        dynamicVideoTxProccessingFailed,


        teachingDataTeachLangsApplySuccessNotification,                 //教授可能编辑信息审核中的状态（通过）提醒
        teachingDataTeachLangsApplyFailNotification,                    //教授可能编辑信息编辑审核中的状态（拒绝）提醒
        teachingDataCertificateApplySuccessNotification,                //证书申请信息（通过）提醒
        teachingDataCertificateApplyFailNotification,                   //证书申请信息（拒绝）提醒
        teachingDataAvatarApplySuccessNotification,                     //教师头像申请信息（通过）提醒
        teachingDataAvatarApplyFailNotification,                        //教师头像申请信息（拒绝）提醒
        teachingDataIntroVideoApplyFailNotification,
        teachingDataIntroVideoApplySuccessNotification,

        adviceTeachLanguageNotification,                                //建议你教授语言
        adviceLearnLanguageNotification,                                //建议你学习的语言

        teachingVideoTransFailed,


        teachingVideoPassed,                                    //视频通过审核

        newTeachingVideoCreated,                        //所关注的老师有新的问题发出

        newTeachingVideoAnswer,                         //回答了你视频的问题
        newTeachingVideoAnswerComment,                  //评论了你视频的问题


        newTeachingVideoLiked,                          //你发出的问题视频被点赞
        newTeachingVideoAnswerLiked,                    //你回复的问题视频被点赞

        languageShowMyFriendsAndLikersCommentNotification,      //我的朋友回复了提问的视频 或者 正在被关注或者已关注问题被回复


        tencentGroupDismissed,                          //腾讯群组解散
        tencentGroupKickedByAdmin,                      //腾讯群组移除用户
        teacherLessonPriceForceUpdateNotice,
        ;

    }


    /**
     * Every name here also exists in ContentType, so converting a MessageType by name always
     * succeeds. The reverse fails for convention, comments, videos, proposal and languageshow.
     */
    public enum MessageType {
        text,
        voice,
        picture,
        share,
        topic,
    }

    /**
     * Fifteen event kinds, the last seven declared on one line after deleteMsgCategory; each is
     * matched only by its exact name.
     */
    public enum EventType {
        netStatus,
        receiveMsg,
        msgProgress,
        msgTransferResult,
        notification,
        topMsgCategory,
        readMsgCategory,
        deleteMsgCategory,
        chatstatup, huagongahusr, fsdfsdfdsfd, adsfasdfsdfasfasdfdf, meiyouluyinquanx, meiyoushexiangtouquanx, afsdafsdfsdfds,
    }


    /**
     * Boxed Integer constants, so compare them with equals or unbox them, since == on two Integer
     * objects compares references.
     */
    public static final Integer TYPE_ONE = 1;
    public static final Integer TYPE_FOUR = 4;


    /**
     * The first five names also appear in FeedType, but match does not, so
     * FeedType.valueOf("match") throws IllegalArgumentException.
     */
    public static enum ShareType {
        dynamic,
        fmr,
        article,
        qa,
        traslation,
        match,
        ;
    }

    /**
     * Fourteen feed kinds whose case differs, camel-case readAloud and teachingVideo beside
     * all-lowercase languageshow and languageshowlike, and valueOf needs the exact case.
     */
    public static enum FeedType

    {
        dynamic,
        fmr,
        article,
        qa,
        traslation,
        invitation,
        member,
        group,

        readAloud,
        matchinvite,
        app,
        languageshow,
        languageshowlike,
        teachingVideo

    }

    /**
     * Key of the app setting that holds the address prefix of invitation links.
     */
    public static final String APPCONF_INVITATION_PREFIX = "invitationPrefix";

    /**
     * Kinds of resource a member can hide or favour.
     */
    public static enum ResourceType {
        qa
    }

    public static enum ResourceAction {
        hide,
        favor
    }

    /**
     * Kinds of resource a member can delete.
     */
    public static enum DeleteResourceType {
        qa
    }

    /**
     * Report codes sent as auditObjectType; a single comment on an essay is "41".
     */
    public static enum EssayAuditObjectType {
        comment("41");

        /**
         * Holds the report code that is sent instead of the constant's name.
         */
        private final String value;

        EssayAuditObjectType(String value) {
            this.value = value;
        }

        /**
         * Returns the report code, 41 for comment, where name() would return comment.
         */
        public String getValue() {
            return value;
        }
    }

    /**
     * Thirteen screen names; name() yields each exact text, so renaming a constant changes the
     * string that any lookup by name sees.
     */
    public static enum ActivityName {
        MatchDetailViewModel,
        EssayContextActivity,
        QuestionContextActivity,
        ReadMeContextActivity,
        TranslationContextActivity,
        MyinvitationsTabActivity,
        MyilessonsTabActivity,
        InvitaionDetailActivity,
        UserHomeActivity,
        ChatHomeActivity,
        TeacherVideoDetailActivity,
        MyTimeTableActivity,
        NewDynamicFrament

    }

}
