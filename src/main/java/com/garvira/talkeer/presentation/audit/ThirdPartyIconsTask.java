/*
 * Fetches the member's bound third-party logins and sets six login icons. A provider whose name
 * appears in the response gets its colored icon, and any other gets its gray icon. work maps a
 * failed request to null. onResult treats null or an unusable string as no bindings and grays all
 * six.
 */
package com.garvira.talkeer.presentation.audit;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;

import rx.Subscriber;

public final class ThirdPartyIconsTask extends RxTask {
    final TeacherInfoPresenter presenter;
    public ThirdPartyIconsTask(TeacherInfoPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).getThirdPartyInfos();
        // Only the raw text of data is passed on; it is searched for provider names, never parsed.
        subscriber.onNext(result.success? result.data.toString() : null);
    }
    @Override
    public final void onResult(Object object) {
        String type = (String)object;
        // Every icon is set in both branches, so no icon keeps its state from an earlier load.
        if (StringUtil.isUsableString(type)){

            // Case-sensitive substring match on the whole response: text containing "WECHAT" but
            // not "QQ" colors only the WeChat icon, and "QQ" anywhere in the text colors the QQ
            // icon.
            if (type.indexOf("QQ")!=-1){
                presenter.teacherActivity.getBinding().qqIcon.setImageResource(R.drawable.login_qq_icon);
            }else {
                presenter.teacherActivity.getBinding().qqIcon.setImageResource(R.drawable.ssdk_oks_classic_qq_gray);
            }
            if (type.indexOf("WECHAT")!=-1){
                presenter.teacherActivity.getBinding().wechatIcon.setImageResource(R.drawable.login_logo_wechat);
            }else {
                presenter.teacherActivity.getBinding().wechatIcon.setImageResource(R.drawable.ssdk_oks_classic_wechat_gray);
            }
            if (type.indexOf("FACEBOOK")!=-1){
                presenter.teacherActivity.getBinding().facebookIcon.setImageResource(R.drawable.login_facebook);
            }else {
                presenter.teacherActivity.getBinding().facebookIcon.setImageResource(R.drawable.ssdk_oks_classic_facebook_gray);
            }

            if (type.indexOf("WEIBO")!=-1){
                presenter.teacherActivity.getBinding().weiboIcon.setImageResource(R.drawable.login_sina_icon);
            }else {
                presenter.teacherActivity.getBinding().weiboIcon.setImageResource(R.drawable.ssdk_oks_classic_sinaweibo_gray);
            }

            // "GOOGLE" drives googlePlusIcon.
            if (type.indexOf("GOOGLE")!=-1){
                presenter.teacherActivity.getBinding().googlePlusIcon.setImageResource(R.drawable.login_google);
            }else {
                presenter.teacherActivity.getBinding().googlePlusIcon.setImageResource(R.drawable.ssdk_oks_classic_googleplus_gray);
            }
            if (type.indexOf("TWITTER")!=-1){
                presenter.teacherActivity.getBinding().twitterIcon.setImageResource(R.drawable.login_witter);
            }else {
                presenter.teacherActivity.getBinding().twitterIcon.setImageResource(R.drawable.ssdk_oks_classic_twitter_gray);
            }

        }else{
            // A failed request or an empty response grays all six icons.
            presenter.teacherActivity.getBinding().qqIcon.setImageResource(R.drawable.ssdk_oks_classic_qq_gray);
            presenter.teacherActivity.getBinding().wechatIcon.setImageResource(R.drawable.ssdk_oks_classic_wechat_gray);
            presenter.teacherActivity.getBinding().facebookIcon.setImageResource(R.drawable.ssdk_oks_classic_facebook_gray);
            presenter.teacherActivity.getBinding().weiboIcon.setImageResource(R.drawable.ssdk_oks_classic_sinaweibo_gray);
            presenter.teacherActivity.getBinding().googlePlusIcon.setImageResource(R.drawable.ssdk_oks_classic_googleplus_gray);
            presenter.teacherActivity.getBinding().twitterIcon.setImageResource(R.drawable.ssdk_oks_classic_twitter_gray);

        }
    }
}
