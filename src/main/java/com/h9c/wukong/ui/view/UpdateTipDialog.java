/*
 * Builds a full-screen update prompt dialog with update, cancel and ignore buttons, a text body
 * and a check box. UpdateTipDialog(Context, String) stores the context and message in static
 * fields. DialogBuilder then inflates the layout, binds its views through ButterKnife and fills
 * the body from that static message, so that constructor must run before a builder is made. create
 * makes a new dialog, wires the buttons and sets the content view, and build returns that dialog.
 */
package com.h9c.wukong.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.utils.PreferenceManager;

public class UpdateTipDialog extends Dialog {

    /**
     * These fields are static, so the most recent string constructor sets the context and message
     * for every builder; initCustomLayout reads updateTip.
     */
    private static Context mContext;
    private static String updateTip;

    public UpdateTipDialog(Context context, String updateTip) {
        super(context, R.style.SimpleDialog);
        this.mContext = context;
        this.updateTip = updateTip;
    }

    /**
     * Does not touch the static fields, so a dialog made this way keeps whatever message an
     * earlier one stored.
     */
    public UpdateTipDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The int cast truncates toward zero; for example, 320.9 becomes 320.
     */
    public void setLayout(double width, double height) {
        getWindow().setLayout((int) width, (int) height);
    }

    public static class DialogBuilder {

        /**
         * ButterKnife.inject fills these fields in initCustomLayout; they are package-private so
         * the injector class can assign them.
         */
        @InjectView(R.id.umeng_update_id_ok)
        Button updateButton;
        @InjectView(R.id.umeng_update_content)
        TextView updateContent;
        @InjectView(R.id.umeng_update_id_cancel)
        Button cancelButton;
        @InjectView(R.id.umeng_update_id_ignore)
        Button ignoreButton;
        @InjectView(R.id.umeng_update_id_check)
        CheckBox checkBox;

        /**
         * Must be set before the update button is tapped, because its click calls this listener
         * without a null check.
         */
        OnPositiveButtonClickListener mlistener;

        private  Context mContext;

        private View mCustomView;

        UpdateTipDialog mDialog;

        private static final int DEFAULT_STYLE = R.style.SimpleDialog;

        public DialogBuilder(Context context, UpdateTipDialog dialog) {
            mContext = context;
            mDialog = dialog;
            // Runs in the constructor, so the bound views already exist when create attaches their
            // listeners.
            initCustomLayout();
        }

        public void initCustomLayout() {
            mCustomView = LayoutInflater.from(mContext).inflate(R.layout.umeng_update_dialog, null);
            // Throws IllegalStateException if any of the five ids is missing from the inflated
            // layout.
            ButterKnife.inject(this, mCustomView);
            updateContent.setText(updateTip);
        }

        public void setCancelable(boolean b) {
            // Acts on whatever mDialog holds now, so a call before create affects the dialog
            // passed to the constructor, not the one create builds.
            this.mDialog.setCancelable(b);
        }

        /**
         * Returns this so calls can be chained.
         */
        public DialogBuilder setOnPositiveButtonclickListener(OnPositiveButtonClickListener listener) {
            this.mlistener = listener;
            return this;
        }

        public DialogBuilder create() {
            // Replaces the dialog given to the constructor; the listeners and content below are
            // attached to this new one.
            mDialog = new UpdateTipDialog(mContext, DEFAULT_STYLE);

            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the dialog before it is cancelled, so it can still read or
                    // use it.
                    mlistener.onClick(v, mDialog);
                    mDialog.cancel();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a checked box stores "0" under UPDATE_VERSION in the USERNAME
                    // preferences; unchecked, cancel just closes the dialog.
                    if (checkBox.isChecked()) {
                        PreferenceManager.saveString("USERNAME","UPDATE_VERSION","0");
                    }

                    mDialog.cancel();
                }
            });
            ignoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignore always just closes the dialog and saves nothing.
                    mDialog.cancel();
                }
            });

            DisplayMetrics metric = new DisplayMetrics();
            // The metrics come from the new dialog's own window manager, so the size matches the
            // display it shows on.
            mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);
            // The content is exactly full screen; for example, on a 1080x1920 display the layout
            // is 1080 by 1920 pixels.
            int width = metric.widthPixels;
            int height = metric.heightPixels;

            ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(width, height);
            // The explicit params set the pixel size in place of the layout's own root size.
            mDialog.setContentView(mCustomView, lParams);

            return this;
        }

        public UpdateTipDialog build() {
            // Returns the dialog create built, or the constructor's dialog if create was never
            // called.
            return mDialog;
        }
    }

    public interface OnPositiveButtonClickListener {
        void onClick(View view, Dialog dialog);
    }
}
