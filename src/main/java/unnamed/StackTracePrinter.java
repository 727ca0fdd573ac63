/*
 * Writes a throwable's standard stack trace to the given PrintWriter, as this ThrowableWriter's
 * only behaviour.
 */
package unnamed;

import java.io.PrintWriter;

public final class StackTracePrinter extends ThrowableWriter {
    @Override
    public final void printStackTrace(Throwable throwable, PrintWriter writer) {
        throwable.printStackTrace(writer);
    }
}
