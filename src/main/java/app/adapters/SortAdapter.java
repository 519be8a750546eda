/*
 * Shows sort options as a single-choice list in which the chosen row gets a green tick and primary
 * colour. A tap on a holder's container reaches the adapter through ViewPairCallback.onChildClick.
 * That method finds the row's position from the RecyclerView, reports the choice to
 * SortSelectListener, then marks only that option checked and redraws every row. bindItem renders
 * each row from its option's check flag.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.models.SortResponseModel;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

public class SortAdapter extends RecyclerView.Adapter implements ViewPairCallback {

    private Activity activity;
    private ArrayList<SortResponseModel> sortOptions;
    /**
     * Used to turn a clicked row view back into its adapter position.
     */
    private RecyclerView recyclerView;
    private SortSelectListener listener;

    public SortAdapter(Activity activity, ArrayList<SortResponseModel> sortOptions, RecyclerView recyclerView, SortSelectListener listener) {
        this.activity = activity;
        this.sortOptions = sortOptions;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public void onChildClick(View view, View viewItem) {
        // NO_POSITION is returned when the row is no longer tied to an adapter item, such as
        // during removal; those clicks are ignored.
        int position = recyclerView.getChildAdapterPosition(viewItem);
        if (position != RecyclerView.NO_POSITION && view.getId() == app.resource.ViewIds.linear) {
            // The listener runs before the flags are reset, so during onSortSelected the list
            // still holds the previous selection.
            listener.onSortSelected(position, sortOptions.get(position));
            // Clears every other option so only one stays checked; clicking row 2 of 4 leaves
            // index 2 true and 0, 1 and 3 false.
            for (int i = 0; i < sortOptions.size(); i++) {
                sortOptions.get(i).setCheck(i == position);
            }
            notifyDataSetChanged();
        }
    }

    public void bindItem(SortViewHolder sortViewHolder, int pos) {
        try {
            SortResponseModel sortResponseModel = sortOptions.get(pos);
            sortViewHolder.typeLabel.setText(sortResponseModel.name);
            if (!sortResponseModel.check) {
                sortViewHolder.typeLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                sortViewHolder.typeLabel.setTextColor(ContextCompat.getColor(activity, app.resource.ColorRes.primary_text_color));
            } else {
                sortViewHolder.typeLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, app.resource.DrawableRes.ic_green_tick, 0);
                sortViewHolder.typeLabel.setTextColor(ContextCompat.getColor(activity, app.resource.ColorRes.colorPrimary));
            }
            // Hides the divider under the last row only: with 4 options rows 0 to 2 show it and
            // row 3 does not.
            sortViewHolder.divider.setVisibility(pos == sortOptions.size() - 1 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            // A failure while binding is logged instead of thrown, which may leave the row partly
            // filled.
            Utils.logException(e);
        }
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(app.resource.LayoutRes.list_item_fresh_sort, parent, false);
        return new SortViewHolder(view, this);
    }

    @Override
    public int getItemCount() {
        return sortOptions == null ? 0 : sortOptions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SortViewHolder) holder, position);
    }

    class SortViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public TextView typeLabel;
        public View divider;

        public SortViewHolder(View itemView, final ViewPairCallback callback) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(app.resource.ViewIds.linear);
            typeLabel = (TextView) itemView.findViewById(app.resource.ViewIds.tvSortType);
            divider = itemView.findViewById(app.resource.ViewIds.viewDivider);
            // Hands the callback both the container and the row view, since onChildClick checks
            // the container's id and takes the position from the row.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onChildClick(container, itemView);
                }
            });
        }
    }

    public interface SortSelectListener {
        void onSortSelected(int position, SortResponseModel sortResponseModel);
    }
}
