/*
 * Shows a list of exams for one lesson. The lesson id arrives as an intent extra, the exams are
 * read from Realm and filtered by four checkboxes, and each entry carries counts of its correct
 * and wrong answer records. onCreate sets up views and storage, unchecks boxes whose saved setting
 * is off, and then builds the list. onRestart and every checkbox click rebuild the list from fresh
 * queries. refreshList starts an empty list and calls addMidtermExams, addFinalExams and
 * addOtherExams, in that order, for whichever of the first three boxes are checked. The fourth box
 * selects no group of its own; each add method reads it to skip certain entries. Buttons open
 * other screens through launchActivity, which attaches the lesson id.
 */
package com.alreria.ataaof2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alreria.ataaof2.cloudDB.CloudDBZoneWrapper;

import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnswerRecord;
import unnamed.AppRepository;
import unnamed.BaseActivity;
import unnamed.ConstantKeys;
import unnamed.Contact;
import unnamed.ExamAdapter;
import unnamed.ExamKeys2;
import unnamed.ExamKeys4;
import unnamed.ExamSummary;
import unnamed.ExtraKeys;
import unnamed.ExtraKeysAlt;
import unnamed.ExtraValues;
import unnamed.FilterFlags;
import unnamed.RealmResults;
import unnamed.RealmManager;
import unnamed.StringKeys;
import unnamed.StringKeys2;

