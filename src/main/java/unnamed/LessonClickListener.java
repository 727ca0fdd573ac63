/*
 * Click handler for a row's download icon; it holds the adapter, the row position and the holder.
 * When the lesson already has contacts, it shows a confirmation dialog whose positive button is a
 * ConfirmDownloadListener wrapping this listener and whose negative button does nothing. Otherwise
 * it starts the load at once: it sets titleView, configures and shows the adapter's current
 * progress dialog, calls startLoad and hides the download icon.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.alreria.ataaof2.R;

public class LessonClickListener implements View.OnClickListener {
    public final LessonAdapter adapter;

    public final int position;

    public final LessonAdapter.LessonHolder holder;

    public LessonClickListener(LessonAdapter adapter, int position, LessonAdapter.LessonHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.dbHelper.countContacts(this.adapter.lessons.get(this.position).getId()) != 0) {
            new AlertDialog.Builder(LessonAdapter.getContext(this.adapter))
                    .setTitle(R.string.emin_misiniz)
                    .setMessage(R.string.guncelleme_eminmisiniz)
                    .setPositiveButton(R.string.guncelle_buyuk, new ConfirmDownloadListener(this))
                    .setNegativeButton(R.string.hayir_buyuk, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();
            // Returning here leaves the load to the dialog's positive button.
            return;
        }
        // These are the same steps ConfirmDownloadListener.onClick runs, done here without asking.
        this.adapter.titleView = this.holder.semesterLabel;
        this.adapter.progressDialog.setTitle(LessonAdapter.getContext(this.adapter).getString(R.string.veriler_yukleniyor));
        this.adapter.progressDialog.setMessage(LessonAdapter.getContext(this.adapter).getString(R.string.lutfen_bekleyin));
        this.adapter.progressDialog.setCancelable(false);
        this.adapter.progressDialog.show();
        LessonAdapter.startLoad(this.adapter, this.adapter.lessons.get(this.position).getId(), this.adapter.lessons.get(this.position).getName(), this.adapter.titleView);
        this.holder.downloadIcon.setVisibility(View.INVISIBLE);
    }
}
