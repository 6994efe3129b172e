/*
 * Shows the user's saved items in a paged, pull-to-refresh list and handles per-row actions that
 * arrive as Handler messages. onCreate wires the presenter, data binding, adapter and listeners,
 * then asks the presenter for the first page. The adapter is handed both the favorites list and
 * the handler. Each message's obj carries a row position as text, and its what code selects
 * sharing (324), opening a detail screen (324234), unsaving (32432234) or calling startFloatWindow
 * (98989899). pageNumber holds the paging state: load-more increments it, while pull-to-refresh
 * and a successful unsave reset it to 1 and clear the list before reloading.
 */
package com.garvira.talkeer.presentation.view.activity.My.favorites;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NociteEssayContextActivity;
import com.garvira.talkeer.binding.SavedListBinding;
import com.garvira.talkeer.presentation.d.a.g.collections.FavoritesPresenter;
import com.garvira.talkeer.presentation.d.a.g.collections.LoadMoreFavorites;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicDetailedActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeacherVideoDetailActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationContextActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSDetailActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailActivity;
import com.garvira.talkeer.presentation.view.adapter.FavoritesAdapter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class FavoritesActivity extends TalkeerBaseActivity<FavoritesPresenter, SavedListBinding> {
    public FavoritesAdapter adapter;
    /**
     * Current page, counted from 1; onLoadMore advances it before loading, and refresh or a
     * successful unsave set it back to 1.
     */
    public int pageNumber = 1;
    public int pageSize = 10;
    /**
     * Rows in display order. The adapter is constructed with this same list object, and every
     * position that handleMessage receives is looked up here.
     */
    public List<JSONObject> favorites = new ArrayList<>();
    /**
     * Created with the default constructor while the activity is being built, so it runs on the
     * main thread's Looper; the UI updates and startActivity calls in handleMessage rely on that.
     */
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // The what code picks the action, and any other code is ignored. For the float-window
            // code, obj is passed on as a plain string instead of being parsed as a position.
            int msg = message.what;
            if (msg != 324) {
                if (msg != 324234) {
                    if (msg == 32432234) {
                        // remove the item from the favorites
                        int position = Integer.parseInt(message.obj.toString());
                        // parseInt throws NumberFormatException for non-numeric obj, and get
                        // throws for a position outside the list; neither is caught here, because
                        // only JSONException is handled.
                        final JSONObject params = favorites.get(position);

                        try {
                            // A row without dynamicInfo or its id throws JSONException, which is
                            // printed, and no cancel request is made.
                            JSONObject converter = params.getJSONObject("dynamicInfo");

                            final String dynamicId = converter.getString("id");

                            final String position2 = String.valueOf(position);
                            new RxTask() {
                                @Override
                                public final void onResult(Object object) {
                                    if (((Result) object).success) {
                                        ToastUtils.showLongToastFromResource(R.string.Unsaved);

                                        int position3 = Integer.parseInt(position2);
                                        // Removes by object, not by index, so the tapped row is
                                        // the one removed even if positions shifted while the
                                        // request ran.
                                        favorites.remove(params);
                                        getBinding().recyclerView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        // Keeps the view near the removed row: removing row 3
                                        // scrolls to row 2, while removing row 0 leaves the scroll
                                        // position alone.
                                        if (position3 > 0)
                                            getBinding().recyclerView.scrollToPosition(position3 - 1);

                                        // The list is then emptied and page 1 is requested again,
                                        // the same sequence the pull-to-refresh listener uses.
                                        pageNumber = 1;
                                        favorites.clear();
                                        getViewModel().loadFavorites();
                                    }
                                }

                                @Override
                                public final void work(Subscriber subscriber) throws Throwable {
                                    // cancelFavorite's result is emitted to onResult, which only
                                    // acts on a successful Result. On failure the list and page
                                    // stay as they are.
                                    subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).cancelFavorite(dynamicId));
                                }
                            }.execute();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (msg == 98989899) {
                        startFloatWindow(message.obj.toString());
                    }
                } else {
                    // open the detail page of the item
                    int position = Integer.parseInt(message.obj.toString());
                    JSONObject item = favorites.get(position);
                    try {
                        JSONObject dynamicInfo = item.getJSONObject("dynamicInfo");
                        // dynamicType selects the detail screen, and each branch passes only
                        // dynamicInfo's id as the "id" extra.
                        final String dynamicType = item.getString("dynamicType");
                        final String dynamicId = dynamicInfo.getString("id");
                        if (dynamicType.equals(Constants.FeedType.article.name())) {
                            Intent essayIntent = new Intent(FavoritesActivity.this, NociteEssayContextActivity.class);

                            essayIntent.putExtra("id", dynamicId);
                            startActivity(essayIntent);
                            return;
                        }

                        if (dynamicType.equals(Constants.FeedType.dynamic.name())) {
                            Intent dynamicIntent = new Intent(FavoritesActivity.this, DynamicDetailedActivity.class);
                            dynamicIntent.putExtra("id", dynamicId);
                            startActivity(dynamicIntent);
                            return;

                        }

                        if (dynamicType.equals(Constants.FeedType.traslation.name())) {
                            Intent translationIntent = new Intent(FavoritesActivity.this, TranslationContextActivity.class);
                            translationIntent.putExtra("id", dynamicId);
                            startActivity(translationIntent);
                            return;

                        }
                        if (dynamicType.equals(Constants.FeedType.fmr.name())) {

                            Intent readMeIntent = new Intent(FavoritesActivity.this, ReadMeContextActivity.class);
                            readMeIntent.putExtra("id", dynamicId);
                            startActivity(readMeIntent);
                            return;
                        }
                        // Inverted test: a qa item skips this block and falls through to
                        // QuestionContextActivity below. Other types are matched here by literal
                        // strings, and a type that matches none of them returns without starting
                        // anything.
                        if (!dynamicType.equals(Constants.FeedType.qa.name())) {

                            if (dynamicType.equals("readAloud")) {


                                Intent matchIntent = new Intent(FavoritesActivity.this, MatchDetailActivity.class);
                                matchIntent.putExtra("id", dynamicId);
                                startActivity(matchIntent);
                                return;
                            }

                            if (dynamicType.equals("langShow")) {


                                Intent languageShowIntent = new Intent(FavoritesActivity.this, LSDetailActivity.class);
                                languageShowIntent.putExtra("id", dynamicId);
                                startActivity(languageShowIntent);
                                return;
                            }

                            if (dynamicType.equals("teachingVideo")) {

                                Intent teachingVideoIntent = new Intent(FavoritesActivity.this, TeacherVideoDetailActivity.class);
                                teachingVideoIntent.putExtra("id", dynamicId);

                                startActivity(teachingVideoIntent);

                            }


                            // Reached after the teachingVideo screen starts, or for a type no
                            // branch recognised.
                            return;
                        }
                        Intent questionIntent = new Intent(FavoritesActivity.this, QuestionContextActivity.class);

                        questionIntent.putExtra("id", dynamicId);
                        startActivity(questionIntent);
                        return;

                    } catch (JSONException e) {
                        // A missing dynamicInfo, dynamicType or id ends here with no screen
                        // opened.
                        e.printStackTrace();
                    }

                }

            } else {
                // share the item
                final int position = Integer.parseInt(message.obj.toString());
                JSONObject item = favorites.get(position);
                try {
                    JSONObject dynamicInfo = item.getJSONObject("dynamicInfo");
                    final String dynamicType = item.getString("dynamicType");
                    final String dynamicId = dynamicInfo.getString("id");

                    // test holds the share image URL. It stays empty unless the item has an avatar
                    // longer than three characters; for example, a two-character avatar gives a
                    // text-only share for the types that check test.
                    String test = "";
                    if (item.has("avatar")) {

                        String avatar = item.getString("avatar");

                        if (avatar.length() > 3) {

                            int imageSize = 250;
                            Integer.valueOf(imageSize);
                            Integer.valueOf(imageSize);
                            Integer.valueOf(98);
                            test = MediaFiles.buildImageUrl(avatar);
                        } else {

                            test = "";
                        }
                    }

                    // For article, dynamic, traslation, fmr and qa, shareContentWithImage is used
                    // when StringUtil.isUsableString accepts test, and shareContent otherwise. The
                    // types differ only in which dynamicInfo fields give the title and body:
                    // dynamic sends an empty title with text, fmr sends subject and text, and the
                    // others send subject and content.
                    if (dynamicType.equals(Constants.FeedType.article.name())) {

                        if (StringUtil.isUsableString(test)) {

                            shareContentWithImage(dynamicId, dynamicInfo.getString("subject").toString(), dynamicInfo.getString("content").toString(), test, Constants.FeedType.article.name());

                            return;
                        }

                        shareContent(dynamicId, dynamicInfo.getString("subject").toString(), dynamicInfo.getString("content").toString(), Constants.FeedType.article.name());
                        return;
                    }

                    if (dynamicType.equals(Constants.FeedType.dynamic.name())) {

                        if (StringUtil.isUsableString(test)) {

                            shareContentWithImage(dynamicId, "", dynamicInfo.getString("text").toString(), test, Constants.FeedType.dynamic.name());

                            return;
                        }

                        shareContent(dynamicId, "", dynamicInfo.getString("text").toString(), Constants.FeedType.dynamic.name());
                        return;
                    }

                    if (dynamicType.equals(Constants.FeedType.traslation.name())) {
                        if (StringUtil.isUsableString(test)) {
                            shareContentWithImage(dynamicId, dynamicInfo.getString("subject").toString(), dynamicInfo.getString("content").toString(), test, Constants.FeedType.traslation.name());

                            return;
                        }
                        shareContent(dynamicId, dynamicInfo.getString("subject").toString(), dynamicInfo.getString("content").toString(), Constants.FeedType.traslation.name());

                        return;
                    }

                    if (dynamicType.equals(Constants.FeedType.fmr.name())) {
                        if (StringUtil.isUsableString(test)) {

                            shareContentWithImage(dynamicId, dynamicInfo.getString("subject").toString(), dynamicInfo.getString("text").toString(), test, Constants.FeedType.fmr.name());

                            return;
                        }
                        shareContent(dynamicId, dynamicInfo.getString("subject").toString(), dynamicInfo.getString("text").toString(), Constants.FeedType.fmr.name());

                        return;
                    }

                    if (dynamicType.equals(Constants.FeedType.qa.name())) {
                        if (StringUtil.isUsableString(test)) {
                            shareContentWithImage(dynamicId, dynamicInfo.getString("subject").toString(), dynamicInfo.getString("content").toString(), test, Constants.FeedType.qa.name());

                            return;
                        }

                        shareContent(dynamicId, dynamicInfo.getString("subject").toString(), dynamicInfo.getString("content").toString(), Constants.FeedType.qa.name());

                        return;

                    }

                    // readAloud ignores the avatar and always shares text only, with an empty
                    // title and content as the body.
                    if (dynamicType.equals("readAloud")) {
                        shareContent(dynamicId, "", dynamicInfo.getString("content").toString(), Constants.FeedType.readAloud.name());
                        return;
                    }

                    // langShow and teachingVideo overwrite test with the videoCover field and
                    // always share with an image, using subject as both title and body. langShow
                    // is passed on under the languageshow type name.
                    if (dynamicType.equals("langShow")) {
                        test = dynamicInfo.getString("videoCover");

                        shareContentWithImage(dynamicId, dynamicInfo.getString("subject").toString(), dynamicInfo.getString("subject").toString(), test, Constants.FeedType.languageshow.name());
                        return;
                    }

                    // A type matching none of these branches leaves the method without sharing
                    // anything.
                    if (dynamicType.equals("teachingVideo")) {

                        test = dynamicInfo.getString("videoCover");
                        shareContentWithImage(dynamicId, dynamicInfo.getString("subject").toString(), dynamicInfo.getString("subject").toString(), test, Constants.FeedType.teachingVideo.name());

                    }

                } catch (JSONException e) {
                    // Every field is read before any share call, so a missing key for the matched
                    // type stops here with nothing shared.
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewModel and binding must be assigned before any getViewModel or getBinding call that
        // follows.
        this.viewModel = new FavoritesPresenter(this);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_favorites);
        this.getBinding().setPresenter(this.getViewModel());

        // The adapter gets the same list that handleMessage indexes and edits. It is then given
        // this handler, and that handler is how its row actions reach handleMessage.
        adapter = new FavoritesAdapter(this, this.favorites);

        this.getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.getBinding().recyclerView.setAdapter(adapter);

        adapter.handler = this.handler;
        this.getBinding().recyclerView.setLoadMoreEnabled(true);
        this.getBinding().recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {

            @Override
            public final void onLoadMore() {
                // The page counter advances before LoadMoreFavorites runs with the presenter; for
                // example, the first scroll to the end moves it from 1 to 2.
                ++pageNumber;
                new LoadMoreFavorites(getViewModel()).execute();
            }
        });

        this.getBinding().swipeRefresh.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);

        this.getBinding().swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Refresh restarts paging: the page goes back to 1 and the rows are cleared before
                // the presenter reloads.
                pageNumber = 1;

                favorites.clear();
                FavoritesActivity.this.getViewModel().loadFavorites();
            }
        });

        // The first load runs only after the adapter, handler and both listeners are in place.
        this.getViewModel().loadFavorites();

        this.setTitle(R.string.favorites);
    }
}
