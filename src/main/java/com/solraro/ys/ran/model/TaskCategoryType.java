/*
 * Describes a task category with its limits (amount, number, completion and verify hours) and
 * offers static lookups over all categories. Categories arrive grouped: each
 * TaskCategoryTypeEntity holds a subCategory list, and the lookups flatten every group's
 * subcategories into one list in group order. Data comes from AppCacheInfo.getTaskCategory() first
 * and falls back to the bundled asset category.json. getAllCategory keeps the flattened list in
 * the static types field. getTypeName, getCategoryTitles and getCategoryId all read through that
 * field, so once it is set they no longer see later changes to the cache.
 */
package com.solraro.ys.ran.model;

import com.google.gson.reflect.TypeToken;
import com.solraro.ys.ran.app.AppCacheInfo;
import com.solraro.ys.ran.utils.AssetsUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskCategoryType {

    private int maxCompleteHour;

    /**
     * This static cache is shared by every lookup. Null means nothing has been loaded yet, so
     * getAllCategory tries the sources again on its next call.
     */
    private static List<TaskCategoryType> types;

    private String rewardValue;
    private String img;
    private int id;
    private int originId;
    private int minAmount;
    private int minNumber;
    private int minCompleteHour;
    private int maxVerifyHour;
    private int minVerify;

    public int getMaxCompleteHour() {
        return maxCompleteHour;
    }

    public int getMinVerify() {
        return minVerify;
    }

    public void setMinVerify(int minVerify) {
        this.minVerify = minVerify;
    }

    public String getRewardValue() {
        return rewardValue;
    }

    public void setRewardValue(String rewardValue) {
        this.rewardValue = rewardValue;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOriginId() {
        return originId;
    }

    public void setOriginId(int originId) {
        this.originId = originId;
    }


    public int getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public int getMinNumber() {
        return minNumber;
    }

    public void setMinNumber(int minNumber) {
        this.minNumber = minNumber;
    }

    public int getMinCompleteHour() {
        return minCompleteHour;
    }

    public void setMinCompleteHour(int minCompleteHour) {
        this.minCompleteHour = minCompleteHour;
    }

    public int getMaxVerifyHour() {
        return maxVerifyHour;
    }

    public void setMaxVerifyHour(int maxVerifyHour) {
        this.maxVerifyHour = maxVerifyHour;
    }

    /**
     * Returns the grouped list, not the flattened one, and caches nothing, so each call re-reads
     * AppCacheInfo and may parse the asset again.
     */
    public static List<TaskCategoryTypeEntity> getCategoryEntitys() {
        List<TaskCategoryTypeEntity> types = AppCacheInfo.getTaskCategory();
        if (types == null) {
            // The anonymous TypeToken subclass captures the generic type
            // List<TaskCategoryTypeEntity> for Gson, which a plain class literal cannot express.
            types = (List<TaskCategoryTypeEntity>) AssetsUtil.getObjectFromJson("category.json", new TypeToken<List<TaskCategoryTypeEntity>>() {
            }
                    .getType());
        }
        return types;
    }

    public static List<TaskCategoryType> getAllCategory() {
        // Once a non-null list is stored, it is returned without checking AppCacheInfo again.
        if (types != null) return types;
        // This local variable shadows the static field, which is why the assignments below qualify
        // it as TaskCategoryType.types.
        List<TaskCategoryTypeEntity> types = AppCacheInfo.getTaskCategory();
        if (types == null) {
            TaskCategoryType.types = getAllCategoryByAssets();
        } else {
            // If the cached group list is empty the loop never runs and allTypes stays null. The
            // static field then stays null and the load is retried on the next call.
            List<TaskCategoryType> allTypes = null;
            for (TaskCategoryTypeEntity entity : types) {
                if (allTypes == null) allTypes = new ArrayList<>();
                allTypes.addAll(entity.getSubCategory());
            }
            TaskCategoryType.types = allTypes;
        }

        return TaskCategoryType.types;
    }


    /**
     * Always parses the asset and never touches the static cache. It returns null only when
     * parsing yields null. For example, two groups holding 3 and 2 subcategories give a five-item
     * list, first group first.
     */
    public static List<TaskCategoryType> getAllCategoryByAssets() {
        List<TaskCategoryTypeEntity> types = (List<TaskCategoryTypeEntity>) AssetsUtil.getObjectFromJson
                ("category.json", new TypeToken<List<TaskCategoryTypeEntity>>() {
                }.getType());
        if (types == null) return null;
        List<TaskCategoryType> allTypes = new ArrayList<>();
        for (TaskCategoryTypeEntity entity : types) {
            allTypes.addAll(entity.getSubCategory());
        }

        return allTypes;
    }

    /**
     * Linear search by id that returns rewardValue as the category's name. It returns null when no
     * list is available or no category has that id.
     */
    public static String getTypeName(int id) {
        List<TaskCategoryType> types = getAllCategory();
        if (types == null) return null;
        for (TaskCategoryType type : types) {
            if (type.getId() == id) return type.getRewardValue();
        }
        return null;
    }

    /**
     * Titles keep the order of getAllCategory, so a title's position here is the index
     * getCategoryId expects.
     */
    public static List<String> getCategoryTitles() {
        List<String> titles = new ArrayList<>();
        List<TaskCategoryType> types = getAllCategory();
        if (types == null) return titles;
        for (TaskCategoryType type : types) {
            titles.add(type.getRewardValue());
        }
        return titles;
    }

    public static int getCategoryId(int index) {
        List<TaskCategoryType> types = getAllCategory();
        // Returns 0 when no categories are available.
        if (types == null || types.size() == 0) return 0;
        // Only the upper bound is clamped: with 5 categories, index 7 becomes 4. A negative index
        // reaches get unchanged.
        index = index >= types.size() ? types.size() - 1 : index;
        return types.get(index).getId();
    }

    /**
     * A category group as parsed from JSON: rewardValue names the group and subCategory lists its
     * categories.
     */
    public static class TaskCategoryTypeEntity {
        private String rewardValue;
        private List<TaskCategoryType> subCategory;
        private int id;

        public String getRewardValue() {
            return rewardValue;
        }

        public void setRewardValue(String rewardValue) {
            this.rewardValue = rewardValue;
        }

        public List<TaskCategoryType> getSubCategory() {
            return subCategory;
        }

        public void setSubCategory(List<TaskCategoryType> subCategory) {
            this.subCategory = subCategory;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
