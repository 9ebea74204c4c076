/*
 * Stores reward drafts locally for the logged-in user, each with a list of StepTable rows for its
 * task steps. setDataMy copies a RewardReleaseBody into this row, replaces the step rows and saves
 * everything. getReward does the reverse, rebuilding a RewardReleaseBody and its TaskStepModel
 * list from a stored row. Each step's image list is kept on its StepTable as a JSON string array
 * and parsed back with Gson. getById and getRewardList load rows with their steps eagerly, which
 * deleteChilds needs in order to reach the old step rows.
 */
package com.solraro.ys.ran.database;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.reward.RewardReleaseBody;
import com.solraro.ys.ran.model.task.TaskStepModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class RewardTable extends LitePalSupport {
    /**
     * Row id assigned by LitePal; getById looks rows up by it.
     */
    long id;
    /**
     * 用户id
     */
    long uid;

    /**
     * 名称
     */
    String rewardName;
    /**
     * 悬赏标签
     */
    String rewardLabel;

    /**
     * 任务价值（每人）
     */
    String taskUnivalence;

    /**
     * 任务说明
     */
    String taskDesc;
    /**
     * 悬赏分组
     */
    int rewardGroup;
    /**
     * 悬赏数量
     */
    int rewardTotal;

    /**
     * 验收时间
     */
    int verifyTime;

    /**
     * 需要预付款
     */
    int needPay;
    /**
     * 重复审核
     */
    int repeatType;
    /**
     * Copied between RewardReleaseBody and this row together with repeatType, in both setDataMy
     * and getReward.
     */
    int repeatLabel;
    /**
     * 任务时长
     */
    int taskTime;

    /**
     * 过期时间
     */
    long abortDate;

    /**
     * Set to the current time on every setDataMy call, always the same value as updateTime.
     */
    long addTime;
    /**
     * Sort key for getRewardList, newest first.
     */
    long updateTime;

    /**
     * One-to-many step rows. It is filled only when the row is loaded eagerly or built in
     * setDataMy, and it stays null when there are no steps.
     */
    List<StepTable> stepList;

    public int getRepeatLabel() {
        return repeatLabel;
    }

    public void setRepeatLabel(int repeatLabel) {
        this.repeatLabel = repeatLabel;
    }

    /**
     * If no user is logged in, only the name, label, unit value and description are copied and
     * nothing is saved. Otherwise the old step rows are deleted and each new step is saved before
     * it joins the list, so it has an id when this row is saved and links them. The row is saved
     * last, and a body with no steps leaves stepList null.
     */
    public void setDataMy(RewardReleaseBody mBody) {
        this.rewardName = mBody.getRewardName();
        this.rewardLabel = mBody.getRewardLabel();
        this.taskUnivalence = mBody.getTaskUnivalence();
        this.taskDesc = mBody.getTaskDesc();
        if (AppUser.getUserEntity() == null) return;
        this.uid = AppUser.getUserEntity().getUid();
        this.rewardGroup = mBody.getRewardGroup();
        this.rewardTotal = mBody.getRewardTotal();
        this.verifyTime = mBody.getVerifyTime();
        this.needPay = mBody.getNeedPay();
        this.repeatType = mBody.getRepeatType();
        this.repeatLabel = mBody.getRepeatLabel();
        this.taskTime = mBody.getTaskTime();
        this.abortDate = mBody.getAbortDate();
        this.addTime = this.updateTime = System.currentTimeMillis();
        Gson gson = new Gson();
        // Must run before the new steps are built because it clears stepList. It only reaches step
        // rows already held in stepList, which an eager load fills.
        deleteChilds();
        List<TaskStepModel> stepList = mBody.getStepList();
        if (null != stepList && stepList.size() > 0) {
            for (TaskStepModel stepModel : stepList) {
                StepTable stepTable = new StepTable();
                stepTable.exText = stepModel.getExText();
                stepTable.imgUrl = stepModel.getImgUrl();
                stepTable.inText = stepModel.getInText();
                stepTable.stepType = stepModel.getStepType();
                // imageUrls stays null for a missing or empty list, which getReward reads back as
                // no images.
                if (null != stepModel.getImageUrls() && stepModel.getImageUrls().size() > 0) {
                    stepTable.imageUrls = gson.toJson(stepModel.getImageUrls());
                }
                if (null == this.stepList) this.stepList = new ArrayList<>();
                stepTable.save();
                this.stepList.add(stepTable);
            }
        }
        save();
    }


    /**
     * Deletes each step row held in stepList and then drops the list, so a later save no longer
     * links them. A null list means there is nothing to delete.
     */
    public void deleteChilds() {
        List<StepTable> list = getStepList();
        if (null == list) return;
        for (StepTable stepTable : list) {
            stepTable.delete();
        }
        setStepList(null);
    }

    /**
     * Returns null when nobody is logged in; otherwise returns the user's rows with their steps,
     * most recently saved first.
     */
    public static List<RewardTable> getRewardList() {
        UserEntity userEntity = AppUser.getUserEntity();
        if (null == userEntity) return null;
        return LitePal.where("uid = ?", String.valueOf(userEntity.getUid())).order("updatetime desc")
                .find(RewardTable.class, true);
    }

    /**
     * Loads eagerly so stepList is filled for getReward and deleteChilds; yields null when no row
     * has this id.
     */
    public static RewardTable getById(long id) {
        return LitePal.find(RewardTable.class, id, true);
    }

    /**
     * Returns null for a null row. The body's step list is null, not empty, when the row has no
     * steps; otherwise each StepTable becomes one TaskStepModel in the same order.
     */
    public static RewardReleaseBody getReward(RewardTable rewardTable) {
        if (null == rewardTable) return null;
        RewardReleaseBody body = new RewardReleaseBody();
        body.setRewardName(rewardTable.getRewardName());
        body.setVerifyTime(rewardTable.getVerifyTime());
        body.setTaskTime(rewardTable.taskTime);
        body.setRewardTotal(rewardTable.rewardTotal);
        body.setAbortDate(rewardTable.getAbortDate());
        body.setTaskUnivalence(rewardTable.getTaskUnivalence());
        body.setRepeatType(rewardTable.getRepeatType());
        body.setRepeatLabel(rewardTable.getRepeatLabel());
        body.setNeedPay(rewardTable.getNeedPay());
        body.setTaskDesc(rewardTable.getTaskDesc());
        body.setRewardGroup(rewardTable.getRewardGroup());
        body.setRewardLabel(rewardTable.getRewardLabel());
        List<StepTable> stepList = rewardTable.getStepList();
        List<TaskStepModel> tasks = null;
        if (null != stepList && stepList.size() > 0) {
            Gson gson = new Gson();
            tasks = new ArrayList<>();
            for (StepTable stepTable : stepList) {
                TaskStepModel taskStepModel = new TaskStepModel();
                taskStepModel.setStepType(stepTable.stepType);
                taskStepModel.setImgUrl(stepTable.imgUrl);
                // Only a non-empty JSON string is parsed; a null parse result leaves the model's
                // image list unset.
                if (!TextUtils.isEmpty(stepTable.imageUrls)) {
                    List list = gson.fromJson(stepTable.imageUrls, new TypeToken<List<String>>() {
                    }.getType());
                    if (null != list) taskStepModel.setImageUrls(list);
                }
                taskStepModel.setInText(stepTable.inText);
                taskStepModel.setExText(stepTable.exText);
                tasks.add(taskStepModel);
            }
        }
        body.setStepList(tasks);
        return body;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getRewardLabel() {
        return rewardLabel;
    }

    public String getTaskUnivalence() {
        return taskUnivalence;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public int getRewardGroup() {
        return rewardGroup;
    }

    public int getRewardTotal() {
        return rewardTotal;
    }

    public int getVerifyTime() {
        return verifyTime;
    }

    public int getNeedPay() {
        return needPay;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public int getTaskTime() {
        return taskTime;
    }

    public long getAbortDate() {
        return abortDate;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public List<StepTable> getStepList() {
        return stepList;
    }

    public long getId() {
        return id;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardLabel(String rewardLabel) {
        this.rewardLabel = rewardLabel;
    }

    public void setTaskUnivalence(String taskUnivalence) {
        this.taskUnivalence = taskUnivalence;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public void setRewardGroup(int rewardGroup) {
        this.rewardGroup = rewardGroup;
    }

    public void setRewardTotal(int rewardTotal) {
        this.rewardTotal = rewardTotal;
    }

    public void setVerifyTime(int verifyTime) {
        this.verifyTime = verifyTime;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public void setTaskTime(int taskTime) {
        this.taskTime = taskTime;
    }

    public void setAbortDate(long abortDate) {
        this.abortDate = abortDate;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStepList(List<StepTable> stepList) {
        this.stepList = stepList;
    }
}
