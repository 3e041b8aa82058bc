/*
 * Once started, this thread posts one empty message to the given Handler and then ends.
 */
package qualeren.jun.sniper;

import android.os.Handler;
import android.os.Message;

public class JunProgressThread extends Thread {
	Handler mHandler;
	
	JunProgressThread(Handler h)
	{
		mHandler=h;
	}
	
	@Override
	public void run()
	{
		Message msg=mHandler.obtainMessage();
		mHandler.sendMessage(msg);
	}
	
	
}
