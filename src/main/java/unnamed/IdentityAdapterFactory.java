package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Factory for an adapter that returns the delegate call as-is.
 */
public final class IdentityAdapterFactory extends d23.a {
  public static final d23.a INSTANCE = new IdentityAdapterFactory();

  @Override public d23<?, ?> a(final Type type, Annotation[] annotations, n23 retrofit) {
    // Only types whose b(type) is c23 are handled; every other type gets null.
    if (b(type) != c23.class) {
      return null;
    }

    final Type resolvedType = p23.f(type);
    return new d23<Object, Object>() {
      @Override public Type a() {
        return resolvedType;
      }

      // Returns the given call unchanged.
      @Override public Object b(c23<Object> call) {
        return call;
      }
    };
  }
}
