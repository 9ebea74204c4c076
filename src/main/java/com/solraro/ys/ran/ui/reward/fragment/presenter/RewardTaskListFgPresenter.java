/*
 * Loads the tasks that belong to a reward and hides a task, reporting both results to
 * RewardTaskListFragment. Both requests use the presenter as their callback, tagged with taskCode
 * or deleteCode, and onSuccess and onFail branch on that tag. deleteTask opens a loading dialog,
 * and either callback closes it before calling deleteResult. The list path opens no dialog.
 */
package com.solraro.ys.ran.ui.reward.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.reward.fragment.RewardTaskListFragment;

import java.util.List;

public class RewardTaskListFgPresenter extends BasePresenter<RewardTaskListFragment> implements ResponseCallback {
    private int taskCode = 0;
    private int deleteCode = 1;

    public void getTaskList(long id, int type, int page) {
        // id, type and page are passed through unchanged, and replies come back tagged with
        // taskCode.
        HttpApi.getTaskListByReward(this, taskCode, this, id, type, page);
    }

    public void deleteTask(long taskId){
        ((BaseActivity)getView().getActivity()).showLoadingDialog("删除中");
        // The delete is sent as HttpApi.hideTaskToUse, and callers see its result only through
        // deleteResult.
        HttpApi.hideTaskToUse(this, deleteCode, this,taskId);
    }


    @Override
    public void onSuccess(int requestCode, Object t) {
        if (taskCode == requestCode) {
            final ResponseEntity entity = (ResponseEntity) t;
            // Unlike the delete branch, this reads isTrue() directly instead of going through an
            // HttpEventHandle. A false result gives resultData(null, false) and shows the server
            // message.
            if (entity.isTrue()) {
                getView().resultData((List) entity.getData(),true);
            }else {
                getView().resultData(null,false);
                ToastUtil.show(getView().getActivity(),entity.getMsg());
            }
        }

        if (deleteCode == requestCode) {
            ((BaseActivity)getView().getActivity()).dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().deleteResult(true);
                    // Success shows a fixed text here, while failure shows the server's message.
                    ToastUtil.show(getView().getActivity(),"删除成功");
                }

                @Override
                public void onError() {
                    getView().deleteResult(false);
                    ToastUtil.show(getView().getActivity(),entity.getMsg());
                }
            });
        }
    }


    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // A failed request reports false for the request it belongs to; the delete branch also
        // closes the dialog that deleteTask opened.
        if (taskCode == requestCode) {
            getView().resultData(null,false);
            ToastUtil.show(getView().getActivity(),e.message);
        }
        if (deleteCode == requestCode) {
            ((BaseActivity)getView().getActivity()).dismissLoadingDialog();
            getView().deleteResult(false);
            ToastUtil.show(getView().getActivity(),e.message);
        }
    }


    @Override
    public void onComplete(int requestCode) {

    }
}
