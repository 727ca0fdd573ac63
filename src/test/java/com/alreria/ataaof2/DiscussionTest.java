/*
 * Drives the discussion room screen in Robolectric. One test opens it from an exam list button,
 * and the other feeds its message list from the Firebase database. Each test writes messages under
 * a room node, and clearDatabase empties the database from its root after every test. The Online
 * subclass reports the network as up, so the room can be created past that check. The message test
 * then sets the adapter and interstitial itself and calls the private listenForMessages by
 * reflection before pushing more data.
 */
package com.alreria.ataaof2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;

import unnamed.ChatAdapter;
import unnamed.ChatMessage;
import unnamed.RealmManager;
import unnamed.User;

/** Job 16: the discussion room tartismaOdasi on the Firebase database stand-in, its rows by ChatAdapter. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionTest {

    /**
     * Used in place of the plain room so that isNetworkAvailable returns true without the system
     * service lookup that makes the plain screen throw. Robolectric builds it like any other
     * activity.
     */
    public static class Online extends tartismaOdasi {
        @Override
        public boolean isNetworkAvailable() {
            return true;
        }
    }

    @After
    public void clearDatabase() {
        // Setting the root to null removes every node, the room's included, so each test starts
        // from an empty room node.
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    @Test
    public void examListButtonOpensRoomOfItsLessonThatStopsAtHiddenService() {
        // openUntilStop from QuestionListTest creates the exam list for lesson 907 and hands back
        // the activity as it stands when creation stops. Its tile buttons already exist at that
        // point.
        SinavlariGor exams = QuestionListTest.openUntilStop(SinavlariGor.class, new Intent().putExtra("", 907));
        ArrayList<View> buttons = new ArrayList<>();
        exams.getWindow().getDecorView().findViewsWithText(buttons, exams.getString(R.string.screens_tile_tartisma),
                View.FIND_VIEWS_WITH_TEXT);
        // Only the first view carrying the discussion-tile text is clicked. The started intent
        // must name the room and carry the same lesson id, 907.
        buttons.get(0).performClick();
        Intent open = Shadows.shadowOf(exams).getNextStartedActivity();
        assertEquals(tartismaOdasi.class.getName(), open.getComponent().getClassName());
        assertEquals(907, open.getExtras().getInt(""));

        // Built from the intent the click produced, so the room receives exactly what the exam
        // list sent.
        ActivityController<tartismaOdasi> room = Robolectric.buildActivity(tartismaOdasi.class, open);
        // isNetworkAvailable(): getSystemService(<hidden name>) is null
        NullPointerException stop = assertThrows(NullPointerException.class, room::create);
        assertEquals("isNetworkAvailable", stop.getStackTrace()[0].getMethodName());
    }

    @Test
    public void roomShowsItsMessagesOwnOnTheRight() throws Exception {
        // The stored user's name is what room.store.getUserName() hands to the adapter below. The
        // test therefore expects Ayşe's rows on the right (Gravity.END) and Mehmet's on the left.
        RealmManager.getDefaultInstance().executeTransaction(r -> r.createObject(User.class).setName("Ayşe"));
        // the room's node: <hidden> + room id + <hidden>
        DatabaseReference node = FirebaseDatabase.getInstance().getReference().child("907");
        // These two messages are pushed before the room listens, so the listener must also deliver
        // children that already exist. The final count of 3 depends on that.
        node.push().setValue(new ChatMessage("Mehmet", "Vize ne zaman?"));
        node.push().setValue(new ChatMessage("Ayşe", "Kasımda"));

        // the room id under the hidden key (""); initViews signs in, then stops at getGroupName(roomId), a Realm
        // query on a hidden field name; the adapter and the interstitial it would have made next are made here
        ActivityController<Online> screen = Robolectric.buildActivity(Online.class, new Intent().putExtra("", 907));
        // Creation throws partway through, but screen.get() still returns the half-built activity
        // with the views and fields set before that point.
        assertThrows(IllegalArgumentException.class, screen::create);
        Online room = screen.get();
        // The adapter wraps the room's own messages list, so room.messages and the RecyclerView's
        // item count follow the same data.
        room.messageAdapter = new ChatAdapter(room, room.messages, room.store.getUserName(), false);
        room.interstitialAd = new InterstitialAd(room);
        // listenForMessages is private, so it is reached by reflection. It runs only once the
        // adapter and interstitial are in place, the state creation would have reached.
        Method listen = tartismaOdasi.class.getDeclaredMethod("listenForMessages");
        listen.setAccessible(true);
        listen.invoke(room);
        node.push().setValue(new ChatMessage("Mehmet", "Teşekkürler"));
        // Database callbacks arrive on the main looper, and idling it delivers all three messages
        // before the counts are read.
        ShadowLooper.idleMainLooper();

        assertEquals(3, room.messageList.getAdapter().getItemCount());
        assertRow(QuestionListTest.row(room.messageList, 0), "Mehmet", "Vize ne zaman?", Gravity.START);
        assertRow(QuestionListTest.row(room.messageList, 1), "Ayşe", "Kasımda", Gravity.END);
        assertRow(QuestionListTest.row(room.messageList, 2), "Mehmet", "Teşekkürler", Gravity.START);

        // a message typed here is written beside the room's node (its path and field names are hidden)
        room.messageInput.setText("Ben de");
        // tiklaEkle empties the input, yet messages stays at 3: the new message goes to a path
        // this room does not listen on, so it never comes back into the list.
        room.tiklaEkle(null);
        assertEquals("", room.messageInput.getText().toString());
        assertEquals(3, room.messages.size());

        // once the room is left, its node's new messages no longer reach it
        screen.destroy();
        node.push().setValue(new ChatMessage("Mehmet", "Görüşürüz"));
        ShadowLooper.idleMainLooper();
        assertEquals(3, room.messages.size());
    }

    /**
     * Checks one chat row's author text, message text and horizontal side. Masking with
     * RELATIVE_HORIZONTAL_GRAVITY_MASK drops vertical bits, so a row with START combined with
     * CENTER_VERTICAL still compares equal to START.
     */
    static void assertRow(View row, String author, String text, int side) {
        assertEquals(author, ((TextView) row.findViewById(R.id.txtSohbetYazan)).getText().toString());
        assertEquals(text, ((TextView) row.findViewById(R.id.txtSohbetMesaj)).getText().toString());
        assertEquals(side, ((LinearLayout) row).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
    }
}
