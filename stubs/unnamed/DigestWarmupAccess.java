// Stands in for the compiler's synthetic accessor tag that DigestWarmupTask's second constructor takes.
package unnamed;

public class DigestWarmupAccess {
}
