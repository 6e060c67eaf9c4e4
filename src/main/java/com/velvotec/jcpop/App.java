/*
 * Keeps a static handle on the running Application and sets up LitePal when the process starts, so
 * that code without a Context of its own (such as SQLdm) can still reach resources and storage.
 */
package com.velvotec.jcpop;

import android.app.Application;
import android.os.Environment;

import org.litepal.LitePal;

import java.io.File;

public class App extends Application {

    /**
     * Null until onCreate runs, so getContext must not be called before the Application has been
     * created.
     */
    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before LitePal starts, so anything LitePal triggers can already use
        // getContext.
        context = this;
        LitePal.initialize(this);
    }

    /** The folder that saved works go to: the app's own album under the shared Pictures folder. */
    public String getImgPath() {
        // Only builds the path and never creates the folder, so whoever writes there has to create
        // it.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "jcpop").getPath();
    }
}
