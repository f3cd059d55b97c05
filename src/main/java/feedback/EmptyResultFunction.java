/*
 * Stateless zero-argument function shared through INSTANCE that always returns
 * EmptyListHolder.INSTANCE; the 0 passed to LambdaBase matches its parameter count.
 */
package feedback;

public final class EmptyResultFunction extends runtime.LambdaBase implements kotlin.jvm.functions.Function0<collections.EmptyListHolder> {

    public static final EmptyResultFunction INSTANCE = new EmptyResultFunction(0);

    @Override
    public final collections.EmptyListHolder invoke() {
        return collections.EmptyListHolder.INSTANCE;
    }

    public EmptyResultFunction(int i) {
        super(i);
    }
}
