/*
 * Shows package rows that each have a checkbox, a title, a description, a price and a details
 * button. One listener is attached per row at bind time. Ticking a row records its position in
 * checkedPosition, clears the checked flag on every other item and redraws the list. Unticking
 * resets the position to -1. The details button opens TaocanDetailActivity with the row's bean. A
 * VIP flag set before binding turns titles yellow.
 */
package com.prirara.pastnatalcare.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.activity.TaocanDetailActivity;
import com.prirara.pastnatalcare.bean.TaocanBean;

public class TaocanAdapter extends QuickAdapter<TaocanBean> {

    /**
     * Index of the ticked row, or -1 when none is ticked. It starts at -1, the listener writes it,
     * and callers read it through getCheckedPosition.
     */
    public int checkedPosition = -1;
    /**
     * Read only inside convert, so a change reaches only the rows bound after it.
     */
    public boolean ISVIP = false;

    public TaocanAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public void setIsVIP(boolean isvip) {
        this.ISVIP = isvip;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, TaocanBean item) {
        CheckBox checkBox = helper.getView(R.id.taocan_item_check);
        TextView title = helper.getView(R.id.taocan_item_title);
        TextView content = helper.getView(R.id.taocan_item_content);
        TextView price = helper.getView(R.id.taocan_item_price);
        ImageButton btnDetail = helper.getView(R.id.taocan_item_btnDetail);
        // The listener of the item this row showed before goes first, or setChecked would fire it.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isChecked());
        // The position is fixed when the row is bound. A recycled view gets a new listener with
        // its new position on the next bind.
        checkBox.setOnCheckedChangeListener(new MyCheckChangeListener(helper.getPosition()));
        btnDetail.setOnClickListener(new MyClickListener(item));
        // VIP mode turns the title yellow; its rows are ticked like the others.
        if (ISVIP) {
            title.setTextColor(Color.YELLOW);
        }
        title.setText(item.getTitle());
        content.setText(item.getContent());
        price.setText(item.getPrice());
    }


    class MyCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

        int position;

        public MyCheckChangeListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Ticking row 2 of 3, for example, sets checkedPosition to 2, marks item 2 and sets
            // items 0 and 1 to false. The redraw then unticks their boxes without firing
            // listeners, because convert detaches them first.
            if (isChecked) {
                checkedPosition = position;
                getItem(position).setChecked(true);
                for (int i = 0; i < getCount(); i++) {
                    if (position != i) {
                        getItem(i).setChecked(false);
                    }
                }
                notifyDataSetChanged();
            } else {
                // Only the stored position is reset here; the item's own checked flag is left
                // unchanged.
                checkedPosition = -1;
            }
        }
    }

    class MyClickListener implements View.OnClickListener {

        TaocanBean mTaocanBean;

        MyClickListener(TaocanBean taocanBean) {
            this.mTaocanBean = taocanBean;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, TaocanDetailActivity.class);
            // The whole bean is put in the intent, so TaocanBean has to be Serializable or
            // Parcelable for this putExtra call to compile.
            intent.putExtra("bean", mTaocanBean);
            context.startActivity(intent);
        }
    }
}
