/*
 * Links a SearchView, a SearchFlexView and a content view. Focusing the search field hides the
 * content, shows the flex view with history and asks the listener for suggestions. A search, typed
 * or from a tapped tag, reports the key with the current type, may store it, and brings the
 * content back. The flex view, content view and listener must all be set before SearchView or tag
 * events arrive, since the callbacks use them without null checks.
 */
package com.solraro.ys.ran.widget.search;

import android.text.TextUtils;
import android.view.View;

import com.solraro.ys.ran.database.SearchRewardTable;
import com.solraro.ys.ran.widget.SearchView;

import java.util.List;

public class SearchKeyManger {

    private SearchFlexView flexView;
    private SearchView searchView;
    private View mContentView;
    private OnSearchViewListener onSearchViewListener;

    public void setOnSearchViewListener(OnSearchViewListener onSearchViewListener) {
        this.onSearchViewListener = onSearchViewListener;
    }

    public void setSearchView(SearchView searchView){
        this.searchView = searchView;
        searchView.setOnEditListener(new SearchView.OnEditListener() {
            @Override
            public void onFocus() {
                mContentView.setVisibility(View.GONE);
                flexView.setVisibility(View.VISIBLE);
                flexView.showHistory();
                // Suggestions are requested here, and the caller returns them through
                // onResultFind.
                onSearchViewListener.onFinds(flexView.getType());
            }

            @Override
            public void onSearch(String key) {
                onSearchViewListener.onSearch(key,flexView.getType());
                // Saving runs after showHistory has filled the reward list, which saveKey checks
                // for duplicates.
                saveKey(key);
                mContentView.setVisibility(View.VISIBLE);
                flexView.setVisibility(View.GONE);
            }
        });
    }

    public void onResultFind(List<String> findList) {
        // Suggestions that arrive after the flex view has been hidden are dropped.
        if(flexView.getVisibility()==View.GONE) return;
        flexView.showFinds(findList);
    }

    public void setFlexView(SearchFlexView flexView) {
        this.flexView = flexView;
        flexView.setOnSearchClickListener(new SearchFlexView.OnSearchClickListener() {
            @Override
            public void onCLick(String key, boolean save) {
                searchView.setEditNotSearch(key);
                onSearchViewListener.onSearch(key,flexView.getType());
                // History taps pass false, so only typed searches and suggestion taps are stored.
                if(save) saveKey(key);
                mContentView.setVisibility(View.VISIBLE);
                flexView.setVisibility(View.GONE);
            }
        });
    }

    public void setmContentView(View mContentView) {
        this.mContentView = mContentView;
    }

    public void changeType(int pos) {
        // Choosing the current type again does not reload history or suggestions.
        if(pos == flexView.getType()) return;
        flexView.setType(pos);
        flexView.showHistory();
        onSearchViewListener.onFinds(pos);
    }

    private void saveKey(String key){
        // Null or empty keys are never stored.
        if(TextUtils.isEmpty(key)) return;
        boolean notInDB = true;
        int type = flexView.getType();
        // With type 2 and cached rows ("shoes", 2) and ("shoes", 1), the key "shoes" matches the
        // first row and is not saved. The key "hat" matches no row and is saved.
        List<SearchRewardTable> reward = flexView.getRewardTables();
        // skip saving when the keyword is already stored for this type
        if(reward!=null){
            for(SearchRewardTable td : reward){
                if(td.getType() == type && td.getSearchName().equals(key)){
                    notInDB = false;
                    break;
                }
            }
        }
        if(notInDB) SearchRewardTable.saveSearch(key,type,flexView.getClassifyType());
    }

    public interface OnSearchViewListener {
        void onFinds(int type);
        void onSearch(String key,int type);
    }

}
