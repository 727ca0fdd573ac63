/*
 * Robolectric tests for the results report screen. One follows the button from the exam list to
 * the report and pins where setup() halts. The other sets a ReportAdapter by hand and reads the
 * first row's texts. Both reuse the helpers from QuestionListTest.
 */
package com.alreria.ataaof2;

import static com.alreria.ataaof2.QuestionListTest.EMPTY_FIELD;
import static com.alreria.ataaof2.QuestionListTest.openUntilStop;
import static com.alreria.ataaof2.QuestionListTest.row;
import static com.alreria.ataaof2.QuestionListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import unnamed.ReportAdapter;
import unnamed.ReportItem;

/**
 * Job 11: the results report (RaporGor). It stops at its first query (finished exams, Tag, on a hidden field name);
 * its rows are tested in ReportAdapter as loadReport hands them over.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void reportOpensFromExamListAndStopsAtFinishedExamsQuery() {
        SinavlariGor exams = openUntilStop(SinavlariGor.class, new Intent().putExtra("", 3));
        exams.tiklaRaporGor(null);
        Intent sent = Shadows.shadowOf(exams).getNextStartedActivity();
        assertEquals(RaporGor.class.getName(), sent.getComponent().getClassName());

        ActivityController<RaporGor> controller = Robolectric.buildActivity(RaporGor.class, sent);
        // setup() is wrapped in assertThrows here instead of openUntilStop, so the exception
        // itself can be checked for its message and for loadReport on its stack.
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, controller::setup);
        assertEquals(EMPTY_FIELD, stop.getMessage());
        assertTrue(Arrays.toString(stop.getStackTrace()).contains("RaporGor.loadReport"));
        // lessonId is set before the halt, so the activity still carries the 3 passed from the
        // exam list.
        assertEquals(3, controller.get().lessonId);
    }

    @Test
    public void reportRowsShowCounts() {
        RaporGor screen = openUntilStop(RaporGor.class, new Intent().putExtra("", 3));
        // For ReportItem(10, 3, 16, "İktisada Giriş", "2019", 11), the first row shows 16
        // questions, 10 correct and 3 wrong.
        screen.recyclerView.setAdapter(new ReportAdapter(screen, Arrays.asList(
                new ReportItem(10, 3, 16, "İktisada Giriş", "2019", 11),
                new ReportItem(1, 8, 10, "Genel Muhasebe", "2020", 12))));

        View first = row(screen.recyclerView, 0);
        assertEquals(2, screen.recyclerView.getChildCount());
        assertEquals("İktisada Giriş", text(first, R.id.txtRaporSinav));
        assertEquals("16", text(first, R.id.txtRaporSoru));
        assertEquals("10", text(first, R.id.txtRaporDogru));
        assertEquals("3", text(first, R.id.txtRaporYanlis));

    }
}
