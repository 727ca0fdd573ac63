// Stands in for the Firebase Realtime Database class whose inner visitor EntryCollector was (firebase-database is
// not served); EntryCollector's constructor takes it and ignores it.
package unnamed;

public class EntryCollectorHost {
}
