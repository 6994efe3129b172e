package com.garvira.framework.api;

import android.content.Context;

import com.garvira.framework.api.bean.Contact;
import com.garvira.framework.api.bean.Message2;
import com.garvira.framework.http.ApiManager;
import com.garvira.framework.http.api.CommonApi;
import com.garvira.framework.http.api.DefaultApiClient;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.AppContext;
import com.garvira.framework.util.PrefStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The member's client of the server. Each call sends its arguments as form fields to one endpoint
 * and returns the server's Result; the login itself is kept in the "login" prefs.
 */
public final class MemberInteractor implements SingletonCache.Singleton {

    private static DefaultApiClient api() {
        return ApiManager.getInstance().getApi(DefaultApiClient.class);
    }

    // The form fields of a call, from its names and values in turn.
    private static Map<String, Object> params(Object... namesAndValues) {
        Map<String, Object> params = new HashMap<String, Object>();
        for (int i = 0; i < namesAndValues.length; i += 2)
            params.put((String) namesAndValues[i], namesAndValues[i + 1]);
        return params;
    }

    // For the calls whose callers have no handler for a failed request: the failure comes back as
    // an unsuccessful Result that carries the error text.
    private static Result postQuietly(String url, Map<String, Object> params) {
        try {
            return api().post2(url, params);
        } catch (Exception ex) {
            Result rs = new Result();
            rs.success = false;
            rs.data = ex.toString();
            return rs;
        }
    }

    // The peer's id, nickname and avatar go into title, content and sender, and receiver gets
    // the remark, or else the nickname.
    private static Message2 toMessage(Result result) throws Exception {
        JSONObject data = result.success ? new JSONObject(result.data.toString()) : new JSONObject();
        Message2 message = new Message2();
        message.title = data.optString("id");
        message.content = data.optString("nickname");
        message.sender = data.optString("avatar");
        message.receiver = data.optString("remark", message.content);
        return message;
    }

    public final Result acceptAppointment(String id) throws Exception {
        return api().post2("/appointment/accept.json", params("id", id));
    }

    public final Result weAcceptAppointment(String memberId, String begin, String end) throws Exception {
        return api().post2("/appointment/accepted.json", params("memberId", memberId, "begin", begin, "end", end));
    }

    public final Result getAppointmentAmount(String begin, String end) throws Exception {
        return api().post2("/appointment/amount.json", params("begin", begin, "end", end));
    }

    public final Result cancelAppointment(String id, String reason) throws Exception {
        return api().post2("/appointment/cancel.json", params("id", id, "reason", reason));
    }

    public final Result complainAppointment(String id, List<Integer> reasons, String content, List<String> images, String max) throws Exception {
        return api().post2("/appointment/complain.json", params("id", id, "reasons", reasons, "content", content, "images", images, "max", com.garvira.framework.util.StringUtil.formatAmount(max)));
    }

    public final Result rejectComplain(String id, String content, List<String> images, String max) throws Exception {
        return api().post2("/appointment/complain/reject.json", params("id", id, "content", content, "images", images, "max", com.garvira.framework.util.StringUtil.formatAmount(max)));
    }

    public final Result getAppointmentSysInfo() throws Exception {
        return api().post2("/appointment/config.json", new HashMap<String, Object>());
    }

    public final Result confirmAppointment(String id, String score, String content) throws Exception {
        return api().post2("/appointment/confirm.json", params("id", id, "score", score, "content", content));
    }

    public final Result createAppointment(String begin, String end, String reason, String memberId) throws Exception {
        return api().post2("/appointment/create.json", params("begin", begin, "end", end, "reason", reason, "memberId", memberId));
    }

    public final Result createAppointment(String begin, String end, String type, String langId, String amount, String reason, String memberId) throws Exception {
        return api().post2("/appointment/create.json", params("begin", begin, "end", end, "type", type, "langId", langId, "amount", com.garvira.framework.util.StringUtil.formatAmount(amount), "reason", reason, "memberId", memberId));
    }

    public final Result getAppointment(String id) throws Exception {
        return api().post2("/appointment/detail.json", params("id", id));
    }

    public final Result createAppointmentWithInvitation(String begin, String end, String type, String langId, String amount, String reason, String memberId, String invitationId, String proposalId) throws Exception {
        return api().post2("/appointment/invitation/create.json", params("begin", begin, "end", end, "type", type, "langId", langId, "amount", com.garvira.framework.util.StringUtil.formatAmount(amount), "reason", reason, "memberId", memberId, "invitationId", invitationId, "proposalId", proposalId));
    }

    public final Result createProposal(String id) throws Exception {
        return api().post2("/appointment/proposal/create.json", params("id", id));
    }

    public final Result getProposalDetail(String id) throws Exception {
        return api().post2("/appointment/proposal/detail.json", params("id", id));
    }

    public static Result getPublicAmount(String type, String keyword, String time, String status) throws Exception {
        return api().post2("/appointment/public/amount.json", params("type", type, "keyword", keyword, "time", time, "status", status));
    }

    public final Result getPublicAmount(String memberId, String time, String status) throws Exception {
        return api().post2("/appointment/public/amount/member.json", params("memberId", memberId, "time", time, "status", status));
    }

    public final Result getPublicAppointmentCard() throws Exception {
        return api().post2("/appointment/public/card.json", new HashMap<String, Object>());
    }

    public static Result getPublicAppointmentDetail(String id) throws Exception {
        return api().post2("/appointment/public/detail.json", params("id", id));
    }

    public static Result getPublicAppointments(String pageNo, String pageSize, String type, String langId, String begin, String end) throws Exception {
        return api().post2("/appointment/public/page.json", params("pageNo", pageNo, "pageSize", pageSize, "type", type, "langId", langId, "begin", begin, "end", end));
    }

    public static Result pausePublicAppointment(String id) throws Exception {
        return api().post2("/appointment/public/pause.json", params("id", id));
    }

    public static Result republishAppointment(String id) throws Exception {
        return api().post2("/appointment/public/republish.json", params("id", id));
    }

    public static Result getPublicTable(String type, String keyword, String region, String status) throws Exception {
        return api().post2("/appointment/public/table.json", params("type", type, "keyword", keyword, "region", region, "status", status));
    }

    public static Result getPublicTableByLang(String type, String keyword, String status) throws Exception {
        return api().post2("/appointment/public/table/lang.json", params("type", type, "keyword", keyword, "status", status));
    }

    public final Result getPublicTable(String memberId, String begin, String end) throws Exception {
        return api().post2("/appointment/public/table/member.json", params("memberId", memberId, "begin", begin, "end", end));
    }

    public static Result getAppointmentRedpoint(String begin, String end) throws Exception {
        return api().post2("/appointment/redpoint.json", params("begin", begin, "end", end));
    }

    public final Result getSchedulesInRange(String memberId, String begin, String end) throws Exception {
        return api().post2("/appointment/schedule.json", params("memberId", memberId, "begin", begin, "end", end));
    }

    public final Result getAppointmentTable(String begin, String end) throws Exception {
        return api().post2("/appointment/table.json", params("begin", begin, "end", end));
    }

    public final Result getTemporaryAppointmentDetail(String id) throws Exception {
        return api().post2("/appointment/temporary/detail.json", params("id", id));
    }

    public final Result submitReceiverScoreTemporary(String id, String score, String comment) throws Exception {
        return api().post2("/appointment/temporary/receiver_score.json", params("id", id, "score", score, "comment", comment));
    }

    public final Result submitSenderScoreTemporary(String id, List<String> images, List<String> reasons, String score, String comment) throws Exception {
        return api().post2("/appointment/temporary/sender_score.json", params("id", id, "images", images, "reasons", reasons, "score", score, "comment", comment));
    }

    public final Result getAppointmentTimetable(String date) throws Exception {
        return api().post2("/appointment/timetable.json", params("date", date));
    }

    public final Result confirmTimetableUpdate(String begin, String end) throws Exception {
        return api().post2("/appointment/timetable/confirm.json", params("begin", begin, "end", end));
    }

    public final Result updateAppointmentTimetable(String begin, String end, String status) throws Exception {
        return api().post2("/appointment/timetable/update.json", params("begin", begin, "end", end, "status", status));
    }

    public final Result getUpcomingAppointments() throws Exception {
        return api().post2("/appointment/upcoming.json", new HashMap<String, Object>());
    }

    public final Result getWaitConfirmAppointments(String begin, String end) throws Exception {
        return api().post2("/appointment/wait_confirm.json", params("begin", begin, "end", end));
    }

    public final Result getArticleCard(String pageNo, String pageSize, String id, String langId) throws Exception {
        return api().post2("/article/card.json", params("pageNo", pageNo, "pageSize", pageSize, "id", id, "langId", langId));
    }

    public final Result deleteArticleComment(String id) throws Exception {
        return api().post2("/article/comment/delete.json", params("id", id));
    }

    public final Result getArticleCommentDetail(String id, String commentId) throws Exception {
        return api().post2("/article/comment/detail.json", params("id", id, "commentId", commentId));
    }

    public final Result likeArticleComment(String id) throws Exception {
        return api().post2("/article/comment/like.json", params("id", id));
    }

    public final Result unlikeArticleComment(String id) throws Exception {
        return api().post2("/article/comment/unlike.json", params("id", id));
    }

    public final Result createArticle(String langId, String title, String content, List<String> images) throws Exception {
        return api().post2("/article/create.json", params("langId", langId, "title", title, "content", content, "images", images));
    }

    public final Result deleteArticle(String id) throws Exception {
        return api().post2("/article/delete.json", params("id", id));
    }

    public final Result getArticleDetail(String id, String reviseId) throws Exception {
        return api().post2("/article/detail.json", params("id", id, "reviseId", reviseId));
    }

    public final Result getEliteArticles(String pageNo, String pageSize, String langId) throws Exception {
        return api().post2("/article/elite.json", params("pageNo", pageNo, "pageSize", pageSize, "langId", langId));
    }

    public final Result inviteToArticle(String id) throws Exception {
        return api().post2("/article/invite/candidate.json", params("id", id));
    }

    public final Result likeArticle(String id) throws Exception {
        return api().post2("/article/like.json", params("id", id));
    }

