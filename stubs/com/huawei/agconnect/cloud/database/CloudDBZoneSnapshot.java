// Stand-in for the Huawei AGConnect Cloud DB SDK (not served): the result of a query.
package com.huawei.agconnect.cloud.database;

import java.util.List;

public class CloudDBZoneSnapshot<T extends CloudDBZoneObject> {
    private final CloudDBZoneObjectList<T> snapshotObjects;

    CloudDBZoneSnapshot(List<T> objects) {
        snapshotObjects = new CloudDBZoneObjectList<>(objects);
    }

    public CloudDBZoneObjectList<T> getSnapshotObjects() {
        return snapshotObjects;
    }

    public void release() {
        snapshotObjects.release();
    }
}
