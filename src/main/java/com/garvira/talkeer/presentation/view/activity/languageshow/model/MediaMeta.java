/*
 * Plain holder for a media item's title and a list of tag strings.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.model;

import java.util.List;

public final class MediaMeta {
    public String title;
    public List<String> tags;
}
