/*
 * Formats the present moment as date-and-time text, building a new formatter on each call, since
 * SimpleDateFormat is not thread-safe.
 */
package com.bribetor.sag.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeHelper {
	/**
	 * 取得当前时间
	 * @return String yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentTime(){
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
