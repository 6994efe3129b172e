/*
 * Loads the record returned by MemberInteractor.applyLastFailRecord and applies its val object to
 * the audit screen: teaching languages, certificates and origin area. It is started by
 * TeacherInfoSubscriber after the profile is shown. teachLangs and certificates replace the
 * activity's arrays and their views. A usable fromAreaId starts AreaListSubscriber, which resolves
 * the name from local groups and overwrites fromAreaText.
 */
package com.garvira.talkeer.presentation.audit;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class TeacherProfileSubscriber extends RxTask<Result> {

    final AuditTeacherPresenter presenter;

    TeacherProfileSubscriber(final AuditTeacherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).applyLastFailRecord());
    }

    @Override
    public void onResult(Result result) {
        // A failed result, or data without a val object, leaves the screen untouched.
        if (result.success) {
            JSONObject jo = null;
            try {
                jo = new JSONObject(result.data.toString());
                LogUtil.logError("_____jsonObject_______",jo.toString());
                if (jo.has("val")) {
                    JSONObject json = jo.getJSONObject("val");
                    if (json.has("teachLangs")) {
                        // This replaces the teaching languages chosen so far.
                        presenter.activity.teachingLanguages = json.getJSONArray("teachLangs");
                        // Each langId is localized and followed by a space. For two ids whose
                        // config entries are "A,B" and "C,D", with language "en", the text is "B D
                        // ". An id missing from the config adds just a space.
                        String str = "";
                        for (int i = 0; i < presenter.activity.teachingLanguages.length(); i++) {
                            JSONObject jsonObject = presenter.activity.teachingLanguages.getJSONObject(i);
                            str += presenter.getLocalizedString(jsonObject.getString("langId")) + " ";
                            LogUtil.logError("___JSONObject________", jsonObject.toString());

                        }
                        presenter.activity.getBinding().teachLanguagesText.setText(str);
                    }
                    // A missing certificates key keeps the previous array and rows.
                    if (json.has("certificates")) {
                        presenter.activity.certificates = json.getJSONArray("certificates");
                        // A non-empty array clears the old rows and adds one row per certificate,
                        // with cerName as title and cerIssuer as second text.
                        if (presenter.activity.certificates.length() > 0) {
                            if (presenter.activity.certificates.length() > 0) {
                                presenter.activity.getBinding().certificatesEmptyView.setVisibility(View.GONE);
                                presenter.activity.getBinding().certificatesLayout.removeAllViews();
                                for (int i = 0; i < presenter.activity.certificates.length(); i++) {
                                    View view = LayoutInflater.from(presenter.activity).inflate(R.layout.flow_work_view_layout, null);
                                    ((TextView) view.findViewById(R.id.flow_work_view_title_)).setText(presenter.activity.certificates.getJSONObject(i).getString("cerName"));
                                    ((TextView) view.findViewById(R.id.text_view_layout_s)).setText(presenter.activity.certificates.getJSONObject(i).getString("cerIssuer"));
                                    presenter.activity.getBinding().certificatesLayout.addView(view);
                                }
                            } else {
                                presenter.activity.getBinding().certificatesEmptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty array clears certificatesText and the rows, and shows
                            // certificatesEmptyView.
                            presenter.activity.getBinding().certificatesText.setText("");
                            presenter.activity.getBinding().certificatesLayout.removeAllViews();
                            presenter.activity.getBinding().certificatesEmptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    // getString throws when fromAreaId is absent. The catch then ends the method,
                    // but the languages and certificates above are already applied.
                    if (CommonUtils.isUsableString(json.getString("fromAreaId"))) {
                        // The area is looked up separately so fromAreaText shows the locally
                        // mapped name for this id.
                        new AreaListSubscriber(presenter,json.getString("fromAreaId")).execute();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
