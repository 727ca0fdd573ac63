/*
 * Adds a ChildEntry for every visited path that EntryIndex has no entry for. Each entry pairs the
 * source node at that path with the resolver's immediate child there. Results build up only in the
 * shared entries list.
 */
package unnamed;

import java.util.List;

/**
 * Adds a child entry for every visited path that has no entry of its own yet.
 */
public final class EntryCollector implements TreeVisitor {
    public final EntryIndex entryIndex;
    public final List entries;
    public final NodePath source;
    public final ImmutableNode resolver;

    public EntryCollector(EntryCollectorHost owner, EntryIndex entryIndex, List entries, NodePath source, ImmutableNode resolver) {
        this.entryIndex = entryIndex;
        this.entries = entries;
        this.source = source;
        this.resolver = resolver;
    }

    @Override
    public final Object collect(NodePath path, Object oldCompleteChild, Object newCompleteChild) {
        // Paths that already have an entry are skipped, so a path visited twice adds at most one
        // entry. The two child arguments are ignored, and null is returned in every case.
        if (entryIndex.getEntry(path) == null) {
            entries.add(new ChildEntry(source.getNode(path), resolver.getImmediateChild(path)));
        }
        return null;
    }
}
