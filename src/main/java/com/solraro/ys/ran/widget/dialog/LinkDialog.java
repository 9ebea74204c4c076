/*
 * A Dialog subclass that shows a title above a link. Its Copy button copies the link through
 * MyUtil.copy. On success it shows one toast and dismisses; on failure it shows another toast and
 * stays open. The close button only dismisses. The setters return this for chaining.
 */
package com.solraro.ys.ran.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.utils.MyUtil;

/**
 * Shows a link under a title, with a button that copies it.
 */
public class LinkDialog extends Dialog {
    private Activity activity;
    private TextView ivTitle;
    private TextView ivContent;

    public LinkDialog(Activity activity) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_link, null);
        setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // 85% of the screen width; a 1080 px screen gives 918 px.
        params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85f);
        view.setLayoutParams(params);
        ivTitle = view.findViewById(R.id.dl_link_title);
        ivContent = view.findViewById(R.id.dl_link_content);
        view.findViewById(R.id.dl_link_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.dl_link_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text the content view holds at the moment of the click, which is the
                // last value given to setContext. When MyUtil.copy returns false the dialog stays
                // open, so the user can try again.
                if (MyUtil.copy(ivContent.getText().toString())) {
                    // The activity given to the constructor is used as the toast's context.
                    ToastUtil.show(LinkDialog.this.activity, "复制成功");
                    dismiss();
                } else {
                    ToastUtil.show(LinkDialog.this.activity, "复制失败");
                }
            }
        });
    }

    public LinkDialog setDvTitle(String title) {
        ivTitle.setText(title);
        return this;
    }

    /**
     * The link shown and copied.
     */
    public LinkDialog setContext(String link) {
        ivContent.setText(link);
        return this;
    }
}
