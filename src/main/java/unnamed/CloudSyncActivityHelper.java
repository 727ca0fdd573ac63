/*
 * Connects cloud database queries to local Realm storage and to the calling screen's progress UI.
 * Each load method stores the dialog and selection it will need, builds a query filtered on one id
 * or name, and posts it to the handler. The wrapper then calls back through the ResultListener
 * methods, which save rows in per-row transactions and close the dialog or open the next screen.
 * Exams are counted in totalCount and finished question loads in loadedCount, and the completion
 * step runs only when the two match. Any path that shows dialogs, toasts or activities needs the
 * context-taking constructor.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.agconnect.cloud.database.CloudDBZoneQuery;
import com.alreria.ataaof2.DersleriGor;
import com.alreria.ataaof2.R;
import com.alreria.ataaof2.cloudDB.CloudDBZoneWrapper;
import com.alreria.ataaof2.cloudDB.bolumler;
import com.alreria.ataaof2.cloudDB.dersler;
import com.alreria.ataaof2.cloudDB.ozetler;
import com.alreria.ataaof2.cloudDB.sinavlar;
import com.alreria.ataaof2.cloudDB.sorular;
import com.alreria.ataaof2.ozetleriGor;

import java.util.List;

/**
 * Cloud DB işlemlerini ele alır.
 * Yerel veritabanına kayıt, internetten çekme, verileri kontrol etme gibi işlemler bu sınıftadır.
 */
public class CloudSyncActivityHelper implements CloudDBZoneWrapper.ResultListener {

    /**
     * Lesson id of the current request; saveSummaries passes it to deleteContacts, and
     * startExamDownloads overwrites it for each lesson in turn.
     */
    public int selectedId;
    public Context context;

    /**
     * When true, the last finished question load finishes the activity in context and opens
     * DersleriGor instead of updating statusText; startExamDownloads sets it and nothing resets
     * it.
     */
    public boolean finishAfterLoad = false;

    //Soruları yüklenmiş sınav sayısı
    public int loadedCount = 0;
    //Soruları yüklenecek sınav sayısı
    public int totalCount = 0;
    /**
     * Set by each load entry point and cancelled by the callbacks; every callback except onError
     * uses it without a null check.
     */
    public ProgressDialog progressDialog;
    public TextView statusText;


    /**
     * Shared RealmManager instance; each save opens its own transaction on it, one per row.
     */
    public RealmManager realm = RealmManager.getInstance();
    public CloudDBZoneWrapper cloudDbWrapper;
    public DataSyncer sectionRepository;
    public AppRepository prefs;

