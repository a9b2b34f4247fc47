package com.tuya.smart.article.framework

import android.app.Application
import unnamed.ApplicationViewModel

/**
 * CleanViewModel
 */
open class CleanViewModel(application: Application): ApplicationViewModel(application)
