/*
 * Lists a user's saved locations in a RecyclerView and turns taps into selections on the hosting
 * FavLocationActivity. The Activity passed in must be a FavLocationActivity, because binding and
 * both listeners cast it. bindLocation fills each row with a delivery label, the location name and
 * a comma-joined address, then wires two listeners. The options button copies the location's
 * details into public fields of the activity and opens its options menu. The row click copies the
 * selection into the activity, stores it in PreferenceStore and calls onSavedLocationSelected.
 * selectMode decides whether the delivery label appears and whether rows can be chosen without the
 * serviceability check.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.mivalio.FavLocationActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.favLocations.Locations;
import com.mivalio.models.userdata.UserData;
import com.mivalio.utility.PreferenceStore;

import java.util.List;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class FavLocationsAdapter extends RecyclerView.Adapter {

    /**
     * When true, the delivery label is hidden and every row responds to clicks. When false, only
     * rows whose merchant serviceability flag is 1 respond.
     */
    private boolean selectMode;
    private boolean showSaveOption;
    /**
     * Used for the inflater and, cast to FavLocationActivity, as the receiver of all selection and
     * options state.
     */
    private Activity activity;
    private List locations;
    private UserData userData;


    public FavLocationsAdapter(Activity activity, List<Locations> locations, UserData userData, boolean selectMode, boolean showSaveOption) {
        this.activity = activity;
        this.locations = locations;
        this.userData = userData;
        this.selectMode = selectMode;
        this.showSaveOption = showSaveOption;
    }

    @Override
    public LocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the activity rather than the parent's context. The row is not
        // attached to the parent, because RecyclerView attaches rows itself.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(LayoutRes.list_items_other_locations, parent, false);
        LocationHolder viewHolder = new LocationHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vholder, int position) {
        LocationHolder holder = (LocationHolder) vholder;
        bindLocation(holder, position);
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    public void bindLocation(LocationHolder holder, int position) {

        // Captured at bind time and used for the label, the texts and the row listener's
        // serviceability check. The listeners index the location fields with the position
        // argument.
        int adapterPosition = holder.getAdapterPosition();
        // Outside select mode, rows show whether the merchant serves the address. A flag of 1
        // shows the delivery terminology and 0 shows a fixed text. Any other value hides the
        // label.
        if (!selectMode) {
            if (((Locations) locations.get(adapterPosition)).getIsMerchantServicable() == 1) {
                holder.deliverStatusText.setVisibility(View.VISIBLE);
                holder.deliverStatusText.setText(AppDataStore.getTerminology().getDeliveryTo(true));
            } else if (((Locations) locations.get(adapterPosition)).getIsMerchantServicable() == 0) {
                holder.deliverStatusText.setVisibility(View.VISIBLE);
                holder.deliverStatusText.setText("DOES NOT DELIVER HERE");
            } else {
                holder.deliverStatusText.setVisibility(View.GONE);
            }
        } else
            holder.deliverStatusText.setVisibility(View.GONE);
        holder.locationTypeText.setText(((Locations) locations.get(adapterPosition)).getName());
        // Joins the address parts with ", ". House and landmark appear only when non-null and
        // non-empty, and the address always appears. The postal code appears only when it is
        // non-null, non-empty and not the literal text "null". Example: house "12", address "Main
        // St", landmark "" and postal code "560001" give "12, Main St, 560001".
        holder.addressText.setText((((Locations) locations.get(adapterPosition)).getHouse() != null && !((Locations) locations.get(adapterPosition)).getHouse().isEmpty() ? ((Locations) locations.get(adapterPosition)).getHouse() + ", " : "")
                + (((Locations) locations.get(adapterPosition)).getAddress() + ", ")
                + (((Locations) locations.get(adapterPosition)).getLandmark() != null && !((Locations) locations.get(adapterPosition)).getLandmark().isEmpty() ? (((Locations) locations.get(adapterPosition)).getLandmark() + ", ") : "")
                + (((Locations) locations.get(adapterPosition)).getPostalCode() != null && !((Locations) locations.get(adapterPosition)).getPostalCode().equals("null") && !((Locations) locations.get(adapterPosition)).getPostalCode().isEmpty() ? (((Locations) locations.get(adapterPosition)).getPostalCode()) : ""));
        // Without a postal code the text ends with the address or landmark separator, so the last
        // two characters are dropped. For house "12", address "Main St" and no landmark or postal
        // code, "12, Main St, " becomes "12, Main St".
        if (holder.addressText.getText().toString().endsWith(", ")) {
            holder.addressText.setText(holder.addressText.getText().toString().substring(0, holder.addressText.getText().toString().length() - 2));
        }
        // The options menu reads its target from the activity's fields, so all of them are set
        // before showOptionsMenu is called. These include the localized "other" label, editMode,
        // actionType 2, the fav id, the address parts, a LatLng built from the stored coordinates
        // and the pressed button as the menu anchor.
        holder.optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FavLocationActivity) activity).locationLabel = AppDataStore.getLocalizedString(activity, StringRes.other);
                ((FavLocationActivity) activity).editMode = true;
                ((FavLocationActivity) activity).actionType = 2;
                ((FavLocationActivity) activity).favId = ((Locations) locations.get(position)).getFav_id();
                ((FavLocationActivity) activity).optionsRequested = true;
                ((FavLocationActivity) activity).optionsAnchor = holder.optionsButton;
                ((FavLocationActivity) activity).house = ((Locations) locations.get(position)).getHouse();
                ((FavLocationActivity) activity).postalCode = ((Locations) locations.get(position)).getPostalCode();
                ((FavLocationActivity) activity).locationName = ((Locations) locations.get(position)).getName();
                ((FavLocationActivity) activity).landmark = ((Locations) locations.get(position)).getLandmark();
                ((FavLocationActivity) activity).editLatLng = new LatLng(((Locations) locations.get(position)).getLatitude(), ((Locations) locations.get(position)).getLongitude());
                ((FavLocationActivity) activity).showOptionsMenu();
            }
        });
        // When the activity disables selection, the row's listener is explicitly cleared rather
        // than left alone. This stops a recycled row from keeping a listener from an earlier
        // binding.
        if (!((FavLocationActivity) activity).selectionDisabled) {
            holder.locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!selectMode) {
                        // Outside select mode only a row whose serviceability flag is 1 is
                        // selectable, and other values make the tap do nothing. selectedAddress
                        // takes the displayed address text, already trimmed.
                        if (((Locations) locations.get(adapterPosition)).getIsMerchantServicable() == 1) {
                            ((FavLocationActivity) activity).selectedAddress = holder.addressText.getText().toString();
                            ((FavLocationActivity) activity).selectedLatitude = ((Locations) locations.get(position)).getLatitude();
                            ((FavLocationActivity) activity).selectedLongitude = ((Locations) locations.get(position)).getLongitude();
                            ((FavLocationActivity) activity).favId = ((Locations) locations.get(position)).getFav_id();
                            ((FavLocationActivity) activity).selectedLatLng = new LatLng(((Locations) locations.get(position)).getLatitude(), ((Locations) locations.get(position)).getLongitude());
                            // The choice is saved in PreferenceStore under isSavedAddressChosen,
                            // chosenAddressFavId and savedLabel, and later chosenAddress. All of
                            // these are written before onSavedLocationSelected is called.
                            PreferenceStore.getInstance(view.getContext()).putBoolean("isSavedAddressChosen", true);
                            PreferenceStore.getInstance(view.getContext()).putInt("chosenAddressFavId", ((Locations) locations.get(position)).getFav_id());
                            PreferenceStore.getInstance(view.getContext()).putString("savedLabel", ((Locations) locations.get(position)).getName());

                            String landmark = ((Locations) locations.get(position)).getLandmark();
                            String address = ((Locations) locations.get(position)).getAddress();
                            String house = ((Locations) locations.get(position)).getHouse();
                            String postalCode = ((Locations) locations.get(position)).getPostalCode();
                            ((FavLocationActivity) activity).postalCode = ((Locations) locations.get(position)).getPostalCode();
                            // The stored address is joined differently from the displayed one. A
                            // null house or landmark becomes empty text but keeps its separator,
                            // and the postal code gets a leading separator only when non-null and
                            // non-empty. Example: house "12", address "Main St", landmark "Park"
                            // and postal code "560001" give "12, Main St, Park, 560001". A null
                            // house with the same other values gives ", Main St, Park, 560001".
                            String fullAddress = (house != null ? house : "") + ", "
                                    + address + ", "
                                    + (landmark != null ? landmark : "")
                                    + (postalCode != null && !postalCode.isEmpty() ? (", " + postalCode) : "");
                            PreferenceStore.getInstance(view.getContext()).putString("chosenAddress", fullAddress);

                            ((FavLocationActivity) activity).onSavedLocationSelected(((Locations) locations.get(position)).getName(), house, landmark, postalCode);
                        }
                    } else {
                        ((FavLocationActivity) activity).selectedAddress = holder.addressText.getText().toString();
                        ((FavLocationActivity) activity).selectedLatitude = ((Locations) locations.get(position)).getLatitude();
                        ((FavLocationActivity) activity).selectedLongitude = ((Locations) locations.get(position)).getLongitude();
                        ((FavLocationActivity) activity).favId = ((Locations) locations.get(position)).getFav_id();
                        ((FavLocationActivity) activity).selectedLatLng = new LatLng(((Locations) locations.get(position)).getLatitude(), ((Locations) locations.get(position)).getLongitude());
                        // In select mode these steps run for every row with no serviceability
                        // check. Otherwise they match the non-select branch step for step.
                        PreferenceStore.getInstance(view.getContext()).putBoolean("isSavedAddressChosen", true);
                        PreferenceStore.getInstance(view.getContext()).putInt("chosenAddressFavId", ((Locations) locations.get(position)).getFav_id());
                        PreferenceStore.getInstance(view.getContext()).putString("savedLabel", ((Locations) locations.get(position)).getName());

                        String landmark = ((Locations) locations.get(position)).getLandmark();
                        String address = ((Locations) locations.get(position)).getAddress();
                        String house = ((Locations) locations.get(position)).getHouse();
                        String postalCode = ((Locations) locations.get(position)).getPostalCode();
                        ((FavLocationActivity) activity).postalCode = ((Locations) locations.get(position)).getPostalCode();
                        // Built by the same rules as the stored address in the non-select branch.
                        String fullAddress = (house != null ? house : "") + ", "
                                + address + ", "
                                + (landmark != null ? landmark : "")
                                + (postalCode != null && !postalCode.isEmpty() ? (", " + postalCode) : "");
                        PreferenceStore.getInstance(view.getContext()).putString("chosenAddress", fullAddress);

                        ((FavLocationActivity) activity).onSavedLocationSelected(((Locations) locations.get(position)).getName(), house, landmark, postalCode);
                    }
                }
            });
        } else {
            // Row taps are then ignored, while the options button wired above stays active.
            holder.locationLayout.setOnClickListener(null);
        }
    }

    /**
     * Holds the five row views found by id once per inflated row, so binding does not search the
     * view tree again.
     */
    class LocationHolder extends RecyclerView.ViewHolder {

        private TextView deliverStatusText;
        private TextView locationTypeText;
        private TextView addressText;
        private AppCompatImageView optionsButton;
        private RelativeLayout locationLayout;

        LocationHolder(View itemView) {
            super(itemView);
            deliverStatusText = itemView.findViewById(ViewIds.tvDeliverStatus);
            locationTypeText = itemView.findViewById(ViewIds.tvOtherLocationType);
            addressText = itemView.findViewById(ViewIds.tvOtherAddress);
            optionsButton = itemView.findViewById(ViewIds.ibOtherOptions);
            locationLayout = itemView.findViewById(ViewIds.rlOtherLocation);
        }

    }
}
