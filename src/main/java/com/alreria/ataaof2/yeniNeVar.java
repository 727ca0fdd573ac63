/*
 * Shows the latest update notes rendered from an HTML string resource, and opens a link taken from
 * a string resource when tapped, with a second link as fallback.
 */
package com.alreria.ataaof2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alreria.ataaof2.cloudDB.CloudDBZoneWrapper;

import unnamed.BaseActivity;
import unnamed.ColumnKeys;

public class yeniNeVar extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yeni_ne_var);
        TextView yazi=findViewById(R.id.txtDetay);
        yazi.setText(Html.fromHtml(getString(R.string.son_guncelleme_detay)), TextView.BufferType.SPANNABLE);
    }

    /**
     * Starts an intent with a decoded action and the market_yedek URI; if no activity can handle
     * it, starts one with another decoded action and the app_link_yedek URI.
     */
    public void tiklaYedek(View view) {
        try {
            startActivity(new Intent(
                    CloudDBZoneWrapper.xorDecode(""),
                    Uri.parse(getString(R.string.market_yedek))));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    ColumnKeys.decode(""),
                    Uri.parse(getString(R.string.app_link_yedek))));
        }
    }

}
