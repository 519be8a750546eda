/*
 * Builds a star bar, a review box and a submit button in code under the screen's main layout, with
 * the bar seeded from the stars passed in. Submit sends the whole-star rating, the trimmed review
 * and the order's job id through createOrderReview. On success it shows the server's message and
 * hands back the response, parsed as TaskData, as the result before closing.
 */
package com.mivalio.rating.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivalio.BaseActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.taskdetails.TaskData;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.Utils;

import app.dialog.AlertDialogHelper;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * Rates a finished order (EXTRA_TASK_DETAILS), starting from the stars tapped on the home screen
 * (RATINGS). The rating and review are sent for the order; request 101 then returns OK with the
 * rated order (EXTRA_TASK_DETAILS).
 */
public class RatingsActivity extends BaseActivity implements View.OnClickListener {
    private TaskData taskData;
    private RatingBar ratingBar;
    private EditText reviewInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_ratings);
        mActivity = this;
        // May be null. The heading then falls back to the localized review prompt, as it does when
        // there is no merchant name, and the job id is left out below.
        taskData = (TaskData) getIntent().getSerializableExtra("EXTRA_TASK_DETAILS");
        ((TextView) findViewById(ViewIds.tvHeading)).setText(taskData != null && taskData.getMerchantName() != null
                ? taskData.getMerchantName() : AppDataStore.getLocalizedString(this, StringRes.write_a_review));
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        LinearLayout main = findViewById(ViewIds.llMain);
        ratingBar = new RatingBar(this);
        ratingBar.setNumStars(5);
        // A step of 1 keeps the rating to whole stars, so the int casts below lose nothing.
        ratingBar.setStepSize(1);
        // Without the RATINGS extra the bar starts at 0, which submit rejects until the user picks
        // a star.
        ratingBar.setRating(getIntent().getFloatExtra("RATINGS", 0f));
        main.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        reviewInput = new EditText(this);
        reviewInput.setHint(AppDataStore.getLocalizedString(this, StringRes.tell_us_about_your_experience));
        main.addView(reviewInput);
        Button submit = new Button(this);
        // The button gets this id so that onClick can tell it apart from the back control.
        submit.setId(ViewIds.btnSubmitRate);
        submit.setText(AppDataStore.getLocalizedString(this, StringRes.submit));
        submit.setOnClickListener(this);
        main.addView(submit);
    }

    private void submitRating() {
        // Zero stars shows a prompt and sends nothing.
        if ((int) ratingBar.getRating() <= 0) {
            new AlertDialogHelper.AlertBuilder(mActivity).setMessage(getStrings(StringRes.please_rate_before_proceeding)).build().show();
            return;
        }
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        params.add("access_token", Dependencies.getAccessToken(this));
        if (taskData != null) {
            // Without an order, the request is sent with no job_id.
            params.add("job_id", taskData.getJobId());
        }
        params.add("rating", (int) ratingBar.getRating());
        params.add("review", reviewInput.getText().toString().trim());
        ApiClients.getApi(this).createOrderReview("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        Utils.showMessage(mActivity, baseModel.getMessage());
                        Intent result = new Intent();
                        // The caller receives the order as the server returns it after the review,
                        // not the order that was passed in.
                        result.putExtra("EXTRA_TASK_DETAILS", baseModel.toResponseModel(TaskData.class));
                        setResult(RESULT_OK, result);
                        finish();
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        } else if (v.getId() == ViewIds.btnSubmitRate) {
            submitRating();
        }
    }
}
