/*
 * Lists configured dynamic pages as tappable tiles that show each page's name, sized from a width
 * given at construction. Binding sets the tile width and label and attaches a click handler. When
 * the network is available, that handler opens WebViewActivity with the page's name as the header
 * and its template data passed as HTML; otherwise it shows a no-internet alert. A null page list
 * yields zero items.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AlertDialogHelper;
import app.resource.StringRes;

import com.mivalio.WebViewActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.appConfiguration.DynamicPagesDetails;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.Utils;

import java.util.List;

public class DynamicPagesAdapter extends RecyclerView.Adapter {

    private Activity activity;

    private List<DynamicPagesDetails> pages;

    /**
     * This is the width in pixels available to the row: a single tile takes all of it, and two or
     * more tiles take half each.
     */
    private int itemWidth;


    public DynamicPagesAdapter(Activity activity, List<DynamicPagesDetails> pages, int width) {
        this.activity = activity;
        this.pages = pages;
        itemWidth=width;
    }

    @Override
    public int getItemCount() {
        return (pages == null ? 0 : pages.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The click listener below captures the position read here, so a tap opens the page this
        // holder was bound to.
        int adapterPosition = holder.getAdapterPosition();
        if (holder instanceof DynamicPageViewHolder) {
            DynamicPageViewHolder vh = (DynamicPageViewHolder) holder;
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            try {
                display.getRealSize(size);
            } catch (NoSuchMethodError err) {
                display.getSize(size);
            }

            // For example, with itemWidth 1000, one page gets a 1000-pixel tile, and two or more
            // pages get 500 each so that two fit side by side.
            if(pages.size()==1) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                vh.container.setLayoutParams(lp);
            } else{
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth/2, LinearLayout.LayoutParams.WRAP_CONTENT);
                vh.container.setLayoutParams(lp);
            }
            vh.headerText.setText(pages.get(adapterPosition).getName());
            vh.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The network check runs on every tap before any bundle is built, so an
                    // offline tap only shows the alert and starts nothing.
                    if (!Utils.isNetworkAvailable(activity)) {
                        new AlertDialogHelper.AlertBuilder(activity).setMessage(AppDataStore.getLocalizedString(activity, StringRes.no_internet_try_again)).build().show();
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("header_webview", pages.get(adapterPosition).getName());
                    bundle.putString("url_webview", pages.get(adapterPosition).getTemplateData());
                    // The URL key carries the page's template data rather than an address, and
                    // isHTML is set to true alongside it.
                    bundle.putBoolean("isHTML",true);
                    ActivityNavigator.startActivityOptionalFinish(activity, WebViewActivity.class, bundle, false);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(app.resource.LayoutRes.itemview_merchant_dynamicpages, parent, false);
        return new DynamicPageViewHolder(view);
    }

    /**
     * Holds the tile container, whose layout params binding replaces on every bind, and the header
     * text.
     */
    public class DynamicPageViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView headerText;

        DynamicPageViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(app.resource.ViewIds.llDynamicPageParentView);
            headerText = itemView.findViewById(app.resource.ViewIds.tvDynamicPageHeader);
        }
    }
}
