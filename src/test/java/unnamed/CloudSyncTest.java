/*
 * Runs CloudSyncActivityHelper against a real Activity: the Before method builds the helper and
 * idles the main looper so its posted zone setup runs, and each test then writes objects into the
 * helper's zone, calls one of the wrapper's query methods and checks the Realm rows, progress
 * dialog, alert titles and toasts it leaves behind. Objects written through put are remembered in
 * stored so the After method deletes exactly those from the zone, keeping the tests independent.
 * The last test checks how CloudDBZoneQuery writes an empty IN list into its SQL.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.alreria.ataaof2.R;
import com.alreria.ataaof2.cloudDB.dersler;
import com.alreria.ataaof2.cloudDB.ozetler;
import com.alreria.ataaof2.cloudDB.sinavlar;
import com.alreria.ataaof2.cloudDB.sorular;
import com.huawei.agconnect.cloud.database.CloudDBZoneObject;
import com.huawei.agconnect.cloud.database.CloudDBZoneQuery;
import com.huawei.agconnect.cloud.database.Text;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Job 23 on the Huawei Cloud DB back end: CloudSyncActivityHelper posts its setup (listener, object types, the zone
 * under its hidden name "") to the main looper, then its queries through CloudDBZoneWrapper, and writes what comes
 * back into the local database. Sections (refreshLessons) and the stop of every other helper query at its hidden
 * field name are DepartmentTest's (job 2); these tests begin behind that stop, at the wrapper's query methods with a
 * query built on a real field, as the helper would hand it on.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {

    private Activity activity;
    private CloudSyncActivityHelper helper;
    private RealmManager realm;
    /**
     * Every object upserted through put, so emptyZone can remove each of them after the test.
     */
    private final List<CloudDBZoneObject> stored = new ArrayList<>();

    @Before
    public void openZone() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = new CloudSyncActivityHelper(activity);
        // Runs the setup the constructor posted; the zone is only opened once this has run, so
        // writes before it would find no zone.
        ShadowLooper.idleMainLooper();
        realm = RealmManager.getDefaultInstance();
    }

    @After
    public void emptyZone() {
        // Deletes only the objects this test put, leaving anything else in the zone untouched.
        helper.cloudDbWrapper.zone.executeDelete(stored);
    }

    private void put(CloudDBZoneObject... objects) {
        // stored is filled before the upsert, so the objects are still deleted afterwards if the
        // upsert throws.
        stored.addAll(Arrays.asList(objects));
        helper.cloudDbWrapper.zone.executeUpsert(Arrays.asList(objects));
    }

    /**
     * Shows a fresh dialog and hands it to the helper, so a test can tell whether the helper's own
     * code closes it.
     */
    private ProgressDialog showLoading() {
        ProgressDialog loading = new ProgressDialog(activity);
        loading.show();
        helper.progressDialog = loading;
        return loading;
    }

    // deliverLessons hands the lessons to onLessons, which saves them in place of the old ones; the query's
    // condition, order and limit choose which
    @Test
    public void lessonsFromZoneReplaceLocalLessons() {
        // An old local lesson that must be gone once the query's lessons are saved.
        realm.executeTransaction(r -> r.createObject(Group.class).setName("Eski"));
        put(lesson(10, "Matematik", 1, 3), lesson(11, "İstatistik", 3, 3), lesson(12, "Hukuk", 7, 4),
                lesson(13, "Ekonometri", 5, 3));

        // Section 3 holds ids 10, 11 and 13 with semesters 1, 3 and 5; ordered by semester
        // descending and cut to 2 this leaves 13 then 11, while id 12 is left out by its section.
        helper.cloudDbWrapper.queryLessons(CloudDBZoneQuery.where(dersler.class)
                .equalTo("bolumno", 3).orderByDesc("yariyil").limit(2));

        RealmResults<Group> rows = realm.where(Group.class).findAll();
        // Two rows, not three: Eski was removed, so the saved lessons replace the local ones
        // rather than adding to them.
        assertEquals(2, rows.size());
        assertEquals("Ekonometri", rows.get(0).getName());
        assertEquals(13, rows.get(0).getId());
        assertEquals(5, rows.get(0).getSemester());
        assertEquals("İstatistik", rows.get(1).getName());
        // Both saved rows keep the section number 3 taken from bolumno.
        assertEquals(2, realm.where(Group.class).equalTo("departmentNo", 3).findAll().size());
    }

    @Test
    public void queriesWithoutMatchTellTheUser() {
        // The zone holds only an exam named Vize and a summary for lesson 8, so neither query
        // below finds anything.
        put(exam(5, "Vize", "2023 Güz"), summary(40, 8, "Ünite 1"));

        ProgressDialog loading = showLoading();
        helper.cloudDbWrapper.queryExams(CloudDBZoneQuery.where(sinavlar.class).equalTo("sinavadi", "Final"), 7);
        AlertDialog noExam = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.sinav_yok), shadowOf(noExam).getTitle().toString());
        // The no-exam alert leaves the loading dialog open; only its positive button, followed by
        // a looper idle, closes it.
        assertTrue(loading.isShowing());
        noExam.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());

        loading = showLoading();
        helper.cloudDbWrapper.querySummaries(CloudDBZoneQuery.where(ozetler.class).equalTo("dersid", 7));
        // Unlike the exam case, the summary case closes the dialog at once, before the user
        // answers the alert.
        assertFalse(loading.isShowing());
        assertEquals(activity.getString(R.string.bu_derse_ait_ozet_yok_baslik),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Neither query wrote an exam (Contact) or a summary (Item) row.
        assertEquals(0, realm.where(Contact.class).findAll().size() + realm.where(Item.class).findAll().size());
    }

    // saveExams (exam year against the settings) and saveSummaries (one download right spent) read the settings row
    // by a hidden field name: nothing is saved and no right is spent
    @Test
    public void examsAndSummariesStopAtHiddenSettingsField() {
        // The count is set here through setTheme and read back below through getLevel as 3,
        // showing that the failed summary save spent nothing.
        realm.executeTransaction(r -> r.createObject(FilterFlags.class).setTheme(3));
        put(exam(5, "Vize", "2023 Güz"), summary(40, 7, "Ünite 1"));

        ProgressDialog loading = new ProgressDialog(activity);
        helper.progressDialog = loading;
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, () -> helper.cloudDbWrapper
                .queryExams(CloudDBZoneQuery.where(sinavlar.class).equalTo("sinavadi", "Vize"), 7));
        assertEquals("Invalid query: field name is empty", stop.getMessage());
        // The test never showed this dialog, so the exam path shows it itself before the settings
        // read throws, and nothing closes it afterwards.
        assertTrue(loading.isShowing());

        // Set to 7, the lesson id of the stored summary and of the query below.
        helper.selectedId = 7;
        stop = assertThrows(IllegalArgumentException.class, () -> helper.cloudDbWrapper
                .querySummaries(CloudDBZoneQuery.where(ozetler.class).equalTo("dersid", 7)));
        assertEquals("Invalid query: field name is empty", stop.getMessage());
        assertEquals(3, realm.where(FilterFlags.class).findFirst().getLevel());
        assertEquals(0, realm.where(Contact.class).findAll().size() + realm.where(Item.class).findAll().size());
    }

    // saveQuestionsAndFinish and saveQuestions look up each question's lesson by a hidden Contact field name
    @Test
    public void questionsStopAtHiddenExamField() {
        // A local exam 5 of lesson 7, so the question's sinavid 5 finds an exam whose lesson must
        // then be looked up.
        realm.executeTransaction(r -> {
            Contact exam = r.createObject(Contact.class);
            exam.setExamId(5);
            exam.setLessonId(7);
        });
        put(question(900, 5, 1));

        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, () -> helper.cloudDbWrapper
                .queryQuestions(CloudDBZoneQuery.where(sorular.class).equalTo("sinavid", 5)));
        assertEquals("Invalid query: field name is empty", stop.getMessage());
        // No Message2 row was written before the stop.
        assertEquals(0, realm.where(Message2.class).findAll().size());
    }

    // Exams all older than the settings' year (read by a hidden field name, so given here) start no question load, and
    // a failed query loads nothing: either way the dialog closes and the user is told
    @Test
    public void dialogClosesWhenNothingIsLeftToLoad() {
        // A new helper posts its own setup again, hence the idle that follows before its zone is
        // used.
        helper = new CloudSyncActivityHelper(activity) {
            @Override
            public int getCurrentYear() {
                return 2024;
            }
        };
        ShadowLooper.idleMainLooper();
        put(exam(5, "Vize", "2023 Güz"));

        ProgressDialog loading = showLoading();
        helper.cloudDbWrapper.queryExams(CloudDBZoneQuery.where(sinavlar.class).equalTo("sinavadi", "Vize"), 7);
        assertFalse(loading.isShowing());
        assertEquals(activity.getString(R.string.sorular_yuklendi), ShadowToast.getTextOfLatestToast());
        // With every exam older than the year, no exam row is saved either.
        assertEquals(0, realm.where(Contact.class).findAll().size());

        loading = showLoading();
        // onError is called directly, as a failed query would call it; the toast shows the
        // bir_hata_olustu resource, not the message passed in.
        helper.onError("");
        assertFalse(loading.isShowing());
        assertEquals(activity.getString(R.string.bir_hata_olustu), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A minimal zone object with one field of each type whose empty IN clause is checked below; it
     * is only used to build queries, never stored.
     */
    static class Row extends CloudDBZoneObject {
        Float score;
        String name;
        Date day;
    }

    @Test
    public void emptyInListsCloseTheirClause() {
        // With no values, in still writes its clause, closed by an empty pair of parentheses, the
        // same for Float, String and Date fields.
        assertEquals(" AND score IN  (  )", sql(CloudDBZoneQuery.where(Row.class).in("score", new Float[0])));
        assertEquals(" AND name IN  (  )", sql(CloudDBZoneQuery.where(Row.class).in("name", new String[0])));
        assertEquals(" AND day IN  (  )", sql(CloudDBZoneQuery.where(Row.class).in("day", new Date[0])));
    }

    private static String sql(CloudDBZoneQuery<Row> query) {
        // Reads the built SQL text straight from the query's fetch request.
        return query.mFetchRequest.getSqlRequest().toString();
    }

    /**
     * The id goes into both the object id and dersid, so a saved Group's id equals the lesson id
     * used here.
     */
    private static dersler lesson(int id, String name, int semester, int sectionNo) {
        dersler lesson = new dersler();
        lesson.setId(id);
        lesson.setDersid(id);
        lesson.setDersadi(name);
        lesson.setYariyil(semester);
        lesson.setBolumno(sectionNo);
        return lesson;
    }

    /**
     * Every exam claims 20 questions and category 1; only the id, name and year text vary between
     * tests.
     */
    private static sinavlar exam(int id, String name, String year) {
        sinavlar exam = new sinavlar();
        exam.setId(id);
        exam.setSinavadi(name);
        exam.setYil(year);
        exam.setKacsoru(20);
        exam.setKategori(1);
        return exam;
    }

    /**
     * The content goes in as a Cloud DB Text value, the type the icerik field takes.
     */
    private static ozetler summary(int id, int lessonId, String title) {
        ozetler summary = new ozetler();
        summary.setId(id);
        summary.setDersid(lessonId);
        summary.setBaslik(title);
        summary.setDersadi("Mikro İktisat");
        summary.setIcerik(new Text("Arz ve talep"));
        summary.setUnite(1);
        return summary;
    }

    /**
     * sinavid carries the exam id, which links the question to the local exam a test seeds.
     */
    private static sorular question(int id, int examId, int number) {
        sorular question = new sorular();
        question.setId(id);
        question.setSinavid(examId);
        question.setKacincisoru(number);
        question.setKategori(1);
        question.setSoru(new Text("Talep eğrisi neyi gösterir?"));
        question.setDogrucevap("A");
        return question;
    }
}
