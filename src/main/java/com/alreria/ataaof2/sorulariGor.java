/*
 * Lists exam questions in a RecyclerView, picking one of three loaders by the criteria string
 * taken from the launching intent: FavoriteRecord entries, questions in the same lesson whose text
 * resembles a given question, or AnswerRecord rows filtered on a false flag. onCreate fixes the
 * call order: initViews builds the views, the repository and the Realm handle, then
 * restoreCheckboxes applies saved settings, then refreshQuestions fills the list. Every loader
 * appends to the shared questions list and filters it by the same four checkboxes, so tapping a
 * box saves all four flags and reloads. The options dialog runs a repository deletion chosen by
 * criteria, then reloads.
 */
package com.alreria.ataaof2;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnswerRecord;
import unnamed.AppRepository;
import unnamed.BaseActivity;
import unnamed.ChatMessage;
import unnamed.Contact;
import unnamed.ExtraKeys;
import unnamed.FavoriteRecord;
import unnamed.FilterFlags;
import unnamed.Message2;
import unnamed.RealmManager;
import unnamed.ResultAdapter;
import unnamed.ResultItem;
import unnamed.StringKeys;

public class sorulariGor extends BaseActivity {

    public RecyclerView.LayoutManager layoutManager;
    public ResultAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * The filter boxes: midtermBox admits categories 1 and 3, finalBox admits 2 and 4, otherBox
     * admits anything above 4, and practiceBox, when cleared, drops items whose exam name contains
     * a decoded marker.
     */
    public CheckBox midtermBox, finalBox, otherBox, practiceBox;
    /**
     * Replaced by a new list on every refresh and handed to a new adapter, so results never pile
     * up across reloads.
     */
    public List<ResultItem> questions;
    public AppRepository dataStore;
    /**
     * Chooses the loader in refreshQuestions and is copied into each ResultItem; initViews
     * overwrites it with the intent extra.
     */
    public String criteria ="";
    public AdView adView;
    public RealmManager realm;
    public ImageView optionsImage;

    private void loadAds() {
        adView = findViewById(R.id.adView);
        AdRequest request= new AdRequest.Builder().build();
        adView.loadAd(request);
    }

    /**
     * Compares criteria with two decoded keys, and any other value falls through to
     * loadUnsolvedQuestions. A toast reports an empty result, but the adapter is still replaced,
     * so an empty result also clears the list on screen.
     */
    public void refreshQuestions() {

        questions=new ArrayList<>();

        if (criteria.equals(StringKeys.decode(""))) loadRecentQuestions();
        else if (criteria.equals(ChatMessage.decode(""))) loadQuestionsByIndex();
        else loadUnsolvedQuestions();


        if (questions.size() ==0) {
            Toast.makeText(this, getString(R.string.kriterlere_uygun_soru), Toast.LENGTH_SHORT).show();
        }
        adapter=new ResultAdapter(this,questions);
        recyclerView.setAdapter(adapter);

    }

    public void initRealm() {
        realm = RealmManager.getInstance();
    }

