// Stand-in for a Firebase Storage reference (com.google.firebase.storage.StorageReference): a path in the
// storage folder of StorageManager (system property "storage.dir").
package unnamed;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        // Joins the parts as given. Firebase normalizes the path, dropping leading, trailing and
        // doubled slashes.
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        String folder = System.getProperty("storage.dir");
        File file = folder == null ? null : new File(folder, path);
        if (file != null && file.isFile()) {
            source.setResult(Uri.fromFile(file));
        } else {
            source.setException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        return source.getTask();
    }
}
