/*
 * Builds a title bar from an inflated layout that holds a status-bar spacer, left and right
 * containers for menu items, a center container, a title text view and a bottom divider. Callers
 * fill the side containers through the add and remove methods, or through the static factories
 * that create text, image and back-button views with shared padding and layout params. After every
 * layout pass, the title's visibility, margins and the side containers' anchoring rules are
 * recomputed from the measured side widths and the display width, according to the ellipsis mode.
 * The sub-text color and size fields are defaults for newly created side text, and changing them
 * pushes the new value recursively to existing text views.
 */
package com.solraro.ys.ran.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StringRes;

import com.blankj.utilcode.util.BarUtils;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.SizeUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * 该标题栏, 会根据左右view的宽度来重新排列title和左右view的相对位置
 *
 */
public class BaseTitleBar extends LinearLayout {

    /**
     * layout id
     * @return
     */
    public @LayoutRes int getLayoutId(){
        // Called from initView while the constructor runs, so an override executes before subclass
        // fields are initialized. Any layout returned must still contain the ids looked up in
        // initWidget, with the title's parent a RelativeLayout.
        return R.layout.layout_title_bar_content;
    }

    /**
     * Default mode, because mEllipsisMode starts at 0. It keeps the title visible and re-anchors
     * the side containers beside it when the sides are unequal and too wide.
     */
    public static final int SUBTITLE_ELLIPSIS = 0; // 省略部分
    /**
     * Hides the title when the wider side exceeds half the display width. Otherwise it gives the
     * title equal left and right margins of that width.
     */
    public static final int TITLE_ELLIPSIS = 1; // 优先显示左右两边的文字

    protected View mBackView;  // 返回按钮
    protected View mStatusBar;
    protected View mBottomDivider;
    protected TextView mTitleTextView;
    protected FrameLayout mLayoutCenter;
    protected LinearLayout mLayoutLeft, mLayoutRight;  // 左右view
    /**
     * Holds a color int, not a resource id. It is used by the overloads that take no color and is
     * updated by setSubTextColor.
     */
    protected int mSubTextColorId = Color.BLACK;  // 子类左右边文字的颜色
    /**
     * In sp, since it only reaches TextView.setTextSize(float).
     */
    protected float mSubTextSize = 16f;  // 子类左右边控件中文字的Size
    /**
     * Read on every layout pass by keepTitleViewCenterForParent.
     */
    @EllipsisMode private int mEllipsisMode;

    private Context mContext;
    /**
     * 0 means no back icon was given in the XML attributes.
     */
    private int mBackIconResId;
    private int mTitleTextColor;
    /**
     * Overwritten in initView whenever attributes are given. With no attributes, the title keeps
     * the text size from the layout.
     */
    private int mTitleTextSize = 16;

    public BaseTitleBar(Context context) {
        super(context);
        // With null attrs, no styled attributes are read and no back button is created.
        initView(context, null);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BaseTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 初始化View
     */
    private void initView(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mContext = context;
        // Attaches the layout's views as children of this bar. This must come before initWidget,
        // whose findViewById calls would otherwise return null.
        inflate(context, getLayoutId(), this);
        /* init layout */
        initWidget();
        if (null != attrs){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseTitleBar);
            mBackIconResId = ta.getResourceId(R.styleable.BaseTitleBar_btb_backIcon, 0);
            mTitleTextColor = ta.getColor(R.styleable.BaseTitleBar_btb_titleColor, Color.parseColor("#212121"));
            // Returns the dimension in pixels, or 18 when the attribute is absent.
            mTitleTextSize = ta.getDimensionPixelSize(R.styleable.BaseTitleBar_btb_titleSize, 18);
            // A value of exactly 18 is applied as 18 sp; any other value is applied as raw pixels.
            // For example, a declared 20dp on a density-2 screen arrives as 40 and is set as 40
            // px.
            if (mTitleTextSize == 18) {
                mTitleTextView.setTextSize(mTitleTextSize);
            }else{
                mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
            }
            mTitleTextView.setTextColor(mTitleTextColor);
            // The TypedArray is recycled only after every attribute has been read.
            ta.recycle();
            // The int overload installs a click handler that goes back in the hosting Activity.
            if (0 != mBackIconResId){
                setBackButton(mBackIconResId);
            }
        }
    }

