/*
 * Demo screen for a RecyclerView driven by NewDynamicAdapter over five empty maps. One button
 * inflates a row layout and registers it as an extra header, then attaches the adapter again. A
 * scroll listener records the last visible position while scrolling and logs once scrolling stops
 * near the end of the list.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.HeaderFooterAdapter;
import com.garvira.talkeer.presentation.view.adapter.NewDynamicAdapter;
import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListDemoActivity extends AppCompatActivity {
  RecyclerView recyclerView;
  LinearLayoutManager layoutManager;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_demo);
		recyclerView=(RecyclerView) findViewById(R.id.lisrf);
		layoutManager=new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		// Filled after the adapter is built but before it is attached by the setAdapter call
		// further down.
		List<HashMap<String, Object>> dataList=new ArrayList<>();
		NewDynamicAdapter aNewDynamicAdapter=new NewDynamicAdapter(this, dataList);
		findViewById(R.id.adddddd).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				View view=View.inflate(ListDemoActivity.this, R.layout.newdynaymic_item_layout, null);
				// register the inflated view as an extra header of the adapter
				HeaderFooterAdapter headerAdapter=aNewDynamicAdapter;
				headerAdapter.headers.add(view);
				headerAdapter.headerCount++;
				// Attaching the adapter again makes the RecyclerView lay out its rows anew, which
				// brings in the new header.
				recyclerView.setAdapter(aNewDynamicAdapter);
			}
		});
		findViewById(R.id.remmmm).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		for (int i = 0; i < 5; i++) {
			HashMap<String, Object> map=new HashMap<>();
			dataList.add(map);
		}
		recyclerView.setAdapter(aNewDynamicAdapter);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Holds the last visible position from the latest onScrolled call, read when scrolling
			// goes idle.
			int scrollPosition=0;
			@Override
			public void onScrolled(RecyclerView recyclerView, int i, int j) {
				scrollPosition=layoutManager.findLastVisibleItemPosition();
				super.onScrolled(recyclerView, i, j);

			}
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == recyclerView.SCROLL_STATE_IDLE){
					// Fires when the last visible index is within the final two positions; with 10
					// items, index 8 gives 10 and logs, index 7 gives 9 and does not.
					if (scrollPosition + 2 >= layoutManager.getItemCount()){
						// 首先判断是否滚动到底部
						// 然后再判断是否是静止状态
						LogUtil.logError("________onScrolled___________", "__底部了_______"+newState+"____________");
					}
				}
			}});
	}

}
