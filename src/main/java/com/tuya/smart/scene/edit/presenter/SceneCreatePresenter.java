/*
 * Builds a SmartSceneBean from the model's conditions and tasks and from the view's name,
 * background and pin switch, then asks the model to create it. saveScene checks the input first,
 * and each failed check posts handler message 1107 carrying a Result with code 100001, 100002 or
 * 100003. When isRnZigbee is set, the bean is held in mCacheScene and a zigbee validation starts.
 * onEvent then finishes the screen, creates the held scene with the returned tasks, or retries.
 * Without zigbee, realCreate picks the model's create call from sceneType.
 */
package com.tuya.smart.scene.edit.presenter;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.business.SceneActionBusiness;
import com.tuya.smart.scene.base.event.ZigbeeValidateEvent;
import com.tuya.smart.scene.base.event.model.EventSceneZigbeeModel;
import com.tuya.smart.scene.base.manager.ScenePreConditionManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.edit.activity.SmartAddActivity;
import com.tuya.smart.scene.edit.model.IBaseSceneModel;
import com.tuya.smart.scene.edit.model.SceneCreateModel;
import com.tuya.smart.scene.edit.view.ISceneEditView;
import com.tuya.smart.statapi.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建场景
 */
public class SceneCreatePresenter extends BaseScenePresenter implements ZigbeeValidateEvent {

    /**
     * Scene built by saveScene during zigbee validation; onEvent replaces its actions with the
     * validated tasks before creating it, and skips creation while it is null.
     */
    private SmartSceneBean mCacheScene;

    public SceneCreatePresenter(Activity activity, ISceneEditView baseView) {
        super(activity, baseView);
    }

    @Override
    protected IBaseSceneModel getDataModel() {
        // Each call returns a new model built with the same handler that saveScene posts its error
        // messages to.
        return new SceneCreateModel(mContext,mHandler);
    }

    @Override
    public boolean isMaunalCondition() {
        return isMaunalCondition;
    }

    @Override
    public void initView() {
        super.initView();
        // The view starts with an empty task list.
        mView.updateTaskList(new ArrayList<SceneTask>());
    }

    @Override
    public void saveScene() {
        if(checkSceneIsOk()){
            SmartSceneBean smartSceneBean = new SmartSceneBean();
            List<SceneCondition> conditions = mModel.getAllSceneConditionList();
            List<SceneTask> tasks = mModel.getAllSceneTaskList();
            // Conditions are required only when the host is SmartAddActivity; elsewhere an empty
            // condition list passes this check.
            if((mContext instanceof SmartAddActivity)){
                if (null == conditions || conditions.size() == 0) {
                    // Code 100001 with the localized text; the method returns before any bean is
                    // used.
                    Message msg = mHandler.obtainMessage(1107);
                    //error no content
                    msg.obj = new Result("100001", mContext.getString(R.string.conditions_not_empty));
                    mHandler.sendMessage(msg);
                    return;
                }
            }

            //保存场景之前 做一次判空
            if(tasks == null || tasks.size() == 0){
                Message msg = mHandler.obtainMessage(1107);
                //error no content
                msg.obj = new Result("100002", mContext.getString(R.string.actions_not_empty));
                mHandler.sendMessage(msg);
                return;
            }
            // A non-empty string from delayLogic is treated as an error and sent as code 100003.
            String delayError = SceneUtil.delayLogic(tasks);
            if (!TextUtils.isEmpty(delayError)) {
                Message msg = mHandler.obtainMessage(1107);
                msg.obj = new Result("100003", delayError);
                mHandler.sendMessage(msg);
                return;
            }
            // A null or empty precondition list on the model's scene is replaced by a freshly
            // created one from ScenePreConditionManager.
            if(null == mModel.getSceneBean().getPreConditions() || mModel.getSceneBean().getPreConditions().isEmpty()){
                smartSceneBean.setPreConditions(ScenePreConditionManager.getInstance().sceneEmptyPreConditionCreate());
            }else{
                smartSceneBean.setPreConditions(mModel.getSceneBean().getPreConditions());
            }
            smartSceneBean.setName(mView.getSceneName());
            smartSceneBean.setConditions(conditions);
            smartSceneBean.setActions(tasks);
            smartSceneBean.setBackground(mView.getBgUrl());
            // The stored type is sceneType plus one, so sceneType 2 is saved as 3.
            smartSceneBean.setType(sceneType + 1);
            // Scenes created from SmartAddActivity are never pinned; other hosts follow the view's
            // switch.
            if((mContext instanceof SmartAddActivity)){
                smartSceneBean.setTop(false);
            }else{
                smartSceneBean.setTop(mView.getSwitchTop());
            }

            // Condition type 0 becomes 1, and any other value passes through, so 2 stays 2.
            smartSceneBean.setMatchType(mModel.getConditionType() == 0 ? 1 : mModel.getConditionType());

            // Creation is deferred: the bean is cached and the wait view shown, then validation
            // runs with an empty overwrite list, and onEvent continues.
            if(isRnZigbee){
                mCacheScene = smartSceneBean;
                mView.showZigbeeValidateView();
                //需要做一次zigbee判定 并且overwriteZigbee滞空，占位
                mModel.zigbeeValidate(tasks, new ArrayList<SceneTask>());
            }else{
                realCreate(smartSceneBean);
            }

        }
    }

