/*
 * Process-wide reader for Google Sign-In data kept in the "com.google.android.gms.signin"
 * SharedPreferences file. getInstance builds a single instance under INSTANCE_LOCK from the
 * application context, and each read goes through the instance lock. getDefaultAccount reads the
 * saved account id, then the JSON stored under "googleSignInAccount:" plus that id, and returns
 * null at any missing or unparsable step.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

public class GoogleSignInCache {
    public static final Lock INSTANCE_LOCK = new ReentrantLock();
    @GuardedBy("INSTANCE_LOCK")
    public static GoogleSignInCache instance;
    public final Lock lock = new ReentrantLock();
    @GuardedBy("lock")
    public final SharedPreferences preferences;

    @VisibleForTesting
    public GoogleSignInCache(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public static GoogleSignInCache getInstance(Context context) {
        Preconditions.checkNotNull(context);
        INSTANCE_LOCK.lock();

        GoogleSignInCache result;
        try {
            if (instance == null) {
                // The application context is kept, so the instance holds no Activity however it
                // was first requested.
                instance = new GoogleSignInCache(context.getApplicationContext());
            }

            result = instance;
        } finally {
            INSTANCE_LOCK.unlock();
        }


        return result;
    }

    /**
     * String.valueOf turns null into "null", so buildKey("googleSignInAccount", "abc") gives
     * "googleSignInAccount:abc" and buildKey("a", null) gives "a:null".
     */
    public static String buildKey(String prefix, String suffix) {
        String first = String.valueOf(prefix);
        String second = String.valueOf(suffix);
        return (new StringBuilder(first.length() + 1 + second.length())).append(first).append(":").append(second).toString();
    }

    @Nullable
    public String getString(String key) {
        this.lock.lock();

        String value;
        try {
            // Returns null when the key is absent.
            value = this.preferences.getString(key, null);
        } finally {
            this.lock.unlock();
        }

        return value;
    }

    @Nullable
    public GoogleSignInAccount getDefaultAccount() {
        return this.parseAccount(this.getString("defaultGoogleSignInAccount"));
    }

    @Nullable
    @VisibleForTesting
    public final GoogleSignInAccount parseAccount(String accountId) {
        // A null or empty id short-circuits to null without reading preferences.
        if (TextUtils.isEmpty(accountId)) {
            return null;
        } else {
            String json = this.getString(buildKey("googleSignInAccount", accountId));
            if (json != null) {
                try {
                    // Parsing is done by GoogleSignInAccount.zaa; a JSONException is caught and
                    // the method returns null.
                    return GoogleSignInAccount.zaa(json);
                } catch (JSONException e) {
                }
            }

            return null;
        }
    }

}
