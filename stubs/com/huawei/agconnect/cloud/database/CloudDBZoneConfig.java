// Stand-in for the Huawei AGConnect Cloud DB SDK (not served): names the zone to open.
package com.huawei.agconnect.cloud.database;

public class CloudDBZoneConfig {

    public enum CloudDBZoneSyncProperty {
        CLOUDDBZONE_CLOUD_CACHE
    }

    public enum CloudDBZoneAccessProperty {
        CLOUDDBZONE_PUBLIC
    }

    private final String cloudDBZoneName;
    private final CloudDBZoneSyncProperty syncProperty;
    private final CloudDBZoneAccessProperty accessProperty;
    private boolean persistenceEnabled;

    public CloudDBZoneConfig(String cloudDBZoneName, CloudDBZoneSyncProperty syncProperty,
                             CloudDBZoneAccessProperty accessProperty) {
        this.cloudDBZoneName = cloudDBZoneName;
        this.syncProperty = syncProperty;
        this.accessProperty = accessProperty;
    }

    public String getCloudDBZoneName() {
        return cloudDBZoneName;
    }

    public void setPersistenceEnabled(boolean persistenceEnabled) {
        this.persistenceEnabled = persistenceEnabled;
    }
}
