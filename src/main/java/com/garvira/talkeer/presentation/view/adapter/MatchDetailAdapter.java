/*
 * Binds entry JSON objects to rows showing the author's avatar, name and relative time, an
 * optional recording length, a vote button, the latest comment, up to ten voter avatars with a
 * vote count, and a comment count. Most actions are handed to the owner through the public
 * handler. A row long-press posts its position. The vote button posts the entry id under one of
 * two codes chosen by the voted flag. Tapping the duration posts a JSON payload that includes the
 * recording's download URL. Tapping the row opens the entry's detail screen, and tapping the voter
 * strip opens the voter list. The handler must be set before any of these gestures.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailContextActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchVoteListActivity;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.TimeFormatter;
import com.garvira.talkeer.util.ToastUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MatchDetailAdapter extends BaseAdapter {

    public Handler handler;
    public String keyword = "";
    Context context;
    /**
     * Held by reference; the owner changes it and the count and rows follow on the next rebind.
     */
    List<JSONObject> items;

    public MatchDetailAdapter(Context context, List<JSONObject> items) {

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
        return (long) position;
    }

    public final View getView(final int position, View convertView, ViewGroup parent) {
        View inflate;
        // Reuses the recycled row when one is offered; every visibility below is set explicitly so
        // nothing stale carries over.
        if (convertView == null) {
            inflate = LayoutInflater.from(context).inflate(R.layout.matchdetailadpter_layout, null);
        } else {
            inflate = convertView;
        }
        // Posts the row's position in arg1 rather than the entry, so the owner resolves it against
        // its own list. Returning false lets normal long-press handling continue.
        inflate.setOnLongClickListener(new View.OnLongClickListener() {
                public final boolean onLongClick(View v) {
                    Message message = handler.obtainMessage();
                    message.what = 43524;
                    message.arg1 = position;
                    handler.sendMessage(message);
    
                    return false;
                }
            });
        final JSONObject object = this.items.get(position);
        
        // Any missing required key throws and abandons the rest of this block, leaving a recycled
        // row with the previous item's vote state, voter icons and duration listener.
        try {
			String avatar = object.getString("avatar").toString();
			Integer.valueOf(85);
			Integer.valueOf(85);
			Integer.valueOf(98);
			
			avatar = MediaFiles.buildImageUrl(avatar);
			Glide.with(this.context).load(avatar).into((ImageView) inflate.findViewById(R.id.dinammic_layout_icon));
			
			((TextView) inflate.findViewById(R.id.fends_item_namess)).setText(object.getString("nickname"));
			((TextView) inflate.findViewById(R.id.dinamic_layout_time)).setText(
					TimeFormatter.formatRelativeTime(Long.valueOf(Long.parseLong(object.getString("createTime").toString()))));
			
			// The duration block shows only for a usable string that parses to a positive integer.
			// For example, "75" shows the formatted time, while "0" or an empty value hides it. A
			// non-numeric value throws NumberFormatException, which the catch does not handle.
			String second = object.getString("second");
			if (CommonUtils.isUsableString(second)) {
			    int parseInt = Integer.parseInt(second);
				if (parseInt > 0) {
				    inflate.findViewById(R.id.relayoutvie_layout).setVisibility(View.VISIBLE);
				    ((TextView) inflate.findViewById(R.id.dinamic_layout_voidov)).setText(CommonUtils.formatElapsedTime(String.valueOf(parseInt)));
				} else {
				    inflate.findViewById(R.id.relayoutvie_layout).setVisibility(View.GONE);
				}
			} else {
			    inflate.findViewById(R.id.relayoutvie_layout).setVisibility(View.GONE);
			}
			
			final Button button = (Button) inflate.findViewById(R.id.dinamic_praise);
			final TextView textView = (TextView) inflate.findViewById(R.id.praise_count); //票数

			final TextView commentCountView = (TextView) inflate.findViewById(R.id.dinmic_layout_pigai); //评论数
			// Voted entries get the vote_off background and unvoted ones get vote_on.
			if (object.getBoolean("voted")) {
			    button.setBackgroundResource(R.drawable.vote_off);
			} else {
				button.setBackgroundResource(R.drawable.vote_on);
			}
			button.setOnClickListener(new View.OnClickListener() {
					public final void onClick(View v) {
						try {
							// The voted flag is read again at click time from the same object.
							// Voted entries post code 23344 and unvoted ones post 23, both
							// carrying the entry id. The button only changes once the owner
							// updates the data and the row is rebound.
							if (object.getBoolean("voted")) {
							    Message message = handler.obtainMessage();
									message.what = 23344;
									message.obj = object.getString("id").toString();
									handler.sendMessage(message);
							} else {
							    Message message = handler.obtainMessage();
								message.what = 23;
								message.obj = object.getString("id").toString();
								handler.sendMessage(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			// lastComment is first read as a string only to test whether it is usable;
			// getJSONObject then requires a real object and throws when the value is, for example,
			// a plain string.
			if (CommonUtils.isUsableString(object.getString("lastComment").toString())) {
			    JSONObject lastComment = object.getJSONObject("lastComment");
			    inflate.findViewById(R.id.new_dynamic_comments_views).setVisibility(View.VISIBLE);
			    String commentAvatar = lastComment.getString("avatar");
			    Integer.valueOf(75);
			    Integer.valueOf(75);
			    Integer.valueOf(98);
			    
			    commentAvatar = MediaFiles.buildImageUrl(commentAvatar);
			    Glide.with(this.context).load(commentAvatar).into((ImageView) inflate.findViewById(R.id.newdynamic_user_icons));
			    
			    ((TextView) inflate.findViewById(R.id.newdynamic_user_name)).setText(lastComment.getString("nickname"));
			    ((TextView) inflate.findViewById(R.id.new_dynamic_comments_textconte)).setText(lastComment.getString("comment"));
			} else {
			    inflate.findViewById(R.id.new_dynamic_comments_views).setVisibility(View.GONE);
			}
			
			final ImageView[] voterIcons = new ImageView[]{(ImageView) inflate.findViewById(R.id.imge_1), (ImageView) inflate.findViewById(R.id.imge_2), (ImageView) inflate.findViewById(R.id.imge_3), (ImageView) inflate.findViewById(R.id.imge_4), (ImageView) inflate.findViewById(R.id.imge_5), (ImageView) inflate.findViewById(R.id.imge_6), (ImageView) inflate.findViewById(R.id.imge_7), (ImageView) inflate.findViewById(R.id.imge_8), (ImageView) inflate.findViewById(R.id.imge_9), (ImageView) inflate.findViewById(R.id.imge_10)};
			int i = 0;
			final JSONArray votes = object.getJSONArray("votes");
			// All ten slots are hidden first, so a recycled row shows no icons left over from a
			// longer vote list.
			for (int slot = 0; slot < 10; slot++) {
			    voterIcons[slot].setVisibility(View.INVISIBLE);
			}

			if (votes.length() > 0) { //票数
			    // The count shows the full vote total, while at most ten icons are filled. For
			    // example, 14 votes shows "14" and fills slots 0 to 9.
			    textView.setText(new StringBuilder().append(votes.length()).toString());
			    inflate.findViewById(R.id.match_item_liear_view).setVisibility(View.VISIBLE);
			    int length = votes.length();
			    if (length > 10) {
			        length = 10;
			    }
			    while (i < length) {
			        String voterAvatar = votes.getJSONObject(i).getString("avatar");
			        Integer.valueOf(75);
			        Integer.valueOf(75);
			        Integer.valueOf(98);
			        
			        voterAvatar = MediaFiles.buildImageUrl(voterAvatar);
			        Glide.with(this.context).load(voterAvatar).into(voterIcons[i]);
			        voterIcons[i].setVisibility(View.VISIBLE);
			        i++;
			    }
			} else {
			    // With no votes the strip is hidden and the count shows a single space.
			    inflate.findViewById(R.id.match_item_liear_view).setVisibility(View.GONE);
				textView.setText(" ");
			}
			// A comment count of "0" is shown as an empty label; any other value is shown exactly
			// as stored.
			String str = object.getString("comments").toString(); //评论数
			if (str != null) {
			    if (str.equals("0")) {
					commentCountView.setText("");
				} else {
				    commentCountView.setText(str);
				}
			}
			inflate.findViewById(R.id.dinamic_layout_voidov).setOnClickListener(new View.OnClickListener() {
	                public final void onClick(View v) {
			                // When offline, only a toast appears and nothing is posted.
			                if (NetworkUtil.isNetworkAvailable()) {
			                    String str = null;
							try {
							    str = object.getString("record");
							} catch (JSONException e) {
							    e.printStackTrace();
							}
							JSONObject payload = new JSONObject();
			                    Message message = handler.obtainMessage();
	                            try {
	                            // Stores the shared static practiceId before posting; the comment
	                            // adapter's report action later reads it as secondId.
	                            MatchDetailContextActivity.practiceId = object.getString("id").toString();
	                            payload.put("id", object.getString("id").toString());
	                            payload.put("type", "MATCHLIST");
	                            payload.put("url", MediaFiles.toDownloadUrl(str));
	                            } catch (JSONException e) {
	                                e.printStackTrace();
	                            }
	                            message.obj = payload.toString();
	                            // The owner gets a JSON string with the entry id, the type
	                            // MATCHLIST and the recording's download URL.
	                            message.what = 98989899;
	                            handler.sendMessage(message);
			                } else {
						    ToastUtils.showLongToast(MatchDetailAdapter.this.context.getString(R.string.tip_network_offline));
						}
					}
				});
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // Attached outside the try, so the row opens its detail screen even when binding its
        // fields failed.
        inflate.findViewById(R.id.matached_adpter_layout).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                try {
                    MatchDetailAdapter.this.context.startActivity(new Intent(MatchDetailAdapter.this.context, MatchDetailContextActivity.class).putExtra("id", object.getString("id")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                });
        inflate.findViewById(R.id.match_item_liear_view).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                try {
                    // Passes the votes array serialized as a string, plus the author's nickname.
                    MatchDetailAdapter.this.context.startActivity(new Intent(MatchDetailAdapter.this.context, MatchVoteListActivity.class).putExtra("json", object.getJSONArray("votes").toString()).putExtra("names", object.getString("nickname")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                });
        return inflate;
    }
}
