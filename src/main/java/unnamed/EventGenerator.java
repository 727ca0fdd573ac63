/*
 * Turns a batch of data changes into events for registrations, in a fixed order by type: removals,
 * additions, moves, changes, then value events. generateEvents first derives move changes from
 * child changes whose node now orders differently under the index, then calls addEvents once per
 * type. addEvents keeps the changes of that type, sorts them with a ChangeComparator bound to this
 * generator, and asks each registration that responds to the type to build an event. The index
 * comes from the EventConfig given at construction.
 */
package unnamed;

import com.google.android.gms.internal.firebase_database.zzgz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class EventGenerator {
    public final NodeIndex index;

    public final EventConfig config;


    public static NodeIndex getIndex(EventGenerator generator) {
        return generator.index;
    }

    public final void addEvents(List<DataEvent> events, zzgz eventType, List<DataChange> changes, List<EventRegistration> eventRegistrations, WriteTreeView writeTreeView) {
        DataChange obj;
        ArrayList dataChangeList = new ArrayList();
        Iterator it2 = changes.iterator();
        while (it2.hasNext()) {
            obj = (DataChange) it2.next();
            if (obj.getEventType().equals(eventType)) {
                dataChangeList.add(obj);
            }
        }
        // Sorting before dispatch delivers changes of one type in the order ChangeComparator
        // defines, not in input order.
        Collections.sort(dataChangeList, new ChangeComparator(this));
        it2 = dataChangeList.iterator();
        // Changes form the outer loop and registrations the inner one, so two changes with three
        // responding registrations add six events, grouped by change.
        while (it2.hasNext()) {
            DataChange dataChange = (DataChange) it2.next();
            Iterator it3 = eventRegistrations.iterator();
            while (it3.hasNext()) {
                EventRegistration eventRegistration = (EventRegistration) it3.next();
                if (eventRegistration.respondsTo(eventType)) {
                    // Value and removal changes pass through unchanged; other types get their node
                    // replaced by the complete child that the write tree view computes at the
                    // change's path.
                    if (dataChange.getEventType().equals(zzgz.VALUE) || dataChange.getEventType().equals(zzgz.CHILD_REMOVED)) {
                        obj = dataChange;
                    } else {
                        ImmutableNode immutableNode = dataChange.getSnapshot().getNode();
                        obj = dataChange.withNode(writeTreeView.calcCompleteChild(dataChange.getPath(), immutableNode, this.index));
                    }
                    events.add(eventRegistration.createEvent(obj, this.config));
                }
            }
        }
    }

    public final List<DataEvent> generateEvents(List<DataChange> changes, WriteTreeView writeTreeView, List<EventRegistration> eventRegistrations) {
        List arrayList = new ArrayList();
        Iterator it2 = changes.iterator();
        List<DataChange> moves = new ArrayList();
        while (it2.hasNext()) {
            DataChange change = (DataChange) it2.next();
            // A child change counts as a move when the index compares its old and new node as
            // nonzero; both sides are wrapped under the same minimum key, so only the nodes
            // decide.
            if (change.getEventType().equals(zzgz.CHILD_CHANGED) && this.index.compare(new NamedNode(ChildKey.getMinKey(), change.getOldSnapshot().getNode()), new NamedNode(ChildKey.getMinKey(), change.getSnapshot().getNode())) != 0) {
                moves.add(DataChange.createMove(change.getPath(), change.getSnapshot()));
            }
        }
        // The order of these five calls sets the order of events in the returned list.
        addEvents(arrayList, zzgz.CHILD_REMOVED, changes, eventRegistrations, writeTreeView);
        addEvents(arrayList, zzgz.CHILD_ADDED, changes, eventRegistrations, writeTreeView);
        // Moves come only from the derived list, never from the input changes.
        addEvents(arrayList, zzgz.CHILD_MOVED, moves, eventRegistrations, writeTreeView);
        addEvents(arrayList, zzgz.CHILD_CHANGED, changes, eventRegistrations, writeTreeView);
        addEvents(arrayList, zzgz.VALUE, changes, eventRegistrations, writeTreeView);
        return arrayList;
    }

    public EventGenerator(EventConfig eventConfig) {
        this.config = eventConfig;
        this.index = eventConfig.createIndex();
    }
}
