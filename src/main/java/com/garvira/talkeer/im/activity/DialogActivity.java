/*
 * A dialog-style activity whose button logs the user out and opens a fresh login task. It also
 * hosts a language picker. goToLogin starts the IM logout and immediately opens LoginActivity with
 * the old task cleared, without waiting for the logout. If the IM logout succeeds, an RxTask then
 * logs out of the member service and unbinds the push account. The picker runs LanguagePickerTask,
 * which fetches language groups, optionally reorders them, shows them in a dialog list, and writes
 * the tapped item into the caller's ParamMap under "data".
 */
package com.garvira.talkeer.im.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.notification.DataBootstrap;
import com.garvira.talkeer.presentation.mapper.ItemMapper;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.push.PushManager2;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.LetterIndexComparator;
import com.garvira.talkeer.util.PinyinHelper;
import com.garvira.talkeer.util.emoji.MusicPlayer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;

public class DialogActivity extends TranslationActivity implements View.OnClickListener {

    /**
     * Used by LanguagePickerTask to sort the language list by initial letter.
     */
    LetterIndexComparator pinyinComparator = new LetterIndexComparator();  // 根据拼音来排列ListView里面的数据类
    PinyinHelper languageHelper = PinyinHelper.getInstance();     // 用于取排序首字母

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_dialog);
        // Touching outside does not close it, so the button is the only way to go on.
        setFinishOnTouchOutside(false);
        this.findViewById(R.id.btnOk).setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DialogActivity");
        MobclickAgent.onPause(this);
        MusicPlayer.getInstance().stop();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("DialogActivity"); //统计页面，
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Both ids lead to the same logout-and-login path. btnCancel fires only if the layout
        // contains it and a listener is attached, which onCreate does not do.
        switch (view.getId()) {
            case R.id.btnCancel:
                goToLogin();
                break;
            case R.id.btnOk:
                goToLogin();
                break;

        }
    }

    private void goToLogin() {
        logoutIm();

        Intent intent = new Intent(DialogActivity.this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so back
        // cannot return to logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    private void logoutIm() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String errmsg) {
                Log.e("退出", "logout failed. code: " + code + " errmsg: " + errmsg);
            }

            @Override
            public void onSuccess() {
                Log.e("退出", "退出成功");
                // The server logout and push unbinding run only after the IM logout succeeds. On
                // IM failure the error is only logged.
                new RxTask<Void>() {
                    @Override
                    public void work(Subscriber<? super Void> subscriber) throws Throwable {
                        SingletonCache.getInstance(MemberInteractor.class).logout();
                    }

                    @Override
                    public void onSuccess() {
                        PushManager2.unbindPushAccount();
                    }
                }.execute();
            }
        });


    }
    /**
     * Shows the language picker; the chosen ItemDto is put in param under "data".
     */
    public final void showLanguagePicker(ParamMap param) {
        // The caller's ParamMap is filled when the user taps an item. Closing the dialog with back
        // leaves it untouched.
        new LanguagePickerTask(this, param).execute();
    }

    /**
     * 语言展示adapter
     *
     * */
    final class LanguageAdapter extends BaseAdapter {
        /**
         * This is the same list object that LanguagePickerTask rebuilds and indexes on click, so
         * adapter positions match the click lookup.
         */
        List<ItemDto> items;

        public LanguageAdapter(List<ItemDto> items) {

            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(DialogActivity.this).inflate(
                        R.layout.recyclerview_list_view_item, null);
            }
            // The checkbox is hidden on every bind, because recycled rows come through here too.
            convertView.findViewById(R.id.item_cb).setVisibility(View.GONE);
            ItemDto item = items.get(position);
            ((TextView) convertView.findViewById(R.id.item_tv)).setText(item.value);
            return convertView;
        }
    }

    /**
     * work() maps the remote groups to ItemDto through ItemMapper and emits the list. onResult()
     * then builds the dialog and list on that result.
     */
    static final class LanguagePickerTask extends RxTask {
        final DialogActivity activity;

        final ParamMap params;
        final boolean withNoLimit;

        LanguagePickerTask(final DialogActivity activity, final ParamMap paramMap) {
            super();
            this.activity = activity;
            this.withNoLimit = false;
            this.params = paramMap;
        }

        @Override
        public void work(Subscriber subscriber) throws Throwable {
            subscriber.onNext(
                    ItemMapper.toItems((List) SingletonCache.getInstance(DataBootstrap.class).getRemoteGroups().data));
        }

        @Override
        public void onResult(Object data) {
            // The list is changed in place below, both by the optional insert and by the English
            // reorder.
            final List<ItemDto> groups = (List<ItemDto>) data;
            ItemDto noLimitItem = new ItemDto();
            noLimitItem.value = activity.getString(R.string.nolimit);
            noLimitItem.key = "";
            if (withNoLimit) {
                groups.add(0, noLimitItem);
            }
            final android.app.AlertDialog alertDialogs = new AlertDialog.Builder(activity, R.style.Transparent).create();
            alertDialogs.show();
            final Window windows = alertDialogs.getWindow();
            windows.setContentView(R.layout.selectthelanguage_layout);
            if (CommonUtils.isHuaweiEmui()) {
                // On EMUI, the title view's top padding and its height are both raised by 70
                // pixels, so the content moves down while keeping its original space.
                windows.findViewById(R.id.selecat_language_title_view).setPadding(
                        windows.findViewById(R.id.selecat_language_title_view).getPaddingLeft(),
                        windows.findViewById(R.id.selecat_language_title_view).getPaddingTop() + 70,
                        windows.findViewById(R.id.selecat_language_title_view).getPaddingRight(),
                        windows.findViewById(R.id.selecat_language_title_view).getPaddingBottom());
                ViewGroup.LayoutParams layoutParams = windows.findViewById(R.id.selecat_language_title_view).getLayoutParams();
                layoutParams.height = layoutParams.height + 70;
                windows.findViewById(R.id.selecat_language_title_view).setLayoutParams(layoutParams);

            }
            ((TextView) windows.findViewById(R.id.title_text)).setText(R.string.Selectthelanguage);
            windows.findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogs.dismiss();
                }
            });
            ListView languageRecy = ((ListView) windows.findViewById(R.id.professor_recysview));
            String systemLan = PrefStore.open(null).get2("language", "").toString();
            if (CommonUtils.isUsableString(systemLan)) {
                if (systemLan.equals("en")) {
                    // Only for English with more than 12 entries: the first 12 keep their server
                    // order, and the rest are sorted by initial letter. For example, with 20
                    // groups, items 0–11 stay first and items 12–19 follow in letter order.
                    if (groups.size() > 12) {
                        List<ItemDto> itemDtos = new ArrayList<>();
                        for (int i = 0; i < 12; i++) {
                            itemDtos.add(groups.get(i));
                        }
                        List<ShieldingItem> languageName = new ArrayList<>();
                        for (int i = 12; i < groups.size(); i++) {
                            ShieldingItem shieldingItem = new ShieldingItem();
                            ItemDto item = groups.get(i);
                            shieldingItem.id = item.key;
                            shieldingItem.name = item.value;
                            String pinyin = activity.languageHelper.toPinyin(item.value
                            );
                            // The catalog letter is the upper-cased first character of the pinyin,
                            // such as "S" for a name starting with s. Anything outside A–Z is
                            // grouped under "#".
                            String sortString = pinyin.substring(0, 1).toUpperCase();
                            if (sortString.matches("[A-Z]")) {
                                shieldingItem.catalog = sortString.toUpperCase();
                            } else {
                                shieldingItem.catalog = "#";
                            }
                            languageName.add(shieldingItem);
                        }
                        Collections.sort(languageName, activity.pinyinComparator);
                        for (int i = 0; i < languageName.size(); i++) {
                            ShieldingItem shieldingItem = languageName.get(i);
                            ItemDto temp = new ItemDto();
                            temp.value = shieldingItem.name;
                            temp.key = shieldingItem.id;
                            itemDtos.add(temp);
                        }
                        // groups is refilled rather than replaced, so the click handler, which
                        // captures groups, sees the new order.
                        groups.clear();
                        for (int i = 0; i < itemDtos.size(); i++) {
                            groups.add(itemDtos.get(i));
                        }
                        DialogActivity.LanguageAdapter adapter = activity.new LanguageAdapter(groups);
                        languageRecy.setAdapter(adapter);
                    } else {
                        DialogActivity.LanguageAdapter adapter = activity.new LanguageAdapter(groups);
                        languageRecy.setAdapter(adapter);
                    }
                } else {
                    DialogActivity.LanguageAdapter adapter = activity.new LanguageAdapter(groups);
                    languageRecy.setAdapter(adapter);
                }
            } else {
                DialogActivity.LanguageAdapter adapter = activity.new LanguageAdapter(groups);
                languageRecy.setAdapter(adapter);
            }

            languageRecy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The position maps into groups, which matches the adapter's order in every
                    // branch above.
                    ItemDto bean = groups.get(position);
                    params.put("data", bean);
                    // "data" is put before reset() is called, and the dialog is dismissed only
                    // after both.
                    params.reset();
                    alertDialogs.dismiss();
                }
            });
        }
    }
}
