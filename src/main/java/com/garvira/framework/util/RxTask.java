/*
 * Runs a subclass's work method on an RxJava IO thread and delivers everything it emits, plus
 * completion or failure, to callback methods on the Android main thread. Subclasses override work
 * to emit values with subscriber.onNext, and override any of onResult, onSuccess, onFailure and
 * onDone, which by default do nothing. setParam and getParam keep a per-instance map for passing
 * inputs into work.
 */
package com.garvira.framework.util;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A very simple AsyncTask wrapping with rxjava.
 *
 */
public class RxTask<T> {
    /**
     * Plain HashMap with no locking; set parameters before execute, since work reads them from an
     * IO thread.
     */
    private Map<String, Object> params = new HashMap<String, Object>(0);

    public final RxTask<T> setParam(String name, Object value) {
        params.put(name, value);
        return this;
    }

    public final Object getParam(String name) {
        return params.get(name);
    }

    /**
     * Each call starts a new independent run; the subscription is not kept, so a run can't be
     * cancelled through this class.
     */
    public final RxTask<T> execute() {
        Observable
                .create(new Observable.OnSubscribe<T>() {
                    @Override
                    public final void call(Subscriber<? super T> subscriber) {
                        try {
                            RxTask.this.work(subscriber);
                            // Completion is sent only after work returns normally; anything it
                            // throws becomes onError instead.
                            subscriber.onCompleted();
                        } catch (Throwable ex) {
                            subscriber.onError(ex);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public final void onCompleted() {
                        RxTask.this.onSuccess();
                        RxTask.this.onDone(true);
                    }

                    @Override
                    public final void onError(Throwable e) {
                        // Failures are reported through MobclickAgent before the failure callbacks
                        // run.
                        MobclickAgent.reportError(AppContext.context, e);

                        RxTask.this.onFailure();
                        RxTask.this.onDone(false);
                    }

                    @Override
                    public final void onNext(T t) {
                        RxTask.this.onResult(t);
                    }
                });
        return this;
    }

    /**
     * Called on the main thread for each result emitted by #work.
     *
     * @param result Result
     */
    public void onResult(T result) {
    }

    /**
     * Performs the work on a background thread and emits results through the subscriber.
     */
    public void work(Subscriber<? super T> subscriber) throws Throwable {

    }

    /**
     * Called after the task has either completed or failed.
     */
    public void onDone(boolean success) {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }
}
