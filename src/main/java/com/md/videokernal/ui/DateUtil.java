package com.md.videokernal.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The one date format the cache stores times in.
 */
public final class DateUtil
{
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static String formatDateTime(Date date)
	{
		return new SimpleDateFormat(FORMAT, Locale.US).format(date);
	}

	/**
	 * A text that is no date reads as the epoch, so an interval since it has always passed.
	 */
	public static Date parseDateTime(String text)
	{
		try
		{
			return new SimpleDateFormat(FORMAT, Locale.US).parse(text);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
			return new Date(0L);
		}
	}
}
