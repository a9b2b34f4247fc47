/*
 * Loads one group pack from the lighting service and fills the panel with the pack's name and a
 * detail line. The detail line holds the group count followed by the group names. start sends a
 * single request keyed by the pack id from the intent. Both callbacks check mDestroyed, so a reply
 * that arrives after the panel is gone touches no view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.R;
import com.tuya.smart.panel.base.view.IPanelMoreView;

/**
 * A group pack's panel (id in extra_group_pack_id): its name and the groups it holds.
 */
public class LightingGroupPackPanelPresenter extends BasePanelPresenter {

    public LightingGroupPackPanelPresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
    }

    @Override
    public void start() {
        // The arguments after the callback are request parameters given as key/value pairs; here
        // groupPackId takes the value of the extra_group_pack_id intent extra.
        mLightingBusiness.request("tuya.m.lighting.group.pack.get", JSONObject.class, new ITuyaResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (mDestroyed) {
                    return;
                }
                JSONArray groups = result.getJSONArray("groups");
                // Example: groups "Hall" and "Desk" give the count string for 2, then ": Hall,
                // Desk", because the first name takes ": " and each later one ", ". An empty array
                // leaves only the count string.
                StringBuilder detail = new StringBuilder(mContext.getString(R.string.lighting_group_pack_devices, groups.size()));
                for (int i = 0; i < groups.size(); i++) {
                    detail.append(i == 0 ? ": " : ", ").append(groups.getJSONObject(i).getString("name"));
                }
                mView.setPanelName(result.getString("name"));
                mView.setPanelDetail(detail.toString());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!mDestroyed) {
                    mView.showToast(errorMessage);
                }
            }
        }, "groupPackId", mIntent.getStringExtra("extra_group_pack_id"));
    }
}
