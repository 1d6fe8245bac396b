/*
 * Connects a LoginCodeActivity to its layout. It finds the phone and code inputs, the send-code
 * button with its background and label, and the login button, and writes them into the activity's
 * fields. It attaches debounced click listeners that call sendCode, login and
 * onBackAccountLoginClick. The three clicked views are kept here so unbind can remove their
 * listeners and clear every field it set. unbind works once; a second call throws.
 */
package com.alnenia.callout.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.view.PercentLinearLayout;

public class LoginCodeActivity_ViewBinding implements Unbinder {
    private LoginCodeActivity target;

    private View sendCodeView;
    private View loginView;
    private View backAccountLoginView;

    @UiThread
    public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
        // Searches from the decor view, so setContentView must have run first; a missing id makes
        // the required lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginCodeActivity_ViewBinding(final LoginCodeActivity target, View source) {
        this.target = target;

        target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", EditText.class);
        target.codeText = Utils.findRequiredViewAsType(source, R.id.code_text, "field 'codeText'", EditText.class);
        // The send button is both a field and a click source, so it is looked up once and then
        // cast.
        View view = Utils.findRequiredView(source, R.id.mBtn_send_msg, "field 'buttonSendCode' and method 'sendCode'");
        target.buttonSendCode = Utils.castView(view, R.id.mBtn_send_msg, "field 'buttonSendCode'", PercentLinearLayout.class);
        sendCodeView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, which also limits
        // back-to-back code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendCode();
            }
        });
        target.buttonSendCodeBack = Utils.findRequiredViewAsType(source, R.id.mBtn_send_msg_back, "field 'buttonSendCodeBack'", PercentLinearLayout.class);
        target.mBtnSendMsgText = Utils.findRequiredViewAsType(source, R.id.mBtn_send_msg_text, "field 'mBtnSendMsgText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mBtn_login, "field 'mBtnLogin' and method 'login'");
        target.mBtnLogin = Utils.castView(view, R.id.mBtn_login, "field 'mBtnLogin'", LinearLayout.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        view = Utils.findRequiredView(source, R.id.mBtn_back_account_login, "method 'onBackAccountLoginClick'");
        backAccountLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackAccountLoginClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginCodeActivity target = this.target;
        // Clearing target first marks the binding as used, so any later unbind fails at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled, so the activity holds no bound view
        // references after unbinding.
        target.phoneText = null;
        target.codeText = null;
        target.buttonSendCode = null;
        target.buttonSendCodeBack = null;
        target.mBtnSendMsgText = null;
        target.mBtnLogin = null;

        // Detaching the listeners drops the references the anonymous listeners hold from the views
        // back to the activity.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        backAccountLoginView.setOnClickListener(null);
        backAccountLoginView = null;
    }
}
