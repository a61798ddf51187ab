/*
 * Builds month grids for a calendar view and formats Unix timestamps for display. requestData
 * joins the tail of the previous month, each day of the month and the head of the next month.
 * Cells follow a Sunday-first week numbered 0 to 6 by getWeekDay, so the grid fills whole weeks.
 * Each cell records whether it is today and whether its local midnight falls before today's. The
 * other methods turn second or millisecond timestamps into date strings, weekday labels and
 * ranges.
 */
package com.pelrovex.m.juoooapp.utils;

import com.pelrovex.m.juoooapp.model.calender.DateInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateUtils{
    /**
     * 取得月天数
     */

    public static  int getMonthLastDay(int year, int month)
    {
        // month is 1-based. Rolling the date back from the 1st wraps to the month's last day
        // without changing the month, so February in a leap year gives 29.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);//把日期设置为当月第一天
        a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 取得月第一天是那个星期
     */
    public static int getFirstDayOfWeek(int year, int month) {
        Calendar cal_Left = Calendar.getInstance();// 获取当前日期
        cal_Left.set(year, month - 1, 1);
        int weekday = cal_Left.get(Calendar.DAY_OF_WEEK);//
        return  getWeekDay(weekday);
    }

    /**
     * 取得月最后一天是那个星期
     */
    public static int getLastDayOfMonth(int year, int month) {
        Calendar cal_Right = Calendar.getInstance();// 获取当前日期
        cal_Right.set(Calendar.YEAR, year);
        cal_Right.set(Calendar.MONTH, month - 1);
        cal_Right.set(Calendar.DAY_OF_MONTH, 1);// 今天是29~31日时，先置为1日，免得跨到下个月
        cal_Right.set(Calendar.DAY_OF_MONTH, cal_Right.getActualMaximum(Calendar.DAY_OF_MONTH));//获取某月最大天数
        int weekday = cal_Right.get(Calendar.DAY_OF_WEEK);
        return  getWeekDay(weekday);
    }

    /**
     * 请求数据
     */
    public static List<DateInfo> requestData(int year, int month) {
        // The total is a multiple of seven. A 30-day month starting on Wednesday gives 3 leading
        // cells and 30 days; the 30th is then a Thursday, which adds 2 trailing cells, 35 in all.
        List<DateInfo> data = new ArrayList<>();
        data.addAll(getPreviousMouth(year, month));
        data.addAll(getCurrentMouth(year, month));
        data.addAll(getNextMouth(year, month));
        return data;
    }

    /**
     * 获取上月末尾日期
     *
     * @param year  年
     * @param month 月
     * @return
     */
    public static List<DateInfo> getPreviousMouth(int year, int month) {
        List<DateInfo> previous = new ArrayList<>();
        long timeInMillis = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd");
        // Leading cells equal the Sunday-first weekday index of the 1st: 0 when it is a Sunday, 3
        // when a Wednesday.
        int days = getFirstDayOfWeek(year, month) == 7 ? 0 : getFirstDayOfWeek(year, month);
        // January steps back to December of the previous year.
        int month2 = (month - 1) == 0 ? 12 : month - 1;
        int year2 = (month - 1) == 0 ? year - 1 : year;
        int maxDays = getMonthLastDay(year2, month2);
        for (int i = 0; i < days; i++) {
            // Counts up to the previous month's last day: with 3 leading cells and a 30-day
            // previous month the days are 28, 29, 30.
            int day = maxDays - (days - i - 1);
            try {
                // Parsing the zero-padded yyyy:MM:dd text gives that day's local midnight in
                // milliseconds; a parse failure leaves 0.
                timeInMillis = format.parse(year2 + ":" + (String.format("%02d", month2)) + ":" + (String.format("%02d", day))).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                timeInMillis = 0;
            }
            // -1 marks a previous-month cell. The last argument is true when the day's midnight is
            // before today's midnight, so today itself gives false.
            previous.add(new DateInfo(isToday(day,month2,year2), -1, day,timeInMillis,(timeInMillis<getTimesmorning())));
        }
        return previous;
    }

    /**
     * 获取本月
     *
     * @param year  年
     * @param month 月
     * @return
     */
    public static List<DateInfo> getCurrentMouth(int year, int month) {
        List<DateInfo> current = new ArrayList<>();
        long timeInMillis = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd");
        int maxDays =getMonthLastDay(year, month);
        for (int i = 0; i < maxDays; i++) {
            try {
                timeInMillis = format.parse(year + ":" + (String.format("%02d", month)) + ":" + (String.format("%02d", (i + 1)))).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                timeInMillis = 0;
            }
            // Built like getPreviousMouth, with 0 marking a current-month cell and days counted
            // from 1.
            DateInfo info =new DateInfo(isToday(i + 1,month,year), 0, i + 1, timeInMillis,(timeInMillis<getTimesmorning()));
            current.add(info);
        }
        return current;
    }

    public static String timeStamp2Date(String seconds,String format) {
        // A null, empty or literal "null" string gives an empty result instead of an exception.
        if(seconds == null|| seconds.isEmpty() || seconds.equals("null")){
            return "";
        }
        if(format == null || format.isEmpty()){
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Seconds become milliseconds by appending three zeros to the text, so "12" becomes 12000.
        // Non-numeric text makes Long.valueOf throw NumberFormatException.
        return sdf.format(new Date(Long.valueOf(seconds+"000")));
    }

    /**
     * 获取下月开始日期
     *
     * @param year  年
     * @param month 月
     * @return
     */
    public static List<DateInfo> getNextMouth(int year, int month) {
        List<DateInfo> next = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd");
        int days = getLastDayOfMonth(year, month) == 7 ? 0 : getLastDayOfMonth(year, month);
        // December steps forward to January of the next year.
        int month2 = (month + 1) == 13 ? 1 : month + 1;
        int year2 = (month + 1) == 13 ? year + 1 : year;
        // Trailing cells fill the week up to Saturday: a last day on Thursday (4) gives 2 cells,
        // and one on Saturday (6) gives none.
        int maxDays = 6 - days;
        long timeInMillis = 0;
        for (int i = 0; i < maxDays; i++) {
            try {
                timeInMillis = format.parse(year2 + ":" + (String.format("%02d", month2)) + ":" + (String.format("%02d", (i + 1)))).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                timeInMillis = 0;
            }
            // 1 marks a next-month cell; days run from the 1st.
            DateInfo info =new DateInfo(isToday(i + 1,month2,year2), 1, i + 1,timeInMillis,(timeInMillis<getTimesmorning()));
            next.add(info);
        }
        return next;
    }

    /**
     * Maps Calendar constants to a Sunday-first index: Sunday 0, Monday 1, up to Saturday 6; any
     * other value also gives 0.
     */
    public static int getWeekDay(int weekday) {
        switch (weekday) {
            case Calendar.MONDAY:
                return 1;
            case Calendar.TUESDAY:
                return 2;
            case Calendar.WEDNESDAY:
                return 3;
            case Calendar.THURSDAY:
                return 4;
            case Calendar.FRIDAY:
                return 5;
            case Calendar.SATURDAY:
                return 6;
            case Calendar.SUNDAY:
                return 0;
            default:
                return 0;
        }
    }
    /**
     * 判断是否是今天
     */
    public static boolean isToday(int day,int month,int year) {
        Calendar today = Calendar.getInstance();
        // month is 1-based while Calendar.MONTH is 0-based, hence the minus one.
        return today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == (month - 1) && today.get(Calendar.DAY_OF_MONTH) == day;
    }

    /**
     * Today's local midnight, recomputed on every call; the grid builders call it once per cell to
     * set the past flag.
     */
    public static long getTimesmorning() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
    //将毫秒时间戳转化成时间格式字符串
    public static String timeStamp2Date(long timestamp, String format) {
        if(format == null || format.isEmpty()){
            format = "yyyy/MM/dd";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(new Date(timestamp));
    }

    /**
     * 时间段计算
     * @return
     */
    public static Map<String,String> getShowTime(long start,long end){
        // The inputs are Unix seconds. Scaling them to milliseconds here means getWhatDay receives
        // 13-digit values and leaves them unchanged.
        start =start*1000;
        end =end*1000;
        Map<String,String> map =new HashMap<>();
        // Identical instants show the date plus weekday and time. The same calendar day shows the
        // date plus weekday. Different years show both full dates, and the same year shows the end
        // as MM.dd. Both time1 and time2 are always set.
        if(start == end){
            map.put("time1",timeStamp2Date(start,"yyyy.MM.dd"));
            map.put("time2",getWhatDay(start)+timeStamp2Date(start,"  HH:mm"));
        }  else if(timeStamp2Date(start,"yyyy.MM.dd").equals(timeStamp2Date(end,"yyyy.MM.dd"))){
            map.put("time1",timeStamp2Date(start,"yyyy.MM.dd"));
            map.put("time2",getWhatDay(start));
        }else if(!timeStamp2Date(start,"yyyy").equals(timeStamp2Date(end,"yyyy"))){
            map.put("time1",timeStamp2Date(start,"yyyy.MM.dd")+timeStamp2Date(end," - yyyy.MM.dd"));
            map.put("time2","");
        }else{
            map.put("time1",timeStamp2Date(start,"yyyy.MM.dd")+timeStamp2Date(end," - MM.dd"));
            map.put("time2","");
        }

        return map;
    }


    public static boolean isSameDay(long start,long end){
        // The arguments are seconds; equal local yyyy.MM.dd strings mean the same day.
        if(timeStamp2Date(start*1000,"yyyy.MM.dd").equals(timeStamp2Date(end*1000,"yyyy.MM.dd"))){
            return true;
        }else{
            return false;
        }
    }

    private static Calendar zeroFromHour(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(completMilliseconds(timeStamp));
        zeroFromHour(calendar);
        return calendar;
    }

    private static void zeroFromHour(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static long completMilliseconds(long timeStamp) {
        // A 10-digit value is taken as seconds and multiplied by 1000; any other length, such as a
        // 13-digit millisecond value, is returned unchanged.
        return Long.toString(timeStamp).length() == 10 ? timeStamp *1000 : timeStamp;
    }


    public static String getWhatDay(long timeStamp){
        // Zeroing the time keeps the weekday; the result is the Chinese short weekday name for the
        // local date.
        Calendar calendar = zeroFromHour(timeStamp);
        String whatDay="";
        if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY){
            whatDay="周六";
        }
        if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
            whatDay="周日";
        }
        if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY){
            whatDay="周一";
        }
        if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY){
            whatDay="周二";
        }
        if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY){
            whatDay="周三";
        }
        if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY){
            whatDay="周四";
        }
        if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY){
            whatDay="周五";
        }
        return whatDay;
    }
}
