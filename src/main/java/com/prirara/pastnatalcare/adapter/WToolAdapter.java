/*
 * Lists tools with an image, name, price and unit. adapterType picks each row's button icon and
 * what a tap on the button opens. With TYPE_BUY the row shows the detail icon and opens
 * WToolsOrderActivity with the whole bean. With any other value it shows the buy icon and opens
 * WToolDetailActivity with only the tool's id. The adapter reads the type both when binding and at
 * tap time, so it should be set before the list is filled.
 */
package com.prirara.pastnatalcare.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.activity.WToolDetailActivity;
import com.prirara.pastnatalcare.activity.WToolsOrderActivity;
import com.prirara.pastnatalcare.bean.WToolBean;
import com.prirara.pastnatalcare.widget.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WToolAdapter extends QuickAdapter<WToolBean> {

    public static final int TYPE_ALL = 17;
    public static final int TYPE_BUY = 18;

    /**
     * Starts at 0, which matches neither constant, so until setAdapterType is called rows take the
     * else branches, the same as TYPE_ALL.
     */
    public int adapterType;

    public WToolAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public void setAdapterType(int type) {
        this.adapterType = type;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, WToolBean item) {
        ImageView imageView = helper.getView(R.id.tool_item_img);
        TextView name = helper.getView(R.id.tool_item_name);
        TextView number = helper.getView(R.id.tool_item_number);
        TextView money = helper.getView(R.id.tool_item_money);
        TextView unit = helper.getView(R.id.tool_item_unit);
        ImageButton btn = helper.getView(R.id.tool_itme_btn);

        name.setText(item.getName());
        // The price is joined to the yen sign as a string, so a price of 25 shows as "¥25".
        money.setText("¥" + item.getPrice());
        unit.setText(item.getUnit());
        // Universal Image Loader fetches the image asynchronously with the shared options; a
        // recycled ImageView is given the new row's URL.
        ImageLoader.getInstance().displayImage(item.getImgURL(), imageView,
                MyApplication.options_other);

        if (adapterType == TYPE_BUY) {
            btn.setImageResource(R.drawable.btn_custum_detail);
        } else {
            btn.setImageResource(R.drawable.btn_buy);
        }

        // The listener captures this row's bean, so a recycled view always opens the item it was
        // last bound to.
        btn.setOnClickListener(new Myclick(item));
    }


    class Myclick implements View.OnClickListener {

        WToolBean bean;

        public Myclick(WToolBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // opens what tapping the row opens (Fragment_wtools_1): the tool's detail, or a bought tool's order
            Intent intent;
            // adapterType is read at click time, so a type change applies to taps on rows that
            // were bound earlier.
            if (adapterType == TYPE_BUY) {
                intent = new Intent(v.getContext(), WToolsOrderActivity.class);
                intent.putExtra("bean", bean);
            } else {
                intent = new Intent(v.getContext(), WToolDetailActivity.class);
                intent.putExtra("itemId", bean.getId());
            }
            v.getContext().startActivity(intent);
        }
    }
}
