package com.solraro.ys.ran.model;

/**
 * 提现成功页的数据（页面目前只显示固定文字）
 */
public class WithdrawSuccessModel {
}
