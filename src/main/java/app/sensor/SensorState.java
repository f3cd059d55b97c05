/*
 * Process-wide static state for sensor handling. It holds two atomic flags (enabled starts true,
 * active starts false), a shared lock object, a volatile running flag, and the listener, device id
 * and SensorManager.
 */
package app.sensor;

import android.hardware.SensorManager;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * Holds global state for sensor handling.
 */
public final class SensorState {
    @NotNull
    public static final HeartBeatResult lock = new HeartBeatResult();
    @NotNull
    public static final AtomicBoolean enabled = new AtomicBoolean(true);
    @NotNull
    public static final AtomicBoolean active = new AtomicBoolean(false);

    public static OnClickAction listener;
    public static volatile boolean running;
    public static String deviceId;
    public static SensorManager sensorManager;
}
