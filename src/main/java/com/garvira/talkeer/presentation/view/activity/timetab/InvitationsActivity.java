/*
 * Lists the lesson invitations the user has sent for a time slot, passed in as a JSON array string
 * under the "jsar" extra. onCreate parses each object into the invitations list, tracks the
 * highest fee for a summary line, and binds the list through the inner adapter. Tapping a row
 * opens the contract details for that invitation's id. Without a usable extra, nothing is parsed
 * or bound.
 */
package com.garvira.talkeer.presentation.view.activity.timetab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.ui.activity.BaseActivity;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitationsActivity extends BaseActivity {

  /**
   * This list is shared by the parse loop, the adapter and the click listener. It is filled only
   * in onCreate, so list positions map directly to indices here.
   */
  List<JSONObject> invitations = new ArrayList<>();
  MyListView invitationsList;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_invitations);
    String jsarString = getIntent().getStringExtra("jsar");
    if (StringUtil.isUsableString(jsarString)) {
      // The starting value is 0, so the summary shows 0 unless some fee is higher; fees "50",
      // "120" and "80" give 120.
      int maxPrice = 0;
      try {
        JSONArray jarArray = new JSONArray(jsarString);
        for (int i = 0; i < jarArray.length(); i++) {
          JSONObject jsobject = jarArray.getJSONObject(i);
          // The fee is read as text and parsed with parseInt, so it must be whole-number text.
          int price = Integer.parseInt(jsobject.getString("fee"));
          if (price > maxPrice) {
            maxPrice = price;
          }
          invitations.add(jsobject);
          // The same text view is rewritten on every pass, so after the loop it shows the begin
          // and end of the last invitation.
          final String sb =
                  getString(R.string.frosm) + " " + StringUtil.formatLocalizedDate(jsobject.getString("begin")) + "\n" + getString(R.string.reach) + " " + StringUtil.formatLocalizedDate(jsobject.getString("end"));
          ((TextView) findViewById(R.id.alerdialg_text)).setText(sb);
        }
      } catch (JSONException e) {
        // A JSON error stops the loop partway; the objects added before it stay in the list and
        // are still shown.
        e.printStackTrace();
      }

      ((TextView) findViewById(R.id.frozen_text)).setText(getString(R.string.Uptonowforthistimunityoualreadyhave) + " " + StringUtil.formatMoney(String.valueOf(maxPrice)) + " " + getString(R.string.CNYfeeofallthetutoringlessoninvitationsyousent));
      invitationsList = (MyListView) findViewById(R.id.invitaions_list);
      invitationsList.setAdapter(new InvitationAdapter());
      invitationsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          final JSONObject jsobject = invitations.get(position);
          try {
            final Intent intent = new Intent(InvitationsActivity.this, ContractdetailsActivity.class).putExtra("id", jsobject.getString("id"));
            startActivity(intent);
          } catch (final JSONException e) {
            e.printStackTrace();
          }
        }
      });
    }
  }

  /**
   * Reads straight from the outer invitations list, and item ids are simply row positions. A
   * recycled convertView is reused and its fields are set again on each call.
   */
  final class InvitationAdapter extends BaseAdapter {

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
      if (convertView == null) {
        convertView = LayoutInflater.from(InvitationsActivity.this).inflate(R.layout.invitaion_list_item_layout, null);
      }
      JSONObject jsObject = invitations.get(position);
      try {
        String rAvatar = jsObject.getString("rAvatar").toString();
        Integer.valueOf(85);
        Integer.valueOf(85);
        Integer.valueOf(98);
        // The avatar field is turned into a full image URL, and Glide loads it only when that URL
        // is usable.
        String imageUrl = MediaFiles.buildImageUrl(rAvatar);
        if (StringUtil.isUsableString(imageUrl)) {
          Glide.with(InvitationsActivity.this).load(imageUrl).into((ImageView) convertView.findViewById(R.id.invitaions_img_icon));
        }
        ((TextView) convertView.findViewById(R.id.invitaion_names)).setText(jsObject.getString("rNickname"));
        ((TextView) convertView.findViewById(R.id.invitaion_lan)).setText(InvitationsActivity.this.getString(R.string.Tutorme) + " " + jsObject.getString("langName"));
        ((TextView) convertView.findViewById(R.id.invitaion_fee)).setText(StringUtil.formatMoney(jsObject.getString("fee")));
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return convertView;
    }
  }
}
