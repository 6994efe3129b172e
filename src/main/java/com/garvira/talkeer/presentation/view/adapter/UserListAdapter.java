/*
 * Binds user JSON objects to rows that show a round avatar, the nickname and the user's native
 * language, and opens IntroductionActivity with the user's id when the avatar is tapped.
 * onCreateViewHolder inflates each row, and onBindViewHolder fills it from the object at that
 * position. The avatar, nativeLang and nativeLangName keys are optional. A missing nickname ends
 * the bind early.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserListAdapter extends RecyclerView.Adapter {
    List<JSONObject> users;
    Context context;

    final class UserViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, nativeLangText;
        CircleImageView avatarView;
        public UserViewHolder(View itemView) {
            super(itemView);
            // As filled in onBindViewHolder, nameText shows the native language and nativeLangText
            // shows the nickname.
            nameText = (TextView) itemView.findViewById(R.id.afdsafasfnmmuyuae);
            nativeLangText = (TextView) itemView.findViewById(R.id.afdsafasfnmae);
            avatarView =(CircleImageView) itemView.findViewById(R.id.cigerfafivew);
        }
    }

    public UserListAdapter(List<JSONObject> userList, Context context) {
        this.context = context;
        users = userList;
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserViewHolder viewHolder = (UserViewHolder) holder;
        final JSONObject object = users.get(position);
        try{
            LogUtil.logError("_____onBindViewHolder___", object.toString());
            // Without an avatar key, null is passed to Glide as the model instead of skipping the
            // load, so this view's request still replaces any earlier one from a recycled row.
            String image = object.has("avatar") ? MediaFiles.resolveImageUrl(object.getString("avatar")) : null;
            Glide.with(this.context)
                    .load(image)
                 .into(viewHolder.avatarView);
            // A missing nickname throws here, so the avatar listener and the native language are
            // not set for this row.
            viewHolder.nativeLangText.setText(object.getString("nickname"));
            viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If id is missing, the error is logged and the activity starts without an id
                    // extra.
                    Intent intent = new Intent(context, IntroductionActivity.class);
                    try {
                        intent.putExtra("id", object.getString("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    context.startActivity(intent);
                }
            });
            // nativeLangName is checked after nativeLang, so when both are usable the name wins.
            // If neither is usable, nameText is left unchanged.
            if(object.has("nativeLang")) {
                String nativeLang = object.getString("nativeLang");
                if(StringUtil.isUsableString(nativeLang)){
                    viewHolder.nameText.setText(nativeLang);
                }
            }
            if(object.has("nativeLangName")) {
                String nativeLangName = object.getString("nativeLangName");
                if(StringUtil.isUsableString(nativeLangName)){
                    viewHolder.nameText.setText(nativeLangName);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        UserViewHolder itemViewHolder;
        itemViewHolder = new UserViewHolder(LayoutInflater.from(
                viewGroup.getContext()).inflate(R.layout.newhomeactperview, viewGroup, false));
        return itemViewHolder;
    }

    @Override
    public final int getItemCount() {
       // A null list counts as zero rows.
       if(users==null) {
           return 0;
        }else{
           return users.size();
       }
    }
}
