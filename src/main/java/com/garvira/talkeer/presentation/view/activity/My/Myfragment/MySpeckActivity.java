/*
 * Shows the languages the user speaks and lets them add or delete entries. Each time the screen
 * resumes, a background RxTask asks MemberInteractor for the list. The JSON reply is parsed into
 * the shared languages list, which LanguageAdapter reads directly to draw the rows. The title-bar
 * button opens SelectSpeckActivity while fewer than eight languages are listed, and the list
 * reloads when that screen returns. Every row except the first has a delete control: after the
 * user confirms, it removes the language on the server and then reloads the whole list.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class MySpeckActivity extends TalkeerBaseActivity {

    ListView languageList;
    /**
     * Filled only by loadSpeakLanguages and read by both the adapter and the add button's limit
     * check, so both always see the most recently parsed reply.
     */
    List<JSONObject> languages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_speck);
        setTitle(R.string.languageIspeak);

        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.add);
        languageList = (ListView) findViewById(R.id.asdfasdfsd);

        findViewById(R.id.title_layout_save).setOnClickListener(v -> {
            // The limit uses the size of the last loaded list. For example, with 7 entries the
            // selection screen opens, and with 8 the notice dialog appears instead.
            if (languages.size() < 8) {
                startActivity(new Intent(MySpeckActivity.this, SelectSpeckActivity.class));
            } else {
                String message = getString(R.string.Upto8languages);
                AlertDialog dialog = new AlertDialog.Builder(MySpeckActivity.this).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Window window = dialog.getWindow();
                // The custom layout is set on the window after show(), so it takes the place of
                // the content the builder created.
                window.setContentView(R.layout.alertdialog_activity);
                ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
                // This button is hidden and the other is relabelled, so the notice has a single
                // acknowledge button that only dismisses it.
                window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading here rather than in onCreate means that returning from SelectSpeckActivity, or
        // any other resume, shows the current list.
        loadSpeakLanguages();
    }

    public final void loadSpeakLanguages() {
        new RxTask() {
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                Result result = MemberInteractor.querySpeakLangs();
                // A failed query emits null. onResult then skips parsing and leaves the previous
                // list and adapter in place.
                String json = null;
                if (result.success) {
                    json = result.data.toString();
                }
                subscriber.onNext(json);
            }

            @Override
            public final void onResult(Object value) {
                String result = (String) value;
                // Guards the parse against a null or unusable reply, such as the null emitted for
                // a failed query.
                if (CommonUtils.isUsableString(result)) {
                    try {
                        JSONArray array = new JSONArray(result);
                        // The list is cleared only after the reply has parsed as a JSONArray. A
                        // malformed reply throws before this point and keeps the old entries.
                        languages.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            languages.add(item);
                        }

                        // A fresh adapter is set after every successful load, rather than
                        // notifying the existing one.
                        languageList.setAdapter(new LanguageAdapter());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.logError("______onNextonNext_____", "________________" + result);
            }
        }.execute();
    }

    /**
     * Reads the activity's languages list in place and uses the row position as the item id.
     */
    final class LanguageAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return languages.size();
        }

        @Override
        public final Object getItem(int position) {
            return languages.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are recycled, so each branch below sets the delete control's visibility itself
            // instead of relying on the inflated default.
            if (convertView == null) {
                convertView = LayoutInflater.from(MySpeckActivity.this).inflate(R.layout.wojiang_layout, null);
            }

            final JSONObject item = languages.get(position);
            try {
                ((TextView) convertView.findViewById(R.id.yuyanfsf)).setText(item.getString("langName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The first entry is treated as the mother tongue. It gets its own icon and label, and
            // its delete control is hidden, so it cannot be removed here.
            if (position == 0) {
                ((ImageView) convertView.findViewById(R.id.dengsjies)).setImageResource(R.drawable.muyudengji3);
                ((TextView) convertView.findViewById(R.id.asdfasmu)).setText("( " + getString(R.string.Mothertongues) + " )");
                (convertView.findViewById(R.id.safasfsafsdfsd)).setVisibility(View.GONE);
            } else {
                (convertView.findViewById(R.id.safasfsafsdfsd)).setVisibility(View.VISIBLE);
                try {
                    String level = item.getString("level");
                    // Only the strings "1", "2" and "3" select an icon and label. Any other level
                    // sets neither view in this branch.
                    if (level.equals("1")) {
                        ((ImageView) convertView.findViewById(R.id.dengsjies)).setImageResource(R.drawable.dengji1);
                        ((TextView) convertView.findViewById(R.id.asdfasmu)).setText("( " + getString(R.string.primarydsdsd) + " )");
                    } else if (level.equals("2")) {
                        ((ImageView) convertView.findViewById(R.id.dengsjies)).setImageResource(R.drawable.dengji2);
                        ((TextView) convertView.findViewById(R.id.asdfasmu)).setText("( " + getString(R.string.intedsdrmediate) + " )");
                    } else if (level.equals("3")) {
                        ((ImageView) convertView.findViewById(R.id.dengsjies)).setImageResource(R.drawable.dengji3);
                        ((TextView) convertView.findViewById(R.id.asdfasmu)).setText("( " + getString(R.string.advancdsdsdsdsed) + " )");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                convertView.findViewById(R.id.safasfsafsdfsd).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {

                        showConfirmDialog(getString(R.string.aboudeletet), new Handler() {
                            @Override
                            public final void handleMessage(Message msg) {
                                // Only a message whose what equals 99999 starts the delete; any
                                // other message is ignored.
                                if (msg.what == 99999) {
                                    try {
                                        final String id = item.getString("id");
                                        // An entry whose id is "-1" is never sent to
                                        // removeSpeakLang, so confirming it does nothing.
                                        if (!id.equals("-1"))
                                            new RxTask() {
                                                @Override
                                                public final void work(Subscriber subscriber) throws Throwable {
                                                    SingletonCache.getInstance(MemberInteractor.class);
                                                    MemberInteractor.removeSpeakLang(id);
                                                    subscriber.onNext("");
                                                }

                                                @Override
                                                public final void onResult(Object result) {
                                                    // Rather than removing the row locally, the list is
                                                    // reloaded, so it shows what the query returns after
                                                    // the removal.
                                                    loadSpeakLanguages();
                                                }
                                            }.execute();
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }

                                }
                            }
                        });

                    }
                });
            }
            return convertView;
        }
    }


}
