/*
 * Binds each conversation in the shared list to a row and passes taps to the listener; the list
 * belongs to the activity, which refreshes it and notifies this adapter.
 */
package com.sydedex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydedex.databinding.FuguItemChannelsBinding;
import com.sydedex.model.Conversation;

import java.util.ArrayList;

/**
 * The rows of the conversation list: title, last message, time, unread count and whether the
 * conversation is closed. Tapping a row opens it.
 */
public class ChannelsAdapter extends RecyclerView.Adapter<ChannelsAdapter.ViewHolder> {
    /** The status of a conversation that support has closed. */
    private static final int STATUS_CLOSED = 2;

    public interface OnChannelClick {
        void onChannelClick(Conversation conversation);
    }

    private final ArrayList<Conversation> conversations;
    private final OnChannelClick listener;

    /**
     * Keeps the caller's list itself, not a copy, so later changes show after a notify.
     */
    public ChannelsAdapter(ArrayList<Conversation> conversations, OnChannelClick listener) {
        this.conversations = conversations;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(FuguItemChannelsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Conversation conversation = conversations.get(position);
        FuguItemChannelsBinding binding = holder.binding;
        binding.tvChannelName.setText(conversation.getLabel());
        binding.tvMessage.setText(conversation.getLastMessage());
        binding.tvDate.setText(conversation.getDateTime());
        // The unread badge shows only for a positive count, but the count text is set anyway; a
        // count of 0 leaves "0" in a hidden badge.
        binding.llcircularTvMessage.setVisibility(conversation.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        binding.circularTvMessageCount.setText(String.valueOf(conversation.getUnreadCount()));
        // Status 2 shows the closed marker and every other status hides it, which recycled rows
        // need.
        binding.closed.setVisibility(conversation.getStatus() == STATUS_CLOSED ? View.VISIBLE : View.GONE);
        // Set again on each bind, so a tap reports the conversation now in this row.
        binding.rlRoot.setOnClickListener(v -> listener.onChannelClick(conversation));
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final FuguItemChannelsBinding binding;

        ViewHolder(FuguItemChannelsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
