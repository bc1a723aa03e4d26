package com.quanovex.idauthentication.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers.
 */
public class DateUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private DateUtil() {
    }

    /**
     * Days from {@code from} to {@code to}, both "yyyy-MM-dd"; negative when {@code to} is
     * earlier.
     */
    public static long getIntervalDays(String from, String to) {
        // UTC has no daylight-saving shifts, so every day is exactly DAY_MILLIS long.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // A new format on each call, since SimpleDateFormat is not thread-safe. Locale.US keeps
        // the digits ASCII on any device.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long fromMillis = format.parse(from).getTime();
            long toMillis = format.parse(to).getTime();
            // Both values are UTC midnights, so the difference is an exact multiple of DAY_MILLIS,
            // e.g. 604800000 ms gives 7.
            return (toMillis - fromMillis) / DAY_MILLIS;
        } catch (ParseException e) {
            // Becomes unchecked, so callers need not catch ParseException.
            throw new IllegalArgumentException(e);
        }
    }
}
