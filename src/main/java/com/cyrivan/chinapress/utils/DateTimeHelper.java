/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp, read as Asia/Kuala_Lumpur time, into the time elapsed
 * since now. The result is either a relative label or a count of whole days, and unparseable input
 * gives "0 秒前" or 0.
 */
package com.cyrivan.chinapress.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Class to help in
 * Formatting and manipulating with dates and times
 */

public class DateTimeHelper
{

    public static String calculateTimeMilliseconds(String s)
    {
        try
        {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("Asia/Kuala_Lumpur"));
            Date created = formatter.parse(s);
            if(created!=null)
            {
                Date now = Calendar.getInstance().getTime();
                long timeDiff = now.getTime() - created.getTime();

                long seconds=timeDiff/ 1000;
                // Integer division picks the unit; for example, 7,500 seconds gives 2 小时前. A time
                // at or after now fails the first test and lands in the minutes branch, so -30
                // seconds gives 0 分钟前.
                if(seconds>0 && seconds<60)
                    return seconds+" 秒前";

                else if(seconds<3600)
                    return (seconds/60)+" 分钟前";

                else if(seconds<86400)
                    return (seconds/3600)+" 小时前";

                else
                    return (seconds/86400)+" 天前";
            }

        } catch (ParseException ignored) {
        }
        return "0 秒前";
    }

    public static int getTotalDayFromDateTime(String s)
    {
        try
        {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("Asia/Kuala_Lumpur"));
            Date created = formatter.parse(s);
            if(created!=null)
            {
                Date now = Calendar.getInstance().getTime();
                long timeDiff = now.getTime() - created.getTime();

                long seconds=timeDiff/ 1000;

                // seconds/86400 is already a truncated long; for example, 172,799 seconds gives 1.
                return Math.round(seconds/86400);
            }

        } catch (ParseException ignored) {
        }
        return 0;
    }

}
