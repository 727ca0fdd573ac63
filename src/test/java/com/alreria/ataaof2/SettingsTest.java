/*
 * Starts the home screen with the cloud setting switched on through a system property, follows the
 * intent the settings button starts into Ayarlar, and builds Yasaklandin directly. Both screens
 * are expected to stop with an IllegalArgumentException raised from getSettings, and the After
 * method clears the property so later tests start without it.
 */
package com.alreria.ataaof2;

import static com.alreria.ataaof2.HomeScreenTest.assertStops;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ExtraKeys;

/**
 * Jobs 4 and 22: the home screen's settings button opens Ayarlar, and Ayarlar stops at once where
 * AppRepository.getSettings looks the settings row up by a hidden field name (its setters do the same).
 * Yasaklandin, which nothing starts (it has only its manifest entry), hides the answer card, then stops at the
 * same lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void clearSetting() {
        System.clearProperty(ExtraKeys.CLOUD_DB_SETTING);
    }

    @Test
    public void settingsAndNoticeStopAtTheSettingsRow() {
        // Set first, so every screen this test builds sees the cloud setting switched on.
        System.setProperty(ExtraKeys.CLOUD_DB_SETTING, "true");
        MainActivity home = HomeScreenTest.start();
        HomeScreenTest.withText(home, R.string.etiket_ayarlar).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Ayarlar.class.getName(), settings.getComponent().getClassName());
        // Ayarlar is built from the very intent the home screen sent, so it gets the same extras
        // it gets in use.
        assertStops(() -> Robolectric.buildActivity(Ayarlar.class, settings).setup(),
                IllegalArgumentException.class, "getSettings");

        ActivityController<Yasaklandin> notice = Robolectric.buildActivity(Yasaklandin.class);
        assertStops(notice::setup, IllegalArgumentException.class, "getSettings");
        // The card is already invisible when setup stops, so Yasaklandin hides it before it
        // reaches the settings lookup.
        assertEquals(View.INVISIBLE, notice.get().findViewById(R.id.crdCevaplar).getVisibility());
    }
}
