// Stand-in for the Huawei AGConnect Cloud DB SDK (not served): base class of the object types stored in a zone.
package com.huawei.agconnect.cloud.database;

public class CloudDBZoneObject {
}
