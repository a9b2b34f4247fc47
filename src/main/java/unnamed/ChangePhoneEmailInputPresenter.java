/*
 * Backs the screen where a user enters a new phone number or email. On construction it shows the
 * current user's phone code with the country names that match it, and it checks a password against
 * one of three patterns picked by a numeric type. SDK results are turned into handler messages 100
 * and 101, which handleMessage passes to the view. The UserModel shares the presenter's handler
 * and is released in onDestroy.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.login.base.view.IChangePhoneEmailInputView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePhoneEmailInputPresenter extends BasePresenter {

    private IChangePhoneEmailInputView inputView;
    /**
     * 字母+数字密码的规则
     */
    public static Pattern letterDigitPattern = Pattern.compile("^(?![^a-zA-Z]+$)(?!\\D+$).{6,20}$");
    /**
     * 大小写字母+数字密码的规则
     */
    public static Pattern upperLowerDigitPattern = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[\\s\\S]{8,20}$");
    /**
     * 数字+字母占位+标点符号
     */
    public static Pattern strongPasswordPattern = Pattern.compile("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[\\W|_]).{8,20}$");

    private UserModel userHelper;
    private Context context;

    /**
     * An error becomes message 101 carrying the code and text, and success becomes empty message
     * 100.
     */
    IResultCallback resultCallback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            Message msg = MessageFactory.getCallFailMessage(101, code, error);
            mHandler.sendMessage(msg);
        }

        @Override
        public void onSuccess() {
            mHandler.sendEmptyMessage(100);
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                Result result = (Result) msg.obj;
                inputView.showError(result.getErrorCode(), result.getError());
                break;
            case 100:
                inputView.onBindDone();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public ChangePhoneEmailInputPresenter(Context context, IChangePhoneEmailInputView phoneEmailInputView) {
        this.context = context;
        inputView = phoneEmailInputView;
        userHelper = new UserModel(context, mHandler);
        // Runs during construction, so the view must already be able to show countries.
        loadPhoneCode();
    }


    public User getUser() {
        return userHelper.getCurrentUser();
    }



    private void loadPhoneCode() {
        User user = getUser();
        if (user != null) {
            String phoneCode = user.getPhoneCode();
            String countryNames = buildCountryName();
            inputView.showCountries(countryNames,phoneCode);
        }
    }

    /**
     * Returns an empty string when there is no user and null when the phone code is empty.
     * Otherwise every country whose code equals the phone code is named, in Chinese or English
     * according to the app language, and the names are joined with "/", so two countries sharing
     * code "1" give "A/B".
     */
    private String buildCountryName() {
        User user = getUser();
        if (user == null) {
            return "";
        }
        String phoneCode = user.getPhoneCode();
        if (phoneCode == null || phoneCode.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        CountrySelectService service = ServiceManager.getInstance()
                .findServiceByInterface(CountrySelectService.class.getName());
        // Falls back to the bundled country list when no CountrySelectService is registered.
        List<CountryBean> countryBeans = service != null ? service.getCountries() :
                CountryListHelper.getCountries(ServiceManager.getApplication());
        for (CountryBean countryBean : countryBeans) {
            if (phoneCode.equals(countryBean.getCode())) {
                if (builder.length() > 0) {
                    builder.append("/");
                }
                if (TyCommonUtil.isZh(TuyaSdk.getApplication())) {
                    builder.append(countryBean.getChinese());
                } else {
                    builder.append(countryBean.getEnglish());
                }
            }
        }
        return builder.toString();
    }



    public void onPhoneCodeChanged(String newCode) {

    }

    public void onCodeChanged(String newCode) {
    }


    /**
     * Type 3 selects strongPasswordPattern, type 2 upperLowerDigitPattern, and any other value
     * letterDigitPattern; "abc123" passes type 1 but fails type 2.
     */
    public boolean validatePassword(String pwd, int type) {
        Pattern pattern = letterDigitPattern;
        if (type == 3) {
            pattern = strongPasswordPattern;
        } else if (type == 2) {
            pattern = upperLowerDigitPattern;
        }
        Matcher matcher = pattern.matcher(pwd);
        return matcher.matches();
    }



    @Override
    public void onDestroy() {
        if (userHelper != null) {
            userHelper.onDestroy();
        }
        super.onDestroy();
    }
}
