/*
 * Binds favorite entries, each a JSONObject, into rows of favorites_item_layout. Rows are grouped
 * under a time header taken from Collectiontime, and dynamicType picks each row's text and
 * thumbnail. No action is performed here: row taps, the audio button and the more-button popup
 * entries are posted as Messages to the public handler field. These carry the bind-time position
 * or, for audio, a JSON string. An entry holding the CollectiontimeMull key renders as an
 * empty-bucket placeholder, and visibilities and listeners are reassigned on every bind because
 * holders are recycled.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏列表适配器
 */
public final class FavoritesAdapter extends RecyclerView.Adapter {
	private List<JSONObject> items;
	Context context;

	public FavoritesAdapter(Context context, List<JSONObject> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View prayerLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorites_item_layout, parent, false);
		return new FavoritesViewHolder(prayerLayoutView);
    }

	final class FavoritesViewHolder extends RecyclerView.ViewHolder {
		TextView pigaiLabel;//批改标注
		ImageView moreButton,audioButton,icon;
		TextView emptyText,readAloudText;//收藏内容为空
		CharSequence readAloudLabel;
		LinearLayout contentLayout,progressLayout;
		TextView contentText,timeText,audioLengthText;

		public FavoritesViewHolder(View v) {
			super(v);
			pigaiLabel = (TextView) v.findViewById(R.id.dinmic_layout_pigai_pigai);
			moreButton = (ImageView) v.findViewById(R.id.ore_icns_basck);
			audioButton = (ImageView) v.findViewById(R.id.read_me_adpter_pay_image);
			icon = (ImageView) v.findViewById(R.id.favorites_icon);
			emptyText = (TextView) v.findViewById(R.id.Nocontentssaved);
			readAloudText = (TextView) v.findViewById(R.id.AReadAloudcontest);
			// Keeps the layout's original read-aloud label. langShow rows overwrite this text with
			// a subject, so a recycled holder can restore the label for a later readAloud row.
			readAloudLabel = readAloudText.getText();
			contentLayout = (LinearLayout) v.findViewById(R.id.linear_layout_view);
			progressLayout = (LinearLayout) v.findViewById(R.id.newdynamic_lienaer_porgressbar);
			contentText = (TextView) v.findViewById(R.id.favorites_context);
			timeText = (TextView) v.findViewById(R.id.favorites_times);
			audioLengthText = (TextView) v.findViewById(R.id.read_me_adpter_lengs);
		}
	}
	
	@Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		FavoritesViewHolder hold = (FavoritesViewHolder)holder;
		final JSONObject item = items.get(position);
		// A missing key throws JSONException and stops binding the remaining views at that point.
		// The more-button listener after the catch is still attached.
		try {
			hold.contentLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The row tap sends what 324234 with the boxed position in obj. The popup's
					// feedback entry sends the same code.
					Message msg = handler.obtainMessage();
					msg.what = 324234;
					msg.obj = position;
					handler.sendMessage(msg);
				}
			});
			// Stays empty when there is no avatar key, which leads to the chan_icons fallback
			// below. The langShow and teachingVideo types override it.
			String icon = "";//头像icon
			if(item.has("avatar")) {
				icon = MediaFiles.resolveImageUrl(item.getString("avatar").toString());
			}

			String time = item.getString("Collectiontime");
			// A header shows on row 0 and wherever the bucket differs from the previous row. For
			// buckets thisMonth, thisMonth, pastMonth, rows 0 and 2 show headers and row 1 hides
			// it.
			if(position <= 0) {
				hold.timeText.setVisibility(View.VISIBLE);
			} else {
				if(time.equals(items.get(position-1).getString("Collectiontime"))) {//不显示，如果前一组时间与该组时间相同
					hold.timeText.setVisibility(View.GONE);
				} else {
					hold.timeText.setVisibility(View.VISIBLE);
				}			
			}

			// Any other bucket value leaves the header text unchanged.
			if (time.equals("thisMonthFavorites")) {
				hold.timeText.setText(R.string.ThisMonth);
			} else if (time.equals("pastMonthFavorites")) {
				hold.timeText.setText(R.string.PastMonth);
			} else if (time.equals("olderMonthFavorites")) {
				hold.timeText.setText(R.string.Older);
			}

			// Only the key's presence matters, not its value. A placeholder entry needs no
			// dynamicType or dynamicInfo.
			if(item.has("CollectiontimeMull")) {
				hold.contentLayout.setVisibility(View.GONE);
				hold.emptyText.setVisibility(View.VISIBLE);
			} else {
				hold.emptyText.setVisibility(View.GONE);
				hold.contentLayout.setVisibility(View.VISIBLE);
				
				final String dynamicType = item.getString("dynamicType");
				String content = "";
				final JSONObject dynamicInfo = item.getJSONObject("dynamicInfo");
				// Resets the icon and read-aloud views before the type switch, so views changed
				// for a previous item on this recycled holder do not carry over.
				hold.icon.setVisibility(View.VISIBLE);
				hold.readAloudText.setVisibility(View.GONE);
				if(dynamicType.equals(Constants.FeedType.article.name())) {
					content = dynamicInfo.getString("content");
				} else if(dynamicType.equals(Constants.FeedType.dynamic.name())) {
					content = dynamicInfo.getString("text");
				} else if(dynamicType.equals(Constants.FeedType.traslation.name())) {
					content = dynamicInfo.getString("content");
				} else if(dynamicType.equals(Constants.FeedType.fmr.name())) {
					content = dynamicInfo.getString("text");
				} else if(dynamicType.equals(Constants.FeedType.qa.name())) {
					content = dynamicInfo.getString("content");
				} else if (dynamicType.equals("readAloud")){//朗读
					content = dynamicInfo.getString("content");
					hold.icon.setVisibility(View.GONE);
					hold.readAloudText.setVisibility(View.VISIBLE);
					hold.readAloudText.setText(hold.readAloudLabel);
				} else if(dynamicType.equals("langShow")) {
					hold.readAloudText.setVisibility(View.VISIBLE);
					hold.readAloudText.setText(dynamicInfo.getString("subject").replace("\n", ""));
					content = item.getString("nickname");
					icon = dynamicInfo.getString("videoCover");
				} else if(dynamicType.equals("teachingVideo")) {
					content = dynamicInfo.getString("subject");
					icon = dynamicInfo.getString("videoCover");
				}
				hold.contentText.setText(content);
				
				// A non-empty icon loads with Glide, otherwise the bundled drawable does. Any
				// image found below loads into the same view afterwards and replaces this one.
				if(StringUtil.isUsableString(icon)) {
					Glide.with(context).load(icon).into(hold.icon);
				} else {
					Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(hold.icon);
				}
				
				// A serialized value of five characters or fewer is skipped, such as "[]" with
				// length 2. If the value is present but not an array, getJSONArray throws and the
				// outer catch ends the bind.
				if(dynamicInfo.has("images") && dynamicInfo.get("images").toString().length() > 5) {//有图片说明
					JSONArray images = dynamicInfo.getJSONArray("images");
					if(images.length() > 0) {
						String picUrl = images.getString(0);
						// Strips one leading "[" and one trailing "]" from the first element, so
						// "[a.jpg]" becomes "a.jpg" before the thumbnail URL is built.
						if(picUrl.startsWith("[")) {
							picUrl = picUrl.substring(1,picUrl.length());
						}
						if(picUrl.endsWith("]")) {
							picUrl = picUrl.substring(0,picUrl.length()-1);
						}
						Integer width = 85;
						Integer height = 85;
						Integer mode = 98;
						String thumbnailUrl = MediaFiles.buildImageUrl(picUrl);
						Glide.with(context).load(thumbnailUrl).into(hold.icon);
					}
				}

				// The audio bar replaces the text only when the content is unusable and the entry
				// has audio. If the audio URL itself is unusable, both the text and the bar stay
				// hidden.
				if(dynamicInfo.has("audio")) {
					if(!StringUtil.isUsableString(content)) {
						hold.contentText.setVisibility(View.GONE);
						final String audioUrl = dynamicInfo.getString("audio");
						if(StringUtil.isUsableString(audioUrl)) {
							hold.progressLayout.setVisibility(View.VISIBLE);
							hold.audioLengthText.setText(dynamicInfo.getString("audioSencond"));
							hold.audioButton.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// Audio taps map dynamicType to a type name. readAloud,
									// langShow and teachingVideo map to an empty type. The request
									// goes out as a JSON string of id, type and download URL with
									// what 98989899; when offline, only a toast is shown.
									if(NetworkUtil.isNetworkAvailable()) {
										Message msg = handler.obtainMessage();
										String type = "";
										if(dynamicType.equals(Constants.FeedType.article.name())) {
											type = "ARTICLECORRECTION";
										} else if(dynamicType.equals(Constants.FeedType.dynamic.name())) {
											type = "DYNAMIC";
										} else if(dynamicType.equals(Constants.FeedType.traslation.name())) {
											type = "TRANSLATION";
										} else if(dynamicType.equals(Constants.FeedType.fmr.name())) {
											type = "FOLLOWMEREAD";
										} else if(dynamicType.equals(Constants.FeedType.qa.name())) {
											type = "QA";
										} 
										JSONObject jo = new JSONObject();
										try {
											jo.put("id", dynamicInfo.getString("id").toString());
											jo.put("type", type);
											jo.put("url", MediaFiles.toDownloadUrl(audioUrl));
										} catch (JSONException e) {
											e.printStackTrace();
										}
										msg.obj = jo.toString();
										msg.what = 98989899;
										handler.sendMessage(msg);
									} else {
										ToastUtils.showLongToast(context.getString(R.string.tip_network_offline));
									}
								}
							});
						} else {
							hold.progressLayout.setVisibility(View.GONE);
            			}
					} else {
						hold.contentText.setVisibility(View.VISIBLE);
    					hold.progressLayout.setVisibility(View.GONE);
					}
				} else {
					hold.contentText.setVisibility(View.VISIBLE);
					hold.progressLayout.setVisibility(View.GONE);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Each tap builds a new popup with three entries. Each entry posts a message carrying the
		// bind-time position.
		hold.moreButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        final View layout = inflater.inflate(R.layout.favorites_pop_layout, null);
		        final PopupWindow window = new PopupWindow(layout,
		                ViewGroup.LayoutParams.WRAP_CONTENT,
		                ViewGroup.LayoutParams.WRAP_CONTENT);
		        // A non-null background lets the focusable popup dismiss on outside touches on
		        // older platform versions.
		        window.setBackgroundDrawable(new BitmapDrawable());
	    		layout.findViewById(R.id.mycontext_set).setOnClickListener(new OnClickListener() {
		    			
		    			@Override
		    			public void onClick(View v) {
		    				Message msg = handler.obtainMessage();
							msg.what = 324;
							msg.obj = position;
							handler.sendMessage(msg);
		    				window.dismiss();
		    			}
		    		});
	    		
	    		// Dismisses first, then sends the same 324234 code that a row tap sends.
	    		layout.findViewById(R.id.mycontext_feedback).setOnClickListener(new OnClickListener() {
		    			
		    			@Override
		    			public void onClick(View v) {
		    				window.dismiss();
		    				Message msg = handler.obtainMessage();
							msg.what = 324234;
							msg.obj = position;
							handler.sendMessage(msg);
		    			}
		    		});
	    		
	    		// Asks for confirmation before unsaving. Only the confirm button posts what
	    		// 32432234, with poa holding the bind-time position.
	    		layout.findViewById(R.id.more_essay).setOnClickListener(new OnClickListener() {
		    			
		    			@Override
		    			public void onClick(View v) {
		    				window.dismiss();
		    				final String hinttext = context.getString(R.string.Suretounsavethispost);
		    			    final int poa = position;
		    		        final AlertDialog dialog = new AlertDialog.Builder(context).create();
		    				dialog.setCanceledOnTouchOutside(false);
		    				// show() comes before setContentView on the window, because the dialog
		    				// installs its own layout when first shown and would replace content
		    				// set earlier.
		    				dialog.show();
		    				Window window = dialog.getWindow();
		    				window.setContentView(R.layout.alertdialog_activity);
		    				((TextView)window.findViewById(R.id.alerdialg_text)).setText(hinttext);
		    				((TextView)window.findViewById(R.id.queren)).setText(R.string.Unsave);
		    				window.findViewById(R.id.quxiaos).setOnClickListener(new OnClickListener() {
		    					@Override
		    					public void onClick(View v) {
		    						dialog.dismiss();
		    					}
		    				});
		    				window.findViewById(R.id.queren).setOnClickListener(new OnClickListener() {
		    					
		    					@Override
		    					public void onClick(View v) {
		    						Message msg = handler.obtainMessage();
		    						msg.what = 32432234;
		    						msg.obj = poa;
		    						handler.sendMessage(msg);
		    						dialog.dismiss();
		    					}
		    				});
		    			}
		    		});
	    		// Focus must be set before showing so the popup receives key events and outside
	    		// touches. showAsDropDown anchors it below the tapped button with no offset.
	    		window.setFocusable(true);
				window.showAsDropDown(v, 0, 0);		
			}
		});
	}

	/**
	 * Must be assigned before any tap, since every listener reads this field at click time to
	 * obtain or send its message.
	 */
	public  Handler handler;
	
}
