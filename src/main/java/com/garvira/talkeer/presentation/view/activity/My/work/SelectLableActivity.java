/*
 * Lets the user search topic tags by typing and return one as a picked label. Each text edit ends
 * in afterTextChanged. A usable keyword starts a background searchAllTags call through RxTask, and
 * anything else hides the list and the clear button. Replies that arrive after the text has
 * changed are dropped, so only the reply for the current text fills the list. Tapping a row sends
 * the tag's text and id back under result code 1199 and closes the screen.
 */
package com.garvira.talkeer.presentation.view.activity.My.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SelectLableActivity extends TalkeerBaseActivity {
    EditText searchEdit;
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_lable);
        setTitle(R.string.search);
        searchEdit = (EditText) findViewById(R.id.edit_input);
        // The watcher field is already set here because field initializers run when the activity
        // object is constructed, before onCreate.
        searchEdit.addTextChangedListener(textWatcher);
        listView = (ListView) findViewById(R.id.list_views);
        findViewById(R.id.image_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher with an empty string, which is what hides
                // the list and this button.
                searchEdit.setText("");
            }
        });
    }

    TextWatcher textWatcher = new TextWatcher() {
        private CharSequence lastText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            lastText = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.e("____code_textwatchar_________", s.toString());
            final String keyword = s.toString();
            // Each qualifying keystroke starts its own request, so several searches can be in
            // flight at once.
            if (CommonUtils.isUsableString(keyword)) {
                findViewById(R.id.image_delete).setVisibility(View.VISIBLE);
                new RxTask() {

                    @Override
                    public void work(Subscriber s) throws Throwable {
                        Result result = SingletonCache.getInstance(MemberInteractor.class).searchAllTags(keyword);
                        s.onNext(result);
                    }

                    @Override
                    public void onResult(Object r) {
                        // Requests can finish out of order, so comparing the captured keyword with
                        // the current text discards replies for older input. Example: typing "ab"
                        // starts searches for "a" and then "ab"; if the "a" reply comes back last,
                        // "a" no longer equals "ab" and that reply is ignored.
                        if (!keyword.equals(searchEdit.getText().toString())) {
                            return;
                        }
                        Result result = (Result) r;
                        if (result.success) {
                            try {
                                // result.data must be a JSON array of objects with topicText and
                                // id. A missing topicText throws before the adapter is replaced,
                                // so the previous rows stay shown.
                                final JSONArray array = new JSONArray(result.data.toString());
                                List<String> stringList = new ArrayList<>();
                                stringList.clear();

                                // Rows are added in array order, so a row's position is also its
                                // index in array, which the click handler relies on.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    stringList.add(jsonObject.getString("topicText"));
                                }

                                ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(),
                                        R.layout.registerd_item_layout, stringList);
                                listView.setVisibility(View.VISIBLE);
                                listView.setAdapter(adapter);

                                // The listener captures this reply's array, and each accepted
                                // reply replaces both the array and the adapter.
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        try {
                                            KeyboardUtil.hideKeyboard(searchEdit);
                                            JSONObject jsonObject = array.getJSONObject(position);
                                            Intent intent = new Intent();
                                            intent.putExtra("lable_name", jsonObject.getString("topicText").toString());
                                            intent.putExtra("lable_id", jsonObject.getString("id").toString());
                                            // The picked tag goes back to the starting activity as
                                            // lable_name and lable_id under result code 1199. The
                                            // keyboard is hidden first so it does not stay open
                                            // after finish.
                                            setResult(1199, intent);
                                            finish();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On failure, result.data is shown to the user as a toast.
                            ToastUtils.showLongToast(result.data.toString());
                        }
                    }
                }.execute();
            } else {
                findViewById(R.id.image_delete).setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }

        }
    };
}
