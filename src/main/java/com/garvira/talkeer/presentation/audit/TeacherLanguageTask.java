/*
 * Reads the teacher's current and applying teaching languages from the limits endpoint and
 * rebuilds the language list with one text row per language. Each entry is tagged under "typess",
 * "1" for current and "2" for applying, and current entries come first. Each row shows the
 * language name and the price divided by 30 with two decimals, followed by the localized minutes
 * label. Rows for applying languages also get a top margin and a dotted background.
 */
package com.garvira.talkeer.presentation.audit;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Built fresh for each getShareContent call.
 */
public final class TeacherLanguageTask extends RxTask {
    final TeacherInfoPresenter presenter;
    public TeacherLanguageTask(TeacherInfoPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        // Same request that checkModifyPermission makes; here only the two language arrays are
        // used.
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getTeachersCfgLimit());
    }
    @Override
    public final void onResult(Object object) {

        Result result = (Result)object;
        if (result.success){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result.data.toString());
                // Both arrays are required; if either is missing, JSONException is thrown before
                // removeAllViews, so the old rows stay.
                JSONArray jsonArray = jsonObject.getJSONArray("current_teach_lang");
                JSONArray jsonArrayapplying = jsonObject.getJSONArray("current_applying_teach_lang");
                List list = new ArrayList();
                for (int i = 0; i< jsonArray.length() ;i++){
                    JSONObject json = jsonArray.getJSONObject(i);
                    // put returns the same JSONObject, so the tag is stored on the parsed entry
                    // itself and the list holds the tagged entries.
                    list.add(json.put("typess", "1"));
                }
                for (int i = 0; i< jsonArrayapplying.length() ;i++){
                    JSONObject json = jsonArrayapplying.getJSONObject(i);
                    list.add(json.put("typess", "2"));
                }
                // Cleared only after both arrays have been read, so a reload replaces the rows
                // instead of adding to them.
                presenter.teacherActivity.getBinding().teachLanguageLayout.removeAllViews();

                for (int i =0; i<list.size(); i++) {
                    JSONObject json = (JSONObject)list.get(i);
                    View view = LayoutInflater.from(presenter.teacherActivity).inflate(R.layout.layout_item_view_textview, null);
                    TextView textView = (TextView) view.findViewById(R.id.layout_text);
                    // Example: a formatted price of 90.00 gives 90 / 30 = 3, shown as "name ￥3.00
                    // /" plus the minutes label; the pattern always prints two decimals and at
                    // least one integer digit.
                    double price = Double.parseDouble(StringUtil.formatMoney(json.getString("price")));
                    DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                    textView.setText(json.getString("langName") + " ￥" + decimalFormat.format((price / 30)) + " /" + presenter.teacherActivity.getString(R.string.minutsses));
                    // Both loops set typess, so the has check is always true here; only "2" rows
                    // are restyled.
                    if (json.has("typess")) {
                        if (json.getString("typess").equals("2")) {

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // setMargins takes pixels, so the 5 is a 5 px top gap, not
                            // density-scaled.
                            params.setMargins(0, 5, 0, 0);

                            textView.setLayoutParams(params);
                            textView.setBackgroundResource(R.drawable.yellow_btn_dotted);
                        }

                    }
                    presenter.teacherActivity.getBinding().teachLanguageLayout.addView(view);

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
