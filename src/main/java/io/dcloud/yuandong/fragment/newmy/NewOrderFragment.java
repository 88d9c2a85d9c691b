/*
 * Shows a list of orders filtered by a state string taken from the arguments, reloading it on
 * every resume through OrderDetailPresenter, which reports back to onScuess or onFaile. onScuess
 * handles two result types. An order list fills the RecyclerView and wires its item clicks to
 * paying, to requesting an order's agreements, or to a receipt dialog. An agreement list opens a
 * dialog and fills that dialog's recycler, so getPopAgreement must run before the recycler is
 * used. The receipt dialog can be saved as an image by the static saveView, which reaches the
 * dialog's buttons through the static imgBtn and exportv fields. Both dialogs dismiss themselves
 * on any screen on, off or unlock event and stop their screen listener when dismissed.
 */
package io.dcloud.yuandong.fragment.newmy;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.activity.jiangyi.ShowPdfActivity;
import io.dcloud.yuandong.adapter.newmine.NewLookOrderListAdapter;
import io.dcloud.yuandong.adapter.newmine.NewOrderListAdapter;
import io.dcloud.yuandong.adapter.newmine.NewPayActivity;
import io.dcloud.yuandong.base.BaseFragment;
import io.dcloud.yuandong.base.Constants;
import io.dcloud.yuandong.bean.NewOrderListBean;
import io.dcloud.yuandong.bean.newlive.LookOrderBean;
import io.dcloud.yuandong.presenter.Contract;
import io.dcloud.yuandong.presenter.MyPresenter.OrderDetailPresenter;
import io.dcloud.yuandong.util.Arith;
import io.dcloud.yuandong.util.DateUtil;
import io.dcloud.yuandong.util.NetUtil;
import io.dcloud.yuandong.util.Num2Rmb;
import io.dcloud.yuandong.util.ScreenListenerUtils;
import io.dcloud.yuandong.util.SharedPreferencesUtil;
import io.dcloud.yuandong.util.ToastUtil;
import io.dcloud.yuandong.util.ViewUtils;
import io.dcloud.yuandong.view.AuthorityDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 订单列表
 */
