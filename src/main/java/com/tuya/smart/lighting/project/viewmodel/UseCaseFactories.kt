package com.tuya.smart.lighting.project.viewmodel

import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory
import com.tuya.smart.lighting.project.domain.ProjectUseCaseFactory

/** The project operations the view models use. */
fun createUseCaseFactory(): IProjectUseCaseFactory = ProjectUseCaseFactory()
