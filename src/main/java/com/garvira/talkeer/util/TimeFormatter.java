/*
 * Turns times into display text. formatTimestamp takes seconds and chooses time only, "yesterday"
 * plus time, a date in this year, or a full date, by comparing with midnight boundaries.
 * formatRelativeTime takes milliseconds and gives hours ago, minutes ago, "now" or the full
 * date-time. The rest convert between "yyyy-MM-dd" strings and millisecond strings. Words come
 * from string resources, and SimpleDateFormat uses the default time zone. Constants.debug switches
 * formatTimestamp to patterns built from the year, month and day resource words.
 */
package com.garvira.talkeer.util;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeFormatter {
   /**
    * Gives that date's midnight in milliseconds, as a string. An unparsable string falls back to
    * the current time.
    */
   public static String parseDateToMillis(String dateStr) {
      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
      Date date = new Date();

      try {
         date = df.parse(dateStr);
      } catch (ParseException e) {
         e.printStackTrace();
      }

      return "" + date.getTime();
   }

   public static String formatTimestamp(long timestamp) {
      if(timestamp == 0L) {
         return "";
      } else {
         Calendar now = Calendar.getInstance();
         String str = null;
         // Seconds are scaled to milliseconds before they are compared with calendar midnights.
         now.setTimeInMillis(timestamp * 1000L);
         Date date = now.getTime();
         Calendar cal = Calendar.getInstance();
         // cal becomes today's midnight. Any later time, including a future one, shows only "HH:mm".
         cal.set(Calendar.HOUR_OF_DAY, 0);
         cal.set(Calendar.MINUTE, 0);
         cal.set(Calendar.SECOND, 0);
         cal.set(Calendar.MILLISECOND, 0);
         if(cal.before(now)) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
            return sdf1.format(date);
         } else {
            // cal is now yesterday's midnight, so this branch covers times from yesterday.
            cal.add(Calendar.DAY_OF_MONTH, -1);
            if(cal.before(now)) {
               SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
               str = Application.getInstance2().getResources().getString(R.string.time_yesterday)
                       + " " + sdf1.format(date);
               return str;
            } else {
               // cal is now January 1 of yesterday's year, so this branch covers earlier times in
               // that year.
               cal.set(Calendar.DAY_OF_MONTH, 1);
               cal.set(Calendar.MONTH, Calendar.JANUARY);
               if(cal.before(now)) {
                  String[] ss;
                  if(Constants.debug) {
                     SimpleDateFormat sdf1 = new SimpleDateFormat("M"
                           + Application.getInstance2().getResources().getString(R.string.time_month)
                           + "d" + Application.getInstance2().getResources().getString(R.string.time_day)
                           + " HH:mm");
                     return sdf1.format(date);
                  } else {
                     // M has no leading zero, so the month piece matches the keys of
                     // toMonthAbbrev. The pieces are rebuilt as the month abbreviation, the
                     // two-digit day, a comma, the year, then the time.
                     SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-M-dd HH:mm");
                     ss = sdf1.format(date).split(" ");
                     String time = ss[1];
                     ss = ss[0].split("-");
                     str = ss[0];
                     return toMonthAbbrev(ss[1]) + " " + ss[2] + ", " + str + " " + time;
                  }
               } else if(Constants.debug) {
                  SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy"
                        + Application.getInstance2().getResources().getString(R.string.time_year)
                        + "MM" + Application.getInstance2().getResources().getString(R.string.time_month)
                        + "dd" + Application.getInstance2().getResources().getString(R.string.time_day)
                        + " HH:mm");
                  return sdf1.format(date);
               } else {
                  // Outside debug, older years use the same text as the this-year case.
                  SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-M-dd HH:mm");
                  String[] ss = sdf1.format(date).split(" ");
                  String time = ss[1];
                  ss = ss[0].split("-");
                  str = ss[0];
                  return toMonthAbbrev(ss[1]) + " " + ss[2] + ", " + str + " " + time;
               }
            }
         }
      }
   }

   /**
    * Only "1" to "12" give an abbreviation. Anything else, such as "01", gives an empty string.
    */
   private static String toMonthAbbrev(String month) {
      String date = "";
      if(month.equals("1")) {
         date = "Jan";
      } else if(month.equals("2")) {
         date = "Feb";
      } else if(month.equals("3")) {
         date = "Mar";
      } else if(month.equals("4")) {
         date = "Apr";
      } else if(month.equals("5")) {
         date = "May";
      } else if(month.equals("6")) {
         date = "Jun";
      } else if(month.equals("7")) {
         date = "Jul";
      } else if(month.equals("8")) {
         date = "Aug";
      } else if(month.equals("9")) {
         date = "Sep";
      } else if(month.equals("10")) {
         date = "Oct";
      } else if(month.equals("11")) {
         date = "Nov";
      } else if(month.equals("12")) {
         date = "Dec";
      }

      return date;
   }

   /**
    * Turns a millisecond string into "yyyy-MM-dd". Text that is not a number makes parseLong throw
    * NumberFormatException.
    */
   public static String formatDateFromMillis(String millis) {
      Date date = new Date(Long.parseLong(millis));
      SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
      return sdf1.format(date);
   }

   /**
    * Same result as formatRelativeTime. A null timestamp throws on unboxing.
    */
   public static String formatDate(Long timestamp) {
      return formatRelativeTime(timestamp);
   }

   public static String formatTime(Long timestamp) {
      return formatRelativeTime(timestamp);
   }

   public static String formatRelativeTime(Long mtimestamp) {
      // Both times are formatted and parsed again at second precision, so milliseconds drop out of
      // the difference.
      SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      String ymdhms = format0.format(new Date(mtimestamp.longValue()));
      Date date = new Date();
      String nowTime = "" + format0.format(date);
      String time = "";
      DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

      try {
         Date end = df.parse(nowTime);
         Date begin = df.parse(ymdhms);
         long diff = end.getTime() - begin.getTime();
         // Example: a diff of 5400000 ms gives day 0, hour 1, min 30 and s 0, so the text is "1"
         // followed by the hour-ago string.
         long day = diff / 86400000L;
         long hour = diff / 3600000L - day * 24L;
         long min = diff / 60000L - day * 24L * 60L - hour * 60L;
         long s = diff / 1000L - day * 24L * 60L * 60L - hour * 60L * 60L - min * 60L;
         // A day or more shows the full date-time. A zero or future difference leaves every count
         // non-positive and returns an empty string.
         if(day >= 1L) {
            time = ymdhms;
         } else if(hour > 0L) {
            time = hour + Application.appContext.getString(R.string.hourago);
         } else if(min > 0L) {
            time = min + Application.appContext.getString(R.string.minago);
         } else if(s > 0L) {
            time = Application.appContext.getString(R.string.now);
         }
      } catch (Exception e) {
         // an unparsable time gives an empty result
      }

      return time;
   }
}
