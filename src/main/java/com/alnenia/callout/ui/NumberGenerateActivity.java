/*
 * Shows number prefixes for the chosen province, city and carrier in a three-column grid, and
 * turns the prefix the user taps into full numbers by appending four-digit suffixes. The presenter
 * loads location lists and prefix lists and reports back through the View callbacks, each of which
 * installs a fresh adapter that writes the tapped prefix into selectNumber. Generation has two
 * modes: a count of random distinct suffixes (clamped to 1–600), or a "beautiful" pattern that
 * filters all 10000 suffixes by regex on a worker thread and hands the result to the main thread
 * through handler. Either way the numbers go to NumberGenerateResultActivity, and a RESULT_OK from
 * it closes this screen with RESULT_OK too.
 */
package com.alnenia.callout.ui;

import am.widget.stateframelayout.StateFrameLayout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.data.bean.PhoneNumberData;
import com.alnenia.callout.data.bean.area.Area;
import com.alnenia.callout.data.bean.area.City;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.ui.adapter.CropDataAdapter;
import com.alnenia.callout.ui.adapter.PhoneNumberDataAdapter;
import com.alnenia.callout.ui.base.BaseActivity;
import com.alnenia.callout.ui.contract.PhoneNumberDataContract;
import com.alnenia.callout.ui.dialog.SelectPopupWindow;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.PhoneNumberDataPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class NumberGenerateActivity extends BaseActivity implements PhoneNumberDataContract.View, CropDataAdapter.OnItemClickListener
{
    /**
     * The pattern constants are applied with find() to each candidate minus its first three
     * characters, so a match may fall anywhere in that tail, prefix digits included. This one
     * needs one digit four times in a row, e.g. "7777".
     */
    private static final String AAAA_REG="([\\d])\\1{3}";
    private static final String AAAAA_REG="([\\d])\\1{4}";
    /**
     * Three equal digits in a row, e.g. "888"; AA_REG below needs only two.
     */
    private static final String AAA_REG="(\\d{1})\\1{2}";
    private static final String AA_REG="(\\d{1})\\1";
    /**
     * Two pairs, e.g. "3377"; the (?!\\1) lookahead makes the second pair differ from the first,
     * so "3333" does not match.
     */
    private static final String AABB_REG="([\\d])\\1(?!\\1)([\\d])\\2";
    /**
     * Three equal digits then a different one, e.g. "5556" matches but "5555" does not.
     */
    private static final String AAAB_REG="([\\d])\\1{2}(?!\\1)\\d";
    /**
     * Three digits each followed by its successor, so "1234" matches (the "4" is only looked at);
     * ascending only, with no wrap from 9 to 0.
     */
    private static final String ABCD_REG="(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)){3}";

    @BindView(R.id.mBtn_select_generate_num) LinearLayout mBtnSelectGenerateNum;
    @BindView(R.id.sfl_lyt_state) StateFrameLayout sflLytState;
    /**
     * Only assigned in setPresenter; onCreate calls it right after constructing
     * PhoneNumberDataPresenter, so it must be set by then.
     */
    private PhoneNumberDataContract.Presenter presenter;
    @BindView(R.id.recycler) RecyclerView recycler;
    @BindView(R.id.select_province) TextView selectProvince;
    @BindView(R.id.select_city) TextView selectCity;
    @BindView(R.id.beautiful_num_text) TextView beautifulNumText;
    @BindView(R.id.generate_num_text) TextView generateNumText;
    @BindView(R.id.cropRecycler) RecyclerView cropRecycler;
    private CropDataAdapter cropDataAdapter;

    /**
     * Request code for NumberGenerateResultActivity; onActivityResult reacts only to this code.
     */
    public static final int request=101;
    /**
     * Prefix last tapped in the grid; generate refuses to run while it is empty, and a new list
     * does not reset it.
     */
    private String selectNumber = "";

    /**
     * Last full list from the presenter; search filters a copy, so each search starts from this
     * unfiltered list.
     */
    private List<PhoneNumberData> phoneNumberDataList = new ArrayList<>();
    /**
     * provinces, citys and areas are parallel: index i in each belongs to the same province, as
     * built in loadLocationSuccess.
     */
    private List<String> provinces = new ArrayList<>();
    private List<List<String>> citys = new ArrayList<>();
    private List<List<List<String>>> areas = new ArrayList<>();
    private boolean locationIsClick = false;
    /**
     * Index into citys used by the city picker; until a province is picked it relies on citys
     * holding at least 24 entries.
     */
    private int provincesPosition = 23;

    /**
     * status and groupId come from the launching intent (0 when absent) and are only forwarded to
     * the result activity.
     */
    private int status;
    private int groupId;
    /**
     * Written by the worker thread in generate and read by handler on the main thread once the
     * worker posts its message.
     */
    ArrayList<String> beautifulNumbers = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_generate);
        // Views must be bound before initStateView and the presenter calls below read
        // selectProvince and selectCity.
        ButterKnife.bind(this);

        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);

        status=getIntent().getIntExtra("status",0);
        groupId=getIntent().getIntExtra("groupId",0);

        // State views are installed before any request so setSFLStateIndicator has loading, error
        // and empty views to switch to.
        initStateView();
        new PhoneNumberDataPresenter(this);
        presenter.loadLocationData();
        // First prefix query uses the province and city text from the layout with no carrier
        // filter; init then selects carrier row 0, which issues the same query again.
        presenter.getPhoneNumberDatasByProvinceAndCity(selectProvince.getText().toString(),selectCity.getText().toString(),"");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        init();
    }

    /**
     * Label order defines positions 0–3, which onItemClickListener maps to the carrier filter, so
     * the two must stay aligned.
     */
    private void init(){
        List<String> crop=new ArrayList<>();
        crop.add("全部号段");
        crop.add("移动号段");
        crop.add("联通号段");
        crop.add("电信号段");

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        cropRecycler.setLayoutManager(linearLayoutManager);
        cropDataAdapter=new CropDataAdapter(this);
        cropDataAdapter.append(crop);
        cropRecycler.setAdapter(cropDataAdapter);
        //默认全部号段
        onItemClickListener(0);
    }

    private void initStateView(){
        View loadingView=LayoutInflater.from(this).inflate(R.layout.sfl_loading_view,null);

        View errorView=LayoutInflater.from(this).inflate(R.layout.sfl_error_view,null);
        // Retry re-queries the current province and city but always with an empty carrier filter,
        // whatever carrier row is highlighted.
        errorView.findViewById(R.id.reload).setOnClickListener(v-> presenter.getPhoneNumberDatasByProvinceAndCity(selectProvince.getText().toString(),selectCity.getText().toString(),""));

        View emptyView=LayoutInflater.from(this).inflate(R.layout.sfl_call_empty_view,null);
        ((TextView)emptyView.findViewById(R.id.title)).setText("没有数据");
        emptyView.findViewById(R.id.action).setVisibility(View.GONE);

        sflLytState.setStateViews(loadingView,errorView,emptyView);
    }

    @Override public void setSFLStateIndicator(int state){
        // Does nothing while the frame layout is not bound.
        if (sflLytState!=null) sflLytState.setState(state);
    }

    @OnClick(R.id.back_img) void back(){
        finish();
    }


    @OnClick(R.id.history_text) void history(){
        startActivity(new Intent(this,GenerateHistoryActivity.class));
    }


    @Override public void setProgressIndicator(boolean active){
    }


    /**
     * Each success callback swaps in a new adapter for the whole list; tapping an item stores its
     * prefix in selectNumber.
     */
    @Override public void getAllPhoneNumberDataSuccess(List<PhoneNumberData> pnds){
        phoneNumberDataList = pnds;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        PhoneNumberDataAdapter pnda = new PhoneNumberDataAdapter(str -> selectNumber = str);
        pnda.append(pnds);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(pnda);
    }

    @Override public void getPhoneNumberDatasSuccess(List<PhoneNumberData> pnds){
        phoneNumberDataList = pnds;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        PhoneNumberDataAdapter pnda = new PhoneNumberDataAdapter(str -> selectNumber = str);
        pnda.append(pnds);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(pnda);
    }

    @Override public void getPhoneNumberDatasByProvinceAndCitySuccess(List<PhoneNumberData> pnds){
        phoneNumberDataList = pnds;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        PhoneNumberDataAdapter pnda = new PhoneNumberDataAdapter(str -> selectNumber = str);
        pnda.append(pnds);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(pnda);
    }

    /**
     * Unlike the callbacks above, leaves phoneNumberDataList untouched so the next search still
     * filters the full list.
     */
    public void searchSuccess(List<PhoneNumberData> pnds){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        PhoneNumberDataAdapter pnda = new PhoneNumberDataAdapter(str -> selectNumber = str);
        pnda.append(pnds);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(pnda);
    }

    @Override public void setPresenter(PhoneNumberDataContract.Presenter presenter){
        this.presenter = presenter;
    }

    /**
     * Picking province at index position records that index for the city picker and resets the
     * city to that province's first city with "市" removed; a province without cities yields ""
     * here because loadLocationSuccess stores [""] for it.
     */
    @OnClick(R.id.mBtn_select_province) void selectProvince(View v){
        v.post(() -> {
            SelectPopupWindow spw = new SelectPopupWindow(this, v.getWidth(),
                    selectProvince.getText().toString(), provinces, (str, position) -> {
                        provincesPosition = position;
                        selectProvince.setText(str);
                        selectCity.setText(citys.get(position).get(0).replaceAll("市", ""));
                        // The new query drops any carrier filter.
                        presenter.getPhoneNumberDatasByProvinceAndCity(str,citys.get(position).get(0).replaceAll("市", ""),"");
                    });
            spw.showAsDropDown(v);
        });
    }

    /**
     * Offers the cities of provincesPosition; the chosen name loses "市" before it is shown and
     * queried.
     */
    @OnClick(R.id.mBtn_select_city) void selectCity(View v){
        v.post(() -> {
            SelectPopupWindow spw = new SelectPopupWindow(this, v.getWidth()
                    , selectCity.getText().toString(), citys.get(provincesPosition), (str, position) -> {
                selectCity.setText(str.replaceAll("市", ""));
                presenter.getPhoneNumberDatasByProvinceAndCity(selectProvince.getText().toString(),str.replaceAll("市",""),"");
            });
            spw.showAsDropDown(v);
        });
    }

    @OnClick(R.id.mBtn_select_beautiful_num) void selectBeautifulNum(View v){
        v.post(() -> {
            SelectPopupWindow spw = new SelectPopupWindow(this, v.getWidth()
                    , beautifulNumText.getText().toString(), Arrays.asList("默认","AA","AAA","AABB","AAAB","ABCD","AAAA","AAAAA"), (str, position) -> {
                      if("默认".equals(str)){
                          beautifulNumText.setText("");
                      }else
                          beautifulNumText.setText(str);
                    });
            spw.showAsDropDown(v);
        });
    }

    /**
     * A pattern and a count exclude each other: a non-empty pattern disables and clears the count,
     * and clearing the pattern enables it again.
     */
    @OnTextChanged(R.id.beautiful_num_text) void beautifulNumTextEdit(CharSequence text){
        if ("".equals(text.toString())){
            generateNumText.setEnabled(true);
            mBtnSelectGenerateNum.setEnabled(true);
        }else {
            generateNumText.setEnabled(false);
            mBtnSelectGenerateNum.setEnabled(false);
            // Clearing the count fires generateNumTextEdit with empty text, which is a no-op.
            generateNumText.setText("");
            new TipDialog(this,"生成靓号无法选择数量！",null).show();

        }
    }

    @OnClick(R.id.mBtn_select_generate_num) void selectGenerateNum(View v){
        v.post(() -> {
            SelectPopupWindow spw = new SelectPopupWindow(this, v.getWidth()
                    , generateNumText.getText().toString(), Arrays.asList("默认", "100", "200", "300", "400", "500", "600"), (str, position) -> {
                        if("默认".equals(str)){
                            generateNumText.setText("");
                        }else
                            generateNumText.setText(str);
                    });
            spw.showAsDropDown(v);
        });
    }

    /**
     * Clamps the count to 1..600: "0" becomes "1", "900" becomes "600". BigInteger avoids overflow
     * on long digit strings, and each setText fires this listener again, which then finds the
     * value in range and stops.
     */
    @OnTextChanged(R.id.generate_num_text) void generateNumTextEdit(CharSequence text){
        if (!generateNumText.getText().toString().equals("")){
            if(new BigInteger(generateNumText.getText().toString()).signum()<=0){
                generateNumText.setText("1");
            }
           if(new BigInteger(generateNumText.getText().toString()).compareTo(BigInteger.valueOf(600))>0) {
               generateNumText.setText("600");
            }
        }
    }

    @Override
    public void onItemClickListener(int position) {
        // Highlights the row first; positions outside 0–3 only highlight.
        cropDataAdapter.select(position);
        switch (position){
            case 0:
                presenter.getPhoneNumberDatasByProvinceAndCity(selectProvince.getText().toString(),selectCity.getText().toString(),"");
                break;
            case 1:
                presenter.getPhoneNumberDatasByProvinceAndCity(selectProvince.getText().toString(),selectCity.getText().toString(),"移动");
                break;
            case 2:
                presenter.getPhoneNumberDatasByProvinceAndCity(selectProvince.getText().toString(),selectCity.getText().toString(),"联通");
                break;
            case 3:
                presenter.getPhoneNumberDatasByProvinceAndCity(selectProvince.getText().toString(),selectCity.getText().toString(),"电信");
                break;
        }
    }

    @OnClick({R.id.mBtn_Crop_All,R.id.mBtn_Crop_YD,R.id.mBtn_Crop_LT,R.id.mBtn_Crop_DX}) void selectCrop(View v){
        ((ImageView)findViewById(R.id.mBtn_Crop_All_Img)).setImageResource(R.mipmap.number_generate_uncheck);
        ((ImageView)findViewById(R.id.mBtn_Crop_YD_Img)).setImageResource(R.mipmap.number_generate_uncheck);
        ((ImageView)findViewById(R.id.mBtn_Crop_LT_Img)).setImageResource(R.mipmap.number_generate_uncheck);
        ((ImageView)findViewById(R.id.mBtn_Crop_DX_Img)).setImageResource(R.mipmap.number_generate_uncheck);
        // All four icons were reset above, so exactly one ends checked after this switch.
        switch (v.getId()){
            case R.id.mBtn_Crop_All:
                ((ImageView)findViewById(R.id.mBtn_Crop_All_Img)).setImageResource(R.mipmap.number_generate_check);
                presenter.apiGetAllPhoneNumberData();
                break;
            case R.id.mBtn_Crop_YD:
                ((ImageView)findViewById(R.id.mBtn_Crop_YD_Img)).setImageResource(R.mipmap.number_generate_check);
                presenter.apiGetPhoneNumberDatasByCorp("移动");
                break;
            case R.id.mBtn_Crop_LT:
                ((ImageView)findViewById(R.id.mBtn_Crop_LT_Img)).setImageResource(R.mipmap.number_generate_check);
                presenter.apiGetPhoneNumberDatasByCorp("联通");
                break;
            case R.id.mBtn_Crop_DX:
                ((ImageView)findViewById(R.id.mBtn_Crop_DX_Img)).setImageResource(R.mipmap.number_generate_check);
                presenter.apiGetPhoneNumberDatasByCorp("电信");
                break;
        }
    }

    @OnClick(R.id.generate) void generate(){
        // Three outcomes: no prefix gives a tip, an empty count and empty pattern give another
        // tip, otherwise numbers are built.
        if(selectNumber.equals("")){
            new TipDialog(this,"请选择一个号段进行生成!",null).show();
        }else if (!(generateNumText.getText().toString().equals("")) || !(beautifulNumText.getText().toString().equals(""))){
            // The prefix is also sent as an int extra, so it must parse as one.
            int number = Integer.parseInt(selectNumber);
            String beautifulNum = beautifulNumText.getText().toString();
            if(beautifulNum.equals("")){
                // Count comes from the clamped count text, so generateNumber is asked for at most
                // 600 numbers.
                int recordnum = Integer.parseInt(generateNumText.getText().toString());
                ArrayList<String> numbers = generateNumber(selectNumber, recordnum);
                Intent intent = new Intent(this, NumberGenerateResultActivity.class);
                intent.putExtra("numbers", numbers);
                intent.putExtra("status", status);
                intent.putExtra("groupId", groupId);
                intent.putExtra("number", number);
                intent.putExtra("recordnum", recordnum);
                startActivityForResult(intent, request);
            }else {
                Util.showLoadingDialog(this);
                // Pattern filtering scans 10000 candidates, so it runs off the main thread behind
                // the loading dialog; the worker fills beautifulNumbers, removes duplicates, then
                // posts the prefix to handler.
                new Thread(() -> {
                    getBeautifulNum(beautifulNum);
                    Util.removeDuplicate(beautifulNumbers);
                    Message message=new Message();
                    message.obj=number;
                    handler.sendMessage(message);
                }).start();

            }
        }else new TipDialog(this,"请选择或输入导出数量!",null).show();
    }

    /**
     * Created during field initialization on the main thread, so handleMessage runs there and may
     * touch views and start activities.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Util.dismissLoadingDialog();
            int number = (int) msg.obj;
            Intent intent = new Intent(NumberGenerateActivity.this, NumberGenerateResultActivity.class);
            intent.putExtra("numbers", beautifulNumbers);
            intent.putExtra("status", status);
            intent.putExtra("groupId", groupId);
            intent.putExtra("number", number);
            // recordnum is the number of generated entries, at most 600 after the cap in
            // getBeautifulNum.
            intent.putExtra("recordnum", beautifulNumbers.size());
            startActivityForResult(intent, request);
        }
    };

    /**
     * 获得靓号
     * @param beautifulNum 靓号类型
     */
    private void getBeautifulNum(String beautifulNum){
        // Cleared first so a second generation does not keep the previous results.
        beautifulNumbers.clear();
        ArrayList<String> beautifulNumbers2 = new ArrayList<>();
        // Every suffix 0000–9999 for the prefix, in order, so candidates are all distinct.
        ArrayList<String> numbers = getBeautifulNumber(selectNumber, 10000);
        Pattern pattern=null;
        switch (beautifulNum){
            case "AA":pattern= Pattern.compile(AA_REG);break;
            case "AAA":pattern= Pattern.compile(AAA_REG);break;
            case "AABB":pattern= Pattern.compile(AABB_REG);break;
            case "AAAB":pattern= Pattern.compile(AAAB_REG);break;
            case "ABCD":pattern= Pattern.compile(ABCD_REG);break;
            case "AAAA":pattern= Pattern.compile(AAAA_REG);break;
            case "AAAAA":pattern= Pattern.compile(AAAAA_REG);break;
        }
        for(String s : numbers){
            String substring = s.substring(3);
            // pattern is non-null because the beautiful-number picker only offers the seven names
            // in the switch.
            if(pattern.matcher(substring).find())
                beautifulNumbers2.add(s);
        }
        /**
         * 最多600 随机
         */
        if (beautifulNumbers2.size()>600){
            for (int i=0;i<600;i++){
                String s=beautifulNumbers2.get((int) (Math.random()*beautifulNumbers2.size()));
                while (beautifulNumbers.contains(s)){
                    s=beautifulNumbers2.get((int) (Math.random()*beautifulNumbers2.size()));
                }
                beautifulNumbers.add(s);
            }
        }else beautifulNumbers.addAll(beautifulNumbers2);
    }

    @OnClick(R.id.search) void search(){
        TextView textView = (TextView)findViewById(R.id.search_text);
        List<PhoneNumberData> list=new ArrayList<>();
        // Works on a copy so removing items leaves phoneNumberDataList intact; empty search text
        // shows the whole list.
        list.addAll(phoneNumberDataList);
        if (!textView.getText().toString().equals(""))
            for (Iterator<PhoneNumberData> iterator = list.iterator(); iterator.hasNext();) {
                PhoneNumberData phoneNumberData = iterator.next();
                // Plain substring test on the prefix, e.g. "38" keeps "1381234" and "1385678".
                if (!phoneNumberData.getNumber().contains(textView.getText().toString())){
                    iterator.remove();
                }
            }
        searchSuccess(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code leaves this screen open.
        if (requestCode==request&&resultCode==RESULT_OK)
        {
            setResult(RESULT_OK);finish();
        }
    }
    
    /**
     * Appends i zero-padded to four digits for i in [0, num), e.g. i=7 gives "0007"; from 10000 up
     * the suffix would have five digits, but the only caller passes 10000.
     */
    public  ArrayList<String> getBeautifulNumber(String number,int num) {
        ArrayList<String> numbers = new ArrayList<>();
        for(int i = 0;i<num;i++) {
            String phone = number+String.format("%04d",i);
            numbers.add(phone);
        }
        return numbers;
    }

    /**
     * Draws random four-digit suffixes and redraws any already present; there are 10000 suffixes,
     * so it only terminates for num ≤ 10000, and the contains check makes it quadratic in num.
     */
    public  ArrayList<String> generateNumber(String number,int num) {
        ArrayList<String> numbers = new ArrayList<>();
        for(int i = 0;i<num;i++) {
            String phone = number+createRandomNum(4);
            // 如果集合中包含了 就一直生成不停的生成一条数据
            while (numbers.contains(phone)) {
                phone = number+createRandomNum(4);
            }
            numbers.add(phone);
        }
        return numbers;
    }

    /**
     * Each of num digits is drawn uniformly from 0–9 and leading zeros are kept, e.g. "0429".
     */
    public static String createRandomNum(int num) {
        String str = "";
        for(int i =0;i<num;i++) {
            str+= (int)(Math.random()*10);
        }
        return str;
    }

    /**
     * Builds the parallel picker lists; a province with no cities gets the city list [""] and a
     * city with no areas gets the area list [""], so index 0 always exists. Entries are appended,
     * never cleared.
     */
    @Override public void loadLocationSuccess(List<Province> provinces){
        for (Iterator<Province> it = provinces.iterator(); it.hasNext();) {
            List<String> cityList = new ArrayList<>();
            List<List<String>> areaList = new ArrayList<>();
            Province province = it.next();
            this.provinces.add(province.getProvinceName());
            if (province.getCityList()==null||province.getCityList().isEmpty()){
                cityList.add("");
                List<String> list = new ArrayList<>();
                list.add("");
                areaList.add(list);
            }else {
                for (Iterator<City> it2 = province.getCityList().iterator(); it2.hasNext();) {
                    City city = it2.next();
                    cityList.add(city.getCityName());
                    if (city.getAreaList()== null || city.getAreaList().isEmpty()){
                        List<String> list = new ArrayList<>();
                        list.add("");
                        areaList.add(list);
                    }else {
                        List<String> list = new ArrayList<>();
                        for (Iterator<Area> it3 = city.getAreaList().iterator(); it3.hasNext();) {
                            list.add(it3.next().getAreaName());
                        }
                        areaList.add(list);
                    }
                }
            }
            this.citys.add(cityList);
            areas.add(areaList);
        }
        locationIsClick = true;
    }

}
