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
  public final NamedNode makeEntry(ChildKey name, ImmutableNode node) {
    ImmutableNode node2 = EmptyNode.getInstance().updateChild(this.path, node);
    return new NamedNode(name, node2);
  }

  @Override
  public final NamedNode maxEntry() {
    ImmutableNode node = EmptyNode.getInstance().updateChild(this.path, ImmutableNode.EMPTY_NODE);
    return new NamedNode(ChildKey.maxKey(), node);
  }

  @Override
  public final int compare(Object obj, Object obj2) {
    NamedNode a1 = (NamedNode) obj;
    NamedNode a2 = (NamedNode) obj2;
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
