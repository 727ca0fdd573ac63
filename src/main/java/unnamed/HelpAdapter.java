/*
 * Lists help topics by title in row_yardim rows; tapping one starts YardimDetay with the topic's
 * index as an extra, so the detail screen knows which topic to show.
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
import com.alreria.ataaof2.YardimDetay;

import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpHolder> {
    /**
     * Kept by reference; its size drives getItemCount, so changes need a notify call from the
     * caller.
     */
    public List<HelpItem> topics;
    public Context context;

    public HelpAdapter(Context context, List<HelpItem> topics) {
        this.context = context;
        this.topics = topics;
    }

    @NonNull
    @Override
    public HelpHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_yardim, parent, false);
        return new HelpHolder(view);
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HelpHolder holder, final int position) {
        // final so the click listener below captures this row's topic.
        final HelpItem topic = topics.get(position);

        holder.titleLabel.setText(topic.getTitle());

        holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YardimDetay.class);
                // Sends the topic's own index, not the adapter position; the two differ whenever
                // the list is not ordered by index.
                intent.putExtra(StringDecoder.decode(""), topic.getIndex());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up the row layout and its title once per inflated view.
     */
    public class HelpHolder extends RecyclerView.ViewHolder {
        public LinearLayout clickableLayout;
        public TextView titleLabel;

        public HelpHolder(View view) {
            super(view);

            clickableLayout = (LinearLayout) view.findViewById(R.id.lytYardimSatir);
            titleLabel = (TextView) view.findViewById(R.id.txtYardimBaslik);
        }
    }

}
