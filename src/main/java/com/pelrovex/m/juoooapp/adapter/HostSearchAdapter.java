/*
 * Lists search words from SearchWordModel items in item_select_hostory rows and passes the tapped
 * item to an optional listener. Each row shows only the model's word in tv_search.
 */
package com.pelrovex.m.juoooapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.model.home.SearchWordModel;

import java.util.List;

public class HostSearchAdapter extends RecyclerView.Adapter<HostSearchAdapter.ViewHolder> {
    /**
     * Stored as given, not copied, so later changes to the caller's list show here after a notify
     * call.
     */
    private List<SearchWordModel> wordList;
    private OnItemClickListen onItemClickListen;
    public interface OnItemClickListen{
        void clickItem(SearchWordModel word);
    }
    public HostSearchAdapter(List<SearchWordModel> wordList) {
        this.wordList = wordList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_hostory, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The listener is attached once per created view; the position is read when the tap
        // happens, so a recycled row reports the item it currently shows.
        view.setOnClickListener(v -> {
            final int position = holder.getLayoutPosition();
            SearchWordModel info = wordList.get(position);
            // Taps do nothing until setOnItemChickLiten has supplied a listener.
            if (onItemClickListen!=null){
                onItemClickListen.clickItem(info);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindTo(wordList.get(position));

    }

    @Override
    public int getItemCount() {
        return wordList.size();
    }

    /**
     * Replaces any earlier listener; passing null turns tap handling off.
     */
    public void setOnItemChickLiten(OnItemClickListen onItemChickLiten){
        this.onItemClickListen=onItemChickLiten;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView textView;

        public ViewHolder(View view) {
            super(view);
            // Only the text view is looked up; bindTo sets nothing else.
            textView = view.findViewById(R.id.tv_search);

        }

        public void bindTo(SearchWordModel title) {
            textView.setText(title.getWord());
        }
    }
}
