/*
 * List adapter that shows one row per contest participant from a list of JSON objects. getView
 * reuses or inflates a row and loads the avatar and video cover through Glide. It then fills in
 * the nickname, formatted creation time, like count, prize status and a prize amount in two
 * currencies.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParticipantAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is kept as passed in, and getCount and getView read it directly.
     */
    private List<JSONObject> items;

    public ParticipantAdapter(final Context context, final List<JSONObject> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // Ids are positions, so they shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View inflate;
        if ((inflate = convertView) == null) {
            // With a null parent, the row is inflated without layout parameters from any parent.
            inflate = LayoutInflater.from(context).inflate(R.layout.ls_partivipating_adpter_item, null);
        }
        final JSONObject jsonObject = items.get(position);
        // Any read below can throw JSONException. The prize text joins money, the RMB string and
        // the USD amount after an approximate sign in parentheses: money "10" and moneyUSD "1.4"
        // give "10" + RMB + " ( ≈1.4" + USD + " )".
        try {
            final String obj = jsonObject.getString("avatar").toString();
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            // The avatar value becomes a URL through MediaFiles, and the chan_icons drawable is
            // shown when that URL isn't usable.
            final String buildImageUrl = MediaFiles.buildImageUrl(obj);
            if (CommonUtils.isUsableString(buildImageUrl)) {
                Glide.with(context).load(buildImageUrl).into((ImageView) inflate.findViewById(R.id.img_user_icon));
            } else {
                Glide.with(context).load(R.drawable.chan_icons).into((ImageView) inflate.findViewById(R.id.img_user_icon));
            }
            // The video cover is loaded as given, with the same fallback drawable.
            final String string = jsonObject.getString("videoCover");
            if (CommonUtils.isUsableString(string)) {
                Glide.with(context).load(string).into((ImageView) inflate.findViewById(R.id.img_video_icon));
            } else {
                Glide.with(context).load(R.drawable.chan_icons).into((ImageView) inflate.findViewById(R.id.img_video_icon));
            }
            ((TextView) inflate.findViewById(R.id.lspar_text_name)).setText(jsonObject.getString("nickname"));
            ((TextView) inflate.findViewById(R.id.text_tiemss)).setText(CommonUtils.formatFullDateTime(jsonObject.getString("createTime")));
            ((TextView) inflate.findViewById(R.id.text_perssfdf_count)).setText(jsonObject.getString("likeCount"));
            // An isEnd of 0 shows the estimated-prize label, and any other integer shows the
            // awarded label.
            if (jsonObject.getInt("isEnd") == 0) {
                ((TextView) inflate.findViewById(R.id.partivit_mated)).setText(R.string.Estimatedprize);
            } else {
                ((TextView) inflate.findViewById(R.id.partivit_mated)).setText(R.string.Prizeawarded);
            }
            ((TextView) inflate.findViewById(R.id.partivit_monery)).setText(jsonObject.getString("money") + context.getString(R.string.RMB) + " ( \u2248" + jsonObject.getString("moneyUSD") + context.getString(R.string.USD) + " )");
        } catch (JSONException ex) {
            // A missing key or a non-integer isEnd stops binding at that point. Views already set
            // keep their new values, and the rest keep whatever a reused row showed before.
            ex.printStackTrace();
        }
        return inflate;
    }
}
