/*
 * Shows a drop-down list of TitleModel titles under an anchor view and passes the tapped item to
 * the subclass through changeState, then closes. The constructor inflates the popup and wires its
 * ListView to an inner adapter that reads the shared itemList, so setDataSource only has to
 * replace that list's contents and notify the adapter. show places the window below the anchor.
 * The window is set focusable and outside-touchable with a transparent background.
 */
package com.h9c.wukong.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.model.TitleModel;

import java.util.ArrayList;
import java.util.List;

public abstract class SpinnerPopupWindow {

    private PopupWindow popWindow;
    private View popView;
    private Context context;
    private View button;
    private ListView listView;
    /**
     * The adapter and the item click listener both read this one list object; only its contents
     * change, so the adapter never needs a new reference.
     */
    private List<TitleModel> itemList = new ArrayList<>();
    SpinnerListAdapter mAdapter;

    private String TAG = "SpinnerPopupWindow";

    public SpinnerPopupWindow(Context context, View button) {
        this.context = context;
        this.button = button;
        init();
    }

    /**
     * Copies the caller's items instead of keeping their list, so later edits to data don't show
     * until this is called again; null data throws from addAll after the list has already been
     * cleared.
     */
    public void setDataSource(List<TitleModel> data) {
        itemList.clear();
        itemList.addAll(data);
        // Makes the ListView ask getCount and getView again; mAdapter already exists because init
        // runs in the constructor.
        mAdapter.notifyDataSetChanged();
    }

    private void init() {
        popView = LayoutInflater.from(context).inflate(R.layout.popwindow_spinner, null);
        // The content takes the anchor's layout width so the list lines up with it; the anchor
        // must already have layout params or this throws, and a constant such as MATCH_PARENT
        // passes through as that constant, not as pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(button.getLayoutParams().width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popView.setLayoutParams(lp);

        popWindow = new PicPopupWindow(context);
        popWindow.setContentView(popView);
        // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the content is measured at its
        // natural size.
        popView.measure(0, 0);
        popWindow.setWidth(button.getLayoutParams().width);
        popWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        // The colour's alpha byte is 00, so nothing shows behind the list even though a background
        // is set.
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);

        listView = (ListView) popView.findViewById(R.id.listView);

        mAdapter = new SpinnerListAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes itemList directly, which matches getItem because the list has
                // no header rows.
                TitleModel model = itemList.get(position);
                // changeState runs before dismiss, so the subclass gets the choice while the
                // window is still showing.
                changeState(model);
                popWindow.dismiss();
            }
        });
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            popWindow.dismiss();
            switch (v.getId()) {
                default:
                    break;
            }
        }
    };

    public void show() {
        // Shifts the window 10 px right and 2 px down from the anchor's bottom-left corner.
        popWindow.showAsDropDown(button, 10, 2);
        popWindow.update();
    }

    public abstract void changeState(TitleModel model);

    final class SpinnerListAdapter extends BaseAdapter {
        public SpinnerListAdapter() {

        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so an id can point to a different item after
            // setDataSource.
            return position;
        }

        @Override
        public View getView(final int position, View view, final ViewGroup parent) {
            final ViewHolder vHoler;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.spinner_list_item, null);
                vHoler = new ViewHolder();
                view.setTag(vHoler);
                vHoler.tv_item = (TextView) view.findViewById(R.id.textView);
            } else {
                vHoler = (ViewHolder) view.getTag();
            }

            Log.i(TAG, "itemList.get(position):" + itemList.get(position));
            final TitleModel model = itemList.get(position);
            vHoler.tv_item.setText(model.getTitle());
            return view;
        }

        private final class ViewHolder {
            TextView tv_item;
        }
    }

    class PicPopupWindow extends PopupWindow {

        public PicPopupWindow(Context mContext) {
            super(mContext);
        }

        public void dismiss() {
            super.dismiss();
        }
    }
}
