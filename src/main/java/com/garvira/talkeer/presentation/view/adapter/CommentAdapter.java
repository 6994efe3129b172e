/*
 * Backs a list with one row per comment JSON object, filling in nickname, text, avatar and time,
 * and wiring clicks to the profile or login screen. When deletable is true, a long press on the
 * text opens an options dialog. Its translate entry passes the text either to the hosting
 * TalkeerBaseActivity or to handler as message 21324. Its delete entry, visible only for the
 * viewer's own comments, opens a confirmation dialog. Confirming runs the server delete in an
 * RxTask, then removes the matching entry by id from the shared comments list and refreshes. Every
 * bind also appends the row's measured height to measuredHeights.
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
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class CommentAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds the caller's list by reference, so a removal in the delete callback also changes the
     * caller's list.
     */
    List<JSONObject> comments;
    /**
     * Stays null unless assigned from outside the adapter; while it is null, translation goes to
     * the hosting activity instead.
     */
    Handler handler;
    /**
     * Sent with the comment id to the delete call; it starts empty.
     */
    String tag = "";
    /**
     * Gains one entry on every getView call, so binding the same row again adds another value
     * rather than replacing the old one.
     */
    public List<Integer> measuredHeights=new ArrayList<>();
    /**
     * When false, no long-press listener is attached in getView, so the options dialog is not
     * offered from that bind.
     */
    public boolean deletable = true;

    public CommentAdapter(Context context, List<JSONObject> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it moves to another comment once an earlier entry is
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new row is inflated only when the list supplies no recycled view; the texts, image and
        // click listeners below are set again for the new comment.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.read_me_context_commtens_adpter_item, null);
        }
        final JSONObject comment = comments.get(position);
        // Nickname and comment text are read separately, so a missing nickname does not skip the
        // text.
        try {
            ((TextView) view.findViewById(R.id.read_me_commtens_adpter_item_name)).setText(comment.getString("nickname").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            ((TextView) view.findViewById(R.id.read_me_commtens_adpter_item_context)).setText(comment.getString("comment").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String imgUrl = null;
        // A missing avatar leaves imgUrl null, and it is still passed to buildImageUrl; the
        // default drawable is used whenever the built URL is not a usable string.
        try {
            imgUrl = comment.getString("avatar").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int defaultAvatar = R.drawable.chan_icons;
        Integer w = 85;
        Integer h = 85;
        Integer q = 98;
        String url = MediaFiles.buildImageUrl(imgUrl);
        if (StringUtil.isUsableString(url)) {
            Glide.with(context).load(url).into((ImageView) view.findViewById(R.id.read_me_commtens_adpter_item_icon));
        } else {
            Glide.with(context)
                    .load(defaultAvatar)
                    .into((ImageView) view.findViewById(R.id.read_me_commtens_adpter_item_icon));
        }
        // The avatar opens the profile without a login check, unlike the nickname click below.
        view.findViewById(R.id.read_me_commtens_adpter_item_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(new Intent(context, IntroductionActivity.class)
                            .putExtra("id", comment.getString("memberId")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        (view.findViewById(R.id.read_me_commtens_adpter_item_name)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unusable member id for the current user counts as not logged in, so the
                // nickname opens the login screen instead.
                if (StringUtil.isUsableString(Application.instance2.getMemberId())) {
                    Intent intent = new Intent(context, IntroductionActivity.class);
                    // The three extras share one try. If memberId is missing, no extras are added.
                    // If only avatar is missing, only id is set. The activity starts in every
                    // case.
                    try {
                        intent.putExtra("id", comment.getString("memberId").toString());
                        intent.putExtra("avatar", comment.getString("avatar").toString());
                        intent.putExtra("nickname", comment.getString("nickname").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        // The formatted creation time is cut to characters 5 through 17, a 13-character slice.
        try {
            ((TextView) view.findViewById(R.id.read_me_commtens_adpter_item_time)).setText(StringUtil.formatFullDateTime(comment.getString("createTime").toString()).substring(5, 18));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (deletable) {
            view.findViewById(R.id.read_me_commtens_adpter_item_context).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    final AlertDialog dialog = new AlertDialog.Builder(context).create();

                    // Touching outside closes the options dialog without any action.
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    Window window = dialog.getWindow();

                    // The custom layout is set after show(), once the dialog has built its own
                    // content, so it replaces the default layout.
                    window.setContentView(R.layout.dynamic_dialog_activity);
                    window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String content = null;
                            try {
                                // This reads "content" if present, else "comment". Nothing is
                                // sent if it is empty or missing.
                                content = comment.has("content") ? comment.getString("content") : comment.getString("comment");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // This branch casts context, so the adapter must be built with a
                            // TalkeerBaseActivity when no handler is set.
                            if (StringUtil.isUsableString(content) && handler == null) {
                                // The screens give this adapter no handler: the screen's own
                                // dialog offers the translation.
                                ((TalkeerBaseActivity) context).showCopyTranslationDialog(content);
                            } else if (StringUtil.isUsableString(content)) {
                                // hand the comment text over to the owner's handler
                                Message message = handler.obtainMessage();
                                // The owner's handler has to recognise this what code to pick up
                                // the text in obj.
                                message.what = 21324;
                                message.obj = content;
                                handler.sendMessage(message);
                            }
                            dialog.dismiss();
                        }
                    });
                    try {
                        // The delete controls are hidden when the comment's memberId differs from
                        // the current member's. If memberId is missing, the exception skips the
                        // hiding, so delete stays visible.
                        if (!comment.getString("memberId").toString().equals(Application.instance2.getMemberId())) {
                            window.findViewById(R.id.delete).setVisibility(View.GONE);
                            window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    window.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Position is passed along, but removal after the delete is
                                // matched by id instead.
                                deleteCommentDialog(context.getString(R.string.suretodeletethiscomments), tag, comment.getString("id").toString(), position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                    // Report only closes the dialog.
                    window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // Returning false leaves the long press unconsumed, so the view's default
                    // long-click handling may still run.
                    return false;
                }
            });
        }
        measuredHeights.add(view.getMeasuredHeight());
        return view;
    }

    /**
     * Shows a confirmation dialog with the given message. Cancel only closes it; confirm starts
     * the server delete. Touching outside does not close it, so the user must pick a button.
     */
    private void deleteCommentDialog(String string, final String tag, final String commentId, final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(string);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // work calls the member interactor and emits null. If the delete throws, onNext is
                // never reached and the list stays unchanged.
                new RxTask() {
                    @Override
                    public void work(Subscriber subscriber) throws Throwable {
                        MemberInteractor instance = SingletonCache.getInstance(MemberInteractor.class);
                        instance.deleteFmFollowComment(tag, commentId);
                        subscriber.onNext(null);
                    }

                    @Override
                    public void onResult(Object resultObj) {
                        // The comment is found by id, since positions may have shifted since bind.
                        for (int i = 0; i < comments.size(); i++) {
                            if (commentId.equals(comments.get(i).optString("id"))) {
                                comments.remove(i);
                                break;
                            }
                        }
                        // Runs even when no id matched, in which case the list is simply redrawn
                        // unchanged.
                        notifyDataSetChanged();
                    }
                }.execute();
                // The dialog closes right after the task starts, without waiting for the result.
                dialog.dismiss();
            }
        });
    }
}
