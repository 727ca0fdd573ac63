/*
 * Shows one help entry chosen by an index passed in the starting intent. onCreate inflates the
 * layout, then ata binds the views, applies day colours unless night mode is on and reads the
 * index, and html_ata renders the matching title and body as HTML. ata must run first because
 * html_ata reads secilen and txtYazi.
 */
package com.alreria.ataaof2;

import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppRepository;
import unnamed.BaseActivity;
import unnamed.StringDecoder;
import unnamed.TextDecoder;

public class YardimDetay extends BaseActivity {

    public TextView txtYazi;
    public LinearLayout lytArkaPlan;

    public int secilen;

    public AppRepository repository;

    private void html_ata(){

        // Both arrays are indexed by the same secilen, so they need matching order and length; an
        // index outside either array throws.
        String arDiziYazilari[]= getResources().getStringArray(R.array.yardim_icerikler);
        String arDiziBasliklar[]= getResources().getStringArray(R.array.yardim_basliklar);

        String baslik= getString(R.string.pes_kirmizi) + StringDecoder.decode("") + arDiziBasliklar[secilen] + TextDecoder.decode("");
        String yazi=arDiziYazilari[secilen];

        txtYazi.setText(Html.fromHtml(baslik + yazi), TextView.BufferType.SPANNABLE);

    }

    private void ata(){

        txtYazi = findViewById(R.id.text);
        lytArkaPlan = findViewById(R.id.lytBack);

        repository = new AppRepository();

        // Day colours when night mode is off
        if(!repository.isNightMode()){
            lytArkaPlan.setBackgroundColor(getResources().getColor(R.color.beyaz));
            txtYazi.setTextColor(getResources().getColor(R.color.baslikRenkGunduz));
        }

        Bundle extras  = getIntent().getExtras();
        // A missing key yields 0, so the first entry is shown.
        secilen = extras.getInt(StringDecoder.decode(""));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yardim_detay);
        ata();
        html_ata();
    }
}
