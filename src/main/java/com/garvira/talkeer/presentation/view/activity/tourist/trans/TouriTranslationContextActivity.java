/*
 * Shows one translation post to a guest and pages through its comments. On the first onResume an
 * RxTask fetches the post detail and fills the header, counters, avatar and up to six images. It
 * then calls loadComments(true), and a touch listener on the scroll view asks for each further
 * page when the scroll reaches the bottom. The Handler links the comment adapter and the copy
 * dialog: 12321 opens the translation-copy dialog and 234324 opens the copy dialog for one
 * comment's text. Most tappable controls only open LoginActivity. The public static fields keep
 * the last loaded post's id, text, language name and images across instances.
 */
package com.garvira.talkeer.presentation.view.activity.tourist.trans;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.CommentListAdapter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.UpdateTanslationActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class TouriTranslationContextActivity extends TalkeerBaseActivity implements
		OnClickListener {

	/**
	 * imageContent shows the image at index 0 at half the screen height, and imageOne to imageFive
	 * show indexes 1 to 5, so at most six images get a view.
	 */
	ImageView imageContent, imageOne, imageTwo, imageThree, imageFour,
			imageFive;

	/**
	 * Static, so the id, image list and content below are shared by every instance and outlive
	 * the activity until onDestroy resets some of them. onResume sets the id back to this
	 * instance's own.
	 */
	public static  String translationId = "";

	Button praiseButton;

	TextView praiseCountView;

	/**
	 * Rebuilt from the detail's "images" array, with one map per entry holding "uri" and an empty
	 * "likeCount"; it is cleared in onCreate and again before each refill, so it never mixes two
	 * posts.
	 */
	public static List<HashMap<String, Object>> imageList = new ArrayList<HashMap<String, Object>>();

	/**
	 * Comment rows, one map per server entry with the keys copied in loadComments; the adapter was
	 * built on this same list, so changes here must be followed by notifyDataSetChanged.
	 */
	List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	
	MyListView listView;

	CommentListAdapter adapter;

	JSONObject detail;

	/**
	 * 1-based comment page; the scroll listener increments it and each loaded page overwrites it
	 * with the server's own "pageNo".
	 */
	int pageNo = 1, pageSize = 10;

	boolean needsLoad = true;

	/**
	 * content is read by the long-press listener when the press happens, so it always copies the
	 * most recently loaded text.
	 */
	public static String content = "",targetLangName = "";

	/**
	 * Raw image array from the detail; onDestroy sets it back to null.
	 */
	public static JSONArray images;

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart/onResume in onResume so the analytics page time covers only the
		// visible period.
		MobclickAgent.onPageEnd("TouriTranslationContextActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translation_context);

		// Null when the starting Intent has no "id" extra; the same value goes to the adapter and
		// both network requests.
		translationId = getIntent().getStringExtra("id");

		setTitle(R.string.translations);

		praiseButton = (Button) findViewById(R.id.dinamic_praise);
		praiseCountView = (TextView) findViewById(R.id.praise_count);

		// imageList is static, so images from a previously shown post would otherwise remain until
		// the new detail arrives.
		imageList.clear();

		((ImageView) findViewById(R.id.title_layout_image_view))
				.setImageResource(R.drawable.adds);
		findViewById(R.id.title_layout_image_view).setOnClickListener(this);

		// 赞我，直接跳转到登录页面。
		findViewById(R.id.read_me_submit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(TouriTranslationContextActivity.this,
								LoginActivity.class));
					}
				});

		 adapter = new CommentListAdapter(this, items);
		// The adapter gets the post id and this activity's handler; the handler expects a 234324
		// message whose obj is a row index into items.
		adapter.mainId = translationId;

		adapter.handler = handler;

		listView = (MyListView) findViewById(R.id.dynamic_mylist_view);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position indexes items directly; the row's "id" and this post's translationId
				// are passed on as "id" and "mainid".
				HashMap<String, Object> item = items.get(position);

				startActivity(new Intent(TouriTranslationContextActivity.this,
						TouriTranslationcriticismActivity.class).putExtra("id",
						item.get("id").toString()).putExtra("mainid",
								translationId));

			}
		});

		imageContent = (ImageView) findViewById(R.id.image_contezt);
		imageOne = (ImageView) findViewById(R.id.dinamic_layout_image_one);
		imageTwo = (ImageView) findViewById(R.id.dinamic_layout_image_two);
		imageThree = (ImageView) findViewById(R.id.dinamic_layout_image_three);
		imageFour = (ImageView) findViewById(R.id.dinamic_layout_image_for);
		imageFive = (ImageView) findViewById(R.id.dinamic_layout_image_five);
		(findViewById(R.id.translationg_text)).setOnClickListener(this);

		// Stays hidden until the detail supplies at least one usable image entry.
		imageContent.setVisibility(View.GONE);

		imageContent.setOnClickListener(this);
		imageOne.setOnClickListener(this);
		imageTwo.setOnClickListener(this);
		imageThree.setOnClickListener(this);
		imageFour.setOnClickListener(this);
		imageFive.setOnClickListener(this);

		// 滑到底部时加载下一页评论
		((ScrollView) findViewById(R.id.read_me_scrplview))
				.setOnTouchListener(new View.OnTouchListener() {
					boolean atBottom;
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						int action = event.getAction();
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							break;
						case MotionEvent.ACTION_UP:

							break;
						case MotionEvent.ACTION_MOVE:
							int scrollY = view.getScrollY();
							int height = view.getHeight();
							// The child's measured height is the full content height, so scrollY +
							// height equals it only at the bottom: child 2400, view 800, scrollY
							// 1600 gives 2400 and asks for the next page.
							int scrollViewMeasuredHeight = ((ScrollView) findViewById(R.id.read_me_scrplview))
									.getChildAt(0).getMeasuredHeight();

							if (scrollY == 0) {
								System.out.println("滑动到了顶端 view.getScrollY()="
										+ scrollY);
							}

							LogUtil.logDebug("__________", (scrollY + height)
									+ "__________________" + scrollViewMeasuredHeight);

							// Only an exact match triggers the next page, once until the scroll
							// leaves the bottom.
							if ((scrollY + height) == scrollViewMeasuredHeight && !atBottom) {

								// Incremented before the request because loadComments reads pageNo
								// inside its background work.
								pageNo++;
								loadComments(false);
							}
							atBottom = (scrollY + height) == scrollViewMeasuredHeight;
							break;

						default:
							break;
						}
						// Returning false leaves the event to the ScrollView, so scrolling itself
						// is unaffected.
						return false;
					}
				});

		// 点击分享按钮时，弹出需要输入的内容
		findViewById(R.id.trandstion_context_shar).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareTranslation();
					}
				});
		findViewById(R.id.trandstion_context_shar_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareTranslation();
					}
				});

		findViewById(R.id.huati_icon_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						startActivity(new Intent(
								TouriTranslationContextActivity.this,
								LoginActivity.class));
					}
				});
		
		// Dismissed in every branch of the detail task's onResult: empty result, success and JSON
		// failure.
		showProgress(getString(R.string.load_more_text));

	}

	/**
	 * Does nothing until onResume has stored detail; builds an image URL from "avatar" and shares
	 * id, subject, content and that URL under the traslation feed type. A missing key throws
	 * JSONException, which is printed, and nothing is shared.
	 */
	public final void shareTranslation() {
		if (this.detail == null) {
			return;
		}
		try {
			String content = this.detail.getString("avatar");
			Integer width = 200;
			Integer height = 200;
			Integer quality = 98;
			String imagePath = MediaFiles.buildImageUrl(content);
			shareContentWithImage(translationId, this.detail
					.getString("subject").toString(), this.detail.getString(
							"content").toString(), imagePath, Constants.FeedType.traslation.name());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TouriTranslationContextActivity");
		MobclickAgent.onResume(this);

		// The detail loads only once per activity lifetime; the flag is cleared before the request
		// starts.
		translationId = getIntent().getStringExtra("id");
		if (needsLoad) {
			needsLoad = false;

			RxTask task = new RxTask() {
				@Override
				public void work(Subscriber subscriber) throws Throwable {
					// Emits the detail JSON as a string, or null when result.success is false;
					// onResult receives exactly that value.
					Result result = SingletonCache.getInstance(
							MemberInteractor.class).getGuestTranslationDetail(
							translationId);
					String jsonStr = null;
					if (result.success) {
						jsonStr = result.data.toString();
					}
					subscriber.onNext(jsonStr);
				}

				@Override
				public void onResult(Object data) {
					String jsonStr = (String) data;
					// Null or unusable text swaps in the activity_tpis panel, and because this
					// returns early, no comments are requested for this post.
					if (!CommonUtils.isUsableString(jsonStr)) {
						findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
						findViewById(R.id.trandslation_layout).setVisibility(View.GONE);
						dismissProgress();
						return;
					}
					 JSONObject json;
					try {
						json = new JSONObject(jsonStr);
					
					detail = json;
					// getString throws on a missing key, which jumps to the catch below; that
					// catch shows the same empty panel, but loadComments still runs because it
					// sits after the try.
					targetLangName = detail.getString("tLangName").toString();


					String from = "";
					String to = "";
					from = detail.getString("sLangName").toString();
					to = detail.getString("tLangName").toString();
					// With sLangName "English" and tLangName "French" the header reads the
					// translations label, two spaces, then "English-->French".
					from = from + "-->" + to;
					from = getString(R.string.translations) + "  " + from;

					((TextView) findViewById(R.id.read_me_adpter_learning))
							.setText(from);

					((TextView) findViewById(R.id.read_me_daily))
							.setText(detail.getString("subject"));
					((TextView) findViewById(R.id.read_me_context_name))
							.setText(detail.getString("nickname"));
					String Count = detail.getString("shareCount").toString();
					// A share count of "0" is shown as blank text instead of a zero.
					if (Count != null) {
						if (!Count.equals("0")) {
							((TextView) findViewById(R.id.reamdslation_share_count))
									.setText(Count);
						} else {
							((TextView) findViewById(R.id.reamdslation_share_count))
									.setText("");
						
						}
					}

					((TextView) findViewById(R.id.read_me_context_time))
							.setText(CommonUtils.formatFullDateTime(detail
									.getString("createTime")));

					content = detail.getString("content");
					if (CommonUtils.isUsableString(content)) {
						((TextView) findViewById(R.id.read_me_context_text))
								.setText(content);
					} else {
						((TextView) findViewById(R.id.read_me_context_text))
								.setText("");
					}
					
					// Returning false from onLongClick reports the long press as not consumed.
					findViewById(R.id.read_me_context_text).setOnLongClickListener(
							new OnLongClickListener() {
								@Override
								public boolean onLongClick(View v) {
									showCopyDialog(content);
									return false;
								}
							});


					findViewById(R.id.translationss_qa).setVisibility(View.VISIBLE);
					findViewById(R.id.translationss_qa).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// Copies the subject and body exactly as displayed, joined by
									// a newline.
									showCopyTranslationDialog(((TextView) findViewById(R.id.read_me_daily)).getText().toString()+"\n"+((TextView) findViewById(R.id.read_me_context_text)).getText().toString());
								}
							});
					

					{
						String content = detail.getString("avatar").toString();
						Integer width = 85;
						Integer height = 85;
						Integer quality = 98;
						String imagePath = MediaFiles.buildImageUrl(content);
						// An unusable avatar URL falls back to the bundled chan_icons drawable so
						// the icon is never left empty.
						if (CommonUtils.isUsableString(imagePath)) {
							Glide.with(TouriTranslationContextActivity.this)
									.load(imagePath)
									.into((ImageView) findViewById(R.id.read_me_context_icon));
						} else {
							Glide.with(TouriTranslationContextActivity.this).load(R.drawable.chan_icons).into((ImageView) findViewById(R.id.read_me_context_icon));
						}

						findViewById(R.id.read_me_context_name)
								.setOnClickListener(
										new OnClickListener() {
											@Override
											public void onClick(View view) {
												startActivity(new Intent(
														TouriTranslationContextActivity.this,
														LoginActivity.class));
											}
										});
						findViewById(R.id.read_me_context_icon)
								.setOnClickListener(
										new OnClickListener() {
											@Override
											public void onClick(View view) {
												startActivity(new Intent(
														TouriTranslationContextActivity.this,
														LoginActivity.class));
											}
										});
					}

					// Like and comment counts of zero or less display as blank; getInt throws if
					// the key is missing, ending in the catch below.
					int likers = detail.getInt("likers");
					if (likers > 0) {
						praiseCountView.setText(String.valueOf(likers));
					} else {
						praiseCountView.setText("");
					}

					// The detail's "trans" count is what fills the comment counter.
					int comments = detail.getInt("trans");

					if (comments > 0) {
						((TextView) findViewById(R.id.dinmic_layout_comments))
								.setText(String.valueOf(comments));
					} else {
						((TextView) findViewById(R.id.dinmic_layout_comments))
								.setText("");
					}

					praiseButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(
									TouriTranslationContextActivity.this,
									LoginActivity.class));
						}
					});

					String newImgUrl = detail.getString("images");
					// 获取图片列表

					if (newImgUrl.length() > 5) {
						images = detail.getJSONArray("images");
						/*
						 * 判断有多少张 treanslat 图片， 根据图片的张数动态的设置图片的样式
						 */
						if (images.length() > 0) {
							imageList.clear();
							for (int i = 0; i < images.length(); i++) {
								HashMap<String, Object> item = new HashMap<String, Object>();
								try {
									String str = images.getString(i);
									item.put("uri", str);
									item.put("likeCount", "");
									imageList.add(item);
									// Index 0 gets the large view, whose height is set to half the
									// screen: 1920 px gives 960 px.
									if (i == 0) {
										LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) imageContent.getLayoutParams();
										para.height = ScreenUtils.getScreenHeight() / 2 ;
										imageContent.setLayoutParams(para);
										String contents = str;
										Integer width = ScreenUtils.getScreenHeight() / 2 ;
										Integer height = ScreenUtils.getScreenHeight();
										Integer quality = 90;
										String imagePath = MediaFiles.buildImageUrl(contents);
										Glide.with(TouriTranslationContextActivity.this)
												.load(imagePath)
												.into(imageContent);
										imageContent
												.setVisibility(View.VISIBLE);
									}
									if (i == 1) {
										// The thumbnail row becomes visible only once a second
										// image exists.
										findViewById(R.id.translationg_layouts)
												.setVisibility(View.VISIBLE);
										String contents = str;
										Integer width = 100;
										Integer height = 100;
										Integer quality = 100;
										String imagePath = MediaFiles.buildImageUrl(contents);
										imageOne.setVisibility(View.VISIBLE);
										if(CommonUtils.isUsableString(imagePath)){
											Glide.with(TouriTranslationContextActivity.this).load(imagePath).into(imageOne);
										}
									}
									if (i == 2) {
										imageTwo.setVisibility(View.VISIBLE);
										String contents = str;
										Integer width = 100;
										Integer height = 100;
										Integer quality = 100;
										String imagePath = MediaFiles.buildImageUrl(contents);
										if(CommonUtils.isUsableString(imagePath)){
											Glide.with(TouriTranslationContextActivity.this).load(imagePath).into(imageTwo);
										}
									}
									if (i == 3) {
										imageThree.setVisibility(View.VISIBLE);
										String contents = str;
										Integer width = 100;
										Integer height = 100;
										Integer quality = 100;
										String imagePath = MediaFiles.buildImageUrl(contents);
										if(CommonUtils.isUsableString(imagePath)){
											Glide.with(TouriTranslationContextActivity.this).load(imagePath).into(imageThree);
										}

									}
									if (i == 4) {
										imageFour.setVisibility(View.VISIBLE);
										String contents = str;
										Integer width = 100;
										Integer height = 100;
										Integer quality = 100;
										String imagePath = MediaFiles.buildImageUrl(contents);
										if(CommonUtils.isUsableString(imagePath)){
											Glide.with(TouriTranslationContextActivity.this).load(imagePath).into(imageFour);
										}
									}

									// Entries past index 5 are still added to imageList but get no
									// view.
									if (i == 5) {
										imageFive.setVisibility(View.VISIBLE);
										String contents = str;
										Integer width = 100;
										Integer height = 100;
										Integer quality = 100;
										String imagePath = MediaFiles.buildImageUrl(contents);
										if(CommonUtils.isUsableString(imagePath)){
											Glide.with(TouriTranslationContextActivity.this).load(imagePath).into(imageFive);
										}
									}

								} catch (JSONException e) {
									// A bad entry is skipped, and the loop continues with the next
									// index.
									e.printStackTrace();
								}
							}

						} else {
							imageContent.setVisibility(View.GONE);

						}

					}
					dismissProgress();
					} catch (JSONException e) {
						dismissProgress();
						findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
						findViewById(R.id.trandslation_layout).setVisibility(View.GONE);
					}
					// Runs after both a successful parse and a JSON failure, so the comment list
					// loads in either case.
					loadComments(true);
				}
			};

			task.execute();
		}
	}
	
	/**
	 * Opens a dialog with two actions for text. translationss sends 12321 with the text through
	 * the handler, which opens showCopyTranslationDialog. delete_report, relabelled "copy", puts
	 * the text on the clipboard and shows a toast. The delete rows are hidden.
	 */
	public final void showCopyDialog(final String text) {
		final AlertDialog dialog = new AlertDialog.Builder(this,
				R.style.newdialgsss).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setContentView(R.layout.dynamic_dialog_activity);

		dialogWindow.findViewById(R.id.translationss).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Message message = handler.obtainMessage();
						message.what = 12321;
						message.obj = text;
						handler.sendMessage(message);
						dialog.dismiss();
					}
				});

		((TextView) dialogWindow.findViewById(R.id.delete_report))
				.setText(R.string.copy);
		dialogWindow.findViewById(R.id.delete).setVisibility(View.GONE);
		dialogWindow.findViewById(R.id.delete_view).setVisibility(View.GONE);
		dialogWindow.findViewById(R.id.delete_report).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 得到剪贴版
						ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						// 将值set到剪贴版
						manager.setText(text);
						dialog.dismiss();
						ToastUtils.showLongToastFromResource(R.string.Copysuccess);
						dialog.dismiss();
					}
				});

	}

	@Override
	public void onClick(View v) {
		// Only translationg_text has a case; the image views also use this listener but fall
		// through to default.
		switch (v.getId()) {

		case R.id.translationg_text:
			startActivity(new Intent(this,LoginActivity.class));
			break;

		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Sets UpdateTanslationActivity.shouldRefresh so that class sees a refresh flag after this
		// screen closes.
		images = null;
		UpdateTanslationActivity.shouldRefresh = true;
	}

	/**
	 * Requests page pageNo of this post's comments and merges it into items. A page 1 result
	 * replaces the list and re-sets the adapter; later pages append. needsUpdate matters only for
	 * page 1, where it also notifies the adapter and sends 5656 to the handler.
	 */
	public final void loadComments(final boolean needsUpdate) {

		if (pageNo == 1) {
			// The "more" view is hidden whenever the first page is requested.
			findViewById(R.id.dynamic_detailed_more).setVisibility(View.GONE);
		}

		RxTask task = new RxTask() {
			@Override
			public void work(Subscriber subscriber) throws Throwable {
				Result result = SingletonCache.getInstance(
						MemberInteractor.class).getGuestTranslatedCardPage(
						pageNo, pageSize, translationId);
				subscriber
						.onNext(result.success ? result.data.toString() : null);
			}

			@Override
			public void onResult(Object data) {
				// A failed request changes nothing here, but a page number already raised by the
				// scroll listener stays raised.
				if (data == null) {
					return;
				}
				try {
					JSONObject json = new JSONObject((String) data);
					pageNo = json.getInt("pageNo");
					// Trusts the server's page number, so a page 1 response always clears old rows
					// first.
					if (pageNo == 1) {
						items.clear();
					}

					JSONArray datas = json.getJSONArray("datas");
					JSONObject item;

					for (int j = 0; j < datas.length(); j++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						// Any missing key throws; rows added before it stay in items, and the
						// empty catch leaves the adapter un-notified.
						item = datas.getJSONObject(j);
						map.put("content", item.getString("content"));
						map.put("id", item.getString("id"));
						map.put("createTime", item.getString("createTime"));
						map.put("likers", item.getInt("likers"));
						map.put("nickname", item.getString("nickname"));
						map.put("liked", item.getBoolean("liked"));
						map.put("memberId", item.getString("memberId"));
						map.put("tid", item.getString("tid"));
						map.put("avatar", item.getString("avatar"));
						map.put("comments", item.getInt("comments"));
						map.put("lastSecComment", item.getString("lastSecComment"));

						items.add(map);
					}
					if (pageNo == 1) {
						// Re-setting the adapter on page 1 makes the list rebind to the cleared
						// and refilled items.
						listView.setAdapter(adapter);
						if (needsUpdate) {
							adapter.notifyDataSetChanged();
							handler.sendEmptyMessage(5656);
						}
					} else {
						adapter.notifyDataSetChanged();
					}

					// Sets shouldRefresh once the list holds more than four comments.
					if (items.size() > 4 && !UpdateTanslationActivity.shouldRefresh) {
						UpdateTanslationActivity.shouldRefresh = true;
					}

				} catch (JSONException e) {
				}
			}
		};

		task.execute();
	}

	// 12321：翻译文本；234324：对列表项内容弹出复制对话框
	Handler handler = new Handler(){
		// For 234324, msg.obj is parsed as an int index into items, so a non-numeric obj or an
		// index outside items throws. For 12321, obj is the text passed to the translation-copy
		// dialog. Other codes fall through with no action.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 234324:
						HashMap<String, Object> map = items.get(Integer.parseInt(msg.obj.toString()));
						showCopyDialog( map.get("content").toString());
					break;
				case 12321:
					showCopyTranslationDialog(msg.obj.toString());
					break;
			}
		}
	};
}
