/*
 * Handles a tap on one of the user's own time slots through up to three chained server checks,
 * each run as an RxTask whose work fetches and whose onResult updates the UI. showContractDialog
 * looks for appointments in the slot that are still waiting for confirmation and shows their
 * avatars. When there are none, or the list cannot be parsed, it hands off to
 * showExistingAppointmentDialog, which looks for an sList entry with status "4". When that finds
 * none, or fails, updateAppointmentStatus stores the new slot status and recolours the cell. The
 * appointments field carries the fetched list from the first step to its confirm button, and
 * selectedPosition and selectedItem record which slot sent the user to PublishedActivity.
 */
package com.garvira.talkeer.presentation.booking;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.PublishedActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.AgreedListActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.ContractdetailsActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.MyTimeTableActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.SetMyTimeActivity;
import com.garvira.talkeer.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class SetMyTimePresenter extends ActivityPresenter{
    /**
     * Set only on the error branch that opens PublishedActivity, together with selectedItem, so
     * the slot can be matched when that request returns.
     */
    public int selectedPosition = 0;
    public HashMap<String, Object> selectedItem;

    public SetMyTimePresenter(SetMyTimeActivity activity) {
        super(activity);
        // Keeps the SetMyTimeActivity-typed reference in the public field, so the tasks below can
        // reach timeSlots, getString and startActivity without a cast.
        this.activity = activity;
    }


    /**
     * The first step of the chain. position, cell and item are not used here and are only
     * forwarded to the later steps.
     */
    public final void showContractDialog(
            final String beginTime,
            final String endTime,
            final String status,
            final int position,
            final LinearLayout cell,
            final HashMap<String, Object> item) {
        new RxTask() {
            @Override
            public final void work(Subscriber sub) throws Throwable {
                sub.onNext(SingletonCache.get(MemberInteractor.class)
                        .getWaitConfirmAppointments(beginTime, endTime));
            }

            @Override
            public final void onResult(Object result) {
                Result q = (Result) result;
                // When the call does not succeed, this step ends without a dialog and without
                // calling the next step.
                if (q.success) {
                    try {
                    // Stored in the field rather than a local so that the confirm listener further
                    // down can forward the whole list to AgreedListActivity.
                    appointments = new JSONArray(q.data.toString());
                    // An empty list means nothing is waiting for confirmation in this slot, so
                    // control falls through to the check for an existing booking.
                    if (appointments.length() > 0) {
                        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.contractde_dialog_activity);
                        try {
                            // Each entry has sender fields (sid, sAvatar) and receiver fields
                            // (rid, rAvatar). When the current member is the sender, the receiver
                            // is shown instead, so the avatar is always the other party.
                            JSONObject o = appointments.getJSONObject(0);
                            String remoteId = o.getString("sid");
                            String avatar = o.getString("sAvatar");
                            if (remoteId.equals(Application.session.getMemberId())) {
                                remoteId = o.getString("rid");
                                avatar = o.getString("rAvatar");
                            }
                            // The remote id is stored as a view tag, keyed by a string resource
                            // id, and read back in the click listener to open that member's
                            // introduction page.
                            window.findViewById(R.id.contrac_img_1).setTag(
                                    R.string.Acceptedyourchatareservation, remoteId);
                            Integer w = 80;
                            Integer h = 80;
                            Integer r = 100;
                            String imageUrl = MediaFiles.getImageUrl(avatar);
                            // An avatar is loaded only when MediaFiles yields a non-empty URL;
                            // otherwise the image view keeps whatever the layout gives it.
                            if (StringUtil.isNotEmpty(imageUrl)) {
                                Glide.with(activity).load(imageUrl).into((ImageView) window.findViewById(R.id.contrac_img_1));
                            }
                            window.findViewById(R.id.contrac_img_1).setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String id = v.getTag(R.string.Acceptedyourchatareservation).toString();
                                            activity.startActivity(new Intent(activity, IntroductionActivity.class).putExtra("id", id));
                                        }
                                    }
                            );
                            // The second and third avatars follow the same pattern as the first.
                            // Each becomes visible only when the list has that many entries, so at
                            // most three are shown.
                            if (appointments.length() > 1) {
                                JSONObject next = appointments.getJSONObject(1);
                                String otherId = next.getString("sid");
                                String otherAvatar = next.getString("sAvatar");
                                if (otherId.equals(Application.session.getMemberId())) {
                                    otherId = next.getString("rid");
                                    otherAvatar = next.getString("rAvatar");
                                }
                                window.findViewById(R.id.contrac_img_2).setTag(R.string.accept, otherId);
                                w = 80;
                                h = 80;
                                r = 100;
                                String otherUrl = MediaFiles.getImageUrl(otherAvatar);
                                window.findViewById(R.id.contrac_img_2).setVisibility(View.VISIBLE);
                                if (StringUtil.isNotEmpty(otherUrl)) {
                                    Glide.with(activity).load(otherUrl).into((ImageView) window.findViewById(R.id.contrac_img_2));
                                }
                                window.findViewById(R.id.contrac_img_2).setOnClickListener(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                String id = view.getTag(R.string.accept).toString();
                                                activity.startActivity(new Intent(activity, IntroductionActivity.class).putExtra("id", id));
                                            }
                                        }
                                );
                            }

                            if (appointments.length() > 2) {
                                window.findViewById(R.id.contrac_img_3).setVisibility(View.VISIBLE);
                                JSONObject next = appointments.getJSONObject(2);
                                String otherId = next.getString("sid");
                                String otherAvatar = next.getString("sAvatar");
                                if (otherId.equals(Application.session.getMemberId())) {
                                    otherId = next.getString("rid");
                                    otherAvatar = next.getString("rAvatar");
                                }
                                window.findViewById(R.id.contrac_img_3).setTag(R.string.Aboutlearning, otherId);
                                w = 80;
                                h = 80;
                                r = 100;
                                String otherUrl = MediaFiles.getImageUrl(otherAvatar);
                                if (StringUtil.isNotEmpty(otherUrl)) {
                                    Glide.with(activity).load(otherUrl).into((ImageView) window.findViewById(R.id.contrac_img_3));
                                }
                                window.findViewById(R.id.contrac_img_3).setOnClickListener(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                String id = view.getTag(R.string.Aboutlearning).toString();
                                                activity.startActivity(new Intent(activity, IntroductionActivity.class).putExtra("id", id));
                                            }
                                        }
                                );
                            }

                            // With four or more appointments, only three avatars fit, so the extra
                            // text view is revealed.
                            if (appointments.length() > 3) {
                                window.findViewById(R.id.contra_dialog_text).setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Confirm closes the dialog and opens AgreedListActivity with the full
                        // list as JSON text plus the slot's begin and end.
                        window.findViewById(R.id.queren).setOnClickListener
                                (new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        Intent it = new Intent(activity, AgreedListActivity.class);
                                        it.putExtra("appointments", appointments.toString());
                                        it.putExtra("begin", beginTime);
                                        it.putExtra("end", endTime);
                                        activity.startActivity(it);
                                    }
                                });
                    } else {
                        showExistingAppointmentDialog(beginTime, endTime, status,
                                position, cell, item);
                    }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showExistingAppointmentDialog(beginTime, endTime, status,
                                position, cell, item);
                    }
                }
            }
        }.execute();
    }

    /**
     * The second step. It calls weAcceptAppointment with an empty first argument and the slot
     * bounds, then searches the returned sList for an entry with status "4".
     */
    public final void showExistingAppointmentDialog(
            final String beginTime,
            final String endTime,
            final String status,
            final int position,
            final LinearLayout cell,
            final HashMap<String, Object> item) {
        new RxTask() {
            @Override
            public final void work(Subscriber sub) throws Throwable {
                sub.onNext(SingletonCache.get(MemberInteractor.class)
                        .weAcceptAppointment("", beginTime, endTime));
            }

            @Override
            public final void onResult(Object result) {
                Result q = (Result) result;
                if (q.success) {
                    try {
                        JSONObject jsonObject = new JSONObject(q.data.toString());
                        JSONObject u = null;
                        // When the response has no sList, u stays null and the status update runs.
                        if (jsonObject.has("sList")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("sList");
                            // The loop never breaks, so the last matching entry wins. For example,
                            // with statuses "1", "4", "4", u ends up as the third entry.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject o = jsonArray.getJSONObject(i);
                                String status = o.getString("status");
                                if(status.equals("4")) {
                                    u = o;
                                }
                            }
                        }
                        if(u != null) {
                            try {
                                String remoteId = u.getString("sid");
                                String avatar = u.getString("sAvatar");
                                // Same rule as in the first dialog: when the current member is the
                                // sender, the receiver's id and avatar are shown.
                                if (remoteId.equals(Application.session.getMemberId())) {
                                    remoteId = u.getString("rid");
                                    avatar = u.getString("rAvatar");
                                }
                                String appointment = u.getString("id");
                                // A final copy, because remoteId is reassigned above and the click
                                // listener needs a fixed value.
                                final String selectedRemoteId = remoteId;
                                final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                Window window = dialog.getWindow();
                                window.setContentView(R.layout.user_alertdialog_activity);
                                Integer w = 100;
                                Integer h = 100;
                                Integer r = 100;
                                String imageUrl = MediaFiles.getImageUrl(avatar);
                                ((TextView) window.findViewById(R.id.Itsalreadyappointment)).setText(R.string.Forthistimeunityoualreadyhavealessonscheduled);
                                ((TextView) window.findViewById(R.id.queren)).setText(R.string.Goandview);
                                if(StringUtil.isNotEmpty(imageUrl)) {
                                    Glide.with(activity).load(imageUrl).into((ImageView) window.findViewById(R.id.user_alerd_images));
                                }
                                window.findViewById(R.id.user_alerd_images).setOnClickListener(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                activity.startActivity(new Intent(activity, IntroductionActivity.class).putExtra("id", selectedRemoteId));
                                            }
                                        }
                                );
                                window.findViewById(R.id.queren).setOnClickListener
                                        (new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The confirm button opens ContractdetailsActivity
                                                // for the matched appointment's id rather than
                                                // changing the slot.
                                                dialog.dismiss();
                                                activity.startActivity(new Intent(activity, ContractdetailsActivity.class)
                                                        .putExtra("id", appointment));
                                            }
                                        });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            updateAppointmentStatus(beginTime, endTime, status, position, cell, item);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        updateAppointmentStatus(beginTime, endTime, status, position, cell, item);
                    }
                } else {
                    updateAppointmentStatus(beginTime, endTime, status, position, cell, item);
                }
            }
        }.execute();
    }

    /**
     * The last step. It sends the slot's new status to the server and updates the cell and the
     * activity's timeSlots list to match.
     */
    public final void updateAppointmentStatus(
            final String begin, final String end,
            final String status, final int position,
            final LinearLayout cell,
            final HashMap<String, Object> item) {
        new RxTask() {
            @Override
            public final void work(Subscriber sub) throws Throwable {
                sub.onNext(SingletonCache.get(MemberInteractor.class)
                        .updateAppointmentTimetable(begin, end, status));
            }

            @Override
            public final void onResult(Object result) {
                Result q = (Result) result;
                if (q.success) {
                    // Set on every successful update, whatever the status, so MyTimeTableActivity
                    // can see that the timetable changed.
                    MyTimeTableActivity.isFirstLoad = true;
                    // Only "0" is kept as is, with a green cell. Any other value is stored locally
                    // as "1" with a red cell; for example, sending "2" saves "1" in item.
                    if (status.equals("0")) {
                        cell.setBackgroundResource(R.color.greenshen);
                        item.put("status", "0");
                        // Removing and then inserting at the same index replaces the entry in
                        // place. position must be a valid index of timeSlots, or remove throws.
                        activity.timeSlots.remove(position);
                        activity.timeSlots.add(position, item);
                    } else {
                        item.put("status", "1");
                        activity.timeSlots.remove(position);
                        activity.timeSlots.add(position, item);
                        cell.setBackgroundResource(R.color.red);
                    }
                } else {
                    final String message;
                    // For this code, the server's token is parsed as a JSON array and passed to
                    // PublishedActivity with request code 1. The method returns without showing a
                    // dialog.
                    if(q.message.equals("0006018") ) {
                        try {
                            selectedPosition = position;
                            selectedItem = item;
                            JSONArray array = new JSONArray(q.token.toString());
                            activity.startActivityForResult(new Intent(activity, PublishedActivity.class)
                                    .putExtra("json", array.toString()), 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return;
                    } else if(q.message.equals("0006010")) {
                        message = activity.getString(R.string.Thistimeunitalreadyexpired);
                    }  else {
                        // Any other code shows q.data as a long toast and returns, so the dialog
                        // below is skipped.
                        ToastUtils.showLongToast(q.data.toString());
                        return;
                    }

                    // Show dialog
                    {
                        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.alertdialog_activity);
                        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
                        // The cancel button is hidden, so the only way out is the confirm button,
                        // which just dismisses.
                        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                        String err = q.message;
                        // The confirm label is chosen by the error code; the text colour is set
                        // the same way for every code.
                        if ("0000000".equals(err)) {
                            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                        } else if ("0006006".equals(err)) {
                            ((TextView) window.findViewById(R.id.queren)).setText(R.string.View);
                        } else if ("0006001".equals(err)) {
                            ((TextView) window.findViewById(R.id.queren)).setText(R.string.View);
                        } else if ("0006010".equals(err)) {
                            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                        }
                        ((TextView) window.findViewById(R.id.queren))
                                .setTextColor(activity.getResources().getColor(R.color.text_color));
                        window.findViewById(R.id.queren).setOnClickListener
                                (new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                }
            }
        }.execute();
    }

    /**
     * The same activity passed to the constructor; the tasks read it when their results arrive.
     */
    public SetMyTimeActivity activity;
    /**
     * Written by showContractDialog and read by its confirm listener.
     */
    JSONArray appointments;
}
