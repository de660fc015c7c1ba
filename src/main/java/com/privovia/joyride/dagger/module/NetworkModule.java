/*
 * Builds the app's one Retrofit client and the Service that wraps JoyrideApi on top of it.
 * providesService takes the Retrofit from provideRetrofit, so Dagger builds the client first, and
 * @Singleton lets each component keep one of each.
 */
package com.privovia.joyride.dagger.module;

import android.app.Application;

import com.privovia.joyride.R;
import com.privovia.joyride.api.ConnectivityInterceptor;
import com.privovia.joyride.api.JoyrideApi;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.io.IOException;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend client: the base URL is the base_url setting, every call carries the user's access
 * token, and no call leaves without a network.
 */
@Module
public class NetworkModule {

    @Provides
    @Singleton
    Retrofit provideRetrofit(final Session session, Application application) {
        // Interceptors run in the order they are added. The connectivity check therefore runs
        // before the Authorization header is attached.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ConnectivityInterceptor(application))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The token is read from the Session on every request, not when the client
                        // is built. The singleton client therefore sends a token that is stored
                        // after it was created. header() replaces any Authorization value the
                        // request already carries.
                        return chain.proceed(chain.request().newBuilder()
                                .header("Authorization", session.getUserAcceessToken()).build());
                    }
                })
                .build();
        // Retrofit uses the first call adapter that accepts a method's return type. Registering
        // both RxJava 2 and RxJava 1 adapters lets JoyrideApi methods return types from either
        // library.
        return new Retrofit.Builder()
                .baseUrl(application.getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    Service providesService(Retrofit retrofit) {
        // retrofit.create turns the JoyrideApi interface into the object that makes the HTTP
        // calls, and Service wraps it.
        return new Service(retrofit.create(JoyrideApi.class));
    }
}
