/*
 * Shows the entries of SpanStringUtils.EMPTY_MAP as a grid of tappable images, where each entry's
 * value is the drawable resource and its key is the text it stands for. A tap inserts the key at
 * the cursor of the EditText given to the constructor. It then re-renders the whole text through
 * SpanStringUtils.getEmotionContent and puts the cursor after the key. getFaceRowNum supplies the
 * column count that EMInputView passes to its GridLayoutManager.
 */
package com.solraro.ys.ran.custom.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EMFaceAdapter extends RecyclerView.Adapter<EMFaceAdapter.ViewHolder> {
    EditText ivEdit;
    List<Map.Entry<String, Integer>> dataList;
    public EMFaceAdapter(EditText ivEdit) {
        this.ivEdit = ivEdit;
        // The entries are put into a list once so positions can be looked up by index; the grid
        // follows the map's iteration order at construction time.
        dataList = new ArrayList<>(SpanStringUtils.EMPTY_MAP.entrySet());
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_face_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.imFace = view.findViewById(R.id.im_face);
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.imFace.setImageResource(dataList.get(position).getValue());
        holder.imFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked example: text "hi" with the cursor at 1 and a three-character key becomes
                // "h" + key + "i", and the cursor ends at 4.
                int index=ivEdit.getSelectionStart();
                String key = dataList.get(position).getKey();
                // The text is rebuilt from plain characters and styled again, so the spans now in
                // the box are replaced by whatever getEmotionContent returns.
                StringBuilder stringBuilder=new StringBuilder(ivEdit.getText().toString());
                stringBuilder.insert(index,key);
                ivEdit.setText(SpanStringUtils.getEmotionContent(ivEdit.getContext(),ivEdit,stringBuilder.toString()));
                ivEdit.setSelection(index+key.length());
            }
        });
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imFace;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public int getFaceRowNum(Context context){
        int itemWidth= SizeUtil.dp2px(context,45);
        // The division is between ints, so the result is already whole; e.g. a 1080 px wide screen
        // with 45dp at 135 px gives 8 columns.
        float num=context.getResources().getDisplayMetrics().widthPixels/itemWidth;
        return (int) Math.floor(num);
    }

    interface OnItemListener{
        void onLick(String key);
    }

}
