/*
 * A screen of reset buttons. Each handler opens a confirmation dialog, and only its positive
 * button runs the deletion and then shows a long toast naming what was cleared. The negative
 * buttons have empty handlers and just close the dialog. Every deletion except the cache one goes
 * through the single AppRepository created in onCreate, so that field must be set before any
 * button is pressed. The cache button calls ExtraKeysAlt.clearCache with the application context
 * instead.
 */
package com.alreria.ataaof2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import unnamed.AppRepository;
import unnamed.BaseActivity;
import unnamed.ExtraKeysAlt;

public class VerileriTemizle extends BaseActivity {
    public AppRepository repository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before any click handler on this screen, so the handlers
        // below can rely on it being set.
        repository = new AppRepository();
        setContentView(R.layout.activity_verileri_temizle);
    }

    /**
     * Makes two repository calls in sequence, deleteAllContacts and then deleteAllMessages. The
     * toast appears only after both return.
     */
    public void tiklaSinavlar(View v) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sifirla))
                .setMessage(getString(R.string.tum_sinav_ve_soru))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        repository.deleteAllContacts();
                        repository.deleteAllMessages();
                        Toast.makeText(getApplicationContext(), getString(R.string.sinav_ve_sorular_silindi), Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * The confirmed action makes the single call deleteAllTags.
     */
    public void tiklaBitenSinav(View v) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sifirla))
                .setMessage(getString(R.string.dikkat_biten_sinav_sil))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        repository.deleteAllTags();
                        Toast.makeText(getApplicationContext(), getString(R.string.biten_sinav_silindi), Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Calls deleteAllCategories and then deleteAllUsers, followed by one toast for both.
     */
    public void tiklaBolum(View v) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sifirla))
                .setMessage(getString(R.string.dikkat_bolumler_silinecek))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        repository.deleteAllCategories();
                        repository.deleteAllUsers();
                        Toast.makeText(getApplicationContext(), getString(R.string.indirilen_bolumler_silindi), Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * The positive button calls deleteAllTickets, and nothing else changes on this screen.
     */
    public void tiklaCozulen(View v) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sifirla))
                .setMessage(getString(R.string.dikkat_cozulmus_sorular))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        repository.deleteAllTickets();
                        Toast.makeText(getApplicationContext(), getString(R.string.cozulmus_sorular_silindi), Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Only deleteAllGroups runs on confirmation. Pressing the negative button leaves everything as
     * it was.
     */
    public void tiklaDersler(View v) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sifirla))
                .setMessage(getString(R.string.dikkat_ders_listeniz))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        repository.deleteAllGroups();
                        Toast.makeText(getApplicationContext(), getString(R.string.dersler_silindi), Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * The positive button calls deleteAllOrders, then shows the favourite-questions toast.
     */
    public void tiklaFavSoru(View v) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sifirla))
                .setMessage(getString(R.string.dikkat_favori_sorular_sil))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        repository.deleteAllOrders();
                        Toast.makeText(getApplicationContext(), getString(R.string.favori_sorular_silindi), Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Passes resource ids straight to setMessage and makeText instead of calling getString. Both
     * forms display the same text. The positive button calls deleteAllProfiles.
     */
    public void tiklaSilinenSinav(View v) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sifirla))
                .setMessage(R.string.silinen_sinav_temizle)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        repository.deleteAllProfiles();
                        Toast.makeText(getApplicationContext(), R.string.silinen_sinav_bilg, Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Runs clearAll as one repository call and shows a single toast once it returns.
     */
    public void tiklaHepsi(View v) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sifirla))
                .setMessage(getString(R.string.dikkat_tum_veriler_sil))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        repository.clearAll();
                        Toast.makeText(getApplicationContext(), getString(R.string.tum_veriler_silindi), Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Uses OK and Cancel labels instead of Yes and No. clearCache is given the application context
     * rather than this activity.
     */
    public void tiklaOnBellek(View v) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.onbellek_temizle))
                .setMessage(R.string.onbellegi_tem_mesaj)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ExtraKeysAlt.clearCache(getApplicationContext());
                        Toast.makeText(getApplicationContext(), R.string.onbellek_temizlendi, Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
}
