/*
 * Turns Date objects, date strings and epoch-millisecond strings into display text, taking
 * localized words from AppContext.context resources and the "language" entry of PrefStore. The
 * countdown formatters subtract the current clock from a target instant and split the gap into
 * days, hours, minutes, seconds and milliseconds by integer division before choosing which parts
 * to print. getDayLabels builds its labels from the strings of getNextFiveDates.
 * getNextFiveDayStartMillis turns its day strings into midnight timestamps through parseToMillis.
 * Formatters are created inside each method per call; TIMESTAMP_FORMAT is the one shared static
 * instance.
 */
package com.garvira.framework.util;

import android.annotation.SuppressLint;
import android.util.Log;

import com.garvira.framework.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Silences the lint warning about SimpleDateFormat without an explicit locale, so these patterns
 * follow the device default locale except the English branch of formatWeekRange.
 */
@SuppressLint("SimpleDateFormat")
public final class DateUtil {

	/**
	 * Four-digit year, then two digits each for month, day, 24-hour hour, minute and second, with
	 * no separators; the field is not final.
	 */
	public static String TIMESTAMP_PATTERN = "yyyyMMddHHmmss";

	/**
	 * Built once when the class initializes, so assigning TIMESTAMP_PATTERN later does not change
	 * this formatter.
	 */
	public static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat(
			DateUtil.TIMESTAMP_PATTERN);

	/**
	 * 格式化为月日时分
	 */
	public static String formatShortDateTime(Date date) {
		// Zero-padded month and day with 24-hour time and no year, in the default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		return dateFormat.format(date);
	}

	/**
	 * Takes the "yyyy-M-dd HH:mm:ss" text of StringUtil.formatFullDateTime. Text in another form
	 * is returned as it is.
	 */
	public static String formatShortDateTime(String dateTime) {
		try {
			// An unparseable string lands in the catch and comes back unchanged.
			return formatShortDateTime(new SimpleDateFormat("yyyy-M-dd HH:mm:ss").parse(dateTime));
		} catch (ParseException e) {
			return dateTime;
		}
	}

	public static String formatTime(Date date) {
		// Gives the same month-day hour:minute text as formatShortDateTime(Date).
		return formatShortDateTime(date);
	}

	public static boolean isOlderThanOneHour(Date test) {
		Date now = new Date();
		long millisecondsBetween = now.getTime() - test.getTime();
		// The gap must be strictly over 3,600,000 ms; a date in the future gives a negative gap
		// and false.
		return millisecondsBetween > 3600L * 1000L;
	}

