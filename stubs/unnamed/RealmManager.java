// Stand-in for io.realm.Realm (Realm runs only on Android): an in-memory store per configuration with one table per
// model class; every instance of the same configuration shares its store.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import io.realm.RealmObject;
import io.realm.RealmQuery;

public class RealmManager {

    /**
     * RealmConfig keeps Object's equals, so keys compare by identity and two configurations built
     * alike get separate stores; Realm shares one file among equal configurations.
     */
    private static final Map<RealmConfig, Map<Class<?>, List<RealmObject>>> stores = new WeakHashMap<>();
    private static RealmConfig defaultConfiguration;

    private final Map<Class<?>, List<RealmObject>> store;
    private boolean closed;

    private RealmManager(RealmConfig configuration) {
        synchronized (stores) {
            Map<Class<?>, List<RealmObject>> s = stores.get(configuration);
            if (s == null) {
                s = new HashMap<>();
                stores.put(configuration, s);
            }
            store = s;
        }
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfig.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfig configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmManager getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `RealmManager.init(Context)` before calling this method.");
        }
        return new RealmManager(defaultConfiguration);
    }

    public static RealmManager getInstance() {
        return getDefaultInstance();
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, table(clazz));
    }

    public void executeTransaction(RealmTransaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        // The transaction runs directly. Realm wraps it in begin and commit and cancels its writes
        // if it throws, but nothing here is undone.
        transaction.execute(this);
    }

    public <E> E createObject(Class<E> clazz) {
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.", e);
        }
        RealmObject.addToTable((RealmObject) object, table(clazz));
        return object;
    }

    // The store stays for the other instances; this one can't be used any more.
    public void close() {
        closed = true;
    }

    private List<RealmObject> table(Class<?> clazz) {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        synchronized (store) {
            List<RealmObject> table = store.get(clazz);
            if (table == null) {
                table = Collections.synchronizedList(new ArrayList<RealmObject>());
                store.put(clazz, table);
            }
            return table;
        }
    }

    public interface RealmTransaction {
        void execute(RealmManager realm);
    }
}
