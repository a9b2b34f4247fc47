/*
 * A request starts only when the view exists and the tab has been entered: whichever of
 * onCreateView and onTabEnter comes second starts it. The entered flag is checked again when a
 * result arrives, which is how results after leaving are dropped. The list last shown is kept in
 * categories and sent as JSON to the category screen. It is empty until a load succeeds.
 */
package com.tuya.smart.lighting.monitor.ui.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.project.manager.ProjectManager
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.CategoryInfo

/**
 * The monitor tab's page: the current project's devices by category, with how many are online.
 * Loaded each time the tab is entered; a result arriving after the tab was left is dropped.
 * "Device categories" opens the category screen with the list.
 */
class LightingMonitorFragment : Fragment(), IMonitorView {

    private var root: View? = null
    private var categories: List<CategoryInfo> = emptyList()
    /**
     * Set by onTabEnter and cleared by onTabLeave. It gates both starting a load and showing its
     * result.
     */
    private var entered = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.lighting_monitor_fragment, container, false)
        root?.findViewById<View>(R.id.tv_device_categories)?.setOnClickListener {
            val intent = Intent(activity, DeviceCategoriesActivity::class.java)
            // Sends the list from the last successful load, which is empty before any load
            // succeeds.
            intent.putExtra("device_categories", JSON.toJSONString(categories))
            startActivity(intent)
        }
        // Covers the tab having been entered before the view existed.
        if (entered) load()
        return root
    }

    override fun onTabEnter() {
        entered = true
        // Each entry with a view starts a new request. Results from earlier requests still show if
        // the tab is entered when they arrive.
        if (root != null) load()
    }

    override fun onTabLeave() {
        entered = false
    }

    private fun load() {
        val projectId = ProjectManager.getInstance().currentProjectId
        TuyaLightingKitSDK.getInstance().lightingProjectManager.getDeviceCategories(projectId,
            object : ITuyaResultCallback<List<CategoryInfo>> {
                override fun onSuccess(result: List<CategoryInfo>?) {
                    // A null result is shown as an empty list, giving zero totals and no rows.
                    if (entered) show(result ?: emptyList())
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // An error replaces the summary text with the message. Rows from an earlier
                    // success stay.
                    if (entered) root?.findViewById<TextView>(R.id.tv_monitor_summary)?.text = errorMessage
                }
            })
    }

    private fun show(list: List<CategoryInfo>) {
        // If the view is gone, the result is dropped and categories keeps the previous list.
        val view = root ?: return
        categories = list
        // The summary totals are sums over all categories. For example, categories with 3 total/2
        // online and 5 total/1 online give 8 and 3.
        view.findViewById<TextView>(R.id.tv_monitor_summary)!!.text =
            resources.getString(R.string.lighting_monitor_summary, list.sumOf { it.total }, list.sumOf { it.online })
        val rows = view.findViewById<LinearLayout>(R.id.ll_monitor_categories)!!
        rows.removeAllViews()
        for (info in list) {
            val row = TextView(activity)
            // setPadding takes pixels, so the padding looks smaller on denser screens.
            row.setPadding(16, 12, 16, 12)
            row.text = resources.getString(R.string.lighting_category_item, info.name, info.total, info.online)
            rows.addView(row)
        }
    }

    companion object {
        fun newInstance(): Fragment = LightingMonitorFragment()
    }
}
