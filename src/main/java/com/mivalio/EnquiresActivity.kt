/*
 * Shows an enquiries screen with two text entries, and each one opens CelebrationsHistoryActivity.
 * The two click paths differ only in the extras: hampers puts is_hampers true into the bundle, and
 * celebrations passes an empty bundle.
 */
package com.mivalio

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.resource.LayoutRes
import app.resource.StringRes
import app.resource.ViewIds
import com.mivalio.modules.celebrations.CelebrationsHistoryActivity
import com.mivalio.utility.ActivityNavigator

class EnquiresActivity : BaseActivity() {

    private lateinit var tvCelebrations: AppCompatTextView
    private lateinit var tvHampers: AppCompatTextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before the findViewById calls below, or those lookups find
        // nothing.
        setContentView(LayoutRes.activity_enquires)
        findViewById<View>(ViewIds.rlBack).setOnClickListener { onBackClicked(it) }
        (findViewById<View>(ViewIds.tvHeading) as TextView).text = getStrings(StringRes.enquires)
        tvCelebrations = findViewById(ViewIds.tvCelebrations)
        tvHampers = findViewById(ViewIds.tvHampers)
        tvCelebrations.text = getStrings(StringRes.qmin_celebrations)
        tvHampers.text = getStrings(StringRes.hampers)
        tvHampers.setOnClickListener { onHampersClicked(it) }
        tvCelebrations.setOnClickListener { onCelebrationsClicked(it) }
    }

    /**
     * The back arrow goes through onBackPressed, so it behaves the same as the system back button.
     */
    private fun onBackClicked(view: View?) {
        onBackPressed()


    }

    private fun onHampersClicked(view: View?) {
        val bundle = Bundle()
        // This flag is the only thing that sets the hampers path apart; on the celebrations path
        // the key is missing.
        bundle.putBoolean("is_hampers", true)
        // The same navigator call is used on both paths, with identical arguments apart from the
        // bundle.
        ActivityNavigator.startActivityOptionalFinish(
            mActivity,
            CelebrationsHistoryActivity::class.java,
            bundle,
            false
        )
    }

    private fun onCelebrationsClicked(view: View?) {
        // The bundle is empty, so the screen that opens gets no is_hampers key at all.
        val bundle = Bundle()
        ActivityNavigator.startActivityOptionalFinish(
            mActivity,
            CelebrationsHistoryActivity::class.java,
            bundle,
            false
        )


    }
}
