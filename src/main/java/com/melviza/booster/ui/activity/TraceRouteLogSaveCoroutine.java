package com.melviza.booster.ui.activity;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import app.serialization.polymorphic.DnsNameCodec;

@h7.e_2(c = "com.melviza.booster.ui.activity.LogExportActivity$saveTraceRouteLog$2", f = "LogExportActivity.kt", l = {}, m = "invokeSuspend")
public final class TraceRouteLogSaveCoroutine extends h7.i_2 implements Function2 {
  public final LogExportActivity activity;
  public final String logText;

  public TraceRouteLogSaveCoroutine(LogExportActivity activity, String logText, f7.a_2<? super TraceRouteLogSaveCoroutine> $completion) {
    super(2, (f7.a_2) $completion);
    this.activity = activity;
    this.logText = logText;
  }

  @Override
  @NotNull
  public final f7.a_2<Unit> create(Object value, @NotNull f7.a_2<?> $completion) {
    return (f7.a_2<Unit>) (f7.a_2) new TraceRouteLogSaveCoroutine(this.activity, this.logText, (f7.a_2) $completion);
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((TraceRouteLogSaveCoroutine) (Object) this.create(p1, (f7.a_2) p2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(@NotNull Object $result) {
    a7.o_2.b($result);
    File traceRouteExportDir = DnsNameCodec.resolveDirectory(this.activity, "export");
    File traceRouteLogFile;
    if (traceRouteExportDir != null) {
      // Every call targets the same file name, so a later save uses the file of an earlier one.
      traceRouteLogFile = new File(traceRouteExportDir, "traceroute.log");
      // Exceptions from this call are not caught here and reach the caller.
      m7.g_2.c(traceRouteLogFile, this.logText);
    } else {
      // An unresolved directory gives null instead of a file.
      traceRouteLogFile = null;
    }
    return traceRouteLogFile;
  }
}
