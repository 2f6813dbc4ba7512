/*
 * Formats a millisecond duration as hours:minutes:seconds. Minutes and seconds are always two
 * digits, and hours are "00" when zero but otherwise unpadded. For example, 3725000 ms is 3725 s,
 * which gives "1:02:05".
 */
package com.rallalio.composition.util;

public class TimeUtil {

    /**
     * 对于时间为毫秒数的计算为"00:00:00"
     */
    public static String getTime(long number){
        String totalTimeString = null;
        // Integer division drops the leftover milliseconds.
        number=number/1000;   //换算成秒
        //小时数
        long hour=number/3600;
        if (hour==0) totalTimeString="00";
        else totalTimeString=hour+"";
        // The variable hour is reused for minutes here and for seconds below.
        hour=number/60%60;
        if (hour==0) totalTimeString+=":00";
        else{
            if (String.valueOf(hour).length()==1){
                totalTimeString+=":0"+hour+"";
            }else totalTimeString+=":"+hour+"";
        }

        hour=number%60;
        if (hour==0) totalTimeString+=":00";
        else{
            if (String.valueOf(hour).length()==1){
                totalTimeString+=":0"+hour+"";
            }else totalTimeString+=":"+hour+"";
        }
        return totalTimeString;
    }
}
