/*
 * Lists the summary items of one topic in a RecyclerView, with the topic read from the intent
 * extras, and narrows the list as the user types. onCreate calls setupViews first, which loads the
 * ad, reads the topic id, builds the repository and the Realm handle and attaches the text
 * watcher. loadAll then fills the list from a Realm query on that topic. Each edit replaces the
 * list with the repository's search results, building a new adapter rather than updating the old
 * one, and every ListItem also carries the current search text.
 */
package com.alreria.ataaof2;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppRepository;
import unnamed.BaseActivity;
import unnamed.ExtraKeysAlt;
import unnamed.Item;
import unnamed.ListItem;
import unnamed.QuestionAdapter;
import unnamed.RealmManager;

public class ozetleriGor extends BaseActivity {

    public int topicId;

    public RealmManager realm;
    public AppRepository prefs;

    public RecyclerView recyclerView;
    public QuestionAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;

    public List<ListItem> items;

    public EditText searchEdit;

    public AdView adView;

    private void setupAds() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Must run after setupViews, since it reads realm, topicId, searchEdit and recyclerView; at
     * this point the search text is normally still empty.
     */
    public void loadAll() {
        items = new ArrayList<>();

        RealmQuery<Item> query = realm.where(Item.class);

        query.equalTo(ExtraKeysAlt.decodeField(""), topicId);

        for(Item item : query.findAll()) {
            ListItem listItem = new ListItem(item.getUnit(), item.getTitle(),
                    item.getContent(), searchEdit.getText() + "");

            items.add(listItem);
        }


        adapter = new QuestionAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Called with the whole field text after every change, including an empty string when the
     * field is cleared; what an empty key returns is up to searchItems.
     */
    public void filterList(String searchKey) {
        items = new ArrayList<>();

        List<Item> res = prefs.searchItems(searchKey, topicId);

        for (Item item : res) {
            ListItem listItem = new ListItem(item.getUnit(), item.getTitle(),
                    item.getContent(), searchEdit.getText() + "");

            items.add(listItem);
        }

        adapter = new QuestionAdapter(this, items);
        recyclerView.setAdapter(adapter);

    }

    /**
     * The shared handle comes from RealmManager.getInstance, and loadAll queries through it.
     */
    public void initRealm() {
        realm = RealmManager.getInstance();
    }

    public void setupViews() {
        setupAds();

        Bundle bnd = getIntent().getExtras();
        topicId = bnd.getInt(AppRepository.unscrambleText(""));

        prefs = new AppRepository();
        initRealm();

        recyclerView = findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        searchEdit = findViewById(R.id.edtArama);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every edit, so each keystroke triggers a full search and a new adapter.
            @Override
            public void afterTextChanged(Editable s) {
                EditText editText = findViewById(R.id.edtArama);

                String str = editText.getText().toString();

                filterList(str);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ozetleri_gor);

        setupViews();

        loadAll();
    }
}
