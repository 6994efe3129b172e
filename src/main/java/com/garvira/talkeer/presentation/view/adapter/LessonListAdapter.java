/*
 * Binds lesson JSON objects to rows. Each row shows a name, a relative start time, a countdown, a
 * type label, a status label, an avatar and a check mark, chosen by whether the current member is
 * the receiver ("rid") or the sender ("sid"). The public listType field, which the caller sets,
 * steers both labels and tap routing. A tap opens one of four activities with the lesson's "id"
 * extra, picked by "status", listType, start time and "senderScore". It then marks the lesson as
 * checked for the current member's side in the shared JSONObject and hides the check mark. A
 * JSONException anywhere in binding stops the rest of that row's binding.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.myilessons.CreateCommentsActivity;
import com.garvira.talkeer.presentation.view.activity.myilessons.CreateCommentsDetailsActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.ContractdetailsActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.NewbookingActivity;
import com.garvira.talkeer.util.LogUtil;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LessonListAdapter extends RecyclerView.Adapter {
    Context context;
    List<JSONObject> items;
    /**
     * The empty default matches none of the compared values, so taps skip the SEEK_A_TUTOR timing
     * rule, and binding falls through to the studyType branches.
     */
    public String listType = "";

    public LessonListAdapter(Context context, List<JSONObject> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        // There is no null check here, unlike the other adapters, so the list must be set.
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final LessonViewHolder lessonViewHolder = (LessonViewHolder) holder;
        // The item is shared with the list, so the flags the tap handler writes into it are seen
        // by later binds.
        final JSONObject item = this.items.get(i);
        // The bind-time position is captured for the remove/add step in the click handler.
        final int position = i;
        try {
            lessonViewHolder.lessonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // An item without "status" always opens ContractdetailsActivity.
                    if (item.has("status")) {
                        try {
                            // Statuses other than TEMPORARY_END and TEMPORARY_INIT are routed by
                            // listType. Those two statuses are handled by the else-if branches
                            // below, which share one rule.
                            if (!item.getString("status").equals("TEMPORARY_END")) {
                                if (!item.getString("status").equals("TEMPORARY_INIT")) {
                                    if (LessonListAdapter.this.listType.equals("SEEK_A_TUTOR")) {
                                        // "begin" is parsed as epoch milliseconds. If it is still
                                        // ahead of now, the contract details open; once it has
                                        // passed, NewbookingActivity opens. A non-numeric "begin"
                                        // throws NumberFormatException, which the JSONException
                                        // catches do not handle.
                                        if (new Date().getTime() < Long.parseLong(item.getString("begin"))) {
                                            Intent intent = new Intent(LessonListAdapter.this.context, ContractdetailsActivity.class);
                                            try {
                                                intent.putExtra("id", item.getString("id"));
                                                LessonListAdapter.this.context.startActivity(intent);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Intent intent = new Intent(LessonListAdapter.this.context, NewbookingActivity.class);
                                            try {
                                                intent.putExtra("id", item.getString("id"));
                                                LessonListAdapter.this.context.startActivity(intent);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        Intent intent = new Intent(LessonListAdapter.this.context, ContractdetailsActivity.class);
                                        try {
                                            intent.putExtra("id", item.getString("id"));
                                            LessonListAdapter.this.context.startActivity(intent);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (item.getString("sid").equals(Application.userSession.getMemberId())) {
                                    // A senderScore that is not usable opens
                                    // CreateCommentsDetailsActivity, and a usable one opens
                                    // CreateCommentsActivity.
                                    if (!StringUtil.isUsableString(item.getString("senderScore"))) {
                                        Intent intent = new Intent(LessonListAdapter.this.context, CreateCommentsDetailsActivity.class);
                                        try {
                                            intent.putExtra("id", item.getString("id"));
                                            LessonListAdapter.this.context.startActivity(intent);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Intent intent = new Intent(LessonListAdapter.this.context, CreateCommentsActivity.class);
                                        try {
                                            intent.putExtra("id", item.getString("id"));
                                            LessonListAdapter.this.context.startActivity(intent);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    Intent intent = new Intent(LessonListAdapter.this.context, CreateCommentsActivity.class);
                                    try {
                                        intent.putExtra("id", item.getString("id"));
                                        LessonListAdapter.this.context.startActivity(intent);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (item.getString("sid").equals(Application.userSession.getMemberId())) {
                                if (!StringUtil.isUsableString(item.getString("senderScore"))) {
                                    Intent intent = new Intent(LessonListAdapter.this.context, CreateCommentsDetailsActivity.class);
                                    try {
                                        intent.putExtra("id", item.getString("id"));
                                        LessonListAdapter.this.context.startActivity(intent);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent intent = new Intent(LessonListAdapter.this.context, CreateCommentsActivity.class);
                                    try {
                                        intent.putExtra("id", item.getString("id"));
                                        LessonListAdapter.this.context.startActivity(intent);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                Intent intent = new Intent(LessonListAdapter.this.context, CreateCommentsActivity.class);
                                try {
                                    intent.putExtra("id", item.getString("id"));
                                    LessonListAdapter.this.context.startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            // A missing "status", "sid", "senderScore", "begin" or "id" skips
                            // navigation, but the checked-marking below still runs.
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = new Intent(LessonListAdapter.this.context, ContractdetailsActivity.class);
                        try {
                            intent.putExtra("id", item.getString("id"));
                            LessonListAdapter.this.context.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // This runs after every routing branch. The current member's side, receiver or
                    // sender, is decided by "rid" and stamped "1". If "rid" is missing, the
                    // marking stops and the check mark stays visible.
                    try {
                        if (item.getString("rid").equals(Application.userSession.getMemberId())) {
                            item.put("isReceiverChecked", "1");
                        } else {
                            item.put("isSenderChecked", "1");
                        }
                        // Removing and re-adding at the same index puts the same object back, so
                        // size and order stay the same.
                        LessonListAdapter.this.items.remove(position);
                        LessonListAdapter.this.items.add(position, item);
                        // The mark is hidden directly on the holder. The next bind then reads the
                        // stored "1" flag and keeps it hidden.
                        lessonViewHolder.checkMark.setVisibility(View.INVISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The nickname is only a first value; sidName or ridName below replace it when
            // present.
            if (item.has("nickname")) {
                lessonViewHolder.nameText.setText(item.getString("nickname"));
            }
            // "begin" is required: getString throws when it is missing, which ends binding for
            // this row.
            lessonViewHolder.timeText.setText(StringUtil.formatRelativeDate(item.getString("begin")));
            if (item.has("type")) {
                String type = item.getString("type");
                // LEARN gives Tutorsme, TEACH gives ITutor, and any other type gives
                // Practicetogethers, each followed by "langName". This is only a first value: the
                // studyType branches below overwrite typeText using "languageName".
                lessonViewHolder.typeText.setText(type.equals("LEARN") ? this.context.getString(R.string.Tutorsme) + " " + item.getString("langName") : type.equals("TEACH") ? this.context.getString(R.string.ITutor) + " " + item.getString("langName") : this.context.getString(R.string.Practicetogethers) + " " + item.getString("langName"));
            }
            // The countdown stays as the status text unless a later branch replaces it.
            lessonViewHolder.endText.setText(StringUtil.formatCountdown(item.getString("begin")));
            lessonViewHolder.checkMark.setVisibility(View.VISIBLE);
            // For the receiver, the check mark is hidden only when isReceiverChecked is exactly
            // "1"; for example, "0" or an empty value keeps it visible. The key must exist, since
            // getString throws when it is missing. The avatar and name shown are the sender's.
            if (item.getString("rid").equals(Application.userSession.getMemberId())) {
                if (!StringUtil.isUsableString(item.getString("isReceiverChecked")) || !item.getString("isReceiverChecked").equals("1")) {
                    lessonViewHolder.checkMark.setVisibility(View.VISIBLE);
                } else {
                    lessonViewHolder.checkMark.setVisibility(View.INVISIBLE);
                }
                if (item.has("sidAvatar")) {
                    Glide.with(this.context).load(MediaFiles.resolveImageUrl(item.getString("sidAvatar"))).into(lessonViewHolder.avatarIcon);
                }
                if (item.has("sidName")) {
                    lessonViewHolder.nameText.setText(item.getString("sidName"));
                }
                LogUtil.logError("____________isReceiverChecked________", item.getString("isReceiverChecked") + "___________收到的__________________");
            } else {
                // The sender side mirrors the receiver side: it uses isSenderChecked and shows the
                // receiver's avatar and name.
                if (!StringUtil.isUsableString(item.getString("isSenderChecked")) || !item.getString("isSenderChecked").equals("1")) {
                    lessonViewHolder.checkMark.setVisibility(View.VISIBLE);
                } else {
                    lessonViewHolder.checkMark.setVisibility(View.INVISIBLE);
                }
                if (item.has("ridAvatar")) {
                    Glide.with(this.context).load(MediaFiles.resolveImageUrl(item.getString("ridAvatar"))).into(lessonViewHolder.avatarIcon);
                }
                if (item.has("ridName")) {
                    lessonViewHolder.nameText.setText(item.getString("ridName"));
                }
            }
            // "studyType" is required here; without it, binding stops before any label is chosen.
            String studyType = item.getString("studyType");
            // status is read for this log line; a missing status logs as empty, as taps also
            // handle a missing status.
            LogUtil.logError("_____jsonObjectjsonObject_________", i + "______________" + this.listType + "_______" + studyType + "________________________" + item.optString("status") + "___________");
            // In SEEK_A_TUTOR, the type label comes from studyType and whether the current member
            // is the receiver. Then the start time decides the status text, and the bind returns
            // early.
            if (this.listType.equals("SEEK_A_TUTOR")) {
                if (!studyType.equals("PAYMENT_TEACHING")) {
                    lessonViewHolder.typeText.setText(this.context.getString(R.string.Practicetogethers) + " " + item.getString("languageName"));
                } else if (item.getString("rid").equals(Application.userSession.getMemberId())) {
                    lessonViewHolder.typeText.setText(this.context.getString(R.string.ITutor) + " " + item.getString("languageName"));
                } else {
                    lessonViewHolder.typeText.setText(this.context.getString(R.string.Tutorsme) + " " + item.getString("languageName"));
                }
                long time = new Date().getTime();
                long parseLong = Long.parseLong(item.getString("begin"));
                if (time < parseLong) {
                    LogUtil.logError("____________parseLong____________", time + "________没有开始__________" + parseLong);
                    // The color is set back because a recycled row may still be red from an
                    // ongoing lesson.
                    lessonViewHolder.endText.setTextColor(this.context.getResources().getColor(R.color.text_color));
                    return;
                }
                LogUtil.logError("____________parseLong____________", time + "________已经开始了__________" + parseLong);
                // Once now is at or past "begin", the countdown is replaced by the ongoing text,
                // shown in red.
                lessonViewHolder.endText.setText(R.string.ongoing);
                lessonViewHolder.endText.setTextColor(this.context.getResources().getColor(R.color.red));
            } else if (!studyType.equals("PAYMENT_TEACHING") && !studyType.equals("COOPERATIVE_TEACHING")) {
                if (item.optString("status").equals("TEMPORARY_END")) {
                    if (this.listType.equals("PRACTICE_TOGETHER")) {
                        lessonViewHolder.endText.setText(R.string.Tobeassessed);
                    } else {
                        lessonViewHolder.endText.setText(R.string.alreadyclosed);
                    }
                } else {
                    lessonViewHolder.endText.setText(R.string.Tobeassessed);
                }
                // PAYMENT_TEACHING_TEMP is labelled by role. Other types get the Practicetogethers
                // label only when "languageName" is usable, and an empty label otherwise.
                if (studyType.equals("PAYMENT_TEACHING_TEMP")) {
                    if (item.getString("rid").equals(Application.userSession.getMemberId())) {
                        lessonViewHolder.typeText.setText(this.context.getString(R.string.ITutor) + " " + item.getString("languageName"));
                    } else {
                        lessonViewHolder.typeText.setText(this.context.getString(R.string.Tutorsme) + " " + item.getString("languageName"));
                    }
                } else if (StringUtil.isUsableString(item.getString("languageName"))) {
                    lessonViewHolder.typeText.setText(this.context.getString(R.string.Practicetogethers) + " " + item.getString("languageName"));
                } else {
                    lessonViewHolder.typeText.setText("");
                }
            } else {
                // COOPERATIVE_TEACHING is always labelled Practicetogethers. PAYMENT_TEACHING is
                // labelled ITutor for the receiver and Tutorsme for the sender.
                if (studyType.equals("COOPERATIVE_TEACHING")) {
                    lessonViewHolder.typeText.setText(this.context.getString(R.string.Practicetogethers) + " " + item.getString("languageName"));
                } else if (item.getString("rid").equals(Application.userSession.getMemberId())) {
                    lessonViewHolder.typeText.setText(this.context.getString(R.string.ITutor) + " " + item.getString("languageName"));
                } else {
                    lessonViewHolder.typeText.setText(this.context.getString(R.string.Tutorsme) + " " + item.getString("languageName"));
                }
                // Without "statusText", or for a value not listed below, the countdown set earlier
                // stays.
                if (item.has("statusText")) {
                    String statusText = item.getString("statusText");
                    // A finished cooperation shows as closed only in HISTORY_TOGETHER; other list
                    // types show it as still to be assessed.
                    if (statusText.equals("cooperation_teaching_finish")) {
                        if (this.listType.equals("HISTORY_TOGETHER")) {
                            lessonViewHolder.endText.setText(R.string.alreadyclosed);
                        } else {
                            lessonViewHolder.endText.setText(R.string.Tobeassessed);
                        }
                    } else if (statusText.equals("r_response_rejection")) {
                        lessonViewHolder.endText.setText(R.string.Tobearbitrated);
                    } else if (statusText.equals("s_complaint")) {
                        lessonViewHolder.endText.setText(R.string.Torespond);
                    } else if (statusText.equals("wait_confirm")) {
                        lessonViewHolder.endText.setText(R.string.Toconfirmcomsspletion);
                    } else if (statusText.equals("s_cancess")) {
                        // Both cancel codes show the same Alreadycancelled label.
                        lessonViewHolder.endText.setText(R.string.Alreadycancelled);
                    } else if (statusText.equals("r_cancess")) {
                        lessonViewHolder.endText.setText(R.string.Alreadycancelled);
                    } else if (statusText.equals("auto_finish")) {
                        // auto_finish, r_response_accept, s_confirm, r_default_accept and
                        // sys_arbitration all show alreadyclosed.
                        lessonViewHolder.endText.setText(R.string.alreadyclosed);
                    } else if (statusText.equals("r_response_accept")) {
                        lessonViewHolder.endText.setText(R.string.alreadyclosed);
                    } else if (statusText.equals("s_confirm")) {
                        lessonViewHolder.endText.setText(R.string.alreadyclosed);
                    } else if (statusText.equals("r_default_accept")) {
                        lessonViewHolder.endText.setText(R.string.alreadyclosed);
                    } else if (statusText.equals("sys_arbitration")) {
                        lessonViewHolder.endText.setText(R.string.alreadyclosed);
                    } else if (statusText.equals("TEMPORARY_END") || statusText.equals("TEMPORARY_INIT")) {
                        // The label stays empty when "languageName" is not usable, and writing it
                        // at the end then clears the earlier label.
                        String typeLabel = "";
                        if (item.getString("sid").equals(Application.userSession.getMemberId())) {
                            if (StringUtil.isUsableString(item.getString("languageName"))) {
                                typeLabel = this.context.getString(R.string.Youlearn) + " " + item.getString("languageName");
                            }
                            // The sender sees the receiver's avatar and name, so "ridAvatar" and
                            // "ridName" must be present, or getString throws.
                            Glide.with(this.context).load(MediaFiles.resolveImageUrl(item.getString("ridAvatar"))).into(lessonViewHolder.avatarIcon);
                            lessonViewHolder.nameText.setText(item.getString("ridName"));
                            if (StringUtil.isUsableString(item.getString("senderComment"))) {
                                lessonViewHolder.endText.setText(R.string.alreadyclosed);
                            } else {
                                lessonViewHolder.endText.setText(R.string.Tobeassessed);
                            }
                        } else {
                            Glide.with(this.context).load(MediaFiles.resolveImageUrl(item.getString("sidAvatar"))).into(lessonViewHolder.avatarIcon);
                            lessonViewHolder.nameText.setText(item.getString("sidName"));
                            if (StringUtil.isUsableString(item.getString("languageName"))) {
                                typeLabel = this.context.getString(R.string.Yourprofessor) + " " + item.getString("languageName");
                            }
                            // For the receiver, HISTORY_TOGETHER always shows closed; other lists
                            // check receiverComment.
                            if (this.listType.equals("HISTORY_TOGETHER")) {
                                lessonViewHolder.endText.setText(R.string.alreadyclosed);
                            } else if (StringUtil.isUsableString(item.getString("receiverComment"))) {
                                lessonViewHolder.endText.setText(R.string.alreadyclosed);
                            } else {
                                lessonViewHolder.endText.setText(R.string.Tobeassessed);
                            }
                        }
                        lessonViewHolder.typeText.setText(typeLabel);
                    } else if (statusText.equals("init")) {
                        if (item.has("studyType")) {
                            if (studyType.equals("PAYMENT_TEACHING")) {
                                if (item.getString("rid").equals(Application.userSession.getMemberId())) {
                                    lessonViewHolder.typeText.setText(this.context.getString(R.string.ITutor) + " " + item.getString("languageName"));
                                } else {
                                    lessonViewHolder.typeText.setText(this.context.getString(R.string.Tutorsme) + " " + item.getString("languageName"));
                                }
                            } else {
                                lessonViewHolder.typeText.setText(this.context.getString(R.string.Practicetogethers) + " " + item.getString("languageName"));
                            }
                        }
                        lessonViewHolder.endText.setText(R.string.Toconfirmcomsspletion);
                    }
                }
            }
        } catch (JSONException e) {
            // After a missing key, views not yet set keep whatever they showed before, possibly
            // from a recycled row.
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new LessonViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_myilessons_adpter, viewGroup, false));
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, so it follows where a row is, not which lesson it holds.
        return (long) position;
    }

    /**
     * Caches the row's child views so binding needs no repeated findViewById lookups.
     */
    final class LessonViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarIcon;
        ImageView checkMark;
        TextView endText;
        LinearLayout lessonView;
        TextView nameText;
        TextView timeText;
        TextView typeText;

        public LessonViewHolder(View view) {
            super(view);
            this.lessonView = (LinearLayout) view.findViewById(R.id.mylisson_view);
            this.timeText = (TextView) view.findViewById(R.id.myilessons_time);
            this.nameText = (TextView) view.findViewById(R.id.myilessons_name);
            this.endText = (TextView) view.findViewById(R.id.milessron_end);
            this.typeText = (TextView) view.findViewById(R.id.amyilessons_type);
            this.checkMark = (ImageView) view.findViewById(R.id.myliesso_afv);
            this.avatarIcon = (ImageView) view.findViewById(R.id.show_itemsss_icon);
        }
    }
}
