// Stands in for Firebase Realtime Database's utilities.Pair (firebase-database is not served).
package unnamed;

public final class ChildEntry {

    public final Object first;
    public final Object second;

    public ChildEntry(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
