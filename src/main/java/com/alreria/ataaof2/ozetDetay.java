/*
 * Shows one stored summary item in a WebView, chosen by the unit and topic ids passed in the
 * launching intent, and wraps an optional search term in markup so it stands out. onCreate wires
 * the views, applies the night-mode theme and then loads the content. The theme and content steps
 * read the settings object and the views that initViews sets, so that order must hold. Night mode
 * and font size are read from AppRepository, so the toggle and the font dialog change the stored
 * value first and then apply it to the page.
 */
package com.alreria.ataaof2;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreria.ataaof2.cloudDB.CloudDBZoneWrapper;

import unnamed.AppRepository;
import unnamed.BaseActivity;
import unnamed.Item;
import unnamed.StringKeys2;

public class ozetDetay extends BaseActivity {

    public TextView unitText;
    public WebView webView;
    public ImageView bulbImage;
    public int topicId;
    public int uniteId;
    public String highlightTerm;
    public AppRepository settings;

    /**
     * Swaps the bulb icon and the page background for the dark look; it needs initViews to have
     * run, because both views are null before that.
     */
    private void applyDarkTheme() {
        bulbImage.setImageResource(R.drawable.ampul_yak);

        webView.getSettings();

        webView.setBackgroundColor(getResources().getColor(R.color.koyuGri));
    }
    private void updateTheme() {
        if (settings.isNightMode())
            applyDarkTheme();
        else
            applyLightTheme();
    }

    private void applyLightTheme() {
        bulbImage.setImageResource(R.drawable.ampul_sonuk);

        webView.getSettings();

        webView.setBackgroundColor(getResources().getColor(R.color.beyaz));
    }


    /**
     * Reads the ids and the highlight term from the intent extras; getExtras returns null when the
     * intent carries no extras, so the launching screen must supply them.
     */
    public void initViews() {
        settings = new AppRepository();

        Bundle bnd = getIntent().getExtras();
        uniteId = bnd.getInt(StringKeys2.decode(""));
        topicId = bnd.getInt(CloudDBZoneWrapper.decodeString(""));
        highlightTerm = bnd.getString(StringKeys2.decode(""));
        unitText = findViewById(R.id.txtUnite);
        webView = findViewById(R.id.vw);
        bulbImage = findViewById(R.id.imgAmpul);
    }

    public void loadContent() {
        Item currMessage = settings.getItem(
                topicId, uniteId);

        webView.getSettings().setDefaultFontSize(
                settings.getFontSize());

        // String.replace below is literal and case-sensitive: the term "ab" in "abcab" wraps both
        // copies, but "AB" would not be wrapped.
        String msgBody = currMessage.getContent();

        // Wrap every occurrence of the search term so it is highlighted
        if (!highlightTerm.equals(""))
            msgBody = msgBody.replace(highlightTerm, CloudDBZoneWrapper.decodeString("")
                    + highlightTerm + StringKeys2.decode(""));

        webView.loadData(msgBody,
                CloudDBZoneWrapper.decodeString(""), null);

        // The unit label is the item's unit number followed by a localized suffix string.
        unitText.setText(currMessage.getUnit()
                + getString(R.string.unite));
    }

    public void setFontSize(int sz) {
        webView.getSettings().setDefaultFontSize(sz);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ozet_detay);

        initViews();
        updateTheme();
        loadContent();
    }

    /**
     * Flips the stored night-mode flag, then redraws the icon and background at once through
     * updateTheme.
     */
    public void tiklaGeceModu(View v) {
        if (settings.isNightMode()) {
            settings.setNightMode(false);
        } else {
            settings.setNightMode(true);
        }

        updateTheme();
    }

    /**
     * Each of the dialog's three buttons writes the new size to settings before applying it to the
     * WebView, so loadContent uses it the next time it runs. For example, from a stored 16, plus
     * gives 17, and pressing minus twice after that gives 15.
     */
    public void tiklaYaziBoyutu(View v) {
        View promptView = this.getLayoutInflater().inflate(R.layout.yazi_boyutu, null);

        AlertDialog.Builder alertD = new AlertDialog.Builder(this);
        alertD.setView(promptView);

        AlertDialog dialog = alertD.create();
        dialog.show();

        Button btnArti = promptView.findViewById(R.id.btnArti);
        Button btnEksi = promptView.findViewById(R.id.btnEksi);
        Button btnReset = promptView.findViewById(R.id.btnReset);

        btnArti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.setFontSize(settings.getFontSize() + 1);
                setFontSize(settings.getFontSize());
            }
        });

        btnEksi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.setFontSize(settings.getFontSize() - 1);
                setFontSize(settings.getFontSize());
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset writes 16 both to the store and to the view, so the two stay equal.
                settings.setFontSize(16);
                setFontSize(16);
            }
        });
    }
}
