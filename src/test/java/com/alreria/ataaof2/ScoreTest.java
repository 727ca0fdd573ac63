/*
 * Drives the puanHesapla screen through Robolectric by typing into its edit fields, calling its
 * click handlers directly and reading the result text views back through the shared type helper.
 * The second half checks Calculator.calculate on its own, so the screen results and the plain
 * scoring rule can be compared. The same helper both writes and reads a field, so a call with null
 * text is a pure read.
 */
package com.alreria.ataaof2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.Calculator;

/** Job 15: the score calculator puanHesapla, from its home tile, and the rules of its Calculator. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    @Test
    public void averageAndNetScore() {
        // Built from the intent the home tile sends, so the screen opens exactly as it does from
        // the home screen.
        puanHesapla calc = Robolectric.buildActivity(puanHesapla.class,
                HelpTest.openTile(R.string.screens_tile_puan_hesapla)).setup().get();
        type(calc, R.id.editAraSinav, "50");
        type(calc, R.id.editDonemSonu, "80");
        // The handler is called directly with a null view; it reads the edit fields, not the view
        // passed in.
        calc.tiklaHesapla(null);
        // 50 and 80 give 71.0, which is what a 30/70 split yields (15 + 56), shown as a float with
        // one decimal.
        assertEquals("71.0", type(calc, R.id.txtOrtalama, null));

        type(calc, R.id.edtDogru, "16");
        type(calc, R.id.edtYanlis, "4");
        calc.tiklaHesapla2(null);
        // 16 right and 4 wrong give 75.0: four wrongs cancel one right, leaving 15 net, at five
        // points each.
        assertEquals("75.0", type(calc, R.id.txtOrtalama2, null));
    }

    @Test
    public void wrongInputs() {
        // Built without the tile intent, so the screen also starts from a bare default intent.
        puanHesapla calc = Robolectric.buildActivity(puanHesapla.class).setup().get();
        type(calc, R.id.edtDogru, "15");
        type(calc, R.id.edtYanlis, "6");
        // 15 right plus 6 wrong is 21 answers in all, so the net score is refused with an error
        // dialog.
        calc.tiklaHesapla2(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(calc.getString(R.string.hatali_giris), Shadows.shadowOf(dialog).getTitle().toString());
        assertEquals("", type(calc, R.id.txtOrtalama2, null));

        // an empty midterm stands for a hidden default: Float.valueOf("") stops the average
        type(calc, R.id.editDonemSonu, "80");
        assertThrows(NumberFormatException.class, () -> calc.tiklaHesapla(null));
    }

    @Test
    public void calculatorRules() {
        Calculator calculator = new Calculator();
        assertEquals(100, calculator.calculate("20", "0"), 0);
        assertEquals(50, calculator.calculate("12", "8"), 0);
        // A net below zero (1 - 8/4 = -1) is floored to 0, while a negative count or a non-number
        // returns -1 as the error value.
        assertEquals(0, calculator.calculate("1", "8"), 0);
        assertEquals(-1, calculator.calculate("-2", "3"), 0);
        assertEquals(-1, calculator.calculate("12", "x"), 0);
    }

    // Types text into the field (unless null) and returns what it shows.
    static String type(puanHesapla calc, int id, String text) {
        TextView field = calc.findViewById(id);
        if (text != null) field.setText(text);
        return field.getText().toString();
    }
}
