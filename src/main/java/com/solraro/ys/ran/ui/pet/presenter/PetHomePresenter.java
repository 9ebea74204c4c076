/*
 * Loads and acts on the pet home screen: page info and its passive variant, bonus and nest claims,
 * personal and cat activity lists, reset counts, profit and exchange. Requests tagged with the
 * integer codes below report back to the shared onSuccess and onFail, which route each code to a
 * PetHomeActivity method. getCatProfit and exchange use inline callbacks instead. pageCode and
 * passPageCode both fill the page through resultPage, but only pageCode takes part in the isOnPage
 * guard. Every action that shows a dialog closes it on each outcome.
 */
package com.solraro.ys.ran.ui.pet.presenter;

import android.text.TextUtils;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.CatInfoResultEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.pet.PetTimeModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.pet.PetHomeActivity;

import java.util.List;

public class PetHomePresenter extends BasePresenter<PetHomeActivity> implements ResponseCallback {

    /**
     * Codes 1 to 8 have no repeats, so each reply reaches exactly one branch of the shared
     * handlers.
     */
    private int pageCode = 1;
    private int bonusCode = 2;
    private int nestCode = 3;
    private int dynamicCode = 4;
    private int catActCode = 5;
    private int passPageCode = 6;
    private int chonCode = 8;
    private int heCode = 7;
    /**
     * Set only by getPage and cleared only by pageCode replies. While an ordinary page load is
     * pending, it blocks both getPage and getPassivePage.
     */
    private boolean isOnPage = false;

    public void getPage() {
        if (isOnPage) return;
        isOnPage = true;
        HttpApi.getCatInfo(this, pageCode, this);
    }

    /**
     * Checks the flag but never sets it. Two passive loads can therefore overlap, and a passive
     * load in flight does not block a later getPage.
     */
    public void getPassivePage() {
        if (isOnPage) return;
        HttpApi.getPassiveCatInfo(this, passPageCode, this);
    }

    public void receiveCatBonus() {
        HttpApi.receiveCatBonus(this, bonusCode, this);
    }

    public void receiveCatNest() {
        // The dialog is closed inside both result branches of the nestCode handler and in onFail,
        // not before parsing as with other codes.
        getView().showLoadingDialog("领取中");
        HttpApi.receiveCatNest(this, nestCode, this);
    }

    public void getPersonalDynamic(int page) {
        HttpApi.getPersonalDynamic(this, dynamicCode, this, page);
    }

    public void getCatActivity() {
        HttpApi.getCatActivity(this, catActCode, this);
    }

    public void getCatProfit() {
        getView().showLoadingDialog("请稍等");
        // Code 1 equals pageCode, yet the reply goes to this inline callback, so neither isOnPage
        // nor the shared handlers are involved.
        HttpApi.getCatProfit(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // Empty or null data means success and calls resultProfit. Non-empty text
                        // is toasted instead.
                        if (TextUtils.isEmpty((CharSequence) entity.getData())) {
                            getView().resultProfit();
                        } else {
                            ToastUtil.show(getView(), (String) entity.getData());
                        }
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });

            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    /**
     * The method takes num then type, but passes them to HttpApi.exchange as type then num, after
     * the callback.
     */
    public void exchange(int num, int type) {
        getView().showLoadingDialog("兑换中");
        HttpApi.exchange(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // The payload is cast to Integer, so the response data must be an Integer
                        // or a ClassCastException is thrown.
                        getView().resultExchange((Integer) entity.getData());
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, type, num);

    }

    /**
     * Sent with chonCode. The PetTimeModel reply, or null on any failure, reaches resultPetModel.
     */
    public void getResetTime() {
        HttpApi.getKittenResetNum(this, chonCode, this);
    }


    @Override
    public void onSuccess(int requestCode, Object data) {
        // Both page codes share the same parsing. Only the ordinary page reply releases isOnPage,
        // because only getPage set it.
        if (requestCode == pageCode||requestCode==passPageCode) {
            if(requestCode==pageCode)isOnPage = false;
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage((CatInfoResultEntity) entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultPage(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == bonusCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultBonus(true);
                }

                @Override
                public void onError() {
                    getView().resultBonus(false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == nestCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    // Dismissal sits inside each branch, so the dialog closes whichever way
                    // onResult resolves.
                    getView().dismissLoadingDialog();
                    getView().resultNet(true);
                }

                @Override
                public void onError() {
                    getView().dismissLoadingDialog();
                    getView().resultNet(false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == dynamicCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultDynamic((List) entity.getData(), true);
                }

                @Override
                public void onError() {
                    getView().resultDynamic(null, false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == catActCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultCatAct((List) entity.getData(), true);
                }

                @Override
                public void onError() {
                    getView().resultCatAct(null, false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == chonCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPetModel((PetTimeModel) entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultPetModel(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    /**
     * Each failed code first gets its null or false result, and then the error message is toasted
     * for all codes. nestCode is the only code that also closes a dialog here.
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (requestCode == pageCode||requestCode==passPageCode) {
            if(requestCode==pageCode)isOnPage = false;
            getView().resultPage(null);
        }
        if (requestCode == bonusCode) {
            getView().resultBonus(false);
        }
        if (requestCode == nestCode) {
            getView().dismissLoadingDialog();
            getView().resultNet(false);
        }
        if (requestCode == dynamicCode) {
            getView().resultDynamic(null, false);
        }
        if (requestCode == catActCode) {
            getView().resultCatAct(null, false);
        }
        if (requestCode == chonCode) {
            getView().resultPetModel(null);
        }
        ToastUtil.show(getView(), error.message);
    }

    /**
     * No work is done at completion; cleanup lives in onSuccess and onFail.
     */
    @Override
    public void onComplete(int requestCode) {

    }
}
