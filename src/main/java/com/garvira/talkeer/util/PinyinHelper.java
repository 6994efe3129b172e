package com.garvira.talkeer.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese characters in pinyin, so names can be sorted and indexed by their first letter.
 */
public final class PinyinHelper {
   private static PinyinHelper instance;
   private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

   private PinyinHelper() {
      format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
      format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
      format.setVCharType(HanyuPinyinVCharType.WITH_V);
   }

   public static synchronized PinyinHelper getInstance() {
      if(instance == null) {
         instance = new PinyinHelper();
      }
      return instance;
   }

   /**
    * Each Chinese character becomes its first reading, for example "张三" gives "zhangsan". Any
    * other character is kept as it is. Null gives "".
    */
   public String toPinyin(String text) {
      StringBuilder result = new StringBuilder();
      if(text == null) {
         return "";
      }
      for(int i = 0; i < text.length(); i++) {
         char c = text.charAt(i);
         String[] readings = null;
         try {
            readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
         } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
         }
         if(readings != null && readings.length > 0) {
            result.append(readings[0]);
         } else {
            result.append(c);
         }
      }
      return result.toString();
   }

   public String getPinyin(String text) {
      return toPinyin(text);
   }
}
