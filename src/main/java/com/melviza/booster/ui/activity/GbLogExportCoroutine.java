/*
 * Suspend lambda bound to a GbActivity that exports the logs, tagged with the device id, into the
 * activity's "export" storage directory and returns the exported File. create builds a fresh
 * instance for the same activity, and invoke runs that instance's body at once.
 */
package com.melviza.booster.ui.activity;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import storage.StorageUtils;
import app.boost.support.DeviceIdUtils;
import util.LogUtils;

public final class GbLogExportCoroutine extends x7.i_2 implements Function2 {
    @Override
    public final Object invokeSuspend(Object result) {
        r7.n_2.b(result);
        File file = StorageUtils.getDirectory(activity, "export");
        File exported = null;
        // The result stays null when no directory is obtained or when the export throws. The
        // exception is only printed and never rethrown.
        if (file != null) {
            try {
                exported = LogUtils.exportLogs(file, DeviceIdUtils.getDeviceId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return exported;
    }

    @Override
    public final v7.b_2<Unit> create(Object value, v7.b_2<?> completion) {
        v7.b_2 continuation = new GbLogExportCoroutine(activity, (v7.b_2) completion);
        return continuation;
    }

    public final GbActivity activity;

    public GbLogExportCoroutine(GbActivity activity, v7.b_2<? super GbLogExportCoroutine> completion) {
        super(2, (v7.b_2) completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((GbLogExportCoroutine) (Object) this.create((P7.F_2) p1, (v7.b_2) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
