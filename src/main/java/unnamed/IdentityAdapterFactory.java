package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Factory for an adapter that returns the delegate call as-is.
 */
public final class IdentityAdapterFactory extends CallAdapter.Factory {
  public static final CallAdapter.Factory INSTANCE = new IdentityAdapterFactory();

  @Override public CallAdapter<?, ?> get(final Type type, Annotation[] annotations, Retrofit retrofit) {
    // Only types whose getRawType(type) is Call are handled; every other type gets null.
    if (getRawType(type) != Call.class) {
      return null;
    }

    final Type resolvedType = RetrofitUtils.getCallResponseType(type);
    return new CallAdapter<Object, Object>() {
      @Override public Type responseType() {
        return resolvedType;
      }

      // Returns the given call unchanged.
      @Override public Object adapt(Call<Object> call) {
        return call;
      }
    };
  }
}
