/*
 * Binds each question-set entry into a wrong_item_info row with its name and a "共N题" count text,
 * and registers R.id.re as a child view whose clicks BaseQuickAdapter forwards to its item child
 * click listener.
 */
package io.dcloud.yuandong.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.bean.NewCollBankBean;

import java.util.List;

public class NewReItemAdapter extends BaseQuickAdapter<NewCollBankBean.DataBean.SqListBean, BaseViewHolder> {
    public NewReItemAdapter(int layoutResId, List<NewCollBankBean.DataBean.SqListBean> data) {
        super(R.layout.wrong_item_info, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, NewCollBankBean.DataBean.SqListBean item) {
        helper.setText(R.id.name,item.getName())
                .setText(R.id.num,"共"+item.getTotal()+"题");
        helper.addOnClickListener(R.id.re);

    }
}
