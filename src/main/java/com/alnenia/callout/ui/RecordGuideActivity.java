/*
 * Shows a swipeable sequence of guide images for one phone brand, picked by the "type" extra that
 * RecordRecommendActivity sets from the chosen row. Indexes 0 to 5 map to brand image sets in the
 * same order as that page's list, and the banner is then filled and started with autoplay off.
 */
package com.alnenia.callout.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.imageloader.GlideImageLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话录音教程页面
 */
public class RecordGuideActivity extends MySwipeBackActivity {

    @BindView(R.id.banner)
    Banner banner;
    /**
     * Brand index from the intent; -1 when absent.
     */
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_guide);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", -1);
        init();
    }

    private void init() {
        List<Integer> list = new ArrayList<>();
        // Brands have different image counts: five for most, four for vivo and two for oppo. Any
        // value outside 0 to 5 leaves the list empty.
        switch (type){
            case 0:
                list.add(R.mipmap.record_xiaomi_1);
                list.add(R.mipmap.record_xiaomi_2);
                list.add(R.mipmap.record_xiaomi_3);
                list.add(R.mipmap.record_xiaomi_4);
                list.add(R.mipmap.record_xiaomi_5);
                break;
            case 1:
                list.add(R.mipmap.record_huawei_1);
                list.add(R.mipmap.record_huawei_2);
                list.add(R.mipmap.record_huawei_3);
                list.add(R.mipmap.record_huawei_4);
                list.add(R.mipmap.record_huawei_5);
                break;
            case 2:
                list.add(R.mipmap.record_meizu_1);
                list.add(R.mipmap.record_meizu_2);
                list.add(R.mipmap.record_meizu_3);
                list.add(R.mipmap.record_meizu_4);
                list.add(R.mipmap.record_meizu_5);
                break;
            case 3:
                list.add(R.mipmap.record_vivo_1);
                list.add(R.mipmap.record_vivo_2);
                list.add(R.mipmap.record_vivo_3);
                list.add(R.mipmap.record_vivo_4);
                break;
            case 4:
                list.add(R.mipmap.record_oppo_1);
                list.add(R.mipmap.record_oppo_2);
                break;
            case 5:
                list.add(R.mipmap.record_oneplus_1);
                list.add(R.mipmap.record_oneplus_2);
                list.add(R.mipmap.record_oneplus_3);
                list.add(R.mipmap.record_oneplus_4);
                list.add(R.mipmap.record_oneplus_5);
                break;
                default:break;
        }
        banner.setBannerStyle(1);
        // Images load through GlideImageLoader from the resource ids in list.
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(list);
        // With autoplay off, images change only when swiped.
        banner.isAutoPlay(false);
        // start is called last, after the loader, images and autoplay are set.
        banner.start();
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
