/*
 * Binds PointInfo rows for a team member list whose columns depend on a mode set through setType.
 * Every bind first stripes the row background by position and shows the member type label only
 * when it is present. It also hides the buy state, the extra info block and the arrow, and each
 * mode branch then turns on only what it needs. Mode 1 adds a bought or not-bought tag, mode 2
 * adds an arrow and the integral and reserved values, and mode 3 adds the user level after the
 * name.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.ralvoria.base.model.PointInfo;
import com.ralvoria.base.util.TLViewHolder;

public class TeamAdapter extends MyBaseAdapter {

    /**
     * Mode selector with values 1, 2 or 3. Any other value, including the default 0, sets no user
     * name at all.
     */
    private int type;

    public TeamAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_team, null);
        }
        View view = convertView;

        PointInfo item = (PointInfo) getItem(position);
        LinearLayout llTeamLayout = TLViewHolder.get(view, R.id.ll_team_layout);
        // Even positions get a white background and odd positions light grey; for example,
        // position 3 gets 0xfff8f8f8.
        llTeamLayout.setBackgroundColor(position % 2 == 0 ? 0xffffffff : 0xfff8f8f8);

        TextView tvUserType = TLViewHolder.get(view, R.id.tv_user_type);
        if (TextUtils.isEmpty(item.getMtName())) {
            tvUserType.setVisibility(View.GONE);
        } else {
            tvUserType.setVisibility(View.VISIBLE);
            tvUserType.setText(item.getMtName());
        }
        TextView tvPhone = TLViewHolder.get(view, R.id.tv_user_phone);
        tvPhone.setText(item.getPhone());

        TextView tvBuyState = TLViewHolder.get(view, R.id.tv_buy_state);
        // The buy state, extra block and arrow are hidden before branching, so a recycled row
        // shows only what the current mode turns back on.
        tvBuyState.setVisibility(View.GONE);

        TextView tvUserName = TLViewHolder.get(view, R.id.tv_user_name);
        LinearLayout llMoreLayout = TLViewHolder.get(view, R.id.ll_more_layout);
        llMoreLayout.setVisibility(View.GONE);
        ImageView ivArrow = TLViewHolder.get(view, R.id.iv_arrow);
        ivArrow.setVisibility(View.GONE);
        if (type == 1) {

            tvUserName.setText(item.getUsername());
            tvBuyState.setVisibility(View.VISIBLE);
            // A money value above zero marks the member as having bought, shown in red; zero or a
            // negative value reads as not bought, shown in grey.
            tvBuyState.setText(item.getMoney().doubleValue() > 0 ? "已购买" : "未购买");
            tvBuyState.setTextColor(item.getMoney().doubleValue() > 0 ? 0xffff0000 : 0xff666666);
        } else if (type == 2) {
            tvUserName.setText(item.getUsername());
            ivArrow.setVisibility(View.VISIBLE);
            long bumpCommission = item.getBumpCommission();
            long integral = item.getIntegral();
            // The extra block appears only when at least one of the two values is non-zero, and
            // each of its lines is hidden when its own value is zero. For example, integral 20
            // with commission 0 shows only the integral line.
            if (bumpCommission != 0 || integral != 0) {
                llMoreLayout.setVisibility(View.VISIBLE);
                TextView tvIntegral = TLViewHolder.get(view, R.id.tv_integral);
                tvIntegral.setVisibility(integral == 0 ? View.GONE : View.VISIBLE);
                tvIntegral.setText("积分：" + integral);

                TextView tvBumpCommission = TLViewHolder.get(view, R.id.tv_bump_commission);
                tvBumpCommission.setVisibility(bumpCommission == 0 ? View.GONE : View.VISIBLE);
                tvBumpCommission.setText("保留：" + bumpCommission);
            }
        } else if (type == 3) {
            tvUserName.setText(item.getUsername() + "(" + item.getUserLevel() + ")");
        }
        return view;
    }

    public void setType(int type) {
        this.type = type;
    }
}
