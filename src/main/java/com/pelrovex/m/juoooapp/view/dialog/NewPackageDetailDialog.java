/*
 * Lists the coupons of a newcomer package in a fragment dialog 300 dp wide. newInstance copies the
 * list into the arguments, and initView reads it back into a NewCouponAdapter on a vertical
 * RecyclerView. The look button dismisses first and then calls the optional jump listener, while
 * the close icon only dismisses.
 */
package com.pelrovex.m.juoooapp.view.dialog;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.adapter.home.NewCouponAdapter;
import com.pelrovex.m.juoooapp.base.BaseFragmentDialog;
import com.pelrovex.m.juoooapp.model.coupon.CouponList;
import com.pelrovex.m.juoooapp.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新人礼包到账：列出领到的优惠券，可去“我的优惠券”
 */
public class NewPackageDetailDialog extends BaseFragmentDialog {
    public static final String TAG = "NewPackageDetailDialog";
    private static final String LIST = "list";
    private OnCouponJumpListen onCouponJumpListen;

    public static NewPackageDetailDialog newInstance(List<CouponList.ListBean> list) {
        NewPackageDetailDialog dialog = new NewPackageDetailDialog();
        Bundle bundle = new Bundle();
        // The list is copied into an ArrayList because putSerializable needs a Serializable, which
        // a List is not guaranteed to be; a null list throws here.
        bundle.putSerializable(LIST, new ArrayList<>(list));
        dialog.setArguments(bundle);
        return dialog;
    }

    public interface OnCouponJumpListen {
        void onCouponJump();
    }

    /**
     * Returns this so it can be chained after newInstance; the listener lives in a field, not in
     * the arguments, so only this instance holds it.
     */
    public NewPackageDetailDialog setOnCouponJumpListen(OnCouponJumpListen l) {
        onCouponJumpListen = l;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_new_package_detail;
    }

    @Override
    protected int getDialogWidth() {
        return DisplayUtils.dip2px(getContext(), 300);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView(Bundle savedInstanceState) {
        RecyclerView rvCoupon = findViewById(R.id.rv_coupon);
        rvCoupon.setLayoutManager(new LinearLayoutManager(getContext()));
        NewCouponAdapter adapter = new NewCouponAdapter();
        rvCoupon.setAdapter(adapter);
        adapter.setNewData((List<CouponList.ListBean>) getArguments().getSerializable(LIST));
        findViewById(R.id.tv_look).setOnClickListener(v -> {
            dismiss();
            // With no listener set the tap still closes the dialog, it just opens nothing.
            if (onCouponJumpListen != null) onCouponJumpListen.onCouponJump();
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
