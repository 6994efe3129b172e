package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Context;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * What the Q&A, essay and translation pages do with the save, hide and delete messages that their
 * rows' menus post, as the read-aloud page does with its own.
 */
public final class RowMenuMessages {

    private RowMenuMessages() {
    }

    /** 97545665 saves and 973534 unsaves the post of msg.obj ({"id","type","index"}) and marks its row. */
    public static void saveOrUnsave(Message msg, final List<HashMap<String, Object>> rows) {
        try {
            final JSONObject favorite = new JSONObject(msg.obj.toString());
            final boolean save = msg.what == 97545665;
            new RxTask<Result>() {
                @Override
                public void work(Subscriber<? super Result> subscriber) throws Throwable {
                    subscriber.onNext(save ? MemberInteractor.saveFavorite(favorite.getString("id"), favorite.getString("type"))
                            : MemberInteractor.cancelFavorite(favorite.getString("id")));
                }

                @Override
                public void onResult(Result result) {
                    if (result.success) {
                        ToastUtils.showLongToastFromResource(save ? R.string.Saved : R.string.Unsaved);
                        markFavorite(rows, favorite.optString("id"), save);
                    }
                }
            }.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 412545: once confirmed, hides the post msg.obj as a post of feedType, drops its row and scrolls to msg.arg1. */
    public static void hide(Context context, Message msg, final String feedType, final List<HashMap<String, Object>> rows, final RecyclerView list) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Hide);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(context.getString(R.string.Suretohidethispost) + "\n\n" + context.getString(R.string.Bybeinghiddenthispostwillnotshowinyournewsfeed));
        final String postId = msg.obj.toString();
        final int position = msg.arg1;
        window.findViewById(R.id.quxiaos).setOnClickListener(v -> dialog.dismiss());
        window.findViewById(R.id.queren).setOnClickListener(v -> {
            new RxTask<Result>() {
                @Override
                public void work(Subscriber<? super Result> subscriber) throws Throwable {
                    subscriber.onNext(MemberInteractor.deleteFeed(postId, feedType));
                }

                @Override
                public void onResult(Result result) {
                    // The row is removed by its post's id, not by the position it had when its
                    // menu opened.
                    if (result.success) {
                        removeRow(rows, postId);
                        list.setAdapter(list.getAdapter());
                        list.getAdapter().notifyDataSetChanged();
                        list.scrollToPosition(position);
                    }
                }
            }.execute();
            dialog.dismiss();
        });
    }

    /** 99999: deletes one's own post id through delete and drops its row; on the first page (as firstPage tells when the answer comes) the list starts again from its top. */
    public static void delete(final String id, final Callable<Result> delete, final List<HashMap<String, Object>> rows, final RecyclerView list, final BooleanSupplier firstPage) {
        new RxTask<Result>() {
            @Override
            public void work(Subscriber<? super Result> subscriber) throws Throwable {
                subscriber.onNext(delete.call());
            }

            @Override
            public void onResult(Result result) {
                if (result.success) {
                    removeRow(rows, id);
                    if (firstPage.getAsBoolean()) {
                        list.setAdapter(list.getAdapter());
                    }
                    list.getAdapter().notifyDataSetChanged();
                }
            }
        }.execute();
    }

    /** Marks the row of post id as saved or not, found by its id since the list may have changed since its menu opened. */
    public static void markFavorite(List<HashMap<String, Object>> rows, String id, boolean save) {
        for (HashMap<String, Object> row : rows) {
            if (row.get("id").toString().equals(id)) {
                row.put("isFavorite", save);
            }
        }
    }

    /** Drops the row of post id, wherever the list has moved it. */
    public static void removeRow(List<HashMap<String, Object>> rows, String id) {
        rows.removeIf(row -> row.get("id").toString().equals(id));
    }
}
