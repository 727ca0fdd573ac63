/*
 * Starts the home screen in Robolectric under different stored data and checks where its tiles and
 * department button lead. start() builds the activity through resume and idles the main looper so
 * that posted work settles. storeDepartment writes a Category row for the department button to
 * find. The cloud database setting is a system property that some tests set before start() and
 * that is cleared after every test. clickDialog and assertStops are shared helpers for pressing
 * dialog buttons and for checking that a start ends with a given exception in a given method.
 */
package com.alreria.ataaof2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AnswerRecord;
import unnamed.AppRepository;
import unnamed.Category;
import unnamed.ExtraKeys;
import unnamed.FilterFlags;
import unnamed.RealmManager;

/**
 * Jobs 1 and 3 and the home screen's department button (job 2): each tile opens its screen; the button's
 * branches with departments stored (no user / a user chosen) and with none stored on the Firebase path (the
 * Huawei one is in DepartmentTest); the pop-up of a question answered wrong and its switch.
 * A start with departments stored opens on the Firebase path (a first start there stops, see DepartmentTest).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @After
    public void clearSetting() {
        // System properties outlive a test, so leaving this one set would send later tests down
        // the other start path.
        System.clearProperty(ExtraKeys.CLOUD_DB_SETTING);
    }

    @Test
    public void eachTileOpensItsScreen() {
        System.setProperty(ExtraKeys.CLOUD_DB_SETTING, "true");
        MainActivity home = start();
        RecyclerView grid = home.findViewById(R.id.rv);
        // Measuring and laying out the grid at 1080x1920 binds the tiles, so
        // findViewHolderForAdapterPosition has a holder for every position.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        int[] titles = {R.string.screens_tile_dersler, R.string.screens_tile_online_dersler,
                R.string.screens_tile_favoriler, R.string.screens_tile_puan_hesapla,
                R.string.screens_tile_yeni_ne_var, R.string.screens_tile_yardim, R.string.screens_tile_verileri_temizle};
        Class<?>[] screens = {DersleriGor.class, oDersleriGor.class, Favoriler.class, puanHesapla.class,
                yeniNeVar.class, Yardim.class, VerileriTemizle.class};
        assertEquals(screens.length, grid.getAdapter().getItemCount());
        // titles and screens are parallel arrays: tile i must show titles[i] and start screens[i].
        for (int i = 0; i < screens.length; i++) {
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(home.getString(titles[i]),
                    ((TextView) tile.findViewById(R.id.txtAnasayfaKutu)).getText().toString());
            tile.findViewById(R.id.lytAnasayfaKutu).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void departmentButtonWithDepartmentsStored() {
        storeDepartment("Adalet", 7);
        MainActivity home = start();
        View button = home.findViewById(R.id.btnBolumAdi);

        // With departments stored but no user chosen, the button goes straight to BolumSec.
        button.performClick();
        assertEquals(BolumSec.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Once replaceUser has set a chosen department, the button first asks with the
        // change-department dialog.
        new AppRepository().replaceUser("Adalet");
        button.performClick();
        assertEquals(home.getString(R.string.bolum_degis_baslik),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Negative closes the dialog without starting anything, while positive on a fresh dialog
        // opens BolumSec.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(home).getNextStartedActivity());
        button.performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(BolumSec.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void departmentButtonWithNoneStoredOnFirebase() {
        storeDepartment("Adalet", 7);
        MainActivity home = start();
        // Deleting the categories after start leaves the screen running with none stored, which is
        // the branch this test drives.
        new AppRepository().deleteAllCategories();
        View button = home.findViewById(R.id.btnBolumAdi);

        // After two clicks the latest toast is the list error and no dialog exists. A third click
        // opens the department-list dialog and still starts nothing.
        button.performClick();
        button.performClick();
        assertEquals(home.getString(R.string.bolum_listesi_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        button.performClick();
        assertEquals(home.getString(R.string.bolum_listesi_ind),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void wrongQuestionPopUpFollowsItsSwitch() {
        System.setProperty(ExtraKeys.CLOUD_DB_SETTING, "true");
        start();
        RealmManager realm = RealmManager.getDefaultInstance();
        realm.executeTransaction(r -> {
            // An answer record with five wrong answers gives the pop-up a question to pick. With
            // the wrong-question switch off, a second start still shows no dialog.
            AnswerRecord answer = r.createObject(AnswerRecord.class);
            answer.setQuestionId(12);
            answer.setWrongCount(5);
        });
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Turning the switch on in the settings row makes the next start reach
        // showRandomWrongQuestion, which ends in an IllegalArgumentException.
        realm.executeTransaction(r -> r.where(FilterFlags.class).findFirst().setWrongEnabled(true));
        assertStops(HomeScreenTest::start, IllegalArgumentException.class, "showRandomWrongQuestion");
    }

    static MainActivity start() {
        // setup() runs create, start and resume, and idling afterwards runs whatever the screen
        // posted to the main looper.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    static void storeDepartment(String name, int id) {
        // Each call writes a Category row straight to Realm in its own transaction.
        RealmManager.getDefaultInstance().executeTransaction(r -> {
            Category category = r.createObject(Category.class);
            category.setName(name);
            category.setId(id);
        });
    }

    static void clickDialog(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    static View withText(Activity screen, int text) {
        return withText(screen.getWindow().getDecorView(), screen.getString(text));
    }

    /**
     * Depth-first search for the first TextView whose text equals the string. It returns null when
     * nothing matches, or when the view is neither a match nor a ViewGroup.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The step stops with this exception, thrown in (or under) the named method. */
    static void assertStops(Runnable step, Class<? extends Throwable> type, String method) {
        // Any Throwable is caught, errors included, so the check below sees whatever the step
        // threw.
        Throwable stop = null;
        try {
            step.run();
        } catch (Throwable t) {
            stop = t;
        }
        assertNotNull("ran on", stop);
        while (stop.getCause() != null) stop = stop.getCause();
        // The type must match exactly, so a subclass of the expected type fails.
        assertEquals(type, stop.getClass());
        boolean at = false;
        // Only method names are compared, so a method of that name in any class of the trace
        // counts.
        for (StackTraceElement frame : stop.getStackTrace()) at |= frame.getMethodName().equals(method);
        assertTrue(method + ": " + stop, at);
    }
}
