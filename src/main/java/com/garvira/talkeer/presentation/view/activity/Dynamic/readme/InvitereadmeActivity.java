/*
 * Shows the user's friends as a letter-indexed, checkable list and creates invitations through
 * createFmreadInvitation for the item passed in as "id". loadInvitees chains two requests: first
 * the ids already invited, then the friend list. It turns the friend list into pinyin-sorted
 * ShieldingItems and a new ContactSelectAdapter. Row taps flip entries in ContactSelectAdapter's
 * static checked-state map and keep selectedCount and the share view in step. Pressing share
 * starts one invitation task per checked position, then shows a dialog whose button reloads the
 * list and finishes the screen.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.readme;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.ContactSelectAdapter;
import com.garvira.talkeer.presentation.view.adapter.ListViewHolder;
import com.garvira.talkeer.presentation.view.widget.SideBar;
import com.garvira.talkeer.util.LetterIndexComparator;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.PinyinHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * <p/>
 * 名称:InvitereadmeActivity 。
 * 描述:这里是邀请读书的好友的操作界面 。
 */
public class InvitereadmeActivity extends TalkeerBaseActivity {


    ListView invitationsList;
    public static List<HashMap<String, Object>> allInvitees = new ArrayList<HashMap<String, Object>>();
    List<HashMap<String, Object>> invitees = new ArrayList<HashMap<String, Object>>();
    /**
     * Ids returned by inviteToFmread, handed to the adapter together with invitees.
     */
    List<String> inviteIds = new ArrayList<String>();
    ContactSelectAdapter adapter;
    /**
     * Number of checked rows, raised or lowered on each toggle; the share view is visible only
     * while it is above zero.
     */
    int selectedCount;
    TextView confirmCount;
    PinyinHelper pinyinHelper;
    /**
     * Friends sorted by catalog letter; the adapter gets the same list, and the share click reads
     * it by position.
     */
    List<ShieldingItem> contacts;
    private SideBar sideBar;
    private TextView dialogText;
    LetterIndexComparator comparator;
    /**
     * Taken from the "id" extra and used both to load invitees and to create invitations.
     */
    String readmeId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitereadme);
        readmeId = getIntent().getStringExtra("id");
        pinyinHelper = PinyinHelper.getInstance();
        comparator = new LetterIndexComparator();
        confirmCount = (TextView) findViewById(R.id.confirm_coun);
        invitationsList = (ListView) findViewById(R.id.invitations_list);

        findViewById(R.id.confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirmCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Hidden until at least one row is checked.
        confirmCount.setVisibility(View.GONE);


        invitationsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Rows whose invitaion_text view is visible are left as they are; only the other
                // rows can be toggled.
                int dayQrue = view.findViewById(R.id.invitaion_text).getVisibility();
                if (View.VISIBLE != dayQrue) {
                    ListViewHolder holder = (ListViewHolder) view.getTag();
                    holder.checkBox.toggle();
                    // Stores the new state in the adapter's static map, keyed by list position;
                    // the share click reads it back from there.
                    ContactSelectAdapter.getCheckedStates().put(position,
                            holder.checkBox.isChecked());
                    if (holder.checkBox.isChecked()) {
                        selectedCount++;
                    } else {
                        selectedCount--;
                    }
                    // For example, after two checks and one uncheck the count is 1 and the view
                    // reads share "(1)"; at 0 it hides again.
                    if (selectedCount > 0) {
                        confirmCount.setVisibility(View.VISIBLE);

                        confirmCount.setText(getString(R.string.share) + "(" + selectedCount + ")");
                    } else {
                        confirmCount.setVisibility(View.GONE);

                        confirmCount.setText(getString(R.string.share));
                    }
                }

            }
        });

        // Replaces the finish-only listener set earlier, because a view holds a single click
        // listener; from here on the view sends invitations.
        confirmCount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //indicates which friends is selected.
                HashMap<Integer, Boolean> eggs = ContactSelectAdapter.getCheckedStates();
                // Walks keys 0 to size-1 of the checked-state map and looks up each checked key in
                // contacts at the same index.
                for (int i = 0; i < eggs.size(); i++) {
                    if (eggs.get(i)) {
                        String id = contacts.get(i).id;
                        // Each invitation runs as its own task, and onResult ignores the result.
                        new RxTask<Void>() {

                            @Override
                            public void work(Subscriber<? super Void> subscriber) throws Throwable {
                                SingletonCache.getInstance(MemberInteractor.class).createFmreadInvitation(readmeId, id);
                                subscriber.onNext(null);
                            }

                            @Override
                            public void onResult(Void object) {

                            }
                        }.execute();
                    }
                }
                // The success dialog is shown right after the tasks are started, not after they
                // complete.
                final InvitereadmeActivity activity = InvitereadmeActivity.this;
                String message = activity.getString(R.string.Sharesuccess);
                final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.alertdialog_activity);

                TextView tips = (TextView) window.findViewById(R.id.alerdialg_text);
                tips.setText(message);
                // Only the confirm button is kept, so the dialog can be closed only through it.
                window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                TextView textView = (TextView) window.findViewById(R.id.queren);
                textView.setText(R.string.Knowthe);
                window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.loadInvitees(readmeId);
                        dialog.dismiss();
                        activity.finish();
                    }
                });
            }
        });
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (adapter == null) return;
                // Jumps to the first row of the touched letter's section; -1 means there is no
                // such section and the list stays put. Before the first load the adapter is null
                // and the touch is ignored.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    invitationsList.setSelection(position);
                }
            }
        });

        loadInvitees(readmeId);
        ((TextView) findViewById(R.id.invitation_tpis)).setText(R.string.Invitefriendstopractice);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InvitereadmeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InvitereadmeActivity");
        MobclickAgent.onPause(this);
    }


    /**
     * Rebuilds the list for the given id. The friend request starts only after the invited ids are
     * parsed, so inviteIds is filled before the adapter is built from it.
     */
    public final void loadInvitees(final String id) {
        new RxTask<String>() {

            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                Result<JSONArray> resultIvations = SingletonCache.getInstance(MemberInteractor.class)
                        .inviteToFmread(id);
                String ivationResu = null;
                if (resultIvations.success) {
                    ivationResu = resultIvations.data.toString();
                }
                // Emits null when the request fails, and onResult treats null as an empty array.
                subscriber.onNext(ivationResu);
                LogUtil.logError("____148________", ivationResu + "_____");

            }

            @Override
            public void onResult(String s) {
                try {
                    // A JSONException in either step leaves the current list and adapter as they
                    // were. A failed request counts as no one invited yet.
                    JSONArray ids = new JSONArray(s == null ? "[]" : s);
                    // Cleared only after the parse succeeds, so a malformed reply keeps the
                    // previous ids.
                    inviteIds.clear();
                    for (int i = 0; i < ids.length(); i++) {
                        String member = ids.getString(i);
                        inviteIds.add(member.toString());
                    }


                    new RxTask<String>() {

                        @Override
                        public void work(Subscriber<? super String> subscriber) throws Throwable {
                            Result<JSONArray> result = SingletonCache.getInstance(MemberInteractor.class).getFriends();
                            String friedns = null;
                            if (result.success) {
                                friedns = result.data.toString();
                            }
                            subscriber.onNext(friedns);
                        }

                        @Override
                        public void onResult(String s) {

                            // inviteIds 已邀请的的用户ID
                            // invitees 所有的人
                            if (s == null) {
                                // A failed friend request leaves the current list and adapter
                                // untouched.
                                return;
                            }
                            try {
                                JSONArray array = new JSONArray(s);
                                invitees.clear();


                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    HashMap<String, Object> contactItem = new HashMap<String, Object>();
                                    // optString turns a missing summary into "". A missing avatar,
                                    // id or nickname makes getString throw, which aborts the
                                    // rebuild before a new adapter is set.
                                    contactItem.put("summary", item.optString("summary"));
                                    contactItem.put("avatar", item.getString("avatar"));
                                    contactItem.put("id", item.getString("id"));
                                    contactItem.put("nickname", item.getString("nickname"));
                                    invitees.add(contactItem);
                                }


                                List<ShieldingItem> contacts = new ArrayList<ShieldingItem>();


                                for (int i = 0; i < invitees.size(); i++) {
                                    ShieldingItem contactTem = new ShieldingItem();
                                    HashMap<String, Object> map = invitees.get(i);
                                    contactTem.name = map.get("nickname").toString();

                                    String pinyin = pinyinHelper.toPinyin(map.get("nickname").toString());
                                    // Appending "#" keeps substring(0,1) valid when the pinyin is
                                    // empty. For example, "zhang" gives "Z". An empty pinyin or a
                                    // leading digit gives a non-letter, so the catalog becomes
                                    // "#".
                                    String sortString = (pinyin + "#").substring(0, 1).toUpperCase();
                                    if (sortString.matches("[A-Z]")) {
                                        contactTem.catalog = sortString.toUpperCase();
                                    } else {
                                        contactTem.catalog = "#";
                                    }
                                    contactTem.avatar = map.get("avatar").toString();
                                    contactTem.id = map.get("id").toString();
                                    contacts.add(contactTem);

                                }
                                InvitereadmeActivity.this.contacts = contacts;
                                // Sorting with the comparator groups rows by catalog for the side
                                // bar, while invitees itself stays in server order.
                                Collections.sort(InvitereadmeActivity.this.contacts, comparator);
                                // Each load builds a new adapter from the unsorted invitees plus
                                // inviteIds. Its contacts field is then set to the sorted list,
                                // and sharing is turned off.
                                InvitereadmeActivity.this.adapter = new ContactSelectAdapter(
                                        InvitereadmeActivity.this, invitees, inviteIds);
                                InvitereadmeActivity.this.adapter.contacts = InvitereadmeActivity.this.contacts;
                                InvitereadmeActivity.this.adapter.canShare = false;
                                InvitereadmeActivity.this.invitationsList.setAdapter(adapter);
                                adapter.notifyDataSetChanged();


                            } catch (JSONException e) {
                                // 数据格式错误时忽略
                            }
                        }
                    }.execute();
                } catch (JSONException e) {
                    // 数据格式错误时忽略
                }
            }
        }.execute();
    }
}
