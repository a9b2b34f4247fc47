/*
 * Supplies reusable builders for about-screen menu items, each returning an IMenuBean filled with
 * a localized title, a target string the screen acts on, a tag, and click and token flags.
 * Subclasses override getAboutMenuList to choose and order these items; the base version returns
 * null. The builders read global state: the application context, a stored language value, pack
 * configuration, manifest metadata and a preference for update status. Optional builders return
 * null when their condition fails, so callers must check before adding the result.
 */
package com.tuya.smart.perosnal_about.data.source

import android.content.Context
import android.content.pm.PackageManager
import android.text.Html
import android.text.TextUtils
import com.tuya.smart.android.base.database.StorageHelper
import com.tuya.smart.android.common.utils.TuyaUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.perosnal_about.config.AboutMenuConfig
import com.tuya.smart.personal.R
import com.tuya.smart.tuyapackconfig.PackConfig
import com.syteno.stencil.app.ApiConfig
import com.syteno.stencil.app.GlobalConfig
import com.syteno.stencil.app.Wgine
import com.syteno.stencil.bean.IMenuBean
import com.syteno.stencil.utils.PreferencesGlobalUtil
import java.io.IOException

/**
 * 这是一个基类，里面 定义了  各个子类 需要 共同 使用的功能
 */
