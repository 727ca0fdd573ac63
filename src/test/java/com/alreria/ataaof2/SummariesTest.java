/*
 * Opens ozetleriGor and ozetDetay from intents like the ones the app sends and checks where each
 * screen's start stops, then feeds a one-row adapter by hand to check the row's text and its
 * click. The QuestionListTest helpers build a screen up to its stop (openUntilStop), reach a
 * laid-out row (row) and read a child view's text (text). The course id reaches the screen's
 * topicId field before the summary query throws, so the stopped activity can still be inspected.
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
import java.util.Collections;

import unnamed.ListItem;
import unnamed.QuestionAdapter;

/**
 * Job 14: unit summaries of a course (ozetleriGor) and one summary (ozetDetay). Every sender (Sinav, KarisikGetir,
 * the summary download) stops on a hidden field name before it sends; the intent is theirs: the course id under the
 * hidden key. ozetleriGor stops at its summary query, ozetDetay at the settings row and then at its summary query;
 * the rows are tested in QuestionAdapter as loadAll hands them over.
 */
@RunWith(RobolectricTestRunner.class)
public class SummariesTest {

    @Test
    public void summariesOpenForCourseAndStopAtSummaryQuery() {
        ActivityController<ozetleriGor> controller =
                Robolectric.buildActivity(ozetleriGor.class, new Intent().putExtra("", 3));
        // setup throws from loadAll after onCreate has stored the course id, so controller.get
        // still returns the half-built screen.
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, controller::setup);
        assertEquals(EMPTY_FIELD, stop.getMessage());
        assertTrue(Arrays.toString(stop.getStackTrace()).contains("ozetleriGor.loadAll"));
        assertEquals(3, controller.get().topicId);
    }

    @Test
    public void summaryRowsShowUnitAndTitleAndOpenDetailWithSearchTerm() {
        ozetleriGor screen = openUntilStop(ozetleriGor.class, new Intent().putExtra("", 3));
        // The adapter is set by hand because loadAll throws before it can fill the list; the one
        // item holds unit 2, a title, HTML content and the search term.
        screen.recyclerView.setAdapter(new QuestionAdapter(screen,
                Collections.singletonList(new ListItem(2, "Talep", "<p>Talep eğrisi</p>", "eğri"))));

        View summary = row(screen.recyclerView, 0);
        assertEquals(1, screen.recyclerView.getChildCount());
        // The unit number is followed directly by the unite string, with no space between them.
        assertEquals("2" + screen.getString(R.string.unite), text(summary, R.id.txtOzetUnite));
        assertEquals("Talep", text(summary, R.id.txtOzetBaslik));

        // The click goes to the row layout, not the row view itself, because that layout carries
        // the listener.
        summary.findViewById(R.id.lytOzetSatir).performClick();
        Intent sent = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(ozetDetay.class.getName(), sent.getComponent().getClassName());
        // unit, course id and search term share the hidden key; the term, put last, is what ozetDetay reads
        final ozetDetay detail = openUntilStop(ozetDetay.class, sent);
        assertEquals("eğri", detail.highlightTerm);
        // loadContent is run by hand to reach the second stop, AppRepository.getItem, which the
        // settings stop during the start never lets the screen reach.
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, detail::loadContent);
        assertTrue(Arrays.toString(stop.getStackTrace()).contains("AppRepository.getItem"));
    }
}
