/*
 * Drawing screen that shows a question above a PaintView canvas, with pen and eraser buttons.
 * onCreate reads three string extras. When the question text matches a decoded marker, it starts
 * an anonymous Firebase sign-in, resolves the image path to a download URL in storage, loads that
 * URL with Picasso and shows the summary as HTML. Otherwise it shrinks the image view to one pixel
 * and shows the plain question. In both cases it then initialises the canvas with the display
 * metrics.
 */
package com.alreria.ataaof2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.squareup.picasso.Picasso;

import unnamed.AppRepository;
import unnamed.BaseActivity;
import unnamed.ByteDecoder;
import unnamed.KeyDecoder;
import unnamed.PaintView;
import unnamed.StorageManager;
import unnamed.StringDecoder;

public class cizim extends BaseActivity {

    public FirebaseAuth auth;
    public StorageManager storage;

    public PaintView paintView;

    /**
     * Empty callback: both the sign-in completion and onStart pass the current user here, possibly
     * null, and nothing is done with it.
     */
    private void handleUser(FirebaseUser firebaseUser) {
    }

    private void ensureSignedIn() {
        // Sign-in completes asynchronously; binding the listener to this activity removes it when
        // the activity stops, and a failed task is ignored.
        auth.signInAnonymously().addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    FirebaseUser user = auth.getCurrentUser();
                    handleUser(user);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cizim);

        final ImageView imageView = findViewById(R.id.rsmsoru);
        final TextView txtSoru = findViewById(R.id.txtSoru);

        storage = StorageManager.getInstance();


        auth = FirebaseAuth.getInstance();

        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, and soru.equals below would then throw,
        // so every caller has to supply this extra.
        String soru = intent.getStringExtra(AppRepository.unscrambleText(""));
        String ozet = intent.getStringExtra(StringDecoder.decode(""));
        String resim = intent.getStringExtra(AppRepository.unscrambleText(""));

        if (soru.equals(StringDecoder.decode(""))) {
            LinearLayout.LayoutParams layoutParams = new
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            imageView.setLayoutParams(layoutParams);
            imageView.setVisibility(View.VISIBLE);
            // The placeholder drawable stays visible until Picasso replaces it with the downloaded
            // image.
            imageView.setImageResource(R.drawable.resimli_soru);

            // Sign-in is only started here; the storage lookup below is sent without waiting for
            // it to complete.
            ensureSignedIn();

            // The storage path is the image name from the intent between a decoded prefix and
            // suffix; a null resim becomes the text "null" in the path.
            String imagePath = AppRepository.unscrambleText("") +
                    resim +
                    StringDecoder
                            .decode("");

            Log.i(AppRepository.unscrambleText(""), imagePath);

            // Load the question image from storage
            storage.getReference().child(imagePath)
                    .getDownloadUrl()
                    .addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            // Picasso loads the image asynchronously into the view; on failure the
                            // listener below only writes a log line.
                            Picasso.with(getApplicationContext()).load(uri).into(imageView);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            Log.i(KeyDecoder.decode(""), ByteDecoder.decode(""));
                        }
                    });

            // Replacing null with an empty string keeps the concatenation below from inserting the
            // text "null".
            if (ozet == null) {
                ozet = "";
            }

            txtSoru.setText(Html.fromHtml(StringDecoder.decode("") + ozet + AppRepository.unscrambleText("")),
                    TextView.BufferType.SPANNABLE);
        } else {

            // Text-only question: the image is hidden, given an empty drawable and sized 1x1 pixel
            // so it takes almost no room.
            imageView.setVisibility(View.INVISIBLE);
            imageView.setImageResource(R.drawable.bos);
            LinearLayout.LayoutParams layoutParams;
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            layoutParams.height = 1;
            layoutParams.width = 1;
            imageView.setLayoutParams(layoutParams);
            txtSoru.setText(soru);
        }

        paintView = findViewById(R.id.paintView);
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the object with the default display's size and density before it is
        // handed to paintView.init.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        paintView.init(metrics);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs after onCreate, so auth is already set; getCurrentUser can still be null
        // while sign-in is pending.
        FirebaseUser currentUser = auth.getCurrentUser();
        handleUser(currentUser);

    }

    public void tiklaKalem(View view) {
        // The pen and the eraser differ only in the flag passed to setDefaultColor: true here,
        // false in tiklaSilgi.
        paintView.setDefaultColor(true);
    }

    public void tiklaSilgi(View view) {
        paintView.setDefaultColor(false);
    }
}
