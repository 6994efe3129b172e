package com.garvira.talkeer.util;

/**
 * The signed-in member's profile as last loaded from the server, kept in memory for the screens
 * that show it.
 */
public final class UserInfo {
   private static UserInfo instance;

   public String id;
   public String nickname;
   public String avatar;
   public String cover;
   public String sex;
   public String age;
   public String birthday;
   public String desc;
   public String atArea;
   public String fromArea;
   public String nativeLang;
   public String nativeLangId;
   public String learnLang;
   public String learnLangId;
   public String video;
   public String audio;
   public String second;

   public static synchronized UserInfo getInstance() {
      if(instance == null) {
         instance = new UserInfo();
      }
      return instance;
   }
}
