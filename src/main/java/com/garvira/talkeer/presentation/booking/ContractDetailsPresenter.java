package com.garvira.talkeer.presentation.booking;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.timetab.ContractDetailsLoader;
import com.garvira.talkeer.presentation.view.activity.timetab.ContractdetailsActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.UsdRateLoader;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Loads one booking for ContractdetailsActivity and runs its server actions: accepting, declining
 * and completing. After each action the other party is sent the booking as a convention message
 * and the details are loaded again.
 */
public final class ContractDetailsPresenter extends ActivityPresenter {

    public ContractdetailsActivity activity;
    /**
     * How long before its start a lesson can no longer be cancelled, in milliseconds as the
     * server's appointment config sends it. Empty until showPromptDialog has loaded it.
     */
    public String cancelLimitMessage = "";

    public ContractDetailsPresenter(ContractdetailsActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Loads the USD rate, which the fee texts of the details convert with.
     */
    public final void showlessoDialog() {
        new UsdRateLoader(activity).execute();
    }

    /**
     * Loads the appointment config, which holds the cancel limit the menu's cancel prompt reads.
     */
    public final void showPromptDialog() {
        new RxTask<Result>() {
            @Override
            public void work(Subscriber<? super Result> subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getAppointmentSysInfo());
            }

            @Override
            public void onResult(Result result) {
                if (result.success) {
                    try {
                        JSONObject config = new JSONObject(result.data.toString());
                        cancelLimitMessage = config.optString("limit_lesson_cannot_becancelled", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Fetches the booking (activity.contractId, the id given) and lays the screen out with it. A
     * failed request leaves the screen as it was.
     */
    public final void loadContractDetails(String id) {
        new ContractDetailsLoader(activity).execute();
    }

    /**
     * Tells the invited member when the lesson takes place.
     */
    public final void showLessonTime(String begin, String end) {
        showAlert(activity.getString(R.string.frosm) + " " + StringUtil.formatFullDateTime(begin) + "\n"
                + activity.getString(R.string.reach) + " " + StringUtil.formatFullDateTime(end));
    }

    /**
     * A single-button notice that only closes.
     */
    public final void showAlert(String message) {
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        // Shown before the content is replaced, since AlertDialog installs its own layout on show.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Writes the tip into the booking tips view, with a dot icon in front and a translation icon
     * behind. The name is bold and coloured where it first and last appears, and so are the two
     * further parts when they are given (empty ones are skipped). A tap translates the tip.
     */
    public final void showBookingTips(String message, String name, String second, String third) {
        // The padding spaces are the slots the two icons replace.
        final String tip = " " + message + " ";
        ColorStateList color = ColorStateList.valueOf(0xFF474747);
        SpannableStringBuilder text = new SpannableStringBuilder(tip);
        int first = tip.indexOf(name);
        int last = tip.lastIndexOf(name);
        int from = 0;
        if (StringUtil.isUsableString(name) && first >= 0) {
            highlight(text, color, first, first + name.length());
            highlight(text, color, last, last + name.length());
            from = first + name.length();
        }
        for (String part : new String[]{second, third}) {
            int start = StringUtil.isUsableString(part) ? tip.indexOf(part, from) : -1;
            if (start >= 0) {
                highlight(text, color, start, start + part.length());
                from = start + part.length();
            }
        }
        Drawable translate = ContextCompat.getDrawable(activity, R.drawable.translationtnew);
        translate.setBounds(0, 0, translate.getIntrinsicWidth(), translate.getIntrinsicHeight());
        text.setSpan(new ImageSpan(translate, ImageSpan.ALIGN_BASELINE), tip.length() - 1, tip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        Drawable dot = ContextCompat.getDrawable(activity, R.drawable.yuandianssl);
        dot.setBounds(0, 0, dot.getIntrinsicWidth(), dot.getIntrinsicHeight());
        text.setSpan(new ImageSpan(dot, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        activity.getBinding().bookingTextTips.setText(text);
        activity.getBinding().bookingTextTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showCopyTranslationDialog(tip);
            }
        });
    }

    private static void highlight(SpannableStringBuilder text, ColorStateList color, int start, int end) {
        text.setSpan(new TextAppearanceSpan(null, 0, 0, color, null), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Asks before declining the invitation, then declines it.
     */
    public final void showDeclineDialog(String message, final String id) {
        activity.showConfirmDialog(message, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 99999) {
                    new RxTask<Result>() {
                        @Override
                        public void work(Subscriber<? super Result> subscriber) throws Throwable {
                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).cancelAppointment(id, ""));
                        }

                        @Override
                        public void onResult(Result result) {
                            afterAction(result, id);
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * Asks before accepting the invitation, then accepts it.
     */
    public final void showRaidContractDialog(final String id) {
        activity.showConfirmDialog(activity.getString(R.string.Suretosubmit), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 99999) {
                    new RxTask<Result>() {
                        @Override
                        public void work(Subscriber<? super Result> subscriber) throws Throwable {
                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).acceptAppointment(id));
                        }

                        @Override
                        public void onResult(Result result) {
                            afterAction(result, id);
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * Accepts the other side's answer to a complaint, which confirms the lesson as completed.
     * sid is the inviting member; isSender tells whether the viewer is that member (status "11")
     * or the invited one (status "10").
     */
    public final void completeLesson(final String sid, final String id, final boolean isSender) {
        activity.showConfirmDialog(activity.getString(R.string.Suretosubmit), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 99999) {
                    new RxTask<Result>() {
                        @Override
                        public void work(Subscriber<? super Result> subscriber) throws Throwable {
                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).confirmAppointment(id, "", ""));
                        }

                        @Override
                        public void onResult(Result result) {
                            afterAction(result, id);
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * After an action: a failure shows the server's data; a success sends the booking to the other
     * party and reloads the details.
     */
    private void afterAction(Result result, final String id) {
        if (!result.success) {
            ToastUtils.showLongToast(String.valueOf(result.data));
            return;
        }
        final String otherUserId = otherUserId();
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                Result detail = SingletonCache.getInstance(MemberInteractor.class).getAppointment(id);
                subscriber.onNext(detail.success ? detail.data.toString() : null);
            }

            @Override
            public void onResult(String data) {
                if (data != null && StringUtil.isUsableString(otherUserId)) {
                    try {
                        SingletonCache.getInstance(NotificationSender.class).sendC2cConvention(otherUserId, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                activity.showContractDetails(data);
            }
        }.execute();
    }

    /**
     * The party of the loaded booking that is not the viewer, or "" before it has loaded.
     */
    private String otherUserId() {
        try {
            String sid = activity.contractJson.getString("sid");
            return sid.equals(Application.instance2.getMemberId()) ? activity.contractJson.getString("rid") : sid;
        } catch (JSONException e) {
            return "";
        }
    }
}
