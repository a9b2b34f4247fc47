/*
 * Builds the locally defined about-screen menu as an ordered list of IMenuBean items, using the
 * item builders inherited from BaseAboutDataSource. Fixed items are always added. The about-us,
 * privacy, service and open-source items appear only when their flags or checks allow.
 */
package com.tuya.smart.perosnal_about.data.source

import android.content.Context
import com.tuya.smart.api.MicroContext
import com.tuya.smart.perosnal_about.config.AboutMenuConfig
import com.tuya.smart.personal.R
import com.syteno.stencil.bean.IMenuBean

/**
 * 本地数据源
 */
class AboutLocalDataSource : BaseAboutDataSource() {

    /**
     * isFaq is not used, and the menu is built with the application context rather than a
     * caller-supplied one.
     */
    override fun getAboutMenuList(
        isFaq: Boolean,
        isPrivateNeed: Boolean,
        isSupportService: Boolean
    ): List<IMenuBean>? {
        return getDefaultAboutIMenus(MicroContext.getApplication(), isPrivateNeed, isSupportService)
    }

    fun getDefaultAboutIMenus(context: Context, isPrivateNeed: Boolean, isSupportService: Boolean) : List<IMenuBean>{
        val aboutList: MutableList<IMenuBean> = ArrayList()

        // A leading item tagged "empty" with title size 16 starts the list as a group header.
        val group = IMenuBean()
        group.tag = "empty"
        group.titleSize = 16

        aboutList.add(group)

        val rateUs = getRateUsMenu()
        aboutList.add(rateUs)

        val aboutus = getAboutUsMenu(MicroContext.getApplication())
        // getAboutUsMenu returns null when neither a bundled page nor a configured link exists, so
        // the item is skipped.
        if (aboutus != null) {
            aboutList.add(aboutus)
        }

        if (isPrivateNeed) {
            // Built inline with the same fields as getPrivacyMenu, so a change to one must be
            // copied to the other to keep them alike.
            val privacy = IMenuBean()
            privacy.title = MicroContext.getApplication().getString(R.string.privacy)
            privacy.target = AboutMenuConfig.getPrivateHtml()
            privacy.click = "1"
            privacy.needToken = "0"
            privacy.tag = "privacy"
            privacy.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_about_privacy)
            aboutList.add(privacy)
        }

        if (isSupportService) {
            val mService = IMenuBean()
            mService.title = context.getString(R.string.service_agreement)
            mService.target = AboutMenuConfig.getServiceAgreement()
            mService.click = "1"
            mService.needToken = "0"
            mService.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_about_service)
            mService.tag = "service"
            aboutList.add(mService)
        }

        var openSource =
            getOpenSourceMenu()
        if (openSource != null) {
            aboutList.add(openSource)
        }

        // Upload log, version and update check always end the list in this order, after the
        // optional items.
        var upload = getUploadMenu(context)
        aboutList.add(upload)

        val version = getVersionMenu()
        aboutList.add(version)

        val update = getUpdateMenu()
        aboutList.add(update)

        return aboutList
    }
}
