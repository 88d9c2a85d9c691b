/*
 * Binds a list of course videos into rows showing the title, the duration in minutes, the watch
 * progress, the teacher's initial and a download button, and starts Polyv downloads from that
 * button. A tap on a row's download view runs LoadVideoInfoTask to fetch the video details off the
 * UI thread. DownloadListener then shows a bitrate dialog, and picking an entry records a
 * PolyvDownloadInfo through the SQLite helper and starts the downloader, whose progress and result
 * reach MyDownloadListener. The download helper is a static field shared by every adapter instance
 * and by that static listener, and it is reassigned each time an adapter is constructed.
 */
package io.dcloud.yuandong.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.bean.PolyvDownloadInfo;
import com.easefun.polyvsdk.database.PolyvDownloadSQLiteHelper;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.util.PolyvErrorMessageUtils;
import com.easefun.polyvsdk.vo.PolyvVideoVO;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.bean.HuodeVideoInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class NewPlayListAdapter extends BaseAdapter {
    private Context context;
    private List<HuodeVideoInfo> datas;
    private LayoutInflater layoutInflater;
    /**
     * Static so the static MyDownloadListener can write to it; only the constructor sets it, so it
     * stays null until the first adapter is built.
     */
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    public NewPlayListAdapter(Context context, List<HuodeVideoInfo> datas) {
        this.context = context;
        this.datas = datas;
        layoutInflater = LayoutInflater.from(context);
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; rows are addressed only by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are inflated and looked up only for a fresh row, while a recycled row reuses the
        // holder kept in its tag, so each branch below must set every view it touches in both
        // states or old values from another video stay visible.
        if (convertView == null) {
            convertView =  layoutInflater.inflate(R.layout.item_new_play_list,null);
            viewHolder = new ViewHolder();
            viewHolder.copy_sow_catalogue_ash_img = convertView.findViewById(R.id.copy_sow_catalogue_ash_img);
            viewHolder.copy_sow_catalogue_bright_img = convertView.findViewById(R.id.copy_sow_catalogue_bright_img);
            viewHolder.copy_sow_catalogue_ash_title = convertView.findViewById(R.id.copy_sow_catalogue_ash_title);
            viewHolder.copy_sow_catalogue_ash_hand_text = convertView.findViewById(R.id.copy_sow_catalogue_ash_hand_text);
            viewHolder.copy_sow_catalogue_ash_hand_img_text = convertView.findViewById(R.id.copy_sow_catalogue_ash_hand_img_text);
            viewHolder.copy_sow_catalogue_ash_time_text = convertView.findViewById(R.id.copy_sow_catalogue_ash_time_text);
            viewHolder.copy_sow_catalogue_ash_plan_text = convertView.findViewById(R.id.copy_sow_catalogue_ash_plan_text);
            viewHolder.down_load = convertView.findViewById(R.id.down_load);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HuodeVideoInfo huodeVideoInfo = datas.get(position);

        if(huodeVideoInfo!=null){
            viewHolder.copy_sow_catalogue_ash_title.setText(huodeVideoInfo.getVideoTitle());
            String videoTime = huodeVideoInfo.getVideoTime();
            // videoTime is parsed as whole seconds and divided with integer division, e.g. "125"
            // gives 2 minutes and "59" gives 0; an empty value clears the label.
            if (!TextUtils.isEmpty(videoTime)){
                //换算时长
                int minutes = Integer.valueOf(videoTime)/60;
                viewHolder.copy_sow_catalogue_ash_time_text.setText("时长："+minutes+"分钟");
            } else {
                viewHolder.copy_sow_catalogue_ash_time_text.setText("");
            }
            // strTimes holds the watched percentage as text: empty, "0" or "NaN" hides the
            // progress label and shows the bright icon, and any other value is parsed as an
            // integer.
            if(!TextUtils.isEmpty(huodeVideoInfo.getStrTimes())){
                if(huodeVideoInfo.getStrTimes().equals("0")){
                    viewHolder.copy_sow_catalogue_ash_plan_text.setVisibility(View.GONE);
                    viewHolder.copy_sow_catalogue_bright_img.setImageResource(R.mipmap.copy_sow_catalogue_bright_img);
                }else{
                    viewHolder.copy_sow_catalogue_ash_plan_text.setVisibility(View.VISIBLE);
                    if(!huodeVideoInfo.getStrTimes().equals("NaN")){
                        // Above 85 percent the ash icon replaces the bright one, e.g. "90" gives
                        // the ash icon and "85" the bright one, and the label then reads 已看90%.
                        if(Integer.valueOf(huodeVideoInfo.getStrTimes())>85){
                            viewHolder.copy_sow_catalogue_bright_img.setImageResource(R.mipmap.copy_sow_catalogue_ash_img);
                        }else{
                            viewHolder.copy_sow_catalogue_bright_img.setImageResource(R.mipmap.copy_sow_catalogue_bright_img);
                        }
                        viewHolder.copy_sow_catalogue_ash_plan_text.setText("已看"+huodeVideoInfo.getStrTimes()+"%");
                    }else{
                        viewHolder.copy_sow_catalogue_ash_plan_text.setVisibility(View.GONE);
                        viewHolder.copy_sow_catalogue_bright_img.setImageResource(R.mipmap.copy_sow_catalogue_bright_img);
                    }
                }
            }else{
                viewHolder.copy_sow_catalogue_bright_img.setImageResource(R.mipmap.copy_sow_catalogue_bright_img);
                viewHolder.copy_sow_catalogue_ash_plan_text.setVisibility(View.GONE);
            }

            //视频下载
            viewHolder.down_load.setOnClickListener(new DownloadListener(huodeVideoInfo.getVideoId(),huodeVideoInfo.getVideoTitle()));
            // An empty nickname hides both the avatar text and the name; otherwise the avatar
            // circle shows only the nickname's last character, e.g. a three-character name shows
            // its third character.
            if (TextUtils.isEmpty(huodeVideoInfo.getNickname())){
                viewHolder.copy_sow_catalogue_ash_hand_img_text.setVisibility(View.GONE);
                viewHolder.copy_sow_catalogue_ash_hand_text.setVisibility(View.GONE);
            }else{
                String nickname = huodeVideoInfo.getNickname();
                if(nickname.length()>0){
                    String substring = nickname.substring(nickname.length() - 1);
                    viewHolder.copy_sow_catalogue_ash_hand_img_text.setVisibility(View.VISIBLE);
                    viewHolder.copy_sow_catalogue_ash_hand_text.setVisibility(View.VISIBLE);
                    viewHolder.copy_sow_catalogue_ash_hand_img_text.setText(substring);
                    viewHolder.copy_sow_catalogue_ash_hand_img_text.setBackgroundResource(R.drawable.yuan_hand_background);
                    viewHolder.copy_sow_catalogue_ash_hand_text.setText(huodeVideoInfo.getNickname());
                }
            }
            // The colour is set on every bind so that a recycled row does not keep an orange title
            // from another selected video.
            if(huodeVideoInfo.isSelected()){
                viewHolder.copy_sow_catalogue_ash_title.setTextColor(context.getResources().getColor(R.color.orange));
            }else{
                viewHolder.copy_sow_catalogue_ash_title.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
        return convertView;
    }

    /**
     * Static nested class that holds no adapter reference; the context is kept weakly so a running
     * download does not hold a closed screen, and a cleared reference only skips the toast.
     */
    private static class MyDownloadListener implements IPolyvDownloaderProgressListener2 {

        private PolyvDownloadInfo downloadInfo;
        /**
         * Last total size reported by onDownload; it stays 0 if no progress callback arrived.
         */
        private long total;

        private WeakReference<Context> contextWeakReference;

        MyDownloadListener(Context context, PolyvDownloadInfo downloadInfo) {
            contextWeakReference = new WeakReference<>(context);
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void onDownloadSuccess(int bitrate) {
            // A zero total is raised to 1 so the saved record has current equal to a positive
            // total, marking it complete even when no progress size was reported.
            if (total == 0)
                total = 1;
            downloadInfo.setBitrate(bitrate);
            downloadSQLiteHelper.update(downloadInfo, total, total);
        }

        @Override
        public void onDownloadFail(PolyvDownloaderErrorReason failReason) {
            // Builds a readable message from the failure type and file type and appends the
            // numeric code; the stored download record is not touched here.
            String message = PolyvErrorMessageUtils.getDownloaderErrorMessage(failReason.getType(), downloadInfo.getFileType());
            message += "(error code " + failReason.getType().getCode() + ")";
            Log.e("tag",message);
            if (contextWeakReference.get() != null) {
                Toast.makeText(contextWeakReference.get(), message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onDownload(long current, long total) {
            this.total = total;
        }

    }
    /**
     * One instance per bound row, carrying that row's video id and title into the click handler.
     */
    private class DownloadListener implements  View.OnClickListener{

        private String vid;
        private String title;
        DownloadListener(String vid, String title) {
            this.vid = vid;
            this.title = title;
        }

        @Override
        public void onClick(View v) {
            // Video details are fetched first because the bitrate choices and file size come from
            // the returned video object; onloaded runs on the UI thread once the task finishes.
            LoadVideoInfoTask task = new LoadVideoInfoTask(new ILoadVideoInfoListener() {
                @Override
                public void onloaded(final PolyvVideoVO polyvVideoVO) {
                    if (polyvVideoVO == null) {
                        Toast.makeText(context, "获取下载信息失败，请重试", Toast.LENGTH_SHORT).show();
                        return ;
                    }
                    final String[] bitrates= PolyvBitRate.getBitRateNameArray(polyvVideoVO.getDfNum());
                    AlertDialog.Builder builder = new AlertDialog.Builder(context)
                            .setTitle("请选择下载码率")
                            .setSingleChoiceItems(bitrates, 0, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Dialog index 0 becomes bitrate 1, index 1 becomes bitrate 2,
                                    // and so on; the same value picks the file size, the stored
                                    // info and the downloader.
                                    int bitrate = which + 1;
                                    PolyvDownloadInfo info = new PolyvDownloadInfo(vid, polyvVideoVO.getDuration(),
                                            polyvVideoVO.getFileSizeMatchVideoType(bitrate,0),
                                            bitrate, title);
                                    info.setFileType(0);
                                    Log.i("videoAdapter",info.toString());
                                    // isAdd stops a second record for the same download; an
                                    // existing record, or a null helper, only shows the
                                    // already-queued toast, and that path casts context to
                                    // Activity, so the adapter must be built with an Activity.
                                    if (downloadSQLiteHelper != null && !downloadSQLiteHelper.isAdd(info)) {
                                        downloadSQLiteHelper.insert(info);

                                        // The downloader is looked up by video id, bitrate and
                                        // file type 0, matching the info just stored, and gets a
                                        // new progress listener before it starts.
                                        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate, info.getFileType());
                                        downloader.setPolyvDownloadProressListener2(new MyDownloadListener(context, info));
                                        downloader.start(context);
                                    } else {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(context, "下载任务已经增加到队列", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                    dialog.dismiss();
                                }
                            });
                    // The dialog is shown only while the tapped view still has a window token,
                    // since the task may finish after the row or the screen has gone.
                    if (v.getWindowToken() != null) {

                        AlertDialog alertDialog = builder.show();
                        alertDialog.setCanceledOnTouchOutside(true);

                    }
                }
            });
            task.execute(vid);
        }
    }
    /**
     * Static so a running task holds no adapter reference; it loads one video's details in the
     * background and passes the result, or null after any exception, to the listener on the UI
     * thread.
     */
    private static class LoadVideoInfoTask extends AsyncTask<String, Void, PolyvVideoVO> {

        private final ILoadVideoInfoListener l;

        LoadVideoInfoTask(ILoadVideoInfoListener l) {
            this.l = l;
        }

        @Override
        protected PolyvVideoVO doInBackground(String... params) {
            try {
                // params[0] is the video id passed to execute.
                return PolyvSDKUtil.loadVideoJSON2Video(params[0]);
            } catch (Exception ex) {
                Log.e("tag",PolyvSDKUtil.getExceptionFullMessage(ex, -1));
                return null;
            }
        }

        @Override
        protected void onPostExecute(PolyvVideoVO polyvVideoVO) {
            super.onPostExecute(polyvVideoVO);
            l.onloaded(polyvVideoVO);
        }
    }

    private interface ILoadVideoInfoListener {
        void onloaded(PolyvVideoVO polyvVideoVO);
    }
    /**
     * Caches the row's views in the convertView tag so recycled rows skip findViewById.
     */
    class ViewHolder{
        ImageView copy_sow_catalogue_ash_img;
        //观看状态图标
        ImageView copy_sow_catalogue_bright_img;
        //头像
        ImageView copy_sow_catalogue_ash_hand_img;
        //视频标题
        TextView copy_sow_catalogue_ash_title;
        //老师名字
        TextView copy_sow_catalogue_ash_hand_text;
        //头像文字
        TextView copy_sow_catalogue_ash_hand_img_text;
        //视频时长 分钟
        TextView copy_sow_catalogue_ash_time_text;
        //观看进度
        TextView copy_sow_catalogue_ash_plan_text;
        //下载
        TextView down_load;
    }
}
