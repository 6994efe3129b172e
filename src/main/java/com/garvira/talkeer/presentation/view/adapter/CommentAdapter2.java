/*
 * Binds a list of comment JSON objects to list rows, showing each comment's text, relative time,
 * nickname and avatar. Tapping the avatar opens the author's profile when a member is signed in,
 * and otherwise opens login. Long-pressing the avatar or the name posts the nickname to the
 * handler. Long-pressing the row, when signed in, opens a dialog with translate, report and copy,
 * plus delete for the member's own comments. Translate and delete reach the owner only through the
 * public handler, so it must be assigned before any of these gestures happen.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailContextActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommentAdapter2 extends BaseAdapter {

    /**
     * Read at click time, not at bind time; every message from the rows goes through it, so the
     * owner assigns it after construction.
     */
    public Handler handler;
    /**
     * Grows by one entry on every getView call, reused rows included, so its size follows the
     * number of binds rather than the number of items.
     */
    public List<Integer> itemHeights = new ArrayList<Integer>();
    Context context;
    /**
     * Held by reference, so getCount and getItem always read the owner's current list.
     */
    List<JSONObject> items;

    public CommentAdapter2(Context context, List<JSONObject> items) {
        super();
        this.context = context;
        this.items = items;
     
    }
    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever entries before it are
        // added or removed.
        return position;
    }

    public final View getView(final int position,   View itemView, ViewGroup parent) {
        
    	// Inflates only when no recycled row is offered; a reused row gets its texts and listeners
    	// set again below.
    	if (itemView == null) {
    	    itemView = LayoutInflater.from(context).inflate(R.layout.read_me_context_commtens_adpter_item, null);
    	}
    	final CommentAdapter2 adapter = this;
    	
	final JSONObject item = this.items.get(position);
	
		// A missing comment, createTime or nickname key throws and skips the rest of this block,
		// so a recycled row keeps the avatar and name listeners of the item it showed before.
		try {
			
			((TextView) itemView.findViewById(R.id.read_me_commtens_adpter_item_context)).setText(item.getString("comment"));
			//时间
			((TextView) itemView.findViewById(R.id.read_me_commtens_adpter_item_time)).setText(TimeFormatter.formatRelativeTime(Long.valueOf(Long.parseLong(item.getString("createTime").toString()))));
			((TextView) itemView.findViewById(R.id.read_me_commtens_adpter_item_name)).setText(item.getString("nickname"));
			// optString gives an empty string instead of throwing when avatar is absent, so a
			// missing avatar does not abort the bind.
			String avatar = item.optString("avatar"); //头像
			Integer.valueOf(85);
			Integer.valueOf(85);
			Integer.valueOf(98);
			avatar = MediaFiles.buildImageUrl(avatar);
			Glide.with(this.context).load(avatar).into((ImageView) itemView.findViewById(R.id.read_me_commtens_adpter_item_icon));
			
			itemView.findViewById(R.id.read_me_commtens_adpter_item_icon).setOnClickListener(new View.OnClickListener() {
					public final void onClick(View v) {
						// A usable member id counts as signed in.
						if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
						    try {
								context.startActivity(new Intent(context, IntroductionActivity.class).putExtra("id",  item.getString("memberId")));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
						    context.startActivity(new Intent(context, LoginActivity.class));
						}
					}
				});
			// Returning true consumes the press, so the row's own long-press dialog does not also
			// open from the avatar.
			itemView.findViewById(R.id.read_me_commtens_adpter_item_icon).setOnLongClickListener(new View.OnLongClickListener() {
					public final boolean onLongClick(View v) {
					    Message message = new Message();
						try {
						    message.obj = item.getString("nickname").toString();
						} catch (JSONException e) {
						    e.printStackTrace();
						}
						message.what = 989777;
						CommentAdapter2.this.handler.sendMessage(message);
					    return true;
					}
				});
			// Same nickname message as the avatar long-press, so both views give the owner
			// identical input.
			itemView.findViewById(R.id.read_me_commtens_adpter_item_name).setOnLongClickListener(new View.OnLongClickListener() {
					public final boolean onLongClick(View v) {
					    Message message = new Message();
						try {
						    message.obj = item.getString("nickname").toString();
						} catch (JSONException e) {
						    e.printStackTrace();
						}
						message.what = 989777;
						CommentAdapter2.this.handler.sendMessage(message);
					    return true;
					}
				});
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // Set outside the try, so every row gets the dialog listener even when binding its fields
        // failed.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
		public final boolean onLongClick(View v) {
			if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
				final int index = position;
				final AlertDialog dialog = new AlertDialog.Builder(adapter.context,
						R.style.newdialgsss).create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				Window window = dialog.getWindow();
				window.setContentView(R.layout.dynamic_dialog_activity);
				// Looks the item up again by the captured position when the press happens, so it
				// uses whatever the list holds at that index then.
				final JSONObject object = adapter.items.get(index);
				//翻译功能
				window.findViewById(R.id.translationss).setOnClickListener(
						new View.OnClickListener() {
							public final void onClick(View v) {
							    // Sends the comment text under the translate code; the dialog
							    // closes after posting.
							    Message message = handler.obtainMessage();
								message.what = 12321;
								try {
								    message.obj = object.getString("comment").toString();
								} catch (JSONException e) {
								    e.printStackTrace();
								}
								handler.sendMessage(message);
							    dialog.dismiss();
							}
						});
				//举报
				window.findViewById(R.id.delete_report).setOnClickListener(
						new View.OnClickListener() {
							public final void onClick(View v) {
								Intent intent = new Intent(adapter.context, DynamicReportActivity.class);
								try {
									intent.putExtra("toId",object.getString("memberId"));
									intent.putExtra("auditObjectType", "81");
									// firstId and secondId come from static fields of other
									// activities, so they carry whichever contest and practice
									// those screens last stored.
									intent.putExtra("firstId", MatchDetailActivity.contestId);
									intent.putExtra("secondId", MatchDetailContextActivity.practiceId);
									intent.putExtra("thirdId", object.getString("id"));
									intent.putExtra("text", object.getString("comment"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
								intent.putExtra("imgUrl","");
								intent.putExtra("audioUrl", "");
								adapter.context.startActivity(intent);
							    dialog.dismiss();
							}
						});
				// Copy and its companion view are always made visible, whoever wrote the comment.
				window.findViewById(R.id.delete_view_copy)
						.setVisibility(View.VISIBLE);
				window.findViewById(R.id.delete_copy).setVisibility(
						View.VISIBLE);
				window.findViewById(R.id.delete_copy).setOnClickListener(
						new View.OnClickListener() {
							public final void onClick(View v) {
								ClipboardManager cmb = (ClipboardManager) adapter.context
										.getSystemService(Context.CLIPBOARD_SERVICE);
								try {
									cmb.setText(object.getString("comment"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
								dialog.dismiss();
								ToastUtils
										.showLongToastFromResource(R.string.Copysuccess);
							}
						});
				try {
					// Delete shows only when the comment's memberId equals the signed-in member's
					// id; otherwise both the delete button and the delete_view are hidden.
					if (object.getString("memberId").toString().equals(Application.instance2.getMemberId())) {
						window.findViewById(R.id.delete).setVisibility(
								View.VISIBLE);
					} else {
						window.findViewById(R.id.delete_view).setVisibility(View.GONE);
						window.findViewById(R.id.delete).setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} //个人权限判断
				// The listener is attached even when the button is hidden; a hidden view receives
				// no taps, so only the author can trigger it.
				window.findViewById(R.id.delete).setOnClickListener(
						new View.OnClickListener() {
							public final void onClick(View v) {
							    Message message = adapter.handler
										.obtainMessage();
								message.what = 23232;

								try {
								    // The comment id is what the owner receives in order to delete
								    // it.
								    message.obj = object.getString("id").toString();
								} catch (JSONException e) {
								    e.printStackTrace();
								}

								adapter.handler
										.sendMessage(message);
							    dialog.dismiss();
							}
						});
			}
		    // Returning false leaves the press unconsumed, so the list's own long-press handling
		    // can still run.
		    return false;
		}
	    });
	// 获取list的每一个item view的高度
	itemHeights.add(itemView.getMeasuredHeight());
	return itemView;
    }
}
