/*
 * Shows the user's favorite lessons with per-lesson answer statistics, and lets the user reset
 * answers, clear favorites, read help, or download exam and question data again for every
 * favorite. Both onCreate and onStart run checkEmpty, initViews and setupAdapter in that order:
 * checkEmpty creates the repository `db` that the later two use. A refresh runs tiklaYenile, then
 * loadFavorites, then prepareFavorites. That path either reads each lesson from Firebase and
 * writes Contact and Message2 records through `realm`, or hands the work to
 * CloudSyncActivityHelper behind a progress dialog. The choice follows `isOnline`, which
 * setupAdapter sets.
 */
package com.alreria.ataaof2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppRepository;
import unnamed.BaseActivity;
import unnamed.CloudSyncActivityHelper;
import unnamed.ExamPost;
import unnamed.Contact;
import unnamed.ExtraKeys;
import unnamed.FavoritesAdapter;
import unnamed.LessonRecord;
import unnamed.Message2;
import unnamed.NetworkHelper;
import unnamed.QuestionData;
import unnamed.QuestionPost;
import unnamed.RealmResults;
import unnamed.RealmManager;
import unnamed.SummaryItem;

public class Favoriler extends BaseActivity {

    /**
     * Set only in setupAdapter from NetworkHelper.isConnected. When false, the refresh signs in
     * anonymously and downloads from Firebase. When true, it uses CloudSyncActivityHelper.
     */
    public boolean isOnline = false;

    public FirebaseDatabase database;
    public FirebaseAuth auth;

    public List<SummaryItem> items;
    public AppRepository db;

    public FavoritesAdapter adapter;

    /**
     * Holds the number of favorite notes, recomputed by prepareFavorites and again by
     * downloadAnswers.
     */
    public int total = 0;
    /**
     * Grows by each lesson's exam count as Firebase callbacks arrive. It is zeroed for every note
     * when its listener is registered, not when the callback runs.
     */
    public int expectedCount = 0;
    public int processedCount = 0;
    /**
     * Increases inside a callback whenever processedCount catches up with expectedCount after an
     * exam is handled.
     */
    public int completedCount = 0;

    public RealmManager realm;

    /**
     * Filled by checkEmpty. downloadAnswers uses its own local list of the same name instead.
     */
    public RealmResults<LessonRecord> favoriteItems;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    public AdView adView;

    public LinearLayout mainLayout;
    public LinearLayout secondLayout;

    public ProgressDialog progressDialog;

    /**
     * The anonymous sign-in finishes asynchronously, and prepareFavorites starts straight away
     * without waiting for its result.
     */
    private void loadFavorites() {
        if (!isOnline)
            signInAnonymously();

        prepareFavorites();
    }

    /**
     * Before counting, any favorite whose lesson has zero groups is passed to db.completeNote.
     * total is then taken from a fresh db.getNotes() call, so it reflects that pass.
     */
    private void prepareFavorites() {
        for (LessonRecord note : db.getNotes()) {
            int noteId = note.getLessonId();
            int groupCount = db.countGroups(noteId);
            if (groupCount == 0) db.completeNote(noteId);
        }
        total = db.getNotes().size();
        if (total == 0) {
            // The same string serves as both title and message. Returning here means no download
            // or sync starts when there are no favorites.
            showAlert(getString(R.string.favori_ders_yok), getString(R.string.favori_ders_yok));
            return;
        }

        if (!isOnline) {
            downloadAnswers();
        } else {
            CloudSyncActivityHelper helper = new CloudSyncActivityHelper(this);
            showProgress();
            helper.startExamDownloads(progressDialog);
        }
    }

    /**
     * The positive button's listener does nothing. The dialog closes through AlertDialog's default
     * dismiss-on-click.
     */
    private void showAlert(String title, String message) {
        new android.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface _d, int _id) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    private void initAds() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Static bridge, so the Firebase callback inside downloadAnswers can reach the instance method
     * through Favoriler.this.
     */
    public static void processQuestions(Favoriler activity, DataSnapshot snapshot, int lessonId, int examId, int category) {
        activity.saveQuestion(snapshot, lessonId, examId, category);
    }

