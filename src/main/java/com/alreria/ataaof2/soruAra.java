/*
 * Searches the questions of one topic and lists the matches, each with how often it was answered
 * correctly or wrongly. The search text is either typed or spoken: the first result of the speech
 * intent is put into the search field. search queries the repository, cleans each question's text,
 * drops practice exams unless their box is checked, reads answer counts from Realm and keeps only
 * the categories whose checkbox is on. The four checkbox states are saved on each click and
 * restored on creation by applyPrefs, which needs initViews to have created prefs and the
 * checkboxes first.
 */
package com.alreria.ataaof2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AnswerRecord;
import unnamed.AppRepository;
import unnamed.BaseActivity;
import unnamed.Contact;
import unnamed.FilterFlags;
import unnamed.ListItem;
import unnamed.Message2;
import unnamed.RealmManager;
import unnamed.ResultAdapter;
import unnamed.ResultItem;

public class soruAra extends BaseActivity {
    public RealmManager realm;
    public AppRepository prefs;

    public CheckBox vizeCheck;
    public CheckBox finalCheck;
    public CheckBox otherCheck;
    public CheckBox denemeCheck;

    public EditText searchEdit;
    public ImageView optionsIcon;

    public RecyclerView recyclerView;
    public ResultAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;

    public List<ResultItem> results;

    public int topicId;

    /**
     * Request code 1000 ties this launch to the check in onActivityResult; if starting the
     * activity throws, only a toast is shown.
     */
    private void startVoiceSearch() {
        Intent i = new Intent(AppRepository.unscrambleText(""));
        i.putExtra(ListItem.decodeExtra(""),
                AppRepository.unscrambleText(""));
        i.putExtra(ListItem.decodeExtra(""), Locale.getDefault());
        i.putExtra(AppRepository.unscrambleText(""), R.string.anahtar_kelime);
        try {
            startActivityForResult(i, 1000);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.bir_hata_olustu), Toast.LENGTH_SHORT).show();
        }
    }

    public void setupAdapter() {
        results = new ArrayList<>();

        if (results.size() == 0)
            return;

        adapter = new ResultAdapter(this, results);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the result list and the adapter afresh on each call, so earlier matches never stay on
     * screen.
     */
    public void search(String searchKey) {

        results = new ArrayList<>();

        List<Message2> res = prefs.searchMessages(topicId, searchKey);

        for (Message2 msg : res) {
            String txt = msg.getQuestionText();

            // When the plain question text equals the marker, the image question's text is used
            // instead.
            if (txt.equals(AppRepository.unscrambleText("")))
                txt = msg.getImageQuestionText();

            // Strips or substitutes fixed substrings; a question whose text is empty after this is
            // skipped.
            txt = txt.replace(ListItem.decodeExtra(""), "")
                    .replace(AppRepository.unscrambleText(""), "")
                    .replace(ListItem.decodeExtra(""), "")
                    .replace(AppRepository.unscrambleText(""), ListItem.decodeExtra(""))
                    .replace(AppRepository.unscrambleText(""), ListItem.decodeExtra(""))
                    .replace(AppRepository.unscrambleText(""), ListItem.decodeExtra(""));

            if (txt.equals(""))
                continue;

            // The exam's contact name serves both as the practice-exam test below and as the start
            // of the label.
            Contact contact = prefs.getContact(msg.getExamId());

            if (!denemeCheck.isChecked()) {
                if (contact.getName().contains(AppRepository.unscrambleText("")))
                    continue;
            }

            // Reads the first answer record for this question id; without one, both counts stay
            // zero. For example, 5 answers with 3 correct give success 3 and mistake 2.
            RealmQuery<AnswerRecord> query = realm.where(AnswerRecord.class);
            query.equalTo(ListItem.decodeExtra(""), msg.getQuestionId());

            AnswerRecord rec = query.findFirst();

            int success = 0;
            int mistake = 0;

            if (rec != null) {
                success = rec.getCorrectCount();
                int total = rec.getAnswerCount();

                mistake = total - success;
            }

            // The label joins the exam name, the category's status label and the question number
            // with decoded separators.
            ResultItem item = new ResultItem(msg.getQuestionId(), msg.getExamId(), msg.getLessonId(),
                    msg.getCategory(), mistake, success, txt, contact.getName() + AppRepository.unscrambleText("")
                    + prefs.getStatusLabel(msg.getCategory()) + ListItem.decodeExtra("") + msg.getQuestionNumber()
                    + AppRepository.unscrambleText(""), "");

            // Types 1 and 3 are midterm, 2 and 4 final, above 4 other questions
            if (vizeCheck.isChecked()) {
                // The three category sets are disjoint, so each item enters results at most once;
                // a category of 0 or below matches no box and is never listed.
                if (msg.getCategory() == 1 || msg.getCategory() == 3)
                    results.add(item);
            }
            if (finalCheck.isChecked()) {
                if (msg.getCategory() == 2 || msg.getCategory() == 4)
                    results.add(item);
            }

            if (otherCheck.isChecked()) {
                if (msg.getCategory() > 4)
                    results.add(item);
            }
        }

        adapter = new ResultAdapter(this, results);
        recyclerView.setAdapter(adapter);
    }

    public void initRealm() {
        realm = RealmManager.getInstance();
    }

    public void initViews() {
        Bundle bnd = getIntent().getExtras();
        topicId = bnd.getInt(ListItem.decodeExtra(""));

        prefs = new AppRepository();

        vizeCheck = findViewById(R.id.chkVize);
        finalCheck = findViewById(R.id.chkFinal);
        otherCheck = findViewById(R.id.chkDiger);
        denemeCheck = findViewById(R.id.chkDenemeler);

        initRealm();

        recyclerView = findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        optionsIcon = findViewById(R.id.imgSecenekler);

        searchEdit = findViewById(R.id.edtAra);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches only from two characters up; with zero or one character, the earlier
                // list stays on screen.
                String str = searchEdit.getText().toString();

                if (str.length() > 1)
                    search(str);
            }
        });
    }

    /**
     * Only unchecks boxes whose saved flag is off; a box the layout leaves unchecked is never
     * checked here.
     */
    public void applyPrefs() {
        FilterFlags settings = prefs.getSettings();

        if (!settings.isMidtermEnabled())
            vizeCheck.setChecked(false);

        if (!settings.isFinalEnabled())
            finalCheck.setChecked(false);

        if (!settings.isOtherEnabled())
            otherCheck.setChecked(false);

        if (!settings.isPracticeEnabled())
            denemeCheck.setChecked(false);
    }

    public void tiklaSes(View v) {
        startVoiceSearch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Setting the first recognized phrase as the field text fires the watcher, which then
        // searches if the phrase has two or more characters.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> speechList = data
                        .getStringArrayListExtra(ListItem.decodeExtra(""));
                searchEdit.setText(speechList.get(0));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soru_ara);

        // initViews must come first, because applyPrefs uses prefs and the checkboxes that it
        // creates.
        initViews();
        applyPrefs();
        setupAdapter();
    }

    /**
     * Saves all four states, then reruns search with the current text, even when the text is
     * shorter than the two characters the watcher requires.
     */
    public void tiklaChk(View v) {
        prefs.setMidtermEnabled(vizeCheck.isChecked());
        prefs.setFinalEnabled(finalCheck.isChecked());
        prefs.setOtherEnabled(otherCheck.isChecked());
        prefs.setPracticeEnabled(denemeCheck.isChecked());

        search(searchEdit.getText().toString());
    }
}
