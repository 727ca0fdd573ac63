// Stand-in for the Huawei AGConnect Cloud DB SDK (not served): the objects of a snapshot, read one by one.
package com.huawei.agconnect.cloud.database;

import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;

import java.util.ArrayList;
import java.util.List;

public class CloudDBZoneObjectList<T extends CloudDBZoneObject> {
    private final List<T> objects;
    private int position = 0;

    CloudDBZoneObjectList(List<T> objects) {
        this.objects = new ArrayList<>(objects);
    }

    public boolean hasNext() {
        return position < objects.size();
    }

    public T next() throws AGConnectCloudDBException {
        if (!hasNext()) {
            throw new AGConnectCloudDBException("No more objects in the snapshot.");
        }
        return objects.get(position++);
    }

    void release() {
        objects.clear();
        position = 0;
    }
}
