/*
 * Renders the grid cells of a show category. A cell with a pic loads it from the network. A cell
 * whose pic is null shows the empty-slot image, tinted by type, which is the category ad_id that
 * RecommentAdapter also uses for its header themes. RecommentAdapter shows this grid for three or
 * four shows and pads three up to four with a blank model.
 */
package com.pelrovex.m.juoooapp.adapter.home;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.model.BaseShowModel;

import java.util.List;

public class ShowTypeChild1Adapter extends BaseQuickAdapter<BaseShowModel, BaseViewHolder> {

    private int type;

    public ShowTypeChild1Adapter(int type, List<BaseShowModel> data) {
        super(R.layout.item_show_child_1, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseShowModel item) {
        ImageView ivShow = helper.getView(R.id.iv_show_img);
        if (item.getPic() == null) {
            ivShow.setImageResource(R.mipmap.icon_type_empty);
            // Ids other than the six listed set no tint, so a recycled cell keeps any colour
            // filter it already had.
            switch (type) {
                case 35://演唱会
                    ivShow.setColorFilter(Color.parseColor("#FFD9D9"));
                    break;
                case 36://音乐会
                    ivShow.setColorFilter(Color.parseColor("#b3cdf8"));
                    break;
                case 37://舞台剧
                    ivShow.setColorFilter(Color.parseColor("#fbe8e2"));
                    break;
                case 38://亲子
                    ivShow.setColorFilter(Color.parseColor("#beea92"));
                    break;
                case 79://音乐剧
                    ivShow.setColorFilter(Color.parseColor("#ffecbe"));
                    break;
                case 99://展览
                    ivShow.setColorFilter(Color.parseColor("#87e3f1"));
                    break;
            }
        } else {
            // a recycled cell may still carry a placeholder tint
            ivShow.clearColorFilter();
            GlideLoader.loadNetWorkResource(mContext, item.getPic(), ivShow);
        }

    }

}
