// Stand-in for the Huawei AGConnect Cloud DB SDK (not served): the long-text field type.
package com.huawei.agconnect.cloud.database;

public class Text {
    private String value;

    public Text(String value) {
        this.value = value;
    }

    public String get() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
