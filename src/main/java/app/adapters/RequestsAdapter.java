/*
 * Renders each request as one plain TextView built in code, with four lines: the order label and
 * job id, the address, the amount and the creation time. The constructor tells the RequestsView at
 * once whether the list is empty. It reports only then, so later changes to the list are not
 * reported again.
 */
package app.adapters;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.RequestsView;

import com.mivalio.models.alltaskdata.Data;
import com.mivalio.models.requests.RequestsData;
import com.mivalio.models.userdata.UserData;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

/**
 * One row per request of a status group: its number, its address, its amount and when it was
 * made. Tells the screen whether the group is empty.
 */
public class RequestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<Data> requests;
    private final Activity activity;

    public RequestsAdapter(ArrayList<Data> requests, Activity activity, UserData userData, RequestsData requestsData, RequestsView view) {
        this.requests = requests;
        this.activity = activity;
        // The list must be non-null; the empty-or-not state is reported once, during construction.
        if (requests.isEmpty()) {
            view.showNoRequests();
        } else {
            view.showRequests();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(activity);
        // No layout is inflated; the 16 is raw pixels of top and bottom padding.
        row.setPadding(0, 16, 0, 16);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The address line is empty when the address is null. The amount is appended after the
        // currency symbol without amount formatting. The creation time is parsed as ISO-style UTC
        // with milliseconds and shown as 12-hour time followed by day, month abbreviation and
        // year.
        Data request = requests.get(holder.getAdapterPosition());
        ((TextView) holder.itemView).setText(Utils.getOrderLabel(true, true) + " #" + request.getJobId()
                + "\n" + (request.getJobAddress() == null ? "" : request.getJobAddress())
                + "\n" + AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + request.getTotalAmount())
                + "\n" + DateFormatter.getInstance().formatDate(request.getCreationDatetime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "hh:mm aa, dd MMM yyyy"));
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }
}
