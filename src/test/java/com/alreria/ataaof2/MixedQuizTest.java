/*
 * Robolectric tests for the mixed-question quiz. The screen is built with openUntilStop and then
 * completed by hand: a test settings row is assigned and the private bindViews method is called by
 * reflection so the buttons and texts exist. Each test then sets mode, filter, current question or
 * settings directly and drives one action. It expects a NullPointerException, a halt in a named
 * repository method, or plain changes to views and settings.
 */
package com.alreria.ataaof2;

import static com.alreria.ataaof2.ExamTest.assertStopsAt;
import static com.alreria.ataaof2.ExamTest.drawableOf;
import static com.alreria.ataaof2.QuestionListTest.openUntilStop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;

import unnamed.AnswerRecord;

/**
 * Job 8: the mixed-question quiz (KarisikGetir), started from SinavlariGor's menu. It stops at the settings row
 * (pinned in SettingsTest) before its views are bound; the tests begin behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class MixedQuizTest {

    // The quiz as initActivity() leaves it past that stop, its views bound, opened as the menu's midterm row does.
    private KarisikGetir quiz() throws Exception {
        Intent menu = new Intent().putExtra("", "").putExtra("", "").putExtra("", 7);
        KarisikGetir k = openUntilStop(KarisikGetir.class, menu);
        k.settings = new ExamTest.SettingsRow();
        // bindViews is private and is not reached before the halt, so it is called by reflection.
        // Afterwards the buttons, option layouts and text views used below are set.
        Method bindViews = KarisikGetir.class.getDeclaredMethod("bindViews");
        bindViews.setAccessible(true);
        bindViews.invoke(k);
        return k;
    }

    // All the menu's extras share one hidden key: the lesson id, put last, wins, so mode and filter are null and
    // the question pool is never chosen.
    @Test
    public void quizFromTheMenuStopsAtItsCollidingExtras() throws Exception {
        KarisikGetir k = quiz();
        // Right after binding, the previous button carries the show-answer text and the hint
        // button is hidden.
        assertEquals(k.getString(R.string.cevap_ne), k.prevButton.getText().toString());
        assertEquals(View.INVISIBLE, k.hintButton.getVisibility());
        Bundle extras = k.getIntent().getExtras();
        // getString on a key that holds an int returns null rather than throwing, so mode and
        // filter end up null while getInt gives startId 7.
        k.mode = extras.getString("");
        k.filter = extras.getString("");
        k.startId = extras.getInt("");
        assertNull(k.mode);
        assertEquals(7, k.startId);
        // loadQuestions fails on the null mode before any pool is chosen.
        assertThrows(NullPointerException.class, k::loadQuestions);
    }

    // With the hidden mode and filter values ("" both) the pool is all favourite questions: none ends the quiz
    // with a note; otherwise one of them is shown, which stops where the question is looked up.
    @Test
    public void favouritePoolPicksAFavouriteQuestion() throws Exception {
        KarisikGetir k = quiz();
        k.mode = "";
        k.filter = "";
        // With no favourites in the settings row, the call shows the no-favourites toast and
        // finishes the activity, as well as halting in getTicketsByCode.
        assertStopsAt("AppRepository.getTicketsByCode", k::loadQuestions);
        assertEquals(k.getString(R.string.favori_ders_yok), ShadowToast.getTextOfLatestToast());
        assertTrue(k.isFinishing());

        // Registers two favourites for lesson 7, so the second load picks one and
        // currentQuestionId is 101 or 102 when the lookup halts.
        k.settings.addOrder(7, 101);
        k.settings.addOrder(7, 102);
        assertStopsAt("AppRepository.getMessage", k::loadQuestions);
        assertTrue(Arrays.asList(101, 102).contains(k.currentQuestionId));
    }

    // Behind that lookup: an answer is recorded (as wrong: the answer letters are hidden), then the score line
    // stops at its count; "show answer" shows the explanation and closes the options.
    @Test
    public void answerAndShowAnswer() throws Exception {
        KarisikGetir k = quiz();
        k.mode = "";
        // hasPrevious is false and a prepared question is set, so the option click records an
        // answer for question 101.
        k.hasPrevious = false;
        k.currentQuestion = ExamTest.question();
        assertStopsAt("AppRepository.countTicketsFlagged", k::onOptionAClick);
        // Option A is outlined red, and the AnswerRecord for question 101 holds one answer and one
        // wrong. The halt comes only after these, in the score count.
        assertEquals(R.drawable.listecercevekirmizi, drawableOf(k.layoutA));
        AnswerRecord a = k.database.where(AnswerRecord.class).findFirst();
        assertEquals(101, a.getQuestionId());
        assertEquals(1, a.getWrongCount());
        assertEquals(1, a.getAnswerCount());

        // Option A is re-enabled so the assertion below shows that show-answer disables it.
        k.layoutA.setEnabled(true);
        k.prevButton.performClick();
        assertEquals("Because.", k.explanationText.getText().toString());
        assertFalse(k.layoutA.isEnabled());
    }

    // Mended: + and - save the size and show the saved size.
    @Test
    public void fontSizeShowsTheSavedSize() throws Exception {
        KarisikGetir k = quiz();
        // The test settings row starts at size 16. Plus gives 17, two minuses give 15, and reset
        // returns to 16. Each step is saved to settings and applied to the question, answer and
        // explanation texts.
        assertEquals(16f, k.questionText.getTextSize(), 0f);
        k.tiklaYaziBoyutu(null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.findViewById(R.id.btnArti).performClick();
        assertEquals(17, k.settings.getFontSize());
        assertEquals(17f, k.answerEView.getTextSize(), 0f);
        d.findViewById(R.id.btnEksi).performClick();
        d.findViewById(R.id.btnEksi).performClick();
        assertEquals(15, k.settings.getFontSize());
        assertEquals(15f, k.questionText.getTextSize(), 0f);
        d.findViewById(R.id.btnReset).performClick();
        assertEquals(16, k.settings.getFontSize());
        assertEquals(16f, k.explanationText.getTextSize(), 0f);
    }
}
