/*
 * Lets the user set an account code once and then shows it read-only. The stored user's isChange
 * flag decides the mode: nonzero locks the field and hides Save, zero leaves it editable and
 * clears the placeholder "请填写". Save requires 6 to 11 characters and passes the account and code
 * to the presenter. On success the cached user is marked changed with the new code, written to
 * shared preferences under "dataUserInfo", and the screen finishes with RESULT_OK. Every text
 * change reinstalls an input filter that rejects inserted text containing CJK characters, CJK or
 * general punctuation, or halfwidth and fullwidth forms.
 */
package com.alnenia.callout.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.IceAccountContract;
import com.alnenia.callout.ui.presenter.IceAccountPresenter;
import com.alnenia.callout.util.SharePrefsUtils;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;
import com.xw.repo.XEditText;

/**
 * 设置冰淇淋账号
 */
public class IceAccountActivity extends MySwipeBackActivity implements IceAccountContract.View, TextWatcher {
    /**
     * Request code for starting this screen for a result; success ends with RESULT_OK.
     */
    public static final int REQ_CODE = 200;
    @BindView(R.id.iceAccountEditText)
    XEditText iceAccountEditText;
    @BindView(R.id.btnSave)
    TextView btnSave;
    @BindView(R.id.tip)
    TextView tip;

    private IceAccountContract.Presenter presenter;
    /**
     * Read once in onCreate; 0 means the code has not been set yet.
     */
    private int isChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ice_account);
        ButterKnife.bind(this);
        App.addActivity(this);
        //设置状态栏透明
        StatusBarUtil.transparencyBar(this);
        //设置状态栏黑色字体图标，  6.0以上版本生效
        StatusBarUtil.setStatusBarDarkMode(this);


        new IceAccountPresenter(this);

        isChange = AppHelper.getInstance().getUserInfoData().getIsChange();

        // Any nonzero value, not only 1, counts as already set.
        if (isChange != 0) {
            //已经设置过ID
            iceAccountEditText.setText(AppHelper.getInstance().getUserInfoData().getIceCode());
            iceAccountEditText.setEnabled(false);
            btnSave.setVisibility(View.INVISIBLE);

        } else {
            iceAccountEditText.setEnabled(true);
            btnSave.setVisibility(View.VISIBLE);

            // "请填写" is a placeholder stored as the code, so it is shown as an empty field rather
            // than as a real value.
            if (AppHelper.getInstance().getUserInfoData().getIceCode().equals("请填写")) {
                iceAccountEditText.setText("");
            } else {
                iceAccountEditText.setText(AppHelper.getInstance().getUserInfoData().getIceCode());
            }
        }

        // Added after the initial setText, so filling the field does not trigger afterTextChanged.
        iceAccountEditText.addTextChangedListener(this);

    }

    /**
     * 限制显示汉字
     */
    @Override
    public void afterTextChanged(Editable s) {
        // setFilters below replaces every filter on the field, including any set in the layout,
        // with this single new instance on each change.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Returning "" rejects the whole inserted chunk: pasting "ab中" inserts nothing,
                // while "abc" passes through unchanged.
                if (source != null && isChinese(source.toString()))
                    return "";
                return source;
            }
        };
        iceAccountEditText.setFilters(new InputFilter[]{filter});

    }

    /**
     * 是否含有汉字
     */
    private static boolean isChinese(String strName) {
        // True as soon as one character falls in a listed block; an empty string yields false.
        char[] ch = strName.toCharArray();
        for (char c : ch) {
            if (isChinese(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否汉字
     * <p>
     * 根据UniCode编码界定中文字符范围
     */
    private static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Besides ideographs, this set includes CJK punctuation, general punctuation and the
        // halfwidth/fullwidth block, so fullwidth Latin letters and typographic dashes or quotes
        // also count.
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION) {
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    /**
     * 返回和保存
     */
    @OnClick({R.id.back, R.id.btnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnSave:
                // Checked first so the length check below never sees an empty field.
                if (TextUtils.isEmpty(iceAccountEditText.getText())) {
                    Util.toast("请输入冰淇淋号！");
                    break;
                }
                String s = iceAccountEditText.getText().toString();
                // The bound is on char count, inclusive: 5 characters are rejected, 6 and 11 are
                // accepted, 12 are rejected.
                if (s.length() < 6 || s.length() > 11) {
                    Util.toast("冰淇淋号需要填写6-11位！");
                    break;
                }
                // Sends the current account from AppHelper along with the new code; the result
                // arrives in modifyIceAccountSuccess.
                presenter.apiModifyIceAccount(AppHelper.getInstance().getAccount(), s);
                break;
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (active) {
            Util.showLoadingDialog(this);
        } else {
            Util.dismissLoadingDialog();
        }
    }

    @Override
    public void modifyIceAccountSuccess(String icecode) {

        //修改sp中值
        User userInfoData = AppHelper.getInstance().getUserInfoData();
        // Without cached user info nothing is stored, but the screen still reports RESULT_OK and
        // closes.
        if (userInfoData != null) {
            // Setting isChange to 1 makes the next visit open in read-only mode.
            userInfoData.setIsChange(1);
            userInfoData.setIceCode(icecode);
            SharePrefsUtils.putBean("dataUserInfo", userInfoData);
        }
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void setPresenter(IceAccountContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
