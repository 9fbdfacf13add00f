/*
 * Declares no methods, so implementing it requires nothing of a class.
 */
package com.android.maya_faceu_android.net;

public interface NetworkEventListener {

}
