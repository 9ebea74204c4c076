/*
 * Search entry screen. Tapping the reward, weal or person label opens SearchChildActivity with
 * type 1, 2 or 3. Typing in the edit box hides the category row and shows a recycler list, and
 * clearing the text swaps them back. The recycler is built from a VirtualLayoutManager and one
 * DelegateAdapter holding three SearchMainRewardAdapter sections.
 */
package com.solraro.ys.ran.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.ExEditText;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.search.adapter.SearchMainRewardAdapter;
import com.solraro.ys.ran.ui.search.presenter.SearchMainPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

/**
 * Function：搜索主页面
 */
public class SearchMainActivity extends BaseActivity<SearchMainPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_edit)
    ExEditText ivEdit;
    @BindView(R.id.iv_reward)
    TextView ivReward;
    @BindView(R.id.iv_weal)
    TextView ivWeal;
    @BindView(R.id.iv_person)
    TextView ivPerson;
    @BindView(R.id.iv_types)
    LinearLayout ivTypes;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    @Override
    public SearchMainPresenter newPresenter() {
        return new SearchMainPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_search_main;
    }

    @Override
    public void setEventListener() {
        // Registers this activity as the click listener for the three labels; onClick then tells
        // them apart by identity.
        ActivityUtil.setViewClicks(this, new View[]{ivReward,ivWeal,ivPerson});
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs rather than else-if, which is harmless because a click comes
        // from exactly one of these views.
        if (v==ivReward){
            Intent intent=new Intent(this, SearchChildActivity.class);
            intent.putExtra("type",1);
            startActivity(intent);
        }
        if (v==ivWeal){
            Intent intent=new Intent(this, SearchChildActivity.class);
            intent.putExtra("type",2);
            startActivity(intent);
        }
        if (v==ivPerson){
            Intent intent=new Intent(this, SearchChildActivity.class);
            intent.putExtra("type",3);
            startActivity(intent);
        }
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        initEdit();
        initRecycler();
    }

    DelegateAdapter delegateAdapter;

    private void initRecycler() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        ivRecycler.setLayoutManager(virtualLayoutManager);
        // A single DelegateAdapter combines several sub-adapters into one list, each placed by the
        // VirtualLayoutManager it was built with.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        // Three identical sections are stacked, so the list shows the same adapter's content three
        // times in a row.
        for (int i = 0; i < 3; i++) {
            delegateAdapter.addAdapter(new SearchMainRewardAdapter());
        }
        ivRecycler.setAdapter(delegateAdapter);
    }

    private void initEdit() {
        ivEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so whitespace alone counts as empty; for example, "
                // " brings back the category row.
                if (TextUtils.isEmpty(s.toString().trim())){
                    // The isShown checks mean repeated edits within the same state leave
                    // visibility unchanged; only a change between empty and non-empty swaps the
                    // two views.
                    if (ivRecycler.isShown()){
                        ivRecycler.setVisibility(View.GONE);
                        ivTypes.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (ivTypes.isShown()){
                        ivTypes.setVisibility(View.GONE);
                        ivRecycler.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
