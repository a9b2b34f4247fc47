/*
 * Lists device categories that the caller passes as a JSON string under the device_categories
 * extra. onCreate sets the layout before the toolbar and views are touched, because the synthetic
 * cv_device_category lookup needs that layout. initView sets the title and a back icon that
 * finishes the activity, and initRecyclerView parses the extra with fastjson into CategoryInfo
 * items for DeviceCategoryAdapter.
 */
package com.tuya.smart.lighting.monitor.ui.view

import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSON
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.adapter.DeviceCategoryAdapter
import com.tuya.smart.lighting.monitor.ui.utils.RecyclerViewDecoration
import com.tuya.smart.lighting.sdk.bean.CategoryInfo
import com.tuya.smart.uispecs.component.recyclerview.WrapContentLinearLayoutManager
import com.tuya.smart.utils.DensityUtil
import com.syteno.stencil.base.activity.BaseActivity
import kotlinx.android.synthetic.main.monitor_activity_device_category_list.*

class DeviceCategoriesActivity : BaseActivity() {

    override fun getPageName(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.monitor_activity_device_category_list)
        initToolbar()
        initView()
        initRecyclerView()
    }

    private fun initView() {
        setTitle(R.string.cl_device_category)
        setDisplayLeftFirstIcon(object :View.OnClickListener{
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                finish()
            }
        })
    }

    private fun initRecyclerView() {
        val categories = intent.getStringExtra("device_categories")
        // Each array element becomes a CategoryInfo; the caller must put a JSON array string under
        // exactly this key.
        val list = JSON.parseArray(categories, CategoryInfo::class.java)
        cv_device_category.layoutManager = WrapContentLinearLayoutManager(this)
        var adapter = DeviceCategoryAdapter(this, list)
        cv_device_category.adapter = adapter

        // Transparent decoration spaced by 8dp converted to pixels, so items are separated by gaps
        // rather than visible lines.
        val recyclerViewDecoration = RecyclerViewDecoration.createVertical(this,
            resources.getColor(R.color.transparent), DensityUtil.dip2px(this,8f))
        cv_device_category.addItemDecoration(recyclerViewDecoration)

    }

    companion object {
        val TAG: String = DeviceCategoriesActivity::class.java.simpleName
    }
}
