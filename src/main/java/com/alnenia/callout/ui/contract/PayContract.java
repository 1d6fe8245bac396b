/*
 * Pairs a payment presenter with a view that shows progress and receives each result. The
 * presenter requests Alipay and WeChat payment info from JSONObjects built by the caller and
 * checks the WeChat payment status. PayContract is an interface, so its nested interfaces are
 * implicitly public and static.
 */
package com.alnenia.callout.ui.contract;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.result.pay.TheWeiXinBack;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public interface PayContract {
    interface Presenter extends BasePresenter {

        void apiGetAlipayInfo(JSONObject jsonObject);

        void apiGetWeiXinInfo(JSONObject jsonObject);

        void checkWeiXinPayStatus();
    }

    interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void alipayMoney(String money);

        void weixinMoney(TheWeiXinBack theWeiXinBack);

        void weiXinPayStatus(int code);
    }
}
