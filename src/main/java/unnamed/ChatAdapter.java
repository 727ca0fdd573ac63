/*
 * RecyclerView adapter for the discussion messages. Each row shows the author and text of one
 * ChatMessage. A row is aligned to the end when its author equals the userName given at
 * construction, and to the start otherwise. The nightMode flag, also fixed at construction,
 * decides whether the day text colour is applied.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alreria.ataaof2.R;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatHolder> {
    public List<ChatMessage> messages;
    public Context context;
    public String userName;
    public boolean nightMode;

    public ChatAdapter(Context context, List<ChatMessage> messages, String userName, boolean nightMode) {
        this.context = context;
        this.messages = messages;
        this.userName = userName;
        this.nightMode = nightMode;
    }

    @NonNull
    @Override
    public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_sohbet, parent, false);
        return new ChatHolder(view);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChatHolder holder, final int position) {
        ChatMessage message = messages.get(position);

        holder.authorLabel.setText(message.getYazan());
        holder.messageText.setText(message.getMesaj());

        // Own messages on the right, the others on the left
        if (TextUtils.equals(message.getYazan(), userName)) {
            holder.rowLayout.setGravity(Gravity.END);
        } else {
            // Both branches set the gravity because holders are reused; without the else, a
            // recycled row would keep the alignment of its previous message.
            holder.rowLayout.setGravity(Gravity.START);
        }

        // Only the day case sets a colour, so in night mode the layout's own colour stays. Since
        // nightMode is fixed per adapter, recycled holders never need the colour reset.
        if (!nightMode) {
            holder.authorLabel.setTextColor(context.getResources().getColor(R.color.baslikRenkGunduz));
            holder.messageText.setTextColor(context.getResources().getColor(R.color.baslikRenkGunduz));
        }
    }

    public class ChatHolder extends RecyclerView.ViewHolder {
        public LinearLayout rowLayout;
        public TextView authorLabel;
        public TextView messageText;

        public ChatHolder(View view) {
            super(view);

            rowLayout = (LinearLayout) view.findViewById(R.id.lytSohbetSatir);
            authorLabel = (TextView) view.findViewById(R.id.txtSohbetYazan);
            messageText = (TextView) view.findViewById(R.id.txtSohbetMesaj);
        }
    }

}
