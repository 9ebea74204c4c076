/*
 * Backs the pet screen. Most requests use this presenter as their ResponseCallback, and onSuccess
 * and onFail route each reply by one of eight distinct request codes to a result method on the
 * fragment, showing the server or network message in a toast on errors. getCatProfit and
 * receiveKitten use their own anonymous callbacks instead. The isOnPage flag keeps getPage calls
 * from overlapping: it is set when the load starts and cleared when its reply or failure arrives,
 * and getPassivePage also backs off while it is set. Loading dialogs opened by receiveCatNest,
 * heCet, getCatProfit and receiveKitten close on both success and failure.
 */
package com.solraro.ys.ran.ui.home.fragment.presenter;

import android.text.TextUtils;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.CatInfoResultEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.pet.PetTimeModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.home.fragment.HomePetFragment;

import java.util.List;

public class HomePetPresenter extends BasePresenter<HomePetFragment> implements ResponseCallback {

    /**
     * These codes route replies in the shared onSuccess and onFail. Each must stay unique, because
     * a clash would make one reply run two handlers.
     */
    private int pageCode = 1;
    private int bonusCode = 2;
    private int nestCode = 3;
    private int dynamicCode = 4;
    private int catActCode = 5;
    private int passPageCode = 6;
    private int heCode = 7;
    private int chonCode = 8;
    /**
     * True from getPage until its pageCode reply or failure arrives. getPassivePage reads this
     * flag but never sets it.
     */
    private boolean isOnPage = false;

    public void getPage() {
        if (isOnPage) {
            return;
        }
        isOnPage = true;
        HttpApi.getCatInfo(this, pageCode, this);
    }

    /**
     * Skipped while a full page load is pending. Its reply goes through the same handling as
     * pageCode but does not touch isOnPage.
     */
    public void getPassivePage() {
        if (isOnPage) {
            return;
        }
        HttpApi.getPassiveCatInfo(this, passPageCode, this);
    }

    public void receiveCatBonus() {
        HttpApi.receiveCatBonus(this, bonusCode, this);
    }

    /**
     * The dialog is closed in all three nestCode paths: server success, server error and network
     * failure.
     */
    public void receiveCatNest() {
        getActivity().showLoadingDialog("领取中");
        HttpApi.receiveCatNest(this, nestCode, this);
    }

    public void getPersonalDynamic(int page) {
        HttpApi.getPersonalDynamic(this, dynamicCode, this, page);
    }

    public void getCatActivity() {
        HttpApi.getCatActivity(this, catActCode, this);
    }

    public void getResetTime() {
        HttpApi.getKittenResetNum(this, chonCode, this);
    }

    public void heCet() {
        // The dialog is dismissed in both onSuccess and onFail for heCode.
        getActivity().showLoadingDialog("合成中");
        HttpApi.syntheticCatPet(this, heCode, this);
    }

