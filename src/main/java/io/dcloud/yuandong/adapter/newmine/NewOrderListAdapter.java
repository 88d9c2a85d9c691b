/*
 * Binds the rows of one order list whose paid state is fixed for the whole adapter by the state
 * string it is built with. Every row shows the name, bill number and price. State "1" hides the
 * pay label and shows the agreement and receipt labels; any other value does the reverse. Each tap
 * goes to the matching one of the listener's three methods, with the row's current position.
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
import io.dcloud.yuandong.bean.NewOrderListBean;
import io.dcloud.yuandong.util.Arith;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The rows of one order list. State "0" (unpaid): tapping the row pays it. State "1" (paid): the
 * row offers its signed agreements and its receipt.
 */
public class NewOrderListAdapter extends RecyclerView.Adapter<NewOrderListAdapter.ViewHolder> {
    private final Context context;
    private final List<NewOrderListBean.DataBean> list;
    /**
     * Only "1" counts as paid; any other value, null included, is treated as unpaid.
     */
    private final String state;
    /**
     * Null until set, and every tap checks it, so taps before setOnItemClickListener do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /** pay the unpaid order */
        void OnItemClick(View view, int position);

        /** the order's signed agreements */
        void OnItemClicks(View view, int position);

        /** the order's receipt */
        void OnItemShouJuClicks(View view, int position);
    }

    public NewOrderListAdapter(Context context, List<NewOrderListBean.DataBean> list, String state) {
        this.context = context;
        this.list = list;
        this.state = state;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        NewOrderListBean.DataBean bean = list.get(position);
        holder.name.setText(bean.getOrder_name());
        holder.billNo.setText("订单号：" + bean.getBill_no());
        // real_price is a string of fen: it is parsed, divided by 100 with Arith.div at scale 2,
        // then printed with two decimals, so "12345" shows as ¥123.45 and "5" as ¥0.05. A null or
        // non-numeric value makes Double.valueOf throw.
        holder.price.setText("¥" + new DecimalFormat("0.00").format(Arith.div(Double.valueOf(bean.getReal_price()), 100, 2)));
        boolean paid = "1".equals(state);
        holder.pay.setVisibility(paid ? View.GONE : View.VISIBLE);
        holder.agreement.setVisibility(paid ? View.VISIBLE : View.GONE);
        holder.shouju.setVisibility(paid ? View.VISIBLE : View.GONE);
        if (paid) {
            // Clears any row click on a reused holder, so tapping the row body does nothing here;
            // only the two labels react.
            holder.itemView.setOnClickListener(null);
            holder.agreement.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClicks(v, holder.getAdapterPosition());
                }
            });
            holder.shouju.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemShouJuClicks(v, holder.getAdapterPosition());
                }
            });
        } else {
            // On unpaid rows the row body is the pay target; the agreement and receipt labels are
            // hidden, so their listeners are never set or reached.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView billNo;
        final TextView price;
        final TextView pay;
        final TextView agreement;
        final TextView shouju;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_order_name);
            billNo = itemView.findViewById(R.id.item_order_bill_no);
            price = itemView.findViewById(R.id.item_order_price);
            pay = itemView.findViewById(R.id.item_order_pay);
            agreement = itemView.findViewById(R.id.item_order_agreement);
            shouju = itemView.findViewById(R.id.item_order_shouju);
        }
    }
}
