/*
 * A vertical view with two sections of word tags: search history read from SearchRewardTable, and
 * suggested words passed in by the caller. History is queried by classifyType, which is read from
 * the sfv_classifyType XML attribute, and then filtered by type, which callers set through setType
 * before showHistory. Tapping a tag sends the word to the OnSearchClickListener with save set to
 * false for history and true for suggestions. The delete button empties the history section and
 * removes the stored entries for the current type and classifyType. A section with no tags is
 * hidden.
 */
package com.solraro.ys.ran.widget.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.database.SearchRewardTable;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

public class SearchFlexView extends LinearLayout{

    FrameLayout ivHistoryFa;
    ImageView ivDeleteBtn;
    FlexboxLayout ivHistoryCon;
    FrameLayout ivFindFa;
    FlexboxLayout ivFindCon;
    private List<String> findList;
    private OnSearchClickListener onSearchClickListener;
    /**
     * Holds the word of the last tapped tag.
     */
    private String key;
    private int type;
    private int classifyType;
    /**
     * Rows from the last showHistory query, which can include every type for this classifyType.
     * SearchKeyManger reads them to avoid storing duplicates.
     */
    private List<SearchRewardTable> rewardTables;

    public SearchFlexView(Context context) {
        super(context);
        init(context);
    }

    public SearchFlexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchFlexView);
        if(typedArray!=null) {
            // Without the attribute classifyType stays 0.
            classifyType = typedArray.getInt(R.styleable.SearchFlexView_sfv_classifyType,0);
        }
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated with this view as its root, so its children join this
        // LinearLayout. This must run before the findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.layout_search_flex_view,this);
        setOrientation(VERTICAL);
        ivHistoryFa = findViewById(R.id.la_history);
        ivDeleteBtn = findViewById(R.id.la_history_delete);
        ivHistoryCon = findViewById(R.id.la_history_flex);
        ivFindFa = findViewById(R.id.la_find_fa);
        ivFindCon = findViewById(R.id.dp_find_flex);

        ivDeleteBtn.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The tags and their section are cleared on screen first, then the stored rows are
                // deleted for this type and classifyType.
                ivHistoryCon.removeAllViews();
                ivHistoryFa.setVisibility(View.GONE);
                SearchRewardTable.deleteSearch(type,classifyType);
            }
        });

    }

    public void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }

    public int getClassifyType() {
        return classifyType;
    }

    public List<SearchRewardTable> getRewardTables() {
        return rewardTables;
    }

    public void showHistory() {
        // Loads every entry for the classifyType and keeps the result for later duplicate checks;
        // the loop filters by type.
        rewardTables = SearchRewardTable.getSearchList(classifyType);
        ivHistoryCon.removeAllViews();
        boolean hasAdd = false;
        if(rewardTables!=null) {
            for(SearchRewardTable table : rewardTables) {
                // If type is 1 and the rows have types 0, 1 and 1, two tags are added. If no row
                // matches, hasAdd stays false and the section is hidden.
                if(table.getType() == type){
                    hasAdd = true;
                    getViewLayout(ivHistoryCon, table.getSearchName(), new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            key = table.getSearchName();
                            // The listener has to be set before any tag is tapped, because it is
                            // called here with no null check.
                            onSearchClickListener.onCLick(key,false);
                        }
                    });
                }
            }
        }
        if(!hasAdd) ivHistoryFa.setVisibility(View.GONE);
        else ivHistoryFa.setVisibility(View.VISIBLE);
    }

    public void showFinds(List<String> objects) {
        this.findList = objects;
        ivFindCon.removeAllViews();
        // A null or empty list clears the old tags and hides the section.
        if(findList==null||findList.size()==0){
            ivFindFa.setVisibility(View.GONE);
            return ;
        }
        ivFindFa.setVisibility(View.VISIBLE);
        for(String name: objects){
            getViewLayout(ivFindCon, name, new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    key = name;
                    onSearchClickListener.onCLick(key,true);
                }
            });
        }

    }

    public void setOnSearchClickListener(OnSearchClickListener onSearchClickListener) {
        this.onSearchClickListener = onSearchClickListener;
    }

    /**
     * Inflates one tag with con as the parent for layout parameters but without attaching it, then
     * adds it to con and sets its click handler.
     */
    private void getViewLayout(ViewGroup con,String key,OnClickListener onClickListener){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_water_item,con,false);
        TextView textView = view.findViewById(R.id.iv_text);
        textView.setText(key);
        con.addView(view);
        view.setOnClickListener(onClickListener);
    }

    public interface OnSearchClickListener{
        /**
         * save is true when the word came from the suggestions and false when it came from the
         * history.
         */
        void onCLick(String key, boolean save);
    }
}
