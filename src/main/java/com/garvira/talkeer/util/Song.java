/*
 * Plain data holder for one audio track: file name and url, title, duration, singer, album, year,
 * type and size. Its public fields are set directly, and toString prints them all.
 */
package com.garvira.talkeer.util;

public final class Song {
   public String fileName;
   public String fileUrl;
   public String title;
   public int duration;
   public String singer;
   public String album;
   public String year;
   public String type;
   public String size;

   @Override
   public final String toString() {
      return "Song [fileName=" + this.fileName + ", title=" + this.title + ", duration="
             + this.duration + ", singer=" + this.singer + ", album=" + this.album + ", year="
             + this.year + ", type=" + this.type + ", size=" + this.size + ", fileUrl="
             + this.fileUrl + "]";
   }

}
