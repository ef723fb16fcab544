/*
 * Callbacks ManPresenter invokes on the main thread: result, error text, toast flag.
 */
package com.brirevo.automobile.ui.main.view;

import com.brirevo.automobile.bean.PersonBody;

public interface ManViewImpl {
    void onSuccess(PersonBody personBody);
    void onError(String msg);
   void setIsToast(boolean isToast);
}
