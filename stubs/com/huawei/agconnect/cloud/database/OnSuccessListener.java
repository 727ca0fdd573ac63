// Stand-in for the Huawei AGConnect Cloud DB SDK (not served).
package com.huawei.agconnect.cloud.database;

public interface OnSuccessListener<R> {
    void onSuccess(R result);
}
