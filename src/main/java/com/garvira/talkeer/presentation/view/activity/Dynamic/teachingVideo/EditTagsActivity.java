/*
 * Dialog screen that creates a tag or renames an existing one, chosen by the "type" extra. "add"
 * starts with an empty field, and any other usable value loads the tag JSON from "cont" into the
 * field. On submit the text is checked and then sent through MemberInteractor.addVideoTag or
 * updateVideoTag. A successful call sets AddTagsActivity.upToDate to false, so that screen's list
 * reloads when it resumes, and then closes this screen. A failed call shows a tag-already-exists
 * message.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.activity.DialogActivity;
import com.garvira.talkeer.util.KeyboardUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * [Edit a tag]编辑一个标签
 */
public class EditTagsActivity extends DialogActivity {
    /**
     * Keeps the value of the "type" extra. The submit handler compares it with "add" to choose
     * which call to make.
     */
    String type = "";
    EditText tagEdit;
    /**
     * The parsed tag being edited; its "id" is sent along with the new name. It is only set in
     * edit mode.
     */
    JSONObject tagContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_tags);
        type = getIntent().getStringExtra("type");
        tagEdit = (EditText) findViewById(R.id.edit_tag_edit);
        // When the type is not usable, neither the keyboard nor a title is set.
        if (StringUtil.isUsableString(type)) {
            KeyboardUtil.showKeyboard(tagEdit);
            if (type.equals("add")) {
                ((TextView) findViewById(R.id.edite_title)).setText(R.string.Creatssnewtag);
            } else {
                try {
                    tagContent = new JSONObject(getIntent().getStringExtra("cont"));
                    tagEdit.setText(tagContent.getString("tagName"));
                    // Places the cursor after the existing name.
                    tagEdit.setSelection(tagContent.getString("tagName").length());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((TextView) findViewById(R.id.edite_title)).setText(R.string.Editatag);
            }
        }
        findViewById(R.id.edit_tags_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String content = tagEdit.getText().toString();
                if (StringUtil.isUsableString(content)) {
                    // Accepts up to 150 characters. Longer text shows the length message and
                    // nothing is sent.
                    if (content.length() < 151) {
                        if (type.equals("add")) {
                            new RxTask<Result>() {
                                @Override
                                public void work(Subscriber<? super Result> subscriber) throws Throwable {
                                    SingletonCache.getInstance(MemberInteractor.class);
                                    Result result = MemberInteractor.addVideoTag(content);
                                    subscriber.onNext(result);
                                }

                                @Override
                                public void onResult(Result result) {
                                    // The outcome depends only on result.success, and any failure
                                    // is reported as a duplicate tag.
                                    if (result.success) {
                                        // Set before finishing so that AddTagsActivity.onResume
                                        // refetches the list, now including the new tag.
                                        AddTagsActivity.upToDate = false;
                                        KeyboardUtil.hideKeyboard(tagEdit);
                                        finish();
                                    } else {
                                        showMessageDialog(getString(R.string.Thistagalreadyexists));
                                    }
                                }
                            }.execute();
                        } else {
                            new RxTask<Result>() {
                                @Override
                                public void work(Subscriber<? super Result> subscriber) throws Throwable {
                                    SingletonCache.getInstance(MemberInteractor.class);
                                    // Renames the tag by the id taken from the parsed "cont"
                                    // extra.
                                    Result result = MemberInteractor.updateVideoTag(tagContent.getString("id"), content);
                                    subscriber.onNext(result);
                                }

                                @Override
                                public void onResult(Result result) {
                                    if (result.success) {
                                        AddTagsActivity.upToDate = false;
                                        KeyboardUtil.hideKeyboard(tagEdit);
                                        finish();
                                    } else {
                                        showMessageDialog(getString(R.string.Thistagalreadyexists));
                                    }
                                }
                            }.execute();
                        }
                    }else {
                        showMessageDialog(getString(R.string.Max50characters));
                    }
                } else {
                    showMessageDialog(getString(R.string.Tagcannotbeempty));
                }
            }
        });
    }

    /**
     * Shows a one-button alert with the given text, using the alertdialog_activity layout with its
     * cancel button hidden. The layout is installed on the dialog window after show(), so it
     * replaces the default AlertDialog content. Touching outside does not close the dialog; only
     * the confirm button does.
     */
    public final void showMessageDialog(String message) {
        final AlertDialog dialog = new AlertDialog.Builder(EditTagsActivity.this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
