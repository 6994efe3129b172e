/*
 * Lets the user pick one language from a list loaded through DataBootstrap's remote groups, then
 * closes. onCreate starts an RxTask that maps the groups into ItemDto entries with ItemMapper and
 * installs a LanguageAdapter over them. A row tap copies that entry's key and value into static
 * fields of PublicinvitationTabActivity, sets its filterActive flag and finishes.
 */
package com.garvira.talkeer.presentation.view.activity.publicinvitation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.notification.DataBootstrap;
import com.garvira.talkeer.presentation.mapper.ItemMapper;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;

import java.util.List;

import rx.Subscriber;

public class SelectLanActivity extends TalkeerBaseActivity {
	ListView listView;
	List<ItemDto> languages;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_lan);
		setTitle(R.string.Selectthelanguage);
		listView = (ListView) findViewById(R.id.select_lang);
		new RxTask<List<ItemDto>>() {
			@Override
			public void work(Subscriber<? super List<ItemDto>> subscriber)
					throws Throwable {
				// The result's data field is read as a raw List and then turned into display items
				// by ItemMapper.
				List groupIdentificationList = (List) SingletonCache
						.getInstance(DataBootstrap.class).getRemoteGroups().data;
				List<ItemDto> items = ItemMapper.toItems(groupIdentificationList);
				subscriber.onNext(items);
			}

			@Override
			public void onResult(List<ItemDto> object) {
				super.onResult(object);
				// languages is assigned before the adapter is set, so it is filled by the time any
				// row can be tapped.
				SelectLanActivity.this.languages = object;
				listView.setAdapter(new LanguageAdapter(languages));
			}
		}.execute();

		// Registered before the data arrives; until the adapter is set there are no rows, so it
		// cannot fire while languages is still null.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ItemDto item = languages.get(position);
				// value is the text the row shows and key is the search term, matching how getView
				// displays item.value.
				PublicinvitationTabActivity.searchLabel = item.value;
				PublicinvitationTabActivity.searchKeyword = item.key;
				PublicinvitationTabActivity.filterActive = true;
				finish();
			}
		});

	}

	/**
	 * Holds its own reference to the list it is given, which is the same list stored in the
	 * activity's languages field.
	 */
	final class LanguageAdapter extends BaseAdapter {
		List<ItemDto> languages;

		public LanguageAdapter(List<ItemDto> languages) {
			this.languages = languages;
		}

		@Override
		public int getCount() {
			return languages.size();
		}

		@Override
		public Object getItem(int position) {
			return languages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(SelectLanActivity.this).inflate(
						R.layout.recyclerview_list_view_item, null);
			}
			// The shared row layout has a checkbox; it is hidden because a choice here is made
			// with a single tap.
			convertView.findViewById(R.id.item_cb).setVisibility(View.GONE);
			ItemDto item = languages.get(position);
			((TextView) convertView.findViewById(R.id.item_tv))
					.setText(item.value);
			return convertView;
		}
	}

}
