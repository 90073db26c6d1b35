/*
 * Lists redemptions in a RecyclerView, one row_redeem_history row per item, showing its amount,
 * status and created date as text. The list is kept by reference rather than copied, so the row
 * count always follows its current size. Each holder finds its three TextViews once per row, so
 * binding a position only sets text.
 */
package app.databinding;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kingdomcash.earnmoney.R;

import java.util.List;

/**
 * One row per redemption: its amount, status and date.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {
    private final Context context;
    /**
     * Read at every bind and count; index positions map straight to rows.
     */
    private final List<UserListResponse.UserItem> items;

    public HistoryAdapter(Context context, List<UserListResponse.UserItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row gets its layout params.
        return new HistoryHolder(LayoutInflater.from(context).inflate(R.layout.row_redeem_history, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        UserListResponse.UserItem item = items.get(position);
        holder.amount.setText(item.getAmount());
        holder.status.setText(item.getStatus());
        holder.date.setText(item.getCreatedDate());
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return items.size();
    }

    /**
     * Static, so a holder keeps no reference to its adapter.
     */
    static class HistoryHolder extends RecyclerView.ViewHolder {
        final TextView amount;
        final TextView status;
        final TextView date;

        HistoryHolder(View view) {
            super(view);
            amount = view.findViewById(R.id.txt_amount);
            status = view.findViewById(R.id.txt_status);
            date = view.findViewById(R.id.txt_date);
        }
    }
}
