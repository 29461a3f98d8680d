/*
 * Holds values written through setters and observed through LiveData getters. They cover the login
 * state, token, user ID and name, the current post and its ID, whether there is audio, membership
 * and subscription details, logout and unsubscribe signals, and article changes. Each value lives
 * in its own MutableLiveData. Every setter uses postValue, so it can be called from any thread,
 * and observers get the value later on the main thread.
 */
package com.cyrivan.chinapress.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cyrivan.chinapress.models.ArticleAds;

public class JavaScriptInterfaceViewModel extends ViewModel {
    /**
     * These six holders are created in the constructor and the ones below at declaration. Either
     * way they all exist before any getter or setter can run.
     */
    private MutableLiveData<String> loginTokenLiveData;
    private MutableLiveData<String> loginUserIDLiveData;
    private MutableLiveData<String> logged_in_live_data;
    private MutableLiveData<String> loginUserName;
    /**
     * Written by setLoginFormLiveData with a JSON string.
     */
    private MutableLiveData<String> loginFormLiveData;
    private MutableLiveData<Boolean> userActionCloseLiveData;
    /**
     * These final holders never change, so the instance a screen observes stays the same for the
     * life of the view model.
     */
    private final MutableLiveData<ArticleAds> articleChange = new MutableLiveData<>();
    private final MutableLiveData<String> commentFBWebView = new MutableLiveData<>();
    private final MutableLiveData<String> currentPost = new MutableLiveData<>();
    private final MutableLiveData<String> currentPostID = new MutableLiveData<>();
    private final MutableLiveData<Boolean> hasAudio = new MutableLiveData<>();
    private final MutableLiveData<String> logout_live_data = new MutableLiveData<>();
    private final MutableLiveData<String> memberEmail = new MutableLiveData<>();
    private final MutableLiveData<String> memberPhone = new MutableLiveData<>();
    private final MutableLiveData<String> membershipPlan = new MutableLiveData<>();
    private final MutableLiveData<String> subscriptionID = new MutableLiveData<>();
    private final MutableLiveData<String> unsubscribe_live_data = new MutableLiveData<>();

    public JavaScriptInterfaceViewModel() {
        super();
        loginFormLiveData = new MutableLiveData<>();
        logged_in_live_data = new MutableLiveData<>();
        loginTokenLiveData = new MutableLiveData<>();
        loginUserIDLiveData = new MutableLiveData<>();
        loginUserName = new MutableLiveData<>();
        userActionCloseLiveData = new MutableLiveData<>();
    }


    /**
     * Getters expose the holders as LiveData, so observers cannot set values; all writes go
     * through the matching setters.
     */
    public LiveData<String> getLogged_in_live_data() {
        return logged_in_live_data;
    }

    public void setLogged_in_live_data(String logged_in) {
        // postValue hands delivery to the main thread. If several values are posted before that
        // runs, observers see only the last one. getValue may still return the old value right
        // after this call.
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

    /**
     * Takes a boxed Boolean, so null can be posted here. The boolean setters in
     * MainActivityViewModel cannot post null.
     */
    public void setUserActionCloseLiveData(Boolean userAction) {
        userActionCloseLiveData.postValue(userAction);

    }

    public LiveData<ArticleAds> getArticleChange() {
        return articleChange;
    }

    public void setArticleChange(ArticleAds value) {
        articleChange.postValue(value);
    }

    public LiveData<String> getCommentFBWebView() {
        return commentFBWebView;
    }

    public void setCommentFBWebView(String value) {
        commentFBWebView.postValue(value);
    }

    public LiveData<String> getCurrentPost() {
        return currentPost;
    }

    public void setCurrentPost(String value) {
        currentPost.postValue(value);
    }

    public LiveData<String> getCurrentPostID() {
        return currentPostID;
    }

    public void setCurrentPostID(String value) {
        currentPostID.postValue(value);
    }

    public LiveData<Boolean> getHasAudio() {
        return hasAudio;
    }

    /**
     * The primitive is boxed when posted, so this setter never puts null into hasAudio.
     */
    public void setHasAudio(boolean value) {
        hasAudio.postValue(value);
    }

    public LiveData<String> getLogout_live_data() {
        return logout_live_data;
    }

    /**
     * Each post replaces the previous string, and an observer that attaches later receives the
     * latest value.
     */
    public void setLogout_live_data(String value) {
        logout_live_data.postValue(value);
    }

    public LiveData<String> getMemberEmail() {
        return memberEmail;
    }

    public void setMemberEmail(String value) {
        memberEmail.postValue(value);
    }

    public LiveData<String> getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String value) {
        memberPhone.postValue(value);
    }

    public LiveData<String> getMembershipPlan() {
        return membershipPlan;
    }

    public void setMembershipPlan(String value) {
        membershipPlan.postValue(value);
    }

    public LiveData<String> getSubscriptionID() {
        return subscriptionID;
    }

    public void setSubscriptionID(String value) {
        subscriptionID.postValue(value);
    }

    public LiveData<String> getUnsubscribe_live_data() {
        return unsubscribe_live_data;
    }

    public void setUnsubscribe_live_data(String value) {
        unsubscribe_live_data.postValue(value);
    }
}
