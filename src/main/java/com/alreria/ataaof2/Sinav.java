/*
 * Runs one exam session on screen. It works out which exam and question to show from the launching
 * Intent. It then loads each question from the repository into five answer slots and saves the
 * answer given on each load into Realm as a per-question record with answer and wrong counts.
 * Navigation, answering and the results dialog all go through loadQuestion, which rebinds the
 * option layouts, applies the day or night theme and fills the texts and image; refreshNavigation
 * then re-enables the slots, attaches click handlers and reads the stored answer state. The option
 * layout fields are shared state that the shuffle step repoints, so clicks and highlighting act on
 * the view where an answer is displayed.
 */
package com.alreria.ataaof2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.squareup.picasso.Picasso;

import io.realm.RealmQuery;

import java.util.Iterator;
import java.util.Random;

import unnamed.AnswerRecord;
import unnamed.AppRepository;
import unnamed.ColumnKeys;
import unnamed.Contact;
import unnamed.ExtraKeys;
import unnamed.ListItem;
import unnamed.Message2;
import unnamed.Tag;
import unnamed.RealmResults;
import unnamed.RealmManager;
import unnamed.StorageManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Most fields are public and mutated by many methods. Nearly all state below is valid only after
 * onCreate has run bindViews and then initialize.
 */
public class Sinav extends AppCompatActivity {

    /**
     * Created and loaded once in setupAds; tiklaSonraki shows it only when isLoaded reports true.
     */
    public InterstitialAd interstitialAd;
    //Bizim degiskenlerimiz
    public TextView trueFalseText;
    /**
     * Disabled on the first question by refreshNavigation and hidden entirely in single-question
     * mode.
     */
    public Button previousButton;
    public TextView optionBTextView;
    public ImageView questionImage;
    public LinearLayout backLayout2;
    /**
     * Obtained in initialize and used only by loadQuestionImage to resolve image download URLs.
     */
    public StorageManager storage;
    /**
     * Exam id kept as text, either read straight from the Intent or rebuilt from a question's exam
     * id; every use parses it with Integer.parseInt, so it must hold a decimal number.
     */
    public String examId;
    /**
     * Set once in initialize from the shuffle setting and checked again for every question in
     * loadAnswerTexts.
     */
    public boolean shuffleOptions = false;
    /**
     * Number of questions in the exam, refreshed by loadExamInfo on every load; it marks the last
     * index for navigation, for the resume wrap-around and for the end-of-exam check in
     * recordAnswer.
     */
    public int questionCount;
    /**
     * Stored record for the current question, or null when there is none; reloaded by
     * loadCurrentAnswer for every question and updated in place by recordAnswer on repeat answers.
     */
    public AnswerRecord currentAnswer;
    public FirebaseAuth auth;
    /**
     * Mirrors whether the current question has favorite entries; updateFavoriteIcon sets it on
     * each load and tiklaFavEkle flips it after a successful database change.
     */
    public Boolean favorited = false;
    /**
     * Started in bindViews and restarted from the current time by resetStatistics.
     */
    public Chronometer chronometer;
    public LinearLayout answersLayout;
    public TextView explanationText;
    public String examTitle;
    public TextView questionText;
    public ImageView bulbImage;
    /**
     * Download URL of the most recently loaded question image, written in the storage success
     * callback.
     */
    public Uri imageUri;
    public LinearLayout optionDLayout;
    public TextView optionETextView;
    /**
     * Each slot's working text: loadAnswerTexts fills it, shuffling may replace it with another
     * answer, and renderOptionTexts prefixes it with the slot's letter resource before display.
     */
    public String optionCText;
    /**
     * Layout that currently shows answer A. bindOptionLayouts points it at lytA, but shuffling can
     * repoint it at another slot's view. Click handling, red and green highlighting, and enabling
     * all go through this field, and the same holds for the other four option layouts.
     */
    public LinearLayout optionALayout;
    public TextView optionATextView;
    public TextView examTitleText;
    public String optionBText;
    public Button nextButton;
    public LinearLayout optionELayout;
    public String optionAText;
    public LinearLayout optionCLayout;
    public TextView optionCTextView;
    public LinearLayout topLayout;
    public Button answerButton;
    public TextView previousAnswerText;
    public ScrollView scrollView;
    /**
     * Read from resources at the very start of bindViews, before setupAds needs it.
     */
    public String interstitialId;
    public LinearLayout backLayout;
    public LinearLayout questionBackLayout;
    /**
     * Boxed flag that loadCurrentAnswer sets on every load; it is null until the first question
     * has loaded, and recordAnswer compares it with false, so it must be set before any answer is
     * recorded.
     */
    public Boolean alreadyAnswered;
    public LinearLayout optionBLayout;
    /**
     * 1-based position within the exam, passed to getMessageByPair; at 1 the previous button is
     * disabled and at questionCount the next button is.
     */
    public int currentQuestionIndex;
    public String optionDText;
    /**
     * Opened by initRealm inside loadQuestionFromIntent and closed in onDestroy; all answer and
     * Tag writes run through its transactions.
     */
    public RealmManager realm;
    //Banner reklami
    public AdView adView;
    /**
     * Question shown now, set by loadQuestion; most handlers read it directly and so rely on a
     * question having loaded successfully.
     */
    public Message2 currentQuestion;
    public String optionEText;
    public ImageView starImage;
    /**
     * Created in initialize; supplies settings, exam and question lookups, answer counts and
     * favorite storage to every part of this screen.
     */
    public AppRepository preferences;
    public TextView optionDTextView;

    /**
     * Reads the ad unit id first because setupAds uses interstitialId, keeps the screen on, then
     * looks up every view field. It must run after setContentView and before initialize, whose
     * calls touch these views.
     */
    public void bindViews() {
        interstitialId = getString(R.string.gecis_id);
        //Ekrani acik tutuyoruz
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //Reklamlarimizi calistiriyoruz
        setupAds();

        //Degiskenimiz olan kronometreye layutumuzdaki degeri esitliyoruz
        chronometer = findViewById(R.id.chronometer1);

        //Kronometreyi calistiriyoruz
        chronometer.start();

        //Scrollviewimize layutumuzdaki degeri esitliyoruz
        scrollView = findViewById(R.id.sv);

        /*Asagidaki bu satirlar bizim digisnlerimizi activitydeki ui ogeleriyle eslestiriyor.
          Sayede biz ui ogelerimize ulasabiliyoruz*/
        examTitleText = findViewById(R.id.txtSinavAdi);
        questionText = findViewById(R.id.txtSoru);
        optionATextView = findViewById(R.id.txtCevapA);
        optionBTextView = findViewById(R.id.txtCevapB);
        optionCTextView = findViewById(R.id.txtCevapC);
        optionDTextView = findViewById(R.id.txtCevapD);
        optionETextView = findViewById(R.id.txtCevapE);
        explanationText = findViewById(R.id.txtAciklama);
        previousAnswerText = findViewById(R.id.txtOncekiCevap);
        trueFalseText = findViewById(R.id.txtDogruYanlis);
        // The layout fields bound here and in bindOptionLayouts are the targets that the theme
        // methods recolor.
        topLayout = findViewById(R.id.lytUst);
        optionALayout = findViewById(R.id.lytA);
        optionBLayout = findViewById(R.id.lytB);
        optionCLayout = findViewById(R.id.lytC);
        optionDLayout = findViewById(R.id.lytD);
        optionELayout = findViewById(R.id.lytE);
        backLayout2 = findViewById(R.id.lytBack2);
        backLayout = findViewById(R.id.lytBack);
        questionBackLayout = findViewById(R.id.lytBackSoru);
        answersLayout = findViewById(R.id.lytCevaplar);
        questionImage = findViewById(R.id.rsmsoru);
        starImage = findViewById(R.id.imgYildiz);
        bulbImage = findViewById(R.id.imgAmpul);
        previousButton = findViewById(R.id.btnOnceki);
        nextButton = findViewById(R.id.btnSonraki);
        answerButton = findViewById(R.id.btnCevapNe);
    }

