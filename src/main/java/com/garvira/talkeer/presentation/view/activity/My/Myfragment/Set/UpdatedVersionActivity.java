/*
 * Runs the version check screen. The RxTask's work step fetches the last-version record from
 * MemberInteractor, and onResult parses it as JSON and stores "newestversion" in PrefStore. It
 * then compares the installed version with the server's "version" and "newestversion" to show
 * either an up-to-date message or an update prompt, which also opens UpdateNavigator. The parsed
 * values are copied into fields so that onClick can rebuild the same UpdateInfo later. onResume
 * and onPause report page start and end to MobclickAgent in pairs.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.AppUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.UpdateInfo;
import com.garvira.talkeer.util.UpdateNavigator;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class UpdatedVersionActivity extends TalkeerBaseActivity implements View.OnClickListener{
    /**
     * newestVersion and marketList stay null until onResult parses a response, while version, url
     * and tip start as empty strings; onClick passes whatever they hold at that moment.
     */
    String newestVersion;
    String version = "";
    String url = "";
    String tip = "";
    Button nextButton;
    TextView versionText;
    JSONArray marketList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updated_version);
        // The button's click listener is attached only in the branches that offer an update, so in
        // the up-to-date case it has no handler and is also hidden.
        nextButton = (Button) findViewById(R.id.pass_reset_next);
        versionText = (TextView) findViewById(R.id.update_version_text);

        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.Anupdatedversion);
        findViewById(R.id.title_btn_backs).setOnClickListener(this);

        new RxTask() {
            @Override
            public void onResult(Object o) {
                String sr = (String) o;
                try {
                    LogUtil.logError("___69_________",sr);
                    // work emits null when the request fails, so a failed fetch or an unusable
                    // string skips every UI change and leaves the layout as inflated.
                    if (StringUtil.isUsableString(sr)) {
                        JSONObject jsonObject = new JSONObject(sr);
                        // The field keeps the market list so a later tap on the next button can
                        // pass it to UpdateNavigator.
                        marketList = jsonObject.getJSONArray("marketList");

                        String newestversions = jsonObject.getString("newestversion");
                        String version = jsonObject.getString("version");
                        String url = jsonObject.getString("url");
                        String tips = jsonObject.getString("tip");
                        JSONArray marketList = jsonObject.getJSONArray("marketList");
                        // The newest version is persisted in PrefStore under "newestversion"
                        // before any comparison is made.
                        PrefStore.open(null).put("newestversion",
                                newestversions);
                        newestVersion = newestversions;
                        UpdatedVersionActivity.this.url = url;
                        UpdatedVersionActivity.this.version = version;
                        UpdatedVersionActivity.this.tip = tips;

                        // All three versions become integers through
                        // StringUtil.parseVersionNumber, so every comparison below is numeric, not
                        // textual.
                        String currentVersion = AppUtils.getVersionNameSafe();
                        int newestversionInt = StringUtil.parseVersionNumber(newestVersion);
                        int currentVersionInt = StringUtil.parseVersionNumber(currentVersion);
                        int versionInt = StringUtil.parseVersionNumber(UpdatedVersionActivity.this.version);
                        // installed version is not above the server's "version": open the update right away
                        if((currentVersionInt<=versionInt)){
                            UpdateNavigator navigator = new UpdateNavigator(
                                    UpdatedVersionActivity.this);
                            UpdateInfo updateInfo = new UpdateInfo();
                            updateInfo.newestVersion = newestversions;
                            updateInfo.version = version;
                            updateInfo.url = url;
                            navigator.navigate(updateInfo, "TabHomeActivity", tips, marketList);
                            nextButton.setOnClickListener(UpdatedVersionActivity.this);
                            versionText.setText(getString(R.string.thelatestversionis) + " " + newestversions);
                        }else {
                            // Worked example: if "version" parses to 3, the installed version to 5
                            // and "newestversion" to 7, then 5<=3 fails and 7<=5 fails, so the
                            // update branch runs. If the installed version parses to 2, the
                            // earlier branch is taken whatever "newestversion" is.
                            if ((newestversionInt <= currentVersionInt)) {
                                versionText.setText(getString(R.string.Isthelatestversion));
                                // When the app is current, the button and the reminder text are
                                // hidden, so only the version message stays on screen.
                                nextButton.setVisibility(View.GONE);
                                findViewById(R.id.Pleaseupdaateassoonaspossible).setVisibility(View.GONE);
                            } else {
                                // The button is made visible explicitly here, and navigation
                                // starts at once as well, so the user reaches the update without
                                // tapping.
                                versionText.setText(getString(R.string.thelatestversionis) + " " + newestversions);
                                nextButton.setOnClickListener(UpdatedVersionActivity.this);
                                nextButton.setVisibility(View.VISIBLE);
                                UpdateNavigator navigator = new UpdateNavigator(
                                        UpdatedVersionActivity.this);
                                UpdateInfo updateInfo = new UpdateInfo();
                                updateInfo.newestVersion = newestversions;
                                updateInfo.version = version;
                                updateInfo.url = url;
                                navigator.navigate(updateInfo, "TabHomeActivity", tips, marketList);
                            }
                        }

                    }

                } catch (JSONException e) {

                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // On success result.data is turned into a string for onResult; on failure null is
                // emitted instead, and onResult treats that as "nothing to show".
                Result result = SingletonCache.getInstance(MemberInteractor.class).getLastVersion();
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
        }.execute();

    }

    @Override
    public void onClick(View view) {
        // The next button rebuilds UpdateInfo from the fields stored by onResult, and the title
        // back button simply closes the screen.
        switch (view.getId()) {
            case R.id.pass_reset_next:
                UpdateNavigator navigator = new UpdateNavigator(
                        UpdatedVersionActivity.this);
                UpdateInfo updateInfo = new UpdateInfo();
                updateInfo.newestVersion = newestVersion;
                updateInfo.version = version;
                updateInfo.url = url;
                navigator.navigate(updateInfo, "TabHomeActivity", tip, marketList);
                break;
            case R.id.title_btn_backs:
                finish();
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UpdatedVersionActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UpdatedVersionActivity");
        MobclickAgent.onPause(this);
    }

}
