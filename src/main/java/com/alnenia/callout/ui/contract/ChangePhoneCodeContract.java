/*
 * Splits changing the account phone into two presenter calls. The first requests a verification
 * code for a phone; the second submits account, code and password. Each is confirmed by its own
 * view callback.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class ChangePhoneCodeContract {

    public interface Presenter extends BasePresenter {


        /**
         * 手机号获取手机验证码
         * @param phone phone
         */
        void apiGetMsgCode(String phone);

        /**
         * 更改账号--手机修改
         * @param verifyCode
         */
        void apiModifyAccount(String account, String verifyCode, String pswd);

    }

    public interface View extends BaseView<Presenter> {
        void sendCodeSuccess();

        void setProgressIndicator(boolean active);

        void apiModifyAccountSuccess();
    }
}
