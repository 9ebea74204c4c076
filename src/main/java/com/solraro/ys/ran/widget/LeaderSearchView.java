/*
 * A top bar with a status-bar spacer, a search box, an optional weather panel, a title and a
 * configurable right-hand icon. XML flags read in the constructor decide what initView shows and
 * which action the right icon gets. Tapping search opens the rebate search screen. In mode 1 the
 * icon opens a one-item popup that starts the QR scanner and routes the scanned text either to an
 * in-app page or to a message screen. setWeather and setTitle update the bar later at runtime.
 */
package com.solraro.ys.ran.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.pop.PopMenu;
import com.solraro.ys.ran.model.WeatherEntity;
import com.solraro.ys.ran.ui.mark.MarkTipActivity;
import com.solraro.ys.ran.ui.rebate.RebateSearchActivity;
import com.solraro.ys.ran.ui.tool.ToolQrActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.PageUtils;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class LeaderSearchView extends LinearLayout {
    public interface ActivityTo {
        int reward = 0;
        int result_reward = 200;
    }

    private View ivBar;
    private FrameLayout ivSearch;
    private LinearLayout ivTq;
    private ImageView ivRightImg;
    private TextView ivTitle;
    private boolean tqShow;
    private boolean imgShow;
    private int rightGo;
    private int toActivity;

    private TextView ivCity;
    private TextView ivZhi;


    /**
     * Flags are read from the LeaderSearchView styleable, before initView, which depends on them.
     */
    public LeaderSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LeaderSearchView);
        tqShow = typedArray.getBoolean(R.styleable.LeaderSearchView_lsv_tqShow, false);
        imgShow = typedArray.getBoolean(R.styleable.LeaderSearchView_lsv_imgShow, true);
        rightGo = typedArray.getInt(R.styleable.LeaderSearchView_lsv_rightGo, 1);
        toActivity = typedArray.getInt(R.styleable.LeaderSearchView_lsv_toActivity, 0);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_leader_search, this);
        ivBar = findViewById(R.id.leader_bar);
        ivSearch = findViewById(R.id.leader_search);
        ivTq = findViewById(R.id.search_tq);
        ivRightImg = findViewById(R.id.search_right_img);
        ivTitle = findViewById(R.id.iv_title);
        ivCity = findViewById(R.id.leader_city);
        ivZhi = findViewById(R.id.leader_zhi);

        // The spacer takes the status bar's height, so the rest of the bar starts below that band.
        LayoutParams layoutParams = (LayoutParams) ivBar.getLayoutParams();
        layoutParams.height = SizeUtil.getStatusBarHeight();
        ivBar.setLayoutParams(layoutParams);
        ivSearch.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, RebateSearchActivity.class);
                context.startActivity(intent);
            }
        });
        // This only shows the panel. With tqShow false, the panel keeps the visibility from the
        // layout, and setWeather can still reveal it later.
        if (tqShow) {
            ivTq.setVisibility(VISIBLE);
        }
        if (imgShow) {
            ivRightImg.setVisibility(VISIBLE);
        } else {
            ivRightImg.setVisibility(GONE);
        }
        // Mode 1 uses the plus icon and opens the popup on tap. Mode 2 only swaps the icon and
        // adds no click action. Any other value keeps the layout's image and sets no listener.
        switch (rightGo) {
            case 1:
                ivRightImg.setImageResource(R.drawable.ic_va_jia_bai);
                ivRightImg.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // A new popup is built on every tap, so the menu and its listeners never
                        // carry state from one tap to the next.
                        PopMenu popMenu = initPop();
                        popMenu.showMenu(LeaderSearchView.this);
                    }
                });
                break;
            case 2:
                ivRightImg.setImageResource(R.drawable.ic_fabu_top);
                break;
        }
    }

    /**
     * Builds a menu holding one item at position 0, which opens the QR scanner.
     */
    private PopMenu initPop() {
        PopMenu popMenu = new PopMenu(getContext());
        List<PopMenu.PopItemModel> pushList = new ArrayList<>();
        PopMenu.PopItemModel popItemModel = new PopMenu.PopItemModel();
        popItemModel.resId = R.drawable.ic_scand_top;
        popItemModel.title = "扫一扫";
        pushList.add(popItemModel);

        // The scanner receives this listener through a static setter rather than through the
        // Intent, so it is registered just before the scanner is started.
        ToolQrActivity.OnQrListener onQrListener = new ToolQrActivity.OnQrListener() {
            @Override
            public void onMsg(String msg) {
                Activity activity = (Activity) getContext();
                // The scan result can arrive after the host screen has closed, and a finishing
                // activity gets nothing.
                if(activity != null && !activity.isFinishing()){
                    // PageUtils.toPage gets the first chance to handle the text as a URI. Only
                    // when it returns false is the raw text shown on MarkTipActivity under the
                    // MESSAGE extra.
                    if(!PageUtils.toPage(Uri.parse(msg), activity)){
                        Intent intent = new Intent(getContext(), MarkTipActivity.class);
                        intent.putExtra("MESSAGE", msg);
                        activity.startActivity(intent);
                    }
                }
            }
        };

        popMenu.setOnItemClick(new PopMenu.OnItemClick() {
            @Override
            public void onClick(int pos) {
                // Only position 0 has an action, matching the single item added above.
                if(pos == 0){
                    Intent intent = new Intent(getContext(), ToolQrActivity.class);
                    ToolQrActivity.setOnQrListener(onQrListener);
                    getContext().startActivity(intent);
                }
            }
        });

        popMenu.onRefresh(pushList);
        return popMenu;
    }

    public void setWeather(WeatherEntity weather){
        // isShown also checks ancestors, so the panel is set visible whenever it or any parent is
        // hidden. Setting VISIBLE again has no further effect.
        if(!ivTq.isShown()){
            ivTq.setVisibility(VISIBLE);
        }
        ivCity.setText(weather.getCity());
        StringBuilder builder = new StringBuilder();
        // Weather text and temperature are joined with no separator, so Sunny and 25 give
        // Sunny25°C.
        builder.append(weather.getWeather())
                .append(weather.getTemperature())
                .append("°C");
        ivZhi.setText(builder.toString());
    }

    public void setTitle(String title){
        ivTitle.setText(title);
    }

    /**
     * Reads back the text currently in the title view, including any text set from the layout.
     */
    public String getTitle(){
        return ivTitle.getText().toString();
    }
}
