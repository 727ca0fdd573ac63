/*
 * Follows the help path from its home tile: listing and searching topics, opening a topic page and
 * the contact link. It then checks the what's-new screen and its backup link. openTile starts the
 * home screen with the cloud setting on, clicks the tile with the given title and returns the
 * intent that click started, and the tests pass that intent to buildActivity. The help screens
 * throw during creation, so the test sets their arrays and search text itself and calls their
 * private rendering by reflection.
 */
package com.alreria.ataaof2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import unnamed.ExtraKeys;

/**
 * Jobs 19 (help: Yardim, a topic row of HelpAdapter, YardimDetay) and 20 (what's new: yeniNeVar), each opened from
 * its home tile. Yardim and YardimDetay stop in onCreate at AppRepository.isNightMode() (night mode), a Realm query
 * on a hidden field name (IllegalArgumentException, see ErrorReportTest); the test goes on behind it with the
 * state the screens have there.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void searchedTopicOpensItsPage() throws Exception {
        ActivityController<Yardim> list = Robolectric.buildActivity(Yardim.class, openTile(R.string.screens_tile_yardim));
        assertThrows(IllegalArgumentException.class, list::create);
        Yardim help = list.get();
        // titles and contents are parallel arrays read by filterItems, so index 7 of each belongs
        // to the same topic.
        help.titles = help.getResources().getStringArray(R.array.yardim_basliklar);
        help.contents = help.getResources().getStringArray(R.array.yardim_icerikler);
        // An empty search keeps every topic, and all 10 are listed.
        help.searchText = "";
        help.filterItems();
        assertEquals(10, help.adapter.getItemCount());

        // the search looks in the topics' texts, in any case: only topic 7 (score) says "yüzde", its title doesn't
        help.searchText = "YÜZDE";
        help.filterItems();
        // Exactly one topic matches, at row 0, so that row's title must be titles[7].
        assertEquals(1, help.adapter.getItemCount());
        View topic = QuestionListTest.row(help.recyclerView, 0);
        assertEquals(help.titles[7], ((TextView) topic.findViewById(R.id.txtYardimBaslik)).getText().toString());
        topic.findViewById(R.id.lytYardimSatir).performClick();

        Intent open = Shadows.shadowOf(help).getNextStartedActivity();
        ActivityController<YardimDetay> detail = Robolectric.buildActivity(YardimDetay.class, open);
        assertThrows(IllegalArgumentException.class, detail::create);
        YardimDetay page = detail.get();
        // secilen gets the topic index from the click's intent, the field creation would have set
        // before its stop. html_ata then renders that topic.
        page.secilen = open.getExtras().getInt("");
        Method show = YardimDetay.class.getDeclaredMethod("html_ata");
        show.setAccessible(true);
        show.invoke(page);
        // The page text is the topic's title followed directly by its content.
        assertEquals(help.titles[7] + help.contents[7], page.txtYazi.getText().toString());

        help.tiklaIletisim(null);
        assertEquals(iletisim.class.getName(), Shadows.shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whatsNewShowsNotesAndBackupLink() {
        // yeniNeVar completes setup without stopping. Its detail text is the update notes string
        // read as HTML.
        yeniNeVar news = Robolectric.buildActivity(yeniNeVar.class, openTile(R.string.screens_tile_yeni_ne_var)).setup().get();
        assertEquals(Html.fromHtml(news.getString(R.string.son_guncelleme_detay)).toString(),
                ((TextView) news.findViewById(R.id.txtDetay)).getText().toString());

        news.tiklaYedek(null);
        Intent market = Shadows.shadowOf(news).getNextStartedActivity();
        // The backup link's data is the market URI string, parsed.
        assertEquals(Uri.parse(news.getString(R.string.market_yedek)), market.getData());
        // the action is hidden: on a device no app takes it, and the job stops here
        assertEquals("", market.getAction());
    }

    // Opens the home screen (on the Huawei path, as AppStartTest) and taps the tile with that title.
    static Intent openTile(int title) {
        // The cloud setting is on only while the home screen is built and is cleared right after,
        // so it does not stay set for the rest of the run.
        System.setProperty(ExtraKeys.CLOUD_DB_SETTING, "true");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.clearProperty(ExtraKeys.CLOUD_DB_SETTING);
        RecyclerView grid = home.findViewById(R.id.rv);
        // Every tile is checked and each matching one is clicked, so with a unique title exactly
        // one activity is started. If no tile matches, null is returned.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View tile = QuestionListTest.row(grid, i);
            if (((TextView) tile.findViewById(R.id.txtAnasayfaKutu)).getText().toString().equals(home.getString(title))) {
                tile.findViewById(R.id.lytAnasayfaKutu).performClick();
            }
        }
        return Shadows.shadowOf(home).getNextStartedActivity();
    }
}
