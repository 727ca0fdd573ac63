/*
 * Cloud DB record keyed by id for one titled entry (baslik) of a lesson. It carries both the
 * lesson's name dersadi and its dersid, plus a unite number. The body icerik uses the library's
 * Text type, while the short fields are String. The numeric fields are boxed Integers that read as
 * null until set, so code that unboxes them must allow for that.
 */
package com.alreria.ataaof2.cloudDB;

import com.huawei.agconnect.cloud.database.CloudDBZoneObject;
import com.huawei.agconnect.cloud.database.Text;
import com.huawei.agconnect.cloud.database.annotations.PrimaryKeys;

@PrimaryKeys({"id"})
public final class ozetler extends CloudDBZoneObject {
    private Integer id;
    private String baslik;
    private String dersadi;
    private Text icerik;
    private Integer dersid;
    private Integer unite;

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setBaslik(String baslik) {
        this.baslik = baslik;
    }

    public String getBaslik() {
        return baslik;
    }

    public void setDersadi(String dersadi) {
        this.dersadi = dersadi;
    }

    public String getDersadi() {
        return dersadi;
    }

    public void setIcerik(Text icerik) {
        this.icerik = icerik;
    }

    public Text getIcerik() {
        return icerik;
    }

    public void setDersid(Integer dersid) {
        this.dersid = dersid;
    }

    public Integer getDersid() {
        return dersid;
    }

    public void setUnite(Integer unite) {
        this.unite = unite;
    }

    public Integer getUnite() {
        return unite;
    }
}
