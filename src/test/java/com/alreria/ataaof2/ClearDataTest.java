/*
 * Drives the VerileriTemizle screen's clear buttons one after another on a single activity
 * instance and checks which Realm tables each button leaves empty. The clear helper first makes
 * sure every table in TABLES holds one row. It then clicks a button, answers its dialog, and
 * compares the latest toast and each table's row count with what that button should clear. Because
 * the rows are refilled before each step, each step checks only its own effect, whatever earlier
 * steps deleted. The last part puts a file into the cache folder and checks that the cache button
 * removes it.
 */
package com.alreria.ataaof2;

import static com.alreria.ataaof2.HomeScreenTest.clickDialog;
import static com.alreria.ataaof2.HomeScreenTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import unnamed.AnswerRecord;
import unnamed.Category;
import unnamed.Contact;
import unnamed.FavoriteRecord;
import unnamed.FilterFlags;
import unnamed.Group;
import unnamed.Item;
import unnamed.LessonRecord;
import unnamed.Message2;
import unnamed.Profile;
import unnamed.RealmManager;
import unnamed.Tag;
import unnamed.User;

/**
 * Job 21: each button of VerileriTemizle asks first, and on yes empties its own tables and no others
 * ("all" keeps the deleted-exam list and the settings row, as clearAll does); no keeps everything; the cache
 * button empties the cache folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearDataTest {

    /**
     * Every table the checks look at; a table left out of this list is neither refilled nor
     * checked.
     */
    private static final Class<?>[] TABLES = {Contact.class, Message2.class, Tag.class, Category.class, User.class,
            AnswerRecord.class, Group.class, FavoriteRecord.class, Profile.class, Item.class, LessonRecord.class,
            FilterFlags.class};

    private VerileriTemizle screen;

    @Test
    public void eachButtonClearsItsData() throws Exception {
        screen = Robolectric.buildActivity(VerileriTemizle.class).setup().get();
        // The negative answer comes first: with a null toast and no tables given, it checks that
        // no toast appears and that every table keeps its row.
        clear(R.string.etiket_sinavlar_sil, DialogInterface.BUTTON_NEGATIVE, null);
        clear(R.string.etiket_sinavlar_sil, DialogInterface.BUTTON_POSITIVE, R.string.sinav_ve_sorular_silindi,
                Contact.class, Message2.class);
        clear(R.string.etiket_biten_sinav_sil, DialogInterface.BUTTON_POSITIVE, R.string.biten_sinav_silindi, Tag.class);
        clear(R.string.etiket_bolum_sil, DialogInterface.BUTTON_POSITIVE, R.string.indirilen_bolumler_silindi,
                Category.class, User.class);
        clear(R.string.etiket_cozulen_sil, DialogInterface.BUTTON_POSITIVE, R.string.cozulmus_sorular_silindi,
                AnswerRecord.class);
        clear(R.string.etiket_dersler_sil, DialogInterface.BUTTON_POSITIVE, R.string.dersler_silindi, Group.class);
        clear(R.string.etiket_fav_soru_sil, DialogInterface.BUTTON_POSITIVE, R.string.favori_sorular_silindi,
                FavoriteRecord.class);
        clear(R.string.etiket_silinen_sinav, DialogInterface.BUTTON_POSITIVE, R.string.silinen_sinav_bilg,
                Profile.class);
        // The all button leaves Profile and FilterFlags with their row while emptying the other
        // ten tables.
        clear(R.string.etiket_hepsini_sil, DialogInterface.BUTTON_POSITIVE, R.string.tum_veriler_silindi,
                Category.class, FavoriteRecord.class, AnswerRecord.class, Group.class, Contact.class, Message2.class,
                Tag.class, Item.class, User.class, LessonRecord.class);

        // createNewFile returns false if the file already exists, so the assertion also proves the
        // file is new.
        File cached = new File(screen.getCacheDir(), "resim.png");
        assertTrue(cached.createNewFile());
        withText(screen, R.string.onbellek_temizle).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(cached.exists());
        assertEquals(screen.getString(R.string.onbellek_temizlendi), ShadowToast.getTextOfLatestToast());
    }

    // Fills one row in every table, clicks the button and answers its dialog; then only `cleared` are empty.
    private void clear(int button, int answer, Integer toast, Class<?>... cleared) {
        RealmManager realm = RealmManager.getDefaultInstance();
        // Only empty tables get a row, so every table holds exactly one before the click; that is
        // the count the final check expects for tables that are not cleared.
        realm.executeTransaction(r -> {
            for (Class<?> table : TABLES) {
                if (r.where(table).findAll().isEmpty()) r.createObject(table);
            }
        });
        // Resetting stops a toast from an earlier step passing for this step's toast; after the
        // reset, the latest toast is null until a new one shows.
        ShadowToast.reset();
        withText(screen, button).performClick();
        clickDialog(answer);
        assertEquals(toast == null ? null : screen.getString(toast), ShadowToast.getTextOfLatestToast());
        List<Class<?>> gone = Arrays.asList(cleared);
        for (Class<?> table : TABLES) {
            // The table's simple name is the failure message, so a failing count names its table.
            assertEquals(table.getSimpleName(), gone.contains(table) ? 0 : 1, realm.where(table).findAll().size());
        }
    }
}
