/*
 * Click listener for hamper history rows that ignores every click.
 */
package com.mivalio.modules.celebrations

import com.mivalio.modules.celebrations.model.historydata.Log

internal class NoOpLogListener : HampersHistoryAdapter.OnHamperClickListener {
    override fun onItemClick(position: Int, log: Log) {}
}
