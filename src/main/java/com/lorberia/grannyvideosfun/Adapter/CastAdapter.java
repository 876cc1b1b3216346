/*
 * Shows cast entries in a RecyclerView, one row each with the character played and the artist
 * name. Each new row is inflated from cast_adapter_list, its ViewHolder finds the two text views
 * once, and onBindViewHolder fills them from the entry at the given position.
 */
package com.lorberia.grannyvideosfun.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorberia.grannyvideosfun.Item.CastList;
import com.lorberia.grannyvideosfun.R;

import java.util.ArrayList;
import java.util.List;

public class CastAdapter extends RecyclerView.Adapter<CastAdapter.ViewHolder> {

    private Activity activity;
    /**
     * The empty list is only a default; the constructor replaces it with the caller's list
     * reference, so getItemCount follows that list's size.
     */
    private List<CastList> cast_lists = new ArrayList<>();

    public CastAdapter(List<CastList> cast_lists, Activity activity) {
        this.cast_lists = cast_lists;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cast_adapter_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both texts are set on every bind, so a recycled row never keeps the previous entry's
        // names.
        holder.textView_movie_character.setText(cast_lists.get(position).getMovie_character());
        holder.textView_artist_name.setText(cast_lists.get(position).getArtist_name());

    }

    @Override
    public int getItemCount() {
        return cast_lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView_movie_character,textView_artist_name;

        public ViewHolder(View itemView) {
            super(itemView);
            textView_movie_character = itemView.findViewById(R.id.textView_movie_character_cast_crew_adapter);
            textView_artist_name = itemView.findViewById(R.id.textView_artist_name_cast_crew_adapter);
        }
    }
}
