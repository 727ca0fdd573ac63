/*
 * Identity decoders plus a recursive cache wipe: clearCache walks the cache directory depth first,
 * emptying each subdirectory before deleting it.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/** Hidden-string decoder (each decoding member returns its argument unchanged) with the app's cache helpers. */
public class ExtraKeysAlt {

    public static String decode(String s) {
        return s;
    }

    public static String decodeField(String s) {
        return s;
    }

    public static String getKey(String s) {
        return s;
    }

    public static String lookup(String s) {
        return s;
    }

    /** Called before the first Firebase download. The decoders here need no key or state to prepare. */
    public static void init(Context context) {
    }

    /** Deletes everything in the app's cache directory. */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        // A null dir and a listFiles result of null, as for a missing or unreadable directory,
        // both end the call quietly.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // File.delete fails on a non-empty directory, so its contents go first.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            // The result is ignored; a file that cannot be removed stays and the walk goes on.
            file.delete();
        }
    }
}