	public static String formatDate(Date date, String format) {
		// A null date returns null before the pattern is used.
		if (date == null)
			return null;
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	public static List<String> getDayLabels() {
		List<String> list = new ArrayList<String>();

		String label = "";
		// Five "yyyy-M-dd" strings; index 0 is today and index 1 is tomorrow, which get the fixed
		// resource labels below.
		List<String> liststr = DateUtil.getNextFiveDates();
		for (int i = 0; i < liststr.size(); i++) {
			String string = liststr.get(i);
			if (i == 0) {
				label = AppContext.context.getString(R.string.Today);
			} else if (i == 1) {
				label = AppContext.context.getString(
						R.string.Tomorrowss);
			} else {
				// Drops the four-digit year and its dash, e.g. "3-07" splits into month "3" and
				// day "07".
				String substring = string.substring(5, string.length());
				String[] split = substring.split("-");
				String language = PrefStore.getInstance(null).get(
						"language", "").toString();

				// A missing or unusable language and "zh" both get the month/day resource form;
				// any other language gets an English month abbreviation.
				if (StringUtil.isUsableString(language)) {
					if (language.equals("zh")) {
						label = split[0]
								+ AppContext.context.getString(
										R.string.month)
								+ split[1]
								+ AppContext.context.getString(
										R.string.dayr);
					} else if (split[0].equals("1"))

					{
						// The M pattern leaves the month unpadded, so it matches one of these "1"
						// to "12" strings, while the day keeps its zero, as in "Jan 05".
						label = "Jan " + split[1];
					} else if (split[0].equals("2"))

					{
						label = "Feb " + split[1];
					} else if (split[0].equals("3"))

					{
						label = "Mar " + split[1];
					} else if (split[0].equals("4"))

					{
						label = "Apr " + split[1];
					} else if (split[0].equals("5"))

					{
						label = "May " + split[1];
					} else if (split[0].equals("6"))

					{
						label = "Jun " + split[1];
					} else if (split[0].equals("7"))

					{
						label = "Jul " + split[1];
					} else if (split[0].equals("8"))

					{
						label = "Aug " + split[1];
					} else if (split[0].equals("9"))

					{
						label = "Sep " + split[1];
					} else if (split[0].equals("10"))

					{
						label = "Oct " + split[1];
					} else if (split[0].equals("11"))

					{
						label = "Nov " + split[1];
					} else if (split[0].equals("12"))

					{
						label = "Dec " + split[1];
					}

				} else {
					label = split[0]
							+ AppContext.context.getString(
									R.string.month)
							+ split[1]
							+ AppContext.context.getString(
									R.string.dayr);
				}

			}
			// Logs each label at error level before adding it.
			Log.e("____log_____", label);
			list.add(label);

		}
		return list;
	}

	/**
	 * Expects the "yyyy-M-dd HH:mm:ss" form, as in the String overload of formatShortDateTime, and
	 * prints the time left until that instant as days, hours and minutes.
	 */
	public static String formatTimeUntilDate(String dateTime) {
		String result = "";

		long diff = 0;
		Date now = new Date();

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-M-dd HH:mm:ss");
		Date date = null;
		try {

			date = dateFormat.parse(dateTime);

			diff = date.getTime() - now.getTime(); // Time difference in
													// milliseconds
		} catch (ParseException e) {

			// On a parse failure diff stays 0, every part is 0 and the result is an empty string.
			e.printStackTrace();
		}
		Log.e("______formatTime_______", (date == null ? null : date.getTime()) + "______" + diff
				+ "_____" + now.getTime());
		Integer msPerSecond = 1000;
		Integer msPerMinute = 60 * msPerSecond;
		Integer msPerHour = 60 * msPerMinute;
		Integer msPerDay = 24 * msPerHour;

		// Example: a gap of 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
		Long days = diff / msPerDay;
		Long hours = (diff - days * msPerDay) / msPerHour;
		Long minutes = (diff - days * msPerDay - hours * msPerHour)
				/ msPerMinute;
		Long seconds = (diff - days * msPerDay - hours * msPerHour - minutes
				* msPerMinute)
				/ msPerSecond;

		Long millis = (diff - days * msPerDay - hours * msPerHour - minutes
				* msPerMinute - seconds * msPerSecond);

		StringBuffer strBuffer = new StringBuffer();

		// Each part is printed only when positive; Java division truncates toward zero, so a past
		// instant yields no parts and an empty string.
		if (days > 0) {
			strBuffer.append(days + " "
					+ AppContext.context
							.getString(R.string.dayss) + " ");
		}

		if (hours > 0) {
			strBuffer.append(hours
					+ " "
					+ AppContext.context.getString(R.string.houes)
					+ " ");

		}

		if (minutes > 0) {
			// Minutes are appended last and get no trailing space.
			strBuffer.append(minutes + " "
					+ AppContext.context.getString(R.string.points));

		}

		result = strBuffer.toString();

		return result;

	}

	/**
	 * Takes an epoch-millisecond string, so non-numeric text throws NumberFormatException; days,
	 * hours and minutes are split and printed as in formatTimeUntilDate.
	 */
	public static String formatDurationHoursMinutes(String dateTime) {
		String result = "";

		long diff = 0;
		Date now = new Date();

		long end = Long.parseLong(dateTime);
		diff = end - now.getTime(); // Time difference in milliseconds

		Integer msPerSecond = 1000;
		Integer msPerMinute = 60 * msPerSecond;
		Integer msPerHour = 60 * msPerMinute;
		Integer msPerDay = 24 * msPerHour;

		Long days = diff / msPerDay;
		Long hours = (diff - days * msPerDay) / msPerHour;
		Long minutes = (diff - days * msPerDay - hours * msPerHour)
				/ msPerMinute;
		Long seconds = (diff - days * msPerDay - hours * msPerHour - minutes
				* msPerMinute)
				/ msPerSecond;

		Long millis = (diff - days * msPerDay - hours * msPerHour - minutes
				* msPerMinute - seconds * msPerSecond);

		StringBuffer strBuffer = new StringBuffer();

		if (days > 0) {
			strBuffer.append(days + " "
					+ AppContext.context
							.getString(R.string.dayss) + " ");
		}

		if (hours > 0) {
			strBuffer.append(hours
					+ " "
					+ AppContext.context.getString(R.string.houes)
					+ " ");

		}

		if (minutes > 0) {
			strBuffer.append(minutes + " "
					+ AppContext.context.getString(R.string.points));

		}

		result = strBuffer.toString();

		return result;

	}

	/**
	 * Takes an epoch-millisecond string and chooses singular or plural resource words: with whole
	 * days it prints days and hours, otherwise hours and minutes, or only minutes.
	 */
	public static String formatDurationPlural(String dateTime) {
		String result = "";

		long diff = 0;
		Date now = new Date();

		long end = Long.parseLong(dateTime);
		diff = end - now.getTime(); // Time difference in milliseconds

		Integer msPerSecond = 1000;
		Integer msPerMinute = 60 * msPerSecond;
		Integer msPerHour = 60 * msPerMinute;
		Integer msPerDay = 24 * msPerHour;

		Long days = diff / msPerDay;
		Long hours = (diff - days * msPerDay) / msPerHour;
		Long minutes = (diff - days * msPerDay - hours * msPerHour)
				/ msPerMinute;
		Long seconds = (diff - days * msPerDay - hours * msPerHour - minutes
				* msPerMinute)
				/ msPerSecond;

		Long millis = (diff - days * msPerDay - hours * msPerHour - minutes
				* msPerMinute - seconds * msPerSecond);

		StringBuffer strBuffer = new StringBuffer();

		if (days > 0) {
			// A count of exactly 1 takes the singular string, any other count the plural one.
			if (days == 1) {
				strBuffer.append(days
						+ " "
						+ AppContext.context.getString(
								R.string.daysss) + " ");

				// When days are positive the hours are appended even at 0, using the plural word,
				// and minutes are left out.
				if (hours == 1) {

					strBuffer.append(hours
							+ " "
							+ AppContext.context.getString(
									R.string.houess) + " ");
				} else {
					strBuffer.append(hours
							+ " "
							+ AppContext.context.getString(
									R.string.houesss) + " ");
				}

			} else {
				strBuffer.append(days
						+ " "
						+ AppContext.context.getString(
								R.string.dayssss) + " ");

				if (hours == 1) {

					strBuffer.append(hours
							+ " "
							+ AppContext.context.getString(
									R.string.houess) + " ");
				} else {
					strBuffer.append(hours
							+ " "
							+ AppContext.context.getString(
									R.string.houesss) + " ");
				}

			}

		} else {
			// With no whole day left, hours lead and minutes follow only when positive.
			if (hours > 0) {
				if (hours == 1) {

					strBuffer.append(hours
							+ " "
							+ AppContext.context.getString(
									R.string.houess) + " ");
					if (minutes > 0) {
						if (minutes == 1) {

							strBuffer
									.append(minutes
											+ " "
											+ AppContext.context
													.getString(R.string.min));
						} else {
							strBuffer
									.append(minutes
											+ " "
											+ AppContext.context
													.getString(R.string.mins));
						}

					}
				} else {
					strBuffer.append(hours
							+ " "
							+ AppContext.context.getString(
									R.string.houesss) + " ");
					if (minutes > 0) {
						if (minutes == 1) {

							strBuffer
									.append(minutes
											+ " "
											+ AppContext.context
													.getString(R.string.min));
						} else {
							strBuffer
									.append(minutes
											+ " "
											+ AppContext.context
													.getString(R.string.mins));
						}

					}
				}

			} else {
				// Under one hour only minutes are printed, so under one minute or a past instant
				// gives an empty string.
				if (minutes > 0) {
					if (minutes == 1) {

						strBuffer.append(minutes
								+ " "
								+ AppContext.context.getString(
										R.string.min));
					} else {
						strBuffer.append(minutes
								+ " "
								+ AppContext.context.getString(
										R.string.mins));
					}

				}
			}

		}

		result = strBuffer.toString();

		return result;

	}

	/**
	 * Takes an epoch-millisecond string and returns a hh:mm:ss:SSS countdown, or an empty string
	 * once the instant is reached.
	 */
	public static String formatCountdownClock(String dateTime) {
		long diff = 0;

		Date now = new Date();

		long end = Long.parseLong(dateTime);

		diff = end - now.getTime(); // Time difference in milliseconds

		StringBuffer strBuffer = new StringBuffer();

		if (diff > 0) {
			Integer msPerSecond = 1000;
			Integer msPerMinute = 60 * msPerSecond;
			Integer msPerHour = 60 * msPerMinute;
			Integer msPerDay = 24 * msPerHour;

			Long days = diff / msPerDay;
			// Hours are what is left after whole days, so a gap of 25 hours shows "01".
			Long hours = (diff - days * msPerDay) / msPerHour;
			Long minutes = (diff - days * msPerDay - hours * msPerHour)
					/ msPerMinute;
			Long seconds = (diff - days * msPerDay - hours * msPerHour - minutes
					* msPerMinute)
					/ msPerSecond;

			Long millis = (diff - days * msPerDay - hours * msPerHour - minutes
					* msPerMinute - seconds * msPerSecond);

			if (hours > 0) {
				// Values above 9 are printed as they are; smaller ones get a leading zero, and 0
				// prints "00".
				if (hours > 9) {
					strBuffer.append(hours + ":");
				} else {
					strBuffer.append("0" + hours + ":");
				}

			} else {
				strBuffer.append("00" + ":");
			}

			if (minutes > 0) {
				if (minutes > 9) {
					strBuffer.append(minutes + ":");
				} else {
					strBuffer.append("0" + minutes + ":");
				}

			} else {
				strBuffer.append("00" + ":");
			}
			if (seconds > 0) {
				if (seconds > 9) {
					strBuffer.append(seconds + ":");
				} else {
					strBuffer.append("0" + seconds + ":");
				}

			} else {
				strBuffer.append("00" + ":");
			}
			if (millis > 0) {
				// Milliseconds pad to three digits, e.g. 3,723,045 ms reads "01:02:03:045".
				if (millis >= 100) {
					strBuffer.append(String.valueOf(millis));
				} else if (millis > 9 && millis < 100) {
					strBuffer.append("0".concat(String.valueOf(millis)));
				} else {
					strBuffer.append("00".concat(String.valueOf(millis)));
				}

			} else {
				strBuffer.append("000");
			}

		}

		return strBuffer.toString();

	}

	/**
	 * Today then the next four days; Calendar.add rolls over month and year ends.
	 */
	public static List<String> getNextFiveDates() {
		List<String> list = new ArrayList<String>();
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd");
		list.add(sdf.format(calendar.getTime()));

		for (int i = 0; i < 4; i++) {
			calendar.add(Calendar.DATE, 1);
			list.add(sdf.format(calendar.getTime()));
		}

		return list;

	}

	/**
	 * Today plus five following days, so up to six midnight timestamps as strings in local time.
	 */
	public static List<String> getNextFiveDayStartMillis() {
		List date = new ArrayList();
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd");
		date.add(sdf.format(calendar.getTime()));

		for (int i = 0; i < 5; i++) {
			calendar.add(Calendar.DATE, 1);
			date.add(sdf.format(calendar.getTime()));
		}

		List millis = new ArrayList();
		calendar = Calendar.getInstance();
		sdf = new SimpleDateFormat("yyyy-M-dd");

		// Today's midnight comes from a fresh calendar, so the loop below starts at index 1 and
		// skips the first entry of date.
		String dateStr = sdf.format(calendar.getTime()) + " 00:00:00";

		try {
			String t = parseToMillis(dateStr);

			millis.add("" + t);

		} catch (ParseException e) {

			e.printStackTrace();
		}

		for (int i = 1; i < date.size(); i++) {
			try {

				String d = (String) date.get(i);
				d = d + " 00:00:00";
				String t = parseToMillis(d);
				millis.add(t);

			} catch (ParseException e) {

				// A failed parse is only printed, and that day is missing from the result.
				e.printStackTrace();
			}

		}
		return millis;

	}

	/**
	 * Reads the text in the default time zone; the format and length-insensitive numeric parsing
	 * let "yyyy-M-dd" month text pass.
	 */
	public static String parseToMillis(String d_s) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return String.valueOf(sdf.parse(d_s).getTime());

	}

