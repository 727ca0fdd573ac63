// Stand-in for the Huawei AGConnect Cloud DB SDK (not served): the object types an app registers.
package com.huawei.agconnect.cloud.database;

import java.util.ArrayList;
import java.util.List;

public class ObjectTypeInfo {
    private List<Class<? extends CloudDBZoneObject>> objectTypes = new ArrayList<>();

    public List<Class<? extends CloudDBZoneObject>> getObjectTypes() {
        return objectTypes;
    }

    public void setObjectTypes(List<Class<? extends CloudDBZoneObject>> objectTypes) {
        this.objectTypes = objectTypes;
    }
}
