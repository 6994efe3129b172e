/*
 * Lets a user pick one language and enter a price, then passes that choice on in one of three ways
 * chosen by the "tag" extra. The language is picked in SelectlanguageActivity. This activity
 * clears that class's static name and id lists before launching it, reads them in onResume, and
 * clears them again in onDestroy. The lowest allowed price starts at "0" and is replaced by
 * LoadLowestPriceTask, which onCreate starts as its last step. On the complete button, the tag
 * decides whether a JSON result goes back to the caller, a one-item JSON list is submitted through
 * SubmitTeachLangTask, or SaveLanguagePriceTask saves the price directly.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddlanguageActivity
        extends TalkeerBaseActivity {
    /**
     * Label that shows the chosen language name; onResume fills it from the selector's first
     * entry.
     */
    TextView languageLabel;
    DecimalFormat priceFormat;
    /**
     * Name and id of the chosen language; langId stays empty until a selection comes back, and the
     * complete button stops with a toast while it is not usable.
     */
    String langName = "";
    String langId = "";

    /**
     * Value of the "tag" extra; it decides both how the selector is launched and what the complete
     * button does with the entered price.
     */
    String sourceTag = "";
    /**
     * Minimum price as a string, read with Integer.parseInt on submit; it stays "0" until
     * LoadLowestPriceTask stores the server's value, so a submit before that only has to be at
     * least 0.
     */
    String lowestPrice = "0";

    EditText minuteInput;
    /**
     * Value of the "list" extra, passed unchanged to the selector only when the tag is
     * "AuditTeacherActivity".
     */
    String languageList = "";

    /**
     * Updates the preview labels each time the price field changes.
     */
    TextWatcher minuteWatcher = new TextWatcher() {
        private CharSequence text;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the latest text so afterTextChanged can parse it.
            text = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (text.length() > 0) {
                    double min = Double.parseDouble(text.toString());
                    // Only positive entries refresh the labels, so clearing the field or typing 0
                    // leaves the previous preview in place.
                    if (min > 0) {
                        TextView uanyuanminute = findViewById(R.id.uanyuanminute);
                        // The preview is the entered number divided by 30 with two decimals; for
                        // example, 45 gives 1.50 and 10 gives 0.33.
                        uanyuanminute.setText(priceFormat.format(min / 30) + "");

                        TextView addlan_text = findViewById(R.id.addlan_text);
                        addlan_text.setText(CommonUtils.formatUsdApprox(s.toString()));
                    }
                }
            } catch (NullPointerException e) {
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddlanguageActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the first selected entry is used; if the selector returned nothing, the previous
        // choice and label stay as they were.
        if (SelectlanguageActivity.selectedLanguageNames.size() > 0) {
            langName = SelectlanguageActivity.selectedLanguageNames.get(0);
            langId = SelectlanguageActivity.selectedLanguageIds.get(0);

            languageLabel.setText(langName);
        }

        MobclickAgent.onPageStart("AddlanguageActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared static lists so the next screen that reads them does not see this
        // screen's selection.
        SelectlanguageActivity.selectedLanguageNames.clear();
        SelectlanguageActivity.selectedLanguageIds.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addlanguage);

        // The pattern gives at least one integer digit and exactly two decimals, so 0.5 is shown
        // as "0.50".
        priceFormat = new DecimalFormat("######0.00");
        setTitle(R.string.Addlanguage);
        try {
            sourceTag = getIntent().getStringExtra("tag");
            languageList = getIntent().getStringExtra("list");
        } catch (NullPointerException e) {
        }
        TextView addlan_text = findViewById(R.id.addlan_text);
        // Shows the preview for "0" before the user types anything.
        addlan_text.setText(CommonUtils.formatUsdApprox("0"));
        languageLabel = findViewById(R.id.lectthelanguage);
        minuteInput = findViewById(R.id.anminute);
        minuteInput.addTextChangedListener(minuteWatcher);

        findViewById(R.id.select_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptied before launch so that onResume sees only what the selector adds this
                // time.
                SelectlanguageActivity.selectedLanguageNames.clear();
                SelectlanguageActivity.selectedLanguageIds.clear();

                // Only the audit-teacher caller forwards its list and tag; every other case
                // launches the selector with no extras.
                if (StringUtil.isUsableString(sourceTag)) {
                    if (sourceTag.equals("AuditTeacherActivity")) {
                        Intent intent = new Intent(AddlanguageActivity.this, SelectlanguageActivity.class);
                        intent.putExtra("list", languageList);
                        intent.putExtra("tag", sourceTag);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(AddlanguageActivity.this, SelectlanguageActivity.class));
                    }
                } else {
                    startActivity(new Intent(AddlanguageActivity.this, SelectlanguageActivity.class));
                }
            }
        });

        findViewById(R.id.omplete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a language must be chosen, then a price entered, then the
                // price must be at least lowestPrice. Each failure shows a message and submits
                // nothing.
                if (StringUtil.isUsableString(langId)) {
                    final String minute = minuteInput.getText().toString();
                    if (StringUtil.isUsableString(minute)) {
                        int lowestValue = Integer.parseInt(lowestPrice);
                        // Example: with lowestPrice "10", an entry of "8" shows the alert with 10
                        // filled into the text and returns early.
                        if (Integer.parseInt(minute) < lowestValue) {
                            String desc = getString(R.string.submitsvpriceuccess);
                            desc = String.format(desc, lowestPrice);
                            showAlert(desc);
                            return;
                        }
                        if (StringUtil.isUsableString(sourceTag)) {
                            // The SelectTouring and AuditTeacher branches build the same result
                            // from name, id, status "1" and the price times 100 (an entry of "12"
                            // gives "1200"). It is returned with result code 0x57 and the activity
                            // finishes.
                            if (sourceTag.equals("SelectTouringActivity")) {
                                Intent intent = new Intent();
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("langName", langName);
                                    object.put("langId", langId);
                                    object.put("status", "1");
                                    object.put("price", "" + Integer.parseInt(minute) * 100);
                                    intent.putExtra("json", object.toString());
                                    setResult(0x57, intent);
                                    finish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (sourceTag.equals("AuditTeacherActivity")) {
                                Intent intent = new Intent();
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("langName", langName);
                                    object.put("langId", langId);
                                    object.put("status", "1");
                                    object.put("price", "" + Integer.parseInt(minute) * 100);
                                    intent.putExtra("json", object.toString());
                                    setResult(0x57, intent);
                                    finish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (sourceTag.equals("MyTeacherContextActivity")) {
                                // This branch leaves out the name and does not finish here;
                                // SubmitTeachLangTask finishes the activity only after the server
                                // accepts.
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("langId", langId);
                                    object.put("status", "1");
                                    object.put("price", "" + Integer.parseInt(minute) * 100);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                List<JSONObject> objects = new ArrayList<>();
                                objects.add(object);
                                // ArrayList.toString wraps each JSONObject's text in brackets,
                                // giving a one-element JSON array such as [{...}], which is then
                                // URL-encoded twice.
                                String jsonString = objects.toString();
                                jsonString = URLEncoder.encode(URLEncoder.encode(jsonString));
                                new SubmitTeachLangTask(
                                        AddlanguageActivity.this, jsonString).execute();
                            }
                        } else {
                            // With no tag, the raw entered text is sent without the times-100
                            // step; SaveLanguagePriceTask formats it through
                            // StringUtil.formatAmount.
                            new SaveLanguagePriceTask(
                                    AddlanguageActivity.this, langId, minute).execute();
                        }
                    } else {
                        // An empty price field shows the same minimum-price alert as a price that
                        // is too low.
                        String desc = getString(R.string.submitsvpriceuccess);
                        desc = String.format(desc, lowestPrice);
                        showAlert(desc);
                    }
                } else {
                    ToastUtils.showLongToast(getString(R.string.Selectthelanguage));
                }
            }
        });

        // Only the teacher-context caller gets the button relabelled as submit, matching the
        // branch that sends the choice to the server.
        if (StringUtil.isUsableString(sourceTag) && sourceTag.equals("MyTeacherContextActivity")) {
            TextView omplete = findViewById(R.id.omplete);
            omplete.setText(R.string.submit);
        }

        new LoadLowestPriceTask(
                AddlanguageActivity.this).execute();
    }

    /**
     * Shows a one-button notice: the cancel view is hidden, and the relabelled confirm view only
     * dismisses the dialog.
     */
    public void showAlert(String desc) {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        // Touching outside does not close the dialog, so the user must tap the confirm view.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);

        TextView alerdialg_text = window.findViewById(R.id.alerdialg_text);
        alerdialg_text.setText(desc);
        View cancelLabel = window.findViewById(R.id.quxiaos);
        cancelLabel.setVisibility(View.GONE);
        TextView lessLabel = (TextView) window.findViewById(R.id.queren);
        lessLabel.setText(R.string.Knowthe);
        lessLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
