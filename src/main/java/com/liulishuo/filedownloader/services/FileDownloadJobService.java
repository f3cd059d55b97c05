/*
 * Runs a download as an Android scheduled job: onStartJob reads the URL, target path and options
 * from the job's extras, records the URL-to-path pair in the static pendingTasks map and hands the
 * request to the static DownloadTaskManager. The work runs in a Runnable posted on handler, so
 * onStartJob returns at once. The job stays active until that Runnable finds no recorded pair
 * still downloading and calls jobFinished. onStopJob drops any posted Runnable, cancels
 * notification 0 and declines rescheduling.
 */
package com.liulishuo.filedownloader.services;

import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.BaseBundle;
import android.os.Handler;
import android.text.TextUtils;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import download.DownloadTaskManager;

public class FileDownloadJobService extends JobService {

    /**
     * Runs the job's work; onStopJob clears every callback and message on it, so work not yet run
     * when the job stops is dropped.
     */
    public final Handler handler = new Handler();

    // k -> url; v -> path
    public static final HashMap<String, String> pendingTasks = new HashMap<>();
    /**
     * One manager shared by all jobs, so the finishing check also sees downloads started by other
     * jobs.
     */
    public static final DownloadTaskManager taskManager = new DownloadTaskManager();

    @Override
    public final boolean onStartJob(final JobParameters jobParameters) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                if (jobParameters != null) {
                    final BaseBundle extras = jobParameters.getExtras();
                    final String url = extras.getString("job_service_url");
                    final String path = extras.getString("job_service_path");
                    // Flags arrive as ints where 1 means true; a missing key reads as 0, so the
                    // flag defaults to false.
                    final boolean pathAsDirectory = extras.getInt("job_service_path_as_directory") == 1;
                    final int callbackProgressTimes = extras.getInt("job_service_callback_progress_times");
                    final int callbackProgressMinIntervalMillis = extras.getInt("job_service_callback_progress_min_interval_millis");
                    final int autoRetryTimes = extras.getInt("job_service_auto_retry_times");
                    final boolean forceReDownload = extras.getInt("job_service_force_re_download") == 1;
                    final String[] array = extras.getStringArray("job_service_file_download_header");

                    final FileDownloadHeader fileDownloadHeader = new FileDownloadHeader();
                    if (array != null) {
                        for (int i = 0; i < array.length; i++) {
                            final String string = array[i];
                            // Each entry has the form "name:value" and is split at the first colon only.
                            final String[] header = string.split(":", 2);
                            final String name = header[0].trim();
                            final String value = header[1].trim();
                            Objects.requireNonNull(name, "name == null");
                            if (name.isEmpty()) {
                                throw new IllegalArgumentException("name is empty");
                            }
                            Objects.requireNonNull(value, "value == null");
                            // The header map is created on the first entry only, so with no array
                            // or an empty array it stays null.
                            if (fileDownloadHeader.y == null) {
                                fileDownloadHeader.y = new HashMap<>();
                            }
                            List<String> values = fileDownloadHeader.y.get(name);
                            if (values == null) {
                                values = new ArrayList<>();
                                fileDownloadHeader.y.put(name, values);
                            }
                            // A repeated value for the same name is kept once: "Accept: a" twice
                            // yields one value under Accept, while different values are appended
                            // in order.
                            if (!values.contains(value)) {
                                values.add(value);
                            }
                        }
                    }

                    final boolean isWifiRequired = extras.getInt("job_service_is_wifi_required") == 1;

                    // A job with an empty URL or path starts no download but still runs the
                    // running-task check below.
                    if (TextUtils.isEmpty(url) == false && TextUtils.isEmpty(path) == false) {
                        // A second job for the same URL replaces the stored path.
                        pendingTasks.put(url, path);
                        taskManager.start(url,
                                path,
                                pathAsDirectory,
                                callbackProgressTimes,
                                callbackProgressMinIntervalMillis,
                                autoRetryTimes,
                                forceReDownload,
                                fileDownloadHeader,
                                isWifiRequired);
                    }
                }

                // One recorded pair still downloading is enough to keep the job alive; the loop
                // stops at the first hit.
                boolean foundRunningTask = false;
                for (Map.Entry<String, String> entry : pendingTasks.entrySet()) {
                    if (taskManager.isDownloading(entry.getKey(), entry.getValue())) {
                        foundRunningTask = true;
                        break;
                    }
                }

                if (!foundRunningTask) {
                    // 没有正在执行的任务, 终止 Job
                    jobFinished(jobParameters, false);
                }
            }
        });
        // Returning true tells the scheduler the work continues after this call, so the job holds
        // until jobFinished or onStopJob.
        return true;
    }

    @Override
    public final boolean onStopJob(final JobParameters jobParameters) {
        handler.removeCallbacksAndMessages(null);

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(0);

        // false means the scheduler does not retry this job after it is stopped.
        final boolean needReschedule = false;
        return needReschedule;
    }
}
