/*
 * Shows a list of ExamInfo items in row_mesaj rows, five text fields each, with no click handling.
 * The views come from a message layout, so each ExamInfo getter fills a differently named label:
 * title goes to the sender label, subject to the message text, summary to the date, url to the
 * reply and date to the reply date.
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

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {
    /**
     * Kept by reference and must not be null; getItemCount reads its size on each layout pass.
     */
    public List<ExamInfo> messages;
    public Context context;

    public MessageAdapter(Context context, List<ExamInfo> messages) {
        this.context = context;
        this.messages = messages;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_mesaj, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, final int position) {
        // Not final, since no listener captures it.
        ExamInfo message = messages.get(position);

        holder.senderLabel.setText(message.getTitle());
        holder.messageText.setText(message.getSubject());
        holder.dateLabel.setText(message.getSummary());
        holder.replyText.setText(message.getUrl());
        holder.replyDateLabel.setText(message.getDate());
    }

    public class MessageHolder extends RecyclerView.ViewHolder {
        public TextView senderLabel;
        public TextView messageText;
        public TextView dateLabel;
        public TextView replyText;
        public TextView replyDateLabel;

        public MessageHolder(View view) {
            super(view);

            senderLabel = (TextView) view.findViewById(R.id.txtMesajGonderen);
            messageText = (TextView) view.findViewById(R.id.txtMesajYazi);
            dateLabel = (TextView) view.findViewById(R.id.txtMesajTarih);
            replyText = (TextView) view.findViewById(R.id.txtMesajCevap);
            replyDateLabel = (TextView) view.findViewById(R.id.txtMesajCevapTarih);
        }
    }

}
