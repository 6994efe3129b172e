/*
 * Shows the member's own submitted videos and, when an entry is tapped, acts on its "status"
 * field. Some statuses open the video's detail screen; the others open a dialog whose button may
 * lead to the contest's results or competition screen. The list comes from
 * MemberInteractor.getMyVideos through loadList, which runs on every onResume and on
 * pull-to-refresh and refills languageShows, the list the adapter reads. A customer service id is
 * fetched once in onCreate. The disapproval dialog's "Why" button uses it to open a chat, or shows
 * a toast when it is unusable.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.My.CustomerIMActivity;
import com.garvira.talkeer.presentation.view.adapter.LanguageShowAdapter3;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class MyLanguageShowActivity extends TalkeerBaseActivity {

    LanguageShowAdapter3 adapter;
    ListView listView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Starts empty and stays so until the lookup in onCreate returns; it becomes null when that
     * lookup fails, so readers check it with CommonUtils.isUsableString first.
     */
    String customerServiceId = "";
    /**
     * The same list instance is handed to the adapter, so loadList clears and refills it in place
     * instead of replacing it, and item clicks index into it by position.
     */
    List<JSONObject> languageShows = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_language_show);

        setTitle(R.string.MyLanguageShow);

        adapter = new LanguageShowAdapter3(this, languageShows);

        listView = (ListView) findViewById(R.id.language_show);

        listView.setAdapter(adapter);


        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiprefresh_layout);
        refreshLayout.setColorSchemeResources(R.color.yellow_off,
                R.color.yellow_on,
                R.color.yellow_off,
                R.color.yellow_on);


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner at once rather than waiting for the reload, since loadList
                // only starts an async task and never touches refreshLayout.
                refreshLayout.setRefreshing(false);
                loadList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used directly as an index, which holds because the
                // adapter is built over this same list.
                final JSONObject object = languageShows.get(position);
                try {
                    // A missing "status" key throws here, so the catch below swallows it and the
                    // tap does nothing.
                    String status = object.getString("status");


                    // An unrecognised status matches no branch, so tapping such an entry has no
                    // effect.
                    if (status.equals("STILL_RUNNING")) {


                        Intent intent = new Intent(MyLanguageShowActivity.this, LSDetailActivity.class);
                        intent.putExtra("id", object.getString("videoId"));
                        startActivity(intent);


                    } else if (status.equals("BEING_TRANSCODE")) {
                        String title = getString(R.string.Yourbeingbeing);
                        showStatusDialog(title, status, object);


                    } else if (status.equals("TRANSCODE_FAIL")) {


                        // When contestStatus is "end" the message gains a second paragraph after a
                        // blank line; the status is passed along so the dialog picks the matching
                        // button label and target.
                        if (object.getString("contestStatus").equals("end")) {


                            String title = getString(R.string.Sorryyourvideowasnottranscodeduccessfully);
                            String subtitle = getString(R.string.Butthecontestisalreadyclosed);
                            showStatusDialog(title + "\n\n" + subtitle, status, object);


                        } else {
                            String title = getString(R.string.Sorryyourvideowasnottranscodeduccessfully);
                            showStatusDialog(title, status, object);
                        }


                    } else if (status.equals("PENDING")) {
                        // PENDING falls through both special cases in showStatusDialog, so its
                        // button keeps the Knowthe label and only dismisses.
                        String title = getString(R.string.qTalkeewillri);
                        showStatusDialog(title, status, object);

                    } else if (status.equals("DISAPPROVED")) {

                        String title = getString(R.string.Sorryyourvideoisdisapproved);


                        // Disapproval uses the two-button dialog so the member can also reach
                        // customer service from it.
                        if (object.getString("contestStatus").equals("end")) {
                            String subtitle = getString(R.string.Butthecontestisalreadyclosed);
                            showContactServiceDialog(title + "\n\n" + subtitle, object);


                        } else {
                            showContactServiceDialog(title, object);
                        }


                    } else if (status.equals("END_RANK")) {
                        //时间结束并且排名成功了，点击它进入详情页
                        Intent intent = new Intent(MyLanguageShowActivity.this, LSDetailActivity.class);
                        intent.putExtra("id", object.getString("videoId"));
                        startActivity(intent);


                    } else if (status.equals("END_NO_RANK")) {
                        //时间结束排名失败，点击它进入详情页
                        Intent intent = new Intent(MyLanguageShowActivity.this, LSDetailActivity.class);
                        intent.putExtra("id", object.getString("videoId"));
                        startActivity(intent);


                    } else if (status.equals("END_NO_RESULT")) {
                        String title = getString(R.string.Sorryisclosedarewinners);
                        showStatusDialog(title, status, object);
                    }
                } catch (JSONException e) {
                    // A JSON error anywhere above aborts the tap silently, before any dialog or
                    // screen is opened.
                    e.printStackTrace();
                }
            }
        });

        // Runs once per creation; a later resume does not repeat it, so customerServiceId keeps
        // whatever this first call returned.
        new RxTask<String>() {

            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getCustomerServiceId();
                // result.data is stringified on success; on failure null is emitted, which
                // onResult stores as is.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(String res) {
                customerServiceId = res;
            }
        }.execute();


    }


    /**
     * Single-button dialog whose label and click target depend on status and contestStatus. For
     * TRANSCODE_FAIL with contestStatus "end" the button shows Thecossntest in yellow and opens
     * LSResultsActivity. Otherwise TRANSCODE_FAIL shows tryagain and opens LSCompetitionActivity.
     * END_NO_RESULT always goes to results, and every other status shows Knowthe and only
     * dismisses.
     */
    public final void showStatusDialog(String title, final String status, final JSONObject object) {


        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        // Outside touches are ignored so the member leaves through the button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // The custom layout is set on the window after show(), because AlertDialog installs its
        // own content when first shown and would replace a layout set earlier.
        window.setContentView(R.layout.alertdialog_activity);
        TextView success_btn = (TextView) window.findViewById(R.id.alerdialg_text);
        success_btn.setText(title);
        // Hiding quxiaos leaves queren as the only button.
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        TextView ok = (TextView) window.findViewById(R.id.queren);
        // Default label, overwritten below for END_NO_RESULT and TRANSCODE_FAIL.
        ok.setText(R.string.Knowthe);


        if (status.equals("END_NO_RESULT")) {
            ok.setText(R.string.Thecossntest);
            ok.setBackgroundResource(R.drawable.yellow_btn_bg);
            ok.setTextColor(getResources().getColor(R.color.white));

        } else if (status.equals("TRANSCODE_FAIL")) {
            // If contestStatus is missing, the label stays Knowthe; the click handler then fails
            // on the same key and only dismisses.
            try {
                if (object.getString("contestStatus").equals("end")) {
                    ok.setText(R.string.Thecossntest);
                    ok.setBackgroundResource(R.drawable.yellow_btn_bg);
                    ok.setTextColor(getResources().getColor(R.color.white));


                } else {
                    ok.setText(R.string.tryagain);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


        // Every branch falls through to dismiss, so the dialog closes after any navigation or
        // none.
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (status.equals("END_NO_RESULT")) {
                    //未获得名次，赛事已经结束，点击跳转到赛事页
                    Intent intent = new Intent(MyLanguageShowActivity.this, LSResultsActivity.class);
                    // If a key is missing, the intent still starts, carrying only the extras added
                    // before the failing lookup.
                    try {
                        intent.putExtra("contestId", object.getString("contestId"));
                        intent.putExtra("languageId", object.getString("languageId"));
                        intent.putExtra("period", object.getString("period"));
                        intent.putExtra("languageName", object.getString("languageName"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);


                } else if (status.equals("TRANSCODE_FAIL")) {
                    try {
                        if (object.getString("contestStatus").equals("end")) {
                            // A closed contest leads to its results, while an open one leads to
                            // LSCompetitionActivity below so the member can take part again.
                            Intent intent = new Intent(MyLanguageShowActivity.this, LSResultsActivity.class);
                            try {
                                intent.putExtra("contestId", object.getString("contestId"));
                                intent.putExtra("languageId", object.getString("languageId"));
                                intent.putExtra("period", object.getString("period"));
                                intent.putExtra("languageName", object.getString("languageName"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);


                        } else {
                            Intent intent = new Intent(MyLanguageShowActivity.this, LSCompetitionActivity.class);
                            try {
                                intent.putExtra("contestId", object.getString("contestId"));
                                intent.putExtra("languageId", object.getString("languageId"));
                                intent.putExtra("period", object.getString("period"));
                                intent.putExtra("languageName", object.getString("languageName"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                dialog.dismiss();
            }
        });
    }


    /**
     * Two-button dialog for disapproved videos: quxiaos is relabelled "Why" and opens a chat with
     * customer service, while queren goes to results or competition according to contestStatus.
     */
    public final void showContactServiceDialog(String title, final JSONObject object) {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.quxiaos)).setText(R.string.Why);
        ((TextView) window.findViewById(R.id.quxiaos)).setTextColor(getResources().getColor(R.color.text_color));
        TextView success_btn = (TextView) window.findViewById(R.id.alerdialg_text);
        success_btn.setText(title);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // customerServiceId may still be "" if the lookup has not finished, or null if it
                // failed; in both cases only the toast is shown.
                if (CommonUtils.isUsableString(customerServiceId)) {
                    Intent intent = new Intent(MyLanguageShowActivity.this, CustomerIMActivity.class);
                    intent.putExtra("memberId", customerServiceId);
                    startActivity(intent);
                } else {
                    ToastUtils.showToastFromResource(R.string.Thereisnoonlinecustomerservice);
                }

                // Dismisses whether the chat opened or the toast was shown.
                dialog.dismiss();
            }
        });


        TextView ok = (TextView) window.findViewById(R.id.queren);
        // If contestStatus is missing, queren keeps the label from the layout, and its click below
        // also fails on the same key and only dismisses.
        try {
            if (object.getString("contestStatus").equals("end")) {
                ok.setText(R.string.Thecossntest);
                ok.setBackgroundResource(R.drawable.yellow_btn_bg);
                ok.setTextColor(getResources().getColor(R.color.white));


            } else {
                ok.setText(R.string.tryagain);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the dialog closes before navigating, and it still closes if the JSON
                // lookups below fail.
                dialog.dismiss();


                try {
                    if (object.getString("contestStatus").equals("end")) {
                        Intent intent = new Intent(MyLanguageShowActivity.this, LSResultsActivity.class);
                        try {
                            intent.putExtra("contestId", object.getString("contestId"));
                            intent.putExtra("languageId", object.getString("languageId"));
                            intent.putExtra("period", object.getString("period"));
                            intent.putExtra("languageName", object.getString("languageName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);

                    } else {
                        Intent intent = new Intent(MyLanguageShowActivity.this, LSCompetitionActivity.class);
                        try {
                            intent.putExtra("contestId", object.getString("contestId"));
                            intent.putExtra("languageId", object.getString("languageId"));
                            intent.putExtra("period", object.getString("period"));
                            intent.putExtra("languageName", object.getString("languageName"));
                            // This tag is added only on this path; the competition intent built in
                            // showStatusDialog carries no tag.
                            intent.putExtra("tag", "MyLanguageShowActivity");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also covers the first load, since onResume follows onCreate,
        // and picks up status changes after returning from the screens opened here.
        loadList();
    }

    public final void loadList() {
        RxTask task = new RxTask<Result>() {
            @Override
            public void work(Subscriber<? super Result> subscriber) throws Throwable {
                // Asks for page "1" with size Integer.MAX_VALUE + "", which is "2147483647", so
                // all of the member's videos arrive in one page.
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getMyVideos("1", Integer.MAX_VALUE + ""));
            }

            @Override
            public void onResult(Result res) {
                // On failure the list is left as it was, so earlier entries stay on screen.
                if (res.success) {
                    try {
                        // The old entries are cleared before parsing, and the response data is
                        // read as an object whose "datas" array holds one JSONObject per video.
                        languageShows.clear();
                        JSONObject object = new JSONObject(res.data.toString());
                        JSONArray array = object.getJSONArray("datas");
                        for (int i = 0; i < array.length(); i++) {
                            languageShows.add(array.getJSONObject(i));
                        }
                        // Setting the same adapter again makes the ListView rebuild its rows from
                        // the refilled list.
                        listView.setAdapter(adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        task.execute();
    }
}
