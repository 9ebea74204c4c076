/*
 * Drives the cat pet screen by sending requests through HttpApi and turning their replies into
 * calls on PetCatActivity. Most requests pass this presenter as the callback along with an integer
 * request code from the fields below, and onSuccess and onFail branch on that code to pick the
 * view method. Actions that block the screen open a loading dialog before the request and close it
 * on both the success and failure paths. The profit request uses its own inline callback instead
 * of the shared one, and page loads are guarded by the isOnPage flag.
 */
package com.solraro.ys.ran.ui.pet.presenter;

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
import com.solraro.ys.ran.ui.pet.PetCatActivity;

import java.util.List;

public class PetCatPresenter extends BasePresenter<PetCatActivity> implements ResponseCallback {

    /**
     * The request codes run 1 to 7 with no repeats, so each reply matches exactly one branch in
     * onSuccess and onFail. A new request needs an unused value.
     */
    private int dynamicCode = 4;
    private int pageCode = 1;
    private int bonusCode = 2;
    private int gradeCode = 3;
    private int levelCode = 5;
    private int convertCode = 6;
    private int heCode = 7;

    /**
     * True while a page request is pending. It is set in getPage and cleared in the pageCode
     * branches of onSuccess and onFail, so a second getPage before the reply does nothing.
     */
    private boolean isOnPage = false;

    /**
     * No loading dialog is shown here. The list, or null, reaches the view through resultDynamic
     * together with a success flag.
     */
    public void getPersonalDynamic(int page) {
        HttpApi.getPersonalDynamic(this, dynamicCode, this, page);
    }
    /**
     * The outcome reaches the view only as a boolean through resultBonus. The server message is
     * toasted when the response is rejected.
     */
    public void receiveCatBonus() {
        HttpApi.receiveCatPetBonus(this, bonusCode, this);
    }

    /**
     * Only type 0 issues a request, so only type 0 sets isOnPage, which its response clears.
     */
    public void getPage(int type) {
        if (isOnPage) return;
        if (type == 0) {
            isOnPage = true;
            HttpApi.getCatPeyInfo(this, pageCode, this);
        }
    }

    public void catPetUpgrade() {
        // The dialog opened here is closed in the gradeCode branch of both onSuccess and onFail,
        // so the two handlers must keep that pairing.
        getActivity().showLoadingDialog("升级中");
        HttpApi.catPetUpgrade(this, gradeCode, this);
    }
    public void heCet() {
        getActivity().showLoadingDialog("合成中");
        HttpApi.syntheticCatPet(this, heCode, this);
    }

    public void getCatPetLevelInfo() {
        getActivity().showLoadingDialog("请稍等");
        HttpApi.getCatPetLevelInfo(this, levelCode, this);
    }


    /**
     * type and num are forwarded unchanged to the exchange request. On success the view gets only
     * resultConvert, with no data.
     */
    public void convertEx(int type, int num) {
        getActivity().showLoadingDialog("兑换中");
        HttpApi.exchangeCatPetExperience(this, convertCode, this, type, num);
    }

    public void getCatProfit() {
        getActivity().showLoadingDialog("请稍等");
        // Request code 1 equals pageCode, but the reply goes to this inline callback rather than
        // the shared handlers, so isOnPage is not touched.
        HttpApi.getCatProfit(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getActivity().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // Empty or null data means the claim succeeded, and resultProfit runs. Any
                        // other text is shown as a toast instead. A payload that is not a
                        // CharSequence throws ClassCastException at this cast.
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
                getActivity().dismissLoadingDialog();
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    /**
     * For the codes that opened a loading dialog, the dialog is closed before parsing.
     * entity.onResult then picks the handler's onSuccess or onError branch.
     */
    @Override
    public void onSuccess(int requestCode, Object data) {

        if (requestCode == pageCode) {
            // The flag is cleared before parsing, so it is released whatever the response
            // contains.
            isOnPage = false;
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage((CatPetModel) entity.getData());
                }

                @Override
                public void onError() {
                    // On a rejected page the view receives null so it can reset, and then the
                    // server message is toasted.
                    getView().resultPage(null);
                    ToastUtil.show(getActivity(), entity.getMsg());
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
                    ToastUtil.show(getActivity(), entity.getMsg());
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
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }

        if (requestCode == gradeCode) {
            getActivity().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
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
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().showEmpirical((List) entity.getData());
                }

                @Override
                public void onError() {
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }
        if (requestCode == convertCode) {
            getActivity().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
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
            ResponseEntity entity = (ResponseEntity) data;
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

    /**
     * Failures mirror the onSuccess branches. Page, list and bonus views get null or false, and
     * codes with a dialog only close it. The error message is then toasted for every code,
     * including codes that match no branch.
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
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
        ToastUtil.show(getActivity(), error.message);
    }

    /**
     * Casts the view to BaseActivity to reach the loading-dialog methods. It throws
     * ClassCastException if the attached view is not a BaseActivity.
     */
    private BaseActivity getActivity() {
        return (BaseActivity) getView();
    }

    /**
     * Nothing happens at completion; all cleanup is done in onSuccess and onFail.
     */
    @Override
    public void onComplete(int requestCode) {

    }
}
