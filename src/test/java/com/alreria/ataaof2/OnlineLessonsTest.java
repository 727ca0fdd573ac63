/*
 * Robolectric tests for the online lesson list and its download rights. The screen is started with
 * openUntilStop and completed field by field: a test settings row as prefs, the recycler view, one
 * lesson, an adapter given the rights button, and a rewarded ad with the screen as its listener.
 * The number of rights is read through prefs.getLevel(). Rewarded ads grant a right only when a
 * test reward is set, and startLoad checks the rights before reading summaries from Firebase. The
 * cleanup clears both the test reward and Firebase, so one test's state never reaches the next.
 */
package com.alreria.ataaof2;

import static com.alreria.ataaof2.ExamTest.assertStopsAt;
import static com.alreria.ataaof2.QuestionListTest.openUntilStop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.google.android.gms.ads.Reward;
import com.google.android.gms.ads.RewardedAd;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.AdProvider;
import unnamed.Item;
import unnamed.LessonAdapter;
import unnamed.LessonItem;

/**
 * Job 6: the online lesson list (oDersleriGor) with its download rights. It stops in initViews() where it reads the
 * rights from the settings row (the stop SettingsTest pins); the tests begin behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineLessonsTest {

    @After
    public void reset() {
        // The test reward is static, so without this reset a later test's onAdClosed would find a
        // reward.
        RewardedAd.setTestReward(null);
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    // oDersleriGor as the home tile opens it and as onCreate() would leave it past the settings stop and the lesson
    // query's (LessonListTest), with one lesson.
    private oDersleriGor onlineLessons() {
        oDersleriGor s = openUntilStop(oDersleriGor.class, new Intent());
        s.prefs = new ExamTest.SettingsRow();
        s.recyclerView = s.findViewById(R.id.rv);
        s.recyclerView.setLayoutManager(new LinearLayoutManager(s));
        s.lessons = Arrays.asList(new LessonItem(3, "Kimya", 5, 0, false));
        s.adapter = new LessonAdapter(s, s.lessons, s.downloadRightsButton);
        s.rewardAds = AdProvider.getRewardedAd(s);
        s.rewardAds.setRewardedAdListener(s);
        // The plus button starts disabled, as it is before any ad has rewarded.
        s.plusButton.setEnabled(false);
        return s;
    }

    // A rewarded ad loads and rewards only when a test says so; each reward is one more download right.
    @Test
    public void onlyARewardedAdAddsADownloadRight() {
        oDersleriGor s = onlineLessons();
        // With no test reward, closing the ad leaves plus disabled, and tiklaArti adds no right,
        // so the level stays 0.
        s.onAdClosed();
        assertFalse(s.plusButton.isEnabled());
        s.tiklaArti(s.plusButton);
        assertEquals(0, s.prefs.getLevel());

        // With a reward of amount 1 set, closing the ad enables plus. One click then raises the
        // level from 0 to 1, and the rights button shows "1".
        RewardedAd.setTestReward(new Reward("hak", 1));
        s.onAdClosed();
        assertTrue(s.plusButton.isEnabled());
        s.plusButton.performClick();
        assertEquals(1, s.prefs.getLevel());
        assertEquals("1", s.downloadRightsButton.getText().toString());
    }

    // A row downloads the lesson's summaries, only with a right: without one it tells how to get rights; with one
    // it reads the lesson's summaries and stops where it clears the old ones, before the right is spent.
    @Test
    public void aRowDownloadsSummariesOnlyWithARight() {
        oDersleriGor s = onlineLessons();
        LessonAdapter.LessonHolder row = (LessonAdapter.LessonHolder) LessonListTest.row(s.recyclerView, s.adapter, 0);
        // The adapter checks rights against the same settings row the screen uses.
        s.adapter.dbHelper = s.prefs;
        // A tap on a lesson not downloaded yet (the count is a stopped query) starts the load.
        LessonAdapter.startLoad(s.adapter, 5, "Kimya", row.semesterLabel);
        // With level 0 there is no right, so the call ends with the toast telling how to add
        // rights.
        assertEquals(s.getString(R.string.hak_ekle_mesaj), ShadowToast.getTextOfLatestToast());

        Map<String, Object> summary = new HashMap<>();
        summary.put("unite", 1);
        summary.put("baslik", "Atom");
        summary.put("icerik", "Atomun yapısı");
        // One summary is pushed under the child named by lesson id 5, the id passed to startLoad.
        FirebaseDatabase.getInstance().getReference().child("5").push().setValue(summary);
        // The value set here is the one getLevel() reports below. It stays 1 because the halt
        // comes before a right is spent.
        s.prefs.setTheme(1);
        assertStopsAt("AppRepository.deleteContacts", () -> {
            LessonAdapter.startLoad(s.adapter, 5, "Kimya", row.semesterLabel);
            ShadowLooper.idleMainLooper();
        });
        assertEquals(1, s.prefs.getLevel());
        // No Item is written before the halt, so the count in the row's Realm is 0.
        assertEquals(0, s.prefs.realm.where(Item.class).count());
    }
}
