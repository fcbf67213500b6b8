package com.garvolio.doctor.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.garvolio.doctor.R;

import java.util.List;

/**
 * Grid of picked images; each item and its remove button carry the item's current position as an
 * Integer tag when their listener is called.
 */
public class RVImagesAdapter extends RecyclerView.Adapter<RVImagesAdapter.ViewHolder> {

    private Context context;
    private List<Uri> items;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener btnRemoveClickListener;

    public RVImagesAdapter(Context context, List<Uri> items, View.OnClickListener itemClickListener,
                           View.OnClickListener btnRemoveClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.btnRemoveClickListener = btnRemoveClickListener;
    }

    /**
     * Keeps the given list itself, so removals from it need only a notify.
     */
    public void setItemsAndUpdateUI(List<Uri> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_image_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The tag is set on click, since positions shift after a removal without a rebind.
        view.setOnClickListener(v -> {
            v.setTag(holder.getAdapterPosition());
            itemClickListener.onClick(v);
        });
        holder.btnRemove.setOnClickListener(v -> {
            v.setTag(holder.getAdapterPosition());
            btnRemoveClickListener.onClick(v);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // fit() waits until the ImageView is measured. centerCrop then fills it without stretching
        // the image.
        Picasso.with(context)
                .load(items.get(position))
                .fit()
                .centerCrop()
                .into(holder.ivImage);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        View btnRemove;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            btnRemove = itemView.findViewById(R.id.btn_remove);
        }
    }
}
