/*
 * Binds a list of Level objects to RecyclerView rows, each showing the level's name and a lock
 * icon. The lock depends on the shared AppConstants.points total compared with the level's
 * required points, which are parsed from a string. Points must therefore be loaded before binding
 * or rebinding. Each ViewHolder caches the name text view and lock image of its inflated row, so
 * binding does no view lookups.
 */
package com.apps.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.model.Level;
import com.apps.utils.AppConstants;
import com.apps.utils.ThemeHelper;
import com.doublea.imagequizXXX.R;

import java.util.ArrayList;

public class LevelAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<Level> levels;
    ThemeHelper themeHelper;

    public LevelAdapter(Context context, ArrayList<Level> levels) {
        this.context = context;
        this.levels = levels;
        themeHelper = new ThemeHelper(context);
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    @Override
    public long getItemId(int i) {
        // The adapter position doubles as the item id, so an id only identifies a row while the
        // list order stays fixed.
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
       ((LevelViewHolder) viewHolder).levelName.setText(levels.get(i).getLevelName());
        // Unlock rule: with 120 points, a required value of "100" hides the lock and "150" shows
        // it. A non-numeric required value throws NumberFormatException here. INVISIBLE keeps the
        // icon's space in the row in both states.
        if (AppConstants.points >= Integer.parseInt(levels.get(i).getRequiredPoints())) {
            ((LevelViewHolder) viewHolder).lockIcon.setVisibility(View.INVISIBLE);

        } else {
            ((LevelViewHolder) viewHolder).lockIcon.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_levels, viewGroup, false);
        return new LevelViewHolder(itemView);
    }

    private class LevelViewHolder extends RecyclerView.ViewHolder {

        private TextView levelName;
        private ImageView lockIcon;


        private LevelViewHolder(View itemView) {
            super(itemView);
            levelName = (TextView) itemView.findViewById(R.id.tv_level_list);
            lockIcon = (ImageView) itemView.findViewById(R.id.imageView_lock_level);
        }
    }
}
