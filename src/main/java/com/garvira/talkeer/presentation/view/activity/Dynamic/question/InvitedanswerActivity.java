/*
 * Lets the user pick friends to invite to answer a question, whose id comes from the launching
 * intent's "id" extra. onCreate wires the views and then, when the id is usable, loads the
 * already-invited user ids and the friend list on background RxTasks. The friend result refills
 * friendList, builds letter-tagged ShieldingItem entries sorted by comparator, and installs a
 * ContactSelectAdapter. Row clicks toggle checkboxes whose states live in ContactSelectAdapter's
 * shared checked-state map, keyed by row position. The invite button walks that map to send one
 * createQaInvitation call per checked position, then shows a confirmation dialog that closes the
 * activity.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.ContactSelectAdapter;
import com.garvira.talkeer.presentation.view.adapter.ListViewHolder;
import com.garvira.talkeer.presentation.view.widget.SideBar;
import com.garvira.talkeer.util.LetterIndexComparator;
import com.garvira.talkeer.util.PinyinHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class InvitedanswerActivity extends TalkeerBaseActivity {
    TextView inviteButton;
    ListView invitationList;
    /**
     * Running count of checked rows, raised or lowered on each toggle; the invite button is
     * visible only while it is above zero.
     */
    int selectedCount;
    ContactSelectAdapter adapter;
    public static List<HashMap<String, Object>> invitedFriends = new ArrayList();
    /**
     * Contacts built from friendList and sorted by letter; the invite handler reads the id to
     * invite from here by checked position.
     */
    List<ShieldingItem> sortedContacts;
    LetterIndexComparator comparator;
    PinyinHelper pinyinHelper;
    List<HashMap<String, Object>> friendList = new ArrayList();
    /**
     * Starts empty and is replaced by the intent extra in onCreate; nothing is loaded unless
     * CommonUtils.isUsableString accepts it.
     */
    String questionId="";
    /**
     * Ids of users already invited to this question, refilled from the inviteToQa result and
     * passed to the adapter.
     */
    List<String> invitedIds = new ArrayList();
    private TextView letterDialog;
    private SideBar sideBar;


    @Override
    public void onResume() {
        super.onResume();
        // The page name here matches the one passed in onPause, so the analytics start and end
        // events pair up for this page.
        MobclickAgent.onPageStart("InvitedanswerActivity");
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InvitedanswerActivity");
        MobclickAgent.onPause(this);
    }


    @Override
    public void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invitedanswer);

        questionId=getIntent().getStringExtra("id");

        pinyinHelper = PinyinHelper.getInstance();
        comparator = new LetterIndexComparator();
        ((TextView) findViewById(R.id.invitation_tpis)).setText(R.string.Invitefriendstoanswer);

        inviteButton = (TextView) findViewById(R.id.confirm_coun);
        invitationList = (ListView) findViewById(R.id.invitations_list);
        findViewById(R.id.confirm_cancel).setOnClickListener(v -> finish());
        // A view keeps only its last click listener, so this one is replaced by the listener set
        // further down in onCreate.
        inviteButton.setOnClickListener(v -> finish());

        // Hidden until at least one row is checked.
        inviteButton.setVisibility(View.GONE);
        invitationList.setOnItemClickListener((parent,  view, position, id) -> {
                HashMap<String, Object> map = friendList.get(position);
                // A row whose invitaion_text view is showing cannot be toggled, and the click is
                // ignored.
                if (view.findViewById(R.id.invitaion_text).getVisibility() == View.VISIBLE)
                    return;
                if (map.size() > 0) {
                    ListViewHolder viewHodler = (ListViewHolder) view.getTag();
                    viewHodler.checkBox.toggle();
                    // The new state goes into the adapter's shared map under this row position,
                    // which is what the invite handler later walks.
                    ContactSelectAdapter.getCheckedStates().put(position, viewHodler.checkBox.isChecked());
                    if (viewHodler.checkBox.isChecked()) {
                        selectedCount += 1;
                    } else {
                        selectedCount -= 1;
                    }
                    if (selectedCount > 0) {
                        inviteButton.setVisibility(View.VISIBLE);

                        // With three rows checked, the button shows the invite string followed by
                        // "(3)".
                        inviteButton.setText(getString(R.string.invite) + "(" + selectedCount + ")");
                    } else {
                        inviteButton.setVisibility(View.GONE);
                        inviteButton.setText(getString(R.string.invite));
                    }
                }
        });

        // Kept so the nested listeners and the dialog can refer to the activity directly.
        InvitedanswerActivity  activity=this;

        inviteButton.setOnClickListener(v -> {

                final HashMap<Integer, Boolean> map = ContactSelectAdapter.getCheckedStates();
                // Walks keys 0 up to the map's size and sends an invitation for each position
                // mapped to true. Each invitation runs on its own RxTask, and its result is
                // ignored.
                for (int i = 0; i < map.size(); i++) {
                    if (map.get(i)) {
                        final String id= sortedContacts.get(i).id;
                        new RxTask() {

                            @Override
                            public void work(Subscriber subscriber) throws Throwable {
                                SingletonCache.getInstance(MemberInteractor.class).createQaInvitation(questionId, id);
                                subscriber.onNext(null);
                            }

                            @Override
                            public void onResult(Object result) {
                            }
                        }.execute();
                    }
                }
            // The dialog is shown right after the tasks are started, without waiting for any of
            // them to finish.
            AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
            String toOtherUsersStr = getString(R.string.Invitationletterissued);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.alertdialog_activity);
            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(toOtherUsersStr);
            // Hides the dialog's second button, so the confirm button is the only way out and it
            // also finishes this activity; outside touches were disabled above.
            window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
            window.findViewById(R.id.queren).setOnClickListener(v2 -> {
                dialog.dismiss();
                activity.finish();
            });
        });

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        letterDialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(letterDialog);

        sideBar.setOnTouchingLetterChangedListener(
            new SideBar.OnTouchingLetterChangedListener() {

                @Override
                public void onTouchingLetterChanged(String s) {
                    // Letters touched before the friend list has loaded are ignored.
                    if (adapter == null) return;
                    int position = adapter.getPositionForSection(s.charAt(0));
                    // A position of -1 leaves the list where it is.
                    if (position != -1) {
                        invitationList.setSelection(position);
                    }
                }
            });



        // Without a usable question id nothing is loaded, and the list stays without an adapter.
        if (CommonUtils.isUsableString(questionId)) {

            // 读取已邀请的用户
            new RxTask() {

                @Override
                public void work(Subscriber subscriber) throws Throwable {
                    final Result result = SingletonCache.getInstance(MemberInteractor.class).inviteToQa(questionId);
                    // A failed call yields null, which makes onResult below skip the invited-id
                    // refresh.
                    String data = result.success? result.data.toString() : null;
                    // 读取好友列表
                    InvitedanswerActivity activity = InvitedanswerActivity.this;

                    // The friends request is started inside this work method before the invited
                    // ids are emitted, so this code does not order the two onResult calls. The
                    // adapter null check further down covers ids arriving first.
                    new RxTask() {

                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            Result result = SingletonCache.getInstance(MemberInteractor.class).getFriends();
                            // Null on failure, so onResult returns early and leaves the list as it
                            // was.
                            subscriber.onNext(result.success ? result.data.toString() : null);
                        }

                        @Override
                        public void onResult(Object result) {

                            String data = (String) result;
                            if (data == null) {
                                return;
                            }
                            try {
                                // If this throws, friendList and the adapter are left untouched. A
                                // missing avatar, id or nickname in any entry aborts the rest of
                                // the block after friendList has been partly refilled, and no
                                // adapter is set.
                                JSONArray array = new JSONArray(data);
                                friendList.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    HashMap<String, Object> friendMap = new HashMap<String, Object>();
                                    friendMap.put("summary", obj.optString("summary"));
                                    // Unlike summary, which optString turns into an empty string
                                    // when absent, avatar, id and nickname are read with getString
                                    // and so are required.
                                    friendMap.put("avatar", obj.getString("avatar"));
                                    friendMap.put("id", obj.getString("id"));
                                    friendMap.put("nickname", obj.getString("nickname"));
                                    friendList.add(friendMap);
                                }
                                // 依据会话名称首字母排序
                                List<ShieldingItem> contacts = new ArrayList<ShieldingItem>();
                                for (int i = 0; i < friendList.size(); i++) {
                                    ShieldingItem contact = new ShieldingItem();
                                    HashMap<String, Object> friend = friendList.get(i);
                                    contact.name = friend.get("nickname").toString();
                                    String pinyin = pinyinHelper.toPinyin(friend.get("nickname").toString());
                                    // Appending "#" keeps substring valid on an empty pinyin. For
                                    // example, "zhang" gives "Z" and "" gives "#", while "3d"
                                    // gives "3", which fails the A-Z test and falls to "#".
                                    String catalog = (pinyin + "#").substring(0, 1).toUpperCase();
                                    if (catalog.matches("[A-Z]")) {
                                        contact.catalog = catalog.toUpperCase();
                                    } else {
                                        contact.catalog = "#";
                                    }
                                    contact.avatar = friend.get("avatar").toString();
                                    contact.id = friend.get("id").toString();
                                    contacts.add(contact);
                                }
                                // sortedContacts and the local list are the same object, so the
                                // in-place sort below orders both.
                                sortedContacts = contacts;
                                // 排序
                                Collections.sort(sortedContacts, comparator);
                                // invitedIds is passed as it stands at this moment and may still
                                // be empty if the invited-id result has not come back yet.
                                adapter = new ContactSelectAdapter(InvitedanswerActivity.this, friendList
                                        , invitedIds);
                                adapter.contacts = sortedContacts;
                                adapter.canShare = true;
                                invitationList.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                            }
                        }
                    }.execute();

                    // Emits the invited-id JSON, or null on failure, to onResult below.
                    subscriber.onNext(data);
                }

                @Override
                public void onResult(Object result) {
                    String data = (String) result;
                    if (data == null) {
                        return;
                    }
                    try {
                        JSONArray array = new JSONArray(data);
                        // Cleared before refilling so a repeated result does not duplicate ids; a
                        // JSON error midway leaves the list partly filled.
                        invitedIds.clear();
                        for (int i = 0; i < array.length(); i++) {
                            String invitedId = array.getString(i);
                            invitedIds.add(invitedId.toString());
                        }
                        // Redraws only if the friend result has already created the adapter.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                    }
                }
            }.execute();
        }
    }


}
