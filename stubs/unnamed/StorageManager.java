// Stand-in for Firebase Storage (com.google.firebase.storage.FirebaseStorage, not served on Maven Central), under
// the name the app gives it. A storage path resolves to a file under the folder named by the system property
// "storage.dir" on this machine (e.g. -Dstorage.dir=/srv/storage); getDownloadUrl() gives that file's Uri, and
// fails when the property is unset or the file is missing.
package unnamed;

public class StorageManager {

    private static StorageManager instance;

    public static synchronized StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
