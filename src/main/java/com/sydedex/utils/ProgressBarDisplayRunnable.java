/*
 * Wraps an adapter so a posted Runnable can announce an inserted item later. The caller sets the
 * position and the insert flag before posting, and run does nothing while the flag is false.
 */
package com.sydedex.utils;

import androidx.recyclerview.widget.RecyclerView;

public class ProgressBarDisplayRunnable implements Runnable{
    private RecyclerView.Adapter penaltyAdapter;
    private boolean isInsert;
    private int position;

    public ProgressBarDisplayRunnable(RecyclerView.Adapter adapter){
        this.penaltyAdapter = adapter;
    }
    @Override
    public void run() {
        // position defaults to 0 when setPosition was never called.
        if (isInsert) {
            penaltyAdapter.notifyItemInserted(position);
        }
    }

    public void setInsert(boolean insert) {
        isInsert = insert;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
