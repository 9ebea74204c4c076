/*
 * Dialog listing pet levels, each row showing a level, its validity period and its experience
 * value. show(List) stores the list, attaches a new Adapter that reads the stored list, and then
 * opens the dialog.
 */
package com.solraro.ys.ran.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.model.pet.CatLevelModel;

import java.util.List;

public class PetLevelDialog extends Dialog {
    private RecyclerView ivRecycler;
    private TextView ivTitle;

    private List<CatLevelModel> dataList;

    public PetLevelDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pet_level,null);
        setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Width is 80 percent of the screen, cut to whole pixels; for example, 1080 px gives 864.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels *0.8);
        view.setLayoutParams(layoutParams);
        ivRecycler = view.findViewById(R.id.dg_recycler);
        ivTitle = view.findViewById(R.id.dg_title);
        ImageView close = view.findViewById(R.id.dg_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    /**
     * Each call replaces both the list and the adapter, so only the latest data is shown; a null
     * list gives an empty dialog.
     */
    public void show(List<CatLevelModel> modelList){
        this.dataList = modelList;
        ivRecycler.setAdapter(new Adapter());
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        show();
    }

    /**
     * Reads the dialog's dataList field directly rather than holding its own copy of the
     * reference.
     */
    class Adapter extends RecyclerView.Adapter<ViewHolder>{

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pet_level,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            CatLevelModel model = dataList.get(position);
            holder.ivGrade.setText(String.valueOf(model.getCatPetLevel()));
            // A validity of 0 shows the 永久 label instead of a day count, while 30 becomes 30天.
            String time =  model.getTermValidity()+"天";
            if (model.getTermValidity() == 0)time="永久";
            holder.ivTime.setText(time);
            holder.ivNum.setText(String.valueOf(model.getExperienceValue()));
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list, so binding never reads from it.
            return dataList==null?0:dataList.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView ivGrade;
        TextView ivTime;
        TextView ivNum;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivGrade = itemView.findViewById(R.id.dp_grade);
            ivTime = itemView.findViewById(R.id.dp_time);
            ivNum = itemView.findViewById(R.id.dp_num);
        }
    }
}
