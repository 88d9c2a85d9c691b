/*
 * Shows practice records in a RecyclerView, with one row per log entry showing its formatted time,
 * subject name, the stored project name and a question-type label. setData replaces the whole
 * list, and a tap on a row's container sends the row position to the listener from
 * setOnItemClickListener. That listener must be set before any row is tapped, because the click
 * handler calls it directly.
 */
package io.dcloud.yuandong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.bean.NewRecodeBean;
import io.dcloud.yuandong.util.DateUtil;
import io.dcloud.yuandong.util.SharedPreferencesUtil;

import java.util.List;

public class NewRecodeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<NewRecodeBean.DataBean.TTnlogListBean> data;
    private OnItemClickListener mListener;
    public NewRecodeAdapter(Context mContext, List<NewRecodeBean.DataBean.TTnlogListBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_recode, parent, false);
        return new MyViewHolder(view, viewType);
    }

    /**
     * Keeps the given list reference itself and redraws every row.
     */
    public void setData( List<NewRecodeBean.DataBean.TTnlogListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            String stringTime = DateUtil.getStringTime(data.get(position).getAt());
            myViewHolder.time.setText(stringTime);
            myViewHolder.name.setText(data.get(position).getSname());
            // The project name comes from the shared-preferences key new_name, so every row shows
            // the same value, read again on each bind.
            String new_name = SharedPreferencesUtil.getInstance(mContext).getSP("new_name");
            myViewHolder.project.setText(new_name);
            int type_id = data.get(position).getType_id();
            // Maps type_id to a label: 1 is past exam papers, 2 chapter exercises and 3 mock
            // exams; only these three ids set the text.
            if(type_id==1){
                myViewHolder.type.setText("历年真题");
            }else if(type_id==2){
                myViewHolder.type.setText("章节练习题");
            }else if(type_id==3){
                myViewHolder.type.setText("模拟题");
            }

            // position is captured at bind time and passed straight to the listener.
            myViewHolder.lin_recode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // data must be non-null, since its size is read directly.
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private final TextView time;
        private final TextView name;
        private final TextView type;
        private final TextView project;
        private final LinearLayout lin_recode;

        public MyViewHolder(View view, int viewType) {
            super(view);
            time = view.findViewById(R.id.time);
            type = view.findViewById(R.id.type);
            project = view.findViewById(R.id.project);
            name = view.findViewById(R.id.name);
            lin_recode = view.findViewById(R.id.lin_recode);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View v, int position);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
