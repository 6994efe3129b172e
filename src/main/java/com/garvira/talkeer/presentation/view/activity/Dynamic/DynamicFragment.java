/*
 * A feed screen that shows a paged, pull-to-refresh list of posts narrowed by a selected filter,
 * with a featured header list that is fetched once per view creation. Each network call runs in an
 * RxTask: the work method calls a static MemberInteractor method off the main flow and hands its
 * value to onNext, and onResult receives that value and updates the shared lists and views. Row
 * actions from the adapter arrive as Messages on the fragment's handler, which opens confirmation
 * dialogs or starts those tasks. Several values are held in static fields, so they outlive any one
 * fragment instance: the filter ids and names, the posts list and the reload flag.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.ReadMeAdapter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * loadPosts fills posts with one HashMap per post, and the adapter renders them. The handler cases
 * and the swipe, load-more and broadcast paths all change pageNo or the filter and then call
 * loadPosts again.
 */
public final class DynamicFragment extends BaseBindingFragment {
  /**
   * Filter ids sent with every page request, where an empty string means no filter. Case 21234
   * sets it, case 56534 clears it, and the empty-list prompt passes it to the composer.
   */
  public static String selectedIds = "";
  /**
   * Display names of the filter. onResume picks the label from its length, and loadPosts puts it
   * into the empty-list prompt.
   */
  public static String selectedNames = "";
  /**
   * The adapter receives this list by reference, so every insert or removal here must be followed
   * by notifyDataSetChanged for the rows to match it.
   */
  public static List<HashMap<String, Object>> posts = new ArrayList<>();
  /**
   * Setting this to false asks onResume() to reload page 1 with the current filter. It sets it back to
   * true so the reload happens once.
   */
  public static boolean needsReload = true;

  public ReadMeAdapter adapter;
  public LoadMoreRecyclerView recyclerView;
  public SwipeRefreshLayout refreshLayout;
  /**
   * pageNo is the page to request next. Each result overwrites it with the server's pageNo, and
   * pageSize stays at 10 for every request.
   */
  public int pageNo = 1, pageSize = 10, selectedIndex = -1;

  LinearLayout questionLayout, emptyLayout;
  TextView conditionText, filterText, noPostsText;
  ImageView avatarView;
  /**
   * Holds the id captured when the delete dialog opens, and case 99999 reads it once the user
   * confirms. Only one id is held, so a newer dialog replaces it.
   */
  String pendingDeleteId = "";
  boolean initialized = true;

