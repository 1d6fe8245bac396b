/*
 * Lets the user choose a number of VIP months and a payment method, then pays through either the
 * Alipay or the WeChat SDK. The pay click builds a JSON order from monthNum, the account and
 * payType and passes it to the presenter. The presenter answers with signed payment data through
 * alipayMoney or weixinMoney. The Alipay task runs on a worker thread and posts its result to
 * mHandler on the main looper, while WeChat outcomes arrive through weiXinPayStatus. Each success
 * path shows a dialog that sets RESULT_SUCCESS_CODE and closes the screen.
 */
package com.alnenia.callout.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.alipay.PayResult;
import com.alnenia.callout.data.result.pay.TheWeiXinBack;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.PayContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.PayPresenter;
import com.alnenia.callout.util.Util;
import com.jmf.addsubutils.AddSubUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Map;

public class VIPBuyActivity extends MySwipeBackActivity implements PayContract.View{

    /**
     * Public request code for opening this screen; success is reported back with
     * RESULT_SUCCESS_CODE rather than the platform's RESULT_OK.
     */
    public static final int REQUEST_CODE = 28; // 请求码
    public static final int RESULT_SUCCESS_CODE = -4; //支付成功

    @BindView(R.id.addSubUtils)
    AddSubUtils addSubUtils;
    @BindView(R.id.totalMoney)
    TextView totalMoney;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.phoneNumberText)
    TextView phoneNumberText;
    @BindView(R.id.imgAliPay)
    ImageView imgAliPay;
    @BindView(R.id.imgWeChat)
    ImageView imgWeChat;

    private PayContract.Presenter presenter;

    /**
     * Written only by the two method clicks and read when pay is pressed; only the values 0 and 1
     * send a request.
     */
    private int payType = 0;//0 -- 支付宝  1 -- 微信
    /**
     * Starts at 1 to match the stepper minimum set in init, and afterwards changes only in
     * onChangeValue.
     */
    private int monthNum = 1;//充值月份

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipbuy);
        ButterKnife.bind(this);
        // api must exist before payWX runs, or sendReq fails on a null reference; it is registered
        // with the app id before any request is sent.
        api = WXAPIFactory.createWXAPI(this,null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // presenter is assigned only through setPresenter, so this constructor must call it before
        // checkWeiXinPayStatus on the next line runs.
        new PayPresenter(this);
        presenter.checkWeiXinPayStatus();

        init();
    }

    private void init() {
        phoneNumberText.setText(AppHelper.getInstance().getAccount());

        // The stepper is limited to 1 through 99 months.
        addSubUtils.setBuyMax(99)
                .setBuyMin(1)
                .setOnWarnListener(new AddSubUtils.OnWarnListener() {
                    @Override
                    public void onWarningForInventory(int inventory) {

                    }

                    @Override
                    public void onWarningForBuyMax(int max) {
                        // When the stepper reports that the maximum is hit, the count is set back
                        // to 99.
                        addSubUtils.setCurrentNumber(99);
                    }

                    @Override
                    public void onWarningForBuyMin(int min) {

                    }
                });

        addSubUtils.setOnChangeValueListener(new AddSubUtils.OnChangeValueListener() {
            @Override
            public void onChangeValue(int value, int position) {
                // The price is 50 per month, so a value of 3 shows ￥ 150; monthNum is updated
                // together with the text so the order matches what is shown.
                totalMoney.setText("￥ " + value * 50);
                monthNum = value;
            }
        });

    }

    @OnClick({R.id.back, R.id.aliPayLayout, R.id.weChatLayout, R.id.goPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.aliPayLayout:
                imgAliPay.setImageResource(R.mipmap.ic_pay_select);
                imgWeChat.setImageResource(R.mipmap.ic_pay_unselect);
                payType = 0;
                break;
            case R.id.weChatLayout:
                imgAliPay.setImageResource(R.mipmap.ic_pay_unselect);
                imgWeChat.setImageResource(R.mipmap.ic_pay_select);
                payType = 1;
                break;
            case R.id.goPay:
                // The order carries the month count, the logged-in account and the chosen method
                // for the server to price and sign.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("month", monthNum);
                jsonObject.put("account", AppHelper.getInstance().getAccount());
                jsonObject.put("payType", payType);
                if (payType == 0) {
                    presenter.apiGetAlipayInfo(jsonObject);
                } else if (payType == 1) {
                    // Only the WeChat order carries the device IP, and getIPAddress can return
                    // null here when no usable network or address is found.
                    jsonObject.put("ip", getIPAddress(this));
                    presenter.apiGetWeiXinInfo(jsonObject);
                }
                break;
        }
    }


    @Override
    public void setProgressIndicator(boolean active) {
        if (active)
            Util.showLoadingDialog(this);
        else
            Util.dismissLoadingDialog();
    }

    @Override
    public void alipayMoney(String info) {
        // payV2 blocks until the Alipay flow ends, so it must not run on the main thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(this);
            Map<String, String> result = alipay.payV2(info, true);
            Log.i("msp", result.toString());

            // Views cannot be touched from this thread, so the result map is posted to mHandler,
            // which runs on the main looper.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };


        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void weixinMoney(TheWeiXinBack weiXinBack) {
        payWX(weiXinBack);
    }

    @Override
    public void weiXinPayStatus(int code) {
        // Code 0 counts as success; any other value shows a failure dialog whose buttons do
        // nothing, leaving the screen open for another try.
        if (code == 0)
            new TipDialog(this, "支付成功", (di, i) -> {
                // Both dialog buttons set the result and finish, so either way of closing it
                // reports success to the caller.
                setResult(RESULT_SUCCESS_CODE);
                finish();
            }, (di, i) -> {
                setResult(RESULT_SUCCESS_CODE);
                finish();
            }).show();
        else
            new TipDialog(this, "支付失败", (di, i) -> {}, (di, i) -> {}).show();
    }

    /**
     * Tags messages from the Alipay thread; handleMessage ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The raw map from payV2 is wrapped so its result and status fields can be
                    // read by name.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        new TipDialog(VIPBuyActivity.this, "支付成功", (dialog, which) -> {
                            setResult(RESULT_SUCCESS_CODE);
                            finish();
                        }, (dialog, which) -> {
                            setResult(RESULT_SUCCESS_CODE);
                            finish();
                        }).show();
                    } else {
                        // Any status other than 9000 shows the failure dialog and keeps the screen
                        // open.
                        new TipDialog(VIPBuyActivity.this, "支付失败", (dialog, which) -> {}, (dialog, which) -> {}).show();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };


    private IWXAPI api;

    public void payWX(TheWeiXinBack weiXinBack){
        // Copies the server-signed fields into a PayReq and hands it to the WeChat API registered
        // in onCreate; packageValue is a fixed value, not taken from the server reply.
        PayReq req = new PayReq();
        req.appId			= "YOUR_WECHAT_APP_ID";//你的微信appid
        req.partnerId		= weiXinBack.getPartnerid();//商户号
        req.prepayId		= weiXinBack.getPrepayid();//预支付交易会话ID
        req.nonceStr		= weiXinBack.getNoncestr();//随机字符串
        req.timeStamp		= weiXinBack.getTimestamp();//时间戳
        req.packageValue	= "Sign=WXPay";//扩展字段
        req.sign			= weiXinBack.getSign();//签名
        req.extData			= ""; // optional
        api.sendReq(req);//发送调用微信
    }


    @Override
    public void setPresenter(PayContract.Presenter presenter) {
        this.presenter = presenter;
    }

    //获取ip
    public static String getIPAddress(Context context){
        // Returns the device IPv4 address as text, or null when no network is connected, when the
        // network is neither mobile nor Wi-Fi, or when no suitable address is found.
        NetworkInfo info = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null && info.isConnected()){
            if (info.getType() == ConnectivityManager.TYPE_MOBILE){//当前使用2G/3G/4G网络
                try{
                    // On mobile data the first non-loopback IPv4 address across all interfaces is
                    // returned, so with several interfaces up the choice follows enumeration
                    // order.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();){
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();){
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address){
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                }catch (SocketException e){
                    // A socket error is only logged and falls through to the null return at the
                    // end.
                    e.printStackTrace();
                }

            }else if (info.getType() == ConnectivityManager.TYPE_WIFI){//当前使用无线网络
                WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // On Wi-Fi the address comes from WifiManager as a packed int, not from the
                // interface list.
                String ipAddress = intIP2StringIP(wifiInfo.getIpAddress());//得到IPV4地址
                return ipAddress;
            }
        } else {
            //当前无网络连接,请在设置中打开网络
            return null;
        }
        return null;
    }

    /**
     * 将得到的int类型的IP转换为String类型
     */
    public static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }
}
