/*
 * An Android activity that quizzes the user on multiple-choice questions drawn at random from a
 * local repository and records each answer as it is given. onCreate calls initActivity, which sets
 * up the repository, the ads, the views and the intent extras (mode, filter, startId), then calls
 * loadCurrentList. loadCurrentList, pickQuestionFromList and loadQuestionOfLesson choose a list by
 * mode and filter and set currentQuestionId, and showQuestion draws that question. An option click
 * goes through recordAnswer, which writes or updates an AnswerRecord and locks the options; the
 * next button calls nextQuestion, which runs selection again. The five layoutX fields are shared
 * state: shuffling re-points them at other on-screen rows, so every click, highlight and theme
 * call follows the shuffled order.
 */
package com.alreria.ataaof2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.alreria.ataaof2.cloudDB.CloudDBZoneWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AnswerRecord;
import unnamed.AppRepository;
import unnamed.BaseActivity;
import unnamed.Contact;
import unnamed.ExtraKeys;
import unnamed.ExtraKeysAlt;
import unnamed.FavoriteRecord;
import unnamed.KeyStrings;
import unnamed.LessonRecord;
import unnamed.Message2;
import unnamed.RealmManager;
import unnamed.RealmResults;
import unnamed.StorageManager;
import unnamed.TopicItem;

public class KarisikGetir extends BaseActivity {

    /**
     * View references filled once by bindViews. The five layoutX fields are the exception:
     * bindOptionLayouts and the bindOption methods reassign them for every question.
     */
    public TextView questionText, answerAView, answerBView, answerCView, answerDView, answerEView, explanationText, previousAnswerText, infoText;
    public LinearLayout topLayout, backLayout, backQuestionLayout, backLayout2;
    public LinearLayout layoutA,layoutB, layoutC, layoutD, layoutE;
    public LinearLayout answersLayout;
    public ImageView bulbImage, questionImage, starImage;
    public Chronometer timer;
    public Button prevButton, nextButton, hintButton;
    public ScrollView scrollView;
    /**
     * Option texts for the current question. After decorateOptionTexts they hold HTML with a
     * letter prefix, so shuffleOptions reloads them from currentQuestion before decorating again.
     */
    public String optionA, optionB, optionC, optionD, optionE;
    public TextView examNameText;
    /**
     * Set by showQuestion from settings.getMessage; most handlers read it without a null check, so
     * they assume a question has been shown.
     */
    public Message2 currentQuestion;
    /**
     * The answer-record list last loaded by loadCurrentList or nextQuestion; pickQuestionFromList
     * picks a random entry from it in some modes.
     */
    public RealmResults<AnswerRecord> answeredList;
    public AnswerRecord currentAnswer;
    public RealmResults<FavoriteRecord> questionList;
    /**
     * Lessons that have at least one question under the current filter. Only the first branch of
     * pickQuestionFromList fills it, and nextQuestion draws lessons from it.
     */
    public List<TopicItem> topicList;
    public RealmResults<LessonRecord> courseList;
    /**
     * questionCount is the size of the list most recently loaded and is the bound passed to
     * Random.nextInt, so it must be above zero when a pick runs; every caller checks for an empty
     * list first. startId comes from the intent extras and scopes lesson- or exam-specific
     * queries.
     */
    public int currentQuestionId, questionCount, startId;
    /**
     * Set true by recordAnswer and false by nextQuestion; tiklaGeceModu reads it to lock the
     * options again after redrawing an answered question.
     */
    public boolean answered = false;
    /**
     * hasPrevious is set by loadPreviousAnswer and tells recordAnswer whether to create or update
     * a record. isFavorite is set by updateFavoriteStar; both are boxed, so they must be assigned
     * before tiklaFavEkle or recordAnswer unbox them.
     */
    public Boolean hasPrevious, isFavorite;
    public String mode, filter;
    /**
     * Opened in initRealm and closed in onDestroy; showQuestion and recordAnswer run write
     * transactions on it.
     */
    public RealmManager database;
    public String adId;
    public AppRepository settings;
    public InterstitialAd mInterstitial;
    public AdView adView;

    public StorageManager storage;
    public FirebaseAuth auth;

    /**
     * Puts answer B's text into on-screen row A and points the layoutB field at the lytA view, so
     * that B's click handler, its red frame and its green highlight all act on the row that now
     * shows B. The other bindOption methods follow the same pattern: the letter in the name is the
     * screen row, the number picks another answer in A-to-E order skipping that row.
     */
    private void bindOptionA1() {
        optionA=currentQuestion.getAnswerB();
        layoutB = findViewById(R.id.lytA);
    }

    /**
     * Row A shows answer C; layoutC becomes the lytA view.
     */
    private void bindOptionA2() {
        optionA=currentQuestion.getAnswerC();
        layoutC = findViewById(R.id.lytA);
    }

    /**
     * Row A shows answer D; layoutD becomes the lytA view.
     */
    private void bindOptionA3() {
        optionA=currentQuestion.getAnswerD();
        layoutD = findViewById(R.id.lytA);
    }

    /**
     * Row A shows answer E; layoutE becomes the lytA view.
     */
    private void bindOptionA4() {
        optionA=currentQuestion.getAnswerE();
        layoutE = findViewById(R.id.lytA);
    }

    /**
     * Called once from initActivity after settings and adId are set: loadAds reads adId and
     * setTextSize reads settings.getFontSize, so moving this call earlier would fail. The
     * chronometer starts here and resetStatistics is the one place that rebases it.
     */
    private void bindViews() {
        loadAds();
        timer = findViewById(R.id.chronometer1);
        timer.start();
        scrollView = findViewById(R.id.sv);
        examNameText = findViewById(R.id.txtSinavAdi);
        questionText = findViewById(R.id.txtSoru);
        answerAView = findViewById(R.id.txtCevapA);
        answerBView = findViewById(R.id.txtCevapB);
        answerCView = findViewById(R.id.txtCevapC);
        answerDView = findViewById(R.id.txtCevapD);
        answerEView = findViewById(R.id.txtCevapE);
        explanationText = findViewById(R.id.txtAciklama);
        previousAnswerText = findViewById(R.id.txtOncekiCevap);
        infoText = findViewById(R.id.txtDogruYanlis);
        topLayout = findViewById(R.id.lytUst);
        layoutA = findViewById(R.id.lytA);
        layoutB = findViewById(R.id.lytB);
        layoutC = findViewById(R.id.lytC);
        layoutD = findViewById(R.id.lytD);
        layoutE = findViewById(R.id.lytE);
        backLayout2 = findViewById(R.id.lytBack2);
        backLayout = findViewById(R.id.lytBack);
        backQuestionLayout = findViewById(R.id.lytBackSoru);
        answersLayout = findViewById(R.id.lytCevaplar);
        questionImage = findViewById(R.id.rsmsoru);
        starImage = findViewById(R.id.imgYildiz);
        prevButton = findViewById(R.id.btnOnceki);
        nextButton = findViewById(R.id.btnSonraki);
        hintButton = findViewById(R.id.btnCevapNe);
        bulbImage = findViewById(R.id.imgAmpul);
        // A zero-weight, wrap-content size for the hint button. Together with the empty text and
        // INVISIBLE (which keeps its slot), it stays in the row without taking the space of the
        // weighted buttons.
        LinearLayout.LayoutParams puan_layout_param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        puan_layout_param.weight=0f;
        hintButton.setLayoutParams(puan_layout_param);
        hintButton.setText("");
        hintButton.setVisibility(View.INVISIBLE);
        // The previous button gets the R.string.cevap_ne label; its handler tiklaOnceki reveals
        // the correct answer instead of going back.
        prevButton.setText(getString(R.string.cevap_ne));
        // Applies the stored font size at startup; the font-size dialog changes it later.
        setTextSize(settings.getFontSize());
    }

