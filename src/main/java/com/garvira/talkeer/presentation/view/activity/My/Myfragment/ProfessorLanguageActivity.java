/*
 * Lets the user pick up to five languages to teach from a server list and saves the choice to the
 * member profile. onCreate reads the stored language names from the user_info preferences to seed
 * a count, then an RxTask fetches the member stats list off the UI thread and fills the parallel
 * names and ids lists in onResult. Row taps toggle the adapter's shared check-state map while
 * keeping a running count of checked rows. The save button reads that map back by position to
 * build the id list sent by a second RxTask. On success the chosen names are written back to
 * preferences and the screen closes.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.CheckBoxListAdapter;
import com.garvira.talkeer.presentation.view.adapter.ListViewHolder;
import com.garvira.talkeer.util.LetterIndexComparator;
import com.garvira.talkeer.util.PinyinHelper;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ProfessorLanguageActivity extends TalkeerBaseActivity implements View.OnClickListener {

	/**
	 * names and ids are parallel: index i in both, and row position i in the list, refer to the
	 * same server entry, which the save handler relies on when it maps check states back to ids.
	 */
	ArrayList<String> names = new ArrayList<String>(), ids = new ArrayList<String>(),
			selectedNames = new ArrayList<String>();

	/**
	 * Language names read from preferences, handed to the adapter together with the full name
	 * list.
	 */
	ArrayList<String> teachLangs = new ArrayList<String>();

	/**
	 * Ids chosen at save time; the list is built on the UI thread and then read by the save task's
	 * work method.
	 */
	ArrayList<String> selected;
	CheckBoxListAdapter adapter;
	ListView listView;
	// 汉语拼音解析工具类
	PinyinHelper characterParser;

	// 根据拼音来排列ListView里面的数据类
	LetterIndexComparator pinyinComparator;
	/**
	 * Cleared while a save request is in flight so a second tap on save sends nothing; the save
	 * task's result sets it back.
	 */
	boolean isSaved = true;
	/**
	 * Running count of checked languages, seeded with the number of stored names and moved by one
	 * on each toggle; the row handler compares it against 5.
	 */
	int defaultSize;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_professor_language);
		PrefStore preferences = PrefStore.open("user_info");
		Object object2 = preferences.get2("teachLangs", "");
		String teachLang = object2.toString();
		
		// A stored value such as "a,b,c" gives three entries and defaultSize 3; an empty or
		// unusable value leaves teachLangs empty and defaultSize 0.
		if (CommonUtils.isUsableString(teachLang)) {
			String[] cargory = teachLang.split(",");
			for (int i = 0; i < cargory.length; i++) {
				defaultSize =cargory.length;
				teachLangs.add(cargory[i]);
			}
		}
      characterParser = PinyinHelper.getInstance();

      pinyinComparator = new LetterIndexComparator();
		// The member stats request runs in work(), and its data, or null on failure, is handed to
		// onResult, where all view setup happens.
		new RxTask() {
			@Override
			public void work(Subscriber subscriber) throws Throwable {
				Result localfavrolistic = SingletonCache.getInstance(MemberInteractor.class).getMemberStats();
				String resultJson = null;
				if (localfavrolistic.success) {
					resultJson = localfavrolistic.data.toString();
				}
				subscriber.onNext(resultJson);
			}

			@Override
			public void onResult(Object o) {
				String resultJson = (String) o;
				((TextView) findViewById(R.id.title_text)).setText(R.string.Professorlanguage);
				findViewById(R.id.title_btn_backs).setOnClickListener(ProfessorLanguageActivity.this);
				if (resultJson == null) {
					return;
				}
				try {
					JSONArray array = new JSONArray(resultJson);

					List<ShieldingItem> mSortList = new ArrayList<ShieldingItem>();
					
					// The app language setting decides ordering: only "en" with more than ten
					// entries gets the partial sort, and every other case keeps server order.
					String str = PrefStore.open(null).get2("language", "").toString();
					if(CommonUtils.isUsableString(str)){
						if(str.equals("en")){
							try {
								// the first 10 entries keep their order, the rest is sorted by initial letter
								if(array.length()>10){
									for (int i = 0; i < 10; i++) {
										JSONObject temp = array.getJSONObject(i);
										names.add(temp.getString("name"));
										ids.add(temp.getString("id"));
									}
									// Entries from index 10 on are bucketed by the first letter of
									// their pinyin form; a name whose pinyin starts with "f" gets
									// catalog "F", and one starting with a digit gets "#".
									for (int i = 10; i < array.length(); i++) {
										ShieldingItem sortModel = new ShieldingItem();
										JSONObject temp = array.getJSONObject(i);
										sortModel.id	= (temp.getString("id"));
										sortModel.name	= (temp.getString("name"));
										String pinyin = characterParser.toPinyin(temp.getString("name"));
										
										String sortString = pinyin.substring(0, 1).toUpperCase();
										if (sortString.matches("[A-Z]")) {
											sortModel.catalog = sortString.toUpperCase();
										} else {
											sortModel.catalog = "#";
										}
										mSortList.add(sortModel);
									}
									
									// The sorted entries are appended after the first ten, name
									// and id together, so the two lists stay aligned.
									Collections.sort(mSortList, pinyinComparator);
									for (int i = 0; i < mSortList.size(); i++) {
										ShieldingItem temp = mSortList.get(i);
										names.add(temp.name);
										ids.add(temp.id);
									}
								}else{
									for (int i = 0; i < array.length(); i++) {
										JSONObject temp = array.getJSONObject(i);
										names.add(temp.getString("name"));
										ids.add(temp.getString("id"));
									}
								}
							} catch (JSONException e) {
							}
						}else{
							for (int i = 0; i < array.length(); i++) {
								JSONObject temp = array.getJSONObject(i);
								names.add(temp.getString("name"));
								ids.add(temp.getString("id"));
							}
						}
					}else{
						for (int i = 0; i < array.length(); i++) {
							JSONObject temp = array.getJSONObject(i);
							names.add(temp.getString("name"));
							ids.add(temp.getString("id"));
						}
					}
					adapter = new CheckBoxListAdapter(names, teachLangs,	ProfessorLanguageActivity.this);
					
					// The save button is shown only once the list is built, so a save never runs
					// before there are rows.
					findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
					findViewById(R.id.title_layout_save).setOnClickListener(ProfessorLanguageActivity.this);
					listView = (ListView) findViewById(R.id.professor_recysview);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> v, View view, int position, long arg3) {
							ListViewHolder holder = (ListViewHolder) view.getTag();
				
							// Below five checked rows any row may toggle; at five or more only a
							// checked row may be unchecked, and an unchecked row shows the limit
							// toast. With 4 checked, a fifth check makes defaultSize 5 and the
							// next tap on an unchecked row is refused.
							if(defaultSize<5){
								holder.checkBox.toggle();
								
								// The check state is stored by position in the adapter's static
								// map, which the save handler reads back.
								CheckBoxListAdapter.getCheckStates().put(position, holder.checkBox.isChecked());
								
								if(holder.checkBox.isChecked()){
									defaultSize++;
								}else{
									defaultSize--;
								}
							}else{
								if(holder.checkBox.isChecked()){
									holder.checkBox.toggle();
									
									CheckBoxListAdapter.getCheckStates().put(position, holder.checkBox.isChecked());
									
									if(holder.checkBox.isChecked()){
										defaultSize++;
									}else{
										defaultSize--;
									}
								}else{
									ToastUtils.showLongToast(getString(R.string.tip_learning_choosenomorethanfive));
								}
							}
							
						
						}


					});
				} catch (JSONException e) {
				}
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_backs:
			finish();
			break;

		case R.id.title_layout_save:
			if(isSaved){
				// Walks every row position and keeps the ids and names whose check state is set;
				// with nothing checked, no request is sent and the screen stays open.
				selected = new ArrayList<String>();
				selectedNames.clear();
				for (int i = 0; i < names.size(); i++) {
					if(CheckBoxListAdapter.getCheckStates().get(i)){
						selected.add(ids.get(i));
						selectedNames.add(names.get(i));
					}
				}
				if(selected.size()>0){
					// The flag is cleared and the button disabled before the request so repeated
					// taps are ignored.
					isSaved = false;
					((TextView) findViewById(R.id.title_layout_save)).setClickable(false);
					showProgress(getString(R.string.load_more_text));
					new RxTask() {
						

						@Override
						public void work(Subscriber subscriber)
								throws Throwable {
							// Emits only the success flag of the profile update.
							subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).updateProfileList("teachLangs",selected).success);
						}
						@Override
						public void onResult(Object pojo) {
							// The names are stored in List.toString form, for example "[English,
							// French]". A rejected update stores nothing and lets the user save again.
							if (Boolean.TRUE.equals(pojo)) {
								PrefStore.open("user_info").put("teachLangs", selectedNames.toString());
								finish();
							} else {
								dismissProgress();
								((TextView) findViewById(R.id.title_layout_save)).setClickable(true);
							}
							// Reset in both outcomes so that a failed save can be retried.
							isSaved = true;
						}
					}.execute();
				}
			}
			
			break;
		default:
			break;
		}
	}

	public void onResume() {
		super.onResume();
		// Analytics page tracking: the start and resume calls here pair with the end and pause
		// calls in onPause.
		MobclickAgent.onPageStart("ProfessorLanguageActivity");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ProfessorLanguageActivity");
		MobclickAgent.onPause(this);
	}
}
