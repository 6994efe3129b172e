/*
 * Handles the save entry of the teaching video menu by toggling whether the loaded detail is a
 * favorite. When the detail's isFavorites is true, a confirm dialog asks first and only its
 * confirm button runs removeFavorite; otherwise addFavorite runs at once with the type string
 * teachingVideo. A successful request shows a toast and writes the new flag back into
 * presenter.detail, which the next menu reads for its label. The popup that owns this listener is
 * dismissed after every click, including after JSON errors.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONException;

import rx.Subscriber;

public final class MoreMenuClickListener implements View.OnClickListener {
    final PopupWindow popupWindow;
    final TeachingVideoDetailPresenter presenter;
    public MoreMenuClickListener(TeachingVideoDetailPresenter presenter, PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {

        try {
            // getBoolean throws when isFavorites is missing or not a boolean. The outer catch then
            // swallows the error, so the only effect is that the popup is dismissed.
            boolean abt = presenter.detail.getBoolean("isFavorites");
            if(abt){
                final String Uncollect = presenter.detailActivity.getString(R.string.Suretounsavethispost);
                AlertDialog dialog = new AlertDialog.Builder(presenter.detailActivity).create();
                // Only the two buttons close this dialog; an outside tap does not.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Window window = dialog.getWindow();
                // This is called after show, so the custom layout replaces the content the dialog
                // installs when it is first shown instead of being overwritten by it.
                window.setContentView(R.layout.alertdialog_activity);
                TextView alerdialgtext = (TextView) window.findViewById(R.id.alerdialg_text);
                alerdialgtext.setText(Uncollect);

                //取消
                window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                /**
                 * 确定
                 */
                window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // The id is read before the task starts, so a missing id sends no
                            // request; the dialog is still dismissed below.
                            String id = presenter.detail.getString("id");
                            new RxTask() {
                                @Override
                                public void work(Subscriber subscriber) throws Throwable {
                                    subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).removeFavorite(id));
                                }
                                @Override
                                public void onResult(Object obj) {
                                    Result result = (Result)obj;
                                    if(result.success){
                                        ToastUtils.showLongToastFromResource(R.string.Unsaved);
                                        try {
                                            // Updating the local flag lets the next menu show the
                                            // save label without reloading the detail. A failed
                                            // request leaves both the flag and the label
                                            // unchanged.
                                            presenter.detail.put("isFavorites",false);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }.execute();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        dialog.dismiss();


                    }
                });
            }else {
                try {
                    // Saving has no confirmation step: the request starts on the tap.
                    String id = presenter.detail.getString("id");
                    new RxTask() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).addFavorite(id,"teachingVideo"));
                        }

                        @Override
                        public void onResult(Object obj) {
                            Result result = (Result)obj;
                            if(result.success){
                                ToastUtils.showLongToastFromResource(R.string.Saved);
                                try {
                                    presenter.detail.put("isFavorites",true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }.execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after the try whichever branch ran, so the menu closes even while the confirm
        // dialog stays open.
        popupWindow.dismiss();

    }
}
