/*
 * Formats a millisecond timestamp as a 17-digit string in the default time zone, building a new
 * SimpleDateFormat on each call.
 */
package com.eltevel.android.userchannel.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {
    /**
     * yyyyMMddHHmmssSSS
     *
     * @param time 毫秒时间戳
     * @return yyyyMMddHHmmssSSS
     */
    public static String format2(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return format.format(new Date(time));
    }
}
