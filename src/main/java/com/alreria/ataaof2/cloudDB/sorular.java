/*
 * Cloud DB record of one question keyed by id. sinavid links it to its exam, kacincisoru gives its
 * position, and kategori marks its category. The question body soru, the choices, aciklama and ek
 * use the library's Text type, while dogrucevap and resim are plain Strings. The class has only
 * getters and setters, so it checks nothing about how the fields relate to each other.
 */
package com.alreria.ataaof2.cloudDB;

import com.huawei.agconnect.cloud.database.CloudDBZoneObject;
import com.huawei.agconnect.cloud.database.Text;
import com.huawei.agconnect.cloud.database.annotations.PrimaryKeys;

@PrimaryKeys({"id"})
public final class sorular extends CloudDBZoneObject {
    private Integer id;
    private Integer sinavid;
    private Integer kacincisoru;
    private Integer kategori;
    private Text soru;
    // Each of the five choices, a through e, has its own field rather than a list entry, so code
    // that walks the choices must call each getter by name.
    private Text cevapa;
    private Text cevapb;
    private Text cevapc;
    private Text cevapd;
    private Text cevape;
    // Unlike the choices, dogrucevap is a plain String, so comparing it with a choice's Text means
    // converting one side first.
    private String dogrucevap;
    private Text aciklama;
    private Text ek;
    // resim is a plain String as well; this class neither loads nor checks it.
    private String resim;

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setSinavid(Integer sinavid) {
        this.sinavid = sinavid;
    }

    public Integer getSinavid() {
        return sinavid;
    }

    public void setKacincisoru(Integer kacincisoru) {
        this.kacincisoru = kacincisoru;
    }

    public Integer getKacincisoru() {
        return kacincisoru;
    }

    public void setKategori(Integer kategori) {
        this.kategori = kategori;
    }

    public Integer getKategori() {
        return kategori;
    }

    public void setSoru(Text soru) {
        this.soru = soru;
    }

    public Text getSoru() {
        return soru;
    }

    public void setCevapa(Text cevapa) {
        this.cevapa = cevapa;
    }

    public Text getCevapa() {
        return cevapa;
    }

    public void setCevapb(Text cevapb) {
        this.cevapb = cevapb;
    }

    public Text getCevapb() {
        return cevapb;
    }

    public void setCevapc(Text cevapc) {
        this.cevapc = cevapc;
    }

    public Text getCevapc() {
        return cevapc;
    }

    public void setCevapd(Text cevapd) {
        this.cevapd = cevapd;
    }

    public Text getCevapd() {
        return cevapd;
    }

    public void setCevape(Text cevape) {
        this.cevape = cevape;
    }

    public Text getCevape() {
        return cevape;
    }

    public void setDogrucevap(String dogrucevap) {
        this.dogrucevap = dogrucevap;
    }

    public String getDogrucevap() {
        return dogrucevap;
    }

    public void setAciklama(Text aciklama) {
        this.aciklama = aciklama;
    }

    public Text getAciklama() {
        return aciklama;
    }

    public void setEk(Text ek) {
        this.ek = ek;
    }

    public Text getEk() {
        return ek;
    }

    public void setResim(String resim) {
        this.resim = resim;
    }

    public String getResim() {
        return resim;
    }
}
