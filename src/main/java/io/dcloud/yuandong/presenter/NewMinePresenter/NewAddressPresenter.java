/*
 * Sends address requests for the address screens and hands each parsed reply back to the screen
 * that created the presenter. Each constructor stores one screen and a new RxJavaDataImp, so
 * exactly one screen field is non-null per instance. getAddress sends params only and reports a
 * NewAddressListBean to MyAddressActivity. addAddress, updateAddress and deleteAddress send params
 * plus headers and report a RegistBean to EditAddressActivity. Each reply is read as text, skipped
 * when empty and parsed with Gson; transport errors go to the same screen's onFaile.
 */
package io.dcloud.yuandong.presenter.NewMinePresenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.activity.newlogin.NewInterestedActivity;
import io.dcloud.yuandong.activity.newlogin.NewRegistActivity;
import io.dcloud.yuandong.activity.newmy.EditAddressActivity;
import io.dcloud.yuandong.activity.newmy.MyAddressActivity;
import io.dcloud.yuandong.bean.NewAddressListBean;
import io.dcloud.yuandong.bean.RegistBean;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class NewAddressPresenter implements Contract.BasePresenter {


    /**
     * Created anew by every constructor. getDatas serves the request without headers; getData
     * serves the three that pass a header map.
     */
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Only the field matching the constructor that was called is set and the others stay null;
     * every callback below checks its own target for null, so a presenter built for one screen
     * never reaches another.
     */
    private MyAddressActivity myAddressActivity;
    private EditAddressActivity editAddressActivity;
    private NewInterestedActivity newInterestedActivity;
    private NewRegistActivity newRegistActivity;

    /**
     * Use this constructor for address lists; only getAddress delivers results and errors to this
     * screen.
     */
    public NewAddressPresenter(MyAddressActivity myAddressActivity) {
        this.myAddressActivity = myAddressActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Use this constructor for the add, update and delete calls, whose results and errors all go
     * to this screen.
     */
    public NewAddressPresenter(EditAddressActivity editAddressActivity) {
        this.editAddressActivity = editAddressActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAddressPresenter(NewInterestedActivity newInterestedActivity) {
        this.newInterestedActivity = newInterestedActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAddressPresenter(NewRegistActivity newRegistActivity) {
        this.newRegistActivity = newRegistActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * Fetches the address list. The result arrives later through the observer rather than as a
     * return value.
     */
    public void getAddress(Map<String,Object> params) {
        rxJavaDataImp.getDatas("http://api.learning.example/person/my_address", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // string() reads the whole body at once; an OkHttp body can be consumed only
                    // once, so the text is kept in this local and reused.
                    String string = value.string();
                    Log.e("tag","onNextnnnnnn: "+string);
                    // An empty body ends the callback with neither onScuess nor onFaile, so the
                    // screen hears nothing for that request.
                    if (!TextUtils.isEmpty(string)) {
                        // A malformed body makes Gson throw an unchecked parse exception, which
                        // the IOException catch below does not handle.
                        NewAddressListBean newAddressListBean = new Gson().fromJson(string, NewAddressListBean.class);
                        if(myAddressActivity!=null)
                            myAddressActivity.onScuess(newAddressListBean);
                    }
                } catch (IOException e) {
                    // A read failure is only printed; the screen is not told through onFaile.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() can be null; the log then reads null========== and onFaile receives
                // null.
                Log.i("error", e.getMessage() + "==========");
                if(myAddressActivity!=null)
                    myAddressActivity.onFaile(e.getMessage());


            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * Creates an address from params, with headers sent alongside.
     */
    public void addAddress(Map<String,Object> params,Map<String,Object> headers) {
        rxJavaDataImp.getData("http://api.learning.example/person/add_address", params, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag","onNext: "+string);
                    if (!TextUtils.isEmpty(string)) {
                        // Add, update and delete all parse to RegistBean, so the reply's type does
                        // not tell the edit screen which of the three actions finished.
                        RegistBean registBean = new Gson().fromJson(string, RegistBean.class);
                        if(editAddressActivity!=null)
                            editAddressActivity.onScuess(registBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if(editAddressActivity!=null)
                    editAddressActivity.onFaile(e.getMessage());


            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Same flow and callbacks as addAddress, against the update endpoint. If the screen starts
     * several actions, it must track which one it started.
     */
    public void updateAddress(Map<String,Object> params,Map<String,Object> headers) {
        rxJavaDataImp.getData("http://api.learning.example/person/update_address", params, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag","onNext: "+string);
                    if (!TextUtils.isEmpty(string)) {
                        RegistBean registBean = new Gson().fromJson(string, RegistBean.class);
                        if(editAddressActivity!=null)
                            editAddressActivity.onScuess(registBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if(editAddressActivity!=null)
                    editAddressActivity.onFaile(e.getMessage());


            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Same flow for deletion: a reply, an empty body or an error is handled exactly as in
     * addAddress.
     */
    public void deleteAddress(Map<String,Object> params,Map<String,Object> headers) {
        rxJavaDataImp.getData("http://api.learning.example/person/del_address", params, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag","onNext: "+string);
                    if (!TextUtils.isEmpty(string)) {
                        RegistBean registBean = new Gson().fromJson(string, RegistBean.class);
                        if(editAddressActivity!=null)
                            editAddressActivity.onScuess(registBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if(editAddressActivity!=null)
                    editAddressActivity.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }


}
