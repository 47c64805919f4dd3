/*
 * Shows a full-screen dialog that lists identity strings and returns the one picked to a listener.
 * The list lives in a static field set by the two-argument constructor, so that constructor must
 * run before DialogBuilder.create(). create() makes a new dialog, puts a StringAdapter over the
 * list, wires item taps and sizes the content to the display; build() returns the dialog. A tap
 * calls the listener with the chosen string and then dismisses.
 */
package com.h9c.wukong.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.ui.adapter.StringAdapter;

import java.util.List;

public class IdentitySelectDialog extends Dialog {

    private static Context mContext;
    /**
     * Static and shared: create() and every tap read the list object the most recent two-argument
     * constructor stored.
     */
    static List<String> identities;
    private static StringAdapter stringAdapter;

    public IdentitySelectDialog(Context context, List<String> identities) {
        super(context, R.style.SimpleDialog);
        mContext = context;
        this.identities = identities;
    }

    public IdentitySelectDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The arguments are truncated to int pixel sizes; for example, 480.7 becomes 480.
     */
    public void setLayout(double widthFactor,
                          double heightFactor) {
        Window window = getWindow();
        window.setLayout((int) widthFactor, (int) heightFactor);
    }


    public static class DialogBuilder {
        private Context mContext;
        IdentitySelectDialog mDialog;
        private View mCustomView;
        OnPositiveButtonClickListener mlistener;

        @InjectView(R.id.identityListView)
        ListView identityListView;

        private static final int DEFAULT_STYLE = R.style.SimpleDialog;

        /**
         * Inflates and binds the list view right away; the dialog given here is held only until
         * create() swaps in a new one.
         */
        public DialogBuilder(Context context, IdentitySelectDialog dialog) {
            mContext = context;
            mDialog = dialog;
            initCustomLayout();
        }

        public void initCustomLayout() {
            mCustomView = LayoutInflater.from(mContext).inflate(R.layout.dialog_identity_select, null);
            ButterKnife.inject(this, mCustomView);
        }

        /**
         * Applies to whatever mDialog holds at the time, so calling it before create() does not
         * reach the dialog create() makes.
         */
        public void setCancelable(boolean bool) {
            mDialog.setCancelable(bool);
        }


        public DialogBuilder setOnPositiveButtonclickListener(OnPositiveButtonClickListener listener) {
            mlistener = listener;
            return this;
        }

        public DialogBuilder create() {
            mDialog = new IdentitySelectDialog(mContext, DEFAULT_STYLE);

            // Each create() replaces the shared adapter. The tap handler indexes identities by row
            // position, which stays correct only while the adapter shows the same entries in the
            // same order.
            stringAdapter = new StringAdapter(mContext, identities);
            identityListView.setAdapter(stringAdapter);
            identityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // mlistener must already be set; the listener runs before dismiss, with the
                    // string at the tapped position, e.g. row 2 gives identities.get(2).
                    mlistener.onClick(view, mDialog, identities.get(position));
                    mDialog.dismiss();
                }
            });

            // 设置PopWindow大小
            DisplayMetrics metric = new DisplayMetrics();
            // Sizes the content to the whole display in pixels; the factor of 1 leaves the values
            // unchanged.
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
         * Returns the dialog from create(), or the constructor's dialog if create() never ran.
         */
        public IdentitySelectDialog build() {
            return mDialog;
        }

    }

    public interface OnPositiveButtonClickListener {
        public void onClick(View v, Dialog dialog, String identity);
    }

}
