/*
 * Collects a certificate title, a second text field and an image, checks them, and then either
 * hands them back to the calling screen or sends them to the teacher-qualification service. The
 * save click runs the checks and chooses the path from the "tag" and "id" intent extras. For a
 * local image, it uploads the file first and submits the returned uri. imageUrl is the shared
 * image state: it is filled from the intent extras or from a picked photo, then read by the save
 * and exit logic. submitState and submitted stop repeat submissions and let the info dialog close
 * the screen after a successful submit.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/*资质认证添加证书 。*/
public class AddCertificatesActivity extends TalkeerBaseActivity {

    EditText titleEdit,contentEdit;
    ImageView imageView;
    /**
     * imageUrl holds either a local file path or a server path containing "common/download?", and
     * the save logic tells them apart by that text.
     */
    String imageUrl = "", certificateId = "", sourceTag = "";
    public boolean submitted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_certificates);

        // A missing "tag" extra leaves sourceTag null, and the isUsableString checks below treat
        // that like an empty tag.
        try{
            sourceTag = getIntent().getStringExtra("tag");
        }catch (NullPointerException e){}

        titleEdit = (EditText) findViewById(R.id.edit_cerfit_title);
        contentEdit = (EditText) findViewById(R.id.edit_cerfit_contenxt);
        imageView = (ImageView) findViewById(R.id.img_zizhi);

        // The save button is always shown, and only its label changes to "submit" when the
        // caller's tag is "UpdeteCertificatesActivity".
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        if(StringUtil.isUsableString(sourceTag)&&sourceTag.equals("UpdeteCertificatesActivity"))
            ((TextView)findViewById(R.id.title_layout_save)).setText(R.string.submit);

        setTitle(R.string.Certificates);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the image and the label at uplosssad start the same base-class request, and
                // the chosen photo is delivered to onResult below.
                requestPermissions(true, 1);
            }
        });
        findViewById(R.id.uplosssad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions(true, 1);
            }
        });
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save is disabled first so repeated taps do nothing while checks or a submission
                // run, and each early exit below turns it back on.
                findViewById(R.id.title_layout_save).setEnabled(false);
                final String title = titleEdit.getText().toString();
                if (StringUtil.isUsableString(title)) {
                    // Both fields accept 5 to 99 characters, so "abcd" (4) and a 100-character
                    // text are rejected, while "abcde" passes.
                    if(title.length()<5||title.length()>=100){
                        findViewById(R.id.title_layout_save).setEnabled(true);
                        showAlertDialog(getString(R.string.scertificatetate));
                        return;
                    }
                } else {
                    findViewById(R.id.title_layout_save).setEnabled(true);
                    showAlertDialog(getString(R.string.scertificatetate));
                    return;
                }
                final String content = contentEdit.getText().toString();
                if (StringUtil.isUsableString(content)) {
                    if(content.length()<5||content.length()>=100){
                        findViewById(R.id.title_layout_save).setEnabled(true);
                        showAlertDialog(getString(R.string.submicertificatet));
                        return;
                    }
                } else {
                    findViewById(R.id.title_layout_save).setEnabled(true);
                    showAlertDialog(getString(R.string.submicertificatet));
                    return;
                }
                // An image is required on every path, so an empty imageUrl stops the save before
                // any result or network call.
                if (!StringUtil.isUsableString(imageUrl)) {
                    findViewById(R.id.title_layout_save).setEnabled(true);
                    showAlertDialog(getString(R.string.certificatesubmit));
                    return;
                }

                // With no tag the data goes back to the caller under result code 5 as a "json"
                // extra with the keys title, conet and img_url, and nothing is sent to the server.
                if(!StringUtil.isUsableString(sourceTag)){//无来源标记时把证书数据返回给调用方
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("title", title);
                        jsonObject.put("conet", content);
                        jsonObject.put("img_url", imageUrl);
                        Intent intent = new Intent();
                        intent.putExtra("json", jsonObject.toString());
                        setResult(5, intent);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        findViewById(R.id.title_layout_save).setEnabled(true);
                    }
                    return;
                }

                // The server path runs only for the "UpdeteCertificatesActivity" tag with no
                // certificate id. Any other combination drops through to simply re-enabling save.
                if(sourceTag.equals("UpdeteCertificatesActivity")&&!StringUtil.isUsableString(certificateId)) {
                    // A path containing "common/download?file=" is already on the server, so it is
                    // submitted as is without an upload.
                    if (imageUrl.indexOf("common/download?file=") != -1) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("cerName", title);
                            jsonObject.put("cerIssuer", content);
                            jsonObject.put("url", imageUrl);
                            List<JSONObject> param = new ArrayList<>();
                            param.add(jsonObject);
                            // The list's toString gives a one-element JSON array, such as
                            // [{"cerName":...,"cerIssuer":...,"url":...}], which is the shape the
                            // service receives.
                            String certificates = param.toString();
                            // The text is URL-encoded twice, so a space becomes "+" and then
                            // "%2B", and a quote becomes "%22" and then "%2522".
                            submitCertificate(URLEncoder.encode(URLEncoder.encode(certificates)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            findViewById(R.id.title_layout_save).setEnabled(true);
                        }
                        return;
                    } else if (imageUrl.indexOf("common/download?file=") != -1){
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("cerName", title);
                            jsonObject.put("cerIssuer", content);
                            jsonObject.put("url", imageUrl);
                            List<JSONObject> param = new ArrayList<>();
                            param.add(jsonObject);
                            String certificates = param.toString();
                            submitCertificate(URLEncoder.encode(URLEncoder.encode(certificates)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            findViewById(R.id.title_layout_save).setEnabled(true);
                        }
                        return;
                    } else {
                        // A local file is uploaded first, with an empty "index" entry in the
                        // ParamMap.
                        MediaFiles.uploadDynamic(imageUrl, new ParamMap(){
                            @Override
                            public void reset() {
                                // Submission happens only when the map's status equals "complete",
                                // using the uploaded "uri" in place of the local path. Until then,
                                // save stays disabled.
                                if (get("status").equals("complete")) {//上传完成后提交
                                    String url = get("uri").toString();
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("cerName", title);
                                        jsonObject.put("cerIssuer", content);
                                        jsonObject.put("url", url);
                                        List<JSONObject> param = new ArrayList<>();
                                        param.add(jsonObject);
                                        String certificates = param.toString();
                                        submitCertificate(URLEncoder.encode(URLEncoder.encode(certificates)));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        findViewById(R.id.title_layout_save).setEnabled(true);
                                    }
                                }
                            }
                        }.put("index",""));
                        return;
                    }
                }
                findViewById(R.id.title_layout_save).setEnabled(true);
            }
        });
        // The on-screen back button and the hardware back key both go through confirmExit.
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

