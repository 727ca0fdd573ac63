// Stands in for the desugar runtime's ThrowableExtension (not a Maven artifact): prints through its strategy,
// which on Android 4.4 and later is the platform's own (StackTracePrinter).
package unnamed;

import java.io.PrintWriter;

public final class ThrowableUtils {

    /**
     * Fixed here. The desugar runtime picks a strategy by API level.
     */
    static final ThrowableWriter STRATEGY = new StackTracePrinter();

    public static void printStackTrace(Throwable throwable, PrintWriter writer) {
        STRATEGY.printStackTrace(throwable, writer);
    }
}
