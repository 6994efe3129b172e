/*
 * Collects a complaint about a lesson, or a rebuttal of one, and sends it to the server through
 * MemberInteractor. onCreate reads the lesson, fee, other user and mode from the intent and adapts
 * the form. Three modes are possible: a cooperative-teaching complaint, an ordinary complaint, or
 * a rebuttal when a "DoNotAccept" extra is present. Submitting first validates the reasons and
 * text, then may confirm, then uploads any picked photos, then calls the submit method that fits
 * the mode. The image slots keep their state only in the tags of the five delete icons. A
 * successful ordinary complaint or rebuttal ends in saveResponse, which notifies the other user
 * and closes the screen.
 */
package com.garvira.talkeer.presentation.view.activity.timetab;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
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
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.util.LogUtil;
import com.tencent.imsdk.TIMManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Handles every clickable view of the form itself, dispatching on view id in onClick, and receives
 * picked pictures through onResult.
 */
public class ComplaintsActivity extends TalkeerBaseActivity implements View.OnClickListener {
    String fee = "";
    String lessonId = "";
    String otherUserId = "";
    String otherNickname = "";
    /**
     * Photo slot (1 to 5) the user last tapped, set by openPhotoSlot and read by onResult to
     * decide which slot the picked file fills.
     */
    int productIndex = 0;
    List<String> imgUrls = new ArrayList<>();
    CheckBox checkBox0;
    CheckBox checkBox1;
    CheckBox checkBox2;
    CheckBox checkBox3;
    CheckBox checkBox4;
    /**
     * The tag of each delete icon holds the local file path of the picture in that slot; a null
     * tag means the slot is empty.
     */
    ImageView img_delete_1;
    ImageView img_delete_2;
    ImageView img_delete_3;
    ImageView img_delete_4;
    ImageView img_delete_5;
    /**
     * Chooses the amount the complainer proposes to pay; its value reaches the server only through
     * the text of complatin_max.
     */
    SeekBar seekBar;
    /**
     * "COOPERATIVE_TEACHING" selects the cooperative flow, which hides the payment controls and
     * never sends an amount.
     */
    String complaintType  = "";
    /**
     * Any usable string here switches the screen into rebuttal mode.
     */
    String doNotAccept  = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints);
        setTitle(R.string.complaints);
        // The "fee" and "studyType" extras must be present, because fee is parsed and
        // complaintType is compared below without null checks.
        fee = getIntent().getStringExtra("fee");
        lessonId = getIntent().getStringExtra("id");
        otherUserId = getIntent().getStringExtra("rid");
        otherNickname = getIntent().getStringExtra("rNickname");
        doNotAccept = getIntent().getStringExtra("DoNotAccept");
        complaintType = getIntent().getStringExtra("studyType");

        TextView complaints_v = findViewById(R.id.user_name);
        complaints_v.setText(R.string.Whatdoyouthinkofthislesson);

        // Cooperative teaching has no payment to dispute, so the original fee line, the amount
        // prompt and the seek bar are hidden.
        if (complaintType.equals("COOPERATIVE_TEACHING")){
            findViewById(R.id.Forthislessoyouo).setVisibility(View.GONE);
            findViewById(R.id.Howmuchwouldyou).setVisibility(View.GONE);
            findViewById(R.id.CustomSeekbarView).setVisibility(View.GONE);
            findViewById(R.id.rmview).setVisibility(View.GONE);
        }


        checkBox0 = findViewById(R.id.chekbox_0);
        checkBox1 = findViewById(R.id.chekbox_1);
        checkBox2 = findViewById(R.id.chekbox_2);
        checkBox3 = findViewById(R.id.chekbox_3);
        checkBox4 = findViewById(R.id.chekbox_4);

        img_delete_1 = findViewById(R.id.img_delete_1);
        img_delete_2 = findViewById(R.id.img_delete_2);
        img_delete_3 = findViewById(R.id.img_delete_3);
        img_delete_4 = findViewById(R.id.img_delete_4);
        img_delete_5 = findViewById(R.id.img_delete_5);

        ((TextView)findViewById(R.id.complain_text0)).setText(otherNickname+" "+getString(R.string.Therewasno));
        ((TextView)findViewById(R.id.complain_text1)).setText(otherNickname+" "+getString(R.string.late));
        ((TextView)findViewById(R.id.complain_text2)).setText(otherNickname+" "+getString(R.string.Attitudeisverypoor));
        ((TextView)findViewById(R.id.complain_text3)).setText(otherNickname+" "+getString(R.string.hadbadlanguageskills));
        // Tapping a reason label toggles its checkbox from onClick, so the text acts as part of
        // the checkbox.
        findViewById(R.id.complain_text1).setOnClickListener(this);
        findViewById(R.id.complain_text2).setOnClickListener(this);
        findViewById(R.id.complain_text3).setOnClickListener(this);
        findViewById(R.id.complain_text4).setOnClickListener(this);

        seekBar = findViewById(R.id.CustomSeekbarStyle);
        // Each photo slot opens the viewer when it already holds a picture and the picker when it
        // is empty; see openPhotoSlot.
        findViewById(R.id.complat_one).setOnClickListener(this);
        findViewById(R.id.complat_two).setOnClickListener(this);
        findViewById(R.id.complat_three).setOnClickListener(this);
        findViewById(R.id.complat_four).setOnClickListener(this);
        findViewById(R.id.complat_five).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        img_delete_1.setOnClickListener(this);
        img_delete_2.setOnClickListener(this);
        img_delete_3.setOnClickListener(this);
        img_delete_4.setOnClickListener(this);
        img_delete_5.setOnClickListener(this);
        // The "other" label shows or hides the free-text box.
        findViewById(R.id.text_other).setOnClickListener(this);
        ((TextView)findViewById(R.id.text_fee)).setText(fee);

        // Only the integer part of the fee is used as the seek bar range. For example, "100.50"
        // becomes "100", so max is 100 and the starting progress is (int)(100*0.9) = 90. A fee of
        // "15" gives 13, because 13.5 is truncated.
        String s = fee;
        if(s.indexOf(".") != -1){
            s = s.substring(0,s.indexOf("."));
        }
        int i = Integer.parseInt(s);
        seekBar.setMax(i);
        seekBar.setProgress((int)(i*0.9));

        ((TextView)findViewById(R.id.complatin_max)).setText((int)( i * 0.9)+"");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ((TextView)findViewById(R.id.complatin_max)).setText(progress+"");
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
        ((TextView)findViewById(R.id.text_fee)).setText(fee);
        ((TextView)findViewById(R.id.Forthislessoyouo)).setText(getString(R.string.Forthislessoyouoriginallwouldliketopay)+" "+fee+" "+getString(R.string.RMB));
        // In rebuttal mode the reason checkboxes and teacher-side views are hidden and the text
        // box is shown. The prompt and the title then switch to responding to a complaint.
        if(StringUtil.isUsableString(doNotAccept)) {
            findViewById(R.id.Forthislessoyouo).setVisibility(View.GONE);
            findViewById(R.id.Complaintsreasons).setVisibility(View.GONE);
            findViewById(R.id.teacherside_view).setVisibility(View.GONE);

            findViewById(R.id.compalatin_exit).setVisibility(View.VISIBLE);
            findViewById(R.id.Characters5500).setVisibility(View.VISIBLE);

            ((TextView)findViewById(R.id.Howmuchwouldyou)).setText("\n"+getString(R.string.Howmuchdoyouthink)+" "+otherNickname+" "+getString(R.string.shouldpaysss)+"\n");
            ((EditText)findViewById(R.id.compalatin_exit)).setHint(R.string.Writedetailshere);
            setTitle(R.string.Respondtocomplaint);

            findViewById(R.id.user_name).setVisibility(View.GONE);
            findViewById(R.id.complaints_views).setVisibility(View.GONE);
        }

        // Checking checkBox0 makes the other four reasons unclickable and greys them out.
        // Unchecking it restores them. Checks already set on them are left as they are.
        checkBox0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LogUtil.logError("______________",b+"_______________");
                if (b) {
                    checkBox1.setClickable(false);
                    checkBox2.setClickable(false);
                    checkBox3.setClickable(false);
                    checkBox4.setClickable(false);

                    checkBox1.setButtonDrawable(R.drawable.checkbox_offss_gra);
                    checkBox2.setButtonDrawable(R.drawable.checkbox_offss_gra);
                    checkBox3.setButtonDrawable(R.drawable.checkbox_offss_gra);
                    checkBox4.setButtonDrawable(R.drawable.checkbox_offss_gra);
                }else {
                    checkBox1.setClickable(true);
                    checkBox2.setClickable(true);
                    checkBox3.setClickable(true);
                    checkBox4.setClickable(true);

                    checkBox1.setButtonDrawable(R.drawable.radiobutton);
                    checkBox2.setButtonDrawable(R.drawable.radiobutton);
                    checkBox3.setButtonDrawable(R.drawable.radiobutton);
                    checkBox4.setButtonDrawable(R.drawable.radiobutton);

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Slot opening uses 1 to 5 while slot clearing uses 0 to 4; the two numberings must not be
        // mixed when adding slots.
        switch (v.getId()){
            case R.id.complat_one:
                openPhotoSlot(1);
                break;
            case R.id.complat_two:
                openPhotoSlot(2);
                break;
            case R.id.complat_three:
                openPhotoSlot(3);
                break;
            case R.id.complat_four:
                openPhotoSlot(4);
                break;
            case R.id.complat_five:
                openPhotoSlot(5);
                break;

            case R.id.img_delete_1:
                clearPhotoSlot(0);
                break;
            case R.id.img_delete_2:
                clearPhotoSlot(1);
                break;
            case R.id.img_delete_3:
                clearPhotoSlot(2);
                break;
            case R.id.img_delete_4:
                clearPhotoSlot(3);
                break;
            case R.id.img_delete_5:
                clearPhotoSlot(4);
                break;
            case R.id.complain_text1:
                checkBox1.setChecked(!checkBox1.isChecked());
                break;
            case R.id.complain_text2:
                checkBox2.setChecked(!checkBox2.isChecked());
                break;
            case R.id.complain_text3:
                checkBox3.setChecked(!checkBox3.isChecked());
                break;
            case R.id.complain_text4:
                checkBox4.setChecked(!checkBox4.isChecked());
                break;
            case R.id.text_other:
                if (findViewById(R.id.compalatin_exit).getVisibility()==View.VISIBLE){
                    findViewById(R.id.compalatin_exit).setVisibility(View.GONE);
                }else {
                    findViewById(R.id.compalatin_exit).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.submit:
                // Reason indices 0 to 3 come from checkBox1 to checkBox4, in that order.
                final List<Integer> cheects = new ArrayList<>();
                if (checkBox1.isChecked()){
                    cheects.add(0);
                }
                if (checkBox2.isChecked()){
                    cheects.add(1);
                }
                if (checkBox3.isChecked()){
                    cheects.add(2);
                }
                if (checkBox4.isChecked()){
                    cheects.add(3);
                }
                String etText = ((EditText) findViewById(R.id.compalatin_exit)).getText().toString();
                // yes reaches 2 only when no reason is checked and the text is empty. For example,
                // with no reasons and empty text, yes is 1 and then 2, so the prompt is shown.
                // With one reason and empty text, yes is 0 and then 1, so submission goes on.
                // Pictures are not considered here.
                int yes = 1;
                if (cheects.size() > 0){
                    yes = 0;
                }
                if (!StringUtil.isUsableString(etText)){
                    yes++;
                }
                if (yes == 2){
                    String string = getString(R.string.Pleasespecifywhyyoucomplain);
                    // Single-button notice: the cancel button is hidden and confirming only
                    // dismisses it.
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);
                    ((TextView)window.findViewById(R.id.alerdialg_text)).setText(string);
                    window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                    ((TextView)window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    return;
                }
                // Proceeds only when the IM SDK reports a usable logged-in user string. Otherwise
                // the tap does nothing.
                if(StringUtil.isUsableString(TIMManager.getInstance().getLoginUser().toString())) {
                    // Ordinary complaints and rebuttals ask for confirmation first. Cooperative
                    // teaching complaints go straight to uploadAndSubmit.
                    if (!complaintType.equals("COOPERATIVE_TEACHING")) {


                        String s = getString(R.string.AfterthisTalkeerpeoplewillarbitrate);
                        // The user must confirm before the complaint is passed on for arbitration.
                        // The title wording depends on rebuttal mode.
                        final AlertDialog alertDialog2 = new AlertDialog.Builder(this).create();
                        alertDialog2.setCanceledOnTouchOutside(false);
                        alertDialog2.show();
                        Window window2 = alertDialog2.getWindow();
                        window2.setContentView(R.layout.alertdialog_activity);
                        window2.findViewById(R.id.alerdialog_line).setVisibility(View.GONE);
                        window2.findViewById(R.id.alerdialg_title).setVisibility(View.VISIBLE);
                        if (StringUtil.isUsableString(doNotAccept)) {
                            ((TextView) window2.findViewById(R.id.alerdialg_title)).setText(R.string.Suretosubmitss);
                        } else {
                            ((TextView) window2.findViewById(R.id.alerdialg_title)).setText(R.string.Suretosubmit);
                        }
                        ((TextView) window2.findViewById(R.id.alerdialg_title)).setTextSize(20);
                        ((TextView) window2.findViewById(R.id.alerdialg_text)).setText(s);
                        window2.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog2.dismiss();
                            }
                        });
                        // Dismisses before starting the upload, so the progress shown by
                        // uploadAndSubmit is not stacked under this dialog.
                        window2.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog2.dismiss();
                                uploadAndSubmit();

                            }
                        });
                        ((TextView) window2.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.yellow));
                    } else {
                        uploadAndSubmit();
                    }
                }
                break;
        }
    }

    /**
     * Slots here are 0 to 4, while openPhotoSlot uses 1 to 5. Clearing the tag is what marks a slot as empty
     * for openPhotoSlot and uploadAndSubmit.
     */
    private void clearPhotoSlot(int i){
        // Each branch restores the add-picture placeholder, hides the delete icon and drops the
        // stored path.
        if(i==0){
            ((ImageView)findViewById(R.id.complat_one)).setImageResource(R.drawable.add_hones);
            img_delete_1.setVisibility(View.GONE);
            img_delete_1.setTag(null);
        }else if(i==1){
            img_delete_2.setVisibility(View.GONE);
            img_delete_2.setTag(null);
            ((ImageView)findViewById(R.id.complat_two)).setImageResource(R.drawable.add_hones);
        }else if(i==2){
            img_delete_3.setTag(null);
            img_delete_3.setVisibility(View.GONE);
            ((ImageView)findViewById(R.id.complat_three)).setImageResource(R.drawable.add_hones);
        }else if(i==3){
            img_delete_4.setTag(null);
            img_delete_4.setVisibility(View.GONE);
            ((ImageView)findViewById(R.id.complat_four)).setImageResource(R.drawable.add_hones);
        }else if(i==4){
            img_delete_5.setTag(null);
            img_delete_5.setVisibility(View.GONE);
            ((ImageView)findViewById(R.id.complat_five)).setImageResource(R.drawable.add_hones);
        }
    }

    /**
     * Stores the slot first so that onResult fills the right one after picking. A filled slot,
     * known by its non-null tag, is previewed instead of replaced.
     */
    private void openPhotoSlot(int i){
        this.productIndex = i;
        if (i==1){
            if(findViewById(R.id.img_delete_1).getTag()!=null){
                ViewImage(R.id.img_delete_1);
            }else {
                requestPermissions(true, 1);
            }
        }else if (i==2){
            if(findViewById(R.id.img_delete_2).getTag()!=null){
                ViewImage(R.id.img_delete_2);
            }else {
                requestPermissions(true, 1);
            }
        }else if (i==3){
            if(findViewById(R.id.img_delete_3).getTag()!=null){
                ViewImage(R.id.img_delete_3);
            }else {
                requestPermissions(true, 1);
            }
        }else if (i==4){
            if(findViewById(R.id.img_delete_4).getTag()!=null){
                ViewImage(R.id.img_delete_4);
            }else {
                requestPermissions(true, 1);
            }
        }else if (i==5){
            if(findViewById(R.id.img_delete_5).getTag()!=null){
                ViewImage(R.id.img_delete_5);
            }else {
                requestPermissions(true, 1);
            }
        }
    }


    /**
     * Passes the slot's local file path, read from the given delete icon's tag, to ImageActivity
     * as "image_src". The tag must be non-null, which openPhotoSlot checks.
     */
    private void ViewImage(int id){
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("key", "1");
        intent.putExtra("image_src", findViewById(id).getTag().toString());
        startActivity(intent);
    }

    /**
     * Reads the whole form again rather than reusing what onClick gathered, so it can also be
     * called straight from the confirm dialog.
     */
    public final void uploadAndSubmit(){
        final List<Integer> cheects = new ArrayList<>();
        if (checkBox1.isChecked()){
            cheects.add(0);
        }
        if (checkBox2.isChecked()){
            cheects.add(1);
        }
        if (checkBox3.isChecked()){
            cheects.add(2);
        }
        if (checkBox4.isChecked()){
            cheects.add(3);
        }
        // Paths are gathered in slot order, skipping empty slots, so their count is the number of
        // uploads to wait for.
        final List<String> newUrls = new ArrayList<>();
        if(img_delete_1.getTag()!=null){
            newUrls.add(img_delete_1.getTag().toString());
        }
        if(img_delete_2.getTag()!=null){
            newUrls.add(img_delete_2.getTag().toString());
        }
        if(img_delete_3.getTag()!=null){
            newUrls.add(img_delete_3.getTag().toString());
        }
        if(img_delete_4.getTag()!=null){
            newUrls.add(img_delete_4.getTag().toString());
        }
        if(img_delete_5.getTag()!=null){
            newUrls.add(img_delete_5.getTag().toString());
        }
        final List<String> upload_Uri = new ArrayList<>();
        final EditText etText = ((EditText) findViewById(R.id.compalatin_exit));
        // The form is rejected only when it has no reasons, no pictures and no text. The message
        // wording depends on rebuttal mode.
        if (cheects.size()==0&&newUrls.size()==0&&!StringUtil.isUsableString(etText.getText().toString())){
            if(StringUtil.isUsableString(doNotAccept)) {
                showMessage(getString(R.string.Thecomplaintshouldnotbeemptyss));
            }else {
                showMessage(getString(R.string.Thecomplaintshouldnotbeempty));
            }
            return;
        }
        // The progress dialog stays up until a submit result or an upload failure dismisses or
        // replaces the flow.
        showProgress(getString(R.string.Aretryingtouploadthevideo));
        if (newUrls.size()>0){
            for (int a = 0;a<newUrls.size();a++){
                // Starts one upload per picture. Each reports back through reset() on the
                // ParamMap, with "status" and, on completion, "uri".
                MediaFiles.uploadGallery(newUrls.get(a), new ParamMap() {
                    @Override
                    public void reset() {
                        if (get("status").equals("complete")) {
                            String uri = (String) get("uri");
                            upload_Uri.add(uri);
                            // Submission waits until every picked image has reported "complete",
                            // counted by list size. Uris are added in completion order, not slot
                            // order. A failed upload ends the waiting with a message instead, and
                            // nothing is submitted.
                            if (newUrls.size() == upload_Uri.size()) {
                                // The amount is taken from the displayed text, not from the seek
                                // bar, and is not sent in the cooperative flow.
                                TextView maxView = findViewById(R.id.complatin_max);
                                if (complaintType.equals("COOPERATIVE_TEACHING")){
                                    submitCooperativeComplaint(lessonId, cheects, etText.getText().toString(), upload_Uri);
                                }else {
                                    if (StringUtil.isUsableString(doNotAccept)){
                                        submitRebuttal(lessonId, etText.getText().toString(), upload_Uri, maxView.getText().toString());
                                    }else {
                                        submitComplaint(lessonId, cheects, etText.getText().toString(), upload_Uri, maxView.getText().toString());
                                    }

                                }
                            }
                        } else {
                            // The failure dialog is posted to the UI thread because the upload
                            // callback may arrive on another thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                    showResultDialog(getString(R.string.server_error_try_again), false);
                                }
                            });
                        }
                    }
                });
            }
        }else {
            // With no pictures the same mode dispatch runs at once, with an empty uri list.
            TextView maxView = findViewById(R.id.complatin_max);
            if (complaintType.equals("COOPERATIVE_TEACHING")){
                submitCooperativeComplaint(lessonId, cheects, etText.getText().toString(), upload_Uri);
            }else {
                if (StringUtil.isUsableString(doNotAccept)){
                    submitRebuttal(lessonId, etText.getText().toString(), upload_Uri, maxView.getText().toString());
                }else {
                    submitComplaint(lessonId, cheects, etText.getText().toString(), upload_Uri, maxView.getText().toString());
                }

            }

        }

    }

    /**
     * Shows a one-button notice that only dismisses itself and leaves the form open for editing.
     */
    private void showMessage(String message) {
        String string = message;
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(string);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }


    @Override
    public final void onResult(String requestCode, Map params) {
        // Only "picture" results are handled here. Each listed file that exists on disk is shown
        // in the slot chosen by productIndex, and its path is stored in the matching tag.
        if ("picture".equals(requestCode)) {
            ArrayList<String> files = (ArrayList<String>) params.get("files");
            for (String file : files) {
                File profile = new File(file);
                // Files that no longer exist are skipped. If several files arrive, each overwrites
                // the same slot, so the last existing one stays.
                if (!profile.exists()) continue;
                if (productIndex == 1) {
                    img_delete_1.setVisibility(View.VISIBLE);
                    img_delete_1.setTag(file);
                    Glide.with(this).load(profile).into(((ImageView)findViewById(R.id.complat_one)));
                } else if (productIndex == 2) {
                    img_delete_2.setVisibility(View.VISIBLE);
                    img_delete_2.setTag(file);
                    Glide.with(this).load(profile).into(((ImageView)findViewById(R.id.complat_two)));
                } else if (productIndex == 3) {
                    img_delete_3.setVisibility(View.VISIBLE);
                    img_delete_3.setTag(file);
                    Glide.with(this).load(profile).into(((ImageView)findViewById(R.id.complat_three)));
                } else if (productIndex == 4) {
                    img_delete_4.setVisibility(View.VISIBLE);
                    img_delete_4.setTag(file);
                    Glide.with(this).load(profile).into(((ImageView)findViewById(R.id.complat_four)));
                }else if (productIndex == 5) {
                    img_delete_5.setVisibility(View.VISIBLE);
                    img_delete_5.setTag(file);
                    Glide.with(this).load(profile).into(((ImageView)findViewById(R.id.complat_five)));
                }
            }
        } else {
            // Results with any other request code go to the base activity.
            super.onResult(requestCode, params);
        }
    }
