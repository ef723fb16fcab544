/*
 * Makes the main thread's looper quit: QuitLoop posts an empty message to a handler bound to the
 * main looper, and handling it calls quit there, after any messages queued earlier.
 */
package ry.com.hxf_core.commonUtils.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class QuitLoopHandle extends Handler {
	public static void QuitLoop() {
		QuitLoopHandle handler = new QuitLoopHandle(Looper.getMainLooper());
		Message msg = handler.obtainMessage();
		handler.sendMessage(msg);
	}

	public QuitLoopHandle(Looper sMainLooper) {
		super(sMainLooper);
	}

	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Looper.getMainLooper().quit();

	}

}
