/*
 * Checks the department flow on both back ends. It covers downloading the department list into
 * Category rows, picking a department in BolumSec (which stores it and loads its lessons) and the
 * Huawei button's download. Where the app stops with an exception, assertStops expects that
 * exception from the named method. The test then carries on from the state left behind and calls
 * the step that would have followed itself. reset undoes each test's back-end data: it deletes the
 * upserted Cloud DB sections, clears the Firebase root, empties the database's listener list
 * through reflection and removes the Cloud DB property.
 */
package com.alreria.ataaof2;

import static com.alreria.ataaof2.HomeScreenTest.assertStops;
import static com.alreria.ataaof2.HomeScreenTest.storeDepartment;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.alreria.ataaof2.cloudDB.bolumler;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.huawei.agconnect.cloud.database.AGConnectCloudDB;
import com.huawei.agconnect.cloud.database.CloudDBZone;
import com.huawei.agconnect.cloud.database.CloudDBZoneConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppRepository;
import unnamed.Category;
import unnamed.ExamContentManager;
import unnamed.ExtraKeys;
import unnamed.Group;
import unnamed.RealmManager;
import unnamed.RealmResults;
import unnamed.SchemaFactory;

/**
 * Job 2: the first-run department download on each back end fills Category rows; BolumSec's pick stores the
 * User row that the home button shows and starts the department's lesson download.
 * Stops: a Firebase first start at getSystemService(<hidden>) in MainActivity.isNetworkAvailable; BolumSec's open
 * at the sorted department query and its search at the name query (hidden Realm field names); the Huawei lesson
 * download at its Cloud DB query's hidden field name. Each test goes on behind its stop with the state it leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class DepartmentTest {

    /**
     * Kept so reset can delete the rows the Huawei test upserted. JUnit makes a new instance for
     * each test, so this field is null in the other tests and reset skips it.
     */
    private CloudDBZone zone;
    private final List<bolumler> sections = new ArrayList<>();

    @After
    public void reset() throws Exception {
        System.clearProperty(ExtraKeys.CLOUD_DB_SETTING);
        if (zone != null) zone.executeDelete(sections);
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Writing null to the root removes every node the test wrote.
        database.getReference().setValue(null);
        // the Firebase stand-in has no removeEventListener: drop the department listener loadNewLessons left
        Field registrations = FirebaseDatabase.class.getDeclaredField("registrations");
        // The field is private, so access must be opened before reading it; if the field were
        // renamed, getDeclaredField would throw NoSuchFieldException and every reset would fail.
        registrations.setAccessible(true);
        ((List<?>) registrations.get(database)).clear();
    }

    @Test
    public void firebaseFirstStartDownloadsDepartments() {
        // the departments node, by its hidden name
        DatabaseReference departments = FirebaseDatabase.getInstance().getReference().child("");
        // Each department is a map of bolumadi and bolumno, written under keys 0 and 1; the checks
        // expect Adalet with 7, then İşletme with 9.
        departments.child("0").setValue(post("bolumadi", "Adalet", "bolumno", 7));
        departments.child("1").setValue(post("bolumadi", "İşletme", "bolumno", 9));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // setup stops in isNetworkAvailable with a NullPointerException, but the activity object
        // still exists, so the test runs the rest of the start itself.
        assertStops(controller::setup, NullPointerException.class, "isNetworkAvailable");

        MainActivity home = controller.get();
        // Empties Category first, so the two checked rows come only from this download.
        home.dataStore.deleteAllCategories();
        new ExamContentManager(home).loadNewLessons();
        // Runs what the download posted to the main thread before the rows are read back.
        ShadowLooper.idleMainLooper();
        RealmResults<Category> stored = RealmManager.getDefaultInstance().where(Category.class).findAll();
        assertEquals(2, stored.size());
        assertEquals("Adalet", stored.get(0).getName());
        assertEquals(7, stored.get(0).getId());
        assertEquals("İşletme", stored.get(1).getName());
        assertEquals(9, stored.get(1).getId());
    }

    @Test
    public void pickStoresTheDepartmentAndLoadsItsLessonsFromFirebase() {
        storeDepartment("Adalet", 7);
        storeDepartment("İşletme", 9);
        // department 9's lessons, at the path loadLessonGroups builds: node, separator, id, separator, node, separator
        DatabaseReference lessons = FirebaseDatabase.getInstance().getReference().child("" + "" + 9 + "" + "" + "");
        // Lesson maps carry dersadi, yariyil and dersid, which are read back as the Group name,
        // semester and id.
        lessons.child("0").setValue(post("dersadi", "Muhasebe", "yariyil", 1, "dersid", 901));
        lessons.child("1").setValue(post("dersadi", "İktisat", "yariyil", 2, "dersid", 902));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        BolumSec choice = openChoice(home.get());

        // Item 1 is İşletme, id 9, the department whose lessons were written above; the click must
        // start DersleriGor and store both lessons as Group rows.
        shadowOf(choice.listView).performItemClick(1);
        ShadowLooper.idleMainLooper();
        assertEquals(DersleriGor.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
        RealmResults<Group> groups = RealmManager.getDefaultInstance().where(Group.class).findAll();
        assertEquals(2, groups.size());
        assertEquals("İktisat", groups.get(1).getName());
        assertEquals(902, groups.get(1).getId());
        assertEquals(2, groups.get(1).getSemester());

        // Cycling the home activity back to resumed makes it reread the stored choice, so its
        // button now shows the picked department.
        home.pause().stop().restart().start().resume();
        assertEquals("İşletme", ((Button) home.get().findViewById(R.id.btnBolumAdi)).getText().toString());
    }

    @Test
    public void huaweiButtonDownloadsDepartmentsAndThePickStopsAtTheLessonQuery() throws Exception {
        // Set inside this test rather than statically, so only this test takes the Cloud DB path;
        // reset clears it again.
        System.setProperty(ExtraKeys.CLOUD_DB_SETTING, "true");
        AGConnectCloudDB cloudDB = AGConnectCloudDB.getInstance();
        // The object types are registered before the zone opens, and the zone is kept in the field
        // for reset.
        cloudDB.createObjectType(SchemaFactory.getObjectTypeInfo());
        zone = cloudDB.openCloudDBZone(new CloudDBZoneConfig("",
                CloudDBZoneConfig.CloudDBZoneSyncProperty.CLOUDDBZONE_CLOUD_CACHE,
                CloudDBZoneConfig.CloudDBZoneAccessProperty.CLOUDDBZONE_PUBLIC), true);
        sections.add(section(7, "Adalet"));
        sections.add(section(9, "İşletme"));
        // Upserts the two sections as the cloud rows the button's download will find.
        zone.executeUpsert(sections);

        MainActivity home = HomeScreenTest.start();
        home.findViewById(R.id.btnBolumAdi).performClick();
        // The toast appears at the click, before idling the looper delivers the download's
        // results.
        assertEquals(home.getString(R.string.bolum_listesi_indiriliyor), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        RealmResults<Category> stored = RealmManager.getDefaultInstance().where(Category.class).findAll();
        assertEquals(2, stored.size());
        assertEquals("İşletme", stored.get(1).getName());
        assertEquals(9, stored.get(1).getId());

        BolumSec choice = openChoice(home);
        // The pick stops in loadLessons with an IllegalArgumentException, yet the user name is
        // already stored as Adalet, the item at position 0.
        assertStops(() -> shadowOf(choice.listView).performItemClick(0), IllegalArgumentException.class, "loadLessons");
        assertEquals("Adalet", new AppRepository().getUserName());
    }

    // The home button opens BolumSec, whose open stops at the sorted query; behind it, the list as it would stand.
    private static BolumSec openChoice(MainActivity home) {
        home.findViewById(R.id.btnBolumAdi).performClick();
        // Replays the intent the button fired, so BolumSec starts as the app would start it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<BolumSec> controller = Robolectric.buildActivity(BolumSec.class, intent);
        assertStops(controller::setup, IllegalArgumentException.class, "getCategoriesSorted");
        BolumSec choice = controller.get();
        // Typing into the search field triggers the name query, which stops in searchCategories.
        assertStops(() -> choice.searchEdit.setText("Ad"), IllegalArgumentException.class, "searchCategories");
        // showCategories gets all Category rows unsorted, in the order Realm returns them, so item
        // positions follow storage order.
        choice.showCategories(RealmManager.getDefaultInstance().where(Category.class).findAll());
        return choice;
    }

    private static Map<String, Object> post(Object... fields) {
        Map<String, Object> post = new HashMap<>();
        // Reads the arguments as key, value pairs; for example, post("a", 1, "b", 2) gives {a=1,
        // b=2}. An odd count throws ArrayIndexOutOfBoundsException, and a non-String key throws
        // ClassCastException.
        for (int i = 0; i < fields.length; i += 2) post.put((String) fields[i], fields[i + 1]);
        return post;
    }

    /**
     * Builds a Cloud DB department row with only its id and name set.
     */
    private static bolumler section(int id, String name) {
        bolumler section = new bolumler();
        section.setId(id);
        section.setBolumadi(name);
        return section;
    }
}
