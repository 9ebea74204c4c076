/*
 * Asks for a whole-number count in an EditText whose input filter comes from
 * NumberUtil.lengthFilter(8). Minus and plus images step the number down and up. The confirm image
 * accepts only values of 1 or more; it then dismisses and passes the number to OnFoodListener.
 * Cancel dismisses without a callback.
 */
package com.solraro.ys.ran.widget.dialog.game;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;

public class GameWeiDialog extends Dialog {

    private EditText ivEdit;
    private OnFoodListener onFoodListener;

    public GameWeiDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_game_wei,
                null);
        setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The dialog is the full screen width. This runs after setContentView so that layout
        // params exist.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        view.findViewById(R.id.dp_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivEdit = view.findViewById(R.id.dp_edit);
        ivEdit.setFilters(new InputFilter[]{NumberUtil.lengthFilter(8)});

        ImageView ivJian = view.findViewById(R.id.dp_jian);
        ImageView ivJia = view.findViewById(R.id.dp_jia);

        ivJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or non-numeric text counts as 0.
                int num = 0;
                try {
                    num = Integer.parseInt(ivEdit.getText().toString());
                } catch (Exception e) {
                }
                // Minus never goes below 0: "1" becomes "0", while "0" or unparseable text is left
                // unchanged.
                if (num < 1) return;
                num--;
                ivEdit.setText(String.valueOf(num));
            }
        });

        ivJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus starts from 0 when the text cannot be parsed, so empty text becomes "1" and
                // "5" becomes "6".
                int num = 0;
                try {
                    num = Integer.parseInt(ivEdit.getText().toString());
                } catch (Exception e) {
                }
                num++;
                ivEdit.setText(String.valueOf(num));
            }
        });

        ImageView tv = view.findViewById(R.id.dp_btn);
        tv.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                int num = 0;
                try {
                    num = Integer.parseInt(ivEdit.getText().toString());
                } catch (Exception e) {
                }
                // A value below 1, including empty or non-numeric input, keeps the dialog open,
                // puts an error on the field and focuses it.
                if (num < 1) {
                    ivEdit.setError("请输入投喂数量");
                    ivEdit.requestFocus();
                    return;
                }
                // Only a count of at least 1 reaches this point. The dialog closes before the
                // listener receives the count.
                dismiss();
                if (onFoodListener != null) {
                    onFoodListener.onFood(num);
                }
            }
        });
    }


    @Override
    public void show() {
        // The input field is focused before the window appears.
        ivEdit.requestFocus();
        super.show();
    }

    /**
     * The listener is optional; without one, a valid confirm only closes the dialog.
     */
    public void setOnFoodListener(OnFoodListener onFoodListener) {
        this.onFoodListener = onFoodListener;
    }

    public interface OnFoodListener {
        void onFood(int num);
    }
}
