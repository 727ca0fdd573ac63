/*
 * Runs the main screen: a three-column grid of chapters, a button that shows the chosen chapter
 * name, and, at start-up, possibly one earlier missed question in a dialog. onCreate calls
 * initViews and then openRealm, and stops if no Realm instance was obtained. After that it wires
 * the button, loads chapters, reads settings, attaches the adapter and shows the missed-question
 * dialog, in that order. The Realm handle is shared by updateChapterButton, loadSettings and
 * showRandomWrongQuestion, and onDestroy closes it. Chapter content arrives through
 * CloudSyncActivityHelper when useRemote is set, or through ExamContentManager when the local
 * category table is empty and a network is up.
 */
package com.alreria.ataaof2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.squareup.picasso.Picasso;

import io.realm.RealmQuery;
import io.realm.exceptions.RealmFileException;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AnswerRecord;
import unnamed.AppRepository;
import unnamed.Chapter;
import unnamed.ChapterAdapter;
import unnamed.ChapterRepository;
import unnamed.CloudSyncActivityHelper;
import unnamed.ExamContentManager;
import unnamed.ExtraKeys;
import unnamed.ExtraKeysAlt;
import unnamed.FilterFlags;
import unnamed.Message2;
import unnamed.TextDecoder;
import unnamed.User;
import unnamed.RealmResults;
import unnamed.RealmManager;
import unnamed.StorageManager;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    public ChapterAdapter chapterAdapter;
    public Button chapterButton;
    public ProgressDialog progressDialog;

    /**
     * Filled by ChapterRepository.loadChapters in initViews and handed to ChapterAdapter near the
     * end of onCreate.
     */
    public List<Chapter> chapters;
    /**
     * Counts every tap on chapterButton and is never reset, so the dialog on the third tap in the
     * local, no-chapters case appears only once.
     */
    public int clickCount = 0;
    /**
     * Copied from the stored FilterFlags row in loadSettings. On the first run loadSettings only
     * creates that row, so this stays false and no missed question is shown on that launch.
     */
    public boolean wrongEnabled;
    public int wrongThreshold;
    /**
     * Decides between cloud sync (syncHelper) and the local download path in downloadChapters.
     */
    public boolean useRemote;

    /**
     * Stays null when openRealm fails, which is why onCreate, onRestart and onDestroy check it
     * before use.
     */
    public RealmManager realm;
    public AppRepository dataStore;
    /**
     * Created only when useRemote is true; syncChapters dereferences it and is only reached on
     * that path.
     */
    public CloudSyncActivityHelper syncHelper;

    public StorageManager storage;

    /**
     * Acts only when no categories are stored. With a network it clears the category table and
     * starts ExamContentManager.loadNewLessons; without one it shows the connection-problem alert.
     */
    private void downloadChapters() {
        int lessonCount = dataStore.countCategories();

        if (lessonCount == 0) {
            ExtraKeysAlt.init(getApplicationContext());

            if (isNetworkAvailable()) {
                dataStore.deleteAllCategories();
                new ExamContentManager(this).loadNewLessons();
            } else {
                String title = getString(R.string.baglanti_sorunu);
                String message = getString(R.string.saglikli_baglanti_hata);
                showAlert(title, message);
            }
        }
    }

    /**
     * Static bridge to the private showAlert, called from the chapter button listener with
     * MainActivity.this.
     */
    public static void showMessage(MainActivity ref, String title, String message) {
        ref.showAlert(title, message);
    }

    private void showAlert(String title, String message) {
        // Dismisses any progress dialog before the alert appears; a null progressDialog is
        // tolerated by catching the NullPointerException.
        try {
            progressDialog.cancel();
        } catch (NullPointerException e) {
//            nothing to cancel
        }

        // The single positive button has an empty listener, so tapping it only closes the alert.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Picks uniformly at random one AnswerRecord whose decoded-name field is at least
     * wrongThreshold and shows its question, correct answer and miss count in a dialog. With 5
     * matches, nextInt(5) yields an index from 0 to 4. It does nothing when wrongEnabled is false,
     * nothing matches, or getMessage returns null.
     */
    private void showRandomWrongQuestion() {
        if (wrongEnabled) {
            RealmQuery<AnswerRecord> query = realm.where(AnswerRecord.class);
            query.greaterThanOrEqualTo(TextDecoder.decode(""), wrongThreshold);
            RealmResults<AnswerRecord> records = query.findAll();

            if (records.size() > 0) {
                int random = new Random().nextInt(records.size());
                // The same index is reused below to read the miss count, so the text and the count
                // come from one record.
                int questionId = records.get(random).getQuestionId();

                Message2 message = dataStore.getMessage(questionId);
                if (message != null) {
                    String correct = message.getCorrectAnswer();

                    String correctComment = "";

                    // The stored correct answer is compared in turn against five decoded keys,
                    // picking answer A to E; the first match wins and the later branches are
                    // skipped.
                    if (correct.equals(AppRepository.unscrambleText("" + ""))) {
                        correctComment = message.getAnswerA();
                    } else if (correct.equals(TextDecoder.decode("" + ""))) {
                        correctComment = message.getAnswerB();
                    } else if (correct.equals(AppRepository.unscrambleText("" + ""))) {
                        correctComment = message.getAnswerC();
                    } else if (correct.equals(TextDecoder.decode("" + ""))) {
                        correctComment = message.getAnswerD();
                    } else if (correct.equals(AppRepository.unscrambleText("" + ""))) {
                        correctComment = message.getAnswerE();
                    }

                    // When no key matched, or the chosen answer text is null or equals the decoded
                    // string, the raw correct-answer value plus the sikki text is shown instead.
                    if (correctComment == null || correctComment.equals(TextDecoder.decode(""))) {
                        correctComment = message.getCorrectAnswer() + getString(R.string.sikki);
                    }

                    LayoutInflater inflater = getLayoutInflater();
                    @SuppressLint("InflateParams") View dialoglayout = inflater.inflate(R.layout.yanlislarimdanact, null);
                    final Button btnTamam = dialoglayout.findViewById(R.id.btnTamam);
                    final CheckBox chkYardimlar = dialoglayout.findViewById(R.id.checkBox);
                    final TextView tvSinavAdi = dialoglayout.findViewById(R.id.txtSinavAdi);
                    final TextView tvSoru = dialoglayout.findViewById(R.id.txtSoru);
                    final ImageView ivSoru = dialoglayout.findViewById(R.id.rsmsoru);
                    TextView tvDogruCevap = dialoglayout.findViewById(R.id.txtDogruCevap);

                    // HTML for the answer area: the answer label, the colored correct answer, then
                    // the sentence giving how many times this question was answered wrong.
                    String html = getString(R.string.cevap) +
                            getString(R.string.yesil_font) +
                            AppRepository.unscrambleText("" + "") +
                            correctComment +
                            getString(R.string.br_gri_font) +
                            getString(R.string.bu_soruyu_once) +
                            TextDecoder.decode("" + "") +
                            records.get(random).getWrongCount() +
                            AppRepository.unscrambleText("" + "") +
                            getString(R.string.yanlis_yap);
                    tvDogruCevap.setText(Html.fromHtml(html), TextView.BufferType.SPANNABLE);
                    // Default question text; it is overwritten below when the question is an image
                    // question.
                    tvSoru.setText(Html.fromHtml(dataStore.buildMessage(message.getQuestionText(), "" + message.getQuestionNumber())), TextView.BufferType.SPANNABLE);
                    // A question text equal to the resim_var string marks an image question. A
                    // placeholder drawable is shown first, then the image's download URL is
                    // requested from storage, using a path built from the storage string, the
                    // image name and the png extension. Picasso loads it on success; a toast
                    // reports failure.
                    if (message.getQuestionText().equals(getString(R.string.resim_var))) {
                        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        ivSoru.setLayoutParams(parms);

                        ivSoru.setVisibility(View.VISIBLE);
                        ivSoru.setImageResource(R.drawable.resimli_soru);

                        storage = StorageManager.getInstance();
                        storage.getReference().child(
                                getString(R.string.storage) + TextDecoder.decode("")
                                        + message.getImage() + getString(R.string.png_uzanti))
                                .getDownloadUrl()
                                .addOnSuccessListener(new OnSuccessListener<Uri>() {
                                    @Override
                                    public void onSuccess(Uri uri) {
                                        Picasso.with(getApplicationContext()).load(uri).into(ivSoru);// <- download the online image link to this component
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                // Handle any errors
                                Toast.makeText(getApplicationContext(), getString(R.string.hata), Toast.LENGTH_LONG).show();
                            }
                        });

                        // For image questions the text shows the question number and the separate
                        // image-question text; nullToEmpty keeps a null from being rendered.
                        html = AppRepository.unscrambleText("" + "")
                                + message.getQuestionNumber()
                                + TextDecoder.decode("") + dataStore.nullToEmpty(message.getImageQuestionText()) + AppRepository.unscrambleText("");
                        tvSoru.setText(Html.fromHtml(html), TextView.BufferType.SPANNABLE);
                    } else {
                        // Non-image questions hide the image view and shrink it to 1 by 1 pixel so
                        // it takes almost no space in the layout.
                        ivSoru.setVisibility(View.INVISIBLE);
                        ivSoru.setImageResource(R.drawable.bos);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        params.height = 1;
                        params.width = 1;
                        ivSoru.setLayoutParams(params);
                    }


                    // The header shows what dataStore.getContactPhone returns for this question's
                    // exam id.
                    tvSinavAdi.setText(dataStore.getContactPhone(message.getExamId()));


                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setView(dialoglayout);
                    final AlertDialog dialog = builder.create();
                    dialog.setCancelable(true);
                    dialog.show();

                    // Each tap shows an explanatory toast. A checked box stores false through
                    // setWrongEnabled and an unchecked box stores true. The wrongEnabled field of
                    // this activity is not changed here; it is read again only in loadSettings.
                    chkYardimlar.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getString(R.string.bu_ozelligi),
                                    Toast.LENGTH_LONG
                            ).show();

                            if (chkYardimlar.isChecked()) {
                                dataStore.setWrongEnabled(false);
                            } else {
                                dataStore.setWrongEnabled(true);
                            }
                        }
                    });

                    btnTamam.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                }
            }
        }
    }

    /**
     * Three cases. If chapters and a user both exist, a confirm dialog comes before BolumSec
     * opens. If there are chapters but no user, BolumSec opens directly. If there are no chapters,
     * a toast says the list is downloading. A negative hasUser with chapters present matches no
     * branch.
     */
    private void promptChapterSelection() {
        int lessonCount = dataStore.countCategories();

        if (lessonCount > 0 && dataStore.hasUser() > 0) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.bolum_degis_baslik))
                    .setMessage(R.string.bolum_degis_mesaj)
                    .setPositiveButton(R.string.evet_buyuk, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getApplicationContext(), BolumSec.class);
                            MainActivity.this.startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.hayir_buyuk, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } else if (lessonCount > 0 && dataStore.hasUser() == 0) {
            startActivity(new Intent(getApplicationContext(), BolumSec.class));
        } else if (lessonCount == 0) {
            Toast.makeText(getApplicationContext(),
                    R.string.bolum_listesi_indiriliyor, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Static bridge so listeners can reach the private promptChapterSelection.
     */
    public static void checkChapterSelection(MainActivity ref) {
        ref.promptChapterSelection();
    }

    /**
     * Shows the bolum_secin text unless User rows exist; with several rows the loop leaves the
     * last row's name on the button.
     */
    private void updateChapterButton() {
        String name = getString(R.string.bolum_secin);

        RealmResults<User> u = realm.where(User.class).findAll();
        if (u.size() > 0) {
            for (User item : u) {
                name = item.getName();
            }
        }
        chapterButton.setText(name);
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // Refreshes the label when the user comes back from another activity, such as BolumSec;
        // skipped if Realm never opened.
        if (realm != null) updateChapterButton();
    }

    public boolean isNetworkAvailable() {
        // The service name comes from unscrambleText. The method returns true only when an active
        // network exists and reports itself connected.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(AppRepository.unscrambleText("" + ""));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * On the first run it writes one default FilterFlags row in a transaction: grade 1, wrong
     * threshold 3, year 2013, page 1, shuffle on, the other flags off. The activity fields keep
     * their defaults until a later run copies wrongEnabled and wrongThreshold from the first row.
     */
    public void loadSettings() {
        RealmQuery<FilterFlags> query = realm.where(FilterFlags.class);
        RealmResults<FilterFlags> rows = query.findAll();
        if (rows.size() == 0) {
            realm.executeTransaction(new RealmManager.RealmTransaction() {
                @Override
                public void execute(RealmManager realm) {
                    FilterFlags filterFlags = realm.createObject(FilterFlags.class);
                    filterFlags.setGrade(1);
                    filterFlags.setSection(0);
                    filterFlags.setAnswered(false);
                    filterFlags.setMarked(false);
                    filterFlags.setFlagged(false);
                    filterFlags.setSortKey(ChapterRepository.decode(""));
                    filterFlags.setOffset(0);
                    filterFlags.setShuffle(true);
                    filterFlags.setWrongThreshold(3);
                    filterFlags.setYear(2013);
                    filterFlags.setPage(1);
                }
            });
        } else {
            FilterFlags record = realm.where(FilterFlags.class).findFirst();
            wrongEnabled = record.isWrongEnabled();
            wrongThreshold = record.getWrongThreshold();
        }
    }

    /**
     * Refreshes lessons through the sync helper, then applies the same chapter-selection rules as
     * a tap would.
     */
    public void syncChapters() {
        syncHelper.refreshLessons();
        promptChapterSelection();
    }

    /**
     * Must run after setContentView, because it looks up views, and before onCreate uses
     * dataStore, chapters or useRemote.
     */
    public void initViews() {
        recyclerView = findViewById(R.id.rv);
        chapters = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // This three-column grid replaces the linear manager set just above and is the one that
        // takes effect.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ChapterRepository repo = new ChapterRepository(this);
        chapters = repo.loadChapters();
        chapterButton = findViewById(R.id.btnBolumAdi);
        progressDialog = new ProgressDialog(getApplicationContext());
        dataStore = new AppRepository();
        useRemote = ExtraKeys.isRemoteEnabled(this);
    }

    /**
     * Any failure leaves realm null and shows the kayit_dosya_hata alert; the caller decides
     * whether to continue.
     */
    public void openRealm() {
        try {
            realm = RealmManager.getDefaultInstance();
        } catch (RealmFileException e) {
            showAlert(getString(R.string.hata), getString(R.string.kayit_dosya_hata));
        } catch (RuntimeException err) {
            showAlert(getString(R.string.hata), getString(R.string.kayit_dosya_hata));
        } catch (Exception ez) {
            showAlert(getString(R.string.hata), getString(R.string.kayit_dosya_hata));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initViews();
        openRealm();
        // Without Realm the rest of setup is skipped, so the button has no listener and the grid
        // has no adapter.
        if (realm == null) return;

        if (useRemote) {
            syncHelper = new CloudSyncActivityHelper();
        }

        // With chapters stored, a tap runs the selection prompt. With none, the remote path syncs;
        // the local path shows a toast on every tap except the third, which shows a dialog. For
        // example, taps 1 and 2 give toasts, tap 3 the dialog, and tap 4 a toast again.
        chapterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                int lessonCount = dataStore.countCategories();

                if (lessonCount > 0) {
                    MainActivity.checkChapterSelection(MainActivity.this);
                } else {
                    if (useRemote) {
                        syncChapters();
                    }

                    if (!useRemote) {
                        if (clickCount == 3) {
                            String title = getString(R.string.bolum_listesi_ind);
                            String message = getString(R.string.bolum_list_mesaj);
                            MainActivity.showMessage(MainActivity.this, title, message);
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.bolum_listesi_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // The label is set before any download, so it shows the stored user name or the default
        // prompt. downloadChapters runs only in local mode.
        updateChapterButton();
        if (!useRemote) {
            downloadChapters();
        }

        // Must come before showRandomWrongQuestion, which depends on the wrongEnabled and
        // wrongThreshold values this fills in.
        loadSettings();

        chapterAdapter = new ChapterAdapter(MainActivity.this, chapters);

        recyclerView.setAdapter(chapterAdapter);
        showRandomWrongQuestion();
    }

    @Override
    public void onDestroy() {
        if (realm != null) realm.close();
        super.onDestroy();
    }

    public void tiklaAyarlar(View v) {
        startActivity(new Intent(getApplicationContext(), Ayarlar.class));
    }
}
