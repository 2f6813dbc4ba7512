package com.rallalio.composition.util;

/**
 * Reports whether the current Unix time in seconds is strictly past a fixed threshold.
 */
public class BuildConfigUtil {
    public static boolean isShowTime(){
        long tt= System.currentTimeMillis()/1000;
        if(tt>1623406891){
            return true;
        }
        return false;
    }
}
