/*
 * Turns integer status codes into display text and background drawable levels on a TextView, for
 * disputes, rewards and tasks. The string tables are indexed directly by the incoming codes, so
 * each caller must pass a code within the table's range. Reward and task states are first mapped
 * through their enums. Task rows in the rejected state show a dispute name instead when a
 * complaint code is present. Instances hold only these fixed tables, so the methods can be called
 * in any order.
 */
package com.solraro.ys.ran.config;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.solraro.ys.ran.em.DisputeState;
import com.solraro.ys.ran.em.RewardState;
import com.solraro.ys.ran.em.TaskState;

public class StatusType {
    /**
     * 已完成状态
     */
    private String[] completeType = {
            "已完成",
            "已超时",
            "已取消",
            "已失效",
            "其它"
    };


    //用户商家纠纷状态
    private String[] disputeTask = {
            "",
            "商家未处理,系统自动判定投诉通过",
            "用户主动撤回，投诉结束",
            "商家同意投诉,投诉结束",
            "用户未处理,系统自动判定投诉未通过",
            "客服介入，判定投诉通过",
            "客服介入,判定投诉未通过"
    };

    /**
     * In-progress dispute text indexed by hand; entries 1 and 2 are the two waiting stages, and
     * index 0 is blank.
     */
    private String[] disputeTasking = {
            "",
            "用户投诉申请,商家处理中",
            "商家拒绝用户申请,等待用户处理中"
    };

    private String[] intervenes = {
            "",
            "用户申请客服介入",
            "商家申请客服介入"
    };


    /**
     * 会员等级 字符翻译
     */
    private String[] gradTitles = {
            "青铜会员",
            "白银会员",
            "黄金会员",
            "铂金会员",
            "钻石会员",
            "星耀会员",
            "王者会员",
            "至尊会员"
    };

    /**
     * 商户会员类型
     */
    private String[] shopVip = {
            "",
            "普通商户",
            "月卡",
            "季卡",
            "年卡"
    };

    /**
     * Returns the array itself, not a copy, so a caller that writes into it changes what every
     * later call sees.
     */
    public String[] getShopVip() {
        return shopVip;
    }

    public String[] getGradTitles() {
        return gradTitles;
    }

    /**
     * A state above zero means the dispute is settled and wanc picks the outcome; otherwise hand
     * picks the in-progress text. Any index outside its table throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setDisputeTask(int state, int wanc, int hand, int intervene, TextView tv) {
        if (state > 0) {
            tv.setText(disputeTask[wanc]);
        } else {
            if (intervene > 1) { //判断谁申请了客服操作
                tv.setText(intervenes[intervene]);
            }
            tv.setText(disputeTasking[hand]);
        }
    }

    public void setDisputeSuccess(int wanc, int type, TextView tv) {
        // Parity: odd wanc (1, 3, 5) takes the success branch; even wanc takes the failure
        // branch.
        if (wanc % 2 == 1) {// 纠纷成功
            if (type == 1) {
                tv.setText("诉讼通过");
            } else {
                tv.setText("用户胜诉");
            }

        } else {
            if (type == 1) {
                tv.setText("诉讼失败");
            } else {
                tv.setText("用户败诉");
            }

        }
    }

    //设置悬赏状态
    public void setRewardStatusBack(int state, TextView tv) {
        tv.setText(RewardState.getName(state));
        // setLevel chooses among the drawable's levels, as a level-list background does, so the
        // TextView needs a background that reacts to levels. States without a case below keep the
        // previous level.
        Drawable background = tv.getBackground();
        switch (RewardState.getMy(state)) {
            case JOBS:
                background.setLevel(3);
                break;
            case NOTPASS:
                background.setLevel(4);
                break;
            case PAUSE:
                background.setLevel(1);
                break;
            case FINISH:
                background.setLevel(0);
                break;
            case VERIFY:
                background.setLevel(2);
                break;
        }
    }

    //商家/用户端设置状态显示
    public void setTaskStatusBackground(int state, int wanc, int tous, int examine, TextView tv, boolean isShop) {
        TaskState my = TaskState.getMy(state);
        switch (my) {
            case VERIFY:
                if (isShop) {
                    tv.setText(my.getShopName());
                } else {
                    tv.setText(my.getName());
                }
                tv.getBackground().setLevel(2);
                break;
            case JOBS:
                if (isShop) {
                    tv.setText(my.getShopName());
                } else {
                    tv.setText(my.getName());
                }
                tv.getBackground().setLevel(0);
                break;
            case NOTPASS:
                // A positive complaint code replaces the rejection text with the dispute state's
                // name. For example, tous 2 shows DisputeState.getName(2), and the level stays 1
                // either way.
                if (tous > 0) {
                    tv.setText(DisputeState.getName(tous));
                } else if (isShop) {
                    tv.setText(my.getShopName());
                } else {
                    tv.setText(my.getName());
                }
                tv.getBackground().setLevel(1);
                break;
            case FINISH:
                // wanc 0 selects the first entry and level 3, while wanc 1 to 4 (timed out,
                // cancelled, expired, other) all share level 0; wanc 5 or more throws.
                tv.setText(completeType[wanc]);
                if (wanc > 0) {
                    tv.getBackground().setLevel(0);
                } else {
                    tv.getBackground().setLevel(3);
                }
                break;
        }
    }

    /**
     * True only for 0 and 1.
     */
    public boolean isStepShouJi(int type) {
        return type == 0 || type == 1;
    }

}
