// Stands in for the ads library's digest holder that DigestWarmupTask fills (play-services-ads, not served):
// the digest it stores, and the latch released once the warm-up has run.
package unnamed;

import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;

public class DigestCache {

    public static final CountDownLatch readyLatch = new CountDownLatch(1);
    public static MessageDigest digest;

    public static void store(MessageDigest messageDigest) {
        digest = messageDigest;
    }
}
