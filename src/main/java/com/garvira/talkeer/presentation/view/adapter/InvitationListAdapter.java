/*
 * Lists invitation time slots, each item a JSON object with begin and end as epoch-millisecond
 * strings and an invitations array. A row shows the slot's start time and a strip of child views,
 * one per invitation up to eleven, rebuilt on every bind. Tapping the row, or the eleventh child,
 * opens TimeListActivity for that slot with filterType and the search label and keyword held
 * statically by PublicinvitationTabActivity. Tapping any other child opens InvitaionDetailActivity
 * for that invitation. filterType also chooses whether children show time-until and price or price
 * and type label.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionDetailActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.PublicinvitationTabActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.TimeListActivity;
import com.garvira.talkeer.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InvitationListAdapter extends BaseAdapter {
    /**
     * Empty by default; when usable it switches children to the duration display and is passed on
     * as the type extra.
     */
    public String filterType = "";
    Context context;
    List<JSONObject> items;

    public InvitationListAdapter(Context context, List<JSONObject> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.invitaion_item_layout, null);
        }
        // Draws the row with a software layer, set on every bind, new or recycled.
        convertView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.linear_new_dynamic_view);
        // The row view is recycled but its children are not, so the strip is emptied before this
        // item's children are added.
        layout.removeAllViews();
        final JSONObject item = this.items.get(position);
        // Formats in the device's default time zone; begin must be a decimal millisecond string
        // for Long.parseLong to read.
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        try {
            String beginText = sdf1.format(new Date(Long.parseLong(item.getString("begin"))));
            ((TextView) convertView.findViewById(R.id.text_begin_time)).setText(beginText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The row tap passes begin and end as the original strings, not the formatted time.
        convertView.findViewById(R.id.invition_item_views).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(
                            new Intent(context, TimeListActivity.class)
                                    .putExtra("begin", item.getString("begin"))
                                    .putExtra("end", item.getString("end"))
                                    .putExtra("type", filterType)
                                    .putExtra("lan_name", PublicinvitationTabActivity.searchLabel)
                                    .putExtra("lan_id", PublicinvitationTabActivity.searchKeyword)
                    );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        LogUtil.logError("_____horizontalScrollView____________", item.toString() + "________________" + position);
        try {
            JSONArray array = item.getJSONArray("invitations");
            int length = array.length();
            // The more marker shows only for two or more invitations; INVISIBLE keeps its space
            // for one or none.
            if (length > 1) {
                convertView.findViewById(R.id.more).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.more).setVisibility(View.INVISIBLE);
            }
            // Caps the strip at 11 children: for 25 invitations the loop runs i from 0 to 10, and
            // with 11 or more invitations the child at index 10 becomes the overlay tile; with 10
            // or fewer every invitation gets a plain child.
            if (length > 10) {
                length = 11;
            }
            for (int i = 0; i < length; i++) {
                final View child = LayoutInflater.from(this.context).inflate(R.layout.invitaion_item_addview_layout, null);
                final JSONObject invitation = array.getJSONObject(i);
                // When buildImageUrl yields nothing usable, the child keeps the image from its
                // layout.
                String avatarUrl = invitation.getString("avatar");
                final Integer width = 85, height = 85, quality = 98;
                avatarUrl = MediaFiles.buildImageUrl(avatarUrl);
                if (StringUtil.isUsableString(avatarUrl)) {
                    Glide.with(this.context).load(avatarUrl).into((ImageView) child.findViewById(R.id.imageView5));
                }
                ((TextView) child.findViewById(R.id.textView12)).setText(invitation.getString("language"));
                ((TextView) child.findViewById(R.id.text_monerts_name)).setText(invitation.getString("nickname"));
                // With a filter, TimeLifte shows the time until the slot's begin, and
                // text_monertsss shows the fee in RMB for both tutor types or a label for
                // practice-together, which also hides the time and its icon; other types keep the
                // time visible and leave text_monertsss unchanged.
                if (StringUtil.isUsableString(this.filterType)) {
                    ((TextView) child.findViewById(R.id.TimeLifte))
                            .setText(" " + DateUtil.formatDurationPlural(item.getString("begin")));
                    child.findViewById(R.id.TimeLifte_img).setVisibility(View.VISIBLE);
                    String inviStr = invitation.getString("type");
                    if (inviStr.equals("SEEK_A_TUTOR")) {
                        ((TextView) child.findViewById(R.id.text_monertsss)).setText(StringUtil.formatMoney(invitation.getString("fee")) + " " + this.context.getString(R.string.RMB));
                        child.findViewById(R.id.TimeLifte).setVisibility(View.VISIBLE);
                    } else if (inviStr.equals("I_TUTOR")) {
                        ((TextView) child.findViewById(R.id.text_monertsss)).setText(StringUtil.formatMoney(invitation.getString("fee")) + " " + this.context.getString(R.string.RMB));
                        child.findViewById(R.id.TimeLifte).setVisibility(View.VISIBLE);
                    } else if (inviStr.equals("PRACTICE_TOGETHER")) {
                        ((TextView) child.findViewById(R.id.text_monertsss)).setText(R.string.Practictogether);
                        child.findViewById(R.id.TimeLifte).setVisibility(View.INVISIBLE);
                        child.findViewById(R.id.TimeLifte_img).setVisibility(View.GONE);
                    } else {
                        child.findViewById(R.id.TimeLifte).setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without a filter the time icon is hidden, TimeLifte shows the fee in RMB and
                    // text_monertsss names the invitation type; practice-together hides the fee.
                    child.findViewById(R.id.TimeLifte_img).setVisibility(View.GONE);
                    ((TextView) child.findViewById(R.id.TimeLifte))
                            .setText(StringUtil.formatMoney(invitation.getString("fee")) + " " + this.context.getString(R.string.RMB));
                    String inviStr = invitation.getString("type");
                    if (inviStr.equals("SEEK_A_TUTOR")) {
                        ((TextView) child.findViewById(R.id.text_monertsss)).setText(R.string.Seekingatutor);
                        child.findViewById(R.id.TimeLifte).setVisibility(View.VISIBLE);
                    } else if (inviStr.equals("I_TUTOR")) {
                        ((TextView) child.findViewById(R.id.text_monertsss)).setText(R.string.Seeksatutorss);
                        child.findViewById(R.id.TimeLifte).setVisibility(View.VISIBLE);
                    } else if (inviStr.equals("PRACTICE_TOGETHER")) {
                        ((TextView) child.findViewById(R.id.text_monertsss)).setText(R.string.Practictogether);
                        child.findViewById(R.id.TimeLifte).setVisibility(View.INVISIBLE);
                        child.findViewById(R.id.TimeLifte_img).setVisibility(View.GONE);
                    } else {
                        child.findViewById(R.id.TimeLifte).setVisibility(View.VISIBLE);
                    }
                }
                // Index 10 is the eleventh child, reached only when the array holds more than ten
                // invitations.
                if (i == 10) {
                    child.findViewById(R.id.invitaon_img_tm).setVisibility(View.VISIBLE);
                    child.findViewById(R.id.invitaon_text_tm).setVisibility(View.VISIBLE);
                } else {
                    child.findViewById(R.id.invitaon_img_tm).setVisibility(View.INVISIBLE);
                    child.findViewById(R.id.invitaon_text_tm).setVisibility(View.INVISIBLE);
                }
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The overlay's visibility set at bind decides the target, so the last
                            // child of a capped strip opens the slot list instead of its own
                            // detail.
                            if (child.findViewById(R.id.invitaon_img_tm).getVisibility() == View.VISIBLE) {
                                try {
                                    context.startActivity(
                                            new Intent(context, TimeListActivity.class)
                                                    .putExtra("begin", item.getString("begin"))
                                                    .putExtra("end", item.getString("end"))
                                                    .putExtra("type", filterType)
                                                    .putExtra("lan_name", PublicinvitationTabActivity.searchLabel)
                                                    .putExtra("lan_id", PublicinvitationTabActivity.searchKeyword)
                                    );
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Any other child opens the detail screen for its own invitation
                                // id.
                                context.startActivity(new Intent(context, InvitaionDetailActivity.class).putExtra("id", invitation.getString("id")));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                layout.addView(child);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
