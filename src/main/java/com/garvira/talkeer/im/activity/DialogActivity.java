package com.garvira.talkeer.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.push.PushManager2;
import com.garvira.talkeer.util.LetterIndexComparator;
import com.garvira.talkeer.util.PinyinHelper;
import com.garvira.talkeer.util.emoji.MusicPlayer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Subscriber;

/**
 * Dialog-style screen. Its button logs the user out of IM and returns to the login screen.
 */
public class DialogActivity extends TranslationActivity implements View.OnClickListener {

    /**
     * Used by DialogActivity$3 to sort the language list by initial letter.
     */
    LetterIndexComparator pinyinComparator = new LetterIndexComparator();  // 根据拼音来排列ListView里面的数据类
    PinyinHelper languageHelper = PinyinHelper.getInstance();     // 用于取排序首字母

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_dialog);
        // Touches outside the dialog do not close it, so the user must press a button.
        setFinishOnTouchOutside(false);
        // Only btnOk gets a listener here, and both button cases lead to login.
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
        // CLEAR_TASK together with NEW_TASK drops the whole task, so Back cannot return to
        // signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    private void logoutIm() {
        // The login screen starts without waiting for this. Server logout and push unbinding run
        // only after the IM logout succeeds, and an error is only logged.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.e("退出", "logout failed. code: " + i + " errmsg: " + s);
            }

            @Override
            public void onSuccess() {
                Log.e("退出", "退出成功");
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
        new DialogActivity$3(this, param).execute();
    }

    /**
     * 语言展示adapter
     *
     * */
    final class LanguageAdapter extends BaseAdapter {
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
            // The list position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(DialogActivity.this).inflate(
                        R.layout.recyclerview_list_view_item, null);
            }
            // The checkbox is hidden on every bind, because convertView may be reused.
            convertView.findViewById(R.id.item_cb).setVisibility(View.GONE);
            ItemDto item = items.get(position);
            ((TextView) convertView.findViewById(R.id.item_tv)).setText(item.value);
            return convertView;
        }
    }
}
