/*
 * Shows the questions of the current level as hexagon tiles, each either open (white hexagon with
 * its 1-based number) or locked (grey hexagon with a lock icon). The open state comes from
 * DatabaseHelper answered-question queries and from AppConstants.currentLevel, so currentLevel
 * must be set before the list binds. Tile size is computed once in the constructor so that three
 * tiles fit across the screen width.
 */
package com.apps.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.model.Question;
import com.apps.utils.AppConstants;
import com.apps.utils.DatabaseHelper;
import com.apps.utils.ThemeHelper;
import com.doublea.imagequizXXX.R;

import java.util.ArrayList;

public class StageAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<Question> stages;
    DatabaseHelper stageHelper;
    ThemeHelper themeHelper;
    int itemSize;

    public StageAdapter(Context context, ArrayList<Question> stages) {
        this.context = context;
        stageHelper = new DatabaseHelper(context);
        this.stages = stages;
        themeHelper = new ThemeHelper(context);
        float extraSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        // Three tiles share the screen width after four 4dp gaps. For example, a 1080px screen at
        // density 3 gives extraSpace 12, so (1080 - 48) / 3 = 344.
        itemSize = (int) ((themeHelper.getScreenWidth() - (4 * extraSpace)) / 3);

    }

    @Override
    public int getItemCount() {
        return stages.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // A stage is open if completed, the first one, or the next one to play in the selected level
        if (stageHelper.isQuestionAnswered(stages.get(i).getId())||i == 0||stageHelper.getAnsweredCount(AppConstants.currentLevel.getLevelName()) == i) {
            ((StageViewHolder) viewHolder).stageText.setText(""+(i+1));
            ((StageViewHolder) viewHolder).lockIcon.setVisibility(View.GONE);
            ((StageViewHolder) viewHolder).stageImage.setImageDrawable(context.getResources().getDrawable(R.drawable.hexagon_white));
        } else {
            ((StageViewHolder) viewHolder).stageText.setText("");
            ((StageViewHolder) viewHolder).lockIcon.setVisibility(View.VISIBLE);
            ((StageViewHolder) viewHolder).stageImage.setImageDrawable(context.getResources().getDrawable(R.drawable.hexagon_grey));

        }
        ((StageViewHolder) viewHolder).stageImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ((StageViewHolder) viewHolder).stageImage.setLayoutParams(new RelativeLayout.LayoutParams(itemSize - 30, itemSize - 30));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_stages, viewGroup, false);
        return new StageViewHolder(itemView);
    }

    private class StageViewHolder extends RecyclerView.ViewHolder {

        private TextView stageText;
        private ImageView lockIcon;
        private ImageView stageImage;


        private StageViewHolder(View itemView) {
            super(itemView);
            stageText = (TextView) itemView.findViewById(R.id.tv_stage);
            stageImage = (ImageView) itemView.findViewById(R.id.iv_stagelist);
            lockIcon = (ImageView) itemView.findViewById(R.id.iv_statelist_lock);
        }
    }
}
