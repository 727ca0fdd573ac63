/*
 * Lets the user report an error in one question. initViews loads the question, whose id comes from
 * an intent extra, from the local repository and shows its text, five options and, when marked, an
 * image from storage. fetchReports then asks ReportService for existing reports. It shows the
 * input form, or shows the first report's reply and refreshes the question. tiklaRapor sends the
 * typed reason through sendReport, and the activity finishes once the report is accepted or
 * sending fails.
 */
package com.alreria.ataaof2;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppRepository;
import unnamed.BaseActivity;
import unnamed.CloudSyncActivityHelper;
import unnamed.ConstantStrings;
import unnamed.ExamContentManager;
import unnamed.ExtraKeysAlt;
import unnamed.KeyStrings;
import unnamed.Message2;
import unnamed.NetworkHelper;
import unnamed.ReportItem;
import unnamed.ReportService;
import unnamed.ScoreDefaults2;
import unnamed.SendResult;
import unnamed.StorageManager;
import unnamed.SummaryItem;
import unnamed.TextDecoder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HataRaporEt extends BaseActivity {
    /**
     * Kept as the string from the intent. It is parsed to int for local lookups and refreshes, and
     * passed unparsed to ReportService.
     */
    public String questionId;
    public AppRepository db;

    public TextView questionText;

    public TextView optionA;
    public TextView optionB;
    public TextView optionC;
    public TextView optionD;
    public TextView optionE;
    public ImageView questionImage;
    /**
     * Set to an empty string in initViews and sent as the explanation in tiklaRapor.
     */
    public String reportNote;

    public CardView answersCard;

    public TextInputLayout reportLayout;
    public TextInputEditText reportEdit;
    public List<ReportItem> reports;

    /**
     * Called only when the response holds at least one report, so get(0) has an element. The input
     * area is squeezed to 5 pixels high, and the question text is replaced by HTML built from
     * three string resources around the first report's message. The question is then refreshed
     * from the cloud when connected, or through ExamContentManager when offline.
     */
    private void showReportAnswer() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
        );
        lp.height = 5;
        reportLayout.setLayoutParams(lp);

        String message = getString(R.string.rapor1)
                + getString(R.string.rapor2) + ConstantStrings.decode("") + reports.get(0).getMessage() + KeyStrings.decode("")
                + getString(R.string.rapor3);
        questionText.setText(Html.fromHtml(message),
                TextView.BufferType.SPANNABLE);
        NetworkHelper helper = new NetworkHelper(this);
        if (helper.isConnected()) {
            CloudSyncActivityHelper syncHelper = new CloudSyncActivityHelper();
            syncHelper.refreshQuestions(Integer.parseInt(questionId));
        } else {
            ExamContentManager manager = new ExamContentManager(this);
            manager.updateQuestion(Integer.parseInt(questionId));
        }
    }

    /**
     * Undoes showReportAnswer's squeeze by restoring full-size layout params, and makes the input
     * and answer card visible.
     */
    private void showReportForm() {
        reportLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
        );
        reportLayout.setLayoutParams(lp);
        answersCard.setVisibility(View.VISIBLE);
    }

    /**
     * Static bridges so the Retrofit callback can reach the private display methods through
     * HataRaporEt.this.
     */
    public static void showForm(HataRaporEt activity) {
        activity.showReportForm();
    }

    public static void showInfo(HataRaporEt activity) {
        activity.showReportAnswer();
    }

    /**
     * Offline, the activity finishes at once. Online, an empty report list or a first report whose
     * status differs from the decoded value opens the form. A matching status shows the reply
     * instead.
     */
    public void fetchReports() {
        if (isNetworkAvailable()) {
            reports = new ArrayList<>();
            ReportService service = ReportService.getInstance();
            Call<List<ReportItem>> call = service.getReports(questionId, KeyStrings.decode(""));
            call.enqueue(new Callback<List<ReportItem>>() {
                @Override
                public void onResponse(Call<List<ReportItem>> call, Response<List<ReportItem>> response) {
                    if (response.isSuccessful()) {
                        reports = response.body();
                        if (reports.size() == 0) {
                            HataRaporEt.showForm(HataRaporEt.this);
                        } else if (reports.get(0).getStatus().equals(ExtraKeysAlt.decode(""))){
                            HataRaporEt.showInfo(HataRaporEt.this);
                        } else {
                            HataRaporEt.showForm(HataRaporEt.this);
                        }
                    } else onFailure(call, null);
                }

                @Override
                public void onFailure(Call<List<ReportItem>> call, Throwable t) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.bir_hata_olustu), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.rapor_icin), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * parseInt throws if the intent extra is missing or not numeric, so the caller must pass a
     * numeric id. The option labels alternate between two decoded prefixes.
     */
    public void initViews() {
        reportNote = "";
        Intent intent = getIntent();
        questionId = intent.getStringExtra(ConstantStrings.decode(""));
        db = new AppRepository();
        Message2 message = db.getMessage(Integer.parseInt(questionId));
        questionText = findViewById(R.id.txtSoru);

        optionA = findViewById(R.id.txtCevapA);
        optionB = findViewById(R.id.txtCevapB);
        optionC = findViewById(R.id.txtCevapC);
        optionD = findViewById(R.id.txtCevapD);
        optionE = findViewById(R.id.txtCevapE);
        questionImage = findViewById(R.id.rsmsoru);

        reportLayout = findViewById(R.id.rprEdit);
        answersCard = findViewById(R.id.crdCevaplar);

        reportEdit = findViewById(R.id.edtRapor);

        String text = db.buildMessage(message.getQuestionText(), message.getQuestionNumber() + "");

        questionText.setText(Html.fromHtml(text),
                TextView.BufferType.SPANNABLE);

        optionA.setText(KeyStrings.decode("") + message.getAnswerA());
        optionB.setText(ConstantStrings.decode("") + message.getAnswerB());
        optionC.setText(KeyStrings.decode("") + message.getAnswerC());
        optionD.setText(ConstantStrings.decode("") + message.getAnswerD());
        optionE.setText(KeyStrings.decode("") + message.getAnswerE());

        // An image is fetched only when the question text equals the resim_var marker. Picasso
        // loads it once the download URL arrives. Without a marker, INVISIBLE keeps the image's
        // space in the layout and shows the empty placeholder.
        if (message.getQuestionText().equals(getString(R.string.resim_var)))
            StorageManager.getInstance().getReference().child(getString(R.string.storage) + TextDecoder.decode("")
                    + message.getImage() + getString(R.string.png_uzanti)).getDownloadUrl()
                    .addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            Picasso.with(getApplicationContext()).load(uri).into(questionImage);
                        }
                    });
        else {
            questionImage.setVisibility(View.INVISIBLE);
            questionImage.setImageResource(R.drawable.bos);
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(ConstantStrings.decode(""));
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * The fourth argument is an empty string. Appending "" turns a null result into "null". A
     * result matching either decoded value counts as success and finishes the activity. Any other
     * result is shown with one decoded substring removed, and the screen stays open so the user
     * can retry.
     */
    public void sendReport(String reason, String explanation) {
        ReportService service = ReportService.getInstance();
        Call<SendResult> call = service.submitReport(questionId, reason, explanation, "");
        call.enqueue(new Callback<SendResult>() {
            @Override
            public void onResponse(Call<SendResult> call, Response<SendResult> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                String cevap = response.body().getResult() + "";
                if (cevap.equals(SummaryItem.decode("")) || cevap.equals(ScoreDefaults2.decode("")) || cevap.equals(SummaryItem.decode(""))) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.rapor_gonderildi),
                            Toast.LENGTH_LONG).show();
                    finish();
                } else Toast.makeText(getApplicationContext(), cevap.replace(ScoreDefaults2.decode(""), ""),
                        Toast.LENGTH_LONG).show();
            }

            // Unlike a rejected result, a failed send closes the screen.
            @Override
            public void onFailure(Call<SendResult> call, Throwable t) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.rapor_gonderilemedi),
                        Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hata_rapor_et);

        // initViews must run first because fetchReports uses the questionId it reads.
        initViews();
        fetchReports();
    }

    /**
     * The typed text becomes the reason, and reportNote is passed as the explanation.
     */
    public void tiklaRapor(View view) {
        if (isNetworkAvailable()) {
            String reason = reportEdit.getText().toString();
            String explanation = reportNote;
            sendReport(reason, explanation);
        } else Toast.makeText(this, getString(R.string.rapor_icin), Toast.LENGTH_LONG).show();
    }
}
