/*
 * Each request's outcome passes through onResponse or onFailure. These move to the main thread
 * when needed, hide any loader, and reduce the outcome to success with the body or failure with an
 * APIError. The status and message come from the reply's own envelope when there is one, whether
 * it is the body or parsed from the error body, and from HTTP otherwise.
 */
package com.sydedex.retrofit;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sydedex.utils.loadingBox.LoadingBox;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The callback of every chat request, run on the main thread. A reply whose status is 200 goes to
 * success; any other status, an HTTP error or a network failure goes to failure. With an activity,
 * a loader may cover it while the request runs and a failure's message may be shown.
 */
public abstract class ResponseResolver<T> implements Callback<T> {
    private Activity activity;
    private boolean showLoader;
    private boolean showError;

    public ResponseResolver() {
    }

    /**
     * The loader shows as soon as the callback is built, and onResponse or onFailure hides it.
     */
    public ResponseResolver(Activity activity, boolean showLoader, boolean showError) {
        this.activity = activity;
        this.showLoader = showLoader;
        this.showError = showError;
        if (showLoader) {
            LoadingBox.showOn(activity);
        }
    }

    public abstract void success(T t);

    public abstract void failure(APIError error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // When called off the main thread, this reposts the same call there, so the toast, the
        // loader and the subclass code all run on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> onResponse(call, response));
            return;
        }
        hideLoader();
        T body = response.body();
        CommonResponse envelope = body instanceof CommonResponse ? (CommonResponse) body : null;
        // A failed HTTP reply has no parsed body, so its error text is parsed as a CommonResponse.
        // Reading the error text consumes it, and unreadable text leaves no envelope.
        if (envelope == null && response.errorBody() != null) {
            try {
                envelope = new Gson().fromJson(response.errorBody().string(), CommonResponse.class);
            } catch (Exception e) {
                envelope = null;
            }
        }
        // Success needs a 2xx HTTP code, a body, and an envelope status of 200 when an envelope
        // exists. For example, HTTP 200 with status 401 in the JSON goes to failure with 401.
        if (response.isSuccessful() && body != null && (envelope == null || envelope.getStatusCode() == 200)) {
            success(body);
            return;
        }
        // A status of 0, which is Gson's default when the key is missing, falls back to the HTTP
        // code. For example, HTTP 500 with an unreadable error body gives 500 and the HTTP reason
        // phrase.
        int status = envelope != null && envelope.getStatusCode() != 0 ? envelope.getStatusCode() : response.code();
        String message = envelope != null && envelope.getMessage() != null ? envelope.getMessage() : response.message();
        fail(new APIError(status, message));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> onFailure(call, t));
            return;
        }
        hideLoader();
        // Status 0 marks a failure with no HTTP reply, such as a timeout. The envelope path above
        // replaces 0 with the HTTP code, so only this path produces 0.
        fail(new APIError(0, t.getMessage()));
    }

    private void fail(APIError error) {
        // The toast is skipped when there is no activity, when the activity is finishing, or when
        // there is no message, but failure runs in every case.
        if (showError && activity != null && !activity.isFinishing() && error.getMessage() != null) {
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
        failure(error);
    }

    private void hideLoader() {
        if (showLoader) {
            LoadingBox.hide();
        }
    }
}
