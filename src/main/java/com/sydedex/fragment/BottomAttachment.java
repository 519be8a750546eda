package com.sydedex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydedex.activity.OpenTicketActivity;
import com.sydedex.databinding.AttachmnetBottomSheetBinding;

/**
 * The sheet of ways to attach a file to a ticket: camera, gallery, video or document. A choice
 * closes the sheet and hands its view's id to the ticket screen.
 */
public class BottomAttachment extends BottomSheetDialogFragment {

    public DialogFragment newInstance() {
        return new BottomAttachment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AttachmnetBottomSheetBinding binding = AttachmnetBottomSheetBinding.inflate(inflater, container, false);
        binding.llAudio.setVisibility(View.GONE);
        for (View option : new View[]{binding.llCamera, binding.llGallery, binding.llVideo, binding.llFiles}) {
            option.setOnClickListener(v -> {
                dismiss();
                if (getActivity() instanceof OpenTicketActivity) {
                    ((OpenTicketActivity) getActivity()).openScreenFromSheet(v.getId());
                }
            });
        }
        return binding.getRoot();
    }
}
