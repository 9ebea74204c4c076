/*
 * RecyclerView adapter for the address list in LooksAddressActivity. Each row shows the name and
 * the phone, joins the region text to the street, and checks its box when defaultAddress is 1. The
 * row actions call into the activity: the default area calls setDefaultAddress, delete confirms in
 * a NormalDialog and then calls deleteAddress, and the edit icon opens LooksSyncAddressActivity
 * for result with request code 1. Results come back through resultDefault, resultDelete and
 * resultEdit, which patch dataList in place and notify only the affected rows, while onRefresh,
 * onLoad and onClear replace, append to or empty the list.
 */
package com.solraro.ys.ran.ui.looks.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.model.cargo.CargoDdsModel;
import com.solraro.ys.ran.ui.looks.LooksAddressActivity;
import com.solraro.ys.ran.ui.looks.LooksSyncAddressActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class LooksAddressAdapter extends RecyclerView.Adapter<LooksAddressAdapter.ViewHolder> implements MyAdapterData<CargoDdsModel> {

    LooksAddressActivity activity;
    /**
     * The adapter owns this list; incoming pages are copied in with addAll, so later changes to
     * the caller's list do not add or remove rows.
     */
    List<CargoDdsModel> dataList=new ArrayList<>();

    public LooksAddressAdapter(LooksAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_looks_address_item, parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click listeners below capture this model, and rebinding a recycled row replaces
        // them, so each action targets the row currently shown.
        CargoDdsModel data = dataList.get(position);

        holder.ivName.setText(data.getName());
        holder.ivTel.setText(data.getPhone());
        // No separator is inserted: region "A B C" and street "D" display as "A B CD".
        holder.ivDesc.setText(data.getBarrio()+data.getStreet());

        if (data.getDefaultAddress()==1){
            holder.ivCheck.setChecked(true);
        }else {
            holder.ivCheck.setChecked(false);
        }

        holder.ivDefault.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (data.getDefaultAddress()==1){//已经是默认了，不能重复设置
                    return;
                }
                if (activity.isFinishing()){
                    return;
                }
                activity.setDefaultAddress(data.getId());
            }
        });

        holder.ivDelete.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                NormalDialog normalDialog=new NormalDialog(activity);
                normalDialog.setDialogTitle("提示").setDialogContent("确定删除该收货地址吗?")
                        .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                // The dialog closes before the finishing check, so it is dismissed
                                // even when the delete call is skipped.
                                normalDialog.dismiss();
                                if (activity.isFinishing()){
                                    return;
                                }
                                activity.deleteAddress(data.getId());
                            }
                        }).showWithCancel();
            }
        });

        holder.ivRedact.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent=new Intent(activity,LooksSyncAddressActivity.class);
                // Passing the row's id as "ID" opens the form in edit mode for this address.
                intent.putExtra("ID",data.getId());
                activity.startActivityForResult(intent,1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void onClear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onRefresh(List<CargoDdsModel> objects) {
        dataList.clear();

        // A null or empty list still clears the rows and refreshes, leaving the list empty.
        if (objects!=null && objects.size()>0){
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<CargoDdsModel> objects) {
        // An empty or null page is ignored, so no change notification fires.
        if (objects==null || objects.size()==0){
            return;
        }

        // New rows go after the existing ones; for example, 5 rows plus a page of 3 notifies an
        // insert at position 5 with count 3.
        int positionStart=dataList.size();
        int itemCount=objects.size();

        dataList.addAll(objects);

        notifyItemRangeInserted(positionStart,itemCount);
        notifyItemRangeChanged(positionStart,itemCount);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView ivName,ivTel,ivDesc;
        ImageView ivRedact;
        CheckBox ivCheck;
        LinearLayout ivDefault;
        TextView ivDelete;
        public ViewHolder(View itemView) {
            super(itemView);

            ivName=itemView.findViewById(R.id.dp_name);
            ivTel=itemView.findViewById(R.id.dp_tel);
            ivDesc=itemView.findViewById(R.id.dp_desc);
            ivRedact=itemView.findViewById(R.id.dp_redact);
            ivCheck=itemView.findViewById(R.id.dp_check);
            ivDefault=itemView.findViewById(R.id.dp_default);
            ivDelete=itemView.findViewById(R.id.dp_delete);

        }
    }


    public void resultDefault(String id) {
        for (int i=0;i<dataList.size();i++){
            CargoDdsModel model = dataList.get(i);
            // Any other row flagged as default is reset to 0, and the row with the given id is set
            // to 1, with each changed row rebound. For example, rows a (default) and b with id "b"
            // leave a at 0 and b at 1.
            if (model.getDefaultAddress()==1 && !model.getId().equals(id)){
                model.setDefaultAddress(0);
                notifyItemChanged(i);
            }else if(model.getId().equals(id)){
                model.setDefaultAddress(1);
                notifyItemChanged(i);
            }
        }
    }

    public void resultDelete(String id) {
        // Only the first matching row is removed, and the loop stops right after, so the size
        // captured before removal is never read past. Rows from i to the old end are rebound; for
        // example, size 4 with a match at 1 rebinds from position 1 with count 3.
        int size = dataList.size();
        for (int i=0;i<size;i++){
            if (dataList.get(i).getId().equals(id)){
                dataList.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i,size-i);
                break;
            }
        }
    }

    public void resultEdit(CargoDdsModel data) {
        if (data==null){
            return;
        }

        for (int i=0;i<dataList.size();i++){
            CargoDdsModel model = dataList.get(i);
            // Only name, phone, region and street are copied; the default flag and any other
            // fields keep the row's existing values.
            if (model.getId().equals(data.getId())){
                model.setName(data.getName());
                model.setPhone(data.getPhone());
                model.setBarrio(data.getBarrio());
                model.setStreet(data.getStreet());
                notifyItemChanged(i);
                break;
            }
        }


    }

}