//提交申诉

    public final void submitRebuttal(final String id, final String content,final List<String> pics,final  String max){
        // Sends the rebuttal with its text, uploaded picture uris and proposed amount.
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).rejectComplain(id,content,pics,max);
                // The server reply is discarded; an empty string is emitted only so that onResult
                // runs.
                subscriber.onNext("");
            }

            @Override
            public void onResult(Object result) {
                // Always moves on to notify the other user and close, whatever rejectComplain
                // returned.
                saveResponse(otherUserId,id);
            }
        }.execute();
    }

    //提交投诉
    public final void submitComplaint(final String id, final List<Integer> reasons, final String content, final List<String> images, final String max) {
        new RxTask() {
            @Override
            public void onResult(Object result) {
                // success decides the path. On failure data.data holds the text shown to the user.
                Result<String>data = (Result<String>)result;
                if (data.success){
                    saveResponse(otherUserId,id);
                }else {
                    showResultDialog(data.data.toString(),false);
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Object result  = SingletonCache.getInstance(MemberInteractor.class).complainAppointment(id, reasons, content, images,max);
                subscriber.onNext(result);
            }
        }.execute();
    }

    //提交协提投诉
    public final void submitCooperativeComplaint(final String id, final List<Integer> list, final String content, final List<String> images) {
        new RxTask() {
            @Override
            public void onResult(Object result) {
                Result<String>data = (Result<String>)result;
                if (data.success){
                    // Clears the CancellationActivity flag here as well as in showResultDialog, so
                    // the flag is reset even before the user confirms.
                    CancellationActivity.active = false;
                    showResultDialog( getString(R.string.ThankyouverymuchYourfeedbackisveryimportantforTalkeercommunity),true);
                }else {
                    showResultDialog(data.data.toString(),false);
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // Sends the cooperative complaint with reasons, text and uploaded uris, and no
                // amount.
                Object result  = SingletonCache.getInstance(MemberInteractor.class).complainCooperation(id,list,content,images);
                subscriber.onNext(result);
            }
        }.execute();
    }

    /**
     * Shows a one-button result dialog. When isFinish is true, confirming also clears the
     * CancellationActivity flag and closes the screen.
     */
    public final void showResultDialog(String message, final boolean isFinish) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        window.findViewById(R.id.alerdialog_line).setVisibility(View.GONE);
        ((TextView)window.findViewById(R.id.alerdialg_text)).setText(message);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFinish){
                    CancellationActivity.active = false;
                    finish();
                }
                alertDialog.dismiss();
            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
    }

    //发送c2c消息通知
    public final void saveResponse(final String userId,final  String id) {
        // Runs the appointment lookup off the UI thread, then sends a C2C notification in
        // onResult.
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                String str = null;
                // str stays null when getAppointment does not succeed, so no notification is then
                // sent.
                Result take_appointments = SingletonCache.getInstance(MemberInteractor.class).getAppointment(id);
                if (take_appointments.success) {
                    // The appointment's data, as a string, becomes the notification payload sent
                    // to userId.
                    str = take_appointments.data.toString();
                }
                subscriber.onNext(str);
            }

            @Override
            public void onResult(Object o) {
                String s = (String) o;
                try {
                    // A failure while sending is only printed, so the screen still closes.
                    if (s != null) SingletonCache.getInstance(NotificationSender.class).sendC2cConvention(userId,s);
                }catch (Exception e){
                    e.printStackTrace();
                }
                  // Runs whether or not a notification went out, ending the complaint flow.
                  CancellationActivity.active = false;
                  finish();
            }
        }.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page under the same name that onResume starts, so each visit is
        // paired.
        MobclickAgent.onPageEnd("ComplaintsActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page tracking for this screen, matched by onPageEnd in onPause.
        MobclickAgent.onPageStart("ComplaintsActivity");
        MobclickAgent.onResume(this);
    }
}
