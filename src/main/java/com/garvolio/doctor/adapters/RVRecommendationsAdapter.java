/*
 * Shows recommendations as rows giving the doctor's name, the creation date and an unread dot. The
 * list is held by reference and replaced as a whole through setItemsAndNotifyChanged, which
 * rebinds every row. One click listener serves all rows and finds the clicked recommendation in
 * the row's tag. That tag is set on each bind, so a recycled row always points at its current
 * item.
 */
package com.garvolio.doctor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.models.Recommendation;

import java.util.List;

/**
 * One row per recommendation, in the repository's order; a row carries its
 * Recommendation as its tag and shows a dot while the recommendation is unread.
 */
public class RVRecommendationsAdapter extends RecyclerView.Adapter<RVRecommendationsAdapter.ViewHolder> {

    private Context context;
    private List<Recommendation> items;
    private View.OnClickListener itemClickListener;

    public RVRecommendationsAdapter(Context context, List<Recommendation> items,
                                    View.OnClickListener itemClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    public void setItemsAndNotifyChanged(List<Recommendation> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_recommendation_item, parent, false);
        // Attached once per created row; which recommendation was clicked comes from the row's
        // tag, not from the listener.
        view.setOnClickListener(itemClickListener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Recommendation recommendation = items.get(position);
        holder.tvDoctorName.setText(recommendation.getDoctor().getFullName());
        holder.tvDate.setText(recommendation.getCreatingDateTimeString());
        // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows line up.
        holder.ivUnread.setVisibility(recommendation.isUnread() ? View.VISIBLE : View.INVISIBLE);
        // Rewritten on every bind because rows are recycled across recommendations.
        holder.itemView.setTag(recommendation);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDoctorName;
        TextView tvDate;
        View ivUnread;

        ViewHolder(View itemView) {
            super(itemView);
            tvDoctorName = (TextView) itemView.findViewById(R.id.tv_doctor_name);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            ivUnread = itemView.findViewById(R.id.iv_unread);
        }
    }
}
