/*
 * Binds each theatre row to its cover, name, count of shows on sale and a horizontal nested list
 * of its shows. Clicks are turned into URLs and handed to the listener set by setJumpListen. The
 * header opens the venue URL, a show opens the show URL, and the child list's "more" tile opens
 * the theatre's detail URL.
 */
package com.pelrovex.m.juoooapp.adapter.home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.model.home.HomeHostVenueModel;

public class HomeHostVenueAdapter extends BaseQuickAdapter<HomeHostVenueModel.TheatreListBean, BaseViewHolder> {

    private boolean isPage;

    public HomeHostVenueAdapter() {
        super(R.layout.item_host_venue, null);
    }

    /**
     * Uses the paged row layout instead of the default one; both layouts must contain the ids that
     * convert looks up.
     */
    public HomeHostVenueAdapter(boolean isPage) {
        super(R.layout.item_host_venue_page, null);
        this.isPage = isPage;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeHostVenueModel.TheatreListBean item) {
        GlideLoader.loadNetWorkResource(mContext, item.getPic(), R.mipmap.home_bg_nodata, helper.getView(R.id.iv_venue_img), 8);
        helper.setText(R.id.tv_venue_name, item.getName());
        helper.setText(R.id.tv_show_num, item.getCount() + "场在售演出");
        RecyclerView rv_venue_child = helper.getView(R.id.rv_venue_child);
        // A new layout manager and child adapter are created on every bind, so a recycled row
        // never carries the previous theatre's child list.
        rv_venue_child.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        HomeHostVenueChildAdapter childAdapter = new HomeHostVenueChildAdapter(item.getShowList());
        rv_venue_child.setAdapter(childAdapter);
        helper.getView(R.id.ll_top).setOnClickListener(view -> {
            if (onJumpClickUrlListen != null)
                onJumpClickUrlListen.jumpSearch(Constact.VENUE_URL + item.getId());
        });

        childAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Entries with a null picture are the child adapter's "more" tiles, which go through
            // the child click handler below instead.
            if (onJumpClickUrlListen != null && childAdapter.getItem(position).getPic() != null)
                onJumpClickUrlListen.jumpUrl(Constact.SHOW_URL + childAdapter.getItem(position).getId());
        });
        childAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (onJumpClickUrlListen != null)
                onJumpClickUrlListen.jumpSearch(item.getDetail_url());
        });
    }

    /****************点击监听***************/
    private OnJumpClickUrlListen onJumpClickUrlListen;

    /**
     * Receives destinations built from the row: jumpUrl for shows, and jumpSearch for the venue
     * header and the more tile.
     */
    public interface OnJumpClickUrlListen {
        void jumpUrl(String url);

        void jumpSearch(String url);
    }

    /**
     * May be called after binding, since every click reads the listener at click time and does
     * nothing while it is null.
     */
    public void setJumpListen(OnJumpClickUrlListen onJumpClickUrlListen) {
        this.onJumpClickUrlListen = onJumpClickUrlListen;
    }
    /****************点击监听***************/
}
