/*
 * Model that fetches PersonBody search results by passing number, pagenumber and name to the Api
 * service and returning its Observable to ManPresenter unchanged.
 */
package com.brirevo.automobile.ui.main.model;

import com.brirevo.automobile.api.Api;
import com.brirevo.automobile.bean.PersonBody;

import rx.Observable;

public class ManmodelImpl implements BaseModel {

    @Override
    public Observable<PersonBody> loadData(String number,String pagenumber, String name) {
       return Api.getApiInstance().getService().getSearchDetail(number,pagenumber,name);
    }

    @Override
    public Observable<PersonBody> loadData(String number,String pagenumber) {
        return null;
    }
}
