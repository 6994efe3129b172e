/*
 * Shows the user's friends as a checkable, letter-indexed list and sends translation invitations
 * for the item given by the "id" extra. On create, a background task fetches the ids already
 * invited for that target, and inside its work step starts a second task that fetches the friend
 * list. Each result is parsed separately; both feed ContactSelectAdapter, which receives the
 * friend maps, the invitedIds list and a sorted list of ShieldingItem entries. Row taps toggle
 * checks kept in the adapter's static checked-state map and in selectedCount. The count button
 * sends one invitation request per checked row, then shows a notice dialog that closes the screen.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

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
 * 邀请翻译
 */
public class InvitationTandlationActivity extends TalkeerBaseActivity {

    public static List<HashMap<String, Object>> selectedFriends = new ArrayList<>();
    /**
     * Raw friend records in server order, each a map with summary, avatar, id and nickname. Row
     * click positions index into this list.
     */
    List<HashMap<String, Object>> friends = new ArrayList<>();
    ListView listView;
    /**
     * Number of rows currently checked; it drives the label and visibility of confirmCountView.
     */
    int selectedCount;
    TextView confirmCountView;
    ContactSelectAdapter adapter;
    LetterIndexComparator letterComparator;
    /**
     * Friend entries with a catalog letter, sorted by letterComparator; null until the friend list
     * has loaded.
     */
    List<ShieldingItem> contactItems;
    PinyinHelper pinyinUtil;
    private TextView dialogText;
    private SideBar sideBar;
    /**
     * Filled in place by the invited-ids task; it is the same list object passed to the adapter
     * constructor.
     */
    List<String> invitedIds = new ArrayList<>();
    String targetId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitefriends);
        // Target of the invitations, sent with each request and used to fetch the already-invited
        // ids.
        targetId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.invitation_tpis)).setText(R.string.Invitefriendstotranslate);
        pinyinUtil = PinyinHelper.getInstance();
        letterComparator = new LetterIndexComparator();
        confirmCountView = (TextView) findViewById(R.id.confirm_coun);
        listView = (ListView) findViewById(R.id.invitations_list);

        // Cancel closes the screen without sending anything.
        findViewById(R.id.confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvitationTandlationActivity.this.finish();
            }
        });

        confirmCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvitationTandlationActivity.this.finish();
            }
        });

        // Stays hidden until at least one row is checked.
        confirmCountView.setVisibility(View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> friendProfile = friends.get(position);
                TextView invitationView = (TextView) view.findViewById(R.id.invitaion_text);

                // Rows whose invitation label is visible, and empty profile maps, cannot be
                // selected.
                if (invitationView.getVisibility() == View.VISIBLE || friendProfile.size() <= 0) {
                    return;
                }

                ListViewHolder holder = (ListViewHolder) view.getTag();
                holder.checkBox.toggle();
                // The check state is stored by row position in the adapter's static map, which the
                // invite button later reads.
                ContactSelectAdapter.getCheckedStates().put(position, holder.checkBox.isChecked());
                if (holder.checkBox.isChecked()) {
                    selectedCount++;
                } else {
                    selectedCount--;
                }
                // For example, checking two rows shows the invite label followed by "(2)", and
                // unchecking both hides the button again.
                if (selectedCount > 0) {
                    confirmCountView.setVisibility(View.VISIBLE);
                    confirmCountView.setText(getString(R.string.invite) + "(" + selectedCount + ")");
                } else {
                    confirmCountView.setVisibility(View.GONE);
                    confirmCountView.setText(getString(R.string.invite));
                }
            }
        });

        confirmCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks positions 0 to size-1 of the checked-state map and, for each true entry,
                // takes the id at the same index in contactItems.
                HashMap<Integer, Boolean> selectedStates = ContactSelectAdapter.getCheckedStates();

                for (int i = 0; i < selectedStates.size(); i++) {
                    if (selectedStates.get(i)) {
                        final String id = contactItems.get(i).id;
                        // Each checked friend gets its own request, and onResult does nothing. The
                        // notice dialog below opens without waiting for these requests.
                        new RxTask<Void>() {
                            @Override
                            public void work(Subscriber<? super Void> subscriber) throws Throwable {
                                SingletonCache.getInstance(MemberInteractor.class).createTranslationInvitation(targetId, id);
                                subscriber.onNext(null);
                            }

                            @Override
                            public void onResult(Void aVoid) {

                            }
                        }.execute();
                    }
                }
                final InvitationTandlationActivity activity = InvitationTandlationActivity.this;
                String info = getString(R.string.Invitationletterissued);
                AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.alertdialog_activity);
                ((TextView) window.findViewById(R.id.alerdialg_text)).setText(info);
                // Only the confirm button is kept; pressing it dismisses the dialog and finishes
                // the activity.
                window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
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
                // 该字母首次出现的位置
                if (adapter == null) return;
                // Looks up the first row for the touched letter's first character. A result of -1
                // means no row falls under that letter, so the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }

            }
        });
        new RxTask<String>() {
            @Override
            public void onResult(String s) {
                // A failed inviteToTranslation call yields null, and invitedIds is left unchanged.
                if (s == null) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    invitedIds.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        String id = jsonArray.getString(i);
                        invitedIds.add(id.toString());
                    }
                    // The adapter does not exist yet if the friend list has not arrived. When it
                    // is built later, it receives this same list.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                // The friend-list task is started from inside this work step, before the invited
                // ids are emitted to this task's onResult.
                Result result = SingletonCache.getInstance(MemberInteractor.class).inviteToTranslation(targetId);
                String invitedFriendsJson = result.success ? result.data.toString() : null;
                final InvitationTandlationActivity activity = InvitationTandlationActivity.this;

                new RxTask<String>() {
                    @Override
                    public void onResult(String s) {
                        if (s == null) {
                            return;
                        }
                        try {
                            JSONArray jsonArray = new JSONArray(s);
                            // Cleared first so the list holds only this response.
                            friends.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject user = jsonArray.getJSONObject(i);
                                HashMap<String, Object> mp = new HashMap<>();
                                // summary is optional through optString. A missing avatar, id or
                                // nickname throws JSONException, which is caught below before any
                                // adapter is built.
                                mp.put("summary", user.optString("summary"));
                                mp.put("avatar", user.getString("avatar"));
                                mp.put("id", user.getString("id"));
                                mp.put("nickname", user.getString("nickname"));
                                friends.add(mp);
                            }
                            List<ShieldingItem> items = new ArrayList<>();

                            for (int i = 0; i < friends.size(); i++) {
                                ShieldingItem item = new ShieldingItem();
                                HashMap<String, Object> arr = friends.get(i);
                                item.name = arr.get("nickname").toString();
                                // Appending "#" keeps the string non-empty, so substring(0, 1)
                                // works even when toPinyin returns "". For example, a result
                                // starting with "z" gives catalog "Z", while a digit or an empty
                                // result gives "#".
                                String pinyin = (pinyinUtil.toPinyin(arr.get("nickname").toString()) + "#").substring(0, 1).toUpperCase();
                                if (pinyin.matches("[A-Z]")) {
                                    item.catalog = pinyin.toUpperCase();
                                } else {
                                    item.catalog = "#";
                                }
                                item.avatar = arr.get("avatar").toString();
                                item.id = arr.get("id").toString();
                                items.add(item);
                            }
                            contactItems = items;
                            // Only contactItems is sorted; friends keeps the server order.
                            Collections.sort(contactItems, letterComparator);
                            // The new adapter gets friends, invitedIds and the sorted items.
                            // Setting it on the ListView replaces any earlier adapter.
                            adapter = new ContactSelectAdapter(activity, friends, invitedIds);
                            adapter.contacts = contactItems;
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void work(Subscriber<? super String> subscriber) throws Throwable {
                        Result result = SingletonCache.getInstance(MemberInteractor.class).getFriends();
                        // A failed call yields null, which the matching onResult ignores.
                        String json = result.success ? result.data.toString() : null;
                        subscriber.onNext(json);
                    }
                }.execute();
                subscriber.onNext(invitedFriendsJson);
            }

        }.execute();
    }

    /**
     * Analytics page start and resume are paired with the page end and pause calls in onPause,
     * under this activity's name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InvitationTandlationActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InvitationTandlationActivity");
        MobclickAgent.onPause(this);
    }

}
