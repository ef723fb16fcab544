/*
 * Runs the search request from ManmodelImpl and forwards its outcome to a ManViewImpl. The request
 * is subscribed on the io scheduler and observed on the Android main thread, so every view
 * callback may touch widgets directly.
 */
package com.brirevo.automobile.ui.main.presenster;

import android.util.Log;

import com.brirevo.automobile.bean.PersonBody;
import com.brirevo.automobile.ui.BasePersenter;
import com.brirevo.automobile.ui.main.model.BaseModel;
import com.brirevo.automobile.ui.main.model.ManmodelImpl;
import com.brirevo.automobile.ui.main.view.ManViewImpl;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ManPresenter extends BasePersenter<ManViewImpl> {
    BaseModel model;
    ManViewImpl view;

    public ManPresenter(ManViewImpl view) {
        this.view = view;
        model = new ManmodelImpl();
    }

    public void loadData(String number,String pageNumber,String name) {
        Observable<PersonBody> observable = model.loadData(number,pageNumber,name).subscribeOn(Schedulers.io());
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PersonBody>() {
            @Override
            public void onCompleted() {
                Log.d("TAG", "onCompleted: 请求完成");
            }
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                    // String concatenation turns a null cause into the text null, so an error with
                    // message timeout and no cause reaches the view as nulltimeout.
                    view.onError(e.getCause()+e.getMessage());
            }
            @Override
            public void onNext(PersonBody personBody) {

                // Only the first entry's name is tested for the marker text; the toast flag is set
                // before onSuccess, so the view already knows it when it renders the result.
                if (!personBody.getData().isEmpty() && personBody.getData().get(0).getName().indexOf("播求")!=-1){
                    view.setIsToast(true);
                }
                view.onSuccess(personBody);
            }

        });

    }
}
