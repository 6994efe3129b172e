/*
 * Opens a share action for a feed item. An image URL is built from the stored path when it is long
 * enough, then the item's dynamictype picks which fields become the title and text and which feed
 * type name is sent; each branch uses the adapter's image share when a usable URL exists and its
 * plain share otherwise.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;

import java.util.HashMap;

final  class ShareClickListener implements View.OnClickListener {
    /**
     * Raw stored path; it is only converted to a URL inside onClick.
     */
    final String imagePath;
    final HashMap item;
    final DynamicAdapter3 adapter;

    ShareClickListener(DynamicAdapter3 newdynamicAdpter, HashMap item, String imagePath) {
        this.adapter = newdynamicAdpter;
        this.item = item;
        this.imagePath = imagePath;
    }

    @Override
    public final void onClick(View view) {
        DynamicAdapter3 newdynamicAdpter=this.adapter;
        HashMap item=this.item;
        String imagePath=this.imagePath;

        // dynamictype is compared case-sensitively; a value outside the six branches below leads
        // to no share at all.
        final String dynamictype = item.get("dynamictype").toString();
        String images = "";
        // Paths of three characters or fewer are never turned into a URL, so images keeps its
        // initial value; a null path makes length() throw.
        if (imagePath.length() > 3) images = MediaFiles.buildImageUrl(imagePath);

        if (dynamictype.equals("ARTICLECORRECTION")) {
            if (CommonUtils.isUsableString(images)) {
                newdynamicAdpter.openShareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), images, Constants.FeedType.article.name());
            } else {
                newdynamicAdpter.openShare(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), Constants.FeedType.article.name());
            }
        } else if (dynamictype.equals("DYNAMIC")) {
            if (CommonUtils.isUsableString(images)) {
                // DYNAMIC items pass an empty title and take their text from "text"; FOLLOWMEREAD
                // also uses "text", while the other types use "content".
                newdynamicAdpter.openShareWithImage(item.get("id").toString(), "", item.get("text").toString(), images, Constants.FeedType.dynamic.name());
            } else {
                newdynamicAdpter.openShare(item.get("id").toString(), "", item.get("text").toString(), Constants.FeedType.dynamic.name());
            }
        } else if (dynamictype.equals("TRANSLATION")) {
            if (CommonUtils.isUsableString(images)) {
                // name() sends the enum constant's own spelling, e.g. traslation for TRANSLATION
                // items.
                newdynamicAdpter.openShareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), images, Constants.FeedType.traslation.name());
            } else {
                newdynamicAdpter.openShare(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), Constants.FeedType.traslation.name());
            }

        } else if (dynamictype.equals("FOLLOWMEREAD")) {
            if (CommonUtils.isUsableString(images)) {
                newdynamicAdpter.openShareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("text").toString(), images, Constants.FeedType.fmr.name());
            } else {
                newdynamicAdpter.openShare(item.get("id").toString(), item.get("subject").toString(), item.get("text").toString(), Constants.FeedType.fmr.name());
            }
        } else if (dynamictype.equals("QA")) {
            if (CommonUtils.isUsableString(images)) {
                newdynamicAdpter.openShareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), images, Constants.FeedType.qa.name());
            } else {
                newdynamicAdpter.openShare(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), Constants.FeedType.qa.name());
            }
        } else if (dynamictype.equals("TEACHING_VIDEO")) {
            // The result of this check is discarded, so this branch always calls
            // openShareWithImage, even when no URL was built.
            CommonUtils.isUsableString(images);
            // Teaching videos are shared with the raw image path
            newdynamicAdpter.openShareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), imagePath, Constants.FeedType.teachingVideo.name());
        }
    }
}
