package com.garvira.talkeer.im.voice;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.garvira.framework.ui.activity.BaseActivity;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.adapter.MessageAdapter;
import com.garvira.talkeer.presentation.chat.detail.ChatConversationPresenter;
import com.garvira.talkeer.util.CommonUtils;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;

/**
 * Picture message. The bubble shows the thumbnail; a tap opens the pictures of the open chat at
 * this one.
 */
public final class FileMessage extends ChatMessage {

    public FileMessage(TIMMessage timMessage) {
        message = timMessage;
    }

    /**
     * An outgoing picture from a local file.
     */
    public FileMessage(String path) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        message.addElement(elem);
    }

    private String urlOf(TIMImageType type) {
        for (TIMImage image : ((TIMImageElem) message.getElement(0)).getImageList()) {
            if (image.getType() == type) {
                return image.getUrl();
            }
        }
        return "";
    }

    @Override
    public void bindView(MessageAdapter.ChatViewHolder holder, final Context context) {
        bindCommon(holder);
        ImageView imageView = new ImageView(context);
        int size = CommonUtils.dpToPx(120);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(urlOf(TIMImageType.Thumb)).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof BaseActivity) {
                    ArrayList<String> urls = new ArrayList<>(ChatConversationPresenter.imageUrls);
                    ((BaseActivity) context).previewImages(urls, urls.indexOf(urlOf(TIMImageType.Original)));
                }
            }
        });
        getContentLayout(holder).addView(imageView);
        bindFooter(holder);
    }

    @Override
    public String getSummary() {
        return Application.getInstance2().getString(R.string.unsdsdssdfold);
    }

    @Override
    public SpannableStringBuilder buildSummary(float textSize) {
        return new SpannableStringBuilder(getSummary());
    }
}
