/*
 * Identifies what a profit record points at (code 1, 2 or 3) and opens the matching detail screen.
 * getProfitType turns a code into a constant or null, and toProfitActivity reads pointId
 * differently for each kind: as a numeric id, a string id, or a page address.
 */
package com.solraro.ys.ran.em;

import android.content.Context;
import android.content.Intent;

import com.solraro.ys.ran.ui.other.OtherWebActivity;
import com.solraro.ys.ran.ui.reward.RewardDetailActivity;
import com.solraro.ys.ran.ui.weal.WealDetailActivity;

public enum ProfitType {
    REWARD(1,"悬赏"),
    WEAL(2,"项目"),
    WEB(3,"网页"),
    ;

    private int type;
    private String name;

    ProfitType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public static ProfitType getProfitType(int type){
        ProfitType[] values = ProfitType.values();
        for (ProfitType value : values) {
            if (value.type == type){
                return value;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * A null profitType matches no branch, so nothing starts. browseId is used only in the WEB
     * branch.
     */
    public static void toProfitActivity(ProfitType profitType, String pointId, String browseId,Context context) {
        if (profitType == REWARD){
            long rewardId = 0L;
            try {
                // A null or non-numeric pointId throws here; the exception is caught and rewardId
                // stays 0.
                rewardId = Long.parseLong(pointId);
            }catch (Exception e){

            }
            // 0 means no usable id, so no screen opens. For example, "42" opens reward 42, while
            // "abc" or "0" returns here.
            if (rewardId == 0L){
                return;
            }
            Intent intent = new Intent(context, RewardDetailActivity.class);
            intent.putExtra("REWARD_DETAIL_ID", rewardId);
            context.startActivity(intent);
        }else if (profitType == WEAL){
            Intent intent = new Intent(context, WealDetailActivity.class);
            // WEAL passes pointId unparsed, as a string extra.
            intent.putExtra("ID", pointId);
            context.startActivity(intent);
        }else if (profitType == WEB){
            Intent intent = new Intent(context, OtherWebActivity.class);
            // For WEB, pointId is the page address, and browseId goes under the ID key.
            intent.putExtra("WEB_URL",pointId);
            intent.putExtra("ID",browseId);
            context.startActivity(intent);
        }
    }
}
