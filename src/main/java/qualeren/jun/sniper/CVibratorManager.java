/*
 * A lazily created singleton that wraps the system vibrator of the director's activity, behind a
 * global on/off switch. The static SetVibe calls build the instance on first use, so the director
 * must already have an activity by then. While the switch is off, they do nothing.
 */
package qualeren.jun.sniper;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import org.cocos2d.nodes.CCDirector;

public class CVibratorManager 
{
	static private CVibratorManager m_vibrator = null;
	static boolean bIsVibeOn = true;
    Activity m_activity = null;
    Vibrator m_vibe 	= null;
    
   private CVibratorManager()
   {
	   	m_activity = CCDirector.sharedDirector().getActivity();
	   	m_vibe = (Vibrator)m_activity.getSystemService(Context.VIBRATOR_SERVICE);	
   }
   
   static CVibratorManager getInstance()
   {
	   if( m_vibrator == null )
		  m_vibrator = new  CVibratorManager();
	   
	   return m_vibrator;
   }
   
   static void SetVibe( long milisecond )
   {
	   if( bIsVibeOn )
	   {
		   if( m_vibrator == null)
			   m_vibrator = getInstance();
		   
		   m_vibrator.m_vibe.vibrate(milisecond);	   
	   }
   }
   
   /**
    * repeat is the Vibrator index into pattern to loop from, or -1 to play it once.
    */
   static void SetVibe( long[] pattern, int repeat)
   {
	   if( bIsVibeOn  )
	   {
		   if( m_vibrator == null)
			   m_vibrator = getInstance();
		   
		   m_vibrator.m_vibe.vibrate(pattern,repeat);	   
	   }
   }
   
   /**
    * Flips the switch; the existing instance is kept either way.
    */
   static void SetVibeSwitch()
   {
	   if( bIsVibeOn  )
		   bIsVibeOn = false;
	   else
		   bIsVibeOn = true;
   }
   
   static  boolean GetIsVibeOn()
   {
	   return bIsVibeOn;
   }
}