    //Bu metodtu cagirmak icin bir dugemeye koyduk. Kullanici hangi secenegi secerse onun tiklama gerceklesiyor
    public void onOptionAClicked() {
        //Cevabi dogru mu yanlis mi diye kontrol ediyoruz
        if (AppRepository.unscrambleText("").equals(currentQuestion.getCorrectAnswer())) {

            //Dogru oldugunu veritabanina kaydediyoruz
            recordAnswer(true);
        } else {

            //Secilen sikki kirmizi boyuyoruz
            optionALayout.setBackgroundResource(R.drawable.listecercevekirmizi);
            //Yanlis oldugunu veritabanina kaydediyoruz
            recordAnswer(false);
        }
    }

    /**
     * Static accessor used by the anonymous sign-in callback to reach this activity's
     * FirebaseAuth.
     */
    public static FirebaseAuth getAuthInstance(Sinav context) {
        return context.auth;
    }

    /**
     * Each bindAnswerSlotXn method moves one answer into slot X: it sets slot X's text to another
     * answer and repoints that answer's layout field at slot X's view, so a tap on that view still
     * reaches the handler for the answer's own letter. Here answer C is shown in slot A, and
     * optionCLayout becomes lytA.
     */
    private void bindAnswerSlotA2() {
        optionAText = currentQuestion.getAnswerC();
        optionCLayout = findViewById(R.id.lytA);
    }

