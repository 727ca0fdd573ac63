/*
 * Five identity decoders plus a back-end switch read from a JVM system property, not from the
 * given context.
 */
package unnamed;

import android.content.Context;

/**
 * Hidden-string decoder (each decoding member returns its argument unchanged; the hidden texts are not
 * recovered) that also holds the back-end switch: true sends the callers to the Huawei Cloud DB path
 * ({@link CloudSyncActivityHelper}), false to the Firebase path ({@link ExamContentManager}).
 */
public class ExtraKeys {

    /** System property that chooses the back end: "true" the Huawei Cloud DB, unset Firebase. */
    public static final String CLOUD_DB_SETTING = "clouddb.enabled";

    public static String decode(String s) {
        return s;
    }

    public static String decodeText(String s) {
        return s;
    }

    public static String getKey(String s) {
        return s;
    }

    public static String lookup(String s) {
        return s;
    }

    public static String unscrambleText(String s) {
        return s;
    }

    private static boolean useCloudDb() {
        // Boolean.getBoolean is true only when the property exists and equals "true", ignoring
        // case; an unset or other value gives false, so Firebase is the default.
        return Boolean.getBoolean(CLOUD_DB_SETTING);
    }

    /**
     * The context is ignored; this and the two checks below all return the same switch.
     */
    public static boolean isRemoteEnabled(Context context) {
        return useCloudDb();
    }

    public static boolean isCloudEnabled(Context context) {
        return useCloudDb();
    }

    public static boolean isNetworkAvailable(Context context) {
        return useCloudDb();
    }
}
