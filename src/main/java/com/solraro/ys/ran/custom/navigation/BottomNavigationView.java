/*
 * A horizontal bar of equally wide tabs that switches fragments in a host container. setTabData
 * stores the fragment list, activity and container id, then adds one tab per entry; when the tab
 * at the current position is added, its fragment is committed. Each fragment is added lazily with
 * the tag "m" plus its index, and later switches hide the old fragment and show or add the new
 * one. An optional listener can hold back a switch until it calls next. The message methods
 * forward badge counts to a tab after clamping the position.
 */
package com.solraro.ys.ran.custom.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solraro.ys.ran.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BottomNavigationView extends LinearLayout {

    private AppCompatActivity activity;
    private List<Fragment> fragments;
    /**
     * View id of the container that the fragments are added into.
     */
    private int id;

    /**
     * Index of the shown tab; it also indexes fragments, so both lists must line up.
     */
    private int selectPos = 0;

    private BottomNavigationListener listener;
    private List<BottomBaseItemView> itemViews;

    private int textColor;
    private int selectTextColor;
    private int imageSize;
    private float textSize;
    private int msgLeft;

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationView);
        textColor = a.getColor(R.styleable.BottomNavigationView_bnv_textColor, 0);
        selectTextColor = a.getColor(R.styleable.BottomNavigationView_bnv_selectTextColor, 0);
        // Defaults are dp converted to pixels with rounding; at density 2.0, 25dp gives (int)(50 +
        // 0.5) = 50 px.
        imageSize = a.getDimensionPixelSize(R.styleable.BottomNavigationView_bnv_imageSize, (int) (25 * getResources().getDisplayMetrics().density + 0.5F));
        textSize = a.getDimensionPixelSize(R.styleable.BottomNavigationView_bnv_textSize, (int) (14 * getResources().getDisplayMetrics().density + 0.5F));
        msgLeft = a.getDimensionPixelSize(R.styleable.BottomNavigationView_bnv_msgLeft, (int) (20 * getResources().getDisplayMetrics().density + 0.5F));
        itemViews = new ArrayList<>();
    }

    public void setListener(BottomNavigationListener listener) {
        this.listener = listener;
    }

    public <T extends BottomBaseItemView>

    void addItemView(CustomTabEntity entity, Class<T> clazz) {
        try {
            // The tab class needs a public constructor taking only a Context; reflection failures
            // are printed and that tab is not added.
            Constructor<T> constructor = clazz.getConstructor(Context.class);
            BottomBaseItemView itemView = constructor.newInstance(getContext());
            itemView.setIcon(entity.getTabIcon());
            itemView.setSelectIcon(entity.getTabSelectedIcon());
            itemView.setTitle(entity.getTabTitle());
            itemView.setTextSize(textSize);
            itemView.setImageSize(imageSize);
            itemView.setMsgMarginLeft(msgLeft);
            itemView.setTextColor(textColor);
            itemView.setTextSelectColor(selectTextColor);
            // Index this tab will have, captured so its click handler knows its position.
            final int countChild = itemViews.size();
            itemViews.add(itemView);
            // The first page opens only if setTabData has already set activity and fragments; tabs
            // added before that leave the page empty.
            if (selectPos == countChild && activity != null && fragments != null) {
                initPage();
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the tab that is already shown does nothing.
                    if (countChild == selectPos) {
                        return;
                    }
                    // Captured now because the listener may call next later.
                    final int old = selectPos;
                    if (listener != null) {
                        // With a listener, the page changes only if it calls next; cancel leaves
                        // selection and pages unchanged.
                        listener.onSelectItem(itemView, countChild, new Executor() {
                            @Override
                            public void next() {
                                if (activity != null && fragments != null) {
                                    pageChange(old, countChild);
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    } else {
                        if (activity != null && fragments != null) {
                            pageChange(old, countChild);
                        }
                    }
                }
            });
            addView(itemView);
            LayoutParams params = (LayoutParams) itemView.getLayoutParams();
            // Zero width with weight 1 splits the bar equally among all tabs.
            params.weight = 1;
            params.width = 0;
            params.height = LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(params);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private void initPage() {
        // Requires a fragment at selectPos; commitNow applies the add at once.
        itemViews.get(selectPos).setSelect(true);
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(id, fragments.get(selectPos), "m" + selectPos)
                .commitNow();
    }

    /**
     * selectPos is set first so the tabs and fragments agree with it right after the synchronous
     * commit.
     */
    private void pageChange(int old, int newCp) {
        selectPos = newCp;
        itemViews.get(old).setSelect(false);
        itemViews.get(newCp).setSelect(true);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(fragments.get(old));
        // The tag tells whether the fragment was ever added: first visits add it, later visits
        // just show it.
        if (fragmentManager.findFragmentByTag("m" + newCp) == null) {
            transaction.add(id, fragments.get(newCp), "m" + newCp);
        } else {
            transaction.show(fragments.get(newCp));
        }
        transaction.commitNow();
    }

    /**
     * Replaces the fragment of one tab; an index past the end is clamped to the last, so 5 with 3
     * fragments becomes 2.
     */
    public void fragmentChange(Fragment fragment, int newCp) {
        if (newCp >= fragments.size()) {
            newCp = fragments.size() - 1;
        }
        // Compared by class name, so a new instance of the same class is ignored.
        if (fragments.get(newCp).getClass().getName().equals(fragment.getClass().getName())) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment1 = fragmentManager.findFragmentByTag("m" + newCp);
        if (fragment1 != null) {
            transaction.remove(fragment1);
        }
        fragments.set(newCp, fragment);
        transaction.add(id, fragment, "m" + newCp);
        // A replacement for a tab that is not showing is added hidden so it does not cover the
        // current page.
        if (newCp != selectPos) {
            transaction.hide(fragment);
        }
        transaction.commitNow();
    }

    /**
     * True once that tab's fragment has been added through its "m" tag.
     */
    public boolean isAddPos(int pos) {
        return activity.getSupportFragmentManager().findFragmentByTag("m" + pos) != null;
    }

    /**
     * Fields are set before the tabs are added so the first tab's addition can open its page.
     */
    public void setTabData(List<CustomTabEntity> datas, List<Fragment> fragments, AppCompatActivity activity, int id) {
        this.fragments = fragments;
        this.activity = activity;
        this.id = id;
        addItemViews(datas.toArray(new CustomTabEntity[datas.size()]));
    }


    public int getSelectPos() {
        return selectPos;
    }

    /**
     * Moves the selection directly and does not ask the listener.
     */
    public void toPage(int pos) {
        if (activity != null && fragments != null) {
            if (selectPos == pos) {
                return;
            }
            pageChange(selectPos, pos);
        }
    }

    /**
     * Returns null before setTabData or when pos is at or past the end.
     */
    public Fragment getFragmentPos(int pos) {
        if (fragments != null && pos < fragments.size()) {
            return fragments.get(pos);
        } else {
            return null;
        }
    }

    public void addItemView(CustomTabEntity entity) {
        addItemView(entity, BottomItemView.class);
    }

    public void addItemViews(CustomTabEntity... entitys) {
        for (CustomTabEntity entity : Arrays.asList(entitys)) {
            addItemView(entity);
        }
    }

    public void hideMsg(int pos) {
        // Clamped into range: with 4 tabs, 7 becomes 3 and -2 becomes 0; the empty check then
        // prevents reading index 0 of an empty list.
        if (pos >= itemViews.size()) {
            pos = itemViews.size() - 1;
        }
        if (pos < 0) {
            pos = 0;
        }
        if (itemViews.size() == 0) {
            return;
        }
        itemViews.get(pos).hideMsg();
    }

    public void showMsg(int pos, int count) {

        if (this.itemViews == null) {
            return;
        }
        // Positions past the end go to the last tab.
        if (pos >= itemViews.size()) {
            pos = itemViews.size() - 1;
        }
        if (itemViews.size() == 0) {
            return;
        }
        itemViews.get(pos).showMsg(count);
    }

    public void addMsg(int pos) {
        if (this.itemViews == null) {
            return;
        }
        // Positions past the end go to the last tab, whose count grows by one.
        if (pos >= itemViews.size()) {
            pos = itemViews.size() - 1;
        }
        if (itemViews.size() == 0) {
            return;
        }
        itemViews.get(pos).addMsg();
    }
}
