/*
 * Builds the fixed list of home-screen tiles in display order. Each tile pairs a localized title
 * from string resources with the same shared icon and the screen class to open. ChapterAdapter
 * then turns each entry into a tappable row.
 */
package unnamed;

import android.content.Context;

import com.alreria.ataaof2.DersleriGor;
import com.alreria.ataaof2.Favoriler;
import com.alreria.ataaof2.R;
import com.alreria.ataaof2.VerileriTemizle;
import com.alreria.ataaof2.Yardim;
import com.alreria.ataaof2.oDersleriGor;
import com.alreria.ataaof2.puanHesapla;
import com.alreria.ataaof2.yeniNeVar;

import java.util.ArrayList;
import java.util.List;

public class ChapterRepository {

    public Context context;

    public ChapterRepository(Context context) {
        this.context = context;
    }

    // The home screen tiles
    public List<Chapter> loadChapters() {
        // A new list is made on every call, so the caller may change it freely. The order of the
        // adds is the order of the tiles.
        List<Chapter> chapters = new ArrayList<>();
        chapters.add(new Chapter(context.getString(R.string.screens_tile_dersler), R.drawable.screens_tile_icon, DersleriGor.class));
        chapters.add(new Chapter(context.getString(R.string.screens_tile_online_dersler), R.drawable.screens_tile_icon, oDersleriGor.class));
        chapters.add(new Chapter(context.getString(R.string.screens_tile_favoriler), R.drawable.screens_tile_icon, Favoriler.class));
        chapters.add(new Chapter(context.getString(R.string.screens_tile_puan_hesapla), R.drawable.screens_tile_icon, puanHesapla.class));
        chapters.add(new Chapter(context.getString(R.string.screens_tile_yeni_ne_var), R.drawable.screens_tile_icon, yeniNeVar.class));
        chapters.add(new Chapter(context.getString(R.string.screens_tile_yardim), R.drawable.screens_tile_icon, Yardim.class));
        chapters.add(new Chapter(context.getString(R.string.screens_tile_verileri_temizle), R.drawable.screens_tile_icon, VerileriTemizle.class));
        return chapters;
    }

    /**
     * Returns its argument unchanged, as the same reference.
     */
    public static String decode(String s) {
        return s;
    }

}
