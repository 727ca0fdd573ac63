/*
 * Positive-button handler for the update confirmation dialog that LessonClickListener shows when a
 * lesson already has stored contacts. It repeats that listener's direct download steps, using the
 * adapter, row position and holder that the wrapped listener holds.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.alreria.ataaof2.R;

public class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    public ConfirmDownloadListener(LessonClickListener lessonClickListener) {
        this.parent = lessonClickListener;
    }

    public final LessonClickListener parent;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The row's semester label becomes the adapter's titleView, and startLoad receives it
        // below as the view to report into.
        this.parent.adapter.titleView = this.parent.holder.semesterLabel;
        this.parent.adapter.progressDialog.setTitle(LessonAdapter.getContext(this.parent.adapter).getString(R.string.veriler_yukleniyor));
        this.parent.adapter.progressDialog.setMessage(LessonAdapter.getContext(this.parent.adapter).getString(R.string.lutfen_bekleyin));
        this.parent.adapter.progressDialog.setCancelable(false);
        this.parent.adapter.progressDialog.show();
        LessonAdapter.startLoad(this.parent.adapter, this.parent.adapter.lessons.get(this.parent.position).getId(), this.parent.adapter.lessons.get(this.parent.position).getName(), this.parent.adapter.titleView);
        this.parent.holder.downloadIcon.setVisibility(View.INVISIBLE);
    }
}
