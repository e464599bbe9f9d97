/*
 * Static helpers for strings, dates, text views and input limits, used one by one with no shared
 * state. The date helpers format the current time, or epoch milliseconds given as a Long or a
 * String, with a caller-supplied pattern or a default one. The text-view helpers act on the view
 * passed in. They recolour a character range, dial a number, or install an input filter that
 * weights non-ASCII characters double.
 */
package com.garneno.hybbase.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * 获取UUID
	 * 
	 * @return
	 */
	public static String gainUUID() {
		// The 36-character UUID text loses its four hyphens, leaving a 32-character lowercase hex
		// id.
		UUID uuid = UUID.randomUUID();
		String str = uuid.toString();
		String temp = str.replaceAll("-", "");// 去掉"-"符号
		return temp.toLowerCase();

	}

	/**
	 * 将输入流内容转换为String
	 * 
	 * @param is
	 * @return
	 * @throws Exception
	 */
	public static String convertStreamToString(InputStream is) throws Exception {
		// 将输入流转化为 BufferedReader
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		// Reads with the platform default charset. readLine strips terminators and one "\n" is
		// re-added after every line, including the last, so "a\r\nb" becomes "a\nb\n" and an empty
		// stream gives "". The stream is not closed here, so the caller owns it.
		String line = null;
		StringBuilder sb = new StringBuilder();
		// 逐行读取
		while ((line = in.readLine()) != null) {
			sb.append(line).append("\n");
		}
		return sb.toString();
	}

	/**
	 * 从文件中读取内容
	 * 
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static String getStringFromFile(File file) throws Exception {
		// A missing file throws FileNotFoundException before anything is read. The stream is
		// closed once convertStreamToString returns.
		FileInputStream inputStream = new FileInputStream(file);
		String text = convertStreamToString(inputStream);
		inputStream.close(); // 文件流使用完之后一定要关闭
		return text;
	}

	/**
	 * 随机生成三个不重复的大写字母，第四个元素为前三个字母中的随机一个
	 * 
	 * @return
	 */
	public static ArrayList<String> getRadomChar() {
		// Math.random()*26 truncates to an index from 0 to 25, so any letter can be drawn. Repeats
		// are skipped until three distinct letters exist. radomCode holds the same three in order,
		// and the fourth element is one of them picked by index 0 to 2, e.g. [Q, M, A, M].
		String arr = "QWERTYUIOPASDFGHJKLZXCVBNM";
		String radomCode = "";
		ArrayList<String> radomList = new ArrayList<String>();
		radomList.clear();
		while (radomList.size() < 3) {
			int ran = (int) (Math.random() * 26);
			String tempCode = arr.charAt(ran) + "";
			if (!radomList.contains(tempCode)) {
				radomList.add(tempCode);
				radomCode += tempCode;
			}
		}
		radomList.add(radomCode.charAt((int) (Math.random() * 3)) + "");
		return radomList;
	}


	/**
	 * An empty pattern falls back to "yyyy年MM月dd日" for the current time in the default time zone.
	 * A null pattern throws NullPointerException at equals, and a malformed one throws
	 * IllegalArgumentException.
	 */
	public static String getFormatDate(String strFormat) {
		Date now = new Date();
		SimpleDateFormat f = null;
		String strCurDate = "";
		if(strFormat.equals("")) {
			f = new SimpleDateFormat("yyyy年MM月dd日");
		} else {
			f = new SimpleDateFormat(strFormat);
		}
		strCurDate = f.format(now);
		return strCurDate;
	}

	/**
	 * timeLong is epoch milliseconds and an empty pattern means "yyyy-MM-dd HH:mm". A null
	 * timeLong throws NullPointerException when unboxed.
	 */
	public static String stampLongToDate(Long timeLong,String strFormat) {
		SimpleDateFormat f = null;
		if(strFormat.equals("")) {
			f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		} else {
			f = new SimpleDateFormat(strFormat);
		}

		String strString = f.format(new Date(timeLong));

		return strString;
	}

	/**
	 * Same as stampLongToDate, but the milliseconds arrive as text, so a non-numeric string throws
	 * NumberFormatException.
	 */
	public static String stampStringToDate(String timeLong, String strFormat) {
		SimpleDateFormat f = null;
		if (strFormat.equals("")) {
			f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		} else {
			f = new SimpleDateFormat(strFormat);
		}
		String strString = f.format(new Date(Long.parseLong(timeLong)));
		return strString;
	}

	/**
	 * 将时间字符串转换为时间戳
	 */
	public static String getStringToDate(String time, String strFormat) {
		// Returns the parsed instant as decimal epoch milliseconds. On ParseException, date keeps
		// the new Date() made below, so the current time is returned instead.
		SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
		Date date = new Date();
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String temp = date.getTime() + "";
		return temp;

	}

	/**
	 * 提取数字
	 * 
	 * @param str
	 * @return
	 */
	public static String getNumbers(String str) {
		String resultNum = "";
		// Joins every run of digits in order: "a12b3c" gives "123", and text with no digits gives
		// "".
		Pattern p = Pattern.compile("(\\d+)");
		Matcher m = p.matcher(str);
		while (m.find()) {
			resultNum += m.group(1).toString();
		}
		return resultNum;
	}

	/**
	 * 改变textView中局部字体颜色
	 * 
	 * @param tv
	 * @param colorValue
	 *            颜色值：比如：“#000000”
	 * @param startIndex
	 *            字符串起始位置，比如 5
	 * @param endIndex
	 *            字符串结束位置，比如 7，startIndex与endIndex之间即为改变颜色的字符范围
	 * 
	 */
	public static void setTextViewSubstrColor(TextView tv, String colorValue,
			int startIndex, int endIndex) {
		// The text is rebuilt from its plain string, so spans already on it are dropped. Start is
		// inclusive and end exclusive: 5 and 7 colour the characters at 5 and 6. An unknown colour
		// string or out-of-range indices throw.
		SpannableStringBuilder style = new SpannableStringBuilder(tv.getText()
				.toString());
		style.setSpan(new ForegroundColorSpan(Color.parseColor(colorValue)),
				startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(style);
	}

	/**
	 * 拨打
	 * 
	 * @param context
	 * @param mobileNum
	 */
	public static void callPhone(Context context, String mobileNum) {
		// ACTION_DIAL opens the dialer with the number filled in but places no call. NEW_TASK lets
		// a non-Activity context start it, and if no app handles the intent the exception is
		// swallowed and nothing happens.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ mobileNum));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException ignored) {
		}
	}

	/**
	 * 去除null，如果为null 则返回空字符串
	 * 
	 * @param str
	 * @return
	 */
	public static String getStrWithoutNull(String str) {
		// Null and "" both give "". Otherwise every case-insensitive "null" is removed, even
		// inside words: "Nullable" becomes "able" and "NULL" becomes "".
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		if (str.toLowerCase().indexOf("null") != -1) {
			str = str.replaceAll("(?i)null", "");
		}
		return str;
	}

	public static String getTimeFormat(String time) {
		// Parses epoch milliseconds and formats them as "yyyy.MM.dd" in the default time zone. Any
		// failure, such as null or non-numeric text, returns "".
		String format = "yyyy.MM.dd";
		String result = "";
		try {
			Long timeLong = Long.valueOf(time);
			Date date = new Date(timeLong);
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			result = sdf.format(date);
		} catch (Exception e) {
			return "";
		}

		return result;
	}

	/**
	 * 限制EditText输入长度，ASCII字符按1计算，其他字符（如汉字）按2计算
	 * 
	 */
	public static void formatEdittext(final EditText editText,
			final int edittextlength) {
		// setFilters below replaces every filter already on the EditText with this single one.
		InputFilter []filters = new InputFilter[1];
		filters[0] = new InputFilter(){
			@Override
			public CharSequence filter(CharSequence source, int start,
					int end, Spanned dest, int dstart, int dend) {
				int len = 0;
				int i;
				// Weighs the current text: characters below 128 count 1, all others 2. The loop
				// stops as soon as the total passes the limit. All of dest is counted, whatever
				// dstart..dend range the edit replaces.
				for (i = 0; len <= edittextlength && i < dest.length(); ) {
					char c = dest.charAt(i++);
					if(c < 128)
						len=len+1;
					else
						len=len+2;
				}

				// The existing text alone is over the limit. Nothing more is accepted.
				if(len > edittextlength)
				{
					return "";
				}

				// 继续累计已有内容的长度
				int j;
				// Adds the weights of source from index 0 until the total passes the limit. j ends
				// as the number of characters consumed.
				for (j = 0; len <= edittextlength && j < source.length(); ) {
					char c = source.charAt(j++);
					if(c < 128)
						len=len+1;
					else
						len=len+2;
				}

				if(len > edittextlength)
				{
					// The last consumed character tipped the total over, so it is dropped. With
					// limit 5, dest "ab" (2) and source "中文x": 中 makes 4 and 文 makes 6, so j=2,
					// num=1 and "中" is returned.
					int num = j - 1;
					return source.subSequence(0, num);
				}

				// Everything fits, so source is returned from index 0 to its end.
				return source.subSequence(0, j);


			}
		};
		editText.setFilters(filters);

	}

	/**
	 * 判断是否为中文汉字，符号
	 */
	public static boolean isChinese(String str) {

		// Returns true only if every char lies in one of the CJK ideograph, punctuation or
		// full/halfwidth blocks. "A" gives false, and an empty string gives true because the loop
		// never runs. Each UTF-16 unit is tested on its own.
		char[] chars = str.toCharArray();

		for (char aChar : chars) {

			Character.UnicodeBlock uniBlock = Character.UnicodeBlock.of(aChar);

			if (!(uniBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
					|| uniBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
					|| uniBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
					|| uniBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION
					|| uniBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
					|| uniBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)) {

				return false;
			}
		}

		return true;
	}

}
