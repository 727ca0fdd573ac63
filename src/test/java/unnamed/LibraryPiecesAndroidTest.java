/*
 * Exercises small helpers that sit on Android's parcels, binders, bundles and shared preferences,
 * each against data built the way Google Play services writes it: accounts saved through its
 * Storage class, parcels made with SafeParcelWriter, and Status objects with or without a
 * PendingIntent. Each test builds its input, runs one helper and compares the result field by
 * field. The sign-in cache test first resets the singleton, so it starts without a cached
 * instance.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.internal.SignInButtonConfig;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 24 (Android-bound): the library pieces in unnamed/ that need Android's parcels, binders and preferences. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesAndroidTest {

    @Test
    public void googleSignInCacheReadsTheStoredDefaultAccount() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clears the static singleton so getInstance builds a fresh cache over the current
        // application.
        GoogleSignInCache.instance = null;
        GoogleSignInCache cache = GoogleSignInCache.getInstance(context);
        assertSame(cache, GoogleSignInCache.getInstance(context));
        // Nothing has been stored yet, so there is no default account.
        assertNull(cache.getDefaultAccount());

        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"u1\",\"email\":\"ali@example.com\","
                + "\"expirationTime\":\"4102444800\",\"grantedScopes\":[\"email\"],\"obfuscatedIdentifier\":\"o1\"}");
        // Saved through Play services' own Storage, so the cache has to read the same preference
        // keys that class writes.
        Storage.getInstance(context).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN);
        GoogleSignInAccount read = cache.getDefaultAccount();
        assertEquals("u1", read.getId());
        assertEquals("ali@example.com", read.getEmail());
        assertEquals(account, read);

        // buildKey rebuilds the stored account's key from its prefix and the identifier o1; text
        // that cannot be parsed there makes the read return null rather than throw.
        cache.preferences.edit().putString(GoogleSignInCache.buildKey("googleSignInAccount", "o1"), "{broken").commit();
        assertNull(cache.getDefaultAccount());
    }

    @Test
    public void signInButtonConfigCreatorReadsTheParcel() {
        // written as SignInButtonConfig.writeToParcel writes it, with a field 9 the creator does not know
        Scope[] scopes = {new Scope("email"), new Scope("profile")};
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, 1);
        SafeParcelWriter.writeInt(parcel, 2, 1);
        // Field 9 sits between known fields; the creator must skip it by its written size and
        // still read fields 3 and 4.
        SafeParcelWriter.writeInt(parcel, 9, 42);
        SafeParcelWriter.writeInt(parcel, 3, 2);
        SafeParcelWriter.writeTypedArray(parcel, 4, scopes, 0, false);
        // finishObjectHeader writes the object's total length, which tells the reader where the
        // object ends.
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        SignInButtonConfigCreator creator = new SignInButtonConfigCreator();
        SignInButtonConfig read = creator.createFromParcel(parcel);
        assertEquals(1, read.getButtonSize());
        assertEquals(2, read.getColorScheme());
        assertArrayEquals(scopes, read.getScopes());
        // The read position ends exactly at the end of the data, so the unknown field was
        // consumed, not left behind.
        assertEquals(parcel.dataSize(), parcel.dataPosition());

        Parcel other = Parcel.obtain();
        // These two plain ints do not begin with the SafeParcelable object header, so reading them
        // must fail.
        other.writeInt(7);
        other.writeInt(0);
        other.setDataPosition(0);
        try {
            creator.createFromParcel(other);
            fail("a parcel without a SafeParcelable header was read");
        } catch (SafeParcelReader.ParseException expected) {
        }
    }

    @Test
    public void lifecycleRunnableBringsTheCallbackUpToTheState() {
        final List<String> calls = new ArrayList<String>();
        LifecycleCallback callback = new LifecycleCallback(null) {
            @Override
            public void onCreate(Bundle saved) {
                calls.add("create " + (saved == null ? null : saved.getString("k")));
            }

            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onResume() {
                calls.add("resume");
            }

            @Override
            public void onStop() {
                calls.add("stop");
            }

            @Override
            public void onDestroy() {
                calls.add("destroy");
            }
        };
        Bundle saved = new Bundle();
        Bundle own = new Bundle();
        own.putString("k", "v");
        // The callback's saved state is nested under the same key the runnable is given, and
        // onCreate receives that inner bundle, where k is v.
        saved.putBundle("ConnectionlessLifecycleHelper", own);

        // With 0 nothing is replayed at all.
        new LifecycleRunnable(new LifecycleStateHolder(0, saved), callback, "ConnectionlessLifecycleHelper").run();
        assertTrue(calls.isEmpty());
        // With 4 the callback is taken through create, start, resume and stop, in that order.
        new LifecycleRunnable(new LifecycleStateHolder(4, saved), callback, "ConnectionlessLifecycleHelper").run();
        assertEquals(Arrays.asList("create v", "start", "resume", "stop"), calls);
        calls.clear();
        // With a null saved bundle onCreate receives null, and 5 adds destroy after stop.
        new LifecycleRunnable(new LifecycleStateHolder(5, null), callback, "ConnectionlessLifecycleHelper").run();
        assertEquals(Arrays.asList("create null", "start", "resume", "stop", "destroy"), calls);
    }

    @Test
    public void statusResultsMakesTheMatchingException() {
        // A status without a resolution gives a plain ApiException that keeps the status code.
        ApiException plain = StatusResults.fromStatus(new Status(CommonStatusCodes.NETWORK_ERROR));
        assertFalse(plain instanceof ResolvableApiException);
        assertEquals(CommonStatusCodes.NETWORK_ERROR, plain.getStatusCode());

        // FLAG_IMMUTABLE is required when creating a PendingIntent on newer Android versions.
        PendingIntent resolution = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(),
                PendingIntent.FLAG_IMMUTABLE);
        // RESOLUTION_REQUIRED with a PendingIntent gives a ResolvableApiException whose resolution
        // is that same intent, ready for the caller to start.
        ApiException resolvable = StatusResults.fromStatus(
                new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "sign in", resolution));
        assertTrue(resolvable instanceof ResolvableApiException);
        assertSame(resolution, ((ResolvableApiException) resolvable).getResolution());
    }

    @Test
    public void inAppPurchaseListenerStubUsesALocalListenerOrWrapsTheBinder() {
        // A null binder gives a null listener.
        assertNull(InAppPurchaseListenerStub.asInterface(null));
        Binder remote = new Binder();
        // A plain Binder has no local listener behind it, so asInterface wraps it in a proxy that
        // hands back the same binder.
        IInAppPurchaseListener proxy = InAppPurchaseListenerStub.asInterface(remote);
        assertTrue(proxy instanceof InAppPurchaseListenerProxy);
        assertSame(remote, proxy.asBinder());
        InAppPurchaseListenerStub local = new InAppPurchaseListenerStub();
        // Given the stub itself, asInterface returns it unwrapped, so calls inside the process
        // skip the proxy.
        assertSame(local, InAppPurchaseListenerStub.asInterface(local));
    }
}
