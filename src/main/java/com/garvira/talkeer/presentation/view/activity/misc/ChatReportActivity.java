/*
 * Collects a chat report: a reason chosen in ReportActivity plus up to six screenshots, then
 * uploads every screenshot and files the report through MemberInteractor.createAudit. Screenshots
 * live in the static images list, seeded from the launching intent and extended by the picture
 * picker, and refreshImageViews mirrors that list into six fixed slots. Submitting starts one
 * upload per image; each callback writes its URL into uploadedUrls by index, and the last one to
 * finish sends the report with the URLs in image order. A submitRound counter makes callbacks from
 * an earlier submit ignore themselves, and leaving with a chosen reason or any image asks for
 * confirmation first.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ChatReportActivity extends TalkeerBaseActivity implements View.OnClickListener {

    /**
     * Shared by every instance because it is static, so onCreate and onDestroy both clear it; each
     * map holds one "image_src" entry, either a string path or URL or a File from the picker.
     */
    public static List<HashMap<String, Object>> images = new ArrayList();
    RelativeLayout imageLayout1;
    RelativeLayout imageLayout2;
    RelativeLayout imageLayout3;
    RelativeLayout imageLayout4;
    RelativeLayout imageLayout5;
    RelativeLayout imageLayout6;
    RelativeLayout[] imageLayouts;
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;
    ImageView imageView5;
    ImageView imageView6;
    ImageView[] imageViews;
    /**
     * Filled by upload callbacks at the image's index, so the final URL order matches the slot
     * order whatever order uploads finish in.
     */
    String[] uploadedUrls;
    public List<String> uploadedUrlList = new ArrayList<>();
    /**
     * Bumped once per submit; each upload callback compares its captured round against it so only
     * the latest submit's results count.
     */
    int submitRound = 0;
    String content = "";
    int maxImages = 6;
    String ytxUrl = "";
    String chatName = "";
    String avatarUrl = "";
    String targetId = "";
    /**
     * Empty until ReportActivity returns a type; confirmLeave treats a non-empty value as unsaved
     * input.
     */
    String reportTypeId = "";
    String chatType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_report);
        setTitle(R.string.report);
        imageLayout1 = ((RelativeLayout) findViewById(R.id.releartview_1));
        imageLayout2 = ((RelativeLayout) findViewById(R.id.releartview_2));
        imageLayout3 = ((RelativeLayout) findViewById(R.id.releartview_3));
        imageLayout4 = ((RelativeLayout) findViewById(R.id.releartview_4));
        imageLayout5 = ((RelativeLayout) findViewById(R.id.releartview_5));
        imageLayout6 = ((RelativeLayout) findViewById(R.id.releartview_6));
        imageLayouts = new RelativeLayout[]{imageLayout1, imageLayout2, imageLayout3, imageLayout4, imageLayout5, imageLayout6};
        imageView1 = ((ImageView) findViewById(R.id.img_1));
        imageView2 = ((ImageView) findViewById(R.id.img_2));
        imageView3 = ((ImageView) findViewById(R.id.img_3));
        imageView4 = ((ImageView) findViewById(R.id.img_4));
        imageView5 = ((ImageView) findViewById(R.id.img_5));
        imageView6 = ((ImageView) findViewById(R.id.img_6));
        imageViews = new ImageView[]{imageView1, imageView2, imageView3, imageView4, imageView5, imageView6};
        // Drops screenshots left over from an earlier instance, since the list outlives any single
        // activity.
        images.clear();
        chatName = getIntent().getStringExtra("name");
        avatarUrl = getIntent().getStringExtra("avatar");
        targetId = getIntent().getStringExtra("id");
        chatType = getIntent().getStringExtra("chat_type");
        ((TextView) findViewById(R.id.text_name)).setText(chatName);
        // The launching intent must supply the avatar extra, as a null value would throw here;
        // values without an http prefix are treated as relative and expanded by
        // MediaFiles.buildImageUrl.
        if (avatarUrl.startsWith("http")) {
            Glide.with(Application.instance).load(avatarUrl).into((ImageView) findViewById(R.id.char_report_icon));
        } else {
            Glide.with(Application.instance).load(MediaFiles.buildImageUrl(avatarUrl)).into((ImageView) findViewById(R.id.char_report_icon));
        }
        // Screenshots handed in by the caller become preselected images, jt_url first and ytx_url
        // second, so they fill slots one and two before any picked files.
        String jt_url = getIntent().getStringExtra("jt_url");
        if (StringUtil.isUsableString(jt_url)) {
            HashMap<String, Object> imgMaps = new HashMap();
            imgMaps.put("image_src", jt_url);
            images.add(imgMaps);
        }
        ytxUrl = getIntent().getStringExtra("ytx_url");
        if (StringUtil.isUsableString(ytxUrl)) {
            HashMap<String, Object> imgMaps = new HashMap();
            imgMaps.put("image_src", ytxUrl);
            images.add(imgMaps);
        }
        refreshImageViews();
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.submit);
        ((TextView) findViewById(R.id.title_layout_save)).setTextColor(getResources().getColor(R.color.startblue_bg));
        ((TextView) findViewById(R.id.title_layout_save)).setBackgroundResource(R.drawable.btn_send_green_bg);
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // A blank field or the placeholder text both mean no reason was chosen, so the
                // submit stops with a toast.
                String reason = ((TextView) findViewById(R.id.Reportreason)).getText().toString();
                if (!StringUtil.isUsableString(reason)) {
                    ToastUtils.showLongToastFromResource(R.string.Pleaseprovidethereasonforthereport);
                    return;
                } else if (reason.equals(getString(R.string.Reportreason))) {
                    if (reportTypeId.equals("10")) {
                        ToastUtils.showLongToastFromResource(R.string.Pleaseprovidethereasonforthereport);
                        return;
                    } else {
                        ToastUtils.showLongToastFromResource(R.string.Pleaseprovidethereasonforthereport);
                        return;
                    }
                }
                // At least one screenshot is required before anything is uploaded.
                if (images.size() > 0) {
                    uploadedUrls = new String[images.size()];
                    uploadedUrlList.clear();
                    // Capturing the incremented counter ties every callback of this submit to this
                    // round; a second tap starts a new round and silences the first one's late
                    // callbacks.
                    final int round = ++submitRound;
                    for (int i = 0; i < images.size(); i++) {
                        final HashMap<String, Object> image = images.get(i);
                        // Maps with no entries are not uploaded.
                        if (image.size() > 0) {
                            // Stripping "file:" turns a URI-style string into a plain path, while
                            // File entries become paths through toString; the ParamMap carries
                            // this image's index so the callback knows its slot.
                            MediaFiles.uploadReadmeDirect(new File(image.get("image_src").toString().replace("file:", "")).getAbsolutePath(), new ParamMap() {
                                @Override
                                public final void reset() {
                                    // Completes only on a "complete" status within the current
                                    // round, for example round 1 callbacks arriving after a second
                                    // submit set submitRound to 2 are ignored.
                                    if (round == submitRound && ((String) get("status")).equals("complete")) {
                                        int index = Integer.parseInt(get("index").toString());
                                        uploadedUrls[index] = get("uri").toString();
                                        // This list only counts finished uploads; its order
                                        // follows completion, not the slots.
                                        uploadedUrlList.add((String) get("uri"));
                                        Log.e("____image_src__1_____", ((String) get("uri")) + "___________" + uploadedUrlList.size() + "_________________" + images.size());
                                        // Once every image is uploaded, submit the report with the URLs in their original order
                                        if (uploadedUrlList.size() == images.size()) {
                                            // Rebuilds the list from the indexed array, so if
                                            // three uploads finish in the order 2, 0, 1 the report
                                            // still sends the URLs as 0, 1, 2.
                                            uploadedUrlList.clear();
                                            for (int i = 0; i < uploadedUrls.length; i++) {
                                                uploadedUrlList.add(uploadedUrls[i]);
                                            }
                                            // Copies the current type id and target into finals so
                                            // the background call uses the values present when the
                                            // last upload finished.
                                            final String id = targetId;
                                            final String typeId = reportTypeId;
                                            new RxTask(){
                                                @Override
                                                public final void onResult(Object obj) {
                                                    // Only a successful result clears the images,
                                                    // confirms with a toast and closes the screen;
                                                    // otherwise the form stays as it is.
                                                    if (((Result) obj).success) {
                                                        images.clear();
                                                        uploadedUrlList.clear();
                                                        ToastUtils.showLongToastFromResource(R.string.Toreportsuccess);
                                                        finish();
                                                    }
                                                }

                                                @Override
                                                public final void work(Subscriber e) throws Throwable {
                                                    // Sends the target id, report type, reason text and
                                                    // ordered URL list in one audit call and emits the
                                                    // result to onResult.
                                                    e.onNext(SingletonCache.getInstance(MemberInteractor.class).createAudit(id, "50", "", "", "", typeId, reason, "", "", "", uploadedUrlList));
                                                }
                                            }.execute();
                                        }
                                    } else if (round == submitRound) {
                                        // A failed upload leaves the report unsent and says so;
                                        // submitting again uploads every image anew.
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                ToastUtils.showLongToastFromResource(R.string.server_error_try_again);
                                            }
                                        });
                                    }
                                }
                            }.put("index", String.valueOf(i)));
                        }
                    }
                }else {
                    ToastUtils.showLongToastFromResource(R.string.Provideatleastimage);
                }
            }
        });
        findViewById(R.id.Addscreenshots).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
        // Passes the number of free slots to the picker request, for example two images already
        // chosen leaves four.
        ChatReportActivity.this.requestPermissions(true, ChatReportActivity.this.maxImages - ChatReportActivity.images.size());

            }
        });
        // All six delete buttons and the reason clear button are routed to the shared onClick
        // switch.
        findViewById(R.id.img_delete_1).setOnClickListener(this);
        findViewById(R.id.img_delete_2).setOnClickListener(this);
        findViewById(R.id.img_delete_3).setOnClickListener(this);
        findViewById(R.id.img_delete_4).setOnClickListener(this);
        findViewById(R.id.img_delete_5).setOnClickListener(this);
        findViewById(R.id.img_delete_6).setOnClickListener(this);
        findViewById(R.id.crossimg).setOnClickListener(this);
        findViewById(R.id.Reportreason).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
        // Request code 544 is the one onActivityResult accepts; the current reason text is passed
        // on only when the chosen type is "10", otherwise an empty context is sent.
        Intent intent = new Intent(ChatReportActivity.this, ReportActivity.class);
        intent.putExtra("type", "ChatReportActivity");
        if (reportTypeId.equals("10")) {
            intent.putExtra("context", ((TextView) findViewById(R.id.Reportreason)).getText().toString());
        } else {
            intent.putExtra("context", "");
        }
        startActivityForResult(intent, 544);
            }
        });
        // Starts the animated background once the drawable is attached.
        findViewById(R.id.chat_view_linew).setBackgroundResource(R.drawable.remote_recording_transition);
        ((AnimationDrawable) findViewById(R.id.chat_view_linew).getBackground()).start();
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                confirmLeave();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same discard check as the title bar
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmLeave();
        }
        return false;
    }

    /**
     * Asks before leaving when a reason type was chosen or any image is listed, for example a form
     * with one screenshot and no reason still shows the dialog; an empty form closes at once.
     */
    public final void confirmLeave() {
        if (StringUtil.isUsableString(reportTypeId)) {
            showGiveUpDialog(getString(R.string.Contentwithoutsavingwhethertogiveup));
            return;
        } else if (images.size() > 0) {
            showGiveUpDialog(getString(R.string.Contentwithoutsavingwhethertogiveup));
            return;
        } else {
            finish();
            return;
        }
    }

    private void showGiveUpDialog(String con) {
        // The dialog cannot be dismissed by touching outside it, so the user must choose cancel or
        // give up.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // The custom layout is applied after show so the window already exists.
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(con);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // Giving up finishes the activity without saving anything, and onDestroy then
                // clears the shared images.
                finish();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.e("____requestCode________", requestCode + "_______________" + resultCode);
        // Accepts only the reason picker's result; the returned type id and text replace any
        // earlier choice and the clear button appears.
        if (requestCode == 544 && resultCode == 199) {
            String context = intent.getStringExtra("context");
            reportTypeId = intent.getStringExtra("type_id");
            ((TextView) findViewById(R.id.Reportreason)).setText(context);
            findViewById(R.id.crossimg).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResult(String pickerName, Map result) {
        if ("picture".equals(pickerName)) {
            // The picker result must contain a "files" list of paths; paths that no longer exist
            // are skipped and kept files are stored as File objects.
            for (String file : (ArrayList<String>) result.get("files")) {
                File file2 = new File(file);
                if (file2.exists()) {
                    HashMap<String, Object> imgMaps = new HashMap();
                    imgMaps.put("image_src", file2);
                    images.add(imgMaps);
                }
            }
            refreshImageViews();
            return;
        }
        // Results from other pickers go to the base class unchanged.
        super.onResult(pickerName, result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static list so screenshots never leak into the next report.
        images.clear();
    }

    /**
     * Hides all six slots and then shows one per listed image, so the list must never hold more
     * than six entries, the size of both slot arrays.
     */
    private void refreshImageViews() {
        imageLayout1.setVisibility(View.GONE);
        imageLayout2.setVisibility(View.GONE);
        imageLayout3.setVisibility(View.GONE);
        imageLayout4.setVisibility(View.GONE);
        imageLayout5.setVisibility(View.GONE);
        imageLayout6.setVisibility(View.GONE);
        for (int i = 0; i < images.size(); i++) {
            final HashMap<String, Object> image = images.get(i);
            Log.e("_______image_src_______", image.get("image_src").toString());
            imageLayouts[i].setVisibility(View.VISIBLE);
            // Each slot's click listener captures its own map, so tapping opens that image
            // full-screen in ImageActivity.
            imageViews[i].setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    Intent intent = new Intent(ChatReportActivity.this, ImageActivity.class);
                    intent.putExtra("key", "4");
                    intent.putExtra("image_src", image.get("image_src").toString());
                    ChatReportActivity.this.startActivity(intent);
                }
            });
            // Glide loads from the string form, which works for both URLs and File paths.
            Glide.with(this).load(image.get("image_src").toString()).into(imageViews[i]);
        }
    }

    @Override
    public void onClick(View view) {
        // Delete buttons remove by slot position and redraw, so later images shift left, for
        // example deleting slot two of three moves the third image into slot two.
        switch (view.getId()) {
            case R.id.crossimg:
                // Clearing the type id together with the text also stops confirmLeave from
                // treating the reason as unsaved input.
                reportTypeId = "";
                ((TextView) findViewById(R.id.Reportreason)).setText("");
                findViewById(R.id.crossimg).setVisibility(View.GONE);
                return;
            case R.id.img_delete_1:
                images.remove(0);
                refreshImageViews();
                return;
            case R.id.img_delete_2:
                images.remove(1);
                refreshImageViews();
                return;
            case R.id.img_delete_3:
                images.remove(2);
                refreshImageViews();
                return;
            case R.id.img_delete_4:
                images.remove(3);
                refreshImageViews();
                return;
            case R.id.img_delete_5:
                images.remove(4);
                refreshImageViews();
                return;
            case R.id.img_delete_6:
                images.remove(5);
                refreshImageViews();
                return;
            default:
                return;
        }
    }
}
