package com.alnenia.callout.api.imgselect;

public class MainConstant {
    /**
     * Upper limit for picked pictures. The picker does not read it, so callers must pass it in as
     * maxSelNum.
     */
    public static final int MAX_SELECT_PIC_NUM = 4 ;

    // 请求从相册选择图片的请求码
    public static final int REQUEST_CODE_MAIN = 10;
    // 返回已加载图片的结果码
    public static final int RESULT_CODE_VIEW_IMG = 11;
    // Intent传递图片路径的key
    public static final String IMG_LIST = "img_list";
    // Intent传递图片预览位置
    public static final String POSITION = "position";
    /**
     * Intent传递该图片路径信息
     */
    public static final String PIC_PATH = "pic_path";
}