    public final Result getArticleReviseCard(int pageNo, int pageSize, String id) throws Exception {
        return api().post2("/article/revise/card.json", params("pageNo", pageNo, "pageSize", pageSize, "id", id));
    }

    public final Result getArticleRevisionCommentCard(String id) throws Exception {
        return api().post2("/article/revise/comment/card.json", params("id", id));
    }

    public final Result createArticleRevisionComment(String id, String content) throws Exception {
        return api().post2("/article/revise/comment/create.json", params("id", id, "comment", content));
    }

    public final Result deleteArticleRevisionComment(String id, String commentId) throws Exception {
        return api().post2("/article/revise/comment/delete.json", params("id", id, "commentId", commentId));
    }

    public final Result createArticleRevision(String id, String content) throws Exception {
        return api().post2("/article/revise/create.json", params("id", id, "content", content));
    }

    public final Result createArticleRevisionWithType(String id, String content, String type) throws Exception {
        return api().post2("/article/revise/create.json", params("id", id, "content", content, "type", type));
    }

    public final Result deleteArticleRevision(String id) throws Exception {
        return api().post2("/article/revise/delete.json", params("id", id));
    }

    public final Result getArticleReviseDetail(String id, String commentId) throws Exception {
        return api().post2("/article/revise/detail.json", params("id", id, "commentId", commentId));
    }

    public final Result likeArticleRevision(String id) throws Exception {
        return api().post2("/article/revise/like.json", params("id", id));
    }

    public final Result likeArticleRevision(String articleId, String id) throws Exception {
        return api().post2("/article/revise/like.json", params("articleId", articleId, "id", id));
    }

    public final Result unlikeArticleRevision(String id) throws Exception {
        return api().post2("/article/revise/unlike.json", params("id", id));
    }

    public final Result unlikeArticleRevision(String articleId, String id) throws Exception {
        return api().post2("/article/revise/unlike.json", params("articleId", articleId, "id", id));
    }

    public final Result unlikeArticle(String id) throws Exception {
        return api().post2("/article/unlike.json", params("id", id));
    }

    public final Result createAudit(String targetId, String type, String firstId, String secondId, String thirdId, String reasonType, String reason, String text, String image, String audio, List<String> images) throws Exception {
        return api().post2("/audit/create.json", params("targetId", targetId, "type", type, "firstId", firstId, "secondId", secondId, "thirdId", thirdId, "reasonType", reasonType, "reason", reason, "text", text, "image", image, "audio", audio, "images", images));
    }

    public final Result sendPhoneVerifyCode(String account, String code) throws Exception {
        return api().post2("/auth/code/check.json", params("account", account, "code", code));
    }

    public final Result sendValidCode(String phone, String email, String cityCode) throws Exception {
        return api().post2("/auth/code/send.json", params("phone", phone, "email", email, "cityCode", cityCode));
    }

    public final Result resetPassword(String account, String password, String code, String cityCode) throws Exception {
        return api().post2("/auth/password/reset.json", params("account", account, "password", password, "code", code, "cityCode", cityCode));
    }

    public final Result verifyValidCode(String code) throws Exception {
        return api().post2("/auth/code/verify.json", params("code", code));
    }

    public final Result login(String account, String password, String cityCode) throws Exception {
        Result result = api().post2("/auth/login.json", params("account", account, "password", password, "cityCode", cityCode));
        // The reply's data holds the member's id and token, which become the active login.
        if (result.success) {
            JSONObject member = new JSONObject(result.data.toString());
            saveLoginLocally(member.getString("id"), member.getString("token"));
        }
        return result;
    }

    public static Result logout() throws Exception {
        try {
            return api().post2("/auth/logout.json", new HashMap<String, Object>());
        } finally {
            PrefStore store = PrefStore.open("login");
            store.put("uid", null);
            store.put("token", null);
        }
    }

    public final Result checkBeforeSendMessage(String phone, String cityCode, String code) throws Exception {
        return api().post2("/auth/phone/check.json", params("phone", phone, "cityCode", cityCode, "code", code));
    }

    public final Result register(String account, String password, String nickname, String nativeLang, String code, String cityCode) throws Exception {
        Result result = api().post2("/auth/register.json", params("account", account, "password", password, "nickname", nickname, "nativeLang", nativeLang, "code", code, "cityCode", cityCode));
        // A new member is signed in at once, as after login.
        if (result.success) {
            JSONObject member = new JSONObject(result.data.toString());
            saveLoginLocally(member.getString("id"), member.getString("token"));
        }
        return result;
    }

    public final Result isMemberBound(String id) throws Exception {
        return api().post2("/auth/third/bound.json", params("id", id));
    }

    public final Result checkThirdOpenId(String openId, String type) throws Exception {
        return api().post2("/auth/third/openid.json", params("openId", openId, "type", type));
    }

    public final Result validateThirdPhone(String openId, String phone, String code) throws Exception {
        return api().post2("/auth/third/phone/validate.json", params("openId", openId, "phone", phone, "code", code));
    }

    public final Result blockUser(String memberId) throws Exception {
        return api().post2("/block/add.json", params("memberId", memberId));
    }

    public final Result getBlockList(String pageNo, String pageSize) throws Exception {
        return api().post2("/block/page.json", params("pageNo", pageNo, "pageSize", pageSize));
    }

    public static Result getBlockRelation(String memberId) throws Exception {
        return api().post2("/block/relation.json", params("memberId", memberId));
    }

    public static Result unblockMember(String memberId) throws Exception {
        return api().post2("/block/remove.json", params("memberId", memberId));
    }

    public final Result pingCallSession(String id) throws Exception {
        return api().post2("/call/session/ping.json", params("id", id));
    }

    public final Result startCallSession(String memberId, String token, String id) throws Exception {
        return api().post2("/call/session/start.json", params("memberId", memberId, "token", token, "id", id));
    }

    public final Result getChatMessages(String authHeader, String conversationId, int page, int pageSize) throws Exception {
        return ApiManager.getInstanceForKey(authHeader).getApi(DefaultApiClient.class).get("/chat/get_page_messages", params("tid", conversationId, "page", page, "size", pageSize));
    }

    public final Result getUnreadChatNum(String authHeader, String conversationId) throws Exception {
        return ApiManager.getInstanceForKey(authHeader).getApi(DefaultApiClient.class)
                .get("/chat/get_unread_num?tid=" + conversationId, new HashMap<String, Object>());
    }

    public final Result sendChatMessage(String authHeader, String conversationId, String message, String type) throws Exception {
        return ApiManager.getInstanceForKey(authHeader).getApi(DefaultApiClient.class).post2("/chat/send_message", params("tid", conversationId, "content", message, "type", type));
    }

    public final Result uploadImageBase64(String authHeader, String imageType, String content) throws Exception {
        return ApiManager.getInstanceForKey(authHeader).getApi(DefaultApiClient.class).post2("/chat/uploadImgBase64", params("type", imageType, "content", content));
    }

    public final Result getCommentCard(String id, String commentId) throws Exception {
        return api().post2("/comment/card.json", params("id", id, "commentId", commentId));
    }

    public final Result deleteComment(String id) throws Exception {
        return api().post2("/comment/delete.json", params("id", id));
    }

    public static Result deleteComment(String id, String targetId) throws Exception {
        return api().post2("/comment/delete.json", params("id", id, "targetId", targetId));
    }

    public final Result getSecondCommentCard(String id) throws Exception {
        return api().post2("/comment/second/card.json", params("id", id));
    }

    public final Result getSecondCommentCard(String id, String memberId) throws Exception {
        return api().post2("/comment/second/card.json", params("id", id, "memberId", memberId));
    }

    public final Result createSecondComment(String id, String content) throws Exception {
        return api().post2("/comment/second/create.json", params("id", id, "content", content));
    }

    public final Result deleteSecondComment(String id, String commentId) throws Exception {
        return api().post2("/comment/second/delete.json", params("id", id, "commentId", commentId));
    }

    public static Result getCountryCode() throws Exception {
        return api().post2("/common/country/code.json", new HashMap<String, Object>());
    }

    public final Result getCustomerId() throws Exception {
        return api().post2("/common/customer/id.json", new HashMap<String, Object>());
    }

    public final Result getCustomerInfo() throws Exception {
        return api().post2("/common/customer/info.json", new HashMap<String, Object>());
    }

    public final Result getCustomerServiceId() throws Exception {
        return api().post2("/common/customer/service.json", new HashMap<String, Object>());
    }

    public static Result getLanguages() throws Exception {
        return ApiManager.getInstance().getApi(CommonApi.class).getLanguages();
    }

    public final Result getLangTable() throws Exception {
        return api().post2("/common/lang/table.json", new HashMap<String, Object>());
    }

    public final Result getLangVersion() throws Exception {
        return api().post2("/common/lang/version.json", new HashMap<String, Object>());
    }

    public final Result getPushNotiFreqDays() throws Exception {
        return api().post2("/common/push/freq_days.json", new HashMap<String, Object>());
    }

    public final Result submitSuggestion(String content, String contact, String attachment) throws Exception {
        return api().post2("/common/suggestion.json", params("content", content, "contact", contact, "attachment", attachment));
    }

    public final Result translateText(String text) throws Exception {
        return api().post2("/common/translate.json", params("text", text));
    }

    public final Result uploadFile(String content, String type, String ext) throws Exception {
        return api().post2("/common/upload.json", params("content", content, "type", type, "ext", ext));
    }

    public final Result getUsdRate() throws Exception {
        return api().post2("/common/usd_rate.json", new HashMap<String, Object>());
    }

    public final Result getLastVersion() throws Exception {
        return api().post2("/common/version/last.json", new HashMap<String, Object>());
    }

    public final Result getContestComments(String type, String id) {
        return postQuietly("/contest/comment/list.json", params("type", type, "id", id));
    }

    public final Result getContestDetail(String id, String memberId) {
        return postQuietly("/contest/detail.json", params("id", id, "memberId", memberId));
    }

