package com.pelrovex.m.juoooapp;

/** The app's application with the API stand-in started first, as the backend is up before the app reads its address. */
public class TestSampleApplication extends SampleApplication {

    @Override
    public void onCreate() {
        AppRun.server();
        super.onCreate();
    }
}