    /**
     * Only used to queue runnables with post; no messages are sent, so handleMessage does nothing.
     */
    public static final class MainHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {

        }
    }

    /**
     * Created on the thread that builds this helper, so posted work runs later on that thread's
     * looper, which must exist when the helper is constructed.
     */
    public MainHandler handler = new MainHandler();


    @Override
    public void onExams(List<sinavlar> exams, int lessonId) {
        // A non-empty list is saved using the dialog stored by loadExams; an empty one shows a
        // notice whose two buttons both cancel that dialog.
        if(exams.size() > 0)
            saveExams(exams,lessonId, progressDialog);
        else new AlertDialog.Builder(context)
                .setTitle(R.string.sinav_yok)
                .setMessage(R.string.bu_derse_ait_sinav_bulunamadi)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.cancel();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.cancel();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    @Override
    public void onLessons(List<dersler> lessons) {
        sectionRepository.saveLessons(lessons);
    }

    @Override
    public void onSummaries(List<ozetler> list) {
        // Here the progress dialog is cancelled before the notice appears, and both buttons only
        // dismiss the notice.
        if(list.size()==0) {
            progressDialog.cancel();
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.bu_derse_ait_ozet_yok_baslik))
                    .setMessage(context.getString(R.string.ozet_yok_icerik))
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
        } else
            saveSummaries(list);
    }

    /**
     * Returns every saved lesson selection; startExamDownloads iterates over these.
     */
    public RealmResults<LessonRecord> loadSavedSelections() {
        return realm.where(LessonRecord.class).findAll();
    }

    /**
     * Reads the year from a fresh AppRepository on each call, so saveExams reads it once per exam.
     */
    public int getCurrentYear() {
        return new AppRepository().getSettings().getYear();
    }

    @Override
    public void onSections(List<bolumler> sections) {

    }

    @Override
    public void onSectionsBatch(List<bolumler> sections) {
        sectionRepository.saveChapters(sections);
    }

    @Override
    public void onQuestionsCache(List<sorular> questions) {

    }

    @Override
    public void onExamsBatch(List<sinavlar> exams) {

    }

    @Override
    public void onQuestionsBatch(List<sorular> questions) {
        saveQuestionsAndFinish(questions);
    }

    @Override
    public void onQuestions(List<sorular> questions) {
        saveQuestions(questions);
    }

    @Override
    public void onSummariesBatch(List<ozetler> summaries) {

    }

    @Override
    public void onLessonsBatch(List<dersler> lessons) {

    }

    /**
     * Without a progress dialog the error is dropped silently and no toast appears either.
     */
    @Override
    public void onError(String error) {
        if (progressDialog != null) {
            progressDialog.cancel();
            Toast.makeText(context, R.string.bir_hata_olustu, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Listener registration, object type registration and zone opening are posted rather than run
     * inline, so they sit in the queue ahead of any query posted later on the same handler.
     */
    public CloudSyncActivityHelper(Context context) {
        cloudDbWrapper = new CloudDBZoneWrapper();
        sectionRepository = new DataSyncer();
        prefs = new AppRepository();
        this.context = context;

        handler.post(() -> {
            cloudDbWrapper.setListener(CloudSyncActivityHelper.this);
            cloudDbWrapper.registerObjectType();
            cloudDbWrapper.openZone();
        });
    }

    /**
     * Leaves context null, so only callbacks that need no dialog, toast or intent, such as
     * onLessons and onSectionsBatch, work with an instance built this way.
     */
    public CloudSyncActivityHelper() {
        cloudDbWrapper = new CloudDBZoneWrapper();
        sectionRepository = new DataSyncer();
        prefs = new AppRepository();

        handler.post(() -> {
            cloudDbWrapper.setListener(CloudSyncActivityHelper.this);
            cloudDbWrapper.registerObjectType();
            cloudDbWrapper.openZone();
        });
    }


    /**
     * Each summary is inserted in its own transaction; after the last one the dialog closes and
     * ozetleriGor opens with the lesson id of that last summary.
     */
    public void saveSummaries(List<ozetler> list) {
        AppRepository preferences = new AppRepository();
        // Both preference changes run once per batch, before any row is inserted.
        preferences.setTheme(preferences.getLevel()-1);
        preferences.deleteContacts(selectedId);
        for(int i=0; i<=list.size()-1;i++) {
            final String title = list.get(i).getBaslik();
            final String subtitle = list.get(i).getDersadi();
            // Content is converted without a null check, unlike the question fields in
            // saveQuestions, so every summary must carry content.
            final String description = list.get(i).getIcerik().toString();
            final int idd = list.get(i).getDersid();
            final int unite = list.get(i).getUnite();

            realm.executeTransaction(new RealmManager.RealmTransaction() {
                @Override
                public void execute(RealmManager realm) {
                    Item summaries = realm.createObject(Item.class);
                    summaries.setLessonId(idd);
                    summaries.setTitle(title);
                    summaries.setLessonName(subtitle);
                    summaries.setContent(description);
                    summaries.setUnit(unite);
                }
            });
            // True only on the final index, e.g. i = 2 for a list of 3, so the screen opens once
            // per batch.
            if(i+1 == list.size()) {
                progressDialog.cancel();
                Intent myIntent = new Intent(context, ozetleriGor.class);
                myIntent.putExtra(AppRepository.unscrambleText(""), idd);
                context.startActivity(myIntent);
            }
        }
    }

    /**
     * textView may be null when finishAfterLoad is set, since saveQuestionsAndFinish then never
     * writes to statusText.
     */
    public void loadExams(final String lessonName, final int lessonId, ProgressDialog loading, TextView textView) {
        this.progressDialog = loading;
        this.statusText = textView;
        this.selectedId = lessonId;

        CloudDBZoneQuery<sinavlar> startQuery =
                CloudDBZoneQuery.where(sinavlar.class);

        // The filter uses the lesson name; the numeric lessonId goes to queryExams separately.
        startQuery.equalTo(AppRepository.unscrambleText(""), lessonName);
        handler.post(() -> {
            cloudDbWrapper.queryExams(startQuery, lessonId);
        });

    }

    /**
     * Stores new exams and queues a question load for each. An exam is kept only when its year is
     * not below getCurrentYear and prefs.countProfiles reports zero for its id; a skipped exam
     * undoes its totalCount increment.
     */
    public void saveExams(List<sinavlar> exams, int lessonId, ProgressDialog loading) {
        this.progressDialog = loading;
        loading.show();
             for(int i=0; i<=exams.size()-1;i++) {
                totalCount++;
                 final int id = exams.get(i).getId();
                 final int questionCount = exams.get(i).getKacsoru();
                 final int category = exams.get(i).getKategori();
                 final String title = exams.get(i).getSinavadi();
                 final String year = exams.get(i).getYil();
                 // The year string must have at least four characters, the first four being
                 // digits, or substring or parseInt throws.
                 int examYear = Integer.parseInt(year.substring(0, 4));
if(examYear >= getCurrentYear() && prefs.countProfiles(id) == 0) {
                 realm.executeTransaction(new RealmManager.RealmTransaction() {
                     @Override
                     public void execute(RealmManager realm) {
                         Contact exam = realm.createObject(Contact.class);
                         exam.setExamId(id);
                         exam.setQuestionCount(questionCount);
                         exam.setCategory(category);
                         exam.setName(title);
                         exam.setYear(year);
                         exam.setLessonId(lessonId);
                         exam.setVersion(StringKeys.decode(""));
                         // loadQuestions only posts the query, so the fetch starts after this
                         // transaction and the rest of the loop have finished.
                         loadQuestions(id);
                     }
                 });
    } else totalCount--;
            }
        // Covers the case where nothing is pending: if every exam was skipped and no loads came
        // before, both counters are 0 and the dialog closes now instead of waiting for a question
        // load.
        if (loadedCount == totalCount) {
            progressDialog.cancel();
            Toast.makeText(context, R.string.sorular_yuklendi, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Queries questions for one exam id through queryQuestions.
     */
    public void loadQuestions(final int idd2) {
        CloudDBZoneQuery<sorular> queryQuestions =
                CloudDBZoneQuery.where(sorular.class);

        queryQuestions.equalTo(AppRepository.unscrambleText(""), idd2);
        handler.post(() -> {
            cloudDbWrapper.queryQuestions(queryQuestions);
        });
    }

    /**
     * Same filter as loadQuestions, but sent through queryQuestionsOnly.
     */
    public void refreshQuestions(final int idd2) {
        CloudDBZoneQuery<sorular> queryQuestions =
                CloudDBZoneQuery.where(sorular.class);

        queryQuestions.equalTo(AppRepository.unscrambleText(""), idd2);
        handler.post(() -> {
            cloudDbWrapper.queryQuestionsOnly(queryQuestions);
        });
    }

    /**
     * Maps each cloud question to a Message2 row in its own transaction without touching the load
     * counters, which only saveQuestionsAndFinish advances.
     */
    public void saveQuestions(List<sorular> questions) {
                for(int i=0; i<=questions.size()-1;i++) {
                    // Null text fields are stored as empty strings, so every text column of
                    // Message2 receives a value.
                    final String aciklama = questions.get(i).getAciklama()!=null?questions.get(i).getAciklama().toString():"";
                    final String cevapa = questions.get(i).getCevapa()!=null?questions.get(i).getCevapa().toString():"";;
                    final String cevapb = questions.get(i).getCevapb()!=null?questions.get(i).getCevapb().toString():"";;
                    final String cevapc = questions.get(i).getCevapc()!=null?questions.get(i).getCevapc().toString():"";;
                    final String cevapd = questions.get(i).getCevapd()!=null?questions.get(i).getCevapd().toString():"";;
                    final String cevape = questions.get(i).getCevape()!=null?questions.get(i).getCevape().toString():"";;
                    final String dogrucevap = questions.get(i).getDogrucevap()!=null?questions.get(i).getDogrucevap():"";;
                    final String ek = questions.get(i).getEk()!=null?questions.get(i).getEk().toString():"";;
                    final int id = questions.get(i).getId();
                    final int kacincisoru = questions.get(i).getKacincisoru();
                    final String resim = questions.get(i).getResim()!=null?questions.get(i).getResim():"";;
                    final String soru = questions.get(i).getSoru()!=null?questions.get(i).getSoru().toString():"";;
                    final int sinavid = questions.get(i).getSinavid();
                    final int category = questions.get(i).getKategori();
                    // The lesson id is looked up from the exam id through DataSyncer before the
                    // transaction, once per question.
                    final int lessonId = sectionRepository.getLessonIdOfExam(sinavid);
                    realm.executeTransaction(new RealmManager.RealmTransaction() {
                        @Override
                        public void execute(RealmManager realm) {
                            Message2 question = realm.createObject(Message2.class);
                            question.setExplanation(aciklama);
                            question.setAnswerA(cevapa);
                            question.setAnswerB(cevapb);
                            question.setAnswerC(cevapc);
                            question.setAnswerD(cevapd);
                            question.setAnswerE(cevape);
                            question.setLessonId(lessonId);
                            question.setExamId(sinavid);
                            question.setCorrectAnswer(dogrucevap);
                            question.setExtra(ek);
                            question.setQuestionId(id);
                            question.setQuestionNumber(kacincisoru);
                            question.setImage(resim);
                            question.setQuestionText(soru);
                            question.setCategory(category);
                        }
                    });

                }
    }

    /**
     * Saves rows exactly as saveQuestions does, then counts one finished exam load per call
     * whatever the list size, so an empty list still advances loadedCount.
     */
    public void saveQuestionsAndFinish(List<sorular> questions) {
        for(int i=0; i<=questions.size()-1;i++) {
            final String aciklama = questions.get(i).getAciklama()!=null?questions.get(i).getAciklama().toString():"";
            final String cevapa = questions.get(i).getCevapa()!=null?questions.get(i).getCevapa().toString():"";;
            final String cevapb = questions.get(i).getCevapb()!=null?questions.get(i).getCevapb().toString():"";;
            final String cevapc = questions.get(i).getCevapc()!=null?questions.get(i).getCevapc().toString():"";;
            final String cevapd = questions.get(i).getCevapd()!=null?questions.get(i).getCevapd().toString():"";;
            final String cevape = questions.get(i).getCevape()!=null?questions.get(i).getCevape().toString():"";;
            final String dogrucevap = questions.get(i).getDogrucevap()!=null?questions.get(i).getDogrucevap():"";;
            final String ek = questions.get(i).getEk()!=null?questions.get(i).getEk().toString():"";;
            final int id = questions.get(i).getId();
            final int kacincisoru = questions.get(i).getKacincisoru();
            final String resim = questions.get(i).getResim()!=null?questions.get(i).getResim():"";;
            final String soru = questions.get(i).getSoru()!=null?questions.get(i).getSoru().toString():"";;
            final int sinavid = questions.get(i).getSinavid();
            final int category = questions.get(i).getKategori();
            final int lessonId = sectionRepository.getLessonIdOfExam(sinavid);
            realm.executeTransaction(new RealmManager.RealmTransaction() {
                @Override
                public void execute(RealmManager realm) {
                    Message2 question = realm.createObject(Message2.class);
                    question.setExplanation(aciklama);
                    question.setAnswerA(cevapa);
                    question.setAnswerB(cevapb);
                    question.setAnswerC(cevapc);
                    question.setAnswerD(cevapd);
                    question.setAnswerE(cevape);
                    question.setLessonId(lessonId);
                    question.setExamId(sinavid);
                    question.setCorrectAnswer(dogrucevap);
                    question.setExtra(ek);
                    question.setQuestionId(id);
                    question.setQuestionNumber(kacincisoru);
                    question.setImage(resim);
                    question.setQuestionText(soru);
                    question.setCategory(category);
                }
            });

        }
        loadedCount++;
        // Completion fires only on the call that makes the counters equal: with totalCount 3, the
        // third call shows the toast and closes the dialog.
        if(loadedCount == totalCount) {
            // Only the non-finishing path touches statusText, which is what lets
            // startExamDownloads pass null for it.
            if(!finishAfterLoad)
            statusText.setText(AppRepository.unscrambleText("") + totalCount + AppRepository.unscrambleText("") );
            Toast.makeText(context,R.string.sorular_yuklendi, Toast.LENGTH_SHORT).show();
            progressDialog.cancel();
            // context must be an Activity here or the cast throws; the new screen is started after
            // finish has been requested.
            if(finishAfterLoad) {
                ((Activity) context).finish();
                Intent myIntent = new Intent(context, DersleriGor.class);
                context.startActivity(myIntent);
            }
        }
    }

    public void refreshLessons() {
        handler.post(() -> {
            cloudDbWrapper.loadSections();
        });
    }

    public void loadLessons(final int idd1) {

        CloudDBZoneQuery<dersler> queryLessons =
                CloudDBZoneQuery.where(dersler.class);

        queryLessons.equalTo(AppRepository.unscrambleText(""), idd1);
        handler.post(() -> {
            cloudDbWrapper.queryLessons(queryLessons);
        });
    }

    /**
     * Reloads exams for every saved lesson selection, running deleteContactAndMessages for each
     * lesson before its exams are requested again.
     */
    public void startExamDownloads(ProgressDialog loading) {
        finishAfterLoad = true;
        progressDialog = loading;
        for (LessonRecord lesson : loadSavedSelections()) {
            selectedId = lesson.getLessonId();
            final String subtitle = lesson.getLessonName();
            // Deletion happens now while the query only runs later from the handler, so rows saved
            // by this request are not removed by this step.
            new AppRepository().deleteContactAndMessages(selectedId);
            // All lessons share one dialog and the counters keep accumulating, so the finish step
            // waits for every lesson's questions.
            loadExams(subtitle, selectedId, loading, null);
        }
    }

    /**
     * Stores the dialog and lesson id that onSummaries and saveSummaries rely on, then posts the
     * summaries query for that lesson.
     */
    public void loadSummaries(final int idd, ProgressDialog loading) {
        this.progressDialog = loading;
        this.selectedId = idd;
        CloudDBZoneQuery<ozetler> query =
                CloudDBZoneQuery.where(ozetler.class);

        query.equalTo(AppRepository.unscrambleText(""), idd);
        handler.post(() -> {
            cloudDbWrapper.querySummaries(query);
        });

    }


}
