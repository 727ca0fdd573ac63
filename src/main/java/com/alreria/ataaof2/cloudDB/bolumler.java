/*
 * Cloud DB record of a department: an id, which the annotation makes the primary key, and the name
 * bolumadi, with plain getters and setters.
 */
package com.alreria.ataaof2.cloudDB;

import com.huawei.agconnect.cloud.database.CloudDBZoneObject;
import com.huawei.agconnect.cloud.database.annotations.PrimaryKeys;

@PrimaryKeys({"id"})
public final class bolumler extends CloudDBZoneObject {
    private Integer id;
    private String bolumadi;

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setBolumadi(String bolumadi) {
        this.bolumadi = bolumadi;
    }

    public String getBolumadi() {
        return bolumadi;
    }
}
