/*
 * Binds each JSON invitation to a recycled row, showing the other member's avatar and nickname,
 * the start time, the language, an optional fee and a role label. Rows are grouped by start time:
 * a row hides its time when the previous item has the same "begin" string, so the list is expected
 * to arrive ordered by start time. Proposal items show only a label and an unread marker. Other
 * items also get buttons: the sender can withdraw through CancellationActivity, while the receiver
 * can accept through MyinvationDialogActivity or decline by sending what = 5 to handler.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.myinvitations.MyinvationDialogActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.CancellationActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私人邀请列表的适配器，包括我发出的和我收到的邀请
 */
public final class PrivateInvitationAdapter extends BaseAdapter {

	/**上下文对象*/
	Context context;
	/**LISTVIEW数组源*/
	List<JSONObject> invitations;
	/**
	 * Receives decline messages with what = 5 and obj set to the item's JSON text; it is null
	 * after construction, so the owner must assign it before a receiver row is tapped.
	 */
	public Handler handler;
	
	/**
	 * The list is kept by reference and read on every call, and the activity serves as the context
	 * for inflating, Glide and starting activities.
	 */
	public PrivateInvitationAdapter(Activity activity,
			List<JSONObject> invitations) {
		this.context = activity;
		this.invitations = invitations; 
	}

	@Override
	public final int getCount() {
		return invitations.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return invitations.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the invitation
		// itself.
		return position;
	}
	
	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is recycled; otherwise the views keep the last item's
		// state, which is why each branch below sets visibility both ways.
		if (convertView == null)
			convertView = LayoutInflater.from(this.context).inflate(R.layout.privateinvitat_layout, null);
		
		// 获取当前实体
		final JSONObject item = invitations.get(position);
		try {
			
			final JSONObject memberInfo = item.getJSONObject("member_info");
			final String avatar = MediaFiles.resolveImageUrl(memberInfo.getString("avatar"));
			Glide.with(this.context).load(avatar).into((ImageView)convertView.findViewById(R.id.private_invat_icon));

			((TextView)convertView.findViewById(R.id.private_invat_name)).setText(memberInfo.getString("nickname"));
			final String begin = item.getString("begin");
			
			((TextView)convertView.findViewById(R.id.privateinvoate_bengin_time)).setText(CommonUtils.formatHourMinute(begin));

			//是否是第一次阅读
			final ImageView checkIcon = (ImageView) convertView.findViewById(R.id.dreadf_icons);
			// The raw "begin" strings are compared, not the formatted text: for items with begin
			// A, A, B the time shows at row 0, hides at row 1 and shows again at row 2.
			if(position>0){
				if (begin.equals(invitations.get(position-1).getString("begin"))) {
					convertView.findViewById(R.id.privateinvoate_bengin_time).setVisibility(View.GONE);
				}else{
					convertView.findViewById(R.id.privateinvoate_bengin_time).setVisibility(View.VISIBLE);
				}
			}else{
				convertView.findViewById(R.id.privateinvoate_bengin_time).setVisibility(View.VISIBLE);
			}
			
			((TextView)convertView.findViewById(R.id.private_invat_lan)).setText(item.getString("language_name"));
			// The fee is optional; its label and amount are hidden together when the key is
			// absent.
			if(item.has("fee")) {
				((TextView)convertView.findViewById(R.id.private_invat_money)).setText(CommonUtils.formatMoney(item.getString("fee")));
				convertView.findViewById(R.id.Lessonfee).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.private_invat_money).setVisibility(View.VISIBLE);
			}else{
				convertView.findViewById(R.id.Lessonfee).setVisibility(View.GONE);
				convertView.findViewById(R.id.private_invat_money).setVisibility(View.GONE);
			}
			
