/*
 * Shows a dialog with a phone account, a nickname, a second account code and a black QR code whose
 * text is the phone prefixed with bind:. While the dialog is started, the host activity's window
 * is made half transparent. On stop, that window is restored to opaque and the optional close
 * listener is told. The context given to the constructor must be an Activity, because each alpha
 * change casts it to one.
 */
package com.alnenia.callout.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnenia.callout.R;
import com.mylhyl.zxing.scanner.encode.QREncode;

public class CodeDialog extends Dialog {

    @BindView(R.id.qrCode)
    ImageView qrCode;

    @BindView(R.id.account)
    TextView account;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.iceAccount)
    TextView iceAccount;

    /**
     * These values are shown by onCreate, and phone is also the payload of the QR code.
     */
    private String phone;
    private String nickname;
    private String iceCode;
    private OnCodeDialogCloseListener onCodeDialogCloseListener;
    /**
     * Kept so that setBackgroundAlpha can cast it to Activity and reach the host window rather
     * than the dialog's own window.
     */
    private Context context;

    public void setOnCodeDialogCloseListener(OnCodeDialogCloseListener onCodeDialogCloseListener) {
        this.onCodeDialogCloseListener = onCodeDialogCloseListener;
    }

    public CodeDialog(@NonNull Context context, String phone, String nickname, String iceCode) {
        super(context);
        this.phone = phone;
        this.nickname = nickname;
        this.iceCode = iceCode;
        this.context = context;
    }

    public interface OnCodeDialogCloseListener {
        void onCodeDialogCloseListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_code);
        ButterKnife.bind(this);
        // Removes the platform dimming, so the only darkening comes from the host window alpha set
        // in onStart.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Color 0 is fully transparent, so only the layout's own drawing shows around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Appending an empty string turns a null value into the text null instead of throwing.
        account.setText(phone + "");
        name.setText(nickname + "");
        iceAccount.setText(iceCode + "");
        // For phone 12345 the encoded text is bind:12345, drawn in the black color resource.
        Bitmap mBitmap = new QREncode.Builder(getContext())
                .setColor(getContext().getResources().getColor(R.color.black))
                .setContents("bind:" + phone)
                .build()
                .encodeAsBitmap();
        qrCode.setImageBitmap(mBitmap);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setBackgroundAlpha(0.5f);//设置透明度
    }

    @Override
    protected void onStop() {
        super.onStop();
        setBackgroundAlpha(1f);//设置透明度
        // The listener is optional; with none set, closing only restores the host alpha.
        if (onCodeDialogCloseListener != null) {
            onCodeDialogCloseListener.onCodeDialogCloseListener();
        }
    }

    /**
     * 设置窗口透明度
     *
     * @param bgAlpha 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
