package com.alnenia.callout.api.imgselect;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.util.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 查看大图: pages through the picked pictures (IMG_LIST, starting at POSITION), deletes the shown
 * one on request, and on leaving hands the remaining list back with RESULT_CODE_VIEW_IMG.
 */
public class PlusImageActivity extends MySwipeBackActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_content)
    ViewPager viewPager;
    @BindView(R.id.title)
    TextView title;

    private ArrayList<String> imgList;
    private int position;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PlusImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageURI(Uri.fromFile(new File(imgList.get(position))));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt after a delete.
            return POSITION_NONE;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_image);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);

        imgList = getIntent().getStringArrayListExtra(MainConstant.IMG_LIST);
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        position = getIntent().getIntExtra(MainConstant.POSITION, 0);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        showTitle();
    }

    private void showTitle() {
        title.setText((position + 1) + "/" + imgList.size());
    }

    @OnClick({R.id.back, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.delete:
                new TipDialog(this, "要删除这张图片吗？", (dialog, which) -> {
                    imgList.remove(position);
                    if (imgList.isEmpty()) {
                        back();
                        return;
                    }
                    position = Math.min(position, imgList.size() - 1);
                    adapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(position);
                    showTitle();
                }).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(MainConstant.IMG_LIST, imgList);
        setResult(MainConstant.RESULT_CODE_VIEW_IMG, intent);
        finish();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        showTitle();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
