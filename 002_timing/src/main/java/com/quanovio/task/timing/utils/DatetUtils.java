/*
 * Static date-formatting helper; the private constructor blocks instances.
 */
package com.quanovio.task.timing.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public final class DatetUtils {

    private DatetUtils() {
    }

    /**
     * 按格式输出日期，日期为空时返回 null
     */
    public static String dateToStr(Date date, String pattern) {
        // A new SimpleDateFormat per call, because one instance cannot be shared across threads.
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }
}
