/*
 * Binds each personal-menu entry to a row from item_mine_item, showing an icon and a title. An
 * entry with a null icon hides both views and leaves an empty row; otherwise the title's colour
 * depends on the entry's theme value.
 */
package com.pelrovex.m.juoooapp.adapter.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.model.mine.PersonalItemModel;

public class MineItenAdapter extends BaseQuickAdapter<PersonalItemModel, BaseViewHolder> {

    public MineItenAdapter() {
        super(R.layout.item_mine_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalItemModel item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tvItemname = helper.getView(R.id.tv_item_name);
        // The null icon is the only test, so the title and image resource of such an entry are
        // never read.
        if (item.getIcon() == null) {
            iv_icon.setVisibility(View.GONE);
            tvItemname.setVisibility(View.GONE);
        } else {
            iv_icon.setVisibility(View.VISIBLE);
            tvItemname.setVisibility(View.VISIBLE);
            tvItemname.setText(item.getTitle());
            iv_icon.setImageResource(item.getImagResource());
            // Theme 1 gives grey text; every other value, 0 included, gives the orange colour.
            if (item.getTheme() == 1) {
                tvItemname.setTextColor(Color.parseColor("#666666"));
            } else {
                tvItemname.setTextColor(Color.parseColor("#FF6743"));
            }
        }
    }
}
