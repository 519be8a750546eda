/*
 * Shows a conversation's messages in a RecyclerView, using one of two row layouts for each
 * position. getItemViewType compares the message's sender id with the id given at construction,
 * and onCreateViewHolder inflates the matching binding. onBindViewHolder then fills in the row,
 * choosing its branch by holder class. The list passed to the constructor is kept as is, so
 * changes to it appear only once the adapter is notified.
 */
package com.sydedex.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydedex.databinding.FuguItemMessageLeftBinding;
import com.sydedex.databinding.FuguItemMessageRightBinding;
import com.sydedex.model.Message;

import java.util.ArrayList;

/**
 * The messages of a conversation: the user's own on the right, support's on the left with the
 * sender's name. A message that carries a file shows the file's name.
 */
public class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MINE = 1;
    private static final int THEIRS = 2;

    private final ArrayList<Message> messages;
    private final long myUserId;

    public MessagesAdapter(ArrayList<Message> messages, long myUserId) {
        this.messages = messages;
        this.myUserId = myUserId;
    }

    @Override
    public int getItemViewType(int position) {
        // A null sender counts as someone else, and the null check also stops null from being
        // unboxed in the comparison. For example, with myUserId 42, a message from user 42 is
        // MINE, while one from 7 or with no user_id is THEIRS.
        Long sender = messages.get(position).getUserId();
        return sender != null && sender == myUserId ? MINE : THEIRS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == MINE) {
            return new MineHolder(FuguItemMessageRightBinding.inflate(inflater, parent, false));
        }
        return new TheirsHolder(FuguItemMessageLeftBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message = messages.get(position);
        // When the text is null or empty, the file name is shown instead, so a message that only
        // carries a file shows that file's name.
        String text = TextUtils.isEmpty(message.getMessage()) ? message.getFileName() : message.getMessage();
        if (holder instanceof MineHolder) {
            FuguItemMessageRightBinding binding = ((MineHolder) holder).binding;
            binding.tvMsg.setText(text);
            binding.tvTime.setText(message.getDateTime());
            // Rows are recycled, so own-message rows hide their name, retry row and custom action
            // area on every bind, whatever the row showed before.
            binding.tvName.setVisibility(View.GONE);
            binding.llRetry.setVisibility(View.GONE);
            binding.layoutCustomAction.getRoot().setVisibility(View.GONE);
        } else {
            FuguItemMessageLeftBinding binding = ((TheirsHolder) holder).binding;
            binding.tvMsg.setText(text);
            binding.tvTime.setText(message.getDateTime());
            // Only the left layout shows who sent the message.
            binding.tvUserName.setText(message.getFullName());
            binding.layoutCustomAction.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class MineHolder extends RecyclerView.ViewHolder {
        final FuguItemMessageRightBinding binding;

        MineHolder(FuguItemMessageRightBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class TheirsHolder extends RecyclerView.ViewHolder {
        final FuguItemMessageLeftBinding binding;

        TheirsHolder(FuguItemMessageLeftBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
