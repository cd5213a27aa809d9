/*
 * Binds stored push messages to list rows, showing the title, content, a minute-precision
 * timestamp and an unread dot. Tapping a row marks the message read, persists that through
 * AppDataStore, redraws the list and opens PushMessageDetailActivity with the message as an extra.
 * The list reference is replaced wholesale through setMessages.
 */
package privavo.com.android.vidlike.push;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.push.entity.PushMessageEntity;
import privavo.com.android.vidlike.utils.AppDataStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PushMessageAdapter extends RecyclerView.Adapter<PushMessageAdapter.MessageViewHolder> {

    /**
     * One formatter is shared by all rows; it formats in the device's default locale and time
     * zone.
     */
    private final SimpleDateFormat dateFormat;
    private List<PushMessageEntity> messages;
    private Context context;

    public PushMessageAdapter(Context context, List<PushMessageEntity> messages) {
        this.messages = messages;
        this.context = context;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.list_item_push_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        bindMessage(holder, position);
    }

    /**
     * Swaps the reference and redraws every row, because no item-level change information is
     * available.
     */
    public void setMessages(List<PushMessageEntity> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void bindMessage(MessageViewHolder holder, int position) {
        // The position comes from RecyclerView and lies within getItemCount, so it indexes the
        // current list.
        PushMessageEntity entity = messages.get(position);
        holder.contentView.setText(entity.getContent());
        holder.titleView.setText(entity.getTitle());
        // The stored time is epoch milliseconds, here the sent time recorded by the messaging
        // service.
        String time = dateFormat.format(new Date(entity.getTime()));
        holder.timeView.setText(time);
        boolean isCheckFlag = entity.isCheck();

        // The dot is visible only while the message is unread.
        holder.dotView.setVisibility(isCheckFlag ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The read flag is set on the in-memory entity and also saved, so it survives the
                // next reload from the store; notifyDataSetChanged then hides the dot.
                entity.setCheck(true);
                AppDataStore.updatePushMessage(entity);
                notifyDataSetChanged();
                Intent intent = new Intent(context, PushMessageDetailActivity.class);
                // The entity travels as a Parcelable extra under "message", the key the detail
                // screen reads.
                intent.putExtra("message", entity);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return messages == null ? 0 : messages.size();
    }

    /**
     * Caches the row's child views so binding does not repeat findViewById calls.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView titleView;
        public TextView contentView;
        public View dotView;

        public MessageViewHolder(View itemView) {
            super(itemView);

            timeView = itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            dotView = itemView.findViewById(R.id.view_dot);
        }
    }

}
