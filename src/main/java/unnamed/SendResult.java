/*
 * Carries one public int, result, which is read back through getResult.
 */
package unnamed;

/**
 * The web service's answer to a sent error report.
 */
public class SendResult {

    public int result;

    public int getResult() {
        return result;
    }
}
