/*
 * Formats epoch milliseconds with the given SimpleDateFormat pattern, using the default time zone
 * and locale.
 */
package com.ixvinix.pt.customerservice.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DateUtil
{
    public static String formatDate(long dateLong,String format)
    {
        Date date = new Date(dateLong);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }
}
