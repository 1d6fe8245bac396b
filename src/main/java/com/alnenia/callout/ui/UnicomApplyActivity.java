/*
 * Collects an application form with name, phone, appointment time, company region and street
 * address, and submits it through the presenter. On creation the presenter loads the region
 * hierarchy, which loadLocationSuccess flattens into three parallel nested lists for a three-level
 * picker; locationIsClick keeps that picker closed until the lists are built. The apply button
 * validates the fields in order and stops at the first failure with a toast. saveCardUserSuccess
 * then shows a dialog whose buttons both close the screen.
 */
package com.alnenia.callout.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.ProvinceBean;
import com.alnenia.callout.data.bean.area.Area;
import com.alnenia.callout.data.bean.area.City;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.UnicomApplyContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.UnicomApplyPresenter;
import com.alnenia.callout.util.DateUtil;
import com.alnenia.callout.util.Util;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class UnicomApplyActivity extends MySwipeBackActivity implements UnicomApplyContract.View{

    @BindView(R.id.name_text)
    XEditText nameText;
    @BindView(R.id.phone_text)
    EditText phoneText;
    @BindView(R.id.appointment_time_text)
    TextView appointmentTimeText;
    @BindView(R.id.company_location_text)
    TextView companyLocationText;
    @BindView(R.id.company_address_text)
    XEditText companyAddressText;

    private UnicomApplyContract.Presenter presenter;
    /**
     * Parallel picker data: provinces[i] pairs with citys[i] and areas[i], and citys[i][j] pairs
     * with areas[i][j]; loadLocationSuccess fills all three in lockstep.
     */
    private List<ProvinceBean> provinces = new ArrayList<>();
    private List<List<String>> citys = new ArrayList<>();
    private List<List<List<String>>> areas = new ArrayList<>();

    /**
     * Set once region data has been loaded; until then the region picker refuses to open.
     */
    private boolean locationIsClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window so the focused field stays visible above the keyboard instead
        // of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_unicom_apply);
        ButterKnife.bind(this);
        // presenter is only stored via setPresenter, so the location load that follows relies on
        // it having been set while this presenter was constructed.
        new UnicomApplyPresenter(this);

        //加载地址信息
        presenter.loadLocationData();
    }

    @OnClick({R.id.back, R.id.company_location, R.id.appointment_time_layout, R.id.apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.company_location:
                //弹出区域选择器
                if(!locationIsClick){
                    Util.toast("数据正在加载中");
                    return;
                }
                // The three indices address the parallel lists. Names are joined without
                // separators, and a level equal to the one below it is dropped; e.g. province "A",
                // city "A", area "B" gives "AB" rather than "AAB".
                OptionsPickerView pvOptions = new OptionsPickerBuilder(UnicomApplyActivity.this, (options1, options2, options3, v) -> {
                    String province = provinces.get( options1 ).getPickerViewText();
                    String city = citys.get( options1 ).get( options2 );
                    String area = areas.get( options1 ).get( options2 ).get( options3 );
                    if (province.equals( city )) {
                        province = "";
                    }
                    if (city.equals( area )) {
                        city = "";
                    }
                    companyLocationText.setText( province + city + area );
                } ).setTitleText( "区域选择" )
                        .setDividerColor( Color.BLACK )
                        .setTextColorCenter( Color.BLACK )
                        .setContentTextSize( 20 )
                        .build();

                pvOptions.setPicker( provinces, citys, areas );
                pvOptions.show();
                break;
            case R.id.appointment_time_layout:
                //弹出时间选择器
                //时间选择器
                Calendar selectedDate = Calendar.getInstance();
                // Reopening starts from the previously chosen time, parsed back from the label in
                // the DateUtil format the callback writes; with no label it starts at now.
                if(TextUtils.isEmpty( appointmentTimeText.getText() )){
                    selectedDate.setTime(new Date( System.currentTimeMillis() ));
                }else{
                    selectedDate.setTime( DateUtil.strToDateLong( appointmentTimeText.getText().toString() ));
                }
                // The selectable range runs from now to the same calendar day one year ahead.
                Calendar startDate = Calendar.getInstance();
                startDate.setTime(new Date( System.currentTimeMillis() ));
                Calendar endDate = Calendar.getInstance();
                endDate.set(endDate.get( Calendar.YEAR)+1,endDate.get( Calendar.MONTH),endDate.get( Calendar.DAY_OF_MONTH));
                TimePickerView pvTime = new TimePickerBuilder(UnicomApplyActivity.this, (date, v) -> {//时间选择后回调
                    appointmentTimeText.setText( DateUtil.dateToStrLong( date ) );
                })
                        .setType(new boolean[]{false, true, true, true, true, false})
                        .setRangDate(startDate,endDate)
                        .setDate( selectedDate )
                        .setTitleText( "日期选择" )
                        .build();
                pvTime.show();
                break;
            case R.id.apply:
                //申请调用接口
                if(TextUtils.isEmpty( nameText.getText().toString() )){
                    Util.toast( "请输入姓名" );
                    return;
                }
                // Accepts only 11 digits starting with 1.
                if(TextUtils.isEmpty( phoneText.getText().toString() ) || !Pattern.matches( "1\\d{10}",phoneText.getText().toString() )){
                    Util.toast( "请输入正确联系电话，以便我们与您联系" );
                    return;
                }
                if(TextUtils.isEmpty( appointmentTimeText.getText().toString() )){
                    Util.toast( "请选择预约办理时间" );
                    return;
                }
                // The placeholder text counts as no region chosen.
                if(TextUtils.isEmpty( companyLocationText.getText().toString() ) || companyLocationText.getText().toString().equals("请选择")){
                    Util.toast( "请选择公司所在区域" );
                    return;
                }
                if(TextUtils.isEmpty( companyAddressText.getText().toString() )){
                    Util.toast( "请填写详细地址" );
                    return;
                }
                // The last argument is a fixed literal, not taken from any field on the form.
                presenter.apiSaveCardUser( nameText.getText().toString(),phoneText.getText().toString(),appointmentTimeText.getText().toString(),
                        companyLocationText.getText().toString(),companyAddressText.getText().toString(),"无线通话，无限流量，月租169元" );
                break;
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Shows or hides the shared loading dialog while the presenter works.
        if (active) {
            Util.showLoadingDialog( this );
        } else {
            Util.dismissLoadingDialog();
        }
    }

    @Override
    public void loadLocationSuccess(List<Province> provinces) {
        for (Province province : provinces) {
            List<String> cityList = new ArrayList<>();
            List<List<String>> areaList = new ArrayList<>();
            this.provinces.add( new ProvinceBean( province.getProvinceName() ) );
            if (province.getCityList() == null || province.getCityList().isEmpty()) {
                cityList.add( "" );
                List<String> list = new ArrayList<>();
                list.add( "" );
                areaList.add( list );
            } else {
                for (City city : province.getCityList()) {
                    cityList.add( city.getCityName() );
                    if (city.getAreaList() == null || city.getAreaList().isEmpty()) {
                        List<String> list = new ArrayList<>();
                        list.add( "" );
                        areaList.add( list );
                    } else {
                        List<String> list = new ArrayList<>();
                        for (Area area : city.getAreaList()) {
                            list.add( area.getAreaName() );
                        }
                        areaList.add( list );
                    }
                }
            }
            citys.add( cityList );
            areas.add( areaList );
        }
        // Set only after the loop finishes, so the picker never opens on partially filled lists.
        locationIsClick = true;
    }

    @Override
    public void saveCardUserSuccess() {
        // Both button callbacks finish the activity.
        new TipDialog( this,
                "申请成功，请等待专员为您服务",
                (dialog, which) -> finish(),
                (dialog, which) -> finish() )
                .show();
    }

    @Override
    public void setPresenter(UnicomApplyContract.Presenter presenter) {
        // Only assignment of presenter; loading and submitting both depend on it having run first.
        this.presenter = presenter;
    }
}