    /**
     * Registers one single-value Firebase read per favorite lesson. The path puts the lesson id
     * between two decoded key segments. Each child of the returned node is read as an ExamPost,
     * and the listeners' callbacks update the shared counters in whatever order they fire.
     */
    private void downloadAnswers() {
        total = 0;
        completedCount = 0;
        final RealmResults<LessonRecord> favoriteItems = db.getNotes();
        total = favoriteItems.size();
        for (final LessonRecord note : favoriteItems) {
            expectedCount = 0;
            processedCount = 0;
            final int lessonId = note.getLessonId();
            database.getReference().child(ExtraKeys.decode("") + lessonId + QuestionData.decode("")).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // A missing node adds nothing to the counters, and no records are written for
                    // that lesson.
                    if (snapshot.exists()) {
                        expectedCount += (int) snapshot.getChildrenCount();

                        for (DataSnapshot postSnapshot : snapshot.getChildren()) {

                            final ExamPost exam = postSnapshot.getValue(ExamPost.class);
                            // db.getYear is the lowest exam year that gets saved. The first four
                            // characters of getYil are parsed as that exam's year. A shorter
                            // string or a non-numeric prefix throws while parsing.
                            int membershipType = db.getYear();
                            final int examId = exam.getSinavid();
                            final int qCount = exam.getKacsoru();
                            final String groupName = db.getGroupName(lessonId);
                            final int category = exam.getKategori();
                            final String year = exam.getYil();
                            int examYear = Integer.parseInt(year.substring(0, 4));
                            String newVersion = exam.getVersiyon();
                            // oldVersion is the version stored for this exam, read through
                            // getContactEmail only when stored messages exist. Otherwise it stays
                            // "". Mapping null to "" lets the equals check below run without a
                            // null check.
                            int messageCount = db.countMessages(examId);
                            String oldVersion = "";
                            if (messageCount != 0) {
                                oldVersion = db.getContactEmail(examId);
                                if (oldVersion == null) oldVersion = "";
                            }
                            processedCount += 1;
                            // Sürümü değişmiş ya da kaydı olmayan, yıl sınırını geçen sınavları kaydet
                            if ((!oldVersion.equals(newVersion) || messageCount == 0) && examYear >= membershipType) {
                                // Old data is deleted whenever the versions differ. That includes
                                // an exam with no stored messages, where oldVersion is "" and a
                                // non-empty new version still differs.
                                if (!oldVersion.equals(newVersion)) {
                                    db.deleteContactData(examId);
                                }

                                // The exam's Contact record is written in its own transaction
                                // first. saveQuestion then writes each question in separate
                                // transactions.
                                realm.executeTransaction(new RealmManager.RealmTransaction() {
                                    @Override
                                    public void execute(RealmManager realm) {
                                        Contact examRecord = realm.createObject(Contact.class);
                                        examRecord.setExamId(examId);
                                        examRecord.setQuestionCount(qCount);
                                        examRecord.setCategory(category);
                                        examRecord.setName(groupName);
                                        examRecord.setYear(year);
                                        examRecord.setLessonId(lessonId);
                                        examRecord.setVersion(exam.getVersiyon());
                                    }
                                });
                                Favoriler.processQuestions(Favoriler.this, postSnapshot, lessonId, examId, category);
                            }
                            // Checked once per exam, so completedCount can rise more than once for
                            // a single lesson when counts match midway.
                            if (expectedCount == processedCount) completedCount += 1;
                        }
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // A cancelled read only shows a toast. The counters and any records already
                    // written for other lessons stay as they are.
                    Toast.makeText(getApplicationContext(), getString(R.string.bir_hata_olustu), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Both outcomes reach handleUser: the signed-in user on success, null on failure. Failure also
     * closes the progress dialog.
     */
    private void signInAnonymously() {
        auth.signInAnonymously().addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    FirebaseUser user = auth.getCurrentUser();
                    handleUser(user);
                } else {
                    dismissProgress();
                    handleUser(null);
                }
            }
        });
    }

    private void handleUser(FirebaseUser user) {

    }

    /**
     * Reads the questions child of one exam snapshot, named by a decoded key. Each child becomes a
     * QuestionPost. Its fields are copied into final locals so the transaction's anonymous class
     * can capture them. Each question then becomes a new Message2 in its own transaction, tagged
     * with the lesson, exam and category passed in.
     */
    private void saveQuestion(DataSnapshot snapshot, final int lessonId, final int examId, final int category) {
        DataSnapshot messagesSnapshot = snapshot.child("" + QuestionData.decode("") + "");
        for (DataSnapshot messageSnapshot : messagesSnapshot.getChildren()) {
            QuestionPost message2 = messageSnapshot.getValue(QuestionPost.class);
            final int id = message2.getSoruid();
            final int qNo = message2.getKacincisoru();
            final String A = message2.getCevapa();
            final String B = message2.getCevapb();
            final String C = message2.getCevapc();
            final String D = message2.getCevapd();
            final String E = message2.getCevape();
            final String image = message2.getResim();
            final String soru = message2.getSoru();
            final String aciklama = message2.getAciklama();
            final String ekSey = message2.getEk();
            final String cevap = message2.getDogrucevap();
            realm.executeTransaction(new RealmManager.RealmTransaction() {
                @Override
                public void execute(RealmManager realm) {
                    Message2 msg = realm.createObject(Message2.class);
                    msg.setExplanation(aciklama);

                    msg.setAnswerA(A);
                    msg.setAnswerB(B);
                    msg.setAnswerC(C);
                    msg.setAnswerD(D);
                    msg.setAnswerE(E);

                    msg.setLessonId(lessonId);
                    msg.setExamId(examId);
                    msg.setCorrectAnswer(cevap);
                    msg.setExtra(ekSey);
                    msg.setQuestionId(id);
                    msg.setQuestionNumber(qNo);

                    msg.setImage(image);
                    msg.setQuestionText(soru);
                    msg.setCategory(category);
                }
            });
        }
    }

