/*
 * Runnable that builds and shows a toast when run; ToastUtils.showText posts it through
 * MainHandler when the calling thread has no Looper.
 */
package app.boost.ui2;

import android.content.Context;

public final class ToastRunnable implements Runnable{
    public final Context context;
    public final String message;
    public final boolean isLong;

    public ToastRunnable(Context context, String message, boolean isLong) {
        this.context = context;
        this.message = message;
        this.isLong = isLong;
    }

    @Override
    public final void run() {
        ToastUtils.makeToast(context, message, isLong).show();
    }
}