			// INVISIBLE hides the action area for proposals but keeps its space, so these rows
			// line up with the others.
			if(item.getString("dataType").equals("proposal")){
				convertView.findViewById(R.id.private_layout_view).setVisibility(View.INVISIBLE);
				
				// When the current member is the teacher, the row uses the receiver label and
				// isReceiverChecked, otherwise the sender's; the unread marker shows only when the
				// flag is exactly "0", and a missing flag hides it.
				if (item.getString("teachMemberId").equals(Application.instance2.getMemberId())) {
					((TextView)convertView.findViewById(R.id.ITutor)).setText(R.string.Proposestotutorm);
					if (item.has("isReceiverChecked")) {
						if (item.getString("isReceiverChecked").equals("0")) {
							checkIcon.setVisibility(View.VISIBLE);
						} else {
							checkIcon.setVisibility(View.GONE);
						}
					} else {
						checkIcon.setVisibility(View.GONE);
					}
				} else {
					((TextView)convertView.findViewById(R.id.ITutor)).setText(R.string.Iproposetotutor);
					if (item.has("isSenderChecked")) {
						if (item.getString("isSenderChecked").equals("0")) {
							checkIcon.setVisibility(View.VISIBLE);
						} else {
							checkIcon.setVisibility(View.GONE);
						}
					} else {
						checkIcon.setVisibility(View.GONE);
					}
				}
			}else{
				convertView.findViewById(R.id.private_layout_view).setVisibility(View.VISIBLE);
				// Paid teaching rows get a label based on whether the current member sent the
				// invitation, and every other study type gets the practice label.
				if(item.getString("studyType").equals("PAYMENT_TEACHING")){
					if (item.getString("sid").equals(Application.instance2.getMemberId())) {
						((TextView)convertView.findViewById(R.id.ITutor)).setText(R.string.Tutorsme);
					}else{
						((TextView)convertView.findViewById(R.id.ITutor)).setText(R.string.ITutor);
					}
				}else{
					((TextView)convertView.findViewById(R.id.ITutor)).setText(R.string.Practicetogethers);
				}
				
				// The current member is the sender here, so "accept" is hidden and the declined
				// button is reused as withdraw.
				if (item.getString("sid").equals(Application.instance2.getMemberId())) {
					if (item.has("isSenderChecked")) {
						if (item.getString("isSenderChecked").equals("0")) {
							checkIcon.setVisibility(View.VISIBLE);
						} else {
							checkIcon.setVisibility(View.GONE);
						}
					} else {
						checkIcon.setVisibility(View.GONE);
					}
					
					convertView.findViewById(R.id.accept).setVisibility(View.GONE);
					((TextView)convertView.findViewById(R.id.declined)).setText(R.string.withdraw);
					// The listener is replaced on every bind so a recycled row acts on its current
					// item and not an earlier one.
					convertView.findViewById(R.id.declined).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(context, CancellationActivity.class);
							// If a key is missing, the exception is printed and the activity still
							// starts with whatever extras were added before it.
							try {
								intent.putExtra("id",item.getString("_id").toString());
								intent.putExtra("user_id", memberInfo.getString("id").toString());
								intent.putExtra("sid", item.getString("sid").toString());
								intent.putExtra("user_name", memberInfo.getString("nickname").toString());
								intent.putExtra("status", "0");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							context.startActivity(intent);
						}
					});
				}else{
					if (item.has("isReceiverChecked")) {
						if (item.getString("isReceiverChecked").equals("0")) {
							checkIcon.setVisibility(View.VISIBLE);
						} else {
							checkIcon.setVisibility(View.GONE);
						}
					} else {
						checkIcon.setVisibility(View.GONE);
					}
					
					convertView.findViewById(R.id.accept).setVisibility(View.VISIBLE);
					((TextView)convertView.findViewById(R.id.declined)).setText(R.string.declined);
					convertView.findViewById(R.id.declined).setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							final Message message = handler.obtainMessage();
							message.obj=item.toString();
							message.what = 5;
							handler.sendMessage(message);
						}
						
					});
					convertView.findViewById(R.id.accept).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try {
								// If any of the four keys is missing, the exception is printed and
								// no activity starts.
								context.startActivity(new Intent(context, MyinvationDialogActivity.class)
								.putExtra("ids",item.getString("_id"))
								.putExtra("user_id", memberInfo.getString("id"))
								.putExtra("begin", item.getString("begin"))
								.putExtra("end", item.getString("end")));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
			
		} catch (final JSONException e) {
			// A missing required key ends binding of this row partway, and views not yet set keep
			// their recycled values.
			e.printStackTrace();
		}
		return convertView;
	}

}
