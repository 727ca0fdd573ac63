/*
 * Runs the error report screen against a local web service that is started before each test and
 * stopped after it. The tests cover a report sent and fetched back, a rejected send, and a send
 * while the server is down. Each test opens the screen through open(), which lets creation stop
 * and then finds the three views creation would have assigned. ContactTest.answer() follows every
 * request so its reply reaches the screen before anything is asserted.
 */
package com.alreria.ataaof2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiClient;
import unnamed.LocalWebService;

/**
 * Job 13: error report (HataRaporEt) through ReportService to the web service stand-in. The screen stops in
 * onCreate where the question is read by a Realm query on a hidden field name; the tests go on behind it, and
 * behind isNetworkAvailable() (getSystemService(<hidden name>) is null, see DiscussionTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

    /**
     * Forces isNetworkAvailable to true so that the send and fetch paths actually run in the test.
     */
    public static class Online extends HataRaporEt {
        @Override
        public boolean isNetworkAvailable() {
            return true;
        }
    }

    /**
     * A new server is started for every test by startServer.
     */
    LocalWebService server;

    @Before
    public void startServer() throws Exception {
        server = LocalWebService.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears the base URL override that rejectedReportShowsFailure sets, so it does not carry
        // into later tests.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void sentReportComesBack() throws Exception {
        Online report = open();
        report.fetchReports();
        ContactTest.answer();
        // After the first fetch the report layout is expected at full height (MATCH_PARENT).
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, report.reportLayout.getLayoutParams().height);

        report.reportEdit.setText("C şıkkı da doğru");
        // tiklaRapor sends the text typed into reportEdit, and the reply is awaited before the
        // toast is read.
        report.tiklaRapor(null);
        ContactTest.answer();
        // the answer's success codes are hidden: the stored report's answer (result 1) is shown and the screen stays
        assertEquals("1", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        // A second fetch must return exactly the report just sent, so the round trip through the
        // service is checked end to end.
        report.fetchReports();
        ContactTest.answer();
        assertEquals(1, report.reports.size());
        assertEquals("C şıkkı da doğru", report.reports.get(0).getMessage());
    }

    @Test
    public void rejectedReportShowsFailure() throws Exception {
        // the service answers with an error status (no such route)
        System.setProperty(ApiClient.BASE_URL_SETTING, server.getBaseUrl() + "yok/");
        Online report = open();
        report.tiklaRapor(null);
        ContactTest.answer();
        assertEquals(report.getString(R.string.rapor_gonderilemedi), ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }

    @Test
    public void stoppedServerShowsFailure() throws Exception {
        // With the server stopped before the screen opens, both calls fail to connect. The fetch
        // shows the general error toast, and the send shows the report-failed toast and closes the
        // screen.
        server.stop();
        Online report = open();
        report.fetchReports();
        ContactTest.answer();
        assertEquals(report.getString(R.string.bir_hata_olustu), ShadowToast.getTextOfLatestToast());
        report.tiklaRapor(null);
        ContactTest.answer();
        assertEquals(report.getString(R.string.rapor_gonderilemedi), ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }

    // Opens the screen as Sinav.tiklaHataRapor does (the question id under a hidden key, ""); initViews stops at
    // AppRepository.getMessage, so the views it would have found next are found here.
    static Online open() {
        // The question id 42 is passed as a String, and questionId must hold that same String
        // afterwards.
        ActivityController<Online> screen = Robolectric.buildActivity(Online.class, new Intent().putExtra("", "42"));
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, screen::create);
        // Checking the message ties the stop to the empty field name query rather than to any
        // other illegal argument.
        assertEquals("Invalid query: field name is empty", stop.getMessage());
        Online report = screen.get();
        assertEquals("42", report.questionId);
        // These fields are assigned by hand because creation stops before it reaches them.
        // tiklaRapor and fetchReports work on these views.
        report.reportLayout = report.findViewById(R.id.rprEdit);
        report.answersCard = report.findViewById(R.id.crdCevaplar);
        report.reportEdit = report.findViewById(R.id.edtRapor);
        return report;
    }
}
