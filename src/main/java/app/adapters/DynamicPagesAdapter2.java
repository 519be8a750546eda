/*
 * Lists dynamic content pages by name and, when a title is tapped, fetches that page from the
 * server and opens it in WebViewActivity. bindItem wires each title to openPage with the page's
 * route and owner user id. openPage builds the request from the common parameters plus route,
 * language and admin flag. Its success callback hands the first returned template's name and data
 * to the web view screen.
 */
package app.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.WebViewActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.appConfiguration.DynamicPagesDetails;
import com.mivalio.models.userpages.UserPagesData;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;

import java.util.List;

public class DynamicPagesAdapter2 extends RecyclerView.Adapter {

    private Activity activity;
    private List<DynamicPagesDetails> pages;

    public DynamicPagesAdapter2(Activity activity, List<DynamicPagesDetails> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    public void bindItem(final DynamicPageViewHolder holder, int pos) {
        // The click listener captures this position at bind time, so a tap opens the page that
        // held this index when the row was bound.
        final int position = holder.getAdapterPosition();
        holder.title.setText(pages.get(position).getName());
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPage(pages.get(position).getRoute(), pages.get(position).getUserId());
            }
        });
    }

    @Override
    public int getItemCount() {
        if (pages != null) {
            return pages.size();
        } else {
            return 0;
        }

    }

    @Override
    public DynamicPageViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(app.resource.LayoutRes.itemview_dynamicpages, parent, false);
        DynamicPageViewHolder dynamicPageViewHolder = new DynamicPageViewHolder(view);
        return dynamicPageViewHolder;
    }

    public void openPage(String route, int userId) {
        // Starts from the shared request parameters built from the stored user data, then adds the
        // page-specific keys below.
        ApiParams.RequestBuilder2 requestBuilder =
                Dependencies.getCommonParams(activity,
                        AppDataStore.getUserData());
        requestBuilder.add("route", route);
        // Language is sent only when a language code is stored; otherwise the request carries no
        // language key.
        if(AppDataStore.getLanguageCode2() != null && AppDataStore.getLanguageCode2().getLanguageCode() != null) {
            requestBuilder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        }
        // A user id of 0 marks a page published by the marketplace admin
        if (userId == 0) {
            requestBuilder.add("is_admin_page", 1);
            // Admin pages are requested with the marketplace user id from the stored vendor
            // details, so user data with vendor details must be present for this branch.
            requestBuilder.add("user_id", AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId());
        } else {
            requestBuilder.add("is_admin_page", 0);
            requestBuilder.add("user_id", userId);
        }

        // Platform name, a fixed client version string and the app version code as text go
        // alongside the parameter map.
        ApiClients.getApi(activity).getUserPages("ANDROID",
                "1.0.0",
                Dependencies.getAppVersionCode() + "",
                requestBuilder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(activity, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                UserPagesData userPagesData = baseModel.toResponseModel(UserPagesData.class);
                // Only the first template is shown; an empty template list opens nothing.
                if (userPagesData.getTemplateData().size() > 0) {
                    Bundle data = new Bundle();
                    data.putString("header_webview", userPagesData.getTemplateData().get(0).getName());
                    data.putString("url_webview", userPagesData.getTemplateData().get(0).getTemplateData());
                    data.putBoolean("isHTML", true);
                    ActivityNavigator.startActivityOptionalFinish(activity, WebViewActivity.class, data, false);
                }
            }

            @Override
            public void failure(ApiError error, BaseModel baseModel) {

            }
        });


    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DynamicPageViewHolder) holder, position);
    }

    class DynamicPageViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public DynamicPageViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(app.resource.ViewIds.tvDynamicPage);
        }

    }
}
