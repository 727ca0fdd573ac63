/*
 * Copies lesson, exam, question and summary data from Firebase Realtime Database into a local
 * Realm store, and drives the progress dialogs, toasts and screens around each download. The
 * constructor starts anonymous sign-in and reads the path roots from LessonPreferences. Each
 * loader then joins those roots with ids and unscrambleText segments into a child path, reads it,
 * and writes one Realm object per child, each in its own transaction. The usual exam flow runs
 * checkExam or refreshExam, then checkExamVersion, which either shows the up-to-date dialog or
 * calls loadExamsAndQuestions. The counters and lastUpdated are instance state shared by these
 * callbacks, and a pass counts as finished when a counter reaches the snapshot's child count.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.alreria.ataaof2.DersleriGor;
import com.alreria.ataaof2.R;

import io.realm.RealmQuery;

public class ExamContentManager {

    /**
     * Used for string resources, dialogs, toasts and starting DersleriGor; signInAnonymously casts
     * it to Activity, so it must be an Activity instance.
     */
    public Context context;
    public RealmManager realm;
    public FirebaseDatabase databaseProvider;
    /**
     * Path roots are read once from LessonPreferences in the constructor and never changed
     * afterwards; every database path below starts from one of them.
     */
    public String lessonsPath;
    public String basePath;
    public String summaryPath;
    public String examsPath;
    public String questionsPath;
    public AppRepository repository;
    /**
     * Remote last-update value for the lesson most recently checked by checkExamVersion, or null
     * when that node is absent; showUpToDateDialog displays it and loadExamsAndQuestions stores
     * it.
     */
    public String lastUpdated;

    public FirebaseAuth firebaseAuth;
    public FirebaseUser currentUser;

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Reads the uid straight from FirebaseAuth, so it depends on a user being signed in at the
     * moment of the call.
     */
    public String getDeviceId() {
        return firebaseAuth.getCurrentUser().getUid();
    }

    /**
     * Counters for loadExamsAndQuestions: totalQuestions receives the number of exam children and
     * examsAdded counts every child visited, stored or skipped, so the two become equal on the
     * last child.
     */
    public int totalQuestions = 0;
    public int examsAdded = 0;
    /**
     * totalExams and examCount play the same role for loadLessonGroups and loadSummaries, and both
     * methods reset examCount before their read.
     */
    public int totalExams = 0;

    public int examCount = 0;

    public ExamContentManager(Context context) {
        this.context = context;

        realm = RealmManager.getDefaultInstance();
        databaseProvider = FirebaseDatabase.getInstance();


        // firebaseAuth must be assigned before signInAnonymously runs. Sign-in completes
        // asynchronously, so the onUserChanged call just after it sees whatever user FirebaseAuth
        // already holds, which may be null.
        firebaseAuth = FirebaseAuth.getInstance();
        signInAnonymously();
        onUserChanged(firebaseAuth.getCurrentUser());

        repository = new AppRepository();

        // The five paths are copied out here, so later changes in LessonPreferences do not reach
        // an existing manager.
        LessonPreferences preferences = new LessonPreferences();
        lessonsPath = preferences.getLessonsPath();
        basePath = preferences.getBasePath();
        examsPath = preferences.getExamsPath();
        questionsPath = preferences.getQuestionsPath();
        summaryPath = preferences.getSummaryPath();


    }

    /**
     * Returns the first Message2 whose field named by ListItem.unscrambleText equals questionId,
     * or null when Realm finds none; updateQuestion reads fields of the result without a null
     * check.
     */
    public Message2 findQuestionById(int questionId) {
        RealmQuery<Message2> query = realm.where(Message2.class);
        query.equalTo(ListItem.unscrambleText(""), questionId);
        return query.findFirst();
    }

    /**
     * Attaches a lasting child listener to lessonsPath. Firebase calls onChildAdded once for each
     * existing child and again for each child added later, and each call stores a new Category.
     * The listener is not removed in this class, so it keeps firing while the connection lives.
     */
    public void loadNewLessons() {

        databaseProvider.getReference().child(lessonsPath).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                // Maps the child onto DepartmentPost; getBolumadi becomes the Category name and
                // getBolumno its id.
                DepartmentPost postcourse = dataSnapshot.getValue(DepartmentPost.class);
                Log.i(LogText.unscrambleText(""), ListItem.unscrambleText(""));
                Log.i(LogText.unscrambleText(""), dataSnapshot.toString());
                Log.i(ListItem.unscrambleText(""), postcourse.getBolumadi());

                // Each child is written in a separate Realm transaction, so a failure on one child
                // does not roll back Categories already stored.
                realm.executeTransaction(new RealmManager.RealmTransaction() {
                    @Override
                    public void execute(RealmManager r) {
                        Category course = r.createObject(Category.class);
                        course.setName(postcourse.getBolumadi());
                        course.setId(postcourse.getBolumno());
                    }
                });
            }

            // Changed, moved and removed children and cancellation are not handled, so this
            // listener only ever adds Category rows.
            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }
        });
    }

    /**
     * Closes the progress dialog first, then shows the current lastUpdated between two string
     * resources; the OK button has an empty handler and only dismisses.
     */
    public void showUpToDateDialog(final ProgressDialog p) {

        p.cancel();
        String reason = context.getString(R.string.tarihinde_ekleme);
        String message = "" + context.getString(R.string.bu_derse_en_son) + lastUpdated + reason;
        new AlertDialog.Builder(context)
                .setTitle(R.string.dersiniz_guncel)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Delegates straight to checkExamVersion; refreshExam goes through this method too, so both
     * entry points behave the same.
     */
    public void checkExam(int lessonId, String examName, TextView textView, ProgressDialog progressDialog) {

        checkExamVersion(lessonId, examName, textView, progressDialog);

    }

    public void refreshExam(int lessonId, String examName, final TextView textView, final ProgressDialog progressDialog) {

        checkExam(lessonId, examName, textView, progressDialog);
    }

    public void checkExamVersion(final int lessonId, final String examName, final TextView textView,
                                 final ProgressDialog progressDialog) {

        // Single read of the lesson's last-update node, built from basePath, lessonId and two
        // unscrambleText segments.
        databaseProvider.getReference().child(new StringBuilder().insert(0,basePath).append(PathText.unscrambleText("")).append(lessonId).append(ListItem.unscrambleText("")).toString()).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // A missing node gives null, and null never passes the equality test below, so a
                // missing value always leads to a full reload.
                lastUpdated = dataSnapshot.exists() ? dataSnapshot.getValue().toString() : null;
                final String groupDescription = repository.getGroupDescription(lessonId);

                // Equal strings mean nothing new to download. For example remote "v5" against
                // local "v5" shows the up-to-date dialog, while remote "v6" against "v5", or a
                // null local description, calls loadExamsAndQuestions.
                if (lastUpdated != null && lastUpdated.equals(groupDescription)) {
                    showUpToDateDialog(progressDialog);
                } else {
                    loadExamsAndQuestions(lessonId, examName, textView, progressDialog);
                }



            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On a failed read the dialog closes and a generic error toast appears; no
                // download is attempted.
                progressDialog.cancel();
                Toast.makeText(context, R.string.bir_hata_olustu, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the course list under the lesson's path once, stores each child as a Group tagged with
     * lessonId, and after the last child closes the dialog and opens DersleriGor with examName as
     * an extra.
     */
    public void loadLessonGroups(final int lessonId, final ProgressDialog progressDialog, final String examName) {
        // Reset before the read so the completion check counts only this snapshot's children.
        examCount = 0;

        databaseProvider.getReference().child(new StringBuilder().insert(0,lessonsPath).append(ListItem.unscrambleText("")).append(lessonId).append(PathText.unscrambleText("")).append(basePath).append(ListItem.unscrambleText("")).toString()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {

                    // With 3 children examCount goes 1, 2, 3; only at 3 does the check at the end
                    // of the loop body fire, after the third Group is written, so DersleriGor
                    // starts once with every Group already stored.
                    totalExams = (int) dataSnapshot.getChildrenCount();

                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        examCount++;

                        // CoursePost supplies the course name, semester and course id copied into
                        // the Group.
                        final CoursePost post = snapshot.getValue(CoursePost.class);

                        final String courseName = post.getDersadi();
                        final int semester = post.getYariyil();
                        final int id = post.getDersid();

                        realm.executeTransaction(new RealmManager.RealmTransaction() {
                            @Override
                            public void execute(RealmManager r) {
                                Group group = r.createObject(Group.class);
                                group.setName(courseName);
                                group.setSemester(semester);
                                group.setId(id);
                                group.setDepartmentNo(lessonId);
                                // Label and sub-label come from unscrambleText calls that do not
                                // depend on the post.
                                group.setLabel(StringKeys2.unscrambleText(""));
                                group.setSubLabel(LabelText.unscrambleText(""));
                            }
                        });

                        if (totalExams == examCount) {
                            progressDialog.cancel();

                            Intent intent = new Intent(context, DersleriGor.class);
                            intent.putExtra(ScoreDefaults2.unscrambleText(""), examName);
                            intent.putExtra(StringKeys2.unscrambleText(""), ScoreDefaults2.unscrambleText(""));
                            context.startActivity(intent);

                        }
                    }

                } else {
                    // An absent node is handled like an error: the dialog closes, a toast shows
                    // and no screen opens.
                    progressDialog.cancel();
                    Toast.makeText(context, R.string.bir_hata_olustu, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                progressDialog.cancel();
                Toast.makeText(context, R.string.bir_hata_olustu, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Downloads the exam list for lessonId, decides for each exam whether to store it again with
     * its questions, and after the last exam shows the stored exam count in examTxtView. It writes
     * the lastUpdated field left by checkExamVersion, so it is meant to run after that call.
     */
    public void loadExamsAndQuestions(final int lessonId, final String examName, final TextView examTxtView, final ProgressDialog progressDialog) {

        repository.updateGroupTime(lessonId);

        // Reset so counts left over from an earlier call cannot end this pass early.
        totalQuestions = 0;
        examsAdded = 0;

        databaseProvider.getReference().child(new StringBuilder().insert(0,basePath).append(PathText.unscrambleText("")).append(lessonId).append(ListItem.unscrambleText("")).append(examsPath).toString()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {

                    // setGroupName stores the lastUpdated value under this lesson in the
                    // repository.
                    repository.updateGroupTime(lessonId);
                    repository.setGroupName(lessonId,lastUpdated);
                    // The number of exam children, compared at the end of each iteration with
                    // examsAdded.
                    totalQuestions = (int) dataSnapshot.getChildrenCount();

                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {

                        final ExamPost post = snapshot.getValue(ExamPost.class);

                        // Exams with a year below repository.getYear() are never stored by this
                        // loop.
                        final int minYear=repository.getYear();
                         final   int examId = post.getSinavid();
                        final int questionCount = post.getKacsoru();
                        final int level = post.getKategori();
                        final String year = post.getYil();

                        // Only the first four characters are parsed, so "2015A" gives 2015; a
                        // shorter or non-numeric start throws NumberFormatException and ends the
                        // callback.
                        final int examYear=Integer.parseInt(year.substring(0, 4));

                        final String examVersion = post.getVersiyon();

                        // storedVersion is the locally saved version, or the empty string when the
                        // exam has no stored questions or no saved version.
                        int messageCount = repository.countMessages(examId);
                        String storedVersion;
                        if (messageCount == 0) storedVersion = "";
                        else {
                            String savedVersion = repository.getContactEmail(examId);
                            if (savedVersion == null) storedVersion = "";
                            else storedVersion = savedVersion;
                        }

                        // Incremented before the skip checks so every exam child moves the
                        // counter, whether it is stored or not.
                        examsAdded++;
                        int profileCount = repository.countProfiles(examId);
                        // An exam is written when its version differs from the stored one or it
                        // has no questions stored, and only if examYear is at least minYear and
                        // countProfiles(examId) is 0. Example: minYear 2015, examYear 2017, stored
                        // "v1", remote "v2", no profiles gives delete then reload; stored "v2"
                        // with 12 questions gives nothing.
                        if (!storedVersion.equals(examVersion) || messageCount == 0) {
                            if (examYear >= minYear && profileCount==0) {

                                // Old data is deleted only on a version change; when versions
                                // match but no questions exist, new rows are added without a
                                // delete.
                                if (!storedVersion.equals(examVersion)) {

                                    repository.deleteContactData(examId);

                                }

                                final int finalExamId = examId;
                                // One Contact per exam holds its id, question count, level, name,
                                // year, lesson and version; the version is stored again on the
                                // next check.
                                realm.executeTransaction(new RealmManager.RealmTransaction() {
                                    @Override
                                    public void execute(RealmManager r) {
                                        Contact contact = r.createObject(Contact.class);
                                        contact.setExamId(finalExamId);
                                        contact.setQuestionCount(questionCount);
                                        contact.setCategory(level);
                                        contact.setName(examName);
                                        contact.setYear(year);
                                        contact.setLessonId(lessonId);
                                        contact.setVersion(post.getVersiyon());
                                    }
                                });

                                // Each child under questionsPath becomes one Message2 carrying
                                // this exam's lessonId, examId and level.
                                for (DataSnapshot snapshot1 : snapshot.child(questionsPath).getChildren()) {

                                    QuestionPost post1 = snapshot1.getValue(QuestionPost.class);

                                    int soruid = post1.getSoruid(),
                                            kacincisoru = post1.getKacincisoru();

                                    String cevapa = post1.getCevapa(),
                                            cevapb = post1.getCevapb(),
                                            cevapc = post1.getCevapc(),
                                            cevapd = post1.getCevapd(),
                                            cevape = post1.getCevape(),
                                            resim = post1.getResim(),
                                            soru = post1.getSoru(),
                                            aciklama = post1.getAciklama(),
                                            ek = post1.getEk(),
                                            dogrucevap = post1.getDogrucevap();

                                    // Copied into final locals so the anonymous transaction can
                                    // capture them.
                                    final int finalSoruid = soruid;
                                    final String finalCevapa = cevapa;
                                    final String finalCevapb = cevapb;
                                    final String finalCevapc = cevapc;
                                    final String finalCevapd = cevapd;
                                    final String finalCevape = cevape;
                                    final String finalAciklama = aciklama;
                                    final String finalDogrucevap = dogrucevap;
                                    final String finalAc = ek;
                                    final int finalK = kacincisoru;
                                    final String finalSoru = soru;
                                    final String finalResim = resim;
                                    final int finalExamId1 = examId;
                                    realm.executeTransaction(new RealmManager.RealmTransaction() {
                                        @Override
                                        public void execute(RealmManager r) {
                                            Message2 message = r.createObject(Message2.class);
                                            message.setExplanation(finalAciklama);
                                            message.setAnswerA(finalCevapa);
                                            message.setAnswerB(finalCevapb);
                                            message.setAnswerC(finalCevapc);
                                            message.setAnswerD(finalCevapd);
                                            message.setAnswerE(finalCevape);
                                            message.setLessonId(lessonId);
                                            message.setExamId(finalExamId1);
                                            message.setCorrectAnswer(finalDogrucevap);
                                            message.setExtra(finalAc);
                                            message.setQuestionId(finalSoruid);
                                            message.setQuestionNumber(finalK);
                                            message.setImage(finalResim);
                                            message.setQuestionText(finalSoru);
                                            message.setCategory(level);
                                        }
                                    });
                                }
                            }
                        }

                        // True on the last exam child. The text comes from a format string filled
                        // with the Contact count for the lesson and a resource label.
                        if (totalQuestions == examsAdded) {

                            int count =repository.countContacts(lessonId);
                            examTxtView.setText(String.format(PathText.unscrambleText(""), count, context.getString(R.string.sinav_par)));
                            Toast.makeText(context, R.string.sinavlar_yuklendi, Toast.LENGTH_SHORT).show();

                            // Any exception from cancelling the dialog is caught and ignored,
                            // after the text and toast have already been shown.
                            try {
                                progressDialog.cancel();
                            } catch (Exception ex) {
                            }

                        }

                    }
                } else {

                    // No exams node: the dialog closes and a notice opens whose two buttons only
                    // dismiss it; updateGroupTime has already run at the start of the method.
                    progressDialog.cancel();
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.sinav_yok)
                            .setMessage(R.string.bu_derse_ait_sinav_bulunamadi)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })

                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A failed read only closes the dialog and shows no message.
                progressDialog.cancel();

            }
        });

    }

    /**
     * Shows a non-cancelable progress dialog, then reads the summary list for itemId once. When
     * the node exists, the lesson's earlier rows are cleared, the level is lowered by one and
     * shown on the button, each child becomes an Item, and after the last one textView shows the
     * total.
     */
    public void loadSummaries(final int itemId, final String title, final ProgressDialog progressd, final TextView textView, final Button button) {
        progressd.setTitle(context.getString(R.string.veriler_yukleniyor));
        progressd.setMessage(context.getString(R.string.lutfen_bekleyin));
        progressd.setCancelable(false); // disable dismiss by tapping outside of the dialog
        progressd.show();

        examCount = 0;

        databaseProvider.getReference().child(new StringBuilder().insert(0,basePath).append(ListItem.unscrambleText("")).append(itemId).append(PathText.unscrambleText("")).append(summaryPath).toString()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {
                    // Clearing comes before the inserts, so the Items written below replace what
                    // was stored for itemId.
                    repository.deleteContacts(itemId);
                    int ct = repository.getLevel();

                    // Example: getLevel returns 5, so setTheme receives 4 and the button shows
                    // "4".
                    int n = ct - 1;

                    repository.setTheme(n);
                    button.setText("" + n);

                    // The child count, used both for the completion check and as the number shown
                    // in textView; it is not a Realm count.
                    totalExams = (int) dataSnapshot.getChildrenCount();

                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        examCount++;
                        final SummaryPost post = snapshot.getValue(SummaryPost.class);

                        final int unite = post.getUnite();
                        final String baslik = post.getBaslik(),
                                icerik = post.getIcerik();


                        realm.executeTransaction(new RealmManager.RealmTransaction() {
                            @Override
                            public void execute(RealmManager r) {
                                Item item = r.createObject(Item.class);
                                item.setLessonId(itemId);
                                item.setTitle(baslik);
                                item.setLessonName(title);
                                item.setContent(icerik);
                                item.setUnit(unite);

                            }
                        });

                        // On the last child, after its Item is written.
                        if (totalExams == examCount) {

                            textView.setText(String.format(AppRepository.unscrambleText(""), totalExams, context.getString(R.string.ozet)));
                            Toast.makeText(context, R.string.ozetler_yuklendi, Toast.LENGTH_SHORT).show();

                            try {
                                progressd.cancel();
                            } catch (Exception ex) {
                            }


                        }

                    }

                } else {
                    // An absent summary node closes the progress dialog and shows a notice with a
                    // dismiss-only button; nothing is deleted in this case.
                    progressd.cancel();
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.bu_derse_ait_ozet_yok_baslik)
                            .setMessage(R.string.ozet_yok_icerik)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })

                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();

                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                progressd.cancel();
                Toast.makeText(context, R.string.bir_hata_olustu, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called from the constructor with the current user and from signInAnonymously, with null when
     * sign-in fails.
     */
    private void onUserChanged(FirebaseUser user){

    }

    public void signInAnonymously() {

        // The listener is bound to the Activity, so its callback is dropped if that Activity stops
        // first.
        firebaseAuth.signInAnonymously().addOnCompleteListener((Activity) context, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {

                if (task.isSuccessful()) {
                    FirebaseUser user = firebaseAuth.getCurrentUser();
                    onUserChanged(user);
                } else {
                    onUserChanged(null);
                }

            }
        });
    }

    /**
     * Refreshes one locally stored question from the server. It finds the local row by id to learn
     * its lesson, exam and level, listens to that exam's questions, and when the child with the
     * same soruid arrives copies all its fields onto the stored row. The question must already
     * exist locally, because its fields are read at once.
     */
    public void updateQuestion(final int soruid) {

        Message2 message = findQuestionById(soruid);

        final int lessonid = message.getLessonId();
        final int examid = message.getExamId();
        final int kategori = message.getCategory();

        // Path built from basePath, the stored lesson id, examsPath, the stored exam id and
        // questionsPath, joined by unscrambleText segments.
        final DatabaseReference questionsRef = databaseProvider.getReference().child(new StringBuilder().insert(0,basePath).append(PathText.unscrambleText("")).append(lessonid).append(ListItem.unscrambleText("")).append(examsPath).append(PathText.unscrambleText("")).append(examid).append(ListItem.unscrambleText("")).append(questionsPath).append(PathText.unscrambleText("")).toString());
        questionsRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                // onChildAdded runs once for each existing child, so the matching question is
                // found among them; other children fall through the check below.
                QuestionPost post1 = dataSnapshot.getValue(QuestionPost.class);

                int soruid1 = post1.getSoruid(),
                        kacincisoru = post1.getKacincisoru();


                if (soruid1 == soruid) {
                    String cevapa = post1.getCevapa(),
                            cevapb = post1.getCevapb(),
                            cevapc = post1.getCevapc(),
                            cevapd = post1.getCevapd(),
                            cevape = post1.getCevape(),
                            resim = post1.getResim(),
                            soru = post1.getSoru(),
                            aciklama = post1.getAciklama(),
                            ek = post1.getEk(),
                            dogrucevap = post1.getDogrucevap();

                    RealmQuery<Message2> query = realm.where(Message2.class);
                    // The row to update is found by a second query on the field named by
                    // StringKeys2, not by reusing message.
                    query.equalTo(StringKeys2.unscrambleText(""), soruid);
                    final Message2 existingQuestion = query.findFirst();


                    final String finalAciklama = aciklama;
                    final String finalCevapa = cevapa;
                    final String finalCevapb = cevapb;
                    final String finalCevapc = cevapc;
                    final String finalCevapd = cevapd;
                    final String finalCevape = cevape;
                    final int finalLessonId = lessonid;
                    final int finalExamId = examid;
                    final String finalDogrucevap = dogrucevap;
                    final String finalAc = ek;
                    final int finalKategori=kategori;
                    final int finalSoruid=soruid1;
                    final int finalK=kacincisoru;
                    final String finalResim=resim;
                    final String finalSoru=soru;
                    realm.executeTransaction(new RealmManager.RealmTransaction() {
                        @Override
                        public void execute(RealmManager r) {
                            existingQuestion.setExplanation(finalAciklama);
                            existingQuestion.setAnswerA(finalCevapa);
                            existingQuestion.setAnswerB(finalCevapb);
                            existingQuestion.setAnswerC(finalCevapc);
                            existingQuestion.setAnswerD(finalCevapd);
                            existingQuestion.setAnswerE(finalCevape);
                            // Lesson, exam and level come from the local row, not from the server
                            // post; only the question's own fields are refreshed.
                            existingQuestion.setLessonId(finalLessonId);
                            existingQuestion.setExamId(finalExamId);
                            existingQuestion.setCorrectAnswer(finalDogrucevap);
                            existingQuestion.setExtra(finalAc);
                            existingQuestion.setQuestionId(finalSoruid);
                            existingQuestion.setQuestionNumber(finalK);
                            existingQuestion.setImage(finalResim);
                            existingQuestion.setQuestionText(finalSoru);
                            existingQuestion.setCategory(finalKategori);

                        }
                    });
                    // Detaching after the match stops further callbacks; if no child matches, the
                    // listener stays attached and checks later additions.
                    questionsRef.removeEventListener(this);
                }
            }

            // Only additions are handled; the other callbacks leave the local row unchanged.
            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }
        });

    }


}
