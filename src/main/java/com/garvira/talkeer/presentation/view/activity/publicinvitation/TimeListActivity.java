/*
 * Lists public invitations that fall within a time window for one invitation type and an optional
 * language, all taken from the launching intent. When the intent names no language, the language
 * comes from the filter that InvitaionListActivity holds in static fields. onCreate fills the
 * header, then runs an RxTask. Its work step fetches the appointments, and its onResult step
 * parses the reply into the shared invitations list and installs an InvitationListAdapter that
 * reads rows from that list by index. Tapping a row opens InvitaionDetailActivity, and
 * showDialogssssss drops a popup menu below a given view.
 */
package com.garvira.talkeer.presentation.view.activity.publicinvitation;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class TimeListActivity extends TalkeerBaseActivity {
    /**
     * Rows parsed from the last successful reply, in reply order; the adapter reads this list
     * directly, so it must only change before a new adapter is set.
     */
    List<JSONObject> invitations = new ArrayList<>();
    ListView listView;
    /**
     * These defaults are overwritten in onCreate by getStringExtra, so they hold null when the
     * intent lacks the extra.
     */
    String begin = "";
    String end = "";
    String type = "";
    String lanName = "";
    String lanId = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_list);
        begin = getIntent().getStringExtra("begin");
        end =getIntent().getStringExtra("end");
        type = getIntent().getStringExtra("type");
        setTitle(R.string.PublicInvitationsforLessons);
        try{
            lanName = getIntent().getStringExtra("lan_name");
            lanId = getIntent().getStringExtra("lan_id");
        }catch (NullPointerException ex){

        }
        // Picks the header label from the type: both the seek and practice types show the learning
        // label, and any other value leaves the layout's own text.
        if(type.equals("SEEK_A_TUTOR")){
            ((TextView)findViewById(R.id.Tutoringlanguage)).setText(R.string.Learninglanguages);
        }else if(type.equals("I_TUTOR")){
            ((TextView)findViewById(R.id.Tutoringlanguage)).setText(R.string.Tutoringlanguages);
        }else if(type.equals("PRACTICE_TOGETHER")){
            ((TextView)findViewById(R.id.Tutoringlanguage)).setText(R.string.Learninglanguages);
        }

        // Shows begin on the first line and end on the second, each formatted by StringUtil.
        String timeText =  StringUtil.formatLocalizedDate(begin) +"\n"+StringUtil.formatLocalizedDate(end);

        ((TextView)findViewById(R.id.text_Timesss)).setText(timeText);


        // Resolves the language in order: the intent's id and name first, then
        // InvitaionListActivity's static filter, which also replaces lanId for the request below.
        // Otherwise the label reads "no limit" and lanId is sent unchanged.
        if(StringUtil.isUsableString(lanId)){
            ((TextView)findViewById(R.id.text_land)).setText(lanName);
        }else{
            if(StringUtil.isUsableString(InvitaionListActivity.filterKeyword)){
                lanId = InvitaionListActivity.filterKeyword;
                lanName = InvitaionListActivity.filterLabel;
                ((TextView)findViewById(R.id.text_land)).setText(InvitaionListActivity.filterLabel);
            }else{
                ((TextView)findViewById(R.id.text_land)).setText(R.string.nolimit);
            }
        }


        listView = (ListView)findViewById(R.id.time_list);

        // work hands its Result to onNext, and onResult receives that same object, so the cast in
        // onResult depends on work emitting a Result.
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                // Passes "1" and Integer.MAX_VALUE as strings, ahead of the type, the resolved
                // lanId and the window bounds.
                subscriber.onNext(MemberInteractor.getPublicAppointments("1","2147483647",type, lanId,begin,end));

            }

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                if(result.success){
                    JSONObject jsonObject = null;
                    try {
                        // Expects an object with "totalSize" and "datas". A JSONException after
                        // the total is shown leaves the old list and adapter in place, and only
                        // the stack trace is printed.
                        jsonObject = new JSONObject(result.data.toString());
                        ((TextView)findViewById(R.id.Totally)).setText(getString(R.string.Totally)+" "+jsonObject.getString("totalSize")+" "+getString(R.string.PublicInvitations));
                        JSONArray jsonArray = jsonObject.getJSONArray("datas");

                        // Clearing first keeps a repeated result from appending duplicate rows.
                        invitations.clear();
                        for(int i = 0 ; i < jsonArray.length() ; i++){
                            invitations.add(jsonArray.getJSONObject(i));
                        }
                        // A fresh adapter makes the ListView re-read the refilled list.
                        listView.setAdapter(new InvitationListAdapter());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    // On failure the reply's data text is shown as the message.
                    ToastUtils.showShortToast(result.data.toString());
                }

            }
        }.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page named in onResume; the two names must match for the page to pair
        // up.
        MobclickAgent.onPageEnd( "TimeListActivity" );
        MobclickAgent.onPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart( "TimeListActivity" );
        MobclickAgent.onResume(this);
    }

    /**
     * Row position doubles as the item id, since the JSON rows carry no numeric key used here.
     */
    final class InvitationListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return invitations.size();
        }

        @Override
        public Object getItem(int position) {
            return invitations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. The action line is written only under a condition below and
            // keeps its earlier content when that condition is false.
            View v = convertView;
            if(v == null){
                // Inflates without a parent only when no recycled row is given, so each bind below
                // must reset every field it may have set before.
                v = LayoutInflater.from(TimeListActivity.this).inflate(R.layout.time_list_tiem_layout,null);
            }
            final JSONObject item = invitations.get(position);

            try {
                String picImgPath = item.getString("avatar").toString();
                Integer sizeWidth = 85;
                Integer sizeHeight = 85;
                Integer picType = 98;
                // Builds the avatar URL from the row's "avatar" value.
                String headurl = MediaFiles.buildImageUrl(picImgPath);
                // When no URL could be built, a null load clears the icon.
                if(StringUtil.isUsableString(headurl)) {
                    Glide.with(TimeListActivity.this).load(headurl).into((ImageView)v.findViewById(R.id.time_list_itm_icon));
                } else {
                    Glide.with(TimeListActivity.this).load((String) null).into((ImageView)v.findViewById(R.id.time_list_itm_icon));
                }

                ((TextView)v.findViewById(R.id.time_list_itm_text_name)).setText(item.getString("nickname"));

                // The ColorStateList built from this int gives the labelled prefix one color in
                // every state.
                int color  = -12105913 ;// 文字颜色

                ColorStateList cs= ColorStateList.valueOf(color);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                // Builds "<mother tongue label> <nativeLang>" and styles only the text before the
                // language. With a label "Native:" and language "English", indexOf returns 8, so
                // the color and bold spans cover "Native: ". indexOf finds the first match, so a
                // language string that also occurs inside the label shortens the styled part.
                if(item.has("nativeLang")){
                    String dynamicTitle = getString(R.string.Mothertongues)+" "+item.getString("nativeLang");
                    SpannableStringBuilder style=new SpannableStringBuilder(dynamicTitle);
                    int mainFont = dynamicTitle.indexOf(item.getString("nativeLang"));

                    // A null family, style 0 and size 0 leave the font as it is, so this span only
                    // recolors.
                    TextAppearanceSpan textAppearanceSpan =   new TextAppearanceSpan(null,
                            0,
                            0,cs,
                            null);
                    style.setSpan(textAppearanceSpan,0,mainFont,   Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    style.setSpan(boldSpan  , 0   ,  mainFont,    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ((TextView)v.findViewById(R.id.time_list_itm_text_navi)).setText(style);
                } else {
                    ((TextView)v.findViewById(R.id.time_list_itm_text_navi)).setText("");
                }
                // The fee is blanked first because a recycled row may still show the previous
                // item's fee.
                String actionTitle = "";
                ((TextView)v.findViewById(R.id.feee)).setText("");
                String type = item.getString("type");
                // Seek and tutor rows show a fee only when the item has one, practice rows always
                // show a formatted zero, and an unknown type leaves actionTitle empty, so the
                // language line is not rewritten.
                if(type.equals("SEEK_A_TUTOR")){
                    actionTitle = getString(R.string.learns)+" "+item.getString("language");
                    if(item.has("fee")){
                        ((TextView)v.findViewById(R.id.feee)).setText(StringUtil.formatMoney(item.getString("fee"))+" "+getString(R.string.RMB));
                    }
                }else if(type.equals("I_TUTOR")){
                    actionTitle = getString(R.string.tutors)+" "+item.getString("language");
                    if(item.has("fee")){
                        ((TextView)v.findViewById(R.id.feee)).setText(StringUtil.formatMoney(item.getString("fee"))+" "+getString(R.string.RMB));
                    }
                }else if(type.equals("PRACTICE_TOGETHER")){
                    actionTitle =  getString(R.string.Practicetogethers)+" "+item.getString("language");
                    ((TextView)v.findViewById(R.id.feee)).setText(StringUtil.formatMoney("0")+" "+getString(R.string.RMB));
                }

                if(StringUtil.isUsableString(actionTitle)){
                    SpannableStringBuilder style=new SpannableStringBuilder(actionTitle);
                    // Same prefix styling as the mother-tongue line, with the end found at the
                    // first occurrence of the item's language.
                    int mainFont = actionTitle.indexOf(item.getString("language"));

                    TextAppearanceSpan textAppearanceSpan =   new TextAppearanceSpan(null,
                            0,
                            0,cs,
                            null);
                    style.setSpan(textAppearanceSpan,0,mainFont,   Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    style.setSpan(boldSpan  , 0   ,  mainFont,    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    ((TextView)v.findViewById(R.id.time_list_itm_text_lan)).setText(style);
                }

                // The listener is replaced on every bind so a recycled row opens the item it now
                // shows.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // The detail screen gets the invitation id as the string extra "id".
                            startActivity(new Intent(TimeListActivity.this,InvitaionDetailActivity.class).putExtra("id",item.getString("id")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e) {
                // Any missing key stops binding at that point, and the row is still returned with
                // whatever was set so far.
                e.printStackTrace();
            }
            return v;
        }
    }


    /**
     * Builds the menu fresh on each call and anchors it below the given view.
     */
    public void showDialogssssss(View view){
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footView = inflater.inflate(R.layout.home_dynamic_dialog_bg_layout, null);
        final PopupWindow popupWindow = new PopupWindow(footView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background drawable along with setFocusable lets a touch outside the popup or
        // the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        footView.findViewById(R.id.home_shielding).setVisibility(View.GONE);
        footView.findViewById(R.id.mycontext_serr).setVisibility(View.VISIBLE);
        footView.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
        footView.findViewById(R.id.ckground_col_chatr).setVisibility(View.VISIBLE);
        footView.findViewById(R.id.home_dynamic_shielding).setVisibility(View.GONE);
        ((TextView)footView.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.PublishAPublicInvitation);
        ((TextView)footView.findViewById(R.id.mycontext_serr)).setText(R.string.AllPublicInvitationIpublished);

        footView.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TimeListActivity.this , SendInvitaionActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        footView.findViewById(R.id.mycontext_serr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(TimeListActivity.this , MyAllInvitaionActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        footView.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TimeListActivity.this , MyAllInvitaionActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        // A tap anywhere else on the popup's content just closes it.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        popupWindow.setFocusable(true);
        // The popup is placed below the anchor, shifted 26 pixels down.
        popupWindow.showAsDropDown(view, 0, 26);
    }
}
