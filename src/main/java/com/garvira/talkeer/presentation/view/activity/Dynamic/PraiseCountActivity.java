/*
 * Shows a paged, pull-to-refresh list of members who liked the item named by the "id" extra. The
 * "key" extra picks the request: "PhogoAdpter" loads photo likers, "DynamicActivity" loads dynamic
 * likers, and any other key loads nothing. Both loaders run an RxTask that turns the response's
 * "datas" array into maps in praiseList, and PraiseAdapter renders each map as an avatar and
 * nickname row. Refresh resets pageNo to 1 and load-more increments it, and both then call the
 * same loader again.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.widget.pulload.PullLoadMoreRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class PraiseCountActivity extends TalkeerBaseActivity {

	PullLoadMoreRecyclerView recyclerView;
	PraiseAdapter adapter;
	/**
	 * Rows shared by both loaders and the adapter; a first page clears the list, and later pages
	 * append to it.
	 */
	List<HashMap<String, Object>> praiseList = new ArrayList<HashMap<String, Object>>();

	/**
	 * The 1-based page to request; loadPage may overwrite it with the page number the server
	 * reports.
	 */
	int pageNo = 1;
	int pageSize = 10;
	String targetId;
	/**
	 * The "key" extra; every load path compares it against the same two strings.
	 */
	String sourceKey;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_praise_count);
		targetId = getIntent().getStringExtra("id");
		sourceKey = getIntent().getStringExtra("key");

		// The loader chosen here must match the one RefreshLoadListener picks, or refresh and
		// load-more would switch data sources.
		if (sourceKey.equals("PhogoAdpter")) {
			loadPhotoPraises();
		} else if (sourceKey.equals("DynamicActivity")) {
			loadPage();
		}

		// Hides the back button and turns the save slot into a close button that finishes the
		// activity.
		findViewById(R.id.title_btn_backs).setVisibility(View.GONE);
		findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title_layout_save)).setText(R.string.closs);
	    findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
	    });
		recyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.fragment_list_rv);
		setTitle(R.string.thethumbup);
		adapter = new PraiseAdapter();
		recyclerView.setAdapter(adapter);
		recyclerView.setFooterViewText("loading");
		recyclerView.setLinearLayout();
		recyclerView.setOnPullLoadMoreListener(new RefreshLoadListener());
		recyclerView.setColorSchemeResources(R.color.yellow_off,
				R.color.yellow_on);
		recyclerView.setPushRefreshEnable(true);

	}

	/**
	 * Each pull restarts the loader that matches sourceKey. Completion is signalled right after
	 * the request starts, not after its result arrives.
	 */
	final class RefreshLoadListener implements
			PullLoadMoreRecyclerView.OnPullLoadMoreListener {

		@Override
		public void onRefresh() {
			pageNo = 1;
			if (sourceKey.equals("PhogoAdpter")) {
				loadPhotoPraises();
			} else if (sourceKey.equals("DynamicActivity")) {
				loadPage();
			}
			recyclerView.setPullLoadMoreCompleted();
		}

		@Override
		public void onLoadMore() {
			// For example, after page 1 a load-more asks for page 2, which is appended. The list
			// is only replaced when the page number is 1.
			pageNo++;
			if (sourceKey.equals("PhogoAdpter")) {
				loadPhotoPraises();
			} else if (sourceKey.equals("DynamicActivity")) {
				loadPage();
			}
			recyclerView.setPullLoadMoreCompleted();
		}
	}

	/**
	 * Umeng page start and resume here pair with page end and pause in onPause for the same page
	 * name.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PraiseCountActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PraiseCountActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Reads pageNo when work runs, then replaces it with the response's pageNo, so the next
	 * load-more counts from the server's page.
	 */
	private void loadPage() {
		RxTask rxTask = new RxTask() {

			@Override
			public void onResult(Object result) {

				String res = (String) result;
				// null means the request failed; the list and the adapter are left untouched.
				if (res == null) {
					return;
				}
				try {
					JSONObject jsObj = new JSONObject(res);
					JSONArray dataArray = jsObj.getJSONArray("datas");
					// If "pageNo" is missing, getInt throws and no rows are added, but the adapter
					// is still notified below.
					pageNo = jsObj.getInt("pageNo");
					if (pageNo == 1) {
						praiseList.clear();
					}
					for (int i = 0; i < dataArray.length(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						JSONObject dataObj = dataArray.getJSONObject(i);
						map.put("avatar", dataObj.getString("avatar"));
						map.put("nickname", dataObj.getString("nickname"));
						map.put("createTime", dataObj.getString("createTime"));
						map.put("memberId", dataObj.getString("memberId"));
						praiseList.add(map);
					}

				} catch (JSONException e) {

				}
				// This runs after any parse outcome, so rows added before an error still appear.
				adapter.notifyDataSetChanged();
			}

			@Override
			public void work(Subscriber subscriber) throws Throwable {
				SingletonCache.getInstance(MemberInteractor.class);
				Result result = MemberInteractor.getDynamicLikerPage(pageNo,
						pageSize, targetId);
				subscriber.onNext(result.success ? result.data.toString()
						: null);
			}
		};
		rxTask.execute();
	}

	/**
	 * Captures pageNo as requestPage, so the request and the clear decision both use the page that
	 * was current when the load began. This path never reads a page number from the response.
	 */
	private void loadPhotoPraises() {
		final int requestPage = pageNo;
		RxTask rxTask = new RxTask() {

			@Override
			public void onResult(Object result) {

				String res = (String) result;
				if (res == null) {
					return;
				}
				try {
					JSONObject jsObj = new JSONObject(res);
					JSONArray dataArray = jsObj.getJSONArray("datas");
					// For example, requestPage 1 replaces the list, and requestPage 2 appends up
					// to pageSize (10) more rows.
					if (requestPage == 1) {
						praiseList.clear();
					}
					for (int i = 0; i < dataArray.length(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						JSONObject dataObj = dataArray.getJSONObject(i);
						map.put("avatar", dataObj.getString("avatar"));
						map.put("nickname", dataObj.getString("nickname"));
						map.put("createTime", dataObj.getString("createTime"));
						map.put("memberId", dataObj.getString("memberId"));
						praiseList.add(map);
					}
				} catch (JSONException e) {

				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void work(Subscriber subscriber) throws Throwable {
				SingletonCache.getInstance(MemberInteractor.class);
				Result result = MemberInteractor.getPhotoLikerPage(requestPage,
						pageSize, targetId);
				subscriber.onNext(result.success ? result.data.toString()
						: null);
			}
		};
		rxTask.execute();
	}

	/**
	 * Binds each praiseList map to a row. getItemId returns the position, so ids shift whenever
	 * rows are inserted or removed.
	 */
	final class PraiseAdapter extends RecyclerView.Adapter implements
			View.OnClickListener {

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemCount() {
			return praiseList.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			PraiseAdapter.ViewHolder viewHolder = (PraiseAdapter.ViewHolder) holder;
			final HashMap map = praiseList.get(position);
			// The avatar value goes through MediaFiles.buildImageUrl; when the result is not
			// usable, the bundled chan_icons drawable is shown instead.
			String s = map.get("avatar").toString();
			Integer integer = Integer.valueOf(80);
			Integer integer1 = Integer.valueOf(80);
			Integer integer2 = Integer.valueOf(100);
			String imgPath = MediaFiles.buildImageUrl(s);
			if (CommonUtils.isUsableString(imgPath)) {
				Glide.with(PraiseCountActivity.this)
						.load(imgPath).into(viewHolder.avatarView);
			} else {
				Glide.with(PraiseCountActivity.this)
						.load(Integer.valueOf(R.drawable.chan_icons))
						.into(viewHolder.avatarView);
			}

			viewHolder.nicknameView.setText(map.get("nickname").toString());
			// Tapping the avatar opens ImageActivity with key "2" and the raw avatar value, not
			// the built URL.
			viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					Intent intent = new Intent(PraiseCountActivity.this,
							ImageActivity.class);
					intent.putExtra("key", "2");
					intent.putExtra("url", map
							.get("avatar").toString());
					startActivity(intent);
				}
			});
			// Tapping the nickname opens IntroductionActivity with that row's memberId, avatar and
			// nickname.
			viewHolder.nicknameView.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					Intent intent = new Intent(PraiseCountActivity.this,
							IntroductionActivity.class);
					intent.putExtra("id", map
							.get("memberId").toString());
					intent.putExtra("avatar", map
							.get("avatar").toString());
					intent.putExtra("nickname", map
							.get("nickname").toString());
					startActivity(intent);
				}
			});
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup,
				int position) {
			View view = LayoutInflater.from(viewgroup.getContext()).inflate(
					R.layout.item, viewgroup, false);
			// The tag is the second argument, which RecyclerView passes as the view type. Since
			// getItemViewType is not overridden, it is the same for every row.
			view.setTag(position);
			view.setOnClickListener(this);
			// The shared item layout's catalog view is hidden for these rows.
			view.findViewById(R.id.catalog).setVisibility(View.GONE);
			ViewHolder viewholder = new ViewHolder(view);
			return viewholder;
		}

		@Override
		public void onClick(View view) {
		}

		/**
		 * Holds the avatar image and title views, looked up once per inflated row.
		 */
		final class ViewHolder extends RecyclerView.ViewHolder {

			ImageView avatarView;
			TextView nicknameView;

			public ViewHolder(View view) {
				super(view);
				avatarView = (ImageView) view.findViewById(R.id.item_icon);
				nicknameView = (TextView) view.findViewById(R.id.title);
			}
		}
	}
}
