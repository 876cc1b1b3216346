/*
 * Shows crew entries in a RecyclerView, one row each with the role and the person's name. Each new
 * row is inflated from crew_adapter, its ViewHolder finds the two text views once, and
 * onBindViewHolder fills them from the entry at the given position.
 */
package com.lorberia.grannyvideosfun.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorberia.grannyvideosfun.Item.CrewList;
import com.lorberia.grannyvideosfun.R;

import java.util.ArrayList;
import java.util.List;

public class CrewAdapter extends RecyclerView.Adapter<CrewAdapter.ViewHolder> {
    
    private Activity activity;
    /**
     * Replaced by the caller's list in the constructor, so item count and binding both read that
     * same list.
     */
    private List<CrewList> crew_lists = new ArrayList<>();

    public CrewAdapter(List<CrewList> crew_lists, Activity activity) {
        this.crew_lists = crew_lists;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crew_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both texts are rewritten on every bind, so recycled rows show only the current entry.
        holder.textView_role_name.setText(crew_lists.get(position).getRole_name());
        holder.textView_crew_name.setText(crew_lists.get(position).getCrew_name());

    }

    @Override
    public int getItemCount() {
        return crew_lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView_role_name,textView_crew_name;

        public ViewHolder(View itemView) {
            super(itemView);
            textView_role_name = itemView.findViewById(R.id.textView_role_name_crew_adapter);
            textView_crew_name = itemView.findViewById(R.id.textView_crew_name_crew_adapter);
        }
    }
}
