/*
 * Base fragment for the MVP screens. onCreate creates the presenter and links it to this fragment,
 * onCreateView inflates the layout once and keeps it in rootView, and onViewCreated runs initView
 * and setEventListener. destory runs from onDestroy, and from onStop when the host activity is
 * finishing. It releases the EventBus registration, the presenter and the view bindings, and
 * clears the cached root view.
 */
package com.solraro.ys.ran.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.base.BaseTitleBar;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements Iview<P> {
    Unbinder unbinder;
    protected BaseTitleBar titleBar;
    /**
     * P is BasePresenter
     */
    protected P presenter;
    View rootView;
    EventBus eventBus;

    /**
     * 是否绑定EventBus
     */
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the activity, this always replaces any existing presenter with a new one; a null
        // result leaves the fragment without a presenter.
        presenter = newPresenter();
        if (presenter != null) {
            presenter.setView(this);
            getLifecycle().addObserver(presenter);
        }
        // Registration is tried here and again in onViewCreated; the isRegistered check keeps it
        // to a single registration.
        if (isBindEventBus() && !EventBus.getDefault().isRegistered(this)) {
            eventBus = EventBus.getDefault();
            eventBus.register(this);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The inflated root is cached when the view is recreated, so ButterKnife binding and the
        // title bar lookup happen once per inflation.
        if (rootView == null) {
            rootView = inflater.inflate(getContentLayoutId(), container, false);
            this.unbinder = ButterKnife.bind(this, rootView);
            this.titleBar = rootView.findViewById(R.id.tool_bar);
        } else {
            // A reused root may still sit in its previous container; removing all of that
            // container's children detaches it so it can be returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeAllViews();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView receives the host activity's intent, or null when the fragment is not attached.
        initView(getActivity() != null ? getActivity().getIntent() : null, savedInstanceState);
        setEventListener();
        if (isBindEventBus() && !EventBus.getDefault().isRegistered(this)) {
            eventBus = EventBus.getDefault();
            eventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity().isFinishing())
            destory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destory();
    }

    public void destory() {
        if (eventBus != null && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            eventBus = null;
        }
        if (presenter != null) {
            presenter.destory();
            presenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Clearing the cache makes the next onCreateView inflate and bind a fresh layout.
        rootView = null;
        titleBar = null;
    }

    public void launchActivity(Class<? extends Activity> activityClz) {
        final Intent intent = new Intent();
        intent.setClass(getActivity(), activityClz);
        startActivity(intent);
    }
}
