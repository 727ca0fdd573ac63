/*
 * Exercises the exam screen past the points where its setup stops. exam() opens it, then fills the
 * fields setup would have set, using a Realm-backed settings object and one stored question. The
 * tests click answers, show-answer, night mode, the font size dialog, favourite, drawing, report
 * and menu items, then check Realm records, drawables and started activities. assertStopsAt checks
 * that the flows which do stop end on the empty field name query inside the named method. Any
 * effect a test reads has happened before that point.
 */
package com.alreria.ataaof2;

import static com.alreria.ataaof2.QuestionListTest.openUntilStop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AnswerRecord;
import unnamed.AppRepository;
import unnamed.FavoriteRecord;
import unnamed.FilterFlags;
import unnamed.Message2;
import unnamed.RealmManager;

/**
 * Job 7, an exam (Sinav). It opens from an exam row (SinavlariGor's ExamAdapter sends the exam id under a hidden
 * key) and stops in initialize() at the settings row (the stop SettingsTest pins); the tests begin behind it.
 * Similar questions (tiklaInfo) are in QuestionListTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    // AppRepository with the settings row as getSettings() finds it (row 1, found by a hidden field name), for tests
    // that begin behind that stop. The row is the one MainActivity.loadSettings makes on a first start.
    static class SettingsRow extends AppRepository {
        /**
         * The settings row is created only when none exists, so building several SettingsRow
         * objects in one test never adds a second row. It starts with grade 1 and shuffle on.
         */
        SettingsRow() {
            if (realm.where(FilterFlags.class).count() == 0) {
                realm.executeTransaction(r -> {
                    FilterFlags f = r.createObject(FilterFlags.class);
                    f.setGrade(1);
                    f.setShuffle(true);
                });
            }
        }

        /**
         * getSettings takes the first settings row with no filter, which reaches the row the
         * constructor made. Every setter below goes through it, so reads and writes share one row.
         */
        @Override public FilterFlags getSettings() { return realm.where(FilterFlags.class).findFirst(); }
        @Override public void setFontSize(int v) { getSettings().setFontSize(v); }
        @Override public void setTheme(int v) { getSettings().setTheme(v); }
        @Override public void setNightMode(boolean b) { getSettings().setNightMode(b); }
        @Override public void setMidtermEnabled(boolean b) { getSettings().setMidtermEnabled(b); }
        @Override public void setFinalEnabled(boolean b) { getSettings().setFinalEnabled(b); }
        @Override public void setOtherEnabled(boolean b) { getSettings().setOtherEnabled(b); }
        @Override public void setPracticeEnabled(boolean b) { getSettings().setPracticeEnabled(b); }
    }

    // The step stops where a Realm query names a hidden (empty) field, inside the method named "Class.method".
    static void assertStopsAt(String where, Runnable step) {
        // A step that returns normally falls through to fail(). A step that throws with a
        // different message fails on the assertEquals.
        try {
            step.run();
        } catch (RuntimeException e) {
            Throwable t = e;
            while (t.getCause() != null) t = t.getCause(); // an android:onClick handler's error comes wrapped
            assertEquals("Invalid query: field name is empty", t.getMessage());
            for (StackTraceElement f : t.getStackTrace()) {
                // Matching the end of Class.method lets callers give the simple class name: a
                // fully qualified class name followed by .AppRepository.countItems matches
                // AppRepository.countItems.
                if ((f.getClassName() + "." + f.getMethodName()).endsWith("." + where)) return;
            }
            // The message was right but the named method is not in the trace, so the exception is
            // rethrown and the test fails with its full trace.
            throw e;
        }
        fail("did not stop in " + where);
    }

    static int drawableOf(View v) {
        // Returns the resource id the drawable was inflated from: the image of an ImageView,
        // otherwise the view's background. The tests use it to tell frame, star and bulb states
        // apart.
        return shadowOf(v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground()).getCreatedFromResId();
    }

    // Question 1 (id 101) of exam 12 of lesson 7, stored as the content sync stores it.
    static Message2 question() {
        RealmManager realm = RealmManager.getDefaultInstance();
        realm.executeTransaction(r -> {
            Message2 m = r.createObject(Message2.class);
            m.setQuestionId(101);
            m.setLessonId(7);
            m.setExamId(12);
            m.setQuestionNumber(1);
            m.setQuestionText("Hangisi bir asal sayıdır?");
            m.setCorrectAnswer("C");
            m.setExplanation("Because.");
            m.setImage("q101");
        });
        // Returns the managed object just created; the test expects it to be the only question
        // stored.
        return realm.where(Message2.class).findFirst();
    }

    // Exam 12 as its row opens it, and as initialize() and loadQuestion() leave it past their stops: question 1 of 2.
    private Sinav exam() {
        Sinav s = openUntilStop(Sinav.class, new Intent().putExtra("", "12"));
        s.preferences = new SettingsRow();
        s.realm = RealmManager.getDefaultInstance();
        s.examId = "12";
        // questionCount 2 with index 1 leaves the next button one more question to move to, which
        // is why a later test expects index 2.
        s.questionCount = 2;
        s.currentQuestionIndex = 1;
        // With alreadyAnswered false, the first answer creates a new AnswerRecord rather than
        // updating currentAnswer.
        s.alreadyAnswered = false;
        s.currentQuestion = question();
        return s;
    }

    @Test
    public void answersAreRecordedThenTheScoreLineStops() {
        Sinav s = exam();
        // The answer letters are hidden strings, so every answer is taken as wrong.
        assertStopsAt("AppRepository.countFlaggedTicketsFor", s::onOptionAClicked);
        // The wrong answer frames option A with the red border before the stop is reached.
        assertEquals(R.drawable.listecercevekirmizi, drawableOf(s.optionALayout));
        AnswerRecord a = s.realm.where(AnswerRecord.class).findFirst();
        assertEquals(101, a.getQuestionId());
        // The first answer creates one record with one wrong answer out of one.
        assertEquals(1, a.getWrongCount());
        assertEquals(1, a.getAnswerCount());

        // With alreadyAnswered true and currentAnswer set, a second answer updates that same
        // record. The record count stays at one while both counters go to 2.
        s.alreadyAnswered = true;
        s.currentAnswer = a;
        assertStopsAt("AppRepository.countFlaggedTicketsFor", s::onOptionBClicked);
        assertEquals(1, s.realm.where(AnswerRecord.class).count());
        assertEquals(2, a.getWrongCount());
        assertEquals(2, a.getAnswerCount());
    }

    @Test
    public void showAnswerAndNightMode() {
        Sinav s = exam();
        // The show-answer button fills in the explanation and disables the option layouts, A and E
        // among them.
        s.findViewById(R.id.btnCevapNe).performClick();
        assertEquals("Because.", s.explanationText.getText().toString());
        assertFalse(s.optionALayout.isEnabled());
        assertFalse(s.optionELayout.isEnabled());

        // Night mode toggles. The first tap saves true and shows the lit bulb and the night frame,
        // and the second tap saves false and shows the dim bulb.
        s.tiklaGeceModu(null);
        assertTrue(s.preferences.isNightMode());
        assertEquals(R.drawable.ampul_yak, drawableOf(s.bulbImage));
        assertEquals(R.drawable.listecercevegece, drawableOf(s.optionALayout));
        s.tiklaGeceModu(null);
        assertFalse(s.preferences.isNightMode());
        assertEquals(R.drawable.ampul_sonuk, drawableOf(s.bulbImage));
    }

    // Mended: + and - save the size and show the saved size (they showed it one step further).
    @Test
    public void fontSizeShowsTheSavedSize() {
        Sinav s = exam();
        // The size starts at 16: + gives 17, two taps on - give 15, and reset gives 16. Each click
        // saves the size and applies it to the question, explanation and option texts. getTextSize
        // is in pixels, which equal the sp value at Robolectric's default density.
        s.tiklaYaziBoyutu(null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.findViewById(R.id.btnArti).performClick();
        assertEquals(17, s.preferences.getFontSize());
        assertEquals(17f, s.questionText.getTextSize(), 0f);
        assertEquals(17f, s.explanationText.getTextSize(), 0f);
        d.findViewById(R.id.btnEksi).performClick();
        d.findViewById(R.id.btnEksi).performClick();
        assertEquals(15, s.preferences.getFontSize());
        assertEquals(15f, s.optionETextView.getTextSize(), 0f);
        d.findViewById(R.id.btnReset).performClick();
        assertEquals(16, s.preferences.getFontSize());
        assertEquals(16f, s.questionText.getTextSize(), 0f);
    }

    @Test
    public void favouriteDrawingReportAndSummaries() {
        Sinav s = exam();
        // Adding a favourite stores a FavoriteRecord for question 101 and fills the star image.
        s.tiklaFavEkle(null);
        FavoriteRecord f = s.realm.where(FavoriteRecord.class).findFirst();
        assertEquals(101, f.getQuestionId());
        assertEquals(R.drawable.kyildiz, drawableOf(s.starImage));

        s.tiklaCiz(null);
        assertEquals(cizim.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        s.tiklaHataRapor(null);
        // The report screen receives the question id as the String "101", the form ErrorReportTest
        // passes when it opens that screen.
        Intent report = shadowOf(s).getNextStartedActivity();
        assertEquals(HataRaporEt.class.getName(), report.getComponent().getClassName());
        assertEquals("101", report.getStringExtra(""));

        s.tiklaInfo(null);
        View summaries = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lytOzetler);
        // The summaries entry of the info dialog stops in AppRepository.countItems.
        assertStopsAt("AppRepository.countItems", summaries::performClick);
    }

    @Test
    public void nextResetAndFinishStopAtHiddenFieldNames() {
        Sinav s = exam();
        // The next button raises currentQuestionIndex to 2 before loading that question stops.
        assertStopsAt("AppRepository.getMessageByPair", () -> s.nextButton.performClick());
        assertEquals(2, s.currentQuestionIndex);

        s.tiklaOzellikler(null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lytSifirla).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The looper is idled inside the step, so whatever the confirm button leaves queued also
        // runs within assertStopsAt.
        assertStopsAt("AppRepository.deleteTickets", () -> {
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        });

        s.tiklaOzellikler(null);
        View finish = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lytBitir);
        // Finish in the options dialog stops inside showResultDialog itself.
        assertStopsAt("Sinav.showResultDialog", finish::performClick);
    }
}
