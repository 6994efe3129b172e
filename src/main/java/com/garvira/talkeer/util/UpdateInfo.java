package com.garvira.talkeer.util;

/**
 * The server's version answer: version is the oldest release still allowed, newestVersion the
 * latest one and url where to download it.
 */
public final class UpdateInfo {
   public String version;
   public String newestVersion;
   public String url;
}
