package com.solraro.ys.ran.ui.account.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.account.AccountInfoActivity;

/**
 * Presenter for AccountInfoActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class AccountInfoPresenter extends BasePresenter<AccountInfoActivity> {
}
