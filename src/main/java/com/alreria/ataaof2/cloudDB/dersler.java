/*
 * Cloud DB record of a lesson keyed by id, holding dersadi, yariyil, bolumno and dersid through
 * plain getters and setters. The numeric fields are boxed Integers, so one that was never set
 * reads as null rather than 0. Unboxing such a field into an int throws NullPointerException.
 */
package com.alreria.ataaof2.cloudDB;

import com.huawei.agconnect.cloud.database.CloudDBZoneObject;
import com.huawei.agconnect.cloud.database.annotations.PrimaryKeys;

@PrimaryKeys({"id"})
public final class dersler extends CloudDBZoneObject {
    private Integer id;
    private String dersadi;
    private Integer yariyil;
    private Integer bolumno;
    private Integer dersid;

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setDersadi(String dersadi) {
        this.dersadi = dersadi;
    }

    public String getDersadi() {
        return dersadi;
    }

    public void setYariyil(Integer yariyil) {
        this.yariyil = yariyil;
    }

    public Integer getYariyil() {
        return yariyil;
    }

    public void setBolumno(Integer bolumno) {
        this.bolumno = bolumno;
    }

    public Integer getBolumno() {
        return bolumno;
    }

    public void setDersid(Integer dersid) {
        this.dersid = dersid;
    }

    public Integer getDersid() {
        return dersid;
    }
}
