/*
 * A bottom sheet that shows a titled list in a RecyclerView, with the adapter and title supplied
 * through the chained setters before showing. init fixes the size, position, animation, vertical
 * layout and item spacing once, so only the content changes from one use to the next.
 */
package com.solraro.ys.ran.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterDecoration;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;

public class NewsDialog extends Dialog {
    private TextView ivTitle;
    private RecyclerView ivRecycler;
    public NewsDialog(Context context) {
        super(context,R.style.BottomDialog);
        init(context);
    }
    private void init(Context context){
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_pet_news,null);
        setContentView(view);
        ViewGroup.LayoutParams layoutParams=view.getLayoutParams();
        layoutParams.width=context.getResources().getDisplayMetrics().widthPixels;
        // The height is 65% of the screen height; for example, 2000 px gives 1300, and the list
        // scrolls inside that space.
        layoutParams.height=(int)(context.getResources().getDisplayMetrics().heightPixels*0.65f);
        view.setLayoutParams(layoutParams);
        ivTitle = (TextView) view.findViewById(R.id.dl_title);
        ImageView ivClose = (ImageView) view.findViewById(R.id.dl_close);
        ivRecycler = (RecyclerView) view.findViewById(R.id.dl_recycler);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        getWindow().setGravity(Gravity.BOTTOM);
        ivRecycler.setLayoutManager(new LinearLayoutManager(context));
        int space = SizeUtil.dp2px(10);
        // The decoration receives a Rect with only its top set to 10 dp, converted to pixels by
        // SizeUtil.
        ivRecycler.addItemDecoration(new MyAdapterDecoration(new Rect(0, space,0, 0)));
        ivClose.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
    }
    public NewsDialog setNewAdapter(RecyclerView.Adapter adapter){
        // Setting an adapter replaces whatever list the RecyclerView showed before.
        ivRecycler.setAdapter(adapter);
        return this;
    }
    public NewsDialog setNewTitle(String title){
        ivTitle.setText(title);
        return this;
    }

}
