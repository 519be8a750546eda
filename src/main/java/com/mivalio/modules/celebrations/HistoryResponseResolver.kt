/*
 * Turns the celebration history response into a list adapter for CelebrationsHistoryActivity,
 * choosing the hamper or celebration adapter by the activity's isHampers flag.
 */
package com.mivalio.modules.celebrations

import com.mivalio.models.BaseModel
import com.mivalio.modules.celebrations.model.historydata.CelebrationHistoryData
import com.mivalio.modules.celebrations.model.historydata.Log
import com.mivalio.retrofit2.ApiError
import com.mivalio.retrofit2.ResponseResolver
import java.util.ArrayList

internal class HistoryResponseResolver(private val activity: CelebrationsHistoryActivity) : ResponseResolver<BaseModel>(activity, true, true) {
    override fun success(baseModel: BaseModel?) {
        val celebrationHistoryData = baseModel!!.toResponseModel(CelebrationHistoryData::class.java)
        // The logs are copied into a fresh ArrayList of nullable entries, the list type both
        // adapters take.
        val logs = ArrayList<Log?>()
        logs.addAll(celebrationHistoryData.getLogs())
        // Hamper rows get a listener that ignores taps, while celebration rows open a details
        // dialog.
        if (activity.isHampers) {
            val hampersHistoryAdapter = HampersHistoryAdapter(activity.mActivity, logs, NoOpLogListener())
            activity.rvCelebrations.setAdapter(hampersHistoryAdapter)
        } else {
            val historyAdapter = HistoryAdapter(activity.mActivity, logs, OpenLogDialogListener(activity))
            activity.rvCelebrations.setAdapter(historyAdapter)
        }
    }

    /**
     * Nothing is done on failure here, so the list stays without an adapter.
     */
    override fun failure(error: ApiError?, baseModel: BaseModel?) {}
}
