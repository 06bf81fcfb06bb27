/*
 * Shows the goods offered during a live broadcast as rows in a RecyclerView. The adapter inflates
 * product_list_item for each row and hands the matching Goods to ViewHolder.bindData. bindData
 * fills in the title, price and logo image and sets the live markers. It also wires the buy button
 * to start an activity by its action string, passing the item as an extra.
 */
package com.evlabex.txlive.liveRelative.audience;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlabex.txlive.R;
import com.bumptech.glide.Glide;
import com.ralvoria.base.model.Goods;

import java.util.List;

/**
 *观看直播的时候，商品列表
 */
public class ProductRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Goods> list;
    private final Activity activity;

    /**
     * A null list becomes an immutable empty list, so getItemCount returns 0 rather than throwing.
     * A non-null list is kept as the same reference, so later changes to it show only after the
     * adapter is notified.
     */
    public ProductRecyclerViewAdapter(List<Goods> list, Activity activity) {
        if (list == null) {
            this.list = List.of();
        } else {
            this.list = list;
        }
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only holders of this adapter's own ViewHolder type are bound; any other holder is left
        // untouched.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(list.get(position), activity);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageV;
        private TextView titleV;
        private TextView priceV;
        private TextView buyBtn;
        private TextView tipView;
        private View isLiveView;

        public ViewHolder(@NonNull View view) {
            super(view);
            imageV = view.findViewById(R.id.product_image);
            titleV = view.findViewById(R.id.product_title);
            priceV = view.findViewById(R.id.product_price);
            buyBtn = view.findViewById(R.id.product_buy);
            tipView = view.findViewById(R.id.product_is_live);
            isLiveView = view.findViewById(R.id.is_live_view);
        }

        public void bindData(Goods model, Activity activity) {
            titleV.setText(model.getTitle());
            priceV.setText(model.getRetail_price());
            // Both live markers are shown only when getIsLive() is 2. INVISIBLE keeps their layout
            // space, and setting them on every bind resets rows that are recycled.
            if (model.getIsLive() == 2) {
                tipView.setVisibility(View.VISIBLE);
                isLiveView.setVisibility(View.VISIBLE);
            } else {
                tipView.setVisibility(View.INVISIBLE);
                isLiveView.setVisibility(View.INVISIBLE);
            }
            // The placeholder image stays in place until the logo finishes loading.
            Glide.with(activity).load(model.getLogo_url()).placeholder(R.mipmap.bg_default_small).into(imageV);
            // The listener is set again on each bind, so a recycled row opens the item it
            // currently shows.
            buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction("com.dortebex.mall.live.product.detail");
                    intent.putExtra("x_model", model);
                    intent.putExtra("x_keyword", 0);
                    activity.startActivity(intent);
                }
            });
        }
    }

}
