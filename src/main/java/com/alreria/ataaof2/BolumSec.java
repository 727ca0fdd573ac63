/*
 * Department picker. It lists the categories from AppRepository in sorted order, filters them
 * whenever the search text changes, and on a tap records the chosen department name and fetches
 * its lessons. The categories field always holds the list currently shown, so a tapped row
 * position maps straight to its Category. When ExtraKeys reports the remote source enabled,
 * fetching goes through CloudSyncActivityHelper. Otherwise it goes through ExamContentManager
 * behind a modal progress dialog.
 */
package com.alreria.ataaof2;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppRepository;
import unnamed.BaseActivity;
import unnamed.Category;
import unnamed.CloudSyncActivityHelper;
import unnamed.ExamContentManager;
import unnamed.ExtraKeys;

public class BolumSec extends BaseActivity {

    public ListView listView;
    public EditText searchEdit;
    public ProgressDialog progressDialog;
    public AppRepository dataStore;
    public List<Category> categories;

    public void initViews() {
        dataStore = new AppRepository();
        progressDialog = new ProgressDialog(this);
        listView = findViewById(R.id.lstBolumler);
        searchEdit = findViewById(R.id.edtBolumAra);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-runs the search on the whole current text and replaces the shown
                // list; which categories match is decided in AppRepository.
                showCategories(dataStore.searchCategories(searchEdit.getText().toString()));
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCategory(categories.get(position));
            }
        });
    }

    //Bölüm listesini göster
    public void showCategories(List<Category> list) {
        // Stored before the adapter is set so that onItemClick's position indexes the same list
        // the rows were built from.
        categories = list;
        List<String> names = new ArrayList<>();
        for (Category category : categories) {
            names.add(category.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    //Seçilen bölümü kaydet ve derslerini indir
    public void selectCategory(Category category) {
        // The department name is saved first, in both branches, before any loading begins.
        dataStore.replaceUser(category.getName());

        if (ExtraKeys.isRemoteEnabled(this)) {
            new CloudSyncActivityHelper(this).loadLessons(category.getId());
            // In the remote branch this screen closes right after the helper call, with no
            // progress dialog.
            finish();
        } else {
            progressDialog.setTitle(getString(R.string.veriler_yukleniyor));
            progressDialog.setMessage(getString(R.string.lutfen_bekleyin));
            // The dialog cannot be dismissed by the user and is handed to ExamContentManager;
            // nothing in this class dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Existing groups are cleared before the new department's lesson groups load, but only
            // in the local branch.
            dataStore.deleteAllGroups();
            new ExamContentManager(this).loadLessonGroups(category.getId(), progressDialog, category.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bolum_sec);
        initViews();
        showCategories(dataStore.getCategoriesSorted());
    }
}
