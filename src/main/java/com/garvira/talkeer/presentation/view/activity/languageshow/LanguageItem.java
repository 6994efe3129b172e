package com.garvira.talkeer.presentation.view.activity.languageshow;

/**
 * One local video found in the MediaStore: its file path, its thumbnail path (null when the video
 * has no thumbnail row) and its length in milliseconds.
 */
public final class LanguageItem {
    public String thumbnailPath;
    public String videoPath;
    public int duration;
}
