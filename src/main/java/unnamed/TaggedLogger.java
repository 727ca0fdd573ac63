/*
 * The debug path formats lazily: arguments and a stack trace become text only when the logger's
 * level is at or below DEBUG, while info, warn and error format on every call. Each call stamps
 * the message with System.currentTimeMillis and passes it, with its level and this tag, to
 * Logger.onLogMessage.
 */
package unnamed;

import com.google.android.gms.internal.firebase_database.zzib;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Forwards messages to a {@link Logger} under a fixed tag, with an optional prefix. */
public final class TaggedLogger {
    public final Logger logger;
    public final String tag;
    public final String prefix;

    public TaggedLogger(Logger logger, String tag) {
        this(logger, tag, null);
    }

    public TaggedLogger(Logger logger, String tag, String prefix) {
        this.logger = logger;
        this.tag = tag;
        this.prefix = prefix;
    }

    /**
     * Goes through ThrowableUtils with a StringWriter, so the trace comes back as one string for
     * appending to a message.
     */
    public static String stackTraceToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        ThrowableUtils.printStackTrace(throwable, new PrintWriter(writer));
        return writer.toString();
    }

    public final void info(String message) {
        this.logger.onLogMessage(zzib.INFO, this.tag, this.formatMessage(message), System.currentTimeMillis());
    }

    public final void error(String message, Throwable throwable) {
        String formatted = this.formatMessage(message);
        String trace = stackTraceToString(throwable);
        // String.valueOf only sizes the builder, so a null part counts as the four characters of
        // "null"; the result is message, newline, trace.
        String full = (new StringBuilder(1 + String.valueOf(formatted).length() + String.valueOf(trace).length())).append(formatted).append("\n").append(trace).toString();

        this.logger.onLogMessage(zzib.ERROR, this.tag, full, System.currentTimeMillis());
    }

    /**
     * Nothing is formatted or sent when debug is off; a null throwable gives the formatted message
     * alone.
     */
    public final void debug(String message, Throwable throwable, Object... args) {
        if (this.isDebugEnabled()) {
            String formatted = this.formatMessage(message, args);
            message = formatted;
            if (throwable != null) {
                String trace = stackTraceToString(throwable);
                message = (new StringBuilder(1 + String.valueOf(formatted).length() + String.valueOf(trace).length())).append(formatted).append("\n").append(trace).toString();
            }

            this.logger.onLogMessage(zzib.DEBUG, this.tag, message, System.currentTimeMillis());
        }

    }

    public final void warn(String message, Throwable throwable) {
        message = this.formatMessage(message);
        if (throwable != null) {
            // Unlike error, warn adds the trace only when a throwable is given.
            message = message + "\n" + stackTraceToString(throwable);
        }
        this.logger.onLogMessage(zzib.WARN, this.tag, message, System.currentTimeMillis());
    }

    public final boolean isDebugEnabled() {
        // Compares enum ordinals, so debug is on when the logger's level is DEBUG or any level
        // declared before it.
        return this.logger.getLogLevel().ordinal() <= zzib.DEBUG.ordinal();
    }

    public final String formatMessage(String message, Object... args) {
        // String.format runs only with arguments, so a message containing "%" and no arguments
        // passes through unchanged.
        if (args.length > 0) {
            message = String.format(message, args);
        }

        if (this.prefix == null) {
            return message;
        } else {
            String messagePrefix = this.prefix;
            // With prefix "Persistence" and message "open" the result is "Persistence - open"; the
            // 3 in the capacity counts " - ".
            return (new StringBuilder(3 + String.valueOf(messagePrefix).length() + String.valueOf(message).length())).append(messagePrefix).append(" - ").append(message).toString();
        }
    }
}
