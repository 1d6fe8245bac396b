package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.BindLeaderData;
import com.alnenia.callout.data.bean.BindStaffData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

/**
 * 绑定员工部门contract
 */
public class BindContract {

    public interface Presenter extends BasePresenter {

        /**
         * 请求未绑定或绑定部门员工
         * @param keyword 搜索内容
         * @param page    页数
         * @param type    1.未绑定  2.绑定部门
         */
        void apiGetStaffs(String keyword, int page, int type, int companyId, int userId);

        /**
         * 取消绑定员工
         * @param bindCompanyUserId companyUserId
         * @param userId            userId
         */
        void apiCancelStaffBind(String bindCompanyUserId, String userId);

        /**
         * 绑定主管
         */
        void bindLeader(String bindCompanyUserId, String userId);

        /**
         * 取消绑定主管
         * @param bindCompanyUserId bindCompanyUserId
         * @param userId            userId
         */
        void apiCancelLeaderBind(String bindCompanyUserId, String userId);

        /**
         * 获取可绑定主管
         * @param keyword 搜索关键字
         */
        void apiGetLeaders(String keyword);

    }

    public interface View extends BaseView<Presenter> {

        void setSFLStateIndicator(int loadState);

        void getStaffsSuccess(BindStaffData staffData);

        void setProgressIndicator(boolean active);

        /**
         * The cancel and bind callbacks carry no data, so the View gets no updated list from them.
         */
        void cancelStaffBindSuccess();

        void bindLeaderSuccess();

        void cancelLeaderBindSuccess();

        void getLeadersSuccess(BindLeaderData bindLeaderData);
    }
}