open class BaseAboutDataSource :
    IAboutDataSource {
    /**
     * Returns null, so a subclass that does not override it supplies no menu.
     */
    override fun getAboutMenuList(
        isFaq: Boolean,
        isPrivateNeed: Boolean,
        isSupportService: Boolean
    ): List<IMenuBean>? {
        return null
    }

    /**
     * rate us
     */
    fun getRateUsMenu(): IMenuBean {
        val rateUs = IMenuBean()
        rateUs.title = MicroContext.getApplication().getString(R.string.rate_us)
        // The target "rate" is a keyword rather than a URL, as are "upload_log", "version" and
        // "checkVersion" below.
        rateUs.target = "rate"
        rateUs.click = "1"
        rateUs.needToken = "0"
        rateUs.tag = "rateUs"
        return rateUs
    }

    /**
     * about us
     */
    fun getAboutUsMenu(context: Context) : IMenuBean?{
        var mUrl: String
        var about: IMenuBean
        // A stored value of 0 defers to the system locale check, 1 forces Chinese, and any other
        // value means not Chinese.
        val isChinese = when (StorageHelper.getIntValue("TY_LANG", 0)) {
            0 -> TuyaUtil.isZh(MicroContext.getApplication())
            1 -> true
            else -> false
        }
        // When the package name equals this fixed value, a fixed website item is built and the
        // asset and link checks below are skipped.
        if (GlobalConfig.getApplication().packageName == "com.tuya.smart") {
            about = IMenuBean()
            about.title = MicroContext.getApplication().getString(R.string.ty_about_syteno)
            about.click = "1"
            about.target = "https://www.tuya.com"
            about.needToken = "0"
            about.tag = "aboutUs"
            about.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_about_website)
        } else {
            var mTargetAssetUrl: String
            // Both branches read the same configured link with the same string-resource fallback.
            // Only the bundled page differs, with an "_en" suffix when not Chinese.
            if (isChinese) {
                mUrl = PackConfig.getString(
                    "custom_manufactory_intro_link",
                    context.getString(R.string.custom_manufactory_intro_link)
                )
                mTargetAssetUrl =
                    "file:///android_asset/custom_manufactory_intro.html"
            } else {
                mUrl = PackConfig.getString(
                    "custom_manufactory_intro_link",
                    context.getString(R.string.custom_manufactory_intro_link)
                )
                mTargetAssetUrl =
                    "file:///android_asset/custom_manufactory_intro_en.html"
            }

            // Returns null only when the bundled page is absent and the link is empty; if either
            // exists, the item is built.
            if (!existFile(
                    MicroContext.getApplication(),
                    mTargetAssetUrl
                ) && TextUtils.isEmpty(mUrl)
            ) {
                return null
            }

            about = IMenuBean()
            // The title checks the context locale, not the stored language value. Chinese joins
            // the strings directly; otherwise a space goes between, as in "About" + " " + app
            // name.
            if (TuyaUtil.isZh(context)) {
                about.title = context.getString(R.string.about) + context.getString(R.string.app_name)
            } else {
                about.title = context.getString(R.string.about) + " " + context.getString(R.string.app_name)
            }
            about.click = "1"
            about.target = (if (TextUtils.isEmpty(mUrl)) mTargetAssetUrl else mUrl)
            about.needToken = "0"
            about.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_about_website)
            about.tag = "aboutUs"
        }

        return about
    }

    /**
     * privacy
     */
    fun getPrivacyMenu(isPrivateNeed: Boolean) : IMenuBean?{
        if (isPrivateNeed) {
            val privacy = IMenuBean()
            privacy.title = MicroContext.getApplication().getString(R.string.privacy)
            privacy.target = AboutMenuConfig.getPrivateHtml()
            privacy.click = "1"
            privacy.needToken = "0"
            privacy.tag = "privacy"
            privacy.itemContentDesc =
                MicroContext.getApplication().getString(R.string.auto_test_about_privacy)
            return privacy
        }

        return null
    }

    fun getServiceMenu(context: Context,isSupportService: Boolean) : IMenuBean? {
        if (isSupportService) {
            val mService = IMenuBean()
            mService.title = context.getString(R.string.service_agreement)
            mService.target = AboutMenuConfig.getServiceAgreement()
            mService.click = "1"
            mService.needToken = "0"
            mService.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_about_service)
            mService.tag = "service"
            return mService
        }
        return null
    }

    /**
     * open source component
     */
    fun getOpenSourceMenu() : IMenuBean? {
        //开源信息
        if (MicroContext.getApplication().getResources().getBoolean(R.bool.need_open_source)) {
            // Built only when the need_open_source boolean resource is true; otherwise null is
            // returned.
            val openSource = IMenuBean()
            openSource.title = MicroContext.getApplication().getString(R.string.set_sourcecomponent)
            openSource.target = "file:///android_asset/open_source_description.html"
            openSource.tag = "source"
            openSource.click = "1"
            openSource.needToken = "0"
            return openSource
        }
        return null
    }


    /**
     * upload log
     */
    fun getUploadMenu(context: Context) : IMenuBean {
        // No needToken is set here, unlike the other builders.
        val upload = IMenuBean()
        upload.title = context.getString(R.string.action_upload_log)
        upload.target = "upload_log"
        upload.click = "1"
        upload.tag = "uploadLog"
        return upload
    }

    fun getVersionMenu(): IMenuBean {
        val version = IMenuBean()
        var versionName: String = Wgine.appVersion
        // Only debug builds append the environment. For example, appVersion "2.1.0" in DAILY gives
        // "2.1.0(Daily)", and any environment other than PREVIEW or DAILY is labelled "(Online)".
        if (GlobalConfig.DEBUG) {
            versionName += when (Wgine.getEnv()) {
                ApiConfig.EnvConfig.PREVIEW -> "(Preview)"
                ApiConfig.EnvConfig.DAILY -> "(Daily)"
                else -> "(Online)"
            }
        }

        val region = getMetaData(MicroContext.getApplication(), "region")
        // The region is appended only when the manifest metadata equals "international", giving
        // for example "2.1.0(Daily)(international)". Any other value leaves the name as it is.
        version.subTitle = if (region.isNotEmpty() && TextUtils.equals("international", region)) {
            "$versionName($region)"
        } else {
            versionName
        }
        version.tag = "currentVersion"
        version.title = MicroContext.getApplication().getString(R.string.current_version)
        version.target = "version"
        version.needToken = "0"
        version.subTitleContentDesc = MicroContext.getApplication().getString(R.string.auto_test_about_version)
        return version
    }


    /**
     * version check
     */
    fun getUpdateMenu() : IMenuBean{
        val update = IMenuBean()
        val isHasNewVersion: Boolean =
            PreferencesGlobalUtil.getBoolean("update_has_new_version")
        if (isHasNewVersion) {
            val bigRed = MicroContext.getApplication().getString(R.string.has_update)
            // The has_update string is formatted with an empty argument and passed through
            // Html.fromHtml, so its markup is dropped and plain text remains.
            update.subTitle = Html.fromHtml(String.format(bigRed, "")).toString()
        } else {
            update.subTitle = MicroContext.getApplication().getString(R.string.no_update)
        }
        update.title = MicroContext.getApplication().getString(R.string.version_check)
        update.click = "1"
        update.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_check_upgrade)
        update.target = "checkVersion"
        update.tag = "checkVersion"
        update.needToken = "0"
        return update
    }

    fun existFile(context: Context, target: String): Boolean {
        val am = context.assets
        try {
            // Removing the asset URL prefix leaves a path inside the assets folder. Opening and
            // closing a stream proves the file exists, and an IOException yields false.
            am.open(target.replace("file:///android_asset/", "")).close()
            return true
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    fun getMetaData(ctx: Context, name: String?): String {
        var value: String = ""
        try {
            val pm = ctx.packageManager
            val ai = pm.getApplicationInfo(
                ctx.packageName,
                PackageManager.GET_META_DATA
            )
            val aBundle = ai.metaData
            // Reads one string from the application's manifest metadata. If the package lookup
            // fails, the empty string set above is returned.
            value = "" + aBundle.getString(name)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return value
    }

}