    public final Result getContestEntries(String id, String pageNo, String pageSize, String langId, String period, String sort, String type) throws Exception {
        return api().post2("/contest/entry/page.json", params("id", id, "pageNo", pageNo, "pageSize", pageSize, "langId", langId, "period", period, "sort", sort, "type", type));
    }

    public static Result isContestJoined(String id) {
        return postQuietly("/contest/joined.json", params("id", id));
    }

    public final Result getContestLangHistory(String langId) throws Exception {
        return api().post2("/contest/lang/history.json", params("langId", langId));
    }

    public final Result getContestLangs() throws Exception {
        return api().post2("/contest/lang/list.json", new HashMap<String, Object>());
    }

    public final Result createMaterial(String content, String langId) throws Exception {
        return api().post2("/contest/material/create.json", params("content", content, "langId", langId));
    }

    public final Result getContestMembers(String id) throws Exception {
        return api().post2("/contest/member/list.json", params("id", id));
    }

    public final Result getContestStatus(String langId, String period) throws Exception {
        return api().post2("/lang_show/contest/status.json", params("langId", langId, "period", period));
    }

    public final Result markContestVisited(String id) throws Exception {
        return api().post2("/contest/visit.json", params("id", id));
    }

    public final Result complainCooperation(String id, List<Integer> reasons, String content, List<String> images) throws Exception {
        return api().post2("/cooperation/complain.json", params("id", id, "reasons", reasons, "content", content, "images", images));
    }

    public final Result confirmCooperation(String id, String score, String content) throws Exception {
        return api().post2("/cooperation/confirm.json", params("id", id, "score", score, "content", content));
    }

    public final Result createDynamicComment(String dynamicId, String content) throws Exception {
        return api().post2("/dynamic/comment/create.json", params("dynamicId", dynamicId, "content", content));
    }

    public final Result deleteDynamicComment(String dynamicId, String commentId) throws Exception {
        return api().post2("/dynamic/comment/delete.json", params("dynamicId", dynamicId, "commentId", commentId));
    }

    public final Result getCommentList(String dynamicId, String pageNo) throws Exception {
        return api().post2("/dynamic/comment/list.json", params("dynamicId", dynamicId, "pageNo", pageNo));
    }

