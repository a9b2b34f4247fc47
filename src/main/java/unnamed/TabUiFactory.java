package unnamed;

import android.content.Context;

import com.tuya.smart.api.tab.bar.ITabItemUi;

/**
 * The tab item maker under the name the article tab uses; hands on to TabItemUiManager.
 */
public class TabUiFactory {

    private static final TabUiFactory INSTANCE = new TabUiFactory();

    public static TabUiFactory getInstance() {
        return INSTANCE;
    }

    public ITabItemUi createTabItem(Context context) {
        return TabItemUiManager.getInstance().createTabItemUi(context);
    }

    public int getTextColorNormal() {
        return TabItemUiManager.getInstance().getNormalTitleColor();
    }

    public int getTextColorSelect() {
        return TabItemUiManager.getInstance().getSelectedTitleColor();
    }
}
