/*
 * Shows ResultItem questions in rows of the row_soru layout and opens the Sinav screen for the
 * tapped one. onCreateViewHolder inflates a row, and ResultHolder finds its views once.
 * onBindViewHolder writes the label, text and counts, then sets a click listener on the row
 * layout. The click sends the question id as text and the item's criteria as extras. Their keys
 * come from the unscrambleText methods of AppRepository and ListItem, so Sinav must read them
 * under the same keys.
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

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultHolder> {
    public List<ResultItem> results;
    public Context context;

    public ResultAdapter(Context context, List<ResultItem> results) {
        this.context = context;
        this.results = results;
    }

    @NonNull
    @Override
    public ResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_soru, parent, false);
        return new ResultHolder(view);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ResultHolder holder, final int position) {
        final ResultItem result = results.get(position);

        holder.labelText.setText(result.getLabel());
        holder.questionText.setText(result.getText());
        // The counts go through "" + so setText receives text and not a resource id.
        holder.wrongLabel.setText("" + result.getWrongCount());
        holder.correctLabel.setText("" + result.getCorrectCount());

        // A new listener is set on every bind and replaces the one from the row's earlier item. It
        // captures the final result, so a recycled row opens the question it currently shows.
        holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Sinav.class);
                // The id is sent as a String, so it must be read back as a String extra; for
                // example, id 42 travels as "42".
                intent.putExtra(AppRepository.unscrambleText(""), "" + result.getQuestionId());
                intent.putExtra(ListItem.unscrambleText(""), result.getCriteria());
                context.startActivity(intent);
            }
        });
    }

    public class ResultHolder extends RecyclerView.ViewHolder {
        public LinearLayout clickableLayout;
        public TextView labelText;
        public TextView questionText;
        public TextView wrongLabel;
        public TextView correctLabel;

        public ResultHolder(View view) {
            super(view);

            // The casts assume row_soru has a LinearLayout and four TextViews with these ids; a
            // wrong type throws ClassCastException here.
            clickableLayout = (LinearLayout) view.findViewById(R.id.lytSoruSatir);
            labelText = (TextView) view.findViewById(R.id.txtSoruEtiket);
            questionText = (TextView) view.findViewById(R.id.txtSoruYazi);
            wrongLabel = (TextView) view.findViewById(R.id.txtSoruYanlis);
            correctLabel = (TextView) view.findViewById(R.id.txtSoruDogru);
        }
    }

}
