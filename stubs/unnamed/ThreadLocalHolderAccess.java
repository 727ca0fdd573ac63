// Stand-in for the synthetic access class javac made for ThreadLocalHolder's private holder constructor.
package unnamed;

final class ThreadLocalHolderAccess {
}
