/*
 * Binds a list of chat message JSON objects to list rows. The current user's messages go on the
 * right and others' on the left, each shown as text or as an image loaded with Glide.
 * Long-pressing a text bubble opens a centred popup menu with copy and link-jump entries. The
 * menu's other actions are passed as Message objects to the public handler field, which must be
 * assigned before those entries are tapped.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.UserInfo;
import com.garvira.talkeer.util.linkify.LinkExtractor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatMessageAdapter2 extends BaseAdapter
{
    public Handler handler;
    private Context context;
    /**
     * Read once when the adapter is constructed, so Application.instance2 must already hold the
     * member id; messages whose "fid" equals it are drawn on the right.
     */
    String currentUserId = Application.instance2.getMemberId();
    /**
     * Overwritten by the constructor's list, which is kept by reference, so the adapter reads the
     * caller's list directly.
     */
    List<JSONObject> messages = new ArrayList<JSONObject>();

    public ChatMessageAdapter2(Context context, List<JSONObject> messages)
    {
        this.context = context;
        this.messages = messages;
    }

    public final int getCount()
    {
        return this.messages.size();
    }

    public final Object getItem(int position)
    {
        return this.messages.get(position);
    }

    public final long getItemId(int paramInt)
    {
        // The position doubles as the id, so an id follows the row slot rather than the message if
        // the list is reordered.
        return paramInt;
    }

    public final View getView(final int position, View convertView, ViewGroup parent)
    {
        // Rows are recycled: a reused convertView still shows its previous message, which is why
        // every bubble, image and avatar is hidden again below before the current message picks
        // what to show.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.customer_layout_item, null);
        JSONObject object = this.messages.get(position);
        TextView leftText = (TextView) convertView.findViewById(R.id.custonmer_left_text);
        TextView rightText = (TextView) convertView.findViewById(R.id.custonmer_right_text);
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        final ImageView leftImg = (ImageView) convertView.findViewById(R.id.custonmer_left_img);
        final ImageView rightImg = (ImageView) convertView.findViewById(R.id.custonmer_right_img);
        leftImg.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
        CircleImageView leftAvatar = (CircleImageView) convertView.findViewById(R.id.leftAvatar);
        CircleImageView rightAvatar = (CircleImageView) convertView.findViewById(R.id.rightAvatar);
        leftAvatar.setVisibility(View.GONE);
        rightAvatar.setVisibility(View.GONE);
        try
        {
            // Listeners are set on every bind so a recycled row reports its current position, not
            // the one it was first built for; returning true consumes the long press.
            leftText.setOnLongClickListener(new View.OnLongClickListener()
            {
                public boolean onLongClick(View v)
                {
                	showMessageMenu(v, false, position);
                    return true;
                }
            });
            rightText.setOnLongClickListener(new View.OnLongClickListener()
            {
                public boolean onLongClick(View v)
                {
                	showMessageMenu(v, true, position);
                    return true;
                }
            });
            ((TextView)convertView.findViewById(R.id.chat_tiems)).setText(CommonUtils.formatMonthDayTime(object.getString("t").toString()));
            // The timestamp "t" is set before this check, so a message missing "fid" or "type"
            // still shows its time while its bubbles stay hidden; any missing key throws
            // JSONException and skips the rest of the row.
            if (object.getString("fid").equals(currentUserId))
            {
            	rightAvatar.setVisibility(View.VISIBLE);
                // The right avatar always comes from the signed-in user's profile, not from the
                // message; MediaFiles.toImageUrl turns the stored value into a URL, and an empty
                // result skips the Glide load.
                String avatarUrl =  UserInfo.getInstance().avatar.toString();
                Integer width = 80;
                Integer height = 80;
                Integer radius = 100;
                avatarUrl = MediaFiles.toImageUrl(avatarUrl);
                if (CommonUtils.isNotEmpty(avatarUrl))
                    Glide.with(context).load(avatarUrl).into(rightAvatar);
                // A "type" of "0" marks a text message; any other value treats "msg" as an image
                // file name appended to the fixed image base URL, so "a.jpg" loads that base
                // followed by a.jpg.
                if (object.getString("type").equals("0"))
                {
                    rightText.setVisibility(View.VISIBLE);
                    rightText.setText(object.getString("msg"));
                }
                else
                {
                    rightImg.setVisibility(View.VISIBLE);
                    final String imageUrl = "https://www.messenger.example:8060/image/" + object.getString("msg");
                    Glide.with(context).load(imageUrl).into(rightImg);
                    rightImg.setOnClickListener(new View.OnClickListener()
                    {
                        public void onClick(View v)
                        {
                            // ImageActivity receives the full URL under "image_src" together with
                            // "key" set to "4".
                            context.startActivity(new Intent(context, ImageActivity.class).putExtra("key", "4").putExtra("image_src", imageUrl));
                        }
                    });
                }
            }
            else
            {
                leftAvatar.setVisibility(View.VISIBLE);
                // Same text/image split as the right side, mirrored onto the left views.
                if (object.getString("type").equals("0"))
                {
                    leftText.setVisibility(View.VISIBLE);
                    leftText.setText(object.getString("msg"));
                }
                else
                {
                    leftImg.setVisibility(View.VISIBLE);
                    final String imageUrl = "https://www.messenger.example:8060/image/" + object.getString("msg");
                    Glide.with(context).load(imageUrl).into(leftImg);
                    leftImg.setOnClickListener(new View.OnClickListener()
                    {
                        public void onClick(View v)
                        {
                            context.startActivity(new Intent(context, ImageActivity.class).putExtra("key", "4").putExtra("image_src", imageUrl));
                        }
                    });
                }
            }
        }
        catch (JSONException e)
        {
            // A malformed message is only logged, and the row is returned with whatever was filled
            // in before the failing key.
            e.printStackTrace();
        }
        return convertView;
    }
    /**
     * Builds a new popup on every call, so link rows added below never pile up across menus. is_me
     * decides whether the two entries meant only for others' messages appear, and position both
     * selects the message text and becomes the payload of one handler message.
     */
    public final void showMessageMenu(View parent, boolean is_me, final int position){  
        LayoutInflater mLayoutInflater = (LayoutInflater) this.context  
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        View dialogView =  mLayoutInflater.inflate( R.layout.m2mmsg_pop_layout, null); 
        final JSONObject object = this.messages.get(position);
        final PopupWindow popupWindow = new PopupWindow(dialogView,  
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
        // A background together with setFocusable below lets touches outside the popup and the
        // back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());  
        // Resend and delete are always hidden in this menu, while translate and copy are always
        // shown.
        dialogView.findViewById(R.id.m2mmsg_pop_resend).setVisibility(View.GONE);
        dialogView.findViewById(R.id.m2mmsg_pop_translationss).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.m2mmsg_pop_translationss_1).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.m2mmsg_pop_copy).setVisibility(View.VISIBLE);

        try
        {
            // one "jump to" entry per link found in the message
            ArrayList<String> links = LinkExtractor.extractLinks(object.getString("msg"));
            // Each link becomes its own row, inflated from a separate layout and appended to the
            // popup's container. Tapping it closes the popup and opens the URL in WebViewActivity.
            // With no links nothing is added, and a missing "msg" skips the link rows but still
            // shows the menu.
            if (links.size() > 0)
                for (int i = 0; i < links.size(); i++)
                {
                    final String url = links.get(i);
                    View linkView = LayoutInflater.from(context).inflate(R.layout.chat_adpter_item_view_layout, null);
                    ((TextView) linkView.findViewById(R.id.m2mmsg_pop_copy)).setText(context.getString(R.string.Jumpto) + " " + url);
                    linkView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            popupWindow.dismiss();
                            context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url));
                        }
                    });
                    ((LinearLayout) dialogView.findViewById(R.id.m2mg_pop_layout)).addView(linkView);
                }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        dialogView.findViewById(R.id.m2mmsg_pop_copy).setOnClickListener(new View.OnClickListener() { 
        	@Override 
        	public void onClick(View v) { 
        		// Copies the raw message text, which for image messages is the file name rather
        		// than a URL; the success toast appears even if reading "msg" failed.
        		ClipboardManager cm = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);  
                try {
					cm.setText(object.getString("msg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
                ToastUtils.showLongToastFromResource(R.string.Copysuccess);
        		popupWindow.dismiss(); 
        	} 
        }); 
        
        dialogView.findViewById(R.id.m2mmsg_pop_translationss).setOnClickListener(new View.OnClickListener() { 
        	@Override 
        	public void onClick(View v) { 
        		 // Hands the message text to the handler as obj with what 23324; if "msg" cannot
        		 // be read, the message is still sent with a null obj.
        		 Message msg = handler.obtainMessage();
        		 try {
					msg.obj = object.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				} 
        		 msg.what = 23324;
     			 handler.sendMessage(msg);
     			 popupWindow.dismiss(); 
        	} 
        });
        dialogView.findViewById(R.id.m2mmsg_pop_delete).setVisibility(View.GONE);
        // Entries _4 and _5 are offered only for messages from others.
        if(is_me){
        	dialogView.findViewById(R.id.m2mmsg_pop_translationss_5).setVisibility(View.GONE);
        	dialogView.findViewById(R.id.m2mmsg_pop_translationss_4).setVisibility(View.GONE);
        }else{
        	dialogView.findViewById(R.id.m2mmsg_pop_translationss_4).setVisibility(View.VISIBLE);
        	dialogView.findViewById(R.id.m2mmsg_pop_translationss_5).setVisibility(View.VISIBLE);
        }
        dialogView.findViewById(R.id.m2mmsg_pop_translationss_5).setOnClickListener(new View.OnClickListener() { 
        	@Override 
        	public void onClick(View v) { 
        		popupWindow.dismiss();
        		// Carries no message text, only the row position in arg1 with what 994343.
        		Message msg = handler.obtainMessage();
        		 msg.arg1 = position;
                 msg.what =994343 ;
                 handler.sendMessage(msg);
        		
        	} 
        });
        
        popupWindow.setFocusable(true);  
        // Shown centred in the window that holds the long-pressed bubble; parent only supplies
        // that window.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }  
    
}
