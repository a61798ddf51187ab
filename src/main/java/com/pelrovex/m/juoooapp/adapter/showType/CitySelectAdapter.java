/*
 * Lists hot cities with one marked as selected. The adapter holds the selected position and,
 * during binding, sets each city label's selected state by comparing its row with it.
 */
package com.pelrovex.m.juoooapp.adapter.showType;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.model.comment.HostCityModel;

public class CitySelectAdapter extends BaseQuickAdapter<HostCityModel.HotCityListBean, BaseViewHolder> {
    /**
     * Adapter position of the highlighted city; it starts on the first row.
     */
    private int selectPos = 0;

    public CitySelectAdapter() {
        super(R.layout.item_host_city);
    }

    @Override
    protected void convert(BaseViewHolder helper, HostCityModel.HotCityListBean item) {
        TextView tv_city = helper.getView(R.id.tv_city);
        tv_city.setText(item.getName());
        tv_city.setSelected(helper.getAdapterPosition() == selectPos);
    }

    /**
     * A full refresh rebinds every row, so both the old and the new selection redraw.
     */
    public void setSelect(int pos) {
        this.selectPos = pos;
        notifyDataSetChanged();
    }

    public int getSelectPos() {
        return selectPos;
    }
}
