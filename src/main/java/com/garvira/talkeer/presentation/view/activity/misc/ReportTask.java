/*
 * Sends one report by passing every captured field, unchanged and in constructor order, to
 * MemberInteractor.createAudit inside work. SubmitClickListener reads the values out of
 * DynamicReportActivity when it builds the task, so reassigning the activity's fields afterwards
 * does not change the request. onResult does nothing with the response.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import java.util.List;

import rx.Subscriber;

final class ReportTask extends RxTask {

    final DynamicReportActivity activity;
    final String toId;
    final String auditObjectType;
    final String firstId;
    final String secondId;
    final String thirdId;
    final String reportType;
    final String reason;
    final String text;
    final String imgUrl;
    final String audioUrl;
    final List list;

    ReportTask(final DynamicReportActivity activity, final String toId, final String auditObjectType,
               final String firstId, final String secondId, final String thirdId, final String reportType,
               final String reason, final String text, final String imgUrl, final String audioUrl, final List list) {
        this.activity = activity;
        this.toId = toId;
        this.auditObjectType = auditObjectType;
        this.firstId = firstId;
        this.secondId = secondId;
        this.thirdId = thirdId;
        this.reportType = reportType;
        this.reason = reason;
        this.text = text;
        this.imgUrl = imgUrl;
        this.audioUrl = audioUrl;
        this.list = list;
    }

    public final void onResult(Object o) {
    }

    public final void work(final Subscriber subscriber) throws Throwable {
        // The argument order must match createAudit's parameters exactly. Every argument except
        // the list is a String, so swapped arguments still compile.
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createAudit(this.toId, this.auditObjectType, this.firstId, this.secondId, this.thirdId, this.reportType, this.reason, this.text, this.imgUrl, this.audioUrl, this.list));
    }

}
