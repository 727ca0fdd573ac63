/*
 * Shows a notice on the report layout, reusing its question area for a message taken from the
 * repository settings. onCreate inflates activity_hata_rapor_et, and ata binds every view, hides
 * the answer card and flattens the report input. html_ata then renders the settings title and
 * description as HTML in txtSoru. ata must run before html_ata because html_ata uses repository
 * and txtSoru.
 */
package com.alreria.ataaof2;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppRepository;
import unnamed.BaseActivity;
import unnamed.ByteDecoder;
import unnamed.CharDecoder;
import unnamed.FilterFlags;

public class Yasaklandin extends BaseActivity {

    public TextView txtSoru;
    public TextView txtCevapA, txtCevapB, txtCevapC, txtCevapD, txtCevapE;
    public ImageView imgSoru;
    public TextInputLayout rprEdit;
    public CardView crdCevaplar;

    public TextInputEditText edtRapor;

    public AppRepository repository;

    public void html_ata(){

        String korunmus = CharDecoder.decode("");

        FilterFlags s=repository.getSettings();

        // The title and description are joined between decoded markup pieces and passed through
        // Html.fromHtml, so any tags inside the settings text are rendered as styling too.
        String ekle = korunmus +
                            s.getTitle() +
                            ByteDecoder.decode("") +
                            s.getDescription() +
                                CharDecoder.decode("");

        txtSoru.setText(Html.fromHtml(ekle), TextView.BufferType.SPANNABLE);

    }

    public void ata(){

        repository = new AppRepository();

        txtSoru = findViewById(R.id.txtSoru);
        txtCevapA = findViewById(R.id.txtCevapA);
        txtCevapB = findViewById(R.id.txtCevapB);
        txtCevapC = findViewById(R.id.txtCevapC);
        txtCevapD = findViewById(R.id.txtCevapD);
        txtCevapE = findViewById(R.id.txtCevapE);
        imgSoru = findViewById(R.id.rsmsoru);
        rprEdit = findViewById(R.id.rprEdit);
        crdCevaplar = findViewById(R.id.crdCevaplar);

        edtRapor = findViewById(R.id.edtRapor);

        // INVISIBLE hides the answers but keeps their space in the layout.
        crdCevaplar.setVisibility(View.INVISIBLE);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // A height of 5 pixels collapses the report input to a thin strip while it stays in the
        // layout; the width stays FILL_PARENT.
        layoutParams.height = 5;
        rprEdit.setLayoutParams(layoutParams);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hata_rapor_et);

        ata();
        html_ata();

    }
}