public class NewOrderFragment extends BaseFragment implements Contract.BaseView{

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.retry)
    TextView retry;

    /**
     * Text view inside the agreement dialog layout, reassigned each time getPopAgreement builds
     * that dialog.
     */
    private TextView content_text;


    /**
     * Order state filter, sent as "state" in every list request and passed to NewOrderListAdapter.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Latest order list. The item click handlers and getPopShouJu index into it by adapter
     * position, so it must be the same list the adapter was built with. It is replaced on each
     * successful list response.
     */
    private List<NewOrderListBean.DataBean> data;
    @BindView(R.id.net_lin)
    LinearLayout netLin;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.foot)
    ClassicsFooter foot;
    @BindView(R.id.data_question_bank)
    RecyclerView dataQuestionBank;
    private ArrayList<LookOrderBean> lookOrderBeans;
    /**
     * Recycler inside the agreement dialog. It is null until getPopAgreement has run at least
     * once.
     */
    private RecyclerView recycler;


    /**
     * Static so that the static saveView can show it again. It always points at the close button
     * of the most recently built dialog, whether receipt or agreement.
     */
    public static ImageView imgBtn;
    /**
     * Export button of the most recently built receipt dialog, static for the same reason as
     * imgBtn.
     */
    public static TextView exportv;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_new_order;
    }

    @Override
    protected void initData() {
        // Hides the error or empty panel at start; only errorData and noData make it visible
        // again.
        netLin.setVisibility(View.GONE);
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NewOrderFragment.
     */
    public static NewOrderFragment newInstance(String param1, String param2) {
        NewOrderFragment fragment = new NewOrderFragment();
        Bundle args = new Bundle();
        // param1 becomes the state filter for every order request this fragment makes.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Builds two maps for the presenter, the first holding the stored token under "Authorization"
     * and the second the state filter. A new presenter is made per call. Its result arrives later
     * in onScuess or onFaile, not as a return value.
     */
    public void getData(){

        OrderDetailPresenter presenter = new OrderDetailPresenter(this);
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        Map<String, Object> map = new HashMap<>();
        map.put("Authorization",token);
        Map<String,Object> map1=new HashMap<>();
        map1.put("state",mParam1);
        Log.e("tag", "getData: "+map1.toString() );
        presenter.getOrder(map,map1);

    }

    @Override
    public void onResume() {
        // Reloads each time the fragment becomes visible again, so the list also refreshes after
        // returning from NewPayActivity.
        super.onResume();
        getData();
    }


    @OnClick({R.id.retry, R.id.net_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.retry:
                // The loading indicator shown here is dismissed at the start of both onScuess and
                // onFaile.
                showLoading();
                getData();
                break;
        }
    }

    @Override
    public void onScuess(Object o) {
        // Dismissed before the type checks, so the indicator closes for any result type.
        dismissLoading();

        // A response can arrive after the bound views are gone; this check stops every UI update
        // in that case.
        if (dataQuestionBank == null) {
            return;
        }
        if (o instanceof NewOrderListBean) {
            NewOrderListBean newOrderListBean=(NewOrderListBean)o;
            int err= newOrderListBean.getErr();
            String msg= newOrderListBean.getMsg();
            // err 0 means success. Any other value only toasts msg and leaves the current list and
            // panels unchanged.
            if(err==0) {
                data = (newOrderListBean).getData();
                if (data != null) {

                    if (data.size() > 0) {
                        dataQuestionBank.setVisibility(View.VISIBLE);
                        netLin.setVisibility(View.GONE);
                        // A new adapter and layout manager are made for each response rather than
                        // updating the old adapter.
                        NewOrderListAdapter orderListAdapter = new NewOrderListAdapter(getContext(), data, mParam1);
                        dataQuestionBank.setLayoutManager(new LinearLayoutManager(getContext()));
                        dataQuestionBank.setAdapter(orderListAdapter);
                        orderListAdapter.setOnItemClickListener(new NewOrderListAdapter.OnItemClickListener() {
                            @Override
                            public void OnItemClick(View view, int position) {
                                // The id is sent as a string together with real_price. Request
                                // code 1002 is matched in onActivityResult.
                                int id = data.get(position).getId();
                                String real_price = data.get(position).getReal_price();
                                Intent intent = new Intent(getContext(), NewPayActivity.class);
                                intent.putExtra("orderid", id + "");
                                intent.putExtra("price", real_price);
                                startActivityForResult(intent, 1002);

                            }

                            @Override
                            public void OnItemClicks(View view, int position) {
                                int id = data.get(position).getId();

                                Map<String, Object> map = new HashMap<>();
                                map.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
                                Map<String, Object> mapDo = new HashMap<>();
                                mapDo.put("order_id", id);
                                OrderDetailPresenter presenter = new OrderDetailPresenter(NewOrderFragment.this);
                                presenter.getLookOrder(map, mapDo);
                            }

                            @Override
                            public void OnItemShouJuClicks(View view, int position) {
                                getPopShouJu(position);

                            }
                        });


                    } else {

                        // An empty list and a null list both show the same empty panel.
                        noData();

                    }


                } else {

                    noData();

                }
            }
            else{

                ToastUtil.showText(getContext(),msg);

            }




        }else  if (o instanceof LookOrderBean) {


           LookOrderBean bean=(LookOrderBean)o;
            int err=bean.getErr();
            String msg=bean.getMsg();
            // Unlike the order list branch, a non-zero err here shows nothing, and an empty list
            // opens no dialog.
            if (err==0){
                final List<LookOrderBean.DataBean> datas = bean.getData();
                if(datas!=null&&datas.size()>0){
                    // Must run before the next lines because it is what assigns recycler.
                    getPopAgreement();
                    NewLookOrderListAdapter lookOrderListAdapter=new NewLookOrderListAdapter(getContext(),datas);
                    recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                    recycler.setAdapter(lookOrderListAdapter);
                    lookOrderListAdapter.setOnItemClickListener(new NewLookOrderListAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(View view, int position) {
                            // Both read and write storage permission must be granted. If either is
                            // missing, AuthorityDialog is shown instead of opening the file.
                            if ((ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(getContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)){


                            // A url that is empty or exactly "0" is skipped with no message to the
                            // user.
                            if ((!TextUtils.isEmpty(datas.get(position).getUrl()))&&(!datas.get(position).getUrl().equals("0"))){

                                Intent intent=new Intent(getContext(), ShowPdfActivity.class);
                                Log.e("TAG", "OnItemClick: 0000009999"+datas.get(position).getUrl() );
                                intent.putExtra("url",datas.get(position).getUrl());
                                intent.putExtra("name","");
                                startActivity(intent);

                            }
                            }
                            else {
                                AuthorityDialog authorityDialog=new AuthorityDialog("查看签署协议",getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                authorityDialog.show();
                            }

                        }
                    });

                }


            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a result of 100 for request 1002 switches the shared pager to index 1. The null
        // check covers the case where no pager has been stored in Constants.
        if (requestCode == 1002 && resultCode == 100) {
            //切换到第二个订单页面


            if (Constants.ORDERPAGER != null) {


                Constants.ORDERPAGER.setCurrentItem(1);

            }

        }


    }

    /**
     * Picks its message and image by whether a network is available, and shows the retry button in
     * both cases.
     */
    public void errorData() {


        // Returns early when the views are already gone, as in onScuess.
        if(textOne==null){
            return;
        }

        if (!NetUtil.isNetworkAvailable(getContext())) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.net));
        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        textOne.setTextColor(getResources().getColor(R.color.dataText));
        textTwo.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        dataQuestionBank.setVisibility(View.GONE);
    }

    /**
     * Hides retry because an empty result is not an error. It assumes the bound views still exist.
     */
    public void noData() {

        dataQuestionBank.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
        textOne.setText("暂无订单");
        textOne.setTextColor(getResources().getColor(R.color.dataTextHint));
        textTwo.setVisibility(View.GONE);
        imgNet.setBackgroundResource(R.mipmap.elc_tea);
        retry.setVisibility(View.GONE);

    }

    @Override
    public void onFaile(String msg) {
        dismissLoading();

        errorData();


    }


    /**
     * Builds the receipt dialog from data.get(position), so position must index the list currently
     * held in data.
     */
    public void getPopShouJu(int position) {

        View views = LayoutInflater.from(getContext()).inflate(R.layout.look_order_shouju, null);
        //使用Builder构造器来创建AlertDialog
        AlertDialog.Builder customizeDialog = new AlertDialog.Builder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        //设置我们自己定义的布局文件作为弹出框的内容
        customizeDialog.setView(views);
        customizeDialog.setCancelable(false);
        final AlertDialog alertDialog = customizeDialog.create();
        // Clears the window animations so the dialog appears and closes without a transition.
        alertDialog.getWindow().setWindowAnimations(R.style.NullAnimationDialog);
        // Overwrites the static field, so saveView restores this dialog's button.
        imgBtn = views.findViewById(R.id.look_order_content_dialog_imgBtn);
        NewOrderListBean.DataBean dataBean = data.get(position);
        TextView orderUnames=views.findViewById(R.id.order_unames);
        TextView idCard=views.findViewById(R.id.id_card);
        TextView proName=views.findViewById(R.id.pro_name);
        TextView price=views.findViewById(R.id.price);
        TextView customName=views.findViewById(R.id.custom_name);
        TextView bigPrice=views.findViewById(R.id.big_price);
        TextView paymentTime=views.findViewById(R.id.payment_time);
        TextView billingDate=views.findViewById(R.id.billing_date);
        TextView payer=views.findViewById(R.id.payer);
        TextView teacher=views.findViewById(R.id.teacher);
        TextView billNo=views.findViewById(R.id.bill_no);
        TextView reviewer=views.findViewById(R.id.reviewer);
        TextView reviewers=views.findViewById(R.id.reviewers);
        exportv = views.findViewById(R.id.export);
        RelativeLayout rePhone=views.findViewById(R.id.re_phone);
        // The export handler captures rePhone and the static buttons of this dialog.
        exportv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Both buttons are hidden so they do not appear in the captured image.
                    // saveView makes them visible again when it finishes; if it throws, the
                    // catch below shows them again and reports the failure.
                    exportv.setVisibility(View.GONE);
                    imgBtn.setVisibility(View.GONE);
                    // rePhone is the area saved as the image, and the target folder is ShouJu
                    // under external storage.
                    saveView(getActivity(),rePhone, Environment.getExternalStorageDirectory()+"/ShouJu/");


                } catch (Exception e) {
                    e.printStackTrace();
                    exportv.setVisibility(View.VISIBLE);
                    imgBtn.setVisibility(View.VISIBLE);
                    Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        String order_uname = dataBean.getOrder_uname();
        String order_admin_name = dataBean.getOrder_admin_name();
        // When order_admin_name is non-empty a fixed reviewer name is shown; otherwise the
        // automatic-payment label is shown.
        if(!TextUtils.isEmpty(order_admin_name)){
            reviewer.setText("张晓明");
        }else{
            reviewer.setText("自动支付");
        }
        billNo.setText(dataBean.getBill_no());
        teacher.setText(dataBean.getOrder_uname());
        List<NewOrderListBean.DataBean.OrderClassListBean> order_classList = dataBean.getOrder_classList();





        List<NewOrderListBean.DataBean.OrderCertiListBean> order_certiList = dataBean.getOrder_certiList();
        List<NewOrderListBean.DataBean.OrderSignListBean> order_signList = dataBean.getOrder_signList();
        List<NewOrderListBean.DataBean.OrderSchoolingListBean> order_schoolingList = dataBean.getOrder_schoolingList();
        // Only the first non-empty list is used, checked in the order class, certificate, sign,
        // schooling, and only its first element is read. If all four are null or empty, these four
        // fields keep the text from the layout.
        if(order_classList!=null&&order_classList.size()>0){
            idCard.setText(order_classList.get(0).getCla_id_card());
            proName.setText(order_classList.get(0).getCla_post_name());
            payer.setText(order_classList.get(0).getCla_customer_name());
            orderUnames.setText(order_classList.get(0).getCla_customer_name());
            Log.e("tag", "getPopShouJu: cla" );

        }else if(order_certiList!=null&&order_certiList.size()>0){
            idCard.setText(order_certiList.get(0).getCer_number_id());
            proName.setText("-");
            payer.setText(order_certiList.get(0).getCer_uname());
            orderUnames.setText(order_certiList.get(0).getCer_uname());

        }else if(order_signList!=null&&order_signList.size()>0){
            idCard.setText(order_signList.get(0).getSig_unmber_id());
            proName.setText("-");
            payer.setText(order_signList.get(0).getSig_uname());
            orderUnames.setText(order_signList.get(0).getSig_uname());

        }else if(order_schoolingList!=null&&order_schoolingList.size()>0){
            Log.e("tag", "getPopShouJuddd: "+order_schoolingList.get(0).getSch_number_id() );
            idCard.setText(order_schoolingList.get(0).getSch_number_id());
            proName.setText("-");
            payer.setText(order_schoolingList.get(0).getSch_uname());
            orderUnames.setText(order_schoolingList.get(0).getSch_uname());

        }




        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        // real_price is parsed and divided by 100 with scale 2, for example "12345" gives 123.45,
        // shown as "123.45". A null or non-numeric real_price throws here, and the dialog is never
        // shown.
        double yuan = Arith.div(Double.valueOf(dataBean.getReal_price()), 100, 2);

        price.setText(decimalFormat.format(yuan));
        int order_pay_type = dataBean.getOrder_pay_type();
        // Maps pay type codes 1, 2, 3 and 5 to labels. Any other code leaves the layout's text in
        // place.
        if (order_pay_type == 1) {
            customName.setText("微信");
        } else if (order_pay_type == 2) {
            customName.setText("支付宝");
        }else if (order_pay_type == 3) {
            customName.setText("银行汇款");
        }else if (order_pay_type == 5) {
            customName.setText("现金支付");
        }
        // Passes the double's string form, so 100.0 is passed as "100.0" and 123.45 as "123.45".
        bigPrice.setText(Num2Rmb.toChinese(yuan + ""));
        // order_pay_at must parse as a long. The same formatted value fills both the payment time
        // and the billing date.
        String times = DateUtil.formatData("yyyy-MM-dd HH:mm:ss", Long.valueOf(dataBean.getOrder_pay_at()));
        paymentTime.setText(times);
        billingDate.setText(times);

        // Any screen on, off or unlock event closes the dialog, and the dismiss listener below
        // ends the screen listener, so it lives exactly as long as the dialog.
        ScreenListenerUtils screenListener = new ScreenListenerUtils(getContext());
        screenListener.begin(new ScreenListenerUtils.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                if(alertDialog!=null)
                {alertDialog.dismiss();}
                Log.e("TAG","onScreenOff: "+"屏幕打开了");
            }

            @Override
            public void onScreenOff() {
                if(alertDialog!=null)
                {alertDialog.dismiss();}
                Log.e("TAG","onScreenOff: "+"屏幕关闭了");
            }

            @Override
            public void onUserPresent() {
                if(alertDialog!=null)
                {alertDialog.dismiss();}
                Log.e("TAG","onScreenOff: "+"解锁了");
            }
        });
        alertDialog.setOnDismissListener(dialog -> screenListener.end());
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // The transparent background is set after show, once the dialog's window is in use.
        if(!alertDialog.isShowing())
        {alertDialog.show();}
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);


    }


    /**
     * Renders a view to an image file. The view is sized to the screen width exactly and at most
     * the screen height, drawn via ViewUtils, and written to path/a.jpg, replacing any earlier
     * file. The file is then announced to the media scanner, and the static buttons are made
     * visible again. A throw leaves restoring the buttons to the caller.
     */
    public static void saveView(Activity context, View view, String path) throws Exception {
        WindowManager windowManager =context.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int width=displayMetrics.widthPixels;
        int height=displayMetrics.heightPixels;
        // The first layout gives the view a frame before measuring. The second uses the measured
        // size so the image is exactly as tall as the content, up to the screen height.
        view.layout(0, 0, width, height);
        view.measure(View.MeasureSpec.makeMeasureSpec(
                width,
                View.MeasureSpec.EXACTLY), View.MeasureSpec
                .makeMeasureSpec(height,
                        View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap=ViewUtils.viewConversionBitmap(view);
        File file = new File(path);
        // mkdir creates only the last folder level and its failure is ignored; a missing parent
        // makes the stream below throw.
        if (!file.exists()) {
            file.mkdir();
        }

        // A fixed file name means each export overwrites the previous one.
        File f = new File(file.getAbsolutePath(), "a.jpg");
        if (f.exists()) {
            f.delete();
        }
        // A failure here is only logged. The FileOutputStream below still tries to open the path
        // and throws if it cannot.
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream outputStream = new FileOutputStream(f);
        // Compresses as PNG, for which the quality argument of 90 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
        outputStream.flush();
        outputStream.close();
        view.destroyDrawingCache();
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(f);
        intent.setData(contentUri);
        context.sendBroadcast(intent);
        // Restores the buttons the export click hid, through the static fields, so they must still
        // point at this dialog's buttons.
        exportv.setVisibility(View.VISIBLE);
        imgBtn.setVisibility(View.VISIBLE);
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();

    }

    //把View导出为pdf
    public static void createPdfFromView(View content, String pdfPath) {
        // A null view or path is only logged and nothing is written.
        if (content == null || pdfPath == null) {
            Log.e("tag", "content and pdfPath can not be null!");
            return;
        }

        // Creates only the last folder level, and the output file is always a.pdf inside it,
        // replacing any earlier one.
        File file = new File(pdfPath);
        if (!file.exists()) {
            file.mkdir();
        }
        File f = new File(file.getAbsolutePath(), "a.pdf");
        if (f.exists()) {
            f.delete();
        }
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream fos = null;

        PdfDocument document = new PdfDocument(); // 新建Document
        // The page size is A4 converted from mils, which are thousandths of an inch, to PDF units
        // of 1/72 inch. Integer division truncates the result to 595 by 841.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(
                PAGE_WIDTH, PAGE_HEIGHT, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo); // 创建page
        // Draws the view at its current layout size; the view is not measured or laid out here.
        content.draw(page.getCanvas()); // 将Content画布上的的东西画在page的画布上
        document.finishPage(page); // 关闭当前页面
        try {
            Log.e("tag", "String:" + f.getAbsolutePath());
            fos = new FileOutputStream(f.getAbsolutePath());
            document.writeTo(fos);
            // The stream is closed only when writing succeeds, while the finally block always
            // closes the document.
            fos.close();
        } catch (IOException e) {
            Log.e("tag", "createPdfFromView: " + e.getMessage());
            e.printStackTrace();
        } finally {
            document.close();
        }

    }
    /**
     * Computed once at class load and used only for the single PDF page.
     */
    private static final int PAGE_WIDTH = PrintAttributes.MediaSize.ISO_A4.getWidthMils() * 72 / 1000;
    private static final int PAGE_HEIGHT = PrintAttributes.MediaSize.ISO_A4.getHeightMils() * 72 / 1000;


    /**
     * Builds the agreement dialog and stores its recycler and text view in fields so that onScuess
     * can fill the recycler right after this returns. Each call replaces those fields and imgBtn
     * with the new dialog's views.
     */
    public void getPopAgreement(){

        View views = LayoutInflater.from(getContext()).inflate(R.layout.look_order_content, null);
        //使用Builder构造器来创建AlertDialog
        AlertDialog.Builder customizeDialog = new AlertDialog.Builder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        //设置我们自己定义的布局文件作为弹出框的内容
        customizeDialog.setView(views);
        customizeDialog.setCancelable(false);
        final AlertDialog alertDialog = customizeDialog.create();
        alertDialog.getWindow().setWindowAnimations(R.style.NullAnimationDialog);
        // Replaces the static imgBtn, so a later saveView would touch this dialog's button rather
        // than the receipt's.
        imgBtn = views.findViewById(R.id.look_order_content_dialog_imgBtn);
        recycler = views.findViewById(R.id.look_order_content_Recycler);
        content_text=views.findViewById(R.id.look_order_content_text);
        // Same screen-event rule as the receipt dialog: any screen on, off or unlock event
        // dismisses it.
        ScreenListenerUtils screenListener = new ScreenListenerUtils(getContext());
        screenListener.begin(new ScreenListenerUtils.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                if(alertDialog!=null)
                {  alertDialog.dismiss();}
                Log.e("TAG","onScreenOff: "+"屏幕打开了");
            }

            @Override
            public void onScreenOff() {
                if(alertDialog!=null)
                {  alertDialog.dismiss();}
                Log.e("TAG","onScreenOff: "+"屏幕关闭了");
            }

            @Override
            public void onUserPresent() {
                if(alertDialog!=null)
                {  alertDialog.dismiss();}

                Log.e("TAG","onScreenOff: "+"解锁了");
            }
        });

        // Ends the screen listener on every dismissal, whether triggered by the close button or by
        // a screen event.
        alertDialog.setOnDismissListener(dialog -> screenListener.end());
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
            }
        });
        if(!alertDialog.isShowing()){

            alertDialog.show();

        }
        // Applied after show so the custom layout is drawn over a transparent window background.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);


    }
}