//        改证书需要传当前的id来修改判断
        try{
            String title = getIntent().getStringExtra("title") ;
            String conet = getIntent().getStringExtra("conet") ;
            String str = getIntent().getStringExtra("img_url") ;
            // Editing an existing certificate passes its id. With an id, the image is loaded as a
            // server path and the upload label reads "Change".
            certificateId = getIntent().getStringExtra("id");
            titleEdit.setText(title);
            contentEdit.setText(conet);
            if(StringUtil.isUsableString(certificateId)) {
                imageUrl = str;
                Glide.with(this).load(MediaFiles.resolveImageUrl(str)).into(imageView);
                ((TextView) findViewById(R.id.uplosssad)).setText(R.string.Change);
            }else {
                // Without an id, the image is loaded through resolveImageUrl if its path contains
                // "common/download?", and otherwise as a local file. Any NullPointerException
                // while reading the extras silently ends the prefill.
                imageUrl = str != null ? str : "";
                if(str.indexOf("common/download?")!=-1)
                    Glide.with(this).load(MediaFiles.resolveImageUrl(imageUrl)).into(imageView);
                else
                    Glide.with(this).load(new File(str)).into(imageView);
            }
        }catch (NullPointerException e){}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
            confirmExit();
        return false;
    }
    //    有输入内容时先确认再退出
    void confirmExit(){
        // Joining the two texts and imageUrl lets one check decide whether anything was entered.
        // If so, the user must confirm before leaving, and otherwise the screen closes at once.
        if(StringUtil.isUsableString(contentEdit.getText().toString() + titleEdit.getText().toString()  + imageUrl))
            showConfirmDialog(getString(R.string.submichangest));
        else
            finish();
    }
    private void showConfirmDialog(String message) {
        // Cancel only dismisses the dialog, while confirm dismisses it and finishes the activity.
        // Touches outside the dialog cannot close it.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView title = (TextView) window.findViewById(R.id.alerdialg_text);
        title.setText(message);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView)window.findViewById(R.id.queren)).setText(R.string.Writehere);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }
    //    选择照片
    @Override
    public void onResult(String resultTag, Map result) {
        // Each returned path overwrites imageUrl, so if two files come back, only the second is
        // kept and shown.
        if ("picture".equals(resultTag)) {
            ArrayList<String> photoList = (ArrayList<String>) result.get("files");
            for (String p : photoList) {
                imageUrl = p;
                Glide.with(this).load((new File(p))).into(imageView);
            }
        } else {
            // Results with any other tag are passed to the base class unchanged.
            super.onResult(resultTag, result);
        }
    }

    public void showAlertDialog(String message){
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView title = (TextView) window.findViewById(R.id.alerdialg_text);
        title.setText(message);
        // Hiding cancel leaves a single acknowledge button, used both for check messages and for
        // the success notice.
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView)window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only after a successful submit does acknowledging close the screen, so check
                // messages leave the form open for correction.
                if (submitted)
                    finish();
            }
        });
    }
    /**
     * -1 means idle and 1 means a submission has started. After success it stays 1, so later calls
     * are ignored, and a failure resets it so the user can retry.
     */
    int submitState = -1;//提交状态
    public void submitCertificate(final String certificates){
        if (submitState < 0) {
            submitState = 1;
            new RxTask<Result>() {
                @Override
                public void work(Subscriber<? super Result> subscriber) throws Throwable {
                    // The encoded array is sent under the field name "certificate", and the
                    // returned Result is delivered to onResult below.
                    subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).goTeacherQualificationApplyWithField(
                            "certificate", "certificate", certificates));
                }

                @Override
                public void onResult(Result result) {
                    // Save is re-enabled for both outcomes, but after success the submitState
                    // guard still blocks a second submission.
                    findViewById(R.id.title_layout_save).setEnabled(true);
                    if (result.success) {
                        submitted = true;
                        showAlertDialog(getString(R.string.submitsuccess)
                                +"\n\n"
                                +getString(R.string.Talkeerpeoplewillrevieandletyoknowtheresultassoonaspossible));
                    }else {//失败后允许再次提交
                        submitState = -1;
                    }
                }
            }.execute();
        }
    }
}
