// Stand-in for the Huawei AGConnect Cloud DB SDK (not served): the outcome of a zone operation. The in-memory zone
// runs each operation at once, so a task is complete when it is returned.
package com.huawei.agconnect.cloud.database;

public class CloudDBZoneTask<R> {
    private final R result;
    private final Exception exception;

    CloudDBZoneTask(R result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public CloudDBZoneTask<R> addOnSuccessListener(OnSuccessListener<R> listener) {
        if (isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }

    public CloudDBZoneTask<R> addOnFailureListener(OnFailureListener listener) {
        if (!isSuccessful()) {
            listener.onFailure(exception);
        }
        return this;
    }

    public void await() {
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public R getResult() {
        return result;
    }
}
