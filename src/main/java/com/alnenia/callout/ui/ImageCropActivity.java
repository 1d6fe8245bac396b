/*
 * Crops the image named by the "uri" intent extra and writes the result back over that same URI as
 * JPEG. onCreate sets the minimum frame size and initial frame scale and loads the image; load
 * failures are only printed. Confirm runs crop and then save, each asynchronous, with a loading
 * dialog that every success and error path dismisses. Only a successful save ends the screen with
 * RESULT_OK; an error leaves it open for another try. Rotate turns the image a further 90 degrees
 * clockwise on each press.
 */
package com.alnenia.callout.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

/**
 * 裁剪头像
 */
public class ImageCropActivity extends MySwipeBackActivity {
    /**
     * Request code for starting this screen for a result.
     */
    public static final int REQUEST_CODE = 501;
    @BindView(R.id.cropImageView)
    CropImageView mCropView;
    /**
     * Serves as both the crop source and the save destination.
     */
    private Uri uri = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        ButterKnife.bind(this);
        App.addActivity(this);
        //设置状态栏透明
        StatusBarUtil.transparencyBar(this);
        //设置状态栏黑色字体图标，  6.0以上版本生效
        StatusBarUtil.setStatusBarDarkMode(this);


        // The caller must supply the "uri" string extra; it is parsed as is.
        uri = Uri.parse(getIntent().getStringExtra("uri"));

        // 下面是设置参数
        mCropView.setMinFrameSizeInDp(10);  //裁剪框最小10dp
        // The crop frame starts at half the image size.
        mCropView.setInitialFrameScale(0.5f);   //裁剪框初始为图片的一半
        // Success needs no action; on failure the stack trace is printed and the view stays empty.
        mCropView.load(uri).execute(new LoadCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

            }
        });

        // 下面是输出格式
        mCropView.setCompressFormat(Bitmap.CompressFormat.JPEG);
    }

    /**
     * 保存裁剪
     */
    @OnClick(R.id.confirm)
    void confirm() {
        // Shown before the asynchronous chain starts; each of the three terminal callbacks below
        // dismisses it.
        Util.showLoadingDialog(this);
        mCropView.crop(uri).execute(new CropCallback() {
            @Override
            public void onSuccess(Bitmap cropped) {
                // Saving to the source URI overwrites the original image, in the JPEG format set
                // in onCreate.
                mCropView.save(cropped).execute(uri, new SaveCallback() {
                    @Override
                    public void onSuccess(Uri outputUri) {
                        Util.dismissLoadingDialog();
                        // Reached only after both crop and save succeed.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoadingDialog();
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoadingDialog();
                e.printStackTrace();
            }
        });
    }

    //顺时针旋转90°
    @OnClick(R.id.rotate)
    void rotateImage() {
        // Rotations add up: two presses give 180 degrees.
        mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }
}
