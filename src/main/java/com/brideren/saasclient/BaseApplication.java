/*
 * Application object that sets up Dagger injection, runs AppInitializer at startup and lazily
 * builds the one Retrofit ApiService. Requests go through an OkHttp client with 10-second timeouts
 * and an interceptor that adds the unicoceNum header to each one. The refresh flags and the public
 * phone and channel fields are plain, unsynchronized state held on the application for other code
 * to set and read.
 */
package com.brideren.saasclient;

import android.support.v4.app.Fragment;

import com.brideren.di.injector.DaggerApplicationComponent;
import com.brideren.utils.AppInitializer;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseApplication extends DaggerApplication implements HasSupportFragmentInjector {
    private static volatile BaseApplication instance;
    @Inject
    DispatchingAndroidInjector<Fragment> androidInjector;
    public boolean throwBillReloadRequested;
    public String newPhone = "";
    public String channel = "";

    /**
     * Once onCreate has run, this returns the application object the framework created.
     */
    public static BaseApplication getInstance() {
        if (instance == null) {
            synchronized (BaseApplication.class) {
                if (instance == null) {
                    instance = new BaseApplication();
                }
            }
        }
        return instance;
    }

    private boolean mainRefreshNeeded;
    private boolean productRefreshNeeded;
    private boolean throwBillRefreshNeeded;
    private boolean versionChecked = false;
    private boolean myRefreshNeeded;
    private boolean phoneChanged;
    /**
     * 公共请求头：unicoceNum
     */
    private Interceptor paramInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Copies the outgoing request and adds the header, so every call made through this
            // client carries it.
            Request.Builder builder = chain.request().newBuilder();
            builder.addHeader("unicoceNum", "");
            return chain.proceed(builder.build());
        }
    };

    private OkHttpClient createHttpClient() {
        // Timeouts are given in milliseconds: 10000 ms means ten seconds each for connecting,
        // reading and writing.
        return new OkHttpClient.Builder()
                .addInterceptor(paramInterceptor)
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * 引入retrofit启动网络请求
     */
    private ApiService apiService;

    public ApiService getApiService() {
        // Built on first use and reused after that; Gson parses each response body.
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl("http://m.loanplatform.example/")
                    .client(createHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // This component is what DaggerApplication uses to inject this application, which fills
        // androidInjector.
        return DaggerApplicationComponent.builder().create(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate, so from here on getInstance returns this object;
        // AppInitializer gets the application context.
        instance = this;
        AppInitializer.getInstance().init(getApplicationContext());
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        // Support-library fragments get their injector from here.
        return androidInjector;
    }

    public boolean isMainRefreshNeeded() {
        return mainRefreshNeeded;
    }

    public void setMainRefreshNeeded(boolean mainRefreshNeeded) {
        this.mainRefreshNeeded = mainRefreshNeeded;
    }

    public boolean isProductRefreshNeeded() {
        return productRefreshNeeded;
    }

    public void setProductRefreshNeeded(boolean productRefreshNeeded) {
        this.productRefreshNeeded = productRefreshNeeded;
    }


    public boolean isThrowBillRefreshNeeded() {
        return throwBillRefreshNeeded;
    }

    public void setThrowBillRefreshNeeded(boolean throwBillRefreshNeeded) {
        this.throwBillRefreshNeeded = throwBillRefreshNeeded;
    }

    public boolean isVersionChecked() {
        return versionChecked;
    }

    public void setVersionChecked(boolean versionChecked) {
        this.versionChecked = versionChecked;
    }

    public boolean isMyRefreshNeeded() {
        return myRefreshNeeded;
    }

    public void setMyRefreshNeeded(boolean myRefreshNeeded) {
        this.myRefreshNeeded = myRefreshNeeded;
    }

    public boolean isPhoneChanged() {
        return phoneChanged;
    }

    public void setPhoneChanged(boolean phoneChanged) {
        this.phoneChanged = phoneChanged;
    }


}
