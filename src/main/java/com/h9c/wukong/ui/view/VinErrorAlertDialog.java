/*
 * A Dialog plus a builder that inflates the layout, shows the VIN from the static field and wires
 * the two buttons. The order of calls is: the (Context, String) constructor to store the VIN, then
 * DialogBuilder, setOnPositiveButtonclickListener, create and build. create ignores the dialog
 * handed to the builder and makes a fresh one with the (Context, int) constructor, so build
 * returns that new dialog. Each button reports to the listener first and then cancels the dialog.
 */
package com.h9c.wukong.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.h9c.wukong.R;

/**
 * Shown when no car style is found for a VIN: the user may leave (type "1") or buy the report
 * anyway (type "2"). Like AuthenSuccessAlertDialog, the VIN lives in a static field set by the
 * two-argument String constructor.
 */
public class VinErrorAlertDialog extends Dialog {

    /**
     * Static, so every instance shares one context and one VIN; the last dialog built with the
     * String constructor sets what all later builders show.
     */
    private static Context mContext;
    private static String vin;

    public VinErrorAlertDialog(Context context, String vin) {
        super(context, R.style.SimpleDialog);
        mContext = context;
        // Although written through this, the assignment goes to the static field.
        this.vin = vin;
    }

    public VinErrorAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class DialogBuilder {
        private Context mContext;
        VinErrorAlertDialog mDialog;
        private View mCustomView;
        OnPositiveButtonClickListener mlistener;

        TextView vinTextView;
        Button cancelBtn;
        Button confirmBtn;

        private static final int DEFAULT_STYLE = R.style.SimpleDialog;

        /**
         * The layout is inflated here, so the view fields are ready before create wires them.
         */
        public DialogBuilder(Context context, VinErrorAlertDialog dialog) {
            mContext = context;
            mDialog = dialog;
            initCustomLayout();
        }

        public void initCustomLayout() {
            mCustomView = LayoutInflater.from(mContext).inflate(R.layout.vin_error_popwindow_view, null);
            vinTextView = (TextView) mCustomView.findViewById(R.id.vinTextView);
            cancelBtn = (Button) mCustomView.findViewById(R.id.cancelBtn);
            confirmBtn = (Button) mCustomView.findViewById(R.id.confirmBtn);
        }

        public DialogBuilder setOnPositiveButtonclickListener(OnPositiveButtonClickListener listener) {
            mlistener = listener;
            return this;
        }

        public DialogBuilder create() {
            // Replaces the dialog passed to the constructor; any reference to that one is not the
            // dialog shown.
            mDialog = new VinErrorAlertDialog(mContext, DEFAULT_STYLE);

            // Reads the static VIN of the outer class, not a value from this builder.
            vinTextView.setText(vin);

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called before cancel, so it can still use the dialog; one
                    // must be set before a button is tapped.
                    mlistener.onClick(v, mDialog, "1");
                    mDialog.cancel();
                }
            });
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mlistener.onClick(v, mDialog, "2");
                    mDialog.cancel();
                }
            });

            // The content is sized to the full display in pixels, e.g. 1080 x 1920, so the layout
            // covers the whole screen.
            DisplayMetrics metric = new DisplayMetrics();
            mDialog.getWindow().getWindowManager().getDefaultDisplay()
                    .getMetrics(metric);
            ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(metric.widthPixels,
                    metric.heightPixels);
            mDialog.setContentView(mCustomView, lParams);

            return this;
        }

        /**
         * Called before create, this returns the dialog passed to the constructor, which has no
         * content.
         */
        public VinErrorAlertDialog build() {
            return mDialog;
        }
    }

    public interface OnPositiveButtonClickListener {
        void onClick(View v, Dialog dialog, String type);
    }
}
