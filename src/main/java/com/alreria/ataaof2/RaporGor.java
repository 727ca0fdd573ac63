/*
 * Shows a report for one lesson: question, correct, wrong and empty counts and a score for two
 * parts and their combined total, plus a list of per-exam rows. onCreate calls initViews, which
 * opens Realm, binds the views and reads the lesson id from the intent, then calls loadReport.
 * Both reset buttons delete data and call loadReport again to refresh the screen. The Realm handle
 * opened in initViews is shared by every method and closed in onDestroy.
 */
package com.alreria.ataaof2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppRepository;
import unnamed.Contact;
import unnamed.ExtraKeysAlt;
import unnamed.Group;
import unnamed.ListItem;
import unnamed.ReportAdapter;
import unnamed.ReportItem;
import unnamed.Tag;
import unnamed.RealmManager;
import unnamed.RealmResults;
import android.support.v7.app.AppCompatActivity;

public class RaporGor extends AppCompatActivity {

    /**
     * Read from the launching intent's extras in initViews and used as the filter for every query
     * and count.
     */
    public int lessonId;
    /**
     * Tag rows for this lesson, kept so tiklaTemizle deletes exactly the rows the report was built
     * from.
     */
    public RealmResults<Tag> answers;

    public RecyclerView recyclerView;
    public ReportAdapter adapter;
    public RealmManager realm;
    public AppRepository dataStore;

    public List<ReportItem> items;
    /**
     * Each metric has a First, Second and Total view, matching the two parts and their combination
     * computed in loadReport.
     */
    public TextView lessonName,
            questionFirst,
            questionSecond,
            questionTotal,
            wrongFirst,
            wrongSecond,
            wrongTotal,
            correctFirst,
            correctSecond,
            correctTotal,
            scoreFirst,
            scoreSecond,
            scoreTotal,
            emptyFirst,
            emptySecond,
            emptyTotal;
    public RecyclerView.LayoutManager layoutManager;

