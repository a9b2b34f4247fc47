/*
 * Callbacks a group list screen implements: loading and error display, adding, updating or
 * removing single wrapped groups (removal also works by business id), and replacing the list with
 * a typed batch.
 */
package com.tuya.smart.lighting.view;

import com.tuya.smart.lighting.bean.GroupPackBeanWrapper;

import java.util.List;

public interface IGroupListView {

    void showLoading();

    void showErrorCode(int resId);

    void addGroup(GroupPackBeanWrapper group);

    void updateGroup(GroupPackBeanWrapper group, boolean isMeshDev);

    void showToast(String text);

    void showDialog(String content, String title);

    void hideLoading();

    void removeGroup(GroupPackBeanWrapper group);

    void refreshList();

    void removeGroupById(String bizId);

    void showGroups(List<GroupPackBeanWrapper> groups, int type);
}
