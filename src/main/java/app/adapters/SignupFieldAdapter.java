/*
 * Shows a label for each signup template field, hiding it for fields marked not shown or of type
 * Barcode, Checklist or Table. Visibility comes from the template list inside userData at the
 * bound index. The text comes from mList at the holder's position, so both lists are expected to
 * line up index by index.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.LayoutRes;
import app.resource.ViewIds;

import com.mivalio.models.userdata.SignupTemplateData;
import com.mivalio.models.userdata.UserData;

import java.util.List;

public class SignupFieldAdapter extends RecyclerView.Adapter {

    private Activity mActivity;
    private List<SignupTemplateData> mList;
    private UserData userData;

    public SignupFieldAdapter(Activity activity, List<SignupTemplateData> list, UserData userData) {
        this.mActivity = activity;
        this.mList = list;
        this.userData = userData;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FieldViewHolder fieldViewHolder = (FieldViewHolder) holder;
        bindField(fieldViewHolder, position);
    }

    public void bindField(FieldViewHolder holder, int pos) {
        // The holder position drives the text, while the bound index pos drives visibility.
        int position = holder.getAdapterPosition();

        // Hidden fields and barcode, checklist and table fields get no label
        if (!userData.getData().getSignupTemplateData().get(pos).isShow() || userData.getData().getSignupTemplateData().get(pos).getDataType().equals("Barcode")
                || userData.getData().getSignupTemplateData().get(pos).getDataType().equals("Checklist") || userData.getData().getSignupTemplateData().get(pos).getDataType().equals("Table")) {
            holder.fieldText.setVisibility(View.GONE);
        } else {
            holder.fieldText.setVisibility(View.VISIBLE);
        }
        // Replaces underscores with spaces and upper-cases the first character, so first_name
        // becomes First name; the display name must be non-empty for substring(0, 1).
        holder.fieldText.setText((mList.get(position).getDisplayName().replace("_", " ").substring(0, 1).toUpperCase() + mList.get(position).getDisplayName().replace("_", " ").substring(1)));

    }

    @Override
    public FieldViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates through the activity's inflater service rather than the parent's context.
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater
                .inflate(LayoutRes.list_item_signup_custom_fields, parent, false);
        return new FieldViewHolder(view);

    }


    @Override
    public int getItemCount() {
        // The item count follows mList, not the template list in userData.
        return mList.size();
    }

    class FieldViewHolder extends RecyclerView.ViewHolder {

        private TextView fieldText;

        FieldViewHolder(View v) {
            super(v);
            fieldText = v.findViewById(ViewIds.tvCustomField);
        }
    }
}
