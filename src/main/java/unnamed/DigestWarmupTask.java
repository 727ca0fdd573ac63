package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Fetches a {@link MessageDigest}, hands it to {@link DigestCache} and always releases its latch. */
public final class DigestWarmupTask implements Runnable {

    public DigestWarmupTask() {}

    public DigestWarmupTask(DigestWarmupAccess access) {
        this();
    }

    @Override
    public final void run() {
        try {
            DigestCache.store(MessageDigest.getInstance(""));
        } catch (NoSuchAlgorithmException unused) {
        } finally {
            DigestCache.readyLatch.countDown();
        }
    }
}
