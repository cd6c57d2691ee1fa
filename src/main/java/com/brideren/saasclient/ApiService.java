/*
 * Declares the Retrofit endpoints the app calls; BaseApplication.getApiService builds the
 * implementation, and the returned Call objects are what ApiCallHandler queues. Each annotation
 * holds a full absolute URL, which Retrofit uses in place of the base URL. Every parameter is sent
 * as a URL query parameter, because no method uses a form or a JSON body. Thirteen of the eighteen
 * methods take the user's token as userToken; the version check, login, product type list,
 * customer submission and loan verification code do not.
 */
package com.brideren.saasclient;

import com.brideren.account.forgetpass.CheckVerfityBean;
import com.brideren.account.forgetpass.VerfityBean;
import com.brideren.account.information.OSSEntity;
import com.brideren.account.information.PersonalInformationBean;
import com.brideren.account.login.LoginBean;
import com.brideren.account.login.LoginProductTypeBean;
import com.brideren.account.login.LoginSingleCommitBean;
import com.brideren.account.my.MyBean;
import com.brideren.account.share.ShareBean;
import com.brideren.main.MainBean;
import com.brideren.product.ProductEntity;
import com.brideren.throwbill.GrabThrowbillBean;
import com.brideren.throwbill.ThrowbillListBean;
import com.brideren.utils.APKEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Only the version check and grabOrder use GET; all other methods use POST. The two paged lists
 * order their arguments differently: getProductInfo takes the token first and then pageIndex,
 * while getSaleOrderList takes pageIndex first. savePassword alone declares BaseBean<String>; the
 * methods typed as raw BaseBean leave retMsg as a plain Object whose class Gson picks from the
 * JSON value. Feedback sends up to four file paths as separate parameters next to the anonymity
 * flag and remark.
 */
public interface ApiService {

    //app版本升级
    @GET("http://m.loanplatform.example/api/appUpdateVersion/appVersionUpdate")
    Call<APKEntity> getAppVersion(@Query("appType") String appType);

    //贷款账号登陆
    @POST("http://m.loanplatform.example/spring_security_check")
    Call<LoginBean> login(@Query("username") String username, @Query("password") String password, @Query("channel") String channel);

    //获取产品类型列表
    @POST("http://m.loanplatform.example/api/apploan/getProductTypeList")
    Call<LoginProductTypeBean> getProductTypeList();

    //提交客户
    @POST("http://m.loanplatform.example/bump/loan/saveCorporateCustomer")
    Call<LoginSingleCommitBean> saveCorporateCustomer(@Query("mobile") String mobile,
                                                      @Query("verifyCode") String verifyCode,
                                                      @Query("provinceNo") String provinceNo,
                                                      @Query("provinceName") String provinceName,
                                                      @Query("cityNo") String cityNo,
                                                      @Query("cityName") String cityName,
                                                      @Query("loanType") String loanType,
                                                      @Query("loanName") String loanName);

    //发送验证码
    @POST("http://m.loanplatform.example/bump/loan/loanVerifyCode")
    Call<BaseBean> sendLoanVerifyCode(@Query("mobile") String mobile);

    //忘记密码，获取验证码
    @POST("http://m.loanplatform.example/user/userReset/getVerifyCode")
    Call<VerfityBean> getVerifyCode(@Query("userToken") String userToken,
                                    @Query("mobile") String mobile,
                                    @Query("channel") String channel,
                                    @Query("key") String key);

    //验证码校验接口
    @POST("http://m.loanplatform.example/user/userReset/checkVerifyCode")
    Call<CheckVerfityBean> checkVerifyCode(@Query("userToken") String userToken,
                                           @Query("mobile") String mobile,
                                           @Query("verifyCode") String verifyCode);

    //重置密码
    @POST("http://m.loanplatform.example/user/userReset/userResetSave")
    Call<BaseBean> resetSave(@Query("userToken") String userToken, @Query("mobile") String mobile, @Query("newPassword") String newPassword);

    //获取用户信息
    @POST("http://m.loanplatform.example/api/personalCenter/queryUser")
    Call<PersonalInformationBean> queryUser(@Query("userToken") String userToken);

    //更新用户头像
    @POST("http://m.loanplatform.example/user/updateUser")
    Call<OSSEntity> updateUser(@Query("userToken") String userToken, @Query("photo") String photo);

    //个人中心信息
    @POST("http://m.loanplatform.example/api/personalCenter/personalCenter")
    Call<MyBean> getPersonalCenter(@Query("userToken") String userToken);

    //获取分享信息
    @POST("http://m.loanplatform.example/api/userShare/share")
    Call<ShareBean> getShareInfo(@Query("userToken") String userToken);

    //首页接口
    @POST("http://m.loanplatform.example/api/index/index")
    Call<MainBean> getHomeIndex(@Query("userToken") String userToken);

    //修改密码
    @POST("http://m.loanplatform.example/user/userPasswordSave")
    Call<BaseBean<String>> savePassword(@Query("userToken") String userToken,
                                @Query("password") String password,
                                @Query("newPassword") String newPassword);

    //意见反馈
    @POST("http://m.loanplatform.example/api/feedback/insertFeedback")
    Call<BaseBean> submitFeedback(@Query("filePath1") String filePath1,
                                  @Query("filePath2") String filePath2,
                                  @Query("filePath3") String filePath3,
                                  @Query("filePath4") String filePath4,
                                  @Query("isAnonymous") String isAnonymous,
                                  @Query("remark") String remark,
                                  @Query("userToken") String userToken);

    //获取产品列表
    @POST("http://m.loanplatform.example/api/productInfo/getProductInfo")
    Call<ProductEntity> getProductInfo(@Query("userToken") String userToken, @Query("pageIndex") int pageindex);

    //获取抛单列表
    @POST("http://m.loanplatform.example/api/saleOrder/appGetSaleOrderListPage")
    Call<ThrowbillListBean> getSaleOrderList(@Query("pageIndex") int index, @Query("userToken") String userToken);

    //抢单
    @GET("http://m.loanplatform.example/bump/saleOrder/grabOrder")
    Call<GrabThrowbillBean> grabOrder(@Query("orderNo") String orderNo, @Query("userToken") String userToken);
}
