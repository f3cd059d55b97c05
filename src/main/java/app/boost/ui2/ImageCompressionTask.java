/*
 * Coroutine body that encodes one Bitmap as JPEG bytes, stepping the quality down until the output
 * is under 2 MiB, and returns the bytes, or null if encoding throws. invoke makes a new instance
 * through create with the same bitmap and runs it at once; the body never suspends.
 */
package app.boost.ui2;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.melviza.booster.utils.FilePickerUtils$compressImage$2", f = "FilePickerUtils.kt", l = {}, m = "invokeSuspend")
final public class ImageCompressionTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap bitmap;

    public ImageCompressionTask(Bitmap bitmap, Continuation<? super ImageCompressionTask> continuation) {
        super(2, (Continuation) continuation);
        this.bitmap = bitmap;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ImageCompressionTask(this.bitmap, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImageCompressionTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(@NotNull Object obj) {
        Bitmap bitmap = this.bitmap;
        ResultKt.throwOnFailure(obj);
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // First attempt at quality 75; if that is already under 2,097,152 bytes, the loop
            // below never runs.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, os);
            int quality = 37;
            // Halve the quality until the JPEG is below 2 MB or quality 0 has been tried
            while (os.toByteArray().length >= 2097152 && quality >= 0) {
                // reset empties the stream so each attempt's size is measured on its own.
                os.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                // Trace: 37, 18, 9, 4, 2, 1 and 0 are tried in turn. After 0 the quality becomes
                // -1, which ends the loop, so the last output is returned even if it is still 2
                // MiB or more.
                quality = quality > 0 ? quality / 2 : -1;
            }
            return os.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
