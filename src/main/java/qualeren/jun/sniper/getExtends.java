/*
 * Keeps static references to an activity, a view and the main activity. Each get method stores its
 * value and the matching return method reads it back, giving null until the value has been set.
 */
package qualeren.jun.sniper;

import android.app.Activity;
import android.view.SurfaceView;

public class getExtends {
	static Activity act;
	static SurfaceView view;
	static ZombieVSSniperActivity main;
	public final static void getActivity(Activity act_)
	{
		act = act_;
	}
	public final static Activity returnActivity()
	{
		return act;
	}
	
	public final static void getView(SurfaceView _view)
	{
		view = _view;
	}
	
	public final static SurfaceView returnView()
	{
		return view;
	}
	
	public final static void getMain(ZombieVSSniperActivity m)
	{
		main = m;
	}
	public final static ZombieVSSniperActivity returnMain()
	{
		return main;
	}
}
