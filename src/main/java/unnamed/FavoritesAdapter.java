/*
 * Binds SummaryItem rows, one per favourite lesson, to row_favori_ders views showing question,
 * correct and wrong counts for midterm and final exams. Tapping a row opens SinavlariGor for that
 * lesson. The list is kept by reference, so the caller must notify the adapter after changing it.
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
import com.alreria.ataaof2.SinavlariGor;

import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.FavoriteHolder> {
    /**
     * Shared with the caller, not copied; getItemCount reads its size on every layout pass, so it
     * must not be null.
     */
    public List<SummaryItem> lessons;
    public Context context;

    public FavoritesAdapter(Context context, List<SummaryItem> lessons) {
        this.context = context;
        this.lessons = lessons;
    }

    @NonNull
    @Override
    public FavoriteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.row_favori_ders, parent, false);
        return new FavoriteHolder(view);
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteHolder holder, final int position) {
        final SummaryItem lesson = lessons.get(position);

        holder.titleLabel.setText(lesson.getTitle());
        // The "" + concatenation turns each int count into text; setText(int) would instead look
        // the number up as a string resource id.
        holder.midtermQuestions.setText("" + lesson.getMidtermQuestions());
        holder.midtermCorrect.setText("" + lesson.getMidtermCorrect());
        holder.midtermWrong.setText("" + lesson.getMidtermWrong());
        holder.finalQuestions.setText("" + lesson.getFinalQuestions());
        holder.finalCorrect.setText("" + lesson.getFinalCorrect());
        holder.finalWrong.setText("" + lesson.getFinalWrong());

        // The listener captures this bind's lesson; a recycled holder gets a new listener on its
        // next bind, so a tap always matches the shown row.
        holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SinavlariGor.class);
                // The lesson id travels under the key from StringKeys.lookup; SinavlariGor has to
                // read it with that same key.
                intent.putExtra(StringKeys.lookup(""), lesson.getLessonId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Finds its eight views once per inflated row, so binding does no view lookups.
     */
    public class FavoriteHolder extends RecyclerView.ViewHolder {
        public LinearLayout clickableLayout;
        public TextView titleLabel;
        public TextView midtermQuestions;
        public TextView midtermCorrect;
        public TextView midtermWrong;
        public TextView finalQuestions;
        public TextView finalCorrect;
        public TextView finalWrong;

        public FavoriteHolder(View view) {
            super(view);

            clickableLayout = (LinearLayout) view.findViewById(R.id.lytFavoriSatir);
            titleLabel = (TextView) view.findViewById(R.id.txtFavoriDers);
            midtermQuestions = (TextView) view.findViewById(R.id.txtFavoriSoruV);
            midtermCorrect = (TextView) view.findViewById(R.id.txtFavoriDogruV);
            midtermWrong = (TextView) view.findViewById(R.id.txtFavoriYanlisV);
            finalQuestions = (TextView) view.findViewById(R.id.txtFavoriSoruF);
            finalCorrect = (TextView) view.findViewById(R.id.txtFavoriDogruF);
            finalWrong = (TextView) view.findViewById(R.id.txtFavoriYanlisF);
        }
    }

}
