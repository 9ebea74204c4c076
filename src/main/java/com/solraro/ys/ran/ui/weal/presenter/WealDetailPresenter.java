/*
 * Backs a post-detail screen: loading the post and its comment pages, commenting, replying,
 * following the author, liking, deleting, and querying and claiming a browse reward. Requests that
 * use the presenter as the callback carry one of the int codes and are sorted in the shared
 * onSuccess and onFail. Like, reply and delete carry their own anonymous callbacks. Actions that
 * open a loading dialog close it in whichever callback receives the answer, while loading the post
 * and its comments shows no dialog. The haveCoin flag stops the reward-type query once one answer
 * has arrived.
 */
package com.solraro.ys.ran.ui.weal.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.profit.ProfitLookModel;
import com.solraro.ys.ran.model.weal.WealDetailModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.weal.WealDetailActivity;

import java.util.List;

public class WealDetailPresenter extends BasePresenter<WealDetailActivity> implements
        ResponseCallback {
    /**
     * The codes are all distinct, so at most one branch of onSuccess and onFail matches a
     * response. praiseCode and deleteCode only tag requests whose answers go to their own
     * callbacks.
     */
    private int infoCode = 1;
    private int comCode = 2;
    private int pingCode = 3;
    private int followCode = 4;
    private int praiseCode = 5;
    private int deleteCode = 6;
    private int coinCode = 7;
    private int browseCode = 8;
    /**
     * Set by any reward-type response that arrives, whether or not the server reports success. A
     * failed call leaves it false, so the next getInfo asks again.
     */
    private boolean haveCoin;

    public boolean isHaveCoin() {
        return haveCoin;
    }

    /**
     * The dialog is closed in the browseCode branch of onSuccess or onFail.
     */
    public void receiveBrowse(String id) {
        getView().showLoadingDialog("领取中");
        HttpApi.getBrowseReward(this, browseCode, this, id, 2);
    }

    public void setZan(final String id, final int type, final int staus) {
        getView().showLoadingDialog("请稍等");
        HttpApi.appreciateUserNews(this, praiseCode, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // Echoes id, type and staus back unchanged; nothing from the response body
                        // is used.
                        getView().resultZan(id, type, staus);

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
        }, id, type, staus);
    }

    /**
     * Example: the first call sends both the detail request and the reward-type request. Once the
     * coinCode answer arrives haveCoin becomes true, so a later refresh sends only the detail
     * request.
     */
    public void getInfo(String id) {
        HttpApi.getUserNewsInfo(this, infoCode, this, id);
        if (!haveCoin) {
            HttpApi.getBrowseRewardReceiveType(this, coinCode, this, id,2);
        }

    }

    public void getMainComm(String id, int page) {
        HttpApi.getUserNewsComment(this, comCode, this, id, page);
    }

    /**
     * There is no per-call callback here. The answer is handled under pingCode in the shared
     * onSuccess, which passes the returned String to resultPing.
     */
    public void setPing(String id, String content) {
        getView().showLoadingDialog("评论中");
        HttpApi.commentUserNews(this, pingCode, this, id, content);
    }

    /**
     * Passes null in the slot where the comment screen passes a sub-comment id. On success
     * resultPing2Com receives pingId and the text that was sent.
     */
    public void huiPing(final String pingId, final String msg) {
        getView().showLoadingDialog("回复中");
        // The answer goes to the anonymous callback below, so this code value never reaches the
        // shared followCode branch.
        HttpApi.commentUserNewsReply(this, 4, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPing2Com(pingId, msg);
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
        }, pingId, null, msg);
    }

    /**
     * The dialog is closed in the followCode branches. resultFollow receives no data, so the view
     * has to apply the new follow state itself.
     */
    public void followUser(int type, long uid) {
        getView().showLoadingDialog("请稍等");
        HttpApi.followUser(this, followCode, this, uid, type);
    }

    public void deleteWeal(final String id, final int type) {
        getView().showLoadingDialog("删除中");
        HttpApi.removeNewsOrComment(this, deleteCode, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultDelete(id, type);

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
        }, id, type);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {


        // A server-side error passes null to resultDetail, just as onFail does, so the view gets
        // one failure signal.
        if (requestCode == infoCode) {
            final ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultDetail((WealDetailModel) entity.getData());

                }

                @Override
                public void onError() {
                    getView().resultDetail(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });

        }

        if (requestCode == comCode) {
            final ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    // Comment pages are passed as the list with true on success, and as null with
                    // false on either error path.
                    getView().resultMain((List) entity.getData(), true);

                }

                @Override
                public void onError() {
                    getView().resultMain(null, false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == pingCode) {
            getView().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPing((String) entity.getData());

                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == followCode) {
            getView().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultFollow();

                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == coinCode) {
            // Set before isTrue is checked, so even a refusal from the server stops getInfo from
            // asking again. This background query shows no toast on success or refusal.
            haveCoin = true;
            final ResponseEntity entity = (ResponseEntity) data;
            if (entity.isTrue()) {
                getView().setLookModel((ProfitLookModel) entity.getData());
            }
        }
        if (requestCode == browseCode) {
            getView().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    // The data is cast to Long. On a server error the view gets null with true,
                    // while onFail passes null with false, so the flag tells a server reply apart
                    // from a failed call.
                    getView().resultBrowse((Long) entity.getData(),true);

                }

                @Override
                public void onError() {
                    getView().resultBrowse(null,true);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });

        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (requestCode == infoCode) {
            getView().resultDetail(null);
        }
        if (requestCode == comCode) {
            getView().resultMain(null, false);
        }
        if (requestCode == pingCode) {
            getView().dismissLoadingDialog();
        }
        if (requestCode == followCode) {
            getView().dismissLoadingDialog();
        }
        if(requestCode == browseCode){
            getView().dismissLoadingDialog();
            getView().resultBrowse(null,false);
        }
        // Shown for every failed request routed here, including the background reward-type query,
        // which otherwise just leaves haveCoin false.
        ToastUtil.show(getView(), error.message);

    }

    @Override
    public void onComplete(int requestCode) {

    }
}
