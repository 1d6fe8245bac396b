package com.alnenia.callout.api.imgselect;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Two preset launches of the PictureSelector gallery. Both report back through onActivityResult
 * with request code 188, not MainConstant.REQUEST_CODE_MAIN.
 */
public class PictureSelectorConfig {
    // 多选配置
    public static void initMultiConfig(Activity activity, int maxSelNum){
        // Multi-select of images only, with no cropping. minSelectNum(0) lets the user confirm an
        // empty selection, so the result list may be empty.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxSelNum) // 最大图片选择数量
                .minSelectNum(0) // 最小选择数量
                .imageSpanCount(3) // 每行显示个数
                .selectionMode(2) // 多选
                .previewImage(true) // 是否可预览图片
                .previewVideo(false) // 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true) // 是否显示拍照按钮
                .enableCrop(false) // 是否裁剪
                .compress(true) // 是否压缩
                .compressMode(1) // 压缩模式
                .compressGrade(3)
                .glideOverride(160, 160) // glide 加载宽高
                .isGif(false) // 是否显示gif图片
                .circleDimmedLayer(false) // 是否圆形裁剪
                .openClickSound(false) // 是否开启点击声音
                .previewEggs(true) // 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .forResult(188);//结果回调onActivityResult code
    }
    // 单选配置
    public static void initSingleConfig(Activity activity){
        // Single pick with a circular crop. The crop frame and grid are hidden to suit the circle.
        // This shares code 188 with the multi-select, so the caller must remember which one it
        // opened.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1) // 最大图片选择数量
                .minSelectNum(0) // 最小选择数量
                .imageSpanCount(3) // 每行显示个数
                .selectionMode(1) // 单选
                .previewImage(true) // 是否可预览图片
                .previewVideo(false) // 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true) // 是否显示拍照按钮
                .enableCrop(true) // 是否裁剪
                .compress(true) // 是否压缩
                .compressGrade(3)
                .compressMode(1) // 压缩模式
                .glideOverride(130, 130) // glide 加载宽高
                .hideBottomControls(true) // 是否隐藏uCrop工具栏
                .isGif(false) // 是否显示gif图片
                .freeStyleCropEnabled(false) // 裁剪框是否可拖拽
                .circleDimmedLayer(true) // 是否圆形裁剪
                .showCropFrame(false) // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false) // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false) // 是否开启点击声音
                .previewEggs(true) // 预览照片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true) // 裁剪是否可放大缩小图片
                .forResult(188);//结果回调onActivityResult code
    }
}