    /**
     * Starts anonymous Firebase sign-in; on success the current user goes through onUserLoaded to
     * handleUser, and a failed task is ignored. loadQuestion calls this only for image questions.
     */
    private void refreshCurrentUser() {
        auth.signInAnonymously().addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                // Only a successful task reaches handleUser; the listener is bound to this
                // activity, so it is dropped once the activity stops.
                if (task.isSuccessful()) {
                    FirebaseUser currentUser = getAuthInstance(Sinav.this).getCurrentUser();
                    onUserLoaded(Sinav.this, currentUser);
                }
            }
        });
    }

    /**
     * Static bridge from the sign-in callback back to the instance method handleUser.
     */
    public static void onUserLoaded(Sinav context, FirebaseUser user) {
        context.handleUser(user);
    }

    /**
     * Shows answer D in slot A and repoints optionDLayout at lytA.
     */
    private void bindAnswerSlotA3() {
        optionAText = currentQuestion.getAnswerD();
        optionDLayout = findViewById(R.id.lytA);
    }

    private void bindAnswerSlotA4() {
        optionAText = currentQuestion.getAnswerE();
        optionELayout = findViewById(R.id.lytA);
    }

    /**
     * Shows answer A in slot B and repoints optionALayout at lytB.
     */
    private void bindAnswerSlotB1() {
        optionBText = currentQuestion.getAnswerA();
        optionALayout = findViewById(R.id.lytB);
    }

    private void bindAnswerSlotB2() {
        optionBText = currentQuestion.getAnswerC();
        optionCLayout = findViewById(R.id.lytB);
    }

    private void bindAnswerSlotB3() {
        optionBText = currentQuestion.getAnswerD();
        optionDLayout = findViewById(R.id.lytB);
    }

    private void bindAnswerSlotB4() {
        optionBText = currentQuestion.getAnswerE();
        optionELayout = findViewById(R.id.lytB);
    }

    /**
     * Shows answer A in slot C and repoints optionALayout at lytC.
     */
    private void bindAnswerSlotC1() {
        optionCText = currentQuestion.getAnswerA();
        optionALayout = findViewById(R.id.lytC);
    }

    private void bindAnswerSlotC2() {
        optionCText = currentQuestion.getAnswerB();
        optionBLayout = findViewById(R.id.lytC);
    }

    //Bu metodtu cagirmak icin bir dugemeye koyduk. Kullanici hangi secenegi secerse onun tiklama gerceklesiyor
    public void onOptionBClicked() {
        //Cevabi dogru mu yanlis mi diye kontrol ediyoruz
        if (ListItem.unscrambleText("").equals(currentQuestion.getCorrectAnswer())) {

            //Dogru oldugunu veritabanina kaydediyoruz
            recordAnswer(true);
        } else {

            //Secilen sikki kirmizi boyuyoruz
            optionBLayout.setBackgroundResource(R.drawable.listecercevekirmizi);
            //Yanlis oldugunu veritabanina kaydediyoruz
            recordAnswer(false);
        }
    }

    private void bindAnswerSlotC3() {
        optionCText = currentQuestion.getAnswerD();
        optionDLayout = findViewById(R.id.lytC);
    }

    private void bindAnswerSlotC4() {
        optionCText = currentQuestion.getAnswerE();
        optionELayout = findViewById(R.id.lytC);
    }

    /**
     * Like the other option handlers, it compares the string from ListItem.unscrambleText with the
     * stored correct answer. A match records a correct answer; otherwise the layout now held in
     * optionCLayout turns red before a wrong answer is recorded. In both cases recordAnswer then
     * paints the correct slot green.
     */
    public void onOptionCClicked() {
        //Cevabi dogru mu yanlis mi diye kontrol ediyoruz
        if (ListItem.unscrambleText("").equals(currentQuestion.getCorrectAnswer())) {

            //Dogru oldugunu veritabanina kaydediyoruz
            recordAnswer(true);
        } else {

            //Secilen sikki kirmizi boyuyoruz
            optionCLayout.setBackgroundResource(R.drawable.listecercevekirmizi);
            //Yanlis oldugunu veritabanina kaydediyoruz
            recordAnswer(false);
        }
    }

    //Bu metodtu cagirmak icin bir dugemeye koyduk. Kullanici hangi secenegi secerse onun tiklama gerceklesiyor
    public void onOptionDClicked() {
        //Cevabi dogru mu yanlis mi diye kontrol ediyoruz
        if (AppRepository.unscrambleText("").equals(currentQuestion.getCorrectAnswer())) {

            //Dogru oldugunu veritabanina kaydediyoruz
            recordAnswer(true);
        } else {

            //Secilen sikki kirmizi boyuyoruz
            optionDLayout.setBackgroundResource(R.drawable.listecercevekirmizi);
            //Yanlis oldugunu veritabanina kaydediyoruz
            recordAnswer(false);
        }
    }

    private void bindAnswerSlotD1() {
        optionDText = currentQuestion.getAnswerA();
        optionALayout = findViewById(R.id.lytD);
    }

    private void bindAnswerSlotD2() {
        optionDText = currentQuestion.getAnswerB();
        optionBLayout = findViewById(R.id.lytD);
    }

    //Bu metodtu cagirmak icin bir dugemeye koyduk. Kullanici hangi secenegi secerse onun tiklama gerceklesiyor
    public void onOptionEClicked() {
        //Cevabi dogru mu yanlis mi diye kontrol ediyoruz
        if (ListItem.unscrambleText("").equals(currentQuestion.getCorrectAnswer())) {

            //Dogru oldugunu veritabanina kaydediyoruz
            recordAnswer(true);
        } else {

            //Secilen sikki kirmizi boyuyoruz
            optionELayout.setBackgroundResource(R.drawable.listecercevekirmizi);
            //Yanlis oldugunu veritabanina kaydediyoruz
            recordAnswer(false);
        }
    }

    private void bindAnswerSlotD3() {
        optionDText = currentQuestion.getAnswerC();
        optionCLayout = findViewById(R.id.lytD);
    }

    private void bindAnswerSlotD4() {
        optionDText = currentQuestion.getAnswerE();
        optionELayout = findViewById(R.id.lytD);
    }

    private void bindAnswerSlotE1() {
        optionEText = currentQuestion.getAnswerA();
        optionALayout = findViewById(R.id.lytE);
    }

    private void bindAnswerSlotE2() {
        optionEText = currentQuestion.getAnswerB();
        optionBLayout = findViewById(R.id.lytE);
    }

    private void bindAnswerSlotE3() {
        optionEText = currentQuestion.getAnswerC();
        optionCLayout = findViewById(R.id.lytE);
    }

    private void bindAnswerSlotE4() {
        optionEText = currentQuestion.getAnswerD();
        optionDLayout = findViewById(R.id.lytE);
    }

    /**
     * Builds the storage path from the storage prefix resource, a key from
     * AppRepository.unscrambleText, the given image location and the png extension resource, then
     * asks Firebase Storage for its download URL. On success Picasso fetches the image into
     * questionImage. The request is asynchronous, and a failure changes nothing, so the
     * resimli_soru placeholder set by loadQuestion stays visible.
     */
    public void loadQuestionImage(String imageLocation) {

        //Firebase Storagedan tam yolumuzu vererek soru resmini aliyoruz
        storage.getReference().child(new StringBuilder().insert(0, getString(R.string.storage)).append(AppRepository.unscrambleText("")).append(imageLocation).append(getString(R.string.png_uzanti)).toString()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri tmpUri) {

                //Picasso kutuphanesi ile resmi cekip ekranimiza yerlestiriyoruz
                Picasso.with(getApplicationContext()).load(tmpUri).into(questionImage);

                //Resmin adresini yukarida tanimladigimiz degiskene kaydediyoruz
                imageUri = tmpUri;
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                //Hata durumunda birsey yapmiyoruz
            }
        });
    }

    /**
     * Shows the correct slot, then saves the result in one Realm transaction. When alreadyAnswered
     * is false, a new AnswerRecord is created from the question's ids and number; otherwise the
     * loaded currentAnswer is updated in place. Afterwards it refreshes the score line, shows the
     * explanation and disables every slot, so the same load cannot record twice. Answering the
     * question whose index equals questionCount opens the results dialog.
     */
    public void recordAnswer(final Boolean cevap) {

        //Dogru sikki boyuyoruz
        highlightCorrectAnswer();

        //Eger cevaplanmadiysa(Eger ilk kez cevaplaniyorsa)
        if (alreadyAnswered == false) {

            //Veritabani islemini baslatiyoruz
            realm.executeTransaction(new RealmManager.RealmTransaction() {
                @Override
                public void execute(RealmManager realm) {

                    //Yeni bir cevabi veritabanina kaydediyoruz
                    AnswerRecord answer = realm.createObject(AnswerRecord.class);
                    // Copies the identifying fields so that loadCurrentAnswer, which looks records
                    // up by question id, finds this one on the next visit.
                    answer.setQuestionId(currentQuestion.getQuestionId());
                    answer.setLessonId(currentQuestion.getLessonId());
                    answer.setCategory(currentQuestion.getCategory());
                    answer.setQuestionNumber(currentQuestion.getQuestionNumber());
                    answer.setExamId(currentQuestion.getExamId());
                    answer.setCorrect(cevap);


                    // Only the wrong branch writes wrongCount, while answerCount is set to 1 for
                    // either outcome.
                    if (cevap == false) {

                        //Cevap yanlis oldugundan yanlis sayisini bir yapiyoruz
                        answer.setWrongCount(1);
                    }

                    //Ilk cevap oldugundan cevaplanma sayisini bir yapiyoruz
                    answer.setAnswerCount(1);
                }
            });

            //Eger cevaplanmissa(Eger daha onceden bir cevap verilmisse)
        } else {

            //Veritabani islemini baslatiyoruz
            realm.executeTransaction(new RealmManager.RealmTransaction() {
                // Updates the loaded record: answerCount 3 and wrongCount 1 followed by a wrong
                // answer become 4 and 2, and setCorrect keeps only the latest outcome.
                @Override
                public void execute(RealmManager realm) {

                    //Dogru veya yanlis oldugunu veritabanina kaydediyoruz
                    currentAnswer.setCorrect(cevap);

                    //Eger cevap yanlis ise
                    if (cevap == false) {

                        //Cevap yanlis oldugundan yanlis sayisini bir artiriyoruz
                        currentAnswer.setWrongCount(currentAnswer.getWrongCount() + 1);
                    }

                    //Cevaplanma sayisini bir artiriyoruz
                    currentAnswer.setAnswerCount(currentAnswer.getAnswerCount() + 1);
                }
            });
        }

        //Dogru ve yanlis sayilarini gosteriyoruz
        updateScoreText();

        //Aciklama dugmesine basilmis gibi oluyoruz
        explanationText.setText(currentQuestion.getExplanation());

        //Yeniden cevaplanmamasi icin sik dugmelerimizi devre disi birakiyoruz
        disableOptionButtons();

        //Eger bizdeki soru sayisi ile soruya baktigimizin sayisi esitse
        if (currentQuestionIndex == questionCount) {

            //ekrana sinav sonu sonuclarini gosteriyoruz
            showResultDialog();
        }
    }

    /**
     * Fetches this question's record by question id and sets alreadyAnswered, which tells
     * recordAnswer whether to create or update. The history line takes correct answers as
     * answerCount minus wrongCount, so 5 answers with 2 wrong show 3 and 2. Night mode wraps the
     * same two numbers in different fragments from the helpers.
     */
    public void loadCurrentAnswer() {

        //Veritabanindan bu soruya ait cevap kaydini aliyoruz
        currentAnswer = preferences.getAnswer(currentQuestion.getQuestionId());

        //Eger veritabanindan bir kayit aldiysak ve bu kayit var ise
        if (currentAnswer != null) {

            //alreadyAnswered degiskenini true yapiyoruz
            alreadyAnswered = true;

            //Dogru cevap sayisi hesapliyoruz
            int dogruCevapSayisi = currentAnswer.getAnswerCount() - currentAnswer.getWrongCount();
            int yanlisSayisi = currentAnswer.getWrongCount();

            //Onceki dogru ve yanlis sayilarini gosteriyoruz
            String text = new StringBuilder().insert(0, ListItem.unscrambleText("")).append(dogruCevapSayisi).append(AppRepository.unscrambleText("")).append(yanlisSayisi).append(ListItem.unscrambleText("")).toString();
            if (preferences.isNightMode()) {
                text = new StringBuilder().insert(0, AppRepository.unscrambleText("")).append(dogruCevapSayisi).append(ListItem.unscrambleText("")).append(yanlisSayisi).append(AppRepository.unscrambleText("")).toString();
            }
            // Html.fromHtml turns the assembled markup into styled text; SPANNABLE keeps the spans
            // editable.
            previousAnswerText.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);

            //Eger soru daha once cevaplanmamis ise
        } else {

            //alreadyAnswered degiskenini false yapiyoruz
            alreadyAnswered = false;

            //Cevaplanmadi yaziyoruz
            previousAnswerText.setText(getString(R.string.cevaplanmadi));
        }
    }

    /**
     * Passes the current Firebase user, which is null when nobody is signed in, to handleUser on
     * every start.
     */
    @Override
    public void onStart() {
        super.onStart();

        //Giris yapmis kullanicinin bilgilerini aliyoruz
        FirebaseUser currentUser = auth.getCurrentUser();

        handleUser(currentUser);
    }

    /**
     * Applies one size to the question, all five option texts and the explanation. The
     * single-argument TextView.setTextSize treats it as scaled pixels; titles, buttons and the
     * history line keep their own sizes.
     */
    public void setTextSizeAll(int size) {
        questionText.setTextSize(size);
        optionATextView.setTextSize(size);
        optionBTextView.setTextSize(size);
        optionCTextView.setTextSize(size);
        optionDTextView.setTextSize(size);
        optionETextView.setTextSize(size);
        explanationText.setTextSize(size);
    }

    /**
     * Looks up the exam by the numeric examId. When it is found, it refreshes questionCount, which
     * navigation and the end-of-exam check depend on, and composes the title from the name, the
     * year and the status label for the exam's category. Integer.parseInt throws if examId is null
     * or not numeric, and nothing here catches that.
     */
    public void loadExamInfo() {
        Contact exam = preferences.getContact(Integer.parseInt(examId));
        AppRepository.unscrambleText("");

        //Eger bu ID'ye sahip bir veri taban satiri var ise
        if (exam != null) {

            // Re-read on every load through refreshNavigation, so a changed question count takes
            // effect on the next question.
            questionCount = exam.getQuestionCount();
            String lastAnswered = preferences.getStatusLabel(exam.getCategory());
            examTitle = exam.getName();
            //Gosteriliyor
            examTitleText.setText(new StringBuilder().insert(0, exam.getName()).append(ListItem.unscrambleText("")).append(exam.getYear()).append(AppRepository.unscrambleText("")).append(lastAnswered).toString());

            //Eger bu ID'ye sahip bir kayit yok ise
        } else {

            //Bir uyari ekrani ciziyoruz
            scrollView.setVisibility(View.INVISIBLE);
            // With no exam record, the question area is hidden and the only way out is this
            // dialog, whose button finishes the activity.
            new AlertDialog.Builder(Sinav.this)
                    .setTitle(getString(R.string.soru_bulunamadi))
                    .setMessage(getString(R.string.sinav_sorulari_eksik))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    /**
     * Compares the stored correct answer with each decoded key in turn and paints the first
     * matching slot green; with no match nothing is painted. Because it goes through the layout
     * fields, after shuffling the green frame lands on the view actually showing that answer.
     */
    public void highlightCorrectAnswer() {

        //Ayar kapaliysa dogru cevabi yaziyla da gosteriyoruz
        if (preferences.isShuffle() == false) {

            // Only with shuffling off is the correct answer also written out in the history line,
            // replacing the previous-answer counts shown there.
            previousAnswerText.setTextColor(getResources().getColor(R.color.yesilimsi));
            previousAnswerText.setText(new StringBuilder().insert(0, getString(R.string.dogru_cevap)).append(currentQuestion.getCorrectAnswer()).toString());
        }

        //Eger cevap A ise
        if (currentQuestion.getCorrectAnswer().equals(ListItem.unscrambleText(""))) {
            optionALayout.setBackgroundResource(R.drawable.listecerceveyesil);
            //Eger cevap B ise
        } else if (currentQuestion.getCorrectAnswer().equals(AppRepository.unscrambleText(""))) {
            optionBLayout.setBackgroundResource(R.drawable.listecerceveyesil);
            //Eger cevap C ise
        }else if (currentQuestion.getCorrectAnswer().equals(ListItem.unscrambleText(""))){
            optionCLayout.setBackgroundResource(R.drawable.listecerceveyesil);
            //Eger cevap D ise
        }else if (currentQuestion.getCorrectAnswer().equals(AppRepository.unscrambleText(""))){
            optionDLayout.setBackgroundResource(R.drawable.listecerceveyesil);
            //Eger cevap E ise
        }else if (currentQuestion.getCorrectAnswer().equals(ListItem.unscrambleText(""))){
            optionELayout.setBackgroundResource(R.drawable.listecerceveyesil);
        }
    }

    //Kullanici bilgisi burada kullanilmiyor
    private void handleUser(FirebaseUser user) {
    }

    //Eger herhangi bir hata ile karsilasirsak bu hata ekranini aciyoruz
    public void showLoadError(String s) {
        // Hides the question area and offers only a button that finishes the activity.
        // loadQuestion passes the exam id and question index as the detail appended to the title.
        scrollView.setVisibility(View.INVISIBLE);
        new AlertDialog.Builder(Sinav.this)
                .setTitle(new StringBuilder().insert(0, getString(R.string.hata)).append(ListItem.unscrambleText("")).append(s).toString())
                .setMessage(getString(R.string.bazi_veriler_alinamadi))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    public void initRealm() {
        // Must run before any answer is saved or results are shown, since recordAnswer and
        // showResultDialog use this instance.
        realm = RealmManager.getDefaultInstance();
    }

    @Override
    public void onDestroy() {
        // Closes the Realm opened in initRealm, which runs in loadQuestionFromIntent, so this
        // expects that path to have completed.
        realm.close();
        super.onDestroy();
    }

    /**
     * Order matters: setContentView must come before bindViews so the lookups find the views, and
     * initialize needs the bound views because it sizes texts and loads the first question.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Layouttan ui ogelerini aliyoruz
        setContentView(R.layout.activity_sinav);
        bindViews();

        //Butun degiskenlerimizi hazirliyoruz
        initialize();

        View decor = getWindow().getDecorView();
        decor.findViewById(R.id.lytSs);
    }

    /**
     * Blocks further answers after recordAnswer or tiklaCevapNe; refreshNavigation re-enables the
     * slots on the next load.
     */
    public void disableOptionButtons() {
        optionALayout.setEnabled(false);
        optionBLayout.setEnabled(false);
        optionCLayout.setEnabled(false);
        optionDLayout.setEnabled(false);
        optionELayout.setEnabled(false);
    }

    //Kisaca butun cevap butonlarini tekrar aciyoruz
    public void enableOptionButtons() {
        optionALayout.setEnabled(true);
        optionBLayout.setEnabled(true);
        optionCLayout.setEnabled(true);
        optionDLayout.setEnabled(true);
        optionELayout.setEnabled(true);
    }

    /**
     * There is no bounds check here; refreshNavigation disables this button when the index equals
     * questionCount. The interstitial appears only if already loaded, and the index advances
     * either way.
     */
    public void tiklaSonraki(View view) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        currentQuestionIndex++;
        loadQuestion();
    }

    /**
     * Relies on the previous button being disabled at index 1 to keep the index from reaching 0.
     */
    public void tiklaOnceki(View view) {
        currentQuestionIndex--;
        loadQuestion();
    }

    /**
     * Toggles the favorite state, starting from the value updateFavoriteIcon read on this load.
     * Adding stores the lesson and question ids; removing deletes entries by question id. If the
     * repository throws IllegalStateException or NullPointerException, an error dialog appears and
     * the star and flag keep their previous values, because both are set only after the call
     * returns.
     */
    public void tiklaFavEkle(View view) {

        try {

            //Eger favorilere eklenmemis ise
            if (favorited == false) {

                //Veritabanina favoriye eklemeyi belirtiyoruz
                preferences.addOrder(currentQuestion.getLessonId(), currentQuestion.getQuestionId());

                //Dolu yildizi gosteriyoruz
                starImage.setImageResource(R.drawable.kyildiz);
                favorited = true;

                //favorilerden cikarmak istiyor ise
            } else {

                //Veritabaninda bu sorunun favori kaydini siliyoruz
                preferences.deleteOrders(currentQuestion.getQuestionId());

                //Bos yildizi gosteriyoruz
                starImage.setImageResource(R.drawable.kyildiz2);
                favorited = false;
            }

        } catch (IllegalStateException e) {
            showErrorDialog(getString(R.string.bir_hata_olustu));

        } catch (NullPointerException npe) {
            showErrorDialog(getString(R.string.bir_hata_olustu));
        }
    }

    /**
     * Central refresh for one question. bindOptionLayouts must run first to undo the previous
     * shuffle's repointing; then the theme resets every slot background, clearing earlier green
     * and red frames. Any NullPointerException or IllegalStateException, including the deliberate
     * one for a missing question, ends in showLoadError, and refreshNavigation is reached only on
     * success.
     */
    public void loadQuestion() {
        bindOptionLayouts();
        applyThemeByMode();
        // Joins index and count with a helper separator; buildMessage and the image branch both
        // use this as the question number text.
        String questionNoText = currentQuestionIndex + AppRepository.unscrambleText("") + questionCount;

        try {
            // Looks the question up by numeric exam id and 1-based index.
            currentQuestion = preferences.getMessageByPair(Integer.parseInt(examId), currentQuestionIndex);
            //Soru yoksa burada NullPointerException firlatilir
            currentQuestion.getCorrectAnswer();

            // Fills and, when enabled, shuffles the slots; this repoints the layout fields that
            // refreshNavigation later uses for listeners.
            loadAnswerTexts();
            String tmpQuestionText = preferences.buildMessage(currentQuestion.getQuestionText(), questionNoText);

            questionText.setText(Html.fromHtml(tmpQuestionText), TextView.BufferType.SPANNABLE);
            // Clears the previous question's explanation so it only appears after answering or
            // revealing.
            explanationText.setText("");

            // A question text equal to the resim_var resource marks an image question: the image
            // view is shown at full width with a placeholder while the real image loads
            // asynchronously. The visible text is the question number plus the image caption,
            // passed through nullToEmpty.
            if (currentQuestion.getQuestionText().equals(getString(R.string.resim_var))) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                questionImage.setLayoutParams(layoutParams);
                questionImage.setVisibility(View.VISIBLE);
                questionImage.setImageResource(R.drawable.resimli_soru);
                refreshCurrentUser();

                loadQuestionImage(currentQuestion.getImage());

                String textWithImage = new StringBuilder().insert(0, ListItem.unscrambleText("")).append(questionNoText).append(AppRepository.unscrambleText("")).append(preferences.nullToEmpty(currentQuestion.getImageQuestionText())).toString();
                questionText.setText(Html.fromHtml(textWithImage), TextView.BufferType.SPANNABLE);
            } else {
                // For text questions the image view is hidden and shrunk to 1x1 pixel; INVISIBLE
                // alone would still reserve its full space in the layout.
                questionImage.setVisibility(View.INVISIBLE);
                questionImage.setImageResource(R.drawable.bos);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.height = 1;
                layoutParams.width = 1;
                questionImage.setLayoutParams(layoutParams);
            }

            refreshNavigation();
        } catch (NullPointerException npe) {
            showLoadError(new StringBuilder().insert(0, examId).append(ListItem.unscrambleText("")).append(currentQuestionIndex).toString());
        } catch (IllegalStateException e) {
            showLoadError(new StringBuilder().insert(0, examId).append(AppRepository.unscrambleText("")).append(currentQuestionIndex).toString());
        }
    }

    /**
     * Writes the exam's summary Tag, then shows the results layout. The Tag is found by exam id;
     * when it is absent, a new one gets the lesson id, exam id and both counts, and otherwise only
     * its two counts are rewritten. The counts come from countFlaggedTicketsFor, stored as
     * correct, and countTicketsOpen, stored as wrong.
     */
    public void showResultDialog() {
        RealmQuery query = realm.where(Tag.class);
        query.equalTo(AppRepository.unscrambleText(""), Integer.valueOf(currentQuestion.getExamId()));
        // Final so the transaction callback below can update it.
        final Tag existingTag = (Tag) query.findFirst();

        if (existingTag == null) {
            realm.executeTransaction(new RealmManager.RealmTransaction() {
                @Override
                public void execute(RealmManager realm) {
                    Tag tag = realm.createObject(Tag.class);
                    tag.setLessonId(currentQuestion.getLessonId());
                    tag.setCorrectCount(preferences.countFlaggedTicketsFor(currentQuestion.getExamId()));
                    tag.setWrongCount(preferences.countTicketsOpen(currentQuestion.getExamId()));
                    tag.setExamId(currentQuestion.getExamId());
                }
            });
        } else {
            realm.executeTransaction(new RealmManager.RealmTransaction() {
                @Override
                public void execute(RealmManager realm) {
                    existingTag.setCorrectCount(preferences.countFlaggedTicketsFor(currentQuestion.getExamId()));
                    existingTag.setWrongCount(preferences.countTicketsOpen(currentQuestion.getExamId()));
                }
            });
        }

        //Her dort yanlis bir dogruyu goturuyor
        double wrongAnswers = preferences.countTicketsOpen(currentQuestion.getExamId());
        double correctAnswers = preferences.countFlaggedTicketsFor(currentQuestion.getExamId());
        // Four wrong answers cancel one correct answer: with 30 correct and 8 wrong, falseCount is
        // 2 and score is 28.
        double falseCount = (wrongAnswers / 4);
        double score = correctAnswers - falseCount;
        double total = questionCount;
        // Scales the net score to a page out of 100; for 40 questions, 100 / 40 * 28 = 70. total
        // is a double, so the division keeps its fraction.
        double scorePage = (100 / total) * score;

        // A negative page is clamped to 0: 1 correct and 8 wrong gives a score of -1 and a page of
        // -2.5, shown as 0. The unclamped score still appears in txtPuan.
        if (scorePage < 0) {
            scorePage = 0;
        }

        // Formats the page score with the pattern returned by ListItem.unscrambleText.
        String pageText = String.format(ListItem.unscrambleText(""), scorePage);

        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.sinav_bitti_lyt, null);

        TextView txtSoruSayisi = view.findViewById(R.id.txtSoruSayisi);
        txtSoruSayisi.setText("" + questionCount);

        TextView txtDogruSayisi = view.findViewById(R.id.txtDogruSayisi);
        txtDogruSayisi.setText("" + preferences.countFlaggedTicketsFor(currentQuestion.getExamId()));

        TextView txtYanlisSayisi = view.findViewById(R.id.txtYanlisSayisi);
        txtYanlisSayisi.setText("" + preferences.countTicketsOpen(currentQuestion.getExamId()));

        String tmpPageText = score + AppRepository.unscrambleText("") + pageText + ListItem.unscrambleText("");
        TextView txtPuan = view.findViewById(R.id.txtPuan);
        txtPuan.setText(tmpPageText);

        TextView txtSinavAdi = view.findViewById(R.id.txtsinavadi);
        txtSinavAdi.setText(examTitle);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Sinav.this);
        alertDialogBuilder.setView(view);

        // Final so the button listeners below can cancel this dialog.
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();

        Button btnBastan = view.findViewById(R.id.btnBastan);
        btnBastan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restart clears this exam's records and the chronometer, reloads question 1 and
                // closes the dialog.
                resetStatistics();
                currentQuestionIndex = 1;
                loadQuestion();
                Toast.makeText(getApplicationContext(), getString(R.string.istatistik_sifirlandi), Toast.LENGTH_LONG).show();
                dialog.cancel();
            }
        });

        Button btnAnasayfa = view.findViewById(R.id.btnAnasayfa);
        btnAnasayfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home opens MainActivity and finishes this screen, so back does not return to it.
                Intent gec = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(gec);
                finish();
            }
        });

        Button btnBurdaKal = view.findViewById(R.id.btnBurdaKal);
        btnBurdaKal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stay only dismisses; the current question stays answered and disabled.
                dialog.cancel();
            }
        });
    }


    /**
     * Builds an HTML line from helper fragments around this exam's two counts; it is called after
     * every load and every recorded answer.
     */
    public void updateScoreText() {
        String combinedText = AppRepository.unscrambleText("") + preferences.countFlaggedTicketsFor(currentQuestion.getExamId()) + ListItem.unscrambleText("") + preferences.countTicketsOpen(currentQuestion.getExamId()) + AppRepository.unscrambleText("");
        trueFalseText.setText(Html.fromHtml(combinedText), TextView.BufferType.SPANNABLE);
    }

    /**
     * Both buttons only dismiss the dialog.
     */
    public void showInfoDialog(String info, String title) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(info)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Gets the storage and auth singletons and a new AppRepository, applies the saved font size
     * and turns on shuffling when the setting is on. It then resolves and loads the first
     * question; preferences must exist before loadQuestionFromIntent, which uses it throughout.
     */
    public void initialize() {

        //Firebase yi cagiriyoruz
        storage = StorageManager.getInstance();
        auth = FirebaseAuth.getInstance();

        //Kayitli yazi boyutunu aliyoruz
        preferences = new AppRepository();
        // Text sizes are applied here once; tiklaYaziBoyutu changes them later.
        int textSize = preferences.getFontSize();
        setTextSizeAll(textSize); //Bu kodla da yazilarimiza bu boyutu veriyoruz

        //Ayar aciksa siklari karistiriyoruz
        if (preferences.isShuffle()) {
            //Karistirmayi aciyoruz
            shuffleOptions = true;

            //Kullaniciya aktif oldugunu soyluyoruz
            String text = getString(R.string.siklari_karistir_acik);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }

        loadQuestionFromIntent();
    }

    /**
     * Decides the exam and the starting question. If the Intent carries a question id under
     * AppRepository's key, that question supplies the exam id and position; otherwise the exam id
     * is read directly. initRealm and loadExamInfo run next, and the latter sets the questionCount
     * that the resume logic below needs.
     */
    public void loadQuestionFromIntent() {

        //Temayi uyguluyoruz
        applyThemeByMode();
        Intent intent = getIntent();

        //Intent ile soru kimligi gelip gelmedigini kontrol ediyoruz
        if (intent.getStringExtra(AppRepository.unscrambleText("")) == null) {

            //Gelmemisse sinav kimligini aliyoruz
            examId = intent.getStringExtra(ListItem.unscrambleText(""));

        } else {

            //Soru kimligini aliyoruz
            int message = Integer.parseInt(intent.getStringExtra(AppRepository.unscrambleText("")));

            //Sorunun ait oldugu sinav kimligini aliyoruz
            Message2 order = preferences.getMessage(message);
            // Kept as text because examId is stored and parsed as a String elsewhere.
            examId = "" + order.getExamId();

            //Sorunun sirasini aliyoruz
            currentQuestionIndex = order.getQuestionNumber();
        }
        initRealm();
        //Sinav baslik, resim vs bilgilerini veritabanindan cekiyoruz
        loadExamInfo();

        // When the extra read with ListItem's key is present, only one question is shown:
        // navigation and the chronometer are hidden, and the index stays as set above.
        if (intent.getStringExtra(ListItem.unscrambleText("")) != null) {

            //Gezinme dugmelerini ve kronometreyi gizliyoruz
            previousButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            chronometer.setVisibility(View.INVISIBLE);

            //Soru yazisini aciyoruz
            loadQuestion();
        } else {

            //Bu sinava ait cevap kayitlarini aliyoruz
            RealmResults orders = preferences.getTicketsSortedDesc(Integer.parseInt(examId));

            //Eger kayit yok ise
            if (orders.size() == 0) {

                //Ilk sorudan basliyoruz
                currentQuestionIndex = 1;
            } else {
                // With no direct question, the session resumes after the question number of the
                // first record from getTicketsSortedDesc; with no records it starts at 1.
                Iterator iterator = orders.iterator();
                if (iterator.hasNext()) {
                    currentQuestionIndex = ((AnswerRecord) iterator.next()).getQuestionNumber();
                }

                // Past the last question it wraps: with 20 questions, a record for 7 resumes at 8
                // and one for 20 resumes at 1.
                if (currentQuestionIndex == questionCount) {
                    currentQuestionIndex = 1;
                } else
                    currentQuestionIndex++;
            }

            //Sinav acilmis olur
            loadQuestion();
        }
    }

    /**
     * Deletes the current exam's records and restarts the chronometer from now; callers set the
     * index to 1 and reload afterwards.
     */
    public void resetStatistics() {
        preferences.deleteTickets(currentQuestion.getExamId());

        //Kronometreyi baslangic yapiyoruz
        chronometer.setBase(SystemClock.elapsedRealtime());
    }

    /**
     * Any favorite entry for this question id shows the filled star and sets favorited, so the
     * next tap in tiklaFavEkle removes instead of adding.
     */
    public void updateFavoriteIcon() {
        int favoriteCount = preferences.getOrdersForUser(currentQuestion.getQuestionId()).size();
        if (favoriteCount > 0) {
            starImage.setImageResource(R.drawable.kyildiz);
            favorited = true;
        } else {
            starImage.setImageResource(R.drawable.kyildiz2);
            favorited = false;
        }
    }

    /**
     * Runs after a question loads. It re-reads the exam info, re-enables all slots, sets the
     * navigation buttons for the index, refreshes the score, attaches option listeners to the
     * possibly repointed layouts, and loads the stored answer and favorite state. With
     * questionCount 1 both navigation buttons end up disabled.
     */
    public void refreshNavigation() {
        loadExamInfo();
        enableOptionButtons();

        nextButton.setEnabled(true);
        previousButton.setEnabled(true);

        if (currentQuestionIndex == 1) {

            previousButton.setEnabled(false);
        }

        if (currentQuestionIndex == questionCount) {

            nextButton.setEnabled(false);
        }

        updateScoreText();
        // Attached after shuffling, so each handler lands on the view that now holds its answer.
        attachClickListeners();
        // Must run before any tap on an option, since recordAnswer reads alreadyAnswered and
        // currentAnswer.
        loadCurrentAnswer();
        updateFavoriteIcon();
    }

    /**
     * Called on every load; setOnClickListener replaces the previous question's listener, since a
     * view keeps only one.
     */
    private void attachClickListeners() {
        optionALayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionAClicked();
            }
        });
        optionBLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionBClicked();
            }
        });
        optionCLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionCClicked();
            }
        });
        optionDLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionDClicked();
            }
        });
        optionELayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionEClicked();
            }
        });
    }

    /**
     * Points each layout field back at its own slot view, undoing the previous question's shuffle.
     */
    public void bindOptionLayouts() {
        optionALayout = findViewById(R.id.lytA);
        optionBLayout = findViewById(R.id.lytB);
        optionCLayout = findViewById(R.id.lytC);
        optionDLayout = findViewById(R.id.lytD);
        optionELayout = findViewById(R.id.lytE);
    }

    /**
     * Chooses the theme from the stored night-mode setting; it is called on each load and after
     * toggling.
     */
    private void applyThemeByMode() {
        if (preferences.isNightMode()) {
            applyNightTheme();
        } else {
            applyDayTheme();
        }
    }

    /**
     * Besides colors, it resets every option background to the night frame, which removes any
     * green or red answer highlighting.
     */
    private void applyNightTheme() {
        examTitleText.setTextAppearance(this, R.style.sinavadiTxtGece);
        previousAnswerText.setTextAppearance(this, R.style.oncekiTxtGece);
        scrollView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        bulbImage.setImageResource(R.drawable.ampul_yak);
        backLayout2.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        topLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        backLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        questionBackLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        optionALayout.setBackgroundResource(R.drawable.listecercevegece);
        optionBLayout.setBackgroundResource(R.drawable.listecercevegece);
        optionCLayout.setBackgroundResource(R.drawable.listecercevegece);
        optionDLayout.setBackgroundResource(R.drawable.listecercevegece);
        optionELayout.setBackgroundResource(R.drawable.listecercevegece);
        optionATextView.setTextColor(getResources().getColor(R.color.baslikRenk));
        optionBTextView.setTextColor(getResources().getColor(R.color.baslikRenk));
        optionCTextView.setTextColor(getResources().getColor(R.color.baslikRenk));
        optionDTextView.setTextColor(getResources().getColor(R.color.baslikRenk));
        optionETextView.setTextColor(getResources().getColor(R.color.baslikRenk));
        explanationText.setTextColor(getResources().getColor(R.color.baslikRenk));
        answerButton.setBackgroundResource(R.drawable.butonlargece);
        previousButton.setBackgroundResource(R.drawable.butonlargece);
        nextButton.setBackgroundResource(R.drawable.butonlargece);
        answerButton.setTextAppearance(this, R.style.sinavadiTxtGece);
        previousButton.setTextAppearance(this, R.style.sinavadiTxtGece);
        nextButton.setTextAppearance(this, R.style.sinavadiTxtGece);
        questionText.setTextColor(getResources().getColor(R.color.baslikRenk));
    }

    /**
     * Copies the five answers into the slot texts, turning null or empty answers into an empty
     * string, then may shuffle them. Shuffling applies only when it is enabled and the question is
     * not an image question. Random.nextInt(6) returns 0 to 5, and each of those cases applies a
     * fixed permutation that puts every answer in a distinct slot.
     */
    private void loadAnswerTexts() {
        if (currentQuestion.getAnswerA() != null && !currentQuestion.getAnswerA().isEmpty()) {
            optionAText = new StringBuilder().insert(0, currentQuestion.getAnswerA()).append("").toString();
        } else {
            optionAText = "";
        }

        if (currentQuestion.getAnswerB() != null && !currentQuestion.getAnswerB().isEmpty()) {
            optionBText = new StringBuilder().insert(0, currentQuestion.getAnswerB()).append("").toString();
        } else {
            optionBText = "";
        }

        if (currentQuestion.getAnswerC() != null && !currentQuestion.getAnswerC().isEmpty()) {
            optionCText = new StringBuilder().insert(0, currentQuestion.getAnswerC()).append("").toString();
        } else {
            optionCText = "";
        }

        if (currentQuestion.getAnswerD() != null && !currentQuestion.getAnswerD().isEmpty()) {
            optionDText = new StringBuilder().insert(0, currentQuestion.getAnswerD()).append("").toString();
        } else {
            optionDText = "";
        }

        if (currentQuestion.getAnswerE() != null && !currentQuestion.getAnswerE().isEmpty()) {
            optionEText = new StringBuilder().insert(0, currentQuestion.getAnswerE()).append("").toString();
        } else {
            optionEText = "";
        }

        if (shuffleOptions && !currentQuestion.getQuestionText().equals(getString(R.string.resim_var))) {
            Random rand = new Random();
            int rnd = rand.nextInt(6);
            // Case 0 traced: slot A shows C, B shows A, C shows E, D shows B and E shows D, with
            // optionCLayout on lytA, optionALayout on lytB, optionELayout on lytC, optionBLayout
            // on lytD and optionDLayout on lytE.
            if (rnd == 0) {
                bindAnswerSlotA2();
                bindAnswerSlotB1();
                bindAnswerSlotC4();
                bindAnswerSlotD2();
                bindAnswerSlotE4();
            } else if (rnd == 1) {
                bindAnswerSlotA3();
                bindAnswerSlotB2();
                bindAnswerSlotC1();
                bindAnswerSlotD4();
                bindAnswerSlotE2();
            } else if (rnd == 2) {
                bindAnswerSlotA1();
                bindAnswerSlotB4();
                bindAnswerSlotC3();
                bindAnswerSlotD1();
                bindAnswerSlotE3();
            } else if (rnd == 3) {
                bindAnswerSlotA4();
                bindAnswerSlotB3();
                bindAnswerSlotC2();
                bindAnswerSlotD3();
                bindAnswerSlotE1();
            } else if (rnd == 4) {
                bindAnswerSlotA3();
                bindAnswerSlotB1();
                bindAnswerSlotC2();
                bindAnswerSlotD4();
                bindAnswerSlotE3();
            } else if (rnd == 5) {
                bindAnswerSlotA4();
                bindAnswerSlotB3();
                bindAnswerSlotC1();
                bindAnswerSlotD2();
                bindAnswerSlotE3();
            } else if (rnd == 6) {
                bindAnswerSlotA3();
                bindAnswerSlotB2();
                bindAnswerSlotC4();
                bindAnswerSlotD1();
                bindAnswerSlotE2();
            }
        }

        // Applies placeholders and letter prefixes, then writes the texts to the views.
        renderOptionTexts();
    }

    /**
     * Day counterpart of applyNightTheme; it also resets option backgrounds and so clears answer
     * highlighting.
     */
    private void applyDayTheme() {
        examTitleText.setTextAppearance(this, R.style.sinavadiTxt);
        previousAnswerText.setTextAppearance(this, R.style.oncekiTxt);
        scrollView.setBackgroundColor(getResources().getColor(R.color.beyaz));
        bulbImage.setImageResource(R.drawable.ampul_sonuk);
        topLayout.setBackgroundColor(getResources().getColor(R.color.koyumavi));
        backLayout2.setBackgroundColor(getResources().getColor(R.color.beyaz));
        backLayout.setBackgroundColor(getResources().getColor(R.color.beyaz));
        questionBackLayout.setBackgroundColor(getResources().getColor(R.color.beyaz));
        optionALayout.setBackgroundResource(R.drawable.liste_ders1);
        optionBLayout.setBackgroundResource(R.drawable.liste_ders1);
        optionCLayout.setBackgroundResource(R.drawable.liste_ders1);
        optionDLayout.setBackgroundResource(R.drawable.liste_ders1);
        optionELayout.setBackgroundResource(R.drawable.liste_ders1);
        optionATextView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        optionBTextView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        optionCTextView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        optionDTextView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        optionETextView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        explanationText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        answerButton.setBackgroundResource(R.drawable.butonlarkoyumavi);
        previousButton.setBackgroundResource(R.drawable.butonlarkoyumavi);
        nextButton.setBackgroundResource(R.drawable.butonlarkoyumavi);
        answerButton.setTextAppearance(this, R.style.butonYaziGunduz);
        previousButton.setTextAppearance(this, R.style.butonYaziGunduz);
        nextButton.setTextAppearance(this, R.style.butonYaziGunduz);
        questionText.setTextColor(getResources().getColor(R.color.koyumavi));
    }

    /**
     * A non-fatal error dialog: unlike showLoadError, it keeps the screen visible and its button
     * only dismisses.
     */
    private void showErrorDialog(String message) {
        new AlertDialog.Builder(Sinav.this)
                .setTitle(getString(R.string.hata))
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Shows answer B in slot A and repoints optionBLayout at lytA.
     */
    private void bindAnswerSlotA1() {
        optionAText = currentQuestion.getAnswerB();
        optionBLayout = findViewById(R.id.lytA);
    }

    /**
     * Loads the banner and a single interstitial for the unit id read in bindViews, so
     * interstitialId must be set before this runs.
     */
    private void setupAds() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialId);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest2);
    }

    /**
     * A null text, or one equal to the bosluk resource, is replaced with that slot's default
     * label. Each text is then prefixed with the slot's kalin_ resource and parsed by
     * Html.fromHtml, so answer texts are read as HTML markup.
     */
    private void renderOptionTexts() {
        if (optionAText == null || optionAText.equals(getString(R.string.bosluk))) {
            optionAText = getString(R.string.a_sikki);
        }

        if (optionBText == null || optionBText.equals(getString(R.string.bosluk))) {
            optionBText = getString(R.string.b_sikki);
        }

        if (optionCText == null || optionCText.equals(getString(R.string.bosluk))) {
            optionCText = getString(R.string.c_sikki);
        }

        if (optionDText == null || optionDText.equals(getString(R.string.bosluk))) {
            optionDText = getString(R.string.d_sikki);
        }

        if (optionEText == null || optionEText.equals(getString(R.string.bosluk))) {
            optionEText = getString(R.string.e_sikki);
        }

        optionATextView.setText(optionAText);
        // The prefix belongs to the slot, not the original answer, so after shuffling the letters
        // stay in display order.
        optionAText = new StringBuilder().insert(0, getString(R.string.kalin_a)).append(optionAText).toString();
        optionATextView.setText(Html.fromHtml(optionAText), TextView.BufferType.SPANNABLE);
        optionBText = new StringBuilder().insert(0, getString(R.string.kalin_b)).append(optionBText).toString();
        optionBTextView.setText(Html.fromHtml(optionBText), TextView.BufferType.SPANNABLE);
        optionCText = new StringBuilder().insert(0, getString(R.string.kalin_c)).append(optionCText).toString();
        optionCTextView.setText(Html.fromHtml(optionCText), TextView.BufferType.SPANNABLE);
        optionDText = new StringBuilder().insert(0, getString(R.string.kalin_d)).append(optionDText).toString();
        optionDTextView.setText(Html.fromHtml(optionDText), TextView.BufferType.SPANNABLE);
        optionEText = new StringBuilder().insert(0, getString(R.string.kalin_e)).append(optionEText).toString();
        optionETextView.setText(Html.fromHtml(optionEText), TextView.BufferType.SPANNABLE);
    }

    //Kronometrenin gorunurlugunu degistiriyoruz
    public void tiklaKro(View view) {
        // Toggles only visibility; the chronometer keeps running while hidden.
        if (chronometer.getVisibility() == View.INVISIBLE) {

            chronometer.setVisibility(View.VISIBLE);
        } else {

            chronometer.setVisibility(View.INVISIBLE);
        }
    }

    //Bu metodtu cagirmak icin bir dugemeye koyduk. Sinav seceneklerini gosteriyor
    public void tiklaOzellikler(View v) {

        //Secenekler gorunumunu olusturuyoruz
        View view = getLayoutInflater().inflate(R.layout.sinav_options, null);

        //dialog-ui olusturur, viewi ekler ve goruntuler
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Sinav.this);
        alertDialogBuilder.setView(view);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();

        //Degiskenleri ui nesnelerine eslestiriyoruz
        LinearLayout lytSifirla = view.findViewById(R.id.lytSifirla);
        LinearLayout lytBitir = view.findViewById(R.id.lytBitir);
        LinearLayout ytSifirlaCevap = view.findViewById(R.id.lytSifirlaCevap);

        //Eger kullanici sadece bu sorunun cevabini sifirlamak istiyorsa
        ytSifirlaCevap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes this question's records through deleteTicketsByStatus with the question
                // id; the screen is not reloaded here.
                preferences.deleteTicketsByStatus(currentQuestion.getQuestionId());
                dialog.cancel();
            }
        });

        //Eger kullanici istatistik sifirlamayi secerse
        lytSifirla.setOnClickListener(new View.OnClickListener() {
            @Override

            //Emin misin dialog-ui aciyoruz
            public void onClick(View v) {
                // The full reset asks for confirmation first, and the options dialog closes at
                // once either way.
                confirmReset();
                dialog.cancel();
            }
        });

        //Sinavi bitirip sonuclari gosteriyoruz
        lytBitir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the exam on demand and shows results for whatever has been answered so far.
                showResultDialog();
                dialog.cancel();
            }
        });
    }

    //Bu FOKSIYONU CAGIRDIGIMIZDA ISTATISTIK SIFIRLAMA SORUSUNU SORUYOR
    public void confirmReset() {
        // Only the positive button resets: records are cleared, question 1 is reloaded and a toast
        // is shown.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sifirla))
                .setMessage(getString(R.string.dikkat_tamam_sinav))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        resetStatistics();
                        currentQuestionIndex = 1;
                        loadQuestion();
                        Toast.makeText(getApplicationContext(), getString(R.string.istatistik_sifirlandi), Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    //Bu metodtu cagirmak icin bir dugemeye koyduk. Cizim ekranini aciyor
    public void tiklaCiz(View v) {

        // Sends the question text, image caption and image name to cizim; the catches turn a
        // missing question or an IllegalStateException into an error dialog instead of a crash.
        try {

            //Yeni bir ekrana gitmek icin gereken nesneleri olusturuyor.
            Intent intent = new Intent(this, cizim.class);
            //Cizim ekranina soru bilgilerini yolluyoruz
            intent.putExtra(ListItem.unscrambleText(""), currentQuestion.getQuestionText());
            intent.putExtra(AppRepository.unscrambleText(""), currentQuestion.getImageQuestionText());
            intent.putExtra(ListItem.unscrambleText(""), currentQuestion.getImage());

            //activity acilir
            startActivity(intent);

            //Eger bir hata olusursa uyari gosteriyoruz
        } catch (IllegalStateException e) {
            showErrorDialog(getString(R.string.soru_bilgilerine_ulasilamadi));
        } catch (NullPointerException npe) {
            showErrorDialog(getString(R.string.soru_bilgilerine_ulasilamadi));
        }
    }

    //Bu metodtu cagirmak icin bir dugemeye koyduk. Kullanici hata bildirmek icin tiklarsa devreye girer
    public void tiklaHataRapor(View v) {

        //Yeni bir ekrana gitmek istiyoruz
        //Bu yuzden intent ile soru kimligini de yanimiza alip tasiyoruz
        Intent intent = new Intent(this, HataRaporEt.class);
        // The question id is sent as a String under AppRepository's key.
        intent.putExtra(AppRepository.unscrambleText(""), "" + currentQuestion.getQuestionId());
        startActivity(intent);
    }

    //Bu metodtu cagirmak icin bir dugemeye koyduk. Soru bilgi seceneklerini gosteriyor
    public void tiklaInfo(View v) {

        //Gorunumu olusturuyoruz
        View view = getLayoutInflater().inflate(R.layout.soru_info_options, null);

        //Dialog-ui hazirlayip goruntuleriz
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();

        //Degerleri ui ogelerine eslestiriyoruz
        LinearLayout ozetler = view.findViewById(R.id.lytOzetler);
        LinearLayout lytSoruAnaliz = view.findViewById(R.id.lytSoruAnaliz);

        //Eger kullanici ozetlere bakmak isterse
        ozetler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Veritabaninda bu derse ait ozet olup olmadigini kontrol ediyoruz
                int ozetID = currentQuestion.getLessonId();
                // Counts stored items for the question's lesson id; 0 opens an info dialog instead
                // of ozetleriGor.
                int ozetSayisi = preferences.countItems(ozetID);

                //Ozet yoksa
                if (ozetSayisi == 0) {

                    dialog.cancel();
                    //kullaniciya ozet indirmediginden bahsediyoruz
                    showInfoDialog(getString(R.string.ozet_indirmediniz), getString(R.string.ozet_bulunamadi));

                    //Eger ozet varsa
                } else {

                    dialog.cancel();

                    //Ozetler ekranina gidiyoruz
                    Intent intent = new Intent(getApplicationContext(), ozetleriGor.class);

                    intent.putExtra(ExtraKeys.unscrambleText(""), currentQuestion.getLessonId());

                    startActivity(intent);
                }
            }
        });

        //Eger soru analizi icin tiklarsa
        lytSoruAnaliz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Elimizdeki metni aliyoruz
                String text = currentQuestion.getQuestionText();

                //Resimli soruda resmin altindaki metni kullaniyoruz
                if (text.equals(getString(R.string.resim_var))) {
                    // Image questions analyze their caption instead of the resim_var marker text.
                    text = currentQuestion.getImageQuestionText();
                }

                // Splits on the separator from AppRepository.unscrambleText; fewer than six pieces
                // counts as too short, so a five-piece text shows the info dialog instead of
                // opening sorulariGor.
                String[] metin = text.split(AppRepository.unscrambleText(""));

                //Metin cok kisaysa analiz yapmiyoruz
                if (metin.length < 6) {

                    dialog.cancel();
                    showInfoDialog(getString(R.string.soru_analiz_hata), getString(R.string.soru_cok_kisa));

                } else {

                    //Kullaniciyi analiz yapilacak sayfaya gondeririz
                    Intent intent = new Intent(getApplicationContext(), sorulariGor.class);
                    // Passes the question id and a second value from ColumnKeys.unscrambleText
                    // under keys from the helpers.
                    intent.putExtra(ColumnKeys.unscrambleText(""), currentQuestion.getQuestionId());
                    intent.putExtra(AppRepository.unscrambleText(""), ColumnKeys.unscrambleText(""));
                    startActivity(intent);
                    dialog.cancel();
                }
            }
        });
    }



    //Gece modunu acip kapatiyoruz
    public void tiklaGeceModu(View view) {

        // Gece modu kapaliysa aciyoruz
        if (preferences.isNightMode() == false) {

            // The setting is stored first so applyThemeByMode reads the new value; switching also
            // replaces any answer highlighting on the current question with the theme background.
            preferences.setNightMode(true);
        } else {

            // Gece modu aciksa kapatiyoruz
            preferences.setNightMode(false);
        }

        // Gece modu veya gündüz modu teması uygula
        applyThemeByMode();
    }


    /**
     * Reveals the answer without recording anything: no Realm write and no score change. The slots
     * stay disabled until the question is loaded again, so revealing rules out answering on this
     * visit.
     */
    public void tiklaCevapNe(View view) {

        //Dogru cevabi acik gosteriyoruz
        highlightCorrectAnswer();

        //Sik dugmelerini devre disi birakiyoruz
        disableOptionButtons();

        //Aciklamayi gosteriyoruz
        explanationText.setText(currentQuestion.getExplanation());
    }

    //Bu metodu cagiran dugmeye koyduk. Kullanici bu dugmeye tikladiginda devreye giriyor
    public void tiklaYaziBoyutu(View v) {
        // Layout dosyasını şişir ve diyalog kutusunu başlat
        View view = getLayoutInflater().inflate(R.layout.yazi_boyutu, null);

        // Diyalog kutusunu yapılandır
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();

        // Arayüz bileşenlerini başlat
        Button btnArti = view.findViewById(R.id.btnArti);
        Button btnEksi = view.findViewById(R.id.btnEksi);
        Button btnReset = view.findViewById(R.id.btnReset);

        // "Artır" düğmesine basıldığında
        btnArti.setOnClickListener(buton -> {
            // Each tap stores the size plus or minus 1, then reapplies the value read back from
            // preferences.
            preferences.setFontSize(preferences.getFontSize() + 1);
            setTextSizeAll(preferences.getFontSize());
        });

        // "Azalt" düğmesine basıldığında
        btnEksi.setOnClickListener(buton -> {
            preferences.setFontSize(preferences.getFontSize() - 1);
            setTextSizeAll(preferences.getFontSize());
        });

        // "Sıfırla" düğmesine basıldığında
        btnReset.setOnClickListener(buton -> {
            // Reset stores 16 and applies the same value directly.
            preferences.setFontSize(16);
            setTextSizeAll(16);
        });
    }

}
