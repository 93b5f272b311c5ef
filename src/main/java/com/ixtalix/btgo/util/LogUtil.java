package com.ixtalix.btgo.util;

import com.orhanobut.logger.Logger;

/**
 * Every call is dropped unless isDebug is true; it defaults to false.
 */
public class LogUtil {

    /**
     * The tag used when none is given; d and i take no tag at all.
     */
    private static final String TAG = "com.ixtalix.btgo";
    public static boolean isDebug = false;

    /**
     * 错误日志
     * @param tag 日志标签
     * @param msg 日志信息
     */
    public static void e(String tag, Object msg){
        if (!isDebug) return;
        Logger.e(tag, msg);
    }

    /**
     * 错误日志
     * @param msg 日志信息
     */
    public static void e(Object msg){
        e(TAG, msg);
    }

    /**
     * 警告日志
     * @param tag 日志标签
     * @param msg 日志信息
     */
    public static void w(String tag, Object msg){
        if (!isDebug) return;
        Logger.w(tag, msg);
    }

    /**
     * 警告日志
     * @param msg 日志信息
     */
    public static void w(Object msg){
        w(TAG, msg);
    }

    /**
     * 调试日志
     * @param msg 日志信息
     */
    public static void d(String msg) {
        if (!isDebug) return;
        Logger.d(msg);
    }

    /**
     * 信息日志
     * @param msg 日志信息
     */
    public static void i(String msg) {
        if (!isDebug) return;
        Logger.i(msg);
    }

}
