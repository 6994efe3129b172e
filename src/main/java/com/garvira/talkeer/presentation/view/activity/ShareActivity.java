/*
 * Shows a list of share channels for one piece of content whose id, type, title, text and image
 * arrive as intent extras. onCreate either registers the share with the server through
 * registerShare, which turns the returned key into a share link, or takes the link straight from
 * the intent. Either way, buildShareItems then fills items and the list adapter is attached. A tap
 * is dispatched on the entry's type key: it copies the link, opens the app's own channel or invite
 * screens, hands off to TwitterShareActivity, or calls shareContentWithImage, which shapes the
 * text per channel for OnekeyShare and reports completed shares. The static shareId and the
 * SharingChannelsActivity.keepOpen flag are shared with other screens, and onResume closes this
 * screen once that flag is cleared.
 */
package com.garvira.talkeer.presentation.view.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.InvitefriendsActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.InvitedanswerActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.readme.InvitereadmeActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.InvitationTandlationActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.activity.shares.SharingChannelsActivity;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class ShareActivity extends TalkeerBaseActivity {
    /**
     * Static, so it holds the id from the most recently created ShareActivity; share callbacks
     * read it when a share completes, not when it starts.
     */
    public static String shareId = "";
    /**
     * Rows for the channel list. Each map has a display name, a type key that onItemClick matches
     * on, and a drawable resource id under img. The adapter reads this same list, so list
     * positions index it directly.
     */
    List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
    ListView listView;
    BaseAdapter adapter;
    /**
     * Link that is copied or shared. registerShare sets it from the server reply; for
     * languageshowlike shares it comes from the url extra.
     */
    String shareUrl;
    String shareType;
    String title;
    String imageUrl;
    /**
     * Optional tag extra. "0" hides the app's own entry. "1" forces server registration for
     * languageshowlike and makes SMS and email text the title alone.
     */
    String tag = "";
    String content;


    /**
     * Reads the share extras and fills defaults, wires the tap handler, then decides how the link
     * is obtained before the list appears.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        setTitle(R.string.share);
        shareId = this.getIntent().getStringExtra("id");
        shareType = this.getIntent().getStringExtra("type");
        title = this.getIntent().getStringExtra("title");
        // The body text arrives under the context key, not content.
        content = this.getIntent().getStringExtra("context");
        imageUrl = this.getIntent().getStringExtra("img_url");
        try {
            tag = getIntent().getStringExtra("tag");
        } catch (NullPointerException ex) {
        }
        Log.e("________img_url__________", imageUrl + "___________________");
        // Falls back to a fixed site logo address when no usable image was passed.
        if (!StringUtil.isUsableString(imageUrl)) {
            imageUrl = "http://www.chatapp.example/static/img/3rd/logo.png";
        }
        // shareType is dereferenced directly here and below, so callers are expected to pass a
        // type extra.
        if (shareType.equals(Constants.FeedType.invitation.name())) {
            setTitle(R.string.invitefriends);
        }
        // Dynamic posts get default title and text strings when none were given.
        if (shareType.equals(Constants.FeedType.dynamic.name())) {
            if (!StringUtil.isUsableString(title)) {
                title = getString(R.string.Somethingtoshare);
            }
            if (!StringUtil.isUsableString(content)) {
                content = getString(R.string.ApostinTalkeerApp);
            }
        }
        listView = findViewById(R.id.listview);
        adapter = new ShareItemAdapter();
        // Dispatches on the tapped entry's type key; positions line up with items because the
        // adapter reads the same list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                HashMap<String, Object> item = items.get(position);
                // Makes a relative image path absolute by prefixing the site root. Once prefixed
                // the value starts with http, so later taps do not prefix it again.
                if (StringUtil.isUsableString(imageUrl) && !imageUrl.startsWith("http")) {
                    imageUrl = "https://www.chatapp.example/" + imageUrl;
                }
                // Copy link only touches the clipboard and reports nothing to the server.
                if (item.get("type").equals("Copylink")) {
                    ClipboardManager copy = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    copy.setText(shareUrl);
                    ToastUtils.showLongToast(getString(R.string.Copysuccess));
                    return;
                }
                // The app's own entry needs a logged-in member. Without a member id the login
                // screen opens and nothing else happens.
                if (item.get("type").equals(getString(R.string.app_name))) {
                    if (!StringUtil.isUsableString(Application.instance2.getMemberId())) {
                        Intent it = new Intent(ShareActivity.this, LoginActivity.class);
                        startActivity(it);
                        return;
                    }
                    // startInviteIfNeeded either opens an invite screen and closes this one, or
                    // returns true so the in-app channel picker opens with id, type and title.
                    if (startInviteIfNeeded()) {
                        Intent it = new Intent(ShareActivity.this, SharingChannelsActivity.class);
                        it.putExtra("id", shareId);
                        it.putExtra("type", shareType);
                        it.putExtra("titile", title);
                        startActivity(it);
                    }

                } else {
                    // Defaults apply before any channel-specific shaping; teachingVideo shares
                    // keep their text unchanged when none was supplied.
                    if (!StringUtil.isUsableString(title)) {
                        title = getString(R.string.ApostinTalkeerApp);
                    }
                    if (!StringUtil.isUsableString(content) && !shareType.equals(Constants.FeedType.teachingVideo.name())) {
                        content = getString(R.string.ApostinTalkeerApp);
                    }
                    // For these channels, a title or text over 200 characters is cut. A
                    // 250-character title keeps its first 199 characters, while one of exactly 200
                    // is left whole.
                    if (item.get("type").toString().equals(WechatMoments.NAME.toString())) {
                        String mTitle = title;
                        String mConent = content;
                        if (title.length() > 200) {
                            mTitle = title.substring(0, 199);
                        }
                        if (content.length() > 200) {
                            mConent = content.substring(0, 199);
                        }
                        shareContentWithImage(mTitle, mConent, shareUrl, imageUrl, item.get("type").toString());
                    } else if (item.get("type").toString().equals(Wechat.NAME.toString())) {
                        String mTitle = title;
                        String mConent = content;
                        if (title.length() > 200) {
                            mTitle = title.substring(0, 199);
                        }
                        if (content.length() > 200) {
                            mConent = content.substring(0, 199);
                        }
                        shareContentWithImage(mTitle, mConent, shareUrl, imageUrl, item.get("type").toString());
                    } else if (item.get("type").toString().equals(Facebook.NAME.toString())) {
                        String mTitle = title;
                        String mConent = content;
                        if (title.length() > 200) {
                            mTitle = title.substring(0, 199);
                        }
                        if (content.length() > 200) {
                            mConent = content.substring(0, 199);
                        }
                        shareContentWithImage(mTitle, mConent, shareUrl, imageUrl, item.get("type").toString());
                    } else if (item.get("type").toString().equals("Twitter")) {
                        String mTitle = title;
                        String mConent = content;
                        if (title.length() > 200) {
                            mTitle = title.substring(0, 199);
                        }
                        if (content.length() > 200) {
                            mConent = content.substring(0, 199);
                        }
                        Intent it = new Intent(ShareActivity.this, TwitterShareActivity.class);
                        it.putExtra("url", shareUrl);
                        it.putExtra("title", mTitle);
                        it.putExtra("img_url", imageUrl);
                        it.putExtra("content", mConent);
                        MemberInteractor.reportInBackground(shareId, shareType, "Twitter");
                        startActivity(it);
                    } else {
                        // Remaining entries go through shareContentWithImage unchanged, except
                        // contest invites, whose title gains a fixed suffix string.
                        if (shareType.equals(Constants.FeedType.matchinvite.name())) {
                            String mTitle = title + " " + getString(R.string.participatesinaReadAloudContest);
                            shareContentWithImage(mTitle, content, shareUrl, imageUrl, item.get("type").toString());
                        } else {
                            shareContentWithImage(title, content, shareUrl, imageUrl, item.get("type").toString());
                        }

                    }

                }
            }
        });
        // Every type except languageshowlike registers with the server first and builds the list
        // only when the reply arrives. languageshowlike does so only when tag is "1"; otherwise it
        // uses the url extra and builds the list at once.
        if (!shareType.equals(Constants.FeedType.languageshowlike.name())) {
            registerShare();
        } else {
            // Comparing from the literal also works when no tag extra was passed.
            if ("1".equals(tag)) {
                registerShare();
            } else {
                shareUrl = this.getIntent().getStringExtra("url");
                buildShareItems();
                listView.setAdapter(adapter);
            }

        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Close once the channel share screen has cleared the flag
        if (!SharingChannelsActivity.keepOpen) {
            // Resets the shared flag before closing so the next ShareActivity is not closed on its
            // first resume.
            SharingChannelsActivity.keepOpen = true;
            finish();
        }
    }

    /**
     * Registers a share with the server, as a member when logged in and as a guest otherwise, then
     * fills the channel list.
     */
    private void registerShare() {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                Result result;
                // Members and guests go to different server calls with the same type and id.
                if (StringUtil.isUsableString(Application.instance2.getMemberId())) {
                    result = SingletonCache.getInstance(MemberInteractor.class).createShare(shareType, shareId);
                } else {
                    result = SingletonCache.getInstance(MemberInteractor.class).createGuestShare(shareType, shareId);
                }
                // A failed call yields null, which onResult treats as no link.
                if (!result.success) {
                    subscriber.onNext(null);
                } else {
                    subscriber.onNext(result.data.toString());
                }
            }

            @Override
            public void onResult(String result) {
                // On success the returned key is wrapped into the site's share page address.
                // Without it, shareUrl keeps its prior value and the list is still shown.
                if (StringUtil.isUsableString(result)) {
                    shareUrl = "https://www.chatapp.example/wapp/s/" + result.toString() + ".html";
                }
                // The list is only built here, after the reply, so no entry can be tapped before
                // shareUrl is settled.
                buildShareItems();
                listView.setAdapter(adapter);
            }
        }.execute();
    }

    /**
     * Appends the channel entries to items without clearing it, so it runs once per onCreate path.
     * The app's own entry comes first when shown: with a tag it is left out only for "0", and
     * without a tag only for invitation shares. Ten further entries follow in a fixed order ending
     * with Copylink.
     */
    private void buildShareItems() {
        if (StringUtil.isUsableString(tag)) {
            if (!tag.equals("0")) {
                HashMap<String, Object> item1 = new HashMap<String, Object>();
                item1.put("name", this.getString(R.string.app_name));
                item1.put("type", this.getString(R.string.app_name));
                item1.put("img", R.drawable.shar_logo_icon);
                items.add(item1);
            }
        } else {
            if (!shareType.equals(Constants.FeedType.invitation.name())) {
                HashMap<String, Object> item1 = new HashMap<String, Object>();
                item1.put("name", this.getString(R.string.app_name));
                item1.put("type", this.getString(R.string.app_name));
                item1.put("img", R.drawable.shar_logo_icon);
                items.add(item1);
            }
        }
        HashMap<String, Object> item2 = new HashMap<String, Object>();
        item2.put("name", this.getString(R.string.ssdk_facebook));
        item2.put("type", Facebook.NAME);
        item2.put("img", R.drawable.ssdk_oks_classic_facebook);
        HashMap<String, Object> item3 = new HashMap<String, Object>();
        item3.put("name", this.getString(R.string.weibo));
        item3.put("type", SinaWeibo.NAME);
        item3.put("img", R.drawable.ssdk_oks_classic_sinaweibo);
        HashMap<String, Object> item4 = new HashMap<String, Object>();
        item4.put("name", this.getString(R.string.ssdk_wechat));
        item4.put("type", Wechat.NAME);
        item4.put("img", R.drawable.ssdk_oks_classic_wechat);
        HashMap<String, Object> item5 = new HashMap<String, Object>();
        item5.put("name", this.getString(R.string.ssdk_wechatmoments));
        item5.put("type", WechatMoments.NAME);
        item5.put("img", R.drawable.ssdk_oks_classic_wechatmoments);
        HashMap<String, Object> item6 = new HashMap<String, Object>();
        item6.put("name", this.getString(R.string.ssdk_qq));
        item6.put("type", QQ.NAME);
        item6.put("img", R.drawable.ssdk_oks_classic_qq);
        HashMap<String, Object> item7 = new HashMap<String, Object>();
        item7.put("name", this.getString(R.string.ssdk_qzone));
        // QZone, WhatsApp, Email and Copylink use literal type strings, which the click handler
        // and shareContentWithImage compare against.
        item7.put("type", "QZone");
        item7.put("img", R.drawable.ssdk_oks_classic_qzone);
        HashMap<String, Object> item8 = new HashMap<String, Object>();
        item8.put("name", this.getString(R.string.ssdk_whatsapp));
        item8.put("type", "WhatsApp");
        item8.put("img", R.drawable.ssdk_oks_classic_whatsapp);
        HashMap<String, Object> item9 = new HashMap<String, Object>();
        item9.put("name", this.getString(R.string.ssdk_email));
        item9.put("type", "Email");
        item9.put("img", R.drawable.ssdk_oks_classic_email);
        HashMap<String, Object> item10 = new HashMap<String, Object>();
        item10.put("name", this.getString(R.string.ssdk_shortmessage));
        item10.put("type", ShortMessage.NAME);
        item10.put("img", R.drawable.ssdk_oks_classic_shortmessage);
        HashMap<String, Object> item11 = new HashMap<String, Object>();
        item11.put("name", this.getString(R.string.Copylink));
        item11.put("type", "Copylink");
        item11.put("img", R.drawable.copylike);

        HashMap<String, Object> item12 = new HashMap<String, Object>();
        item12.put("name", this.getString(R.string.ssdk_twitter));
        item12.put("type", "Twitter");
        item12.put("img", R.drawable.ssdk_oks_classic_twitter);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);
        items.add(item7);
        items.add(item8);
        items.add(item9);
        items.add(item10);
        items.add(item11);

    }

    /**
     * Binds items to rows. The img value is a drawable id stored as an Integer and read back by
     * parsing its string form; the name value becomes the label.
     */
    final class ShareItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is offered and inflates a new one only otherwise; the
            // new row is inflated without a parent.
            if (convertView == null) {
                convertView = LayoutInflater.from(ShareActivity.this).inflate(R.layout.share_list_item_layout, null);
            }
            HashMap<String, Object> item = items.get(position);
            ImageView imageView = convertView.findViewById(R.id.shar_list_item_image);
            TextView textView = convertView.findViewById(R.id.shar_list_item_name);
            imageView.setImageResource(Integer.parseInt(item.get("img").toString()));
            textView.setText(item.get("name").toString());
            return convertView;
        }
    }

    /**
     * Configures one OnekeyShare call for the chosen channel and shows it. Invitation shares and
     * all other types are shaped separately, and within each the platform string picks which
     * fields are set. The platform string passed in, not the library's reported platform, is what
     * gets reported on completion.
     */
    @Override
    public final void shareContentWithImage(String title, final String content, final String url, final String imageUrl, String platform) {
        Log.e("________platform_", platform);
        OnekeyShare oks = new cn.sharesdk.onekeyshare.OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // Only a completed share is reported to the server, with the id and type current at that
        // moment; errors and cancellations are only logged.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform sharedPlatform, int i, HashMap<String, Object> hashMap) {
                Log.e("_________", "___成功_" + i + "_____________ ___________" + sharedPlatform.getName().toString());
                MemberInteractor.reportInBackground(shareId, shareType, platform);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("_________", "___分享失败_" + i + "______________" + throwable.toString() + "____________" + platform.getName().toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("_________", "___分享失败_" + i + "_____________ ___________" + platform.toString());
            }
        });

        if (shareType.equals(Constants.FeedType.invitation.name())) {
            // InviteTabActivity in content works as a marker from the caller: the text is replaced
            // by a fixed invitation line followed by the link.
            if (content.equals("InviteTabActivity")) {
                String string = getString(R.string.IamusingTalkeerApp) + "\n" + url;
                // For QQ, invitation text longer than 40 characters is cut to its first 20. A
                // 45-character line keeps 20, while a 40-character one is kept whole.
                if ("QQ".equals(platform)) {
                    if (string.length() > 40) {
                        string = string.substring(0, 20);
                    }
                    oks.setTitleUrl(url);
                    oks.setImageUrl(imageUrl);
                    oks.setTitle(title);
                    oks.setUrl(url);
                    oks.setSiteUrl(url);
                }
                // In the marker case every channel receives the invitation line; QQ receives it
                // only after the cut.
                oks.setText(string);
            } else {
                if ("QQ".equals(platform)) {
                    String mConten = content;
                    if (content.length() > 40) {
                        mConten = content.substring(0, 20);
                    }

                    oks.setTitleUrl(url);
                    oks.setImageUrl(imageUrl);
                    oks.setTitle(title);
                    oks.setUrl(url);
                    oks.setText(mConten);
                    oks.setSiteUrl(url);

                } else if ("Facebook".equals(platform)) {
                    oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                        @Override
                        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                            if ("Facebook".equals(platform.getName())) {
                                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                                paramsToShare.setUrl(url);
                            }
                        }
                    });
                } else {
                    // Other channels receive the text with the link on the next line.
                    oks.setText(content + "\n" + url);
                }
            }
        } else {
            // The checks below are independent, but each compares the same platform string, so one
            // block applies.
            if ("QZone".equals(platform)) {
                oks.setTitle(title);
                oks.setSite(title);
                oks.setTitleUrl(url);
                String mConten = content;
                // QZone text over 20 characters is cut to 20, so 25 characters become 20.
                if (content.length() > 20) {
                    mConten = content.substring(0, 20);
                }
                oks.setText(mConten);
                oks.setImageUrl(imageUrl);
                oks.setSiteUrl(url);
            }
            // QQ gets title, text, image and link here, and its text is not shortened, unlike in
            // the invitation branch.
            if ("QQ".equals(platform)) {
                if (!shareType.equals(Constants.FeedType.invitation.name())) {
                    oks.setTitleUrl(url);
                }
                oks.setUrl(url);
                oks.setSiteUrl(url);
                oks.setImageUrl(imageUrl);
                oks.setTitle(title);
                oks.setText(content);
            }
            // Weibo receives the image address as both URL and path, and languageshowlike text
            // leaves out the link.
            if ("SinaWeibo".equals(platform)) {
                oks.setUrl(url);
                oks.setImageUrl(imageUrl);
                oks.setImagePath(imageUrl);
                if (!shareType.equals(Constants.FeedType.languageshowlike.name())) {
                    oks.setText(content + "\n" + url);
                } else {
                    oks.setText(content);
                }
                oks.setSiteUrl(url);
                oks.setTitleUrl(url);
            }
            if ("Wechat".equals(platform) || "WechatMoments".equals(platform)) {

                Log.e("_Wechat_____", title + "___" + content + "_____" + url);

                // WeChat fields are set in the customize callback, which receives the library's
                // platform, so one block covers both chat and moments.
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                        Log.e("_Wechat___2__", platform.getName() + "___" + content + "_____" + url + "______" + imageUrl);
                        if ("Wechat".equals(platform.getName())) {  //微信聊天
                            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                            paramsToShare.setTitle(title);
                            paramsToShare.setImageUrl(imageUrl);
                            paramsToShare.setText(content);
                            paramsToShare.setUrl(url);

                        } else if ("WechatMoments".equals(platform.getName())) { //微信朋友圈
                            // For moments, languageshowlike uses the text as the title; other
                            // types send title, image and link without text.
                            if (shareType.equals(Constants.FeedType.languageshowlike.name())) {
                                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                                paramsToShare.setTitle(content);
                                paramsToShare.setImageUrl(imageUrl);
                                paramsToShare.setText(content);
                                paramsToShare.setUrl(url);
                            } else {
                                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                                paramsToShare.setTitle(title);
                                paramsToShare.setImageUrl(imageUrl);
                                paramsToShare.setUrl(url);
                            }

                        }
                    }
                });
            }
            // Twitter through this path puts the link after two blank lines.
            if ("Twitter".equals(platform)) {
                oks.setText(content + " \n\n " + url);
                oks.setImageUrl(imageUrl);

            }
            // Facebook here matches the invitation branch: webpage type and link only.
            if ("Facebook".equals(platform)) {
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                        if ("Facebook".equals(platform.getName())) {
                            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                            paramsToShare.setUrl(url);
                        }
                    }
                });
            }
            if ("WhatsApp".equals(platform)) {

                // this.title is the field, so a contest suffix passed in the title parameter is
                // left out; dynamic posts drop the title entirely.
                if (!shareType.equals(Constants.FeedType.dynamic.name())) {
                    oks.setText(this.title + " \n\n " + content + " \n\n " + url);
                } else {
                    oks.setText(content + " \n\n " + url);
                }


                // The image address is given as a file path.
                oks.setImagePath(imageUrl);

            }
            // SMS text is the title alone when tag is "1" or the type is languageshowlike, and
            // title plus link otherwise. Any other tag value behaves like no tag.
            if ("ShortMessage".equals(platform)) {
                if (StringUtil.isUsableString(tag)) {
                    if (tag.equals("1")) {
                        oks.setText(title);
                    } else {
                        if (shareType.equals(Constants.FeedType.languageshowlike.name())) {
                            oks.setText(title);
                        } else {
                            oks.setText(title + " \n\n " + url);
                        }

                    }
                } else {
                    if (shareType.equals(Constants.FeedType.languageshowlike.name())) {
                        oks.setText(title);
                    } else {
                        oks.setText(title + " \n\n " + url);
                    }
                }
                oks.setImageUrl(imageUrl);
                oks.setImagePath(imageUrl);

            }
            // Email follows the same text rules as SMS but sets no image.
            if ("Email".equals(platform)) {
                if (StringUtil.isUsableString(tag)) {
                    if (tag.equals("1")) {
                        oks.setText(title);
                    } else {
                        if (shareType.equals(Constants.FeedType.languageshowlike.name())) {
                            oks.setText(title);
                        } else {
                            oks.setText(title + " \n\n " + url);
                        }

                    }
                } else {
                    if (shareType.equals(Constants.FeedType.languageshowlike.name())) {
                        oks.setText(title);
                    } else {
                        oks.setText(title + " \n\n " + url);
                    }
                }
                Log.e("___Email_________", content + "______" + imageUrl + "___" + url);

            }
        }
        // Targets the chosen channel directly; every field above must already be set before show.
        oks.setPlatform(platform);
        oks.show(ShareActivity.this);
    }

    // Opens the invite screen for the share type when an input type was passed;
    // returns whether the channel list should be opened instead
    private boolean startInviteIfNeeded() {
        boolean openChannels = true;
        try {
            // Any usable inputtype extra means an invite flow, so the channel picker is skipped.
            if (StringUtil.isUsableString(getIntent().getStringExtra("inputtype"))) {
                openChannels = false;
                // Types qa, fmr, article and traslation each open their invite screen with the
                // share id; other types open nothing.
                if (shareType.equals(Constants.FeedType.qa.name())) {
                    startActivity(new Intent(ShareActivity.this, InvitedanswerActivity.class).putExtra("id", shareId));
                } else if (shareType.equals(Constants.FeedType.fmr.name())) {
                    startActivity(new Intent(this, InvitereadmeActivity.class).putExtra("id", shareId));
                } else if (shareType.equals(Constants.FeedType.article.name())) {
                    startActivity(new Intent(this, InvitefriendsActivity.class).putExtra("id", shareId));
                } else if (shareType.equals(Constants.FeedType.traslation.name())) {
                    startActivity(new Intent(this, InvitationTandlationActivity.class).putExtra("id", shareId));

                }

                // This screen closes whenever inputtype is present, even if no invite screen was
                // started.
                finish();
            }
        } catch (NullPointerException ex) {

        }
        return openChannels;
    }


}
