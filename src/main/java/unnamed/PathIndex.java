package unnamed;

public final class PathIndex extends NodeIndex {
  public final NodePath path;

  public PathIndex(NodePath indexPath) {
    if (indexPath.size() == 1 && indexPath.getFront().isPriorityKey()) {
      throw new IllegalArgumentException("" +
              "Can't create PathIndex with '.priority' as key. Please use PriorityIndex instead!");
    }
    this.path = indexPath;
  }

  @Override
  public final KeyedNode makeEntry(NodeKey name, ImmutableNode node) {
    ImmutableNode node2 = BlankNode.getInstance().updateChild(this.path, node);
    return new KeyedNode(name, node2);
  }

  @Override
  public final KeyedNode maxEntry() {
    ImmutableNode node = BlankNode.getInstance().updateChild(this.path, ImmutableNode.EMPTY_NODE);
    return new KeyedNode(NodeKey.maxKey(), node);
  }

  @Override
  public final int compare(Object obj, Object obj2) {
    KeyedNode a1 = (KeyedNode) obj;
    KeyedNode a2 = (KeyedNode) obj2;
    int rc = a1.getNode().getImmediateChild(this.path).compareTo(a2.getNode().getImmediateChild(this.path));
    return rc == 0 ? a1.getKey().compareWith(a2.getKey()) : rc;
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
