/*
 * Shows the language-teaching offers of one member and lets the viewer open a chat, that member's
 * timetable or the professor tab screen. The member id arrives in the "userid" extra, and the same
 * id feeds both the click handlers and the background lookup. onCreate attaches an empty adapter
 * first, then an RxTask calls listLangTeach and refills the shared professors list, and
 * notifyDataSetChanged redraws it. Each row shows the language name, a per-minute price derived
 * from the stored price, and a status icon whose click opens a one-button dialog.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.UserTableActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class UserProfessorActivity extends TalkeerBaseActivity
{
    ProfessorAdapter professorAdapter;
    MyListView professorList;
    String userId = "";
    /**
     * Backing list for the adapter, one JSON object per taught language. It is only replaced in
     * onResult, with clear() and add() on the same instance, because the adapter reads this field
     * directly.
     */
    List<JSONObject> professors = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_professor);
        // Set by UserTablearActivity when it builds this tab's intent. Chat, timetable and the
        // lesson lookup all depend on it.
        userId = getIntent().getStringExtra("userid");

        professorList = findViewById(R.id.my_proffessor_list);

        findViewById(R.id.chatsss).setOnClickListener(view -> {
            Intent intent = new Intent(UserProfessorActivity.this, M2mMsgActivity.class);
            intent.putExtra("memberId", userId);
            startActivity(intent);
        });

        findViewById(R.id.me_table).setOnClickListener(view -> {
            // Nickname and avatar are read at click time and passed on unchanged, so the timetable
            // screen gets the same header data this tab received.
            String nickname = getIntent().getStringExtra("nickname");
            String avatar = getIntent().getStringExtra("avatar");
            Intent intent = new Intent(UserProfessorActivity.this, UserTableActivity.class);
            intent.putExtra("mid", userId);
            intent.putExtra("avatar", avatar);
            intent.putExtra("nickname", nickname);
            startActivity(intent);
        });

        findViewById(R.id.Myprofessorlanguage).setOnClickListener(view -> {
            Intent intent = new Intent(UserProfessorActivity.this, ProfessorTabActivity.class);
            startActivity(intent);
        });

        // The adapter is attached before the request starts, so the list first renders with zero
        // rows and fills in when onResult notifies it.
        professorAdapter = new ProfessorAdapter();
        professorList.setAdapter(professorAdapter);

        // work() fetches the member's lesson list and hands it to onNext. onResult then receives
        // that same Result object.
        new RxTask()
        {
            @Override
            public void onResult(Object value)
            {
                Result result = (Result) value;
                if (result.success)
                {
                    JSONArray array = null;
                    try
                    {
                        // result.data is turned back into text and parsed as a JSON array. On a
                        // parse error the trace is printed and the rows shown before stay in
                        // place.
                        array = new JSONArray(result.data.toString());
                        professors.clear();
                        for (int i = 0; i < array.length(); i++)
                        {
                            professors.add(array.getJSONObject(i));
                        }
                        professorAdapter.notifyDataSetChanged();
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                } else
                {
                    // On failure, data carries the message that is shown to the user.
                    ToastUtils.showLongToast(result.data.toString());
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable
            {
                Result result = SingletonCache.getInstance(MemberInteractor.class).listLangTeach(userId);
                subscriber.onNext(result);

            }
        }.execute();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Analytics page start; it is paired with onPageEnd in onPause using the same page name.
        MobclickAgent.onPageStart("UserProfessorActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("UserProfessorActivity");
        MobclickAgent.onPause(this);
    }

    final class ProfessorAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return professors.size();
        }

        @Override
        public Object getItem(int position)
        {
            return professors.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Recycled rows are reused as they are. Every field below is rewritten for the new
            // position.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(UserProfessorActivity.this).inflate(R.layout.userprofessor_list_tiem, null);
            }
            JSONObject item = professors.get(position);
            try
            {
                ((TextView) convertView.findViewById(R.id.text_language)).setText(item.getString("langName").toString());
                // The price is first passed through formatMoney, then parsed and divided by 60 to
                // get a per-minute rate. For example, if formatMoney gives "120.00", that is 120 /
                // 60 = 2.0, which shows as "2.00".
                double fen = Double.parseDouble(CommonUtils.formatMoney(item.getString("price").toString()));
                DecimalFormat df = new DecimalFormat("######0.00");
                double minuteRates = fen / 60;
                ((TextView) convertView.findViewById(R.id.text_fen)).setText("" + df.format(minuteRates));
                // Only a status of exactly "1" gets the active icon and message. Any other value,
                // including an empty string, takes the else branch.
                if (item.getString("status").equals("1"))
                {
                    ((ImageView) convertView.findViewById(R.id.elete_item)).setImageResource(R.drawable.sssssd);
                    convertView.findViewById(R.id.elete_item).setOnClickListener(view -> showAlertDialog(getString(R.string.Atpresenttheuserprovideslanguagepracticeguidance)));
                } else
                {
                    ((ImageView) convertView.findViewById(R.id.elete_item)).setImageResource(R.drawable.sssdsdsd);
                    convertView.findViewById(R.id.elete_item).setOnClickListener(view -> showAlertDialog(getString(R.string.Atpresenttheusertemporarilydoenotprovidelanguagepracticeguidance)));
                }
                ((TextView) convertView.findViewById(R.id.text_userpr)).setText(CommonUtils.formatUsdApprox("" + df.format(minuteRates)));

            } catch (JSONException e)
            {
                // A missing key stops filling at that field. A recycled row then keeps its earlier
                // values in the fields not yet set.
                e.printStackTrace();
            }
            return convertView;
        }
    }

    //alertDialog设置
    public void showAlertDialog(String text)
    {
        // show() runs before setContentView, so the custom layout replaces the window content the
        // dialog created. With outside touches disabled, the dialog closes only through the
        // confirm button or the back key.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView textView = (TextView) window.findViewById(R.id.alerdialg_text);
        textView.setText(text);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        TextView que = window.findViewById(R.id.queren);
        que.setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(view -> dialog.dismiss());

    }
}
