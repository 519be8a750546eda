package com.mivalio.retrofit2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.BaseModel;
import com.mivalio.utility.Utils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import app.dialog.LoadingDialog;
import app.resource.StringRes;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The callback of every backend request, run on the main thread. A reply whose status is 200 goes
 * to success; any other status, an HTTP error or a network failure goes to failure with an
 * ApiError. The flags choose
 * whether a loader covers the screen while the request runs and whether a failure's message is
 * shown.
 */
public abstract class ResponseResolver<T extends BaseModel> implements Callback<T> {
    /**
     * The code of a failure that never reached the backend.
     */
    public static final int NETWORK_ERROR = 900;

    private Activity activity;
    private boolean showLoader;
    private boolean showError;

    public ResponseResolver() {
    }

    public ResponseResolver(Activity activity, Boolean showLoader, Boolean showError) {
        this.activity = activity;
        this.showLoader = showLoader;
        this.showError = showError;
        if (showLoader) {
            LoadingDialog.show(activity);
        }
    }

    public abstract void success(T t);

    public abstract void failure(ApiError error, T t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> onResponse(call, response));
            return;
        }
        hideLoader();
        T body = response.body();
        if (body == null && response.errorBody() != null) {
            body = parseErrorBody(response.errorBody());
        }
        if (response.isSuccessful() && body != null && body.getStatus() == 200) {
            success(body);
            return;
        }
        int status = body != null && body.getStatus() != 0 ? body.getStatus() : response.code();
        String message = body != null && body.getMessage() != null ? body.getMessage() : response.message();
        fail(new ApiError(status, message, body == null ? null : body.data), body);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> onFailure(call, t));
            return;
        }
        hideLoader();
        int messageId = t instanceof SocketTimeoutException ? StringRes.socket_timeout_connection : StringRes.no_internet_try_again;
        String message = activity == null ? t.getMessage() : AppDataStore.getLocalizedString(activity, messageId);
        fail(new ApiError(NETWORK_ERROR, message), null);
    }

    private void fail(ApiError error, T body) {
        if (showError && activity != null && !activity.isFinishing()) {
            Utils.showMessage(activity, error.getMessage());
        }
        failure(error, body);
    }

    private void hideLoader() {
        if (showLoader) {
            LoadingDialog.dismiss();
        }
    }

    /**
     * An HTTP error's body in the same envelope; null when it is not one.
     */
    @SuppressWarnings("unchecked")
    private T parseErrorBody(ResponseBody errorBody) {
        try {
            Type type = BaseModel.class;
            Type owner = getClass().getGenericSuperclass();
            if (owner instanceof ParameterizedType) {
                type = ((ParameterizedType) owner).getActualTypeArguments()[0];
            }
            return new com.google.gson.Gson().fromJson(errorBody.string(), type);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
