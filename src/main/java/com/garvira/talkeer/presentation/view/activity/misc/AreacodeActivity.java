/*
 * Lets the user pick a country dialing code from a list sorted and grouped by initial letter. Rows
 * come from the static countryCodes cache of JSON objects. If that cache is empty when the screen
 * is created, loadList fetches the codes in a background task, refills the cache and builds a new
 * adapter. buildCountryList turns each object into an item with a name in the chosen language, a
 * letter catalog, a code and a short cut. A pick reaches messageHandler, which returns the name
 * and code to the caller and closes the screen, while CountrySideBarListener scrolls the list by
 * letter.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.AreaCodeAdapter;
import com.garvira.talkeer.presentation.view.widget.SideBar;
import com.garvira.talkeer.presentation.view.widget.pulload.PullLoadMoreRecyclerView;
import com.garvira.talkeer.util.LetterIndexComparator;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class AreacodeActivity extends TalkeerBaseActivity {
    /**
     * Static, so it outlives one activity instance and a list loaded once is reused when the
     * screen opens again without a new request; loadList clears and refills it.
     */
    public static List<JSONObject> countryCodes = new ArrayList<>();
    private PinyinHelper appHelper;
    PullLoadMoreRecyclerView recyclerView;
    /**
     * Held in sorted order, and the positions the handler receives index into it, so it must be
     * the same list the current adapter shows.
     */
    private List<ShieldingItem> countries;
    private LetterIndexComparator countryComparator;
    AreaCodeAdapter adapter;
    private SideBar sideBar;
    private TextView dialogText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_areacode);
        this.recyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.fragment_list_rv);
        this.recyclerView.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        this.recyclerView.setLinearLayout();
        // A pull to refresh reloads from the server, while load-more only stops the indicator
        // because the whole list arrives at once.
        this.recyclerView.setOnPullLoadMoreListener(new RefreshListener());
        this.appHelper = PinyinHelper.getInstance();
        this.countryComparator = new LetterIndexComparator();
        this.sideBar = (SideBar) this.findViewById(R.id.sidrbar);
        this.dialogText = (TextView) this.findViewById(R.id.dialog);
        this.sideBar.setTextView(dialogText);
        this.sideBar.setOnTouchingLetterChangedListener(new CountrySideBarListener(this));
        // Builds from the cache right away when it already holds entries; otherwise the list stays
        // empty until loadList's result arrives.
        if (countryCodes.size() > 0) {
            this.countries = buildCountryList(countryCodes);
            // Sort the country list
            Collections.sort(this.countries, this.countryComparator);
            adapter = new AreaCodeAdapter(this, countries);
            adapter.handler = messageHandler;
            recyclerView.setAdapter(adapter);
        } else {
            loadList();
        }

        // The row that opens InputCountCodeActivity is shown only when the member id is a usable
        // string.
        if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
            findViewById(R.id.Mycountrylistedhere).setVisibility(View.VISIBLE);
            findViewById(R.id.Mycountrylistedhere).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AreacodeActivity.this, InputCountCodeActivity.class);
                    startActivity(intent);
                }
            });
        } else
            findViewById(R.id.Mycountrylistedhere).setVisibility(View.GONE);
    }

    /**
     * Created during construction on the main thread, so messages are handled there and can safely
     * call setResult and finish.
     */
    Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Acts only on message code 23, with the row position in arg1. The size check guards
            // an empty list, but arg1 itself is used without a range check.
            if (msg.what == 23) {
                int position = msg.arg1;
                if (countries.size() > 0) {
                    ShieldingItem shieldingItem = countries.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("name", (shieldingItem.name));
                    intent.putExtra("code", (shieldingItem.code));
                    // Hands name and code back under result code 19, so a caller must check for 19
                    // to read these extras.
                    setResult(19, intent);
                    finish();
                }
            }
        }
    };

    public final void loadList() {
        (new RxTask() {
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                // Emits the data's string form on success and null on failure, and onResult treats
                // null as nothing to show.
                Result result = MemberInteractor.getCountryCode();
                subscriber.onNext(result.success ? result.data.toString(): null);
            }

            @Override
            public final void onResult(Object values) {
                try {
                    // Stops the refresh indicator first, so it ends even when the result is null
                    // or the JSON cannot be parsed.
                    recyclerView.setPullLoadMoreCompleted();
                    if (values == null) {
                        return;
                    }
                    // A string that is not a JSON array throws before the cache is cleared, so the
                    // earlier cache and list stay as they were.
                    JSONArray jsonarr = new JSONArray((String) values);
                    // Clearing first keeps repeated refreshes from appending duplicate entries to
                    // the shared cache.
                    countryCodes.clear();
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject json = jsonarr.getJSONObject(i);
                        LogUtil.logError("__obob___", json.toString());
                        countryCodes.add(json);
                    }
                    countries = buildCountryList(countryCodes);
                    // Sort the country list
                    Collections.sort(countries, countryComparator);
                    adapter = new AreaCodeAdapter(AreacodeActivity.this, countries);
                    adapter.handler = messageHandler;
                    recyclerView.setAdapter(adapter);
                } catch (JSONException e) {
                    return;
                }

            }
        }).execute();
    }

    private List<ShieldingItem> buildCountryList(List<JSONObject> jsonList) {
        List<ShieldingItem> shieldingItems = new ArrayList<>();
        // Chinese names are used when the stored language is "zh" or not usable. Any other usable
        // value selects the "COUNTRY" field, so "en" reads COUNTRY while an empty value reads
        // COUNTRY_CN.
        boolean useChineseName = true;
        String language = PrefStore.open(null).get2("language","").toString();
        int i;
        if (CommonUtils.isUsableString(language)) {
            if (!language.equals("zh")) {
                useChineseName = false;
            } else {
                useChineseName = true;
            }
        } else {
            useChineseName = true;
        }
        for (i = 0; i < jsonList.size(); i++) {
            ShieldingItem item = new ShieldingItem();
            JSONObject json = jsonList.get(i);
            String country;
            if (useChineseName) {
                try {
                    country = json.getString("COUNTRY_CN").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing name becomes empty, and the empty pinyin below then puts the item
                    // under "#".
                    country = "";
                }
            } else {
                try {
                    country = json.getString("COUNTRY").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    country = "";
                }
            }

            item.name = country;
            String pinyinCountryName = this.appHelper.toPinyin(country);
            // The catalog is the uppercased first character of the pinyin. For example, a result
            // of "zhongguo" gives "Z", while a result starting with a digit or symbol fails the
            // A–Z match and falls back to "#".
            String s = pinyinCountryName.isEmpty() ? "#" : pinyinCountryName.substring(0, 1).toUpperCase();
            if (s.matches("[A-Z]")) {
                item.catalog = s.toUpperCase();
            } else {
                item.catalog = "#";
            }

            try {
                // The code and short cut are read in one try, so a missing COUNTRY_CODE skips the
                // short cut too. The item is still added with those fields unset.
                item.code = json.getString("COUNTRY_CODE").toString();
                item.shortCut = json.getString("COUNTRY_SHORT_CUT").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            shieldingItems.add(item);
        }

        return shieldingItems;
    }

    /**
     * Bound to the outer activity, so a refresh reloads the shared cache and replaces the adapter.
     */
    final class RefreshListener implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {
        @Override
        public final void onRefresh() {
            AreacodeActivity.this.loadList();
        }

        @Override
        public final void onLoadMore() {
            AreacodeActivity.this.recyclerView.setPullLoadMoreCompleted();
        }
    }

}
