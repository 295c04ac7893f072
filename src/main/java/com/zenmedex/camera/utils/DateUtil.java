/*
 * Formats, parses and compares dates and times, and maps recording directory start and end times
 * onto a horizontal time axis. Most string conversions pass through convertDate2String for output
 * and through convertString2Date, which uses the per-thread formatter cache in getDateFormat, for
 * input. The axis helpers parse zero-padded "HH:mm:ss" strings, measure each against a parsed
 * "00:00:00", scale the difference at 78 units per hour and add a fixed 605 plus a 10 dp offset.
 * Parse failures are mostly caught: they are printed and the method falls back to 0, "", or the
 * current time.
 */
package com.zenmedex.camera.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zenmedex.camera.bean.MyRect;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
	/**
	 * These patterns are public and not final, so reassigning one changes every method that reads
	 * it, for example the fallback in convertDate2String.
	 */
	public static String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static String DEFAULT_Y_M_D_H_M_FORMAT = "yyyy-MM-dd HH:mm";
	public static String DEFAULT_FORMAT_POINT = "yyyy.MM.dd HH:mm:ss";
	public static String DEFAULT_M_D_FORMAT = "MM-dd HH:mm:ss";
	public static String DEFAULT_M_D_S_FORMAT = "MM-dd HH:mm:ss.S";

	/**
	 * Holds one formatter per thread; currentFormat is a single static shared by all threads and
	 * records the last pattern requested through getDateFormat.
	 */
	private static ThreadLocal<SimpleDateFormat> threadLocal = new ThreadLocal<>();
	private static String currentFormat = "";

	public static String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";

	public static String DEFAULT_TIME_FORMAT = "HH:mm:ss";

	public static String DEFAULT_TIMEHM_FORMAT = "HH:mm";

	public static String DEFAUL_MM_SS_FORMAT = "mm:ss";

	public static String DEFAULT_YOURMMDD = "yyyyMMdd";


	public static String DEFAULT_DATE_TIME_FORMAT = "yyyyMMddHHmmss";

	public static String formatDateToMD(String datestr){
		// Turns an eight-digit "yyyyMMdd" string into "MM-dd"; unparseable input is printed and
		// gives "".
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat format1 = new SimpleDateFormat("MM-dd");
		Date date = null;
		String result = "";
		try {
			date = format.parse(datestr);
			return format1.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return result;
		}

	}

	/**
	 * 获得当前日期时间
	 */
	public static Date getCurrentDate() {
		return new Date(System.currentTimeMillis());
	}

	/**
	 * 获得当前日期字符串，格式为：yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentStringDate() {
		return convertDate2String(getCurrentDate(), DEFAULT_FORMAT);
	}

	/**
	 * 获得当前日期字符串，按指定格式
	 */
	public static String getCurrentStringDate(String format) {
		return convertDate2String(getCurrentDate(), format);
	}

	/**
	 * 将一个Date的时间转换为字符串
	 */
	public static String convertDate2String(Date d, String format) {
		SimpleDateFormat sdf;
		// A null or empty pattern falls back to DEFAULT_FORMAT, and so does a pattern
		// SimpleDateFormat rejects, because its constructor's IllegalArgumentException is caught.
		if (format == null || format.equals("")) {
			sdf = new SimpleDateFormat(DEFAULT_FORMAT);
		} else {
			try {
				sdf = new SimpleDateFormat(format);
			} catch (Exception ex) {
				sdf = new SimpleDateFormat(DEFAULT_FORMAT);
			}
		}
		return sdf.format(d);
	}

	/**
	 * 将字符串按照默认格式YYYY-MM-DD HH:MM:SS转换为Date
	 */
	public static Date convertString2Date(String strDate) {
		return convertString2Date(strDate, DEFAULT_FORMAT);
	}

	public static String getStringDateByLong(long time) {
		// Zero is treated as "no time" and gives "" instead of the epoch instant.
		if (time == 0) { return ""; }
		return convertDate2String(new Date(time), DEFAULT_FORMAT);
	}

	/**
	 * 将毫秒时间按照指定格式转换为字符串
	 */
	public static String getStringDateByLong(long time, String format) {
		if (time == 0) { return ""; }
		return convertDate2String(new Date(time), format);
	}

	/**
	 * 时间格式转换
	 * 转换成 01:03:45 格式
	 * @param date
	 * @return String
	 */
	public static String getTime2String(Date date) {
		return String.format("%1$tT", date);
	}

	/**
	 * 获取一个SimpleDateFormat对象
	 */
	public static SimpleDateFormat getDateFormat(String format) {
		// A change of pattern drops only the calling thread's cached formatter; the pattern check
		// after it still replaces a formatter left by another pattern, so each thread gets a
		// formatter matching format.
		if (!currentFormat.equals(format)) {
			threadLocal.remove();
			currentFormat = format;
		}
		SimpleDateFormat dateFormat = threadLocal.get();
		if (dateFormat == null || !dateFormat.toPattern().equals(format)) {
			dateFormat = new SimpleDateFormat(format);
			threadLocal.set(dateFormat);
		}
		return dateFormat;
	}

	/**
	 * 格式化日期为字符串
	 */
	public static String formatDate(String format, Date date) {
		SimpleDateFormat format1 = getDateFormat(format);
		return format1.format(date);
	}

	/**
	 * 将字符串按照指定格式转化为日期类型
	 */
	public static Date convertString2Date(String strDate, String format) {
		Date date;
		try {
			// On a parse failure the current time is returned instead of null, so callers never
			// receive null here.
			SimpleDateFormat sdf = getDateFormat(format);
			date = sdf.parse(strDate);
		} catch (ParseException ex) {
			ex.printStackTrace();
			date = new Date();

		}

		return date;
	}

	public static long convertString2Time(String strDate, String format) {
		long time = 0;
		Date date;
		try {
			// Unlike convertString2Date, a failed parse gives 0; the input is trimmed first, and a
			// null strDate or format throws instead of being caught.
			SimpleDateFormat sdf = getDateFormat(format.toString());
			date = sdf.parse(strDate.trim().toString());
			if (date != null) {
				time = date.getTime();
			}
		} catch (ParseException ex) {
			ex.printStackTrace();

		}
		return time;
	}

	/**
	 * 可以将如：20110731 120101--->yyyy-MM-dd HH:mm:ss
	 */
	public static String formatStringDate(String dateStr, String inputFormat) {
		return convertDate2String(convertString2Date(dateStr, inputFormat),
				DEFAULT_FORMAT);
	}

	/**
	 * 可以将如：20110731 --->yyyy-MM-dd
	 */
	public static String formatStringDate(String dateStr, String inputFormat,
										  String outputFormat) {
		return convertDate2String(convertString2Date(dateStr, inputFormat),
				outputFormat);
	}

	public static long parseTime2Long(String beginDay, String endDay) {
		long longDay = 0;
		// A blank date gives 0; a missing time part defaults to midnight, so a date string alone
		// parses as the start of that day.
		if (beginDay != null && !"".equals(beginDay.trim())) {

			if (endDay == null || "".equals(endDay)) {
				endDay = "00:00:00";
			}
			longDay = convertString2Date(beginDay + " " + endDay,
					"yyyy-MM-dd HH:mm:ss").getTime();
		}
		return longDay;
	}

	/**
	 * 获取两个日期之间的差值
	 */
	public static String getTimeDifference(String time1, String time2)
	{
		try
		{
			SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date time1Date = d.parse(time1);
			long diff = d.parse(time2).getTime() - time1Date.getTime();
			// Java division truncates, so each field is the whole remainder of the larger unit;
			// for a 90061000 ms difference days=1, hours=1, minutes=1, seconds=1 and the result is
			// "25时1分1秒", days folded into hours.
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff / (1000 * 60 * 60) - (days * 24));
			long minutes = (diff / (1000 * 60) - (days * 24 * 60) - (hours * 60));
			long seconds = (diff / 1000 - (days * 24 * 60 * 60)
					- (hours * 60 * 60) - (minutes * 60));
			return  (days * 24 + hours)+ "时"+minutes+"分"+seconds+"秒";
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * 获取两个日期之间的差值,换成秒
	 */
	public static int getTimeDifferenceToSecond(String time1, String time2)
	{
		try
		{
			SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date time1Date = d.parse(time1);
			long diff = d.parse(time2).getTime() - time1Date.getTime();
			// The split is recombined into total seconds, which equals diff/1000 truncated;
			// 90061000 ms gives 90061, and any parse failure gives 0.
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff / (1000 * 60 * 60) - (days * 24));
			long minutes = (diff / (1000 * 60) - (days * 24 * 60) - (hours * 60));
			long seconds = diff / 1000 - (days * 24 * 60 * 60)
					- (hours * 60 * 60) - (minutes * 60);


			return (int)days * 24 * 60 * 60 + (int)hours * 60 * 60 + (int) minutes * 60+(int)seconds;
		}
		catch (Exception e)
		{
			return 0;
		}

	}

	public static long parseTime2Long(String endDay) {
		long longDay = 0;
		// Expects a full "yyyy-MM-dd HH:mm:ss" string; blank input gives 0.
		if (endDay != null && !"".equals(endDay.trim())) {

			if (endDay == null || "".equals(endDay)) {
				endDay = "00:00:00";
			}
			longDay = convertString2Date(endDay,
					"yyyy-MM-dd HH:mm:ss").getTime();
		}
		return longDay;
	}



	public static int getDaysByMonth(int year, int month) {
		// month is the zero-based Calendar month, so month 1 means February and returns 28 or 29
		// depending on the year.
		Calendar a = new GregorianCalendar(year, month, 1);
		return a.getActualMaximum(Calendar.DAY_OF_MONTH);

	}



	/**
	 *
	 * @return
	 * int   当前年
	 */
	public static int getNowyear(){
		int nowyear=Integer.valueOf( DateUtil.convertDate2String(DateUtil.getCurrentDate(), "yyyy"));
		return nowyear;
	}

	/**
	 *
	 * @param endDate   结束日期
	 * @param nowdate	当前日期
	 * @return
	 * int  两个日期的比较结果
	 */
	public static int compDate(Date endDate,Date nowdate) {
		// The result follows Calendar.compareTo on the instants: negative when endDate is earlier,
		// 0 when equal, positive when later.
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.clear();
		c1.setTime(endDate);
		c2.clear();
		c2.setTime(nowdate);
		return c1.compareTo(c2);
	}

	/**
	 *
	 * @return
	 * long 当前系统的秒数
	 */
	public static long getSysTolong(){
		Date date=new Date();
		return date.getTime()/1000;
	}

	public static Date getDateAddDays(Date dateyourpick, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(dateyourpick);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();

	}

	public static Date getDateAddHours(Date dateyourpick, int hours) {
		Calendar c = Calendar.getInstance();
		c.setTime(dateyourpick);
		c.add(Calendar.HOUR_OF_DAY, hours);
		return c.getTime();

	}

	public static long calculateCurTime(int leftDis, Context context) {
		//一小时的长度
		int perHOur = 78;
		int width = Common.getInstance().getDisplayMetrics().widthPixels;
		int dis = 605 + DensityUtil.dip2px(context, 10) - leftDis;
		// Example: width 1080 and dis 462 give (540 - 462) * 3600000 / 78 = 3600000, one hour
		// after the base; width/2 uses integer division.
		long curMills = (width / 2 - dis) * (60 * 60 * 1000L) / perHOur;
		String startTime = "00:00:00";
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		try {
			Date start = format.parse(startTime);
			long startTimemill = start.getTime();

			return startTimemill+curMills;


		} catch (ParseException e) {
			e.printStackTrace();
			{
				return 0;
			}

		}
	}

	/**
	 * 录像目录开始时间
	 * @param info 目录信息
	 * @return long
	 */
	public static long getDirStartTime(DirInfo info) {
		// Fields below 10 are zero-padded so the string matches "HH:mm:ss"; the result is that
		// clock time on the formatter's base day in the default time zone, not an offset from
		// midnight.
		String startHour = info.getDirStartTime_hour() + "";
		if(info.getDirStartTime_hour() < 10) {
			startHour = "0" + startHour;
		}
		String startMinu = info.getDirStartTime_minute() + "";
		if(info.getDirStartTime_minute() < 10) {
			startMinu = "0" + startMinu;
		}
		String startSecond = info.getDirStartTime_second() + "";
		if(info.getDirStartTime_second() < 10) {
			startSecond = "0" + startSecond;
		}
		String startTime = startHour + ":" + startMinu + ":" + startSecond;
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		try {
			Date start = format.parse(startTime);
			return start.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			{
				return 0;
			}
		}
	}

	/**
	 * 录像目录结束时间
	 * @param info 目录信息
	 * @return long
	 */
	public static long getDirEndTime(DirInfo info) {
		String endHour = info.getDirEndTime_hour() + "";
		if(info.getDirEndTime_hour() < 10) {
			endHour = "0" + endHour;
		}
		String endMinu = info.getDirEndTime_minute() + "";
		if(info.getDirEndTime_minute() < 10) {
			endMinu = "0" + endMinu;
		}
		String endSecond = info.getDirEndTime_second() + "";
		if(info.getDirEndTime_second() < 10) {
			endSecond = "0" + endSecond;
		}
		String endTime = endHour + ":" + endMinu + ":" + endSecond;
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		try {
			Date end = format.parse(endTime);
			return end.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			{
				return 0;
			}
		}
	}

	/**
	 * 解析时间点到数轴Px
	 * @param info 目录
	 * @return int
	 */
	public static int parseTimeToPx(DirInfo info, Context context) {
		String startHour = info.getDirStartTime_hour() + "";
		if(info.getDirStartTime_hour() < 10) {
			startHour = "0" + startHour;
		}
		String startMinu = info.getDirStartTime_minute() + "";
		if(info.getDirStartTime_minute() < 10) {
			startMinu = "0" + startMinu;
		}
		String startSecond = info.getDirStartTime_second() + "";
		if(info.getDirStartTime_second() < 10) {
			startSecond = "0" + startSecond;
		}
		String startTime = startHour + ":" + startMinu + ":" + startSecond;
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		try {
			Date start = format.parse("00:00:00");
			long startTimemill = start.getTime();

			Date starttime = format.parse(startTime);
			long startTime2Mill = starttime.getTime();

			// Both times are parsed on the same base day, so diff is the start time's offset from
			// midnight.
			long diff = startTime2Mill - startTimemill;

			// The multiplication and division are done in long arithmetic before conversion to
			// float, so the value is truncated; 01:30:00 gives 5400000 * 78 / 3600000 = 117.
			float dis = diff * 78 / (60 * 60 * 1000);

			int width = Common.getInstance().getDisplayMetrics().widthPixels;
			// Passing this result to calculateCurTime as leftDis cancels the 605, 10 dp and width
			// terms and recovers dis, within truncation.
			float xPoint = 605 + dis + DensityUtil.dip2px(context, 10) - width / 2;
			return (int) xPoint;


		} catch (ParseException e) {
			e.printStackTrace();
			{
				return 0;
			}

		}
	}


	/**
	 * 获取录像显示位置集合
	 * @return List<MyRect>
	 */
	@SuppressLint("SimpleDateFormat")
	public static List<MyRect> parseToRect(List<DirInfo> dirInfoList) {
		List<MyRect> rectList = new ArrayList<>();

		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		Date date;
		long startTime_mill = 0;
		try {
			// The midnight base is parsed once; if it fails the base stays 0 and every offset
			// below is measured from 0.
			date = format.parse("00:00:00");
			startTime_mill = date.getTime();
		} catch (ParseException e) {

			e.printStackTrace();
		}
		// 逐个解析目录的起止时间
		for (int i = 0; i < dirInfoList.size(); i++) {


			DirInfo info = dirInfoList.get(i);
			String startHour = info.getDirStartTime_hour() + "";
			// Padding here tests string length instead of value, which gives the same result for
			// values 0 through 99.
			if(startHour.length() < 2) {
				startHour = "0" + startHour;
			}
			String startMinu = info.getDirStartTime_minute() + "";
			if(startMinu.length() < 2) {
				startMinu = "0" + startMinu;
			}
			String startSecond = info.getDirStartTime_second() + "";
			if(startSecond.length() < 2) {
				startSecond = "0" + startSecond;
			}
			String startTime = startHour + ":" + startMinu + ":" + startSecond;

			long startTime2mill;
			try {
				startTime2mill = format.parse(startTime).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
				startTime2mill = 0;
			}
			long startmill = startTime2mill - startTime_mill;

			String endHour = info.getDirEndTime_hour() + "";
			if(endHour.length() < 2) {
				endHour = "0" + endHour;
			}
			String endMinu = info.getDirEndTime_minute() + "";
			if(endMinu.length() < 2) {
				endMinu = "0" + endMinu;
			}
			String endSecond = info.getDirEndTime_second() + "";
			if(endSecond.length() < 2) {
				endSecond = "0" + endSecond;
			}
			String endTime = endHour + ":" + endMinu + ":" + endSecond;

			long endTime2mill;
			try {
				endTime2mill = format.parse(endTime).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
				endTime2mill = 0;
			}
			long endmill = endTime2mill - startTime_mill;

			// Both edges use the same scale and 605 offset; a 02:00:00 to 03:30:00 entry gives
			// left 156 + 605 = 761 and right 273 + 605 = 878.
			float pxleft = startmill * 78 / (60 * 60 * 1000) + 605;
			float pxright = endmill * 78 / (60 * 60 * 1000) + 605;

			MyRect rect = new MyRect(pxleft, pxright);
			rectList.add(rect);


		}
		return rectList;
	}

	/**
	 * 解析此目录录像的长度
	 * @param info 目录
	 * @return float
	 */
	public static float parseDirToLong(DirInfo info) {
		SimpleDateFormat sdf=new SimpleDateFormat("HH:mm:ss");

		String startHour = info.getDirStartTime_hour() + "";
		if(startHour.length() < 2) {
			startHour = "0" + startHour;
		}
		String startMinu = info.getDirStartTime_minute() + "";
		if(startMinu.length() < 2) {
			startMinu = "0" + startMinu;
		}
		String startSecond = info.getDirStartTime_second() + "";
		if(startSecond.length() < 2) {
			startSecond = "0" + startSecond;
		}
		String startTime = startHour + ":" + startMinu + ":" + startSecond;

		long startTime2mill;
		try {
			startTime2mill = sdf.parse(startTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();

			startTime2mill = 0;
		}

		String endHour = info.getDirEndTime_hour() + "";
		if(endHour.length() < 2) {
			endHour = "0" + endHour;
		}
		String endMinu = info.getDirEndTime_minute() + "";
		if(endMinu.length() < 2) {
			endMinu = "0" + endMinu;
		}
		String endSecond = info.getDirEndTime_second() + "";
		if(endSecond.length() < 2) {
			endSecond = "0" + endSecond;
		}
		String endTime = endHour + ":" + endMinu + ":" + endSecond;

		long endTime2mill=0;
		try {
			endTime2mill = sdf.parse(endTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();

		}



		// Gives the width in axis units without the 605 offset; 1 h 30 min gives 117. A failed end
		// parse leaves 0 and a failed start parse gives 0, so either can make the width negative.
		float floatVlue= (endTime2mill -startTime2mill)*78/(60 * 60 * 1000);
		return floatVlue;
	}

	/**
	 * GMT时间转换为本地时间
	 */
	public static String transTime(String gmtTime) {
		SimpleDateFormat localTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 格式化
		// Calendar.getInstance() uses the device's default zone, so the same GMT instant is
		// written in local time; in a UTC+8 zone "00:00:00" becomes "08:00:00" of the same date.
		localTime.setTimeZone(java.util.Calendar.getInstance().getTimeZone());// 设置时区
		SimpleDateFormat gmtTime0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 格式化
		gmtTime0.setTimeZone(TimeZone.getTimeZone("GMT"));// 设置时区
		Date date  = new Date();
		String utcTime = "";
		try {
			date = gmtTime0.parse(gmtTime);
			utcTime = localTime.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return utcTime;

	}

	public static long transTime(int year,int month,int day,int hour,int min,int second) {
		// month is one-based here because it goes straight into the string; the formatter is
		// lenient, so out-of-range fields roll over, for example hour 24 becomes midnight of the
		// next day.
		String stimes =  String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, min, second);
		LogUtil.i("DateUtil","transTime :" + stimes);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date nowTimes = format.parse(stimes);
			return nowTimes.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			{

				return 0;
			}

		}

	}

	public static String getTimeString(String time){
		try{
			// 19 is the length of "yyyy-MM-dd HH:mm:ss"; a longer string such as one ending in
			// ".0" loses its last two characters. A null time throws inside the try, and null is
			// returned.
			if(time.length() > 19)
			{
				time = time.substring(0, time.length()-2);
			}
		}catch(Exception e){}
		return time;
	}


	/**
	 *
	 * @return
	 * 距离每个月的月底还差多久
	 */
	public static int DistanceEndOfMonth() {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// 当前的天数
		int curDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Day 0 of the next month resolves to the last day of the current month; in December the
		// month rolls into the next year. On day 10 of a 30-day month the result is 20.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 0);
		// 获得月底
		int lastDay = calendar.get(Calendar.DAY_OF_MONTH);
		// 剩余的天数
		int days = lastDay - curDay;
		return days;
	}
	/**
	 *
	 * @return
	 * 距离每一年的年底还有多久
	 */
	public static int DistanceEndOfYear()
	{
		Calendar calendar = Calendar.getInstance();
		final long time = System.currentTimeMillis();
		calendar.setTimeInMillis(time);
		int days = 0;
		int curDay = calendar.get(Calendar.DAY_OF_YEAR);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		// Day 0 of the next year's January is the last day of this year, so lastDay is 365 or 366;
		// on day 300 of a 365-day year the result is 65.
		calendar.set(year + 1, 0, 0);
		int lastDay = calendar.get(Calendar.DAY_OF_YEAR);
		days = lastDay - curDay;
		return days;
	}


	/**
	 * 距离截至时间的天数间隔
	 * @param endtime
	 * @return
	 */
	public static int DistanceEndOfTime(long endtime)
	{
		 // Whole days are truncated and the sign is dropped, so a deadline 36 hours in the past or
		 // future both give 1.
		 return Math.abs((int) ((endtime - System.currentTimeMillis()) / (1000 * 60 * 60 * 24)));

	}


	public static String plusDay2(int num){
		Date newDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Formatting today as "yyyy-MM-dd" and parsing it back drops the time of day, so the day
		// arithmetic starts from midnight; a negative num moves backwards.
		String nowdate = sdf.format(newDate);
		LogUtil.i("DateUtil","现在的日期是："+nowdate);
		Date currentTime = convertString2Date(nowdate,"yyyy-MM-dd");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar ca = Calendar.getInstance();
		ca.setTime(currentTime);
		ca.add(Calendar.DATE, num);
		newDate = ca.getTime();
		String enddate = formatter.format(newDate);
		LogUtil.i("DateUtil","增加天数以后的日期："+enddate);
		return enddate;
	}


	public static boolean  isSameDay(String time)
	{
		// Only the first space-separated token is read and must be "yyyy-MM-dd"; other input
		// throws NumberFormatException or ArrayIndexOutOfBoundsException, which is not caught.
		String arr[]=time.split(" ");
		int year= Integer.valueOf(arr[0].split("-")[0]);
		int month=Integer.valueOf(arr[0].split("-")[1]);
		int day=Integer.valueOf(arr[0].split("-")[2]);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int curyear = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, so 1 is added to match the month written in the string.
		int curmonth = calendar.get(Calendar.MONTH)+1;
		int currentday = calendar.get(Calendar.DATE);

		if (curyear==year&&curmonth==month&&currentday==day)
		{
			return  true;
		}
		else{
			return false;
		}

	}

	public static String getMonthByNo(int no)
	{
		// Numbers 1 to 12 map to English month names; anything else gives "".
		if(no==1)
		{
			return "January";
		}
		if(no==2)
		{
			return "February";
		}
		if(no==3)
		{
			return "March";
		}
		if(no==4)
		{
			return "April";
		}
		if(no==5)
		{
			return "May";
		}
		if(no==6)
		{
			return "June";
		}
		if(no==7)
		{
			return "July";
		}
		if(no==8)
		{
			return "August";
		}
		if(no==9)
		{
			return "September";
		}
		if(no==10)
		{
			return "October";
		}
		if(no==11)
		{
			return "November";
		}
		if(no==12)
		{
			return "December";
		}
		return  "";
	}


}