    public final Result getDynamicCommentPage(String dynamicId, String pageNo, String pageSize) throws Exception {
        return api().post2("/dynamic/comment/page.json", params("dynamicId", dynamicId, "pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result createDynamic(String content, List<String> images, String audio, String audioSecond) throws Exception {
        return api().post2("/dynamic/create.json", params("content", content, "images", images, "audio", audio, "audioSecond", audioSecond));
    }

    public static Result deleteDynamic(String id) throws Exception {
        return api().post2("/dynamic/delete.json", params("id", id));
    }

    public final Result getDynamicDetail(String id, String commentId) throws Exception {
        return api().post2("/dynamic/detail.json", params("id", id, "commentId", commentId));
    }

    public final Result getEliteDynamics(String pageNo, String pageSize) throws Exception {
        return api().post2("/dynamic/elite.json", params("pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result likeDynamic(String id) throws Exception {
        return api().post2("/dynamic/like.json", params("id", id));
    }

    public static Result getDynamicLikerPage(int pageNo, int pageSize, String id) throws Exception {
        return api().post2("/dynamic/liker/page.json", params("pageNo", pageNo, "pageSize", pageSize, "id", id));
    }

    public final Result getAllDynamicPage(String memberId, String pageNo, String pageSize) throws Exception {
        return api().post2("/dynamic/member/page.json", params("memberId", memberId, "pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result getMergedDynamicPage(String pageNo, String pageSize) throws Exception {
        return api().post2("/dynamic/merged/page.json", params("pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result getDynamicPage(String pageNo, String pageSize) throws Exception {
        return api().post2("/dynamic/page.json", params("pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result createSignDynamic(String content, List<String> images, String audio, String audioSecond, String video) throws Exception {
        return api().post2("/dynamic/sign.json", params("content", content, "images", images, "audio", audio, "audioSecond", audioSecond, "video", video));
    }

    public final Result getDynamicTopList() throws Exception {
        return api().post2("/dynamic/top/list.json", new HashMap<String, Object>());
    }

    public final Result unlikeDynamic(String id) throws Exception {
        return api().post2("/dynamic/unlike.json", params("id", id));
    }

    public final Result getDynamicVideoLengthLimit() throws Exception {
        return api().post2("/dynamic/video/limit.json", new HashMap<String, Object>());
    }

    public static Result getVoiceParentPage(int pageNo, int pageSize, String id) throws Exception {
        return api().post2("/dynamic/voice/parent/page.json", params("pageNo", pageNo, "pageSize", pageSize, "id", id));
    }

    public static Result addFavorite(String id) throws Exception {
        return api().post2("/favorite/add.json", params("id", id));
    }

    public static Result addFavorite(String id, String type) {
        return postQuietly("/favorite/add.json", params("id", id, "type", type));
    }

    public static Result saveFavorite(String id, String type) throws Exception {
        return api().post2("/favorite/add.json", params("id", id, "type", type));
    }

    public final Result getFavorites() throws Exception {
        return api().post2("/favorite/list.json", new HashMap<String, Object>());
    }

    public final Result getFavoritesPage(String pageNo, String pageSize) throws Exception {
        return api().post2("/favorite/page.json", params("pageNo", pageNo, "pageSize", pageSize));
    }

    public static Result cancelFavorite(String id) throws Exception {
        return api().post2("/favorite/remove.json", params("id", id));
    }

    public static Result removeFavorite(String id) {
        return postQuietly("/favorite/remove.json", params("id", id));
    }

    public final Result queryCommentLikeOrJoin(String targetId, String type) throws Exception {
        return api().post2("/feed/interaction/list.json", params("targetId", targetId, "type", type));
    }

    public final Result queryLikeOrComment(String pageNo, String pageSize, String targetId, String targetType, String type) throws Exception {
        return api().post2("/feed/interaction/page.json", params("pageNo", pageNo, "pageSize", pageSize, "targetId", targetId, "targetType", targetType, "type", type));
    }

    public static Result getRelatedFeeds(String type, String id) throws Exception {
        return api().post2("/feed/related.json", params("type", type, "id", id));
    }

    public final Result getSharerCard(String pageNo, String pageSize, String targetId) throws Exception {
        return api().post2("/feed/sharer/page.json", params("pageNo", pageNo, "pageSize", pageSize, "targetId", targetId));
    }

    public final Result convertAudio(String id) {
        return postQuietly("/fmread/audio/convert.json", params("id", id));
    }

    public final Result createFmread(String title, String content, String langId, List<String> images, String record, String second) throws Exception {
        return api().post2("/fmread/create.json", params("title", title, "content", content, "langId", langId, "images", images, "record", record, "second", second));
    }

    public final Result delFmreadEssay(String id) throws Exception {
        return api().post2("/fmread/delete.json", params("id", id));
    }

    public static Result deleteFmread(String id) {
        return postQuietly("/fmread/delete.json", params("id", id));
    }

    public static Result getFmreadDetail(String id, String followId) {
        return postQuietly("/fmread/detail.json", params("id", id, "followId", followId));
    }

    public static Result getEliteFmread(String pageNo, String pageSize, String langId) throws Exception {
        return api().post2("/fmread/elite.json", params("pageNo", pageNo, "pageSize", pageSize, "langId", langId));
    }

    public final Result addFmreadComment(String id, String content, int type, String replyId) throws Exception {
        return api().post2("/fmread/follow/comment/create.json", params("id", id, "content", content, "type", type, "replyId", replyId));
    }

    public static Result createFmFollowComment(String id, String content) throws Exception {
        return api().post2("/fmread/follow/comment/create.json", params("id", id, "content", content));
    }

    public final Result deleteFmFollowComment(String id, String commentId) throws Exception {
        return api().post2("/fmread/follow/comment/delete.json", params("id", id, "commentId", commentId));
    }

    public final Result GETPGetfmrComments(String id, int type, int pageNo, int pageSize) throws Exception {
        return api().post2("/fmread/follow/comment/page.json", params("id", id, "type", type, "pageNo", pageNo, "pageSize", pageSize));
    }

    public static Result getFmFollowCommentPage(String id, int pageNo, int pageSize) throws Exception {
        return api().post2("/fmread/follow/comment/page.json", params("id", id, "pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result createFmFollow(String id, String record, int second, String content) throws Exception {
        return api().post2("/fmread/follow/create.json", params("id", id, "record", record, "second", second, "content", content));
    }

    public static Result deleteFmFollow(String fmrId, String id) throws Exception {
        return api().post2("/fmread/follow/delete.json", params("fmrId", fmrId, "id", id));
    }

    public final Result deleteFmreadFollow(String fmrId, String id) {
        return postQuietly("/fmread/follow/delete.json", params("fmrId", fmrId, "id", id));
    }

    public static Result deleteFollowRead(String id) throws Exception {
        return api().post2("/fmread/follow/delete.json", params("id", id));
    }

    public static Result likeFmFollow(String id) throws Exception {
        return api().post2("/fmread/follow/like.json", params("id", id));
    }

    public static Result getFmFollowPage(String id, int pageNo, int pageSize) throws Exception {
        return api().post2("/fmread/follow/page.json", params("id", id, "pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result getFmreadFollows(String id, int pageNo, int pageSize) {
        return postQuietly("/fmread/follow/page.json", params("id", id, "pageNo", pageNo, "pageSize", pageSize));
    }

    public static Result getFmFollowRecord(String id, String commentId) throws Exception {
        return api().post2("/fmread/follow/record.json", params("id", id, "commentId", commentId));
    }

    public final Result getfmrUsersRecord(String id, int type) throws Exception {
        return api().post2("/fmread/follow/record/page.json", params("id", id, "type", type));
    }

    public static Result unlikeFmFollow(String id) throws Exception {
        return api().post2("/fmread/follow/unlike.json", params("id", id));
    }

    public final Result createFmreadInvitation(String id, String memberId) throws Exception {
        return api().post2("/fmread/invite.json", params("id", id, "memberId", memberId));
    }

    public final Result inviteToFmread(String id) throws Exception {
        return api().post2("/fmread/invite/candidate.json", params("id", id));
    }

    public static Result likeFmread(String id) throws Exception {
        return api().post2("/fmread/like.json", params("id", id));
    }

    public static Result getFmreadPage(int pageNo, int pageSize, String id, String langIds, String memberId) throws Exception {
        return api().post2("/fmread/page.json", params("pageNo", pageNo, "pageSize", pageSize, "id", id, "langIds", langIds, "memberId", memberId));
    }

    public final Result sendFmrPraise(String id, String liked) {
        return postQuietly("/fmread/praise.json", params("id", id, "liked", liked));
    }

    public static Result unlikeFmread(String id) throws Exception {
        return api().post2("/fmread/unlike.json", params("id", id));
    }

    public final Result inviteFriend(String memberId) throws Exception {
        return api().post2("/friend/invite.json", params("memberId", memberId));
    }

    public final Result acceptFriendInvitation(String memberId) throws Exception {
        return api().post2("/friend/accept.json", params("memberId", memberId));
    }

    public final Result getFriends() throws Exception {
        return api().post2("/friend/list.json", new HashMap<String, Object>());
    }

    public static Result getFriends(String memberId) throws Exception {
        return api().post2("/friend/list.json", params("memberId", memberId));
    }

    public final Result removeFriend(String memberId) throws Exception {
        return api().post2("/friend/remove.json", params("memberId", memberId));
    }

    public final Result getGuestArticleDetail(String id) throws Exception {
        return api().post2("/guest/article/detail.json", params("id", id));
    }

    public final Result getGuestArticleReviseCard(int pageNo, int pageSize, String id) throws Exception {
        return api().post2("/guest/article/revise/card.json", params("pageNo", pageNo, "pageSize", pageSize, "id", id));
    }

    public final Result getGuestArticleRevisionCommentCard(String id) throws Exception {
        return api().post2("/guest/article/revise/comment/card.json", params("id", id));
    }

    public final Result getGuestArticleReviseDetail(String id) throws Exception {
        return api().post2("/guest/article/revise/detail.json", params("id", id));
    }

    public final Result getGuestContestDetail(String id) throws Exception {
        return api().post2("/guest/contest/detail.json", params("id", id));
    }

    public static Result getGuestDynamicComments(String id, String pageNo, String pageSize) throws Exception {
        return api().post2("/guest/dynamic/comment/page.json", params("id", id, "pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result getGuestDynamicDetail(String id) throws Exception {
        return api().post2("/guest/dynamic/detail.json", params("id", id));
    }

    public static Result getGuestDynamicPage(String pageNo, String pageSize) throws Exception {
        return api().post2("/guest/dynamic/page.json", params("pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result getGuestFmrDetail(String id) throws Exception {
        return api().post2("/guest/fmread/detail.json", params("id", id));
    }

    public final Result getGuestFmrFollowCommentCard(String id, int pageNo, int pageSize) throws Exception {
        return api().post2("/guest/fmread/follow/comment/page.json", params("id", id, "pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result getGuestFmrFollowDetail(String id) throws Exception {
        return api().post2("/guest/fmread/follow/detail.json", params("id", id));
    }

    public final Result getGuestFmrFollowCard(String id, int pageNo, int pageSize) throws Exception {
        return api().post2("/guest/fmread/follow/page.json", params("id", id, "pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result getGuestPracticeCommentsCard(String id) throws Exception {
        return api().post2("/guest/practice/comment/card.json", params("id", id));
    }

    public final Result getGuestPracticeDetail(String id) throws Exception {
        return api().post2("/guest/practice/detail.json", params("id", id));
    }

    public final Result getGuestQaAnswerCommentCard(String id) throws Exception {
        return api().post2("/guest/qa/answer/comment/card.json", params("id", id));
    }

    public final Result getGuestQaAnswerDetail(String id) throws Exception {
        return api().post2("/guest/qa/answer/detail.json", params("id", id));
    }

    public final Result getGuestQaAnswerCardPage(int pageNo, int pageSize, String id) throws Exception {
        return api().post2("/guest/qa/answer/page.json", params("pageNo", pageNo, "pageSize", pageSize, "id", id));
    }

    public final Result getGuestQaDetail(String id) throws Exception {
        return api().post2("/guest/qa/detail.json", params("id", id));
    }

    public final Result getGuestReadAloudPracticeCards(String pageNo, String pageSize, String contestId, String sort) throws Exception {
        return api().post2("/guest/read_aloud/practice/page.json", params("pageNo", pageNo, "pageSize", pageSize, "contestId", contestId, "sort", sort));
    }

    public final Result createGuestShare(String type, String id) throws Exception {
        return api().post2("/guest/share/create.json", params("type", type, "id", id));
    }

    public final Result getGuestStatus() {
        return postQuietly("/guest/status.json", new HashMap<String, Object>());
    }

    public final Result getGuestTranslationDetail(String id) throws Exception {
        return api().post2("/guest/trans/detail.json", params("id", id));
    }

    public final Result getGuestTranslationCommentCard(String id) throws Exception {
        return api().post2("/guest/trans/translated/comment/card.json", params("id", id));
    }

    public final Result getGuestTranslatedDetail(String id) throws Exception {
        return api().post2("/guest/trans/translated/detail.json", params("id", id));
    }

    public final Result getGuestTranslatedCardPage(int pageNo, int pageSize, String id) throws Exception {
        return api().post2("/guest/trans/translated/page.json", params("pageNo", pageNo, "pageSize", pageSize, "id", id));
    }

    public static Result addGuestVisit(String deviceId, String lon, String lat) throws Exception {
        return api().post2("/guest/visit.json", params("deviceId", deviceId, "lon", lon, "lat", lat));
    }

    public final Result getInvitationDetail(String id) throws Exception {
        return api().post2("/invitation/detail.json", params("id", id));
    }

    public static Result publishInvitation(String begin, String end, String type, String langId, String price, String note) throws Exception {
        return api().post2("/invitation/publish.json", params("begin", begin, "end", end, "type", type, "langId", langId, "price", com.garvira.framework.util.StringUtil.formatAmount(price), "note", note));
    }

    public static Result republishInvitation(String id) throws Exception {
        return api().post2("/invitation/republish.json", params("id", id));
    }

    public final Result getUnreadCount() throws Exception {
        return api().post2("/invitation/unread.json", new HashMap<String, Object>());
    }

    public final Result listLangLearn(String memberId) throws Exception {
        return api().post2("/lang/learn/list.json", params("memberId", memberId));
    }

    public static Result resetLearnLangs(List<String> langIds) throws Exception {
        return api().post2("/lang/learn/reset.json", params("langIds", langIds));
    }

    public final Result getLangToMatch(String langId, String keyword, int pageNo, int pageSize) throws Exception {
        return api().post2("/lang/match/page.json", params("langId", langId, "keyword", keyword, "pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result createLangTeach(String langId, String price) throws Exception {
        return api().post2("/lang/teach/create.json", params("langId", langId, "price", price));
    }

    public final Result deleteLangTeach(String id) throws Exception {
        return api().post2("/lang/teach/delete.json", params("id", id));
    }

    public final Result listLangTeach(String memberId) throws Exception {
        return api().post2("/lang/teach/list.json", params("memberId", memberId));
    }

    public final Result updateTeachPrice(String id, String price) throws Exception {
        return api().post2("/lang/teach/price/update.json", params("id", id, "price", price));
    }

    public final Result updateTeachWorkStatus(String id, String status) throws Exception {
        return api().post2("/lang/teach/status/update.json", params("id", id, "status", status));
    }

    public final Result createVideoComment(String id, String content) throws Exception {
        return api().post2("/lang_show/comment/create.json", params("id", id, "content", content));
    }

    public final Result getCommentDetail(String id) throws Exception {
        return api().post2("/lang_show/comment/detail.json", params("id", id));
    }

    public final Result likeVideoComment(String id) throws Exception {
        return api().post2("/lang_show/comment/like.json", params("id", id));
    }

    public final Result getVideoComments(String id, String commentId) throws Exception {
        return api().post2("/lang_show/comment/list.json", params("id", id, "commentId", commentId));
    }

    public final Result pageVideoComments(String id, String commentId, String pageNo, String pageSize) throws Exception {
        return api().post2("/lang_show/comment/page.json", params("id", id, "commentId", commentId, "pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result createCommentReply(String id, String content) throws Exception {
        return api().post2("/lang_show/comment/reply.json", params("id", id, "content", content));
    }

    public final Result unlikeVideoComment(String id) throws Exception {
        return api().post2("/lang_show/comment/unlike.json", params("id", id));
    }

    public final Result getLangShowJoinInfo() throws Exception {
        return api().post2("/lang_show/join/info.json", new HashMap<String, Object>());
    }

    public final Result submitLangShow(String video) throws Exception {
        return api().post2("/lang_show/submit.json", params("video", video));
    }

    public static Result getLangShowVideoDetail(String id) throws Exception {
        return api().post2("/lang_show/video/detail.json", params("id", id));
    }

    public static Result likeLangShowVideo(String id) throws Exception {
        return api().post2("/lang_show/video/like.json", params("id", id));
    }

    public final Result getMyVideos(String pageNo, String pageSize) throws Exception {
        return api().post2("/lang_show/video/mine.json", params("pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result getOtherVideosPage(String id, String pageNo, String pageSize, String langId, String period, String sort, String type) throws Exception {
        return api().post2("/lang_show/video/other/page.json", params("id", id, "pageNo", pageNo, "pageSize", pageSize, "langId", langId, "period", period, "sort", sort, "type", type));
    }

    public final Result getLangShowVideoPage(String memberId, String id) throws Exception {
        return api().post2("/lang_show/video/page.json", params("memberId", memberId, "id", id));
    }

    public final Result signLangShowVideo(String video) throws Exception {
        return api().post2("/lang_show/video/sign.json", params("video", video));
    }

    public final Result getVideoPageByStatus(String status, String langId, String period, String pageNo, String pageSize) throws Exception {
        return api().post2("/lang_show/video/status/page.json", params("status", status, "langId", langId, "period", period, "pageNo", pageNo, "pageSize", pageSize));
    }

    public static Result unlikeLangShowVideo(String id) throws Exception {
        return api().post2("/lang_show/video/unlike.json", params("id", id));
    }

    public final Result getLessonHistory() throws Exception {
        return api().post2("/lesson/history.json", new HashMap<String, Object>());
    }

    public final Result getProcessingLessons() throws Exception {
        return api().post2("/lesson/processing.json", new HashMap<String, Object>());
    }

    public static Result getLessonCenterRedpoint() throws Exception {
        return api().post2("/lesson/redpoint.json", new HashMap<String, Object>());
    }

    public final Result getUpcomingLessons(String pageNo, String pageSize) throws Exception {
        return api().post2("/lesson/upcoming.json", params("pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result getEndMatchList(String pageNo, String pageSize, String langId) throws Exception {
        return api().post2("/match/ended/page.json", params("pageNo", pageNo, "pageSize", pageSize, "langId", langId));
    }

    public final Result likeMatch(String id) throws Exception {
        return api().post2("/match/like.json", params("id", id));
    }

    public final Result getMatchList(String pageNo, String pageSize, String langId) throws Exception {
        return api().post2("/match/page.json", params("pageNo", pageNo, "pageSize", pageSize, "langId", langId));
    }

    public final Result unlikeMatch(String id) throws Exception {
        return api().post2("/match/unlike.json", params("id", id));
    }

    public final Result checkActiveLimitTime() throws Exception {
        return api().post2("/member/active/limit.json", new HashMap<String, Object>());
    }

    public final Result refreshActiveTime(String memberId) throws Exception {
        return api().post2("/member/active/refresh.json", params("memberId", memberId));
    }

    public final Result disableAdvise(String type) throws Exception {
        return api().post2("/member/advise/disable.json", params("type", type));
    }

    public final Result adviseLearnLang(String memberId) throws Exception {
        return api().post2("/member/advise/learn_lang.json", params("memberId", memberId));
    }

    public final Result adviseTeachLang(String memberId, String langId) throws Exception {
        return api().post2("/member/advise/teach_lang.json", params("memberId", memberId, "langId", langId));
    }

    public final Result matchThirdEmail(String code) throws Exception {
        return api().post2("/member/bind/email/match.json", params("code", code));
    }

    public final Result updateThirdEmail(String code, String password) throws Exception {
        return api().post2("/member/bind/email/update.json", params("code", code, "password", password));
    }

    public final Result validateThirdEmail(String email) throws Exception {
        return api().post2("/member/bind/email/validate.json", params("email", email));
    }

    public final Result matchThirdPhone(String code) throws Exception {
        return api().post2("/member/bind/phone/match.json", params("code", code));
    }

    public final Result updateThirdPhone(String code, String password) throws Exception {
        return api().post2("/member/bind/phone/update.json", params("code", code, "password", password));
    }

    public final Result validateThirdPhone(String phone, String cityCode) throws Exception {
        return api().post2("/member/bind/phone/validate.json", params("phone", phone, "cityCode", cityCode));
    }

    public static Result getBindStatus() throws Exception {
        return api().post2("/member/bind/status.json", new HashMap<String, Object>());
    }

    public final Result getLastChatTime(String memberId) throws Exception {
        return api().post2("/member/chat/last_time.json", params("memberId", memberId));
    }

    public final Result getUserInfoCount(String memberId) throws Exception {
        return api().post2("/member/count.json", params("memberId", memberId));
    }

    public static Result getMemberProfile(String memberId) throws Exception {
        return api().post2("/member/detail.json", params("memberId", memberId));
    }

    public final Result getOtherDevices(String memberId) throws Exception {
        return api().post2("/member/device.json", params("memberId", memberId));
    }

    public final Result submitDeviceInfo(String language) throws Exception {
        return api().post2("/member/device/submit.json", params("language", language));
    }

    public final Result addEduExp(String name, String studying, String description) throws Exception {
        return api().post2("/member/edu/add.json", params("name", name, "studying", studying, "description", description));
    }

    public final Result updateEduExp(String id, String name, String studying, String description) throws Exception {
        return api().post2("/member/edu/update.json", params("id", id, "name", name, "studying", studying, "description", description));
    }

    public final Result deleteEduExp(String id) throws Exception {
        return api().post2("/member/edu/delete.json", params("id", id));
    }

    public static Result checkEmailComplete() {
        return postQuietly("/member/email/check.json", new HashMap<String, Object>());
    }

    public final Result updateEmail(String code) throws Exception {
        return api().post2("/member/email/update.json", params("code", code));
    }

    public static Result validateEmail(String email, String password) throws Exception {
        return api().post2("/member/email/validate.json", params("email", email, "password", password));
    }

    public static Result getFollowerPage(String pageNo, String pageSize, String memberId) throws Exception {
        return api().post2("/member/fan/page.json", params("pageNo", pageNo, "pageSize", pageSize, "memberId", memberId));
    }

    public final Result followUser(String memberId) throws Exception {
        return api().post2("/member/follow.json", params("memberId", memberId));
    }

    public static Result getFollowPage(int pageNo, int pageSize) throws Exception {
        return api().post2("/member/follow/page.json", params("pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result getMemberInfo() throws Exception {
        return api().post2("/member/info.json", new HashMap<String, Object>());
    }

    public final Result setMemberInit() throws Exception {
        return api().post2("/member/init.json", new HashMap<String, Object>());
    }

    public final Result getLangLockStatus() throws Exception {
        return api().post2("/member/lang/lock.json", new HashMap<String, Object>());
    }

    public final Result changeLang(String langId) throws Exception {
        return api().post2("/member/lang/native/update.json", params("langId", langId));
    }

    public final Result insertSpeakLang(String langId, String level) throws Exception {
        return api().post2("/member/lang/speak/add.json", params("langId", langId, "level", level));
    }

    public static Result querySpeakLangs() throws Exception {
        return api().post2("/member/lang/speak/list.json", new HashMap<String, Object>());
    }

    public static Result removeSpeakLang(String langId) throws Exception {
        return api().post2("/member/lang/speak/remove.json", params("langId", langId));
    }

    public final Result notifyLanguageSwitch() throws Exception {
        return api().post2("/member/lang/switch.json", new HashMap<String, Object>());
    }

    public final Result getLastSeen(String memberId) throws Exception {
        return api().post2("/member/last_seen.json", params("memberId", memberId));
    }

    public final Result createLiker(String memberId) throws Exception {
        return api().post2("/member/like.json", params("memberId", memberId));
    }

    public static Result getLikePage(int pageNo, int pageSize) throws Exception {
        return api().post2("/member/like/page.json", params("pageNo", pageNo, "pageSize", pageSize));
    }

    public static Result getLikerChangesCard(String pageNo, String pageSize, String memberId) throws Exception {
        return api().post2("/member/liker/change.json", params("pageNo", pageNo, "pageSize", pageSize, "memberId", memberId));
    }

    public final Result getBindedMobileInfo() throws Exception {
        return api().post2("/member/mobile/info.json", new HashMap<String, Object>());
    }

    public final Result updatePassword(String oldPwd, String newPwd) throws Exception {
        return api().post2("/member/password/update.json", params("oldPwd", oldPwd, "newPwd", newPwd));
    }

    public final Result updatePhone(String code) throws Exception {
        return api().post2("/member/phone/update.json", params("code", code));
    }

    public final Result validatePhone(String phone, String password) throws Exception {
        return api().post2("/member/phone/validate.json", params("phone", phone, "password", password));
    }

    public static Result getProfile() throws Exception {
        return api().post2("/member/profile.json", new HashMap<String, Object>());
    }

    public final Result updateProfile(String field, String value) throws Exception {
        return api().post2("/member/profile/update.json", params(field, value));
    }

    public final Result updateProfile(String field, String value, String field2, String value2) throws Exception {
        return api().post2("/member/profile/update.json", params(field, value, field2, value2));
    }

    public final Result updateProfileList(String field, List<String> values) throws Exception {
        return api().post2("/member/profile/update.json", params(field, values));
    }

    public final Result bindAccount(String deviceId) throws Exception {
        return api().post2("/member/push/bind.json", params("deviceId", deviceId));
    }

    public final Result getRedPoints() throws Exception {
        return api().post2("/member/redpoint.json", new HashMap<String, Object>());
    }

    public final Result getPersonalRelationship(String memberId) throws Exception {
        return api().post2("/member/relationship.json", params("memberId", memberId));
    }

    public final Result getClassReminderSetting() throws Exception {
        return api().post2("/member/reminder/class.json", new HashMap<String, Object>());
    }

    public final Result disableClassReminder() throws Exception {
        return api().post2("/member/reminder/class/disable.json", new HashMap<String, Object>());
    }

    public final Result searchMembers(String pageNo, String pageSize, String learnLangId, String teachLangId, String nativeLangId, String fromAreaId, String atAreaId, String topics, String sort, String tagId) throws Exception {
        return api().post2("/member/search.json", params("pageNo", pageNo, "pageSize", pageSize, "learnLangId", learnLangId, "teachLangId", teachLangId, "nativeLangId", nativeLangId, "fromAreaId", fromAreaId, "atAreaId", atAreaId, "topics", topics, "sort", sort, "tagId", tagId));
    }

    public final Result getSettings() {
        return postQuietly("/member/setting.json", new HashMap<String, Object>());
    }

    public static Result getMemberStats() throws Exception {
        return api().post2("/member/stat.json", new HashMap<String, Object>());
    }

    public final Result banSuggestedMember(String memberId) throws Exception {
        return api().post2("/member/suggested/ban.json", params("memberId", memberId));
    }

    public final Result getSuggestedUsers(int pageNo, int pageSize) throws Exception {
        return api().post2("/member/suggested/page.json", params("pageNo", pageNo, "pageSize", pageSize));
    }

    public static Message2 getMemberSummary(String memberId, String targetId, boolean withRelation) throws Exception {
        return toMessage(api().post2("/member/summary.json", params("memberId", memberId, "targetId", targetId, "withRelation", withRelation)));
    }

    public final Result addMemberTag(boolean isNew, String id, String text, String type) throws Exception {
        return api().post2("/member/tag/add.json", params("isNew", isNew, "id", id, "text", text, "type", type));
    }

    public final Result searchMemberTags(String keyword, String type) throws Exception {
        return api().post2("/member/tag/search.json", params("keyword", keyword, "type", type));
    }

    public static Result updateTags(String type, List<String> ids) throws Exception {
        return api().post2("/member/tag/update.json", params("type", type, "ids", ids));
    }

    public final Result bindThirdAccount(String openId, String platform, String nickname) throws Exception {
        return api().post2("/member/third/bind.json", params("openId", openId, "platform", platform, "nickname", nickname));
    }

    public final Result getThirdPartiesDetails() {
        return postQuietly("/member/third/detail.json", new HashMap<String, Object>());
    }

    public final Result getThirdPartyInfos() throws Exception {
        return api().post2("/member/third/list.json", new HashMap<String, Object>());
    }

    public final Result unbindThirdAccount(String platform) throws Exception {
        return api().post2("/member/third/unbind.json", params("platform", platform));
    }

    public final boolean isRecommendTipDone() throws Exception {
        Result result = api().post2("/member/tip/recommend.json", new HashMap<String, Object>());
        return result.success && Boolean.parseBoolean(String.valueOf(result.data));
    }

    public final Result unfollowUser(String memberId) throws Exception {
        return api().post2("/member/unfollow.json", params("memberId", memberId));
    }

    public final Result removeLiker(String memberId) throws Exception {
        return api().post2("/member/unlike.json", params("memberId", memberId));
    }

    public final Result addWorkExp(String title, String leave, String content) throws Exception {
        return api().post2("/member/work/add.json", params("title", title, "leave", leave, "content", content));
    }

    public final Result deleteWorkExp(String id) throws Exception {
        return api().post2("/member/work/delete.json", params("id", id));
    }

    public static Result updateWorkExp(String id, String title, String leave, String content) throws Exception {
        return api().post2("/member/work/update.json", params("id", id, "title", title, "leave", leave, "content", content));
    }

    public final Result createMmtComment(String id, String type, String content) throws Exception {
        return api().post2("/mmt/comment/create.json", params("id", id, "type", type, "content", content));
    }

    public final Result createLangMmt(String langId, String id) throws Exception {
        return api().post2("/mmt/create.json", params("langId", langId, "id", id));
    }

    public final Result getLangMmtDetail(String id) throws Exception {
        return api().post2("/mmt/detail.json", params("id", id));
    }

    public final Result endMmt(String id) throws Exception {
        return api().post2("/mmt/end.json", params("id", id));
    }

    public final Result getLangMmtInfo(String id) throws Exception {
        return api().post2("/mmt/info.json", params("id", id));
    }

    public final Result listLearnMmt(String pageNo, String pageSize, String memberId, String langId) throws Exception {
        return api().post2("/mmt/learn/page.json", params("pageNo", pageNo, "pageSize", pageSize, "memberId", memberId, "langId", langId));
    }

    public final Result listMmtTeach(String pageNo, String pageSize, String memberId, String langId) throws Exception {
        return api().post2("/mmt/teach/page.json", params("pageNo", pageNo, "pageSize", pageSize, "memberId", memberId, "langId", langId));
    }

    public final Result updateMmcTime(String id) throws Exception {
        return api().post2("/mmt/time/update.json", params("id", id));
    }

    public final Result addPhoto(String uri, String summary, String checked) throws Exception {
        return api().post2("/photo/add.json", params("uri", uri, "summary", summary, "checked", checked));
    }

    public final Result deletePhoto(String id) throws Exception {
        return api().post2("/photo/delete.json", params("id", id));
    }

    public static Result getPhoto(String id) throws Exception {
        return api().post2("/photo/detail.json", params("id", id));
    }

    public final Result likePhoto(String id) throws Exception {
        return api().post2("/photo/like.json", params("id", id));
    }

    public static Result getPhotoLikerPage(int pageNo, int pageSize, String id) throws Exception {
        return api().post2("/photo/liker/page.json", params("pageNo", pageNo, "pageSize", pageSize, "id", id));
    }

    public static Result getPersonalPhotos(String memberId, int pageNo, int pageSize) throws Exception {
        return api().post2("/photo/member/page.json", params("memberId", memberId, "pageNo", pageNo, "pageSize", pageSize));
    }

    public static Result getPhotoPage(int pageNo, int pageSize) throws Exception {
        return api().post2("/photo/page.json", params("pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result unlikePhoto(String id) throws Exception {
        return api().post2("/photo/unlike.json", params("id", id));
    }

    public final Result updatePhotoSummary(String id, String summary) throws Exception {
        return api().post2("/photo/update.json", params("id", id, "summary", summary));
    }

    public static Result deleteFeed(String id, String type) throws Exception {
        return api().post2("/post/delete.json", params("id", id, "type", type));
    }

    public final Result getHiddenPosts() throws Exception {
        return api().post2("/post/hidden/list.json", new HashMap<String, Object>());
    }

    public final Result getHiddenPostPage(String pageNo, String pageSize) throws Exception {
        return api().post2("/post/hidden/page.json", params("pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result hidePost(String id) {
        return postQuietly("/post/hide.json", params("id", id));
    }

    public static Result hidePost(String id, String type) throws Exception {
        return api().post2("/post/hide.json", params("id", id, "type", type));
    }

    public static Result likePost(String id) throws Exception {
        return api().post2("/post/like.json", params("id", id));
    }

    public final Result reportFeed(String id, String type) throws Exception {
        return api().post2("/post/report.json", params("id", id, "type", type));
    }

    public static Result unhideFeed(String id) throws Exception {
        return api().post2("/post/unhide.json", params("id", id));
    }

    public static Result unhidePost(String id) {
        return postQuietly("/post/unhide.json", params("id", id));
    }

    public static Result unlikePost(String id) throws Exception {
        return api().post2("/post/unlike.json", params("id", id));
    }

    public final Result getPracticeCommentsCard(String id) throws Exception {
        return api().post2("/practice/comment/card.json", params("id", id));
    }

    public final Result createPracticeComment(String id, String content) throws Exception {
        return api().post2("/practice/comment/create.json", params("id", id, "comment", content));
    }

    public final Result deletePracticeComment(String id, String commentId) throws Exception {
        return api().post2("/practice/comment/delete.json", params("id", id, "commentId", commentId));
    }

    public final Result likeComment(String memberId, String id) throws Exception {
        return api().post2("/practice/comment/like.json", params("memberId", memberId, "id", id));
    }

    public final Result unlikeComment(String memberId, String id) throws Exception {
        return api().post2("/practice/comment/unlike.json", params("memberId", memberId, "id", id));
    }

    public final Result createPractice(String id, String record, String second) throws Exception {
        return api().post2("/practice/create.json", params("id", id, "record", record, "second", second));
    }

    public final Result getPracticeDetail(String id, String commentId) throws Exception {
        return api().post2("/practice/detail.json", params("id", id, "commentId", commentId));
    }

    public final Result getQaAnswerCommentCard(String id) throws Exception {
        return api().post2("/qa/answer/comment/card.json", params("id", id));
    }

    public final Result createQaAnswerComment(String id, String content) throws Exception {
        return api().post2("/qa/answer/comment/create.json", params("id", id, "comment", content));
    }

    public final Result deleteQaAnswerComment(String id, String commentId) throws Exception {
        return api().post2("/qa/answer/comment/delete.json", params("id", id, "commentId", commentId));
    }

    public final Result createQaAnswer(String id, String content) throws Exception {
        return api().post2("/qa/answer/create.json", params("id", id, "content", content));
    }

    public static Result deleteQaAnswer(String id) throws Exception {
        return api().post2("/qa/answer/delete.json", params("id", id));
    }

    public final Result getQaAnswerDetail(String id, String commentId) throws Exception {
        return api().post2("/qa/answer/detail.json", params("id", id, "commentId", commentId));
    }

    public final Result likeQaAnswer(String id) throws Exception {
        return api().post2("/qa/answer/like.json", params("id", id));
    }

    public static Result getQaAnswerCardPage(int pageNo, int pageSize, String id) throws Exception {
        return api().post2("/qa/answer/page.json", params("pageNo", pageNo, "pageSize", pageSize, "id", id));
    }

    public final Result unlikeQaAnswer(String id) throws Exception {
        return api().post2("/qa/answer/unlike.json", params("id", id));
    }

    public final Result getQaCard(String pageNo, String pageSize, String id, String langId) throws Exception {
        return api().post2("/qa/card.json", params("pageNo", pageNo, "pageSize", pageSize, "id", id, "langId", langId));
    }

    public final Result createQa(List<String> langIds, String title, String content, List<String> images) throws Exception {
        return api().post2("/qa/create.json", params("langIds", langIds, "title", title, "content", content, "images", images));
    }

    public final Result deleteQa(String id) throws Exception {
        return api().post2("/qa/delete.json", params("id", id));
    }

    public static Result getQaDetail(String id, String answerId) throws Exception {
        return api().post2("/qa/detail.json", params("id", id, "answerId", answerId));
    }

    public final Result getEliteQa(String pageNo, String pageSize, String langId) throws Exception {
        return api().post2("/qa/elite.json", params("pageNo", pageNo, "pageSize", pageSize, "langId", langId));
    }

    public static Result getHotQuestionList(String pageNo, String pageSize, String langId) throws Exception {
        return api().post2("/qa/hot.json", params("pageNo", pageNo, "pageSize", pageSize, "langId", langId));
    }

    public final Result createQaInvitation(String id, String memberId) throws Exception {
        return api().post2("/qa/invite.json", params("id", id, "memberId", memberId));
    }

    public final Result inviteToQa(String id) throws Exception {
        return api().post2("/qa/invite/candidate.json", params("id", id));
    }

    public static Result likeQa(String id) throws Exception {
        return api().post2("/qa/like.json", params("id", id));
    }

    public static Result getQuestionList(String pageNo, String category, String keyword, String langId) throws Exception {
        return api().post2("/qa/page.json", params("pageNo", pageNo, "category", category, "keyword", keyword, "langId", langId));
    }

    public static Result unlikeQa(String id) throws Exception {
        return api().post2("/qa/unlike.json", params("id", id));
    }

    public final Result getRadioAreas() throws Exception {
        return api().post2("/radio/area/list.json", new HashMap<String, Object>());
    }

    public final Result addRadioCollection(String id) throws Exception {
        return api().post2("/radio/collection/add.json", params("id", id));
    }

    public static Result getRadioCollectionCards(String pageNo, String pageSize) throws Exception {
        return api().post2("/radio/collection/page.json", params("pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result removeRadioCollection(String id) throws Exception {
        return api().post2("/radio/collection/remove.json", params("id", id));
    }

    public static Result modifyRadioCollection(List<String> ids) throws Exception {
        return api().post2("/radio/collection/update.json", params("ids", ids));
    }

    public final Result getRadioLangs() throws Exception {
        return api().post2("/radio/lang/list.json", new HashMap<String, Object>());
    }

    public final Result getRadioCards(String pageNo, String pageSize, String area, String langId, String genre) throws Exception {
        return api().post2("/radio/page.json", params("pageNo", pageNo, "pageSize", pageSize, "area", area, "langId", langId, "genre", genre));
    }

    public final Result addRecentlyRadio(String id) throws Exception {
        return api().post2("/radio/recent/add.json", params("id", id));
    }

    public final Result getRecentlyRadioCards(String pageNo, String pageSize) throws Exception {
        return api().post2("/radio/recent/page.json", params("pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result getRadioStatus() throws Exception {
        return api().post2("/radio/status.json", new HashMap<String, Object>());
    }

    public final Result getRankingScores(String type, String pageNo, String pageSize, String teachLangId, String learnLangId, String nativeLangId) throws Exception {
        return api().post2("/ranking/score/page.json", params("type", type, "pageNo", pageNo, "pageSize", pageSize, "teachLangId", teachLangId, "learnLangId", learnLangId, "nativeLangId", nativeLangId));
    }

    public final Result getClosedReadAloudCards(String pageNo, String pageSize, String langIds) throws Exception {
        return api().post2("/read_aloud/closed/page.json", params("pageNo", pageNo, "pageSize", pageSize, "langIds", langIds));
    }

    public final Result getEndedReadAloudCards(String pageNo, String pageSize, String langId) throws Exception {
        return api().post2("/read_aloud/ended/page.json", params("pageNo", pageNo, "pageSize", pageSize, "langId", langId));
    }

    public final Result likeReadAloud(String id) {
        return postQuietly("/read_aloud/like.json", params("id", id));
    }

    public final Result getReadAloudPracticeCards(String pageNo, String pageSize, String contestId, String sort) {
        return postQuietly("/read_aloud/practice/page.json", params("pageNo", pageNo, "pageSize", pageSize, "contestId", contestId, "sort", sort));
    }

    public final Result getUnclosedReadAloudCards(String pageNo, String pageSize, String langIds) throws Exception {
        return api().post2("/read_aloud/progress/page.json", params("pageNo", pageNo, "pageSize", pageSize, "langIds", langIds));
    }

    public final Result unlikeReadAloud(String id) {
        return postQuietly("/read_aloud/unlike.json", params("id", id));
    }

    public final Result unlikeVote(String id, String memberId) {
        return postQuietly("/read_aloud/unvote.json", params("id", id, "memberId", memberId));
    }

    public final Result likeVote(String id, String memberId) {
        return postQuietly("/read_aloud/vote.json", params("id", id, "memberId", memberId));
    }

    public final Result getRecruitCount() throws Exception {
        return api().post2("/recruit/count.json", new HashMap<String, Object>());
    }

    public final Result getRecruitDetail(String memberId) throws Exception {
        return api().post2("/recruit/detail.json", params("memberId", memberId));
    }

    public final Result getRecruitInfo() throws Exception {
        return api().post2("/recruit/info.json", new HashMap<String, Object>());
    }

    public final Result listRecruits(String pageNo, String pageSize) throws Exception {
        return api().post2("/recruit/page.json", params("pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result getRecruitRedpoint() throws Exception {
        return api().post2("/recruit/redpoint.json", new HashMap<String, Object>());
    }

    public final Result getRecruitStatus() throws Exception {
        return api().post2("/recruit/status.json", new HashMap<String, Object>());
    }

    public final Result createShare(String type, String id) throws Exception {
        return api().post2("/share/create.json", params("type", type, "id", id));
    }

    public static void reportInBackground(final String shareId, final String shareType, final String platform) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("id", shareId);
                params.put("type", shareType);
                params.put("platform", platform);
                postQuietly("/share/report.json", params);
            }
        }).start();
    }

    public final Result searchAllTags(String keyword) throws Exception {
        return api().post2("/tag/search.json", params("keyword", keyword));
    }

    public final Result applyLastFailRecord() throws Exception {
        return api().post2("/teacher/apply/last_fail.json", new HashMap<String, Object>());
    }

    public static Result hasSentTeachingApply() throws Exception {
        return api().post2("/teacher/apply/sent.json", new HashMap<String, Object>());
    }

    public final Result signApplyTeachingQualification(String nativeLangId, String fromAreaId, String introduction, String avatar, String teachLangs, List<JSONObject> certificates) throws Exception {
        return api().post2("/teacher/apply/sign.json", params("nativeLangId", nativeLangId, "fromAreaId", fromAreaId, "introduction", introduction, "avatar", avatar, "teachLangs", teachLangs, "certificates", certificates));
    }

    public static Result getTeacherApplyState() throws Exception {
        return api().post2("/teacher/apply/state.json", new HashMap<String, Object>());
    }

    public final Result getTeacherApplyStatus() throws Exception {
        return api().post2("/teacher/apply/status.json", new HashMap<String, Object>());
    }

    public final Result goTeacherQualificationApply(String field, String value) throws Exception {
        return api().post2("/teacher/apply/update.json", params("type", field, field, value));
    }

    public final Result goTeacherQualificationApplyWithField(String type, String field, String value) throws Exception {
        return api().post2("/teacher/apply/update.json", params("type", type, field, value));
    }

    public final Result getTeacherCard(String pageNo, String pageSize, String area, String subject, String gender, String motherTongue) throws Exception {
        return api().post2("/teacher/card.json", params("pageNo", pageNo, "pageSize", pageSize, "area", area, "subject", subject, "gender", gender, "motherTongue", motherTongue));
    }

    public static Result removeCertificate(String id) throws Exception {
        return api().post2("/teacher/certificate/remove.json", params("id", id));
    }

    public static Result getTeachersCfgLimit() throws Exception {
        return api().post2("/teacher/config/limit.json", new HashMap<String, Object>());
    }

    public final Result addTeachingLanguage(String langId, int level) throws Exception {
        return api().post2("/teacher/lang/add.json", params("langId", langId, "level", level));
    }

    public final Result getTeacherLanguageInfo(String memberId, String langId) throws Exception {
        return api().post2("/teacher/lang/info.json", params("memberId", memberId, "langId", langId));
    }

    public final Result checkTeachingQualificationBeforeRequest(String memberId) throws Exception {
        return api().post2("/teacher/qualification/check.json", params("memberId", memberId));
    }

    public final Result banSuggestTutor(String memberId) throws Exception {
        return api().post2("/teacher/suggested/ban.json", params("memberId", memberId));
    }

    public final Result removeSuggestTutor(String memberId) throws Exception {
        return api().post2("/teacher/suggested/remove.json", params("memberId", memberId));
    }

    public final Result getTeachersSwitchOff() throws Exception {
        return api().post2("/teacher/switch/off.json", new HashMap<String, Object>());
    }

    public final Result getTeachersSwitchBtnStatus() throws Exception {
        return api().post2("/teacher/switch/status.json", new HashMap<String, Object>());
    }

    public final Result getTutorCard(String langId) throws Exception {
        return api().post2("/teacher/tutor/card.json", params("langId", langId));
    }

    public final Result getTeachingVideoAnswerCommentCard(String id) throws Exception {
        return api().post2("/teaching_video/answer/comment/card.json", params("id", id));
    }

    public final Result createTeachingVideoAnswerComment(String id, String content) throws Exception {
        return api().post2("/teaching_video/answer/comment/create.json", params("id", id, "content", content));
    }

    public final Result answerTeachingVideo(String id, String content) throws Exception {
        return api().post2("/teaching_video/answer/create.json", params("id", id, "content", content));
    }

    public final Result getTeachingVideoAnswerDetail(String id, String commentId) throws Exception {
        return api().post2("/teaching_video/answer/detail.json", params("id", id, "commentId", commentId));
    }

    public final Result likeTeachingVideoAnswer(String id) throws Exception {
        return api().post2("/teaching_video/answer/like.json", params("id", id));
    }

    public final Result listTeachingVideoAnswers(String pageNo, String pageSize, String id) throws Exception {
        return api().post2("/teaching_video/answer/page.json", params("pageNo", pageNo, "pageSize", pageSize, "id", id));
    }

    public final Result unlikeTeachingVideoAnswer(String id) throws Exception {
        return api().post2("/teaching_video/answer/unlike.json", params("id", id));
    }

    public final Result getTeachingAnswerVideoDetail(String id, String memberId) throws Exception {
        return api().post2("/teaching_video/answer/video.json", params("id", id, "memberId", memberId));
    }

    public final Result sendVideoComment(String id, String content) throws Exception {
        return api().post2("/teaching_video/comment/create.json", params("id", id, "content", content));
    }

    public final Result getTeachingVideoComments(String pageNo, String pageSize, String id) throws Exception {
        return api().post2("/teaching_video/comment/page.json", params("pageNo", pageNo, "pageSize", pageSize, "id", id));
    }

    public final Result getTeachingVideoDetail(String id) throws Exception {
        return api().post2("/teaching_video/detail.json", params("id", id));
    }

    public final Result likeTeachingVideo(String id) throws Exception {
        return api().post2("/teaching_video/like.json", params("id", id));
    }

    public static Result getTeachingVideoList(String pageNo, String pageSize, String langId, String memberId) throws Exception {
        return api().post2("/teaching_video/page.json", params("pageNo", pageNo, "pageSize", pageSize, "langId", langId, "memberId", memberId));
    }

    public static Result addVideoTag(String content) throws Exception {
        return api().post2("/teaching_video/tag/add.json", params("content", content));
    }

    public static Result showVideoTags() throws Exception {
        return api().post2("/teaching_video/tag/list.json", new HashMap<String, Object>());
    }

    public static Result updateVideoTag(String id, String content) throws Exception {
        return api().post2("/teaching_video/tag/update.json", params("id", id, "content", content));
    }

    public final Result unlikeTeachingVideo(String id) throws Exception {
        return api().post2("/teaching_video/unlike.json", params("id", id));
    }

    public static Result getGroup(String id) throws Exception {
        return api().post2("/tencent_im/group/base.json", params("id", id));
    }

    public static Message2 getGroupInfo(String groupId) throws Exception {
        Result result = api().post2("/tencent_im/group/base.json", params("id", groupId));
        Message2 group = new Message2();
        if (result.success) {
            JSONObject data = new JSONObject(result.data.toString());
            group.name = data.optString("name");
            group.avatar = data.optString("faceUrl");
        } else {
            group.code = -1;
        }
        return group;
    }

    public final Message2 getGroupInfo(String memberId, String groupId) throws Exception {
        Result result = api().post2("/tencent_im/group/base.json", params("memberId", memberId, "id", groupId));
        JSONObject data = result.success ? new JSONObject(result.data.toString()) : new JSONObject();
        Message2 message = new Message2();
        message.title = data.optString("id");
        message.content = data.optString("name");
        message.sender = data.optString("faceUrl");
        return message;
    }

    public final Result createGroup(String name, String introduction, String faceUrl, String languageId) throws Exception {
        return api().post2("/tencent_im/group/create.json", params("name", name, "introduction", introduction, "faceUrl", faceUrl, "languageId", languageId));
    }

    public final Result inviteToChatroom(String groupId, String memberId) throws Exception {
        return api().post2("/tencent_im/group/invite.json", params("groupId", groupId, "memberId", memberId));
    }

    public final Result sendChatroomInvitation(String groupId) throws Exception {
        return api().post2("/tencent_im/group/invite/candidate.json", params("groupId", groupId));
    }

    public final Result joinGroup(String groupId) throws Exception {
        return api().post2("/tencent_im/group/join.json", params("groupId", groupId));
    }

    public final Result getMyJoinedGroups() throws Exception {
        return api().post2("/tencent_im/group/joined.json", new HashMap<String, Object>());
    }

    public static Result getPersonalGroup(String memberId) throws Exception {
        return api().post2("/tencent_im/group/joined.json", params("memberId", memberId));
    }

    public static Result getChatroomMaxLimit() throws Exception {
        return api().post2("/tencent_im/group/max_limit.json", new HashMap<String, Object>());
    }

    public final Result getGroupMemberPage(String groupId, String pageNo, String pageSize) throws Exception {
        return api().post2("/tencent_im/group/member/page.json", params("groupId", groupId, "pageNo", pageNo, "pageSize", pageSize));
    }

    public static Result getGroupList(String pageNo, String pageSize, String subtitle, String keyword) throws Exception {
        return api().post2("/tencent_im/group/page.json", params("pageNo", pageNo, "pageSize", pageSize, "subtitle", subtitle, "keyword", keyword));
    }

    public final Result quitGroup(String groupId) throws Exception {
        return api().post2("/tencent_im/group/quit.json", params("groupId", groupId));
    }

    public final Result banSuggestedGroup(String groupId) throws Exception {
        return api().post2("/tencent_im/group/suggested/ban.json", params("groupId", groupId));
    }

    public final Result getSuggestedGroups(int pageNo, int pageSize) throws Exception {
        return api().post2("/tencent_im/group/suggested/page.json", params("pageNo", pageNo, "pageSize", pageSize));
    }

    public final Result removeSuggestRoom(String groupId) throws Exception {
        return api().post2("/tencent_im/group/suggested/remove.json", params("groupId", groupId));
    }

    public final Result sendGroupTip(String groupId, String flag) throws Exception {
        return api().post2("/tencent_im/group/tip.json", params("groupId", groupId, "flag", flag));
    }

    public final Result getGroupMsgTipList() throws Exception {
        return api().post2("/tencent_im/group/tip/list.json", new HashMap<String, Object>());
    }

    public final Result updateGroup(String groupId, String name, String introduction, String faceUrl, String languageId) throws Exception {
        return api().post2("/tencent_im/group/update.json", params("groupId", groupId, "name", name, "introduction", introduction, "faceUrl", faceUrl, "languageId", languageId));
    }

    public final Result createTranslationPost(String title, String content, String langId, String targetLangId, List<String> images) throws Exception {
        return api().post2("/trans/create.json", params("title", title, "content", content, "langId", langId, "targetLangId", targetLangId, "images", images));
    }

    public final Result deleteTrans(String id) throws Exception {
        return api().post2("/trans/delete.json", params("id", id));
    }

    public static Result getTranslationDetail(String id, String translatedId) throws Exception {
        return api().post2("/trans/detail.json", params("id", id, "translatedId", translatedId));
    }

    public static Result getEliteTranslations(String pageNo, String pageSize, String learnLangIds, String langId) throws Exception {
        return api().post2("/trans/elite.json", params("pageNo", pageNo, "pageSize", pageSize, "learnLangIds", learnLangIds, "langId", langId));
    }

    public final Result createTranslationInvitation(String id, String memberId) throws Exception {
        return api().post2("/trans/invite.json", params("id", id, "memberId", memberId));
    }

    public final Result inviteToTranslation(String id) throws Exception {
        return api().post2("/trans/invite/candidate.json", params("id", id));
    }

    public static Result likeTrans(String id) throws Exception {
        return api().post2("/trans/like.json", params("id", id));
    }

    public static Result getTranslationCardPage(int pageNo, int pageSize, String id, String langId, String targetLangId) throws Exception {
        return api().post2("/trans/page.json", params("pageNo", pageNo, "pageSize", pageSize, "id", id, "langId", langId, "targetLangId", targetLangId));
    }

    public final Result getTranslationCommentCard(String id) throws Exception {
        return api().post2("/trans/translated/comment/card.json", params("id", id));
    }

    public final Result createTranslationComment(String id, String content) throws Exception {
        return api().post2("/trans/translated/comment/create.json", params("id", id, "comment", content));
    }

    public final Result deleteTranslatedComment(String id, String commentId) throws Exception {
        return api().post2("/trans/translated/comment/delete.json", params("id", id, "commentId", commentId));
    }

    public final Result createTranslation(String id, String content) throws Exception {
        return api().post2("/trans/translated/create.json", params("id", id, "content", content));
    }

    public static Result deleteTranslation(String id) throws Exception {
        return api().post2("/trans/translated/delete.json", params("id", id));
    }

    public final Result getTranslatedDetailByComment(String id, String commentId) throws Exception {
        return api().post2("/trans/translated/detail.json", params("id", id, "commentId", commentId));
    }

    public static Result likeTranslation(String id) throws Exception {
        return api().post2("/trans/translated/like.json", params("id", id));
    }

    public static Result getTranslatedCardPage(int pageNo, int pageSize, String id) throws Exception {
        return api().post2("/trans/translated/page.json", params("pageNo", pageNo, "pageSize", pageSize, "id", id));
    }

    public static Result unlikeTranslation(String id) throws Exception {
        return api().post2("/trans/translated/unlike.json", params("id", id));
    }

    public static Result unlikeTrans(String id) throws Exception {
        return api().post2("/trans/unlike.json", params("id", id));
    }

    public final Result getWalletDetailList(String offset, String pageSize) throws Exception {
        return api().post2("/wallet/detail/page.json", params("offset", offset, "pageSize", pageSize));
    }

    public final Result getFreezeDetail(String begin, String end) throws Exception {
        return api().post2("/wallet/freeze.json", params("begin", begin, "end", end));
    }

    public static Result getWalletInfo() throws Exception {
        return api().post2("/wallet/info.json", new HashMap<String, Object>());
    }

    public static Result rechargeByAlipay(String amount) throws Exception {
        return api().post2("/wallet/recharge/alipay.json", params("amount", amount));
    }

    public final Result queryAlipayOrder(String id) throws Exception {
        return api().post2("/wallet/recharge/alipay/order.json", params("id", id));
    }

    public static Result rechargeByPaypal(String amount) throws Exception {
        return api().post2("/wallet/recharge/paypal.json", params("amount", amount));
    }

    public final Result queryPaypalOrder(String id) throws Exception {
        return api().post2("/wallet/recharge/paypal/order.json", params("id", id));
    }

    public static Result rechargeByWechat(String amount) throws Exception {
        return api().post2("/wallet/recharge/wechat.json", params("amount", amount));
    }

    public final Result queryWechatOrder(String id) throws Exception {
        return api().post2("/wallet/recharge/wechat/order.json", params("id", id));
    }

    public final Result createWithdraw(String amount, String type, String account) throws Exception {
        return api().post2("/wallet/withdraw/create.json", params("amount", com.garvira.framework.util.StringUtil.formatAmount(amount), "type", type, "account", account));
    }

    public final Result getMyWithdrawList(String offset, String pageSize) throws Exception {
        return api().post2("/wallet/withdraw/page.json", params("offset", offset, "pageSize", pageSize));
    }

    public static Contact getActiveLogin() {
        PrefStore store = PrefStore.open("login");
        String uid = (String) store.get("uid", "");
        if (uid.length() == 0)
            return null;
        Contact login = new Contact();
        login.uid = uid;
        login.name = uid;
        login.token = (String) store.get("token", "");
        return login;
    }

    public final Result getCachedUserInfo() {
        Contact login = getActiveLogin();
        Result rs = new Result();
        rs.success = login != null;
        rs.data = login != null ? login.uid : null;
        return rs;
    }

    public final Message2 getConversationInfo(Context context, String memberId, boolean withRelation) throws Exception {
        return getMemberSummary(AppContext.instance.getMemberId(), memberId, withRelation);
    }

    public final void saveLoginLocally(String id, String token) {
        PrefStore store = PrefStore.open("login");
        store.put("uid", id);
        store.put("token", token);
    }
}
