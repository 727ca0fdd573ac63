/*
 * Orders named nodes by the value found under a fixed child path, breaks ties by key, and uses
 * that path's string form as its definition.
 */
package unnamed;

public final class PathIndex extends NodeIndex {
  public final NodePath path;

  public PathIndex(NodePath indexPath) {
    // Only a path of exactly one segment that is the priority key is rejected; longer paths that
    // pass through it are allowed.
    if (indexPath.size() == 1 && indexPath.getFront().isPriorityKey()) {
      throw new IllegalArgumentException("" +
              "Can't create PathIndex with '.priority' as key. Please use PriorityIndex instead!");
    }
    this.path = indexPath;
  }

  @Override
  public final NamedNode makeEntry(ChildKey name, ImmutableNode node) {
    // Builds a node that is empty apart from the given value placed at the path, so compare reads
    // that value for this key.
    return new NamedNode(name, EmptyNode.getInstance().updateChild(this.path, node));
  }

  @Override
  public final NamedNode maxEntry() {
    ImmutableNode node = EmptyNode.getInstance().updateChild(this.path, ImmutableNode.EMPTY_NODE);
    return new NamedNode(ChildKey.maxKey(), node);
  }

  @Override
  public final int compare(Object obj, Object obj2) {
    NamedNode left = (NamedNode) obj;
    NamedNode right = (NamedNode) obj2;
    int rc = left.getNode().getImmediateChild(this.path).compareTo(right.getNode().getImmediateChild(this.path));
    // Children with equal values at the path, such as two empty ones, still get a definite order
    // by key.
    return rc == 0 ? left.getKey().compareWith(right.getKey()) : rc;
  }

  @Override
  public final String getDefinition() {
    return this.path.asString();
  }

  @Override
  public final boolean appliesTo(ImmutableNode immutableNode) {
    return !immutableNode.getImmediateChild(this.path).isEmpty();
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || PathIndex.class != obj.getClass()) {
      return false;
    }
    PathIndex other = (PathIndex) obj;
    return this.path.equals(other.path);
  }

  public final int hashCode() {
    return this.path.hashCode();
  }
}
