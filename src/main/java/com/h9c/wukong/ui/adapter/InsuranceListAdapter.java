/*
 * Binds insurance search results to rows inflated from adapter_insurance, with a ViewHolder stored
 * as the view's tag so recycled rows reuse their looked-up views. CLAIM_TYPE decides what the
 * first and last text lines say, and IS_HAVE toggles an icon. Car number, remark and search date
 * are shown for every entry.
 */
package com.h9c.wukong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.model.insurance.InsuranceItemEntity;

import java.util.List;

public class InsuranceListAdapter extends ArrayListAdapter<InsuranceItemEntity> {
    /**
     * Reassigned on each getView call; only the holder of the row bound last stays here.
     */
    private ViewHolder holder;
    private Context context;

    public InsuranceListAdapter(Context context,List<InsuranceItemEntity> dataList) {
        super(dataList);
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            holder = new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_insurance, null);
            holder.company= (TextView) convertView.findViewById(R.id.insuranceCompanyTextView);
            holder.carNo= (TextView) convertView.findViewById(R.id.insurancCarNoTextView);
            holder.remark= (TextView) convertView.findViewById(R.id.insuranceRemarkTextView);
            holder.time= (TextView) convertView.findViewById(R.id.insuranceTimeTextView);
            holder.imageView = (ImageView) convertView.findViewById(R.id.havaInsuranceImageView);
            holder.validDate = (TextView) convertView.findViewById(R.id.insurancValidDate);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        InsuranceItemEntity insuranceEntity = (InsuranceItemEntity) getItem(position);
        // CLAIM_TYPE "0" shows the company name and policy validity. Any other value, including
        // null, shows the VIN and a count of underwriting and claim records, so COUNT "3" gives
        // "共3条承保理赔信息".
        if("0".equals(insuranceEntity.getCLAIM_TYPE())) {
            holder.company.setText("保险公司：" + insuranceEntity.getCOMPANY_NAME());
            holder.validDate.setText("保单有效期：" + insuranceEntity.getVALID_DATE());
        } else {
            holder.company.setText("VIN：" + insuranceEntity.getVIN());
            holder.validDate.setText("共"+insuranceEntity.getCOUNT()+"条承保理赔信息");
        }
        // The icon is shown only for IS_HAVE "1". Every other value hides it with GONE, which also
        // resets a recycled row that showed it.
        holder.imageView.setVisibility("1".equals(insuranceEntity.getIS_HAVE())?View.VISIBLE:View.GONE);
        holder.carNo.setText("车牌号："+insuranceEntity.getCAR_NO());
        holder.remark.setText("备注："+insuranceEntity.getREMARK());
        holder.time.setText(insuranceEntity.getSEARCH_DATE());

        return convertView;
    }
    private static class ViewHolder{
        TextView company;
        TextView carNo;
        TextView remark;
        TextView time;
        ImageView imageView;
        TextView validDate;
    }
}
