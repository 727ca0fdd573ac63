/*
 * Lists a lesson's unit summaries in row_ozet rows as unit number plus title. A tap opens
 * ozetDetay with the unit, the topic id of the hosting ozetleriGor screen and the row's search
 * text.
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
import com.alreria.ataaof2.cloudDB.CloudDBZoneWrapper;
import com.alreria.ataaof2.ozetDetay;
import com.alreria.ataaof2.ozetleriGor;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.SummaryHolder> {
    /**
     * Kept by reference; getItemCount reads its size, so it must not be null.
     */
    public List<ListItem> summaries;
    public Context context;

    public QuestionAdapter(Context context, List<ListItem> summaries) {
        this.context = context;
        this.summaries = summaries;
    }

    @NonNull
    @Override
    public SummaryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_ozet, parent, false);
        return new SummaryHolder(view);
    }

    @Override
    public int getItemCount() {
        return summaries.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SummaryHolder holder, final int position) {
        // final so the listener reads the summary bound to this row.
        final ListItem summary = summaries.get(position);

        // The unit number comes first, then the R.string.unite text, so unit 3 shows as "3"
        // followed by that label.
        holder.uniteLabel.setText(summary.getUnite() + context.getString(R.string.unite));
        holder.titleLabel.setText(summary.getTitle());

        holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ozetDetay.class);
                // Keys come from StringKeys2.decode and CloudDBZoneWrapper.decodeString; ozetDetay
                // has to use the same keys to read the values.
                intent.putExtra(StringKeys2.decode(""), summary.getUnite());
                // Casts the adapter's context, so the adapter must be built with an ozetleriGor
                // activity; any other context throws ClassCastException on a tap.
                intent.putExtra(CloudDBZoneWrapper.decodeString(""), ((ozetleriGor) context).topicId);
                intent.putExtra(StringKeys2.decode(""), summary.getSearchText());
                context.startActivity(intent);
            }
        });
    }

    public class SummaryHolder extends RecyclerView.ViewHolder {
        public LinearLayout clickableLayout;
        public TextView uniteLabel;
        public TextView titleLabel;

        public SummaryHolder(View view) {
            super(view);

            clickableLayout = (LinearLayout) view.findViewById(R.id.lytOzetSatir);
            uniteLabel = (TextView) view.findViewById(R.id.txtOzetUnite);
            titleLabel = (TextView) view.findViewById(R.id.txtOzetBaslik);
        }
    }

}
