/*
 * Shows a brand list split into section title rows and brand rows, both taking their text from
 * BRAND_NAME. The row kind comes from parsing each entity's TYPE. getView uses that kind to pick
 * the layout when inflating and to cast a recycled view's tag to the matching holder.
 * getPositionForSection lets a caller find the list index of a section's title row.
 */
package com.h9c.wukong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.model.brand.BrandEntity;

import java.util.List;

public class BrandAdapter extends ArrayListAdapter<BrandEntity> {
    /**
     * View type values: 0 marks a title row inflated from adapter_title; any other value gets
     * adapter_city and ViewHolder2.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    private Context context;
    private ViewHolder1 holder1;
    private ViewHolder2 holder2;

    public BrandAdapter(Context context,List<BrandEntity> dataList) {
        super(dataList);
        this.context=context;
    }

    @Override
    public int getItemViewType(int position) {
        // TYPE must parse to 0 or 1, since getViewTypeCount reports two types and the list expects
        // each type to be below that count. A non-numeric TYPE throws NumberFormatException.
        BrandEntity item = getData(position);
        return Integer.parseInt(item.getTYPE());
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type=getItemViewType(position);
        if (convertView==null){
            if (type==TYPE_1){
                holder1=new ViewHolder1();
                convertView= LayoutInflater.from(context).inflate(R.layout.adapter_title, null);
                holder1.title= (TextView) convertView.findViewById(R.id.titleTextView);
                convertView.setTag(holder1);
            }else {
                holder2=new ViewHolder2();
                convertView=LayoutInflater.from(context).inflate(R.layout.adapter_city, null);
                holder2.city= (TextView) convertView.findViewById(R.id.cityTextView);
                convertView.setTag(holder2);
            }
        }else {
            if (type==TYPE_1){
                holder1= (ViewHolder1) convertView.getTag();
            }else {
                holder2= (ViewHolder2) convertView.getTag();
            }
        }
        BrandEntity item=(BrandEntity) getItem(position);
        if (type==TYPE_1){
            holder1.title.setText(item.getBRAND_NAME());
        }else {
            holder2.city.setText(item.getBRAND_NAME());
        }

        return convertView;
    }
    //首字母
    public int getPositionForSection(String section) {
        // Linear scan returning the first title row (TYPE "0") whose name equals section, or -1
        // when none does. For example, rows [title "A", brand, title "B"] with section "B" give 2.
        int position = -1;
        for(int i=0; i<dataList.size(); ++i) {
            BrandEntity carBrandNames = dataList.get(i);
            if("0".equals(carBrandNames.getTYPE())) {
                if(section.equals(carBrandNames.getBRAND_NAME())) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    private static class ViewHolder1{
        TextView title;
    }private static class  ViewHolder2{
        TextView city;
    }
}
