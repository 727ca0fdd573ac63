// Stands in for Firebase Realtime Database's QuerySpec (firebase-database is not served): the index a view's
// events are ordered by.
package unnamed;

public class EventConfig {

    private final NodeIndex index;

    public EventConfig(NodeIndex index) {
        this.index = index;
    }

    public NodeIndex createIndex() {
        return index;
    }
}
