/*
 * Defines the six reward step types as StepModel entries with no setters. Each entry carries a
 * shop-side title, a label, an exHint prompt, and either an input hint or an image text.
 * newModelList builds the full set on each call, and getShopTitles and getShopMap derive from it,
 * so editing that list changes both. getTitles is a separate hard-coded list that must be kept
 * matching by hand.
 */
package com.solraro.ys.ran.model.task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 悬赏步骤的类型. type 0: 收集信息, 1: 收集截图, 2: 复制数据, 3: 图文说明, 4: 二维码, 5: 网址链接
 */
public class StepModel {

    private int type;
    private String title;
    private String label;
    private String exHint;
    private String inputHint;
    private String imgText;

    public StepModel(int type, String title, String label, String exHint, String inputHint, String imgText) {
        this.type = type;
        this.title = title;
        this.label = label;
        this.exHint = exHint;
        this.inputHint = inputHint;
        this.imgText = imgText;
    }

    /**
     * All step types in type order; getShopTitles uses the same order.
     */
    public static List<StepModel> newModelList() {
        // Each call builds a new list of new objects, so a caller may change the result without
        // affecting anyone else.
        List<StepModel> list = new ArrayList<>();
        // Each entry sets exactly one of inputHint and imgText. Text types 0, 2 and 5 use
        // inputHint, and upload types 1, 3 and 4 use imgText, so which one is non-null tells a
        // caller whether to show a text field or an upload control.
        list.add(new StepModel(0, "收集信息", "需要用户提交的信息", "请输入步骤说明", "例如: 请填写注册的手机号", null));
        list.add(new StepModel(1, "收集截图", "截图示例", "请输入步骤说明", null, "上传截图示例"));
        list.add(new StepModel(2, "复制数据", "需要用户复制的内容", "请输入步骤说明", "请输入要复制的内容", null));
        list.add(new StepModel(3, "图文说明", "说明图片", "请输入步骤说明", null, "上传说明图片"));
        list.add(new StepModel(4, "二维码", "二维码图片", "请输入步骤说明", null, "上传二维码"));
        list.add(new StepModel(5, "网址链接", "需要用户打开的网址", "请输入步骤说明", "请输入网址", null));
        return list;
    }

    /**
     * 商户发布时看到的步骤名, 顺序与 newModelList 相同
     */
    public static List<String> getShopTitles() {
        List<String> titles = new ArrayList<>();
        for (StepModel model : newModelList()) {
            titles.add(model.title);
        }
        return titles;
    }

    /**
     * 步骤类型 -> 商户看到的步骤名
     */
    public static Map<Integer, String> getShopMap() {
        // LinkedHashMap keeps insertion order, so iteration yields types 0 to 5 in newModelList
        // order; a repeated type would overwrite the earlier title.
        Map<Integer, String> map = new LinkedHashMap<>();
        for (StepModel model : newModelList()) {
            map.put(model.type, model.title);
        }
        return map;
    }

    /**
     * 用户做任务时看到的步骤名, 下标就是步骤类型
     */
    public static List<String> getTitles() {
        List<String> titles = new ArrayList<>();
        // The list position equals the step type, so a new entry must go at the index matching its
        // type number; for example, getTitles().get(4) is the user-side title for type 4, the QR
        // code step.
        titles.add("提交信息");
        titles.add("上传截图");
        titles.add("复制数据");
        titles.add("查看说明");
        titles.add("扫描二维码");
        titles.add("打开网址");
        return titles;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getExHint() {
        return exHint;
    }

    public String getInputHint() {
        return inputHint;
    }

    public String getImgText() {
        return imgText;
    }
}
