/*
 * Pairs a presenter that loads a company's departments and submits department changes with a view
 * that receives the DeptInfoEditBean list or a success signal, alongside progress and SFL state
 * indicators.
 */
package com.alnenia.callout.ui.contract;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.bean.DeptInfoEditBean;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

import java.util.List;

public class EnterpriseContactDeptEditContract {

    public interface Presenter extends BasePresenter {

        void apiFindDeptByCompanyId(int companyId);

        /**
         * A single fastjson JSONObject is the only parameter for save, delete or update, so the
         * caller builds the whole payload. The view gets one success callback for all three.
         */
        void apiSaveOrDeleteOrUpdate(JSONObject jsonObject);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void setSFLStateIndicator(int code);

        void findDeptSuccess(List<DeptInfoEditBean> dataBeanList);

        void saveOrDeleteOrUpdateSuccess();
    }
}
