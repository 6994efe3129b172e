/*
 * Loads one page of the member's album photos and shows them in the fragment's three-column album
 * grid. work requests page 1 with size 5 and emits the data as JSON text, or null when the request
 * fails. onResult copies each photo into a HashMap and puts it both in the static
 * PhotoAlbumFragment.photoList and in the grid's list, which has an empty map at its head.
 * AlbumGridHandler receives the grid's messages: message 0 opens the image picker, limited by the
 * list size, and any other value opens the photo viewer with that value as the index.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.PhotoAlbumFragment;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.adapter.ChatGridAdapter2;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class GridListLoader extends RxTask {
    final TeacherHomeFragment fragment;

    GridListLoader(TeacherHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object data) {
        String jsonStr = (String) data;
        try {
            // An unusable string returns before photoList is cleared, so a failed request keeps
            // the previous shared list.
            if (!StringUtil.isUsableString(jsonStr)) return;
            JSONObject page = new JSONObject(jsonStr);
            // The value is unused; the call only throws when "pageNo" is absent or not numeric,
            // which ends onResult before photoList is cleared.
            page.getInt("pageNo");
            // photoList is static and shared with PhotoAlbumFragment, so clearing it here also
            // empties the list that fragment reads.
            PhotoAlbumFragment.photoList.clear();
            JSONArray photos = page.getJSONArray("datas");
            List results = new ArrayList();
            // With no photos the grid is not touched and any earlier adapter stays, but photoList
            // has already been emptied.
            if (photos.length() > 0) {
                // Because of this leading empty map, photo i sits at index i + 1 in results but at
                // index i in photoList; for example, the third photo is results[3] and
                // photoList[2].
                results.add(new HashMap());
                for (int i = 0; i < photos.length(); i++) {
                    JSONObject photo = photos.getJSONObject(i);
                    HashMap<String, Object> item = new HashMap<>();
                    item.put("summary", photo.getString("summary"));//图片说明
                    item.put("id", photo.getString("id"));//图片id
                    item.put("createTime", photo.getString("createTime"));//创建时间
                    item.put("memberId", photo.getString("memberId"));//用户ID
                    item.put("uri", photo.getString("uri"));//图片地址
                    item.put("likeCount", photo.getString("likeCount"));
                    item.put("browses", photo.getString("browses"));//浏览数
                    results.add(item);
                    PhotoAlbumFragment.photoList.add(item);
                }
                // The handler gets the same results list, so its size check counts the leading
                // empty map as well.
                ChatGridAdapter2 gridAdapter = new ChatGridAdapter2(results, fragment.getContext(), new AlbumGridHandler(this, results));
                fragment.albumRecyclerView.setLayoutManager(new GridLayoutManager(fragment.getContext(), 3));
                fragment.albumRecyclerView.setAdapter(gridAdapter);
                gridAdapter.notifyDataSetChanged();

            }
        } catch (JSONException e) {
        }
    }

    @Override
    public final void work(Subscriber observer) throws Throwable {
        MemberInteractor interactor = SingletonCache.getInstance(MemberInteractor.class);
        Result<JSONObject> result = interactor.getPhotoPage(1, 5);
        String resultStr = result.success ? result.data.toString() : null;
        observer.onNext(resultStr);
    }

    /**
     * Message handler for the album grid; it reaches the fragment through the loader and keeps the
     * grid list for the size limit.
     */
    static final class AlbumGridHandler
        extends Handler
    {
        final GridListLoader loader;
        final List list;

        AlbumGridHandler(GridListLoader loader, List list)
        {
            this.loader = loader;
            this.list = list;
        }

        @Override
        public final void handleMessage(Message msg)
        {
            if (msg.what == 0)
            {
                // Subtracting one leaves out the leading empty map. With 99 photos the size is
                // 100, and 100 - 1 = 99 < 100 opens the picker; with 100 photos the result is 100,
                // so a limit toast is shown instead.
                if (this.list.size() - 1 < 100)
                {
                    // pendingAction is set to 2 on the fragment before openImagePicker(true) is
                    // called.
                    this.loader.fragment.pendingAction = 2;
                    this.loader.fragment.openImagePicker(true);
                    return;
                }
                ToastUtils.showToastFromResource(R.string.Hasreachedthephotosonline);
                return;
            }
            // Every other message value is passed as a string "index" extra, together with the tag
            // "PhotoalbumFM", to PhotoActivity.
            Intent intent = new Intent(this.loader.fragment.getActivity(), PhotoActivity.class);
            intent.putExtra("index", "" + msg.what);
            intent.putExtra("tag", "PhotoalbumFM");
            this.loader.fragment.startActivity(intent);
        }
    }
}
