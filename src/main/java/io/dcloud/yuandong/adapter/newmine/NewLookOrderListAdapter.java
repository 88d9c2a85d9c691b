/*
 * Lists the agreements of one order, each row showing only its name. A tapped row's view and
 * position go to the listener given to setOnItemClickListener. The list is kept as passed in, not
 * copied, so the caller's later changes show once it notifies the adapter.
 */
package io.dcloud.yuandong.adapter.newmine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.bean.newlive.LookOrderBean;

import java.util.List;

/**
 * The signed agreements of one order, one row each; tapping a row opens its document.
 */
public class NewLookOrderListAdapter extends RecyclerView.Adapter<NewLookOrderListAdapter.ViewHolder> {
    private final Context context;
    private final List<LookOrderBean.DataBean> list;
    /**
     * Stays null until setOnItemClickListener is called; taps before then do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    public NewLookOrderListAdapter(Context context, List<LookOrderBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_look_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getName());
        // The click is set again on each bind because holders are reused for other rows.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read when the tap happens, not when the row was bound, so a row
                // that moved since binding reports where it is now.
                onItemClickListener.OnItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_look_order_name);
        }
    }
}
