package callbacks;

import com.mivalio.models.BaseModelTata;

/**
 * The answer of a sign-in service call that the service accepted, read as BaseModelTata.
 */
public interface TataResponseListener {
    void onSuccess(BaseModelTata model);
}
