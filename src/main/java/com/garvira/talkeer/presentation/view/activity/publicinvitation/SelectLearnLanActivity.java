/*
 * Lets the user pick a language, either as a search filter returned to PublicinvitationTabActivity
 * or as a new tutoring or learning language for their profile. onCreate reads the "tag" and "type"
 * extras once and binds two lists to the shared fields myLanguages and availableLanguages.
 * onResume reloads them in background RxTask calls: first the user's own languages, then the full
 * catalogue minus any id the user already has. A tap either returns result code 1199 with
 * langId/langName, or opens a dialog whose confirm calls addLanguage or resetLearnLangs; on
 * success those reload the lists through loadLanguages or fetchMyLanguagesCached.
 */
package com.garvira.talkeer.presentation.view.activity.publicinvitation;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.http.ApiManager;
import com.garvira.framework.http.api.CommonApi;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.pay.mylearning.MylearningLanActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.SelectTouringActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * The type Select learn lan activity. 选择语言
 */
public class SelectLearnLanActivity extends TalkeerBaseActivity implements View.OnClickListener {
    /**
     * The Learn lan list.
     */
    MyListView learnLanList;
    /**
     * The my lan list.
     */
    MyListView myLanList;
    /**
     * The Learn lan adapter.
     */
    LanguageAdapter learnLanAdapter;
    /**
     * The My lan adapter.
     */
    LanguageAdapter myLanAdapter;
    /**
     * The Available languages.
     */
    List<JSONObject> availableLanguages = new ArrayList<>();
    /**
     * The My languages.
     */
    List<JSONObject> myLanguages = new ArrayList<>();
    /**
     * The Tag.
     */
    String tag = "";

