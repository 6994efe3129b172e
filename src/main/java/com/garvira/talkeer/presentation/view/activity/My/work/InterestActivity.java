/*
 * Loads the profession topics and shows each one's "topicText" as an inflated chip, with a count
 * that limits the add screen and a "n/100" counter. onResume starts the fetch, caches the raw
 * "professionTopics" array under "user_info", clears and refills both the chips and the static
 * topics list, and then derives topicCount, the empty-state views and the counter from the chips
 * actually added. The add button opens AddLableActivity with type "InterestActivity" only while
 * topicCount is below 100. The edit button opens EditorProfessionalActivity. Unlike HobbyActivity,
 * this screen sets no texts in onCreate, so the shared layout's own header and empty-state texts
 * show.
 */
package com.garvira.talkeer.presentation.view.activity.My.work;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Shows topics from the profile's "professionTopics" array, using the same layout as HobbyActivity,
 * reloaded on every resume.
 */
public class InterestActivity extends TalkeerBaseActivity {

    /**
     * Static, so the texts outlive this instance; each successful load clears it and refills it in
     * chip order.
     */
    public static List<String> topics = new ArrayList<>();
    FlowLayout flowLayout;
    /**
     * Number of chips shown after the last load; 0 until the first load finishes.
     */
    int topicCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest);


        flowLayout = ((FlowLayout) InterestActivity.this.findViewById(R.id.flows_Profession));

        ((ImageView) findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.addss);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Limit is below 100, so with 100 topics loaded the add screen does not open. The
                // alert shows from 100.
                if (topicCount < 100) {
                    Intent intent = new Intent(InterestActivity.this, AddLableActivity.class);
                    intent.putExtra("type", "InterestActivity");

                    // The chips refresh through the reload in onResume when this screen returns to
                    // the front, not through the result of request 9.
                    startActivityForResult(intent, 9);
                } else {
                    String text = getString(R.string.Max50hobbyopicscanbelisted);
                    final AlertDialog dialog = new AlertDialog.Builder(InterestActivity.this, R.style.newdialgsss).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);
                    ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);
                    ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                    window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

        // This button is hidden whenever the last load produced no chips, so it only opens the
        // editor when topics exist.
        findViewById(R.id.title_layout_image_edits).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InterestActivity.this, EditorProfessionalActivity.class);
                startActivity(intent);
            }
        });


    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("InterestActivity");
        MobclickAgent.onResume(InterestActivity.this);
        new RxTask<String>() {

            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getProfile();
                // null on a failed fetch makes onResult skip the whole update, keeping the
                // previous chips and count.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(String s) {
                if (CommonUtils.isUsableString(s)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(s);
                        try {
                            // If the key is absent the exception fires before removeAllViews, so
                            // the earlier chips remain and the count below still matches them.
                            JSONArray array = jsonObject.getJSONArray("professionTopics");
                            // The cache is written before the chips are rebuilt, so it updates
                            // even if a later entry lacks "topicText".
                            PrefStore.open("user_info").put("professionTopics", array.toString());
                            flowLayout.removeAllViews();
                            topics.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                // Each topic gets its own chip view, inflated without a parent and
                                // attached by addView below.
                                View view = LayoutInflater.from(InterestActivity.this).inflate(R.layout.text_view_layout, null);
                                TextView txt = (TextView) view.findViewById(R.id.text_view_layout_s);
                                String viewContent = object.getString("topicText");
                                txt.setText(viewContent);
                                // The text goes into topics at the same point the chip is added,
                                // keeping the list and the layout the same length.
                                topics.add(viewContent);
                                flowLayout.addView(view);

                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // Set after parsing, from the chips actually shown, so a JSONException
                        // partway through still leaves the count, empty state and counter
                        // matching them.
                        topicCount = flowLayout.getChildCount();
                        // For example, no chips shows the empty-state view and hides the edit
                        // button, while five chips hides it and the counter reads "5/100".
                        if (topicCount == 0) {
                            findViewById(R.id.text_views).setVisibility(View.VISIBLE);
                            findViewById(R.id.title_layout_image_edits).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.text_views).setVisibility(View.GONE);
                            findViewById(R.id.title_layout_image_edits).setVisibility(View.VISIBLE);
                        }
                        ((TextView) (findViewById(R.id.lab_count_text))).setText(topicCount + "/100");

                    } catch (JSONException e) {

                    }
                }
            }
        }.execute();
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InterestActivity");
        MobclickAgent.onPause(InterestActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the default handling runs here; the list refresh comes from the reload in onResume.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
