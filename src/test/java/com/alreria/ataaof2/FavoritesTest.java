/*
 * Opens the favourites screen as the home tile does and checks three states. With nothing stored
 * it shows a toast and closes; with one favourite lesson the row shows counts and a click opens
 * its exams; clearing empties the list. Creation stops before the rows are built, so the test
 * supplies a layout manager and a FavoritesAdapter holding one SummaryItem.
 */
package com.alreria.ataaof2;

import static com.alreria.ataaof2.QuestionListTest.openUntilStop;
import static com.alreria.ataaof2.QuestionListTest.row;
import static com.alreria.ataaof2.QuestionListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import unnamed.AppRepository;
import unnamed.FavoritesAdapter;
import unnamed.LessonRecord;
import unnamed.RealmManager;
import unnamed.SummaryItem;

/**
 * Job 12: favourite lessons (Favoriler), from the home tile. With favourites stored it stops at the settings row
 * (initViews: isNightMode); its rows are tested in FavoritesAdapter as setupAdapter hands them over.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void withoutFavouriteLessonsSaysSoAndCloses() {
        // opened as the home tile opens it (HomeScreenTest clicks the tile); then stops at the settings row
        Favoriler screen = openUntilStop(Favoriler.class, new Intent());
        // With no favourite lesson stored, the screen shows the no-favourites toast and finishes
        // during creation.
        assertEquals(screen.getString(R.string.favori_ders_yok), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void favouriteRowsShowCountsAndOpenLessonExams() {
        // addNote(5, "Matematik") stores lesson 5, which keeps the screen open; it is the same
        // lesson record that clearing later removes.
        new AppRepository().addNote(5, "Matematik");
        Favoriler screen = openUntilStop(Favoriler.class, new Intent());
        assertFalse(screen.isFinishing());
        // the rows as setupAdapter builds them (its counts stop on hidden field names)
        RecyclerView list = screen.recyclerView;
        list.setLayoutManager(new LinearLayoutManager(screen));
        // The SummaryItem values land in the row as the checks show. 20, 8 and 4 fill the V column
        // (questions, right, wrong), 30, 12 and 6 fill the F column, then come the lesson name and
        // id 5, which the click sends.
        list.setAdapter(new FavoritesAdapter(screen,
                Collections.singletonList(new SummaryItem(20, 30, 8, 12, 4, 6, "Matematik", 5))));

        View lesson = row(list, 0);
        assertEquals(1, list.getChildCount());
        assertEquals("Matematik", text(lesson, R.id.txtFavoriDers));
        assertEquals("20 8 4", text(lesson, R.id.txtFavoriSoruV) + " " + text(lesson, R.id.txtFavoriDogruV)
                + " " + text(lesson, R.id.txtFavoriYanlisV));
        assertEquals("30 12 6", text(lesson, R.id.txtFavoriSoruF) + " " + text(lesson, R.id.txtFavoriDogruF)
                + " " + text(lesson, R.id.txtFavoriYanlisF));

        lesson.findViewById(R.id.lytFavoriSatir).performClick();
        Intent sent = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(SinavlariGor.class.getName(), sent.getComponent().getClassName());
        // The lesson id arrives as an int extra; reading the default 0 would mean no id was sent.
        assertEquals(5, sent.getIntExtra("", 0));
    }

    @Test
    public void clearingFavouritesEmptiesTheList() {
        new AppRepository().addNote(5, "Matematik");
        Favoriler screen = openUntilStop(Favoriler.class, new Intent());
        screen.tiklaFavoriTemizle(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Clearing removes every LessonRecord, leaves the adapter with no items, and confirms with
        // a toast.
        assertEquals(0, RealmManager.getDefaultInstance().where(LessonRecord.class).count());
        assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.favoriler_temizlendi), ShadowToast.getTextOfLatestToast());
    }
}
