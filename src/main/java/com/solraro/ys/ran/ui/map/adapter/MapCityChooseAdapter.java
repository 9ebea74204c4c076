/*
 * Lists one level of a city hierarchy inside MapCityChooseActivity and walks the user down through
 * it. The activity calls onRefresh with the items plus the path chosen so far, both as names and
 * as tapped positions. Tapping an item on the last level hands the collected names to the
 * activity's static listener and closes the screen. On any other level it opens a new
 * MapCityChooseActivity one level deeper and passes the position path, extended by the tapped
 * index, as the "choose" extra.
 */
package com.solraro.ys.ran.ui.map.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.ui.map.MapCityChooseActivity;
import com.solraro.ys.ran.ui.map.model.MapCityModel;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class MapCityChooseAdapter extends RecyclerView.Adapter<MapCityChooseAdapter.ViewHolder>{

    private MapCityChooseActivity activity;
    /**
     * Kept as one instance: onRefresh clears and refills it rather than swapping the reference.
     */
    private List<MapCityModel> dataList = new ArrayList<>();
    /**
     * Names chosen on earlier levels; on the last level the tapped name is appended before the
     * list goes to the listener.
     */
    private List<String> upChooseNames = new ArrayList<>();
    /**
     * Positions tapped on earlier levels, in order, and null until onRefresh supplies them. Each
     * drill-down copies it into a new array one slot longer.
     */
    private int[] upChooseKey;

    public MapCityChooseAdapter(MapCityChooseActivity activity){
        this.activity = activity;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_map_city_choose,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int pos) {
        final MapCityModel data = dataList.get(pos);
        // 无下级或已到最大层级时返回选择结果，否则进入下一级
        viewHolder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                List<MapCityModel> districts = data.getDistricts();
                // The item is final when it has no sub-list or when the activity's level has
                // reached the static max level.
                if(districts ==null|| districts.size()==0||activity.getLevel() >= MapCityChooseActivity.getMaxLevel()){
                    if(MapCityChooseActivity.mapCityListener!=null){
                        upChooseNames.add(data.getName());
                        MapCityChooseActivity.mapCityListener.onChooseCity(upChooseNames);
                    }
                    // After the result is delivered, RESULT_OK is set and this level finishes.
                    upChooseNames = null;
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }else{
                    int[] intsLas ;
                    // Example: with upChooseKey {3, 1} and a tap on position 5, intsLas becomes
                    // {3, 1, 5}. With no earlier path, a tap on position 2 gives {2}.
                    if(upChooseKey!=null&&upChooseKey.length>0){
                        intsLas = new int[upChooseKey.length+1];
                        for (int i =0;i<upChooseKey.length;i++){
                            intsLas[i] = upChooseKey[i];
                        }
                    }else{
                        intsLas = new int[1];
                    }
                    intsLas[intsLas.length-1] = pos;

                    Intent intent = new Intent(activity,MapCityChooseActivity.class);
                    // The child screen receives this screen's level plus one, so the max-level
                    // check above fires once the walk is deep enough.
                    intent.putExtra("level",activity.getLevel()+1);
                    intent.putExtra("choose",intsLas);
                    // Started for a result under request code 20, so the child's result comes back
                    // to this activity.
                    activity.startActivityForResult(intent,20);
                }
            }
        });
        viewHolder.ivTitle.setText(data.getName());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Null or empty objects return at once, leaving the items and the chosen path unchanged. Null
     * names or positions keep the previous values rather than clearing them.
     */
    public void onRefresh(List<MapCityModel> objects, List<String> upChooseNames, int [] upChooseInt){
        if(objects==null||objects.size()==0){
            return ;
        }
        if(upChooseNames!=null) {
            this.upChooseNames = upChooseNames;
        }
        if(upChooseInt!=null){
            this.upChooseKey = upChooseInt;
        }
        dataList.clear();
        dataList.addAll(objects);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView ivTitle;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTitle = itemView.findViewById(R.id.dp_title);
        }
    }
}
