/*
 * Measures how long the fragment stays resumed. It stamps elapsedRealtime on resume and passes the
 * difference to recordDuration on pause; the base recordDuration does nothing.
 */
package app.boost.ui;

import android.os.SystemClock;


public class TimedFragment extends BaseFragment {
    public long startTime = 0;

    public void recordDuration(long duration) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // elapsedRealtime is monotonic, so wall-clock changes don't skew the result. Resumed at
        // 10000 and paused at 13500, the recorded duration is 3500 ms.
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onPause() {
        super.onPause();
        recordDuration(SystemClock.elapsedRealtime() - startTime);
    }
}
