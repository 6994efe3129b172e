/*
 * Fills a ListView with match entries held as JSONObjects, reusing recycled row views and
 * re-reading every field from the JSON in each getView call. A row shows the author avatar,
 * nickname, relative creation time, an optional voice length, a vote button, the latest comment,
 * up to ten voter avatars and a comment count. Voice taps and long presses become messages on the
 * owner-assigned handler, while the vote button, the row and the voter strip start activities
 * directly. Voice playback also writes the entry id into the static
 * MatchDetailContextActivity.practiceId. A JSON parse failure hides the optional sections rather
 * than propagating.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailContextActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.match.TouriMatchDetailContextActivity;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.TimeFormatter;
import com.garvira.talkeer.util.ToastUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MatchListAdapter3 extends BaseAdapter {
    Context context;
    /**
     * Assigned by the owner. The long-press and voice listeners use it directly, so it must be set
     * before the list becomes interactive.
     */
    public Handler handler;
    List<JSONObject> items;

    public MatchListAdapter3(Context context, List<JSONObject> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        View view;
        // A new row is inflated only when no recycled view is offered. A reused view keeps
        // whatever the previous entry set, which is why each section below sets its visibility
        // explicitly in both branches.
        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.matchdetailadpter_layout, null);
        } else {
            view = convertView;
        }
        // A long press posts code 43524 with the row position in arg1. It returns false, so the
        // press is not reported as consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Message message=handler.obtainMessage();
                message.what=43524;
                message.arg1=position;
                handler.sendMessage(message);
                return false;
            }
        });
        // Any key read with getString that is missing throws JSONException and jumps to the catch
        // below, skipping the rest of this row's binding.
        final JSONObject object = this.items.get(position);
        try {
            String avatar = object.getString("avatar").toString();
            Integer scaleWidth = 85;
            Integer scaleHeight = 85;
            Integer radius = 98;
            avatar = MediaFiles.buildImageUrl(avatar);
            Glide.with(this.context).load(avatar).into((ImageView) view.findViewById(R.id.dinammic_layout_icon));
            ((TextView) view.findViewById(R.id.fends_item_namess)).setText(object.getString("nickname"));
            ((TextView) view.findViewById(R.id.dinamic_layout_time)).setText(TimeFormatter.formatRelativeTime(Long.valueOf(Long.parseLong(object.getString("createTime").toString()))));
            String second = object.getString("second");
            // Voice length example: second "12" shows the voice bar with text 12“, while "0", a
            // negative value or a string rejected by isUsableString hides it.
            if (CommonUtils.isUsableString(second)) {
                int i = Integer.parseInt(second);
                if (i > 0) {
                    view.findViewById(R.id.relayoutvie_layout).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.dinamic_layout_voidov)).setText(i + "“");
                } else {
                    view.findViewById(R.id.relayoutvie_layout).setVisibility(View.GONE);
                }
            } else {
                view.findViewById(R.id.relayoutvie_layout).setVisibility(View.GONE);
            }
            Button button = (Button) view.findViewById(R.id.dinamic_praise);
            TextView textView = (TextView) view.findViewById(R.id.praise_count);
            TextView textView2 = (TextView) view.findViewById(R.id.dinmic_layout_pigai);
            // voted true selects vote_off, otherwise vote_on. Tapping the button does not change
            // the vote; it always opens LoginActivity.
            if (object.getBoolean("voted")) {
                button.setBackgroundResource(R.drawable.vote_off);
            } else {
                button.setBackgroundResource(R.drawable.vote_on);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, LoginActivity.class));

                }
            });
            // lastComment is read as a string only to test whether it is usable. The section is
            // then filled from the same key read as an object.
            if (CommonUtils.isUsableString(object.getString("lastComment").toString())) {
                JSONObject jSONObject = object.getJSONObject("lastComment");
                view.findViewById(R.id.new_dynamic_comments_views).setVisibility(View.VISIBLE);
                String avator2 = jSONObject.getString("avatar");
                Integer scaleWidth2 = 75;
                Integer scaleHeight2 = 75;
                Integer radius2 = 98;
                avator2 = MediaFiles.buildImageUrl(avator2);
                Glide.with(this.context).load(avator2).into((ImageView) view.findViewById(R.id.newdynamic_user_icons));
                ((TextView) view.findViewById(R.id.newdynamic_user_name)).setText(jSONObject.getString("nickname"));
                ((TextView) view.findViewById(R.id.new_dynamic_comments_textconte)).setText(jSONObject.getString("comment"));
            } else {
                view.findViewById(R.id.new_dynamic_comments_views).setVisibility(View.GONE);
            }
            ImageView[] imageViewArr = new ImageView[]{(ImageView) view.findViewById(R.id.imge_1), (ImageView) view.findViewById(R.id.imge_2), (ImageView) view.findViewById(R.id.imge_3), (ImageView) view.findViewById(R.id.imge_4), (ImageView) view.findViewById(R.id.imge_5), (ImageView) view.findViewById(R.id.imge_6), (ImageView) view.findViewById(R.id.imge_7), (ImageView) view.findViewById(R.id.imge_8), (ImageView) view.findViewById(R.id.imge_9), (ImageView) view.findViewById(R.id.imge_10)};
            JSONArray jSONArray = object.getJSONArray("votes");
            // All ten slots are hidden first, so a recycled row never shows voter avatars left
            // over from another entry.
            for (int i2 = 0; i2 < 10; i2++) {
                imageViewArr[i2].setVisibility(View.INVISIBLE);
            }
            // Example: 13 votes set the count text to "13" and fill slots 0 to 9. The remaining
            // three voters get no slot, because the loop also stops at the array length.
            if (jSONArray.length() > 0) {
                textView.setText(jSONArray.length() + "");
                view.findViewById(R.id.match_item_liear_view).setVisibility(View.VISIBLE);
                for (int i3 = 0; i3 < jSONArray.length() && i3 < imageViewArr.length; i3++) {
                    String url = jSONArray.getJSONObject(i3).getString("avatar");
                    Integer num = 75;
                    Integer num2 = 75;
                    Integer num3 = 98;
                    url = MediaFiles.buildImageUrl(url);
                    Glide.with(this.context).load(url).into(imageViewArr[i3]);
                    imageViewArr[i3].setVisibility(View.VISIBLE);
                }
            } else {
                view.findViewById(R.id.match_item_liear_view).setVisibility(View.GONE);
                textView.setText(" ");
            }
            // A comment count of "0" is shown as empty text; any other value, such as "5", is
            // shown as is.
            String string = object.getString("comments").toString();
            if (string != null) {
                if (!string.equals("0")) {
                    textView2.setText(string);
                } else {
                    textView2.setText("");
                }
            }
            // Offline, a voice tap only shows a toast. Online, it builds a JSON with the entry id,
            // type MATCHLIST and the download URL of record, then posts it as a string with code
            // 98989899.
            view.findViewById(R.id.dinamic_layout_voidov).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtil.isNetworkAvailable()) {
                        // A missing record is only logged, and record stays null when it is passed
                        // on.
                        String record= null;
                        try {
                            record = object.getString("record");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        Message message = handler.obtainMessage();
                        JSONObject jSONObject = new JSONObject();
                        try {
                            // The static field is set before the message is enqueued, so it
                            // already names this entry when the handler processes the message.
                            MatchDetailContextActivity.practiceId = object.getString("id").toString();
                            jSONObject.put("id", object.getString("id").toString());
                            jSONObject.put("type", "MATCHLIST");
                            jSONObject.put("url", MediaFiles.toDownloadUrl(record));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        message.obj = jSONObject.toString();
                        message.what = 98989899;
                        handler.sendMessage(message);

                    } else {
                        ToastUtils.showLongToast(context.getString(R.string.tip_network_offline));
                    }
                }
            });
        } catch (JSONException e2) {
            // Resets the optional sections to hidden or empty and removes the voice listener, so a
            // reused view does not keep another entry's content after a parse failure.
            e2.printStackTrace();
            view.findViewById(R.id.dinamic_layout_voidov).setOnClickListener(null);
            view.findViewById(R.id.relayoutvie_layout).setVisibility(View.GONE);
            view.findViewById(R.id.new_dynamic_comments_views).setVisibility(View.GONE);
            view.findViewById(R.id.match_item_liear_view).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.praise_count)).setText(" ");
            ((TextView) view.findViewById(R.id.dinmic_layout_pigai)).setText("");
        }
        // This listener is attached outside the try, so it is set even after a parse failure. The
        // id is read at tap time, and a missing id is only logged.
        view.findViewById(R.id.matached_adpter_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(context, TouriMatchDetailContextActivity.class).putExtra("id", object.getString("id")));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The voter strip opens the same detail screen as the row.
        view.findViewById(R.id.match_item_liear_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(context, TouriMatchDetailContextActivity.class).putExtra("id", object.getString("id")));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }
}
