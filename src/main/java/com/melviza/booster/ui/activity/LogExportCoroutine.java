package com.melviza.booster.ui.activity;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import app.serialization.polymorphic.DnsNameCodec;
import app.log.Logger2;
import app.boost.ui2.DeviceInfo;

@h7.e_2(c = "com.melviza.booster.ui.activity.LogExportActivity$Companion$getGbLog$2", f = "LogExportActivity.kt", l = {}, m = "invokeSuspend")
public final class LogExportCoroutine extends h7.i_2 implements Function2 {
  public final GbActivity activity;

  public LogExportCoroutine(GbActivity activity, f7.a_2<? super LogExportCoroutine> $completion) {
    super(2, (f7.a_2) $completion);
    this.activity = activity;
  }

  @Override
  @NotNull
  public final f7.a_2<Unit> create(Object value, @NotNull f7.a_2<?> $completion) {
    return (f7.a_2<Unit>) (f7.a_2) new LogExportCoroutine(this.activity, (f7.a_2) $completion);
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((LogExportCoroutine) (Object) this.create(p1, (f7.a_2) p2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(@NotNull Object $result) {
    a7.o_2.b($result);
    // The result is null when the directory cannot be resolved.
    File dir = DnsNameCodec.resolveDirectory(this.activity, "export");
    File logFile = null;
    if (dir != null) {
      try {
        // Export errors are printed and swallowed, so the caller receives null instead of an
        // exception.
        logFile = Logger2.exportLog(dir, DeviceInfo.getDeviceId());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return logFile;
  }
}
