/*
 * Shows certificates in two lists, confirmed entries and entries still pending, fetched from the
 * member service each time the screen resumes. loadCertificates runs an RxTask. Its work step
 * emits the service Result, and its onResult step refills the two shared lists in place, tagging
 * each entry with a "types" value of "1" or "2". Both adapters hold those same list objects, so
 * refilling the lists is what the rows show. Adding opens AddCertificatesActivity, capped at five
 * entries across both lists. Deleting from a row calls the removal service and then reloads
 * everything.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 更新证书
 */
public class UpdeteCertificatesActivity extends TalkeerBaseActivity {

    /**
     * certificatesList shows entries from current_certificate, tagged "1"; applyingList shows
     * entries from current_applying_certificate, tagged "2".
     */
    MyListView certificatesList,applyingList;
    /**
     * Each adapter stores the list reference it is given, not a copy, so refilling certificates or
     * applyingCertificates changes what the adapter reports on its next redraw or setAdapter.
     */
    CertificateAdapter certificatesAdapter,applyingAdapter;

    /**
     * Created during field initialisation, so it is bound to the thread that builds the activity;
     * a message whose what is 56 opens the same popup as the title image.
     */
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 56) {
                showDialogPublic(findViewById(R.id.realsrer));
            }
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificates);
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                showDialogPublic(findViewById(R.id.realsrer));
            }
        });
        // INVISIBLE keeps the button's space in the layout while hiding it, and an invisible view
        // takes no clicks, so the listener below only runs if the button is made visible.
        findViewById(R.id.title_layout_save).setVisibility(View.INVISIBLE);
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent data = new Intent();
                // List.toString joins each JSONObject's text inside brackets with comma
                // separators, which is JSON array syntax for these entries.
                data.putExtra("json", certificates.toString());
                setResult(647, data);
                finish();

            }
        });
        findViewById(R.id.ceriff_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Confirmed and pending entries count together: with four in total the add screen
                // opens, with five the informational dialog appears instead.
                if(certificates.size()+applyingCertificates.size()<5) {
                    // onActivityResult does not check this request code 0x17; it reacts only to
                    // result code 5.
                    startActivityForResult(new Intent(UpdeteCertificatesActivity.this, AddCertificatesActivity.class).putExtra("tag", "UpdeteCertificatesActivity"), 0x17);
                }else{
                    final AlertDialog dialog = new AlertDialog.Builder(UpdeteCertificatesActivity.this, R.style.newdialgsss).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);
                    ((TextView) window.findViewById(R.id.alerdialg_text)).setText(getString(R.string.Tutocertificatesring));
                    // Hiding the cancel button leaves one acknowledge button, and
                    // setCanceledOnTouchOutside(false) above keeps outside taps from closing the
                    // dialog.
                    window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                    ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }

            }

        });
        certificatesList = ((MyListView) findViewById(R.id.certifites_list));
        applyingList = ((MyListView) findViewById(R.id.certifites_list2));
        // The adapters are attached later, in loadCertificates when their list is non-empty or in
        // onActivityResult after an add.
        certificatesAdapter = new CertificateAdapter(certificates);
        applyingAdapter = new CertificateAdapter(applyingCertificates);
        certificatesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });



    }

    @Override
    public void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so an entry appended there is later
        // replaced when this reload clears the list and refills it from the server.
        loadCertificates();
    }

    /**
     * A failed Result leaves both lists and their views untouched. A JSONException, for example a
     * missing array key, stops the update at the step where it happens: a missing
     * current_applying_certificate leaves the confirmed list already refreshed and the pending
     * list stale.
     */
    public final void loadCertificates() {
        new RxTask() {
            @Override
            public final void onResult(Object result) {
                Result result2 = (Result) result;
                if (result2.success) {
                    try {
                        // result2.data is converted to text and parsed again, so any data object
                        // whose toString yields JSON object text works here.
                        JSONObject data = new JSONObject(result2.data.toString());
                        JSONArray cerArraycertificates= data.getJSONArray("current_certificate");
                        // Clearing instead of assigning a new list keeps the adapter's stored
                        // reference pointing at the data that is shown.
                        certificates.clear();
                        for (int i = 0; i < cerArraycertificates.length(); i++) {
                            // JSONObject.put returns the same object, so each entry is tagged in
                            // place; getView reads "types" to decide which icons appear.
                            certificates.add(cerArraycertificates.getJSONObject(i).put("types", "1"));
                        }
                        if(certificates.size() > 0){
                            certificatesList.setVisibility(View.VISIBLE);
                            // Setting the adapter on each load makes the list rebuild its rows
                            // from the refilled data.
                            certificatesList.setAdapter(certificatesAdapter);
                            findViewById(R.id.tieltse_view).setVisibility(View.VISIBLE);
                        }else{
                            certificatesList.setVisibility(View.GONE);
                            findViewById(R.id.tieltse_view).setVisibility(View.GONE);
                        }

                        JSONArray cerArray= data.getJSONArray("current_applying_certificate");
                        applyingCertificates.clear();
                        for (int i = 0; i < cerArray.length(); i++) {
                            // The "2" tag marks a pending entry, for which getView hides both row
                            // icons.
                            applyingCertificates.add(cerArray.getJSONObject(i).put("types", "2"));
                            // This turns the view on, once per entry; an empty applying list
                            // hides it again below.
                            findViewById(R.id.catuvuer_item_view).setVisibility(View.VISIBLE);
                        }
                        if(applyingCertificates.size() > 0){
                            applyingList.setVisibility(View.VISIBLE);
                            applyingList.setAdapter(applyingAdapter);
                        }else{
                            applyingList.setVisibility(View.GONE);
                            findViewById(R.id.catuvuer_item_view).setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                // work emits the service Result through subscriber.onNext; onResult above receives
                // it as an Object and casts it back to Result.
                SingletonCache.getInstance(MemberInteractor.class);
                subscriber.onNext(MemberInteractor.getTeachersCfgLimit());
            }
        }.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 5 is handled; a cancelled add returns a different code and leaves the
        // lists unchanged.
        if (resultCode == 5) {
            String arced = data.getStringExtra("json");
            // Strings rejected by StringUtil.isUsableString are ignored, so nothing is appended
            // for them.
            if (StringUtil.isUsableString(arced)) {
                JSONObject cer = null;
                try {
                    cer = new JSONObject(arced);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Appending and reattaching the adapter shows the new entry right away, until the
                // reload started by onResume replaces the list with the server's copy.
                certificates.add(cer);
                certificatesList.setAdapter(certificatesAdapter);
            }
        }
    }

    /**
     * 证书弹窗
     */
    public void showDialogPublic(View view) {
        // Builds a popup that fills the screen, anchors it below the given view and slides its
        // content up into place over 200 ms; the close image or a tap on the content dismisses it.
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View window = inflater.inflate(R.layout.certificates_pop_view_layout, null);
        final PopupWindow popupWindow = new PopupWindow(window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable together with setFocusable(true) lets the popup be dismissed by
        // outside touches and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view);

        // The Y offset runs from 1.0 of the content's own height to 0, so it enters from below; X
        // stays at 0 throughout.
        TranslateAnimation in_anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);

        window.findViewById(R.id.image_dimsss).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The root view also dismisses, so any tap that no child consumes closes the popup.
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        window.findViewById(R.id.mecertificatesssage).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Four string resources are joined, each followed by a newline, and the text goes
                // to showCopyTranslationDialog on the activity.
                String certificates = getString(R.string.teachqualificationser) + "\n";
                certificates += (getString(R.string.Learncertificatesers) + "\n");
                certificates += (getString(R.string.Lecertificatesarners) + "\n");
                certificates += (getString(R.string.mecertificatesssage) + "\n");
                showCopyTranslationDialog(certificates);
            }
        });
        in_anim.setDuration(200);
        // With fill enabled and fill-after set, the content keeps the animation's final position
        // after the 200 ms run ends.
        in_anim.setFillAfter(true);
        in_anim.setFillEnabled(true);
        window.startAnimation(in_anim);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly; the method still returns false for every key, so
        // the event is reported as not consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }

    /**
     * Adapter
     */
    final class CertificateAdapter extends BaseAdapter {

        /**
         * Holds the activity's list object itself, so getCount and getView always see the latest
         * refill.
         */
        List<JSONObject> items;

        public CertificateAdapter(List<JSONObject> items) {
            this.items = items;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The row position doubles as the id, so ids shift when an entry before it is removed.
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is passed in, so the code below must
            // set every part a reused row shows.
            if (convertView == null) {
                convertView = LayoutInflater.from(UpdeteCertificatesActivity.this).inflate(R.layout.certifi_cativity_item_layout, null);
            }
            final JSONObject item = items.get(position);
            // Every bind writes the row's JSON to the error log.
            LogUtil.logError("______getView______", item.toString());

            try {

                if(item.has("cerName")){
                    ((TextView) convertView.findViewById(R.id.text_title_name)).setText(item.getString("cerName"));
                }
                if(item.has("cerIssuer")){
                    ((TextView) convertView.findViewById(R.id.text_title_conte)).setText(item.getString("cerIssuer"));
                }
                if(item.has("url")){
                    // The displayed image goes through MediaFiles.resolveImageUrl, while a tap
                    // sends the raw url to ImageActivity with key "2".
                    Glide.with(UpdeteCertificatesActivity.this).load(MediaFiles.resolveImageUrl((item.getString("url")))).into((ImageView) convertView.findViewById(R.id.text_title_cssonte));
                    convertView.findViewById(R.id.text_title_cssonte).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            try {
                                startActivity(new Intent(UpdeteCertificatesActivity.this, ImageActivity.class).putExtra("key", "2").putExtra("url",item.getString("url")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                // For "2" (pending) rows both icons are hidden; for any other tag only delete is
                // shown, and the edit icon stays hidden in both cases.
                if(item.getString("types").equals("2")){ //未认证
                    hasApplying = true;
                    convertView.findViewById(R.id.edit_icons_gran).setVisibility(View.INVISIBLE);
                    convertView.findViewById(R.id.delete_k_icon).setVisibility(View.INVISIBLE);
                }else{
                    convertView.findViewById(R.id.edit_icons_gran).setVisibility(View.INVISIBLE);
                    convertView.findViewById(R.id.delete_k_icon).setVisibility(View.VISIBLE);
                }

                // Every row gets this listener, but on pending rows the icon is invisible and so
                // receives no taps.
                convertView.findViewById(R.id.delete_k_icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {

                        final AlertDialog dialog = new AlertDialog.Builder(UpdeteCertificatesActivity.this, R.style.newdialgsss).create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.alertdialog_activity);
                        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(R.string.aboudeletet);
                        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        ((TextView) window.findViewById(R.id.queren)).setText(R.string.delete);
                        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                dialog.dismiss();
                                try {

                                    // The id is read from the certificates list at the position
                                    // captured when this row was bound.
                                    final String idkzsd = certificates.get(position).getString("id").toString();
                                    new RxTask(){
                                        @Override
                                        public final void onResult(Object result) {
                                            Result result2 = (Result) result;
                                            if (result2.success) {
                                                // On success both lists are fetched again instead of
                                                // removing the row locally; on failure nothing
                                                // changes and nothing is shown.
                                                loadCertificates();
                                            }
                                        }

                                        @Override
                                        public final void work(Subscriber subscriber) throws Throwable {
                                            SingletonCache.getInstance(MemberInteractor.class);
                                            subscriber.onNext(MemberInteractor.removeCertificate(idkzsd));
                                        }
                                    }.execute();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * Confirmed entries tagged "1", shared with certificatesAdapter and cleared and refilled in
     * place by loadCertificates.
     */
    List<JSONObject> certificates = new ArrayList<JSONObject>();
    /**
     * Pending entries tagged "2", counted together with certificates toward the five-entry limit
     * in the add button's listener.
     */
    List<JSONObject> applyingCertificates = new ArrayList<JSONObject>();
    boolean hasApplying = false;
}
