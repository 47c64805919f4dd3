/*
 * Shows insurance companies grouped under title rows. getIsTitle decides for each entity whether
 * it is a title row (adapter_city_title) or a company row (adapter_city). getView picks the layout
 * from that type when inflating, casts a recycled view's tag to the matching holder, then writes
 * NAME into the row's single TextView. getPositionForSection maps a section name to the index of
 * its title row.
 */
package com.h9c.wukong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.model.insurance.InsuranceCompanyEntity;

import java.util.List;

public class InsuranceCompanyAdapter extends ArrayListAdapter<InsuranceCompanyEntity> {
    private Context context;

    public InsuranceCompanyAdapter(Context context,List<InsuranceCompanyEntity> dataList) {
        super(dataList);
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type=getItemViewType(position);
        Holder1 holder1=null;
        Holder2 holder2=null;
        // The casts below go by type, relying on the list passing back only views created for the
        // same view type, which getViewTypeCount of 2 allows.
        if (convertView==null){
            if (type==0){
                holder1=new Holder1();
                convertView=LayoutInflater.from(context).inflate(R.layout.adapter_city_title, null);
                holder1.textView= (TextView) convertView.findViewById(R.id.cityTitleTextView);
                convertView.setTag(holder1);
            }else {
                holder2=new Holder2();
                convertView=LayoutInflater.from(context).inflate(R.layout.adapter_city, null);
                holder2.textView= (TextView) convertView.findViewById(R.id.cityTextView);
                convertView.setTag(holder2);
            }
        }else {
            if (type==0){
                holder1=(Holder1)convertView.getTag();
            }else {
                holder2=(Holder2)convertView.getTag();
            }
        }

        InsuranceCompanyEntity item=getData(position);
        if (type==0){
            holder1.textView.setText(item.getNAME());
        }else {
            holder2.textView.setText(item.getNAME());
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        InsuranceCompanyEntity item = getData(position);
        return item.getIsTitle() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public int getPositionForSection(String section) {
        // Linear scan over dataList for the first title entry whose NAME equals section, returning
        // -1 when none matches. For example, [title "A", company, title "B"] with section "B"
        // gives 2.
        int position = -1;
        for(int i=0; i<dataList.size(); ++i) {
            InsuranceCompanyEntity data = dataList.get(i);
            if(data.getIsTitle()) {
                if(section.equals(data.getNAME())) {
                    position = i;
                    break;
                }
            }
        }

        return position;
    }

    private static class Holder1{
        TextView textView;
    }

    private static class Holder2{
        TextView textView;
    }
}
