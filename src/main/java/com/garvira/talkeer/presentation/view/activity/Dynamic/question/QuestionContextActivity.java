/*
 * Shows one question with its header details, thumbnail, up to five images, first comments and
 * contributors, then a paged list of answers, and offers share, invite, report, hide, favorite,
 * delete and translate actions on them. onCreate reads the ids from the intent, wires both
 * adapters to messageHandler, sets the click listeners and starts the detail task. The onResume
 * that follows fills the header through reloadQuestion, and loadPage appends pages of answers to
 * dynamicList. Adapter rows talk back by posting Messages whose what code picks a dialog, a
 * delete, a hide or a scroll. pageNumber, pageCursor and loadingStarted carry the paging state
 * between calls, while the static pendingReload, sharedJsonArray and sharedDataList are shared by
 * every instance.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.http.HiddenRequest;
import com.garvira.framework.http.RetCode;
import com.garvira.framework.http.RetrofitCallback;
import com.garvira.framework.http.RetrofitHelper;
import com.garvira.framework.http.ServerResponse;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Chat.ChatHomeActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.adapter.QuestionFeedAdapter;
import com.garvira.talkeer.presentation.view.adapter.QuestionListAdapter;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.presentation.view.widget.MyLongTextView;
import com.garvira.talkeer.presentation.view.widget.MyScrollView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Taps on the header images, the discussion count, the more menu and the answer button all reach
 * the single onClick below, which tells them apart by view id; the other buttons get their own
 * anonymous listeners in onCreate.
 */
public class QuestionContextActivity extends TalkeerBaseActivity implements View.OnClickListener{

	/**
	 * Shows commentList through commentAdapter, which holds at most three comment texts taken from
	 * the question reply.
	 */
	MyListView matchMoreList;

	QuestionListAdapter commentAdapter ;

	TextView learningLabel;
	/**
	 * Rows with the single key "replyContent", rebuilt by reloadQuestion from the first three
	 * entries of the reply's "comments" array.
	 */
	List<HashMap<String, Object>> commentList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Answer rows, each followed by its preview rows, in the order loadPage appended them;
	 * HiddenDynamic and DeleteDynamic later remove or patch rows found by their "id".
	 */
	List<HashMap<String, Object>> dynamicList = new ArrayList<HashMap<String, Object>>();
    MyListView dynamicListView;
    QuestionFeedAdapter dynamicAdapter;
    String questionId = "";
	int pageNumber = 1;//当前页
	int pageSize = 20;//一页显示多少条
	TextView praiseCountText;
	Button praiseButton;
	/**
	 * detailJson is the question object from reloadQuestion and contextJson is the first entry of
	 * its "context" array; both stay null until that reply has been parsed, which is why the click
	 * handlers test detailJson before reading it.
	 */
	JSONObject detailJson, contextJson;
	ImageView imageOne,imageTwo,imageThree,imageFour,imageFive,contentImage;
	/**
	 * Holds the question's "mid" value as set by reloadQuestion; the more menu compares it with
	 * the current member id to offer delete, and openPhoto hands it to PhotoActivity.
	 */
	String imageUrls = "";
	/**
	 * Public and static, so all instances and any other class share one flag; while it is false,
	 * the next onResume sets it back to true, resets pageNumber to 1 and calls reloadQuestion.
	 */
	public static boolean pendingReload = true;
	/**
	 * Mirrors the reply's "hidden" flag and flips after a successful hide request; it only decides
	 * whether the menu offers hide or unhide.
	 */
	public boolean hidden = false;
	String startType;
	String totalCount = "";
	int pageCount = 1;

