/*
 * Searches member tags as the user types and lets them attach one, either an existing tag by id or
 * the typed text sent for approval as a new tag. The intent's "type" extra picks the tag kind,
 * which is sent with every search and submit. searchWatcher runs searchMemberTags on each edit,
 * drops replies that no longer match the input, and fills topicListView from the results plus the
 * typed text. A list click either calls submitTopic directly, or first checks the static topics
 * list of HobbyActivity or InterestActivity and asks for confirmation in a dialog. submitTopic
 * calls addMemberTag and then either finishes or shows showInfoDialog, whose confirm clears the
 * input.
 */
package com.garvira.talkeer.presentation.view.activity.My.work;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class AddLableActivity extends TalkeerBaseActivity {

    EditText inputEdit;
    ListView topicListView;
    /**
     * Set from the clicked row's text; the new-tag dialog's submit button reads it later.
     */
    String selectedTopic = "";
    /**
     * Holds the raw intent extra at first; onCreate overwrites it with "hobby" or "profession",
     * and later code compares against "hobby".
     */
    String topicType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lable);
        topicType = getIntent().getStringExtra("type");
        inputEdit = (EditText) findViewById(R.id.edit_input);
        // Any extra other than "HobbyActivity" gives "profession".
        if (topicType.equals("HobbyActivity")) {
            topicType = "hobby";
            inputEdit.setHint(R.string.Hobbytopicbasketball);
        } else {
            topicType = "profession";
            inputEdit.setHint(R.string.Professiontopicegretailing);
        }
        inputEdit.addTextChangedListener(searchWatcher);
        topicListView = (ListView) findViewById(R.id.list_views);
        findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text makes searchWatcher run again with empty input.
                inputEdit.setText("");
            }
        });
    }

    /**
     * A field initialiser, so it refers to this instance before onCreate runs. The nested tasks
     * and dialogs use it for strings and as the dialog context.
     */
    final Activity activity = this;

    TextWatcher searchWatcher = new TextWatcher() {
        private CharSequence text;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            text = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            final String topic = s.toString();
            // Unusable input hides the clear icon and the list and sends no search. Otherwise the
            // icon is shown and a request goes out for every change.
            if (!CommonUtils.isUsableString(topic)) {
                findViewById(R.id.img_delete).setVisibility(View.GONE);
                topicListView.setVisibility(View.GONE);
                return;
            }
            findViewById(R.id.img_delete).setVisibility(View.VISIBLE);
            new RxTask() {
                @Override
                public void work(Subscriber subscriber) throws Throwable {
                    Result result = SingletonCache.getInstance(MemberInteractor.class).searchMemberTags(topic, topicType);
                    subscriber.onNext(result);
                }

                @Override
                public void onResult(Object object) {
                    // Replies can arrive after more typing. Any reply whose query differs from the
                    // current field text is dropped, so an older search cannot overwrite a newer
                    // list.
                    if (!topic.equals(inputEdit.getText().toString())) {
                        return;
                    }
                    Result result = (Result) object;
                    if (!result.success) {
                        ToastUtils.showLongToast(result.data.toString());
                        return;
                    }
                    JSONArray resultArray;
                    try {
                        // Data is read as a JSON array of objects with "topicText" and "id". A
                        // parse failure leaves the previous list on screen.
                        resultArray = new JSONArray(result.data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    final JSONArray array = resultArray;
                    List<String> list = new ArrayList();
                    list.clear();
                    // Becomes false when some result's topicText equals the typed text exactly, so
                    // the typed text is not listed twice.
                    boolean add = true;
                    try {
                        for (int i = 0; i < array.length(); i++) {
                            if (array.getJSONObject(i).getString("topicText").equals(
                                    topic)) {
                                add = false;
                                list.add(array.getJSONObject(i)
                                        .getString("topicText"));
                            } else {
                                list.add(array.getJSONObject(i)
                                        .getString("topicText"));
                            }
                        }
                        // The typed text is offered as a new tag without an id
                        JSONObject jsonObjects = null;
                        jsonObjects = new JSONObject();
                        jsonObjects.put("id", "");
                        jsonObjects.put("topicText", topic);
                        // Appending at the end keeps array indexes in step with list positions.
                        // With three results and no match, both hold four entries, and position 3
                        // is the typed text with an empty id. With a match, the list holds three
                        // and the appended entry is never reached by any position.
                        array.put(jsonObjects);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (add) {
                        list.add(topic);
                    }
                    final List<String> lists = list;
                    ArrayAdapter adapter = new ArrayAdapter(
                            getApplicationContext(),
                            R.layout.registerd_item_layout, list);
                    topicListView.setVisibility(View.VISIBLE);
                    topicListView.setAdapter(adapter);
                    topicListView
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position,
                                                        long itemId) {
                                    // Position indexes both lists and array. An empty id marks the
                                    // row as the typed text rather than a tag returned by the
                                    // server.
                                    selectedTopic = lists.get(position);
                                    JSONObject dataobj = null;
                                    try {
                                        dataobj = array
                                                .getJSONObject(position);
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                    String id = "";
                                    try {
                                        id = dataobj.getString("id");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Empty id: the text is checked against the static topics list
                                    // for the current kind before it is offered for approval. A
                                    // non-empty id skips this and goes straight to submitTopic as
                                    // an existing tag.
                                    if (!CommonUtils.isUsableString(id)) {
                                        boolean newTopic = true;
                                        if (topicType.equals("hobby")) {
                                            String hname = "";
                                            try {
                                                hname = dataobj.getString("topicText");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Any exact match sets newTopic to false; the loop
                                            // runs over the whole list either way.
                                            for (int i = 0; i < HobbyActivity.topics.size(); i++) {
                                                if (hname.equals(HobbyActivity.topics.get(i))) {
                                                    newTopic = false;
                                                }
                                            }
                                        } else {
                                            String fname = "";
                                            try {
                                                fname = dataobj.getString("topicText");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Same duplicate check against
                                            // InterestActivity.topics.
                                            for (int i = 0; i < InterestActivity.topics.size(); i++) {
                                                if (fname.equals(InterestActivity.topics.get(i))) {
                                                    newTopic = false;
                                                }
                                            }
                                        }
                                        if (newTopic) {
                                            // The message joins three string resources with blank
                                            // lines. It is shown in alerdialg_textsss, with the
                                            // usual text view and divider hidden.
                                            String text = "\n" + activity.getString(R.string.Thistagnotinalkeerdatabase) + "\n\n";
                                            text = text + activity.getString(R.string.ThistagusedonlyafterapprovedTalkeerpersonnel) + "\n\n";
                                            text = text + activity.getString(R.string.Submitforapproval) + "\n";
                                            final AlertDialog dialog1 = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                                            dialog1.setCanceledOnTouchOutside(false);
                                            dialog1.show();
                                            Window window = dialog1.getWindow();
                                            window.setContentView(R.layout.alertdialog_activity);
                                            TextView alertText = (TextView) window.findViewById(R.id.alerdialg_textsss);
                                            alertText.setText(text);
                                            window.findViewById(R.id.alerdialg_textsss).setVisibility(View.VISIBLE);
                                            window.findViewById(R.id.alerdialg_text).setVisibility(View.GONE);
                                            window.findViewById(R.id.alerdialog_line).setVisibility(View.GONE);
                                            window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog1.dismiss();
                                                }
                                            });
                                            TextView queren = (TextView) window.findViewById(R.id.queren);
                                            queren.setText(R.string.submit);
                                            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog1.dismiss();
                                                    // Sends the row text as a new tag with an empty id,
                                                    // using selectedTopic as it stands when submit is
                                                    // tapped.
                                                    submitTopic(true, "", selectedTopic);
                                                }
                                            });
                                        } else {
                                            // Text already in the static list is not submitted;
                                            // confirming the info dialog clears the input.
                                            showInfoDialog(activity.getString(R.string.Thistopicisalreadyinyourlist));
                                        }
                                        return;
                                    }
                                    try {
                                        // Existing tag: only its id is sent, with empty text.
                                        submitTopic(false, array.getJSONObject(position).getString("id"), "");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }.execute();
        }
    };

    /**
     * newTag decides what addMemberTag receives: true sends an empty id with the text, false sends
     * the id with empty text, and topicType goes with both. Success on a new tag shows a thank-you
     * dialog and keeps the screen open. Success on an existing tag finishes the activity, and
     * failure toasts the returned message.
     */
    public void submitTopic(final boolean newTag, final String tid, final String ttext) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).addMemberTag(newTag, tid, ttext, topicType);
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Object object) {
                Result result = (Result) object;
                if (result.success) {
                    if (newTag) {
                        String text = "\n\n" + activity.getString(R.string.Thanksforsubmittingthenewtopictag) + "\n\n";
                        text = text + activity.getString(R.string.Talkeerpersonnelwillauditsoonasossible);
                        showInfoDialog(text);
                    } else {
                        finish();
                    }
                } else {
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();
    }

    /**
     * Single-button notice shown in alerdialg_textsss, with quxiaos, the normal text view and the
     * divider hidden.
     */
    public void showInfoDialog(String text) {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView alertText = (TextView) window.findViewById(R.id.alerdialg_textsss);
        alertText.setText(text);
        window.findViewById(R.id.alerdialg_textsss).setVisibility(View.VISIBLE);
        window.findViewById(R.id.alerdialg_text).setVisibility(View.GONE);
        window.findViewById(R.id.alerdialog_line).setVisibility(View.GONE);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView queren = (TextView) window.findViewById(R.id.queren);
        queren.setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the input first makes searchWatcher run again with empty text before
                // the dialog closes.
                inputEdit.setText("");
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        // Umeng page start and session resume are recorded before super.onResume; onPause ends
        // them after super.onPause.
        MobclickAgent.onPageStart("AddLableActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddLableActivity");
        MobclickAgent.onPause(this);
    }

}
