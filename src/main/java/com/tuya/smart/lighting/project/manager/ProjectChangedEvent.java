package com.tuya.smart.lighting.project.manager;

/**
 * Posted on the SDK event bus when the user switches to another project.
 */
public class ProjectChangedEvent {
    public final long projectId;

    public ProjectChangedEvent(long projectId) {
        this.projectId = projectId;
    }
}
