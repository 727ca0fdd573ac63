/*
 * Two grade calculators, each bound to a button click from the layout. The first weighs a midterm
 * and a final score into an average and fills empty fields with decoded default values. The second
 * passes correct and wrong answer counts to Calculator and shows the result, or shows an error
 * dialog when the result is -1.
 */
package com.alreria.ataaof2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.BaseActivity;
import unnamed.Calculator;
import unnamed.ExtraKeys;
import unnamed.ScoreDefaults2;

public class puanHesapla extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puan_hesapla);
    }

    /**
     * Worked example: a midterm of 50 and a final of 80 give 50*30/100 + 80*70/100 = 15 + 56 =
     * 71.0. Because the arithmetic is in float, the shown text always keeps a decimal part.
     */
    public void tiklaHesapla(View v) {
        EditText edtVize = findViewById(R.id.editAraSinav);
        EditText edtFinal = findViewById(R.id.editDonemSonu);

        String edtVizeTxt = edtVize.getText().toString();
        String edtFinalTxt = edtFinal.getText().toString();

        if (edtVizeTxt.equals(""))
            edtVizeTxt = ExtraKeys.decodeText("");
        if (edtFinalTxt.equals(""))
            edtFinalTxt = ScoreDefaults2.decodeValue("");

        // Midterm weighs 30%, final 70%
        float ort = Float.valueOf(edtVizeTxt) * 30 / 100 +
                Float.valueOf(edtFinalTxt) * 70 / 100;
        TextView txtOrtalama = findViewById(R.id.txtOrtalama);
        txtOrtalama.setText(String.valueOf(ort));
    }

    /**
     * The raw text goes to Calculator unparsed, so parsing and checks happen there. A -1 result
     * returns before the field is updated, which leaves the previous result on screen.
     */
    public void tiklaHesapla2(View v)
    {
        EditText edtYanlis = findViewById(R.id.edtYanlis);
        EditText edtDogru = findViewById(R.id.edtDogru);

        String yanlisTxt = edtYanlis.getText().toString();
        String dogruTxt = edtDogru.getText().toString();

        TextView txtOrtalama = findViewById(R.id.txtOrtalama2);

        Calculator calc = new Calculator();

        double sonuc = calc.calculate(dogruTxt, yanlisTxt);

        // -1 signals invalid input
        if (sonuc == -1) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.hatali_giris))
                    .setMessage(getString(R.string.yirmiyi_gecemez))
                    .setPositiveButton(R.string.tamam, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();

            return;
        }

        txtOrtalama.setText(String.valueOf(sonuc));
    }
}
