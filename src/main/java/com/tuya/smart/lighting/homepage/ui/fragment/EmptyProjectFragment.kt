/*
 * Shows a full-screen dialog that cannot be cancelled, for a user with no project, offering to
 * create one or to log out. onCreate builds the view and registers permissionLoadOver for project
 * id 0, and onDetachedFromWindow removes the same listener and id. Once permissions load, the
 * create button stays visible only if the PROJECT_ADD code is in the identity cache.
 */
package com.tuya.smart.lighting.homepage.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.project.func.api.AbsProjectServiceApi
import com.tuya.smart.lighting.sdk.api.IPermissionsLoadOver
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.utils.ToastUtil
import com.syteno.stencil.app.Constant
import com.syteno.stencil.utils.LoginHelper

class EmptyProjectFragment(context: Context) : AlertDialog(context, R.style.Dialog_FullScreen) {

    /**
     * Shared between initView and permissionLoadOver, which sets its visibility.
     */
    var tvOperation: TextView? = null

    override fun setContentView(view: View) {
        super.setContentView(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lighting_homepage_empty_view)
        initView()
        // permissionLoadOver is initialised when the object is constructed, so it already exists
        // here; the unregister call must pass this same object and the same id 0.
        IdentityCacheManager.getInstance()
            .registerProjectPermissions(0L, permissionLoadOver)
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.cl_empty_view)?.setBackgroundResource(R.color.lighting_project_bg)
        val tvTip = findViewById<TextView>(R.id.tv_tip)
        tvOperation = findViewById<TextView>(R.id.tv_operation)
        val tvOperation2 = findViewById<TextView>(R.id.tv_operation2)
        tvOperation2?.text = context.resources.getString(R.string.logout)
        tvTip?.setText(R.string.lighting_homepage_empty_project)
        tvOperation?.setText(R.string.lighting_homepage_create_project)
        // If the project service is not registered or no owner activity was set on this dialog,
        // the click does nothing; messages from the chooser are shown as toasts.
        tvOperation?.setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            val projectService = MicroServiceManager.getInstance()
                .findServiceByInterface<AbsProjectServiceApi>(AbsProjectServiceApi::class.java.name)
            ownerActivity?.let { owner ->
                projectService?.showProjectChooseDialog(owner) {
                    ToastUtil.showToast(context, it)
                }
            }
        }
        tvOperation2?.setOnClickListener {
            startFinishResource()
        }
        tvOperation?.visibility = View.VISIBLE
        // The !! requires the layout to contain tv_operation.
        AutoActionProcess.bindTarget(EmptyProjectFragment::class.java, tvOperation!!)
        // Back presses and outside touches no longer close the dialog, leaving the two buttons as
        // the way out.
        setCancelable(false)
    }

    //退出登录，强制退出,finishAll Activity
    private fun startFinishResource() {
        Constant.finishOtherActivity()
        LoginHelper.onLogout(TuyaSdk.getApplication())
        // Without a registered login event service, the two calls above still run but no login
        // page opens.
        val loginEventService = MicroContext.getServiceManager().
                findServiceByInterface<AbsLoginEventService>(AbsLoginEventService::class.java.name)
        loginEventService?.goLogin(context, null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        IdentityCacheManager.getInstance().unRegisterProjectPermissions(0L, permissionLoadOver)
    }

    private val permissionLoadOver = object : IPermissionsLoadOver {
        override fun onPermissionsSuccess() {
            // If loading fails, the button keeps the VISIBLE state set in initView.
            tvOperation?.visibility = if (IdentityCacheManager.getInstance().isContainsCode(
                    "PROJECT_ADD"
                )
            ) View.VISIBLE else View.GONE
        }

        override fun onPermissionsFailed() {}
    }

    companion object {
        val TAG: String = EmptyProjectFragment::class.java.simpleName
    }
}
