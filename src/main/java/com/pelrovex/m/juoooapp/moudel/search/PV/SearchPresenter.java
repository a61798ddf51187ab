/*
 * Keeps search history in a local SQLite table and loads hot search words from the server,
 * reporting both to the attached SearchView. getDb opens the database lazily through a helper
 * built from mContext, so attachView must have run before any history call. queryData and hasData
 * read the history, and insertData and deleteData write it. insertData adds duplicates as they
 * come, and hasData lets a caller check first. onDestroyPresenter closes the helper.
 */
package com.pelrovex.m.juoooapp.moudel.search.PV;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrovex.m.juoooapp.model.home.SearchWordModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索历史存在本机的 SQLite 表 records 中（新的在前）；热门搜索词来自接口。
 */
public class SearchPresenter extends BasePresenter<SearchView> {

    /**
     * Created on the first getDb call and closed in onDestroyPresenter.
     */
    private HistoryHelper helper;

    private SQLiteDatabase getDb() {
        if (helper == null) {
            helper = new HistoryHelper(mContext);
        }
        // The first getWritableDatabase call creates the file and runs onCreate; later calls reuse
        // the open database.
        return helper.getWritableDatabase();
    }

    /**
     * 查询包含 key 的历史记录，key 为 "" 时返回全部。
     */
    public void queryData(String key) {
        List<String> list = new ArrayList<>();
        // key is wrapped as %key%, so "ab" matches "xaby", and with "" the pattern is %%, which
        // matches every non-null name. The newest rows come first because the autoincrement id
        // grows with each insert.
        Cursor cursor = getDb().rawQuery("select name from records where name like ? order by id desc",
                new String[]{"%" + key + "%"});
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        // The cursor is closed before the view is called, so the view only ever gets a plain list.
        mView.queryData(list);
    }

    public boolean hasData(String name) {
        // An exact match, unlike queryData; the result is true as soon as one row exists.
        Cursor cursor = getDb().rawQuery("select id from records where name = ?", new String[]{name});
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;
    }

    public void insertData(String name) {
        getDb().execSQL("insert into records(name) values(?)", new Object[]{name});
    }

    public void deleteData() {
        getDb().execSQL("delete from records");
    }

    public void getHostSearch() {
        HashMap<String, String> params = new HashMap<>();
        // The request parameters start empty and pass through setComment. On failure the view gets
        // the exception's display text.
        NetUtils.subscribe(NetUtils.getApiService().getHostSearch(setComment(params)), mView.<List<SearchWordModel>>bindToLife(), new ResponseResultListener<List<SearchWordModel>>() {
            @Override
            public void success(List<SearchWordModel> data) {
                mView.setHostSearch(data);
            }

            @Override
            public void failure(ApiException e) {
                mView.showError(e.getDisplayMessage());
            }
        });
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        if (helper != null) {
            helper.close();
        }
    }

    private static class HistoryHelper extends SQLiteOpenHelper {

        HistoryHelper(Context context) {
            super(context, "search_history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The autoincrement id records insertion order, which queryData sorts by.
            db.execSQL("create table records(id integer primary key autoincrement, name varchar(200))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
