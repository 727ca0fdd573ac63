/*
 * Lists lessons from AppRepository with per-lesson counts and a star for lessons that have notes,
 * narrowed by a search box and a favourites check box. It also offers rewarded ads that raise the
 * stored level shown on the download rights button. Both loadLessons and filterLessons rebuild the
 * list and install a new LessonAdapter that also receives that button. onStart and tiklaFav call
 * filterLessons when the search box has text and loadLessons when it is empty. The ad is requested
 * on create, enables the plus button once loaded, and is requested again after each close.
 */
package com.alreria.ataaof2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.Reward;
import com.google.android.gms.ads.RewardedAd;
import com.google.android.gms.ads.RewardedAdListener;

import unnamed.AdProvider;
import unnamed.AppRepository;
import unnamed.BaseActivity;
import unnamed.Group;
import unnamed.LessonAdapter;
import unnamed.LessonItem;
import unnamed.RealmManager;

public class oDersleriGor extends BaseActivity implements RewardedAdListener {

    public RecyclerView recyclerView;
    public LinearLayout mainLayout,layout2;
    public TextView downloadRightsText;
    public RecyclerView.LayoutManager layoutManager;
    public EditText searchEdit;
    public LessonAdapter adapter;
    public CheckBox favoritesCheck;
    public Button helpButton,plusButton,downloadRightsButton;
    public RewardedAd rewardAds;
    public AppRepository prefs;
    public RealmManager dbHelper;
    public List<LessonItem> lessons;

    public void initViews() {
        initDatabase();
        prefs = new AppRepository();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        favoritesCheck = findViewById(R.id.chkFavoriler);
        searchEdit = findViewById(R.id.edtDersAdi);
        downloadRightsButton = (Button) findViewById(R.id.btnIndirmeHakki);
        plusButton = (Button) findViewById(R.id.btnArti);
        mainLayout = findViewById(R.id.lytAna);
        layout2 = findViewById(R.id.lyt2);
        downloadRightsText = findViewById(R.id.txtIndirmeHakki);
        helpButton = findViewById(R.id.btnYardim);
        // prefs must already exist here, which is why it is created just above; the button shows
        // the current getLevel() value.
        downloadRightsButton.setText(prefs.getLevel() + "");
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // afterTextChanged fires on every edit, so each keystroke runs a new repository
                // search and rebuilds the adapter; clearing the box calls filterLessons with an
                // empty string, not loadLessons.
                filterLessons(searchEdit.getText().toString());
            }
        });
        recyclerView = findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);



    }

    public void loadLessons() {
        lessons = new ArrayList<LessonItem>();
        List<Group> lessonResults = prefs.getGroups();
        for (Group result : lessonResults) {
            // examCount comes from countContacts, and star is true when countNotes for the same id
            // is above zero.
            int examCount = prefs.countContacts(result.getId());
            Boolean star = prefs.countNotes(result.getId()) > 0;
            LessonItem course = new LessonItem(result.getSemester(), result.getName(), result.getId(), examCount, star);
            // With favourites checked, only starred lessons are kept. For example, three groups
            // with one of them having notes give one item when checked and three when unchecked.
            if(favoritesCheck.isChecked()) {
                if(star) {
                    lessons.add(course);
                }
            } else {
                lessons.add(course);
            }
        }
        // A new adapter is built on every load rather than updating the previous one.
        adapter = new LessonAdapter(this, lessons,downloadRightsButton);
        recyclerView.setAdapter(adapter);
    }

    public void filterLessons(String txtName) {
        lessons = new ArrayList<LessonItem>();
        List<Group> lessonResults = prefs.searchGroups(txtName);
        for (Group result : lessonResults) {
            int examCount = prefs.countContacts(result.getId());
            Boolean star = prefs.countNotes(result.getId()) > 0;
            LessonItem course = new LessonItem(result.getSemester(), result.getName(), result.getId(), examCount, star);
            // Same favourites rule as loadLessons, written as one condition: keep the lesson when
            // the box is unchecked or the lesson is starred.
            if (!favoritesCheck.isChecked() || star) lessons.add(course);
        }
        adapter = new LessonAdapter(this, lessons,downloadRightsButton);
        recyclerView.setAdapter(adapter);
    }




    public void initDatabase() {
        dbHelper = RealmManager.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_dersleri_gor);
        initViews();
        loadLessons();

        rewardAds = AdProvider.getRewardedAd(this);
        rewardAds.setRewardedAdListener(this);
        // plusButton stays disabled until onAdLoaded, so the reward flow cannot start before an ad
        // is ready.
        plusButton.setEnabled(false);
        requestRewardAd();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The toolbar title is set to the user name only on Lollipop and newer.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setTitle(prefs.getUserName());
        }
    }

    public void tiklaFav(View view) {
        if (searchEdit.getText().length() > 0) filterLessons(searchEdit.getText().toString());
        else loadLessons();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs right after onCreate, so on first launch the list is built twice; on
        // later returns it picks up changes made while the screen was hidden.
        if (searchEdit.getText().length() > 0) filterLessons(searchEdit.getText().toString());
        else loadLessons();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Refreshes the button text after the activity comes back from being stopped, so it shows
        // the stored level.
        downloadRightsButton.setText(prefs.getLevel()+"");
    }

    @Override
    public void onResume() {
        // The ad is resumed before the superclass call here, and is paused and destroyed before it
        // in onPause and onDestroy.
        rewardAds.resume(this);
        super.onResume();

    }

    @Override
    public void onAdFailedToLoad(int i) {

    }

    @Override
    public void onAdLoaded() {
        plusButton.setEnabled(true);
    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onAdClosed() {
        // A new ad is requested after every close, whether or not a reward was earned, so the plus
        // button can be enabled again once it loads.
        requestRewardAd();
    }

    @Override
    public void onLeftApplication() {

    }

    @Override
    public void onVideoCompleted() {

    }

    // Each watched reward ad grants one more download right
    @Override
    public void onRewarded(Reward rewardItem) {
        // getLevel()+1 is passed to setTheme, and the button then shows what getLevel() returns,
        // e.g. 3 becomes 4; the plus button stays off until the next ad loads.
        prefs.setTheme(prefs.getLevel()+1);
        downloadRightsButton.setText(prefs.getLevel()+"");
        plusButton.setEnabled(false);
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onPause()  {
        rewardAds.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        rewardAds.destroy(this);
        super.onDestroy();
    }

    private void requestRewardAd() {
        // The ad unit id comes from the odullu_reklam string resource, with a default AdRequest.
        rewardAds.loadAd(getString(R.string.odullu_reklam), new AdRequest.Builder().build());
    }

    public void tiklaYardim(View view) {
        String buttonMessage = getString(R.string.hak_ekle_baslik);
        String yardimMesajiIsmi = getString(R.string.hak_ekle_mesaj);
        new AlertDialog.Builder(this)
                .setTitle(buttonMessage)
                .setMessage(yardimMesajiIsmi)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                {
                    // The listener is empty; tapping the button simply closes the dialog.
                    public void onClick(DialogInterface dialog, int which) {}
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    public void tiklaArti(View view) {
        // show is called only when an ad has loaded; otherwise the tap does nothing.
        if (rewardAds.isLoaded()) {
            rewardAds.show();
        }
    }
}
