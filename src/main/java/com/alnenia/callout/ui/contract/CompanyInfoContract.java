package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.CompanyDetailData;
import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

import java.util.List;

public class CompanyInfoContract {
    public interface Presenter extends BasePresenter {

        /**
         * Takes a phone String, not an id.
         */
        void apiGetUserInfo(String phone);

        /**
         * 获取公司信息
         * @param companyId
         */
        void apiGetCompanyDetail(int companyId);

        /**
         * 加载省市区数据
         */
        void loadLocationData();

        /**
         * 修改公司信息
         * @param companyId 公司id
         * @param name      公司名称
         * @param shortName 公司简称
         * @param address   公司地址
         * @param phone     公司电话
         * @param contact   公司联系人
         * @param email     公司邮箱
         * @param remark    备注
         */
        void apiModifyCompanyInfo(int companyId, String name, String shortName, String address, String phone, String contact, String email, String remark);

        /**
         * 公司删除
         * @param id
         * @param password
         */
        void deleteCompany(int id, String password);

        /**
         * 普通用户公司解绑
         * @param id
         * @param password
         */
        void commonUserCancelCompany(String id, String password);

    }

    public interface View extends BaseView<Presenter> {

        void getUserInfoSuccess(User user);

        void setSFLStateIndicator(int loadState);

        void getCompanyDetailSuccess(CompanyDetailData companyDetailData);

        /**
         * Provinces arrive as List<Province>, the same type CreateNewCompanyContract uses.
         */
        void loadLocationSuccess(List<Province> opts);

        void modifyCompanyInfoSuccess();

        /**
         * deleteCompanySuccess and commonUserCancelCompanySuccess carry no data.
         */
        void deleteCompanySuccess();

        void setProgressIndicator(boolean active);

        void commonUserCancelCompanySuccess();

    }
}
