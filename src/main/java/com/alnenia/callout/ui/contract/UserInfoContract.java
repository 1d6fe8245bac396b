/*
 * Pairs a View and a Presenter for viewing and editing user info. Presenter loads provinces and
 * fetches the user by login id, and View receives the User and the province list.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

import java.util.List;

public class UserInfoContract {

    public interface View extends BaseView<Presenter> {
        void setSFLStateIndicator(int type);

        void getUserInfoSuccess(User user);
        void loadLocationSuccess(List<Province> locationList);

    }

    public interface Presenter extends BasePresenter {
        void loadLocationData();
        void apiGetUserInfo(String loginId);
      /**
       * Has no matching success callback on View. Province and city are strings here, sex is an
       * int, and the login id comes first, as in apiGetUserInfo.
       */
      void apiUpdateUserInfo(String loginId, String mobile, String trueName, String province, String city,
                                int sex,String address,String email);
    }
}