    /**
     * sceneType 0 creates a schedule, 1 creates an area scene only when areaId is not -1, and 2
     * creates a smart scene; any other value, or area -1, creates and logs nothing.
     */
    private void realCreate(SmartSceneBean smartSceneBean) {
        switch (sceneType) {
            case 0://定时
                eventCreateSceneLog(smartSceneBean, 0);
                mModel.createScheduleLighting(smartSceneBean);
                break;
            case 1:
                if (areaId != -1) {
                    eventCreateSceneLog(smartSceneBean, 1);
                    mModel.createSceneLighting(areaId, smartSceneBean);
                }
                break;
            case 2: {
                eventCreateSceneLog(smartSceneBean, 2);
                mModel.createSmartLighting(smartSceneBean);
                break;
            }
        }
    }

    /**
     * Logs a createScene stat event with the rule id, the given type and the bean as JSON, and
     * does nothing if the bean is null or no StatService is found.
     */
    private void eventCreateSceneLog(SmartSceneBean bean, int type) {
        if (bean == null) {
            return;
        }
        StatService service = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (service != null) {
            Map<String, String> map = new HashMap<>();
            map.put("ruleId", bean.getRuleId());
            map.put("type", String.valueOf(type));
            map.put("status", "createScene");
            map.put("data", JSONObject.toJSONString(bean));
            service.event("ty_841ZkbCail5OO2SnBUDb4YDljRYQ9Fez", map);
        }
    }

    @Override
    public void onEvent(EventSceneZigbeeModel model) {
        // Type 20 ends validation, type 40 shows the wait view again and retries with that type,
        // and any other type is ignored.
        if(model.getType() == 20){
            //zigbee not change finish
            if(model.getSceneTask() == null || model.getSceneTask().isEmpty()){
                //关闭等待界面
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mView.finishActivity();
                        if(isRnZigbee) {
                            SceneActionBusiness sceneActionBusiness = new SceneActionBusiness();
                            sceneActionBusiness.createZigbee(mContext, false);
                        }
                    }
                },100);
                return;
            }
            // Uses the model's createScene, not realCreate, so no stat event is logged on this
            // path.
            if(mCacheScene != null){
                mCacheScene.setActions(model.getSceneTask());
                mModel.createScene(mCacheScene);
            }
        }else if(model.getType() == 40){
            mView.showZigbeeValidateView();
            mModel.zigbeeRetry(model.getType());
        }
    }
}
