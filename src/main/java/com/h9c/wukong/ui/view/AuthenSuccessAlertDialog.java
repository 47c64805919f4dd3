/*
 * Shows a full-screen dialog that displays a phone number and reports a tap on its bottom area to
 * a listener. Before calling DialogBuilder.create(), construct an AuthenSuccessAlertDialog with
 * the number, because create() reads it from a static field. create() makes a fresh dialog, fills
 * the text, wires the tap and sizes the content to the display. build() then returns that dialog.
 */
package com.h9c.wukong.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;

public class AuthenSuccessAlertDialog extends Dialog {

    private static Context mContext;
    /**
     * Static, so every instance shares it: whichever two-argument constructor ran last decides the
     * number any builder shows.
     */
    private static String cusPhone;

    public AuthenSuccessAlertDialog(Context context, String cusPhone) {
        super(context, R.style.SimpleDialog);
        mContext = context;
        this.cusPhone = cusPhone;
    }

    public AuthenSuccessAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The arguments are truncated to int pixel sizes, not treated as fractions of the screen; for
     * example, 720.9 becomes 720.
     */
    public void setLayout(double widthFactor,
                          double heightFactor) {
        Window window = getWindow();
        window.setLayout((int) widthFactor, (int) heightFactor);
    }


    public static class DialogBuilder {
        private Context mContext;
        AuthenSuccessAlertDialog mDialog;
        private View mCustomView;
        OnPositiveButtonClickListener mlistener;

        @InjectView(R.id.cusPhoneTextView)
        TextView cusPhoneTextView;

        @InjectView(R.id.bottomLayout)
        LinearLayout bottomLayout;

        private static final int DEFAULT_STYLE = R.style.SimpleDialog;

        /**
         * Inflates and binds the views at once, so they exist before any setter runs; the dialog
         * passed here is held only until create() replaces it.
         */
        public DialogBuilder(Context context, AuthenSuccessAlertDialog dialog) {
            mContext = context;
            mDialog = dialog;
            initCustomLayout();
        }

        public void initCustomLayout() {
            mCustomView = LayoutInflater.from(mContext).inflate(R.layout.authen_succ_popwindow_view, null);
            ButterKnife.inject(this, mCustomView);
        }

        /**
         * Applies to whatever mDialog holds at the time of the call, so calling it before create()
         * affects the constructor's dialog, not the new one.
         */
        public void setCancelable(boolean bool) {
            mDialog.setCancelable(bool);
        }


        public DialogBuilder setOnPositiveButtonclickListener(OnPositiveButtonClickListener listener) {
            mlistener = listener;
            return this;
        }

        /**
         * The listener must be set before the user taps, because the click handler calls mlistener
         * without a check.
         */
        public DialogBuilder create() {
            mDialog = new AuthenSuccessAlertDialog(mContext, DEFAULT_STYLE);

            cusPhoneTextView.setText(cusPhone);

            bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mlistener.onClick(v, mDialog);
                    // The listener runs before cancel, so the callback sees the dialog still
                    // showing.
                    mDialog.cancel();
                }
            });

            // 设置PopWindow大小
            DisplayMetrics metric = new DisplayMetrics();

            // Uses the full display size in pixels; the factor of 1 keeps it unchanged, so a
            // 1080x1920 display gives 1080x1920 layout params.
            mDialog.getWindow().getWindowManager().getDefaultDisplay()
                    .getMetrics(metric);

            int width = metric.widthPixels * 1; // 宽度
            int height = metric.heightPixels * 1; // 高度

            ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(width,
                    height);
            mDialog.setContentView(mCustomView, lParams);

            return this;
        }

        /**
         * Returns the dialog made by create(), or the constructor's dialog if create() was never
         * called.
         */
        public AuthenSuccessAlertDialog build() {
            return mDialog;
        }

    }

    public interface OnPositiveButtonClickListener {
        public void onClick(View v, Dialog dialog);
    }

}
