package com.garvira.talkeer.util;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;

import org.json.JSONObject;

public final class Utils {
   /**
    * Asks the server to translate text and waits for the answer, so it must not run on the UI
    * thread. Gives "" when the translation failed.
    */
   public static String TransLed(String text) {
      try {
         Result result = SingletonCache.getInstance(MemberInteractor.class).translateText(text);
         if(result.success && result.data != null) {
            return result.data.toString();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return "";
   }

   /**
    * The member's latest activity that came with an item, or null when it has none.
    */
   public static JSONObject getMemberLatestAct(JSONObject item) {
      return item.optJSONObject("memberLatestAct");
   }
}
