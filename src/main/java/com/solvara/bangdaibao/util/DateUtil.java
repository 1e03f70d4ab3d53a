package com.solvara.bangdaibao.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>设置时间，内部格式：yyyy-MM-dd HH:mm:ss</p>
 */
public class DateUtil {
	
	public static final String TIME_JUST_NOW="刚刚...";
	public static final String TIME_MIN="分钟前...";
	public static final String TIME_MIN_TEN="10分钟前...";
	public static final String TIME_HOUR_HALF="半小时前...";
	public static final String TIME_HOUR_ONE="1小时前...";
	
	/**
	 * <p>时间格式：</p>
	 */
	public static final String FORMATER_DEFAULT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * <p>格式化时间</p>
	 * 
	 * @param date 需要格式话的时间
	 * @return 按照 FORMATER_DEFAULT 格式化后的时间
	 */
	public static String format(Date date){
		return format(FORMATER_DEFAULT, date);
	}
	
	/**
	 * <p>格式化时间</p>
	 * 
	 * @param timeInMils 需要格式化的时间（毫秒）
	 * @return 按照 FORMATER_DEFAULT 格式化后的时间
	 */
	public static String format(long timeInMils){
		return format(FORMATER_DEFAULT, new Date(timeInMils));
	}
	
	/**
	 * <p>使用 formatter 格式化 date</p>
	 * 
	 * @param formatter 需要格式话的时间格式，为null时使用 FORMATER_DEFAULT
	 * @param date 需要格式化的时间
	 * @return 按照 formatter 格式化后的时间
	 */
	@SuppressLint("SimpleDateFormat")
	public static String format(CharSequence formatter, Date date){
		// Each call builds its own formatter, so calls from different threads share no formatter
		// state; it uses the default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(formatter == null ? FORMATER_DEFAULT : formatter.toString());
		String dateString = sdf.format(date);
		return dateString;
	}
	
	/**
	 * <p>在默认时间格式下，几分钟前</p>
	 * 
	 * @param date 需要格式化的时间
	 * @return 相对时间描述，超出范围时按照 FORMATER_DEFAULT 格式化后的时间
	 */
	public static String when(Date date){
		long timeInMils = date.getTime();
		return when(timeInMils);
	}
	
	/**
	 * <p>在默认时间格式下，几分钟前</p>
	 * 
	 * @param timeInMils 需要格式化的时间（毫秒）
	 * @return 相对时间描述，超出范围时按照 FORMATER_DEFAULT 格式化后的时间
	 */
	public static String when(long timeInMils){
		long now = System.currentTimeMillis();
		
		long duration = now - timeInMils;
		
		// Whole minutes, truncated: 90,000 ms gives 1 and 59,999 ms gives 0.
		long m = duration / (60 * 1000);
		String when = null;
		
		// A time less than a minute in the future also gives 0; further in the future m is
		// negative and falls through to the full date.
		if(m == 0){
			when = TIME_JUST_NOW;
		}else if(m > 0 && m < 30){
			// For example, m = 5 gives "5分钟前...".
			when = m + TIME_MIN;
		}else if(m >= 30 && m < 60){
			when = TIME_HOUR_HALF;
		}else if(m >= 60 && m < 120){
			when = TIME_HOUR_ONE;
		}else{
			// Two hours or older shows the full date.
			when = format(timeInMils);
		}
		
		return when;
	}
	
}
