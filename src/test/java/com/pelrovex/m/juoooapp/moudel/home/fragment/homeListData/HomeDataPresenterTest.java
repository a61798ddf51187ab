/*
 * Feeds HomeDataPresenter cached home data with zero to six operation slots while the server is
 * down, and checks the item type it gives each slot. The view is a dynamic proxy that records
 * every list passed to setOperate, in order, and lends the activity's bindToLife. Each getHomeData
 * call is awaited until one more list is recorded, so the nth recorded list belongs to the cache
 * written with n slots.
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment.homeListData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.model.home.HomeDataModel;
import com.pelrovex.m.juoooapp.moudel.home.HomePageActivity;
import com.pelrovex.m.juoooapp.moudel.home.HomeRun;
import com.pelrovex.m.juoooapp.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** How the home page's operation slots are laid out, by how many the server sends. */
@RunWith(RobolectricTestRunner.class)
public class HomeDataPresenterTest {

    @Test
    @SuppressWarnings("unchecked")
    public void operationLayoutFollowsTheCount() throws Exception {
        HomePageActivity home = HomeRun.open();
        // the answer the home tab got (three slots) is kept with its layout types
        HomeDataModel served = JSON.parseObject(CacheUtils.readJson("homedata", home), HomeDataModel.class);
        assertEquals("222", types(served.getOperation_list()));

        List<List<HomeDataModel.OperationListBean>> laid = new ArrayList<>();
        HomeDataView view = (HomeDataView) Proxy.newProxyInstance(HomeDataView.class.getClassLoader(), new Class<?>[]{HomeDataView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("bindToLife")) return home.bindToLife();
                    if (method.getName().equals("setOperate")) laid.add((List<HomeDataModel.OperationListBean>) args[0]);
                    return null;
                });
        HomeDataPresenter presenter = new HomeDataPresenter();
        presenter.attachView(home, view);
        // offline the kept answer is laid out again: here with 0 to 6 slots
        HomeRun.serverDown(() -> {
            for (int n = 0; n <= 6; n++) {
                // Writes n empty objects as the operation list, so n = 3 gives [{},{},{}] and n =
                // 0 an empty array; the regex removes the trailing comma.
                CacheUtils.writeJson("{\"operation_list\":[" + "{},".repeat(n).replaceAll(",$", "") + "],\"ad_list\":{}}", "homedata", home);
                presenter.getHomeData(null);
                // Copied because the lambda needs an effectively final value.
                int done = n + 1;
                assertTrue(AppRun.waitFor(() -> laid.size() == done, 10000));
            }
        });
        // Each string lists slot types in order; for example, 5 slots are two of type 1 followed
        // by three of type 2.
        String[] want = {"", "1", "11", "222", "1111", "11222", "222222"};
        for (int n = 0; n <= 6; n++) {
            assertEquals("slots " + n, want[n], types(laid.get(n)));
        }
    }

    /**
     * Concatenates each slot's item type, so an empty list gives an empty string.
     */
    private static String types(List<HomeDataModel.OperationListBean> list) {
        StringBuilder b = new StringBuilder();
        list.forEach(o -> b.append(o.getItemType()));
        return b.toString();
    }
}
