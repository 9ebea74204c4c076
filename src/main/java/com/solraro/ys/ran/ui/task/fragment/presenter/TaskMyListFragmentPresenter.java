/*
 * Drives the member's own task list: it loads a page of tasks filtered by order state, hides a
 * task, and gives up a taken task, each through HttpApi with this presenter as the callback.
 * Replies come back to onSuccess or onFail tagged with the request code, and each branch hands a
 * result to the fragment. The list goes to resultData, while deleteResult and giveUpResult receive
 * true or false for the two actions. Delete and give-up show a loading dialog before sending and
 * dismiss it on both success and failure. Loading the list shows no dialog and calls pullState(1)
 * on any error.
 */
package com.solraro.ys.ran.ui.task.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.task.fragment.TaskMyListFragment;

import java.util.List;

public class TaskMyListFragmentPresenter extends BasePresenter<TaskMyListFragment> implements ResponseCallback {
    private boolean taskLoading = false;
    /**
     * Request codes for list, delete and give-up (0, 1 and 2). The callbacks branch on them, so
     * they must differ.
     */
    private int listCode = 0;
    private int deleteCode = 1;

    private int giveCode = 2;



    /**
     * @description 获取会员个人任务信息
     */
    public void getTaskList(int page, int orderState) {
        // page and orderState go straight to the API, and no paging state is kept in this
        // presenter.
        HttpApi.getTaskList(this, listCode, this, page, orderState);
    }
    /**
     * @description 删除（隐藏）任务
     */
    public void deleteTask( long orderId) {
        ((BaseActivity) getView().getActivity()).showLoadingDialog("删除中");
        // The dialog opened here is dismissed in the delete branch of onSuccess and in the delete
        // branch of onFail.
        HttpApi.hideTaskToUse(this, deleteCode, this, orderId);
    }

    /**
     * Abandons a taken reward order by its ID. The fragment gets giveUpResult(true) on success and
     * false on any server or transport error.
     */
    public void giveUpTask( long rewardOrderId) {
        getActivity().showLoadingDialog("放弃中");
        HttpApi.giveUpTask(this, giveCode, this, rewardOrderId);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == listCode) {
            ResponseEntity listResponseEntity = (ResponseEntity) data;
            listResponseEntity.onResult(new HttpEventHandle<TaskMyListFragment>(getView()) {
                @Override
                public void onSuccess() {
                    // The payload is cast to a raw List, so its element type is whatever the
                    // fragment expects, with no check made here.
                    getView().resultData((List) listResponseEntity.getData());
                }

                @Override
                public void onError() {
                    // onFail makes the same pullState(1) call, so the fragment sees server errors
                    // and transport failures alike for list loads.
                    getView().pullState(1);
                    ToastUtil.show(getView().getActivity(), listResponseEntity.getMsg());
                }
            });
        }
        if (deleteCode == requestCode) {
            ((BaseActivity) getView().getActivity()).dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle<TaskMyListFragment>(getView()) {
                @Override
                public void onSuccess() {
                    getView().deleteResult(true);
                    // Only delete success shows its own fixed toast; give-up success shows none
                    // and leaves the feedback to the fragment.
                    ToastUtil.show(getView().getActivity(), "删除成功");
                }

                @Override
                public void onError() {
                    getView().deleteResult(false);
                    ToastUtil.show(getView().getActivity(), entity.getMsg());
                }
            });
        }
        if (requestCode == giveCode) {
            getActivity().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle<TaskMyListFragment>(getView()) {
                @Override
                public void onSuccess() {
                    getView().giveUpResult(true);
                }

                @Override
                public void onError() {
                    getView().giveUpResult(false);
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (requestCode == listCode) {
            getView().pullState(1);
            ToastUtil.show(getView().getActivity(), error.message);
        }
        if (deleteCode == requestCode) {
            ((BaseActivity) getView().getActivity()).dismissLoadingDialog();
            getView().deleteResult(false);
            ToastUtil.show(getView().getActivity(), error.message);
        }
        if (requestCode == giveCode) {
            getActivity().dismissLoadingDialog();
            getView().giveUpResult(false);
            ToastUtil.show(getActivity(), error.message);
        }
    }

    /**
     * Casts the host activity to BaseActivity for the dialog calls. The delete paths perform the
     * same cast inline.
     */
    private BaseActivity getActivity() {
        return (BaseActivity) getView().getActivity();
    }
}
