/*
 * Opens a CelebrationDetailsFragment for a tapped history row on the history activity's fragment
 * manager; HistoryResponseResolver uses it for non-hamper lists.
 */
package com.mivalio.modules.celebrations

import celebration.ui.CelebrationDetailsFragment
import com.mivalio.modules.celebrations.model.historydata.Log

internal class OpenLogDialogListener(private val activity: CelebrationsHistoryActivity) : HistoryAdapter.OnHistoryClickListener {
    override fun onItemClick(position: Int, log: Log?) {
        val dialogFragment = CelebrationDetailsFragment(activity.mActivity, log)
        dialogFragment.show(activity.supportFragmentManager, dialogFragment.getTag())
    }
}