    /**
     * Must run before any loader, because the loaders read the checkboxes, dataStore, realm and
     * recyclerView set here. When criteria selects the FavoriteRecord list, the options image is
     * made invisible.
     */
    public void initViews() {
        loadAds();
        criteria=getIntent().getStringExtra(ChatMessage.decode(""));
        dataStore =new AppRepository();
        midtermBox=findViewById(R.id.chkVize);
        finalBox=findViewById(R.id.chkFinal);
        otherBox=findViewById(R.id.chkDiger);
        practiceBox=findViewById(R.id.chkDenemeler);
        initRealm();
        recyclerView=findViewById(R.id.rv);

        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        optionsImage=findViewById(R.id.imgSecenekler);
        if (criteria.equals(StringKeys.decode(""))) optionsImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Only ever clears boxes: a flag stored as disabled unchecks its box, while an enabled flag
     * leaves the box in the state the layout gave it.
     */
    public void restoreCheckboxes() {

        FilterFlags uiVals= dataStore.getSettings();

        if (!uiVals.isMidtermEnabled()) midtermBox.setChecked(false);
        if (!uiVals.isFinalEnabled()) finalBox.setChecked(false);
        if (!uiVals.isOtherEnabled()) otherBox.setChecked(false);
        if (!uiVals.isPracticeEnabled()) practiceBox.setChecked(false);

    }

    /**
     * Finds questions in the same lesson that resemble the one whose id arrives in the intent
     * extras. The target's text, or its image value when the text equals a decoded marker, is
     * normalised and split into pieces. Each other question counts how many of those pieces it
     * contains, and that fraction decides whether it matches.
     */
    public void loadQuestionsByIndex() {

        int id = this.getIntent().getExtras().getInt(StringKeys.decode(""));

        Message2 targetQuestion =null;

        // A NullPointerException from the lookup is swallowed, which leaves targetQuestion null,
        // so the method adds nothing.
        try {
            targetQuestion = dataStore.getMessage(id);
        } catch (NullPointerException ignored) {

        }

        if (targetQuestion !=null) {

            String searchText;

            if (targetQuestion.getQuestionText().equals(ChatMessage.decode("")))
                searchText=targetQuestion.getImage();
            else
                searchText=targetQuestion.getQuestionText();

            // Removes three decoded substrings and substitutes three others, so the split and the
            // count below work on this normalised form; candidate texts are not normalised this
            // way.
            searchText=searchText
                    .replace(StringKeys.decode(""),"")
                    .replace(ChatMessage.decode(""),"")
                    .replace(StringKeys.decode(""),"")
                    .replace(ChatMessage.decode(""), StringKeys.decode(""))
                    .replace(ChatMessage.decode(""),StringKeys.decode(""))
                    .replace(ChatMessage.decode(""),StringKeys.decode(""));

            List<Message2> questionList=dataStore.getMessages(targetQuestion.getLessonId());

            for (Message2 testQuestion : questionList) {

                int matchCount =0;

                String testString=testQuestion.getQuestionText();

                if (testQuestion.getQuestionId()==targetQuestion.getQuestionId()) { // ayni soruya bakiyoruz bir de
                    continue; // burada duruyor simdi. yani tekrar aramaya gerek yok. zaten kendisine tam oranda benzeyecek
                } else if (testString.equals(getString(R.string.resim_var)))
                    testString=testQuestion.getImage();

                // A candidate whose text equals the resim_var string is compared by its image
                // value instead; when that value is null the candidate is skipped.
                if (testString==null)
                    continue;

                for (String s : searchText.split(ChatMessage.decode(""))) {
                    if (testString.contains(s))
                        matchCount++;
                }

                // Pieces are counted with repeats, so a piece that occurs twice in searchText can
                // add two to matchCount.
                float ratio =(float)matchCount/searchText.split(ChatMessage.decode("")).length;

                // Example: a split into 20 pieces with 14 found gives 0.7 and passes, while 13 of
                // 20 gives exactly 0.65 and fails, because the test is strictly greater than.
                if (ratio>0.65) {

                    Contact contact=dataStore.getContact(testQuestion.getExamId());

                    StringBuilder builder=new StringBuilder().insert(0, contact.getName())
                            .append(StringKeys.decode(""))
                            .append(dataStore.getStatusLabel(testQuestion.getCategory()))
                            .append(ChatMessage.decode(""))
                            .append(testQuestion.getQuestionNumber())
                            .append(StringKeys.decode(""));

                    // The two counts stored here are matchCount and the total number of pieces,
                    // where the other loaders store wrong and right answer counts.
                    ResultItem result=new ResultItem(
                            testQuestion.getQuestionId(),
                            testQuestion.getExamId(),
                            testQuestion.getLessonId(),
                            testQuestion.getCategory(),
                            matchCount,
                            searchText.split(ChatMessage.decode("")).length,
                            contact.getYear(),
                            builder.toString(),
                            criteria);

                    // The practice filter runs only after a match is found and its result built,
                    // so a skipped candidate still costs a contact lookup.
                    if (!practiceBox.isChecked() && contact.getName().contains(ChatMessage.decode("")))
                        continue;

                    // The three category ranges do not overlap, so each result is added at most
                    // once, and categories 0 and below are never added.
                    if (midtermBox.isChecked() && (testQuestion.getCategory()==1 || testQuestion.getCategory()==3))
                        questions.add(result);

                    if (finalBox.isChecked() && (testQuestion.getCategory()==2 || testQuestion.getCategory()==4))
                        questions.add(result);

                    if (otherBox.isChecked() && testQuestion.getCategory()>4)
                        questions.add(result);
                }

            }
        }
    }

    /**
     * Lists up to 500 FavoriteRecord entries, sorted ascending on a decoded field, and joins each
     * one with its AnswerRecord counts and its question and exam details.
     */
    public void loadRecentQuestions() {
        RealmQuery<FavoriteRecord> query= realm.where(FavoriteRecord.class);
        query.sort(ChatMessage.decode(""));
        query.limit(500);

        for (FavoriteRecord item: query.findAll()) {

            RealmQuery<AnswerRecord> query2 = realm.where(AnswerRecord.class);
            query2.equalTo(StringKeys.decode(""), item.getQuestionId());
            AnswerRecord answer =query2.findFirst();

            int trueAnswers=0;
            int falseAnswers=0;

            // With no AnswerRecord both counts stay 0. Otherwise wrong answers are the total minus
            // the correct ones, so 5 answers with 3 correct give 3 true and 2 false.
            if (answer!=null) {
                trueAnswers = answer.getCorrectCount();
                falseAnswers = answer.getAnswerCount() - trueAnswers;
            }

            Message2 sourceQuestion=dataStore.getMessage(item.getQuestionId());

            // When the question no longer exists, the entry's id is passed to deleteOrders and
            // nothing is listed for it.
            if (sourceQuestion!=null) {

                Contact contact=dataStore.getContact(sourceQuestion.getExamId());

                if (!practiceBox.isChecked() && contact.getName().contains(ChatMessage.decode("")))
                    continue;

                // The title joins the exam name, a decoded separator, the category label, a second
                // separator, the question number and a final decoded piece.
                StringBuilder builder=new StringBuilder().insert(0, contact.getName())
                        .append(StringKeys.decode(""))
                        .append(dataStore.getStatusLabel(sourceQuestion.getCategory()))
                        .append(ChatMessage.decode(""))
                        .append(sourceQuestion.getQuestionNumber())
                        .append(StringKeys.decode(""));

                // The wrong count is passed before the right count here and in
                // loadUnsolvedQuestions.
                ResultItem result=new ResultItem(
                        sourceQuestion.getQuestionId(),
                        sourceQuestion.getExamId(),
                        sourceQuestion.getLessonId(),
                        sourceQuestion.getCategory(),
                        falseAnswers,
                        trueAnswers,
                        contact.getYear(),
                        builder.toString(),
                        criteria);

                if (midtermBox.isChecked() && (sourceQuestion.getCategory()==1 || sourceQuestion.getCategory()==3))
                    questions.add(result);

                if (finalBox.isChecked() && (sourceQuestion.getCategory()==2 || sourceQuestion.getCategory()==4))
                    questions.add(result);

                if (otherBox.isChecked() && sourceQuestion.getCategory()>4)
                    questions.add(result);

            } else dataStore.deleteOrders(item.getQuestionId());

        }
    }

    /**
     * Does the same join as loadRecentQuestions, but is driven by AnswerRecord rows whose decoded
     * field equals false, sorted descending on a decoded field, with at most 500 rows.
     */
    public void loadUnsolvedQuestions() {

        RealmQuery<AnswerRecord> query = realm.where(AnswerRecord.class);
        query.equalTo(StringKeys.decode(""), false);
        query.sort(ChatMessage.decode(""),Sort.DESCENDING);
        query.limit(500);

        for (AnswerRecord item: query.findAll()) {

            // The counts come from the first AnswerRecord whose decoded field equals this row's
            // question id, looked up again instead of read from item.
            RealmQuery<AnswerRecord> query2 = realm.where(AnswerRecord.class);
            query2.equalTo(StringKeys.decode(""), item.getQuestionId());
            AnswerRecord answer =query2.findFirst();

            int trueAnswers=0;
            int falseAnswers=0;


            if (answer!=null) {
                trueAnswers = answer.getCorrectCount();
                falseAnswers = answer.getAnswerCount() - trueAnswers;
            }

            Message2 sourceQuestion=dataStore.getMessage(item.getQuestionId());

            // When the question no longer exists, its id goes to deleteTicketsByStatus and nothing
            // is listed for it.
            if (sourceQuestion!=null) {

                Contact contact=dataStore.getContact(sourceQuestion.getExamId());

                if (!practiceBox.isChecked() && contact.getName().contains(ChatMessage.decode("")))
                    continue;

                StringBuilder builder=new StringBuilder().insert(0, contact.getName())
                        .append(StringKeys.decode(""))
                        .append(dataStore.getStatusLabel(sourceQuestion.getCategory()))
                        .append(ChatMessage.decode(""))
                        .append(sourceQuestion.getQuestionNumber())
                        .append(StringKeys.decode(""));

                ResultItem result=new ResultItem(
                        sourceQuestion.getQuestionId(),
                        sourceQuestion.getExamId(),
                        sourceQuestion.getLessonId(),
                        sourceQuestion.getCategory(),
                        falseAnswers,
                        trueAnswers,
                        contact.getYear(),
                        builder.toString(),
                        criteria);

                if (midtermBox.isChecked() && (sourceQuestion.getCategory()==1 || sourceQuestion.getCategory()==3))
                    questions.add(result);

                if (finalBox.isChecked() && (sourceQuestion.getCategory()==2 || sourceQuestion.getCategory()==4))
                    questions.add(result);

                if (otherBox.isChecked() && sourceQuestion.getCategory()>4)
                    questions.add(result);

            } else dataStore.deleteTicketsByStatus(item.getQuestionId());

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sorulari_gor);
        initViews();
        restoreCheckboxes();
        refreshQuestions();
    }

    /**
     * Writes all four box states through the repository setters, whichever box was tapped, and
     * then reloads with the new filters.
     */
    public void tiklaChk(View view) {
        dataStore.setMidtermEnabled(midtermBox.isChecked());
        dataStore.setFinalEnabled(finalBox.isChecked());
        dataStore.setOtherEnabled(otherBox.isChecked());
        dataStore.setPracticeEnabled(practiceBox.isChecked());
        refreshQuestions();
    }

    /**
     * Shows the options layout in a dialog, whose reset row deletes data according to criteria,
     * reloads the list and closes the dialog.
     */
    public void tiklaOzellikler(View view) {

        View popup=getLayoutInflater().inflate(R.layout.sorulari_gor_options,null);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(popup);

        final AlertDialog dialog=alert.create();
        dialog.show();

        LinearLayout eraseButton=popup.findViewById(R.id.lytSifirla);
        eraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Criteria is compared with keys from two different decoders. If it matches
                // neither, nothing is deleted, but the list still reloads and the dialog closes.
                if (criteria.equals(ExtraKeys.decode("")))
                    dataStore.deleteClosedTickets();

                if (criteria.equals(ChatMessage.decode(""))) {
                    dataStore.deleteAllTickets();
                }

                refreshQuestions();
                dialog.cancel();

            }
        });

    }
}
