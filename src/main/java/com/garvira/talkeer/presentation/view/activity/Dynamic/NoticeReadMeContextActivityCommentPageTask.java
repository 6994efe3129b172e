/*
 * Loads one page of replies for the post held by NoticeReadMeContextActivity and merges them into
 * the activity's shared feedItems list. work sends the request with the activity's detail id,
 * pageNo and pageSize, and emits the response data as a string for onResult. onResult parses the
 * "datas" array into maps and notifies the adapter. It then moves the scroll position either to
 * the item whose id matches followId or to the first row. The task reads and writes activity
 * fields directly, so pageNo and pageSize must be set before it runs.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.LogUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class NoticeReadMeContextActivityCommentPageTask extends RxTask {

	NoticeReadMeContextActivityCommentPageTask(NoticeReadMeContextActivity activity, boolean refreshed) {
		super();
		this.activity = activity;
		this.refreshed = refreshed;
	}

	@Override
	public final void onResult(Object result) {
		String s;
		s = (String) result;
		
		if (CommonUtils.isUsableString(s)) {
			try{
				JSONObject jObject = new JSONObject(s);
				JSONArray list = jObject.getJSONArray("datas");
				HashMap<String, Object> map;
				if(list.length()>0){
					// pageNo is only taken from the response when the page holds items, so an
					// empty page keeps the number that was requested.
					activity.pageNo = jObject.getInt("pageNo");
				}
				// A first page replaces the whole list; any later page is appended to the end.
				if(activity.pageNo == 1){
					activity.feedItems.clear();
				}
				
				for (int i = 0; i < list.length(); i++) {
					JSONObject itemObject = list.getJSONObject(i);
					map = new HashMap<String, Object>();  
						
						map.put("summary", itemObject.getString("summary"));
						map.put("id", itemObject.getString("id"));
						map.put("totalLikers", itemObject.getInt("totalLikers"));
						map.put("createTime", itemObject.getString("createTime"));
						map.put("totalComments", itemObject.getInt("totalComments"));
						map.put("second", itemObject.getInt("second"));
						map.put("voice", itemObject.getString("voice"));
						map.put("nickname", itemObject.getString("nickname"));
						map.put("liked", itemObject.getBoolean("liked"));
						map.put("memberId", itemObject.getString("memberId"));
						map.put("avatar", itemObject.getString("avatar"));
						map.put("comments", itemObject.getString("comments"));
						map.put("lastSecComment", itemObject.getString("lastSecComment"));
					activity.feedItems.add(map);
				}
				// The handler is only notified for a first page loaded with refreshed set, not for
				// load-more pages.
				if(activity.pageNo == 1 && refreshed){
					activity.handler.sendEmptyMessage(56562);
					}
				
				activity.adapter.notifyDataSetChanged();
				if (list.length() > 0) {
					// With totalCount set, the scan starts at the end and leaves visibleCount at
					// the 1-based position of the last item whose id equals followId. For example,
					// five items with the match at index 2 stop at count 3. With no match the loop
					// runs all the way down, leaves visibleCount at 1 and starts no scroll thread.
					if (CommonUtils.isUsableString(activity.totalCount)) {
						int count = activity.feedItems.size();
						boolean flag = true;
						// walk back from the last item until the followed one is found
						while (flag && count > 0) {
							activity.visibleCount = count;
							if (activity.feedItems.get(count - 1).get("id").toString()
									.equals(activity.followId)) {
								new NoticeReadMeContextActivityDelayedScrollThread(this).start();
								flag = false;
							}
							count--;
						}
					} else {
						// Otherwise only the first row counts: tal sums the first visibleCount
						// (one) heights from the adapter. The scroll target is then the header
						// layout's height plus that sum, and the list selects position 1.
						int count = 0;
						List heightlist = activity.adapter.heights;
						activity.visibleCount = 1;
						
						if (heightlist.size() > 0) {
							int tal = 0;
							for (; count < activity.visibleCount; count++) {
								tal += ((Integer) heightlist.get(count))
										.intValue();
								LogUtil.logError(
										"_______________fs____",
										"" + heightlist.get(count));
							}

							activity.totalCount = "";
							
							int scoH = ((LinearLayout) activity.findViewById(R.id.activity_question_lilayout)).getHeight();
							CommonUtils.animateScroll(scoH+tal,
									(ScrollView) activity.findViewById(R.id.read_me_scrplview));
							activity.commentList.setSelection(activity.visibleCount);

						}
					}
				} 
				// More than four items in the list sets the CreateReadMeComments flag, which is
				// shared across the package.
				if(activity.feedItems.size()>4){
					if(!CreateReadMeComments.isListRefreshNeeded){
						CreateReadMeComments.isListRefreshNeeded=true;
					}
				} 
			} catch (JSONException e) {
			}
		}
	}
	
	/**
	 * The activity whose pageNo, feedItems, adapter, scroll fields and handler this task reads and
	 * changes.
	 */
	final NoticeReadMeContextActivity activity;
	/**
	 * When true, a first-page result also sends the handler message.
	 */
	final boolean refreshed;

	@Override
	public final void work(Subscriber subscriber)
			throws Throwable {
		SingletonCache.getInstance(MemberInteractor.class);
		Result result = MemberInteractor.getFmFollowPage(
				activity.detail.get("id").toString(), activity.pageNo,
				activity.pageSize);
		// A failed request emits null instead of data.
		subscriber.onNext(result.success ? result.data
				.toString() : null);
	}


	
	
}
