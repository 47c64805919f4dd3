/*
 * Shows the user centre screen and routes its taps. onCreateView inflates the layout, injects the
 * views, and registers the fragment as click listener on ten of them. onClick dispatches on the
 * view id: it opens an activity, opens the feedback screen, or shows a dialog that places a phone
 * call. onResume refreshes the name and avatar and, when the user is logged in, requests the
 * wallet balance. The balance callback updates the wallet, coupon and VIP views and writes
 * isAuthen and authenName to the shared MainApplication instance, and onClick later reads isAuthen
 * to choose the authentication screen.
 */
package com.h9c.wukong.ui.usercenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseFragment;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.model.money.MoneyRootEntity;
import com.h9c.wukong.ui.InviteAwardActivity;
import com.h9c.wukong.ui.TicketMainActivity;
import com.h9c.wukong.ui.authen.AuthenInfoActivity;
import com.h9c.wukong.ui.authen.AuthenSuccessActivity;
import com.h9c.wukong.ui.authen.AuthenTipActivity;
import com.h9c.wukong.ui.view.CircleImageView;
import com.h9c.wukong.utils.ValueUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used for intents, the dialog, Picasso and NetworkRequest. It is set by the one-argument
     * constructor, or taken from getActivity() in onCreateView when still null.
     */
    private Context context;

    @InjectView(R.id.roundImage)
    CircleImageView imageView;//头像
    @InjectView(R.id.mobileTextView)
    TextView mobileTextView; //用户名
    @InjectView(R.id.vipImageView)
    ImageView vipImageView; //用户是否是VIP状态
    @InjectView(R.id.qianbaoLay)
    LinearLayout qianbaoLay; //钱包
    @InjectView(R.id.qianbaoTextView)
    TextView qianbaoTextView; //钱包按钮文本
    @InjectView(R.id.ticketLay)
    LinearLayout ticketLay;
    @InjectView(R.id.ticketTextView)
    TextView ticketTextView;
    @InjectView(R.id.lay1)
    RelativeLayout layout1; //账户认证
    @InjectView(R.id.lay2)
    RelativeLayout layout2; //反馈
    @InjectView(R.id.lay3)
    RelativeLayout layout3; //关于我们
    @InjectView(R.id.lay4)
    RelativeLayout layout4; //联系我们
    @InjectView(R.id.lay5)
    RelativeLayout layout5; //邀请奖励

    /**
     * Leaves context null; onCreateView fills it before any use.
     */
    public UserCenterFragment(){

    }
    public UserCenterFragment(Context c) {
        context = c;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (context == null) { // recreated by the system through the no-argument constructor
            context = getActivity();
        }
        // attachToRoot is false because the returned view is attached by the fragment machinery,
        // not by the inflater.
        View layoutView = inflater.inflate(R.layout.user_center_fragment,
                container, false);
        // Must come before the setOnClickListener calls below, since the injected fields are null
        // until this call.
        ButterKnife.inject(this, layoutView);

        qianbaoLay.setOnClickListener(this);
        ticketLay.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout5.setOnClickListener(this);

        // The avatar, VIP icon and name are clickable as well as the rows above; onClick tells
        // them apart by id.
        imageView.setOnClickListener(this);
        vipImageView.setOnClickListener(this);
        mobileTextView.setOnClickListener(this);
        return layoutView;
    }

    @Override
    public void onClick(View v) {
        // Two pairs of ids share a destination: mobileTextView and roundImage both open
        // PersonalActivity, and lay1 and vipImageView both go to authentication. An id with no
        // branch does nothing.
        if (v.getId() == R.id.mobileTextView) {
            Intent intent = new Intent(context, PersonalActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.qianbaoLay) {
            Intent intent = new Intent(context, BlanceActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.lay1 || v.getId() == R.id.vipImageView){
            //我的认证
            if ("1".equals(MainApplication.getInstance().isAuthen)) {
                // isAuthen "1" leads here and "2" leads to AuthenInfoActivity. Any other value,
                // null included, leads to AuthenTipActivity, because "1".equals(null) is false.
                // The value comes from loadBlance's callback.
                Intent intent = new Intent(context, AuthenSuccessActivity.class);
                startActivity(intent);
            }else if ("2".equals(MainApplication.getInstance().isAuthen)) {
                Intent intent = new Intent(context, AuthenInfoActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, AuthenTipActivity.class);
                startActivity(intent);
            }
        }  else if (v.getId() == R.id.lay2) {
            //意见反馈
            FeedbackAPI.openFeedbackActivity();
        } else if (v.getId() == R.id.lay3) {
            //关于我们
            Intent intent = new Intent(context, AboutUsActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.lay4) {
            // The message is phoneTipEntity's content when ValueUtil reports it not empty,
            // otherwise the fixed text. Either way, the number dialled is the fixed one in the
            // tel: URI below.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(ValueUtil.isNotEmpty(MainApplication.getInstance().phoneTipEntity)?
                    MainApplication.getInstance().phoneTipEntity.getCONTENT() : "是否确认拨打客服电话\n400-000-0000");
            builder.setTitle("温馨提示");

            // The "确定" label sits on the negative button and is the one that places the call; "取消"
            // on the positive button only closes the dialog.
            builder.setNegativeButton("确定",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // android.intent.action.CALL dials directly without the dialer step;
                            // Android only lets it start when the app holds the CALL_PHONE
                            // permission.
                            Intent intent =new Intent("android.intent.action.CALL", Uri.parse("tel:"+ "4000000000"));
                            startActivity(intent);
                        }
                    });
            builder.setPositiveButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();

        }  else if (v.getId() == R.id.lay5) {
            //邀请奖励
            Intent intent = new Intent(context, InviteAwardActivity.class);
            startActivity(intent);
        }   else if (v.getId() == R.id.roundImage) {
            Intent intent = new Intent(context, PersonalActivity.class);
            startActivity(intent);
        }  else if (v.getId() == R.id.ticketLay) {
            Intent intent = new Intent(context, TicketMainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so edits made in PersonalActivity show up on return.
        mobileTextView.setText(ValueUtil.formatMobile(MainApplication.getInstance().userName));
        // The placeholder is set first, so an avatar from an earlier resume is not left showing
        // when userImage is empty or the load fails.
        imageView.setImageResource(R.drawable.center_tmp);
        if(ValueUtil.isStrNotEmpty(MainApplication.getInstance().userImage)){
            // On success the loaded bitmap replaces the placeholder; onError leaves the
            // placeholder in place.
            Picasso.with(context).load(MainApplication.getInstance().userImage).fetch(new Target(){
                @Override
                public void onSuccess(Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                }
                @Override
                public void onError() {}
            });
        }

        // When not logged in, the wallet text, coupon text and VIP icon keep whatever they last
        // showed.
        if (MainApplication.getInstance().isLogin) {
            loadBlance();
        }
    }

    /**
     * 用户钱包余额信息
     */
    public void loadBlance() {
        // When ValueUtil.isStrEmpty reports the stored id as empty, an empty string is sent as
        // USER_ID.
        String user_id = ValueUtil.isStrEmpty(MainApplication.getInstance().userId) ? "" : MainApplication.getInstance().userId;
        MapParams params = new MapParams();
        params.put("USER_ID", user_id);
        new NetworkRequest(context).mapRequest("http://api.service.example/index.php?/api/YOUR_API_KEY/wukong.get_user_balance", params.toMap(),
                MoneyRootEntity.class, 0, 0, new ResultListener() {
                    @Override
                    public void onSucess(Object t) {
                        // The cast relies on the MoneyRootEntity.class passed to mapRequest above.
                        MoneyRootEntity rootEntity = (MoneyRootEntity) t;
                        // Only the exact string "0" gives the plain label; "12.30" is rounded up
                        // by ceil to 13, giving "钱包(￥13)". "0.00" is not "0", so it shows
                        // "钱包(￥0)", and a non-numeric balance makes Double.valueOf throw
                        // NumberFormatException.
                        if (!"0".equals(rootEntity.getRESULT().getBALANCE())) {
                            qianbaoTextView.setText("钱包(￥" + (int) Math.ceil(Double.valueOf(rootEntity.getRESULT()
                                    .getBALANCE())) + ")");
                        } else {
                            qianbaoTextView.setText("钱包");
                        }

                        // The count is shown as received, so "3" gives "优惠券(3)".
                        if (!"0".equals(rootEntity.getRESULT().getTICKET_NUM())) {
                            ticketTextView.setText("优惠券(" + rootEntity.getRESULT().getTICKET_NUM() + ")");
                        } else {
                            ticketTextView.setText("优惠券");
                        }

                        if ("1".equals(rootEntity.getRESULT().getIS_AUTHEN())) { //实名认证过
                            vipImageView.setImageResource(R.drawable.vip_guo);
                        } else {
                            vipImageView.setImageResource(R.drawable.vip_no);
                        }
                        // These writes feed the authentication branch in onClick. Until a balance
                        // response arrives, isAuthen keeps whatever MainApplication held before.
                        MainApplication.getInstance().isAuthen = rootEntity.getRESULT().getIS_AUTHEN();
                        MainApplication.getInstance().authenName = rootEntity.getRESULT().getAUTH_NAME();
                    }

                    // A failed request changes nothing, so the views keep their previous texts and
                    // icon.
                    @Override
                    public void onFail(Object t) {
                    }

                    @Override
                    public void onFinally() {
                    }
                });
    }
}
