/*
 * Cloud DB record of an exam keyed by id: sinavadi, yil, kategori and kacsoru. yil is kept as a
 * String, not a number. The numeric fields are boxed Integers, so any that were never set come
 * back as null. It has plain getters and setters and no logic.
 */
package com.alreria.ataaof2.cloudDB;

import com.huawei.agconnect.cloud.database.CloudDBZoneObject;
import com.huawei.agconnect.cloud.database.annotations.PrimaryKeys;

@PrimaryKeys({"id"})
public final class sinavlar extends CloudDBZoneObject {
    private Integer id;
    private Integer kacsoru;
    private Integer kategori;
    private String sinavadi;
    private String yil;

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setKacsoru(Integer kacsoru) {
        this.kacsoru = kacsoru;
    }

    public Integer getKacsoru() {
        return kacsoru;
    }

    public void setKategori(Integer kategori) {
        this.kategori = kategori;
    }

    public Integer getKategori() {
        return kategori;
    }

    public void setSinavadi(String sinavadi) {
        this.sinavadi = sinavadi;
    }

    public String getSinavadi() {
        return sinavadi;
    }

    public void setYil(String yil) {
        this.yil = yil;
    }

    public String getYil() {
        return yil;
    }
}
