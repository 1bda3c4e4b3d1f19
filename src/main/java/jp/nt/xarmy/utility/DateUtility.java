/*
 * Formats and parses dates with fixed patterns, computes hour and elapsed-time differences, and
 * supplies the current time through a replaceable delegate. getCurrentDate and
 * getCurrentDateString ask the delegate, which defaults to the system clock, can be swapped by
 * setCurrentDateDelegate and is restored by resetCurrentDateDelegate. The plain conversions use
 * the device's default time zone, while the local and Tokyo variants pin Asia/Tokyo. timeDiff
 * turns a past date into a Japanese relative-time label built from the TIME_DIFF constants.
 */
package jp.nt.xarmy.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtility {

    public static final String DATE_FORMAT_STRING = "yyyy/MM/dd HH:mm:ss SSS";
    public static final String DATE_FORMAT_STRING_2 = "yyyy/MM/dd HH:mm:ss";
    public static final String DATE_FORMAT_STRING_YYYYMMDD = "yyyy/MM/dd";

    // 日付計算関係の定数宣言
    public static final String TIME_DIFF_DATE_AGO        = "日前";
    public static final String TIME_DIFF_HOUR_AGO        = "時間前";
    public static final String TIME_DIFF_MINUTES_AGO     = "分前";
    public static final String TIME_DIFF_SAME_TIME_AGO   = "1分以内";
    public static final String TIME_DIFF_SECOND_TIME_AGO = "秒前";
    public static final String TIME_DIFF_MONTH_AGO       = "か月間";
    public static final String TIME_DIFF_YEAR_AGO        = "1年前";

    public static final CurrentDateDelegate SYSTEM_CURRENT_DATE_DELEGATE = new CurrentDateDelegate() {
        @Override
        public Date getCurrentDate() {
            return new Date();
        }
    };

    /**
     * volatile so a delegate set on one thread is seen by getCurrentDate on other threads.
     */
    private static volatile CurrentDateDelegate currentDateDelegate;

    static {
        currentDateDelegate = SYSTEM_CURRENT_DATE_DELEGATE;
    }

    public interface CurrentDateDelegate {

        Date getCurrentDate();

    }

    public static Date getCurrentDate() {

        return currentDateDelegate.getCurrentDate();
    }

    public static String getCurrentDateString() {

        return date2String(currentDateDelegate.getCurrentDate());
    }

    /**
     * Passing null makes later getCurrentDate and getCurrentDateString calls throw, since both
     * dereference the delegate.
     */
    public static void setCurrentDateDelegate(CurrentDateDelegate newDelegate) {

        currentDateDelegate = newDelegate;
    }

    public static void resetCurrentDateDelegate() {

        currentDateDelegate = SYSTEM_CURRENT_DATE_DELEGATE;
    }

    public static String date2String(Date date) {

        String returnDateString = null;
        if (date == null) {
            return returnDateString;
        }

        returnDateString = date2String(date, DATE_FORMAT_STRING);

        return returnDateString;
    }

    public static String date2String(Date date, String format) {

        String returnDateString = null;
        if (date == null || format == null) {
            return returnDateString;
        }

        // A new formatter is built per call because SimpleDateFormat is not safe to share between
        // threads.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        returnDateString = formatter.format(date);
        return returnDateString;
    }

    public static Date string2Date(String dateString) throws ParseException {

        Date returnDate = null;
        if (dateString == null) {
            return returnDate;
        }
        // The default pattern needs milliseconds, so a string such as 2020/01/02 03:04:05 without
        // the trailing SSS part fails with ParseException.
        returnDate = string2Date(dateString, DATE_FORMAT_STRING);

        return returnDate;
    }

    public static Date string2Date(String dateString, String format) throws ParseException {

        Date returnDate = null;
        if (dateString == null || format == null) {
            return returnDate;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        returnDate = formatter.parse(dateString);
        return returnDate;
    }

    /**
     * Returns null both for null input and for a string that does not parse, printing the stack
     * trace only in the second case, so callers cannot tell the two apart.
     */
    public static Date string2DateOrSysException(String dateString) {

        Date returnDate = null;
        try {
            returnDate = string2Date(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return returnDate;
    }

    public static Date localString2Date(String dateString) throws ParseException {

        Date returnDate = null;
        if (dateString == null) {
            return returnDate;
        }

        returnDate = localString2Date(dateString, DATE_FORMAT_STRING);

        return returnDate;
    }

    public static Date localString2Date(String dateString, String format) throws ParseException {

        Date returnDate = null;
        if (dateString == null || format == null) {
            return returnDate;
        }

        SimpleDateFormat formatter = new SimpleDateFormat(format);

        // Unlike string2Date, the text is read as Tokyo wall-clock time whatever the device zone
        // is.
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Tokyo");
        formatter.setTimeZone(timeZone);

        returnDate = formatter.parse(dateString);
        return returnDate;
    }

    public static String date2LocalDateString(Date date) {

        String returnDateString = null;

        if (date == null) {
            return returnDateString;
        }

        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT_STRING);
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Tokyo");
        formatter.setTimeZone(timeZone);
        returnDateString = formatter.format(date);
        return returnDateString;
    }

    public static String date2LocalDateString(Date date, String format) {

        String returnDateString = null;
        if (date == null) {
            return returnDateString;
        }
        // format must be non-null here, since unlike date2String there is no check before it is
        // handed to SimpleDateFormat.
        SimpleDateFormat formatter = new SimpleDateFormat(format);

        TimeZone timeZone = TimeZone.getTimeZone("Asia/Tokyo");
        formatter.setTimeZone(timeZone);
        returnDateString = formatter.format(date);
        return returnDateString;
    }

    /**
     * Returns whole hours from date2 to date1 after cutting both down to the start of their hour
     * in the default zone, e.g. 10:59 and 09:01 become 10:00 and 09:00, giving 1, and swapping the
     * arguments gives -1.
     */
    public static long differenceHour(Date date1, Date date2) {

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);
        Date depdate = cal1.getTime();
        Date arrdate = cal2.getTime();

        // hour
        long diffHour = (depdate.getTime() - arrdate.getTime()) / 1000 / 60 / 60;

        return diffHour;
    }

    public static Calendar getTokyoCalendar() {

        return getTokyoCalendar(DateUtility.getCurrentDate());
    }

    public static Calendar getTokyoCalendar(Date date) {

        TimeZone tz = TimeZone.getTimeZone("Asia/Tokyo");
        GregorianCalendar gis = new GregorianCalendar(tz);

        gis.setTime(date);
        return gis;
    }

    /**
     * 与えられたUNIX時間に対する現在からの差分文字列を取得する。
     *
     * @param unixTime Unix時間
     * @return 差分文字列
     */
    public String unix2dateDifference(int unixTime) {

        Date target = unix2Date(unixTime);
        return timeDiff(target);
    }

    /**
     * Unix時間を日付に変換する。
     *
     * @param unixTime Unix時間
     * @return 日付
     */
    public Date unix2Date(int unixTime) {

        // Multiplying by 1000L widens to long before the product, so seconds above about 2.1
        // million do not overflow int; e.g. 60 becomes 60000 ms.
        Date date = new Date(unixTime * 1000L);
        return date;
    }


    /**
     * Unix時間を日付文字列に変換する。
     *
     * @param unixTime Unix時間
     * @return 日付文字列。yyyy/MM/dd の形式。
     */
    public static String unix2DateString(int unixTime) {

        Date date = new Date(unixTime * 1000L);
        return date2String(date, DATE_FORMAT_STRING_YYYYMMDD);
    }

    /**
     * 当日を基点とした日付計算後の文字列を返す
     * @param targetDate 計算対象日付
     * @return 計算後の文字列（〜秒前、分前、時間前、日前、か月間、1年前）
     */
    public static String timeDiff(final Date targetDate) {
        String result = "";
        if (targetDate == null) {
            return result;
        }

        Calendar nowCal = Calendar.getInstance(); // 現在の日時
        Calendar dateCal = Calendar.getInstance(); // 対象の日時

        dateCal.setTime(targetDate);
        // The current time comes from Calendar.getInstance, not the delegate, so a swapped
        // delegate does not affect this method; a future targetDate gives a negative difference
        // that falls into the seconds branch, e.g. -5秒前.
        final long msd = nowCal.getTimeInMillis() - dateCal.getTimeInMillis();

        // 経過した時間を算出
        long sec = msd / 1000; // ミリ秒から秒を算出
        // Each unit is truncated from the one before, e.g. 90 s gives 1分前 and 7199 s gives 119 min
        // and so 1時間前.
        if (sec < 60) { // 1分未満は秒単位で表示
            result = sec + TIME_DIFF_SECOND_TIME_AGO;
        } else {
            long min = sec / 60; // 1分以上の場合
            if (min < 60) { // 1時間未満は分単位で表示
                result = min + TIME_DIFF_MINUTES_AGO;
            } else {
                long hour = min / 60;
                if (hour < 24) { // 1日未満は時間単位で表示
                    result = hour + TIME_DIFF_HOUR_AGO;
                } else {
                    long day = hour / 24;
                    if (day <= 28) { // 28日以下の場合は、日数単位で表示
                        result = day + TIME_DIFF_DATE_AGO;
                    } else { // 1か月未満であるか判定
                        // 対象の日付に1か月加算した日付を指定
                        dateCal.add(Calendar.MONTH, 1); // 1か月期間を足す

                        // 1か月未満の場合は日数を返す
                        if (dateCal.after(nowCal)) { // 現在の日付より後→1か月未満
                            // Past 28 days, days are still shown until a full calendar month has
                            // passed, e.g. a target of Jan 10 with now Feb 9 is 30 days and Feb 10
                            // is still after now, so 30日前.
                            result = day + TIME_DIFF_DATE_AGO;
                        } else {
                            // 対象の過去日付に12か月を足す。
                            dateCal.setTime(targetDate);
                            dateCal.add(Calendar.MONTH, 12);

                            // 1年未満の場合は、対象日付からの月数を返す
                            // 現在日付より後の日付の場合は、1年以上
                            if (dateCal.after(nowCal)) {
                                int month = 11;
                                // Counts down from 11 and returns the largest month count whose
                                // added date is already before now, e.g. target Jan 10 with now
                                // Jun 20 stops at 5 because Jun 10 is before Jun 20, giving 5か月間.
                                for (; month >= 1; month--) {
                                    // 対象の過去日付にmonthか月を足す。
                                    dateCal.setTime(targetDate);
                                    dateCal.add(Calendar.MONTH, month);

                                    if (dateCal.before(nowCal)) {
                                        return month + TIME_DIFF_MONTH_AGO;
                                    }
                                }
                            }
                            // Reached when twelve added months are not after now, meaning at least
                            // a year has passed, and also when no month from 11 down to 1
                            // qualifies.
                            result = TIME_DIFF_YEAR_AGO;
                        }
                    }
                }
            }
        }

        return result;
    }


}
