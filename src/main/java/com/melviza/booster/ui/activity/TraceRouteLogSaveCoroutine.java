/*
 * The body of a Kotlin suspend lambda that writes traceroute text to traceroute.log inside the
 * activity's "export" directory. It returns that File, or null when the directory is unavailable.
 * create copies the captured activity and text into a new instance with a fresh continuation.
 * invoke runs create and then invokeSuspend with Unit, and the write happens there without
 * suspending.
 */
package com.melviza.booster.ui.activity;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import storage.StorageUtils;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.melviza.booster.ui.activity.LogExportActivity$saveTraceRouteLog$2", f = "LogExportActivity.kt", l = {}, m = "invokeSuspend")
public final class TraceRouteLogSaveCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
  public final LogExportActivity activity;
  public final String logText;

  public TraceRouteLogSaveCoroutine(LogExportActivity activity, String logText, kotlin.coroutines.Continuation<? super TraceRouteLogSaveCoroutine> $completion) {
    super(2, (kotlin.coroutines.Continuation) $completion);
    this.activity = activity;
    this.logText = logText;
  }

  @Override
  @NotNull
  public final kotlin.coroutines.Continuation<Unit> create(Object value, @NotNull kotlin.coroutines.Continuation<?> $completion) {
    // Both captured values are carried into the new instance, so every run writes the same text.
    return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new TraceRouteLogSaveCoroutine(this.activity, this.logText, (kotlin.coroutines.Continuation) $completion);
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((TraceRouteLogSaveCoroutine) (Object) this.create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(@NotNull Object $result) {
    // If the coroutine was resumed with a failure, the failure is rethrown before anything is
    // written.
    kotlin.ResultKt.throwOnFailure($result);
    File traceRouteExportDir = StorageUtils.getDirectory(this.activity, "export");
    File traceRouteLogFile;
    if (traceRouteExportDir != null) {
      // Because the file name is fixed, each save overwrites the previous traceroute.log.
      // writeText replaces the whole content, encoded as UTF-8.
      traceRouteLogFile = new File(traceRouteExportDir, "traceroute.log");
      // Write errors are not caught here. Unlike the log export coroutine, they propagate to the
      // caller instead of producing null.
      kotlin.io.FilesKt.writeText(traceRouteLogFile, this.logText, kotlin.text.Charsets.UTF_8);
    } else {
      // A missing directory yields null without attempting any write.
      traceRouteLogFile = null;
    }
    return traceRouteLogFile;
  }
}
