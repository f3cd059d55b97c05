/*
 * Declares static native methods that return device identifiers, boolean device checks and a keyed
 * string lookup, plus a socket-option setter. Each body is native, so calls fail until the library
 * is linked.
 */
package com.sybetro;

/**
 * 设备信息与检测相关的 native 方法。
 */
public final class NativeUtils {

    public final static native String getDeviceId();

    public final static native String getDeviceName();

    public final static native boolean checkDeviceUidReadable();

    public final static native boolean checkDeviceRoot();

    public final static native boolean checkBuildTags();

    public final static native String getNativeAPI(String key, String trimSuffix, String fallback);

    public final static native int setSockOptTimeval(int fd, int level, int optName, long sec, long usec);
}
