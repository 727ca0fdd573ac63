// Stands in for Retrofit's package-private retrofit2.Utils.getCallResponseType (gone from Retrofit 2.9.0, shrunk
// in the app): the T of a Call<T> return type.
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public final class RetrofitUtils {

    public static Type getCallResponseType(Type returnType) {
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
        }
        Type paramType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        if (paramType instanceof WildcardType) {
            return ((WildcardType) paramType).getUpperBounds()[0];
        }
        return paramType;
    }
}
