/*
 * Lists consultation packages; each row shows a name, a plural-aware price and a details block
 * that expands and collapses. The expanded state lives on each Package, so it survives view
 * recycling. The plus listener reads the Integer position tag and hands it to
 * changePackageViewState, which flips the flag and rebinds only that row. The buy listener takes
 * the Package straight from its tag. Both listeners are attached once, when a holder is created.
 */
package com.garvolio.doctor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.models.Package;

import java.util.List;

/**
 * One row per consultation package. The plus view carries the row position as an Integer tag and
 * toggles the details; the buy view carries the row's Package as its tag.
 */
public class RVConsultationPackagesAdapter extends RecyclerView.Adapter<RVConsultationPackagesAdapter.ViewHolder> {

    private Context context;
    private List<Package> items;
    private View.OnClickListener btnPlusClickListener;
    private View.OnClickListener btnBuyClickListener;

    public RVConsultationPackagesAdapter(Context context, List<Package> items,
                                         View.OnClickListener btnPlusClickListener,
                                         View.OnClickListener btnBuyClickListener) {
        this.context = context;
        this.items = items;
        this.btnPlusClickListener = btnPlusClickListener;
        this.btnBuyClickListener = btnBuyClickListener;
    }

    /**
     * Unlike changePackageViewState, this rebinds every row, so all position tags are refreshed
     * for the new list.
     */
    public void setItems(List<Package> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Shows or hides the details of the package at this position.
     */
    public void changePackageViewState(int position) {
        items.get(position).changePackageViewVisible();
        // Rebinding the one row updates both the details visibility and the plus sign from the
        // flipped flag.
        notifyItemChanged(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_consultation_package_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.tvPlus.setOnClickListener(btnPlusClickListener);
        holder.btnBuy.setOnClickListener(btnBuyClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Package pack = items.get(position);
        holder.tvName.setText(pack.getName());
        // The price is used twice: getQuantityString picks the plural form for that number, and
        // String.format then writes the same number into the chosen pattern.
        holder.tvPrice.setText(String.format(context.getResources().getQuantityString(
                R.plurals.consultation_cost_format_strings, pack.getPrice()), pack.getPrice()));
        holder.tvDescription.setText(pack.getDescription());
        holder.llDetails.setVisibility(pack.isPackageViewVisible ? View.VISIBLE : View.GONE);
        // The sign follows the details state, "−" while expanded and "+" while collapsed, so one
        // tap always means toggle.
        holder.tvPlus.setText(pack.isPackageViewVisible ? "−" : "+");
        // This is the position at the time of this bind; both setItems and changePackageViewState
        // rebind, which refreshes it.
        holder.tvPlus.setTag(position);
        holder.btnBuy.setTag(pack);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPrice;
        TextView tvDescription;
        TextView tvPlus;
        View llDetails;
        View btnBuy;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_package_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_package_price);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_package_description);
            tvPlus = (TextView) itemView.findViewById(R.id.tv_plus);
            llDetails = itemView.findViewById(R.id.ll_package_details);
            btnBuy = itemView.findViewById(R.id.btn_buy);
        }
    }
}
