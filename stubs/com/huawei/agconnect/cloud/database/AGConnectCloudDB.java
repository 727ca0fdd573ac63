// Stand-in for the Huawei AGConnect Cloud DB SDK (not served): one in-process database holding the registered
// object types and the zones, by name, in memory.
package com.huawei.agconnect.cloud.database;

import android.content.Context;

import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AGConnectCloudDB {
    private static AGConnectCloudDB instance;

    private final Set<Class<? extends CloudDBZoneObject>> objectTypes = new HashSet<>();
    private final Map<String, CloudDBZone> zones = new HashMap<>();

    public static void initialize(Context context) {
        getInstance();
    }

    public static synchronized AGConnectCloudDB getInstance() {
        if (instance == null) {
            instance = new AGConnectCloudDB();
        }
        return instance;
    }

    public synchronized void createObjectType(ObjectTypeInfo objectTypeInfo) throws AGConnectCloudDBException {
        objectTypes.addAll(objectTypeInfo.getObjectTypes());
    }

    public synchronized CloudDBZone openCloudDBZone(CloudDBZoneConfig config, boolean isAllowToCreate)
            throws AGConnectCloudDBException {
        CloudDBZone zone = zones.get(config.getCloudDBZoneName());
        if (zone == null) {
            if (!isAllowToCreate) {
                throw new AGConnectCloudDBException("CloudDBZone does not exist: " + config.getCloudDBZoneName());
            }
            zone = new CloudDBZone(this);
            zones.put(config.getCloudDBZoneName(), zone);
        }
        return zone;
    }

    synchronized boolean hasObjectType(Class<?> clazz) {
        return objectTypes.contains(clazz);
    }
}
