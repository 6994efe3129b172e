/*
 * Loads the member profile and fills the audit screen with it, then starts
 * TeacherProfileSubscriber. work fetches the profile through MemberInteractor. onResult parses the
 * result data as JSON and stores native language, avatar, introduction and origin area on the
 * activity, updating their views. It also rebuilds the education and work lists.
 * TeacherProfileSubscriber runs after this, so the fromAreaText it sets through AreaListSubscriber
 * replaces the one set here.
 */
package com.garvira.talkeer.presentation.audit;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class TeacherInfoSubscriber extends RxTask<Result> {

    final AuditTeacherPresenter presenter;

    public TeacherInfoSubscriber(final AuditTeacherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getProfile());
    }

    @Override
    public void onResult(Result result) {
        // On failure nothing is shown and TeacherProfileSubscriber is not started.
        if (result.success) {
            JSONObject object = null;
            try {
                object = new JSONObject(result.data.toString());
                // nativeLangId is the only field checked with has(). The other keys are read with
                // getString or getJSONArray, which throw JSONException when a key is missing and
                // skip everything after it in this block.
                if (object.has("nativeLangId")) {
                    if (CommonUtils.isUsableString(object.getString("nativeLangId"))) {
                        presenter.activity.nativeLangId = object.getString("nativeLangId");
                        presenter.activity.getBinding().nativeLangText.setText(object.getString("nativeLang"));
                    }
                }

                // The avatar URL is stored even when unusable, so EditIconsClickListener passes
                // whatever came back, but the image loads only for a usable value.
                presenter.activity.iconUrl = object.getString("avatar");
                if (CommonUtils.isUsableString(presenter.activity.iconUrl)) {
                    Glide.with(presenter.activity).load(MediaFiles.resolveImageUrl(presenter.activity.iconUrl)).into(presenter.activity.getBinding().avatarImage);
                }

                if (CommonUtils.isUsableString(object.getString("desc"))) {
                    presenter.activity.introduction = object.getString("desc");
                    presenter.activity.getBinding().introductionText.setText(presenter.activity.introduction);
                }

                if (CommonUtils.isUsableString(object.getString("fromAreaId"))) {
                    presenter.activity.origin = object.getString("fromAreaId");
                    presenter.activity.getBinding().fromAreaText.setText(object.getString("fromArea"));
                }

                JSONArray jsonArray = object.getJSONArray("educationExperiences");
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {
                        presenter.activity.getBinding().educationEmptyView.setVisibility(View.GONE);
                        // Old rows are removed first so a repeated load does not duplicate
                        // entries. Each entry becomes one flow_work_view_layout row with
                        // schoolName as title and briefInfo as second text.
                        presenter.activity.getBinding().educationLayout.removeAllViews();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            View view = LayoutInflater.from(presenter.activity).inflate(R.layout.flow_work_view_layout, null);
                            ((TextView) view.findViewById(R.id.flow_work_view_title_)).setText(jsonArray.getJSONObject(i).getString("schoolName"));
                            ((TextView) view.findViewById(R.id.text_view_layout_s)).setText(jsonArray.getJSONObject(i).getString("briefInfo"));
                            presenter.activity.getBinding().educationLayout.addView(view);
                        }
                    } else {
                        // An empty array shows educationEmptyView and leaves any existing rows in
                        // place.
                        presenter.activity.getBinding().educationEmptyView.setVisibility(View.VISIBLE);
                    }
                }

                JSONArray workJson = object.getJSONArray("workExperiences");
                // Same rebuild as education, using companyName and mainResp. An empty array only
                // shows workEmptyView.
                if (workJson.length() > 0) {
                    presenter.activity.getBinding().workEmptyView.setVisibility(View.GONE);
                    presenter.activity.getBinding().workLayout.removeAllViews();
                    for (int i = 0; i < workJson.length(); i++) {
                        View view = LayoutInflater.from(presenter.activity).inflate(R.layout.flow_work_view_layout, null);
                        ((TextView) view.findViewById(R.id.flow_work_view_title_)).setText(workJson.getJSONObject(i).getString("companyName"));
                        ((TextView) view.findViewById(R.id.text_view_layout_s)).setText(workJson.getJSONObject(i).getString("mainResp"));
                        presenter.activity.getBinding().workLayout.addView(view);
                    }
                } else {
                    presenter.activity.getBinding().workEmptyView.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the catch, so a parse error part-way through still loads the teaching
            // languages, certificates and area name.
            new TeacherProfileSubscriber(presenter).execute();
        }

    }
}
