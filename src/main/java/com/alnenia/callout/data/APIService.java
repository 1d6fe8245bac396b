/*
 * Declares the HTTP endpoints of one backend as a Retrofit interface. Retrofit builds the
 * implementation at runtime and turns each call into a request whose relative path, taken from the
 * annotation, is resolved against the client's base URL. Arguments reach the wire in three ways:
 * @Path values replace the braces in the path, @Query values become URL parameters, and @Body
 * objects are serialized by the client's configured converter. Every method returns a cold RxJava
 * Flowable, so nothing is sent until subscription, and each subscription sends a fresh request.
 * All but the raw download wrap the payload in retrofit2.Response, so callers can read the status
 * code and headers alongside the parsed body.
 */
package com.alnenia.callout.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.bean.ActiveUserData;
import com.alnenia.callout.data.bean.ActivityData;
import com.alnenia.callout.data.bean.AddStaffData;
import com.alnenia.callout.data.bean.AllotHistoryData;
import com.alnenia.callout.data.bean.App;
import com.alnenia.callout.data.bean.BindLeaderData;
import com.alnenia.callout.data.bean.BindStaffData;
import com.alnenia.callout.data.bean.ClueData;
import com.alnenia.callout.data.bean.ClueGroupData;
import com.alnenia.callout.data.bean.ClueGroupEditBean;
import com.alnenia.callout.data.bean.ClueUniqResultData;
import com.alnenia.callout.data.bean.CompanyDetailData;
import com.alnenia.callout.data.bean.ContactData;
import com.alnenia.callout.data.bean.CreateNewCompanyData;
import com.alnenia.callout.data.bean.GainWitchData;
import com.alnenia.callout.data.bean.Login;
import com.alnenia.callout.data.bean.MainReportLabelData;
import com.alnenia.callout.data.bean.NextReportData;
import com.alnenia.callout.data.bean.PhoneNumberRecordData;
import com.alnenia.callout.data.bean.RecoveryHistoryData;
import com.alnenia.callout.data.bean.ResultData;
import com.alnenia.callout.data.bean.StaffData;
import com.alnenia.callout.data.bean.TargetDetailTotalData;
import com.alnenia.callout.data.bean.TargetTaskData;
import com.alnenia.callout.data.bean.ToDayData;
import com.alnenia.callout.data.bean.ToDayLineData;
import com.alnenia.callout.data.bean.UpdateCustomerStatus;
import com.alnenia.callout.data.result.AddResult;
import com.alnenia.callout.data.result.CallLogResult;
import com.alnenia.callout.data.result.CallLogsResult;
import com.alnenia.callout.data.result.CustomerResult;
import com.alnenia.callout.data.result.DeptInfoEditResult;
import com.alnenia.callout.data.result.DeptInfoResult;
import com.alnenia.callout.data.result.IntentionBookResult;
import com.alnenia.callout.data.result.PhoneNumberDataResult;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.data.result.UserResult;
import com.alnenia.callout.data.result.pay.TheAlipayBack;
import com.alnenia.callout.data.result.pay.TheWeiXinBack;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface APIService {

    /**
     * The multipart body is sent as built by the caller, who must assemble its parts. Because
     * Response wraps the result, a non-2xx status arrives through onNext with isSuccessful false
     * and a null body(), while network failures still go to onError.
     */
    @POST("ice_cream/customer/uploadCallCustomerRecord")
    Flowable<Response<Result>> uploadCallCustomerRecord(@Body MultipartBody params);

    /**
     * Any JSONObject is accepted, so nothing here checks the keys it carries. The caller alone
     * decides the field set that is serialized into the body.
     */
    @POST("ice_cream/user/chagePwd")
    Flowable<Response<Result>> editPassword(@Body JSONObject params);

    /**
     * If account is null, Retrofit leaves the parameter out of the URL entirely rather than
     * sending an empty value.
     */
    @GET("ice_cream/customer/getcustomerrecord")
    Flowable<Response<RecoveryHistoryData>> getRecoveryHistory(
            @Query("account") String account
    );

    /**
     * 站外下载.
     */
    @Streaming
    @GET
    Flowable<ResponseBody> downloadFileByUrl(@Url String fileUrl);

    /**
     * groupId is a primitive int, so it is always sent, 0 included; only account can be dropped,
     * by passing null.
     */
    @GET("ice_cream/customer/getRecord")
    Flowable<Response<AllotHistoryData>> getAllotHistory(
            @Query("account") String account,
            @Query("groupId") int groupId
    );

    /**
     * Each array element becomes its own phone parameter: ids {"a","b"} with number 5 yields
     * phone=a&phone=b&number=5 plus account and groupId. Because number is a boxed Integer, null
     * omits it; a null array or null elements are skipped too.
     */
    @GET("ice_cream/customer/lib/allocation")
    Flowable<Response<Result>> allocation(
            @Query("phone") String[] ids,
            @Query("number") Integer number,
            @Query("account") String account,
            @Query("groupId") int groupId
    );

    @POST("ice_cream/customer/updateCustomRepeat")
    Flowable<Response<ClueUniqResultData>> updateCustomRepeat(@Query("groupId") int groupId, @Query("account") String account);

    /**
     * Same multipart pattern as uploadCallCustomerRecord: the caller assembles the parts, and only
     * the generic Result is parsed back.
     */
    @POST("ice_cream/upload/upImage")
    Flowable<Response<Result>> upImage(@Body MultipartBody params);

    @POST("ice_cream/suggesion/save")
    Flowable<Response<Result>> suggesionSave(@Body JSONObject params);

    /**
     * Another POST that carries everything in the query string. Each of the six strings is omitted
     * when null, and bespeakTime is sent exactly as the String the caller produced, with no
     * formatting applied here.
     */
    @POST("ice_cream/cardUser/save")
    Flowable<Response<Result>> saveCardUser(
            @Query("name") String name,
            @Query("account") String account,
            @Query("bespeakTime") String bespeakTime,
            @Query("area") String area,
            @Query("detailAddress") String detailAddress,
            @Query("productDetail") String productDetail
    );

    /**
     * Segments are filled in template order. For example, phone "138", pageNo 1, pageSize 20, type
     * 0 and companyId 7 give ice_cream/user/getStaffsByPhone/138/1/20/0/7. A null phone makes
     * Retrofit throw IllegalArgumentException, because path values cannot be null.
     */
    @GET("ice_cream/user/getStaffsByPhone/{phone}/{pageNo}/{pageSize}/{type}/{companyId}")
    Flowable<Response<BindStaffData>> getStaffsByPhoneAndPage(
            @Path("phone") String phone,
            @Path("pageNo") int pageNo,
            @Path("pageSize") int pageSize,
            @Path("type") int type,
            @Path("companyId") int companyId
    );

    /**
     * type is a boxed Integer but fills a path segment, so it must not be null; the number is
     * inserted in its decimal string form.
     */
    @GET("ice_cream/app/getAppByType/{type}")
    Flowable<Response<App>> getAppByType(
            @Path("type") Integer type
    );

    /**
     * Parses the same Login type as userLogin but posts to a different path, so both flows share
     * one bean shape and differ only in path and body keys.
     */
    @POST("ice_cream/user/loginTwo")
    Flowable<Response<Login>> userLoginPassword(@Body JSONObject params);

    @POST("ice_cream/user/regist")
    Flowable<Response<Result>> userRegister(@Body JSONObject params);

    /**
     * Unlike the neighbouring user calls, this parses into ActiveUserData rather than the generic
     * Result.
     */
    @POST("ice_cream/user/activeUser")
    Flowable<Response<ActiveUserData>> activeUser(@Body JSONObject params);

    @POST("ice_cream/user/isBingUser")
    Flowable<Response<Result>> isBingUser(@Body JSONObject params);

    @POST("ice_cream/user/login")
    Flowable<Response<Login>> userLogin(@Body JSONObject params);

    /**
     * Uses the same getStaffsByPhone path prefix as getStaffsByPhoneAndPage but sends three
     * segments instead of five. type and companyId are both int, so swapping them at a call site
     * compiles and silently builds the wrong URL.
     */
    @GET("ice_cream/user/getStaffsByPhone/{phone}/{type}/{companyId}")
    Flowable<Response<BindStaffData>> getStaffsByPhone(
            @Path("phone") String phone,
            @Path("type") int type,
            @Path("companyId") int companyId
    );

    @GET("ice_cream/user/getLeadersByPhone/{phone}")
    Flowable<Response<BindLeaderData>> getLeadersByPhone(
            @Path("phone") String phone
    );

    /**
     * 目标明细.
     */
    @GET("ice_cream/target/getTargetDetail")
    Flowable<Response<TargetDetailTotalData>> getTargetDetail(
            @Query("id") int id,
            @Query("duration") int duration,
            @Query("endDate") long endDate,
            @Query("phone") String phone
    );

    /**
     * Like the reset and modify calls that follow, this posts an untyped JSONObject, so the
     * compiler cannot catch a missing or misnamed key.
     */
    @POST("ice_cream/user/resetPwd")
    Flowable<Response<Result>> resetPassword(@Body JSONObject params);

    @POST("ice_cream/user/resetIceCode")
    Flowable<Response<Result>> resetIceCode(
            @Body JSONObject params
    );

    @POST("ice_cream/user/resetAccount")
    Flowable<Response<Result>> resetAccount(
            @Body JSONObject params
    );

    @POST("ice_cream/user/modifyNickName")
    Flowable<Response<Result>> modifyNickName(
            @Body JSONObject params
    );

    @POST("ice_cream/user/modifyCompanyName")
    Flowable<Response<Result>> modifyCompanyName(
            @Body JSONObject params
    );

    /**
     * Parses into TheAlipayBack. A Response with a failing status has a null body(), so callers
     * must check isSuccessful before reading it.
     */
    @POST("ice_cream/alipay/goAlipay")
    Flowable<Response<TheAlipayBack>> getAlipayOrderInfo(@Body JSONObject params);

    /**
     * Same request shape as the Alipay call but parsed into TheWeiXinBack, so the two payment
     * paths cannot share a result handler without mapping.
     */
    @POST("ice_cream/appPay/weixin/request")
    Flowable<Response<TheWeiXinBack>> getWeiXinOrderInfo(@Body JSONObject params);

    @POST("ice_cream/user/sendLoginCode")
    Flowable<Response<Result>> userSendCode(@Body JSONObject params);

    /**
     * 记录电话盘使用分钟数.
     */
    @GET("ice_cream/phoneNumberData/savePhoneNumberRecord")
    Flowable<Response<Result>> savePhoneNumberRecord(
            @Query("number") int count,
            @Query("recordnum") int callDuration,
            @Query("userid") int userid
    );

    /**
     * 查询当前剩余已使用分钟数.
     */
    @GET("ice_cream/phoneNumberData/getPhoneNumberRecord")
    Flowable<Response<PhoneNumberRecordData>> getPhoneNumberRecord(
            @Query("userid") int userid
    );

    /**
     * 获取电话盘所有电话号.
     */
    @GET("ice_cream/phoneNumberData/getPhoneNumberDatas")
    Flowable<Response<PhoneNumberDataResult>> getPhoneNumberDatas(
    );

    /**
     * 获取电话盘所有电话号.
     */
    @GET("ice_cream/phoneNumberData/getPhoneNumberDatasByCorp/{corp}")
    Flowable<Response<PhoneNumberDataResult>> getPhoneNumberDatasByCorp(
            @Path("corp") String corp
    );

    /**
     * 外呼附加功能开启.
     */
    @GET("ice_cream/company/openEncrypt")
    Flowable<Response<Result>> openencrypt(
            @Query("id") int id,
            @Query("isencrypt") int isencrypt// 0是正常开始 1是开启拨号加密
    );

    /**
     * 清库周期设置.
     */
    @GET("ice_cream/company/cleanData")
    Flowable<Response<Result>> cleanData(
            @Query("id") int id,
            @Query("cleanType") int cleanType// 0自定义 1日 2周 3月 4半年
    );

    /**
     * 清库总开关.
     */
    @GET("ice_cream/company/openClean")
    Flowable<Response<Result>> openClean(
            @Query("id") int id,
            @Query("iscleantask") int iscleantask,// 0 开启 1不开启
            @Query("time") int time
    );

    /**
     * 通话过程中日志记录开关.
     */
    @GET("ice_cream/company/openJournalingLock")
    Flowable<Response<Result>> openJournalingLock(
            @Query("id") int id,
            @Query("isjournalinglock") int isjournalinglock
    );

    /**
     * 职位权限变更
     * 开启离职交接.
     */
    @GET("ice_cream/commonUser/openIsQuit")
    Flowable<Response<Result>> openIsQuit(
            @Query("companyId") int companyId,
            @Query("isquit") int isquit
    );

    /**
     * 职位权限变更
     * 拒绝加入
     * 退出公司.
     */
    @GET("ice_cream/commonUser/commonUserCancelCompany")
    Flowable<Response<Result>> commonUserCancelCompany(
            @Query("account") String account,
            @Query("createUser") String createUser
    );

    /**
     * 职位权限变更
     * 邀请加入
     * 撤销申请.
     */
    @GET("ice_cream/commonUser/revocationOfApplication")
    Flowable<Response<Result>> revocationOfApplication(
            @Query("companyId") int companyId,
            @Query("account") String account
    );

    /**
     * 职位权限变更
     * 删除公司【完全转化成了普通用户】.
     */
    @GET("ice_cream/commonUser/adminDeleteCompany")
    Flowable<Response<Result>> deleteCompany(
            @Query("companyId") int companyId,
            @Query("creatUser") String creatUser
    );

    /**
     * 职位权限变更
     * 离职账号接收.
     */
    @GET("ice_cream/commonUser/checkStaff")
    Flowable<Response<Result>> checkStaff(
            @Query("account") String account,
            @Query("isPass") int isPass,// 0:拒绝 1:接收
            @Query("msgFromAccount") String msgFromAccount,
            @Query("companyName") String companyName
    );

    /**
     * 职位权限变更
     * 邀请加入
     * 更新任务状态.
     */
    @GET("ice_cream/commonUser/updateMsgByAccount")
    Flowable<Response<Result>> updateMsgByAccount(
            @Query("account") String account
    );

    /**
     * 查询公司部门.
     */
    @GET("ice_cream/commonUser/findDeptByCompanyId")
    Flowable<Response<DeptInfoEditResult>> findDeptByCompanyId(
            @Query("companyId") int companyId
    );

    /**
     * 部门新增/删除/修改.
     */
    @POST("ice_cream/dept/saveOrDeleteOrUpdate")
    Flowable<Response<Result>> saveOrDeleteOrUpdate(@Body JSONObject params);

    /**
     * Differs from userRegister only by the commonUser path segment; both take a JSONObject and
     * return Result, so choosing the wrong one still compiles.
     */
    @POST("ice_cream/commonUser/regist")
    Flowable<Response<Result>> commonUserRegister(@Body JSONObject params);

    /**
     * A POST that sends companyId as a query parameter with an empty body and parses the reply
     * into AddStaffData.
     */
    @POST("ice_cream/commonUser/getStaffByCompanyId")
    Flowable<Response<AddStaffData>> getStaffByCompanyId(@Query("companyId") int companyid);


    /**
     * 添加任务相关
     * 获取相关电话联系人.
     */
    @GET("ice_cream/commonUser/linkIndexData")
    Flowable<Response<ContactData>> getContactData(@Query("companyId") int companyId,
                                                   @Query("account") String phone);

    /**
     * 添加任务相关
     * 获取详细公司信息.
     */
    @GET("ice_cream/commonUser/findCompanyDetail")
    Flowable<Response<CompanyDetailData>> getCompanyDetail(@Query("companyId") int companyId);


    /**
     * 职位权限变更
     * 加入公司.
     */
    @GET("ice_cream/commonUser/joinCompany")
    Flowable<Response<Result>> joinCompany(
            @Query("id") int id,
            @Query("companyName") String companyName
    );

    /**
     * The three bind calls here all post a JSONObject and differ only by path, so the body keys
     * are the only contract each one carries.
     */
    @POST("ice_cream/user/cancelLeaderBind")
    Flowable<Response<Result>> cancelLeaderBind(@Body JSONObject params);

    @POST("ice_cream/user/cancelStaffBind")
    Flowable<Response<Result>> cancelStaffBind(@Body JSONObject params);

    @POST("ice_cream/user/leaderBind")
    Flowable<Response<Result>> leaderBind(@Body JSONObject params);

    /**
     * id is written into the path literally, so zero or negative values are still sent;
     * getCallLogById(0) requests ice_cream/calllog/getCallLogById/0.
     */
    @GET("ice_cream/calllog/getCallLogById/{id}")
    Flowable<Response<CallLogResult>> getCallLogById(@Path("id") int id);

    /**
     * id is a primitive and goes into the query string, so it is always present, unlike the
     * nullable string parameters elsewhere.
     */
    @GET("ice_cream/commonUser/getDeptStaffDetail")
    Flowable<Response<DeptInfoResult>> getDeptStaffDetail(@Query("id") int id);

    /**
     * Single and multiple deletes use separate paths with the same JSONObject-in, Result-out
     * shape, so mixing them up still compiles; only the path tells them apart.
     */
    @POST("ice_cream/customer/delCustomerById")
    Flowable<Response<Result>> delCustomerById(@Body JSONObject params);

    @POST("ice_cream/customer/delMultiCustomerByIds")
    Flowable<Response<Result>> delMultiCustomerByIds(@Body JSONObject params);

    /**
     * The Java parameter dateType goes out under the key type, so the request shows type, not
     * dateType.
     */
    @GET("ice_cream/target/getIndividualTargetList")
    Flowable<Response<TargetTaskData>> getIndividualTargetList(@Query("id") int id,
                                                               @Query("type") int dateType,
                                                               @Query("phone") String phone);


    @POST("ice_cream/customer/updateCustomerInfoById")
    Flowable<Response<Result>> updateCustomerInfoById(@Body JSONObject params);


    /**
     * Unlike updateCustomerInfoById, this parses a dedicated UpdateCustomerStatus type instead of
     * the generic Result.
     */
    @POST("ice_cream/customer/updateCustomerStatusById")
    Flowable<Response<UpdateCustomerStatus>> updateCustomerStatusById(@Body JSONObject params);


    /**
     * saveTarget and updateTarget share the same signature and body type; only the path
     * distinguishes them.
     */
    @POST("ice_cream/target/saveTarget")
    Flowable<Response<Result>> saveTarget(@Body JSONObject params);

    @POST("ice_cream/target/updateTarget")
    Flowable<Response<Result>> updateTarget(@Body JSONObject params);

    /**
     * 目标相关.
     */
    @GET("ice_cream/target/getTargetList")
    Flowable<Response<TargetTaskData>> getTargetList(
            @Query("id") int id,
            @Query("type") int type
    );

    /**
     * 日期相关.
     */
    @GET("ice_cream/customer/getCallCustomersToDayByPhone/{phone}/{startDate}/{endDate}")
    Flowable<Response<CustomerResult>> getCallCustomersToDayByPhone(
            @Path("phone") String phone,
            @Path("startDate") long startDate,
            @Path("endDate") long endDate,
            @Query("callStatus") Integer[] callStatus,
            @Query("flagStatus") Integer[] flagStatus
    );

    /**
     * 日志相关.
     */
    @GET("ice_cream/index/getStaffsStatisticsByPhone/{phone}/{date}/{companyId}/{userId}/{type}")
    Flowable<Response<NextReportData>> getStaffsStatisticsByPhone(
            @Path("phone") String phone,
            @Path("date") long date,
            @Path("companyId") int companyId,
            @Path("userId") int userId,
            @Path("type") int type
    );

    /**
     * Overloads the index/ variant above with the same number of arguments, so Java chooses by
     * argument types. A long third argument selects this StaffData version, but an int selects the
     * NextReportData one. Passing endDate as an int variable therefore silently changes both the
     * URL and the response type.
     */
    @GET("ice_cream/user/getStaffsStatisticsByPhone/{phone}/{startDate}/{endDate}/{type}/{companyId}")
    Flowable<Response<StaffData>> getStaffsStatisticsByPhone(
            @Path("phone") String phone,
            @Path("startDate") long startDate,
            @Path("endDate") long endDate,
            @Path("type") int type,
            @Path("companyId") int companyId
    );

    /**
     * A one-segment overload that also parses StaffData; it takes only phone, so no date range,
     * type or companyId is sent.
     */
    @GET("ice_cream/user/getStaffsStatisticsByPhone/{phone}")
    Flowable<Response<StaffData>> getStaffsStatisticsByPhone(@Path("phone") String phone);

    /**
     * 首页数据查询.
     */
    @GET("ice_cream/customer/getCustomersToDayByPhone/{phone}/{startDate}/{endDate}/{id}")
    Flowable<Response<ToDayData>> getCustomersToDayByPhone(
            @Path("phone") String phone,
            @Path("startDate") long startDate,
            @Path("endDate") long endDate,
            @Path("id") int id
    );

    /**
     * Same query as getTargetDetail minus phone, but on a different path, so the two are not
     * interchangeable even though both parse TargetDetailTotalData.
     */
    @GET("ice_cream/target/getTargetDetailTotal")
    Flowable<Response<TargetDetailTotalData>> getTargetDetailTotal(
            @Query("id") int id,
            @Query("duration") int duration,
            @Query("endDate") long endDate
    );

    /**
     * The long sent under the key data is written as plain decimal digits; for example, 123
     * becomes data=123. labelId and type are always sent because they are primitives.
     */
    @GET("ice_cream/customerexpand/getFlagDataByAccount")
    Flowable<Response<MainReportLabelData>> getFlagDataByAccount(
            @Query("account") String account,
            @Query("data") long data,
            @Query("type") int type,
            @Query("labelId") int labelId
    );

    /**
     * Extends getFlagDataByAccount with companyId, userId and accountType on a separate path. All
     * seven parameters are sent, and only account can be dropped, by passing null.
     */
    @GET("ice_cream/customerexpand/getLowerFlagDataByAccount")
    Flowable<Response<MainReportLabelData>> getLowerFlagDataByAccount(
            @Query("account") String account,
            @Query("data") long data,
            @Query("type") int type,
            @Query("labelId") int labelId,
            @Query("companyId") int companyId,
            @Query("userId") int userId,
            @Query("accountType") int accountType
    );

    /**
     * 添加标签.
     *
     * @param userId   userId
     * @param companyId companyId
     * @param labelName labelName
     */
    @POST("ice_cream/label/saveLabel")
    Flowable<Response<Result>> saveLabel(
            @Query("userId") int userId,
            @Query("companyId") int companyId,
            @Query("labelName") String labelName
    );

    /**
     * 更新标签.
     *
     * @param userId    userId
     * @param id        labelId
     * @param labelName labelName
     */
    @GET("ice_cream/label/updateLabel")
    Flowable<Response<Result>> updateLabel(
            @Query("id") int id,
            @Query("labelName") String labelName,
            @Query("userId") int userId
    );

    /**
     * 删除标签.
     *
     * @param id        id
     * @param companyId companyId
     * @param labelId   labelId
     */
    @GET("ice_cream/label/deleteLabel")
    Flowable<Response<Result>> deleteLabel(
            @Query("id") int id,
            @Query("companyId") int companyId,
            @Query("labelId") int labelId
    );

    @GET("ice_cream/company/getGainWitch")
    Flowable<Response<GainWitchData>> getGainWitch(
            @Query("id") int id
    );

    /**
     * Segments follow the template order, where pageSize comes before pageNo. Page 2 of 20 items
     * must be passed as (…, 20, 2, groupId) to build …/20/2/groupId; swapping them still compiles
     * because both are int.
     */
    @GET("ice_cream/customer/getAllSaleCustomersByPhoneAndTime/{phone}/{startDate}/{endDate}/{assigneStatus}/{pageSize}/{pageNo}/{groupId}")
    Flowable<Response<ClueData>> getAllSaleCustomersByPhoneAndTime(
            @Path("phone") String phone,
            @Path("startDate") long startDate,
            @Path("endDate") long endDate,
            @Path("assigneStatus") int assigneStatus,
            @Path("pageSize") int pageSize,
            @Path("pageNo") int pageNo,
            @Path("groupId") int groupId
    );

    /**
     * 设置-通知设置.
     * companyId
     */
    @GET("ice_cream/company/updateBadgeSwitch")
    Flowable<Response<Result>> updateBadgeSwitch(
            @Query("id") int id,
            @Query("type") int type
    );


    /**
     * 首页
     *
     * @param account account
     * @param id      groupId
     * @return 线索主界面
     */
    @POST("ice_cream/cuegroup/statistics")
    Flowable<Response<ClueGroupData>> getClueGroupMain(
            @Query("account") String account,
            @Query("id") int id
    );


    /**
     * Both values are plain query strings, so a null account or phone is simply left out of the
     * URL.
     */
    @GET("ice_cream/customer/getEstimateCustom")
    Flowable<Response<ResultData>> getEstimateCustom(
            @Query("account") String account,
            @Query("phone") String phone
    );

    /**
     * 外呼设置
     * 电话盘相关.
     *
     * @param province String
     * @param city     String
     * @param corp     String
     * @return Flowable<Response < PhoneNumberDataResult>>
     */
    @GET("ice_cream/phoneNumberData/getPhoneNumberDatasByProvinceAndCity")
    Flowable<Response<PhoneNumberDataResult>> getPhoneNumberDatasByProvinceAndCity(
            @Query("province") String province,
            @Query("city") String city,
            @Query("corp") String corp
    );

    /**
     * The JSONObject is sent whole; fields the caller leaves out are absent from the body, and
     * nothing here fills defaults.
     */
    @POST("ice_cream/user/updateUser")
    Flowable<Response<Result>> updateUser(
            @Body JSONObject jsonObject
    );

    /**
     * 添加线索组.
     *
     * @param params jsonObject
     * @return Flowable
     */
    @POST("ice_cream/cuegroup/saveOrDeleteOrUpdate")
    Flowable<Response<Result>> clueSaveOrDeleteOrUpdate(@Body JSONObject params);

    /**
     * 编辑线索组.
     *
     * @param id groupId
     * @return Flowable
     */
    @GET("ice_cream/cuegroup/findGroupByUserId")
    Flowable<Response<ClueGroupEditBean>> findClueGroupByUserId(
            @Query("id") int id
    );

    /**
     * 首页通知
     * .
     *
     * @return Flowable<Response<ActivityData>>
     */
    @GET("ice_cream/activity/getActivityByClient")
    Flowable<Response<ActivityData>> getActivityByClient(
            @Query("clientManager") String manager
    );

    /**
     * 添加客户.
     */
    @POST("ice_cream/customer/addCustomer")
    Flowable<Response<AddResult>> addCustomer(@Body JSONObject params);

    /**
     * 批量添加.
     */
    @POST("ice_cream/customer/addCustomerBatch")
    Flowable<Response<Result>> addCustomers(@Body JSONArray params);

    /**
     * 批量更新为已结束客户.
     */
    @POST("ice_cream/customer/addCustomerByCallCustomerId")
    Flowable<Response<Result>> addCustomerByCallCustomerId(@Body JSONObject params);

    /**
     * 电话号码列表.
     */
    @GET("ice_cream/customer/getCallCustomersToDayByPhone/{phone}/{date}")
    Flowable<Response<CustomerResult>> getCallCustomersToDayByPhone(
            @Path("phone") String phone,
            @Path("date") long date
    );

    /**
     * 电话号码列表.
     */
    @GET("ice_cream/customer/getCallCustomersToDayByPhone/{phone}/{startDate}/{endDate}")
    Flowable<Response<CustomerResult>> getCallCustomersToDayByPhone(
            @Path("phone") String phone,
            @Path("startDate") long startDate,
            @Path("endDate") long endDate
    );

    /**
     * 电话号码列表.
     */
    @GET("ice_cream/customer/getCustomersByPhone/{phone}")
    Flowable<Response<CustomerResult>> getCustomersByPhone(
            @Path("phone") String phone
    );

    /**
     * 电话号码列表.
     */
    @GET("ice_cream/customer/getCustomersByPhoneAndTime/{phone}/{startDate}/{endDate}")
    Flowable<Response<CustomerResult>> getCustomersByPhoneAndTime(
            @Path("phone") String phone,
            @Path("startDate") long startDate,
            @Path("endDate") long endDate
    );

    /**
     * Same three-segment layout as getCustomersByPhoneAndTime and getAllCustomersByPhoneAndTime;
     * startDate and endDate are longs written into the path as decimal digits.
     */
    @GET("ice_cream/customer/getFlowCustomersByPhoneAndTime/{phone}/{startDate}/{endDate}")
    Flowable<Response<CustomerResult>> getFlowCustomersByPhoneAndTime(
            @Path("phone") String phone,
            @Path("startDate") long startDate,
            @Path("endDate") long endDate
    );

    /**
     * 取得所有电话号码列表.
     */
    @GET("ice_cream/customer/getAllCustomersByPhone/{phone}")
    Flowable<Response<CustomerResult>> getAllCustomersByPhone(
            @Path("phone") String phone
    );

    /**
     * 取得所有电话号码列表.
     */
    @GET("ice_cream/customer/getAllCustomersByPhoneAndTime/{phone}/{startDate}/{endDate}")
    Flowable<Response<CustomerResult>> getAllCustomersByPhoneAndTime(
            @Path("phone") String phone,
            @Path("startDate") long startDate,
            @Path("endDate") long endDate
    );

    /**
     * 首页折线图.
     */
    @GET("ice_cream/customer/getCustomersLineToDayByPhone/{phone}/{date}")
    Flowable<Response<ToDayLineData>> getCustomersLineToDayByPhone(
            @Path("phone") String phone,
            @Path("date") long date
    );

    /**
     * 首页折线图.
     */
    @GET("ice_cream/customer/getCustomersLineToDayByPhone/{phone}/{startDate}/{endDate}")
    Flowable<Response<ToDayLineData>> getCustomersLineToDayByPhone(
            @Path("phone") String phone,
            @Path("startDate") long startDate,
            @Path("endDate") long endDate
    );

    /**
     * 首页数据查询.
     */
    @GET("ice_cream/customer/getCustomersToDayByPhone/{phone}/{date}")
    Flowable<Response<ToDayData>> getCustomersToDayByPhone(
            @Path("phone") String phone,
            @Path("date") long date
    );

    /**
     * A four-segment sibling of getAllSaleCustomersByPhoneAndTime without paging or groupId; the
     * Java parameter status fills the assigneStatus placeholder.
     */
    @GET("ice_cream/customer/getSaleCustomersByPhoneAndTime/{phone}/{startDate}/{endDate}/{assigneStatus}")
    Flowable<Response<ClueData>> getSaleCustomersByPhoneAndTime(
            @Path("phone") String phone,
            @Path("startDate") long startDate,
            @Path("endDate") long endDate,
            @Path("assigneStatus") int status
    );

    /**
     * Declared as POST with a JSON body rather than a GET, so the request carries whatever keys
     * the caller puts in the object.
     */
    @POST("ice_cream/user/getUserInfor")
    Flowable<Response<UserResult>> getUserInfo(@Body JSONObject jsonObject);

    /**
     * 根据id获取通话记录
     */
    @GET("ice_cream/calllog/getCallLogsByCustomerId/{customerId}")
    Flowable<Response<CallLogsResult>> getCallLogsByCustomerId(
            @Path("customerId") int customerId
    );

    /**
     * 获取意向信息
     */
    @GET("ice_cream/company/getIntentionBook/{id}")
    Flowable<Response<IntentionBookResult>> getIntentionBook(
            @Path("id") int id
    );

    /**
     * The Java parameter status fills the utilityTime query key. The start and end calls have
     * identical signatures and differ only by path, so swapping them compiles.
     */
    @GET("ice_cream/usageStatisticsController/addStartUtilityTime")
    Flowable<Response<Result>> addStartUtilityTime(
            @Query("account") String account,
            @Query("companyId") int companyId,
            @Query("utilityTime") int status,
            @Query("appIdentifying") int appIdentifying
    );

    @GET("ice_cream/usageStatisticsController/addEndUtilityTime")
    Flowable<Response<Result>> addEndUtilityTime(
            @Query("account") String account,
            @Query("companyId") int companyId,
            @Query("utilityTime") int status,
            @Query("appIdentifying") int appIdentifying
    );

    /**
     * The List becomes repeated userIdList parameters; ["3","4"] gives userIdList=3&userIdList=4.
     * A null list, deptId, deptName, adminUser or account is omitted, while type, companyId and id
     * are always sent.
     */
    @GET("ice_cream/commonUser/adminPushOrOutUser")
    Flowable<Response<Result>> adminPushOrOutUser(
            @Query("type") int type,
            @Query("deptId") String deptId,
            @Query("deptName") String deptName,
            @Query("adminUser") String adminUser,
            @Query("account") String account,
            @Query("companyId") int companyId,
            @Query("userIdList") List<String> list,
            @Query("id") int id
    );

    /**
     * Sends all seven values as query parameters of a GET. Any null value is left out, and the
     * rest are percent-encoded into the URL.
     */
    @GET("ice_cream/company/save")
    Flowable<Response<CreateNewCompanyData>> createNewCompany(
            @Query("companyName") String companyName,
            @Query("companyAddress") String companyAddress,
            @Query("detailAddress") String detailAddress,
            @Query("lower") String lower,
            @Query("companyIndustry") String companyIndustry,
            @Query("common") String common,
            @Query("creatUser") String creatUser
    );
}
