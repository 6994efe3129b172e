/*
 * Drives a one-to-one chat screen around a VoIPCallFragment. The constructor fetches the other
 * member's summary in the background, then fills the header views, starts history and price
 * loading, and requests two appointment timetables. Each timetable result stores the first
 * upcoming period holding a status "3" appointment into either the my* or the other* fields. It
 * then re-runs checkAppointmentWindow, which writes the minutes left into the static
 * UserPriceListActivity.minutesLeft. sendImages compresses local pictures, sends them through
 * NotificationSender and merges the resulting messages into the fragment's chat adapter in id
 * order, using memberId, which stays null until the summary task completes.
 */
package com.garvira.talkeer.presentation.chat;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.api.bean.ChatMessage;
import com.garvira.framework.api.bean.Message2;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.BitmapUtils;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StorageUtils;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.view.activity.pay.UserPriceListActivity;
import com.garvira.talkeer.presentation.view.adapter.VideoListAdapter;
import com.garvira.talkeer.presentation.view.base.ChatHistoryLoader;
import com.garvira.talkeer.presentation.view.base.LanguagePriceTask;
import com.garvira.talkeer.presentation.view.base.VoIPCallFragment;
import com.garvira.talkeer.util.LogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class ChatPresenter2 extends ChatPresenter {
    /**
     * Kept with its concrete type because this class reaches its binding, chatAdapter and
     * scrollToBottom.
     */
    public VoIPCallFragment callFragment;
    /**
     * Null until the summary task finishes, then the summary's title; used as the timetable target
     * and as the picture receiver in sendImages.
     */
    public String memberId;
    /**
     * Id handed to getMemberSummary together with the logged-in member's id.
     */
    String userId;

    /**
     * Set from the summary content, and stays empty when the summary has none.
     */
    public String nickname = "";

    /**
     * Id of the appointment whose period set myBegin; both are written in the same step.
     */
    String myAppointmentId;
    String otherAppointmentId;
    /**
     * Begin values are epoch-millisecond strings from the timetable, compared with
     * System.currentTimeMillis(); an empty string means none found yet, which the code tests as
     * length above 2 or below 2.
     */
    String myBegin = "";
    String otherBegin = "";
    /**
     * Id of whichever stored appointment starts first; chosen only when both begins are known.
     */
    String nextAppointmentId;

    public ChatPresenter2(VoIPCallFragment view, final String userId) {
        super(view);
        this.callFragment = view;
        this.userId = userId;

        new RxTask<Message2>() {
            @Override
            public void work(Subscriber<? super Message2> subscriber) throws Throwable {
                com.garvira.framework.api.MemberInteractor interactor = SingletonCache.getInstance(com.garvira.framework.api.MemberInteractor.class);
                subscriber.onNext(interactor.getMemberSummary(Application.instance2.getMemberId(), userId, false));
            }

            @Override
            public void onResult(Message2 result) {
                // Must be set before loadAppointments(memberId) below, which passes this value as
                // the timetable target.
                memberId = result.title;

                new ChatHistoryLoader(callFragment).execute();

                // Empty content skips the name fields and the price task, but the timetables and
                // avatar are still loaded.
                if (!TextUtils.isEmpty(result.content)) {
                    callFragment.getBinding().statusText.setText(result.content);
                    nickname = result.content;
                    callFragment.getBinding().userInfoText.setText(result.content);
                    callFragment.chatAdapter.text = result.content;
                    // The adapter gets the avatar path as given; only the two header images use
                    // the URL built by MediaFiles below.
                    callFragment.chatAdapter.url = result.sender;

                    new LanguagePriceTask(callFragment, memberId).execute();
                }

                // Two independent requests: CommonUtils.isUsableString on the target decides which
                // field pair each one fills. They may finish in either order, and each re-runs
                // checkAppointmentWindow with what is known so far.
                loadAppointments(memberId);
                loadAppointments("");

                if (!TextUtils.isEmpty(result.sender)) {
                    String url = MediaFiles.buildImageUrl(result.sender);
                    // The same URL is loaded into both the header avatar and the user info image.
                    Glide.with(Application.instance2).load(url).into(callFragment.getBinding().avatarImage);
                    Glide.with(Application.instance2).load(url).into(callFragment.getBinding().userInfoImage);
                }
            }
        }.execute();
    }

    /**
     * Stores the minutes left until the relevant appointment; false when it starts in less than four minutes.
     */
    private static boolean checkAppointmentWindow(ChatPresenter2 chatPresenter) {
        // A begin string of two characters or fewer counts as unknown; with neither known nothing
        // is written and the result is true.
        if (chatPresenter.myBegin.length() > 2) {
            if (chatPresenter.otherBegin.length() > 2) {
                Long end = Long.parseLong(chatPresenter.otherBegin);
                Long start = Long.parseLong(chatPresenter.myBegin);
                // With both known, the nearer start wins, and on a tie mine wins; its id becomes
                // nextAppointmentId, which the one-sided branches leave unchanged.
                if (end - start < 0) {
                    chatPresenter.nextAppointmentId = chatPresenter.otherAppointmentId;
                } else {
                    chatPresenter.nextAppointmentId = chatPresenter.myAppointmentId;
                    // end now holds the chosen begin so the shared calculation below measures to
                    // it.
                    end = start;
                }

                // Integer division drops the remainder: a start 3 min 50 s away gives 230000 ms,
                // 230 s, 3 minutes, so false; a start already past gives a negative count and also
                // false.
                long nowTime = System.currentTimeMillis();
                long mtime = end - nowTime;
                UserPriceListActivity.minutesLeft = ((mtime) / 1000 / 60);
                if (UserPriceListActivity.minutesLeft < 4) {
                    return false;
                }
            } else {
                // Only my begin is known, so the minutes are measured to it alone.
                Long start = Long.parseLong(chatPresenter.myBegin);
                long nowTime = System.currentTimeMillis();
                long mtime = start - nowTime;
                UserPriceListActivity.minutesLeft = ((mtime) / 1000 / 60);
                if (UserPriceListActivity.minutesLeft < 4) {
                    return false;
                }
            }
        } else {
            if (chatPresenter.otherBegin.length() > 2) {
                // Only the other begin is known, so the minutes are measured to it alone.
                Long start = Long.parseLong(chatPresenter.otherBegin);
                long nowTime = System.currentTimeMillis();
                long mtime = start - nowTime;
                UserPriceListActivity.minutesLeft = ((mtime) / 1000 / 60);
                if (UserPriceListActivity.minutesLeft < 4) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Fetches the timetable of targetId and fills one field pair. A failed request stores nothing,
     * and a JSON error stops the scan but keeps whatever was already stored.
     */
    public void loadAppointments(final String targetId) {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                com.garvira.framework.api.MemberInteractor interactor = SingletonCache.getInstance(com.garvira.framework.api.MemberInteractor.class);
                Result result = interactor.getAppointmentTimetable(targetId);
                // Emits null on failure so onResult can return early.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(String json) {
                if (json == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray periods = jsonObject.getJSONArray("timetableAppointments");
                    int beginIndex = 0;
                    Date now = new Date();
                    // Hour and minute come from the device's local clock, so the starting slot
                    // follows local time.
                    String str = "" + new SimpleDateFormat("HH:mm").format(now);
                    String hour = str.split(":")[0];
                    String minute = str.split(":")[1];
                    int currentHour = Integer.parseInt(hour);
                    int currentMinute = Integer.parseInt(minute);
                    // the timetable has one entry per half hour, start at the current one
                    if (currentHour > 0) {
                        beginIndex = 2 * currentHour;

                    }
                    // At 14:45 the index is 2 × 14 + 1 = 29; at 00:10 it is 0.
                    if (currentMinute >= 30) {
                        beginIndex++;
                    }
                    // Slots before the current half hour are never scanned, and an index past the
                    // array's end scans nothing.
                    for (int i = beginIndex; i < periods.length(); i++) {
                        JSONObject period = periods.getJSONObject(i);
                        LogUtil.logError("_______", CommonUtils.formatFullDateTime(period.getString("begin")) + "_______预约时间_______________________________");
                        // An appointments string of ten characters or fewer is treated as holding
                        // no appointments and skipped.
                        if (period.getString("appointments").length() > 10) {
                            // Which field pair is filled depends only on
                            // CommonUtils.isUsableString(targetId).
                            if (CommonUtils.isUsableString(targetId)) {
                                // Once myBegin is filled, later periods are skipped, so the
                                // earliest qualifying period wins; the inner loop does not break,
                                // so that period's last matching appointment id is kept.
                                if (myBegin.length() < 2) {
                                    JSONArray appointments = new JSONArray(period.getString("appointments"));
                                    for (int j = 0; j < appointments.length(); j++) {
                                        JSONObject appointment = appointments.getJSONObject(j);
                                        // Only status "3" appointments in a period whose begin is
                                        // still in the future qualify; parseLong needs begin to be
                                        // a numeric string.
                                        if (appointment.getString("status").equals("3") && Long.parseLong(period.getString("begin")) > System.currentTimeMillis()) {
                                            myAppointmentId = appointment.getString("id");
                                            myBegin = period.getString("begin");
                                            // Recomputed at once so minutesLeft and
                                            // nextAppointmentId reflect this result even while the
                                            // other request is still running.
                                            checkAppointmentWindow(ChatPresenter2.this);
                                            LogUtil.logError("_____________用户的预约时间_________________", myBegin + "_____________my_begin_______________");
                                        }
                                    }
                                }

                            } else {
                                // Same scan for the other field pair, with the same
                                // earliest-period rule.
                                if (otherBegin.length() < 2) {
                                    JSONArray appointments = new JSONArray(period.getString("appointments"));
                                    for (int j = 0; j < appointments.length(); j++) {
                                        JSONObject appointment = appointments.getJSONObject(j);
                                        if (appointment.getString("status").equals("3") && Long.parseLong(period.getString("begin")) > System.currentTimeMillis()) {
                                            otherAppointmentId = appointment.getString("id");
                                            otherBegin = period.getString("begin");
                                            checkAppointmentWindow(ChatPresenter2.this);
                                            LogUtil.logError("_____________用户的预约时间_________________", myBegin + "_____________my_begin_______________");
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }.execute();
    }


    /**
     * Thumbnails are made synchronously on the calling thread before any network work; paths that
     * do not exist are skipped without notice.
     */
    public void sendImages(List<String> pathList) {
        List<File> files = new ArrayList<>();

        for (String path : pathList) {
            File tmp = new File(path);
            if (tmp.exists()) {
                // The compressed copy goes into the logged-in member's image directory as "thumb_"
                // plus the original name, so sources with the same file name share one thumbnail
                // path.
                File tmpThumb = new File(StorageUtils.MediaDirs.imageDir(Application.instance2.getMemberId()), "thumb_" + tmp.getName());
                BitmapUtils.compressImage(tmp.getAbsolutePath(), tmpThumb.getAbsolutePath());
                files.add(tmpThumb);
            }
        }

        // With no usable file no task is started and nothing reaches the adapter.
        if (files.size() == 0) {
            return;
        }

        new RxTask<Void>() {
            @Override
            public void work(Subscriber<? super Void> subscriber) throws Throwable {
                // Inputs come from params set when the task is built, so memberId is the value the
                // field held when sendImages was called.
                List<File> files = (List<File>) getParam("files");
                String memberId = (String) getParam("memberId");

                List<VideoListAdapter.VideoItem> videoItems = new ArrayList<>();

                for (File file : files) {
                    // Each file is sent and looked up on its own; a failure is printed and that
                    // file is left out of msgs while the rest continue.
                    try {
                        NotificationSender sender = SingletonCache.getInstance(NotificationSender.class);
                        Integer msgId = sender.sendC2cPicture(memberId, file);
                        NotificationSender sender2 = SingletonCache.getInstance(NotificationSender.class);
                        // The stored chat message for the returned id supplies every field copied
                        // into the list item.
                        ChatMessage chatMessage = sender2.getChatMessage(msgId);

                        VideoListAdapter.VideoItem videoItem = new VideoListAdapter.VideoItem();
                        videoItem.itemId = chatMessage.id;
                        videoItem.title = chatMessage.mid;
                        videoItem.subtitle = chatMessage.avatar;
                        videoItem.extra = chatMessage.readState;
                        videoItem.createdAt = chatMessage.time;
                        videoItem.author = chatMessage.direction;
                        videoItem.content = chatMessage.content;
                        videoItem.status = chatMessage.status;
                        videoItem.type = chatMessage.type;
                        videoItem.updatedAt = chatMessage.updateTime;
                        videoItems.add(videoItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                setParam("msgs", (Object) videoItems);
            }

            @Override
            public void onSuccess() {
                List<VideoListAdapter.VideoItem> msgs = (List<VideoListAdapter.VideoItem>) getParam("msgs");

                for (VideoListAdapter.VideoItem vi : msgs) {
                    VoIPCallFragment fragment = callFragment;
                    // Without an adapter the item is neither recorded nor shown, but the list is
                    // still scrolled.
                    if (fragment.chatAdapter != null) {
                        VoIPCallFragment.addPicture(vi);
                        VideoListAdapter adapter = fragment.chatAdapter;
                        // keep the list ordered by id: replace an older copy of the same message or insert after the last smaller id
                        if (adapter.items.size() != 0 && vi.itemId.intValue() <= adapter.items.get(adapter.items.size() - 1).itemId.intValue()) {
                            // Example: ids 3, 5, 8 and a new 6: 6 ≤ 8, the backward walk passes 8,
                            // stops at 5 and inserts at index 2, giving 3, 5, 6, 8. A new 5 would
                            // replace the stored 5 only if its updatedAt is later.
                            for (int i = adapter.items.size() - 1; i >= 0; i--) {
                                int id = adapter.items.get(i).itemId;
                                if (vi.itemId.intValue() >= id) {
                                    if (vi.itemId.intValue() == id) {
                                        if (adapter.items.get(i).updatedAt.getTime() < vi.updatedAt.getTime()) {
                                            adapter.items.set(i, vi);
                                            adapter.notifyDataSetChanged();
                                        }
                                        break;
                                    }
                                    adapter.items.add(i + 1, vi);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        } else {
                            // A first item, or one whose id is above the last, is appended.
                            adapter.items.add(vi);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    callFragment.scrollToBottom();
                }

            }
        }.setParam("memberId", memberId)
                .setParam("files", (Object) files)
                .execute();
    }
}
