/*
 * ThrowableWriter that prints a throwable's stack trace, then each throwable that its
 * SuppressedRegistry lists for it, each prefixed with "Suppressed: ".
 */
package unnamed;

import java.io.PrintWriter;
import java.util.List;

public final class SuppressedPrinter extends ThrowableWriter {
    public final SuppressedRegistry suppressed = new SuppressedRegistry();

    @Override
    public final void printStackTrace(Throwable th, PrintWriter printWriter) {
        th.printStackTrace(printWriter);
        // When getSuppressed returns null, only the main trace is printed.
        List<Throwable> list = this.suppressed.getSuppressed(th,false);
        if (list != null) {
            // Holding the list's lock while iterating keeps the loop consistent with other code
            // that synchronizes on the same list.
            synchronized (list) {
                for (Throwable suppressedThrowable : list) {
                    printWriter.print("Suppressed: ");
                    suppressedThrowable.printStackTrace(printWriter);
                }
            }
        }
    }
}
