/*
 * Handles the reply to the celebration form submission. On a non-null body it shows the server's
 * message and then closes the form two seconds later; failures are ignored here.
 */
package com.mivalio.modules.celebrations

import android.os.Handler
import com.mivalio.models.BaseModel
import com.mivalio.retrofit2.ApiError
import com.mivalio.retrofit2.ResponseResolver
import com.mivalio.utility.Utils

internal class SubmitResponseResolver(private val activity: CelebrationFormActivity) : ResponseResolver<BaseModel>(activity, true, true) {
    override fun success(baseModel: BaseModel?) {
        if (baseModel != null) {
            Utils.showMessage(activity, baseModel.getMessage())
            Handler().postDelayed({ activity.finish() }, 2000)
        }
    }

    override fun failure(error: ApiError?, baseModel: BaseModel?) {}
}
