/*
 * Deferred Kotlin action that writes one BOOST info log line per speed test result, with the
 * node's IP and port, the latest, max, min and average first-half delay, the loss rate, the final
 * score and the node's feedback string.
 */
package app.boost.ui;

import com.sybetro.model.Acc;
import com.sybetro.task.BaseSpeedTestTask;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import app.log.Logger2;
import app.boost.ui2.FeedbackReporter;

public final class SpeedTestLogger extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Raw list expected to hold BaseSpeedTestTask.Result items; the constructor keeps the
     * reference and the list is read only when invoke runs.
     */
    public final ArrayList results;

    public SpeedTestLogger(ArrayList results) {
        super(0);
        this.results = results;
    }

    @Override
    public final Unit invoke() {
        try {
            for (BaseSpeedTestTask.Result r : (ArrayList<BaseSpeedTestTask.Result>) results) {
                Acc acc = r.task.acc;
                // Results whose task has no node are skipped rather than logged.
                if (acc == null) {
                    continue;
                }

                // Build message using StringBuilder
                StringBuilder sb = new StringBuilder();
                sb.append("tproxy Speed test results (node:");
                sb.append(acc.getIp());
                sb.append(":");
                sb.append(acc.getPort());
                sb.append(", the first half delay:");
                sb.append(r.ping);
                sb.append(", max/min/average first half delay:");
                sb.append(r.maxPing);
                sb.append("/");
                sb.append(r.minPing);
                sb.append("/");
                sb.append(r.averagePing);
                sb.append(", packet loss rate:");
                sb.append(r.lossRate);
                sb.append(", final score:");
                sb.append(r.frontScore);
                sb.append(") => ");
                sb.append(acc.asFeedbackString());

                Logger2.logInfo("BOOST", sb.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            FeedbackReporter.report(e);
        }
        return Unit.INSTANCE;
    }
}
