/*
 * Fetches the country-code list as soon as the forgot-password presenter is built and makes the
 * first entry the screen's default country. work calls MemberInteractor.getCountryCode and emits
 * the data as a string, or null when the call fails. onResult parses that JSON array into the
 * static AreacodeActivity.countryCodes list, then writes cityName and cityCode on the activity and
 * fills the city_code label.
 */
package com.garvira.talkeer.presentation.login;

import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.misc.AreacodeActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ForgetPwdActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class ForgetPwdPresenter extends ActivityPresenter {

    public ForgetPwdActivity activity;

    public ForgetPwdPresenter(ForgetPwdActivity activity) {
        super(activity);
        this.activity = activity;
        // The anonymous task reaches the outer activity through ForgetPwdPresenter.this; execute()
        // starts it within the constructor.
        new RxTask() {

            @Override
            public final void onResult(Object cResult) {
                final String cResult_ = (String) cResult;
                // Null means the request failed; the shared list and the activity fields stay as
                // they were.
                if (cResult_ == null) {
                    return;
                }
                try {
                    final JSONArray array;
                    array = new JSONArray(cResult_);
                    // Clearing first means a later construction replaces the shared list rather
                    // than appending duplicates to it.
                    AreacodeActivity.countryCodes.clear();
                    for (int i = 0; i < array.length(); i++) {
                        AreacodeActivity.countryCodes.add(array.getJSONObject(i));
                    }
                    if (AreacodeActivity.countryCodes.isEmpty()) {
                        return;
                    }
                    // The first country becomes the default selection.
                    JSONObject countryCodeObj = AreacodeActivity.countryCodes.get(0);
                    String language = PrefStore.open(null).get2("language", "").toString();
                    // An empty or unusable language preference, or "zh", selects COUNTRY_CN; any
                    // other value selects COUNTRY.
                    if (!StringUtil.isUsableString(language) || language.equals("zh")) {
                        ForgetPwdPresenter.this.activity.cityName = countryCodeObj.getString("COUNTRY_CN");
                    } else {
                        ForgetPwdPresenter.this.activity.cityName = countryCodeObj.getString("COUNTRY");
                    }
                    // getString throws JSONException when a key is missing; the catch below ends
                    // the update, keeping whichever fields were already set.
                    ForgetPwdPresenter.this.activity.cityCode = countryCodeObj.getString("COUNTRY_CODE");
                    if (StringUtil.isUsableString(ForgetPwdPresenter.this.activity.cityCode)) {
                        final TextView findViewById = (TextView) ForgetPwdPresenter.this.activity.findViewById(R.id.city_code);
                        // Example: cityName "Name" with cityCode "33" gives the label "Name( 0033
                        // )".
                        findViewById.setText(ForgetPwdPresenter.this.activity.cityName + "( 00" + ForgetPwdPresenter.this.activity.cityCode + " )");
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public final void work(final Subscriber subscriber) throws Throwable {
                MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
                Result result = memberInteractor.getCountryCode();
                // Only the data's string form reaches onResult; a failed Result becomes null so
                // that onResult can stop early.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
        }.execute();
    }
}
