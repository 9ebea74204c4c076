/*
 * Presenter for the cat pet screen. It sends several HttpApi requests with itself as the shared
 * callback, each tagged with a distinct request code. onSuccess and onFail use that code to pick
 * the view method to call. Upgrade, synthesis, level-info and exchange requests open a loading
 * dialog on the host BaseActivity, and their response or failure branch closes it. getCatProfit
 * instead uses its own anonymous callback, which handles its dialog and results apart from the
 * shared routing.
 */
package com.solraro.ys.ran.ui.home.fragment.presenter;

import android.text.TextUtils;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.CatPetModel;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.home.fragment.HomeCatFragment;

import java.util.List;

public class HomeCatPresenter extends BasePresenter<HomeCatFragment> implements ResponseCallback {
    /**
     * Codes 1 to 7 are all distinct; a new shared-callback request needs an unused code, or its
     * response would run another request's branch.
     */
    private int dynamicCode = 4;
    private int pageCode = 1;
    private int bonusCode = 2;
    private int gradeCode = 3;
    private int levelCode = 5;
    private int convertCode = 6;
    private int heCode = 7;

    /**
     * Set only by getPage(0) and cleared by the pageCode branch of onSuccess or onFail.
     */
    private boolean isOnPage = false;


    public HomeCatPresenter() {
    }

    public void getPersonalDynamic(int type) {
        HttpApi.getPersonalDynamic(this, dynamicCode, this, type);
    }

    public void receiveCatBonus() {
        HttpApi.receiveCatPetBonus(this, bonusCode, this);
    }

    /**
     * Only type 0 sends a request, so only type 0 sets isOnPage, which its response clears.
     */
    public void getPage(int type) {
        if (isOnPage) {
            return;
        }
        if (type == 0) {
            isOnPage = true;
            HttpApi.getCatPeyInfo(this, pageCode, this);
        }

    }

    public void catPetUpgrade() {
        // The dialog stays open until the gradeCode branch of onSuccess or onFail dismisses it.
        getActivity().showLoadingDialog("升级中");
        HttpApi.catPetUpgrade(this, gradeCode, this);
    }

    public void heCet(){
        getActivity().showLoadingDialog("合成中");
        HttpApi.syntheticCatPet(this, heCode, this);
    }

    public void getCatPetLevelInfo() {
        getActivity().showLoadingDialog("请稍等");
        HttpApi.getCatPetLevelInfo(this, levelCode, this);
    }

    /**
     * exchangeType and exchangeNum are passed through to the request unchanged.
     */
    public void convertEx(int exchangeType, int exchangeNum) {
        getActivity().showLoadingDialog("兑换中");
        HttpApi.exchangeCatPetExperience(this, convertCode, this, exchangeType, exchangeNum);
    }

    public void getCatProfit(){
        getActivity().showLoadingDialog("请稍等");
        // Code 1 here equals pageCode, but a dedicated callback receives it, so it never reaches
        // the shared onSuccess and never touches isOnPage.
        HttpApi.getCatProfit(this,1,new ResponseCallback(){

            @Override
            public void onSuccess(int requestCode, Object t) {
                getActivity().dismissLoadingDialog();
                ResponseEntity<String> entity = (ResponseEntity<String>) t;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // Empty data counts as plain success and calls resultProfit; non-empty
                        // data is shown to the user as a toast instead, without calling
                        // resultProfit.
                        if (TextUtils.isEmpty(entity.getData())){
                            getView().resultProfit();
                        }else {
                            ToastUtil.show(getView(),entity.getData());
                        }
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(),entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable t) {
                getActivity().dismissLoadingDialog();
                ToastUtil.show(getView(),t.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    @Override
    public void onSuccess(int requestCode, Object t) {
        // The codes are distinct, so for a given response only one of these separate if-blocks
        // matches.
        if (requestCode == pageCode) {
            // Cleared before dispatch so the view may request the page again from inside
            // resultPage.
            isOnPage = false;
            ResponseEntity<CatPetModel> entity = (ResponseEntity<CatPetModel>) t;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage(entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultPage(null);
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });

        }
        if (requestCode == dynamicCode) {
            ResponseEntity<List> entity = (ResponseEntity<List>) t;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultDynamic(entity.getData(), true);
                }

                @Override
                public void onError() {
                    getView().resultDynamic(null, false);
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }
        // The bonus request opens no dialog; the view only learns true or false, plus a toast on
        // rejection.
        if (requestCode == bonusCode) {
            ResponseEntity<String> responseEntity = (ResponseEntity<String>) t;
            responseEntity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultBonus(true);
                }

                @Override
                public void onError() {
                    getView().resultBonus(false);
                    ToastUtil.show(getActivity(), responseEntity.getMsg());
                }
            });
        }
        if (requestCode == gradeCode) {
            // Dismissed before onResult, so the dialog closes whether the server accepts or
            // rejects the upgrade.
            getActivity().dismissLoadingDialog();
            ResponseEntity<Object> entity = (ResponseEntity<Object>) t;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultGrade();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }

        if (requestCode == levelCode) {

            getActivity().dismissLoadingDialog();
            ResponseEntity<List> entity = (ResponseEntity<List>) t;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().showEmpirical(entity.getData());
                }

                @Override
                public void onError() {
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }
        if (requestCode == convertCode) {
            getActivity().dismissLoadingDialog();
            ResponseEntity<Object> entity = (ResponseEntity<Object>) t;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultConvert();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }
        if (requestCode == heCode) {
            getActivity().dismissLoadingDialog();
            ResponseEntity<Object> entity = (ResponseEntity<Object>) t;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultHe();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable t) {
        if (requestCode == pageCode) {
            isOnPage = false;
            getView().resultPage(null);
        }
        if (requestCode == dynamicCode) {
            getView().resultDynamic(null, false);
        }
        if (requestCode == bonusCode) {
            getView().resultBonus(false);
        }
        if (requestCode == gradeCode) {
            getActivity().dismissLoadingDialog();
        }
        if (requestCode == levelCode) {
            getActivity().dismissLoadingDialog();
        }
        if (requestCode == convertCode) {
            getActivity().dismissLoadingDialog();
        }
        if (requestCode == heCode) {
            getActivity().dismissLoadingDialog();
        }
        ToastUtil.show(getActivity(), t.message);
    }

    /**
     * Assumes the host activity is a BaseActivity; any other host makes this cast throw
     * ClassCastException.
     */
    private BaseActivity getActivity() {
        return (BaseActivity) getView().getActivity();
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
