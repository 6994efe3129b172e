/*
 * Fetches one member's profile and fills the teacher profile fragment's views from it. work emits
 * the interactor's Result unchanged. onResult then works through the sections in a fixed order:
 * teaching state and certificates, native language and areas, description, audio, learning
 * languages, score cards, hobbies, then education and work experience. It also saves the hobby,
 * education and work arrays as JSON text in the "user_info" PrefStore. The listeners and runnables
 * made here keep this loader so they can reach the fragment and userId later.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class ProfileLoader extends RxTask<Result> {
	final TeacherProfileFragment fragment;
	/**
	 * The member being displayed; it is used for the request, for loadRelationship and for the
	 * comments screen.
	 */
	final String userId;

	ProfileLoader(TeacherProfileFragment fragment, String userId) {
		this.fragment = fragment;
		this.userId = userId;
	}

	@Override
	public void onResult(Result r) {
		// A failed Result changes nothing, so every view keeps its earlier state.
		if (r.success) {
			try {
				// A single try covers every section, so a JSONException stops all later ones. For
				// example, a missing "hobbyTopics" leaves the hobby, education and work views
				// untouched and skips all three PrefStore writes.
				JSONObject jsonObject = new JSONObject(r.data.toString());
				LogUtil.logError("_______jsonObject________", jsonObject.toString());
				// Without "teachingState" the fragment's earlier value stays, and it is still used
				// later by the score section check.
				if (jsonObject.has("teachingState")) {
					fragment.teachingState = jsonObject.getString("teachingState");
					// State "2" shows the teaching layouts and the certificates label and hides
					// the personal info and sex/age line.
					if (fragment.teachingState.equals("2")) {
						fragment.teachingSectionView.setVisibility(View.VISIBLE);
						fragment.teachingLayout.setVisibility(View.VISIBLE);
						fragment.personalInfoLayout.setVisibility(View.GONE);
						fragment.sexAgeText.setVisibility(View.GONE);
						fragment.teachingCertificatesText.setVisibility(View.VISIBLE);
						JSONObject jsonObjectqulification = jsonObject.getJSONObject("teachingQulification");
						// getString on an array gives its JSON text, so this checks the
						// certificates value before reading it as an array.
						if (StringUtil.isUsableString(jsonObjectqulification.getString("certificates"))) {
							JSONArray jsonArray = jsonObjectqulification.getJSONArray("certificates");
							fragment.certificatesFlow.removeAllViews();
							if (jsonArray.length() > 0) {
								fragment.certificateEmptyText.setVisibility(View.GONE);
								// Only NullPointerException is caught here. A missing "cerName" or
								// "cerIssuer" throws JSONException, which reaches the outer catch
								// and skips the rest of the profile.
								try {
									for (int i = 0; i < jsonArray.length(); i++) {
										View flowView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.flow_work_view_layout, null);
										TextView textView = flowView.findViewById(R.id.flow_work_view_title_);
										JSONObject jsonObject1 = jsonArray.getJSONObject(i);
										textView.setText(jsonObject1.getString("cerName"));
										TextView textView1 = flowView.findViewById(R.id.text_view_layout_s);
										textView1.setText(jsonObject1.getString("cerIssuer"));
										fragment.certificatesFlow.addView(flowView);
									}
								} catch (NullPointerException ignored) {
								}
							} else {
								// An empty array and an unusable value are handled alike: the
								// empty text is hidden and one null_work layout is added, with
								// abinformationout hidden and abinformationout1 shown.
								fragment.certificateEmptyText.setVisibility(View.GONE);
								fragment.certificatesFlow.removeAllViews();
								View nullView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.null_work_view_layout, null);
								nullView.findViewById(R.id.abinformationout).setVisibility(View.GONE);
								nullView.findViewById(R.id.abinformationout1).setVisibility(View.VISIBLE);
								fragment.certificatesFlow.addView(nullView);
							}
						} else {
							fragment.certificateEmptyText.setVisibility(View.GONE);
							fragment.certificatesFlow.removeAllViews();
							View nullView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.null_work_view_layout, null);
							nullView.findViewById(R.id.abinformationout).setVisibility(View.GONE);
							nullView.findViewById(R.id.abinformationout1).setVisibility(View.VISIBLE);
							fragment.certificatesFlow.addView(nullView);
						}
					} else {
						// State "3" shows the teaching sections alongside the personal info; any
						// other value hides them. Every state except "2" shows personal info,
						// hides the certificates label and loads the relationship.
						if (fragment.teachingState.equals("3")) {
							fragment.teachingLayout.setVisibility(View.VISIBLE);
							fragment.teachingSectionView.setVisibility(View.VISIBLE);
						} else {
							fragment.teachingSectionView.setVisibility(View.GONE);
							fragment.teachingLayout.setVisibility(View.GONE);
						}
						fragment.personalInfoLayout.setVisibility(View.VISIBLE);
						fragment.teachingCertificatesText.setVisibility(View.GONE);
						fragment.loadRelationship(userId);
						String sex = jsonObject.getString("sex");
						String birthday = jsonObject.getString("birthday");
						String sexAge;
						if (StringUtil.isUsableString(birthday)) {
							// birthday becomes " <years> <age label>", with years taken from
							// StringUtil.getYearsSince on the formatted date; for a 30-year-old
							// that is " 30 " followed by the age string.
							birthday = " " + StringUtil.getYearsSince(StringUtil.formatDate(birthday)) + " " + fragment.getContext().getString(R.string.age);
							// sexAge only decides whether anything is shown; the displayed text is
							// built in birthday.
							sexAge = sex + birthday;
						} else {
							sexAge = sex;
						}
						if (StringUtil.isUsableString(sexAge)) {
							// Sex "0" puts the man label in front and "1" the female label, joined
							// by " / " when an age exists. Any other sex value leaves birthday as
							// only the age part, or as the unusable raw value, which then hides
							// the line.
							if (sex.equals("0")) {
								if (StringUtil.isUsableString(birthday)) {
									birthday = fragment.getContext().getString(R.string.man) + " / " + birthday;
								} else {
									birthday = fragment.getContext().getString(R.string.man);
								}
							} else if (sex.equals("1")) {
								if (StringUtil.isUsableString(birthday)) {
									birthday = fragment.getContext().getString(R.string.female) + " / " + birthday;
								} else {
									birthday = fragment.getContext().getString(R.string.female);
								}
							}
							if (StringUtil.isUsableString(birthday)) {
								fragment.sexAgeText.setText(birthday);
								fragment.sexAgeText.setVisibility(View.VISIBLE);
							} else {
								fragment.sexAgeText.setVisibility(View.GONE);
							}
						} else {
							fragment.sexAgeText.setVisibility(View.GONE);
						}

					}
				}
				// nativeLang, fromArea and atArea are set only when usable; otherwise the views
				// keep their earlier text.
				if (StringUtil.isUsableString(jsonObject.getString("nativeLang"))) {
					fragment.nativeLangText.setText(jsonObject.getString("nativeLang"));
				}
				// Stored on the fragment so LanguageCommentsClickListener can read it when a score
				// card is clicked.
				fragment.nickname = jsonObject.getString("nickname");
				if (StringUtil.isUsableString(jsonObject.getString("fromArea"))) {
					fragment.fromAreaText.setText(jsonObject.getString("fromArea"));
				}
				if (StringUtil.isUsableString(jsonObject.getString("atArea"))) {
					fragment.atAreaText.setText(jsonObject.getString("atArea"));
				}
				if (StringUtil.isUsableString(jsonObject.getString("desc"))) {

					fragment.descText.setText(jsonObject.getString("desc"));
					fragment.fullDescText.setText(jsonObject.getString("desc"));
					// Both description views get long-press listeners that hold the same profile
					// JSON.
					fragment.descText.setOnLongClickListener(new ShortDescLongClickListener(this, jsonObject));
					fragment.fullDescText.setOnLongClickListener(new FullDescLongClickListener(this, jsonObject));

					// Measured after layout, via post(), as getLineCount() returns 0 before it.
					// Only more than 5 lines shows the toggle.
					fragment.descText.post(new Runnable() {
						@Override
						public void run() {
							if (fragment.descText.getLineCount() > 5) {
								fragment.expandToggleText.setVisibility(View.VISIBLE);
								fragment.expandToggleText.setOnClickListener(new ToggleDescClickListener(ProfileLoader.this));
							} else {
								fragment.expandToggleText.setVisibility(View.GONE);
							}
						}
					});
				} else {
					fragment.descText.setVisibility(View.GONE);
				}


				// Cleared before the check, so an unusable "learnLangs" leaves the flow empty.
				fragment.learnLangsFlow.removeAllViews();
				// The audio URL is kept on the fragment. "second" is read only when the audio URL
				// is usable.
				fragment.audioUrl = jsonObject.getString("audio");
				if (StringUtil.isUsableString(fragment.audioUrl)) {
					fragment.audioLayout.setVisibility(View.VISIBLE);
					fragment.audioSecondsText.setText(StringUtil.formatDuration(jsonObject.getString("second")));
				} else {
					fragment.audioLayout.setVisibility(View.GONE);
				}
				if (StringUtil.isUsableString(jsonObject.getString("learnLangs"))) {
					JSONArray jsonArray = jsonObject.getJSONArray("learnLangs");
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							View flowView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.newhome_layout_grad, null);
							TextView textView = (TextView) flowView.findViewById(R.id.newhomersers);
							textView.setText(jsonArray.getString(i));
							fragment.learnLangsFlow.addView(flowView);
						}
					}
				}
				// Score cards are rebuilt only in state "2" and only when "score" exists; in other
				// cases the container keeps whatever it held before.
				if (fragment.teachingState.equals("2") && jsonObject.has("score")) {
					fragment.scoreContainer.removeAllViews();
					String scoreString = jsonObject.getString("score");
					if (StringUtil.isUsableString(scoreString)) {
						// "score" is read as text and parsed, so either a real array or an array
						// encoded as a string works.
						JSONArray jsonArray = new JSONArray(scoreString);
						if (jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								View flowView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.hewjiaoxue_view_layout, null);
								JSONObject jsonObject1 = jsonArray.getJSONObject(i);
								JSONObject jsonObject11 = jsonObject1.getJSONObject("langInfo");
								TextView langTv = (TextView) flowView.findViewById(R.id.newjiaoxuever_lang);
								langTv.setText(fragment.getActivity().getString(R.string.Tutoring) + " " + jsonObject1.getString("langName"));

								TextView keshiTv = (TextView) flowView.findViewById(R.id.newasdfasfkeshi);
								keshiTv.setText(jsonObject11.getString("totalSize") + " " + fragment.getActivity().getString(R.string.Lessons));
								RatingBar ratingBar = (RatingBar) flowView.findViewById(R.id.ratingBfddfdar);
								// avgScore must be a numeric string such as "4.5" for
								// Float.parseFloat, and the same text is shown next to the rating
								// bar.
								ratingBar.setRating(Float.parseFloat(jsonObject11.getString("avgScore")));
								TextView pingfenTv = (TextView) flowView.findViewById(R.id.dfsdffefpingfen);
								pingfenTv.setText(jsonObject11.getString("avgScore"));

								// Only the first entry is shown. The latest comment comes first;
								// when there are none the latest complaint is shown with a
								// different native-language label; when both are empty the preview
								// area is hidden.
								JSONArray lastCommentJson = jsonObject11.getJSONArray("lastComment");
								if (lastCommentJson.length() > 0) {
									View ailiaoView = flowView.findViewById(R.id.ifeffafasdfivew);
									ailiaoView.setVisibility(View.VISIBLE);
									CircleImageView imageView = flowView.findViewById(R.id.sadfasdffimageice);
									JSONObject lastComment = lastCommentJson.getJSONObject(0);
									Glide.with(fragment.getContext())
											.load(MediaFiles.resolveImageUrl(lastComment.getString("avatar")))
											.into(imageView);
									TextView nameTv = (TextView) flowView.findViewById(R.id.fasdfasfaname);
									nameTv.setText(lastComment.getString("nickname"));
									TextView nativeNameTv = (TextView) flowView.findViewById(R.id.fasdfafdfdsfaname);
									nativeNameTv.setText(fragment.getActivity().getString(R.string.Nativess) + lastComment.getString("natLanName"));
									TextView timesfsaTv = (TextView) flowView.findViewById(R.id.nefewtimesfsa);
									timesfsaTv.setText(StringUtil.formatFullDateTime(lastComment.getString("time")));
									RatingBar ratingBarse = (RatingBar) flowView.findViewById(R.id.fwaafwafwebar);
									ratingBarse.setRating(Float.parseFloat(lastComment.getString("stars")));

									TextView contTv = (TextView) flowView.findViewById(R.id.congertseres);
									contTv.setText(lastComment.getString("content"));
								} else {
									JSONArray lastComplaint = jsonObject11.getJSONArray("lastComplaint");
									if (lastComplaint.length() > 0) {
										View ailiaoView = flowView.findViewById(R.id.ifeffafasdfivew);
										ailiaoView.setVisibility(View.VISIBLE);
										CircleImageView imageView = flowView.findViewById(R.id.sadfasdffimageice);
										JSONObject lastComment = lastComplaint.getJSONObject(0);
										Glide.with(fragment.getContext())
												.load(MediaFiles.resolveImageUrl(lastComment.getString("avatar")))
												.into(imageView);
										TextView nameTv = (TextView) flowView.findViewById(R.id.fasdfasfaname);
										nameTv.setText(lastComment.getString("nickname"));
										TextView nativeNameTv = (TextView) flowView.findViewById(R.id.fasdfafdfdsfaname);
										nativeNameTv.setText(fragment.getActivity().getString(R.string.Natsdsdsivess) + lastComment.getString("natLanName"));
										TextView timesfsaTv = (TextView) flowView.findViewById(R.id.nefewtimesfsa);
										timesfsaTv.setText(StringUtil.formatFullDateTime(lastComment.getString("time")));
										RatingBar ratingBarse = (RatingBar) flowView.findViewById(R.id.fwaafwafwebar);
										ratingBarse.setRating(Float.parseFloat(lastComment.getString("stars")));

										TextView contTv = (TextView) flowView.findViewById(R.id.congertseres);
										contTv.setText(lastComment.getString("content"));
									} else {
										View ailiaoView = flowView.findViewById(R.id.ifeffafasdfivew);
										ailiaoView.setVisibility(View.GONE);
									}
								}
								// Each card's listener gets that card's JSON, so a click opens
								// comments for that card's language.
								flowView.setOnClickListener(new LanguageCommentsClickListener(this, jsonObject1));
								fragment.scoreContainer.addView(flowView);
							}
						}
					}
				}

				// "hobbyTopics" is required. With no topics, a single null_work placeholder is
				// added instead.
				JSONArray jsonArray = jsonObject.getJSONArray("hobbyTopics");
				fragment.hobbyFlow.removeAllViews();
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						View flowView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.text_view_layout_grad, null);
						TextView textView = (TextView) flowView.findViewById(R.id.text_view_layout_s);
						textView.setText(jsonObject1.getString("topicText"));
						fragment.hobbyFlow.addView(flowView);
					}
				} else {
					View nullView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.null_work_view_layout, null);
					nullView.findViewById(R.id.abinformationout).setVisibility(View.GONE);
					nullView.findViewById(R.id.abinformationout1).setVisibility(View.VISIBLE);
					fragment.hobbyFlow.addView(nullView);
				}
				// The same array is read again and saved as JSON text; the education and work
				// arrays are each saved before their views are built.
				JSONArray jsonArray1 = jsonObject.getJSONArray("hobbyTopics");
				PrefStore prefStore = PrefStore.open("user_info");
				prefStore.put("hobbyTopics", jsonArray1.toString());
				JSONArray educationExArray = jsonObject.getJSONArray("educationExperiences");
				PrefStore.open("user_info").put("educationExperiences", educationExArray.toString());
				fragment.educationFlow.removeAllViews();
				if (educationExArray.length() > 0) {
					for (int i = 0; i < educationExArray.length(); i++) {
						// The empty text is hidden on every pass; the work section below hides its
						// empty text once, before its loop.
						fragment.educationEmptyText.setVisibility(View.GONE);
						View flowView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.flow_work_view_layout, null);
						TextView textView = flowView.findViewById(R.id.flow_work_view_title_);
						JSONObject jsonObject1 = educationExArray.getJSONObject(i);
						// "0" picks the R.string.iss label; any other value picks
						// R.string.Onceinths.
						if (jsonObject1.getString("isFinish").toString().equals("0")) {
							textView.setText(fragment.getString(R.string.iss) + " " + jsonObject1.getString("schoolName"));
						} else {
							textView.setText(fragment.getString(R.string.Onceinths) + " " + jsonObject1.getString("schoolName"));
						}

						TextView textView1 = flowView.findViewById(R.id.text_view_layout_s);
						textView1.setText(jsonObject1.getString("briefInfo"));
						// briefInfo goes into both the short and the full text view. The runnable
						// is posted on the short view and gets the short view, the toggle view and
						// the full view.
						TextView textView2 = (TextView) flowView.findViewById(R.id.text_view_layoutfd);
						textView2.setText(jsonObject1.getString("briefInfo"));
						TextView textView3 = (TextView) flowView.findViewById(R.id.unsdsdssdsdfold);
						textView1.post(new ShortDescCheckRunnable(this, textView1, textView3, textView2));
						fragment.educationFlow.addView(flowView);
					}
				} else {
					fragment.educationEmptyText.setVisibility(View.VISIBLE);
				}
				JSONArray workExArray = jsonObject.getJSONArray("workExperiences");
				PrefStore.open("user_info").put("workExperiences", workExArray.toString());
				fragment.workFlow.removeAllViews();
				if (workExArray.length() > 0) {
					fragment.workEmptyText.setVisibility(View.GONE);
					for (int i = 0; i < workExArray.length(); i++) {
						View flowView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.flow_work_view_layout, null);
						TextView textView = flowView.findViewById(R.id.flow_work_view_title_);
						JSONObject jsonObject1 = workExArray.getJSONObject(i);
						// "0" picks the R.string.is label; any other value picks
						// R.string.Onceinthe.
						if (jsonObject1.getString("isLeave").toString().equals("0")) {
							textView.setText(fragment.getString(R.string.is) + " " + jsonObject1.getString("companyName"));
						} else {
							textView.setText(fragment.getString(R.string.Onceinthe) + " " + jsonObject1.getString("companyName"));
						}
						TextView textView1 = flowView.findViewById(R.id.text_view_layout_s);
						textView1.setText(jsonObject1.getString("mainResp"));
						TextView textView2 = (TextView) flowView.findViewById(R.id.text_view_layoutfd);
						textView2.setText(jsonObject1.getString("mainResp"));
						TextView textView3 = (TextView) flowView.findViewById(R.id.unsdsdssdsdfold);
						// Posted on the short view like the education check, and passed the same
						// three views.
						textView1.post(new WorkDescCheckRunnable(this, textView1, textView3, textView2));
						fragment.workFlow.addView(flowView);
					}
				} else {
					fragment.workEmptyText.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void work(Subscriber<? super Result> s) throws Throwable {
		// Failures are emitted too; onResult checks success.
		Result result = SingletonCache.getInstance(MemberInteractor.class).getMemberProfile(userId);
		s.onNext(result);
	}

}
