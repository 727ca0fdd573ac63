// Stand-in for the Huawei AGConnect Cloud DB SDK (not served): the SDK's exception type.
package com.huawei.agconnect.cloud.database.exceptions;

public class AGConnectCloudDBException extends Exception {

    public AGConnectCloudDBException(String message) {
        super(message);
    }
}
