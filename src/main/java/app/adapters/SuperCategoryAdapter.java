/*
 * Shows catalogue categories as tappable tiles with a name and a thumbnail. Each bind captures the
 * holder's adapter position, posts the thumbnail load to the image view, sets the name and
 * installs a click listener. When a tile is clicked and a network is available, the category's
 * sub-categories, name and id are packed into a bundle. That bundle starts either another
 * AdminCategoryActivity to drill into the sub-categories or, for a leaf, a product screen chosen
 * by the user's product view setting, and a transition is applied afterwards. The hosting Activity
 * provides the resources, the inflater and the activities started for results.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.mivalio.AdminCategoryActivity;
import com.mivalio.NLevelWorkFlowActivity;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.models.NLevelWorkFlowModel.Datum;
import com.mivalio.utility.ActivityTransitions;
import com.mivalio.utility.Utils;
import com.mivalio.utility.ImageLoader;
import com.mivalio.appdata.AppDataStore;
import app.dialog.AlertDialogHelper;

import java.util.ArrayList;

/**
 * Uses the raw adapter type; onBindViewHolder checks the holder with instanceof before casting,
 * and onCreateViewHolder only creates CategoryViewHolder.
 */
public class SuperCategoryAdapter extends RecyclerView.Adapter
{
    /**
     * May be null, in which case getItemCount reports 0 and RecyclerView requests no binds.
     */
    private ArrayList<Datum> categories;
    /**
     * Used for resources, inflation, the network check, dialogs and starting activities for
     * results; when it is an AdminCategoryActivity, its x, y and z fields are forwarded on click.
     */
    private Activity activity;

    public SuperCategoryAdapter(Activity activity, ArrayList<Datum> categoryArrayList)
    {
        this.categories = categoryArrayList;
        this.activity = activity;

    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView image;
        private TextView name;
        private RelativeLayout parentLayout;

        CategoryViewHolder(View v)
        {
            super(v);
            parentLayout = (RelativeLayout) v.findViewById(app.resource.ViewIds.rlCategoryParent);
            image = (ImageView) v.findViewById(app.resource.ViewIds.ivCategoryImage);
            name = (TextView) v.findViewById(app.resource.ViewIds.tvCategoryName);
        }
    }

    @Override
    public int getItemCount()
    {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // Captured once at bind time; the posted image task and the click listener both index
        // categories with this value.
        final int adapterPosition = holder.getAdapterPosition();
        if (holder instanceof CategoryViewHolder)
        {
            final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            try
            {
                // Posting defers the load until the view's message queue runs it. The try covers
                // only the scheduling, so an exception thrown inside run is not caught by this
                // catch.
                categoryViewHolder.image.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // An empty thumbnail URL sets the placeholder drawable directly and does
                        // not call the loader.
                        if (categories.get(adapterPosition).getThumbUrl400().isEmpty())
                        {
                            categoryViewHolder.image.setImageDrawable(activity.getResources().getDrawable(app.resource.DrawableRes.ic_image_placeholder));
                        }
                        else
                        {
                            // Given a loading drawable as the placeholder, the image placeholder
                            // for both fallback and error, and Glide's RoundedCorners with a
                            // radius of 4 pixels.
                            new ImageLoader.ImageLoaderBuilder(categoryViewHolder.image)
                                    .source(categories.get(adapterPosition).getThumbUrl400())
                                    .fitCenter(true)
                                    .placeholderId(app.resource.DrawableRes.ic_loading_image)
                                    .fallbackId(app.resource.DrawableRes.ic_image_placeholder)
                                    .errorId(app.resource.DrawableRes.ic_image_placeholder)
                                    .transformation(new RoundedCorners(4))
                                    .build();
                        }
                    }
                });
            }
            catch (Exception e)
            {
                Utils.logException(e);
            }
            categoryViewHolder.name.setText(categories.get(adapterPosition).getName());
            categoryViewHolder.parentLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // When Utils.isNetworkAvailable returns false, only the no-internet message is shown and
                    // nothing is started.
                    if (!Utils.isNetworkAvailable(activity))
                    {
                        new AlertDialogHelper.AlertBuilder(activity)
                                .setMessage(AppDataStore.getLocalizedString(activity, app.resource.StringRes.no_internet_try_again))
                                .build()
                                .show();
                    }
                    else
                        {
                        // A category with at least one sub-category drills down further; an empty
                        // sub-category list marks it as a leaf.
                        boolean showSubCategories = categories.get(adapterPosition).getSubCategories().size() > 0;
                        Intent intent;
                        Bundle bundle = new Bundle();
                        // Every target receives the same bundle: the sub-categories, the header
                        // name, and the catalogue id both as an int under parent_id and as text
                        // under category_id.
                        bundle.putSerializable("admin_catalogue", categories.get(adapterPosition).getSubCategories());
                        bundle.putString("header_name", categories.get(adapterPosition).getName());
                        bundle.putInt("parent_id", categories.get(adapterPosition).getCatalogueId());
                        bundle.putString("category_id", categories.get(adapterPosition).getCatalogueId().toString());
                        // Only when the host is itself an AdminCategoryActivity are its x, y and z
                        // copied under the pickup keys, so a drill-down started from one carries
                        // them into the next screen's extras.
                        if (activity instanceof AdminCategoryActivity)
                        {
                            bundle.putDouble("pickup_latitude", ((AdminCategoryActivity) activity).x);
                            bundle.putDouble("pickup_longitude", ((AdminCategoryActivity) activity).y);
                            bundle.putString("pickup_address", ((AdminCategoryActivity) activity).z);
                        }
                        if (showSubCategories)
                        {
                            intent = new Intent(activity, AdminCategoryActivity.class);
                            intent.putExtras(bundle);
                            // Request code 561 marks the drill-down screen, while 562 below marks
                            // the leaf screens, so the host can tell their results apart.
                            activity.startActivityForResult(intent, 561);
                        }
                        else
                        {
                            // A productView of 1 opens NLevelWorkFlowActivity; any other value
                            // opens NavigationActivity.
                            if (AppDataStore.getUserDataDatum().getProductView()==1){
                                intent = new Intent(activity, NLevelWorkFlowActivity.class);
                            }else {
                                intent = new Intent(activity, NavigationActivity.class);
                            }
                            intent.putExtras(bundle);
                            activity.startActivityForResult(intent, 562);
                        }
                        // Runs after either start call, on the same activity.
                        ActivityTransitions.applyBackwardTransition(activity);
                    }
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching to parent, because RecyclerView adds the view to parent
        // itself.
        view = inflater.inflate(app.resource.LayoutRes.item_view_admin_supercategory, parent, false);
        return new CategoryViewHolder(view);
    }
}
