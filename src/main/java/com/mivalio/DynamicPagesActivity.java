/*
 * Lists the active admin pages in a RecyclerView built in code, with a no-result text above it.
 * onCreate builds the views and starts a single request. Its answer either sets a
 * DynamicPagesAdapter or shows the empty text, and a failure shows the empty text as well.
 */
package com.mivalio;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.userpages.UserPagesData;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;

import app.adapters.DynamicPagesAdapter;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * The marketplace's own pages ("More"): each opens its content, as on the store screen.
 */
public class DynamicPagesActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView pagesList;
    private ProgressBar loadingBar;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_dynamic_pages);
        mActivity = this;
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getLocalizedString(this, StringRes.more_with_dots));
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        loadingBar = findViewById(ViewIds.pbLoading);
        LinearLayout main = findViewById(ViewIds.llMain);
        emptyText = new TextView(this);
        emptyText.setText(AppDataStore.getLocalizedString(this, StringRes.no_result_found));
        emptyText.setVisibility(View.GONE);
        main.addView(emptyText);
        pagesList = new RecyclerView(this);
        pagesList.setLayoutManager(new LinearLayoutManager(this));
        // Height 0 with weight 1 lets the list take the space left in llMain below the text.
        main.addView(pagesList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        loadPages();
    }

    private void loadPages() {
        loadingBar.setVisibility(View.VISIBLE);
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        // Asks only for admin pages that are active; both flags are sent as 1.
        params.add("is_admin_page", 1);
        params.add("is_active", 1);
        ApiClients.getApi(this).getUserPages("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, false, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        UserPagesData userPages = baseModel.toResponseModel(UserPagesData.class);
                        // A missing response model, a missing list and an empty list all count as
                        // empty.
                        boolean empty = userPages == null || userPages.getTemplateData() == null || userPages.getTemplateData().isEmpty();
                        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
                        if (!empty) {
                            // The adapter is set only when there are pages, so an empty answer
                            // leaves the list without an adapter. The screen width in pixels is
                            // handed to the adapter.
                            pagesList.setAdapter(new DynamicPagesAdapter(mActivity, userPages.getTemplateData(), getResources().getDisplayMetrics().widthPixels));
                        }
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        // A failed request shows the same empty text as an empty answer.
                        emptyText.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        }
    }
}
