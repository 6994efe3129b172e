/*
 * Creates a new chat group or edits an existing one on a single form, choosing the mode by whether
 * a usable "id" extra is present. The title, language and icon come from sub-flows.
 * CharEditNameActivity returns the title through its static editedName, the language picker fills
 * langId, and a picked image is cropped and uploaded to produce groupIcon. The save button checks
 * icon, language label and title in that order, then runs a create or update callback against
 * CreateChatPresenter. That presenter reports progress through showProgress and dismissProgress.
 * Leaving with key fields filled asks for confirmation first.
 */
package com.garvira.talkeer.presentation.view.activity.Chat;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.CreateChatBinding;
import com.garvira.talkeer.presentation.chat.member.CreateChatCallback;
import com.garvira.talkeer.presentation.chat.member.CreateChatGroupCallback;
import com.garvira.talkeer.presentation.chat.member.CreateChatPresenter;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class CreateChatsActivity extends TalkeerBaseActivity<CreateChatPresenter, CreateChatBinding> {
    /**
     * Null when no "id" extra is sent; only a usable value turns on edit mode.
     */
    public String groupId = "";
    /**
     * Upload URI of the cover, set by the upload callback or by the "group_icon" extra. Saving is
     * refused while it is empty.
     */
    String groupIcon = "";
    /**
     * Language key chosen in the picker or passed as "langId"; it is sent with both create and
     * update.
     */
    String langId = "";
    /**
     * Static; false when an existing group id arrives, which switches saving from create to
     * update, and true again when a screen opens without one.
     */
    public static boolean isNewChat = true;
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new CreateChatPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_chats);
        getBinding().setViewModel(getViewModel());

        groupId = getIntent().getStringExtra("id");
        TextView titleSave = (TextView) findViewById(R.id.title_layout_save);
        titleSave.setVisibility(View.VISIBLE);
        titleSave.setText(R.string.create);

        titleSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getBinding().titleView.getText().toString();
                String label = getBinding().labelView.getText().toString();
                // Checks run icon, then language label, then title, so a form missing all three
                // reports only the missing icon.
                if (StringUtil.isUsableString(groupIcon)) {
                    if (StringUtil.isUsableString(label)) {
                        if (StringUtil.isUsableString(title)) {
                            if (isNewChat) {
                                // Only creation shows the progress dialog; the update path starts
                                // without it.
                                showProgress(getString(R.string.Istocreateachatroom));
                                String name = getBinding().nameEditText.getText().toString();
                                // The summary text is passed as name to both callbacks. In edit
                                // mode, groupId identifies the group to update.
                                new CreateChatCallback(getViewModel(), title, name, groupIcon, langId).execute();
                            } else {
                                String name = getBinding().nameEditText.getText().toString();
                                new CreateChatGroupCallback(getViewModel(), groupId, title, name, groupIcon, langId).execute();
                            }
                        } else {
                            ToastUtils.showToastFromResource(R.string.exitchatroomname);
                        }
                    } else {
                        ToastUtils.showToastFromResource(R.string.Selectthelanguage);
                    }
                } else {
                    ToastUtils.showToastFromResource(R.string.tip_invalid_avatar);
                }

            }
        });
        // Created before the mode branch, so showProgress normally reuses this instance.
        progressDialog = new ProgressDialog(this);
        // StringUtil.isUsableString decides the mode; a missing or unusable id falls into create
        // mode.
        if (StringUtil.isUsableString(groupId)) {
            isNewChat = false;
            titleSave.setText(R.string.save);
            setTitle(R.string.editchatroomnamedata);
            // In edit mode the "group_name" extra is required, because toString is called on it.
            getBinding().titleView.setText((getIntent().getStringExtra("group_name")).toString());
            groupIcon = getIntent().getStringExtra("group_icon");
            // The stored icon value is turned into a loadable URL by MediaFiles. If no usable URL
            // results, the default drawable is shown.
            String url = MediaFiles.buildImageUrl(groupIcon);
            if (StringUtil.isUsableString(url)) {
                Glide.with(this).load(url).into((getBinding()).iconView);
            } else {
                Glide.with(this).load(R.drawable.chan_icons).into((getBinding()).iconView);
            }

            (getBinding()).createButton.setText(R.string.save);

            langId = getIntent().getStringExtra("langId");
            (getBinding()).labelView.setText(getIntent().getStringExtra("langName"));

            (getBinding()).nameEditText.setText(getIntent().getStringExtra("summary"));
        } else {
            // Set explicitly because the static flag keeps the last screen's value.
            isNewChat = true;
            setTitle(R.string.createchats);
            StringUtil.setHintWithSize(getBinding().nameEditText, getString(R.string.chatroomintroductioncontext));
        }
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                confirmExit();
            }
        });


    }


    /**
     * The back key triggers the same confirmation as the title bar back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //没有返回值代表点击之后继续传递事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        }
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CreateChatsActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Finishes at once only when title, language label, langId and groupIcon are all empty. Any
     * single filled value, even just an uploaded icon, shows the discard dialog. The summary field
     * is not checked.
     */
    private void confirmExit() {
        String title = getBinding().titleView.getText().toString().trim();
        String label = getBinding().labelView.getText().toString().trim();
        if (!StringUtil.isUsableString(title) && !StringUtil.isUsableString(label) && !StringUtil.isUsableString(langId) && !StringUtil.isUsableString(groupIcon)) {
            finish();
        } else {
            showExitDialog(getString(R.string.Noreleasesureyouwanttogiveup));
        }
    }

    private void showExitDialog(String title) {
        // Content is set on the window after show(), because AlertDialog installs its own layout
        // when first shown and would replace one set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(CreateChatsActivity.this).create();
        // Touching outside does not close it; only the two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView tx = (TextView) window.findViewById(R.id.alerdialg_text);
        tx.setText(title);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming discards the edits by closing the screen without saving.
                dialog.dismiss();
                finish();
            }
        });
    }


    public void onCreate(View view) {

    }

    public void OnSelect(View view) {//选择语言
        showLanguagePicker(false, new ParamMap() {
            @Override
            public void reset() {
                // The picker puts the selected ItemDto under "data". Its key is stored and its
                // value is displayed.
                ItemDto itemDto = (ItemDto) get("data");
                langId = itemDto.key;
                getBinding().labelView.setText(itemDto.value);
            }
        });
    }

    public void OnCharName(View view) {//修改标题
        // Passes the current title so the editor opens prefilled; the edited title comes back in
        // onResume.
        Intent intent = new Intent(CreateChatsActivity.this, CharEditNameActivity.class);
        intent.putExtra("name", getBinding().titleView.getText().toString());
        startActivity(intent);
    }

    public void SelectIcon(View view) {
        requestPermissions(true, 1);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CreateChatsActivity");
        MobclickAgent.onResume(this);
        // Any name accepted by the title editor overwrites the title on every resume until
        // onDestroy clears the static field.
        if (StringUtil.isUsableString(CharEditNameActivity.editedName)) {
            getBinding().titleView.setText(CharEditNameActivity.editedName);
        }
    }

    // Shows a non-cancelable progress dialog with the given message
    @Override
    public final void showProgress(String translation) {


        if (progressDialog != null) {
            // Style 0 is ProgressDialog.STYLE_SPINNER.
            progressDialog.setProgressStyle(0);
        } else {
            progressDialog = new ProgressDialog(CreateChatsActivity.this);
        }
        progressDialog.setIndeterminate(false);

        progressDialog.setMessage(translation);
        progressDialog.setCanceledOnTouchOutside(false);
        // Calling this again while the dialog is visible only updates the message.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    @Override
    public final void dismissProgress() {
        if (progressDialog != null) {
            // cancel also dismisses the dialog; the instance is kept for reuse.
            progressDialog.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared title so the next form does not pick up this one's edit.
        CharEditNameActivity.editedName = "";
    }


    @Override
    public final void onResult(String eventCode, Map result) {
        if ("picture".equals(eventCode)) {
            // "files" must hold an ArrayList of paths. Each file that exists is sent to cropping
            // in turn, and paths that do not exist are skipped.
            ArrayList<String> list = (ArrayList<String>) result.get("files");
            for (String path : list) {
                File file = new File(path);
                if (file.exists()) {
                    // The crop output is 450 by 450 pixels, and its path arrives under "path".
                    cropImage(new ParamMap() {
                        @Override
                        public void reset() {
                            String path = (String) get("path");
                            File file = new File(path);
                            if (file.exists()) {
                                // The preview shows at once, but groupIcon changes only after the
                                // upload reports "complete". Until then, saving uses the previous
                                // icon or is refused if there was none.
                                Bitmap bitmap = BitmapFactory.decodeFile(path);
                                (getBinding()).iconView.setImageBitmap(bitmap);
                                MediaFiles.uploadGroupCover(file.getAbsolutePath(), new ParamMap() {
                                    @Override
                                    public void reset() {
                                        String status = (String) get("status");
                                        if (status.equals("complete")) {
                                            String uri = (String) get("uri");
                                            groupIcon = uri;
                                        }
                                    }
                                });
                            }
                        }
                    }, path, 450, 450);
                }
            }
        } else {
            // Other events go to the base class.
            super.onResult(eventCode, result);
        }
    }


}
