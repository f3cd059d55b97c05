/*
 * Toast helpers for the app. showToast and showText take text and the application context and
 * either show the toast at once on a thread with a Looper or post a ToastRunnable through
 * MainHandler. makeToast centers the text and, in an Android version range, patches the toast's
 * internal show path by reflection. The two nested wrappers catch and print any throwable from
 * what they wrap. getPrivateField and setPrivateField perform the reflective reads and writes.
 */
package app.boost.ui2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import app.system.AppContextHolder;
import app.system.AndroidVersion;

public final class ToastUtils {
    public static final class SafeHandlerCallback implements Handler.Callback {
        public final Handler handler;

        public SafeHandlerCallback(Handler handler) {
            this.handler = handler;
        }

        @Override
        public final boolean handleMessage(@NonNull Message msg) {
            try {
                handler.handleMessage(msg);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    public static final class SafeRunnable implements Runnable {
        public final Runnable runnable;

        public SafeRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public final void run() {
            try {
                runnable.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes a toast with centered text. On Android 7.x, where showing a toast after its window token
     * is gone throws, the toast's internal show step is wrapped so that exceptions are printed.
     */
    public static Toast makeToast(Context context, String msg, boolean isLong) {
        int duration = isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(context, msg, duration);
        // getView can return null, so centering is skipped, not failed, when there is no view or
        // no standard message TextView.
        final View view = toast.getView();
        if (view != null) {
            TextView textView = view.findViewById(android.R.id.message);
            if (textView != null) {
                textView.setGravity(Gravity.CENTER); // 设置文字居中
            }
        }
        // True only from N up to, but not including, O; toasts on other releases are returned
        // without patching.
        boolean affected = AndroidVersion.isAtLeastN() && !AndroidVersion.isAtLeastO();
        if (affected) {
            try {
                Object mTN = getPrivateField(toast, "mTN");
                if (mTN != null) {
                    // 保护 mTN 中的 runnable
                    Object runnable = getPrivateField(mTN, "mShow");
                    // protected1 stays true when mShow is not a Runnable or replacing it failed,
                    // and then the handler-callback route below is tried instead.
                    boolean protected1 = true;
                    if (runnable instanceof Runnable) {
                        // setPrivateField returns true on success, so the negation leaves
                        // protected1 false once mShow has been wrapped.
                        protected1 = !setPrivateField(mTN, new SafeRunnable((Runnable) runnable), "mShow");
                    }
                    // runnable 未能替换时，保护 mTN 中的 handler 的 callback
                    if (protected1) {
                        Object handler = getPrivateField(mTN, "mHandler");
                        if (handler instanceof Handler) {
                            // The handler's own mCallback becomes a wrapper that calls back into
                            // the same handler, so its messages run inside a try.
                            setPrivateField(handler, new SafeHandlerCallback((Handler) handler), "mCallback");
                        }
                    }
                }
            } catch (Throwable e) {
                // Any reflection failure is printed and the toast is returned unpatched.
                e.printStackTrace();
            }
        }
        return toast;
    }

    public static void showToast(int resId) {
        // Always uses the long duration.
        showText(AppContextHolder.get().getString(resId), true);
    }

    public static void showText(String text, boolean isLong) {
        Context context = AppContextHolder.get();
        // Any thread with a Looper, not only the main one, shows the toast directly; a thread
        // without one hands it to MainHandler with zero delay.
        if (Looper.myLooper() != null) {
            makeToast(context, text, isLong).show();
        } else {
            MainHandler.postDelayed(new ToastRunnable(context, text, isLong), 0L);
        }
    }

    /**
     * Searches the runtime class and then each superclass, stopping before Object, for a declared
     * field of that name. It returns null when none is found or the read fails, so a null result
     * does not distinguish a missing field from a null value.
     */
    public static Object getPrivateField(Object object, String fieldName) {
        Class<?> cls = object.getClass();
        Field field = null;
        while (cls != Object.class && cls != null) {
            try {
                field = cls.getDeclaredField(fieldName);
                break;
            } catch (NoSuchFieldException ex) {
                cls = cls.getSuperclass();
            }
        }
        Object value = null;
        try {
            if (field != null) {
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                value = field.get(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Uses the same lookup as getPrivateField; returns true only after the write succeeds, and
     * false when the field is missing or any step throws.
     */
    public static boolean setPrivateField(Object object, Object value, String fieldName) {
        Class<?> cls = object.getClass();
        Field field = null;
        while (cls != Object.class && cls != null) {
            try {
                field = cls.getDeclaredField(fieldName);
                break;
            } catch (NoSuchFieldException ex) {
                cls = cls.getSuperclass();
            }
        }
        try {
            if (field != null) {
                // For a final field, the FINAL bit is cleared in the Field object's accessFlags so
                // that the write below is allowed; if that internal field does not exist, the
                // exception is caught and false is returned.
                if (Modifier.isFinal(field.getModifiers())) {
                    Field accessFlagsFiled = Field.class.getDeclaredField("accessFlags");
                    accessFlagsFiled.setAccessible(true);
                    accessFlagsFiled.setInt(field, field.getModifiers() & ~Modifier.FINAL);
                }
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                field.set(object, value);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
