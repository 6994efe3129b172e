/*
 * Shows one contest practice entry with its author, recording length, vote state and count, voter
 * avatars and comments, and lets the user vote, comment, mention someone, delete comments and
 * report the entry. onCreate takes the practice id from either a JSON "extraMap" extra or plain
 * extras. It then starts loadDetail and loadComments, which fetch on an RxTask and fill the views
 * in onResult. CommentAdapter2 calls back through messageHandler using integer message codes for
 * scrolling, deleting, copying and mentions. The static practiceId is shared by all instances and
 * is written back from ownPracticeId in onResume.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.CommentAdapter2;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.MentionSpan;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.TimeFormatter;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class MatchDetailContextActivity extends TalkeerBaseActivity {
	/**
	 * Static, so it is shared by every instance of this screen. It is overwritten in onCreate and
	 * again when the recording is played; each screen puts its own id back when it resumes.
	 */
	public static String practiceId = "";
	/**
	 * Snapshot taken once, after onCreate has chosen practiceId. Playback changes only the static
	 * field, never this copy.
	 */
	private String ownPracticeId = "";
	EditText commentEditText;
	/**
	 * Last detail that loaded; it stays null until the first successful loadDetail, which is why
	 * the back-link handlers check it.
	 */
	JSONObject contentJson;
	CommentAdapter2 commentsAdapter;
	TextView praiseCountView;
	TextView commentsCountView;
	ImageView avatarView;
	MyListView commentsListView;
	String mentionText;
	Button praiseButton;
	/**
	 * Backing list handed to commentsAdapter. loadComments clears and refills this same list, so
	 * the adapter's reference stays valid.
	 */
	List<JSONObject> comments = new ArrayList<JSONObject>();
	String contestId = "";
	String commentId = "";
	/**
	 * Position of the targeted comment, as a decimal string from the detail. Clearing it makes a
	 * scroll message that is still pending do nothing.
	 */
	String commentIndex = "";
	/**
	 * Set when the detail's end time gives no remaining-time text, and never reset to false by
	 * this screen.
	 */
	boolean contestClosed = false;
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so
	 * every case runs there and may touch views.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public final void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {

			// Scrolls the page so the targeted comment is in view: the header height plus the
			// heights of items 0..commentIndex. For example, commentIndex "2" gives cc = 3, which
			// sums the first three item heights, as far as itemHeights holds them. Nothing happens
			// when commentIndex was cleared in the meantime.
			case 5:
				List<Integer> fs = commentsAdapter.itemHeights;
				if (!StringUtil.isUsableString(commentIndex)) {
					break;
				}

				int cc = Integer.parseInt(commentIndex) +1;
				LogUtil.logError("_________1______fs____", fs.size() + "");


				int height = 0;

				for (int i = 0; i < cc && i < fs.size(); i++) {
					height = height + fs.get(i);
				}

				int top = ((LinearLayout) findViewById(R.id.activity_question_lilayout)).getHeight();

				StringUtil.animateScroll(top + height, ((ScrollView) findViewById(R.id.read_me_comments_view)));

				commentsListView.setSelection(cc);

				break;



			// Deletes the comment whose id is in message.obj. On success the list reloads; on
			// failure the server's message is shown.
			case 23232:
				final String idccc=message.obj.toString();

				new RxTask() {
					@Override
					public void work(Subscriber subscriber) throws Throwable {
						subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).deletePracticeComment(practiceId, idccc));
					}

					@Override
					public void onResult(Object data) {
						Result result = (Result) data;
						if(result.success){
							loadComments();
						} else {
							ToastUtils.showLongToast(result.data.toString());
						}
					}

				}.execute();

				break;
			// message.obj holds the text that the copy and translation dialog works on.
			case 12321:
				showCopyTranslationDialog(message.obj.toString());
				break;

			// Inserts a mention: "@name" is wrapped in a custom <at> tag, and Html.fromHtml passes
			// it to MentionTagHandler, which turns it into a MentionSpan. The result replaces the
			// current selection and is followed by a space. For example, with the cursor at 5 and
			// the name "Ann", "@Ann" fills 5..9 and the space goes at 9.
			case 989777:
			KeyboardUtil.showKeyboard(commentEditText);
			Editable mEditable = commentEditText.getText();
			mentionText = "@" + message.obj.toString();
			commentEditText.setFocusable(true);
			commentEditText.setFocusableInTouchMode(true);
			commentEditText.requestFocus();

			String html = "<at mid=''>" + mentionText + "</at>";

			MentionTagHandler tagHandler = new MentionTagHandler(MatchDetailContextActivity.this);
			tagHandler.practiceId = practiceId;
			tagHandler.mentionName = mentionText;

			Spanned spannable = Html.fromHtml(html, null, tagHandler);

			int start = commentEditText.getSelectionStart();
			int end = commentEditText.getSelectionEnd();

			mEditable.replace(start, end, spannable).insert(start + spannable.length(), " ");

			break;
			}
		}
	};

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_detail_context);
		setTitle(R.string.ReadAloudContest);
        // Two launch forms are accepted: a JSON string in "extraMap" holding practiceId and an
        // optional commentId, or plain "id" and "commentId" extras.
        String extrastring="";
		try {
			extrastring =getIntent().getStringExtra("extraMap");
		} catch (NullPointerException e) {
			extrastring="";
		}
		if (StringUtil.isUsableString(extrastring)) {
			try {
				JSONObject jsonObject = new JSONObject(extrastring);
				// If "practiceId" is absent, getString throws, and the commentId and the back-link
				// are skipped as well. practiceId then keeps whatever value the static field
				// already had.
				practiceId = jsonObject.getString("practiceId");
				if (jsonObject.has("commentId")) {
					commentId = jsonObject.getString("commentId");
				}
				// In the JSON form, the link back to the contest is always shown. It closes this
				// screen and opens the contest named by the loaded detail's contestId, once loaded.
				findViewById(R.id.viewtheofrginapost).setVisibility(View.VISIBLE);
				findViewById(R.id.viewtheofrginapost).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						try {
							if(contentJson==null){
								return;
							}
							startActivity(new Intent(MatchDetailContextActivity.this,MatchDetailActivity.class).putExtra("id", contentJson.getString("contestId").toString()));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
            // In the plain form, the back-link is shown only when a usable "inputtype" extra is
            // present.
            practiceId = getIntent().getStringExtra("id");
            try {
                commentId = getIntent().getStringExtra("commentId");
            } catch (NullPointerException e) {
            }

            try {
                String  fromwhere = getIntent().getStringExtra("inputtype");
                if (StringUtil.isUsableString(fromwhere)) {
                    findViewById(R.id.viewtheofrginapost).setVisibility(View.VISIBLE);
                    findViewById(R.id.viewtheofrginapost).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            try {
                                if(contentJson==null){
                                    return;
                                }
                                startActivity(new Intent(MatchDetailContextActivity.this, MatchDetailActivity.class).putExtra("id", contentJson.getString("contestId").toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (NullPointerException e) {
            }
        }
		// This must come after both branches so that the snapshot holds the id that was chosen.
		ownPracticeId = practiceId;
		commentsAdapter = new CommentAdapter2(this, comments);
		// The adapter sends its requests (scroll, delete, copy, mention) to this handler.
		commentsAdapter.handler = messageHandler;
		avatarView = (ImageView) this.findViewById(R.id.personal_center_image);
		commentEditText = (EditText) this.findViewById(R.id.dynamic_edit_text);

		praiseCountView = (TextView) this.findViewById(R.id.praise_count);
		commentsCountView = (TextView) this.findViewById(R.id.dinmic_layout_comments);
		praiseButton = (Button) this.findViewById(R.id.dinamic_praise);

		commentsListView = (MyListView) this.findViewById(R.id.read_me_comments_listview);
		commentsListView.setAdapter(commentsAdapter);

		// Both requests start at once, and nothing fixes which result arrives first.
		loadDetail(practiceId, commentId);

		loadComments();

		this.findViewById(R.id.dynamic_sends).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays disabled while a send is in flight, so repeated taps cannot
				// post the same text twice. It is enabled again on the result, or at once when the
				// input is empty.
				findViewById(R.id.dynamic_sends).setEnabled(false);
				final String commentString = commentEditText.getText().toString();
				if (StringUtil.isUsableString(commentString)) {
					// Stops a scroll that is still pending from the detail load.
					commentIndex="";
					new RxTask() {
						@Override
						public void work(Subscriber subscriber) throws Throwable {
							subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createPracticeComment(practiceId, commentString));
						}

						@Override
						public void onResult(Object data) {
							Result result = (Result) data;
							findViewById(R.id.dynamic_sends).setEnabled(true);
							if (result.success) {
								commentEditText.setText("");
								KeyboardUtil.hideKeyboard(commentEditText);
								loadComments();
							} else {
								ToastUtils.showLongToast(result.data.toString());
							}
						}

					}.execute();
				} else {
					findViewById(R.id.dynamic_sends).setEnabled(true);
				}
			}
		});

		// Keeps mentions whole. Typing inside a mention, or deleting text that overlaps one,
		// removes its MentionSpan, so a broken name is no longer marked.
		commentEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// A pure insertion (count 0, after > 0) that is not at either end of the text
				// splits a span only if the same span covers the characters on both sides. For
				// example, typing at 3 inside "@Ann" spanning 0..4 finds that span in both 2..3
				// and 3..4, so the span is removed.
				if (count == 0) {
					if (after > 0) {
						if (start != 0 && start != s.length()) {
							MentionSpan[] spans = commentEditText.getText().getSpans(start - 1, start, MentionSpan.class);
							MentionSpan[] spans1 = commentEditText.getText().getSpans(start, start + 1, MentionSpan.class);

							for (MentionSpan span : spans) {
								for (MentionSpan span1 : spans1) {
									if (span.equals(span1)) {
										commentEditText.getText().removeSpan(span);
									}
								}
							}
						}
					}
				} else if (count > 0) {
					// When characters are replaced or deleted, every span touching the affected
					// range is dropped.
					MentionSpan[] spans = commentEditText.getText().getSpans(start, start + count, MentionSpan.class);
					for (MentionSpan span : spans) {
						commentEditText.getText().removeSpan(span);
					}

				}
			}

			@Override
			public void afterTextChanged(final Editable editable) {
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics page end and pause, paired with the start and resume calls in onResume.
		MobclickAgent.onPageEnd("MatchDetailContextActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		practiceId = ownPracticeId;
		MobclickAgent.onPageStart("MatchDetailContextActivity");
		MobclickAgent.onResume(this);

	}

	/**
	 * While the contest is closed, only a notice is shown and no request is sent. Otherwise
	 * voted=true unlikes and voted=false likes. The detail is then reloaded whatever the result,
	 * and the tip appears only after a successful like.
	 */
	public final void toggleVote(final String contestId, final String id, final boolean voted) {
		if (contestClosed) {
			String content = getString(R.string.Contestclosed);
			final AlertDialog dialog = new AlertDialog.Builder(MatchDetailContextActivity.this, R.style.newdialgsss).create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.match_detail_dialog);
			((TextView) window.findViewById(R.id.alerdialg_title)).setText("");
			((TextView) window.findViewById(R.id.alerdialg_title_content)).setText(content);
			((TextView) window.findViewById(R.id.alerdialg_title_content)).setGravity(Gravity.CENTER);
			window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}else {
			// Stops a scroll that is still pending from an earlier load.
			commentIndex="";
			new RxTask() {
				@Override
				public void work(Subscriber subscriber) throws Throwable {
					Result result;
					if (voted) {
						result = SingletonCache.getInstance(MemberInteractor.class).unlikeArticleRevision(contestId, id);
					} else {
						result = SingletonCache.getInstance(MemberInteractor.class).likeArticleRevision(contestId, id);
					}
					subscriber.onNext(result);
				}

				@Override
				public void onResult(Object data) {
					Result result = (Result) data;
					// Reloading refreshes the voted flag, the counts and the voters, and binds
					// every listener again with the new JSON.
					loadDetail(practiceId, commentId);
					if (result.success && !voted) {
						CommonUtils.showTip(praiseButton);
					}
				}

			}.execute();
		}
	}

	/**
	 * Fetches the practice's comments and refills the adapter. If the
	 * request fails or returns nothing, the current list is left unchanged.
	 */
	public final void loadComments() {
		new RxTask() {
			@Override
			public void work(Subscriber subscriber) throws Throwable {
				// Reads the static practiceId when the task runs, so whatever id is in effect at
				// that moment is used.
				Result result = SingletonCache.getInstance(MemberInteractor.class).getPracticeCommentsCard(practiceId);
				// A failure becomes null, so onResult's usable-string check covers both failure
				// and empty data.
				subscriber.onNext(result.success ? result.data.toString() : null);
			}

			@Override
			public void onResult(Object data) {
				String object = (String) data;
				if (StringUtil.isUsableString(object)) {
					try {
						JSONArray jsonArray = new JSONArray(object);
						comments.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							comments.add(jsonArray.getJSONObject(i));
						}
						commentsListView.setAdapter(commentsAdapter);
						commentsAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		}.execute();
	}

	/**
	 * Fetches the detail for id and an optional commentId, then binds the header views and click
	 * handlers from it. A missing key or a non-array "votes" throws JSONException, which stops
	 * binding at that point and leaves the later views as they were. Each call replaces the
	 * listeners, so they always read the latest contentJson.
	 */
	public final void loadDetail(final String id, final String commentId) {
		new RxTask() {
			@Override
			public void work(Subscriber subscriber) throws Throwable {
				Result result = SingletonCache.getInstance(MemberInteractor.class).getPracticeDetail(id, commentId);
				subscriber.onNext(result.success ? result.data.toString() : null);
			}

			@Override
			public void onResult(Object data) {
				String object = (String) data;
				if (StringUtil.isUsableString(object)) {
					try {
						contentJson = new JSONObject(object);
						((TextView) findViewById(R.id.read_me_comments_name)).setText(contentJson.getString("nickname"));
						final String avatar = contentJson.getString("avatar").toString();
						Integer width = 85;
						Integer height = 85;
						Integer radius = 98;
						String avatarUrl = MediaFiles.buildImageUrl(avatar);
						contestId = contentJson.getString("contestId");
						// getString throws when "commentIndex" is absent, which skips everything
						// after it.
						commentIndex = contentJson.getString("commentIndex");
						
						if(StringUtil.isUsableString(commentIndex)){
						// 延时后滚动到指定评论
						new Thread(){
							@Override
							public void run() {
								try {
									Thread.sleep(1500);
									messageHandler.sendEmptyMessage(5);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								super.run();
							};
						}.start();
						}
						
						Glide.with(MatchDetailContextActivity.this).load(avatarUrl).into(((ImageView) findViewById(R.id.read_me_context_item_icon)));
						findViewById(R.id.read_me_context_item_icon).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(MatchDetailContextActivity.this, IntroductionActivity.class);
								try {
									intent.putExtra("id", contentJson.getString("memberId"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
								startActivity(intent);
							}
						});
						((TextView) findViewById(R.id.read_me_context_item_time)).setText(TimeFormatter.formatRelativeTime(Long.valueOf(Long.parseLong(contentJson.getString("createTime").toString()))));

						// The recording row is shown only when "second" is a positive integer. For
						// example, "0" or an empty value hides it.
						String time = contentJson.getString("second");
						if (StringUtil.isUsableString(time)) {
							if (Integer.parseInt(time) > 0) {
								findViewById(R.id.relayoutvie_layout).setVisibility(View.VISIBLE);
								((TextView) findViewById(R.id.dinamic_layout_voidov)).setText(StringUtil.formatElapsedTime(contentJson.getString("second")));
							} else {
								findViewById(R.id.relayoutvie_layout).setVisibility(View.GONE);
							}
						} else {
							findViewById(R.id.relayoutvie_layout).setVisibility(View.GONE);
						}
						
						// Empty remaining-time text is taken to mean the contest has ended.
						String ss=DateUtil.formatTimeUntilDate(StringUtil.formatFullDateTime(contentJson.getString("contestEndTime")));
						if(!StringUtil.isUsableString(ss)){
							//已经结束
							contestClosed = true;  
						}
						

						// Used only to pick the button's image. The click handler reads "voted"
						// again from contentJson.
						final boolean fd = contentJson.getBoolean("voted");
						
						findViewById(R.id.match_lieanr_views).setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View view) {
								// The long-press dialog hides every option except report. The
								// report intent carries the author, the recording, object type
								// "80", the static MatchDetailActivity.contestId and this
								// practice's id. Returning false leaves the long press unconsumed.
								final JSONObject contentObject = contentJson;
								final AlertDialog dialog = new AlertDialog.Builder(MatchDetailContextActivity.this,R.style.newdialgsss).create();
								dialog.setCanceledOnTouchOutside(true);
								dialog.show();
								Window window = dialog.getWindow();
								window.setContentView(R.layout.dynamic_dialog_activity);
								window.findViewById(R.id.translationss).setVisibility(View.GONE);
								window.findViewById(R.id.delete_report_viewws).setVisibility(View.GONE);
								window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										final Intent intent = new Intent(MatchDetailContextActivity.this, DynamicReportActivity.class);
										try {
											intent.putExtra("toId",contentObject.getString("memberId"));
											intent.putExtra("audioUrl",contentObject.getString("record"));
											intent.putExtra("auditObjectType","80");
											intent.putExtra("firstId",MatchDetailActivity.contestId);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										intent.putExtra("secondId",practiceId);
										intent.putExtra("thirdId","");
										intent.putExtra("text", "");
										intent.putExtra("imgUrl","");
										startActivity(intent);
										dialog.dismiss();
									}
								});
								window.findViewById(R.id.delete_view_copy).setVisibility(View.GONE);
								window.findViewById(R.id.delete_copy).setVisibility(View.GONE);
								window.findViewById(R.id.delete_view).setVisibility(View.GONE);
								window.findViewById(R.id.delete_view_copy).setVisibility(View.GONE);
								window.findViewById(R.id.delete).setVisibility(View.GONE);
								return false;
							}
						});



						// Already voted shows vote_off; not voted shows vote_on.
						if (fd) {
							praiseButton.setBackgroundResource(R.drawable.vote_off);
						} else {
							praiseButton.setBackgroundResource(R.drawable.vote_on);
						}

						praiseButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									// The flag is read when the click happens. toggleVote unlikes
									// when it is true and likes when it is false.
									if (contentJson.getBoolean("voted")) {
										toggleVote(contestId, id, true);
									} else {
										toggleVote(contestId, id, false);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
						
						// The vote count is shown only when it is positive. For example, "0" or an
						// empty value leaves the view blank.
						String praiseCount = contentJson.getString("voteAmount").toString();
						if(StringUtil.isUsableString(praiseCount)){
							int ss2=Integer.parseInt(praiseCount);
							if(ss2>0){
								praiseCountView.setText(String.valueOf(ss2));
							}else {
								praiseCountView.setText("");
							}
						}else {
							praiseCountView.setText("");
						}

						
						// A comment count of "0" is shown as blank.
						String comment = contentJson.getString("comments").toString();
						if (comment != null) {
							if (!comment.equals("0")) {
								commentsCountView.setText(comment);
							} else {
								commentsCountView.setText("");
							}
						}
						
						final JSONArray jsonArray2 = contentJson.getJSONArray("votes");
						
						if (jsonArray2.length() > 0) {
							findViewById(R.id.layout_winners).setVisibility(View.VISIBLE);
							findViewById(R.id.layout_winners).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										startActivity(new Intent(MatchDetailContextActivity.this,MatchVoteListActivity.class).putExtra("json", contentJson.getJSONArray("votes").toString()).putExtra("names",contentJson.getString("nickname")));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
							// The first child is a fixed vote icon, followed by one avatar per
							// voter. removeAllViews runs first so that reloads do not pile up
							// duplicate items.
							FlowLayout vs = (FlowLayout) findViewById(R.id.layout_winners);
							vs.removeAllViews();
							View itemView2 = LayoutInflater.from(MatchDetailContextActivity.this).inflate(R.layout.image_item_ilayout, null);
							ImageView imageView3 = (ImageView) itemView2.findViewById(R.id.imge_123);
							imageView3.setImageResource(R.drawable.vote_off);
							vs.addView(itemView2);

							for (int i = 0; i < jsonArray2.length(); i++) {
								final View itemView = LayoutInflater.from(MatchDetailContextActivity.this).inflate(R.layout.image_item_ilayout, null);
								ImageView imageView2 = (ImageView) itemView.findViewById(R.id.imge_123);
								String avatarUrl2 =MediaFiles.resolveImageUrl(jsonArray2.getJSONObject(i).getString("avatar"));
								Glide.with(MatchDetailContextActivity.this).load(avatarUrl2).into(imageView2);
								vs.addView(itemView);
							}
						}else {
							findViewById(R.id.layout_winners).setVisibility(View.GONE);
						}

						// Playback works only with a network connection. It overwrites the static
						// practiceId with the detail's id, then passes that id, type "MATCHLIST"
						// and the download URL of "record" to startFloatWindow as JSON.
						findViewById(R.id.relayoutvie_layout).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (NetworkUtil.isNetworkAvailable()) {
									String ss=null;
									try {
										 ss=contentJson.getString("record");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									
									String url=ss;
		                                      
									
									JSONObject jsonObject = new JSONObject();
									try {
										practiceId=contentJson.getString("id").toString();
										jsonObject.put("id",contentJson.getString("id").toString());
										jsonObject.put("type", "MATCHLIST");
										jsonObject.put("url", MediaFiles.toDownloadUrl(url));
									} catch (JSONException e) {
										e.printStackTrace();
									}
									startFloatWindow(jsonObject.toString());
								} else {
									ToastUtils.showLongToast(getString(R.string.tip_network_offline));
								}
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		}.execute();
	}

}
