/*
 * Binds essay revision maps to rows showing author, time, content, like and comment counts, an
 * optional preview of the latest comment and a correcting button. Taps route by whether a member
 * id is present: members reach the profile, details and correcting screens, while others get the
 * tourist details screen or the login screen. Long presses on the content and the first row's more
 * link post events to the shared handler, which the owner must set together with mainId for the
 * details screens. The like button updates the row and its map at once, then calls sendPraise,
 * which runs the like or unlike request in an RxTask.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.CorrectingActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.EssaymarkingdetailsActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.essay.TouristEssaymarkingdetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class EssayListAdapter2 extends BaseAdapter
{
    /**
     * Backing rows keyed by content, createTime, nickname, likers, comments, avatar, memberId,
     * liked (a Boolean), recentComments (JSON array text), type and id; like taps write back into
     * these same maps.
     */
    List<HashMap<String, Object>> data;
    /**
     * Receives empty message 78 from the more link and codes 234324 (row position) and 23324324
     * (content text) from content long presses.
     */
    public Handler handler;
    /**
     * Forwarded as the mainid extra whenever a row opens a details screen.
     */
    public String mainId;
    Context context;
    /**
     * Consulted only for position 0, where true shows the more link; it is package-private and
     * starts false.
     */
    boolean showMore = false;

    public EssayListAdapter2(final Context context, final List<HashMap<String, Object>> data) {
        this.data = data;
        this.context = context;
    }

    public int getCount() {
        return this.data.size();
    }

    public Object getItem(final int n) {
        return this.data.get(n);
    }

    public long getItemId(final int n) {
        return n;
    }

    public List<Integer> itemHeights = new ArrayList();

    /**
     * Looks up every child view on each bind instead of caching holders, then rebinds all text and
     * reattaches all listeners so the closures capture this position's map.
     */
    public View getView(final int position, View view, final ViewGroup viewGroup) {

        View inflate;
        if (view == null) {
            inflate = LayoutInflater.from(context).inflate(R.layout.ssayontext_layout, null);
        } else {
            inflate = view;
        }
        ImageView imageView = (ImageView)inflate.findViewById(R.id.read_me_context_item_icon);
        inflate.findViewById(R.id.me_context_item_delete);
        TextView textView = (TextView)inflate.findViewById(R.id.read_me_context_item_name);
        TextView textView2 = (TextView)inflate.findViewById(R.id.ssayontext_moree);
        TextView textView3 = (TextView)inflate.findViewById(R.id.read_me_context_time);
        TextView textView4 = (TextView)inflate.findViewById(R.id.read_me_text_item_context);
        TextView textView5 = (TextView)inflate.findViewById(R.id.praise_count);
        final Button button = (Button)inflate.findViewById(R.id.dinamic_praise);
        TextView textView6 = (TextView)inflate.findViewById(R.id.dinmic_layout_comments);
        inflate.findViewById(R.id.read_me_context_adpter_comm);
        LinearLayout linearLayout2 = (LinearLayout)inflate.findViewById(R.id.read_me_context_adpter_layout_one);
        ImageView imageView3 = (ImageView)inflate.findViewById(R.id.read_me_context_adpter_layout_one_icon);
        TextView textView7 = (TextView)inflate.findViewById(R.id.read_me_context_adpter_layout_one_name);
        TextView textView8 = (TextView)inflate.findViewById(R.id.read_me_context_adpter_layout_one_time);
        TextView textView9 = (TextView)inflate.findViewById(R.id.read_me_context_adpter_layout_one_context);
        LinearLayout linearLayout3 = (LinearLayout)inflate.findViewById(R.id.read_me_context_layout);
        TextView textView10 = (TextView)inflate.findViewById(R.id.btn_ssayontext_correcting);
        View textView11 = inflate.findViewById(R.id.ssayontext_correcting);
        // The ssayontext_correcting view is hidden for every row; only btn_ssayontext_correcting
        // is toggled further down.
        textView11.setVisibility(View.GONE);
        // Only the first row can show the more link, whose tap sends empty message 78; every other
        // row hides it so a recycled first-row view does not keep it.
        if (position == 0) {
            if (this.showMore) {
                textView2.setVisibility(View.VISIBLE);
            } else {
                textView2.setVisibility(View.GONE);
            }
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    EssayListAdapter2.this.handler.sendEmptyMessage(78);
                }
            });

        } else {
            textView2.setVisibility(View.GONE);
        }

        final HashMap item = this.data.get(position);
        textView4.setText(item.get("content").toString());
        // Logged-in users send the row position under one code, guests send the content text under
        // another. Returning true consumes the long press, so the tap listener does not also
        // fire on release.
        textView4.setOnLongClickListener(new View.OnLongClickListener() {
            public final boolean onLongClick(final View view) {
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    final Message obtainMessage = EssayListAdapter2.this.handler.obtainMessage();
                    obtainMessage.what = 234324;
                    obtainMessage.obj = position;
                    EssayListAdapter2.this.handler.sendMessage(obtainMessage);
                } else {
                    final Message obtainMessage2 = EssayListAdapter2.this.handler.obtainMessage();
                    obtainMessage2.what = 23324324;
                    obtainMessage2.obj = item.get("content").toString();
                    EssayListAdapter2.this.handler.sendMessage(obtainMessage2);
                }
                return true;
            }
        });
        // Members open EssaymarkingdetailsActivity, others TouristEssaymarkingdetailsActivity,
        // both with the row id and mainId; read_me_context_layout below routes taps the same way.
        textView4.setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View v) {
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    context.startActivity(new Intent(context, EssaymarkingdetailsActivity.class).putExtra("id", item.get("id").toString()).putExtra("mainid", EssayListAdapter2.this.mainId));
                }
                else {
                    context.startActivity(new Intent(context, TouristEssaymarkingdetailsActivity.class).putExtra("id", item.get("id").toString()).putExtra("mainid", EssayListAdapter2.this.mainId));

                }
            }
        });
        textView3.setText(CommonUtils.formatFullDateTime(item.get("createTime").toString()));
        textView.setText(item.get("nickname").toString());
        final String value = item.get("likers").toString();
        // A count of "0" shows as blank text, while for example "3" shows as is; comments follow
        // the same rule.
        if (!value.equals("0")) {
            textView5.setText(value);
        }
        else {
            textView5.setText("");
        }
        final String value2 = item.get("comments").toString();
        if (!value2.equals("0")) {
            textView6.setText(value2);
        }
        else {
            textView6.setText("");
        }
        final String avatar = item.get("avatar").toString();
        Integer.valueOf(85);
        Integer.valueOf(85);
        Integer.valueOf(98);
        final String buildImageUrl = MediaFiles.buildImageUrl(avatar);
        // An avatar path that yields no usable URL falls back to the bundled chan_icons drawable.
        if (CommonUtils.isUsableString(buildImageUrl)) {
            Glide.with(context).load(buildImageUrl).into(imageView);
        }
        else {
            Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View v) {
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    context.startActivity(new Intent(context, IntroductionActivity.class).putExtra("id", item.get("memberId").toString()).putExtra("nickname", "").putExtra("avatar", ""));
                }
                else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        // The cast unboxes the stored Boolean, so liked must be present; it picks praise_on for
        // liked rows and btn_praise_bg otherwise.
        if ((boolean) item.get("liked")) {
            button.setBackgroundResource(R.drawable.praise_on);
        }
        else {
            button.setBackgroundResource(R.drawable.btn_praise_bg);
        }
        button.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    // Re-reads the map at tap time and parses likers, which an earlier tap may
                    // have replaced with an Integer; toString() lets both the original value and
                    // the Integer parse.
                    final HashMap hashMap = EssayListAdapter2.this.data.get(position);
                    int intValue = Integer.parseInt(hashMap.get("likers").toString());
                    // Liking: with likers 4 the tip is shown, the label becomes 5, the map gets
                    // liked true and likers 5, then the server request is sent.
                    if (!(boolean) item.get("liked")) {
                        CommonUtils.showTip(v);
                        button.setBackgroundResource(R.drawable.praise_on);
                        intValue++;
                        textView5.setText(String.valueOf(intValue));
                        hashMap.put("liked", true);
                        hashMap.put("likers", intValue);
                        EssayListAdapter2.this.sendPraise(true, hashMap.get("id").toString());
                    }
                    else {
                        button.setBackgroundResource(R.drawable.btn_praise_bg);
                        // Unliking never goes below zero: 5 becomes 4, while 1 or 0 shows blank
                        // text and stores 0.
                        if (intValue > 1) {
                            intValue--;
                            textView5.setText(String.valueOf(intValue));
                            hashMap.put("likers", intValue);
                        }
                        else {
                            textView5.setText("");
                            hashMap.put("likers", 0);
                        }
                        EssayListAdapter2.this.sendPraise(false, hashMap.get("id").toString());
                        hashMap.put("liked", false);
                    }
                    // Removes and reinserts the same map at its position, leaving list size and
                    // order unchanged.
                    EssayListAdapter2.this.data.remove(position);
                    EssayListAdapter2.this.data.add(position, hashMap);
                }
                else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        // The preview starts hidden and is shown only when recentComments parses to a non-empty
        // array; a JSONException at any step is swallowed, leaving the preview hidden or partly
        // filled.
        linearLayout2.setVisibility(View.GONE);
        try {
            final JSONArray jsonArray = new JSONArray(item.get("recentComments").toString());
            if (jsonArray.length() > 0) {
                linearLayout2.setVisibility(View.VISIBLE);
                // Only the first element of recentComments is shown.
                final JSONObject jsonObject = jsonArray.getJSONObject(0);
                textView7.setText(jsonObject.getString("nickname").toString());
                textView9.setText(jsonObject.getString("comment").toString());
                textView8.setText(CommonUtils.formatFullDateTime(jsonObject.getString("createTime")));
                final String commentAvatar = jsonObject.getString("avatar").toString();
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                final String buildImageUrl2 = MediaFiles.buildImageUrl(commentAvatar);
                Glide.with(context).load(buildImageUrl2).into(imageView3);
                imageView3.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(final View v) {
                        if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                            try {
                                // memberId is read from the JSON only at tap time; if the key is
                                // missing the exception is swallowed and nothing opens.
                                context.startActivity(new Intent(context, IntroductionActivity.class).putExtra("id", jsonObject.getString("memberId").toString()).putExtra("nickname", "").putExtra("avatar", ""));
                            }
                            catch (JSONException ex) {}
                        }
                        else {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }
                    }
                });
                jsonArray.length();
            }
        }
        catch (JSONException ex2) {}
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View v) {
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    context.startActivity(new Intent(context, EssaymarkingdetailsActivity.class).putExtra("id", item.get("id").toString()).putExtra("mainid", EssayListAdapter2.this.mainId));
                }
                else {
                    context.startActivity(new Intent(context, TouristEssaymarkingdetailsActivity.class).putExtra("id", item.get("id").toString()).putExtra("mainid", EssayListAdapter2.this.mainId));
                }
            }
        });
        // The correcting button is shown only when type is not a usable string; any usable type
        // hides it.
        if (!CommonUtils.isUsableString(item.get("type").toString())) {
            textView10.setVisibility(View.VISIBLE);
        }
        else {
            textView10.setVisibility(View.GONE);
        }
        textView10.setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View v) {
                // Members open CorrectingActivity with fixed type "2", the row id and the content
                // under the key context; others go to LoginActivity.
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    context.startActivity(new Intent(context, CorrectingActivity.class).putExtra("type", "2").putExtra("id", item.get("id").toString()).putExtra("context", item.get("content").toString()));
                }
                else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        // Measured at bind time, so a freshly inflated view adds 0; one entry is appended per
        // getView call.
        itemHeights.add(inflate.getMeasuredHeight());
        return inflate;
    }

    /**
     * Starts the like or unlike request for the revision id in an RxTask and returns at once; work
     * emits nothing to the subscriber, and the caller has already updated the row and its map.
     */
    public void sendPraise(final boolean submitPraise, final String id) {
        new RxTask<String>() {
            @Override
            public void work(final Subscriber<? super String> subscriber) throws Throwable {
                if (submitPraise) {
                    SingletonCache.getInstance(MemberInteractor.class).likeArticleRevision(id);
                }
                else {
                    SingletonCache.getInstance(MemberInteractor.class).unlikeArticleRevision(id);
                }
            }
        }.execute();
    }
}
