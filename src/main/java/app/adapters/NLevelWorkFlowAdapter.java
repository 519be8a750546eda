/*
 * Shows one level of a category tree and opens the next level in a new NLevelWorkFlowActivity when
 * a row is tapped. The tree arrives in the workflow data as one list of entries per level.
 * buildFilteredList recomputes the visible rows on every call: the non-dummy entries of this level
 * whose parent id is in parentIds, or all of them when there are none, whose names contain the
 * search query. getItemCount, onBindViewHolder and the click handler each rebuild that list, so
 * positions always refer to the filtered rows, not to the raw level. A single view type, taken
 * from the level's entries, chooses the row layout.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AlertDialogHelper;
import app.resource.DrawableRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import com.mivalio.MyApplication;
import com.mivalio.NLevelWorkFlowActivity;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.ButtonType;
import com.mivalio.appdata.ImageSize;
import com.mivalio.appdata.ProductLayout;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.NLevelWorkFlowModel.Button;
import com.mivalio.models.NLevelWorkFlowModel.Image;
import com.mivalio.models.NLevelWorkFlowModel.Line;
import com.mivalio.models.NLevelWorkFlowModel.NLevelWorkFlowData;
import com.mivalio.models.userdata.UserData;
import com.mivalio.utility.ActivityTransitions;
import com.mivalio.utility.ImageLoader;
import com.mivalio.utility.RoundCornersImageView;
import com.mivalio.utility.Utils;

import java.io.Serializable;
import java.util.ArrayList;

public class NLevelWorkFlowAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private Context context;
    /**
     * data holds one list of entries per level, indexed by level. parentIds holds the catalogue
     * ids whose children are shown at this level.
     */
    private ArrayList data, parentIds = new ArrayList();
    private String dateTime;
    /**
     * Index into data for this screen. Every lookup uses data.get(level), so it must be a valid
     * level of the tree.
     */
    private final int level;
    private String searchQuery = "";
    private final UserData userData;
    Datum storefrontData;
    private TextView emptyView;
    private final NLevelWorkFlowData workFlowData;

    /**
     * Pickup location and address are not used for display; they are only forwarded to the next
     * level's screen.
     */
    private Double pickupLatitude = 0.0, pickupLongitude = 0.0;
    private String pickupAddress="";

    /**
     * Keeps the caller's objects rather than copies. The per-level lists are read from
     * workFlowData, which is also passed on unchanged when the next level opens.
     */
    public NLevelWorkFlowAdapter(String date,Activity activity, TextView emptyView, UserData mainUserData, NLevelWorkFlowData workFlowData, int level, ArrayList<Integer> parentId, String searchQuery,Double  pickupLatitude,Double  pickupLongitude, String pickupAddress, Datum  storefrontData1) {
        dateTime = date;
        this.activity = activity;
        storefrontData=storefrontData1;
        this.emptyView = emptyView;
        userData = mainUserData;
        this.workFlowData = workFlowData;
        data = this.workFlowData.getData();
        this.level = level;
        this.parentIds = parentId;
        this.searchQuery = searchQuery;
        this.pickupLatitude= pickupLatitude;
        this.pickupLongitude= pickupLongitude;
        this.pickupAddress= pickupAddress;
    }

    /**
     * Builds a new list each time from the current level. A null search query yields an empty
     * list, and an empty query matches every name. Otherwise matching is a case-insensitive
     * substring test, so for example "piz" matches "Pizza".
     */
    private ArrayList buildFilteredList() {
        ArrayList<com.mivalio.models.NLevelWorkFlowModel.Datum> filteredList = new ArrayList<>();
        if (searchQuery != null) {
            // At level 0, or when no parent ids are given, every non-dummy entry of the level is a
            // candidate regardless of its parent.
            if (level == 0 || parentIds.size() == 0) {
                for (int i = 0; i < ((ArrayList) data.get(level)).size(); i++) {
                    if (((com.mivalio.models.NLevelWorkFlowModel.Datum) ((ArrayList) data.get(level)).get(i)).getIsDummy() == 0) {
                        if (searchQuery.isEmpty()) filteredList.add((com.mivalio.models.NLevelWorkFlowModel.Datum) ((ArrayList) data.get(level)).get(i));
                        else if (((com.mivalio.models.NLevelWorkFlowModel.Datum) ((ArrayList) data.get(level)).get(i)).getName()
                                .toLowerCase().contains(searchQuery.toLowerCase()))
                            filteredList.add((com.mivalio.models.NLevelWorkFlowModel.Datum) ((ArrayList) data.get(level)).get(i));
                    }
                }
            } else {
                // Otherwise an entry qualifies when its parent category id equals one of the
                // parent ids. The entry is added once per matching id, so a repeated id in
                // parentIds adds the same entry twice.
                for (int i = 0; i < ((ArrayList) data.get(level)).size(); i++)
                    for (int j = 0; j < parentIds.size(); j++)
                        if (((com.mivalio.models.NLevelWorkFlowModel.Datum) ((ArrayList) data.get(level)).get(i)).getParentCategoryId().equals(parentIds.get(j)) &&
                                ((com.mivalio.models.NLevelWorkFlowModel.Datum) ((ArrayList) data.get(level)).get(i)).getIsDummy() == 0)
                            if (searchQuery.isEmpty()) filteredList.add((com.mivalio.models.NLevelWorkFlowModel.Datum) ((ArrayList) data.get(level)).get(i));
                            else if (((com.mivalio.models.NLevelWorkFlowModel.Datum) ((ArrayList) data.get(level)).get(i)).getName()
                                    .toLowerCase().contains(searchQuery.toLowerCase()))
                                filteredList.add((com.mivalio.models.NLevelWorkFlowModel.Datum) ((ArrayList) data.get(level)).get(i));
            }
        }

        // As a side effect, every rebuild shows the empty view when nothing matches and hides it
        // otherwise.
        if (filteredList.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else emptyView.setVisibility(View.GONE);
        return filteredList;
    }

    /**
     * The position is ignored, so all rows at a level share one view type. That type is the layout
     * type of the first entry in level order whose parent id is in parentIds, or of the level's
     * first entry when there are no parent ids. Dummy entries and the search query are not
     * considered here.
     */
    private int findLayoutType(int position) {
        if (data != null && data.size() > 0)
            try {
                if (parentIds.size() > 0) {
                    for (int i = 0; i < ((ArrayList) data.get(level)).size(); i++)
                        for (int j = 0; j < parentIds.size(); j++)
                            if (((com.mivalio.models.NLevelWorkFlowModel.Datum) ((ArrayList) data.get(level)).get(i)).getParentCategoryId().equals(parentIds.get(j)))
                                return ((com.mivalio.models.NLevelWorkFlowModel.Datum) ((ArrayList) data.get(level)).get(i)).getLayoutType();
                } else return ((com.mivalio.models.NLevelWorkFlowModel.Datum) ((ArrayList) data.get(level)).get(0)).getLayoutType();
            } catch (Exception e) {
            }
        // Reached when data is null or empty, when no entry has a matching parent, or when a
        // lookup throws, for example on an empty level. The list layout code is used in each of
        // these cases.
        return ProductLayout.LIST_LAYOUT.code;
    }

    @Override
    public int getItemCount() {
        // Each call rebuilds the filtered list, so counting also refreshes the empty view's
        // visibility.
        return buildFilteredList() == null ? 0 : buildFilteredList().size();
    }

    @Override
    public int getItemViewType(int position) {
        return findLayoutType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        // The adapter position indexes into a freshly built filtered list. The click handler
        // captures both this list and this index.
        final int position = holder.getAdapterPosition();
        final ArrayList items = buildFilteredList();
        if (holder instanceof NLevelViewHolder) {
            final NLevelViewHolder viewHolder = (NLevelViewHolder) holder;
            // Image, description lines, quantity controls and arrow all start hidden because
            // holders are recycled. The code below reveals only what this entry's layout data asks
            // for.
            Utils.setVisibility(View.GONE, viewHolder.description1, viewHolder.description2, viewHolder.description3);
            Utils.setVisibility(View.GONE, viewHolder.quantityLayout, viewHolder.forwardArrow);
            Utils.setVisibility(View.GONE, viewHolder.imageParent);
            if (((com.mivalio.models.NLevelWorkFlowModel.Datum) items.get(position)).getLayoutData() != null) {
                // The image area appears only when the layout data has at least one image and the
                // first image's size is not the NONE code.
                if (((com.mivalio.models.NLevelWorkFlowModel.Datum) items.get(position)).getLayoutData().getImages().size() > 0 && ((Image)
                        ((com.mivalio.models.NLevelWorkFlowModel.Datum) items.get(position)).getLayoutData().getImages().get(0)).getSize() != ImageSize.NONE.code) {
                    Utils.setVisibility(View.VISIBLE, viewHolder.imageParent);
                    try {
                        // Runs later on the UI thread through the view's message queue. An empty
                        // thumb URL shows the placeholder drawable; otherwise the thumbnail loads
                        // center-cropped, with a loading drawable shown meanwhile.
                        viewHolder.image.post(new Runnable() {
                            @Override
                            public void run() {
                                if (((com.mivalio.models.NLevelWorkFlowModel.Datum) items.get(position)).getThumbUrl().isEmpty())
                                    viewHolder.image.setImageDrawable(activity.getResources().getDrawable(DrawableRes.ic_image_placeholder));
                                else try {
                                    new ImageLoader.ImageLoaderBuilder(viewHolder.image).source(((com.mivalio.models.NLevelWorkFlowModel.Datum) items.get(position)).getThumbUrl())
                                            .centerCrop(true).placeholderId(DrawableRes.ic_loading_image).build();
                                } catch (Exception e) {
                                }
                            }
                        });
                    } catch (Exception e) {
                        Utils.logException(e);
                    }
                }
                for (int i = 0; i < ((com.mivalio.models.NLevelWorkFlowModel.Datum) items.get(position)).getLayoutData().getLines().size(); i++)
                    switch (i) {
                        case 0:
                            if (((Line) ((com.mivalio.models.NLevelWorkFlowModel.Datum) items.get(position)).getLayoutData().getLines().get(i)).getData().isEmpty())
                                Utils.setVisibility(View.GONE, viewHolder.description1);
                            else Utils.setVisibility(View.VISIBLE, viewHolder.description1);
                            viewHolder.description1.setText(((Line) ((com.mivalio.models.NLevelWorkFlowModel.Datum) items.get(position)).getLayoutData().getLines().get(i)).getData());
                            viewHolder.description1.setTypeface(viewHolder.description1.getTypeface(), Typeface.BOLD);
                            break;
                        case 1:
                            if (((Line) ((com.mivalio.models.NLevelWorkFlowModel.Datum) items.get(position)).getLayoutData().getLines().get(i)).getData().isEmpty())
                                Utils.setVisibility(View.GONE, viewHolder.description2);
                            else Utils.setVisibility(View.VISIBLE, viewHolder.description2);
                            viewHolder.description2.setText(((Line) ((com.mivalio.models.NLevelWorkFlowModel.Datum) items.get(position)).getLayoutData().getLines().get(i)).getData());
                            break;
                        case 2:
                            if (((Line) ((com.mivalio.models.NLevelWorkFlowModel.Datum) items.get(position)).getLayoutData().getLines().get(i)).getData().isEmpty())
                                Utils.setVisibility(View.GONE, viewHolder.description3);
                            else Utils.setVisibility(View.VISIBLE, viewHolder.description3);
                            viewHolder.description3.setText(((Line) ((com.mivalio.models.NLevelWorkFlowModel.Datum) items.get(position)).getLayoutData().getLines().get(i)).getData());
                            break;
                    }
            }

            // Only the first button is examined. The forward arrow becomes visible only when that
            // button's type resolves to the next-arrow code. Entries without layout data end the
            // loop at once.
            for (int i = 0; ((com.mivalio.models.NLevelWorkFlowModel.Datum) items.get(position)).getLayoutData() != null && i < ((com.mivalio.models.NLevelWorkFlowModel.Datum) items.get(position)).getLayoutData().getButtons().size(); i++)
                switch (i) {
                    case 0:
                        int buttonType = ButtonType.getButtonType(activity, ((Button) ((com.mivalio.models.NLevelWorkFlowModel.Datum) items.get(position)).getLayoutData().getButtons().get(0)).getType());
                        if (buttonType != ButtonType.HIDDEN_BUTTON.code && buttonType == ButtonType.NEXT_ARROW_BUTTON.code)
                            Utils.setVisibility(View.VISIBLE, viewHolder.forwardArrow);
                        break;
                }
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap records a category-click event with the entry's name through both
                    // tracking calls on the application instance.
                    MyApplication.getInstance().trackEvent(AnalyticsEvent.CATEGORY_CLICK, ((com.mivalio.models.NLevelWorkFlowModel.Datum) items.get(position)).getName());
                    MyApplication.getInstance().logEvent(AnalyticsEvent.CATEGORY_CLICK, ((com.mivalio.models.NLevelWorkFlowModel.Datum) items.get(position)).getName());


                        // Navigation needs a network connection. Without one, a localized
                        // no-internet alert is shown and nothing else happens.
                        if (Utils.isNetworkAvailable(activity)) {
                            ArrayList<Integer> parentId = new ArrayList();
                            // The tapped entry's catalogue id becomes the only parent id for the
                            // next level, so that screen lists this entry's children.
                            parentId.add(((com.mivalio.models.NLevelWorkFlowModel.Datum) buildFilteredList().get(position)).getCatalogueId());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(UserData.class.getName(), userData);
                            bundle.putSerializable("storefront_data", storefrontData);
                            bundle.putSerializable(NLevelWorkFlowData.class.getName(), workFlowData);
                            // The next screen shows one level deeper in the same tree; for
                            // example, a tap at level 0 opens level 1.
                            bundle.putInt("category_level", level + 1);
                            bundle.putBoolean("showProductImages", ((com.mivalio.models.NLevelWorkFlowModel.Datum) items.get(position)).getProductsHasImage() == 1);
                            bundle.putIntegerArrayList("parent_id", parentId);
                            // The header name and parent data are read from a list rebuilt at tap
                            // time, using the holder's position at that moment.
                            bundle.putString("header_name", ((com.mivalio.models.NLevelWorkFlowModel.Datum) buildFilteredList().get(holder.getAdapterPosition())).getName());
                            // The tapped entry itself is passed on as parent data. The cast throws
                            // unless the entry class is Serializable.
                            bundle.putSerializable("parent_data", (Serializable) buildFilteredList().get(holder.getAdapterPosition()));
                            bundle.putDouble("pickup_latitude", pickupLatitude);
                            bundle.putDouble("pickup_longitude", pickupLongitude);
                            bundle.putString("pickup_address", pickupAddress);
                            bundle.putString("date_time", dateTime);
                            Intent intent = new Intent(activity, NLevelWorkFlowActivity.class);
                            intent.putExtras(bundle);
                            // Started for a result with request code 546, so the outcome comes
                            // back to this activity's onActivityResult.
                            activity.startActivityForResult(intent, 546);
                            ActivityTransitions.applyBackwardTransition(activity);
                        } else {
                            new AlertDialogHelper.AlertBuilder(activity).setMessage(AppDataStore.getLocalizedString(activity, StringRes.no_internet_try_again)).build().show();
                        }

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context in a field, but the row is inflated with the activity's
        // inflater.
        context = parent.getContext();
        View itemView = null;
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // ProductLayout maps the view type from findLayoutType to a row layout resource. Every
        // type uses the same holder, so each of those layouts must contain the views that binding
        // touches.
        itemView = inflater.inflate(ProductLayout.resolveLayout(activity,viewType), parent, false);
        return new NLevelViewHolder(itemView);
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout again for
     * each row.
     */
    public class NLevelViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;

        private ImageView forwardArrow;
        private RoundCornersImageView image;
        private RelativeLayout imageParent, quantitySelector;
        private LinearLayout  quantityLayout;
        private RelativeLayout removeButton, addButton;
        private TextView description1, description2, description3, quantityText;

        NLevelViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(ViewIds.llNLevelParent);
            imageParent = (RelativeLayout) view.findViewById(ViewIds.rlNLevelImageParent);
            image = (RoundCornersImageView) view.findViewById(ViewIds.ivNLevelImage);
            description1 = (TextView) view.findViewById(ViewIds.tvDescription1);
            description2 = (TextView) view.findViewById(ViewIds.tvDescription2);
            description3 = (TextView) view.findViewById(ViewIds.tvDescription3);
            quantitySelector = (RelativeLayout) view.findViewById(ViewIds.rlQuantitySelector);
            quantityLayout = (LinearLayout) view.findViewById(ViewIds.linearLayoutQuantitySelector);
            removeButton = (RelativeLayout) view.findViewById(ViewIds.rlRemoveItem);
            addButton = (RelativeLayout) view.findViewById(ViewIds.rlAddItem);
            quantityText = (TextView) view.findViewById(ViewIds.textViewQuantity);
            forwardArrow = (ImageView) view.findViewById(ViewIds.ivForwardArrowButton);
        }
    }
}
