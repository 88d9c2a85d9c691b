/*
 * Lists projects, with each row showing the project name and its subjects as selectable chips in a
 * MultiLineChooseLayout. Which chip starts selected depends on the tag from setData: tag 1 selects
 * the first chip, and any other value selects the chip whose subject id equals new_sid in shared
 * preferences. Chip taps and taps on the first row's change button go to the listener from
 * setOnItemClickListener, which must be set before either is tapped.
 */
package io.dcloud.yuandong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.bean.NewProjectBean;
import io.dcloud.yuandong.util.SharedPreferencesUtil;
import io.dcloud.yuandong.view.MultiLineChooseLayout;

import java.util.ArrayList;
import java.util.List;

public class NewSubjectAdapter extends RecyclerView.Adapter {
    List<NewProjectBean.DataBean.TprojListBean> info;
    Context mContext;
    String name;
    /**
     * Index of the chip tapped last, in whichever row it was.
     */
    private int positions;
    /**
     * Selection mode from setData; it is 0 until then, so a list given only to the constructor
     * selects by the stored subject id.
     */
    private int tag;
    /**
     * Given at construction; a value above 1 shows the change button on the first row.
     */
    private int size;
    private OnItemClickListener mListener;
    public NewSubjectAdapter(List<NewProjectBean.DataBean.TprojListBean> info, Context mContext, int size) {
        this.info = info;
        this.mContext = mContext;
        this.size = size;
    }
    public void setData( List<NewProjectBean.DataBean.TprojListBean> info,int tag) {
        this.info = info;
        this.tag = tag;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_subject, parent, false);
        return new ChapterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // chapterHolder is a field, so after each bind it refers to the holder bound last; the
        // code below uses it before the next bind replaces it.
        chapterHolder = (ChapterHolder) holder;
        NewProjectBean.DataBean.TprojListBean bean = info.get(position);
        chapterHolder.name.setText(bean.getName());

        List<NewProjectBean.DataBean.TprojListBean.SubjectListBean> subject_list = bean.getSubject_list();
        List<String> stringList = new ArrayList<>();
        // Collects subject names in list order so that chip index k matches entry k of
        // subject_list.
        for (int j = 0; j < subject_list.size(); j++) {
            stringList.add(subject_list.get(j).getS_name());
        }
        // The change button appears only on row 0 and only when size is above 1, e.g. size 2 shows
        // it on the first row and hides it on the rest.
        if (position == 0 && size > 1) {
            chapterHolder.change.setVisibility(View.VISIBLE);
        } else {
            chapterHolder.change.setVisibility(View.GONE);
        }
        chapterHolder.floow.setList(stringList);

        if (tag == 1) {
            chapterHolder.floow.setIndexItemSelected(0);
        } else {
            // Compares the stored id with each s_id as text; if several match, the last one ends
            // up selected, and if none match, no chip is selected here.
            String new_sid = SharedPreferencesUtil.getInstance(mContext).getSP("new_sid");
            for (int k = 0; k < subject_list.size(); k++) {
                if (new_sid.equals(String.valueOf(subject_list.get(k).getS_id()))) {
                    chapterHolder.floow.setIndexItemSelected(k);
                }
            }
        }
        chapterHolder.floow.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int index, String name) {
                positions = index;
                mListener.OnItemClick(index,name);
            }
        });
        chapterHolder.change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row position captured at bind time along with the tapped view.
                mListener.OnItemClicks(position,v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return info.size();
    }

    ChapterHolder chapterHolder;

    class ChapterHolder extends RecyclerView.ViewHolder {
        private final MultiLineChooseLayout floow;
        private final TextView name;
        private final TextView change;

        public ChapterHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            change = view.findViewById(R.id.change);
            floow = view.findViewById(R.id.floow);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position,String name);
        void OnItemClicks(int position,View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
