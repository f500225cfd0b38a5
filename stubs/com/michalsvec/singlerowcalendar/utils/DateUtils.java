// Stand-in for singlerowcalendar (not the real library): date helpers for a single-row calendar strip.
package com.michalsvec.singlerowcalendar.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DateUtils {
    private DateUtils() {}

    /** The count days before today, newest first: yesterday, the day before, ... (time of day kept). */
    public static List<Date> getPastDates(int count) {
        List<Date> dates = new ArrayList<>(count);
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < count; i++) {
            c.add(Calendar.DAY_OF_MONTH, -1);
            dates.add(c.getTime());
        }
        return dates;
    }

    /** Short month name in the default locale, e.g. "Jan". */
    public static String getMonth3LettersName(Date date) {
        return new SimpleDateFormat("MMM", Locale.getDefault()).format(date);
    }
}