  // Receives the actions posted by the adapter and by the confirmation dialogs
  Handler handler = new Handler() {
    // Branches on msg.what. msg.obj carries either a plain id or a JSON string depending on the
    // case, and every case relies on the views bound in onCreateView.
    public final void handleMessage(Message msg) {
      switch (msg.what) {
        // Clears the filter. Both labels and both static filter strings are reset, then the list
        // reloads from page 1.
        case 56534:
          conditionText.setText(R.string.notfiltered);
          filterText.setText("");
          pageNo = 1;
          selectedIds = "";
          selectedNames = "";
          loadPosts();
          break;
        // The dialog does not act itself. Each button posts a new message back to this handler, so
        // the delete runs later in case 99999.
        case 23:
          final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
          dialog.setCanceledOnTouchOutside(false);
          dialog.show();
          Window window = dialog.getWindow();
          window.setContentView(R.layout.alertdialog_activity);
          TextView sure = window.findViewById(R.id.queren);
          View cancel = window.findViewById(R.id.quxiaos);
          TextView title = window.findViewById(R.id.alerdialg_text);
          title.setText(getString(R.string.Sureyouwanttodeletethiscontact));
          cancel.setOnClickListener(v -> {
            dialog.dismiss();
            handler.sendEmptyMessage(99998);
          });
          sure.setOnClickListener(v -> {
            dialog.dismiss();
            handler.sendEmptyMessage(99999);
          });
          // It is safe to set this after show() because the button clicks are only delivered after
          // handleMessage returns.
          pendingDeleteId = msg.obj.toString();
          break;
        case 99999:
          // Copied into a local so the task and its result use the id that was confirmed, even if
          // another dialog replaces pendingDeleteId in the meantime.
          String id = pendingDeleteId;
          new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
              // Called before each static interactor call in this class. Its return value is not
              // used.
              SingletonCache.getInstance(MemberInteractor.class);
              MemberInteractor.deleteFmread(id);
              subscriber.onNext(null);
            }

            @Override
            public void onResult(Object dataObj) {
              // Rows are matched by id rather than position, because the list may have been
              // reloaded since the dialog opened. The value returned by deleteFmread is not
              // checked.
              for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i).get("id").toString().equals(id)) {
                  posts.remove(i);
                }
              }
              // On page 1 the adapter is set again before the notify. Later pages only notify.
              if (pageNo == 1) {
                recyclerView.setAdapter(adapter);
              }
              adapter.notifyDataSetChanged();
            }
          }.execute();
          break;
        // Applies a filter given as JSON with "ids" and "names" keys. If parsing fails partway,
        // keys read before the failure keep their new values, the rest keep their old ones, and
        // the reload still runs.
        case 21234:
          pageNo = 1;
          try {
            JSONObject jsonObject = new JSONObject(msg.obj.toString());
            selectedIds = jsonObject.getString("ids");
            selectedNames = jsonObject.getString("names");
            // The labels change to the filtered state only when the names string is usable.
            // Otherwise they keep whatever text they already show.
            if (CommonUtils.isUsableString(selectedNames)) {
              conditionText.setText(R.string.learns);
              filterText.setText(selectedNames);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
          loadPosts();
          break;
        // Saves a favorite from JSON carrying id and type. The matching cached post is flagged
        // only when the server reports success.
        case 97545665: {
          if (msg.obj != null) {
            try {
              JSONObject jsonObject = new JSONObject(msg.obj.toString());
              String id2 = jsonObject.getString("id").toString();
              String id_ = jsonObject.getString("type").toString();
              // index is the post's position in posts when the action was taken. The flag is
              // written to the entry whose id matches when the result arrives.
              String index = jsonObject.getString("index");
              new RxTask() {
                @Override
                public void onResult(Object result) {
                  // The value work passed to onNext arrives here and is cast back to Result.
                  Result response = (Result) result;


                  if (response.success) {
                    ToastUtils.showLongToastFromResource(R.string.Saved);
                    RowMenuMessages.markFavorite(posts, id2, true);
                  }
                }

                @Override
                public void work(Subscriber subscriber) throws Throwable {
                  SingletonCache.getInstance(MemberInteractor.class);
                  subscriber.onNext(MemberInteractor.saveFavorite(id2, id_));
                }
              }.execute();

            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }
        break;
        // Cancels a favorite by id. The cached post's flag is set to false only when the server
        // reports success.
        case 973534: {
          if (msg.obj != null) {
            try {
              JSONObject jsonObject = new JSONObject(msg.obj.toString());
              String feedId = jsonObject.getString("id").toString();
              String index = jsonObject.getString("index");

              new RxTask() {
                @Override
                public void onResult(Object result) {
                  Result response = (Result) result;


                  if (response.success) {
                    ToastUtils.showLongToastFromResource(R.string.Unsaved);
                    RowMenuMessages.markFavorite(posts, feedId, false);
                  }
                }

                @Override
                public void work(Subscriber subscriber) throws Throwable {
                  SingletonCache.getInstance(MemberInteractor.class);
                  subscriber.onNext(MemberInteractor.cancelFavorite(feedId));
                }
              }.execute();

            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }
        break;
        case 2454:
          showTranslationDialog(false, msg.obj.toString());
          break;
        // Confirms hiding a post. postId and position are copied out of the Message before the
        // dialog waits, because the click handler runs after this Message has been handed back to
        // the system.
        case 412545: {
          final android.support.v7.app.AlertDialog dialog5 = new android.support.v7.app.AlertDialog.Builder(getContext()).create();
          dialog5.setCanceledOnTouchOutside(false);
          dialog5.show();
          Window window5 = dialog5.getWindow();
          window5.setContentView(R.layout.alertdialog_activity);
          TextView sure5 = window5.findViewById(R.id.queren);
          TextView title5 = window5.findViewById(R.id.alerdialg_text);
          View cancle5 = window5.findViewById(R.id.quxiaos);
          sure5.setText(R.string.Hide);
          title5.setText(getString(R.string.Suretohidethispost) + "\n\n" + getString(R.string.Bybeinghiddenthispostwillnotshowinyournewsfeed));
          String postId = msg.obj.toString();
          int position = msg.arg1;
          cancle5.setOnClickListener(v -> {
            dialog5.dismiss();
          });
          sure5.setOnClickListener(v -> {
            new RxTask() {
              @Override
              public void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                subscriber.onNext(MemberInteractor.deleteFeed(postId, Constants.FeedType.fmr.name()));
              }

              @Override
              public void onResult(Object result) {
                Result response = (Result) result;
                if (response.success) {
                  // The post is removed by id, and only when the server reports success.
                  RowMenuMessages.removeRow(posts, postId);
                  // The adapter is set again and the list then scrolls back to the hidden row's
                  // former position, so the view stays near where the user tapped.
                  recyclerView.setAdapter(adapter);
                  adapter.notifyDataSetChanged();
                  recyclerView.scrollToPosition(position);
                }
              }
            }.execute();
            dialog5.dismiss();
          });
          break;
        }
        case 98989899:
          startFloatWindow(msg.obj.toString());
          break;
      }
    }
  };


  @Override
  public void onCreate(Bundle savedInstanceState) {
    initialized = false;
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.activity_read_me, container, false);
    refreshLayout = rootView.findViewById(R.id.swiprefresh_layout);
    conditionText = rootView.findViewById(R.id.tiaojian);
    // The adapter wraps the static posts list, so rows from an earlier instance appear at once and
    // stay until a page-1 result clears them.
    adapter = new ReadMeAdapter(posts, getActivity());
    noPostsText = rootView.findViewById(R.id.nopostschsear);
    // Must be set before any row can be tapped, so that adapter events reach handleMessage.
    adapter.handler = handler;
    recyclerView = rootView.findViewById(R.id.recycldasfadfder_v);
    recyclerView.setAdapter(adapter);
    avatarView = rootView.findViewById(R.id.essay_item_icon);
    filterText = rootView.findViewById(R.id.chat_home_key);
    questionLayout = rootView.findViewById(R.id.select_question);
    emptyLayout = rootView.findViewById(R.id.dynamic_shar_item_titless);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setLoadMoreEnabled(true);
    View scanningView = rootView.findViewById(R.id.dynaimic_shat_item_view);
    scanningView.setBackgroundResource(R.drawable.remote_recording_transition);
    AnimationDrawable frameAnimation = (AnimationDrawable) scanningView.getBackground();
    frameAnimation.start();

    // Reaching the end asks for the next page. The result then replaces pageNo with the page
    // number the server returns.
    recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        pageNo++;
        loadPosts();
      }
    });
    refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off,
        R.color.yellow_on);
    // Pull-to-refresh asks for page 1. The result clears posts before the new rows are added.
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        pageNo = 1;
        loadPosts();
      }
    });

    rootView.findViewById(R.id.newreadynamic_S).setOnClickListener(v -> {
      startActivity(new Intent(getActivity(), SendReadActivity.class));
    });

    rootView.findViewById(R.id.select_question).setOnClickListener(v -> {
      Intent intent1 = new Intent(getActivity(), QueryConditionsActivity.class);
      intent1.putExtra("type", Constants.ShareType.fmr.name());
      startActivity(intent1);
    });
    // Featured list: a single request for page 1 with size 10. work sends the data string, or null
    // on failure, and a null leaves hotItems unchanged.
    new RxTask() {

      @Override
      public void onResult(Object response) {

        String data = (String) response;
        if (data == null) {
          return;
        }
        try {
          JSONObject jObj = new JSONObject(data);

          JSONArray arry = jObj.getJSONArray("datas");


          List<JSONObject> hostItems1 = new ArrayList<>();
          for (int i = 0; i < arry.length(); i++) {
            hostItems1.add(arry.getJSONObject(i));

          }
          // The items stay as raw JSONObjects and are handed to the adapter as they are.
          adapter.hotItems = hostItems1;
          recyclerView.setAdapter(adapter);
          adapter.notifyDataSetChanged();


        } catch (JSONException e) {
          e.printStackTrace();
        }


      }

      @Override
      public void work(Subscriber subscriber) throws Throwable {

        SingletonCache.getInstance(MemberInteractor.class);
        Result result = MemberInteractor.getEliteFmread("1", "10", "");


        subscriber.onNext(result.success ? result.data.toString() : null);
      }
    }.execute();


    // The stored avatar, when usable, is turned into a full image URL, shown in the header view
    // and passed to the adapter as headerImageUrl.
    String avatar = PrefStore.open("user_info").get2("avatar", "").toString();

    if (CommonUtils.isUsableString(avatar)) {
      Integer width = 85;
      Integer height = 85;
      Integer quality = 98;

      avatar = MediaFiles.buildImageUrl(avatar);
      Glide.with(getActivity())
          .load(avatar)
          .into(avatarView);
      adapter.headerImageUrl = avatar;
      adapter.notifyDataSetChanged();
    }

    // The names come from a static field, so a filter chosen earlier shows again when the view is
    // rebuilt.
    filterText.setText(selectedNames);

    // The first load uses the current pageNo, which starts at 1 on a new instance.
    loadPosts();

    // Hides the new-post button while the list scrolls down and shows it while scrolling up, each
    // time with a 100 ms scale centered on the button. Nothing toggles when the first visible
    // row's top is exactly 0 or that row has no view.
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) DynamicFragment.this.recyclerView.getLayoutManager());
        View firstChild = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
        if (firstChild != null && firstChild.getTop() != 0) {
          if (dy < 0) {
            // Checking visibility first keeps the animation from restarting on every scroll
            // callback in the same direction.
            if (rootView.findViewById(R.id.newreadynamic_S).getVisibility() == View.GONE) {
              ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                  ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
              scaleAnimation.setDuration(100);
              rootView.findViewById(R.id.newreadynamic_S).startAnimation(scaleAnimation);


              rootView.findViewById(R.id.newreadynamic_S).setVisibility(View.VISIBLE);
            }
          } else {
            if (rootView.findViewById(R.id.newreadynamic_S).getVisibility() == View.VISIBLE) {
              ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0,
                  ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
              scaleAnimation.setDuration(100);
              rootView.findViewById(R.id.newreadynamic_S).startAnimation(scaleAnimation);

              rootView.findViewById(R.id.newreadynamic_S).setVisibility(View.GONE);
            }
          }
        }
        super.onScrolled(recyclerView, dx, dy);
      }
    });


    return rootView;
  }

  @Override
  public void handleBroadcast(String message, Serializable serializable) {
    super.handleBroadcast(message, serializable);
    if (message.equals("Doubleclick")) {
      recyclerView.scrollToPosition(0);
      pageNo = 1;
      loadPosts();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The label is refreshed from selectedNames before reloading, since the filter may have been
    // changed while another screen was showing.
    if (!needsReload) {
      needsReload = true;
      pageNo = 1;
      filterText.setText(selectedNames);
      loadPosts();
    }
    // A name of length 0 or 1 selects the unfiltered label. For example "" shows notfiltered,
    // while "AB" shows learns.
    if (selectedNames.length() > 1) {
      conditionText.setText(R.string.learns);
    } else {
      conditionText.setText(R.string.notfiltered);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Playback stops on pause unless PhotoActivity.isVisible is set, and then only if it is
    // currently playing.
    if (!PhotoActivity.isVisible) {
      if (this.adapter.audioPlayer.playing) {
        this.adapter.audioPlayer.stop();
      }
    }
  }

  /**
   * Fetches page pageNo and rebuilds posts from the result. A page-1 result replaces the list and
   * any other page is appended to it.
   */
  public void loadPosts() {
    new RxTask() {

      @Override
      public void onResult(Object response) {
        Result result = (Result) response;


        if (result.success) {

          try {
            JSONObject object = new JSONObject(result.data.toString());

            LogUtil.logError("___271______", object.toString() + "_");

            // The server's page number decides whether to clear. For example, a request for page 3
            // answered with pageNo 1 clears the list and starts again.
            pageNo = object.getInt("pageNo");
            if (pageNo == 1) {
              posts.clear();
            }
            JSONArray arry = object.getJSONArray("datas");
            for (int i = 0; i < arry.length(); i++) {
              // Each post is copied into a map under fixed keys. A missing required key throws
              // JSONException and ends the loop, so rows added before it stay and later rows are
              // dropped.
              HashMap<String, Object> map = new HashMap<>();
              JSONObject jsonObject = arry.getJSONObject(i);
              map.put("createTime", jsonObject.getString("createTime"));
              map.put("lastComment", jsonObject.getString("lastComment"));
              map.put("likers", jsonObject.getInt("likers"));
              map.put("text", jsonObject.getString("text"));
              map.put("second", jsonObject.getInt("second"));
              map.put("nickname", jsonObject.getString("nickname"));
              map.put("subject", jsonObject.getString("subject"));
              map.put("liked", jsonObject.getBoolean("liked"));
              map.put("avatar", jsonObject.getString("avatar"));
              map.put("id", jsonObject.getString("id"));
              map.put("record", jsonObject.getString("record"));
              map.put("recordCount", jsonObject.getString("recordCount"));
              map.put("followers", jsonObject.getInt("followers"));
              map.put("langName", jsonObject.getString("langName"));
              // shareCount and isFavorite are optional and default to "" and false.
              if (jsonObject.has("shareCount")) {
                map.put("shareCount", jsonObject.getString("shareCount"));
              } else {
                map.put("shareCount", "");
              }
              if (jsonObject.has("isFavorite")) {
                map.put("isFavorite", jsonObject.getBoolean("isFavorite"));
              } else {
                map.put("isFavorite", false);
              }

              map.put("images", jsonObject.getJSONArray("images"));
              map.put("langId", jsonObject.getString("langId"));
              map.put("memberId", jsonObject.getString("memberId"));
              posts.add(map);
            }


            if (pageNo == 1) {
              recyclerView.setAdapter(adapter);

            }
            // Stops the pull-to-refresh spinner and turns load-more back on for the next page.
            refreshLayout.setRefreshing(false);

            recyclerView.setLoadMoreEnabled(true);
            adapter.notifyDataSetChanged();

            // The empty layout is hidden whenever at least one post is held, including posts from
            // earlier pages.
            if (posts.size() > 0) {
              emptyLayout.setVisibility(View.GONE);
            } else {
              emptyLayout.setVisibility(View.VISIBLE);

              if (CommonUtils.isUsableString(selectedNames)) {
                String nopostTitle = getString(R.string.Iwanttobethefirstmembertopublishfrm) + " " + selectedNames + " " + getString(R.string.postforlearning);
                // The text size scales with screen width. For example, a screen 1080 px wide gives
                // 1080 / 18 = 60.
                int size = ScreenUtils.getScreenWidth() / 18;
                ColorStateList colorStateList = ColorStateList.valueOf(0xFF3A7AB3);
                SpannableStringBuilder ssb = new SpannableStringBuilder(nopostTitle);

                if (CommonUtils.isUsableString(nopostTitle)) {
                  // The span runs from indexOf(postforlearning) minus the names length minus 2, up
                  // to postforlearning itself, which covers the names and the space on each side.
                  // For example, with a 20-character prefix and names "AB", the suffix starts at
                  // 24, so the span covers 20 to 24, which is " AB ".
                  ssb.setSpan(new TextAppearanceSpan(null, 0, size, colorStateList, null),
                      nopostTitle.indexOf(getString(R.string.postforlearning)) - selectedNames.length() - 2,
                      nopostTitle.indexOf(getString(R.string.postforlearning)),
                      Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }


                noPostsText.setText(ssb);
                // Tapping the prompt opens the composer with the filter's names and ids filled in.
                noPostsText.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {


                    startActivity(new Intent(getActivity(), SendReadActivity.class)
                        .putExtra("lan_name", selectedNames)
                        .putExtra("lan_id", selectedIds)
                    );
                  }
                });
              }

              // Tapping the empty area opens the composer without any filter values.
              emptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  startActivity(new Intent(getActivity(), SendReadActivity.class));
                }
              });
            }

          } catch (JSONException e) {
            // On a parse error, load-more is turned back on and the adapter redraws whatever rows
            // were already added.
            recyclerView.setLoadMoreEnabled(true);
            adapter.notifyDataSetChanged();
          }
        } else {
          // On failure, result.data is shown as a toast. When the message is one of the four
          // listed codes, the login screen also opens.
          ToastUtils.showLongToast("" + result.data.toString());
          if (result.message.toString().equals("0000001") || result.message.toString().equals("0000002") || result.message.toString().equals("0000003") || result.message.toString().equals("0000004")) {
            startActivity(new Intent(getContext(), LoginActivity.class));
          }
        }
      }

      @Override
      public void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        // pageNo and selectedIds are read when work runs, so the request uses their values at that
        // moment rather than at the call to loadPosts.
        Result result = MemberInteractor.getFmreadPage(pageNo, pageSize, "", selectedIds, "");
        subscriber.onNext(result);
      }
    }.execute();


  }
}
