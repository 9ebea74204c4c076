/*
 * Shows one level of a nested city list, descending along an index path passed in the intent.
 * Level 0 shows the top list. A deeper level walks the "choose" indices, collecting each picked
 * entry's name and moving into its districts, then hands the adapter the final list, the names and
 * the path. Static fields share a listener and a maximum depth across stacked copies of this
 * screen, and only the level-0 copy resets them when it is destroyed. A result for request code 20
 * with RESULT_OK closes this screen with RESULT_OK, passing a confirmed choice back down the
 * stack.
 */
package com.solraro.ys.ran.ui.map;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.map.adapter.MapCityChooseAdapter;
import com.solraro.ys.ran.ui.map.config.MapCityListener;
import com.solraro.ys.ran.ui.map.model.MapCityModel;

import java.util.ArrayList;
import java.util.List;

public class MapCityChooseActivity extends BaseActivity{

    /**
     * Static so every level of the stacked screens sees the same listener; only the level-0 screen
     * clears it on destroy.
     */
    public static MapCityListener mapCityListener;
    public static MapCityListener getMapCityListener() {
        return mapCityListener;
    }
    public static void setMapCityListener(MapCityListener mapCityListener) {
        MapCityChooseActivity.mapCityListener = mapCityListener;
    }


    private int level=0;
    private int[] upChooseKey;
    private MapCityChooseAdapter adapter;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    /**
     * Depth limit shared by all levels; it goes back to 3 when the level-0 screen is destroyed.
     */
    private static int maxLevel=3;

    public int getLevel() {
        return level;
    }


    public static void setMaxLevel(int lev){
        maxLevel=lev;
    }
    public static int getMaxLevel(){
        return maxLevel;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_map_city_choose;
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

        initRecycler();

        int i=0;
        // "level" falls back to 0 when the extra is absent, and "choose" stays null when it is
        // missing.
        if(intent!=null){
            level=intent.getIntExtra("level",0);
            upChooseKey=intent.getIntArrayExtra("choose");
        }


        List<MapCityModel> list=MapCityModel.getCitysDataList();
        if(level==0){
            adapter.onRefresh(list,null,null);
        }else if(upChooseKey!=null && level==upChooseKey.length){
            List<String> nameList=new ArrayList<>();
            while(i<level){
                nameList.add(list.get(upChooseKey[i]).getName());
                list=list.get(upChooseKey[i]).getDistricts();
                i++;
            }

            adapter.onRefresh(list,nameList,upChooseKey);
        }

    }

    private void initRecycler(){
        adapter=new MapCityChooseAdapter(this);

        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        ivRecycler.setAdapter(adapter);
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public void destory() {
        super.destory();
        // Deeper screens closing must not drop the listener and limit that the screens below them
        // still use, so only the root resets them.
        if(level==0){
            mapCityListener=null;
            maxLevel=3;
        }
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20 is the request code this screen answers to; passing RESULT_OK on lets each screen
        // below close in turn.
        if(requestCode==20 && resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
