/*
 * Shows and edits the languages a teacher teaches, with a price for each, and behaves differently
 * depending on the "tag" extra stored in source. The list comes either from a "jsonArray" intent
 * extra or from loadTeacherConfig, which fetches the teacher config through MemberInteractor.
 * TouringAdapter draws touringList and wires the delete and price controls of each row to the
 * dialogs and server calls. For "AuditTeacherActivity", edits stay local and are handed back to
 * the caller when save is pressed. For "MyTeacherContextActivity", every change goes to the server
 * and is followed by a reload.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.pay.AddlanguageActivity;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

// Lists the languages a teacher teaches together with their lesson prices.
public class SelectTouringActivity extends TalkeerBaseActivity {
    /**
     * Holds the rows for touringList; TouringAdapter is re-attached with setAdapter after each
     * change so the rows are drawn again.
     */
    ListView listView;
    /**
     * Container for one TextView per language still being applied for, rebuilt inside
     * loadTeacherConfig.
     */
    LinearLayout applyingLayout;
    /**
     * Language entries that are shown and edited; each is a JSONObject read through the keys
     * "langId", "langName", "price" and "id", and save returns the whole list.
     */
    List<JSONObject> touringList = new ArrayList<JSONObject>();
    /**
     * Current plus applying languages, used only for the limit of five on the add button; it is
     * filled only by loadTeacherConfig when source is "MyTeacherContextActivity", otherwise it
     * stays empty.
     */
    List<JSONObject> allItems = new ArrayList<JSONObject>();
    TouringAdapter adapter = new TouringAdapter();
    /**
     * Minimum lesson price from the config, kept as a string; while it is empty, the price dialogs
     * skip the minimum check.
     */
    String lowestPrice = "";
    /**
     * Caller tag from the "tag" extra; it decides delete rules, price editing and back handling,
     * and may be null when no tag was passed.
     */
    String source = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_touring);
        setTitle(R.string.Myprofessorlanguage);
        listView = (ListView) findViewById(R.id.select_list_view);
        applyingLayout = (LinearLayout) findViewById(R.id.select_touing_view);
        // Save returns touringList serialized as a JSON string under "jsonarry" with result code
        // 536, then closes.
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.putExtra("jsonarry", touringList.toString());
                setResult(536, i);
                finish();
            }
        });
        // A usable "jsonArray" extra seeds touringList before the config load; if it fails to
        // parse, the catch is taken before source is read, so source keeps its empty default.
        String jsonArray = getIntent().getStringExtra("jsonArray");
        if (CommonUtils.isUsableString(jsonArray)) {
            try {
                JSONArray jsonArray1 = new JSONArray(jsonArray);
                for (int jj = 0; jj < jsonArray1.length(); jj++) {
                    touringList.add(jsonArray1.getJSONObject(jj));
                }
                listView.setAdapter(adapter);
                source = getIntent().getStringExtra("tag");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            source = getIntent().getStringExtra("tag");
            // With no list passed in and the "MyTeacherContextActivity" tag, save is hidden
            // because changes are sent to the server directly.
            if (CommonUtils.isUsableString(source) && source.equals("MyTeacherContextActivity")) {
                findViewById(R.id.title_layout_save).setVisibility(View.GONE);
            }
        }
        // Runs in every case so lowestPrice is filled, though the lists are only replaced for the
        // "MyTeacherContextActivity" tag.
        loadTeacherConfig();

        findViewById(R.id.selcersr_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.logError("____selcersr_add______", allItems.size() + "______________");
                // At most five languages, counted from allItems; when source is usable it is
                // forwarded as the tag, otherwise "SelectTouringActivity" is, with the current
                // list, under request code 23.
                if (allItems.size() < 5) {
                    if (CommonUtils.isUsableString(source)) {
                        startActivityForResult(new Intent(SelectTouringActivity.this, AddlanguageActivity.class).putExtra("tag", source)
                                .putExtra("list", touringList.toString()), 23);
                    } else {
                        startActivityForResult(new Intent(SelectTouringActivity.this, AddlanguageActivity.class).putExtra("tag", "SelectTouringActivity")
                                .putExtra("list", touringList.toString()), 23);
                    }
                } else {

                    showMessageDialog(getString(R.string.Professanguage));
                }
            }
        });
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through the same handleBack as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
        return false;
    }

    private void handleBack() {
        // Only the "AuditTeacherActivity" tag with at least one unsaved entry asks for
        // confirmation; every other case closes at once without setting a result.
        if (CommonUtils.isUsableString(source)) {
            if (source.equals("AuditTeacherActivity")) {
                if (touringList.size() > 0) {
                    showExitConfirm(getString(R.string.submichangest));
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void showExitConfirm(String msg) {
        // The layout is installed on the window after show(), so the custom alertdialog_activity
        // view replaces the dialog's default content.
        final AlertDialog dialog2 = new AlertDialog.Builder(SelectTouringActivity.this, R.style.newdialgsss).create();
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.show();
        Window window = dialog2.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView textView = (TextView) window.findViewById(R.id.alerdialg_text);
        textView.setText(msg);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Writehere);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming closes without calling setResult, so local edits made in this mode
                // are not handed back.
                dialog2.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 87 carries one language as JSON under "json"; an entry whose "langId"
        // matches is replaced in place, keeping its index, otherwise the object is appended.
        if (resultCode == 87) {
            String json = data.getStringExtra("json");
            if (CommonUtils.isUsableString(json)){
                LogUtil.logError("_____________",json);
                JSONObject object = null;
                try {
                    object = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                boolean b = false;
                int position = -1;
                if (touringList.size() > 0) {
                    // The loop does not stop at a match, so if two entries share a "langId" the
                    // last one's index is replaced.
                    for (int i = 0; i < touringList.size(); i++) {
                        if (object.has("langId"))
                            try {
                                if (object.getString("langId").equals(touringList.get(i).getString("langId"))) {
                                    b = true;
                                    position = i;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                    }
                }
                if (b) {
                    if (position != -1) {
                        touringList.remove(position);
                        touringList.add(position, object);
                    }
                } else touringList.add(object);

                // setAdapter rather than notifyDataSetChanged forces the list to rebind every row.
                listView.setAdapter(adapter);
            }
            return;
        }

        // Result code 827 asks for a fresh config load, which refreshes lowestPrice and, for
        // "MyTeacherContextActivity", the lists.
        if (827 == resultCode) {
            loadTeacherConfig();
            LogUtil.logError("___________________", "_________来了老弟____");
        }
    }

    /**
     * Writes the new price into the entry at index i and puts it back at the same index, so the
     * order is unchanged; used only by the "AuditTeacherActivity" price dialog, with no server
     * call.
     */
    public void updatePrice(String price, int i) {
        JSONObject object = touringList.get(i);
        try {
            object.put("price", price);
            touringList.remove(i);
            touringList.add(i, object);
            listView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds each JSONObject in touringList to a myprofessor_list_tiem row; the row position
     * doubles as the item id.
     */
    class TouringAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return touringList.size();
        }

        @Override
        public Object getItem(int position) {
            return touringList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, but listeners are set again on each bind so they capture
            // the current position.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectTouringActivity.this).inflate(R.layout.myprofessor_list_tiem, null);
            }
            View delete = convertView.findViewById(R.id.elete_item);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With the "AuditTeacherActivity" tag, a row is removed locally at once; in
                    // every other case deleting needs at least two entries and a confirmation and
                    // goes to the server, and the last language leads to the contact-service
                    // dialog instead.
                    if (CommonUtils.isUsableString(source)) {
                        if (source.equals("AuditTeacherActivity")) {
                            touringList.remove(position);
                            adapter.notifyDataSetChanged();
                        } else {
                            if(touringList.size()>1){
                                confirmDelete(getString(R.string.Sureyouwanttodeletethislanguage), "1", position);
                            }else {
                                showContactServiceDialog(getString(R.string.languagsuspendede));
                            }
                        }
                    } else {
                        if (touringList.size() > 1) {
                            confirmDelete(getString(R.string.Sureyouwanttodeletethislanguage), "1", position);
                        } else {
                            showContactServiceDialog(getString(R.string.languagsuspendede));
                        }
                    }
                }
            });
            JSONObject jsonObject = (JSONObject) getItem(position);
            try {
                ((TextView) convertView.findViewById(R.id.text_language)).setText(jsonObject.getString("langName") + "");
                TextView priceText = (TextView) convertView.findViewById(R.id.Price_of_skills);
                // Only the "MyTeacherContextActivity" and "AuditTeacherActivity" tags make the
                // price clickable; with any other tag it is display only.
                if ("MyTeacherContextActivity".equals(source)) {
                    priceText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The number-only input still passes through parseInt, and a value too
                            // large for an int lands in the NumberFormatException branch and shows
                            // the minimum-price message.
                            final EditText input = new EditText(SelectTouringActivity.this);
                            input.setInputType(InputType.TYPE_CLASS_NUMBER);
                            AlertDialog.Builder builder = new AlertDialog.Builder(SelectTouringActivity.this);
                            builder.setTitle(getString(R.string.price)).setIcon(R.drawable.tm_img).setView(
                                    input).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    KeyboardUtil.hideKeyboard(input);
                                }
                            });

                            builder.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    JSONObject jsonObject = (JSONObject) getItem(position);
                                    String num = (input.getText()).toString();
                                    if (CommonUtils.isUsableString(num)) {
                                        int money;
                                        try {
                                            money = Integer.parseInt(num);
                                        } catch (NumberFormatException e) {
                                            showMessageDialog(String.format(getString(R.string.submitsvpriceuccess), lowestPrice));
                                            return;
                                        }
                                        try {
                                            // A price below the minimum only shows the message;
                                            // for example with lowestPrice "20", 15 is rejected
                                            // and 20 is sent through submitLanguage as "20".
                                            if (CommonUtils.isUsableString(lowestPrice)) {
                                                if (money < Integer.parseInt(lowestPrice))
                                                    showMessageDialog(String.format(getString(R.string.submitsvpriceuccess), lowestPrice));
                                                else {
                                                    submitLanguage(jsonObject.getString("id"), money + "");
                                                }
                                            } else submitLanguage(jsonObject.getString("id"), money + "");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        showMessageDialog(String.format(getString(R.string.submitsvpriceuccess), lowestPrice));
                                    }
                                }
                            });
                            KeyboardUtil.showKeyboard(input);
                            builder.show();
                        }
                    });
                } else if ("AuditTeacherActivity".equals(source)) {
                    priceText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final EditText input = new EditText(SelectTouringActivity.this);
                            input.setInputType(InputType.TYPE_CLASS_NUMBER);
                            AlertDialog.Builder builder = new AlertDialog.Builder(SelectTouringActivity.this);
                            builder.setTitle(getString(R.string.price)).setIcon(R.drawable.tm_img).setView(
                                    input).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    KeyboardUtil.hideKeyboard(input);
                                }
                            });

                            builder.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    String num = (input.getText()).toString();
                                    if (CommonUtils.isUsableString(num)) {
                                        int money;
                                        try {
                                            money = Integer.parseInt(num);
                                        } catch (NumberFormatException e) {
                                            showMessageDialog(String.format(getString(R.string.submitsvpriceuccess), lowestPrice));
                                            return;
                                        }
                                        // Same minimum check as the other branch, but an accepted
                                        // price is stored locally times 100, so 25 is saved as
                                        // "2500" in the entry's "price".
                                        if (CommonUtils.isUsableString(lowestPrice)) {
                                            if (money < Integer.parseInt(lowestPrice))
                                                showMessageDialog(String.format(getString(R.string.submitsvpriceuccess), lowestPrice));
                                            else {
                                                updatePrice((money * 100) + "", position);
                                            }
                                        } else {
                                            updatePrice((money * 100) + "", position);
                                        }

                                    } else {
                                        showMessageDialog(String.format(getString(R.string.submitsvpriceuccess), lowestPrice));
                                    }
                                }
                            });
                            KeyboardUtil.showKeyboard(input);
                            builder.show();
                        }
                    });
                }
                // The stored "price" goes through formatMoney and the result feeds three views:
                // the price text, the formatUsdApprox line, and the quotient below.
                String usd = CommonUtils.formatMoney(jsonObject.getString("price"));
                String format = com.garvira.talkeer.util.CommonUtils.formatUsdApprox(usd);
                ((TextView) convertView.findViewById(R.id.myprofess_list_sny)).setText(format);
                priceText.setText(usd + "");
                double v = Double.parseDouble(usd);
                DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                // The formatted price divided by 30 is shown with two decimals; for example
                // "45.00" gives 1.5, printed as "1.50".
                double money2 = v / 30;
                ((TextView) convertView.findViewById(R.id.time_fen)).setText(decimalFormat.format(money2) + " ");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return convertView;
        }
    }

    /**
     * One-button notice: the quxiaos view is hidden and queren only dismisses.
     */
    public void showMessageDialog(String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(SelectTouringActivity.this, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView textView = (TextView) window.findViewById(R.id.alerdialg_text);
        textView.setText(msg);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

   /**
    * Sends the entry id and the price through formatAmount via updateTeachPrice inside
    * RxTask.work; onResult receives what work emits, and on success only the
    * "MyTeacherContextActivity" tag reloads the config to show the new price.
    */
   public void submitLanguage(String id, String price) {
        new RxTask<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success) {
                    if(CommonUtils.isUsableString(source)&&source.equals("MyTeacherContextActivity")){
                        loadTeacherConfig();
                    }
                }
            }
            @Override
            public void work(Subscriber<? super Result> subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).updateTeachPrice(id, CommonUtils.formatAmount(price)));
            }
        }.execute();
    }
    /**
     * The retailOutlets flag must be "1" for the confirm button to delete; the entry id is read
     * from touringList at click time using the row position captured when the row was bound.
     */
    public void confirmDelete(String msg, String retailOutlets, final int position) {
        final AlertDialog dialog2 = new AlertDialog.Builder(SelectTouringActivity.this).create();
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.show();
        final Window window = dialog2.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView textView = (TextView) window.findViewById(R.id.alerdialg_text);
        textView.setText(msg);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
                if (retailOutlets.equals("1")) {
                    try {
                        deleteteach(touringList.get(position).getString("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Two-step dialog: queren on the first dialog, labelled delete, dismisses it and opens a
     * second notice whose only button starts CustomerIMActivity with MycontextActivity.customerId
     * as "memberId".
     */
    public void showContactServiceDialog(String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(SelectTouringActivity.this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView textView = (TextView) window.findViewById(R.id.alerdialg_text);
        textView.setText(msg);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.delete);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String tutoringtututoringtoring = getString(R.string.tutoringtututoringtoring);
                // These locals shadow the outer dialog and window, so the inner click handler
                // dismisses the second dialog, not the first.
                final AlertDialog dialog = new AlertDialog.Builder(SelectTouringActivity.this).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.alertdialog_activity);
                TextView textView = (TextView) window.findViewById(R.id.alerdialg_text);
                textView.setText(tutoringtututoringtoring);
                window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                ((TextView) window.findViewById(R.id.queren)).setText("客服");
                window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Intent intent = new Intent(SelectTouringActivity.this, CustomerIMActivity.class);
                        intent.putExtra("memberId", MycontextActivity.customerId);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Removes a taught language on the server by entry id; on success the list is rebuilt from a
     * config reload, and on failure result.data is shown as a long toast.
     */
    private void deleteteach(String id) {
        new RxTask<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success) {
                    loadTeacherConfig();
                    return;
                }
                ToastUtils.showLongToast(result.data.toString());
            }

            @Override
            public void work(Subscriber<? super Result> subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).deleteLangTeach(id));
            }
        }.execute();
    }

    /**
     * Fetches the teacher config, always refreshes
     * lowestPrice, and replaces the lists only when source is "MyTeacherContextActivity".
     */
    public void loadTeacherConfig() {
        // lowestPrice is updated whenever the key is present; for "MyTeacherContextActivity",
        // "current_teach_lang" replaces both lists, then each applying entry is appended to
        // allItems after the current ones and added to applyingLayout as a text line.
        new RxTask<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.data.toString());
                        if (jsonObject.has("lowest_cost_per_lesson_price")) {
                            lowestPrice = jsonObject.getString("lowest_cost_per_lesson_price");
                        }
                        if("MyTeacherContextActivity".equals(source)){
                            if (jsonObject.has("current_teach_lang")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("current_teach_lang");
                                touringList.clear();
                                allItems.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    touringList.add(jsonArray.getJSONObject(i));
                                    allItems.add(jsonArray.getJSONObject(i));
                                }
                                listView.setAdapter(adapter);
                            }
                            if (jsonObject.has("current_applying_teach_lang")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("current_applying_teach_lang");
                                // An empty applying array hides the catuvuer_item_view section; a
                                // non-empty one shows it and rebuilds applyingLayout from scratch
                                // so reloads don't pile up duplicate lines.
                                if (jsonArray.length()>0){
                                    findViewById(R.id.catuvuer_item_view).setVisibility(View.VISIBLE);
                                    applyingLayout.removeAllViews();
                                    for (int i = 0; i <jsonArray.length() ; i++) {
                                        TextView textView = new TextView(SelectTouringActivity.this);
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        allItems.add(object);
                                        textView.setText(object.getString("langName") + " ¥ " + CommonUtils.formatMoney(object.getString("price")) + "");
                                        applyingLayout.addView(textView);
                                    }
                                }else {
                                    findViewById(R.id.catuvuer_item_view).setVisibility(View.GONE);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void work(Subscriber<? super Result> subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getTeachersCfgLimit());
            }
        }.execute();
    }
}
