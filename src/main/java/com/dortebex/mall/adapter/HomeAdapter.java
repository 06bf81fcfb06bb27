/*
 * Shows the home screen's menu tiles in a RecyclerView, one tile per SystemMenu, and sends a tile
 * tap to a screen chosen by the menu's module string. The constructor keeps the caller's list and
 * Context. onBindViewHolder loads the tile's rounded image and installs a click listener that
 * reads the menu captured at bind time. The "tea" and "stock" modules need a logged-in user first,
 * and without one the tap goes to login instead.
 */
package com.dortebex.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.activity.DataWebActivity;
import com.dortebex.mall.activity.MallActivity;
import com.dortebex.mall.activity.StoreActivity;
import com.dortebex.mall.activity.TeaGardenActivity;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.ClickUtil;
import com.dortebex.mall.util.LoginManager;
import com.ralvoria.base.model.SystemMenu;
import com.ralvoria.base.util.GlideUtils;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter {
    /**
     * The empty list is replaced by the constructor argument; the adapter keeps the caller's own
     * list, so the caller's changes show once it notifies the adapter.
     */
    private ArrayList<SystemMenu> data = new ArrayList<>();
    private Context ctx;
    public HomeAdapter(Context ctx, ArrayList<SystemMenu> data) {
        this.data = data;
        this.ctx=ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root the inflater cannot apply the layout root's params, so full width and
        // wrapped height are set on the next line.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, null);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ViewHolder(item);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Final so the listener can capture it; each bind installs a new listener, so a recycled
        // holder always opens the menu at its current position.
        final SystemMenu item =data.get(position);
        GlideUtils.getInstance().LoadContextRoundBitmap(ctx,item.getFull_pic(),viewHolder.iv_menu,5, R.mipmap.bg_default_big);
        viewHolder.view_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil reports as a too-quick repeat are dropped, so a double tap
                // opens one screen, not two.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }

                String module=item.getModule();
                if(module.equals("tea")){//茶园
                    // When isLogin answers no, the user is sent to login and the garden screen is
                    // not opened; the "stock" branch below follows the same rule.
                    if(!AppSpUtil.isLogin(false,ctx)){ //检查是否登录
                        LoginManager.toLogin(ctx);
                        return;
                    }
                    Intent intent = new Intent(ctx, TeaGardenActivity.class);
                    ctx.startActivity(intent);
                }else if(module.equals("stock")){
                    if(!AppSpUtil.isLogin(false,ctx)){ //检查是否登录
                        LoginManager.toLogin(ctx);
                        return;
                    }
                    Intent intent = new Intent(ctx, StoreActivity.class);
                    ctx.startActivity(intent);
                }else if(module.equals("ahhc")){
                    Intent intent = new Intent(ctx, DataWebActivity.class);
                    ctx.startActivity(intent);
                }else {
                    Intent intent = new Intent(ctx, MallActivity.class);
                    intent.putExtra(MyConst.X_MODEL,item);
                    ctx.startActivity(intent);
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        // Yields the list size, which is 0 for an empty list.
        return data.size() > 0 ? data.size() : 0;
    }

    /**
     * Holds the tile's child views, looked up once per created holder and reused on every rebind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_menu;
        ImageView iv_menu;
        View view_layout;

        ViewHolder(View itemView) {
            super(itemView);
            tv_menu = itemView.findViewById(R.id.tv_menu);
            iv_menu= itemView.findViewById(R.id.iv_menu);

            view_layout= itemView.findViewById(R.id.view_layout);
        }
    }
}
