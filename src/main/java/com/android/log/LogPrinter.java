/*
 * Declares five printing methods, each taking a tag string and a log string.
 */
package com.android.log;

public interface LogPrinter {

     void v(String TAG, String log);

     void i(String TAG, String log);
     void w(String TAG, String log);
     void d(String TAG, String log);
     void e(String TAG, String log);

}
