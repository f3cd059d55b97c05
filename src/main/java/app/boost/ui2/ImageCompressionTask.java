package app.boost.ui2;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import continuations.ContinuationHandle;
import coroutines.CoroutineDebugInfo;
import coroutines.SuspendBody;
import results.ResultUtils;
import scopes.WorkScope;
import suspension.SuspendState;

@CoroutineDebugInfo(c = "com.melviza.booster.utils.FilePickerUtils$compressImage$2", f = "FilePickerUtils.kt", l = {}, m = "invokeSuspend")
final public class ImageCompressionTask extends SuspendBody implements Function2 {
    public final Bitmap bitmap;

    public ImageCompressionTask(Bitmap bitmap, ContinuationHandle<? super ImageCompressionTask> continuation) {
        super(2, (ContinuationHandle) continuation);
        this.bitmap = bitmap;
    }

    @Override
    @NotNull
    public final ContinuationHandle<Unit> create(Object obj, @NotNull ContinuationHandle<?> continuation) {
        return (ContinuationHandle<Unit>) (ContinuationHandle) new ImageCompressionTask(this.bitmap, (ContinuationHandle) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImageCompressionTask) (Object) create((WorkScope) obj, (ContinuationHandle) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Returns the JPEG bytes, or null if compression throws.
    @Override
    public Object invokeSuspend(@NotNull Object obj) {
        Bitmap bitmap = this.bitmap;
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, os);
            // After the first try at 75, quality steps through 37, 18, 9, 4, 2, 1 and 0. Each
            // attempt recompresses the original bitmap, not the previous output.
            int quality = 37;
            // Halve the quality until the JPEG is below 2 MB
            while (os.toByteArray().length >= 2097152) {
                os.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                quality /= 2;
            }
            return os.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
