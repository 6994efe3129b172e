/*
 * Shows a list of languages and lets the user add one as a spoken language with a level from 1 to
 * 3. Loading is chained: one RxTask fetches the spoken-language names into langNames, and only
 * when that succeeds does a second fetch the member stats entries into items and refresh the
 * adapter, which holds both lists. Tapping a row opens either a level dialog, whose buttons send
 * the row's id and level through saveLanguageLevel, or a one-button notice. The save result is not
 * checked; the screen closes once the task returns.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.JsonListAdapter;
import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class SelectSpeckActivity extends TalkeerBaseActivity {
	JsonListAdapter adapter;
	ListView listView;
	/**
	 * items and langNames are the same list objects given to the adapter, so filling them and
	 * calling notifyDataSetChanged updates the rows.
	 */
	ArrayList<JSONObject> items = new ArrayList<JSONObject>();
	ArrayList<String> langNames = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_speck);
		setTitle(R.string.Selectthelanguage);
		listView = (ListView) findViewById(R.id.professor_recysview);
		adapter = new JsonListAdapter(items, langNames, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The visibility of the row's item_cb view picks the dialog: when it is visible
				// the level choice opens, otherwise a notice that the language has been selected.
				if(view.findViewById(R.id.item_cb).getVisibility()==View.VISIBLE){
					AlertDialog dialog = new AlertDialog.Builder(SelectSpeckActivity.this).create();
			        dialog.setCanceledOnTouchOutside(false);
					// The custom layout is set on the window after show(), replacing the dialog's
					// default content.
					dialog.show();
					final AlertDialog d = dialog;
					Window window = dialog.getWindow();
					window.setContentView(R.layout.select_langialog);
					window.findViewById(R.id.cross29sdsds).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							d.dismiss();
						}
					});
					// Captured as final so that each level button's listener sends this row's id.
					final JSONObject object = items.get(position);
					window.findViewById(R.id.primary).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							d.dismiss();
							try {
								// Each of the three buttons dismisses the dialog and passes its
								// level as a string, "1", "2" or "3"; a missing id is only logged.
								saveLanguageLevel(object.getString("id"), 1 + "");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
					});
					window.findViewById(R.id.intedsdrmediate).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							d.dismiss();
							try {
								saveLanguageLevel(object.getString("id"), 2 + "");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
					window.findViewById(R.id.advancdsdsdsdsed).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							d.dismiss();
							try {
								saveLanguageLevel(object.getString("id"), 3 + "");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				
					
		        }else{
		        	
		        	
		        	String showInfo = getString(R.string.Havebeenselected);
		        	AlertDialog dialog = new AlertDialog.Builder(SelectSpeckActivity.this).create();
			        dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					final AlertDialog d = dialog;
					Window window = dialog.getWindow();
					window.setContentView(R.layout.alertdialog_activity);
					((TextView) window.findViewById(R.id.alerdialg_text)).setText(showInfo);
					// The cancel button is hidden, leaving a single acknowledge button.
					window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
					((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
					window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							d.dismiss();
						}
					});
		        }
				
			}
			
		});
		// The first request fetches the spoken-language names; on failure resultJson is null and
		// the item list is never requested.
		new RxTask() {
			@Override
			public void work(Subscriber subscriber) throws Throwable {
				Result localfavrolistic = SingletonCache.getInstance(MemberInteractor.class).querySpeakLangs();
				String resultJson = null;
				if (localfavrolistic.success) {
					resultJson = localfavrolistic.data.toString();
				}
				subscriber.onNext(resultJson);
			}
			@Override
			public void onResult(Object o) {
				String resultJson = (String) o;
				if(CommonUtils.isUsableString(resultJson)){
					try {
						JSONArray array = new JSONArray(resultJson);
						// langNames is cleared before refilling, while items is not cleared and is
						// filled only by the nested request.
						langNames.clear();
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							langNames.add(obj.getString("langName"));
							}
					// The member stats request starts only after langNames is filled, so the
					// adapter has both lists when notifyDataSetChanged runs.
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
									try {
										if (resultJson == null) {
											// A failed request is turned into a JSONException so
											// it reaches the same server-error toast as malformed
											// data.
											throw new JSONException("language list request failed");
										}
										JSONArray array = new JSONArray(resultJson);
										
										Log.e("", array.toString());
										for (int i = 0; i < array.length(); i++) {
											JSONObject obj = array.getJSONObject(i);
											items.add(obj);
											}
										adapter.notifyDataSetChanged();
									} catch (JSONException e) {
										e.printStackTrace();
										showToastResource(R.string.server_error_try_again);
									}
								}
							}.execute();
							
					} catch (JSONException e) {
						// A parse error in the name list is only logged, and the second request is
						// then never started.
						e.printStackTrace();
					}
					
				}
				// Logs the raw response whether or not it was usable.
				LogUtil.logError("______onNextonNext_____", "________________"+	resultJson);
			
			}

			
		}.execute();
	}
	
	/**
	 * Sends the id and level from the task's work method; onResult does not look at what was
	 * emitted and always finishes the activity.
	 */
	public final void saveLanguageLevel(final String id,final String level) {
		new RxTask() {
			@Override
			public void work(Subscriber subscriber) throws Throwable {
				SingletonCache.getInstance(MemberInteractor.class).insertSpeakLang(id,level);
				subscriber.onNext("");
			}
			@Override
			public void onResult(Object o) {
				SelectSpeckActivity.this.finish();
			}
		}.execute();
	}
}
