/*
 * Drives ExamContentManager and Sinav against FirebaseDatabase and a storage folder chosen through
 * the storage.dir system property, idling the main looper after each call so the asynchronous
 * callbacks run. Test data is written under the root reference at the paths LessonPreferences
 * builds. Each test ends by dropping every listener registration and clearing both the root and
 * the property, so nothing one test wrote or registered reaches the next. The image test writes a
 * file into a temporary folder and waits for Picasso to fill the ImageView.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreria.ataaof2.R;
import com.alreria.ataaof2.Sinav;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Job 23 on the Firebase back end: ExamContentManager reads the Realtime Database stand-in into the local database.
 * Its node names (LessonPreferences) and path separators are hidden "", so a path made of them is the bare id;
 * content is put where those names point. Sections and lessons reach the local database in DepartmentTest (job 2);
 * exams, questions and summaries stop at AppRepository's Realm queries on hidden field names. Also the question
 * image: Sinav resolves its path through the Storage stand-in (storage.dir) into Picasso.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseSyncTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds the same node paths the manager reads, so the written data lands where it looks.
     */
    private final LessonPreferences paths = new LessonPreferences();
    private DatabaseReference root;
    private Activity activity;
    private RealmManager realm;

    @Before
    public void setUp() throws Exception {
        root = FirebaseDatabase.getInstance().getReference();
        // Also run before each test, not just after, so a test starts empty even when an earlier
        // class left data or listeners behind.
        clearDatabase();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        realm = RealmManager.getDefaultInstance();
    }

    // The stand-in has no removeEventListener: listeners left by earlier tests would fire on these writes
    @After
    public void clearDatabase() throws Exception {
        // The registrations list is private, so it is reached by reflection; clearing it drops
        // every listener at once.
        java.lang.reflect.Field registrations = FirebaseDatabase.class.getDeclaredField("registrations");
        registrations.setAccessible(true);
        ((List<?>) registrations.get(FirebaseDatabase.getInstance())).clear();
        // Writing null at the root removes all data beneath it.
        root.setValue(null);
        System.clearProperty("storage.dir");
    }

    /**
     * Pairs alternating key and value arguments into a map; an odd count reads past the end and
     * throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> node(Object... keysAndValues) {
        Map<String, Object> node = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) node.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return node;
    }

    // checkExam reads the lesson's last update (none yet, then a date), then compares it with the stored one by a
    // hidden Group field name; loadExamsAndQuestions likewise starts with updateGroupTime on a hidden field name
    @Test
    public void examDownloadStopsAtHiddenGroupField() {
        ExamContentManager manager = new ExamContentManager(activity);
        // Run once with no date and once with a date: both paths stop the same way, and
        // lastUpdated holds what was read each time.
        for (String date : new String[] {null, "2024-05-01"}) {
            root.child(paths.getBasePath()).child("7").setValue(date);
            IllegalArgumentException stop = assertThrows(IllegalArgumentException.class,
                    () -> {
                        manager.checkExam(7, "Mikro İktisat", new TextView(activity), new ProgressDialog(activity));
                        // The idle sits inside the lambda so that a stop raised in a looper
                        // callback is also caught by assertThrows.
                        ShadowLooper.idleMainLooper();
                    });
            assertEquals("Invalid query: field name is empty", stop.getMessage());
            // lastUpdated was set before the stop, so the value read is kept although nothing was
            // saved.
            assertEquals(date, manager.lastUpdated);
        }
        assertEquals(0, realm.where(Contact.class).findAll().size());
    }

    // A department with no lessons at its path: the dialog closes and the user is told
    @Test
    public void lessonGroupsMissingCloseTheDialog() {
        ProgressDialog loading = new ProgressDialog(activity);
        loading.show();
        // Nothing exists under the department's path, because the root was cleared in setUp.
        new ExamContentManager(activity).loadLessonGroups(3, loading, "İktisat");
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());
        assertEquals(activity.getString(R.string.bir_hata_olustu), ShadowToast.getTextOfLatestToast());
    }

    // No summaries: the user is told and no right is spent. Summaries there: the old ones are deleted first, by a
    // hidden Item field name, before a right is spent
    @Test
    public void summariesTellWhenMissingAndStopAtHiddenItemField() {
        ExamContentManager manager = new ExamContentManager(activity);
        ProgressDialog loading = new ProgressDialog(activity);
        // The remaining download rights as button text; if it still reads 3 afterwards, no right
        // was spent.
        Button rights = new Button(activity);
        rights.setText("3");

        // First call with an empty database, which takes the no-summaries path.
        manager.loadSummaries(7, "Mikro İktisat", loading, new TextView(activity), rights);
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());
        assertEquals(activity.getString(R.string.bu_derse_ait_ozet_yok_baslik),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // One summary node with unit, title and content, under the lesson's summary path.
        root.child(paths.getBasePath()).child("7").child(paths.getSummaryPath()).child("1")
                .setValue(node("unite", 1, "baslik", "Ünite 1", "icerik", "Arz ve talep"));
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class,
                () -> {
                    manager.loadSummaries(7, "Mikro İktisat", loading, new TextView(activity), rights);
                    ShadowLooper.idleMainLooper();
                });
        assertEquals("Invalid query: field name is empty", stop.getMessage());
        // Still 3, with no Item row saved: the stop came before both the save and the spend.
        assertEquals("3", rights.getText().toString());
        assertEquals(0, realm.where(Item.class).findAll().size());
    }

    // Sinav's start stops at its settings query; this begins behind it, with the storage and image view it sets up
    @Test
    public void questionImageResolvesThroughStorageIntoPicasso() throws Exception {
        // Only created, not set up, so its stopping start never runs; the two fields that start
        // would set are filled here instead.
        Sinav exam = Robolectric.buildActivity(Sinav.class).get();
        exam.storage = StorageManager.getInstance();
        exam.questionImage = new ImageView(exam);
        // The file name joins the storage resource, the image name and the png_uzanti resource,
        // the same path Sinav resolves under storage.dir.
        File image = new File(folder.getRoot(), exam.getString(R.string.storage) + "q12"
                + exam.getString(R.string.png_uzanti));
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        System.setProperty("storage.dir", folder.getRoot().getPath());

        // An image name with no file behind it leaves imageUri null.
        exam.loadQuestionImage("q13");
        ShadowLooper.idleMainLooper();
        assertNull(exam.imageUri);

        exam.loadQuestionImage("q12");
        ShadowLooper.idleMainLooper();
        assertEquals(Uri.fromFile(image), exam.imageUri);
        // Picasso decodes off the main thread, so this sleeps and idles the looper up to 100
        // times, about 2 seconds of real waiting, until a bitmap drawable appears.
        for (int i = 0; i < 100 && !(exam.questionImage.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(exam.questionImage.getDrawable() instanceof BitmapDrawable);
    }
}
