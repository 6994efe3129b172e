/*
 * Shows a ranked list of users in a RecyclerView, one JSON object per row carrying rank, nickname,
 * avatar, score and memberId fields. onBindViewHolder fills the row from the fields that are
 * present and sets a click listener that opens IntroductionActivity with the user's memberId. The
 * items list is held by reference, so the caller changes it and then notifies the adapter.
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
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class HotUserAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Context context;
    List<JSONObject> items;
    List<String> tags = new ArrayList<>();
    /**
     * When true only the first row shows the divider; when false no row does.
     */
    public boolean showRank = false;

    public HotUserAdapter(Context context, List<JSONObject> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_home_user_item_layout, parent, false);
        HotUserViewHolder holder = new HotUserViewHolder(v);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holderx, final int position) {
        HotUserViewHolder holder = (HotUserViewHolder) holderx;
        final JSONObject object = this.items.get(position);
        try {
            // These branches set the divider and a first rank text; the rank text is then set
            // again from the item's rank field, so the shown rank comes from the data in every
            // case.
            if (this.showRank) {
                if (position == 0) {
                    holder.rankView.setText(object.getString("rank"));
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.rankView.setText(String.valueOf(position));
                    holder.divider.setVisibility(View.GONE);
                }
            } else {
                holder.divider.setVisibility(View.GONE);
                holder.rankView.setText((position+1)+"");
            }
            // rank is read with getString, so an item without it throws JSONException and skips
            // nickname, avatar and score for that row; the click listener below is still set.
            holder.rankView.setText(object.getString("rank"));
            // Optional fields are guarded by has; when nickname or score is missing, the recycled
            // holder keeps the text of the row it showed before.
            if (object.has("nickname")) {
                holder.nicknameView.setText(object.getString("nickname"));
            }

            holder.avatarView.setImageDrawable(null);
            if (object.has("avatar")) {
                String avatarUrl = object.getString("avatar").toString();
                final Integer width = 100, height = 100, quality = 100;
                avatarUrl = MediaFiles.buildImageUrl(avatarUrl);
                // The image is cleared above, so a recycled holder shows nothing when this item
                // has no usable avatar.
                if (StringUtil.isUsableString(avatarUrl)) {
                    Glide.with(context).load(avatarUrl).into(holder.avatarView);
                }
            }

            if (object.has("score")) {
                holder.scoreView.setText(object.getString("score"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // memberId is read only at tap time; if it is missing the exception is printed
                    // and nothing opens.
                    context.startActivity(new Intent(context, IntroductionActivity.class).putExtra("id", object.getString("memberId")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public final void onClick(View v) {

    }

    /**
     * Inner class holding the row's views, looked up once per created holder and reused on each
     * bind.
     */
    final class HotUserViewHolder extends RecyclerView.ViewHolder {
        TextView nicknameView;
        LinearLayout itemLayout;
        ImageView avatarView;
        TextView rankView, scoreView;
        View divider;
        public HotUserViewHolder(View itemView) {
            super(itemView);

            nicknameView = (TextView) itemView.findViewById(R.id.textView8);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.home_user_item_layoutss);
            scoreView = (TextView) itemView.findViewById(R.id.text_jifen);
            avatarView = (ImageView) itemView.findViewById(R.id.img_iconss);
            rankView = (TextView) itemView.findViewById(R.id.text_index);
            divider = itemView.findViewById(R.id.hot_home_view_line);
        }
    }
}