	@Override
	public void onPause() {
		// Page timing ends here and starts again in onResume, so the analytics calls stay paired
		// across pause and resume.
		super.onPause();
		MobclickAgent.onPageEnd("QuestionContextActivity");    //统计页面
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_context);
		setTitle(R.string.Aquiz);
		String key = "";
		// When the "extraMap" extra is absent, key becomes null and Log.e throws
		// NullPointerException on the null message; the empty catch lets onCreate go on with key
		// null.
		try {
			key = getIntent().getStringExtra("extraMap");
			Log.e("_______________key_id____", key);
		} catch (NullPointerException ex) {

		}
		if (CommonUtils.isUsableString(key)) {
			try {
				// The extra is JSON carrying "qaId" and "answerId", e.g.
				// {"qaId":"q1","answerId":"a7"}. questionId is read first, so a missing "answerId"
				// still keeps the question id, while the JSONException leaves answerId at "".
				JSONObject obj = new JSONObject(key);
				questionId = obj.getString("qaId");
				answerId = obj.getString("answerId");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			// Without the JSON extra, the ids come from the plain "id" and "qid" extras, which are
			// null when absent.
			questionId = getIntent().getStringExtra("id");
			try {
				answerId = getIntent().getStringExtra("qid");
			} catch (NullPointerException ex) {

			}
		}
		// Clearing the flag makes the onResume that follows onCreate run reloadQuestion for page
		// 1, which fills the header on first show.
		pendingReload = false;
		// Both adapters get messageHandler so their rows can post the Message codes handled there;
		// dynamicAdapter also takes questionId, so this must come after the ids are read above.
		commentAdapter = new QuestionListAdapter(this, commentList);
		commentAdapter.handler = messageHandler;
		findViewById(R.id.question_text_more).setOnClickListener(this);
		praiseButton = (Button) findViewById(R.id.dinamic_praise);
		dynamicAdapter = new QuestionFeedAdapter(this, dynamicList);
		dynamicAdapter.mainId = questionId;
		dynamicAdapter.handler = messageHandler;
		dynamicListView = ((MyListView) findViewById(R.id.dynamic_mylist_view));
		matchMoreList= ((MyListView) findViewById(R.id.match_more_list));
		matchMoreList.setAdapter(commentAdapter);
		dynamicListView.setAdapter(dynamicAdapter);

		findViewById(R.id.read_me_submit).setOnClickListener(this);
		learningLabel = (TextView) findViewById(R.id.read_me_adpter_learning);
		contentImage = (ImageView) findViewById(R.id.image_contezt);
		imageOne=((ImageView) findViewById(R.id.dinamic_layout_image_one));
		imageTwo=((ImageView) findViewById(R.id.dinamic_layout_image_two));
		imageThree=((ImageView) findViewById(R.id.dinamic_layout_image_three));
		imageFour=((ImageView) findViewById(R.id.dinamic_layout_image_for));
		imageFive=((ImageView) findViewById(R.id.dinamic_layout_image_five));
		praiseCountText=((TextView)findViewById(R.id.praise_count));

		contentImage.setVisibility(View.GONE);
		contentImage.setOnClickListener(this);
		imageOne.setOnClickListener(this);
		imageTwo.setOnClickListener(this);
		imageThree.setOnClickListener(this);
		imageFour.setOnClickListener(this);
		imageFive.setOnClickListener(this);
		findViewById(R.id.match_deitail_commd_count).setOnClickListener(this);
		// Shares the question's subject and content with the author's avatar turned into a full
		// image URL; before reloadQuestion has set detailJson the tap does nothing. The
		// question_context_shat_btn listener below does the same.
		findViewById(R.id.question_context_shat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (detailJson == null) {
					return;
				}
				try {
					String avatarUrl = detailJson.getString("avatar").toString();
					Integer requiredW = 200;
					Integer requiredH = 200;
					Integer quality = 98;
					avatarUrl = MediaFiles.buildImageUrl(avatarUrl);
					shareContentWithImage(questionId, detailJson.getString("subject").toString(), detailJson.getString(("content")).toString(), avatarUrl, Constants.FeedType.qa.name());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		findViewById(R.id.question_context_shat_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (detailJson == null) {
					return;
				}
				try {
					String avatarUrl = detailJson.getString("avatar").toString();
					Integer requiredW = 200;
					Integer requiredH = 200;
					Integer quality = 98;
					avatarUrl = MediaFiles.buildImageUrl(avatarUrl);
					shareContentWithImage(questionId, detailJson.getString("subject").toString(), detailJson.getString(("content")).toString(), avatarUrl, Constants.FeedType.qa.name());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		findViewById(R.id.read_me_context_text).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(final View v) {
				// A long press on the question text opens a dialog offering translate or report;
				// the delete entries of the shared layout are hidden, so the question cannot be
				// deleted from here. Returning false leaves the event unconsumed.
				final AlertDialog dialog = new AlertDialog.Builder(QuestionContextActivity.this).create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				Window window = dialog.getWindow();
				window.setContentView(R.layout.dynamic_dialog_activity);
				window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LogUtil.logError("__________getTransLed_____", "280");

						translateContent();
						dialog.dismiss();
					}
				});
				window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Reports the question by its author's "mid", the question id and its
							// content; the dialog closes whether or not the keys were found.
							CommonUtils.Reportreason(QuestionContextActivity.this, detailJson.getString("mid").toString(), "4", questionId, "", "", detailJson.getString("content").toString(), "", "");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						dialog.dismiss();
					}
				});
				window.findViewById(R.id.delete_view).setVisibility(View.GONE);
				window.findViewById(R.id.delete).setVisibility(View.GONE);
				return false;
			}
		});
		findViewById(R.id.dynamic_detailed_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// answerIndex must hold a decimal integer here, or parseInt throws. For a value
				// above 10 the page steps back and the index drops by ten. For example, "35" gives
				// pageNumber 35/10 - 1 = 2 and answerIndex "25". Values of 10 or less leave
				// pageNumber as it was. Without an answerIndex the next page is asked for.
				if (CommonUtils.isUsableString(answerIndex)) {
					int cc = Integer.parseInt(answerIndex);
					if (cc > 10) {
						pageNumber = cc / 10 - 1;
						answerIndex = (cc - 10) + "";
					}
				} else {
					pageNumber = pageNumber + 1;
				}
				// Keeps the page at 1 or above; for example, answerIndex "12" gives 12/10 - 1 = 0,
				// which becomes 1.
				if (pageNumber <= 0) {
					pageNumber = 1;
				}
				// forceLoad makes each successful loadPage post message 5, which scrolls to row
				// scrollPosition; nothing shown here clears it, so later pages scroll too.
				forceLoad = true;
				loadPage();
			}
		});
		dynamicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the comments screen for the tapped row's "id", with questionId as the
				// parent; position indexes dynamicList directly, preview rows included.
				HashMap<String, Object> data = dynamicList.get(position);
				startActivity(new Intent(QuestionContextActivity.this, QuestionCommentsActivity.class).putExtra("id", data.get("id").toString()).putExtra("mainid", questionId));
			}
		});

		//添加话题时
		findViewById(R.id.huati_icon_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens TopicActivity for this question with the author's nickname and avatar; if
				// a key is missing, the remaining extras are skipped but the screen still opens.
				Intent intent = new Intent(QuestionContextActivity.this, TopicActivity.class);
				intent.putExtra("id", questionId);
				try {
					intent.putExtra("nickname", detailJson.getString("nickname").toString());
					intent.putExtra("avatar", detailJson.getString("avatar").toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				intent.putExtra("type", Constants.ShareType.qa.name());
				startActivity(intent);
			}
		});

		final View matchDetailView = findViewById(R.id.MatchDeltailView);
		MyScrollView myScrollView = ((MyScrollView) findViewById(R.id.read_me_scrplview));
		myScrollView.setOnScrollListener(new MyScrollView.ScrollListener() {
			@Override
			public void onScrolled(int y) {
				// learningLabel hides once the scroll offset passes the top of MatchDeltailView;
				// for example, with that view at y 400, offset 401 hides it and offset 400 shows
				// it.
				if (matchDetailView.getY() < y) {
					learningLabel.setVisibility(View.GONE);
				} else {
					learningLabel.setVisibility(View.VISIBLE);
				}
			}
		});
		// The question's detail and answer count; the first page of answers follows it.
		new QuestionContextActivityDetailTask(this).execute();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("QuestionContextActivity"); //统计页面
		MobclickAgent.onResume(this);
		// A cleared pendingReload, whether cleared by onCreate or by another class, triggers one
		// reload of the header from page 1, and the flag is set again so it runs once per clear.
		if (!pendingReload) {
			pendingReload = true;
			pageNumber = 1;
			reloadQuestion();
		}
		// While ChatHomeActivity.firstLoad is true, this screen closes itself as soon as it
		// resumes.
		if (ChatHomeActivity.firstLoad) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The thumbnail opens the photo viewer at index 0, and the five grid images open it at
		// indexes 1 to 5.
		if (id == R.id.image_contezt) {
			openPhoto(0);
		} else if (id == R.id.match_deitail_commd_count) {
			Intent intent = new Intent(QuestionContextActivity.this, QuestionDialogCommndActivity.class);
			intent.putExtra("id", questionId);
			startActivity(intent);
		} else if (id == R.id.question_text_more) {
			// The menu is built afresh on every tap; the delete entry appears only when the
			// question's "mid" equals the member id from Application.instance2.
			final String myUid = imageUrls;
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(this.LAYOUT_INFLATER_SERVICE);
			View wayView = inflater.inflate(R.layout.essayontextctivity_dialog_layout, null);

			// 宽度，高度

			final PopupWindow window = new PopupWindow(wayView,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background drawable together with setFocusable lets the popup close on a touch
			// outside it.
			window.setBackgroundDrawable(new BitmapDrawable());

			wayView.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
			wayView.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);

			//邀请好友
			((TextView) wayView.findViewById(R.id.mycontext_set)).setText(R.string.Invitefriendstoanswer);
			//反馈
			((TextView) wayView.findViewById(R.id.mycontext_feedback)).setText(R.string.Ialsohaveaquestionthatneedtosolve);
			//查看更多问答
			((TextView) wayView.findViewById(R.id.more_essay)).setText(R.string.Toviewmorequestionandanswer);
			//删除
			((TextView) wayView.findViewById(R.id.more_essay_three)).setText(R.string.delete);
			if (myUid.equals(Application.instance2.getMemberId())) {
				wayView.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.VISIBLE);
				wayView.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.VISIBLE);
				wayView.findViewById(R.id.more_essay_three).setVisibility(View.VISIBLE);
				wayView.findViewById(R.id.more_essay_three).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CommonUtils.delete(QuestionContextActivity.this, questionId, Constants.DeleteResourceType.qa);
						window.dismiss();
					}
				});
			}

			//邀请朋友回答
			wayView.findViewById(R.id.mycontext_set).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (detailJson == null) {
						return;
					}
					String link = CommonUtils.buildInvitationLink();
					try {
						String media = MediaFiles.buildImageUrl(detailJson.getString("avatar").toString());

						// Without a "money" extra, a plain link is shared. Otherwise an invitation
						// URL is built from it. For example, a prefix ending in "//s/inv/"
						// followed by "money:5-•-quizId:<id>-•--" becomes a "//s/inv/m/" address
						// in murl.
						if (getIntent().getStringExtra("money") == null) {
							CommonUtils.shareLink(QuestionContextActivity.this, link, "", getResources().getString(R.string.weread), detailJson.getString("subject").toString(), media);
						} else {
							String ids = "money:" + getIntent().getStringExtra("money") + "-•-quizId:" + questionId + "-•--";
							String url = Application.instance2.getAppConfigValue(Constants.APPCONF_INVITATION_PREFIX) + ids;
							String murl = url.replace("//s/inv/", "//s/inv/m/");
							CommonUtils.shareLink(QuestionContextActivity.this, link, murl, getResources().getString(R.string.weimoneyedu), detailJson.getString("subject").toString(), media);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					window.dismiss();
				}
			});
			//举报
			wayView.findViewById(R.id.essayontextcivity_view_fousssr_report).setVisibility(View.VISIBLE);
			wayView.findViewById(R.id.more_essay_four_report).setVisibility(View.VISIBLE);
			wayView.findViewById(R.id.more_essay_four_report).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(QuestionContextActivity.this, DynamicReportActivity.class);
					// The report screen gets the author's "mid", the question id and its text,
					// with the remaining ids and media left empty.
					if (detailJson == null) {
						return;
					}
					try {
						intent.putExtra("toId", detailJson.getString("mid").toString());
						intent.putExtra("auditObjectType", "25");
						intent.putExtra("firstId", questionId);
						intent.putExtra("secondId", "");
						intent.putExtra("thirdId", "");
						intent.putExtra("text", detailJson.getString("content").toString());
						intent.putExtra("imgUrl", "");
						intent.putExtra("audioUrl", "");
						startActivity(intent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					window.dismiss();
				}
			});


			// The label follows the last known hidden flag, so it reads Unhide after a successful
			// hide.
			if (hidden == true) {
				((TextView) wayView.findViewById(R.id.more_essay_four_hied)).setText(R.string.Unhide);
			} else {
				((TextView) wayView.findViewById(R.id.more_essay_four_hied)).setText(R.string.Hidethispost);
			}

			//隐藏
			wayView.findViewById(R.id.more_essay_four_hied).setVisibility(View.VISIBLE);
			wayView.findViewById(R.id.essayontextc_heid).setVisibility(View.VISIBLE);


			wayView.findViewById(R.id.more_essay_four_hied).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The menu closes at once; hidden flips only when the server answers
					// RetCode.SUCCESS, so a failed request leaves the label as it was.
					CommonUtils.UpdateResource(QuestionContextActivity.this, questionId, Constants.ResourceType.qa, Constants.ResourceAction.hide, new RetrofitCallback<Object>() {
						@Override
						public void onSuccess(int statusCode, Object data) {
							if (statusCode == RetCode.SUCCESS) {
								hidden = !hidden;
							}
						}
					});
					window.dismiss();
				}
			});

			wayView.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens QuestionDialogCommndActivity with type "2" and this question's id,
					// then finishes this screen.
					Intent intent = new Intent(QuestionContextActivity.this, QuestionDialogCommndActivity.class);
					intent.putExtra("type", "2");
					intent.putExtra("id", questionId);
					startActivity(intent);
					finish();
					window.dismiss();
				}
			});
			//更多问答
			wayView.findViewById(R.id.more_essay).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closes this screen and switches the static MainActivity tab host to tab 2
					// and the DynamicMainActivity pager to item 3; both statics must already be
					// set.
					finish();
					MainActivity.tabHost.setCurrentTab(2);
					DynamicMainActivity.viewPager.setCurrentItem(3);
					window.dismiss();
				}
			});
			((TextView) wayView.findViewById(R.id.more_essay_foussssr)).setText(R.string.collection);
			// The label reads Unsave only when the reply has an "isFavorite" that is true; without
			// the key it stays on the save label.
			if (detailJson != null && detailJson.has("isFavorite")) {
				try {
					if (detailJson.getBoolean("isFavorite")) {
						((TextView) wayView.findViewById(R.id.more_essay_foussssr)).setText(R.string.Unsave);
					} else {
						((TextView) wayView.findViewById(R.id.more_essay_foussssr)).setText(R.string.collection);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			wayView.findViewById(R.id.more_essay_foussssr).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// On success the cached isFavorite is flipped so the next menu shows the new
					// state; a reply without the key is left alone.
					CommonUtils.UpdateResource(QuestionContextActivity.this, questionId, Constants.ResourceType.qa, Constants.ResourceAction.favor, new RetrofitCallback<Object>() {
						@Override
						public void onSuccess(int statusCode, Object data) {
							if (statusCode == RetCode.SUCCESS) {

								if (detailJson != null && detailJson.has("isFavorite")) {
									try {
										detailJson.put("isFavorite", !detailJson.getBoolean("isFavorite"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

							}
						}
					});
					window.dismiss();
				}
			});

			window.setFocusable(true);
			window.showAsDropDown(v);
		} else if (id == R.id.read_me_submit) {
			try {
				// A "types" extra of "HiddenbyyouActivity" blocks answering; otherwise
				// AnswerActivity gets the id, the context JSON and the current row count. Until
				// reloadQuestion has set contextJson, toString throws and the catch makes the tap
				// do nothing.
				String type = getIntent().getStringExtra("types");
				if (CommonUtils.isUsableString(type)) {
					if (type.equals("HiddenbyyouActivity")) {
						ToastUtils.showLongToast(getString(R.string.Cannotaddanswerbecauseithasbeenhidden));
						return;
					}
					startActivity(new Intent(this, AnswerActivity.class).putExtra("id", questionId).
							putExtra("context", contextJson.toString()).
							putExtra("size", dynamicList.size()));
				} else {
					startActivity(new Intent(this, AnswerActivity.class).putExtra("id", questionId).
							putExtra("context", contextJson.toString()).
							putExtra("size", dynamicList.size()));
				}
			} catch (NullPointerException e) {

			}

		} else if (id == R.id.dinamic_layout_image_one) {
			openPhoto(1);
		} else if (id == R.id.dinamic_layout_image_two) {
			openPhoto(2);
		} else if (id == R.id.dinamic_layout_image_three) {
			openPhoto(3);
		} else if (id == R.id.dinamic_layout_image_for) {
			openPhoto(4);
		} else if (id == R.id.dinamic_layout_image_five) {
			openPhoto(5);
		}
	}

	private void openPhoto(int index) {
		// The index travels in the intent as text, while the "mid" value, the question id and the
		// "QA" marker go through PhotoActivity's static fields, so those hold the values of the
		// latest call.
		Intent intent = new Intent(QuestionContextActivity.this, PhotoActivity.class);
		intent.putExtra("index", String.valueOf(index));
		intent.putExtra("tag", "QuestionContextActivity");
		PhotoActivity.imageName = imageUrls;
		PhotoActivity.imagePath = questionId;
		PhotoActivity.imageUrl = "QA";
		startActivity(intent);
	}

	/**
	 * Static, so all instances share them; reloadQuestion passes both to
	 * getJsonArrayDataFromResponse and keeps the array it returns.
	 */
	public static JSONArray sharedJsonArray;
	public static List<HashMap<String, Object>> sharedDataList = new ArrayList<HashMap<String, Object>>();

	/**
	 * Fetches the question's newsfeed with the current pageNumber and pageSize on a background
	 * thread, then fills the header views on the main thread.
	 */
	final void reloadQuestion() {
		LogUtil.logError("__________getTransLed_____", "520");
		new AsyncTask<Void, Void, ServerResponse>() {
			@Override
			protected ServerResponse doInBackground(Void... params) {
				Call<ServerResponse> call;
				RetrofitHelper helper = RetrofitHelper.getInstance();
				// int pageNumber (optional): Pagination support ,
				// int pageSize (optional): Pagination support
				call = helper.mkApi().question.getQaNewsfeed(questionId,pageNumber, pageSize);
				return RetrofitHelper.execute(call);

			}

			@Override
			protected void onPostExecute(ServerResponse result) {
				if (result != null) {
					if (result.isSuccess()) {
						// The shared static array and list are passed in, and the returned array
						// replaces sharedJsonArray. A reply without rows while none was kept
						// leaves the screen as it is.
						sharedJsonArray = CommonUtils.getJsonArrayDataFromResponse(result, sharedJsonArray, sharedDataList, CommonUtils.NEED_PARSE_DATA);
						if (sharedJsonArray == null) {
							return;
						}

						// Any missing key throws JSONException, which ends the parse at that
						// point; views not yet reached keep what they showed before.
						try {
							HashMap<String, Object> hashMap;
							JSONArray commentsJsonArray;
							JSONObject obj;
							JSONArray jsonArray = sharedJsonArray;

							// Element 0 of the returned array is taken as the question itself.
							JSONObject jsonObject = jsonArray.getJSONObject(0);
							detailJson = jsonObject;

							((TextView) findViewById(R.id.questionContext)).setText(jsonObject.getString("subject"));
							imageUrls = jsonObject.getString("mid");
							if (jsonObject.has("content")) {
								// Content over 30 characters shows its first 30 plus a View all
								// line and expands to the full text on tap, so 45 characters show
								// 30 at first. At 30 or fewer the view stays hidden.
								int length = jsonObject.getString("content").length();

								MyLongTextView textView = (MyLongTextView) findViewById(R.id.question_context_text);
								textView.setVisibility(View.GONE);
								if (length > 30) {
									String Timecut = jsonObject.getString("content").substring(0, 30);
									textView.setExpandText(Timecut + "\n" + getString(R.string.View_all));
									textView.setOriginalText(jsonObject.getString("content"));
									textView.setOnClickListener(new MyLongTextView.MoreLessListener(QuestionContextActivity.this));
									textView.setVisibility(View.VISIBLE);
								}

							}
							hidden = jsonObject.getBoolean("hidden");

							// A usable thumb is loaded into contentImage with Glide; otherwise
							// that view is hidden.
							String thumb = jsonObject.getString("thumb");
							if (CommonUtils.isUsableString(thumb)) {
								contentImage.setVisibility(View.VISIBLE);
								thumb = MediaFiles.buildImageUrl(thumb);
								Glide.with(QuestionContextActivity.this)
										.load(thumb)
										.into(contentImage);
							} else {
								contentImage.setVisibility(View.GONE);
							}

							String image = jsonObject.getString("images");
							LogUtil.logError("_________image_____image__111", image);
							if (image.length() > 5) { // an empty list prints as "[]"
								// The list text loses its brackets, each ", " becomes ",", and the
								// rest is split on commas into URLs.
								image = image.substring(1, image.length() - 1);//去除[]
								if (image.indexOf(", ") > 0) {
									image = image.replace(", ", ",");//去除空格
								}

								final String[] images = image.split(",");
								LogUtil.logError("_________image_____image", image);
								for (int i = 0; i < images.length; i++) {
									String images1;
									// Each URL's own query is dropped and a fixed one added; e.g.
									// "p.jpg?w=900" becomes
									// "p.jpg?quality=50&w=250&h=250&autoRotate=true" before
									// buildImageUrl.
									if (images[i].indexOf("?") > 0) {
										String[] set = images[i].split("\\?");

										String url = set[0] + "?quality=50&w=250&h=250&autoRotate=true";

										images1 = MediaFiles.buildImageUrl(url);
									} else {
										images1 = MediaFiles.buildImageUrl(images[i] + "?quality=50&w=250&h=250&autoRotate=true");
									}
									LogUtil.logError("_________image_____image___222", images1);
									// Only the first five URLs have a view to go into; any further
									// ones are skipped.
									if (i == 0) {
										Glide.with(QuestionContextActivity.this).load(images1).into(imageOne);

										imageOne.setVisibility(View.VISIBLE);
									} else if (i == 1) {
										Glide.with(QuestionContextActivity.this).load(images1).into(imageTwo);

										imageTwo.setVisibility(View.VISIBLE);
									} else if (i == 2) {
										Glide.with(QuestionContextActivity.this).load(images1).into(imageThree);

										imageThree.setVisibility(View.VISIBLE);
									} else if (i == 3) {
										Glide.with(QuestionContextActivity.this).load(images1).into(imageFour);

										imageFour.setVisibility(View.VISIBLE);
									} else if (i == 4) {

										Glide.with(QuestionContextActivity.this).load(images1).into(imageFive);

										imageFive.setVisibility(View.VISIBLE);
									}
								}
							}

							//评论
							if (jsonObject.has("comments")) {
								// Only the first three comments are kept. The list is cleared only
								// when the array has entries, so an empty array hides the block
								// but keeps the old rows.
								commentsJsonArray = jsonObject.getJSONArray("comments");
								if (commentsJsonArray.length() > 0) {
									commentList.clear();
									if (commentsJsonArray.length() > 3) {
										for (int i = 0; i < 3; i++) {
											obj = commentsJsonArray.getJSONObject(i);
											hashMap = new HashMap<String, Object>();
											hashMap.put("replyContent", obj.getString("replyContent"));
											commentList.add(hashMap);
										}
									} else {
										for (int i = 0; i < commentsJsonArray.length(); i++) {
											obj = commentsJsonArray.getJSONObject(i);
											hashMap = new HashMap<String, Object>();
											hashMap.put("replyContent", obj.getString("replyContent"));
											commentList.add(hashMap);
										}
									}

									findViewById(R.id.dialoge_text_buttom).setVisibility(View.VISIBLE);
								} else {
									findViewById(R.id.dialoge_text_buttom).setVisibility(View.GONE);
								}
							}
							commentAdapter.notifyDataSetChanged();
							//点赞
							if (jsonObject.has("likes")) {
								// The like count goes to both the count label and the praise
								// button text.
								praiseCountText.setText(jsonObject.getInt("likes") + "");
								praiseButton.setText("" + jsonObject.getInt("likes"));
							}

							//讨论
							if (jsonObject.has("discussions")) {
								// The count fills %s; for example, 7 discussions give "7 "
								// followed by the Discuss string and a colon.
								String discuss = "%s " + getString(R.string.Discuss) + ":";
								((TextView) findViewById(R.id.match_deitail_commd_count)).setText(String.format(discuss, "" + jsonObject.getInt("discussions")));
							}

							// The first "context" entry supplies the text shown and contextJson
							// for AnswerActivity; when it has "att", its attachments and text also
							// go to dynamicAdapter.
							jsonArray = jsonObject.getJSONArray("context");
							JSONObject jobj;
							jobj = jsonArray.getJSONObject(0);
							contextJson = jobj;
							((TextView) findViewById(R.id.read_me_adpter_content)).setText(jobj.getString("text"));
							// A group title from the member's latest activity is shown only when
							// present; otherwise the title view keeps its layout visibility.
							JSONObject member_latestAct = Utils.getMemberLatestAct(jobj);
							if (member_latestAct != null && member_latestAct.has("groupTitle")) {
								TextView textView1 = ((TextView) findViewById(R.id.read_me_title));
								textView1.setVisibility(View.VISIBLE);
								textView1.setText(member_latestAct.getString("groupTitle"));
							}

							if (jobj.has("att")) {
								dynamicAdapter.attJson = jobj.getJSONArray("att");
								dynamicAdapter.detailContext = jobj.getString("text");
							}
							if (dynamicAdapter.attJson != null && dynamicAdapter.attJson.length() > 0) {
								dynamicAdapter.notifyDataSetChanged();

							}
							// Up to three contributor avatars are drawn, and a fourth entry shows
							// more_com_rep_buttons. z ends as the array length, and cases 1 to 3
							// hide the more button and pick a background. For example, two
							// contributors show avatars one and two with the two-avatar
							// background, while four or more match no case, so the more button
							// stays shown.
							if (detailJson.has("contributors")) {
								JSONArray array = detailJson.getJSONArray("contributors");
								if (array.length() > 0) {
									findViewById(R.id.match_deitail_comrep_layout).setVisibility(View.VISIBLE);
									int z = 0;
									for (int i = 0; i < array.length(); i++) {
										z++;
										if (i == 0) {
											CommonUtils.setRoundImage(QuestionContextActivity.this, ((ImageView) findViewById(R.id.user_coms_reps_one)), array.getJSONObject(i).getString("avatar"), 50, 50, 20);
										}
										if (i == 1) {
											findViewById(R.id.user_coms_reps_one).setVisibility(View.VISIBLE);
											CommonUtils.setRoundImage(QuestionContextActivity.this, ((ImageView) findViewById(R.id.user_coms_reps_two)), array.getJSONObject(i).getString("avatar"), 50, 50, 20);
										}
										if (i == 2) {
											findViewById(R.id.user_coms_reps_one).setVisibility(View.VISIBLE);
											findViewById(R.id.user_coms_reps_two).setVisibility(View.VISIBLE);
											CommonUtils.setRoundImage(QuestionContextActivity.this, ((ImageView) findViewById(R.id.user_coms_reps_three)), array.getJSONObject(i).getString("avatar"), 50, 50, 20);
										}
										if (i == 3) {
											findViewById(R.id.more_com_rep_buttons).setVisibility(View.VISIBLE);
										}
									}

									switch (z) {
										case 1:
											findViewById(R.id.more_com_rep_buttons).setVisibility(View.GONE);
											findViewById(R.id.more_com_rep_buttons).setBackgroundResource(R.drawable.dialo_you_yo);
											findViewById(R.id.user_coms_reps_one).setVisibility(View.VISIBLE);
											break;

										case 2:
											findViewById(R.id.user_coms_reps_two).setVisibility(View.VISIBLE);
											findViewById(R.id.more_com_rep_buttons).setVisibility(View.GONE);
											findViewById(R.id.more_com_rep_buttons).setBackgroundResource(R.drawable.dialo_you_yo_ene);
											break;
										case 3:
											findViewById(R.id.user_coms_reps_one).setVisibility(View.VISIBLE);
											findViewById(R.id.user_coms_reps_two).setVisibility(View.VISIBLE);
											findViewById(R.id.user_coms_reps_three).setVisibility(View.VISIBLE);
											findViewById(R.id.more_com_rep_buttons).setVisibility(View.GONE);
											findViewById(R.id.more_com_rep_buttons).setBackgroundResource(R.drawable.dialo_you_yo_san);
											break;
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();

						}
					}
				}
			}

		}.execute();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Leaving this screen sets AnswerActivity.isEditable back to true.
		AnswerActivity.isEditable = true;
	}

	/**
	 * Adapters and loadPage post here with msg.what as the action code; msg.obj carries a row
	 * index, a JSON string, an id or text, depending on the code.
	 */
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int id = msg.what;
			// 99999 asks the server again for the question's like state through RefreshData.
			if (id == 99999) {
				//刷新
				new RefreshData(questionId).execute();
			} else if (id == 234324) {
				// 234324 carries the tapped row's position in dynamicList as text; the dialog
				// offers translate, delete for the row's author, and report.
				final HashMap<String, Object> dataEntity = dynamicList.get(Integer.parseInt(msg.obj.toString()));
				final AlertDialog dialog = new AlertDialog.Builder(QuestionContextActivity.this).create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				Window window = dialog.getWindow();
				window.setContentView(R.layout.dynamic_dialog_activity);
				window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showCopyTranslationDialog(dataEntity.get("content").toString());
						dialog.dismiss();
					}
				});
				// only the author of the answer may delete it
				if (!dataEntity.get("memberId").toString().equals(Application.instance2.getMemberId())) {
					window.findViewById(R.id.delete).setVisibility(View.GONE);
					window.findViewById(R.id.delete_view).setVisibility(View.GONE);
				}
				window.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row's index is sent plus one because DeleteDynamic subtracts one;
						// for example, row 4 goes as "5" and comes back as 4.
						new DeleteDynamic(dataEntity.get("id").toString(), String.valueOf(dynamicList.indexOf(dataEntity) + 1)).execute();
						dialog.dismiss();
					}
				});
				window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CommonUtils.Reportreason(QuestionContextActivity.this, dataEntity.get("mid").toString(), "4", questionId, dataEntity.get("id").toString(), "", dataEntity.get("content").toString(), "", "");
						dialog.dismiss();
					}
				});
			} else if (id == 973534) {
				//删除
				if (msg.obj != null) {
					try {
						// 973534 carries JSON with "id" and a one-based "index", which
						// DeleteDynamic turns back into a row index.
						JSONObject object = new JSONObject(msg.obj.toString());
						new DeleteDynamic(object.getString("id").toString(),object.getString("index")).execute();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (id == 412545) {
				// 412545 asks for confirmation first, with the row id in obj and its index in
				// arg1; confirming hides with an empty type, so the row is removed on success.
				final String message = getString(R.string.Suretohidethispost) + "\n\n" + getString(R.string.Bybeinghiddenthispostwillnotshowinyournewsfeed);
				final String id1 = msg.obj.toString();
				final int index=msg.arg1;
				final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(QuestionContextActivity.this).create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				Window window = dialog.getWindow();
				window.setContentView(R.layout.alertdialog_activity);
				((TextView)window.findViewById(R.id.alerdialg_text)).setText(message);
				((TextView)window.findViewById(R.id.queren)).setText(R.string.Hide);
				window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new HiddenDynamic(id1,index).execute();
						dialog.dismiss();
					}
				});
			} else if (id == 97545665) {
				if (msg.obj != null) {
					try {
						// 97545665 carries JSON with "id", "type" and "index"; the type picks
						// which hide request is sent.
						JSONObject object = new JSONObject(msg.obj.toString());
						new HiddenDynamic(object.getString("id").toString(),object.getString("type").toString(),object.getString("index")).execute();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (id == 5) {

				// 5 scrolls to row scrollPosition, using the measured heights of the rows before
				// it plus the header height as the target. For example, rows of 120 and 80 with
				// scrollPosition 2 and a 500 header give 700. measuredHeights must hold at least
				// scrollPosition entries.
				List<Integer> heights = dynamicAdapter.measuredHeights;
				int topDistance = 0;
				for (int i = 0; i < scrollPosition; i++) {
					topDistance += heights.get(i);
				}
				LinearLayout linearLayout = (LinearLayout) findViewById(R.id.activity_question_lilayout);
				topDistance += linearLayout.getHeight();
				final int top = topDistance;
				final ScrollView scrollView = (ScrollView) findViewById(R.id.read_me_scrplview);
				CommonUtils.animateScroll(top, scrollView);
				dynamicListView.setSelection(scrollPosition);
			} else if (id == 3434) {
				// 3434 passes the text in obj to showCopyTranslationDialog.
				showCopyTranslationDialog(msg.obj.toString());
			}
		}

	};

	/**
	 * Reads the question's subjects and keeps the praise button enabled unless the reply's Data
	 * "like" reads as the text "true".
	 */
	@SuppressLint("StaticFieldLeak")
	private class RefreshData extends AsyncTask<Void, Void, ServerResponse> {
		String questionId;

		RefreshData(String questionId) {
			this.questionId = questionId;
		}

		@Override
		protected ServerResponse doInBackground(Void... params) {
			Call<ServerResponse> call;
			RetrofitHelper helper = RetrofitHelper.getInstance();
			call = helper.mkApi().question.getQaSubjects(questionId);
			return RetrofitHelper.execute(call);
		}

		@Override
		public void onPostExecute(ServerResponse result) {
			if (result != null) {
				if (result.isSuccess()) {
					try {
						JSONObject object = result.getJSONObject("Data");
						praiseButton.setEnabled(!object.getString("like").equals("true"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Sends a "hide" HiddenRequest to one of three endpoints chosen by type, then updates the
	 * answer list to match.
	 */
	@SuppressLint("StaticFieldLeak")
	private class HiddenDynamic extends AsyncTask<Void, Void, ServerResponse> {
		String id, type = "";
		int index=0;

		HiddenDynamic(String id,String type,String index) {
			this.id = id;
			this.type = type;
			// index must be a decimal integer, or parseInt throws NumberFormatException and the
			// task is never created.
			this.index=Integer.parseInt(index);
		}
		/**
		 * This form leaves type as "", which selects the updateQaNewsfeed branch.
		 */
		HiddenDynamic(String id,int index) {
			this.id = id;
			this.index=index;
		}

		@Override
		protected ServerResponse doInBackground(Void... params) {
			Call<ServerResponse> call;
			RetrofitHelper helper = RetrofitHelper.getInstance();
			HiddenRequest request = new HiddenRequest("hide");
			ServerResponse response;
			// "MemoReply" goes to hideMemoReply, "MemoComposition" goes to hideMemo, and any other
			// type goes to updateQaNewsfeed.
			if (type.equals("MemoReply")) {
				call = helper.mkApi().question.hideMemoReply(id, request);
				response = RetrofitHelper.execute(call);
			} else if (type.equals("MemoComposition")) {
				call = helper.mkApi().question.hideMemo(id, request);
				response = RetrofitHelper.execute(call);
			} else {
				call = helper.mkApi().question.updateQaNewsfeed(id, request);
				response = RetrofitHelper.execute(call);
			}
			return response;
		}

		@Override
		public void onPostExecute(ServerResponse result) {
			if (result != null) {
				if (result.isSuccess()) {
					// The row is found again by its id, since earlier removals may have moved it.
					for (int i = 0; i < dynamicList.size(); i++)
						if (id.equals(String.valueOf(dynamicList.get(i).get("id"))))
							index = i;
					// A hidden reply stays in the list marked "visible" false, a hidden
					// composition reloads the header from page 1, and anything else removes the
					// row. If no row matches the id, the index given to the constructor is used.
					if (type.equals("MemoReply")) {
						dynamicList.get(index).put("visible", false);
						dynamicAdapter.notifyDataSetChanged();
					} else if (type.equals("MemoComposition")) {
						pageNumber = 1;
						reloadQuestion();

					} else {
						dynamicList.remove(index);
						dynamicAdapter.notifyDataSetChanged();
					}

				}
			}
		}
	}

	/**
	 * Deletes an answer reply, then removes or rewrites its row; page holds a zero-based row
	 * index.
	 */
	@SuppressLint("StaticFieldLeak")
	private class DeleteDynamic extends AsyncTask<Void, Void, ServerResponse> {
		String id;
		int page=0;
		DeleteDynamic(String id,String page) {
			this.id = id;
			// Takes a one-based index as text; for example, "5" becomes row 4.
			this.page=Integer.parseInt(page)-1;
		}

		@Override
		protected ServerResponse doInBackground(Void... params) {
			Call<ServerResponse> call;
			RetrofitHelper helper = RetrofitHelper.getInstance();
			call = helper.mkApi().question.deleteQuestionReply(id);

			return RetrofitHelper.execute(call);
		}

		@Override
		public void onPostExecute(ServerResponse result) {
			if (result != null) {
				if (result.isSuccess()) {
					try {
						// The row is found again by its id, since earlier removals may have moved it.
						for (int i = 0; i < dynamicList.size(); i++)
							if (id.equals(String.valueOf(dynamicList.get(i).get("id"))))
								page = i;
						HashMap<String, Object> dataEntity = dynamicList.get(page);
						JSONObject object = result.getJSONObject("Data");
						// Only a reply whose Data has "deleted" true changes the list.
						if (object.getBoolean("deleted")) {
							// A row whose "child" is "0" is removed. A row with children, or with
							// no "child" key, keeps its place with the server's text and
							// attachments, and attJson is null when the reply has no "att".
							if ("0".equals(dataEntity.get("child"))) {
								dynamicList.remove(page);
							} else {
								dynamicList.get(page).put("content", object.getString("text"));
								JSONArray jsonArray;
								if (object.has("att")) {
									jsonArray = object.getJSONArray("att");
								} else {
									jsonArray = null;
								}
								dynamicList.get(page).put("attJson", jsonArray);
							}
							dynamicAdapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Translates the question text shown in read_me_context_text through Utils.TransLed and writes
	 * the result back into the same view.
	 */
	@SuppressLint("StaticFieldLeak")
	private class GetTransLed extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			TextView dynamic_text = (TextView) findViewById(R.id.read_me_context_text);
			String translated = Utils.TransLed(dynamic_text.getText().toString());
			return translated;
		}

		@Override
		protected void onPostExecute(String result) {
			TextView textView1 = (TextView) findViewById(R.id.read_me_context_text);
			// A null or empty result keeps the current text and shows the server_error_try_again
			// toast; a real translation also changes the text colour.
			if (result == null || result.equals("")) {
				LogUtil.logError("__________getTransLed_____", "result = null");
				result = textView1.getText().toString();
				ToastUtils.showLongToast(getString(R.string.server_error_try_again));
			} else {
				textView1.setTextColor(getResources().getColor(R.color.me_edit_coler));
			}
			textView1.setText(result);
		}
	}

	private void translateContent() {
		new GetTransLed().execute();
	}

	/**
	 * forceLoad asks loadPage to scroll after it loads, and scrollPosition is the row it scrolls
	 * to.
	 */
	boolean forceLoad = false;
	int scrollPosition = 0;
	/**
	 * answerId comes from the intent; answerIndex is read and lowered by the more button handler.
	 */
	String answerId = "";
	String answerIndex = "";
	/**
	 * pageCursor is the "newerPosition" from the last answer page and serves as the request id for
	 * later pages.
	 */
	String pageCursor = "";
	/**
	 * loadingStarted stays true while a page request runs, so calls to loadPage in that time do
	 * nothing; it is reset when the reply arrives, whether or not it succeeded.
	 */
	boolean loadingStarted = false;

	/**
	 * Loads the answer page named by pageNumber into dynamicList and sets the more button from the
	 * result.
	 */
	public final synchronized void loadPage() {
		// On page 1 the more button stays hidden until the reply decides whether to show it.
		if (pageNumber == 1) {
			findViewById(R.id.dynamic_detailed_more).setVisibility(View.GONE);
		}
		if (!loadingStarted) {
			LogUtil.logError("__________getTransLed_____", "false");
			loadingStarted = true;
			new AsyncTask<Void, Void, ServerResponse>() {
				@Override
				protected ServerResponse doInBackground(Void... params) {
					Call<ServerResponse> call;
					RetrofitHelper helper = RetrofitHelper.getInstance();
					// int pageNumber (optional): Pagination support ,
					// int pageSize (optional): Pagination support
					String requestId = "";
					// Pages after the first use the stored cursor when it is usable; for example,
					// pageNumber 2 with cursor "c9" asks getQaComments("c9", 2, 20), while page 1
					// always uses questionId.
					if (CommonUtils.isUsableString(pageCursor) && pageNumber != 1) {
						requestId = pageCursor;
					} else {
						requestId = questionId;
					}
					call = helper.mkApi().question.getQaComments(requestId, pageNumber, pageSize);//评论
					return RetrofitHelper.execute(call);
				}

				@Override
				protected void onPostExecute(ServerResponse result) {
					if (result != null) {
						if (result.isSuccess()) {
							try {
								// An unusable "newerPosition" means there is no further page, so
								// the more button is hidden.
								if (result.has("cursor")) {
									JSONObject object = result.getJSONObject("cursor");
									if (object.has("newerPosition")) {
										pageCursor = object.getString("newerPosition");
										if (!CommonUtils.isUsableString(pageCursor)) {
											findViewById(R.id.dynamic_detailed_more).setVisibility(View.GONE);
										}
									}
								}

								// Rows are only appended here and the list is never cleared, so a
								// reload from page 1 keeps the earlier rows.
								JSONArray jsonArray = CommonUtils.getJsonArrayDataFromResponse(result);
								JSONObject dataEntity;
								for (int i = 0, size = jsonArray.length(); i < size; i++) {
									HashMap<String, Object> hashMap = new HashMap<String, Object>();
									dataEntity = jsonArray.getJSONObject(i);
									// The row holds what QuestionFeedAdapter shows of an answer.
									hashMap.put("mid", dataEntity.getString("mid"));
									hashMap.put("memberId", dataEntity.getString("mid"));
									// "child" is the reply count as text; without "count" the key
									// is absent, and DeleteDynamic then rewrites the row instead
									// of removing it.
									if (dataEntity.has("count")) {
										hashMap.put("child", dataEntity.getInt("count") + "");
									}

									hashMap.put("avatar", dataEntity.getString("avatar"));
									hashMap.put("nickname", dataEntity.getString("nickname"));
									hashMap.put("content", dataEntity.getString("content"));
									hashMap.put("likers", dataEntity.getInt("likers"));
									hashMap.put("liked", dataEntity.getBoolean("liked"));
									hashMap.put("comments", dataEntity.getInt("comments"));
									hashMap.put("lastSecComment", dataEntity.getString("lastSecComment"));
									hashMap.put("id", dataEntity.getString("id"));
									hashMap.put("createTime", dataEntity.getString("createTime"));

									// Attachments are stored only when non-empty, with their count
									// under "imageUrls" and the array under "imageUrl".
									if (dataEntity.has("att")) {
										if (dataEntity.getJSONArray("att").length() > 0) {
											hashMap.put("imageUrls", dataEntity.getJSONArray("att").length());
											hashMap.put("imageUrl", dataEntity.getJSONArray("att"));
										}
									}

									dynamicList.add(hashMap);

									// Preview rows follow their answer only when there are fewer
									// than four; for example, three previews add three rows, while
									// five add none.
									if (dataEntity.has("previews")) {
										JSONArray previews = dataEntity.getJSONArray("previews");
										JSONObject c;
										for (int cc = 0, count = previews.length(); cc < count; cc++) {
											if (count < 4) {
												c = previews.getJSONObject(cc);
												HashMap<String, Object> c_m = new HashMap<String, Object>();
												c_m.put("nickname", c.getString("nickname"));
												c_m.put("mid", c.getString("mid"));
												c_m.put("avatar", c.getString("avatar"));
												c_m.put("index", c.getString("index"));
												c_m.put("content", c.getString("content"));
												// Preview rows carry a display time built from
												// utcCreated and have no "id" key.
												c_m.put("time", CommonUtils.doTime(c.getInt("utcCreated")));
												if (c.has("att")) {
													if (c.getJSONArray("att").length() > 0) {
														c_m.put("imageUrls", c.getJSONArray("att").length());
														c_m.put("imageUrl", c.getJSONArray("att"));
													}
												}
												dynamicList.add(c_m);
											}
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

							dynamicAdapter.notifyDataSetChanged();
							if (forceLoad) {
								messageHandler.sendEmptyMessage(5);
							}


							// The bottom block shows whenever the list holds any row, whether an
							// answer or a preview.
							if (dynamicList.size() > 0) {
								findViewById(R.id.dialoge_text_buttom).setVisibility(View.VISIBLE);
							} else {
								findViewById(R.id.dialoge_text_buttom).setVisibility(View.GONE);
							}
							// dynamicList.size counts every row loaded so far. With 20 or more
							// rows, the more button shows only on page 1; with fewer, pageNumber
							// advances and the button hides. For example, 12 rows on page 1 make
							// pageNumber 2, with the button hidden.
							if (dynamicList.size() >= pageSize) {
								if (pageNumber > 1) {
									findViewById(R.id.dynamic_detailed_more).setVisibility(View.GONE);
								} else {
									findViewById(R.id.dynamic_detailed_more).setVisibility(View.VISIBLE);
								}
							} else {
								pageNumber = pageNumber + 1;
								findViewById(R.id.dynamic_detailed_more).setVisibility(View.GONE);
							}

						}
					}
					// The reset sits outside the success branch, so a failed or null reply still
					// lets the next call load.
					loadingStarted = false;
				}
			}.execute();
		}
	}
}
