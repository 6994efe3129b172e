/*
 * Lists the member's friends in letter-indexed order. When one is tapped, it checks the block
 * relation before forwarding the shared content to a one-to-one chat. loadContacts fetches friends
 * on a background RxTask, builds ShieldingItem rows with a catalog letter, sorts them and installs
 * a CatalogListAdapter whose taps reach itemClickHandler. Tapping the member's own id only shows a
 * toast. Otherwise a second RxTask asks getBlockRelation. A relation of 0 posts to a per-tap
 * handler that sends the content and opens M2mMsgActivity; any other value opens
 * BlockDialogActivity with that value as its type.
 */
package com.garvira.talkeer.presentation.view.activity.top;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.presenter.GroupMessageSender;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.garvira.talkeer.presentation.view.activity.shares.SharingChannelsActivity;
import com.garvira.talkeer.presentation.view.adapter.CatalogListAdapter;
import com.garvira.talkeer.presentation.view.widget.SideBar;
import com.garvira.talkeer.presentation.view.widget.pulload.PullLoadMoreRecyclerView;
import com.garvira.talkeer.util.LetterIndexComparator;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.PinyinHelper;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class SelectContactActivity extends BaseActivity {
	
    PullLoadMoreRecyclerView recyclerView;

    /**
     * Per-friend maps filled from the server JSON; they are cleared at the start of each parse and
     * read by index when the rows are built.
     */
    List<HashMap<String, Object>> contactMaps = new ArrayList<HashMap<String, Object>>();
    
    /**
     * Content from the "context" extra, passed unchanged to sendGroupMessage once a chat is
     * allowed; it is null when the extra is missing.
     */
    String context;
    
    private LetterIndexComparator comparator;
    /**
     * Sorted rows backing the adapter. It stays null until a load returns at least one friend, and
     * itemClickHandler indexes it by the position the adapter reports.
     */
    private List<ShieldingItem>  contacts;
    private SideBar sideBar;
    private TextView dialogHint;
    
    CatalogListAdapter adapter;
    
    private PinyinHelper pinyinUtil;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contact);

        setTitle(R.string.Mycontact);
        context =getIntent().getStringExtra("context");
        recyclerView=(PullLoadMoreRecyclerView) findViewById(R.id.fragment_list_rv);
        recyclerView.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        // The spinner starts at once; onResult stops it as its first step, so neither a null
        // result nor a parse failure leaves it spinning.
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
                // A letter with no matching row returns -1 and is ignored. Before the first
                // successful load the adapter is null and touches are dropped.
                int position = adapter.positionForLetter(s.charAt(0));
                if (position != -1) {
                	   LogUtil.logError("____position___position____", "____position___________"+position);
                     recyclerView.recyclerView.scrollToPosition(position);
                }
            }
        });
       loadContacts();
    }
    
    final class LoadMoreListener implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {

        @Override
        public void onRefresh() {
        	// Refreshing reruns the full fetch; the rows and adapter are replaced only when the
        	// new load succeeds with at least one friend.
        	loadContacts();
        }

        @Override
        public void onLoadMore() {
        	// Friends arrive in one response, so there is nothing further to load.
        	recyclerView.setPullLoadMoreCompleted();
        }

    }
    

    public final void loadContacts() {
    	new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                // Runs off the UI thread. A failed Result becomes a null message, and onResult
                // then returns without touching the list.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getFriends();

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
					JSONArray array = new JSONArray(s);
					// Cleared before parsing, so contactMaps never carries entries over from an
					// earlier load.
					contactMaps.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject o = array.getJSONObject(i);
						HashMap<String, Object> map = new HashMap<String, Object>();
	                    // avatar, id and nickname must be present. A missing one throws
	                    // JSONException, which is caught silently, so the previous list stays.
	                    map.put("summary", o.optString("summary"));
						map.put("avatar", o.getString("avatar"));
						map.put("id", o.getString("id"));
						map.put("nickname", o.getString("nickname"));
						
	                    contactMaps.add(map);
					}
	
                 //判断是否有联系人 如果显示 去添加好友的对话框
                 if (contactMaps.size() == 0) {
                     final String zz = getString(R.string.Youhavenoconlactsyet);
                     // The dialog cannot be dismissed by an outside tap. Its custom layout is set
                     // after show() so it replaces the dialog's default content.
                     AlertDialog dlg1 = new AlertDialog.Builder(SelectContactActivity.this).create();
                     dlg1.setCanceledOnTouchOutside(false);
                     dlg1.show();
                     Window window = dlg1.getWindow();
                     window.setContentView(R.layout.alertdialog_activity);
                     ((TextView) window.findViewById(R.id.alerdialg_text)).setText(zz);
                     ((TextView) window.findViewById(R.id.quxiaos)).setText(R.string.Knowthe);
                     window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                        	 dlg1.dismiss();
                         }
                     });
                     window.findViewById(R.id.queren).setBackgroundResource(R.drawable.yellow_btn_bg);
                     ((TextView) window.findViewById(R.id.queren)).setText(R.string.Findoutusers);
                     ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.white));
                     window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             // Clears keepOpen, finishes this screen and switches the static tab
                             // hosts; it picks a different SocialActivity tab than the room picker
                             // does. Both tabHost fields must be set beforehand.
                             SharingChannelsActivity.keepOpen = false;
                             finish();
                             MainActivity.tabHost.setCurrentTab(3);
                             SocialActivity.tabHost.setCurrentTab(1);
                             dlg1.dismiss();
                         }
                     });
                     // Returning here keeps contacts and the adapter from any earlier non-empty
                     // load.
                     return;
                 }
	
		            	List<ShieldingItem> getChooseContact = new ArrayList<>();
		                for (int j = 0; j < contactMaps.size(); j++) {
		                	ShieldingItem items = new ShieldingItem();
		                    HashMap<String, Object> map4 = contactMaps.get(j);
		                    items.name = map4.get("nickname").toString();
		                    
		                    // The trailing "#" keeps substring(0, 1) valid for an empty pinyin.
		                    // For example, a pinyin of "wang" gives "W", while an empty or
		                    // digit-led pinyin falls to "#" below.
		                    String catalog = (pinyinUtil.getPinyin(map4.get("nickname").toString()) + "#").substring(0, 1).toUpperCase();
		                    if (catalog.matches("[A-Z]")) {
		                    	items.catalog = catalog.toUpperCase();
		                    } else {
		                    	items.catalog = "#";
		                    }
		
		                    
		                    HashMap<String, Object> map3 = contactMaps.get(j);
		                    items.avatar = map3.get("avatar").toString();
		                    
		                    HashMap<String, Object> map2 = contactMaps.get(j);
		                    items.id = map2.get("id").toString();
		                    
		                    
		                    getChooseContact.add(items);
		                }
		                
		            	contacts = getChooseContact;
	
		            	// Sorting before the adapter is built keeps adapter positions and contacts
		            	// indices aligned for itemClickHandler.
		            	Collections.sort(contacts, comparator);
		                // 设置适配器
		                adapter = new CatalogListAdapter(SelectContactActivity.this, contacts);
		                adapter.handler=itemClickHandler;
		                recyclerView.setAdapter(adapter);
				} catch (JSONException e) {
				}
		        
            }
        }.execute();
    }
	    
    Handler itemClickHandler =new Handler(){
        public void handleMessage(final Message msg) {
        	super.handleMessage(msg);
        	// Only what 9876 is handled; msg.obj must be the Integer position of the tapped row in
        	// contacts.
        	if (msg.what==9876) {
        		int position= (int) msg.obj;
                String  user=contacts.get(position).id.toString();
                // Tapping one's own entry stops here with a toast; no block lookup and no send
                // happen.
                if(user.equals(Application.instance2.getMemberId())) {
                	ToastUtils.showLongToastFromResource(R.string.Cantsendmessagetoyourself);//不能给自己发送消息哦
                }else{
                	final String memberId = user;
                    // A new handler is created for each tap. The no-argument Handler binds to the
                    // current thread's Looper, and since this code runs in handleMessage that is
                    // the UI thread, so startActivity below runs there.
                    Handler handler = new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if(msg.what == 98787){
                                // memberId was already checked against the own id before the
                                // lookup; it is compared again when the message arrives.
                                if(memberId.equals(Application.instance2.getMemberId())) {
                                    ToastUtils.showLongToastFromResource(R.string.Cantsendmessagetoyourself);//不能给自己发送消息哦
                                }else{
                                    // The content is handed to GroupMessageSender with the
                                    // friend's id before M2mMsgActivity opens on that same id.
                                    InstanceCache.getInstance(GroupMessageSender.class).sendGroupMessage(memberId, context);
                                    Intent intent = new Intent(SelectContactActivity.this, M2mMsgActivity.class);
                                    intent.putExtra("memberId", memberId);
                                    startActivity(intent);
                                }
                            }
                        }
                    };
                	//查询是否被拉黑
                    new RxTask<String>() {
                        @Override
                        public void work(Subscriber<? super String> subscriber) throws Throwable {
                            // Runs off the UI thread. An unsuccessful Result produces null, and
                            // onResult then returns silently, so no chat and no dialog appear.
                            Result result = SingletonCache.getInstance(MemberInteractor.class).getBlockRelation(memberId);

                            String message = null;
                            if (result.success)   //成功
                                message = result.data.toString();
                            subscriber.onNext(message);
                        }

                        @Override
                        public void onResult(String s) {
                            if (s == null) return;
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                Log.e("____________",jsonObject.toString()+"_______"+memberId);
                                // A missing or non-integer blockRelation throws a JSONException
                                // that is only printed, so the tap has no visible effect.
                                int blockType = jsonObject.getInt("blockRelation");

                                // A relation of 0 is posted as message 98787, so the send and chat
                                // launch run on a later pass of the UI loop rather than inline.
                                // Any other value is passed as a string type to
                                // BlockDialogActivity, which lays out "1" and "2" differently and
                                // leaves both layouts for other values.
                                if (blockType == 0){
                                    //没有拉黑
                                    handler.sendEmptyMessage(98787);
                                }else{
                                    //被拉黑了
                                    startActivity(new Intent(SelectContactActivity.this,BlockDialogActivity.class)
                                            .putExtra("type",String.valueOf(blockType))
                                            .putExtra("id",memberId));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }
                    }.execute();
                }
                
                
        	}
        };
	};

    @Override
    public final void onResult(String id, Map args) {
        // For id "getData", the "msg" argument is parsed as a JSON array and any failure is only
        // printed. The call then returns instead of reaching BaseActivity; every other id goes on
        // to super.onResult.
        if (id.equals("getData")) {
            try {
                new JSONArray(args.get("msg").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        super.onResult(id, args);
    }
}
