/*
 * Lets a professor pick one new teaching language from the server's language list and hands the
 * choice back through static lists. onCreate chains two background tasks. The first fetches every
 * language into parallel name/id lists. The second fetches the teacher configuration and collects
 * the languages the user cannot pick: those under review, those already taught, those in an
 * optional intent list and those already selected. Only after that does it build the list adapter,
 * the save button and the row click handler, so the list stays empty until both requests finish.
 * Rows are matched to languages by index and compared by name.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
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
import com.garvira.talkeer.presentation.view.adapter.ListViewHolder;
import com.garvira.talkeer.presentation.view.adapter.SelectionListAdapter;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class SelectlanguageActivity extends TalkeerBaseActivity {
    /**
     * languageNames and languageIds are filled together in one loop, so the same index gives a
     * language's name and its id; every later lookup by row position relies on this.
     */
    ArrayList<String> languageNames = new ArrayList<>();
    ArrayList<String> languageIds = new ArrayList<>();
    SelectionListAdapter languageAdapter;
    ListView languageListView;
    /**
     * Counts how many rows are currently checked; it starts at the size of selectedLanguageIds and
     * a new pick is allowed only while it is zero or less.
     */
    int checkedCount;
    /**
     * These two lists are static, so they persist after finish() and across instances; this class
     * only appends to them, ids and names in step.
     */
    public static ArrayList<String> selectedLanguageIds = new ArrayList<>();
    public static ArrayList<String> selectedLanguageNames = new ArrayList<>();
    /**
     * Names that cannot be chosen: languages under review, languages already taught, the names
     * from the "list" extra and earlier selections.
     */
    ArrayList<String> existingLanguages = new ArrayList<>();
    String sourceTag = "";
    /**
     * The subset of blocked names that are under review; the click handler uses it to tell "being
     * reviewed" apart from "already taught".
     */
    List<String> currentTeachingLanguages= new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelectlanguageActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectlanguageActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectlanguage);
        existingLanguages.clear();
        // The "tag" extra names the calling screen; only "AuditTeacherActivity" changes the
        // behavior below.
        sourceTag = getIntent().getStringExtra("tag");

        new RxTask<String>() {
            @Override
            public void onResult(String result) {
                // A null result means the language request failed (see work below), so nothing is
                // built and the screen stays empty.
                if (result == null) {
                    return;
                }
                try {
                    JSONArray array = new JSONArray(result);
                    Log.e("", array.toString());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String langs = object.getString("name");
                        String langIds = object.getString("id");
                        languageNames.add(langs);
                        languageIds.add(langIds);
                    }
                    // The configuration request is started only after the language list is parsed,
                    // because everything it sets up indexes into languageNames.
                    new RxTask<Result<JSONObject>>() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            SingletonCache.getInstance(MemberInteractor.class);
                            subscriber.onNext(MemberInteractor.getTeachersCfgLimit());
                        }
                        @Override
                        public void onResult(Result<JSONObject> result) {
                            // On success, both arrays are required keys; if either is missing, the
                            // JSONException skips the rest of the parsing, but the adapter is
                            // still built from whatever was collected.
                            if (result.success) {
                                try {
                                    JSONObject cur_obj = new JSONObject(result.data.toString());
                                    JSONArray available_teach_lang = cur_obj.getJSONArray("current_applying_teach_lang");
                                    currentTeachingLanguages.clear();
                                    for (int j = 0; j < available_teach_lang.length(); j++) {
                                        JSONObject subject = available_teach_lang.getJSONObject(j);
                                        currentTeachingLanguages.add(subject.getString("langName"));
                                        existingLanguages.add(available_teach_lang.getJSONObject(j).getString("langName"));
                                    }
                                    JSONArray current_teach_lang = cur_obj.getJSONArray("current_teach_lang");
                                    for (int j = 0; j < current_teach_lang.length(); j++) {
                                        existingLanguages.add(current_teach_lang.getJSONObject(j).getString("langName"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // On failure, the server payload is shown as the toast text and
                                // setup continues, with existingLanguages missing the server-side
                                // entries.
                                ToastUtils.showLongToast(result.data.toString());
                            }

                            // When opened from the audit screen, the caller passes its own
                            // languages as a JSON array of objects with "langName", and these are
                            // blocked too.
                            if (CommonUtils.isUsableString(sourceTag) && sourceTag.equals("AuditTeacherActivity")) {
                                String jsonStr = getIntent().getStringExtra("list");
                                if (CommonUtils.isUsableString(jsonStr)) {
                                    JSONArray jsonArray;
                                    try {
                                        jsonArray = new JSONArray(jsonStr);
                                        Log.e("_____jsonArray_____", jsonArray.toString());
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            existingLanguages.add(object.getString("langName"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }


                            setTitle(R.string.Selectthelanguage);
                            languageListView = (ListView) findViewById(R.id.professor_recysview);

                            // Earlier selections are blocked as well, so the same language cannot
                            // be added twice to the static lists.
                            for (int add = 0; add < selectedLanguageNames.size(); add++) {
                                existingLanguages.add(selectedLanguageNames.get(add));
                            }
                            languageAdapter = new SelectionListAdapter(languageNames, existingLanguages, SelectlanguageActivity.this);
                            // Hands the under-review names to the adapter, separately from the
                            // blocked list passed to its constructor.
                            languageAdapter.items=currentTeachingLanguages;
                            languageListView.setAdapter(languageAdapter);

                            findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Save path: each checked row whose name is not blocked is
                                    // appended to the static id/name lists, then the screen
                                    // closes. The checked state is read from the adapter's shared
                                    // check-state map by row index.
                                    for (int l = 0; l < languageNames.size(); l++) {
                                        final boolean checked = SelectionListAdapter.getCheckStates().get(l);
                                        if (checked) {
                                            boolean language = true;
                                            for (int pos = 0; pos < existingLanguages.size(); pos++) {
                                                if (languageNames.get(l).equals(existingLanguages.get(pos))) {
                                                    language = false;
                                                }
                                            }
                                            if (language) {
                                                selectedLanguageIds.add(languageIds.get(l));
                                                selectedLanguageNames.add(languageNames.get(l));
                                            }
                                        }
                                    }
                                    finish();
                                }
                            });
                            // Example: if selectedLanguageIds already holds one id, checkedCount
                            // starts at 1, so tapping an unchecked, unblocked row reaches the else
                            // branch and shows the "only one language" toast.
                            checkedCount = selectedLanguageIds.size();
                            languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                    ListViewHolder viewHolder = (ListViewHolder) view.getTag();
                                    // The loop does not stop at the first match, but the outcome
                                    // is the same: the flag ends up false if the name appears
                                    // anywhere in existingLanguages.
                                    boolean language = true;
                                    for (int pos = 0; pos < existingLanguages.size(); pos++) {
                                        if (languageNames.get(position).equals(existingLanguages.get(pos))) {
                                            language = false;
                                        }
                                    }
                                    if (language) {
                                        // With nothing checked, a tap checks the row, records the
                                        // state in the shared map, stores the language in the
                                        // static lists and closes at once, so the save button is
                                        // not needed on this path.
                                        if (checkedCount <= 0) {
                                            viewHolder.checkBox.toggle();
                                            SelectionListAdapter.getCheckStates().put(position, viewHolder.checkBox.isChecked());
                                            if (viewHolder.checkBox.isChecked()) {
                                                checkedCount++;
                                            } else {
                                                checkedCount--;
                                            }
                                            selectedLanguageIds.add(languageIds.get(position));
                                            selectedLanguageNames.add(languageNames.get(position));
                                            finish();
                                            Log.e("___________checkNum_________", position + "_____3_______");
                                        } else {
                                            // With a row already checked, only unchecking is
                                            // allowed, which brings checkedCount back toward zero;
                                            // checking a second row is refused with a toast.
                                            if (viewHolder.checkBox.isChecked()) {
                                                viewHolder.checkBox.toggle();
                                                SelectionListAdapter.getCheckStates().put(position, viewHolder.checkBox.isChecked());
                                                if (viewHolder.checkBox.isChecked()) {
                                                    checkedCount++;
                                                } else {
                                                    checkedCount--;
                                                }
                                                Log.e("___________checkNum_________", position + "_____2_______");
                                            }else{
                                                ToastUtils.showToast(getString(R.string.Canonlychooseonelanguage));
                                            }
                                        }
                                    } else {
                                        // Languages not under review are already taught by this professor
                                        boolean isNotExist = true;
                                        // A blocked name is first looked up in the under-review
                                        // list: if it is not there, the user is told they already
                                        // teach it; if it is there, they are told it is under
                                        // review.
                                        if (currentTeachingLanguages.size()>0) {
                                            for (String teachingLang : currentTeachingLanguages) {
                                                if (languageNames.get(position).equals(teachingLang)) {
                                                    isNotExist = false;
                                                }
                                            }
                                        }
                                        if (isNotExist){
                                            showMessageDialog(getString(R.string.Thelanguageisyourprofessorlanguage));
                                            return ;
                                        }
                                        showMessageDialog(getString(R.string.Thistutuoringlanguageisbeingreviewed)+"\n"+getString(R.string.Talkeerpeoplewillrevieandletyoknowtheresultassoonaspossible));
                                    }
                                }
                            });
                        }
                    }.execute();
                } catch (JSONException e) {
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // Background step of the first task: it emits the language data as a string on
                // success and null on failure, which onResult checks first.
                SingletonCache.getInstance(MemberInteractor.class);
                Result languages = MemberInteractor.getLanguages();
                subscriber.onNext(languages.success ? languages.data.toString() : null);
            }
        }.execute();
    }

    /**
     * Shows a modal message with two buttons that both only dismiss it; tapping outside does not
     * close it.
     */
    public final void showMessageDialog(String str) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        // show() comes before setContentView because an AlertDialog installs its own content when
        // shown, which would replace a layout set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView alertText = (TextView) window.findViewById(R.id.alerdialg_text);
        alertText.setText(str);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.closs);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
