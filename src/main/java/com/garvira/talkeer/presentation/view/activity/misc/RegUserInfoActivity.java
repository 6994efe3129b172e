/*
 * Finishes a sign-up by collecting a nickname, a language and an optional avatar, then starting
 * RegisterTask with the presenter. onCreate copies the "account", "pwd" and "code" extras into
 * presenter fields. The typed text goes into presenter.referrer and the chosen language item into
 * presenter.userInfo. onSubmitClick validates both before the task runs, and canSubmit blocks
 * repeat taps meanwhile. For avatars, onResult crops each returned picture to 450x450 and uploads
 * it. A completed upload's URL is posted to avatarHandler, which loads it into searchIcon with
 * Glide.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.SearchBindingBase;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.login.RegUserInfoPresenter;
import com.garvira.talkeer.presentation.login.RegisterTask;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.STFeedBookActivity;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class RegUserInfoActivity extends TalkeerBaseActivity<RegUserInfoPresenter, SearchBindingBase> {

    /**
     * Set false on each submit attempt; every validation failure sets it back to true, but it
     * stays false once RegisterTask has started.
     */
    public boolean canSubmit = true;
    public String cityCode = "";
    /**
     * Created during construction on the main thread, so the Glide load in handleMessage runs
     * there whatever thread the upload callback uses.
     */
    Handler avatarHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 909 is the code onResult uses when it posts an avatar URL.
            if (msg.what == 909) {
                Glide.with(RegUserInfoActivity.this).load(msg.obj.toString()).into(getBinding().searchIcon);
            }
        }
    };

    TextWatcher nicknameWatcher = new TextWatcher() {
        // Holds the text from onTextChanged for afterTextChanged, which receives the Editable but
        // doesn't read it.
        private CharSequence latestText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence t, int paramAnonymousInt2, int paramAnonymousInt3, int before) {
            latestText = t;
        }

        @Override
        public void afterTextChanged(Editable paramAnonymousEditable) {
            String current = latestText.toString();
            // Strip a leading space from the nickname
            if (StringUtil.isUsableString(current.toString()) && current.startsWith(" ")) {
                // setText fires the watcher again, so each pass removes one leading space: "  bob"
                // becomes " bob" and then "bob".
                getBinding().searchInput.setText(current.substring(1, current.length()));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new RegUserInfoPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.reg_use_info);
        getBinding().setPresenter(getViewModel());
        setTitle(R.string.title_reg_use_info);
        // The registration fields travel in as extras and are stored on the presenter for
        // RegisterTask; "code" goes into presenter.nickname.
        getViewModel().phone = getIntent().getStringExtra("account");
        getViewModel().password = getIntent().getStringExtra("pwd");
        getViewModel().nickname = getIntent().getStringExtra("code");
        cityCode = getIntent().getStringExtra("city_code");
        getBinding().searchInput.addTextChangedListener(nicknameWatcher);

        // The title image button opens STFeedBookActivity.
        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.facebbok);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                startActivity(new Intent(RegUserInfoActivity.this, STFeedBookActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegUserInfoActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegUserInfoActivity");
        MobclickAgent.onPause(this);
    }

    public void onAvatarClick(View paramView) {
        requestPermissions(true, 1);
    }

    public void onLangClick(View paramView) {
        // The chosen ItemDto is stored as presenter.userInfo, and onSubmitClick refuses to proceed
        // while it is still null.
        showLanguagePicker(false, new ParamMap() {
            @Override
            public void reset() {
                ItemDto item = (ItemDto) get("data");
                getViewModel().userInfo = item;
                getBinding().searchHint.setText(item.value);
            }
        });
    }

    public void onSubmitClick(View paramView) {
        // The typed nickname is stored as presenter.referrer before any checks.
        getViewModel().referrer = getBinding().searchInput.getText().toString();
        if (canSubmit) {
            canSubmit = false;
            RegUserInfoPresenter presenter = getViewModel();
            // Checks run in order: usable, valid name, at most 20 characters, then a chosen
            // language. A 21-character name fails the length check. Each failure shows a toast and
            // re-enables the button.
            if (!StringUtil.isUsableString(presenter.referrer)) {
                showToastResource(R.string.tip_invalid_nickname);
                presenter.activity.canSubmit = true;
                presenter.activity.getBinding().submitButton.setEnabled(true);
                return;
            }
            if (!StringUtil.isValidName(presenter.referrer)) {
                showToastResource(R.string.tip_invalid_nickname_no);
                presenter.activity.canSubmit = true;
                presenter.activity.getBinding().submitButton.setEnabled(true);
                return;
            }
            if (presenter.referrer.length() > 20) {
                showToastResource(R.string.Cannotbeemptybutnotmorethancharacters);
                presenter.activity.canSubmit = true;
                presenter.activity.getBinding().submitButton.setEnabled(true);
                return;
            }
            if (presenter.userInfo == null) {
                showToastResource(R.string.tip_invalid_lang);
                presenter.activity.canSubmit = true;
                KeyboardUtil.hideSoftKeyboard(presenter.activity.getBinding().searchInput);
                presenter.activity.getBinding().submitButton.setEnabled(true);
                return;
            }
            // The button stays disabled and canSubmit false while RegisterTask runs.
            presenter.activity.getBinding().submitButton.setEnabled(false);
            presenter.activity.showProgress(presenter.activity.getString(R.string.load_more_text));
            new RegisterTask(presenter).execute();

        }
    }

    @Override
    public final void onResult(String path, Map result) {
        // Picture results carry an ArrayList of file paths under "files". Each file is cropped to
        // 450x450, and the crop callback supplies the cropped file as "path".
        if ("picture".equals(path)) {
            for (String imagePath : (ArrayList<String>) result.get("files")) {
                cropImage(new ParamMap() {
                    @Override
                    public void reset() {
                        String path = (String) get("path");
                        File f = new File(path);
                        if (f.exists()) {
                            MediaFiles.uploadAvatar(f.getAbsolutePath(), new ParamMap() {
                                @Override
                                public void reset() {
                                    String status = (String) get("status");
                                    // Only a "complete" status stores the uploaded uri as
                                    // presenter.avatar and posts the display URL built from it;
                                    // any other status is ignored.
                                    if (status.equals("complete")) {
                                        getViewModel().avatar = (String) get("uri");

                                        String uri = getViewModel().avatar;
                                        int iconSize = 200;
                                        int avatarSize = 200;
                                        int avatarRound = 100;
                                        String avatarUrl = MediaFiles.buildImageUrl(uri);
                                        LogUtil.logError("__RegUserInfoActivity___________", getViewModel().avatar + "____" + avatarUrl);
                                        Message message = avatarHandler.obtainMessage();
                                        message.what = 909;
                                        message.obj = avatarUrl;
                                        avatarHandler.sendMessage(message);
                                    }
                                }
                            });
                        }
                    }
                }, imagePath, 450, 450);
            }
        } else {
            // Results with any other path go to the base activity.
            super.onResult(path, result);
        }
    }
}
