/*
 * Binds a list of favorited posts, each a JSONObject, into rows that show an avatar or first
 * image, a group header, the post text and, for audio-only posts, a play row. No click is acted on
 * here. Each tap is turned into a Message and sent to the public handler, so that field must be
 * assigned before any row, menu entry or play button is tapped. Messages are told apart by their
 * what code; the row position travels in obj, except for the unsave confirmation, which uses arg1.
 * The header logic compares each item with the one before it, so items with the same
 * Collectiontime must sit next to each other in the list.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FavoritesAdapter2 extends RecyclerView.Adapter<FavoritesAdapter2.FavoritesViewHolder> {

    Context context;
    /**
     * Caches the child views of favorites_item_layout once per holder, so binding a recycled row
     * needs no further findViewById calls.
     */
    final class FavoritesViewHolder extends RecyclerView.ViewHolder {
        TextView correctionText;
        ImageView moreButton;
        ImageView playButton;
        ImageView icon;
        LinearLayout itemLayout;
        LinearLayout progressBar;
        TextView contentText;
        TextView timeText;
        TextView durationText;

        public FavoritesViewHolder(View itemView) {
            super(itemView);
            correctionText = (TextView) itemView.findViewById(R.id.dinmic_layout_pigai_pigai);
            moreButton = (ImageView) itemView.findViewById(R.id.ore_icns_basck);
            playButton = (ImageView) itemView.findViewById(R.id.read_me_adpter_pay_image);
            icon = (ImageView) itemView.findViewById(R.id.favorites_icon);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout_view);
            progressBar = (LinearLayout) itemView.findViewById(R.id.newdynamic_lienaer_porgressbar);
            contentText = (TextView) itemView.findViewById(R.id.favorites_context);
            timeText = (TextView) itemView.findViewById(R.id.favorites_times);
            durationText = (TextView) itemView.findViewById(R.id.read_me_adpter_lengs);
        }
    }
    /**
     * Receives every user action from the rows; the code in what selects the action and the
     * payload is a position or a JSON string.
     */
    public Handler handler;
    /**
     * Held by reference, so the caller's list order decides which group headers are shown.
     */
    private List<JSONObject> items;

    public FavoritesAdapter2(Context context,List<JSONObject> items) {
        this.items = items;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FavoritesAdapter2.FavoritesViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but attachToRoot false lets the row take the parent's layout
        // params while RecyclerView does the attaching.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.favorites_item_layout, viewGroup, false);
        FavoritesAdapter2.FavoritesViewHolder viewHolder = new FavoritesAdapter2.FavoritesViewHolder(view);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(final FavoritesViewHolder viewHolder, final int position) {

        final JSONObject mJsonObject = items.get(position);
        try {
            // A row tap sends code 324234 with the position in obj, the same code as the feedback
            // menu entry below, so both reach the same handler branch.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Message message= handler.obtainMessage();
                    message.what=324234;
                    message.obj=position;
                    handler.sendMessage(message);
                }
            });
            // Any missing key makes getString or getJSONObject throw JSONException, which jumps to
            // the catch at the end and skips the rest of the binding; the more-button listener is
            // still attached after it.
            String avator=mJsonObject.getString("avatar").toString();

            String avatar_size_64 = MediaFiles.buildImageUrl(avator);

            // When the built URL is not usable, the local drawable is loaded instead, so the icon
            // is never left without an image request.
            if (StringUtil.isUsableString(avatar_size_64)) {
                Glide.with(context).load(avatar_size_64).into(viewHolder.icon);
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(viewHolder.icon);
            }
            Log.e("____load_url________", avatar_size_64 + "__________________");
            // A header shows only where the key differs from the previous item's, e.g. keys
            // [thisMonthHidePost, thisMonthHidePost, pastMonthHidePost] give visible, gone,
            // visible; each branch sets visibility explicitly because holders are recycled.
            String times=mJsonObject.getString("Collectiontime");

            if (position>0){
                String qitaTime=items.get(position-1).getString("Collectiontime");
                if (times.equals(qitaTime)){
                    viewHolder.timeText.setVisibility(View.GONE);
                }else {
                    viewHolder.timeText.setVisibility(View.VISIBLE);
                }
            }else {
                viewHolder.timeText.setVisibility(View.VISIBLE);
            }


                // Only three keys map to header strings; any other key leaves whatever text the
                // recycled view held before.
                if (times.equals("thisMonthHidePost")){
                    viewHolder.timeText.setText(R.string.ThisMonth);
                }else if (times.equals("pastMonthHidePost")){
                    viewHolder.timeText.setText(R.string.PastMonth);
                }else if (times.equals("olderMonthFavorites")){
                    viewHolder.timeText.setText(R.string.Older);
                }

            // The post type picks the field that holds the text: article, translation and qa read
            // "content", while dynamic and fmr read "text". Any other type leaves the text empty,
            // which also routes an audio post into the play-row branch below.
            final String postType=mJsonObject.getString("postType");
            final JSONObject postInfo = mJsonObject.getJSONObject("postInfo");
            String textMessage = "";

            if (postType.equals(Constants.FeedType.article.name())) {
                textMessage = postInfo.getString("content");
            } else if (postType.equals(Constants.FeedType.dynamic.name())) {
                textMessage = postInfo.getString("text");
            } else if (postType.equals("translation")) {
                textMessage = postInfo.getString("content");
            } else if (postType.equals(Constants.FeedType.fmr.name())) {
                textMessage = postInfo.getString("text");
            } else if (postType.equals(Constants.FeedType.qa.name())) {
                textMessage = postInfo.getString("content");
            }

            viewHolder.contentText.setText(textMessage);
            // The length test skips values whose string form is very short, such as an empty array
            // printed as "[]", before getJSONArray is called.
            if (postInfo.has("images")&&postInfo.get("images").toString().length()>5){
                JSONArray mJsonArray=postInfo.getJSONArray("images");
                if (mJsonArray.length()>0){

                    // When present, the first image replaces the avatar in the same icon view.
                    String piccturUrl=mJsonArray.getString(0);

                    // Strips one leading "[" and one trailing "]" from the entry, e.g. "[a.jpg]"
                    // becomes "a.jpg", before the URL is built.
                    if (piccturUrl.startsWith("[")){
                        piccturUrl=piccturUrl.substring(1,piccturUrl.length());
                    }
                    if (piccturUrl.endsWith("]")){
                        piccturUrl=piccturUrl.substring(0,piccturUrl.length()-1);
                    }

                    String imge_url = MediaFiles.buildImageUrl(piccturUrl);
                    Glide.with(context).load(imge_url).into(viewHolder.icon);

                }

            }


            // An audio post with usable text shows the text and hides the play row; only empty
            // text plus a usable audio value shows the play row.
            if (postInfo.has("audio")) {

                if (StringUtil.isUsableString(textMessage)){

                    viewHolder.contentText.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setVisibility(View.GONE);

                }else {
                    viewHolder.contentText.setVisibility(View.GONE);

                    final String audio = postInfo.getString("audio");

                    if (StringUtil.isUsableString(audio)) {
                        viewHolder.progressBar.setVisibility(View.VISIBLE);
                        // The duration string is shown as stored, with no formatting.
                        viewHolder.durationText.setText(postInfo.getString("audioSencond"));

                        viewHolder.playButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Offline taps only show a toast and send nothing to the handler.
                                if (NetworkUtil.isNetworkAvailable()) {

                                    Message messageObtain =handler.obtainMessage();

                                    // Converts the feed type into an uppercase label for the
                                    // payload; unknown types send an empty string.
                                    String postTypeHOu = "";
                                    if (postType.equals(Constants.FeedType.article.name())) {
                                        postTypeHOu = "ARTICLECORRECTION";
                                    }else if (postType.equals(Constants.FeedType.dynamic.name())) {
                                        postTypeHOu = "DYNAMIC";
                                    } else if (postType.equals("translation")) {
                                        postTypeHOu = "TRANSLATION";
                                    } else if (postType.equals(Constants.FeedType.fmr.name())) {
                                        postTypeHOu = "FOLLOWMEREAD";
                                    } else if (postType.equals(Constants.FeedType.qa.name())) {
                                        postTypeHOu = "QA";
                                    }
                                    // The payload carries the post id, the label and a download
                                    // URL built from the audio value. A failing put is only
                                    // logged, and the message is still sent with the fields added
                                    // so far.
                                    JSONObject mJsonObject=new JSONObject();
                                    try {
                                        mJsonObject.put("id",postInfo.getString("id").toString());
                                        mJsonObject.put("type",postTypeHOu);
                                        mJsonObject.put("url",MediaFiles.toDownloadUrl(audio));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    messageObtain.obj=mJsonObject.toString();
                                    // The payload goes as a JSON string in obj under code
                                    // 98989899.
                                    messageObtain.what=98989899;
                                    handler.sendMessage(messageObtain);

                                } else {
                                    ToastUtils.showLongToast(context.getString(R.string.tip_network_offline));
                                }
                            }
                        });
                    } else {
                        viewHolder.progressBar.setVisibility(View.GONE);
                    }
                }
            } else {
                // Without an audio key the text is always shown and the play row hidden, so a
                // recycled holder does not keep an earlier row's audio state.
                viewHolder.contentText.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Attached outside the try block, so the menu still works for rows whose JSON binding
        // failed part way.
        viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            //popup数据弹出
            @Override
            public void onClick(View v) {

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View view = inflater.inflate(R.layout.favorites_pop_layout, null);
                // A non-null background together with setFocusable(true) below lets touches
                // outside the popup dismiss it.
                final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new BitmapDrawable());

                // The shared popup layout is trimmed here by hiding mycontext_set and the view
                // essayontextcivity_view_one.
                view.findViewById(R.id.mycontext_set).setVisibility(View.GONE);
                view.findViewById(R.id.essayontextcivity_view_one).setVisibility(View.GONE);

                view.findViewById(R.id.mycontext_set).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends code 324 with the position in obj, then closes the popup.
                        Message message= handler.obtainMessage();
                        message.what=324;
                        message.obj=position;
                        handler.sendMessage(message);
                        window.dismiss();
                    }
                });
                view.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is closed before the message is sent; the handler gets code
                        // 324234, the same as a row tap.
                        window.dismiss();
                        Message message= handler.obtainMessage();
                        message.what=324234;
                        message.obj=position;
                        handler.sendMessage(message);

                    }
                });
                ((TextView)view.findViewById(R.id.more_essay)).setText(R.string.Unhide);
                // The more_essay entry, relabelled Unhide above, closes the popup and opens a
                // confirmation dialog instead of acting at once.
                view.findViewById(R.id.more_essay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                        String massege =context.getString(R.string.Suretounsavethispost);
                        final AlertDialog dialog = new AlertDialog.Builder(context).create();
                        dialog.setCanceledOnTouchOutside(false);
                        // The dialog is shown before its window content is replaced, because an
                        // AlertDialog installs its own layout when it is first shown and would
                        // cover a view set earlier.
                        dialog.show();
                        Window window1;
                        window1=dialog.getWindow();
                        window1.setContentView(R.layout.alertdialog_activity);
                        TextView text=(TextView)window1.findViewById(R.id.alerdialg_text);
                        text.setText(massege);
                        TextView textone=(TextView)window1.findViewById(R.id.queren);
                        textone.setText(R.string.Unsave);
                        // The cancel button only dismisses the dialog; no message is sent.
                        window1.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        window1.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Sends code 32432234 with the position in arg1 rather than obj,
                                // so the handler must read arg1 for this code.
                                Message message= handler.obtainMessage();
                                message.what=32432234;
                                message.arg1=position;
                                handler.sendMessage(message);
                                dialog.dismiss();

                            }
                        });
                    }
                });
                window.setFocusable(true);
                // Drops the popup directly below the tapped more button, with no offset.
                window.showAsDropDown(v, 0, 0);
            }
        });
    }
}
