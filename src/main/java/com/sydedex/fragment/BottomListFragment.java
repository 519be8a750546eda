/*
 * A bottom sheet that lists strings through BottomListAdapter and passes the tapped one to the
 * ItemSelected callback. The items, title and callback are held only in fields, not in arguments.
 * A copy the system recreates therefore comes through the no-argument constructor, with an empty
 * list and no callback, and onCreate closes it.
 */
package com.sydedex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydedex.adapter.BottomListAdapter;
import com.sydedex.databinding.FragmentBottomListBinding;

import java.util.ArrayList;

/**
 * A titled sheet of choices; tapping one closes the sheet and hands the choice on.
 */
public class BottomListFragment extends BottomSheetDialogFragment {

    /** Receives the chosen item. */
    public interface ItemSelected {
        void selectedItem(String item);
    }

    private final ArrayList<String> items;
    private final String title;
    private final ItemSelected itemSelected;

    /**
     * The constructor the framework uses when it recreates the fragment; it leaves no callback.
     */
    public BottomListFragment() {
        this(new ArrayList<>(), null, null);
    }

    public BottomListFragment(ArrayList<String> items, String title, ItemSelected itemSelected) {
        this.items = items;
        this.title = title;
        this.itemSelected = itemSelected;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a callback, a tap would have nowhere to go, so the sheet closes at once.
        if (itemSelected == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentBottomListBinding binding = FragmentBottomListBinding.inflate(inflater, container, false);
        binding.tvTitle.setText(title);
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reports a position, which is looked up in the same list that it displays.
        binding.rvList.setAdapter(new BottomListAdapter(items, position -> {
            itemSelected.selectedItem(items.get(position));
            // The callback runs first and the sheet closes afterwards.
            dismiss();
        }));
        return binding.getRoot();
    }
}
