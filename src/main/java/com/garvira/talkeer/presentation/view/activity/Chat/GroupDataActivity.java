/*
 * Shows a chat group's profile: its name, a tabbed pager of info, members and optional settings, a
 * join prompt, and a menu to share or report. onCreate reads the id, name and avatar into static
 * fields. It then loads the member limit into MainPresenter.maxGroupCount and, after that, counts
 * the members to choose the subtitle. Joining goes OnGroupAdd, then a confirm dialog that receives
 * this activity's handler, then handler message 99999, then joinGroup, then message 10001, which
 * reloads the group details. The handler is also published through Constants.handler so that other
 * code can post to it while this activity lives.
 */
package com.garvira.talkeer.presentation.view.activity.Chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.GroupInfoBinding;
import com.garvira.talkeer.presentation.base.MainPresenter;
import com.garvira.talkeer.presentation.chat.member.GroupDataPresenter;
import com.garvira.talkeer.presentation.chat.member.GroupMemberCountLoader;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.groupinfo.GroupInfoFragment;
import com.garvira.talkeer.presentation.view.activity.Chat.groupinfo.GroupMembersFragment;
import com.garvira.talkeer.presentation.view.activity.Chat.groupinfo.GroupSettingsFragment;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscriber;

public class GroupDataActivity extends TalkeerBaseActivity<GroupDataPresenter, GroupInfoBinding>{
	/**
	 * These are static, so every new instance overwrites them and other classes can read the group
	 * currently open. groupInfo and groupExtra are not assigned anywhere in this class.
	 */
	public static String groupId, groupName, groupAvatar, groupInfo, groupExtra;
    public static boolean hasSettingsTab;
    List<Fragment> fragments;
    private GroupPagerAdapter pagerAdapter;
    /**
     * Stays 0 until the member page loads, so until then OnGroupAdd treats the group as having
     * room.
     */
    int memberCount=0;
    public static int joinedGroupCount;
    /**
     * Runs on the thread that created the activity, so its cases may touch views and start
     * activities directly.
     */
    public Handler handler = new Handler() {
        public final void handleMessage(Message message) {
            switch(message.what)
            {
                // reload the group details
                case 10001:
                    getViewModel().loadGroupInfo();
                    break;

                // joining was confirmed: check the member limit, then join
                case 99999:
                    // The limit is checked again at join time because both values may have loaded
                    // after the dialog opened; with a limit of 500 and 500 members, the alert
                    // shows "500" and no join is attempted.
                    if(memberCount>= MainPresenter.maxGroupCount)
                    {
                        showAlert(String.format(getString(R.string.Sorrynomorememberisadmittedastherearealready500members),MainPresenter.maxGroupCount+""));
                        return;
                    }
                    new RxTask<Object>() {
                        @Override
                        public void work(Subscriber sub) throws Throwable {
                            // Runs inside work(), off the result callback; onResult only fires
                            // after joinGroup returns and onNext is called.
                            SingletonCache.getInstance(MemberInteractor.class).joinGroup(groupId);
                            sub.onNext(null);
                        }
                        @Override
                        public void onResult(Object v) {
                            // Posting 10001 sends control back through this same handler, so the
                            // details reload on its thread.
                            handler.sendEmptyMessage(10001);
                            ToastUtils.showToastFromResource(R.string.joinedsuccessfully);
                            ChatHomeActivity.needRefresh=false;
                            Intent intent1 = new Intent(GroupDataActivity.this, GrpMsgActivity.class);
                            intent1.putExtra("id",groupId);
                            startActivity(intent1);
                        }
                    }.execute();
                    break;
            }
        }
    };

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        viewModel=new GroupDataPresenter(this);
        binding = android.databinding.DataBindingUtil.setContentView(this, R.layout.activity_group_data);
        getBinding().setPresenter(getViewModel());
        // Other code reaches this screen through Constants.handler; onDestroy clears it only if it
        // still points at this handler.
        Constants.handler = this.handler;
        groupId = getIntent().getStringExtra("id");
        groupName = getIntent().getStringExtra("name");
        groupAvatar = getIntent().getStringExtra("avatar");
        if(CommonUtils.isUsableString(groupName)){
			getBinding().groupTitles.setText(groupName);
        }

