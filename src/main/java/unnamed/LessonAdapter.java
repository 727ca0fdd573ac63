/*
 * RecyclerView adapter for LessonItem rows: each row shows the name, the semester and an
 * exam-count status, alternates its background by semester parity and toggles a favorite icon.
 * Tapping a row that has no stored contacts starts a load through startLoad and fetchLesson.
 * fetchLesson picks summaries when a rights button was supplied, ExamContentManager when there is
 * no network, or a cloud download otherwise. Rows that already have contacts open SinavlariGor
 * instead. The progressDialog, dbHelper and titleView fields are shared with LessonClickListener
 * and ConfirmDownloadListener, and every bind replaces dbHelper and progressDialog, so all
 * listeners use the instances created last.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alreria.ataaof2.R;
import com.alreria.ataaof2.SinavlariGor;
import com.google.firebase.database.FirebaseDatabase;

import java.util.List;

public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.LessonHolder> {
    public AppRepository dbHelper;
    public List<LessonItem> lessons;
    /**
     * Replaced on each bind; the row listeners show it and the load paths receive it.
     */
    public ProgressDialog progressDialog;
    /**
     * Set to the tapped row's semester label just before a load starts.
     */
    public TextView titleView;
    public Context context;

    public FirebaseDatabase firebaseDatabase;
    public RealmManager realm;
    /**
     * Null with the two-argument constructor; when set, fetchLesson takes the summaries path.
     */
    public Button rightsButton;

    public LessonAdapter(Context context, List<LessonItem> lessons) {
        this.context = context;
        this.lessons = lessons;
    }

    public LessonAdapter(Context context, List<LessonItem> lessons, Button rightsButton) {
        this.context = context;
        this.lessons = lessons;
        this.rightsButton = rightsButton;
    }

    /**
     * Shows the dialog and records the group's time in dbHelper, then hands the exam loading to
     * CloudSyncActivityHelper along with the dialog and text view.
     */
    private void downloadLesson(int id, String title, final TextView textView) {
        progressDialog.show();
        dbHelper.updateGroupTime(id);
        new CloudSyncActivityHelper(context).loadExams(title, id, progressDialog, textView);
    }

    /**
     * A rights button takes precedence over network state. Without one, no network sends the
     * request to ExamContentManager.checkExam, and otherwise downloadLesson fetches from the
     * cloud.
     */
    private void fetchLesson(int id, String title, TextView textView) {
        if (rightsButton != null)
            fetchSummaries(id, title, textView);
        else if (!ExtraKeys.isNetworkAvailable(context))
            new ExamContentManager(context).checkExam(id, title, textView, progressDialog);
        else
            downloadLesson(id, title, textView);
    }

    // oDersleriGor hands its download-rights button: there a row downloads the lesson's summaries, one right each
    private void fetchSummaries(int id, String title, TextView textView) {
        // A level below 1 cancels the dialog and shows the hak_ekle_mesaj toast instead of
        // loading. At level 1 or above, the load goes to ExamContentManager when offline and to
        // CloudSyncActivityHelper when online.
        if (dbHelper.getLevel() < 1) {
            progressDialog.cancel();
            Toast.makeText(context, R.string.hak_ekle_mesaj, Toast.LENGTH_LONG).show();
        } else if (!ExtraKeys.isNetworkAvailable(context))
            new ExamContentManager(context).loadSummaries(id, title, progressDialog, textView, rightsButton);
        else
            new CloudSyncActivityHelper(context).loadSummaries(id, progressDialog);
    }

    @NonNull
    @Override
    public LessonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.rows_ders, parent, false);
        return new LessonHolder(view);
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LessonHolder holder, final int position) {

        // A fresh AppRepository and ProgressDialog on each bind overwrite the adapter-wide fields.
        dbHelper = new AppRepository();
         progressDialog = new ProgressDialog(context);

        holder.titleLabel.setText(lessons.get(position).getName());

        String status = context.getString(R.string.indirilmedi);
        String statusMsg = ""+ StringKeys.decode("") + status + ""+ StringKeys.decode("")+"";

        // A nonzero exam count replaces the indirilmedi status with the count followed by the
        // sinavv string; for example, 3 gives "3" plus that string.
        if (lessons.get(position).getExamCount()!= 0) {
             status = lessons.get(position).getExamCount() + context.getString(R.string.sinavv);
             statusMsg = ""+ StringKeys.decode("") + status + ""+ StringKeys.decode("")+"";
        }

        int sem = lessons.get(position).getSemester();
        holder.semesterLabel.setText(sem + context.getString(R.string.donem) + statusMsg);
        // Odd semesters use liste_ders1 and even ones use listeders2, so semester 3 gets
        // liste_ders1 and semester 4 gets listeders2.
        if(sem%2!=0){
            holder.rowBackground.setBackgroundResource(R.drawable.liste_ders1);
        }else{
            holder.rowBackground.setBackgroundResource(R.drawable.listeders2);
        }

        if (!lessons.get(position).isFavorite()) {
            holder.favoriteIcon.setImageResource(R.drawable.favekle);
        } else {
            holder.favoriteIcon.setImageResource(R.drawable.favkaldir);
        }

        holder.clickableLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A contact count of zero means nothing is stored for the lesson, so the tap
                // starts a load; otherwise it opens SinavlariGor with the lesson id as an extra.
                if (dbHelper.countContacts(lessons.get(position).getId()) == 0) {

                    progressDialog.setTitle(getContext(LessonAdapter.this).getString(R.string.veriler_yukleniyor));
                    progressDialog.setMessage(getContext(LessonAdapter.this).getString(R.string.lutfen_bekleyin));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // The assignment inside the call stores the row's semester label in titleView
                    // before startLoad receives it.
                    startLoad(LessonAdapter.this, lessons.get(position).getId(), lessons.get(position).getName(), titleView = holder.semesterLabel);
                    holder.downloadIcon.setVisibility(ImageView.INVISIBLE);

                } else {

                    Intent goClass = new Intent(getContext(LessonAdapter.this), SinavlariGor.class);
                    goClass.putExtra(IntentKeys.decode(""), lessons.get(position).getId());
                    getContext(LessonAdapter.this).startActivity(goClass);

                }

            }
        });

        // The download icon uses LessonClickListener, which asks for confirmation when contacts
        // already exist.
        holder.downloadIcon.setOnClickListener(new LessonClickListener(this,position,holder));

        holder.favoriteIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Boolean isChecked;
                // A favorite is passed to completeNote and a non-favorite to addNote with its
                // name. The item's flag is then set to match, so the next bind shows the right
                // icon.
                if (lessons.get(position).isFavorite()) {

                    dbHelper.completeNote(lessons.get(position).getId());
                    holder.favoriteIcon.setImageResource(R.drawable.favekle);

                    isChecked = false;
                } else {

                    dbHelper.addNote(lessons.get(position).getId(), lessons.get(position).getName());
                    holder.favoriteIcon.setImageResource(R.drawable.favkaldir);

                    isChecked = true;
                }
                lessons.get(position).setFavorite(isChecked);
            }

        });

    }

    /**
     * As an inner class, each holder constructor also sets the adapter's realm and
     * firebaseDatabase fields.
     */
    public class LessonHolder extends RecyclerView.ViewHolder {
        public ImageView downloadIcon;
        public ImageView favoriteIcon;
        public LinearLayout rowBackground;
        public TextView titleLabel;
        public LinearLayout clickableLayout;
        public TextView semesterLabel;

        public LessonHolder(View view) {
            super(view);


            realm = RealmManager.getInstance();

            firebaseDatabase= FirebaseDatabase.getInstance();

            titleLabel = view.findViewById(R.id.txtDersAdi);
            semesterLabel = view.findViewById(R.id.txtDonem);
            favoriteIcon = view.findViewById(R.id.yildiz);
            rowBackground = view.findViewById(R.id.lytBack);
            clickableLayout = view.findViewById(R.id.lytDersAdi);
            downloadIcon = view.findViewById(R.id.imgIndir);
        }
    }

    /**
     * Static bridges that let the listener classes reach the private fetchLesson and the adapter's
     * context.
     */
    public static void startLoad(LessonAdapter adapter, int lessonId, String title, TextView textView) {
        adapter.fetchLesson(lessonId, title, textView);
    }

    public static Context getContext(LessonAdapter adapter) {
        return adapter.context;
    }

}
