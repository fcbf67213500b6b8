/*
 * Lists the user's packages in the given order, followed by one extra row holding the buy button,
 * using two view types. Positions below items.size() are packages, and the single position equal
 * to items.size() is the buy row, so an empty history still shows the buy button. A package row
 * shows its name, either its end date or the consultations left, and an active or expired state
 * coloured blue or grapefruit. The buy listener is attached when the buy row is created and needs
 * no tag.
 */
package com.garvolio.doctor.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.models.Package;

import java.util.List;

/**
 * One row per package of the user's history, in the given order, and a last row with the buy
 * button.
 */
public class RVSubscriptionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_PACKAGE = 0;
    private static final int VIEW_TYPE_BUY = 1;

    private Context context;
    private List<Package> items;
    private View.OnClickListener btnBuyClickListener;

    public RVSubscriptionHistoryAdapter(Context context, List<Package> items,
                                        View.OnClickListener btnBuyClickListener) {
        this.context = context;
        this.items = items;
        this.btnBuyClickListener = btnBuyClickListener;
    }

    public void setItemsAndNotifyChanged(List<Package> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 packages, positions 0 to 2 are package rows and position 3 is the buy
        // row; with none, position 0 is the buy row.
        return position < items.size() ? VIEW_TYPE_PACKAGE : VIEW_TYPE_BUY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == VIEW_TYPE_BUY) {
            View view = inflater.inflate(R.layout.rv_subscription_buy_item, parent, false);
            view.findViewById(R.id.btn_buy_subscription).setOnClickListener(btnBuyClickListener);
            // An anonymous subclass is used because RecyclerView.ViewHolder is abstract; the buy
            // row keeps no fields since it binds no data.
            return new RecyclerView.ViewHolder(view) {};
        }
        return new PackageViewHolder(inflater.inflate(R.layout.rv_subscription_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The buy row has no data, and items.get(position) would be out of range at that position.
        if (getItemViewType(position) == VIEW_TYPE_BUY) return;

        PackageViewHolder holder = (PackageViewHolder) viewHolder;
        Package pack = items.get(position);
        holder.tvName.setText(pack.getName());
        // time-limited packages show their end date, the others the consultations left
        if (pack.isTimeLimitedPacket()) {
            holder.tvInfo.setText(context.getString(R.string.subscription_valid_until_format_string,
                    pack.getExpirationDateString()));
        } else {
            // The count is passed twice: once to choose the plural form and once as the value
            // written into it.
            holder.tvInfo.setText(context.getResources().getQuantityString(
                    R.plurals.consultations_left_format_strings, pack.getConsultationsLeft(), pack.getConsultationsLeft()));
        }
        boolean active = pack.isSubscriptionActive();
        holder.tvState.setText(active ? R.string.subscription_active : R.string.subscription_expired);
        // The text and the colour are both set on every bind, so a recycled row never keeps the
        // other state's colour.
        holder.tvState.setTextColor(ContextCompat.getColor(context, active ? R.color.blue : R.color.grapefruit));
    }

    @Override
    public int getItemCount() {
        // One more than the number of packages, for the trailing buy row.
        return items.size() + 1;
    }

    static class PackageViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvInfo;
        TextView tvState;

        PackageViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_subscription_name);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_subscription_info);
            tvState = (TextView) itemView.findViewById(R.id.tv_subscription_state);
        }
    }
}
