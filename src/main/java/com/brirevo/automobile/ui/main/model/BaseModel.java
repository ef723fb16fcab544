/*
 * Contract returning an RxJava Observable of loaded data, optionally filtered by name.
 */
package com.brirevo.automobile.ui.main.model;

import rx.Observable;

public interface BaseModel {
    Observable loadData(String number,String pagenumber);
  Observable loadData(String number,String pagenumber,String name);
}
