package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
        holder.questionLabel.setText("" + report.getQuestionCount());
        holder.correctLabel.setText("" + report.getCorrectCount());
        holder.wrongLabel.setText("" + report.getWrongCount());

        holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResult(report);
            }
        });
    }

    //Sinavin sonucunu goster: her dort yanlis bir dogruyu goturuyor
    public void showResult(ReportItem report) {
        double score = report.getCorrectCount() - ((double) report.getWrongCount() / 4);
        double scorePage = (100 / (double) report.getQuestionCount()) * score;

        if (scorePage < 0) {
            scorePage = 0;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.sinav_bitti_lyt, null);

        ((TextView) view.findViewById(R.id.txtSoruSayisi)).setText("" + report.getQuestionCount());
        ((TextView) view.findViewById(R.id.txtDogruSayisi)).setText("" + report.getCorrectCount());
        ((TextView) view.findViewById(R.id.txtYanlisSayisi)).setText("" + report.getWrongCount());
        ((TextView) view.findViewById(R.id.txtPuan)).setText("" + Math.round(scorePage));
        ((TextView) view.findViewById(R.id.txtsinavadi)).setText(report.getName());

        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.show();

        view.findViewById(R.id.btnBastan).setVisibility(View.GONE);
        view.findViewById(R.id.btnAnasayfa).setVisibility(View.GONE);
        Button btnBurdaKal = view.findViewById(R.id.btnBurdaKal);
        btnBurdaKal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    public class ReportHolder extends RecyclerView.ViewHolder {
        public LinearLayout clickableLayout;
        public TextView nameLabel;
        public TextView questionLabel;
        public TextView correctLabel;
        public TextView wrongLabel;

        public ReportHolder(View view) {
            super(view);

            clickableLayout = (LinearLayout) view.findViewById(R.id.lytRaporSatir);
            nameLabel = (TextView) view.findViewById(R.id.txtRaporSinav);
            questionLabel = (TextView) view.findViewById(R.id.txtRaporSoru);
            correctLabel = (TextView) view.findViewById(R.id.txtRaporDogru);
            wrongLabel = (TextView) view.findViewById(R.id.txtRaporYanlis);
        }
    }

}
