/*
 * Robolectric tests for the question list and question search screens, plus the helpers the other
 * list tests import. openUntilStop runs the full lifecycle, accepts only the expected halt and
 * returns the partly built activity. row lays out a RecyclerView that already has an adapter and
 * returns the item view, and text reads a TextView's text. Tests seed Realm or adapters directly,
 * click the screens' handlers and read the next started intent from the shadow activity to follow
 * the path from one screen to the next.
 */
package com.alreria.ataaof2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import unnamed.Message2;
import unnamed.RealmManager;
import unnamed.ResultAdapter;
import unnamed.ResultItem;

/**
 * Jobs 9 (question lists, sorulariGor) and 10 (question search, soruAra). Both screens stop on a hidden Realm field
 * name before their list: at the settings row (AppRepository.getSettings), soruAra's search also at searchMessages.
 * Their rows are tested in ResultAdapter as the screens hand them over. The helpers below serve the other list tests.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionListTest {

    /**
     * Every expected halt carries exactly this message. Comparing against it keeps other
     * IllegalArgumentExceptions from passing as the halt.
     */
    static final String EMPTY_FIELD = "Invalid query: field name is empty";

    @Test
    public void similarQuestionsFromExamTakeFavouritesBranchAndShowNoList() {
        final Message2[] shown = new Message2[1];
        // The question is created inside a Realm transaction with id 70 and a text. The
        // one-element array lets the lambda hand the object out.
        RealmManager.getDefaultInstance().executeTransaction(r -> {
            shown[0] = r.createObject(Message2.class);
            shown[0].setQuestionId(70);
            shown[0].setQuestionText("Hangisi bir Osmanlı padişahıdır?");
        });
        // Sinav stops at its own settings read; it goes on behind that step with a question shown
        Sinav exam = openUntilStop(Sinav.class, new Intent());
        exam.currentQuestion = shown[0];
        exam.tiklaInfo(null);
        // The analysis row of the info dialog sends the shown question on to sorulariGor.
        ShadowDialog.getLatestDialog().findViewById(R.id.lytSoruAnaliz).performClick();

        Intent sent = Shadows.shadowOf(exam).getNextStartedActivity();
        assertEquals(sorulariGor.class.getName(), sent.getComponent().getClassName());
        // the question id and the criteria share the hidden key: the criteria "" picks the favourites branch;
        // then restoreCheckboxes stops at the settings row (AppRepository.getSettings, pinned in SettingsTest)
        sorulariGor list = openUntilStop(sorulariGor.class, sent);
        assertEquals("", list.criteria);
        // In this branch the options image is hidden, and no adapter is set before the halt.
        assertEquals(View.INVISIBLE, list.optionsImage.getVisibility());
        assertNull(list.recyclerView.getAdapter());
    }

    @Test
    public void resultRowsShowTextsAndOpenExamOnOneQuestion() {
        sorulariGor screen = openUntilStop(sorulariGor.class, new Intent().putExtra("", ""));
        // For ResultItem(70, 7, 3, 1, 2, 5, ...), the first row shows its label and text, "2"
        // wrong and "5" correct.
        screen.recyclerView.setAdapter(new ResultAdapter(screen, Arrays.asList(
                new ResultItem(70, 7, 3, 1, 2, 5, "Hangisi doğrudur?", "İktisat 2019 Vize Soru 4", screen.criteria),
                new ResultItem(71, 8, 3, 2, 0, 1, "Hangisi yanlıştır?", "İktisat 2019 Final Soru 9", screen.criteria))));

        View first = row(screen.recyclerView, 0);
        // Both rows fit in the 1080x1920 layout, so both are laid out as children.
        assertEquals(2, screen.recyclerView.getChildCount());
        assertEquals("İktisat 2019 Vize Soru 4", text(first, R.id.txtSoruEtiket));
        assertEquals("Hangisi doğrudur?", text(first, R.id.txtSoruYazi));
        assertEquals("2", text(first, R.id.txtSoruYanlis));
        assertEquals("5", text(first, R.id.txtSoruDogru));

        first.findViewById(R.id.lytSoruSatir).performClick();
        Intent sent = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Sinav.class.getName(), sent.getComponent().getClassName());
        // Sinav opens one question (no navigation) when a String stands under the shared hidden key
        assertNotNull(sent.getStringExtra(""));
    }

    @Test
    public void searchOpensFromExamListAndSearchesFromTwoLetters() {
        SinavlariGor exams = openUntilStop(SinavlariGor.class, new Intent().putExtra("", 3));
        exams.tiklaSoruAra(null);
        Intent sent = Shadows.shadowOf(exams).getNextStartedActivity();
        assertEquals(soruAra.class.getName(), sent.getComponent().getClassName());

        final soruAra search = openUntilStop(soruAra.class, sent);
        assertEquals(3, search.topicId);
        // One letter leaves the list without an adapter. The second letter starts the search from
        // inside setText, so the halt in searchMessages is thrown by setText itself.
        search.searchEdit.setText("o");
        assertNull(search.recyclerView.getAdapter());
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class,
                () -> search.searchEdit.setText("os"));
        assertTrue(Arrays.toString(stop.getStackTrace()).contains("AppRepository.searchMessages"));
    }

    @Test
    public void voiceResultFillsSearchField() {
        soruAra search = openUntilStop(soruAra.class, new Intent().putExtra("", 3));
        search.tiklaSes(null);
        ShadowActivity.IntentForResult voice = Shadows.shadowOf(search).getNextStartedActivityForResult();
        // The voice request uses request code 1000. receiveResult feeds the result back through
        // the screen's onActivityResult.
        assertEquals(1000, voice.requestCode);

        Intent spoken = new Intent().putStringArrayListExtra("", new ArrayList<>(Collections.singletonList("o")));
        // The spoken list holds one entry, "o", and that entry lands in the search field.
        Shadows.shadowOf(search).receiveResult(voice.intent, Activity.RESULT_OK, spoken);
        assertEquals("o", search.searchEdit.getText().toString());
    }

    /** Opens a screen as Android does; where it stops on a hidden Realm field name, returns it as it stands there. */
    static <T extends Activity> T openUntilStop(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        try {
            // A halt with any other message fails the assertion, and any other exception type
            // propagates. After the expected halt, get() still returns the activity as far as it
            // was built.
            controller.setup();
        } catch (IllegalArgumentException stop) {
            assertEquals(EMPTY_FIELD, stop.getMessage());
        }
        return controller.get();
    }

    /**
     * Unlike LessonListTest.row, this assumes the adapter is already set. It fails with a
     * NullPointerException if the position was not laid out.
     */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
