/*
 * Shows the user's teaching languages as a list of rows, each with a price, a second value
 * formatted by formatUsdApprox, a per-minute price and an on/off status toggle, and lets the user
 * add, delete, reprice or suspend them. Each server call runs in an RxTask: its work step calls
 * MemberInteractor and emits a Result, and its onResult step handles that Result, usually by
 * calling loadProfessors to refetch the rows. The rows live in the shared items list, which
 * loadProfessors fills and the inner adapter reads by position. onCreate also fetches a USD rate
 * into a static field, and every resume saves the profile's teaching languages to preferences.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;
import com.garvira.talkeer.presentation.view.activity.My.bind.Bind1Activity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class MyProfessorActivity extends TalkeerBaseActivity {
    MyListView listView;
    /**
     * Each element is one row object from the list response; the adapter reads its id, langName,
     * price and status keys. Only loadProfessors replaces its contents, and it calls
     * notifyDataSetChanged afterwards so the list redraws.
     */
    List<JSONObject> items = new ArrayList<>();
    ProfessorListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_professor);
        listView = (MyListView) findViewById(R.id.my_proffessor_list);
        adapter = new ProfessorListAdapter();
        listView.setAdapter(adapter);
        findViewById(R.id.add__TextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps the list at five languages. With five rows loaded, the button only shows a
                // toast and never checks the account.
                if (items.size() < 5) {
                    final MyProfessorActivity activity = MyProfessorActivity.this;

                    // Adding a language requires a bound account
                    new RxTask() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getBindStatus());
                        }

                        @Override
                        public void onResult(Object data) {
                            // On failure the Result carries its message in data, and the else
                            // branch shows that message as a toast.
                            Result result = (Result) data;
                            if (result.success) {
                                JSONObject json = null;
                                try {
                                    json = new JSONObject(result.data.toString());
                                    // A true isBinded opens the add-language screen; otherwise the
                                    // user is sent to the binding flow first. A response without
                                    // that key throws JSONException, which is only printed, so no
                                    // screen opens.
                                    if (json.getBoolean("isBinded")) {
                                        Intent intent = new Intent(activity, AddlanguageActivity.class);
                                        activity.startActivity(intent);
                                    } else {
                                        Intent intent2 = new Intent(activity, Bind1Activity.class);
                                        activity.startActivity(intent2);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                ToastUtils.showLongToast(result.data.toString());
                            }
                        }
                    }.execute();

                } else {
                    ToastUtils.showLongToast(getString(R.string.Professanguage));
                }
            }
        });
        // Set before the first onResume so the list is fetched once the screen appears; onResume
        // then clears it again.
        needsLoad = true;
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getUsdRate());
            }

            @Override
            public void onResult(Object data) {
                Result result = (Result) data;
                if (result.success) {
                    try {
                        JSONObject object = new JSONObject(result.data.toString());
                        // The rate goes into a static field of DynamicPresenter2, so it outlives
                        // this screen. A failed call or a JSON error leaves the previous value in
                        // place.
                        DynamicPresenter2.usdRate = Float.parseFloat(object.getString("USDRate"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume starts, keeping the two calls paired.
        MobclickAgent.onPageEnd("MyProfessorActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Because the flag is static and public, it is shared by all instances, and code outside this
     * class can set it to force the next onResume to reload.
     */
    public static boolean needsLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the rows only when the flag is set, then clears it, so returning to the screen
        // does not refetch them unless the flag was raised again. The teaching languages below are
        // refreshed on every resume.
        if (needsLoad) {
            needsLoad = false;
            loadProfessors();
        }
        MobclickAgent.onPageStart("MyProfessorActivity");
        MobclickAgent.onResume(this);
        loadTeachingLanguages();
    }

    // Stores the profile's teaching languages in the "user_info" preferences
    public final void loadTeachingLanguages() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getProfile();
                // A failed profile call emits null instead of its error text, so no error message
                // is ever parsed as a profile.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(Object data) {
                String value = (String) data;
                if (!CommonUtils.isUsableString(value)) return;
                JSONObject json;
                try {
                    json = new JSONObject(value);
                } catch (JSONException e) {
                    return;
                }
                String teachLangs = null;
                try {
                    teachLangs = json.getString("teachLangs");
                    // Strips double quotes from the raw value, so a value like ["a","b"] is stored
                    // as [a,b]. If the key is missing, the exception is printed and null is still
                    // passed to put.
                    teachLangs = teachLangs.replaceAll("\"", "");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                PrefStore.open("user_info").put("teachLangs", teachLangs);
            }
        }.execute();
    }

    public final void loadProfessors() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).listLangTeach(""));
            }

            @Override
            public void onResult(Object data) {
                Result result = (Result) data;
                if (result.success) {
                    try {
                        JSONArray array = new JSONArray(result.data.toString());
                        // The old rows are cleared only after the response parsed as an array, so
                        // a malformed response keeps the current list.
                        items.clear();
                        for (int i = 0; i < array.length(); i++) {
                            items.add(array.getJSONObject(i));
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();
    }

    /**
     * Sends the work status for one language; the callers pass "1" for active and "0" for
     * suspended. On success it reloads the list so each toggle is rebound from the saved status; a
     * failure shows the returned message.
     */
    public final void updateStatus(final String langTeachId, final String status) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).updateTeachWorkStatus(langTeachId, status));
            }

            @Override
            public void onResult(Object data) {
                Result result = (Result) data;
                if (result.success) {
                    loadProfessors();
                } else {
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();
    }

    // keystring "1" deletes the language, anything else updates its status from the toggle
    public final void showConfirmDialog(String content, final String keystring, final int position, final ToggleButton toggle) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown first, so the custom layout set on its window afterwards replaces
        // the default alert content instead of being overwritten when the dialog builds its views.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView tv = (TextView) window.findViewById(R.id.alerdialg_text);
        tv.setText(content);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling reloads the list, so a toggle the user just switched off is redrawn
                // from its saved status.
                loadProfessors();
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (keystring.equals("1")) {
                    try {
                        final MyProfessorActivity activity = MyProfessorActivity.this;
                        // The row id is read from items at the position captured when the row was
                        // bound.
                        final String itemId = items.get(position).getString("id");
                        new RxTask() {
                            @Override
                            public void work(Subscriber subscriber) throws Throwable {
                                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).deleteLangTeach(itemId));
                            }

                            @Override
                            public void onResult(Object data) {
                                // Refreshes the stored teaching languages whether or not the
                                // delete succeeded, then reloads the rows only on success.
                                activity.loadTeachingLanguages();
                                Result result = (Result) data;
                                if (result.success) {
                                    loadProfessors();
                                } else {
                                    ToastUtils.showLongToast(result.data.toString());
                                }
                            }
                        }.execute();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The toggle has already flipped by the time the dialog is confirmed, so its
                    // current state is the status to send: unchecked sends "0" and checked sends
                    // "1".
                    if (!toggle.isChecked()) {
                        try {
                            updateStatus(MyProfessorActivity.this.items.get(position).getString("id"), "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            updateStatus(MyProfessorActivity.this.items.get(position).getString("id"), "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    /**
     * Binds each entry of items to a row view. getItemId just returns the position, so rows have
     * no stable ids.
     */
    final class ProfessorListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are recycled, and a reused view keeps its old listeners. Every listener
            // below is therefore reattached on each bind, so it captures this row's position and
            // item.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyProfessorActivity.this).inflate(R.layout.myprofessor_list_tiem, null);
            }
            final ToggleButton toggle = (ToggleButton) convertView.findViewById(R.id.linear_my_toggle__23_30);
            convertView.findViewById(R.id.elete_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDialog(getString(R.string.Sureyouwanttodeletethislanguage), "1", position, toggle);
                }
            });
            final JSONObject item = items.get(position);
            try {
                ToggleButton toggleButton = (ToggleButton) convertView.findViewById(R.id.linear_my_toggle__23_30);
                ((TextView) convertView.findViewById(R.id.text_language)).setText(item.getString("langName").toString());
                final TextView priceTextView = (TextView) convertView.findViewById(R.id.Price_of_skills);
                priceTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final EditText text = new EditText(MyProfessorActivity.this);
                        // Plain number input with no decimal or sign flags, so the price dialog
                        // accepts digits only.
                        text.setInputType(InputType.TYPE_CLASS_NUMBER);
                        AlertDialog.Builder builder = new AlertDialog.Builder(MyProfessorActivity.this);
                        builder.setTitle(getString(R.string.price)).setIcon(R.drawable.tm_img).setView(text).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                KeyboardUtil.hideKeyboard(text);
                            }
                        });
                        builder.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                text.getText();
                                try {
                                    KeyboardUtil.hideKeyboard(text);
                                    final String itemId = item.getString("id");
                                    final String value = text.getText().toString();
                                    new RxTask() {
                                        @Override
                                        public void work(Subscriber subscriber) throws Throwable {
                                            // The typed text goes through formatAmount before it
                                            // is sent. Only a successful update reloads the list;
                                            // a failure is silent.
                                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).updateTeachPrice(itemId, CommonUtils.formatAmount(value)));
                                        }

                                        @Override
                                        public void onResult(Object data) {
                                            Result result = (Result) data;
                                            if (result.success) {
                                               loadProfessors();
                                            }
                                        }
                                    }.execute();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        KeyboardUtil.showKeyboard(text);
                        builder.show();
                    }
                });
                // truePrice is the formatted price shown in the clickable price field; the second
                // field is derived from the same formatted price.
                String truePrice = CommonUtils.formatMoney(item.getString("price"));
                ((TextView) convertView.findViewById(R.id.myprofess_list_sny)).setText(CommonUtils.formatUsdApprox(CommonUtils.formatMoney(item.getString("price"))));
                priceTextView.setText(truePrice);
                // The price is divided by 60 for the per-minute value. For example, a formatted
                // price of 100 gives 1.666…, which the pattern prints as 1.67, with at least one
                // integer digit and exactly two decimals.
                double money = Double.parseDouble(truePrice);
                DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                // Price per minute
                ((TextView) convertView.findViewById(R.id.time_fen)).setText(decimalFormat.format(money / 60) + " ");
                // Status "1" checks the toggle and any other value leaves it unchecked, matching
                // the values updateStatus sends.
                if (item.getString("status").equals("1")) {
                    toggleButton.setChecked(true);
                } else {
                    toggleButton.setChecked(false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A ToggleButton flips its state before its click listener runs, so isChecked
                    // reports the new state. Switching off asks for confirmation first, while
                    // switching on is sent straight away.
                    if (!toggle.isChecked()) {
                        showConfirmDialog(getString(R.string.Professordeterminesuspendthislanguage), "2", position, toggle);
                    } else {
                        try {
                            updateStatus(item.getString("id"), "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            return convertView;

        }
    }
}
