package com.cyrivan.chinapress.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class JavaScriptInterfaceViewModel extends ViewModel {
    private MutableLiveData<String> loginTokenLiveData;
    private MutableLiveData<String> loginUserIDLiveData;
    private MutableLiveData<String> logged_in_live_data;
    private MutableLiveData<String> loginUserName;
    private MutableLiveData<String> loginFormLiveData;
    private MutableLiveData<Boolean> userActionCloseLiveData;

    public JavaScriptInterfaceViewModel() {
        super();
        loginFormLiveData = new MutableLiveData<>();
        logged_in_live_data = new MutableLiveData<>();
        loginTokenLiveData = new MutableLiveData<>();
        loginUserIDLiveData = new MutableLiveData<>();
        loginUserName = new MutableLiveData<>();
        userActionCloseLiveData = new MutableLiveData<>();
    }


    public LiveData<String> getLogged_in_live_data() {
        return logged_in_live_data;
    }

    public void setLogged_in_live_data(String logged_in) {
        logged_in_live_data.postValue(logged_in);
    }

    public LiveData<String> getLoginTokenLiveData() {
        return loginTokenLiveData;
    }

    public LiveData<String> getLoginUserIDLiveData() {
        return loginUserIDLiveData;
    }

    public LiveData<String> getLoginUserName() {
        return loginUserName;
    }
    public LiveData<Boolean> getUserActionCloseLiveData() {
        return userActionCloseLiveData;
    }

    public void setLoginFormLiveData(String json) {
        loginFormLiveData.postValue(json);
    }

    public void setLoginTokenLiveData(String token) {
        loginTokenLiveData.postValue(token);
    }

    public void setLoginUserIDLiveData(String loginUserID) {
        loginUserIDLiveData.postValue(loginUserID);
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName.postValue(loginUserName);
    }

    public void setUserActionCloseLiveData(Boolean userAction) {
        userActionCloseLiveData.postValue(userAction);

    }
}
