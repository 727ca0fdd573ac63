/*
 * Shows a chat room as a RecyclerView fed by a Firebase Realtime Database listener, with a banner
 * ad and an interstitial ad. onCreate checks connectivity first and finishes with a toast when
 * offline. Otherwise initViews must run before listenForMessages and initAds, since it sets
 * roomId, the Firebase handles, the adapter and the interstitial unit id that they use. Each added
 * child is copied into the shared messages list and shown again; sending goes through the
 * repository's uploadRecord, and onDestroy detaches the listener.
 */
package com.alreria.ataaof2;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppRepository;
import unnamed.BaseActivity;
import unnamed.ChatAdapter;
import unnamed.ChatMessage;
import unnamed.LabelKeys;
import unnamed.TextKeys;

public class tartismaOdasi extends BaseActivity {

    /**
     * ChatAdapter is built over this same list, so appending here and then notifying the adapter
     * is enough to show a message.
     */
    public List<ChatMessage> messages;
    public RecyclerView messageList;
    public RecyclerView.LayoutManager layoutManager;
    public ChatAdapter messageAdapter;
    public EditText messageInput;
    public AdView adView;
    public InterstitialAd interstitialAd;
    /**
     * Read from a string resource in initViews; initAds uses it, so initAds has to run after
     * initViews.
     */
    public String interstitialId;
    public RelativeLayout mainLayout;
    public LinearLayout warningLayout;
    public TextView statusText;
    /**
     * Read from the repository and passed to the adapter; when false, applyLightTheme recolours
     * the layout.
     */
    public boolean nightMode;
    public int roomId;
    public AppRepository store;
    public FirebaseDatabase database;
    public FirebaseAuth auth;
    public Query messagesQuery;
    public ChildEventListener messagesListener;

    private void initAds() {

        adView = findViewById(R.id.adView);
        AdRequest request= new AdRequest.Builder().build();
        adView.loadAd(request);

        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialId);
        interstitialAd.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Called after each successful anonymous sign-in and from initViews; the body is empty, so
     * these calls change no state.
     */
    private void onUserChanged(FirebaseUser user) {}

    /**
     * Checks connectivity again, then listens on a child path built from a decoded prefix, roomId
     * and a decoded suffix. signIn runs here as well as in initViews, so it is requested twice per
     * launch.
     */
    private void listenForMessages() {

        if (isNetworkAvailable()) {

            String channel = new StringBuilder().insert(0, LabelKeys.decode(""))
                    .append(roomId)
                    .append(TextKeys.decode(""))
                    .toString();

            signIn();

            // Only the last 200 children by key are delivered, and each arrives through
            // onChildAdded, including children already stored when listening starts.
            messagesQuery = database.getReference().child(channel).orderByKey().limitToLast(200);
            messagesListener = messagesQuery.addChildEventListener(new ChildEventListener() {

                @Override
                public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                    ChatMessage message = dataSnapshot.getValue(ChatMessage.class);

                    // Only the author and message text from the snapshot are carried into the new
                    // ChatMessage that is listed.
                    ChatMessage m = new ChatMessage(message.getYazan(), message.getMesaj());
                    messages.add(m);
                    // refreshAdapter reattaches the adapter and shows the interstitial if it has
                    // loaded, and this happens for every delivered child, including the first
                    // batch.
                    refreshAdapter();
                    messageAdapter.notifyDataSetChanged();
                }

                // Changes, removals and moves are ignored here, so the list only grows while the
                // screen is open.
                @Override
                public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }

                @Override
                public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

                }

                @Override
                public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                }
            });
        } else {
            finish();
            Toast.makeText(this, getString(R.string.baglanti_sorunu), Toast.LENGTH_LONG).show();
        }


    }

    private void applyLightTheme() {
        mainLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryGunduz));
        warningLayout.setBackgroundColor(getResources().getColor(R.color.beyaz));
        statusText.setTextAppearance(this,R.style.normalYaziGunduz);
    }

    private void showInterstitial() {

        if (interstitialAd.isLoaded())
            interstitialAd.show();

    }

    private void signIn() {
        this.auth.signInAnonymously().addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    FirebaseUser user = tartismaOdasi.this.auth.getCurrentUser();
                    tartismaOdasi.this.onUserChanged(user);
                }
            }
        });
    }

    private void initViews() {
        mainLayout=findViewById(R.id.lytAna);
        warningLayout=findViewById(R.id.lytUyari);
        statusText=findViewById(R.id.txtUyari);
        messageInput=findViewById(R.id.edtMesaj);
        store =new AppRepository(this);
        roomId=getIntent().getExtras().getInt(TextKeys.decode(""));
        database = FirebaseDatabase.getInstance();
        auth = FirebaseAuth.getInstance();
        signIn();
        onUserChanged(auth.getCurrentUser());
        messages=new ArrayList<>();
        database.getReference();
        messageList=findViewById(R.id.rv);
        // Stacking from the end aligns the rows to the bottom, so messages appended last sit at
        // the bottom edge.
        layoutManager=new LinearLayoutManager(this);
        ((LinearLayoutManager)layoutManager).setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        setTitle(store.getGroupName(roomId));
        interstitialId=getString(R.string.tartisma_gecis_id);
        nightMode= store.isNightMode();
        messageAdapter=new ChatAdapter(this,messages, store.getUserName(),nightMode);
        messageList.setAdapter(messageAdapter);
        if (!nightMode) applyLightTheme();
    }

    public boolean isNetworkAvailable() {

        // The service name is decoded and the result is cast to ConnectivityManager. The method
        // returns true only when there is an active network and it reports connected.
        ConnectivityManager conn = (ConnectivityManager) getSystemService(LabelKeys.decode(""));

        return conn.getActiveNetworkInfo() != null && conn.getActiveNetworkInfo().isConnected();

    }

    public void refreshAdapter(){
        messageList.setAdapter(messageAdapter);
        showInterstitial();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tartisma_odas);
        if (isNetworkAvailable()) {
            initViews();
            listenForMessages();
            initAds();
        } else {
            Toast.makeText(this, getString(R.string.baglanti_kontrol), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // messagesListener stays null when onCreate finished offline before listening began, and
        // the removal is skipped in that case.
        if (messagesListener != null) messagesQuery.removeEventListener(messagesListener);
        super.onDestroy();
    }

    /**
     * Converts the input to a string and, only when it is not empty, uploads it for this room and
     * clears the field; nothing is added to messages here.
     */
    public void tiklaEkle(View view) {

        String text=""+ messageInput.getText();

        if (!text.equals("")) {
            store.uploadRecord(roomId, text);
            messageInput.setText("");
        }
    }
}