    /**
     * This request has its own callback, so its request code 1 never reaches the shared routing
     * and does not clash with pageCode. The dialog closes before dispatch on both reply and
     * failure.
     */
    public void getCatProfit() {
        getActivity().showLoadingDialog("请稍等");
        HttpApi.getCatProfit(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getActivity().dismissLoadingDialog();
                ResponseEntity<String> entity = (ResponseEntity<String>) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // An empty data string counts as success and calls resultProfit. Any
                        // non-empty data string is shown as a toast instead.
                        if (TextUtils.isEmpty(entity.getData())) {
                            getView().resultProfit();
                        } else {
                            ToastUtil.show(getView(), entity.getData());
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
                getActivity().dismissLoadingDialog();
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Full and passive page replies share one handler. Only pageCode clears isOnPage, because
        // getPage is the only method that sets it.
        if (requestCode == pageCode || requestCode == passPageCode) {
            if (requestCode == pageCode) {
                isOnPage = false;
            }
            ResponseEntity<CatInfoResultEntity> entity = (ResponseEntity<CatInfoResultEntity>) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage(entity.getData());
                }

                @Override
                public void onError() {
                    // On a server error the view receives null, and the server message is shown as
                    // a toast.
                    getView().resultPage(null);
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }

        if (requestCode == bonusCode) {
            ResponseEntity<String> entity = (ResponseEntity<String>) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultBonus(true);
                }

                @Override
                public void onError() {
                    getView().resultBonus(false);
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }

        // The dialog is dismissed inside each branch instead of before onResult, so both outcomes
        // close it.
        if (requestCode == nestCode) {
            ResponseEntity<String> entity = (ResponseEntity<String>) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getActivity().dismissLoadingDialog();
                    getView().resultNet(true);
                }

                @Override
                public void onError() {
                    getActivity().dismissLoadingDialog();
                    getView().resultNet(false);
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }

        if (requestCode == dynamicCode) {
            ResponseEntity<List> entity = (ResponseEntity<List>) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    // true marks a successful load. Server and network errors both pass (null,
                    // false).
                    getView().resultDynamic(entity.getData(), true);
                }

                @Override
                public void onError() {
                    getView().resultDynamic(null, false);
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }


        if (requestCode == catActCode) {
            ResponseEntity<List> entity = (ResponseEntity<List>) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultCatAct(entity.getData(), true);
                }

                @Override
                public void onError() {
                    getView().resultCatAct(null, false);
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }

        // The dialog closes before dispatch. A successful synthesis reloads the page through
        // getPage, which does nothing if a page load is already pending.
        if (requestCode == heCode) {
            getActivity().dismissLoadingDialog();
            ResponseEntity<Object> entity = (ResponseEntity<Object>) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getPage();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }

        // Handles the reply to getResetTime. On success the PetTimeModel goes to resultPetModel.
        if (requestCode == chonCode) {
            ResponseEntity<PetTimeModel> entity = (ResponseEntity<PetTimeModel>) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPetModel(entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultPage(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // A page failure mirrors the server-error path: it clears the pending flag for pageCode,
        // passes a null page to the view and shows the message.
        if (requestCode == pageCode || requestCode == passPageCode) {
            if (requestCode == pageCode) {
                isOnPage = false;
            }
            getView().resultPage(null);
            ToastUtil.show(getActivity(), error.message);
        }

        if (requestCode == bonusCode) {
            getView().resultBonus(false);
            ToastUtil.show(getActivity(), error.message);
        }

        if (requestCode == nestCode) {
            getActivity().dismissLoadingDialog();
            getView().resultNet(false);
            ToastUtil.show(getActivity(), error.message);
        }

        if (requestCode == dynamicCode) {
            getView().resultDynamic(null, false);
            ToastUtil.show(getActivity(), error.message);
        }


        if (requestCode == catActCode) {
            getView().resultCatAct(null, false);
            ToastUtil.show(getActivity(), error.message);
        }

        // A failed synthesis triggers no view callback. Only the dialog closes and the message is
        // shown.
        if (requestCode == heCode) {
            getActivity().dismissLoadingDialog();
            ToastUtil.show(getActivity(), error.message);
        }

        // A failed reset-count request passes null to resultPetModel.
        if (requestCode == chonCode) {
            getView().resultPetModel(null);
            ToastUtil.show(getActivity(), error.message);
        }
    }

    //辅助
    private BaseActivity getActivity() {
        // Needs the view attached and its host activity to be a BaseActivity for this cast to
        // succeed.
        return (BaseActivity) getView().getActivity();
    }

    @Override
    public void onComplete(int requestCode) {

    }

    /**
     * number is not sent with the request. It is only handed back to resultPetLing after a
     * successful reply. The dialog closes first on both reply and failure.
     */
    public void receiveKitten(final int number) {
        getActivity().showLoadingDialog("请稍等!");
        HttpApi2.receiveKitten(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getActivity().dismissLoadingDialog();
                ResponseEntity<String> entity = (ResponseEntity<String>) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPetLing(number);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getActivity().dismissLoadingDialog();
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }
}
