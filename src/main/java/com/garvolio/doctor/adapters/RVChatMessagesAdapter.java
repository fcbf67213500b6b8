/*
 * Renders a chat thread in two row layouts, chosen per message. A message whose sender id equals
 * the logged-in user id uses the own-message layout, and every other message uses the doctor
 * layout. Each bind shows either the message's text or its image, never both, and loads images and
 * the doctor avatar with Picasso. The list is held by reference, so the caller changes or replaces
 * it and then notifies the adapter.
 */
package com.garvolio.doctor.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.models.ChatMessage;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Chat messages: the user's on the right, the doctor's on the left with the doctor's avatar. An
 * image message's image carries its Uri as the tag when the click listener is called.
 */
public class RVChatMessagesAdapter extends RecyclerView.Adapter<RVChatMessagesAdapter.ViewHolder> {

    /**
     * View type values returned by getItemViewType and read back by onCreateViewHolder to pick the
     * row layout.
     */
    private static final int VIEW_TYPE_MY_MESSAGE = 0;
    private static final int VIEW_TYPE_DOCTOR_MESSAGE = 1;

    private Context context;
    private List<ChatMessage> items;
    private String loggedInUserId;
    private View.OnClickListener imageClickListener;
    private String doctorImageUrl;

    public RVChatMessagesAdapter(Context context, List<ChatMessage> items, String loggedInUserId,
                                 View.OnClickListener imageClickListener, String doctorImageUrl) {
        this.context = context;
        this.items = items;
        this.loggedInUserId = loggedInUserId;
        this.imageClickListener = imageClickListener;
        this.doctorImageUrl = doctorImageUrl;
    }

    /**
     * Keeps the given list itself; call notifyDataSetChanged after.
     */
    public void setItems(List<ChatMessage> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // A null logged-in id makes every message a doctor message; equals is called on the user
        // id, so a null sender id also falls to the doctor side.
        return loggedInUserId != null && loggedInUserId.equals(items.get(position).getSenderId())
                ? VIEW_TYPE_MY_MESSAGE : VIEW_TYPE_DOCTOR_MESSAGE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_TYPE_MY_MESSAGE ? R.layout.rv_chat_my_message_item : R.layout.rv_chat_doctor_message_item;
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
        // Attached once per holder rather than on each bind; the per-message data reaches the
        // listener through the tag set in onBindViewHolder.
        holder.ivImage.setOnClickListener(imageClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMessage chatMessage = items.get(position);
        // Any type other than exactly "image", null included, is shown as text.
        boolean isImage = "image".equals(chatMessage.getType());
        // Both visibilities are set on every bind because a recycled holder may last have shown
        // the other kind of message.
        holder.tvMessage.setVisibility(isImage ? View.GONE : View.VISIBLE);
        holder.ivImage.setVisibility(isImage ? View.VISIBLE : View.GONE);
        if (isImage) {
            Uri uri = Uri.parse(chatMessage.getImageUrl());
            // The tag is set before the load starts, so a click while the image is still loading
            // already sees this row's Uri.
            holder.ivImage.setTag(uri);
            Picasso.with(context).load(uri).fit().centerCrop().into(holder.ivImage);
        } else {
            holder.tvMessage.setText(chatMessage.getText());
        }
        // Only the doctor's messages have an avatar; without a URL the layout's placeholder stays.
        if (holder.ivDoctorAvatar != null && doctorImageUrl != null) {
            Picasso.with(context).load(Uri.parse(doctorImageUrl)).into(holder.ivDoctorAvatar);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMessage;
        ImageView ivImage;
        ImageView ivDoctorAvatar;

        ViewHolder(View itemView) {
            super(itemView);
            tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            ivDoctorAvatar = (ImageView) itemView.findViewById(R.id.riv_doctor_avatar);
        }
    }
}