public class SinavlariGor extends BaseActivity {
    /**
     * The first three boxes decide which query methods refreshList runs. The fourth is only read
     * inside each method's loop, where it decides whether entries with a matching name are
     * skipped.
     */
    public CheckBox vizeCheckBox, finalCheckBox, digerCheckBox, denemeCheckBox;
    public LinearLayout mainLayout, checkLayout;
    public AppRepository storage;
    /**
     * Read once in initViews. It is the equality filter in every Contact query and is passed to
     * every screen started through launchActivity.
     */
    public int lessonId;
    /**
     * Reassigned to a new list at the start of refreshList. The add methods only append to it, so
     * they must run after that reset or entries would pile up across refreshes.
     */
    public List<ExamSummary> items;
    public RecyclerView recyclerView;
    public ExamAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public RealmManager realm;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.alreria.ataaof2.R.layout.activity_sinavlari_gor);
        // Order matters: initViews assigns storage, the checkboxes and realm, and both
        // restoreCheckboxes and refreshList read them.
        initViews();
        restoreCheckboxes();
        refreshList();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Rebuilding here reruns all the queries, so the answer counts reflect any records changed
        // while this screen was stopped.
        refreshList();
    }

    //Başlangıç işlemleri
    public void initViews() {
        loadAd();

        storage = new AppRepository();

        vizeCheckBox = findViewById(com.alreria.ataaof2.R.id.chkVize);
        finalCheckBox = findViewById(com.alreria.ataaof2.R.id.chkFinal);
        digerCheckBox = findViewById(com.alreria.ataaof2.R.id.chkDiger);
        denemeCheckBox = findViewById(com.alreria.ataaof2.R.id.chkDeneme);

        mainLayout = findViewById(R.id.lytAna);
        checkLayout = findViewById(com.alreria.ataaof2.R.id.lytChk);

        // Bundle.getInt returns 0 when the key is absent, so a missing lesson id turns into lesson
        // 0 rather than an error.
        lessonId = getIntent().getExtras().getInt(StringKeys.lookup(""));
        openRealm();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The title is set only on API 21 and later. A NullPointerException thrown by the name
        // lookup falls back to a fixed string resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                toolbar.setTitle(storage.getGroupName(lessonId));
            } catch (NullPointerException ex) {
                toolbar.setTitle(R.string.ders_adi_bulunamadi);
            }
        }

        recyclerView = findViewById(R.id.rv);  //recyclerView
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void openRealm() {
        realm = RealmManager.getInstance();
    }

    private void loadAd() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
    }

    /**
     * This method can only uncheck boxes. A filter saved as enabled keeps the checked state it has
     * after setContentView, so stored settings turn filters off but never on.
     */
    public void restoreCheckboxes() {
        FilterFlags filterFlags = storage.getSettings();

        if (!filterFlags.isMidtermEnabled()) {
            vizeCheckBox.setChecked(false);
        }

        if (!filterFlags.isFinalEnabled()) {
            finalCheckBox.setChecked(false);
        }

        if (!filterFlags.isOtherEnabled()) {
            digerCheckBox.setChecked(false);
        }

        if (!filterFlags.isPracticeEnabled()) {
            denemeCheckBox.setChecked(false);
        }
    }

    //Checkbox tıklama
    public void tiklaChk(View v) {
        // All four flags are saved on a click of any box, not just the one that changed, and then
        // the list is rebuilt.
        storage.setMidtermEnabled(vizeCheckBox.isChecked());
        storage.setFinalEnabled(finalCheckBox.isChecked());
        storage.setOtherEnabled(digerCheckBox.isChecked());
        storage.setPracticeEnabled(denemeCheckBox.isChecked());
        refreshList();
    }

    //Karışık çöz butonuna tıklama
    public void tiklaKarisik(View v) {
        //XML'i getir
        View customView = getLayoutInflater().inflate(com.alreria.ataaof2.R.layout.sinavlari_gor_options, null);
        //Dialogu oluştur
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        LinearLayout lytKarisikHepsi = customView.findViewById(R.id.lytKarisikHepsi);
        Button btnIptal = customView.findViewById(com.alreria.ataaof2.R.id.btnIptal);
        LinearLayout lytKarisikVize = customView.findViewById(com.alreria.ataaof2.R.id.lytKarisikVize);
        LinearLayout lytKarisikFinal = customView.findViewById(com.alreria.ataaof2.R.id.lytKarisikFinal);
        LinearLayout lytKarisikCozulmus = customView.findViewById(com.alreria.ataaof2.R.id.lytKarisikCozulmus);
        LinearLayout lytKarisikYanlis = customView.findViewById(com.alreria.ataaof2.R.id.lytKarisikYanlis);
        LinearLayout lytKarisikFavori = customView.findViewById(com.alreria.ataaof2.R.id.lytKarisikFavori);
        // A single intent is shared by every option below. Each handler cancels the dialog, puts
        // its own pair of extras on the intent and launches it through launchActivity, which also
        // adds the lesson id.
        final Intent intent = new Intent(getApplicationContext(), KarisikGetir.class);
        //İptal et butonu
        btnIptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        lytKarisikFavori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                intent.putExtra(AppRepository.unscrambleText(""), StringKeys.lookup(""));
                intent.putExtra(AppRepository.unscrambleText(""), StringKeys.lookup(""));
                launchActivity(intent);
            }
        });
        lytKarisikHepsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                intent.putExtra(ExtraKeysAlt.lookup(""), ExtraValues.lookup(""));
                intent.putExtra(ExtraKeysAlt.lookup(""), ExtraValues.lookup(""));
                launchActivity(intent);
            }
        });
        lytKarisikVize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                intent.putExtra(AppRepository.unscrambleText(""), ExamKeys2.lookup(""));
                intent.putExtra(AppRepository.unscrambleText(""), ExamKeys2.lookup(""));
                launchActivity(intent);
            }
        });
        lytKarisikFinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                intent.putExtra(ExtraKeys.lookup(""), ConstantKeys.lookup(""));
                intent.putExtra(ExtraKeys.lookup(""), ConstantKeys.lookup(""));
                launchActivity(intent);
            }
        });
        lytKarisikCozulmus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                intent.putExtra(CloudDBZoneWrapper.xorDecode(""), StringKeys2.lookup(""));
                intent.putExtra(CloudDBZoneWrapper.xorDecode(""), StringKeys2.lookup(""));
                launchActivity(intent);
            }
        });
        lytKarisikYanlis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                intent.putExtra(ExtraKeys.lookup(""), ExamKeys4.lookup(""));
                intent.putExtra(ExtraKeys.lookup(""), ExamKeys4.lookup(""));
                launchActivity(intent);
            }
        });
    }

    //Rapor gör butonuna tıklama
    public void tiklaRaporGor(View v) {
        Intent intent = new Intent(getApplicationContext(), RaporGor.class);
        launchActivity(intent);
    }

    //Tartışma odası butonuna tıklama
    public void tiklaTartisma(View v) {
        launchActivity(new Intent(getApplicationContext(), tartismaOdasi.class));
    }

    /**
     * Every screen opened from here passes through this method, so each gets the lesson id under
     * the same key just before it starts.
     */
    public void launchActivity(Intent intent) {
        intent.putExtra(ConstantKeys.lookup(""), lessonId);
        startActivity(intent);
    }

    //Yardım butonuna tıklama
    public void tiklaYardim(View v) {
        // The positive button's handler is empty, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.eksik_sinav_varsa))
                .setMessage(getString(R.string.eksik_sinav_bilgi))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    //Soru ara butonu
    public void tiklaSoruAra(View v) {
        Intent intent = new Intent(this.getApplicationContext(), soruAra.class);
        // This puts the lesson id under a second key. launchActivity then adds it again under its
        // own key, so the search screen receives it twice.
        intent.putExtra(StringKeys.lookup(""), lessonId);
        launchActivity(intent);
    }

    //Liste yenile
    public void refreshList() {
        // If none of the first three boxes is checked, the list stays empty and an empty adapter
        // is shown.
        items = new ArrayList<>();
        if (vizeCheckBox.isChecked()) {
            addMidtermExams();
        }
        if (finalCheckBox.isChecked()) {
            addFinalExams();
        }
        if (digerCheckBox.isChecked()) {
            addOtherExams();
        }
        //Yeni adapter ile yeni listeyi göster
        adapter = new ExamAdapter(this, items);
        // A new adapter is built on every refresh instead of notifying the old one, so scroll
        // position is not kept between rebuilds.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Matches contacts of this lesson whose field equals 1 or 3. The beginGroup and endGroup calls
     * keep the OR from overriding the lesson filter. Results are sorted ascending on two fields,
     * and each kept contact becomes one ExamSummary with its answer counts.
     */
    public void addMidtermExams() { //Vizeleri listeye ekleyen metod
        RealmQuery<Contact> query = realm.where(Contact.class);
        query.equalTo(StringKeys.lookup(""), lessonId);
        query.beginGroup();
        query.equalTo(ConstantKeys.lookup(""), 1);
        query.or();
        query.equalTo(StringKeys.lookup(""), 3);
        query.endGroup();
        query.sort(ConstantKeys.lookup(""), Sort.ASCENDING, StringKeys.lookup(""), Sort.ASCENDING);

        for (Contact contact : query.findAll()) {
            boolean titleContainsString = contact.getName().contains(ConstantKeys.lookup(""));
            // An entry is dropped only when the fourth box is unchecked and its name contains the
            // looked-up text. When the box is checked, every match is kept.
            if (!denemeCheckBox.isChecked() && titleContainsString) {
                continue;
            }

            // Two more queries run for each contact, one for records flagged TRUE and one for
            // FALSE, both tied to this contact's id.
            RealmQuery<AnswerRecord> correctAnswerQuery = realm.where(AnswerRecord.class);
            correctAnswerQuery.equalTo(StringKeys.lookup(""), Boolean.TRUE);
            correctAnswerQuery.equalTo(ConstantKeys.lookup(""), contact.getId());
            RealmResults correctAnswers = correctAnswerQuery.findAll();

            RealmQuery<AnswerRecord> wrongAnswerQuery = realm.where(AnswerRecord.class);
            wrongAnswerQuery.equalTo(StringKeys.lookup(""), Boolean.FALSE);
            wrongAnswerQuery.equalTo(ConstantKeys.lookup(""), contact.getId());
            RealmResults wrongAnswers = wrongAnswerQuery.findAll();

            int correctCount = correctAnswers.size();
            int wrongCount = wrongAnswers.size();
            // The wrong count is passed before the correct count. For example, 5 TRUE records and
            // 2 FALSE records give ExamSummary(id, 2, 5, ...).
            ExamSummary summary = new ExamSummary(contact.getId(), wrongCount, correctCount, contact.getLessonId(), contact.getCategory(), contact.getName());

            items.add(summary);
        }
    }

    /**
     * Same steps as addMidtermExams, but the OR group matches the values 2 or 4. The looked-up
     * field keys are used in different positions from the midterm method.
     */
    public void addFinalExams() { //Finalleri listeye ekleyen metod
        RealmQuery<Contact> query = realm.where(Contact.class);
        query.equalTo(ConstantKeys.lookup(""), lessonId);
        query.beginGroup();
        query.equalTo(StringKeys.lookup(""), 2);
        query.or();
        query.equalTo(ConstantKeys.lookup(""), 4);
        query.endGroup();
        query.sort(StringKeys.lookup(""), Sort.ASCENDING, ConstantKeys.lookup(""), Sort.ASCENDING);


        for (Contact contact : query.findAll()) {
            boolean titleContainsString = contact.getName().contains(StringKeys.lookup(""));
            if (!denemeCheckBox.isChecked() && titleContainsString) {
                continue;
            }

            RealmQuery<AnswerRecord> correctAnswerQuery = realm.where(AnswerRecord.class);
            correctAnswerQuery.equalTo(ConstantKeys.lookup(""), Boolean.TRUE);
            correctAnswerQuery.equalTo(StringKeys.lookup(""), contact.getId());
            RealmResults correctAnswers = correctAnswerQuery.findAll();

            RealmQuery<AnswerRecord> wrongAnswerQuery = realm.where(AnswerRecord.class);
            wrongAnswerQuery.equalTo(ConstantKeys.lookup(""), Boolean.FALSE);
            wrongAnswerQuery.equalTo(StringKeys.lookup(""), contact.getId());
            RealmResults wrongAnswers = wrongAnswerQuery.findAll();

            int correctCount = correctAnswers.size();
            int wrongCount = wrongAnswers.size();
            ExamSummary summary = new ExamSummary(contact.getId(), wrongCount, correctCount, contact.getLessonId(), contact.getCategory(), contact.getName());

            items.add(summary);
        }
    }

    /**
     * Has no OR group. It keeps this lesson's contacts whose field is strictly greater than 4, so
     * a value of exactly 4 is not included here. The skip rule and answer counting are the same as
     * in the other two methods.
     */
    public void addOtherExams() { //Diğerlerini listeye ekleyen metod
        RealmQuery<Contact> query = realm.where(Contact.class);
        query.equalTo(ConstantKeys.lookup(""), lessonId);
        query.greaterThan(StringKeys.lookup(""), 4);
        query.sort(ConstantKeys.lookup(""), Sort.ASCENDING, StringKeys.lookup(""), Sort.ASCENDING);

        for (Contact contact : query.findAll()) {
            boolean titleContainsString = contact.getName().contains(ConstantKeys.lookup(""));
            if (!denemeCheckBox.isChecked() && titleContainsString) {
                continue;
            }

            RealmQuery<AnswerRecord> correctAnswerQuery = realm.where(AnswerRecord.class);
            correctAnswerQuery.equalTo(StringKeys.lookup(""), Boolean.TRUE);
            correctAnswerQuery.equalTo(ConstantKeys.lookup(""), contact.getId());
            RealmResults correctAnswers = correctAnswerQuery.findAll();

            RealmQuery<AnswerRecord> wrongAnswerQuery = realm.where(AnswerRecord.class);
            wrongAnswerQuery.equalTo(StringKeys.lookup(""), Boolean.FALSE);
            wrongAnswerQuery.equalTo(ConstantKeys.lookup(""), contact.getId());
            RealmResults wrongAnswers = wrongAnswerQuery.findAll();

            int correctCount = correctAnswers.size();
            int wrongCount = wrongAnswers.size();
            ExamSummary summary = new ExamSummary(contact.getId(), wrongCount, correctCount, contact.getLessonId(), contact.getCategory(), contact.getName());

            items.add(summary);
        }
    }
}
