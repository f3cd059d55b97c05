/*
 * Continuation for FileSource.getFiles with no saved locals beyond the outer source: invokeSuspend
 * stores the resumed value in resultValue, sets the sign bit of labelBits with an OR that keeps
 * its low bits, and calls getFiles on outer with this object.
 */
package feedback;

import org.jetbrains.annotations.NotNull;

@coroutinesupport.CoroutineDebugMetadata(c = "com.velrezo.feedback.SimpleLogFileGenerator", f = "Ext.kt", l = 137, m = "getFiles")
public final class SimpleLogFileGeneratorGetFilesContinuation extends coroutinesupport.BaseContinuationImpl {
    public Object resultValue;
    public int labelBits;
    public final FileSource outer;

    public SimpleLogFileGeneratorGetFilesContinuation(FileSource generator, coroutinesupport.BaseContinuationImpl completion) {
        super(completion);
        outer = generator;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        resultValue = obj;
        labelBits |= Integer.MIN_VALUE;
        return outer.getFiles(this);
    }
}