    /**
     * String code from the intent: outside filter mode "1" selects the tutoring wording, loaders
     * and screens and anything else the learning ones; in filter mode "0" selects tutoring and
     * other values select learning.
     */
    String type = "";

    Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                default:
                    break;
            }
        }
    };

    /**
     * The adapters are built over the same list objects that the loaders clear and refill, so the
     * loaders must mutate these lists in place and call notifyDataSetChanged; assigning new lists
     * to the fields would leave the adapters showing the old ones.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_learn_lan);
        setTitle(R.string.Selectthelanguage);
        // Both extras are read only here and compared on every tap, click and resume, so the
        // caller is expected to supply them.
        type = getIntent().getStringExtra("type");
        tag = getIntent().getStringExtra("tag");
        learnLanAdapter = new LanguageAdapter(availableLanguages);
        myLanAdapter = new LanguageAdapter(myLanguages);
        learnLanList = (MyListView) findViewById(R.id.select_lear_lan);
        myLanList = (MyListView) findViewById(R.id.select_lear_lanmy);
        myLanList.setAdapter(myLanAdapter);
        learnLanList.setAdapter(learnLanAdapter);
        // This button opens the screen where the user manages their own languages (see onClick),
        // and onResume reloads the lists when the user comes back.
        findViewById(R.id.textView).setOnClickListener(this);
        // Catalogue rows (availableLanguages) use the keys "id" and "name"; the tag decides
        // between returning a filter and offering to add the language.
        learnLanList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Filter mode: the chosen catalogue entry is handed back to the caller instead of
                // being added to the profile.
                if (tag.equals("PublicinvitationTabActivity")) {
                    JSONObject jsonObject = availableLanguages.get(position);
                    Intent intent = new Intent();
                    try {
                        intent.putExtra("langId", jsonObject.getString("id").toString());
                        intent.putExtra("langName", jsonObject.getString("name").toString());
                        if (tag.equals("PublicinvitationTabActivity")) {
                            // Besides the result extras, the choice is stored in static fields of
                            // PublicinvitationTabActivity, so it can be read from that class and
                            // not only from the result intent.
                            PublicinvitationTabActivity.searchLabel = jsonObject.getString("name").toString();
                            PublicinvitationTabActivity.searchKeyword = jsonObject.getString("id").toString();
                            PublicinvitationTabActivity.filterActive = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The result is set even after a JSONException, so in that case the caller
                    // gets code 1199 with only the extras written before the failing key.
                    setResult(1199, intent);
                    SelectLearnLanActivity.this.finish();
                } else {
                    // Add mode: the dialog text is built from the language name, and the id is
                    // passed on so the dialog's confirm button can add it.
                    final JSONObject jsonObject = availableLanguages.get(position);
                    // "1" builds the tutoring-language prompt; any other type builds the
                    // learning-language prompt.
                    if (type.equals("1")) {
                        try {
                            String msg = getString(R.string.YouhavenaddedChineseyet) + " " + jsonObject.getString("name") + " " + getString(R.string.isnotyourtutoringlanguageyetWanttoadditasyourtutoringlanguage);
                            showAddLanguageDialog(msg, jsonObject.getString("id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            String msg = getString(R.string.YouhavenaddedChineseyet) + " " + jsonObject.getString("name") + " " + getString(R.string.isnoyoulearninglanguageyetWanttoadditasyourlearninglanguage);
                            showAddLanguageDialog(msg, jsonObject.getString("id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
        // The user's own rows use the keys "langId" and "langName", not "id"/"name", so this
        // listener reads different keys; it always returns the choice, whatever the tag.
        myLanList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                JSONObject jsonObject = myLanguages.get(position);
                Intent intent = new Intent();
                try {
                    intent.putExtra("langId", jsonObject.getString("langId").toString());
                    intent.putExtra("langName", jsonObject.getString("langName").toString());
                    if (tag.equals("PublicinvitationTabActivity")) {
                        PublicinvitationTabActivity.searchLabel = jsonObject.getString("langName").toString();
                        PublicinvitationTabActivity.searchKeyword = jsonObject.getString("langId").toString();
                        PublicinvitationTabActivity.filterActive = true;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setResult(1199, intent);
                SelectLearnLanActivity.this.finish();
            }
        });
        // Outside filter mode, tutoring headings replace the layout's defaults for type "1".
        if (type.equals("1")) {
            ((TextView) findViewById(R.id.Ilearningalanguage)).setText(R.string.Mytutoringlanguage);
            ((TextView) findViewById(R.id.Youhavenotutoringlanguagesyet)).setText(R.string.Youhavenotutoringlanguagesyet);
        }
        // Filter mode sets the headings itself: "0" shows tutoring headings, "1" and "2" show
        // learning headings, and other values leave earlier text. With tag set and type "1", the
        // block above first writes tutoring text and this block then overwrites it with learning
        // text.
        if (tag.equals("PublicinvitationTabActivity")) {
            if (type.equals("0")) {
                ((TextView) findViewById(R.id.Ilearningalanguage)).setText(R.string.Mytutoringlanguage);
                ((TextView) findViewById(R.id.Youhavenotutoringlanguagesyet)).setText(R.string.Youhavenotutoringlanguagesyet);
            } else if (type.equals("1")) {
                ((TextView) findViewById(R.id.Ilearningalanguage)).setText(R.string.Ilearningalanguage);
                ((TextView) findViewById(R.id.Youhavenotutoringlanguagesyet)).setText(R.string.Youhavenaddedthelearninglanguageyet);
            } else if (type.equals("2")) {
                ((TextView) findViewById(R.id.Ilearningalanguage)).setText(R.string.Ilearningalanguage);
                ((TextView) findViewById(R.id.Youhavenotutoringlanguagesyet)).setText(R.string.Youhavenaddedthelearninglanguageyet);
            }
        }


    }

    /**
     * Ends the analytics page session that onResume starts, so the two calls stay paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectLearnLanActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Opens the management screen for the current mode: SelectTouringActivity (tag
     * "MyTeacherContextActivity") for tutoring, MylearningLanActivity for learning. Filter mode
     * treats type "0" as tutoring; otherwise type "1" is tutoring.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView:
                if (tag.equals("PublicinvitationTabActivity")) {
                    if (type.equals("0")) {
                        startActivity(new Intent(SelectLearnLanActivity.this, SelectTouringActivity.class).putExtra("tag", "MyTeacherContextActivity"));
                    } else {
                        startActivity(new Intent(SelectLearnLanActivity.this, MylearningLanActivity.class));

                    }
                } else {
                    if (type.equals("1")) {
                        startActivity(new Intent(SelectLearnLanActivity.this, SelectTouringActivity.class).putExtra("tag", "MyTeacherContextActivity"));
                    } else {
                        startActivity(new Intent(SelectLearnLanActivity.this, MylearningLanActivity.class));
                    }
                }

                break;
        }
    }

    /**
     * Reloads on every resume, so languages added in a screen opened from onClick show up on
     * return. Each branch shows progress first; the loaders dismiss it themselves.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Filter mode: "0" loads tutoring languages with the de-duplicated catalogue, and other
        // types load learning languages.
        if (tag.equals("PublicinvitationTabActivity")) {
            if (type.equals("0")) {
                showProgress(getString(R.string.load_more_text));
                loadLanguages();
            } else {
                showProgress(getString(R.string.load_more_text));
                fetchMyLanguagesCached();
            }
        } else {
            // Add mode, tutoring: only the user's own list is refreshed, from the
            // "current_teach_lang" array of the teacher config; availableLanguages is not reloaded
            // on this path.
            if (type.equals("1")) {
                showProgress(getString(R.string.load_more_text));
                new RxTask<Result>() {
                    @Override
                    public final void onResult(Result result) {
                        if (result.success) {
                            try {
                                // Here result.data is a JSON object holding the array, whereas
                                // loadLanguages parses result.data as the array itself.
                                JSONArray regionArr = new JSONObject(result.data.toString()).getJSONArray("current_teach_lang");
                                myLanguages.clear();
                                if (regionArr.length() > 0) {
                                    for (int i = 0; i < regionArr.length(); i++) {
                                        myLanguages.add(regionArr.getJSONObject(i));
                                    }
                                }
                                // The empty hint and the "Others" section are hidden whether or
                                // not the array had entries.
                                findViewById(R.id.Youhavenotutoringlanguagesyet).setVisibility(View.GONE);
                                findViewById(R.id.Others).setVisibility(View.GONE);
                                findViewById(R.id.Others_view).setVisibility(View.GONE);
                                myLanAdapter.notifyDataSetChanged();

                                dismissProgress();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On failure, result.data is shown as the toast text.
                            dismissProgress();
                            ToastUtils.showLongToast(result.data.toString());
                        }
                    }

                    @Override
                    public final void work(Subscriber<? super Result> subscriber) throws Throwable {
                        // work produces the Result that RxTask passes to onResult.
                        subscriber.onNext(SingletonCache.get(MemberInteractor.class).getTeachersCfgLimit());
                    }
                }.execute();

            } else {
                showProgress(getString(R.string.load_more_text));
                fetchMyLanguagesCached();
            }
        }
        // Starts the analytics page session that onPause ends.
        MobclickAgent.onPageStart("SelectLearnLanActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Loads the tutoring languages, then the languages not yet among them.
     */
    public final void loadLanguages() {
        // Two chained tasks: the catalogue request starts only after the tutoring list has been
        // parsed into myLanguages, so the duplicate filter below always compares against the fresh
        // list. If the first request fails, the catalogue is not fetched and availableLanguages
        // keeps its previous contents.
        new RxTask<Result>() {
            @Override
            public final void onResult(Result result) {
                if (result.success) {
                    try {
                        JSONArray regionArr = new JSONArray(result.data.toString());
                        myLanguages.clear();
                        if (regionArr.length() > 0) {
                            for (int i = 0; i < regionArr.length(); i++) {
                                myLanguages.add(regionArr.getJSONObject(i));
                            }
                        }

                        // The "no languages yet" hint is visible only when the parsed list is
                        // empty.
                        if (myLanguages.size() > 0) {
                            findViewById(R.id.Youhavenotutoringlanguagesyet).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.Youhavenotutoringlanguagesyet).setVisibility(View.VISIBLE);
                        }
                        myLanAdapter.notifyDataSetChanged();

                        new RxTask<String>() {
                            @Override
                            public final void onResult(String results) {
                                // Progress is dismissed as soon as the catalogue answer arrives,
                                // whether or not it is usable.
                                dismissProgress();
                                // An empty string means the catalogue request failed (see work
                                // below), so both the list and the adapter are left unchanged.
                                if (CommonUtils.isNotEmpty(results)) {
                                    try {
                                        JSONArray regionArr = new JSONArray(results);
                                        availableLanguages.clear();
                                        if (regionArr.length() > 0) {
                                            for (int i = 0; i < regionArr.length(); i++) {
                                                JSONObject jsonObject = regionArr.getJSONObject(i);
                                                // Keeps a catalogue entry only if its "id" matches
                                                // no "langId" in myLanguages. Example: with own ids
                                                // "3" and "7" and catalogue ids "1" to "8",
                                                // availableLanguages gets 1, 2, 4, 5, 6 and 8. The
                                                // check scans every own language for every catalogue
                                                // entry.
                                                boolean istrue = true;
                                                for (int o = 0; o < myLanguages.size(); o++) {
                                                    String langId = myLanguages.get(o).getString("langId");
                                                    if (jsonObject.getString("id").equals(langId)) {
                                                        istrue = false;
                                                    }
                                                }
                                                if (istrue) {
                                                    availableLanguages.add(jsonObject);
                                                }
                                            }
                                        }
                                        learnLanAdapter.notifyDataSetChanged();
                                    } catch (JSONException ignored) {
                                        learnLanAdapter.notifyDataSetChanged();
                                    }
                                }
                                super.onResult(results);
                            }

                            @Override
                            public final void work(Subscriber<? super String> subscriber) throws Throwable {
                                Result result = ApiManager.getInstance().getApi(CommonApi.class).getLanguages();
                                // A failed Result is collapsed to "", which onResult treats as
                                // nothing to show.
                                subscriber.onNext(result.success ? result.data.toString() : "");
                            }
                        }.execute();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    dismissProgress();
                    ToastUtils.showLongToast(result.data.toString());
                }
            }

            @Override
            public final void work(Subscriber<? super Result> subscriber) throws Throwable {
                // Lists the user's tutoring languages; each element must carry "langId", which the
                // filter and the add dialog read.
                subscriber.onNext(SingletonCache.get(MemberInteractor.class).listLangTeach(""));
            }
        }.execute();


    }

    /**
     * Fetch my languages.
     */
    final void fetchMyLanguagesCached() {
        // Same two-step chain as loadLanguages, but the user's list comes from listLangLearn, and
        // a failure arrives as an empty string rather than a Result. An empty answer or a parse
        // error dismisses progress and skips the catalogue request, leaving both lists as they
        // were.
        new RxTask<String>() {
            @Override
            public final void onResult(String results) {
                if (CommonUtils.isNotEmpty(results)) {
                    try {
                        JSONArray regionArr = new JSONArray(results);
                        myLanguages.clear();
                        if (regionArr.length() > 0) {
                            for (int i = 0; i < regionArr.length(); i++) {
                                myLanguages.add(regionArr.getJSONObject(i));
                            }
                        }

                        // Same empty-hint rule as in loadLanguages.
                        if (myLanguages.size() > 0) {
                            findViewById(R.id.Youhavenotutoringlanguagesyet).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.Youhavenotutoringlanguagesyet).setVisibility(View.VISIBLE);
                        }
                        myLanAdapter.notifyDataSetChanged();

                        new RxTask<String>() {
                            @Override
                            public final void onResult(String results) {
                                dismissProgress();
                                // An empty string means the catalogue call failed, so
                                // availableLanguages is left as it was.
                                if (CommonUtils.isNotEmpty(results)) {
                                    try {
                                        JSONArray regionArr = new JSONArray(results);
                                        availableLanguages.clear();
                                        if (regionArr.length() > 0) {
                                            for (int i = 0; i < regionArr.length(); i++) {
                                                JSONObject jsonObject = regionArr.getJSONObject(i);
                                                // Same duplicate filter as in loadLanguages, by "id"
                                                // against each own "langId".
                                                boolean istrue = true;
                                                for (int o = 0; o < myLanguages.size(); o++) {
                                                    String langId = myLanguages.get(o).getString("langId");
                                                    if (jsonObject.getString("id").equals(langId)) {
                                                        istrue = false;
                                                    }
                                                }
                                                if (istrue) {
                                                    availableLanguages.add(jsonObject);
                                                }
                                            }
                                        }
                                        learnLanAdapter.notifyDataSetChanged();
                                    } catch (JSONException ignored) {
                                        learnLanAdapter.notifyDataSetChanged();
                                    }
                                }
                                super.onResult(results);
                            }

                            @Override
                            public final void work(Subscriber<? super String> subscriber) throws Throwable {
                                Result result = ApiManager.getInstance().getApi(CommonApi.class).getLanguages();
                                subscriber.onNext(result.success ? result.data.toString() : "");
                            }
                        }.execute();
                    } catch (JSONException ignored) {
                        // A malformed list of the user's own languages ends the load here;
                        // progress is dismissed because the catalogue task, which would otherwise
                        // dismiss it, is never started.
                        dismissProgress();
                    }
                } else {
                    dismissProgress();
                }
                super.onResult(results);
            }

            @Override
            public final void work(Subscriber<? super String> subscriber) throws Throwable {
                // Lists the user's learning languages; failure is mapped to "" for onResult.
                Result result = SingletonCache.get(MemberInteractor.class).listLangLearn("");
                subscriber.onNext(result.success ? result.data.toString() : "");
            }
        }.execute();
    }

    /**
     * Show alert dialog.
     *
     * @param message the message
     */
    public final void showAlreadyAddedDialog(String message) {

        // Dialog shown when the server rejects an addition with code "0001013". It has no cancel
        // button (hidden below) and cannot be dismissed by touching outside; its single button
        // leads to the management screen for the current type.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        // The custom layout is set on the window after show(), replacing the content the dialog
        // built for itself; the views are then looked up in that window.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        if (type.equals("1")) {
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Mytutoringlanguage);
        } else {
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Ilearningalanguage);
        }

        ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
        // Opens the same screens as onClick for this type, then closes the dialog.
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (type.equals("1")) {
                    startActivity(new Intent(SelectLearnLanActivity.this, SelectTouringActivity.class).putExtra("tag", "MyTeacherContextActivity"));

                } else {
                    startActivity(new Intent(SelectLearnLanActivity.this, MylearningLanActivity.class));
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a dialog offering to add the language.
     *
     * @param message the message
     * @param lanid   the lanid
     */
    public final void showAddLanguageDialog(String message, final String lanid) {

        // Confirmation dialog built on the same layout as showAlreadyAddedDialog, but with both
        // buttons: cancel only closes it, and "Add" sends the request for this type.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
        ((TextView) window.findViewById(R.id.quxiaos)).setTextColor(getResources().getColor(R.color.text_color));
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Add);
        ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Tutoring adds one language. Learning sends the whole set, because
                // resetLearnLangs replaces the learning languages: with own ids "2" and "5" and a
                // tap on "9", the request carries "2", "5", "9". An own entry without "langId" is
                // left out of the request.
                if (type.equals("1")) {
                    addLanguage(lanid);
                } else {
                    List<String> langIds = new ArrayList<>();
                    for (int i = 0; i < myLanguages.size(); i++) {
                        try {
                            langIds.add(myLanguages.get(i).getString("langId"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    langIds.add(lanid);
                    resetLearnLangs(langIds);
                }

                // The dialog closes as soon as the request is started, without waiting for the
                // response.
                dialog.dismiss();
            }
        });
    }

    /**
     * Adds the language as a tutoring language.
     *
     * @param lanid the lanid
     */
    final void addLanguage(final String lanid) {
        // Captures the activity so the callbacks can call its methods from inside the anonymous
        // RxTask.
        final SelectLearnLanActivity activity = SelectLearnLanActivity.this;
        new RxTask<Result>() {
            @Override
            public final void onResult(Result result) {
                if (result.success) {
                    ToastUtils.showLongToastFromResource(R.string.Addedsuccessfully);
                    // On success the tutoring list and the catalogue are reloaded through
                    // loadLanguages, so the new language moves from the lower list to the upper
                    // one.
                    activity.loadLanguages();
                } else {
                    // "0001013" is the one error code handled specially here; it opens the dialog
                    // pointing to the tutoring-language screen, and any other failure toasts
                    // result.data.
                    if (result.message.equals("0001013")) {
                        activity.showAlreadyAddedDialog(activity.getString(R.string.Sorryyoualreadyhavetutoringlanguages));
                    } else {
                        ToastUtils.showLongToast(result.data.toString());
                    }
                }
            }

            @Override
            public final void work(Subscriber<? super Result> subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.get(MemberInteractor.class).createLangTeach(lanid, CommonUtils.valueOf((Object) "0")));
            }
        }.execute();
    }

    /**
     * Replaces the learning languages with the given list.
     */
    final void resetLearnLangs(final List<String> lanIds) {
        // On success, fetchMyLanguagesCached reloads both lists; "0001013" opens the dialog
        // pointing to the learning-language screen, and other failures toast result.data.
        final SelectLearnLanActivity activity = this;
        new RxTask<Result>() {
            @Override
            public final void onResult(Result result) {
                if (result.success) {
                    ToastUtils.showLongToastFromResource(R.string.Addedsuccessfully);
                    activity.fetchMyLanguagesCached();
                } else {
                    if (result.message.equals("0001013")) {
                        activity.showAlreadyAddedDialog(activity.getString(R.string.Sorryyoualreadyhavelearninglanguages));
                    } else {
                        ToastUtils.showLongToast(result.data.toString());
                    }
                }
            }

            @Override
            public final void work(Subscriber<? super Result> subscriber) throws Throwable {
                // Sends the complete list built in showAddLanguageDialog, not just the new id.
                subscriber.onNext(SingletonCache.get(MemberInteractor.class).resetLearnLangs(lanIds));
            }
        }.execute();
    }

    /**
     * The type Language adapter.
     */
    final class LanguageAdapter extends BaseAdapter {
        /**
         * The Items.
         */
        List<JSONObject> items;

        /**
         * Instantiates a new Language adapter.
         *
         * @param items the items
         */
        public LanguageAdapter(List<JSONObject> items) {
            // The list is kept by reference, so changes made by the loaders show after
            // notifyDataSetChanged without resetting the adapter.
            this.items = items;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Row ids are just positions, which is why the click listeners index the backing lists
            // by position.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when the list supplies one and inflates the item layout only
            // when there is none.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(SelectLearnLanActivity.this).inflate(R.layout.learning_item_list_layout, null);
            }
            JSONObject object = items.get(position);
            try {
                // Shows a catalogue row ("name") or an own-language row ("langName"), so one
                // adapter class serves both lists.
                if (object.has("name")) {
                    ((TextView) view.findViewById(R.id.text_item)).setText(object.getString("name"));
                } else {
                    ((TextView) view.findViewById(R.id.text_item)).setText(object.getString("langName"));
                }

            } catch (JSONException e) {
                // If neither key is present, the text is not set, and a recycled row keeps the
                // text it showed before.
                e.printStackTrace();
            }
            return view;
        }
    }
}
