/*
 * Collects a phone number, a feedback text and up to four pictures, then sends them through the
 * presenter. Each picture chosen in the picker is added to mPicList and its upload starts at once.
 * The presenter reports success through uoloadImgSuccess, which records local path to remote URL
 * in mPicUrl. The preview screen can remove pictures, and both collections are then pruned to the
 * remaining paths. Submitting waits until every listed picture has a remote URL, so the sizes of
 * the two collections are compared before the URLs are joined and sent.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alnenia.callout.R;
import com.alnenia.callout.api.imgselect.GridViewAdapter;
import com.alnenia.callout.api.imgselect.PictureSelectorConfig;
import com.alnenia.callout.api.imgselect.PlusImageActivity;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.FeedbackContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.FeedbackPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.SystemUtil;
import com.alnenia.callout.util.Util;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends MySwipeBackActivity implements FeedbackContract.View{
    @BindView(R.id.etTelephone)
    EditText etTelephone;
    @BindView(R.id.suggestWordsNum)
    TextView suggestWordsNum;
    @BindView(R.id.etSuggest)
    EditText etSuggest;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.imgNum)
    TextView imgNum;

    private FeedbackContract.Presenter presenter;

    private GridViewAdapter mGridViewAddImgAdapter;//展示上传的图片的适配器

    //Map<图片路径，上传成功返回的图片url>长度必须和mPicList的长度一致
    private Map<String,String> mPicUrl = new HashMap<String,String>();
    /**
     * Local paths in display order, passed to the adapter when it is created. The code changes
     * this list in place with add, clear and addAll, then calls notifyDataSetChanged, rather than
     * replacing the list.
     */
    private ArrayList<String> mPicList = new ArrayList<String>();
    /**
     * Request code for the preview screen. viewPluImg passes the same value as the literal 10.
     */
    private static final int IMG_CODE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        initGridView();
        new FeedbackPresenter(this);
    }

    @OnTextChanged(R.id.etSuggest)
    void etSuggestTextChanged(CharSequence s) {
        // Shows the running length against 220; for example, 15 characters give 15/220.
        suggestWordsNum.setText(s.length() + "/220");
    }

    /**
     * 初始化gridView
     */
    private void initGridView() {
        mGridViewAddImgAdapter = new GridViewAdapter(this,mPicList);
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // While fewer than four pictures are shown, the last grid cell is the add cell.
                // With four pictures, that cell is the fourth picture, so it opens the preview
                // instead. With one picture, the picker is asked for 4 - 1 = 3 more.
                if(position == adapterView.getChildCount()-1){
                    if(mPicList.size()==4){
                        viewPluImg(position);
                    }else{
                        selectPic(4-mPicList.size());
                    }
                } else {
                    viewPluImg(position);
                }
            }
        });

    }

    /**
     * 查看大图
     * @param position
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(FeedbackActivity.this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent,10);
    }

    /**
     * 选择图片
     * @param canSee 可选图片数量
     */
    private void selectPic(int canSee){
        PictureSelectorConfig.initMultiConfig(this ,canSee);
    }

    /**
     * 刷新图片列表
     */

    private void refreshAdapter(List<LocalMedia> list) {
        // Only compressed items are kept, using the compressed file path, and other items are
        // skipped. Each kept path is shown and its upload started right away, so mPicUrl fills in
        // later as uploads succeed.
        for (LocalMedia localMedia : list) {
            if (localMedia.isCompressed()){
                String path = localMedia.getCompressPath();
                //添加到图片显示的list中
                mPicList.add(path);
                presenter.apiUploadImg(path);
                imgNum.setText(mPicList.size() + "/4");
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Results under request code 188 are read as picture-picker selections.
            switch (requestCode) {
                // 图片选择
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(selectList);
                    break;
            }
        }
        // The preview screen returns result 11 with the pictures that remain. The list is replaced
        // with them, and any uploaded URL whose local path is gone is dropped.
        if (requestCode == IMG_CODE && resultCode == 11) {
            ArrayList<String> toDeletePicList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(toDeletePicList);
            imgNum.setText(mPicList.size() + "/4");
            // Removing through the iterator avoids a ConcurrentModificationException while the map
            // is being walked.
            Iterator<Map.Entry<String,String>> iterator = mPicUrl.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String,String> e = iterator.next();
                if(!toDeletePicList.contains(e.getKey())){//进行移除
                    iterator.remove();
                }
            }
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void uoloadImgSuccess(String locatUrl, String reomteUrl) {
        // Entries are keyed by local path, so a repeat upload of the same path overwrites the
        // entry instead of adding one, and the size check on submit still counts it once.
        mPicUrl.put(locatUrl,reomteUrl);
    }


    @Override
    public void suggesionSaveSuccess() {
        // Both dialog buttons close this screen.
        new TipDialog(this,
                "反馈成功",
                (dialog, which) -> finish(),
                (dialog, which) -> finish()).show();
    }

    @Override
    public void setPresenter(FeedbackContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.sure)
    public void onViewClicked() {
        // The checks run in this order and only the first failing one is shown. The phone number
        // is only checked for being shorter than 11 characters.
        if
        (TextUtils.isEmpty(etTelephone.getText())){
            Util.toast("请填写手机号");
        }else if(TextUtils.isEmpty(etSuggest.getText())){
            Util.toast("请填写反馈内容");
        }else if(etSuggest.getText().toString().length()<10){
            Util.toast("内容少于10个字！");
        }else if(etTelephone.getText().toString().length()<11){
            Util.toast("手机号填写错误");
        }
        else if (mPicUrl.size()!=mPicList.size()){
            Util.toast("图片未上传成功,请稍后提交!");
        }else {
            //获取返回的图片url
            String imgUrl = "";
            // URLs are joined in HashMap iteration order, which need not match the display order.
            Iterator<Map.Entry<String,String>> iterator = mPicUrl.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String,String> e = iterator.next();
                imgUrl = imgUrl + e.getValue() + ",";
            }
            // Drops the trailing comma, so a,b, becomes a,b. This is skipped when there are no
            // pictures, where substring(0, -1) would throw.
            if (!imgUrl.equals(""))
            imgUrl = imgUrl.substring(0,imgUrl.length() - 1);

            // The last argument joins the device brand and model with no separator.
            presenter.apiSuggesionSave(AppHelper.getInstance().getAccount(),
                    etTelephone.getText().toString(),//手机号码
                    etSuggest.getText().toString(),//反馈内容
                    imgUrl,//反馈图片url
                    SystemUtil.getDeviceBrand() + SystemUtil.getSystemModel());
        }
    }
}
