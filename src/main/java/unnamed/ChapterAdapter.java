/*
 * RecyclerView adapter for the home-screen tiles. For each row it inflates row_anasayfa, fills the
 * title and icon from the matching Chapter, and makes the row's layout start that Chapter's screen
 * when tapped. The list is held by reference, not copied, so changes made to it later show only
 * after a notify call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alreria.ataaof2.R;

import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterHolder> {
    public List<Chapter> chapters;
    public Context context;

    public ChapterAdapter(Context context, List<Chapter> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    @NonNull
    @Override
    public ChapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_anasayfa, parent, false);
        return new ChapterHolder(view);
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterHolder holder, final int position) {
        // Declared final so the click listener below captures this row's Chapter at bind time
        // instead of reading a position later.
        final Chapter chapter = chapters.get(position);

        holder.titleLabel.setText(chapter.getTitle());
        holder.iconImage.setImageResource(chapter.getIcon());

        holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent names only the Activity class stored in the Chapter and carries no
                // extras.
                context.startActivity(new Intent(context, chapter.getScreen()));
            }
        });
    }

    public class ChapterHolder extends RecyclerView.ViewHolder {
        public LinearLayout clickableLayout;
        public ImageView iconImage;
        public TextView titleLabel;

        public ChapterHolder(View view) {
            super(view);

            // The casts assume row_anasayfa gives these views these types; a mismatch throws
            // ClassCastException when the holder is built.
            clickableLayout = (LinearLayout) view.findViewById(R.id.lytAnasayfaKutu);
            iconImage = (ImageView) view.findViewById(R.id.imgAnasayfaKutu);
            titleLabel = (TextView) view.findViewById(R.id.txtAnasayfaKutu);
        }
    }

}
