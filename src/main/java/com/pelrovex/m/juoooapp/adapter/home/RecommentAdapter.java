/*
 * Feeds the home recommendation list, binding each CommnetShowModel to one of five layouts chosen
 * by its item type (0 staggered show card, 1 advert image, 2 category block, 3 venue block, 4
 * search words). convert branches on the view type. Category, venue and search rows get a new
 * nested RecyclerView layout manager and child adapter on every bind. Clicks inside those nested
 * lists become a target address passed to OnJumpListen. Shared state: isCityVisible is read during
 * type-0 binds, and onJumpListen is read when a click happens, so either can be set after
 * construction.
 */
package com.pelrovex.m.juoooapp.adapter.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.adapter.ShowTipsAdapter;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.model.BaseShowModel;
import com.pelrovex.m.juoooapp.model.CommnetShowModel;
import com.pelrovex.m.juoooapp.utils.NumberUtils;
import com.pelrovex.m.juoooapp.utils.StringUtils;
import com.pelrovex.m.juoooapp.utils.drawableUtils.URLDrawable;
import com.pelrovex.m.juoooapp.view.custom.CenterAlignImageSpan;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecommentAdapter extends BaseMultiItemQuickAdapter<CommnetShowModel, BaseViewHolder> {
    /**
     * Set to the holder position on every type-0 bind, so it tracks the most recently bound
     * staggered card rather than a visible or first card; it stays 0 until the first such bind.
     */
    private int scrollPosition;
    /**
     * Read only while binding type-0 rows, so a change reaches rows bound after it; rows already
     * on screen keep their current city label until they are bound again.
     */
    private boolean isCityVisible;
    /**
     * Null until setOnJumpListen is called; each nested click handler checks it at click time, so
     * clicks before registration do nothing.
     */
    private RecommentAdapter.OnJumpListen onJumpListen;

    /**
     * The numbers 0 to 4 registered here are the item types the models report; they must match the
     * cases in convert, which switches on the same values.
     */
    public RecommentAdapter(List<CommnetShowModel> data) {
        super(data);
        addItemType(0, R.layout.item_recomment_show_stag);
        addItemType(1, R.layout.item_recomment_show_ad);
        addItemType(2, R.layout.item_recomment_show_type);
        addItemType(3, R.layout.item_recomment_show_venue);
        addItemType(4, R.layout.item_recomment_show_search);
    }

    /**
     * Returns scrollPosition, the adapter position of the last staggered card that convert bound.
     */
    public int getPosition() {
        return scrollPosition;
    }

    public void setIsCityVisible(boolean isCityVisible) {
        this.isCityVisible = isCityVisible;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommnetShowModel item) {
        // Each case re-reads all of its views from the holder; holders are recycled, so a view a
        // case never sets keeps its value from an earlier item.
        switch (helper.getItemViewType()) {
            case 0:
                scrollPosition = helper.getPosition();
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) helper.getConvertView().getLayoutParams();
                // time supplies two display strings: time2 goes to the week label and time1 to the
                // time label.
                Map<String, String> time = item.getTime();
                ImageView mItemImage = helper.getView(R.id.iv_show_icon);
                helper.setText(R.id.tv_week, time.get("time2"));
                helper.setText(R.id.tv_time, time.get("time1"));
                TextView tvDetail = helper.getView(R.id.tv_detail);
                helper.setText(R.id.tv_address, item.getCity_name() + " | " + item.getVenue_name());
                GlideLoader.loadNetWorkResource(mContext, item.getPic(), R.mipmap.home_bg_nodata, helper.getView(R.id.iv_show_img));
                // A minimum price of exactly 0 shows 待定 (to be decided) with an empty unit; any
                // other value gets a ¥ prefix, NumberUtils formatting and the 起 (from) unit.
                if (item.getMin_price() == 0) {
                    helper.setText(R.id.tv_show_price, "待定");
                    helper.setText(R.id.tv_price_unit, "");
                } else {
                    helper.setText(R.id.tv_show_price, "¥" + NumberUtils.floatToString(item.getMin_price()));
                    helper.setText(R.id.tv_price_unit, "起");
                }
                helper.setText(R.id.tv_city, item.getCity_name());
                RecyclerView rvTips = helper.getView(R.id.rv_tips);
                // Tags flow in a row from the start edge and wrap onto new lines instead of
                // scrolling sideways.
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
                layoutManager.setFlexDirection(FlexDirection.ROW);
                //是否允许换行 0 不 1允许
                layoutManager.setFlexWrap(FlexWrap.WRAP);
                //主轴排序方式
                layoutManager.setJustifyContent(JustifyContent.FLEX_START);
                rvTips.setLayoutManager(layoutManager);
                rvTips.setAdapter(new ShowTipsAdapter(item.getSupport_desc()));
                // An empty support_desc hides the tag list so the card leaves no blank row.
                rvTips.setVisibility(item.getSupport_desc().size() > 0 ? View.VISIBLE : View.GONE);
                helper.getView(R.id.tv_city).setVisibility(isCityVisible ? View.VISIBLE : View.GONE);
                // With a method icon, two spaces are put in front of the name: the icon span later
                // covers the first, and the second separates icon from text. Highlight span tags
                // are removed either way, so showName is plain text.
                String showName = "";
                if (!TextUtils.isEmpty(item.getMethod_icon())) {
                    showName = "  " + item.getName();
                    showName = showName.replace("<span class='c_ff6'>", "").replace("</span>", "");
                } else {
                    showName = item.getName();
                    showName = showName.replace("<span class='c_ff6'>", "").replace("</span>", "");
                }
                SpannableString ss = new SpannableString(showName);
                //获取title颜色
                List<String> keys = StringUtils.getKeys(item.getName());
                for (String key : keys) {
                    Pattern p = Pattern.compile(Pattern.quote(key));
                    Matcher m = p.matcher(showName);
                    while (m.find()) {
                        int start = m.start();
                        int end = m.end();
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6743")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
//            显示图片
                float titleHight = tvDetail.getTextSize() + 5;

                // Uses the same test as the name step, so the image span only goes on text that
                // starts with the two added spaces; range 0 to 1 is the first space.
                if (!TextUtils.isEmpty(item.getMethod_icon())) {
                    //        新建位图
                    Bitmap bitmap = ((BitmapDrawable) mContext.getResources().getDrawable(R.mipmap.show_type_mine)).getBitmap();
                    //    计算位图宽高比
                    float bitBHWidth = bitmap.getWidth() * 1.0f / bitmap.getHeight();
                    //    位图转为为绘图对象
                    Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                    //    设置绘图对象的宽高
                    drawable.setBounds(0, 0, (int) (titleHight * bitBHWidth), (int) (titleHight));
                    // The wrapper gets the same bounds as the inner drawable, because the span
                    // measures and draws the wrapper; invalidateSelf then asks for a redraw.
                    URLDrawable urlDrawable = new URLDrawable();
                    urlDrawable.setBounds(0, 0, (int) (titleHight * bitBHWidth), (int) (titleHight));
                    urlDrawable.drawable = drawable;
                    urlDrawable.invalidateSelf();
                    //        图片跨度应用于spannableString
                    ss.setSpan(new CenterAlignImageSpan(urlDrawable), 0, 1, 1);
                }
                // The spans are already attached, so setting the text once shows both the coloured
                // keys and the icon.
                tvDetail.setText(ss);
                break;
            case 1://广告
                // Advert rows show only the picture, with home_bg_nodata passed as the image to
                // use when there is none.
                GlideLoader.loadNetWorkResource(mContext, item.getPic(), R.mipmap.home_bg_nodata, helper.getView(R.id.iv_show_img));
                break;
            case 2://分类
                RelativeLayout rlContent = helper.getView(R.id.rl_content);
                RelativeLayout rlBot = helper.getView(R.id.rl_bot);
                ImageView ivType = helper.getView(R.id.iv_show_type);
                ImageView ivMore = helper.getView(R.id.iv_more);
                TextView ivTypeName = helper.getView(R.id.tv_show_type_name);
                int ad_id = item.getAd_id();
                RecyclerView rvShow = helper.getView(R.id.rv_show);
                ivTypeName.setText(item.getName());
                // ad_id picks the category theme: background, icon, more-arrow and title colour.
                // Any id other than the six listed falls to default and sets none of them, so the
                // block keeps whatever theme its recycled views already show.
                switch (ad_id) {
                    case 35://演唱会
                        int concertTit = Color.parseColor("#DC2727");
                        rlContent.setBackgroundResource(R.mipmap.concert_bg);
                        ivType.setImageResource(R.mipmap.home_icon_concert);
                        ivMore.setImageResource(R.mipmap.concert_icon_more);
                        ivTypeName.setTextColor(concertTit);
                        break;
                    case 36://音乐会

                        int musicTit = Color.parseColor("#3F93B7");
                        rlContent.setBackgroundResource(R.mipmap.philharmonic_bg);
                        ivType.setImageResource(R.mipmap.home_icon_philharmonic);
                        ivMore.setImageResource(R.mipmap.philharmonic_icon_more_bule);
                        ivTypeName.setTextColor(musicTit);
                        break;
                    case 37://舞台剧
                        int titStage = Color.parseColor("#F96C02");
                        rlContent.setBackgroundResource(R.mipmap.stageshow_bg);
                        ivType.setImageResource(R.mipmap.home_icon_stageshow);
                        ivMore.setImageResource(R.mipmap.stageshowl_icon_more);
                        ivTypeName.setTextColor(titStage);
                        break;
                    case 38://亲子

                        rlContent.setBackgroundResource(R.mipmap.child_bg);
                        ivType.setImageResource(R.mipmap.home_icon_child);
                        ivMore.setImageResource(R.mipmap.child_icon_more);
                        ivTypeName.setTextColor(Color.parseColor("#80BE41"));
                        break;
                    case 79://音乐剧
                        int operaTit = Color.parseColor("#FFC02A");
                        rlContent.setBackgroundResource(R.mipmap.musica_bg);
                        ivType.setImageResource(R.mipmap.home_icon_musical);
                        ivMore.setImageResource(R.mipmap.musical_icon_more);
                        ivTypeName.setTextColor(operaTit);
                        break;
                    case 99://展览

                        int exhibitionTit = Color.parseColor("#35B2C5");
                        rlContent.setBackgroundResource(R.mipmap.exhibition_bg);
                        ivType.setImageResource(R.mipmap.home_icon_exhibition);
                        ivMore.setImageResource(R.mipmap.exhibition_icon_more);
                        ivTypeName.setTextColor(exhibitionTit);
                        break;
                    default:
                        break;
                }
                // The show count picks the nested layout: 1 uses ShowTypeChild3Adapter in a
                // vertical list, 2 uses ShowTypeChild2Adapter in a vertical list, and 3 or 4 use
                // ShowTypeChild1Adapter in a two-column grid. Any other count, 0 included, sets no
                // layout manager or adapter here.
                switch (item.getData().size()) {
                    case 1:
                        ShowTypeChild3Adapter showTypeChild3Adapter = new ShowTypeChild3Adapter(item.getData());
                        rvShow.setLayoutManager(new LinearLayoutManager(mContext));
                        rvShow.setAdapter(showTypeChild3Adapter);
                        // A whole-row click jumps to SHOW_URL followed by the schedular id, only
                        // when a listener is set and the show's name is not null.
                        showTypeChild3Adapter.setOnItemClickListener((adapter, view, position) -> {
                            if (onJumpListen != null && showTypeChild3Adapter.getItem(position).getShow_name() != null) {
                                onJumpListen.jumpUrl(Constact.SHOW_URL + showTypeChild3Adapter.getItem(position).getSchedular_id());
                            }
                        });
                        break;
                    case 2:
                        ShowTypeChild2Adapter showTypeAdapter = new ShowTypeChild2Adapter(item.getAd_id(), item.getData());
                        rvShow.setLayoutManager(new LinearLayoutManager(mContext));
                        rvShow.setAdapter(showTypeAdapter);
                        // ShowTypeChild2Adapter registers its image and item views as child-click
                        // targets, so this row listens for child clicks rather than whole-item
                        // clicks.
                        showTypeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                            if (onJumpListen != null && showTypeAdapter.getItem(position).getShow_name() != null) {
                                onJumpListen.jumpUrl(Constact.SHOW_URL + showTypeAdapter.getItem(position).getSchedular_id());
                            }
                        });


                        break;
                    case 3:
                        // Appends a blank BaseShowModel to the model's own list so the two-column
                        // grid fills two full rows; a cell with no pic gets the tinted placeholder
                        // in ShowTypeChild1Adapter. The list itself is changed, so after this bind
                        // it holds 4 entries.
                        item.getData().add(new BaseShowModel());
                        ShowTypeChild1Adapter showTypeChildAdapter = new ShowTypeChild1Adapter(item.getAd_id(), item.getData());
                        rvShow.setLayoutManager(new GridLayoutManager(mContext, 2));
                        rvShow.setAdapter(showTypeChildAdapter);
                        showTypeChildAdapter.setOnItemClickListener((adapter, view, position) -> {
                            if (onJumpListen != null && showTypeChildAdapter.getItem(position).getShow_name() != null) {
                                onJumpListen.jumpUrl(Constact.SHOW_URL + showTypeChildAdapter.getItem(position).getSchedular_id());
                            }
                        });
                        break;
                    case 4:
                        // Four shows already fill two rows of two, so nothing is appended here.
                        ShowTypeChild1Adapter showTypeChildAdapter1 = new ShowTypeChild1Adapter(item.getAd_id(), item.getData());
                        rvShow.setLayoutManager(new GridLayoutManager(mContext, 2));
                        rvShow.setAdapter(showTypeChildAdapter1);
                        showTypeChildAdapter1.setOnItemClickListener((adapter, view, position) -> {
                            if (onJumpListen != null && showTypeChildAdapter1.getItem(position).getShow_name() != null) {
                                onJumpListen.jumpUrl(Constact.SHOW_URL + showTypeChildAdapter1.getItem(position).getSchedular_id());
                            }
                        });
                        break;
                }
                break;
            case 3://剧场

                // Venue rows show the venue name, a count of venueCount followed by 场在售 (on sale),
                // and a vertical list of shows.
                ShowTypeVenueAdapter showTypeVenueAdapter = new ShowTypeVenueAdapter(item.getAd_id(), item.getData());
                helper.setText(R.id.venue_name, item.getName());
                helper.setText(R.id.tv_show_num, item.getVenueCount() + "场在售");
                RecyclerView rvShowVenue = helper.getView(R.id.rv_show_venue);
                rvShowVenue.setLayoutManager(new LinearLayoutManager(mContext));
                rvShowVenue.setAdapter(showTypeVenueAdapter);
                // ShowTypeVenueAdapter registers ll_item and the image as child-click targets;
                // either opens SHOW_URL plus the schedular id when a listener is set and the name
                // is not null.
                showTypeVenueAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    if (onJumpListen != null && showTypeVenueAdapter.getItem(position).getShow_name() != null) {
                        onJumpListen.jumpUrl(Constact.SHOW_URL + showTypeVenueAdapter.getItem(position).getSchedular_id());
                    }
                });
                break;
            case 4://搜索词

                // The search-word list reuses the rv_tips id but here gets a vertical linear
                // layout.
                ShowSearchAdapter showSearchAdapter = new ShowSearchAdapter(item.getAd_id(), item.getData());
                RecyclerView rvTips1 = helper.getView(R.id.rv_tips);
                rvTips1.setLayoutManager(new LinearLayoutManager(mContext));
                rvTips1.setAdapter(showSearchAdapter);
                showSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (onJumpListen != null) {
                        // A word with its own non-empty url opens that url; otherwise the target
                        // is SEARCH_URL followed by the word.
                        if (showSearchAdapter.getItem(position).getUrl() != null && !TextUtils.isEmpty(showSearchAdapter.getItem(position).getUrl())) {
                            onJumpListen.jumpUrl(showSearchAdapter.getItem(position).getUrl());
                        } else {
                            onJumpListen.jumpUrl(Constact.SEARCH_URL + showSearchAdapter.getItem(position).getWord());
                        }
                    }
                });

                break;
        }
    }

    /**
     * Can be called any time before a click, because the handlers read the field when the click
     * happens, not when the row is bound.
     */
    public void setOnJumpListen(RecommentAdapter.OnJumpListen onJumpListen) {
        this.onJumpListen = onJumpListen;
    }

    /**
     * Receives the full target address built by the click handlers: SHOW_URL plus a schedular id
     * for shows, or a search word's own url or SEARCH_URL plus the word.
     */
    public interface OnJumpListen {
        void jumpUrl(String ss);
    }
}
