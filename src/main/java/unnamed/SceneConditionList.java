/*
 * Holds a list of SceneCondition objects given at construction.
 */
package unnamed;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

import java.util.List;

public class SceneConditionList {
    private List<SceneCondition> conditions;

    public SceneConditionList(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this holder.
     */
    public List<SceneCondition> getConditions() {
        return conditions;
    }
}
