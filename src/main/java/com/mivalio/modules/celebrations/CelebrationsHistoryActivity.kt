/*
 * Shows a list of past celebration or hamper requests. onCreate reads the is_hampers extra, and
 * initViews then sets the heading and the contact section by that flag. loadCelebrationLogs
 * fetches the logs, and HistoryResponseResolver later reads isHampers and rvCelebrations to
 * install the matching adapter.
 */
package com.mivalio.modules.celebrations

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.LayoutRes
import app.resource.StringRes
import app.resource.ViewIds
import com.mivalio.BaseActivity
import com.mivalio.appdata.AppDataStore
import com.mivalio.appdata.Dependencies
import com.mivalio.retrofit2.ApiClients
import com.mivalio.utility.Utils
import java.util.HashMap

class CelebrationsHistoryActivity : BaseActivity() {

    /**
     * Public read with a private setter lets the response resolver branch on it; it is false
     * unless the intent says otherwise.
     */
    public var isHampers: Boolean = false
        private set
    lateinit var tvHeading: AppCompatTextView
    lateinit var rvCelebrations: RecyclerView
    lateinit var llContactUS: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_celebrations_history)
        // This must be read before initViews and loadCelebrationLogs, because both branch on it.
        isHampers = intent.getBooleanExtra("is_hampers", false)
        initViews()
        loadCelebrationLogs()
    }

    private fun initViews() {
        tvHeading = findViewById(ViewIds.tvHeading)
        rvCelebrations = findViewById(ViewIds.rvCelebrations)
        llContactUS = findViewById(ViewIds.llContactUS)
        findViewById<View>(ViewIds.rlBack).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        if (isHampers) {
            tvHeading.text = getStrings(StringRes.hampers)
            llContactUS.visibility = View.VISIBLE
        } else {
            tvHeading.text = getStrings(StringRes.qmin_celebrations)
            llContactUS.visibility = View.GONE
        }
        // A vertical, non-reversed list; the adapter is attached only when the response arrives.
        val linearLayoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        rvCelebrations.setLayoutManager(linearLayoutManager)
        // Dials a fixed support number through Utils.
        findViewById<Button>(ViewIds.btnContactUS).setOnClickListener { Utils.dialNumber(mActivity, "18005550100") }
    }

    private fun loadCelebrationLogs() {
        val map: MutableMap<String, Any> = HashMap()
        // Vendor details are only sent for a logged-in user
        if (Dependencies.getAccessToken(mActivity) != null && Dependencies.getAccessToken(mActivity).length != 0) {
            run {
                map["vendor_id"] = "" + AppDataStore.getUserData().getData().getVendorDetails().getVendorId()
                map["marketplace_user_id"] = AppDataStore.getUserData().getData().getVendorDetails().getUserId()
                // type is set to 1 only in hamper mode, and only for a logged-in user, so a guest
                // in hamper mode sends an empty map.
                if (isHampers) {
                    map["type"] = 1
                }
            }
        }
        ApiClients.getApi(mActivity)
            .getCelebrationLogs(
                "ANDROID",
                "1.0.0",
                Dependencies.getAppVersionCode().toString(), map
            )
            .enqueue(HistoryResponseResolver(this))
    }
}
