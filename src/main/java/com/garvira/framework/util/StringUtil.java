/*
 * Static helpers for an Android app that turn epoch-millisecond times and second counts into
 * display strings, convert between cent strings and decimal amounts, Base64-encode bitmaps and
 * files for URL-encoded transport, and probe the microphone, the camera and the camera count. All
 * methods are stateless except the audio probe, which reads the public static recording fields and
 * rewrites bufferSizeInBytes on each call. Several formatters fetch localized text through
 * AppContext.instance, and one reads the stored "language" value through PrefStore, so those need
 * the app context set up before use. The two money helpers share stripLeadingZeros for their final
 * cleanup.
 */
package com.garvira.framework.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.garvira.framework.R;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	// 音频输入源
	public static int audioSource = MediaRecorder.AudioSource.MIC;
    // 设置音频的采样率
    public static int sampleRateInHz = 44100;
    // 设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    // 音频数据格式:PCM 16位每个样本
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    // 缓冲区字节大小
    public static int bufferSizeInBytes = 0;
    /**
     * Turns a whole-second count into a zero-padded clock string and adds an hours field only when
     * at least one hour is present: "3725" gives "01:02:05" and "125" gives "02:05". Hours are not
     * wrapped, so 100 hours print as "100:". A non-numeric argument throws NumberFormatException.
     */
    public static String formatDuration(String seconds) {
    	   int  time=Integer.parseInt(seconds);
		  StringBuffer sb = new StringBuffer();  
		  int hour = time /3600;
		  System.out.println(hour);
	      if(hour > 0) {  
		     sb.append(( hour < 10? "0" + hour: hour) + ":");  
		  }  
	      int minute = time % 3600 /60;  
	      sb.append((minute< 10? "0" + minute: minute) + ":");  
	      System.out.println(minute);
	      int second = time % 60;  
	      System.out.println(second);
	      sb.append( second<10? "0" +second: "" + second);  
	      return sb.toString();  
    }
    /**
     * Reports whether a file or directory exists at the path; any exception from the check is
     * swallowed and reported as false.
     */
    public static boolean fileExists(String s)
    {
        try
        {
            File file = new File(s);
            if(file.exists())
            {
            	return true;
            }else {
				return false;
			}
        }
        catch(Exception exception)
        {
        	
        }
        return false;
    }
    
    /**
     * Compresses the bitmap to JPEG at quality 70, Base64-encodes it with the line-wrapped DEFAULT
     * flag and then URL-encodes the text as UTF-8 so it can sit in a form or query value. A null
     * bitmap or an IOException yields null.
     */
    public static String encodeBitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
    
            if (bitmap != null) {
                try {
                    baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);

                    baos.flush();
                    baos.close();

                    // The bytes are still readable after close, because closing a
                    // ByteArrayOutputStream has no effect on its buffer.
                    byte[] bitmapBytes = baos.toByteArray();
                    result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
                    // URL encoding turns Base64's '+', '/', '=' and line breaks into percent
                    // escapes.
                    result= URLEncoder.encode(result, "utf-8"); 
                } catch (IOException e) {
                    e.printStackTrace();
                    result = null;
                } finally {
                    if (baos != null) {
                        try {
                            baos.flush();
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
       
        return result;
    }
    
    /**
     * Copies the file at from into to in 1 KB chunks, creating or overwriting the target. It
     * returns 0 on success or -1 on any exception, such as a missing source or an unwritable
     * target; after a failure a partly written target may remain.
     */
    public static int copyFile(String from, String to) {
		InputStream fosfrom = null;
		OutputStream fosto = null;
		try {
	          fosfrom = new FileInputStream(from);
	          fosto = new FileOutputStream(to);
	          byte bt[] = new byte[1024];
	          int c;
	          // read returns -1 at end of stream, so the loop stops there.
	          while ((c = fosfrom.read(bt)) > 0) {
	         	 fosto.write(bt, 0, c);
	          }
	          fosfrom.close();
	          fosto.close();
	          return 0;
	          
		} catch (Exception ex) {
			return -1;
		} finally {
			// Closing again here releases both streams on the failure path; a stream whose open
			// failed is still null, which closeQuietly ignores.
			closeQuietly(fosfrom);
			closeQuietly(fosto);
		}

     }

    /** Closes c, if any, ignoring a failure to close. */
    static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
    
    /**
     * Returns true only when the lowercased package name contains none of the six listed
     * substrings, and false when any one appears anywhere in it, even inside a longer word. A null
     * name becomes "" and so returns true.
     */
    public static boolean containsForbiddenApp(String packageName){
    	packageName=toLowerCaseString(packageName);
    	List<String> forbbidens=new ArrayList<String>();
    	forbbidens.add("talkeer");
    	forbbidens.add("skype");
    	forbbidens.add("hellotalk");
    	forbbidens.add("hangout");
    	forbbidens.add("qq");
    	forbbidens.add("wechat");
    	Boolean result=true;
    	// The loop keeps scanning after a match, but result only ever flips from true to false, so
    	// list order does not matter.
    	for(int i=0;i<forbbidens.size();i++){
    		if(packageName.contains(forbbidens.get(i))){
    			result=false;
    		}
    	}
    	return result;
    }
    /**
     * Probes microphone access by building an AudioRecord from the static fields and trying to
     * start it, and returns true only if the recorder then reports the recording state; the
     * recorder is stopped and released on that path. An IllegalStateException from startRecording
     * is caught and logged, so the state check below decides the result.
     */
    public static boolean hasAudioPermission(){
    	
         int recordState = 0; 
         bufferSizeInBytes = 0;
         bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, 
                  channelConfig, audioFormat);
         AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz,
                  channelConfig, audioFormat, bufferSizeInBytes);
         try {
        	 audioRecord.startRecording();
		} catch (IllegalStateException e) {
			 e.printStackTrace();
		}
         recordState = audioRecord.getRecordingState(); //获取状态
         // 3 is AudioRecord.RECORDSTATE_RECORDING; any other state means recording never began,
         // and the recorder is released before returning false.
         if (recordState != 3) {
        	audioRecord.release();
        	return false;
		}
         audioRecord.stop();
         audioRecord.release();
         return true;
    }
    /**
     * Probes camera access by opening the default camera and writing its own parameters back;
     * canUse becomes true only if both calls succeed, and any exception leaves it false. The
     * finally block releases a camera that is still held, so the device is free for the caller
     * afterwards.
     */
    public static boolean hasCameraPermission(){
    	boolean canUse = false;
    	Camera c=null;
    	try {  
            c=Camera.open();  
            c.setParameters(c.getParameters());  
            canUse = true;
        }   
        catch (Exception e){  
        	Log.e("hasCameraPermission","catch, 捕捉到异常, 无摄像头权限");
        	if (c != null) {
        		c.release();
        		Log.i("hasCameraPermission","catch, 对象非空,释放资源");
        		// Setting c to null keeps the finally block from releasing the same camera a
        		// second time.
        		c = null;
        	} else {
        		Log.e("hasCameraPermission","catch, 对象为空");
        	}
        }  
        finally{  
            if (c != null){  
            	c.release();  
            	Log.i("hasCameraPermission","finally, 对象非空,释放资源");
            }else {
            	Log.e("hasCameraPermission","finally, 对象为空");
			}  
        }
        Log.i("hasCameraPermission","返回");
    	return canUse;
    }
    
	/**
	 * Opens this app's page in system settings. From API 9 it uses the application-details
	 * settings action with a package: URI; below that it names the older installed-app-details
	 * activity and passes the package name as an extra. The intent carries no new-task flag.
	 */
	public static void openAppSettings(Context c) {
		Intent intent = new Intent();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", c.getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName", c.getPackageName());
		}
		c.startActivity(intent);
	}
    /**
     * Removes every '.' and parses the remaining characters as an int, so "1.2.10" gives 1210 and
     * "2.1" gives 21. Empty input, non-digit characters or a result above Integer.MAX_VALUE throw
     * NumberFormatException.
     */
    public static int parseVersionNumber(String version){
    	
    	String vernum="";
    	char[] mVersion = version.toCharArray();
        for (int i = 0; i < mVersion.length; i++) {
           if(mVersion[i]!='.'){
        	   vernum+=mVersion[i];
           }
        }
        return Integer.parseInt(vernum);
    
    }
 
   /**
    * Animates the view's scroll position to x 0 and y h over 600 ms, starting from its current
    * scroll values because each animator gets only an end value.
    */
   public static void animateScroll(int h,View v){
	   // Before start, setTarget on the set replaces this Integer target with v for both
	   // animators.
	   ObjectAnimator objectAnimatorX = ObjectAnimator.ofInt(0, "scrollX", 0);  
	   ObjectAnimator objectAnimatorY = ObjectAnimator.ofInt(0, "scrollY", h); 
	   AnimatorSet animaSet = new AnimatorSet();  
	   animaSet.setDuration(600);  
	   animaSet.playTogether(objectAnimatorX,objectAnimatorY);  
	   animaSet.setTarget(v);  
	   // Every listener callback is empty, so nothing runs at the start, end, repeat or cancel of
	   // the scroll.
	   animaSet.addListener(new Animator.AnimatorListener() {  
	           @Override  
	           public void onAnimationCancel(Animator animation) {  
	           }  
	           @Override  
	           public void onAnimationEnd(Animator animation) {  
	        	   
	           }  
	           @Override  
	           public void onAnimationRepeat(Animator animation) {  
	           }  
	           @Override  
	           public void onAnimationStart(Animator animation) {  
	           }  
	       });  
	   animaSet.start();  
    }
   
   /**
    * Eleven digits starting with 1, where the second character comes from the class [34578].
    */
   public static boolean isMobileNumber(String mobiles) {
		// matches needs the whole string to fit, so spaces, a leading "+" or a country code make
		// the check fail.
		Pattern p = Pattern
				.compile("^[1][34578][0-9]{9}$"); 
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}  
	/**
	 * Formats epoch milliseconds according to the stored "language" preference. "zh", and any
	 * value isUsableString rejects such as an empty preference, gets year, month and day joined by
	 * localized unit strings. Any other usable language gets an English short month name before
	 * the day and year, as in "Mon dd, yyyy". Both forms end with two spaces and the 24-hour time.
	 */
	public static String formatLocalizedDate(String date){
		String result="";
		SimpleDateFormat mm = new SimpleDateFormat("yyyy-M-dd");
		// The "M" pattern leaves the month unpadded, so d[1] runs "1" to "12", which the month
		// comparisons below rely on.
		String[] d=mm.format(new Date(Long.parseLong(date))).split("-");
		SimpleDateFormat dd = new SimpleDateFormat("HH:mm:ss");
		String t=dd.format(new Date(Long.parseLong(date)));
		String uiLanguage=PrefStore.open(null).getValue("language", "").toString();
		Log.e("_languagelanguage_________", uiLanguage+"_____________");
		// A two-letter code such as "en" passes isUsableString because it is short and does not
		// contain "null".
		if(isUsableString(uiLanguage)){
			
			if(uiLanguage.equals("zh")){
				result=d[0]+AppContext.instance.getString(R.string.years)+d[1]+AppContext.instance.getString(R.string.month)+d[2]+AppContext.instance.getString(R.string.dayr)+"  "+t;
			}else{
			  if(d[1].equals("1")){
				result="Jan "+d[2]+", "+d[0];
			}else if(d[1].equals("2")){
				result="Feb "+d[2]+", "+d[0];
			}else if(d[1].equals("3")){
				result="Mar "+d[2]+", "+d[0];
			}else if(d[1].equals("4")){
				result="Apr "+d[2]+", "+d[0];
			}else if(d[1].equals("5")){
				result="May "+d[2]+", "+d[0];
			}else if(d[1].equals("6")){
				result="Jun "+d[2]+", "+d[0];
			}else if(d[1].equals("7")){
				result="Jul "+d[2]+", "+d[0];
			}else if(d[1].equals("8")){
				result="Aug "+d[2]+", "+d[0];
			}else if(d[1].equals("9")){
				result="Sep "+d[2]+", "+d[0];
			}else if(d[1].equals("10")){
				result="Oct "+d[2]+", "+d[0];
			}else if(d[1].equals("11")){
				result="Nov "+d[2]+", "+d[0];
			}else if(d[1].equals("12")){
				result="Dec "+d[2]+", "+d[0];
			}
			  result=result+"  "+t;
			  Log.e("_languagelanguage_________", uiLanguage+"_____________"+result);
			}
		}else{
			result=d[0]+AppContext.instance.getString(R.string.years)+d[1]+AppContext.instance.getString(R.string.month)+d[2]+AppContext.instance.getString(R.string.dayr)+"  "+t;
		}
		
		return result;
	}
	  /**
	   * Reduces a second count modulo one day and prints hours, minutes and seconds without
	   * padding: "3725" gives "1:2:5", "125" gives "2:5", and "90000" wraps to "1:0:0". The hours
	   * field appears only when it is nonzero.
	   */
	  public static String formatElapsedTime(String d) {
			  long date=Long.parseLong(d);
	          long oneDay = 24 * 3600 ;
	          long nf = date%oneDay;
	          long h = nf / (3600 );
	          long o = nf % (3600 );
	          long m = o /60;
	          long s = o % 60;
		  if(h>0){
			 return h+":"+m+":"+s;
		  }else{
			 return m+":"+s;
		  }
	}
	/**
	 * Formats epoch milliseconds in the default time zone, with the month unpadded and the day,
	 * hour, minute and second zero-padded.
	 */
	public static String formatFullDateTime(String a){
		SimpleDateFormat sf=new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
		String result=sf.format(new Date(Long.parseLong(a)));
		return result;
	}
	/**
	 * Gives the same result as formatFullDateTime.
	 */
	public static String formatDateTime(String a){
		return formatFullDateTime(a);
	}
	/**
	 * Builds a countdown to an epoch-millisecond time less than a day away. With 90 minutes left,
	 * cha is 5,400,000 ms, so day is 0, hour 1 and min 30, and the hour-and-minute string is used;
	 * with 20 minutes left only the minute string is used. A day or more ahead, under a minute
	 * ahead, or any past time returns "", because integer division truncates toward zero and
	 * leaves the counts at zero or below.
	 */
	public static String formatCountdown(String d) {
			String result="";
			Date now=new Date();
	        long nowTime=now.getTime();
	        long lectureDate=Long.parseLong(d);
	        long cha=lectureDate-nowTime;
	        // Each unit subtracts the larger units already counted, so for future times hour stays
	        // within 0 to 23 and min within 0 to 59.
	        long day=cha/24/60/60/1000;
	        long hour=cha/60/60/1000-day*24;
	        long min=cha/60/1000-day*24*60-hour*60;
	        if(day<=0){
	        	if(hour>0){
	        		result=String.format(AppContext.instance.getString(R.string.prssevistartew),String.valueOf(hour),String.valueOf(min));
	        	}else{
	        		if(min>0){
	        			result=String.format(AppContext.instance.getString(R.string.prsseview),String.valueOf(min));
	        		}
	        	}
	        }
	       
	    
		return result;
		
	}
	/**
	 * Formats epoch milliseconds as "yyyy-M-dd HH:mm:ss". When the date part matches today's or
	 * tomorrow's date, it returns the localized Today or Tomorrow word plus the time instead.
	 * Other days come back as the full date-time.
	 */
	public static String formatRelativeDate(String dateTimems){
		String time="";
		SimpleDateFormat sf=new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
		String dateTime=sf.format(new Date(Long.parseLong(dateTimems)));
		Date date = new Date();
		SimpleDateFormat mm = new SimpleDateFormat("yyyy-M-dd");
        time = time + mm.format(date);
        System.out.println(time);
		// indexOf checks whether today's date text appears in the formatted value; both sides use
		// the same pattern and the default time zone.
		if(dateTime.indexOf(time)!=-1){
			SimpleDateFormat ss = new SimpleDateFormat("HH:mm:ss");
			dateTime=AppContext.instance.getString(R.string.Today) + " " + ss.format(new Date(Long.parseLong(dateTimems)));
		}else{
			Date now = new Date();
			Calendar c = new GregorianCalendar();
			c.setTime(now);
			// Adding one calendar day rolls over month and year ends when building tomorrow's date
			// text.
			c.add(Calendar.DATE, 1);
			Date dest = c.getTime();
			SimpleDateFormat oo = new SimpleDateFormat("yyyy-M-dd");
			if(dateTime.indexOf(oo.format(dest))!=-1){
				SimpleDateFormat ssd = new SimpleDateFormat("HH:mm:ss");
				dateTime=AppContext.instance.getString(R.string.Tomorrow) + " " + ssd.format(new Date(Long.parseLong(dateTimems)));
			}
		}
		return dateTime;
	}
	
   /**
    * Shows only the largest nonzero unit of a second count taken modulo one day, with a localized
    * suffix. "3725" gives 1 plus the hours string, "125" gives 2 plus the minutes string, and "5"
    * gives 5 plus the seconds string; the smaller units are dropped.
    */
   public static String formatShortDuration(String d){
	  
	      long date=Long.parseLong(d);
          long oneDay = 24 * 3600 ;
          long nf = date%oneDay;
          long h = nf / (3600 );
          long o = nf % (3600 );
          long m = o /60;
          long s = o % 60;
	  
	     if(h>0){
	    	 return h+AppContext.instance.getString(R.string.houes);
	     }else{
	    	 if(m>0){
	    		 return m+AppContext.instance.getString(R.string.mins);
	    	 }else{
	    		 return s+AppContext.instance.getString(R.string.points);
	    	 }
	     }
   }
   /**
    * Formats a second count modulo one day as a clock with each field padded to two digits. "3725"
    * gives "01:02:05" and "125" gives "02:05", while under a minute "5" gives " 00:05" with a
    * leading space.
    */
   public static String formatClock(String d){
	  
	   long date=Long.parseLong(d);
       long oneDay = 24 * 3600 ;
       long nf = date%oneDay;
       long h = nf / (3600 );
       long o = nf % (3600 );
       long m = o /60;
       long s = o % 60;
       String min;
       String th;
       String ts;
       if(h<=9){
    	   th="0"+String.valueOf(h);
       }else{
    	   th=String.valueOf(h);
       }
       if(m>9){
    	   min=String.valueOf(m);
       }else{
    	   min="0"+String.valueOf(m);
       }
       if(s>9){
    	   ts=String.valueOf(s);
       }else{
    	   ts="0"+String.valueOf(s);
       }
       if(h>0){
    	   return  th+":"+min+":"+ts;
       }else{
    	
    		 if(m>0){
    			 return  min+":"+ts;
        	 }else{
        		 return " 00:"+String.valueOf(ts);
        	 }
    	
       }
   }
   /**
    * Formats epoch milliseconds as unpadded month, padded day and 24-hour time, with no year and
    * no seconds.
    */
   public static String formatMonthDayTime(String MDT){
	   SimpleDateFormat sf=new SimpleDateFormat("M-dd HH:mm");
		
		String result=sf.format(new Date(Long.parseLong(MDT)));
		
		return result;
	}
	
	/**
	 * Keeps only the 24-hour hour and minute of the epoch-millisecond time.
	 */
	public static String formatHourMinute(String HM){
		SimpleDateFormat sf=new SimpleDateFormat("HH:mm");
		String result=sf.format(new Date(Long.parseLong(HM)));
		return result;
	}
	/**
	 * Formats epoch milliseconds as "yyyy-M-dd" in the default time zone; getDatePart and
	 * parseDate return the same text.
	 */
	public static String formatDate(String a){
		SimpleDateFormat sf=new SimpleDateFormat("yyyy-M-dd");
		String result=sf.format(new Date(Long.parseLong(a)));
		return result;
	}
	public static String getDatePart(String a){
		return formatDate(a);
	}

	public static String parseDate(String a){
		return formatDate(a);
	}

	/**
	 * Gives the same result as getYearsSince.
	 */
	public static String getAge(String timestr){
		return getYearsSince(timestr);
	}
	/**
	 * Subtracts the year in the first four characters of timestr from the current year, ignoring
	 * month and day. timestr must start with four digits, or substring or parseInt throws.
	 */
	public static String getYearsSince(String timestr){
		int years=0;
		Date date = new Date();
		SimpleDateFormat mm = new SimpleDateFormat("yyyy-M-dd");
		
		String nowdatetime = "" + mm.format(date);
		int year=Integer.parseInt(nowdatetime.substring(0, 4).toString());
		int pyear=Integer.parseInt(timestr.substring(0, 4).toString());
		System.out.println(year-pyear);
		years=year-pyear;
		return ""+years;
	}

	/**
	 * Treats text as usable when, with every space removed, it is non-empty and either longer than
	 * five characters or free of "null". So null, "", "   " and " null " are rejected, "nullx"
	 * (five characters) is rejected, and "nullxy" (six) passes. Only the space character is
	 * removed, so tabs and newlines count as text.
	 */
	public static boolean isUsableString(String s) {
		if (s == null)
			return false;

		String temp=s.replace(" ","");
	
		if(temp.length()>0){
			if(temp.length()>5){
				return true;
			}else{
				if(temp.equals("null")){
					return false;
				}else{
					int index=temp.indexOf("null");
					if(index!=-1){
						return false;
					}else{
						return true;
					}
				}
			}
		}else{
			return false;
		}

	}


	/**
	 * Only null and "" are empty; unlike isUsableString, blanks and "null" count as text.
	 */
	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}

	/**
	 * A name may hold letters of any script, digits, spaces and underscores only.
	 */
	public static boolean isValidName(String name) {
		// The + quantifier makes an empty string fail as well as null.
		return name != null && name.matches("[\\p{L}\\p{N}_ ]+");
	}

	/**
	 * Trimmed text for Double.parseDouble; text that is not usable gives "0".
	 */
	public static String normalizeNumber(String number) {
		return isUsableString(number) ? number.trim() : "0";
	}

	/**
	 * Sets the hint to s at a text size of 16; the true argument makes AbsoluteSizeSpan read that
	 * size in density-independent pixels. Only the hint is sized, not the text the user types.
	 */
	public static void setHintWithSize(EditText v, String s) {

		SpannableString ss = new SpannableString(s);
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
		ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// SpannedString makes an immutable copy that keeps the span, and setHint takes it as a
		// CharSequence.
		v.setHint(new SpannedString(ss));
	}

	/**
	 * Does the same as setHintWithSize.
	 */
	public static void setHint(EditText v, String s) {
		setHintWithSize(v, s);
	}

	/**
	 * Lowercases each character with Character.toLowerCase, which ignores the default locale, and
	 * returns "" for null.
	 */
	public static String toLowerCaseString(String str) {
		StringBuffer buf = new StringBuffer();
		if (str!=null) {
			int i;
			for (i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				if (Character.isUpperCase(c))
					buf.append(Character.toLowerCase(c));
				else
					buf.append(c);
			}
		}
		return buf.toString();
	}


	
	/**
	 * Turns an integer cent string into a decimal amount with two fraction digits after removing
	 * leading zeros. "5" gives "0.05", "45" gives "0.45", "012345" gives "123.45" and "-5" gives
	 * "-0.05". Null, blank, "null" or an all-zero string yields "0.00".
	 */
	public static String formatMoney(String money){
		if(money==null){
			return "0.00";
		}else{
			money=money.toString();
		}
		StringBuilder result=new StringBuilder();
		 if(money!=null&&money.trim().length()>0&&!money.equalsIgnoreCase("null")){
			 money=stripLeadingZeros(money);
			 if(money!=null&&money.trim().length()>0&&!money.equalsIgnoreCase("null")){
				 int length=money.length();
				 if(money.indexOf("-")>=0){
					 
					 // A negative value keeps its sign as the first character, so lengths 2 and 3
					 // mean one and two digits.
					 if (length==2) {
						result.append("-0.0"+ money.substring(1));
					 }else if(length==3){
						 result.append("-0."+ money.substring(1));
					 }else {
						result.append(money.substring(0,length-2)+ "."+ money.substring(length-2));
					}
				 }else{
					 if (length==1) {
							result.append("0.0"+ money);
					 }else if(length==2){
						 result.append("0."+ money);
					 }else {
						result.append(money.substring(0,length-2)+ "."+ money.substring(length-2));
					}
				 }
			  }else{
				 result.append("0.00");
			  }

		}else{
			 result.append("0.00");
		}
		return result.toString();
	}
	/** 
	 * 将文件内容转为URL编码的Base64字符串
	 * @param path 
	 * @return 
	 */  
	public static String fileToBase64(String path) throws Exception{  
		Date date=new Date();
		long begin=date.getTime();
		// Reads the whole file into one array sized by file.length, Base64-encodes it and
		// URL-encodes the result as UTF-8. Any I/O failure is thrown to the caller.
		File file=new File(path);
		FileInputStream fis = new FileInputStream(file);  
		byte[] b = new byte[(int) file.length()]; 
		fis.read(b);  
		fis.close();  
		// NO_WRAP keeps the text on one line, unlike the DEFAULT flag used for bitmaps.
		String str=Base64.encodeToString(b,Base64.NO_WRAP);
		String result=URLEncoder.encode(str, "utf-8");
		return result;
	
	}  
	   /**
	    * Converts milliseconds to whole days by truncating, so 90,000,000 ms gives "1". Zero or
	    * negative input gives "0".
	    */
	   public static String toDays(long d) {
		   
		      long days = d / (24 * 3600 * 1000L);
		  
		     if(days>0){
		    	 return days+"";
		     }else{
		    	return "0";
		     }
		}
	   

		/**
		 * Turns a decimal amount into a cent string, the reverse of formatMoney. "12.3" gives
		 * "1230", "12." and "12" give "1200", and "12.345" keeps two fraction digits to give
		 * "1234", with no rounding. Leading zeros are then stripped, so "0.5" gives "50", and
		 * input that is null, blank or ends up all zeros gives "0".
		 */
		public static String formatAmount(Object amount) {
			if (amount == null) {
				return "0";
			} else {
				amount = amount.toString();
			}
			StringBuilder result = new StringBuilder();
			if (amount != null && amount.toString().trim().length() > 0 && !amount.toString().equalsIgnoreCase("null")) {
				String str = amount.toString();
				int dotPos = str.indexOf(".");
				if (dotPos >= 0) {
					int len1 = str.length();
					if (len1 == dotPos + 1) {
						String r1 = str.substring(0, dotPos);
						if (r1 == "0")
							r1 = "";
						result.append(r1 + "00");
					} else if (len1 == dotPos + 2) {
						String r1 = str.substring(0, dotPos);
						if (r1 == "0")
							r1 = "";
						result.append(r1 + str.substring(dotPos + 1, dotPos + 2) + "0");
					} else if (len1 == dotPos + 3) {
						String r1 = str.substring(0, dotPos);
						if (r1 == "0")
							r1 = "";
						result.append(r1 + str.substring(dotPos + 1, dotPos + 3));
					} else {
						String r1 = str.substring(0, dotPos);
						if (r1 == "0")
							r1 = "";
						result.append(r1 + str.substring(dotPos + 1, dotPos + 3));
					}
				} else {
					result.append(str + "00");
				}
			} else {
				result.append("0");
			}
			String r = stripLeadingZeros(result.toString());
			if (r != null && r.trim().length() > 0 && !r.trim().equalsIgnoreCase("null")) {
				return r;
			}
			return "0";

		}

		/**
		 * Returns str from its first character that is not '0', so "00120" gives "120" and "-05"
		 * is unchanged. An all-zero string, null, blank or "null" gives "".
		 */
		public static String stripLeadingZeros(String str) {
			String s = "";
			if (str != null && str.trim().length() > 0 && !str.trim().equalsIgnoreCase("null")) {
				try {
					for (int i = 0; i < str.length(); i++) {
						char item = str.charAt(i);
						if (item != '0')
							return str.substring(i);
					}
				} catch (Exception e) {
	
				}
			}
			return s;
		}
	/**
	 * Formats seconds as minutes and seconds, each followed by its mark: 125 gives "02'05“", and
	 * zero or negative gives "00'00“". Minutes past 99 are kept in full, so 6000 gives "100'00“".
	 */
	public static String formatMinutesSeconds( int second) {
		if (second <= 0) {
			return "00'00“";
		}
		int minuteTemp = second / 60;
		second = second % 60;
		return padTwoDigits(minuteTemp) + "'" + padTwoDigits(second) + "“";
	}

	/**
	 * Pads 0 to 9 with a leading zero; negatives and values of 10 or more come back as they are.
	 */
	private static String padTwoDigits(int value) {
		if (value >= 0 && value < 10) {
			return "0" + Integer.toString(value);
		} else {
			return String.valueOf(value);
		}
	}
	/**
	 * 检测当前是否支持双摄像头
	 */
	@SuppressLint("NewApi")
	public static boolean hasDualCamera()
	{
		// 不低于9版本的android才支持
		if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD))
		{
			return false;
		}

		// Only a count of exactly two returns true; a device reporting one or three cameras
		// returns false.
		if (2 == Camera.getNumberOfCameras())
		{
			// 系统版本支持，同样判断当前有两个摄像头
			return true;
		}

		return false;
	}
/**
 * Returns true when the properties loaded by BuildProp contain the ro.build.version.emui key; if
 * loading throws IOException, the result stays false.
 */
public static boolean isHuaweiEmui() {
		
		 
		boolean isHuawei=false;  
	 	try {  
	 		BuildProp buildProp = new BuildProp();
	 		if(buildProp.properties.getProperty("ro.build.version.emui", null) != null) {
	 			isHuawei=true;
	 	    }  
	 	}catch(IOException e) {  
	 		
	 	}  
	 	return isHuawei; 
		
	}

}
