/*
 * Robolectric tests for the downloaded-lesson list and a lesson's exam list. Each test either pins
 * where the real screen halts with an IllegalArgumentException or starts past that halt by
 * assigning the screen's public fields itself. Screens are built with setup() inside assertStopsAt
 * to pin the halt, or with create() or openUntilStop, after which the test fills in lessons,
 * adapters, storage and the recycler view. The row helper attaches an adapter and forces a layout
 * so view holders exist. Firebase data written by one test is wiped after it, so the next test
 * starts from an empty database.
 */
package com.alreria.ataaof2;

import static com.alreria.ataaof2.ExamTest.assertStopsAt;
import static com.alreria.ataaof2.ExamTest.drawableOf;
import static com.alreria.ataaof2.QuestionListTest.openUntilStop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ConfirmDownloadListener;
import unnamed.ExamAdapter;
import unnamed.ExamSummary;
import unnamed.FilterFlags;
import unnamed.LessonAdapter;
import unnamed.LessonClickListener;
import unnamed.LessonItem;
import unnamed.LessonRecord;

/**
 * Job 5: the downloaded lessons (DersleriGor, LessonAdapter, the update confirm) and the exams of a lesson
 * (SinavlariGor). Each screen stops at its first query on a hidden field name; the tests begin behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonListTest {

    /**
     * Runs after every test. Setting the root to null removes every child written, such as the
     * date stored under "6" in the update test, so no test sees another's Firebase data.
     */
    @After
    public void clearFirebase() {
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    /**
     * Binds the adapter, then runs measure and layout at a fixed 1080x1920 size so RecyclerView
     * creates and binds holders for the visible positions. Without the layout pass,
     * findViewHolderForAdapterPosition would find no holder. Other laid-out positions can then be
     * read straight from the list.
     */
    static RecyclerView.ViewHolder row(RecyclerView list, RecyclerView.Adapter adapter, int position) {
        list.setAdapter(adapter);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void lessonListStopsAtTheSortedLessons() {
        // The whole lifecycle runs inside assertStopsAt, with the method name expected at the
        // halt.
        assertStopsAt("AppRepository.getGroups", () -> Robolectric.buildActivity(DersleriGor.class).setup());
    }

    // Behind it: the rows loadLessons makes (semester, name, id, exam count, favourite).
    @Test
    public void lessonRowsShowStatusAndKeepFavourites() {
        // Only create() runs. The lesson list and adapter are then assigned directly instead of
        // being built by the screen.
        DersleriGor screen = Robolectric.buildActivity(DersleriGor.class).create().get();
        screen.lessons = Arrays.asList(new LessonItem(1, "Matematik", 5, 0, false), new LessonItem(2, "Fizik", 6, 3, true));
        screen.adapter = new LessonAdapter(screen, screen.lessons);
        LessonAdapter.LessonHolder first = (LessonAdapter.LessonHolder) row(screen.recyclerView, screen.adapter, 0);
        // The second holder is read straight from the list because row() already laid out both
        // positions.
        LessonAdapter.LessonHolder second = (LessonAdapter.LessonHolder) screen.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals("Matematik", first.titleLabel.getText().toString());
        // Semester 1 with exam count 0 gives the not-downloaded text. Semester 2 with count 3
        // gives "2. dönem - 3 sınav". The two rows also get different backgrounds.
        assertEquals("1. dönem - indirilmedi", first.semesterLabel.getText().toString());
        assertEquals("2. dönem - 3 sınav", second.semesterLabel.getText().toString());
        assertEquals(R.drawable.liste_ders1, drawableOf(first.rowBackground));
        assertEquals(R.drawable.listeders2, drawableOf(second.rowBackground));
        assertEquals(R.drawable.favkaldir, drawableOf(second.favoriteIcon));

        // Clicking the icon on the unfavourited row writes a LessonRecord with lesson id 5 and its
        // name into the adapter's Realm. It also sets the item's favourite flag and swaps the icon
        // to the drawable the favourite second row already shows.
        first.favoriteIcon.performClick();
        LessonRecord favourite = screen.adapter.realm.where(LessonRecord.class).findFirst();
        assertEquals(5, favourite.getLessonId());
        assertEquals("Matematik", favourite.getLessonName());
        assertTrue(screen.lessons.get(0).isFavorite());
        assertEquals(R.drawable.favkaldir, drawableOf(first.favoriteIcon));

        // A tap first asks whether the lesson's exams are downloaded.
        assertStopsAt("AppRepository.countContacts", first.clickableLayout::performClick);
    }

    // Behind that question, for a downloaded lesson: confirming the update shows the progress and starts the
    // download (Firebase here), which stops where it compares the lesson's update date.
    @Test
    public void confirmedUpdateShowsProgressAndStartsTheDownload() {
        DersleriGor screen = Robolectric.buildActivity(DersleriGor.class).create().get();
        screen.adapter = new LessonAdapter(screen, Arrays.asList(new LessonItem(2, "Fizik", 6, 3, false)));
        LessonAdapter.LessonHolder holder = (LessonAdapter.LessonHolder) row(screen.recyclerView, screen.adapter, 0);
        // The date is stored under the child named by the lesson id, 6, so the download has a
        // value to compare when it halts.
        FirebaseDatabase.getInstance().getReference().child("6").setValue("2024-05-01");

        // Builds the dialog's confirm listener around the same click listener a row tap would use,
        // for position 0 and the bound holder.
        ConfirmDownloadListener update = new ConfirmDownloadListener(new LessonClickListener(screen.adapter, 0, holder));
        assertStopsAt("AppRepository.getGroupDescription", () -> {
            update.onClick(null, AlertDialog.BUTTON_POSITIVE);
            // idleMainLooper runs the work posted to the main thread, including the Firebase
            // callback, so the halt is reached inside the lambda.
            ShadowLooper.idleMainLooper();
        });
        // The progress dialog was shown before the halt, so it is still showing with the loading
        // title.
        assertTrue(screen.adapter.progressDialog.isShowing());
        assertEquals(screen.getString(R.string.veriler_yukleniyor), shadowOf(screen.adapter.progressDialog).getTitle());
    }

    // The exams of a lesson: a downloaded lesson's row sends its id; the screen stops at the lesson's name.
    @Test
    public void examListStopsAtTheLessonName() {
        // create() alone reaches this halt, so the lesson-name lookup runs during onCreate. The
        // extra 7 is the lesson id.
        assertStopsAt("AppRepository.getGroupName",
                () -> Robolectric.buildActivity(SinavlariGor.class, new Intent().putExtra("", 7)).create());
    }

    // SinavlariGor for lesson 7 as initViews() leaves it past that stop.
    private SinavlariGor examsOfLesson() {
        // openUntilStop swallows the halt and returns the half-built screen. The storage row, the
        // recycler view and its layout manager are then filled in here so later steps can bind
        // rows.
        SinavlariGor s = openUntilStop(SinavlariGor.class, new Intent().putExtra("", 7));
        s.storage = new ExamTest.SettingsRow();
        s.recyclerView = s.findViewById(R.id.rv);
        s.recyclerView.setLayoutManager(new LinearLayoutManager(s));
        return s;
    }

    // Filters: all four boxes come back as saved (the Deneme box too, mended) and each tap saves all four; the
    // list then reads the checked exam types, which stops at the exam query's hidden field names.
    @Test
    public void filtersRestoreAndSaveAllFourBoxes() {
        SinavlariGor s = examsOfLesson();
        // flags is the object the checkboxes write to, so every later save can be read back
        // through it.
        FilterFlags flags = s.storage.getSettings();
        // Other and practice are cleared while midterm and final are left untouched, so
        // restoreCheckboxes must show true, true, false, false.
        flags.setOtherEnabled(false);
        flags.setPracticeEnabled(false);
        s.restoreCheckboxes();
        assertTrue(s.vizeCheckBox.isChecked());
        assertTrue(s.finalCheckBox.isChecked());
        assertFalse(s.digerCheckBox.isChecked());
        assertFalse(s.denemeCheckBox.isChecked());

        // After the single click on the practice box, flags hold the state of all four boxes,
        // including the two changed here without a click.
        s.vizeCheckBox.setChecked(false);
        s.finalCheckBox.setChecked(false);
        s.denemeCheckBox.performClick();
        assertFalse(flags.isMidtermEnabled());
        assertFalse(flags.isFinalEnabled());
        assertFalse(flags.isOtherEnabled());
        assertTrue(flags.isPracticeEnabled());
        // With only the practice type checked, the rebuilt list has zero rows and reaches no halt.
        assertEquals(0, s.recyclerView.getAdapter().getItemCount());

        // Checking final again makes the list query final exams, which halts inside addFinalExams.
        // The flag is saved before that.
        assertStopsAt("SinavlariGor.addFinalExams", s.finalCheckBox::performClick);
        assertTrue(flags.isFinalEnabled());
    }

    // Counts: behind the exam query each row shows the exam's title and correct and wrong counts; a tap opens
    // the exam (job 7) with its id.
    @Test
    public void examRowsShowCountsAndOpenTheExam() {
        SinavlariGor s = examsOfLesson();
        // For ExamSummary(12, 3, 8, 7, 1, "2019 Vize"), the row shows 8 as correct and 3 as wrong,
        // and a tap sends 12 as a String.
        s.items = new ArrayList<>(Arrays.asList(new ExamSummary(12, 3, 8, 7, 1, "2019 Vize")));
        s.adapter = new ExamAdapter(s, s.items);
        ExamAdapter.ExamHolder exam = (ExamAdapter.ExamHolder) row(s.recyclerView, s.adapter, 0);
        assertEquals("2019 Vize", exam.titleLabel.getText().toString());
        assertEquals("8", exam.correctLabel.getText().toString());
        assertEquals("3", exam.wrongLabel.getText().toString());

        exam.clickableLayout.performClick();
        // The shadow records the started intent instead of launching Sinav, so its target and
        // extra can be read.
        Intent open = shadowOf(s).getNextStartedActivity();
        assertEquals(Sinav.class.getName(), open.getComponent().getClassName());
        assertEquals("12", open.getStringExtra(""));
    }

    // The mixed-practice menu starts the quiz (job 8) with the lesson id (every key is hidden, so the id, put last,
    // is what arrives). Help explains missing exams. Report and search: ReportTest, QuestionListTest.
    @Test
    public void mixedPracticeMenuStartsTheQuizAndHelpExplains() {
        SinavlariGor s = examsOfLesson();
        // tiklaKarisik builds the menu dialog. Clicking its midterm row must both dismiss it and
        // start KarisikGetir.
        s.tiklaKarisik(null);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        menu.findViewById(R.id.lytKarisikVize).performClick();
        assertFalse(menu.isShowing());
        Intent quiz = shadowOf(s).getNextStartedActivity();
        assertEquals(KarisikGetir.class.getName(), quiz.getComponent().getClassName());
        assertEquals(7, quiz.getIntExtra("", 0));

        // Help opens a second dialog, which is read back as the latest dialog.
        s.tiklaYardim(null);
        assertEquals(s.getString(R.string.eksik_sinav_varsa), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
