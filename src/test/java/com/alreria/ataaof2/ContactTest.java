/*
 * Runs the iletisim screen against a LocalWebService that is started before and stopped after each
 * test. One test loads an empty message list, sends a message through the dialog, then checks the
 * success toast and that the message comes back as the only row. The other test stops the server
 * first and checks the connection-failure toast on load and the send-failure toast. The answer
 * helper lets each asynchronous web call finish before the assertions run.
 */
package com.alreria.ataaof2;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import unnamed.ApiClient;
import unnamed.LocalWebService;

/** Job 18: contact and messages (iletisim, as Yardim opens it) through ApiClient to the web service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    LocalWebService server;

    @Before
    public void startServer() throws Exception {
        server = LocalWebService.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears the ApiClient base URL property after each test so it does not carry over into
        // the next one.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void sentMessageShowsInList() throws Exception {
        iletisim contact = Robolectric.buildActivity(iletisim.class).setup().get();
        answer();
        assertEquals(0, contact.adapter.getItemCount());

        contact.tiklaMesajYaz(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edtMesaj)).setText("Sınav 3 açılmıyor");
        dialog.findViewById(R.id.btnGonder).performClick();
        // answer runs twice because handling the send's answer can start another call; the second
        // round lets that call finish before the row count is checked.
        answer();
        assertEquals(contact.getString(R.string.mesaj_gonderildi), ShadowToast.getTextOfLatestToast());
        answer();
        assertEquals(1, contact.adapter.getItemCount());
        View row = QuestionListTest.row(contact.recyclerView, 0);
        assertEquals("Sınav 3 açılmıyor", ((TextView) row.findViewById(R.id.txtMesajYazi)).getText().toString());
    }

    @Test
    public void stoppedServerShowsFailure() throws Exception {
        // Stopping the server before the activity starts makes the first load fail as well as the
        // later send.
        server.stop();
        iletisim contact = Robolectric.buildActivity(iletisim.class).setup().get();
        answer();
        assertEquals(contact.getString(R.string.baglanti_kontrol), ShadowToast.getTextOfLatestToast());
        contact.sendMessage("Merhaba");
        answer();
        assertEquals(contact.getString(R.string.mesaj_gonderilemedi), ShadowToast.getTextOfLatestToast());
    }

    // Waits until no call to the web service is running (Retrofit has then handed its answer to the main thread)
    // and runs what the main thread was handed.
    static void answer() throws InterruptedException {
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        // Polls every 10 ms for up to 3000 rounds, about 30 seconds. After that it goes on even if
        // a call is still running, and the assertions that follow fail.
        for (int i = 0; i < 3000 && calls.runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }
}
