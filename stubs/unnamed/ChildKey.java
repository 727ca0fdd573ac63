// Stands in for Firebase Realtime Database's ChildKey (firebase-database is not served): the name of one child,
// in Firebase's order: the min key, then names that are 32-bit integers by number, then the others as
// strings, then the max key.
package unnamed;

public final class ChildKey {

    private static final ChildKey MIN_KEY = new ChildKey("[MIN_NAME]");
    private static final ChildKey MAX_KEY = new ChildKey("[MAX_KEY]");
    private static final String PRIORITY = ".priority";

    private final String key;

    public ChildKey(String key) {
        this.key = key;
    }

    public static ChildKey getMinKey() {
        return MIN_KEY;
    }

    public static ChildKey maxKey() {
        return MAX_KEY;
    }

    public boolean isPriorityKey() {
        return PRIORITY.equals(key);
    }

    public String asString() {
        return key;
    }

    public int compareWith(ChildKey other) {
        if (this.equals(other)) {
            return 0;
        } else if (this.equals(MIN_KEY) || other.equals(MAX_KEY)) {
            return -1;
        } else if (other.equals(MIN_KEY) || this.equals(MAX_KEY)) {
            return 1;
        }
        Integer number = intValue(key);
        Integer otherNumber = intValue(other.key);
        if (number != null && otherNumber != null) {
            int cmp = number.compareTo(otherNumber);
            return cmp == 0 ? Integer.compare(key.length(), other.key.length()) : cmp;
        } else if (number != null) {
            return -1;
        } else if (otherNumber != null) {
            return 1;
        }
        return key.compareTo(other.key);
    }

    private static Integer intValue(String key) {
        try {
            int value = Integer.parseInt(key);
            // Keys such as "007" or "-0" count as strings here; Firebase's own ChildKey reads them
            // as numbers, putting "007" just after "7".
            return String.valueOf(value).equals(key) ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ChildKey && key.equals(((ChildKey) obj).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
