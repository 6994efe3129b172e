/*
 * Shows the user's friends as a letter-indexed, checkable list and sends one invitation per
 * checked friend for the id passed in the intent extra "id". onCreate wires the views and calls
 * loadContacts, which fetches two things in the background: a list of names for invitedNames (from
 * inviteToArticle) and the friend list (from getFriends). The friend list becomes sorted
 * ShieldingItem rows inside a new ContactSelectAdapter, which also receives invitedNames. Row taps
 * toggle check boxes whose states live in ContactSelectAdapter's static map and keep selectedCount
 * in step. The invite button reads that map, fires a request per checked index, and then shows a
 * dialog that closes the screen.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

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

public class InvitefriendsActivity extends TalkeerBaseActivity {
    /**
     * Number of rows currently checked. It starts at 0, is changed only by row taps, and decides
     * whether the invite button is shown and what count its label carries.
     */
    int selectedCount;
    PinyinHelper pinyinHelper;
    /**
     * Rows built from the friend list and sorted by pinyinComparator; the invite handler uses the
     * checked-state keys as indexes into this list.
     */
    List<ShieldingItem> contactItems;
    /**
     * comparator for pinyin
     */
    LetterIndexComparator pinyinComparator;
    private SideBar sideBar;
    private TextView dialogText;
    /**
     * Friend entries from getFriends in server order, each a map with summary, avatar, id and
     * nickname; row taps look entries up here by list position.
     */
    List<HashMap<String, Object>> contacts = new ArrayList<>();
    /**
     * Strings parsed from the inviteToArticle response. The list is cleared and refilled on each
     * load and is passed to every new adapter.
     */
    List<String> invitedNames = new ArrayList<>();
    ListView invitationsList;
    ContactSelectAdapter adapter;
    public static List<HashMap<String, Object>> friendsCache = new ArrayList<>();
    /**
     * Id from the launching intent; it is sent with the inviteToArticle query and with every
     * invite request.
     */
    String targetId = "";
    TextView inviteButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitefriends);
        targetId = getIntent().getStringExtra("id");
        pinyinHelper = PinyinHelper.getInstance();
        pinyinComparator = new LetterIndexComparator();
        // Starts the background load early; its callbacks set the adapter on invitationsList once
        // data arrives.
        loadContacts(targetId);
        inviteButton = (TextView) findViewById(R.id.confirm_coun);
        invitationsList = (ListView) findViewById(R.id.invitations_list);
        findViewById(R.id.confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvitefriendsActivity.this.finish();
            }
        });

        // This listener only closes the screen, and the second setOnClickListener call further
        // down replaces it before any click can reach it.
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvitefriendsActivity.this.finish();
            }
        });
        // Kept hidden until at least one row is checked.
        inviteButton.setVisibility(View.GONE);
        invitationsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final HashMap<String, Object> friend = contacts.get(position);
                // Rows whose invitation text is visible are skipped, so they cannot be checked or
                // counted.
                if (((TextView) view.findViewById(R.id.invitaion_text)).getVisibility() != View.VISIBLE) {
                    if (friend.size() > 0) {
                        ListViewHolder holder = (ListViewHolder) view.getTag();
                        holder.checkBox.toggle();
                        // The new state is stored in the adapter's static map under the list
                        // position, which is the map the invite handler walks.
                        ContactSelectAdapter.getCheckedStates().put(position, holder.checkBox.isChecked());
                        if (holder.checkBox.isChecked()) {
                            selectedCount++;
                        } else {
                            selectedCount--;
                        }
                        // Example: checking two rows and unchecking one leaves selectedCount at 1,
                        // so the button stays visible with the invite label followed by "(1)";
                        // unchecking that last one hides it again.
                        if (selectedCount > 0) {
                            inviteButton.setVisibility(View.VISIBLE);
                            inviteButton.setText(getString(R.string.invite) + "(" + selectedCount + ")");
                        } else {
                            inviteButton.setVisibility(View.GONE);
                            inviteButton.setText(getString(R.string.invite));
                        }
                    }
                }
            }
        });

        // Replaces the finish-only listener set above, so a click sends invitations instead of
        // just closing.
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<Integer, Boolean> checkedStates = ContactSelectAdapter.getCheckedStates();
                // Walks keys 0 to size-1 of the checked map and treats each key holding true as an
                // index into contactItems. Each checked friend gets its own background
                // getLangShowVideoPage call with targetId; the results are ignored and the dialog
                // below opens without waiting for them.
                for (int i = 0; i < checkedStates.size(); i++) {
                    if (checkedStates.get(i)) {
                        final String id = contactItems.get(i).id;

                        new RxTask() {
                            @Override
                            public void work(Subscriber subscriber) throws Throwable {
                                SingletonCache.getInstance(MemberInteractor.class).getLangShowVideoPage(targetId, id);
                                subscriber.onNext(null);
                            }

                            @Override
                            public void onResult(Object data) {
                            }
                        }.execute();

                    }
                }
                final InvitefriendsActivity activity = InvitefriendsActivity.this;
                String string = getString(R.string.Invitationletterissued);
                // Built with the shared custom dialog layout; outside touches do not close it and
                // the cancel button is hidden, so the confirm button is the only button shown.
                final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.alertdialog_activity);
                TextView txt1 = (TextView) window.findViewById(R.id.alerdialg_text);
                txt1.setText(string);
                window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reloads the lists, then dismisses the dialog and closes the activity.
                        loadContacts(targetId);
                        dialog.dismiss();
                        activity.finish();

                    }
                });
            }
        });


        sideBar = (SideBar) this.findViewById(R.id.sidrbar);
        dialogText = (TextView) this.findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        // Set the sidebar touch listener
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The position of the first item in the list that rolls to the selected letter
                if (adapter == null) {
                    return;
                }
                // A letter with no matching row gives -1, and the list is then left where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    invitationsList.setSelection(position);
                }

            }
        });
        ((TextView)findViewById(R.id.invitation_tpis)).setText(R.string.Invitefriendscorrectionsorcomments);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here must match the one passed to onPageEnd in onPause so the two calls
        // pair up in the statistics.
        MobclickAgent.onPageStart("InvitefriendsActivity"); // page statistics
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InvitefriendsActivity");
        MobclickAgent.onPause(this);
    }


    /**
     * Runs two background tasks. The outer one asks inviteToArticle for the names list and, from
     * inside its work, starts an inner task that asks getFriends for the friends. Each onResult
     * parses a JSON array string; a null payload (a failed request) or a parse error leaves the
     * current state untouched.
     */
    public final void loadContacts(String targetId) {
        final String finalId = targetId;
        new RxTask() {
            @Override
            public void onResult(Object data) {
                // The string that work emitted arrives here as data.
                String invitedFriend_str = (String) data;
                if (invitedFriend_str == null) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(invitedFriend_str);
                    invitedNames.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String invitedName = jsonArray.getString(i);
                        invitedNames.add(invitedName.toString());
                    }
                    // The adapter may not exist yet if the friend list has not arrived; in that
                    // case the adapter built later is handed invitedNames instead.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {

                // friends_str stays null when the request fails, which makes onResult above return
                // without changes.
                final Result friends = SingletonCache.getInstance(MemberInteractor.class).inviteToArticle(finalId);
                String friends_str = null;
                if (friends.success) {
                    friends_str = friends.data.toString();
                }
                final InvitefriendsActivity activity = InvitefriendsActivity.this;
                // Nested task that loads the friend list and rebuilds the adapter from it.
                new RxTask() {
                    @Override
                    public void onResult(Object data) {
                        String data_str = (String) data;
                        if (data_str == null) {
                            return;
                        }
                        try {
                            JSONArray jsonArray = new JSONArray(data_str);
                            // Cleared only after the array parses. If any entry lacks avatar, id
                            // or nickname, getString throws. The adapter is then not rebuilt, and
                            // contacts keeps only the entries before the bad one.
                            activity.contacts.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                HashMap<String, Object> map1 = new HashMap<>();
                                map1.put("summary", jo.optString("summary"));
                                map1.put("avatar", jo.getString("avatar"));
                                map1.put("id", jo.getString("id"));
                                map1.put("nickname", jo.getString("nickname"));
                                activity.contacts.add(map1);
                            }
                            List<ShieldingItem> mContactItems = new ArrayList<>();
                            for (int i = 0; i < activity.contacts.size(); i++) {
                                ShieldingItem contact = new ShieldingItem();
                                HashMap<String, Object> map1 = activity.contacts.get(i);
                                contact.name = map1.get("nickname").toString();
                                // Appending "#" means an empty pinyin result still yields one
                                // character. Example: pinyin "wang" gives "w", uppercased to
                                // section "W"; a leading digit such as "7" fails the A-Z test and
                                // is filed under "#".
                                String catalog = (pinyinHelper.toPinyin(map1.get("nickname").toString()) + "#").substring(0, 1);
                                if (catalog.toUpperCase().matches("[A-Z]")) {
                                    contact.catalog = catalog.toUpperCase();
                                } else {
                                    contact.catalog = "#";
                                }
                                contact.avatar = map1.get("avatar").toString();
                                contact.id = map1.get("id").toString();
                                mContactItems.add(contact);
                            }
                            activity.contactItems = mContactItems;
                            // Sorts the rows by section so the sidebar can map letters to
                            // positions.
                            Collections.sort(activity.contactItems, activity.pinyinComparator);
                            // The adapter is built with the unsorted contacts, and its contacts
                            // field is then set to the sorted contactItems on the next line.
                            activity.adapter = new ContactSelectAdapter(activity, activity.contacts, activity.invitedNames);
                            activity.adapter.contacts = activity.contactItems;
                            activity.invitationsList.setAdapter(activity.adapter);
                            activity.adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void work(Subscriber subscriber) throws Throwable {
                        Result result = SingletonCache.getInstance(MemberInteractor.class).getFriends();
                        String data = null;
                        if (result.success) {
                            data = result.data.toString();
                        }
                        subscriber.onNext(data);
                    }
                }.execute();
                // Emitted after the inner task is started, so which of the two onResult callbacks
                // runs first depends on how the two requests finish.
                subscriber.onNext(friends_str);
            }
        }.execute();
    }

}