        // The list starts empty, so the pager has no pages until updateTabs fills this same list
        // object, which the adapter also holds.
        fragments = new ArrayList<>();
        pagerAdapter = new GroupPagerAdapter(getSupportFragmentManager(), fragments);
        getBinding().viewPager.setAdapter(pagerAdapter);
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
		getBinding().collapsingToolbar.setTitleEnabled(false);
		// load the member limit first, then the current member count
		new RxTask<Object>() {
			@Override
			public void work(Subscriber sub) throws Throwable {
				Result result = SingletonCache.getInstance(MemberInteractor.class)
                        .getChatroomMaxLimit();
				sub.onNext(result.success ? result.data.toString() : null);
			}
			@Override
			public void onResult(Object v) {
                String result = (String) v;
                if (CommonUtils.isUsableString(result)){
                    // result.data is parsed as a decimal int; a value such as "500" becomes the
                    // shared limit that the handler and OnGroupAdd also read.
                    MainPresenter.maxGroupCount = Integer.parseInt(result);
                    LogUtil.logError("_____maxgroupcount______", "___________" + MainPresenter.maxGroupCount);
                }
                new RxTask<Object>() {
                    @Override
                    public void work(Subscriber sub) throws Throwable {
                        // Asking for page "1" with a page size of Integer.MAX_VALUE returns every
                        // member in one page, so the array length is the member count.
                        Result result = SingletonCache.getInstance(MemberInteractor.class).getGroupMemberPage(groupId, "1", "2147483647");
                        sub.onNext(result.success ? result.data.toString() : null);
                    }
                    @Override
                    public void onResult(Object v) {
                        String groups = (String) v;
                        // A failed request, or JSON that won't parse, leaves memberCount and the
                        // subtitle as they were.
                        if (groups == null) return;
                        try {
                            JSONArray jsonArray = new JSONArray(groups);
                            memberCount = jsonArray.length();
                            // With a limit of 500, a 500-member array shows the full text and 499
                            // shows the join prompt.
                            if (memberCount >= MainPresenter.maxGroupCount) {
                                getBinding().subtitleText.setText(R.string.Fullllll);
                            } else {
                                getBinding().subtitleText.setText(R.string.Jointhegroup);
                            }
                        } catch (JSONException e) {}
                    }
                }.execute();
			}
		}.execute();
    }
    
    /**
     * Runs when the join control is tapped.
     */
    public void OnGroupAdd(View v)
    {
        // The check is strictly greater than 50, so a count of exactly 50 still passes and 51 is
        // refused.
        if (joinedGroupCount > 50){
            showAlert(getString(R.string.Nomorethan50chatroomscanbeadded));
            return;
        }
        	if(memberCount<MainPresenter.maxGroupCount){
			// The dialog gets the handler that acts on message 99999, where the join really
			// happens.
			showConfirmDialog(getString(R.string.Suretojoinachatroom), handler);
        }else{
			// When the group is full, a one-button notice is built in place; the cancel button is
			// relabeled and the confirm button is hidden.
			String allStrs = getString(R.string.Sorrythischatroomisalreadyfull);
				final AlertDialog alertdialog = new AlertDialog.Builder(this)
				.create();
		alertdialog.setCanceledOnTouchOutside(false);
		alertdialog.show();
		Window window = alertdialog.getWindow();
		window.setContentView(R.layout.alertdialog_activity);
		TextView alertText = (TextView) window.findViewById(R.id.alerdialg_text);
		alertText.setText(allStrs);
		TextView quxiaos = ((TextView) window.findViewById(R.id.quxiaos));
		quxiaos.setText(R.string.Knowthe);
		window.findViewById(R.id.quxiaos).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertdialog.dismiss();
					}
				});
		window.findViewById(R.id.queren)
				.setVisibility(View.GONE);
        }
    }

    /**
     * Group info is reloaded on every resume, and the member-count loader also runs here, so a
     * fresh launch triggers these loads as well as the ones in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        getViewModel().loadGroupInfo();
        // Page and session tracking start here and end in onPause, so the two must stay paired.
        MobclickAgent.onPageStart("GroupDataActivity");
        new GroupMemberCountLoader(getViewModel()).execute();
        MobclickAgent.onResume(this);
    }
    
    /**
     * Opens ImageActivity with key "2" and the group avatar URL as stored in the static field.
     */
    public void OnImageView(View v)
    {
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("key", "2");
        intent.putExtra("url",groupAvatar);
        startActivity(intent);
    }
    
    public void OnShars(View v)
    {
    	showMoreMenu(v);
    }

    /**
     * Builds a full-screen popup from a shared menu layout and keeps only the share and report
     * entries for this group. Tapping the dimmed backdrop, or either entry, dismisses it.
     */
    public void showMoreMenu(View v) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.home_dynamic_dialog_bg_layout, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background is set on the PopupWindow, which is what lets it close on outside
        // touches and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.home_dynamic_shielding).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.home_shielding).setVisibility(View.GONE);
        contentView.findViewById(R.id.ckground_col_chatr).setVisibility(View.GONE);
        ((TextView) contentView.findViewById(R.id.mycontext_feedback)).setText(R.string.report);
        ((TextView) contentView.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.share);
        ((TextView) contentView.findViewById(R.id.mycontext_serr)).setText(R.string.createchats);
        contentView.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares using the static group fields with the group feed type; groupInfo is
                // passed as it stands.
                shareContentWithImage(groupId, groupName, groupInfo, groupAvatar, Constants.FeedType.group.name());
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent16 = new Intent(GroupDataActivity.this, DynamicReportActivity.class);
                // The report targets only the group: auditObjectType "60" with firstId set to the
                // group id, and every other field left empty.
                intent16.putExtra("toId", "");
                intent16.putExtra("auditObjectType", "60");
                intent16.putExtra("firstId", groupId);
                intent16.putExtra("secondId", "");
                intent16.putExtra("thirdId", "");
                intent16.putExtra("text", "");
                intent16.putExtra("imgUrl", "");
                intent16.putExtra("audioUrl", "");
                GroupDataActivity.this.startActivity(intent16);
                popupWindow.dismiss();
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        // The popup is anchored below the tapped view, shifted 20 pixels down.
        popupWindow.showAsDropDown(v, 0, 20);
    }

    /**
     * Rebuilds the pages from scratch with new fragment instances each call. Three tabs are used
     * when settings are allowed, and the join subtitle is hidden; otherwise there are two tabs and
     * the subtitle shows. Without notifyDataSetChanged the pager would keep its old page count.
     */
    public final void updateTabs(boolean hasSettingsTab) {
        // The parameter is copied into the static field, so other classes see the latest choice.
        this.hasSettingsTab = hasSettingsTab;
        this.fragments.clear();
        if (hasSettingsTab) {
            this.fragments.add(new GroupInfoFragment());
            this.fragments.add(new GroupMembersFragment());
            this.fragments.add(new GroupSettingsFragment());
			getBinding().subtitleText.setVisibility(View.GONE);
        } else {
			getBinding().subtitleText.setVisibility(View.VISIBLE);
            this.fragments.add(new GroupInfoFragment());
            this.fragments.add(new GroupMembersFragment());
        }
        this.pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a dialog with a single acknowledge button. The cancel button is hidden, and the
     * confirm button, relabeled, dismisses it; touching outside does not close it.
     */
    public final void showAlert(String allStrs)
    {
        final AlertDialog alertdialog = new AlertDialog.Builder(this)
                .create();
        alertdialog.setCanceledOnTouchOutside(false);
        alertdialog.show();
        Window window = alertdialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView alertText = (TextView) window.findViewById(R.id.alerdialg_text);
        alertText.setText(allStrs);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        window.findViewById(R.id.quxiaos).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertdialog.dismiss();
                    }
                });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertdialog.dismiss();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The field is cleared only if it still holds this handler, so a newer instance that has
        // already replaced it is left untouched.
        if (Constants.handler == this.handler) {
            Constants.handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page and session tracking that onResume started.
        MobclickAgent.onPageEnd("GroupDataActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * A pager adapter over the activity's shared fragment list; getItem(int) returns the fragment at a
     * position and getCount() returns the list size.
     */
    public final class GroupPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public GroupPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        /**
         * Titles are chosen by the list size, which matches updateTabs: more than two fragments
         * gives three titles, otherwise two; any other position returns null.
         */
        @Override
        public final CharSequence getPageTitle(int position) {
            if (fragments.size() > 2) {
                switch (position) {
                    case 0:
                        return getString(R.string.Basicinformation);
                    case 1:
                        return getString(R.string.Members);
                    case 2:
                        return getString(R.string.set);
                }
            } else {
                switch (position) {
                    case 0:
                        return getString(R.string.Basicinformation);
                    case 1:
                        return getString(R.string.Members);
                }
            }
            return null;
        }
    }
}
