/*
 * Settings screen. onCreate inflates the layout, initViews binds the six check boxes and the
 * font-size label, and showSettings copies one FilterFlags snapshot from AppRepository into those
 * views. Any check-box tap writes all six flags back at once. The two font buttons step the stored
 * size by one and show the new value.
 */
package com.alreria.ataaof2;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import unnamed.AppRepository;
import unnamed.BaseActivity;
import unnamed.FilterFlags;

public class Ayarlar extends BaseActivity {

    public CheckBox nightModeBox, wrongQuestionBox, vizeBox, finalBox, otherBox, denemeBox;
    public TextView fontSizeText;
    public AppRepository storage;

    public void initViews() {
        storage = new AppRepository();

        nightModeBox = findViewById(R.id.chkAyarGeceModu);
        wrongQuestionBox = findViewById(R.id.chkAyarYanlislar);
        vizeBox = findViewById(R.id.chkAyarVize);
        finalBox = findViewById(R.id.chkAyarFinal);
        otherBox = findViewById(R.id.chkAyarDiger);
        denemeBox = findViewById(R.id.chkAyarDeneme);
        fontSizeText = findViewById(R.id.txtAyarYaziBoyutu);
    }

    //Kayitli ayarlari goster
    public void showSettings() {
        // The settings are read once, when the screen opens; later writes go to storage directly
        // and do not refresh this snapshot.
        FilterFlags settings = storage.getSettings();

        nightModeBox.setChecked(settings.isNightMode());
        wrongQuestionBox.setChecked(settings.isWrongEnabled());
        vizeBox.setChecked(settings.isMidtermEnabled());
        finalBox.setChecked(settings.isFinalEnabled());
        otherBox.setChecked(settings.isOtherEnabled());
        denemeBox.setChecked(settings.isPracticeEnabled());
        fontSizeText.setText("" + settings.getFontSize());
    }

    //Checkbox tıklama
    public void tiklaAyar(View v) {
        // One shared handler saves the state of all six boxes instead of only the tapped one, so
        // every box can point at it.
        storage.setNightMode(nightModeBox.isChecked());
        storage.setWrongEnabled(wrongQuestionBox.isChecked());
        storage.setMidtermEnabled(vizeBox.isChecked());
        storage.setFinalEnabled(finalBox.isChecked());
        storage.setOtherEnabled(otherBox.isChecked());
        storage.setPracticeEnabled(denemeBox.isChecked());
    }

    //Yazı boyutu
    public void tiklaYaziBuyut(View v) {
        // The label is set from a fresh read after the save, so it shows what was stored. No bound
        // is checked here: a stored 14 becomes 15, and repeated taps keep stepping.
        storage.setFontSize(storage.getFontSize() + 1);
        fontSizeText.setText("" + storage.getFontSize());
    }

    public void tiklaYaziKucult(View v) {
        storage.setFontSize(storage.getFontSize() - 1);
        fontSizeText.setText("" + storage.getFontSize());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayarlar);
        // initViews must run before showSettings, because showSettings uses storage and the views
        // that initViews assigns.
        initViews();
        showSettings();
    }
}
