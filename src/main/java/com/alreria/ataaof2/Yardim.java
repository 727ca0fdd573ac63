/*
 * A help screen that lists titles from one string array and filters them as the user types in a
 * search box. Matching is done against the entry at the same index in a parallel contents array.
 * initViews loads both arrays, applies day colours when night mode is off and attaches a text
 * watcher. filterItems rebuilds the list on creation and after every edit.
 */
package com.alreria.ataaof2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppRepository;
import unnamed.BaseActivity;
import unnamed.HelpAdapter;
import unnamed.HelpItem;

public class Yardim extends BaseActivity {
    public TextView descriptionText;
    public LinearLayout mainLayout;
    public boolean isNightMode;
    public RecyclerView recyclerView;
    public HelpAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public List<HelpItem> filteredItems;
    public String [] titles, contents;
    public EditText searchEditText;
    public String searchText;

    public AppRepository storage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.alreria.ataaof2.R.layout.act_yar);
        initViews();
        filterItems();
    }

    public void initViews(){
        storage = new AppRepository();

        recyclerView = findViewById(com.alreria.ataaof2.R.id.rv);  //recyclerView
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Read once at creation, so changing night mode elsewhere does not recolour this screen
        // until it is recreated.
        isNightMode = storage.isNightMode();

        mainLayout = findViewById(com.alreria.ataaof2.R.id.lytAna);
        descriptionText = findViewById(com.alreria.ataaof2.R.id.txtAciklama);

        if(!isNightMode){
            applyDayTheme();
        }

        titles = getResources().getStringArray(com.alreria.ataaof2.R.array.yardim_basliklar);
        contents = getResources().getStringArray(com.alreria.ataaof2.R.array.yardim_icerikler);

        // Starting with an empty string makes the first filterItems call show every title.
        searchText = "";

        searchEditText = findViewById(com.alreria.ataaof2.R.id.edt);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable it) {
                // Reads the text from the field rather than from the Editable argument. Both hold
                // the same text here.
                searchText = searchEditText.getText().toString();
                filterItems();
            }
        });
    }

    private void applyDayTheme() {
        descriptionText.setTextColor(getResources().getColor(com.alreria.ataaof2.R.color.baslikRenkGunduz));
        mainLayout.setBackgroundColor(getResources().getColor(com.alreria.ataaof2.R.color.beyaz));
    }

    /**
     * The index i is both the item id given to HelpItem and the index into contents, so contents
     * must have at least as many entries as titles. Matching is a case-insensitive substring test
     * on the content only, never on the title: a search for "ABC" keeps an item whose content
     * contains "abc".
     */
    public void filterItems() {
        filteredItems = new ArrayList<>();
        int i=0;
        for (String title : titles) {
            HelpItem item = new HelpItem(i, title);
            // This is an exact check for the empty string, so a search made only of spaces still
            // filters the list.
            if(searchText.equals("")){
                filteredItems.add(item);
            } else {
                if(contents[i].toLowerCase().contains(searchText.toLowerCase())){
                    filteredItems.add(item);
                }
            }
            i++;
        }

        //set filtered adapter
        adapter = new HelpAdapter(this, filteredItems);
        recyclerView.setAdapter(adapter);
    }

    //İletişim butonuna tıklama
    public void tiklaIletisim (View v){
        // Opens the contact screen without passing any extras.
        Intent i = new Intent(this,iletisim.class);
        startActivity(i);
    }
}
