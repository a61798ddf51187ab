/*
 * Binds a show card with its cover, name and lowest price. For show types 1 and 2 from
 * Constact.getShowTypes, it prefixes the name with an inline icon sized to the text. Type 0 and
 * unmatched types keep the plain name that is set first.
 */
package com.pelrovex.m.juoooapp.adapter.home;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.model.BaseShowModel;
import com.pelrovex.m.juoooapp.utils.drawableUtils.URLDrawable;
import com.pelrovex.m.juoooapp.view.custom.CenterAlignImageSpan;

import java.util.List;

public class HomeShowChildAdapter extends BaseQuickAdapter<BaseShowModel, BaseViewHolder> {

    public HomeShowChildAdapter(List<BaseShowModel> data) {
        super(R.layout.item_home_show_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseShowModel item) {
        ImageView iv_show_icon = helper.getView(R.id.iv_show_icon);
        helper.setText(R.id.tv_show_name, item.getSchedular_name());
        helper.setText(R.id.tv_show_price, "¥" + item.getLow_price());
        GlideLoader.loadNetWorkResource(mContext, item.getPic(), R.mipmap.home_bg_nodata, helper.getView(R.id.iv_show_img), 8);
        TextView tv_show_name = helper.getView(R.id.tv_show_name);
        // The separate icon view is hidden on every bind, because the type icon is drawn inside
        // the name text instead.
        iv_show_icon.setVisibility(View.GONE);
        // Any value other than 0, 1 or 2 matches no case and leaves the plain name set above.
        switch (Constact.getShowTypes(item.getIco())) {
            case 0:
                helper.setText(R.id.tv_show_name, item.getSchedular_name());
                break;
            case 1:
            case 2:
                // prefix the name with an icon scaled to the text height
                float textSize = tv_show_name.getTextSize();
                // Icon height is the text size in pixels plus 5, so 40 becomes 45.
                textSize = textSize + 5;
                // Two spaces lead the name: the span replaces the first, and the second stays as
                // the gap before the name.
                SpannableString spannableString = new SpannableString("  " + item.getSchedular_name());
                // The cast requires the resource to load as a BitmapDrawable, and types 1 and 2
                // both use this same icon.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) mContext.getResources().getDrawable(R.mipmap.show_type_mine);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // Width follows the bitmap's aspect ratio: a 60x30 bitmap gives 2.0, so with
                // height 45 the bounds are 90 by 45.
                float whScale = 1.0f * bitmap.getWidth() / bitmap.getHeight();
                Drawable bitmapDd = new BitmapDrawable(mContext.getResources(), bitmap);
                bitmapDd.setBounds(0, 0, (int) (textSize * whScale), (int) textSize);
                // The wrapper is given the same bounds as the bitmap drawable it holds.
                URLDrawable urlDrawable = new URLDrawable();
                urlDrawable.setBounds(0, 0, (int) (textSize * whScale), (int) textSize);
                urlDrawable.drawable = bitmapDd;
                urlDrawable.invalidateSelf();
                CenterAlignImageSpan span1 = new CenterAlignImageSpan(urlDrawable);
                spannableString.setSpan(span1,
                        0, 1,
                        1);
                tv_show_name.setText(spannableString);
                break;
        }
    }

}
