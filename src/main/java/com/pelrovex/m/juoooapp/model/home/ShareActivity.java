/*
 * Shows an image passed in the launching intent over a blurred background and lets the user hand
 * it to WxShareUtils or save it to the gallery. init styles a transparent title bar and status-bar
 * spacer, adds a scroll listener that switches the bar between transparent and opaque looks, and
 * then calls initImg. initImg loads the foreground image first and, only after that succeeds, the
 * blurred background. The foreground result is kept in the bitmap field that the click handler
 * later shares or saves.
 */
package com.pelrovex.m.juoooapp.model.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelrovex.m.commentlibrary.image.BlurTransformation;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.utils.BitmapUtils;
import com.pelrovex.m.juoooapp.utils.FastBlur;
import com.pelrovex.m.juoooapp.utils.StatusAppUtils;
import com.pelrovex.m.juoooapp.utils.WxShareUtils;

public class ShareActivity extends BaseMvpActivity {

    @BindView(R.id.iv_act_img)
    ImageView ivActImg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.ll_circle)
    LinearLayout llCircle;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.sv_view)
    NestedScrollView svView;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_statue)
    View viewStatue;

    /**
     * Set only in the foreground image's success callback; until that runs, and for good if it
     * fails, it is null, and onViewClicked passes it on as it is.
     */
    private Bitmap bitmap;

    @Override
    public void init() {
        // An alpha byte of 00 makes the bar fully transparent, so the image behind shows through
        // before any scrolling.
        llTitle.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        tvTitle.setTextColor(getResources().getColor(R.color.color_white));
        ivBack.setColorFilter(R.color.color_white);
        StatusAppUtils.setTranslucentForImageViewInFragment(mContext, 0, null);
        StatusAppUtils.setStatusBarMode(mContext, false);
        // The spacer view is sized to the status bar height so the title bar sits below the
        // translucent status bar instead of under it.
        ViewGroup.LayoutParams layoutParams = viewStatue.getLayoutParams();
        layoutParams.height = StatusAppUtils.getStatusBarHeight2(mContext);
        viewStatue.setLayoutParams(layoutParams);
        initback();
        tvTitle.setText("分享");
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // bar keeps its transparent style throughout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            svView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Threshold in pixels: at scrollY 11 the bar turns opaque white and the back
                    // icon dark, and at 10 or less both return to the transparent look with white
                    // title and icon.
                    if (scrollY > 10) {
                        llTitle.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                        tvTitle.setTextColor(getResources().getColor(R.color.text_color_blod));
                        ivBack.setColorFilter(Color.parseColor("#232323"));
                        StatusAppUtils.setStatusBarMode(mContext, true);
                    } else {
                        llTitle.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                        tvTitle.setTextColor(getResources().getColor(R.color.color_white));
                        ivBack.setColorFilter(Color.parseColor("#FFFFFF"));
                        StatusAppUtils.setStatusBarMode(mContext, false);
                    }
                }
            });
        }
        ivBack.setColorFilter(Color.parseColor("#FFFFFF"));
        initImg();
    }

    private void initImg() {
        // The dialog is hidden in the background image callback, so it stays up until both loads
        // have finished, or until either load fails.
        showLoadingDialog();
        // The launching intent must carry extras with img and img_bg; getExtras returns null when
        // there are none, and the next line would then throw.
        Bundle extras = getIntent().getExtras();

        String img = extras.getString("img");
        String img_bg = extras.getString("img_bg");

        // The background request starts inside this success callback, so the two loads run one
        // after the other and a failed foreground load leaves llContent with its layout
        // background.
        Glide.with(mContext).load(img).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                bitmap = BitmapUtils.DrawableToBitmap(drawable);
                ivActImg.setImageDrawable(drawable);

                Glide.with(mContext).load(img_bg).apply(RequestOptions
                        .bitmapTransform(new BlurTransformation(mContext)))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                hideLoadingDialog();
                                llContent.setBackground(drawable);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                hideLoadingDialog();
                            }
                        });
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                hideLoadingDialog();
            }
        });
    }

    //缩小到 1/8 后模糊，作为 view 的背景
    private void blur(Bitmap bitmap, View view) {
        // The overlay is the view's measured size divided by 8, so the view must be measured
        // first; a 1080 by 1920 view gives a 135 by 240 overlay, while a view under 8 pixels wide
        // or high gives a zero dimension, which createBitmap rejects with an exception.
        Bitmap overlay = Bitmap.createBitmap(view.getMeasuredWidth() / 8,
                view.getMeasuredHeight() / 8, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Translating by the view's left and top over 8 before scaling moves the part of the
        // bitmap that lies behind the view to the overlay's origin.
        canvas.translate(-view.getLeft() / 8f, -view.getTop() / 8f);
        canvas.scale(1 / 8f, 1 / 8f);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        overlay = FastBlur.doBlur(overlay, 20, true);
        view.setBackground(new BitmapDrawable(getResources(), overlay));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's views; they are null before this call.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_share;
    }

    @OnClick({R.id.ll_wx, R.id.ll_save, R.id.ll_circle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wx:
                WxShareUtils.shareImg(mContext, bitmap, true);
                break;
            case R.id.ll_save:
                // insertImage returns the new image's URI as a String, or null when the insert
                // fails, which picks the toast; the title and description passed are fixed text.
                if (MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", "description") != null) {
                    showToast("图片已保存至相册");
                } else {
                    showToast("保存失败");
                }
                break;
            case R.id.ll_circle:
                WxShareUtils.shareImg(mContext, bitmap, false);
                break;
        }
    }
}
