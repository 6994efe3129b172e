/*
 * Binds a list of comment maps to rows showing the author's nickname, formatted time, comment text
 * and avatar, and wires each row's gestures. Taps on the avatar or name open the author's profile
 * when a member id is present, otherwise the login screen; long presses on them post the nickname
 * to the shared handler. A long press on the comment text opens a menu dialog whose actions post
 * the text to the handler, delete the comment on the server and from the list, or open the report
 * screen. The owner must assign handler before any row is touched, and sets essayMode (default
 * true), firstId and secondId to choose the delete call and fill the report.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.EssaymarkingdetailsActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ShortCommentsActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public final class CommentListAdapter3 extends BaseAdapter
{
    /**
     * Backing rows, each a map read by key: nickname, createTime, comment, avatar, memberId and
     * id. The constructor keeps the caller's list reference, and deletes shrink that same list in
     * place.
     */
    List<HashMap<String, Object>> data;
    Context context;
    /**
     * Receives every message the rows post; the what codes 989777, 21324 and 23324324 tell apart
     * the nickname long press, the text-action button and the long press without a member id.
     */
    public Handler handler;
    public String secondId;
    /**
     * Passed unchanged as the firstId and secondId extras to the report screen, next to the
     * comment's own id sent as thirdId.
     */
    public String firstId;
    /**
     * Chooses the server delete call: true deletes an article revision comment under
     * EssaymarkingdetailsActivity.reviseId, false deletes a second-level comment under
     * ShortCommentsActivity.contentId.
     */
    public boolean essayMode = true;

    public CommentListAdapter3(final Context context, final List<HashMap<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    public int getCount() {
        return this.data.size();
    }

    public Object getItem(final int n) {
        return this.data.get(n);
    }

    /**
     * Row ids are positions, so they shift when a comment above is removed.
     */
    public long getItemId(final int n) {
        return n;
    }
    /**
     * Gets the measured height of each view returned from getView, one entry per call rather than
     * per position, so rebinding a recycled row appends another entry.
     */
    public List<Integer> itemHeights = new ArrayList();

    public View getView(final int n, View inflate, final ViewGroup viewGroup) {
        if (inflate == null) {
            // Inflates only when there is no recycled view; every listener below is reattached on
            // each bind so it captures the current row's map.
            inflate = LayoutInflater.from(this.context).inflate(R.layout.read_me_context_commtens_adpter_item, null);
        }
        // Every value is read with toString(), so each key used below must be present and non-null
        // in the map.
        final HashMap item = this.data.get(n);
        ((TextView) inflate.findViewById(R.id.read_me_commtens_adpter_item_name)).setText(item.get("nickname").toString());
        ((TextView)inflate.findViewById(R.id.read_me_commtens_adpter_item_time)).setText(CommonUtils.formatFullDateTime(item.get("createTime").toString()));
        ((TextView) inflate.findViewById(R.id.read_me_commtens_adpter_item_context)).setText(item.get("comment").toString());
        final String avatar = item.get("avatar").toString();
        Integer.valueOf(85);
        Integer.valueOf(85);
        Integer.valueOf(98);
        final String buildImageUrl = MediaFiles.buildImageUrl(avatar);
        // An avatar path that yields no usable URL falls back to the bundled chan_icons drawable.
        if (CommonUtils.isUsableString(buildImageUrl)) {
            Glide.with(this.context).load(buildImageUrl).into((ImageView) inflate.findViewById(R.id.read_me_commtens_adpter_item_icon));
        }
        else {
            Glide.with(this.context).load(Integer.valueOf(R.drawable.chan_icons)).into((ImageView) inflate.findViewById(R.id.read_me_commtens_adpter_item_icon));
        }
        ((ImageView) inflate.findViewById(R.id.read_me_commtens_adpter_item_icon)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View v) {
                // With a usable member id the author's profile opens in IntroductionActivity,
                // keyed by memberId; otherwise LoginActivity opens instead.
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    final Intent intent = new Intent(context, IntroductionActivity.class);
                    intent.putExtra("id", item.get("memberId").toString());
                    context.startActivity(intent);
                }
                else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        // Long-pressing the avatar or the name posts the nickname under code 989777 and returns
        // true, which consumes the press so the tap listener does not also open the profile on
        // release.
        inflate.findViewById(R.id.read_me_commtens_adpter_item_icon).setOnLongClickListener(new View.OnLongClickListener() {
            public final boolean onLongClick(final View v) {

                (obtainMessage = new Message()).obj = item.get("nickname").toString();
                obtainMessage.what = 989777;
                CommentListAdapter3.this.handler.sendMessage(obtainMessage);
                return true;
            }
            Message obtainMessage;
        });
        inflate.findViewById(R.id.read_me_commtens_adpter_item_name).setOnLongClickListener(new View.OnLongClickListener() {
            public final boolean onLongClick(final View v) {
               (obtainMessage = new Message()).obj = item.get("nickname").toString();
                obtainMessage.what = 989777;
                CommentListAdapter3.this.handler.sendMessage(obtainMessage);
                return true;
            }
            Message obtainMessage;
        });
        ((TextView) inflate.findViewById(R.id.read_me_commtens_adpter_item_name)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View v) {
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    final Intent intent = new Intent(context, IntroductionActivity.class);
                    intent.putExtra("id", item.get("memberId").toString());
                    context.startActivity(intent);
                }
                else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        // With a member id a custom menu dialog opens; without one the comment text is posted
        // under code 23324324 and no dialog appears.
        inflate.findViewById(R.id.read_me_commtens_adpter_item_context).setOnLongClickListener(new View.OnLongClickListener() {
            public final boolean onLongClick(final View view) {
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    final AlertDialog show = new AlertDialog.Builder(context).create();
                    show.setCanceledOnTouchOutside(true);
                    // show() runs before the window content is replaced, so the custom layout set
                    // next is not overwritten by the dialog's own layout setup.
                    show.show();
                    final Window window = show.getWindow();
                    window.setContentView(R.layout.dynamic_dialog_activity);
                    window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
                        public final void onClick(final View v) {
                            final String text = item.get("comment").toString();
                            // Posts the text under code 21324 only when it is a usable string,
                            // then closes the menu either way.
                            if (CommonUtils.isUsableString(text)) {
                                final Message obtainMessage = handler.obtainMessage();
                                obtainMessage.what = 21324;
                                obtainMessage.obj = text;
                                handler.sendMessage(obtainMessage);
                            }
                            show.dismiss();
                        }
                    });
                    // Delete entries are hidden unless the comment's memberId equals the current
                    // member id; the listener below is still attached but cannot be reached while
                    // the view is gone.
                    if (!item.get("memberId").toString().equals(Application.instance2.getMemberId())) {
                        window.findViewById(R.id.delete).setVisibility(View.GONE);
                        window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                    }
                    window.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                        public final void onClick(final View v) {
                            final String string = context.getString(R.string.suretodeletethiscomments);
                            final String s = item.get("id").toString();
                            final AlertDialog confirmDialog = new AlertDialog.Builder(context).create();
                            // The confirmation ignores outside touches, so only the quxiaos or
                            // queren views close it; the menu dialog itself is dismissed right
                            // after this opens.
                            confirmDialog.setCanceledOnTouchOutside(false);
                            confirmDialog.show();
                            final Window confirmWindow = confirmDialog.getWindow();
                            confirmWindow.setContentView(R.layout.alertdialog_activity);
                            ((TextView)confirmWindow.findViewById(R.id.alerdialg_text)).setText(string);
                            confirmWindow.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                                public final void onClick(final View v) {
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmWindow.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

                                public final void onClick(final View v) {
                                    confirmDialog.dismiss();
                                    // The server call runs in an RxTask, and the row is removed
                                    // locally right after the task starts, without waiting for its
                                    // outcome.
                                    if (essayMode) {
                                        new RxTask<String>() {
                                            @Override
                                            public void work(final Subscriber<? super String> subscriber) throws Throwable {
                                                SingletonCache.getInstance(MemberInteractor.class).deleteArticleRevisionComment(EssaymarkingdetailsActivity.reviseId, s);
                                            }
                                        }.execute();
                                    }
                                    else {
                                        new RxTask<String>() {
                                            @Override
                                            public  void work(final Subscriber<? super String> subscriber) throws Throwable {
                                                SingletonCache.getInstance(MemberInteractor.class).deleteSecondComment(ShortCommentsActivity.contentId, s);
                                            }
                                        }.execute();
                                    }
                                    // Drops rows whose id equals the deleted comment's id, then
                                    // notifyDataSetChanged redraws the list from the shortened
                                    // data.
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data.get(i).get("id").toString().equals(s)) {
                                            data.remove(i);
                                        }
                                    }
                                    notifyDataSetChanged();
                                }
                            });
                            show.dismiss();
                        }
                    });
                    window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
                        public final void onClick(final View v) {
                            // Report extras: the author's memberId as toId, fixed auditObjectType
                            // "42", the adapter's firstId and secondId, the comment id as thirdId
                            // and its text, with empty image and audio URLs.
                            final Intent putExtra = new Intent(context, DynamicReportActivity.class).putExtra("toId", item.get("memberId").toString()).putExtra("auditObjectType", "42").putExtra("firstId",firstId).putExtra("secondId", secondId);
                            putExtra.putExtra("thirdId", item.get("id").toString());
                            putExtra.putExtra("text", item.get("comment").toString());
                            putExtra.putExtra("imgUrl", "");
                            putExtra.putExtra("audioUrl", "");
                            context.startActivity(putExtra);
                            show.dismiss();
                        }
                    });
                }
                else {
                    final Message obtainMessage2 = new Message();
                    obtainMessage2.obj = item.get("comment").toString();
                    obtainMessage2.what = 23324324;
                    handler.sendMessage(obtainMessage2);
                }
                // Returns false, so this long press is reported as not consumed.
                return false;
            }
        });
        // Measured at bind time, so a view inflated just above has not been measured yet and adds
        // 0.
        itemHeights.add(inflate.getMeasuredHeight());

        return inflate;
    }
}
