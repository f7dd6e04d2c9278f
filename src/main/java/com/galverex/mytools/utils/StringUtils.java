/*
 * Static helpers that validate strings, format dates, distances and weekday bitmasks, and map
 * avatar keys to drawable IDs. Each call builds its own Pattern or SimpleDateFormat, so no state
 * is kept between calls. Date output uses the default locale and time zone. formatWeek and
 * getWeekSelFlag read the same bit layout, with bit 1 for Sunday up to bit 7 for Saturday.
 */
package com.galverex.mytools.utils;

import com.brinolor.www.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	public static boolean isEmailAddress(String strEmail)
	{
		// The local part starts with a letter or digit and needs at least one more, each
		// optionally after one '-' or '.', so a one-character local part fails; a domain label may
		// hold one hyphenated segment, and the last label needs two or more letters.
		String checkemail = "^[a-z0-9A-Z]([-\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		Pattern regexemail = Pattern.compile(checkemail);
		Matcher matcheremail = regexemail.matcher(strEmail);
		boolean isMatchedEmail = matcheremail.matches();
		// Prints the result to standard output as well as returning it.
		System.out.println(isMatchedEmail );
		return isMatchedEmail;
	}

	public static boolean isTelphone(String strPhone)
	{
		boolean isIPhone = false;
		// True only for 11 characters that start with 13, 15 or 18 and are all digits; a number
		// starting with 14, or one with 12 digits, returns false.
		if (strPhone.length() == 11)
		{
			String Temp = strPhone.substring(0,2);
			if (Temp.compareTo("13") == 0
					|| Temp.compareTo("15") == 0
					|| Temp.compareTo("18") == 0)
			{
				Pattern pattern = Pattern.compile("[0-9]*");
				Matcher isNum = pattern.matcher(strPhone);  
				if( isNum.matches() )  
				{  
					isIPhone = true;  
				}
			}
		}
		return isIPhone;
	}

	public static boolean isPhone(String phone)
	{
		// Checks length only: any 11-character string passes, whether or not it holds digits.
		if (phone.length() == 11){
			return true;
		}else {
			return false;
		}
	}
	
	public static boolean isBlank(String str){
		// Null, empty and whitespace-only strings all count as blank.
		return null == str || (null != str && str.trim().equals(""));
	}

	public static String getStringValue(String str){
		if (null == str || (null != str && str.trim().equals("")))
			return "";
		return str;
	}

    public static String getStringValueEx(String str){
        if (null == str || (null != str && str.trim().equals("")))
            return "";

        // Also maps the literal text "null" to ""; other strings, including ones with surrounding
        // spaces, come back unchanged.
        if ("null".compareTo(str) == 0)
            return "";

        return str;
    }
	
	public static boolean isNotBlank(String str){
		return !isBlank(str);
	}
	
	public static boolean isNullPointer(String str){
		return null == str;
	}

	public static boolean isLetterOrDigit(String str) {
		// An empty string has no character to reject, so it returns true;
		// Character.isLetterOrDigit also accepts non-ASCII letters.
		boolean flag = true;
		char[] c = str.toCharArray();
		for (char c1 : c) {
			if (!Character.isLetterOrDigit(c1)) {
				flag = false;
				break;
			}
		}
		return flag;
	}
	
	public static String cutStr(String str, int maxLength) {
		// Cut text keeps maxLength characters plus "...", so ("abcdef", 3) gives "abc..."; text at
		// or under the limit comes back as is.
		if (str.length() > maxLength) {
			return str.substring(0, maxLength) + "...";
		}
		return str;
	}
	
	public static String DateToString(Date date){
		if(null == date)
			return "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Passing the millisecond Long works because DateFormat.format accepts a Number as a time
		// value.
		return format.format(date.getTime());
	}

	public static String DateToString1(Date date){
		if(null == date)
			return "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date.getTime());
	}

	public static String DateToString2(Date date){
		if(null == date)
			return "";
		SimpleDateFormat format = new SimpleDateFormat("MM-dd");
		return format.format(date.getTime());
	}
	
	public static Date StringToDate(String strDate){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		// On a parse failure it prints the stack trace and returns the current time, never null.
		try {
			date = format.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
			date = new Date();
		}
		return date;
	}

	public static String getDistanceOfMeter(Double actual_distance){

        // The pattern '###.0' always shows one decimal place: 1500 m gives "1.5 km" and 12345 m
        // gives "12.3 km".
        DecimalFormat df = new DecimalFormat("###.0");
		// Every value under 1000, zero and negatives included, gets the same under-1 km label;
		// only 1000 and up is shown in km.
		if(actual_distance < 1000 && actual_distance > 0){
			return "小于1km";
		}else if(actual_distance >= 1000){
			return df.format(actual_distance/1000) + " km";
		}else {
			return "小于1km";
		}
	}


    /**
     * Counts the ideograph blocks and also CJK punctuation, full- and half-width forms and general
     * punctuation, so '，' and '—' count as Chinese.
     */
    private static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION) {
            return true;
        }
        return false;
    }

    /**
     * Returns how many characters isChinese accepts, not the string length: "ab中文，" gives 3.
     */
    public static long lenWithChinese(String str)
    {
        long count = 0;
        char ch[] = str.toCharArray();
        for (int i = 0; i != ch.length; ++i) {
            char c = ch[i];
            if (isChinese(c))
            {
                count = count + 1;
            }
        }
        return count;

    }

    /**
     * Bit 1 is Sunday (日) through bit 7, which is Saturday (六); bit 0 is ignored. For example, 6
     * (bits 1 and 2) gives "日、一". A value with none of bits 1 to 7 set, zero among them, gives "".
     */
    public static String formatWeek(int scheduleWeek)
    {
        String temp = "";
        if(scheduleWeek == 0)
            return temp;
        int tempValue=1;
        int m=0;
        for(int i=0;i<8;i++)
        {
            m=(scheduleWeek>>i)&tempValue;
            // Bits above 7 never produce a day, so 130 (bits 1 and 7) gives "日、六".
            if(0!=m&&i==1)
                temp+="日"+"、";
            else if(0!=m&&i==2)
                temp+="一"+"、";
            else if(0!=m&&i==3)
                temp+="二"+"、";
            else if(0!=m&&i==4)
                temp+="三"+"、";
            else if(0!=m&&i==5)
                temp+="四"+"、";
            else if(0!=m&&i==6)
                temp+="五"+"、";
            else if(0!=m&&i==7)
                temp+="六"+"、";
        }
        // Drops the trailing separator. With no day set there is none, and "" is returned.
        if(temp.length() > 0)
            temp = temp.substring(0, temp.lastIndexOf("、"));
        return temp;
    }

    /**
     * Same bit layout as formatWeek, given as an array: index 0 holds bit 1 (Sunday) through index
     * 6 for bit 7 (Saturday). For example, 6 sets indexes 0 and 1 only. Bit 0 and bits above 7 are
     * ignored.
     */
    public static boolean[] getWeekSelFlag(int scheduleWeek)
    {
        boolean weekSelFlag[] = new boolean[7];

        int tempValue=1;
        int m=0;

        for(int i=0;i<7;i++)
        {
            weekSelFlag[i]=false;
        }

        for(int i=0;i<8;i++)
        {
            m=(scheduleWeek>>i)&tempValue;
            if(0!=m&&i==1)
            {
                weekSelFlag[0]=true;
            }
            else if(0!=m&&i==2)
            {
                weekSelFlag[1]=true;
            }
            else if(0!=m&&i==3)
            {
                weekSelFlag[2]=true;
            }
            else if(0!=m&&i==4)
            {
                weekSelFlag[3]=true;
            }
            else if(0!=m&&i==5)
            {
                weekSelFlag[4]=true;
            }
            else if(0!=m&&i==6)
            {
                weekSelFlag[5]=true;
            }
            else if(0!=m&&i==7)
            {
                weekSelFlag[6]=true;
            }
        }

        return weekSelFlag;
    }

    public static int getHeadResIdByString(String headString){
        int headResId=-1;

        // Concatenating with "" turns null into "null", so contains never sees null and a null key
        // returns -1.
        String s=""+headString;
        // Branches are tried in order and the first contains hit decides; the sys_image_N form and
        // the two-digit sys_face_NN form pick the same drawable, and no match leaves -1.
        if ( s.contains("sys_image_1") || s.contains("sys_face_01")){
            headResId = R.drawable.iflytek_face_01;
        }else if (s.contains("sys_image_2") || s.contains("sys_face_02")){
            headResId = R.drawable.iflytek_face_02;
        }else if (s.contains("sys_image_3") || s.contains("sys_face_03")){
            headResId = R.drawable.iflytek_face_03;
        }else if (s.contains("sys_image_4") || s.contains("sys_face_04")){
            headResId = R.drawable.iflytek_face_04;
        }else if (s.contains("sys_image_5") || s.contains("sys_face_05")){
            headResId = R.drawable.iflytek_face_05;
        }else if (s.contains("sys_image_6") || s.contains("sys_face_06")){
            headResId = R.drawable.iflytek_face_06;
        }else if (s.contains("sys_image_7") || s.contains("sys_face_07")){
            headResId = R.drawable.iflytek_face_07;
        }else if (s.contains("sys_image_8") || s.contains("sys_face_08")){
            headResId = R.drawable.iflytek_face_08;
        }else if (s.contains("sys_image_9") || s.contains("sys_face_09")){
            headResId = R.drawable.iflytek_face_09;
        }else if (s.contains("sys_image_10") || s.contains("sys_face_10")){
            headResId = R.drawable.iflytek_face_10;
        }else if (s.contains("sys_image_11") || s.contains("sys_face_11")){
            headResId = R.drawable.iflytek_face_11;
        }else if (s.contains("sys_image_12") || s.contains("sys_face_12")){
            headResId = R.drawable.iflytek_face_12;
        }else if (s.contains("sys_image_13") || s.contains("sys_face_13")){
            headResId = R.drawable.iflytek_face_13;
        }else if (s.contains("sys_image_14") || s.contains("sys_face_14")){
            headResId = R.drawable.iflytek_face_14;
        }else if (s.contains("sys_image_15") || s.contains("sys_face_15")){
            headResId = R.drawable.iflytek_face_15;
        }else if (s.contains("sys_image_16") || s.contains("sys_face_16")){
            headResId = R.drawable.iflytek_face_16;
        }

        return headResId;
    }

    public static String getWeek(Date date){
        // The pattern EEEE gives the full weekday name in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        String week = sdf.format(date);
        return week;
    }
}
