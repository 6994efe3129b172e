/*
 * Binds a list of group JSON objects to rows that show avatar, name and member count, and sends a
 * tap on a row either to a group chat screen or to a group detail screen. onCreateViewHolder
 * inflates each row, and onBindViewHolder fills it from the object at that position, reading
 * faceUrl, name, count and id. The public fields fromChat and joinedGroups are read when a row is
 * tapped, not when it is bound, so setting them later changes where rows already on screen lead.
 * With fromChat set, a tap opens the chat. Otherwise a group whose id appears in joinedGroups
 * opens the chat, and any other group opens the detail screen.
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
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.activity.ChatActivity;
import com.garvira.talkeer.presentation.base.MainPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.GroupDataActivity;
import com.garvira.talkeer.util.LogUtil;
import com.tencent.imsdk.TIMConversationType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupListAdapter extends RecyclerView.Adapter {
    /**
     * Stored by reference from the constructor and read on every bind and count, so changes to the
     * caller's list show only after a matching notify call.
     */
    List<JSONObject> groups;
    /**
     * Compared by id string against the tapped row. Null means no membership check, so every tap
     * that is not fromChat goes to the detail screen.
     */
    public List<JSONObject> joinedGroups;
    /**
     * When true, taps open the group chat directly and joinedGroups is not consulted.
     */
    public boolean fromChat = false;
    Context context;

    final class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView countText, nameText;
        ImageView avatarImage, memberIcon;
        LinearLayout itemLayout;
        public GroupViewHolder(View itemView) {
            super(itemView);
            countText = (TextView) itemView.findViewById(R.id.afdsafasfnmmuyuae);
            nameText = (TextView) itemView.findViewById(R.id.afdsafasfnmae);
            avatarImage =(ImageView)itemView.findViewById(R.id.cigerfafivew);
            memberIcon = (ImageView)itemView.findViewById(R.id.img_member_icon);
            itemLayout = itemView.findViewById(R.id.asdfasdfewsdf);
        }
    }

    public GroupListAdapter(List<JSONObject> groupList, Context context) {
        this.context = context;
        groups = groupList;
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GroupViewHolder viewHolder = (GroupViewHolder) holder;
        final JSONObject object = groups.get(position);
        // Holders are recycled, so the old listener is cleared first. If a JSON key is missing,
        // the try block exits before a new listener is set, and without this line the row would
        // still open the group it showed before.
        viewHolder.itemLayout.setOnClickListener(null);
        try{
            LogUtil.logError("_____onBindViewHolder___", object.toString());
            // A missing faceUrl throws here, which skips the name, the count and the click
            // listener, so the row keeps its recycled text and image.
            String image = MediaFiles.resolveImageUrl(object.getString("faceUrl"));
            Glide.with(this.context)
                    .load(image)
                    .into(viewHolder.avatarImage);
            viewHolder.nameText.setText(object.getString("name"));
            // A count at or above MainPresenter.maxGroupCount shows the full label and hides the
            // member icon. For example, if the limit were 500, a count of 500 shows the label and
            // 499 shows "499".
            if(object.getInt("count")>=MainPresenter.maxGroupCount){
                viewHolder.countText.setText(R.string.Fullllll);
                viewHolder.memberIcon.setVisibility(View.GONE);
            }else{
                // The count is read back as a string, so it appears exactly as stored in the JSON.
                viewHolder.countText.setText(object.getString("count"));
                viewHolder.memberIcon.setVisibility(View.VISIBLE);
            }
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(fromChat) {

                        // The chat screen gets the group id under "identify" and the Group
                        // conversation type. If id is missing, the error is logged and nothing
                        // starts.
                        Intent intent = new Intent(context, ChatActivity.class);
                        try {
                            intent.putExtra("identify", object.getString("id"));
                            intent.putExtra("type", TIMConversationType.Group);
                            context.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }else if (joinedGroups!=null) {
                        // The scan keeps going after a match. A joinedGroups entry without an id
                        // is logged and skipped rather than ending the search.
                        boolean joined=false;
                        for(int i=0;i<joinedGroups.size();i++) {
                            JSONObject jasonObject= joinedGroups.get(i);
                            try {
                                if(object.getString("id").equals(jasonObject.getString("id")))
                                  joined=true;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if(joined){
                            Intent intent = new Intent(context, ChatActivity.class);
                            try {
                                intent.putExtra("identify", object.getString("id"));
                                intent.putExtra("type", TIMConversationType.Group);
                                context.startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            // The detail screen gets the raw faceUrl, not the resolved URL used
                            // for the avatar. Any missing key leaves the activity unstarted.
                            Intent intent = new Intent(context, GroupDataActivity.class);
                            try {
                                intent.putExtra("id", object.getString("id"));
                                intent.putExtra("avatar", object.getString("faceUrl"));
                                intent.putExtra("name", object.getString("name"));
                                context.startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }else{
                        // Reached when fromChat is false and joinedGroups is null, so every group
                        // is treated as not joined.
                        Intent intent = new Intent(context, GroupDataActivity.class);
                        try {
                            intent.putExtra("id", object.getString("id"));
                            intent.putExtra("avatar", object.getString("faceUrl"));
                            intent.putExtra("name", object.getString("name"));
                            context.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        GroupViewHolder itemViewHolder;
        itemViewHolder = new GroupViewHolder(LayoutInflater.from(
                viewGroup.getContext()).inflate(R.layout.afdsfdsfmeactperview, viewGroup, false));
        return itemViewHolder;
    }

    @Override
    public final int getItemCount() {
       // A null list is shown as empty instead of failing.
       if(groups==null) {
           return 0;
        }else{
           return groups.size();
       }
    }
}
