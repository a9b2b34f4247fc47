/*
 * Carries one FunctionListBeanWrapper reference, fixed at construction and handed back unchanged
 * by its getter.
 */
package unnamed;

import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;

public class FunctionListWrapper {
    /**
     * Final, so the reference never changes after construction; null is stored as given.
     */
    private final FunctionListBeanWrapper functionList;

    public FunctionListWrapper(FunctionListBeanWrapper functionList) {
        this.functionList = functionList;
    }

    public FunctionListBeanWrapper getFunctionList() {
        return functionList;
    }
}
