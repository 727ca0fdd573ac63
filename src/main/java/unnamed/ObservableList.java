/*
 * Declares a list-shaped API in which only get is left to subclasses; each other operation is
 * final and throws a NullPointerException through throw null.
 */
package unnamed;

import javax.annotation.Nullable;

/** List-like container whose concrete operations are stubbed to throw. */
public abstract class ObservableList<T> {
  public final void clear() {
    throw null;
  }

  @Nullable
  public abstract T get(int i);

  public final void add(@Nullable Object t) {
    throw null;
  }

  public final void insert(int i, @Nullable Object t) {
    throw null;
  }

  public final void removeAt(int i) {
    throw null;
  }

  @Nullable
  public final T set(int i, @Nullable Object t) {
    throw null;
  }

  public final int size() {
    throw null;
  }

  public final boolean isEmpty() {
    throw null;
  }
}
