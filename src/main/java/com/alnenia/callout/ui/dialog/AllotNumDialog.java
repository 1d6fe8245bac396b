/*
 * Dialog that lets the user choose an amount, typed into a text field or set by one of six preset
 * buttons from 100 to 600, and hands it to OnAllotNumChangeListener on confirm. ButterKnife wires
 * the views, routing clicks to onViewClicked and text changes to generateNumTextEdit. While the
 * dialog is started the host activity's window is faded to half alpha in place of the usual dim,
 * and restored when it stops.
 */
package com.alnenia.callout.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigInteger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alnenia.callout.R;

public class AllotNumDialog extends Dialog {

    /**
     * Kept to reach the host activity's window in setBackgroundAlpha, so it must be an Activity.
     */
    private Context context;

    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.title)
    TextView titleText;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.num_edit)
    EditText numEditText;
    @BindView(R.id.btnOne)
    TextView btnOne;
    @BindView(R.id.btnTwo)
    TextView btnTwo;
    @BindView(R.id.btnThree)
    TextView btnThree;
    @BindView(R.id.btnFour)
    TextView btnFour;
    @BindView(R.id.btnFive)
    TextView btnFive;
    @BindView(R.id.btnSix)
    TextView btnSix;


    private String title;
    /**
     * Last confirmed value, written only on confirm.
     */
    private String allotNum;


    private OnAllotNumChangeListener onAllotNumChangeListener;

    /**
     * Leaves title and listener unset, so the layout's own title text is shown.
     */
    public AllotNumDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public AllotNumDialog(@NonNull Context context, String title, OnAllotNumChangeListener onAllotNumChangeListener) {
        super(context);
        this.context = context;
        this.title = title;
        this.onAllotNumChangeListener = onAllotNumChangeListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_allot_num);
        // Binding needs the content view set first, since ButterKnife searches the window's decor
        // view.
        ButterKnife.bind(this);

        // The dialog's own dim is turned off; the half-alpha fade in onStart takes its place.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (title != null)
            titleText.setText(title);

        Window win = getWindow();
        win.getAttributes();

        // The keyboard overlays the dialog without resizing or panning it.
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, so the activity returns to full alpha whenever the dialog stops.
        setBackgroundAlpha(0.5f);
    }

    @Override
    protected void onStop() {
        super.onStop();
        setBackgroundAlpha(1f);
    }

    // Caps the entered amount at 800
    @OnTextChanged(R.id.num_edit)
    void generateNumTextEdit(CharSequence text) {
        // Empty text is skipped because the BigInteger parse throws on it.
        if (!numEditText.getText().toString().equals("")) {
            // BigInteger accepts a digit string of any length, so an entry such as 99999999999,
            // beyond int range, is still compared. Typing 950 gives 950 > 800 and the text becomes
            // "800"; setting it fires this method again, but 800 is not greater than 800, so it
            // stops there.
            if (new BigInteger(numEditText.getText().toString()).compareTo(BigInteger.valueOf(800)) > 0) {
                numEditText.setText("800");
            }
        }
    }


    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @OnClick({R.id.cancel, R.id.confirm, R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnFour, R.id.btnFive, R.id.btnSix})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                this.dismiss();
                break;
            case R.id.confirm:
                // An empty field confirms as "0" rather than an empty string.
                if (numEditText.getText().toString().isEmpty()) {
                    allotNum = "0";
                } else {
                    allotNum = numEditText.getText().toString();
                }
                onAllotNumChangeListener.onAllotNumChange(allotNum);
                this.dismiss();
                break;
            // All preset values lie under the 800 cap, so the text watcher leaves them unchanged.
            case R.id.btnOne:
                numEditText.setText("100");
                break;
            case R.id.btnTwo:
                numEditText.setText("200");
                break;
            case R.id.btnThree:
                numEditText.setText("300");
                break;
            case R.id.btnFour:
                numEditText.setText("400");
                break;
            case R.id.btnFive:
                numEditText.setText("500");
                break;
            case R.id.btnSix:
                numEditText.setText("600");
                break;
        }
    }

    public interface OnAllotNumChangeListener {
        void onAllotNumChange(String newAllotNum);
    }


}
