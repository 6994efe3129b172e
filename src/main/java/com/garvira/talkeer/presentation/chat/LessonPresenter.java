/*
 * Drives the chat screen of an AudioCallFragment for one peer. Construction fetches the peer's
 * member summary, fills the nickname, title and avatar, starts message loading and then calls
 * loadAppointments twice to scan appointment timetables from the current half-hour slot onward. A
 * status-3 appointment in a future slot fills the first or second begin/id pair and reruns
 * checkAppointmentWindow, which picks the earlier pair and writes the minutes left into
 * UserPriceListActivity.minutesLeft. uploadImages compresses picked images into thumbnails, sends
 * each as a picture message and inserts the results into the fragment.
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
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StorageUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.view.activity.pay.UserPriceListActivity;
import com.garvira.talkeer.presentation.view.adapter.ChatMessageAdapter;
import com.garvira.talkeer.presentation.view.base.AudioCallFragment;
import com.garvira.talkeer.presentation.view.base.LanguageInfoTask;
import com.garvira.talkeer.presentation.view.base.MessageLoadTask;
import com.garvira.talkeer.util.LogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class LessonPresenter extends ChatPresenter
{
    /**
     * Set from the summary's title when its content is non-empty, and null until then;
     * uploadImages sends to this id and the constructor passes it to loadAppointments.
     */
    public String memberId;
    /**
     * Id of the appointment found by the loadAppointments branch that isUsableString accepts;
     * pairs with firstBegin.
     */
    String firstAppointmentId;
    /**
     * Begin time of that appointment as epoch milliseconds in text. It starts empty:
     * loadAppointments treats a length under 2 as not yet found, and checkAppointmentWindow treats
     * a length over 2 as known.
     */
    String firstBegin = "";
    /**
     * Written by checkAppointmentWindow only when both begins are known; otherwise it keeps its
     * last value.
     */
    String selectedAppointmentId;
    /**
     * Counterpart of firstAppointmentId, filled by the other branch of loadAppointments.
     */
    String secondAppointmentId;
    String secondBegin = "";
    /**
     * Same fragment as ChatPresenter.view, kept with its concrete type so its binding, message
     * adapter and call activity can be reached.
     */
    public AudioCallFragment callFragment;
    /**
     * Peer id passed to getMemberSummary.
     */
    String userId;
    public String userName;

    /**
     * peerId is the peer id passed to getMemberSummary together with the current member's id.
     */
    public LessonPresenter(AudioCallFragment fragment, String peerId)
    {
        super(fragment);
        callFragment = fragment;
        userId = peerId;
        (new RxTask() {

        @Override
		public final void onResult(Object result)
        {
              // Here the summary's title, content and sender carry the peer's member id, nickname
              // and avatar path.
              Message2 message = (Message2) result;
            // With empty content no profile field or task below is set up, and memberId keeps its
            // earlier value, which the loadAppointments(memberId) call below then receives.
            if(!TextUtils.isEmpty(message.content)){
            memberId = message.title;
            // Message history loading starts only once the peer's id is known.
            AudioCallFragment view = callFragment;
            (new MessageLoadTask(view)).execute();
            callFragment.getBinding().nicknameText.setText(message.content);
            userName = message.content;

            callFragment.getBinding().nicknameTitleText.setText(message.content);
            // The message adapter gets the peer's name and raw avatar path for the rows it builds.
            view.messageAdapter.nickname = message.content;
            view.messageAdapter.imageUrl =  message.sender;
                // Language info is fetched only for video calls.
                if (view.callActivity.isVideoCall){

                    (new LanguageInfoTask(view, memberId)).execute();
                }


            }

            // Both timetable scans run even when the content was empty; the first passes the
            // peer's id and the second an empty string, and isUsableString inside loadAppointments
            // decides which pair each one fills.
            loadAppointments(memberId);
            loadAppointments("");
            // The avatar is loaded only when a path is present; buildImageUrl turns the path into
            // the URL that Glide loads into the header image.
            if(!TextUtils.isEmpty(message.sender)){
                String s2 = MediaFiles.buildImageUrl(message.sender);
                Glide.with(Application.instance2).load(s2).into(callFragment.getBinding().avatarImage);

            }
        }

        @Override
        public final void work(Subscriber subscriber) throws Throwable
        {
            // Requests the peer's summary as seen by the logged-in member, passing the false flag
            // through unchanged.
            subscriber.onNext( SingletonCache.getInstance(MemberInteractor.class).getMemberSummary(Application.instance2.getMemberId(), userId, false));
        }
    }).execute();
    }

    /**
     * Fetches the timetable for memberId and scans it from the slot of the current time. Where a
     * slot has booked entries, a status-3 appointment whose slot begins after now fills the first
     * pair when isUsableString accepts memberId and the second pair otherwise, each only while its
     * begin is still unset.
     */
    public final void loadAppointments(final String memberId)
    {
        (new RxTask() {

            @Override
            public final void onResult(Object result)
            {
                String s = (String) result;
                // work hands on null when the request failed; nothing is scanned then and no field
                // changes.
                if(s == null)
                    return;
                
                try
                {
                    JSONObject jsonobject = new JSONObject(s);
                    // Each element carries a begin value and an appointments value; the latter is
                    // a JSON array stored as a string and is parsed again below.
                    JSONArray jsonarray = jsonobject.getJSONArray("timetableAppointments");
                    Date date1 = new Date();
                    String s1 = "";
                    Date date = date1;
                    // Only the local hour and minute are needed; they are formatted as HH:mm and
                    // split back into two numbers.
                    String s2 = (new SimpleDateFormat("HH:mm")).format(date);
                    String s3 = (new StringBuilder(s1)).append(s2).toString();
                    int i = Integer.parseInt(s3.split(":")[0]);
                    int j = Integer.parseInt(s3.split(":")[1]);
                 
                    // One timetable slot per half hour: start at the slot of the current time.
                    i *= 2;

                    // At 14:45, i is 28 after doubling and becomes 29 here, so the scan starts at
                    // index 29; at 14:10 it starts at 28.
                    if(j >= 30)
                        i++;
                    int k = i;
                    
                    do
                    {
                        // A start index at or past the array's end ends the scan with nothing
                        // found.
                        if(k >= jsonarray.length())
                            break ;
                        JSONObject jsonobject1 = jsonarray.getJSONObject(k);
                        LogUtil.logError("_______", StringUtil.formatFullDateTime(jsonobject1.getString("begin")) + "_______预约时间_______________________________");
                        // Slots whose appointments text is 10 characters or shorter are skipped
                        // without being parsed.
                        if(jsonobject1.getString("appointments").length() > 10)
                        {
                            // memberId does not change during a call, so one call only ever fills
                            // one of the two pairs.
                            if(StringUtil.isUsableString(memberId))
                            {
                                // Once firstBegin is set, later slots in this scan are passed
                                // over, so the earliest matching slot wins; a later match inside
                                // that same slot's array still replaces the id.
                                if(firstBegin.length() < 2)
                                {
                                    JSONArray jsonarray1 = new JSONArray(jsonobject1.getString("appointments"));
                                    int i1 = 0;
                                    do
                                    {
                                        if(i1 >= jsonarray1.length())
                                            break;
                                        JSONObject jsonobject2 = jsonarray1.getJSONObject(i1);
                                      
                                        // Status is compared as the string 3, and begin, parsed as
                                        // epoch milliseconds, must lie after now, so a slot that
                                        // has already begun is skipped even when it is the current
                                        // one.
                                        if(jsonobject2 .getString("status").equals("3") && Long.parseLong(jsonobject1.getString("begin")) > System.currentTimeMillis())
                                        {
                                            firstAppointmentId = jsonobject2.getString("id");
                                            firstBegin = jsonobject1.getString("begin");
                                            // Rerun on each match so selectedAppointmentId and
                                            // minutesLeft reflect the pair just stored.
                                            checkAppointmentWindow(LessonPresenter.this);
                                            LogUtil.logError("_____________用户的预约时间_________________", (new StringBuilder(firstBegin)).append("_____________my_begin_______________").toString());
                                        }
                                        i1++;
                                    } while(true);
                                }
                            } else
                            if(secondBegin.length() < 2)
                            {
                                // Same inner scan as the first branch, writing secondAppointmentId
                                // and secondBegin instead.
                                JSONArray jsonarray2 = new JSONArray(jsonobject1.getString("appointments"));
                                int j1 = 0;
                                do
                                {
                                    if(j1 >= jsonarray2.length())
                                        break;
                                    JSONObject jsonobject3 = jsonarray2.getJSONObject(j1);
                                    if(jsonobject3.getString("status").equals("3") && Long.parseLong(jsonobject1.getString("begin")) > System.currentTimeMillis())
                                    {
                                        secondAppointmentId = jsonobject3.getString("id");
                                        secondBegin = jsonobject1.getString("begin");
                                        checkAppointmentWindow(LessonPresenter.this);
                                        LogUtil.logError("_____________用户的预约时间_________________", (new StringBuilder(firstBegin)).append("_____________my_begin_______________").toString());
                                    }
                                    j1++;
                                } while(true);
                            }
                        }
                        // k moves one half-hour slot at a time until the end of the array.
                        k++;
                    } while(true);
                    
                }
                catch (JSONException e)
                {
                    // A JSON error ends the scan where it is; pairs already set stay set.
                    e.printStackTrace();
                }
                return;
            }

            @Override
            public final void work(Subscriber subscriber) throws Throwable
            {
                // Only a successful Result is turned into text for onResult; any other yields
                // null.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getAppointmentTimetable(memberId);
                String s2 = null;
                if(result.success)
                    s2 = result.data.toString();
                subscriber.onNext(s2);
            }
        }).execute();
    }

    // Uses the nearer of the two booked slots when both are known, stores the minutes left
    // until it in UserPriceListActivity and returns false when fewer than four remain.
    static boolean checkAppointmentWindow(LessonPresenter lessonpresenter)
    {
        // Either begin counts as known only when it is longer than 2 characters.
        if(lessonpresenter.firstBegin.length() > 2)
            if(lessonpresenter.secondBegin.length() > 2)
            {
                Long long1 = Long.parseLong(lessonpresenter.secondBegin);
                Long long2 = Long.parseLong(lessonpresenter.firstBegin);
                // A negative difference means the second slot starts earlier, so it is selected.
                // On a tie or a later second, the first is selected and long1 takes its time.
                // Example: first at 10:00 and second at 09:30 selects the second.
                if(long1.longValue() - long2.longValue() < 0L)
                    lessonpresenter. selectedAppointmentId = lessonpresenter.secondAppointmentId;
                else
                {
                    lessonpresenter. selectedAppointmentId = lessonpresenter.firstAppointmentId;
                    long1 = long2;
                }
                // minutesLeft is stored before the test, so it holds the value even when false is
                // returned. Integer division truncates: a begin 7.5 minutes away gives 450000 /
                // 60000 = 7 and true, 3.9 minutes gives 3 and false, and a begin already past
                // gives a negative value and false.
                if((UserPriceListActivity.minutesLeft = (long1.longValue() - System.currentTimeMillis()) / 60000L) < 4L)
                    return false;
            } else
            {
                // With only the first begin known, selectedAppointmentId is left unchanged and the
                // minutes are taken from firstBegin.
                Long long3 = Long.parseLong(lessonpresenter.firstBegin);
                if((UserPriceListActivity.minutesLeft = (long3.longValue() - System.currentTimeMillis()) / 60000L) < 4L)
                    return false;
            }
        else
        if(lessonpresenter.secondBegin.length() > 2)
        {
            // Only the second begin known: same handling as the first-only case, using
            // secondBegin.
            Long long4 = Long.parseLong(lessonpresenter.secondBegin);
            if((UserPriceListActivity.minutesLeft = (long4.longValue() - System.currentTimeMillis()) / 60000L) < 4L)
                return false;
        }
        
        // Also reached when neither begin is known, with minutesLeft left as it was.
        return true;
    }
    
    /**
     * Compresses each existing file into a thumb_ copy in the logged-in member's image directory,
     * then sends all copies in one RxTask.
     */
    public final void uploadImages(final List<String> imgFilePathList)
    {
       final List<File> sendFiles = new ArrayList();
        for(Iterator<String> iterator = imgFilePathList.iterator(); iterator.hasNext();)
        {

            String s = iterator.next();
            File file = new File(s);
            // Paths that do not exist are skipped silently; when none exist, the method returns
            // before any task is created.
            if(file.exists())
            {
                // The name is thumb_ plus the source file name, so two sources with the same name
                // share one thumbnail path.
                File file1 = new File(StorageUtils.MediaDirs.imageDir(Application.instance2.getMemberId()), (new StringBuilder("thumb_")).append(file.getName()).toString());
                BitmapUtils.compressImage(file.getAbsolutePath(), file1.getAbsolutePath());
                sendFiles.add(file1);
            }
        }

        if(sendFiles.size() == 0)
            return;
        (new RxTask<Void>() {

            @Override
            public final void onSuccess()
            {
                ChatMessageAdapter.ChatMessage chatmessage;
                // scrollToBottom sits in the loop's update clause, so it runs after each inserted
                // message rather than once at the end; an empty msgs list inserts and scrolls
                // nothing.
                for(Iterator<ChatMessageAdapter.ChatMessage> iterator = ((List<ChatMessageAdapter.ChatMessage>) getParam("msgs")).iterator(); iterator.hasNext(); callFragment.scrollToBottom())
                {
                    chatmessage = iterator.next();
                    callFragment.insertMessage(chatmessage);
                }
            }
            @Override
            public final void work(Subscriber<? super Void> subscriber) throws Throwable
            {
                // Inputs come from the params set when the task is started: files are the
                // thumbnails, and memberId is the field's value at the time uploadImages ran.
                List<File> files=(List<File>)getParam("files");
                String s2 = (String) getParam("memberId");
                List<ChatMessageAdapter.ChatMessage> chatmessages = new ArrayList();
                ChatMessageAdapter.ChatMessage chatmessage;
               
                NotificationSender notificationsender;
               
                Integer integer;
                ChatMessage imMessage;
                for( Iterator<File> iterator = files.iterator(); iterator.hasNext(); )
                {
                    File file = iterator.next();
                    try
                    {
                        notificationsender = SingletonCache.getInstance(NotificationSender.class);
                        // The Integer returned by sendC2cPicture is the key used to look up the
                        // sent message with getChatMessage.
                        integer = notificationsender.sendC2cPicture(s2,file);

                        NotificationSender notificationsender2 = SingletonCache.getInstance(NotificationSender.class);
                     imMessage = notificationsender2.getChatMessage(integer);
                     // Fields are copied into the adapter's message type under exactly the pairing
                     // shown, so a change to either class has to keep these assignments in step.
                     chatmessage = new ChatMessageAdapter.ChatMessage();
                        ChatMessageAdapter.ChatMessage chatmessage1 = chatmessage;
                        chatmessage1.messageId = imMessage.id;
                        chatmessage1.sender = imMessage.mid;
                        chatmessage1.receiver = imMessage.avatar;
                        chatmessage1.localPath = imMessage.readState;
                        chatmessage1.createTime = imMessage.time;
                        chatmessage1.groupId = imMessage.direction;
                        chatmessage1.contentJson = imMessage.content;
                        chatmessage1.status = imMessage.status;
                        chatmessage1.msgType = imMessage.type;
                        chatmessage1.updateTime = imMessage.updateTime;
                        chatmessages.add(chatmessage1);
                    }
                    catch(Exception exception3)
                    {
                        exception3.printStackTrace();
                    }
                }
                // Only messages sent without an exception reach msgs for onSuccess.
                setParam("msgs", chatmessages);
            }

        }).setParam("memberId", memberId).setParam("files", sendFiles).execute();
    }

}
