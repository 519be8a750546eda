/*
 * Shows a RecyclerView list of attachment file names, each with a cross icon. Tapping the cross
 * removes that entry from the list. The constructor keeps the caller's list reference rather than
 * copying it, so removals change the caller's list too.
 */
package com.sydedex.tickets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydedex.R;
import com.sydedex.utils.fileUpload.FileuploadModel;

import java.util.ArrayList;

public class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsAdapter.ViewHolder>{

    ArrayList<FileuploadModel> attachments = new ArrayList<>();
    private LayoutInflater mInflater;

    @Override
    public void onBindViewHolder(AttachmentsAdapter.ViewHolder holder, final int i) {

        holder.myTextView.setText(attachments.get(i).getFileName());
        // The tag holds the row's index at bind time; notifyDataSetChanged rebinds every row
        // afterward, so tags follow the shifted indices. For example, after index 1 of 3 is
        // removed, the former row 2 is rebound with tag 1.
        holder.crossIV.setTag(i);
        holder.crossIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos= (int) v.getTag();
                attachments.remove(pos);
                AttachmentsAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The inflater comes from the constructor's context and is attached with false so
        // RecyclerView adds the view itself.
        View view = mInflater.inflate(R.layout.attachments_row, viewGroup, false);
        return new ViewHolder(view);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return attachments.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView myTextView;
        ImageView crossIV;

        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.tvOptionName);
            crossIV = itemView.findViewById(R.id.crossIV);
        }
    }


    // data is passed into the constructor
    AttachmentsAdapter(Context context, ArrayList<FileuploadModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.attachments = data;
    }

}
