/*
 * Binds a list of ReportItem results to rows of the row_rapor layout in a RecyclerView.
 * onCreateViewHolder inflates a row, and ReportHolder looks up its four text views once.
 * onBindViewHolder then fills those views from the item at the bound position. The adapter keeps
 * the caller's list object itself, so later changes to that list show only after the adapter is
 * notified of them.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreria.ataaof2.R;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportHolder> {
    public List<ReportItem> reports;
    public Context context;

    public ReportAdapter(Context context, List<ReportItem> reports) {
        this.context = context;
        this.reports = reports;
    }

    @NonNull
    @Override
    public ReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.row_rapor, parent, false);
        return new ReportHolder(view);
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ReportHolder holder, final int position) {
        final ReportItem report = reports.get(position);

        holder.nameLabel.setText(report.getName());
        // Concatenating with "" turns the int into text; passing the int directly would make
        // setText treat it as a string resource id.
        holder.questionLabel.setText("" + report.getQuestionCount());
        holder.correctLabel.setText("" + report.getCorrectCount());
        holder.wrongLabel.setText("" + report.getWrongCount());
    }

    public class ReportHolder extends RecyclerView.ViewHolder {
        public TextView nameLabel;
        public TextView questionLabel;
        public TextView correctLabel;
        public TextView wrongLabel;

        public ReportHolder(View view) {
            super(view);

            // The casts assume row_rapor holds TextViews with these ids; a missing id leaves the
            // field null, and binding then throws.
            nameLabel = (TextView) view.findViewById(R.id.txtRaporSinav);
            questionLabel = (TextView) view.findViewById(R.id.txtRaporSoru);
            correctLabel = (TextView) view.findViewById(R.id.txtRaporDogru);
            wrongLabel = (TextView) view.findViewById(R.id.txtRaporYanlis);
        }
    }

}
