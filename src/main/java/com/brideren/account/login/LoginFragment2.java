/*
 * Second login tab: it collects a phone number, an SMS verification code, a province and city, and
 * a loan product type, then submits them as a customer intention. City data is parsed from the
 * city.json asset on a worker thread and handed back through mHandler. Product types come from the
 * server and are parsed into productTypes with matching display names. All requests go through
 * ApiCallHandler with this fragment as the callback, so onSuccess tells the replies apart by type.
 * A 60-second CountDownTimer locks the code button after a code is sent.
 */
package com.brideren.account.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseApplication;
import com.brideren.saasclient.BaseBean;
import com.brideren.saasclient.BaseFragment;
import com.brideren.saasclient.R;
import com.brideren.utils.ApkInstaller;
import com.brideren.utils.AssetReader;
import com.brideren.utils.NetworkUtil;
import com.brideren.utils.StringUtil;
import com.brideren.utils.ToastHelper;
import com.brideren.view.LoadingDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginFragment2 extends BaseFragment<LoginActivity> implements ApiCallHandler.ResultCallback {

    /**
     * Provinces in file order. loadCityData replaces this list on the worker thread, and the city
     * picker's first column reads it.
     */
    private ArrayList<JsonBean> jsonBeans = new ArrayList<>();
    /**
     * Display names kept index-aligned with productTypes by fillProductTypeNames; this same list
     * object is handed to the product-type picker.
     */
    private ArrayList<String> productTypeNames = new ArrayList<>();
    /**
     * Stays null until the product-type request succeeds, so selectTye uses it as the loaded flag.
     */
    private ArrayList<LoginProductTypeBean.LoginTypeBean> productTypes;
    /**
     * Cities per province: entry i holds the cities of jsonBeans.get(i), which is what the
     * picker's second column indexes.
     */
    private ArrayList<ArrayList<JsonBean.CityBean>> cityLists = new ArrayList<>();
    private OptionsPickerView cityPicker;
    private OptionsPickerView productTypePicker;
    /**
     * Set once by message 1, so later message 1s start no further load.
     */
    private Thread loadThread;
    /**
     * Becomes true only when message 2 is handled. Until then, showCitySelect shows a loading
     * dialog instead of the picker.
     */
    private boolean isCityLoad = false;
    /**
     * Ids and names chosen in the pickers. They stay null until a selection is made, and
     * submitLoan sends them as they are.
     */
    private String areaName;
    private String areaId;
    private String cityId;
    private String cityName;
    private String productTypeId;


    @BindView(R.id.eit_login_phone)
    EditText mEitPhone;
    @BindView(R.id.password_login)
    EditText mEitPassNumber;

    @BindView(R.id.login_add_timer)
    TextView mTxtTimeNumber;
    @BindView(R.id.cityselect_login)
    TextView mTxtCity;
    @BindView(R.id.producttype_login)
    TextView mTxtLoanType;

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loginfragment_2, container, false);
    }

    /**
     * Starts the city load and the product-type request at once, so both can be ready before the
     * user opens a picker. setTimerClickable(true) arms the code button.
     */
    @Override
    public void initData() {
        mHandler.sendEmptyMessage(1);

        setTimerClickable(true);
        requestProductTypes();
    }


    /**
     * Created with the fragment on the main thread, so messages posted from the loading thread are
     * handled there. Message 1 starts the city load, message 2 marks it finished, and message 3
     * only closes the loading dialog after a parse error.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (loadThread == null) {
                        loadThread = new Thread(new Runnable() {

                            @Override
                            public void run() {
                                loadCityData();
                            }
                        });

                        loadThread.start();
                    }
                    break;

                case 2:
                    // Written on the handler's thread and not on the worker, so showCitySelect
                    // reads it on the same thread that writes it.
                    isCityLoad = true;
                    LoadingDialog.getInstance().dismiss();

                    break;

                case 3:
                    LoadingDialog.getInstance().dismiss();
                    break;
            }
        }
    };

    // 倒计时60秒，一次1秒
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        // Runs each second while counting and shows the whole seconds left; for example, 42500 ms
        // gives "42s重新获取". The click listener is removed on every tick, so no new code can be
        // requested during the countdown.
        @Override
        public void onTick(long millisUntilFinished) {
            try {
                mTxtTimeNumber.setText((millisUntilFinished / 1000) + "s重新获取");
            } catch (Exception e) {
                e.printStackTrace();
            }
            setTimerClickable(false);
        }

        @Override
        public void onFinish() {
            try {
                mTxtTimeNumber.setText("获取验证码");
            } catch (Exception e) {
                e.printStackTrace();
            }
            setTimerClickable(true);
        }
    };


    /**
     * Installs or removes the code button's click listener directly through rootView. A request
     * goes out only for a phone that is non-empty and exactly 11 characters long; for example, 10
     * digits shows the "correct number" toast and sends nothing.
     */
    private void setTimerClickable(boolean isClickable) {

        if (isClickable) {
            rootView.findViewById(R.id.login_add_timer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (StringUtil.isEmpty(mEitPhone.getText().toString())) {
                        ToastHelper.getInstance().showToast(hostActivity, "请输入手机号");

                    } else if (mEitPhone.getText().toString().length() != 11) {
                        ToastHelper.getInstance().showToast(hostActivity, "请输入正确的手机号");

                    } else {
                        requestSmsCode();


                    }
                }
            });
        } else {
            rootView.findViewById(R.id.login_add_timer).setOnClickListener(null);
        }
    }

    /**
     * Submit button. validateInput reports the first missing field as a toast, and only a fully
     * filled form reaches submitLoan.
     */
    @OnClick(R.id.main_btn)
    public void commit() {
        if (validateInput()) {
            submitLoan();
        }

    }

    /**
     * Names are refilled in productTypes order, so picker position i maps to productTypes.get(i).
     */
    private void fillProductTypeNames() {
        // productTypes is null only when no list has arrived yet. onSuccess calls this right after
        // parseProductTypes, which never returns null, so from there the names are always rebuilt.
        if (productTypes != null) {
            productTypeNames.clear();
            for (int i = 0; i < productTypes.size(); i++) {
                productTypeNames.add(productTypes.get(i).value);
            }

        } else {
            // With no data, this asks the server again; the reply comes back through onSuccess,
            // which calls this method once more.
            requestProductTypes();
        }
    }


    /**
     * Checks the phone, the code, the city and the loan type in that order, and stops at the first
     * gap. The city and type checks compare against the same placeholder strings that onSuccess
     * restores, so the two places must change together.
     */
    private boolean validateInput() {
        if (StringUtil.isEmpty(mEitPhone.getText().toString())) {
            ToastHelper.getInstance().showToast(hostActivity, "请输入手机号");
        } else if (StringUtil.isEmpty(mEitPassNumber.getText().toString())) {
            ToastHelper.getInstance().showToast(hostActivity, "请输入验证码");

        } else if (mTxtCity.getText().toString().equals("所在城市")) {
            ToastHelper.getInstance().showToast(hostActivity, "请选择所在城市");

        } else if (mTxtLoanType.getText().toString().equals("贷款类型")) {
            ToastHelper.getInstance().showToast(hostActivity, "请选择贷款类型");

        } else {
            return true;

        }
        return false;
    }


    /**
     * Builds the picker on first use and reuses it afterwards. The selected index options1 picks
     * both the name and the id, which relies on productTypeNames and productTypes sharing the same
     * order.
     */
    private void showProductTypePicker() {
        if (productTypePicker == null) {
            productTypePicker = new OptionsPickerView.Builder(hostActivity, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {

                    String productTypeName = productTypeNames.get(options1);


                    productTypeId = productTypes.get(options1).id;

                    mTxtLoanType.setText(productTypeName);

                }
            })
                    // picker colours and title size
                    .setDividerColor(Color.parseColor("#947B3D"))
                    .setTextColorCenter(Color.parseColor("#E0B33F"))
                    .setTextColorOut(Color.parseColor("#B8994F"))
                    .setTitleSize(20)
                    .setSubmitColor(Color.parseColor("#EDA55A"))
                    .setCancelColor(Color.parseColor("#EDA55A"))
                    .setBgColor(Color.parseColor("#5E5E5E"))
                    .setTitleBgColor(Color.parseColor("#5E5E5E"))
                    .build();
            productTypePicker.setPicker(productTypeNames);
            productTypePicker.show();
        } else {
            productTypePicker.show();
        }
    }

    /**
     * Two-level picker: options1 indexes a province in jsonBeans, and options2 indexes a city in
     * cityLists.get(options1). For example, options1 2 with options2 0 stores province 2's id and
     * name together with its first city, and shows both joined by two spaces.
     */
    private void showCityPicker() {

        if (cityPicker == null) {
            cityPicker = new OptionsPickerView.Builder(hostActivity, new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置

                    areaId = jsonBeans.get(options1).areaId;
                    cityId = cityLists.get(options1).get(options2).areaId;
                    areaName = jsonBeans.get(options1).getAreaName();
                    cityName = cityLists.get(options1).get(options2).getAreaName();


                    String cityStringBuilder = jsonBeans.get(options1).getPickerViewText() +
                            "  " + cityName;



                    mTxtCity.setText(cityStringBuilder);
                }
            })
                    .setTitleText("城市选择")
                    // picker colours and title size
                    .setDividerColor(Color.parseColor("#947B3D"))
                    .setTextColorCenter(Color.parseColor("#E0B33F"))
                    .setTextColorOut(Color.parseColor("#B8994F"))
                    .setTitleSize(20)
                    .setTitleColor(Color.parseColor("#F7BA52"))
                    .setSubmitColor(Color.parseColor("#EDA55A"))
                    .setCancelColor(Color.parseColor("#EDA55A"))
                    .setBgColor(Color.parseColor("#5E5E5E"))
                    .setTitleBgColor(Color.parseColor("#5E5E5E"))
                    .build();
            cityPicker.setPicker(jsonBeans, cityLists);
            cityPicker.show();
        } else {
            cityPicker.show();
        }

    }


    /**
     * Runs on the worker thread. It reads city.json, parses it, copies each province's cities into
     * cityLists in the same order, and signals completion with message 2.
     */
    private void loadCityData() {
        AssetReader assetReader = new AssetReader();

        String cityJson = assetReader.readAsset(hostActivity, "city.json");//获取assets目录下的json文件数据


        ArrayList<JsonBean> jsonBeans2 = parseCityJson(cityJson);

        // Assigned before cityLists is filled. The picker is built only after message 2 arrives,
        // when both lists are complete.
        jsonBeans = jsonBeans2;

        int count = jsonBeans2.size();
        for (int i = 0; i < count; i++) {//遍历省份

            ArrayList<JsonBean.CityBean> cityList = new ArrayList<>();//该省的城市列表（第二级）

            for (int c = 0; c < jsonBeans2.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                JsonBean.CityBean cityBean = jsonBeans2.get(i).getCityList().get(c);//添加城市
                cityList.add(cityBean);

            }

            cityLists.add(cityList);//添加城市列表
        }

        // Sent even when parsing failed and the list is empty, so isCityLoad becomes true in that
        // case as well.
        mHandler.sendEmptyMessage(2);


    }

    /**
     * Without a network, the error toast is shown and nothing is sent. Otherwise the phone, the
     * code, the chosen province and city ids and names, the product type id and the loan-type
     * label go to saveCorporateCustomer. The reply arrives in onSuccess as a
     * LoginSingleCommitBean.
     */
    private void submitLoan() {

        if (!NetworkUtil.isNetworkAvailable(hostActivity)) {
            this.onError("网络繁忙，请稍后再试", null);

            return;
        }
        ApiCallHandler<LoginSingleCommitBean> apiCallHandler = ApiCallHandler.getInstance(hostActivity);
        apiCallHandler.setCall(BaseApplication.getInstance().getApiService().saveCorporateCustomer(mEitPhone.getText().toString(),
                mEitPassNumber.getText().toString(), areaId, areaName, cityId, cityName, productTypeId, mTxtLoanType.getText().toString()))
                .setLoading(true, "")
                .setCallback(this)
                .execute();

    }

    /**
     * If the cities are not ready, this shows a loading dialog and reposts message 1. Since
     * initData has already set loadThread, no second thread starts. Message 2 or 3 from the
     * running load closes the dialog, and the user then taps again to open the picker.
     */
    @OnClick(R.id.cityselect_login)
    public void showCitySelect() {

        if (isCityLoad) {
            showCityPicker();

        } else {
            LoadingDialog.getInstance().show(hostActivity);
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessage(1);
        }

    }


    /**
     * Opens the picker once product types exist. Otherwise it requests them again, and the user
     * taps again after they arrive.
     */
    @OnClick(R.id.producttype_login)
    public void selectTye() {
        if (productTypes != null) {
            showProductTypePicker();
        } else {
            requestProductTypes();
        }
    }

    /**
     * Replies are told apart by type. A commit result clears the form and opens
     * CommitUserLoanActivity, a product-type result fills the picker data, and anything else is
     * treated as the code-sending reply.
     */
    @Override
    public void onSuccess(Object object) {
        if (object instanceof LoginSingleCommitBean) {
            // cancel does not call onFinish, so the button text and its listener are reset by hand.
            timer.cancel();
            mTxtTimeNumber.setText("获取验证码");
            setTimerClickable(true);
            mEitPassNumber.setText("");
            mEitPhone.setText("");

            mTxtCity.setText("所在城市");
            mTxtLoanType.setText("贷款类型");

            ApkInstaller.startActivity(hostActivity, CommitUserLoanActivity.class);

        } else if (object instanceof LoginProductTypeBean) {
            productTypes = parseProductTypes(((LoginProductTypeBean) object).getProductTypeList());
            fillProductTypeNames();
        } else {
            // Other replies show their retMsg and start the countdown; the cast assumes each such
            // reply is a BaseBean.
            BaseBean baseBean = (BaseBean) object;
            ToastHelper.getInstance().showToast(hostActivity, (String) baseBean.retMsg);
            timer.start();
        }


    }

    /**
     * ApiCallHandler calls this when a request begins; it pairs with onFinish, which closes the
     * dialog.
     */
    @Override
    public void onMessage(String message) {

        LoadingDialog.getInstance().show(hostActivity);

    }

    /**
     * The request methods also call this directly, with a null throwable, when there is no
     * network.
     */
    @Override
    public void onError(String message, Throwable throwable) {
        ToastHelper.getInstance().showToast(hostActivity, message);
    }

    @Override
    public void onFinish() {

        LoadingDialog.getInstance().dismiss();

    }

    /**
     * Splits the array with org.json and maps each element onto JsonBean with Gson, matching by
     * field name. On any error, the beans parsed so far are returned; for example, a failure at
     * element 5 leaves elements 0 to 4, and message 3 closes the loading dialog.
     */
    public ArrayList<JsonBean> parseCityJson(String json) {
        ArrayList<JsonBean> jsonBeans = new ArrayList<>();
        try {

            JSONArray jsonArray = new JSONArray(json);

            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                JsonBean jsonBean = gson.fromJson(jsonObject.toString(), JsonBean.class);
                jsonBeans.add(jsonBean);

            }

        } catch (Exception e) {
            e.printStackTrace();

            mHandler.sendEmptyMessage(3);

        }
        return jsonBeans;
    }

    /**
     * Sends the phone number to sendLoanVerifyCode. The countdown starts only when the reply
     * reaches the last branch of onSuccess, not on the tap itself.
     */
    public void requestSmsCode() {

        if (!NetworkUtil.isNetworkAvailable(hostActivity)) {
            onError("网络繁忙，请稍后再试", null);
            return;
        }
        ApiCallHandler httpRequest = ApiCallHandler
                .getInstance(hostActivity);
        httpRequest.setCall(BaseApplication.getInstance().getApiService().sendLoanVerifyCode(mEitPhone.getText().toString()))
                .setLoading(true, "")
                .setCallback(this)
                .execute();

    }


    /**
     * Same split-then-Gson parse as parseCityJson. On an error it returns the entries read so far,
     * never null, and posts no handler message.
     */
    public ArrayList<LoginProductTypeBean.LoginTypeBean> parseProductTypes(String json) {
        ArrayList<LoginProductTypeBean.LoginTypeBean> productTypes = new ArrayList<>();
        try {

            JSONArray jsonArray = new JSONArray(json);

            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                LoginProductTypeBean.LoginTypeBean typeBean = gson.fromJson(jsonObject.toString(), LoginProductTypeBean.LoginTypeBean.class);

                productTypes.add(typeBean);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return productTypes;
    }

    /**
     * The reply reaches onSuccess as a LoginProductTypeBean, whose getProductTypeList is a JSON
     * array string that parseProductTypes reads.
     */
    public void requestProductTypes() {

        if (!NetworkUtil.isNetworkAvailable(hostActivity)) {
            onError("网络繁忙，请稍后再试", null);
            return;
        }
        ApiCallHandler<LoginProductTypeBean> httpRequest = ApiCallHandler
                .getInstance(hostActivity);
        httpRequest.setCall(BaseApplication.getInstance().getApiService().getProductTypeList())
                .setLoading(true, "")
                .setCallback(this)
                .execute();

    }


    /**
     * Clears loadThread, drops pending handler messages so none are handled after destruction, and
     * cancels the countdown so it no longer touches the views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        loadThread = null;
        mHandler.removeCallbacksAndMessages(null);

        if (timer != null) {
            timer.cancel();
        }
    }

}
