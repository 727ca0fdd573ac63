/*
 * Starts MainActivity under Robolectric with the Cloud DB setting on and checks the home screen it
 * shows. The static block sets the system property before any test in the class runs, and
 * clearSetting removes it afterwards so later test classes start without it. The test drains the
 * main looper and lays out the grid so its rows exist as views. It then gathers and prints every
 * visible text and checks the department button's text, the seven grid tiles and the help tile's
 * text.
 */
package com.alreria.ataaof2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExtraKeys;

/**
 * Job 0: the app starts as Android starts it (the Application KarisikTest, then the launcher MainActivity) and
 * the home screen shows. Also the README's start example: prints what the home screen shows.
 * The Huawei Cloud DB path is chosen, since on the Firebase path a first start stops at
 * getSystemService(<hidden name>) in MainActivity.isNetworkAvailable.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    static {
        // Set in a static initializer, so the value is in place before Robolectric creates the
        // application and the activity.
        System.setProperty(ExtraKeys.CLOUD_DB_SETTING, "true");
    }

    @AfterClass
    public static void clearSetting() {
        System.clearProperty(ExtraKeys.CLOUD_DB_SETTING);
    }

    @Test
    public void startShowsHomeScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof KarisikTest);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted to the main thread during setup, so content loaded after onCreate
        // is on screen before the checks.
        ShadowLooper.idleMainLooper();
        RecyclerView grid = home.findViewById(R.id.rv);
        // A RecyclerView creates its row views only when laid out; without measure and layout, the
        // tile texts would be missing from the collected list.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);

        List<String> texts = new ArrayList<>();
        collectTexts(home.getWindow().getDecorView(), texts);
        System.out.println("Home screen: " + texts);

        assertEquals(home.getString(R.string.bolum_secin), ((Button) home.findViewById(R.id.btnBolumAdi)).getText().toString());
        assertEquals(7, grid.getAdapter().getItemCount());
        assertTrue(texts.contains(home.getString(R.string.screens_tile_yardim)));
    }

    /**
     * Depth-first walk that skips a hidden view together with its whole subtree. It adds the text
     * of each TextView with non-empty text, which includes Buttons because they are TextViews.
     */
    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
