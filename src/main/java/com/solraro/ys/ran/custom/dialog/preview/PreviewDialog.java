/*
 * Shows a list of image URLs full screen in a dialog that holds a pager, a close button and a
 * label such as 2/5. Callers chain setFiles and setPos, then call show. show dismisses any earlier
 * dialog, builds the view, starts at pos and keeps pos and the label in step while the user
 * swipes. The close button and the adapter's close listener both end in dismiss.
 */
package com.solraro.ys.ran.custom.dialog.preview;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

public class PreviewDialog {

    private List<String> files;

    public List<String> getFiles() {
        return files;
    }

    public PreviewDialog setFiles(List<String> files) {
        this.files = files;
        return this;
    }

    /**
     * Zero-based start page. show resets it to 0 when it is past the end, and each swipe updates
     * it, so getPos returns the last page viewed.
     */
    private int pos;

    public int getPos() {
        return pos;
    }

    public PreviewDialog setPos(int pos) {
        this.pos = pos;
        return this;
    }

    public PreviewDialog() {

    }

    private Dialog dialog;
    private Activity activity;

    public void show(Activity activity) {
        this.activity = activity;
        // Runs before the empty check, so calling show with no files still closes an older
        // preview.
        dismiss();
        if (files == null || files.size() == 0) return;
        dialog = new Dialog(activity, R.style.FillScrollDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_preview, null);
        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Stretches the content to the full screen width.
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);

        ImageView mImgClose = view.findViewById(R.id.dialog_cancel);
        mImgClose.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });

        PhotoViewPager mViewPager = view.findViewById(R.id.dialog_pager);
        mTvImageCount = view.findViewById(R.id.dialog_text);

        PhotoAdapter photoAdapter = new PhotoAdapter(files);
        photoAdapter.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mViewPager.setAdapter(photoAdapter);

        // Example: pos 5 with 3 files falls back to page 0, and the label reads 1/3.
        if (pos >= files.size()) {
            pos = 0;
        }

        // Passing false jumps straight to the page without a scroll animation.
        mViewPager.setCurrentItem(pos, false);

        mTvImageCount.setText(pos + 1 + "/" + files.size());

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                pos = position;
                // 滑动监听，更新页码
                mTvImageCount.setText((pos + 1) + "/" + files.size());
            }
        });

        // When the activity is finishing, the dialog is built but never shown.
        if (activity.isFinishing()) return;

        dialog.show();

    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Clearing the reference makes repeated dismiss calls do nothing.
            dialog = null;
        }
    }

    private TextView mTvImageCount;

}