    /**
     * Rebuilds the list and every figure from scratch on each call, so it can safely be run again
     * after deletions.
     */
    private void loadReport() {
        items = new ArrayList<>();
        RealmQuery<Tag> resultQuery = realm.where(Tag.class);
        resultQuery.equalTo(ExtraKeysAlt.decode(""), lessonId);
        answers = resultQuery.findAll();

        int numberOfUnrepliedQuestionsFirst, numberOfRepliedQuestionsFirst, questionCountFirst, wrongCountFirst, rightCountFirst;
        int numberOfUnrepliedQuestionsSecond, numberOfRepliedQuestionsSecond, questionCountSecond, wrongCountSecond, rightCountSecond;
        int questionCountTotal, wrongCountTotal, rightCountTotal, emptyCountTotal;
        double rightCountFirstDouble, wrongCountFirstDouble, rightCountSecondDouble, wrongCountSecondDouble;
        double scoreFirst, scoreSecond, scoreTotal;
        String strFirst, strSecond, strTotal;

        RealmQuery<Group> lessonQuery = realm.where(Group.class);
        lessonQuery.equalTo(ListItem.decode(""), lessonId);
        // The lesson name is set only when a matching Group row exists; otherwise the earlier text
        // stays.
        Group record = lessonQuery.findFirst();
        if (record != null) {
            lessonName.setText(record.getName());
        }

        // First-part figures come from the Other and Unread counters, second-part figures from the
        // Answered and Filtered ones.
        rightCountFirst = dataStore.countTicketsFlaggedOther(lessonId);
        wrongCountFirst = dataStore.countTicketsOther(lessonId);
        questionCountFirst = dataStore.countUnread(lessonId);

        rightCountSecond = dataStore.countTicketsFlaggedAnswered(lessonId);
        wrongCountSecond = dataStore.countTicketsAnswered(lessonId);
        questionCountSecond = dataStore.countMessagesFiltered(lessonId);

        questionCountTotal = questionCountFirst + questionCountSecond;

        numberOfRepliedQuestionsFirst = rightCountFirst + wrongCountFirst;
        // Empty equals questions minus answered (right plus wrong); 20 questions with 12 answered
        // gives 8 empty.
        numberOfUnrepliedQuestionsFirst = questionCountFirst - numberOfRepliedQuestionsFirst;

        numberOfRepliedQuestionsSecond = rightCountSecond + wrongCountSecond;
        numberOfUnrepliedQuestionsSecond = questionCountSecond - numberOfRepliedQuestionsSecond;

        emptyCountTotal = numberOfUnrepliedQuestionsFirst + numberOfUnrepliedQuestionsSecond;
        wrongCountTotal = wrongCountFirst + wrongCountSecond;
        rightCountTotal = rightCountFirst + rightCountSecond;

        wrongCountFirstDouble = (double) wrongCountFirst;
        rightCountFirstDouble = (double) rightCountFirst;
        // Guards against division by zero, so a part with no answered questions scores 0.
        double coeff = (numberOfRepliedQuestionsFirst != 0) ? (100.0 / (double) numberOfRepliedQuestionsFirst) : 0.0;
        // Each wrong answer cancels a quarter of a right one, scaled by answered questions, not
        // total. For example, 8 right and 4 wrong give 12 answered and (8 − 1) × 100 / 12 ≈ 58.33.
        scoreFirst = (rightCountFirstDouble - (wrongCountFirstDouble / 4.0)) * coeff;

        wrongCountSecondDouble = (double) wrongCountSecond;
        rightCountSecondDouble = (double) rightCountSecond;
        double coeff1 = (numberOfRepliedQuestionsSecond != 0) ? (100.0 / (double) numberOfRepliedQuestionsSecond) : 0.0;
        scoreSecond = (rightCountSecondDouble - (wrongCountSecondDouble / 4.0)) * coeff1;

        // The total weights the first part at 30% and the second at 70%: scores of 58.33 and 80
        // give 17.5 + 56 = 73.5.
        scoreTotal = (scoreFirst * 30) / 100 + (scoreSecond * 70) / 100;

        strFirst = String.valueOf(String.format(ExtraKeysAlt.decode(""), scoreFirst));
        strSecond = String.valueOf(String.format(ListItem.decode(""), scoreSecond));
        strTotal = String.valueOf(String.format(ExtraKeysAlt.decode(""), scoreTotal));

        questionFirst.setText("" + questionCountFirst);
        questionSecond.setText("" + questionCountSecond);
        questionTotal.setText("" + questionCountTotal);
        wrongFirst.setText("" + wrongCountFirst);
        wrongSecond.setText("" + wrongCountSecond);
        wrongTotal.setText("" + wrongCountTotal);
        correctFirst.setText("" + rightCountFirst);
        correctSecond.setText("" + rightCountSecond);
        correctTotal.setText("" + rightCountTotal);
        this.scoreFirst.setText(strFirst);
        this.scoreSecond.setText(strSecond);
        this.scoreTotal.setText(strTotal);
        emptyFirst.setText("" + numberOfUnrepliedQuestionsFirst);
        emptySecond.setText("" + numberOfUnrepliedQuestionsSecond);
        emptyTotal.setText("" + emptyCountTotal);

        // Each Tag's exam is looked up as a Contact. If none is found, that exam's tags are
        // deleted and it gets no row. Otherwise a row is built from flagged and open counts plus
        // the exam's question count, name, year and id.
        for (Tag result : answers) {
            RealmQuery<Contact> examQuery = realm.where(Contact.class);
            examQuery.equalTo(ListItem.decode(""), result.getExamId());
            Contact contact = examQuery.findFirst();

            if (contact == null) {
                dataStore.deleteTags(result.getExamId());
            } else {
                ReportItem item = new ReportItem(
                        dataStore.countFlaggedTicketsFor(result.getExamId()),
                        dataStore.countTicketsOpen(result.getExamId()),
                        contact.getQuestionCount(),
                        contact.getName(),
                        contact.getYear(),
                        result.getExamId()
                );
                items.add(item);
            }
        }

        // A new adapter is set on each reload rather than updating the old one.
        adapter = new ReportAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    public void openRealm() {
        // Exceptions from opening Realm are not caught here and propagate out of onCreate.
        realm = RealmManager.getDefaultInstance();
    }

    @Override
    public void onDestroy() {
        // Assumes initViews ran and set realm.
        realm.close();
        super.onDestroy();
    }

    public void initViews() {
        // Realm and dataStore are created before loadReport uses them.
        openRealm();
        dataStore = new AppRepository();

        recyclerView = findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        lessonName = findViewById(R.id.txtDersAdi);
        lessonName = findViewById(R.id.txtDersAdi);
        questionFirst = findViewById(R.id.txtSoruV);
        questionSecond = findViewById(R.id.txtSoruF);
        questionTotal = findViewById(R.id.txtSoruT);
        wrongFirst = findViewById(R.id.txtYanlisV);
        wrongSecond = findViewById(R.id.txtYanlisF);
        wrongTotal = findViewById(R.id.txtYanlisT);
        correctFirst = findViewById(R.id.txtDogruV);
        correctSecond = findViewById(R.id.txtDogruF);
        correctTotal = findViewById(R.id.txtDogruT);
        scoreFirst = findViewById(R.id.txtPuanV);
        scoreSecond = findViewById(R.id.txtPuanF);
        scoreTotal = findViewById(R.id.txtPuanT);
        emptyFirst = findViewById(R.id.txtBosV);
        emptySecond = findViewById(R.id.txtBosF);
        emptyTotal = findViewById(R.id.txtBosT);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        String key = ListItem.decode("");
        // The launching intent must carry extras holding the lesson id under the decoded key.
        lessonId = extras.getInt(key);
    }

    /**
     * Static bridge used from dialog listeners to rerun loadReport.
     */
    public static void reloadReport(RaporGor ref) {
        ref.loadReport();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rapor_gor);

        initViews();
        loadReport();
    }

    /**
     * After confirmation it deletes this lesson's records through deleteTicketsByUser on a fresh
     * AppRepository, then reloads the report.
     */
    public void tiklaCevapSil(View view) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sifirla))
                .setMessage(getString(R.string.dikkat_tamam_biten))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new AppRepository().deleteTicketsByUser(lessonId);
                        RaporGor.reloadReport(RaporGor.this);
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

    public void tiklaGeri(View view) {
        finish();
    }

    /**
     * After confirmation it deletes every Tag in answers inside a Realm transaction and reloads
     * within that transaction, so the rebuilt report no longer lists those exams; a toast then
     * confirms the reset.
     */
    public void tiklaTemizle(View view) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sifirla))
                .setMessage(getString(R.string.dikkat_tamam_biten))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        realm.executeTransaction(new RealmManager.RealmTransaction() {
                            @Override
                            public void execute(RealmManager realm) {
                                answers.deleteAllFromRealm();
                                reloadReport(RaporGor.this);
                            }
                        });
                        Toast.makeText(getApplicationContext(), getString(R.string.biten_sinav_sifirlandi), Toast.LENGTH_LONG)
                                .show();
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
}
