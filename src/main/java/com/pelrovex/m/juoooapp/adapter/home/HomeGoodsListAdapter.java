/*
 * Binds goods rows on the home screen, showing a fixed promotional HTML line and the item's page
 * value.
 */
package com.pelrovex.m.juoooapp.adapter.home;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.model.home.HomeGoodsModel;

public class HomeGoodsListAdapter extends BaseQuickAdapter<HomeGoodsModel, BaseViewHolder> {

    public HomeGoodsListAdapter() {
        super(R.layout.item_home_goods, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGoodsModel item) {
        // The line is built only from constants, so every row shows the same text regardless of
        // the item.
        helper.setText(R.id.tv_goods_name, Html.fromHtml("<p>" + "送<span class=\\\"c_ff6\\\">" + "100元" + "</span>,"+"享V+权益" + "</p>") );
        helper.setText(R.id.tv_page_num,item.getPage());
    }
}
