// Stands in for the desugar runtime's ThrowableExtension.AbstractDesugaringStrategy (not a Maven artifact):
// how a throwable's stack trace is printed.
package unnamed;

import java.io.PrintWriter;

public abstract class ThrowableWriter {

    public abstract void printStackTrace(Throwable throwable, PrintWriter writer);
}
