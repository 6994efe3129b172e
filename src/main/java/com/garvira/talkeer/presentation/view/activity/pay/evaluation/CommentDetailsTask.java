/*
 * Loads one evaluation's details by id and fills CommentdetailsActivity's views with them: sender
 * name, avatar, time, comment, stars, title and any reply. Tapping a name or avatar opens a
 * profile or image screen. The reply box dynamic_detaileds is shown only when there is no reply
 * yet and the current member is the receiver but not the sender. Its send button starts
 * CreateMmtCommentTask, and a successful post runs this task again, so the new reply appears and
 * the box is hidden.
 */
package com.garvira.talkeer.presentation.view.activity.pay.evaluation;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class CommentDetailsTask extends RxTask {
    final CommentdetailsActivity activity;
    final String commentId;

    CommentDetailsTask(CommentdetailsActivity activity, String commentId) {
        this.activity = activity;
        this.commentId = commentId;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        // Runs the detail request; the Result is passed to onResult.
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getLangMmtDetail(commentId));
    }

    @Override
    public void onResult(final Object obj) {
        final Result result = (Result) obj;
        if (result.success) {
            try {
                // result.data holds the detail JSON as text. Any missing key throws and leaves the
                // rest of the screen unfilled.
                final JSONObject object = new JSONObject(result.data.toString());
                TextView sNickname = (TextView) activity.findViewById(R.id.sNickname);
                sNickname.setText(object.getString("sNickname"));

                // Tapping the sender's name opens the sender's profile using "sid".
                activity.findViewById(R.id.sNickname).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, IntroductionActivity.class);
                        try {
                            intent.putExtra("id", object.getString("sid"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        activity.startActivity(intent);
                    }
                });
                final String avatar = object.getString("sAvatar");
                String url = MediaFiles.buildImageUrl(avatar);
                activity.setTitleText(object.getString("langName"));

                // Without a usable avatar URL, the image keeps its layout default and gets no
                // click listener.
                if (CommonUtils.isUsableString(url)) {
                    if (CommonUtils.isUsableString(url))
                        Glide.with(activity).load(url).into((ImageView) activity.findViewById(R.id.sAvatar));
                    else
                        Glide.with(activity).load(R.drawable.chan_icons).into((ImageView) activity.findViewById(R.id.sAvatar));

                    activity.findViewById(R.id.sAvatar).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, ImageActivity.class);
                            intent.putExtra("key", "2");
                            // ImageActivity receives the raw avatar value, not the URL built
                            // above.
                            intent.putExtra("url", avatar);
                            activity.startActivity(intent);
                        }
                    });
                }
                TextView createTime = (TextView) activity.findViewById(R.id.createTime);
                createTime.setText(CommonUtils.formatFullDateTime(object.getString("createTime")));
                if (CommonUtils.isUsableString(object.getString("scomment").toString())) {
                    TextView scomment = (TextView) activity.findViewById(R.id.scomment);
                    scomment.setText(object.getString("scomment"));
                }
                // The stars string is shown as text and also parsed as the rating, so when usable
                // it must be numeric.
                String start = object.getString("stars");
                if (CommonUtils.isUsableString(start)) {
                    TextView stars = (TextView) activity.findViewById(R.id.stars);
                    stars.setText(start);
                    RatingBar ratingBar = (RatingBar) activity.findViewById(R.id.ratingbar_Indicator);
                    ratingBar.setRating(Float.parseFloat(start));
                }
                final String rcomment = object.getString("rcomment");
                // When a reply exists, show it and the receiver's avatar, which links to the
                // receiver's profile using "rid", and hide the reply input.
                if (CommonUtils.isUsableString(rcomment)) {
                    TextView rcomments = (TextView) activity.findViewById(R.id.rcomment);
                    rcomments.setText(rcomment);
                    String url1 = MediaFiles.buildImageUrl(object.getString("rAvatar"));
                    if (CommonUtils.isUsableString(url1))
                        Glide.with(activity).load(url1).into((ImageView) activity.findViewById(R.id.rAvatar));
                    activity.findViewById(R.id.rAvatar).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, IntroductionActivity.class);
                            try {
                                intent.putExtra("id", object.getString("rid"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            activity.startActivity(intent);
                        }
                    });

                    activity.findViewById(R.id.dynamic_detaileds).setVisibility(View.GONE);
                } else {
                    // No reply yet: the input is shown only to the receiver, and the checks below
                    // can still hide it.
                    if (object.getString("rid").equals(Application.instance2.getMemberId())) {
                        activity.findViewById(R.id.dynamic_detaileds).setVisibility(View.VISIBLE);
                    }
                    activity.findViewById(R.id.dynamic_sends).setOnClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    final EditText editText = (EditText) activity.findViewById(R.id.dynamic_edit_text);
                                    String string = editText.getText().toString();
                                    // Empty input only shows a toast; otherwise the reply is
                                    // posted against this evaluation's "id" with type "5".
                                    if (CommonUtils.isUsableString(string)) {
                                        try {
                                            String comId = object.getString("id").toString();
                                            new CreateMmtCommentTask(activity, comId, "5", string).execute();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        ToastUtils.showLongToast(activity.getString(R.string.Saysomethingss));

                                    }


                                }
                            }
                    );
                }
                // The sender never gets the input, even if the sender is also the receiver.
                if (object.getString("sid").equals(Application.instance2.getMemberId())) {
                    activity.findViewById(R.id.dynamic_detaileds).setVisibility(View.GONE);
                }
                int i2;
                // Members who are neither receiver nor sender get no input either. Example with
                // sid A, rid B and no reply: current member B sees the input; current member A or
                // C does not.
                if (object.getString("rid").equals(Application.instance2.getMemberId()) || object.getString("sid").equals(Application.instance2.getMemberId())) {
                    i2 = 1;
                } else {
                    i2 = 2;
                }
                if (i2 == 2) {
                    activity.findViewById(R.id.dynamic_detaileds).setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // On failure, result.data holds the message shown in the toast.
            ToastUtils.showLongToast(result.data.toString());
        }

    }
}