    /**
     * Row B shows answer A; layoutA becomes the lytB view.
     */
    private void bindOptionB1() {
        optionB=currentQuestion.getAnswerA();
        layoutA = findViewById(R.id.lytB);
    }

    /**
     * Must run after shuffleOptions (enableNavigation ensures this) so that each handler attaches
     * to whichever row its layout field points at now. setOnClickListener replaces a view's
     * earlier listener, so calling this for every question does not stack handlers.
     */
    private void setClickListeners() {
        layoutA.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onOptionAClick();
            }
        });

        layoutB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onOptionBClick();
            }
        });

        layoutC.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onOptionCClick();
            }
        });

        layoutD.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onOptionDClick();
            }
        });

        layoutE.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onOptionEClick();
            }
        });
    }

    /**
     * Row B shows answer C; layoutC becomes the lytB view.
     */
    private void bindOptionB2() {
        optionB=currentQuestion.getAnswerC();
        layoutC = findViewById(R.id.lytB);
    }

    /**
     * Row B shows answer D; layoutD becomes the lytB view.
     */
    private void bindOptionB3() {
        optionB=currentQuestion.getAnswerD();
        layoutD = findViewById(R.id.lytB);
    }

    /**
     * Row B shows answer E; layoutE becomes the lytB view.
     */
    private void bindOptionB4() {
        optionB=currentQuestion.getAnswerE();
        layoutE = findViewById(R.id.lytB);
    }

    /**
     * Row C shows answer A; layoutA becomes the lytC view.
     */
    private void bindOptionC1() {
        optionC=currentQuestion.getAnswerA();
        layoutA = findViewById(R.id.lytC);
    }

    /**
     * Row C shows answer B; layoutB becomes the lytC view.
     */
    private void bindOptionC2() {
        optionC=currentQuestion.getAnswerB();
        layoutB = findViewById(R.id.lytC);
    }

    /**
     * Row C shows answer D; layoutD becomes the lytC view.
     */
    private void bindOptionC3() {
        optionC=currentQuestion.getAnswerD();
        layoutD = findViewById(R.id.lytC);
    }

    // picks one of the fixed answer orders, unless the question is an image question
    private void shuffleOptions(boolean kararistir) {
        // Loads the default A-to-E order first. When shuffling is off, or the question is an image
        // question, this order is what gets displayed.
        optionA=currentQuestion.getAnswerA();
        optionB=currentQuestion.getAnswerB();
        optionC=currentQuestion.getAnswerC();
        optionD=currentQuestion.getAnswerD();
        optionE=currentQuestion.getAnswerE();
        // An image question is marked by question text equal to the resim_var string. Its choices
        // stay in their original order, presumably because they refer to the image by letter.
        if(kararistir==false||currentQuestion.getQuestionText().equals(getString(R.string.resim_var))==true)
        {

        }
        else
        {
            // nextInt(6) returns a value from 0 to 5, which selects one of the fixed orders below.
            Random rand=new Random();
            int tur;
            tur=rand.nextInt(6);
            // Example for tur 0: screen rows A to E show answers C, A, E, B, D, and the fields
            // become layoutC=lytA, layoutA=lytB, layoutE=lytC, layoutB=lytD, layoutD=lytE. If C is
            // correct, the green frame lands on screen row A.
            if(tur==0)
            {
                bindOptionA2();
                bindOptionB1();
                bindOptionC4();
                bindOptionD2();
                bindOptionE4();

            }
            else if(tur==1)
            {
                bindOptionA3();
                bindOptionB2();
                bindOptionC1();
                bindOptionD4();
                bindOptionE2();

            }
            else if(tur==2)
            {
                bindOptionA1();
                bindOptionB4();
                bindOptionC3();
                bindOptionD1();
                bindOptionE3();

            }
            else if(tur==3)
            {
                bindOptionA4();
                bindOptionB3();
                bindOptionC2();
                bindOptionD3();
                bindOptionE1();

            }
            else if(tur==4)
            {
                bindOptionA3();
                bindOptionB1();
                bindOptionC2();
                bindOptionD4();
                bindOptionE3();

            }
            else if(tur==5)
            {
                bindOptionA4();
                bindOptionB3();
                bindOptionC1();
                bindOptionD2();
                bindOptionE3();

            }
            else if(tur==6)
            {
                bindOptionA3();
                bindOptionB2();
                bindOptionC4();
                bindOptionD1();
                bindOptionE2();

            }
        }
        // Runs after the order is chosen so that the letter prefixes follow the screen rows, not
        // the original answers.
        decorateOptionTexts();
    }

    /**
     * Row C shows answer E; layoutE becomes the lytC view.
     */
    private void bindOptionC4() {
        optionC=currentQuestion.getAnswerE();
        layoutE = findViewById(R.id.lytC);
    }

    /**
     * Row D shows answer A; layoutA becomes the lytD view.
     */
    private void bindOptionD1() {
        optionD=currentQuestion.getAnswerA();
        layoutA = findViewById(R.id.lytD);
    }

    /**
     * Row D shows answer B; layoutB becomes the lytD view.
     */
    private void bindOptionD2() {
        optionD=currentQuestion.getAnswerB();
        layoutB = findViewById(R.id.lytD);
    }

    /**
     * Row D shows answer C; layoutC becomes the lytD view.
     */
    private void bindOptionD3() {
        optionD=currentQuestion.getAnswerC();
        layoutC = findViewById(R.id.lytD);
    }

    /**
     * Row D shows answer E; layoutE becomes the lytD view.
     */
    private void bindOptionD4() {
        optionD=currentQuestion.getAnswerE();
        layoutE = findViewById(R.id.lytD);
    }

    /**
     * Row E shows answer A; layoutA becomes the lytE view.
     */
    private void bindOptionE1() {
        optionE=currentQuestion.getAnswerA();
        layoutA = findViewById(R.id.lytE);
    }

    /**
     * Row E shows answer B; layoutB becomes the lytE view.
     */
    private void bindOptionE2() {
        optionE=currentQuestion.getAnswerB();
        layoutB = findViewById(R.id.lytE);
    }

    /**
     * Row E shows answer C; layoutC becomes the lytE view.
     */
    private void bindOptionE3() {
        optionE=currentQuestion.getAnswerC();
        layoutC = findViewById(R.id.lytE);
    }

    /**
     * Row E shows answer D; layoutD becomes the lytE view.
     */
    private void bindOptionE4() {
        optionE=currentQuestion.getAnswerD();
        layoutD = findViewById(R.id.lytE);
    }

    /**
     * Night palette. It resets every option row to the plain night frame, which also clears any
     * green or red frame left from an earlier question.
     */
    private void applyNightTheme() {
        examNameText.setTextAppearance(this, R.style.sinavadiTxtGece);
        previousAnswerText.setTextAppearance(this, R.style.oncekiTxtGece);
        scrollView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        bulbImage.setImageResource(R.drawable.ampul_yak);
        backLayout2.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        topLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        backLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        backQuestionLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        layoutA.setBackgroundResource(R.drawable.listecercevegece);
        layoutB.setBackgroundResource(R.drawable.listecercevegece);
        layoutC.setBackgroundResource(R.drawable.listecercevegece);
        layoutD.setBackgroundResource(R.drawable.listecercevegece);
        layoutE.setBackgroundResource(R.drawable.listecercevegece);
        answerAView.setTextColor(getResources().getColor(R.color.baslikRenk));
        answerBView.setTextColor(getResources().getColor(R.color.baslikRenk));
        answerCView.setTextColor(getResources().getColor(R.color.baslikRenk));
        answerDView.setTextColor(getResources().getColor(R.color.baslikRenk));
        answerEView.setTextColor(getResources().getColor(R.color.baslikRenk));
        explanationText.setTextColor(getResources().getColor(R.color.baslikRenk));
        hintButton.setBackgroundResource(R.drawable.butonlargece);
        prevButton.setBackgroundResource(R.drawable.butonlargece);
        nextButton.setBackgroundResource(R.drawable.butonlargece);
        hintButton.setTextAppearance(this, R.style.sinavadiTxtGece);
        prevButton.setTextAppearance(this, R.style.sinavadiTxtGece);
        nextButton.setTextAppearance(this, R.style.sinavadiTxtGece);
        questionText.setTextColor(getResources().getColor(R.color.baslikRenk));
    }

    /**
     * Called from showQuestion right after bindOptionLayouts, so the background reset reaches all
     * five real rows before any highlight is drawn.
     */
    private void applyTheme() {
        if (settings.isNightMode()) {
            applyNightTheme();
            return;
        }
        applyDayTheme();
    }

    /**
     * Day palette; like the night version it overwrites each option row's frame with the neutral
     * drawable.
     */
    private void applyDayTheme() {
        examNameText.setTextAppearance(this, R.style.sinavadiTxt);
        previousAnswerText.setTextAppearance(this, R.style.oncekiTxt);
        scrollView.setBackgroundColor(getResources().getColor(R.color.beyaz));
        bulbImage.setImageResource(R.drawable.ampul_sonuk);
        topLayout.setBackgroundColor(getResources().getColor(R.color.koyumavi));
        backLayout2.setBackgroundColor(getResources().getColor(R.color.beyaz));
        backLayout.setBackgroundColor(getResources().getColor(R.color.beyaz));
        backQuestionLayout.setBackgroundColor(getResources().getColor(R.color.beyaz));
        layoutA.setBackgroundResource(R.drawable.liste_ders1);
        layoutB.setBackgroundResource(R.drawable.liste_ders1);
        layoutC.setBackgroundResource(R.drawable.liste_ders1);
        layoutD.setBackgroundResource(R.drawable.liste_ders1);
        layoutE.setBackgroundResource(R.drawable.liste_ders1);
        answerAView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        answerBView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        answerCView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        answerDView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        answerEView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        explanationText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        hintButton.setBackgroundResource(R.drawable.butonlarkoyumavi);
        prevButton.setBackgroundResource(R.drawable.butonlarkoyumavi);
        nextButton.setBackgroundResource(R.drawable.butonlarkoyumavi);
        hintButton.setTextAppearance(this, R.style.butonYaziGunduz);
        prevButton.setTextAppearance(this, R.style.butonYaziGunduz);
        nextButton.setTextAppearance(this, R.style.butonYaziGunduz);
        questionText.setTextColor(getResources().getColor(R.color.koyumavi));
    }

    /**
     * Loads the banner ad and creates a new interstitial for the unit id in adId; nextQuestion
     * shows the interstitial once it reports loaded.
     */
    private void loadAds() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(adId);
        mInterstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * A missing or placeholder option text (null, or equal to the bosluk string) is replaced by
     * that letter's fallback string. Each text then gets a kalin_ prefix and is rendered through
     * Html.fromHtml. Because the fields end up prefixed, the method must run once per fresh set of
     * texts.
     */
    private void decorateOptionTexts() {
        if (optionA == null || optionA.equals(getString(R.string.bosluk))) {
            optionA = getString(R.string.a_sikki);
        }
        if (optionB == null || optionB.equals(getString(R.string.bosluk))) {
            optionB = getString(R.string.b_sikki);
        }
        if (optionC == null || optionC.equals(getString(R.string.bosluk))) {
            optionC = getString(R.string.c_sikki);
        }
        if (optionD == null || optionD.equals(getString(R.string.bosluk))) {
            optionD = getString(R.string.d_sikki);
        }
        if (optionE == null || optionE.equals(getString(R.string.bosluk))) {
            optionE = getString(R.string.e_sikki);
        }
        answerAView.setText(optionA);
        optionA = getString(R.string.kalin_a) + optionA;
        answerAView.setText(Html.fromHtml(optionA), TextView.BufferType.SPANNABLE);
        optionB = getString(R.string.kalin_b) + optionB;
        answerBView.setText(Html.fromHtml(optionB), TextView.BufferType.SPANNABLE);
        optionC = getString(R.string.kalin_c) + optionC;
        answerCView.setText(Html.fromHtml(optionC), TextView.BufferType.SPANNABLE);
        optionD = getString(R.string.kalin_d) + optionD;
        answerDView.setText(Html.fromHtml(optionD), TextView.BufferType.SPANNABLE);
        optionE = getString(R.string.kalin_e) + optionE;
        answerEView.setText(Html.fromHtml(optionE), TextView.BufferType.SPANNABLE);
    }

    /**
     * Toggles the current question's favorite state through addOrder or deleteOrders and swaps the
     * star icon. isFavorite must already have been set by updateFavoriteStar.
     */
    public void tiklaFavEkle(View view) {
        if(!isFavorite)
        {
            settings.addOrder(currentQuestion.getLessonId(),currentQuestion.getQuestionId());
            starImage.setImageResource(R.drawable.kyildiz);
            isFavorite=true;
        }
        else
        {
            settings.deleteOrders(currentQuestion.getQuestionId());
            starImage.setImageResource(R.drawable.kyildiz2);
            isFavorite=false;
        }
    }

    /**
     * Flips the stored night-mode flag and redraws through showQuestion. That redraw shuffles
     * again when shuffling is on and re-attaches listeners, so an answered question needs
     * disableOptions afterwards to stay locked.
     */
    public void tiklaGeceModu(View view) {
        if(settings.isNightMode())
            settings.setNightMode(false);
        else
            settings.setNightMode(true);
        showQuestion();
        if(answered==true)
            disableOptions();
    }

    /**
     * Opens HataRaporEt with the current question id passed as a string extra.
     */
    public void tiklaHataRapor(View view) {
        Intent i = new Intent(KarisikGetir.this, HataRaporEt.class);
        i.putExtra(CloudDBZoneWrapper.getKey("") , ""+currentQuestion.getQuestionId());
        startActivity(i);
    }

    /**
     * Shows a two-row dialog. The summaries row opens ozetleriGor for the question's lesson, or a
     * message when settings.countItems reports zero for that lesson. The analysis row opens
     * sorulariGor when the question text is long enough.
     */
    public void tiklaInfo(View view) {
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.soru_info_options,null);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        // this is set the view from XML inside AlertDialog
        alert.setView(alertLayout);
        // show dialog
        final AlertDialog dialog = alert.create();
        dialog.show();

        // Found inside alertLayout, not the activity, because these rows belong to the inflated
        // dialog view.
        LinearLayout lytOzet = alertLayout.findViewById(R.id.lytOzetler);
        LinearLayout lytSoru = alertLayout.findViewById(R.id.lytSoruAnaliz);

        lytOzet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(settings.countItems(currentQuestion.getLessonId())==0)
                {
                    dialog.cancel();
                    // showDialog takes the message first and the title second.
                    showDialog(getString(R.string.ozet_indirmediniz), getString(R.string.ozet_bulunamadi));
                }
                else
                {
                    dialog.cancel();
                    Intent i = new Intent(getApplicationContext(), ozetleriGor.class);
                    i.putExtra(ExtraKeysAlt.getKey(""), currentQuestion.getLessonId());
                    startActivity(i);
                }
            }
        });

        lytSoru.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String soruMetni;
                // For an image question the visible text is only a marker, so its alternative text
                // is used for the length check.
                soruMetni=currentQuestion.getQuestionText();
                if(soruMetni.equals(getString(R.string.resim_var))){
                    soruMetni=currentQuestion.getImageQuestionText();
                }
                String []kelimeler;
                // The text is split on the ExtraKeys separator, and fewer than six pieces counts
                // as too short to analyse.
                kelimeler=soruMetni.split(ExtraKeys.getKey(""));
                if(kelimeler.length<6)
                {
                    dialog.cancel();
                    showDialog(getString(R.string.soru_analiz_hata), getString(R.string.soru_cok_kisa));
                }
                else
                {
                    Intent i = new Intent(getApplicationContext(), sorulariGor.class);
                    i.putExtra(ExtraKeys.getKey(""), currentQuestion.getQuestionId());
                    i.putExtra(ExtraKeys.getKey(""), ExtraKeys.getKey(""));
                    startActivity(i);
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * Shows or hides the chronometer. It keeps running either way, because only its visibility
     * changes.
     */
    public void tiklaKro(View view) {
        if(timer.getVisibility()==View.INVISIBLE)
            timer.setVisibility(View.VISIBLE);
        else
            timer.setVisibility(View.INVISIBLE);
    }

    /**
     * Reveals the correct row and the explanation, then locks the options. It neither sets
     * answered nor writes an AnswerRecord, so revealing does not count as an attempt.
     */
    public void tiklaOnceki(View view) {
        highlightCorrectAnswer();
        disableOptions();
        explanationText.setText(currentQuestion.getExplanation());
    }

    /**
     * Options dialog with three actions: clear the current question's answer records, reset all
     * statistics after confirmation, or finish the activity.
     */
    public void tiklaOzellikler(View view) {
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.sinav_options, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(alertLayout);

        final AlertDialog dialog = alert.create();
        dialog.show();

        LinearLayout lytSifirla = alertLayout.findViewById(R.id.lytSifirla);
        LinearLayout lytSinavBitir = alertLayout.findViewById(R.id.lytBitir);
        LinearLayout sifirlaCevap = alertLayout.findViewById(R.id.lytSifirlaCevap);
        sifirlaCevap.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Passes the current question id to deleteTicketsByStatus and closes the dialog.
                // The screen is not redrawn, so the score text updates on the next refresh.
                settings.deleteTicketsByStatus(currentQuestion.getQuestionId());
                dialog.cancel();
            }
        });

        TextView tvSifirla = alertLayout.findViewById(R.id.txtSinavSifirla);
        TextView tvBitir = alertLayout.findViewById(R.id.txtSinavBitir);
        tvSifirla.setText(getString(R.string.tum_cevaplari_sifirla));
        tvBitir.setText(getString(R.string.sinav_bitir));

        lytSifirla.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // confirmReset shows its own dialog, so this one can close straight away.
                confirmReset();
                dialog.cancel();
            }
        });

        lytSinavBitir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finishExam();
                dialog.cancel();
            }
        });
    }

    public void tiklaSonraki(View view){
        nextQuestion();
    }

    /**
     * Font-size dialog. Each tap stores the size first and then applies it to the question, option
     * and explanation views; reset returns to 16.
     */
    public void tiklaYaziBoyutu(View view) {
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.yazi_boyutu, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

// this is set the view from XML inside AlertDialog
        alert.setView(alertLayout);

        alert.show();

        Button arti = alertLayout.findViewById(R.id.btnArti);
        Button eksi = alertLayout.findViewById(R.id.btnEksi);
        Button reset = alertLayout.findViewById(R.id.btnReset);

        arti.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                settings.setFontSize(settings.getFontSize()+1);
                setTextSize(settings.getFontSize());
            }
        });
        eksi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                settings.setFontSize(settings.getFontSize()-1);
                setTextSize(settings.getFontSize());
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                settings.setFontSize(16);
                setTextSize(16);
            }
        });
    }

    /**
     * Looks up the exam record and its status label to build the header text. An
     * IllegalStateException from the lookup finishes the activity and shows a toast instead of
     * leaving an empty header.
     */
    public void loadExamName() {
        try {
            Contact exam = settings.getContact(currentQuestion.getExamId());
            String statusLabel = settings.getStatusLabel(exam.getCategory());
            examNameText.setText(exam.getName()+KeyStrings.getKey("")+exam.getName()+CloudDBZoneWrapper.getKey("")+statusLabel);
        }
        catch (IllegalStateException ex)
        {
            finish();
            Toast.makeText(getApplicationContext(), getString(R.string.bir_hata_olustu), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Ends the session by finishing the activity; nothing further is saved here.
     */
    public void finishExam() {
        finish();
    }

    /**
     * Clears every stored answer record, restarts the chronometer from zero by rebasing it on the
     * current elapsed time, and refreshes the score.
     */
    public void resetStatistics() {
        settings.deleteAllTickets();
        timer.setBase(SystemClock.elapsedRealtime());
        updateScoreText();
    }

    /**
     * Runs resetStatistics only after the user confirms; the negative button just dismisses.
     */
    public void confirmReset() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sifirla))
                .setMessage(getString(R.string.dikkat_tamam_sinav))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        resetStatistics();
                        Toast.makeText(getApplicationContext(), getString(R.string.istatistik_sifirlandi), Toast.LENGTH_LONG).show();
                    }

                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Arguments are message then title. Both buttons only dismiss, so the dialog is informational.
     */
    public void showDialog(String message, String title){
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }

                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * TextView.setTextSize(float) interprets the value in scaled pixels. Only the question, the
     * five options and the explanation change; the header and buttons keep their style sizes.
     */
    public void setTextSize(int boyut){
        questionText.setTextSize(boyut);
        answerAView.setTextSize(boyut);
        answerBView.setTextSize(boyut);
        answerCView.setTextSize(boyut);
        answerDView.setTextSize(boyut);
        answerEView.setTextSize(boyut);
        explanationText.setTextSize(boyut);
    }

    /**
     * When mode matches the CloudDBZoneWrapper key, the count is scoped to startId; otherwise it
     * covers all records.
     */
    public int getCorrectCount() {
        if(mode.equals(CloudDBZoneWrapper.getKey("")))
            return settings.countTicketsFlagged(startId);
        else
            return settings.countFlaggedTickets();
    }

    /**
     * Mirrors getCorrectCount with the condition inverted: the global count for other modes, the
     * startId-scoped count for the matching mode.
     */
    public int getWrongCount() {
        if(!mode.equals(CloudDBZoneWrapper.getKey("")))
        {
            return settings.countOpenTickets();
        }
        else
            return settings.countTickets(startId);
    }

    /**
     * With shuffling off, the correct letter is also written into previousAnswerText; with it on,
     * that letter would not match the screen row, so only the frame is shown. The green frame goes
     * on the layout field for the correct letter, and after shuffling that field points at the row
     * showing that answer.
     */
    public void highlightCorrectAnswer() {
        if(!settings.isShuffle())
        {
            previousAnswerText.setTextColor(Color.parseColor(KeyStrings.getKey("")));
            previousAnswerText.setText(CloudDBZoneWrapper.getKey("")+currentQuestion.getCorrectAnswer());
        }
        if(currentQuestion.getCorrectAnswer().equals(KeyStrings.getKey("")))
            layoutA.setBackgroundResource(R.drawable.listecerceveyesil);
        else
        {
            if(currentQuestion.getCorrectAnswer().equals(CloudDBZoneWrapper.getKey("")))
                layoutB.setBackgroundResource(R.drawable.listecerceveyesil);
            else {
                if(currentQuestion.getCorrectAnswer().equals(KeyStrings.getKey("")))
                    layoutC.setBackgroundResource(R.drawable.listecerceveyesil);
                else {
                    if (currentQuestion.getCorrectAnswer().equals(CloudDBZoneWrapper.getKey("")))
                        layoutD.setBackgroundResource(R.drawable.listecerceveyesil);
                    else {
                        if (currentQuestion.getCorrectAnswer().equals(KeyStrings.getKey("")))
                            layoutE.setBackgroundResource(R.drawable.listecerceveyesil);
                    }
                }
            }
        }
    }

    /**
     * Shows this question's earlier results. Correct attempts are total minus wrong: 5 attempts
     * with 2 wrong show 3 and 2. It also sets hasPrevious and currentAnswer, which recordAnswer
     * depends on.
     */
    public void loadPreviousAnswer() {
        currentAnswer=settings.getAnswer(currentQuestion.getQuestionId());
        if (currentAnswer != null) {
            hasPrevious=true;
            int trueAnswer=currentAnswer.getAnswerCount()-currentAnswer.getWrongCount();
            int wrongAnswer=currentAnswer.getWrongCount();
            String formattedStatText = CloudDBZoneWrapper.getKey("") + trueAnswer +
                    KeyStrings.getKey("")+wrongAnswer+CloudDBZoneWrapper.getKey("");
            previousAnswerText.setText(Html.fromHtml(formattedStatText), TextView.BufferType.SPANNABLE);
        } else {
            hasPrevious=false;
            previousAnswerText.setText(KeyStrings.getKey(""));
        }
    }

    /**
     * Restores the identity mapping before each question. Without it, an unshuffled question would
     * keep the previous question's re-pointed fields while its texts sit in A-to-E order, and
     * highlights and clicks would hit the wrong rows.
     */
    public void bindOptionLayouts() {
        layoutA = findViewById(R.id.lytA);
        layoutB = findViewById(R.id.lytB);
        layoutC = findViewById(R.id.lytC);
        layoutD = findViewById(R.id.lytD);
        layoutE = findViewById(R.id.lytE);
    }

    /**
     * Chooses the source list from mode and filter: lesson notes, favorite orders, or answer
     * records, with the startId-scoped queries used when mode matches the CloudDBZoneWrapper key.
     * Each branch sets questionCount and either exits with a message on an empty list or hands off
     * to pickQuestionFromList or loadQuestionOfLesson.
     */
    public void loadCurrentList() {
        if(mode.equals(KeyStrings.getKey("")) && !(filter.equals(CloudDBZoneWrapper.getKey(""))))
        {
            // In this branch the list is lessons, not questions, and pickQuestionFromList turns it
            // into a random lesson.
            courseList = settings.getAllNotes();
            questionCount=courseList.size();
            if(courseList.size()==0)
            {
                showErrorAndExit(getString(R.string.favori_ders_yok));
            }
            else
            {
                pickQuestionFromList();
            }
        }
        else {
            if (mode.equals(KeyStrings.getKey("")) && filter.equals(CloudDBZoneWrapper.getKey(""))) {
                questionList = settings.getAllOrders();
                questionCount=questionList.size();
                if (questionList.size() == 0) {
                    showErrorAndExit(getString(R.string.favori_ders_yok));
                } else {
                    pickQuestionFromList();
                }
            }
            else
            {
                if(mode.equals(KeyStrings.getKey("")))
                {
                    if(filter.equals(CloudDBZoneWrapper.getKey("")))
                    {
                        answeredList =settings.getAllTickets();
                    }
                    else
                    if(filter.equals(KeyStrings.getKey("")))
                    {
                        answeredList =settings.getOpenTickets();
                    }
                    questionCount=answeredList.size();
                    if(answeredList.size()==0)
                    {
                        showErrorAndExit(getString(R.string.kriterlere_uygun_soru));
                    }
                    else
                    {
                        pickQuestionFromList();
                    }
                }
            }
        }
        // A second, separate check on mode. It handles the startId-scoped sources, and for the
        // remaining filters it loads a question from lesson startId.
        if(mode.equals(CloudDBZoneWrapper.getKey("")))
        {
            if(filter.equals(KeyStrings.getKey("")) || filter.equals(CloudDBZoneWrapper.getKey("")))
            {
                if(filter.equals(KeyStrings.getKey("")))
                {
                    answeredList =settings.getTicketsByCode(startId);
                }
                else
                if(filter.equals(CloudDBZoneWrapper.getKey("")))
                {
                    answeredList =settings.getClosedTickets(startId);
                }
                questionCount=answeredList.size();
                if(answeredList.size()==0)
                {
                    showErrorAndExit(getString(R.string.kriterlere_uygun_soru));
                }
                else
                {
                    pickQuestionFromList();
                }
            }
            else
            {
                if(filter.equals(KeyStrings.getKey("")))
                {
                    questionList = settings.getOrders(startId);
                    questionCount=questionList.size();
                    if(questionList.size()==0)
                    {
                        showErrorAndExit(getString(R.string.favori_sorunuz_yok));
                    }
                    else
                    {
                        pickQuestionFromList();
                    }
                }
                else
                {
                    loadQuestionOfLesson(startId);
                }
            }
        }
    }

    /**
     * Turns the loaded list into currentQuestionId. In the first branch it builds topicList from
     * lessons that still have matching questions and picks a random lesson; in the other branches
     * it takes a random index below questionCount from the loaded list and calls showQuestion.
     */
    public void pickQuestionFromList() {
        topicList=new ArrayList<>();
        if(mode.equals(KeyStrings.getKey("")) && !(filter.equals(CloudDBZoneWrapper.getKey(""))))
        {
            RealmResults<LessonRecord>allNotes=settings.getAllNotes();
            for(LessonRecord course : allNotes)
            {
                RealmResults filteredList=null;
                if(filter.equals(KeyStrings.getKey("")))
                    filteredList=settings.getUnreadMessages(course.getLessonId());
                else
                if(filter.equals(CloudDBZoneWrapper.getKey("")))
                    filteredList=settings.getMessagesByStatus(course.getLessonId());
                else
                    filteredList=settings.getMessages(course.getLessonId());
                // Lessons with no question under the active filter are left out, so a random
                // lesson pick is not wasted on an empty lesson.
                if(filteredList.size()>0)
                {
                    TopicItem topic=new TopicItem(course.getLessonId());
                    topicList.add(topic);
                }
            }
            if(topicList.size()==0)
            {
                showErrorAndExit(getString(R.string.favori_derslerinizde_soru_yok));
            }
            else
            {
                Random rand = new Random();
                // Example: with three qualifying lessons, nextInt(3) picks index 0, 1 or 2 with
                // equal chance.
                int secilen = rand.nextInt(topicList.size());
                loadQuestionOfLesson(topicList.get(secilen).getLessonId());
            }
        }
        else {
            if(mode.equals(KeyStrings.getKey("")) && filter.equals(CloudDBZoneWrapper.getKey("")))
            {
                Random rand = new Random();
                // Random.nextInt throws for a bound of zero or less, so this depends on the caller
                // having checked that the list is not empty.
                int secilen = rand.nextInt(questionCount);
                currentQuestionId = questionList.get(secilen).getQuestionId();
                showQuestion();
            }
            else
            {
                if(mode.equals(KeyStrings.getKey("")))
                {
                    Random rand = new Random();
                    int secilen = rand.nextInt(questionCount);
                    currentQuestionId = answeredList.get(secilen).getQuestionId();
                    showQuestion();
                }
                else
                {
                    if(mode.equals(CloudDBZoneWrapper.getKey("")) && !(filter.equals(KeyStrings.getKey(""))))
                    {
                        Random rand = new Random();
                        int secilen = rand.nextInt(questionCount);
                        currentQuestionId = answeredList.get(secilen).getQuestionId();
                        showQuestion();
                    }
                    else
                    {
                        if(mode.equals(CloudDBZoneWrapper.getKey("")) && filter.equals(KeyStrings.getKey("")))
                        {
                            Random rand = new Random();
                            int secilen = rand.nextInt(questionCount);
                            currentQuestionId = questionList.get(secilen).getQuestionId();
                            showQuestion();
                        }
                    }
                }
            }
        }
    }


    /**
     * Draws currentQuestionId in a fixed order: reset the row mapping, apply the theme (which
     * clears old highlights), fetch the question, shuffle, fill the texts, handle the image, and
     * finally enableNavigation. That last call attaches listeners and loads earlier results for
     * the shuffled mapping.
     */
    public void showQuestion() {
        bindOptionLayouts();
        applyTheme();
        currentQuestion = settings.getMessage(currentQuestionId);
        // A missing question means its id came from a stored record that no longer matches any
        // question. Its favorite and answer records are deleted, and nextQuestion picks again.
        if (currentQuestion == null) {
            // the question no longer exists: drop its stale favorite and answer records
            final FavoriteRecord favorite = database.where(FavoriteRecord.class)
                    .equalTo(CloudDBZoneWrapper.getKey(""), currentQuestionId)
                    .findFirst();
            if(favorite!=null)
                database.executeTransaction(realm -> favorite.deleteFromRealm());
            final AnswerRecord answer=database.where(AnswerRecord.class).equalTo(KeyStrings.getKey(""),currentQuestionId).findFirst();
            if(answer!=null)
                database.executeTransaction(realm -> answer.deleteFromRealm());
            nextQuestion();
        }
        else
        {
            // The question number is turned into a string once, because both the normal text and
            // the image caption use it.
            String soruNo=""+currentQuestion.getQuestionNumber();

            if(settings.isShuffle())
                shuffleOptions(true);
            else
                shuffleOptions(false);

            loadExamName();
            String soruMetni=currentQuestion.getQuestionText();
            // buildMessage combines the raw text and the number into HTML. For image questions
            // this text is replaced just below.
            String formattedText = settings.buildMessage(soruMetni, soruNo);
            questionText.setText(Html.fromHtml(formattedText), TextView.BufferType.SPANNABLE);
            explanationText.setText("");
            // Image question: the view expands to full width with a placeholder drawable until the
            // download finishes. Anonymous sign-in and the download both start here without
            // waiting for each other.
            if(currentQuestion.getQuestionText().equals(getString(R.string.resim_var)))
            {
                LinearLayout.LayoutParams puan_layout_param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                questionImage.setLayoutParams(puan_layout_param);
                questionImage.setVisibility(View.VISIBLE);
                questionImage.setImageResource(R.drawable.resimli_soru);
                signInAnonymously();
                loadQuestionImage(currentQuestion.getImage());
                // The caption is the question number plus the image's alternative text;
                // nullToEmpty handles a missing alternative text.
                String altMetin=CloudDBZoneWrapper.getKey("")+soruNo+KeyStrings.getKey("")+settings.nullToEmpty(currentQuestion.getImageQuestionText());
                questionText.setText(Html.fromHtml(altMetin), TextView.BufferType.SPANNABLE);

            }
            else
            {
                // Non-image question: the image view is hidden and shrunk to one pixel, so it
                // takes almost no room in the layout.
                questionImage.setVisibility(View.INVISIBLE);
                questionImage.setImageResource(R.drawable.bos);
                LinearLayout.LayoutParams puan_layout_param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                puan_layout_param.height=1;
                puan_layout_param.width=1;
                questionImage.setLayoutParams(puan_layout_param);

            }
            enableNavigation();
        }
    }

    /**
     * finish() does not end the calling method; callers reach this as their last step, so they do
     * not go on to use an empty list.
     */
    public void showErrorAndExit(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Locks all five rows so a question can be answered once. The handlers check no flag, so this
     * is what prevents a second attempt.
     */
    public void disableOptions() {
        layoutA.setEnabled(false);
        layoutB.setEnabled(false);
        layoutC.setEnabled(false);
        layoutD.setEnabled(false);
        layoutE.setEnabled(false);
    }

    /**
     * Unlocks the rows for a new question; called from enableNavigation.
     */
    public void enableOptions(){
        layoutA.setEnabled(true);
        layoutB.setEnabled(true);
        layoutC.setEnabled(true);
        layoutD.setEnabled(true);
        layoutE.setEnabled(true);
    }

    /**
     * The option handler has already painted a wrong choice red, and highlightCorrectAnswer adds
     * the green frame, so both stay visible. hasPrevious picks between creating a record (one
     * attempt, one wrong if incorrect) and incrementing the record that loadPreviousAnswer stored
     * in currentAnswer.
     */
    public void recordAnswer(Boolean dogruMu){
        answered=true;
        highlightCorrectAnswer();
        // currentAnswer here was reloaded for this exact question by loadPreviousAnswer in
        // enableNavigation; hasAnswer may have pointed it at another question during lesson
        // sampling.
        if(!hasPrevious)
        {
            database.executeTransaction(realm -> {
                AnswerRecord newAnswer = realm.createObject(AnswerRecord.class);
                newAnswer.setQuestionId(currentQuestion.getQuestionId());
                newAnswer.setLessonId(currentQuestion.getLessonId());
                newAnswer.setCategory(currentQuestion.getCategory());
                newAnswer.setQuestionNumber(currentQuestion.getQuestionNumber());
                newAnswer.setExamId(currentQuestion.getExamId());
                newAnswer.setCorrect(dogruMu);
                // A new record gets a wrong count of 1 only for an incorrect answer; for a correct
                // one the field is left unset.
                if(dogruMu==false)
                    newAnswer.setWrongCount(1);
                newAnswer.setAnswerCount(1);
            });
        }
        else
        {
            database.executeTransaction(realm -> {
                currentAnswer.setAnswerCount(currentAnswer.getAnswerCount()+1);
                currentAnswer.setCorrect(dogruMu);
                if(dogruMu==false)
                    currentAnswer.setWrongCount(currentAnswer.getWrongCount()+1);
            });
        }
        // The score is refreshed after the write so that the counts include this answer.
        updateScoreText();
        explanationText.setText(currentQuestion.getExplanation());
        disableOptions();
    }

    /**
     * Builds the correct and wrong counts into HTML and renders it in infoText; the counts follow
     * the mode rules in getCorrectCount and getWrongCount.
     */
    public void updateScoreText() {
        String formattedStatText = KeyStrings.getKey("") + getCorrectCount() +
                CloudDBZoneWrapper.getKey("") + getWrongCount() + KeyStrings.getKey("");
        infoText.setText(Html.fromHtml(formattedStatText), TextView.BufferType.SPANNABLE);
    }

    /**
     * Shows the interstitial when it is ready, clears the answered flag and picks again. Depending
     * on mode and filter it draws from topicList, reloads through loadCurrentList, or re-queries
     * the startId-scoped lists directly.
     */
    private void nextQuestion() {
        if(mInterstitial.isLoaded())
            mInterstitial.show();
        answered=false;
        if(mode.equals(CloudDBZoneWrapper.getKey("")) && !(filter.equals(KeyStrings.getKey(""))))
        {
            Random rand = new Random();
            // topicList is filled only by pickQuestionFromList; this pick reuses the lessons found
            // there without checking again whether they still have questions.
            int secilen = rand.nextInt(topicList.size());
            loadQuestionOfLesson(topicList.get(secilen).getLessonId());
        }
        else {
            if(mode.equals(CloudDBZoneWrapper.getKey("")) && filter.equals(KeyStrings.getKey("")))
            {
                loadCurrentList();
            }
            else
            {
                if(mode.equals(CloudDBZoneWrapper.getKey("")))
                {
                    loadCurrentList();
                }
                else
                {
                    if(mode.equals(KeyStrings.getKey("")))
                    {
                        if(filter.equals(CloudDBZoneWrapper.getKey("")) || filter.equals(KeyStrings.getKey("")))
                        {
                            if(filter.equals(CloudDBZoneWrapper.getKey("")))
                            {
                                answeredList =settings.getTicketsByCode(startId);
                            }
                            else
                            if(filter.equals(KeyStrings.getKey("")))
                            {
                                answeredList =settings.getClosedTickets(startId);
                            }
                            // The count is refreshed from the newly loaded list, so the later
                            // nextInt bound matches it.
                            questionCount=answeredList.size();
                            if(answeredList.size()==0)
                            {
                                showErrorAndExit(getString(R.string.kriterlere_uygun_soru));
                            }
                            else
                            {
                                pickQuestionFromList();
                            }
                        }
                        else
                        {
                            if(filter.equals(CloudDBZoneWrapper.getKey("")))
                            {
                                questionList = settings.getOrders(startId);
                                questionCount=questionList.size();
                                if(questionList.size()==0)
                                {
                                    showErrorAndExit(getString(R.string.favori_sorunuz_yok));
                                }
                                else
                                {
                                    pickQuestionFromList();
                                }
                            }
                            else
                            {
                                loadQuestionOfLesson(startId);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Must run after shuffleOptions: listeners go onto the re-pointed rows, and loadPreviousAnswer
     * and updateFavoriteStar set hasPrevious, currentAnswer and isFavorite before the user can
     * answer or tap the star.
     */
    public void enableNavigation(){
        enableOptions();
        nextButton.setEnabled(true);
        prevButton.setEnabled(true);
        updateScoreText();
        setClickListeners();
        loadPreviousAnswer();
        updateFavoriteStar();
    }

    /**
     * Compares this letter's key with the stored correct answer. layoutA points at the row that
     * shows answer A after shuffling, so a red frame marks the row that was tapped.
     */
    public void onOptionAClick() {
        if(KeyStrings.getKey("").equals(currentQuestion.getCorrectAnswer()))
            recordAnswer(true);
        else{
            layoutA.setBackgroundResource(R.drawable.listecercevekirmizi);
            recordAnswer(false);
        }
    }

    /**
     * Same check for answer B; layoutB is the row that shows B on screen.
     */
    public void onOptionBClick() {
        if(KeyStrings.getKey("").equals(currentQuestion.getCorrectAnswer()))
            recordAnswer(true);
        else{
            layoutB.setBackgroundResource(R.drawable.listecercevekirmizi);
            recordAnswer(false);
        }
    }

    /**
     * Same check for answer C; layoutC is the row that shows C on screen.
     */
    public void onOptionCClick() {
        if(KeyStrings.getKey("").equals(currentQuestion.getCorrectAnswer()))
            recordAnswer(true);
        else{
            layoutC.setBackgroundResource(R.drawable.listecercevekirmizi);
            recordAnswer(false);
        }
    }

    /**
     * Same check for answer D; layoutD is the row that shows D on screen.
     */
    public void onOptionDClick() {
        if(CloudDBZoneWrapper.getKey("").equals(currentQuestion.getCorrectAnswer()))
            recordAnswer(true);
        else{
            layoutD.setBackgroundResource(R.drawable.listecercevekirmizi);
            recordAnswer(false);
        }
    }

    /**
     * Same check for answer E; layoutE is the row that shows E on screen.
     */
    public void onOptionEClick() {
        if(KeyStrings.getKey("").equals(currentQuestion.getCorrectAnswer()))
            recordAnswer(true);
        else{
            layoutE.setBackgroundResource(R.drawable.listecercevekirmizi);
            recordAnswer(false);
        }
    }

    /**
     * Loads a lesson's questions under the active filter and tries to pick one the user has not
     * answered yet. The local questionList hides the field of the same name.
     */
    public void loadQuestionOfLesson(int lessonId){
        RealmResults<Message2> questionList=null;
        if(filter.equals(CloudDBZoneWrapper.getKey(""))) {
            questionList = settings.getUnreadMessages(lessonId);
        }
        else {
            if (filter.equals(KeyStrings.getKey(""))) {
                questionList = settings.getMessagesByStatus(lessonId);
            }
            else
            {
                questionList=settings.getMessages(lessonId);
            }
        }
        if(questionList.size()==0){
            showErrorAndExit(getString(R.string.bu_dersten_soru_yok));
        }
        else{
            // try up to 10 random picks to find a question without a previous answer
            Random rand = new Random();
            int secilen=0;
            boolean devam=true;
            int sayac=0;
            // Draws at most ten times and stops at the first question with no AnswerRecord. If all
            // ten draws hit answered questions, the tenth is shown anyway; for example, in a fully
            // answered lesson the loop runs ten times. Draws can repeat.
            while(devam && sayac<10)
            {
                secilen = rand.nextInt(questionList.size());
                currentQuestionId = questionList.get(secilen).getQuestionId();
                devam=hasAnswer(currentQuestionId);
                sayac+=1;
            }
            showQuestion();
        }
    }

    /**
     * Besides answering, it stores the looked-up record in currentAnswer, so after this loop the
     * field may belong to a question that is not displayed.
     */
    public boolean hasAnswer(int questionId){
        currentAnswer=settings.getAnswer(questionId);
        if(currentAnswer!=null)
        {
            return true;
        }
        else
            return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initActivity because bindViews looks up views from it.
        setContentView(R.layout.activity_sinav);
        initActivity();
    }

    /**
     * The order matters: the database, adId and settings must exist before bindViews, and the
     * extras are read before loadQuestions needs mode, filter and startId. getExtras can return
     * null, so the activity expects to be started with extras.
     */
    public void initActivity() {
        // Keeps the screen on while the quiz is open, so a timed session is not cut off by sleep.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initRealm();
        adId=getString(R.string.gecis_id);
        settings=new AppRepository();
        storage=StorageManager.getInstance();
        auth=FirebaseAuth.getInstance();
        if(settings.isShuffle())
        {
            // Tells the user up front that option shuffling is on, because the letters no longer
            // match the source order.
            Toast.makeText(this, getString(R.string.siklari_karistir_acik), Toast.LENGTH_LONG).show();
        }
        bindViews();
        Bundle bundle = getIntent().getExtras();
        mode=bundle.getString(CloudDBZoneWrapper.getKey(""));
        filter=bundle.getString(KeyStrings.getKey(""));
        startId=bundle.getInt(CloudDBZoneWrapper.getKey(""));
        loadQuestions();
    }

    public void initRealm() {

        // The instance is kept in database for the activity's lifetime and released in onDestroy.
        database = RealmManager.getDefaultInstance();
    }

    @Override
    public void onDestroy() {
        // Closes the database before the superclass teardown; nothing in this activity uses it
        // afterwards.
        database.close();
        super.onDestroy();
    }

    /**
     * Single entry point for the first load; later questions come through nextQuestion.
     */
    public void loadQuestions() {
        loadCurrentList();
    }

    public void updateFavoriteStar() {
        // The question counts as a favorite when getOrdersForUser returns at least one record for
        // its id; the result sets both the star icon and isFavorite.
        if (settings.getOrdersForUser(currentQuestion.getQuestionId()).size()>0) {
            starImage.setImageResource(R.drawable.kyildiz);
            isFavorite=true;
        } else {
            starImage.setImageResource(R.drawable.kyildiz2);
            isFavorite=false;
        }
    }

    /**
     * Builds the storage path from the storage string, a key, the image id and the png_uzanti
     * suffix, asks for a download URL and lets Picasso load it into questionImage. A failure is
     * ignored, which leaves the placeholder set by showQuestion.
     */
    public void loadQuestionImage(String id) {
        storage.getReference().child(getString(R.string.storage)+ CloudDBZoneWrapper.getKey("")+id+ getString(R.string.png_uzanti))
                .getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                Picasso.with(getApplicationContext()).load(uri).into(questionImage);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {}
        });
    }

    private void onUserSignedIn(FirebaseUser user) {

    }

    /**
     * The listener is bound to this activity, so the Task API removes it when the activity stops.
     * onUserSignedIn is called only on success; a failed sign-in is not reported.
     */
    private void signInAnonymously() {
        auth.signInAnonymously().addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    final FirebaseUser user = auth.getCurrentUser();
                    onUserSignedIn(user);
                }
            }
        });
    }

    /**
     * Opens cizim with the displayed question text, the image's alternative text and the image id,
     * so it can show the same question.
     */
    public void tiklaCiz(View view) {
        Intent i = new Intent(KarisikGetir.this, cizim.class);
        i.putExtra(CloudDBZoneWrapper.getKey(""), questionText.getText().toString());
        i.putExtra(KeyStrings.getKey(""), currentQuestion.getImageQuestionText());
        i.putExtra(CloudDBZoneWrapper.getKey(""), currentQuestion.getImage());
        startActivity(i);
    }
}