    private void initWidget() {
        mStatusBar = findViewById(R.id.status_bar);
        mBottomDivider = findViewById(R.id.bottom_divider);
        mTitleTextView = findViewById(R.id.tv_title);
        mLayoutLeft = findViewById(R.id.layout_left);
        mLayoutRight = findViewById(R.id.layout_right);
        mLayoutCenter = findViewById(R.id.layout_center);

        // On KitKat and later the spacer is shown and sized to the system status bar height. On
        // older versions it keeps whatever visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            mStatusBar.setVisibility(VISIBLE);
            // The params object is edited in place. This runs during construction, before the
            // first layout pass, which then picks up the new height.
            LayoutParams layoutParams = (LayoutParams) mStatusBar.getLayoutParams();
            layoutParams.height = BarUtils.getStatusBarHeight();
        }
    }

    public void hideStatusBar(){
        mStatusBar.setVisibility(GONE);
    }

    public void setBottomDivider(@ColorInt int color, @Px int height){
        // Shows the divider and applies the color and a height given in pixels.
        mBottomDivider.setVisibility(VISIBLE);
        mBottomDivider.setBackgroundColor(color);
        LayoutParams layoutParams = (LayoutParams) mBottomDivider.getLayoutParams();
        layoutParams.height = height;
    }
    public void hideBottomDivider(){
        mBottomDivider.setVisibility(GONE);
    }
    public void showBottomDivider(){
        mBottomDivider.setVisibility(VISIBLE);
    }

    /**
     * set back button
     * @param imageResId image res id
     * @param onClickListener click listener
     */
    public void setBackButton(@DrawableRes int imageResId, OnClickListener onClickListener){
        // A zero id leaves any current back view in place.
        if (imageResId == 0)
            return;
        // Only the previously installed back view is removed; other left views stay.
        if (mBackView != null)
            removeLeftView(mBackView);
        // The caller's listener is used instead of the default back behaviour.
        mBackView = createImageMenu(mContext, imageResId, onClickListener);
        // 12 dp in pixels: the left padding is a third of it and the right padding all of it,
        // replacing the 5 dp padding that createImageMenu set. At density 3 that is 36 px, giving
        // 12 px left and 36 px right.
        int margin = SizeUtil.dp2px(getContext(),12);
        mBackView.setPadding(margin / 3, 0, margin, 0);
        // Appended at the end of the left container, so views added earlier come before it.
        addLeftView(mBackView);
    }

    public void setBackButton(@DrawableRes int imageResId){
        if (imageResId == 0)return;
        if (mBackView != null)
            removeLeftView(mBackView);
        mBackView = createImageMenu(mContext, imageResId, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can go back. If the view's context is a wrapper or
                // application context, the click does nothing.
                if (getContext() instanceof Activity){
                    ((Activity)getContext()).onBackPressed();
                }
            }
        });
        int margin = SizeUtil.dp2px(getContext(),12);
        mBackView.setPadding(margin / 3, 0, margin, 0);
        addLeftView(mBackView);
    }

    public void setBackButton(Drawable drawable){
        // A null drawable leaves any current back view in place.
        if (drawable == null)return;
        if (mBackView != null)
            removeLeftView(mBackView);
        mBackView = createImageMenu(mContext, drawable, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity){
                    ((Activity)getContext()).onBackPressed();
                }
            }
        });
        int margin = SizeUtil.dp2px(getContext(),12);
        mBackView.setPadding(margin / 3, 0, margin, 0);
        addLeftView(mBackView);
    }

    public void setBackButton(@DrawableRes int iconResId, CharSequence backText){
        // Uses the current sub-text color and size as the label's style.
        setBackButton(iconResId, backText, mSubTextColorId, mSubTextSize);
    }

    public void setBackButton(Drawable drawable, CharSequence backText){
        setBackButton(drawable, backText, mSubTextColorId, mSubTextSize);
    }
    public void setBackButton(@DrawableRes int iconResId, CharSequence backText, @ColorInt int textColorId, float textSize){
        // A zero icon returns before the text is looked at, so this overload never shows a
        // text-only back button.
        if (iconResId == 0)return;
        if (mBackView != null)
            removeLeftView(mBackView);
        mBackView = createBackLayout(mContext, iconResId, backText, textColorId, textSize,
        new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity){
                    ((Activity)getContext()).onBackPressed();
                }
            }
        });
        // 10 dp of right padding and no left padding override the symmetric 5 dp padding that
        // createBackLayout gives the container.
        int margin = SizeUtil.dp2px(getContext(),10);
        mBackView.setPadding(0, 0, margin, 0);
        addLeftView(mBackView);
    }

    public void setBackButton(Drawable drawable, CharSequence backText, @ColorInt int textColorId, float textSize){
        if (drawable == null)return;
        if (mBackView != null)
            removeLeftView(mBackView);
        mBackView = createBackLayout(mContext, drawable, backText, textColorId, textSize,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getContext() instanceof Activity){
                            ((Activity)getContext()).onBackPressed();
                        }
                    }
                });
        int margin = SizeUtil.dp2px(getContext(),10);
        mBackView.setPadding(0, 0, margin, 0);
        addLeftView(mBackView);
    }

    /**
     * Hides the view without removing it. mBackView stays set, so a later setBackButton removes it
     * and adds a new, visible one.
     */
    public void hideBackButton(){
        if (null != mBackView)
            mBackView.setVisibility(GONE);
    }

    /**
     * in layout left add view
     * @param view
     */
    public void addLeftView(View view) {
        mLayoutLeft.addView(view);
    }

    /**
     * in layout left add view
     * @param view
     */
    public void addLeftView(View view, int index) {
        mLayoutLeft.addView(view, index);
    }

    public void addLeftView(View view, ViewGroup.LayoutParams layoutParams) {
        mLayoutLeft.addView(view, layoutParams);
    }

    public void addLeftView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        mLayoutLeft.addView(view, index, layoutParams);
    }

    /**
     * in layout left remove view
     * @param view
     */
    public void removeLeftView(View view) {
        mLayoutLeft.removeView(view);
    }

    /**
     * in layout left remove view
     * @param index position
     */
    public void removeLeftView(int index) {
        // Shifts later left views down by one index.
        mLayoutLeft.removeViewAt(index);
    }

    /**
     * in layout left remove all view
     */
    public void removeAllLeftView() {
        mLayoutLeft.removeAllViews();
    }


    /**
     * in layout left add a ImageView
     * @param imageSource res id
     */
    @SuppressWarnings("deprecation")
    public void addLeftImage(int imageSource, OnClickListener onClickListener) {
        ImageView view = createImageMenu(mContext,imageSource, onClickListener);
        view.setImageResource(imageSource);
        view.setOnClickListener(onClickListener);
        addLeftView(view);
    }

    /**
     * in layout left add a TextView
     * @param payText must a shot text
     */
    public void addLeftText(CharSequence payText, OnClickListener onClickListener) {
        // The current sub-text defaults are copied into the new view. Later changes reach it only
        // through setSubTextColor or setSubTextSize.
        TextView textView = createTextMenu(mContext, payText, mSubTextColorId, mSubTextSize, onClickListener);
        addLeftView(textView);
    }
    public void addLeftText(CharSequence payText, @ColorInt int textColorId, float textSize, OnClickListener onClickListener) {
        TextView textView = createTextMenu(mContext, payText, textColorId, textSize, onClickListener);
        addLeftView(textView);
    }

    /**
     * in layout left add a TextView
     * @param payTextId must a short text
     */
    public void addLeftText(int payTextId, OnClickListener onClickListener) {
        // Context.getText keeps any styling spans in the string resource.
        addLeftText(getContext().getText(payTextId), onClickListener);
    }

    /**
     * in layout left add a TextView
     * @param payTextId must a short text
     */
    public void addLeftText(int payTextId,@ColorInt int textColorId, int textSize, OnClickListener onClickListener) {
        // The int size widens to float and is taken as sp.
        addLeftText(getContext().getText(payTextId), textColorId, textSize, onClickListener);
    }


    /**
     * in layout right add view
     * @param view
     */
    public void addRightView(View view) {
        mLayoutRight.addView(view);
    }

    /**
     * in layout right add view
     * @param view
     */
    public void addRightView(View view, int index) {
        mLayoutRight.addView(view, index);
    }

    public void addRightView(View view, ViewGroup.LayoutParams layoutParams) {
        mLayoutRight.addView(view, layoutParams);
    }
    public void addRightView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        mLayoutRight.addView(view, index, layoutParams);
    }

    /**
     * in layout right remove view
     * @param view
     */
    public void removeRightView(View view) {
        mLayoutRight.removeView(view);
    }

    /**
     * in layout right remove view
     * @param index position
     */
    public void removeRightView(int index) {
        mLayoutRight.removeViewAt(index);
    }

    /**
     * in layout right remove all view
     */
    public void removeAllRightView() {
        mLayoutRight.removeAllViews();
    }

    /**
     * in layout right add a TextView
     * @param payText must a short text
     */
    public void addRightText(CharSequence payText,@ColorInt int textColorId, float textSize, OnClickListener onClickListener) {
        TextView view = createTextMenu(mContext,payText, textColorId, textSize, onClickListener);
        addRightView(view);
    }

    /**
     * in layout right add a TextView
     * @param payText must a short text
     */
    public void addRightText(CharSequence payText, OnClickListener onClickListener) {
        // Same defaults as the left-side text overload.
        TextView textView = createTextMenu(mContext,payText, mSubTextColorId, mSubTextSize, onClickListener);
        addRightView(textView);
    }
    public void addRightText(@StringRes int payText, OnClickListener onClickListener) {
        addRightText(getContext().getText(payText), onClickListener);
    }
    public void addRightText(@StringRes int payText,@ColorInt int textColorId, float textSize, OnClickListener onClickListener) {
        addRightText(getContext().getText(payText), textColorId, textSize, onClickListener);
    }

    /**
     * in layout right add a ImageView
     * @param imageRes res id
     */
    @SuppressWarnings("deprecation")
    public void addRightImage(int imageRes, OnClickListener onClickListener) {
        ImageView view = createImageMenu(mContext,imageRes, onClickListener);
        view.setImageResource(imageRes);
        view.setOnClickListener(onClickListener);
        addRightView(view);
    }

    /**
     * in layout center add a View
     * @param view
     */
    public void addCenterView(View view) {
        // The center container is a FrameLayout, so added views stack on top of one another rather
        // than in a row.
        mLayoutCenter.addView(view);
    }
    public void addCenterView(View view, int index) {
        mLayoutCenter.addView(view, index);
    }
    public void addCenterView(View view, ViewGroup.LayoutParams layoutParams) {
        mLayoutCenter.addView(view, layoutParams);
    }
    public void addCenterView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        mLayoutCenter.addView(view, index, layoutParams);
    }

    /**
     * in layout center remove view
     * @param view
     */
    public void removeCenterView(View view) {
        mLayoutCenter.removeView(view);
    }

    /**
     * in layout center remove view
     * @param index
     */
    public void removeCenterView(int index) {
        mLayoutCenter.removeViewAt(index);
    }

    /**
     * in layout center remove all view
     */
    public void removeAllCenterView() {
        mLayoutCenter.removeAllViews();
    }


    /**
     * 设置居中的文字位置相对于左右两边的子控件的位置的关系.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The base pass lays out the children first, so the side widths read next are the current
        // ones.
        super.onLayout(changed, l, t, r, b);
        keepTitleViewCenterForParent();
    }


    /**
     * change margin or title visibility
     */
    private void keepTitleViewCenterForParent() {
        // Compares against the full display width rather than this view's own width.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;

        // padding 一般为对称, 所以取左右宽度的较大者
        if (mEllipsisMode == SUBTITLE_ELLIPSIS) {
            // 计算左右的宽度, 取大者
            mTitleTextView.setVisibility(VISIBLE);
            // The wider side is used for both sides because the title is centered and needs that
            // room on each side.
            int maxWidth = Math.max(mLayoutLeft.getWidth(), mLayoutRight.getWidth());
            // For example, with a 1080 px display, left 300, right 100 and title 500: 600 + 500 =
            // 1100 exceeds 1080 and the sides differ, so the containers are re-anchored.
            if ((maxWidth * 2 + mTitleTextView.getWidth()) > widthPixels
                    && mLayoutLeft.getWidth() != mLayoutRight.getWidth()) {
                ellipsisSubTitle();
            }
        } else {
            // 左右两边过宽时隐藏标题
            int maxWidth = Math.max(mLayoutLeft.getWidth(), mLayoutRight.getWidth());
            // For example, with a 1080 px display, a 600 px side exceeds 540, so the title is
            // removed from layout and no margins are changed.
            if (maxWidth > (widthPixels / 2f)) {
                mTitleTextView.setVisibility(GONE);
                return;
            } else {
                mTitleTextView.setVisibility(VISIBLE);
            }
            // The cast requires tv_title's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mTitleTextView.getLayoutParams();
            // When the margins already match, nothing is posted. Without this check, each posted
            // setLayoutParams would request another layout and bring control back here again.
            if (maxWidth == mParams.leftMargin && maxWidth == mParams.rightMargin) {
                return;
            }
            ellipsisTitle(maxWidth);
        }
    }

    /**
     * 省略副标题
     */
    private void ellipsisSubTitle() {
        // Title is centered horizontally with a wrap-content width.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        final RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // With both rules, the left container spans from the parent's left edge to the title's
        // left edge, so its width is limited to that gap.
        leftLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_title);
        leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        final RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Mirrors the left rules: the container spans from the title's right edge to the parent's
        // right edge.
        rightLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_title);
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Posted so the new params are applied after the current layout pass finishes. Each
        // setLayoutParams then requests a fresh layout, which runs keepTitleViewCenterForParent
        // again.
        post(new Runnable() {
            @Override
            public void run() {
                mTitleTextView.setLayoutParams(params);
                mTitleTextView.setGravity(Gravity.CENTER);
                mLayoutLeft.setLayoutParams(leftLayoutParams);
                mLayoutRight.setLayoutParams(rightLayoutParams);
            }
        });
    }

    /**
     * 省略主标题
     */
    private void ellipsisTitle(final int maxWidth) {
        final RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The side containers are pinned to the parent's edges only, without reference to the
        // title.
        leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        final RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Equal margins of the wider side's width keep the title centered and bound its width. For
        // example, a 300 px side leaves the title at most the parent's width minus 600 px.
        params.leftMargin = maxWidth;
        params.rightMargin = maxWidth;
        post(new Runnable() {
            @Override
            public void run() {
                mTitleTextView.setLayoutParams(params);
                mTitleTextView.setGravity(Gravity.CENTER);
                mLayoutLeft.setLayoutParams(leftLayoutParams);
                mLayoutRight.setLayoutParams(rightLayoutParams);
            }
        });
    }


    /**
     * set title
     * @param titleText titleName
     */
    public void setTitle(CharSequence titleText) {
        mTitleTextView.setText(titleText);
    }

    public void setTitle(@StringRes int res) {
        setTitle(getContext().getText(res));
    }

    /**
     * set title ellipsis mode
     */
    public void setEllipsisMode(@EllipsisMode int ellipsisMode) {
        mEllipsisMode = ellipsisMode;
        // Forces onLayout to run again, so the new mode takes effect without waiting for another
        // layout change.
        requestLayout();
    }

    public int getEllipsisMode() {
        return mEllipsisMode;
    }

    /**
     * @return title String
     */
    public CharSequence getTitle() {
        return mTitleTextView.getText();
    }

    /**
     * set title textColor
     * @param colorID
     */
    public void setTitleTextColor(int colorID) {
        // Expects a color int, not a resource id.
        mTitleTextView.setTextColor(colorID);
    }

    /**
     * set title textSize
     * @param size_sp
     */
    public void setTitleTextSize(float size_sp) {
        // The size is interpreted in sp.
        mTitleTextView.setTextSize(size_sp);
    }

    /**
     * set bold text
     * @param bold
     */
    public void setTitleBoldText(boolean bold){
        // Draws a synthetic bold through the paint rather than switching to a bold typeface.
        mTitleTextView.getPaint().setFakeBoldText(bold);
    }

    /**
     * 设置文字颜色
     * @param color
     */
    public void setSubTextColor(int color){
        // Stored first so that both the recursive walk and menu text created later use the new
        // color.
        mSubTextColorId = color;
        setChildTextColor(mLayoutLeft);
        setChildTextColor(mLayoutRight);
        setChildTextColor(mLayoutCenter);
    }

    /**
     * 设置文字大小
     * @param size_sp
     */
    public void setSubTextSize(float size_sp){
        mSubTextSize = size_sp;
        setChildTextSize(mLayoutLeft);
        setChildTextSize(mLayoutRight);
        setChildTextSize(mLayoutCenter);
    }

    /**
     * 设置左右子文本的文字大小
     * @param child
     */
    private void setChildTextSize(View child) {
        // ViewGroup is checked before TextView, so containers such as a back layout are descended
        // into. Every nested TextView, including subclasses, gets the size.
        if (child instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) child;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                setChildTextSize(viewGroup.getChildAt(i));
            }
        }else if (child instanceof TextView){
            ((TextView)child).setTextSize(mSubTextSize);
        }
    }

    /**
     * 设置左右两边的文字颜色
     * @param child
     */
    private void setChildTextColor(View child) {
        // Same walk as setChildTextSize, applying mSubTextColorId instead of the size.
        if (child instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) child;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                setChildTextColor(viewGroup.getChildAt(i));
            }
        }else if (child instanceof TextView){
            ((TextView)child).setTextColor(mSubTextColorId);
        }
    }

    public TextView getTitleTextView(){
        return mTitleTextView;
    }
    public View getStatusBar() {
        return mStatusBar;
    }

    public View getBottomDivider() {
        return mBottomDivider;
    }

    /**
     * get left view
     * @param index 索引
     * @return view
     */
    public View getLeftView(int index) {
        // ViewGroup.getChildAt returns null for an index outside the current children.
        return mLayoutLeft.getChildAt(index);
    }

    /**
     * get right view
     * @param index 索引
     * @return view
     */
    public View getRightView(int index) {
        return mLayoutRight.getChildAt(index);
    }

    /**
     * get left layout
     * @return layout
     */
    public LinearLayout getLeftLayout() {
        return mLayoutLeft;
    }

    /**
     * get right layout
     *
     * @return layout
     */
    public LinearLayout getRightLayout() {
        return mLayoutRight;
    }

    public FrameLayout getCenterLayout() {
        return mLayoutCenter;
    }


    /**
     * 字省略模式
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(flag=true, value={SUBTITLE_ELLIPSIS, TITLE_ELLIPSIS})
    public @interface EllipsisMode {}

    /**
     * create a textView for titleBar
     * @param context context
     * @param payText payText
     * @return textView
     */
    public static TextView createTextMenu(Context context, CharSequence payText, @ColorInt int textColorId,
                                          float sizeSP, OnClickListener onClickListener) {
        // Static, so callers can build matching menu items without a title bar instance.
        TextView textView = new TextView(context);
        /* 设置文本效果 */
        textView.setTextColor(textColorId);
        textView.setTextSize(sizeSP);
        textView.setGravity(Gravity.CENTER);
        /* 设置内间距属性 */
        int padding = SizeUtil.dp2px(context, 5);
        textView.setPadding(padding, 0, padding, 0);
        /* 设置LayoutParams属性 */
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        textView.setText(payText);
        // With a null listener no listener is attached, so the text stays non-clickable.
        if (onClickListener != null)
            textView.setOnClickListener(onClickListener);
        return textView;
    }

    /**
     * create a imageView for titleBar
     * @param context context
     * @param imageRes res id
     * @return imageView
     */
    public static ImageView createImageMenu(Context context,
                                            @DrawableRes int imageRes, View.OnClickListener onClickListener) {
        // CENTER shows the image at its own size, centered, without scaling it.
        return createImageMenu(context, imageRes, ImageView.ScaleType.CENTER, onClickListener);
    }
    public static ImageView createImageMenu(Context context,
                                            Drawable drawable, View.OnClickListener onClickListener) {
        return createImageMenu(context, drawable, ImageView.ScaleType.CENTER, onClickListener);
    }

    public static ImageView createImageMenu(Context context,
                                            @DrawableRes int imageRes, ScaleType scaleType, OnClickListener onClickListener) {
        ImageView imageView = new ImageView(context);
        /* 设置内间距属性 */
        int padding = SizeUtil.dp2px(context, 5);
        imageView.setPadding(padding, 0, padding, 0);
        /* 设置LayoutParams属性 */
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        /* 对图片进行缩放 */
        imageView.setScaleType(scaleType);

        imageView.setLayoutParams(layoutParams);
        /* 设置图片 */
        imageView.setImageResource(imageRes);

        if (onClickListener != null)
            imageView.setOnClickListener(onClickListener);
        return imageView;
    }
    public static ImageView createImageMenu(Context context,
                                            Drawable imageRes, ScaleType scaleType, OnClickListener onClickListener) {
        ImageView imageView = new ImageView(context);
        /* 设置内间距属性 */
        int padding = SizeUtil.dp2px(context, 5);
        imageView.setPadding(padding, 0, padding, 0);
        /* 设置LayoutParams属性 */
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        /* 对图片进行缩放 */
        imageView.setScaleType(scaleType);

        imageView.setLayoutParams(layoutParams);
        /* 设置图片 */
        imageView.setImageDrawable(imageRes);

        if (onClickListener != null)
            imageView.setOnClickListener(onClickListener);
        return imageView;
    }

    /**
     * create a Layout for backButton
     * @param context context
     * @param iconResId icon res id
     * @param backText 返回按钮文字
     * @return linearLayout
     */
    public static LinearLayout createBackLayout(Context context, @DrawableRes int iconResId,
                                                @Nullable CharSequence backText,@ColorInt int textColorId, float textSize_SP, OnClickListener onClickListener) {
        LinearLayout linearLayout = new LinearLayout(context);
        if (iconResId != 0){
            ImageView imageView = createImageMenu(context, iconResId,
                    ScaleType.CENTER_INSIDE, null);
            // Child padding is zeroed, so the spacing comes only from the container's padding.
            imageView.setPadding(0, 0, 0, 0);
            linearLayout.addView(imageView);
       }

       // TextUtils.isEmpty is true for both null and zero-length text, and in either case the text
       // view is skipped.
       if (!TextUtils.isEmpty(backText)) {
           TextView textView = createTextMenu(context, backText, textColorId, textSize_SP,
                                              null);
           textView.setPadding(0, 0, 0, 0);
           linearLayout.addView(textView);
       }
       // With neither an icon nor text, the result is an empty layout that still has padding and
       // the listener.
       int padding = SizeUtil.dp2px(context, 5);
       linearLayout.setPadding(padding, 0, padding, 0);
       linearLayout.setGravity(Gravity.CENTER);
       // The default horizontal orientation places the icon to the left of the text, and one
       // listener on the container covers both.
       linearLayout.setOnClickListener(onClickListener);
       return linearLayout;
    }
       public static LinearLayout createBackLayout(Context context, Drawable iconResId,
                                                @Nullable CharSequence backText,@ColorInt int textColorId, float textSize_SP, OnClickListener onClickListener) {
        LinearLayout linearLayout = new LinearLayout(context);
        // A null drawable skips the icon. Everything else matches the resource-id variant above.
        if (iconResId != null){
            ImageView imageView = createImageMenu(context, iconResId,
                    ScaleType.CENTER_INSIDE, null);
            imageView.setPadding(0, 0, 0, 0);
            linearLayout.addView(imageView);
       }

       if (!TextUtils.isEmpty(backText)) {
           TextView textView = createTextMenu(context, backText, textColorId, textSize_SP,
                                              null);
           textView.setPadding(0, 0, 0, 0);
           linearLayout.addView(textView);
       }
       int padding = SizeUtil.dp2px(context, 5);
       linearLayout.setPadding(padding, 0, padding, 0);
       linearLayout.setGravity(Gravity.CENTER);
       linearLayout.setOnClickListener(onClickListener);
       return linearLayout;
    }
}
