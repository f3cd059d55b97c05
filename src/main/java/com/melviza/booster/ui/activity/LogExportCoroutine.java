/*
 * The body of a Kotlin suspend lambda that exports the app log into an "export" directory obtained
 * for the activity. It returns the resulting File, or null. create builds a fresh instance bound
 * to the same activity and a new continuation. invoke chains create and then invokeSuspend with
 * Unit. invokeSuspend does all its work in one pass without suspending.
 */
package com.melviza.booster.ui.activity;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import storage.StorageUtils;
import app.log.Logger2;
import app.boost.ui2.DeviceInfo;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.melviza.booster.ui.activity.LogExportActivity$Companion$getGbLog$2", f = "LogExportActivity.kt", l = {}, m = "invokeSuspend")
public final class LogExportCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
  public final GbActivity activity;

  public LogExportCoroutine(GbActivity activity, kotlin.coroutines.Continuation<? super LogExportCoroutine> $completion) {
    super(2, (kotlin.coroutines.Continuation) $completion);
    this.activity = activity;
  }

  @Override
  @NotNull
  public final kotlin.coroutines.Continuation<Unit> create(Object value, @NotNull kotlin.coroutines.Continuation<?> $completion) {
    // A new instance per call keeps each coroutine run's continuation separate while sharing the
    // activity.
    return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new LogExportCoroutine(this.activity, (kotlin.coroutines.Continuation) $completion);
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((LogExportCoroutine) (Object) this.create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(@NotNull Object $result) {
    // If the coroutine was resumed with a failure, the failure is rethrown before any file work
    // starts.
    kotlin.ResultKt.throwOnFailure($result);
    File dir = StorageUtils.getDirectory(this.activity, "export");
    File logFile = null;
    // If no directory is available, the export is skipped and null is returned.
    if (dir != null) {
      try {
        logFile = Logger2.exportLog(dir, DeviceInfo.getDeviceId());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return logFile;
  }
}