    /**
     * Refreshes isOnline, then rebuilds the whole summary list from scratch. The six repository
     * counts go to SummaryItem by position, so their order must match its constructor. A new
     * adapter replaces the old one, so reset and clear actions can call this to redraw.
     */
    public void setupAdapter() {
        NetworkHelper helper = new NetworkHelper(this);
        isOnline = helper.isConnected();

        items = new ArrayList<>();

        for (LessonRecord note : db.getNotes()) {
            final int lessonId = note.getLessonId();
            int answerCount = db.countUnread(lessonId);
            int errorCount = db.countMessagesFiltered(lessonId);
            int wrongAnswered = db.countTicketsFlaggedOther(lessonId);
            int correctFlagged = db.countTicketsFlaggedAnswered(lessonId);
            int allDeletable = db.countTicketsOther(lessonId);
            int allWithAnswers = db.countTicketsAnswered(lessonId);

            SummaryItem item = new SummaryItem(
                    answerCount,
                    errorCount,
                    wrongAnswered,
                    correctFlagged,
                    allDeletable,
                    allWithAnswers,
                    note.getLessonName(),
                    lessonId
            );
            items.add(item);
        }

        adapter = new FavoritesAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Any exception from cancel is swallowed, so callers in callbacks need not check the dialog's
     * state first.
     */
    public void dismissProgress() {
        try {
            progressDialog.cancel();
        } catch (Exception ignored) {

        }
    }

    /**
     * Creates the repository that initViews and setupAdapter depend on, so it must run first.
     * finish() only schedules closing, so the caller still goes on to initViews and setupAdapter
     * after the toast.
     */
    public void checkEmpty() {
        db = new AppRepository(getApplicationContext(), "", "");
        favoriteItems = db.getNotes();
        if (favoriteItems.size() < 1) {
            Toast.makeText(this, R.string.favori_ders_yok,
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Runs on both onCreate and onStart. The ad request, view lookups, Firebase handles, Realm
     * handle and a new ProgressDialog are therefore set up again on every start.
     */
    public void initViews() {
        initAds();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        recyclerView = findViewById(R.id.rv);
        db.isNightMode();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        database = FirebaseDatabase.getInstance();
        auth = FirebaseAuth.getInstance();
        progressDialog = new ProgressDialog(this);
        realm = RealmManager.getInstance();

        mainLayout = findViewById(R.id.lytAna);
        secondLayout = findViewById(R.id.lyt2);
    }

    /**
     * The dialog cannot be cancelled by the user. It goes away only through dismissProgress or
     * code that cancels it.
     */
    public void showProgress() {
        progressDialog.setTitle(R.string.veriler_yukleniyor);
        progressDialog.setMessage(getString(R.string.lutfen_bekleyin));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The service name passed to getSystemService comes from a decoded key. The result is true
     * only when an active network exists and reports itself connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(ExtraKeys.decode(""));
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favoriler);

        checkEmpty();
        initViews();
        setupAdapter();
    }

    /**
     * On first launch both onCreate and onStart run, so the setup sequence happens twice before
     * the screen appears.
     */
    @Override
    public void onStart() {
        super.onStart();
        checkEmpty();
        initViews();
        setupAdapter();
    }

    /**
     * Removes every ticket through a fresh AppRepository, then rebuilds the list so the per-lesson
     * counts drop to their new values.
     */
    public void tiklaCevapSil(View view) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sifirla))
                .setMessage(R.string.cevaplari_sifirla)
                .setPositiveButton(R.string.tamam, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface _d, int _id) {
                        AppRepository repository = new AppRepository();
                        repository.deleteAllTickets();
                        setupAdapter();
                    }
                })
                .setNegativeButton(R.string.iptal, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface _d, int _id) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * After deleteAllNotes the rebuilt list is empty, but the activity stays open rather than
     * finishing the way checkEmpty does.
     */
    public void tiklaFavoriTemizle(View view) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sifirla))
                .setMessage(R.string.favoriler_temizlenecek)
                .setPositiveButton(R.string.tamam, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface _d, int _id) {
                        db.deleteAllNotes();
                        setupAdapter();
                        Toast.makeText(getApplicationContext(), R.string.favoriler_temizlendi,
                                Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(R.string.iptal, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface _d, int _id) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    public void tiklaYardim(View view) {
        new android.app.AlertDialog.Builder(this)
                .setTitle(R.string.favoriler_buyuk)
                .setMessage(R.string.favoriler_yardim)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface _d, int _id) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * The network is checked when the user confirms, not when the dialog opens. Offline, the
     * progress dialog is closed and a toast asks for a connection.
     */
    public void tiklaYenile(View view) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.eminmisiniz)
                .setMessage(R.string.fav_indir)
                .setPositiveButton(R.string.indir, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface _d, int _id) {
                        if (isNetworkAvailable()) {
                            loadFavorites();
                        } else {
                            dismissProgress();
                            Toast.makeText(getApplicationContext(),
                                    R.string.internet_baglanti_gerekiyor,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton(R.string.iptal, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface _d, int _id) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

}
