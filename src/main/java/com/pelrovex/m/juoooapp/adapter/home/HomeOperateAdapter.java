/*
 * Binds operation entries to one of two layouts by item type, 1 for the top layout and 2 for the
 * bottom, filling the same name, image and HTML description in both.
 */
package com.pelrovex.m.juoooapp.adapter.home;

import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.model.home.HomeDataModel;

import java.util.List;

public class HomeOperateAdapter extends BaseMultiItemQuickAdapter<HomeDataModel.OperationListBean, BaseViewHolder> {
    public HomeOperateAdapter(List<HomeDataModel.OperationListBean> data) {
        super(data);
        addItemType(1, R.layout.item_operate_top);
        addItemType(2, R.layout.item_operate_bot);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataModel.OperationListBean item) {
        helper.setText(R.id.tv_act_name,item.getName());
        GlideLoader.loadNetWorkResource(mContext,item.getPic(),helper.getView(R.id.iv_act_img));
        // The class-based highlight span is rewritten as a font color tag that Html renders, and
        // every closing span becomes a closing font: <span class="c_ff6">100</span> becomes <font
        // color="#FF6743">100</font>.
        String html = item.getDescribe().replace("<span class=\"c_ff6\">","<font color=\"#FF6743\">")
                .replace("</span>","</font>");

        TextView actDetail = helper.getView(R.id.tv_act_detail);
        // The overload with a mode flag exists from API 24, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            actDetail.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        } else {
            actDetail.setText(Html.fromHtml(html));
        }
    }
}