	/**
	 * Range label from the given number of days before this week's Monday
	 * up to that Monday; the month is left out of the end when both match.
	 */
	public static String formatWeekRange(int days) {
		// Language decides both the pattern and which separator splits month from day.
		String language = PrefStore.getInstance(null).get("language", "")
				.toString();
		String range;
		if (!StringUtil.isUsableString(language) || language.equals("zh")) {
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("M\u6708dd\u65e5");
			// Moves to Monday of the calendar's current week, which depends on the default
			// locale's first day of week.
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			String end = sdf.format(calendar.getTime());
			// The start is the given number of days before that Monday; a negative count moves it
			// after Monday.
			calendar.add(Calendar.DATE, -days);
			String start = new SimpleDateFormat("M\u6708dd\u65e5")
					.format(calendar.getTime());
			String startMonth = start.substring(0, start.indexOf("\u6708"));
			// The month is the text before the separator character; when both months match, the
			// end keeps only its day.
			range = end.substring(0, end.indexOf("\u6708")).equals(startMonth)
					? start + "~"
							+ end.substring(start.indexOf("\u6708") + 1,
									start.length())
					: start + "~" + end;
		} else {
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("MMM dd", Locale.US);
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			String end = sdf.format(calendar.getTime());
			calendar.add(Calendar.DATE, -days);
			String start = new SimpleDateFormat("MMM dd", Locale.US)
					.format(calendar.getTime());
			String startMonth = start.substring(0, start.indexOf(" "));
			// Example: with days 6 and both ends in March, start "Mar 04" and end "Mar 10" give
			// "Mar 04~10".
			range = end.substring(0, end.indexOf(" ")).equals(startMonth)
					? start + "~"
							+ end.substring(start.indexOf(" ") + 1,
									start.length())
					: start + "~" + end;
		}
		return range;
	}
}
