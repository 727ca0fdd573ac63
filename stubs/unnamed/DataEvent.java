// Stands in for Firebase Realtime Database's Event (firebase-database is not served): what an EventRegistration
// makes of a DataChange.
package unnamed;

public interface DataEvent {
}
