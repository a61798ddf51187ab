/*
 * Binds each show category cell by loading the category picture from its network URL into the icon
 * view and setting the category name beside it; no click handling is attached here.
 */
package com.pelrovex.m.juoooapp.adapter.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.model.showType.ShowTypeModel;

//首页演出分类
public class HomeShowTypeAdapter extends BaseQuickAdapter<ShowTypeModel,BaseViewHolder> {
    public HomeShowTypeAdapter() {
        super(R.layout.item_show_type, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowTypeModel item) {
        GlideLoader.loadNetWorkResource(mContext,item.getPic(), helper.getView(R.id.iv_show_icon));
        helper.setText(R.id.tv_show_type_name,item.getName());
    }
}
