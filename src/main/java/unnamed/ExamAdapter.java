/*
 * RecyclerView adapter for a list of exams. Each row shows an ExamSummary's title and its correct
 * and wrong counts, and a tap opens Sinav for that exam. The counts are concatenated into strings,
 * because setText with a bare int would treat the number as a string resource id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alreria.ataaof2.R;
import com.alreria.ataaof2.Sinav;

import java.util.List;

public class ExamAdapter extends RecyclerView.Adapter<ExamAdapter.ExamHolder> {
    public List<ExamSummary> exams;
    public Context context;

    public ExamAdapter(Context context, List<ExamSummary> exams) {
        this.context = context;
        this.exams = exams;
    }

    @NonNull
    @Override
    public ExamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_sinav, parent, false);
        return new ExamHolder(view);
    }

    @Override
    public int getItemCount() {
        return exams.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ExamHolder holder, final int position) {
        // Declared final so the click listener keeps this row's exam. Each rebind sets a new
        // listener for the new exam.
        final ExamSummary exam = exams.get(position);

        holder.titleLabel.setText(exam.getTitle());
        holder.correctLabel.setText("" + exam.getCorrectCount());
        holder.wrongLabel.setText("" + exam.getWrongCount());

        holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Sinav.class);
                // The exam id is sent as a String extra, not an int, under the key
                // ListItem.unscrambleText returns, so a reader must use that same key and
                // getStringExtra.
                intent.putExtra(ListItem.unscrambleText(""), "" + exam.getExamId());
                context.startActivity(intent);
            }
        });
    }

    public class ExamHolder extends RecyclerView.ViewHolder {
        public LinearLayout clickableLayout;
        public TextView titleLabel;
        public TextView correctLabel;
        public TextView wrongLabel;

        public ExamHolder(View view) {
            super(view);

            // The casts assume row_sinav gives these views these types.
            clickableLayout = (LinearLayout) view.findViewById(R.id.lytSinavSatir);
            titleLabel = (TextView) view.findViewById(R.id.txtSinavBaslik);
            correctLabel = (TextView) view.findViewById(R.id.txtSinavDogru);
            wrongLabel = (TextView) view.findViewById(R.id.txtSinavYanlis);
        }
    }

}
