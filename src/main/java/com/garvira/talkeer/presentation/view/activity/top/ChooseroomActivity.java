/*
 * Lists the chat rooms the current member has joined, sorted into letter sections with a side
 * index, and forwards the shared content to the room the user taps. loadRooms runs on create and
 * on every pull-to-refresh. It fetches the rooms on a background RxTask and turns the JSON array
 * into roomMaps, then into ShieldingItem rows with a catalog letter. It sorts those rows and
 * installs a fresh CatalogListAdapter. Taps come back through itemClickHandler as positions into
 * rooms, so rooms and the adapter must always come from the same load.
 */
package com.garvira.talkeer.presentation.view.activity.top;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.singleton.InstanceCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.activity.BaseActivity;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.presenter.GroupMessagePresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.GrpMsgActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.garvira.talkeer.presentation.view.activity.shares.SharingChannelsActivity;
import com.garvira.talkeer.presentation.view.adapter.CatalogListAdapter;
import com.garvira.talkeer.presentation.view.widget.SideBar;
import com.garvira.talkeer.presentation.view.widget.pulload.PullLoadMoreRecyclerView;
import com.garvira.talkeer.util.LetterIndexComparator;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ChooseroomActivity extends BaseActivity {
	
    PullLoadMoreRecyclerView recyclerView;

    /**
     * Intermediate per-room maps keyed "avatar", "id" and "nickname". They are cleared at the
     * start of each parse. A JSONException midway leaves them partly filled, while rooms and the
     * adapter keep the earlier load.
     */
    List<HashMap<String, Object>> roomMaps = new ArrayList<HashMap<String, Object>>();
    
    /**
     * Content from the "context" extra that is handed to sendGroupMessage on a tap; it is null
     * when the extra is missing.
     */
    String context;
    
    private LetterIndexComparator comparator;
    /**
     * Sorted rows backing the adapter. It stays null until the first load that returns at least
     * one room. A later empty or failed load keeps the old value.
     */
    private List<ShieldingItem>  rooms;
    private SideBar sideBar;
    private TextView dialogHint;
    
    CatalogListAdapter adapter;
    
    private PinyinHelper pinyinUtil;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contact);

        setTitle(R.string.Iparticipateinchatrooms);
        context =getIntent().getStringExtra("context");
        recyclerView=(PullLoadMoreRecyclerView) findViewById(R.id.fragment_list_rv);
        recyclerView.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        // The spinner starts at once; onResult stops it as its very first step, before any early
        // return, so a failed fetch does not leave it spinning.
        recyclerView.setRefreshing(true);
        recyclerView.setOnPullLoadMoreListener(new LoadMoreListener());

        pinyinUtil = PinyinHelper.getInstance();
        comparator = new LetterIndexComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogHint = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogHint);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter == null) return;
                // positionForLetter gives -1 when no row carries that letter; in that case nothing
                // scrolls. The adapter null check covers touches that arrive before the first load
                // finishes.
                int position = adapter.positionForLetter(s.charAt(0));
                if (position != -1) {
                	   LogUtil.logError("____position___position____", "____position___________"+position);
                     recyclerView.recyclerView.scrollToPosition(position);
                }
            }
        });
       // This loads the joined rooms and fills the list. A dialog appears only
       // when there are none.
       loadRooms();
    }
    
    final class LoadMoreListener implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {

        @Override
        public void onRefresh() {
        	loadRooms();
        }

        @Override
        public void onLoadMore() {
        	// There is no paging: every load returns the whole list, so load-more only ends the
        	// indicator.
        	recyclerView.setPullLoadMoreCompleted();
        }

    }
    
    public final void loadRooms() {
    	new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                // Runs off the UI thread. An unsuccessful Result leaves message null, which
                // onResult treats as "keep whatever is shown".
                Result result = SingletonCache.getInstance(MemberInteractor.class).getMyJoinedGroups();

                String message = null;
                if (result.success)   //成功
                    message = result.data.toString();
                subscriber.onNext(message);
            }

            @Override
            public void onResult(String s) {
            	try {
					recyclerView.setPullLoadMoreCompleted();
					if (s == null) {
						return;
					}
					// Malformed JSON, or an entry without faceUrl, id or name, throws a
					// JSONException that is printed at the end of this method; the adapter is then
					// left unchanged.
					JSONArray array = new JSONArray(s);
					roomMaps.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject o = array.getJSONObject(i);
						HashMap<String, Object> map = new HashMap<String, Object>();
						// The server fields faceUrl and name are stored under "avatar" and
						// "nickname". These are the same keys the contact picker uses, so the
						// row-building code below is identical in both screens.
						map.put("avatar", o.getString("faceUrl"));
						map.put("id", o.getString("id"));
						map.put("nickname", o.getString("name"));
						
	                    roomMaps.add(map);
					}
	
	                 //没有加入任何聊天室时显示提示对话框
	                 if (roomMaps.size() == 0) {
	                     final String zz = getString(R.string.Youhavenocnotyetjoinedanychatrooms);
	                     // dlg1 is used inside the listeners, so it must not be reassigned.
	                     // setContentView runs after show() so the custom layout replaces the
	                     // content the dialog installs when it is first shown.
	                     AlertDialog dlg1 = new AlertDialog.Builder(ChooseroomActivity.this).create();
	                     dlg1.setCanceledOnTouchOutside(false);
	                     dlg1.show();
	                     Window window = dlg1.getWindow();
	                     window.setContentView(R.layout.alertdialog_activity);
	                     ((TextView) window.findViewById(R.id.alerdialg_text)).setText(zz);
	                     ((TextView) window.findViewById(R.id.quxiaos)).setText(R.string.Knowthe);
	                     // Closing here leaves this activity open with an empty or earlier list.
	                     window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
	                         @Override
	                         public void onClick(View v) {
	                        	 dlg1.dismiss();
	                         }
	                     });
	                     window.findViewById(R.id.queren).setBackgroundResource(R.drawable.yellow_btn_bg);
	                     ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.white));
	                     ((TextView) window.findViewById(R.id.queren)).setText(R.string.selectThechatroom);
	                     window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
	                         @Override
	                         public void onClick(View v) {
	                             // Clears keepOpen, finishes this activity and switches the static
	                             // tab hosts of MainActivity and SocialActivity. Both tabHost
	                             // fields must already be set, or this throws a
	                             // NullPointerException.
	                             SharingChannelsActivity.keepOpen = false;
	                             finish();
	                             MainActivity.tabHost.setCurrentTab(3);
	                             SocialActivity.tabHost.setCurrentTab(2);
	                             dlg1.dismiss();
	                         }
	                     });
	                     // Returning before the rows are built means rooms and the adapter keep
	                     // their values from an earlier load, if there was one.
	                     return;
	                 }
	
		            	List<ShieldingItem> getChooseGoup = new ArrayList<>();
		                for (int j = 0; j < roomMaps.size(); j++) {
		                	ShieldingItem items = new ShieldingItem();
		                    HashMap<String, Object> map4 = roomMaps.get(j);
		                    items.name = map4.get("nickname").toString();
		                    
		                    // Appending "#" makes substring(0, 1) safe even when getPinyin returns
		                    // an empty string. For example, a pinyin of "li" gives "L". An empty
		                    // pinyin gives "#", and a pinyin starting with a digit gives that
		                    // digit, which fails the [A-Z] test below and also becomes "#".
		                    String catalog = (pinyinUtil.getPinyin(map4.get("nickname").toString()) + "#").substring(0, 1).toUpperCase();
		                    if (catalog.matches("[A-Z]")) {
		                    	items.catalog = catalog.toUpperCase();
		                    } else {
		                    	items.catalog = "#";
		                    }
		
		                    
		                    HashMap<String, Object> map3 = roomMaps.get(j);
		                    items.avatar = map3.get("avatar").toString();
		                    
		                    HashMap<String, Object> map2 = roomMaps.get(j);
		                    items.id = map2.get("id").toString();
		                    
		                    
		                    getChooseGoup.add(items);
		                }
		                
		            	rooms = getChooseGoup;
	
		            	// Sorting must happen before the adapter is built, because the adapter
		            	// reports positions in this sorted order and itemClickHandler looks them
		            	// up in rooms.
		            	Collections.sort(rooms, comparator);
		                // 设置适配器
		                adapter = new CatalogListAdapter(ChooseroomActivity.this, rooms);
		                // The adapter sends tap positions to this handler instead of opening
		                // screens itself.
		                adapter.handler=itemClickHandler;
		                recyclerView.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		        
            }
        }.execute();
    }
	    
    Handler itemClickHandler =new Handler(){
        public void handleMessage(Message msg) {
        	super.handleMessage(msg);
        	// Only messages with what 9876 are acted on; msg.obj carries the tapped position as a
        	// boxed Integer and is unboxed by the cast.
        	if (msg.what==9876) {
        		int position= (int) msg.obj;
                ShieldingItem group=rooms.get(position);
        		// The room id and context are passed to GroupMessagePresenter first, and then
        		// GrpMsgActivity is opened on the same room id.
        		InstanceCache.getInstance(GroupMessagePresenter.class).sendGroupMessage(group.id.toString(), context);
        		Intent intent = new Intent(ChooseroomActivity.this, GrpMsgActivity.class);
        		intent.putExtra("id", group.id.toString());
        		startActivity(intent);
        	}
        };
	};
}
