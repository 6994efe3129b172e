/*
 * Click listener that shares one feed item through the adapter, choosing the feed type and the
 * text fields to send from the item's dynamictype. An image URL is built from the stored path
 * first. If CommonUtils.isUsableString accepts that URL, the adapter's shareWithImage is used;
 * otherwise share is used. A type that matches nothing shares nothing.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;

import java.util.HashMap;

final class DynamicAdapterShareClick implements android.view.View.OnClickListener {
    final DynamicAdapter dynamicAdapter;
    final HashMap item;
    final String imagePath;

    DynamicAdapterShareClick(final DynamicAdapter dynamicAdapter1, final HashMap dynamicDataMap, final String imagePath1) {
        dynamicAdapter = dynamicAdapter1;
        item = dynamicDataMap;
        imagePath = imagePath1;
    }

    @Override
    public final void onClick(final View v) {
        final String type = item.get("dynamictype").toString();
        String buildImageUrl = "";
        // Only paths longer than three characters become a URL: "a.jpg" (5) is built, while "abc"
        // leaves the URL empty. A null path throws here.
        if (imagePath.length() > 3) {
            Integer.valueOf(250);
            Integer.valueOf(250);
            Integer.valueOf(98);
            buildImageUrl = MediaFiles.buildImageUrl(imagePath);
        }
        // Articles, translations and questions send subject and content, and their calls differ
        // only in the feed type name.
        if (type.equals("ARTICLECORRECTION")) {
            if (CommonUtils.isUsableString(buildImageUrl)) {
                // Every item key read on the chosen branch must exist, or toString throws before
                // anything is shared.
                dynamicAdapter.shareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), buildImageUrl, Constants.FeedType.article.name());
                return;
            }
            dynamicAdapter.share(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), Constants.FeedType.article.name());
            return;
        } else if (type.equals("DYNAMIC")) {
            if (CommonUtils.isUsableString(buildImageUrl)) {
                // Dynamic posts send an empty string in place of a subject and use the text field
                // as the body.
                dynamicAdapter.shareWithImage(item.get("id").toString(), "", item.get("text").toString(), buildImageUrl, Constants.FeedType.dynamic.name());
                return;
            }
            dynamicAdapter.share(item.get("id").toString(), "", item.get("text").toString(), Constants.FeedType.dynamic.name());
            return;
        } else if (type.equals("TRANSLATION")) {
            if (CommonUtils.isUsableString(buildImageUrl)) {
                dynamicAdapter.shareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), buildImageUrl, Constants.FeedType.traslation.name());
                return;
            }
            dynamicAdapter.share(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), Constants.FeedType.traslation.name());
            return;
        } else if (type.equals("FOLLOWMEREAD")) {
            if (CommonUtils.isUsableString(buildImageUrl)) {
                // Follow-me-read items send subject together with the text field instead of
                // content.
                dynamicAdapter.shareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("text").toString(), buildImageUrl, Constants.FeedType.fmr.name());
                return;
            }
            dynamicAdapter.share(item.get("id").toString(), item.get("subject").toString(), item.get("text").toString(), Constants.FeedType.fmr.name());
            return;
        } else if (type.equals("QA")) {
            if (CommonUtils.isUsableString(buildImageUrl)) {
                dynamicAdapter.shareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), buildImageUrl, Constants.FeedType.qa.name());
                return;
            }
            dynamicAdapter.share(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), Constants.FeedType.qa.name());
            return;
        }
        if (type.equals("TEACHING_VIDEO")) {
            CommonUtils.isUsableString(buildImageUrl);
            // Teaching videos always go through shareWithImage, with the stored imagePath passed
            // as given.
            dynamicAdapter.shareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), imagePath, Constants.FeedType.teachingVideo.name());
        }
    }
}
